/*
 * Contract for a cell-editing component that reacts when editing starts and stops, holds its table
 * and value, and may offer a popup frame.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.component.SBTFrame;

public interface ActiveCellEditingComponent{
	public void actUponEditing();
	public void actUponStopEditing();
	public void setTable (JTableObject table);
	
	public JTableObject getJTableObject();
	public void setValue(Object value);
	public Object getValue();
	
	// 返回null表示不提供相应的Frame
	public SBTFrame getPopupWindow();
}

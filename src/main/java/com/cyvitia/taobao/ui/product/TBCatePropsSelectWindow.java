/*
 * Selection window that shows Taobao category properties in a TBCategoryPropsContainer editor,
 * sized 850 by 600.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.drp.clients.utils.SelectWindow;
import com.cyvitia.taobao.ui.component.TBCategoryPropsContainer;

import java.awt.Dimension;

import javax.swing.JFrame;

public class TBCatePropsSelectWindow extends SelectWindow<Integer,String> {
	private static final long serialVersionUID = 20110510L;

	public TBCatePropsSelectWindow(JFrame f, boolean model) {
		super(f, model);
		setTitle("类目属性");
	}

	public TBCategoryPropsContainer makeSelectionWindowEditor() {
		return TBCategoryPropsContainer.getNewInstance();
	}
	
	protected Dimension getPrefersizeDimension(){
		return new Dimension(850, 600);
	}
	
	@Override	
	public void setVisible(boolean b){
		// Each time the window is shown, the editor reloads its page before it becomes visible;
		// the editor may not exist yet, hence the null check.
		if(b){
			TBCategoryPropsContainer selectionEditor = (TBCategoryPropsContainer) getSelectionEditor();
			if(selectionEditor != null){
				selectionEditor.loadPage();
			}
		}
		super.setVisible(b);
	}
	
	
	protected void setResultLine(Object value_) {
		super.setResultLine(value_);
	}
	
	
	
}

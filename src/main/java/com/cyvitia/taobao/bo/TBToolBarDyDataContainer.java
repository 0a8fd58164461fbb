/*
 * Base for search containers whose content is one result frame shown on a desktop pane. Subclasses
 * supply that frame through getSelectedResultFrame, which both initComponents and getFrame return
 * or display.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.SBTInternalFrame;
import com.cyvitia.common.component.DyDataSearchContainer;
import com.cyvitia.common.component.LeftNavigatable;
import com.cyvitia.common.component.ListInfoable;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataSearch;
import com.cyvitia.taobao.ui.component.SearchResultInternalFrame;
import com.cyvitia.taobao.ui.component.TBSearchContainerInterface;
import com.cyvitia.taobao.ui.component.TBSearchToolBarPanel;

import java.awt.BorderLayout;

public abstract class TBToolBarDyDataContainer<T extends DyData> extends DyDataSearchContainer<T>
implements TBSearchContainerInterface<T>, ListInfoable, LeftNavigatable, DyDataSearch<T>{
	private static final long serialVersionUID = 20100127L;
	public static final String DYDATALISTPARTNAME = "容器";
	
	public abstract SearchResultInternalFrame<T> getSelectedResultFrame();

	public TBToolBarDyDataContainer(String title){
		super(title);
		this.setName(title);
	}

	/**
	 * The cast is checked at run time, so a tool bar panel of any other type throws
	 * ClassCastException.
	 */
	public TBSearchToolBarPanel<T> getTBImageToolBar() {
		return (TBSearchToolBarPanel<T>)getToolBarPanel(); 
	}
	
	@Override
	public final SBTInternalFrame getFrame() {
		return getSelectedResultFrame();
	}	

	@Override
	protected void initComponents(){	
		setLayout(new BorderLayout());
		this.add(getDesktopPane(),BorderLayout.CENTER);
		SearchResultInternalFrame<T> frame = getSelectedResultFrame();
		frame.display(getDesktopPane());
	}

	@Override
	public boolean hasTargetZoomBoxPanel() {return false;}
	
}

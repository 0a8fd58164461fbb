/*
 * Internal frame for extra search conditions on a TaoBao data container. Subclasses supply the
 * frame size and the condition panel, which the constructor builds and places in the center.
 * getMoreConditionDom passes the request to that panel.
 */
package com.cyvitia.taobao.ui.component;

import com.cyvitia.common.client.utils.SBTInternalFrame;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.taobao.bo.TBToolBarDyDataContainer;

import java.awt.BorderLayout;
import java.awt.Dimension;

import org.jdom.Document;

public abstract class SearchMoreConditionFrame<T extends DyData> extends SBTInternalFrame {
	private static final long serialVersionUID = 20080703L;

	protected final TBToolBarDyDataContainer<T> dyDataContainer ;
	private SearchMoreConditionPanel conditonPanel ;

	protected abstract SearchMoreConditionPanel initNewSearchMoreConditionPanel() ;
	protected abstract Dimension getFrameDimension() ;

	protected SearchMoreConditionFrame(TBToolBarDyDataContainer<T> dyDataContainer_) {
		super("更多查询条件",false,true, false, true) ;
		this.dyDataContainer = dyDataContainer_ ;
		
		// init calls the abstract getFrameDimension and initNewSearchMoreConditionPanel during
		// construction, before subclass fields are initialized, so those overrides must not depend
		// on them.
		init() ;
	}
	
	private void init() {
		this.setSize(getFrameDimension()) ;
		this.setLayout(new BorderLayout()) ;
		this.add(getSearchMoreConditonPanel(), BorderLayout.CENTER) ;
	}
	
	public TBToolBarDyDataContainer<T> getDataContainer() {
		return this.dyDataContainer;
	}

	public SearchMoreConditionPanel getSearchMoreConditonPanel() {
		if(this.conditonPanel == null) {
			conditonPanel = this.initNewSearchMoreConditionPanel() ;
		}
		return this.conditonPanel;
	}
	
	/**
	 * Relies on the panel created during construction, reading the field rather than the lazy
	 * getter.
	 */
	public Document getMoreConditionDom() {
		return conditonPanel.getMoreConditionDom() ;
	}
}

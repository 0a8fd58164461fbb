/*
 * Base for condition panels shown inside a SearchMoreConditionFrame. It keeps a reference to the
 * frame and leaves building the condition Document to subclasses.
 */
package com.cyvitia.taobao.ui.component;

import com.cyvitia.common.client.utils.SBTClientPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import org.jdom.Document;

public abstract class SearchMoreConditionPanel extends SBTClientPanel {
	protected final SearchMoreConditionFrame conditionFrame ;

	protected SearchMoreConditionPanel(SearchMoreConditionFrame frame) {
		super() ;
		
		this.conditionFrame = frame ;
	}
	public SearchMoreConditionFrame getConditionFrame() {
		return this.conditionFrame ;
	}
	
	public abstract Document getMoreConditionDom() ;
	
	/**
	 * GridBagLayout keeps a copy of c, so one constraints object can be changed and reused for
	 * each field.
	 */
	protected final void makeField(Container theContainer_, Component theField_, GridBagLayout gridbag, GridBagConstraints c) {
		gridbag.setConstraints(theField_, c);
		theContainer_.add(theField_) ;
	}
}

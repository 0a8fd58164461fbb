/*
 * Frames the supply order table in a decorated ShapedPanel whose scroll view carries a titled
 * border, and the search action sets that border's title through setBorderTitle. The order table
 * and the border are each created lazily once and then reused, so the toolbar and this panel work
 * on the same table.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.ShapedPanel;

import java.awt.BorderLayout;

public class CheckSupplyResultPanel extends SBTClientPanel {
	private SBTTitledBorder theBorder_; 
	private CheckSupplyOrderTable theOrderTable ;
	private static final long serialVersionUID = 20080315L;

	public void setBorderTitle(String title_){
		// Works before or after initComponents, since both reach the same lazily created border.
		getTheBorder_().setTitle(title_);
	}
	 
	public CheckSupplyOrderTable getCheckSupplyOrderTable(){
		if( theOrderTable == null ){
			theOrderTable = new CheckSupplyOrderTable(); 
		}
		return theOrderTable ;
	}
	
	protected void initComponents() {
		setLayout(new BorderLayout());
     	// The table's scroll pane, not the table itself, gets the border and goes into the shaped
     	// panel.
     	SBTScrollPane theTableTabbedPane = getCheckSupplyOrderTable().getTableView();
		theTableTabbedPane.setBorder(getTheBorder_());
		ShapedPanel shapedPanel = new ShapedPanel(theTableTabbedPane,
				GF.TOP_IMAGE.upLeftIcon,GF.TOP_IMAGE.upRightIcon,GF.TOP_IMAGE.upCenterIcon,
				GF.TOP_IMAGE.downLeftIcon,GF.TOP_IMAGE.downRightIcon,GF.TOP_IMAGE.downCenterIcon,
				GF.TOP_IMAGE.centerLeftIcon,GF.TOP_IMAGE.centerRightIcon);
		shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN,GF.UI.COLOR_TOP_END);
		add(shapedPanel,BorderLayout.CENTER);
	}
	
	private SBTTitledBorder getTheBorder_() {
		if(theBorder_ == null ){
			theBorder_ = new SBTTitledBorder();
		}
		return theBorder_;
	}	
}

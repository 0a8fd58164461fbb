/*
 * Builds the search conditions for the inventory statistics screen as two grid-bag panels, a main
 * one and an 'other' one, and getQueryPaneDim sizes both. Each panel adds its fields with
 * makeLabeledField in the order of the calls and separates groups with a blank label added through
 * makeField, so the call order sets the on-screen order. SBTCtapi system flags, read each time a
 * panel is built, decide which company selector is shown and whether the colour and size fields
 * appear.
 */
package com.cyvitia.taobao.ui.stat;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.drp.clients.report.InvStatConditionPanel;
import com.cyvitia.drp.clients.report.StatConditionPanel;
import com.cyvitia.drp.clients.report.StatContainer;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class TBInvStatConditionPanel extends InvStatConditionPanel {

	private static final long serialVersionUID = 20080723L;

	public TBInvStatConditionPanel(StatContainer statContainer) {
		super(statContainer);
	}
	
	/**
	 * The body is empty, so the superclass step of this name does nothing for this panel.
	 */
	@Override
	protected void createDistOrSppr(){
		
	}
	
	@Override
	protected void constructSearchComponents(){
		super.constructSearchComponents();
	}
	
	/**
     * 获取主要条件面板
     */
    protected SBTSimplePanel getMainConditionPanel(){
        GridBagLayout gridbag = new GridBagLayout();
        SBTSimplePanel searchConditionPanel = new SBTSimplePanel();
        searchConditionPanel.setLayout(gridbag);
        
        // In a retail system that is not set to retail-stat-all, the distributor combo box is
        // shown; in every other case the company selection window's show line takes its place.
        if(SBTCtapi.isRetailSystem()&&!SBTCtapi.isRetailStatAll()){
            makeLabeledField(searchConditionPanel, getCbDist(), gridbag, 1);
        }else{
        	makeLabeledField(searchConditionPanel, getSelectCompanyWindow().getShowLine(), gridbag, 1);
        }

        makeLabeledField(searchConditionPanel, getEndDateField(), gridbag, 1);
        makeLabeledField(searchConditionPanel, getPrdTypeComBox(), gridbag, 1);
        makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);
        
        makeLabeledField(searchConditionPanel, getCbProduct(), gridbag, 1);
        makeLabeledField(searchConditionPanel, getTxtProductName(), gridbag, 1);

        makeLabeledField(searchConditionPanel, getCbWareHouse(), gridbag, 1);
        makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);
 
        if(!SBTCtapi.isTotalSystem()){
        	//交叉统计才显示颜色与尺码查询列
        	makeLabeledField(searchConditionPanel, getCbColor(), gridbag, 1);
	        makeLabeledField(searchConditionPanel, getCbSize(), gridbag, 1);
	        makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);
	        
        }
        setTabbedPaneSize(searchConditionPanel, getQueryPaneDim());
        
        return searchConditionPanel;
    }

    /**
     * 其它查询条件面板
     */
    protected SBTSimplePanel getOtherConditionPanel(){
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        
        SBTSimplePanel otherConditionPanel = new SBTSimplePanel();
        otherConditionPanel.setLayout(gridbag);
        // Three begin/end ranges follow, for quantity, then discount, then price.
        makeLabeledField(otherConditionPanel, getTxtBeginQty(), gridbag, 1);
        makeLabeledField(otherConditionPanel, getTxtEndQty(), gridbag, 1);
        makeField(otherConditionPanel, new SBTLabel(), gridbag, 0);
        makeLabeledField(otherConditionPanel, getTxtBeginDiscount(), gridbag, 1);
        makeLabeledField(otherConditionPanel, getTxtEndDiscount(), gridbag, 1);
        makeField(otherConditionPanel, new SBTLabel(), gridbag, 0);
        makeLabeledField(otherConditionPanel, getTxtBeginPrice(), gridbag, 1);
        makeLabeledField(otherConditionPanel, getTxtEndPrice(), gridbag, 1);
        makeField(otherConditionPanel, new SBTLabel(), gridbag, 0);

        setTabbedPaneSize(otherConditionPanel, getQueryPaneDim());
        return otherConditionPanel;
    }
    
    //重设条件区面板尺寸
    protected Dimension getQueryPaneDim(){
    	// The width is fixed at 600. The height converts HEAD_HEIGHT to an int before subtracting
    	// 100, so a HEAD_HEIGHT of 250.7 gives 250 - 100 = 150.
    	return new Dimension(600, Double.valueOf(StatConditionPanel.HEAD_HEIGHT).intValue()-100);
    }

	@Override
	public String getCustomerName() {
		return "淘宝网店";
	}
    
}

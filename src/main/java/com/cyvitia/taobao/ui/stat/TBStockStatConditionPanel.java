/*
 * Builds the search conditions for the stock in/out statistics screen and ties them to the Taobao
 * store through getCustomerID. constructSearchComponents relabels the product combo box and the
 * name field for store items. The main and 'other' grid-bag panels place their fields in the order
 * of the calls, with blank labels between groups. The company selection window is only created
 * outside a retail system, and getMainConditionPanel checks the same flag before it uses that
 * window.
 */
package com.cyvitia.taobao.ui.stat;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SelectCompanyWindow;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.drp.clients.report.StatContainer;
import com.cyvitia.drp.clients.report.StockStatConditionPanel;
import com.cyvitia.taobao.utils.SBTTBapi;

import java.awt.GridBagLayout;

/**
 * 出入库统计报表查询条件
 * 
 */
public class TBStockStatConditionPanel extends StockStatConditionPanel {

	private static final long serialVersionUID = 20080725L;

	public TBStockStatConditionPanel(StatContainer statContainer) {
		super(statContainer);
	}

	@Override
	public String getCustomerID() {
		return Integer.toString(SBTTBapi.getTaobaoStoreID());
	}

	/**
	 * Created lazily by getSelectCompanyWindow; it stays null unless a non-retail call has built
	 * it.
	 */
	private SelectCompanyWindow scWin;
	/**
	 * Outside a retail system, the window is built once for the logged-in company user and the
	 * isSelectSppr setting, then named with getDistributorTitle. In a retail system nothing is
	 * built, and scWin is returned as it stands.
	 */
	protected SelectCompanyWindow getSelectCompanyWindow(){
		if(!SBTCtapi.isRetailSystem()){
			if(null==scWin){
				scWin = new SelectCompanyWindow(SBTCtapi.getLoginCompanyUserID(),
		    			isSelectSppr());
				scWin.setName(getDistributorTitle());
			}
		}
		return scWin;
	}
	
	
	//获取供货商或分销商的名称
	protected String getDistributorTitle(){
		return "单位名称";
	}
	
	@Override
	protected void constructSearchComponents(){
		super.constructSearchComponents();
		// These names are set after super.constructSearchComponents(), so the item-number and
		// item-name labels replace any name the superclass gave these components.
		getCbProduct().setName("宝贝货号:");
		getTxtProductName().setName("宝贝名称:");
	}
	
    /**
     * 其它查询条件面板
     */
    protected SBTSimplePanel getOtherConditionPanel(){
        GridBagLayout gridbag = new GridBagLayout();
        
        SBTSimplePanel otherConditionPanel = new SBTSimplePanel();
        otherConditionPanel.setLayout(gridbag);
        
        // Three begin/end ranges follow, for quantity, discount and price, and a blank label comes
        // after each pair.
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
    
    /**
     * 获取主要条件面板
     */
    protected SBTSimplePanel getMainConditionPanel(){
        GridBagLayout gridbag = new GridBagLayout();
        
        SBTSimplePanel searchConditionPanel = new SBTSimplePanel();
        // Setting opaque to false means Swing does not paint this panel's own background.
        searchConditionPanel.setOpaque(false);
        searchConditionPanel.setLayout(gridbag);
        
        makeLabeledField(searchConditionPanel, getBeginDate(), gridbag, 1);
        makeLabeledField(searchConditionPanel, getEndDateField(), gridbag, 1);
        makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);
        
        if(!SBTCtapi.isRetailSystem()){
        	//当使用零售统计客户端时，并没有scWin，故需要区别处理
	            makeLabeledField(searchConditionPanel, getSelectCompanyWindow().getShowLine(), gridbag, 1);
        }else{
        	makeLabeledField(searchConditionPanel, getCbDist(), gridbag, 1);
        }
        
        makeLabeledField(searchConditionPanel, getPrdTypeComBox(), gridbag, 1);
        makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);
        
        makeLabeledField(searchConditionPanel, getCbProduct(), gridbag, 1);
        makeLabeledField(searchConditionPanel, getTxtProductName(), gridbag, 1);
        makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);

        // The order-number field sits alone in the last group.
        makeLabeledField(searchConditionPanel, getTxtTorderNo(), gridbag, 1);
        makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);

        setTabbedPaneSize(searchConditionPanel, getQueryPaneDim());
        return searchConditionPanel;
    }
}

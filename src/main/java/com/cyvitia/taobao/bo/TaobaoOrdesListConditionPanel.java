/*
 * Builds a titled Swing query panel for sold orders, with fields for buyer, product, stock-in
 * status and a creation date range, and turns the current field values into a query string.
 * initComponents first constructs every label and input, then lays them out in a single tab of a
 * fixed-size tabbed pane. getSearchConditionParams reads those same inputs, so it only works after
 * initComponents has run. Each non-blank value becomes an "&name=value" pair, and a fixed method
 * and field list is always appended last.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTTabbedPane;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.TextInputLine;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;

/**
 * 销售订单查询面板类。Description: <br>
 * 包含查询条件列表。 <br>
 */

public class TaobaoOrdesListConditionPanel extends SBTClientPanel {
    private static final long serialVersionUID = 20080510L;

    /**
     * Prompt labels, each placed just left of its matching input, one row per pair, in
     * getMainConditionPanel.
     */
    protected SBTPrompt labInvStatus;
    protected SBTPrompt labInvBeginDate;
    protected SBTPrompt labInvEndDate;
    protected SBTPrompt labProductNo;
    protected SBTPrompt labBuyer;
    

    /**
     * Inputs read by getSearchConditionParams; they stay null until constructComponents has run.
     */
    protected  SBTComboBox cbInvStatus;
    protected  DateField invBeginDate;
    protected  DateField invEndDate;
    protected  TextInputLine txtProductNo;
    protected  TextInputLine txtBuyer;


    /*
     * @see SBTClientPanel#initComponents()
     */
    @Override
    public void initComponents() {
        constructComponents();
        layoutComponents();
    }

    protected void constructComponents() {
        labInvBeginDate = new SBTPrompt("创建时间从:");
        labInvEndDate = new SBTPrompt("到:");
        invBeginDate = new DateField(1);
        invEndDate = new DateField(2);
        labProductNo = new SBTPrompt("商品:");
        txtProductNo = new TextInputLine();
        labInvStatus = new SBTPrompt("状态:");
        cbInvStatus =  new SBTComboBox();
        // The stored keys "true" and "false" are what getSearchConditionParams sends as status,
        // not the texts shown in the list.
        cbInvStatus.InsertItemAt("true", "已入库");
        cbInvStatus.InsertItemAt("false", "未入库");
        cbInvStatus.setSelectAll("全部");
    	labBuyer = new SBTPrompt("买家:");
        txtBuyer = new TextInputLine();
    }

    /**
     * Setting the preferred and the maximum size to the same value stops the component from
     * growing beyond the given size.
     */
    protected void setTabbedPaneSize(JComponent theComponent_, Dimension theDim_) {
        theComponent_.setPreferredSize(theDim_);
        theComponent_.setMaximumSize(theDim_);
    }

    /**
     * GridBagLayout keeps its own copy of the constraints at setConstraints, so the caller can
     * change the same constraints object for the next field without affecting this one.
     */
    protected void makeField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_, GridBagConstraints c_) {
        gridbag_.setConstraints(theField_, c_);
        theContainer_.add(theField_);
    }

    protected void layoutComponents() {
        SBTTitledBorder theBorder_ = new SBTTitledBorder("单 据 查 询");
        setBorder(theBorder_);
        

        SBTTabbedPane theQueryPane_ = new SBTTabbedPane();
        

        
        // The tabbed pane is fixed at 350 by 200 pixels.
        Dimension theQueryPaneDim = new Dimension(350,200);
        //	设置组件尺寸。
        setTabbedPaneSize(theQueryPane_, theQueryPaneDim);
        //	加入查询面板
        theQueryPane_.add(" 基本条件 ", getMainConditionPanel());
        //	将查询面板加入主面板。
        add(theQueryPane_);

    }

    /**
     * Pairs are appended in the order buyer, title, status, start date, end date. For example,
     * with only the buyer "abc" filled in, the result is
     * "&buyer_nick=abc&method=taobao.trades.sold.get&fields=..."; every piece starts with "&", so
     * the string does too.
     */
    public String getSearchConditionParams() {
    	StringBuilder sb = new StringBuilder();
    	
        // Both text values are encoded through GF before the blank check, so the appended text is
        // exactly what GF returns; only the product text goes through the trimming variant.
        String buyer = GF.encodeToStr(txtBuyer.getText()).toString();
        if(!GF.isBlank(buyer)){
        	sb.append("&buyer_nick=" + buyer);
        }
        
        String title = GF.encodeToTrimStr(txtProductNo.getText());
        if(!GF.isBlank(title)){
        	sb.append("&title=" + title);
    	}
    	
    	
        // The pair is left out when the selected entry yields a blank key.
        String status = GF.encodeToStr(cbInvStatus.getSelectedItemKey());
        if (!GF.isBlank(status)) {
        	sb.append("&status=" + status);
        }
        
    	// A date bound is sent only when its formatted date part is non-blank; each bound is
    	// checked on its own, so one can be sent without the other.
    	String beginDate = GF.datePartString(invBeginDate.getDate());
    	if (!GF.isBlank(beginDate)) {
    		sb.append("&start_created=" + beginDate);
    	}
    	
    	String endDate = GF.datePartString(invEndDate.getDate());
    	if (!GF.isBlank(endDate)) {
    		sb.append("&end_created=" + endDate);
    	}
    	
    	// Added unconditionally, so a query with every condition blank still carries the API
    	// method name taobao.trades.sold.get and the requested fields.
    	sb.append("&method=taobao.trades.sold.get&fields=buyer_nick,title,price,num,created,tid,status,seller_rate,buyer_rate");
    	return sb.toString();
    }


    //
    // ------------------------PRIVATE METHODS ----------------------------
    //
  
    // 	主查询面板的界面布局。
    private SBTClientPanel getMainConditionPanel(){
        // A single constraints object is shared by all rows; fill BOTH with weightx 1.0 lets each
        // cell stretch across the width.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx =  1.0;
        c.ipadx = 2;
        c.ipady = 2;

        SBTClientPanel osMainPanel = new SBTClientPanel();

        osMainPanel.setLayout(gridbag);

        // Each row sets gridwidth back to 1 for the label, because the previous input left it at
        // REMAINDER. REMAINDER on the input then ends the row, and its 50-pixel right inset keeps
        // the field off the right edge.
        c.gridwidth = 1;
        c.insets = new Insets(2,2,2,0);
    	makeField(osMainPanel, labBuyer, gridbag, c);
        c.insets = new Insets(0,2,2,50);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(osMainPanel, txtBuyer, gridbag, c);
        
        c.gridwidth = 1;
        c.insets = new Insets(2,2,2,0);
    	makeField(osMainPanel, labProductNo, gridbag, c);
        c.insets = new Insets(0,2,2,50);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(osMainPanel, txtProductNo, gridbag, c);
        
        c.gridwidth = 1;
        c.insets = new Insets(2,2,2,0);
    	makeField(osMainPanel, labInvStatus, gridbag, c);
        c.insets = new Insets(0,2,2,50);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(osMainPanel, cbInvStatus, gridbag, c);

        c.gridwidth = 1;
        c.insets = new Insets(2,2,2,0);
    	makeField(osMainPanel, labInvBeginDate, gridbag, c);
        c.insets = new Insets(0,2,2,50);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(osMainPanel,invBeginDate, gridbag,c);

        c.gridwidth = 1;
        c.insets = new Insets(2,2,2,0);
    	makeField(osMainPanel, labInvEndDate, gridbag, c);
        c.insets = new Insets(0,2,2,50);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(osMainPanel, invEndDate, gridbag,c);

	    	// dummy panel.
        osMainPanel.setPreferredSize(new java.awt.Dimension(1,2));
        return osMainPanel;
    }

}

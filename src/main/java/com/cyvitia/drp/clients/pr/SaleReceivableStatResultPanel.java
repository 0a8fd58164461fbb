/*
 * Result panel for sale receivable statistics. It creates the show check boxes, builds a
 * SaleReceivableStatTable, and keys itself by the SaleReceivableStatMethods class name. It keeps
 * every toggle button in step with the stat object's show conditions, so a button's state and the
 * stored condition for its name match after each sync.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTToggleButton;
import com.cyvitia.common.dydata.KeyByClassName2;
import com.cyvitia.drp.clients.report.SaleReceivableStatMethods;
import com.cyvitia.drp.clients.report.SaleReceivableStatTable;
import com.cyvitia.drp.clients.report.StatContainer;
import com.cyvitia.drp.clients.report.StatObject;
import com.cyvitia.drp.clients.report.StatResultPanel;
import com.cyvitia.drp.clients.report.StatTable;

import java.util.ArrayList;
import java.util.HashMap;

public class SaleReceivableStatResultPanel extends StatResultPanel {
	private static final long serialVersionUID = 20080104L;

	/**
	 * Only customer, OrderNo, paytpe, paywary and tickets are assigned in
	 * initStatAndShowComponents.
	 */
	protected SBTCheckBox customer;

    protected SBTCheckBox OrderNo;

    protected SBTCheckBox tickets;
     
    protected SBTCheckBox tpayreceive_amount;
     
    protected SBTCheckBox input_time;
    
    protected SBTCheckBox seriesno;  
       
    protected SBTCheckBox paytpe;   
    
    protected SBTCheckBox ordertype;     
    
    
    protected SBTCheckBox paywary;    
    
    protected SBTCheckBox operator;
    
    public SaleReceivableStatResultPanel(StatContainer container_) {
        super(container_);

    }
    /**
     * The body is empty, so no more-button panel is added.
     */
    @Override
    protected void addTheMoreBtnPanel() {
        
    }
    /**
     * The body is empty, so no names are added to the list it receives.
     */
    @Override
    protected void addDefaultSelectedButtonNames(
            ArrayList<String> defaultSelectedButtonNames_) {
        
    }
    @SuppressWarnings("unchecked")
	@Override
    public void setButtonStatusByStatMethodsConditions() {
        ArrayList<SBTToggleButton> allBtns = getAllButtons();
        StatObject theStatObject = getStatObject();
        // If show conditions were never set, each default-selected name is first stored as true.
        // The defaults then come out checked in the loop below.
        if (theStatObject.isShowConditionSet() == false) {
            ArrayList<String> defaultSelectedButtonNames = getDefaultSelectedButtonNames();
            for (int i = 0; i < defaultSelectedButtonNames.size(); i++) {
                String name = defaultSelectedButtonNames.get(i);
                theStatObject.setShowConditionValue(name, new Boolean(true));
            }
        }
        HashMap<String, Boolean> showConditions = theStatObject
                .getShowConditions();
        for (int i = 0; i < allBtns.size(); i++) {
            SBTToggleButton theButton = allBtns.get(i);
            String btnName = theButton.getName();
            // A null map is treated as having no entries, so each button then falls back to false.
            Boolean value = showConditions == null ? null : showConditions
                    .get(btnName);
            // A button with no stored value is recorded as false in the stat object. After the
            // loop, every button name has an entry.
            if (value == null) {
                value = new Boolean(false);
                theStatObject.setShowConditionValue(btnName, value);
            }
            theButton.setValue(value);
        }
    }

    @Override
    protected void initStatAndShowComponents() {
        // Only these five check boxes are built here; the order of the calls is the order of
        // makeCheckboxButton calls.
        customer = makeCheckboxButton("客户");
        OrderNo = makeCheckboxButton("单据号");
        paytpe = makeCheckboxButton("收款类型");
        paywary = makeCheckboxButton("收款方式");
        tickets = makeCheckboxButton("票号");
    }
    @Override
    protected StatTable createNewStatTable() {
        return new SaleReceivableStatTable(this);
    }
	@Override
	protected void setKey() {
		// The key is the SaleReceivableStatMethods class name wrapped in KeyByClassName2.
		key = new KeyByClassName2(SaleReceivableStatMethods.class.getName());

	}
  


}

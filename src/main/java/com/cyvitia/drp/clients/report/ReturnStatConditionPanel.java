/*
 * Defines the query form for return statistics. It adds a return-type combo box and a
 * receiving-party combo box to the shared StatConditionPanel fields, lays the fields out in four
 * rows, and writes the chosen values into the XML query element. Subclasses supply the
 * distribution field and the supplier combo setup. The combo boxes are created lazily by their
 * getters, so layout, change notification and condition building all use the same instances.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.ValueChangedComponent;

import java.awt.GridBagLayout;
import java.util.ArrayList;

import org.jdom.Element;

/**
 * 统计的查询条件面板，继承统计查询条件面板类<br>
 * 在这里,赋给查询条件面板以一些特定的对象.<br>
 * 之后,根据条件面板的数据生成相应的查询条件字符串.<br>
 * 
 */
public abstract class ReturnStatConditionPanel extends StatConditionPanel {

	/**
	 * addSpecificConditionsToElement reads this field directly, so getReturnTypeComb must have run
	 * first; building the layout or registering notifiers does this.
	 */
	protected SBTComboBox returnTypeComb;
	
	protected SBTLabel returnTypeLab; //退货类型标签
	
	//收货方
	private SBTComboBox cbSppr;
	
	private static final long serialVersionUID = 20070811L;
	
	
	protected abstract void makeDistField(SBTSimplePanel searchConditionPanel,GridBagLayout gridbag,int ROW_NUM);
	
	public ReturnStatConditionPanel(StatContainer statContainer) {
		super(statContainer);
	}
	    
	@Override
	public void setValueChangeNotifierComponents(ArrayList<ValueChangedComponent> editingComponents) {
		super.setValueChangeNotifierComponents(editingComponents);	    	
    	editingComponents.add(getReturnTypeComb());
	}
	
	private SBTComboBox getReturnTypeComb(){
		if(returnTypeComb == null){
			returnTypeComb = new SBTComboBox();		
			returnTypeComb.setName("退货类型");
	 		// The keys true and false are the values written as returnType; a third item has
	 		// SBTSelectionItem.SELECT_BLANK_KEY with an empty label.
	 		returnTypeComb.InsertItemAt("true","次品退货");
	 		returnTypeComb.InsertItemAt("false", "正品退货");
	 		returnTypeComb.InsertItemAt(SBTSelectionItem.SELECT_BLANK_KEY,"");
		}		
		return returnTypeComb;
	}
	
	protected void createDistOrSppr() {
		// The label text comes from the combo's name, which getReturnTypeComb sets when it creates
		// the combo.
		returnTypeLab = new SBTPrompt(getReturnTypeComb().getName());
   		returnTypeLab.setHorizontalAlignment(SBTLabel.RIGHT);
   		initSpprCombox();
	}
	
	protected abstract void initSpprCombox(); 
	
	protected SBTSimplePanel getMainConditionPanel(){
		
        GridBagLayout gridbag = new GridBagLayout();
        SBTSimplePanel searchConditionPanel = new SBTSimplePanel();
        searchConditionPanel.setLayout(gridbag);
        
        //第一栏
        makeLabeledField(searchConditionPanel,getReturnTypeComb(),  gridbag,1);
   		makeLabeledField(searchConditionPanel, getBeginDate(),  gridbag,1);
   		makeLabeledField(searchConditionPanel, getEndDateField(),  gridbag,1);  
   		
   		//第二栏   	    	
   		makeField(searchConditionPanel,new SBTLabel(),gridbag,0);  
   		makeDistField(searchConditionPanel,gridbag,1);
   		makeLabeledField(searchConditionPanel,getCbSppr(),gridbag,1);
   		makeLabeledField(searchConditionPanel,getCbProduct(),gridbag,1);
   		   	    	 	        		
   		//第三栏   	    	
   		makeField(searchConditionPanel,new SBTLabel(),gridbag,0); 
   		makeLabeledField(searchConditionPanel,getTxtProductName(),gridbag,1);
   		makeLabeledField(searchConditionPanel,getPrdTypeComBox(),gridbag,1);
   		makeLabeledField(searchConditionPanel,getItemBackComBox(),gridbag,1);

   		//第四栏 	
   		makeField(searchConditionPanel,new SBTLabel(),gridbag,0); 
   		makeLabeledField(searchConditionPanel,getTxtTorderNo(),gridbag,1);
   		// The fourth row pads the order-number field with two empty labels.
   		makeField(searchConditionPanel,new SBTLabel(),gridbag,1); 
   		makeField(searchConditionPanel,new SBTLabel(),gridbag,0);      		
   		
        setTabbedPaneSize(searchConditionPanel, getQueryPaneDim());
        
        return searchConditionPanel;
	}
	
	@Override
	public String getSalesID() {
		return GF.encodeToStr(getSelectCompanyWindow().getValue().getKeyValue());
	}
		
	@Override
	public String getCustomerID() {
		return GF.encodeToStr(getCbSppr().getSelectedItemKey());
	}
	
	@Override
	protected void addCustomerAndSalesID(Element destElement) {
		String sales = getSalesID();
		String customerID = getCustomerID();
		
		// Each attribute is written only when GF.parseIntS returns a non-null array for that ID.
		int[] custom = GF.parseIntS(customerID);
		int[] sales_id = GF.parseIntS(sales);
		if(custom != null){
			destElement.addAttribute("customerID", customerID);			
		}
		if(sales_id != null){
			destElement.addAttribute("salesID", sales);			
		}		
	}
	
	protected SBTComboBox getCbSppr() {
		if (cbSppr == null) {
			
			// The first item is the parent company in a retail system and the login company
			// otherwise.
			if(SBTCtapi.isRetailSystem()){
				cbSppr = new SBTComboBox();
				cbSppr.InsertItemAt(SBTCtapi.getMyFatherCompanyUserID(),SBTCtapi.getMyFatherCompanyName());
			}else{
				cbSppr = new SBTComboBox();
				cbSppr.InsertItemAt(SBTCtapi.getLoginCompanyUserID(),SBTCtapi.getLoginCompanyName());
			}	
			cbSppr.setName("收货方");
		}
		return cbSppr;
	}
	
	public void setSppr(String salesID_) {
		// A blank ID selects the all-entries option; any other value must be numeric, or new
		// Integer throws NumberFormatException.
		if (GF.isBlank(salesID_)) {
			getCbSppr().setSelectAll("所有退货方");
			return;
		}
		getCbSppr().setSelectedItemByKey(new Integer(salesID_));
	}
	
	@Override
	protected void addSpecificConditionsToElement(Element destElement) {
		AddComponentValueToElement(destElement, returnTypeComb, "returnType");	
	}

	public String getReturnType() {
		return getReturnTypeComb().getSelectedItem().toString();
	}
	
	public int getPer(){		
		int per = GF.parseInt(getTxtTimeSect().getText());
		// Negative values become 1, while zero passes through; for example, -3 gives 1 and 0 stays
		// 0.
		if(per < 0){
			per = 1;
		}
		return per;
	}
 
	@Override
	public String getSalesName() {		
		// The selected item's text is what ReturnStatContainer prints as the receiving party in
		// the Excel header.
		return getCbSppr().getSelectedItem().toString();
	}

	    	

}

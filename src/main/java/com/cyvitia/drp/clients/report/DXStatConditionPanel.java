/*
 * Builds the search-condition panel for this stat report and turns its choices into attributes on
 * a JDOM Element. Controls are created lazily by their getters, so the same instance is used for
 * layout, change notification and serialization. One condition, retail system and not
 * retail-stat-all, chooses between the single dist combobox and the SelectCompanyWindow.
 * getMainConditionPanel, getCustomerID and getCustomerName all test that same condition, so the
 * shown control is the one that gets read.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SelectCompanyWindow;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.ValueChangedComponent;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.SwingConstants;

import org.jdom.Element;

public class DXStatConditionPanel extends StatConditionPanel{
  private SBTLabel labWarehouse;
  private SBTComboBox cbWarehouse;
  private SBTComboBox cbDist;
  private SelectCompanyWindow scWin;
  private SBTComboBox productTypeBox;
  private TextInputLine priceStyleInput;
  private static final long serialVersionUID = 20070811L;
  
  public DXStatConditionPanel(StatContainer statContainer){
  	super(statContainer);
  }
   
  @Override
  public void setValueChangeNotifierComponents(ArrayList<ValueChangedComponent> editingComponents){
    super.setValueChangeNotifierComponents(editingComponents);
    // The price range bounds and the brand input are added to the components the superclass
    // watches for value changes.
    editingComponents.add(getTxtBeginPrice());
    editingComponents.add(getTxtEndPrice());
    editingComponents.add(getPriceStyleInput());
  }
  
  public SBTComboBox getProductTypeBox(){
    if(productTypeBox == null){
      productTypeBox = new SBTComboBox();
      // Keys "all", "fei" and "yan" are stored, and the key of the selected item is serialized as
      // "producttype".
      productTypeBox.InsertItemAt("all", "全部");
      productTypeBox.InsertItemAt("fei", "非烟");
      productTypeBox.InsertItemAt("yan", "烟");
      productTypeBox.setName("类别");
    }
    return productTypeBox;
  }
  
  public TextInputLine getPriceStyleInput(){
    if(priceStyleInput == null){
      priceStyleInput = new TextInputLine();
      // Although the input is named 品牌, addCommonConditionsToElement writes its value under the
      // attribute "ttypid".
      priceStyleInput.setName("品牌");
    }
    return priceStyleInput;
  }
  @Override
  protected SBTComboBox getCbDist(){
    if(cbDist == null){
      // In the retail system the box holds just the login company, already selected. Otherwise it
      // is the cached dist/retail combobox with the login company as its default key and a
      // select-all entry. The listener is attached only once, on creation.
      if(SBTCtapi.isRetailSystem()){
        cbDist = new SBTComboBox();
        Integer key = SBTCtapi.getLoginCompanyUserID();/*用登陆时的公司代替*/ 
        cbDist.InsertItemAt(key ,SBTCtapi.getLoginCompanyName());
        cbDist.setSelectedItemByKey(key);
      }else
      {
        cbDist =
          SBTCtapi.getDistCompanyRetailCombox(SBTCtapi.getLoginCompanyUserID());
        ((CacheDataCombobox)cbDist).setDefaultSelectedItemKey(SBTCtapi.getLoginCompanyUserID());
        cbDist.setSelectAll("");
      }
      cbDist.setName(getDistributorTitle());
      cbDist.addActionListener(getDefaultActionListener());
    }
    return cbDist;
  }
  @Override
  protected void createDistOrSppr() {
  }
  @Override
  public String getWarehouseId() {
    // Returns the selected key's toString form, whereas getWarehouse returns the key encoded
    // through GF.encodeToStr.
    return getCbWareHouse().getSelectedItemKey().toString();
  }
  private SBTComboBox getCbWareHouse(){
    if(cbWarehouse == null){
      cbWarehouse = new SBTComboBox();
      cbWarehouse.setName("库位");
      // Items are a blank entry, "TRUE" (正品库, selected by default) and, except in the simple
      // system, "ONWAY" (在途). The default is selected before ONWAY is added, so ONWAY is never
      // preselected.
      cbWarehouse.addBlankItem();
      cbWarehouse.InsertItemAt("TRUE","正品库");
      cbWarehouse.setSelectedItemByDisplay("正品库");
      labWarehouse = new SBTPrompt(cbWarehouse.getName());
      labWarehouse.setHorizontalAlignment(SwingConstants.RIGHT);
  		if(!SBTCtapi.isSimpleSystem()){
        cbWarehouse.InsertItemAt("ONWAY","在途");
  		}
    }
    
    return cbWarehouse;
  }
  protected SelectCompanyWindow getSelectCompanyWindow(){
  	int company_id;
  	// The retail system uses the parent company's id and other systems use the login company. The
  	// id only matters on the first call, which creates the window; later calls just reset its
  	// name.
  	if(SBTCtapi.isRetailSystem()){
  		company_id = SBTCtapi.getMyFatherCompanyUserID();
  	}else {
  		company_id = SBTCtapi.getLoginCompanyUserID();
  	}
    if(scWin == null){
      scWin = new SelectCompanyWindow(company_id);
    }
    scWin.setName(getDistributorTitle());
    return scWin;
  }
  protected String getDistributorTitle(){
  	return "单位名称";
  }
  /**
   * 创建查询条件组件
   */
  protected void constructSearchComponents(){
    super.constructSearchComponents();
  }
  /**
   * 布局组件
   */
  protected void layoutComponents(){
    setLayout(new BorderLayout());
    // getMainConditionPanel builds a new panel and new controls layout on every call, so this
    // method should run once per panel.
    SBTSimplePanel mainConditionPanel = getMainConditionPanel();
    mainConditionPanel.setOpaque(false);
    add(mainConditionPanel,BorderLayout.CENTER);
    add(getButtonPanel(),BorderLayout.SOUTH);
  }
  
  protected void addCommonConditionsToElement(Element destElement){

    // Each control's value goes under a fixed attribute name. "producttype" (the
    // tobacco/non-tobacco box) and "productType" (the product type combobox) are separate
    // attributes that differ only in case.
    AddComponentValueToElement(destElement, getChbTimeSect(), "isTimeSectCheck");
    AddComponentValueToElement(destElement, getCbTimeSect(), "timeSect");
    AddComponentValueToElement(destElement, getBeginDate(), "dateBegin");
    AddComponentValueToElement(destElement, getEndDateField(), "dateEnd");
    
    AddComponentValueToElement(destElement, getPriceStyleInput(),
			"ttypid");
    AddComponentValueToElement(destElement, getTxtBeginQty(), "beginQty");
    AddComponentValueToElement(destElement, getTxtEndQty(), "endQty");
    AddComponentValueToElement(destElement, getTxtBeginDiscount(), "beginDiscount");
    AddComponentValueToElement(destElement, getTxtEndDiscount(), "endDiscount");
    AddComponentValueToElement(destElement, getTxtBeginPrice(), "beginPrice");
    AddComponentValueToElement(destElement, getTxtEndPrice(), "endPrice");
    AddComponentValueToElement(destElement, getCbYear(), "year");
    AddComponentValueToElement(destElement, getCbSeason(), "season");
    AddComponentValueToElement(destElement, getPrdBrandCombox(), "trademark");
    AddComponentValueToElement(destElement, getProductTypeBox(), "producttype");
    addItemBackToElement(destElement);
    AddComponentValueToElement(destElement, getTxtTorderNo(), "torderNo");
    AddComponentValueToElement(destElement, getCbProvince(), "province");
    AddComponentValueToElement(destElement, getCbCity(),"city");
    AddComponentValueToElement(destElement, getPrdTypeComBox(), "productType");
    AddComponentValueToElement(destElement, getTxtProductName(), "productName");
    AddComponentValueToElement(destElement, getCbProduct(), "product");
    AddComponentValueToElement(destElement, getTxtBarcode(), "barcode");
    AddComponentValueToElement(destElement, getBizCodeComboBox(), "bizCode");
    AddComponentValueToElement(destElement, getBtnInvQty(), "hadInventoryData");
    String loginUserID_ = String.valueOf(SBTCtapi.getLoginUserID());
    // Records the logged-in user as the operator. Customer, sales and warehouse attributes are
    // added last by their own helpers.
    destElement.addAttribute("operatorUserID", loginUserID_);
    addCustomerAndSalesID(destElement);
    AddWarehouseToElement(destElement);
  }
  @Override
	protected SBTSimplePanel getMainConditionPanel() {
		GridBagLayout gridbag = new GridBagLayout();
		SBTSimplePanel searchConditionPanel = new SBTSimplePanel();
		searchConditionPanel.setLayout(gridbag);
		// Rows are built left to right, and each row ends with an empty label spanning REMAINDER,
		// which forces the next field onto a new row.
		makeLabeledField(searchConditionPanel, getTxtProductName(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getBeginDate(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getEndDateField(), gridbag, 1);
		makeField(searchConditionPanel, new SBTLabel(), gridbag, GridBagConstraints.REMAINDER);

		makeLabeledField(searchConditionPanel, getTxtBeginPrice(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getTxtEndPrice(), gridbag, 1);
		makeField(searchConditionPanel, new SBTLabel(), gridbag, GridBagConstraints.REMAINDER);

		makeLabeledField(searchConditionPanel, getPrdTypeComBox(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getPriceStyleInput(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getProductTypeBox(), gridbag, 1);
		makeField(searchConditionPanel, new SBTLabel(), gridbag, GridBagConstraints.REMAINDER);
		
    // The dist combobox appears only in the retail system without retail-stat-all. In every other
    // case that row is left empty, because the filler label after it is always added.
    if(SBTCtapi.isRetailSystem() && !SBTCtapi.isRetailStatAll()){
    	makeLabeledField(searchConditionPanel, getCbDist(), gridbag, 1);
    }
		makeField(searchConditionPanel, new SBTLabel(), gridbag, GridBagConstraints.REMAINDER);

		// Colour and size filters are left out in the total system.
		if (!SBTCtapi.isTotalSystem()) {
  		makeLabeledField(searchConditionPanel, getCbColor(), gridbag, 1);
  		makeLabeledField(searchConditionPanel, getCbSize(), gridbag, 1);
		}
		makeField(searchConditionPanel, new SBTLabel(), gridbag, GridBagConstraints.REMAINDER);
		
		setTabbedPaneSize(searchConditionPanel, getQueryPaneDim());
		
		// hidden, always-selected inventory checkbox
		SBTCheckBox checkbox = getBtnInvQty();
		// The checkbox is set selected here, so once this panel is built, the "hadInventoryData"
		// attribute reflects a selected box even though the user never sees it.
		checkbox.setSelected(true);
		checkbox.setVisible(false);
		makeField(searchConditionPanel, checkbox, gridbag, 1);
		makeField(searchConditionPanel, new SBTLabel(), gridbag, GridBagConstraints.REMAINDER);
		return searchConditionPanel;
	}
  public String getCustomerID() {
  	// Reads the dist combobox when it is the one shown, and otherwise the key value chosen in the
  	// company window; either way the result is encoded with GF.encodeToStr.
  	if(SBTCtapi.isRetailSystem() && !SBTCtapi.isRetailStatAll()){
  		return GF.encodeToStr(getCbDist().getSelectedItemKey());
  	}
  	return GF.encodeToStr(getSelectCompanyWindow().getValue().getKeyValue());
  }
  
  @Override
  protected void addCustomerAndSalesID(Element destElement) {
    String sales_id = getSalesID();
    String customerID = getCustomerID();
    // parseIntS serves only as a check. An attribute is written only when parsing its string gives
    // a non-null array, and the original string is written rather than the parsed ints. When
    // parsing customerID gives null, no customerID attribute is added.
    int[] custom = GF.parseIntS(customerID);
    int[] sales = GF.parseIntS(sales_id);
    if (custom != null)
      destElement.addAttribute("customerID", customerID);
    if (sales != null)
      destElement.addAttribute("salesID", sales_id);
  }
  public String getWarehouse(){
  	return GF.encodeToStr(getCbWareHouse().getSelectedItemKey());
  }
  public String getCustomerName(){
  	// Uses the same condition as getCustomerID, so the name comes from the control that is shown.
  	if(SBTCtapi.isRetailSystem() && !SBTCtapi.isRetailStatAll()){
  		return GF.encodeToStr(getCbDist().getSelectedItem());
  	}
  	return GF.encodeToStr(getSelectCompanyWindow().getCompanyValues());
  }
  /**
   * 获取时间选择的结果形成一段简短的能表示该时间间隔的字符串
   **/
  public String getDateStringForSearch() {
    // Only the end date is used. With end date D, the result is the prefix followed by D. With a
    // blank end date only the prefix is left, and the equality check then turns it into an empty
    // string.
    String timeSelect_ = "统计时间为：";
    if(!GF.isBlank(getEndDateForSearch())){
      timeSelect_ += (getEndDateForSearch());
    }
    if(timeSelect_.equals("统计时间为："))
      timeSelect_ = "";
    return timeSelect_;
  }
}

/*
 * Builds the query-condition panel for the by-product statistics report and turns its inputs into
 * request values. layoutComponents places the condition grid and the button panel, then
 * constructComponent groups the product-number and barcode radio buttons and selects one by
 * productNOLabFlag. itemStateChanged flips that flag, blanks the other input and refreshes the
 * panel. One lazily built list of order-type checkboxes is shared by the grid, getOrderType and
 * getOrderTypeName (comma-joined keys or labels of ticked boxes) and the default listener that
 * ticks them all. validateCondition rejects a query only when both product number and barcode are
 * blank.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTRadioButton;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.drp.clients.bo.OrderFashion;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 按照商品统计
 */
public class ByProductStatConditionPanel extends StatConditionPanel {
	/**
	 * Lazily filled by getAllOrderTypeCheckBoxes; read directly by the default action listener.
	 */
	private static final long serialVersionUID = 20070811L;
	
	protected ArrayList<SBTCheckBox> orderTypeCheckBoxes = null;
	private SBTLabel orderTypeLab; //单据类型
	private SBTComboBox companyIDcomBox;
	
	private SBTSimplePanel prdAndRadioNamePanel;
	
	private SBTRadioButton<OrderFashion> productNoLab; //货号
	private SBTRadioButton<OrderFashion> barCodeLab; //条形码
	private AsynActionListener defaultActionListener;

	/**
	 * True while the product-number radio is selected; picks which input getMainConditionPanel
	 * places and which radio constructComponent selects.
	 */
	private boolean productNOLabFlag = true;

	public ByProductStatConditionPanel(StatContainer statContainer) {
		super(statContainer);
	}
	
	
	/**
	 * Built once and cached. Outside a retail system it is the shared distribution combobox, which
	 * is cast to CacheDataCombobox, so getDistCombox must return that type. It defaults to the
	 * login company and gets a select-all entry. In a retail system it holds only the login
	 * company, already selected.
	 */
	private SBTComboBox getCompanyIDcomBox(){
		if(companyIDcomBox == null){
			if(!SBTCtapi.isRetailSystem()){
				companyIDcomBox = SBTCtapi.getDistCombox();
				if(SBTCtapi.isSelfCompanyLogin()){
					((CacheDataCombobox)companyIDcomBox).setAddNewActionCommand("分支机构");
				}
				((CacheDataCombobox)companyIDcomBox).setDefaultSelectedItemKey(SBTCtapi.getLoginCompanyUserID());
				((CacheDataCombobox)companyIDcomBox).setSelectAll("");
			}else{
				companyIDcomBox = new SBTComboBox();
				companyIDcomBox.InsertItemAt(SBTCtapi.getLoginCompanyUserID(), SBTCtapi.getLoginCompanyName());
				companyIDcomBox.setSelectedItemByKey(SBTCtapi.getLoginCompanyUserID());
			}
			companyIDcomBox.setName("选择公司");
		}
		return companyIDcomBox;
	}
	
	/**
	 * Writes a salesID attribute only when a company key is selected; with no selection the
	 * element is left unchanged.
	 */
	protected void addCustomerAndSalesID(final Element destElement){
		Object companyID = getCompanyIDcomBox().getSelectedItemKey();
		if(!GF.isBlank(companyID)){
			destElement.addAttribute("salesID", companyID.toString());
		}
	}
	
	protected void createDistOrSppr() {
		//暂不需要处理
	}

	/* 
	 * 无其它条件
	 */
	protected SBTClientPanel getOtherConditionPanel() {
		return null;
	}
	
	public void setValueChangeNotifierComponents(
			ArrayList<ValueChangedComponent> editingComponents) {
		// The superclass components are registered first; the business-reason and company combos
		// are then appended to the same list.
		super.setValueChangeNotifierComponents(editingComponents);
		editingComponents.add(getBizCodeComboBox());
		editingComponents.add(getCompanyIDcomBox());
	}
	
	
	
	/**
	 * 组件布局
	 */
	protected void layoutComponents() {
		// The main panel must be built before constructComponent, which groups and selects the
		// radio buttons. Selecting one fires itemStateChanged because this panel is already their
		// item listener.
		this.setLayout(new BorderLayout());
		this.add(getMainConditionPanel(), BorderLayout.CENTER);
		this.add(getButtonPanel(), BorderLayout.SOUTH);
		constructComponent();
	}


	/**
	 * 主查询条件面板；必须覆盖
	 */
	protected SBTSimplePanel getMainConditionPanel() {
		// Builds a fresh grid on every call. A gridwidth of 0 equals GridBagConstraints.REMAINDER,
		// the same value getOrderTypeSelectionPanel uses to close a row. Empty labels fill the
		// unused cells.
		GridBagLayout gridbag = new GridBagLayout();
		SBTSimplePanel searchConditionPanel = new SBTSimplePanel();
		searchConditionPanel.setOpaque(false);
		searchConditionPanel.setLayout(gridbag);
		//货号
		if(productNOLabFlag){
			// The radio label panel is cached, but the input beside it depends on the current
			// flag: the product combo or the barcode field.
			getPrdNoRadioPanel(searchConditionPanel,getCbProduct(),gridbag,1);
		}else{
			getPrdNoRadioPanel(searchConditionPanel,getTxtBarcode(),gridbag,1);
		}
		//起始日期和结束日期
		makeLabeledField(searchConditionPanel, getBeginDate(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getEndDateField(), gridbag, 1);
		//空组件
		makeField(searchConditionPanel,new SBTLabel(),gridbag,0);
		//公司和单号
		makeLabeledField(searchConditionPanel, getCompanyIDcomBox(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getTxtTorderNo(), gridbag, 1);
		//业务原因和空组件
		makeLabeledField(searchConditionPanel, getBizCodeComboBox(), gridbag, 1);
		makeField(searchConditionPanel,new SBTLabel(),gridbag,0);
		//单据状态和空组件
		makeLabeledField(searchConditionPanel, getItemBackComBox(), gridbag, 1);
		makeField(searchConditionPanel,new SBTLabel(),gridbag,0);
		makeField(searchConditionPanel, new SBTLabel(), gridbag, 0);
		//单据类型
		orderTypeLab = new SBTPrompt("单据类型");
		orderTypeLab.setName("单据类型");
		orderTypeLab.setHorizontalAlignment(SBTPrompt.RIGHT);
		makeField(searchConditionPanel, orderTypeLab, gridbag, 1);
		makeField(searchConditionPanel, getOrderTypeSelectionPanel(), gridbag, 0);
		
		return searchConditionPanel;
	}
	
	/**
	 * Lays the order-type boxes out in rows. Index 6 and the last box get REMAINDER, so the first
	 * row holds seven boxes and the rest share a second row. With all 15 possible boxes that gives
	 * 7 and 8; with the smallest set of 10 it gives 7 and 3. Each call also adds every box to the
	 * value-change notifier list.
	 */
	protected SBTSimplePanel getOrderTypeSelectionPanel() {
		SBTSimplePanel theOrderTypeSelection_ = new SBTSimplePanel();
		theOrderTypeSelection_.setName("单据类型");
		theOrderTypeSelection_.setOpaque(false);
		GridBagLayout gridbag_ = new GridBagLayout();
		theOrderTypeSelection_.setLayout(gridbag_);
		int gridwidth = 1;
		ArrayList<SBTCheckBox> orderTypeCheckBoxes_ = getAllOrderTypeCheckBoxes();
		for(int i=0;i<orderTypeCheckBoxes_.size();i++) {
			if(i == orderTypeCheckBoxes_.size() -1 || i == 6) {
				gridwidth = GridBagConstraints.REMAINDER;
			} else {
				gridwidth = 1;
			}
			SBTCheckBox theBox_ = orderTypeCheckBoxes_.get(i);
			getValueChangeNotifierComponents().add(theBox_);
			makeField(theOrderTypeSelection_, theBox_, gridbag_, gridwidth);
		}
		return theOrderTypeSelection_;
	}


	/**
	 * 验证查询条件
	 * 
	 * @param dom
	 * @return
	 */
	protected boolean validateCondition(Document dom) {
		// Both texts are read whichever radio is active; itemStateChanged blanks the inactive one,
		// so normally only one holds a value.
		String sproduct = GF.encodeToStr(getCbProduct().getText());
		String sproductBarcode = GF.encodeToStr(getTxtBarcode().getText());
		
		String checkProductNoReturnMsg = checkProductNoAndBarCode(sproduct,sproductBarcode);
		
		if (checkProductNoReturnMsg !=null){
			setErrorMessage(dom, checkProductNoReturnMsg);
			return false;
		}
		return true;
	}

	/**
	 * 添加统计主界面组件对应的查询条件属性
	 *  
	 * @param destElement
	 */
	protected void addSpecificConditionsToElement(final Element destElement) {
		// The selected company key goes into the request as the companyID attribute.
		AddComponentValueToElement(destElement, getCompanyIDcomBox(), "companyID");
		
	}
	
	/**
	 * Returns an error message only when both values are blank, otherwise null. Either value alone
	 * is enough to pass.
	 */
	protected final String checkProductNoAndBarCode(String product_no_,
			String barCode){
		if (GF.isBlank(product_no_)
				&& GF.isBlank(barCode)){
			return "产品货号或者条形码不允许为空!";
		}
		return null;
	}
	
	/**
	 * Built once; later calls return the cached list, so the system and login-type checks take
	 * effect only on the first call. Each box key is a code string, and the return box's key is
	 * three codes joined by commas, so it adds three entries to getOrderType.
	 */
	public ArrayList<SBTCheckBox> getAllOrderTypeCheckBoxes() {
		if(orderTypeCheckBoxes == null) {
			orderTypeCheckBoxes = new ArrayList<SBTCheckBox>();
			SBTCheckBox adjustCheckBox = new SBTCheckBox(String.valueOf(23), "调整单");
			orderTypeCheckBoxes.add(adjustCheckBox);
			if(!SBTCtapi.isRetailSystem() || SBTCtapi.isRetailDoAttemper()){
				orderTypeCheckBoxes.add(new SBTCheckBox(String.valueOf(6), "调拨单"));
			}
			orderTypeCheckBoxes.add(new SBTCheckBox(String.valueOf(4), "零售单"));
			orderTypeCheckBoxes.add(new SBTCheckBox(String.valueOf(33), "淘宝订单"));
			
			//分销系统
			if(!"R".equals(SBTCtapi.getLoginCompanyUserType())) {
				orderTypeCheckBoxes.add(new SBTCheckBox(String.valueOf(5), "采购单"));
				if(!SBTCtapi.isSimpleSystem()) {
					orderTypeCheckBoxes.add(new SBTCheckBox(String.valueOf(18), "订货会订单"));
				}
			}
			orderTypeCheckBoxes.add(new SBTCheckBox(String.valueOf(0), "批发单"));
			orderTypeCheckBoxes.add(new SBTCheckBox(String.valueOf(27), "盘点单"));
			orderTypeCheckBoxes.add(new SBTCheckBox(String.valueOf(7), "盘盈单"));
			orderTypeCheckBoxes.add(new SBTCheckBox(String.valueOf(12), "盘亏单"));
			orderTypeCheckBoxes.add(new SBTCheckBox(String.valueOf(29), "差异单"));
			orderTypeCheckBoxes.add(new SBTCheckBox(String.valueOf(11) + "," + String.valueOf(28) + "," + String.valueOf(22), "退货单"));
			orderTypeCheckBoxes.add(new SBTCheckBox(String.valueOf(26), "移库单"));
			if(!SBTCtapi.isSimpleSystem()) {
				orderTypeCheckBoxes.add(new SBTCheckBox(String.valueOf(10), "入库单"));
				orderTypeCheckBoxes.add(new SBTCheckBox(String.valueOf(9), "出库单"));
			}
		}
		return orderTypeCheckBoxes;
	}
	
	public AsynActionListener getDefaultActionListener() {
		if(defaultActionListener == null) {
			// Before the action runs it ticks every box in the cached list and lets the action
			// continue by returning true.
			defaultActionListener = new AsynActionListener() {
				public boolean prepareAction(ActionEvent e) {
					Iterator<SBTCheckBox> it = orderTypeCheckBoxes.iterator();
					while(it.hasNext()) {
						it.next().setSelected(true);
					}
					return true;
				}
			};
		}
		return defaultActionListener;
	}

	/**
	 * Joins the keys of ticked boxes in list order with commas. With the retail box (4) and the
	 * return box ticked, the result is "4,11,28,22". With none ticked it is an empty string, which
	 * the container rejects. Each call also adds every box to the notifier list.
	 */
	public String getOrderType() {
		ArrayList<SBTCheckBox> orderBoxes_ = getAllOrderTypeCheckBoxes();
		StringBuffer theTypes_ = new StringBuffer();
		int selectedNum_ = 0;
		for(int i=0;i<orderBoxes_.size();i++) {
			SBTCheckBox theBox_ = orderBoxes_.get(i);
			getValueChangeNotifierComponents().add(theBox_);
			if(theBox_.isSelected()) {
				if(selectedNum_>0) theTypes_.append(",");
				theTypes_.append(theBox_.getKey());
				selectedNum_ ++;
			}
		}
		return theTypes_.toString(); 
	}
	
	/**
	 * Same walk as getOrderType, but it joins the box labels for display.
	 */
	public String getOrderTypeName() {
		ArrayList<SBTCheckBox> orderBoxes_ = getAllOrderTypeCheckBoxes();
		StringBuffer theTypes_ = new StringBuffer();
		int selectedNum_ = 0;
		for(int i=0;i<orderBoxes_.size();i++) {
			SBTCheckBox theBox_ = orderBoxes_.get(i);
			getValueChangeNotifierComponents().add(theBox_);
			if(theBox_.isSelected()) {
				if(selectedNum_>0) theTypes_.append(",");
				theTypes_.append(theBox_.getText());
				selectedNum_ ++;
			}
		}
		return theTypes_.toString();
	}

	public String getCustomerName() {
		return GF.encodeToStr(getCompanyIDcomBox().getSelectedItem());
	}


	/**
	 * Returns the selected reason's toString, or an empty string when nothing is selected.
	 */
	public String getReturnType() {
		String str_ = "";
    	if(getBizCodeComboBox().getSelectedItem() == null  ){
    		str_ = "";
    	}else{
    		str_ = getBizCodeComboBox().getSelectedItem().toString();
    	}
		return str_;
	}


	/**
	 * Parses the time-section text. A negative result becomes 1, so "-3" gives 1, while 0 is
	 * returned unchanged.
	 */
	public int getPer() {
		int per = GF.parseInt(getTxtTimeSect().getText());
		if(per < 0)
			return 1;
		return per;
	}


	public String getProductNo() {
		// Raw combo text, not passed through encodeToStr as validateCondition does.
		return getCbProduct().getText();
	}
	
	/**
	 * @category 货号/条码标签（返回SBTSimplePanel）
	 */
	protected SBTSimplePanel getPrdAndBarRadioName(){
		// Built once: product radio, a "/" label capped at 15 px wide, and the barcode radio laid
		// out left to right in a 70 x 27 panel.
		if(this.prdAndRadioNamePanel == null){
			JComponent comp1 = getAlignRightPanel(getProductNoLab());
			JComponent comp2 = new SBTLabel("/");
			comp2.setMaximumSize(new Dimension(15,27));
			JComponent comp3 = getAlignRightPanel(getBarCodeLab());
			
			this.prdAndRadioNamePanel = new SBTSimplePanel();
			prdAndRadioNamePanel.setPreferredSize(new Dimension(70,27));
			prdAndRadioNamePanel.setLayout(new BoxLayout(prdAndRadioNamePanel,BoxLayout.X_AXIS));
			prdAndRadioNamePanel.setOpaque(false);
			
			prdAndRadioNamePanel.add(comp1);
			prdAndRadioNamePanel.add(comp2);
			prdAndRadioNamePanel.add(comp3);	
		}
		return prdAndRadioNamePanel;
	}
	
	private SBTClientPanel getAlignRightPanel(SBTRadioButton<?> radioButton_){
		SBTClientPanel theAlignRightPanel = new SBTClientPanel();
		theAlignRightPanel.setOpaque(false);
		// Despite the method name, the radio is left-aligned by FlowLayout.LEFT.
		theAlignRightPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		theAlignRightPanel.add(radioButton_);
		return theAlignRightPanel;
	}
	
	/**
	 * @category 返回条形码 单选按钮
	 */
	private SBTRadioButton<OrderFashion> getBarCodeLab(){
		// Cached so that the identity comparison in itemStateChanged matches the same instance.
		if(barCodeLab == null){
			this.barCodeLab = new SBTRadioButton<OrderFashion>("条形码");
			barCodeLab.setAlignmentY(1.0F);
			barCodeLab.addItemListener(this);
		}
		return barCodeLab;
	}
	/**
	 * @category 返回货号 单选按钮
	 */
	private SBTRadioButton<?> getProductNoLab(){
		// Cached like the barcode radio; this panel is its item listener.
		if(this.productNoLab == null){
			this.productNoLab = new SBTRadioButton<OrderFashion>("货号");
			productNoLab.setAlignmentY(1.0F);
			productNoLab.setAlignmentX(1.0F);
			productNoLab.addItemListener(this);
		}
		return productNoLab;
	}
	
	/**
	 * @category 得到货号条码控件
	 */
	private void getPrdNoRadioPanel(SBTSimplePanel panel,JComponent component_,GridBagLayout gbl,int gridwidth){
		// Both cells get the same gridwidth, so the label panel and the input sit side by side.
		makeField(panel, getPrdAndBarRadioName(), gbl, gridwidth);
		makeField(panel, component_, gbl, gridwidth);
	}
	
	/**
	 * @category 构建界面的组建
	 */
	private void constructComponent(){
		// The ButtonGroup makes the two radios mutually exclusive. Selecting one fires
		// itemStateChanged, which updates the flag and blanks the other input.
		ButtonGroup group = new ButtonGroup();
		//将选项加入buttongroup当中
		group.add(getProductNoLab());
		group.add(getBarCodeLab());
		
		if(productNOLabFlag){
			getProductNoLab().setSelected(true);
		}else{
			getBarCodeLab().setSelected(true);
		}
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Switching radios fires a deselect for one button and a select for the other; only the
		// select is handled, so the work runs once.
		if(e.getStateChange() == ItemEvent.DESELECTED) return;
		
		Object source = e.getSource();
		
		if((source == getBarCodeLab()) || (source == getProductNoLab())){		
			// The flag follows the product radio, so any event from either button leaves it
			// consistent with what is selected.
			productNOLabFlag = getProductNoLab().isSelected();
			
			if(productNOLabFlag){
				//清空条形码
				getTxtBarcode().setText("");
			}else{
				//清空货号
				getCbProduct().setText("");
			}
			//界面跟着变化
			this.setInitComponentStatus(false);
			// The status reset and updateUI run after the inactive input has been blanked.
			this.updateUI();
		}
	}

	
}

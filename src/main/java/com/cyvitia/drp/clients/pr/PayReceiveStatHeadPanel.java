/*
 * Builds the filter form for receivable and payable statistics, lays it out, and feeds its values
 * to the search and to change tracking. The form holds company, document number, date range, pay
 * type, pay way, ticket number and operator. addCommonConditionsToElement writes the filter values
 * into the XML element sent with a search, and setValueChangeNotifierComponents registers the
 * inputs for change tracking. Most inputs are created lazily by their getters, so layout, element
 * building and registration all work on the same instances. Subclasses supply the company picker,
 * the border title, the pay-type map and the label texts.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SelectCompanyWindow;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.EmployeeCombox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.drp.clients.components.ProductBaseMngComboBox;
import com.cyvitia.drp.clients.report.StatConditionPanel;
import com.cyvitia.drp.clients.report.StatContainer;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;

import org.jdom.Element;

public abstract class PayReceiveStatHeadPanel extends StatConditionPanel {
	
	private SBTComboBox getCompanys;

	/**
	 * These prompt labels sit beside their inputs in getMainConditionPanel, and subclasses can
	 * change their text in initFieldLabs.
	 */
	protected SBTPrompt labCompany = new SBTPrompt("客户");
	
	protected SBTPrompt labPayReceiveOrderNo = new SBTPrompt("单据号：");
	
	protected SBTPrompt labBeginDate = new SBTPrompt("出入账时间从：");
	
	protected SBTPrompt labEndDate = new SBTPrompt("到：");
	
	protected SBTPrompt labPayType = new SBTPrompt("收款类型");
	
	protected SBTPrompt labPayway = new SBTPrompt("收款方式");
	
	protected SBTPrompt labOperator = new SBTPrompt("制单人：");
	
	protected SBTPrompt TicketNo = new SBTPrompt("票号");
	
	/**
	 * These combos are created lazily by their getters, so reading the fields directly before a
	 * getter has run yields null.
	 */
	protected SBTComboBox payTypeCombox;
	
	protected ProductBaseMngComboBox payWayCombox;
	
	protected CacheDataCombobox operatorComBox;
	
	protected TextInputLine txtPayReceiveOrderNo = new TextInputLine(10);
	
	/**
	 * 票号
	 */
	private TextInputLine labSeriesNo;
	
	/**
	 * Insets for every cell that does not end a grid row.
	 */
	private static Insets unlastInsets = new Insets(2, 2, 2, 0);
	
	/**
	 * Insets for the last cell of each row; the right inset of 50 keeps the row clear of the
	 * panel's right edge.
	 */
	private static Insets  lastInsets  = new Insets(0, 2, 2, 50);
	
	private static final long serialVersionUID = 20090911L;
	
    protected PayReceiveStatHeadPanel(StatContainer statContainer) {
		super(statContainer);
	}

	/**
	 * These hooks are filled in by each concrete panel: the company picker, the title for
	 * getTopPanel, the map behind the pay-type combo, and the label texts.
	 */
	protected abstract SelectCompanyWindow createNewSelectCompanyWindow();
	
	protected abstract String getBorderTitle();
	
	protected abstract HashMap<Integer,String> makePayTypeMap();
	
	protected abstract void initFieldLabs();

	@Override
	public String getStartDateForSearch(){
		String value_ = "";
		if(getBeginDate().getDate()!=null){
			value_ = getBeginDate().getDate().toLocaleString();
		}
		return value_;
	}
	
	/**
	 * When the end date is unset, or is the epoch (getTime() == 0), the current date-time is used
	 * instead. Example: a cleared field holding time 0 yields the current timestamp from
	 * DateFormat.getDateTimeInstance().
	 */
	public String getEndDateForSearch(){
		String value_= "";
		getEndDate();
		if(getEndDateField().getDate()==null||getEndDateField().getDate().getTime()==0){
			DateFormat formatter = DateFormat.getDateTimeInstance();
			value_ = formatter.format(new Date());
		}
		else{
			value_ = getEndDateField().getDate().toLocaleString();
		}
		return value_;
	}
	
	/**
	 * Gives the selected item's text, which the container's Excel export compares with "" to
	 * decide whether to print the pay-type line.
	 */
	public String getPayTypeName(){
		return getPayTypeCombox().getSelectedItem().toString();
	}
	
	public String getPayWayName(){
		return getPaywayCombox().getSelectedItem().toString();
	}
	
	public String getOrderSeriNoName(){
		return getLabSeriesNo().getText();
	}
	
	public String getLabOperatorName(){
		return getOperatorCombox().getSelectedItem().toString();
	}
	
	/**
	 * Writes each filter's value under a fixed key. The company window and the document-number
	 * field come from the superclass getters, and the rest come from this class's lazy getters.
	 */
	@Override
	protected void addCommonConditionsToElement(Element destElement) {
		
		AddComponentValueToElement(destElement,getSelectCompanyWindow(),"company");
		AddComponentValueToElement(destElement, this.getTxtTorderNo(), "pryReceiveOrderNo");
		AddComponentValueToElement(destElement, this.getBeginDate(), "beginDate");
		AddComponentValueToElement(destElement, this.getEndInputDate(), "endDate");
		AddComponentValueToElement(destElement,this.getPayTypeCombox(),"payType");
		AddComponentValueToElement(destElement,this.getPaywayCombox(),"payway");
		AddComponentValueToElement(destElement,this.getLabSeriesNo(),"seriesNo");
		AddComponentValueToElement(destElement,this.getOperatorCombox(),"operator");
	}
	
	/**
	 * The superclass registers its components first, then the end date, pay type, pay way, ticket
	 * number and operator inputs are appended.
	 */
	@Override
	public void setValueChangeNotifierComponents(ArrayList<ValueChangedComponent> editingComponents) {
		super.setValueChangeNotifierComponents(editingComponents);
		editingComponents.add(this.getEndInputDate());
		editingComponents.add(this.getPayTypeCombox());
		editingComponents.add(this.getPaywayCombox());
		editingComponents.add(this.getLabSeriesNo());		
		editingComponents.add(this.getOperatorCombox());
	}
	
	@Override
	protected void layoutComponents() {
		
		// Only the center panel is placed here; getTopPanel builds its titled header separately
		// and is not added by this layout.
		setLayout(new BorderLayout());
		
		add(getCenterPanel(), BorderLayout.CENTER);
	}
	
	/**
	 * Builds a new titled header on each call, wrapped in a ShapedPanel with the top-image corners
	 * and the top gradient colors.
	 */
	protected SBTClientPanel getTopPanel(){
		SBTClientPanel topPanel = new SBTClientPanel();
		SBTLabel titleLabel = new SBTLabel(this.getBorderTitle()); 
		
		topPanel.add(titleLabel);
		
		ShapedPanel shapedPanel = new ShapedPanel(topPanel,
				GF.TOP_IMAGE.upLeftIcon,
				GF.TOP_IMAGE.upRightIcon,
				GF.TOP_IMAGE.upCenterIcon,
				GF.TOP_IMAGE.downLeftIcon,
				GF.TOP_IMAGE.downRightIcon,
				GF.TOP_IMAGE.downCenterIcon,
				GF.TOP_IMAGE.centerLeftIcon,
				GF.TOP_IMAGE.centerRightIcon
				);
		
		shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN, GF.UI.COLOR_TOP_END);
		
		return shapedPanel;
	}
	
	/**
	 * 获得中间查询条件输入区域
	 * @return
	 */
	protected SBTClientPanel getCenterPanel(){
		// Stacks the conditions above the buttons; the vertical glue takes the spare height so the
		// button panel stays at the bottom.
		SBTClientPanel centerPanel = new SBTClientPanel();
		BoxLayout theBoxLayout_ = new BoxLayout(centerPanel, BoxLayout.Y_AXIS);
		centerPanel.setLayout(theBoxLayout_);		
		
		centerPanel.add(getMainConditionPanel());
		
		centerPanel.add(Box.createVerticalGlue());
		
		centerPanel.add(getButtonPanel());
		
		ShapedPanel shapedPanel = new ShapedPanel(centerPanel,
				GF.CONTENT_IMAGE.upLeftIcon,
				GF.CONTENT_IMAGE.upRightIcon,
				GF.CONTENT_IMAGE.upCenterIcon,
				GF.CONTENT_IMAGE.downLeftIcon,
				GF.CONTENT_IMAGE.downRightIcon,
				GF.CONTENT_IMAGE.downCenterIcon,
				GF.CONTENT_IMAGE.centerLeftIcon,
				GF.CONTENT_IMAGE.centerRightIcon
				);
		
		shapedPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN, GF.UI.COLOR_CONTENT_END);
		
		return shapedPanel;
	}	

	/**
	 * 获得主查询条件面板
	 * @return
	 */
	@Override
	protected SBTClientPanel getMainConditionPanel() {
		// Lays out four rows of label, input, label, input: company and document number, begin and
		// end date, pay type and pay way, then ticket number and operator. The last cell of a row
		// uses REMAINDER with lastInsets, and gridwidth and insets must be reset afterwards, or
		// every later cell would each take a whole row.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.ipadx = 2;
		c.ipady = 2;
		
		SBTClientPanel osMainPanel = new SBTClientPanel();
		// Left transparent so the gradient of the enclosing ShapedPanel shows through.
		osMainPanel.setOpaque(false);
		osMainPanel.setLayout(gridbag);
		
		c.gridwidth = 1;
		c.insets = unlastInsets;  
		makeField(osMainPanel,labCompany, gridbag, c);
		makeField(osMainPanel,this.getSelectCompanyWindow().getShowLine(), gridbag, c);
		makeField(osMainPanel,labPayReceiveOrderNo, gridbag, c);
		
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.insets = lastInsets; 
		makeField(osMainPanel,this.getTxtTorderNo(), gridbag, c);
		c.gridwidth = 1;
		c.insets = unlastInsets;
		makeField(osMainPanel,labBeginDate, gridbag, c);
		makeField(osMainPanel,this.getBeginDate(), gridbag, c);
		makeField(osMainPanel,this.labEndDate, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.insets = lastInsets;
		makeField(osMainPanel,this.getEndInputDate(),gridbag, c);
		c.gridwidth = 1;
		c.insets = unlastInsets;
		makeField(osMainPanel,labPayType, gridbag, c);
		makeField(osMainPanel,this.getPayTypeCombox(), gridbag, c);
		makeField(osMainPanel,labPayway, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.insets = lastInsets;
		makeField(osMainPanel,this.getPaywayCombox(), gridbag, c);
		c.gridwidth = 1;
		c.insets = unlastInsets;
		makeField(osMainPanel,TicketNo, gridbag, c);
		makeField(osMainPanel,this.getLabSeriesNo(), gridbag, c);
		makeField(osMainPanel,labOperator, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.insets = lastInsets;
		makeField(osMainPanel,this.getOperatorCombox(), gridbag, c);
		
		return osMainPanel;
	}
	
	@Override
	protected DateField getBeginDate() {
		// Renames the superclass date field on every call, so every caller sees the same name.
		DateField rtn = super.getBeginDate();
		rtn.setName("录入时间从:");
		return rtn;
	}
	
	/**
	 * Reuses the superclass's end date field under a new name; getEndDateForSearch reads that same
	 * field.
	 */
	protected DateField getEndInputDate() {
		DateField rtn = super.getEndDateField();
		rtn.setName("到");
		return rtn;
	}
	
	@Override
	protected TextInputLine getLabSeriesNo() {
		// Created on the first call and reused afterwards, so the layout, the element builder and
		// the change notifier share one instance.
		if (labSeriesNo == null) {
			labSeriesNo = new TextInputLine();
			labSeriesNo.setName("票号");
		}

		return labSeriesNo;
	}
	
	/**
	 * Builds the employee combo on the first call, with an add-new command and a select-all entry
	 * for all operators.
	 */
	private CacheDataCombobox getOperatorCombox() {
		if (operatorComBox == null) {
			operatorComBox = EmployeeCombox.getEmployeeCombox();
			operatorComBox.setName("制单人");
			operatorComBox.setAddNewActionCommand("员工");
			operatorComBox.setSelectAll("所有制单人");
		}
		return operatorComBox;
	}
	
	public ProductBaseMngComboBox getPaywayCombox() {
		if (payWayCombox == null) {
			// The payment-way combo comes from SelectConfig and is named on the first call only.
			payWayCombox = SelectConfig.getPaymentComboBox();
			payWayCombox.setName("收款方式");
        }
        return payWayCombox;
	}
	
	public SBTComboBox getPayTypeCombox(){
		// Built from the subclass's makePayTypeMap on the first call, so that map must be ready
		// before any code reaches this getter.
		if(payTypeCombox == null){
			payTypeCombox = new SBTComboBox(this.makePayTypeMap());
			payTypeCombox.setName("payType");
			payTypeCombox.setSelectAll("");
		}
		return payTypeCombox;
	}
	
	@Override
	protected void setTabbedPaneSize(JComponent theComponent_, Dimension theDim_) {
		theComponent_.setPreferredSize(theDim_);
		theComponent_.setMaximumSize(theDim_);
	}
	
	protected void makeField(Container theContainer_,JComponent theField_, GridBagLayout gridbag_,
			GridBagConstraints c_) {
		// GridBagLayout stores a copy of the constraints, so callers may keep changing the same
		// GridBagConstraints object between fields.
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}
}

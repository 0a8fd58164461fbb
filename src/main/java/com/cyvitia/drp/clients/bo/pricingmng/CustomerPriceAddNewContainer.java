/*
 * A three-step form for creating or viewing a customer price. It has name, description and
 * start/end date fields, plus Save, Add product, Series price and Assign buttons. Every button
 * listener comes from the container's ClientPriceToolBarPanel, so that tool bar must exist before
 * this page is built. setCustomerPrice decides whether the form is blank and editable for a new
 * record or filled and locked for an existing one. It also copies the tool bar's agree/refuse
 * state onto the Save and Assign buttons. The tool bar in turn drives these buttons and the shown
 * record through the public setters.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.DyDataSearchEditingPage;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.SBTDate;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.JComponent;

/**
 * 新增及编辑客户价格的页面
 */
public class CustomerPriceAddNewContainer extends DyDataSearchEditingPage<DyCustomerPrice> {
	private static final long serialVersionUID = 20071126L;
	
    /**
     * A reused blank record handed out by getNewCustomerPrice. It is replaced once it is no longer
     * origined.
     */
    private DyCustomerPrice newCustomerPrice;
    /**
     * The record shown on the form, also returned by getDyData. It stays null until
     * setCustomerPrice is first called, so setAgreeValue and setRefuseValue throw
     * NullPointerException before that.
     */
    private DyCustomerPrice currentCustomerPrice;
    
	private SBTLabel labName;
	private SBTLabel labDesc;
	private SBTLabel labStartTime;
	private SBTLabel labEndTime;
    private SBTLabel labSecond;
    private SBTLabel labFirst;
    private SBTLabel labThird;
    private SBTLabel labSecondAnother;
    
    private TextInputLine txtName;
    private TextInputLine txtDesc;
    private DateField    dfStartTime;
    private DateField    dfEndTime;
    
    private SBTButton btnSave;
    private SBTButton btnAddProduct;
    private SBTButton btnAssign;
    private SBTButton btnSeriesPrice;

    /**
     * These names also serve as label texts: makeNewEditingPanel builds each label from its
     * field's getName().
     */
    public static final String CUSTOMERPRICE_NAME = "客户价格名称";
    public static final String CUSTOMERPRICE_DESC = "客户价格描述";
    public static final String CUSTOMERPRICE_TIME_START = "开始时间";
    public static final String CUSTOERRPRICE_TIME_END = "结束时间";

    public CustomerPriceAddNewContainer(CustomerPriceContainer container) {
        super(container);
        init();
        setFieldWithLabel(false);
    }

    
    private void init(){
    	// The tool bar is read from the container passed to the constructor and cast to
    	// ClientPriceToolBarPanel. Every listener wired below comes from it.
    	ClientPriceToolBarPanel theToolBarPanel = (ClientPriceToolBarPanel) ((CustomerPriceContainer)getDyDataContainer()).getToolBarPanel();
    	labThird = new SBTLabel("第三步：请点击下一按钮为此客户价格添加分销商：");
        labSecond = new SBTLabel("第二步：请点击下一按钮为此客户价格添加产品：");
        labSecondAnother = new SBTLabel("        请点击下一按钮为此客户价格系列定价：");
        labFirst = new SBTLabel("第一步：请填写新客户价格信息：");
    	txtName = new TextInputLine();
    	txtName.setName(CUSTOMERPRICE_NAME);
    	txtDesc = new TextInputLine();
    	txtDesc.setName(CUSTOMERPRICE_DESC);
    	dfStartTime = new DateField(1);
    	dfStartTime.setName(CUSTOMERPRICE_TIME_START);
    	dfEndTime = new DateField(2);
    	dfEndTime.setName(CUSTOERRPRICE_TIME_END);
    	
		btnSave = new SBTButton("保存");
		btnSave.setActionCommand("保存");
		btnSave.addActionListener(theToolBarPanel.getSaveActionListener());
		
		btnAddProduct = new SBTButton("添加产品");
		btnAddProduct.setActionCommand("添加产品");
		// The add product button uses the tool bar's cached listener. After its background job,
		// that listener resets this page's Save and Assign buttons.
		btnAddProduct.addActionListener(theToolBarPanel.getSaaActionListener());
		
		btnAssign = new SBTButton("设置");
		btnAssign.setActionCommand("设置");
		btnAssign.addActionListener(theToolBarPanel.getAssignActionListener());
		
		btnSeriesPrice = new SBTButton("系列定价");
		btnSeriesPrice.setActionCommand("系列定价");
		btnSeriesPrice.addActionListener(theToolBarPanel.getSeriesPriceActionListener());
    }
    
    @Override
    protected SBTClientPanel makeNewEditingPanel() {
        // Each row starts with a one-cell empty label as a left margin, then its content, and ends
        // with an empty label at REMAINDER that closes the row. The single constraints object c is
        // mutated between calls, so every gridwidth or insets change carries over until it is set
        // again.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        final SBTClientPanel mainPanel = new SBTClientPanel();
        mainPanel.setLayout(gridbag);
        
        c.insets = new Insets(1,10, 1, 2);
	    c.weightx = 1.0;
	    c.weighty = 1.0;
	    
	    /*****************第一步***********************/
	    c.gridheight = 1;
	    c.gridwidth = 1;
	    // Heading row of step one: margin cell, heading spanning two cells, closing cell.
	    makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
	    
	    c.gridwidth = 2;
	    makeLabeledField(mainPanel, labFirst, gridbag, c);
	    c.gridwidth = 1;
	    
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);

	    c.gridwidth = 1;
	    // Field row pattern, used for all four inputs: margin cell, right-aligned label built from
	    // the field's name, input, closing cell.
	    makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
	    
	    labName = new SBTLabel(txtName.getName());
	    labName.setHorizontalAlignment(SBTLabel.RIGHT);
	    makeLabeledField(mainPanel, labName, gridbag, c);
	    makeLabeledField(mainPanel, txtName, gridbag, c);
	    
	    c.gridwidth = 1;
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);

	    c.gridwidth = 1;
	    makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
	    
	    labDesc = new SBTLabel(txtDesc.getName());
	    labDesc.setHorizontalAlignment(SBTLabel.RIGHT);
	    makeLabeledField(mainPanel, labDesc, gridbag, c);
	    
	    makeLabeledField(mainPanel, txtDesc, gridbag, c);

	    c.gridwidth = 1;
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);

	    c.gridwidth = 1;
	    makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
	    
	    labStartTime = new SBTLabel(dfStartTime.getName());
	    labStartTime.setHorizontalAlignment(SBTLabel.RIGHT);
	    makeLabeledField(mainPanel, labStartTime, gridbag, c);
	    
	    makeLabeledField(mainPanel, dfStartTime, gridbag, c);
	    
	    c.gridwidth = 1;
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);

	    c.gridwidth = 1;
	    makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
	    
	    labEndTime = new SBTLabel(dfEndTime.getName());
	    labEndTime.setHorizontalAlignment(SBTLabel.RIGHT);
	    makeLabeledField(mainPanel, labEndTime, gridbag, c);
	    
	    makeLabeledField(mainPanel, dfEndTime, gridbag, c);
	    
	    c.gridwidth = 1;
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
	    
	    c.gridwidth = 1;    
	    makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);

	    // Save row: two empty cells put the button in the input column, and 100-pixel side insets
	    // narrow it inside that cell.
	    makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
	    
	    c.insets = new Insets(1, 100, 1, 100);
	    makeLabeledField(mainPanel, btnSave, gridbag, c);
	    
	    c.gridwidth = 1;
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
	    
	    /*****************第一步结束**********************/
	    
		c.gridwidth = 1;    
		// Insets go back to 2 pixels so the Save row's 100-pixel padding does not leak into step
		// two.
		c.insets = new Insets(1, 2, 1, 2);
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
		
	    c.gridwidth = 2;
	    /*****************第二步***********************/
	    makeLabeledField(mainPanel, labSecond, gridbag, c);
	    c.gridwidth = 1;
	    
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
	    
	    c.gridwidth = 1;
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);

		c.insets = new Insets(1, 2, 1, 2);
	    // Add product and, below, Series price sit in the input column using the same
	    // two-empty-cells pattern.
	    makeLabeledField(mainPanel, btnAddProduct, gridbag, c);
	    c.gridwidth = 1;
	    
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
	    
	    c.gridwidth = 1;
	    makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);

		c.insets = new Insets(1, 2, 1, 2);
		c.gridwidth = 2;
		makeLabeledField(mainPanel, labSecondAnother, gridbag, c);
	    c.gridwidth = 1;
	    
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
	    
	    c.gridwidth = 1;
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);

		c.insets = new Insets(1, 2, 1, 2);
	    makeLabeledField(mainPanel, btnSeriesPrice, gridbag, c);
	    /*****************第二步结束***********************/
	    c.insets = new Insets(1, 2, 1, 2);
	    c.gridwidth =1;

	    c.gridwidth = GridBagConstraints.REMAINDER;
	    makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
	    
	    c.gridwidth = 1;
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
		
		/*****************第三步***********************/
		c.gridwidth = 2;
		c.insets = new Insets(1, 2, 1, 2);
		makeLabeledField(mainPanel, labThird, gridbag, c);
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
	    
	    c.gridwidth = 1;
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
		makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
	    
		c.insets = new Insets(1, 2, 1, 2);
	    // Assign ends step three, followed by a closing cell.
	    makeLabeledField(mainPanel, btnAssign, gridbag, c);
	    
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
	    /*****************第三步结束********************/

	    c.gridwidth = GridBagConstraints.REMAINDER;
	    // The inherited button panel takes the whole last row.
	    makeLabeledField(mainPanel, getButtonPanel(), gridbag, c);
	    return mainPanel;
    }

    @Override
    protected String getBorderTitle() {
        return " 客户价格管理 ";
    }
    
    
    /**
     * Empties all inputs, including both dates set to null, and makes them editable again. Button
     * states are left as they are.
     */
    public void clear(){
    	txtName.setText("");
    	txtDesc.setText("");
    	dfStartTime.setDate(null);
    	dfEndTime.setDate(null);
    	txtName.setEditable(true);
    	txtDesc.setEditable(true);
    	dfEndTime.setEnabled(true);
    	dfStartTime.setEnabled(true);
    }

    public void setCustomerPrice(DyCustomerPrice customerPrice){
    	// An identity check: passing the same object again does nothing, even if its content
    	// changed, so fields and buttons are not refreshed. Passing null first returns here;
    	// passing null later throws at getIsOrigined.
    	if (currentCustomerPrice == customerPrice){
    		return;
    	}
        currentCustomerPrice = customerPrice;
        /**
         * 新建的客户价格（键值为负）清空输入框，否则显示其内容
         */
        boolean isOrigined = currentCustomerPrice.getIsOrigined();
        // Example: an origined record with key -1 clears the form and enables Save. A key of 0 or
        // more, or a record that is not origined, fills the fields read-only.
        if( isOrigined && currentCustomerPrice.getKey().getValue()<0 ){
        	clear();
        	btnSave.setEnabled(true);
        }
        else{
            txtName.setText(currentCustomerPrice.getCustomerPriceName());
            txtDesc.setText(currentCustomerPrice.getCustomerPriceDesc());
            dfStartTime.setDate(currentCustomerPrice.getCustomerPriceStartTime());
            dfEndTime.setDate(currentCustomerPrice.getCustomerPriceEndTime());
            
        	txtName.setEditable(false);
        	txtDesc.setEditable(false);
        	dfEndTime.setEnabled(false);
        	dfStartTime.setEnabled(false);
        	
        	boolean isAgree = currentCustomerPrice.getIsAgree();
        	boolean isRefuse = currentCustomerPrice.getIsRefuse();
        	// Agree wins if both flags are true; refuse applies only when agree is false;
        	// otherwise the never-decided state is set.
        	if(isAgree)
        		((ClientPriceToolBarPanel)CustomerPriceContainer.getInstance().getToolBarPanel()).setButtonIsAgree();
        	else if(isRefuse)
        		((ClientPriceToolBarPanel)CustomerPriceContainer.getInstance().getToolBarPanel()).setButtonIsRefuse();
        	else 
        		((ClientPriceToolBarPanel)CustomerPriceContainer.getInstance().getToolBarPanel()).setButtonNever();
        	
        	// These states are read after the setButton call above has updated the tool bar, so
        	// that call must come first.
        	btnSave.setEnabled( ((ClientPriceToolBarPanel)CustomerPriceContainer.getInstance().getToolBarPanel()).getBtnSaveState() );
			btnAssign.setEnabled( ((ClientPriceToolBarPanel)CustomerPriceContainer.getInstance().getToolBarPanel()).getBtnAssignState() );
        }
    }
    
	/**
	 * Returns the first failing message, checking name, then start date, then end date, or null
	 * when all pass. The description may be blank.
	 */
	public String validateInputFields(){
		String customerPriceName = txtName.getText();
		if (GF.isBlank(customerPriceName))
			return "客户价格不能为空!";
		Date theStartDate = dfStartTime.getDate();
		if (GF.isBlank(theStartDate))
			return "开始时间不能为空!";
		Date theEndDate = dfEndTime.getDate();
		if (GF.isBlank(theEndDate))
			return "结束时间不能为空!";
		return null;
    }
    
    public void saveToCustomerPrice(DyCustomerPrice customerPrice){
    	customerPrice.setCustomerPriceName(txtName.getText());
    	customerPrice.setCustomerPriceDesc(txtDesc.getText());
    	// Run validateInputFields first: the dates are wrapped in SBTDate without a null check
    	// here.
    	customerPrice.setCustomerPriceStartTime(new SBTDate(dfStartTime.getDate()));
    	customerPrice.setCustomerPriceEndTime(new SBTDate(dfEndTime.getDate()));
    }

    public DyCustomerPrice getCurrentCustomerPrice(){
        return currentCustomerPrice;
    }

    public DyCustomerPrice getNewCustomerPrice(){
        // The first call creates a record; later calls return that same object while getIsOrigined
        // stays true, and a fresh one once it turns false. Its modified time is cleared on every
        // call.
        if (newCustomerPrice == null || !newCustomerPrice.getIsOrigined())
            newCustomerPrice = DyCustomerPrice.getNewInstance();
        newCustomerPrice.setTimeModified(null);
        return newCustomerPrice;
    }

    protected void setTabbedPaneSize(JComponent theComponent_, Dimension theDim_) {
        // Preferred and maximum size are set to the same value, so layouts do not grow the
        // component beyond it.
        theComponent_.setPreferredSize(theDim_);
        theComponent_.setMaximumSize(theDim_);
    }
    
    public void setAgreeValue(boolean b){
    	// Writes straight to the shown record, which must already be set.
    	currentCustomerPrice.setIsAgree(b);
    }
    
    public void setRefuseValue(boolean b){
    	currentCustomerPrice.setIsRefuse(b);
    }
    
    public void setCustomerPriceEdit(){
    	// Unlocks the inputs like clear does but keeps their current values.
    	txtName.setEditable(true);
    	txtDesc.setEditable(true);
    	dfEndTime.setEnabled(true);
    	dfStartTime.setEnabled(true);
    }
    
    public void setCustomerPriceDetail(String customerPriceName,String customerPriceDesc,String startTime,String endTime){
    	txtName.setText(customerPriceName);
    	txtDesc.setText(customerPriceDesc);
    	// Both strings are parsed by GF.convertStringToDate2Secs. Editability and the shown record
    	// are left unchanged.
    	dfStartTime.setDate(GF.convertStringToDate2Secs(startTime));
    	dfEndTime.setDate(GF.convertStringToDate2Secs(endTime));
    }
    
    public void setBtnSave(boolean b){
    	// ClientPriceToolBarPanel.resetEditingPageButtons calls this and setBtnAssign with the
    	// tool bar's own states.
    	btnSave.setEnabled(b);
    }
    
    public void setBtnAddProduct(boolean b){
    	btnAddProduct.setEnabled(b);
    }
    
    public void setBtnAssign(boolean b){
    	btnAssign.setEnabled(b);
    }
    
	public DyCustomerPrice getDyData() {
		// Returns the same record as getCurrentCustomerPrice.
		return currentCustomerPrice;
	}

	public void requestEditFocus() {
		txtName.requestFocus();
	}
}

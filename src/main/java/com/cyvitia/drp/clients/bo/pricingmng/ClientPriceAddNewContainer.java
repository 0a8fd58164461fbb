/*
 * Swing editing page for one client price record, laid out as three numbered steps. init builds
 * the name, description and two date fields, the step labels and four buttons; each button gets
 * its listener from the owning container's CustomerPriceToolBarPanel, so it fires the same action
 * as the toolbar. makeNewEditingPanel places all of them in a GridBagLayout grid padded with empty
 * labels. setClientPrice loads a record into the form: a new record leaves an editable blank form,
 * and a stored one is shown read-only. validateInputFields and then saveToClientPrice write the
 * form back into a record.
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

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.JLabel;

/**
 * Editing page whose displayed record is currentClientPrice; the owning ClientPriceContainer reads
 * and writes it through setClientPrice and saveToClientPrice.
 */
public class ClientPriceAddNewContainer extends DyDataSearchEditingPage<DyClientPrice> {
    /**
     * Cached blank record handed out by getNewClientPrice; it is reused until it stops being
     * origined.
     */
    private DyClientPrice newClientPrice;
    /**
     * Record currently shown in the form; setClientPrice compares against it by identity.
     */
    private DyClientPrice currentClientPrice;
    private SBTLabel labSecond, labFirst, labThird, labSecondAnother;
    private TextInputLine txtName, txtDesc;
    private DateField dfStartTime, dfEndTime;
    private SBTButton btnSave, btnAddProduct, btnAssign, btnSeriesPrice;;

    /**
     * Used both as the component name and, through getName(), as the text of the right-aligned
     * label beside the field.
     */
    private static final String CLIENTPRICE_NAME = "折扣方案名称";
    private static final String CLIENTPRICE_DESC = "折扣方案描述";
    private static final long serialVersionUID = 20071128L;

    public ClientPriceAddNewContainer(ClientPriceContainer container) {
        super(container);
        init();
        setFieldWithLabel(false);
    }

    private void init() { // NO_UCD
        // Both casts require the page to belong to a ClientPriceContainer whose toolbar is a
        // CustomerPriceToolBarPanel and already exists, otherwise a ClassCastException or
        // NullPointerException occurs here.
        CustomerPriceToolBarPanel theToolBarPanel = (CustomerPriceToolBarPanel)((ClientPriceContainer)getDyDataContainer()).getToolBarPanel();
        txtName = new TextInputLine();
        txtName.setName(CLIENTPRICE_NAME);
        txtDesc = new TextInputLine();
        txtDesc.setName(CLIENTPRICE_DESC);
        dfStartTime = new DateField(1);
        // The date field names also become their label text in makeNewEditingPanel.
        dfStartTime.setName("开始时间");
        dfEndTime = new DateField(2);
        dfEndTime.setName("结束时间");

        labThird = new SBTLabel("第三步：请点击下一按钮为此客户价格添加分销商：");
        labSecond = new SBTLabel("第二步：请点击下一按钮为此客户价格添加产品：");
        labSecondAnother = new SBTLabel("        请点击下一按钮为此客户价格系列定价：");
        labFirst = new SBTLabel("第一步：请填写新客户价格信息：");
        btnSave = new SBTButton("保存");
        // The form button reuses the toolbar's listener, so pressing either runs the same save
        // action; the same holds for the three buttons below.
        btnSave.addActionListener(theToolBarPanel.getSaveActionListener());
        btnAddProduct = new SBTButton("添加产品");
        btnAddProduct.addActionListener(theToolBarPanel.getSaaActionListener());
        btnAssign = new SBTButton("设置");
        btnAssign.addActionListener(theToolBarPanel.getAssignActionListener());
        btnSeriesPrice = new SBTButton("系列定价");
        btnSeriesPrice.addActionListener(theToolBarPanel.getSeriesPriceActionListener());
    }

    @Override
    protected SBTClientPanel makeNewEditingPanel() {
        // The grid is built row by row with one constraints object. Each assignment to c.gridwidth
        // stays in effect for every following cell until changed. A cell with REMAINDER closes the
        // current row. For example, the name row is: empty label (width 1), right-aligned label,
        // text field, then an empty REMAINDER label that ends the row.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // Every cell, including the empty spacer labels, stretches with equal weight, so the
        // spacers set the column widths and the margins.
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        SBTClientPanel mainPanel = new SBTClientPanel();
        mainPanel.setLayout(gridbag);

        c.insets = new Insets(1, 2, 1, 2);

        // 第一步
        c.gridwidth = GridBagConstraints.REMAINDER;
        // A blank full-width row acts as a top margin above step one.
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        c.gridwidth = 1;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        // The step-one heading spans three columns, so it can run past the field column.
        c.gridwidth = 3;
        makeLabeledField(mainPanel, labFirst, gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        c.gridwidth = 1;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        c.gridwidth = 1;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        SBTLabel labName = new SBTLabel(txtName.getName());
        labName.setHorizontalAlignment(JLabel.RIGHT);
        makeLabeledField(mainPanel, labName, gridbag, c);
        makeLabeledField(mainPanel, txtName, gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        c.gridwidth = 1;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        SBTLabel labDesc = new SBTLabel(txtDesc.getName());
        labDesc.setHorizontalAlignment(JLabel.RIGHT);
        makeLabeledField(mainPanel, labDesc, gridbag, c);
        makeLabeledField(mainPanel, txtDesc, gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        c.gridwidth = 1;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        SBTLabel labStartTime = new SBTLabel(dfStartTime.getName());
        labStartTime.setHorizontalAlignment(JLabel.RIGHT);
        makeLabeledField(mainPanel, labStartTime, gridbag, c);
        makeLabeledField(mainPanel, dfStartTime, gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        c.gridwidth = 1;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        SBTLabel labEndTime = new SBTLabel(dfEndTime.getName());
        labEndTime.setHorizontalAlignment(JLabel.RIGHT);
        makeLabeledField(mainPanel, labEndTime, gridbag, c);
        makeLabeledField(mainPanel, dfEndTime, gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        c.gridwidth = 1;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        makeLabeledField(mainPanel, btnSave, gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);

        // 第二步
        c.gridwidth = 1;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        // Step headings in steps two and three span two columns, which keeps them one column
        // narrower than the step-one heading.
        c.gridwidth = 2;
        c.insets = new Insets(1, 2, 1, 2);
        makeLabeledField(mainPanel, labSecond, gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        c.gridwidth = 1;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        makeLabeledField(mainPanel, btnAddProduct, gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);

        // 第二步 又第二步
        c.gridwidth = 1;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        c.gridwidth = 2;
        makeLabeledField(mainPanel, labSecondAnother, gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        c.gridwidth = 1;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        makeLabeledField(mainPanel, btnSeriesPrice, gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        // 第二步结束

        // 第三步
        c.gridwidth = 1;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        c.gridwidth = 2;
        makeLabeledField(mainPanel, labThird, gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        c.gridwidth = 1;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        makeLabeledField(mainPanel, btnAssign, gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        // Trailing blank row separates step three from the base class's button panel.
        c.gridwidth = 1;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeLabeledField(mainPanel, new SBTLabel(), gridbag, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        // The button panel comes from the base class and sits alone in the last full-width row.
        makeLabeledField(mainPanel, this.getButtonPanel(), gridbag, c);

        return mainPanel;
    }

    @Override
    protected String getBorderTitle() {
        return " 终 端 折 扣 管 理 ";
    }

    /**
     * Empties all four inputs and makes them editable again; the Save button is left as it is.
     */
    public void clear() { // NO_UCD
        this.txtName.setText("");
        this.txtDesc.setText("");
        dfStartTime.setDate(null);
        dfEndTime.setDate(null);
        txtName.setEditable(true);
        txtDesc.setEditable(true);
        dfEndTime.setEnabled(true);
        dfStartTime.setEnabled(true);
    }

    /**
     * Precondition: clientPrice must not be null, because its flags are read without a check.
     */
    public void setClientPrice(DyClientPrice clientPrice) {
        // The comparison is by identity, so selecting the same object again leaves the form
        // untouched. A different object with equal content is still reloaded.
        if(currentClientPrice == clientPrice) {
            return;
        }
        currentClientPrice = clientPrice;
        // A record counts as new only when getIsOrigined() is true and its key is below zero. Such
        // a record gets a cleared, editable form with Save enabled. Any other record is displayed
        // read-only.
        if(currentClientPrice.getIsOrigined() && currentClientPrice.getKey().getValue() < 0l) {
            this.clear();
            this.btnSave.setEnabled(true);
        } else {
           this.txtName.setText(currentClientPrice.getClientPriceName());
           this.txtDesc.setText(currentClientPrice.getClientPriceDesc());
           this.dfStartTime.setDate(currentClientPrice.getClientPriceStartTime());
           this.dfEndTime.setDate(currentClientPrice.getClientPriceEndTime());
           this.txtName.setEditable(false);
           this.txtDesc.setEditable(false);
           this.dfEndTime.setEnabled(false);
           this.dfStartTime.setEnabled(false);

           boolean isAgree = currentClientPrice.getIsAgree();
           boolean isRefuse = currentClientPrice.getIsRefuse();
           // The agree flag takes precedence: a record with both flags set is treated as agreed.
           if(isAgree) {
               ((CustomerPriceToolBarPanel) ClientPriceContainer.getInstance().getToolBarPanel()).setButtonIsAgree();
           } else if(isRefuse) {
               ((CustomerPriceToolBarPanel) ClientPriceContainer.getInstance().getToolBarPanel()).setButtonIsRefuse();
           } else {
               ((CustomerPriceToolBarPanel) ClientPriceContainer.getInstance().getToolBarPanel()).setButtonNever();
           }
           // Save and Assign copy the toolbar states set by the branch just above, so that call
           // must come first. The toolbar is reached through the singleton getInstance(), not
           // through getDyDataContainer() as in init.
           this.btnSave.setEnabled(((CustomerPriceToolBarPanel)ClientPriceContainer.getInstance().getToolBarPanel()).getBtnSaveState());
           this.btnAssign.setEnabled(((CustomerPriceToolBarPanel)ClientPriceContainer.getInstance().getToolBarPanel()).getBtnAssignState());
        }
    }

    @Override
    public String validateInputFields() {
        String clientPriceName = this.txtName.getText();
        if(GF.isBlank(clientPriceName)){
            return "终端折扣价格不能为空!";
        }

        Date theStartDate = this.dfStartTime.getDate();
        if(GF.isBlank(theStartDate)){
            return "开始时间不能为空!";
        }

        Date theEndDate = this.dfEndTime.getDate();
        if(GF.isBlank(theEndDate)){
            return "结束时间不能为空!";
        }
        return null;
    }

    /**
     * Copies without any checks, so callers run validateInputFields first; each date is wrapped in
     * a new SBTDate.
     */
    public void saveToClientPrice(DyClientPrice clientPrice) {
        clientPrice.setClientPriceName(this.txtName.getText());
        clientPrice.setClientPriceDesc(this.txtDesc.getText());
        clientPrice.setClientPriceStartTime(new SBTDate(this.dfStartTime.getDate()));
        clientPrice.setClientPriceEndTime(new SBTDate(this.dfEndTime.getDate()));
    }

    public DyClientPrice getCurrentClientPrice() { // NO_UCD
        return currentClientPrice;
    }

    public DyClientPrice getNewClientPrice() { // NO_UCD
        // A blank record is created when none is cached or the cached one is no longer origined.
        // Otherwise the same instance is returned again.
        if(newClientPrice == null || !newClientPrice.getIsOrigined() ) {
            newClientPrice = DyClientPrice.getNewInstance();
        }
        // The modification time is cleared on every call, including when the cached instance is
        // reused.
        newClientPrice.setTimeModified(null);
        return newClientPrice;
    }

    /**
     * Only sets the flag on the current record; the form and toolbar are not refreshed. Fails if
     * no record has been set.
     */
    public void setAgreeValue(boolean agree) { // NO_UCD
        currentClientPrice.setIsAgree(agree);
    }

    public void setRefuseValue(boolean refuse) { // NO_UCD
        currentClientPrice.setIsRefuse(refuse);
    }
    /**
     * Unlike clear, this re-enables the inputs without emptying them.
     */
    public void setClientPriceEdit(){
        txtName.setEditable(true);
        txtDesc.setEditable(true);
        dfEndTime.setEnabled(true);
        dfStartTime.setEnabled(true);
    }
    /**
     * The dates arrive as text and are parsed with GF.convertStringToDate2Secs.
     * ClientPriceContainer.editCustomerPrice fills this from the selected table row.
     */
    public void setClientPriceDetail(String clientPriceName , String clientPriceDesc ,
            String startTime , String endTime){
        txtName.setText(clientPriceName);
        txtDesc.setText(clientPriceDesc);
        dfStartTime.setDate(GF.convertStringToDate2Secs(startTime));
        dfEndTime.setDate(GF.convertStringToDate2Secs(endTime));
    }

    public void setBtnSave(boolean enabled) { // NO_UCD
        btnSave.setEnabled(enabled);
    }

    public void setBtnAddProduct(boolean enabled) { // NO_UCD
        btnAddProduct.setEnabled(enabled);
    }

    public void setBtnAssign(boolean enabled) { // NO_UCD
        btnAssign.setEnabled(enabled);
    }
    @Override
    public DyClientPrice getDyData() {
        return currentClientPrice;
    }

    @Override
    public void requestEditFocus() {
        txtName.requestFocus();
    }
}

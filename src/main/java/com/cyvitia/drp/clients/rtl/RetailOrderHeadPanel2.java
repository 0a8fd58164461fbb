/*
 * Builds and drives the header area of a retail sale entry screen: product number or barcode
 * entry, colour, size, stock and quantity, discount, payable and received amounts, plus a red
 * totals row. It extends RetailOrderHeadPanel and creates almost every widget lazily in a getter
 * override, so a widget exists from the first time anything asks for it. constructEditFieldPanel
 * lays them out with a base-information grid on top, the input grid in the centre and the totals
 * grid at the bottom. Header values are read from the OrderRetail held by the parent
 * RetailOrderContainer in setOtherRetailHeadData, and saveData writes the payment fields back. The
 * panel also listens to the shared inventory reading queue for asynchronous stock results, and to
 * its two radio buttons, whose barcode-or-product-number choice is kept as a LoginInfo parameter
 * and decides how the input grid is rebuilt.
 */
package com.cyvitia.drp.clients.rtl;

import com.pack.utils.scheduler.AsyncInterface;
import com.pack.utils.scheduler.DataProcessedEvent;
import com.pack.utils.scheduler.DataProcessedListener;
import com.cyvitia.common.client.utils.ErrorMesgCarrier;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTMainPagePane;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.ASyncLabel;
import com.cyvitia.common.component.AmountInputLine;
import com.cyvitia.common.component.AmountInputLinePositive;
import com.cyvitia.common.component.AmountLabel;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.ComboBoxBeanKey;
import com.cyvitia.common.component.ComboBoxByCompanyBeanKey;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.DefaultComboBoxListener;
import com.cyvitia.common.component.EmployeeCombox;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.QtyInputLine;
import com.cyvitia.common.component.QtyLabel;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTRadioButton;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.SBTSelectionItemLabel;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.UserSelectionItemLabel;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyMember;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.InventoryBean;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.ProductColorSet;
import com.cyvitia.common.dydata.ProductSizeSet;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.sbttable.SBTTextField;
import com.cyvitia.drp.clients.bo.JXCApplication;
import com.cyvitia.drp.clients.bo.MemberInfoButton;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.OrderHeaderPanel;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.bo.SearchProductWindow;
import com.cyvitia.drp.clients.components.ProductNOComboBox;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.discount.ClientDiscountPrice;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * 订单头界面board.
 */
public class RetailOrderHeadPanel2 extends RetailOrderHeadPanel implements
        DataProcessedListener, ItemListener {

    /**
     * Owning container. It supplies the order, the item table, the shared key and focus listeners
     * and the split divider position, so most getters depend on it being assigned in the
     * constructor.
     */
    private RetailOrderContainer myParentContainer;

    private QtyLabel totalQtyTxt;// 总数量（新）
    private AmountLabel merchandiseAmountTxt;// 商品金额（新）

    private AmountLabel savingTxt;// 优惠金额

    private AmountInputLine realReceivedAmountTxt;// 应收款（应付款）
    private SBTComboBox paymentWayTxt;// 付款方式
    private AmountInputLine paymentAmountTxt;// 实收款
    private AmountLabel backTxt;// 找零（新）
    /**
     * Shows the total amount; setRealReceiveAmount fills it from the payable amount, formatted
     * with two decimals.
     */
    private AmountLabel realReceiveTxt;
    private SBTComboBox retailType;// 零售类型


    /**
     * Copies used as uneditable header components. Each getter creates its copy once and seeds it
     * with the text its source label had at that moment.
     */
    private SBTSelectionItemLabel sale_id_label;
    private QtyLabel totalQtyTxtLabel;
    private AmountLabel merchandiseAmountTxtLabel;

    private AmountLabel savingTxtLabel;

    private AmountLabel backTxtLabel;
    private AmountLabel realReceiveLabel;


    /**
     * The two radio buttons are put in one ButtonGroup by constructComponent, so selecting one
     * deselects the other; their state feeds barcodeFlag.
     */
    private SBTRadioButton<OrderFashion> productNoLab;

    private SBTRadioButton<OrderFashion> barCodeLab;
    private SBTLabel storeCodeTxt;// 店面编号
    private SBTLabel storeNameTxt;// 店面名称
    private UserSelectionItemLabel accountManTxt;// 收银员
    private EmployeeCombox leadManCmb;// 导购员
    private ProductNOComboBox productNoCombox; // 货号
    private TextInputLine cardNoTxt;
    private QtyInputLine firstQtyTxt;// 首行的数量
    private ASyncLabel invQtyTxt;// 首行的库存数量的显示

    private AmountInputLine dicountSetTxt;

    private TextInputLine barcodeTxt; // 条形码
    /**
     * Decides which branch getTheMainInputPanel builds. It is refreshed from the barcode button in
     * toggerBarCodeAndProductNo and itemStateChanged.
     */
    private boolean barcodeFlag = true;// 是否选择条形码输入，true:条形是否选中;false:货号是否选中

    private SBTClientPanel prdAndRadioNamePanel;// "货号"和"条形码"标签Panel

    /**
     * A negative value means no retail time is remembered yet; getLastRetailOrderTime then fills
     * it lazily with the current time.
     */
    private transient long lastRetailOrderTime = -1;

    /**
     * One amount-change listener shared by the shipping-charge and payable fields, created on
     * first use by getAmountChangedListner.
     */
    private RetailOrderHeadAmountChangeListener listener;

    /**
     * Parameter key under which the barcode choice is stored in LoginInfo as the text "true" or
     * "false".
     */
    private final String BARCODELABISSELECTED = "BARCODELABISSELECTED";

    /**
     * Assigned by getTheMainInputPanel; makeShapedPanel sets it opaque, so makeShapedPanel must
     * run after the input panel has been built.
     */
    private SBTClientPanel theCenterOpaquePanel;

    /**
     * Built once, on the first getExclusiveComponents call, and reused afterwards.
     */
    private ArrayList<ValueChangedComponent> exclusiveValueChangedComponents;

    /**
     * Created in constructEditFieldPanel; until then resetMainInputFields leaves divider and
     * visibility alone.
     */
    private SBTClientPanel centerPanel;


    private static final long serialVersionUID = 20070126L;

    /**
     * Runs the base constructor first, then stores the container and calls init, so the container
     * field is only set after super returns.
     */
    protected RetailOrderHeadPanel2(RetailOrderContainer myParentContainer_) {
        super(myParentContainer_);
        this.myParentContainer = myParentContainer_;
        init();
    }

    /**
     * Registers this panel with the shared inventory reading queue so dataProcessed receives
     * asynchronous stock results, then groups the radio buttons and restores the saved input mode.
     */
    private void init() {
        // 接收库存查询的异步结果
        InventoryBean.getInventoryReadingQueue().addListener(this);
        constructComponent();
    }

    /**
     * The base behaviour is replaced by a no-op.
     */
    @Override
    protected void resetTargetContainer(SBTMainPagePane theMainPagePane) {
    }

    /**
     * Lazily creates the date field preset to the current date. Its name is used as the label text
     * by makeRetailLabeledField and as the order property key in setHeaderComponentValues.
     */
    @Override
    public DateField getInputOrderDate() {
        if (inputOrderDate == null) {
            inputOrderDate = new DateField(0);
            inputOrderDate.setDate(new SBTDate());
            inputOrderDate.setName("零售时间");
        }
        return inputOrderDate;// 录入日期
    }

    /**
     * Copies amounts from the order into the display. Discount is the standard total minus the
     * merchandise total, and payable is shipping plus merchandise. Example: standard 120, total
     * 100, shipping 10 gives discount 20 and payable 110; a received amount of 150 then shows
     * change 40.00.
     */
    private void setOtherRetailHeadData() {

        final OrderRetail theOrder = this.getOrder();
        Object paymentWay_ = theOrder.getPropertyValue("付款方式");
        final Object paymentAmountString_ = getOrder()
                .getOrderHeaderProperty("实收款");
        // The received amount is kept as a header property and parsed with a parser that keeps a
        // leading minus sign.
        final float paymentAmount_ = GF.parseFloatContainNegative(GF
                .encodeToStr(paymentAmountString_));
        float merchandise_amount /* 商品金额 */= theOrder.getTotalAmount();
        float discountAmount_ /* 优惠金额 */= theOrder.getStandardTotalAmount()
                - merchandise_amount;
        float shippingcharge /* 运费收入 */= theOrder
                .getPropertyFloatValue("运费收入");
        float actual_amount_ = shippingcharge + merchandise_amount;// 应收款

        setTotalQty(getOrder().getTotalQty());
        setMerchandiseAmount(merchandise_amount);
        getPaymentCombox().setSelectedItemByKeyInit(paymentWay_);
        getPaymentAmountInputLine().setValue(paymentAmount_);
        this.getShouldPayAmountInputLine().setValue(actual_amount_);// 应收款
        getSavingTxt().setText(Amount.getDisplay(discountAmount_));
        setBackAmount(paymentAmount_, actual_amount_);
        setRealReceiveAmount(actual_amount_);

    }

    /**
     * Writes back only the payment way and the received amount, both as strings; when there is no
     * order nothing is written.
     */
    @Override
    public void saveData() {
        // 从界面组件读取已更改的数据
        OrderRetail theOrder_ = this.getOrder();// 订单头对象
        if (theOrder_ != null) {
            String paymentWay = GF.encodeToStr(this.getPaymentCombox()
                    .getSelectedItemKey());// 付款方式
            String paymentAmount = getPaymentAmountInputLine().getAmount()
                    .toString();// 实收款
            theOrder_.setProperty("付款方式", paymentWay);
            theOrder_.setProperty("实收款", paymentAmount);

        }

    }

    /**
     * Clears the product entry and every amount field and restores the default payment key "001",
     * the same default getPaymentWayTxt uses.
     */
    @Override
    public void resetMainInputFields() {

        // 重置商品编号/条码
        ProductNOComboBox prdComboBox = this.getProductNoComboBox();
        prdComboBox.setSelectedItemInit(prdComboBox.getBlankItem());

        setMerchandiseAmount((float) 0);// 商品金额
        setTotalQty(0);// 总数量
        // setMerchandiseAmount(0) has just written "0.00"; this overwrites it, so the merchandise
        // field ends up blank rather than zero.
        getMerchandiseAmountTxt().setText("");
        getSavingTxt().setText("");// 优惠金额
        getShouldPayAmountInputLine().setText("");// 应收款
        getTextShpCharges().setText("");// 运费收入
        getTextShpCosts().setText("");// 其它开支
        SBTComboBox paymentWayTxt = getPaymentWayTxt();
        paymentWayTxt.setSelectedItemByKeyInit("001");// 付款方式
        getPaymentAmountInputLine().setText("");// 实收款
        getBackTxt().setText("");// 找零
        getRealReceiveTxt().setText("");// 总金额
        // Once the layout exists, a finished order hides the input area and payable field and
        // moves the divider to 150; an open order shows them with the divider at 300.
        if (centerPanel != null) {
            // 已完成的单据隐藏输入区
            DyData theData = getDyData();
            boolean isFinished = theData.getIsFinished();
            if (isFinished) {

                myParentContainer.setDividerLocation(150);
            } else {
                myParentContainer.setDividerLocation(300);
            }
            centerPanel.setVisible(!isFinished);
            getShouldPayAmountInputLine().setVisible(!isFinished);
        }
    }

    /**
     * Maps the base-class benefit accessor onto the saving label; the two getters that follow are
     * plain aliases too.
     */
    @Override
    public SBTLabel getBenefitTxt() {
        return getSavingTxt();// 优惠金额/
    }

    @Override
    public SBTComboBox getPaymentCombox() {
        return getPaymentWayTxt();
    }

    @Override
    public AmountInputLine getPaymentAmountTxt() {
        return getPaymentAmountInputLine();
    }

    @Override
    protected ASyncLabel getInvQtyTxt() {
        if (invQtyTxt == null) {
            invQtyTxt = new ASyncLabel(null);
            invQtyTxt.setName("库存数量");
        }
        return invQtyTxt;
    }

    /**
     * A positive-only amount input whose editing permission comes from the RetailOrderDiscount
     * function group of the current user.
     */
    @Override
    protected TextInputLine getDiscountSetTxt() {
        if (dicountSetTxt == null) {
            dicountSetTxt = new AmountInputLinePositive();
            dicountSetTxt.setName("折扣");
            // limit the permission
            dicountSetTxt.setPermission(SBTCtapi
                    .getUserFuncGrpPerms(FunctionGroup.RetailOrderDiscount));
        }
        return dicountSetTxt;
    }

    @Override
    protected SBTLabel getStoreCodeTxt() {// 店面编号
        if (storeCodeTxt == null) {
            storeCodeTxt = new SBTPrompt();
            storeCodeTxt.setHorizontalAlignment(SwingConstants.LEFT);
        }
        return storeCodeTxt;
    }

    @Override
    protected SBTLabel getStoreNameTxt() {// 店面名称
        if (storeNameTxt == null) {
            storeNameTxt = new UserSelectionItemLabel();
            storeNameTxt.setHorizontalAlignment(SwingConstants.LEFT);
            storeNameTxt.setName("店面名称");
        }

        return storeNameTxt;
    }

    /**
     * Holds the payable field, the first-quantity field and both radio buttons. The first two are
     * read straight from their fields rather than through their lazy getters, so those getters
     * must have run before the first call.
     */
    @Override
    public ArrayList<ValueChangedComponent> getExclusiveComponents() {
        if (exclusiveValueChangedComponents == null) {
            exclusiveValueChangedComponents = new ArrayList<ValueChangedComponent>(
                    4);
            exclusiveValueChangedComponents.add(realReceivedAmountTxt);
            exclusiveValueChangedComponents.add(firstQtyTxt);
            exclusiveValueChangedComponents.add(getBarCodeLab());
            exclusiveValueChangedComponents.add(getProductNoLab());
        }
        return exclusiveValueChangedComponents;
    }

    @Override
    protected UserSelectionItemLabel getDisplayOperatorLabel() {
        if (accountManTxt == null) {
            accountManTxt = new UserSelectionItemLabel();
            accountManTxt.setName("收银员");
        }
        return accountManTxt;
    }

    /**
     * Employee list scoped to the logged-in company user.
     */
    @Override
    protected EmployeeCombox getLeadManCmb() {
        if (leadManCmb == null) {
            leadManCmb = EmployeeCombox.getEmployeeCombox(SBTCtapi
                    .getLoginCompanyUserID());
            leadManCmb.setName("导购员");
        }
        return leadManCmb;
    }

    /**
     * In the fashion system a plain combo box is created; otherwise it is made as a cell editor
     * bound to the item table. It starts on its blank item and gets a listener for selection and
     * mouse clicks.
     */
    @Override
    protected ProductNOComboBox getProductNoComboBox() {
        if (productNoCombox == null) {
            if (JXCApplication.isFashionSystem()) {
                productNoCombox = new ProductNOComboBox();
            } else {
                productNoCombox = ProductNOComboBox
                        .MakeProductNoCellEditor(myParentContainer.getItemTable());
            }
            productNoCombox.setName("货号");
            productNoCombox.setPrototypeDisplayStringValue("货号");
            productNoCombox.setSelectedItemInit(productNoCombox.getBlankItem());
            productNoCombox.installListeners(new DefaultComboBoxListener(
                    productNoCombox) {
                // Resolves the chosen product through doSelectProductNoItem. Any collected error
                // text is shown in a modal dialog and false is returned; otherwise true.
                @Override
                public boolean itemStateChanged2(ItemEvent e) {

                    ProductNOComboBox productNoTxt = getProductNoComboBox();
                    ErrorMesgCarrier errorMesgCarrier_ = new ErrorMesgCarrier();
                    String productd_no_ = GF.encodeToStr(productNoTxt
                            .getSelectedItem());
                    doSelectProductNoItem(productd_no_, errorMesgCarrier_);
                    boolean rtn;
                    if (errorMesgCarrier_.length() > 0) {
                        FunctionWindow.showDialogAndWait(errorMesgCarrier_
                                .toString());
                        rtn = false;
                    } else {
                        rtn = true;
                    }
                    return rtn;
                }

                // Outside the fashion system, a right click on the editor, with modifiers exactly
                // equal to BUTTON3_MASK, opens the product search window on the item table, lists
                // all products and registers this panel for row-selected events.
                @Override
                public void mouseClicked(MouseEvent e_) {

                    if (JXCApplication.isFashionSystem())
                        return;
                    Object source = e_.getSource();
                    if (source == getProductNoComboBox().getEditor()
                            .getEditorComponent()
                            && e_.getModifiers() == MouseEvent.BUTTON3_MASK) {
                        SearchProductWindow winPrd = SearchProductWindow
                                .getSearchProductWindow();
                        winPrd.setOpenerTable(myParentContainer.getItemTable());
                        winPrd.showAllProducts();// 显示所有产品
                        winPrd.addRowSelectedEventListener(RetailOrderHeadPanel2.this);
                    }
                }

            });
        }
        return productNoCombox;
    }

    /**
     * Member card input; like the quantity and barcode fields it shares the container's default
     * key listener, which needs the order container to be a RetailOrderContainer.
     */
    @Override
    protected TextInputLine getCardNoInputLine() {
        if (cardNoTxt == null) {
            cardNoTxt = new TextInputLine(4);
            cardNoTxt.setName("会员卡号");
            cardNoTxt.addKeyListener(((RetailOrderContainer) getOrderContainer()).getDefaultKeyEventListener());
        }
        return cardNoTxt;
    }

    @Override
    protected QtyInputLine getFirstQtyInputLine() {
        if (firstQtyTxt == null) {
            firstQtyTxt = new QtyInputLine();
            firstQtyTxt.setName("数量");
            firstQtyTxt.showCalcBtn(false);
            firstQtyTxt.addKeyListener(((RetailOrderContainer) getOrderContainer()).getDefaultKeyEventListener());
        }
        return firstQtyTxt;
    }

    /**
     * When online at creation the list is a cached combo box for the retail-type key; offline it
     * is an empty plain combo box. The choice is fixed once created.
     */
    protected SBTComboBox getRetailType() {
        if (retailType == null) {
            // 在线时使用缓存的零售类型
            if (LoginInfo.TheInstance.isOnline)
                retailType = new CacheDataCombobox(
                        SBTCtConstants.comboboxKey.RETAILTYPECOMBOX);
            else
                retailType = new SBTComboBox();
            retailType.setName("业务类型");
        }
        return retailType;
    }

    /**
     * Built by SelectConfig and preset to key "001"; resetMainInputFields restores the same key.
     */
    @Override
    protected SBTComboBox getPaymentWayTxt() {
        if (paymentWayTxt == null) {
            paymentWayTxt = SelectConfig.getPaymentComboBox();
            paymentWayTxt.setSelectedItemByKeyInit("001");// 默认付款方式
            paymentWayTxt.setName("付款方式");
        }
        return paymentWayTxt;
    }

    /**
     * Shipping charge input with the container's focus and key listeners; the shared amount-change
     * listener lets edits trigger recalculation of the other amounts.
     */
    @Override
    public AmountInputLine getTextShpCharges() {
        if (textShpCharges == null) {
            textShpCharges = new AmountInputLine();// 运费收入

         textShpCharges.addFocusListener(myParentContainer.getDefaultFocusEventListener());
            textShpCharges.addKeyListener(myParentContainer.getDefaultKeyEventListener());
            textShpCharges.setText("");
            textShpCharges.addValueChangedListener(this.getAmountChangedListner());

            textShpCharges.setName("运费收入");
        }
        return textShpCharges;
    }

    /**
     * Payable-amount input, stored in realReceivedAmountTxt and labelled by its name. It carries
     * the same listeners as the shipping field.
     */
    @Override
    protected AmountInputLine getShouldPayAmountInputLine() {// 应收款
        if (realReceivedAmountTxt == null) {
            realReceivedAmountTxt = new AmountInputLine();
         realReceivedAmountTxt.addFocusListener(myParentContainer.getDefaultFocusEventListener());
            realReceivedAmountTxt.addKeyListener(myParentContainer.getDefaultKeyEventListener());
            this.realReceivedAmountTxt.addValueChangedListener(this.getAmountChangedListner());
            realReceivedAmountTxt.setName("应付款");
        }
        return realReceivedAmountTxt;
    }

    /**
     * Received-amount input; only the key listener is attached here, no amount-change listener.
     */
    @Override
    protected AmountInputLine getPaymentAmountInputLine() {
        if (paymentAmountTxt == null) {
            paymentAmountTxt = new AmountInputLine();
            paymentAmountTxt.addKeyListener(myParentContainer.getDefaultKeyEventListener());
            paymentAmountTxt.setName("实收款");
        }
        return paymentAmountTxt;
    }

    @Override
    protected SBTLabel getTotalQtyTxt() {
        if (totalQtyTxt == null) {
            totalQtyTxt = new QtyLabel();
            totalQtyTxt.setName("总数量");
        }
        return totalQtyTxt;
    }

    @Override
    protected SBTLabel getMerchandiseAmountTxt() {
        if (merchandiseAmountTxt == null) {
            merchandiseAmountTxt = new AmountLabel();
            merchandiseAmountTxt.setHorizontalAlignment(SwingConstants.LEFT);
            merchandiseAmountTxt.setName("商品金额");
        }
        return merchandiseAmountTxt;
    }

    @Override
    protected SBTLabel getSavingTxt() {
        if (savingTxt == null) {
            savingTxt = new AmountLabel();
            savingTxt.setEditable(false);
            savingTxt.addKeyListener(myParentContainer.getDefaultKeyEventListener());
            savingTxt.setName("优惠金额");
        }
        return savingTxt;
    }

    @Override
    protected SBTLabel getBackTxt() {
        if (backTxt == null) {
            backTxt = new AmountLabel();
            backTxt.setHorizontalAlignment(SwingConstants.LEFT);
            backTxt.setName("找零");
        }
        return backTxt;
    }

    @Override
    protected SBTLabel getRealReceiveTxt() {
        if (realReceiveTxt == null) {
            realReceiveTxt = new AmountLabel();
            realReceiveTxt.setHorizontalAlignment(SwingConstants.LEFT);
            realReceiveTxt.setName("总金额");
        }
        return realReceiveTxt;
    }

    @Override
    public void setTotalQty(float qty_) {
        getTotalQtyTxt().setText(Qty.getDisplay(qty_));
    }

    /**
     * Always shows two decimals, so getMerchandiseAmount reads back a value rounded to what is
     * displayed.
     */
    @Override
    public void setMerchandiseAmount(float amount_) {
        getMerchandiseAmountTxt().setText(
                GF.convertFloat2String(amount_, "0.00"));
    }

    /**
     * A part payment (positive but below the payable amount) shows "0". Otherwise the difference
     * is shown: paying 100 of 80 gives "20.00", while paying 0 of 80 fails the first test and
     * shows "-80.00".
     */
    private void setBackAmount(float payamount_, float actualamount_) {
        if (payamount_ > 0 && payamount_ < actualamount_) {
            getBackTxt().setText("0");
        } else {
            getBackTxt().setText(
                    GF.convertFloat2String((payamount_ - actualamount_),
                            "0.00"));
        }
    }

    private void setRealReceiveAmount(float actualamount_) {
        getRealReceiveTxt().setText(
                GF.convertFloat2String(actualamount_, "0.00"));
    }

    @Override
    public void setSaving(String saving) {
        getSavingTxt().setText(saving);
    }

    @Override
    public void setSaving(float saving) {
        getSavingTxt().setText(GF.convertFloat2String(saving, "0.00"));

    }

    @Override
    public void setRealReceivedAmount(float realReceivedAmount) {
        this.getShouldPayAmountInputLine().setValue(realReceivedAmount);
    }

    @Override
    public void setBack(String back_) {
        this.getBackTxt().setText(back_);
    }

    @Override
    public void setRealReceive(String realReceive) {
        getRealReceiveTxt().setText(realReceive);
    }

    /**
     * Parses the displayed text back rather than reading the order, so it reflects the latest
     * value written to the label.
     */
    @Override
    public float getMerchandiseAmount() {
        return GF.parseFloat(getMerchandiseAmountTxt().getText());
    }

    @Override
    public float getSavingAmount() {
        return GF.parseFloat(getSavingTxt().getText());
    }

    /**
     * Both amount getters narrow the input line's real value to float.
     */
    @Override
    public float getPaymentAmount() {
        return (float) this.getPaymentAmountInputLine().realValue();
    }

    @Override
    public float getRealReceive() {
        return (float) this.getShouldPayAmountInputLine().realValue();
    }

    /**
     * The container's order is cast to OrderRetail; any other order type would throw here.
     */
    @Override
    public OrderRetail getOrder() {
        return (OrderRetail) myParentContainer.getOrder();
    }

    /** 根据应付款设置优惠金额 */
    @Override
    public void setAmountsByTotalAmount(float totalAmount) {
        // Discount is what the merchandise and shipping exceed the given total by. Example:
        // merchandise 100, shipping 10, total 95 gives 15.00.
        SBTLabel savingTxt = getSavingTxt();
        float saving = -(float) (totalAmount - getMerchandiseAmount() - getTextShpCharges()
                .realValue());// 优惠金额
        savingTxt.setText(GF.convertFloat2String(saving, "0.00"));
        savingTxt.validate();
    }

    /**
     * Recomputes payable from the displayed merchandise amount and the current shipping input,
     * e.g. 100 plus 10 gives 110.
     */
    @Override
    public void setsetRealReceivedAmount() {
        AmountInputLine realReceivedTotalTxt = this.getShouldPayAmountInputLine();
        float realReceivedTotal = (float) (getMerchandiseAmount()
                + getTextShpCharges().realValue() );// 应收款
        this.setRealReceivedAmount(realReceivedTotal);
        realReceivedTotalTxt.validate();
    }

    /** 根据商品金额设置其它款项 **/
    @Override
    public void setAmountsByMerchandiseAmount(float merchandiseAmount) {
        // Same sum as above, but the merchandise amount comes from the argument instead of the
        // label.
        AmountInputLine realReceivedTotalTxt = this.getShouldPayAmountInputLine();
        float realReceivedTotal = (float) (merchandiseAmount + getTextShpCharges()
                .realValue() );// 应收款
        setRealReceivedAmount(realReceivedTotal);
        realReceivedTotalTxt.validate();

    }

    /** 根据运费收入设置订单的应付款 */
    @Override
    public void setAmountsByShippingCharge(float shippingCharge) {
        // 应付款
        AmountInputLine realReceivedTotalTxt = this.getShouldPayAmountInputLine();
        // 应付款 = 运费收入 + 商品金额
        float realRecievedTotal = shippingCharge + getMerchandiseAmount();
        setRealReceivedAmount(realRecievedTotal);
        realReceivedTotalTxt.validate();

    }

    /**
     * Events are ignored while the panel is hidden, and only events whose source is an
     * InventoryBean are handled.
     */
    @Override
    public void dataProcessed(final DataProcessedEvent e_) {
        if (isVisible() == false)
            return;// 页面尚未显示，则不需要进行数据更新
        Object source_ = e_.getSource();
        if (source_ instanceof InventoryBean)
            processInventoryEvent(e_);
    }

    /**
     * Acts only when the bean belongs to the order's inventory user and to the product currently
     * selected. Stage 0 marks it being processed, stage 2 finished; any other stage leaves the
     * status as it is. In every matching case the stock label refreshes its display.
     */
    private void processInventoryEvent(final DataProcessedEvent e_) {

        Object source_ = e_.getSource();
        InventoryBean theInvBean_ = (InventoryBean) source_;

        OrderRetail theOrder_ = this.getOrder();

        if (theOrder_.isSameInventoryUserID(theInvBean_.getKey()) == false)
            return;

        ProductBean theProduct_ = theInvBean_.getProduct();

        if (this.getProductNo().compareTo(theProduct_.getProductNo()) != 0)
            return;

        if (e_.getProcessingStage() == 0) {
            theInvBean_
                    .setAsynStatus(AsyncInterface.AsynStatus.BEING_PROCESSED);
        } else if (e_.getProcessingStage() == 2) {
            theInvBean_
                    .setAsynStatus(AsyncInterface.AsynStatus.FINISHED_PROCESSED);
        }

        this.getInvQtyTxt().resetDisplay();

    }

    /**
     * After the base setup, the cashier is filled from the logged-in company id, the keyboard
     * navigation chain is wired and focus goes to the selected entry mode.
     */
    @Override
    protected void initComponents() {
        super.initComponents();
        setAccountMan(String.valueOf(SBTCtapi.getLoginCompanyUserID()));
        registerFocusComponentOrder();
        setDefaultFocus();
    }

    /**
     * Focuses the barcode or the product number field by whichever radio button is selected; with
     * neither selected nothing is focused.
     */
    @Override
    public void setDefaultFocus() {
        if(this.getBarCodeLab().isSelected()){
            requestBarcodeFocus();
        }
        else if(this.getProductNoLab().isSelected()){
            this.productNoComboxFocus();
        }
    }

    /**
     * Returning null means no separate display-field panel is built.
     */
    @Override
    protected SBTClientPanel constructDisplayFieldPanel() {
        return null;
    }


    /**
     * Wires left/right keyboard moves between header fields. Outside the total system the chain
     * runs product, colour, size, quantity; in the total system product links to discount.
     * Quantity and remarks both link back to the product field, closing each loop.
     */
    @Override
    protected void registerFocusComponentOrder() {
        // 表头 第一个Panel
        if (SBTCtapi.isTotalSystem() == false) {
            SBTCompMovingListener.connectLeftRight(getProductNoComboBox(),
                    getColorTxt());
            SBTCompMovingListener.connectLeftRight(getColorTxt(), getSizeTxt());
            SBTCompMovingListener.connectLeftRight(getSizeTxt(),getFirstQtyTxt());
        } else {
            SBTCompMovingListener.connectLeftRight(getProductNoComboBox(),
                    getDiscountSetTxt());
        }
        SBTCompMovingListener.connectLeftRight(getDiscountSetTxt(),
                getFirstQtyTxt());
        // 表头'数量'之后直接为'货号/条码'框
        SBTCompMovingListener.connectLeftRight(getFirstQtyTxt(),
                getProductNoComboBox());

        // 表头 第二个Panel
        SBTCompMovingListener.connectLeftRight(getPaymentWayTxt(),
                getShouldPayAmountInputLine());
        SBTCompMovingListener.connectLeftRight(getShouldPayAmountInputLine(),
                getPaymentAmountInputLine());
        // 表头 第三个Panel
        if (getStoreNameComponent() instanceof SBTComboBox) {
            SBTCompMovingListener.connectLeftRight(
                    (SBTComboBox) getStoreNameComponent(), getInputOrderDate());
        }
        SBTCompMovingListener.connectLeftRight(getInputOrderDate(),
                getRetailType());
        SBTCompMovingListener.connectLeftRight(getRetailType(),
                getCardNoInputLine());
        SBTCompMovingListener.connectLeftRight(getCardNoInputLine(),
                getLeadManCmb());
        SBTCompMovingListener.connectLeftRight(getLeadManCmb(), getInputDesc());
        SBTCompMovingListener.connectLeftRight(getInputDesc(),
                getProductNoComboBox());

    }

    /**
     * The ButtonGroup keeps the two radio buttons exclusive before the saved mode is restored.
     */
    private void constructComponent() {
        ButtonGroup group = new ButtonGroup();

        group.add(this.getProductNoLab());
        group.add(this.getBarCodeLab());
        toggerBarCodeAndProductNo();
    }

    private SBTRadioButton<OrderFashion> getBarCodeLab() {
        if (barCodeLab == null) {
            barCodeLab = new SBTRadioButton<OrderFashion>(getBarCodeTxt()
                    .getName());
            barCodeLab.addItemListener(this);
        }
        return barCodeLab;
    }

    private SBTRadioButton<?> getProductNoLab() {
        if (productNoLab == null) {
            productNoLab = new SBTRadioButton<OrderFashion>("货号");
            productNoLab.addItemListener(this);
        }
        return productNoLab;
    }

    /**
     * A missing parameter or the text "true" selects barcode mode; any other stored value, such as
     * "false", selects product-number mode. It reads the button fields directly, so
     * constructComponent must have created them first.
     */
    private void toggerBarCodeAndProductNo() {
        String cache = LoginInfo.TheInstance
                .getParameter(BARCODELABISSELECTED);
        if (cache != null && !cache.equals("true"))
            this.productNoLab.setSelected(true);
        else
            barCodeLab.setSelected(true);
        barcodeFlag = this.barCodeLab.isSelected();
    }

    /**
     * Wraps the given panel in a shaped frame with a gradient background and makes the centre
     * input panel opaque.
     */
    @Override
    protected SBTClientPanel makeShapedPanel(SBTClientPanel thePanel_) {
        ShapedPanel shapedPanel = new ShapedPanel(
                thePanel_,
                GF.SYSSET_DOWN_IMAGE.upLeftIcon,
                GF.SYSSET_DOWN_IMAGE.upRightIcon,
                GF.SYSSET_DOWN_IMAGE.upCenterIcon,
                GF.SYSSET_DOWN_IMAGE.downLeftIcon,
                GF.SYSSET_DOWN_IMAGE.downRightIcon,
                GF.SYSSET_DOWN_IMAGE.downCenterIcon,
                GF.SYSSET_DOWN_IMAGE.centerLeftIcon,
                GF.SYSSET_DOWN_IMAGE.centerRightIcon
                );
        shapedPanel.setGradualColor(GF.UI.COLOR_SYSSET_DOWN_BEGAIN,
                GF.UI.COLOR_SYSSET_DOWN_END);
        theCenterOpaquePanel.setOpaque(true);
        return shapedPanel;
    }

    /**
     * Stacks three parts: the base-information grid on top, the centre panel holding the input
     * grid, and the totals grid at the bottom.
     */
    @Override
    protected SBTClientPanel constructEditFieldPanel() {
        SBTClientPanel theHeaderMainPanel = new SBTClientPanel();
        theHeaderMainPanel.setLayout(new BorderLayout());
        // 创建中间Panel（包括收付账和会员信息）
        centerPanel = new SBTClientPanel();
        centerPanel.setLayout(new BorderLayout());
        centerPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 30, 10));
        SBTClientPanel theMainInputPanel = getTheMainInputPanel();
        // On screens at least 1024 pixels wide the input grid gets the large bold font.
        if (SBTUIManager.getScreenWidth() >= 1024) {

            this.setComponentText(theMainInputPanel);
        }
        centerPanel.add(theMainInputPanel, BorderLayout.CENTER);//收付账面板
        // 作为整个panel的中心主体
        theHeaderMainPanel.add(getTheBaseInfoPanel(), BorderLayout.NORTH);
        theHeaderMainPanel.add(centerPanel, BorderLayout.CENTER);
        theHeaderMainPanel.add(getSouthPanel(), BorderLayout.SOUTH);
        return theHeaderMainPanel;
    }

    /**
     * Walks every child container of the input panel, sets the large bold client font on each, and
     * also gives radio buttons the client font colour.
     */
    private void setComponentText(JComponent userContainer) {
        userContainer.setOpaque(false);
        ArrayList<Container> allMyContainers = new ArrayList<Container>();
        SBTUIManager.getAllMyChildContainer(userContainer, allMyContainers);
        for (int i = 0; i < allMyContainers.size(); i++) {
            JComponent component = (JComponent) allMyContainers.get(i);
            component.setFont(GF.UI.SBT_CLIENT_FONT_20_BLOD);
            if (component instanceof SBTRadioButton) {
                component.setForeground(GF.UI.SBT_CLIENT_FONT_COLOR);
            }

        }
    }

    /**
     * Creates a fresh input grid each call. Barcode mode adds the barcode row and a one-cell
     * filler; product mode adds the product combo, colour and size in the fashion industry, and a
     * REMAINDER filler that ends the row. Stock, quantity, payable and received follow, with
     * fillers closing rows.
     */
    private SBTClientPanel getTheMainInputPanel() {
        GridBagLayout gbl = new GridBagLayout();
        theCenterOpaquePanel = makeCenterBackgroundPanel();
        theCenterOpaquePanel.setPreferredSize(new Dimension(400, 300));
        SBTClientPanel mainInputPanel = new SBTClientPanel();
        mainInputPanel.setOpaque(false);// 透明
        mainInputPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 20, 20));
        mainInputPanel.setLayout(gbl);
        theCenterOpaquePanel.add(mainInputPanel, BorderLayout.CENTER);

        if (barcodeFlag) {

            this.getPrdNoRadioPanel(mainInputPanel, this.getBarCodeTxt(), gbl,
                    1);
            // This filler is only one cell wide, so in barcode mode the stock and quantity fields
            // continue on the same grid row.
            makeField(mainInputPanel, new SBTLabel(), gbl,
                    1);
        } else {
            // 货号
            this.getPrdNoRadioPanel(mainInputPanel, this.getProductNoComboBox(),
                    gbl, 1);
            if (JXCApplication.getTheApplicationFunctions()
                    .getApplyingIndustry()
                    .equals("TYPE_FASHION")) {
                // 颜色
                this.makeRetailLabeledField(mainInputPanel,
                        this.getColorComboBox(), gbl,
                        1);

                // 尺码
                this.makeRetailLabeledField(mainInputPanel,
                        this.getSizeComboBox(), gbl,
                        1);

            }
            makeField(mainInputPanel, new SBTLabel(), gbl,
                    GridBagConstraints.REMAINDER);

        }
        // 库存数量
        this.makeRetailLabeledField(mainInputPanel, this.getInvQtyTxt(), gbl,
                1);
        this.makeRetailLabeledField(mainInputPanel, this.getFirstQtyInputLine(),
                gbl, 1);

        makeField(mainInputPanel, new SBTLabel(), gbl, GridBagConstraints.REMAINDER);

        // 应付款
        this.makeRetailLabeledField(mainInputPanel, this.getShouldPayAmountInputLine(),
                gbl, 1);
        // 实收款
        this.makeRetailLabeledField(mainInputPanel, this.getPaymentAmountInputLine(),
                gbl, 1);

        makeField(mainInputPanel, new SBTLabel(), gbl, GridBagConstraints.REMAINDER);
        return theCenterOpaquePanel;
    }

    /**
     * Uses the field's own name as the label text.
     */
    @Override
    protected void makeRetailLabeledField(Container theContainer_,
            JComponent theField_, GridBagLayout gridbag_, int gridwidth) {
        makeRetailLabeledField(theContainer_, theField_.getName(), theField_,
                gridbag_, gridwidth);
    }

    /**
     * Adds a prompt, marked required when the field reports so, then the field itself, each
     * spanning gridwidth cells.
     */
    protected void makeRetailLabeledField(Container theContainer_,
            String fieldLabel, JComponent theField_, GridBagLayout gridbag_,
            int gridwidth) {
        SBTPrompt label = new SBTPrompt(fieldLabel);
        if (theField_ instanceof ValueChangedComponent) {
            ValueChangedComponent v = (ValueChangedComponent) theField_;
            label.setRequired(v.isRequired());
        }
        SBTClientPanel labeledPanel = new SBTClientPanel();
        labeledPanel.setLayout(new BorderLayout());
        labeledPanel.add(label, BorderLayout.CENTER);

        SBTClientPanel fieldPanel = new SBTClientPanel();
        fieldPanel.setLayout(new BorderLayout());
        fieldPanel.add(theField_, BorderLayout.CENTER);

        // 输入面板
        this.makeField(theContainer_, labeledPanel, gridbag_,
                gridwidth);
        this.makeField(theContainer_, theField_, gridbag_,
                gridwidth);
    }

    /**
     * Lays out four red label and value pairs (total quantity, total amount, merchandise amount,
     * saving), then a REMAINDER filler ends the row. The GridBagLayout replaces the BorderLayout
     * set just before.
     */
    private SBTClientPanel getSouthPanel() {

        SBTClientPanel theSouthPanel = new SBTClientPanel();
        theSouthPanel.setOpaque(false);
        theSouthPanel.removeAll();
        theSouthPanel.setLayout(new BorderLayout());

        // 下方数据Panel
        GridBagLayout gbl = new GridBagLayout();

        theSouthPanel.setLayout(gbl);

        // 数据panel的数量和总金额
        this.makeLabeledFieldRed(theSouthPanel, getTotalQtyTxt(), gbl,
                1);

        this.makeLabeledFieldRed(theSouthPanel, getRealReceiveTxt(), gbl,
                1);
        this.makeLabeledFieldRed(theSouthPanel, getMerchandiseAmountTxt(),
                gbl, 1);

        this.makeLabeledFieldRed(theSouthPanel, getSavingTxt(), gbl,
                1);
        makeField(theSouthPanel, new SBTLabel(), gbl,
                GridBagConstraints.REMAINDER);
        return theSouthPanel;

    }

    /**
     * The field's own font and colour are changed too, so these labels stay red and bold in a
     * fixed 20-point font wherever else they appear.
     */
    protected void makeLabeledFieldRed(Container theContainer_,
            JComponent theField_, GridBagLayout gridbag_, int gridwidth) {
        Font font = new Font("宋体", Font.BOLD, 20);
        SBTPrompt label = new SBTPrompt(theField_.getName());
        label.setFont(font);
        label.setForeground(Color.red);
        theField_.setFont(font);
        theField_.setForeground(Color.red);

        if (theField_ instanceof ValueChangedComponent) {
            ValueChangedComponent v = (ValueChangedComponent) theField_;
            label.setRequired(v.isRequired());
        }
        this.makeField(theContainer_, label, gridbag_,
                gridwidth);
        this.makeField(theContainer_, theField_, gridbag_,
                gridwidth);
    }

    /**
     * Returns the default shaped wrapper around a BorderLayout panel rather than the inner panel.
     */
    private SBTClientPanel makeCenterBackgroundPanel() {
        SBTClientPanel centerBackgroundPanel = new SBTClientPanel();
        centerBackgroundPanel.setLayout(new BorderLayout());
        ShapedPanel sp = SBTUIManager.getDefaultContentShapedPanel(centerBackgroundPanel);
        return sp;
    }

    /**
     * Puts the shared radio-name panel and the given input, wrapped to keep row spacing even, into
     * the grid, each spanning gridwidth.
     */
    private SBTClientPanel getPrdNoRadioPanel(SBTClientPanel panel,
            JComponent component_, GridBagLayout gbl, int gridwidth) {

        SBTClientPanel prdNoRadioPanel = new SBTClientPanel();
        prdNoRadioPanel.setOpaque(false);
        prdNoRadioPanel.setLayout(new GridLayout(1, 2));
        // 把"货号：和货号文本框和按钮放置同一个左对齐的Panel中，否则行与行之间的间距不一致
        SBTClientPanel theAlignCenterPanel = new SBTClientPanel();
        theAlignCenterPanel.setOpaque(false);
        theAlignCenterPanel.setLayout(new BorderLayout());
        theAlignCenterPanel.add(component_, BorderLayout.CENTER);

        this.makeField(panel, this.getPrdAndBarRadioName(), gbl, gridwidth);
        this.makeField(panel, theAlignCenterPanel, gbl, gridwidth);
        return prdNoRadioPanel;
    }

    /**
     * Cached panel showing the product number radio, a slash and the barcode radio. Being cached,
     * each grid rebuild re-adds the same component, which Swing moves out of its previous parent.
     */
    @Override
    protected SBTClientPanel getPrdAndBarRadioName() {
        if (prdAndRadioNamePanel == null) {
            prdAndRadioNamePanel = new SBTClientPanel();
            prdAndRadioNamePanel.setOpaque(false);
            prdAndRadioNamePanel.add(this
                    .getAlignRightPanel(this.getProductNoLab()));
            prdAndRadioNamePanel.add(new SBTLabel("/"));
            prdAndRadioNamePanel.add(this.getAlignRightPanel(this
                    .getBarCodeLab()));
        }
        return prdAndRadioNamePanel;
    }

    /**
     * Despite the name, each button sits in a left-aligned FlowLayout.
     */
    private SBTClientPanel getAlignRightPanel(SBTRadioButton<?> radioButton_) {
        SBTClientPanel theAlignRightPanel = new SBTClientPanel();
        theAlignRightPanel.setOpaque(false);
        theAlignRightPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        theAlignRightPanel.add(radioButton_);
        return theAlignRightPanel;
    }

    /**
     * First row: retail date and retail type, closed by a filler. Second row: member card, sales
     * guide and remarks, closed by another filler.
     */
    @Override
    protected SBTClientPanel getTheBaseInfoPanel() {

        GridBagLayout gbl = new GridBagLayout();
        // 第三个Panel,零售日期/零售类型/卡号/导购员/备注
        SBTClientPanel thirdRowPanel = new SBTClientPanel();
        thirdRowPanel.setOpaque(false);
        thirdRowPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 20, 0));
        thirdRowPanel.setLayout(gbl);
        this.makeRetailLabeledField(thirdRowPanel, this.getInputOrderDate(),
                gbl, 1);
        this.makeRetailLabeledField(thirdRowPanel, "零售类型", this.getRetailType(),
                gbl, 1);

        makeField(thirdRowPanel, new SBTLabel(), gbl, GridBagConstraints.REMAINDER);

        // 第四个panel,会员卡号
        this.makeRetailLabeledField(thirdRowPanel, this.getTheCardNoPanel(),
                gbl, 1);
        // 导购员
        this.makeRetailLabeledField(thirdRowPanel, getLeadManCmb(), gbl,
                1);
        // 备注
        this.makeRetailLabeledField(thirdRowPanel, this.getInputDesc(), gbl,
                1);
        this.makeField(thirdRowPanel, new SBTLabel(), gbl, GridBagConstraints.REMAINDER);

        return thirdRowPanel;
    }

    /**
     * Card input with a MemberInfoButton bound to the order; the panel takes the card field's name
     * so the labelled layout shows the right caption.
     */
    protected SBTClientPanel getTheCardNoPanel() {
        SBTClientPanel theCardNoPanel = new SBTClientPanel();
        theCardNoPanel.setOpaque(false);
        theCardNoPanel.setLayout(new BorderLayout());
        TextInputLine cardNoTxt = this.getCardNoInputLine();
        MemberInfoButton cardNoButton = new MemberInfoButton(cardNoTxt,
                this.getDyData());
        theCardNoPanel.add(cardNoTxt, BorderLayout.CENTER);
        theCardNoPanel.add(cardNoButton, BorderLayout.EAST);
        theCardNoPanel.setName(cardNoTxt.getName());
        return theCardNoPanel;
    }

    @Override
    protected JComponent getStoreNameComponent() {
        return this.getStoreNameTxt();
    }

    /**
     * Sets this panel's focus traversal policy on the target container on every add, then adds the
     * component with its constraints.
     */
    @Override
    protected void addCmp(Container con, Component c, GridBagLayout gbl,
            GridBagConstraints gbc) {
        con.setFocusTraversalPolicy(getFocusTraversalPolicy());
        gbl.setConstraints(c, gbc);
        con.add(c);
    }

    /**
     * Adds a prompt carrying the component's name, then the component, both with the same
     * constraints.
     */
    @Override
    protected void addLabeledCmp(Container con, Component c, GridBagLayout gbl,
            GridBagConstraints gbc) {
        SBTPrompt componentPrompt = new SBTPrompt();
        componentPrompt.setText(c.getName());
        addCmp(con, componentPrompt, gbl, gbc);
        addCmp(con, c, gbl, gbc);
    }

    /**
     * When the store name is a label, it is filled with the login company's id and name, and the
     * same item is stored in the order under the label's name before the base defaults run.
     */
    @Override
    protected void setDefaultUnEditableComponentValue() {
        final OrderFashion theOrder_ = this.getDyData();
        // 店面名称
        if (getStoreNameComponent() instanceof UserSelectionItemLabel) {
            int company_id = SBTCtapi.getLoginCompanyUserID();
            final DyUsers theCompany = DyUsers
                    .find(new DyUsersKey(company_id));
            SBTSelectionItem theUserInfo = new SBTSelectionItem(company_id,
                    theCompany.getCompanyName());
            UserSelectionItemLabel theLabel_ = (UserSelectionItemLabel) this
                    .getStoreNameComponent();
            theLabel_.setValue(theUserInfo);
            theOrder_.setPropertyValue(theLabel_.getName(), theUserInfo);
        }
        super.setDefaultUnEditableComponentValue();
    }

    /**
     * A null order is ignored. A member id above zero loads that member's card number. After the
     * retail amounts are loaded, a saved order (key above zero) locks the date; a new order with
     * no date gets the remembered last retail time and stores it in the order.
     */
    @Override
    public void setHeaderComponentValues(final OrderFashion theOrder_) {
        if (theOrder_ == null)
            return;
        // 设置收银员，店面编号，店面名称,单位名称，录入时间
        super.setHeaderComponentValues(theOrder_);
        // 卡号
        String memberid = GF.encodeToStr(getOrder().getOrderHeaderProperty(
                "会员"));
        if (GF.parseInt(memberid) > 0) {
            DyMember member = DyMember.findDyMember(new Key(memberid));
            if (member != null)
                getCardNoInputLine().setText(member.getCardNo());
        }



        // 加载其他零售单属性
        setOtherRetailHeadData();
        DateField retailTimeField = this.getInputOrderDate();// 零售日期
        if (theOrder_.getKey().getValue() > 0) {
            retailTimeField.setEnabled(false);
        } else {
            SBTDate retailTime = retailTimeField.getDate();
            if (retailTime == null || retailTime.getTime() == 0) {
                retailTime = new SBTDate(getLastRetailOrderTime());
                retailTimeField.setDate(retailTime);
                theOrder_.setPropertyValue(retailTimeField.getName(),
                        retailTime);
            }
            retailTimeField.setEnabled(true);
        }

    }

    /**
     * Does nothing when offline or given a blank id. Otherwise the user is looked up and shown as
     * cashier, the user's code goes to the store code label and the login company name to the
     * store name label.
     */
    @Override
    public void setAccountMan(String accountMan_) {

        if (LoginInfo.TheInstance.isOnline == false || GF.isBlank(accountMan_))
            return;
        DyUsers theDyUser = DyUsers.find(new DyUsersKey(accountMan_));
        getDisplayOperatorLabel().setText(theDyUser.getName());/* username */
        getStoreCodeTxt().setText(theDyUser.getCode());// 收银员代码
        getStoreNameTxt().setText(SBTCtapi.getLoginCompanyName());
        return;
    }

    /**
     * The first call without a remembered time stores the current time, so later calls return that
     * same instant until saveLastRetailOrderInfo replaces it.
     */
    private long getLastRetailOrderTime() {

        if (lastRetailOrderTime < 0) {
            lastRetailOrderTime = new Date().getTime();
        }
        return lastRetailOrderTime;
    }

    /**
     * Remembers the date of the order just handled for the next new order; an empty or zero date
     * is replaced by the current time.
     */
    @Override
    public void saveLastRetailOrderInfo() {
        DateField retailTimeField = this.getInputOrderDate();
        SBTDate retailTime = retailTimeField.getDate();
        if (retailTime == null || retailTime.getTime() == 0) {
            lastRetailOrderTime = new Date().getTime();
        } else {
            lastRetailOrderTime = retailTime.getTime();
        }
    }

    /**
     * Shows the login company user id as text.
     */
    @Override
    protected SBTSelectionItemLabel getSale_id_label() {
        if (sale_id_label == null) {
            sale_id_label = new SBTSelectionItemLabel();
            sale_id_label.setName("发货方");
            sale_id_label.setText(Integer.toString(getSalesID()));
        }
        return sale_id_label;
    }

    /**
     * Like the other copy labels below, the text is taken once at creation and is not refreshed by
     * these getters.
     */
    @Override
    protected QtyLabel getTotalQtyTxtLabel() {
        if (totalQtyTxtLabel == null) {

            totalQtyTxtLabel = new QtyLabel();
            totalQtyTxtLabel.setName("总数量");
            totalQtyTxtLabel.setText(getTotalQtyTxt().getText());
        }
        return totalQtyTxtLabel;
    }

    @Override
    protected AmountLabel getMerchandiseAmountTxtLabel() {
        if (merchandiseAmountTxtLabel == null) {
            merchandiseAmountTxtLabel = new AmountLabel();
            merchandiseAmountTxtLabel.setName("商品金额");
            merchandiseAmountTxtLabel.setText(getMerchandiseAmountTxt().getText());
        }
        return merchandiseAmountTxtLabel;
    }

    @Override
    protected AmountLabel getSavingTxtLabel() {

        if (savingTxtLabel == null) {
            savingTxtLabel = new AmountLabel();
            savingTxtLabel.setName("优惠金额");
            savingTxtLabel.setText(getSavingTxt().getText());
        }
        return savingTxtLabel;
    }

    @Override
    protected AmountLabel getBackTxtLabel() {
        if (backTxtLabel == null) {
            backTxtLabel = new AmountLabel();
            backTxtLabel.setName("找零");
            backTxtLabel.setText(getBackTxt().getText());
        }
        return backTxtLabel;
    }

    @Override
    protected AmountLabel getRealReceiveLabel() {
        if (realReceiveLabel == null) {
            realReceiveLabel = new AmountLabel();
            realReceiveLabel.setName("总金额");
            realReceiveLabel.setText(getRealReceiveTxt().getText());
        }
        return realReceiveLabel;
    }

    /**
     * Names the operator, company and order-time labels, collects the uneditable components,
     * including the store label when it is a UserSelectionItemLabel, then fills their default
     * values.
     */
    @Override
    protected void constructHeaderUneditableComponents(ArrayList<ValueChangedComponent> uneditableComponents) {
        getDisplayOperatorLabel().setName("收银员");
        getCompayNameLabel().setName("单位名称");
        getDisplayOrderTimeLabel().setName("制单时间");

        uneditableComponents.add(getDisplayOperatorLabel());
        uneditableComponents.add(getCompayNameLabel());//uneditable component
        uneditableComponents.add(getSale_id_label());
        uneditableComponents.add(getMerchandiseAmountTxtLabel());
        uneditableComponents.add(getSavingTxtLabel());
        uneditableComponents.add(getBackTxtLabel());

        if (getStoreNameComponent() instanceof UserSelectionItemLabel) {
            uneditableComponents
                    .add((UserSelectionItemLabel) getStoreNameComponent());
        }
        this.setDefaultUnEditableComponentValue();
    }

    @Override
    protected int getSalesID() {
        return SBTCtapi.getLoginCompanyUserID();
    }

    /**
     * An unknown product leaves the stock label as it was; otherwise stock for the given colour
     * and size at the order's inventory user is shown.
     */
    public void setProductInvQty(String productNo_, int color_code_id,
            int size_code_id) {

        ProductJxc theProd_ = ProductJxc.findProductBeanByNo(productNo_);// 获取当前产品
        if (theProd_ == null) {
            return;
        }
        getInvQtyTxt().setText(
                String.valueOf(theProd_.getInventoryQty(color_code_id,
                        size_code_id, this.getOrder().getInventoryUserID())));

    }

    /**
     * The entry date moved to its start-of-day time, encoded as a string.
     */
    @Override
    public String getOccurTime() {
        return GF.encodeToStr(GF.formatDateToBeginTime(this.getInputOrderDate()
                .getDate()));
    }

    /**
     * String.valueOf turns a null selection into the text "null".
     */
    @Override
    public String getProductNo() {
        return String.valueOf(getProductNoComboBox().getSelectedItem());
    }

    @Override
    public SBTComboBox getColorTxt() {
        SBTComboBox colorTxt = this.getColorComboBox();
        return colorTxt;
    }

    @Override
    public SBTComboBox getSizeTxt() {
        SBTComboBox sizeTxt = this.getSizeComboBox();
        return sizeTxt;
    }

    @Override
    public QtyInputLine getFirstQtyTxt() {
        return this.getFirstQtyInputLine();
    }

    @Override
    public TextInputLine getCardNoTxt() {
        return this.getCardNoInputLine();
    }

    @Override
    public void refresh() {

        this.resetMainInputFields();
    }

    /**
     * Uses the raw editor text, not the selected item. A known product is synchronised from the
     * server before its colours and sizes are rebuilt; blank or unknown text does nothing.
     */
    @Override
    public void refreshCurrentProduct() {
        Component editor_ = getProductNoComboBox().getEditor()
                .getEditorComponent();
        String productNo_ = ((SBTTextField) editor_).getText();

        if (!GF.isBlank(productNo_)) {
            ProductBean theProd_ = ProductJxc
                    .findProductBeanByNo(productNo_);// 获取当前产品
            if (theProd_ != null) {
                theProd_.synchronizeFromServer();
                this.resetColorAndSize(productNo_);
            }
        }

    }

    /**
     * An unknown product clears the entry instead. Otherwise both combo models are replaced with
     * the product's colour and size items and the stock display is recomputed.
     */
    @Override
    public void resetColorAndSize(String productNo_) {

        final ProductJxc theProd_ = ProductJxc.findProductBeanByNo(productNo_);
        if (theProd_ == null) {
            clearSizeAndColor();
            return;
        }

        final ProductColorSet colorAl_ = theProd_.getColors();
        final ProductSizeSet sizeAl_ = theProd_.getSizes();

        SBTComboBox colorTxt = this.getColorComboBox();
        SBTComboBox sizeTxt = this.getSizeComboBox();

        colorTxt.removeAllItems();
        sizeTxt.removeAllItems();

        // add the new size/color to halstCombox's droplist
        Vector<KeyAccessed.KeyAccessedInterface> colorModel = colorAl_.getCodeSelectionItem();
        colorTxt.setDefaultComboBoxModel(colorModel);

        Vector<KeyAccessed.KeyAccessedInterface> sizeModel = sizeAl_.getCodeSelectionItem();
        sizeTxt.setDefaultComboBoxModel(sizeModel);

        resetInvQty(theProd_);
    }

    @Override
    public void resetInvQty(final ProductJxc theProd_) {
        if (theProd_ == null) {
            clearSizeAndColor();
            return;
        }
        // A key that is not a number (none selected) counts as -1. A negative id means colour or
        // size is not chosen yet, and then the empty NULL_INV_QTY is shown instead of querying stock.
        Object color_key_ = this.getColorComboBox().getSelectedItemKey();
        Object size_key_ = this.getSizeComboBox().getSelectedItemKey();
        int color_id_ = color_key_ instanceof Number ? ((Number) color_key_).intValue() : -1;
        int size_id_ = size_key_ instanceof Number ? ((Number) size_key_).intValue() : -1;

        // Stock is queried for getSalesID, the login company, unlike setProductInvQty which uses
        // the order's inventory user.
        InvQtyRetail theInvQtyRetail_ = null;
        if (color_id_ >= 0 && size_id_ >= 0) {
            int tinventory_user_id_ = getSalesID();
            theInvQtyRetail_ = InvQtyRetail.getInvQty(color_id_, size_id_,
                    theProd_.getKey(), new DyUsersKey(tinventory_user_id_));
        } else {
            theInvQtyRetail_ = InvQtyRetail.NULL_INV_QTY;
        }
        getInvQtyTxt().setValue(theInvQtyRetail_);
    }

    /**
     * Empties colour, size, stock, quantity and discount, resets the product box to blank and
     * gives it focus.
     */
    @Override
    public void clearSizeAndColor() {

        SBTComboBox colorTxt = this.getColorComboBox();
        SBTComboBox sizeTxt = this.getSizeComboBox();
        colorTxt.removeAllItems();
        sizeTxt.removeAllItems();
        this.getInvQtyTxt().setText("");
        this.getFirstQtyInputLine().setValue("");
        this.getDiscountSetTxt().setValue("");

        ProductNOComboBox productNoCombox = getProductNoComboBox();
        productNoCombox.setSelectedItemInit(productNoCombox.getBlankItem());
        productNoCombox.requestFocus();

    }

    @Override
    public void setInventoryQty(InvQtyRetail theInvQty_) {
        this.getInvQtyTxt().setValue(theInvQty_);
    }

    /**
     * With no match, colour and size are reset for the typed number; otherwise the first match is
     * used and the quantity is set to 1.
     */
    @Override
    public void resetProductNoTxt(Vector<ProductBean> theProductRetail,
            String productNO) {

        if (theProductRetail.size() == 0) {
            resetColorAndSize(productNO);
            return;
        }
        resetColorAndSize(theProductRetail.get(0).getProductNo());
        getFirstQtyInputLine().setValue(1);
    }



    /**
     * Deselection events are skipped so each toggle is handled once, by the newly selected button.
     * The choice is saved, the header is rebuilt and refreshed, and in barcode mode the barcode
     * text field gets focus with a visible caret.
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.DESELECTED) {
            return;
        }

        Object source = e.getSource();

        if (source == barCodeLab || source == productNoLab) {

            barcodeFlag = barCodeLab.isSelected();
            LoginInfo.TheInstance.setParameter(BARCODELABISSELECTED,
                    Boolean.toString(barcodeFlag));
            this.setInitComponentStatus(false); // 根据新的设置刷新界面需要重新构造产品货号面板
            this.updateUI();
            if (barcodeFlag) {
                SBTTextField tf = getBarCodeTxt()
                        .getTextField();
                tf.requestFocus();
                tf.getCaret().setVisible(true);
            }
        }
    }

    /**
     * Saves the current mode again and rebuilds the header without changing which button is
     * selected.
     */
    @Override
    public void getButtonAction(ActionEvent e) {

        LoginInfo.TheInstance.setParameter(BARCODELABISSELECTED,
                Boolean.toString(barcodeFlag));
        this.setInitComponentStatus(false); // 根据新的设置刷新界面需要重新构造产品货号面板
        this.updateUI();
    }

    /**
     * A number ending in "-" is a pattern search limited to 20 results: "AB12-" searches, then
     * resets with "AB12". Any other blank-free number is looked up directly: unknown products
     * clear quantity and discount, known ones rebuild colour and size and preset quantity 1 with a
     * discount.
     */
    @Override
    void doSelectProductNoItem(String product_no_,
            ErrorMesgCarrier errorMesgCarrier_) {

        if (!GF.isBlank(product_no_)) {

            if (product_no_.endsWith("-")) {
                Vector<ProductBean> product_founds_ = ProductJxc
                        .getDUMMY()
                        .searchProductsByProductNoPattern(
                                product_no_, false, 20, errorMesgCarrier_);
                String real_product_no_ = product_no_.substring(0,
                        product_no_.length() - 1);// 去掉最后的那个-
                this.resetProductNoTxt(product_founds_, real_product_no_);
            } else {
                String defaultQtyStr;// 设置数量
                Object defaultDiscountAmount;// 设置折扣
                final ProductJxc theProd_ = ProductJxc.findProductBeanByNo(product_no_);

                if (theProd_ == null) {
                    defaultQtyStr = "";
                    defaultDiscountAmount = "";
                } else {
                   this.resetColorAndSize(product_no_);
                    defaultQtyStr = "1";// 设置数量默认为 1
                    int loginCompanyUserID = SBTCtapi.getLoginCompanyUserID();

                    ClientDiscountPrice clientDiscountPrice_ = theProd_
                            .getClientDiscount(loginCompanyUserID);

                    // 没有客户折扣时按原价
                    float discount_original_ =
                            clientDiscountPrice_ == null ? 1f: clientDiscountPrice_.getDiscountRate(theProd_);

                    // The sign is dropped and a rate of exactly 1 means no product discount, so
                    // the card discount is used: 0.8 or -0.8 give 0.8, while 1 or a missing client
                    // discount give the card discount.
                    float discount_ = (Math.abs(discount_original_)) == 1 ? myParentContainer
                            .getCardDiscount() : Math.abs(discount_original_);// 设置折扣,如果该产品没有折扣，则设置为整单默认折扣率

                    defaultDiscountAmount = new Amount(discount_);
                }
                this.getFirstQtyInputLine().setText(defaultQtyStr);
                this.getDiscountSetTxt().setValue(defaultDiscountAmount);
            }
        }
    }

    /**
     * Both focus handlers are empty.
     */
    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
    }

    /**
     * Created once with the container's default key listener; its name also titles the barcode
     * radio button.
     */
    @Override
    public TextInputLine getBarCodeTxt() {
        if (barcodeTxt == null) {
            barcodeTxt = new TextInputLine(8);
            barcodeTxt.setName("条形码");
            barcodeTxt.addKeyListener(((RetailOrderContainer) getOrderContainer()).getDefaultKeyEventListener());
        }
        return barcodeTxt;
    }

    /**
     * Selects the barcode radio before focusing the barcode field, so the mode and the focus
     * agree.
     */
    @Override
    public void requestBarcodeFocus() {
        getBarCodeLab().setSelected(true);
        getBarCodeTxt().requestFocusInWindow();
    }

    /**
     * Does nothing if the combo box was never created, unlike requestProductNoFocus, which creates
     * it and selects its radio first.
     */
    @Override
    public void productNoComboxFocus() {
        if(productNoCombox != null)
            this.productNoCombox.requestFocusInWindow();
    }

    @Override
    public void requestProductNoFocus() {
        this.getProductNoLab().setSelected(true);
        this.getProductNoComboBox().requestFocusInWindow();
    }

    @Override
    public void requestRetailTypeFocus() {
        getRetailType().requestFocusInWindow();
    }

    @Override
    public void requestCardNoFocus() {
        getCardNoTxt().requestFocusInWindow();
    }

    @Override
    public void requestSellerFocus() {
        getLeadManCmb().requestFocusInWindow();
    }

    /**
     * Moves the table's input cursor to the quantity column of the selected row, then focuses the
     * header quantity field.
     */
    @Override
    public void requestItemQtyFocus() {

        RetailOrderItemTable itemTbl_ = (RetailOrderItemTable) myParentContainer.getItemTable();
        int col_ = itemTbl_.getColumnIndex(itemTbl_.getQtyTotalName());
        int selectedRow_ = itemTbl_.getSelectedRow();//选中的行号
        itemTbl_.putInputCursorAt(selectedRow_, col_);
        getFirstQtyInputLine().requestFocusInWindow();
    }

    /**
     * Same as requestItemQtyFocus, but for the discount column and the header discount field.
     */
    @Override
    public void requestItemDiscountFocus() {
        RetailOrderItemTable itemTbl_ = (RetailOrderItemTable) myParentContainer.getItemTable();
        int col_ = itemTbl_.getColumnIndex(itemTbl_.getDiscountName());
        int selectedRow_ = itemTbl_.getSelectedRow();
        itemTbl_.putInputCursorAt(selectedRow_, col_);
        getDiscountSetTxt().requestFocusInWindow();
    }

    /** 验证数据是否完整 **/
    @Override
    public void setRequiredComponents(
            ArrayList<ValueChangedComponent> requiredComponents) {
        // The order date is always required; the store name only when it is a combo box.
        requiredComponents.add(getInputOrderDate());
        if (getStoreNameComponent() instanceof SBTComboBox) {
            requiredComponents.add((SBTComboBox) getStoreNameComponent());
        }

    }

    @Override
    protected final RunnableOnce createDataPreparationTask() {

        // Besides the base preloading, this fetches the combobox data for the key held in
        // paymentkey, the retail-type list and the employee list of the login company, so the
        // later combo boxes can fill from it.
        RunnableOnce r = new OrderHeaderPanel.OrderHeadDataPreparationTask() {
            @Override
            protected void downloadData() {
                super.downloadData();
                ComboBoxBeanKey paymentkey = new ComboBoxBeanKey(110);
                ComboboxBean.find(paymentkey);

                ComboBoxBeanKey retailTypeKey = new ComboBoxBeanKey(
                        SBTCtConstants.comboboxKey.RETAILTYPECOMBOX
                                .getIntValue());
                ComboboxBean.find(retailTypeKey);

                ComboBoxByCompanyBeanKey LeadManCmbKey = new ComboBoxByCompanyBeanKey(
                        SBTCtConstants.comboboxKey.EMPLOYEE, SBTCtapi
                        .getLoginCompanyUserID());

                ComboboxBean.find(LeadManCmbKey);

            }
        };

        return r;
    }

    private RetailOrderHeadAmountChangeListener getAmountChangedListner() {
        if(listener == null)
            listener = new RetailOrderHeadAmountChangeListener(this);
        return listener;
    }

    /**
     * Exposes the entry mode most recently read from the barcode radio button.
     */
    @Override
    public boolean getBarcodeFlag() {
        return barcodeFlag;
    }

}

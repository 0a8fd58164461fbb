/*
 * Builds and drives the header of a retail sale order. Most widgets are created lazily by their
 * getters and laid out in three blocks: a base-info row, a main input block (barcode or product
 * number, colour, size, stock, discount, quantity, payment) and a totals row. Order values reach
 * the widgets through setHeaderComponentValues and setOtherRetailHeadData, and saveData writes
 * payment way and received amount back into the order. Choosing a product fills colour and size, a
 * default quantity and a discount, and choosing colour and size looks up stock. Inventory-queue
 * events refresh the stock label, and the barcode/product-number choice is kept as a LoginInfo
 * parameter.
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
import com.cyvitia.common.client.utils.SBTSimplePanel;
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
import com.cyvitia.common.dydata.ColorString;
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
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.sbttable.SBTTextField;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.drp.clients.bo.JSearchProductTable;
import com.cyvitia.drp.clients.bo.JXCApplication;
import com.cyvitia.drp.clients.bo.MemberInfoButton;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.OrderHeaderPanel;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.bo.SearchProductWindow;
import com.cyvitia.drp.clients.components.ProductColorComboBox;
import com.cyvitia.drp.clients.components.ProductNOComboBox;
import com.cyvitia.drp.clients.components.ProductSizeComboBox;
import com.cyvitia.drp.clients.components.RetailOrderTimeDateField;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.discount.ClientDiscountPrice;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class RetailOrderHeadPanel extends OrderHeaderPanel implements
		DataProcessedListener, ItemListener, SearchProductWindow.RowSelectedEventListener {
	/**
	 * Owning retail container. It supplies the order, the item table, shared key and focus
	 * listeners, the card discount and the split-pane divider.
	 */
	private RetailOrderContainer myParentContainer;
	private QtyLabel totalQtyTxt;
	private AmountLabel merchandiseAmountTxt;
	private AmountLabel savingTxt;// 优惠金额
	/**
	 * Backs the amount-due line ("应付款") returned by getShouldPayAmountInputLine, despite the field
	 * name.
	 */
	private AmountInputLine realReceivedAmountTxt;// 应收款
	private SBTComboBox paymentWayTxt;// 付款方式
	/**
	 * Backs the amount-actually-paid line ("实收款") that feeds the change calculation and saveData.
	 */
	private AmountInputLine paymentAmountTxt;// 实收款
	private AmountLabel backTxt;// 找零
	/**
	 * Backs the "总金额" total label. setRealReceive and setRealReceiveAmount write it.
	 */
	private AmountLabel realReceiveTxt;
	private SBTComboBox retailType;// 零售类型
	private SBTSelectionItemLabel sale_id_label;// 发货方
	/**
	 * This field and the four below hold copies of the totals labels for the uneditable-component
	 * list. Their text is copied from the live labels only when each copy is first created.
	 */
	private QtyLabel totalQtyTxtLabel;
	private AmountLabel merchandiseAmountTxtLabel;
	private AmountLabel savingTxtLabel;
	private AmountLabel backTxtLabel;
	private AmountLabel realReceiveLabel;
	private SBTRadioButton<OrderFashion> productNoLab;
	private SBTRadioButton<OrderFashion> barCodeLab;// 条形码
	private SBTLabel storeCodeTxt;// 店面代码
	private SBTLabel storeNameTxt;// 店面名称
	private UserSelectionItemLabel accountManTxt;// 收银员
	private EmployeeCombox leadManCmb;// 导购員
	private ProductNOComboBox productNoCombox;
	private ProductColorComboBox colorBox;// 颜色
	private ProductSizeComboBox sizeBox;// 尺寸
	private TextInputLine cardNoTxt;// 会员卡号
	private QtyInputLine firstQtyTxt;
	private ASyncLabel invQtyTxt;// 库存数
	private AmountInputLine dicountSetTxt;// 折扣
	private TextInputLine barcodeTxt;
	/**
	 * True while barcode entry is chosen. getTheMainInputPanel reads it to put the barcode field
	 * or the product-number combo in the first row. toggerBarCodeAndProductNo and itemStateChanged
	 * update it.
	 */
	private boolean barcodeFlag = true;// 是否输入条形码
	private SBTClientPanel prdAndRadioNamePanel;
	/**
	 * -1 means "not yet known"; getLastRetailOrderTime fills it lazily. Being transient, it is not
	 * carried through serialization.
	 */
	private transient long lastRetailOrderTime = -1L;
	private RetailOrderHeadAmountChangeListener amountChangedListener;
	/**
	 * Key of the LoginInfo parameter that remembers the barcode/product-number choice as "true" or
	 * "false".
	 */
	private final String BARCODELABISSELECTED = "BARCODELABISSELECTED";
	/**
	 * Set by getTheMainInputPanel. makeShapedPanel dereferences it, so the main input panel must
	 * have been built before makeShapedPanel runs.
	 */
	private ShapedPanel theCenterOpaquePanel;
	/**
	 * Flipped by getButtonAction. While false, the layout methods leave out store name, discount,
	 * payment way, and colour/size.
	 */
	private boolean indexChange = true;
	/**
	 * Stays null until constructEditFieldPanel runs. resetMainInputFields touches visibility and
	 * the divider only once it exists.
	 */
	private SBTClientPanel centerPanel;
	private static final long serialVersionUID = 20070126L;
	/**
	 * Client discount found for the last exact product lookup in doSelectProductNoItem. It is null
	 * when that product has none.
	 */
	private ClientDiscountPrice clientDiscountPrice;
	/**
	 * Registers this panel on the inventory reading queue so dataProcessed receives stock events,
	 * then groups the two radio buttons and applies the remembered mode.
	 */
	private void init() {
		InventoryBean.getInventoryReadingQueue().addListener(this);
		constructComponent();
	}

	/**
	 * Only stores the container; widgets are created later by their getters and by initComponents.
	 */
	protected RetailOrderHeadPanel(RetailOrderContainer myParentContainer_) {
		super(myParentContainer_);
		this.myParentContainer = myParentContainer_;
	}

	/**
	 * Overridden with an empty body, so the inherited retargeting does nothing for this panel.
	 */
	@Override
	protected void resetTargetContainer(SBTMainPagePane theMainPagePane) {

	}

	/**
	 * Lazily creates the retail-time field, preset to the current server time. The same instance
	 * is reused by later calls and by setHeaderComponentValues.
	 */
	@Override
	public DateField getInputOrderDate() {
		if (inputOrderDate == null) {
			inputOrderDate = new RetailOrderTimeDateField(0);
			inputOrderDate
					.setInitialDateValue(82800000L);
			inputOrderDate.setDate(new SBTDate(SBTCtapi
					.getCurrentServerTimeMillis()));
			inputOrderDate.setName("零售时间");
		}
		return inputOrderDate;
	}

	/**
	 * Fills payment and totals from the order. Merchandise shows the standard (undiscounted)
	 * total, saving is standard minus actual, and the amount due is actual plus shipping. Example:
	 * standard 120, actual 100, shipping 10 give saving 20 and due 110. With no stored "实收款", paid
	 * becomes 110, change 0 and total 110.
	 */
	private void setOtherRetailHeadData() {
		OrderRetail theOrder = getOrder();

		// 付款方式
		Object paymentWay_ = theOrder.getPropertyValue("付款方式");
		// 实收款
		Object paymentAmountString_ = (Object) getOrder()
				.getOrderHeaderProperty("实收款");
		// The stored value goes through a string and a parser that keeps negative signs, so
		// refunds entered as negative amounts survive.
		float paymentAmount_ = GF.parseFloatContainNegative(GF
				.encodeToStr(paymentAmountString_));

		float merchandise_amount = theOrder.getTotalAmount();
		// 优惠金额
		float discountAmount_ = theOrder.getStandardTotalAmount()
				- merchandise_amount;
		// 运费收入
		float shippingcharge = theOrder.getPropertyFloatValue("运费收入");

		// 实收金额
		float actual_amount_ = shippingcharge + merchandise_amount;

		setTotalQty(getOrder().getTotalQty());
		setMerchandiseAmount(theOrder.getStandardTotalAmount());
		getPaymentCombox().setSelectedItemByKeyInit(paymentWay_);
		getShouldPayAmountInputLine().setValue(actual_amount_);
		getSavingTxt().setText(Amount.getDisplay(discountAmount_));
		// A zero or absent paid amount is treated as "paid exactly what is due", so the change
		// label shows zero rather than a negative amount.
		if (paymentAmount_ == 0f) {
			paymentAmount_ = actual_amount_;
		}
		getPaymentAmountInputLine().setValue(paymentAmount_);
		setBackAmount(paymentAmount_, actual_amount_);
		setRealReceiveAmount(actual_amount_);

	}

	/**
	 * Does nothing without an order. Otherwise it first copies the amount due into the total label
	 * formatted as "0.00", then stores payment way and paid amount in the order. A zero paid
	 * amount falls back to the amount due, matching setOtherRetailHeadData: due 110 with paid left
	 * at 0 stores 110.
	 */
	public void saveData() {
		OrderRetail theOrder_ = getOrder();
		if (theOrder_ != null) {
			setRealReceive(GF.convertFloat2StringContainNegative(
					getRealReceive(), "0.00"));

			SBTComboBox paymentCombox = getPaymentCombox();
			Serializable paymentWay = paymentCombox.getSelectedItem();
			AmountInputLine paymentAmountInput = getPaymentAmountInputLine();
			Amount amount = paymentAmountInput.getAmount();
			if (amount.floatValue() == 0f) {

				AmountInputLine shouldPayAmountInput = getShouldPayAmountInputLine();
				amount = shouldPayAmountInput.getAmount();
			}
			theOrder_.setPropertyValue("付款方式", paymentWay);
			theOrder_.setPropertyAmountValue("实收款", amount);

		}
	}

	/**
	 * Blanks the product combo, the totals and both shipping fields, and resets payment way to key
	 * "001" when the list has items.
	 */
	public void resetMainInputFields() {
		ProductNOComboBox prdNoComboBox = getProductNoComboBox();
		prdNoComboBox.setSelectedItemInit(prdNoComboBox.getBlankItem());
		setMerchandiseAmount(0);
		setTotalQty(0);
		getMerchandiseAmountTxt().setText("");
		getSavingTxt().setText("");
		getShouldPayAmountInputLine().setText("");
		getTextShpCharges().setText("");
		getTextShpCosts().setText("");
		// 重置付款方式
		SBTComboBox paymentWayTxt = getPaymentWayTxt();
		if (paymentWayTxt.getItemCount() > 0)
			paymentWayTxt.setSelectedItemByKeyInit((Object) "001");
		getPaymentAmountInputLine().setText("");
		getBackTxt().setText("");
		getRealReceiveTxt().setText("");
		// For a finished order the divider moves to 150 and the input block and amount-due line
		// are hidden, leaving only the header rows. Otherwise the divider moves to 300 and both
		// are shown.
		if (centerPanel != null) {
			// 如果订单的状态为完结，那么就只显示登录信息和订单抬头信息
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
	 * @return Returns the benefitTxt.
	 */
	public SBTLabel getBenefitTxt() {
		return getSavingTxt();
	}

	/**
	 * @return Returns the paymentCombox.
	 */
	public SBTComboBox getPaymentCombox() {
		return getPaymentWayTxt();
	}

	/**
	 * @return Returns the paymentAmountTxt.
	 */
	public AmountInputLine getPaymentAmountTxt() {
		return getPaymentAmountInputLine();
	}

	/**
	 * Stock label. setProductInvQty and resetInvQty give it its value, and processInventoryEvent
	 * redraws it when inventory for the current product is processed.
	 */
	protected ASyncLabel getInvQtyTxt() {
		if (invQtyTxt == null) {
			invQtyTxt = new ASyncLabel(null);
			invQtyTxt.setName("库存数量");
		}
		return invQtyTxt;

	}

	/**
	 * Discount entry accepts only positive amounts. Its edit permission comes from the user's
	 * RetailOrderDiscount function-group rights.
	 */
	protected TextInputLine getDiscountSetTxt() {
		if (dicountSetTxt == null) {
			dicountSetTxt = new AmountInputLinePositive();
			dicountSetTxt.setName("折扣");
			dicountSetTxt.setPermission(SBTCtapi
					.getUserFuncGrpPerms(FunctionGroup.RetailOrderDiscount));
		}
		return dicountSetTxt;

	}

	/**
	 * Plain prompt used to show the user code set by setAccountMan.
	 */
	protected SBTLabel getStoreCodeTxt() {
		if (storeCodeTxt == null) {
			storeCodeTxt = new SBTPrompt();
			storeCodeTxt.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return storeCodeTxt;
	}

	/**
	 * Label showing the store name. getStoreNameComponent returns it for non-admin users.
	 */
	protected SBTLabel getStoreNameTxt() {
		if (storeNameTxt == null) {
			storeNameTxt = new UserSelectionItemLabel();
			storeNameTxt.setHorizontalAlignment(SwingConstants.LEFT);
			storeNameTxt.setName("店面名称");
		}
		return storeNameTxt;
	}

	/**
	 * Built once, from the inherited list plus the amount-due line, the first-quantity line and
	 * both radio buttons. The two fields are read directly, so the list holds whatever they refer
	 * to at the first call.
	 */
	@Override
	public ArrayList<ValueChangedComponent> getExclusiveComponents() {
		if (exclusiveValueChangedComponents == null) {
			exclusiveValueChangedComponents = super.getExclusiveComponents();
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
	 * Copies the product number of the row picked in the search window into the product combo's
	 * editor text. It only fills the text; it does not select an item.
	 */
	@Override
	public void processRowSelectedEvent(SearchProductWindow.RowSelectedEvent e) {
		String selectedValue_ = SearchProductWindow.getSelectedValues(
				e.rowVideIndexSelected, e.table, JSearchProductTable.PRODUCT_NO);

		JTextField product_text_field = (JTextField) getProductNoComboBox()
				.getEditor().getEditorComponent();
		product_text_field.setText(selectedValue_);

	}

	/**
	 * 导购员
	 */
	protected EmployeeCombox getLeadManCmb() {
		// Employee combo limited to the logged-in company, used to pick the sales guide.
		if (leadManCmb == null) {
			leadManCmb = EmployeeCombox.getEmployeeCombox(SBTCtapi
					.getLoginCompanyUserID());
			leadManCmb.setName("导购员");
		}
		return leadManCmb;
	}

	/**
	 * 货号
	 * 
	 * @return
	 */
	protected ProductNOComboBox getProductNoComboBox() {
		// In the fashion system the combo is a plain one. Otherwise it is a cell-editor variant
		// bound to the item table. Both kinds get this panel as ItemListener, which warns about
		// unknown numbers, plus a listener that runs the product lookup.
		if (productNoCombox == null) {
			if (JXCApplication.isFashionSystem())
				productNoCombox = new ProductNOComboBox();
			else {
				productNoCombox = ProductNOComboBox
						.MakeProductNoCellEditor(myParentContainer
								.getItemTable());
			}
			productNoCombox.setName("货号");
			productNoCombox.setPrototypeDisplayStringValue("货号");
			productNoCombox.setSelectedItemInit(productNoCombox.getBlankItem());
			productNoCombox.addItemListener(this);
			productNoCombox
					.installListeners(new DefaultComboBoxListener(
							productNoCombox) {
						// Runs the product lookup for the selected number. Messages collected in
						// the carrier are shown, and their presence makes the method return false
						// instead of true.
						public boolean itemStateChanged2(ItemEvent e) {
							ProductNOComboBox productNoTxt = getProductNoComboBox();
							ErrorMesgCarrier errorMesgCarrier_ = new ErrorMesgCarrier();
							String productd_no_ = GF.encodeToStr(productNoTxt
									.getSelectedItem());

							doSelectProductNoItem(productd_no_,
									errorMesgCarrier_);
							boolean rtn;
							if (errorMesgCarrier_.length() > 0) {
								errorMesgCarrier_.showMessage();
								rtn = false;
							} else {
								rtn = true;
							}

							return rtn;
						}

						@Override
						public void mouseClicked(MouseEvent e_) {
							if (JXCApplication.isFashionSystem())
								return;
							Object source = e_.getSource();
							if (source == getProductNoComboBox().getEditor()
									.getEditorComponent()
									&& e_.getModifiers() == InputEvent.BUTTON3_MASK) {
								SearchProductWindow winPrd = SearchProductWindow
										.getSearchProductWindow();
								winPrd.setOpenerTable(myParentContainer
										.getItemTable());
								winPrd.showAllProducts();
								winPrd.addRowSelectedEventListener(
										RetailOrderHeadPanel.this);
							}
						}
					});
		}
		return productNoCombox;

	}

	/**
	 * Colour choices; any selection change re-runs the stock lookup through
	 * fireColorOrSizeChangedEvent.
	 */
	protected ProductColorComboBox getColorComboBox() {
		if (colorBox == null) {
			colorBox = new ProductColorComboBox();
			colorBox.setName("颜色");
			colorBox.setPrototypeDisplayStringValue("颜色");
			colorBox.installListeners(new DefaultComboBoxListener(colorBox) {
				@Override
				public boolean itemStateChanged2(ItemEvent e) {
					fireColorOrSizeChangedEvent();
					return true;
				}
			});
		}
		return colorBox;
	}

	/**
	 * Size choices, wired the same way as the colour combo.
	 */
	protected ProductSizeComboBox getSizeComboBox() {
		if (sizeBox == null) {
			sizeBox = new ProductSizeComboBox();
			sizeBox.setName("尺寸");
			sizeBox.setPrototypeDisplayStringValue("尺寸");
			sizeBox.installListeners(new DefaultComboBoxListener(sizeBox) {
				@Override
				public boolean itemStateChanged2(ItemEvent e) {
					fireColorOrSizeChangedEvent();
					return true;
				}
			});
		}
		return sizeBox;
	}

	/**
	 * Looks up stock only when both combos hold real numeric keys and a product number is present.
	 * A String key shows an error and is logged. Null, special keys such as the blank item, or
	 * blank values simply return, leaving the stock label as it was.
	 */
	protected final void fireColorOrSizeChangedEvent() {

		ProductNOComboBox productNoTxt = getProductNoComboBox();

		SBTComboBox sizeTxt = getSizeComboBox();
		SBTComboBox colorTxt = getColorComboBox();

		Object sizeTxtValue_temp_ = sizeTxt.getSelectedItemKey();
		Object colorTxtValue_temp_ = colorTxt.getSelectedItemKey();

		if (sizeTxtValue_temp_ instanceof String
				|| colorTxtValue_temp_ instanceof String) {
			FunctionWindow.displayErrorMesg("请重新选择颜色和尺寸");
			Exception e = new Exception(
					"RetaiOrderHeadPanel 遇到 String 类型的 sizeTxtValue_temp_"
							+ sizeTxtValue_temp_
							+ " colorTxtValue_temp_=" + colorTxtValue_temp_); //$NON-NLS-1$
			CSF.logMesg(e);
			return;
		}

		Number sizeTxtValue = (Number) sizeTxtValue_temp_;
		Number colorTxtValue = (Number) colorTxtValue_temp_;

		if (colorTxtValue == null || sizeTxtValue == null
				|| SBTSelectionItem.isObjectSpecialItemKey(sizeTxtValue)
				|| SBTSelectionItem.isObjectSpecialItemKey(colorTxtValue)) {
			return;
		}

		String productNo_ = productNoTxt.getText();
		if (GF.isBlank(colorTxtValue) || GF.isBlank(sizeTxtValue)
				|| GF.isBlank(productNo_))
			return;

		setProductInvQty(productNo_, colorTxtValue.intValue(), sizeTxtValue
				.intValue());

	}

	/**
	 * 会员卡号
	 * 
	 * @return
	 */
	protected TextInputLine getCardNoInputLine() {
		// Member card number input. It shares the container's default key listener, as the barcode
		// and quantity inputs do.
		if (cardNoTxt == null) {
			cardNoTxt = new TextInputLine(4);
			cardNoTxt.setName("会员卡号");
			cardNoTxt.addKeyListener(((RetailOrderContainer) getOrderContainer())
					.getDefaultKeyEventListener());
		}
		return cardNoTxt;
	}

	protected QtyInputLine getFirstQtyInputLine() {
		if (firstQtyTxt == null) {
			firstQtyTxt = new QtyInputLine();
			firstQtyTxt.setName("数量");
			firstQtyTxt.addKeyListener(((RetailOrderContainer) getOrderContainer()).getDefaultKeyEventListener());
		}
		return firstQtyTxt;

	}

	/**
	 * Online, the combo is filled from the cached retail-type list. Offline, it stays empty.
	 * Either way its add-new command opens the "基础代码_124" entry.
	 */
	private SBTComboBox getRetailType() {
		if (retailType == null) {
			if(LoginInfo.TheInstance.isOnline){
				retailType = new CacheDataCombobox(SBTCtConstants.comboboxKey.RETAILTYPECOMBOX);
			}else{
			    // 否则就只是个空的 ComboBox
				retailType = new SBTComboBox();
			}
			retailType.setName("业务类型");
			retailType.setAddNewActionCommand("基础代码_124");
		}
		return retailType;
	}

	/**
	 * 付款方式
	 * 
	 * @return
	 */
	protected SBTComboBox getPaymentWayTxt() {
		// Payment combo from SelectConfig. It defaults to key "001" when there are items, the same
		// default that resetMainInputFields restores.
		if (paymentWayTxt == null) {
			paymentWayTxt = SelectConfig.getPaymentComboBox();
			if (paymentWayTxt.getItemCount() > 0)
				paymentWayTxt.setSelectedItemByKeyInit((Object) "001");
			paymentWayTxt.setName("付款方式");
		}
		return paymentWayTxt;
	}

	/**
	 * 运费收入
	 */
	public AmountInputLine getTextShpCharges() {
		if (textShpCharges == null) {
			textShpCharges = new AmountInputLine();
			textShpCharges.addFocusListener(myParentContainer
					.getDefaultFocusEventListener());
			textShpCharges.addKeyListener(myParentContainer
					.getDefaultKeyEventListener());
			textShpCharges.setText("");
			textShpCharges.addValueChangedListener(getAmountChangedListner());
			textShpCharges.setName("运费收入");
		}
		return textShpCharges;
	}

	/**
	 * 应付金额
	 * 
	 * @return
	 */
	protected AmountInputLine getShouldPayAmountInputLine() {

		if (realReceivedAmountTxt == null) {
			realReceivedAmountTxt = new AmountInputLine();
			realReceivedAmountTxt.addFocusListener(myParentContainer
					.getDefaultFocusEventListener());
			realReceivedAmountTxt.addKeyListener(myParentContainer
					.getDefaultKeyEventListener());
			realReceivedAmountTxt
					.addValueChangedListener(getAmountChangedListner());
			realReceivedAmountTxt.setName("应付款");
			// Called through the class, so it changes a setting shared by AmountInputLine rather
			// than one on this line, and only on the first creation.
			AmountInputLine.setNeedFireValueChangedEvent(false);
		}
		return realReceivedAmountTxt;

	}

	/**
	 * 实收款
	 * 
	 * @return
	 */
	protected AmountInputLine getPaymentAmountInputLine() {
		// Amount-paid line. Unlike the amount-due and shipping lines, it gets no value-changed
		// listener.
		if (paymentAmountTxt == null) {
			paymentAmountTxt = new AmountInputLine();
			paymentAmountTxt.addKeyListener(myParentContainer
					.getDefaultKeyEventListener());
			paymentAmountTxt.setName("实收款");
		}
		return paymentAmountTxt;
	}

	protected SBTLabel getTotalQtyTxt() {
		if (totalQtyTxt == null) {
			totalQtyTxt = new QtyLabel();
			totalQtyTxt.setName("总数量");

		}
		return totalQtyTxt;
	}

	protected SBTLabel getMerchandiseAmountTxt() {
		if (merchandiseAmountTxt == null) {
			merchandiseAmountTxt = new AmountLabel();
			merchandiseAmountTxt.setHorizontalAlignment(SwingConstants.LEFT);
			merchandiseAmountTxt.setName("商品金额");
		}
		return merchandiseAmountTxt;
	}

	/**
	 * Read-only saving label. getSavingAmount parses its text back into a number.
	 */
	protected SBTLabel getSavingTxt() {
		if (savingTxt == null) {
			savingTxt = new AmountLabel();
			savingTxt.setEditable(false);// 优惠金额只能显示,不能直接修改
			savingTxt.addKeyListener(myParentContainer.getDefaultKeyEventListener());
			savingTxt.setName("优惠金额");
		}
		return savingTxt;
	}

	protected SBTLabel getBackTxt() {
		if (backTxt == null) {
			backTxt = new AmountLabel();
			backTxt.setHorizontalAlignment(SwingConstants.LEFT);
			backTxt.setName("找零");
		}
		return backTxt;
	}

	protected SBTLabel getRealReceiveTxt() {
		if (realReceiveTxt == null) {
			realReceiveTxt = new AmountLabel();
			realReceiveTxt.setHorizontalAlignment(SwingConstants.LEFT);
			realReceiveTxt.setName("总金额");
		}
		return realReceiveTxt;
	}

	/**
	 * Formats a quantity for the total-quantity label.
	 */
	public void setTotalQty(float qty_) {
		getTotalQtyTxt().setText(Qty.getDisplay(qty_));
	}

	public void setMerchandiseAmount(float amount_) {
		getMerchandiseAmountTxt().setText(Amount.getDisplay(amount_));
	}

	// 实收款
	public void setgetPaymentAmount(float amount_) {
		getPaymentAmountInputLine().setText(Amount.getDisplay(amount_));
	}

	// 找零 实收-实际
	private void setBackAmount(float payamount_, float actualamount_) {
		if (payamount_ > 0 && payamount_ < actualamount_) {
			getBackTxt().setText("0");
		} else {
			getBackTxt().setText(Amount.getDisplay(payamount_ - actualamount_));
		}
	}

	private void setRealReceiveAmount(float actualamount_) {
		getRealReceiveTxt().setText(Amount.getDisplay(actualamount_));
	}

	public void setSaving(String saving) {
		getSavingTxt().setText(saving);
	}

	/**
	 * Formats to two decimals, e.g. 15 becomes "15.00".
	 */
	public void setSaving(float saving) {
		getSavingTxt().setText(GF.convertFloat2String(saving, "0.00"));
	}

	public void setRealReceivedAmount(float realReceivedAmount) {
		getShouldPayAmountInputLine().setValue(realReceivedAmount);
	}

	public void setBack(String back_) {
		getBackTxt().setText(back_);
	}

	public void setRealReceive(String realReceive) {
		getRealReceiveTxt().setText(realReceive);
	}

	/**
	 * Reads back the displayed text, so the result is the rounded amount as shown, not an
	 * unrounded value.
	 */
	public float getMerchandiseAmount() {
		return GF.parseFloat(getMerchandiseAmountTxt().getText());
	}

	public float getSavingAmount() {
		return GF.parseFloat(getSavingTxt().getText());
	}

	/**
	 * Takes the paid line's real value, narrowed to float.
	 */
	public float getPaymentAmount() {
		return (float) getPaymentAmountInputLine().realValue();
	}

	/**
	 * Despite its name, returns the amount-due line's value; saveData copies it into the total
	 * label.
	 */
	public float getRealReceive() {
		return (float) getShouldPayAmountInputLine().realValue();
	}

	public OrderRetail getOrder() {
		return (OrderRetail) myParentContainer.getOrder();
	}

	/**
	 * Saving is merchandise plus shipping minus the given total. Example: merchandise 100,
	 * shipping 10, total 95 give "15.00".
	 */
	public void setAmountsByTotalAmount(float totalAmount) {
		SBTLabel savingTxt = getSavingTxt();
		float saving = -(float) (totalAmount - getMerchandiseAmount() - getTextShpCharges()
				.realValue());
		savingTxt.setText(GF.convertFloat2String(saving, "0.00"));
		savingTxt.validate();
	}

	/**
	 * Amount due is recomputed from the displayed merchandise amount plus shipping, e.g. 100 + 10
	 * = 110.
	 */
	public void setsetRealReceivedAmount() {
		AmountInputLine realReceivedTotalTxt = getShouldPayAmountInputLine();
		float realReceivedTotal = (float) (getMerchandiseAmount() + getTextShpCharges()
				.realValue());

		setRealReceivedAmount(realReceivedTotal);
		realReceivedTotalTxt.validate();
	}

	/**
	 * Same formula as above, but using the given merchandise amount instead of the label.
	 */
	public void setAmountsByMerchandiseAmount(float merchandiseAmount) {
		AmountInputLine realReceivedTotalTxt = getShouldPayAmountInputLine();
		float realReceivedTotal = (float) (merchandiseAmount + getTextShpCharges()
				.realValue());

		setRealReceivedAmount(realReceivedTotal);
		realReceivedTotalTxt.validate();
	}

	/**
	 * Same formula, with the given shipping charge and the label's merchandise amount.
	 */
	public void setAmountsByShippingCharge(float shippingCharge) {
		AmountInputLine realReceivedTotalTxt = getShouldPayAmountInputLine();
		float realRecievedTotal = shippingCharge + getMerchandiseAmount();
		setRealReceivedAmount(realRecievedTotal);
		realReceivedTotalTxt.validate();
	}

	/**
	 * Events arriving while the panel is hidden are dropped, and only InventoryBean sources are
	 * handled.
	 */
	public void dataProcessed(DataProcessedEvent e_) {

		if (!isVisible()) {
			return;
		}
		Object source_ = e_.getSource();
		if (source_ instanceof InventoryBean) {
			this.processInventoryEvent(e_);
		}
	}

	/**
	 * Acts only when the bean belongs to the order's inventory owner and its product number equals
	 * the selected one. Stage 0 marks it being processed and stage 2 finished; any other stage
	 * keeps the status. The stock label is redrawn in all three cases.
	 */
	private void processInventoryEvent(DataProcessedEvent e_) {
		Object source_ = e_.getSource();

		InventoryBean theInvBean_ = (InventoryBean) source_;

		OrderRetail theOrder_ = getOrder();
		if (!theOrder_.isSameInventoryUserID(theInvBean_.getKey())) {
			return;
		}
		ProductBean theProduct_ = theInvBean_.getProduct();
		if (this.getProductNo().compareTo(theProduct_.getProductNo()) != 0) {
			return;
		}

		if (e_.getProcessingStage() == 0) {
			theInvBean_.setAsynStatus(AsyncInterface.AsynStatus.BEING_PROCESSED);
		} else if (e_.getProcessingStage() == 2) {
			theInvBean_.setAsynStatus(AsyncInterface.AsynStatus.FINISHED_PROCESSED);
		}

		getInvQtyTxt().resetDisplay();

	}

	/**
	 * init must run before the inherited setup, so the radio group and barcodeFlag are set before
	 * anything later reads them. Cashier, focus chain and initial focus follow.
	 */
	protected void initComponents() {
		this.init();
		super.initComponents();
		setAccountMan(String.valueOf(SBTCtapi.getLoginCompanyUserID()));
		registerFocusComponentOrder();
		setDefaultFocus();
	}

	/**
	 * Focuses the barcode field in barcode mode, otherwise the product combo if its radio is
	 * selected.
	 */
	public void setDefaultFocus() {
		if (this.getBarCodeLab().isSelected()) {
			requestBarcodeFocus();
		} else {
			if (getProductNoLab().isSelected()) {
				this.productNoComboxFocus();
			}
		}
	}
	
	/**
	 * This header has no separate display-field panel.
	 */
	protected SBTClientPanel constructDisplayFieldPanel() {
		return null;
	}

	/**
	 * Links neighbours for left/right arrow movement. The input row cycles product → colour → size
	 * → discount → quantity → product; in the total system colour and size are skipped. Payment
	 * runs way → due → paid. The header runs store (admin combo only) → date → type → card → guide
	 * → description, then back to product.
	 */
	protected void registerFocusComponentOrder() {
		if(SBTCtapi.isTotalSystem()){
			SBTCompMovingListener.connectLeftRight(getProductNoComboBox(), getDiscountSetTxt());
		}else{
			SBTCompMovingListener.connectLeftRight(getProductNoComboBox(), getColorTxt());
			SBTCompMovingListener.connectLeftRight(getColorTxt(), getSizeTxt());
			SBTCompMovingListener.connectLeftRight(getSizeTxt(), getDiscountSetTxt());
		}
		SBTCompMovingListener.connectLeftRight(getDiscountSetTxt(), getFirstQtyTxt());
		SBTCompMovingListener.connectLeftRight(getFirstQtyTxt(), getProductNoComboBox());
		SBTCompMovingListener.connectLeftRight(getPaymentWayTxt(), getShouldPayAmountInputLine());
		SBTCompMovingListener.connectLeftRight(getShouldPayAmountInputLine(), getPaymentAmountInputLine());
		if(getStoreNameComponent() instanceof SBTComboBox){
			SBTCompMovingListener.connectLeftRight((SBTComboBox)getStoreNameComponent(), getInputOrderDate());
		}
		SBTCompMovingListener.connectLeftRight(getInputOrderDate(), getRetailType());
		SBTCompMovingListener.connectLeftRight(getRetailType(), getCardNoInputLine());
		SBTCompMovingListener.connectLeftRight(getCardNoInputLine(), getLeadManCmb());
		SBTCompMovingListener.connectLeftRight(getLeadManCmb(), getInputDesc());
		SBTCompMovingListener.connectLeftRight(getInputDesc(), getProductNoComboBox());
	}

	// 设置条形码和货号间的选择按钮
	private void constructComponent() {
		ButtonGroup group = new ButtonGroup();
		group.add(getProductNoLab());
		group.add(getBarCodeLab());
		toggerBarCodeAndProductNo();
	}

	// 条形码
	private SBTRadioButton<OrderFashion> getBarCodeLab() {
		if (barCodeLab == null) {
			barCodeLab = new SBTRadioButton<OrderFashion>(getBarCodeTxt().getName());
			barCodeLab.addItemListener(this);
		}
		return barCodeLab;
	}

	// 货号
	private SBTRadioButton<?> getProductNoLab() {
		if (productNoLab == null) {
			productNoLab = new SBTRadioButton<OrderFashion>("货号");
			productNoLab.addItemListener(this);
		}
		return productNoLab;
	}

	/**
	 * Reads the fields directly, so both radios must already exist, as constructComponent ensures.
	 * Product-number mode is chosen only when the parameter exists and is not "true"; a missing
	 * parameter selects barcode.
	 */
	private void toggerBarCodeAndProductNo() {
		String cache = LoginInfo.TheInstance
				.getParameter(BARCODELABISSELECTED);
		if (cache != null && !cache.equals("true")) {
			productNoLab.setSelected(true);
		}else{
			barCodeLab.setSelected(true);
		}
		barcodeFlag = barCodeLab.isSelected();

	}

	@Override
	protected SBTClientPanel makeShapedPanel(SBTClientPanel thePanel_) {
		ShapedPanel shapedPanel = new ShapedPanel(thePanel_,
				GF.SYSSET_DOWN_IMAGE.upLeftIcon,
				GF.SYSSET_DOWN_IMAGE.upRightIcon,
				GF.SYSSET_DOWN_IMAGE.upCenterIcon,
				GF.SYSSET_DOWN_IMAGE.downLeftIcon,
				GF.SYSSET_DOWN_IMAGE.downRightIcon,
				GF.SYSSET_DOWN_IMAGE.downCenterIcon,
				GF.SYSSET_DOWN_IMAGE.centerLeftIcon,
				GF.SYSSET_DOWN_IMAGE.centerRightIcon);
		// 设置 ShapedPanel 的背景色.
		shapedPanel.setGradualColor(GF.UI.COLOR_SYSSET_DOWN_BEGAIN,
				GF.UI.COLOR_SYSSET_DOWN_END);
		theCenterOpaquePanel.setOpaque(true);
		return shapedPanel;
	}

	/**
	 * Assembles base info (north), the main input block inside centerPanel (centre) and totals
	 * (south). On screens 1024 pixels wide or more the input block gets the larger font.
	 */
	protected SBTClientPanel constructEditFieldPanel() {
		SBTClientPanel theHeaderMainPanel = new SBTClientPanel();
		theHeaderMainPanel.setLayout(new BorderLayout());

		centerPanel = new SBTClientPanel();
		centerPanel.setLayout(new BorderLayout());
		centerPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 30, 10));

		SBTClientPanel theMainInputPanel = getTheMainInputPanel();
		if (SBTUIManager.getScreenWidth() >= 1024) {
			setComponentText(theMainInputPanel);
		}
		centerPanel.add(theMainInputPanel, BorderLayout.CENTER);

		theHeaderMainPanel.add(getTheBaseInfoPanel(), BorderLayout.NORTH);
		theHeaderMainPanel.add(centerPanel, BorderLayout.CENTER);
		theHeaderMainPanel.add(getSouthPanel(), BorderLayout.SOUTH);

		return theHeaderMainPanel;
	}

	/**
	 * Walks every nested child container, casting each to JComponent, and gives it the
	 * SBT_CLIENT_FONT_20_BLOD font. Radio buttons also get the client font colour.
	 */
	private void setComponentText(JComponent userContainer) {
		userContainer.setOpaque(false);
		ArrayList<Container> allMyContainers = new ArrayList<Container>();
		SBTUIManager.getAllMyChildContainer(userContainer, allMyContainers);
		JComponent component;
		for (int i = 0; i < allMyContainers.size(); i++) {
			component = (JComponent) allMyContainers.get(i);
			component.setFont(GF.UI.SBT_CLIENT_FONT_20_BLOD);
			if (component instanceof SBTRadioButton<?>)
				component.setForeground(GF.UI.SBT_CLIENT_FONT_COLOR);
		}
	}

	/**
	 * The first row holds the mode radios and either the barcode field or the product combo. In
	 * fashion industry with indexChange true, colour and size follow. Later rows hold stock,
	 * discount, quantity, then payment way, due and paid. Each REMAINDER filler label ends a grid
	 * row.
	 */
	private SBTClientPanel getTheMainInputPanel() {
		SBTSimplePanel mainInputPanel = new SBTSimplePanel();
		theCenterOpaquePanel = SBTUIManager
				.getDefaultContentShapedPanel(mainInputPanel);
		theCenterOpaquePanel.setPreferredSize(new Dimension(400, 150));
		theCenterOpaquePanel.setName("零售输入板块");
		GridBagLayout gbl = new GridBagLayout();
		mainInputPanel.setOpaque(false);
		mainInputPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 20, 20));
		mainInputPanel.setLayout(gbl);
		theCenterOpaquePanel.add(mainInputPanel, BorderLayout.CENTER);
		if (barcodeFlag) {
			getPrdNoRadioPanel(mainInputPanel, getBarCodeTxt(), gbl, 1);
			makeField(mainInputPanel, new SBTLabel(), gbl, GridBagConstraints.REMAINDER);
		} else {
			getPrdNoRadioPanel(mainInputPanel, getProductNoComboBox(), gbl, 1);
			if (JXCApplication
					.getTheApplicationFunctions()
					.getApplyingIndustry()
					.equals("TYPE_FASHION")&&indexChange) {
				makeRetailLabeledField(mainInputPanel, getColorComboBox(),gbl, 1);
				makeRetailLabeledField(mainInputPanel, getSizeComboBox(), gbl,1);
			}
			makeField(mainInputPanel, new SBTLabel(), gbl, GridBagConstraints.REMAINDER);
		}
		makeRetailLabeledField(mainInputPanel, getInvQtyTxt(), gbl, 1);
		if(indexChange){
		makeRetailLabeledField(mainInputPanel, getDiscountSetTxt(), gbl, 1);
		}
		makeRetailLabeledField(mainInputPanel, getFirstQtyInputLine(), gbl,
				1);
		makeField(mainInputPanel, new SBTLabel(), gbl, GridBagConstraints.REMAINDER);
		if(indexChange){
		makeRetailLabeledField(mainInputPanel, getPaymentWayTxt(), gbl, 1);
		}
		makeRetailLabeledField(mainInputPanel, getShouldPayAmountInputLine(),
				gbl, 1);
		makeRetailLabeledField(mainInputPanel, getPaymentAmountInputLine(), gbl,
				1);
		
		makeField(mainInputPanel, new SBTLabel(), gbl,GridBagConstraints.REMAINDER);
		return theCenterOpaquePanel;

	}

	/**
	 * Uses the field's own name as its label text.
	 */
	protected void makeRetailLabeledField(Container theContainer_,
			JComponent theField_, GridBagLayout gridbag_, int gridwidth) {

		makeRetailLabeledField(theContainer_, theField_.getName(), theField_,
				gridbag_, gridwidth);

	}

	/**
	 * The prompt is marked required when the field reports itself required. The label panel and
	 * then the field are added with the same grid width.
	 */
	private void makeRetailLabeledField(Container theContainer_,
			String fieldLabel, JComponent theField_, GridBagLayout gridbag_,
			int gridwidth) {
		SBTPrompt label = new SBTPrompt(fieldLabel);
		if (theField_ instanceof ValueChangedComponent) {
			ValueChangedComponent v = (ValueChangedComponent) theField_;
			label.setRequired(v.isRequired());
		}
		SBTClientPanel labeledPanel;
		labeledPanel = new SBTClientPanel();
		labeledPanel.setLayout(new BorderLayout());
		labeledPanel.add(label, BorderLayout.CENTER);

		SBTClientPanel fieldPanel = new SBTClientPanel();
		fieldPanel.setLayout(new BorderLayout());
		fieldPanel.add(theField_, BorderLayout.CENTER);

		makeField(theContainer_, labeledPanel, gridbag_, gridwidth);
		makeField(theContainer_, theField_, gridbag_, gridwidth);
	}

	/**
	 * Totals row: quantity, merchandise, saving, total and change, closed by a filler label.
	 */
	private SBTClientPanel getSouthPanel() {
		SBTClientPanel theSouthPanel = new SBTClientPanel();
		theSouthPanel.setOpaque(false);
		theSouthPanel.removeAll();
		theSouthPanel.setLayout(new BorderLayout());
		GridBagLayout gbl = new GridBagLayout();
		theSouthPanel.setLayout(gbl);

		makeLabeledField(theSouthPanel, getTotalQtyTxt(), gbl, 1);
		makeLabeledField(theSouthPanel, getMerchandiseAmountTxt(), gbl, 1);
		makeLabeledField(theSouthPanel, getSavingTxt(), gbl, 1);

		makeLabeledField(theSouthPanel, getRealReceiveTxt(), gbl, 1);
		makeLabeledField(theSouthPanel, getBackTxt(), gbl, 1);
		makeField(theSouthPanel, new SBTLabel(), gbl, GridBagConstraints.REMAINDER);

		return theSouthPanel;

	}

	// 设置条形码和货号间的选择按钮
	private SBTClientPanel getPrdNoRadioPanel(SBTSimplePanel panel,
			JComponent component_, GridBagLayout gbl, int gridwidth) {
		SBTClientPanel prdNoRadioPanel = new SBTClientPanel();
		prdNoRadioPanel.setOpaque(false);
		prdNoRadioPanel.setLayout(new GridLayout(1, 2));
		SBTClientPanel theAlignCenterPanel = new SBTClientPanel();
		theAlignCenterPanel.setOpaque(false);
		theAlignCenterPanel.setLayout(new BorderLayout());
		theAlignCenterPanel.add(component_, BorderLayout.CENTER);
		makeField(panel, getPrdAndBarRadioName(), gbl, gridwidth);
		makeField(panel, theAlignCenterPanel, gbl, gridwidth);
		return prdNoRadioPanel;
	}

	/**
	 * Built once: the product-number radio, a "/" label, then the barcode radio.
	 */
	protected SBTClientPanel getPrdAndBarRadioName() {
		if (prdAndRadioNamePanel == null) {
			prdAndRadioNamePanel = new SBTClientPanel();
			prdAndRadioNamePanel.setOpaque(false);
			prdAndRadioNamePanel.add(getAlignRightPanel(getProductNoLab()));
			prdAndRadioNamePanel.add(new SBTLabel("/"));
			prdAndRadioNamePanel.add(getAlignRightPanel(getBarCodeLab()));
		}
		return prdAndRadioNamePanel;
	}

	private SBTClientPanel getAlignRightPanel(SBTRadioButton<?> radioButton_) {
		SBTClientPanel theAlignRightPanel = new SBTClientPanel();
		theAlignRightPanel.setOpaque(false);
		theAlignRightPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		theAlignRightPanel.add(radioButton_);
		return theAlignRightPanel;
	}

	/**
	 * First row: store (only while indexChange), retail time and retail type. Second row: card
	 * number with member button, sales guide and description.
	 */
	protected SBTSimplePanel getTheBaseInfoPanel() {

		GridBagLayout gbl = new GridBagLayout();
		SBTSimplePanel thirdRowPanel = new SBTSimplePanel();
		thirdRowPanel.setOpaque(false);
		thirdRowPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 20, 0));
		thirdRowPanel.setLayout(gbl);

		if(indexChange){
		makeRetailLabeledField(thirdRowPanel, getStoreNameComponent(), gbl, 1);
		}
		makeRetailLabeledField(thirdRowPanel, getInputOrderDate(), gbl, 1);// 零售时间
		makeRetailLabeledField(thirdRowPanel, "零售类型", getRetailType(), gbl, 1);
		makeField(thirdRowPanel, new SBTLabel(), gbl, GridBagConstraints.REMAINDER);

		makeRetailLabeledField(thirdRowPanel, getTheCardNoPanel(), gbl, 1);
		makeRetailLabeledField(thirdRowPanel, getLeadManCmb(), gbl, 1);// 导购员

		makeRetailLabeledField(thirdRowPanel, getInputDesc(), gbl,1);
		makeField(thirdRowPanel, new SBTLabel(), gbl, GridBagConstraints.REMAINDER);


		return thirdRowPanel;

	}

	/**
	 * 零售的会员卡号,带查看会员资料的按钮
	 */
	private SBTSimplePanel getTheCardNoPanel() {
		SBTSimplePanel theCardNoPanel = new SBTSimplePanel();
		theCardNoPanel.setOpaque(false);
		theCardNoPanel.setLayout(new BorderLayout());
		TextInputLine cardNoTxt = getCardNoInputLine();
		MemberInfoButton cardNoButton = new MemberInfoButton(cardNoTxt,
				getDyData());
		theCardNoPanel.add(cardNoTxt, BorderLayout.CENTER);
		theCardNoPanel.add(cardNoButton, BorderLayout.EAST);
		theCardNoPanel.setName(cardNoTxt.getName());
		return theCardNoPanel;
	}

	/**
	 * Admins get the distributor combo, renamed and reselected by the login company name on every
	 * call. Other users get the store-name label.
	 */
	protected JComponent getStoreNameComponent() {
		if (SBTCtapi.isAdminUserLogin()) {
			SBTComboBox distComBox = getDistComBox();
			distComBox.setName("店面名称");
			distComBox.setSelectedItemByDisplay(SBTCtapi.getLoginCompanyName());
			return distComBox;
		}

		return getStoreNameTxt();

	}

	/**
	 * Each call also sets the container's focus traversal policy to this panel's policy.
	 */
	protected void addCmp(Container con, Component c, GridBagLayout gbl,
			GridBagConstraints gbc) {
		con.setFocusTraversalPolicy(getFocusTraversalPolicy());
		gbl.setConstraints(c, gbc);
		con.add(c);
	}

	/**
	 * The prompt shows the component's name, and both are added with the same constraints.
	 */
	protected void addLabeledCmp(Container con, Component c,
			GridBagLayout gbl, GridBagConstraints gbc) {
		SBTPrompt componentPrompt = new SBTPrompt();
		componentPrompt.setText(c.getName());
		addCmp(con, componentPrompt, gbl, gbc);
		addCmp(con, c, gbl, gbc);
	}

	@Override
	protected void setDefaultUnEditableComponentValue() {
		setDefaultStoreNameValue();
		super.setDefaultUnEditableComponentValue();
	}

	/**
	 * Only for the non-admin label. It builds an item from the login company id and its company
	 * name, shows it, and writes it into the order under the label's name.
	 */
	protected void setDefaultStoreNameValue() {
		OrderFashion theOrder_ = getDyData();
		// 店面为标签时,设为当前登录单位
		if (this.getStoreNameComponent() instanceof UserSelectionItemLabel) {
			int company_id = SBTCtapi.getLoginCompanyUserID();
			DyUsers theCompany = DyUsers.find(new DyUsersKey(
					company_id));
			SBTSelectionItem theUserInfo = new SBTSelectionItem(company_id,
					theCompany.getCompanyName());

			UserSelectionItemLabel theLabel_ = (UserSelectionItemLabel) this
					.getStoreNameComponent();
			theLabel_.setValue(theUserInfo);
			theOrder_.setPropertyValue(theLabel_.getName(), theUserInfo);
		}

	}

	/**
	 * Null orders are ignored. After the inherited fill, a member id above 0 shows that member's
	 * card number when the member is found. A saved order (key above 0) locks the retail time. A
	 * new order with no time gets the last retail time, which is also written into the order.
	 */
	public void setHeaderComponentValues(OrderFashion theOrder_) {
		if (theOrder_ == null)
			return;

		super.setHeaderComponentValues(theOrder_);
		
		// 处理ui 显示会员卡号
		String memberid = GF.encodeToStr(getOrder().getOrderHeaderProperty(
				"会员"));
		if (GF.parseInt(memberid) > 0) {
			DyMember member = (DyMember
					.findDyMember(new Key(memberid)));
			if (member != null) {
				getCardNoInputLine().setText(member.getCardNo());
			}
		}

		setOtherRetailHeadData();
		
		DateField retailTimeField = getInputOrderDate();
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
	 * Only online and with a non-blank id: the user's name goes to the cashier label, the user
	 * code to the store-code label, and the login company name to the store-name label.
	 */
	public void setAccountMan(String accountMan_) {
		if (LoginInfo.TheInstance.isOnline) {

			if (!GF.isBlank(accountMan_)) {
				DyUsers theDyUser = DyUsers.find(new DyUsersKey(
						accountMan_));
				getDisplayOperatorLabel().setText(theDyUser.getName());
				getStoreCodeTxt().setText(theDyUser.getCode());
				getStoreNameTxt().setText(SBTCtapi.getLoginCompanyName());
			}
		}
	}

	/**
	 * The first call with no remembered time takes the current server time and keeps it.
	 */
	private long getLastRetailOrderTime() {
		if (lastRetailOrderTime < 0) {
			lastRetailOrderTime = new Date(SBTCtapi
					.getCurrentServerTimeMillis()).getTime();
		}
		return lastRetailOrderTime;
	}

	/**
	 * Remembers this order's retail time so the next new order defaults to it. An empty field
	 * remembers the current server time instead.
	 */
	public void saveLastRetailOrderInfo() {
		DateField retailTimeField = getInputOrderDate();
		SBTDate retailTime = retailTimeField.getDate();
		if (retailTime == null || retailTime.getTime() == 0) {
			lastRetailOrderTime = new Date(SBTCtapi
					.getCurrentServerTimeMillis()).getTime();
		} else {
			lastRetailOrderTime = retailTime.getTime();
		}
	}

	// 发货方
	protected SBTSelectionItemLabel getSale_id_label() {
		// Shows the numeric login company id as the shipping party.
		if (sale_id_label == null) {
			sale_id_label = new SBTSelectionItemLabel();
			sale_id_label.setName("发货方");
			sale_id_label.setText(Integer.toString(getSalesID()));
		}
		return sale_id_label;
	}

	protected QtyLabel getTotalQtyTxtLabel() {
		if (totalQtyTxtLabel == null) {
			totalQtyTxtLabel = new QtyLabel();
			totalQtyTxtLabel.setName("总数量");
			totalQtyTxtLabel.setText(getTotalQtyTxt().getText());
		}
		return totalQtyTxtLabel;
	}

	protected AmountLabel getMerchandiseAmountTxtLabel() {
		if (merchandiseAmountTxtLabel == null) {
			merchandiseAmountTxtLabel = new AmountLabel();
			merchandiseAmountTxtLabel.setName("商品金额");
			merchandiseAmountTxtLabel.setText(getMerchandiseAmountTxt()
					.getText());
		}
		return merchandiseAmountTxtLabel;
	}

	protected AmountLabel getSavingTxtLabel() {
		if (savingTxtLabel == null) {
			savingTxtLabel = new AmountLabel();
			savingTxtLabel.setName("优惠金额");
			savingTxtLabel.setText(getSavingTxt().getText());
		}
		return savingTxtLabel;
	}

	protected AmountLabel getBackTxtLabel() {
		if (backTxtLabel == null) {
			backTxtLabel = new AmountLabel();
			backTxtLabel.setName("找零");
			backTxtLabel.setText(getBackTxt().getText());
		}
		return backTxtLabel;
	}

	protected AmountLabel getRealReceiveLabel() {
		if (realReceiveLabel == null) {
			realReceiveLabel = new AmountLabel();
			realReceiveLabel.setName("总金额");
			realReceiveLabel.setText(getRealReceiveTxt().getText());
		}
		return realReceiveLabel;
	}

	/**
	 * Renames the inherited labels and collects the read-only header widgets. The store label is
	 * included only for non-admin users, and default values are applied at the end.
	 */
	@Override
	protected void constructHeaderUneditableComponents(
			ArrayList<ValueChangedComponent> uneditableComponents) {

		getDisplayOperatorLabel().setName("收银员");
		getCompayNameLabel().setName("单位名称");
		getDisplayOrderTimeLabel().setName("制单时间");
		
		uneditableComponents.add(getDisplayOperatorLabel());

		uneditableComponents.add(getCompayNameLabel());
		uneditableComponents.add(getSale_id_label());
		uneditableComponents.add(getMerchandiseAmountTxtLabel());
		uneditableComponents.add(getSavingTxtLabel());
		uneditableComponents.add(getBackTxtLabel());
		if (this.getStoreNameComponent() instanceof UserSelectionItemLabel) {
			uneditableComponents.add((UserSelectionItemLabel) getStoreNameComponent());
		}
		setDefaultUnEditableComponentValue();
	}

	/**
	 * Sales party and the inventory owner used by resetInvQty are both the login company.
	 */
	protected int getSalesID() {
		return SBTCtapi.getLoginCompanyUserID();
	}

	/**
	 * Unknown products leave the label unchanged. Otherwise it shows stock for the colour and size
	 * held by the order's inventory owner.
	 */
	public void setProductInvQty(String productNo_, long color_code_id,
			long size_code_id) {

		ProductJxc theProd_ = ProductJxc.findProductBeanByNo(productNo_);

		if (theProd_ == null) {
			return;
		}
		getInvQtyTxt().setText(
				String.valueOf(theProd_.getInventoryQty(color_code_id,
						size_code_id, getOrder().getInventoryUserID())));

	}

	/**
	 * The retail date is truncated to the start of its day before being turned into a string.
	 */
	public String getOccurTime() {
		return GF
				.encodeToStr(GF.formatDateToBeginTime(getInputOrderDate().getDate()));
	}

	/**
	 * String.valueOf turns a null selection into the text "null".
	 */
	public String getProductNo() {
		return String.valueOf(getProductNoComboBox().getSelectedItem());
	}

	public SBTComboBox getColorTxt() {
		SBTComboBox colorTxt = (SBTComboBox) getColorComboBox();
		return colorTxt;
	}

	public SBTComboBox getSizeTxt() {

		SBTComboBox sizeTxt = getSizeComboBox();
		return sizeTxt;
	}

	public QtyInputLine getFirstQtyTxt() {
		return getFirstQtyInputLine();
	}

	public TextInputLine getCardNoTxt() {
		return getCardNoInputLine();
	}

	public void refresh() {
		resetMainInputFields();
	}

	/**
	 * 更新指定产品
	 */
	public void refreshCurrentProduct() {

		// Reads the typed text from the editor. A known product is re-synchronised from the
		// server, and then its colours, sizes and stock are reloaded.
		Component editor_ = this.getProductNoComboBox().getEditor()
				.getEditorComponent();
		String productNo_ = ((SBTTextField) editor_).getText();
		if (!GF.isBlank(productNo_)) {
			ProductBean theProd_ = ProductJxc
					.findProductBeanByNo(productNo_);
			if (theProd_ != null) {
				theProd_.synchronizeFromServer();
				this.resetColorAndSize(productNo_);
			}
		}
	}

	/**
	 * @param productNo_
	 *            编号.
	 */
	public void resetColorAndSize(String productNo_) {
		// An unknown number clears colour, size, quantity, discount and the product itself. A
		// known product replaces both combo models and recomputes stock.
		ProductJxc theProd_ = ProductJxc.findProductBeanByNo(productNo_);
		
		if(theProd_ == null){
			clearSizeAndColor();
			return;
		}
		
		ProductColorSet colorAl_ = theProd_.getColors();
		ProductSizeSet sizeAl_ = theProd_.getSizes();

		SBTComboBox colorTxt = getColorComboBox();
		SBTComboBox sizeTxt = getSizeComboBox();

		colorTxt.removeAllItems();
		sizeTxt.removeAllItems();

		Vector<KeyAccessed.KeyAccessedInterface> colorModel = colorAl_
				.getCodeSelectionItem();
		colorTxt.setDefaultComboBoxModel(colorModel);
		
		Vector<KeyAccessed.KeyAccessedInterface> sizeModel = sizeAl_.getCodeSelectionItem();
		sizeTxt.setDefaultComboBoxModel(sizeModel);
		
		//更新库存
		this.resetInvQty(theProd_);
	}

	/**
	 * Non-numeric keys, such as a blank selection, or ids that do not resolve to colour or size
	 * strings show NULL_INV_QTY. Otherwise stock is fetched for the login company as owner.
	 */
	public void resetInvQty(ProductJxc theProd_) {
		
		if(theProd_ == null){
			clearSizeAndColor();
			return;
		}
		
		final Object color_key_ = getColorComboBox().getSelectedItemKey();
		final Object size_key_ = this.getSizeComboBox().getSelectedItemKey();
		if (!(color_key_ instanceof Number) || !(size_key_ instanceof Number)) {
			this.getInvQtyTxt().setValue(InvQtyRetail.NULL_INV_QTY);
			return;
		}

		final long color_id_ = ((Number) color_key_).longValue();
		final ColorString color_ = ColorString.valueOf(SBTCtapi.getTenant_id(), color_id_);

		final long size_id_ = ((Number) size_key_).longValue();
		final SizeString size_ = SizeString.valueOf(SBTCtapi.getTenant_id(), size_id_);
		
		InvQtyRetail theInvQtyRetail_ = null;

		if (color_ == null || size_ == null) {
			theInvQtyRetail_ = InvQtyRetail.NULL_INV_QTY;
		} else {
			int tinventory_user_id_ = this.getSalesID();
			theInvQtyRetail_ = InvQtyRetail.getInvQty(color_id_,
					size_id_, theProd_.getKey(),
					new DyUsersKey(tinventory_user_id_));		
		}

		this.getInvQtyTxt().setValue(theInvQtyRetail_);

	}

	/**
	 * Also blanks quantity and discount, resets the product combo and returns focus to it for the
	 * next entry.
	 */
	public void clearSizeAndColor() {
		SBTComboBox colorTxt = getColorComboBox();
		SBTComboBox sizeTxt = getSizeComboBox();
		colorTxt.removeAllItems();
		sizeTxt.removeAllItems();
		colorTxt.setSelectedItem(SBTSelectionItem.BLANKITEM);
		sizeTxt.setSelectedItem(SBTSelectionItem.BLANKITEM);
		getInvQtyTxt().setText("");
		getFirstQtyInputLine().setValue("");
		getDiscountSetTxt().setValue("");
		ProductNOComboBox productNoCombox = getProductNoComboBox();
		productNoCombox.setSelectedItemInit(productNoCombox.getBlankItem());
		productNoCombox.requestFocus();

	}

	public void setInventoryQty(InvQtyRetail theInvQty_) {
		getInvQtyTxt().setValue(theInvQty_);

	}

	/**
	 * No matches falls back to the typed number, which clears everything if it is unknown.
	 * Otherwise the first match is loaded with quantity 1.
	 */
	public void resetProductNoTxt(Vector<ProductBean> theProductRetail,
			String productNO) {
		if (theProductRetail.size() == 0) {

			this.resetColorAndSize(productNO);

		} else {
			this.resetColorAndSize(theProductRetail.get(0).getProductNo());
			getFirstQtyInputLine().setValue(1);
		}

	}

	/**
	 * Deselect events are ignored, so a radio switch is handled once, on the newly selected
	 * button. It remembers the mode, rebuilds the UI and in barcode mode focuses the barcode text
	 * with a visible caret. A product combo change warns when the secondary cache has no product
	 * for the key.
	 */
	public void itemStateChanged(ItemEvent e) {
		if(e.getStateChange() == ItemEvent.DESELECTED){
			return;
		}
		Object source = e.getSource();
		if (source == this.getBarCodeLab() || source == this.getProductNoLab()) {
			this.barcodeFlag = getBarCodeLab().isSelected();
			LoginInfo.TheInstance.setParameter(BARCODELABISSELECTED,
					Boolean.toString(barcodeFlag));
			setInitComponentStatus(false);
			this.updateUI();
			if (this.barcodeFlag) {
				SBTTextField tf = getBarCodeTxt().getTextField();
				tf.requestFocus();
				tf.getCaret().setVisible(true);
			}
		}

		if (source == this.getProductNoComboBox()) {
			
			String prd_no = String.valueOf(getProductNoComboBox().getSelectedItemKey());
			if(prd_no!=null){
			  Vector<ProductBean> pbs = ProductJxc.getDUMMY().findBySecondaryCacheKey(prd_no);
			  if(pbs.size() <=0)
			  {
					FunctionWindow.displayWarningMesg("这个产品不存在~!");
			  }
			}
		}
	}

	/**
	 * Saves the mode and rebuilds the UI, then flips indexChange, which the layout methods read to
	 * include or omit optional fields.
	 */
	public void getButtonAction(ActionEvent e) {
		LoginInfo.TheInstance.setParameter(BARCODELABISSELECTED,
				Boolean.toString(barcodeFlag));
		setInitComponentStatus(false);
		this.updateUI();
		if(indexChange){
			indexChange=false;
		}else{
			indexChange=true;
	}}
	public ClientDiscountPrice getClientDiscountPrice() {
		return clientDiscountPrice;
	}

	/**
	 * Blank input does nothing. A trailing "-" runs a pattern search capped at 20 results and
	 * loads the first match. Otherwise an exact lookup sets quantity "1" and a discount. A client
	 * rate of ±1, or no client discount, uses the member card discount; other rates use their
	 * absolute value, so -0.8 gives 0.8.
	 */
	void doSelectProductNoItem(String product_no_,
			ErrorMesgCarrier errorMesgCarrier_) {

		if (!GF.isBlank(product_no_)) {
			//得到带“-”结尾用于显示列表的货号,过滤之后在带入产品
			if (product_no_.endsWith("-")) {
				Vector<ProductBean> product_founds_ = ProductJxc
						.getDUMMY().searchProductsByProductNoPattern(
								product_no_, false, 20 /*
									   * Retail Product will return 20 items at most.
									   */,
								errorMesgCarrier_);

				String real_product_no_ = product_no_.substring(0,
						product_no_.length() - 1);
				this.resetProductNoTxt(product_founds_, real_product_no_);

			} else {
				//如果不带“-”直接找该产品, 找不到则清空数量和折扣
				ProductJxc theProd_ = ProductJxc.findProductBeanByNo(product_no_);
				String  defaultQtyStr;
				Object defaultDiscountAmount;
				if (theProd_ == null) {
					defaultQtyStr = "";
					defaultDiscountAmount = "";
				} else {
					//如果找到该产品
					this.resetColorAndSize(product_no_);
					
					 defaultQtyStr = "1";//初始化为1数量
					
					int loginCompanyUserID = SBTCtapi.getLoginCompanyUserID();
					this.clientDiscountPrice = theProd_.getClientDiscount(loginCompanyUserID);
					float discount_original_;
					if (clientDiscountPrice == null) {
						discount_original_ = 1.0F;
					} else {
						discount_original_ = clientDiscountPrice
								.getDiscountRate(theProd_);
					}

					boolean flag = Math.abs(discount_original_) == 1.0F;
					float discount_;
					if (flag) {
						discount_ = myParentContainer.getCardDiscount();
					} else {
						discount_ = Math.abs(discount_original_);
					}
					
				    defaultDiscountAmount = new Amount(discount_);
					RetailOrderHeadPanel theHeadPanel_ = (RetailOrderHeadPanel) myParentContainer
							.getHeaderPanel();
					String text = theHeadPanel_.getCardNoTxt().getText();
					// If the member card discount is used and it is NaN (no such member) or 0
					// while a card number was typed, the card number is reported as unknown and
					// the card field is cleared.
					if (flag && (Float.isNaN(discount_) || discount_ == 0F) && !GF.isBlank(text)) {
						String cardNo = theHeadPanel_.getCardNoTxt().getText();
						FunctionWindow.displayWarningMesg("会员卡号: "+cardNo+" 不存在！请确保您输入的会员正确的保存了！");
						theHeadPanel_.getCardNoTxt().setText("");
					}

					float suggested_retail_price = theProd_
							.getClientSuggested_retail_price(loginCompanyUserID);
					boolean flag_suggested_retail_price = Math
							.abs(suggested_retail_price) == 1.0F;
					float suggestedRetailPrice;
					
					if (flag_suggested_retail_price) {
						suggestedRetailPrice = myParentContainer.getCardDiscount();
					} else {
						suggestedRetailPrice = Math
								.abs(suggested_retail_price);
					}
				    defaultDiscountAmount = new Amount(suggestedRetailPrice);
				    defaultDiscountAmount = new Amount(discount_);
				    
				}
				// An unknown product leaves both fields blank; a known one gets quantity 1 and the
				// discount chosen above.
				this.getFirstQtyInputLine().setText(defaultQtyStr);
				this.getDiscountSetTxt().setValue(defaultDiscountAmount);
			}
		}
	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
	}

	public TextInputLine getBarCodeTxt() {
		if (barcodeTxt == null) {
			barcodeTxt = new TextInputLine(8);
			barcodeTxt.setName("条形码");
			barcodeTxt.addKeyListener(((RetailOrderContainer) getOrderContainer())
					.getDefaultKeyEventListener());
		}
		return barcodeTxt;
	}

	/**
	 * Also switches the mode radio to barcode before focusing the field.
	 */
	public void requestBarcodeFocus() {
		getBarCodeLab().setSelected(true);
		getBarCodeTxt().requestFocusInWindow();
	}

	/**
	 * Does nothing if the combo has not been created yet.
	 */
	public void productNoComboxFocus() {
		if (productNoCombox != null)
			productNoCombox.requestFocusInWindow();
	}

	/**
	 * Switches the mode radio to product number, creating the combo if needed, then focuses it.
	 */
	public void requestProductNoFocus() {
		getProductNoLab().setSelected(true);
		getProductNoComboBox().requestFocusInWindow();
	}

	public void requestRetailTypeFocus() {
		getRetailType().requestFocusInWindow();
	}

	public void requestCardNoFocus() {
		getCardNoTxt().requestFocusInWindow();
	}

	public void requestSellerFocus() {
		getLeadManCmb().requestFocusInWindow();
	}

	/**
	 * Moves the item table's cursor to the selected row's quantity column, then focuses the header
	 * quantity input.
	 */
	public void requestItemQtyFocus() {
		RetailOrderItemTable itemTbl_ = (RetailOrderItemTable) myParentContainer
				.getItemTable();
		int col_ = itemTbl_.getColumnIndex(itemTbl_.getQtyTotalName());
		int selectedRow_ = itemTbl_.getSelectedRow();
		itemTbl_.putInputCursorAt(selectedRow_, col_);
		this.getFirstQtyInputLine().requestFocusInWindow();
	}

	/**
	 * Same as above, but for the discount column and the discount input.
	 */
	public void requestItemDiscountFocus() {
		RetailOrderItemTable itemTbl_ = (RetailOrderItemTable) myParentContainer
				.getItemTable();
		int col_ = itemTbl_.getColumnIndex(itemTbl_.getDiscountName());
		int selectedRow_ = itemTbl_.getSelectedRow();
		itemTbl_.putInputCursorAt(selectedRow_, col_);
		this.getDiscountSetTxt().requestFocusInWindow();
	}

	/**
	 * Retail time is always required; the store combo is required only for admins.
	 */
	public void setRequiredComponents(
			ArrayList<ValueChangedComponent> requiredComponents) {
		requiredComponents.add(this.getInputOrderDate());
		if (this.getStoreNameComponent() instanceof SBTComboBox) {
			requiredComponents
					.add((SBTComboBox) this.getStoreNameComponent());
		}

	}
	/**
	 * Adds the item and then refreshes amounts. Any exception, such as a cast or null failure on
	 * the colour or size key, is printed and skips the refresh.
	 */
	public void processFirstQtyTxt(){
		try{
			this.insertproductInfo();
			this.synchroAmountInfo();	
		}catch(Exception e){
			e.printStackTrace();
		}
	
	}
	/**
	 * Reads product, colour, size and quantity from the header and returns the container's insert
	 * result. Both keys must already be numeric.
	 */
	public boolean insertproductInfo() {

		String productNo_ = getProductNoComboBox().getText();
		Number color_id_ = (Number) getColorTxt().getSelectedItemKey();
		Number size_id_ = (Number) getSizeTxt().getSelectedItemKey();
		float qty_ = (float) getFirstQtyTxt().realValue();

		ColorString color_ = ColorString.valueOf(SBTCtapi
				.getTenant_id(), color_id_.longValue());
		SizeString size_ = SizeString.valueOf(SBTCtapi.getTenant_id(),
				size_id_.longValue());

		RetailOrderContainer container_ = ((RetailOrderContainer) this
				.getOrderContainer());
		boolean pif = container_.insertOneItem(productNo_, color_, size_,
				qty_);
		return pif;
	}

	/**
	 * Example: merchandise 100 and shipping 10 put 110 in the amount-due line and pass 110 twice
	 * to the totals window.
	 */
	public void synchroAmountInfo() {
		// 应付款 = 商品金额 + 运费收入, 并同步弹出窗口的总金额
		float realAmount = getMerchandiseAmount() + this
				.getTextShpCharges().getAmount().floatValue();
		String merchandiseAmount = Amount.getDisplay(realAmount);

		getShouldPayAmountInputLine().setText(merchandiseAmount);
		RetailOrderContainer container_ = ((RetailOrderContainer) this
				.getOrderContainer());

		container_.getTotalInfoWindow().fillData(realAmount, realAmount);
	}

	@Override
	protected boolean doCheckDataPropertyValueChange(String notifier_name_,
			Object oldValue_, Object value_) {
		// A blank "实收款" value is rejected before the inherited check runs.
		if ("实收款".equals(notifier_name_) && GF.isBlank(value_)) {
			return false;
		}
		return super.doCheckDataPropertyValueChange(notifier_name_, oldValue_,
				value_);
	}

	@Override
	protected RunnableOnce createDataPreparationTask() {
		// After the inherited download, preloads combo data for payment ways, retail types and the
		// company's employees, so those combos can be filled from cache.
		RunnableOnce r = new OrderHeadDataPreparationTask() {
			@Override
			protected void downloadData() {
				super.downloadData();
				ComboBoxBeanKey paymentkey = new ComboBoxBeanKey(110L);
				ComboboxBean.find(paymentkey);
				ComboBoxBeanKey retailTypeKey = new ComboBoxBeanKey(SBTCtConstants.comboboxKey.RETAILTYPECOMBOX.getIntValue());
				ComboboxBean.find(retailTypeKey);
				ComboBoxByCompanyBeanKey LeadManCmbKey = new ComboBoxByCompanyBeanKey(SBTCtConstants.comboboxKey.EMPLOYEE,SBTCtapi.getLoginCompanyUserID());
				ComboboxBean.find(LeadManCmbKey);
			}
		};
		return r;
	}

	/**
	 * One listener instance is shared by the shipping and amount-due lines.
	 */
	private RetailOrderHeadAmountChangeListener getAmountChangedListner() {
		if (amountChangedListener == null) {
			amountChangedListener = new RetailOrderHeadAmountChangeListener(this);
		}
		return amountChangedListener;
	}

	public boolean getBarcodeFlag() {
		return barcodeFlag;
	}
}

/*
 * Modal barcode-entry dialog shared as a single lazily created instance. Pressing Enter in the
 * barcode or quantity field reads both values and passes them to processBarCodeEntry. That method
 * checks them, looks up the barcode and inserts the product into the current order container, then
 * resets the fields for the next scan. changeOrderContainer re-points the dialog at another order
 * container, but only once an instance exists.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynKeyEventListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.QtyInputLine;
import com.cyvitia.common.component.SBTDialog;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.DyBarCode;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;

/**
 * 条形码录入界面
 */
public class BarcodeInputOrderWindow extends SBTDialog {
	private static final long serialVersionUID = 20090213L;

	// 本类的唯一实体实例，本类实现了单例模式
	// The only one instance. Singleton Design Pattern is adopted here
	private static BarcodeInputOrderWindow theInstance = null;

	// 订单容器，即本界面操作针对的主要订单
	private OrderContainer theOrderContainer;

	// 条形码输入框
	private TextInputLine barcodeTxt;

	// 本窗口的默认文本框事件监视器
	private AsynKeyEventListener defaultKeyEventListener;// barcode keyed

	// 录入的数量
	private QtyInputLine barcodeQtyTxt;

	/**
	 * 
	 * 获得条形码录入窗口的唯一实例。本类实现了单例模式
	 * 
	 * @return 条形码录入窗口
	 */
	public static BarcodeInputOrderWindow getTheInstance() {
		// Created on first request; every later call returns the same dialog.
		if (theInstance == null) {
			theInstance = new BarcodeInputOrderWindow();
		}
		return theInstance;
	}

	/**
	 * 
	 * 构造函数。因为本类实现了单例模式，所以构造函数是私有类型
	 */
	private BarcodeInputOrderWindow() {
		init();
	}

	/**
	 * 
	 * 窗口初始化
	 */
	private void init() {
		this.setResizable(false);

		setTitle("条形码录入");
		int winWidth = 450;
		int winHeight = 160;
		setSize(winWidth, winHeight);
		// Centres the window horizontally and places it a third of the way down; e.g. a 1920x1080
		// screen gives x = (1920-450)/2 = 735 and y = (1080-160)/3 = 306.
		setLocation(
				(int) ((Toolkit.getDefaultToolkit().getScreenSize().getWidth() - winWidth) / 2.0),
				(int) ((Toolkit.getDefaultToolkit().getScreenSize()
						.getHeight() - winHeight) / 3.0));

		initComponents();
		// Modality is set after the components are built, so every show of the dialog blocks input
		// to other windows.
		setModal(true);
	}

	/**
	 * 
	 * 窗口改为贴附新订单容器时，更换订单容器
	 * 
	 * @param orderContainer
	 *            窗口新贴附的订单容器
	 */
	public static void changeOrderContainer(OrderContainer orderContainer) {
		// When no instance exists yet, nothing is stored; a dialog created later has no container
		// until setOrderContainer is called, and Enter presses are ignored until then.
		if (theInstance != null) {
			theInstance.setOrderContainer(orderContainer);
		}
	}

	/**
	 * 
	 * 更改订单容器
	 * 
	 * @param orderContainer
	 *            需要更改的订单容器
	 */
	public void setOrderContainer(OrderContainer orderContainer) {
		theOrderContainer = orderContainer;
	}

	@Override
	public void initComponents() {
		setLayout(new BorderLayout());
		add(constructBarcodePanel(), BorderLayout.CENTER);
	}

	@Override
	public void show() {
		super.show();
		barcodeTxt.requestFocusInWindow();
	}

	/**
	 * 
	 * 初始化本窗口界面
	 * 
	 * @return 条形码录入界面
	 */
	private SBTClientPanel constructBarcodePanel() {
		SBTClientPanel barcodePanel = new SBTClientPanel();
		GridBagLayout gbl = new GridBagLayout();

		GridBagConstraints c_ = new GridBagConstraints();

		Insets cellspacing_ = new Insets(10, 10, 10, 10);
		Insets cell = new Insets(3, 1, 3, 1);

		c_.fill = GridBagConstraints.BOTH;
		c_.weightx = 1.0;
		c_.ipadx = 2;
		c_.ipady = 2;
		c_.gridy = 0;

		barcodePanel.setLayout(gbl);

		// 开始建立表格内的表头行
		c_.insets = cellspacing_;

		c_.gridwidth = 1;
		c_.weightx = 0;
		// Both input fields get this 20x0 size; fill BOTH with weightx 1.0 lets the grid stretch
		// them across the row.
		final Dimension inputDim_ = new Dimension(20, 0);

		SBTPrompt prompt_ = new SBTPrompt("条形码");
		Font original_font_ = this.getFont();
		Font newFont_ = new Font(original_font_.getName(), Font.BOLD, 24);
		prompt_.setFont(newFont_);
		makeField(barcodePanel, prompt_, gbl, c_);

		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the input field ends the first
		// row.
		c_.gridwidth = 0;
		c_.weightx = 1.0;
		c_.insets = cell;
		barcodeTxt = new TextInputLine();
		barcodeTxt.setMaximumSize(inputDim_);
		barcodeTxt.setPreferredSize(inputDim_);
		barcodeTxt.setMinimumSize(inputDim_);
		barcodeTxt.addKeyListener(getDefaultKeyEventListener());
		barcodeTxt.setFont(newFont_);
		makeField(barcodePanel, barcodeTxt, gbl, c_);

		c_.gridwidth = 1;
		c_.weightx = 0;
		c_.insets = cellspacing_;
		c_.gridy = 1; // SECOND LINE
		SBTPrompt qtyPrompt_ = new SBTPrompt("数   量");
		qtyPrompt_.setFont(newFont_);
		makeField(barcodePanel, qtyPrompt_, gbl, c_);

		c_.gridwidth = 0;
		c_.weightx = 1.0;
		c_.insets = cell;
		barcodeQtyTxt = new QtyInputLine();
		barcodeQtyTxt.setMaximumSize(inputDim_);
		barcodeQtyTxt.setPreferredSize(inputDim_);
		barcodeQtyTxt.setMinimumSize(inputDim_);
		barcodeQtyTxt.showCalcBtn(false);
		barcodeQtyTxt.addKeyListener(getDefaultKeyEventListener());
		barcodeQtyTxt.setFont(newFont_);

		// Quantity defaults to 1, so a plain scan followed by Enter adds one unit.
		barcodeQtyTxt.setText("1");
		makeField(barcodePanel, barcodeQtyTxt, gbl, c_);

		// Blank filler label that closes the last row.
		c_.gridwidth = 0;
		c_.weightx = 1.0;
		makeField(barcodePanel, new SBTLabel(" "), gbl, c_);
		return getShapedPanel(barcodePanel);
	}

	private SBTClientPanel getShapedPanel(SBTClientPanel morePanel) {
		ShapedPanel shapedPanel = new ShapedPanel(morePanel,
				GF.CONTENT_IMAGE.upLeftIcon, GF.CONTENT_IMAGE.upRightIcon,
				GF.CONTENT_IMAGE.upCenterIcon, GF.CONTENT_IMAGE.downLeftIcon,
				GF.CONTENT_IMAGE.downRightIcon,
				GF.CONTENT_IMAGE.downCenterIcon,
				GF.CONTENT_IMAGE.centerLeftIcon,
				GF.CONTENT_IMAGE.centerRightIcon);
		shapedPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN,
				GF.UI.COLOR_CONTENT_END);
		return shapedPanel;
	}

	/**
	 * Method makeField. Adds the field into the container using the given
	 * GridBagLayout constraints.
	 */
	protected void makeField(Container theContainer_, JComponent theField_,
			GridBagLayout gridbag_, GridBagConstraints c_) {
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}
	/**
	 * 
	 * 处理条形码录入
	 * 
	 * @param barCode
	 *            条形码
	 * @param qty
	 *            商品数量
	 */
	private void processBarCodeEntry(String barCode, float qty) {

		// A blank barcode clears the form and returns focus to the barcode field without touching
		// the order.
		if (GF.isBlank(barCode)) {
			barcodeTxt.setText("");
			barcodeTxt.requestFocus();
			barcodeQtyTxt.setText("1");
			return;
		} else if (Amount.isZero(qty)) {
			barcodeQtyTxt.setText("1");
			barcodeQtyTxt.requestFocusInWindow();
			return;
		}

		DyBarCode theDyBarCode_ = getDyBarCode(barCode);
		// When GF.isBlank treats the lookup result as blank, the quantity is forced to 0, but the
		// container is still called.
		if (GF.isBlank(theDyBarCode_)) {
			qty = 0f;
		}
		theOrderContainer.insertProductByBarcode(theDyBarCode_, qty);

		// After each insert both fields are reset so the next scan starts from quantity 1.
		barcodeTxt.setText("");
		barcodeQtyTxt.setText("1");
		barcodeTxt.requestFocusInWindow(); // shift to barcode entry textfield
	}

	/**
	 * Returns null for an unknown barcode after beeping and showing a warning; processBarCodeEntry
	 * relies on this null to zero the quantity.
	 */
	protected DyBarCode getDyBarCode(String barCode) {
		DyBarCode dyBarCode = DyBarCode.find(barCode);
		if (dyBarCode == null) {
			// BARCODE DOESNT EXIST!
			GF.beep();
			FunctionWindow.displayWarningMesg("条形码" + barCode + "不存在", this);
		}
		return dyBarCode;
	}

	/**
	 * 
	 * 返回默认的文本框事件监视器
	 * 
	 * @return barcode keyed listener for textfield
	 */
	private AsynKeyEventListener getDefaultKeyEventListener() {
		// One listener instance is built lazily and attached to both input fields.
		if (defaultKeyEventListener == null) {
			defaultKeyEventListener = new AsynKeyEventListener() {
				@Override
				protected boolean prepareKeyPressed(java.awt.event.KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						// With no order container attached, Enter does nothing.
						if (theOrderContainer == null) {
							return false;
						}
						// Either field triggers entry, so Enter in the quantity field also submits
						// the barcode already typed.
						if (e.getSource() == barcodeQtyTxt.getTextField()
								|| e.getSource() == barcodeTxt.getTextField()) {

							String barCode = barcodeTxt.getText();
							barCode = barCode.trim();
							float qty = (float) barcodeQtyTxt.realValue();
							processBarCodeEntry(barCode, qty);
						}
					}
					// The method returns false in every case, including after a barcode is
					// processed.
					return false;
				}
			};
		}
		return defaultKeyEventListener;
	}// end getDefaultKeyEventListener()

}

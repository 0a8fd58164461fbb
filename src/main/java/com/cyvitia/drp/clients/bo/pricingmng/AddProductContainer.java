/*
 * Manages the products of one discount plan in a frame: a form at the top takes a product number,
 * a discount rate and a note, a table in the middle lists the plan's products, and a panel at the
 * bottom leads on to assigning the plan. Saving, editing and deleting each send a query with code
 * 18039 and a mode to the server through SbtHttpComm, and an empty or blank reply message is read
 * as success. After a successful change the table is reloaded for the plan, the form is cleared
 * and the edit and delete buttons are disabled again. Clicking a table row copies that row into
 * the form and enables edit and delete. Right-clicking the product field opens the product search
 * window, and its row selection comes back through processRowSelectedEvent. The assign button
 * opens AssignDiscountPlanContainer for the same plan and hides this frame.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.AsynMouseEventListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.sbttable.SBTTextField;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.bo.JSearchProductTable;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.bo.SearchProductWindow;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

/**
 * Implements the row-selected listener so that the product search window, once it is opened from
 * the product field, can push the chosen product number back into this form.
 */
public class AddProductContainer extends SBTFrame implements
		SearchProductWindow.RowSelectedEventListener {

	private SBTLabel labNext;

	private TextInputLine txtProductNO;

	private TextInputLine txtDiscount;

	private TextInputLine txtDiscountDesc;

	private TextInputLine txtDiscountPlan;

	private CustomerPlanListTable listTable;

	/**
	 * Plan number taken from the constructor's first argument. It is shown read-only in
	 * txtDiscountPlan, selects the rows of the table and is passed on to the next container.
	 */
	private String thePlanNO;

	private String discountName;

	private SBTButton saveButton;

	private SBTButton editButton;

	private SBTButton delButton;

	private SBTButton nextButton;

	private static final String ACTION_SAVE = "保存";

	private static final String ACTION_EDIT = "修改";

	private static final String ACTION_DEL = "删除";

	private static final String ACTION_ASSIGN = "设置";

	/**
	 * A new instance is created each time the assign button's command is handled.
	 */
	private AssignDiscountPlanContainer theNextContainer;

	private String customerType;

	/**
	 * 事件处理对象
	 */
	private AsynActionListener defaultActionListener;

	private AsynMouseEventListener defaultMouseListener;

	private static final long serialVersionUID = 20071205L;

	/**
	 * init must run before layoutComponents, because the layout reads the plan field's text for
	 * the table title and places the components that init builds.
	 */
	public AddProductContainer(String theProductNO, String discountName,
			String customerType) {
		super("添加产品");
		thePlanNO = theProductNO;
		this.discountName = discountName;
		this.customerType = customerType;
		init();
		layoutComponents();

	}

	/**
	 * Edit and delete start disabled, and only a click on a table row enables them. This way the
	 * row-based update and delete always have a selected row to read the key from.
	 */
	private void init() {
		txtProductNO = new TextInputLine();
		txtProductNO.setName("产品货号：");
		// Mouse listeners go on both the input line and its inner text field. The shared default
		// listener reacts only when the event source is the inner text field.
		txtProductNO.addMouseListener((MouseListener) this);
		txtProductNO.getTextField().addMouseListener(getDefaultMouseListener());
		txtDiscount = new TextInputLine();
		txtDiscount.setName("折扣率：");
		txtDiscountDesc = new TextInputLine();
		txtDiscountDesc.setName("折扣备注：");
		txtDiscountPlan = new TextInputLine();
		txtDiscountPlan.setName("促销方案编号：");
		txtDiscountPlan.setText(thePlanNO);
		txtDiscountPlan.setEditable(false);
		saveButton = new SBTButton(ACTION_SAVE);
		editButton = new SBTButton(ACTION_EDIT);
		delButton = new SBTButton(ACTION_DEL);
		saveButton.setActionCommand(ACTION_SAVE);
		editButton.setActionCommand(ACTION_EDIT);
		delButton.setActionCommand(ACTION_DEL);
		saveButton.addActionListener(getDefaultActionListener());
		editButton.addActionListener(getDefaultActionListener());
		editButton.setEnabled(false);
		delButton.addActionListener(getDefaultActionListener());
		delButton.setEnabled(false);
		nextButton = new SBTButton(ACTION_ASSIGN);
		nextButton.setActionCommand(ACTION_ASSIGN);
		nextButton.addActionListener(getDefaultActionListener());
		labNext = new SBTLabel("下一步:请点击下一按钮来设置经销商折扣：");
	}

	/**
	 * The size is set first because the panel heights are derived from it: with 800x600, the north
	 * and south panels each get a preferred height of 600/2 - 100 = 200, and the centre table
	 * takes the remaining space.
	 */
	private void layoutComponents() {
		Dimension d = new Dimension(800, 600);
		setSize(d);
		Container con = getContentPane();
		con.removeAll();
		con.setLayout(new java.awt.BorderLayout());
		SBTClientPanel southPanel = getAttentionPanel();
		southPanel.setPreferredSize(new Dimension(getWidth(), getHeight() / 2
				- 100));
		con.add(southPanel, java.awt.BorderLayout.SOUTH);
		SBTClientPanel northPanel = getDiscountPanel();
		northPanel.setPreferredSize(new Dimension(getWidth(), getHeight() / 2
				- 100));
		con.add(northPanel, java.awt.BorderLayout.NORTH);
		SBTClientPanel centerPanel = getDiscountListTable();
		add(centerPanel, java.awt.BorderLayout.CENTER);
	}

	/**
	 * The title embeds the plan number from txtDiscountPlan, so it depends on init having already
	 * set that text.
	 */
	private SBTClientPanel getDiscountListTable() {

		String title = "折扣方案" + txtDiscountPlan.getText() + "的产品";
		SBTTitledBorder theTitleBorder = new SBTTitledBorder(title);
		SBTClientPanel mainPanel = new SBTClientPanel();
		mainPanel.setBorder(theTitleBorder);
		mainPanel.setLayout(new java.awt.BorderLayout());
		mainPanel.add(getPlanListTable().getTableView(),
				java.awt.BorderLayout.CENTER);
		// Registering the shared mouse listener on the table is what lets a row click fill the
		// form.
		getPlanListTable().addMouseListener(getDefaultMouseListener());
		return mainPanel;
	}

	/**
	 * The table is created lazily for the plan number. setTableData uses the field directly, so it
	 * relies on this getter having run during layout.
	 */
	public CustomerPlanListTable getPlanListTable() {
		if (listTable == null) {
			listTable = new CustomerPlanListTable(thePlanNO);
		}
		return listTable;
	}

	/**
	 * Builds the bottom panel. Empty labels act as spacers that place labNext and nextButton
	 * inside a GridBagLayout.
	 */
	private SBTClientPanel getAttentionPanel() {
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		/**
		 * 确定各组件充满垂直/水平方向的方式 GridBagConstraints.BOTH 各组件充满它的单元格.
		 * GridBagConstraints.HORIZONTAL 各组件水平充满它的单元格,但不会改变高度.
		 * GridBagConstraints.VERTICAL 各组件垂直充满它的单元格,但不会改变宽度. GridBagConstraints.NONE
		 * (缺省) 各组件保持它的初始大小.
		 */
		c.fill = GridBagConstraints.BOTH;

		/**
		 * 1. 若将它设置为0,其所在组件周围的空间足以让它的显示区域局限于它的初始大小;这是缺省值. 2.
		 * 若将它设置为一个正值,额外的空间就会添加进去(即伸展) 负值非法.
		 */
		c.weightx = 1;

		c.ipadx = 2;
		c.ipady = 2;
		SBTTitledBorder theTitleBorder = new SBTTitledBorder("提示");
		SBTClientPanel mainPanel = new SBTClientPanel();
		mainPanel.setBorder(theTitleBorder);
		mainPanel.setLayout(gridbag);

		c.insets = new Insets(1, 2, 1, 2);

		// 第一行
		c.gridwidth = 1;
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		c.gridwidth = 1;
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		c.gridwidth = 2;
		makeField(mainPanel, labNext, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		c.gridwidth = 1;
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		// The wide left and right insets narrow the assign button inside its cell. The insets are
		// reset right after so that later cells are not affected.
		c.insets = new Insets(1, 140, 1, 300);
		makeField(mainPanel, nextButton, gridbag, c);
		c.insets = new Insets(1, 2, 1, 2);
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		makeField(mainPanel, new SBTLabel(), gridbag, c);

		// 第四行
		c.gridwidth = 1;
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		return mainPanel;
	}

	/**
	 * Builds the form. Each row holds a label, its field and an empty label that ends the row. Row
	 * six places the three buttons, with 220-pixel insets on the outer sides to pull them toward
	 * the middle.
	 */
	private SBTClientPanel getDiscountPanel() {
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		/**
		 * 确定各组件充满垂直/水平方向的方式 GridBagConstraints.BOTH 各组件充满它的单元格.
		 * GridBagConstraints.HORIZONTAL 各组件水平充满它的单元格,但不会改变高度.
		 * GridBagConstraints.VERTICAL 各组件垂直充满它的单元格,但不会改变宽度. GridBagConstraints.NONE
		 * (缺省) 各组件保持它的初始大小.
		 */
		c.fill = GridBagConstraints.BOTH;

		/**
		 * 1. 若将它设置为0,其所在组件周围的空间足以让它的显示区域局限于它的初始大小;这是缺省值. 2.
		 * 若将它设置为一个正值,额外的空间就会添加进去(即伸展) 负值非法.
		 */
		c.weightx = 1;
		c.ipadx = 2;
		c.ipady = 2;
		SBTTitledBorder theTitleBorder = new SBTTitledBorder("添加产品");
		SBTClientPanel mainPanel = new SBTClientPanel();
		mainPanel.setBorder(theTitleBorder);
		mainPanel.setLayout(gridbag);

		c.insets = new Insets(1, 2, 1, 2);

		// 第一行
		c.gridwidth = 1;
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		makeField(mainPanel, new SBTLabel(), gridbag, c);

		// 第二行
		c.gridwidth = 1;
		makeField(mainPanel, new SBTLabel(txtDiscountPlan.getName()), gridbag,
				c);
		makeField(mainPanel, txtDiscountPlan, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		makeField(mainPanel, new SBTLabel(), gridbag, c);

		// 第三行
		c.gridwidth = 1;
		makeField(mainPanel, new SBTLabel(txtProductNO.getName()), gridbag, c);
		makeField(mainPanel, txtProductNO, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		makeField(mainPanel, new SBTLabel(), gridbag, c);

		// 第四行
		c.gridwidth = 1;
		makeField(mainPanel, new SBTLabel(txtDiscount.getName()), gridbag, c);
		makeField(mainPanel, txtDiscount, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		makeField(mainPanel, new SBTLabel(), gridbag, c);

		// 第五行
		c.gridwidth = 1;
		makeField(mainPanel, new SBTLabel(txtDiscountDesc.getName()), gridbag,
				c);
		makeField(mainPanel, txtDiscountDesc, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		makeField(mainPanel, new SBTLabel(), gridbag, c);

		// 第六行
		c.gridwidth = 1;
		c.insets = new Insets(1, 220, 1, 2);
		makeField(mainPanel, saveButton, gridbag, c);
		c.insets = new Insets(1, 2, 1, 2);
		makeField(mainPanel, editButton, gridbag, c);
		c.insets = new Insets(1, 2, 1, 220);
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		makeField(mainPanel, delButton, gridbag, c);

		// 第七行
		c.insets = new Insets(1, 2, 1, 2);
		c.gridwidth = 1;
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		return mainPanel;
	}

	/**
	 * GridBagLayout.setConstraints stores a copy of the constraints. Because of this, callers can
	 * change and reuse one GridBagConstraints object between calls.
	 */
	protected void makeField(Container theContainer_,
			JComponent theField_, GridBagLayout gridbag_,
			GridBagConstraints c_) {
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}

	/**
	 * Save runs only after checkSave passes, and edit and save treat any non-blank reply message
	 * as an error. Delete treats only the exact reply "删除失败!" as an error, so any other message
	 * counts as success. After success the table is reloaded, the form is cleared and the row
	 * buttons are disabled.
	 */
	public void actionPerformed(ActionEvent e) {
		String temp_ = "";
		if (ACTION_SAVE.equals(e.getActionCommand())) {
			if (checkSave()) {
				temp_ = AddProduct();
				if (!GF.isBlank(temp_)) {
					FunctionWindow.displayErrorMesg(temp_);
				} else {
					setTableData(txtDiscountPlan.getText());
					setProudctAddEdit();
					editButton.setEnabled(false);
					delButton.setEnabled(false);
				}
			}
		} else if (ACTION_EDIT.equals(e.getActionCommand())) {
			temp_ = updateProduct();
			if (!GF.isBlank(temp_)) {
				FunctionWindow.displayErrorMesg(temp_);
			} else {
				setTableData(txtDiscountPlan.getText());
				setProudctAddEdit();
				editButton.setEnabled(false);
				delButton.setEnabled(false);
			}
		} else if (ACTION_DEL.equals(e.getActionCommand())) {
			temp_ = delProduct();
			if ("删除失败!".equals(temp_)) {
				FunctionWindow.displayErrorMesg(temp_);
			} else {
				setTableData(txtDiscountPlan.getText());
				setProudctAddEdit();
				editButton.setEnabled(false);
				delButton.setEnabled(false);
			}
		} else if (ACTION_ASSIGN.equals(e.getActionCommand())) {
			// The next frame gets the same plan number, discount name and customer type. This
			// frame is hidden, not disposed.
			theNextContainer = new AssignDiscountPlanContainer(thePlanNO,
					discountName, customerType);
			theNextContainer.setVisible(true);
			this.setVisible(false);
		}
	}

	/**
	 * Only the product number and the discount are required. The note may be blank, and the
	 * discount text is sent as typed without a numeric check.
	 */
	private boolean checkSave() {
		String productNO = txtProductNO.getText();
		String discount = txtDiscount.getText();
		if (GF.isBlank(productNO)) {
			FunctionWindow.displayWarningMesg("产品货号不能为空!");
			return false;
		}
		if (GF.isBlank(discount)) {
			FunctionWindow.displayWarningMesg("产品折扣不能为空!");
			return false;
		}
		return true;
	}

	/**
	 * Reads the record key from the "编号" column of the selected table row and sends it with mode
	 * deleteApplySalePlan. The server's reply message is returned unchanged.
	 */
	private String delProduct() {
		String temp_ = "";
		int row = getPlanListTable().getSelectedRow();
		int column = getPlanListTable().getColumnIndexByModel("编号");
		String tdiscount_package_key = String.valueOf(getPlanListTable()
				.getValueAtColumnModelIndex(row, column));
		CSTObject cst = SbtHttpComm.getQueryResult("18039&mode="
				+ "deleteApplySalePlan"
				+ "&tdiscount_package_key=" + tdiscount_package_key);
		temp_ = cst.getMessage();
		return temp_;
	}

	/**
	 * Sends the selected row's "编号" key as tdiscount_package_desc_id, together with the product
	 * key looked up from the typed product number, the rate and the note.
	 */
	private String updateProduct() {
		String temp_ = "";
		int row = getPlanListTable().getSelectedRow();
		int column = getPlanListTable().getColumnIndexByModel("编号");
		String tdiscount_package_key = String.valueOf(getPlanListTable()
				.getValueAtColumnModelIndex(row, column));
		String productNO = txtProductNO.getText();
		String discount = txtDiscount.getText();
		String discountDesc = txtDiscountDesc.getText();
		ProductBean prd = ProductJxc.findProductBeanByNo(productNO);
		CSTObject cst = SbtHttpComm.getQueryResult("18039&mode="
				+ "updateApplySalePlan"
				+ "&tdiscount_package_desc_id=" + tdiscount_package_key
				+ "&tproduct_id=" + prd.getKey().getValue() + "&rate="
				+ discount + "&desc=" + discountDesc);
		temp_ = cst.getMessage();
		return temp_;
	}

	/**
	 * Unlike the update, this sends the plan number from txtDiscountPlan as
	 * tdiscount_package_desc_id. The product key is resolved from the typed product number through
	 * ProductJxc.
	 */
	private String AddProduct() {
		String temp_ = "";
		String NO = txtDiscountPlan.getText();
		String productNO = txtProductNO.getText();
		String discount = txtDiscount.getText();
		String discountDesc = txtDiscountDesc.getText();
		ProductBean prd = ProductJxc.findProductBeanByNo(productNO);
		CSTObject cst = SbtHttpComm.getQueryResult("18039&mode="
				+ "saveApplySalePlan"
				+ "&tdiscount_package_desc_id=" + NO + "&tproduct_id="
				+ prd.getKey().getValue() + "&rate=" + discount + "&desc="
				+ discountDesc);
		temp_ = cst.getMessage();
		return temp_;
	}

	public void setDiscountPlan(String string) {
		txtDiscountPlan.setText(string);

	}

	/**
	 * Points the existing table at the given plan and calls its init again to reload the rows. It
	 * uses listTable directly, so the table must already exist.
	 */
	public void setTableData(String string) {
		listTable.setTheApplyNo(string);
		listTable.init();
	}

	/**
	 * 禁止编辑产品输入框
	 */
	public void setProductAddNever() {

		txtDiscount.setEditable(false);
		txtDiscountDesc.setEditable(false);
		txtProductNO.setEditable(false);

	}

	/**
	 * 恢复产品输入框为可编辑并清空内容
	 */
	public void setProudctAddEdit() {

		txtDiscount.setEditable(true);
		txtDiscountDesc.setEditable(true);
		txtProductNO.setEditable(true);
		txtDiscount.setText("");
		txtDiscountDesc.setText("");
		txtProductNO.setText("");
	}

	/**
	 * The MouseListener callbacks do nothing. Mouse handling is done by the default mouse listener
	 * instead.
	 */
	public void mouseEntered(java.awt.event.MouseEvent e) {
	}

	public void mouseExited(java.awt.event.MouseEvent e) {
	}

	public void mousePressed(java.awt.event.MouseEvent e) {

	}

	public void mouseReleased(java.awt.event.MouseEvent e) {

	}

	/**
	 * Implements <code>SearchProductWindow.RowSelectedEventListener</code>.
	 * Puts the product number of the selected row into the product field.
	 */
	@Override
	public void processRowSelectedEvent(SearchProductWindow.RowSelectedEvent e) {
		// Reads the PRODUCT_NO column of the chosen row from the search window's table and writes
		// it into the inner text field of the product input.
		String selectedValue_ = SearchProductWindow.getSelectedValues(
				e.rowVideIndexSelected, e.table, JSearchProductTable.PRODUCT_NO);
		SBTTextField product_text_field = txtProductNO.getTextField();
		product_text_field.setText(selectedValue_);
	}

	protected AsynActionListener getDefaultActionListener() {
		// A single listener is created on first use and shared by all four buttons.
		if (defaultActionListener == null) {
			defaultActionListener = new AsynActionListener() {
				@Override
				public boolean prepareAction(ActionEvent e) {
					Exception e2 = new Exception("该方法还没实现");
					e2.printStackTrace();
					return false;
				}
			};
		}
		return defaultActionListener;
	}

	/**
	 * One listener, created on first use, serves both the product field and the plan table, and
	 * the event source decides which branch runs.
	 */
	protected AsynMouseEventListener getDefaultMouseListener() {
		if (defaultMouseListener == null) {
			defaultMouseListener = new AsynMouseEventListener() {
				@Override
				public boolean prepareAction(
						java.awt.event.MouseEvent e_) {
					Object source = e_.getSource();
					if (source == txtProductNO.getTextField()) {
						// Because the modifiers must equal BUTTON3_MASK exactly, a right-click
						// made while a modifier key such as Shift is held does not match and does
						// not open the search.
						if (e_.getModifiers() == InputEvent.BUTTON3_MASK) {
							SearchProductWindow winPrd = SearchProductWindow
									.getSearchProductWindow();
							// Opens the shared search window with no opener table and all products
							// listed. It then registers this frame so the selected row is
							// delivered to processRowSelectedEvent.
							winPrd.setOpenerTable(null);
							winPrd.showAllProducts();
							winPrd.addRowSelectedEventListener(AddProductContainer.this);
						}
					} else if (source == listTable) {

						// Copies the product number, discount rate and note of the selected row
						// into the form by column name, then enables edit and delete for that row.
						int row = listTable.getSelectedRow();
						int column = listTable
								.getColumnIndexByModel("产品货号");
						String productNO = String.valueOf(listTable
								.getValueAtColumnModelIndex(row, column));
						txtProductNO.setText(productNO);
						column = listTable.getColumnIndexByModel("折扣率");
						String discount = String.valueOf(listTable
								.getValueAtColumnModelIndex(row, column));
						txtDiscount.setText(discount);
						column = listTable.getColumnIndexByModel("折扣备注");
						String discountDesc = String.valueOf(listTable
								.getValueAtColumnModelIndex(row, column));
						txtDiscountDesc.setText(discountDesc);
						editButton.setEnabled(true);
						delButton.setEnabled(true);
						return false;
					}
					return false;
				}
			};
		}
		return defaultMouseListener;
	}

}

/*
 * Builds a frame that assigns one discount plan to chosen dealers or stores. The top half shows
 * the plan number and name read-only, a 全选 box, and one checkbox per entry in the map returned for
 * the logged-in company user. The bottom half shows a table of the plan's current assignments.
 * Each time the frame is shown, boxes whose text matches a row in the table are ticked. On submit,
 * the ticked keys are joined with commas, ProductDiscount.purge runs on them, and a request adds
 * the new links; unless the reply is the failure text, the table is reloaded.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.DistCompanyRetailComboBox;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.discount.ProductDiscount;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;

public class AssignDiscountPlanContainer extends SBTFrame {
	/**
	 * Used as the submit button's action command; actionPerformed compares against it with equals
	 * to recognise a submit.
	 */
	public static final String ACTION_ALLCLIENTSUBMIT = "设置折扣方案提交";

	protected SBTButton btnSubmit;

	protected SBTLabel labAssign, labNext;

	protected TextInputLine txtNo, txtName;// single line texts

	/**
	 * Filled once in the constructor, one box per map entry in the map's iteration order; the
	 * submit, select-all and show paths all read it.
	 */
	private SBTCheckBox[] allRolesBox;

	private SBTCheckBox selectAllBox;

	private static String ALLCUSTOMERS = "所有经销商"; // all dealers

	private DiscountAssignStateTable listTable;

	private GridBagLayout gridbag = new GridBagLayout();

	/**
	 * One constraints object is mutated and reused for every component placed in mainPanel.
	 */
	private GridBagConstraints c = new GridBagConstraints();

	private SBTClientPanel mainPanel = new SBTClientPanel();

	private SBTCheckBox allSelectedBox;

	private String thePlanNO, discountName;

	private String customerType;

	private AsynActionListener defaultActionListener;

	private static final long serialVersionUID = 20071122L;

	/**
	 * Order matters: init creates the fields that getMainPanel reads, and initAllRolesBox must
	 * fill allRolesBox before setAllRolesBox lays it out.
	 */
	public AssignDiscountPlanContainer(String customerPriceNO_, String discountName_, String customerType_) {
		super("设置折扣方案");
		this.thePlanNO = customerPriceNO_;
		this.discountName = discountName_;
		this.customerType = customerType_;
		this.init();
		initAllRolesBox();
		layoutComponents();
	}

	/**
	 * Re-syncs the ticks with the table on every show, so boxes changed but not submitted are
	 * reset.
	 */
	public void show() {
		initExistRolesBox();
		super.show();
	}

	/**
	 * GridLayout(2, 1) splits the 800x600 frame into two equal halves: the scrollable form on top
	 * and the assignment table below.
	 */
	private void layoutComponents() {
		Dimension d = new Dimension(800, 600);
		this.setSize(d);
		Container con = this.getContentPane();
		con.removeAll();
		con.setLayout(new GridLayout(2, 1));
		SBTClientPanel panel = getMainPanel();

		SBTScrollPane scrollpanel = new SBTScrollPane();
		scrollpanel.setViewportView(panel);
		scrollpanel.setAutoscrolls(true);
		con.add(scrollpanel);

		SBTClientPanel centerPanel = getDiscountAssignTable();
		con.add(centerPanel);
	}

	/**
	 * Each form row starts with an empty spacer label, adds its label and field, and ends with a
	 * REMAINDER filler that closes the row; weightx = 1 lets the columns share the width.
	 */
	private SBTClientPanel getMainPanel() {
		c.fill = GridBagConstraints.BOTH;

		c.weightx = 1;
		c.ipadx = 2;
		c.ipady = 2;

		SBTTitledBorder theTitleBorder = new SBTTitledBorder("折扣方案设置");
		mainPanel = new SBTClientPanel();
		mainPanel.setBorder(theTitleBorder);

		mainPanel.setLayout(gridbag);
		c.insets = new Insets(1, 2, 1, 2);
		c.gridwidth = 1;

		makeField(mainPanel, new SBTLabel(), gridbag, c);
		SBTLabel labNo = new SBTLabel(txtNo.getName());
		labNo.setHorizontalAlignment(SBTLabel.RIGHT);
		makeField(mainPanel, labNo, gridbag, c);
		makeField(mainPanel, txtNo, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		c.gridwidth = 1;

		makeField(mainPanel, new SBTLabel(), gridbag, c);
		SBTLabel labName = new SBTLabel(txtName.getName());
		labName.setHorizontalAlignment(SBTLabel.RIGHT);
		makeField(mainPanel, labName, gridbag, c);
		makeField(mainPanel, txtName, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		c.gridwidth = 1;

		makeField(mainPanel, new SBTLabel(), gridbag, c);
		makeField(mainPanel, labAssign, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		c.gridwidth = 1;
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		makeField(mainPanel, allSelectedBox, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		c.gridwidth = 1;

		// Places the checkbox rows between the select-all row and the submit button.
		setAllRolesBox();

		c.gridheight = 1;
		// setAllRolesBox leaves gridwidth at REMAINDER, so this spacer closes any half-filled
		// checkbox row and the button gets a row of its own.
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		// The 350-pixel side insets squeeze the button toward the centre of the 800-pixel-wide
		// panel.
		c.insets = new Insets(1, 350, 1, 350);
		makeField(mainPanel, btnSubmit, gridbag, c);
		return mainPanel;
	}

	/**
	 * Each text field's name later becomes the text of its label in getMainPanel.
	 */
	private void init() {
		this.btnSubmit = new SBTButton("提交");
		this.btnSubmit.setActionCommand(ACTION_ALLCLIENTSUBMIT);
		btnSubmit.addActionListener(getDefaultActionListener());

		this.labAssign = new SBTLabel("设置折扣方案：");
		labAssign.setHorizontalAlignment(SBTLabel.RIGHT);

		this.txtNo = new TextInputLine();
		this.txtNo.setName("折扣方案：");
		this.txtNo.setText(this.thePlanNO);
		txtNo.setEditable(false);

		this.txtName = new TextInputLine();
		this.txtName.setName("折扣方案名称：");
		this.txtName.setText(this.discountName);
		txtName.setEditable(false);

		this.labNext = new SBTLabel("您的此客户价格操作已经完成,若要修改,请点击主界面左边列表!");

		this.selectAllBox = new SBTCheckBox(ALLCUSTOMERS);
		selectAllBox.setForeground(Color.RED);
		this.selectAllBox.setActionCommand(ALLCUSTOMERS);
		this.selectAllBox.addActionListener(this.getDefaultActionListener());

		this.allSelectedBox = new SBTCheckBox("全选");
		allSelectedBox.addActionListener(this.getDefaultActionListener());
	}

	/**
	 * Created lazily with the plan number given at construction; layoutComponents triggers the
	 * first creation.
	 */
	public DiscountAssignStateTable getPlanListTable() {
		if (this.listTable == null) {
			this.listTable = new DiscountAssignStateTable(thePlanNO);
		}
		return this.listTable;
	}

	private SBTClientPanel getDiscountAssignTable() {
		// The title is read once at layout time, so a later setTxtName does not change this
		// border.
		String title = "折扣方案" + txtName.getText() + "的分销商";
		SBTTitledBorder theTitleBorder = new SBTTitledBorder(title);
		SBTClientPanel mainPanel = new SBTClientPanel();
		mainPanel.setBorder(theTitleBorder);
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(this.getPlanListTable().getTableView(), BorderLayout.CENTER);
		// With the 600-pixel frame height this gives 600 / 2 + 20 = 320.
		mainPanel.setPreferredSize(new Dimension(this.getWidth(), (this.getHeight() / 2) + 20));
		return mainPanel;
	}

	public void actionPerformed(ActionEvent e) {
		String temp_ = "";
		if (e.getActionCommand().equals(ACTION_ALLCLIENTSUBMIT)) {
			String selects = getSelectCheckedBoxes();
			// An empty string means no box is ticked, so a warning is shown and nothing is sent.
			if (GF.isBlank(selects)) {
				FunctionWindow.displayWarningMesg("请选择要设置该折扣方案的客户或门店!");
				return;
			}
			// Purging the selected keys first means each chosen customer ends up linked only
			// through the association added next.
			ProductDiscount.purge(selects, false); // 首先清除客户对该产品方案的所有关联
			temp_ = addDiscount(selects); // 然后添加该新关联
			// Success is judged only by the reply text: any message other than this exact failure
			// string counts as success.
			if ("提交失败!".equals(temp_)) {
				FunctionWindow.displayErrorMesg(temp_);
			} else {
				// listTable is non-null here because layoutComponents already created it through
				// getPlanListTable.
				this.listTable.setTheApplyNo(txtNo.getText());
				this.listTable.init(); // 对表单刷新！
			}
		}
		else if (e.getSource() == allSelectedBox) {
			// Every box is set to match the 全选 box's new state.
			if (allSelectedBox.isSelected()) {// 全选
				for (int i = 0; i < allRolesBox.length; i++) {
					allRolesBox[i].setSelected(true);
				}
			} else {
				for (int i = 0; i < allRolesBox.length; i++) {
					allRolesBox[i].setSelected(false);
				}
			}
		}
	}

	/**
	 * Sends the trimmed plan number and the comma list as query parameters; for example, keys 3
	 * and 7 give checkBoxes=3,7. Returns the server's message text unchanged.
	 */
	private String addDiscount(String selects) {
		String no = txtNo.getText().trim();
		CSTObject cst = SbtHttpComm.getQueryResult("18039"
				+ "&mode=addClientDiscount&tdiscount_package_desc_id=" + no + "&checkBoxes=" + selects);
		return cst.getMessage();

	}

	/**
	 * Joins the keys of ticked boxes in array order with commas between them. For example, ticked
	 * keys "12" and "40" give "12,40"; no ticks give "".
	 */
	private String getSelectCheckedBoxes() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < allRolesBox.length; i++) {
			if (allRolesBox[i].isSelected()) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(allRolesBox[i].getKey());
			}
		}
		return sb.toString();
	}

	public String getCustomerType() {
		return this.customerType;
	}

	/**
	 * The double cast through a raw Map bypasses generic checks, so a value that is not a String
	 * fails with ClassCastException at the cast to String below.
	 */
	private void initAllRolesBox()
	{
		Map<Integer, ?> content = (Map<Integer, ?>) (Map) DistCompanyRetailComboBox.getAllDistCompanyRetailsMap(SBTCtapi
				.getLoginCompanyUserID());
		allRolesBox = new SBTCheckBox[content.size()];
		Iterator<Integer> it = content.keySet().iterator();
		int index = 0;
		while (it.hasNext()) {
			Integer roleID = it.next();
			String name = (String) content.get(roleID);
			allRolesBox[index] = new SBTCheckBox(String.valueOf(roleID), name);
			index++;
		}
	}

	/**
	 * Lays out six boxes per row: index % 6 == 0 starts a row anchored left, and index % 6 == 5
	 * ends it with REMAINDER, anchored right. For example, 8 boxes give a full row of 6 and a row
	 * holding indexes 6 and 7.
	 */
	private void setAllRolesBox() {
		c.gridwidth = 1;
		for (int i = 0; i < allRolesBox.length; i++) {
			if (i % 6 == 0) // 第一个
			{
				c.gridwidth = 1;
				c.anchor = GridBagConstraints.LINE_START;
			} else if (i % 6 == 5)// 最后一个
			{
				c.gridwidth = GridBagConstraints.REMAINDER;
				c.anchor = GridBagConstraints.LINE_END;

			} else // 中间
			{
				c.gridwidth = 1;
				c.anchor = GridBagConstraints.CENTER;
			}

			makeField(mainPanel, allRolesBox[i], gridbag, c);
		}
		// Makes the next component close any row left open by a final group of fewer than six
		// boxes.
		c.gridwidth = GridBagConstraints.REMAINDER;
	}

	/**
	 * A box is ticked only when its text exactly equals a name in the table; all other boxes are
	 * cleared.
	 */
	private void initExistRolesBox() {
		selectAllBox.setSelected(false);
		Vector<String> existRoles = this.getCompanyNames();
		String roleID;
		for (int i = 0; i < allRolesBox.length; i++) {
			roleID = allRolesBox[i].getText();
			if (existRoles.contains(roleID)) {
				allRolesBox[i].setSelected(true);
			}

			else {
				allRolesBox[i].setSelected(false);
			}
		}
	}

	/**
	 * Reads the 分销商名称 column for every table row; String.valueOf turns a null cell into "null".
	 */
	private Vector<String> getCompanyNames() {
		Vector<String> v = new Vector<String>();
		int row = getPlanListTable().getRowCount();
		int column = getPlanListTable().getColumnIndexByModel("分销商名称");
		for (int i = 0; i < row; i++) {
			v.add(String.valueOf(getPlanListTable().getValueAtColumnModelIndex(i, column)));
		}
		return v;
	}

	public String getTxtNo() {
		return this.txtNo.getText().trim();
	}

	public void setTxtNo(String txtNo) {
		this.txtNo.setText(txtNo);
	}

	public String getTxtName() {
		return this.txtName.getText().trim();
	}

	public void setTxtName(String txtName) {
		// Trims the argument, so passing null throws NullPointerException.
		this.txtName.setText(txtName.trim());
	}

	protected void makeField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_,
			GridBagConstraints c_) {
		// GridBagLayout stores a copy of the constraints, so later changes to the shared object do
		// not move components already added.
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}

	protected void setTabbedPaneSize(JComponent theComponent_, Dimension theDim_) {
		// Setting the preferred and maximum size to the same value stops layouts from growing the
		// component past it.
		theComponent_.setPreferredSize(theDim_);
		theComponent_.setMaximumSize(theDim_);
	}

	protected AsynActionListener getDefaultActionListener() {
		// Built once and shared by the submit button, selectAllBox and allSelectedBox.
		if (this.defaultActionListener == null) {
			this.defaultActionListener = new AsynActionListener() {
				public boolean prepareAction(ActionEvent e) {
					Exception e2 = new Exception("该方法还没实现");
					e2.printStackTrace();
					return false;
				}
			};
		}
		return this.defaultActionListener;
	}
}

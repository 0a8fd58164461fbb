/*
 * Builds the query-condition panel for inventory records as a tabbed pane. The first tab holds the
 * original document number, product number, business type, stock status and a creation date range,
 * and the second tab holds an in-stock date range. initComponents must run first:
 * constructComponent and initComponyBox create the widgets, then layoutComponents arranges them,
 * and the getters read those fields afterwards. getSearchCondition turns the current inputs into a
 * JDOM document with one query element. The other getters expose single values and a readable
 * summary of the creation dates.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTTabbedPane;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.ValueChangedComponent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JComponent;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 
 * <p>
 * Title: InventoryConditionPanel
 * </p>
 * 
 * <p>
 * Description: 负责业务类型的相关查询条件的界面
 * </p>
 */
public class InventoryConditionPanel extends OrderHeaderPanel {

	protected SBTPrompt labInvOringNo; // 原单据号

	protected SBTPrompt labProductNO; // 产品货号

	protected SBTPrompt labInvType; // 业务类型

	protected SBTPrompt labInvStatus; // 入库状态

	protected SBTPrompt labInvBeginDate; // 单据汇总创建日期起始时间

	protected SBTPrompt labInvEndDate; // 单据汇总创建日期截止时间

	protected SBTPrompt labInInvBeginDate; // 入库日期起始时间

	protected SBTPrompt labInInvEndDate; // 入库日期截止时间

	protected TextInputLine txtInvOringNo; // 原单据号

	protected TextInputLine txtProductNo; // 产品货号

	protected SBTComboBox operationTypeCombox; // 业务类型

	protected SBTComboBox cbInvStatus; // 入库状态comboBox 客户端显示

	protected DateField invBeginDate; // 宣告日期File 创建单据日期起始时间

	protected DateField invEndDate; // 宣告日期File 创建单据日期截止时间

	protected DateField inInvBeginDate; // 宣告日期File 入库日期起始时间

	protected DateField inInvEndDate; // 宣告日期File 入库日期截止时间

	private static final long serialVersionUID = 200702031L;

	/**
	 * 构造函数
	 * 
	 * @param myParentContainer_
	 *            OrderContainer
	 */
	public InventoryConditionPanel(OrderContainer myParentContainer_) {
		super(myParentContainer_);
	}

	/**
	 * Creates the stock-status label and both combo boxes, where each item pairs a key with its
	 * display text; the business-type keys are what getSearchCondition sends.
	 */
	protected void initComponyBox() {

		labInvStatus = new SBTPrompt("\u5165\u5e93\u72b6\u6001");
		cbInvStatus = new SBTComboBox();
		cbInvStatus.InsertItemAt("a001", "\u5df2\u5165\u5e93");
		cbInvStatus.InsertItemAt("a002", "\u672a\u5165\u5e93");

		operationTypeCombox = new SBTComboBox();
		operationTypeCombox.InsertItemAt("CGRK", "\u91c7\u8d2d\u5165\u5e93");
		operationTypeCombox.InsertItemAt("DPRK", "\u8c03\u62d4\u5165\u5e93");
		operationTypeCombox.InsertItemAt("PYRK", "\u76d8\u76c8\u5165\u5e93");
		operationTypeCombox.InsertItemAt("YKRK", "\u79fb\u5e93\u5165\u5e93");
	}

	@Override
	public void setRequiredComponents(
			ArrayList<ValueChangedComponent> requiredComponents) {

	}

	/**
	 * Exposes the stock-status combo itself, so callers can read or change its selection directly.
	 */
	public SBTComboBox getInvStatus() {
		return cbInvStatus;
	}

	/**
	 * True only when the selected business-type key is exactly THRK; a null key gives false
	 * because equals is called on the literal.
	 */
	public boolean isTHRK() {
		return "THRK".equals(operationTypeCombox.getSelectedItemKey());
	}

	/**
	 * 生成各元件的实例
	 */
	public void constructComponent() {
		initComponyBox();
		labInvOringNo = new SBTPrompt("\u539f\u5355\u636e\u53f7");
		labProductNO = new SBTPrompt("\u4ea7\u54c1\u8d27\u53f7");
		labInvType = new SBTPrompt("\u4e1a\u52a1\u7c7b\u578b");
		labInvBeginDate = new SBTPrompt("\u521b\u5efa\u65e5\u671f\u4ece");
		labInInvBeginDate = new SBTPrompt("\u5165\u5e93\u65f6\u95f4\u4ece");
		labInInvEndDate = new SBTPrompt("\u5230");
		labInvEndDate = new SBTPrompt("\u5230");

		txtInvOringNo = new TextInputLine();
		txtProductNo = new TextInputLine();

		invBeginDate = new DateField(1);
		invEndDate = new DateField(2);
		inInvBeginDate = new DateField(1);
		inInvEndDate = new DateField(2);
	}

	/**
	 * Builds a document holding a root with one query element, each condition stored as an
	 * attribute; text and combo values pass through GF.encodeToStr and dates through
	 * GF.datePartString.
	 */
	public Document getSearchCondition() {
		Element root = new Element("root");
		Document dom = new Document(root);
		Element e;
		e = new Element("query");
		e.addAttribute("labInvOringNo", GF.encodeToStr(this.txtInvOringNo
				.getText()));
		e
				.addAttribute("labInvType", GF
						.encodeToStr(operationTypeCombox.getSelectedItemKey()));
		// Unlike the business type, the stock status is sent as the selected display text rather
		// than its key such as a001.
		e.addAttribute("labInvStatus", GF.encodeToStr(cbInvStatus
				.getSelectedItemDisplay()));

		e.addAttribute("labInvBeginDate", GF
				.datePartString(invBeginDate.getDate()));
		// The creation end date is stored under the attribute name labEndDate, so readers of this
		// document must look it up by that name and not by labInvEndDate.
		e.addAttribute("labEndDate", GF.datePartString(invEndDate.getDate()));
		e.addAttribute("productNo", GF.encodeToStr(txtProductNo.getText()));
		e.addAttribute("inInvBeginDate", GF.datePartString(inInvBeginDate
				.getDate()));
		e.addAttribute("inInvEndDate", GF
				.datePartString(inInvEndDate.getDate()));
		root.addContent(e);

		return dom;

	}

	@Override
	public void initComponents() {
		// Construction must come before layout, because layoutComponents places the fields created
		// here; in reverse order makeField would be handed null components.
		constructComponent();
		layoutComponents();
	}

	/**
	 * Lays out label and field pairs in rows of three on a GridBagLayout, each label with a zero
	 * right inset and each field with a right inset of 50 to space the pairs apart.
	 */
	private SBTClientPanel getOsMainPanel() {
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.ipadx = 2;
		c.ipady = 2;

		SBTClientPanel osMainPanel = new SBTClientPanel();
		osMainPanel.setOpaque(false);

		c.gridwidth = 1;
		c.insets = new Insets(2, 2, 2, 0);
		this.makeField(osMainPanel, labInvOringNo, gridbag, c);
		c.insets = new Insets(0, 2, 2, 50);
		this.makeField(osMainPanel, txtInvOringNo, gridbag, c);

		c.gridwidth = 1;
		c.insets = new Insets(2, 2, 2, 0);
		this.makeField(osMainPanel, labProductNO, gridbag, c);
		c.insets = new Insets(0, 2, 2, 50);
		this.makeField(osMainPanel, txtProductNo, gridbag, c);

		c.gridwidth = 1;
		c.insets = new Insets(2, 2, 2, 0);
		this.makeField(osMainPanel, labInvType, gridbag, c);
		c.insets = new Insets(0, 2, 2, 50);
		// REMAINDER closes the first row after the business-type combo, so the stock-status pair
		// starts the second row; the next pair resets gridwidth to 1.
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(osMainPanel, operationTypeCombox, gridbag, c);

		c.gridwidth = 1;
		c.insets = new Insets(2, 2, 2, 0);
		this.makeField(osMainPanel, labInvStatus, gridbag, c);
		c.insets = new Insets(0, 2, 2, 50);
		this.makeField(osMainPanel, cbInvStatus, gridbag, c);

		c.gridwidth = 1;
		c.insets = new Insets(2, 2, 2, 0);
		this.makeField(osMainPanel, labInvBeginDate, gridbag, c);
		c.insets = new Insets(0, 2, 2, 50);
		this.makeField(osMainPanel, invBeginDate, gridbag, c);

		c.gridwidth = 1;
		c.insets = new Insets(2, 2, 2, 0);
		this.makeField(osMainPanel, labInvEndDate, gridbag, c);
		c.insets = new Insets(0, 2, 2, 50);
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(osMainPanel, invEndDate, gridbag, c);

		osMainPanel.setLayout(gridbag);
		osMainPanel.setPreferredSize(new Dimension(1, 2));

		return osMainPanel;
	}

	/**
	 * Builds the second tab with one row for each in-stock date bound, each row made of a label, a
	 * date field and an empty SBTLabel.
	 */
	private SBTClientPanel getOtherConditionPanel() {
		SBTClientPanel theRtnPanel_ = new SBTClientPanel();
		theRtnPanel_.setOpaque(false);
		theRtnPanel_.setPreferredSize(new Dimension(1, 2));
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.ipadx = 2;
		c.ipady = 2;
		theRtnPanel_.setLayout(gridbag);

		// 添加入库时间的控件
		c.gridwidth = 1;
		c.insets = new Insets(2, 2, 2, 0);
		this.makeField(theRtnPanel_, labInInvBeginDate, gridbag, c);
		c.insets = new Insets(0, 2, 2, 0);
		this.makeField(theRtnPanel_, inInvBeginDate, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		// The empty label takes the remainder of the row and ends it, so the end-date pair begins
		// a new row.
		this.makeField(theRtnPanel_, new SBTLabel(), gridbag, c);

		c.gridwidth = 1;
		c.insets = new Insets(2, 2, 2, 0);
		this.makeField(theRtnPanel_, labInInvEndDate, gridbag, c);
		c.insets = new Insets(0, 2, 2, 0);
		this.makeField(theRtnPanel_, inInvEndDate, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(theRtnPanel_, new SBTLabel(), gridbag, c);

		return theRtnPanel_;
	}

	/**
	 * Set the TabbedPane Size;
	 * 
	 * @param theComponent_
	 *            JComponent
	 * @param theDim_
	 *            Dimension
	 */
	protected void setTabbedPaneSize(JComponent theComponent_, Dimension theDim_) {
		// Setting both the preferred and the maximum size stops layouts that respect the maximum
		// size from stretching the component past the given dimension.
		theComponent_.setPreferredSize(theDim_);
		theComponent_.setMaximumSize(theDim_);
	}

	/**
	 * 
	 * @return String
	 */
	protected String getConditionBorderTitle() {
		return "\u5e93 \u5b58 \u67e5 \u8be2";
	}

	/**
	 * Assembles the tab pane from the two condition panels and adds it to this panel; it needs
	 * constructComponent to have created every component first.
	 */
	private void layoutComponents() {

		SBTTabbedPane theQueryPane_ = new SBTTabbedPane();
		theQueryPane_.setOpaque(false);
		// The tab pane is fixed at 700 by 200, wide enough for three label and field pairs a row.
		// The main tab holds the creation dates, and the second tab holds the in-stock dates.
		Dimension theQueryPaneDim = new Dimension(700, 200);
		setTabbedPaneSize(theQueryPane_, theQueryPaneDim);
		theQueryPane_.add(" \u57fa\u672c\u6761\u4ef6 ",
				getOsMainPanel());
		theQueryPane_.add(" \u5176 \u4ed6 ",
				getOtherConditionPanel());
		this.add(theQueryPane_);
	}

	protected String getTxtInvOringValue() {
		return txtInvOringNo.getText();
	}

	protected String getOperationTypeComboxName() {
		return GF.encodeToStr(operationTypeCombox.getSelectedItem());
	}

	/**
	 * 生成创建日期条件的描述文字
	 * 
	 * @return String
	 */
	public String getDateStringForCreate() {
		// Starts from the prefix and appends whichever bounds are set; for example, a start alone
		// gives prefix plus start, and a start with an end gives prefix, start, separator, end.
		String timeSelect_ = "\u521b\u5efa\u65e5\u671f\u4ece: ";
		if (!GF.isBlank(this.getStartDateForCreate())) {
			timeSelect_ += this.getStartDateForCreate();
		}

		// The separator goes in only when both bounds are present, so a single bound never leaves
		// a dangling separator.
		if (!GF.isBlank(this.getStartDateForCreate())
				&& !GF.isBlank(this.getEndDateForCreate())) {
			timeSelect_ += " \u5230 ";
		}

		if (!GF.isBlank(this.getEndDateForCreate())) {
			timeSelect_ += this.getEndDateForCreate();
		}

		// If neither bound was appended, the string still equals the bare prefix, and an empty
		// string is returned instead so callers can leave the creation-date clause out.
		if (timeSelect_.equals("\u521b\u5efa\u65e5\u671f\u4ece: ")) {
			timeSelect_ = ""; //$NON-NLS-1$
		}
		return timeSelect_;
	}

	/**
	 * getStartDateForCreate
	 * 
	 * @return String
	 */
	public String getStartDateForCreate() {
		String value_ = ""; //$NON-NLS-1$
		// A null date means the field is unset and yields an empty string; otherwise
		// Date.toLocaleString formats it in the default locale.
		if (invBeginDate.getDate() != null) {
			value_ = invBeginDate.getDate().toLocaleString();
		}
		return value_;
	}

	/**
	 * getEndDateForCreate
	 * 
	 * @return String
	 */
	public String getEndDateForCreate() {
		String value_ = ""; //$NON-NLS-1$
		// Same rule as the start date: unset gives an empty string, which getDateStringForCreate
		// treats as a missing end bound.
		if (invEndDate.getDate() != null) {
			value_ = invEndDate.getDate().toLocaleString();
		}
		return value_;
	}

	public String getlabInvStatusTitle() {
		return labInvStatus.getText();
	}

	public String getCBInvStatusValue() {
		return GF.encodeToStr(cbInvStatus.getSelectedItem());
	}

	@Override
	public void requestEditFocus() {
		// Puts keyboard focus on the original document number field, the first input of the main
		// tab.
		txtInvOringNo.requestFocus();
	}
}

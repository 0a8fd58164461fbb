/*
 * Builds the member card search form, which has two tabs of filter fields and a search button, and
 * turns the entered values into an XML condition document. The constructor stores the container,
 * then init creates every label and input. makeConditionPanel later lays out those same instances
 * through getSearchMainPanel, getOtherMainPanel and getButtonPanel, so init has to have run first.
 * getConditionDom reads the current field values each time it is called. The search button reuses
 * the toolbar's search listener, so the button and the toolbar start the same search.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTRectangularTabbedPane;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.CardTypeComboBox;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.DyDataSearchConditionalPanel;
import com.cyvitia.common.component.IntegerInputLine;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.TextInputLine;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;

import org.jdom.Document;
import org.jdom.Element;

public class MemberCardConditionalPanel extends
		DyDataSearchConditionalPanel<DyMemberCard> {
	public static final String LAB_CARDNO = "卡号";
	public static final String LAB_NAME = "会员名称";
	public static final String LAB_CARDTYPE = "卡类型";
	public static final String LAB_BEGINTIME = "生成时间从：";
	public static final String LAB_ENDTIME = "到：";
	public static final String SELECTALL = "所有卡类型";
	public static final String BEGINTOTAL = " 累计积分介于：";
	public static final String LAB_MID = " 至 ";
	public static final String LAB_END = " 之间 ";
	public static final String BEGINREMAIN = " 剩余积分介于：";

	/**
	 * Owning container; getButtonPanel takes its toolbar from here so the button can share the
	 * toolbar's search listener.
	 */
	private MemberCardContainer pointContainer;

	private SBTPrompt labCardNo;

	private SBTPrompt labName;

	private SBTPrompt labCardType;

	private SBTPrompt labBeginTime;

	private SBTPrompt labEndTime;

	private TextInputLine txtCardNo;

	private TextInputLine txtName;

	private CardTypeComboBox ctComboBox;

	private DateField dfBeginTime;

	private DateField dfEndTime;

	private SBTLabel labBeginTotal;

	private IntegerInputLine txtBeginTotal;

	private SBTLabel labMidTotal;

	private IntegerInputLine txtEndTotal;

	private SBTLabel labEndTotal;

	private SBTLabel labBeginRemain;

	private IntegerInputLine txtBeginRemain;

	private SBTLabel labMidRemain;

	private IntegerInputLine txtEndRemain;

	private SBTLabel labEndRemain;

	private static final long serialVersionUID = 20071121L;

	public MemberCardConditionalPanel(MemberCardContainer pointContainer) {
		// The container's search info panel goes to the superclass before pointContainer and the
		// input fields are assigned on the following lines.
		super(pointContainer.getSearchInfoPanel());
		this.pointContainer = pointContainer;
		init();
	}

	/**
	 * Creates each label and input once; the layout methods place these instances and
	 * getConditionDom reads them, so the values sent are the ones typed into the fields on screen.
	 */
	private void init() {

		labCardNo = new SBTPrompt(LAB_CARDNO);
		labCardNo.setName(LAB_CARDNO);
		labName = new SBTPrompt(LAB_NAME);
		labName.setName(LAB_NAME);
		labCardType = new SBTPrompt(LAB_CARDTYPE);
		labCardType.setName(LAB_CARDTYPE);
		labBeginTime = new SBTPrompt(LAB_BEGINTIME);
		labBeginTime.setName(LAB_BEGINTIME);
		labEndTime = new SBTPrompt(LAB_ENDTIME);
		labEndTime.setName(LAB_ENDTIME);

		txtCardNo = new TextInputLine();
		txtName = new TextInputLine();
		ctComboBox = new CardTypeComboBox();
		// Adds a select-all entry with the SELECTALL text to the card type list, next to the
		// individual card types.
		ctComboBox.setSelectAll(SELECTALL);
		ctComboBox.setAddNewActionCommand("会员卡类型");
		dfBeginTime = new DateField(1);
		dfEndTime = new DateField(2);

		// Each points range row reads: leading label, lower bound, LAB_MID, upper bound, LAB_END.
		// The same LAB_MID and LAB_END texts serve both the total row and the remaining row.
		labBeginTotal = new SBTLabel(BEGINTOTAL);
		labBeginTotal.setName(BEGINTOTAL);
		txtBeginTotal = new IntegerInputLine();
		labMidTotal = new SBTLabel(LAB_MID);
		labMidTotal.setName(LAB_MID);
		txtEndTotal = new IntegerInputLine();
		labEndTotal = new SBTLabel(LAB_END);
		labEndTotal.setName(LAB_END);

		labBeginRemain = new SBTLabel(BEGINREMAIN);
		labBeginRemain.setName(BEGINREMAIN);
		txtBeginRemain = new IntegerInputLine();
		labMidRemain = new SBTLabel(LAB_MID);
		txtEndRemain = new IntegerInputLine();
		labEndRemain = new SBTLabel(LAB_END);

	}

	/**
	 * Puts a tabbed pane with the main and other condition tabs in the centre and the search
	 * button below it; the pane's preferred and maximum size are both set to 600 by 130.
	 */
	@Override
	protected SBTClientPanel makeConditionPanel() {
		SBTClientPanel conditionPanel = new SBTClientPanel();
		conditionPanel.setLayout(new BorderLayout());
		SBTRectangularTabbedPane theQueryPane_ = new SBTRectangularTabbedPane();
		theQueryPane_.setTabPlacement(SBTRectangularTabbedPane.TOP);
		Dimension theQueryPaneDim = new Dimension(600, 130);
		setTabbedPaneSize(theQueryPane_, theQueryPaneDim);
		theQueryPane_.add(" 查询条件 ", getSearchMainPanel()); //$NON-NLS-1$
		theQueryPane_.add(" 其它条件 ", getOtherMainPanel()); //$NON-NLS-1$

		conditionPanel.add(theQueryPane_, BorderLayout.CENTER);
		conditionPanel.add(getButtonPanel(), BorderLayout.SOUTH);
		return conditionPanel;
	}

	@Override
	protected SBTClientPanel getTopPanel() {
		SBTClientPanel topPanel = new SBTClientPanel();
		return SBTUIManager.getDefaultTitleShapedPanel(topPanel);
	}

	/**
	 * The cast relies on the container's toolbar being a MemberCardToolBarPanel, which is what
	 * MemberCardContainer.makeToolBarPanel creates; the button then fires the same search listener
	 * as the toolbar.
	 */
	private SBTClientPanel getButtonPanel() {
		MemberCardToolBarPanel toolbar = (MemberCardToolBarPanel) pointContainer
				.getToolBarPanel();
		SBTClientPanel buttonPanel = new SBTClientPanel();
		buttonPanel.setOpaque(false);
		SBTButton btnSearch = new SBTImageButton("查询");
		btnSearch.addActionListener(toolbar.getSearchActionListener());
		buttonPanel.add(btnSearch);
		return buttonPanel;
	}

	/**
	 * Grid rows, top to bottom: an empty full-width label as a spacer, the total points row,
	 * another empty full-width spacer, then the remaining points row.
	 */
	private SBTClientPanel getOtherMainPanel() {
		SBTClientPanel otherConditionPanel = new SBTClientPanel();
		otherConditionPanel.setOpaque(false);
		GridBagLayout gridbag_ = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		otherConditionPanel.setLayout(gridbag_);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.ipadx = 2;
		c.ipady = 2;
		// REMAINDER makes this empty label take a whole row above the first range.
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(otherConditionPanel, new SBTLabel(), gridbag_, c);
		c.gridwidth = 1;
		c.weightx = 0;
		// Only the leading label of each row is indented 40 pixels on the left; the insets go back
		// to zero for the rest of that row.
		c.insets = new Insets(0, 40, 0, 0);
		makeField(otherConditionPanel, labBeginTotal, gridbag_, c);
		c.insets = new Insets(0, 0, 0, 0);
		// The number fields get weight 1 and the labels in between get 0, so extra width goes to
		// the inputs.
		c.weightx = 1;
		makeField(otherConditionPanel, txtBeginTotal, gridbag_, c);
		c.weightx = 0;
		makeField(otherConditionPanel, labMidTotal, gridbag_, c);
		c.weightx = 1;
		makeField(otherConditionPanel, txtEndTotal, gridbag_, c);
		c.weightx = 1;
		// The end label closes the row. gridwidth stays REMAINDER for the next empty label, which
		// then forms a spacer row of its own.
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(otherConditionPanel, labEndTotal, gridbag_, c);
		makeField(otherConditionPanel, new SBTLabel(), gridbag_, c);

		// Single-cell width is restored before the remaining points row; without this, every
		// component of that row would take a full row.
		c.gridwidth = 1;
		c.weightx = 0;
		c.insets = new Insets(0, 40, 0, 0);
		makeField(otherConditionPanel, labBeginRemain, gridbag_, c);
		c.insets = new Insets(0, 0, 0, 0);
		c.weightx = 1;
		makeField(otherConditionPanel, txtBeginRemain, gridbag_, c);
		c.weightx = 0;
		makeField(otherConditionPanel, labMidRemain, gridbag_, c);
		c.weightx = 1;
		makeField(otherConditionPanel, txtEndRemain, gridbag_, c);
		c.weightx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(otherConditionPanel, labEndRemain, gridbag_, c);
		return otherConditionPanel;
	}

	/**
	 * * getSearchMainPanel -- 制作检索面用于检索积分信息
	 * 
	 */
	private SBTClientPanel getSearchMainPanel() {

		// Lays out two rows: card number, name and card type pairs, then the creation time range.
		// Each row ends with an empty label at REMAINDER width, which closes it.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// Every cell, labels included, gets weight 1 and fills in both directions, so the columns
		// share extra width evenly.
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.ipadx = 2;
		c.ipady = 2;
		c.insets = new Insets(0, 2, 0, 2);

		SBTClientPanel osMainPanel = new SBTClientPanel();
		osMainPanel.setOpaque(false);
		osMainPanel.setLayout(gridbag);

		c.gridwidth = 1;
		makeField(osMainPanel, labCardNo, gridbag, c);
		makeField(osMainPanel, txtCardNo, gridbag, c);
		makeField(osMainPanel, labName, gridbag, c);
		makeField(osMainPanel, txtName, gridbag, c);
		makeField(osMainPanel, labCardType, gridbag, c);
		makeField(osMainPanel, ctComboBox, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER; // 结束行
		makeField(osMainPanel, new SBTLabel(""), gridbag, c); //$NON-NLS-1$

		c.gridwidth = 1;
		makeField(osMainPanel, labBeginTime, gridbag, c);
		makeField(osMainPanel, dfBeginTime, gridbag, c);
		makeField(osMainPanel, labEndTime, gridbag, c);
		makeField(osMainPanel, dfEndTime, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER; // 结束行
		makeField(osMainPanel, new SBTLabel(""), gridbag, c); //$NON-NLS-1$

		return osMainPanel;
	}

	@Override
	public Document getConditionDom() {

		// Puts every filter on one root element as attributes, read from the fields at call time.
		// The number fields go in as raw text; the card type key and both dates pass through GF
		// helpers first. The name field is stored under 联系人, not under the LAB_NAME text.
		Element root = new Element("root");
		Document dom = new Document(root);
		root.addAttribute("卡号", txtCardNo.getText());

		root.addAttribute("联系人", txtName.getText());

		root.addAttribute("卡类型", GF
				.encodeToStr(ctComboBox.getSelectedItemKey()));

		root.addAttribute("beginTime", GF
				.datePartString(dfBeginTime.getDate()));

		root.addAttribute("endTime", GF
				.datePartString(dfEndTime.getDate()));
		root.addAttribute("beginTotal", txtBeginTotal
				.getText());
		root.addAttribute("endTotal", txtEndTotal
				.getText());
		root.addAttribute("beginRemain", txtBeginRemain
				.getText());
		root.addAttribute("endRemain", txtEndRemain
				.getText());
		return dom;
	}

	/**
	 * Uses the same dimension for the preferred size and the maximum size.
	 */
	protected void setTabbedPaneSize(JComponent theComponent_, Dimension theDim_) {
		theComponent_.setPreferredSize(theDim_);
		theComponent_.setMaximumSize(theDim_);
	}

	@Override
	protected void gainInputFocus() {
		// The card number field is the one that receives input focus.
		txtCardNo.requestFocus();
	}

	@Override
	protected String getSearchStr() {

		// Fixed request string: nothing from the form is appended here, because the filters travel
		// in getConditionDom.
		return "18043&mode=search";
	}

}

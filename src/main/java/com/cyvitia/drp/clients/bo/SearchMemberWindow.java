/*
 * Standalone member search window. initComponents creates every field, and layoutComponents lays
 * them out as label-and-field pairs, two pairs per row, with the search and exit buttons below.
 * getSearchStr reads all nine fields into one query string. getConditionDom returns no document,
 * so the string carries every condition.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SearchWindow;
import com.cyvitia.common.client.utils.Searchable;
import com.cyvitia.common.component.CardTypeComboBox;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.TextInputLine;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;

import org.jdom.Document;

public class SearchMemberWindow extends SearchWindow {
	private static final long serialVersionUID = 20071105L;
	private TextInputLine memberName;
	private TextInputLine cardNo;
	private CardTypeComboBox cardType;

	private TextInputLine txtMobileTel;

	private TextInputLine txtTel;
	private TextInputLine txtQQ;
	private TextInputLine txtAliWW;
	private DateField txtBirthday;
	private TextInputLine txtEmail;

	public SearchMemberWindow(Searchable container) {
		super(container);
	}

	@Override
	protected Document getConditionDom() {
		return null;
	}

	@Override
	protected String getSearchStr() {
		// Builds "18042&mode=search&" and then nine key=value pairs joined by "&", in the order
		// the appends run. Text values go in untrimmed. The card type goes in as its encoded
		// selected key and the birthday as its date string. The member name is sent under the key
		// 联系人. For example, typing abc as the name with the other text fields empty gives
		// "18042&mode=search&联系人=abc&卡类型=…", and each empty field leaves its key followed by "="
		// with nothing after it.
		StringBuilder sb = new StringBuilder();
		sb.append(18042);
		sb.append("&mode=search&");
		sb.append("联系人");
		sb.append("=");
		sb.append(memberName.getText());
		sb.append("&");
		sb.append("卡类型");
		sb.append("=");
		sb.append(GF.encodeToStr(cardType.getSelectedItemKey()));
		sb.append("&");
		sb.append("卡号");
		sb.append("=");
		sb.append(cardNo.getText());
		sb.append("&");
		sb.append("生日");
		sb.append("=");
		sb.append(DateField.dateToString(txtBirthday.getDate()));
		sb.append("&");
		sb.append("移动电话");
		sb.append("=");
		sb.append(txtMobileTel.getText());
		sb.append("&");
		sb.append("固定电话");
		sb.append("=");
		sb.append(txtTel.getText());
		sb.append("&");
		sb.append("QQ");
		sb.append("=");
		sb.append(txtQQ.getText());
		sb.append("&");
		sb.append("阿里旺旺号");
		sb.append("=");
		sb.append(txtAliWW.getText());
		sb.append("&");
		sb.append("电子邮件");
		sb.append("=");
		sb.append(txtEmail.getText());
		return sb.toString();
	}

	@Override
	protected void initComponents() {
		memberName = new TextInputLine(10);
		cardNo = new TextInputLine(10);
		// The card type box gets an add-new command and an all-categories entry, so an
		// unrestricted card type can be chosen.
		cardType = new CardTypeComboBox();
		cardType.setAddNewActionCommand("会员卡类型");
		cardType.setSelectAll("所有类别");

		txtMobileTel = new TextInputLine();

		txtTel = new TextInputLine();
		txtQQ = new TextInputLine();
		txtAliWW = new TextInputLine();
		txtBirthday = new DateField(0);
		txtEmail = new TextInputLine();
	}

	@Override
	protected void layoutComponents() {

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;

		// 放置查询对象集合
		SBTClientPanel searchPane = new SBTClientPanel();
		searchPane.setLayout(gridbag);
		c.gridwidth = 1;
		// Rows in order: name and birthday, card number and mobile, card type and telephone, QQ
		// and AliWangWang, then email alone. Each row ends with a REMAINDER blank label.
		makeField(searchPane, new JLabel("会员名称:"), gridbag, c);
		makeField(searchPane, memberName, gridbag, c);
		makeField(searchPane, new JLabel("生日:"), gridbag, c);
		makeField(searchPane, txtBirthday, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, new JLabel(""), gridbag, c);

		c.gridwidth = 1;
		makeField(searchPane, new JLabel("卡号:"), gridbag, c);
		makeField(searchPane, cardNo, gridbag, c);
		makeField(searchPane, new JLabel("手机:"), gridbag, c);
		makeField(searchPane, txtMobileTel, gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, new JLabel(" "), gridbag, c);

		c.gridwidth = 1;
		makeField(searchPane, new JLabel("卡类别:"),
				gridbag, c);
		makeField(searchPane, cardType, gridbag, c);
		makeField(searchPane, new JLabel("电话:"), gridbag, c);
		makeField(searchPane, txtTel, gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, new JLabel(""), gridbag, c);

		c.gridwidth = 1;
		makeField(searchPane, new JLabel("QQ:"), gridbag, c);
		makeField(searchPane, txtQQ, gridbag, c);
		makeField(searchPane, new JLabel("阿里旺旺:"), gridbag, c);
		makeField(searchPane, txtAliWW, gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, new JLabel(""), gridbag, c);

		c.gridwidth = 1;
		makeField(searchPane, new JLabel("Email:"), gridbag, c);
		makeField(searchPane, txtEmail, gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, new JLabel(""), gridbag, c);

		// 按钮面板
		SBTClientPanel bouttomPanel = new SBTClientPanel();
		bouttomPanel.setLayout(gridbag);
		c.gridwidth = 1;
		makeField(bouttomPanel, new JLabel(""), gridbag, c);
		makeField(bouttomPanel, getSearchBtn(), gridbag, c);
		makeField(bouttomPanel, new JLabel("  "), gridbag, c);
		makeField(bouttomPanel, getExitBtn(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(bouttomPanel, new JLabel(""), gridbag, c);

		// The box label and then the button panel each take a full row beneath the fields.
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, getBoxLabel(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, bouttomPanel, gridbag, c);

		searchPane.setPreferredSize(new Dimension(1, 2));
		this.add(searchPane);
	}

	@Override
	protected String getWindowTitle() {
		return ("会员查询");
	}

}

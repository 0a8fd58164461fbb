/*
 * Standalone window version of the customer search. initComponents creates the inputs and
 * layoutComponents places them with labels in three rows, followed by a message label and a row
 * with the search and exit buttons. getConditionDom copies every field into attributes of a single
 * XML root element. getSearchStr returns the same request string as the customer condition panel.
 * The fields are null until initComponents runs, and the province and city boxes are linked
 * through itemStateChanged just as in that panel.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SearchWindow;
import com.cyvitia.common.client.utils.Searchable;
import com.cyvitia.common.component.City;
import com.cyvitia.common.component.CityComboBox;
import com.cyvitia.common.component.ProvinceComboBox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 搜索客户窗口
 */
public class SearchDistWindow extends SearchWindow implements ItemListener {

	private TextInputLine name;				//客户名称
	private TextInputLine code;				//业务编号
	private TextInputLine salerName;			//销售代表
	private TextInputLine alias;				//登录帐号

	private TextInputLine linkman;			//联系人
	/**
	 * In this window, phone and mobile are plain text inputs rather than numeric ones, so any
	 * characters reach getConditionDom.
	 */
	private TextInputLine tel;				//电话
	private TextInputLine mobile;				//移动电话
	private TextInputLine street;				//街道

	private ProvinceComboBox province;		//省份
	private CityComboBox city;				//城市

	private SBTComboBox customerType;			//客户类型

	private static final long serialVersionUID = 20070925L;

	public SearchDistWindow(Searchable container) {
		// The constructor only forwards the container, and every input is created later in
		// initComponents.
		super(container);
	}

	protected void initComponents() {
		name = new TextInputLine(10);
		code = new TextInputLine(10);
		salerName = new TextInputLine(10);
		alias = new TextInputLine(10);
		linkman = new TextInputLine(10);
		tel = new TextInputLine(10);
		mobile = new TextInputLine(10);
		street = new TextInputLine(10);
		province = new ProvinceComboBox();
		// The city box is paired with the province box, and itemStateChanged refills it when a
		// province is picked.
		city = province.getCityComboBox();

		customerType = SelectConfig.getDistTypeComboBox();
		customerType.setSelectAll("全部选择");
	}

	protected void layoutComponents() {
		GridBagLayout gridbag=new GridBagLayout();
		GridBagConstraints c=new GridBagConstraints();
		// Only fill is set here. There are no insets, padding or weights, unlike the condition
		// panel.
		c.fill=GridBagConstraints.HORIZONTAL;

		SBTClientPanel searchPane=new SBTClientPanel();
		searchPane.setLayout(gridbag);

		c.gridwidth=1;
		makeField(searchPane, new JLabel("客户名称"), gridbag, c);
		makeField(searchPane, name, gridbag, c);
		makeField(searchPane, new JLabel("业务编码"), gridbag, c);
		makeField(searchPane, code, gridbag, c);
		makeField(searchPane, new JLabel("客户类别"), gridbag, c);
		makeField(searchPane, customerType, gridbag, c);

		makeField(searchPane, new JLabel("销售代表"), gridbag, c);
		// The first row ends after four label-and-field pairs, eight cells in all, by giving the
		// last field the REMAINDER width.
		c.gridwidth=GridBagConstraints.REMAINDER;
		makeField(searchPane, salerName, gridbag, c);
		c.gridwidth=1;

		makeField(searchPane, new JLabel("登录帐号"), gridbag, c);
		makeField(searchPane, alias, gridbag, c);
		makeField(searchPane, new JLabel("联系人"), gridbag, c);
		makeField(searchPane, linkman, gridbag, c);
		makeField(searchPane, new JLabel("电话"), gridbag, c);
		makeField(searchPane, tel, gridbag, c);
		makeField(searchPane, new JLabel("移动电话"), gridbag, c);
		// The second row also holds four pairs and closes on the mobile field.
		c.gridwidth=GridBagConstraints.REMAINDER;
		makeField(searchPane, mobile, gridbag, c);
		c.gridwidth=1;

		makeField(searchPane, new JLabel("省份"), gridbag, c);
		makeField(searchPane, province, gridbag, c);
		province.addItemListener(this);
		makeField(searchPane, new JLabel("城市"), gridbag, c);
		makeField(searchPane, city, gridbag, c);
		city.addItemListener(this);
		makeField(searchPane, new JLabel("街道"), gridbag, c);
		makeField(searchPane, street, gridbag, c);
		// The third row has three pairs, so an empty label takes up the rest of the row.
		c.gridwidth=GridBagConstraints.REMAINDER;
		makeField(searchPane, new SBTLabel(), gridbag, c);

		SBTClientPanel bouttomPanel=new SBTClientPanel();
		// The button row reuses the same GridBagLayout object and constraints as the field grid.
		bouttomPanel.setLayout(gridbag);
		
		c.gridwidth=1;
		// Empty labels at both ends and a two-space label between the buttons give the search and
		// exit buttons their spacing.
		makeField(bouttomPanel, new JLabel(""), gridbag, c);
		makeField(bouttomPanel, getSearchBtn(), gridbag, c);
		
		makeField(bouttomPanel, new JLabel("  "), gridbag, c);		   
		makeField(bouttomPanel, getExitBtn(), gridbag, c);
		
		c.gridwidth=GridBagConstraints.REMAINDER;
		makeField(bouttomPanel, new JLabel(""), gridbag, c);
			
		c.gridwidth=GridBagConstraints.REMAINDER;
		// The message label from getBoxLabel takes a full row below the fields, and the button
		// panel takes the row after it.
		makeField(searchPane, getBoxLabel(), gridbag, c);

		c.gridwidth=GridBagConstraints.REMAINDER;
		makeField(searchPane, bouttomPanel, gridbag, c);

		searchPane.setPreferredSize(new Dimension(1, 2));

		add(searchPane);
	}

	public Document getConditionDom() {
		Element root = new Element("root");
		Document dom = new Document(root);

		// Text values are stored exactly as typed, without trimming, and an empty field gives an
		// empty attribute.
		root.addAttribute("userName", name.getText());
		root.addAttribute("bizNo", code.getText());
		root.addAttribute("saleDeputy", salerName.getText());
		root.addAttribute("userAlias", alias.getText());
		root.addAttribute("contactor", linkman.getText());
		root.addAttribute("tel", tel.getText());
		root.addAttribute("mph", mobile.getText());
		root.addAttribute("street", street.getText());
		// The selected keys of the combo boxes are cast to String, and the province key goes under
		// the attribute name "state".
		root.addAttribute("TTyp_id", (String) customerType.getSelectedItemKey());

		root.addAttribute("state", (String) province.getSelectedItemKey());//province
		root.addAttribute("city", (String) city.getSelectedItemKey());

		return dom;
	}

	public void itemStateChanged(ItemEvent e) {
		// Handling only SELECTED events keeps the city list from being reloaded twice for one
		// province change, once for the old item and once for the new.
		if (e.getStateChange() == ItemEvent.DESELECTED)
			return;

		if (e.getSource() == province) {
			String key = (String) province.getSelectedItemKey();

			SelectConfig.setComboBoxValue(city, City.getCHNCities(key));

			// Selecting the item keyed by the empty string clears any city left over from the
			// previous province.
			city.setSelectedItemByKey("");
		}
	}

	protected String getSearchStr() {
		return "18034&mode=customerSearch&loginUsrID=" + SBTCtapi.getLoginUserID();
	}

	protected void showWindow() {
		// The window is sized 700 by 200.
		setWindowSize(700, 200);
	}

	protected String getWindowTitle() {
		return "客户查询";
	}
}

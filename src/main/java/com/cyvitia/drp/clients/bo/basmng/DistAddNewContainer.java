/*
 * Builds the Swing form for entering a branch organization record. Each input is created lazily by
 * its getter and given a name, and makeNewEditingPanel places the inputs two per row on a
 * GridBagLayout. registerFocusComponentOrder chains the same components for left/right focus
 * movement. constructComponentFromDom adds extra rows described by an XML document, building each
 * widget through newComponent and recording it in dyPropertyTable. It reuses the gridbag and c
 * fields, so it needs makeNewEditingPanel to have run first; before that both fields are null.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.CityComboBox;
import com.cyvitia.common.component.DyDataSearchEditingPage;
import com.cyvitia.common.component.EmployeeCombox;
import com.cyvitia.common.component.ProvinceComboBox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTRadioButtonGroupPanel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.DyDist;
import com.cyvitia.common.dydata.DyRolePerms;
import com.cyvitia.common.transport.DistColumnIdentifier;
import com.cyvitia.drp.clients.utils.AllDistWareHouseComboBox;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import org.jdom.Document;
import org.jdom.Element;

public class DistAddNewContainer extends
		DyDataSearchEditingPage<DyDist> {
	
	/**
	 * Maps each XML fieldName to the widget newComponent built for it. It is cleared at the start
	 * of every constructComponentFromDom call, so it holds only the latest document's properties,
	 * and a repeated fieldName keeps the last widget.
	 */
	private Hashtable<String, Component> dyPropertyTable = new Hashtable<String, Component>();

	/**
	 * Created by makeNewEditingPanel and reused by constructComponentFromDom, so both add to the
	 * same grid.
	 */
	private GridBagLayout gridbag;

	/**
	 * A single mutable constraint object shared by every placement, so each gridwidth change
	 * carries over to later calls until it is set again.
	 */
	private GridBagConstraints c;

	private static final long serialVersionUID = 20070330L;

	/**
	 * Plain text inputs, each created by its getter on first use; all get a width of 10 except
	 * comment.
	 */
	private TextInputLine distName, bizCode, linkman, distIm, title, tel,
			mobile, email, fax, street, zip, bank, account, invoiceAddr,
			creditGrade, creditMax, sppr, comment;

	// combox
	private ProvinceComboBox province;
	private CityComboBox city; // 城市下拉框

	private CacheDataCombobox distType;
	private SBTComboBox payWay, transType, deputyName;
	private AllDistWareHouseComboBox wareHouseCombox;
	private SBTRadioButtonGroupPanel isBranchedPanel, userEnabledPanel;

	public DistAddNewContainer(DistListContainer parentContainer) {
		super(parentContainer);
		setFieldWithLabel(true);
	}

	/**
	 * Two choices whose values are "V" and "I", with the first selected by default; it is built
	 * once and reused on later calls.
	 */
	protected SBTRadioButtonGroupPanel getUserEnabledPanel() {
		if (userEnabledPanel == null) {
			userEnabledPanel = new SBTRadioButtonGroupPanel();
			userEnabledPanel.addRadioButton("启用",
					"V");
			userEnabledPanel.addRadioButton("禁用",
					"I");
			userEnabledPanel.setButtonSelectedByName("启用");
			userEnabledPanel.setName("帐号是否启用");
			userEnabledPanel.trimToSize();
			userEnabledPanel.doDefaultGridLayout();
		}
		return userEnabledPanel;
	}

	/**
	 * Values are the strings "true" and "false", with the "true" button preselected and a tooltip
	 * explaining the choice.
	 */
	protected SBTRadioButtonGroupPanel getIsBranched() {
		if (isBranchedPanel == null) {
			isBranchedPanel = new SBTRadioButtonGroupPanel();
			isBranchedPanel.setName("是否派出机构");
			isBranchedPanel.addRadioButton("是", "true");
			isBranchedPanel.addRadioButton("否", "false");
			isBranchedPanel.trimToSize();
			isBranchedPanel.setButtonSelectedByName("是"); // 默认为：是
			isBranchedPanel.setToolTipText("是否是总公司派出的机构(即是否是直营)");
			isBranchedPanel.doDefaultGridLayout();
		}
		return isBranchedPanel;
	}

	protected SBTComboBox getDeputyName() {
		if (deputyName == null) {
			// Filled from the employees of the logged-in company user; the next line casts the
			// result to CacheDataCombobox to set its add-new command, so any other returned type
			// would throw ClassCastException.
			deputyName = EmployeeCombox.getEmployeeCombox(SBTCtapi.getLoginCompanyUserID());
			((CacheDataCombobox) deputyName).setAddNewActionCommand("员工");
			deputyName.setName("销售代表");
		}
		return deputyName;
	}

	protected SBTComboBox getTransType() {
		if (transType == null) {
			transType = SelectConfig.getTranstypeComboBox();
			transType.setName("运输方式");
		}
		return transType;
	}

	protected SBTComboBox getPayWay() {
		if (payWay == null) {
			payWay = SelectConfig.getPaymentComboBox();
			payWay.setName("付款方式");
		}
		return payWay;
	}

	protected SBTComboBox getDistType() {
		if (distType == null) {
			String type_column_name = "机构类别";
			distType = SelectConfig.getDistTypeComboBox();
			distType.setName(type_column_name);
		}
		return distType;
	}

	protected AllDistWareHouseComboBox getWareHouseCombox() {
		if (wareHouseCombox == null) {
			String wareHouse_column_name = "仓库";
			wareHouseCombox = AllDistWareHouseComboBox.getAllDistWhareHouseComboBox();

			wareHouseCombox.setName(wareHouse_column_name);
			// The box is editable only when the role may edit warehouses and the system allows
			// choosing one; otherwise it is shown disabled.
			wareHouseCombox.setEnabled(DyRolePerms.hasPermToEditWarehouse()
					&& SBTCtapi.isAllowChooseWareHouse());
		}
		return wareHouseCombox;
	}

	protected TextInputLine getDistName() {
		if (distName == null) {
			// Unlike the other fields, its name comes from DistColumnIdentifier rather than a
			// literal.
			String company_column_name = DistColumnIdentifier.INSTANCE
					.getCompanyNameTitle();
			distName = new TextInputLine(10);
			distName.setName(company_column_name);
		}
		return distName;
	}

	protected TextInputLine getBizCode() {
		if (bizCode == null) {
			bizCode = new TextInputLine(10);
			// Left alignment is set only for this field among the fixed text inputs.
			bizCode.setHorizontalAlignment(SwingConstants.LEFT);
			bizCode.setName("业务编码");
		}
		return bizCode;
	}

	protected TextInputLine getLinkman() {
		if (linkman == null) {
			linkman = new TextInputLine(10);
			linkman.setName("联系人");
		}
		return linkman;
	}

	protected TextInputLine getDistIm() {
		if (distIm == null) {
			distIm = new TextInputLine(10);
			distIm.setName("聊天工具");
		}
		return distIm;
	}

	protected TextInputLine getTitle() {
		if (title == null) {
			title = new TextInputLine(10);
			title.setName("职务");
		}
		return title;
	}

	protected TextInputLine getTel() {
		if (tel == null) {
			tel = new TextInputLine(10);
			tel.setName("固定电话");
		}
		return tel;
	}

	protected TextInputLine getMobile() {
		if (mobile == null) {
			mobile = new TextInputLine(10);
			mobile.setName("移动电话");
		}
		return mobile;
	}

	protected TextInputLine getEmail() {
		if (email == null) {
			email = new TextInputLine(10);
			email.setName("电子邮件");
		}
		return email;
	}

	protected TextInputLine getFax() {
		if (fax == null) {
			fax = new TextInputLine(10);
			fax.setName("传真");
		}
		return fax;
	}

	protected TextInputLine getStreet() {
		if (street == null) {
			street = new TextInputLine(10);
			street.setName("街道");
		}
		return street;
	}

	protected TextInputLine getZip() {
		if (zip == null) {
			zip = new TextInputLine(10);
			zip.setName("邮编");
		}
		return zip;
	}

	protected TextInputLine getBank() {
		if (bank == null) {
			bank = new TextInputLine(10);
			bank.setName("开户银行");
		}
		return bank;
	}

	protected TextInputLine getAccount() {
		if (account == null) {
			account = new TextInputLine(10);
			account.setName("开户帐号");
		}
		return account;
	}

	protected TextInputLine getInvoiceAddr() {
		if (invoiceAddr == null) {
			invoiceAddr = new TextInputLine(10);
			invoiceAddr.setName("发票地址");
		}
		return invoiceAddr;
	}

	protected TextInputLine getSppr() {
		if (sppr == null) {
			sppr = new TextInputLine(10);
			sppr.setName("发货地址");
		}
		return sppr;
	}

	protected TextInputLine getCreditGrade() {
		if (creditGrade == null) {
			creditGrade = new TextInputLine(10);
			creditGrade.setName("信用等级");
		}
		return creditGrade;
	}

	protected TextInputLine getCreditMax() {
		if (creditMax == null) {
			creditMax = new TextInputLine(10);
			creditMax.setName("信用额度");
		}
		return creditMax;
	}

	protected ProvinceComboBox getProvince() {
		if (province == null) {
			province = new ProvinceComboBox();
			province.setName("省份");
		}
		return province;
	}

	protected CityComboBox getCity() {
		if(city == null){
			// The city box is taken from the province box rather than created, so the two stay
			// paired; calling getCity first still creates the province box through getProvince.
			city = getProvince().getCityComboBox();
			city.setName("城市");
		}
		return city;
	}

	protected TextInputLine getComment() {
		if (comment == null) {
			// Uses the no-argument constructor, so it does not get the width of 10 the other text
			// inputs use.
			comment = new TextInputLine();
			comment.setName("备注");
		}
		return comment;
	}

	@Override
	public String validateInputFields() {
		// Returns null on every call, without looking at any field.
		return null;
	}

	/**
	 * Connects components in pairs for left/right focus movement. Because each getter creates its
	 * component on demand, this can run before the panel is built. deputyName and linkman are not
	 * connected, so the chain forms two runs, and its order differs from the row order in
	 * makeNewEditingPanel.
	 */
	public void registerFocusComponentOrder() {
		SBTCompMovingListener.connectLeftRight(getDistName(), getBizCode());
		SBTCompMovingListener.connectLeftRight(getBizCode(), getDistType());
		SBTCompMovingListener.connectLeftRight(getDistType(), getDeputyName());
		SBTCompMovingListener.connectLeftRight(getLinkman(), getTitle());
		SBTCompMovingListener.connectLeftRight(getTitle(), getTel());
		SBTCompMovingListener.connectLeftRight(getTel(), getMobile());
		SBTCompMovingListener.connectLeftRight(getMobile(), getEmail());
		SBTCompMovingListener.connectLeftRight(getEmail(), getFax());
		SBTCompMovingListener.connectLeftRight(getFax(), getProvince());
		SBTCompMovingListener.connectLeftRight(getProvince(), getCity());
		SBTCompMovingListener.connectLeftRight(getCity(), getStreet());
		SBTCompMovingListener.connectLeftRight(getStreet(), getZip());
		SBTCompMovingListener.connectLeftRight(getZip(), getBank());
		SBTCompMovingListener.connectLeftRight(getBank(), getAccount());
		SBTCompMovingListener.connectLeftRight(getAccount(), getPayWay());
		SBTCompMovingListener.connectLeftRight(getPayWay(), getInvoiceAddr());
		SBTCompMovingListener.connectLeftRight(getInvoiceAddr(),
				getCreditGrade());
		SBTCompMovingListener.connectLeftRight(getCreditGrade(), getCreditMax());
		SBTCompMovingListener.connectLeftRight(getCreditMax(), getTransType());
		SBTCompMovingListener.connectLeftRight(getTransType(), getSppr());
		SBTCompMovingListener.connectLeftRight(getSppr(), getComment());
		SBTCompMovingListener.connectLeftRight(getComment(), getWareHouseCombox());
		SBTCompMovingListener.connectLeftRight(getWareHouseCombox(), getDistIm());
	}

	@Override
	protected SBTClientPanel makeNewEditingPanel() {
		// Every row follows one pattern: gridwidth 1 for two labeled fields, then an empty
		// SBTLabel with REMAINDER to close the row. A new field pair has to repeat that pattern or
		// it will run into the next row. Each call replaces gridbag and c.
		SBTClientPanel mainPanel = new SBTClientPanel();
		gridbag = new GridBagLayout();
		c = new GridBagConstraints();
		// BOTH fill with weightx 1.0 lets every column stretch to share extra width; the insets
		// give 7 pixels above and below and 5 pixels at the sides.
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.insets = new Insets(7, 5, 7, 5);
		mainPanel.setLayout(gridbag);
		mainPanel.setAutoscrolls(true);
		// 机构名称
		c.gridwidth = 1;
		makeLabeledField(mainPanel, getDistName(), gridbag, c);
		// 机构类别
		makeLabeledField(mainPanel, getDistType(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		// 仓库
		if (!SBTCtapi.isDeskTopSystem()) {
			c.gridwidth = 1;
			makeLabeledField(mainPanel, getWareHouseCombox(), gridbag, c);
			SBTRadioButtonGroupPanel isEnablePanel = getUserEnabledPanel();
			makeLabeledField(mainPanel, isEnablePanel, gridbag, c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			makeField(mainPanel, new SBTLabel(), gridbag, c);
		}
		c.gridwidth = 1;
		makeLabeledField(mainPanel, getLinkman(), gridbag, c);
		makeLabeledField(mainPanel, getTitle(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		c.gridwidth = 1;
		makeLabeledField(mainPanel, getTel(), gridbag, c);
		makeLabeledField(mainPanel, getMobile(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		// 省份和城市
		c.gridwidth = 1;
		makeLabeledField(mainPanel, getProvince(), gridbag, c);
		makeLabeledField(mainPanel, getCity(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		// 销售代表
		c.gridwidth = 1;
		makeLabeledField(mainPanel, getStreet(), gridbag, c);
		makeLabeledField(mainPanel, getDeputyName(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		// 在线即时聊天
		c.gridwidth = 1;
		makeLabeledField(mainPanel, getDistIm(), gridbag, c);
		makeLabeledField(mainPanel, getEmail(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		c.gridwidth = 1;
		makeLabeledField(mainPanel, getFax(), gridbag, c);
		makeLabeledField(mainPanel, getZip(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		c.gridwidth = 1;
		makeLabeledField(mainPanel, getBank(), gridbag, c);
		makeLabeledField(mainPanel, getAccount(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		c.gridwidth = 1;
		makeLabeledField(mainPanel, getPayWay(), gridbag, c);
		makeLabeledField(mainPanel, getInvoiceAddr(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		c.gridwidth = 1;
		makeLabeledField(mainPanel, getCreditGrade(), gridbag, c);
		makeLabeledField(mainPanel, getCreditMax(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		c.gridwidth = 1;
		makeLabeledField(mainPanel, getTransType(), gridbag, c);
		makeLabeledField(mainPanel, getSppr(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		c.gridwidth = 1;
		makeLabeledField(mainPanel, getIsBranched(), gridbag, c);
		makeLabeledField(mainPanel, getBizCode(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		// The last fixed field pair; unlike the other rows, its filler label is created with an
		// empty string.
		makeField(mainPanel, new SBTLabel(""), gridbag, c);
		//备注
		c.gridwidth = 1;
		makeLabeledField(mainPanel, getComment(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		// 添加按钮面板
		c.gridwidth = GridBagConstraints.REMAINDER;
		// The button panel takes a full row of its own below every field.
		makeField(mainPanel, getButtonPanel(), gridbag, c);
		return mainPanel;
	}
	
	/**
	 * 根据配置文件XML自动生成UI组件并添加到mainPanel容器中
	 * @param mainPanel
	 * @param dom 
	 */
	protected void constructComponentFromDom(SBTClientPanel mainPanel,Document dom){
		// Each <property> child of the root becomes its own row: a right-aligned label from its
		// propetyName attribute, the widget, then a REMAINDER filler. A text area is wrapped in a
		// scroll pane spanning 2 columns, a panel (the checkbox group) spans 3, and other widgets
		// span 1. A property whose type yields no widget adds nothing, not even its label.
		dyPropertyTable.clear();
		Element root = dom.getRootElement();
		// getChildren returns a raw List here, hence the cast of each entry to Element below.
		List list = root.getChildren("property");
		for (int i = 0; i < list.size(); i++) {
			Element e = (Element)list.get(i);
			String name = e.getAttributeValue("propetyName");
			String type = e.getAttributeValue("propertyType");
			String fieldName = e.getAttributeValue("fieldName");
			
			JComponent component = newComponent(fieldName, type, e);
			if(component != null){
				c.gridwidth = 1;
				SBTLabel label = new SBTLabel(name);
				label.setHorizontalAlignment(SwingConstants.RIGHT);
				makeLabeledField(mainPanel, label, gridbag, c);
				if(component instanceof JTextArea){
					c.gridwidth = 2;
					makeLabeledField(mainPanel, new SBTScrollPane(component), gridbag, c);
				}else if(component instanceof JPanel){
					c.gridwidth = 3;
					makeLabeledField(mainPanel, component, gridbag, c);
				}else{
					makeLabeledField(mainPanel, component, gridbag, c);
				}
				c.gridwidth = GridBagConstraints.REMAINDER;
				makeLabeledField(mainPanel, new SBTLabel(""), gridbag, c);
			}
		}
	}
	
	
	/**
	 * 根据type生成对应的UI组件
	 * @param name 属性名称
	 * @param type 属性类型(text, area, select, check)
	 * @param e 属性结点
	 * @return JComponent
	 */
	private JComponent newComponent(String name, String type, Element e){
		// type must equal "text", "area", "select" or "check" exactly, case included; anything
		// else, including a missing attribute, returns null and leaves dyPropertyTable unchanged.
		JComponent component = null;
		if("text".equals(type)){
			component = new TextInputLine(10);
			((TextInputLine)component).setHorizontalAlignment(SwingConstants.LEFT);
		}else if("area".equals(type)){
			// Five rows by twenty columns, wrapping at word boundaries.
			JTextArea area = new JTextArea(5, 20);
			area.setLineWrap(true);
			area.setWrapStyleWord(true);
			component = area;
		}else if("select".equals(type)){
			component = new SBTComboBox();
			Hashtable<String, String> ht = new Hashtable<String, String>();
			int size = 0;
			// Reads option values from attributes prop0, prop1 and so on, stopping at the first
			// one GF.isBlank rejects. For example, prop0="A", prop1="B" and no prop2 gives A and
			// B, while a blank prop0 gives an empty box even if prop1 is set. Each value is its
			// own key, so duplicates collapse.
			while(true){
				String value = e.getAttributeValue("prop"+size);
				if(GF.isBlank(value)){
					break;
				}
				ht.put(value, value);
				size ++;
			}
			// Hashtable iteration order is not insertion order, so the options may not appear in
			// attribute order.
			SelectConfig.setComboBoxValue((SBTComboBox)component, ht);
		}else if("check".equals(type)){
			Hashtable<String, String> ht = new Hashtable<String, String>();
			int size = 0;
			// Same scan as the select case: prop0, prop1 and onward until the first blank value,
			// with duplicates collapsed.
			while(true){
				String value = e.getAttributeValue("prop"+size);
				if(GF.isBlank(value)){
					break;
				}
				ht.put(value, value);
				size ++;
			}
			component = new JCheckBoxPanel(ht);
		}
		if(component != null){
			// Only widgets that were actually built are recorded, keyed by fieldName.
			dyPropertyTable.put(name, component);
		}
		return component;
	}
	
	/**
	 * Shows one JCheckBox per distinct option value, in a FlowLayout.
	 */
	private class JCheckBoxPanel extends JPanel{

		private static final long serialVersionUID = 20070330L;
		private JCheckBox[] box;
		
		public JCheckBoxPanel(Hashtable<String, String>  ht){
			// The array is sized from the table, so the loop below fills exactly one slot per
			// value, in the Hashtable's iteration order.
			box = new JCheckBox[ht.size()];
			Iterator<String>  it = ht.values().iterator();
			int index = 0;
			while(it.hasNext()){
				String name = it.next();
				box[index] = new JCheckBox(name);
				index++;
			}
			addAllBox();
		}
		private void addAllBox(){
			setLayout(new FlowLayout());
			for(int i = 0; i < box.length; i++){
				add(box[i]);
			}
		}
	}

	@Override
	public void requestEditFocus() {
		// Editing starts in the name field.
		getDistName().requestFocus();
	}

	@Override
	protected String getBorderTitle() {
		// Text used for the border title of this editing page.
		return "分 支 机 构 信 息 表 ";
	}
}

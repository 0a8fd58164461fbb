/*
 * Builds the supplier editing form. Each input component is created by its getter on first use, so
 * the same instance is shared by focus wiring, layout and event handling. At construction, init
 * links focus between the fields in form order. makeNewEditingPanel then lays them out two per
 * row, closing each row with an empty label. Choosing a province refills the city box through
 * itemStateChanged, because this page registers itself as the province box's item listener. The
 * enabled/disabled radio panel appears on the form only when the system is not a desktop system.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.City;
import com.cyvitia.common.component.CityComboBox;
import com.cyvitia.common.component.DyDataSearchEditingPage;
import com.cyvitia.common.component.EmployeeCombox;
import com.cyvitia.common.component.ProvinceComboBox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTRadioButtonGroupPanel;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.transport.SpprColumnIdentifier;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * 
 * 供应商信息
 *
 */
public class SpprAddNewContainer 
			extends DyDataSearchEditingPage<SpprBean>implements ItemListener{
	/**
	 * Each field stays null until its getter runs, so read fields through the getters to keep a
	 * single instance per component.
	 */
	private TextInputLine spprName;
	private TextInputLine bizCode;
	private TextInputLine linkman;
	private TextInputLine title;
	private TextInputLine tel;
	private TextInputLine mobile;
	private TextInputLine email;
	private TextInputLine fax;
	private TextInputLine street;
	private TextInputLine zip;
	private TextInputLine bank;
	private TextInputLine account;
	private TextInputLine invoiceAddr;
	private TextInputLine dist;
	private TextInputLine comment;
	private ProvinceComboBox province;
	private CityComboBox city;
	private SBTComboBox deputyName;
	private SBTComboBox transType;
	private SBTRadioButtonGroupPanel  userEnabledPanel;
	
	private static final long serialVersionUID = 20070827L;
	
	/**
	 * Focus wiring runs after the superclass constructor. Its getter calls create every component
	 * except the enabled panel before any layout is built.
	 */
	public SpprAddNewContainer(SpprListContainer container) {
		super(container);
		init();
		this.setFieldWithLabel(false);
	}
	
	private void init(){
		registerFocusComponentOrder();
	}
	
	protected TextInputLine getSpprName() {
		if( spprName == null){
			spprName = new TextInputLine(10);
			spprName.setName("供应商名称");
		}
		return spprName;
	}
	
	protected TextInputLine getBizCode() {
		if( bizCode == null){
			bizCode = new TextInputLine(10);
			bizCode.setName(SpprColumnIdentifier.INSTANCE.getCodeTitle());
		}
		return bizCode;
	}
	
	
	protected TextInputLine getLinkman() {
		if( linkman == null){
			linkman = new TextInputLine(10);
			linkman.setName("联系人");
		}
		return linkman;
	}
	
	protected TextInputLine getTitle() {
		if( title == null){
			title = new TextInputLine(10);
			title.setName("职务");
		}
		return title;
	}
 
	protected TextInputLine getTel() {
		if( tel == null){
			tel = new TextInputLine(10);
			tel.setName("固定电话");
		}
		return tel;
	}
	
	protected TextInputLine getMobile() {
		if( mobile == null){
			mobile = new TextInputLine(10);
			mobile.setName("移动电话");
		}
		return mobile;
	}
	
	protected TextInputLine getEmail() {
		if( email == null){
			email = new TextInputLine(10);
			email.setName("电子邮件");
		}
		return email;
	}
	
	protected TextInputLine getFax() {
		if( fax == null){
			fax = new TextInputLine(10);
			fax.setName("传真");
		}
		return fax;
	}
	
	
	protected TextInputLine getStreet() {
		if( street == null){
			street = new TextInputLine(10);
			street.setName("街道");
		}
		return street;
	}
	
	
	protected TextInputLine getZip() {
		if( zip == null){
			zip = new TextInputLine(10);
			zip.setName("邮编");
		}
		return zip;
	}
	
	protected TextInputLine getBank() {
		if( bank == null){
			bank = new TextInputLine(10);
			bank.setName("开户银行");
		}
		return bank;
	}
	
	protected TextInputLine getAccount() {
		if( account == null){
			account = new TextInputLine(10);
			account.setName("开户帐号");
		}
		return account;
	}
	
	protected TextInputLine getInvoiceAddr() {
		if( invoiceAddr == null){
			invoiceAddr = new TextInputLine(10);
			invoiceAddr.setName("发票地址");
		}
		return invoiceAddr;
	}
	
	protected TextInputLine getDist() {
		if( dist == null){
			dist = new TextInputLine(10);
			dist.setName("发货地址");
		}
		return dist;
	}
	
	
	protected TextInputLine getComment() {
		if( comment == null){
			comment = new TextInputLine();
			comment.setName("备注");
		}
		return comment;
	}

	protected ProvinceComboBox getProvince() {
		if( province == null){
			province = new ProvinceComboBox();
			province.setName("省份");
			// This single registration, made once because creation happens only once, routes every
			// province selection into itemStateChanged.
			province.addItemListener(this);
		}
		return province;
	}
	
	protected CityComboBox getCity() {
		if( city == null){
			// The city box is not built here but taken from the province box. Calling getProvince
			// first also creates the province box and registers the listener if that has not
			// happened yet.
			city = getProvince().getCityComboBox();
			city.setName("城市");
		}
		return city;
	}
	
	
    protected SBTComboBox getTransType() {
    	if( transType == null){
    		transType = SelectConfig.getTranstypeComboBox();
    		transType.setName("运输方式");
    	}
    	return transType;
    }
    
    protected SBTComboBox getDeputyName() {
    	if( deputyName == null){
    		// The list is loaded for the logged-in company user's ID. The cast requires the
    		// factory to return a CacheDataCombobox; any other type would throw ClassCastException
    		// here.
    		deputyName = EmployeeCombox.getEmployeeCombox( SBTCtapi.getLoginCompanyUserID());
    		((CacheDataCombobox)deputyName).setAddNewActionCommand("员工");
    		deputyName.setName("业务代表");
    	}
    	return deputyName;
    }
	/**
	 * implements the abstract method of the superclass
	 */
	public String validateInputFields() {
		// Returns null for every input, so this page performs no field checks of its own.
		return null;
	}

	/**
	 * Each call links a pair so that focus can move between the left and right component. The
	 * chain runs from the supplier name to the comment field in the same order as the layout. The
	 * enabled panel is not linked, so focus movement skips it.
	 */
	public void registerFocusComponentOrder() {	
		SBTCompMovingListener.connectLeftRight( getSpprName(), getBizCode());
		SBTCompMovingListener.connectLeftRight( getBizCode(), getDeputyName());
		SBTCompMovingListener.connectLeftRight( getDeputyName(), getLinkman());
		SBTCompMovingListener.connectLeftRight( getLinkman(), getTitle());
		SBTCompMovingListener.connectLeftRight( getTitle(), getTel());
		SBTCompMovingListener.connectLeftRight( getTel(), getMobile());
		SBTCompMovingListener.connectLeftRight( getMobile(), getEmail());
		SBTCompMovingListener.connectLeftRight( getEmail(), getFax());
		SBTCompMovingListener.connectLeftRight( getFax(), getProvince());
		SBTCompMovingListener.connectLeftRight( getProvince(), getCity());
		SBTCompMovingListener.connectLeftRight( getCity(), getStreet());
		SBTCompMovingListener.connectLeftRight( getStreet(), getZip());
		SBTCompMovingListener.connectLeftRight( getZip(), getBank());
		SBTCompMovingListener.connectLeftRight( getBank(), getAccount());
		SBTCompMovingListener.connectLeftRight( getAccount(), getInvoiceAddr());
		SBTCompMovingListener.connectLeftRight( getInvoiceAddr(), getTransType());
		SBTCompMovingListener.connectLeftRight( getTransType(), getDist());
		SBTCompMovingListener.connectLeftRight( getDist(), getComment());
	}
	
	
	/**
	 * A single GridBagConstraints is reused for every cell. The shared fill, weight, padding and
	 * insets apply to all fields, and only gridwidth changes between calls.
	 */
	protected SBTClientPanel makeNewEditingPanel(){
		SBTClientPanel mainPanel = new SBTClientPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
	   	c.fill = GridBagConstraints.BOTH;  
	   	c.weightx = 1.0;
	   	c.ipadx = 3;
	   	c.ipady = 3;
	   	c.insets = new Insets(4, 1, 4, 1);
	   	mainPanel.setLayout(gridbag);
	   	
		// Fields take one cell each. A REMAINDER-width blank label then ends the row, so gridwidth
		// must be reset to 1 before each new row or the next field would take the whole row.
		c.gridwidth = 1;
		makeLabeledField( mainPanel, getSpprName(), gridbag, c);
		makeLabeledField( mainPanel, getBizCode(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField( mainPanel, new SBTLabel(""), gridbag, c);
		
		c.gridwidth = 1;
		makeLabeledField( mainPanel, getDeputyName(), gridbag, c);
		
		// When the system is not a desktop system, the enabled panel sits to the right of the
		// business representative. Otherwise the representative is alone on its row before the
		// filler label.
		if(!SBTCtapi.isDeskTopSystem()){
    		SBTRadioButtonGroupPanel isEnablePanel = getUserEnabledPanel();
   			makeLabeledField( mainPanel, isEnablePanel, gridbag, c);
   		}
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField( mainPanel, new SBTLabel(""), gridbag, c);
		
		c.gridwidth = 1;
		makeLabeledField( mainPanel, getLinkman(), gridbag, c);
		makeLabeledField( mainPanel, getTitle(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField( mainPanel, new SBTLabel(""), gridbag, c);
		
		
		c.gridwidth = 1;
		makeLabeledField( mainPanel, getTel(), gridbag, c);
		makeLabeledField( mainPanel, getMobile(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField( mainPanel, new SBTLabel(""), gridbag, c);
		
		c.gridwidth = 1;
		makeLabeledField( mainPanel, getEmail(), gridbag, c);
		makeLabeledField( mainPanel, getFax(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField( mainPanel, new SBTLabel(""), gridbag, c);
		
		
		c.gridwidth = 1;
		makeLabeledField( mainPanel, getProvince(), gridbag, c);
		makeLabeledField( mainPanel, getCity(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField( mainPanel, new SBTLabel(""), gridbag, c);
		
		
		c.gridwidth = 1;
		makeLabeledField( mainPanel, getStreet(), gridbag, c);
		makeLabeledField( mainPanel, getZip(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField( mainPanel, new SBTLabel(""), gridbag, c);
		
		
		c.gridwidth = 1;
		makeLabeledField( mainPanel, getBank(), gridbag, c);
		makeLabeledField( mainPanel, getAccount(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField( mainPanel, new SBTLabel(""), gridbag, c);
		
		
		c.gridwidth = 1;
		makeLabeledField( mainPanel, getInvoiceAddr(), gridbag, c);
		makeLabeledField( mainPanel, getTransType(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField( mainPanel, new SBTLabel(""), gridbag, c);
		
		
		c.gridwidth = 1;
		makeLabeledField( mainPanel, getDist(), gridbag, c);
		makeLabeledField( mainPanel, getComment(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField( mainPanel, new SBTLabel(""), gridbag, c);
		
		
		// The button panel gets a full-width row of its own below all the fields.
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField( mainPanel, getButtonPanel(), gridbag, c);
		return mainPanel; 
	}
	
	/**
	 * The labels map to the codes "V" and "I". Selecting "启用" by default means a new record starts
	 * as enabled.
	 */
	protected SBTRadioButtonGroupPanel getUserEnabledPanel(){
		if(userEnabledPanel == null){
		    userEnabledPanel = new SBTRadioButtonGroupPanel();
		    userEnabledPanel.addRadioButton("启用",  "V");
			userEnabledPanel.addRadioButton("禁用", "I");
			userEnabledPanel.setButtonSelectedByName("启用");
			
			userEnabledPanel.setName("是否启用");
			userEnabledPanel.trimToSize();
			userEnabledPanel.doDefaultLayout();
		}
		return userEnabledPanel;
	}
	/**
	 * Changing a combo selection fires a DESELECTED event for the old item and a SELECTED event
	 * for the new one. Returning early on DESELECTED means the city list is reloaded only once per
	 * change.
	 */
	public void itemStateChanged( ItemEvent e){
		if( e.getStateChange() == ItemEvent.DESELECTED){
			return;
		}
		if( e.getSource() == getProvince()){
			Object key = getProvince().getSelectedItemKey();
			// A null province key leaves the current city list untouched.
			if( key != null){
				// Loads the selected province's cities, adding the blank item. The city box then
				// moves to its first item and finally to the blank key, so no city stays selected
				// from the previous province.
				SelectConfig.setComboBoxValue( getCity(), City.getCHNCities( key.toString()), SBTSelectionItem.BLANKITEM);
            	getCity().setSelectedItemToFirstItem();
            	getCity().setSelectedItemByKey( SBTSelectionItem.SELECT_BLANK_KEY);
			}
		}else{
			getCity().removeAllItems();
		}
	}

	/**
	 * Starts editing at the supplier name, which is the first component in the focus chain.
	 */
	public void requestEditFocus() {
		getSpprName().requestFocus();
	}

	/**
	 * The spaces between the characters are part of the displayed title.
	 */
	protected String getBorderTitle() {
		return " 供 应 商 信 息 ";
	}
	
}

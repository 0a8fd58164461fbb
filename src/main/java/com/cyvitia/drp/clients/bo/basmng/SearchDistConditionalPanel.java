/*
 * Builds the customer search form used inside a search info panel. init creates the text, numeric
 * and combo inputs and gives each a display name. makeConditionPanel lays them out in four rows on
 * one grid, with the search button below, and getSearchStr supplies the request string. The city
 * box belongs to the province box. Once makeConditionPanel has registered this panel as their item
 * listener, picking a province reloads the city list in itemStateChanged.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.City;
import com.cyvitia.common.component.CityComboBox;
import com.cyvitia.common.component.DyDataSearchConditionalPanel;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.component.NumericalInputLine;
import com.cyvitia.common.component.ProvinceComboBox;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTRadioButtonGroupPanel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.DyDist;
import com.cyvitia.common.transport.DistColumnIdentifier;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * 客户搜索条件面板
 */
public class SearchDistConditionalPanel extends DyDataSearchConditionalPanel<DyDist> implements ItemListener
{
	private static final long serialVersionUID = 20090319L;
	private TextInputLine name;				//客户名称
	private TextInputLine code;				//业务编号
	private TextInputLine salerName;			//销售代表
	private TextInputLine alias;				//登录帐号
	private TextInputLine linkman;			//联系人
	private NumericalInputLine tel;				//电话
	private NumericalInputLine mobile;				//移动电话
	private TextInputLine street;				//街道
	private ProvinceComboBox province;		//省份
	private CityComboBox city;				//城市
	private SBTComboBox customerType;			//客户类型
	SBTRadioButtonGroupPanel theButtonGroup;

	public SearchDistConditionalPanel(JXCSearchInfoPanel<DyDist> jxcInfoPanel)
	{
		super(jxcInfoPanel);
		// The fields are created only after the superclass constructor returns, so they stay null
		// until init has run.
		init();
	}
	
	private void init()
	{
		DistColumnIdentifier dci=DistColumnIdentifier.INSTANCE;
		name = new TextInputLine(10);
		// This label comes from the shared DistColumnIdentifier instance instead of a literal like
		// the other fields.
		name.setName(dci.getCompanyNameTitle());

		code = new TextInputLine(10);
		code.setName("业务编码");

		salerName = new TextInputLine(10);
		salerName.setName("销售代表");

		alias = new TextInputLine(10);
		alias.setName("登录帐号");

		linkman = new TextInputLine(10);
		linkman.setName("联系人");
		
		tel = new NumericalInputLine(10);
		// The calculator button is turned off on both phone inputs.
		tel.showCalcBtn(false);
		tel.setName("固定电话");

		mobile = new NumericalInputLine(10);
		mobile.showCalcBtn(false);
		mobile.setName("移动电话");

		street = new TextInputLine(10);
		street.setName("街道");

		province = new ProvinceComboBox();
		province.setName("省份");

		// The city box is taken from the province box instead of being built separately, and
		// itemStateChanged refills this same instance.
		city = province.getCityComboBox();
		city.setName("城市");

		customerType = SelectConfig.getDistTypeComboBox();
		customerType.setName("机构类别");
		customerType.setSelectAll("全部选择");
	}

	protected String getSearchStr()
	{
		// The login user ID is read on each call, so the string follows whoever is logged in when
		// the search runs.
		return "18034&mode=customerSearch&loginUsrID=" + SBTCtapi.getLoginUserID();
	}
	
	protected SBTClientPanel makeConditionPanel() 
	{
		SBTClientPanel mainPanel = new SBTClientPanel();
		
		GridBagLayout gridbag=new GridBagLayout();
		GridBagConstraints c=new GridBagConstraints();
		// One constraints object serves every cell. Horizontal fill with weightx 1 lets the fields
		// stretch with the panel width.
		c.fill=GridBagConstraints.HORIZONTAL;
		c.insets=new Insets(3,2,3,3);
		c.ipadx=2;
		c.ipady=2;
		c.weightx=1;

		SBTClientPanel searchPane=new SBTClientPanel();
		searchPane.setOpaque(false);
		searchPane.setLayout(gridbag);
		
		// gridwidth stays set between calls, so each row starts by resetting it to 1 and ends by
		// switching to REMAINDER.
		c.gridwidth=1;
		makeLabeledField(searchPane,name,gridbag,c);
		makeLabeledField(searchPane,code,gridbag,c);
		makeLabeledField(searchPane,customerType,gridbag,c);
		c.gridwidth=GridBagConstraints.REMAINDER;
		// The empty trailing label takes the rest of the row, so the next field starts a new row;
		// each row holds three labeled fields.
		makeField(searchPane,new SBTLabel(),gridbag,c);

		c.gridwidth=1;
		makeLabeledField(searchPane,salerName,gridbag,c);
		makeLabeledField(searchPane,alias,gridbag,c);
		makeLabeledField(searchPane,linkman,gridbag,c);
		c.gridwidth=GridBagConstraints.REMAINDER;
		makeField(searchPane,new SBTLabel(),gridbag,c);
		
		c.gridwidth=1;
		makeLabeledField(searchPane,province,gridbag,c);
		// The listener is attached here, so province changes reload the city list only once the
		// panel has been built.
		province.addItemListener(this);
		makeLabeledField(searchPane,city,gridbag,c);
		city.addItemListener(this);
		makeLabeledField(searchPane,street,gridbag,c);
		c.gridwidth=GridBagConstraints.REMAINDER;
		makeField(searchPane,new SBTLabel(),gridbag,c);

		c.gridwidth=1;
		makeLabeledField(searchPane,tel,gridbag,c);
		makeLabeledField(searchPane,mobile,gridbag,c);
		
		// The checkbox is not kept in a field. It reaches the other conditions through the list
		// from getSearchConditionComponents, and is appended unless that list already contains it.
		SBTCheckBox queryDistByStatus = new SBTCheckBox("显示已禁用的分支机构");
		// The empty label fills the cell before the checkbox, so the checkbox lines up with the
		// fourth row's grid.
		makeField(searchPane,new SBTLabel(),gridbag,c);
		makeField(searchPane,queryDistByStatus,gridbag,c);
		if (!getSearchConditionComponents().contains(queryDistByStatus))
		getSearchConditionComponents().add(queryDistByStatus);
		
		c.gridwidth=GridBagConstraints.REMAINDER;
		makeField(searchPane,new SBTLabel(),gridbag,c);

		SBTClientPanel bottomPanel = new SBTClientPanel();
		bottomPanel.setOpaque(false);
		// The bottom strip holds only the superclass's search button and sits in
		// BorderLayout.SOUTH beneath the grid.
		bottomPanel.add(getSearchBtn());
		
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(searchPane,BorderLayout.CENTER);
		mainPanel.add(bottomPanel,BorderLayout.SOUTH);
		
		return mainPanel;
	}

	public void itemStateChanged(ItemEvent e)
	{
		// A combo box change fires DESELECTED for the old item and SELECTED for the new one, so
		// returning early reloads the cities once per change.
		if (e.getStateChange() == ItemEvent.DESELECTED) return;

		// Events from the city box also arrive here but lead to no action.
		if (e.getSource() == province)
		{
			String key = (String) province.getSelectedItemKey();
			// The selected province key is cast to String and used to look up that province's
			// cities.
			SelectConfig.setComboBoxValue(city, City.getCHNCities(key));
			// After the reload, the item keyed by the empty string is selected, so a city from the
			// old province is not left chosen.
			city.setSelectedItemByKey("");
		}
	}
	
	protected void gainInputFocus() {
		name.requestFocus();
	}
}

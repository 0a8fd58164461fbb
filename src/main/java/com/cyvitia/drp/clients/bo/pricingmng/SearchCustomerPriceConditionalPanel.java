/*
 * Builds the condition form for searching customer prices and turns its inputs into a request
 * string. init creates and names the name box and both date fields once, in the constructor.
 * makeConditionPanel lays them out with makeLabeledField above a bottom panel that holds the
 * inherited search button. getSearchStr reads the same fields to build the query. Unlike the
 * retail discount form, it adds no discount type to the query.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.DyDataSearchConditionalPanel;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.component.TextInputLine;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;

/**
 * 描述：SearchCustomerPriceConditionalPanel
 * <p>文件名：SearchCustomerPriceConditionalPanel</p>
 */
public class SearchCustomerPriceConditionalPanel extends DyDataSearchConditionalPanel{

	private static final long serialVersionUID = 20090319L;

	private DateField dfStartTime;
	private DateField dfEndTime;
	private TextInputLine txtName;
	
	/**
	 * Create the component
	 */
	public SearchCustomerPriceConditionalPanel(JXCSearchInfoPanel jxcInfoPanel) {
		super(jxcInfoPanel);
		init();
	}
	/**
	 * 方法名：init
	 * <p>说明：初始化查询条件组件</p>
	 */
	private void init(){
		// Each field is named here, and makeLabeledField later receives the field alone, with no
		// separate label.
		txtName = new TextInputLine(10);		
		txtName.setName("客户价格名称");
		dfStartTime = new DateField(1);
		dfStartTime.setName("开始时间");	
		dfEndTime = new DateField(2);	
		dfEndTime.setName("结束时间");
	}
	/**
	 * 填充查询面板
	 */
	@Override
	protected SBTClientPanel makeConditionPanel() {
		SBTClientPanel mainPanel = new SBTClientPanel();
		
		GridBagLayout gridbag = new GridBagLayout(); 
		GridBagConstraints c = new GridBagConstraints(); 
		c.fill = GridBagConstraints.HORIZONTAL; 
		
		SBTClientPanel searchPane = new SBTClientPanel();	
		// Both panels are made non-opaque so the background behind them shows through.
		searchPane.setOpaque(false);
		searchPane.setLayout(gridbag);

		// 第一栏:客户价格名称
		c.gridwidth = 1;
		makeLabeledField(searchPane, txtName, gridbag, c);
		// A REMAINDER blank label ends the first row after its labelled field.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row 
		makeField(searchPane, new JLabel(" "), gridbag, c);
		makeField(searchPane, new JLabel(" "), gridbag, c);
		
		// 第二栏:开始时间
		c.gridwidth = 1;
		c.gridwidth = GridBagConstraints.REMAINDER; //end row 
		makeLabeledField(searchPane, dfStartTime, gridbag, c);
		makeField(searchPane, new JLabel(""), gridbag, c);
		makeField(searchPane, new JLabel(" "), gridbag, c);
		
		// 第三栏:结束时间
		c.gridwidth = 1;
		makeLabeledField(searchPane, dfEndTime, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER; //end row 
		makeField(searchPane, new JLabel(""), gridbag, c);
		
		
		SBTClientPanel bottomPanel = new SBTClientPanel();
		bottomPanel.setOpaque(false);
		bottomPanel.add(getSearchBtn());

		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(searchPane, BorderLayout.CENTER);
		mainPanel.add(bottomPanel, BorderLayout.SOUTH);
		return mainPanel;
	}
	
	/**
	 * SearchStr生成
	 */
	@Override
	protected String getSearchStr() {
		// For name A and dates S and E, this gives
		// 18039&mode=searchcustomerprice&tdiscount_package_desc_name=A&, then S and E under the
		// DyCustomerPrice start and end keys, with nothing after the end date.
		StringBuilder sb = new StringBuilder();
		sb.append(18039); 
		sb.append("&mode=searchcustomerprice&");
		sb.append("tdiscount_package_desc_name"); 
		sb.append("=");
		sb.append(txtName.getText()); 
		sb.append("&");
		sb.append(DyCustomerPrice.STARTTIME); 
		sb.append("=");
		sb.append(dfStartTime.getDate()); 
		sb.append("&");
		sb.append(DyCustomerPrice.ENDTIME);
		sb.append("=");
		sb.append(dfEndTime.getDate());
		
		return sb.toString();
	}
	/**
	 * 二级页面获得输入焦点
	 */
	@Override
	protected void gainInputFocus() {
		txtName.requestFocus();
	}

}

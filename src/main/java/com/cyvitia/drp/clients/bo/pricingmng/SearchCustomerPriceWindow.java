/*
 * Pop-up search window for customer prices, built on SearchWindow. initComponents creates and
 * names the name box and two date fields. layoutComponents arranges them in labelled rows with a
 * search and exit row beneath. getSearchStr reads the same fields to build the query, so both
 * methods rely on initComponents having run first. Its query matches the one from
 * SearchCustomerPriceConditionalPanel and carries no discount type.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SearchWindow;
import com.cyvitia.common.client.utils.Searchable;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.SwingConstants;

import org.jdom.Document;

/**
 * @描述：客户价格查询窗口
 */
public class SearchCustomerPriceWindow extends SearchWindow{

	private static final long serialVersionUID = 20071127L;
	
	private DateField dfStartTime;
	
	private DateField dfEndTime;
	
	private TextInputLine txtName;
	
	/**
	 * 功能：构造函数
	 * 参数：Searchable container
	 */
	public SearchCustomerPriceWindow(Searchable container) {
		super(container);
	}
	
	@Override
	protected String getSearchStr() {
		// Yields 18039&mode=searchcustomerprice&tdiscount_package_desc_name= plus the typed name,
		// then the start and end dates under the DyCustomerPrice keys; unlike the terminal
		// discount window, it adds no discountType.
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

	@Override
	protected Document getConditionDom() {
			return null;
	}

	@Override
	protected void initComponents() {
		//名称
		txtName = new TextInputLine(10);		
		// These names double as label text, read back through getName in layoutComponents.
		txtName.setName("客户价格名称");
		
		//开始时间
		dfStartTime = new DateField(1);
		dfStartTime.setName("开始时间");	
		
		//结束时间
		dfEndTime = new DateField(2);	
		dfEndTime.setName("结束时间");
		
	}

	/**
	 * 对查询窗口的组件进行布局
	 * 参数：无
	 * 返回：无
	 */	@Override
	protected void layoutComponents() {
		GridBagLayout gridbag = new GridBagLayout(); 
		GridBagConstraints c = new GridBagConstraints(); 
		// The shared constraints are reset to width 1 for each label and field, and to REMAINDER
		// for the blank label that closes each row.
		c.fill = GridBagConstraints.HORIZONTAL; 
		
		SBTClientPanel searchPane = new SBTClientPanel();		
		searchPane.setLayout(gridbag);

		// 第一栏:名称
		c.gridwidth = 1;
		SBTLabel labName = new SBTLabel(txtName.getName());
		labName.setHorizontalAlignment(SwingConstants.RIGHT);
		makeField(searchPane, labName, gridbag, c);	
		makeField(searchPane, txtName, gridbag, c);
		
		c.gridwidth = GridBagConstraints.REMAINDER; //end row 
		makeField(searchPane, new SBTLabel(" "), gridbag, c);
		makeField(searchPane, new SBTLabel(" "), gridbag, c);
		
		// 第二栏:开始时间
		c.gridwidth = 1;
		SBTLabel labTime_start = new SBTLabel(dfStartTime.getName());
		labTime_start.setHorizontalAlignment(SwingConstants.RIGHT);
		makeField(searchPane, labTime_start, gridbag, c);	
		makeField(searchPane, dfStartTime, gridbag, c);
		
		c.gridwidth = GridBagConstraints.REMAINDER; //end row 
		makeField(searchPane, new SBTLabel(""), gridbag, c);
		makeField(searchPane, new SBTLabel(" "), gridbag, c);
		
		// 第三栏:结束时间
		c.gridwidth = 1;
		SBTLabel labTime_end = new SBTLabel(dfEndTime.getName());
		labTime_end.setHorizontalAlignment(SwingConstants.RIGHT);
		makeField(searchPane, labTime_end, gridbag, c);	
		makeField(searchPane, dfEndTime, gridbag, c);
		
		c.gridwidth = GridBagConstraints.REMAINDER; //end row 
		makeField(searchPane, new SBTLabel(""), gridbag, c);
		
		//第四栏
		c.gridwidth = 1;
		// The last row places the search and exit buttons between two blank labels, and a
		// REMAINDER label closes it.
		makeField(searchPane, new SBTLabel(""), gridbag, c);
		makeField(searchPane, getSearchBtn(), gridbag, c);
		makeField(searchPane, getExitBtn(), gridbag, c);
		makeField(searchPane, new SBTLabel(""), gridbag, c);
		
		c.gridwidth = GridBagConstraints.REMAINDER; //end row 
		makeField(searchPane, new SBTLabel(""), gridbag, c);		
		
		searchPane.setPreferredSize(new Dimension(1, 2));
		add(searchPane);
	}
	/**
	 * 返回：查询窗口标题名称
	 */
	@Override
	protected String getWindowTitle() {
		return "客户价格查询";
	}
	
}

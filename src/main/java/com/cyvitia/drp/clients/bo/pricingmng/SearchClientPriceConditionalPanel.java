/*
 * Builds the condition form for searching retail discounts and turns its inputs into a request
 * string. init creates the name box and two date fields once, in the constructor.
 * makeConditionPanel lays them out in three label-and-field rows above a bottom panel that holds
 * the inherited search button. getSearchStr reads the same fields to build the query, and
 * gainInputFocus sends focus to the name box.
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
import javax.swing.SwingConstants;

import org.jdom.Document;

/**
 * 描述：零售折扣查询面板
 * <p>文件名：SearchClientPriceConditionalPanel</p>
 */
public class SearchClientPriceConditionalPanel extends DyDataSearchConditionalPanel{

	private static final long serialVersionUID = 20090319L;

	private DateField dfStartTime;
	private DateField dfEndTime;
	private TextInputLine txtName;
	
	/**
	 * Used as the name box's component name, which makeConditionPanel reads back as the label
	 * text.
	 */
	public static final String CLIENTPRICE_NAME ="零售折扣名称";
	
	/**
	 * Create the component
	 */
	protected SearchClientPriceConditionalPanel(JXCSearchInfoPanel jxcInfoPanel) {
		super(jxcInfoPanel);
		init();
	}
	/**
	 * 方法名：init
	 * <p>说明：初始化查询条件组件</p>
	 */
	private void init(){
		txtName = new TextInputLine(10);		
		txtName.setName(CLIENTPRICE_NAME);
		// Unlike the name box, the date fields get no setName here, so their labels show whatever
		// name DateField itself carries.
		dfStartTime = new DateField(1);
		dfEndTime = new DateField(2);	
	}
	/**
	 * 填充查询面板
	 */
	@Override
	protected SBTClientPanel makeConditionPanel() {
		SBTClientPanel mainPanel = new SBTClientPanel();
		
		GridBagLayout gridbag = new GridBagLayout(); 
		// One constraints object is shared by every makeField call, so gridwidth is set to 1
		// before each row's label and field and to REMAINDER for the padding that ends the row.
		GridBagConstraints c = new GridBagConstraints(); 
		c.fill = GridBagConstraints.HORIZONTAL; 
		
		SBTClientPanel searchPane = new SBTClientPanel();		
		searchPane.setLayout(gridbag);

		// 第一栏:零售折扣名称
		c.gridwidth = 1;
		JLabel labName = new JLabel(txtName.getName());
		labName.setHorizontalAlignment(SwingConstants.RIGHT);
		makeField(searchPane, labName, gridbag, c);	
		makeField(searchPane, txtName, gridbag, c);
		
		c.gridwidth = GridBagConstraints.REMAINDER; //end row 
		makeField(searchPane, new JLabel(" "), gridbag, c);
		makeField(searchPane, new JLabel(" "), gridbag, c);
		
		// 第二栏:开始时间
		c.gridwidth = 1;
		JLabel labTime_start = new JLabel(dfStartTime.getName());
		labTime_start.setHorizontalAlignment(SwingConstants.RIGHT);
		makeField(searchPane, labTime_start, gridbag, c);	
		makeField(searchPane, dfStartTime, gridbag, c);
		
		c.gridwidth = GridBagConstraints.REMAINDER; //end row 
		makeField(searchPane, new JLabel(""), gridbag, c);
		makeField(searchPane, new JLabel(" "), gridbag, c);
		
		// 第三栏:结束时间
		c.gridwidth = 1;
		JLabel labTime_end = new JLabel(dfEndTime.getName());
		labTime_end.setHorizontalAlignment(SwingConstants.RIGHT);
		makeField(searchPane, labTime_end, gridbag, c);	
		makeField(searchPane, dfEndTime, gridbag, c);
		
		c.gridwidth = GridBagConstraints.REMAINDER; //end row 
		makeField(searchPane, new JLabel(""), gridbag, c);
		
		
		SBTClientPanel bottomPanel = new SBTClientPanel();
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
		// For name A and start and end dates S and E, the result is
		// 18039&mode=searchcustomerprice&tdiscount_package_desc_name=A&, then S and E under the
		// DyClientPrice start and end keys, then &discountType=L.
		StringBuilder sb = new StringBuilder();
		sb.append(18039); 
		sb.append("&mode=searchcustomerprice&");
		sb.append("tdiscount_package_desc_name"); 
		sb.append("=");
		sb.append(txtName.getText()); 
		sb.append("&");
		sb.append(DyClientPrice.STARTTIME); 
		sb.append("=");
		sb.append(dfStartTime.getDate()); 
		sb.append("&");
		sb.append(DyClientPrice.ENDTIME);
		sb.append("=");
		sb.append(dfEndTime.getDate());
		// This discount type suffix sets the retail discount query apart from the customer price
		// query, which otherwise uses the same mode and name key.
		sb.append("&discountType=L");
		return sb.toString();
	}
	/**
	 * 二级页面获得输入焦点
	 */
	@Override
	protected void gainInputFocus() {
		txtName.requestFocus();
	}
	/**
	 * 二级页面标题
	 */
	@Override
	protected String getTitleText() {
		return "零售折扣查询条件";
	}
	/**
	 * 查询条件Dom
	 */
	@Override
	protected Document getConditionDom() {
		return null;
	}

}

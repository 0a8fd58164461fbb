/*
 * Provides the shared base for receivable and payable statistics panels. It passes a fixed title
 * to StatContainer, supplies its own toolbar, and turns the head panel's current search conditions
 * into text lines for Excel export. The export code casts the top panel to
 * PayReceiveStatHeadPanel, so every subclass must use a head panel of that type. The static
 * chartWin field is one slot shared by all instances and subclasses.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.HorizontalLayoutable;
import com.cyvitia.common.client.utils.SplitableToolBarContainer;
import com.cyvitia.common.component.ChartWindow;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.report.StatContainer;

import java.util.Vector;

/**
 * 收付款账目统计面板的基本实现
 */
public abstract class PayReceiveStatContainer extends StatContainer
					 implements SplitableToolBarContainer,HorizontalLayoutable {
	
	/**
	 * 所关联的统计结果报表
	 */
	public static ChartWindow chartWin;
	
	private static final long serialVersionUID = 20090826L;
	
	/**
	 * 构造函数
	 * @param mainPagePane 主页面板
	 */
	protected PayReceiveStatContainer(JXCMainPagePane mainPagePane) {
		super("应收应付统计",mainPagePane);
	}

	/**
	 * Builds the toolbar bound to this container and sets its default image background before
	 * handing it back.
	 */
	protected ImageToolBarPanel createNewImageToolBarPanel() {
		PayReceiveStatToolBarPanel payReceiveStatToolBarPanel = 
					new PayReceiveStatToolBarPanel(this);
		payReceiveStatToolBarPanel.setDefaultImageBackground();
		return payReceiveStatToolBarPanel;
	}
	
	/**
	 * Adds one line per filled-in condition, each after the "——" prefix except the time-section
	 * line. The customer line is always added: with no name it reads as all customers. The
	 * entry-date range is added only when both the begin and end fields are non-blank. Example:
	 * customer "A" with every other field empty gives just ["——客户为：A"].
	 */
	public Vector<String> getStatContainerVecForExcel(){
		PayReceiveStatHeadPanel theTopPanel = (PayReceiveStatHeadPanel)getTopPanel();
		Vector<String> vec_ = new Vector<String>();
		String str_ = "——";
		if(theTopPanel.getchbTimeSect()){
			vec_.add("按时间段："+theTopPanel.getTimeSect());
		}
		if(!theTopPanel.getDateStringForSearch().equals("")){
			vec_.add(str_+theTopPanel.getDateStringForSearch());
		}
		if(!theTopPanel.getCustomerName().equals("")){
			vec_.add(str_+"客户为："+theTopPanel.getCustomerName());
		}
		else{
			vec_.add(str_+"客户：所有客户");
		}
		if(!theTopPanel.getTorderNo().equals("")){
			vec_.add(str_+"单据号："+theTopPanel.getTorderNo());
		}
		if(!theTopPanel.getBeginDate().getValue().isValueBlank()
				&&!theTopPanel.getEndInputDate().getValue().isValueBlank()){
			vec_.add(str_+"录入时间段为："+theTopPanel.getBeginDate().getDate()+
					"--"+theTopPanel.getEndInputDate().getDate());
		}
		if(!theTopPanel.getPayTypeName().equals("")){
			vec_.add(str_+"收款类型："+theTopPanel.getPayTypeName());
		}
		if(!theTopPanel.getPayWayName().equals("")){
			vec_.add(str_+"收款方式："+theTopPanel.getPayWayName());
		}
		return vec_;
	}

	public int getHorizontalLayoutType() {
		return 3;
	}		
}

/*
 * Container for the retail statistics screen, kept as a lazily created singleton; reset() clears
 * it so that the next getTheInstance builds a new one. It picks the condition panel by system
 * type, pairs it with a ClientStatResultPanel, and builds ClientStatObject instances from the stat
 * table's default column identifiers. Both the request action string and the Excel header lines
 * are built from the current top panel's values.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.rtl.RetailStatConditionPanel;

import java.util.Vector;

/**
 * 经销商统计和零售店统计以及门店统计的组件容器
 */
public class ClientStatContainer extends StatContainer {

	private static ClientStatContainer theInstance;

	private static final long serialVersionUID = 20070831L;

	public static ClientStatContainer getTheInstance() {
		// Builds the instance with no main page pane on the first call, and again after reset()
		// has cleared it.
		if (theInstance == null) {
			theInstance = new ClientStatContainer(null);
		}
		return theInstance;
	}

	/**
	 * 构造函数
	 * 
	 * @param mainPagePane_
	 */
	protected ClientStatContainer(JXCMainPagePane mainPagePane_) {
		super("零售统计", mainPagePane_);
	}

	/**
	 * 调用统计报表的时候 action = 18014 value = mode=clientStatSearch
	 * 
	 * @return
	 */
	@Override
	protected String getActionStr() {
		StatConditionPanel theTopPanel = getTopPanel();
		String retailTypeName = theTopPanel.getRetailTypeName(); // 文字字符
		// The order type defaults to 4; only an exact match on the one retail-type label checked
		// here switches it to 33, which gives "18014&mode=clientStatSearch&orderType=33".
		int orderType = 4;
		if (retailTypeName.equals("淘宝订单"))
			orderType = 33;
		return "18014&mode=clientStatSearch&orderType=" + orderType;
	}

	@Override
	protected int getReportType() {
		return 10003;
	}

	/**
	 * 取对应的功能组ID
	 * 
	 * @return
	 */
	@Override
	protected Integer getFunctionGroupID() {
		return FunctionGroup.RetailReport;
	}

	/**
	 * 统计表的类型名称
	 */
	@Override
	public String getStatTypeName() {
		return "零售统计";
	}

	/**
	 * 重载:准备导出EXCEL报表,刷出导出的字符串列表
	 * 
	 * @return 需要输出的条件字符串列表,包括时间段/按时间段/经销商/产品类型...等
	 */
	@Override
	public Vector<String> getStatContainerVecForExcel() {
		// 统计条件面板取值
		StatConditionPanel theTopPanel = getTopPanel();

		// Lines are added in a fixed order. The distributor and store lines always appear, falling
		// back to an "all" wording, while the other lines are left out when their value is empty;
		// str_ is an empty prefix.
		Vector<String> vec_ = new Vector<String>();
		String str_ = "";
		// 零售类型
		vec_.add(str_ + "零售类型：" + theTopPanel.getRetailTypeName());

		// 时间段及按时间段
		if (theTopPanel.getchbTimeSect()) {
			vec_.add(str_ + "按时间段：" + theTopPanel.getTimeSect());
		}
		// 加入时间段
		if (!theTopPanel.getDateStringForSearch().equals("")) {
			vec_.add(str_ + theTopPanel.getDateStringForSearch());
		}

		// 经销商
		if (!theTopPanel.getCustomerName().equals("")) {
			vec_.add(str_ + "经销商：" + theTopPanel.getCustomerName());
		} else {
			vec_.add(str_ + "经销商：所有经销商");
		}

		// 零售店
		if (!theTopPanel.getSalesName().equals("")) {
			vec_.add(str_ + "零售店：" + theTopPanel.getSalesName());
		} else {
			vec_.add(str_ + "零售店：所有零售店");
		}

		// 客户类别
		if (!GF.encodeToStr(theTopPanel.getUserType()).equals("")) {
			vec_.add(str_ + "客户类别：" + theTopPanel.getUserType());
		}

		// 产品类型
		if (!theTopPanel.getProductType().equals("")) {
			vec_.add(str_ + "产品类别：" + theTopPanel.getProductType());
		}

		// 增加条件:产品货号
		if (!theTopPanel.getProductNo().equals("")) {
			vec_.add(str_ + "产品货号：" + theTopPanel.getProductNo());
		}
		// 产品名称
		if (!theTopPanel.getProductName().equals("")) {
			vec_.add(str_ + "产品名称：" + theTopPanel.getProductName());
		}

		// 加上查询时间段
		if (!theTopPanel.getBeginDate().getValue().isValueBlank()
				&& !theTopPanel.getEndDateField().getValue().isValueBlank()) {
			// Written only when both the begin and end dates are non-blank, in addition to the
			// date string added earlier.
			vec_.add(str_ + "统计时间段为：" + theTopPanel.getBeginDate().getDate()
					+ "--" + theTopPanel.getEndDateField().getDate());
		}

		return vec_;
	}

	/**
	 * 创建新的统计条件面板
	 */
	@Override
	protected StatConditionPanel makeNewStatConditionPanel() {
		StatConditionPanel theTopPanel = null;
		// A retail system gets RetailStatConditionPanel and any other system gets
		// ClientStatConditionPanel; both take this container.
		if (SBTCtapi.isRetailSystem()) {
			theTopPanel = new RetailStatConditionPanel(this);
		} else
			theTopPanel = new ClientStatConditionPanel(this);
		return theTopPanel;
	}

	/**
	 * 创建新的结果输出panel
	 */
	@Override
	protected StatResultPanel makeNewStatResultPanel() {
		return new ClientStatResultPanel(this);
	}

	@Override
	protected StatObject createNewStatObject() {
		// Uses the stat table's default column identifiers, so the table must exist before a stat
		// object is created.
		return new ClientStatObject(getStatTable()
				.getDefaultTableColumnIdentifiers());
	}

	/**
	 * 清空变量
	 */
	@Override
	protected void reset() {
		// Clears only the static singleton; the current object keeps its state until a new
		// instance replaces it.
		theInstance = null;
	}
}

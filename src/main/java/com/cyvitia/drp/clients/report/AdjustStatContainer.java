/*
 * Report container for adjustment statistics with one shared instance. It supplies the action
 * string, report type and names, and creates the adjustment-specific condition panel, result panel
 * and stat object for the base class to wire together. getStatContainerVecForExcel turns the
 * condition panel's current values into text lines for the Excel export.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.util.Vector;

/**
 * 调整单统计容器
 * 
 */
public class AdjustStatContainer extends StatContainer {

	private final static long serialVersionUID = 2007_0831L;
	private static AdjustStatContainer theInstance; // 使用单例

	public static AdjustStatContainer getTheInstance() {
		// Created with a null main page pane; reset clears the field so the next call builds a
		// fresh container.
		if (theInstance == null) {
			theInstance = new AdjustStatContainer(null);
		}
		return theInstance;
	}

	private AdjustStatContainer(JXCMainPagePane mainPagePane) {
		super("调整单统计", mainPagePane);

	}

	public String getActionStr() {
		return "18014&mode=AdjustStatSearch&orderType=23";
	}

	public int getReportType() {
		return 10007;
	}

	public String getStatTypeName() {
		return "库存调整统计";
	}

	/**
	 * @desp 条件在Excel的表示中使用
	 */
	public Vector<String> getStatContainerVecForExcel() {
		StatConditionPanel theTopPanel = getTopPanel();

		Vector<String> vec_ = new Vector<String>();
		// Most condition lines start with this prefix; the time-section line does not.
		String str_ = "——";
		/* 原因代码 */
		if (!theTopPanel.getBizCode().equals("")) {
			vec_.add(str_ + "原因代码:" + theTopPanel.getBizCode());
		}
		/* 时间段 */
		if (theTopPanel.getchbTimeSect()) {
			vec_.add("按时间段：" + theTopPanel.getTimeSect());
		}
		/* 业务类型 */
		if (!theTopPanel.getOperationTypecomBox().equals("")) {
			vec_.add(str_ + "业务类型:" + theTopPanel.getOperationTypecomBox());
		}
		/* 产品货号 */
		if (!theTopPanel.getProductNo().equals("")) {
			vec_.add(str_ + "产品货号：" + theTopPanel.getProductNo());
		}
		/* 产品名称 */
		if (!theTopPanel.getProductName().equals("")) {
			vec_.add(str_ + "产品名称：" + theTopPanel.getProductName());
		}
		/* 产品类别 */
		if (!theTopPanel.getProductType().equals("")) {
			vec_.add(str_ + "产品类别：" + theTopPanel.getProductType());
		}
		/* 统计时间段 */
		if (!theTopPanel.getBeginDate().getValue().isValueBlank() && !theTopPanel.getEndDateField().getValue().isValueBlank()) {
			vec_.add(str_ + "统计时间段为：" + theTopPanel.getBeginDate().getDate() + "--"
					+ theTopPanel.getEndDateField().getDate());
		}
		/* 单据号 */
		if (!theTopPanel.getTorderNo().equals("")) {
			vec_.add(str_ + "单据号:" + theTopPanel.getTorderNo());
		}
		/* 仓库 */
		if (!theTopPanel.getWarehouse().equals("")) {
			String wareHouse = "";

			// The selected text is matched case-insensitively against "true" and "false"; any
			// other non-empty text is written as 全部.
			if ("true".equalsIgnoreCase(theTopPanel.getWarehouse())) {
				wareHouse = "正品库";
			} else if ("false".equalsIgnoreCase(theTopPanel.getWarehouse())) {
				wareHouse = "次品库";
			} else {
				wareHouse = "全部";
			}
			vec_.add(str_ + "仓库：" + wareHouse);
		}
		return vec_;
	}

	protected StatConditionPanel makeNewStatConditionPanel() {
		StatConditionPanel theTopPanel = new AdjustStatConditionPanel(this);
		return theTopPanel;
	}

	protected StatResultPanel makeNewStatResultPanel() {
		return new AdjustStatResultPanel(this);
	}

	protected StatObject createNewStatObject() {
		// Built from the current table's column identifiers, which AdjustStatTable supplies
		// through AdjustStatTableColumnIdentifiers.
		return new AdjustStatObject(getStatTable().getDefaultTableColumnIdentifiers());
	}

	protected void reset() {
		theInstance = null;
	}

	protected Integer getFunctionGroupID() {
		return FunctionGroup.ADJUSTREPORT;
	}
}

/*
 * Provides the inventory report's container as a lazily created singleton. It supplies the
 * condition panel, result panel and stat object subclasses that the parent StatContainer builds
 * through its factory methods. It also turns the condition panel's current values into summary
 * lines for Excel export.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.util.Vector;

public class InvStatContainer extends StatContainer {
	private static InvStatContainer theInstance;

	private static final long serialVersionUID = 20070925L;

	/**
	 * Created on the first call with no main page pane; reset clears the field, so the next call
	 * builds a fresh container.
	 */
	public static InvStatContainer getTheInstance() {
		if (theInstance == null) {
			theInstance = new InvStatContainer(null);
		}
		return theInstance;
	}

	protected InvStatContainer(JXCMainPagePane mainPagePane) {
		super("库存统计", mainPagePane);
	}

	public int getDefaultDividerLocation() {
		return 188;
	}

	protected String getActionStr() {
		return "18014&mode=inventoryStatSearch&orderType=10";
	}

	protected int getReportType() {
		return 10002;
	}

	protected Integer getFunctionGroupID() {
		return FunctionGroup.InventoryReport;
	}

	public String getStatTypeName() {
		return "库存统计";
	}

	/**
	 * Each line starts with the dash prefix, and conditions that read as "" are skipped, except
	 * the company line, which falls back to an all-units text.
	 */
	public Vector<String> getStatContainerVecForExcel() {
		StatConditionPanel theTopPanel = getTopPanel();
		Vector<String> vec_ = new Vector<String>();
		String str_ = "———";
		// 统计时间
		if (!theTopPanel.getDateStringForSearch().equals("")) {
			vec_.add(str_ + theTopPanel.getDateStringForSearch());
		}
		// 仓库
		if (!theTopPanel.getWarehouse().equals("")) {
			String wareHouse = "";
			// Warehouse keys are compared ignoring case: "TRUE" and "FALSE" map to their warehouse
			// labels, and any other non-empty key, such as ONWAY, is labelled as all.
			if ("true".equalsIgnoreCase(theTopPanel.getWarehouse())) {
				wareHouse = "正品库";
			} else if ("false".equalsIgnoreCase(theTopPanel.getWarehouse())) {
				wareHouse = "次品库";
			} else {
				wareHouse = "全部";
			}
			vec_.add(str_ + "仓库：" + wareHouse);
		}
		// 单位名称
		if (!theTopPanel.getCustomerName().equals("")) {
			vec_.add(str_ + "单位名称：" + theTopPanel.getCustomerName());
		} else {
			vec_.add(str_ + "单位名称：所有单位");
		}
		if (!theTopPanel.getProductType().equals("")) {
			vec_.add(str_ + "产品类别：" + theTopPanel.getProductType());
		}
		// 如果有产品货号查询条件
		if (!theTopPanel.getProductNo().equals("")) {
			vec_.add(str_ + "产品货号：" + theTopPanel.getProductNo());
		}
		if (!theTopPanel.getProductName().equals("")) {
			vec_.add(str_ + "产品名称：" + theTopPanel.getProductName());
		}
		if (!theTopPanel.getEndDateField().getValue().isValueBlank()) {
			vec_.add(str_ + "统计时间段为：截止时间到" + theTopPanel.getEndDateField().getDate());
		}
		return vec_;
	}

	protected StatConditionPanel makeNewStatConditionPanel() {
		StatConditionPanel theTopPanel = new InvStatConditionPanel(this);
		return theTopPanel;
	}

	protected StatResultPanel makeNewStatResultPanel() {
		return new InvStatResultPanel(this);
	}

	protected StatObject createNewStatObject() {
		return new InvStatObject(getStatTable()
				.getDefaultTableColumnIdentifiers());
	}

	protected void reset() {
		theInstance = null;
	}
}

/*
 * One row of the check-task list, stored as a vector with one cell per title. Each getter and
 * setter reads or writes the cell at its title's index. The group's check orders are kept in a
 * separate vector, not as cells of the row.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.DefaultTableDataVector;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 盘点任务：同一单位、同一库位、同一盘点日期的盘点单归为一组。
 * Each instance is one row of the check task list, laid out by titles; the check orders of the
 * group are kept beside the row.
 */
public class DTCheckGroup extends SBTVector<Serializable> {

	private static final long serialVersionUID = 20090619L;

	/**
	 * 盘点任务列表的列；第一列为键值（任务ID）
	 */
	public static final List<String> titles = Collections.unmodifiableList(Arrays.asList(
			TableRowDataColumnIdentifier.InfoColumns.KEY_COLUMN_NAME, "盘点日期", "盘点单位", "平账库位", "单据状态",
			"COMPANY_ID"));

	/**
	 * Each index is looked up from titles, so reordering titles moves the cells with it; every
	 * title looked up must appear in the list, or its index becomes -1.
	 */
	public static final int groupIDIndex = titles.indexOf(TableRowDataColumnIdentifier.InfoColumns.KEY_COLUMN_NAME);

	public static final int orderTimeIndex = titles.indexOf("盘点日期");

	public static final int companyNameIndex = titles.indexOf("盘点单位");

	public static final int warehouseIndex = titles.indexOf("平账库位");

	public static final int orderStatusIndex = titles.indexOf("单据状态");

	public static final int companyIDIndex = titles.indexOf("COMPANY_ID");

	/**
	 * 本组的盘点单（DTCheckInvOrder）
	 */
	private final DefaultTableDataVector checkOrders = new DefaultTableDataVector();

	public DTCheckGroup(String groupID_) {
		super(titles.size());
		// setSize is needed because the capacity constructor leaves the size at 0, and
		// setElementAt accepts only indices below the current size.
		setSize(titles.size());
		setElementAt(groupID_, groupIDIndex);
	}

	public String getGroupID() {
		return (String) get(groupIDIndex);
	}

	/**
	 * 盘点日期（毫秒）；未设置时为0
	 */
	public long getOrderTime() {
		// The cell holds a Long written by setOrderTime; while it is unset, 0 is returned.
		Long rtn_ = (Long) get(orderTimeIndex);
		if (rtn_ == null) {
			return 0L;
		}
		return rtn_;
	}

	public void setOrderTime(long orderTime_) {
		setElementAt(Long.valueOf(orderTime_), orderTimeIndex);
	}

	public String getCompanyName() {
		return (String) get(companyNameIndex);
	}

	public void setCompanyName(String companyName_) {
		setElementAt(companyName_, companyNameIndex);
	}

	public String getWarehouse() {
		return (String) get(warehouseIndex);
	}

	public void setWarehouse(String warehouse_) {
		setElementAt(warehouse_, warehouseIndex);
	}

	public String getOrderStatus() {
		return (String) get(orderStatusIndex);
	}

	public void setOrderStatus(String status_) {
		setElementAt(status_, orderStatusIndex);
	}

	/**
	 * 单位ID；未设置时为-1
	 */
	public int getCompanyID() {
		// The cell holds an Integer written by setCompanyID; while it is unset, -1 is returned.
		Integer rtn_ = (Integer) get(companyIDIndex);
		if (rtn_ == null) {
			return -1;
		}
		return rtn_;
	}

	public void setCompanyID(int companyID_) {
		setElementAt(Integer.valueOf(companyID_), companyIDIndex);
	}

	public DefaultTableDataVector getCheckOrders() {
		// Returns the live vector, so changes made through it change this group.
		return checkOrders;
	}

	public void addCheckOrder(DTCheckInvOrder order_) {
		checkOrders.add(order_);
	}
}

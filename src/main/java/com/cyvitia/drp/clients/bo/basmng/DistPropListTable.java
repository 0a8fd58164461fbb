/*
 * Defines a read-only table of customer properties with three columns in the order ID, name, type,
 * keyed by the ID column. The ID column stays in the model for lookups but is hidden from the view
 * by default.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;

/**
 * 客户属性列表：属性ID(隐藏)、属性名称、属性类型。数据来自18034&mode=listProp
 */
public class DistPropListTable extends JTableObject {

	private static final long serialVersionUID = 20090906L;

	public static final String TYPEID = "属性ID";
	public static final String NAME = "属性名称";
	public static final String FIELDTYPE = "属性类型";

	public DistPropListTable() {
		super("客户属性列表");
		init();
	}

	private void init() {
		// Rows are identified by the property ID, which DistPropHeaderPanel reads back by model
		// column.
		setKeyColumnName(TYPEID);
		setEditable(false);
	}

	@Override
	protected SBTVector<String> getUserDefinedColumnTitles() {
		SBTVector<String> rtn = new SBTVector<String>();
		// Titles are placed by a running index, giving ID at 0, name at 1 and type at 2.
		int index = 0;
		GF.setVectorElement(rtn, TYPEID, index++);
		GF.setVectorElement(rtn, NAME, index++);
		GF.setVectorElement(rtn, FIELDTYPE, index++);
		return rtn;
	}

	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn col) {
		// The column name is matched case-insensitively, and only the ID column is hidden.
		return !TYPEID.equalsIgnoreCase(col.getColumnName());
	}
}

/*
 * Read-only contact list table with a hidden key column, the name and the type, plus a Hashtable
 * of each contact's full Element by key. The key, name, type column order must match the order in
 * which the loader adds row values.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;

import java.util.Hashtable;

import org.jdom.Element;

/**
 * 客户的联系人列表：联系人、类别；每个联系人的详细资料(Element)按主键保存在getContactorTable()中
 */
public class ContactorListTable extends JTableObject {

	private static final long serialVersionUID = 20080320L;

	public static final String KEY_COLUMN = "KEY_COLUMN_NAME";
	public static final String NAME = "联系人";
	public static final String TYPE = "类别";

	/**
	 * Filled and cleared by the owning container on each load; the selection listener reads
	 * details from it.
	 */
	private final Hashtable<String, Element> contactorTable = new Hashtable<String, Element>();

	public ContactorListTable() {
		super("联系人列表");
		init();
	}

	private void init() {
		setKeyColumnName(KEY_COLUMN);
		setEditable(false);
	}

	/**
	 * 联系人的主键 → 详细资料
	 */
	public Hashtable<String, Element> getContactorTable() {
		return contactorTable;
	}

	@Override
	protected SBTVector<String> getUserDefinedColumnTitles() {
		SBTVector<String> rtn = new SBTVector<String>();
		int index = 0;
		// These positions define the model columns; rows must add their values in this same order.
		GF.setVectorElement(rtn, KEY_COLUMN, index++);
		GF.setVectorElement(rtn, NAME, index++);
		GF.setVectorElement(rtn, TYPE, index++);
		return rtn;
	}

	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn col) {
		// The key column stays in the model but is hidden, so selection code can still read the
		// key.
		return !KEY_COLUMN.equalsIgnoreCase(col.getColumnName());
	}
}

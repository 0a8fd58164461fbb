/*
 * Shows the customer property list as the left side of a DistPropContainer and, when a row is
 * picked, loads that property's definition into the container's detail panel in update mode. A
 * settled selection first stores the row in the container's currentSelectRow. It then reads the
 * type ID from the hidden column and resolves the definition through the container's
 * propDetailTable cache, asking the server only on a miss. The table and its selection listener
 * are built lazily by getListTable, and initComponents places the table view in the centre.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.transport.CSTObject;

import java.awt.BorderLayout;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdom.Document;

/**
 * 客户属性页左边的属性列表：选中一个属性时，右边显示该属性的定义并进入修改状态
 */
public class DistPropHeaderPanel extends SBTClientPanel {

	private static final long serialVersionUID = 20090906L;

	private final DistPropContainer propContainer;
	private DistPropListTable listTable;

	public DistPropHeaderPanel(DistPropContainer propContainer_) {
		this.propContainer = propContainer_;
	}

	public DistPropListTable getListTable() {
		if (listTable == null) {
			listTable = new DistPropListTable();
			// The listener is attached only when the table is first created, so later getListTable
			// calls do not stack extra listeners.
			listTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// Intermediate events while the selection is still moving are skipped, so the
					// lookup and detail update run once per settled selection.
					if (e.getValueIsAdjusting()) {
						return;
					}
					int row = listTable.getSelectedRow();
					// A cleared selection gives -1; the method returns and the detail panel keeps
					// what it showed before.
					if (row < 0) {
						return;
					}
					propContainer.currentSelectRow = row;
					// The ID is read by model column index, which works even though
					// DistPropListTable hides this column from the view.
					String typeID_ = String.valueOf(listTable.getValueAtColumnModelIndex(row,
							listTable.getColumnIndexByModel(DistPropListTable.TYPEID)));
					Document detail_ = getPropertyDetail(typeID_);
					DistPropDetailPanel detailPanel_ = propContainer.getDetailPanel();
					// An existing property is being opened, so the detail panel is put into
					// "update" mode before it is filled.
					detailPanel_.setSaveMode("update");
					detailPanel_.setDetail(typeID_, detail_);
				}
			});
		}
		return listTable;
	}

	/**
	 * 属性的定义：先看缓存，没有时从服务器读取(18034&mode=getProperties&PropertyTypeID=)
	 */
	private Document getPropertyDetail(String typeID_) {
		Document rtn = propContainer.propDetailTable.get(typeID_);
		// On a cache miss the server is queried. Only a Document in the first returned slot is
		// cached and returned; a null reply, an empty vector or another type gives null and caches
		// nothing, so the next selection of that ID queries again.
		if (rtn == null) {
			CSTObject obj = SbtHttpComm.getQueryResult("18034&mode=getProperties&PropertyTypeID=" + typeID_);
			Vector<Serializable> rtn_ = obj == null ? null : obj.getAllReturnObjects();
			if (rtn_ != null && rtn_.size() > 0 && rtn_.get(0) instanceof Document) {
				rtn = (Document) rtn_.get(0);
				propContainer.propDetailTable.put(typeID_, rtn);
			}
		}
		return rtn;
	}

	@Override
	protected void initComponents() {
		// removeAll makes a repeated initComponents rebuild the layout instead of adding a second
		// table view.
		removeAll();
		setLayout(new BorderLayout());
		add(getListTable().getTableView(), BorderLayout.CENTER);
	}
}

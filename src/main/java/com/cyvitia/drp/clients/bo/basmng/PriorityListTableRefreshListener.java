/*
 * Reload action for PriorityListTable: it refreshes the shared DyAllRoleUserMap from the server
 * and then refills the table data from that map. getDataFromServer returns no payload, only a
 * marker: null when the refreshed map is blank, otherwise an empty CSTObject. setTableDataVector
 * adds the map's roles only when it receives that non-null marker.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.dydata.DyAllRoleUserMap;
import com.cyvitia.common.dydata.DyRole;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.ReloadActionListener;
import com.cyvitia.common.transport.CSTObject;

/**
 * 角色表的刷新：重新从服务器读取所有角色及成员(18027&mode=priorityUserSearch)，再填入角色表
 */
public class PriorityListTableRefreshListener extends ReloadActionListener<DyRole> {

	private static final long serialVersionUID = 20100811L;

	public PriorityListTableRefreshListener(PriorityListTable listTable) {
		super(listTable);
	}

	@Override
	protected CSTObject getDataFromServer(HistListTable<DyRole> histListTable) {
		DyAllRoleUserMap theMap = DyAllRoleUserMap.findInstance();
		theMap.refresh();
		// A blank map means the server gave no roles; null keeps the current rows.
		if (theMap.isRoleUsersMapBlank()) {
			return null;
		}
		// The object carries no data; being non-null is what tells setTableDataVector that roles
		// exist.
		return new CSTObject();
	}

	@Override
	protected void setTableDataVector(CSTObject rtnObject, HistTableDataVector<DyRole> tdv,
			HistListTable<DyRole> histListTable) {
		// Rows are taken from the refreshed shared map through PriorityListTable.addAllRoles, not
		// from rtnObject.
		if (rtnObject != null) {
			PriorityListTable.addAllRoles(tdv);
		}
	}
}

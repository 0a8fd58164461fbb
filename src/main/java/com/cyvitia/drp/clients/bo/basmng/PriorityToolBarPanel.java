/*
 * Toolbar for the role list. It builds the new, save and delete buttons and, outside desktop mode,
 * the sync button. It switches button visibility between role mode and add-user mode. It supplies
 * the sync and delete listeners the search toolbar uses: sync refreshes the container's role
 * table, and delete first checks every selected row and refuses the whole deletion when any
 * selected role has an ID from 1 to 99.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.DeleteDataInContainer;
import com.cyvitia.common.component.DyDataSearchToolBar;
import com.cyvitia.common.dydata.DyRole;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.BorderFactory;

public class PriorityToolBarPanel extends DyDataSearchToolBar<DyRole> {
	private static final long serialVersionUID = 20100811L;

	public PriorityToolBarPanel(PriorityContainer parentContainer) {
		super(parentContainer);
		init();
	}

	private void init() {
		// Height is fixed at 55 pixels while the width follows the panel's current width; the
		// bottom-only matte border draws a gray dividing line under the toolbar.
		setPreferredSize(new Dimension(getWidth(), 55));
		this.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,
						new Color(153, 153, 153)));
	}

	public void roleInit() {
		setRoleBtn(true);
	}

	/**
	 * Used when the toolbar serves user adding: delete and sync are hidden, while the new button
	 * is forced visible.
	 */
	public void addUserInit() {
		setRoleBtn(false);
		getBtnNew().setVisible(true);
	}

	private void setRoleBtn(boolean visible) {
		getBtnDel().setVisible(visible);
		getBtnSync().setVisible(visible);
	}

	@Override
	protected ArrayList<Object> makeButtonList() {
		Dimension seperatorDim = getSeparator();
		ArrayList<Object> rtn = new ArrayList<Object>();
		rtn.add(getBtnNew());
		rtn.add(getBtnSave());
		rtn.add(getBtnDel());
		rtn.add(seperatorDim);
		// The separator is always added, but the sync button is placed only when not running as a
		// desktop system.
		if (!SBTCtapi.isDeskTopSystem())
			rtn.add(getBtnSync());
		return rtn;
	}

	@Override
	public void setDefaultProperties() {
	}

	@Override
	public PriorityContainer getDyDataContainerInterface() {
		return (PriorityContainer) super.getDyDataContainerInterface();
	}

	@Override
	public PriorityListTable getHistListTable() {
		return (PriorityListTable) super.getHistListTable();
	}

	@Override
	protected AsynActionListener getSyncActionListener() {
		return new PriorityListTableRefreshListener(getHistListTable());
	}

	@Override
	protected AsynActionListener getDeleteActionListener() {
		final PriorityContainer roleContainer = getDyDataContainerInterface();
		return new DeleteDataInContainer<DyRole>(roleContainer) {
			@Override
			protected String validateDeletion(int[] rowsToDelete) {
				String rtn = null;
				// The loop stops at the first protected role and returns the message. For example,
				// with selected rows {3, 7} where row 7 holds role 42, the message is returned.
				// Null is returned when no selected role falls in the 1 to 99 range, and also when
				// a row yields no role.
				for (int i = 0; i < rowsToDelete.length; i++) {
					int rowToDelete = rowsToDelete[i];
					DyRole theRole = roleContainer.getHistListTable()
									.getDyDataAt(rowToDelete);
					// roles with IDs 1-99 are built into the system
					if (theRole != null && theRole.getRoleID() > 0
									&& theRole.getRoleID() < 100) {
						rtn = "系统内部定义的角色，不可删除！";
						break;
					}
				}
				return rtn;
			}
		};
	}

	public AsynActionListener getActionSubmitListener() {
		return null;
	}
}

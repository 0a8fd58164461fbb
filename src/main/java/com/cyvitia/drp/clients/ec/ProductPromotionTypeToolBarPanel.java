/*
 * Toolbar for the promotion type list, holding Update, Delete and Sync buttons plus an add
 * listener that is exposed for the header's new-type input. Each handler reads or changes the list
 * table it reaches through the shared ProductPromotionTypeContainer. The handler then sends a
 * request with the 18067 prefix and a mode parameter, and updates that table from the server's
 * message or returned data. Only rows whose enabled column is true can be renamed or deleted. New
 * types are inserted as enabled.
 */
package com.cyvitia.drp.clients.ec;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.transport.CSTObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

@SuppressWarnings("serial")
public class ProductPromotionTypeToolBarPanel extends ImageToolBarPanel {
	public static final String UPDATE = "修改";

	private CustomImageButton updateBtn;
	private ProductPromotionTypeContainer typeContainer;

	private AsynActionListener addNewActionListener;
	private static final long serialVersionUID = 20090714L;

	public ProductPromotionTypeToolBarPanel(
			ProductPromotionTypeContainer typeContainer) {
		this.typeContainer = typeContainer;
		init();
	}

	private void init() {
		this.setPreferredSize(new Dimension(this.getWidth(), 55));
		this.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(
				153, 153, 153)));
		updateBtn = new CustomImageButton(UPDATE, 115);
	}

	@Override
	protected ArrayList<Object> makeButtonList() {
		ArrayList<Object> rtn = new ArrayList<Object>();
		// The update button is created in init but gets its icon and listener here, so it only
		// works once the base class has built the button list.
		setImageButtonProperties(updateBtn,
				"/com/cyvitia/common/images/newUI/buttonIcon/save.png");
		updateBtn.addActionListener(getUpdateActionListener());
		rtn.add(updateBtn);

		rtn.add(getBtnDel());
		rtn.add(getBtnSync());

		return rtn;
	}

	@Override
	protected void addAllActionListener(ActionListener al_) {

	}

	@Override
	protected void removeAllActionListener(ActionListener al_) {

	}

	@Override
	public void setDefaultProperties() {

	}

	/**
	 * Returns a new listener on each call. It collects an ID-to-name map from enabled rows only,
	 * so rows that are not enabled are never sent for renaming.
	 */
	private AsynActionListener getUpdateActionListener() {
		return new AsynActionListener("getUpdateActionListener") {
			private ProductPromotionTypeListTable listTable;
			private CSTObject cstObject;
			private HashMap<Integer, String> maps;

			public boolean prepareAction(ActionEvent e) {
				listTable = typeContainer.getDetailPanel().getListTable();
				// Ends any edit still in progress so that a name being typed is included in the
				// map.
				listTable.stopCellEditing();
				int row_count = listTable.getRowCount();
				int enabledIndex = listTable.getColumnIndexByModel("enabled");
				int type_id_index = listTable.getColumnIndexByModel("ID");
				int type_desc_index = listTable.getColumnIndexByModel("类别名称");

				maps = new HashMap<Integer, String>();
				for (int i = 0; i < row_count; i++) {
					Boolean enabled = (Boolean) listTable
							.getValueAtColumnModelIndex(i, enabledIndex);
					if (enabled) {
						Integer key = (Integer) listTable
								.getValueAtColumnModelIndex(i, type_id_index);
						String value = (String) listTable
								.getValueAtColumnModelIndex(i, type_desc_index);
						// If two rows share an ID, the later row's name replaces the earlier one
						// in the map.
						maps.put(key, value);
					}
				}
				// No enabled rows means nothing is sent and no message is shown.
				if (maps.isEmpty())
					return false;
				return true;
			}

			public void doActionInBackground(ActionEvent e) {
				cstObject = SbtHttpComm.getPostResult("18067&mode=modTypes",
						maps);
			}

			// After a failed update the sync button is clicked programmatically, so the table is
			// reloaded from the server after the warning.
			public void doneBackgroundJob(ActionEvent e) {
				String msg = cstObject.getMessage();
				if ("修改成功".equals(msg))
					FunctionWindow.displayInfoMesg(msg, typeContainer);
				else {
					FunctionWindow.displayWarningMesg(msg);
					getBtnSync().doClick();
				}
			}

		};
	}

	protected AsynActionListener getSyncActionListener() {
		return new AsynActionListener("getSyncActionListener") {
			private CSTObject cstObject;

			public boolean prepareAction(ActionEvent e) {
				return true;
			}

			public void doActionInBackground(ActionEvent e) {
				cstObject = SbtHttpComm.getQueryResult("18067&mode=getAllTypes");
			}

			// Replaces the whole table with the list of all types returned by the server.
			public void doneBackgroundJob(ActionEvent e) {
				TableDataVector<?> dataVector = (TableDataVector<?>) cstObject
						.getReturnObject();
				typeContainer.getDetailPanel().getListTable()
						.modifyTable(dataVector);
			}
		};
	}

	protected AsynActionListener getDeleteActionListener() {
		return new AsynActionListener("getDeleteActionListener") {
			private int row_selection;
			private ProductPromotionTypeListTable listTable;
			private CSTObject cstObject;

			// The selected row index is saved here and reused in the background and completion
			// steps to find the type id and the row to remove.
			public boolean prepareAction(ActionEvent e) {
				listTable = typeContainer.getDetailPanel().getListTable();
				row_selection = listTable.getSelectedRow();

				if (row_selection < 0) {
					FunctionWindow.displayWarningMesg("请选择要删除的类别！",
							typeContainer);
					return false;
				}

				int enabledIndex = listTable.getColumnIndexByModel("enabled");
				Boolean enabled = (Boolean) listTable.getValueAtColumnModelIndex(
						row_selection, enabledIndex);
				// A row whose enabled flag is false is reserved, and deleting it is refused before
				// any confirmation is asked.
				if(!enabled){
					FunctionWindow.displayWarningMesg("该类别为保留类别，不能删除！",
							typeContainer);
					return false;
				}
				
				if (JOptionPane.showConfirmDialog(typeContainer, "确定要删除此类别吗?",
						"提示", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
					return false;
				}

				return true;
			}

			public void doActionInBackground(ActionEvent e) {
				int type_id_index = listTable.getColumnIndexByModel("ID");
				Object type_id = listTable.getValueAtColumnModelIndex(
						row_selection, type_id_index);
				cstObject = SbtHttpComm.getQueryResult("18067&mode=deleteType&type_id="
						+ type_id);
			}

			public void doneBackgroundJob(ActionEvent e) {
				String msg = cstObject.getMessage();
				if ("删除成功".equals(msg))
					listTable.removeRow(row_selection);
				else
					FunctionWindow.displayWarningMesg(msg);
			}
		};
	}

	/**
	 * Unlike the other listeners, this one is cached, so repeated calls return the same instance
	 * and its fields.
	 */
	public AsynActionListener getAddNewActionListener() {
		if (addNewActionListener == null)
			addNewActionListener = new AsynActionListener(
					"getAddNewActionListener") {

				private String new_type;
				private CSTObject cstObject;

				public boolean prepareAction(ActionEvent e) {
					new_type = typeContainer.theHeaderPanel.getNewTypeName();

					// GF.isBlank rejects an empty or blank name before any request is made.
					if (GF.isBlank(new_type)) {
						FunctionWindow
								.displayWarningMesg("新类别不能为空！", typeContainer);
						return false;
					}
					return true;
				}

				public void doActionInBackground(ActionEvent e) {
					cstObject = SbtHttpComm.getPostResult("18067&mode=addType",
							new_type);
				}

				// On success the server returns the new type id. A row is appended as blank, id,
				// enabled TRUE, name, so the new type can be renamed and deleted at once. The
				// header input is then cleared.
				public void doneBackgroundJob(ActionEvent e) {
					String mesg = cstObject.getMessage();
					if ("添加成功".equals(mesg)) {
						Integer new_type_id = (Integer) cstObject
								.getReturnObject();
						typeContainer.theDetailPanel.getListTable().insertRow(
								new Serializable[] { "", new_type_id,
										Boolean.TRUE, new_type });
						typeContainer.theHeaderPanel.clearContent();
					} else
						FunctionWindow.displayWarningMesg(mesg, typeContainer);
				}
			};
		return addNewActionListener;
	}

}

/*
 * Toolbar for the customer property screen, with a new button and a delete button. Both act on
 * state that DistPropContainer shares publicly: currentSelectRow, productTypeID and the
 * propDetailTable cache. New switches the detail panel to "new" mode and clears the list
 * selection. Delete asks for confirmation and sends a delete request to the server in the
 * background step. On a "删除成功" reply it removes the row and its cached details, resets the detail
 * panel and clears DistListContainer's edit page.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.transport.CSTObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

public class DistPropBarPanel extends ImageToolBarPanel {
	public static final String DELETECUSTPROP = "删除属性";
	public static final String ADDCUSTPROP = "添加新属性";

	private DistPropContainer propContainer;

	
	private static final long serialVersionUID = 20090906L;

	public DistPropBarPanel(DistPropContainer propContainer) {
		this.propContainer = propContainer;
		init();
	}

	private void init() {

		// The height is fixed at 55 pixels; the width keeps its current value.
		setPreferredSize(new Dimension(getWidth(), 55));
		// Draws only a one-pixel grey line along the bottom edge.
		setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153,
				153, 153)));
	}

	protected ArrayList<Object> makeButtonList() {
		ArrayList<Object> rtn = new ArrayList<Object>();
		rtn.add(getBtnNew());
		rtn.add(getBtnDel());
		return rtn;
	}

	public void setDefaultProperties() {

	}

	protected AsynActionListener getAddNewActionListener() {
		AsynActionListener rtn = new AsynActionListener() {
			public boolean prepareAction(ActionEvent e) {
				propContainer.getDetailPanel().setSaveMode("new");
				propContainer.getDetailPanel().clear();// 清空详细列表框
				propContainer.getHeadPanel().getListTable().clearSelection();
				// -1 marks that no row is selected, so delete does nothing until a row is picked
				// again.
				propContainer.currentSelectRow = -1;
				return false;

			}

		};
		return rtn;
	}

	protected AsynActionListener getDeleteActionListener() {
		AsynActionListener rtn = new AsynActionListener() {
			private CSTObject objReturnedFromDeleteServer;

			public boolean prepareAction(ActionEvent e) {
				// With no row selected there is no dialog and no server request.
				if (propContainer.currentSelectRow == -1) {
					return false;
				}
				// JOptionPane.YES_OPTION and OK_OPTION share the value 0, so choosing Yes returns
				// true and lets the background step run.
				if (JOptionPane.showConfirmDialog(propContainer, "确定要删除吗?",
						"提示",
						JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION) {

					return true;
				}
				return false;
			}

			public void doActionInBackground(ActionEvent e) {
				DistPropListTable listTable = propContainer.getHeadPanel()
						.getListTable();
				// The property type ID is read from the TYPEID column of the selected row.
				String PropertyTypeID = (String) listTable
						.getValueAtColumnModelIndex(
								propContainer.currentSelectRow, listTable
										.getColumnIndexByModel(DistPropListTable.TYPEID));

				// The request carries mode delSelectPropInf, the property type ID and the
				// container's productTypeID.
				objReturnedFromDeleteServer = SbtHttpComm
						.getQueryResult("18034&mode=delSelectPropInf&PropertyTypeID="
								+ PropertyTypeID
								+ "&ProductTypeID="
								+ propContainer.productTypeID);
			}

			public void doneBackgroundJob(ActionEvent e) {
				// Success is recognised only by this exact reply text. Any other message is shown
				// as an error.
				if (objReturnedFromDeleteServer.getMessage().equals("删除成功")) {
					DistPropListTable listTable = propContainer.getHeadPanel()
							.getListTable();
					// The ID is read again before removeRow, so it still refers to the deleted row
					// when used as the cache key below.
					String PropertyTypeID = (String) listTable
							.getValueAtColumnModelIndex(
									propContainer.currentSelectRow, listTable
											.getColumnIndexByModel(DistPropListTable.TYPEID));
					FunctionWindow.displayInfoMesg("删除成功");
					listTable.removeRow(propContainer.currentSelectRow);
					propContainer.propDetailTable.remove(PropertyTypeID);
					propContainer.currentSelectRow = -1;
					propContainer.getDetailPanel().setSaveMode("new");
					propContainer.getDetailPanel().clear();// 清空详细列表框
					// Also clears the edit page of the shared DistListContainer.
					propContainer.removeNewAddDistContainer();
				} else {
					FunctionWindow.displayErrorMesg(objReturnedFromDeleteServer
							.getMessage());
				}
			}

		};
		return rtn;
	}

	protected void addAllActionListener(ActionListener al) {
	}

	protected void removeAllActionListener(ActionListener al) {
	}

}

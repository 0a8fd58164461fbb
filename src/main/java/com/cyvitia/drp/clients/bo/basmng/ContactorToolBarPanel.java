/*
 * Toolbar for a contact-management screen. Its delete, new and save buttons work on the shared
 * container's detail panel and list table. Save and delete each run in three steps. prepareAction
 * gathers input and returns false when input is missing. doActionInBackground calls the server.
 * doneBackgroundJob compares the returned message with a fixed success text before changing the
 * table. The table's contactor map stays in step with its rows: it is keyed by contact ID and
 * holds each contact's element. The detail panel's save mode decides whether a save updates the
 * selected row or inserts a new one.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.BorderFactory;

import org.jdom.Document;
import org.jdom.Element;

public class ContactorToolBarPanel extends ImageToolBarPanel {

	private ContactorMgrContainer mgrContainer;
	
	public ContactorToolBarPanel(ContactorMgrContainer mgrContainer){
		this.mgrContainer = mgrContainer;
		// Fixes the toolbar height at 55 pixels; the bottom-only matte border draws a one-pixel
		// gray line beneath it.
		setPreferredSize(new Dimension(this.getWidth(),55));
		setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153,153,153)));
	}
	
	@Override
	protected ArrayList<Object> makeButtonList() {
		ArrayList<Object> rtn = new ArrayList<Object>();
		rtn.add(getBtnDel());
		rtn.add(getBtnNew());
		rtn.add(getBtnSave());
		return rtn;
	}

	
	
	@Override
	public void removeAllActionListener(ActionListener al_) {
		
	}

	@Override
	public void addAllActionListener(ActionListener al_) {
		
	}

	@Override
	public void setDefaultProperties() {
		
	}

	@Override
	protected AsynActionListener getSaveActionListener() {
		return new AsynActionListener(){
			// These fields carry state from prepareAction to the later steps of the same save, so
			// each step relies on the earlier ones having filled them.
			private String contactID;
			private String saveMode;
			private ContactorListTable listTable ;
			private CSTObject objRtnedFromServer;
			private Document conditionDom; 
			private int row;		
			@Override
			public boolean prepareAction(ActionEvent e) {
				//准备数据
				conditionDom = mgrContainer.getDetailPanel().
											getDetailDom();
				if(conditionDom == null) return false;
				listTable = mgrContainer.getHeadPanel().getListTable();
				saveMode = mgrContainer.getDetailPanel().getSaveMode();
				// Only UPDATE mode needs a selected row; any other mode counts as an insert, so a
				// save with no row selected still inserts.
				if("UPDATE".equals(saveMode)){
					row = listTable.getSelectedRow();
					if(row < 0) return false;
					contactID = (String)listTable.getValueAtColumnModelIndex(
							row,listTable.getColumnIndexByModel("KEY_COLUMN_NAME"));
				}
				return true;
			}
			@Override
			public void doActionInBackground(ActionEvent e) {
				// An update sends the selected contact's ID, while an insert sends the container's
				// current customer; both post the detail document.
				if("UPDATE".equals(saveMode)){
					//执行更新
					objRtnedFromServer = SbtHttpComm.getPostResult("18034" + 
																   "&mode=updateContactor&" +
																   "USERID=" + contactID, 
																   conditionDom);
				}else{
					//执行添加
					objRtnedFromServer = SbtHttpComm.getPostResult("18034" + 
																   "&mode=insertContactor&" +
																   "USERID=" + mgrContainer.currentCustomer,
																   conditionDom);
				}
			}
			@Override
			public void doneBackgroundJob(ActionEvent e) {
				// The result is judged only by the message text: anything other than the exact
				// success message is shown as an error and leaves the table as it was.
				String msg = objRtnedFromServer.getMessage();
				if("UPDATE".equals(saveMode)){
					if("更新成功".equals(msg)){
						FunctionWindow.displayInfoMesg("更新成功");
						//更新界面
						Element ele = (Element)conditionDom.getRootElement().clone();
						String name = ele.getAttributeValue("fullname");
						String type = ele.getAttributeValue("type");
						listTable.setValueToDataVector(name,row, 
								listTable.getColumnIndexByModel("联系人"));
						// The type attribute is a code, and the contact type table maps it to the
						// value shown in the type column.
						listTable.setValueToDataVector(SelectConfig.getContactTypeTable().get(type),row, 
								listTable.getColumnIndexByModel("类别"));
						listTable.getContactorTable().put(contactID, ele);	
					}else{
						FunctionWindow.displayErrorMesg(msg);
					}
				}else{
					if("添加成功".equals(msg)){
						FunctionWindow.displayInfoMesg("添加成功");
						//更新界面
						Element ele = (Element)conditionDom.getRootElement().clone();
						// The server returns the new contact's ID, which keys both the new row and
						// the map entry.
						String newContactID = (String)objRtnedFromServer.getReturnObject();
						String name = ele.getAttributeValue("fullname");
						String type = ele.getAttributeValue("type");
						// Cells not set below stay null; this local array shadows the row field,
						// which insert mode leaves unused.
						Serializable[] row = 
							new Serializable[listTable.getModelColumnCount()];
						row[listTable.getColumnIndexByModel("KEY_COLUMN_NAME")] 
																 = newContactID;
						row[listTable.getColumnIndexByModel("联系人")] = name; 
						row[listTable.getColumnIndexByModel("类别")] = 
								(Serializable)SelectConfig.getContactTypeTable().get(type);
						listTable.insertRow(row);
						listTable.getContactorTable().put(newContactID, ele);
						mgrContainer.getDetailPanel().clear();
					}else{
						FunctionWindow.displayErrorMesg(msg);
					}
				}
			}
		};
	}

	@Override
	protected AsynActionListener getAddNewActionListener()  {
		return new AsynActionListener(){
			@Override
			public boolean prepareAction(ActionEvent e) {
				// Switches to insert mode and empties the form; all the work happens here, it
				// returns false, and it overrides no background or completion step.
				mgrContainer.getDetailPanel().setSaveMode("INSERT");
				mgrContainer.getDetailPanel().clear();
				//清除表格选择
				mgrContainer.getHeadPanel().getListTable().clearSelection();
				return false;
			}
		};
	}

	@Override
	protected AsynActionListener getDeleteActionListener()  {
		return new AsynActionListener(){
			private String contactID;
			private CSTObject objRtnedFromServer;
			private int row;
			private ContactorListTable listTable;
			@Override
			public boolean prepareAction(ActionEvent e) {
				listTable = mgrContainer.getHeadPanel().getListTable();
				//选择联系人
				row = listTable.getSelectedRow();
				// A selected row of -1 means nothing is chosen, so there is nothing to delete.
				if(row == -1) return false;
				contactID = (String)listTable.getValueAtColumnModelIndex(
						row,listTable.getColumnIndexByModel("KEY_COLUMN_NAME"));
				return true;
			}
			@Override
			public void doActionInBackground(ActionEvent e) {
				objRtnedFromServer = SbtHttpComm.getQueryResult(
						"18034" + 
							"&mode=delContactor&" +
								"USERID=" + contactID);
			}
			@Override
			public void doneBackgroundJob(ActionEvent e) {
				String msg = objRtnedFromServer.getMessage();
				if("删除成功".equals(msg)){
					FunctionWindow.displayInfoMesg("删除成功");
					// Drops the row, the map entry and the form, then resets to INSERT so a later
					// save adds a contact instead of updating the removed one.
					listTable.removeRow(row);
					listTable.getContactorTable().remove(contactID);
					mgrContainer.getDetailPanel().clear();
					mgrContainer.getDetailPanel().setSaveMode("INSERT");
				}else{
					FunctionWindow.displayErrorMesg(msg);
				}
			}
		};
	}

	
	
	
	
	private static final long serialVersionUID = 20080320L;

}

/*
 * Toolbar with a single save button that posts a role's permission settings. The save listener is
 * created once and reused. Its prepare step checks the role ID held by the
 * PriorityModifyContainer, its background step looks up that role's permission document and posts
 * it along with the role and login user IDs, and its done step shows the server's message.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.dydata.DyRolePerms;
import com.cyvitia.common.transport.CSTObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;

import org.jdom.Document;

public class CompanyConfigToolBarPanel
	extends ImageToolBarPanel
{
	/**
	 * Built on the first call to getSaveActionListener and shared by later calls.
	 */
	private AsynActionListener saveActionListener;
	private PriorityModifyContainer modifyContainer;
	private static final long serialVersionUID = 20080603L;

	public CompanyConfigToolBarPanel(
		PriorityModifyContainer modifyContainer_) {
		super();
		this.modifyContainer = modifyContainer_;
		this.init();
	}

	private void init() {
		// The height is fixed at 55, and the width is whatever getWidth reports at construction. A
		// one-pixel grey line runs along the bottom edge.
		this.setPreferredSize(new Dimension(this.getWidth(), 55));
		this.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153,
			153, 153)));
	}

	protected ArrayList<Object> makeButtonList() {
		ArrayList<Object> rtn = new ArrayList<Object>();

		rtn.add(this.getBtnSave());

		return rtn;
	}

	public void removeAllActionListener(ActionListener al_) {}

	public void addAllActionListener(ActionListener al_) {}

	public void setDefaultProperties() {}

	protected AsynActionListener getSaveActionListener() {
		if (this.saveActionListener == null) {
			this.saveActionListener = new AsynActionListener() {
				private CSTObject objRtnedFromServer;
				private Document conditionDom;

				public boolean prepareAction(ActionEvent e) {
					// The action is refused when no role is chosen. Any non-blank role ID passes,
					// and Integer.parseInt in the background step then requires it to be numeric.
					if (GF.isBlank(CompanyConfigToolBarPanel.this.modifyContainer
						.getRoleID())) {
						return false;
					}
					return true;
				}

				public void doActionInBackground(ActionEvent e) {
					// The role id and login user id go in the query string, and the role's
					// priorities, as its table in the modify container holds them, are posted.
					this.conditionDom = DyRolePerms.find(Integer.parseInt(
						CompanyConfigToolBarPanel.this.modifyContainer.getRoleID())).getPropertyDom();
					// For example, role 5 and login user 12 give a query ending in
					// trole_id=5&loginUsrID=12.
					String updString =
						"18027&mode=updateRolePriority&trole_id="
							+ CompanyConfigToolBarPanel.this.modifyContainer.getRoleID()
							+ "&loginUsrID="
							+ SBTCtapi.getLoginUserID();
					this.objRtnedFromServer =
						SbtHttpComm.getPostResult(updString, this.conditionDom);
				}

				public void doneBackgroundJob(ActionEvent e) {
					String msg = this.objRtnedFromServer.getMessage();
					// Success is recognised only by an exact match with the server's
					// update-success text. Any other message, including null, is shown as an
					// error.
					if (!"更新成功".equals(msg)) {
						FunctionWindow.displayErrorMesg(msg);
					}
					else {
						FunctionWindow.displayInfoMesg("更新成功");
					}
				}
			};

		}
		return this.saveActionListener;
	}

}

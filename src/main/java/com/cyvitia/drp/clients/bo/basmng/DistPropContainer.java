/*
 * Singleton two-pane screen for customer properties. The left pane is a DistPropHeaderPanel with
 * the property list, and the right pane is a DistPropDetailPanel. On construction it queries the
 * server once to get the product type ID and the list's rows. Its public fields carry the state
 * that the toolbar and panels share: the selected row, the product type ID and a cache of detail
 * Documents keyed by property type ID.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.ActionCommand;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.transport.CSTObject;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.jdom.Document;

public class DistPropContainer extends BaseContainer implements
		ActionCommand {

	/**
	 * -1 means no row is selected. The toolbar checks this before deleting and resets it after new
	 * and delete.
	 */
	public int currentSelectRow = -1;// 当前左边列表选择的行

	public String productTypeID;

	/**
	 * Keyed by property type ID; the delete action removes the entry for a deleted property.
	 * Hashtable rejects null keys and values.
	 */
	public final Hashtable<String, Document> propDetailTable = new Hashtable<String, Document>();

	private static final long serialVersionUID = 20070301L;

	private static DistPropContainer theInstance;

	public static DistPropContainer getTheInstance() {

		if (theInstance == null) {
			theInstance = new DistPropContainer();
		}
		return theInstance;
	}

	private DistPropContainer() {
		init();
	}

	private void init() {
		// the server returns the product type id first, then the property list data
		CSTObject obj = SbtHttpComm
				.getQueryResult("18034&mode=listProp");
		// Reply objects are read by position: index 0 becomes productTypeID through
		// String.valueOf, and index 1 must be a TableDataVector. A reply with fewer than two
		// objects throws IndexOutOfBoundsException.
		Vector<Serializable> rtn_ = obj.getAllReturnObjects();
		productTypeID = String.valueOf(rtn_.get(0));
		getHeadPanel().getListTable().setDataVector((TableDataVector) rtn_.get(1));
	}

	public void setOrientation() {
		setOrientation(0);
	}

	public DistPropDetailPanel getDetailPanel() {
		// The cast holds because the right pane is created by createRightPanel.
		return (DistPropDetailPanel) getRightPanel();
	}

	public DistPropHeaderPanel getHeadPanel() {
		return (DistPropHeaderPanel) getLeftPanel();
	}

	protected SBTClientPanel createLeftPanel() {
		return new DistPropHeaderPanel(this);
	}

	protected SBTClientPanel createRightPanel() {
		return new DistPropDetailPanel(this);
	}

	public void removeNewAddDistContainer() {
		// getTheInstance creates the list container if it does not exist yet, so its edit page is
		// always cleared.
		DistListContainer container = DistListContainer.getTheInstance();
		container.clearEditPage();
	}

	public String getActionName() {
		return "客户属性";
	}

	public boolean canShow() {
		return true;

	}

	protected ImageToolBarPanel createNewToolBarPanel() {
		DistPropBarPanel customerToolBarPanel = new DistPropBarPanel(this);
		customerToolBarPanel.setDefaultImageBackground();
		return customerToolBarPanel;
	}
}

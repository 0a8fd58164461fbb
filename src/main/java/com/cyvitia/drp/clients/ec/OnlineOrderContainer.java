/*
 * Online order query screen: a fixed header with an order date range and a status filter sits
 * above a result table in a vertical split. The search listener, reached through the toolbar's
 * search button, builds a condition document from the filters, posts it to the server in the
 * background and hands the returned row vector to the table, or clears the table and shows the
 * server message when no rows come back. One shared instance is created lazily; the filter fields
 * and the table are created on first access and reused.
 */
package com.cyvitia.drp.clients.ec;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSplitPane;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.transport.CSTObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JDesktopPane;
import javax.swing.JSplitPane;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 网购单：客户在网站上下的订单。上面是查询条件(订货时间、状态)，下面是网购单列表。
 * 查询用批发单的查询动作：18007&mode=search&type=senior，条件中带 source="online"。
 */
public class OnlineOrderContainer extends SBTSplitPane implements ToolBarContainer {

	private static final long serialVersionUID = 20090724L;

	private static OnlineOrderContainer theInstance;

	private SBTClientPanel theHeaderPanel;
	private OnlineOrderTable theListTable;
	private ImageToolBarPanel theBarPanel;
	private DateField dfBeginDate;
	private DateField dfEndDate;
	private SBTComboBox cbStatus;
	private AsynActionListener searchActionListener;

	public static OnlineOrderContainer getTheInstance() {
		if (theInstance == null) {
			theInstance = new OnlineOrderContainer();
		}
		return theInstance;
	}

	private OnlineOrderContainer() {
	}

	@Override
	public final JDesktopPane getDesktopPane() {
		return SBTUIManager.getDesktopPane(this);
	}

	@Override
	protected void initComponents() {
		// A zero-width divider at 60 pixels keeps the header strip at a fixed height that cannot
		// be dragged.
		this.setDividerSize(0);
		this.setOrientation(JSplitPane.VERTICAL_SPLIT);
		this.setDividerLocation(60);
		this.setLeftComponent(this.getHeaderPanel());
		this.setRightComponent(this.getListTable().getTableView());
	}

	/**
	 * Created on first use; initComponents and the search listener both go through this getter, so
	 * they share one table.
	 */
	public OnlineOrderTable getListTable() {
		if (theListTable == null) {
			theListTable = new OnlineOrderTable();
		}
		return theListTable;
	}

	private SBTClientPanel getHeaderPanel() {
		if (theHeaderPanel == null) {
			theHeaderPanel = new SBTClientPanel();
			theHeaderPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			theHeaderPanel.add(new SBTPrompt("订货时间从"));
			theHeaderPanel.add(getDfBeginDate());
			theHeaderPanel.add(new SBTPrompt("到"));
			theHeaderPanel.add(getDfEndDate());
			theHeaderPanel.add(new SBTPrompt(OnlineOrderTable.STATUS));
			theHeaderPanel.add(getCbStatus());
		}
		return theHeaderPanel;
	}

	private DateField getDfBeginDate() {
		if (dfBeginDate == null) {
			dfBeginDate = new DateField(1);
			dfBeginDate.setName("订货时间从");
		}
		return dfBeginDate;
	}

	private DateField getDfEndDate() {
		if (dfEndDate == null) {
			dfEndDate = new DateField(2);
			dfEndDate.setName("到");
		}
		return dfEndDate;
	}

	private SBTComboBox getCbStatus() {
		if (cbStatus == null) {
			// The list comes from SBTCtapi; its selected key, not its shown text, is what
			// getConditionDom sends.
			cbStatus = SBTCtapi.getOrderStadusCombox();
			cbStatus.setName(OnlineOrderTable.STATUS);
		}
		return cbStatus;
	}

	/**
	 * 查询条件：root@source="online"，以及订货时间与状态
	 */
	private Document getConditionDom() {
		// The root always carries source and the login company; each filter adds an attribute only
		// when it has a value, so empty fields widen the search instead of sending blanks. E.g.
		// with only a begin date set the root has source, companyID and beginDate.
		Element root = new Element("root");
		Document dom = new Document(root);
		root.addAttribute("source", "online");
		root.addAttribute("companyID", String.valueOf(SBTCtapi.getLoginCompanyUserID()));
		Date begin_ = getDfBeginDate().getDate();
		if (begin_ != null) {
			root.addAttribute("beginDate", GF.datePartString(begin_));
		}
		Date end_ = getDfEndDate().getDate();
		if (end_ != null) {
			root.addAttribute("endDate", GF.datePartString(end_));
		}
		Object status_ = getCbStatus().getSelectedItemKey();
		// A blank status key means no status filter.
		if (!GF.isBlank(status_)) {
			root.addAttribute("status", status_.toString());
		}
		return dom;
	}

	public AsynActionListener getSearchActionListener() {
		if (searchActionListener == null) {
			searchActionListener = new AsynActionListener("查询网购单") {
				private Document conditionDom;
				private CSTObject result;

				@Override
				public boolean prepareAction(ActionEvent e) {
					// The conditions are read here, before the background step, so that step works
					// on a snapshot instead of the live fields.
					conditionDom = getConditionDom();
					// Clearing the previous result means a failed request shows up as null in
					// doneBackgroundJob instead of as stale rows.
					result = null;
					getListTable().showLoadingPrompt();
					return true;
				}

				@Override
				public void doActionInBackground(ActionEvent e) {
					result = SbtHttpComm.getPostResult("18007&mode=search&type=senior", conditionDom);
				}

				@Override
				public void doneBackgroundJob(ActionEvent e) {
					// A null reply clears the table without any message.
					if (result == null) {
						getListTable().modifyTable(null);
						return;
					}
					String err_ = result.getMessage();
					Object rows_ = result.getReturnObject();
					// Only a DefaultTableDataVector is taken as rows; anything else empties the
					// table, and the server message is shown only when it is not blank.
					if (rows_ instanceof DefaultTableDataVector) {
						getListTable().modifyTable((DefaultTableDataVector) rows_);
					} else {
						getListTable().modifyTable(null);
						if (!GF.isBlank(err_)) {
							FunctionWindow.displayErrorMesg(err_);
						}
					}
				}
			};
		}
		return searchActionListener;
	}

	@Override
	public boolean canShow() {
		return true;
	}

	@Override
	public void doSplitAction(int action) {
	}

	@Override
	public ImageToolBarPanel getToolBarPanel() {
		if (this.theBarPanel == null) {
			this.theBarPanel = new ImageToolBarPanel() {
				private static final long serialVersionUID = 20090724L;

				{
					this.setPreferredSize(new Dimension(this.getWidth(), 55));
					this.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
				}

				@Override
				protected ArrayList<Object> makeButtonList() {
					ArrayList<Object> rtn = new ArrayList<Object>();
					// Only the search button appears; the toolbar's getSearchActionListener
					// returns this container's listener, so the button runs the query above.
					rtn.add(getBtnSearch());
					return rtn;
				}

				@Override
				protected AsynActionListener getSearchActionListener() {
					return OnlineOrderContainer.this.getSearchActionListener();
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
			};
		}
		return this.theBarPanel;
	}

	@Override
	public void setToolBarProperty() {
	}

	@Override
	public void showContainer() {
	}

	@Override
	public void executeShortcutCommand(KeyEvent e) {
		// Keyboard shortcuts are handed to the toolbar, which is built here on first call if
		// needed.
		ImageToolBarPanel theToolBar = getToolBarPanel();
		if (theToolBar != null) {
			theToolBar.executeShortcutCommand(e);
		}
	}

	@Override
	public String getActionName() {
		return "网购单";
	}
}

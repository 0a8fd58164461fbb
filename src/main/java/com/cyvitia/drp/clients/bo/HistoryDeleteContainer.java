/*
 * A single shared Swing panel for deleting historical documents between an optional start date and
 * a required deadline, with an option to keep inventory and, outside the desktop edition, a delete
 * password. The constructor only creates the components and wires the delete button, and
 * initComponents later arranges them into nested shaped panels. Clicking delete runs an
 * asynchronous listener in three steps. prepareAction validates the input and asks for
 * confirmation, doActionInBackground sends one query string through SbtHttpComm, and
 * doneBackgroundJob shows the server's reply. The toolbar hooks required by ToolBarContainer are
 * mostly empty.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.ToolBarClientPanel;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTHeaderBorder;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.bo.basmng.BaseMngToolBarPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

/**
 * 功能：删除历史数据容器
 */

public class HistoryDeleteContainer extends ToolBarClientPanel implements ToolBarContainer {

	private static final long serialVersionUID = 20071126L;

	private SBTPrompt labBeginTime;
	private SBTPrompt labDeadline;
	private SBTPrompt labRemainInv;
	private SBTPrompt labPwd;
	private DateField dfBeginTime;
	private DateField dfDeadline;
	private SBTComboBox cbRemainInv;
	private JPasswordField txtPwd;
	private BaseMngToolBarPanel theBarPanel;
	private SBTButton btnDel;
	/**
	 * Holds the one panel that getTheInstance hands out, so dates and password typed earlier are
	 * still there when the panel is shown again.
	 */
	private static HistoryDeleteContainer theInstance = null;

	/**
	 * Creates the panel on the first call and returns that same object on every later call.
	 */
	public static HistoryDeleteContainer getTheInstance() {
		if (theInstance == null)
			theInstance = new HistoryDeleteContainer();
		return theInstance;
	}

	private HistoryDeleteContainer() {
		this.init();
	}

	/**
	 * Creates the components without laying them out. The combo keys "Y" and "n" are the values
	 * later sent as remainInv, and "Y" is selected initially.
	 */
	private void init() {
		this.labBeginTime = new SBTPrompt("开始日期：");
		this.dfBeginTime = new DateField(1);
		this.labDeadline = new SBTPrompt("截止日期：");
		this.labRemainInv = new SBTPrompt("保留库存：");
		this.dfDeadline = new DateField(2);
		this.cbRemainInv = new SBTComboBox();
		this.cbRemainInv.InsertItemAt("Y", "是");
		this.cbRemainInv.InsertItemAt("n", "否");
		this.cbRemainInv.setSelectedItemByKeyInit("Y");
		this.labPwd = new SBTPrompt("删除密码：");
		this.txtPwd = new JPasswordField();
		this.btnDel = new SBTImageButton("删除");
		this.btnDel.addActionListener(getDeleteActionListener());
	}

	@Override
	protected void initComponents() {
		this.layoutComponents();
	}

	private void layoutComponents() {
		this.setLayout(new BorderLayout());
		this.add(this.getMainPanel(), BorderLayout.CENTER);
		SBTHeaderBorder border = new SBTHeaderBorder(this, 0);
		border.setSpacing(10);
		this.setBorder(border);
	}

	/**
	 * Builds a GridBag form in which each row ends with an empty label of width REMAINDER, which
	 * closes the row. The form has the date row, the keep-inventory row, the password row only
	 * outside desktop mode, a blank spacer row and a full-width button row. It is then wrapped in
	 * two ShapedPanels with gradient colours.
	 */
	private SBTClientPanel getMainPanel() {
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0D;
		c.ipadx = 2;
		c.ipady = 2;
		c.insets = new Insets(2, 5, 2, 5);
		// create "blue_main_panel"
		SBTClientPanel osMainPanel = new SBTClientPanel();
		osMainPanel.setPreferredSize(new Dimension(500, 400));
		SBTTitledBorder mainBorder = new SBTTitledBorder(" 删 除 历 史 数 据 ");
		mainBorder.setBorder(BorderFactory.createEmptyBorder());
		osMainPanel.setBorder(mainBorder);
		osMainPanel.setLayout(gridbag);
		c.gridwidth = 1;
		makeField(osMainPanel, labBeginTime, gridbag, c);
		makeField(osMainPanel, dfBeginTime, gridbag, c);
		makeField(osMainPanel, labDeadline, gridbag, c);
		makeField(osMainPanel, dfDeadline, gridbag, c);
		// The empty REMAINDER label ends the date row, so the keep-inventory fields start on a new
		// line.
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(osMainPanel, new SBTLabel(""), gridbag, c);
		c.gridwidth = 1;
		makeField(osMainPanel, labRemainInv, gridbag, c);
		makeField(osMainPanel, cbRemainInv, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(osMainPanel, new SBTLabel(""), gridbag, c);
		// The background request uses this same desktop check, so when the password row is hidden
		// the password is neither required nor sent.
		if (!SBTCtapi.isDeskTopSystem()) {
			// 非DESKTOP版才需要密码
			c.gridwidth = 1;
			makeField(osMainPanel, labPwd, gridbag, c);
			makeField(osMainPanel, txtPwd, gridbag, c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			makeField(osMainPanel, new SBTLabel(""), gridbag, c);
		}
		// A blank full-width row puts space between the input rows and the delete button.
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(osMainPanel, new SBTLabel(""), gridbag, c);
		c.gridwidth = 1;
		c.insets = new Insets(0, 30, 0, 30);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(osMainPanel, this.getBtnDelPanel(), gridbag, c);
		// create "main_panel"
		ShapedPanel mainPanel = new ShapedPanel(osMainPanel, GF.SYSSET_TOP_IMAGE.upLeftIcon,
				GF.SYSSET_TOP_IMAGE.upRightIcon, GF.SYSSET_TOP_IMAGE.upCenterIcon, GF.SYSSET_TOP_IMAGE.downLeftIcon,
				GF.SYSSET_TOP_IMAGE.downRightIcon, GF.SYSSET_TOP_IMAGE.downCenterIcon,
				GF.SYSSET_TOP_IMAGE.centerLeftIcon, GF.SYSSET_TOP_IMAGE.centerRightIcon);
		mainPanel.setGradualColor(GF.UI.COLOR_SYSSET_TOP_BEGAIN, GF.UI.COLOR_SYSSET_TOP_END);
		// create "main_mother_panel"
		SBTClientPanel mainMotherPanel = new SBTClientPanel();
		mainMotherPanel.add(mainPanel);
		// create "shaped_main_panel"
		ShapedPanel shaped_mainPanel = new ShapedPanel(mainMotherPanel, GF.SYSSET_DOWN_IMAGE.upLeftIcon,
				GF.SYSSET_DOWN_IMAGE.upRightIcon, GF.SYSSET_DOWN_IMAGE.upCenterIcon, GF.SYSSET_DOWN_IMAGE.downLeftIcon,
				GF.SYSSET_DOWN_IMAGE.downRightIcon, GF.SYSSET_DOWN_IMAGE.downCenterIcon,
				GF.SYSSET_DOWN_IMAGE.centerLeftIcon, GF.SYSSET_DOWN_IMAGE.centerRightIcon);
		shaped_mainPanel.setGradualColor(GF.UI.COLOR_SYSSET_DOWN_BEGAIN, GF.UI.COLOR_SYSSET_DOWN_END);

		return shaped_mainPanel;
	}

	private SBTClientPanel getBtnDelPanel() {
		SBTClientPanel btnDelPanel = new SBTClientPanel();
		// Non-opaque so the shaped panel's gradient shows behind the button.
		btnDelPanel.setOpaque(false);
		btnDelPanel.add(this.btnDel);
		return btnDelPanel;
	}

	/**
	 * GridBagLayout.setConstraints stores a copy of the constraints, so callers can keep changing
	 * the one GridBagConstraints object between calls without affecting fields already added.
	 */
	protected void makeField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_,
			GridBagConstraints c_) {
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}

	/**
	 * Gives the component the same preferred and maximum size, so a layout that honours the
	 * maximum will not stretch it beyond that size.
	 */
	protected void setTabbedPaneSize(JComponent theComponent_, Dimension theDim_) {
		theComponent_.setPreferredSize(theDim_);
		theComponent_.setMaximumSize(theDim_);
	}

	/**
	 * Creates the toolbar on first request and keeps it hidden.
	 */
	public ImageToolBarPanel getToolBarPanel() {
		if (theBarPanel == null) {
			theBarPanel = new BaseMngToolBarPanel();
			theBarPanel.setDefaultImageBackground();
			theBarPanel.setVisible(false);
		}
		return theBarPanel;
	}

	public void setToolBarProperty() {
	}

	public void executeShortcutCommand(KeyEvent e) {
	}

	public String getActionName() {
		return "删除历史数据";
	}

	public void showContainer() {
	}

	public void doSplitAction(int action) {
	}

	public boolean canShow() {
		return true;
	}

	private AsynActionListener getDeleteActionListener() {
		AsynActionListener rtn = new AsynActionListener() {
			// State shared between the three phases: prepareAction fills the dates and password,
			// and doActionInBackground reads them, so it depends on prepareAction having run for
			// the same click.
			private CSTObject serverRtnObject;
			private Date beginTime;
			private Date endTime;
			private String password;

			public boolean prepareAction(ActionEvent e) {
				// 检查数据合法性
				password = String.valueOf(txtPwd.getPassword());
				if (!SBTCtapi.isDeskTopSystem() && GF.isBlank(password)) {
					FunctionWindow.displayInfoMesg("删除密码不能为空！");
					return false;
				}
				password = password.trim();
				// 获取日期
				beginTime = dfBeginTime.getDate();
				endTime = dfDeadline.getDate();
				// 截止日期不能为空
				if (endTime == null) {
					FunctionWindow.displayInfoMesg("截止日期不能为空！");
					return false;
				}
				// 开始日期不能晚于截至日期
				if (beginTime != null && beginTime.after(endTime)) {
					FunctionWindow.displayInfoMesg("开始日期不能晚于截止日期！");
					return false;
				}
				// 向用户确认是否要删除
				if (JOptionPane.showConfirmDialog(null, "<html>确定要删除吗？<br>删除后，开始日期到截至日期（包括截至日期）之间的单据都将被删除。<html>", "提示",
						JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
					return false;
				}
				return true;
			}

			public void doActionInBackground(ActionEvent e) {
				// Request code 18010 with mode delHistory, both dates formatted by
				// GF.datePartString, and the selected combo key ("Y" or "n") as remainInv.
				String queryString = "18010&mode=delHistory&deadline=" + GF.datePartString(endTime) + "&beginTime="
						+ GF.datePartString(beginTime) + "&remainInv=" + cbRemainInv.getSelectedItemKey();
				if (!SBTCtapi.isDeskTopSystem()) {
					queryString += "&pwd=" + password;
				}
				// The reply is kept in the field because it is read in doneBackgroundJob.
				this.serverRtnObject = SbtHttpComm.getQueryResult(queryString);
			}

			public void doneBackgroundJob(ActionEvent e) {
				String rtnMsg = this.serverRtnObject.getMessage();
				// Success is detected only by an exact match on the server's message text, and any
				// other text is shown as an error. On success all order caches are cleared so that
				// cached orders are not shown after their documents are deleted.
				if ("删除成功".equals(rtnMsg)) {
					FunctionWindow.displayInfoMesg("删除成功");
					OrderContainer.deleteAllOrderCache();
				} else {
					FunctionWindow.displayErrorMesg(rtnMsg);
				}
			}
		};

		return rtn;
	}

}

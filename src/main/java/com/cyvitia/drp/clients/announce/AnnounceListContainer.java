/*
 * Lazily builds a single panel that shows announcements in three tabs, each wrapped in a
 * ShapedPanel frame: a system announcement view, the announcement list table and an editor for a
 * new announcement. initComponents puts the framed tab pane in the centre, and getTabbedPane
 * builds and fills the tabs only on its first call. The data preparation task fetches all
 * announcements in one server query and hands the rows to the list table. That same table's scroll
 * view fills the second tab, so both paths share one table whichever runs first. Most toolbar
 * hooks are empty, and the toolbar panel is created hidden.
 */
package com.cyvitia.drp.clients.announce;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTNoBorderTabbedPane;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.ToolBarClientPanel;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.transport.CSTObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;

public class AnnounceListContainer extends ToolBarClientPanel implements ToolBarContainer{
	
	private JTabbedPane tabbedPane;
	private SBTScrollPane detailScrollPane;
	private AnnounceListTable listTable;
	private AnnounceListToolBarPanel toolbarPanel;
	
	private static AnnounceListContainer theInstance;
	
	private static final long serialVersionUID = 20090420L;
	
	/**
	 * Creates the instance on the first call; AnnounceListTable.getTableContainer also resolves
	 * its container through here, so the table and this panel refer to the same object.
	 */
	public static AnnounceListContainer getTheInstance(){
		if(theInstance == null){
			theInstance = new AnnounceListContainer();
		}
		return theInstance;
	}
	
	/**
	 * Private, so getTheInstance is the only way to obtain the panel.
	 */
	private AnnounceListContainer(){
		
	}
	
	public JTabbedPane getTabbedPane(){
		if(tabbedPane == null){
			tabbedPane = new SBTNoBorderTabbedPane();
			initTabbedPane();
		}
		return tabbedPane;
	}
	
	/**
	 * Called only from getTabbedPane after the field is assigned, because it dereferences
	 * tabbedPane; the order of the add calls fixes tab indices 0 to 2.
	 */
	protected void initTabbedPane(){
		tabbedPane.setTabPlacement(JTabbedPane.TOP);
		tabbedPane.setPreferredSize(new Dimension(600, 650));
		tabbedPane.add("系统公告", addShapedPanel(getSystemAnnouncePanel()));
		tabbedPane.add("公告箱", addShapedPanel(getDetailPanel()));
		tabbedPane.add("发布新公告",addShapedPanel(getNewAnnouncePanel()));
	}
	
	/**
	 * Wraps the content in a ShapedPanel drawn with the system-settings border images and
	 * gradient; the frame, not the content, becomes the tab component.
	 */
	private SBTClientPanel addShapedPanel(SBTClientPanel centerPanel){
		ShapedPanel mainPanel = new ShapedPanel(centerPanel,
				GF.SYSSET_TOP_IMAGE.upLeftIcon,
				GF.SYSSET_TOP_IMAGE.upRightIcon,
				GF.SYSSET_TOP_IMAGE.upCenterIcon,
				GF.SYSSET_TOP_IMAGE.downLeftIcon,
				GF.SYSSET_TOP_IMAGE.downRightIcon,
				GF.SYSSET_TOP_IMAGE.downCenterIcon,
				GF.SYSSET_TOP_IMAGE.centerLeftIcon,
				GF.SYSSET_TOP_IMAGE.centerRightIcon);
		mainPanel.setGradualColor(
				GF.UI.COLOR_SYSSET_TOP_BEGAIN,
				GF.UI.COLOR_SYSSET_TOP_END);
		return mainPanel;
	}
	
	/**
	 * Each call builds a new editor container, so calling it again yields a separate, empty form.
	 */
	protected SBTClientPanel getNewAnnouncePanel(){
		AnnounceDetailContainer newAnnContainer = new AnnounceDetailContainer();
		return newAnnContainer;
	}
	
	/**
	 * Holds the list table's scroll view inside a light grey border; the scroll pane is cached, so
	 * repeated calls reuse the same view.
	 */
	protected SBTClientPanel getDetailPanel(){
		SBTClientPanel detailPanel = new SBTClientPanel();
		detailPanel.setOpaque(false);
		BorderLayout bl = new BorderLayout();
		detailPanel.setLayout(bl);
		detailPanel.add(getDetailScrollPane(), BorderLayout.CENTER);
		detailPanel.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
		return detailPanel;
	}
	
	protected SBTClientPanel getSystemAnnouncePanel(){
		SysAnnounceContainer SystemAnnounce = new SysAnnounceContainer();
		return SystemAnnounce;
	}

	@Override
	protected RunnableOnce createDataPreparationTask() {
		// Reports SUCCESSFULLY_RUN once initAllMsgs returns; an exception thrown by the query
		// propagates out of doRun instead.
		RunnableOnce r = new RunnableOnce() {
			@Override
			public Status doRun() {
				initAllMsgs();
				return Status.SUCCESSFULLY_RUN;
			}
		};
		return r;
	}
	
	/**
	 * Reaching getTabbedPane here triggers construction of all three tabs and their content.
	 */
	@Override
	protected final void initComponents() {
		this.setLayout(new BorderLayout());
		this.add(getTabbedPanel(), BorderLayout.CENTER);
	}
	
	protected SBTClientPanel getTabbedPanel(){
		ShapedPanel shapedPanel = new ShapedPanel(getTabbedPane(),
				GF.CONTENT_IMAGE.upLeftIcon,
				GF.CONTENT_IMAGE.upRightIcon,
				GF.CONTENT_IMAGE.upCenterIcon,
				GF.CONTENT_IMAGE.downLeftIcon,
				GF.CONTENT_IMAGE.downRightIcon,
				GF.CONTENT_IMAGE.downCenterIcon,
				GF.CONTENT_IMAGE.centerLeftIcon,
				GF.CONTENT_IMAGE.centerRightIcon);
		shapedPanel.setGradualColor(
				GF.UI.COLOR_CONTENT_BEGAIN,
				GF.UI.COLOR_CONTENT_END);
		return shapedPanel;
	}
	
	/**
	 * Casts the reply's return object to a table data vector, so a reply of another type fails
	 * with a ClassCastException before the table is touched.
	 */
	void initAllMsgs() {
		CSTObject obj = SbtHttpComm.getQueryResult("18063&mode=getAllAnnounces");
		TableDataVector<?> v = (TableDataVector<?>)obj.getReturnObject();
		getListTable().setDataVector(v);
	}
	
	protected SBTScrollPane getDetailScrollPane() {
		if(detailScrollPane == null) {
			detailScrollPane = getListTable().getTableView();
		}
		return detailScrollPane;
	}
	
	/**
	 * Created on demand so that initAllMsgs and getDetailScrollPane, whichever runs first, work on
	 * the same table.
	 */
	private AnnounceListTable getListTable() {
		if(listTable == null) {
			listTable = new AnnounceListTable();
		}
		return listTable;
	}
	
	public void doSplitAction(int action) {
	}

	@Override
	public ImageToolBarPanel getToolBarPanel() {
		// Created hidden on the first request and kept for later calls.
		if(toolbarPanel == null) {
			toolbarPanel = new AnnounceListToolBarPanel();
			toolbarPanel.setVisible(false);
		}
		return toolbarPanel;
	}

	@Override
	public void setToolBarProperty() {
	}

	@Override
	public void showContainer() {
	}
	
	@Override
	public void executeShortcutCommand(KeyEvent e) {
	}

	@Override
	public boolean canShow() {
		return true;
	}

	@Override
	public String getActionName() {
		return "公告列表";
	}
	
}

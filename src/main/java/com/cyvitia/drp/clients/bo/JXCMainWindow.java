/*
 * Main window of the inventory client. It builds on SBTMainWindow and hands most work to the
 * application-wide main panel, navigator and application functions. The main panel is fetched
 * again through JXCApplication on every call, and it is cast to JXCMainPanel wherever
 * panel-specific calls are made. initWindow starts product cache syncing after the base setup,
 * doWhileStartup loads shared data, and resetMainPanelAfterByUser reacts to a new login. Closing
 * the window runs a JXCMainWindowShutDownTask.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.ClientCacheAutoSyncManager;
import com.cyvitia.common.client.utils.IndexableScreen;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.SBTMainWindow;
import com.cyvitia.common.client.utils.SBTTopMainPanel;
import com.cyvitia.common.client.utils.WindowShutdownTask;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTNavigationer;
import com.cyvitia.common.component.SBTTabbedPane;
import com.cyvitia.drp.clients.bo.utils.ProductCacheAutoSyncTask;
import com.cyvitia.drp.clients.components.JXCMenuBar;

import java.util.Vector;

/**
 * 进销存软主界面类
 */
public class JXCMainWindow extends SBTMainWindow {
	
	/**
	 * Created lazily by getWindowAdapter and reused after that, so every caller gets the same
	 * adapter.
	 */
	private SBTFrame.SBTWindowAdapter windowAdapter;
	
	/** 序列化UID **/
	private static final long serialVersionUID = 20070123L;

	public JXCMainWindow() {
		this(0.95F, 0.9F);
	}
	
	protected JXCMainWindow(float px_, float py_){
		super(px_, py_);
		init();
	}

	private void init() {
	}

	/** 初始化窗口 **/
	public void initWindow() {
		super.initWindow();
		// Runs after the base initialisation and hands the shared product cache sync task to the
		// sync manager.
		ClientCacheAutoSyncManager.Instance.executeSyncTask(ProductCacheAutoSyncTask.Instance);
	}
	
	@Override
	public void maximizeWindow() {
		// OR-ing MAXIMIZED_BOTH into the current state maximises the frame and keeps any other
		// state bits that are already set.
		this.setExtendedState(this.getExtendedState() | JXCMainWindow.MAXIMIZED_BOTH);
	}

	@Override
	public final void resetMainPanelAfterByUser(Vector<String> userInfo) {
		// When the login switched the tenant application, the new application is started first.
		// The flag is then cleared so a later call does not start it again.
		if(LoginInfo.TheInstance.isTenantAppChanged) {
			JXCApplication.getTheInstance().runNewJXCApplication(LoginInfo.TheInstance.tenant_app);
			LoginInfo.TheInstance.isTenantAppChanged = false;
		}
		
		boolean isSim;
		// A non-null userInfo must hold at least one element, and its first element is read as a
		// boolean. Only a case-insensitive "true" gives true; anything else, including a null
		// element, gives false. The result is stored as text under the LoginUserVersionHandler
		// parameter.
		if(userInfo != null) {
			isSim = Boolean.parseBoolean(userInfo.get(0)); 
		} else {
			isSim = false;
		}
		LoginInfo.TheInstance.setParameter("LoginUserVersionHandler", Boolean.toString(isSim));
	}


	@Override
	public void setTitle(String title_) {
		super.setTitle(title_);
	}

	@Override
	public SBTTopMainPanel getMainPanel(){
		SBTTopMainPanel rtn_ = JXCApplication.getTheApplicationFunctions().getMainPanel(); 
		return rtn_;
	}

	@Override
	public void doLayout() {
		super.doLayout();
	}
	
	@Override
	public SBTNavigationer<IndexableScreen> getNavigationer() {
		return JXCNavigationer.getInstance();
	}

	@Override
	protected SBTFrame.SBTWindowAdapter getWindowAdapter() {
		if(this.windowAdapter == null) {
			windowAdapter = new SBTFrame.SBTWindowAdapter();
		}
		return this.windowAdapter;
	}

	@Override
	public IndexableScreen actionChangePanel(String screenName_) {
		SBTTopMainPanel mainPanel = getMainPanel();
		// The main panel must be a JXCMainPanel for this cast to succeed.
		return ((JXCMainPanel)mainPanel).actionChangePanel(screenName_);
	}
	
	@Override
	protected WindowShutdownTask getWindowShutDownTask() {
		return new JXCMainWindowShutDownTask(this);
	}
	
	@Override
	public final String getClientVersion() {
		return JXCApplication.getTheApplicationFunctions().getClientVersion();
	}

	@Override
	public final JXCMenuBar getTopMenuBar() {
		// Returns null when the current screen reports that it has no menu bar. Otherwise the
		// panel's menu bar must be a JXCMenuBar.
		if(!hasMenuBar()) {
			return null;
		} else {
			SBTTopMainPanel mainPanel = getMainPanel();
			JXCMenuBar menuBar_ = (JXCMenuBar)mainPanel.getMenuBar();
			return menuBar_;
		}
	}
	
	/**
	 * Defaults to true when there is no main panel or no current screen, so the menu bar is turned
	 * off only when a screen explicitly reports that it has none.
	 */
	private boolean hasMenuBar() {
		SBTTopMainPanel mainPanel = getMainPanel();
		if(mainPanel == null) {
			return true;
		}
		IndexableScreen myScreen_ = mainPanel.getScreen();
		if((myScreen_) == null) {
			return true;
		}
		
		if(!myScreen_.hasMenuBar()) {
			return false;
		}
		return true;
	}

	@Override
	public final void doWhileStartup() {
		JXCMainPanel theMainPanel = (JXCMainPanel)getMainPanel();
		theMainPanel.loadCommonData();
	}

	@Override
	public SBTTabbedPane makeNewTabbedPane() {
		return new JXCMainTabbedPane();
	}

	@Override
	public void reset() {
		super.reset();
		// After the base reset, the class cache of the tabbed pane settings is dropped as well.
		JXCMainTabbedPane.JXCMainTabbedPaneSetting.DUMMY.destoryClassCache();
	}

}

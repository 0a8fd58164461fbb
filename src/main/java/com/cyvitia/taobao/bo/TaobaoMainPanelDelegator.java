/*
 * Holds Taobao-side helpers for the main panel: a flag for whether the Taobao system is current, a
 * cached prompt showing an introduction link, the choice of default screen, and a test for whether
 * a screen belongs to the Taobao side. A separate task sets up the heartbeat page's graphics
 * environment at most once and registers it as the HTTP transmit listener.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.HttpComm;
import com.cyvitia.common.client.utils.IndexableScreen;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.SBTMainPagePane;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.TenantConstants;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.AsynchProcessPrompt;
import com.cyvitia.constants.TaobaoHeartBeatWebPageAutoLoading;
import com.cyvitia.taobao.ui.component.TBMainPagePane;
import com.cyvitia.taobao.ui.component.TaobaoMainNavigationPanel;
import com.cyvitia.taobao.ui.leadin.ImportNavContainer;
import com.cyvitia.taobao.utils.SBTTBapi;

public class TaobaoMainPanelDelegator {
	private boolean nowAtTaobaoSystem = false;
	private AsynchProcessPrompt introPrompt;

	public TaobaoMainPanelDelegator() {
		super();
		init();
	}

	private void init() {
	}

	public void doInEDT() {
	}

	private void runFXTasks() {
		Runnable FXTasksRunnable = new Runnable() {
			@Override
			public void run() {
				
				// The static isGraphicsEnvSet flag makes initGraphicsEnvironment run only on the
				// first pass, but the listener is registered again on every run.
				if (!TaobaoHeartBeatWebPageAutoLoading.isGraphicsEnvSet) {
					TaobaoHeartBeatWebPageAutoLoading.TaobaoHeatBeat
							.initGraphicsEnvironment();
					TaobaoHeartBeatWebPageAutoLoading.isGraphicsEnvSet = true;
				}
				HttpComm.setSystemHttpCommTransmitingListeners(TaobaoHeartBeatWebPageAutoLoading.instance);
			}
		};
		// run() is called directly, so the task executes on the caller's thread rather than a new
		// one.
		FXTasksRunnable.run();
	}

	public boolean isNowAtTaobaoSystem() {
		return nowAtTaobaoSystem;
	}

	public void setNowAtTaobaoSystem(boolean nowAtTaobaoSystem) {
		this.nowAtTaobaoSystem = nowAtTaobaoSystem;

	}

	public void introduce() {
		// The message is built on the first call only; later calls reshow the same prompt with the
		// host and tenant values read at that time.
		if (introPrompt == null) {
			StringBuilder url = new StringBuilder();
			// The message is HTML so the break tag splits the instruction from the link, which is
			// assembled from tenant host, tenant id, default servlet name and app id as query
			// parameters.
			url.append("<html>请复制以下网址,并将它发给介绍的客户：<br>http://");
			url.append(LoginInfo.TheInstance.getTenant_host());
			url.append("/aliape/introduce.jsp?tenant_id=");
			url.append(TenantConstants.getInstance().getTenant_id());
			url.append("&tenant_app=");
			url.append(SbtHttpComm.getDefaultServletName());
			url.append("&");
			url.append("app_key");
			url.append("=");
			url.append(SBTTBapi.appID);
			url.append("</html>");
			introPrompt = new AsynchProcessPrompt();
			introPrompt.setAutoClose(false);
			introPrompt.setMessage(url.toString());
		}
		introPrompt.setVisible(true);
	}

	public static IndexableScreen getDefaultScreen() {
		// When the navigation panel is set to show automatically it is the default screen;
		// otherwise the main page pane built around the import navigation container is used.
		if (TaobaoMainNavigationPanel.getTheInstance().isAutoShowNaigationPanel()){
			return TaobaoMainNavigationPanel.getTheInstance();
		}else{
			return TBMainPagePane.getTBMainPagePane(ImportNavContainer.getTheInstance());
		}
	}

	public boolean isTaobaoScreen(IndexableScreen screen) {
		// Only these two screen types count as Taobao screens; a null screen returns false because
		// instanceof is false for null.
		if (screen instanceof TBMainPagePane) {
			return true;
		}else if (screen instanceof TaobaoMainNavigationPanel) {
			return true;
		}else{
			return false;
		}
	}
	
	public SBTMainPagePane getMainPagePane(ToolBarContainer tbc){
		return TBMainPagePane.getTBMainPagePane(tbc);
	}
}

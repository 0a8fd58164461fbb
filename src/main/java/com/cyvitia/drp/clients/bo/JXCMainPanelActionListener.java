/*
 * Dispatches menu and toolbar commands from the main window. prepareAction compares the event's
 * action command against a fixed set of labels. A match calls the matching main panel method, a
 * singleton container or a static helper, and a few commands open a web page. Any command that
 * matches none of them goes to actionChangePanel as the name of a panel to switch to, and every
 * path returns false.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.HelpGuide.SBTGuideManager;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;

import java.awt.event.ActionEvent;

public class JXCMainPanelActionListener extends AsynActionListener {
	/**
	 * Target for most of the commands; set once in the constructor.
	 */
	protected final JXCMainPanel jxcMainPanel;

	public JXCMainPanelActionListener(JXCMainPanel jxcMainPanel_) {
		super();
		this.jxcMainPanel = jxcMainPanel_;
	}

	public boolean prepareAction(ActionEvent e) {
		// Each comparison calls equals on the constant, so a null command matches none of them and
		// ends up in actionChangePanel.
		String actionCommand_ = e.getActionCommand();
		if ("控制台信息".equals(actionCommand_))
		{
			jxcMainPanel.showConsole();
		}
		else if ("定价".equals(actionCommand_))
		{
			jxcMainPanel.actionShowPriceMgr();
		}
		else if ("历史版本信息".equals(actionCommand_))
		{
			jxcMainPanel.showVersionHistory();
		}
		else if ("关于".equals(actionCommand_))
		{
			jxcMainPanel.showAbout();
		}
		else if("数据下载".equals(actionCommand_))
		{
			DataDownloadTask downloadTask = DataDownloadTask.getDataDownloadTask();
			// The shared download task is started with the argument 1.
			downloadTask.download(1);
		}
		else if ("系统退出".equals(actionCommand_))
		{
			SBTUIManager.getTopContainer().destroy();
		}
		else if("盘点单导入".equals(actionCommand_))
		{
			// Import is a static call on JXCMainPanel, not a call on this listener's panel
			// instance.
			JXCMainPanel.actionImportData();
		}
		else if ("数据刷新".equals(actionCommand_))
		{
			// Data refresh is handled by the panel's screen factory, not by the panel itself.
			this.jxcMainPanel.getScreenFactory().actionDataRefresh();
		}
		else if ("使用助手".equals(actionCommand_))
		{
			jxcMainPanel.actionHelpFile();
		}
		else if ("演示文档".equals(actionCommand_))
		{
			jxcMainPanel.actionShowFile();
		}
		else if ("进存销分析总表".equals(actionCommand_))
		{
			jxcMainPanel.actionJxcReport();
		}
		else if ("切换用户".equals(actionCommand_))
		{
			jxcMainPanel.actionShiftUser();
		}else if ("更改密码".equals(actionCommand_)) {
			jxcMainPanel.actionChangePwd();
		} else if ("页面帮助".equals(actionCommand_))
		{
            jxcMainPanel.showScreenDescribe(true);
		}
		else if ("设为首页".equals(actionCommand_))
		{
			jxcMainPanel.setDefaultHomePage();
		}
		else if ("生成测试数据".equals(actionCommand_))
		{
			TestDataManagerContainer.getTheInstance().buildTestData();
		}
		else if ("删除测试数据".equals(actionCommand_))
		{
			TestDataManagerContainer.getTheInstance().deleteTestData();
		}
		else if ("立即升级".equals(actionCommand_))
		{
			SBTCtapi.upgrade();
		}else if ("刷新服务器缓存".equals(actionCommand_))
		{
			jxcMainPanel.refreshServerCache();
		}
		else if ("清除缓存".equals(actionCommand_))
		{
			jxcMainPanel.removeLocalCache();
		}
		else if ("站点设置".equals(actionCommand_))
		{
			jxcMainPanel.actionSetWebsite();
		}else if("10000001".equals(actionCommand_))
		{
			// The navigation panel's initial component status is cleared before the browser opens,
			// and the command text itself becomes a query parameter of the page address.
			JXCMainNavigationPanel.getTheInstance().setInitComponentStatus(false);
			GF.showWebPage("http://wpa.qq.com/msgrd?V=1&Uin="+actionCommand_+"&Site");
		}else if("新浪微博".equals(actionCommand_))
		{
			GF.showWebPage("http://weibo.com/samplevendor");
		}else if("腾讯微博".equals(actionCommand_))
		{
			GF.showWebPage("http://t.qq.com/samplevendor?preview");
		}else if("示例客服".equals(actionCommand_))
		{
			JXCMainNavigationPanel.getTheInstance().setInitComponentStatus(false);
			// As in the numeric case above, the command text is inserted into the address as its
			// user id parameter.
			GF.showWebPage("http://amos.im.alisoft.com/msg.aw?v=2&uid="+actionCommand_+"&site=cntaobao&s=2&charset=utf-8");
		}else if("下载帮助文档".equals(actionCommand_))
		{
			jxcMainPanel.actionWord();
		}else if("在线帮助".equals(actionCommand_))
		{
			// The guide manager is pointed at the same guide file that JXCMainPagePane uses for
			// its help tree before the help is started.
			SBTGuideManager.getInstance().setDocumentFilePath(JXCMainPagePane.GUIDEDOCUMENTFILE);
			SBTGuideManager.startInteliHelp();
		}
		
		else {
			jxcMainPanel.actionChangePanel(actionCommand_);
		}
		return false;
	}

}

/*
 * Top-level main panel of the desktop client: it puts a lazily built tabbed pane inside a textured
 * central panel and tracks which screen is current. Screens reach the tabs through
 * changeIndexableScreen, which adds and selects a tab and then shows the screen's description
 * popup. showIndexableScreen records the screen in last_screen and moves the navigator to it;
 * showLastIndexableScreen and actionChangePanel read last_screen back. The home screen is chosen
 * by a chain of login parameters that ends at the screen factory's entity page. Menu-bar setup
 * adds support buttons, back/forward buttons and a zoom box, and the remaining methods run menu
 * actions such as cache reset, dialogs and opening pages.
 */
package com.cyvitia.drp.clients.bo;

import com.pack.utils.cache.CacheFolder;
import com.pack.utils.cache.FilePersistCache;
import com.cyvitia.HelpGuide.ScreenGuide;
import com.cyvitia.HelpGuide.ScreenPromptPopup;
import com.cyvitia.common.client.utils.ActionCommand;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.Console;
import com.cyvitia.common.client.utils.Encryption;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.IndexableScreen;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTControlComponentContainer;
import com.cyvitia.common.client.utils.SBTMainPagePane;
import com.cyvitia.common.client.utils.SBTScreenFactory;
import com.cyvitia.common.client.utils.SBTTopContainer;
import com.cyvitia.common.client.utils.SBTTopMainPanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.ShortCutCreator;
import com.cyvitia.common.client.utils.StatusPanel;
import com.cyvitia.common.client.utils.TaskQueueWithProgressInfo;
import com.cyvitia.common.client.utils.TextureImagePanel;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.client.utils.newChangePwdWindow;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.component.SBTDialog;
import com.cyvitia.common.component.SBTHtmlEditorPane;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTNavigationer;
import com.cyvitia.common.component.SharedModelDocumentTreePanel;
import com.cyvitia.common.component.StatusCheckImageButton;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;
import com.cyvitia.drp.clients.components.JXCMenuBar;
import com.cyvitia.drp.clients.shiftuser.ShiftUserDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.jdom.Document;
import org.jdom.Element;

public class JXCMainPanel extends SBTTopMainPanel {

	/**
	 * Built on first call to getCentralPanel; initComponents places it in the CENTER of this
	 * panel, and it holds the tabbed pane.
	 */
	protected TextureImagePanel centerPanel;

	/**
	 * Created once by getMenuBarActionListener and shared by every support button made in
	 * makeStatusCheckInfoPanel.
	 */
	protected JXCMainPanelActionListener defaultActionListener;

	/**
	 * Created on first call to getTabbedPane; serializeTabbedPane does nothing while it is still
	 * null.
	 */
	private JXCMainTabbedPane tabbedPane;

	/**
	 * Static, so every caller of actionImportData shares one window; it is created on the first
	 * call and reused after that.
	 */
	private static ImportDataWindow importDataWindow = null;

	/**
	 * Written by showIndexableScreen and setCurrentScreen, and read by showLastIndexableScreen and
	 * by actionChangePanel as the fallback when a name does not resolve.
	 */
	private IndexableScreen last_screen;

	/**
	 * This class only stores and returns this flag and the one below through their accessors; no
	 * method here branches on either.
	 */
	private boolean shiftFromJXC = false;

	private boolean shiftFromTB = false;

	private SBTDialog aboutDialog;

	private static final long serialVersionUID = 20100506L;

	/**
	 * Default value returned by getPageDescribeFileName; showScreenDescribe expects a root element
	 * whose "screen" children carry a "value" attribute and description text.
	 */
	public static final String JXCDESCRIBE_DOCUMENT_FILE_NAME = "/com/cyvitia/drp/clients/help/screen_describe.xml";

	/**
	 * constructor
	 */
	protected JXCMainPanel() {
		super();
		// Only the layout is set here; children are added later, when initComponents runs.
		init();
	}

	private void init() {
		setLayout(new BorderLayout());
	}

	final public JXCMainTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			// The anonymous subclass restores the saved tabs in initComponents, which pairs with
			// serializeTabbedPane writing them for a login user.
			tabbedPane = new JXCMainTabbedPane() {
				private static final long serialVersionUID = 20110522L;

				protected void initComponents() {
					// 反序列化
					deserialization();
					setTabPlacement(SwingConstants.TOP);
					// Selects the restored tab again only when deserialization left one selected.
					if (getSelectedComponent() != null) {
						setSelectedComponent(getSelectedComponent());
					}
				}

			};
			tabbedPane.setName("jxcTabbedPane");
		}
		return tabbedPane;
	}

	@Override
	protected ShortCutCreator getShortCutCreator() {
		return ShortCutCreator.getTheInstance();
	}

	@Override
	public IndexableScreen getScreen() {
		// Every tab must be an IndexableScreen or this cast fails; a null selection is returned as
		// null.
		return (IndexableScreen) getTabbedPane().getSelectedComponent();
	}

	/**
	 * @return the last_screen
	 */
	public IndexableScreen getLast_screen() {
		return last_screen;
	}

	/**
	 * @param last_screen
	 *            the last_screen to set
	 */
	public void setLast_screen(IndexableScreen last_screen) {
		this.last_screen = last_screen;
	}

	protected String getHomePageParameter() {
		return getJXCHomePageParameter();
	}

	@Override
	public IndexableScreen getHomePageScreen() {
		// Resolution chain: stored home-page name, then the screen with that name, then
		// getDefaultScreen, which repeats the lookup with the JXC key and finally falls back to
		// actionEntityPage. In this class both keys come from getJXCHomePageParameter, so unless a
		// subclass overrides one of them, a stored name that does not resolve on the first lookup
		// also fails the second.
		String defaultHomePage = LoginInfo.TheInstance.getParameter(getHomePageParameter());
		if (!GF.isBlank(defaultHomePage)) {
			// 不为空，根据名称获取该页
			IndexableScreen screen = getScreenByName(defaultHomePage);
			if (screen != null) {
				return screen;
			}
		}
		return getDefaultScreen();
	} // getHomePageScreen()

	protected IndexableScreen getDefaultScreen() {
		return getJXCHomePageScreen();
	}

	/**
	 * 进销存的主页属性
	 */
	protected String getJXCHomePageParameter() {
		// Returns null here, and subclasses override it to supply the login-parameter key;
		// setDefaultHomePage writes under the same key through getHomePageParameter.
		return null;
	}

	/**
	 * getJXCHomePageScreen
	 * 
	 * @return IndexableScreen
	 */
	public IndexableScreen getJXCHomePageScreen() {
		String jxcHomePage = LoginInfo.TheInstance.getParameter(getJXCHomePageParameter());
		if (!GF.isBlank(jxcHomePage)) {
			// 不为空，根据名称获取该页
			IndexableScreen screen = getScreenByName(jxcHomePage);
			if (screen != null) {
				return screen;
			}
		}
		return getDefaultJXCScreen();
	} // getJXCHomePageScreen()

	protected IndexableScreen getDefaultJXCScreen() {
		return actionEntityPage();
	}

	public void showLastIndexableScreen() {
		// On the event thread the screen is shown directly. Otherwise invokeAndWait blocks the
		// caller until it has been shown, and any interruption or exception raised in run is
		// logged rather than rethrown.
		if (SwingUtilities.isEventDispatchThread()) {
			showIndexableScreen(getLast_screen());
		} else {
			Runnable r = new Runnable() {
				public void run() {
					showIndexableScreen(getLast_screen());
				}
			};

			try {
				// 不在EDT中，等待EDT执行完成
				SwingUtilities.invokeAndWait(r);
			} catch (Exception e) {
				GF.logMesg(e);
			}
		}
	}

	@Override
	public void showIndexableScreen(IndexableScreen theScreen) {
		// A null argument is replaced with the entity page, so this method never stores null in
		// last_screen.
		if (theScreen == null) {
			theScreen = actionEntityPage();
		}
		/*
		 * 由于每次改变主页面布局的时候，拿到的可能是新创建的对象，所以在此将此页面缓存之 用于showLastScreen（），刷新主页面时使用。
		 */
		last_screen = theScreen;
		// 设置当前页面的层次
		JXCNavigationer nav_ = (JXCNavigationer) SBTUIManager.getTopContainer().getNavigationer();
		// Moves the navigator to the screen and then points the screen guide at it; the screen
		// must also be a Container because of that cast.
		nav_.setCurrentStep(theScreen);
		ScreenGuide.instance.setScreen((Container) theScreen);

	}

	/**
	 * Synchronized so two switches cannot interleave. The navigator step is set only the first
	 * time, while it has none. The tab is then added and selected before changeCurrentScreen runs,
	 * because showScreenDescribe reads the selected tab through getScreen. The screen must not be
	 * null, since getHelpTreePanel is called on it.
	 */
	public synchronized void changeIndexableScreen(IndexableScreen theScreen_) {
		SBTTopContainer theWindow = SBTUIManager.getTopContainer();
		JXCNavigationer navigationer = (JXCNavigationer) theWindow.getNavigationer();
		if (navigationer.getCurrentStep() == null && theScreen_ != null) {
			navigationer.setCurrentStep(theScreen_);
		}
		layoutScreen(theScreen_, false);

		changeCurrentScreen(theScreen_);
		theWindow.showJMenu();
		/*
		 * 在此，可以更新htmlEditor的显示内容和 SharedModelDocumentTreePanel的弹出式页面。
		 */
		SharedModelDocumentTreePanel treePanel = theScreen_.getHelpTreePanel();
		System.out.println("调式信息：这JXCMainPanel.changeIndexableScreen()获得帮助信息");
		if (treePanel != null) {
			treePanel.setIndexableScreen(theScreen_);
		}
	}

	@Override
	protected void initComponents() {

		TextureImagePanel theCentralPanel_ = getCentralPanel();

		// The central panel brings the tabbed pane with it, so this one add places the whole
		// screen area.
		add(theCentralPanel_, BorderLayout.CENTER);
		SBTTopContainer theWindow = SBTUIManager.getTopContainer();

		theWindow.showJMenu();

	}

	protected void layoutScreen(IndexableScreen theScreen, boolean isTaobao) {
		// The screen is added before it is selected, because setSelectedComponent needs a
		// component that is already in the pane.
		JXCMainTabbedPane theTabbedPane = getTabbedPane();
		theTabbedPane.addIndexableScreen(theScreen);
		theTabbedPane.setSelectedComponent((JComponent) theScreen);
	}

	protected TextureImagePanel getCentralPanel() {
		if (centerPanel == null) {
			centerPanel = new TextureImagePanel() {
				private static final long serialVersionUID = 20110522L;

				protected void initComponents() {
					// Lays the tabbed pane out to fill the central panel; getTabbedPane creates it
					// here if it does not exist yet.
					JXCMainPanel.this.centerPanel.setLayout(new BorderLayout());
					JXCMainPanel.this.centerPanel.add(JXCMainPanel.this.getTabbedPane(), BorderLayout.CENTER);
				}
			};
		}
		return centerPanel;
	}

	private final void changeCurrentScreen(IndexableScreen theScreen_) {
		// Hides the previous screen's prompt before recording the new screen and showing its own
		// description.
		ScreenPromptPopup popup = ScreenPromptPopup.getTheInstance();
		popup.setVisible(false);
		setCurrentScreen(theScreen_);
		showScreenDescribe(false);
	}

	/**
	 * Parses the description resource on every call and pops up the trimmed text of the first
	 * "screen" element whose value equals the current screen name. It returns silently when the
	 * file name is blank, the document cannot be loaded or no tab is selected. For example, a
	 * current screen named S matches the element with value S, and that element's text is shown
	 * with alwaysShow passed through.
	 */
	public void showScreenDescribe(boolean alwaysShow) {
		String filePath = getPageDescribeFileName();
		if (GF.isBlank(filePath)) {
			return;
		}
		Document dom_ = GF.getDocumentFromResourceFile(filePath, JXCMainPanel.class);
		if (dom_ == null) {
			return;
		}
		IndexableScreen screen = getScreen();
		if (screen == null) {
			return;
		}
		String currentScreenName = screen.getScreenName();
		Element root = dom_.getRootElement();
		List<Element> child_list_ = root.getChildren("screen");
		Iterator<Element> it = child_list_.iterator();
		while (it.hasNext()) {
			Element e_ = it.next();
			String value_ = e_.getAttributeValue("value");
			// An element without a value attribute gives null, which never equals the name; break
			// keeps only the first match.
			if (currentScreenName.equals(value_)) {
				String describe_ = e_.getTextTrim();
				ScreenPromptPopup.popup(null, describe_, currentScreenName, alwaysShow);
				break;
			}
		}
	}

	/**
	 * Subclasses may override this to read another resource, or return a blank name so that
	 * showScreenDescribe does nothing.
	 */
	protected String getPageDescribeFileName() {
		return JXCDESCRIBE_DOCUMENT_FILE_NAME;
	}

	protected void setCurrentScreen(IndexableScreen theMainPanel_) {
		// Only records the screen; unlike showIndexableScreen it does not touch the navigator.
		last_screen = theMainPanel_;
	}

	/**
	 * Alt+Left and Alt+Right move the navigator back or forward one step and stop there. Every
	 * other key, or any key when there is no navigator, goes to the current content container if
	 * it implements ActionCommand.
	 */
	public void dispathShortCutEvent(KeyEvent ke) {
		SBTNavigationer<?> navigationer = SBTUIManager.getTopContainer().getNavigationer();
		if (navigationer != null) {
			if (ke.getKeyCode() == KeyEvent.VK_LEFT && ke.isAltDown()) {
				navigationer.back(1);
				return;
			}
			if (ke.getKeyCode() == KeyEvent.VK_RIGHT && ke.isAltDown()) {
				navigationer.forward(1);
				return;
			}
		}
		Container c = getCurrentContentContainer();
		if (c != null && (c instanceof ActionCommand)) {

			((ActionCommand) c).executeShortcutCommand(ke);

		}
	}

	public void actionHelpFile() {
		String url_ = "/MyOffice/documents/help.doc";
		FunctionWindow.openJspPage(url_);
	}

	public void actionShowFile() {
		String url_ = "";
		FunctionWindow.openJspPage(url_);
	}

	public void actionJxcReport() {
		String url = "/MyOffice/orders/JXCReport.jsp";
		FunctionWindow.openJspPage(url);
	}

	/**
	 * 重置所有的订货单界面中组件
	 */
	public void refreshOrderContainerComponents() {
		// Refreshes the shared combo boxes in the header of each order-type container singleton,
		// so they pick up reloaded cache data.
		NewPurchaseContainer.getTheInstance().getHeaderPanel().refreshPublicComboBox();
		NewOrderShowContainer.getTheInstance().getHeaderPanel().refreshPublicComboBox();
		NewSalesContainer.getTheInstance().getHeaderPanel().refreshPublicComboBox();
		NewAdjustContainer.getTheInstance().getHeaderPanel().refreshPublicComboBox();
		NewAttemperContainer.getTheInstance().getHeaderPanel().refreshPublicComboBox();
		SalesReturnContainer.getTheInstance().getHeaderPanel().refreshPublicComboBox();
		NewRemoveContainer.getTheInstance().getHeaderPanel().refreshPublicComboBox();
	}

	/**
	 * 清除用户所有的业务数据
	 */
	public void clearCacheData() {
		try {
			// The superclass clears first so the refresh below reads the emptied cache; any
			// exception is logged, and an exception in the superclass also skips the refresh.
			super.clearCacheData();
			refreshOrderContainerComponents();
		} catch (Exception e) {
			GF.logMesg(e);
		}
	}

	/**
	 * 需要重置订货单中商品综合、用户、商品、仓库等缓存，以及重置界面中仓库、商品、用户
	 * 
	 */
	public void resetCacheData() {
		try {
			// Same order as clearCacheData: reset the caches, then refresh the order headers.
			super.resetCacheData();
			refreshOrderContainerComponents();
		} catch (Exception e) {
			GF.logMesg(e);
		}
	}

	@Override
	protected TaskQueueWithProgressInfo getDownloadTask() {
		return DataDownloadTask.getDataDownloadTask();
	}

	/**
	 * actionImportData
	 */
	public static void actionImportData() {
		if (importDataWindow == null) {
			importDataWindow = new ImportDataWindow();
		}
		importDataWindow.show();
	} // actionImportData()

	public void actionSetWebsite() {
		WebSiteManageContainer.getTheInstance().setVisible(true);
	}

	public void setDefaultHomePage() {
		// After confirmation, stores the selected screen's name under the home-page key, so
		// getHomePageScreen opens that screen on a later call.
		IndexableScreen screen = getScreen();
		String screenName = screen.getScreenName();
		if (JOptionPane.showConfirmDialog(this, "是否将 ‘" + screenName + "’ 设为首页?", "提示", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			return;
		}
		LoginInfo.TheInstance.setParameter(this.getHomePageParameter(), screenName);
	}

	/**
	 * actionEntityPage
	 * 
	 * @return JXCMainNavigationPanel
	 */
	final protected synchronized JXCMainNavigationPanel actionEntityPage() {
		// Synchronized and final; the factory returns a getter whose getScreen(null) must yield a
		// JXCMainNavigationPanel, or the cast fails.
		JXCScreenFactory screenFactory_ = getScreenFactory();
		SBTScreenFactory.GetScreentable gst_ = screenFactory_.actionEntityPage();
		return (JXCMainNavigationPanel) gst_.getScreen(null);
	} // actionEntityPage

	/**
	 * actionShiftUser方法用于切换用户
	 */

	public void actionShiftUser() {
		ShiftUserDialog dialog = ShiftUserDialog.getShiftUserDialog();
		dialog.setTitle("切换用户");
		dialog.setVisible(true);
	}

	public void actionChangePwd() {
		newChangePwdWindow window = newChangePwdWindow.findChangePwdWindow();
		window.setVisible(true);
	}

	public void refreshServerCache() {
		if (JOptionPane.showConfirmDialog(this, "是否要刷新服务端缓存?", "提示", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			// Sends a server query by numeric code; only a message exactly equal to the success
			// text is shown as info, and every other message is shown as an error.
			CSTObject obj = SbtHttpComm.getQueryResult(Integer.toString(18065));
			String message = obj.getMessage();
			if ("刷新成功".equals(message)) {
				FunctionWindow.displayInfoMesg(message);
			} else {
				FunctionWindow.displayErrorMesg(message);
			}

		}
	}

	public void removeLocalCache() {
		if (JOptionPane.showConfirmDialog(this, "清除缓存后需要重启系统，是否要清除本机缓存?", "提示", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			// Clears through the top container's main panel and then ends the JVM at once with
			// status 0, which is why the prompt asks for a restart.
			SBTUIManager.getTopContainer().getMainPanel().clearCacheData();
			System.exit(0);
		}
	}

	protected JMenuBar getJMenuBar() {

		return SBTUIManager.getTopContainer().getTopMenuBar();
	}

	public JXCScreenFactory getScreenFactory() {
		return JXCScreenFactoryImpl.getJXCScreenFactoryInstance();
	}

	public final IndexableScreen actionChangePanel(String screenName_) {
		// Falls back to last_screen, and showIndexableScreen falls back again to the entity page.
		// If both are null, the entity page is shown but this method still returns null.
		IndexableScreen screen = getScreenByName(screenName_);
		if (screen == null) {
			screen = getLast_screen();
		}
		showIndexableScreen(screen);
		return screen;
	}

	public void showVersionHistory() {
		InputStream input = null;
		OutputStream output = null;
		try {
			String helpFileName = "/com/cyvitia/drp/clients/help/version.html";
			// getResourceAsStream returns null for a missing resource; the first read then throws,
			// and the catch below only prints it.
			input = new BufferedInputStream(getClass().getResourceAsStream(helpFileName));
			byte[] buffer = new byte[1024];
			String outputPath = FilePersistCache.getCacheRootFolderPath() + "\\" + "version.html";
			output = new BufferedOutputStream(new FileOutputStream(outputPath));
			int size = 0;
			// Copies the resource in 1024-byte chunks until read returns -1, then flushes before
			// the file is opened.
			while ((size = input.read(buffer)) != -1) {
				output.write(buffer, 0, size);
			}
			output.flush();
			GF.showFile(outputPath);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each stream is closed in its own try, so a failure closing the input does not stop
			// the output from being closed.
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void actionWord() {
		String url = null;
		// Does nothing when no application functions are registered; otherwise a web page is
		// chosen by checking the application name's suffix.
		if (JXCApplication.getTheApplicationFunctions() != null) {
			String application_name_ = JXCApplication.getTheApplicationFunctions().getApplicationName();
			url = "http://bangpai.taobao.com/group/discussion/14490667-11819204.htm";
			if (application_name_.endsWith("数宝进销存（鞋服行业）.连锁版"))
				url = "http://bangpai.taobao.com/group/discussion/14490667-11819204.htm";
			else if (application_name_.endsWith("淘宝进销存（快速版)"))
				url = "http://bangpai.taobao.com/group/discussion/14490667-11819204.htm";
			else if (application_name_.endsWith("数宝进销存.连锁版"))
				url = "http://bangpai.taobao.com/group/discussion/14490667-11819204.htm";
			else if (application_name_.endsWith("淘宝版进销存"))
				url = "http://bangpai.taobao.com/group/discussion/14490667-11819204.htm";
			else if (application_name_.endsWith("网店掌柜基础版(鞋服行业）"))
				url = "http://bangpai.taobao.com/group/discussion/14490667-11819204.htm";
			else if (application_name_.endsWith("网店掌柜基础版"))
				url = "http://bangpai.taobao.com/group/discussion/14490667-11819204.htm";
			else if (application_name_.endsWith("数宝网店掌柜（鞋服行业）标准版"))
				url = "http://bangpai.taobao.com/group/discussion/14490667-11819204.htm";
			GF.showWebPage(url);
		}
	}

	public void showAbout() {
		// The dialog is built once; because of HIDE_ON_CLOSE, later calls only recenter and show
		// the same instance.
		if (aboutDialog == null) {
			aboutDialog = new SBTDialog() {
				private static final long serialVersionUID = 20110523L;

				protected void initComponents() {

				}
			};
			ApplicationFunctions theAF = JXCApplication.getTheApplicationFunctions();
			aboutDialog.setTitle("关于" + theAF.getApplicationName());
			Container c = aboutDialog.getContentPane();
			SBTHtmlEditorPane editor = new SBTHtmlEditorPane();
			editor.setText("<html><body>&nbsp&nbsp&nbsp&nbsp&nbsp申明：本产品采用了美国Oracle公司的JAVA技术，以及示例软件公司的智能持久客户端技术。" + "<br><br>" + "</body></html>");
			JPanel thePanel = new JPanel();
			thePanel.setLayout(new BorderLayout());
			thePanel.add(editor, BorderLayout.CENTER);
			thePanel.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 4));
			JPanel theBtnPanel = new JPanel();
			theBtnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
			SBTImageButton btn = new SBTImageButton("确定");
			btn.addActionListener(new AsynActionListener() {
				@Override
				public boolean prepareAction(ActionEvent e) {
					// The OK button just hides the dialog, so the next showAbout reuses it.
					aboutDialog.setVisible(false);
					return false;
				}
			});

			theBtnPanel.add(btn);
			thePanel.add(theBtnPanel, BorderLayout.SOUTH);
			c.add(SBTUIManager.getDefaultContentShapedPanel(thePanel));
			aboutDialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
			// The preferred size is set before pack so that pack produces a 400 by 250 dialog.
			aboutDialog.setPreferredSize(new Dimension(400, 250));
			aboutDialog.pack();
		}
		// Centered again on every call, since the screen position may have changed since the
		// dialog was built.
		Point p = SBTUIManager.getScreenCenterLocation(aboutDialog);
		aboutDialog.setLocation(p);
		aboutDialog.setVisible(true);
	}

	public void showConsole() {
		try {
			// Opens the console output file in a text editor through the system command shell; a
			// launch failure is logged.
			Runtime.getRuntime().exec("cmd /c notepad " + Console.consoleOutputFile);
		} catch (Exception e) {
			GF.logMesg(e);
		}
	}

	public void actionShowPriceMgr() {
		// Joins user and password with an underscore, encrypts the result with an Encryption keyed
		// by the page name, and passes it as the page's query parameter; the cursor shows busy
		// while the page opens.
		String para = LoginInfo.TheInstance.user + "_" + LoginInfo.TheInstance.pwd;
		Encryption encryption = new Encryption("Price_manager.jsp");
		para = encryption.encrypt(para);
		String url = "/MyOffice/ControlPanel/Price_manager.jsp?para=" + para;
		FunctionWindow.setBusyCursor();
		FunctionWindow.openJspPage(url);
		FunctionWindow.setDefaultCursor();
	}

	/** loadCommonData */
	public final void loadCommonData() {
		// Starts the data download only when the tenant's root cache folder is new, so an existing
		// cache is not downloaded again.
		CacheFolder rootCacheFolder_ = FilePersistCache.getTenantAppRootCacheFolder();
		boolean isRootCacheFolderNew_ = rootCacheFolder_.isNew();
		if (isRootCacheFolderNew_) {
			DataDownloadTask downloadTask = DataDownloadTask.getDataDownloadTask();
			downloadTask.download(0);
		}
	}

	@Override
	public boolean isEditable() {
		// The current content container decides editability when it is an
		// SBTControlComponentContainer; otherwise the superclass rule applies.
		Container contentContainer = getCurrentContentContainer();
		if (contentContainer instanceof SBTControlComponentContainer) {
			return ((SBTControlComponentContainer) contentContainer).isEditable();
		}
		return super.isEditable();
	}

	protected Container getCurrentContentContainer() {

		// A main page pane is unwrapped to its target container. A null screen fails the
		// instanceof test and is returned as null, which both callers tolerate.
		IndexableScreen screen = getScreen();
		if (screen instanceof SBTMainPagePane) {
			SBTMainPagePane mainPane = (SBTMainPagePane) screen;
			return (Container) mainPane.getTargetContainer();
		} else {
			return (Container) screen;
		}

	}

	protected void initMenuBarProperty_2(JXCMenuBar jxcMenuBar) {
		// Order matters: the support panel comes first, then glue pushes the navigation buttons to
		// the right edge, and the zoom box is attached last.
		setOnLineBtn(jxcMenuBar);
		setNavigationBtn(jxcMenuBar);
		JXCInternalFrameZoomBox.getInstance().setZoomBoxPanel(jxcMenuBar);
	}

	@Override
	protected StatusPanel createNewStatusPanel() {
		return new StatusPanel();
	}

	final protected void initMenuBarProperty(JMenuBar menuBar_) {

		// The cast relies on the menu bar being of the type returned by getMenuBarType; the items
		// are initialized before createMenu builds the menus from them.
		JXCMenuBar jxcMenuBar = (JXCMenuBar) menuBar_;
		if (jxcMenuBar != null) {
			jxcMenuBar.initMenuItems();
			jxcMenuBar.createMenu();
			initMenuBarProperty_2(jxcMenuBar);
		}
	}

	public Class<? extends JMenuBar> getMenuBarType() {
		return JXCMenuBar.class;
	}

	protected void setNavigationBtn(JMenuBar menu) {
		menu.add(Box.createGlue());
		// The boolean is true for the backward button and false for the forward one.
		menu.add(new JXCNavitagionButton("/com/cyvitia/common/images/backward.png", true));
		menu.add(new JXCNavitagionButton("/com/cyvitia/common/images/forward.png", false));
	}

	protected void setOnLineBtn(JMenuBar menu) {
		// Each button's action command equals its text, which lets the single shared menu-bar
		// listener tell the four buttons apart.
		SBTClientPanel panel = new SBTClientPanel();// 新建panel加入在线支持，
		panel.setBackground(new Color(188, 212, 248));
		FlowLayout f = new FlowLayout();
		f.setAlignment(FlowLayout.RIGHT);
		f.setHgap(2);
		panel.setLayout(f);
		SBTLabel sbtLabel = new SBTLabel("在线支持:");
		sbtLabel.setForeground(Color.red);
		panel.add(sbtLabel);

		StatusCheckImageButton buttonQQ = makeStatusCheckInfoPanel("10000001", 1);

		buttonQQ.setActionCommand("10000001");
		panel.add(buttonQQ);

		StatusCheckImageButton buttonWW = makeStatusCheckInfoPanel("demo_support", 2);

		buttonWW.setActionCommand("demo_support");
		panel.add(buttonWW);
		panel.add(new SBTLabel("    "));
		panel.add(new SBTLabel("微博:"));
		StatusCheckImageButton tentBut = makeStatusCheckInfoPanel("腾讯微博", 3);
		tentBut.setActionCommand("腾讯微博");
		StatusCheckImageButton xinLangBut = makeStatusCheckInfoPanel("新浪微博", 4);
		xinLangBut.setActionCommand("新浪微博");
		panel.add(tentBut);
		panel.add(xinLangBut);
		menu.add(panel);
	}

	/**
	 * The index picks tooltip and icons. Indexes 1 and 2 add a prefix to the tooltip and use
	 * separate online/offline icons; 3 and 4 use the same bundled image for both states. Any other
	 * index leaves both icons null, and the index is also passed to ping.
	 */
	private StatusCheckImageButton makeStatusCheckInfoPanel(String text, int i) {
		StatusCheckImageButton infoBtn = new StatusCheckImageButton(text);

		ImageIcon onLineIcon = null;
		ImageIcon offLineIcon = null;
		if (i == 1) {
			infoBtn.setToolTipText("QQ" + text);
			onLineIcon = JXCMainNavigationPanel.QQ_Icon;
			offLineIcon = JXCMainNavigationPanel.QQOffLine_Icon;
		} else if (i == 2) {
			infoBtn.setToolTipText("旺旺" + text);
			onLineIcon = JXCMainNavigationPanel.WW_Icon;
			offLineIcon = JXCMainNavigationPanel.WWOffLine_Icon;
		} else if (i == 3) {
			infoBtn.setToolTipText(text);
			ImageIcon ico = new ImageIcon(JXCMainNavigationPanel.class.getResource("/com/cyvitia/common/images/newUI/firstpage/TTwei.png"));
			onLineIcon = ico;
			offLineIcon = ico;
		} else if (i == 4) {
			infoBtn.setToolTipText(text);
			ImageIcon ico = new ImageIcon(JXCMainNavigationPanel.class.getResource("/com/cyvitia/common/images/newUI/firstpage/XinWei.png"));
			onLineIcon = ico;
			offLineIcon = ico;
		}
		infoBtn.ping(onLineIcon, offLineIcon, i);
		infoBtn.addActionListener(getMenuBarActionListener());
		return infoBtn;
	}

	public void serializeTabbedPane(int loginUser_id) {
		// Saves only a pane that was actually created, keyed by the login user id; the pane's
		// initComponents restores it.
		if (tabbedPane != null) {
			tabbedPane.serialization(loginUser_id);
		}
	}

	public SBTMainPagePane getMainPagePane(ToolBarContainer tbc) {
		return JXCMainPagePane.getJXCMainPagePane(tbc);
	}

	@Override
	public SBTMainPagePane getMainPagePane(DyDataContainer<?> container) {
		return JXCMainPagePane.getJXCMainPagePane(container);
	}

	@Override
	protected JXCMainPanelActionListener getMenuBarActionListener() {
		// Created once and reused, so every menu-bar button shares one listener bound to this
		// panel.
		if (defaultActionListener == null) {
			defaultActionListener = new JXCMainPanelActionListener(this);
		}
		return defaultActionListener;
	}

	/**
	 * 是否从进销存切换
	 * 
	 * @return the shiftFromJXC
	 */
	public boolean isShiftFromJXC() {
		return shiftFromJXC;
	}

	/**
	 * @param shiftFromJXC
	 *            the shiftFromJXC to set
	 */
	public void setShiftFromJXC(boolean shiftFromJXC) {
		this.shiftFromJXC = shiftFromJXC;
	}

	/**
	 * @return the shiftFromTB
	 */
	public boolean isShiftFromTB() {
		return shiftFromTB;
	}

	/**
	 * @param shiftFromTB
	 *            the shiftFromTB to set
	 */
	public void setShiftFromTB(boolean shiftFromTB) {
		this.shiftFromTB = shiftFromTB;
	}

	/**
	 * Created during class initialization; because the constructor is protected, this is the only
	 * instance built here, though subclasses can still create their own.
	 */
	public final static JXCMainPanel INSTANCE = new JXCMainPanel();
}

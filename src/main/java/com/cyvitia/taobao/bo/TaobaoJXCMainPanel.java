/*
 * Main panel singleton that switches between the inherited screens and Taobao screens. A
 * TaobaoMainPanelDelegator decides which screens count as Taobao screens. setCurrentScreen does
 * not pass Taobao screens to the parent. Instead it stores them in the static LAST_TB_SCREEN and
 * sets the delegator's flag, and getScreen reads that field back while the flag is on. The
 * describe file, main page pane and home page overrides all test getScreen, so they follow the
 * most recent setCurrentScreen call. The menu listener handles binding, update, store-removal and
 * introduce commands itself, and it hands Taobao menu items to the top container.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.IndexableScreen;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTMainPagePane;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.ShortCutCreator;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.drp.clients.bo.JXCMainPanel;
import com.cyvitia.drp.clients.bo.JXCMainPanelActionListener;
import com.cyvitia.drp.clients.bo.JXCScreenFactory;
import com.cyvitia.drp.clients.bo.JXCScreenFactoryImpl;
import com.cyvitia.taobao.utils.TBShortCutCreator;
import com.cyvitia.taobao.utils.TaobaoStoreMenuBar;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JMenuBar;

/**
 * 淘宝用户主界面.增加淘宝相关操作功能.
 * 
 */
public class TaobaoJXCMainPanel extends JXCMainPanel {
    /**
     * TaobaoJXC的描述文件名.
     */
    public static final String DESCRIBE_DOCUMENT_FILE_NAME = "/com/cyvitia/taobao/guide/screen_describe.xml";

    /**
     * 单例模式，持有自己类的唯一实例.
     */
    public static final TaobaoJXCMainPanel INSTANCE = new TaobaoJXCMainPanel();

    /**
     * Holds the "currently in Taobao system" flag used by setCurrentScreen and getScreen. It also
     * classifies screens and builds the Taobao main page pane.
     */
    private TaobaoMainPanelDelegator delegator = new TaobaoMainPanelDelegator();

    /**
     * 导航按钮面板.
     */
    private HeadNavigationPanel headNavigationPanel;
    /**
     * TB菜单.
     */
    private TaobaoStoreMenuBar taobaoStoreMenuBar;
    /**
     * 淘宝系统的主页参数.
     */
    public static final String TB_HOMEPAGE_PARAM = "TBHomePage";

    private static final long serialVersionUID = 20080602L;

    /**
     * 由于此类使用单例模式,外部是不能生成此类实例的,因此设置为受保护的.
     */
    protected TaobaoJXCMainPanel() {
        // Nothing to do;
    }

    protected void initComponents() {
        super.initComponents();
        // This runs after the parent has built its components, so the delegator's work happens on
        // a fully initialised panel.
        delegator.doInEDT();
    }

    /**
     * 淘宝的主面板不需要初始化操作.
     */
    protected RunnableOnce createDataPreparationTask() {
        // Returns no preparation task, so this panel supplies nothing for the parent to run before
        // showing data.
        return null;
    }

    /**
     * 向界面上添加淘宝库存管理Tab.
     */
    public void addTaobaoStoreMenuBar() {
        TaobaoStoreMenuBar tbStoreMenuBar = getTaobaoStoreMenuBar();

        // Guards against a second call adding the same menu bar again, because the bar is a shared
        // instance.
        if (isAncestorOf(tbStoreMenuBar)) {
            return;
        }
        // The buttons are laid out before the bar is wrapped and placed in the NORTH region.
        tbStoreMenuBar.layoutButtons();

        SBTSimplePanel menuBarPanel = new SBTSimplePanel();

        menuBarPanel.setLayout(new BorderLayout());
        menuBarPanel.add(tbStoreMenuBar, BorderLayout.CENTER);
        add(SBTUIManager.getSysSetTitleShapedPanel(menuBarPanel), BorderLayout.NORTH);
    }

    /**
     * 取得淘宝库存管理.
     * 
     * @return
     */
    public TaobaoStoreMenuBar getTaobaoStoreMenuBar() {

        // Fetched lazily from the menu bar's own shared instance and cached in this field.
        if (taobaoStoreMenuBar == null) {
            taobaoStoreMenuBar = TaobaoStoreMenuBar.getTheInstance();
        }
        return taobaoStoreMenuBar;
    }

    /**
     * 通过重载父类方法hook住父类类型.
     */
    protected ShortCutCreator getShortCutCreator() {
        return TBShortCutCreator.getTheInstance();
    }

    /**
     * 重载说明文档取得操作. 淘宝画面时返回淘宝的说明文档.
     * 
     * @see #DESCRIBE_DOCUMENT_FILE_NAME
     */
    protected String getPageDescribeFileName() {

        if (delegator.isTaobaoScreen(getScreen())) {
            return DESCRIBE_DOCUMENT_FILE_NAME;
        }
        else {
            return super.getPageDescribeFileName();
        }
    }
    
    /**
     * <p>重载父类方法.</p>
     * <p>需要在淘宝管理界面屏幕上显示时，会使用特殊显示Panel来显示.</p>
     */
    public SBTMainPagePane getMainPagePane(ToolBarContainer tbc) {
        if (delegator.isTaobaoScreen(getScreen())) {

            return delegator.getMainPagePane(tbc);
        }
        else {
            return super.getMainPagePane(tbc);
        }
    }

    /**
     * 取得淘宝商城界面上的一些导航按钮面板.
     */
    public HeadNavigationPanel getHeadNavigationPanel() {

        if (this.headNavigationPanel == null) {
            this.headNavigationPanel = new HeadNavigationPanel();
        }
        return headNavigationPanel;
    }

    /**
     * 取得菜单类别.
     */
    public Class<? extends JMenuBar> getMenuBarType() {
        return TaobaoSimMenuBar.class;
    }

    /**
     * 重载父类方法,在淘宝系统下,取得一些特殊的首页参数.
     */
    protected String getHomePageParameter() {
        if (delegator.isTaobaoScreen(getScreen())) {
            return TB_HOMEPAGE_PARAM;
        }
        else {
            return super.getHomePageParameter();
        }
    }

    /**
     * Static and public, and TaobaoJXCRetailMainPanel reads and writes it too. Whichever panel
     * last received a Taobao screen decides what both return from getScreen.
     */
    public static IndexableScreen LAST_TB_SCREEN;

    /**
     * 重设主面板的显示画面.
     */
    protected void setCurrentScreen(IndexableScreen theScreen_) {
        if (delegator.isTaobaoScreen(theScreen_)) {

            // The Taobao screen never reaches super.setCurrentScreen, so the parent keeps its last
            // non-Taobao screen for the moment the flag is cleared again.
            LAST_TB_SCREEN = theScreen_;
            delegator.setNowAtTaobaoSystem(true);
        }
        else {
            super.setCurrentScreen(theScreen_);
            delegator.setNowAtTaobaoSystem(false);
        }
    }

    public IndexableScreen getScreen() {

        // While the flag is on, this returns the shared static screen instead of the parent's. It
        // can be null if the flag was set by a different panel's path before any screen was stored
        // here.
        if (delegator.isNowAtTaobaoSystem()) {
            return LAST_TB_SCREEN;
        }
        else {
            return super.getScreen();
        }
    }

    /**
     * 绑定用户.
     */
    private void bindTo() {
        BinderWindow.getTheInstance().setVisible(true);
    }

    /**
     * 版本升级.
     */
    private void updateTo() {
        UpdateWindow.getTheInstance().setVisible(true);
    }

    /**
     * 删除绑定的网店.
     */
    private void unBinTo() {
        UnBinderWindow.getTheInstance().setVisible(true);
    }

    /**
     * 取得JXC界面工厂.
     */
    public JXCScreenFactory getScreenFactory() {
        return JXCScreenFactoryImpl.getJXCScreenFactoryInstance();
    }

    public JXCMainPanelActionListener getMenuBarActionListener() {
        // The listener is built once and cached in the inherited field, so later calls return the
        // same anonymous instance.
        if (defaultActionListener == null) {

            defaultActionListener = new JXCMainPanelActionListener(this) {
                public boolean prepareAction(ActionEvent e) {
                    boolean rtn = false;
                    String actionCommand_ = e.getActionCommand();
                    // The bind, delete-store, upgrade and introduce commands open their windows or
                    // actions directly and leave rtn as false. Only the fallback to
                    // super.prepareAction can make this method return true.
                    if ("用户绑定".equals(actionCommand_)) {

                        bindTo();
                    }
                    else if ("删除网店".equals(actionCommand_)) {

                        unBinTo();
                    }
                    else if ("版本升级".equals(actionCommand_)) {

                        updateTo();
                    }
                    else if ("介绍客户".equals(actionCommand_)) {
                        delegator.introduce();
                    }
                    else {

                        if ("进入实体店".equals(actionCommand_)) {

                            // "进入实体店" is deliberately left unhandled and returns false without
                            // reaching the parent listener.
                            return false;
                        }
                        else if (TaobaoMenuBar.menuItemSet.contains(actionCommand_)) {
                            // Commands listed in TaobaoMenuBar.menuItemSet switch the top
                            // container's panel by the command text itself. The method then
                            // returns false.
                            SBTUIManager.getTopContainer().actionChangePanel(actionCommand_);
                        }
                        else {
                            rtn = super.prepareAction(e);
                        }
                    }
                    return rtn;
                }
            };

        }
        
        return defaultActionListener;
    }
}

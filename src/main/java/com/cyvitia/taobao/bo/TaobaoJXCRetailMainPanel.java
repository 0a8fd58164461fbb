/*
 * Retail main panel singleton with Taobao screens layered on top. It uses the same
 * TaobaoMainPanelDelegator scheme as TaobaoJXCMainPanel and shares its static LAST_TB_SCREEN:
 * setCurrentScreen keeps Taobao screens out of the parent, and getScreen returns the stored one
 * while the delegator flag is on. Screen changes to a TBMainPagePane highlight the matching head
 * navigation button. The menu bar type depends on simple-system mode and on whether the panel was
 * reached from the JXC side. shiftToJXC moves the top retail panel back to the last JXC screen.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.IndexableScreen;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTMainPagePane;
import com.cyvitia.common.client.utils.SBTTopContainer;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.ShortCutCreator;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.drp.clients.bo.JXCMainNavigationPanel;
import com.cyvitia.drp.clients.bo.JXCMainPanelActionListener;
import com.cyvitia.drp.clients.rtl.RetailMainPanel;
import com.cyvitia.taobao.ui.component.TBMainPagePane;
import com.cyvitia.taobao.utils.TBShortCutCreator;

import java.awt.event.ActionEvent;

import javax.swing.JMenuBar;

/**
 * 淘宝零售主面板. 继承零售主面板,在其基础上添加了淘宝业务的功能.
 * 
 */
public class TaobaoJXCRetailMainPanel extends RetailMainPanel {

    public static final TaobaoJXCRetailMainPanel INSTANCE = new TaobaoJXCRetailMainPanel();

    /**
     * 由于此类使用单例模式,外部是不能生成此类实例的,因此设置为包内可见.
     */
    TaobaoJXCRetailMainPanel() {
        // Nothing to do;
    }

    protected void initComponents() {
        super.initComponents();

        // Called after the parent has built its components, as in TaobaoJXCMainPanel.
        delegator.doInEDT();
    }

    protected TaobaoMainPanelDelegator delegator = new TaobaoMainPanelDelegator();

    /**
     * 重载说明文档取得操作. 淘宝画面时返回淘宝的说明文档.
     */
    protected String getPageDescribeFileName() {

        if (delegator.isTaobaoScreen(getScreen())) {
            // Same resource path as TaobaoJXCMainPanel.DESCRIBE_DOCUMENT_FILE_NAME, written out as
            // a literal.
            return "/com/cyvitia/taobao/guide/screen_describe.xml";
        }
        else {
            return super.getPageDescribeFileName();
        }
    }

    public synchronized void changeIndexableScreen(IndexableScreen theScreen_) {
        // The parent performs the switch first. Only afterwards is the top screen's name used to
        // select the matching head navigation button.
        super.changeIndexableScreen(theScreen_);
        // JXCScreen（淘宝类型）的屏幕的跳转，高亮对应的导航按钮.
        if (theScreen_ instanceof TBMainPagePane) {
            String topIndexScreenName = getTopScreen(theScreen_).getScreenName();
            getHeadNavigationPanel().setButtonSelected(topIndexScreenName);
        }
    }

    private HeadNavigationPanel headNavigationPanel;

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
     * 重载父类方法.
     * <p>
     * 需要在淘宝管理界面屏幕上显示时，会使用特殊显示Panel来显示.
     * </p>
     * 
     * @see TBMainPagePane
     */
    public SBTMainPagePane getMainPagePane(ToolBarContainer tbc) {
        // Taobao screens get the delegator's pane; any other screen gets the parent's pane.
        if (delegator.isTaobaoScreen(getScreen())) {

            return delegator.getMainPagePane(tbc);
        }
        else {
            return super.getMainPagePane(tbc);
        }
    }

    /**
     * 取得菜单类别.
     */
    public Class<? extends JMenuBar> getMenuBarType() {

        Class<? extends JMenuBar> rtn;
        // Three outcomes: simple system reached from JXC gives TaobaoMenuBar; simple system
        // otherwise gives TaobaoRtlSimMenuBar; a non-simple system always gives TaobaoRtlMenuBar.
        if (SBTCtapi.isSimpleSystem()) {

            if (isShiftFromJXC()) {
                rtn = TaobaoMenuBar.class;
            }
            else {
                rtn = TaobaoRtlSimMenuBar.class;

            }
        }
        else {
            rtn = TaobaoRtlMenuBar.class;

        }
        return rtn;
    }

    /**
     * 重载父类方法,在淘宝系统下,取得一些特殊的首页参数.
     */
    protected String getHomePageParameter() {
        if (delegator.isTaobaoScreen(getScreen())) {
            return TaobaoJXCMainPanel.TB_HOMEPAGE_PARAM;
        }
        else {
            return super.getHomePageParameter();
        }
    }

    /**
     * 重设主面板的显示画面.
     */
    protected void setCurrentScreen(IndexableScreen theScreen_) {
        if (delegator.isTaobaoScreen(theScreen_)) {

            // Writes the static field owned by TaobaoJXCMainPanel, so both panels see this screen
            // as the last Taobao screen.
            TaobaoJXCMainPanel.LAST_TB_SCREEN = theScreen_;
            delegator.setNowAtTaobaoSystem(true);
        }
        else {
            super.setCurrentScreen(theScreen_);
            delegator.setNowAtTaobaoSystem(false);
        }
    }

    public IndexableScreen getScreen() {

        if (delegator.isNowAtTaobaoSystem()) {
            return TaobaoJXCMainPanel.LAST_TB_SCREEN;
        }
        else {
            return super.getScreen();
        }
    }

    /**
     * 通过重载父类方法hook住父类类型.
     */
    protected ShortCutCreator getShortCutCreator() {
        return TBShortCutCreator.getTheInstance();
    }
    
    /**
     * 切换到进销存画面.<br>
     * 显示上次的画面,没有时显示进销存导航画面.
     */
    public void shiftToJXC() {
        SBTTopContainer topContainer = SBTUIManager.getTopContainer();
        // The cast requires the top container's main panel to be a TaobaoRetailMainPanel; any
        // other type throws ClassCastException.
        TaobaoRetailMainPanel topMainPanel = (TaobaoRetailMainPanel) topContainer.getMainPanel();
        // Uses the last screen shown, or the JXC navigation panel singleton when there is none.
        IndexableScreen i = getLast_screen();
        if (i == null) {
            i = JXCMainNavigationPanel.getTheInstance();
        }
        ((SBTClientPanel) i).setInitComponentStatus(false);
        // 切换期间设置切换状态.
        topMainPanel.setShiftFromTB(true);
        // The screen is shown while its init-component status is false and the top panel's
        // shift-from-Taobao flag is true. The two lines below restore both values only if this
        // call returns normally.
        topMainPanel.showIndexableScreen(i);

        ((SBTClientPanel) i).setInitComponentStatus(true);
        topMainPanel.setShiftFromTB(false);
    }
    
    /**
     * 取得主面板菜单项的监听器.
     * 
     * @see JXCMainPanelActionListener
     */
    public JXCMainPanelActionListener getDefaultActionListener() {
        if (defaultActionListener == null) {

            defaultActionListener = new JXCMainPanelActionListener(this) {
                public boolean prepareAction(ActionEvent e) {
                    boolean rtn = false;
                    String actionCommand_ = e.getActionCommand();
                    // "淘宝店管理" is consumed here without any action and returns false. It never
                    // reaches the parent listener.
                    if ("淘宝店管理".equals(actionCommand_)) {
                        // 淘宝店管理在此不做处理.
                    }
                    else if ("介绍客户".equals(actionCommand_)) {

                        delegator.introduce();
                    }
                    else if ("进入实体店".equals(actionCommand_)) {

                        // "进入实体店" also returns false without reaching the parent listener.
                        return false;
                    }
                    else {
                        rtn = super.prepareAction(e);
                    }
                    return rtn;
                }
            };
        }
        return defaultActionListener;
    }

    private static final long serialVersionUID = 20080925L;
}

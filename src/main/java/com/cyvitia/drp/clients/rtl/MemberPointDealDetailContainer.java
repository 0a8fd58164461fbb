/*
 * Holds the points processing detail screen as one shared instance: the condition panel on top and
 * the result panel below in a vertical split. The panels and the toolbar are created lazily on
 * first request. The toolbar starts hidden. The action name it reports matches the panel name that
 * the member card toolbar switches to.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.SBTSplitPane;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SplitableToolBarContainer;
import com.cyvitia.common.component.ImageToolBarPanel;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JDesktopPane;
import javax.swing.JSplitPane;

/**
 * 积分处理明细容器
 */
public class MemberPointDealDetailContainer extends SBTSplitPane implements
        SplitableToolBarContainer {

    private static final long serialVersionUID = 20071121L;

    /**
     * Created on the first getTheInstance call and reused after that, so every caller shares the
     * same panels.
     */
    private static MemberPointDealDetailContainer theInstance;

    private MemberPointDealConditionalPanel theTopPanel;

    private MemberPointDealResultPanel theResultPanel;

    private MemberPointDealToolBarPanel theBarPanel;

    public static MemberPointDealDetailContainer getTheInstance() {
        if (theInstance == null) {
            theInstance = new MemberPointDealDetailContainer();
        }
        return theInstance;
    }

    /**
     * Private so that getTheInstance is the only way to get an instance.
     */
    private MemberPointDealDetailContainer() {
    }

    public MemberPointDealConditionalPanel getTopPanel() {
        if (theTopPanel == null) {
            // Passes itself so the condition panel can reach the toolbar's search listener.
            theTopPanel = new MemberPointDealConditionalPanel(this);
        }
        return theTopPanel;
    }

    public MemberPointDealResultPanel getResultPanel() {
        if (theResultPanel == null) {
            theResultPanel = new MemberPointDealResultPanel();
        }
        return theResultPanel;
    }

    @Override
    public ImageToolBarPanel getToolBarPanel() {
        if (theBarPanel == null) {
            theBarPanel = new MemberPointDealToolBarPanel();
            // The toolbar is hidden as soon as it is created.
            theBarPanel.setVisible(false);
        }
        return theBarPanel;
    }

    @Override
    protected void initComponents() {
        this.setOrientation(JSplitPane.VERTICAL_SPLIT);
        // A divider size of 0 means the user cannot drag it, so the top panel always keeps the
        // fixed height of 170 pixels.
        this
                .setDividerSize(0);
        this.setDividerLocation(getDefaultDividerLocation());
        this.setTopComponent(this.getTopPanel());
        this.setBottomComponent(this.getResultPanel());
    }


    @Override
    public final JDesktopPane getDesktopPane() {
        JDesktopPane rtn = SBTUIManager.getDesktopPane(this);
        return rtn;
    }

    @Override
    public void setToolBarProperty() {

    }

    @Override
    public void doSplitAction(int action) {

    }

    @Override
    public void executeShortcutCommand(KeyEvent e) {

    }

    @Override
    public String getActionName() {
        // Must equal the text passed to actionChangePanel by MemberCardToolBarPanel, "积分处理明细".
        return "积分处理明细";
    }

    @Override
    public void showContainer() {

    }

    @Override
    public Component getDefaultBottomComponent() {
        return this.getResultPanel();
    }

    @Override
    public int getDefaultDividerLocation() {
        // The height in pixels given to the condition panel above the results.
        return 170;
    }

    @Override
    public Component getDefaultTopComponent() {
        return this.getTopPanel();
    }

    @Override
    public boolean canShow() {
        // Always returns true.
        return true;
    }
}

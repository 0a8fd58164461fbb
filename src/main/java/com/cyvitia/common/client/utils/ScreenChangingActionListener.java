/*
 * Switches the main area between screens through one shared instance. changeToScreen stores the
 * requested name, fires the inherited actionPerformed with a null event and returns whatever
 * targetScreen holds afterwards. prepareAction fills targetScreen by looking the name up in the
 * screen factory, reached through the top container and its main panel, and falls back to the last
 * shown screen when the lookup finds nothing. showIndexableScreen falls back to the entity page
 * for a null screen, records it as last_screen, moves the navigator to it and points the help
 * guide at it.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.HelpGuide.ScreenGuide;
import com.cyvitia.common.component.SBTNavigationer;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import sun.misc.Lock;

/**
 * 职责：画面间切切换 说明：
 * 单例模式
 */
public class ScreenChangingActionListener extends AsynActionListener {

    //单例模式
    public static final ScreenChangingActionListener Instance = new ScreenChangingActionListener();

    private String screen_name = null;

    /**
     * Used here only as a monitor object; Java monitors are reentrant, so prepareAction can take
     * it again while changeToScreen already holds it on the same thread.
     */
    private final Lock lock = new Lock();

    private IndexableScreen targetScreen;

    private IndexableScreen last_screen; // 上一个显示的画面

    //单例模式
    private ScreenChangingActionListener() {
    }

    public IndexableScreen changeToScreen(String screen_name_) {
        synchronized (lock) {
            //从外部传入参数
            screen_name = screen_name_;
            // The event is null, so the switch depends only on screen_name, set just above.
            actionPerformed(null);
            return targetScreen;
        }
    }

    @Override
    public boolean prepareAction(ActionEvent e) {
        synchronized (lock) {
            //lock保证了不同线程对所用资源操作的正确性

            //取得了目标的IndexableScreen
            targetScreen = getScreenByName(screen_name);
            // Example: an unknown name gives null, so the last screen is shown again; if that is
            // also null, showIndexableScreen falls back to the entity page.
            if (targetScreen == null) {
                targetScreen = getLast_screen();
            }

            //展示界面
            showIndexableScreen(targetScreen);
        }
        return false;
    }
    
    private IndexableScreen getScreenByName(
    		String screenName
    		) {
        SBTScreenFactory screenFactory_ = getSBTScreenFactory();
        return screenFactory_.getIndexableScreen(
        		screenName
        		);
    }

    private SBTScreenFactory getSBTScreenFactory(
    		) {
        SBTTopContainer topContainer_ = SBTUIManager.getTopContainer();
        SBTTopMainPanel topMainPanel_ =topContainer_.getMainPanel();
        SBTScreenFactory screenFactory_ =topMainPanel_.getScreenFactory();
        return screenFactory_;
    }
    
    public IndexableScreen getLast_screen() {
        return last_screen;
    }

    public void setLast_screen(IndexableScreen last_screen) {
        this.last_screen = last_screen;
    }

    /**
     * Makes the same write as setLast_screen; neither shows the screen.
     */
    public void setCurrentScreen(IndexableScreen theScreen_) {
        last_screen = theScreen_;
    }

    public void showIndexableScreen(IndexableScreen theScreen) {
        if (theScreen == null) {
            //如果目标画面为空，显示实体画面
            theScreen = actionEntityPage();
        }
        // last_screen is updated before the navigator and help guide change. The screen must also
        // be a Container, or the help guide cast below throws.
        last_screen = theScreen;
        //取得TopContainer容器中的节点
        SBTNavigationer<IndexableScreen> nav_ 
        = SBTUIManager.getTopContainer().getNavigationer();
        //设置当前的节点（节点此时将被替代）
        nav_.setCurrentStep(theScreen);
        //根据选中的内容，展示其帮助信息
        ScreenGuide.instance.setScreen((Container) theScreen);
    }

    /**
     * Synchronized on the instance itself, not on lock, so it does not exclude changeToScreen or
     * prepareAction.
     */
    synchronized public final IndexableScreen actionEntityPage(
    		) {
        SBTScreenFactory screenFactory_ = getSBTScreenFactory();
        //取得SBTScreenFactory中的实体画面
        SBTScreenFactory.GetScreentable gst_ = screenFactory_.actionEntityPage();
        return gst_.getScreen(null);
    }

    public void showLastIndexableScreen() {
        // invokeAndWait blocks the calling thread until the screen is shown; any exception it
        // throws is only logged.
        if (SwingUtilities.isEventDispatchThread()) {
            showIndexableScreen(getLast_screen());
        } else {
            Runnable r = new Runnable() {

                @Override
                public void run() {
                    showIndexableScreen(getLast_screen());
                }
            };
            try {
                SwingUtilities.invokeAndWait(r);
            } catch (Exception e) {
                GF.logMesg(e);
            }
        }
    }
}

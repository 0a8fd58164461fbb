/*
 * Shows one shared popup with a message, optionally anchored to a component, and with a checkbox
 * that turns off automatic display for one screen name. Every popup overload ends in the
 * five-argument one. That method decides from the preference stored under "page_" plus the screen
 * name, and from a static list of names already shown, whether to show. If it shows, it
 * reconfigures the single instance and makes it visible. The checkbox writes the preference back
 * to LoginInfo whenever it is clicked.
 */
package com.cyvitia.HelpGuide;

import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.SBTClientPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class ScreenPromptPopup extends HelpGuidePopup {
    private static final long   serialVersionUID  = 20080923L;
    /**
     * Prefix of the per-screen preference key: screen "orders" is stored under "page_orders".
     */
    private static final String PREFIX_PARAMETER  = "page_";

    /**
     * Each popup call overwrites this instance's screen name, anchor and message, so only one
     * prompt is shown at a time.
     */
    private static ScreenPromptPopup theInstance                = new ScreenPromptPopup();

    /**
     * Show interval used when the caller gives none; in the milliseconds the popup javadoc states,
     * 500000 is 500 seconds.
     */
    protected static final long DEFAULT_INTERVAL     = 500000;

    private String screenName;

    public static ScreenPromptPopup getTheInstance() {
        return theInstance;
    }

    private ScreenPromptPopup() {
        init();
    }

    private void init() {
        setPopuptype(2);
        setAutoClose(false);
        setShow_interval(0);
    }

    /**
     * Puts the checkbox panel south of the base message panel, using that panel's background.
     */
    protected JPanel getMessageCenterPanel() {
        JPanel rtn = super.getMessageCenterPanel();
        rtn.add(getControlPanel(rtn.getBackground()), BorderLayout.SOUTH);
        return rtn;
    }

    private SBTClientPanel controlPanel;
    /**
     * Builds the panel and its listener only once; the background is reapplied on every call.
     */
    protected SBTClientPanel getControlPanel(Color bg) {
        if (controlPanel == null) {
            controlPanel = new SBTClientPanel();
            controlPanel.setLayout(new BorderLayout());
            getControlCheckBox().addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (e.getSource() == controlCheckBox) {
                        boolean isSelected = controlCheckBox.isSelected();
                        // Uses the screenName of the latest popup at click time; a selected box
                        // stores "true", which means do not auto-show.
                        LoginInfo.TheInstance.setParameter(PREFIX_PARAMETER + screenName, Boolean.toString(isSelected));
                    }
                }
            });
            controlPanel.add(controlCheckBox, BorderLayout.EAST);
        }
        controlPanel.setBackground(bg);
        controlCheckBox.setBackground(bg);

        return controlPanel;
    }

    private JCheckBox  controlCheckBox;
    protected JCheckBox getControlCheckBox() {
        if (controlCheckBox == null) {
            controlCheckBox = new JCheckBox("不再自动显示");
        }
        return controlCheckBox;
    }

    public String getScreenName() {
        return screenName;
    }

    /**
     * 显示消息，消息在右下角的系统通知栏弹出。<br>
     * 如果LoginInfo.instance已存在，通过LoginInfo.instance获得用户的选择；否则默认为自动显示。
     * 
     * @param message
     */
    public static void popup(String message) {
        // With no screen name the checkbox is hidden, and after the first display later calls like
        // this show nothing unless alwaysShow is passed.
        popup(null, message, null, false);
    }

    /**
     * 指定某个组件在屏幕上显示的指示消息。<br>
     * 消息统一于指定组件的上方，采用带箭头标注框。<br>
     * 如果不指定组件，则不显示箭头。<br>
     * 如果LoginInfo.instance已存在，通过LoginInfo.instance获得用户的选择；否则默认为自动显示。
     * 
     * @param component
     *            指定要说明的组件
     * @param message
     *            要说明的消息
     * @param screenName
     *            消息来源界面的ID，将根据这个ID维护用户的自动显示选项
     */
    public static void popup(Component component, String message, String screenName) {
        popup(component, message, screenName, false);
    }

    /**
     * 指定某个组件在屏幕上显示的指示消息。<br>
     * 消息统一于指定组件的上方，采用带箭头标注框。<br>
     * 如果不指定组件，则不显示箭头。<br>
     * 如果LoginInfo.instance已存在，通过LoginInfo.instance获得用户的选择；否则默认为自动显示。
     * 
     * @param component
     *            指定要说明的组件
     * @param message
     *            要说明的消息
     * @param screenName
     *            消息来源界面的ID，将根据这个ID维护用户的自动显示选项
     * @param alwaysShow
     *            确定是否总是显示，如果为false, 则根据LoginInfo.instance维护用户的自动显示选项
     */
    public static void popup(Component component, String message, String screenName, boolean alwaysShow) {
        popup(component, message, DEFAULT_INTERVAL, screenName, alwaysShow);
    }

    /**
     * 指定某个组件在屏幕上显示的指示消息。<br>
     * 消息统一于指定组件的上方，采用带箭头标注框。<br>
     * 
     * @param component
     *            指定要说明的组件，如果不指定组件，则不显示箭头。<br>
     * @param message
     *            要说明的消息
     * @param dealytime_
     *            消息框的显示时间，以毫秒(ms)为单位
     * @param screenName
     *            消息来源界面的ID，将根据这个ID维护用户的自动显示选项
     */
    public static void popup(Component component, String message, long dealytime_, String screenName) {
        popup(component, message, dealytime_, screenName, false);
    }

    /**
     * 指定某个组件在屏幕上显示的指示消息。<br>
     * 消息统一于指定组件的上方，采用带箭头标注框。<br>
     * 如果不指定组件，则不显示箭头。<br>
     * 如果LoginInfo.instance已存在，通过LoginInfo.instance获得用户的选择；否则默认为自动显示。
     * 
     * @param component
     *            指定要说明的组件
     * @param message
     *            要说明的消息
     * @param dealytime_
     *            消息框的显示时间，以毫秒(ms)为单位
     * @param screenName
     *            消息来源界面的ID，将根据这个ID维护用户的自动显示选项
     * @param alwaysShow
     *            确定是否总是显示，如果为false, 则根据LoginInfo.instance维护用户的自动显示选项
     */
    public static void popup(Component component, String message, long dealytime_, String screenName, boolean alwaysShow) {

        boolean autoShow;
        if (LoginInfo.TheInstance == null) {
            autoShow = true;
        } else {
            // Boolean.parseBoolean gives false for a missing or non-"true" value, so a screen
            // shows automatically unless "true" is stored.
            autoShow = !Boolean.parseBoolean(LoginInfo.TheInstance.getParameter(PREFIX_PARAMETER + screenName));
        }
        // Shows when forced, or when allowed and not yet shown: with "true" stored and alwaysShow
        // false, nothing appears.
        if (alwaysShow || (autoShow && !showedScreenList.contains(screenName))) {
            JCheckBox autoShowCheckBox = theInstance.getControlCheckBox();
            if (screenName == null) {
                autoShowCheckBox.setVisible(false);
            } else {
                autoShowCheckBox.setVisible(true);
                // Selected means suppressed, the reverse of autoShow.
                autoShowCheckBox.setSelected(!autoShow);
            }
            // All fields are set before prepare so that prepare sees the new content.
            theInstance.screenName = screenName;
            theInstance.setAnchorComponent(component);
            theInstance.setMessage(message);
            theInstance.setShow_interval(dealytime_);
            theInstance.prepare();
            theInstance.setVisible(true);
            // Records the name once, so later calls that are not forced skip this screen.
            if (!showedScreenList.contains(screenName)) {
                showedScreenList.add(screenName);
            }
        }
    }


    @Override
    protected boolean isDefaultToHtml() {
        return true;
    }

    @Override
    protected boolean hasCloseButton() {
        return true;
    }

    /**
     * Static, so it holds every screen name shown while the class is loaded, including null.
     */
    private static ArrayList<String>         showedScreenList             = new ArrayList<String>();
}

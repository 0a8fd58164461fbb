/*
 * Shows and hides one shared strip of minimize, restore and close icon buttons on a menu bar,
 * depending on the state of the desktop's internal frames. setZoomBoxPanel builds the strip hidden
 * and adds it to the menu bar. The property and frame listener methods show the strip when a frame
 * becomes maximized, or is de-iconified while maximized, and hide it when a frame is iconified.
 * The three buttons share one lazily created listener that applies the chosen command to the
 * desktop's selected frame and then hides the strip. setZoomBoxPanel must run before any frame
 * event reaches this listener, because the handlers use the strip without a null check.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.SBTButton;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * <p>Title: JXCInternalFrameZoomBox</p>
 *
 * <p>Description: 模拟内部窗口管理</p>
 *
 * <p>ClassName: JXCInternalFrameZoomBox</p>
 */
public class JXCInternalFrameZoomBox implements PropertyChangeListener,
        InternalFrameListener {

    /**
     * Action command texts; the shared listener compares each event's command against these same
     * fields, so a button is recognised only when its setActionCommand value matches one of them
     * exactly.
     */
    public final String ACTION_RESIZEMIN_BTN = "最小化";

    public final String ACTION_RESIZERESTORE_BTN = "还原";

    public final String ACTION_RESIZECLOSE_BTN = "关闭";

    /**
     * Icons are loaded from the classpath once, when the singleton is constructed.
     */
    private ImageIcon icon_Min= new ImageIcon(getClass()
            .getResource("/com/cyvitia/common/images/newFace/resize_Min.gif"));

    private ImageIcon icon_Restore= new ImageIcon(getClass()
            .getResource("/com/cyvitia/common/images/newFace/resize_Restore.gif"));

    private ImageIcon icon_Close= new ImageIcon(getClass()
            .getResource("/com/cyvitia/common/images/newFace/resize_Close.gif"));

    /**
     * Created eagerly when the class loads; the private constructor makes this the only instance.
     */
    private static JXCInternalFrameZoomBox instance= new JXCInternalFrameZoomBox();

    /**
     * Null until setZoomBoxPanel runs; every listener method below toggles the visibility of this
     * panel.
     */
    private SBTClientPanel zoomBoxPanel;

    private JXCInternalFrameZoomBox(){
        super();
    }

    public static JXCInternalFrameZoomBox getInstance(){
        return instance;
    }

    /**
     * Builds three new buttons on each call, in the order minimize, restore, close; all of them
     * are wired to the same cached listener from getDefaultActionListener.
     */
    protected ArrayList<SBTButton> getZoomBoxPanel(){
        ArrayList<SBTButton> rtn= new ArrayList<SBTButton>();

        SBTButton resize_Min= new SBTButton();
        resize_Min.setIcon(icon_Min);
        resize_Min.addActionListener(getDefaultActionListener());
        resize_Min.setActionCommand(this.ACTION_RESIZEMIN_BTN);
        rtn.add(resize_Min);

        SBTButton resize_Restore= new SBTButton();
        resize_Restore.setIcon(icon_Restore);
        resize_Restore.addActionListener(getDefaultActionListener());
        resize_Restore.setActionCommand(this.ACTION_RESIZERESTORE_BTN);
        rtn.add(resize_Restore);

        SBTButton resize_Close= new SBTButton();
        resize_Close.setIcon(icon_Close);
        resize_Close.addActionListener(getDefaultActionListener());
        resize_Close.setActionCommand(this.ACTION_RESIZECLOSE_BTN);
        rtn.add(resize_Close);
        return rtn;
    }

    public void setZoomBoxPanel(JMenuBar menu){

        SBTClientPanel statusPanel= new SBTClientPanel();
        GridBagLayout gbl= new GridBagLayout();
        GridBagConstraints gbc= new GridBagConstraints();
        statusPanel.setLayout(gbl);
        statusPanel.setOpaque(false);
        // With the default relative grid position and a width of 1, each button is placed to the
        // right of the previous one in a single row, with a 1-pixel gap on its left.
        gbc.gridwidth= 1;
        gbc.insets= new Insets(0, 1, 0, 0);
        ArrayList<SBTButton> btnList= getZoomBoxPanel();
        for (int i= 0; i < btnList.size(); i++) {
            SBTButton statusBtn= btnList.get(i);

            //这里通过代码设置按钮的透明状态
            statusBtn.setBorder(null);
            statusBtn.setOpaque(false);
            statusBtn.setContentAreaFilled(false);
            statusBtn.setBorderPainted(false);

            gbl.setConstraints(statusBtn, gbc);
            statusPanel.add(statusBtn);
        }
        // Starts hidden and becomes visible only through the frame listener callbacks below.
        statusPanel.setVisible(false);
        menu.add(statusPanel);
        this.zoomBoxPanel= statusPanel;
    }


    /**
     * propertyChange
     *
     * @param evt PropertyChangeEvent
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        String propertyName= evt.getPropertyName();
        // Only a change to maximized shows the strip; an un-maximize event does not hide it here,
        // so hiding happens on iconify or after a button action.
        if (JXCInternalFrame.IS_MAXIMUM_PROPERTY.equals(propertyName)) {
            boolean newValue= ((Boolean) evt.getNewValue()).booleanValue();
            if(newValue){
                this.zoomBoxPanel.setVisible(true);
            }
        } else if (JXCInternalFrame.IS_ICON_PROPERTY.equals(propertyName)) {
            boolean newValue= ((Boolean) evt.getNewValue()).booleanValue();
            // A frame restored from its icon while still maximized shows the strip again.
            if(!newValue && ((JXCInternalFrame)evt.getSource()).isMaximum()){
                this.zoomBoxPanel.setVisible(true);
            }
        }

    }

    /**
     * internalFrameOpened
     *
     * @param e InternalFrameEvent
     */
    @Override
    public void internalFrameOpened(InternalFrameEvent e) {
    }

    /**
     * internalFrameIconified
     *
     * @param e InternalFrameEvent
     */
    @Override
    public void internalFrameIconified(InternalFrameEvent e) {
        zoomBoxPanel.setVisible(false);
    }

    /**
     * internalFrameDeiconified
     *
     * @param e InternalFrameEvent
     */
    @Override
    public void internalFrameDeiconified(InternalFrameEvent e) {
        if(((JXCInternalFrame)e.getSource()).isMaximum()){
            this.zoomBoxPanel.setVisible(true);
        }
    }

    /**
     * internalFrameDeactivated
     *
     * @param e InternalFrameEvent
     */
    @Override
    public void internalFrameDeactivated(InternalFrameEvent e) {

    }

    /**
     * internalFrameClosing
     *
     * @param e InternalFrameEvent
     */
    @Override
    public void internalFrameClosing(InternalFrameEvent e) {

    }

    /**
     * internalFrameClosed
     *
     * @param e InternalFrameEvent
     */
    @Override
    public void internalFrameClosed(InternalFrameEvent e) {

    }

    /**
     * internalFrameActivated
     *
     * @param e InternalFrameEvent
     */
    @Override
    public void internalFrameActivated(InternalFrameEvent e) {

    }

    private AsynActionListener defaultActionListener;

    /**
     * getDefaultActionListener
     *
     * @return AsynActionListener
     *
     */
    public AsynActionListener getDefaultActionListener() {
        // Created once and shared by every button that getZoomBoxPanel builds.
        if (this.defaultActionListener == null) {
            this.defaultActionListener= new AsynActionListener() {

                @Override
                public boolean prepareAction(ActionEvent e) {

                    // Finds the desktop through the top container's main panel, which must be a
                    // JXCMainPanel or the cast fails.
                    JDesktopPane desktop= ((JXCMainPanel) SBTUIManager.getTopContainer().
                            getMainPanel()).getDesktopPane();

                    JXCInternalFrame internalFrame = (JXCInternalFrame)desktop.getSelectedFrame();

                    // With no selected frame nothing is changed and the strip stays as it is.
                    if(internalFrame==null){
                        return false;
                    }

                    try {

                        JInternalFrame [] allFrames = desktop.getAllFrames();
                        for(JInternalFrame frame:allFrames){
                            // Any other maximized frame is un-maximized, so that at most the
                            // selected frame remains maximized.
                            if(frame!=internalFrame && frame.isMaximum()){
                                frame.setMaximum(false);
                            }

                            // The command branch sits inside the loop over all frames, so it is
                            // applied to the selected frame once for each frame on the desktop.
                            if(ACTION_RESIZERESTORE_BTN.equals(e.getActionCommand())){
                                internalFrame.setMaximum(false);
                                internalFrame.toFront();
                            } else if(ACTION_RESIZEMIN_BTN.equals(e.getActionCommand())){
                                internalFrame.setIcon(true);
                            } else if(ACTION_RESIZECLOSE_BTN.equals(e.getActionCommand())){
                                internalFrame.setVisible(false);
                            }
                        }

                    } catch (PropertyVetoException e1) {
                        e1.printStackTrace();
                    }

                    // The strip is hidden after any command that reached this point.
                    zoomBoxPanel.setVisible(false);
                    return false;
                }

            };
        }
        return defaultActionListener;
    }
}

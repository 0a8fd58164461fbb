/*
 * Shows short messages in an undecorated popup built on AlveoliPopup. The static popup overloads
 * fill in defaults and funnel into one method that reuses a single shared instance, anchors it at
 * a point, sets message and display time, and shows it modal and on top. displayMessage and
 * displayInterValMessage instead create a fresh popup each time. popuptype picks the layout in
 * adjustToContents: type 2 uses the parent's alveoli layout, any other value lays out the editor
 * pane in a grid bag.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTUIManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JRootPane;

public class MessagePopup extends AlveoliPopup {
	/**
	 * Shared instance reused by every static popup(...) call; created on the first such call.
	 */
	private static MessagePopup theInstance = null;
    /**
     * Separate shared instance for getPopupDialog, kept apart from theInstance so the two never
     * change each other's type or decoration.
     */
    private static MessagePopup popup_dialog = null;
    
    private boolean hasCloseButton = false;
    private static final long serialVersionUID = 20080315L;

    /**
     * Creates a new popup on each call and sets a display interval of 2000 ms before showing it.
     */
    public static void displayInterValMessage(java.lang.String message_) {
        MessagePopup popup = MessagePopup.getNewBorderlessPopup(true);
        popup.setShow_interval(2000l);
        popup.setMessage(message_);
        popup.setIsWaited(true);
        popup.prepare();
        popup.setVisible(true);
    }

    /**
     * Same as displayInterValMessage but leaves the display interval at whatever the parent class
     * sets by default.
     */
    public static void displayMessage(java.lang.String message_) {
        MessagePopup popup = MessagePopup.getNewBorderlessPopup(true);
        popup.setMessage(message_);
        popup.setIsWaited(true);
        popup.prepare();
        popup.setVisible(true);
    }

    protected MessagePopup(Frame frame_) {
        super(frame_);
        init();
    }
    
    protected MessagePopup(Frame frame_, boolean hasCloseButton) {
        super(frame_);
        this.hasCloseButton = hasCloseButton;
        init();
    }

    protected MessagePopup() {
        this(SBTUIManager.getTopFrame());
    }

    public static MessagePopup getPopupDialog() {
        if (popup_dialog == null) {
            // Type 1 makes adjustToContents use initMessagePopup's grid bag layout instead of the
            // alveoli layout.
            popup_dialog = new MessagePopup(null);
            popup_dialog.getRootPane().setWindowDecorationStyle(JRootPane.WARNING_DIALOG);
            popup_dialog.popuptype = 1;
        }
        return popup_dialog;
    }

    private void init() {
        this.setUndecorated(true);
    }

    public static void popup(Component c_, java.lang.String s_) {
        // Default display time is 1850 ms.
        MessagePopup.popup(c_, s_, 1850l);
    }

    public static void popup(Component c_, java.lang.String s_, long delaytime_) {
        MessagePopup.popup(c_, s_, delaytime_, false);
    }
    
    public static void popup(Component c_, java.lang.String s_, long delaytime_, boolean hasCloseButton) {
        Point p = null;
        // A null component gives a null anchor point; otherwise its screen location is used, which
        // needs the component to be showing on screen.
        if (c_ != null) {
            p = c_.getLocationOnScreen();
        }
        MessagePopup.popup(p, s_, delaytime_, hasCloseButton);
    }

    public static void popup(Point p_, java.lang.String s_) {
        MessagePopup.popup(p_, s_, 1850l);
    }

    public static void popup(Point p_, java.lang.String s_, boolean hasCloseButton) {
        // With a close button the display time is 500000 ms, the same value as DEFAULT_MAX, so the
        // popup effectively stays until closed.
        MessagePopup.popup(p_, s_, 500000l, hasCloseButton);
    }

    public static void popup(Point p_, java.lang.String s_, long delaytime_) {
        MessagePopup.popup(p_, s_, delaytime_, false);
    }
    
    @Override
    protected boolean hasCloseButton() {
    	return hasCloseButton;
    }

    public static void popup(Point p_, java.lang.String s_, long delaytime_, boolean hasCloseButton) {
        // The shared instance keeps the hasCloseButton value of the call that created it; later
        // calls with another value reuse it unchanged.
        MessagePopup theInstance = getBorderlessPopupMessage(hasCloseButton);
        theInstance.setAnchorPoint(p_);
        theInstance.setMessage(s_);
        theInstance.setShow_interval(delaytime_);
        theInstance.setAlwaysOnTop(true);
        // Because the popup is modal, setVisible(true) blocks the calling thread until the popup
        // is hidden.
        theInstance.setModal(true);
        theInstance.prepare();
        theInstance.setVisible(true);
    }

    protected static final long DEFAULT_MAX = 500000l;

    /**
     * Each call returns a new instance of type 2, independent of the shared ones.
     */
    public static MessagePopup getNewBorderlessPopup(boolean hasCloseButton) {
    	MessagePopup rtn = new MessagePopup(null, hasCloseButton);
    	rtn.popuptype = 2;
    	return rtn;
    }

    private static MessagePopup getBorderlessPopupMessage(boolean hasCloseButton) {
        if (theInstance == null) {
            if (hasCloseButton) {
                theInstance = new MessagePopup(null, hasCloseButton);
            } else {
                theInstance = new MessagePopup(null, hasCloseButton);
            }
            theInstance.popuptype = 2;
        }
        return theInstance;
    }

    @Override
    protected void adjustToContents() {
        if (popuptype == 2) {
            this.initAlveoliPopup();
        } else {
            this.initMessagePopup();
        }
    }

    private GridBagConstraints gbc;
    private GridBagLayout gbl;

    protected void initMessagePopup() {
        gbl = new GridBagLayout();
        gbc = new GridBagConstraints();
        Insets cellInsets = new Insets(3, 3, 3, 3);
        gbc.insets = cellInsets;
        // Clearing the content pane first keeps repeated calls from adding editorPane more than
        // once.
        this.getContentPane().removeAll();
        getContentPane().setBackground(color);
        getContentPane().setLayout(gbl);
        gbl.setConstraints(editorPane, gbc);
        getContentPane().add(editorPane);
    }

    /**
     * Taken from the inherited color when the object is built; the setter only stores a new value.
     */
    private Color frameColor = color;

    public void setFrameBackgroungColor(Color color) {
        this.frameColor = color;
    }

    public Color getFrameBackgroungColor() {
        return this.frameColor;
    }

    /**
     * Defaults to 2, the alveoli layout; getPopupDialog changes its instance to 1.
     */
    private int popuptype = 2;

    public int getPopuptype() {
        return popuptype;
    }

    public void setPopuptype(int popuptype_) {
        this.popuptype = popuptype_;
    }
}

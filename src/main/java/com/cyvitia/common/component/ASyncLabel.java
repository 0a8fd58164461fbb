/*
 * Shows one AsyncInterface value as a read-only label whose text, tooltip and background follow
 * the value's sync status. setValue moves the sync-listener registration from the old value to the
 * new one and then calls resetDisplay. Each sync event calls resetDisplay again, which runs
 * resetValue for text and tooltip and resetBackground for colour. The static resetValue and
 * resetBackground methods take any ASyncDisplayInterface or JComponent, so other displays can
 * reuse the same status rules.
 */
package com.cyvitia.common.component;

import com.pack.utils.scheduler.AsyncInterface;
import com.pack.utils.scheduler.AsyncInterface.AsynStatus;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.DyDataSyncEvent;
import com.cyvitia.common.dydata.DyDataSyncListener;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

public class ASyncLabel extends SBTLabel implements ASyncDisplayInterface, DyDataSyncListener {

    /**
     * init runs before setValue, so the status colour chosen by the first resetDisplay is not
     * overwritten by init's window background.
     */
    public ASyncLabel(AsyncInterface value_) {
        super(10);
        init();
        setValue(value_);
    }

    private void init() {
        setFont(GF.UI.SBT_CLIENT_FONT_12);
        setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, Color.WHITE));
        setBackground(GF.UI.COLOR_WINDOW_BCK);
        setEditable(false);
        setOpaque(false);
    }

    /**
     * Unregistering from the previous value first stops a reused label from reacting to the old
     * value's events; passing null detaches it, leaves the text empty and paints the inactive
     * colour.
     */
    public void setValue(AsyncInterface value_) {
        if (value != null)
            value.rmSyncListener(this);
        value = value_;
        if (value_ != null)
            value_.addSyncListener(this);
        resetDisplay();
    }

    public void resetDisplay() {
        resetValue(value, this);
        resetBackground(value, this, null);
    }

    /**
     * A null value is treated as OLD with no text, so the label goes blank; otherwise the text
     * comes from String.valueOf of the current value.
     */
    public static void resetValue(AsyncInterface value_, ASyncDisplayInterface theLabel_) {
        String txt = null;
        AsynStatus asynStatus = null;
        if (value_ == null)
            asynStatus = AsynStatus.OLD;
        else {
            asynStatus = value_.getAsynStatus();
            txt = String.valueOf(value_.getCurrentValue());
        }

        resetValue(asynStatus, txt, theLabel_);
        // stale values trigger a background refresh from the server
        if (asynStatus == AsynStatus.OLD && value_ != null) {
            // The refresh is requested after the text already carries the " ?" mark, and only when
            // there is a value to refresh.
            value_.asynchronizeFromServer();
        }
    }

    /**
     * OLD and BEING_PROCESSED both append " ?" and show the out-of-sync tip, while any other
     * status shows the normal tip; for example "12" with status OLD is shown as "12 ?". With null
     * text the status is not read, the tooltip is left as it was and the text becomes empty.
     */
    public static void resetValue(AsynStatus asynStatus, String display_text_, ASyncDisplayInterface theLabel_) {
        if (display_text_ != null) {
            if (asynStatus.equals(AsynStatus.OLD)) {
                display_text_ += " ?";
                theLabel_.setToolTipText(theLabel_.getOutOfSyncTip());
            } else if (asynStatus.equals(AsynStatus.BEING_PROCESSED)) {
                display_text_ += " ?";
                theLabel_.setToolTipText(theLabel_.getOutOfSyncTip());
            } else {
                theLabel_.setToolTipText(theLabel_.getNormalTip());
            }
        } else {
            display_text_ = "";
        }
        theLabel_.setText(display_text_);
    }

    /**
     * A null value paints the inactive colour. INTERRUPTED switches to the disconnect colour and
     * tip, FINISHED_PROCESSED leaves the background as it was, and any other status paints the
     * active colour.
     */
    public static void resetBackground(AsyncInterface value_, JComponent theLabel_, Color inactiveColor) {
        if (value_ == null) {
            doInactive(theLabel_, inactiveColor);
            return;
        }
        AsyncInterface aValue_ = value_;
        if (!aValue_.getAsynStatus().equals(AsyncInterface.AsynStatus.FINISHED_PROCESSED)) {
            if (aValue_.getAsynStatus() == AsyncInterface.AsynStatus.INTERRUPTED) {
                doDisconnected(theLabel_);
            } else
                doActive(theLabel_);
        }
    }

    /**
     * The component must implement ASyncDisplayInterface, since both the colour and the tip are
     * read from it.
     */
    private static void doDisconnected(JComponent theLabel_) {
        theLabel_.setBackground(((ASyncDisplayInterface) theLabel_).getDisconnectColor());
        theLabel_.setToolTipText(((ASyncDisplayInterface) theLabel_).getDisconnectTip());
    }

    private static void doActive(JComponent theLabel_) {
        if (theLabel_ instanceof ASyncDisplayInterface) {
            Color actionColor = ((ASyncDisplayInterface) theLabel_).getActiveColor();
            theLabel_.setBackground(actionColor);
        }
    }

    /**
     * An explicit inactiveColor wins; with null, the display's own getInActiveColor is used, which
     * for ASyncLabel is the colour last passed to setDefaultBackground.
     */
    private static void doInactive(JComponent theLabel_, Color inactiveColor) {
        if ((inactiveColor == null) && (theLabel_ instanceof ASyncDisplayInterface))
            inactiveColor = ((ASyncDisplayInterface) theLabel_).getInActiveColor();
        theLabel_.setBackground(inactiveColor);
    }

    /**
     * Also records the colour as the inactive colour, so it comes back whenever the label is
     * showing no value.
     */
    public void setDefaultBackground(Color c_) {
        setBackground(c_);
        oldColor = c_;
    }

    public void setOutOfSyncTip(String warning_) {
        out_of_sync_warning_mesg = warning_;
    }

    public void setNormalTip(String tip_) {
        normal_mesg = tip_;
    }

    public String getOutOfSyncTip() {
        return out_of_sync_warning_mesg;
    }

    public String getNormalTip() {
        return normal_mesg;
    }

    public Color getActiveColor() {
        return ACTIVE_COLOR;
    }

    public Color getInActiveColor() {
        return oldColor;
    }

    public Color getDisconnectColor() {
        return DISCONNECT_COLOR;
    }

    /**
     * A tip set on this label takes precedence; while it is null, the message shared by all labels
     * in disconnect_mesg_global is returned.
     */
    public String getDisconnectTip() {
        if (disconnect_mesg == null) {
            return disconnect_mesg_global;
        }
        return disconnect_mesg;
    }

    public void setDisconnectTip(String warning_) {
        disconnect_mesg = warning_;
    }

    /**
     * Called by the value on each sync change; rebuilds text, tip and colour from the value's
     * current state.
     */
    public void processSyncEvent(DyDataSyncEvent e_) {
        resetDisplay();
    }

    private String out_of_sync_warning_mesg = "";
    private static String disconnect_mesg_global = "网络连接中断";
    private String disconnect_mesg = null;
    private String normal_mesg = "";
    /**
     * Inactive background colour; starts white and changes only through setDefaultBackground.
     */
    private Color oldColor = Color.WHITE;
    private AsyncInterface value;

	private static final long serialVersionUID = 20070317L;
}

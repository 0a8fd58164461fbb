/*
 * Holds a message text with a type code; isPopup treats the JOptionPane CANCEL, YES and NO option
 * values as needing a popup, and any other type as not.
 */
package com.cyvitia.common.client.utils;

import javax.swing.JOptionPane;

/**
 * popup消息
 * 
 *
 */

public class PopupMessage
{

    private static final long serialVersionUID = 200908028L;

    public static final int STATUS_MESSAGE = 100;

    public String message;
    public int type;

    public PopupMessage(String message_, int type_)
    {
        message = message_;
        type = type_;
    }

    public boolean isPopup()
    {
        if (type == JOptionPane.CANCEL_OPTION || type == JOptionPane.YES_OPTION || type == JOptionPane.NO_OPTION)
            return true;
        else
            return false;
    }
}

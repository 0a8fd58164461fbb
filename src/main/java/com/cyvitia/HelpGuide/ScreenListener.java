/*
 * Declares methods to add and list AWT component listeners.
 */
package com.cyvitia.HelpGuide;

import java.awt.event.ComponentListener;

public interface ScreenListener {
    public void addComponentListener(ComponentListener l);

    public ComponentListener[] getComponentListeners();
}

/*
 * A single listener, created by the first getInstance call, registers itself with the default
 * Toolkit to receive every key event in the application. Each event it receives is passed on to
 * processEvent.
 */
package com.cyvitia.drp.clients.rtl;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;

public class MyAWTEventListener
    implements AWTEventListener {

  private static MyAWTEventListener s_singleton = null;

  /**
   * Synchronized so that concurrent first calls create and register only one instance. A second
   * registration would deliver each key event twice.
   */
  public static synchronized MyAWTEventListener getInstance() {
    if (null == s_singleton) {
      s_singleton = new MyAWTEventListener();
    }
    return s_singleton;
  }

  private MyAWTEventListener() {
    Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.KEY_EVENT_MASK);
  }

  public void eventDispatched(AWTEvent theEvent) {
    processEvent(theEvent);
  }

  private void processEvent(AWTEvent theEvent) {
    
  }
}

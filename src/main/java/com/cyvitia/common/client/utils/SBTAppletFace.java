/*
 * Combines tree selection and action listening with a settable delegate listener of the same type.
 */
package com.cyvitia.common.client.utils;

import java.awt.event.ActionListener;
import java.util.EventListener;

import javax.swing.event.TreeSelectionListener;

public interface SBTAppletFace extends TreeSelectionListener, EventListener,
		ActionListener {

	void setDefaultEventListener(SBTAppletFace de_);

	SBTAppletFace getDefaultEventListener();

}

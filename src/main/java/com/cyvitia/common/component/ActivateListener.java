/*
 * Callback interface that receives ActivateEvent notifications through activatePerformed.
 */
package com.cyvitia.common.component;

import java.util.EventListener;

public interface ActivateListener extends EventListener {
	public void activatePerformed(ActivateEvent e_);
}

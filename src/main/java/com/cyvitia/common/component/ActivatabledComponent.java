/*
 * Lets a component be switched between editable and read-only through one call.
 */
package com.cyvitia.common.component;

public interface ActivatabledComponent {
	void setComponentEditable(boolean b_);
}

/*
 * Contract for components offering a LeftNavigationer and a zoom-box flag.
 */
package com.cyvitia.common.component;

public interface LeftNavigatable {
	public LeftNavigationer getLeftNavigationer();
	public boolean hasTargetZoomBoxPanel();
}

/*
 * Marks a component that can activate itself through one no-argument call.
 */
package com.cyvitia.common.component;

public interface AutoActivatable {
	public void autoActivate();
}

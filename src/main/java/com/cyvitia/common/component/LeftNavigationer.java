/*
 * Contract for navigators that can hand back their associated TopNavigationer.
 */
package com.cyvitia.common.component;

public interface LeftNavigationer {
	public TopNavigationer getTopNavigationer();
}

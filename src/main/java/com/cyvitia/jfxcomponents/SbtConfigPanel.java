/*
 * SbtJfxPanel subclass whose createScene returns null.
 */
package com.cyvitia.jfxcomponents;

import javafx.scene.Scene;

public class SbtConfigPanel extends SbtJfxPanel{

	private static final long serialVersionUID=201405161l;
	@Override
	protected Scene createScene() {
		return null;
	}

}

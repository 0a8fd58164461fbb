/*
 * Declares the left, right, up and down neighbour links of a component; SBTCompMovingListener
 * fills them in pairs through its connect methods and reads them in keyPressed to move focus.
 */
package com.cyvitia.common.component;

import java.awt.Component;

public interface SBTComponentMoving {
	public void setRightFocusableComponent(Component rightComponent);
	public Component getRightFocusableComponent();
	public void setLeftFocusableComponent(Component leftComponent);
	public Component getLeftFocusableComponent();
	public void setUpFocusableComponent(Component upComponent);
	public Component getUpFocusableComponent();
	public void setDownFocusableComponent(Component downComponent);
	public Component getDownFocusableComponent();

}

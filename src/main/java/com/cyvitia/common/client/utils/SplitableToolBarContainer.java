/*
 * ToolBarContainer whose area is split into top and bottom components, with default components and
 * divider location, and setters taking the location as an int or a double.
 */
package com.cyvitia.common.client.utils;

import java.awt.Component;

public  interface SplitableToolBarContainer extends ToolBarContainer {
	public int getDefaultDividerLocation();
	public Component getDefaultTopComponent();
	public Component getDefaultBottomComponent();
	public void setTopComponent(Component newTopComponent);
	public void setBottomComponent(Component newBottomComponent);
	public void setDividerLocation(int location);
	public void setDividerLocation(double percent);
}

/*
 * Implemented by objects that can return an SBTInternalFrame.
 */
package com.cyvitia.common.client.utils;

public interface BorderInternalFramed
{
	public SBTInternalFrame getFrame();
}

/*
 * Redeclares setCursor from SBTControlComponentContainer for containers whose cursor can be set.
 */
package com.cyvitia.common.client.utils;

import java.awt.Cursor;

public interface CursorContainer extends SBTControlComponentContainer {
	
	@Override
	public void setCursor(Cursor c);
}

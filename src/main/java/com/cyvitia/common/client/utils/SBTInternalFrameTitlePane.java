/*
 * Title pane that uses the GF.UI bold client font, and sets the active and inactive title and text
 * colours from GF.UI after the base defaults are installed.
 */
package com.cyvitia.common.client.utils;

import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;

/**
 * Title pane of the internal frames in the client font and colours.
 */
public class SBTInternalFrameTitlePane
		extends BasicInternalFrameTitlePane
{

	private static final long serialVersionUID = 20080725L;

	public SBTInternalFrameTitlePane( JInternalFrame f )
	{
		super( f );
		setFont( GF.UI.SBT_CLIENT_FONT_12_BOLD );
	}

	protected void installDefaults()
	{
		// Super runs first, so these colours replace the ones the base class reads from the look
		// and feel.
		super.installDefaults();
		selectedTitleColor = GF.UI.COLOR_TOP_END;
		selectedTextColor = GF.UI.SBT_CLIENT_FONT_COLOR;
		notSelectedTitleColor = GF.UI.COLOR_TOP_BEGAIN;
		notSelectedTextColor = GF.UI.SBT_CLIENT_FONT_COLOR;
	}

}

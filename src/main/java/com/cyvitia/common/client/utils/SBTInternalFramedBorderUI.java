/*
 * Internal frame delegate that installs the zero-size SBTInternalFramedBorderTitlePane as the
 * north pane; the return type narrows the JComponent declared by BasicInternalFrameUI.
 */
package com.cyvitia.common.client.utils;

import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class SBTInternalFramedBorderUI
		extends BasicInternalFrameUI
{

	public SBTInternalFramedBorderUI( JInternalFrame w )
	{
		super( w );
	}

	public SBTInternalFramedBorderTitlePane createNorthPane(
			JInternalFrame w )
	{

		return new SBTInternalFramedBorderTitlePane( w );
	}

}

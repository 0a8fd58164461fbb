/*
 * A basic internal frame delegate whose only change is a title bar built as an
 * SBTInternalFrameTitlePane; createUI is the static factory that UIManager calls reflectively.
 */
package com.cyvitia.common.client.utils;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class SBTInternalFrameUI extends BasicInternalFrameUI {

	public SBTInternalFrameUI( JInternalFrame w )
	{
		super( w );
	}
	 public JComponent createNorthPane(JInternalFrame w) {
		    return new SBTInternalFrameTitlePane(w);
		 }

	public static ComponentUI createUI( JComponent c )
	{
		return new SBTInternalFrameUI( ( JInternalFrame )c );
	}

}

/*
 * Standalone demo window. It places a desktop pane holding one lazily built internal frame, which
 * shows a label, inside a top-level SBTFrame; main sets the default locale and look and feel
 * first, then shows both windows.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.SBTFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Locale;

import javax.swing.JDesktopPane;
import javax.swing.JLabel;

public class SBTInternalFrameWindow extends SBTFrame
{

	private SBTInternalFrame internalFrame;
	private JDesktopPane theDesktopPane;
	private static final long serialVersionUID = 20110828L;
	
	public SBTInternalFrameWindow()
	{
		this.getContentPane().setLayout( new BorderLayout() );
		// The first call builds the internal frame, which is not yet on any desktop, so a new
		// JDesktopPane is created and the frame is added to it.
		this.theDesktopPane = this.getInternalFrame().getDesktopPane();
		if( this.theDesktopPane == null )
		{
			this.theDesktopPane = new JDesktopPane();
			this.theDesktopPane.add( this.getInternalFrame() );
		}
		this.getContentPane().add( theDesktopPane, BorderLayout.CENTER );
	}


	public SBTInternalFrame getInternalFrame()
	{
		// Built once on first access and reused after that, so the constructor and main both work
		// on the same frame.
		if( internalFrame == null )
		{
			internalFrame = new SBTInternalFrame( "gtest");
			internalFrame.setSize( new Dimension( 300, 300 ) );
			internalFrame.setLocation( new Point( 0, 0 ) );
			internalFrame.setLayout( new BorderLayout() );
			internalFrame.add( new JLabel( "hello" ), BorderLayout.CENTER );
			
		}
		return internalFrame;
	}
	

public static void main( String[]
				 argv )
{
		Locale.setDefault( Locale.PRC );
		SBTUIManager.initLAF();
		SBTInternalFrameWindow testWindow = new SBTInternalFrameWindow();
		// An internal frame stays hidden until setVisible(true), so main sets its bounds and shows
		// it before showing the outer window.
		testWindow.getInternalFrame().reshape( 0, 0, 300, 300 );
		testWindow.getInternalFrame().setVisible( true );
		
		testWindow.getInternalFrame().moveToFront();
		testWindow.setSize( new Dimension( 300, 300 ) );
		testWindow.setVisible( true );
}



}

/*
 * A single borderless splash window shown while the system loads. It paints a background image
 * with an animated loading image over it, under a top strip whose cancel button exits the JVM. The
 * one instance is built when the class loads. showWaitingWindow rebuilds its contents and shows
 * it, and hideWaitingWindow hides and disposes it. The static isLoadingPromptShown flag makes
 * repeated show calls no-ops until a hide. Images are loaded synchronously through a MediaTracker
 * before the window can paint them.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.SBTImagePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JWindow;

public class LoadSystemWaitting extends JWindow {
   
    private static String loadingImageUrl = "/com/cyvitia/common/images/loadState.gif";

   
    private static String backgroundImageUrl = "/com/cyvitia/common/images/sbt_banner.jpg";
   
    /**
     * The resource path is absolute, so the class used to resolve it does not change which file is
     * found.
     */
    private static ImageIcon loadNorthIcon = new ImageIcon(LoadWaitingPanel.class.
	    getResource("/com/cyvitia/common/images/waitNorthBG.png"));
    
    private static final SBTImagePanel northPanel = new SBTImagePanel(loadNorthIcon);
    
    private Image loadingImage;

    private Image background_image;

    private static final LoadSystemWaitting loadSystemWaitting;
    private static final int WINDOW_WIDTH = 400;
    private static final int WINDOW_HEIGHT = 215;
    private static final long serialVersionUID = 20090815L;

    /**
     * Creating the window here means the first use of any static method builds it and loads its
     * images.
     */
    static
    {
        loadSystemWaitting = new LoadSystemWaitting();
        loadSystemWaitting.setAlwaysOnTop(false);
    }

    public static void hideWaitingWindow()
    {
        loadSystemWaitting.setVisible(false);
        isLoadingPromptShown = false;
        loadSystemWaitting.dispose();
    }

    public static synchronized void setWelcomeString(String welcome)
    {
    }

    /**
     * The new URL is read only by initMediaTracker. The window built at class load already used
     * the default, so the change shows from the next showWaitingWindow call.
     */
    public static void setBackgroundImageUrl(String url)
    {
        backgroundImageUrl = url;
    }


    private static boolean isLoadingPromptShown = false;

    /**
     * Each successful show rebuilds the window contents and reloads both images, so a background
     * URL set since the last show is used.
     */
    public static void showWaitingWindow(String promptMesg)
    {
        if(!isLoadingPromptShown)
        {
            loadSystemWaitting.initWindow();
            loadSystemWaitting.setVisible(true);
            isLoadingPromptShown = true;
        }
    }


    private LoadWaitingPanel getJPanel()
    {
        LoadWaitingPanel jp = new LoadWaitingPanel();
        jp.setPreferredSize(new Dimension(WINDOW_WIDTH,WINDOW_HEIGHT));
        return jp;
    }

    private void initWindow()
    {
        initMediaTracker();
        // The window is fixed at 400x195. BorderLayout gives the 18-pixel north strip its height,
        // so the centre panel gets 177 pixels rather than its preferred 215.
        this.setSize(WINDOW_WIDTH, 195);
        this.setLayout(new BorderLayout());
        northPanel.setPreferredSize(new Dimension(WINDOW_WIDTH, 18));
        northPanel.setLayout(new BorderLayout());
        northPanel.add(getExitButton(), BorderLayout.EAST);
        this.add(northPanel, BorderLayout.NORTH);
        this.add(getJPanel(), BorderLayout.CENTER);
        // Passing null centres the window on the screen. This must follow setSize so the centring
        // uses the final size.
        this.setLocationRelativeTo(null);
    }
    
    private LoadSystemWaitting()
    {
        initWindow();
    }
    
    private void initMediaTracker()
    {
        try
        {
            // MediaTracker needs a component only to act as the image observer, so a throwaway
            // panel serves. waitForAll blocks until both images finish or fail. An interrupt is
            // caught and logged.
            MediaTracker mt = new MediaTracker(new JPanel());
            loadingImage = Toolkit.getDefaultToolkit().
                               createImage(LoadSystemWaitting.class.getResource(loadingImageUrl));
            background_image = Toolkit.getDefaultToolkit().
                                        createImage(LoadSystemWaitting.class.getResource(backgroundImageUrl));

            mt.addImage(loadingImage,0);
            mt.addImage(background_image,1);
            mt.waitForAll();
        }catch(Exception e)
        {
            GF.logMesg(e);
        }
    }

    
    private class LoadWaitingPanel extends JPanel
    {
        private static final long serialVersionUID = 20081128L;

        @Override
        protected void paintComponent (Graphics g)
        {
            super.paintComponent(g);
            // Using this panel as the image observer makes it repaint as frames of the animated
            // loading image arrive.
            g.drawImage(background_image,0,0,this);
            g.drawImage(loadingImage,369,85,this);
        }
        
    }

    private CustomImageButton exitButton;
   
    /**
     * The button is created once and reused, so each call to initWindow adds the same instance to
     * the north strip.
     */
    protected CustomImageButton getExitButton()
    {
        if(exitButton == null)
        {
        	 exitButton =  new CustomImageButton ("取消登陆", -1);
		 exitButton.setIconTextGap(0);
			 exitButton.setToolTipText("退出");
        	
        	 exitButton  .addActionListener(new AsynActionListener(){

				@Override
				public boolean prepareAction(ActionEvent e) {
					// System.exit does not return normally, so the return value is never used.
					System.exit(0);
					return false;
				}
				 
			 });
        }
        return exitButton;
    }

   
}

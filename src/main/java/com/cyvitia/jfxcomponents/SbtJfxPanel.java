/*
 * Swing panel that hosts a JFXPanel. On the first doLayout it adds the panel at centre and asks
 * the subclass's createScene, on the FX thread, for the scene to show.
 */
package com.cyvitia.jfxcomponents;

import com.cyvitia.common.client.utils.SBTSimplePanel;

import java.awt.BorderLayout;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;

public abstract class SbtJfxPanel extends SBTSimplePanel{
	private final JFXPanel jfxPanel;
	private boolean initStatus=false;
	
	private static final long serialVersionUID=201304161l;
	
	protected abstract Scene createScene();
	
	public SbtJfxPanel(){
		jfxPanel=new JFXPanel();
	}
	
	public void doLayout(){
		// initStatus ensures the panel is added and the scene requested only once.
		if(!initStatus){
			initComponents();
			initStatus=true;
		}
		super.doLayout();		
	}
	
	public final void initComponents(){		
		setLayout(new BorderLayout());
		add(jfxPanel,BorderLayout.CENTER);
		Runnable runInFX=new Runnable(){

			@Override
			public void run() {
				Scene scene_=createScene();
				jfxPanel.setScene(scene_);				
			}};
		// The scene is created later on the FX thread, so the panel stays empty until it arrives.
		Platform.runLater(runInFX);
	}
	
	public void setScene(Scene scene_){
		jfxPanel.setScene(scene_);
	}
}

/*
 * Holds a single shared AsynActionListener that switches the top container's panel to the one
 * named by the action command of the event. The listener is built on the first call to
 * getDefaultActionListener and reused after that.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTUIManager;

import java.awt.event.ActionEvent;

public class ChangeScreenActionListener {
	
	private  AsynActionListener defaultActionListener;
	
	private static ChangeScreenActionListener theInstance = new ChangeScreenActionListener();
	
	public static ChangeScreenActionListener getTheInstance(){
		
		return theInstance;
	}
	
	private ChangeScreenActionListener(){
		
	}
	
	public AsynActionListener getDefaultActionListener(){

		// On the first call the listener is created; every later call returns that same object.
		if(null == defaultActionListener){
			defaultActionListener = new AsynActionListener() {
				
				@Override
				public boolean prepareAction(ActionEvent e) {
					
					String actionCommand = e.getActionCommand();
					// A blank action command names no panel, so the event is ignored; both paths
					// return false.
					if(GF.isBlank(actionCommand)){
						return false;
					}
					
					SBTUIManager.getTopContainer().actionChangePanel(actionCommand);
					
					return false;
				}
			};
		}
		
		return defaultActionListener;
	}
}

/*
 * JavaFX button whose onAction is its own Jfx2SwingEventHandler, installed by every constructor.
 * FX handlers run at click time, and Swing listeners run later on the event thread.
 */
package com.cyvitia.jfxcomponents;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.component.CommandInterface;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.image.ImageView;

public class SbtJfxButton extends Button implements CommandInterface{

	private String action_command;
	private final Jfx2SwingEventHandler jfx2SwingEventHandler;
	
	private static final long serialVersionUID=201304161l;
	
	public SbtJfxButton(){
		jfx2SwingEventHandler=createJfx2SwingEventHandler();
		init();
	}

	public SbtJfxButton(String text_) {
		super(text_);
		
		// The action command defaults to the button text.
		action_command=text_;
		jfx2SwingEventHandler=createJfx2SwingEventHandler();
		init();
	}
	
	public SbtJfxButton(String text_,ImageView imgView_) {
		super(text_,imgView_);
		
		action_command=text_;
		jfx2SwingEventHandler=createJfx2SwingEventHandler();
		init();
	}
	
	/**
	 * Called from the constructors, so an override runs before the subclass's own fields are
	 * initialised.
	 */
	protected Jfx2SwingEventHandler createJfx2SwingEventHandler(){
		return new Jfx2SwingEventHandler();
	}
	
	private void init(){
		setOnAction(jfx2SwingEventHandler);
	}

	public void addFxEventHandler(EventHandler<ActionEvent> fxEventHandler_){
		jfx2SwingEventHandler.addFxEventHandler(fxEventHandler_);
	}
	
	public void addSwingActionListener(AsynActionListener asynActionListener_){
		// Null listeners are ignored.
		if(asynActionListener_!=null)
			jfx2SwingEventHandler.addSwingAsynActionListener(asynActionListener_);
	}
	
	@Override
	public void setActionCommand(String action_command_) {
		this.action_command=action_command_;		
	}

	@Override
	public String getActionCommand() {
		return action_command;
	}
}

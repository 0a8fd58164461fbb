/*
 * Bridges a JavaFX action to Swing. handle stores the event, runs the registered FX handlers in
 * order on the calling thread, then queues one reusable Runnable on the Swing event thread. That
 * Runnable turns the stored event into an AWT ACTION_PERFORMED event whose command is the FX event
 * type's name, and passes it to each AsynActionListener. The two lists are created on first add,
 * and a handler already present by equals is not added twice.
 */
package com.cyvitia.jfxcomponents;

import com.cyvitia.common.client.utils.AsynActionListener;

import java.util.ArrayList;
import java.util.List;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

import javax.swing.SwingUtilities;

public class Jfx2SwingEventHandler implements EventHandler<ActionEvent>{
	private ActionEvent fxEvent;
	private List<EventHandler<ActionEvent>> fxEventHandlerList;
	private List<AsynActionListener> asynActionListenerList;
	
	/**
	 * Created once in each constructor and queued again for every event, so runInSwing reads
	 * fxEvent as it stands when it runs, not when it was queued.
	 */
	private final Runnable runnableInSwing;
	public Jfx2SwingEventHandler(){
		runnableInSwing=createSwingRunnable();
	}
	public Jfx2SwingEventHandler(AsynActionListener asynActionListener_,EventHandler<ActionEvent> fxEventHandler_){
		addSwingAsynActionListener(asynActionListener_);
		addFxEventHandler(fxEventHandler_);
		
		runnableInSwing=createSwingRunnable();
	}
	
	private Runnable createSwingRunnable(){
		Runnable r=new Runnable(){
			@Override
			public void run() {
				runInSwing();
			}			
		};
		return r;
	}
	
	@Override
	public void handle(ActionEvent event_) {
		fxEvent=event_;
		// With no FX handler added, the Swing listeners are still queued.
		if(fxEventHandlerList!=null){
			EventHandler<ActionEvent> eventHandler_;
			for(int i=0;i<fxEventHandlerList.size();i++){
				eventHandler_=fxEventHandlerList.get(i);
				eventHandler_.handle(fxEvent);
			}
		}
		
		invokeSwingEvent();
	}
	
	protected final void invokeSwingEvent(){
		SwingUtilities.invokeLater(runnableInSwing);
	}
	
	private void runInSwing(){
		// Without any listener nothing is built, so a null fxEvent is not read.
		if(asynActionListenerList!=null){
			Object source_=fxEvent.getSource();
			int swing_event_id_=java.awt.event.ActionEvent.ACTION_PERFORMED;
			String swing_event_command_=fxEvent.getEventType().getName();
			java.awt.event.ActionEvent swing_event_=
					new java.awt.event.ActionEvent(source_, swing_event_id_, swing_event_command_);
			AsynActionListener listener_;
			for(int i=0;i<asynActionListenerList.size();i++){
				listener_=asynActionListenerList.get(i);
				listener_.actionPerformed(swing_event_);
			}
		}	
	}
	
	public void addFxEventHandler(EventHandler<ActionEvent> fxEventHandler_){
		if(fxEventHandlerList==null){
			fxEventHandlerList=new ArrayList<EventHandler<ActionEvent>>();
		}
		if(!fxEventHandlerList.contains(fxEventHandler_)){
			fxEventHandlerList.add(fxEventHandler_);
		}
	}
	
	public void addSwingAsynActionListener(AsynActionListener asynActionListener_){
		if(asynActionListenerList==null){
			asynActionListenerList=new ArrayList<AsynActionListener>();
		}
		if(!asynActionListenerList.contains(asynActionListener_)){
			asynActionListenerList.add(asynActionListener_);
		}
	}
	
	/**
	 * Lets a subclass set the event before calling invokeSwingEvent directly, bypassing handle.
	 */
	protected void setActionEvent(ActionEvent fxevent_){
		this.fxEvent=fxevent_;
	}
}

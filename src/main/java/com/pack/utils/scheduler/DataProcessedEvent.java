/*
 * Mutable event handed to DataProcessedListener callbacks. It carries the source object, a
 * processing stage code, a success flag, a failure count, a message and delete/last-item flags,
 * and a queue that holds one copies each added message into it.
 */
package com.pack.utils.scheduler;

public class DataProcessedEvent {
	
	/**
	 * Stage codes stored in processing_stage; a stage that was never set reads 0, which equals
	 * PRE_PROCESSING.
	 */
	public static final int PRE_PROCESSING = 0;
	public static final int PRE_READING = 1;
	public static final int PRO_PROCESSING = 2;
	public static final int FATAL_ERROR = 3;
	public static final int DELAY_PROCESSING = 4;
	

	private static final long serialVersionUID = 20070315L;
	
	/**
	 * The delete flag starts false, the name starts empty and the message stays null until set.
	 */
	public DataProcessedEvent(Object source_) {
		source = source_;
		isDeleteEvent = false;
	}
	
	private boolean isLastOne = false;
	private int failedCount = 0;
	private String name = "";
	
	private boolean processStatus=false;
	private String message;
	private final Object source;
	private boolean isDeleteEvent;
	
	public Object getSource() {
		return source;	
	}
	
	public boolean isDeleteEvent() {
		return isDeleteEvent;
	}

	public void setDeleteEvent(boolean isDeleteEvent) {
		this.isDeleteEvent = isDeleteEvent;
	}
	
	private int processing_stage;
	
	public int getProcessingStage() {
		return processing_stage;
	}
	
	public void setProcessingStage(int stage_) {
		processing_stage = stage_;
	}
	
	public void setName(String name_) {
		name = name_;
	}
	
	public String getName() {
		return name;
	}
	
	public void setProcessStatus(boolean status_) {
		processStatus = status_;
	}
	
	public boolean getProcessStatus() {
		return processStatus;
	}
	
	public boolean getIsLastOne() {
		return isLastOne;
	}
	
	public void setIsLastOne(boolean status_) {
		isLastOne = status_;
	}
	
	public int getFailedCount() {
		return failedCount;
	}
	
	public String getMessage() {
		return message;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setFailedCount(int count_) {
		failedCount = count_;
	}
	
	/**
	 * True only when the stage equals FATAL_ERROR (3); every other stage, including an unset 0,
	 * gives false.
	 */
	public boolean isFatalError() {
		if(processing_stage == FATAL_ERROR) {
			return true;
		}
		return false;
	}
	
}

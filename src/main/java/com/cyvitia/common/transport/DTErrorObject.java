/*
 * Wraps an error message as a transport object that passes null as its sync time and returns a
 * null ID. It also records how the error should be treated: the stage it arose in, its severity,
 * and whether to show it in a popup. Unless changed, an error counts as AFTER_TRANSMITTING, FETAL
 * and to be shown. The nested runnable variant also carries work, and its run() hands that work
 * straight to the wrapped Runnable.
 */
package com.cyvitia.common.transport;

public class DTErrorObject extends DTObject {
	public DTErrorObject(String errMsg) {
		super(null);
		setMessage(errMsg);
	}
	
	@Override
	public String getID() {
		return null;
	}
	
	public static class DTErrorRunnable extends DTErrorObject implements Runnable {
		private final Runnable runnable;

		public DTErrorRunnable(String errMsg, Runnable r_) {
			super(errMsg);
			this.runnable = r_;
		}

		@Override
		public void run() {
			runnable.run();			
		}

		private static final long serialVersionUID = 1L;
	}
	
	public enum Stage {
		BEFORE_TRANSMITING, AFTER_TRANSMITTING;
	}
	
	public enum Severe {
		IGNORE, NETERR, FETAL;
	}

	public void setStage(Stage stage_) {
		this.stage = stage_;
	}
	public Stage getStage() {
		return this.stage;
	}
	public Severe getSevere() {
		return severe;
	}
	public void setSevere(Severe severe_) {
		this.severe = severe_;
	}
	public boolean isToPopup() {
		return toPopup;
	}
	public void setToPopup(boolean toPopup) {
		this.toPopup = toPopup;
	}
	private Stage stage = Stage.AFTER_TRANSMITTING;
	private Severe severe = Severe.FETAL;
	private boolean toPopup = true;
	private static final long serialVersionUID = 20081031L;
}

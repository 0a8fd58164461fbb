package com.cyvitia.common.client.utils;

/**
 *         doRun is repeated on each run() until it reports SUCCESSFULLY_RUN.
 */
public abstract class RunnableOnce implements Runnable {

	/**
	 * A shared instance that always reports success, so running it never does anything.
	 */
	public static final RunnableOnce Null = new RunnableOnce() {

		public final Status doRun() {
			return Status.SUCCESSFULLY_RUN;
		}
	};

	/**
	 * if action is successful then will return SUCCESSFULLY_RUN
	 */
	public abstract Status doRun() throws Throwable;

	public enum Status {
		NOT_RUN, SUCCESSFULLY_RUN, FAILED_RUN, RUNNING;
	};;

	private Status status;

	public RunnableOnce() {
		this.status = Status.NOT_RUN;
	}

	@Override
	public final synchronized void run() {
		if (!status.equals(Status.SUCCESSFULLY_RUN)) {
			try {
				status = doRun();
			} catch (Throwable t) {
				GF.logMesg(t);
				status = Status.FAILED_RUN;
			}
		}
	}

}

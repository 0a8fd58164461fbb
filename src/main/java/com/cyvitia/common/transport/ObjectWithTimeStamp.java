package com.cyvitia.common.transport;

import java.io.Serializable;

/**
 * An object that carries the time stamp of its data; the time stamp is also its sync time, so
 * it can stamp the DTObjects made from it.
 */
public interface ObjectWithTimeStamp extends DTObject.SyncTimeStamper, Serializable {
	/**
	 * Serializable is inherited, so every field an implementor adds must be serializable or
	 * transient.
	 */
	public long getTimeStamp();

	public void setTimeStamp(long timeStamp_);
}

/*
 * Marker subtype of Runnable that adds no methods of its own.
 */
package com.cyvitia.common.client.utils;

public interface SBTRunnable extends Runnable {
}

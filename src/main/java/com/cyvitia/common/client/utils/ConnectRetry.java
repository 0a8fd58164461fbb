/*
 * Holds a synchronized retry count, three by default. Non-positive values are ignored, so
 * ConnectRetry(0) keeps 0.
 */
package com.cyvitia.common.client.utils;

public class ConnectRetry {

  private int retry_times;
  
  ConnectRetry() {
    this(3);
  }

  ConnectRetry(int times) {
    setRetry_times(times);
  }

  public synchronized int getRetry_times() {
    return retry_times;
  }

  public synchronized void setRetry_times(int i) {
    if (i > 0) {
      this.retry_times = i;
    }
  }
}

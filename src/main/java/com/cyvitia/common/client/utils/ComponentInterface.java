/*
 * Contract for components that reload the data they display.
 */
package com.cyvitia.common.client.utils;

public interface ComponentInterface {

  public void refreshComponentData();
}

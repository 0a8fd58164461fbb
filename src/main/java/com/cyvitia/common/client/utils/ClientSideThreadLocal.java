/*
 * Gives each thread its own ClientContextWrapper, created on first get, and resets that object
 * when the executor wrapper calls cleanCurrentThread.
 */
package com.cyvitia.common.client.utils;

import com.pack.utils.scheduler.SBTThreadExecutorsWrapper;

//客户端上  继承自 	ThreadLocal<ClientContextWrapper>
public class ClientSideThreadLocal extends ThreadLocal<ClientContextWrapper>
  implements SBTThreadExecutorsWrapper.ThreadLocalPropertyRefresher{

  @Override
  protected synchronized ClientContextWrapper initialValue() {
    return new ClientContextWrapper();
  }

  @Override
  public void cleanCurrentThread() {
	 ClientContextWrapper.reset();
  }

}

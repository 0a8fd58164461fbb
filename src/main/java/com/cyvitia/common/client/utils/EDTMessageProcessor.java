/*
 * Declares one callback that receives a batch of messages as a list.
 */
package com.cyvitia.common.client.utils;

import java.util.List;

/**
 * 事件分发线程(EDT)消息处理器
 */
public interface EDTMessageProcessor {
	public void processMessages(List<Object> messageList);
}

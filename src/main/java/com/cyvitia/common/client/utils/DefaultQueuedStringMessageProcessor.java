/*
 * Collects distinct string messages in a list created on first use, and shows them together
 * through FunctionWindow.displayInfoMesg, emptying the queue each time.
 */
package com.cyvitia.common.client.utils;

import java.util.ArrayList;

/**
 * 缺省的字符串消息处理器，针对String类型消息，之限定对消息的处理流程；
 * 如果需要自定义消息的处理（如在消息中加入其他HTML标签等），请继承该类，来处理自己的消息展现。
 */
public class DefaultQueuedStringMessageProcessor implements
		QueuedStringMessageProcessor {
	private ArrayList<String> queueMsgs;
	public DefaultQueuedStringMessageProcessor() {
		;
	}
	public void addMessage(String msg) {
		if (queueMsgs == null) {
			queueMsgs = new ArrayList<String>();
		}
		// Equal strings are kept once.
		if (!queueMsgs.contains(msg)) {
			queueMsgs.add(msg);
		}
	}
	public void removeMessage(String msg) {
		if (queueMsgs != null) {
			queueMsgs.remove(msg);
		}
	}
	/**
	 * 展现消息仅仅是对消息进行简单的处理，具体如下： <li>如果只有一条消息，则直接显示；</li> <li>如果多于一条，
	 * 则以列表的形式显示，如果消息中包含html/body标签，则剥离掉。</li>
	 */
	public void showMessages() {
		if (queueMsgs != null && queueMsgs.size() > 0) {
			StringBuffer msgBuffer;
			if (queueMsgs.size() == 1) {
				msgBuffer = new StringBuffer(queueMsgs.get(0));
			} else {
				msgBuffer = new StringBuffer();
				String mesg_i;
				for (int i = 0; i < queueMsgs.size(); i++) {
					mesg_i = queueMsgs.get(i);
					// With two or more messages, each loses its html and body wrapper tags and
					// becomes an LI item; a single message is shown untouched, tags included.
					mesg_i = mesg_i.replaceAll("<html><body>",
							"");
					mesg_i = mesg_i.replaceAll("</body></html>", "");
					msgBuffer.append("<LI>").append(mesg_i).append("</LI>");
				}
			}
			// Cleared before display, so later messages start a new batch.
			queueMsgs.clear();
			FunctionWindow.displayInfoMesg(msgBuffer.toString());
		}
	}
	/**
	 * The next addMessage creates a fresh list.
	 */
	public void resetMessage() {
		queueMsgs = null;
	}
}

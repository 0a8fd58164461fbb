/*
 * A named scheduler queue of TBProduct items waiting to be saved; its worker ends after a minute
 * with no new item, and getQueueAction gives the action text.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.scheduler.SaveDataScheduler;

/**
 * 保存宝贝的队列：宝贝先保存到淘宝，再保存到数宝服务端(见TBProduct.save)。
 */
public class SaveTBProductQueue extends SaveDataScheduler<TBProduct> {

	private static final long serialVersionUID = 20120604L;

	public SaveTBProductQueue() {
		super("SaveTBProductQueue.保存宝贝");
		// 一分钟没有新的宝贝要保存时，队列线程结束
		setDieOutDelay(60 * 1000);
	}

	@Override
	protected String getQueueAction() {
		return "保存宝贝";
	}
}

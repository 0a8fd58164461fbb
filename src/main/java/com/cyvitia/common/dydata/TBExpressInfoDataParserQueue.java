/*
 * Works through TBExpressInfoData items one at a time in the background, through a single shared
 * queue. Each step reads one order's express data from the server unless it is already
 * initialized. It records any returned message as a failure, and otherwise saves the data to its
 * file cache.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.scheduler.SBTClientQueue;
import com.pack.utils.scheduler.SBTQueue;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.transport.CSTObject;

/**
 * 在后台逐个读取淘宝订单的快递单信息(收件人和发件人)，读到后保存到文件缓存。
 */
public class TBExpressInfoDataParserQueue extends SBTClientQueue<TBExpressInfoData> {

	public static final TBExpressInfoDataParserQueue TheInstance = new TBExpressInfoDataParserQueue();

	private static final long serialVersionUID = 20120614L;

	private TBExpressInfoDataParserQueue() {
		super("TBExpressInfoDataParserQueue.读取快递单信息");
		// 60 * 1000 is 60000 milliseconds.
		setDieOutDelay(60 * 1000);
	}

	@Override
	protected SBTQueue.QUEUE_STEP_STATUS step(TBExpressInfoData theData_, int retry_count) throws Exception {
		// Data that is already initialized counts as done without reading the server or saving.
		if (theData_.isInit()) {
			return SBTQueue.QUEUE_STEP_STATUS.SUCCESS;
		}
		CSTObject rtn_ = theData_.synchronizeFromServerForcing();
		// A null result or a blank message counts as success.
		if (rtn_ != null && !GF.isBlank(rtn_.getMessage())) {
			addMessage(rtn_.getMessage());
			return SBTQueue.QUEUE_STEP_STATUS.FAILURE;
		}
		theData_.saveToFile();
		return SBTQueue.QUEUE_STEP_STATUS.SUCCESS;
	}

	@Override
	protected void release(SBTQueue.QUEUE_STEP_STATUS status) {
	}
}

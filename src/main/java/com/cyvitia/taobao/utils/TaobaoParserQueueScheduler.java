/*
 * Works through a search action's parser queue. Each step takes either a batch of Taobao XML
 * elements or the FINISHED marker. Elements are parsed through the action, filtered with
 * shouldInclude, and counted per store and across all stores, with a download stat published for
 * each included row. The FINISHED marker, queued by the search when its data is done, publishes
 * the finished stat. Published messages are handed back to the action's processMessages.
 */
package com.cyvitia.taobao.utils;

import com.pack.utils.scheduler.SBTClientQueue;
import com.pack.utils.scheduler.SBTQueue;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.DyData;

import java.util.List;

import org.jdom.Element;

public class TaobaoParserQueueScheduler<T extends DyData> extends SBTClientQueue<TaobaoSearchAction.ParameterForTBParserQueue> {

	private final TaobaoSearchAction<T> tbSearchAction;

	private static final long serialVersionUID = 20120604L;

	public TaobaoParserQueueScheduler(String name_, TaobaoSearchAction<T> tbSearchAction_) {
		super(name_);
		tbSearchAction = tbSearchAction_;

		// The die-out delay is 300000 ms, which is five minutes.
		setDieOutDelay(300000l);
	}

	@Override
	protected SBTQueue.QUEUE_STEP_STATUS step(TaobaoSearchAction.ParameterForTBParserQueue tbParameter_, int retry_count) throws Exception {
		// Identity comparison against the shared sentinel. Any other parameter is treated as a
		// batch of elements.
		if (TaobaoSearchAction.ParameterForTBParserQueue.FINISHED == tbParameter_) {
			publishInformation(TaobaoSearchAction.TaobaoDownloadStat.FINISHED);
			return SBTQueue.QUEUE_STEP_STATUS.SUCCESS;
		}

		List<Element> elements = tbParameter_.taobaoReturnedElements;
		int elementCounts = elements.size();

		for (int i = 0; i < elementCounts; i++) {
			// The try wraps each element, so a parse or publish failure is logged and the rest of
			// the batch still runs.
			try {

				Element aElement_ = elements.get(i);
				TaobaoSearchAction.ReturnMultiResults<T> tbObjectWrapper_ = tbSearchAction.parseElement(aElement_);

				final T tbObject_ = tbObjectWrapper_.Object;
				boolean shouldInclude_ = tbSearchAction.shouldInclude(tbObjectWrapper_, aElement_);
				
				if (shouldInclude_) {
					// The count is read before it is increased, so the first included element of a
					// store publishes an extra empty stat carrying only the store nick. Each row's
					// stat then carries the pre-increment count: 0 for the first row, 1 for the
					// second.
					int accru_download_per_store = tbParameter_.accru_downloaded_for_this_store.intValue();
					if (accru_download_per_store == 0) {
						final TaobaoSearchAction.TaobaoDownloadStat<T> downloadStat = new TaobaoSearchAction.TaobaoDownloadStat<T>(0, 0, null,
								tbParameter_.taobaoStoreNick);
						publishInformation(downloadStat);
					}

					tbParameter_.accru_downloaded_for_this_store.increase(1);

					final TaobaoSearchAction.TaobaoDownloadStat<T> downloadStat = new TaobaoSearchAction.TaobaoDownloadStat<T>(tbParameter_.total_number,
							accru_download_per_store, tbObject_.getRowDataVector(), tbParameter_.taobaoStoreNick);

					tbSearchAction.accru_downloaded_all_stores++;
					publishInformation(downloadStat);
				}

				// Runs for every parsed object, whether or not shouldInclude kept it.
				tbObject_.updateSyncTiemApproximate();
			} catch (Exception e) {
				GF.logMesg(e);
			}
		}

		return SBTQueue.QUEUE_STEP_STATUS.SUCCESS;
	}

	@Override
	protected void release(SBTQueue.QUEUE_STEP_STATUS isSuccessfullyExecuted) {
	}

	@Override
	public void processMessages(List<Object> message) {
		// Published stats reach the search action here, which updates its own display.
		tbSearchAction.processMessages(message);
	}
}

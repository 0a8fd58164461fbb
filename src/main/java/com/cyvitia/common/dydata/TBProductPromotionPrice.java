/*
 * Fetches a Taobao item's promotional price through the taobao.ump.promotion.get call and exposes
 * it as an asynchronously loaded value. asynchronizeFromServer enqueues the object on one static
 * scheduler, whose step calls readFromServer and then pauses two seconds; readFromServer sets the
 * status and value that getCurrentValue reports. Listeners sit in a transient list rebuilt on
 * deserialization.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.scheduler.AsyncInterface;
import com.pack.utils.scheduler.ClientQueueScheduler;
import com.pack.utils.scheduler.QueueScheduler;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.taobao.utils.TbCommWithAccessLimited;

import java.io.Serializable;
import java.util.HashMap;

import javax.swing.event.EventListenerList;

import org.jdom.Element;

/**
 * 解析产品在淘宝上的优惠价格
 */
public class TBProductPromotionPrice implements Serializable, AsyncInterface {

	private final String iid;
	private final String nick;

	/**
	 * Being transient, this is null after deserialization until readResolve replaces it.
	 */
	private transient EventListenerList listeners = new EventListenerList();

	private static final PromotionPriceParserQueueScheduler syncQueue = new PromotionPriceParserQueueScheduler("优惠价格");
	/**
	 * Built once per object, so every read sends the same method and item id.
	 */
	private final HashMap<String, String> queryMap;
	private AsynStatus status = AsynStatus.OLD;
	private String value;
	private static final long serialVersionUID = 20120629L;

	public TBProductPromotionPrice(String iid_, String nickName) {
		iid = iid_;
		nick = nickName;
		queryMap = new HashMap<String, String>();
		queryMap.put("method", "taobao.ump.promotion.get");
		queryMap.put("item_id", iid);
	}

	private Object readResolve() {
		if (listeners == null) {
			listeners = new EventListenerList();
		}
		return this;
	}

	@Override
	public void addSyncListener(DyDataSyncListener l) {
		listeners.add(DyDataSyncListener.class, l);
	}

	@Override
	public boolean equals(Object another) {
		if (another != null && another instanceof TBProductPromotionPrice) {
			final TBProductPromotionPrice other = (TBProductPromotionPrice) another;
			return iid.equals(other.iid);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return iid.hashCode();
	}

	@Override
	public String getCurrentValue() {
		String rtn = null;
		final AsynStatus asynStatus_ = getAsynStatus();
		// While a read is running, placeholder text is shown instead of the old value; otherwise a
		// missing value shows as an empty string.
		if (asynStatus_.equals(AsynStatus.BEING_PROCESSED)) {
			rtn = "准备读取数据";
		} else {
			rtn = (value == null ? "" : value);
		}
		return rtn;
	}

	@Override
	public void rmSyncListener(DyDataSyncListener l) {
		listeners.remove(DyDataSyncListener.class, l);
	}

	@Override
	public void asynchronizeFromServer() {
		syncQueue.add(this);
	}

	@Override
	public CSTObject readFromServer() {
		status = AsynStatus.BEING_PROCESSED;
		final TbCommWithAccessLimited tbcomm = new TbCommWithAccessLimited(nick);
		// Cleared first, so a response without a promotion leaves it null rather than keeping an
		// earlier price.
		value = null;
		final Element promotion = tbcomm.getResult(queryMap).getRootElement();
		// An error_response root sets the status back to OLD; any other response ends as
		// FINISHED_PROCESSED, even when no price element was found.
		if (!"error_response".equals(promotion.getName())) {
			Element promotions = promotion.getChild("promotions");
			if (promotions != null) {
				promotions = promotions.getChild("promotion_in_item");
			}
			if (promotions != null) {
				// With list="true" the element wraps several promotions and only the first nested
				// promotion_in_item is read; otherwise the element itself holds the price.
				if ("true".equals(promotions.getAttributeValue("list"))) { //多个优惠的情况下
					promotions = promotions.getChild("promotion_in_item");
				} 
				final Element itemPrice = promotions == null ? null : promotions.getChild("item_promo_price");
				if (itemPrice != null) {
					value = itemPrice.getTextTrim();
				}
			}

			status = AsynStatus.FINISHED_PROCESSED;

		} else {
			status = AsynStatus.OLD;
		}
		return null;
	}

	@Override
	public String getPrompt() {
		return "正在读取数据...";
	}

	@Override
	public String getName() {
		return toString();
	}

	@Override
	public AsynStatus getAsynStatus() {
		return status;
	}

	@Override
	public void setAsynStatus(AsynStatus status_) {
		status = status_;
	}

	@Override
	public void fireDataSyncEvent(DyDataSyncEvent e_) {
		final DyDataSyncListener[] list = listeners.getListeners(DyDataSyncListener.class);
		for (int i = 0; i < list.length; i++) {
			list[i].processSyncEvent(e_);
		}
	}

	/**
	 * step always reports SUCCESS, and an exception from readFromServer leaves step and goes to
	 * the scheduler; the two-second sleep spaces out successive requests, and an interrupted sleep
	 * is only logged.
	 */
	public static class PromotionPriceParserQueueScheduler extends ClientQueueScheduler<TBProductPromotionPrice> {
		
		private static final long serialVersionUID = 20120813002L;

		public PromotionPriceParserQueueScheduler(String name_) {
			
			super(name_);
		}

		@Override
		protected QueueScheduler.QUEUE_STEP_STATUS step(TBProductPromotionPrice theObject_, int retry_count) throws Exception {
			
			theObject_.readFromServer();
			try {
				Thread.sleep(2 * 1000);
			} catch (Exception e) {
				GF.logMesg(e);
			}
			return QueueScheduler.QUEUE_STEP_STATUS.SUCCESS;
		}

	}
}

/*
 * Downloads sold orders from Taobao, keeping one download action for each pair of order table and
 * order-box name. For the main order box it creates a TodayOrderImport, and for any other box a
 * plain instance. doSearchByCondition copies the named conditions, may add a start time from the
 * last sync, stores them and starts the search; getSearchParameters then adds the API method and
 * fields. getItemElements splits a reply into trade elements, and parseElement and parseTaobaoData
 * turn each one into a TBOrder.
 */
package com.cyvitia.taobao.utils;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.dydata.TBOrderFunc;
import com.cyvitia.constants.TBCSConstants;
import com.cyvitia.taobao.ui.order.NamedTBOrderSearchConditions;
import com.cyvitia.taobao.ui.order.TBOrderListTable;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

/**
 * <p>从淘宝异步下载卖出的订单(taobao.trades.sold.get)，逐页读取各店铺的订单，边下载边显示。</p>
 * <p>下载条件取自NamedTBOrderSearchConditions中与订单框同名的条件；设置了上次同步时间时，
 * 只下载此后创建的订单。</p>
 */
public class AsynchOrderImport extends TaobaoSearchAction<TBOrder> {

	private static final long serialVersionUID = 20120903L;

	/** 订单表 -> 订单框名称 -> 下载动作 */
	private static final HashMap<TBOrderListTable, HashMap<String, AsynchOrderImport>> instances
		= new HashMap<TBOrderListTable, HashMap<String, AsynchOrderImport>>();

	/**
	 * 每个订单表的每个订单框只有一个下载动作，"今天新订单"为TodayOrderImport。
	 */
	public static AsynchOrderImport getAsynchOrderImport(TBOrderListTable resultTable_, String name_, boolean isToDownloadAll_) {
		// Lookup and creation happen under one lock, so callers asking for the same table and name
		// at once get the same action.
		synchronized (instances) {
			HashMap<String, AsynchOrderImport> byName_ = instances.get(resultTable_);
			if (byName_ == null) {
				byName_ = new HashMap<String, AsynchOrderImport>();
				instances.put(resultTable_, byName_);
			}
			AsynchOrderImport rtn = byName_.get(name_);
			if (rtn == null) {
				// Only the main order-box name gets a TodayOrderImport; every other name gets a
				// plain AsynchOrderImport on the table's nicks.
				if (NamedTBOrderSearchConditions.MAIN_ORDERCONTAINER_NAME.equals(name_)) {
					rtn = new TodayOrderImport(resultTable_, isToDownloadAll_);
				} else {
					rtn = new AsynchOrderImport(resultTable_.getNicks(), resultTable_, isToDownloadAll_);
				}
				rtn.setName(name_);
				byName_.put(name_, rtn);
			}
			// The flag is set again on every call, so an existing action takes the latest caller's
			// choice.
			rtn.setIsToDownloadAll(isToDownloadAll_);
			return rtn;
		}
	}

	public AsynchOrderImport(String[] nicks_, TBOrderListTable resultTable_, boolean isToDownloadAll_) {
		super("下载淘宝订单", nicks_, resultTable_);
		setResultTable(resultTable_);
		setIsToDownloadAll(isToDownloadAll_);
		setFirstTimeLoadingPrompt("正在从淘宝下载订单...");
		setLoadingPrompt("正在从淘宝下载订单...");
		setNoDataPrompt("没有可以下载的订单。");
	}

	/**
	 * 按订单框的名称取下载条件；有上次同步时间且条件中没有创建时间时，从上次同步时间开始下载。
	 */
	public void doSearchByCondition(String name) {
		try {
			HashMap<String, String> search_condition = new HashMap<String, String>();
			NamedTBOrderSearchConditions.TBOrderConditionProperty property_ = NamedTBOrderSearchConditions.getSearchConditionProperty(name);
			if (property_ != null && property_.search_conditions != null) {
				// Copying into a new map leaves the shared named conditions unchanged when
				// start_created is added below.
				search_condition.putAll(property_.search_conditions);
			}
			Timestamp lastSyncTime = getLastSyncTime();
			// An explicit start_created in the named conditions wins; without one, a known last
			// sync time is formatted for Taobao and used as the start.
			if (lastSyncTime != null && !search_condition.containsKey("start_created")) {
				search_condition.put("start_created", TBCSConstants.formatTaobaoTime(lastSyncTime));
			}
			this.setSearchCondition(search_condition);
			this.setName(name);
			doSearch();
		} catch (Exception e_) {
			// Any failure, including one from doSearch, is only logged.
			GF.logMesg(e_);
		}
	}

	@Override
	protected HashMap<String, String> getSearchParameters() {
		HashMap<String, String> rtn = new HashMap<String, String>();
		HashMap<String, String> condition_ = getSearchCondition();
		if (condition_ != null) {
			rtn.putAll(condition_);
		}
		// method and fields are put after the conditions, so they replace any same-named keys in
		// them.
		rtn.put("method", "taobao.trades.sold.get");
		rtn.put("fields", TBOrderFunc.getOrderSoldFields());
		return rtn;
	}

	@Override
	public List<Element> getItemElements(Document doc) {
		List<Element> rtn = new ArrayList<Element>();
		if (doc == null) {
			return rtn;
		}
		// Orders are the trade children of a trades element; a reply without that element gives an
		// empty list.
		Element trades_ = doc.getRootElement().getChild("trades");
		if (trades_ != null) {
			rtn.addAll(GF.castList(Element.class, trades_.getChildren("trade")));
		}
		return rtn;
	}

	@Override
	public ReturnMultiResults<TBOrder> parseElement(Element aElement, boolean isToDownloadAll_) throws Exception {
		ReturnMultiResults<TBOrder> rtn = new ReturnMultiResults<TBOrder>();
		rtn.Object = TBOrder.obtainInstanceFromTaobaoDocument(aElement);
		// status shows whether an order could be built; the download flag is not used here.
		rtn.status = rtn.Object != null;
		return rtn;
	}

	@Override
	protected boolean shouldInclude(ReturnMultiResults<TBOrder> rtnMulti, Element anElement) {
		// Results without an order are left out.
		return rtnMulti != null && rtnMulti.Object != null;
	}

	@Override
	protected HistTableDataVector<TBOrder> parseTaobaoData(Document doc) throws Exception {
		HistTableDataVector<TBOrder> rtn = new HistTableDataVector<TBOrder>(TBOrder.getTBOrderDUMMY());
		List<Element> elements_ = getItemElements(doc);
		for (int i = 0; i < elements_.size(); i++) {
			TBOrder order_ = TBOrder.obtainInstanceFromTaobaoDocument(elements_.get(i));
			rtn.add(order_.getRowDataVector());
		}
		return rtn;
	}
}

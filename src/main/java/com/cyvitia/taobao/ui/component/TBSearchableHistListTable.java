/*
 * Base table for results downloaded from Taobao. The constructor hands the page to the superclass,
 * and getTableContainer casts that page back to its Taobao type. getAsnycDataScheduler lazily
 * builds one fetch queue per table, named after that page. Subclasses supply the download action
 * through getAsynSearch.
 */
package com.cyvitia.taobao.ui.component;

import com.pack.utils.scheduler.AsyncDataScheduler;
import com.pack.utils.scheduler.AsyncInterface;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;
import com.cyvitia.taobao.bo.TBToolBarDyDataContainer;
import com.cyvitia.taobao.utils.TaobaoAsynchInterface;

/**
 * <p>显示从淘宝下载结果的表格，放在淘宝下载页面(TBToolBarDyDataContainer)的查询结果框中。</p>
 * <p>每个表格有一个从淘宝异步下载的动作，以及一个异步取数据的队列。</p>
 */
public abstract class TBSearchableHistListTable<T extends DyData> extends ShowSearchableHistListTable<T> {

	private static final long serialVersionUID = 20110226L;

	/** 子类在getAsynSearch()中创建 */
	protected TaobaoAsynchInterface<T> theAsynSearch;

	private AsyncDataScheduler<AsyncInterface> asyncDataScheduler;

	protected TBSearchableHistListTable(TBToolBarDyDataContainer<T> container_, String name_, T dummy_) {
		// The superclass takes the name, the dummy and the container in that order, which differs
		// from this constructor's parameter order.
		super(name_, dummy_, container_);
	}

	/**
	 * @return 从淘宝异步下载数据到本表格的动作
	 */
	public abstract TaobaoAsynchInterface<T> getAsynSearch();

	@SuppressWarnings("unchecked")
	@Override
	public TBToolBarDyDataContainer<T> getTableContainer() {
		// The cast holds because the only constructor of this class accepts a
		// TBToolBarDyDataContainer.
		return (TBToolBarDyDataContainer<T>) super.getTableContainer();
	}

	/**
	 * 异步取数据的队列，以表格所在页面的名称命名
	 */
	protected AsyncDataScheduler<AsyncInterface> getAsnycDataScheduler() {
		if (asyncDataScheduler == null) {
			// Built on the first call, so the table container must already be set by then; later
			// calls reuse the same queue.
			asyncDataScheduler = new AsyncDataScheduler<AsyncInterface>(getTableContainer().getName());
		}
		return asyncDataScheduler;
	}
}

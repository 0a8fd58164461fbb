/*
 * Configures an order import that downloads sold trades created between the last sync time (or the
 * start of today) and the end of today. doSearchByCondition builds the start_created/end_created
 * window, stores it with setSearchCondition and then calls doSearch. getSearchParameters copies
 * whatever condition was last stored and adds the API method and field list.
 */
package com.cyvitia.taobao.utils;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.TBOrderFunc;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.constants.TBCSConstants;
import com.cyvitia.taobao.ui.order.TBOrderListTable;

import java.sql.Timestamp;
import java.util.HashMap;

public class TodayOrderImport extends AsynchOrderImport{
	//to download order for today.
	
	
	private static final long serialVersionUID = 20120903L;

	public TodayOrderImport(final TBOrderListTable resultTable_, boolean isToDownloadAll){
		super(resultTable_.getNicks(), resultTable_, isToDownloadAll);
		// Sets the prompt texts shown while loading, on completion and when nothing is found.
		init();
	}
	private void init(){
		String other = "如需下载其它淘宝订单，请根据工具栏上的订单分类按钮下载。" ;
		setFirstTimeLoadingPrompt("<Html>正在下载今天的宝贝新订单。<br>" + other +  "</Html>");
		setLoadingPrompt("正在下载今天的宝贝新订单...");
		setNoDataPrompt("今天没有宝贝新订单可以下载。");
		setFirstTimeLoadingCompletePrompt(other);
	}
	
	@Override
	protected HashMap<String, java.lang.String> getSearchParameters(){
		HashMap<String, String> rtn = new HashMap<String, String>();
		// The condition is copied first, so the fixed method and fields keys override any
		// same-named entries in it.
		rtn.putAll(getSearchCondition());
		rtn.put("method","taobao.trades.sold.get");
		rtn.put("fields",TBOrderFunc.getOrderSoldFields());
		return rtn;
	}
	
	@Override
	public void doSearchByCondition(String name){
		try {
			HashMap<String, String> search_condition = new HashMap<String, String>();
			Timestamp lastSyncTime = super.getLastSyncTime();
			// Without a last sync time, the window starts at the beginning of today.
			if(lastSyncTime == null)
				lastSyncTime = CSF.formatDateToBeginTime(GF.NOW);
					
			Timestamp todayEndTime = CSF.formatDateToEndTime(GF.NOW);
			
			String beginTimeString = TBCSConstants.formatTaobaoTime(lastSyncTime);
			String endTimeString  = TBCSConstants.formatTaobaoTime(todayEndTime);
			
			search_condition.put("start_created",beginTimeString);
			search_condition.put("end_created", endTimeString);
			
			this.setSearchCondition(search_condition);
			this.setName(name);
			// Replaces the first-time prompt that init set.
			this.setFirstTimeLoadingPrompt("正在下载今天的新订单");
			super.doSearch();
		}catch (Exception e_){
			// Failures are only logged; if one happens before doSearch, no download runs.
			GF.logMesg(e_);
		}		
	}
	
}

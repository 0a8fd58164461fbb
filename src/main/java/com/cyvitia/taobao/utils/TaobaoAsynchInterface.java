/*
 * Contract for a search that fetches pages of DyData results asynchronously, with its condition
 * and result table set before doSearch runs and any error text read afterwards.
 */
package com.cyvitia.taobao.utils;

import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.sbttable.HistListTable;

import java.io.Serializable;
import java.util.HashMap;

public interface TaobaoAsynchInterface<K extends DyData> extends Serializable  {


	/**
	 * Returns one page of results for the query string, where pageNo picks the page.
	 */
	public HistTableDataVector<K> getDataVector(String queryString, int pageNo);

	public void setSearchCondition(HashMap<String, String> searchCondition);

	public void setResultTable(HistListTable<?> resultTable);
	
	public void doSearch();
	
	public String getErrMsg(); 
}

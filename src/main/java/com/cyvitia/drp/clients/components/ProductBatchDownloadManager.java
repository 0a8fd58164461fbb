/*
 * Downloads all products from the server in batches, or only those updated after a given time, and
 * saves each product to the local file cache. The product numbers it collects are loaded into the
 * product number combo box bean. Two shared instances exist, one for full download and one for
 * automatic sync, and both see the same static isDownloading flag. A run resets the batch state
 * and calls doDownloadPerBatch while setBatchParameters reports another starting id. It also
 * publishes progress to an optional task and saves the last server timestamp as the sync time.
 */
package com.cyvitia.drp.clients.components;

import com.pack.utils.cache.CacheManager;
import com.pack.utils.cache.CacheableDataCache;
import com.pack.utils.cache.MemoryCacheThreadMng;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.HttpComm;
import com.cyvitia.common.client.utils.ProgressProperties;
import com.cyvitia.common.client.utils.ProgressiveTask;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.Timer;
import com.cyvitia.common.dydata.CacheableDataManager;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTProduct;
import com.cyvitia.drp.clients.bo.DataDownloadTask;
import com.cyvitia.drp.clients.bo.ProductJxc;

import java.util.ArrayList;
import java.util.List;

/**
 * 分批从服务器下载全部产品
 *
 */
public class ProductBatchDownloadManager {

	/**
	 * Counts the batches of the current run; it is reset to 0 when each run starts.
	 */
	private int batch_no;
	private String errMsg = null;
	private boolean hasMoreBatch;
	private DataDownloadTask theDataDownloadTask;
	/**
	 * Product id that the next request starts from: 0 when a run starts, then taken from the
	 * NEXT_STARTING_TPRODUCT_ID header.
	 */
	private int starting_tproduct_id;
	/**
	 * Stays -1 until the first response sets it; while it is negative, requests ask for
	 * TOTAL_PRODUCT_NUMBER. It is also the divisor of the progress percentages.
	 */
	private int total_product_number;
	/**
	 * Timestamp from the latest batch that returned data; a batch with no result sets it back to
	 * null.
	 */
	private Long server_returned_time = null;

	private final StringBuffer searchQueryStringMain = new StringBuffer();
	
	public final static ProductBatchDownloadManager downInstance = new ProductBatchDownloadManager();
	public final static ProductBatchDownloadManager autoSyncInstance = new ProductBatchDownloadManager();//自动同步使用

	/**
	 * The prefix holds request code 18004, the download mode and the login company id. The id is
	 * read once, when the static instances are built.
	 */
	private ProductBatchDownloadManager(){
		searchQueryStringMain.append(18004);
		searchQueryStringMain.append("&mode=downloadAllProductsAndInventory&companyID=");
		searchQueryStringMain.append(SBTCtapi.getLoginCompanyUserID());
	}

	/**
	 * Static, so both instances share it; sync calls read it but never set it.
	 */
	private static boolean isDownloading = false;
	public static boolean isDownloading(){
		return isDownloading;
	}
	/**
	 * 是否正在下载？
	 */
	private void setDownloading(boolean b){
		// Also marks the combo box bean as reading, which keeps the combo box unusable during the
		// download.
		isDownloading = b;
		ProductNoComboboxBean.getTheInstance().setReadingData(b);
	}
	/**
	 * 下载数据过程中，组合框是不可用的。
	 */
	public List<String> downloadProductsFromServer(HttpComm theComm_, 
						DataDownloadTask theDataDownloadTask_, int batch_number_){
		// Returns null rather than an empty list while another download is running.
		if(isDownloading)
			return null;
		setDownloading(true);
		
		ProductNoComboboxBean prdNoComboboxBean_ = ProductNoComboboxBean.getTheInstance();
		prdNoComboboxBean_.ensureReadingStatus(true);

		// A sync time of -1 asks for every product updated after -1, which means all of them.
		List<String> allProductNo = doGetProductsFromServer(theComm_, theDataDownloadTask_, batch_number_, -1);

		prdNoComboboxBean_.ensureReadingStatus(false);
		prdNoComboboxBean_.constructBeanData(allProductNo, true);
		
		setDownloading(false);
		return allProductNo;
	}
	/**
	 * 同步商品数据，而非全部下载商品数据。
	 */
	public List<String> syncProductsFromServer(HttpComm theComm_, int batch_number_, long last_sync_time){
		if(isDownloading)
			return null;
		
		ProductNoComboboxBean prdNoComboboxBean_ = ProductNoComboboxBean.getTheInstance();
		// No task is passed, so a sync publishes no progress.
		List<String> allProductNo = doGetProductsFromServer(theComm_, null, batch_number_, last_sync_time);
		prdNoComboboxBean_.constructBeanData(allProductNo, true);
		
		return allProductNo;
	}
	/**
	 * 从服务器上分批下载数据。
	 * 本方法不仅将商品数据下载下来，并且也更新了本地缓存中相应的数据。
	 * 
	 * @param batch_number_	每批获取的商品的数量。
	 * @param last_sync_time 所有更新时间大于此值的产品都将被下载。
	 * 
	 * @return 返回下载的所有产品的product_no。
	 */
	private ArrayList<String> doGetProductsFromServer(HttpComm theComm_, 
					DataDownloadTask theDataDownloadTask_, int batch_number_, long last_sync_time) {
		//【注意】不要忘了初始化！
		hasMoreBatch = true;
		// The instances are reused, so every per-run field is reset here; a stale total would skip
		// the total request, and a stale starting id would resume mid-list.
		batch_no = 0;
		
		server_returned_time = null;
		total_product_number = -1;
		theDataDownloadTask = theDataDownloadTask_;
		Timer theTimer = new Timer(this);
		ArrayList<String> allProductNo = new ArrayList<String>(); 
		starting_tproduct_id = 0;//开始下载时总是从0号产品开始
		
		MemoryCacheThreadMng.DownloadModeStruct oldModeValues_ = null;
		try{
			// Download mode stays on for the whole loop; finally restores the earlier mode even
			// when a batch throws.
			oldModeValues_ = MemoryCacheThreadMng.setDownloadMode();
			int total_download_number = 0;

			while(hasMoreBatch){
				int downloaded_prd_number = doDownloadPerBatch(theComm_, last_sync_time, batch_number_, allProductNo);
				total_download_number += downloaded_prd_number;
				batch_no ++;/** 下载批次计数器 */
	
				// Stops once more than MAX_PROD_NUMBER products have been fetched, even if the
				// server reports more batches.
				if(MAX_PROD_NUMBER < total_download_number ) {
					break;
				}
			}
			
			// The last server timestamp is saved as the sync time only when no batch threw or
			// failed to return data.
			if(server_returned_time != null 
					&& server_returned_time > 0){
				CacheableDataManager.updateCacheFolderLastSyncTime(ProductJxc.class, server_returned_time);
			}
		}catch(Exception e){
			// The exception is logged and not rethrown; the product numbers collected before it
			// are still returned.
			CSF.logMesg(e);
		}finally{
			if(oldModeValues_ != null)
				MemoryCacheThreadMng.restoreMode(oldModeValues_);
		}
		
		int total_product_size_ = allProductNo.size();
		if(total_product_size_ > 0) {
			theTimer.print("下载" +  total_product_size_ + "个产品耗时");
		}
		
		if(errMsg != null) {
			FunctionWindow.displayWarningMesg(errMsg);
		}
		return allProductNo;
	}
	/**
	 * @param allProductNo	下载的产品编号加入此列表。
	 */
	private int doDownloadPerBatch(HttpComm theComm_, long last_sync_time_, 
							int download_number_per_patch, List<String> allProductNo) {
		List<DTProduct> products = null;
		// With starting id 0, sync time -1 and 500 per batch, the request adds
		// PRODUCT_SYNC_START_TIME=-1, STARTING_TPRODUCT_ID=0 and MAX_RETURN_PRODUCT_NUMBERS=500,
		// and TOTAL_PRODUCT_NUMBER=Y while the total is unknown.
		StringBuffer queryString_ = new StringBuffer();
		queryString_.append(searchQueryStringMain);
		queryString_.append("&").append("PRODUCT_SYNC_START_TIME");
		queryString_.append("=").append(last_sync_time_);
		queryString_.append("&").append("STARTING_TPRODUCT_ID");
		queryString_.append("=").append(starting_tproduct_id);
		queryString_.append("&").append("MAX_RETURN_PRODUCT_NUMBERS");
		queryString_.append("=").append(download_number_per_patch);
		if(total_product_number < 0){
			queryString_.append("&");
			queryString_.append("TOTAL_PRODUCT_NUMBER");
			queryString_.append("=Y");
		}
		
		// A null result ends the loop and clears server_returned_time, so this run saves no sync
		// time.
		CSTObject obj_ = (CSTObject)theComm_.getResult(queryString_.toString(), null);
		int batch_size = 0;
		if(obj_ != null) {
			setBatchParameters(obj_, download_number_per_patch);
			products = (List<DTProduct>)obj_.getReturnObject();
			batch_size = products.size();

			// This batch's share of the whole job is split 97% for fetching and 3% for saving; 500
			// of 2000 products gives 25.0, split into 24.25 and 0.75.
			double total_percentage_per_batch = (batch_size * 100.0) / total_product_number;
			double fetch_data_percentage = total_percentage_per_batch * 0.97;
			double saving_data_percentage = total_percentage_per_batch - fetch_data_percentage;
			if(theDataDownloadTask !=null){
				ProgressiveTask productDownloadTask = theDataDownloadTask.getProductDownloadTask();
				// Progress is published twice per batch, after fetching and after saving, and only
				// when a task was given.
				int percentage_finished = productDownloadTask.getPercentageFinished(fetch_data_percentage);
				ProgressProperties theProgressProperties = new ProgressProperties(productDownloadTask.getName()+"...", 
																	percentage_finished);
				theDataDownloadTask.publish(theProgressProperties);
			}
			
			Timer theTimer = new Timer(this);
			for(int i=0;i<batch_size;i++){
				DTProduct theDTProduct_ = products.get(i);
				allProductNo.add(theDTProduct_.getProductNo());
				ProductJxc.saveToFileFromServerData(theDTProduct_);
			}
			if(theDataDownloadTask !=null){
				ProgressiveTask productDownloadTask = theDataDownloadTask.getProductDownloadTask();
				int percentage_finished = productDownloadTask.getPercentageFinished(saving_data_percentage);
				ProgressProperties theProgressProperties = new ProgressProperties(productDownloadTask.getName()+"...", 
																	percentage_finished);
				theDataDownloadTask.publish(theProgressProperties);
			}
			// Each batch overwrites the timestamp, so the last batch's value is the one saved.
			server_returned_time = obj_.getTimeStamp();
			theTimer.print("save " + batch_size + " of files took");
		}else{
			hasMoreBatch = false;
			server_returned_time = null;
		}
		return batch_size;
	}
	/**
	 * 设置服务器下一批应该从哪个product开始返回数据，可能还有商品总数等。
	 */
	private void setBatchParameters(CSTObject obj_, int download_number_per_patch) {
		String starting_total_number 
			= obj_.getHeadInfo("TOTAL_PRODUCT_NUMBER");
		String starting_tproduct_id_indicator
			= obj_.getHeadInfo("NEXT_STARTING_TPRODUCT_ID");
		
		// Another batch needs a next-id header and a known total, either from this response or
		// from an earlier one; a next id of 0 or less ends the run.
		if((starting_tproduct_id_indicator != null)
			&& (starting_total_number != null || total_product_number >= 0)){
			
			starting_tproduct_id = Integer.parseInt(starting_tproduct_id_indicator);
			if(starting_tproduct_id > 0){
				hasMoreBatch = true;
			}else{
				hasMoreBatch = false;
			}
		}else{
			hasMoreBatch = false;
		}
		
		// Only the first response sets the total; a blank header gives 0.
		if(total_product_number < 0){
			//第一次初始化
			if(GF.isBlank(starting_total_number))
				total_product_number = 0;
			else
				total_product_number = Integer.parseInt(starting_total_number);
			
			if(total_product_number > MAX_PROD_NUMBER){
				errMsg = "你有" + total_product_number + "个产品，超过产品下载的最高限额(" + MAX_PROD_NUMBER + "), " +
						"还有" + (total_product_number-MAX_PROD_NUMBER) + "个产品未下载。" +
						"请删除不常用的产品。";
				// The total is capped at the limit plus one batch, close to the most the loop
				// fetches before it stops; for example, 25000 products with batches of 500 gives
				// 20500.
				total_product_number = MAX_PROD_NUMBER + download_number_per_patch;
			}
		}
	}
	public static void clearProductJxcCache(){
		// Both product caches are destroyed in FILE_ONLY mode.
		product_id_cache_.destroy(CacheableDataCache.Mode.FILE_ONLY);
		product_no_cache_.destroy(CacheableDataCache.Mode.FILE_ONLY);
	}
	
	protected void testSpeed(){
		Exception e = new Exception("测试与服务端的同时连接！");
		e.printStackTrace();
		// Sends 10000 back-to-back queries and prints each index to standard error.
		for(int i=0;i<10000;i++){
			System.err.println("i=" + i);
			SbtHttpComm.getQueryResult("18031&mode=spprInit&uid=2");
		}
	}
	private static final CacheableDataCache product_id_cache_ = CacheManager.TheInstance.get("PRODUCT_BEAN");
	private static final CacheableDataCache product_no_cache_ = CacheManager.TheInstance.get("PROD_CACHE_USRNO");
	
	/**
	 * Limit used both for the loop cutoff and for the over-limit warning.
	 */
	private static final int MAX_PROD_NUMBER = 20000;

}

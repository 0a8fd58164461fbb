/*
 * Pulls product records from the server into the local product cache at intervals, then refreshes
 * the open product list tables. doActionInBackground runs the download and stores the product
 * numbers it got back. doActionInEDT then turns those numbers into cache keys and updates each
 * table with them. The cache file manager is kept in write mode for as long as the download runs.
 */
package com.cyvitia.drp.clients.bo.utils;

import com.pack.utils.cache.FileCacheWritingManager;
import com.cyvitia.common.client.utils.ClientCacheAutoSyncManager;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.dydata.CacheableDataManager;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.bo.prdmng.ProductListTable;
import com.cyvitia.drp.clients.components.ProductBatchDownloadManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProductCacheAutoSyncTask implements ClientCacheAutoSyncManager.ClientCacheAutoSyncTask {
	
	public static final ProductCacheAutoSyncTask Instance = new ProductCacheAutoSyncTask();
	
	//900秒的同步周期
	private static final int SYNC_PERIOD = 15 * 60;
	
	/**
	 * Batch size handed to syncProductsFromServer.
	 */
	private static final int BATCH_SIZE = 500;
	
	private String message = null;
	
	private final ProductBatchDownloadManager productDownloadManager;
	
	/**
	 * Status starts as SUCCESS. The auto-sync download manager is used for downloading and is also
	 * the lock taken in doActionInEDT.
	 */
	private ProductCacheAutoSyncTask(){
		autoSyncStatus = ClientCacheAutoSyncManager.AutoSyncStatus.SUCCESS;
		productDownloadManager = ProductBatchDownloadManager.autoSyncInstance;
	}
	
	/**
	 * Written by the background download and read by doActionInEDT, which returns early when the
	 * list is null or empty.
	 */
	private List<String> downloadedProdNos;
	
	public void doActionInBackground() {
		// A negative value means the product cache folder has never been filled, so the user has
		// to download data before syncing can happen.
		long last_sync_time_ = CacheableDataManager.getCacheFolderLastSyncTime(ProductJxc.class);
		//如果当前产品列表是空或者产品正在下载中，则不进行同步操作。
		if(last_sync_time_ < 0 || ProductBatchDownloadManager.isDownloading()){
			CSF.logInfo("$ProductCacheAutoSyncTask$产品文件夹为空或产品正在下载,不自动同步产品(用户需要下载数据). " + "时间:" + new Date());
			return;
		}
		
		CSF.logInfo("$ProductCacheAutoSyncTask$开始同步产品数据,时间:" + new Date());
		//通知缓存文件管理器，我们需要暂停加载缓存文件。
		
		if(!ProductBatchDownloadManager.isDownloading()){
			// Write mode stays on for the whole download and is switched back off afterwards,
			// even when the download throws.
			FileCacheWritingManager.Instance.setWriteMode(true);
			try {

			SbtHttpComm theComm = SbtHttpComm.getNewSilentSbtHttpComm();
			//开始下载服务器上的产品数据.
			
			this.downloadedProdNos = 
				productDownloadManager.syncProductsFromServer(theComm, BATCH_SIZE, last_sync_time_);
			// message is updated only when at least one product came back.
			if(downloadedProdNos != null && downloadedProdNos.size() > 0){
				this.message = "成功同步" + this.downloadedProdNos.size() + "条产品信息";
				CSF.logInfo("$ProductCacheAutoSyncTask$" + this.message + ",时间:" + new Date());
			}
			} finally {
			//下载完成后，通知缓存文件管理器，可以加载缓存文件。
			FileCacheWritingManager.Instance.setWriteMode(false);
			}
		}
	}

	public void doActionInEDT() {
		
		// Synchronizing on the download manager keeps this update from interleaving with other
		// code that locks the same object.
		synchronized(productDownloadManager){
			if(downloadedProdNos == null || downloadedProdNos.size() == 0)
				return;
			
			//这个函数中，将下载完毕后的产品更新到各个表格中.
			List<ProductKey<?>> downlaodedProdIDs_ = new ArrayList<ProductKey<?>>(downloadedProdNos.size());
			for(int i = 0; i < downloadedProdNos.size(); ++i){
				String prd_no_ = downloadedProdNos.get(i);
				ProductJxc prd_ = ProductJxc.findProductBeanByNoFromCache(prd_no_);
				// Numbers not found in the product cache are dropped, so a table may get fewer
				// keys than were downloaded.
				if(prd_ != null)
					downlaodedProdIDs_.add(prd_.getKey());
			}
			
			List<ProductListTable> allPrdListTables_ = ProductListTable.getAllInstance();
			for(int i = 0; i < allPrdListTables_.size(); ++i){
				ProductListTable prdListTable_ = allPrdListTables_.get(i);
				updateTable(prdListTable_, downlaodedProdIDs_);
			}
		}
	}
	
	
	/**
	 * 更新表格的内容，并且不引起表格的重排序
	 * @param prdTable
	 * @param keys_
	 */
	private static void updateTable(ProductListTable prdTable, List<ProductKey<?>> keys_){
		//记录各产品在表格模型中的行号，不在表格中的记为-1
		int[] rowModelSelected_ = new int[keys_.size()];
		// Model indexes are kept because sorting changes view positions. For example, a product
		// shown at view row 2 may sit at model row 9, and 9 is what replaceRowsWithData receives.
		for(int i = 0; i < keys_.size(); ++i){
			ProductKey<?> prdKey_ = keys_.get(i);
			int rowViewIndex_ = prdTable.getRowIndexInTableView(prdKey_);
			if(rowViewIndex_ >= 0)
				rowModelSelected_[i] = prdTable.convertRowIndexToModel(rowViewIndex_);
			else
				rowModelSelected_[i] = -1;
		}
		
		//更新表格
		HistTableDataVector<ProductBean> dv_ = prdTable.getDataVector();
		//设置数据
		dv_.replaceRowsWithData(rowModelSelected_);
		//通知表格刷新已更新的行
		for(int i = 0; i < rowModelSelected_.length; ++i){
			int rowModelIndex_ = rowModelSelected_[i];
			if(rowModelIndex_ >= 0){
				// Each updated model row is mapped back to its current view row before the update
				// event is fired.
				int rowViewindex_ = prdTable.convertRowIndexToView(rowModelIndex_);
				prdTable.fireTableRowsUpdated(rowViewindex_);
			}
		}		
	}

	public int getSyncPeriod() {
		return SYNC_PERIOD;
	}
	/**
	 * Set in the constructor and reported through getStatus.
	 */
	private ClientCacheAutoSyncManager.AutoSyncStatus autoSyncStatus;

	public String getName() {
		return "同步产品信息";
	}
	public String getMessage() {
		return this.message;
	}

	public ClientCacheAutoSyncManager.AutoSyncStatus getStatus() {
		return autoSyncStatus;
	}

	public String getDB_TableName() {
		return "tproduct_v2";
	}
}

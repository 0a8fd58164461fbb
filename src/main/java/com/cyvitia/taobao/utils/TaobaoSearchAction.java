/*
 * Downloads search results from each Taobao store page by page and shows the rows in a table as
 * they are parsed. getResultData runs the download: for each connected store it requests pages
 * until a short page arrives, and puts each page's item elements on a single-threaded parser
 * queue. After the last store it saves the table data to file and queues a FINISHED marker.
 * processMessages takes TaobaoDownloadStat messages to move the progress bar, name the current
 * store and insert new rows, and calls finishInEDT on the FINISHED stat. prepareSearch must run
 * first: it resets the table, caches the frame and insert position, and takes the InventoryBean
 * lock count that finishInEDT gives back.
 */
package com.cyvitia.taobao.utils;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.HttpComm;
import com.cyvitia.common.client.utils.JProgressMenuBar;
import com.cyvitia.common.client.utils.QueuedStringMessageProcessor;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SearchAction;
import com.cyvitia.common.client.utils.StatusPanel;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.dydata.Int;
import com.cyvitia.common.dydata.InventoryBean;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JTableModel;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.taobao.ui.component.SearchResultInternalFrame;

import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JProgressBar;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 从淘宝取数异步读取（SwingWorker）的处理流程 - 有两个线程，共享一个阻塞有限队列<br>
 * 1. 线程一是后台线程，负责从淘宝上后台下载数据，并解析好读出的DOM XML数据，然后加入到有限队列的末尾<br>
 * 2. 线程二是消费队列线程，从有限队列的队头移除已处理且已排队的消息，并且增量显示数据在表格中
 */
public abstract class TaobaoSearchAction<T extends DyData> extends
		SearchAction<T> implements TaobaoAsynchInterface<T> {
	/**
	 * Static, so the count is shared by every instance of every subclass.
	 */
	private static int errCount = 0; // 计数器，保证下面的警告只输出一次

	/**
	 * Immutable progress message for processMessages. A null rowData means the message updates
	 * progress only.
	 */
	public static class TaobaoDownloadStat<T extends DyData> {
		/**
		 * processMessages tests for this marker with ==, so a new stat built with the same zeros
		 * is treated as progress, not as the end.
		 */
		public static final TaobaoDownloadStat<DyData> FINISHED = new TaobaoDownloadStat<DyData>(
				0, 0, null, null);
		public final int total_number;
		public final int accru_downloaded;
		public final String taobaoStoreNick;
		public final DyDataInfo rowData;

		public TaobaoDownloadStat(int total_number, int accru_downloaded,
				DyDataInfo rowData_, String taobaoStoreNick) {
			this.total_number = total_number;
			this.accru_downloaded = accru_downloaded;
			this.taobaoStoreNick = taobaoStoreNick;
			this.rowData = rowData_;
		}
	}

	/**
	 * Reset to 0 at the start of getResultData; finishInEDT shows it in the status message and the
	 * frame title.
	 */
	public int accru_downloaded_all_stores;
	private boolean silent;
	/**
	 * Set true by prepareSearch and cleared by the first processMessages batch, so the switch from
	 * loading prompt to data table happens once per search.
	 */
	private boolean isFirstProcessed;
	
	private String[] taobaoStoreNick;
	private String name;
	private HistListTable<?> resultTable;
	// 新增行插入的位置
	private TableDataVector.RowInsertPosition rowInsertPosition;
	// 是否下载全部数据
	private boolean isToDownloadAll = true;
	private HistTableDataVector<?> resultDataVector;
	private String firstTimeLoadingPrompt;
	private String loadingPrompt;
	private String noDataPrompt;
	private String firstTimeLoadingCompletePrompt;
	private SearchResultInternalFrame<?> internalFrame = null;
	private TaobaoParserQueueScheduler<T> taobaoParserQueue;

	private static final long serialVersionUID = 20111022L;

    private String input_str_value;
    private String outer_id_value;
    private volatile long downloadStartTime;

	/**
	 * resultTable_ must not be null, since its name is part of the action name. name stays null
	 * until setName is called.
	 */
	public TaobaoSearchAction(String search_name,
			String[] taobaoStoreNick_, HistListTable<?> resultTable_) {
		super(search_name + "." + resultTable_.getName());

		resultTable = resultTable_;
		this.taobaoStoreNick = taobaoStoreNick_;
		this.silent = false;
	}

	/**
	 * 获得淘宝昵称列表
	 * 
	 * @return
	 */
	public String[] getTaobaoStoreNick() {
		return this.taobaoStoreNick;
	}
	public void setOuter_Id(String outer_id_value)
	{
		this.outer_id_value = outer_id_value;
	}
	public String getOuter_Id()
	{
		return outer_id_value;
	}
	public void setInput_Str(String input_str_value)
	{
		this.input_str_value = input_str_value;
	}
	public String getInput_Str()
	{
		return input_str_value;
	}
	/**
	 * 设置淘宝昵称列表
	 */
	public void setTaobaoStoreNick(String[] taobaoStoreNicks_) {
		this.taobaoStoreNick = taobaoStoreNicks_;
	}

	abstract public List<Element> getItemElements(Document doc);

	/**
	 * 将从淘宝读入的XML根据元素Element解析成对象
	 */
	public abstract ReturnMultiResults<T> parseElement(
			Element aElement, boolean isToDownloadAll_) throws Exception;

	/**
	 * 判断解析结果是否应当包含
	 */
	protected abstract boolean shouldInclude(
			ReturnMultiResults<T> rtnMulti, Element anElement);

	/**
	 * Uses the isToDownloadAll flag as it is at call time.
	 */
	final public ReturnMultiResults<T> parseElement(Element aElement)
			throws Exception {
		return this.parseElement(aElement, isToDownloadAll);
	}
	
	/**
	 * When false, prepareSearch keeps the current table data and skips the superclass checks and
	 * the loading prompts.
	 */
	public void setIsToDownloadAll(boolean toDownloadAll) {
		isToDownloadAll = toDownloadAll;		
	}
	
	public boolean isToDownloadAll() {
		return this.isToDownloadAll;
	}
	
	/**
	 * 设置出错时是否显示错误信息
	 * 
	 * @param silent_
	 *            如果为false则显示错误信息（缺省值）；true则静默显示
	 */
	public void setSilent(boolean silent_) {
		this.silent = silent_;
	}
	
	public void setNoDataPrompt(String noDataPrompt_) {
		this.noDataPrompt = noDataPrompt_;
	}
	
	public void setFirstTimeLoadingCompletePrompt(String completePrompt_) {
		this.firstTimeLoadingCompletePrompt = completePrompt_;
	}

	public void setLoadingPrompt(String loadingPrompt_) {
		this.loadingPrompt = loadingPrompt_;
	}

	public void setFirstTimeLoadingPrompt(String firstTimeLoadingPrompt_) {
		this.firstTimeLoadingPrompt = firstTimeLoadingPrompt_;
	}

	@Override
	final protected TbClientComm makeHttpComm() {
		// Starts with a null nick; getResultData sets the nick of each store with reSetNick before
		// requesting its pages.
		TbClientComm tbClientComm = new TbClientComm(null);
		return tbClientComm;
	}

	protected TaobaoParserQueueScheduler<T> getTaobaoParserQueue() {
		// Created lazily on first use, so the queue name takes whatever name holds at that moment.
		if (taobaoParserQueue == null) {
			taobaoParserQueue = new TaobaoParserQueueScheduler<T>(
					"TaobaoParserQueueScheduler." + this.name, this);
		
			// 单线程，保证从后台读出的数据，按照原有顺序被处理！
			ExecutorService executorService_ = 
				Executors.newSingleThreadExecutor();
			
			taobaoParserQueue.setThreadExecutor(executorService_);
		}

		return taobaoParserQueue;
	}

	public boolean prepareSearch(ActionEvent e) {
		// Always incremented, before the early return; finishInEDT decrements it.
		InventoryBean.lockSyncInventoryCount++;
		
		if (!this.isToDownloadAll) {
			return true;
		}
		
		boolean rtn = super.prepareSearch(e);

		if (!rtn) {
			return rtn;
		}

		// A fresh data vector, so rows from the previous search are not shown with the new ones.
		resultDataVector = resultTable.makeNewHistListData()
				.getDataVector();
		
		// 设置新的数据向量
		resultTable.setDataVector(resultDataVector);
		
		if (!silent) {
			resultTable.initUIPropertiesWrapper();
			
			resultTable.showLoadingPrompt(firstTimeLoadingPrompt);
		}

		isFirstProcessed = true;
		
		// Caches the frame that processMessages and finishInEDT use. Casting resultTable to
		// JInternalFrameChildren fails if the table is not one.
		this.internalFrame = getInternalFrame();
		internalFrame.setTitle(name + " 正在下载数据...");
		
		// Read once per search, so every row of one run goes to the same end of the table.
		this.rowInsertPosition = resultTable.getNewRowInsertPosition();

		StatusPanel.setMessage(this.loadingPrompt);
		
		return true;
	}

	public void doActionInBackground(ActionEvent e) {
		super.doActionInBackground(e);
	}

	/**
	 * Ignored while a background run is active. The search runs through actionPerformed with a
	 * null event.
	 */
	final public void doSearch() {
		// 检查是否有后台活动
		if (this.isRunning()) {
			return;
		}
	
		this.prepareSearchCondition();
		this.actionPerformed(null);
	}
	
	/**
	 * 准备好搜索条件，以便下次搜索自动设置
	 */
	protected void prepareSearchCondition() {
		// Stores the current condition back, so the next search starts from it.
		HashMap<String, String> cond = this.getSearchCondition();
		setSearchCondition(cond);
	}

	protected final SearchAction<T> getSearchAction() {
		return this;
	}
	
	@Override
	final public HistTableDataVector<T> getDataVector(String nick_,
			int pageNo_) {
		// Fetches a single page for the given nick with its own client. A parse failure is logged
		// and recorded as the error message, and the method returns null.
		TbClientComm comm = new TbClientComm(nick_);
		Document doc = comm.getResult(getSearchParameters(),
				pageNo_);

		HistTableDataVector<T> rtn;

		try {
			rtn = parseTaobaoData(doc);
		} catch (Exception e) {
			GF.logMesg(e);
			this.setErrMsg(e.getMessage());
			rtn = null;
		}

		return rtn;
	}

	protected abstract  HistTableDataVector<T> parseTaobaoData(Document doc) throws Exception;

	protected abstract HashMap<String, String> getSearchParameters();

	public void setName(String name_) {
		this.name = name_;
	}

	protected final SearchResultInternalFrame<?> getInternalFrame() {
		if (this.internalFrame == null) {
			// Throws ClassCastException if resultTable does not implement JInternalFrameChildren.
			// The result is cached for later calls.
			SearchResultInternalFrame.JInternalFrameChildren<?> internalFrameChild = (SearchResultInternalFrame.JInternalFrameChildren<?>) resultTable;
			// 设置父窗口
			internalFrame = internalFrameChild.getParentInternalFrame(); 
		}

		return internalFrame;
	}

	/**
	 * 增量显示记录
	 */
	@Override
	public void processMessages(List<Object> messages) {
		// Only on the first batch: replace the loading prompt with the table and drop its trailing
		// blank rows.
		if (isFirstProcessed) {
			resultTable.showDataTable();
			resultTable.removeTailBlankRows();
			isFirstProcessed = false;
		}

		int message_size_ = messages.size();

		for (int i = 0; i < message_size_; i++) {
			Object message = messages.get(i);

			// The loop goes on after FINISHED, so later messages in the same batch are still
			// handled.
			if (message == TaobaoDownloadStat.FINISHED) {
				finishInEDT(null, true);
				continue;
			} else if (message instanceof TaobaoDownloadStat<?>) {
				@SuppressWarnings("unchecked")
				TaobaoDownloadStat<T> theDownloadStat = (TaobaoDownloadStat<T>) message;

				// 获得进度条
				JProgressBar theProgressBar = getJProgressBar();

				// 增量显示进度条和进度信息
				theProgressBar.setMaximum(theDownloadStat.total_number);
				// Example: total_number 120 and accru_downloaded 45 give a bar with maximum 120,
				// value 45 and the text "45/120".
				int newValue = theDownloadStat.accru_downloaded;
				theProgressBar.setValue(newValue);
				theProgressBar.setString(String.valueOf(newValue) + "/"
						+ String.valueOf(theDownloadStat.total_number));
				theProgressBar.setStringPainted(true);

				// 增量显示店铺，以便用户观察随着进度增长到底是哪个店铺在刷
				getProgressiveJMenuBar().setPrompt(
						"淘宝店：" + theDownloadStat.taobaoStoreNick);

				// 每读出一条记录就马上显示
				if (theDownloadStat.rowData != null) {
					insertRow(theDownloadStat.rowData);
				}
			}
		}
	}

	/**
	 * New rows go to row 0 when the position is AT_TOP or not set, and after the last row of the
	 * table's model otherwise: the model's rows, not resultDataVector's, since a result table
	 * shown while the search starts (仓库中的宝贝 after 出售中的宝贝) sets a vector of its own.
	 */
	private void insertRow(DyDataInfo rowData_) {
		int insertIndex;
		JTableModel model_ = (JTableModel) resultTable.getModel();

		if (rowInsertPosition != null) {
			if (rowInsertPosition.equals(TableDataVector.RowInsertPosition.AT_TOP)) {
				insertIndex = 0;
			} else {
				insertIndex = model_.getRowCount();
			}
		} else {
			insertIndex = 0;
		}

		// Skips a row whose key is already in the view. If the key is shown at row 3, the index is
		// 3, which is not below 0, so nothing is inserted.
		if (resultTable.getRowIndexInTableView((Key) rowData_.getKey()) < 0) {
			model_.insertRow(insertIndex, rowData_);
		}
	}

	private JProgressMenuBar getProgressiveJMenuBar() {
		SearchResultInternalFrame<?> internalFrame = getInternalFrame();
		JProgressMenuBar theProgressMenuBar = internalFrame
				.getProgressiveJMenuBar();

		return theProgressMenuBar;
	}

	private JProgressBar getJProgressBar() {
		SearchResultInternalFrame<?> internalFrame = getInternalFrame();
		JProgressBar theProgressBar = internalFrame.getProgressBar();

		return theProgressBar;
	}

	@Override
	protected SBTVector<Serializable> getResultData(HttpComm httpComm) {
		TbClientComm tbcomm = (TbClientComm) httpComm;
		// Taken before the first request and later used by doneBackgroundJob as lastSyncTime. The
		// field is volatile, so that thread sees this write.
		downloadStartTime = SBTCtapi.getCurrentServerTimeMillis();
		String[] nicks_ = this.taobaoStoreNick;

		// With no nick list set, every store from TaobaoStoreData is downloaded.
		if (nicks_ == null) {
			nicks_ = getDefaultStoreNicks();
		}

		// 迭代读其下辖的所有店铺
		accru_downloaded_all_stores = 0;
		String err_;

		for (int i = 0; i < nicks_.length; i++) {
			String store_name = nicks_[i];
			TaobaoStoreData.TaobaoStoreProperty aTaobaoStoreProperty = TaobaoStoreData
					.getTheInstance().getTaobaoStoreProperty(store_name);
			// Stores that are not connected are skipped without a warning.
			if (!aTaobaoStoreProperty.isConnected()) {
				continue;
			}

			tbcomm.reSetNick(store_name);

			// 顺序处理各个店铺
			err_ = parseOneStoreResult(tbcomm);

			// A failing store is only logged; the loop goes on to the next store.
			if (!GF.isBlank(err_)) {
				CSF.logWarning(err_);
			}
		}

		// 真正保存到文件
		resultTable.getAbstractTableData().saveToFile();
		
		// Queued after every page entry, and the single-threaded executor keeps that order, so the
		// end marker follows all page data.
		getTaobaoParserQueue().addUniq(ParameterForTBParserQueue.FINISHED);
		
		return null;
	}

	private String[] getDefaultStoreNicks() {
		ArrayList<TaobaoStoreData.TaobaoStoreProperty> allStores = TaobaoStoreData.getTheInstance()
				.getTaobaoStorePropertys();
		// Nicks follow the order of the store list from TaobaoStoreData.
		String[] nicks_ = new String[allStores.size()];
		
		for (int i = 0; i < allStores.size(); i++) {
			TaobaoStoreData.TaobaoStoreProperty aTaobaoStoreProperty = allStores.get(i);
			String store_name = aTaobaoStoreProperty.getStore_name();
			nicks_[i] = store_name;
		}
		
		return nicks_;
	}

	/**
	 * lastSyncTime is taken from the server clock when the background download started, not from
	 * when it ends.
	 */
	public void doneBackgroundJob(ActionEvent e) {
		if (errCount == 0) {
			CSF
					.logWarning("In TaobaoSearchAction$doneBackgroundJob(),需要用淘宝的时间来设置lastSyncTime,这里暂时用数宝服务器的数据，会导致单据下载遗漏-- DEV@2012-09-03");
			errCount++;
		}

		// If no download ran, downloadStartTime is still 0, and lastSyncTime becomes the epoch
		// timestamp.
		long now_time = downloadStartTime;
		this.lastSyncTime = new Timestamp(now_time);
	}

	@Override
	protected void finishInEDT(ActionEvent e, boolean status) {
		// Needs internalFrame to be cached already, by prepareSearch or getInternalFrame.
		setProgressiveJMenuBarVisible(false);
		
		resultTable.expandToDefaultRows();
		
		String message_after_download;
		
		message_after_download 
			= "成功下载" + this.accru_downloaded_all_stores + "条新数据。";
			
		// status true puts the downloaded count and the current time in the title; false marks the
		// title as a download error.
		if (status) {
			internalFrame.setTitle(name + "(" + this.accru_downloaded_all_stores + ") "
					+ GF.DateSimpleFormat.format(new Date()));
		} else {
			internalFrame.setTitle(name + "(下载错误) "
					+ GF.DateSimpleFormat.format(new Date()));
		}

		StatusPanel.setMessage(message_after_download);

		// 显示后台排队的消息
		QueuedStringMessageProcessor messageProcessor_ = this
				.getBackgroundStringMessageProcessor();
		if (messageProcessor_ != null) {
			messageProcessor_.showMessages();
		}
		
		// Gives back the count taken in prepareSearch.
		InventoryBean.lockSyncInventoryCount--;
	}

	/**
	 * Requests pages from 1 upward until one holds fewer than 20 elements. It returns an error
	 * string, or null when the loop ended normally. Example: 45 items come as pages of 20, 20 and
	 * 5, and the loop stops after page 3. For 40 items, page 3 comes back empty, which also stops
	 * it.
	 */
	private String parseOneStoreResult(TbClientComm tbcomm) {
		// 先读出第一页的数据
		int pageNo = 1;

		// 累计读到的条目，即累计下载到的条目
		Int accru_downloaded_for_this_store_ = new Int(0);
		// -1 means the total is not known yet. It is read again on each page until total_results
		// is found.
		int total_number = -1;
		
		while (true)
		{
			Document resultDom = tbcomm.getResult(
					getSearchParameters(), pageNo);

			if (resultDom == null) {
				String err = "淘宝网连接错误，请重新验证，或请稍后再试。";
				return err;
			}
			
			if (total_number < 0) {
				total_number = readTotalNumber(resultDom);
			}
			
			// The client's error is published and returned, and getResultData logs it.
			String err = tbcomm.getErrMsg();
	
			if (!GF.isBlank(err)) {
				publish(err);
				return err;
			}
			
			// The same Int object goes into every queue entry for this store, so the count carries
			// on across its pages.
			int size = parseReturnDomToDataVector(resultDom, total_number, tbcomm,
					accru_downloaded_for_this_store_);
			
			// A negative size also ends the loop without an error string, because the message was
			// already published.
			if (size < 0) {
				// 表示发生了错误
				return null;
			} else if (size < 20) {
				// 表示已经读完了全部的数据
				return null;
			} else {
				// 表示还需要继续读取后续页面的数据
			}

			pageNo++;
		}
	}

	/**
	 * Only queues the page's elements for parsing on the queue thread. It returns -1 on error, 0
	 * for an empty page, and otherwise the element count.
	 */
	private int parseReturnDomToDataVector( Document resultDom,
			int total_number, TbClientComm tbcomm,
			Int accru_downloaded_for_this_store_) {
		String taobaoStoreNick_ = tbcomm.getTaobaoNick();
		
		if (resultDom == null) {
			publish("无法从淘宝读取数据，请联系客服人员。");
			return -1;
		}

		Element rootResultDom = resultDom.getRootElement();
		String rootResultDomName = rootResultDom.getName();

		// The published message names only the root element, not the error details.
		if ("error_response".equals(rootResultDomName)) {
			publish("淘宝返回错误信息：" + rootResultDomName);
			return -1;
		}

		List<Element> elements = getItemElements(resultDom);

		if (elements == null || elements.size() == 0) {
			// 如果本页没有数据，那么不可能下一页有数据，停止后续页面的数据更新
			return 0;
		} else {
			int elementCounts = elements.size();

			ParameterForTBParserQueue parametersForQueueParsing_ = new ParameterForTBParserQueue(
					elements, accru_downloaded_for_this_store_,
					taobaoStoreNick_, total_number);
			getTaobaoParserQueue().addUniq(parametersForQueueParsing_);

			return elementCounts;
		}
	}

	/**
	 * Returns -1 when the document or total_results is missing. A non-numeric value makes
	 * Integer.parseInt throw NumberFormatException, which leaves this method.
	 */
	private int readTotalNumber(Document taobaoReturnedDom) {
		int rtn_ = -1;
		
		if (taobaoReturnedDom != null) {
			Element root = taobaoReturnedDom.getRootElement();
			String total_results = root.getChildText("total_results");
			if (!GF.isBlank(total_results)) {
				rtn_ = Integer.parseInt(total_results);
			}
		}
		
		return rtn_;
	}

	@Override
	protected String validateCondition() {
		// Returning null lets every search go ahead without checks.
		return null;
	}

	/**
	 * Also makes the table's worker the async worker. A null table leaves the worker as it was.
	 */
	public void setResultTable(HistListTable<?> listTable_) {
		this.resultTable = listTable_;

		if (resultTable != null) {
			this.setSBTAsynWorker(resultTable.getJTableWorker());
		}
	}

	@Override
	protected HistListTable<?> getResultTable() {
		return this.resultTable;
	}

	@Override
	protected SearchAction.ProgressiveBarHolder getProgressiveBarHolder() {
		// The frame serves as the progress holder only for tables that are frame children;
		// otherwise there is none.
		if (this.getResultTable() instanceof SearchResultInternalFrame.JInternalFrameChildren<?>) {
			SearchResultInternalFrame<?> internalFrame = getInternalFrame();
			return internalFrame;
		}

		return null;
	}

	/**
	 * 用于存储从表格处理异步读取中存到队列,再读到队列消费者处理后暂存到文件的数据
	 */
	public static class ParameterForTBParserQueue {
		/**
		 * End marker that getResultData queues after the last store. All its fields are null or 0.
		 */
		public final static ParameterForTBParserQueue FINISHED = new ParameterForTBParserQueue(
				null, null, null, 0);
		public final List<Element> taobaoReturnedElements;
		public final Int accru_downloaded_for_this_store;
		public final String taobaoStoreNick;
		public final int total_number; 
		
		public ParameterForTBParserQueue(
				List<Element> taobaoReturnedElements_,
				Int accru_downloaded_for_this_store_,
				String taobaoStoreNick_, int total_number_) {
			this.taobaoReturnedElements = taobaoReturnedElements_;
			this.accru_downloaded_for_this_store = accru_downloaded_for_this_store_;
			this.taobaoStoreNick = taobaoStoreNick_;
			this.total_number = total_number_;
		}
	}

	/**
	 * 用于存放解析后创建的Object对象的句柄 <br>
	 * 第二个成员变量用来指示是存放正常值，还是简单记录一下这里出现错误
	 */
	static public class ReturnMultiResults<T> {
		boolean status;
		T Object;
	}
	
	/**
	 * Stays null until doneBackgroundJob or setLastSyncTime sets it.
	 */
	private Timestamp lastSyncTime = null;
	
	public Timestamp getLastSyncTime() {
		return lastSyncTime;
	}
	
	public void setLastSyncTime(Timestamp lastSyncTime_) {
		this.lastSyncTime = lastSyncTime_;
	}	
}

/*
 * Runs a search for products by posting a search condition to the application server. The server
 * replies with a map from item id to store nick. Each product in the map is looked up,
 * force-synchronised from the server, saved to file and added to the result as its table row.
 * Server error messages go straight to an error window. A second path, through getItemElements and
 * parseElement, reads an "item" element from a Taobao XML reply and loads that product from the
 * local cache or from Taobao.
 */
package com.cyvitia.taobao.utils;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.HttpComm;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.SearchAction;
import com.cyvitia.common.client.utils.Searchable;
import com.cyvitia.common.dydata.BooleanWrapper;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.dydata.TBOrderFunc;
import com.cyvitia.common.dydata.TBProduct;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.taobao.ui.component.SearchResultInternalFrame;

import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;


public class TaoBaoSearchDBProductsAction extends TaobaoSearchAction<TBProduct> {

	private static final long serialVersionUID = 20120918L;

	/**
	 * Posted as-is with the query string. It stays null until setSearchCondition is called.
	 */
	private HashMap<String, String> searchCondition;

	public TaoBaoSearchDBProductsAction(String search_name, String[] taobaoStoreNick_, HistListTable<?> resultTable_) {

		super(search_name, taobaoStoreNick_, resultTable_);

	}

	@Override
	protected SearchAction.ProgressiveBarHolder getProgressiveBarHolder() {
		// The progress bar comes from the enclosing internal frame, and only when the result table
		// is one of its children. Otherwise the result is null.
		if (this.getResultTable() instanceof SearchResultInternalFrame.JInternalFrameChildren) {
			SearchResultInternalFrame<?> internalFrame = getInternalFrame();
			return internalFrame;
		}
		return null;
	}

	@Override
	public void doneBackgroundJob(ActionEvent e) {
		this.populateHistListTable(e);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected SBTVector<Serializable> getResultData(HttpComm httpComm) {

		// Each failing step returns null: a null reply, a non-blank message (shown in an error
		// window), an empty or missing map, or an exception while loading products (which is
		// logged).
		CSTObject serverObject_ = SbtHttpComm.getPostResult(getQueryString(), getSearchCondition());
		if (serverObject_ == null) {
			return null;
		}

		HashMap<String,String> prelimilary_result;
		if( GF.isBlank(serverObject_.getMessage()) ){
			prelimilary_result=(HashMap<String,String>)serverObject_.getReturnObject();
		}else{
			FunctionWindow.displayErrorMesg(serverObject_.getMessage());
			prelimilary_result=null;
		}
		SBTVector<Serializable> rtn_;
		if(prelimilary_result==null||prelimilary_result.size()<=0){
			rtn_=null;
		}else{
			try{	
				rtn_=parseTaobaoData(prelimilary_result);
			}catch(Exception e){
				CSF.logMesg(e);
				rtn_=null;
			}
		}
		return rtn_;
	}

	@Override
	protected void finishInEDT(ActionEvent e, boolean status) {

		HistListTable<?> theListTable = getResultTable();

		TableDataVector<?> tdv = ((Searchable) theListTable).getSearchResultData(this.result);
		if (status)
			theListTable.modifyTable(tdv, "没有满足条件的数据");
		else
			theListTable.modifyTable(tdv, "查询错误" + getErrMsg());
	}
	/**
	 * Each map key is an item id and its value the store nick. For every pair the product is
	 * found, force-synced from the server, written to file, and its DyDataInfo added. The vector
	 * is sized to map.size(). An exception from any single product aborts the loop and propagates,
	 * so getResultData then logs it and returns null for the whole search.
	 */
	private SBTVector<Serializable> parseTaobaoData(HashMap<String,String> map) throws Exception {

		SBTVector<Serializable> retVal_ = new SBTVector<Serializable>(map.size());
		Iterator<String> iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			String iid_ = iterator.next();
			String store_nick_ = map.get(iid_);
			TBProduct tbProduct_ = TBProduct.findTBProductByIID(iid_, store_nick_); 
			tbProduct_.synchronizeFromServerForcing(); 
			tbProduct_.saveToFile();
			retVal_.add(tbProduct_.getDyDataInfo());
		}
		return retVal_;
	}

	/**
	 * Round-trips a sample timestamp through TaobaoDateFormater, parsing it to a Date, rebuilding
	 * the Date from its millisecond value, formatting it back and printing the string.
	 */
	public static void main(String[] argc) {
		try {
			String date_string_ = "2013-10-01 09:12:54";
			Date date_ = TaobaoDateFormater.parse(date_string_);
			long time_value_ = date_.getTime();
			Date d2_ = new Date(time_value_);
			String converted_date_string_ = TaobaoDateFormater.format(d2_);
			System.out.println("converted_date_string_=" + converted_date_string_);
		} catch (Exception e) {
			GF.logMesg(e);
		}
	}

	/**
	 * SimpleDateFormat keeps mutable parsing state, so getTBProductFromTaobaoElement locks on this
	 * shared instance around parse.
	 */
	private static final SimpleDateFormat TaobaoDateFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Reads num_iid, nick and modified from the element. Unless toRefreshFromTaobao is true, a
	 * product already in the local cache is returned as is and its modified time is not touched.
	 * Otherwise the product is looked up by id and nick and stamped with the parsed modified time.
	 * It is then reloaded from Taobao, has its sync time updated, and is saved to file.
	 */
	private TBProduct getTBProductFromTaobaoElement(Element taobaoReturnedElement, BooleanWrapper isProductNoBlank,
			boolean toRefreshFromTaobao) {
		String iid = taobaoReturnedElement.getChildText("num_iid");
		String taobaoStoreNick_ = taobaoReturnedElement.getChildText("nick");

		String modified_time_string_ = taobaoReturnedElement.getChildText("modified");
		Date baobei_modified_time_;
		synchronized (TaobaoDateFormater) {
			try {
				baobei_modified_time_ = TaobaoDateFormater.parse(modified_time_string_);
			} catch (Exception e_) {
				CSF.logMesg(e_);
				// An unparsable or missing modified text falls back to CSF.ZeroTimeValue rather
				// than failing the element.
				baobei_modified_time_ = new Date(CSF.ZeroTimeValue);
			}
		}
		if (!toRefreshFromTaobao) {
			TBProduct tbProduct = TBProduct.findTBProductByIIDFromLocalCache(iid, taobaoStoreNick_);
			if (tbProduct != null) {
				return tbProduct;
			}
		}

		TBProduct tbProduct = TBProduct.findTBProductByIID(iid, taobaoStoreNick_);
		tbProduct.setBaobeiModifiedTime(baobei_modified_time_.getTime());




		// A failed reload from Taobao is only logged. The product is still stamped, synced and
		// saved with whatever it already held.
		try {
			tbProduct.readFromTaoBaoByIID(iid, true);
		} catch (Exception e) {
			GF.logMesg(e);
		}
		tbProduct.updateSyncTiemApproximate();
		tbProduct.saveToFile();

		return tbProduct;
	}

	@Override
	public HashMap<String, String> getSearchCondition() {
		return searchCondition;
	}

	@Override
	public void setSearchCondition(HashMap<String, String> searchCondition) {
		this.searchCondition = searchCondition;
	}

	@Override
	public List<Element> getItemElements(Document taobaoReturndDoc) {
		List<Element> rtn = new ArrayList<Element>();
		Element root_onsale = taobaoReturndDoc.getRootElement();
        // Only the first "item" child of the root is taken. If there is none the list holds a
        // single null.
        Element trade = root_onsale.getChild("item");
        rtn.add(trade);
		return rtn;
	}

	@Override
	public ReturnMultiResults<TBProduct> parseElement(Element aElement, boolean isToDownloadAll)
			throws Exception {
		ReturnMultiResults<TBProduct> returnMultiResults = new ReturnMultiResults<TBProduct>();
		BooleanWrapper isProductNoBlank = new BooleanWrapper();
		// isToDownloadAll is passed as toRefreshFromTaobao, so true always skips the local cache
		// and reloads from Taobao.
		TBProduct tbProduct_ = getTBProductFromTaobaoElement(aElement, isProductNoBlank, isToDownloadAll);
		returnMultiResults.Object = tbProduct_;
		return returnMultiResults;
	}

	@Override
	protected HistTableDataVector<TBProduct> parseTaobaoData(Document doc) throws Exception {
		return null;
	}

	/**
	 * Builds request parameters for the Taobao full trade info method for one trade id, asking for
	 * the field list from TBOrderFunc.
	 */
	private HashMap<String, String> getSearchParameters(String tid) {
		HashMap<String, String> rtn = new HashMap<String, String>();
		rtn.put("method", "taobao.trade.fullinfo.get");
		rtn.put("tid", tid);
		rtn.put("fields", TBOrderFunc.getOrderFullInfoFields());
		return rtn;
	}

	private String getQueryString() {
		String query_ = "18050&mode=search";

		return query_;
	}

	@Override
	protected HashMap<String, String> getSearchParameters() {
		return null;
	}

	@Override
	protected boolean shouldInclude(ReturnMultiResults<TBProduct> returnMultiResults, Element e) {
		return true;
	}
}

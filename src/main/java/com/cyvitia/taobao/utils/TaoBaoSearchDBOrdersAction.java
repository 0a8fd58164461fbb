/*
 * Runs a search for orders by posting a search condition to the application server rather than
 * building a Taobao request. getResultData posts the fixed query string with the stored condition,
 * keeps the returned vector or the error text, then queues the FINISHED marker so the parser queue
 * announces completion. When the background job ends, populateHistListTable and finishInEDT redraw
 * the result table with either a no-data note or the error. The XML hooks read one "trade" element
 * into a TBOrder. setSearchCondition must be called before the search runs.
 */
package com.cyvitia.taobao.utils;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.HttpComm;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.SearchAction;
import com.cyvitia.common.client.utils.Searchable;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.taobao.ui.component.SearchResultInternalFrame;

import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

@SuppressWarnings("unchecked")
public class TaoBaoSearchDBOrdersAction extends TaobaoSearchAction<TBOrder>{
	private static final long serialVersionUID = 20120918L;

	/**
	 * Posted as-is with the query string. It stays null until setSearchCondition is called.
	 */
	private HashMap<String ,String> searchCondition;

	public TaoBaoSearchDBOrdersAction(String search_name, String[] taobaoStoreNick_, HistListTable<?> resultTable_){
		super(search_name,taobaoStoreNick_, resultTable_);
	}
	@Override
	public void doneBackgroundJob(ActionEvent e){
		populateHistListTable(e);
	}

	@Override
	protected SearchAction.ProgressiveBarHolder getProgressiveBarHolder() {
		// The progress bar lives on the enclosing internal frame, which is only available when the
		// result table is one of its children. Any other table gets null.
		if( getResultTable() instanceof SearchResultInternalFrame.JInternalFrameChildren ){
			SearchResultInternalFrame<?> internalFrame = getInternalFrame();
			return internalFrame;
		}
		return null;
	}

	@Override
	protected SBTVector<Serializable> getResultData(HttpComm httpComm){

		CSTObject serverObject_= SbtHttpComm.getPostResult(getQueryString(),getSearchCondition());
		// A null reply returns at once, so neither result nor the FINISHED marker is set on this
		// path.
		if(serverObject_==null)
			return null;
		String mesg_=serverObject_.getMessage();
		// A blank message or the "saved successfully" text counts as success. Any other message is
		// stored as the error and clears result.
		if(GF.isBlank(mesg_) || mesg_.equalsIgnoreCase("保存成功") ){
			this.result=(SBTVector<Serializable>)serverObject_.getReturnObject();
		}else{
			this.setErrMsg(mesg_);
			this.result=null;
		}
		// addUniq keeps repeated searches from queueing the finished marker twice.
		// TaobaoParserQueueScheduler.step turns this marker into a FINISHED download stat.
		this.getTaobaoParserQueue().addUniq(ParameterForTBParserQueue.FINISHED);
		return this.result;
	}

	@Override
	protected void finishInEDT(ActionEvent e,boolean status){
		super.finishInEDT(e, status);

		HistListTable<?> theListTable = getResultTable();

		// Builds the table data from result even when it is null after an error.
		TableDataVector<?> tdv = ( (Searchable)theListTable ).getSearchResultData(this.result);

		// On success an empty result shows "no data meets the conditions". On failure the stored
		// error is appended to "query error".
		if( status )
			theListTable.modifyTable(tdv, "没有满足条件的数据");
		else
			theListTable.modifyTable(tdv, "查询错误" + getErrMsg());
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
        // Only the first "trade" child of the root is taken. JDOM's getChild returns null when
        // there is none, so the list then holds a single null.
        Element trade = root_onsale.getChild("trade");
        rtn.add(trade);
		return rtn;
	}

	@Override
	public ReturnMultiResults<TBOrder> parseElement(
			Element aElement,boolean toRefreshFromTaobao) throws Exception {
		ReturnMultiResults<TBOrder> returnMultiResults = new ReturnMultiResults<TBOrder>();
		TBOrder theOrder_=null;
		// The whole element is handed to TBOrder, which builds the order from it.
		theOrder_=TBOrder.obtainInstanceFromTaobaoDocument(aElement);
		returnMultiResults.Object=theOrder_;
		return returnMultiResults;
	}

	@Override
	protected HistTableDataVector<TBOrder> parseTaobaoData(Document doc) throws Exception {
		return null;
	}
	private String getQueryString(){
		String query_="18047&mode=search";

		return query_;
	}

	@Override
	protected HashMap<String, String> getSearchParameters() {
		return null;
	}

	@Override
	protected boolean shouldInclude(ReturnMultiResults<TBOrder> returnMultiResults, Element e) {
		return true;
	}


}

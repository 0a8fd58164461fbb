/*
 * Sends one product's colour or size code replacement to the server and applies the answer
 * locally. prepareAction stores the key of the item selected in the combo box that
 * CodeChoserWindow handed over. doActionInBackground needs that key to build the query, and it
 * stores the server reply in rtnObject for doneBackgroundJob to read. On a blank or success
 * message, the old code id is swapped for the new one in the product's colour or size set and the
 * product is marked saved. All registered CodeChangedEvent listeners then receive the outcome, and
 * the chooser windows are hidden on success or failure.
 */
package com.cyvitia.common.client.utils.Code;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.ClientContextWrapper;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.ProductCodeSet;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.dydata.SBTCodeBean;
import com.cyvitia.common.dydata.SBTCodeBeanKey;
import com.cyvitia.common.transport.CSTObject;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class ProductColorSizeReplaceListener extends AsynActionListener {

	private CSTObject rtnObject;
	
	private SBTComboBox codeComboBox;
	
	private SBTCodeBeanKey newSelectedcodeBeanKey;
	
	private final ProductKey<?> productKey;
	
	private final Integer oldCodeID;
	
	private ArrayList<CodeChangedEvent.CodeChangedEventListener> codeChangedEventListeners;
	
	public ProductColorSizeReplaceListener(final ProductKey<?> productKey_, final Integer oldCodeID_){
		productKey = productKey_;
		oldCodeID = oldCodeID_;
		
	}
	public void setCodeComboBox(SBTComboBox codeComboBox_){
		codeComboBox = codeComboBox_;
	}
	public SBTComboBox getCodeComboBox(){
		return codeComboBox;
	}
	/**
	 * The list is created on first use, and a listener equal to one already held is not added
	 * again.
	 */
	public void addCodeChangedEventListener(CodeChangedEvent.CodeChangedEventListener l){
		if(codeChangedEventListeners == null){
			codeChangedEventListeners = new ArrayList<CodeChangedEvent.CodeChangedEventListener>();
		}
		if(!codeChangedEventListeners.contains(l)){
			codeChangedEventListeners.add(l);
		}
	}

	@Override
	public boolean prepareAction(ActionEvent e) {
		
		
		SBTComboBox codeComboBox = this.getCodeComboBox();
		StringAccessedInterface cs_= codeComboBox.getSelectedItem();
		newSelectedcodeBeanKey = new SBTCodeBeanKey(cs_.getKeyValue());
		return true;
		
	}

	@Override
	public void doActionInBackground(ActionEvent e) {
		StringBuffer queryStrBuffer = new StringBuffer();
		// The query starts with the number 18035 followed by the mode, and productKey is appended
		// through its string form.
		queryStrBuffer.append(18035).append("&mode=changeColorOrSize&PRODUCTID=").append(productKey);
		
		queryStrBuffer.append("&loginUsrID=").append(SBTCtapi.getLoginUserID());
		
		queryStrBuffer.append("&oldCodeID=").append(oldCodeID);
		
		Long tcode_id = newSelectedcodeBeanKey.getValue();
		queryStrBuffer.append("&newCodeID=").append(tcode_id);
		long synTime = this.getProductBean().getSyncTime();
		// The product's last sync time is placed in a thread-local on this thread just before the
		// query call that runs on the same thread.
		ClientContextWrapper.setThreadLocalProperty("LAST_SYNC_TIME_KEY", String.valueOf(synTime));
		rtnObject = SbtHttpComm.getQueryResult(queryStrBuffer.toString());

		
	}

	@Override
	public void doneBackgroundJob(ActionEvent e) {
		// The local code set is changed only when the server saved the replacement, with a blank
		// message or "保存成功" as below.
		final Long new_code_id = new Long(newSelectedcodeBeanKey.getKeyValue().intValue());
		final ProductCodeSet<?> codeSet_ = this.getProductCodeSet();
		if(codeSet_ != null && rtnObject != null && (GF.isBlank(rtnObject.getMessage()) || "保存成功".equals(rtnObject.getMessage()))){
			// Adding only when absent avoids a second copy if the new code was already there; the
			// old id is then removed, so a set {3, 7} with 3 replaced by 7 ends as {7}.
			if(!codeSet_.contains(new_code_id)){
				codeSet_.add(Long.valueOf(new_code_id.intValue()));
			}
			codeSet_.removeElement(new Long(oldCodeID.intValue()));
		}
		
		CodeChoserWindow.closeAllWindows();
		
		if(rtnObject != null){
			String rtnMsg_ = rtnObject.getMessage();
			ProductBean product = (ProductBean)(productKey.getDyData());
			boolean status = true;
			// A message that is neither blank nor the literal success text counts as failure: it
			// is stored on the product and shown, and status becomes false.
			if(!GF.isBlank(rtnMsg_) && !"保存成功".equals(rtnMsg_)) {
				status = false;
				product.setErrorMessage(rtnMsg_);
				FunctionWindow.displayErrorMesg(rtnMsg_);
			} else {
				product.setSucceedSaving();
				long server_time_ = rtnObject.getTimeStamp();
				// A zero or negative server timestamp leaves the product's sync time unchanged.
				if(server_time_ > 0){
					product.setSyncTime(server_time_);
				}
				status = true;
				product.setSucceedSaving();
			}
				
				// Listeners are told of success and of failure; status says which.
				if(codeChangedEventListeners != null && codeChangedEventListeners.size() > 0 ){
					CodeChangedEvent cce = new CodeChangedEvent();
					cce.source = product;
					// When the code type is neither colour nor size the set is null, so the
					// event's codes stays null.
					if(codeSet_ != null){
						cce.codes = codeSet_.getKeyValues();
					}
					cce.status = status;
					cce.old_code_id = oldCodeID;
					cce.new_code_id = (int) newSelectedcodeBeanKey.getValue();
					for(int i =0; i < codeChangedEventListeners.size(); i++){
						CodeChangedEvent.CodeChangedEventListener l = codeChangedEventListeners.get(i);
						l.processCodeChangedEvent(cce);
					}
				}
		}
	}

	private ProductBean getProductBean(){
		ProductBean product = (ProductBean)(productKey.getDyData());
		return product;
	}
	
	public SBTCodeBean getOldCodeBean(){
		// The old id is looked up through the SBTCodeBean dummy's findObject; populateData and
		// getTCodeType read the result's name or type directly.
		SBTCodeBean theCode_ = (SBTCodeBean)SBTCodeBean.getDUMMY().findObject((long) oldCodeID.intValue());
		return theCode_;
	}
	private int getTCodeType(){
		SBTCodeBean theCode_ = getOldCodeBean();
		int code_type_ = theCode_.getType();
		return code_type_;
	}
	/**
	 * Picks the set by the old code's type; any other type yields null, which makes
	 * doneBackgroundJob skip the local set update.
	 */
	private ProductCodeSet<?> getProductCodeSet(){
		ProductBean product = getProductBean();
		int code_type_ = getTCodeType();
		ProductCodeSet<?> codeSet;
		// 102: colour codes, 101: size codes
		if(code_type_ == 102){
			codeSet = product.getColors();
		}else if(code_type_ == 101){
			codeSet = product.getSizes();
		}else{
			codeSet = null;
		}
		return codeSet;
	}
}

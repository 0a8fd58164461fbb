/*
 * Order transfer object whose numeric id is parsed from a string; it keeps color and size product
 * entries and delivery details beside the inherited order data. populate2DItems, getItemMapList
 * and setItemMapList all work on the same inherited mergeVec list, so whichever of them writes
 * last decides what getItemMapList returns.
 */
package com.cyvitia.constants;

import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.transport.DTItem;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTOrder;
import com.cyvitia.common.transport.DTProductBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DTTBOrder   extends DTOrder {
 
	private static final long serialVersionUID = 20080904L;
	private List<DTProductBase> colorAndSizeList ;
	
	/**
	 * 快递相关信息<br> 
	 */
	private HashMap<String, Serializable> expressInfo;

	
	public DTTBOrder( DTObject.SyncTimeStamper syncTime_, String torder_id_){
		// Integer.parseInt throws NumberFormatException for a null or non-numeric id; "123"
		// becomes 123.
		super( syncTime_, Integer.parseInt(torder_id_));
	}

	public List<DTProductBase> getColorAndSizeList() {
		return colorAndSizeList;
	}

	@Override
	public void populate2DItems() {
		// Points mergeVec at the list getAllItems returns rather than copying into it.
		ArrayList<DTItem>  allItems = this.getAllItems();
		this.mergeVec = allItems;
	}

	public void setColorAndSizeList(List<DTProductBase> colorAndSizeList) {
		this.colorAndSizeList = colorAndSizeList;
	}

	
	
	public String getTaobaoStoreNick() {  
		Map<String, Serializable> orderhead_ =  this.getOrderHead(  );
		// The shop entry of the order head must be an SBTSelectionItem; if it is absent,
		// getDisplay throws NullPointerException.
		SBTSelectionItem  shop_ = (SBTSelectionItem  ) orderhead_.get("店面名称");
		return shop_.getDisplay();
	} 
	
	
	public ArrayList<DTItem> getItemMapList(){
		return this.mergeVec;
	}

	public void setItemMapList(ArrayList<DTItem> itemMapList_){
		this.mergeVec = itemMapList_;
	}
	
	public void setExpressInfo(HashMap<String, Serializable> expressInfoMap_){
		expressInfo= expressInfoMap_;
	}
	
	public HashMap<String, Serializable> getExpressInfo(){
		return expressInfo;
	}
		
}

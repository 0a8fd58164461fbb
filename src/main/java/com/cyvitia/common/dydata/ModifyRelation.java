/*
 * Tracks a modification that links exactly one source order to one destination order, alongside
 * MergeRelation. getNewInstance always makes a new object, because there is no per-order cache.
 * Saved relations sit in a ModifyList fetched with type 21, and save posts to the server. A key
 * that is still negative takes the server id and joins that list; a stored one is saved to file.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.MessagePopup;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.constants.DTTBRelation;

import java.util.ArrayList;

public class ModifyRelation extends TBOrderRelation {
	private static final long serialVersionUID = 20081020;
	public static ModifyRelation DUMMY = new ModifyRelation();
	
	public static ModifyRelation getNewInstance() {
		ModifyRelation mr = new ModifyRelation();
		return mr;
	}
	protected ModifyRelation() {
		this(null);
	}
	@Override
	protected Object readResolve() {
		return super.readResolve();
	}
	protected ModifyRelation(ModifyRelationKey key) {
		super(key);
	}
	@Override
	public ModifyRelationKey makeNewKey(long key_) {
		return new ModifyRelationKey(key_);
	}
	public static ArrayList<?> makeNewRelationList(){
		return new ModifyList();
	}
	public static String findDestOrderIdBySource(String orderID_) {
		ArrayList<?> relationMap = getRelationList(21);
		String rtn = ((ModifyList) relationMap).getDestString(orderID_);
		return rtn;
	}
	@Override
	public DTObject save(SBTAsynWorker sw) {
		DTTBRelation modifyRelation = new DTTBRelation(this);
		modifyRelation.setDestOrderId(getDestOrderID());
		modifyRelation.setSourceOrderId(getSourceOrderID());
		CSTObject obj = SbtHttpComm.getPostResult(getActionSaveStr(), modifyRelation);
		DTObject dto = null;
		if ("保存成功".equals(obj.getMessage())) {
			// A negative key means not yet stored: adopt the server id and add this relation to
			// the cached list.
			if (getKey().getValue() < 0) {
				dto = (DTObject)obj.getReturnObject();
				updateKeyValue(Long.parseLong(dto.getID()));
				ModifyList mergeList = (ModifyList) getRelationList(21);
				mergeList.add(this);
			}else{
				dto = modifyRelation;
				saveToFile();
			}
			MessagePopup.displayInterValMessage(obj.getMessage());
		} else {
			// A failed save returns an error object holding the server's message.
			dto = new DTErrorObject(obj.getMessage());
		}
		return dto;
	}
	@Override
	protected String getDeleteString() {
		// Deletion is keyed only by the destination order id.
		return "18048&mode=delMergeOrders&orderId=" + getDestOrderID();
	}
	private String getActionSaveStr() {
		return "18048&mode=saveModifyOrders";
	}
	public ArrayList<String> getRelationList() {
		ArrayList<String> rtn = new ArrayList<String>();
		// Always exactly two entries, source first; either may be null.
		rtn.add(getSourceOrderID());
		rtn.add(getDestOrderID());
		return rtn;
	}
	private String sourceOrderId;
	private String destOrderId;

	public String getSourceOrderID() {
		return sourceOrderId;
	}
	public void setSourceOrderID(String orderId_) {
		this.sourceOrderId = orderId_;
	}
	public String getDestOrderID() {
		return destOrderId;
	}

	public void setDestOrderID(String orderId_) {
		this.destOrderId = orderId_;
	}
	static class ModifyList extends ArrayList<ModifyRelation>{
		private static final long serialVersionUID = 20110815;
		public ArrayList<String> getRelationList(String orderID_){
			ArrayList<String> rtn = new ArrayList<String>();
			for(ModifyRelation modify:this){
				String destOrderId = modify.getDestOrderID();
				String source = modify.getSourceOrderID();
				// Matches the first relation whose source or destination equals the id; a null id
				// throws NullPointerException.
				if(orderID_.equals(destOrderId)||orderID_.equals(source)){
					rtn.addAll(modify.getRelationList());
					break;
				}
			}
			return rtn;
		}
		/**
		 * Despite its name, returns the single source id of the first match, or null when there is
		 * none.
		 */
		public  String getSourceList(String orderID_){
			String rtn = null;
			for (ModifyRelation merge : this) {
				String destOrderId = merge.getDestOrderID();
				String source = merge.getSourceOrderID();
				if (orderID_.equals(destOrderId) || orderID_.equals(source)) {
					rtn = source;
					break;
				}
			}
			return rtn;
		}
		public String getDestString(String orderID_) {
			String rtn = null;
			for (ModifyRelation merge : this) {
				String destOrderId = merge.getDestOrderID();
				String source = merge.getSourceOrderID();
				if (orderID_.equals(destOrderId) || orderID_.equals(source)) {
					// Returns null when nothing matches.
					rtn = destOrderId;
					break;
				}
			}
			return rtn;
		}
	}
	public static class ModifyRelationKey extends RelationKey{
		public ModifyRelationKey(Object value_) {
			super(value_);
		}
		public ModifyRelationKey(long value_){
			super(value_);
		}
		public ModifyRelationKey(int value_){
			super(value_);
		}
		private static final long serialVersionUID = 20110427;
		@Override
		public ModifyRelation getDyData() {
			// Looks the key up through the shared DUMMY instance.
			return  (ModifyRelation)ModifyRelation.DUMMY.findObject(this);
		}
	}
}

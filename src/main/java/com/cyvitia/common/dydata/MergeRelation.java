/*
 * Tracks merges, where several source orders combine into one destination order. Instances are
 * kept per order id in a static map, and all saved relations sit in a MergeList fetched from the
 * inherited getRelationList with type 19; the static finders search that list. save posts the
 * relation to the server. When the key is still negative it adopts the returned server id and
 * joins the list; otherwise it saves to file.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.MessagePopup;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.constants.DTTBMergeRelation;

import java.util.ArrayList;
import java.util.HashMap;

public class MergeRelation extends TBOrderRelation {
	private static final long serialVersionUID = 20081020;
	/**
	 * Keyed by order id; getInstance fills it on first use and then keeps returning the same
	 * instance.
	 */
	private static final HashMap<Integer, MergeRelation> lookupMap = new HashMap<Integer, MergeRelation>();
	/**
	 * Used by MergeRelationKey.getDyData to call findObject.
	 */
	public static MergeRelation DUMMY = new MergeRelation();
	
	public static MergeRelation getInstance(int torder_id) {
		MergeRelation mr = lookupMap.get(torder_id);
		if (mr == null) {
			mr = new MergeRelation();
			lookupMap.put(torder_id, mr);
		}
		return mr;
	}
	protected MergeRelation() {
		this(null);
	}
	protected MergeRelation(MergeRelationKey key) {
		super(key);
	}

	@Override
	protected Object readResolve() {
		return super.readResolve();
	}
	public static ArrayList<String> getAllMergeSourceList() {
		MergeList mergeList = (MergeList) getRelationList(19);
		ArrayList<String> allSourceList = mergeList.getAllSourceList();
		return allSourceList;
	}
	@Override
	public MergeRelationKey makeNewKey(long key_) {
		return new MergeRelationKey(key_);
	}
	public static ArrayList<?> makeNewRelationList(){
		return new MergeList();
	}
	public void addToMergeRelation(ArrayList<String> sourceList_) {
		String destOrderId = getDestOrderID();
		// A destination that also appears among the given sources is refused with a warning and
		// nothing changes.
		if (destOrderId != null && sourceList_.indexOf(destOrderId) >= 0) {
			FunctionWindow.displayWarningMesg("不能将生成的单据作为源单据~!");
		} else {
			ArrayList<String> sourceList = getSourceList();
			sourceList.addAll(sourceList_);
			GF.removeDuplicate(sourceList);
			// Needed because getSourceList returns a new, unattached list while the field is
			// blank, so the new sources would otherwise be lost.
			sourceOrderList = sourceList;
		}
	}
	public void removePartMergeRelation(ArrayList<String> sourceList_) {
		ArrayList<String> sourceList = getSourceList();
		for (String keyValue : sourceList_) {
			// ArrayList.remove drops only the first equal entry; addToMergeRelation removes
			// duplicates, so one call is enough.
			sourceList.remove(keyValue);
		}
	}
	public static String findDestOrderIdBySource(String orderID_) {
		ArrayList<?> relationMap = getRelationList(19);
		String rtn = ((MergeList) relationMap).getDestString(orderID_);
		return rtn;
	}
	public static ArrayList<String> findSourceOrdersIdByDest(String orderID_){
		ArrayList<?> relationMap = getRelationList(19);
		ArrayList<String> rtn = ((MergeList)relationMap).getSourceList(orderID_);
		return rtn;
	}
	@Override
	public DTObject save(SBTAsynWorker sw) {
		DTTBMergeRelation mergeRelation = new DTTBMergeRelation(this);
		mergeRelation.setDestOrderId(getDestOrderID());
		mergeRelation.setSourceOrderList(getSourceList());
		CSTObject obj = SbtHttpComm.getPostResult(getActionSaveStr(), mergeRelation);
		DTObject dto = null;
		if ("保存成功".equals(obj.getMessage())) {
			// A negative value marks a relation not yet stored: the server id in the returned
			// object replaces the key value, and the relation joins the cached list.
			if (getKey().getValue() < 0) {
				dto = (DTObject)obj.getReturnObject();
				// parseLong throws NumberFormatException if the returned id is not numeric.
				updateKeyValue(Long.parseLong(dto.getID()));
				MergeList mergeList = (MergeList) getRelationList(19);
				mergeList.add(this);
			}else{
				dto = mergeRelation;
				saveToFile();
			}
			MessagePopup.displayInterValMessage(obj.getMessage());
		} else {
			// Any other server message comes back as an error object carrying that message.
			dto = new DTErrorObject(obj.getMessage());
		}
		return dto;
	}
	@Override
	protected String getDeleteString() {
		return "18048&mode=delMergeOrders&orderId=" + getDestOrderID();
	}
	private String getActionSaveStr() {
		return "18048&mode=saveMergeOrders";
	}
	public ArrayList<String> getRelationList() {
		ArrayList<String> rtn = new ArrayList<String>();
		rtn.addAll(getSourceList());
		// The destination always comes last and may be null if it was never set.
		rtn.add(getDestOrderID());
		return rtn;
	}
	private String destOrderId;
	private ArrayList<String> sourceOrderList;
	public ArrayList<String> getSourceList() {
		ArrayList<String> rtn;
		// A blank list gives a new empty list that is not stored in the field.
		if (GF.isBlank(sourceOrderList)) {
			rtn = new ArrayList<String>();
		}else{
			rtn = sourceOrderList;
		}
		return rtn;
	}

	public void setSourceList(ArrayList<String> list_) {
		sourceOrderList = list_;
	}

	public String getDestOrderID() {
		return destOrderId;
	}

	public void setDestOrderID(String orderId_) {
		this.destOrderId = orderId_;
	}
	static class MergeList extends ArrayList<MergeRelation>{
		private static final long serialVersionUID = 20110815;
		public ArrayList<String> getRelationList(String orderID_){
			ArrayList<String> rtn = new ArrayList<String>();
			for(MergeRelation merge:this){
				String destOrderId = merge.getDestOrderID();
				ArrayList<String> source = merge.getSourceList();
				// Stops at the first relation where the id is the destination or one of the
				// sources; the id must not be null, because equals is called on it.
				if(orderID_.equals(destOrderId)||source.indexOf(orderID_)>=0){
					rtn.addAll(merge.getRelationList());
					break;
				}
			}
			return rtn;
		}
		public  ArrayList<String> getSourceList(String orderID_){
			ArrayList<String> rtn = new ArrayList<String>();
			for (MergeRelation merge : this) {
				String destOrderId = merge.getDestOrderID();
				ArrayList<String> source = merge.getSourceList();
				if (orderID_.equals(destOrderId) || source.indexOf(orderID_) >= 0) {
					rtn.addAll(source);
					break;
				}
			}
			return rtn;
		}
		public String getDestString(String orderID_) {
			String rtn = null;
			for (MergeRelation merge : this) {
				String destOrderId = merge.getDestOrderID();
				ArrayList<String> source = merge.getSourceList();
				if (orderID_.equals(destOrderId) || source.indexOf(orderID_) >= 0) {
					// Returns null when no relation contains the id.
					rtn = merge.getDestOrderID();
					break;
				}
			}
			return rtn;
		}
		public ArrayList<String> getAllSourceList() {
			ArrayList<String> rtn = new ArrayList<String>();
			for (MergeRelation merge : this) {
				// Joins the sources of every relation in order; an id found in several relations
				// appears once per relation.
				rtn.addAll(merge.getSourceList());
			}
			return rtn;
		}
	}
	public static class MergeRelationKey extends RelationKey{
		public MergeRelationKey(Object value_) {
			super(value_);
		}
		public MergeRelationKey(long value_){
			super(value_);
		}
		public MergeRelationKey(int value_){
			super(value_);
		}
		private static final long serialVersionUID = 20110427;
		@Override
		public MergeRelation getDyData() {
			// Looks the key up through the shared DUMMY instance.
			return  (MergeRelation)MergeRelation.DUMMY.findObject(this);
		}
	}
}

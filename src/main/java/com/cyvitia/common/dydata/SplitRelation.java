/*
 * Records one source order and the ids of the orders it was split into. save posts the relation to
 * the server. On the first successful save, the relation takes its key from the returned object
 * and is appended to relation list 20. The static finders and SplitList search that list by either
 * a source id or a destination id.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.MessagePopup;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.constants.DTTBSplitRelation;

import java.util.ArrayList;

/**
 * Links one source order to the several orders it was split into. Relation list 20 holds the split
 * relations.
 */
public class SplitRelation extends TBOrderRelation {
	private static final long serialVersionUID = 20081020;
	/**
	 * SplitRelationKey.getDyData looks objects up through this instance.
	 */
	public static SplitRelation DUMMY = new SplitRelation();

	public static SplitRelation getNewInstance() {
		SplitRelation sr = new SplitRelation();
		return sr;
	}
	protected SplitRelation() {
		this(null);
	}
	protected SplitRelation(SplitRelationKey key) {
		super(key);
	}
	@Override
	protected Object readResolve() {
		return super.readResolve();
	}
	@Override
	public SplitRelationKey makeNewKey(long key_) {
		return new SplitRelationKey(key_);
	}
	public static ArrayList<?> makeNewRelationList(){
		return new SplitList();
	}
	public static String findSourceOrderIdByDest(String orderID_) {
		// The cast requires relation list 20 to be a SplitList; a list of any other class throws
		// ClassCastException.
		ArrayList<?> relationMap = getRelationList(20);
		// Returns null when no relation in the list mentions the order.
		String rtn = ((SplitList) relationMap).getSourceString(orderID_);
		return rtn;
	}
	public static ArrayList<String> findDestOrdersIdBySource(String orderID_) {
		ArrayList<?> relationMap = getRelationList(20);
		ArrayList<String> rtn = ((SplitList) relationMap).getDestList(orderID_);
		return rtn;
	}
	@Override
	public DTObject save(SBTAsynWorker sw) {
		DTTBSplitRelation splitRelation = new DTTBSplitRelation(this);
		splitRelation.setSourceOrderId(getSourceOrderID());
		splitRelation.setDestOrderList(getDestList());
		CSTObject obj = SbtHttpComm.getPostResult(getActionSaveStr(), splitRelation);
		DTObject dto = null;
		// Success is detected only by this exact message text; any other message is treated as a
		// failure.
		if ("保存成功".equals(obj.getMessage())) {
			// A null or negative key marks a relation the server has not stored yet. Only then
			// does it take the returned id and get added to the cached list, so a second save does
			// not add it twice. Already stored relations return the request object and write the
			// local file instead.
			if (getKey() == null || getKey().getValue() < 0) {
				dto = (DTObject)obj.getReturnObject();
				if (dto != null) {
					// Long.parseLong throws NumberFormatException when the returned id is not
					// numeric.
					updateKeyValue(Long.parseLong(dto.getID()));
				}
				SplitList splitList = (SplitList) getRelationList(20);
				splitList.add(this);
			}else{
				dto = splitRelation;
				saveToFile();
			}
			MessagePopup.displayInterValMessage(obj.getMessage());
		} else {
			// The server's message is wrapped in a DTErrorObject so that callers can tell a
			// failure from a saved object.
			dto = new DTErrorObject(obj.getMessage());
		}
		return dto;
	}
	/**
	 * The destination order ids are sent comma separated.
	 */
	@Override
	protected String getDeleteString() {
		// Example: destinations ["A","B","C"] give "A,B,C". An empty list leaves nothing after
		// "orderId=".
		StringBuilder sb = new StringBuilder();
		ArrayList<String> destList = getDestList();
		for (int i = 0; i < destList.size(); i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(destList.get(i));
		}
		return "18048&mode=delSplitOrders&orderId=" + sb.toString();
	}
	private String getActionSaveStr() {
		return "18048&mode=saveSplitOrders";
	}
	/**
	 * The source id comes first and may be null, followed by the destinations in order.
	 */
	public ArrayList<String> getRelationList() {
		ArrayList<String> rtn = new ArrayList<String>();
		rtn.add(getSourceOrderID());
		rtn.addAll(getDestList());
		return rtn;
	}
	private String sourceOrderId;
	private ArrayList<String> destOrderList;

	public ArrayList<String> getDestList() {
		ArrayList<String> rtn;
		// Never returns null. When GF.isBlank reports the list blank, a new empty list is returned
		// that is not stored in the field, so additions to it are lost. Otherwise the field itself
		// is returned, and changes made through it change this relation.
		if (GF.isBlank(destOrderList)) {
			rtn = new ArrayList<String>();
		}else{
			rtn = destOrderList;
		}
		return rtn;
	}

	public void setDestList(ArrayList<String> list_) {
		destOrderList = list_;
	}

	public String getSourceOrderID() {
		return sourceOrderId;
	}

	public void setSourceOrderID(String orderId_) {
		this.sourceOrderId = orderId_;
	}
	public static class SplitList extends ArrayList<SplitRelation>{
		private static final long serialVersionUID = 20110815;
		/**
		 * Each of these lookups stops at the first relation where the order is the source or one
		 * of the destinations.
		 */
		public ArrayList<String> getRelationList(String orderID_){
			ArrayList<String> rtn = new ArrayList<String>();
			for(SplitRelation split:this){
				String sourceOrderId = split.getSourceOrderID();
				ArrayList<String> dest = split.getDestList();
				// orderID_ must not be null, since equals is called on it. If an order appears in
				// several relations, only the first one in list order counts.
				if(orderID_.equals(sourceOrderId)||dest.indexOf(orderID_)>=0){
					rtn.addAll(split.getRelationList());
					break;
				}
			}
			return rtn;
		}
		public ArrayList<String> getDestList(String orderID_){
			ArrayList<String> rtn = new ArrayList<String>();
			for (SplitRelation split : this) {
				String sourceOrderId = split.getSourceOrderID();
				ArrayList<String> dest = split.getDestList();
				if (orderID_.equals(sourceOrderId) || dest.indexOf(orderID_) >= 0) {
					// The result includes the queried order itself when it is one of the
					// destinations.
					rtn.addAll(dest);
					break;
				}
			}
			return rtn;
		}
		public String getSourceString(String orderID_) {
			String rtn = null;
			for (SplitRelation split : this) {
				String sourceOrderId = split.getSourceOrderID();
				ArrayList<String> dest = split.getDestList();
				if (orderID_.equals(sourceOrderId) || dest.indexOf(orderID_) >= 0) {
					// For a destination id this gives its source; for a source id it gives that
					// same id back.
					rtn = sourceOrderId;
					break;
				}
			}
			return rtn;
		}
	}
	public static class SplitRelationKey extends RelationKey{
		public SplitRelationKey(Object value_) {
			super(value_);
		}
		public SplitRelationKey(long value_){
			super(value_);
		}
		public SplitRelationKey(int value_){
			super(value_);
		}
		private static final long serialVersionUID = 20110427;
		@Override
		public SplitRelation getDyData() {
			// The lookup goes through DUMMY's findObject, keyed by this key.
			return  (SplitRelation)SplitRelation.DUMMY.findObject(this);
		}
	}
}

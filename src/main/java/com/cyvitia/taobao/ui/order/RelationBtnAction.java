/*
 * Picks, from a table id, a shared action that collects the orders related to a given order into a
 * history data vector. The merge action looks up source order ids for a destination order, the
 * split action looks up destination ids for a source order, and the modify action looks up a
 * single destination id. Each action turns every id into an order through findObject on the given
 * order, using that order's store nick, and adds the order's row data at successive indexes in
 * lookup order.
 */
package com.cyvitia.taobao.ui.order;

import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.dydata.MergeRelation;
import com.cyvitia.common.dydata.ModifyRelation;
import com.cyvitia.common.dydata.SplitRelation;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.dydata.TBOrderKey;

import java.util.ArrayList;

public abstract class RelationBtnAction {

	public abstract HistTableDataVector<TBOrder> getRelativeDataVector(TBOrder theOrder) ;
	
	
	/**
	 * Only ids 19, 20 and 21 map to an action; any other id yields null, so callers must check the
	 * result before calling getRelativeDataVector.
	 */
	public static RelationBtnAction checkOutSpecilAction(int table_Id_) {
		if (table_Id_ == 19)
			return MergeBtnAction.instance ;
	
		if (table_Id_ == 20)
			return SplitBtnAction.instance ;
		
		if (table_Id_ == 21)
			return ModifyBtnAction.instance ;
		
		
		return null ;
	}
	
	
	public static class MergeBtnAction extends RelationBtnAction {
		/**
		 * One shared object serves every caller; the class holds no per-call state, so sharing it
		 * carries nothing between orders.
		 */
		public static MergeBtnAction instance = new MergeBtnAction() ;
		
		public HistTableDataVector<TBOrder> getRelativeDataVector(TBOrder theOrder) {
			String orderID_ = theOrder.getKeyStringValue() ;
			ArrayList<String> rtn = MergeRelation.findSourceOrdersIdByDest(orderID_) ;
			// The given order is both the template for the new vector and the object used to look
			// up the related orders.
			TBOrder dummy = theOrder ;
			HistTableDataVector<TBOrder> dv =
					new HistTableDataVector<TBOrder>(dummy) ;
			for (int i = 0; i < rtn.size(); i++){
				String order_id = rtn.get(i) ;
				
				// The key pairs the related id with the given order's store nick, so related
				// orders are looked up within the same store.
				TBOrder tbOrder = (TBOrder) dummy.findObject(new TBOrderKey(order_id, theOrder.getStoreNick())) ;
				DyDataInfo info = tbOrder.getRowDataVector() ;
				// Inserting at index i keeps rows in the order MergeRelation returned them; an
				// empty id list gives an empty vector.
				dv.add(i, info) ;
			}
			
			return dv ;
		}
	}
	
	public static class SplitBtnAction extends RelationBtnAction {
		public static SplitBtnAction instance = new SplitBtnAction() ;
		
		
		public HistTableDataVector<TBOrder> getRelativeDataVector(TBOrder theOrder) {
			String orderID_ = theOrder.getKeyStringValue() ;
			ArrayList<String> rtn = SplitRelation.findDestOrdersIdBySource(orderID_) ;
			TBOrder dummy = theOrder ;
			HistTableDataVector<TBOrder> dv =
					new HistTableDataVector<TBOrder>(dummy) ;
			for (int i = 0; i < rtn.size(); i++){
				String order_id = rtn.get(i) ;
				TBOrderKey theKey_ = new TBOrderKey(order_id,theOrder.getStoreNick()) ; 
				TBOrder tbOrder = (TBOrder) dummy.findObject(theKey_) ;
				DyDataInfo info = tbOrder.getRowDataVector() ;
				dv.add(i, info) ;
			}
			return dv ;
		}
	}
	
	public static class ModifyBtnAction extends RelationBtnAction {
		public static ModifyBtnAction instance = new ModifyBtnAction() ;
		
		public HistTableDataVector<TBOrder> getRelativeDataVector(TBOrder theOrder) {
			TBOrder dummy = theOrder ;
			HistTableDataVector<TBOrder> dv =
					new HistTableDataVector<TBOrder>(dummy) ;
			String orderID_ = theOrder.getKeyStringValue() ;
			// A modify relation yields one destination id, so the vector ends up with exactly one
			// row, at index 0.
			String order_id = ModifyRelation.findDestOrderIdBySource(orderID_) ;
			TBOrderKey theKey_ = new TBOrderKey(order_id,theOrder.getStoreNick()) ; 
			TBOrder tbOrder = (TBOrder) dummy.findObject(theKey_) ;
			DyDataInfo info = tbOrder.getRowDataVector() ;
			dv.add(0, info) ;
			return dv ;
		}
	}



}

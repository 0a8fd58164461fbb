/*
 * Presents the inventory quantity of one colour/size cell as a Qty. It reads the quantity on
 * demand from the inventory bean that its InvKeyRetail finds. Each read goes from key to bean,
 * then to the bean's Fashion2DData, then to the cell for the key's colour and size ids, so the
 * value reflects whatever the bean holds at that moment. Most other methods, including the
 * server-read, status, save and total calls, delegate to the same bean or key. Sync listeners are
 * kept in a local list and are also registered on the bean; fireDataSyncEvent notifies the local
 * list.
 */
package com.cyvitia.drp.clients.rtl;

import com.pack.utils.scheduler.AsyncInterface;
import com.cyvitia.common.dydata.DyDataSyncEvent;
import com.cyvitia.common.dydata.DyDataSyncListener;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.InventoryBean;
import com.cyvitia.common.dydata.InventoryInterface;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.common.transport.Fashion2DTableDataVector;
import com.cyvitia.drp.clients.bo.InventoryFashionBean;

import java.util.ArrayList;

public class InvQtyRetail extends Qty implements AsyncInterface,
		InventoryInterface {

	public InvQtyRetail(InvKeyRetail theKey_) {
		theInvKey = theKey_;
	}

	@Override
    public boolean isDataReady() {
		// NULL_INV_QTY has no key, so it reports not ready rather than looking up a bean.
		if (theInvKey == null)
			return false;
		InventoryBean theBean_ = theInvKey.getInventoryBean();
		if (theBean_ == null)
			return false;
		boolean rtn = theBean_.isDataReady();
		return rtn;
	}

	@Override
    public String toString() {
		// Empty text for a null quantity keeps display cells blank; getCurrentValue returns this
		// same text.
		Qty inv_ = getQty();
		if (inv_.isNULL())
			return "";
		else
			return inv_.toString();
	}

	@Override
    public float floatValue() {
		return getQty().floatValue();
	}

	/**
	 * Returns NULL only when there is no key. Otherwise it expects the bean and its data to be
	 * present, and wraps the cell value in a new Qty.
	 */
	private Qty getQty() {
		if (theInvKey == null)
			return NULL;
		InventoryFashionBean theInvBean_ = getInventoryBean();
		Fashion2DData invData = theInvBean_.getData();
		Fashion2DData.FshCodeStruct fshCodeStruct_ = invData.makeFshCodeStructInstance(
				theInvKey.color_id, theInvKey.size_id);
		float inventory_qty_ = invData.getQty(
				fshCodeStruct_);
		return new Qty(inventory_qty_);
	}

	public static InvQtyRetail getInvQty(long color_id_, long size_id_,
			ProductKey<?> tproduct_key_, DyUsersKey tuser_id_) {
		// Uses a warehouse key with value -1 instead of the null that the four-argument
		// constructor passes, so the InvKey built here differs from one built without a warehouse.
		InvKeyRetail theInvKey_ = new InvKeyRetail(color_id_, size_id_,
				tproduct_key_, tuser_id_, new Key(-1l));
		return new InvQtyRetail(theInvKey_);
	}

	public InventoryFashionBean getInventoryBean() {
		InventoryFashionBean theInvBean_ = theInvKey
				.getInventoryBean();
		return theInvBean_;
	}

	@Override
    public void addSyncListener(DyDataSyncListener dsl) {
		// Created on first use. The field is transient, so after deserialisation it starts as null
		// and is rebuilt on the next add.
		if (syncListeners == null) {
			syncListeners = new ArrayList<DyDataSyncListener>();
		}
		// Duplicates are skipped in the local list, but the listener is still handed to the bean
		// on every call.
		if (!syncListeners.contains(dsl))
			syncListeners.add(dsl);
		if (theInvKey != null)
			getInventoryBean().addSyncListener(dsl);
	}

	@Override
    public void rmSyncListener(DyDataSyncListener dsl) {
		if (syncListeners != null) {
			syncListeners.remove(dsl);
		}
		if (theInvKey != null)
			getInventoryBean().rmSyncListener(dsl);
	}

	@Override
    public void fireDataSyncEvent(DyDataSyncEvent event_) {

		if (syncListeners != null) {
			DyDataSyncListener l;
			for (int i = 0; i < syncListeners.size(); i++) {
				l = syncListeners.get(i);
				l.processSyncEvent(event_);
			}
		}
	}

	/**
	 * Shared instance with a null key; any method that goes through getInventoryBean needs a
	 * non-null key.
	 */
	public static final InvQtyRetail NULL_INV_QTY = new InvQtyRetail(null);
	private final InvKeyRetail theInvKey;
	private transient ArrayList<DyDataSyncListener> syncListeners;
	private static final long serialVersionUID = 20070315l;


	@Override
    public CSTObject readFromServer() {
		return getInventoryBean().readFromServer();
	}

	@Override
    public String getPrompt() {
		return getInventoryBean().getKey().getPrompt();
	}

	@Override
    public String getName() {
		return getInventoryBean().getKey().getName();
	}

	@Override
	public AsynStatus getAsynStatus() {
		return this.getInventoryBean().getAsynStatus();
	}

	@Override
	public void setAsynStatus(AsynStatus status_) {
	}

	@Override
	public void asynchronizeFromServer() {
		// Starts the asynchronous refresh through the bean's key rather than through this object.
		getInventoryBean().getKey().asynchronizeFromServer();
	}

	@Override
    public Object getCurrentValue() {
		return this.toString();
	}

	@Override
	public Fashion2DTableDataVector getFashion2DTableDataVector() {
		InventoryFashionBean invFshBean_ = theInvKey
				.getInventoryBean();
		Fashion2DTableDataVector rtn_ = invFshBean_.getFashion2DTableDataVector();
		
		 return rtn_;
	}

	@Override
	public void saveData(Fashion2DTableDataVector fsh2dDataVector_) {
		InventoryFashionBean invFshBean_ = theInvKey
				.getInventoryBean();
		invFshBean_.saveData(fsh2dDataVector_);
	}

	@Override
	public Fashion2DData getData() {
		return getInventoryBean().getData();
	}

	@Override
	public float getTotalInv() {
		return theInvKey.getTotalInv();
	}

	@Override
	public Key getWarehouseKey() {
		return theInvKey.getWarehouseKey();
	}

	@Override
	public ProductKey<?> getTproductKey() {
		return theInvKey.getTproductKey();
	}

	
	public DyUsersKey getTuserKey() {
		return theInvKey.getTuserKey();
	}

}

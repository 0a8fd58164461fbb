/*
 * Narrows an inventory key to one color and size cell. Every AsyncInterface method forwards to the
 * wrapped InvKey, so listeners, status and server reads are those of the shared key. Only
 * getCurrentValue differs: it picks this cell out of the key's bean.
 */
package com.cyvitia.drp.clients.bo;

import com.pack.utils.scheduler.AsyncInterface;
import com.cyvitia.common.dydata.DyDataSyncEvent;
import com.cyvitia.common.dydata.DyDataSyncListener;
import com.cyvitia.common.dydata.InvKey;
import com.cyvitia.common.dydata.InventoryBean;
import com.cyvitia.common.transport.CSTObject;

import java.io.Serializable;

public class InvKeyDetail implements AsyncInterface, Serializable{
	private static final long serialVersionUID = 20140113L;
	
	/**
	 * The key and both IDs are final, so the cell an instance points at never changes.
	 */
	final private long color_id;  
    final private long size_id;
    final private InvKey inv;
    
	public InvKeyDetail(final InvKey invKey,final long color_id,final long size_id ) {
		this.inv=invKey;
		this.color_id=color_id ;
		this.size_id =size_id ;
	}

	public void addSyncListener(DyDataSyncListener l) {
		inv.addSyncListener(l);
	}

	public Object getCurrentValue() {
		// The bean must be an InventoryFashionBean or the cast throws ClassCastException; the
		// value comes from its getInv for this color and size.
		InventoryBean invbean=inv.getDyData();
		InventoryFashionBean invBeanDetail = (InventoryFashionBean)invbean;
		return invBeanDetail.getInv( color_id ,  size_id );
	}

	public void rmSyncListener(DyDataSyncListener l) {
		inv.rmSyncListener(l);
	}

	public void asynchronizeFromServer() {
		inv.asynchronizeFromServer();
	}

	public CSTObject readFromServer() {
		return inv.readFromServer();
	}

	public String getPrompt() {
		return inv.getPrompt();
	}

	public String getName() {
		return inv.getName() ;
	}
	public  AsynStatus getAsynStatus(){
		return inv.getAsynStatus();
	}
	public  void setAsynStatus(AsynStatus status_) {
		inv.setAsynStatus( status_);
	}

	public void fireDataSyncEvent(DyDataSyncEvent e_) {
		inv.fireDataSyncEvent( e_ );
	}

	public long getColor_id() {
		return this.color_id;
	}

	public long getSize_id() {
		return this.size_id;
	}

 }

/*
 * Holds the actual per-SKU stock of one product identified by IID, using BaobeiRealInvKey keys.
 * The product is looked up lazily from the IID and store nick under a double check. readFromServer
 * skips the server for products with a negative IID; otherwise the inherited read calls
 * constructFashion2DDataFromServer, which sends a BAOBEIINV request and turns each returned row
 * into a quantity keyed by SKU id, color and size. getData lazily creates an empty TbFashion2DData
 * under a lock for this instance.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.cache.LockManager;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.constants.BaobeiInventory;
import com.cyvitia.drp.clients.bo.InventoryFashionBean;
import com.cyvitia.taobao.utils.TaobaoSkuUtil;

import sun.misc.Lock;

public class BaobeiRealInventory extends InventoryFashionBean {
	
	/**
	 * Built from the null key, which requires BaobeiRealInvKey's static map to be ready first.
	 */
	public static final BaobeiRealInventory DUMMY = new BaobeiRealInventory(BaobeiRealInvKey.NULL_BAOBEIREALINVKEY);
	
	private transient TBProduct tbproduct;//注意所有transient成员的初始化方法
	
	//Constructor
	public BaobeiRealInventory(BaobeiRealInvKey key_) {
		super(key_);
	}
	
	public String getIID() {
		return String.valueOf(getKey().getValue());
	}
	
	public String getTaobaoStoreNick() {
		return getKey().getTBStoreNick();
	}
	
	@Override
	public BaobeiRealInvKey getKey() {
		return (BaobeiRealInvKey)super.getKey();
	}
	
	@Override
	protected BaobeiRealInvKey makeInvKey(long value_,ProductKey<?> tproduct_key_, DyUsersKey tuser_key_,Key twarehouse_key_) {
		// value_ is not used; the new key takes its value from the product key's IID.
		return new BaobeiRealInvKey((TBProductKey)tproduct_key_, tuser_key_,twarehouse_key_);
	}
	
	@Override
	public TBProduct getProduct() {
		if (tbproduct==null) {
			synchronized(this) {
				// Checked again inside the lock so concurrent callers look the product up only
				// once.
				if (tbproduct==null) {
					tbproduct=TBProduct.findTBProductByIID(this.getIID(), this.getTaobaoStoreNick());
				}
			}
		}
		return tbproduct;
	}

	@Override
	public CSTObject readFromServer() {
		//静默容错代码
		TBProductKey tbProductKey_=getProduct().getKey();
		// A negative IID, such as the -1 of the null key, returns an empty result without a server
		// call.
		if (tbProductKey_.getIID()<0) {
			return new CSTObject();
		}
		CSTObject rtn_=super.readFromServer();
		return rtn_;
	}

	@Override
	protected CSTObject constructFashion2DDataFromServer(StringBuilder errMsg) {
		SbtHttpComm comm = new SbtHttpComm();
        CSTObject rtn = (CSTObject)comm.getResult("BAOBEIINV&iid="+this.getIID());
        BaobeiInventory result = (BaobeiInventory)rtn.getReturnObject();
        // A missing result is replaced by an empty one, so the loop below runs zero times and an
        // empty data set is returned.
        if (result == null) {
            result = new BaobeiInventory();
        }

        Fashion2DData inventory_ = new Fashion2DData("宝贝实际库存");
        for (int row = 0; row < result.size(); row++) {
        	BaobeiInventory.BaobeiItemInventoryStruct rowdata = result.get(row);
            
            // Long.parseLong throws NumberFormatException if a row's SKU id is not numeric, which
            // ends the whole conversion.
            long sku_id_ = Long.parseLong(rowdata.sku_id);
            int qty_ = rowdata.inv_qty;
            TaobaoSkuUtil.TbFshCodeStruct fshCodeStruct_ = TaobaoSkuUtil.TbFshCodeStruct.makeInstance(sku_id_, rowdata.color_name, rowdata.size_name);
                        
            inventory_.setQty(fshCodeStruct_, qty_);
        }
        // The raw server object is replaced by the built data in the same CSTObject.
        rtn.setReturnObject(inventory_);
        return rtn;
	}

	@Override
	public TaobaoInventory.TbFashion2DData getData() {
		if (isInvDataNull()) {
			// The lock is specific to this instance and the "getFashion2DData" category, and the
			// repeated null test inside keeps a second thread from replacing data the first one
			// set.
			Lock lock=LockManager.getLockPerInstanceAndCategory(this,"getFashion2DData");
			synchronized(lock) {
				if (isInvDataNull()) {
					TaobaoInventory.TbFashion2DData inv_data_ =new TaobaoInventory.TbFashion2DData(); 
					setInvData(inv_data_);
				}
			}
		}
		
		// The cast relies on the stored data being a TbFashion2DData, as set above.
		return (TaobaoInventory.TbFashion2DData)super.getData();
	}
	
	@Override 
	public BaobeiRealInventory readResolve(){
		return (BaobeiRealInventory)super.readResolve();
	}
	
	private static final long serialVersionUID = 201303041513L;
	
}

/*
 * Key for one Taobao inventory entry, made of a numeric item id and a store nick. Loading class
 * TBInvKey runs its static block, which registers TaobaoInventory with CacheableDataManager and
 * creates one sync queue that all instances share. The display methods read the cached inventory
 * through getDyData. equals looks only at the numeric id, and compareTo orders two such keys by
 * total inventory.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.sbttable.AmountCellRender;
import com.cyvitia.common.transport.TextValueReceiver;

import java.io.Serializable;

/**
 * 与TaobaoInventory配套使用。
 */
public class TBInvKey extends InvKey implements InventoryInterface, AmountCellRender.AmountCellRenderValue,
        TextValueReceiver {

    /**
     * Built from Long.MIN_VALUE, so isValid is false for it. It is declared before the static
     * block, so it is already set when registerClassTypeDummy hands it to the TaobaoInventory
     * dummy.
     */
    public final static TBInvKey NULL_KEY = new TBInvKey(String.valueOf(Long.MIN_VALUE), null);

    /**
     * Shared by every instance; asynchronizeFromServer only adds the key here and returns without
     * waiting for the download.
     */
    private static final InventoryBean.InventorySyncQueue tbInventorySyncQueue;
    private static final long serialVersionUID = 20120606L;
    private final String tbStoreNick; //就是店铺的名字
    private TBProductKey tbProductKey = null;

    static {
        TBInvKey.registerClassTypeDummy();
        tbInventorySyncQueue = new InventoryBean.InventorySyncQueue();
        tbInventorySyncQueue.setName("淘宝库存下载");
    }

    public static void registerClassTypeDummy() {
        CacheableDataManager.registerClassTypeDummy(TaobaoInventory.class, new TaobaoInventory(NULL_KEY),
                TBInvKey.class);
    }

    public TBInvKey(long iid, String tbStoreNick_) {
        super(iid);
        tbStoreNick = tbStoreNick_;
    }

    public TBInvKey(String iid_, String tbStoreNick_) {
        super(Long.parseLong(iid_), null, null, null);
        tbStoreNick = tbStoreNick_;
    }

    @SuppressWarnings("unused")
    private TBInvKey(long keyValue_) {
        super(keyValue_);
        tbStoreNick = null;
        // Each call to this constructor logs a new exception with its stack trace, and the store
        // nick stays null.
        Exception e = new Exception("这个构造是为了满足Key.doClassWiseTask()的要求，外部不要用它 -- DEV@2012-09-03");
        GF.logMesg(e);
    }

    public String getTaobaoStoreNick() {
        return tbStoreNick;
    }

    @Override
    public String getCurrentValue() {
        InventoryBean invBean_ = getDyData();
        String rtn_ = invBean_.toString();
        // Edited data is prefixed for display, so a value shown as "12" becomes "* 12".
        if (invBean_.getIsEdited()) {
            rtn_ = "* " + rtn_;
        }
        return rtn_;
    }

    @Override
    public TBProductKey getTproductKey() {
        long iid_value_ = this.getValue();
        // Created lazily and only for positive ids; for zero or negative ids this returns null.
        if (this.getValue() > 0 && tbProductKey == null) {
            tbProductKey = new TBProductKey(iid_value_, this.getTaobaoStoreNick());
        }
        return tbProductKey;
    }

    public long getIID() {
        return this.getValue();
    }

    @Override
    public String toString() {
        return String.valueOf(this.getValue());
    }

    @Override
    public boolean equals(Object o_) {
        if (this == o_) {
            return true;
        } else if (o_ instanceof TBInvKey) {
            // The store nick is ignored, so keys with the same id but different nicks are equal.
            long another_key_value_ = ((TBInvKey) o_).getValue();
            if (this.getValue() == another_key_value_) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public boolean isValid() {
        long iid_ = getValue();
        if (iid_ > 0) {
            return true; //淘宝的IID可以简单的认为是大于0的均有效
        }
        return false;
    }

    @Override
    public void asynchronizeFromServer() {
        tbInventorySyncQueue.add(this);
    }

    @Override
    public String getStringValue() {
        TaobaoInventory tbinventory = (TaobaoInventory) getDyData();
        // Shows "?" until the inventory has loaded, rather than a quantity that may be wrong.
        if (tbinventory.isDataReady()) {
            return Qty.getDisplay(tbinventory.getTotalInv());
        } else {
            return "?";
        }
    }

    @Override
    public TBInvKey clone() {
        // Copies only the id and nick; the product key is rebuilt lazily on the copy.
        return new TBInvKey(this.getIID(), this.tbStoreNick);
    }

    @Override
    public int compareTo(Serializable o) {
        if (o instanceof TBInvKey) {
            TBInvKey anotherInvKey = ((TBInvKey) o);
            // A float difference sets the sign: totals 5 and 3 give 2, so the result is 1. Other
            // argument types fall back to super.
            float diff = getTotalInv() - anotherInvKey.getTotalInv();
            if (diff == 0) {
                return 0;
            } else if (diff > 0) {
                return 1;
            } else
                return -1;
        }
        return super.compareTo(o);
    }

}

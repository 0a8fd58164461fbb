/*
 * Holds one order as a map of head values plus a list of line items, and can build a merged,
 * per-product view of those items. The ID, type, status, inventory user and temporary number live
 * in orderHead under fixed keys. Salesperson, customer and warehouse entries live under keys that
 * the caller passes to their setters, and those keys are kept in fields so the getters can find
 * the entries again. Items go into a lazily created list; get2DItems builds the merged list on its
 * first call and caches it in mergeVec, so later additions appear only after populate2DItems runs
 * again, unless the type-4 path made mergeVec the item list itself.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.client.utils.DTItemComparator;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.dydata.DyUsersKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DTOrder extends com.cyvitia.common.transport.DTObject {
    /**
     * Cached result of populate2DItems and null until it first runs; for order type 4 it is the
     * same list object as allItems, otherwise a separate list holding clone() results.
     */
    protected ArrayList<com.cyvitia.common.transport.DTItem> mergeVec = null;

    /**
     * Java serialization skips this transient list; getAllItems recreates an empty list whenever
     * it is null.
     */
    private transient ArrayList<DTItem> allItems = null;
    private Map<String, Serializable> orderHead = new HashMap<String, Serializable>();
    /**
     * These three keys stay null until their setters run, and the matching getters look up
     * whatever key is stored here at call time.
     */
    private String tsales_key;
    private String tcustomer_key;
    private String wareHouse_key;
    private int relationFlag;

    /**
     * The ID is stored boxed as an Integer under a fixed key, which is the type that getID casts
     * back to.
     */
    public DTOrder(SyncTimeStamper syncTime_, Integer orderID_) {
        super(syncTime_);
        orderHead.put("KEY_COLUMN_NAME", orderID_);
    }

    public void setOrderType(int type_) {
        orderHead.put("单据类型", type_);
    }

    /**
     * Returns -1 when no type is set; a stored value that is not an Integer, for example one
     * placed through setOrderHead, throws ClassCastException.
     */
    public int getOrderType() {
        Object object = orderHead.get("单据类型");
        int rtn = -1;

        if (object != null) {
            rtn = ((Integer) object).intValue();
        }
        return rtn;
    }

    @Override
    public String getID() {
        // An ID of 57 comes back as "57", and a missing ID comes back as "-1".
        Object object = orderHead.get("KEY_COLUMN_NAME");
        int rtn = -1;
        if (object != null) {
            rtn = ((Integer) object).intValue();
        }
        return String.valueOf(rtn);
    }

    public void setTsales(String tsales_key_, StringAccessedInterface salesItem) {
        tsales_key = tsales_key_;
        orderHead.put(tsales_key, salesItem);
    }

    /**
     * Accepts three stored forms: a StringAccessedInterface, whose key value and display are both
     * used; a Number, which is narrowed with intValue; or any other object, whose toString text is
     * parsed. For example, the string "12" gives a key of 12 with no display.
     */
    public DyUsersKey getTsales() {
        Object tsales = orderHead.get(tsales_key);
        DyUsersKey rtn;
        if (tsales == null) {
            rtn = null;
        } else {
            if (tsales instanceof StringAccessedInterface) {
                Integer tsales_key = ((Integer) ((StringAccessedInterface) tsales).getKeyValue());
                String display_ = ((StringAccessedInterface) tsales).getDisplay();

                rtn = new DyUsersKey(tsales_key);
                rtn.setDisplay(display_);
            } else {
                Integer tsales_key;
                if (tsales instanceof Number) {
                    tsales_key = ((Number) tsales).intValue();
                } else {
                    // Text that is not an integer makes parseInt throw NumberFormatException.
                    tsales_key = Integer.parseInt(tsales.toString());
                }
                rtn = new DyUsersKey(tsales_key);
            }

        }
        return rtn;
    }

    /**
     * Narrower than getTsales: only an Integer or a String is accepted besides
     * StringAccessedInterface. Any other type is wrapped in an Exception naming its class, passed
     * to GF.logMesg, and the method returns null instead of throwing.
     */
    public DyUsersKey getTcustomer() {
        Object customer = orderHead.get(tcustomer_key);
        DyUsersKey rtn;
        if (customer == null) {
            rtn = null;
        } else if (customer instanceof StringAccessedInterface) {
            int tuser_id_ = (((Integer) ((StringAccessedInterface) customer).getKeyValue()));
            String display_ = ((StringAccessedInterface) customer).getDisplay();

            rtn = new DyUsersKey(tuser_id_);
            rtn.setDisplay(display_);
        } else if (customer instanceof Integer) {
            rtn = new DyUsersKey((Integer) customer);
        } else if (customer instanceof String) {
            rtn = new DyUsersKey(Integer.parseInt((String) customer));
        } else {
            Exception e = new Exception("unexpected type: " + customer.getClass().getName());
            GF.logMesg(e);
            rtn = null;
        }
        return rtn;
    }

    public void setWareHouse(String wareHouse_key_, SBTSelectionItem wareHouseItem) {
        wareHouse_key = wareHouse_key_;
        orderHead.put(wareHouse_key, wareHouseItem);
    }

    public SBTSelectionItem getWareHouse() {
        Object wareHouse = orderHead.get(wareHouse_key);
        // Returns null when nothing is set; a value of another type throws ClassCastException.
        SBTSelectionItem rtn = (SBTSelectionItem) wareHouse;
        return rtn;
    }

    /**
     * Returns -1 when there is no salesperson or when its key value is null.
     */
    public int getTsalesID() {
        DyUsersKey rtn = this.getTsales();
        if (rtn == null) {
            return -1;
        } else {
            Integer salesid = rtn.getKeyValue();
            if (salesid == null) {
                return -1;
            }
            return salesid.intValue();
        }
    }

    public int getTcustomerID() {
        DyUsersKey rtn = this.getTcustomer();
        if (rtn == null) {
            return -1;
        } else {
            Integer companyId = rtn.getKeyValue();
            if (companyId == null) {
                return -1;
            }
            return companyId.intValue();
        }
    }

    public void setTcustomerID(String tcustomer_key_, StringAccessedInterface customItem) {
        tcustomer_key = tcustomer_key_;
        orderHead.put(tcustomer_key, customItem);
    }

    public void setInventoryUserID(int inventory_user_id_) {
        orderHead.put("单位名称", inventory_user_id_);
    }

    public int getInventoryUserID() {
        Object object = orderHead.get("单位名称");
        int rtn = -1;

        if (object != null) {
            rtn = ((Integer) object).intValue();
        }
        return rtn;
    }

    public void setTempOrderNo(long tempOrderNo) {
        orderHead.put("临时单据号", tempOrderNo);
    }

    /**
     * setTempOrderNo autoboxes its argument to Long, which matches this cast; when the value is
     * unset the result is -1, boxed.
     */
    public Long getTempOrderNo() {
        Object object = orderHead.get("临时单据号");
        long rtn = -1;

        if (object != null) {
            rtn = ((Long) object).longValue();
        }
        return rtn;
    }

    /**
     * Stores the caller's map by reference, so every fixed and caller-supplied key is read from
     * that map from now on.
     */
    public void setOrderHead(Map<String, Serializable> orderHead_) {
        orderHead = orderHead_;
    }

    public Map<String, Serializable> getOrderHead() {
        return orderHead;
    }

    /**
     * Null items are silently ignored.
     */
    public void addItem(DTItem item_) {
        if (item_ == null) {
            return;
        }
        this.getAllItems().add(item_);
    }

    /**
     * ArrayList.remove matches by equals and removes only the first equal item.
     */
    public void removeItem(DTItem item_) {
        this.getAllItems().remove(item_);
    }

    protected final ArrayList<DTItem> getAllItems() {
        if (allItems == null) {
            allItems = new ArrayList<DTItem>();
        }
        return allItems;
    }

    public ArrayList<DTItem> get2DItems() {
        if (mergeVec == null) {
            this.populate2DItems();
        }
        return mergeVec;
    }

    public void populate2DItems() {
        ArrayList<DTItem> allItems = this.getAllItems();
        // order type 4: items are kept as they are, without merging by product
        if (getOrderType() == 4) {
            mergeVec = allItems;
            return;
        }
        Map<Integer, DTItem> all2DItems = new HashMap<Integer, DTItem>();
        DTItem item_ = null, itemOrigin_;
        for (int i = 0; i < allItems.size(); i++) {
            item_ = allItems.get(i);
            // The first item for a product ID is stored as its clone(); each later item with the
            // same ID is folded into that entry through addItemQty. For example, two items for
            // product 7 yield one entry.
            itemOrigin_ = all2DItems.get(item_.getProductID());
            if (itemOrigin_ == null) {
                all2DItems.put(item_.getProductID(), item_.clone());
            } else {
                itemOrigin_.addItemQty(item_);
            }

        }

        mergeVec = new ArrayList<DTItem>();
        Iterator<DTItem> it = all2DItems.values().iterator();
        while (it.hasNext()) {
            item_ = it.next();
            mergeVec.add(item_);
        }

        // HashMap iteration order is unspecified, so this sort is what gives the merged list a
        // stable order.
        Collections.sort(mergeVec, new DTItemComparator());
    }

    public void setProcessStatus(int processStatus_) {
        orderHead.put("单据状态", processStatus_);
    }

    public int getProcessStatus() {
        Object object = orderHead.get("单据状态");
        int rtn = -1;

        if (object != null) {
            rtn = ((Integer) object).intValue();
        }
        return rtn;
    }

    /**
     * relationFlag is a plain field outside orderHead, so setOrderHead leaves it unchanged.
     */
    public int getRelationFlag() {
        return relationFlag;
    }

    public void setRelationFlag(int flag) {
        this.relationFlag = flag;
    }
    private static final long serialVersionUID = 20070130L;
}

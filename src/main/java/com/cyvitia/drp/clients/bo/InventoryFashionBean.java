/*
 * Inventory bean for one product, user and warehouse key that holds colour-and-size quantities in
 * a Fashion2DData. readFromServer asks constructFashion2DDataFromServer for a server reply and
 * copies the returned 2D data into this bean. It records any error text both as a warning on the
 * reply and as the bean's sync error. The static find methods build an InvKey with warehouse -1
 * and look the bean up through the dummy instance. getInv, getFashion2DTableDataVector and
 * saveData read and write the held data.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.HttpComm;
import com.cyvitia.common.client.utils.QueryBuilder;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.InvKey;
import com.cyvitia.common.dydata.InventoryBean;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.common.transport.Fashion2DTableDataVector;
import com.cyvitia.drp.clients.constants.JxcProductKey;

public class InventoryFashionBean extends InventoryBean {
    public InventoryFashionBean(InvKey key_) {
        super(key_);
    }

    @Override
    protected Object readResolve() {

        return super.readResolve();
    }

    /**
     * With a null reply, the error goes only into the sync message and null is returned. The held
     * data changes only when the reply carries a non-null 2D object.
     */
    public CSTObject readFromServer() {

        StringBuilder errMsg = new StringBuilder();
        CSTObject rtn = constructFashion2DDataFromServer(errMsg);
        String err = errMsg.toString();
        Fashion2DData invDataFromServer_;
        if (rtn == null) {
            invDataFromServer_ = null;
        } else {
            invDataFromServer_ = (Fashion2DData) rtn.getReturnObject();
            rtn.addWarnMesg(err);
        }
        if (invDataFromServer_ != null) {
            Fashion2DData myData_ = getData();
            myData_.setData(invDataFromServer_);
        }
        setSyncErrorMessage(err);
        return rtn;
    }

    /**
     * get the 2d data vector from server
     *
     * @param errMsg
     *            the error message if error happens (return object is null).
     * @return the 2d data, null if error happens.
     */
    protected CSTObject constructFashion2DDataFromServer(StringBuilder errMsg) {
        // Returns null without a message when the product key is missing or either id is not
        // positive. If the product is not loaded, it forces one sync and gives a message if the
        // product is still not loaded.
        ProductKey<?> product_key = getTproductKey();
        DyUsersKey user_key = getTuserKey();
        Key warehouse_key = getWarehouseKey();

        if (product_key == null) {
            return null;
        }
        ProductBean pg = (ProductBean) product_key.getDyData();
        if (!pg.isPopulated()) {
            pg.synchronizeFromServerForcing();
            if (!pg.isPopulated()) {
                errMsg.append("无法获得产品" + product_key + "的信息");
                return null;
            }
        }
        if (product_key == null || product_key.getValue() <= 0 ||
                user_key == null || user_key.getValue() <= 0) {
            return null;
        }
        QueryBuilder queryBuffer_ = new QueryBuilder(
                18005).append(
                        "mode", "getInventory")
                        .append("productID", product_key).append(
                                "TINVENTORY_USER_ID", user_key).append(
                                        "warehouse_id", warehouse_key);
        HttpComm comm = SbtHttpComm.getNewSilentSbtHttpComm();
        CSTObject obj = (CSTObject) comm.getResult(queryBuffer_.toString());
        // A missing reply is reported as a network error, and null is returned.
        if (obj == null) {
            errMsg.append("网络错误：无法获得库存信息");
            return null;
        }
        return obj;
    }

    /**
     * Looks up by product and user only; the warehouse key is always "-1".
     */
    public static InventoryFashionBean find(JxcProductKey tproduct_id_,
            DyUsersKey tuser_id_) {
        InvKey key_ = new InvKey(tproduct_id_, tuser_id_, new Key("-1"));
        return (InventoryFashionBean) InventoryFashionBean.getDUMMY().findObject(key_);
    }

    /**
     * A plain Key is turned into a JxcProductKey through the ProductJxc dummy. A null key or one
     * already of that type is passed on unchanged.
     */
    public static InventoryFashionBean find(Key tproduct_id_,
            DyUsersKey tuser_id_) {
        JxcProductKey thePrdKey_ = null;
        if (tproduct_id_ == null || (tproduct_id_ instanceof JxcProductKey)) {
            thePrdKey_ = (JxcProductKey) tproduct_id_;
        } else {
            thePrdKey_ = ProductJxc.getDUMMY().makeNewKey(tproduct_id_.getValue());
        }
        return InventoryFashionBean.find(thePrdKey_, tuser_id_);
    }

    /**
     * A colour/size cell with no stored quantity reads as 0, so an unstocked size gives Qty 0.0
     * instead of null.
     */
    public Qty getInv(long color_id_, long size_id_) {
        Fashion2DData invdata = getData();
        Fashion2DData.FshCodeStruct fshCodeStruct_ = invdata.makeFshCodeStructInstance(color_id_, size_id_);
        Float qty_ = invdata.getQty(fshCodeStruct_);
        if (qty_ == null) {
            qty_ = 0f;
        }

        return new Qty(qty_.floatValue());
    }

    /**
     * Empty data is never ready, whatever the parent check would say.
     */
    public boolean isDataReady() {
        Fashion2DData invData = this.getData();
        if (invData.size() == 0) {
            return false;
        }
        return super.isDataReady();
    }

    /**
     * product_use_no_ starts at 0 and is not changed anywhere in this class.
     */
    public Integer getProductSalesCount() {
        return product_use_no_;
    }

    @Override
    public ProductBean getProduct() {
        return ProductBean.findProductBeanByKey(getTproductKey());
    }

    /**
     * Builds a new table vector named after the data, filled from the held quantities and the
     * product's definition; the held data is not changed.
     */
    final public Fashion2DTableDataVector getFashion2DTableDataVector() {
        ProductBean prd_ = getProduct();
        Fashion2DData invData = getData();

        Fashion2DTableDataVector fashion2DTableDataVector_ = new Fashion2DTableDataVector(invData.getName());
        Fashion2DTableManager.populateFashion2DData(invData, prd_, fashion2DTableDataVector_);
        return fashion2DTableDataVector_;
    }

    /**
     * Writes edited table values back into the held data.
     */
    public void saveData(Fashion2DTableDataVector fsh2dDataVector_) {
        Fashion2DData invData = this.getData();
        invData.populateValuesFrom(fsh2dDataVector_);
    }

    public static final Key DEFAULT_WAREHOUSE_KEY = new Key(-1L);
    private Integer product_use_no_ = new Integer(0);

    private static final long serialVersionUID = 201006101L;
}

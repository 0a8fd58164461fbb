/*
 * Supply order type built on OrderFashion. New orders and the dummy both come from the dummy class
 * that the application functions supply, through the order factory. Each order is tied to the
 * login company user as its inventory user. validatePost first reuses save validation. Then it
 * refuses to post when any product row's posted quantity already reaches its total quantity.
 * Column headers are built once and shared. Per-product 2D quantity data is managed by
 * FSupply2DTableManager.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.ItemBean;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderFactoryInterface;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.transport.DTOrder;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.common.transport.OrderColumnIdentifier;
import com.cyvitia.common.transport.SBZException;

import java.util.ArrayList;

public class OrderSupply extends OrderFashion {

    /**
     * Returned unchanged by getOrderActionTypeString.
     */
    private static final String ACTION_BASE = Integer.toString ( 18046 );
    /**
     * Resolved once when the class loads, from the application functions.
     */
    private static final Class<? extends OrderBean> dummyClass=JXCApplication.getTheApplicationFunctions().getOrderSupplyDummy();

    /**
     * Static and shared by all OrderSupply instances; filled on the first
     * makeItemColumnIdentifiers call.
     */
    private static SBTVector<String> columnIdentifiers = null;

    private static final long serialVersionUID = 20120221L;

    /**
     * 创建一个新单据
     */
    public static OrderSupply getNewOrderSupplyOrder () {
        // The cast requires dummyClass to produce an OrderSupply.
        return (OrderSupply)getNewOrder(dummyClass);
    }

    public static OrderSupply getNewSupplyOrder () {
        return getNewOrderSupplyOrder ();
    }

    public static OrderSupply getDUMMY(){
        OrderFactoryInterface ofif=OrderBean.getOrderFactoryInterface();
        return (OrderSupply)ofif.getDUMMY(dummyClass);
    }

    public OrderSupply ( OrderKey orderid_ ) {
        super ( orderid_);
        init ();
    }

    @Override
    protected Object readResolve() {
        return super.readResolve();
    }
    private void init () {
        this.setInventoryUserID(SBTCtapi.getLoginCompanyUserID ());
    }


    @Override
    protected String checkHeaderOtherCondition(){
        // Returns null in every case, so there is no extra header check.
        String errMsg=null;

        return errMsg;
    }
    @Override
    public synchronized DTOrder post( ArrayList<Integer> rowSelected_,SBTAsynWorker sw ) throws SBZException {
        super.post ( rowSelected_, sw );

        DTOrder rtn_ = new DTOrder ( this, null );
        return rtn_;
    }



    @Override
    public String validatePost () throws SBZException {
        String errMsg_ = this.validateSave ( );
        if ( errMsg_ != null ) {
            return errMsg_;
        }
        // Collects every row index from 0 to rowCount-1, so all rows are checked, not just
        // selected ones.
        int[] rowsSelected_ = new int[this.getRowCount ()];
        for ( int i = 0; i < rowsSelected_.length; i++ ) {
            rowsSelected_[i] = i;
        }

        for ( int i = 0; i < rowsSelected_.length; i++ ) {
            int theRow_ = rowsSelected_[i];
            ItemBean theItemBean_ = this.getItemBean ( theRow_ );

            ProductKey<?> producttid_ = ( ProductKey ) theItemBean_.get ( getProductIDColumnIndex () );

            // Rows with no product key or a negative key value are skipped.
            if ( producttid_ == null || producttid_.getValue ()<0) {
                continue;
            }

            Fashion2DTableManager the2DManager_ = this.get2DTableManager ( producttid_ );
            // The posted and total quantity data are looked up by column name through makeAndGet.
            Fashion2DData rev2DData_ = the2DManager_.makeAndGet ( "已过帐数量" );
            Fashion2DData total2DData_ = the2DManager_.makeAndGet ( "数量" );


            float revNum = rev2DData_.getAbsTotal ();
            float totalNum =  total2DData_.getAbsTotal ();

            // Compares absolute totals: posted 10 against total 10 fails, while posted 5 against
            // total 10 passes. Posted 0 against total 0 also passes, because 0 is not above the
            // 0.01 threshold. The first failing row returns its message.
            if ( revNum >= totalNum ) {
                if ( Math.abs ( revNum ) > 0.01f ) {
                    return "订单" + this.getOrderNoClean ( ) + "中,产品货号" + theItemBean_.get ( getProductNoColumnIndex () )
                            + "已过帐,不能再过帐";
                }
            }
        }
        // Null means every row passed.
        return null;
    }

    /**
     * 创建 表格用的表头信息
     */
    @Override
    protected SBTVector<String> makeItemColumnIdentifiers () {
        final String NAME_ORDERLABEL = "明细编号";
        final String NAME_ODUM = "单位";

        // Built only once, so the getName results of the first instance serve all later instances.
        // The order of the calls below fixes the column order.
        if ( columnIdentifiers == null ) {
            columnIdentifiers = new SBTVector<String> ();

            addToItemColumnIdentifiers ( columnIdentifiers, NAME_ORDERLABEL ); // "明细编号",
            addToItemColumnIdentifiers ( columnIdentifiers, "ID" );
            addToItemColumnIdentifiers ( columnIdentifiers, this.getNameProductNo () );
            addToItemColumnIdentifiers ( columnIdentifiers, this.getNameProductName () );
            addToItemColumnIdentifiers ( columnIdentifiers, NAME_ODUM ); // "单位",
            addToItemColumnIdentifiers ( columnIdentifiers, this.getNameTotalQty () );
            addToItemColumnIdentifiers ( columnIdentifiers, this.getNameLabPrice () );
            addToItemColumnIdentifiers ( columnIdentifiers, this.getNameDiscount () );
            addToItemColumnIdentifiers ( columnIdentifiers, this.getNamePriceSales () );
            addToItemColumnIdentifiers ( columnIdentifiers, this.getNameTotalAmount () );
            addToItemColumnIdentifiers ( columnIdentifiers, this.getWholeSalesPrice () );
            addToItemColumnIdentifiers ( columnIdentifiers, "本次数量" );
            addToItemColumnIdentifiers ( columnIdentifiers, "实收数量" );
            addToItemColumnIdentifiers ( columnIdentifiers, "已过帐数量" );
            addToItemColumnIdentifiers ( columnIdentifiers, "剩余数量" );
            addToItemColumnIdentifiers ( columnIdentifiers, "库存数量" );
            addToItemColumnIdentifiers ( columnIdentifiers, "明细备注" );
            addToItemColumnIdentifiers ( columnIdentifiers, "图片" );

        }

        return columnIdentifiers;
    }

    public String getWholeSalesPrice () {
        return "吊牌批发价";
    }

    @Override
    public OrderColumnIdentifier getOrderColumnIdentifier(){
        return OrderColumnIdentifier.SupplyOrdeCloumnindentfierInstance;
    }

    @Override
    public String getOrderActionTypeString() {
        return ACTION_BASE;
    }

    @Override
    public Fashion2DTableManager getNewTableManagerInstance(ProductKey prododuct_id_){
        // Each product gets its own manager, keyed by this order's key and the product id.
        return new FSupply2DTableManager ( this.getKey (), prododuct_id_ );
    }

}

/*
 * Order bean for show orders, built from a DUMMY prototype through the order factory and stamped
 * at construction with the logged-in company user as inventory user. Posting is refused once the
 * order has posted; a successful post that leaves the order finished sets its status property, and
 * the result is wrapped in a DTOrder. The item table columns are built once and shared by every
 * instance.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderFactoryInterface;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.transport.DTOrder;
import com.cyvitia.common.transport.OrderColumnIdentifier;
import com.cyvitia.common.transport.SBZException;

import java.util.ArrayList;

public class OrderShow extends OrderFashion {

    /**
     * Prototype class supplied by the application functions, used both to fetch the DUMMY and to
     * create new orders.
     */
    private final static Class<? extends OrderBean> dummyClass
            = JXCApplication.getTheApplicationFunctions().getOrderShowDummy();

    /**
     * Built on the first makeItemColumnIdentifiers call and reused afterwards by every instance.
     */
    private static SBTVector<String> columnIdentifiers = null;

    private static final String ACTION_BASE
            = Integer.toString(18017);

    private static final long serialVersionUID = 20060805L;

    public static OrderShow getDUMMY() {
        OrderFactoryInterface ofif = OrderBean.getOrderFactoryInterface();
        // The factory returns the DUMMY registered for dummyClass, cast to OrderShow.
        return (OrderShow) ofif.getDUMMY(dummyClass);
    }

    /**
     * Based on DUMMY to get a new OrderShow.
     *
     * @return OrderShow
     */
    public static OrderShow getNewOrderShowOrder() {
        return (OrderShow) getNewOrder(dummyClass);
    }

    /**
     * When do a new Order deal,we must speicify an OrderKey that it can give to
     * item and artifact as a parentKey.
     */
    public OrderShow(OrderKey orderid_) {
        super(orderid_);

        // Every new order records the login company user as its inventory user.
        setInventoryUserID(SBTCtapi.getLoginCompanyUserID());
    }

    protected Object readResolve() {
        return super.readResolve();
    }

    public String getOrderActionTypeString() {
        return ACTION_BASE;
    }

    protected String checkHeaderOtherCondition() {
        String errMsg = null;

        // No extra header conditions apply, so null is always returned.
        return errMsg;
    }

    /**
     * If order have been sucessfully posted,then it can't post again.
     *
     * @return String
     */
    @Override
    public String validatePost() throws SBZException {
        // An already-posted order is rejected with a message before the parent checks run.
        if (hasPosted()) {
            return "订单已过帐,不能再过帐";
        } else {
            return super.validatePost();
        }
    }

    /**
     * post order.
     * <p/>
     * if the order is finished, its status will be set as posted.
     * <p/>
     */
    @Override
    public synchronized DTOrder post(ArrayList<Integer> rowSelected_, SBTAsynWorker sw) throws SBZException {
        super.post(rowSelected_, sw);
        // The status property changes only when the parent post leaves the order finished;
        // otherwise it keeps whatever the parent set.
        if (getIsFinished()) {
            this.setProperty(
                    "torder_status", Integer.toString(13));
        }
        DTOrder rtn_ = new DTOrder(this, null);
        return rtn_;
    }

    /**
     * populate field for item table.
     */
    protected SBTVector<String> makeItemColumnIdentifiers() {
        // Built once; the column order set here is the order the item table shows, and the
        // quantity and amount headers come from getNameTotalQty and getNameTotalAmount.
        if (columnIdentifiers == null) {
            columnIdentifiers = new SBTVector<String>();

            addToItemColumnIdentifiers(columnIdentifiers, "明细编号");
            addToItemColumnIdentifiers(columnIdentifiers, "ID");
            addToItemColumnIdentifiers(columnIdentifiers, "货号");
            addToItemColumnIdentifiers(columnIdentifiers, "名称");
            addToItemColumnIdentifiers(columnIdentifiers, getNameTotalQty());
            addToItemColumnIdentifiers(columnIdentifiers, "建议零售价");
            addToItemColumnIdentifiers(columnIdentifiers, "实际售价");
            addToItemColumnIdentifiers(columnIdentifiers, getNameTotalAmount());
            addToItemColumnIdentifiers(columnIdentifiers, "库存数量");
            addToItemColumnIdentifiers(columnIdentifiers, "已过帐数量");
            addToItemColumnIdentifiers(columnIdentifiers, "图片");
        }
        return columnIdentifiers;
    }

    public OrderColumnIdentifier getOrderColumnIdentifier() {
        return OrderColumnIdentifier.ShowOrderCloumnindentfierInstance;
    }
}

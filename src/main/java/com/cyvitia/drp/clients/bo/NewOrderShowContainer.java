/*
 * Builds the order-fair (订货会) order screen on top of OrderContainer by supplying the blank order,
 * header panel, item table, detail panel, toolbar and history list that the base container
 * assembles. Saving is checked by the header panel's beforeSaveOrder, and the printed subtitle
 * puts the fair name ahead of the base lines. The static createOrderSale turns a posted fair order
 * into a wholesale order through an HTTP query. It then marks the source order, loads the new
 * order into the sales container, switches the top container to the 批发单 panel and adds the order
 * to that container's history list.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.dydata.DyDist;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.sbttable.JTableModel;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * 订货会订单管理容器.
 * 
 */
public class NewOrderShowContainer extends OrderContainer {
    private static final long serialVersionUID = 20070123L;

    public NewOrderShowContainer()
    {
        // Delegates to the protected constructor with no main page pane; getTheInstance obtains
        // the shared instance through the base getInstance.
        this(null);
    }

    protected NewOrderShowContainer(JXCMainPagePane mainPagePane_)
    {
        super(mainPagePane_);
    }

    public static NewOrderShowContainer getTheInstance()
    {
        return getInstance(NewOrderShowContainer.class);
    }

    /**
     * 生成一个空白的订单.
     */
    public OrderShow getNewDyData() {
        return OrderShow.getNewOrderShowOrder();
    }

    /**
     * 去掉“搜索”按钮, 普通用户去掉“提交”、“全部提交”按钮.
     */
    public void setToolBarProperty() {
        // The cast requires the toolbar built by makeToolBarPanel to be an
        // OrderContainerToolPanel.
        OrderContainerToolPanel theToolBar_ = (OrderContainerToolPanel) getToolBarPanel();
        theToolBar_.setOrderSearchVisible(false);

        // Users without admin authority lose both post buttons, while admins keep them; the search
        // button is hidden for everyone.
        if (!SBTCtapi.hasAdminAuthority()) {
            theToolBar_.setPostAllBtnVisible(false);
            theToolBar_.setPostBtnVisible(false);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyvitia.drp.clients.bo.OrderContainer#getExpressReceiverUser()
     */
    @Override
    protected DyUsers getExpressReceiverUser() {
        OrderHeaderPanel headerPanel = getHeaderPanel();
        // The receiver is the distributor chosen in the header's distributor combo; a parsed key
        // below zero returns null without any lookup.
        int receiver_id = GF.parseInt(headerPanel.getDistComBox().getSelectedItemKey());
        if (receiver_id < 0)
            return null;
        // Looks the distributor up through the DyDist.DUMMY cache by user key; the cast requires
        // the found object to be a DyDist.
        return (DyDist) DyDist.DUMMY.findObject(new DyUsersKey(receiver_id));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyvitia.drp.clients.bo.OrderContainer#makeToolBarPanel()
     */
    @Override
    protected OrderShowContainerToolPanel makeToolBarPanel() {
        return new OrderShowContainerToolPanel(this);
    }

    public JOrderItemTable makeNewOrderItemTable() {
        return new JOrderItemShowTable();
    }

    public NewOrderShowHeadPanel makeOrderHeaderPanel() {
        return new NewOrderShowHeadPanel(this);
    }

    public boolean getPostable() {
        return false;
    }

    @Override
    public OrderListTable createHistListTable() {
        // The history list is built from the OrderShow dummy. Making the 单位名称 column visible needs
        // fireTableStructureChanged so the table rebuilds its columns and actually shows it.
        OrderListTable theRecentable = OrderListTable.getOrdersListTable("我 的 订 货 会 订 单", OrderShow
                .getDUMMY(), this);
        theRecentable.setVisible("单位名称", true);
        ((JTableModel) theRecentable.getModel()).fireTableStructureChanged();
        theRecentable.setShowMenuStatus(true);
        return theRecentable;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyvitia.drp.clients.bo.OrderContainer#getDetailPanel()
     */
    @Override
    public OrderDetailPanel getDetailPanel() {
        // Created on first call and then reused; theDetailPanel is the inherited field, so the
        // base container sees the same panel.
        if (theDetailPanel == null) {
            theDetailPanel = new OrderShowDetailPanel(this);
        }
        return theDetailPanel;
    }

    @Override
    public String beforeSaveData() {
        // The cast requires the panel from makeOrderHeaderPanel; the result is the header's
        // message when no fair is chosen, otherwise null.
        NewOrderShowHeadPanel headerPanel = (NewOrderShowHeadPanel) getHeaderPanel();
        return headerPanel.beforeSaveOrder();
    }

    @Override
    public Vector<String> getSmallTitleVector() {
        NewOrderShowHeadPanel theHeaderPanel_ = (NewOrderShowHeadPanel) getHeaderPanel();
        Vector<String> vec_ = new Vector<String>();
        String str_ = "－－";

        // A blank fair name prints as "所有"; for a fair named 春季 the first line is "－－订货会名称:春季",
        // and the base lines follow in their own order.
        if (!theHeaderPanel_.getTxtShowName().equals(""))// 订货会名称
        {
            vec_.add(str_ + "订货会名称:" + theHeaderPanel_.getTxtShowName());
        } else {
            vec_.add(str_ + "订货会名称:" + "所有");
        }

        Vector<String> vec_2 = super.getSmallTitleVector();
        for (int i = 0; i < vec_2.size(); i++) {
            vec_.add(vec_2.get(i));
        }

        return vec_;
    }

    /**
     * 将该订货会订单转成销售单.
     * 
     * @param orderID_ 订货会订单的键
     * @return 是否打开了生成的销售单
     */
    public static boolean createOrderSale(Key orderID_) {
        // A negative key value is rejected before the order is looked up.
        if (orderID_.getValue() < 0) {
            FunctionWindow.displayInfoMesg("数据错误，不能生成销售单！");
            return false;
        }
        String newOrderID_;
        
        OrderFashion originOrder_ = OrderFashion.findByKey(orderID_);
        int originOrderID_ = GF.parseInt(orderID_);
        // Rejects the order while it is being edited, as well as keys that parse to a negative
        // number.
        if (originOrderID_ < 0 || originOrder_.getIsEdited()) {
            FunctionWindow.displayInfoMesg("订单处于编辑状态，不能生成销售单!");
            return false;
        }
        
        // A torder_status of "2" stops the conversion with the not-yet-posted message.
        if(String.valueOf(2).equals(originOrder_.getOrderHeaderProperty("torder_status"))) {
            FunctionWindow.displayInfoMesg("订单尚未过帐，不能生成销售单!");
            return false;
        }
        
        boolean hasCreated;
        
        // Invoke the http request.
        CSTObject obj = SbtHttpComm.getQueryResult("18017&mode=createOneNewSaleOrder&orderID=" + orderID_);
        // The server's message carries the sale order id that is used below to load the sale
        // order.
        newOrderID_ = obj.getMessage();
        // A nonzero status means a sale order already existed for this fair order.
        hasCreated = obj.getStatus() != 0;
        
        if(hasCreated) {
            // Any answer other than Yes ends without opening anything; Yes goes on to open the
            // existing sale order named in the message.
            if(JOptionPane.showConfirmDialog(null, "此订单已经生成过一张销售单,不能再次生成销售单,是否进去查看销售单?", "提示", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                return false;
            }
        }

        OrderFashion order_ = OrderFashion.findByKey(new OrderKey(newOrderID_));
        
        if(!String.valueOf(2).equals(originOrder_.getOrderHeaderProperty("torder_status"))) {
            // Links the source order to the sale order by setting status "3" and storing the sale
            // order's key in torder_merge.
            originOrder_.setProperty("torder_status", String.valueOf(3));
            originOrder_.setProperty("torder_merge", order_.getKey().toString());
        }
        
        // Show Batch container.
        NewSalesContainer.getTheInstance().setOrder((OrderSales) order_);
        SBTUIManager.getTopContainer().actionChangePanel("批发单");

        // add the record to list...
        NewSalesContainer.getTheInstance().getHistListTable().processData(order_);
        return true;
    }

    public String getName() {
        return "订货会订单";
    }

    @Override
    public String getActionName() {
        return "订货会订单";
    }

    @Override
    protected Integer getFunctionGroupID() {
        // Ties this container to the OrderShowManager function group.
        return FunctionGroup.OrderShowManager;
    }

    @Override
    public String getBorderTitle() {
        return "订 货 会 订 单";
    }

}

/*
 * Builds the order-show summary report and turns ticked result rows into new documents. The result
 * panel's grouping choice decides which generation is allowed. With product grouping,
 * createOneNewStockOrder opens the purchase-order page and adds one line per ticked row. With
 * order-number grouping, createOneNewSalesOrder looks up each ticked order and copies its colour
 * and size breakdown into one wholesale order. A single shared instance lives in a static field,
 * and reset clears it so that the next getTheInstance call builds a fresh container.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTMainPagePane;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.report.OrderShowCollectStatObject;
import com.cyvitia.drp.clients.report.StatConditionPanel;
import com.cyvitia.drp.clients.report.StatContainer;
import com.cyvitia.drp.clients.report.StatObject;
import com.cyvitia.drp.clients.report.StatResultPanel;
import com.cyvitia.drp.clients.report.StatTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 
 * 订货会汇总统计
 * 
 * 
 */
public class OrderShowCollectContainer extends StatContainer {

    /**
     * Set to true once a purchase order has been generated. While it is true,
     * createOneNewStockOrder refuses to run, and code in this class only ever sets it to true.
     */
    public boolean hasCreateStockOrder = false;

    private static OrderShowCollectContainer theInstance;

    private static final long serialVersionUID = 20071012L;

    /**
     * Creates the shared container on first use with a null main page pane.
     */
    public static OrderShowCollectContainer getTheInstance() {
        if (theInstance == null)
            theInstance = new OrderShowCollectContainer(null);
        return theInstance;
    }

    protected OrderShowCollectContainer(JXCMainPagePane mainPagePane) {

        super("订货会汇总统计", mainPagePane);

    }

    protected ImageToolBarPanel createNewImageToolBarPanel() {
        return new OrderShowCollectStatToolBarPanel(this);
    }

    protected String getActionStr() {
        return "18017&mode=orderShowCollectSearch";
    }

    protected int getReportType() {
        return 10008;
    }

    public String getStatTypeName() {
        return "订单汇总";
    }

    /**
     * Returns the condition lines for the top of the exported sheet, each starting with the dash
     * marker. The date line is added only when the date string passes the blank check. The
     * customer and order-show lines are always added, using the "all" text when empty, so there
     * are two or three lines. The top panel must be an OrderShowCollectConditionPanel or the cast
     * fails.
     */
    public Vector<String> getStatContainerVecForExcel() {

        StatConditionPanel theTopPanel = getTopPanel();

        OrderShowCollectConditionPanel conPanel = (OrderShowCollectConditionPanel) theTopPanel;

        Vector<String> vec_ = new Vector<String>();

        String str_ = "———";

        String dateString = conPanel.getDateStringForSearch();
        if (!GF.isBlank(dateString)) vec_.add(str_ + dateString);

        String customerName = conPanel.getCustomerName();
        if (GF.isBlank(customerName)) {
            vec_.add(str_ + "经销商：所有经销商");
        } else
            vec_.add(str_ + "经销商：" + customerName);

        String orderShowName = conPanel.getOrderShowName();

        if (!GF.isBlank(orderShowName)) {
            vec_.add(str_ + "订货会名称: " + orderShowName);
        } else
            vec_.add(str_ + "订货会名称: 所有订货会");

        return vec_;
    }

    /**
     * Checks its preconditions in this order: product-name grouping is selected, no earlier
     * generation has run, and at least one row is ticked. Each failure shows a warning and returns
     * before any page is switched.
     */
    public void createOneNewStockOrder() {
        StatResultPanel theBottomPanel = getResultPanel();

        if (! ((OrderShowCollectResultPanel) theBottomPanel).isCreateStockBtnEnabled()) {
            FunctionWindow.displayWarningMesg("只有当按产品名称，颜色，尺寸显示时才可以生成采购单。");
            return;
        }

        if (hasCreateStockOrder) {
            FunctionWindow.displayWarningMesg("已经执行过生成采购单,不充许再次生成采购!(重新汇总才可再生成)");
            return;
        }

        ArrayList<Integer> selectedRow = new ArrayList<Integer>();
        StatTable table = theBottomPanel.getStatTable();
        int colSelection_ = table.getColumnIndexByModel("选择");

        // The loop stops one short of getRowCount, so the last table row is never read as a
        // selection. A row counts as ticked only when its 选择 cell, converted to text and trimmed,
        // equals "true".
        for (int i = 0; i < table.getRowCount() - 1; i++) {
            String isSelected_ = GF.encodeToStr(table.getValueAtColumnModelIndex(i, colSelection_));

            if (isSelected_.trim().equals("true"))
                //被选中的行
                selectedRow.add(Integer.valueOf(i));
        }

        if (selectedRow.size() == 0) {
            FunctionWindow.displayWarningMesg("没有任何选中的行,请选择要生成采购单的行!");
            return;
        }		
        
        // Switching the main page to the purchase-order panel returns its container. A fresh order
        // is derived from the container's current one, marked edited and installed before any
        // lines are inserted, so the items go into the new document.
        OrderContainer container = (OrderContainer) ((SBTMainPagePane) SBTUIManager.getTopContainer()
                .actionChangePanel("采购单")).getTargetContainer();

        OrderFashion newOrder = (OrderFashion) container.getOrder().createNewDyData();

        newOrder.setIsEdited();

        container.setOrder(newOrder);
        
        createOrderByProductStat(selectedRow,container);
        
        container.getItemTable().stopCellEditing();

        hasCreateStockOrder = true;
    }

    /**
     * Every ticked row must map to an order with the same tcustomer_id and the same tshow_id, and
     * none may carry status 3, which is the value updateOrderShowStatus writes. The first
     * violation warns and returns before the wholesale page is opened. For example, ticked rows
     * for customers A, A, B stop at the third row, and no order is created.
     */
    public void createOneNewSalesOrder() {

        StatResultPanel theBottomPanel = getResultPanel();

        if (! ((OrderShowCollectResultPanel) theBottomPanel).isCreateSalesBtnEnabled()) {
            FunctionWindow.displayWarningMesg("只有当按单据号显示，且颜色，尺寸不显示时才可以生成销售单。");
            return;
        }

        ArrayList<OrderFashion> selectedOrderShows = new ArrayList<OrderFashion>();
        StatTable table = theBottomPanel.getStatTable();
        int colSelection_ = table.getColumnIndexByModel("选择");
        int colOrder_No = table.getColumnIndexByModel("单据号");
        int colShow_id = table.getColumnIndexByModel("tshow_id");

        String dist = null;
        Integer show_id = null;

        for (int i = 0; i < table.getRowCount() - 1; i++) {
            String isSelected_ = GF.encodeToStr(table.getValueAtColumnModelIndex(i, colSelection_));

            if (isSelected_.trim().equals("true")) { //被选中的行
                String orderNo = (String) table.getValueAtColumnModelIndex(i, colOrder_No);
                // The row holds only the order number, so the full order with its header
                // properties and item lines is fetched by that number.
                OrderFashion order_ = (OrderFashion) OrderShow.getDUMMY().findObjectByUserNo(orderNo);

                Object headerProp = order_.getOrderHeaderProperty("tcustomer_id");
                String newDist = GF.encodeToStr(headerProp);
                if (dist == null)
                    dist = newDist;
                else if (!dist.equals(newDist)) {
                    FunctionWindow.displayWarningMesg("不同经销商，不能生成同一张销售单!!");
                    return;
                }

                Integer new_show_id = (Integer) table.getValueAtColumnModelIndex(i, colShow_id);
                if (show_id == null)
                    show_id = new_show_id;
                else if (!show_id.equals(new_show_id)) {
                    FunctionWindow.displayWarningMesg("不同订货会代码，不能生成同一张销售单!!");
                    return;
                }

                if (String.valueOf(3).equals(order_.getOrderHeaderProperty("torder_status"))) {
                    FunctionWindow.displayWarningMesg("订单：" + order_.getUserNo() + " 已经执行过生成销售单,不允许再次生成销售!");
                    return;
                }
                selectedOrderShows.add(order_);
            }
        }

        if (selectedOrderShows.size() == 0) {
            FunctionWindow.displayWarningMesg("没有任何选中的行,请选择要生成销售单的行!");
            return;
        }

        // Switching to the wholesale page gives the target container. The new order gets the show
        // id and customer collected above, today's start-of-day time as both send and accept date,
        // and the logged-in company user id as sppr.
        SBTMainPagePane mainPagePane = (SBTMainPagePane) SBTUIManager.getTopContainer()
                .actionChangePanel("批发单");
        OrderContainer container = (OrderContainer) mainPagePane.getTargetContainer();

        OrderFashion newOrder = (OrderFashion) container.getOrder().createNewDyData();

        newOrder.setIsEdited();

        // show_id was taken from a ticked row, and at least one such row exists because the empty
        // case returned above.
        newOrder.setProperty("showID", show_id.toString());

        String bookingDate = GF.encodeToStr(GF.formatDateToBeginTime(new Date()));
        String arrivalDate = bookingDate;

        newOrder.setProperty("senddate", bookingDate);
        newOrder.setProperty("acceptdate", arrivalDate);
        newOrder.setProperty("tcustomer_id", dist);
        String companyUserId = String.valueOf(SBTCtapi.getLoginCompanyUserID());
        newOrder.setProperty("sppr", companyUserId);

        container.setOrder(newOrder);

        // Gathers messages from getTwoDTableVector across all orders; this method never displays
        // them.
        StringBuffer errMsgContainer = new StringBuffer();

        for (int i = 0; i < selectedOrderShows.size(); i++) {

            OrderFashion order = selectedOrderShows.get(i);

            /**
             *  遍历 Order 的 ItemDataVector, 按产品颜色尺寸生成明细行.
             ****/
            createOrderByOrderStat(order, container, errMsgContainer);
        }

        container.getItemTable().stopCellEditing();

    }

    @Deprecated
    protected void updateOrderShowStatus(String mergeOrderID_, ArrayList<OrderFashion> allOrderShow_, String dist_) {

        // Does nothing when the merge id fails the blank check or parses to -1. A non-numeric id
        // makes Long.parseLong throw NumberFormatException before any order is changed.
        if (GF.isBlank(mergeOrderID_) || Long.parseLong(mergeOrderID_) == -1) return;

        Element root = new Element("root");

        org.jdom.Document dom = new org.jdom.Document(root);

        // Each order gets status 3 and the merge id, is marked finished and saved with saveToFile,
        // and is listed as an order element carrying its key. The posted XML therefore names every
        // order in the list.
        for (int i = 0; i < allOrderShow_.size(); i++) {
            OrderFashion order = allOrderShow_.get(i);

            order.setProperty("torder_status", String.valueOf(3));
            order.setProperty("torder_merge", mergeOrderID_);
            order.setHasFinished(); //order 不能再被修改

            order.saveToFile();

            Element orderIDs = new Element("order");
            String orderID_ = order.getKey().toString();
            orderIDs.addAttribute("orderID", orderID_);

            root.addContent(orderIDs);
        }

        /**
         * DIST : 经销商代码;
         * COMPANYID：登录公司ID;
         */
        SbtHttpComm.getPostResult("18017&mode=updateOrderShowStatus&mergerOrderID="
                + mergeOrderID_ + "&DIST=" + dist_ + "&COMPANYID="
                + SBTCtapi.getLoginCompanyUserID(), dom);

    }

    /**
     * Adds one purchase line per ticked row, using the row's product number and the Qty in the
     * column named by getQtyColumnName. Every line gets SBTCode's default colour and size strings.
     */
    protected void createOrderByProductStat(ArrayList<Integer> selectedRow,OrderContainer orderContainer) {
    	StatResultPanel theBottomPanel = getResultPanel();
    	
    	StatTable table = theBottomPanel.getStatTable();
    	int colProduct_no = table.getColumnIndexByModel("产品货号");
    	int colQty = table.getColumnIndexByModel(table.getQtyColumnName());
    	
    	for(int i=0;i<selectedRow.size();i++){
    		int row=selectedRow.get(i).intValue();
    		String productNo = (String)table.getValueAtColumnModelIndex(row, colProduct_no);
    		Qty qty = (Qty)table.getValueAtColumnModelIndex(row, colQty);
    		
    		orderContainer.insertOneItem(productNo, SBTCode.getTheInstance().getDefaultColorString(), SBTCode.getTheInstance().getDefaultSizeString(), qty.floatValue());
    	}
    	
    	
    }
    
    /**
     * Expands each item line of the order into one line per colour and size. Lines whose 货号 value
     * fails the blank check are skipped. For the rest, getTwoDTableVector returns {colour id, size
     * id, quantity} string triples based on the total-quantity column name, and adds any problems
     * to errMsgContainer.
     */
    protected void createOrderByOrderStat(OrderFashion order, OrderContainer orderContainer,
            StringBuffer errMsgContainer) {

        OrderDataVector dataVector = order.getItemDataVector();

        String productNo = "货号";

        int productNo_ = order.getItemColumnIndex(productNo);

        for (int row = 0; row < dataVector.size(); row++) {

            FashionItemBean itemBean = (FashionItemBean) dataVector.get(row);

            String product_no = (String) itemBean.get(productNo_);

            if (GF.isBlank(product_no)) continue;

            String totalQty = order.getNameTotalQty();

            Vector<String[]> twoDTableVector = order.getTwoDTableVector(row, totalQty,
                    errMsgContainer);

            for (int i = 0; i < twoDTableVector.size(); i++) {

                String[] item = twoDTableVector.get(i);
                String color_id = item[0];
                String size_id = item[1];

                String qty = item[2];

                // The ids go through Integer.parseInt, so a non-numeric entry throws
                // NumberFormatException and stops the expansion part way through the order.
                ColorString colorString_id = ColorString.valueOf(-1, Integer.parseInt(color_id));
                SizeString sizeString_id = SizeString.valueOf(-1, Integer.parseInt(size_id));

                orderContainer.insertOneItem(product_no, colorString_id, sizeString_id,
                        GF.parseFloat(qty));

            }
        }
    }

    protected StatConditionPanel makeNewStatConditionPanel() {
        StatConditionPanel theTopPanel = new OrderShowCollectConditionPanel(this);
        return theTopPanel;
    }

    protected StatResultPanel makeNewStatResultPanel() {
        return new OrderShowCollectResultPanel(this);
    }

    protected StatObject createNewStatObject() {
        return new OrderShowCollectStatObject(getStatTable().getDefaultTableColumnIdentifiers());
    }

    protected void reset() {
        OrderShowCollectContainer.theInstance = null;
    }

    protected Integer getFunctionGroupID() {
        return FunctionGroup.OrderShowSum;
    }

}

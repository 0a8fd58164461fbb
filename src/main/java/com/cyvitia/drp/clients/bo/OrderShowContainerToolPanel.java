/*
 * Builds the toolbar for the order-show container by taking the parent toolbar's button list and
 * appending three image buttons: create sales order, order summary and show settings. Each button
 * gets an icon, a tooltip and an OrderAsynActionListener bound to the same orderContainer. The
 * summary listener returns the container to its summary panel, the settings listener switches the
 * top-level container to the settings panel, and the create-sales listener creates a sales order
 * from the current order's key. Permission and visibility overrides apply the parent's rules first
 * and then set the added buttons.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.SBTButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * 描述：订货会工具栏面板
 */
public class OrderShowContainerToolPanel extends OrderContainerToolPanel {
    /**
     * 生成销售单
     */
    public static final String CREATESALES = "生成销售单";

    /**
     * 生成销售单按钮
     */
    protected CustomImageButton createSales;

    /**
     * 订单汇总
     */
    protected CustomImageButton showStatBtn;

    /**
     * 订货会设置
     */
    protected CustomImageButton showMgrBtn;

    private static final long serialVersionUID = 20090626L;

    /**
     * 构造函数
     * 
     * @param orderContainer
     */
    public OrderShowContainerToolPanel(final NewOrderShowContainer orderContainer) {
        super (orderContainer);
        // Runs after the parent constructor, so all three buttons exist once construction
        // finishes.
        init();
    }

    /**
     * 初始化功能键
     */
    private void init() {
        createSales = new CustomImageButton(CREATESALES, -1);
        // 订单汇总
        showStatBtn = new CustomImageButton("订单汇总", -1);
        // 订货会设置
        showMgrBtn = new CustomImageButton("订货会设置", -1);
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.cyvitia.drp.clients.bo.OrderContainerToolPanel#makeButtonList()
     */
    @Override
    protected ArrayList<Object> makeButtonList() {
        // Recreates all three buttons on every call, so the objects configured and returned here
        // replace any made earlier, and the fields point at the buttons in this list.
        init();
        // The parent's buttons come first; the three added here are appended in the order create
        // sales, summary, settings.
        ArrayList<Object> rtn = super.makeButtonList();
        // 增加生成销售单的功能键
        setImageButtonProperties(createSales,
                "/com/cyvitia/common/images/createsales.gif");
        createSales.setToolTipText("将选中的订货会订单汇总生成销售单(Shift+N)");
        createSales.addActionListener(getCreateSalesActionListener());
        rtn.add(createSales);

        // 订单汇总
        setImageButtonProperties(showStatBtn,
                "/com/cyvitia/common/images/newUI/buttonIcon/retail.png");
        showStatBtn.setToolTipText("订货会订单汇总(Shift+B)");
        showStatBtn.addActionListener(getShowStatActionListener());
        rtn.add(showStatBtn);

        // 订货会设置
        setImageButtonProperties(showMgrBtn,
                "/com/cyvitia/common/images/newUI/buttonIcon/assign.png");
        showMgrBtn.setToolTipText("设置新的订货会(Shift+B)");
        showMgrBtn.addActionListener(getShowMgrActionListener());
        rtn.add(showMgrBtn);
        return rtn;
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.cyvitia.drp.clients.bo.OrderContainerToolPanel#removeAllActionListener(java.awt.event.ActionListener)
     */
    @Override
    public void removeAllActionListener(ActionListener al_) {
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.cyvitia.drp.clients.bo.OrderContainerToolPanel#addAllActionListener(java.awt.event.ActionListener)
     */
    @Override
    public void addAllActionListener(ActionListener al_) {
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.cyvitia.drp.clients.bo.OrderContainerToolPanel#setPermission(com.cyvitia.drp.clients.bo.OrderContainer)
     */
    @Override
    public void setPermission(OrderContainer oc_) {
        // The parent's permission rules run first. The summary and settings buttons are then shown
        // only when the container grants new or edit permission, and the create-sales button is
        // not touched here.
        super.setPermission(oc_);
        showStatBtn.setVisible(oc_.getActionNewPermission() || oc_
                .getActionEditPermission());
        showMgrBtn.setVisible(oc_.getActionNewPermission() || oc_
                .getActionEditPermission());
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.cyvitia.drp.clients.bo.OrderContainerToolPanel#setAllBtnVisible(boolean)
     */
    @Override
    public void setAllBtnVisible(boolean status_) {
        // Applies one flag to the parent's buttons and to all three added ones, unlike
        // setPermission, which gates only summary and settings.
        super.setAllBtnVisible(status_);
        createSales.setVisible(status_); // 增加生成销售单
        showStatBtn.setVisible(status_); // 订单汇总
        showMgrBtn.setVisible(status_); // 订货会设置

    }

    /**
     * 获取 generate Button
     * 
     * @return
     */
    public SBTButton getCreateSales() {
        return createSales;
    }

    /**
     * 返回订单汇总按钮
     * 
     * @return
     */
    public SBTButton getReturnBtn() {
        // Returns the order-summary button.
        return showStatBtn;
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.cyvitia.drp.clients.bo.OrderContainerToolPanel#setDefaultProperties()
     */
    @Override
    public void setDefaultProperties() {
        // The button list is built once and kept for the layout, so the visibility changes below
        // reach the buttons the toolbar shows.
        getButtonList();
        // Hides both post buttons, express print and create sales; summary and settings keep their
        // current visibility.
        setPostAllBtnVisible(false);
        setPostBtnVisible(false);
        expressPrintButton.setVisible(false);
        createSales.setVisible(false);
    }

    /**
     * 订单汇总按钮监听
     * 
     * @return AsynActionListener
     */
    private AsynActionListener getShowStatActionListener() {
        // On click, runs the parent's preparation and then asks the container to show its
        // order-show summary main panel; the parent's return value is dropped and false is
        // returned.
        AsynActionListener rtn = new OrderAsynActionListener(orderContainer) {
            @Override
            public boolean prepareAction(ActionEvent e) {
                super.prepareAction(e);
                orderContainer.returnOrderShowStatMainPanel();
                return false;
            }
        };
        return rtn;
    }

    /**
     * 订货会设置按钮监听，切换到订货会设置面板
     * 
     * @return AsynActionListener
     */
    private AsynActionListener getShowMgrActionListener() {
        AsynActionListener rtn = new OrderAsynActionListener(orderContainer) {
            @Override
            public boolean prepareAction(ActionEvent e) {
                super.prepareAction(e);
                // Switches the top-level container to the panel registered under the show-settings
                // name after the parent's preparation; false is returned whatever the parent
                // yields.
                SBTUIManager.getTopContainer().actionChangePanel("订货会设置");
                return false;
            }
        };
        return rtn;
    }

    /**
     * 生成销售单
     * 
     * @return AsynActionListener
     */
    private AsynActionListener getCreateSalesActionListener() {
        AsynActionListener rtn = new OrderAsynActionListener(orderContainer) {
            @Override
            public boolean prepareAction(ActionEvent e) {
                boolean rtn = false;
                // Only the create-sales command is handled here: the key of the container's
                // current order is passed to NewOrderShowContainer.createOrderSale, and false is
                // returned without the parent's preparation. Any other command is handed to the
                // parent, and its result is returned.
                if (CREATESALES.equals(e.getActionCommand())) {
                    OrderFashion theContainerOrder_ = orderContainer
                            .getOrder();
                    NewOrderShowContainer
                            .createOrderSale(theContainerOrder_.getKey());
                } else
                    rtn = super.prepareAction(e);
                return rtn;
            }
        };
        return rtn;
    }
}

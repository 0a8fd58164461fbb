/*
 * Supplies the per-application settings of the client: fixed type strings, the order bean class
 * for each kind of order, list containers created on first use, and the one-time startup routine.
 * setApplicationProperty is the entry point. It registers listeners, copies the type and version
 * strings into global fields of SbtHttpComm, LoginInfo and CacheFolder, installs the dummy beans
 * and factories, and pushes the shortcut event queue. Subclasses change behaviour by overriding
 * the protected hooks and plain getters, while the final methods fix the order of the startup
 * steps. isFashionSystem reads the industry type back from whichever instance the running
 * application holds.
 */
package com.cyvitia.drp.clients.bo.utils;

import com.pack.utils.cache.CacheFolder;
import com.cyvitia.common.client.DeskTopApplication;
import com.cyvitia.common.client.DeskTopApplicationFunctions;
import com.cyvitia.common.client.ListenerRegMng;
import com.cyvitia.common.client.utils.ClientApplication;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.Version;
import com.cyvitia.common.dydata.ClientCodeStringSource;
import com.cyvitia.common.dydata.CodeStringFactory;
import com.cyvitia.common.dydata.InventoryBean;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.SBTCodeBean;
import com.cyvitia.common.dydata.SBTCodeBeanKey;
import com.cyvitia.drp.clients.bo.AdjustListContainer;
import com.cyvitia.drp.clients.bo.AskSupplyContainer;
import com.cyvitia.drp.clients.bo.AttemperListContainer;
import com.cyvitia.drp.clients.bo.BORetailListContainer;
import com.cyvitia.drp.clients.bo.BORetailOrderContainer;
import com.cyvitia.drp.clients.bo.CheckListContainer;
import com.cyvitia.drp.clients.bo.InventoryFashionBean;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.JXCMainPanel;
import com.cyvitia.drp.clients.bo.ListenerRegJxcImpl;
import com.cyvitia.drp.clients.bo.NewAdjustContainer;
import com.cyvitia.drp.clients.bo.OrderAdjust;
import com.cyvitia.drp.clients.bo.OrderAttemper;
import com.cyvitia.drp.clients.bo.OrderCheck;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.OrderContainerFactoryDrpImpl;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.OrderFashionFactory;
import com.cyvitia.drp.clients.bo.OrderInvIn;
import com.cyvitia.drp.clients.bo.OrderInvOut;
import com.cyvitia.drp.clients.bo.OrderPurchase;
import com.cyvitia.drp.clients.bo.OrderPurchaseReturn;
import com.cyvitia.drp.clients.bo.OrderRemove;
import com.cyvitia.drp.clients.bo.OrderSales;
import com.cyvitia.drp.clients.bo.OrderSalesReturn;
import com.cyvitia.drp.clients.bo.OrderSearchPanel;
import com.cyvitia.drp.clients.bo.OrderShow;
import com.cyvitia.drp.clients.bo.OrderShowCollectContainer;
import com.cyvitia.drp.clients.bo.OrderShowStatContainer;
import com.cyvitia.drp.clients.bo.OrderSupply;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.bo.PurchaseListContainer;
import com.cyvitia.drp.clients.bo.PurchaseReturnListContainer;
import com.cyvitia.drp.clients.bo.RemoveListContainer;
import com.cyvitia.drp.clients.bo.SalesListContainer;
import com.cyvitia.drp.clients.bo.SalesReturnListContainer;
import com.cyvitia.drp.clients.bo.SupplyListContainer;
import com.cyvitia.drp.clients.bo.prdmng.ProductBaseBean;
import com.cyvitia.drp.clients.bo.prdmng.ProductBaseMgr;
import com.cyvitia.drp.clients.bo.prdmng.ProductListContainer;
import com.cyvitia.drp.clients.components.ShortcutEvent;
import com.cyvitia.drp.clients.constants.DrpClientVersion;
import com.cyvitia.drp.clients.constants.JxcProductKey;
import com.cyvitia.drp.clients.pr.PurchasePayableOrderListContainer;
import com.cyvitia.drp.clients.pr.SaleReceivableOrderListContainer;
import com.cyvitia.drp.clients.rtl.OrderRetail;
import com.cyvitia.drp.clients.rtl.RetailListContainer;
import com.cyvitia.drp.clients.rtl.RetailOrderContainer;
import com.cyvitia.drp.clients.utils.print.OrderLayout;
import com.cyvitia.drp.clients.utils.print.PrintItemDataVector;

import java.awt.Toolkit;

public abstract class ApplicationFunctions extends
        DeskTopApplicationFunctions {

    /**
     * These are the two values getApplyingIndustry may return; isFashionSystem tests only for
     * TYPE_FASHION.
     */
    public static final String TYPE_GENERAL = "TYPE_GENERAL"; //普通
    public static final String TYPE_FASHION = "TYPE_FASHION"; //服装

    /**
     * These fields stay null until their getter first runs. Because they are protected, a subclass
     * may also fill them beforehand, and the getter then returns that object unchanged.
     */
    protected SalesListContainer theSalesListContainer;
    protected AttemperListContainer theAttemperListContainer;
    protected PurchaseListContainer thePurchaseListContainer; //采购列表
    protected SupplyListContainer theSupplyListContainer;
    protected PurchaseReturnListContainer thePurchaseReturnListContainer; //采购退货
    protected SalesReturnListContainer theSalesReturnListContainer;
    protected AdjustListContainer theAdjustListContainer;
    protected RemoveListContainer theRemoveListContainer;
    protected CheckListContainer theCheckListContainer; //盘点列表

    protected SaleReceivableOrderListContainer theSaleReceivableOrderListContainer;
    protected PurchasePayableOrderListContainer thePurchasePayableOrderListContainer;


    public ApplicationFunctions(ClientApplication client_class) {
        super(client_class);
    }


    /**
     * Returns the shared JXCMainPanel.INSTANCE, so every ApplicationFunctions instance sees the
     * same panel.
     */
    public JXCMainPanel getMainPanel() {
        return JXCMainPanel.INSTANCE;
    }

    public String getStoreType() {
        return "实体店";
    }

    /**
     * setApplicationProperty copies this into SbtHttpComm.APP_TYPE, so an override changes that
     * global field.
     */
    public String getApplicationType() {
        return "JXC";
    }

    /**
     * setApplicationProperty copies this into LoginInfo.TheInstance.systemType.
     */
    public String getSystemType() {
        return "D";
    }

    /**
     * These getters return class objects, not instances; a subclass can override any of them to
     * substitute its own OrderBean type for one kind of order.
     */
    public Class<? extends OrderBean> getOrderRetailDummy() {
        return OrderRetail.class;
    }

    public Class<? extends OrderBean> getOrderShowDummy() {
        return OrderShow.class;
    }

    public Class<? extends OrderBean> getOrderSupplyDummy() {
        return OrderSupply.class;
    }

    public Class<? extends OrderBean> getOrderPurchaseDummy() {
        return OrderPurchase.class;
    }

    public Class<? extends OrderBean> getOrderPurchaseReturnDummy() {
        return OrderPurchaseReturn.class;
    }

    public Class<? extends OrderBean> getOrderSalesReturnDummy() {
        return OrderSalesReturn.class;
    }

    public Class<? extends OrderBean> getOrderRemoveDummy() {
        return OrderRemove.class;
    }

    public Class<? extends OrderBean> getOrderSalesDummy() {
        return OrderSales.class;
    }

    public Class<? extends OrderBean> getOrderAdjustDummy() {
        return OrderAdjust.class;
    }

    public Class<? extends OrderBean> getOrderInvInDummy() {
        return OrderInvIn.class;
    }

    public Class<? extends OrderBean> getOrderInvOutDummy() {
        return OrderInvOut.class;
    }

    public Class<? extends OrderBean> getOrderAttemperDummy() {
        return OrderAttemper.class;
    }

    public Class<? extends OrderBean> getOrderCheckDummy() {
        return OrderCheck.class;
    }

    /**
     * Unlike the other list getters, the sales container is built with new, so each
     * ApplicationFunctions instance keeps its own. The others cache whatever the class's
     * getTheInstance accessor returns.
     */
    public SalesListContainer getSalesListContainer() {
        if (theSalesListContainer == null) {
            theSalesListContainer = new SalesListContainer();
        }
        return theSalesListContainer;
    }

    public AttemperListContainer getAttemperListContainer() {
        if (theAttemperListContainer == null) {
            theAttemperListContainer = AttemperListContainer.getTheInstance();
        }
        return theAttemperListContainer;
    }

    public PurchaseListContainer getPurchaseListContainer() {
        if (thePurchaseListContainer == null) {
            thePurchaseListContainer = PurchaseListContainer.getTheInstance();
        }
        return thePurchaseListContainer;
    }

    public SupplyListContainer getSupplyListContainer() {
        if (theSupplyListContainer == null) {
            theSupplyListContainer = SupplyListContainer.getTheInstance();
        }
        return theSupplyListContainer;
    }

    public PurchaseReturnListContainer getPurchaseReturnListContainer() {
        if (thePurchaseReturnListContainer == null) {
            thePurchaseReturnListContainer = PurchaseReturnListContainer.getTheInstance();
        }
        return thePurchaseReturnListContainer;
    }

    public SalesReturnListContainer getSalesReturnListContainer() {
        if (theSalesReturnListContainer == null) {
            theSalesReturnListContainer = SalesReturnListContainer.getTheInstance();
        }
        return theSalesReturnListContainer;
    }

    public AdjustListContainer getAdjustListContainer() {
        if (theAdjustListContainer == null) {
            theAdjustListContainer = AdjustListContainer.getTheInstance();
        }
        return theAdjustListContainer;
    }

    public RemoveListContainer getRemoveListContainer() {
        if (theRemoveListContainer == null) {
            theRemoveListContainer = RemoveListContainer.getTheInstance();
        }
        return theRemoveListContainer;
    }

    public CheckListContainer getCheckListContainer() {
        if (theCheckListContainer == null) {
            theCheckListContainer = CheckListContainer.getTheInstance();
        }
        return theCheckListContainer;
    }

    public SaleReceivableOrderListContainer getSaleReceivableOrderListContainer() {
        if (theSaleReceivableOrderListContainer == null) {
            theSaleReceivableOrderListContainer = SaleReceivableOrderListContainer.getTheInstance();
        }
        return theSaleReceivableOrderListContainer;
    }

    public PurchasePayableOrderListContainer getPurchasePayableOrderListContainer() {
        if (thePurchasePayableOrderListContainer == null) {
            thePurchasePayableOrderListContainer = PurchasePayableOrderListContainer.getTheInstance();
        }
        return thePurchasePayableOrderListContainer;
    }

    /**
     * 获取应用行业类型
     */
    public String getApplyingIndustry() {

        // The base class always reports TYPE_GENERAL, so isFashionSystem returns true only when a
        // subclass overrides this to return TYPE_FASHION.
        return TYPE_GENERAL;
    }

    /**
     * 获取选择的折扣类型
     */
    public String getProductDiscountType() {
        // This is a fixed code that subclasses may override; the retail variant below returns a
        // different code.
        return "D";
    }

    /**
     * 获取零售选择的折扣类型
     */
    public String getRetailProductDiscountType() {
        return "L";
    }

    /**
     * Builds a new container on every call, bound to the given page pane; nothing is cached.
     */
    public NewAdjustContainer getNewAdjustContainer(JXCMainPagePane mainPagePane) {
        return new NewAdjustContainer(mainPagePane);
    }

    public ProductListContainer getProductListContainer() {
        return ProductListContainer.getTheInstance();
    }

    /**
     * Cobrand clients get the plain RetailListContainer and all others get the
     * BORetailListContainer subtype. A new object is created on every call, as in
     * getNewRetailOrderContainer.
     */
    public RetailListContainer getNewRetailListContainer() {
        if (SBTCtapi.isCobrandClient()) {
            return new RetailListContainer();
        } else {
            return new BORetailListContainer();
        }
    }

    public RetailOrderContainer getNewRetailOrderContainer(JXCMainPagePane mainPagePane) {
        if (SBTCtapi.isCobrandClient()) {
            return new RetailOrderContainer(mainPagePane);
        } else {
            return new BORetailOrderContainer(mainPagePane);
        }
    }


    public OrderLayout getOrderLayoutInstance(OrderFashion theOrder_) {
        return new OrderLayout(theOrder_);
    }

    /**
     * Each call makes a new layout through the overridable getOrderLayoutInstance and stores it on
     * the order before asking it for print data, so the order keeps the layout that produced the
     * returned vector.
     */
    public PrintItemDataVector getOrderPrintItemDataVector(OrderFashion theOrder_) {
        OrderLayout orderLayout_ = getOrderLayoutInstance(theOrder_);
        theOrder_.setOrderLayout(orderLayout_);
        return orderLayout_.getPrintDataVector();
    }

    public OrderShowStatContainer getOrderShowStatContainer() {
        return OrderShowStatContainer.getTheInstance();
    }

    public OrderShowCollectContainer getOrderShowCollectContainer() {
        return OrderShowCollectContainer.getTheInstance();
    }

    public AskSupplyContainer getAskSupplyContainer() {
        return AskSupplyContainer.getInstance();
    }

    public OrderSearchPanel getOrderSearchPanel() {
        return OrderSearchPanel.getInstance();
    }

    /**
     * Both version getters read the same DrpClientVersion.CURRENT_VERSION; setApplicationProperty
     * writes this string form into SbtHttpComm and CacheFolder.
     */
    public String getClientVersion() {
        return DrpClientVersion.CURRENT_VERSION.toString();
    }

    public Version getVersion() {
        return DrpClientVersion.CURRENT_VERSION;
    }

    /**
     * 程序初始化相关参数
     */
    public final void setApplicationProperty() {
        // Any Throwable from a step is printed and swallowed. The steps after a failing one then
        // never run, and the method still returns normally.
        try {
            registerListeners();
            SbtHttpComm.APP_TYPE = getApplicationType();
            SbtHttpComm.CLIENT_VERSION = getClientVersion();
            LoginInfo.TheInstance.systemType=getSystemType(); //系统类型

            // Product and inventory dummies are set before the order factory and order dummy.
            // setOrderAndSBTCodeBeanDummy is final, so subclasses can alter only its
            // setOrderFactory step.
            setProductAndInventoryBeanDummy();
            setOrderAndSBTCodeBeanDummy();

            // The cache signature version follows the client version, so both move together when
            // DrpClientVersion changes.
            CacheFolder.CURRENT_SIGNATURE_VERSION = getClientVersion();

            // EventQueue.push replaces the system event queue with ShortcutEvent, so every later
            // AWT event passes through it; a second call to setApplicationProperty would push
            // another layer on top.
            ShortcutEvent myQueueEvent = new ShortcutEvent();
            Toolkit.getDefaultToolkit().getSystemEventQueue()
                    .push(myQueueEvent);
            CodeStringFactory.setCodeSource(new ClientCodeStringSource());
            prepareBackgroundJobs();

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    protected void registerListeners() {
        // Adds the ListenerRegJxcImpl singleton to ListenerRegMng; subclasses may override this to
        // register a different set.
        ListenerRegMng.addListenerRegistration(ListenerRegJxcImpl.Instance);
    }

    /**
     * 设置产品和库存分量的空对象
     */
    protected void setProductAndInventoryBeanDummy() {
        // Both dummies are built from the null keys in JxcProductKey and stored in static fields
        // of ProductJxc and InventoryBean.
        ProductJxc.setProductBeanDummy(new ProductJxc(
                JxcProductKey.NULL_PRODUCT_KEY));
        InventoryBean.setDUMMY(new InventoryFashionBean(
                JxcProductKey.NULL_INV_KEY));
    }

    protected final void setOrderAndSBTCodeBeanDummy() {
        this.setOrderFactory();
        // initProperties is called on the factory that setOrderFactory has just installed, so
        // these two lines must stay in this order; an overriding setOrderFactory decides which
        // factory gets initialised.
        OrderBean.getOrderFactoryInterface().initProperties();
        OrderBean.setORDER_BEAN_DUMMY(new OrderFashion(
                OrderKey.NULL_ORDER_KEY));
        // 设置Code空对象
        SBTCodeBean.setDUMMY(new ProductBaseBean(new SBTCodeBeanKey(
                -2147483648L)));
        // Registers the ProductBaseMgr singleton with SBTCode as its manager from code type to
        // combobox key.
        SBTCode.setCodeTypeToComboboxBeanKeyManager(ProductBaseMgr.THEINSTANCE);
    }

    protected void setOrderFactory() {
        // Sets both static hooks together: the OrderBean factory and OrderContainer's container
        // factory.
        OrderBean.setOrderFactoryInterface(OrderFashionFactory.TheInstance);
        OrderContainer.orderContainerFactory = OrderContainerFactoryDrpImpl.Instance;
    }

    /**
     * Looks up the functions object of the running application for the current login and casts it;
     * a ClassCastException results if that object is not an ApplicationFunctions.
     */
    public static boolean isFashionSystem() {
        DeskTopApplication theCurrentApp = DeskTopApplication
                .getCurrentInstance();
        ApplicationFunctions af = (ApplicationFunctions) theCurrentApp
                .getDeskTopApplicationFunctions(LoginInfo.TheInstance);
        String applying_industry = af.getApplyingIndustry();
        // Comparing from the constant means a null industry simply yields false.
        if (TYPE_FASHION.equals(applying_industry)) {
            return true;
        } else {
            return false;
        }
    }


}

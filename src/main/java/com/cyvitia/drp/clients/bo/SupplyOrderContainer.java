package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.constants.RtlFunctionGroup;

/**
 * 补货单容器类，为补货单的新建、查找及编辑存储管理。 This class is designed to be used as a singleton
 * object. the superclass of this class implements such features
 */
public class SupplyOrderContainer extends OrderContainer
{
    /**
     * Height of the head panel in pixels, returned by getHeadHeight.
     */
    private static final int HEAD_HEIGHT = 150;

    private static final long serialVersionUID = 20080304L;

    public SupplyOrderContainer()
    {
        this(null);

    }

    /**
     * constructor of class SupplyOrderContainer
     * 
     * @param mainPagePane
     */
    protected SupplyOrderContainer(JXCMainPagePane mainPagePane)
    {
        super(mainPagePane);

    }

    /**
     * 调用getInstance(Class),方法效率较低,在可以确定类的实例的情况下调用，直接调用产生实例的方法. returns an instance of
     * the class.The basic precondition here is that the subclass must defined a
     * static field to store the instance.
     * 
     * @return SupplyOrderContainer that is an object
     */
    public static SupplyOrderContainer getInstance()
    {
        // The lookup by class relies on the superclass singleton mechanism, and this shortcut
        // avoids the slower generic call.
        return getInstance(SupplyOrderContainer.class);
    }

    /**
     * 各容器的实例对象创建方法. each subclass should define this method.Using this method to make a
     * instance of this class.
     * 
     * @return <T extends OrderContainer>that is an object.
     */
    public static <T extends OrderContainer> SupplyOrderContainer makeNewInstance()
    {
        // Creates a container without a main page pane, the same as the public no-argument
        // constructor.
        return new SupplyOrderContainer(null);
    }

    /**
     * 实现父类的虚方法，用以创建一个空的补货单对象.
     * 
     * @return OrderSupply 产生一个空的对象，表示新建的一个订单(补货单).
     */
    @Override
    public OrderSupply getNewDyData()
    {
        return OrderSupply.getNewSupplyOrder();

    }

    /**
     * 设置表头面板高度.
     * 
     * @return int
     */
    @Override
    protected int getHeadHeight()
    {
        return HEAD_HEIGHT;
    }

    /**
     * 创建补货单明细项表体.
     * 
     * @return JOrderItemTable
     */
    @Override
    public JOrderItemTable makeNewOrderItemTable()
    {
        return new JOrderItemSupplyTable();
    }

    /**
     * 创建补货单表头对象.
     * 
     * @return NewSupplyHeadPanel
     */
    @Override
    public NewSupplyHeadPanel makeOrderHeaderPanel()
    {
        return new NewSupplyHeadPanel(this);
    }

    @Override
    protected OrderListTable createHistListTable()
    {
        OrderListTable theRecentable = OrderListTable.getOrdersListTable(
                "我 的 补 货 单", OrderSupply.getDUMMY(), this);
        return theRecentable;
    }

    @Override
    public void setToolBarProperty()
    {
        // The cast assumes the superclass toolbar is an OrderContainerToolPanel.
        OrderContainerToolPanel theToolBar_ = (OrderContainerToolPanel) getToolBarPanel();
        theToolBar_.setExpressPrintVisible(false);
    }

    @Override
    public String getActionName()
    {
        return "补货单";
    }

    @Override
    public String getName()
    {
        return "补货单";
    }

    @Override
    public boolean getActionSearchPermission()
    {
        return true;
    }

    @Override
    protected Integer getFunctionGroupID()
    {
        // Retail systems and other systems use separate function-group constants for the same
        // permission area.
        if (SBTCtapi.isRetailSystem())
        {
            return RtlFunctionGroup.SupplyManager;
        }
        else
        {
            return FunctionGroup.SupplyOrderManager;
        }
    }

    @Override
    public String getBorderTitle()
    {
        return " 补 货 单";
    }

}

/*
 * Builds the purchase order screen on OrderContainer by providing blank purchase orders, the
 * purchase header panel, the purchase item table and a history list titled by HistListTableName.
 * The search button is shown only when the user holds permission 1 of the PurchaseManager group,
 * and express printing is always hidden. The printed subtitle lists order number, supplier and
 * consignee, with each falling back to "所有", and then appends the base lines.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.util.Vector;

/**
 * 进货订单管理容器.
 * 
 */
public class NewPurchaseContainer extends OrderContainer
{
    /**
     * Public constant that serves as the history list title.
     */
    public static final String HistListTableName = "我 的 采 购 单";

    private static final long serialVersionUID = 20070123L;

    public NewPurchaseContainer()
    {
        this(null);
    }

    protected NewPurchaseContainer(JXCMainPagePane mainPagePane_)
    {
        super(mainPagePane_);
    }

    public static NewPurchaseContainer getTheInstance()
    {
        return getInstance(NewPurchaseContainer.class);
    }

    public OrderPurchase getNewDyData()
    {
        return OrderPurchase.getNewPurchaseOrder();
    }

    public void setToolBarProperty()
    {
        OrderContainerToolPanel theToolBar_ = (OrderContainerToolPanel) getToolBarPanel();

        // Permission index 1 of the PurchaseManager group decides whether the search button is
        // shown.
        boolean funcPrim_ = SBTCtapi.getFuncPermission(FunctionGroup.PurchaseManager, 1);
        theToolBar_.setOrderSearchVisible(funcPrim_);
        theToolBar_.setExpressPrintVisible(false);
    }

    public JOrderItemTable makeNewOrderItemTable()
    {
        return new JOrderItemPurchaseTable();
    }

    public String getName()
    {
        return "采购单管理";
    }

    public NewPurchaseHeadPanel makeOrderHeaderPanel()
    {
        return new NewPurchaseHeadPanel(this);
    }
    
    
    protected OrderListTable createHistListTable()
    {
        // Built from the OrderPurchase dummy with the default column setup.
        OrderListTable theRecentable = OrderListTable.getOrdersListTable(HistListTableName, OrderPurchase.getDUMMY(), this);
        return theRecentable;
    }

    /* (non-Javadoc)
     * @see com.cyvitia.drp.clients.bo.OrderContainer#getSmallTitleVector()
     */
    public Vector<String> getSmallTitleVector()
    {
        OrderHeaderPanel theHeaderPanel_ = getHeaderPanel();
        Vector<String> vec_ = new Vector<String>();
        String str_="－－";
        
        // Each line is "－－" followed by the field title and then the value; an empty order number
        // gives "－－" plus the title plus "所有".
        if (!theHeaderPanel_.getOrderNo().equals(""))// OrderNo
            vec_.add(str_+theHeaderPanel_.getOrderNoLabelTitle()+theHeaderPanel_.getOrderNo());
        else
            vec_.add(str_+theHeaderPanel_.getOrderNoLabelTitle()+"所有");

        // An empty or null supplier selection is shown as "所有".
        if (theHeaderPanel_.getSpprComBox().getSelectedItem() != null && !theHeaderPanel_.getSpprComBox().getSelectedItem().equals(""))// Sppr
            vec_.add(str_+theHeaderPanel_.getSpprComBox().getName()+theHeaderPanel_.getSpprComBox().getSelectedItem());
        else
            vec_.add(str_+theHeaderPanel_.getSpprComBox().getName()+"所有");

        // The consignee combo's component name serves as its caption; a null selection, or one
        // whose text is empty, prints "所有".
        String ConsigneeTitle=theHeaderPanel_.getConsigneeCombox().getName();
        if(theHeaderPanel_.getConsigneeCombox().getSelectedItem()!=null)
        {//Consignee
            if (!theHeaderPanel_.getConsigneeCombox().getSelectedItem().toString().equals(""))
                vec_.add(str_+ConsigneeTitle+theHeaderPanel_.getConsigneeCombox().getSelectedItem() );
            else
                vec_.add(str_+ConsigneeTitle+"所有");
        }
        else
            vec_.add(str_+ConsigneeTitle+"所有");
        
        Vector<String> vec_2 = super.getSmallTitleVector();
        
        // Base subtitle lines come after the three purchase lines.
        vec_.addAll(vec_2);
        
        return vec_;
    }

    public String getActionName()
    {
        return "采购单";
    }

    protected Integer getFunctionGroupID()
    {
        return FunctionGroup.PurchaseManager;
    }

    /**
     * 获得边框标题.
     * 
     * @return 边框标题.
     */
    public String getBorderTitle()
    {
        return " 采 购 单";
    }
}

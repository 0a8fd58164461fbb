/*
 * Models an adjustment order on top of OrderFashion. The static factories produce dummy and new
 * instances of the class that the application functions supply. A column list built on first use
 * fixes the item-table columns and their indexes, and getPostQty reads the total-quantity column
 * by name. New orders take a default warehouse from the logged-in company's user record. The stock
 * user and sales ID are both the logged-in company, the action type is 18008, and table managers
 * and column names come from the adjustment variants.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderFactoryInterface;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.transport.OrderColumnIdentifier;

public class OrderAdjust extends OrderFashion
{

  public static OrderAdjust getDUMMY()
  {
    OrderFactoryInterface ofif = OrderBean.getOrderFactoryInterface();
    // The factory builds the dummy of dummyClass; the cast needs that class to be OrderAdjust or a
    // subclass, or it throws ClassCastException.
    return (OrderAdjust) ofif.getDUMMY(dummyClass);
  }

  public static OrderAdjust getNewAdjustOrder()
  {
    return (OrderAdjust) getNewOrder(dummyClass);
  }

  public OrderAdjust(OrderKey orderid_)
  {
    super(orderid_);
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////////
  private transient SBTVector<String> itemColumnIdentifiers = null;

  /**
   * The column list, built on first use under the names of this order's column identifier: an
   * 入库单/出库单 (OrderInvIn) names its columns otherwise than an adjustment, so the two keep a
   * list each. Its order sets the column indexes used by getItemColumnIndex.
   */
  protected SBTVector<String> makeItemColumnIdentifiers()
  {
    // The list is transient, so a deserialized order starts with null here and rebuilds the list
    // on its next call.
    if (itemColumnIdentifiers == null)
    {
      itemColumnIdentifiers = new SBTVector<String>();
      addToItemColumnIdentifiers(itemColumnIdentifiers, getNameItemNO());
      addToItemColumnIdentifiers(itemColumnIdentifiers, getNameProductID());
      addToItemColumnIdentifiers(itemColumnIdentifiers, getNameProductNo()); //货号
      addToItemColumnIdentifiers(itemColumnIdentifiers, getNameProductName());

      addToItemColumnIdentifiers(itemColumnIdentifiers, getNameUnit());
      // getPostQty looks up this total-quantity column by name, so it must stay in the list.
      addToItemColumnIdentifiers(itemColumnIdentifiers, getNameTotalQty());
      addToItemColumnIdentifiers(itemColumnIdentifiers, getNameLabPrice()); //标签价
      addToItemColumnIdentifiers(itemColumnIdentifiers, getNameDiscount());
      addToItemColumnIdentifiers(itemColumnIdentifiers, getNamePriceSales());
      addToItemColumnIdentifiers(itemColumnIdentifiers, getNameTotalAmount());
      addToItemColumnIdentifiers(itemColumnIdentifiers, getNameLocation());

      addToItemColumnIdentifiers(itemColumnIdentifiers, getNameWarehouse());
      addToItemColumnIdentifiers(itemColumnIdentifiers, getNameQtyDelivery());
      addToItemColumnIdentifiers(itemColumnIdentifiers, getNameQtyRealRecv());
      addToItemColumnIdentifiers(itemColumnIdentifiers, getNameQtyreceived());
      addToItemColumnIdentifiers(itemColumnIdentifiers, getNameQtyremained());
      addToItemColumnIdentifiers(itemColumnIdentifiers, getNameQtyInventory());
      addToItemColumnIdentifiers(itemColumnIdentifiers, getNameItemback());

      addToItemColumnIdentifiers(itemColumnIdentifiers, getNameImage());

      addToItemColumnIdentifiers(itemColumnIdentifiers, getNameColor());
      addToItemColumnIdentifiers(itemColumnIdentifiers, getNameSize());
      addToItemColumnIdentifiers(itemColumnIdentifiers, getNameDiscountPrice());
      addToItemColumnIdentifiers(itemColumnIdentifiers, getNameQtytotal());
      addToItemColumnIdentifiers(itemColumnIdentifiers, getNameActualamount());
    }
    return itemColumnIdentifiers;
  }

  protected void initDefaultValues()
  {
    super.initDefaultValues();
    // Each step stops on a blank result: no application functions, no DyUsers record for the login
    // company, or no warehouse company. Only when all three exist does the 仓库 property get an
    // initial value.
    if (!GF.isBlank(JXCApplication.getTheApplicationFunctions()))
    {
      DyUsers dyUser = DyUsers.find(new DyUsersKey(SBTCtapi.getLoginCompanyUserID()));
      if (!GF.isBlank(dyUser))
      {
        SBTSelectionItem wareHouseSelectionItem = dyUser.getWareHouseCompany();
        if (!GF.isBlank(wareHouseSelectionItem))
        {
          initPropertyValue("仓库", wareHouseSelectionItem);
        }
      }
    }
  }

  public String getOrderActionTypeString()
  {
    return ACTION_BASE;
  }

  protected String getPostQty(int row_)
  {
    int overQtyCol_ = getItemColumnIndex(getNameTotalQty());
    // The cell must hold a String or null, or the cast throws ClassCastException.
    return (String) getItemValueAt(row_, overQtyCol_);
  }

  public int getInventoryUserID()
  {
    // Stock moves are booked against the logged-in company, since getSalesID returns that
    // company's user ID.
    return getSalesID();
  }

  public int getSalesID()
  {
    return SBTCtapi.getLoginCompanyUserID();
  }

  public String getInventoryOperationCode()
  {
    String code_ = null;
    return code_;
  }

  //////////////////////////////////////////////////////特定于订单的调出/////////////////////////////////////////////////////

  public Fashion2DTableManager getNewTableManagerInstance(ProductBean theProduct_)
  {
    // Both overloads build the same manager, keyed by this order's key and the product's key.
    return new FAdjust2DTableManager(getKey(), theProduct_.getKey());
  }

  public Fashion2DTableManager getNewTableManagerInstance(ProductKey product_id_)
  {
    return new FAdjust2DTableManager(getKey(), product_id_);
  }

  public OrderColumnIdentifier getOrderColumnIdentifier()
  {
    return OrderColumnIdentifier.AdjustOrderCloumnindentfierInstance;
  }

  ///////////////////////////////////////reserved for serialize issue////////////////////////////////////////////////////////
  protected Object readResolve()
  {
    return super.readResolve();
  }

  /**
   * Resolved once when the class is initialized, so getTheApplicationFunctions() must return
   * non-null by then, or class initialization fails.
   */
  private static final Class <? extends OrderBean> dummyClass = //
      JXCApplication.getTheApplicationFunctions().getOrderAdjustDummy();
  /**
   * The action type is the text "18008", returned by getOrderActionTypeString.
   */
  private static final String ACTION_BASE                     = Integer.toString(18008);
  private static final long serialVersionUID                  = 20060805;
}

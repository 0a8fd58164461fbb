/*
 * A sales order business object built on OrderFashion. New orders and the shared dummy both come
 * from the order factory, keyed by a dummy class read from the application functions when the
 * class loads. The constructor fixes the inventory user to the logged-in company, and
 * initDefaultValues then fills in the warehouse and today's order and delivery dates. Before
 * saving, checkHeaderOtherCondition validates the header; after posting, getPostResultMessage
 * turns the per-side stock results into an HTML notice. The item column list is built once and
 * shared by all instances.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.ItemBean;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderFactoryInterface;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.transport.DTItem;
import com.cyvitia.common.transport.FashionItemData;
import com.cyvitia.common.transport.OrderColumnIdentifier;
import com.cyvitia.common.transport.SBZException;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderSales extends OrderFashion {
  public static OrderSales getNewSalesOrder() {
    return (OrderSales) getNewOrder(dummyClass);
  }

  public static OrderSales getDUMMY() {
    OrderFactoryInterface ofif = OrderBean.getOrderFactoryInterface();
    return (OrderSales) ofif.getDUMMY(dummyClass);
  }

  public OrderSales(OrderKey orderid_) {
    super(orderid_);
    init();
  }

  protected Object readResolve() {
    return super.readResolve();

  }

  protected void setWholesalesPrice(ItemBean theNewItemBean_, DTItem item_) {
    // The column is found by the name that getWholeSalePrice() returns, and the item's ask amount
    // is written into that column of the new item bean.
    int wholeSalePriceIndex_=getItemColumnIndex(getWholeSalePrice());
    Amount wholeSalesPrice=item_.getItemAsk();
    theNewItemBean_.setElementAt(wholeSalesPrice,wholeSalePriceIndex_);
  }  
  
  /**
   * initDefaultValues
   */
  protected void initDefaultValues() {
    super.initDefaultValues();
    
    // 自动设定仓库
    if(!GF.isBlank(JXCApplication.getTheApplicationFunctions())) {
      DyUsers dyUser = DyUsers.find(new DyUsersKey(SBTCtapi.getLoginCompanyUserID()));
      if (!GF.isBlank(dyUser)) {
       SBTSelectionItem wareHouseSelectionItem = dyUser.getWareHouseCompany();
       if (!GF.isBlank(wareHouseSelectionItem))
    	 initPropertyValue("仓库", wareHouseSelectionItem);
      }
    }
    
    // set defaultTime
    SBTDate sbtDate = new SBTDate(GF.TODAY_SERVER_TIME);
    // The same SBTDate object is passed for both the order time and the delivery time, so both
    // start on today's server date.
    initPropertyValue("订货时间", sbtDate);
    initPropertyValue("交货时间", sbtDate);
  }

  public int getInventoryUserID() {
    return getSalesID();
  }

  /**
   * @return int 驻存操作的company是owner本身
   */
  public int getSalesID() {
    // The sales side and the inventory user both resolve to the logged-in company's user ID, so
    // stock moves for the owner company.
    return SBTCtapi.getLoginCompanyUserID();
  }

  /**
   * 取订单明细TabelModel指定的column显示名称。
   * <p>
   * 跟makeItemColumnIdentifiersGetter()是一对不可缺少的东东;
   * <p>
   * 如果在getItemColumnIdentifiersFromGF()里，没指定ORDER[] 属性， 那本方法就必须override;
   * <p>
   * 一定要用addToItemColumnIdentifiers()来通路com.sbt.drp.clients.bo.OrderPropertyGetter的method
   * <p>
   * getItemColumnIdentifiers() 是在本instance有效，但本方法如果是 "public static
   * SBTVector<String> makeXXXXColumnIdentifiers()"定义使得 "设定定单Item 名称"被global 共享同步；
   * @return SBTVector
   */
  protected SBTVector<String> makeItemColumnIdentifiers() {
    // The list lives in a private static field and is filled on the first call. It is then
    // returned unchanged to every later caller, including subclasses, so name getters that return
    // different values later have no effect.
    if (columnIdentifiers == null) {
      columnIdentifiers = new SBTVector<String>();
      addToItemColumnIdentifiers(columnIdentifiers, "明细编号");
      addToItemColumnIdentifiers(columnIdentifiers, "ID");
      addToItemColumnIdentifiers(columnIdentifiers, getNameProductNo());
      addToItemColumnIdentifiers(columnIdentifiers, getNameProductName());
      addToItemColumnIdentifiers(columnIdentifiers, "单位");
      addToItemColumnIdentifiers(columnIdentifiers, getNameTotalQty());

      addToItemColumnIdentifiers(columnIdentifiers, "吊牌批发价");
      addToItemColumnIdentifiers(columnIdentifiers, getNameDiscount());
      addToItemColumnIdentifiers(columnIdentifiers, getNamePriceSales());
      addToItemColumnIdentifiers(columnIdentifiers, getNameTotalAmount());

      addToItemColumnIdentifiers(columnIdentifiers, getNameLocation());
      addToItemColumnIdentifiers(columnIdentifiers, getNameWarehouse());
      addToItemColumnIdentifiers(columnIdentifiers, "本次数量");
      addToItemColumnIdentifiers(columnIdentifiers, "实收数量");
      addToItemColumnIdentifiers(columnIdentifiers, "已过帐数量");
      addToItemColumnIdentifiers(columnIdentifiers, "剩余数量");
      addToItemColumnIdentifiers(columnIdentifiers, "库存数量");
      addToItemColumnIdentifiers(columnIdentifiers, "明细备注");
      addToItemColumnIdentifiers(columnIdentifiers, "图片");
    }
    return columnIdentifiers;
  }

  public OrderColumnIdentifier getOrderColumnIdentifier() {
    return OrderColumnIdentifier.SalesOrdeCloumnindentfierInstance;
  }

  public String getOrderActionTypeString() {
    return ACTION_BASE;
  }

  private void init() {
    setInventoryUserID(SBTCtapi.getLoginCompanyUserID());
  }
  
 // 公司间的checks
  protected String checkHeaderOtherCondition() throws SBZException {
    String errMsg = null; 
    // Dates are checked first, and the company check runs only when they pass, so at most one
    // message is returned.
    errMsg=checkFromToDates("订货时间", "交货时间");
    if(errMsg==null) {
      errMsg=checkFromToCompanies("单位名称", "经销商");
    	// Any message from the company check is replaced by this fixed text, the dealer-is-self
    	// error.
    	if(errMsg!=null)
         errMsg="经销商不能为自己!";
    }
    return errMsg;
    }
  
  
  /**
   * 
   * @param resultInfos
   *          HashMap
   * @return String
   */
  protected String getPostResultMessage(HashMap<String, ArrayList<FashionItemData>> resultInfos) {
    // A null or empty result map yields null rather than a header with no products.
    if (resultInfos == null || resultInfos.isEmpty())
      return null;
    StringBuilder sb = new StringBuilder();
    sb.append("订单‘");
    sb.append(getUserNo());
    sb.append("’的以下产品（颜色，尺寸）在上次盘点时间以前，库存不变：<br>");

    // The "outInv" list is shown under the shipper heading and "inInv" under the dealer heading.
    // Each section appears only when its key is present, and both are formatted by getMessage with
    // 3.
    ArrayList<FashionItemData> outProductColorSize = resultInfos.get("outInv");
    if (outProductColorSize != null) {
      sb.append("<font color='red'>发货方：</font><br>");
      sb.append(getMessage(outProductColorSize, 3));
    }
    ArrayList<FashionItemData> inProductColorSize = resultInfos.get("inInv");
    if (inProductColorSize != null) {
      sb.append("<font color='red'>经销商：</font><br>");
      sb.append(getMessage(inProductColorSize, 3));
    }
    return sb.toString();
  }

  /**
   * getNewTableManagerInstance
   * @param product_id_
   *          ProductKey
   * @return FSales2DTableManager
   */
  public Fashion2DTableManager getNewTableManagerInstance(ProductKey product_id_) {
    return new FSales2DTableManager(getKey(), product_id_);
  }
  
  /**
   * This runs during class initialization, so getTheApplicationFunctions() must already return a
   * non-null object when OrderSales is first used.
   */
  private final static Class<? extends OrderBean> dummyClass=JXCApplication.getTheApplicationFunctions().getOrderSalesDummy();

  private static final String ACTION_BASE = Integer.toString(18007);
  private static SBTVector<String> columnIdentifiers = null;
  private final static long serialVersionUID = 20060805L;
}

package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.transport.FashionItemData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Abstract base for return orders; it shares one static column list among all subclasses and
 * labels the two stock sides as returner and receiver.
 */
public abstract class OrderReturn extends OrderFashion {

  protected Object readResolve() {
    return super.readResolve();
  }

  /**
   * @param resultInfos
   *          HashMap
   * @return String
   */
  protected String getPostResultMessage(HashMap<String, ArrayList<FashionItemData>> resultInfos) {
    // A null or empty map yields null rather than an empty message, so callers can tell that
    // nothing is to be reported.
    if (resultInfos == null || resultInfos.isEmpty())
      return null;
    StringBuilder sb = new StringBuilder();
    sb.append("订单‘");
    sb.append(getUserNo());
    sb.append("’的以下产品（颜色，尺寸）在上次盘点时间以前，库存不变：<br>");

    // Only the keys "outInv" and "inInv" are read; any other entry in the map is ignored, and a
    // missing key just drops that section.
    ArrayList<FashionItemData> outProductColorSize = resultInfos.get("outInv");
    if (outProductColorSize != null) {
      sb.append("<font color='red'>退货方：</font><br>");
      sb.append(getMessage(outProductColorSize, 3));
    }
    ArrayList<FashionItemData> inProductColorSize = resultInfos.get("inInv");
    if (inProductColorSize != null) {
      sb.append("<font color='red'>收货方：</font><br>");
      sb.append(getMessage(inProductColorSize, 3));
    }
    return sb.toString();
  }

  /**
   * 取订单明细TabelModel指定的column显示名称。SUB 必须override
   * <p>
   * 1.跟makeItemColumnIdentifiersGetter()是一对不可少的东东;
   * <p>
   * 2.如果在getItemColumnIdentifiersFromGF(); 没指定ORDER[] 属性， 那本方法就必须override; <p>
   * 3.一定要用addToItemColumnIdentifiers()来通路com.sbt.drp.clients.bo.OrderPropertyGetter的method <p>
   * 4.getItemColumnIdentifiers() 是在本instance有效，但本方法如果是 "public static
   * SBTVector<String> makeXXXXColumnIdentifiers()"定义使得 "设定定单Item 名称"被global 共享同步；
   * @return SBTVector
   */
  protected SBTVector<String> makeItemColumnIdentifiers() {
    // Built once per return type and cached in a static map, so every instance of a type shares
    // the same list (the purchase and the sales return differ in their price column); changes
    // made here after the first call have no effect until restart.
    SBTVector<String> columnIdentifiers = OrderReturn.columnIdentifiers.get(getClass());
    if (columnIdentifiers == null) {
      columnIdentifiers = new SBTVector<String>();
      OrderReturn.columnIdentifiers.put(getClass(), columnIdentifiers);
      addToItemColumnIdentifiers(columnIdentifiers, "明细编号");
      addToItemColumnIdentifiers(columnIdentifiers, "ID");

      // Column order here sets the item table's column indexes, so inserting or moving an entry
      // shifts every index looked up by name.
      addToItemColumnIdentifiers(columnIdentifiers, getNameProductNo());
      addToItemColumnIdentifiers(columnIdentifiers, getNameProductName());
      addToItemColumnIdentifiers(columnIdentifiers, "单位");
      addToItemColumnIdentifiers(columnIdentifiers, getNameTotalQty());

      addToItemColumnIdentifiers(columnIdentifiers, getNameLabPrice());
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

  /**
   * getNewTableManagerInstance
   * @param product_id_
   *          ProductKey
   * @return FReturn2DTableManager
   */
  public Fashion2DTableManager getNewTableManagerInstance(ProductKey product_id_) {
    // Each call returns a new return-order table manager bound to this order's key and the given
    // product.
    return new FReturn2DTableManager(getKey(), product_id_);
  }

  public OrderReturn(OrderKey orderid_) {
    super(orderid_);
  }

  /**
   * Not synchronized; two threads making the first call together could each build a list.
   */
  private static final HashMap<Class<?>, SBTVector<String>> columnIdentifiers = new HashMap<Class<?>, SBTVector<String>>();
  private final static long serialVersionUID = 20060805L;
}

/*
 * A sales return order built on OrderReturn, which supplies the return message and the per-class
 * item columns. Its factory methods cast the results for the dummy class read from the application
 * functions. initDefaultValues stamps today's server date into both the ship and receive times.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderFactoryInterface;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.transport.OrderColumnIdentifier;

public class OrderSalesReturn extends OrderReturn {
  public static OrderSalesReturn getNewReturnOrder() {
    return (OrderSalesReturn) getNewOrder(dummyClass);
  }
  
  public static OrderSalesReturn getDUMMY() {
    OrderFactoryInterface ofif = OrderBean.getOrderFactoryInterface();
    return (OrderSalesReturn) ofif.getDUMMY(dummyClass);
  }

  public OrderSalesReturn(OrderKey orderid_) {
    super(orderid_);
  }

  protected Object readResolve() {
    return super.readResolve();

  }

  /**
   * initDefaultValues
   */
  protected void initDefaultValues() {
    super.initDefaultValues();
    
    // set defaultTime
    SBTDate sbtDate = new SBTDate(GF.TODAY_SERVER_TIME);
    initPropertyValue("发货时间", sbtDate);
    initPropertyValue("收货时间", sbtDate);
  }

  public String getOrderActionTypeString() {
    return ACTION_SALESRETURN;
  }

  public OrderColumnIdentifier getOrderColumnIdentifier() {
    return OrderColumnIdentifier.SalesReturnOrderColumnIdentifierInstance;
  }

  private static final String ACTION_SALESRETURN = Integer.toString(18022);
  /**
   * This is evaluated when the class is loaded, so the application functions must be available
   * before first use.
   */
  private final static Class<? extends OrderBean> dummyClass=JXCApplication.getTheApplicationFunctions().getOrderSalesReturnDummy();
  private final static long serialVersionUID = 20100609L;
}

/*
 * Retail version of the application functions. It fixes the retail program name and the type
 * strings "RETAIL" and "R", and returns the retail panels and containers. Some of these are shared
 * instances, and others are newly built on each call.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.ClientApplication;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.JXCMainPanel;
import com.cyvitia.drp.clients.bo.OrderSearchPanel;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;

public abstract class RetailApplicationFunctions extends ApplicationFunctions {
  public static final String PROGRAM_NAME = "SBT零售管理系统";

  public RetailApplicationFunctions(ClientApplication client_class) {
    super(client_class);
  }

  /**
   * Returns the shared retail main panel, not a new one.
   */
  public JXCMainPanel getMainPanel() {
    return RetailMainPanel.INSTANCE;
  }



  public Class getOrderRetailDummy() {
    return OrderRetail.class;                              
  }
  
  public RetailSalesListContainer getSalesListContainer() {
    return RetailSalesListContainer.TheRetailSalesListContainer;
  }
  public String getApplicationType() {
    return "RETAIL";
  }
  /**
   * Delegates to the inherited retail discount type lookup.
   */
  public String getProductDiscountType() {
    return getRetailProductDiscountType();
  }
  /**
   * Builds a new order container bound to the given page pane on each call.
   */
  public RetailOrderContainer getNewRetailOrderContainer(JXCMainPagePane mainPagePane) {
    return new RetailOrderContainer(mainPagePane);
  }
  
  /**
   * Builds a new container on each call. RetailListContainer.getTheInstance keeps the first one it
   * gets from here.
   */
  public RetailListContainer getNewRetailListContainer() {
    return new RetailListContainer();
  }
  public OrderSearchPanel getOrderSearchPanel() {
    return RtlOrderSearchPanel.getInstance();
  }
  
  public String getSystemType() {
    return "R";
  }
}

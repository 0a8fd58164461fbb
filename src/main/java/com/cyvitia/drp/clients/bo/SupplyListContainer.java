/*
 * Supply-order list screen built on the order-list container, supplying its own head and detail
 * panels, display name and search action code; one instance is created lazily and shared.
 */
package com.cyvitia.drp.clients.bo;

/**
 * <b>补货清单容器</b>
 */
public class SupplyListContainer extends OrderListContainer {

  private static final long serialVersionUID = 20080314L;
  
  private static SupplyListContainer theInstance = null;

  private SupplyListContainer() {
    init();
  }

  @Override
  public SupplyListHeadPanel createNewHeadPanel() {
    return new SupplyListHeadPanel(this);
  }
  
  public static SupplyListContainer getTheInstance() {
    // Created on the first call only; the private constructor leaves getTheInstance as the sole
    // way to obtain it.
    if ( theInstance == null ) {
      theInstance = new SupplyListContainer();
    }
    return theInstance;
  }

  private void init() {
  }

  /**
   * get the display name
   */
  public String getName() {
    return "补货单列表";
  }

  @Override
  public SupplyListDetailPanel createNewDetailPanel() {
    return new SupplyListDetailPanel(this);
  }
  
  protected int getSearchAction() {
    return 18046;
  }
}

/*
 * Abstract detail panel for return order lists; it only passes the container on.
 */
package com.cyvitia.drp.clients.bo;

public abstract class ReturnListDetailPanel extends OrderListDetailPanel {
  public ReturnListDetailPanel(OrderListContainer listContainer) {
    super(listContainer);
  }

  private static final long serialVersionUID = 20080416L;

}

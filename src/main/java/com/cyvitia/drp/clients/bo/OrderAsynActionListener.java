/*
 * An async action listener for an order container; it ends any table cell editing before the
 * action and always returns false from prepareAction.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;

import java.awt.event.ActionEvent;

public class OrderAsynActionListener extends AsynActionListener
{
  protected final OrderContainer orderContainer;

  public OrderAsynActionListener(OrderContainer orderContainer)
  {
    this.orderContainer = orderContainer;
  }

  public boolean prepareAction(ActionEvent e)
  {
    orderContainer.stopTableEditing();
    return false;
  }

  public OrderContainer getOrderContainer()
  {
    return orderContainer;
  }
}

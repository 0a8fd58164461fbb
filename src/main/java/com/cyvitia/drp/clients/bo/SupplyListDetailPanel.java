/*
 * Order-list detail panel for supply orders; it supplies a supply-order table bound to the owning
 * container and its own Excel title.
 */
package com.cyvitia.drp.clients.bo;

/**
 * <b>补货清单明细列表</b>
 */
public class SupplyListDetailPanel extends OrderListDetailPanel {

  private static final long serialVersionUID = 20070630L;

  /**
   * @param listContainer the owning list container
   */
  public SupplyListDetailPanel(OrderListContainer listContainer) {
    super(listContainer);
  }

  @Override
  protected JSupplyOrderListTable initTableObject() {
    return new JSupplyOrderListTable(getOrderListContainer());
  }
  
  @Override
  protected String getExcelTopTitle() {
    return "补货单查询结果列表";
  }
}

/*
 * Shows the stock-query table inside a framed, gradient-filled main area, with a bottom bar for
 * totals. The constructor creates the table once. initComponents rebuilds the layout around that
 * table and creates the bottom bar. updateTotal reads the product and stock totals from the table
 * and pushes them into the bottom bar, so it depends on initComponents having run first; before
 * that the bar is null.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.ShapedPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

/**
 * <p>库存查询中修改明细详细信息的展现界面
 */
public class UnderStockQueryDetailPanel
    extends SBTClientPanel {

  public UnderStockQueryDetailPanel(int width_, int height_) {
    super(width_, height_);
    init();
  }

  private void init() {
	  // The table is built once here and reused on every rebuild, so getJTableObject keeps
	  // returning the same table.
	  jtable = new JUnderStockQueryTable();
  }

  public void initComponents() {
    // Clearing first lets initComponents run again without stacking a second copy of each child.
    this.removeAll();
    setLayout(new BorderLayout());

    //整个修改界面的主体部分显示
    this.add(this.getMainPanel(), BorderLayout.CENTER);
    //面板下面的部分，用于显示合计
    theBottomBarPanel = new InventoryQueryDetailBottomPanel();
    // Only the height of 30 matters: BorderLayout stretches the SOUTH component to the panel's
    // full width.
    theBottomBarPanel.setPreferredSize(new Dimension(this.getWidth(), 30));
    this.add(theBottomBarPanel, BorderLayout.SOUTH);
    setBorder(GF.UI.BOTTOMEMPTYBORDER);
  }

  //面板主体部分
  protected SBTClientPanel getMainPanel() {
    SBTClientPanel mainPanel = new SBTClientPanel();
    mainPanel.setLayout(new BorderLayout());
    detailScrollPane1 = createDetailBodyScrollPane();
    mainPanel.add(detailScrollPane1, BorderLayout.CENTER);
    // The wrapper draws the eight corner and edge icons around mainPanel, and the wrapper is what
    // gets added to the layout.
    ShapedPanel shapedPanel = new ShapedPanel(mainPanel, GF.TOP_IMAGE.upLeftIcon, GF.TOP_IMAGE.upRightIcon,
                                              GF.TOP_IMAGE.upCenterIcon,
                                              GF.TOP_IMAGE.downLeftIcon, GF.TOP_IMAGE.downRightIcon,
                                              GF.TOP_IMAGE.downCenterIcon,
                                              GF.TOP_IMAGE.centerLeftIcon, GF.TOP_IMAGE.centerRightIcon);
    shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN, GF.UI.COLOR_TOP_END);
    return shapedPanel;
  }

  private SBTScrollPane createDetailBodyScrollPane() {
	  // loadJTable names the shared table and returns it, and the table supplies its own scroll
	  // pane.
	  SBTScrollPane detailScrollPane1_ = loadJTable("INVENTORY_QUERY_TABLE").getTableView();
	  this.jtable.setFont(new Font("宋体", Font.PLAIN, 12));
	  this.jtable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS); /*所有列随视窗大小调整*/
    return detailScrollPane1_;
  }

  private JUnderStockQueryTable loadJTable(String name) {
	  jtable.setName(name);
	  return jtable;
  }
  public JUnderStockQueryTable getJTableObject(){
	  return this.jtable;
  }
  
  //在底部面板显示商品与库存合计
  public void updateTotal() {
	  // Both totals come from the table and are passed to the bar as strings.
	  int prdCount_ = this.jtable.getPrdTotal(); 
	  int invCount_ = this.jtable.getInvTotal(); 
	  this.theBottomBarPanel.updateTotal(String.valueOf(prdCount_), String.valueOf(invCount_));
  }
  
  private InventoryQueryDetailBottomPanel theBottomBarPanel = null;

  //状况明细板面
  private SBTScrollPane detailScrollPane1 = null;
  private JUnderStockQueryTable jtable;
  private static final long serialVersionUID = 20070202L;
}

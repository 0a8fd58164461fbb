package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.ShapedPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JTable;

/**
 * 库存预警查询 中的 查询结果JPanel
 */
public class StockWarningDetailPanel extends SBTClientPanel  {

  private static final long serialVersionUID = 20121011L;
  /**
   * Parameterized Constructor
   * @param width_   Width of the panel
   * @param height_   Height of the panel
   */
  public StockWarningDetailPanel(int width_, int height_) {
    super(width_, height_);
    init();
  } // end StockWarningDetailPanel()



  /**
   * Created only in initComponents. updateTotal writes into it, so updateTotal must not run before
   * initComponents.
   */
  private InventoryQueryDetailBottomPanel theBottomBarPanel = null; 
  
  /**
   * initialize all the components
   */
  private void init() {
    // load the table object
    jtable= new JStockWarningTable();
  }

  /**
   * set the properties and add all the components
   */
  public void initComponents() {
    // Clears old children first, so calling initComponents again does not add a second table or
    // bottom bar.
    removeAll();
    setLayout(new BorderLayout());
    add(getMainPanel(),BorderLayout.CENTER);
    theBottomBarPanel = new InventoryQueryDetailBottomPanel();
    // The bottom bar takes the panel's current width and a fixed height of 30 pixels.
    theBottomBarPanel.setPreferredSize(new Dimension(getWidth(), 30));
    add(theBottomBarPanel, BorderLayout.SOUTH);
    setBorder(GF.UI.BOTTOMEMPTYBORDER);
  } // end initComponents

  
  /**
   * get the main Body Panel, reinitialize the component;
   * 
   * @return SBTClientPanel
   */
  protected SBTClientPanel getMainPanel() {
    SBTClientPanel mainPanel = new SBTClientPanel();
    mainPanel.setLayout(new BorderLayout());  
    detailScrollPane1 = createDetailBodyScrollPane();
    mainPanel.add(detailScrollPane1, BorderLayout.CENTER);
    ShapedPanel  shapedPanel = new ShapedPanel(mainPanel,GF.TOP_IMAGE.upLeftIcon,
        GF.TOP_IMAGE.upRightIcon, GF.TOP_IMAGE.upCenterIcon, GF.TOP_IMAGE.downLeftIcon,
        GF.TOP_IMAGE.downRightIcon,GF.TOP_IMAGE.downCenterIcon,
        GF.TOP_IMAGE.centerLeftIcon,GF.TOP_IMAGE.centerRightIcon);
    shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN,GF.UI.COLOR_TOP_END);
    return shapedPanel;
  }
  
  private SBTScrollPane detailScrollPane1 = null;

  private SBTScrollPane  createDetailBodyScrollPane() {
    // loadJTable renames and returns the one table built in init. Each rebuild wraps that same
    // table, so its data survives a layout rebuild.
    SBTScrollPane detailScrollPane1_ = loadJTable("INVENTORY_QUERY_TABLE").getTableView();
    jtable.setFont(new Font("宋体",Font.PLAIN,12));
    // All columns share width changes, so the results fit the panel without horizontal scrolling.
    jtable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    return detailScrollPane1_;
  }
  private JStockWarningTable jtable ;
  /** return the detail jtable with the given name.
   */
  private JStockWarningTable loadJTable(String name) {
    jtable.setName(name);
    return jtable;
  } // end loadJTable


  /**
   * @return the jtable
   */
  public JStockWarningTable getJTableObject() {
    return jtable;
  }
  
  /**
   * 显示查询总行数;
   */
  public void updateTotal() {
    // Both totals come from the table, so they only match the rows after modifyTable has loaded
    // the latest result.
    int prdCount_ = jtable.getPrdTotal();
    int invCount_ = jtable.getInvTotal();
    theBottomBarPanel.updateTotal(String.valueOf(prdCount_),String.valueOf(invCount_));
  }
}

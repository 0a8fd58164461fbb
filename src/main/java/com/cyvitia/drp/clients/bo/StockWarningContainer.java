/*
 * Hosts the stock-warning screen as a split view, with a query header on top and a result table
 * below and no visible divider. One instance is created lazily. Its constructor builds both panels
 * and seeds the table with an empty data vector. initComponents then places the panels with the
 * header 180 pixels tall. F1 clicks the header's query button, export writes the table to an Excel
 * file, and canShow gates the screen on the StockWarning function permission.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SplitableToolBarContainer;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.JXCVPane;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JDesktopPane;

/**
 * <b>库存预警</b>
 */
public class StockWarningContainer extends JXCVPane implements SplitableToolBarContainer {

  private static final long serialVersionUID = 20121011L;
  
  public StockWarningHeaderPanel theStockWarningHeaderPanel = null;
  
  public StockWarningDetailPanel theStockWarningDetailPanel = null;
  
  private static StockWarningContainer theOnlyInstance = null;
  
  /**
   * Height in pixels of the header area; getDefaultDividerLocation returns it, so initComponents
   * uses it as the divider position.
   */
  public static final int HEAD_HEIGHT = 180;

  protected StockWarningContainer() {
    init();
  }

  /**
   * @return  the only Instance for StockWarningContainer
   */
  public static StockWarningContainer getTheInstance() {
    // Built on the first call only; every later call returns the same container, so its panels and
    // their contents are reused.
    if ( theOnlyInstance == null ) {
      theOnlyInstance = new StockWarningContainer();
    }
    return theOnlyInstance;
  }

  /*
   * get the tool bar panel for screen manipulation
   */
  public ImageToolBarPanel getToolBarPanel() {
    return null; 
  }

  public void setToolBarProperty() {
  }

  /**
   * get the display name
   */
  public String getName() {
    return "库存预警";
  }

  /*
   * initialize all the components
   */
  protected void initComponents() {
    // A zero divider size hides the splitter bar. The panels placed here are the ones init created
    // in the constructor.
    setDividerSize(0);
    setTopComponent(theStockWarningHeaderPanel);
    setBottomComponent(theStockWarningDetailPanel);
    setDividerLocation(getDefaultDividerLocation());
  } // end initComponents();

  public final JDesktopPane getDesktopPane() {
    JDesktopPane rtn = SBTUIManager.getDesktopPane(this);
    return rtn;
  } // end  getDesktopPane()

  /**
   * return the currently logged on user company ID
   */
  protected int getCompanyID() {
    // The value comes from the login company user ID; the query listener appends it to the request
    // URL as companyID.
    return SBTCtapi.getLoginCompanyUserID();
  }

  /*
   * initialize all the components
   */
  private void init() {
    theStockWarningHeaderPanel = new StockWarningHeaderPanel(this);
    theStockWarningDetailPanel = new StockWarningDetailPanel(0,0);
    // start with an empty table
    theStockWarningDetailPanel.getJTableObject().setDataVector(
        new DefaultTableDataVector());
  } // end init();

  public void doSplitAction(int action) {
  }

  public void executeShortcutCommand(KeyEvent ke) {
    // Only F1 is handled and every other key is ignored; the click runs the header's query
    // listener exactly as a button press would.
    if( ke.getKeyCode() == KeyEvent.VK_F1 ){
      theStockWarningHeaderPanel.getBtnSubmit().doClick(); 
    }
  }

  public String getActionName() {
    return "库存预警";
  }

  public void showContainer() {
  }
  public Component getDefaultBottomComponent() {
    return theStockWarningDetailPanel;
  }

  public int getDefaultDividerLocation() {
    return HEAD_HEIGHT;
  }

  public Component getDefaultTopComponent() {
    return theStockWarningHeaderPanel;
  }
  
  public boolean canShow(){
    return SBTCtapi.getFuncPermission(FunctionGroup.StockWarning, 0);
  }

  public void export() {
    JTableObject theViewTable = theStockWarningDetailPanel.getJTableObject();
    // The reorder runs before the file name and title are set and before the export starts, so the
    // exported rows follow the reordered data vector.
    theViewTable.sortDataVectorToMatchModelIndex();
    theViewTable.setExcelFileName("库存预警导出表");
    theViewTable.setExcelTopTitle("库存预警导出表");
    theViewTable.exportDataToExcel();
  }

}

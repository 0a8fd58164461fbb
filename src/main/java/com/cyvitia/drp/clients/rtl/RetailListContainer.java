/*
 * Retail order query container with no toolbar of its own, split into a header panel on top and a
 * detail panel below. One shared instance is obtained through the application functions factory,
 * F1 and F2 trigger the header's submit and export buttons, and showing it depends on a retail
 * manager permission.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SplitableToolBarContainer;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.drp.clients.bo.JXCApplication;
import com.cyvitia.drp.clients.bo.OrderListContainer;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.awt.Component;
import java.awt.event.KeyEvent;

public class RetailListContainer extends OrderListContainer implements SplitableToolBarContainer{
  private static RetailListContainer theInstance = null;

  private static final long serialVersionUID = 1L;

  /**
   * Created through the factory rather than with new, so the application functions decide which
   * container class is used. After that, the cached instance is returned; there is no locking.
   */
  public static RetailListContainer getTheInstance() {
    if (theInstance==null) {
      theInstance = JXCApplication.getTheApplicationFunctions().getNewRetailListContainer();      
    }
    return theInstance;
  }

 
  
  /**
   * Does nothing if no instance has been created yet.
   */
  public static void resetListContainer(){
    if(theInstance!=null)
      theInstance.reset();
  }
  
  /**
   * Public so the factory can build instances. Each call builds a separate container, apart from
   * the shared one.
   */
  public RetailListContainer() {
    init();
  }

  public ImageToolBarPanel getToolBarPanel() {
    return null;
  }

  private void init(){
    
  }

  public RetailListHeaderPanel createNewHeadPanel(){
    return new RetailListHeaderPanel(this);
  }

  public RetailListDetailPanel createNewDetailPanel(){
    return new RetailListDetailPanel(this);
  }
  /**
   * F1 clicks the header's submit button and F2 its export button; any other key is ignored.
   */
  public void executeShortcutCommand(KeyEvent e) {
    int keyCode_ = e.getKeyCode();
    if (keyCode_ == KeyEvent.VK_F1) {
      getHeadPanel().doClickSubmitButton();
    } else if (keyCode_ == KeyEvent.VK_F2) {
      getHeadPanel().doClickExportButton();
    }
  }

  public String getActionName() {
    return "零售查询";
  }
  public void showContainer(){
    
  }
  public void setToolBarProperty() {
  }
  public void doSplitAction(int action) {
    
  }
  public Component getDefaultBottomComponent() {
    return getDetailPanel();
  }

  /**
   * The divider sits at the header's height, which gives the top component exactly the header
   * panel's space.
   */
  public int getDefaultDividerLocation() {
    return getHeadHeight();
  }

  public Component getDefaultTopComponent() {
    return getHeadPanel();
  }
  
  /**
   * Action code sent for this container's search.
   */
  protected int getSearchAction(){
    return 18012;
  }

  /**
   * Shown only when permission 1 of the retail manager function group is granted.
   */
  public boolean canShow() {
    return SBTCtapi.getFuncPermission(FunctionGroup.RetailManager, 1);
  }


}

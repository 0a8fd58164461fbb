/*
 * Inventory history list for retail, kept as one shared instance. Its query adds a sub-company
 * flag to the inherited query string.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.drp.clients.bo.InventoryHistListContainer;

public class RetailInventoryHistListContainer extends InventoryHistListContainer {
  private static RetailInventoryHistListContainer theInstance;

    private static final long serialVersionUID = 20070124L;

    /**
     * Created on first call with no locking, so the first call is expected on one thread.
     */
    public static RetailInventoryHistListContainer getTheInstance() {
      if (theInstance == null) {
        theInstance = new RetailInventoryHistListContainer();
      }
      return theInstance;
    }

    protected RetailInventoryHistListContainer() {
    }

    /**
     * Keeps the inherited query and appends "&isSubCompany=true".
     */
    protected String getQueryStr(){
      return super.getQueryStr()+"&isSubCompany=true";
    }
}

/*
 * Runs the retail client with boot type 2.
 */
package com.cyvitia.drp.clients.rtl;

public class RetailExeBootApp extends RetailBootApp {
  public static void main(String[] args) {
    RetailExeBootApp theApp_ = new RetailExeBootApp();
    theApp_.setBootType(2);
    theApp_.runApp(args);
  }
}

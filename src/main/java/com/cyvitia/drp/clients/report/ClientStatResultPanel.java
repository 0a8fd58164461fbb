/*
 * Sets up the generic stat result panel for the client report. The company column is the
 * distribution dimension and the dist button starts selected. A ClientStatTable shows the data,
 * and the panel key is built from ClientStatMethods' class name.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.dydata.KeyByClassName2;

import java.util.ArrayList;

public class ClientStatResultPanel extends StatResultPanel{
  private static final long serialVersionUID = 20070307L;
  public ClientStatResultPanel(StatContainer container_){
    super(container_);
  }
  @Override
  protected String getDistName(){
    return getCompanyColumnName();
  }
  @Override
  protected void addDefaultSelectedButtonNames(ArrayList<String> defaultSelectedButtonNames_){
    defaultSelectedButtonNames_.add(btnDist.getName());
  }
  @Override
  protected StatTable createNewStatTable(){
    return new ClientStatTable(this);
  }
  @Override
  protected void setKey(){
    key = new KeyByClassName2(ClientStatMethods.class.getName());
  }
}

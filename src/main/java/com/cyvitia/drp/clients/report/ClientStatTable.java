/*
 * A StatTable whose only change is to take its column layout from
 * ClientStatTableColumnIdentifiers.
 */
package com.cyvitia.drp.clients.report;

public class ClientStatTable extends StatTable{
  private static final long serialVersionUID = 20100619L;

  public ClientStatTable(StatResultPanel resultPanel) {
    super(resultPanel);
  }

  @Override
  protected StatTableColumnIdentifiers makeTableColumnIdentifiers(){
    return new ClientStatTableColumnIdentifiers();
  }

}

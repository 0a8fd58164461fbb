/*
 * Abstract split-pane base for an editor bound to one row of a JTableObject, where the row is
 * given by its model index; subclasses implement the show and hide hooks.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.SBTSplitPane;

public abstract class JTableObjectRowEditorPanel extends SBTSplitPane {
  private static final long serialVersionUID = 20120725001L;
  private JTableObject table = null;
  /**
   * -1 means no row is bound yet, which is the state the no-argument constructor leaves.
   */
  private int rowModelIndex = -1;

  public JTableObjectRowEditorPanel() {
  }

  public JTableObjectRowEditorPanel(final JTableObject table, final int rowModelIndex) {
    this.table = table;
    this.rowModelIndex = rowModelIndex;
  }

  public JTableObject getTable() {
    return this.table;
  }

  public int getRowModelIndex() {
    return this.rowModelIndex;
  }

  public void setTable(final JTableObject table) {
    this.table = table;
  }

  public void setRowModelIndex(final int rowModelIndex) {
    this.rowModelIndex = rowModelIndex;
  }

  // 在该对象被显示到JTableObject上之前调用
  public abstract void showWithJTableObject();

  // 在该对象从JTableObject上被移除之前调用
  public abstract void hideFromJTableObject();
}

/*
 * Stops cell editing on a table when the component losing focus is the table's current cell
 * editor; focus-gained events are ignored.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.AsynFocusEventListener;

import java.awt.event.FocusEvent;

import javax.swing.table.TableCellEditor;

/**
 * Focus Listener
 * 编辑框失去焦点时结束编辑
 */

public class JTableObjectFocusListener extends AsynFocusEventListener {
  public JTableObjectFocusListener(JTableObject theTable) {
    this.jtableobject = theTable;
  }

  @Override
  protected boolean prepareFocusGainedEvent(FocusEvent e) {
    return false;
  }

  @Override
  protected boolean prepareFocusLostEvent(FocusEvent e) {
    TableCellEditor editing_editor = jtableobject.getCellEditor();
    Object this_one = e.getSource();
    // The comparison is by identity, so focus lost by the table itself or by any other component
    // leaves editing running.
    if (this_one == editing_editor) {
      jtableobject.stopCellEditing();// 丢失FOCUS的是编辑框,则关闭编辑框
    }
    return false;
  }

  private final JTableObject jtableobject;
}

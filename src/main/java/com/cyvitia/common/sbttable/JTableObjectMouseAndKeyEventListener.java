/*
 * Handles mouse and key input for a JTableObject, its header and its editor component. Each final
 * AWT callback is routed by isOnTable to an OnTable or OnEditor hook, most of them empty for
 * subclasses to fill. prepareAction shows the column-visibility menu for a meta-down header event.
 * For table events it dispatches double clicks, and single clicks to the editable or non-editable
 * hook. Mouse moves track the hovered cell to switch the cursor. Key presses in the editor decide
 * between moving to another cell and marking the cell as edited.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.AsynMouseEventListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTUIManager;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;

/**
 * 键盘及鼠标处理
 * 
 * 异步地响应MouseEvent,可能返回true/false.
 */

public class JTableObjectMouseAndKeyEventListener extends AsynMouseEventListener implements KeyListener,
    MouseMotionListener {
  public static final int DOUBLE_CLICK_TIME_INTERVAL = 150;
  private JTableObject jtableobject;

  public JTableObjectMouseAndKeyEventListener(JTableObject jtableobject) {
    this.jtableobject = jtableobject;
  }

  @Override
  final protected void invokeMouseEvent(MouseEvent e) {
    super.invokeMouseEvent(e);
  }

  /**
   * edit处理
   */
  protected boolean prepareEditingAction(MouseEvent e) {
    return false;
  }

  /**
   * non-edit处理
   */
  protected boolean prepareNonEditingAction(MouseEvent e) {
    return false;
  }

  /**
   * A header event without the meta flag or without definable columns falls through to false, as
   * does any table event that is neither a double click nor MOUSE_CLICKED.
   */
  @Override
  public final boolean prepareAction(MouseEvent e) {
    if (e.getSource() instanceof JTableHeader) {
      if (e.isMetaDown() && jtableobject.isColumnDefinable()) {
        jtableobject.showColumnVisiblePopupMenu(e);
        return false;
      }
    } else {
      // The table's double-click flag is checked before the event ID, so a double click is handled
      // on any event type that reaches here.
      if (jtableobject.isDoubleClicked()) {
        return doDoubleClickAction(e);
      } else if (e.getID() == MouseEvent.MOUSE_CLICKED) {
        return doMouseClickedEvent(e);
      }
    }
    return false;
  }

  /**
   * Runs only on press, and ignores rows outside 0 to rowCount-1. Ctrl toggles just the pressed
   * row. Shift replaces the selection with the range from the row at last_mouse_position to this
   * row, e.g. rows 2 and 5 select rows 2 through 5.
   */
  @Override
  protected void processSpecialKeyDown(MouseEvent e) {
    if (e.getID() != MouseEvent.MOUSE_PRESSED)
      return;
    int rowOfMouse = SBTUIManager.getRowOfMouseEvent(e, jtableobject);
    int lastRowOfMouse = SBTUIManager.getRowOfMousePoint(last_mouse_position, jtableobject);
    if (!(rowOfMouse >= 0 && rowOfMouse < jtableobject.getRowCount()))
      return;
    if (e.isControlDown()) {
      if (jtableobject.isRowSelected(rowOfMouse)) {
        jtableobject.removeRowSelectionInterval(rowOfMouse, rowOfMouse);
      } else {
        jtableobject.addRowSelectionInterval(rowOfMouse, rowOfMouse);
      }
    } else if (e.isShiftDown() && (lastRowOfMouse >= 0)) {
      jtableobject.clearSelection();
      jtableobject.addRowSelectionInterval(lastRowOfMouse, rowOfMouse);
    }
  }

  /**
   * 双击:显示不可编辑提示
   */
  protected boolean doDoubleClickAction(MouseEvent e) {
    // getCellLocation packs the cell into a Point, with the row in x and the column in y.
    java.awt.Point mousepoint = SBTUIManager.getCellLocation(e, jtableobject);
    int point_at_row = mousepoint.x;
    int point_at_col = mousepoint.y;

    String prompt = jtableobject.getUnEditablePrompt(point_at_row, point_at_col);
    // Only a non-blank prompt is shown, so cells without one stay silent on double click.
    if (!GF.isBlank(prompt))
      FunctionWindow.displayInfoMesg(prompt);
    return false;
  }

  /**
   * 单击:根据单元格是否可编辑分别处理
   */
  protected final boolean doMouseClickedEvent(MouseEvent e) {
    // The clicked cell comes from the table's stored cursor position rather than from the event
    // point.
    int point_at_row = jtableobject.getCursor_position_row();
    int point_at_col = jtableobject.getCursor_position_col();
    if (!jtableobject.isLocationValid(point_at_row, point_at_col))
      return false; // 无效的Location
    boolean rtn = false;

    boolean isCellEditable = jtableobject.isCellEditable(point_at_row, point_at_col);
    // With a modifier key down no edit or non-edit action runs; the clicked row is added to the
    // selection unless Ctrl is down, since the press already toggled it.
    if (isSpecialKeyDown(e)) {
      if (!e.isControlDown())
        jtableobject.addRowSelectionInterval(point_at_row, point_at_row);
    } else {
      if (isCellEditable) {
        // 可编辑的cell的处理方式
        rtn = prepareEditingAction(e);
      } else {
        // 不可编辑的cell的处理方式
        rtn = prepareNonEditingAction(e);
      }
    }
    return rtn;
  }

  @Override
  public void doActionInBackground(MouseEvent e) {

  }

  @Override
  public void doneBackgroundJob(MouseEvent e) {
    int row = jtableobject.getSelectedRow();
    int column = jtableobject.getSelectedColumn();

    if (e.getModifiers() == InputEvent.BUTTON1_MASK && jtableobject.isLocationValid(row, column)) {

    }
  }

  /**
   * 鼠标悬停时根据单元格类型改变光标形状
   */
  protected void doMouseOverEvent(MouseEvent e) {
    // A control cell gets the hand cursor only when its row is not empty; every other cell gets
    // the default cursor.
    boolean isControlCell = jtableobject.isControlCell(mouseEnterRow, mouseEnterColumn)
        && !jtableobject.isRowEmpty(mouseEnterRow);
    if (isControlCell) {
      showCursor(FunctionWindow.HAND_CURSOR, mouseEnterRow, mouseEnterColumn);// 作交互方式提示
    } else {
      showCursor(FunctionWindow.DEFAULT_CURSOR, mouseEnterRow, mouseEnterColumn); // 作交互方式提示
    }
  }

  private void showCursor(Cursor cursor, @SuppressWarnings("unused") int row, @SuppressWarnings("unused") int col) {
    // The cursor is set on the container that SBTUIManager returns, not on the table, and nothing
    // happens when that container is null.
    Component c = SBTUIManager.getCursorContainer(jtableobject);
    if (c != null)
      c.setCursor(cursor);
  }

  @Override
  public String getWaitingPrompt(MouseEvent e) {
    return null;
  }

  /**
   * These listener methods are final; subclasses change behaviour through the OnTable and OnEditor
   * hooks instead.
   */
  @Override
  public final void mouseEntered(MouseEvent e) {
    if (isOnTable(e))
      mouseEnteredOnTable(e);
    else
      mouseEnteredOnEditor(e);
  }

  @Override
  public final void mouseExited(MouseEvent e) {
    if (isOnTable(e))
      mouseExitedOnTable(e);
    else
      mouseExitedOnEditor(e);
  }

  @Override
  final protected void mousePressedNormal(MouseEvent e) {
    if (isOnTable(e))
      mousePressedOnTable(e);
    else
      mousePressedOnEditor(e);
  }

  @Override
  public final void mouseReleased(MouseEvent e) {

    if (isOnTable(e))
      mouseReleasedOnTable(e);
    else
      mouseReleasedOnEditor(e);
  }

  @Override
  public final void mouseMoved(MouseEvent e) {
    if (isOnTable(e))
      mouseMovedOnTable(e);
    else
      mouseMovedOnEditor(e);

  }

  @Override
  public final void mouseDragged(MouseEvent e) {
    if (isOnTable(e))
      mouseDraggedOnTable(e);
    else
      mouseDraggedOnEditor(e);
  }

  @Override
  public final void keyReleased(KeyEvent e) {
    if (isOnTable(e))
      keyReleasedOnTable(e);
    else
      keyReleasedOnEditor(e);
  }

  @Override
  public final void keyTyped(KeyEvent e) {
    if (isOnTable(e))
      keyTypedOnTable(e);
    else
      keyTypedOnEditor(e);
  }

  @Override
  public final void keyPressed(KeyEvent e) {
    if (isOnTable(e))
      keyPressedOnTable(e);
    else
      keyPressedEditor(e);
  }

  // ////////////////////////////////////////////////////////
  // 以下为内部函数 子类无需重载
  // ////////////////////////////////////////////////////////
  private boolean isOnTable(EventObject e) {
    // Events from the table or from any table header count as table events; every other source,
    // such as the editor component, takes the editor path.
    Object source = e.getSource();
    if ((source == jtableobject) || (source instanceof JTableHeader))
      return true;
    return false;
  }

  protected void mouseEnteredOnTable(MouseEvent e) {
  }

  protected void mouseEnteredOnEditor(MouseEvent e) {
  }

  protected void mouseExitedOnTable(MouseEvent e) {
    // Sentinel coordinates that no cell can have, so the next move inside the table always counts
    // as entering a new cell and resets the cursor.
    mouseEnterRow = -10000;
    mouseEnterColumn = -10000;
    showCursor(FunctionWindow.DEFAULT_CURSOR, mouseEnterRow, mouseEnterColumn);
  }

  protected void mouseExitedOnEditor(MouseEvent e) {
  }

  protected void mousePressedOnTable(MouseEvent e) {
  }

  protected void mousePressedOnEditor(MouseEvent e) {
  }

  protected void mouseReleasedOnTable(MouseEvent e) {
  }

  protected void mouseReleasedOnEditor(MouseEvent e) {
  }

  /**
   * doMouseOverEvent runs once per cell entered, not on every move. Returns false when the point
   * has no row or column, since rowAtPoint and columnAtPoint then give -1.
   */
  protected boolean mouseMovedOnTable(MouseEvent e) {
    Point point = e.getPoint();
    cursorLocation.x = jtableobject.rowAtPoint(point);
    cursorLocation.y = jtableobject.columnAtPoint(point);

    if (cursorLocation.x >= 0 && cursorLocation.y >= 0) {
      if (mouseEnterRow != cursorLocation.x || mouseEnterColumn != cursorLocation.y) {
        mouseEnterRow = cursorLocation.x;
        mouseEnterColumn = cursorLocation.y;

        doMouseOverEvent(e);
      }

      return true;
    } else {
      return false;
    }
  }

  protected void mouseMovedOnEditor(MouseEvent e) {
  }

  protected void mouseDraggedOnTable(MouseEvent e) {
  }

  protected void mouseDraggedOnEditor(MouseEvent e) {
  }

  protected void keyReleasedOnTable(KeyEvent e) {
    // progress to children classes
  }

  protected void keyReleasedOnEditor(KeyEvent e) {
    // progress to children classes
  }

  protected void keyTypedOnTable(KeyEvent e) {
    // progress to children classes
  }

  protected void keyTypedOnEditor(KeyEvent e) {
    // progress to children classes
  }

  protected void keyPressedOnTable(KeyEvent e) {
    int keyCode = e.getKeyCode();
    JTableCellEditor editor = (JTableCellEditor) jtableobject.getCellEditor();

    // Enter starts input at the selected cell only when no editor is active and the table is
    // editable.
    if ((editor == null) && (keyCode == KeyEvent.VK_ENTER) && jtableobject.isEditable()) {
      int selectedRow = jtableobject.getSelectedRow();
      int selectedCol = jtableobject.getSelectedColumn();
      if ((selectedRow >= 0) && (selectedCol >= 0)) {
        jtableobject.putInputCursorAt(selectedRow, selectedCol);
      }
    }

    // 根据EDITOR不为空的状态来判断编辑开始，不够准确
    if (editor != null)
      editor.setKeyEvent(e);
  }

  // 在表格编辑时候,用户按键处理
  protected void keyPressedEditor(KeyEvent e) {
    // Without an active editor the key is ignored. The editor always receives the key event first.
    // Left and right count as navigation only when the editor reports it is not editing text.
    int keyCode = e.getKeyCode();
    JTableCellEditor editor = (JTableCellEditor) jtableobject.getCellEditor();
    if (editor == null)
      return;

    editor.setKeyEvent(e);
    boolean isNavKey = false;
    switch (keyCode) {
      case KeyEvent.VK_TAB:
        // TAB键用作结束编辑和移动光标
        isNavKey = true;
        break;

      case KeyEvent.VK_UP:
        // 在comboBox中使用上下键来处理相应的值，其它情况使用上下键作移动
        if (!(editor instanceof JTableCellComboBoxEditor))
          isNavKey = true;
        break;
      case KeyEvent.VK_DOWN:
        if (!(editor instanceof JTableCellComboBoxEditor))
          isNavKey = true;
        break;

      case KeyEvent.VK_LEFT:
        if (!editor.isEditingText(e))
          isNavKey = true;
        break;
      case KeyEvent.VK_RIGHT:
        if (!editor.isEditingText(e))
          isNavKey = true;
        break;
    }

    // Falls back to the selection when the table reports no editing cell (-1).
    int editing_row = jtableobject.getEditingRow();
    if (editing_row < 0)
      editing_row = jtableobject.getSelectedRow();
    int editing_column = jtableobject.getEditingColumn();
    if (editing_column < 0)
      editing_column = jtableobject.getSelectedColumn();

    // Navigation keys stop editing and move the cursor from the editing cell; any other key is
    // treated as text input.
    if (isNavKey) {
      jtableobject.moveCursorUponStopEditing(e, editing_row, editing_column, true);
    } else {
      fireTextEditingEvent(e);
    }
  }

  /**
   * Called only from keyPressedEditor after its null check, so an editor is present here. Handles
   * a plain JTextField or one wrapped in SBTTextFieldWrapper; other editor components are skipped.
   * Because the key char is appended to the current text, the two strings always differ, so the
   * cell is marked edited whenever a text field is found.
   */
  private void fireTextEditingEvent(KeyEvent e) {
    JTextField textField = null;
    JTableCellEditor editor = (JTableCellEditor) jtableobject.getCellEditor();
    JComponent editorComponent = editor.getEditorComponent();
    if (editorComponent instanceof JTextField)
      textField = (JTextField) editorComponent;
    else if (editorComponent instanceof SBTTextFieldWrapper)
      textField = ((SBTTextFieldWrapper) editorComponent).getTextField();
    if (textField != null) {
      int rowAt = jtableobject.getEditingRow();
      int colAt = jtableobject.getEditingColumn();
      String oldValueString = textField.getText();
      String newValueString = oldValueString + e.getKeyChar();
      if (!newValueString.equals(oldValueString)) {
        jtableobject.setEdited(true, rowAt, colAt);
      }
    }
  }

  protected JTableObject getTableObject() {
    return jtableobject;
  }

  protected final Point cursorLocation = new Point();
  /**
   * Both start far below any valid index, so the first move onto a cell registers as a change.
   */
  protected int mouseEnterRow = -100000;
  protected int mouseEnterColumn = -1000000;
}

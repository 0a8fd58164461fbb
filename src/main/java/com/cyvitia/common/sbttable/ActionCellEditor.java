/*
 * Cell editor for button columns: it clones the renderer's buttons once into its own panel, and on
 * each edit stamps the row number into every button's action command, copies the renderer's
 * background color and readies each SBTButton, so a click fires the copied listener with that row.
 * The renderer at the edited cell must be a JTableCellRender.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.ExpColButton;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.SBTButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * 表的按钮编辑器类
 */
public class ActionCellEditor extends JTableCellEditor {
   /**
    * The delegate must exist before the editor buttons are built. One click starts the editor, so
    * the click that starts it reaches the button under the mouse.
    */
   public ActionCellEditor(JTableObject jtable_, ActionCellRender render) {
      setJTableObject(jtable_);
      this.delegate = new ActionEditorDelegate();
      setClickCountToStart(1);
      this.makeActionEditor(render);
   }

   //编辑时不选中单元格
   public boolean shouldSelectCell(EventObject e) {
      // Clicking a button edits without changing the table selection.
      return false;
   }

   //返回编辑的内容, 直接返回编辑器组件
   public final Component getTableCellEditorComponent(JTable table,
         Object value, boolean isSelected, int row, int column) {
      // The same button objects serve every row, so the action command is the only thing that
      // tells a listener which row was clicked.
      setRowNumberToEditorButtons(row);
      JTableCellRender cellRender = (JTableCellRender) table.getCellRenderer(
            row, column);
      // hasFocus is passed as false, so the editor takes the renderer's unfocused color.
      Color color = cellRender.getColorState(table, cellRender
            .getUneditableColorMode(), value, isSelected, false, row, column);
      editorComponent.setBackground(color);
      prepareForEditing();
      return editorComponent;
   }

   private void prepareForEditing() {
      for (int i = 0; i < editorButtonList.size(); i++) {
         AbstractButton button = editorButtonList.get(i);
         if (button instanceof SBTButton) {
            SBTButton sbtButton = (SBTButton) button;
            sbtButton.prepareForEditing();
         }
      }
   }

   private void makeActionEditor(ActionCellRender render) {
      ArrayList<AbstractButton> btnList = getEditorButtonList(render);
      editorComponent = ActionCellRender.createButtonPanel(btnList);
   }

   private ArrayList<AbstractButton> getEditorButtonList(ActionCellRender render) {
      // Built once; later calls return the same list and ignore the render passed in.
      if (this.editorButtonList == null) {
         this.editorButtonList = new ArrayList<AbstractButton>();
         ArrayList<AbstractButton> renderButtonList = render
               .getRenderButtonList();
         for (int i = 0; i < renderButtonList.size(); i++) {
            AbstractButton renderButton = renderButtonList.get(i);
            this.editorButtonList.add(clone(renderButton));
         }
         this.editorButtonList.trimToSize();
      }
      return editorButtonList;
   }

   //只用于文字和图标这两种按钮的clone
   private AbstractButton clone(AbstractButton sourceButton) {
      try {
         // The button's class needs an accessible no-argument constructor; any failure lands in
         // the catch below, which passes it to GF.logMesg and returns null.
         AbstractButton rtn = (AbstractButton) sourceButton.getClass()
               .newInstance();
         Icon sourceIcon = sourceButton.getIcon();
         if (sourceIcon != null) {
            rtn.setIcon(sourceIcon);
         } else {
            rtn.setText(sourceButton.getText());
         }
         // rtn has the source's own class, so the source is an SBTButton too and the cast below
         // holds.
         if (rtn instanceof SBTButton) {
            SBTButton sbtSourceButton = (SBTButton) sourceButton;
            boolean isTableCellEditor = sbtSourceButton.isTableCellEditor();
            ((SBTButton) rtn).setTableCellEditor(isTableCellEditor);
            Object action_and_tablename = sbtSourceButton
                  .getClientProperty("CELL_RENDER_OF_TABLE");
            rtn.putClientProperty("CELL_RENDER_OF_TABLE",
                  action_and_tablename);
         }
         // Only the first action listener is copied; a source with none throws here and its clone
         // becomes null.
         rtn.addActionListener(sourceButton.getActionListeners()[0]);
         String tip = sourceButton.getToolTipText();
         if (!GF.isBlank(tip)) {
            rtn.setToolTipText(tip);
         }
         // Each clone except ExpColButton gets a BasicButtonUI in place of its current UI.
         if (!(rtn instanceof ExpColButton)) {
            rtn.setUI(new BasicButtonUI());
         }
         return rtn;
      } catch (Exception e) {
         GF.logMesg(e);
         return null;
      }
   }

   private void setRowNumberToEditorButtons(int rowNumber) {
      ArrayList<AbstractButton> btnList = this.editorButtonList;
      for (int i = 0; i < btnList.size(); i++) {
         AbstractButton button = btnList.get(i);
         button.setActionCommand(Integer.toString(rowNumber));
      }
   }

   private ArrayList<AbstractButton> editorButtonList = null;

   /**
    * Button cells have no batch update, so this does nothing.
    */
   protected void batchUpdate(int column) {
   }

   private class ActionEditorDelegate extends DefaultCellEditor.EditorDelegate {
      private static final long serialVersionUID = 20070401L;

      /**
       * Drag events do not select the cell; any other event does. The editor's own
       * shouldSelectCell returns false without asking this delegate.
       */
      public boolean shouldSelectCell(java.util.EventObject anEvent) {
         if (anEvent instanceof MouseEvent) {
            MouseEvent e = (MouseEvent) anEvent;
            return e.getID() != MouseEvent.MOUSE_DRAGGED;
         }
         return true;
      }
   }

   private static final long serialVersionUID = 20071212L;
}

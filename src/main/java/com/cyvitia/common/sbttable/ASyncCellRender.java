/*
 * Table cell renderer for values loaded asynchronously: each render checks the value's status,
 * registers the table as a listener or queues the row for reading, then draws the value and its
 * background through ASyncLabel, passing this renderer itself. The table must be a JTableObject.
 * Tip texts and colors are held per renderer, with a shared default for the disconnect tip.
 */
package com.cyvitia.common.sbttable;

import com.pack.utils.scheduler.AsyncInterface;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.ASyncDisplayInterface;
import com.cyvitia.common.component.ASyncLabel;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JTable;

public class ASyncCellRender extends JTableCellRender implements
      ASyncDisplayInterface {

   private static final long serialVersionUID = 20070306L;

   public ASyncCellRender(int type) {
      super(type);
   }

   @Override
   protected void setRenderComponentProperty(JComponent rtn_, JTable table,
         Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      super.setRenderComponentProperty(rtn_, table, value, isSelected, hasFocus,
            row, column);
      JTableObject jto = (JTableObject) table;
      // ColortableData is unwrapped so its inner value goes through the async checks.
      if (value instanceof ColortableData) {
         value = ((ColortableData) value).getValue();
      }
      if (value instanceof AsyncInterface) {
         AsyncInterface aValue = (AsyncInterface) value;
         AsyncInterface.AsynStatus asynStatus = aValue.getAsynStatus();
         if (asynStatus.equals(AsyncInterface.AsynStatus.BEING_PROCESSED)) {
            aValue.addSyncListener(jto);
         } else if (asynStatus.equals(AsyncInterface.AsynStatus.OLD)) {
            boolean isTableScrolling_ = jto.isScrolling();
            if (!isTableScrolling_ || shouldReadWhenScrolling()) {
               jto.addPendingUpdateCell(aValue, row);
               aValue.addSyncListener(jto);
            }
         } else if (asynStatus
               .equals(AsyncInterface.AsynStatus.FINISHED_PROCESSED)) {
            aValue.rmSyncListener(jto);
         }
         setValue(aValue);
      }
      // Recomputed after setValue, so resetDisplay above still used the previous render's color;
      // the fresh color reaches rtn_ through the call below.
      inactiveColor = getColorState(table, getUneditableColorMode(), value,
            isSelected, hasFocus, row, column);
      // Selected cells keep their selection background; a null value is passed on as a null
      // AsyncInterface.
      if (!isSelected && (value instanceof AsyncInterface || value == null)) {
         ASyncLabel.resetBackground((AsyncInterface) value, rtn_, inactiveColor);
      }
   }

   /**
    * Subclasses return true to queue stale values even while the table scrolls.
    */
   protected boolean shouldReadWhenScrolling() {
      return false;
   }

   public void setValue(AsyncInterface value_) {
      this.resetDisplay(value_);
   }

   private String out_of_sync_warning_mesg = "";
   private String normal_mesg = "";
   private Color inactiveColor = GF.UI.COLOR_TABLE_LIGHTRED;
   private static String disconnect_mesg_global = "网络连接中断";
   /**
    * While null, getDisconnectTip falls back to the shared default.
    */
   private String disconnect_mesg = null;

   public void setOutOfSyncTip(String warning_) {
      this.out_of_sync_warning_mesg = warning_;
   }

   public void setNormalTip(String tip_) {
      this.normal_mesg = tip_;
   }

   public String getOutOfSyncTip() {
      return out_of_sync_warning_mesg;
   }

   public String getNormalTip() {
      return normal_mesg;
   }

   public Color getActiveColor() {
      return ACTIVE_COLOR;
   }

   public Color getInActiveColor() {
      return inactiveColor;
   }

   public Color getDisconnectColor() {
      return DISCONNECT_COLOR;
   }

   public String getDisconnectTip() {
      if (disconnect_mesg == null) {
         return disconnect_mesg_global;
      }
      return disconnect_mesg;
   }

   public void setDisconnectTip(String warning_) {
      this.disconnect_mesg = warning_;
   }

   public void resetDisplay(AsyncInterface value) {
      ASyncLabel.resetValue(value, this);
      ASyncLabel.resetBackground(value, this, inactiveColor);
   }

}

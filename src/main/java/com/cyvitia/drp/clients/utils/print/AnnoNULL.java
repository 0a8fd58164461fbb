/*
 * Placeholder field with an empty name whose getValue returns an empty string for any order, while
 * toString gives 空格 as its label.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;

/**
 * 空打印域，直接用于占位
 *
 *
 */
public class AnnoNULL extends AnnoField {
      public AnnoNULL() {
            super("");
      }

      @Override
      protected Object getValue(OrderBean theOrder_) {
            return "";
      }

      @Override
      public String toString() {
            return "空格";
      }
}

/*
 * A named column of report values, read one row at a time.
 */
package com.cyvitia.common.report;

public interface Field {
   public String getName();
   public String getValue(int row);
}

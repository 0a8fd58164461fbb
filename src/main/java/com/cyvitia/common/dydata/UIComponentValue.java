/*
 * Common contract for UI values that can be cloned and tested for blankness.
 */
package com.cyvitia.common.dydata;

public interface UIComponentValue  extends Clonable {
     boolean isValueBlank();
}

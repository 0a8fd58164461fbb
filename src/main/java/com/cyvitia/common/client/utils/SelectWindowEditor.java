/*
 * Contract for an editor that exposes a value, current and previous selected key strings, and
 * cancellation.
 */
package com.cyvitia.common.client.utils;

public interface SelectWindowEditor {
	public Object getValue();
	public String getSelectedKeyValues();
	public String getOldSelectedKeyValues() ;
	public void setOldSelectedKeyValues(String oldSelectedKeyValues);
	public void cancel() ;
	public void setSelectedKeyValues(String selectedKeyValues);
}

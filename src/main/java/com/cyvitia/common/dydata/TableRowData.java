/*
 * Contract for a row object backed by a row data vector. It exposes, replaces and compares that
 * vector, reaches the cache by key, tracks file-save and expansion state, and reports corruption
 * and sync error messages.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.transport.TableRowDataColumnIdentifier;

import java.io.Serializable;

public interface TableRowData extends Clonable
{
	void updateRowInfo();
	SBTVector<Serializable> getRowDataVector();
	boolean isRowDataVectorEqualTo(SBTVector<Serializable> rowDataVector);
	void setRowDataVector(SBTVector<Serializable> rowDataVector);
	Key getKey();
	TableRowData findObject(Key key);
	boolean isObjInCacheByKey(Key key);
	void setChangedSinceLastSaveToFile(boolean changedSinceLastSaveToFile);
	void removeFromCache();
	void deleteFileCache();
	TableRowDataColumnIdentifier getTableRowDataColumnIdentifier();
	boolean isRowExpanded();
	boolean isCorrupted();
	String getSyncErrorMessage();
	void setRowExpanded(boolean b);
}

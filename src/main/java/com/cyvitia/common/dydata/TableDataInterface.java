/*
 * Contract for a table holder: read and replace its row vector, track a large-data flag, and save
 * to file.
 */
package com.cyvitia.common.dydata;

public interface TableDataInterface extends FileWritingInterface
{
	public TableDataVector<?> getDataVector(); 
	public void setDataVector(TableDataVector<?> dataVector_);
	public void setDataLarge(boolean isDataLarge);
	public boolean isDataLarge();
	public boolean saveToFile(boolean forceSave);
}

/*
 * Contract for DyData types that track unsaved changes: a dirty flag that callers read and set,
 * plus whether writing may happen at once.
 */
package com.cyvitia.common.dydata;

/**
 *	Interface用于支持目前DyData类型的实现，表示可以写入文件
 */
public interface FileWritingInterface {

	/** 表现出该DyData类数据是否可以直接写入文件，一些数据由于自举无法写入文件
	 */
	public abstract boolean writeToFileImmediately();
	
	public boolean getChangedSinceLastSaveToFile();

	public void setChangedSinceLastSaveToFile(boolean changedSinceLastSaveToFile_);

}

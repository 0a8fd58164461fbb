/*
 * Describes one pending cache-file write: the target file name, the object to serialize and
 * whether to compress it; the file name is also its key and text form.
 */
package com.pack.utils.cache;

import com.cyvitia.common.transport.ObjectWithKey;

public class FileWritingProperty implements ObjectWithKey {
	public final String filename;
	public Object objectToCache;
	public boolean toCompress;
	public int writingRequestCount;
	public long firstRequestedTime;

	public FileWritingProperty(String file_name_) {
		filename = file_name_;
	}

	@Override
	public String getKeyStringValue() {
		return filename;
	}

	@Override
	public String toString() {
		return filename;
	}


}

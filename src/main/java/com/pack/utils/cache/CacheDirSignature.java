package com.pack.utils.cache;

import com.cyvitia.common.transport.CSF;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The signature file of a cache folder: the client version that made the
 * cache, the tenant it belongs to and the time (server milliseconds) it was
 * last synchronized with the server; 0 means never.
 */
public class CacheDirSignature implements Serializable {

	/**
	 * A fixed id keeps existing signature files readable. Changing it makes every old file fail to
	 * read, and readFromFolder then returns null.
	 */
	private static final long serialVersionUID = 20100214L;

	public static final String SIGNATURE_FILE_NAME = ".signature";

	/**
	 * Caches made by a client older than this major.minor version are not
	 * compatible.
	 */
	public static int compatableVersionMajor = 0;
	/**
	 * With the defaults 0.0, every parseable version with a non-negative major is compatible.
	 */
	public static int compatableVersionMinor = 0;

	/**
	 * Not written to the file. readFromFolder sets it from the folder it read.
	 */
	private transient File folder;

	private String version;
	/**
	 * MIN_VALUE means no tenant has been set yet.
	 */
	private int tenant_id = Integer.MIN_VALUE;
	private long last_sync_time = 0;

	public CacheDirSignature(File folder_) {
		this.folder = folder_;
		// This may still be null here. saveToFile fills it in when the signature is saved.
		this.version = CacheFolder.CURRENT_SIGNATURE_VERSION;
	}

	/**
	 * Reads the signature of the folder, or returns null if it has none or it
	 * cannot be read.
	 */
	public static CacheDirSignature readFromFolder(File folder_) {
		File f_ = new File(folder_, SIGNATURE_FILE_NAME);
		if (!f_.exists()) {
			return null;
		}
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(new FileInputStream(f_));
			CacheDirSignature rtn = (CacheDirSignature) ois.readObject();
			// Restores the transient folder. Without it saveToFile would return false.
			rtn.folder = folder_;
			return rtn;
		} catch (Exception e) {
			CSF.logWarning("缓存签名文件读取出错,文件名=" + f_.getPath());
			return null;
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (Exception e2) {
				}
			}
		}
	}

	public synchronized boolean saveToFile() {
		if (folder == null) {
			return false;
		}
		if (version == null) {
			version = CacheFolder.CURRENT_SIGNATURE_VERSION;
		}
		// The result of mkdirs is not checked. A folder that cannot be made shows up as an
		// exception on open, and false is returned.
		if (!folder.exists()) {
			folder.mkdirs();
		}
		ObjectOutputStream oos = null;
		try {
			// Overwrites any existing signature file.
			oos = new ObjectOutputStream(new FileOutputStream(new File(folder, SIGNATURE_FILE_NAME)));
			oos.writeObject(this);
			return true;
		} catch (Exception e) {
			CSF.logMesg(e);
			return false;
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (Exception e2) {
				}
			}
		}
	}

	/**
	 * True when the version that made the cache is at least
	 * compatableVersionMajor.compatableVersionMinor. A signature without a
	 * readable version is not compatible.
	 */
	public boolean isCompatable() {
		int[] v_ = parseVersion(version);
		if (v_ == null) {
			return false;
		}
		// The major number decides unless it is equal. With a minimum of 2.5, 3.0 and 2.5 pass and
		// 2.4 fails.
		if (v_[0] != compatableVersionMajor) {
			return v_[0] > compatableVersionMajor;
		}
		return v_[1] >= compatableVersionMinor;
	}

	private static int[] parseVersion(String version_) {
		if (version_ == null) {
			return null;
		}
		String s_ = version_.trim();
		// Text after the first space is dropped and only the first two numbers count. "3.2.7 beta"
		// gives [3, 2], while "3" gives null.
		int space_ = s_.indexOf(' ');
		if (space_ > 0) {
			s_ = s_.substring(0, space_);
		}
		String[] parts_ = s_.split("\\.");
		if (parts_.length < 2) {
			return null;
		}
		try {
			return new int[] { Integer.parseInt(parts_[0]), Integer.parseInt(parts_[1]) };
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public int getTenant_id() {
		return tenant_id;
	}

	public void setTenant_id(int tenant_id) {
		this.tenant_id = tenant_id;
	}

	public long getLast_sync_time() {
		return last_sync_time;
	}

	public void setLast_sync_time(long last_sync_time) {
		this.last_sync_time = last_sync_time;
	}
}

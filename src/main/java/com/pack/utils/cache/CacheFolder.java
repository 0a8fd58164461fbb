package com.pack.utils.cache;

import java.io.File;

/**
 * A cache folder with its signature (CacheDirSignature). A folder is new
 * until it has been synchronized with the server once.
 */
public class CacheFolder extends File {

	private static final long serialVersionUID = 20100214L;

	/**
	 * The client version written into new signatures.
	 */
	public static String CURRENT_SIGNATURE_VERSION = null;

	/**
	 * Not serialized with the File. It is loaded from the signature file on first use.
	 */
	private transient CacheDirSignature signature;

	public CacheFolder(String pathname) {
		super(pathname);
	}

	/**
	 * The root cache folder of the current tenant and application.
	 */
	public static CacheFolder getRootCacheFolder() {
		return FilePersistCache.getTenantAppRootCacheFolder();
	}

	/**
	 * The signature of the folder; a folder without one gets a new signature,
	 * which is saved at once.
	 */
	public synchronized CacheDirSignature getSignature() {
		if (signature == null) {
			signature = CacheDirSignature.readFromFolder(this);
			if (signature == null) {
				signature = new CacheDirSignature(this);
				// A failed save is ignored. The in-memory signature is still used.
				signature.saveToFile();
			}
		}
		return signature;
	}

	/**
	 * True until the folder has been synchronized with the server.
	 */
	public boolean isNew() {
		// A sync time of 0 or less means the folder was never synchronized.
		return getSignature().getLast_sync_time() <= 0;
	}

	/**
	 * A folder without a signature holds nothing to be incompatible with.
	 */
	public synchronized boolean isCompatable() {
		// Checks the file without creating one, since getSignature would write a new
		// current-version signature and the folder would then always pass.
		if (signature == null && CacheDirSignature.readFromFolder(this) == null) {
			return true;
		}
		return getSignature().isCompatable();
	}

	public synchronized void updateFolderSignature(Long sync_time) {
		CacheDirSignature s_ = getSignature();
		// A null time marks the folder as new again.
		s_.setLast_sync_time(sync_time == null ? 0 : sync_time.longValue());
		s_.saveToFile();
	}

	public synchronized void setTenant_id(int tenant_id) {
		CacheDirSignature s_ = getSignature();
		// Writes the file only when the tenant actually changes.
		if (s_.getTenant_id() != tenant_id) {
			s_.setTenant_id(tenant_id);
			s_.saveToFile();
		}
	}

	/**
	 * Empties the folder: the cached files are dropped (all of them when
	 * deleteAll is set) and the folder starts again as new.
	 */
	public void purgeCache(boolean deleteAll) {
		// The root folder is purged through FilePersistCache as a whole. Any other folder first
		// gets a fresh signature, then its files are deleted.
		if (this.equals(getRootCacheFolder())) {
			FilePersistCache.purgeAll(deleteAll, false);
		} else {
			resetCacheFolder();
			FilePersistCache.recursiveDelete(this, deleteAll);
		}
	}

	/**
	 * Gives the folder a new signature (current version, never synchronized)
	 * and returns the folder whose files are to be deleted.
	 */
	public synchronized File resetCacheFolder() {
		if (!exists()) {
			mkdirs();
		}
		// The tenant is kept only if the signature was already loaded in memory. A signature only
		// on disk is replaced with MIN_VALUE.
		int tenant_id_ = signature == null ? Integer.MIN_VALUE : signature.getTenant_id();
		signature = new CacheDirSignature(this);
		signature.setTenant_id(tenant_id_);
		signature.saveToFile();
		return this;
	}
}

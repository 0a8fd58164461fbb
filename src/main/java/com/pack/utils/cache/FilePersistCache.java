package com.pack.utils.cache;

import com.cyvitia.common.client.utils.ClientContextWrapper;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTSwingWorker;
import com.cyvitia.common.dydata.CacheableData;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.transport.CSF;

import java.io.File;
import java.io.FileInputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.net.URLEncoder;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import sun.misc.Lock;

/**
 * An old style File persisting cache class
 */

public class FilePersistCache implements Cache {
	/**
	 * Set to true once the root cache folder has been reset by purgeAll.
	 */

	public transient static boolean isRootCacheNew = false;

	/**
	 * This flag is set to true if system is shutting down. It will prevent
	 * writing file into the pendingpool but direcly write the cache file.
	 */
	public static boolean IS_SHUTING_DOWN = false;
	public static final String DEFAULT_ROOT_DIR = "c:\\temp\\";

	public static final String DEFAULT_FILE_CACHE_FOLDER = "c:\\temp\\SBT_\\";

	private CacheFolder myCacheFolder = null;
	private static CacheFolder TenantAppRootCacheFolder = null;

	/**
	 * CacheName
	 */
	private final String cacheName;

	private static String FILE_CACHE_FOLDER;
	private static final String zipFileSufix = ".zip";
	private static final FileCacheWritingManager fileCacheWritingMng = FileCacheWritingManager.Instance;

	public static final String BATCH_SAVE_MODE_HANDLER = "BATCH_SAVE_MODE_HANDLER";

	public FilePersistCache(String cacheName_) {
		cacheName = cacheName_;
	}

	public static String getCacheRootFolderPath() {
		return FILE_CACHE_FOLDER;
	}

	public static void setCacheRootFolderPath(String rootFolderPath) {
		FILE_CACHE_FOLDER = rootFolderPath;
		getTenantAppRootCacheFolder();
	}

	/**
	 * Double-checked creation under a per-class lock shared with every other caller of this
	 * category. The folder is built from FILE_CACHE_FOLDER only the first time, so a later
	 * setCacheRootFolderPath does not rebuild it.
	 */
	public static CacheFolder getTenantAppRootCacheFolder() {
		if (TenantAppRootCacheFolder == null) {

			Lock lock_ = LockManager.getLockPerClassAndCategory(
					FilePersistCache.class, "getTenantAppRootCacheFolder");

			synchronized (lock_) {
				if (TenantAppRootCacheFolder == null) {
					TenantAppRootCacheFolder = new CacheFolder(
							FILE_CACHE_FOLDER);
				}
			}
		}
		return TenantAppRootCacheFolder;
	}

	public Object get(Object key) {
		if (key == null) {
			return null;
		}

		if (cacheName == null) {
			return null;
		}

		// default it is not compressed
		String iden_ = this.getFileIdenfierByKey(key);

		String filename_without_zipextention = this.getFileName(iden_, false);

		// get it from pending writing memory cache
		FileWritingProperty pendingSavedObject = getObjectFromPendingWritingPool(filename_without_zipextention);

		// The pending pool is checked before disk because a queued write is newer than the file. A
		// pooled object is returned without the key restoration or actionOnRestoredFromFile
		// applied below.
		if (pendingSavedObject != null) {
			return pendingSavedObject.objectToCache;
		}

		// get it from file
		Object rtn_ = getObjectFromFile(filename_without_zipextention, key);

		// setKey runs with isKeyRestored cleared and sets it only on success. A key that is not a
		// Key fails the cast, which is logged, and the value is still returned.
		if (rtn_ != null && rtn_ instanceof CacheableData) {
			CacheableData theValue_ = (CacheableData) rtn_;
			try {
				theValue_.isKeyRestored = false;
				theValue_.setKey((Key) key);
				theValue_.isKeyRestored = true;
			} catch (Exception e_) {
				GF.logMesg(e_);
			}

		}

		return rtn_;

	}

	private static FileWritingProperty getObjectFromPendingWritingPool(
			String filename_without_zipextention) {
		FileWritingProperty rtn = null;

		// Both names are tried because the same entry may be queued with or without ".zip", e.g.
		// "F1.zip" looks up "F1" and then "F1.zip".
		if (filename_without_zipextention.endsWith(zipFileSufix)) {
			filename_without_zipextention = filename_without_zipextention
					.substring(
							0,
							filename_without_zipextention.length()
									- zipFileSufix.length());
		}
		rtn = fileCacheWritingMng.getFileWritingProperty(filename_without_zipextention);

		if (rtn == null) {
			String filename_with_zipextention = filename_without_zipextention
					+ zipFileSufix;
			rtn = fileCacheWritingMng.getFileWritingProperty(filename_with_zipextention);
		}
		return rtn;

	}

	/**
	 * Clear the filecache for app itself This method only resets the
	 * rootCacheFolder
	 */

	public static void purgeAll() {
		purgeAll(false, false);
	}

	/**
	 * The folder is reset on every call, but the map cleanup and deletion run only once, since
	 * nothing here sets isRootCacheNew back to false.
	 */
	public static void purgeAll(boolean deleteAll, boolean toRunInBackground) {
		final File backup_dir_path = getTenantAppRootCacheFolder()
				.resetCacheFolder();
		if (isRootCacheNew) {
			return;
		}
		isRootCacheNew = true;
		// Clean up the hashtable of only memory cache map also
		CacheManager.TheInstance.cleanMaps();
		if (deleteAll) {
			if (toRunInBackground) {

				SBTSwingWorker sw = new SBTSwingWorker(
						"FilePersistCache.purgeAll") {
					@Override
					protected void doActionInBackground() {
						try {
							recursiveDelete(backup_dir_path, true);
						} catch (Exception e_) {
							CSF.logMesg(e_);
						}
					}

					@Override
					protected void doneBackgroundJob() {

					}
				};
				sw.start();
			} else {
				recursiveDelete(backup_dir_path, true);
			}
		}

	}

	/**
	 * Clear the filecache for a class and appids Get the cacheFolder If not
	 * created, create first.
	 */
	public void purge() {

		try {

			File mCacheFolder_ = this.getCacheFolder();
			recursiveDelete(mCacheFolder_);
			// Only files go, so the folder tree stays. Clearing the field makes the next
			// getCacheFolder recreate the folder if it is missing.
			myCacheFolder = null;
		} catch (Exception e_) {
			GF.logMesg(e_);
		}
	}

	/**
	 * @param filename
	 *            The file name without the zip extension
	 * @param key_
	 *            The key object the file was derived from
	 */
	private Object getObjectFromFile(String filename, Object key_) {

		File theFileStream_ = new File(filename);

		Object rtn;

		if (theFileStream_.exists()) {// normal file

			rtn = this.readObjectFromFile(key_, theFileStream_, false);
		} else {// zip file
			theFileStream_ = new File(filename + zipFileSufix);
			if (theFileStream_.exists()) {// zip file
				rtn = this.readObjectFromFile(key_, theFileStream_, true);
			} else {
				rtn = null;
			}

		}

		// This runs only for objects read from disk, never for pool hits.
		if (rtn instanceof CacheDataManagement && key_ instanceof Key) {
			/*
			 * This is the place that the file is restored first time and Key
			 * Should be restored here
			 */
			((CacheDataManagement) rtn).actionOnRestoredFromFile((Key) key_);
		}

		return rtn;

	}

	private Object readObjectFromFile(Object key_, File theFileStream_,
			boolean hasCompressed) {

		ObjectInputStream ois = null;

		try {

			FileInputStream theFileinputStream = new FileInputStream(
					theFileStream_);

			if (hasCompressed) {
				ois = new ObjectInputStream(new GZIPInputStream(theFileinputStream));
			} else {
				ois = new ObjectInputStream(theFileinputStream);

			}
			Object o = ois.readObject();

			ois.close();
			return o;

		} catch (InvalidClassException e) {
			try {
				if (ois != null) {
					ois.close();
				}
			} catch (Exception e2_) {
				CSF.logMesg(e2_);
			}
			CSF.logMesg(e);
		} catch (Exception e) {
			try {

				if (ois != null) {
					ois.close();
				}
			} catch (Exception e2_) {
				CSF.logMesg(e2_);
			}

			if (theFileStream_ != null) {
				theFileStream_.delete();
			}

			if (theFileStream_ != null) {
				CSF.logWarning("反序列号出错,文件名="
						+ theFileStream_.getName());
			} else {
				CSF.logWarning("反序列号出错,文件名="
						+ String.valueOf(key_));

			}

			CSF.logMesg(e);

		}

		return null;

	}

	/**
	 * The file in the other format is removed first because getObjectFromFile prefers the plain
	 * file. A stale plain file would otherwise hide a newly written zip.
	 */
	private String prepareWriting(String key_, Boolean toCompress) {

		String rtn = this.getFileName(key_, toCompress);

		if (toCompress != null && toCompress) {
			deleteUnCompressFile(rtn);

		} else {
			deleteCompressFile(rtn);

		}
		return rtn;

	}

	public String getFileName(String key_, Boolean toCompress) {

		CacheFolder cacheFolder_ = getCacheFolder();
		if (cacheFolder_ == null) {
			return null;
		}

		// At most one leading marker pair or one marker character is stripped. For example ">*ab"
		// and ">ab" both become "ab", while "**ab" becomes "*ab".
		if (key_ != null && (key_.startsWith(">*") || key_.startsWith("*>"))) {
			key_ = key_.substring(2);
		} else if (key_ != null
				&& (key_.startsWith(">") || key_.startsWith("*"))) {
			key_ = key_.substring(1);
		}

		// Every cache file name starts with "F", which is why the pattern lookups drop the first
		// character to recover the identifier.
		StringBuilder rtn = new StringBuilder(cacheFolder_.getPath())
				.append(File.separator).append("F").append(key_);
		// A null toCompress returns the name with any ".zip" ending left exactly as given.
		if (toCompress == null) {
			return rtn.toString();
		}

		int lastIndexOfZipFileSufix = rtn.lastIndexOf(zipFileSufix);

		boolean endsWithZipFileSufix;

		// The index check also rejects names shorter than ".zip", where lastIndexOf returns -1.
		if (lastIndexOfZipFileSufix == rtn.length() - zipFileSufix.length()
				&& lastIndexOfZipFileSufix >= 0) {
			endsWithZipFileSufix = true;
		} else {
			endsWithZipFileSufix = false;
		}

		if (toCompress) {
			if (!endsWithZipFileSufix) {
				rtn.append(zipFileSufix);
			}
		} else {
			if (endsWithZipFileSufix) {

				int deleteStartIndex = rtn.length() - zipFileSufix.length();
				int deleteEndIndex = rtn.length();
				rtn.delete(deleteStartIndex, deleteEndIndex);

			}
		}

		return rtn.toString();
	}

	/**
	 * This deletes the compressed file when trying to write unzipped file.
	 */
	private void deleteCompressFile(String filename) {
		if (cacheName == null) {
			return;
		}

		String compressedFileName;
		if (!filename.endsWith(zipFileSufix)) {
			compressedFileName = filename + zipFileSufix;
		} else {
			compressedFileName = filename;
		}
		deleteFile(new File(compressedFileName));

	}

	/**
	 * This deletes the uncompressed file when trying to write zipped file.
	 * */
	private void deleteUnCompressFile(String filename) {
		String normaleFileName;
		if (!filename.endsWith(zipFileSufix)) {
			normaleFileName = filename;
		} else {
			normaleFileName = filename.substring(0, filename.length()
					- zipFileSufix.length());
		}

		deleteFile(new File(normaleFileName));

	}

	/**
	 * First time to put it, or explicit some update
	 */
	public void update(Object key, Object o) {

		this.saveToFile(key, o);

	}

	/**
	 * This is a delayed saving object replacing the saveToFile method.
	 * 
	 * @param key
	 * @param o
	 * */
	public boolean saveToFile(Object key, Object o) {

		return saveToFile(key, o, false);

	}

	/**
	 * This is a delayed saving object replacing the saveToFile method.
	 * 
	 * @param key
	 * @param o
	 * @param toCompress
	 * @param toWriteToFileImmediately
	 *            : if running under batch mode, it is saved to file
	 *            Immediately.
	 * */
	public boolean saveToFile(Object key, Object o, boolean toCompress,
			boolean toWriteToFileImmediately) {

		if (cacheName == null) {
			return false;
		}

		boolean isCacheableData;

		if (o instanceof CacheableData) {
			isCacheableData = true;
		} else {
			isCacheableData = false;

		}

		// remove object that doesnt need to be saved.
		if (o == null || (isCacheableData && !(((CacheableData) o).isSavableToFile()))) {
			// got to discard the not savable items
			return false;
		}

		if (FILE_CACHE_FOLDER != null) {
			String fileIdentifier_ = getFileIdenfierByKey(key);

			// The "-" check is made on the URL-encoded identifier; encoding leaves "-" unchanged.
			if (fileIdentifier_ != null && fileIdentifier_.endsWith("-")) {
				// invalid cache data
				return false;
			}

			String filename = prepareWriting(fileIdentifier_,
					new Boolean(toCompress));

			// Shutdown or a thread-local batch flag forces a direct write instead of queueing.
			if (IS_SHUTING_DOWN) {
				// it is shuting down the system
				toWriteToFileImmediately = true;
			} else {
				// judge if it is in Batch mode. If yes, set writeToFileImmediately
				// to true.
				Boolean batchSaveMode = (Boolean) ClientContextWrapper
						.getThreadLocalProperty(BATCH_SAVE_MODE_HANDLER);
				if (batchSaveMode != null && batchSaveMode) {
					toWriteToFileImmediately = true;
				}

			}

			fileCacheWritingMng.addFile(filename, o, toCompress,
					toWriteToFileImmediately);

			// reset dirty flag here.
			if (isCacheableData) {
				((CacheableData) o).setChangedSinceLastSaveToFile(false);
			}
			return true;
		} else {
			return false;
		}

	}

	public boolean saveToFile(Object key, Object o, boolean toCompress) {
		return this.saveToFile(key, o, toCompress, false);

	}

	/**
	 * This is a immediate saving replacing the old saveToFile method.
	 * 
	 * @param key
	 * @param o
	 * @param toCompress
	 * */
	public boolean saveToFileImmediately(Object key, Object o,
			boolean toCompress) {

		boolean isCacheableData;

		if (o instanceof CacheableData) {
			isCacheableData = true;
		} else {
			isCacheableData = false;

		}

		// remove object that doesnt need to be saved.
		if (o == null || (isCacheableData && !(((CacheableData) o).isSavableToFile()))) {
			return false;
			// got to discard the not savable items
		}

		if (FILE_CACHE_FOLDER != null) {
			String filename = prepareWriting(this.getFileIdenfierByKey(key),
					toCompress);

			FileCacheWritingManager.Instance.addFile(filename, o, toCompress,
					true);// writeimmediately

			// The pool entry under this name is dropped after the immediate write, so get and
			// getByPattern read the file.
			fileCacheWritingMng.removeFile(filename);

			// reset dirty flag here.
			if (isCacheableData) {
				((CacheableData) o).setChangedSinceLastSaveToFile(false);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Invalidate is to remove the corresponding cache object from the caches.
	 */
	public void invalidate(Object key) {

		this.deleteFileCache(key);

	}

	public void deleteFileCache(Object key) {
		if (cacheName == null) {
			return;
		}

		// Both the plain and the zip file are removed, each together with its pool entry.
		String cacheFile = getFileName(this.getFileIdenfierByKey(key), false);

		File f = new File(cacheFile);

		deleteFile(f);
		fileCacheWritingMng.removeFile(cacheFile);

		cacheFile = getFileName(this.getFileIdenfierByKey(key), true);

		f = new File(cacheFile);

		deleteFile(f);
		fileCacheWritingMng.removeFile(cacheFile);
	}

	/**
	 * The identifier is URL-encoded so that path separators in a key stay inside one file name,
	 * e.g. "a b/c" becomes "a+b%2Fc". A null key throws here, which is why get returns early on
	 * null.
	 */
	public static String getFileIdenfierByKey(Object key) {
		/*
		 * if key_ is key, then the cache identifier of key should derives the
		 * unique identification
		 */
		String iden_;
		if (key instanceof Key) {
			iden_ = ((Key) key).getFileCahceIdentifier();
		} else {
			iden_ = key.toString();
		}

		iden_ = URLEncoder.encode(iden_);
		return iden_;

	}

	/**
	 * If deletion fails, the file is scheduled for deletion when the JVM exits.
	 */
	private void deleteFile(File f) {
		String filename = f.getPath();

		if (f.exists()) {
			boolean isDeleted = false;

			try {
				isDeleted = f.delete();
			} catch (Exception e) {
				isDeleted = false;
			}

			if (!isDeleted) {

				System.err.println(filename
						+ " unable to delete in FilePersist! Delete it on exit ");
				f.deleteOnExit();
			}

		}
	}

	/**
	 * Get the cacheFolder If not created, create it.
	 */
	public synchronized CacheFolder getCacheFolder() {
		if (cacheName == null) {
			return null;
		}

		if (myCacheFolder == null) {
			// The root folder is initialised first so that FILE_CACHE_FOLDER has been applied to
			// it.
			getTenantAppRootCacheFolder();
			myCacheFolder = new CacheFolder(FILE_CACHE_FOLDER + File.separator
					+ cacheName);

			boolean foldExist = myCacheFolder.exists();
			if (!foldExist) {
				myCacheFolder.mkdirs();
			}

		}

		return myCacheFolder;
	}

	/*
	 * Delete all contents from given folder
	 */
	public void destroy() {

		recursiveDelete(getCacheFolder(), true);

		fileCacheWritingMng.purgeFiles(cacheName);

	}

	/*
	 * Delete all contents of the folder
	 */
	public static void recursiveDelete(File folder_) {
		recursiveDelete(folder_, false);
	}

	/*
	 * Delete all contents of the folder except the order cache folders, which
	 * are renamed to _TEMP folders when deleteAll is set.
	 */
	public static void recursiveDelete(File folder_, boolean deleteAll) {
		// Plain files are deleted but directories are only emptied, never removed. Order folders
		// are left alone unless deleteAll is set. With deleteAll they are renamed with "_TEMP"
		// plus the current time and an empty folder is recreated at the old path. Folders already
		// holding "_TEMP" are skipped.
		if (folder_ == null) {
			return;
		}
		if (folder_.isDirectory()) {
			File[] flist = folder_.listFiles();
			for (int i = 0; i < flist.length; i++) {
				File f = flist[i];
				if (f.isDirectory()) {
					if (f.getName().indexOf("OrderListData") >= 0 || f.getName().indexOf("ORDER_CACHE_USRNO") >= 0
							|| f.getName().indexOf("ORDERBEAN") >= 0) {
						if (!deleteAll || f.getName().indexOf("_TEMP") >= 0) {
						} else {
							// rename to _TEMP***
							f.renameTo(new File(f.getAbsolutePath() + "_TEMP"
									+ GF.NOW.getTime()));
							f.mkdirs();
						}

					} else {
						recursiveDelete(f, deleteAll);
					}

				} else {
					f.delete();
				}
			}
		}
	}

	/**
	 * Delete the stored items whose file names match the pattern.
	 * 
	 * 
	 * @param Pattern
	 *            The state of file names. It uses SQL Pattern including %(any
	 *            long letters) or _(one letter)
	 */
	public synchronized void invalidateKeys(String Pattern) {
		this.invalidateKeys(Pattern, true);

	}

	public synchronized void invalidateKeys(String Pattern, boolean notifyCluster) {
		File matchedFiles_[];

		File theCacheFolder_ = this.getCacheFolder();
		if (theCacheFolder_ == null) {
			return;
		}
		FileCacheKeyFilter theKeyNameFilter_ = null;

		// "*" is passed to the filter as a null pattern rather than as text.
		if (Pattern.compareTo("*") == 0) {
			theKeyNameFilter_ = new FileCacheKeyFilter(null);
		} else {
			theKeyNameFilter_ = new FileCacheKeyFilter(Pattern);
		}

		// Pending entries are removed before the files so a queued write cannot recreate a deleted
		// file.
		for (FileWritingProperty pending_ : getPendingFiles(theCacheFolder_, theKeyNameFilter_)) {
			fileCacheWritingMng.removeFile(pending_.filename);
		}

		matchedFiles_ = theCacheFolder_.listFiles(theKeyNameFilter_);

		for (int i = 0; i < matchedFiles_.length; i++) {
			File file_ = matchedFiles_[i];
			this.deleteFile(file_);
		}

	}

	/**
	 * Retrieve all stored items that match the pattern.
	 * 
	 * @param keyPattern_
	 *            The state of file names. It uses SQL Pattern including %(any
	 *            long letters) or _(one letter) The first letter of the file
	 *            name denotes the identifier of the objects's class. And hence
	 *            the search can directly apply on the string.
	 * @return The array of the Objects stored.
	 */

	public Vector<Object> getByPattern(String keyPattern_) {

		File theCacheFolder_ = this.getCacheFolder();
		FileCacheKeyFilter theKeyNameFilter_ = new FileCacheKeyFilter(
				keyPattern_);
		File matchedFiles_[] = theCacheFolder_.listFiles(theKeyNameFilter_);

		Vector<Object> rtn_ = new Vector<Object>();
		// objects still in the pending writing pool are read from there, as get does
		for (FileWritingProperty pending_ : getPendingFiles(theCacheFolder_, theKeyNameFilter_)) {
			rtn_.add(pending_.objectToCache);
		}
		if (matchedFiles_ == null || matchedFiles_.length == 0) {
			return rtn_;
		}

		for (int i = 0; i < matchedFiles_.length; i++) {
			// A file whose name, with or without ".zip", is still pooled was already added from
			// the pool above.
			if (getObjectFromPendingWritingPool(matchedFiles_[i].getPath()) != null) {
				continue;
			}
			String theKey_ = matchedFiles_[i].getName().substring(1);
			Object o_ = this.readObjectFromFile(theKey_, matchedFiles_[i],
					matchedFiles_[i].getName().endsWith(zipFileSufix));
			if (o_ != null) {
				rtn_.add(o_);
			}

		}

		return rtn_;

	}

	@Override
	public Vector<String> getKeyStringByPattern(String keyPattern_) {
		File theCacheFolder_ = this.getCacheFolder();
		FileCacheKeyFilter theKeyNameFilter_ = new FileCacheKeyFilter(
				keyPattern_);
		File matchedFiles_[] = theCacheFolder_.listFiles(theKeyNameFilter_);

		Vector<String> rtn_ = new Vector<String>();
		if (matchedFiles_ == null || matchedFiles_.length == 0) {
			return rtn_;
		}

		// Keys come back still URL-encoded and keep any ".zip" ending. Entries that exist only in
		// the pool are not listed.
		for (int i = 0; i < matchedFiles_.length; i++) {
			String theKey_ = matchedFiles_[i].getName().substring(1);
			rtn_.add(theKey_);

		}

		return rtn_;
	}

	public void clean(int threshold) {

	}

	public void setPolicy(CachePolicy p) {

	}

	public void setOnline(boolean status) {

	}

	public int getCacheType() {
		return 1;
	}

	public void setDataFactory(CacheDataFactory factory) {

	}

	@Override
	public void setStorageSize(int storageSize) {

	}

	public int getNumItems() {
		return -1;
	}

	public void setStorageThreshold(int storageThreshold) {

	}

	public Object getWithFollowedUpdate(Object key) {
		return null;
	}

	public void clean() {

	}

	public static FileWritingProperty removeFromFileWritingPool(String filename) {

		FileWritingProperty rtn = fileCacheWritingMng.removeFile(filename);

		return rtn;
	}

	/** The files of this folder still waiting in the writing pool whose names the filter accepts. */
	private static Vector<FileWritingProperty> getPendingFiles(File theCacheFolder_, FileCacheKeyFilter theKeyNameFilter_) {
		Vector<FileWritingProperty> rtn_ = new Vector<FileWritingProperty>();
		Object[] pendingFiles_ = fileCacheWritingMng.getAllFileProperties();
		for (int i = 0; i < pendingFiles_.length; i++) {
			FileWritingProperty pending_ = (FileWritingProperty) pendingFiles_[i];
			File pendingFile_ = new File(pending_.filename);
			// Only direct children of this cache's folder count, so pooled files of other caches
			// are excluded.
			if (theCacheFolder_.equals(pendingFile_.getParentFile())
					&& theKeyNameFilter_.accept(theCacheFolder_, pendingFile_.getName())) {
				rtn_.add(pending_);
			}
		}
		return rtn_;
	}

	public static void printAllFileNamesInPendingPool() {

		Object[] allFileProperties_ = fileCacheWritingMng.getAllFileProperties();
		System.err
				.println("====================Files in objectBeingSaved= "
						+ allFileProperties_.length
						+ "=====================");
		for (int i = 0; i < allFileProperties_.length; i++) {
			FileWritingProperty fileWritingProperty = (FileWritingProperty) allFileProperties_[i];
			if (fileWritingProperty != null) {
				System.err.println("count :" + i + " filename="
						+ fileWritingProperty.filename + "|");
			}
		}
	}
}

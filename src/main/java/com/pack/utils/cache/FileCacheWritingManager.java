/*
 * Batches Java serialization of cached objects to disk through two queues owned by one shared
 * instance. A request for a filename first waits in the pending queue, which a scheduled task runs
 * every 299 seconds. An entry moves to the writing queue once it is flagged, has been requested
 * more than 15 times or is older than five minutes, and immediate requests skip the wait. The
 * writing queue writes each object, optionally gzipped, and sends progress events to registered
 * listeners. A first request time of Long.MAX_VALUE marks an entry already handed to the writing
 * queue.
 */
package com.pack.utils.cache;

import com.pack.utils.scheduler.SBTClientQueue;
import com.pack.utils.scheduler.SBTQueue;
import com.pack.utils.scheduler.Scheduler;
import com.cyvitia.common.client.utils.ClientContextWrapper;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.transport.CSF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import sun.misc.Lock;

public class FileCacheWritingManager {
	public static interface FileWritingListener {
		public void process(WritingFileEvent e);
	}

	public static final FileCacheWritingManager Instance = new FileCacheWritingManager();
	private final static int MAX_MOD_COUNT_BEFORE_SAVE = 15;
	private final static long MAX_DELAYED_TIME_BEFORE_SAVE = 5 * 60 * 1000;

	private FileCacheWritingManager() {

	}

	private void init() {
		// Starts with no delay, then repeats every 4 * 60 * 1000 + 59 * 1000 = 299,000 ms, one
		// second under the five-minute limit.
		Scheduler.STP_EXECUTOR_INSTANCE.scheduleAtFixedRate(pendingWritingFileQueue, 0, 4 * 60 * 1000 + 59 * 1000,
				TimeUnit.MILLISECONDS);
	}

	public void setWriteMode(boolean toWriteImmediately) {
		// The choice is kept as a thread-local property, so it applies only to the calling
		// thread's context.
		ClientContextWrapper.setThreadLocalProperty("BATCH_SAVE_MODE_HANDLER", new Boolean(toWriteImmediately));
		if (toWriteImmediately)
			pendingWritingFileQueue.start();
	}

	public void flush(FileWritingListener listener) {
		// Takes a snapshot of the pending entries before stopping that queue, so the loop below
		// hands each of them to the writing queue.
		Object[] pendingObjects_ = pendingWritingFileQueue.getQueuedObjects();
		pendingWritingFileQueue.stop();
		if (pendingObjects_ != null) {
			for (int i = 0; i < pendingObjects_.length; i++) {
				FileWritingProperty fp_ = (FileWritingProperty) pendingObjects_[i];
				fileWritingQueue.addUniq(fp_);
			}
		}
		fileWritingQueue.addListener(listener);

		try {
			fileWritingQueue.processQueue();
		} catch (Exception e) {
			CSF.logMesg(e);
		}
	}

	public void addFile(String filename, Object objectToWriteToFile, boolean toCompress, boolean toWriteImmediately) {
		// For an entry reused from either queue, only the request count changes; the object,
		// compression flag and first request time from the first call are kept.
		FileWritingProperty theFileWritingProperty = getFileWritingProperty(filename);
		if (theFileWritingProperty != null) {
			theFileWritingProperty.writingRequestCount++;
		} else {
			theFileWritingProperty = new FileWritingProperty(filename);
			theFileWritingProperty.objectToCache = objectToWriteToFile;
			theFileWritingProperty.toCompress = toCompress;
			theFileWritingProperty.writingRequestCount = 1;
			theFileWritingProperty.firstRequestedTime = System.currentTimeMillis();
		}
		// Long.MAX_VALUE marks a file that is already in the writing queue
		if (theFileWritingProperty.firstRequestedTime == Long.MAX_VALUE) {
			toWriteImmediately = true;
		}
		// An entry already marked Long.MAX_VALUE needs nothing more here, because it already sits
		// in the writing queue.
		if (toWriteImmediately) {
			if (theFileWritingProperty.firstRequestedTime != Long.MAX_VALUE) {
				// A pending entry is taken out of that queue and handed over by moveToWriteQueue,
				// which also marks it; otherwise it is marked and added here.
				FileWritingProperty removed_copy_ = this.pendingWritingFileQueue.remove(theFileWritingProperty);
				if (removed_copy_ != null) {
					pendingWritingFileQueue.moveToWriteQueue(theFileWritingProperty);
				} else {
					theFileWritingProperty.firstRequestedTime = Long.MAX_VALUE;
					fileWritingQueue.addUniq(theFileWritingProperty);
				}
			}
		} else {
			pendingWritingFileQueue.addUniq(theFileWritingProperty);
		}

	}

	/**
	 * Searches the writing queue first, each queue under its own monitor, and returns null when
	 * neither queue holds the filename.
	 */
	public FileWritingProperty getFileWritingProperty(String filename_) {
		FileWritingProperty rtn_;
		synchronized (fileWritingQueue) {
			rtn_ = fileWritingQueue.get(filename_);
			if (rtn_ != null) {
				return rtn_;
			}
		}
		synchronized (pendingWritingFileQueue) {
			rtn_ = pendingWritingFileQueue.get(filename_);
			return rtn_;
		}
	}

	public FileWritingProperty removeFile(String filename_) {
		FileWritingProperty rtn_;
		synchronized (fileWritingQueue) {
			rtn_ = fileWritingQueue.remove(filename_);
			if (rtn_ != null) {
				return rtn_;
			}
		}
		synchronized (pendingWritingFileQueue) {
			rtn_ = pendingWritingFileQueue.remove(filename_);
			return rtn_;
		}
	}

	/**
	 * Works on a snapshot, so removing entries does not disturb the loop; entries whose object is
	 * not DyData are kept.
	 */
	public void purgeFiles(String purge_cache_name_) {
		Object[] allFileProperties_ = getAllFileProperties();
		for (int i = 0; i < allFileProperties_.length; i++) {
			FileWritingProperty fp = (FileWritingProperty) allFileProperties_[i];
			Object data = fp.objectToCache;
			if (data instanceof DyData) {
				DyData dyData = (DyData) data;
				String cacheName_ = dyData.getCacheName();
				if (GF.isSameObject(purge_cache_name_, cacheName_)) {
					this.removeFile(fp.filename);
				}

			}
		}
	}

	/**
	 * Writing-queue entries come first; with 2 writing and 3 pending entries the array has length
	 * 5, and the writing entries sit at indexes 0 and 1.
	 */
	public Object[] getAllFileProperties() {
		Object[] writingQueueObjects_ = fileWritingQueue.getQueuedObjects();
		Object[] pendingWritingQueueObjects_ = pendingWritingFileQueue.getQueuedObjects();
		Object[] rtn_ = new Object[writingQueueObjects_.length + pendingWritingQueueObjects_.length];
		int index_ = 0;
		for (int i = 0; i < writingQueueObjects_.length; i++) {
			rtn_[index_++] = writingQueueObjects_[i];
		}
		for (int i = 0; i < pendingWritingQueueObjects_.length; i++) {
			rtn_[index_++] = pendingWritingQueueObjects_[i];
		}
		return rtn_;
	}

	/**
	 * Creates the file if needed and overwrites it. Failures are logged with the file name and the
	 * object's class and are not rethrown.
	 */
	private static void writeToFileNow(String filename, boolean toCompress, Object objectToBeWritten) {
		try {
			File f = new File(filename);
			if (f.exists() == false) {
				f.createNewFile();
			}

			ObjectOutputStream ois;
			if (toCompress) {
				GZIPOutputStream gos = new GZIPOutputStream(new FileOutputStream(f));
				ois = new ObjectOutputStream(gos);
			} else {
				ois = new ObjectOutputStream(new FileOutputStream(f));
			}

			// Holding the object's monitor keeps other code that synchronizes on it from changing
			// it during serialization; close also writes the GZIP trailer.
			synchronized (objectToBeWritten) {
				ois.writeObject(objectToBeWritten);
				ois.close();
			}
		} catch (Exception e) {
			CSF.logWarning("保存文件" + filename + "时出错。class of objectToBeWritten is "
					+ objectToBeWritten.getClass().getName());
			CSF.logMesg(e);
		}

	}

	public void waitWritingFinished() {
		try {
			fileWritingQueue.processQueue();
		} catch (Exception e) {
			CSF.logMesg(e);
		}
	}

	private final FileWritingQueue fileWritingQueue = new FileWritingQueue();
	private final FilePendingWritingQueue pendingWritingFileQueue = new FilePendingWritingQueue();

	static {
		// Runs after Instance is assigned, because static initializers run in textual order.
		Instance.init();
	}

	static public class WritingFileEvent {
		public String file_name;
		public int current_index;
		public int total_files;
	}

	class FilePendingWritingQueue extends SBTClientQueue<FileWritingProperty> {

		public FilePendingWritingQueue() {
			super("等待写文件队列");
			setExecutionMode(false);
		}

		@Override
		protected QUEUE_STEP_STATUS step(FileWritingProperty theFileProperty, int retry_count) throws Exception {
			// Every outcome returns SUCCESS, so retry_count plays no part; entries that are not
			// ready are recycled for a later run.
			if (toFlush || shouldSaveNow(theFileProperty)) {
				moveToWriteQueue(theFileProperty);
			} else {
				this.recycle(theFileProperty);
			}
			return QUEUE_STEP_STATUS.SUCCESS;
		}

		@Override
		protected void finishingBatch() {
			reset(false);
		}

		/**
		 * True for an entry marked Long.MAX_VALUE, for one requested more than 15 times, or for
		 * one first requested more than 300,000 ms ago. Example: an entry requested once, 299,000
		 * ms before a step, stays pending, because 299,000 is not above 300,000.
		 */
		private boolean shouldSaveNow(FileWritingProperty fp_) {
			boolean rtn = false;
			if (fp_.firstRequestedTime == Long.MAX_VALUE) {
				rtn = true;
			} else if (fp_.writingRequestCount > MAX_MOD_COUNT_BEFORE_SAVE) {
				rtn = true;
			} else {
				long diff_ = System.currentTimeMillis() - fp_.firstRequestedTime;
				if (diff_ > MAX_DELAYED_TIME_BEFORE_SAVE) {
					rtn = true;
				} else {
					rtn = false;
				}
			}
			return rtn;
		}

		/**
		 * The Long.MAX_VALUE mark tells addFile and shouldSaveNow that the entry has already been
		 * handed over.
		 */
		public void moveToWriteQueue(FileWritingProperty theFileProperty) {
			theFileProperty.firstRequestedTime = Long.MAX_VALUE;
			FileCacheWritingManager.this.fileWritingQueue.addUniq(theFileProperty);
		}

		public boolean isToFlush() {
			return toFlush;
		}

		public void setToFlush(boolean toFlush) {
			this.toFlush = toFlush;
		}

		@Override
		public void doActionBeforeWait() {
			super.doActionBeforeWait();
			// The flush flag is cleared each time the queue is about to wait, so a flush request
			// lasts only until then.
			toFlush = false;
		}

		private boolean toFlush = false;
		private static final long serialVersionUID = 201312261L;
	};

	class FileWritingQueue extends SBTClientQueue<FileWritingProperty> {
		public FileWritingQueue() {
			super("写文件队列");
		}

		@Override
		protected QUEUE_STEP_STATUS step(FileWritingProperty theFileProperty, int retry_count) throws Exception {
			writeToFileNow(theFileProperty.filename, theFileProperty.toCompress, theFileProperty.objectToCache);
			// Uses the same monitor as addListener, so the list cannot grow while events are
			// delivered.
			synchronized (listener_lock) {
				if (listeners != null) {
					WritingFileEvent fileSavingProcessedEvent = new WritingFileEvent();
					fileSavingProcessedEvent.file_name = theFileProperty.filename;
					fileSavingProcessedEvent.total_files = this.getBatchSize();
					fileSavingProcessedEvent.current_index = getProcessed_count();
					for (int l = 0; l < listeners.size(); l++) {
						FileWritingListener aListener = listeners.get(l);
						aListener.process(fileSavingProcessedEvent);
					}

				}
			}
			return QUEUE_STEP_STATUS.SUCCESS;
		}

		public ArrayList<FileWritingListener> getListeners() {
			return listeners;
		}

		/**
		 * The list is created on first use, and a listener registered twice receives each event
		 * twice.
		 */
		public void addListener(FileWritingListener listener_) {
			synchronized (listener_lock) {
				if (listeners == null) {
					listeners = new ArrayList<FileCacheWritingManager.FileWritingListener>();
				}
				this.listeners.add(listener_);
			}
		}

		private final Lock listener_lock = new Lock();

		private ArrayList<FileWritingListener> listeners;
		private static final long serialVersionUID = 201312261L;
	}
}

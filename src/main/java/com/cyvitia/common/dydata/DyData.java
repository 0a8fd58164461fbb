/*
 * Base class for records that live in client caches, appear as table rows, and are saved, posted,
 * deleted and re-read through a server. Each record keeps its column values in a lazily built
 * DyDataInfo row vector. A data status and a queue status decide which transmissions may start.
 * saveWrapper, postWrapper and deleteWrapper wrap the subclass hooks save, post and delete with
 * status changes, error publishing and row-indicator updates. synchronizeFromServer reads through
 * readFromServer under a per-instance lock and, on success, re-caches, writes to file and notifies
 * sync listeners. Lookups try the local cache first; a missing key is created and optionally
 * synchronized under a per-key lock, with a secondary cache mapping user numbers to keys.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.cache.CacheManager;
import com.pack.utils.cache.CacheableDataCache;
import com.pack.utils.cache.LockManager;
import com.pack.utils.scheduler.ClientSideQueueCacheManager;
import com.pack.utils.scheduler.DeleteDataScheduler;
import com.pack.utils.scheduler.PostDataScheduler;
import com.pack.utils.scheduler.SaveDataScheduler;
import com.pack.utils.scheduler.SyncDyDataQueue;
import com.cyvitia.common.client.utils.ClientContextWrapper;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTAsynWorkerWrapper;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.DyDataToComboboxBeanManager;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.sbttable.ColortableData;
import com.cyvitia.common.sbttable.RowIndicator;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.common.transport.OrderColumnIdentifier;
import com.cyvitia.common.transport.TableRowDataColumnIdentifier;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sun.misc.Lock;

/**
 * Subclasses supply the column layout, the conversions from server data, the delete request string
 * and the read and save hooks. Caching, status tracking and property access here are built on
 * those hooks and on the GF helpers.
 */
public abstract class DyData extends CacheableData implements TableRowData,DTObject.SyncTimeStamper {
    /**
     * 3600*1000 is one hour in milliseconds. init copies this into local_cache_time_out_length
     * each time an instance is built, so this value, not the 24-hour initializer, is the one isOld
     * normally sees.
     */
    public static long TIME_OUT_LENHTH = 3600*1000;

    protected transient DyDataToComboboxBeanManager theDyDataToComboboxBeanManager;

    protected String oldUserNo = null;

    private transient boolean isLoadingInfo = false;

    private transient Lock sync_lock = null;

    private boolean isEditable = true;

    private Map<Object,Object> propertyMap; // this map will not affect isChanged;

    /**
     * The background queue the record is waiting in. needSave lets a WAINTING_TO_SAVE record
     * through and isPostable lets a WAINTING_TO_POST record through, even when the data status
     * alone would refuse.
     */
    private transient QueueStatus queue_status = QueueStatus.NOT_WAITING;

    /**
     * Server timestamp of the last successful sync, save or post; -1 means never synchronized.
     * isOlder and needReadFromServer treat a negative value as stale. After a failed save or post,
     * a negative value makes the status return to ORIGINAL instead of keeping the failure.
     */
    private long last_sync_time = -1;

    /**
     * Once this is IS_FINISHED or BACKUP, setDataStatus ignores further changes. Only
     * setHasFinished, setOriginal, fireDataSyncEvent and actionOnRestoredFromFile assign the field
     * directly and so can leave those states.
     */
    private DataStatus data_status =DataStatus.ORIGINAL;

    /**
     * True after setSucceedSaving and false after setFailSaving. getIsFailed is simply its
     * negation, so a record that was never saved also counts as failed. needSave combines it with
     * POSTED_FAILURE.
     */
    private boolean isSaved=false;

    private boolean isDataInfoExpanded = false;

    private DyDataInfo dataInfo;

    /**
     * Static, so shared by every subclass. Both setLoalCashTimeOut and each constructor (through
     * init) overwrite it, and the last writer wins.
     */
    private static long local_cache_time_out_length = 24L*3600*1000;

    private String syncStatus= null;

    private boolean isChanged = false;

    private transient String syncErrorMessage;

    private transient String warningMessage;

    private transient ArrayList<DyDataSyncListener> syncListeners;

    /**
     * Caches getDefaultTableCSTObject per concrete class. The first call for a class builds the
     * entry through initDefaultTableCSTObject, and later calls reuse it.
     */
    private static final transient HashMap<Class<? extends DyData>,CSTObject> defaultServerDataVectorMap = new HashMap<Class<? extends DyData>,CSTObject>();

    /**
     * String copies of dynamic-property values, keyed by property name. Created on the first
     * dynamic write, so it stays null for records that never set one.
     */
    private HashMap<String,String> dyPropMap;

    private static final long serialVersionUID = 201007292L;

    public static final String BACKUP_NOT_POSTABLE = "备份单据不可过账";
    public static final String BACKUP_NOT_SAVABLE = "备份单据不可保存";

    public enum QueueStatus {
        NOT_WAITING        ,
        WAINTING_TO_SAVE   ,
        WAINTING_TO_POST   ,
        WAINTING_TO_SYNC   ,
        WAITING_TO_DELETE
    }

    public enum DataStatus {
        CORRUPPTED         ,
        ORIGINAL           ,
        BEING_EDITED       ,
        BEING_SAVED        ,
        SAVED_SUCCEED      ,
        SAVED_FAILURE      ,
        BEING_POSTED       ,
        POSTED_SUCCEED     ,
        POSTED_FAILURE     ,
        IS_FINISHED        ,
        BEING_DELETED      ,
        DELETED_SUCCEED    ,
        DELETED_FAILURE    ,
        BEING_SYNC         ,
        BACKUP
    }

    static public interface ColumnName extends OrderColumnIdentifier.InfoColumns {
    }

    /**
     * Marker interface. findObject(Key) passes false for server fetching when this record
     * implements it, so a newly created instance is cached without reading from the server.
     */
    static public interface AsynFetchFromServer {

    }

    public final void setFontBold() {
        getRowIndicatorMng().setFontBold(this);
    }

    /**
     * updateInfo(DTObject) uses the returned array and writes it into the row vector from the key
     * index onwards, so its order must match the column layout.
     */
    public abstract Serializable[] convertDTObjectToInfo(DTObject object_);
    public abstract Serializable[] convertArrayToInfo(SBTVector<Serializable> server_columns);
    public abstract DyDataColumnIdentifier getDyDataInfoColumnNames();
    @Override
    public abstract String getDataDescription();

    protected abstract String getDeleteString();

    /**
     * Called by synchronizeFromServer while the loading flag is set. A failure is signalled by
     * returning null and leaving a message through setSyncErrorMessage, which the caller checks
     * right after.
     */
    protected abstract CSTObject readFromServer();
    protected abstract void populateValueByDyDataInfo();

    /**
     * The default posts by saving. Subclasses with a separate post transaction override this;
     * postWrapper calls it and handles the status either way.
     */
    protected DTObject post(SBTAsynWorker sw) {
        return save(sw);
    }
    public abstract DTObject save(SBTAsynWorker sw);

    /**
     * Every constructor ends in init, so the row vector exists and points back to this record
     * before any property is set.
     */
    protected DyData(long keyValue_) {
        super(keyValue_);
        init();
    }

    protected DyData() {
        init();
    }

    protected DyData(String key_) {
        super(key_);
        init();
    }

    protected DyData(Key key_) {
        super(key_);
        init();
    }

    final public DTObject saveWrapper(SBTAsynWorker sw) {
        // A null worker falls back to the thread's own worker, so errors can still be published to
        // it further down.
        if (sw == null) {
            sw = SBTAsynWorkerWrapper.getLocalThreadSBTAsynWorker();
        }

        DTObject rtn;
        // needSave returns a refusal text, for example for an unedited saved record. Such a
        // refusal is returned as IGNORE without calling processError, so the record's status and
        // indicators stay as they were.
        String needSave_ = needSave();
        if (!GF.isBlank(needSave_)) {
            DTErrorObject rtn_ = new DTErrorObject(needSave_);
            rtn_.setStage(DTErrorObject.Stage.BEFORE_TRANSMITING);
            rtn_.setSevere(DTErrorObject.Severe.IGNORE);
            return rtn_;
        }

        // isSavable returns null here and only refuses when a subclass overrides it. Such a
        // refusal is FETAL and goes through processError, so the record is marked as a failed
        // save.
        String isSavable_ = isSavable();
        if (!GF.isBlank(isSavable_)) {
            DTErrorObject rtn_ = new DTErrorObject(isSavable_);
            rtn_.setStage(DTErrorObject.Stage.BEFORE_TRANSMITING);
            rtn_.setSevere(DTErrorObject.Severe.FETAL);
            processError(rtn_,sw,0);
            return rtn_;
        }

        boolean status;
        long synTime = getSyncTime();
        // The sync time travels on a thread-local property during the save so lower layers on this
        // thread can read it. It is reset to an empty string right after, also when save threw,
        // because the exception is caught first.
        ClientContextWrapper.setThreadLocalProperty("LAST_SYNC_TIME_KEY", String.valueOf(synTime));

        setDyDataStatusBeforeSaving();
        try {
            // Any Throwable from the subclass becomes a DTErrorObject, so the status below is
            // always updated and the record never stays BEING_SAVED.
            rtn = save(sw);
        } catch (Throwable e) {
            String err_ = "保存错误："+e.getMessage();
            rtn = new DTErrorObject(err_);
            GF.logMesg(e);
        }
        ClientContextWrapper.setThreadLocalProperty("LAST_SYNC_TIME_KEY", "");


        // The error path goes through processError with type 0, which calls setFailSaving. The
        // success path adopts the server's sync time (setSyncTime ignores an older one) and clears
        // the error message, which also resets the status to ORIGINAL.
        if (rtn instanceof DTErrorObject) {
            DTErrorObject errObject = (DTErrorObject)rtn;
            processError(errObject,sw,0);
            status = false;
        } else {
            if (rtn != null) {
                setSyncTime(rtn.getSyncTime());
            }
            setErrorMessage(null);
            status = true;
        }
        setDyDataStatusAfterPostingOrSaving(status);

        // The event is fired for both outcomes, with status telling listeners which one occurred.
        // saveToFile then persists the record, including a failure state.
        DyDataTransmittingEventManager.DyDataTransEvent dte_ = new DyDataTransmittingEventManager.DyDataTransEvent(this,DyDataTransmittingEventManager.DyDataTransEvent.Action.Save,status);
        DyDataTransmittingEventManager.fireDyDataTransEvent(dte_);
        saveToFile();

        return rtn;
    }

    /**
     * Overridable hook. Sets BEING_SAVED, a waiting text and a busy indicator and row colour
     * before the subclass save runs. This makes needSave and isPostable refuse a second
     * transmission meanwhile.
     */
    protected void setDyDataStatusBeforeSaving() {
        setDataStatus(DataStatus.BEING_SAVED);
        setSyncStatus("等待保存...");

        RowIndicator rowIndicator = RowIndicator.RowIndicatorBeingSaved;
        setRowIndicator(rowIndicator);

        setRowColorBusy();
    }

    protected void setDyDataStatusBeforePosting() {
        setDataStatus(DataStatus.BEING_POSTED);
        setSyncStatus("等待过帐...");
        RowIndicator rowIndicator = RowIndicator.RowIndicatorBeingPosted;
        setRowIndicator(rowIndicator);
        setRowColorBusy();
    }

    /**
     * Runs after every save or post attempt. Example: a new record with sync time -1 fails to
     * save, so resetDataStatus returns it to ORIGINAL; needSave then accepts it again because its
     * key is negative. A record already synced keeps its failure status and only leaves its queue.
     */
    final protected void setDyDataStatusAfterPostingOrSaving(boolean status) {
        if (status) {
            isChanged = false;
            resetDataStatus();
        } else {
            if (getSyncTime()<0) {
                resetDataStatus();
            } else {
                resetQueueStatus();
            }
        }

        RowIndicatorMng rowIndicatorMng = getRowIndicatorMng();
        rowIndicatorMng.setDyDataStatusAfterPostingOrSaving(this,status);
    }

    /**
     * Shows a fixed network-interruption message, then switches the row to the error colour
     * through the indicator manager.
     */
    final protected void setDisconnectAlert() {
        setErrorMessage("网络中断!");
        getRowIndicatorMng().setErrorColor(this);
    }

    /**
     * The type selects the failure marker: 0 calls setFailSaving and any other value calls
     * setFailPosting. An IGNORE error only clears the message. The worker receives the error
     * object itself when it is Runnable, otherwise just its text.
     */
    private void processError(DTErrorObject errObj_,SBTAsynWorker sw,int transmiting_type_) {
        if (errObj_.getSevere().equals(DTErrorObject.Severe.IGNORE)) {
            setErrorMessage(null);
            return;
        }
        if (transmiting_type_ == 0) {
            setFailSaving();
        } else {
            setFailPosting();
        }

        String err_ = errObj_.getMessage();
        setErrorMessage(err_);


        if (sw != null) {
            if (errObj_ instanceof Runnable) {
                sw.publish(errObj_);
            } else {
                sw.publish(err_);
            }
        }

    }

    /**
     * Besides showing the message on the row, a blank message resets the data and queue status to
     * ORIGINAL and NOT_WAITING. Editability is always recomputed from the finished state
     * afterwards.
     */
    public void setErrorMessage(String err_) {
        getRowIndicatorMng().setErrorIndicator(this, err_);
        if (GF.isBlank(err_)) {
            resetDataStatus();
        }
        resetEditable();
    }

    final public void setWarnMessage(String display,String err_,Color color) {
        getRowIndicatorMng().setWarnMessage(this,display,err_,color);
        if (GF.isBlank(err_)) {
            resetDataStatus();
        }
        resetEditable();
    }

    /**
     * Takes the server's clock rather than the local one. Like any setSyncTime call, it has no
     * effect when the stored time is already equal or newer.
     */
    public void updateSyncTiemApproximate() {
            setSyncTime(SBTCtapi.getCurrentServerTimeMillis());
    }

    /**
     * Posting follows the same pattern as saveWrapper, with three differences: it fires no
     * transmitting event, it does not save to file afterwards, and a refusal from isPostable() that
     * is not IGNORE is still sent through processError.
     */
    final public DTObject postWrapper(SBTAsynWorker sw) {
        if (sw == null) {
            sw = SBTAsynWorkerWrapper.getLocalThreadSBTAsynWorker();
        }

        boolean status;

        // A non-null result refuses the post. An IGNORE refusal (a record busy, finished or a
        // backup) comes back as in saveWrapper, with the record's state left untouched; any other
        // refusal goes through processError, so the record is flagged as having failed to post.
        DTErrorObject checkPostableError_ = isPostable();
        if (checkPostableError_ != null) {
            checkPostableError_.setStage(DTErrorObject.Stage.BEFORE_TRANSMITING);
            if (!checkPostableError_.getSevere().equals(DTErrorObject.Severe.IGNORE)) {
                processError(checkPostableError_,sw,1);
            }
            return checkPostableError_;
        }

        // Same thread-local handoff as in saveWrapper. BEING_POSTED is set only after the checks
        // pass, so a refused post leaves the status untouched.
        ClientContextWrapper.setThreadLocalProperty("LAST_SYNC_TIME_KEY", String.valueOf(getSyncTime()));
        setDyDataStatusBeforePosting();


        DTObject rtn;
        try {
            // A thrown exception becomes a DTErrorObject, so the code below always leaves
            // BEING_POSTED through setDyDataStatusAfterPostingOrSaving.
            rtn = post(sw);
        } catch(Throwable e) {
            GF.logMesg(e);
            rtn = new DTErrorObject(e.getMessage());
        }

        ClientContextWrapper.setThreadLocalProperty("LAST_SYNC_TIME_KEY", "");

        if (rtn instanceof  DTErrorObject) {
            DTErrorObject errObject = (DTErrorObject) rtn;
            // Type 1 makes processError call setFailPosting instead of setFailSaving.
            processError(errObject,sw,1);
            status = false;
        } else {
            if (rtn != null) {
                setSyncTime(rtn.getSyncTime());
            }
            setErrorMessage(null);
            status = true;
        }

        setDyDataStatusAfterPostingOrSaving(status);

        return rtn;
    }

    @Override
    public void setKey(Key theKey) {
        super.setKey(theKey);
        if (dataInfo != null) {
            dataInfo.setElementAt(getKey(),getKeyColumnIndex());
        }

    }

    /**
     * Calls setKeyValue only when the value really differs, so an unchanged key triggers no work.
     */
    public void updateKeyValue(long newKeyID_) {
        Key theKey = getKey();
        if (theKey.getValue() != newKeyID_){
            setKeyValue(newKeyID_);
        }
    }
    /**
     * Looks up the key column by its display string. When there is no column identifier, or it has
     * no display string, the name "KEY_COLUMN_NAME" is used instead. The result is whatever
     * getPropertyIndex returns for that name.
     */
    public int getKeyColumnIndex() {
        DyDataColumnIdentifier dcl =  getDyDataInfoColumnNames();
        String key_column_name ;
        if (dcl != null) {
            key_column_name = dcl.getKeyColumnDisplayString();
            if (key_column_name == null) {
                key_column_name = "KEY_COLUMN_NAME";
            }
        } else {
            key_column_name = "KEY_COLUMN_NAME";
        }
        return getPropertyIndex(key_column_name);

    }

    /**
     * The comparison is made before replacing the vector, and the new vector is adopted even when
     * equal. Only a different, non-null vector marks the file copy dirty, runs the subclass hook
     * that copies values into fields, and saves to file.
     */
    final public void populateValueByDyDataInfo(DyDataInfo theInfo) {
        boolean isSame = getRowDataVector().isSame(theInfo);
        dataInfo = theInfo;
        if (!isSame &&  dataInfo!=null) {
            setChangedSinceLastSaveToFile(true);
            populateValueByDyDataInfo();
            saveToFile();
        }
    }


    @Override
    public void updateRowInfo(){
        getRowDataVector().setElementAt(getKey(),getKeyColumnIndex());
        initPropertyValue("修改时间",getTimeModified());
    }
    @Override
    public TableRowDataColumnIdentifier getTableRowDataColumnIdentifier() {
        return getDyDataInfoColumnNames();
    }

    /**
     * Server data is converted to an array, written into the current row vector, and the object's
     * sync time is then adopted, subject to setSyncTime's rule of ignoring older times.
     */
    public void updateInfo(DTObject o) {
        Object[] columns = convertDTObjectToInfo(o);
        updateInfo(getRowDataVector(),columns);
        setSyncTime(o.getSyncTime());
    }

    /**
     * Columns are written starting at the vector's key index and must fit in the remaining slots.
     * Example: size 10 with key index 0 accepts up to 10 columns; 11 columns or a null array only
     * prints an exception and writes nothing. Each value passes through convertImportantValue
     * first.
     */
    public void updateInfo(DyDataInfo theInfo, Object[] columns) {
        int start_index = theInfo.getKeyIndex();
        if (columns == null || columns.length > theInfo.size() - start_index) {
            String err = "columns必须比size()()小"+start_index+"!";
            if (columns == null) {
                err += " 但现在columns为空。";
            } else {
                err += " 但现在size()="+theInfo.size()+" columns.length="+columns.length;
            }

            Exception e = new Exception(err);
            e.printStackTrace();
        }
        else {
            for (int i = start_index;i < columns.length + start_index;i++) {
                Serializable theObject =  (Serializable)convertImportantValue(columns[i - start_index],i);
                theInfo.setElementAt(theObject,i);
            }
        }

    }

    /**
     * Normalises the two special columns. A key-column value that is not a Key is parsed from its
     * text, so "42" becomes makeNewKey(42). A non-null user-number value that is not a
     * DyDataUserNo is wrapped through makeNewDyDataUserNo. Every other value passes through
     * unchanged.
     */
    public Object convertImportantValue(Object value, int col) {
        Object rtn = value;
        if (col == getRowDataVector().getKeyIndex() && (!(value instanceof Key))){
            rtn = makeNewKey(Long.parseLong(value.toString()));
        } else if (col == getUserNoIndex() && !(value instanceof DyDataUserNo) && value != null ) {
            rtn = makeNewDyDataUserNo(value.toString());
        }

        return rtn;
    }
    public RowIndicator getRowIndicator() {
        DyDataInfo theDyDataInfo = getRowDataVector();
        if (theDyDataInfo == null) {
            return null;
        }
        return theDyDataInfo.getRowIndicator();
    }

    final public void setRowIndicator(RowIndicator indicator_) {
        getRowIndicatorMng().setRowIndicator(this,indicator_);
    }

    final public void setRowColorBusy() {
        getRowIndicatorMng().setRowColorBusy(this);
    }

    final public void setRowColorNormal() {
        getRowIndicatorMng().setRowColorNormal(this);
    }

    @Override
    final public DyDataInfo getRowDataVector() {
        if (dataInfo == null) {
            dataInfo = makeNewDyDataInfo();
        }
        return dataInfo;
    }

    public final DyDataInfo getDyDataInfo() {
        return getRowDataVector();
    }

    /**
     * Without a column identifier the vector has one slot and user-number index 0. Otherwise the
     * size is the identifier's column count and the index is where getUserNoTitle sits. The key is
     * always taken to be at index 0.
     */
    final public DyDataInfo makeNewDyDataInfo() {
            int infosize = 1;
            int userNoIndex = 0;
            DyDataColumnIdentifier infoColumnIdentifier_ = getDyDataInfoColumnNames();
            if (infoColumnIdentifier_ != null) {
                infosize = infoColumnIdentifier_.size();
                userNoIndex = infoColumnIdentifier_.getColumnIndex(getUserNoTitle());
            }

            DyDataInfo rtn = new DyDataInfo(infosize);
            rtn.setKeyIndex(0);
            rtn.setDyData(this);
            rtn.setIndex_userNo(userNoIndex);
            return rtn;

    }

    @Override
    final public void setRowDataVector(SBTVector<Serializable> v_) {
        if (v_ instanceof DyDataInfo) {
            DyDataInfo dataInfo_ = (DyDataInfo)v_;
            populateValueByDyDataInfo(dataInfo_);
        } else {
            dataInfo = getRowDataVector();
            dataInfo.copyValueFromList(v_);
        }
    }

    /**
     * Returns null, without contacting the server, when there is no delete string or the key is
     * not positive, because such a record exists only on the client. The request uses a silent
     * HTTP communicator, and the reply is cast to CSTObject.
     */
    private CSTObject deleteFromServer(SBTAsynWorker sw) {
        String deleteString = getDeleteString();

        if(deleteString==null)
                return null;
        if (getKey().getValue() > 0) {
            SbtHttpComm theHttpComm = SbtHttpComm.getNewSilentSbtHttpComm();
            CSTObject obj_ = (CSTObject)theHttpComm.getResult(deleteString);
            return obj_;
        }

        return null;

    }
    /**
     * Sets a temporary display text on the user-number cell while a sync runs;
     * synchronizeFromServer clears it with null afterwards. This is skipped when the class has no
     * user-number column, and logged when that column holds no user number.
     */
    private void setTableCellRenderDisplay(String display) {
        if (getUserNoIndex() >= 0) {
            DyDataUserNo userNo = getUserNo();
            if (userNo != null) {
                userNo.setTableCellRenderDisplay(display);
            } else {
                Exception e = new Exception("DyDataUserNo userNo在这里不应该为空-- ABC@2011-03-13");
                GF.logMesg(e);
            }
        }

    }

    final public CSTObject synchronizeFromServerForcing() {
            // Integer.MAX_VALUE makes isOlder return true, so the read happens even when the last
            // sync was recent.
            CSTObject hasReadFromServer = synchronizeFromServer(Integer.MAX_VALUE);
            return hasReadFromServer;
    }

    final public CSTObject synchronizeFromServer() {
        // 180000 ms is three minutes. A record synchronized less than three minutes ago and not
        // edited is not read again.
        CSTObject hasReadFromServer = synchronizeFromServer(180000L);
        return hasReadFromServer;

    }
    /**
     * Synchronized so concurrent first callers get the same lock object. The field is transient,
     * so it is not carried over by Java serialization and is recreated lazily.
     */
    public synchronized Lock getSyncLock() {
        if (sync_lock == null) {
            sync_lock = new Lock();
        }
        return sync_lock;
    }
    public final CSTObject synchronizeFromServer(long sync_threadhold) {
        sync_lock = getSyncLock();
        synchronized(sync_lock) {
            // Remembered so the status from before the sync can be restored when the read leaves
            // BEING_SYNC in place, for example when it was skipped or failed.
            DataStatus status_before_sync_ = data_status;
            setDataStatus(DataStatus.BEING_SYNC);

            syncErrorMessage = null;

            CSTObject rtnObject;
            CSTObject rtn_;

        // Example: last sync 60 s ago, threshold 180000 and no edits, so the read is skipped, an
        // explanatory message is stored in syncErrorMessage and null is returned. A record that
        // was edited is always re-read.
        if (!isOlder(sync_threadhold) && !getIsEdited()) {
                syncErrorMessage = "在"+sync_threadhold / 1000L + "秒内刚执行同步 " + getDataDescription()+"，且该数据没有被编辑，没有必要再执行同步";
                rtn_ = null;
            } else {

                // While the loading flag is set, setPropertyValue writes values without marking
                // the record edited, firing change events or saving to file. This lets
                // readFromServer fill fields without those side effects.
                setLoadingInfoStatus(true);
                setTableCellRenderDisplay("正在更新...");
                rtnObject = readFromServer();

                setLoadingInfoStatus(false);
                setTableCellRenderDisplay(null);

                String errMsg = getSyncErrorMessage();

                boolean isErrMsgBlank = GF.isBlank(errMsg);
                // On success the edited mark is cleared, the server timestamp is adopted and the
                // row is marked non-empty. fireDataSyncEvent then resets the status to ORIGINAL,
                // re-caches, saves and notifies listeners before the indicator is cleared.
                if (rtnObject != null && isErrMsgBlank) {

                    long server_time = rtnObject.getTimeStamp();

                    setIsEdited( false);
                    setSyncTime(server_time);

                    getKey().setTableRowEmpty(false);
                    DyDataSyncEvent e_ = makeDyDataSyncEvent();
                    e_.setSyncErrorMessage(errMsg);
                    fireDataSyncEvent(e_);

                    resetRowIndicator();

                    rtn_ = rtnObject;
                } else if (rtnObject == null && !isErrMsgBlank) {
                    rtn_ = new CSTObject();
                    rtn_.setMessage(errMsg);

                    setErrorMessage(errMsg);
                } else {
                    rtn_ = null;
                }

            }

        // The queue flag and the key's synchronizing mark are cleared whatever the outcome,
        // including when the sync was skipped; a skipped or failed read leaves the status as it was.
        if (data_status == DataStatus.BEING_SYNC) {
            setDataStatus(status_before_sync_);
        }
        resetQueueStatus();

        getKey().setSynchronizing(false);
        return rtn_;
        }
    }
    protected void resetRowIndicator() {
        setRowIndicator((RowIndicator) null);
    }
    /**
     * Hook so subclasses can send listeners their own event type. fireDataSyncEvent is then called
     * with whatever this returns.
     */
    protected DyDataSyncEvent makeDyDataSyncEvent() {
        return new DyDataSyncEvent(this);
    }

    /**
     * The list is created on first use, and a listener already present, by equals, is not added
     * twice.
     */
    public void addSyncListener(DyDataSyncListener dsl) {
        if (syncListeners == null) {
            syncListeners = new ArrayList<DyDataSyncListener>();
        }

        if (!syncListeners.contains(dsl)) {
            syncListeners.add(dsl);
        }
    }

    public void rmSyncListener(DyDataSyncListener dsl) {
        if (syncListeners == null) {
            return ;
        }
        syncListeners.remove(dsl);
    }

    /**
     * The status is reset to ORIGINAL unless the record is finished or a backup. The record is
     * then re-cached and written to file before listeners are called, so listeners already see
     * the persisted state.
     */
    public void fireDataSyncEvent(DyDataSyncEvent event_) {
        if (data_status != DataStatus.IS_FINISHED && data_status != DataStatus.BACKUP) {
            data_status = DataStatus.ORIGINAL;
        }
        this.addToCache();
        this.setChangedSinceLastSaveToFile(true);
        this.saveToFile();

        if (syncListeners == null || syncListeners.size() <= 0) {
            return;
        }

        // Listeners run in order of registration on the calling thread. The size is read again on
        // each pass.
        for (int i = 0;i < syncListeners.size();i++) {
            DyDataSyncListener l = syncListeners.get(i);

            l.processSyncEvent(event_);
        }

    }

    @Override
    public String getSyncErrorMessage() {
        return syncErrorMessage;
    }
    public void setSyncErrorMessage(String errMsg) {
        syncErrorMessage = errMsg;
    }

    final public void setErrorIndicator(String message) {
        RowIndicatorMng rowIndicatorMng_ = getRowIndicatorMng();
        rowIndicatorMng_.setErrorIndicator(this,message);
    }

    public String getSyncWarningMessage() {
        return warningMessage;
    }

    public void setSyncWarningMessage(String warningMessage_) {
        warningMessage = warningMessage_;
    }

    @Override
    public boolean doBeforeAdded() {
        return true;
    }

    /**
     * Returns null when no secondary cache name is defined, which is the default since
     * getSecondaryCacheName returns null. Every user-number lookup then finds nothing.
     */
    final protected  CacheableDataCache getSecondaryCache() {
        String secondaryCacheName = getSecondaryCacheName();
        if (GF.isBlank(secondaryCacheName)) {
            return null;
        }
        return CacheManager.TheInstance.get(secondaryCacheName);
    }

    /**
     * Fallback used by findObjectByUserNo when the secondary cache has no entry. It returns null
     * here, so lookups by number only succeed for cached records unless a subclass overrides it.
     */
    protected  DyData getNewInstanceByUsrNo(String usrNo_) {

        return null;
    }
    /**
     * The secondary entry maps the upper-cased user-number text to this record's key. For example,
     * a record numbered "ab12" is stored under "AB12". Records with no title or a blank number are
     * not indexed.
     */
    protected  void addToSecondaryCache() {
        if (getUserNoTitle() == null){
            return;
        }
        Object usr_no_ = getUserNo();
        if (!GF.isBlank(usr_no_)) {
            CacheableDataCache secondary_cache_ = getSecondaryCache();
            if (secondary_cache_ != null) {
                secondary_cache_.addToCache(usr_no_.toString().toUpperCase(),getKey());
            }
        }
    }

    /**
     * Persists the same upper-cased user-number-to-key entry as addToSecondaryCache, but to the
     * secondary cache's file store.
     */
    public void saveSecondaryCacheToFile() {
        if (getUserNoTitle() == null){
            return;
        }
        Object usr_no_ = getUserNo();
        if (!GF.isBlank(usr_no_)) {
            CacheableDataCache secondary_cache_ = getSecondaryCache();
            if (secondary_cache_ != null) {

                String usr_no_key = usr_no_.toString().toUpperCase();
                secondary_cache_.saveToFile(usr_no_key,getKey());
            }
        }
    }

    public void rmFromSecondaryCache() {
        if (getUserNoTitle() == null || this.getUserNoIndex() < 0){
            return;
        }

        DyDataUserNo usrno_ = getUserNo();

        if (!GF.isBlank(usrno_)) {
            CacheableDataCache secondary_cache_ = getSecondaryCache();
            if (secondary_cache_ != null) {
                secondary_cache_.removeFromCache(usrno_.getValue());
            }
        }

    }


    /**
     * The text must be an integer; a non-numeric id throws NumberFormatException from
     * Integer.parseInt.
     */
    public DyData findObjectFromLocalCache(String user_id_) {

        int id_ = Integer.parseInt(user_id_);
        return findObjectFromLocalCache(id_);
    }

    @Override
    public DyData findObjectFromMemory(Key theKey_) {
        return (DyData) super.findObjectFromMemory(theKey_);
    }

    public DyData findObjectFromLocalCache(int id_) {
        Key theKey_ = makeNewKey(id_);
        return findObjectFromLocalCache(theKey_);
    }
    @Override
    public DyData findObjectFromLocalCache(Key theKey_) {
        return (DyData)super.findObjectFromLocalCache(theKey_);
    }


    @Override
    public DyData makeObjectFromLocalCache(Key theKey_) {
        DyData rtn = (DyData)super.makeObjectFromLocalCache(theKey_);
        return rtn;
    }

    /**
     * Queues the key for the background save scheduler. The cast requires the key to implement
     * GetDataByKeyable, whereas save() checks that first and logs instead.
     */
    public void saveInBackground() {
        getSaveQueue().add((GetDataByKeyable)getKey());
    }

    public void syncInBackground() {
        getSyncQueue().add((GetDataByKeyable)getKey());
    }

    /**
     * The queues come from ClientSideQueueCacheManager, keyed by this record. Records served by
     * the same manager entry share one scheduler.
     */
    final public <T extends DyData> DeleteDataScheduler<T> getDeleteQueue() {
        return ClientSideQueueCacheManager.getDeleteQueue(this);
    }

    final public <T extends DyData> SaveDataScheduler<T> getSaveQueue() {
        return ClientSideQueueCacheManager.getSaveQueue(this);
    }

    final public <T extends DyData> SyncDyDataQueue<T> getSyncQueue() {
        return ClientSideQueueCacheManager.getSyncQueue(this);
    }

    /**
     * Each new scheduler is named by an action prefix followed by getQueueName, which is the
     * record's data description by default.
     */
    public <T extends DyData> SaveDataScheduler<T> makeNewSaveQueue() {
        return new SaveDataScheduler<T>("保存" + getQueueName());
    }

    public <T extends DyData> SyncDyDataQueue<T> makeNewSyncQueue() {
        return new SyncDyDataQueue<T>("刷新" + getQueueName());
    }

    public <T extends DyData> DeleteDataScheduler<T> makeNewDeleteQueue() {
        return new DeleteDataScheduler<T>("删除" + getQueueName());
    }

    public <T extends DyData> PostDataScheduler<T> makeNewPostQueue() {
        return new PostDataScheduler<T>("过账" + getQueueName());
    }



    public DyDataToComboboxBeanManager getDyDataToComboboxBeanManager() {
        if (theDyDataToComboboxBeanManager == null) {
            theDyDataToComboboxBeanManager = new DyDataToComboboxBeanManager();
        }
        return theDyDataToComboboxBeanManager;
    }
    /**
     * Unlike the numeric overloads, this looks only in the local cache and never creates or
     * fetches a missing record.
     */
    public  DyData findObject(String user_id_) {
        int id_ = Integer.parseInt(user_id_);
        return findObjectFromLocalCache(id_);
    }
    public  DyData findObject(long id_) {
        Key theKey_ = makeNewKey(id_);
        return findObject(theKey_);
    }
    public  DyData findObject(int id_) {
        return findObject((long) id_);
    }


    @Override
    public  DyData findObject(Key theKey_) {
        // Records implementing AsynFetchFromServer are created without a server read and are left
        // for a background sync to fill.
        boolean toFetchFromServer = !(this instanceof AsynFetchFromServer);
        return findObject(theKey_,toFetchFromServer);
    }


    /**
     * Positive keys exist on the server and get the full lookup, which may create and fetch. Zero
     * or negative keys only ever come from the local cache, so no placeholder is created for them.
     */
    public  DyData findExistingObject(Key theKey_) {
        if (theKey_ == null) {
            return null;
        } else if(theKey_.getValue() > 0){
            return findObject(theKey_);
        } else {
            return findObjectFromLocalCache(theKey_);
        }

    }
    /**
     * Uses double-checked lookup: a fast cache read, then a re-check under a lock per key and
     * category. Two threads asking for the same missing key therefore create only one instance. A
     * cached object whose key or class does not match is discarded and rebuilt.
     */
    final public  DyData findObject(Key theKey_,boolean toFetchFromServer) {
        if (theKey_ == null) {
            return (DyData) super.findObject(theKey_);
        }

        DyData theObject = findObjectFromLocalCache(theKey_);
        if (isCachedDataCorrupted(getMyCache(),theObject,theKey_)) {
            theObject = null;
        }

        if (theObject == null) {
            Lock lockPerClass_ = LockManager.getLockPerInstanceAndCategory(theKey_,"DyData.findObject()");
            synchronized(lockPerClass_) {
                theObject = findObjectFromLocalCache(theKey_);
                if (theObject == null) {
                    theObject = (DyData) getNewInstance(theKey_);

                    CacheableDataCache myCache = getMyCache();
                    // The new instance is cached before it is synchronized, so other lookups for
                    // this key return it instead of creating another.
                    myCache.addToCache(theKey_,theObject);

                    synchronizeForNewInstance(theKey_, toFetchFromServer, theObject);
                }
            }
            // The per-key lock is dropped once the record is cached and synchronized, so locks do
            // not accumulate for every key ever looked up.
            LockManager.removeLockPerInstanceAndCategory(theKey_,"DyData.findObject()");
        }

        return theObject;
    }

    /**
     * The sync runs against a cloned key marked as synchronizing and non-empty. Afterwards the
     * original key takes over the clone's value and replaces it, and the status is reset. The
     * instance is cached again unless this record's status is CORRUPPTED.
     */
    private void synchronizeForNewInstance(Key theKey_, boolean toFetchFromServer, DyData theObject) {
    if (shouldReadFromServerForNewInstance(theKey_.getValue())) {
        if (toFetchFromServer) {
            Key key4Synchronizing = theKey_.clone();
            key4Synchronizing.setSynchronizing(true);
            key4Synchronizing.setTableRowEmpty(false);
            theObject.replaceKeyObject(key4Synchronizing);

            theObject.synchronizeFromServer();
            theKey_.setDyDataKeyValue(key4Synchronizing.getValue());
            theObject.replaceKeyObject(theKey_);
            theObject.resetDataStatus();
        }

        if (!isCorrupted()) {
            theObject.addToCache();
        }
    }
}

    /**
     * Only keys above zero exist on the server; zero and negative keys belong to records not yet
     * saved.
     */
    protected  boolean shouldReadFromServerForNewInstance(long keyValue) {
        if (keyValue > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for a server-side record (positive key) that has never been synchronized (sync
     * time below zero).
     */
    public boolean needReadFromServer() {
        Key myKey = getKey();
        if (myKey == null) {
            return false;
        }

        if (myKey.getValue() > 0 && getSyncTime() < 0) {
            return true;
        } else {
            return false;
        }
    }

    protected boolean isCachedDataCorrupted(CacheableDataCache theCache,DyData cachedData_,Key theKey_) {
        return isCachedDataCorrupted(theCache,cachedData_,theKey_,getClass());
    }

    /**
     * A cached object counts as corrupted when its key differs from the requested one or it is not
     * an instance of the class. In that case the mismatch is logged and the entry is removed both
     * through the object and from the given cache. A null object is never corrupted.
     */
    static public boolean  isCachedDataCorrupted(CacheableDataCache theCache,DyData cachedData_,Key theKey_,Class<?> class_) {
        boolean rtn;
        if (cachedData_ == null) {
            rtn = false;
        } else if (!cachedData_.getKey().equals(theKey_)) {
            rtn = true;
        } else if (!class_.isInstance(cachedData_)) {
            rtn = true;
        } else {
            rtn = false;
        }

        if (rtn) {
            String err = "缓存中的主键与对象的主键不一致，该对象从缓存中删除！class_="+class_.getSimpleName()+"  "+"class_ key =" +theKey_+"@"+theKey_.getClass().getSimpleName()+" cachedData_="+cachedData_.getClass().getSimpleName();
            Key cachedDataKey_ = cachedData_.getKey();
            if (cachedDataKey_ != null) {
                err = err +" cachedDataKey_="+cachedDataKey_+"@"+cachedDataKey_.getClass().getSimpleName();
            } else {
                err = err + "   cachedDataKey_ is null";
            }

            Exception e = new Exception(err);
            CSF.logMesg(e);
            cachedData_.removeFromCache();
            theCache.removeFromCache(theKey_);
        }

        return rtn;
    }

    /**
     * Resolves a user number through the secondary cache to a key, then to an object in the local
     * cache. It never creates or fetches a record.
     */
    public DyData findObjectByUserNoFromLocalCache(String usrNo_) {
        DyData rtn_ = null;
        CacheableDataCache theSecondary_Cache_ = getSecondaryCache();
        if (theSecondary_Cache_ != null) {
            Key theKey_ = (Key)(theSecondary_Cache_.get(usrNo_));
            if (theKey_ != null) {
                rtn_ = findObjectFromLocalCache(theKey_);
            }
        }

        return rtn_;
    }

    /**
     * First tries the secondary-cache key with findObject, which may create and fetch. When that
     * yields nothing, it falls back to getNewInstanceByUsrNo and caches the result.
     */
    public DyData findObjectByUserNo(String usrNo_) {
        DyData rtn_ = null;
        CacheableDataCache theSecondary_Cache_ = getSecondaryCache();
        if (theSecondary_Cache_ != null) {
            Key theKey_ = (Key)(theSecondary_Cache_.get(usrNo_));
            if (theKey_ != null) {
                rtn_ = findObject(theKey_);
                if (rtn_ != null) {
                    return rtn_;
                }
            }
        }

        rtn_ = getNewInstanceByUsrNo(usrNo_);

        if (rtn_ != null) {
            rtn_.addToCache();
        }

        return rtn_;
    }
    public Object[] findObjectByKeyPattern(String keyPattern_) {
        CacheableDataCache myCache_ = getMyCache();
        return myCache_.getAllCachedObjects(keyPattern_);
    }


    public  CacheableDataCache getMySecondaryCache() {
        String cacheName_ = getSecondaryCacheName();
        if (cacheName_ == null) {
            return null;
        }
        CacheableDataCache cacheableDataCache_ = CacheManager.TheInstance.get(cacheName_);
        return cacheableDataCache_;
    }
    protected String getSecondaryCacheName() {
        return null;
    }

    @Override
    public boolean isObjInCacheByKey(Key key_) {
        // Looks only at the in-memory cache by key, without the corruption check findObject
        // applies.
        DyData rtn_ = (DyData) getMyCache().get(key_);
        return rtn_ != null;
    }

    /**
     * True only when both the user-number entry and the object it points to are present in memory.
     */
    public  boolean isObjInCacheByUsrNo(String usrno_) {
        CacheableDataCache theSecondaryCache_ = getSecondaryCache();
        if (theSecondaryCache_ != null) {
            Key key_ = (Key)(theSecondaryCache_.get(usrno_));
            if (key_ != null) {
                CacheableDataCache theCache_ = getMyCache();
                Object bean_ = theCache_.get(key_);
                if (bean_ != null) {
                    return true;
                }
            }
        }
        return false;
    }
    @Override
    final public DyData createNewDyData() {
        return super.createNewDyData();
    }

    @Override
    final public DyData createNewDyData(Key newKey) {
        return super.createNewDyData(newKey);
    }

    /**
     * Links the row vector back to this record and resets the shared local-cache timeout to
     * TIME_OUT_LENHTH.
     */
    private void init() {
        getRowDataVector().setDyData(this);
        local_cache_time_out_length =  TIME_OUT_LENHTH;

        propertyMap = new HashMap<Object,Object>();

    }

    /**
     * Values that are KeyAccessed return their key text instead of their display text; other
     * values use String.valueOf. A missing value gives null rather than the string "null".
     */
    public String getPropertyKeyStringValue(String property_name) {
        Object value = getPropertyValue(property_name);
        if (value == null) {
            return null;

        } else {
            String rtn;
            if (value instanceof KeyAccessed.KeyAccessedInterface) {
                rtn = ((KeyAccessed.KeyAccessedInterface)value).getKeyStringValue();
            } else {
                rtn = String.valueOf(value);
            }

            return rtn;
        }
    }
    public Serializable getPropertyValue(String property_name) {
        return GF.getPropertyValue(this,property_name);
    }

    final public Float getPropertyFloatValue(String property_name) {

        return GF.getPropertyFloatValue(this,property_name);
    }
    final public SBTDate getPropertySBTDateValue(String property_name) {
        return GF.getPropertySBTDateValue(this,property_name);
    }

    final public String getPropertyStringValue(String property_name) {

        return  GF.getPropertyStringValue(this,property_name);
    }

    final public Integer getPropertyIntegerValue(String property_name) {
        return GF.getPropertyIntegerValue(this,property_name);
    }

    /**
     * Long and Integer values are returned directly, and blank values become 0. Anything else is
     * parsed by GF.parseLong, so a stored "15" gives 15.
     */
    final public Long getPropertyLongValue(String property_name) {
        Object rtnValue_ = getPropertyValue(property_name);
        if (rtnValue_ instanceof Long ) {
            return (Long)rtnValue_;
        } else if (rtnValue_ instanceof Integer) {
            return ((Integer)rtnValue_).longValue();
        } else if (GF.isBlank(rtnValue_)){
            return new Long(0 );
        } else {
            return GF.parseLong(rtnValue_);
        }

    }
    final public  Amount getPropertyAmountValue(String property_name) {
        return GF.getPropertyAmountValue(this,property_name);
    }

    final public  Qty getPropertyQtyValue(String property_name) {
        return GF.getPropertyQtyValue(this,property_name);
    }

    final public Boolean getPropertyBooleanValue(String property_name) {
        return GF.getPropertyBooleanValue(this,property_name);
    }

    /**
     * Normalises any input to a float before storing it as an Amount. Blank becomes 0, and a Float
     * or Amount gives its value; any other object is parsed from its text, so "12.5" becomes 12.5f
     * and non-numeric text throws NumberFormatException.
     */
    public void setPropertyAmountValue(String property_name,Object amount) {
        float amount_float_value ;
        if (GF.isBlank(amount)) {
            amount_float_value = 0;
        } else if (amount instanceof Float){
            amount_float_value = ((Float)amount).floatValue();
        } else if (amount instanceof Amount) {
            amount_float_value = ((Amount)amount).floatValue();
        } else {
            amount_float_value = Float.parseFloat(amount.toString());
        }
        setPropertyAmountValue(property_name,amount_float_value);
    }

    public void setPropertyAmountValue(String property_name,float amount) {
        Amount amount_value = new Amount(amount);
        setPropertyValue(property_name,amount_value);
    }

    /**
     * Setting an identical value (for the user-number column, its text) does nothing. A real
     * change to a non-trivial, indexed property marks the record edited, fires a change event
     * and saves it to file, but only when no info load and no container load is in progress.
     */
    public void setPropertyValue(String property_name,Serializable property_value) {
        Object oldValue = getPropertyValue(property_name);
        if (GF.isSameObject(oldValue,property_value) || oldValue instanceof DyDataUserNo
                && property_value != null && ((DyDataUserNo) oldValue).equalsString(property_value.toString())) {
            return;
        }
        int index_ = initPropertyValue(property_name, property_value);
        if (index_ >= 0 && !isTrivialProperty(property_name)) {
            if (!isLoadingInfo && !ClientContextWrapper.getLoadingContainerStatus()) {
                setIsEdited();
                fireValueChangeEvent(property_name,property_value, getPropertyValue(property_name));
                saveToFile();
            }
        }

    }

    /**
     * No event is raised when the two values are the same by GF.isSameObject. The strings in the
     * event use String.valueOf, so a null value appears as "null".
     */
    public void fireValueChangeEvent(String property_name,Serializable newValue, Serializable oldValue) {
        if (GF.isSameObject(newValue,oldValue)) {
            return;
        }

        ValueChangedEvent e = new ValueChangedEvent(this);
        e.setValue(newValue);
        e.setNewValueString(String.valueOf(newValue));
        e.setOldValueString(String.valueOf(oldValue));
        e.setProperty_name(property_name);

        this.triggerValueChangedEvent(e);
    }

    protected void throwsNotFindException(String property_name) {
        Exception e = new Exception("类"+getClass().getName()+"没有定义属性"+property_name);
        e.printStackTrace();
    }
    /**
     * The text "null" in any letter case is stored as an empty string. A value for
     * "KEY_COLUMN_NAME" also changes the record's key. The return value is the column index
     * written, or -1 when nothing was stored in the row vector.
     */
    public int initPropertyValue(String property_name,Serializable property_value) {

        if (property_value instanceof String && ((String) property_value).compareToIgnoreCase("null") == 0) {
            property_value = "";
        }

        if ("KEY_COLUMN_NAME".equals(property_name)) {
            long keyValue_;
            if (property_value instanceof Key) {
                keyValue_ = ((Key)property_value).getValue();

            } else if (property_value instanceof Long || property_value instanceof  Integer) {
                keyValue_ = ((Number)property_value).longValue();
            } else {
                keyValue_ = Long.parseLong(property_value.toString());
            }
            setKeyValue(keyValue_);
        }
        DyDataColumnIdentifier dyDataColumnIdentifier = getDyDataInfoColumnNames();
        if (dyDataColumnIdentifier == null) {
            Exception e = new Exception("类"+getClass().getName()+"没有定义DyDataColumnIdentifier？！-- ABC@2011-01-13");
            GF.logMesg(e);
            return -1;
        }
        // Dynamic properties go into dyPropMap and call setIsEdited directly, even while info is
        // loading. They return -1, so setPropertyValue adds no further event for them.
        boolean isDynaProperty = setDynaPropertyValue(property_name, property_value);
        if (isDynaProperty) {
            setHasContents(property_name);
            return -1;
        } else {
            int ind = GF.getPropertyIndex(this, property_name);
            // An unknown name that is not a time property only prints a stack trace, and the
            // negative index is returned unchanged.
            if (ind < 0 && !isTrivialProperty(property_name)) {
                throwsNotFindException(property_name);
            } else if (ind >= 0) {

                // isChanged is recomputed on every indexed write, so it reflects only the most
                // recent such write. Example: a changed value sets it true, and a following write
                // of an equal value sets it back to false.
                isChanged = false;
                Object oldValue = GF.getPropertyValue(this, ind);

                if (!GF.isSameObject(oldValue, property_value)) {

                    isChanged = true;
                }
                GF.setPropertyValue(this, ind, formatPropertyValue(property_name, property_value));
                setHasContents(property_name);
            }
            return ind;
        }
    }

    public boolean isChanged() {
        return isChanged;
    }

    /**
     * Any non-trivial value written to a record with a positive key marks its row as non-empty.
     */
    private void setHasContents(String property_name) {
        if (isTrivalProperty(property_name)){
            return;
        } else {
            Key theKey = getKey();
            if (theKey != null) {
                if (theKey.getValue() > 0) {
                    theKey.setTableRowEmpty(false);
                }
            }
        }
    }

    /**
     * Reads the column identifier's titles, so it assumes getDyDataInfoColumnNames is non-null;
     * initPropertyValue checks that before reaching here.
     */
    private boolean isTrivalProperty(String property_name) {
        if (getDyDataInfoColumnNames().getTimeModifiedTitle().equals(property_name)) {
            return true;
        }
        if (getDyDataInfoColumnNames().getTimeCreatedTitle().equals(property_name)) {
            return true;
        }

        if (getDyDataInfoColumnNames().getKeyColumnTitle().getTitle().equals(property_name)) {
            return true;
        }


        return false;
    }
    /**
     * Returns true only when the column identifier lists the name as a dynamic property. Its value
     * is then kept outside the row vector, as a string.
     */
    private boolean setDynaPropertyValue(String property_name, Object property_value) {
        boolean rtn = false;

        DyDataColumnIdentifier dyDataColumnIdentifier = getDyDataInfoColumnNames();
        ArrayList<String> dynaPropertyNames = dyDataColumnIdentifier.getDynaPropertyNames();
        if (dynaPropertyNames != null && dynaPropertyNames.contains(property_name)) {

            if (dyPropMap == null) {
                dyPropMap = new HashMap<String,String>();
            }
            dyPropMap.put(String.valueOf(property_name),String.valueOf(property_value));
            setIsEdited();
            rtn = true;
        }
        return rtn;
    }
    /**
     * Unlike isTrivalProperty, this checks two fixed property names and null rather than the
     * identifier's titles.
     */
    private boolean isTrivialProperty(String property_name) {
        if (property_name == null || property_name.equals("修改时间") || property_name.equals("制单时间") ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A value written to the user-number column goes through setUserNo, which fires its own change
     * event, and is replaced by the resulting DyDataUserNo object.
     */
    private Serializable formatPropertyValue(String property_name,Serializable property_value) {
        Serializable rtn = property_value;
        String user_no_title = getUserNoTitle();
        if (user_no_title != null && user_no_title.equals(property_name)) {
            this.setUserNo(property_value);
            rtn = getUserNo();
        }
        return rtn;
    }
    /**
     * Stores a selection item pairing the key with a display text; a null display becomes an empty
     * string. Unknown names print a stack trace unless they are one of the two time properties.
     */
    public void setPropertySBTSelectionItemValue(String property_name,Serializable key,Object property_value) {
        int ind = GF.getPropertyIndex(this, property_name);
        if (ind < 0 && !property_name.equals("修改时间") && !property_name.equals("制单时间") ) {
            Exception e = new Exception("类"+getClass().getName()+"没有定义属性"+property_name);
            e.printStackTrace();
        } else if (ind >= 0) {
            String display;
            if (property_value == null) {
                display = "";
            } else {
                display = property_value.toString();
            }
            SBTSelectionItem valueToSet = new SBTSelectionItem(key,display);
            GF.setPropertyValue(this,ind,valueToSet);
        }
    }

    @Override
    public boolean isRowExpanded() {
        return isDataInfoExpanded;
    }
    @Override
    public void setRowExpanded(boolean b) {
        isDataInfoExpanded = b;
    }
    final public int getPropertyIndex(String property_name) {
        return GF.getPropertyIndex(this,property_name);
    }

    /**
     * Returns false when the number is unchanged, by equals or by text, so no event fires.
     * Otherwise the previous value is kept in oldUserNo and a new user number is written straight
     * into the row vector, bypassing setPropertyValue. Null or a value containing the reading
     * placeholder becomes blank.
     */
    final public boolean initUserNoOnly(Object no_){
        DyDataUserNo userNo = getUserNo();
        if (userNo != null && userNo.equals(no_)) {
            return false;
        }
        String noString = String.valueOf(no_);
        if (userNo != null && no_ != null && userNo.equalsString(noString)) {
            return false;
        }


        if (userNo == null) {
            oldUserNo = "";
        } else {
            oldUserNo = userNo.getValue();
        }

        // a placeholder "reading" display is not a real user number
        if (no_ == null || String.valueOf(no_).indexOf(SBTSelectionItem.READING_ITEM.getDisplay()) >=0 ) {
            noString = "";
        }
        userNo = makeNewDyDataUserNo(noString);

        int user_no_index = getUserNoIndex();
        DyDataInfo dataInfo = getRowDataVector();
        dataInfo.setElementAt(userNo,user_no_index);

        this.setChangedSinceLastSaveToFile(true);

        return true;
    }

    /**
     * The change event carries the raw new value and the previous text saved by initUserNoOnly.
     */
    final  public boolean setUserNo(Object no_) {
        boolean rtn = initUserNoOnly(no_);
        if (rtn) {
            fireValueChangeEvent(getUserNoTitle(),(Serializable)no_,oldUserNo);
        }
        return rtn;
    }

    /**
     * Takes the current number as the new baseline, so isUserNoChanged returns false until the
     * number changes again.
     */
    public void setUserNoChangedStatusToFalse() {
        DyDataUserNo userNo = getUserNo();
        if (userNo == null) {
            oldUserNo = null;
        } else {
            oldUserNo = userNo.getValue();
        }
    }

    /**
     * With no current number, the result depends only on whether a baseline was recorded.
     * Otherwise it compares the current DyDataUserNo with the baseline text using DyDataUserNo's
     * equals.
     */
    public boolean isUserNoChanged() {
        DyDataUserNo userNo = getUserNo();
        if (userNo == null) {
            if (oldUserNo == null) {
                return false;
            } else {
                return true;
            }
        }

        return !(userNo.equals(oldUserNo));
    }

    public String getOldUserNoString() {
        if (oldUserNo == null) {
            return "";
        } else {
            return oldUserNo;
        }
    }


    /**
     * A class without a user-number column gets null and a printed trace. When the vector is too
     * short, an unsaved record (negative key) uses its key text as the number, while a saved one
     * logs an error and gets a blank number. Colour-wrapped or plain values are converted and
     * written back.
     */
    public DyDataUserNo getUserNo() {

        int user_no_index = getUserNoIndex();

        if (user_no_index < 0) {
            Exception e = new Exception("类"+getClass().getName()+"没有定义getUserNoTitle()");
            e.printStackTrace();
            return null;
        }


        DyDataInfo dataInfo = getRowDataVector();

        if (user_no_index >= dataInfo.size()) {
                Key myKey = getKey();
                String initUserNo;
                if (myKey.getValue()<0) {
                    initUserNo = myKey.toString();
                } else {
                    Exception e = new Exception("错误：不知道"+myKey.getValue()+"的user_no: class="+getClass().getSimpleName());
                    GF.logMesg(e);
                    initUserNo = "";
                }

                DyDataUserNo theUsrno = makeNewDyDataUserNo(initUserNo);
                dataInfo.setElementAt(theUsrno,user_no_index);

                return theUsrno;
        }

        Serializable value = dataInfo.get(user_no_index);
        if (value instanceof ColortableData) {
            value = (Serializable)((ColortableData)value).getValue();
            if (value instanceof  DyDataUserNo) {
                dataInfo.setElementAt(value,user_no_index);
            }
        }


        DyDataUserNo theUsrno;
        if ( value instanceof  DyDataUserNo) {
            theUsrno = (DyDataUserNo)value;
        } else {
            if (GF.isBlank(value)) {
                value = "";
            }
            theUsrno = makeNewDyDataUserNo(value.toString());
            dataInfo.setElementAt(theUsrno,user_no_index);
        }

        return theUsrno;

    }

    protected DyDataUserNo makeNewDyDataUserNo(String usrno){
        return new DyDataUserNo(usrno);
    }

    /**
     * Returns at most one record: the one the secondary cache maps this key to, and only if it is
     * in memory. Otherwise the vector is empty.
     */
    public <T extends DyData> SBTVector<T> findBySecondaryCacheKey(String secondary_cache_key) {
        SBTVector<T> result_ = new SBTVector<T>();

        CacheableDataCache theSecondaryCache_ = getSecondaryCache();
        if (theSecondaryCache_ != null) {
            Key key_ = (Key)(theSecondaryCache_.get(secondary_cache_key));
            if (key_ != null) {
                CacheableDataCache theCache_ = getMyCache();
                T dydata_ = (T) theCache_.get(key_);
                if (dydata_ != null) {
                    result_.add(dydata_);
                }
            }
        }
        return result_;
    }

    /**
     * Returns an empty string without a column identifier, while the identifier itself may return
     * null. getUserNoIndex treats only null as "no column" and looks the empty name up.
     */
    final public String getUserNoTitle() {
        DyDataColumnIdentifier columnIdentifiers = getDyDataInfoColumnNames();
        String rtn;
        if (columnIdentifiers == null) {
            rtn = "";
        } else {
            rtn = columnIdentifiers.getUserNoTitle();
        }
        return rtn;
    }

    final public int getUserNoIndex() {
        String user_no_title = getUserNoTitle();
        if (user_no_title == null) {
            return -1;
        } else {
            return  getPropertyIndex(user_no_title);
        }

    }
    /**
     * Also drops the user-number entry, so a lookup by number does not return a key whose object
     * is no longer cached.
     */
    @Override
    public void removeFromCache() {
        super.removeFromCache();

        this.rmFromSecondaryCache();
    }

    /**
     * Also destroys the class's secondary cache, when one is defined.
     */
    @Override
    public void destoryClassCache() {
        super.destoryClassCache();
        CacheableDataCache secondary_cache_ = getSecondaryCache();
        if (secondary_cache_ != null) {
            secondary_cache_.destroy();
        }
    }

    /**
     * Deletes the file copy under the key and the secondary file entry under the user-number
     * object.
     */
    @Override
    public void deleteFileCache() {
        getMyCache().deleteFileCache(getKey());

        Object usrno = getUserNo();
        if (usrno != null) {
            CacheableDataCache secondaryCache_ = getMySecondaryCache();
            if (secondaryCache_ != null) {
                secondaryCache_.deleteFileCache(usrno);
            }
        }
    }

    /**
     * The secondary entry is added only for classes with a user-number column.
     */
    @Override
    public void addToCache() {
        super.addToCache();

        int user_no_index = getUserNoIndex();
        if (user_no_index >= 0 ) {
            this.addToSecondaryCache();
        }
    }
    @Override
    public boolean isSavableToFile() {
        if (getIsBlank()) {
            return false;
        } else {
            return super.isSavableToFile();
        }
    }


    protected void promptOverWrite(String method_) {
        Exception e_ = new Exception("请在类" + getClass().getName() + "重写方法" + method_);
        e_.printStackTrace();
    }

    @Override
    public boolean isBeingEdited() {
        DyDataInfo theDyDataInfo = getRowDataVector();
        return theDyDataInfo.isRowNumberCellMarked();

    }

    @Override
    public boolean isCorrupted() {
        if (data_status == DataStatus.CORRUPPTED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isPopulated() {
        return false;
    }

    @Override
    final public boolean saveToFile(boolean toSaveInBackgroundThread) {
        boolean rtn = super.saveToFile(toSaveInBackgroundThread);

        if (rtn) {
            synchronized (this) {
                if (!GF.isBlank(getUserNoTitle())) {
                    saveSecondaryCacheToFile();
                }
            }
        }

        return rtn;
    }

    public static void freshAllCaches() {
        CacheManager.TheInstance.destroyMemoryCache();
    }

    /**
     * Builds the display form. Example: an unfinished, edited record numbered "A1" becomes ">A1"
     * and then "*>A1", and the row is marked postable. A finished record shows the plain number.
     * An unedited record with a negative key shows an empty string. A blank number falls back to
     * the key text.
     */
    public String getUserNoString() {
        DyDataUserNo dyDataUserNo = getUserNo();

        String usr_no_ = dyDataUserNo.getValue();

        if (GF.isBlank(usr_no_)) {
            usr_no_ = getKey().toString();
        }

        if (this.getIsFinished()) {
            return usr_no_;
        }
        boolean unFinished = !this.getIsFinished() && (usr_no_.indexOf(">") < 0);

        // ">" marks an unfinished record, "*" marks an edited one
        if (unFinished) {
            usr_no_ = ">"+usr_no_;
            getRowIndicatorMng().setPostable(this,true);
        }

            if (this.getIsEdited()  && (usr_no_.indexOf("*") < 0)) {
                usr_no_ = "*" + usr_no_;

            } else if ( getKey().getValue() < 0 && !this.getIsEdited()){
                usr_no_ = "";
            }


        return usr_no_;
    }

    /**
     * Identifies the record inside a scheduler as cache name, "@", then key.
     */
    public String getNameInScheduler() {
        return getCacheName()+"@"+getKey();
    }

    public Object getMiscProperty(Object key_) {
        return propertyMap.get(key_);
    }

    /**
     * A BACKUP record is always set non-editable, whatever argument is passed.
     */
    final public void setEditable(boolean isEditable_) {
        if (DataStatus.BACKUP == data_status) {
            isEditable = false;
        } else {
            isEditable = isEditable_;
        }
    }

    /**
     * Finished records become read-only and all others editable. Through setEditable, a BACKUP
     * record stays read-only.
     */
    public void resetEditable() {
        if (getIsFinished()) {
            setEditable(false);
        } else {
            setEditable(true);
        }
    }

    /**
     * Every refusal built here is IGNORE, so postWrapper returns it without marking a failure.
     * BACKUP is refused first. A record queued to post passes before the busy check, and busy
     * (saving or posting) or finished records are refused.
     */
    public DTErrorObject isPostable() {
        String msg_;
        if (DataStatus.BACKUP == data_status) {
            msg_ = BACKUP_NOT_POSTABLE;
        } else if (queue_status == QueueStatus.WAINTING_TO_POST) {
            msg_ = null;
        } else if (data_status == DataStatus.BEING_POSTED || data_status == DataStatus.BEING_SAVED || getIsFinished()) {
            msg_ = getDataDescription() +"正在传输数据，不可再过帐。";
        } else {
            msg_ = null;
        }
        DTErrorObject rtn;
        if (msg_ != null) {
            rtn = new DTErrorObject(msg_);
            rtn.setSevere(DTErrorObject.Severe.IGNORE);
        } else {
            rtn = null;
        }
        return rtn;
    }
    @Override
    public void save() {
        Key theKey = getKey();
        if (theKey instanceof GetDataByKeyable) {
            GetDataByKeyable<DyData> key = (GetDataByKeyable)theKey;
            getSaveQueue().add(key);
        } else {
            Exception e = new Exception(theKey.getClass().getName()+" is not GetDataByKeyable");
            GF.logMesg(e);
        }

    }
    /**
     * Changes are ignored once the record is finished or a backup. Moving into BACKUP first clears
     * the edited flag, which itself sets SAVED_SUCCEED just before BACKUP replaces it.
     */
    protected void setDataStatus(DataStatus status_) {
        if (data_status != DataStatus.IS_FINISHED && data_status != DataStatus.BACKUP) {
            if (status_ == DataStatus.BACKUP){
                setIsEdited(false);
            }
            data_status = status_;

        }
    }
    public DataStatus getDataStatus() {
        return data_status;
    }

    public boolean isEditable() {
        // BACKUP overrides the stored flag.
        if (getDataStatus() == DataStatus.BACKUP) {
            return false;
        }

        return isEditable;
    }

    /**
     * Returns a refusal text while a save or post is running, naming which one, and null when
     * deletion may proceed.
     */
    public String isDeletable() {
        String msg_;
        if (getIsBeingPosting() || getIsBeingSaved()) {
            String err;
            if (getIsBeingPosting()) {
                err = "过帐";
            } else {
                err = "保存";
            }
            msg_ = getDataDescription() + "正在"+err+"，不可删除";
        } else {
            msg_ = null;
        }

        return msg_;
    }

    /**
     * Checks run in this order. BACKUP and a row marked as transmitting are refused. An ORIGINAL
     * record saves only if unsaved (negative key). A record queued to save always passes. Busy or
     * finished records are refused, as is a failed post of a saved, unedited record. An unedited
     * SAVED_SUCCEED or POSTED_SUCCEED record is refused; anything else passes.
     */
    public String needSave() {
        String msg_ ;
        if (DataStatus.BACKUP == data_status) {
            msg_ = BACKUP_NOT_SAVABLE;
        } else if (getRowDataVector().isRowNumberCellMarkedAsTransmiting()) {
            msg_ = getDataDescription() +"正在传输数据，不可再保存。";
        } else if (data_status == DataStatus.ORIGINAL) {
            if (getKey().getValue()<0) {
                msg_ = null;
            } else {
                msg_ = getDataDescription()+"没有编辑过，不必保存。";
            }
        } else {
            boolean isEdited_ = getIsEdited();
            if ( queue_status == QueueStatus.WAINTING_TO_SAVE) {
                msg_ = null;
            } else if (data_status == DataStatus.BEING_SAVED || data_status == DataStatus.BEING_POSTED || this.getIsFinished()
                    || data_status == DataStatus.POSTED_FAILURE && isSaved && !isEdited_)
            {
                msg_ = getDataDescription() +"正在传输数据，不可再保存。";
            } else if (data_status == DataStatus.SAVED_SUCCEED && !isEdited_) {
                msg_ = getDataDescription() +"已经保存成功,请不要重复保存";
            } else if (data_status == DataStatus.POSTED_SUCCEED && !isEdited_) {
                msg_ = getDataDescription() +"已经过账成功,请不要重复过账";
            } else {
                msg_ = null;
            }
        }
        return msg_;
    }
    /**
     * Returns null, so no record is refused here unless a subclass overrides this. A non-blank
     * text makes saveWrapper fail the save as FETAL.
     */
    public String isSavable() {
        return null;
    }
    /**
     * Only a positive key counts as stored in the database; zero and negative keys do not.
     */
    public boolean getIsAreadyInDatabase(){
        long server_id_ = getKey().getValue();
        if (server_id_ > 0) {
            return true;
        } else {

            return false;
        }
    }


    /**
     * Posted or finished records are locked and lose their edited indicator instead. Otherwise
     * true sets BEING_EDITED, makes the record editable and marks its row non-empty, and false
     * sets SAVED_SUCCEED. The indicator is not touched while a container is loading.
     */
    final public void setIsEdited(boolean isEdited_) {
        if (data_status == DataStatus.POSTED_SUCCEED || getIsFinished()) {
            setEditable(false);
            setRowIndicator(false);
            return;
        } else {
            if (isEdited_) {
                setDataStatus(DataStatus.BEING_EDITED);
                setEditable(true);

                getKey().setTableRowEmpty(false);
            } else {
                setDataStatus(DataStatus.SAVED_SUCCEED);
            }
            if (!ClientContextWrapper.getLoadingContainerStatus()) {
                setRowIndicator(isEdited_);
            }

            setChangedSinceLastSaveToFile(true);
        }

    }
    final public void setIsEdited() {
        this.setIsEdited(true);
    }
    public void setRowIndicator(boolean b) {
        RowIndicatorMng rowIndicatorMng_ = getRowIndicatorMng();
        rowIndicatorMng_.setBeingEdited(this,b);
    }

    /**
     * Read from the row indicator, not from data_status, so it follows what setRowIndicator last
     * showed.
     */
    public boolean getIsEdited() {
        DyDataInfo dataInfo = getRowDataVector();
        RowIndicator theIndicator = dataInfo.getRowIndicator();
        if (theIndicator == null) {
            return false;
        } else {
            return theIndicator.isEdited();
        }
    }

    public boolean getIsOrigined() {
        if (this.data_status == DataStatus.ORIGINAL) {
            return true;
        } else {
            return false;
        }
    }


    public boolean getIsBeingSaved() {
        if (this.data_status == DataStatus.BEING_SAVED) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getIsSaveFalied() {
        if (this.data_status == DataStatus.SAVED_FAILURE) {
            return true;
        } else {
            return false;
        }

    }

    public boolean getIsFailed() {
        if (!this.isSaved) {
            return true;
        } else {
            return false;
        }

    }


    public boolean getIsPostingFalied() {
        if (this.data_status == DataStatus.POSTED_FAILURE) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getIsBeingPosting() {
        if (this.data_status == DataStatus.BEING_POSTED) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getIsSaveSucceeded() {
        if (this.data_status == DataStatus.SAVED_SUCCEED) {
            return true;
        } else {
            return false;
        }

    }
    public boolean getIsPostSucceeded() {
        if (this.data_status == DataStatus.POSTED_SUCCEED) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Assigns the status directly, so unlike setDataStatus it can enter and leave IS_FINISHED,
     * even from BACKUP. Passing false returns the record to SAVED_SUCCEED and makes it editable.
     */
    final public void setHasFinished(boolean status_) {
        if (status_) {
            queue_status = QueueStatus.NOT_WAITING;
            data_status = DataStatus.IS_FINISHED;
            setRowIndicator(false);
            syncStatus = null;
            setEditable(false);

        } else {
            data_status = DataStatus.SAVED_SUCCEED;
            setEditable(true);

        }
        this.setChangedSinceLastSaveToFile(true);
    }
    final public void setHasFinished() {
        this.setHasFinished(true);
    }
    /**
     * A record with a negative key is never finished, whatever its stored status.
     */
    public boolean getIsFinished() {
        long server_id_ = getKey().getValue();
        if (server_id_ < 0 ) {
            return false;
        }

        if (this.data_status == DataStatus.IS_FINISHED) {
            return true;
        } else {
            return false;
        }
    }

    public String getQueueName() {
        return this.getDataDescription();
    }

    public void setIsBlank(boolean b) {
        Key theKey = getKey();
        theKey.setTableRowEmpty(b);
    }

    /**
     * For a positive key the empty flag is cleared first, as a side effect, so only unsaved
     * records can report blank.
     */
    public boolean getIsBlank() {
        Key theKey = getKey();
        if (theKey.getValue() > 0) {
            theKey.setTableRowEmpty(false);
        }

        if (theKey.isTableRowEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the queue and any status text, marks the record saved, clears the edited indicator
     * and makes it editable again.
     */
    public void setSucceedSaving(){
        queue_status = QueueStatus.NOT_WAITING;

        setDataStatus(DataStatus.SAVED_SUCCEED);
        syncStatus = null;
        isSaved = true;
        setRowIndicator(false);
        setEditable(true);
    }
    /**
     * The failure text and status are set, and the file copy is marked dirty so the failure is
     * kept. The record stays editable for another try.
     */
    public void setFailSaving(){
        setDataStatus(DataStatus.SAVED_FAILURE);
        isSaved = false;
        syncStatus = "保存失败";
        queue_status = QueueStatus.NOT_WAITING;

        setEditable(true);

        setChangedSinceLastSaveToFile(true);
    }
    public void resetQueueStatus() {
        queue_status = QueueStatus.NOT_WAITING;

    }
    public void setIsBeingSaving() {
        queue_status = QueueStatus.NOT_WAITING;
        setDataStatus(DataStatus.BEING_SAVED);
        syncStatus = "正在保存...";
        setEditable(false);
    }


    public void setIsBeingSync() {
        queue_status = QueueStatus.NOT_WAITING;
        setDataStatus(DataStatus.BEING_SYNC);
        syncStatus = "正在同步...";
        setEditable(false);
        setChangedSinceLastSaveToFile(true);
    }


    public void setIsBeingPosting(){
        queue_status = QueueStatus.NOT_WAITING;
        setDataStatus(DataStatus.BEING_POSTED);
        syncStatus = "正在过帐...";

        setEditable(false);

        setChangedSinceLastSaveToFile(true);

    }
    public void setFailPosting(){
        setDataStatus(DataStatus.POSTED_FAILURE);
        syncStatus = "过帐失败！";
        setEditable(true);
        setChangedSinceLastSaveToFile(true);

    }
    /**
     * Passes through SAVED_SUCCEED and POSTED_SUCCEED before setHasFinished leaves it IS_FINISHED,
     * so later setDataStatus calls no longer change it.
     */
    public void setSucceedPosting(){
        setSucceedSaving();
        this.setDataStatus(DataStatus.POSTED_SUCCEED);
        setHasFinished();
    }

    public void setIsBeingDeleting(){
        queue_status = QueueStatus.NOT_WAITING;
        setDataStatus(DataStatus.BEING_DELETED);
        syncStatus="正在删除数据...";
        setChangedSinceLastSaveToFile(true);
    }

    public void setFailDeleting(){
        setDataStatus(DataStatus.DELETED_FAILURE);
        syncStatus="删除失败！";
        setChangedSinceLastSaveToFile(true);

    }

    /**
     * Ends in IS_FINISHED like a successful post, so a deleted record also stops accepting status
     * changes.
     */
    public void setSucceedDeleting(){
        setSucceedSaving();
        this.setDataStatus(DataStatus.DELETED_SUCCEED);
        setHasFinished();
    }

    public void setOriginal() {
        // Writes ORIGINAL directly, so it also clears IS_FINISHED or BACKUP, and it resets row
        // colour and indicator.
        this.data_status = DataStatus.ORIGINAL;
        DyDataInfo theDyDataInfo = getRowDataVector();
        if (theDyDataInfo != null) {
            theDyDataInfo.setRowColor(null);
            theDyDataInfo.resetRowIndicator();
        }

        this.setChangedSinceLastSaveToFile(true);
    }
    /**
     * Does nothing for a CORRUPPTED record. Otherwise it clears the indicator and queue, but
     * through setDataStatus a finished or backup record keeps its status.
     */
    protected void resetDataStatus() {
        if (!this.isCorrupted()) {
            getRowIndicatorMng().clearRowIndicator(this);
            setDataStatus(DataStatus.ORIGINAL);
            resetQueueStatus();
        }
    }

    /**
     * True for finished records and for those whose last post succeeded.
     */
    public boolean hasPosted() {
        if (this.getIsFinished()) {
            return true;
        } else {
            return data_status == DataStatus.POSTED_SUCCEED;
        }
    }

    public boolean getIsSaved() {
        return isSaved;
    }

    public void setIsSaved(boolean isSaved_) {
        isSaved = isSaved_;
    }


    public RowIndicatorMng getRowIndicatorMng() {
        return DefaultRowIndicatorMng.getInstance();
    }

    public void clearSyncTime() {
        last_sync_time = -1;
    }
    /**
     * Example: with 1000 stored, 900 or 1000 is ignored and 1200 is taken. A negative time is
     * always taken, which clears the record's sync state.
     */
    public void setSyncTime(long theTime_) {

        boolean saveFailed = getIsSaveFalied();
        boolean postFailed = getIsPostingFalied();
        if (last_sync_time >= theTime_ && theTime_ >= 0) {

            return;
        }

        // a failed save or post keeps its old sync time
        if (theTime_ < 0 || (!saveFailed && !postFailed)) {
            last_sync_time = theTime_;
            this.setChangedSinceLastSaveToFile(true);
        }
    }

    @Override
    public final long getSyncTime() {
        return last_sync_time;
    }

    /**
     * BEING_DELETED is set only for the duration of delete. resetDataStatus afterwards returns the
     * status to ORIGINAL, unless it is finished, backup or corrupted, so a DELETED_FAILURE set by
     * delete does not last past this call.
     */
    final public CSTObject deleteWrapper(SBTAsynWorker sw) {
        if (sw == null ) {
            sw = SBTAsynWorkerWrapper.getLocalThreadSBTAsynWorker();
        }

        setDataStatus(DataStatus.BEING_DELETED);

        CSTObject rtn = delete(sw);

        resetDataStatus();

        return rtn;
    }
    /**
     * The server call counts as successful when the message equals the expected success text or
     * the status is 0. A record with a non-positive key or no delete string is treated as deleted
     * without a server call and returns null. Only success removes the record from the caches.
     */
    protected CSTObject delete(SBTAsynWorker sw) {
        long key_ = getKey().getValue();
        CSTObject rtnObject = null;
        boolean rtn ;
        if (key_ > 0 && getDeleteString() != null) {
            rtnObject = deleteFromServer(sw);

            if (rtnObject != null) {
                if (!"删除成功".equals(rtnObject.getMessage()) && rtnObject.getStatus() != 0) {
                    rtn = false;
                } else {
                    rtn = true;
                }
            } else {
                rtn = false;
            }
            String msg;
            int msg_type;
            if (rtn) {
                msg = "成功删除" + getDataDescription();
                msg_type = 1;
            } else {
                msg = "删除" + getDataDescription() + "失败。";
                if (rtnObject != null) {
                    String warning_ = rtnObject.getWarningMesgInHtml();
                    if (!GF.isBlank(warning_)) {
                        msg += " -- "+warning_;
                    }
                }

                msg_type = 0;
                setFailDeleting();

                if (sw != null) {
                    sw.publish(msg);
                }

            }

        } else {
            rtn = true;
        }

        if (rtn) {
            removeFromCache();
        }

        return rtnObject;

    }



    /**
     * Example: threshold 180000 with the last sync 100 s ago means 100000 is not above 180000, so
     * the result is false. A never-synchronized record is always older, and any other negative
     * threshold gives false.
     */
    public boolean isOlder(long milli_seconds) {

        long last_sync_time_ = getSyncTime();
        // Integer.MAX_VALUE forces a synchronization
        if (milli_seconds == Integer.MAX_VALUE) {
            return true;
        }
        if (last_sync_time_ < 0) {
            return true;
        }

        if (milli_seconds  < 0) {
            return false;
        }


        long current_time = System.currentTimeMillis();
        long time_elapsed_ = current_time - last_sync_time_;

        if (time_elapsed_ > milli_seconds) {
            return true;
        } else {
            return false;
        }


    }
    @Override
    public boolean isRowDataVectorEqualTo(SBTVector<Serializable> anotherInfo_) {
        DyDataInfo theDataInfo_ = getRowDataVector();
        return theDataInfo_.isSame(anotherInfo_);
    }

    /**
     * Uses the shared local-cache timeout, normally TIME_OUT_LENHTH, as the age threshold.
     */
    public boolean isOld() {
        return isOlder(getLocalCashTimeOut());
    }

    protected long getLocalCashTimeOut() {
        return local_cache_time_out_length;
    }
    /**
     * Static, so this changes the timeout for every record class until the next constructor
     * overwrites it in init.
     */
    public static void setLoalCashTimeOut(long timeOut_) {
        local_cache_time_out_length = timeOut_;
    }

    public void setSyncStatus(String syncStatus_) {
        syncStatus = syncStatus_;
    }
    public String getSyncStatus() {
        return syncStatus;
    }
    public boolean isWaitingToSave() {
        if (queue_status == QueueStatus.WAINTING_TO_SAVE) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Only the queue and status text change here; needSave reads WAINTING_TO_SAVE to let the
     * queued save through.
     */
    public final void setWaitToSave() {
        queue_status = QueueStatus.WAINTING_TO_SAVE;
        setSyncStatus("等待保存...");
    }
    public void setWaitToDelete() {
        queue_status = QueueStatus.WAITING_TO_DELETE;
        setSyncStatus("等待删除...");
    }
    public void setWaitToSync() {
        queue_status = QueueStatus.WAINTING_TO_SYNC;
        setSyncStatus("等待同步...");
    }
    public boolean isWaitingToPost() {
        if (queue_status == QueueStatus.WAINTING_TO_POST) {
            return true;
        } else {
            return false;
        }
    }
    public final void setWaitToPost() {
        queue_status = QueueStatus.WAINTING_TO_POST;
        setSyncStatus("等待过帐...");
    }

    public QueueStatus getQueueStatus() {
        return queue_status;
    }


    public void setTimeModified(Date thetime_) {
        // Written through initPropertyValue, so updating the time neither marks the record edited
        // nor fires an event.
        initPropertyValue("修改时间",thetime_);
    }
    public SBTDate getTimeModified() {
        return getPropertySBTDateValue("修改时间");

    }
    public void setTimeCreated(Date thetime_) {
        initPropertyValue("制单时间",thetime_);
    }
    /**
     * Unlike getTimeModified, this casts the raw value, so a non-SBTDate value throws
     * ClassCastException.
     */
    public SBTDate getTimeCreated() {
        return (SBTDate)getPropertyValue("制单时间");

    }

    final public int getTimeModifiedIndex() {
        return getPropertyIndex("修改时间");
    }
    public void setLoadingInfoStatus(boolean b) {
        isLoadingInfo=  b;
    }
    public boolean getLoadingInfoStatus() {
        return isLoadingInfo;
    }

    public void setMiscProperty(Object key_,Object value_) {
        propertyMap.put(key_,value_);
    }

    @Override
    protected ValueChangedEvent makeValueChangedEvent() {
        return new DyDataValueChangedEvent(this);
    }

    /**
     * Writes the value at the property's column index, so the array must be laid out like the row
     * vector. An unknown name prints a trace and writes nothing.
     */
    protected void setObjectToArray(Object[] rtn, String property_name, Object value) {
        int ind = getPropertyIndex(property_name);

        if (ind < 0) {
            Exception e = new Exception("找不到" + property_name);
            e.printStackTrace();
        } else {
            rtn[ind]=value;
        }
    }


    @Override
    public void actionOnRestoredFromFile(Key theKey) {
        super.actionOnRestoredFromFile(theKey);
        if (isInTransmitting()) {
            data_status = DataStatus.ORIGINAL;
        }
    }

    public boolean isInTransmitting() {

        if (getIsBeingPosting() || getIsBeingSaved() || data_status == DataStatus.BEING_DELETED || data_status == DataStatus.BEING_SYNC) {
                return true;
            }


        return false;
    }

    public boolean isReading() {
        boolean rtn = data_status == DataStatus.BEING_SYNC;
        return rtn;
    }

    /**
     * Built once per concrete class by initDefaultTableCSTObject and shared by all its instances
     * afterwards.
     */
    public final CSTObject getDefaultTableCSTObject() {
        CSTObject rtn;
        rtn = defaultServerDataVectorMap.get(getClass());
        if(rtn == null) {
            rtn = initDefaultTableCSTObject();
            defaultServerDataVectorMap.put(getClass(),rtn);
        }
        return rtn;
    }
    protected  CSTObject initDefaultTableCSTObject() {
        return new CSTObject();
    }



}

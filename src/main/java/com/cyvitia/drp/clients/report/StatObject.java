/*
 * Holds one saved statistics query and turns the raw result rows sent by the server into a
 * grouped, totalled table for display. Server rows live in a separate cache whose key is built
 * from this object's key number. makeStatVector filters them by the quantity, price and discount
 * bounds, then copies each kept row into columns that it finds by name through columnIndex. It
 * then groups the rows, appends a total row and fills the derived columns. For the "TYPE_FASHION"
 * industry it can also spread the size column into one quantity column per size plus a "小计"
 * column. UI code calls prepareUIbeforeDoStat, then doStat, then updateUIAfterStat, and most
 * setters flag the object as changed so the cache saves it again.
 */
package com.cyvitia.drp.clients.report;

import com.pack.utils.cache.SimpleLocalCache;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAnchorableVector;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SizeComparator;
import com.cyvitia.common.client.utils.Timer;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.CacheableData;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.DefaultCacheableData;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.KeyByClassName;
import com.cyvitia.common.dydata.KeyByClassName2;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.dydata.SBTDouble;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.dydata.SizeStringStat;
import com.cyvitia.common.dydata.TableData;
import com.cyvitia.common.dydata.TableDataInterface;
import com.cyvitia.common.dydata.TableKey;
import com.cyvitia.common.dydata.TableRowData;
import com.cyvitia.common.sbttable.JTableObjectSetting;
import com.cyvitia.common.sbttable.RowIndicator;
import com.cyvitia.common.sbttable.TableColumnName;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.DTStatItemObject;
import com.cyvitia.common.transport.DTStatResult;
import com.cyvitia.common.transport.TableRowDataColumnIdentifier;
import com.cyvitia.drp.clients.bo.JXCApplication;
import com.cyvitia.drp.clients.constants.JxcProductKey;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JToggleButton;

/**
 * Instances are stored in the cache named STAT_OBJECT and also serve as table rows in a list of
 * saved queries. The same object receives item events from the toggle buttons and check boxes it
 * is registered on.
 */
@SuppressWarnings("unchecked")
public class StatObject extends CacheableData implements TableRowData, ItemListener {
    public interface ColumnNames {
         String NAME = "名称";
        String TYPE = "类型";
        final static public String TIMECREATED = "统计时间";
    }
    public interface ProgressStatus{
        int FINISHED =0;
        int PREPARE = 1;
        int STATING = 2;
    }
    /**
     * Importance levels handed to cached data: the server result cache gets one less than the stat
     * table level, so 1 against 2.
     */
    static public int STAT_TABLE_DATA_IMPORTANCE = 2;
    static public int SERVER_DATA_IMPORTANCE = STAT_TABLE_DATA_IMPORTANCE-1;
    static public final String STAT_OBJECT_CACHE_NAME = "STAT_OBJECT";
    /**
     * Built with no column identifiers, so its column index stays empty; it serves only as the
     * handle for cache lookups such as findStatObject.
     */
    static public final StatObject DUMMY = new StatObject(null);
    static public final String STAT_TIME_LABEL = "出入库时间";
    protected StatTableColumnIdentifiers tableColumnIdentifiers;
    private transient ArrayList<Integer> aggregateColumns = null;
    private boolean isSizeExtendStat = false;
    private boolean showInventoryData = false;
    /**
     * Holds one of the ProgressStatus values. Because the field is transient, a deserialized
     * object starts at 0, which is FINISHED.
     */
    private transient int progressStatus = ProgressStatus.FINISHED;
    /**
     * Maps each current column name to its position in tableColumnIdentifiers. resetColumnIndex
     * rebuilds it whenever columns are added or removed, and every by-name cell write looks
     * positions up here.
     */
    private final HashMap<String, Integer> columnIndex;

    private String message;
    private String errorMessage;
    private final TableKey serverVectorCacheKey;
    private final TableKey statTableDataKey;
    /**
     * Loaded lazily through getServerVectorCache and dropped by unload; being transient, it is
     * looked up again by serverVectorCacheKey after deserialization.
     */
    private transient DefaultCacheableData<Vector<DTStatResult>> serverVectorCache;
    private transient TableData statTableData;

    private ArrayList<String> allSelectableButtonNames = null;
    /**
     * Distinct sizes seen while rows are built; makeStatVector clears it at the start, and the
     * entries then name the expanded size columns.
     */
    private ArrayList<SizeString> allSizes = new ArrayList<SizeString>();
    private ArrayList<Integer> sortColumns;
    /**
     * Bounds that isRowBlank uses to filter server rows; the price and discount bounds default to
     * their NULL values, which leave that side open.
     */
    private int beginQty = Integer.MIN_VALUE;
    private int endQty = Integer.MIN_VALUE;
    private Amount beginPrice = Amount.NULL;
    private Amount endPrice = Amount.NULL;
    private SBTDouble beginDiscount = SBTDouble.NULL;
    private SBTDouble endDiscount = SBTDouble.NULL;
    private KeyByClassName statObjectKey;
    private StatMethods statMethods;
    private boolean isDataInfoExpanded = false;
    private boolean isOld = false;
    private SBTVector<Serializable> rowVector;
    private TableKey statTableSettingKey;
    /**
     * Shared by every instance and built on first use by getTableRowDataColumnIdentifier.
     */
    private static TableRowDataColumnIdentifier columnTitles;
    private static final TableRowDataColumnIdentifier.ColumnIdentifier TIME_CREATED_TITLE = new TableRowDataColumnIdentifier.ColumnIdentifier("统计时间", "time_created");
    private transient static final DefaultCacheableData<Vector<DTStatResult>> SERVERDUMMY = new DefaultCacheableData(new TableKey("StatObject.SERVERDUMMY"));

    private static final long serialVersionUID = 20106293L;

    public static StatObject findStatObject(KeyByClassName key) {
        return DUMMY.findObject(key);
    }

    /**
     * The generated key's number is used three times: for the class-name key that replaces the
     * generated key, and for the two table keys, so key 42 gives "42_SERVER_VECTOR" and
     * "42_STAT_VECTOR". resetColumnIndex must run after tableColumnIdentifiers is set, or
     * getColumnModelIndex would find no columns.
     */
    protected StatObject(StatTableColumnIdentifiers tableColumnIdentifiers_) {
        super(Key.getNextKey());
        tableColumnIdentifiers = tableColumnIdentifiers_;
        long nextKeyValue_ = getKey().getValue();
        statObjectKey = new KeyByClassName(getClass().getName(), nextKeyValue_);
        setKey(statObjectKey);
        serverVectorCacheKey = new TableKey(nextKeyValue_ + "_" + "SERVER_VECTOR");
        statTableDataKey = new TableKey(nextKeyValue_ + "_" + "STAT_VECTOR");
        columnIndex = new HashMap();
        resetColumnIndex();
    }

    /**
     * Does not rebuild columnIndex; makeStatVector does that at its start, so the new identifiers
     * take effect there.
     */
    public void resetStatTableColumnIdentifiers(StatTableColumnIdentifiers tableColumnIdentifiers_) {
        tableColumnIdentifiers = tableColumnIdentifiers_;
    }

    public int getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(int progressStatus_) {
        progressStatus = progressStatus_;
    }

    /**
     * Two null vectors count as equal and one null does not. Otherwise the sizes must match and
     * every position must pass CSF.hasSameStringValue; the loop stops at the first mismatch.
     */
    @Override
    public boolean isRowDataVectorEqualTo(SBTVector<Serializable> anotherInfo_) {
        boolean rtn = true;
        SBTVector<Serializable> theDataInfo_ = getRowDataVector();
        if (theDataInfo_ == null && anotherInfo_ == null) {
            rtn = true;
        } else if (theDataInfo_ == null && anotherInfo_ != null) {
            rtn = false;
        } else if (theDataInfo_ != null && anotherInfo_ == null) {
            rtn = false;
        } else {
            if (theDataInfo_.size() == anotherInfo_.size()) {
                for (int i = 0; i < theDataInfo_.size(); i++) {
                    Object o1 = theDataInfo_.get(i);
                    Object o2 = anotherInfo_.get(i);
                    if (!CSF.hasSameStringValue(o1, o2)) {
                        rtn = false;
                        break;
                    }
                }
            } else {
                rtn = false;
            }
        }
        return rtn;
    }

    @Override
    public boolean isSavableToFile() {
        // An object with a blank name is never written to file, whatever the base class would
        // decide.
        if (GF.isBlank(getName())) {
            return false;
        }
        return super.isSavableToFile();
    }

    @Override
    protected Object readResolve() {
        return super.readResolve();
    }

    /**
     * Pairs the runtime class name with the number, the same way the constructor builds
     * statObjectKey.
     */
    @Override
    public KeyByClassName makeNewKey(long key) {
        KeyByClassName rtn = new KeyByClassName(getClass().getName(), key);
        return rtn;
    }

    protected StatMethods createNewStatMethods() {
        Exception e = new Exception("类" + getClass().getName() + "没有定义createNewStatMethods()");
        e.printStackTrace();
        return null;
    }

    public String getName() {
        String rtn = getPropertyStringValue("名称");
        return rtn;
    }

    public void setName(String name) {
        setPropertyValue("名称", name);
        setChangedSinceLastSaveToFile(true);
    }

    /**
     * JToggleButton或JCheckBox变动时，调用此方法。
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        // JCheckBox is a subclass of JToggleButton, so a check box passes both tests. Its state is
        // stored as a show condition under the button's name, and the cached sort columns are
        // dropped so getSortColumns rebuilds them from the new selection.
        Object source = e.getSource();
        if (source instanceof JToggleButton) {
            JToggleButton theButton = (JToggleButton) source;
            boolean isSelect = theButton.isSelected();
            String buttonName = theButton.getName();
            getStatMethods().setShowConditionValue(buttonName, new Boolean(isSelect));
        }
        if (source instanceof JCheckBox) {
            resetSortColumns();
        }
    }

    public StatMethods getStatMethods() {
        // Created once on first access and given its default selection, after which every caller
        // shares that instance. getShowConditions and getStatConditions read the field directly,
        // so they do not trigger this creation.
        if (statMethods == null) {
            statMethods = createNewStatMethods();
            statMethods.makeDefaultSelection();
        }
        return statMethods;
    }

    public JTableObjectSetting getStatTableSetting() {
        if (statTableSettingKey == null) {
            return null;
        }
        // Looks only in the local cache, and gives null when no setting key has been assigned.
        return (JTableObjectSetting) JTableObjectSetting.DUMMY.findObjectFromLocalCache(statTableSettingKey);
    }

    public void setStatTableSettingKey(TableKey statTableSettingKey_) {
        statTableSettingKey = statTableSettingKey_;
    }

    /**
     * 取得动态生成的按钮名称列表。
     */
    public ArrayList<String> getStatButtonNames() {
        ArrayList<String> rtn = new ArrayList();
        // getShowConditions gives null while statMethods has not been created, and that case
        // yields an empty list.
        HashMap buttonConditons = (HashMap) getShowConditions();
        if (buttonConditons == null) {
            return rtn;
        }
        Set<String> buttonNameSet = buttonConditons.keySet(); // 统计列名称按钮名
        Iterator ite = buttonNameSet.iterator(); // 通过Iterator遍历
        // HashMap iteration order is unspecified, so the order of the returned names follows hash
        // order rather than the order the buttons were selected. The same goes for the sort
        // columns built from them.
        while (ite.hasNext()) {
            String buttonName = (String) ite.next();
            Boolean isSelected = (Boolean) buttonConditons.get(buttonName);
            // Only buttons explicitly set to true count, and names that isNonStatableButtonName
            // rejects are left out of the grouping columns.
            if (isSelected != null && isSelected.booleanValue() && !isNonStatableButtonName(buttonName)) {
                rtn.add(buttonName);
            }
        }
        return rtn;
    }

    protected boolean isNonStatableButtonName(String buttonName) {
        boolean rtn;
        // Names answering true here are never turned into sort columns by getStatButtonNames.
        if (buttonName.equals(StatMethods.Columns.btnSizeExtra)) {
            rtn = true;
        } else if (buttonName.equals("显示库存")) {
            rtn = true;
        } else {
            rtn = false;
        }
        return rtn;
    }

    public void setMessage(String message_) {
        message = message_;
        setChangedSinceLastSaveToFile(true);
    }

    public String getMessage() {
        return message;
    }

    public void setSyncErrorMessage(String err_message_) {
        errorMessage = err_message_;
        setChangedSinceLastSaveToFile(true);
    }

    @Override
    public String getSyncErrorMessage() {
        return errorMessage;
    }

    @Override
    public boolean isCorrupted() {
        // Any non-blank sync error message marks the object as corrupted; refreshParameters clears
        // it before the next run.
        if (GF.isBlank(errorMessage)) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isShowConditionSet() {
        // Gives false both when statMethods is not built yet and when it holds no conditions.
        HashMap showConditions = (HashMap) getShowConditions();
        if (showConditions == null || showConditions.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    public void setShowConditionValue(String key, Boolean value) {
        getStatMethods().setShowConditionValue(key, value);
    }

    public Object getConditionValue(String key) {
        return getStatMethods().getShowConditionValue(key);
    }

    public void setStatConditionValue(String key, Serializable value) {
        getStatMethods().setStatConditionValue(key, value);
    }

    public Object getStatConditionValue(String key) {
        return getStatMethods().getStatConditionValue(key);
    }

    public SBTDate getStatTime() {
        return (SBTDate) GF.getPropertyValue(this, "统计时间"); // 统计时间
    }

    public void setStatTime(SBTDate statTime) {
        setPropertyValue("统计时间", statTime);
        setChangedSinceLastSaveToFile(true);
    }

    @Override
    final public int getCacheType() {
        // Declared final, so every subclass reports cache type 1.
        return 1;
    }

    @Override
    public String getCacheName() {
        return STAT_OBJECT_CACHE_NAME;
    }

    @Override
    public String getDataDescription() {
        return getPropertyStringValue("类型");
    }

    public void setDataDescription(String dataDescription) {
        setPropertyValue("类型", dataDescription);
        setChangedSinceLastSaveToFile(true);
    }

    @Override
    protected StatObject getNewInstance(Key key) {
        return null;
    }

    public void unload(boolean toSaveToFile) {
        // When asked, both caches are saved before their references are dropped. Afterwards
        // getServerVectorCache and getStatTableData load them again by key.
        if (toSaveToFile) {
            if (serverVectorCache != null) {
                serverVectorCache.saveToFile();
            }
            if (statTableData != null) {
                statTableData.saveToFile();
            }
        }
        serverVectorCache = null;
        statTableData = null;
    }

    public DefaultCacheableData<Vector<DTStatResult>> getServerVectorCache() {
        if (serverVectorCache == null) {
            // Only one thread at a time runs the lookup under this key's monitor; the timer logs
            // how long the read took.
            synchronized (serverVectorCacheKey) {
                Timer theTimer = new Timer(this);
                serverVectorCache = (DefaultCacheableData) SERVERDUMMY.findObject(serverVectorCacheKey);
                theTimer.print("Read server object took:");
            }
        }
        return serverVectorCache;
    }

    public TableKey getServerVectorCacheKey() {
        return serverVectorCacheKey;
    }

    public TableKey getStatTableDataKey() {
        return statTableDataKey;
    }

    public TableData getStatTableData() {
        if (statTableData == null) {
            statTableData = TableData.findTableData(statTableDataKey);
        }
        return statTableData;
    }

    public void resetSortColumns() {
        sortColumns = null;
    }

    public void setServerVector(Vector<DTStatResult> theServerVector_) {
        // The cache is marked changed and given SERVER_DATA_IMPORTANCE, and only then is its size
        // checked, so a new vector of 2000 or more rows is flagged as large data.
        DefaultCacheableData<Vector<DTStatResult>> serverVectorCache = getServerVectorCache();
        serverVectorCache.setObjectToCache(theServerVector_);
        serverVectorCache.setChangedSinceLastSaveToFile(true);
        serverVectorCache.setImportance(SERVER_DATA_IMPORTANCE);
        setDataLargePropertyToServerVectorCache(serverVectorCache);
    }

    private void setDataLargePropertyToServerVectorCache(DefaultCacheableData<Vector<DTStatResult>> serverVectorCache) {
        if (serverVectorCache == null) {
            return;
        }
        Vector<DTStatResult> theServerVector_ = serverVectorCache.getObjectToCache();
        boolean isServerDataLarge;
        // The limit is 2000 rows: 1999 rows are not large and 2000 are. A null vector is treated
        // as small.
        if (theServerVector_ != null && theServerVector_.size() >= 2000) {
            isServerDataLarge = true;
        } else {
            isServerDataLarge = false;
        }
        serverVectorCache.setDataLarge(isServerDataLarge);
        CacheableData.ensureToCapLargeDataInMemory(serverVectorCache);
    }

    public boolean isEmpty() {
        DefaultCacheableData<Vector<DTStatResult>> serverVectorCache = getServerVectorCache();
        // A missing vector and a vector with no rows both count as empty.
        Vector<DTStatResult> serverVector = serverVectorCache.getObjectToCache();
        if (serverVector == null) {
            return true;
        } else {
            return serverVector.isEmpty();
        }
    }

    /**
     * 这里需要拆分一下。因为服务器端送回的款号，有可能是“12-厂商款号”。这里需要截取"12-"这部分。
     *
     * @param target_
     * @return
     */
    private String truncateCode(String target_) {
        String target = GF.encodeToStr(target_);
        // Only the text after the first hyphen is kept, so "12-AB-7" becomes "AB-7"; a code with
        // no hyphen is returned whole after encoding.
        int index = target.indexOf("-");
        if (index != -1) {
            return target.substring(index + 1, target.length());
        }
        return target;
    }

    public void setBeginQty(int beginQty_) {
        this.beginQty = beginQty_;
        setChangedSinceLastSaveToFile(true);
    }

    @Override
    public void setChangedSinceLastSaveToFile(boolean b) {
        // If the class-name key has not been assigned yet, a new one is made from the next local
        // cache key. Setting the flag to true also marks the key's table row as not empty, while
        // clearing it leaves the row state alone.
        if (statObjectKey == null) {
            statObjectKey = makeNewKey(Key.getNextLocalCacheKey());
        }
        if (b) {
            getKey().setTableRowEmpty(false);
        }
        super.setChangedSinceLastSaveToFile(b);
    }

    public void setEndQty(int endQty_) {
        this.endQty = endQty_;
        setChangedSinceLastSaveToFile(true);
    }

    public void setBeginPrice(Amount beginPrice_) {
        this.beginPrice = beginPrice_;
        setChangedSinceLastSaveToFile(true);
    }

    public void setEndPrice(Amount endPrice_) {
        this.endPrice = endPrice_;
        setChangedSinceLastSaveToFile(true);
    }

    public void setBeginDiscount(SBTDouble beginDiscount_) {
        this.beginDiscount = beginDiscount_;
        setChangedSinceLastSaveToFile(true);
    }

    public void setEndDiscount(SBTDouble endDiscount_) {
        this.endDiscount = endDiscount_;
        setChangedSinceLastSaveToFile(true);
    }

    public void setDTStatResults(Vector<DTStatResult> vec_) {
        // setServerVector already flags the server cache; this call flags the StatObject itself.
        setServerVector(vec_);
        setChangedSinceLastSaveToFile(true);
    }

    /**
     * 取得所有可选的按钮名称（不显示列表与显示列表中的按钮名称）。
     */
    public ArrayList<String> getAllSelectableButtonNames() {
        // Built once from the statMethods lists, hidden items first and shown items second, and
        // then kept for later calls.
        if (allSelectableButtonNames == null) {
            StatMethods theStatMethod = getStatMethods();
            ArrayList<DTStatItemObject> noShowList = theStatMethod.getNoShowList();
            ArrayList<DTStatItemObject> showList = theStatMethod.getShowList();
            allSelectableButtonNames = new ArrayList(noShowList.size() + showList.size());
            for (int i = 0; i < noShowList.size(); i++) {
                DTStatItemObject noShowItem = noShowList.get(i);
                allSelectableButtonNames.add(noShowItem.getBtnName());
            }
            for (int i = 0; i < showList.size(); i++) {
                DTStatItemObject showItem = showList.get(i);
                allSelectableButtonNames.add(showItem.getBtnName());
            }
        }
        return allSelectableButtonNames;
    }

    /**
     * 根据数量、价格、折扣的条件，由服务器数据生成一个新的统计向量。
     */
    private DefaultTableDataVector createNewStatVectorByExtraCondition() {
        DefaultCacheableData<Vector<DTStatResult>> serverVectorCache = getServerVectorCache();
        Vector<DTStatResult> serverVector = serverVectorCache.getObjectToCache();
        // With no server data this gives null, and makeStatVector passes it straight back to its
        // caller.
        if (serverVector == null) {
            return null;
        }
        int count = serverVector.size();
        DefaultTableDataVector statVector = new DefaultTableDataVector(count);
        int actual_count = 0;
        // The vector is sized for every server row up front. Kept rows are packed from index 0 in
        // their original order, so filtered rows leave no gaps at the front.
        statVector.expand(count);

        Timer theTimer = new Timer(this);
        // The three Amount timers time the phases of processDTResultRow: add covers reading the
        // fields, deduct covers populateNewRow and divid covers the remaining by-name writes. They
        // are cleared here, and their totals are printed after the loop.
        Amount.add.clearAccumulatedTime();
        Amount.divid.clearAccumulatedTime();
        Amount.deduct.clearAccumulatedTime();
        // The loop holds the monitor of the server cache key, so other code that synchronizes on
        // that key object waits until every row is processed.
        synchronized (serverVectorCache.getKey()) {
            for (int i = 0; i < count; i++) {
                DTStatResult theDTStatResult_ = serverVector.get(i);
                SBTVector<Serializable> theNewRow_ = processDTResultRow(theDTStatResult_,
                        beginQty, endQty, beginPrice, endPrice, beginDiscount, endDiscount);
                if (theNewRow_ != null) {
                    statVector.setElementAt(theNewRow_, actual_count);
                    actual_count++;
                }
            }
            Amount.add.printAccumulateInfo("add");
            Amount.deduct.printAccumulateInfo("deduct");
            Amount.divid.printAccumulateInfo("divid");
            theTimer.print("processing " + count + " rows took");
        }
        // Counts the filled slots and cuts the vector to that size, dropping the unused tail. For
        // example, 5 server rows with 2 filtered out leave rows 0 to 2 filled, and the vector is
        // set to size 3.
        int statVectorNoNullSize = 0;
        for (int i = 0; i < statVector.size(); i++) {
            if (statVector.get(i) != null) {
                statVectorNoNullSize++;
            }
        }
        statVector.setSize(statVectorNoNullSize);
        return statVector;
    }

    /**
     * 数量为0的变动，根据当初用的时候，当查看库存为真时，就不用管数量为0的变动。否则的话，数量为0的变动就不显示。
     * 它们只是引起库存的变化（会被产生库存的一方记录到库存表中），不需要单独显示出来。
     *
     * @param theDTStatResult
     * @return
     */
    protected boolean isRowBlank(DTStatResult theDTStatResult) {
        // Returning true drops the row. The checks run in the order quantity, price, discount and
        // stop at the first failure, and a zero quantity is tested before any bound.
        float titem_qty = getQty(theDTStatResult);
        if (Qty.isZero(titem_qty) && !showInventoryData) {
            return true;
        }
        // Quantity bounds are inclusive. For example, beginQty=5 and endQty=10 keep quantities 5
        // through 10. The field defaults are Integer.MIN_VALUE, which mean open on either side,
        // and -1 is a second way to mean open.
        boolean qtyCheckStatus = ((titem_qty >= beginQty) || (beginQty == -1))
                && ((titem_qty <= endQty) || (endQty == -1) || (endQty == Integer.MIN_VALUE));
        if (!qtyCheckStatus) {
            return true;
        }
        //--------------- price
        Amount bidPrice = theDTStatResult.getBidPrice();
        // Price bounds are inclusive and a NULL bound is open: beginPrice 50 with endPrice NULL
        // keeps every bid price from 50 upward.
        boolean priceCheckStatus = (bidPrice.notLess(beginPrice) || beginPrice.isNULL())
                && (bidPrice.notGreater(endPrice) || endPrice.isNULL());
        if (!priceCheckStatus) {
            return true;
        }
        //---------------- discount rate
        Amount labPrice = theDTStatResult.getLabPrice();
        // The discount rate is the bid price divided by the getLabPrice value, and a null result
        // is treated as 1.0. For example, 100 and a bid of 80 give 0.8, which bounds 0.7 to 0.9
        // keep and bounds 0.85 to 0.9 drop.
        SBTDouble discountRate = bidPrice.divided(labPrice);
        if (discountRate == null) {
            discountRate = new SBTDouble(1.0);
        }
        boolean discountCheckStatus = (discountRate.notLess(beginDiscount) || beginDiscount.isNULL())
                && (discountRate.notGreater(endDiscount) || endDiscount.isNULL());
        if (!discountCheckStatus) {
            return true;
        }
        return false;
    }

    /**
     * TItem里面有什么，就取什么。
     *
     * @param theDTStatResult
     * @return
     */
    protected SBTVector<Serializable> processDTResultRow(DTStatResult theDTStatResult,
                                                         float beginQty, float endQty, Amount beginPrice,
                                                         Amount endPrice, SBTDouble beginDiscount,
                                                         SBTDouble endDiscount) {
        Amount.add.resetTime();
        //---------------------------- 
        if (isRowBlank(theDTStatResult)) {
            return null;
        }
        //------------------------
        float titem_qty = getQty(theDTStatResult);
        Amount bidPrice = theDTStatResult.getBidPrice();
        // Each kept row's size, carrying its quantity, is added to allSizes unless an equal entry
        // is already there; that list later drives the size columns.
        SizeStringStat size = new SizeStringStat(theDTStatResult.getSize());
        size.setQty(titem_qty);
        if (!allSizes.contains(size)) {
            allSizes.add(size);
        }
        String materiat = theDTStatResult.getMateriat();
        materiat = truncateCode(materiat);
        Amount titemStandTotal = theDTStatResult.getSuggestedRetailTotal();
        // The discount amount is the getLabPrice value minus the bid price, for example 100 - 80 =
        // 20.
        Amount discountPrice = theDTStatResult.getLabPrice().deduct(theDTStatResult.getBidPrice());
        Amount last_cost = theDTStatResult.getLastCost();
        if (last_cost == null) {
            last_cost = new Amount(0.0f);
        }
        Amount real_cost_ = getAmount(theDTStatResult); // 实际金额=实际单价*数量
        String operator = theDTStatResult.getOperator();
        // Rows are as wide as the current column list, and setElementValueAt skips any column not
        // in that list.
        int colSize_ = getColumnCounts();
        SBTVector<Serializable> rowVector_ = new SBTVector(colSize_);
        rowVector_.setElementAt((Serializable) null, colSize_ - 1);
        Amount.add.add();
        Amount.deduct.resetTime();
        // populateNewRow runs first, so the writes that follow replace any value it put in the
        // same column. For instance, "明细备注" ends up holding getTitemBack rather than getItemBack.
        populateNewRow(theDTStatResult, rowVector_);
        Amount.deduct.add();
        Amount.divid.resetTime();
        setElementValueAt(rowVector_, size, StatTableColumnIdentifiers.SIZE);
        setElementValueAt(rowVector_, materiat, "面料");
        setQtyElementValueAt(rowVector_, titem_qty, tableColumnIdentifiers.getQtyColumnName());
        setElementValueAt(rowVector_, titemStandTotal, "建议零售金额");
        //---------------
        setElementValueAt(rowVector_, bidPrice, "售价");
        setElementValueAt(rowVector_, real_cost_, "实际金额");
        setElementValueAt(rowVector_, discountPrice, "优惠价");
        setElementValueAt(rowVector_, operator, "业务员");
        setElementValueAt(rowVector_, last_cost, "最后成本");
        // The last cost amount is last cost times quantity, for example cost 12 and quantity 3
        // give 36. A missing cost became 0 above, so this cell is then 0 too.
        setElementValueAt(rowVector_, last_cost.times(titem_qty), "最后成本金额");
        Amount standardCostTotal = theDTStatResult.getStandardCostTotal(); // 标准成本金额
        setElementValueAt(rowVector_, standardCostTotal, "标准成本金额");
        String torderBack = theDTStatResult.getTorderBack();
        setElementValueAt(rowVector_, torderBack, "备注");
        String titemBack = theDTStatResult.getTitemBack();
        setElementValueAt(rowVector_, titemBack, "明细备注");
        Amount.divid.add();
        return rowVector_;
    }

    /**
     * Copies the descriptive fields into their named columns. The company name fills both "单位名称"
     * and "供应商", and processCompanys, which subclasses may override, fills the remaining party
     * columns.
     */
    protected void populateNewRow(DTStatResult theDTStatResult, SBTVector rowVector_) {
        setElementValueAt(rowVector_, new JxcProductKey(theDTStatResult.getTproductID()), "编号");
        setElementValueAt(rowVector_, new OrderKey(theDTStatResult.getTorderID()), "单据编号");
        setElementValueAt(rowVector_, theDTStatResult.getProductName(), "产品名称");
        setElementValueAt(rowVector_, theDTStatResult.getProductNo(), "产品货号");
        setElementValueAt(rowVector_, theDTStatResult.getTorderNo(), "单据号");
        setElementValueAt(rowVector_, theDTStatResult.getCompanyName(), "单位名称");
        setElementValueAt(rowVector_, theDTStatResult.getCompanyName(), "供应商");
        processCompanys(rowVector_, theDTStatResult);
        setElementValueAt(rowVector_, ColorString.valueOf(-1, theDTStatResult.getColor()), StatTableColumnIdentifiers.COLOR);
        setElementValueAt(rowVector_, theDTStatResult.getCategoryName(), "类别");
        setElementValueAt(rowVector_, theDTStatResult.getTradeMare(), "品牌");
        setElementValueAt(rowVector_, theDTStatResult.getParticularYear(), "年份");
        setElementValueAt(rowVector_, theDTStatResult.getSeason(), "季节");
        setElementValueAt(rowVector_, theDTStatResult.getStyle(), "款式");
        setElementValueAt(rowVector_, theDTStatResult.getStylist(), "设计师");
        SBTDate time = null;
        // A missing exact time leaves the "时间" cell null.
        Date timeExact = theDTStatResult.getTimeCretaedExact();
        if (timeExact != null) {
            time = new SBTDate(timeExact.getTime());
        }
        setElementValueAt(rowVector_, time, "时间");
        setElementValueAt(rowVector_, theDTStatResult.getItemBack(), "明细备注");
        // The standard cost goes into both "标准成本" and "批发价".
        setElementValueAt(rowVector_, theDTStatResult.getStandardCost(), "标准成本");
        setElementValueAt(rowVector_, theDTStatResult.getStandardCost(), "批发价");
        // Every row gets an InvStat holding the company, product, color and size ids and the
        // inventory quantity. It becomes an aggregate column only when showInventoryData is on.
        Serializable inventoryData = getInventoryStatValue(theDTStatResult);
        setElementValueAt(rowVector_, inventoryData, "库存数量");
    }

    protected void processCompanys(SBTVector rowVector_, DTStatResult theDTStatResult) {
        setElementValueAt(rowVector_, theDTStatResult.getCompanyName(), "收货方");
        setElementValueAt(rowVector_, theDTStatResult.getCompanyName(), "经销商");
        setElementValueAt(rowVector_, theDTStatResult.getSenderName(), "发货方");
    }

    protected final Serializable getInventoryStatValue(DTStatResult theDTStatResult) {
        int company_id = theDTStatResult.getInventory_user_id();
        int color = theDTStatResult.getColor();
        int size = theDTStatResult.getSize();
        int tproduct_id = theDTStatResult.getTproductID();
        float invqty = theDTStatResult.getTinventoryQty();
        InvStat value = new InvStat(company_id, tproduct_id, color, size, invqty);
        return value;
    }

    protected void setElementValueAt(SBTVector rowVector_, Serializable value_, String colName_) {
        // A name missing from columnIndex gives -1 and the value is dropped without notice. Each
        // stored cell also marks the object changed.
        int ind_ = getColumnModelIndex(colName_);
        if (ind_ >= 0) {
            rowVector_.setElementAt(value_, ind_);
            setChangedSinceLastSaveToFile(true);
        }
    }

    protected void setQtyElementValueAt(SBTVector rowVector_, float value_, String colName_) {
        int ind_ = getColumnModelIndex(colName_);
        if (ind_ >= 0) {
            // Quantity cells hold a Qty object rather than the raw float.
            rowVector_.setElementAt(new Qty(value_), ind_);
            setChangedSinceLastSaveToFile(true);
        }
    }

    public void doStat() {
        // makeStatVector gives null when no server data exists, and that null is handed to the
        // stat table data as is.
        DefaultTableDataVector statVector = makeStatVector();
        getStatTableData().setDataVector(statVector);
    }

    /**
     * Should work with updateUIAfterStat(), except for doStat().
     */
    public void prepareUIbeforeDoStat(StatContainer statContainer, boolean toResetTableData) {
        aggregateColumns = null; // 集合列可能会改变，所以不能固定。
        StatResultPanel theBottomPanel = statContainer.getResultPanel();
        StatTable statTable = theBottomPanel.getStatTable();
        // refreshParameters clears message and errorMessage so the warnings of the previous run
        // are not shown again.
        refreshParameters(statTable);
        statTable.resetTableModel();
        statTable.refreshTable();
        // The table's default identifiers replace the current ones, which discards size columns
        // added by an earlier expansion. makeStatVector rebuilds columnIndex from them.
        resetStatTableColumnIdentifiers(statTable.getDefaultTableColumnIdentifiers());
        if (toResetTableData) {
            statTable.resetTableData();
        }
        statContainer.setCursor(SBTUIManager.BUSY_CURSOR); // wait cursor.
        SBTUIManager.setContainerBusyStatus(statContainer, true);
        // Stores this object's key in a local cache entry named after the container class, so the
        // last stat object run in that kind of container can be found again.
        KeyByClassName2 theStatContainerKey = new KeyByClassName2(statContainer.getClass().getName());
        SimpleLocalCache slc = new SimpleLocalCache("StatContainer", theStatContainerKey);
        slc.setObjectToCache(getKey());
        slc.save();
    }

    public void updateUIAfterStat(StatContainer statContainer) {
        // The status becomes FINISHED even when the table has since switched to another stat
        // object; in that case nothing else is touched.
        setProgressStatus(ProgressStatus.FINISHED);
        StatResultPanel theBottomPanel = statContainer.getResultPanel();
        StatTable statTable = theBottomPanel.getStatTable();
        if(this != statTable.getStatObject()){
            return;
        }
        statTable.makeTableModelTitle(tableColumnIdentifiers);
        statContainer.setControlComponentValues(this);
        DefaultTableDataVector statVector = (DefaultTableDataVector) getStatTableData().getDataVector();
        populateStatData(statTable, statVector);
        statContainer.setContainerStatus(StatObject.this);
    }

    public void populateStatData(StatTable statTable, DefaultTableDataVector statVector) {
        String message_ = getMessage();
        // A message is shown as a warning but does not stop the data from being displayed. An
        // error instead shows an empty table with the error as prompt, and the object is then not
        // saved.
        if (!GF.isBlank(message_)) {
            FunctionWindow.displayWarningMesg(message_);
        }
        String err_ = getSyncErrorMessage();
        if (!GF.isBlank(err_)) {
            statTable.showEmptyTableWithPrompt(err_);
        } else {
            TableDataInterface theTableData = statTable.getTableData();
            if (theTableData != null) {
                theTableData.setDataVector(statVector);
            }
            statTable.populateStatData();
            saveToFile();
        }

    }

    private void modifyTableModelColumnBySizeExtended(DefaultTableDataVector statVector) {
        // Sizes are sorted with SizeComparator before expansion so the size columns follow that
        // order. When expansion is off, any size and "小计" columns left from before are removed.
        if (isSizeExtendStat) {
            Collections.sort(allSizes, new SizeComparator());
            expandingSizeColumns(allSizes, statVector);
        } else {
            removeExpandedSizeColumns(allSizes, statVector);
        }
    }

    private void refreshParameters(StatTable statTable) {
        message = null;
        errorMessage = null;
    }

    public void setSizeExtendStat(boolean isSizeExtendStat_) {
        // Size extension is allowed only for the "TYPE_FASHION" industry; elsewhere the flag is
        // forced off and the object is not marked changed.
        String industryType = JXCApplication.getTheApplicationFunctions().getApplyingIndustry();
        boolean isFashion_ = industryType.equals("TYPE_FASHION");
        if (!isFashion_) {
            isSizeExtendStat = false;
        } else {
            isSizeExtendStat = isSizeExtendStat_;
            setChangedSinceLastSaveToFile(true);
        }
    }

    protected boolean getSizeExtendStat() {
        return isSizeExtendStat;
    }

    public void setShowInventoryData(boolean showInventoryData_) {
        showInventoryData = showInventoryData_;
        setChangedSinceLastSaveToFile(true);
    }

    public boolean getShowInventoryData() {
        return showInventoryData;
    }

    public ArrayList<SizeString> getAllSizes() {
        return allSizes;
    }

    private void expandingStatVector(DefaultTableDataVector statVector,
                                     ArrayList<SizeString> sizeExtendColumns_) {
        // 取得尺码所在的列
        int sizeColIndex_ = getColumnModelIndex(StatTableColumnIdentifiers.SIZE);
        // Runs after grouping. Each row's size cell holds a SizeStringStat, and the sizes listed
        // in its group are spread over the size columns.
        for (int i = 0; i < statVector.size(); i++) {
            Vector<Serializable> row_ = (Vector) statVector.get(i);
            SizeStringStat theSizeStat_ = (SizeStringStat) row_.get(sizeColIndex_);
            ArrayList<SizeStringStat> group_ = theSizeStat_.getGroup();
            setExpandedSizeData(row_, sizeExtendColumns_, group_);
        }
    }

    /**
     * Each size column gets the quantity found for that size in the group, or 0 when it is absent,
     * and "小计" gets the sum. For example, a group of S=2 and L=3 with columns S, M and L fills 2,
     * 0, 3 and a subtotal of 5.
     */
    private void setExpandedSizeData(Vector<Serializable> rowData_,
                                     ArrayList<SizeString> sizeExtendColumns_, ArrayList<?> group_) {
        float rowTotal_ = 0;
        for (int i = 0; i < sizeExtendColumns_.size(); i++) {
            float theSizeQty_ = 0;
            SizeString theSize_ = sizeExtendColumns_.get(i);
            int index_ = group_.indexOf(theSize_);
            if (index_ >= 0) {
                SizeStringStat theSizeStringStat_ = (SizeStringStat) group_.get(index_);
                theSizeQty_ = theSizeStringStat_.getQty();
            }
            String extended_size_name = theSize_.toString();
            // The index is not checked for -1 here, so expandingSizeColumns must already have
            // added every size column and rebuilt columnIndex.
            int extendedSizeColumnModelIndex = getColumnModelIndex(extended_size_name);
            rowData_.setElementAt(new Qty(theSizeQty_), extendedSizeColumnModelIndex);
            rowTotal_ += theSizeQty_;
        }
        int SubTotalColumnModelIndex = getColumnModelIndex("小计");
        rowData_.setElementAt(new Qty(rowTotal_), SubTotalColumnModelIndex);
        setChangedSinceLastSaveToFile(true);
    }

    /**
     * Expanded size columns and "小计" are grouped under the quantity column's name;
     * isSizeTitleExpanded relies on that to detect an earlier expansion.
     */
    protected String getExtendedSizeColumnGroupName() {
        return tableColumnIdentifiers.getQtyColumnName();
    }

    /**
     * 将柱状的尺码统计关系，改变成横向的扩展。
     *
     * @param sizeExtendColumns_
     */
    private void expandingSizeColumns(ArrayList<SizeString> sizeExtendColumns_, DefaultTableDataVector statVector) {
        if (isSizeTitleExpanded()) {
            return;
        }
        // Size columns go right after the size column, which is hidden, or at the end when there
        // is no size column. For example, a size column at 4 with sizes S, M and L puts S at 5, M
        // at 6, L at 7 and "小计" at 8.
        int extended_size_begining_column = tableColumnIdentifiers.getColumnIndex(StatTableColumnIdentifiers.SIZE);
        if (extended_size_begining_column < 0) {
            extended_size_begining_column = tableColumnIdentifiers.size();
        } else {
            TableColumnName sizeColumn = tableColumnIdentifiers.get(extended_size_begining_column);
            sizeColumn.visible = false;
            extended_size_begining_column++;
        }
        String sizeGroupName = getExtendedSizeColumnGroupName();
        for (int i = 0; i < sizeExtendColumns_.size(); i++) {// 逐列进行添加
            TableColumnName aNewName = new TableColumnName(sizeExtendColumns_.get(i).toString(), sizeGroupName, true);
            // Each title insert is matched by a column insert in the data vector at the same
            // position, so cells stay aligned with their titles.
            tableColumnIdentifiers.add(aNewName, extended_size_begining_column + i);
            statVector.addColumnAt(extended_size_begining_column + i);
        }
        TableColumnName aNewName = new TableColumnName("小计", sizeGroupName, true);
        tableColumnIdentifiers.add(aNewName, sizeExtendColumns_.size() + extended_size_begining_column);// 添加小计
        statVector.addColumnAt(sizeExtendColumns_.size() + extended_size_begining_column);
        // Every column after the insertion point has shifted, so the name-to-position map must be
        // rebuilt.
        resetColumnIndex();
    }

    /**
     * Gives true as soon as any column carries the quantity column name as its group name, meaning
     * an expansion already happened and must not be repeated.
     */
    private boolean isSizeTitleExpanded() {
        boolean rtn = false;
        for (int i = 0; i < tableColumnIdentifiers.size(); i++) {
            TableColumnName theColumn = tableColumnIdentifiers.get(i);
            String columnGroupName = theColumn.columnGroupName;
            if (columnGroupName != null && columnGroupName.equals(getExtendedSizeColumnGroupName())) {
                rtn = true;
                break;
            }
        }
        return rtn;
    }

    /**
     * Removes each size name and "小计" from the titles, and the column at the returned position
     * from the data vector. Names not found give a negative index and are skipped, and the map is
     * rebuilt only if something was removed.
     */
    private void removeExpandedSizeColumns(ArrayList<SizeString> sizeExtendColumns_, DefaultTableDataVector statVector) {
        ArrayList<String> extendedSizeNames = SizeString
                .convertSizeStringArrayToStringArray(sizeExtendColumns_);
        extendedSizeNames.add("小计");
        boolean isColumnDeleted = false;
        for (int i = 0; i < extendedSizeNames.size(); i++) {
            String name_at_column_i = extendedSizeNames.get(i);
            int removedColumnIndex = tableColumnIdentifiers.removeColumn(name_at_column_i);
            if (removedColumnIndex >= 0) {
                statVector.removeColumnAt(removedColumnIndex);
                isColumnDeleted = true;
            }
        }
        if (isColumnDeleted) {
            resetColumnIndex();
        }

    }

    /**
     * The width comes from the first data row, with 1 for an empty vector. The row is marked with
     * an anchor indicator labelled "合计".
     */
    protected SBTVector<Serializable> createTotalRowVector(DefaultTableDataVector statVector) {
        int vectorSize_ = 1;
        if (statVector.size() > 0) {
            vectorSize_ = statVector.get(0).size();
        }
        SBTAnchorableVector<Serializable> rtn_ = new SBTAnchorableVector(vectorSize_);
        rtn_.setRowIndicator(new RowIndicator.AnchorRowIndicator("合计"));
        return rtn_;
    }

    private void addRowTotal(DefaultTableDataVector statVector) {
        if (statVector.size() == 0) {
            return;
        }
        // The total row is appended first, so the last data row sits two below the new size and
        // the sums stop there without including the total row itself. For example, 3 data rows
        // give size 4, sums over rows 0 to 2 and results in row 3. Only aggregate columns get a
        // total.
        statVector.add(createTotalRowVector(statVector));
        ArrayList<Integer> aggColumns_ = getAggColumns();
        // 加合计行只用返回的原数据部分
        int lastRowIndex_ = statVector.size() - 2;
        for (int i = 0; i < aggColumns_.size(); i++) {
            Integer theAggColumn_ = aggColumns_.get(i);
            int theAggCol_ = theAggColumn_.intValue();
            Object sum_ = statVector.getTotal(0, lastRowIndex_, theAggCol_);
            statVector.setValueAt((Serializable) sum_, statVector.size() - 1, theAggCol_);
        }
    }

    public boolean isOld() {
        return isOld;
    }

    public void setIsOld(boolean b) {
        isOld = b;
    }

    final public DefaultTableDataVector makeStatVector() {
        Timer theTimer = new Timer(this);
        // Column positions, cached aggregates and sizes are reset before any row is read, because
        // an earlier run may have added or removed columns and allSizes is refilled during row
        // processing.
        resetColumnIndex();
        aggregateColumns = null;
        if (allSizes != null) {
            allSizes.clear();
        }
        DefaultTableDataVector statVector = createNewStatVectorByExtraCondition();
        theTimer.print("......1StatObject$createNewStatVectorByExtraCondition()太慢，花了：");
        if (statVector == null) {
            return null;
        }
        String industryType = JXCApplication.getTheApplicationFunctions().getApplyingIndustry();
        boolean isFashion_ = industryType.equals("TYPE_FASHION");
        if (isFashion_) {
            // Relies on allSizes, which the row pass above has just filled.
            modifyTableModelColumnBySizeExtended(statVector);
        }
        // 排序组
        ArrayList<Integer> sortColumns_ = getSortColumns();
        theTimer.print("........2StatObject$makeStatVector()::getSortColumns()太慢，花了：");
        // 集合的列数组
        ArrayList<Integer> aggColumns_ = getAggColumns();
        String industryType2 = JXCApplication.getTheApplicationFunctions().getApplyingIndustry();
        boolean isFashion2_ = industryType2.equals("TYPE_FASHION");
        if (isFashion2_) {
            addSizeOrExtendedSizeToAggregateColumns(aggColumns_);
        }
        theTimer.print("........3StatObject$makeStatVector()::getAggColumns()太慢，花了：");
        addInventoryColumnToAggregateColumns(aggColumns_);
        statVector.group(sortColumns_, aggColumns_, -1);
        theTimer.print("........4StatObject$makeStatVector()::statVector.group()太慢，花了：");
        if (isSizeExtendStat) {
            expandingStatVector(statVector, allSizes);
            theTimer.print("........5StatObject$makeStatVector()::statVector.addSizeColumns()太慢，花了：");
        }
        addRowTotal(statVector);
        theTimer.print(".........5StatObject$makeStatVector()::addRowTotal()太慢，花了：");
        // Derived columns are filled last, after the total row has been appended.
        calculateDerivedColumns(statVector);
        theTimer.print(".........5StatObject$makeStatVector()::calculateDerivedColumns()太慢，花了：");
        // Marks the result as built; setIsOld lets other code clear this.
        isOld = true;
        return statVector;
    }

    /**
     * Adds the size column's position only once, and only when that column exists.
     */
    private void addSizeColumn(ArrayList<Integer> aggColumns_) {
        int sizeIndex = getColumnModelIndex(StatTableColumnIdentifiers.SIZE);
        if (sizeIndex >= 0) {
            if (!aggColumns_.contains(sizeIndex)) {
                aggColumns_.add(new Integer(sizeIndex));
            }
        }
    }

    /**
     * Gives true only for a derived column with that name whose inputs pass
     * isDerivedColumnVisible.
     */
    public boolean isVisibleDerivedColumn(String column_name) {
        ArrayList<DerivedColumn> derivedColumns = tableColumnIdentifiers.getDerivedColumns();
        for (int i = 0; i < derivedColumns.size(); i++) {
            DerivedColumn theDerivedColumn = derivedColumns.get(i);
            if (isDerivedColumnVisible(theDerivedColumn) && theDerivedColumn.getName().equals(column_name)) {
                return true;
            }
        }
        return false;
    }

    final protected void calculateDerivedColumns(DefaultTableDataVector statVector) {
        ArrayList<DerivedColumn> derivedColumns = tableColumnIdentifiers.getDerivedColumns();
        for (int i = 0; i < derivedColumns.size(); i++) {
            final DerivedColumn theDerivedColumn = derivedColumns.get(i);
            if (isDerivedColumnVisible(theDerivedColumn)) {
                theDerivedColumn.setValues(tableColumnIdentifiers, statVector);
            }
        }
    }

    /**
     * A derived column with no inputs is always visible; otherwise every input column must be an
     * aggregate column. An input whose index is not in the aggregate list, such as a missing
     * column at -1, hides it. For example, a column derived from "实际金额" and the quantity column
     * shows only if getAggColumns holds both.
     */
    private boolean isDerivedColumnVisible(DerivedColumn theDerivedColumn) {
        String[] derivingColumnNames = theDerivedColumn.getDerivingColumnNames();
        boolean rtn;
        if (derivingColumnNames==null||derivingColumnNames.length<=0) {
            rtn = true;
        } else {
            int i;
            for (i = 0; i < derivingColumnNames.length; i++) {
                String derivingColumn = derivingColumnNames[i];
                int derivingColumnIndex = tableColumnIdentifiers.getColumnIndex(derivingColumn);
                if (!getAggColumns().contains(derivingColumnIndex)) {
                    break;
                }
            }
            if (i < derivingColumnNames.length) {
                rtn = false;
            } else {
                rtn = true;
            }
        }
        return rtn;
    }

    /**
     * 汇总列及对应的位置。 对于两边都能找到的，才有效。
     */
    final protected ArrayList<Integer> getAggColumns() {
        // Cached until aggregateColumns is set back to null, which makeStatVector and
        // prepareUIbeforeDoStat do. The fixed sum columns come first, then the detail columns of
        // the identifiers. makeStatVector adds size and inventory columns to the returned list
        // itself, so later callers such as isDerivedColumnVisible see them too.
        if (aggregateColumns == null) {
            aggregateColumns = new ArrayList();
            addAggColumns(aggregateColumns);
            addAggColumnsByDetailColumns(aggregateColumns);
            aggregateColumns.trimToSize();
        }
        return aggregateColumns;
    }

    private void addAggColumnsByDetailColumns(ArrayList<Integer> aggregateColumns_) {
        ArrayList<String> detailColumns = tableColumnIdentifiers.getDetailColumnNames();
        for (int i = 0; i < detailColumns.size(); i++) {
            addColumnIndexToAggregateColumns(aggregateColumns_, detailColumns.get(i));
        }
    }

    /**
     * Subclasses may override this to choose other sum columns; any name missing from the current
     * columns is logged and skipped.
     */
    protected void addAggColumns(ArrayList<Integer> aggColumns_) {
        addColumnIndexToAggregateColumns(aggColumns_, tableColumnIdentifiers.getQtyColumnName());
        addColumnIndexToAggregateColumns(aggColumns_, "实际金额");
        addColumnIndexToAggregateColumns(aggColumns_, "建议零售金额");
        addColumnIndexToAggregateColumns(aggColumns_, "建议零售价");
        addColumnIndexToAggregateColumns(aggColumns_, "实际平均价格");
        addColumnIndexToAggregateColumns(aggColumns_, "最后成本金额");
    }

    private void addInventoryColumnToAggregateColumns(ArrayList<Integer> aggColumns_) {
        if (showInventoryData) {
            addColumnIndexToAggregateColumns(aggColumns_, "库存数量");
        }
    }

    /**
     * Acts only with size extension on, adding each expanded size column, "小计" and the size column
     * itself.
     */
    private void addSizeOrExtendedSizeToAggregateColumns(ArrayList<Integer> aggColumns_) {
        if (isSizeExtendStat) {
            for (int i = 0; i < allSizes.size(); i++) {
                SizeString extended_size_ = allSizes.get(i);
                addColumnIndexToAggregateColumns(aggColumns_, extended_size_.toString());
            }
            addColumnIndexToAggregateColumns(aggColumns_, "小计");
            addSizeColumn(aggColumns_);
        }
    }

    /**
     * Built from the selected stat button names and kept until resetSortColumns clears it, which a
     * check box change does.
     */
    public ArrayList<Integer> getSortColumns() {
        if (sortColumns == null) {
            ArrayList<String> statColumnNames = getStatButtonNames();
            sortColumns = new ArrayList(statColumnNames.size());
            for (int i = 0; i < statColumnNames.size(); i++) {
                String columnName = statColumnNames.get(i);
                addColumnIndexToSortColumns(sortColumns, columnName);
            }
        }
        return sortColumns;
    }

    /**
     * 子类可以覆盖此方法，根据情况加入排序字段。
     *
     * @param sortColumns
     * @param column_name
     */
    protected void addColumnIndexToSortColumns(ArrayList<Integer> sortColumns, String column_name) {
        addColumnIndexToArrayList(sortColumns, column_name);
    }

    protected void addColumnIndexToAggregateColumns(ArrayList<Integer> aggColumns_,
                                                    String column_name) {
        addColumnIndexToArrayList(aggColumns_, column_name);
    }

    /**
     * An unknown name is logged and skipped, except btnSizeExtra, whose index is added even when
     * it is -1. Duplicates are ignored, so each position appears at most once.
     */
    private void addColumnIndexToArrayList(List<Integer> destList, String column_name) {
        int column_index_ = getColumnModelIndex(column_name);
        if (column_index_ < 0 && !StatMethods.Columns.btnSizeExtra.equals(column_name)) { // 如果没有尺码扩展
            Exception e = new Exception("字段名称'" + column_name + "'在StatObject$columnIndex中不存在！");
            GF.logMesg(e);
        } else if (!destList.contains(column_index_)) {
            destList.add(new Integer(column_index_));
        }
    }

    /**
     * Bid price times quantity, for example 25 × 4 = 100; a subclass that overrides getQty changes
     * this result too.
     */
    public Amount getAmount(DTStatResult theDTStatResult) {
        Amount real_amount_ = theDTStatResult.getBidPrice();
        float titme_qty_ = getQty(theDTStatResult);
        return real_amount_.times(titme_qty_);
    }

    public List<TableColumnName> getTableColumns() {
        return tableColumnIdentifiers.getColumnTitles();
    }

    /**
     * Rebuilds the map from scratch. With duplicate titles the later position wins, and with no
     * identifiers, as for DUMMY, the map stays empty. It also marks the object changed.
     */
    private void resetColumnIndex() {
        columnIndex.clear();
        if (tableColumnIdentifiers != null) {
            List<TableColumnName> titles_ = tableColumnIdentifiers.getColumnTitles();
            for (int i = 0; i < titles_.size(); i++) {
                TableColumnName tblColumn_ = titles_.get(i);
                String column_name_ = tblColumn_.columnName;
                columnIndex.put(column_name_, new Integer(i));
            }
        }
        setChangedSinceLastSaveToFile(true);
    }

    protected float getQty(DTStatResult theDTStatResult) {
        return theDTStatResult.getTitemQty();
    }

    /**
     * Returns -1 for a name that is not among the current columns, and callers check for that
     * before writing.
     */
    final protected int getColumnModelIndex(String column_name) {
        Integer rtn = columnIndex.get(column_name);
        if (rtn == null) {
            return -1;
        } else {
            return rtn;
        }
    }

    protected int getColumnCounts() {
        return tableColumnIdentifiers.getColumnTitles().size();
    }

    // ************************* helper methods
    final public String getPropertyStringValue(String property_name) {
        return GF.getPropertyStringValue(this, property_name);
    }

    /**
     * A negative index from GF.setPropertyValue means the property is not defined for this class,
     * which is reported with a stack trace except for "修改时间" and "制单时间".
     */
    final public void setPropertyValue(String property_name, Serializable property_value) {
        int ind = GF.setPropertyValue(this, property_name, property_value);
        if (ind < 0
                && !property_name.equals("修改时间")
                && !property_name.equals("制单时间")
                ) {
            Exception e = new Exception("类" + this.getClass().getName() + "没有定义属性"
                    + property_name);
            e.printStackTrace();
        }
    }

    /**
     * Returns null rather than creating statMethods, so getStatButtonNames and isShowConditionSet
     * see no conditions before the first getStatMethods call.
     */
    final public HashMap<String, Boolean> getShowConditions() {
        if (statMethods == null) {
            return null;
        }
        HashMap<String, Boolean> rtn = getStatMethods().getShowConditions();
        return rtn;
    }

    public HashMap<String, Serializable> getStatConditions() {
        if (statMethods == null) {
            return null;
        }
        HashMap<String, Serializable> rtn = getStatMethods().getStatConditions();
        return rtn;
    }

    @Override
    public StatObject findObject(Key key) {
        return (StatObject) super.findObject(key);
    }

    /**
     * Deleting the file cache of this object is the same as removing it from cache.
     */
    @Override
    public void deleteFileCache() {
        removeFromCache();
    }

    /**
     * Removing the results of this cache will make it unable to perform statistics until it is re-created.
     */
    @Override
    public void removeFromCache() {
        // Both caches tied to this object are cleared by their key usage values before the object
        // itself leaves the cache.
        SERVERDUMMY.cleanAllMyCache(getServerVectorCacheKey().getUsageValue().toString());
        TableData.DUMMY.cleanAllMyCache(getStatTableDataKey().getUsageValue().toString());
        super.removeFromCache();
    }

    @Override
    public boolean doSaveContents(boolean toWriteToFileImmediately) {
        // The server cache is forced to save and then marked clean. The object's own content is
        // saved only if that succeeds, so a failed server save returns false without saving this
        // object.
        DefaultCacheableData<Vector<DTStatResult>> theServerCache = getServerVectorCache();
        theServerCache.setChangedSinceLastSaveToFile(true);
        boolean rtn = theServerCache.saveToFile();
        theServerCache.setChangedSinceLastSaveToFile(false);
        if (rtn) {
            rtn = super.doSaveContents(toWriteToFileImmediately);
        }
        return rtn;
    }

    @Override
    public SBTVector<Serializable> getRowDataVector() {
        // Created lazily with the width of the shared column identifier.
        if (rowVector == null) {
            rowVector = new SBTVector(getTableRowDataColumnIdentifier().size());
        }
        return rowVector;
    }

    @Override
    public boolean isObjInCacheByKey(Key key) {
        // Checks only the local cache.
        CacheableData rtn = findObjectFromLocalCache(key);
        if (rtn == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void setRowDataVector(SBTVector<Serializable> v) {
        this.rowVector = v;
    }

    @Override
    public void updateRowInfo() {
    }

    @Override
    public TableRowDataColumnIdentifier getTableRowDataColumnIdentifier() {
        // Built once for all instances. Its extra columns are "操作", "名称" and "类型", and the
        // time-created column uses TIME_CREATED_TITLE.
        if (columnTitles == null) {
            columnTitles = new TableRowDataColumnIdentifier() {
                private static final long serialVersionUID = 20100303L;

                @Override
                public TableRowDataColumnIdentifier.ColumnIdentifier getTimeCreatedTitle() {
                    return StatObject.TIME_CREATED_TITLE;
                }
            };
            ArrayList<String> list = new ArrayList();
            list.add("操作");
            list.add("名称");
            list.add("类型");
            // Passed to toArray to fix the element type of the resulting array.
            String[] string = TableRowDataColumnIdentifier.STRING_ARRAY_CLASS;
            String[] additionalColumnIdentifiers = list.toArray(string);
            columnTitles.setAdditionalColumnIdentifiers(additionalColumnIdentifiers);
        }
        return columnTitles;
    }

    @Override
    public boolean isRowExpanded() {
        return isDataInfoExpanded;
    }

    @Override
    public void setRowExpanded(boolean b) {
        isDataInfoExpanded = b;
    }
}

/*
 * A client-side base-data record of one type. Code, name, memo and desc are stored as DyData
 * properties, next to a plain type field. save() sends a DTProductBase to the server and, on
 * success, adds the bean to the SBTCode group cache. A successful delete removes it from that
 * cache and refreshes the matching comboboxes on the Swing thread. Desc holds comma-separated
 * member ids that are lazily parsed into a cached CodeString list. That list is dropped whenever
 * desc changes, and readFromServer never fetches, so data arrives from other paths.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.cache.LockManager;
import com.pack.utils.scheduler.PostDataScheduler;
import com.pack.utils.scheduler.SaveDataScheduler;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.SizeComparator;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.ComboBoxBeanKey;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTProductBase;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.common.transport.ProductBaseColumnIdentifier;

import java.text.RuleBasedCollator;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

import sun.misc.Lock;

/**
 * <p>
 * 基础数据在客户端的bean，与服务器端的DTProductBase对应；
 * <p>
 * 所设计条件与提供的方法为：
 * <ul>
 * <li>负责一条具体的基础数据
 * <li>基础数据的基础信息通过本类的各种方法存取；
 * <li>delete（）时，需要把自己从SBTCode缓存中删除
 * </ul>
 * <p>
 * 
 */
public abstract class SBTCodeBean extends DyData implements Comparable<SBTCodeBean> {

	/**
	 * Sent with every save and delete, used as the SBTCode cache group, and copied into new
	 * instances by getNewInstance.
	 */
	private int type; // type 表示的是基础数据的大类：品、型、色、码、量......

	/**
	 * 缓存的“代码-名称”全名，改变代码或名称时清空
	 */
	private transient String fullname;

	/**
	 * Appended to the save action once; save() resets it to null after every attempt, whatever the
	 * outcome.
	 */
	private transient String optionalSaveString = null;

	private static final String DefaultSaveActionString = "18036&mode=save";

	private static final long serialVersionUID = 2010092407L;

	/////////////////////////////////////
	//
	//  Product Code List
	//
	/////////////////////////////////////

    /**
     * 由desc转换得到的CodeString列表缓存；当改变desc时，务必清空
     */
    protected transient volatile List<CodeString> codeStringList;

	//  **** ASSISTANCE METHODS 帮助类方法

    static private SBTCodeBean DUMMY;

    public interface SBTGroupdCodeBeanInterface {

        /**
         * 返回组成员集合
         */
        ProductCodeSet<?> getMembers();
    }

    ////////////////////////////////
    // INSTANTIATION CALLS
    ////////////////////////////////

    static public SBTCodeBean findSBTCodeBean(int keyvalue_) {
        SBTCodeBeanKey key_ = new SBTCodeBeanKey(keyvalue_);
        return key_.getDyData();
    }

    public abstract SBTCodeBean makeNewInstanceFrom(DTProductBase dt_);

    @Override
    final public SaveDataScheduler<SBTCodeBean> makeNewSaveQueue() {
        // Example: the description is always "基础数据", so the queue is named "保存基础数据" and dies out
        // after 180000 ms, that is 3 minutes; the post queue below uses the same name and delay.
        SaveDataScheduler<SBTCodeBean> rtn = new SaveDataScheduler<SBTCodeBean>("保存" + this.getDataDescription());
        rtn.setDieOutDelay(180000);
        return rtn;
    }

    @Override
    final public PostDataScheduler<SBTCodeBean> makeNewPostQueue() {
        PostDataScheduler<SBTCodeBean> rtn = new PostDataScheduler<SBTCodeBean>("保存" + this.getDataDescription());
        rtn.setDieOutDelay(180000);
        return rtn;
    }

    protected SBTCodeBean(SBTCodeBeanKey key) {
        super(key);
    }

    /**
     * 新实例沿用当前的type
     */
    @Override
    protected SBTCodeBean getNewInstance(Key key) {
        // Uses initType so that the copy carries the type without being marked edited.
        SBTCodeBean rtn = (SBTCodeBean) super.getNewInstance(key);
        rtn.initType(getType());
        return rtn;
    }

    /////////////////////////////////////
    //
    //  Ordering
    //
    /////////////////////////////////////

    /**
     * SizeComparator - 尺码基础数据，按照尺码表上的顺序；其他按名称GB2312排序
     */
    @Override
    public int compareTo(SBTCodeBean anotherBean) {
        int type = this.getType();

        // Size data compares "code-name" strings, such as "01-S", in size-chart order; every other
        // type compares names only.
        if (type == 101)
            return SizeComparator.TheInstance.compare(getCode() + '-' + getName(),
                    anotherBean.getCode() + '-' + anotherBean.getName());
        else {
            String name_ = this.getName();
            String another_name_ = anotherBean.getName();

            RuleBasedCollator GB2312Collator = null;

            GB2312Collator = ChineseGB2312Collator.getFixedGB2312Collator();

            // Null names sort before non-null names, and two nulls compare equal.
            if (name_ == null && another_name_ == null)
                return 0;
            else if (name_ == null && another_name_ != null)
                return -1;
            else if (name_ != null && another_name_ == null)
                return 1;
            else
                return GB2312Collator.compare(name_, another_name_);
        }
    }

    /////////////////////////////////////
    //
    //  BASIC OVERRIDING METHODS
    //
    /////////////////////////////////////

    @Override
    public SBTCodeBeanKey getKey() {
        // The cast holds because the only constructor takes an SBTCodeBeanKey.
        return (SBTCodeBeanKey) super.getKey();
    }

    @Override
    final public String toString() {
        return this.getName();
    }

    //  **** 需要的overriding methods

    @Override
    public DyDataColumnIdentifier getDyDataInfoColumnNames() {
        return ProductBaseColumnIdentifier.TheInstance;
    }

    @Override
    final protected void populateValueByDyDataInfo() {
    }

    @Override
    final public CSTObject delete(SBTAsynWorker sw) {
        CSTObject rtn = super.delete(sw);
        // Status 0 is the only result treated as success; a null or failed result leaves the cache
        // and comboboxes untouched.
        if (rtn != null && rtn.getStatus() == 0) {
            SBTCode.getTheInstance().removeValueFromProductBaseGroupMap(type, (int) this.getKey().getValue()); // 从SBTCode缓存中清除
            Runnable callRevalidate = new Runnable() {
                @Override
                public void run() {
                    CacheDataCombobox.refreshType(new ComboBoxBeanKey(type));
                }
            };
            // invokeLater runs the combobox refresh on the Swing event thread instead of the
            // worker thread that ran the delete.
            SwingUtilities.invokeLater(callRevalidate);
        }
        return rtn;
    }

    @Override
    final protected String getDeleteString() {
        // Example: key 12, type 3 gives "18036&mode=delete&selectCode=12&codeType=3".
        return "18036&mode=delete&selectCode=" + this.getKey().getValue() + "&codeType=" + this.type;
    }

    @Override
    final public DTObject save(SBTAsynWorker sw) {
        DTProductBase productBase = this.getProductBase();
        CSTObject obj = SbtHttpComm.getPostResult(this.getActionSaveStr(), productBase);
        optionalSaveString = null;
        DTObject dto = null;
        // Success is recognised only by this exact server message text; any other message becomes
        // a DTErrorObject carrying it.
        if ("保存成功".equals(obj.getMessage())) {
            // A negative key marks a record not yet created on the server, so the id the server
            // returns replaces it; an existing record is saved to the local file instead.
            if (this.getKey().getValue() < 0) {
                dto = (DTObject) obj.getReturnObject(); // 从服务器端返回的DT
                this.updateKeyValue(Long.parseLong(dto.getID()));// 创建后的ID;
            } else {
                dto = productBase;
                this.saveToFile();
            }
            // Runs after any key update, so the cache stores the bean under its final id.
            SBTCode.getTheInstance().addValueToProductBaseGroupMap(this.type, this); // 加入到SBTCode缓存中；
        } else {
            dto = new DTErrorObject(obj.getMessage());
        }
        return dto;
    }

    final public void setActionSaveOptionalString(String optionalSaveString_) {
        this.optionalSaveString = optionalSaveString_;
    }

    private String getActionSaveStr() {
        if (optionalSaveString == null) {
            return DefaultSaveActionString;
        }
        // Example: optional "x=1" gives "18036&mode=save&x=1".
        return DefaultSaveActionString + "&" + optionalSaveString;
    }

    final public DTProductBase getProductBase() {
        long keyvalue_ = this.getKey().getValue();
        DTProductBase productBase = DTProductBase.getInstance(this, keyvalue_);
        productBase.setCode(this.getCode());
        productBase.setName(this.getName());
        productBase.setMemo(this.getMemo());
        productBase.setType(this.type); // 基础数据更新时，服务器端必须知道具体类型；
        // A hook for subclasses to add fields; the default copies only desc.
        setOtherInfo(productBase);
        return productBase;
    }

    protected void setOtherInfo(DTProductBase productBase) {
        String descString = getDesc();
        productBase.setDesc(descString);
    }

    @Override
    final public String getCacheName() {
        // Uses the runtime subclass name, so each subclass has its own cache name.
        return this.getClass().getSimpleName();
    }

    /////////////////////////////////////
    //
    //  Getters followed by Setters
    //
    /////////////////////////////////////

    final public String getCode() {
        return getUserNo().getValue();
    }

    final public void setCode(String code) {
        // Drops the cached full name so that getFullName rebuilds it with the new code.
        this.fullname = null;
        setUserNo(code);
    }

    final public String getDesc() {
        String rtn = (String) getPropertyValue("说明");
        return rtn;
    }

    final public void setDesc(String desc) {
        // Drops the parsed list so that the next convertToCodeStringList parses the new desc.
        this.codeStringList = null;
        setPropertyValue("说明", desc);
    }
    
    @Override
    public void triggerValueChangedEvent(ValueChangedEvent e_){
        super.triggerValueChangedEvent(e_);
        
        if(e_.getProperty_name().equals("说明")){
            // Uses the same lock as convertToCodeStringList, so a clear waits for a build in
            // progress and then discards its result.
            Lock lock_ = LockManager.getLockPerInstanceAndCategory(this, "convertToCodeStringList");
            synchronized (lock_) {
                this.codeStringList = null;
			}
    	}
    }

    public List<CodeString> convertToCodeStringList() {
        // Double-checked: the list is built at most once per description. The list is built in a
        // local variable and stored in the volatile field only once it is complete.
        if (this.codeStringList == null) {

            Lock lock_ = LockManager.getLockPerInstanceAndCategory(this, "convertToCodeStringList");
            synchronized (lock_) {
                if (this.codeStringList == null) {
                    String desc_ = getDesc();
                    String groups_[] = null;
                    List<CodeString> list_;
                    // A blank desc gives an empty list, which is cached like any other result.
                    if (GF.isBlank(desc_)) {
                        list_ = new Vector<CodeString>(1);
                    } else {
                        groups_ = desc_.split(",");
                        list_ = new Vector<CodeString>(groups_.length);
                        for (int i = 0; i < groups_.length; i++) {
                            String group_member_ = groups_[i];
                            // Empty entries are skipped: "3,,5" yields ids 3 and 5. A non-numeric
                            // entry makes Integer.parseInt throw.
                            if (GF.isBlank(group_member_))
                                continue;
                            int group_member_id_ = Integer.parseInt(group_member_);
                            CodeString cs = CodeStringFactory.getCodeString(-1,
                                    this.type, group_member_id_);
                            // Special items are left out of the list.
                            if (!cs.isSpecialItem()) {
                                list_.add(cs);
                            }
                        }
                    }
                    this.codeStringList = list_;
                }
            }
        }
        return this.codeStringList;
    }

    /**
     * 返回“代码-名称”
     */
    public String getFullName() {
        // Example: code "A01" and name "Red" give "A01-Red", cached until setCode or setName
        // clears it.
        if (fullname == null)
            this.fullname = this.getCode() + '-' + this.getName();
        return fullname;
    }

    final public String getName() {
        String rtn = getPropertyStringValue("名称");
        // For a saved record, meaning key above 0, a blank name is replaced with "-". This call
        // still returns the blank value; later calls return "-".
        if (GF.isBlank(rtn) && getKey().getValue() > 0) {
            this.setName("-");
        }
        return rtn;
    }

    /**
     * 名称不是特殊代码名称时为合法
     */
    public boolean isValid() {
        String name_ = getName();
        // A name listed in special_code_name_map is invalid; any other name is valid.
        boolean isValid_ = (CodeStringFactory.special_code_name_map.containsKey(name_)) ? false : true;
        return isValid_;
    }

    final public void setName(String name) {
        this.fullname = null;
        setPropertyValue("名称", name);
    }

    final public String getMemo() {
        return getPropertyStringValue("备注");
    }

    final public void setMemo(String memo) {
        setPropertyValue("备注", memo);
    }

    final public int getType() {
        return type;
    }

    final public void setType(int type) {
        // Unlike initType, this marks the bean edited so that it will be saved.
        this.type = type;
        this.setIsEdited();
    }

    /**
     * 只设置type，不标记为已编辑；
     * 
     * @param type
     */
    public void initType(int type) {
        this.type = type;
    }

    /////////////////////////////////////
    //
    //  Query String
    //
    /////////////////////////////////////

    /**
     * 不会从服务器端读取；
     */
    @Override
    protected CSTObject readFromServer() {
        // Always the blank object; record data does not come from here.
        return CSTObject.BLANK_OBJECT;
    }

    static public Vector<Object> retrieveAllByType(int typeid) {
        StringBuffer query_ = new StringBuffer();
        // Example: type 5 gives "18036&mode=retrieveAllByType&codeType=5". A null response yields
        // an empty vector.
        query_.append(18036).append("&mode=").append("retrieveAllByType").append("&codeType=")
                .append(typeid);
        CSTObject obj = SbtHttpComm.getQueryResult(query_.toString());

        Vector<Object> vec = new Vector<Object>();
        if (obj != null)
            vec = (Vector<Object>) obj.getReturnObject();
        return vec;
    }

    /////////////////////////////////////
    //
    //  {Component type - Value Added Methods} 
    //
    /////////////////////////////////////

	//  **** ABSTRACT METHODS

    abstract public int getCodeIdByTCodeNameWithAdd(String tcodename_, int tcodeid_);

    abstract public int getCodeIdByTCodeCodeNameFast(int tcode_, String code_, String name_, String another_name_, String used_for_fashion_string);

    @Override
    final public String getDataDescription() {
        return "基础数据";
    }

    /**
     * 设置dummy实例并注册到CacheableDataManager
     * 
     * @param dummy
     */
    static public void setDUMMY(SBTCodeBean dummy) {
        DUMMY = dummy;
        // Registration uses the dummy's runtime class, so each subclass dummy is registered with
        // SBTCodeBeanKey as its key class.
        CacheableDataManager.registerClassTypeDummy(DUMMY.getClass(), DUMMY, SBTCodeBeanKey.class);
    }

    static public SBTCodeBean getDUMMY() {
        return DUMMY;
    }

    @Override
    protected Object readResolve() {
        return super.readResolve();
    }
}

/*
 * Identifies a DyData record by key value and finds it through a dummy CacheableData that
 * CacheableDataManager looks up by the concrete key class. There are three lookups: findObject for
 * getDyData, a find in the local cache only, and building from the local cache. getDisplay prefers
 * the locally cached record, then a manually set display text, and only then the full lookup. save
 * hands off to the record it finds.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.KeyedPropertyInterface;
import com.cyvitia.common.transport.SavableObjectWithKey;

import java.util.HashMap;

/**
 * DyData的键，通过本类别对应的哑对象查找DyData。
 */
public class DyDataKey<T extends DyData>
    extends Key
    implements GetDataByKeyable<T>, KeyAccessed.KeyAccessedInterface, SavableObjectWithKey, KeyedPropertyInterface<Integer>{

	protected static final Class<?> PointingClass = Key.class;

	/**
	 * Records each concrete key class the first time one of its keys is built; entries are only
	 * ever added.
	 */
	private static final HashMap<Class<?>,Boolean> classTaskLookupMap = new HashMap<Class<?>,Boolean>();


    /**
     * construct from key-value
     * @param key_value_
     */
    public DyDataKey(long key_value_){
		super(key_value_);
		init();
	}

    /**
     * construct from key object
     * @param keyvalue
     */
    public DyDataKey(Object keyvalue) {
        super(keyvalue);
        init();
    }

    /**
     * 转成具体的哑变量
     */
    @SuppressWarnings("unchecked")
    protected T getDUMMY(){
        // Keyed by the runtime class rather than by T; the unchecked cast assumes the registered
        // dummy is of type T.
        CacheableData dummy = CacheableDataManager.getDummyByKeyClass(this.getClass());
        return (T)dummy;
    }


    /**
     * 返回DyData对象。
     */
    @Override
    @SuppressWarnings("unchecked")
    public T getDyData() {
        return (T)this.getDUMMY().findObject(this);
    }

    /**
     * 根据键值从本地缓存构造DyData。
     */
    @SuppressWarnings("unchecked")
    public final T makeDyDataFromLocalCache(){
        return (T)getDUMMY().makeObjectFromLocalCache(this);
    }


    /**
     * 从本地缓存中取DyData
     */
    @SuppressWarnings("unchecked")
    public T getDyDataFromLocalCache() {
        return (T)this.getDUMMY().findObjectFromLocalCache(this);
    }



	@Override
	public Integer getKeyValue(){
		return (int)getValue();
	}

	private void init(){
	    doClassWiseTask();
	}

    private void doClassWiseTask(){
        Class<?> myClass_ = this.getClass();
        if(classTaskLookupMap.get(myClass_) == null){
            classTaskLookupMap.put(myClass_, new Boolean(true));
        }
    }

    @Override
    public boolean isValueBlank() {
      // Always false for these keys, whatever the value.
      return false;
    }

    @Override
    public String getKeyStringValue() {
        return String.valueOf(getKeyValue());
    }



    private String fastDisplay;

    /**
     * 手动输入代替T的记录显示语句
     * @param display_
     */
    @Override
    public void setDisplay(String display_){
        fastDisplay = display_;
    }

    /**
     * 获取代替T的记录显示语句：
     * 本地缓存中有T时返回其toString()；否则若设置了显示语句则返回之；
     * 否则调用getDyData()取得T，仍取不到时返回空串。
     */
    @Override
    public String getDisplay(){
        T dydata = this.getDyDataFromLocalCache();
        String rtn_;
        if(dydata == null){
            //本地没有时先采用别名
            if(this.fastDisplay != null){
                rtn_ = fastDisplay;
            }else{
                // The broader findObject lookup is used only when there is neither a cached record
                // nor a display text, and a missing record then yields "".
                dydata = this.getDyData();
                if(dydata == null){
                    rtn_ = "";
                }else{
                    rtn_ = dydata.toString();
                }
            }
        }else{
            rtn_ = dydata.toString();
        }
        return rtn_;
    }

    @Override
    public boolean isSpecialItem(){
        return false;
    }

    private static final long serialVersionUID = 20120521L;

    @Override
    public void save() {
      // The record must be found; a null from getDyData makes this call fail.
      this.getDyData().save();
    }
}

/*
 * Keeps keyed objects in named caches, with each subclass choosing its cache name through
 * getCacheName. All caches sit in one static map from cache name to key map, created on demand and
 * dropped entirely by cleanCache. find returns the cached instance for a key or asks the subclass
 * for a new one. addToCache stores an instance and marks it as existing. Each instance also
 * carries its own lazily created string property map.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.GF;

import java.util.HashMap;

/**
 * <p><strong>自定义统计父类</strong></p>
 * <p>
 * 通过该类的find方法获得的对象为与唯一的key对应的唯一对象
 * </p>
 */
public abstract class StatData {
    
    /**
     * A new instance from getNewInstance is not put into the cache here. The caller must call
     * addToCache for later finds to return it.
     */
    public StatData find(String key){
        StatData rtn_ = (StatData) getCache().get(key);
        if(rtn_ == null){
            rtn_ = getNewInstance(key);
        }
        return  rtn_;
    }
    
    
    protected abstract  String getCacheName();
    protected abstract  StatData getNewInstance(String key);
    
    
    private boolean isExist = false;
    /**
     * Static, so every subclass and instance shares the same map of caches.
     */
    private static HashMap caches;
    protected StatData(){        
    }
    
    protected StatData(String key_){
        this.setKey(key_);
    }
    public void setKey(String key_){
        key = key_;
    }
    
    private HashMap properties;
    
    private String key;
    public String getKey(){
        return key;
    }
    
    public void setIsExist(boolean isExist_){
        isExist = isExist_;
    }

    public boolean isExist() {
        return isExist;
    }
    
    public void removeFromCache(){
        getCache().remove(this.getKey());
    }
    
    public void addToCache(){
        if(getCache().containsKey(this.getKey())){
            getCache().remove(this);
        }
        // Only instances that pass through addToCache are marked as existing; the flag is never
        // cleared here.
        this.setIsExist(true);        
        getCache().put(getKey(),this);
    }
    
    protected HashMap getCache() {
        // Both levels are created on demand. After cleanCache the first call starts an empty map
        // again.
        if(caches == null){
            caches = new HashMap();
        }
        String cacheName_ = this.getCacheName();
        HashMap rtn_ = (HashMap) caches.get(cacheName_);
        if(rtn_ == null){
            rtn_ = new HashMap();
            caches.put(cacheName_, rtn_);
        }
        return rtn_;
    }
    
    private HashMap getProperties() {
        if(properties == null){
            properties = new HashMap();
        }
        return properties;
    }
    
    public void setProperty(String propertyName,String value){
        // A null property name is ignored rather than stored.
        if(propertyName == null){           
            return;
        }
        this.getProperties().put(propertyName,value);
    }
    
    public String getProperty(String propertyName){
        // A null name reads as an empty string. Otherwise the stored value, possibly null, goes
        // through GF.encodeToStr.
        if(propertyName == null){
            return "";
        }
        return GF.encodeToStr(this.getProperties().get(propertyName));
    }
    
    public static void cleanCache() {
        // Drops every named cache at once. Instances already handed out keep working but are no
        // longer found by key.
        caches = null;
    }
}

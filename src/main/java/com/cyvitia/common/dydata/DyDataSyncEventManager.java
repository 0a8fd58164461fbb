/*
 * Routes sync events, through the single Instance, to listeners registered per DyData class. Each
 * class maps to its own collection, created on the first registration. Firing looks up the exact
 * Class given, so listeners registered for a superclass are not reached by events fired for a
 * subclass. Registering the same listener twice for one class keeps one entry, while one listener
 * may be registered under several classes.
 */
package com.cyvitia.common.dydata;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据同步事件管理器
 */
public class DyDataSyncEventManager {

    private static final ConcurrentHashMap<Class<? extends DyData>,SyncListenerCollections> listenerMap = new ConcurrentHashMap<Class<? extends DyData>, DyDataSyncEventManager.SyncListenerCollections>();

    public static final DyDataSyncEventManager Instance = new DyDataSyncEventManager();

    /**
     * 单例模式
     */
    private DyDataSyncEventManager(){
    }

    /**
     * 根据数据类型,注册监听事件
     * 同一个处理者可以注册多次处理多个事件。
     */
    public void registerListener(Class<? extends DyData> cls_, DyDataSyncListener listener_){

        SyncListenerCollections  listenerCollections_ = listenerMap.get(cls_);
        if(listenerCollections_ == null){
            // The second get inside the lock makes two threads registering for a new class share
            // one collection instead of one overwriting the other.
            synchronized (listenerMap) {
                listenerCollections_ = listenerMap.get(cls_);
                if(listenerCollections_ == null){
                    listenerCollections_ = new SyncListenerCollections();
                    listenerMap.put(cls_, listenerCollections_);
                }
            }
        }

        listenerCollections_.registerListener(listener_);
    }

    /**
     * 根据数据类型,取消注册监听事件
     */
    public boolean removeListener(Class<? extends DyData> cls_, DyDataSyncListener listener_){

        // A class that never had a listener returns false; so does a listener that was not
        // registered.
        SyncListenerCollections  listenerCollections_ = listenerMap.get(cls_);

        //注册信息不存在,则不用取消
        if(listenerCollections_ == null){
            return false;
        }

        return listenerCollections_.removeListener(listener_);
    }

    /**
     * 根据数据类型,广播事件
     */
    public void fireDataSyncEvent(Class<? extends DyData> cls_,DyDataSyncEvent event_){

        SyncListenerCollections  listenerCollections_ = listenerMap.get(cls_);

        //注册信息不存在,则不需要广播
        if(listenerCollections_ == null){
            return;
        }

        listenerCollections_.fireDataSyncEvent(event_);
    }


    /**
     * 某一数据类型的监听者集合
     */
    private static class SyncListenerCollections{
        /**
         * Each listener is its own key, so duplicates are judged by equals and hashCode, and the
         * order of registration is not kept.
         */
        private final ConcurrentHashMap<DyDataSyncListener, DyDataSyncListener> listenerCollections = new ConcurrentHashMap<DyDataSyncListener, DyDataSyncListener>();

        public void registerListener(DyDataSyncListener listener_){
            boolean isExist_ = this.listenerCollections.containsKey(listener_);
            if(!isExist_){
                this.listenerCollections.put(listener_, listener_);
            }
            return;
        }

        public boolean removeListener(DyDataSyncListener listener_){
            DyDataSyncListener old_one_ = this.listenerCollections.remove(listener_);
            if(old_one_ == null){
                return false;
            }
            return true;
        }

        public void fireDataSyncEvent(DyDataSyncEvent event_){
            Set<DyDataSyncListener> listners_ = this.listenerCollections.keySet();
            Iterator<DyDataSyncListener> ite_ = listners_.iterator();
            DyDataSyncListener l_ = null;
            // Listeners run on the firing thread in map order, and an exception from one stops the
            // rest. The iterator is weakly consistent, so a registration made during firing may or
            // may not be called.
            while (ite_.hasNext()) {
                l_ = ite_.next();
                l_.processSyncEvent(event_);
            }
        }
    }

}

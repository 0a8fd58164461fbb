/*
 * Cache policy that marks data expired once the seconds since its creation time, measured against
 * the server clock from SBTCtapi, reach timeout; a timeout of 0 never expires. compare ranks all
 * entries as equal, and the idle time is only stored and returned.
 */
package com.pack.utils.cache;

import com.cyvitia.common.client.utils.SBTCtapi;

/**
 * 为超时机制刷新缓存。为其默认值为0，表示永远不超时。
 */

public class TimeoutPolicy implements CachePolicy {
    
    //定义缓存有效的时间,以秒为单位
    private long maximumidletime = 30 * 60;
    
    /**
     * 超时时间，以秒为单位，从缓存数据的创建时间算起。0表示永远不超时。
     */
    private long timeout = 0;

    public TimeoutPolicy() {
        this(0);
    }
    
    public TimeoutPolicy(long timeout_) {
        super();
        this.timeout = timeout_;
    }
    
    public int compare(CacheData d1, CacheData d2)
    {
        return 0;
    }

    public boolean isExpired(CacheData d1_)
    {
        
        if(timeout == 0){
            return false;
        }
        
        long currenttime = SBTCtapi.getCurrentServerTimeMillis();
        // Milliseconds are truncated to whole seconds: with timeout 60, data created 59999 ms ago
        // gives 59 and is kept, while 60000 ms gives 60 and expires.
        long elapsedtime = (currenttime -d1_.getCreationTime())/1000;
        if(elapsedtime >=  timeout)
        {
            return true;
        }
        else
        {
            return false;

        }
    }
    public long getMaximuIdelTime() {
        return maximumidletime;
    }

    public void setMaximuIdelTime(long maximumidletime) {
        this.maximumidletime = maximumidletime;
    }
}

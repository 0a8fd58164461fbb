package com.cyvitia.common.transport;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Check uniqueness of keys
 */
public	class UniqChecker<K>
{
	/**
	 * @return { true } if key_ exist
	 * { false } if key_ does not exist, and added to the map
	 */
	public boolean exist( K key_ )
	{
		Boolean value_ = map.get(key_) ;
		// Only the value stored by this method is ever put in the map, so a non-null result means
		// the key was seen before; a null key is also supported by HashMap.
		if( value_ != null )
			return true ;
		map.put(key_, dummy_value) ;
		return false ;
	} 

    /**
     * return all the keys in this checker
     */
    public Object[] getKeys()
    {
        // The order follows HashMap iteration, not the order in which keys were added.
        Object[] rtn_ = new Object[map.size()];
        Set<K> keys_ = map.keySet();
        Iterator<K> ite_ = keys_.iterator();
        int index_ = 0;
        while( ite_.hasNext() )
        {
            rtn_[index_] = ite_.next();
            index_++;
        }
        return rtn_;
    }
	
	private final static Boolean dummy_value = new Boolean( true ) ; 
	
	private final HashMap<K,Boolean> map = new HashMap<K,Boolean>() ;
} // UniqChecker

/*
 * Keeps combobox items in a Vector in insertion order, reading each item's key from its own
 * getKeyValue instead of holding a separate key. Key lookups and removals scan the list from the
 * start and act on the first match, and nothing prevents two items with the same key. Only
 * putAll(ComboboxBeanDataInterface) sorts the list afterwards.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * 以<code>Vector</code>方式存储的<code>Collection</code>.
 * <p>
 */
public class ComboboxBeanVector 
extends Vector<StringAccessedInterface>
implements ComboboxBeanDataInterface{
	private static final long serialVersionUID = 20100813L;
    /**
     * 是否包含值value.
     */
    public boolean containsValue(StringAccessedInterface value){
    	return super.contains(value);
    }
	/**
	 * 是否包含键key.
	 */
	public boolean containsKey(Serializable key){
		StringAccessedInterface rtn = getValue(key);
		if (rtn == null)
			return false;
		else
			return true;
	}	
	/**
	 * 根据键key返回值value.
	 */
	public StringAccessedInterface getValue(Serializable key){
        // Linear scan comparing keys with GF.isSameObject; returns the first matching item, or
        // null when none matches or the list is empty.
        for (int i=0;i<this.size();i++){
        	StringAccessedInterface value = this.get(i);
        	Serializable aKey = value.getKeyValue();
        	if (GF.isSameObject(aKey, key))
        		return value;
        }
        return null;
	}
	/**
	 * 删除对应的值<code>value</code>.
	 */
	public boolean removeValue(StringAccessedInterface value){
		// Removes the first element equal to value by equals, not by key.
		return super.remove(value);
	}	
    /**
     * 删除一个 key 对应的值<code>value</code>.
     * 返回被删除的那条数据<code>value</code>.
     */
    public StringAccessedInterface removeKey(Serializable key){
        // Stops at the first item whose key matches, so later items with the same key stay in the
        // list.
        for (int i=0;i<this.size();i++){
        	StringAccessedInterface value = this.get(i);
        	Serializable aKey = value.getKeyValue();
        	if (GF.isSameObject(aKey, key)){
        		this.remove(value);
        		return value;
        	}
        }
        return null;        
    }
	/**
	 * Each entry is appended through put, so calling this twice with the same map stores every
	 * entry twice.
	 */
	public void addAll(Map<?,?> map){
		Set<?> keySet = map.keySet();
		Iterator<?> keyIte = keySet.iterator();
		while (keyIte.hasNext()){
			Object o = keyIte.next();
			final Serializable key;
			if (o instanceof Serializable){
				key = (Serializable)o;
			}else{
				key = String.valueOf(o);
			}
			final Object o2_ = map.get(o);
			final Serializable value;
			if (o2_ instanceof Serializable){
				value = (Serializable)o2_;
			}else{
				value = String.valueOf(o2_);
			}
			put(key, value);
		}
	}

    public boolean add(StringAccessedInterface value){
       return super.add(value);
    }
    /**
     * Three cases: a value that is already an item is stored as is; a key that is an item is
     * stored itself when GF.isBlank(value) holds, otherwise wrapped with the value's text;
     * anything else is wrapped, e.g. put("7", "Red") appends SBTSelectionItem("7", "Red"). The
     * item is always appended, never replacing one with the same key.
     */
    public StringAccessedInterface put(Serializable key, Serializable value){
    	StringAccessedInterface rtn;
    	if (value instanceof StringAccessedInterface){
    		rtn = (StringAccessedInterface)value;
    	}else if (key instanceof StringAccessedInterface){
    		if (GF.isBlank(value)){
    			rtn = (StringAccessedInterface)key;
    		}else{
    			rtn = new SBTSelectionItem(key, String.valueOf(value));
    		}
    	}else{
    		rtn = new SBTSelectionItem(key, String.valueOf(value));
    	}
    	this.add(rtn);
        return rtn;
    }	
    /**
     * 返回值迭代器.
     */
    public Iterator<StringAccessedInterface> getValueIterator(){
        // Iterates the list itself, so changing the list during iteration makes the iterator throw
        // ConcurrentModificationException.
        Iterator<StringAccessedInterface> ite = this.iterator();
        return ite;
    }
    /**
     * 复制一份<code>dataCollection</code>的数据到该容器中.
     */
    public void putAll(SelectionItemMap<? extends Serializable> dataCollection){
        Collection<StringAccessedInterface> c = dataCollection.values();
        Iterator<StringAccessedInterface> ite = c.iterator();
        while (ite.hasNext()){
        	this.add(ite.next());
        }
    }
    public void putAll(ComboboxBeanDataInterface dataCollection){
        Iterator<StringAccessedInterface> ite = dataCollection.getValueIterator();
        while (ite.hasNext()){
        	this.add(ite.next());
        }    	
        // Sorts by the items' natural ordering after copying, so items already present are
        // reordered too; the SelectionItemMap overload above leaves order unchanged.
        Collections.sort(this);
    }    
	@Override
	public void insertElementAt(StringAccessedInterface value, int index) {
		// index must be between 0 and size(); otherwise Vector throws
		// ArrayIndexOutOfBoundsException.
		super.insertElementAt(value, index);
	}    
}

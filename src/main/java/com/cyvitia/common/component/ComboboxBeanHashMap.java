/*
 * Stores combobox items in a hash map keyed by each item's own getKeyValue, so an item with an
 * equal key replaces the earlier one. Raw key/value pairs given to put or addAll are wrapped into
 * SBTSelectionItem objects, while values that already implement StringAccessedInterface are stored
 * as they are.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 以<code>HashMap</code>存储的数据<code>Collection</code>.
 * <p>
 */
public class ComboboxBeanHashMap extends SelectionItemMap <Serializable>
implements ComboboxBeanDataInterface{
	private static final long serialVersionUID = 20100813L;

	public ComboboxBeanHashMap(SelectionItemMap<? extends Serializable> anotherMap_){
    	super(anotherMap_);
    }
    
    /**
     * The parent's no-argument constructor runs implicitly first, then every entry of map is
     * copied through the inherited putAll.
     */
    public ComboboxBeanHashMap(HashMap<? extends Serializable,StringAccessedInterface> map){
    	putAll(map);
    }

    public ComboboxBeanHashMap(int initialSize){
    	super(initialSize);
    }

    public ComboboxBeanHashMap(){
        super();     
    }

    public StringAccessedInterface getValue(Serializable key){
        return this.get(key);
    }
    /**
     * Keys the item by its own getKeyValue and returns true in every case, including when it
     * replaces an item with an equal key.
     */
    public boolean add(StringAccessedInterface value){
       this.put(value.getKeyValue(), value);
       return true;
    }
    /**
     * 返回值迭代器.
     */
    public Iterator<StringAccessedInterface> getValueIterator(){
        Collection<StringAccessedInterface> c = this.values();
        Iterator<StringAccessedInterface> ite = c.iterator();
        return ite;
    }
    public boolean containsValue(StringAccessedInterface value){
    	return super.containsValue(value);
    }
	public boolean containsKey(Serializable key){
		return super.containsKey(key);
	}
    /**
     * 删除一个 key 对应的值<code>value</code>.
     * 返回被删除那条数据<code>value</code>.
     */
    public StringAccessedInterface removeKey(Serializable key){
        return super.remove(key);
    }
    /**
     * Wraps any value that is not already an item: put(5, "Red") stores SBTSelectionItem(5, "Red")
     * under key 5, and a null value becomes the text "null". The stored item is returned, not the
     * one it replaced.
     */
    public StringAccessedInterface put(Serializable key, Serializable value){    	
    	StringAccessedInterface rtn;
    	if (value instanceof StringAccessedInterface){
    		rtn = (StringAccessedInterface)value;
    	}else{
    		rtn = new SBTSelectionItem(key, String.valueOf(value));
    	}
        super.put(key,  rtn);
        return rtn;
    }
	/**
	 * Keys or values that are not Serializable, null included, become their String.valueOf text
	 * before going through put.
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
    /**
     * 复制一份<code>dataCollection</code>的数据到该容器中.
     */
    public void putAll(ComboboxBeanDataInterface dataCollection){
        // dataCollection must itself be a SelectionItemMap; any other implementation, such as
        // ComboboxBeanVector, makes this cast throw ClassCastException.
        super.putAll((SelectionItemMap<? extends Serializable>)dataCollection);
    }
    /**
     * 复制一份<code>dataCollection</code>的数据到该容器中.
     */
    public void putAll(SelectionItemMap<? extends Serializable> dataCollection){
        super.putAll(dataCollection);
    }
	/**
	 * Scans keys and removes only the first whose item matches by GF.isSameObject; returning right
	 * after the removal means the key-set iterator is never advanced over the changed map.
	 */
	public boolean removeValue(StringAccessedInterface value){
		Set<Serializable> keySet_ = this.keySet();
		Iterator<Serializable> ite = keySet_.iterator();
		while (ite.hasNext()){
			Serializable key = ite.next();
			StringAccessedInterface aValue = get(key);
			if (GF.isSameObject(aValue, value)){
				remove(key);
				return true;
			}
		}
		return false;
	}
	/**
	 * Passes the item's display, not the item, to put, so unless that display is itself a
	 * StringAccessedInterface a new SBTSelectionItem is stored in its place.
	 */
	@Override
	public void insertElementAt(StringAccessedInterface value, int index) {
		// HashMap 无顺序，index 被忽略
		put(value.getKeyValue(), value.getDisplay());
	}	
}

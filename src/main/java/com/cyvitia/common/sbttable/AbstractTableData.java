/*
 * Cacheable list data whose rows are SBTVectors; subclasses supply storage through the abstract
 * row methods, on which this class builds its stripping of blank tail rows. It fixes the cache
 * type and name for all list data and keeps loose properties, including the large-data flag, in a
 * lazily created map.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.CacheableData;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.TableDataInterface;

import java.io.Serializable;
import java.util.HashMap;

public abstract class AbstractTableData extends CacheableData implements
      TableDataInterface {
   //历史表列表的数据缓存
   public static final String HIST_LIST_DATA_CACHE_NAME = "HistListData";

   public AbstractTableData() {
      super();
   }

   public AbstractTableData(Key key) {
      super(key);
   }

   public abstract int size();

   public abstract SBTVector<Serializable> get(int index);

   public abstract Object remove(int index);

   public abstract void insertElementAt(SBTVector<Serializable> row, int index);

   public abstract void trimToSize();

   /**
    * Column holding each row's Key; 0 until set, and a negative value means rows have no key.
    */
   private int rowKeyIndex;

   public int getKeyColumnIndex() {
      return rowKeyIndex;
   }

   public void setKeyColumnIndex(int rowKeyIndex_) {
      this.rowKeyIndex = rowKeyIndex_;
   }

   //minCount行以下的尾部空行不删除, 为0或负值时删除全部尾部空行
   public boolean removeTailingBlankRow(int minCount) {
      // Each pass checks only the last row: a null row, a null key cell or a Key reporting an
      // empty row is removed; no key column or a non-Key cell stops the loop.
      boolean toRemove = false;
      while (size() > 0 && size() > minCount) {
         int index_ = this.size() - 1;
         SBTVector<Serializable> row = this.get(index_);
         if (row == null) {
            toRemove = true;
         } else if (this.getKeyColumnIndex() < 0) {//没有key
            toRemove = false;
         } else {
            Object theRowKey = this.get(index_).getElementAt(
                  this.getKeyColumnIndex());
            if (theRowKey == null) {
               toRemove = true;
            } else if (!(theRowKey instanceof Key)) {
               toRemove = false;
            } else {
               toRemove = ((Key) theRowKey).isTableRowEmpty();
            }
         }
         if (toRemove) {
            this.remove(index_);
         } else {
            break;
         }
      }
      // Runs even when nothing was removed.
      this.trimToSize();
      // Reflects only the last pass: 5 rows with the last two blank and minCount 0 remove rows 4
      // and 3, stop at row 2 and return false; 3 blank rows with minCount 1 remove two and return
      // true.
      return toRemove;
   }

   //实现表格数据缓存;
   public final int getCacheType() {
      return 1;
   }

   public String getDataDescription() {
      return "列表数据";
   }

   //说明本类型数据的缓存名
   public final String getCacheName() {
      return AbstractTableData.HIST_LIST_DATA_CACHE_NAME;
   }

   public void setMiscProperty(Object key, Object value) {
      HashMap<Object, Object> map = getPropertyMap();
      // Null is never stored, so it reads back the same as an absent key.
      if (value == null) {
         map.remove(key);
      } else {
         map.put(key, value);
      }
   }

   public Object getMiscProperty(Object key) {
      HashMap<Object, Object> map = getPropertyMap();
      return map.get(key);
   }

   private HashMap<Object, Object> getPropertyMap() {
      if (this.misc_property == null) {
         this.misc_property = new HashMap<Object, Object>();
      }
      return this.misc_property;
   }

   /**
    * Shares the map with other misc properties, so callers must not use this string as their own
    * key.
    */
   private static final String DATA_LARGE_STATUS = "DATA_LARGE_STATUS";
   
   private HashMap<Object, Object> misc_property;
   private static final long serialVersionUID = 201004263L;

   protected Object readResolve() {
     return super.readResolve();
   }
    @Override
   public void setDataLarge(boolean isDataLarge) {
       setMiscProperty(DATA_LARGE_STATUS, new Boolean(isDataLarge));
    }
    
    @Override
    public boolean isDataLarge() {
       // An absent flag reads as false.
       Boolean rtn = (Boolean) getMiscProperty(DATA_LARGE_STATUS);
       if (rtn == null) {
          return false;
       } else {
          return rtn.booleanValue();
       }
    }

}

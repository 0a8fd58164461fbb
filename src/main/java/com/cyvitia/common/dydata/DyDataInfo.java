/*
 * Holds one table row as a growable vector of cell values, with a key cell (index 0 by default)
 * that links the row to its DyData record. Per-row display state lives in a map that is created
 * only when needed: the row indicator, the row color and the bold-font flag. getDydata finds the
 * parent through the key once and caches it, and the parent's data status then governs indicator
 * changes, since a BACKUP record accepts none. Postability, error and warning messages all go
 * through setRowIndicator, which keeps finished indicators. Cell writers wrap values in
 * ColortableData so status strings and combo-box items travel with the value.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.CityComboBox;
import com.cyvitia.common.component.ProvinceComboBox;
import com.cyvitia.common.sbttable.ColortableData;
import com.cyvitia.common.sbttable.JTableCellRender;
import com.cyvitia.common.sbttable.RowIndicator;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.DyDataColumnIdentifier;

import java.awt.Color;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 一行数据：键值及各列的值，另附行指示器、行颜色、字体等杂项属性。
 */
public final class DyDataInfo extends SBTVector<Serializable> implements JTableCellRender.CellRenderFontInfo{

    /**
     * The key is cast to Key without a check, so a GetDataByKeyable that is not a Key fails with
     * ClassCastException. It is written after init, so it lands in the key cell at the default
     * index.
     */
    protected DyDataInfo(GetDataByKeyable<?> theKey,int capacity){
        this(capacity);
        setKey((Key)theKey);
    }

    /**
     * init runs first so the key index and the postable flag are set before the vector is expanded
     * to the requested capacity.
     */
    public DyDataInfo(int capacity){
        super(capacity);
        init();
        expand(capacity);
    }

    /**
     * indicate whether two rows from two different tables <br>
     * has the same the key.
     */
    public boolean hasSameKey(DyDataInfo anotherInfo){
        // Keys are compared with Key.equals, and a row without a key never matches, not even
        // another keyless row.
        Key myKey = (Key)this.getKey();
        Key anotherKey = (Key)anotherInfo.getKey();
        if(myKey == null || anotherKey == null){
            return false;
        }
        if(myKey.equals(anotherKey)){
            return true;
        }
        return false;
    }

    /**
     * 比较两条记录是否相同
     */
    public boolean isSame(SBTVector<Serializable> anotherInfo_){

        boolean rtn = true;
        if(this.equals(anotherInfo_)){
            rtn = true;
        }else if(anotherInfo_ == null){
            rtn = false;
        }else if(this.size() != anotherInfo_.size()){
            rtn = false;
        }else{
            // Cells are compared pairwise after unwrapping ColortableData, by string value through
            // CSF.hasSameStringValue. Two empty rows of equal size count as the same, and the loop
            // stops at the first differing cell.
            for(int i=0; i < this.size(); i++){
                Object o1 = this.get(i);
                Object o2 = anotherInfo_.get(i);
                if(o1 instanceof ColortableData){o1 = ((ColortableData)o1).getValue();}
                if(o2 instanceof ColortableData){o2 = ((ColortableData)o2).getValue();}
                // Two image cells count as equal whatever their content, so rows that differ only
                // in their photos are reported as the same.
                if((o1 instanceof AsynchImage) && (o2 instanceof AsynchImage)){
                	//照片是否相等未作判断。
                }else{
                	rtn = CSF.hasSameStringValue(o1, o2);
                	if(!rtn){
                		break;
                	}
                }
            }
        }
        return rtn;
    }

    /**
     * 回朔主要状态
     */
    public void resetMarkInfo(){
    	// Clearing comes first so the error indicator, row color and cell status strings are gone
    	// before a fresh indicator is built.
    	this.clearInfoProperties();

        DyData theData = this.getDydata();
        // The status must be ORIGINAL before setRowIndicator runs, because a BACKUP status would
        // make it discard the new indicator. getDydata must yield a parent here for the calls
        // below to work.
        theData.setDataStatus(DyData.DataStatus.ORIGINAL);

        DyData dyData = this.getDydata();
        RowIndicatorMng rowIndicatorMng = dyData.getRowIndicatorMng();
        RowIndicator rowIndicator = rowIndicatorMng.makeRowIndicator(dyData);
        this.setRowIndicator(rowIndicator);
    }

    public void setPropertyValue(DyDataColumnIdentifier columnIdentifier, String property_name, Serializable value){
        // If the identifier maps the name to a negative index, setElementAt ignores the write and
        // the row is unchanged.
        int index_ = columnIdentifier.getColumnIndex(property_name);
        this.setElementAt(value, index_);
    }

    /**
     * Cell values and the key are left untouched; only the indicator, error, row color and
     * per-cell status strings are reset. setErrorMessage(null) also removes any indicator, so the
     * row ends with none.
     */
    public void clearInfoProperties(){
        this.resetRowIndicator();

        //错误消息
        this.setErrorMessage(null);

        this.setRowColor(null);

        for(int i=0; i < this.size(); i++){
            Object value = this.get(i);
            if(value instanceof ColortableData){
                ((ColortableData)value).setStatusString("");
            }
        }
    }

    /**
     * 设置行指示器
     */
    public void setRowIndicator(RowIndicator indicator){
    	// A row whose parent is in BACKUP status never gets an indicator: any value becomes null
    	// and so removes the current one.
    	DyData dyData = this.getDydata();
    	if(dyData != null){
    		DyData.DataStatus dataStatus = dyData.getDataStatus();
    		if(DyData.DataStatus.BACKUP == dataStatus){
    			indicator = null;
    		}
    	}



    	if(indicator == null && misc_properties == null){
    	    return;
    	}

    	// This removal happens before the finished-indicator check below, so a null clears even a
    	// finished indicator.
    	if(misc_properties != null && indicator == null){
    	    misc_properties.remove(ROW_INDICATOR_KEY);
    	    return;
    	}

    	if(misc_properties == null){
    	    misc_properties = new HashMap<Object,Object>();
    	}

        RowIndicator oldIndicator = (RowIndicator)misc_properties.get(ROW_INDICATOR_KEY);
    	// Once a RowIndicatorFinished is stored, every non-null replacement is dropped until that
    	// indicator is removed.
    	if(oldIndicator instanceof RowIndicator.RowIndicatorFinished){
    	    return;//已完成的指示器不再被替换。
    	}

    	misc_properties.put(ROW_INDICATOR_KEY, indicator);
    }

    /**
     * 清除行指示器。
     */
    public void resetRowIndicator(){
    	if(misc_properties != null){
    		misc_properties.remove(ROW_INDICATOR_KEY);
    	}
    }

    /**
     * Makes this row's misc map an entry-by-entry copy of the source's; the values are shared
     * references, not clones. A null source drops the map, and copying from itself does nothing.
     */
    public void cloneMiscProperties(DyDataInfo sourceInfo){
        HashMap<Object, Object> sourceProperties = null;

        if(sourceInfo == null){
            sourceProperties = null;
        }else if(this == sourceInfo){
            return;
        }else{
            sourceProperties = sourceInfo.misc_properties;
        }

        if(misc_properties == null && sourceProperties == null){
            return;
        }

        if(misc_properties != null && sourceProperties == null){
            misc_properties = null;
        }else{
            if(misc_properties == null){
                misc_properties = new HashMap<Object,Object>(sourceProperties.size());
            }
            // The existing map is reused but cleared first, so the result holds exactly the
            // source's entries rather than a merge.
            misc_properties.clear();
            misc_properties.putAll(sourceProperties);
        }

    }

    public RowIndicator getRowIndicator(){
    	if(misc_properties == null){
    	    return null;
    	}
        return (RowIndicator)misc_properties.get(ROW_INDICATOR_KEY);
    }

    /**
     * true means to transmit data to server and false not to.
     */
    public void setPostable(boolean status_){
    	isPostable = status_;

    	//更新消息指示器
    	Key theKey = (Key)this.getKey();
        if(theKey == null || theKey.isTableRowEmpty()){
        	return;
        }

        setIndicator(isPostable);
    }

    /**
     * reset status of indicator
     */
    private void setIndicator(boolean postable){
    	// Error and Warn indicators are never touched. When postable, BeingEdited or
    	// PostableAndEdited becomes PostableAndEdited and anything else becomes Postable. When not
    	// postable, PostableAndEdited becomes BeingEdited, Postable is dropped, and anything else
    	// is kept.
    	RowIndicator oldindicator = getRowIndicator();
    	if(oldindicator instanceof RowIndicator.RowIndicatorError || oldindicator instanceof RowIndicator.RowIndicatorWarn){
    		return;
    	}
    	RowIndicator newIndicator = null;
    	if(postable){
    		if(oldindicator instanceof RowIndicator.RowIndicatorBeingEdited || oldindicator instanceof RowIndicator.RowIndicatorPostableAndEdited){
    			newIndicator = RowIndicator.RowIndicatorPostableAndEdited;
    		}else{
    			newIndicator = RowIndicator.RowIndicatorPostable;
    		}
            setRowIndicator(newIndicator);
    	}else{
    		if(oldindicator instanceof RowIndicator.RowIndicatorPostableAndEdited){
    			newIndicator = RowIndicator.RowIndicatorBeingEdited;
    		}else if(oldindicator instanceof RowIndicator.RowIndicatorPostable){
    			newIndicator = null;
    		}else{
    			newIndicator = oldindicator;
    		}

    		setRowIndicator(newIndicator);
    	}
    }

    public boolean isBeingEdited(){
    	RowIndicator indicator = this.getRowIndicator();
    	if(indicator instanceof RowIndicator.RowIndicatorBeingEdited){
    		return true;
    	}else{
    		return false;
    	}
    }



    /**
     * copy data manipulating operations,<br>
     * to make sure every cell values are assigned to info.<br>
     */
    public void copyValueFromList(List<Serializable> l){
        // The row's own size bounds the copy and extra list entries are ignored. For a 5-cell row
        // and a 3-item list, cells 3 and 4 get the fill object.
        for(int i=0; i < this.size(); i++){
            Serializable newValue;
            if(i < l.size()){
                newValue = l.get(i);
            } else {//列表较短时填充一个空对象。
                newValue = getNULLObjectForFill();
            }
            this.setElementAt(newValue, i);
        }

    }


    public Object getValueAt(String column_name){
    	// Reads the named property from the parent record, not from this row's cells, so the row
    	// needs a resolvable parent.
    	DyData theData = this.getDydata();
        return theData.getPropertyValue(column_name);
    }

    public void setFontBold(){
        // Marks the key object bold, not this row; toShowFontBold on this row reads only the flag
        // set by this row's setShowFontBold.
        GetDataByKeyable<?> theKey = this.getKey();
    	if(theKey instanceof JTableCellRender.CellRenderFontInfo){
    		JTableCellRender.CellRenderFontInfo theRender = (JTableCellRender.CellRenderFontInfo)theKey;
    		theRender.setShowFontBold(true);
    	}
    }

    public String getStringValueAt(int index){
    	Object obj = this.getElementAt(index);
    	// Cells that GF.isBlank judges blank read as the empty string instead of null.
    	if(GF.isBlank(obj)){
    		return "";
    	}else{
    		return obj.toString();
    	}
    }


	private void init(){
		index_key = DyDataInfo.DEFAULT_KEY_INDEX;
		// With -1, setColortableDataValueAt wraps no column as a user number.
		this.index_userNo = -1;//默认不设置用户编号字段的物理位置。
		expand(2);
		// Every new row starts out postable.
		setPostable(true);
	}

	/**
	 * 将数据赋值给ColortableData对象<br>
	 * 适用于需要设置属性的特殊DyData对象<br>
	 */
	public void setColortableDataValueAt(int index_, Object value){
        Object theElement = this.get(index_);
        Object realValue = null;
        if(value instanceof ColortableData){
            realValue = ((ColortableData)value).getValue();
        }else{
            realValue = value;
        }

        // Only the user-number column, and only at an index above 0, wraps non-null values. With
        // index_userNo 3, writing "A12" at index 3 stores DyDataUserNo("A12").
        if(index_ == this.getIndex_userNo()){
            if(index_ > 0 && realValue != null && (!(realValue instanceof DyDataUserNo))){
            	//用户编号列的值包装为DyDataUserNo
            	realValue = new DyDataUserNo(realValue.toString());
            }
        }

        // An existing ColortableData keeps its other attributes and only its value changes.
        // Otherwise the passed ColortableData is reused or a new one is built, and it is then
        // stored at the index.
        if(theElement instanceof ColortableData){
            ColortableData cd = (ColortableData)theElement;
            cd.setValue(realValue);
        }else{
            ColortableData cd;
            if(value instanceof ColortableData){
                cd = (ColortableData)value;
            }else{
                cd = new ColortableData(realValue);
            }
            cd.setValue(realValue);
            setElementAt(cd, index_);
        }
	}

	public void setColortableDataValueAt(DyDataColumnIdentifier columnIdentifier, String column_name, Object value){
		int index_ = columnIdentifier.getColumnIndex(column_name);
		this.setColortableDataValueAt(index_, value);
	}

	/**
	 * 是否可以发送到远程服务器
	 */
	public boolean isPostable(){
		return isPostable;
	}

    public GetDataByKeyable<?> getKey(){
    	// The key cell may hold the key bare or inside a ColortableData; any other value that is
    	// not a GetDataByKeyable fails the cast.
    	Object value = this.get(getKeyIndex());
		if(value instanceof ColortableData){
			value = ((ColortableData)value).getValue();
		}
        return (GetDataByKeyable<?>)value;
    }

    /**
     * 用以取该行data的状态。
     * BeingEdited
     * Error
     * BeingSaved
     * PostableAndEdited
     * 如果有任何一个true,则该行需要被指示。
     */
    public boolean isRowNumberCellMarked(){
        // The cell is marked for BeingEdited, Error, BeingSaved and PostableAndEdited. A null
        // indicator fails every instanceof test and gives false.
        RowIndicator indicator = this.getRowIndicator();
        if(indicator != null
                && (indicator instanceof RowIndicator.RowIndicatorBeingEdited || indicator instanceof RowIndicator.RowIndicatorError)
                || indicator instanceof RowIndicator.RowIndicatorBeingSaved
                || indicator instanceof RowIndicator.RowIndicatorPostableAndEdited){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 用以取该行data的状态。
     * 当前行正在保存或提交时返回true。
     */
    public boolean isRowNumberCellMarkedAsTransmiting(){
        RowIndicator indicator = this.getRowIndicator();
        // Only BeingSaved and BeingPosted count as transmitting.
        if(indicator != null && (indicator instanceof RowIndicator.RowIndicatorBeingSaved || indicator instanceof RowIndicator.RowIndicatorBeingPosted)){
            return true;
        }else{
            return false;
        }
    }

    public void setDyData(DyData parent_){
    	// Assigning a parent also rewrites the key cell with the parent's key, and a null parent
    	// empties it, so the key and the parent stay consistent.
    	parent = parent_;
    	Key parentKey_ = null;
    	if(parent == null){
    		parentKey_ = null;
    	}else{
    		parentKey_ = parent.getKey();
    	}
        setKey(parentKey_);
    }

    public DyData getDydata(){
    	// The parent is cached after the first lookup. Because the field is transient, a
    	// deserialized row finds it again through its key, and the record found is told that this
    	// row is its row data vector.
    	if(parent != null){
    		return parent;
    	}

        GetDataByKeyable<?> theKey_ = getKey();
        if(theKey_ == null){
        	return null;
        }

        parent = theKey_.getDyData();
        if(parent != null){
            parent.setRowDataVector(this);
        }

        return parent;
    }

    private void setKey(Key theKey){
    	this.setElementAt(theKey, getKeyIndex());
    }


	public void setStateInfo(String state_code_, int state_index_){
		// A plain cell value is first wrapped in a new ColortableData, so later calls reuse the
		// same wrapper; the stored value becomes the province combo item for the code.
		Object os_ = this.get(state_index_);
		ColortableData theState = null;

		if(os_ instanceof ColortableData){
			theState = (ColortableData)os_;
		}else{
			theState = new ColortableData(os_);
			this.setElementAt(theState, state_index_);
		}

		theState.setValue(ProvinceComboBox.getSelectionItemByStateCode(state_code_));
	}

    @Override
    public synchronized void setElementAt(Serializable o_, int index_){
        // Negative indexes are ignored; otherwise the vector grows as needed, so writing index 5
        // into a 2-cell row first expands it to 6 cells.
        if(index_ < 0){
            return;
        }
        this.expand(index_ + 1);
        super.setElementAt(o_, index_);
    }


	public void setCityInfo(String state_code_, String city_code_, int city_index_){
		// Same wrapping as setStateInfo; the city item depends on both the state code and the city
		// code.
		Object os_ = this.get(city_index_);
		ColortableData theCity = null;

		if(os_ instanceof ColortableData){
			theCity = (ColortableData)os_;
		}else{
			theCity = new ColortableData(os_);
			this.setElementAt(theCity, city_index_);
		}

		theCity.setValue(CityComboBox.getCitySelectionItem(state_code_, city_code_));
	}

	public void setWarnMessage(String display, String warn_, boolean isDataEdited_, Color color){
	    // A blank warning changes nothing, so an existing indicator stays. A non-blank one goes
	    // through setRowIndicator and can be refused there, under a BACKUP parent or a finished
	    // indicator.
	    boolean isWarnBlank = GF.isBlank(warn_);
        if(isWarnBlank){
            warn_ = null;
        }

        RowIndicator.RowIndicatorWarn warnRowIndicator = new RowIndicator.RowIndicatorWarn(display, warn_, isDataEdited_);
        warnRowIndicator.setColor(color);

        if(warn_ != null){
            setRowIndicator(warnRowIndicator);
        }
	}

	public void setErrorMessage(String err){
        // A blank message clears whatever indicator is present, not only an error one.
        boolean isErrBlank = GF.isBlank(err);
        if(isErrBlank){
            err = null;
        }

	    RowIndicator indicator_ = null;

        if(err != null){
            indicator_ = new RowIndicator.RowIndicatorError();
            indicator_.setTip(err);
        }else{
            indicator_ = null;
        }
        setRowIndicator(indicator_);
	}

	public void addErrorMessage(String err){
	    boolean isErrBlank = GF.isBlank(err);
	    if(isErrBlank){
	    	err=null;
	    }

    	RowIndicator indicator = getRowIndicator();
    	// With no indicator, a new error indicator is stored and the row turned pink; its tip is
    	// then filled in below on that same object.
    	if(indicator == null && (!isErrBlank)){
            indicator = new RowIndicator.RowIndicatorError();
            setRowIndicator(indicator);
            setRowColor(COLOR_ERROR);
    	}

    	// Any other current indicator, such as a warning, is replaced through setErrorMessage,
    	// which leaves the row color alone; a blank message there clears the indicator instead.
    	if(!(indicator instanceof RowIndicator.RowIndicatorError)){
    		setErrorMessage(err);
    		return;
    	}

    	String err_msg = indicator.getTip();

    	// Messages accumulate: a tip of "A" plus "B" gives "A; B", and a blank addition leaves the
    	// tip unchanged.
    	if(!GF.isBlank(err)){
    		if(GF.isBlank(err_msg)){
    			err_msg = err;
    		}else{
    			err_msg = err_msg + "; " + err;
    		}
    	}

    	indicator.setTip(err_msg);
	}

	public String getErrorMessage(){
		String rtn = null;
		RowIndicator indicator = this.getRowIndicator();
		if(indicator instanceof RowIndicator.RowIndicatorError){
		    rtn = indicator.getTip();
		}else{
		    rtn = null;
		}
		return rtn;
	}


	public void setRowColor(Color rowColor){
		setMiscProperty("ROW_COLOR", rowColor);
	}

	public java.awt.Color getRowColor(){
		return (Color)getMiscProperty("ROW_COLOR");
	}

    private void setMiscProperty(Object property_name, Object property_value){
        // The map is created only when a non-null value is stored; storing null removes the entry
        // and never allocates a map.
        if(misc_properties == null && property_value != null){
            misc_properties = new HashMap<Object,Object>();
        }

        if(property_value == null && misc_properties != null){
            misc_properties.remove(property_name);
        }else if(property_value != null){
            misc_properties.put(property_name, property_value);
        }

    }

    private Object getMiscProperty(Object property_name){
        Object rtn = null;
        if(misc_properties != null){
            rtn = misc_properties.get(property_name);
        }
        return rtn;
    }
    /**
     * 键所在物理位置<br>
     */
	public final int getKeyIndex(){
		return index_key;
	}


	public void setKeyIndex(int indexKey){
		index_key = indexKey;
	}


	public int getIndex_userNo(){
		return index_userNo;
	}


	public void setIndex_userNo(int indexUserNo){
		index_userNo = indexUserNo;
	}

    @Override
    public boolean toShowFontBold() {
    	// No map, or no stored flag, means not bold.
    	if( misc_properties == null) {
    		return false;
    	}
        Boolean rtn_ = (Boolean)misc_properties.get(FONT_PROPERTY);
        if(rtn_  == null){
        	return false;
        }else{
         return rtn_.booleanValue();
        }
    }

    @Override
    public void setShowFontBold(boolean b) {
        this.setMiscProperty(FONT_PROPERTY, new Boolean(b));

    }



    public static final Color COLOR_ERROR = Color.PINK;
    public static final Color COLOR_PROGRESSING = Color.GREEN;

	public static final String DISCONNECTED_ERROR_STRING = "网络中断!";
	private static final String ROW_INDICATOR_KEY = "ROW_INDICATOR_KEY";
	private static final String FONT_PROPERTY = "FONT_PROPERTY";
    public static final int DEFAULT_KEY_INDEX = 0;

    /**
     * Holds the row indicator, row color and bold flag under ROW_INDICATOR_KEY, "ROW_COLOR" and
     * FONT_PROPERTY; it stays null until a non-null value is first stored.
     */
    private HashMap<Object,Object> misc_properties;

    /**
     * Not serialized; getDydata rebuilds it from the key.
     */
    private transient DyData parent;
	private int index_key;//键在整个向量中的物理位置。
	private int index_userNo;//User Number
	private boolean isPostable = false;//是否可以发送到远程服务器

    private static final long serialVersionUID = 20100606L;
}

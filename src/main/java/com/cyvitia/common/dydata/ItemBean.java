/*
 * A row of Serializable cells, ten by default, whose column 0 holds a fresh Key from
 * Key.getNextKey when built; clones copy cells implementing Clonable and share the rest.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.SBTVector;

import java.io.Serializable;

public class ItemBean extends SBTVector<Serializable>{
	public ItemBean(){
		this(DEFAULT_ITEM_LENGTH);
	}
	protected ItemBean(int initialCapacity_){
		super(initialCapacity_);
		// Expanding after super lets setElementAt address the key column within the requested
		// size.
		expand(initialCapacity_);
		init();
	}
	private void init(){
		 setElementAt(new Key(Key.getNextKey()),getKeyColumnIndex());
	}
	public boolean isBlank(){
		Key theRowKey=getKey();
		if (theRowKey==null || theRowKey.isTableRowEmpty()){
			return true;
		}else{
			return false;
		}
	}
	public ItemBean getNewInstance(){
		return new ItemBean(this.size());
	}
	/**
	 * The new row gets its own fresh key, which the loop then overwrites with a clone or share of
	 * this row's key.
	 */
	public synchronized ItemBean clone(){
		ItemBean rtn_=getNewInstance();
		for (int i=0;i<size();i++){
			Serializable oldData_=get(i);
			Serializable newData_;
			if (oldData_ instanceof Clonable ){
				newData_=((Clonable)oldData_).clone();
			}else{
				newData_=oldData_;
			}
			rtn_.setElementAt(newData_,i);
		}
		return rtn_;
	}
	public void setToBlank(){
		setToBlank(size());
	}
	public void setToBlank(int size){
		// Clearing also drops the row key held in column 0.
		clear();
		expand(size);
	}
	public Key getKey(){
		return (Key)get(getKeyColumnIndex());
	}

	public static int getKeyColumnIndex(){
		return 0;
	}
	/**
	 * The column must hold a Qty or null; a missing quantity counts as 0.
	 */
	public float getTotalQty(int qty_column_model_index){
		Qty o_=(Qty)get(qty_column_model_index);
		if (o_==null){
			return 0;
		}
		return o_.floatValue();
	}
	public static final int DEFAULT_ITEM_LENGTH=10;
	private static final long serialVersionUID=20060805L;
}

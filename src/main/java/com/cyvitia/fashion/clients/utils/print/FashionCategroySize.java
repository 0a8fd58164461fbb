/*
 * Holds the distinct sizes of one product category as an ordered list; it is filled from order
 * print rows and searched by case-insensitive size text.
 */
package com.cyvitia.fashion.clients.utils.print;

import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.common.dydata.SizeString;

import java.util.ArrayList;
import java.util.List;

/**
 * 类别+尺寸+数量(保留)
 */
public class FashionCategroySize extends ArrayList<Object>{

	private final int category_id; 

	public int getCategory_id() {
		return category_id;
	}

	private static final long serialVersionUID = 20071027L;

	public FashionCategroySize(int category_id_) {
		super();
		this.category_id = category_id_;
	}
	
	/**
	 * Reads the size column of the given row. A list value contributes each size not already
	 * present, compared by equals. A single ColorString or SizeString is appended even if it
	 * duplicates an entry, and any other value is ignored.
	 */
	public void addItem(OrderDataVector orderPrintData_, int row_){
		
		Object element = orderPrintData_.getElementAt(row_, orderPrintData_.getColumnIndex("尺寸"));
		if( element instanceof List ){

			List theSizeStringArray_ = (List)element;
			for (int col_ = 0; col_ < theSizeStringArray_.size(); col_++) {
				Object theSizeString_ = theSizeStringArray_.get(col_);
				if (this.contains(theSizeString_) == false) {
					this.add(theSizeString_);
				}
			}
			
		}else if( element instanceof ColorString || element instanceof SizeString ){
			
			this.add(element);
			
		}
	}

	/**
	 * Returns the first position whose text equals size_ ignoring case, with null matching only
	 * null, or -1 when nothing matches.
	 */
	public int getIndex(Object size_) {
		
		int rtn_ = -1;
		for (int i = 0; i < this.size(); i++) {
			Object size_at_i_ = this.get(i);
			if (size_at_i_ == null) {
				if (size_ == null) {
					rtn_ = i;
					break;
				}				
			} else if (size_ != null){
				if (size_at_i_.toString().compareToIgnoreCase(size_.toString()) == 0) {
					rtn_ = i;
					break;
				}
			}
		}
		
		return rtn_;
	}

}

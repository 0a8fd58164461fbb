/*
 * Maps category ids to their size lists; sort orders each list in place with SizeComparator and
 * leaves the keys untouched.
 */
package com.cyvitia.fashion.clients.utils.print;

import com.cyvitia.common.client.utils.SizeComparator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * category_id -> FashionCategroySize;
 */
public class FashionCategroySizeMap extends HashMap<Integer, FashionCategroySize>{

	private static final long serialVersionUID = 1L;
	
	public void sort() {
		Iterator<FashionCategroySize> it_ = this.values().iterator();
		while (it_.hasNext()) {
			FashionCategroySize theSize_ = it_.next();				
			Collections.sort(theSize_, new SizeComparator());			
		}
	}

}

/*
 * Orders category keys by their categories' names through GF.compare, putting null keys first.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;

import java.util.Comparator;

public class DyCategoryKeyComparator<T> implements Comparator<T>{

	@Override
	public int compare(Object first, Object second) {
		DyCategoryKey<?> o1= (DyCategoryKey<?>) first;
		DyCategoryKey<?> o2= (DyCategoryKey<?>) second;
		if(o1==null && o2==null){
			return 0;
		}else if(o1==null && o2!=null){
			return -1;
		}else if(o1!=null && o2==null){
			return 1;
		}else{
			// Non-null keys must resolve to DyCategory data, and getName may queue a sync request.
			DyCategory d1=(DyCategory) o1.getDyData();
			DyCategory d2=(DyCategory) o2.getDyData();
			int rtn=GF.compare(d1.getName(), d2.getName());
			return rtn;
		}
	}

}

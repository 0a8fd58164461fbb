/*
 * Orders string keys by the integer before their first underscore, parsed with GF.parseInt; for
 * "12_a" against "3_b" it compares 12 with 3 and returns 1.
 */
package com.cyvitia.drp.clients.bo.utils;

import com.cyvitia.common.client.utils.GF;

import java.util.Comparator;

public class OrderItemComparator implements Comparator {

	public int compare(Object o1,Object o2){
		String prdKey1_ = (String)o1;
		String prdKey2_ = (String)o2;
		// A key without an underscore makes indexOf return -1, and substring then throws
		// StringIndexOutOfBoundsException.
		String prdKey1 = prdKey1_.substring(0,prdKey1_.indexOf("_"));
		String prdKey2 = prdKey2_.substring(0,prdKey2_.indexOf("_"));
		if (GF.parseInt(prdKey1)>GF.parseInt(prdKey2)){
			return 1;
		}else if (GF.parseInt(prdKey1)<GF.parseInt(prdKey2)){
			return -1;
		}else{
			return 0;
		}
		

	}

}

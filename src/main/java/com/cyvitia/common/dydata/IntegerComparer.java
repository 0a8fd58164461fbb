/*
 * Orders Integer objects by value for the Comparison interface; a null x sorts last, so two nulls
 * give 1.
 */
package com.cyvitia.common.dydata;

import com.ms.util.Comparison;

public class IntegerComparer implements Comparison{

	public int compare(Object x, Object y){
	if ( x==null ) {
		return 1 ;
    }
    if( y==null ){
        return -1 ;
    }
    Integer xv=(Integer)x;
    Integer yv=(Integer)y;
    return xv.compareTo(yv);
	}
}

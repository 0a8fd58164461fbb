/*
 * Orders Int objects by value for the Comparison interface, placing a null after every non-null.
 */
package com.cyvitia.common.dydata;

import com.ms.util.Comparison;

public class IntComparer implements Comparison{

	public int compare(Object x, Object y){
	if ( x==null ) {
		return 1 ;
    }
    if( y==null ){
        return -1 ;
    }
    Int xv=(Int)x;
    Int yv=(Int)y;
    return xv.compareTo(yv);
	}
}

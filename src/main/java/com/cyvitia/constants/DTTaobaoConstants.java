/*
 * Serializable value object holding one store id, set by the constructor and read through its
 * getter; no setter exists.
 */
package com.cyvitia.constants;

import java.io.Serializable;

public class DTTaobaoConstants implements Serializable {

	private static final long serialVersionUID = 20080723L;
	
	private int taobao_store_id;
		
	
	
	public int getTaobao_store_id() {
		return taobao_store_id;
	}

	
	
	public DTTaobaoConstants(int taobao_store_id_)
	{
	   this.taobao_store_id = taobao_store_id_;
	}
	
}

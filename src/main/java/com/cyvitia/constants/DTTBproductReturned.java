/*
 * Serializable carrier of an item's head info, store nick, products, modified codes and sku map,
 * all held in public fields. getIID casts the "iid" head entry to String, and a null headInfo
 * makes it throw NullPointerException.
 */
package com.cyvitia.constants;

import com.cyvitia.common.transport.DTProduct;
import com.cyvitia.common.transport.DTProductBase;
import com.cyvitia.common.transport.DTProductInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class DTTBproductReturned  implements DTProductInterface, Serializable{

	public HashMap<String, Serializable>  headInfo;
	public String nick; 
	public  List<DTProduct> dtproducts;
	public List<DTProductBase> modifiedCodes;
	public TaobaoSkuMap taobaoSkuMap;
	private static final long serialVersionUID = 201303211L;
	public String getIID() {
		return (String)this.headInfo.get("iid");
	}

}

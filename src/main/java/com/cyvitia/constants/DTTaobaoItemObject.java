/*
 * Retail item record extending DTRetailItemObject with store-side order and item fields, plus a
 * tenant id fixed at construction. Color and size arrive as names. They are turned into code ids
 * through the shared CodeStringSource, scoped by that tenant id, before the inherited setColor and
 * setSize store them.
 */
package com.cyvitia.constants;

import com.cyvitia.common.dydata.CodeStringFactory;
import com.cyvitia.common.dydata.CodeStringSource;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTRetailItemObject;

public class DTTaobaoItemObject extends DTRetailItemObject {
	
	private long oid;
	private long tborderlink_id;
	private String iid;
	
	private String item_status;
	private String sku_id; // 淘宝的SKUID
	private String refund_status;
	
	/**
	 * Final and set only in the constructor; it is the first argument of each getTCode_ID lookup
	 * below.
	 */
	private final int tenant_id;
	
	private static final long serialVersionUID = 20121228L;
	
	public DTTaobaoItemObject(int tenant_id_,DTObject.SyncTimeStamper syncTime_)
	{
		super(syncTime_);
		this.tenant_id = tenant_id_;
	}

	/**
	 * 按颜色名称查找或创建颜色编码并设置
	 * @param color_name
	 */
	public void setColorByName(String color_name)
	{
    	CodeStringSource css_ = CodeStringFactory.getCodeStringSource();	
    	// The one name fills all four text arguments; 102 is the value passed for colors while
    	// setSizeByName passes 101, so swapping them would mix the two lookups.
    	long color_id_ = css_.getTCode_ID(tenant_id, 102, color_name, color_name, color_name, color_name);
    	
		this.setColor(color_id_);
	}

	/**
	 * 按尺寸名称查找或创建尺寸编码并设置
	 * @param size_name
	 */
	public void setSizeByName(String size_name)
	{
    	CodeStringSource css_ = CodeStringFactory.getCodeStringSource();
		long size_id_ = css_.getTCode_ID(tenant_id, 101, size_name,size_name, size_name, size_name); 
		this.setSize(size_id_);	
	}
 
	public String getIID() {
		return iid;
	}
	
	/**
	 * 淘宝宝贝在售状态
	 * @return
	 */
	public String getItem_status() {
		return item_status;
	}

	public void setItem_status(String item_status) {
		this.item_status = item_status;
	}

	public void setIID(String iid) {
		this.iid = iid;
	}
	
	public long getOid() {
		return oid;
	}
	
	public void setOid(long oid) {
		this.oid = oid;
	}
	
	public long getTBOderLinkID() {
		return tborderlink_id;
	}
	
	public void setTBOrderLinkID(long tborderlink_id) {
		this.tborderlink_id = tborderlink_id;
	}

	public String getRefund_status() {
		return refund_status;
	}

	public String getSku_id() {
		return sku_id;
	}

	public void setSku_id(String sku_id) {
		this.sku_id = sku_id;
	}

	public void setRefund_status(String refund_status) {
		this.refund_status = refund_status;
	}

}

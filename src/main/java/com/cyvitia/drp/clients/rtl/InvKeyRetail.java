/*
 * Identifies one colour/size cell of a product's inventory for a user and an optional warehouse.
 * It pairs the two ids with an InvKey built from the product, user and warehouse keys. It serves
 * as a lookup key: equals and hashCode depend on the colour id, size id and InvKey, and
 * getInventoryBean uses the InvKey to find the matching bean through InventoryBean's dummy
 * instance. The other getters delegate to the InvKey, so they need a key built by a public
 * constructor.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.InvKey;
import com.cyvitia.common.dydata.InventoryBean;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.drp.clients.bo.InventoryFashionBean;

public class InvKeyRetail extends Key {

	public InvKeyRetail(long color_id_, long size_id_,
			ProductKey<?> product_key_, DyUsersKey user_key_,
			Key warehouse_key_) {
		// Every public constructor passes 0 as the base key value, so instances differ only in the
		// fields that equals compares.
		super(0);
		color_id = color_id_;
		size_id = size_id_;
		invkey = new InvKey(product_key_, user_key_, warehouse_key_);
	}

	public InvKeyRetail(long color_id_, long size_id_, ProductKey<?> tproduct_id_,
			DyUsersKey tuser_id_) {
		// Passes a null warehouse key to the full constructor.
		this(color_id_, size_id_, tproduct_id_, tuser_id_, null);
	}

	// Only for Key.doClassWiseTask(); logs its use as a warning.
	@SuppressWarnings("unused")
	private InvKeyRetail(long keyValue_) {
		super(keyValue_);
		// With invkey null, equals treats two such keys as equal when their ids match, and
		// hashCode counts 0 for the InvKey.
		this.invkey = null;
		this.color_id = 0l;
		this.size_id = 0l;
		Exception e = new Exception(
				"这个构造是为了满足Key.doClassWiseTask()的要求，外部不要用它 -- QRS@2012-09-03");
		CSF.logMesg(e);
	}

	public final long color_id;
	public final long size_id;
	private final InvKey invkey;

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Each long id is folded to an int by xoring its high and low halves, as Long.hashCode
		// does.
		result = prime * result + (int) (color_id ^ (color_id >>> 32));
		result = prime * result
				+ ((invkey == null) ? 0 : invkey.hashCode());
		result = prime * result + (int) (size_id ^ (size_id >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so an instance of a subclass never equals an
		// InvKeyRetail.
		if (getClass() != obj.getClass())
			return false;
		
		// Base Key state is not compared here; only the two ids and the InvKey decide equality.
		InvKeyRetail other = (InvKeyRetail) obj;
		if (color_id != other.color_id)
			return false;
		if (size_id != other.size_id)
			return false;
		if (invkey == null) {
			if (other.invkey != null)
				return false;
		} else if (!invkey.equals(other.invkey))
			return false;
		return true;
	}

	public InventoryFashionBean getInventoryBean() {
		// The cast assumes that the bean found for this InvKey is an InventoryFashionBean; any
		// other type throws ClassCastException.
		InventoryFashionBean theInvBean_ = (InventoryFashionBean) InventoryBean
				.getDUMMY().findObject(invkey);
		return theInvBean_;
	}

	public Fashion2DData getData() {
		return invkey.getData();
	}

	public float getTotalInv() {
		return invkey.getTotalInv();
	}

	public Key getWarehouseKey() {
		return invkey.getWarehouseKey();
	}

	public ProductKey<?> getTproductKey() {
		return invkey.getTproductKey();
	}

	
	public DyUsersKey getTuserKey() {
		return invkey.getTuserKey();
	}

	private static final long serialVersionUID = 200612092;

}

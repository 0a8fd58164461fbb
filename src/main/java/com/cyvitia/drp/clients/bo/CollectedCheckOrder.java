/*
 * Holds one stocktake line for a product, color and size: the recorded quantity and the inventory
 * quantity, with the surplus (checkIn) and shortfall (checkOut) worked out from them after
 * construction and after each addQty. Lines are cached under the name returned by getCacheName and
 * looked up through the shared dummy instance. Optional string properties live in a map that is
 * created on first use. The DyData server and conversion hooks do no work here: they return null
 * or print a stack trace.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.drp.clients.constants.JxcProductKey;

import java.io.Serializable;
import java.util.HashMap;

public class CollectedCheckOrder extends DyData {
	private int qty;
	private int inv_qty;
	private int checkOut;
	private int checkIn;
	private String productID;
	private String productNO;
	private String productName;
	private String color;
	private String size;
	private HashMap<String, String> properties;

	/**
	 * Empty instance on which find runs the cache lookup; it carries no line data.
	 */
	public static final CollectedCheckOrder dummy = new CollectedCheckOrder();

	private static final long serialVersionUID = 20060805;

	public CollectedCheckOrder(int qty_, int inv_qty_, String productID_,
			String productNO_, String productName_, String color_, String size_) {
		// The product key number is the decimal concatenation of product ID, color and size, so
		// "12", "3" and "4" give 1234; Long.parseLong throws NumberFormatException if the joined
		// text is not a valid long.
		JxcProductKey prd_key_ = ProductJxc.getDUMMY()
				.makeNewKey(Long
						.parseLong(productID_ + color_ + size_));
		getNewInstance(prd_key_);

		qty = qty_;
		inv_qty = inv_qty_;
		productID = productID_;
		productNO = productNO_;
		productName = productName_;
		color = color_;
		size = size_;
		makeCheckOutAndCheckIn();
	}

	protected Object readResolve() {
		return super.readResolve();
	}

	/**
	 * At most one of the two is non-zero: qty 10 and inv_qty 7 give checkIn 3 and checkOut 0, qty
	 * 5 and inv_qty 8 give checkOut 3 and checkIn 0, and equal quantities leave both at 0.
	 */
	private void makeCheckOutAndCheckIn() {
		checkOut = checkIn = 0;
		if (qty > inv_qty) {
			checkIn = qty - inv_qty;
		}
		if (inv_qty > qty) {
			checkOut = inv_qty - qty;
		}
	}

	public Key getKey() {
		 // Builds a new Key from the same concatenated string on each call, rather than reusing
		 // the product key made in the constructor.
		 return new Key(this.productID+this.color+this.size);
	}

	public void setProperty(String name, String value) {
		getProperties().put(name, value);
	}

	public Object getProperty(String name) {
		return getProperties().get(name);
	}

	/**
	 * Creates the map on first use, so setProperty and getProperty work even when no property was
	 * ever set; getProperty on an unknown name returns null.
	 */
	private HashMap<String, String> getProperties() {
		if (properties == null) {
			properties = new HashMap<String, String>();
		}
		return properties;
	}

	/**
	 * Adds both deltas and then recomputes the difference, so checkIn and checkOut follow the
	 * running totals; 10/7 plus 2/6 gives totals 12/13 and therefore checkOut 1.
	 */
	public void addQty(int qty_, int inv_qty_) {
		this.qty += qty_;
		this.inv_qty += inv_qty_;
		makeCheckOutAndCheckIn();
	}

	public int getQty() {
		return qty;
	}

	public int getInv_qty() {
		return inv_qty;
	}

	public int getCheckOut() {
		return checkOut;
	}

	public int getCheckIn() {
		return checkIn;
	}

	public String getProductID() {
		return productID;
	}

	public String getProductNO() {
		return productNO;
	}

	public String getProductName() {
		return productName;
	}

	public String getColor() {
		return color;
	}

	public String getSize() {
		return size;
	}

	public String getCacheName() {
		return "collectedCheckOrder";
	}

	public static CollectedCheckOrder findCollectedCheckOrder(Key key_) {
		return (CollectedCheckOrder) find(key_);
	}

	/**
	 * Looks the key up in the cache through the dummy instance; the cast throws ClassCastException
	 * if another type is stored under that key.
	 */
	public static DyData find(Key key_) {
		return (CollectedCheckOrder) dummy.findObject(key_);
	}


	protected CollectedCheckOrder(Key key_) {
		super(key_);
	}
	protected CollectedCheckOrder() {
		super();
	}

	protected DyData getNewInstance(Key key) {
		return new CollectedCheckOrder(key);
	}

	protected String getDeleteString() {
		return null;
	}

	public DTObject save(SBTAsynWorker sw) {
		return null;
	}

	protected CSTObject readFromServer() {
		
		return null;
	}

	public String getDataDescription() {
		return "盘点损益单";
	}

	protected void populateValueByDyDataInfo() {
		Exception e = new Exception("不知道如何定义本方法");
		e.printStackTrace();
	}

	public Serializable[] convertArrayToInfo(SBTVector<Serializable> v) {
		Exception e = new Exception("不知道如何定义本方法");
		e.printStackTrace();
		return null;
	}

	public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
		Exception e = new Exception("不知道如何定义本方法");
		e.printStackTrace();
		return null;
	}

	public DyDataColumnIdentifier getDyDataInfoColumnNames() {
		Exception e = new Exception("不知道如何定义本方法");
		e.printStackTrace();
		return null;
	}

}

/*
 * Holds one product's turnover rate with its name and number, built with a sync timestamp passed
 * to DTObject.
 */
package com.cyvitia.common.transport;

/**
 * <p>商品周转率结果传输类<p>
 */
public class DTTurnoverResult extends DTObject {
	private static final long serialVersionUID = 20070130L;

	/**
	 * 构造函数
	 * @param syncTime_ 同步时间
	 */
	public DTTurnoverResult(SyncTimeStamper syncTime_) {
		super(syncTime_);
	}
	
	@Override
	public String getID() {
		// The product number serves as the DTObject ID, so getID returns null until
		// setProductUserno is called.
		return productUserno;
	}
	
	/**
	 * 商品名称
	 */
	private String productName;
	
	/**
	 * 商品编号
	 */
	private String productUserno;

	/**
	 * 周转率
	 */
	private float turnover;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductUserno() {
		return productUserno;
	}

	public void setProductUserno(String productUserno) {
		this.productUserno = productUserno;
	}

	/**
	 * A plain float; no range is enforced.
	 */
	public float getTurnover() {
		return turnover;
	}

	public void setTurnover(float turnover) {
		this.turnover = turnover;
	}

}

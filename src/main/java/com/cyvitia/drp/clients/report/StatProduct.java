/*
 * Describes one kind of StatData for products: the labelled strings name its keys. findStatProduct
 * calls StatData.find on a shared dummy, whose getCacheName gives "StatProduct" and whose
 * getNewInstance builds keyed StatProduct objects.
 */
package com.cyvitia.drp.clients.report;

public class StatProduct extends StatData{
	public static String PRODUCT_NO="产品货号";
	public static String PRODUCT_NAME="产品名称";
	public static String CATEGORY="产品类别";
	public static String UNIT="单位";
	public static String TRADEMARE="品牌";
	public static String YEAR="年份";
	public static String SEASON="季节";
	public static String MATERIAT="面料";
	public static String STYLE="款式";
	public static String STYLIST="设计师";
	public static String PRICE_COST="标准成本价";
	public static String PRICE_LAST="最后成本价";
	public static String PRICE_ADVICE="售价";
	public static String PRICE_BID="实际售价";
	public static String CURRENCY="货币类型";
	public static String STAND_PRICE="标准价格";
	public static String STAND_TOTAL="标准金额";
	public static String DISCOUNCTABLE="是否打折";
	public static String ONLINE="是否为停售商品";
	/**
	 * Exists only as the receiver for find, since findStatProduct is static.
	 */
	public static StatProduct dummy=new StatProduct();
	protected StatProduct(){}
	protected StatProduct(String key_){
		super(key_);
	}
	@Override
	protected String getCacheName() {
		return "StatProduct";
	}
	@Override
	protected StatData getNewInstance(String key) {
		return new StatProduct(key);
	}
	
	/**
	 * The cast relies on find yielding objects built by getNewInstance above.
	 */
	public static StatProduct findStatProduct(String key){
		return (StatProduct)dummy.find(key);
	}

}

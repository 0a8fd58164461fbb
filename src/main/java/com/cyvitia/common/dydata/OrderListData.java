package com.cyvitia.common.dydata;

/**
 * 和单据对应的明细附加对象
 */
public class OrderListData extends HistListData<OrderBean> {
	public final static String ORDER_LIST_DATA = "OrderListData";

	protected Object readResolve() {
		return super.readResolve();
	}

	public OrderListData getNewInstance(Key key_) {
		return new OrderListData(dyDataClass, key_);
	}

	private OrderListData(OrderBean dyDataClass, Key key_) {
		super(dyDataClass, key_);
		this.dyDataClass = dyDataClass;
	}

	/**
	 * Shared empty instance built from the dummy order bean with no key.
	 */
	public static final OrderListData DUMMY = new OrderListData(OrderBean.getORDER_BEAN_DUMMY(), null);

	/**
	 * The field is assigned in the constructor, so getNewInstance passes this instance's order bean.
	 */
	private OrderBean dyDataClass;

	private static final long serialVersionUID = 20081226L;
}

/*
 * Key for an order (OrderBean) that can be built from an object, long or int value, and resolves
 * itself to its order through the dummy OrderBean's lookup.
 */
package com.cyvitia.common.dydata;

public class OrderKey extends Key implements GetDataByKeyable<OrderBean> {
	/**
	 * 作为 OrderBean 类集合的空对象，放在这里
	 */
	public static final OrderKey NULL_ORDER_KEY = new OrderKey(Integer.MIN_VALUE);

	public OrderKey(Object value_) {
		super(value_);
	}

	public OrderKey(long value_) {
		super(value_);
	}

	public OrderKey(int value_) {
		super(value_);
	}


	/**
	 * 根据当前key 返回一个 插件实例指定的 消息类对象
	 * DyDataVector 对象需要从外面传回来。
	 * @return
	 */
	public OrderBean getDyData() {
		// The lookup goes through the shared dummy OrderBean's findObject with this key as the
		// argument.
		return (OrderBean) OrderBean.getORDER_BEAN_DUMMY().findObject(this);
	}

	public String getDisplay() {
		// String.valueOf turns a failed lookup into the text "null" instead of throwing.
		return String.valueOf(getDyData());
	}

	private static final long serialVersionUID = 20100613L;
}

package com.cyvitia.common.dydata;

/**
 * Maps order classes to integer type codes and back, and hands out the empty display orders for
 * each class.
 */
public interface OrderFactoryInterface {

	/**
	 * 取得指定订单对象串行化用到的唯一编码，内部串行化用到，
	 * 主要用于唯一创建指定订单对象，可以防止配置不一致，主要用于引用外部应用包的订单对象
	 * @param orderClass
	 * @return
	 */
	int getOrderType(Class<? extends OrderBean> orderClass);

	/**
	 * 根据 OrderType 来创建指定订单对象，主要用于创建外部订单的对象
	 * @param orderType
	 * @param key_
	 * @return
	 */
	OrderBean createNewInstanceByOrderType(int orderType,OrderKey key_);
	
	/**
	 * 初始化参数，在系统启动是，请务必让程序调用此函数
	 * 这里主要用于初始化 orderScanedData 等参数。
	 * 需要注意的是，在具备前期对象创建条件满足的情况下，请优先在Class型开启自动加载静态参数
	 * 尽量避免对本函数的调用。
	 * 
	 */
	void initProperties();
	
    /**
     * 根据订单的订单类型码，返回映射的订单类型名称
     * @param orderType_
     * @return
     */
    public  String getOrderTypeString(int orderType_);
    
    /**
     * 用于取回当前订单类型对应的空订单【用于前台显示的空订单】
     * 对于GroupStoreFactory来说，由于动态添加MODEL的关系，可能一个订单对象（如stockBillBean）
     * 会出现多个，因此单独做一个DummyOrder对象用于特殊处理
     * @return
     */
    public OrderBean getDUMMY(Class<? extends OrderBean> orderClass);
    
    /**
     * 用于取得和OrderKey配套的Dummy数据，用于前台显示
     * @param orderClass
     * @param orderKeyClass
     * @return
     */
    public OrderBean getDUMMY(Class<? extends OrderBean> orderClass,Class<? extends OrderKey> orderKeyClass);
}

package com.cyvitia.common.dydata;

/**
 * 可以汇总的值：表格分组合计时，先复制第一个值，再把其余的值汇总进去。
 */
public interface Aggregatable<T> {

	/**
	 * 把另一个值汇总到本对象
	 */
	public void aggregate(T o);

	/**
	 * 复制一份，汇总时不改变原来的值
	 */
	public Aggregatable<T> clone();
}

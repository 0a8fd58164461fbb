package com.cyvitia.common.client.utils;

/**
 * 可动态显示的接口
 */
public interface SwingObject
{
	/**
	 * 设置组件的位置
	 *
	 * @param x
	 * @param y
	 */
	public void setLocation(int x, int y);

	/**
	 * 重画窗口
	 */
	public void validate();

	/**
	 * 设置窗口的显示状态
	 */
	public void setVisible(boolean visible);
}

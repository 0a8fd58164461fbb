package com.cyvitia.common.transport;

import java.io.Serializable;

/**
 * 公共属性，公共方法接口
 * */
public interface DTInterface extends Serializable {
	/**
	 * 获取返回信息.
	 * 
	 * @return 返回信息.
	 */
	public abstract String getMessage();

	public abstract void setMessage(String message);

	/**
	 * 获取标识
	 * 
	 * @return 标识
	 */
	public String getID();
	
}

/*
 * Serializable holder for a Taobao store's nick, user id, app key and access token; toString
 * leaves the token out.
 */
package com.cyvitia.constants;

import java.io.Serializable;

/**
 * 淘宝店铺的API属性：店铺昵称、淘宝用户ID、app_key和访问令牌(session)。
 */
public class TbStorePropStruct implements Serializable {

	public String nick;
	public int user_id;
	public String app_key;
	public String tb_access_token;

	public TbStorePropStruct() {
		super();
	}

	@Override
	public String toString() {
		return "nick:" + nick + "|user_id:" + user_id + "|app_key:" + app_key;
	}

	/** serialVersionUID */
	private static final long serialVersionUID = 201110171L;
}

/*
 * Label that turns a user ID, given as a number or a digit string, into a DyUsersKey item and
 * leaves every other value to the parent.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.DyUsersKey;

/**
 * 显示用户（或公司）的标签：以用户ID设值时显示该用户的名称
 */
public class UserSelectionItemLabel extends SBTSelectionItemLabel {

	private static final long serialVersionUID = 20100801L;

	public UserSelectionItemLabel() {
		super();
	}

	public UserSelectionItemLabel(String text) {
		super(text);
	}

	/**
	 * 用户ID（数字或数字串）转成DyUsersKey，其显示串为用户名称
	 */
	@Override
	protected StringAccessedInterface makeSelectionItem(Object v) {
		// A fractional number is cut by longValue, so 3.7 gives user 3. A string such as " 12 " is
		// trimmed and gives user 12.
		if (v instanceof Number) {
			return new DyUsersKey(((Number) v).longValue());
		}
		if (v instanceof String && !GF.isBlank(v)) {
			String s_ = ((String) v).trim();
			if (s_.matches("-?\\d+")) {
				return new DyUsersKey(Long.parseLong(s_));
			}
		}
		return super.makeSelectionItem(v);
	}
}

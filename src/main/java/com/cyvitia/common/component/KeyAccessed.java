/*
 * Defines the key-and-display contract for selection items, and static helpers that turn any
 * object into a key string or a display string and join keys with commas. getKeyString uses
 * getKeyStringValue for a KeyAccessedInterface, the key of a StringAccessedInterface, or
 * String.valueOf, and every makeKeyString variant joins its elements through it.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.dydata.DefaultMembersData;
import com.cyvitia.common.dydata.MembersData;
import com.cyvitia.common.dydata.UIComponentValue;

import java.util.Collection;
import java.util.Iterator;

/**
 * 以键值访问的对象的约定，以及把键值连成串的工具方法。
 */
public class KeyAccessed {

	/**
	 * 有键值、显示串的对象；可修改显示串，可复制。
	 */
	public interface KeyAccessedInterface extends StringAccessedInterface, UIComponentValue {

		public void setDisplay(String display_);

		/**
		 * 是否特殊项（空白、全部、读取中等）
		 */
		public boolean isSpecialItem();

		public boolean isValueBlank();

		public String getKeyStringValue();
	}

	/**
	 * 取对象的键值串：KeyAccessedInterface取getKeyStringValue()，其它取String.valueOf()
	 */
	public static String getKeyString(Object o) {
		// KeyAccessedInterface extends StringAccessedInterface, so it has to be tested first;
		// otherwise its own key string would be skipped.
		if (o instanceof KeyAccessedInterface) {
			return ((KeyAccessedInterface) o).getKeyStringValue();
		} else if (o instanceof StringAccessedInterface) {
			return String.valueOf(((StringAccessedInterface) o).getKeyValue());
		}
		// A null object gives the text "null" here, while getDisplay gives "" for null.
		return String.valueOf(o);
	}

	/**
	 * 取对象的显示串：null为""，StringAccessedInterface取getDisplay()，其它取toString()
	 */
	public static String getDisplay(Object o) {
		String rtn;
		if (o == null) {
			rtn = "";
		} else if (o instanceof StringAccessedInterface) {
			rtn = ((StringAccessedInterface) o).getDisplay();
		} else {
			rtn = o.toString();
		}
		return rtn;
	}

	/**
	 * 把各元素的键值串用","连接，如3,7；空集返回""
	 */
	public static String makeKeyString(Collection<?> members) {
		StringBuffer rtn = new StringBuffer();
		if (members != null) {
			Iterator<?> it = members.iterator();
			while (it.hasNext()) {
				rtn.append(getKeyString(it.next()));
				// A comma only between elements: keys 3 and 7 give "3,7", one element gives no
				// comma, and a null element adds "null".
				if (it.hasNext()) {
					rtn.append(",");
				}
			}
		}
		return rtn.toString();
	}

	public static String makeKeyString(MembersData<?> members) {
		StringBuffer rtn = new StringBuffer();
		if (members != null) {
			for (int i = 0; i < members.size(); i++) {
				rtn.append(getKeyString(members.get(i)));
				if (i < (members.size() - 1)) {
					rtn.append(",");
				}
			}
		}
		return rtn.toString();
	}

	public static String makeKeyString(DefaultMembersData<?> members) {
		// The cast selects the Collection overload; calling makeKeyString(members) without it
		// would resolve to this method again.
		return makeKeyString((Collection<?>) members);
	}

	/**
	 * 把长整数用","连接成串，null元素跳过
	 */
	public static String makeLongString(Collection<Long> values) {
		StringBuffer rtn = new StringBuffer();
		if (values != null) {
			for (Long v : values) {
				if (v == null) {
					continue;
				}
				// The comma goes before each value after the first one written, so skipped nulls
				// leave no empty slot: [1, null, 2] gives "1,2".
				if (rtn.length() > 0) {
					rtn.append(",");
				}
				rtn.append(v.longValue());
			}
		}
		return rtn.toString();
	}
}

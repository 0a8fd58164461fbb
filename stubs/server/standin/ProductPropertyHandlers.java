/*
 * Stand-in for the business server's product custom properties (产品自定义属性, 18064):
 * saveProductDynaProp keeps the DTProductDynaProperty the client posted (a new one, with its
 * negative key, under a new id, answered as R so the client takes the id; a saved one in place),
 * getAllProps answers the kept properties as the Vector the client reads, and
 * deleteProductDynaProp&key removes one, saying so when there is none of that key.
 */
package standin;

import com.cyvitia.common.transport.DTProductDynaProperty;

import java.util.Vector;

final class ProductPropertyHandlers {

	private static final String PROPS = "18064";

	private ProductPropertyHandlers() {
	}

	/** True when the call was one of the 18064 actions and is answered. */
	static boolean handle(Store store, Call c) {
		if (!PROPS.equals(c.code())) {
			return false;
		}
		String mode = c.mode();
		if ("getAllProps".equals(mode)) {
			Vector<DTProductDynaProperty> all = new Vector<DTProductDynaProperty>();
			for (Store.Row r : store.rows(PROPS)) {
				all.add((DTProductDynaProperty) r.value);
			}
			c.reply.setReturnObject(all);
			return true;
		}
		if ("saveProductDynaProp".equals(mode) && c.body instanceof DTProductDynaProperty) {
			DTProductDynaProperty p = (DTProductDynaProperty) c.body;
			if (p.getKey() > 0 && store.get(PROPS, p.getKey()) == null) {
				c.reply.setStatus((byte) -1);
				c.reply.setMessage("属性不存在");
				return true;
			}
			if (p.getKey() <= 0) {
				p.setKey(store.newId(PROPS));
			}
			store.put(PROPS, p.getKey(), p);
			c.reply.setMessage("保存成功");
			c.reply.setReturnObject(p);
			return true;
		}
		if ("deleteProductDynaProp".equals(mode)) {
			if (store.remove(PROPS, c.longP("key", -1)) == null) {
				c.reply.setStatus((byte) -1);
				c.reply.setMessage("属性不存在");
			} else {
				c.reply.setMessage("删除成功");
			}
			return true;
		}
		return false;
	}
}

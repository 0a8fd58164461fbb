/*
 * Stand-in for the business server's base data: the category trees (18035 产品类别
 * and 18034 机构类别, list|add|update|delCategory&tTyp_ID), each category kept with its parent, its
 * name, its 备注 and, for a 机构类别, the 登陆系统 (url) the client saved; listCategory answers the
 * Document DyCategory.parse reads (the category's CategoryPath and a LstCtgryMng element per
 * child), and the category combos (18006 TYPE=1010 products, 1011 branches) list the saved
 * categories by id. A request naming tproduct_v2 in REQUESTED_TIME_STAMPS is answered with the
 * time the products last changed (ClientCacheAutoSyncManager then syncs the client's products).
 */
package standin;

import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.transport.DTProductInfo;
import com.cyvitia.common.transport.RegisteredPropertyModifiedTime;

import java.util.Arrays;
import java.util.HashMap;

import org.jdom.Document;
import org.jdom.Element;

final class BaseDataHandlers {

	private final Store store;

	BaseDataHandlers(Store store) {
		this.store = store;
	}

	/** The time the saved products last changed, on a reply to a request that asks for tproduct_v2's. */
	static void productsModified(Store store, Call c) {
		if (c.p("REQUESTED_TIME_STAMPS") == null || !Arrays.asList(c.p("REQUESTED_TIME_STAMPS").split(",")).contains("tproduct_v2")) {
			return;
		}
		long last = -1;
		for (Store.Row r : store.rows("18035")) {
			if (r.value instanceof DTProductInfo) {
				last = Math.max(last, r.modified);
			}
		}
		if (last > 0) {
			RegisteredPropertyModifiedTime t = new RegisteredPropertyModifiedTime();
			t.updateTimestamp("tproduct_v2", last);
			c.reply.setRegisteredPropertyModifiedTime(t);
		}
	}

	/** True for the category actions of 18034 and 18035. */
	static boolean handles(Call c) {
		return ("18034".equals(c.code()) || "18035".equals(c.code())) && c.mode().endsWith("Category");
	}

	void handle(Call c) {
		String table = table(c.code());
		String mode = c.mode();
		long id = c.longP("tTyp_ID", -1);
		if ("listCategory".equals(mode)) {
			list(c, table, id);
			return;
		}
		if ("addCategory".equals(mode) && c.body instanceof Document) {
			Element posted = ((Document) c.body).getRootElement();
			long newId = store.newId(table);
			store.put(table, newId, category(posted, id > 0 ? id : -1));
			c.reply.setMessage("添加成功");
			c.reply.setReturnObject(String.valueOf(newId));
			return;
		}
		Document old = id > 0 ? (Document) store.get(table, id) : null;
		if (old == null) {
			System.err.println("stand-in: no category " + c.p("tTyp_ID") + ": action=" + c.code() + " mode=" + mode);
			c.reply.setMessage("类别不存在");
			return;
		}
		if ("updateCategory".equals(mode) && c.body instanceof Document) {
			long parent = Long.parseLong(old.getRootElement().getAttributeValue("parent"));
			store.put(table, id, category(((Document) c.body).getRootElement(), parent));
			c.reply.setMessage("更新成功");
			c.reply.setReturnObject(String.valueOf(id));
		} else if ("delCategory".equals(mode)) {
			store.remove(table, id);
			c.reply.setMessage("删除成功");
		} else {
			System.err.println("stand-in: unknown code and mode: action=" + c.code() + " mode=" + mode);
		}
	}

	/** The saved categories of a combo (1010 products, 1011 branches), id to name; null for another combo. */
	HashMap<Integer, String> combo(String type) {
		String code = "1010".equals(type) ? "18035" : "1011".equals(type) ? "18034" : null;
		if (code == null) {
			return null;
		}
		HashMap<Integer, String> names = new HashMap<Integer, String>();
		for (Store.Row r : store.rows(table(code))) {
			names.put((int) r.id, ((Document) r.value).getRootElement().getAttributeValue("name"));
		}
		return names;
	}

	/** The saved category of that id (18035 产品类别, 18034 机构类别) as the selection item a search row shows, or null. */
	static SBTSelectionItem item(Store store, String code, long id) {
		Document d = (Document) store.get(table(code), id);
		return d == null ? null : new SBTSelectionItem((int) id, d.getRootElement().getAttributeValue("name"));
	}

	static String table(String code) {
		return code + "/category";
	}

	/** What the client posted (name, comment, url for a 机构类别) with the parent it goes under. */
	private static Document category(Element posted, long parent) {
		Element e = new Element("category");
		for (String a : new String[] { "name", "comment", "url" }) {
			String v = posted.getAttributeValue(a);
			if (v != null) {
				e.addAttribute(a, v);
			}
		}
		e.addAttribute("parent", String.valueOf(parent));
		return new Document(e);
	}

	/** The category's path from the top ("所有类别->…") and its children, as DyCategory.parse reads them. */
	private void list(Call c, String table, long id) {
		Document self = id > 0 ? (Document) store.get(table, id) : null;
		if (id > 0 && self == null) {
			System.err.println("stand-in: no category " + id + ": action=" + c.code() + " mode=listCategory");
			c.reply.setMessage("类别不存在");
			return;
		}
		String path = "";
		for (Document d = self; d != null; d = (Document) store.get(table, Long.parseLong(d.getRootElement().getAttributeValue("parent")))) {
			path = "->" + d.getRootElement().getAttributeValue("name") + path;
		}
		Element root = new Element("root");
		Element at = new Element("CategoryPath");
		at.addAttribute("theCategoryPath", "所有类别" + path);
		at.addAttribute("TTYP_ID_KEY", String.valueOf(self == null ? -1 : id));
		root.addContent(at);
		for (Store.Row r : store.rows(table)) {
			Element e = ((Document) r.value).getRootElement();
			if (Long.parseLong(e.getAttributeValue("parent")) != (self == null ? -1 : id)) {
				continue;
			}
			Element child = new Element("LstCtgryMng");
			child.addAttribute("ID", String.valueOf(r.id));
			child.addAttribute("Name", e.getAttributeValue("name"));
			child.addAttribute("Text", e.getAttributeValue("comment") == null ? "" : e.getAttributeValue("comment"));
			child.addAttribute("isLeaf", holdsContent(c.code(), r.id) ? "Y" : "N");
			if (e.getAttributeValue("url") != null) {
				child.addAttribute("loginPage", e.getAttributeValue("url"));
			}
			root.addContent(child);
		}
		c.reply.addReturnObject(new Document(root));
	}

	/** True when a saved product (18035) or branch (18034, its TTyp_id) is of this category. */
	private boolean holdsContent(String code, long id) {
		for (Store.Row r : store.rows(code)) {
			if (r.value instanceof DTProductInfo && ((DTProductInfo) r.value).getCategory_id() == id
					|| r.value instanceof Document && String.valueOf(id).equals(StoreHandlers.attributes(r.value).get("TTyp_id"))) {
				return true;
			}
		}
		return false;
	}
}

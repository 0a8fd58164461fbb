/*
 * Stand-in for the online-store API proxy on the business server's host, http://<tenant host>/accesstb:
 * the vendor's proxy that signs the client's TOP calls (method=taobao.x.y,
 * app_key, session, fields, page_no, ...) and hands back the Taobao open platform's XML reply.
 * It answers, from an in-memory store seeded from stubs/server/taobao-seed.xml, only the methods
 * the client calls, as <x_y_response> documents (collections carry list="true", searches carry
 * total_results and give 20 rows a page by page_no) or as <error_response>{code,msg,sub_code,sub_msg}
 * for an unknown id, a missing argument or an unknown session. It never answers the codes that make
 * the client re-validate the shop account (26, 27, 53, 1001, 1002, 1004). Writes change the store and
 * later reads show the change; nothing survives a restart.
 * Register it with server.createContext("/accesstb", new TaobaoApi()); call(Map) answers one call
 * without HTTP.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class TaobaoApi implements HttpHandler {

	static final String SEED = "taobao-seed.xml";
	static final int PAGE_SIZE = 20;
	static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/** The platform's times are Beijing time, whatever the JVM's zone (the client sets its own to it). */
	static final TimeZone ZONE = TimeZone.getTimeZone("Asia/Shanghai");

	/** Item fields that item.add and item.update take from the request as they are. */
	static final String[] ITEM_WRITABLE = {"title", "type", "cid", "seller_cids", "props", "input_pids", "input_str",
			"desc", "num", "valid_thru", "list_time", "stuff_status", "location.state", "location.city", "price",
			"post_fee", "express_fee", "ems_fee", "has_discount", "freight_payer", "has_invoice", "has_warranty",
			"has_showcase", "increment", "approve_status", "postage_id", "product_id", "auction_point",
			"property_alias", "outer_id", "is_virtual", "barcode", "auto_repost"};

	// ---------------------------------------------------------------- store

	static final class Shop {
		final Map<String, String> f = new LinkedHashMap<String, String>();
		final Map<String, String> user = new LinkedHashMap<String, String>();
		final Map<String, String> address = new LinkedHashMap<String, String>();

		String nick() {
			return f.get("nick");
		}
	}

	static final class Sku {
		long skuId;
		String properties;
		String price;
		int quantity;
		String outerId;
		String barcode;
		String created;
		String modified;
	}

	static final class Item {
		long numIid;
		Shop shop;
		final Map<String, String> f = new LinkedHashMap<String, String>();
		final List<Sku> skus = new ArrayList<Sku>();
	}

	static final class Order {
		final Map<String, String> f = new LinkedHashMap<String, String>();
	}

	static final class Shipment {
		long tid;
		String companyCode;
		String companyName;
		String outSid;
		String type;
		String created;
	}

	static final class Rate {
		long tid;
		String oid;
		String role;
		String result;
		String content;
		String created;
	}

	static final class Trade {
		long tid;
		Shop shop;
		final Map<String, String> f = new LinkedHashMap<String, String>();
		final List<Order> orders = new ArrayList<Order>();
		final List<Shipment> shipments = new ArrayList<Shipment>();
		final List<Rate> rates = new ArrayList<Rate>();
	}

	static final class Prop {
		final Map<String, String> f = new LinkedHashMap<String, String>();
		/** vid -> name */
		final Map<String, String> values = new LinkedHashMap<String, String>();

		String pid() {
			return f.get("pid");
		}
	}

	static final class Cat {
		long cid;
		final Map<String, String> f = new LinkedHashMap<String, String>();
		final List<Prop> props = new ArrayList<Prop>();
		final List<Map<String, String>> spus = new ArrayList<Map<String, String>>();
	}

	private final Map<String, Shop> shopsByNick = new LinkedHashMap<String, Shop>();
	private final Map<String, Shop> shopsBySession = new HashMap<String, Shop>();
	private final Map<Long, Item> items = new LinkedHashMap<Long, Item>();
	private final Map<Long, Trade> trades = new LinkedHashMap<Long, Trade>();
	private final Map<Long, Cat> cats = new LinkedHashMap<Long, Cat>();
	private final List<Map<String, String>> companies = new ArrayList<Map<String, String>>();
	private long lastNumIid;
	private long lastSkuId;

	public TaobaoApi() {
		try {
			loadSeed();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The shops' nicks and user ids (the business server keeps a branch company for each). */
	Map<String, Long> shopUserIds() {
		synchronized (this) {
			Map<String, Long> m = new LinkedHashMap<String, Long>();
			for (Shop shop : shopsByNick.values()) {
				m.put(shop.nick(), Long.valueOf(shop.f.get("user_id")));
			}
			return m;
		}
	}

	/** The shop of that nick as the platform keeps it: {user_id, app_key, session}, or null for an unknown nick. */
	String[] shopIds(String nick) {
		synchronized (this) {
			Shop shop = nick == null ? null : shopsByNick.get(nick.trim());
			return shop == null ? null : new String[] { shop.f.get("user_id"), shop.f.get("app_key"), shop.f.get("session") };
		}
	}

	// ---------------------------------------------------------------- HTTP

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String xml;
		try {
			Map<String, String> params = new LinkedHashMap<String, String>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (body.length > 0) {
				if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
					parseMultipart(body, type, params);
				} else {
					parseForm(new String(body, StandardCharsets.ISO_8859_1), params);
				}
			}
			xml = call(params);
		} catch (RuntimeException e) {
			e.printStackTrace();
			xml = document(error("15", "Remote service error", "isp.unknown-error", String.valueOf(e)));
		}
		byte[] out = xml.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml;charset=UTF-8");
		try {
			ex.sendResponseHeaders(200, out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} finally {
			ex.close();
		}
	}

	/** Splits name=value pairs on '&' and URL-decodes them as UTF-8; the first occurrence of a name wins. */
	static void parseForm(String raw, Map<String, String> params) {
		if (raw == null) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = decode(eq < 0 ? pair : pair.substring(0, eq));
			String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
			if (!params.containsKey(name)) {
				params.put(name, value);
			}
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** Text parts become parameters (UTF-8); a file part (the item picture) is read and not kept. */
	static void parseMultipart(byte[] body, String contentType, Map<String, String> params) {
		int b = contentType.indexOf("boundary=");
		if (b < 0) {
			return;
		}
		String boundary = contentType.substring(b + 9).trim();
		if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
			boundary = boundary.substring(1, boundary.length() - 1);
		}
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2; // CRLF after the boundary
			int next = indexOf(body, delim, start);
			if (next < 0) {
				break;
			}
			int end = next - 2; // CRLF before the next boundary
			byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
			int h = indexOf(body, sep, start);
			if (h >= 0 && h < end) {
				String headers = new String(body, start, h - start, StandardCharsets.UTF_8);
				String name = headerParam(headers, "name");
				String filename = headerParam(headers, "filename");
				if (name != null && filename == null && !params.containsKey(name)) {
					params.put(name, new String(body, h + 4, Math.max(0, end - h - 4), StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String headerParam(String headers, String key) {
		String lower = headers.toLowerCase(Locale.ROOT);
		int i = -1;
		String probe = " " + key + "=\"";
		int at = lower.indexOf(probe);
		if (at < 0) {
			probe = ";" + key + "=\"";
			at = lower.indexOf(probe);
		}
		if (at >= 0) {
			i = at + probe.length();
			int j = headers.indexOf('"', i);
			return j < 0 ? null : headers.substring(i, j);
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			out.write(b, 0, n);
		}
		return out.toByteArray();
	}

	// ---------------------------------------------------------------- dispatch

	/** Answers one API call given its parameters (method, session, fields, ...) as the XML text of the reply. */
	public String call(Map<String, String> p) {
		synchronized (this) {
			try {
				return document(dispatch(p));
			} catch (ApiError e) {
				return document(e.node);
			}
		}
	}

	/**
	 * Only method, and session where a method needs one, are checked here. The platform also
	 * checks app_key, timestamp, v and sign, but this stub ignores all of them. It also ignores
	 * format, so it always answers in XML, even to a call that asks for format=json.
	 */
	private X dispatch(Map<String, String> p) {
		String method = p.get("method");
		if (blank(method)) {
			throw new ApiError("21", "Missing Method", null, null);
		}
		X rsp = new X(method.replaceFirst("^taobao\\.", "").replace('.', '_') + "_response");
		switch (method) {
		case "taobao.user.get":
			return userGet(p, rsp);
		case "taobao.shop.get":
			return shopGet(p, rsp);
		case "taobao.shop.remainshowcase.get":
			return remainShowcase(p, rsp);
		case "taobao.item.get":
			return itemGet(p, rsp);
		case "taobao.items.get":
			return itemsGet(p, rsp);
		case "taobao.items.onsale.get":
			return sellerItems(p, rsp, "onsale");
		case "taobao.items.inventory.get":
			return sellerItems(p, rsp, "instock");
		case "taobao.item.add":
			return itemAdd(p, rsp);
		case "taobao.item.update":
			return itemUpdate(p, rsp);
		case "taobao.item.delete":
			return itemDelete(p, rsp);
		case "taobao.item.update.listing":
			return itemListing(p, rsp, true);
		case "taobao.item.update.delisting":
			return itemListing(p, rsp, false);
		case "taobao.item.recommend.add":
			return itemRecommend(p, rsp, true);
		case "taobao.item.recommend.delete":
			return itemRecommend(p, rsp, false);
		case "taobao.item.quantity.update":
			return itemQuantityUpdate(p, rsp);
		case "taobao.skus.quantity.update":
			return skusQuantityUpdate(p, rsp);
		case "taobao.itemcats.get":
			// TBItem and TBItemCatsComboBoxBean send no fields and read the older <rsp> shape
			return blank(p.get("fields")) ? oldShape(itemcatsGet(p, rsp)) : itemcatsGet(p, rsp);
		case "taobao.itemprops.get":
			return blank(p.get("fields")) ? oldShape(itempropsGet(p, rsp)) : itempropsGet(p, rsp);
		case "taobao.spu.get":
			// its only caller, TBItemPropsPanel, reads <rsp><spu>
			return oldShape(spuGet(p, rsp));
		case "taobao.trades.sold.get":
			return tradesSoldGet(p, rsp);
		case "taobao.trade.fullinfo.get":
			return tradeFullinfoGet(p, rsp);
		case "taobao.trade.memo.add":
			return tradeMemoAdd(p, rsp);
		case "taobao.traderate.add":
			return tradeRateAdd(p, rsp, false);
		case "taobao.traderate.list.add":
			return tradeRateAdd(p, rsp, true);
		case "taobao.logistics.offline.send":
			return logisticsSend(p, rsp, false);
		case "taobao.logistics.dummy.send":
			return logisticsSend(p, rsp, true);
		case "taobao.logistics.companies.get":
			return logisticsCompanies(p, rsp);
		case "taobao.logistics.address.search":
			return logisticsAddress(p, rsp);
		default:
			throw new ApiError("22", "Invalid Method", "isv.invalid-method:" + method, "不存在的方法名" + method);
		}
	}

	// ---------------------------------------------------------------- user and shop

	private X userGet(Map<String, String> p, X rsp) {
		Set<String> fields = fields(p, null);
		Shop shop;
		if (!blank(p.get("nick"))) {
			shop = shopsByNick.get(p.get("nick"));
			if (shop == null) {
				throw bizError("isv.user-not-exist:invalid-nick", "用户" + p.get("nick") + "不存在");
			}
		} else {
			shop = requireShop(p);
		}
		X user = new X("user");
		user.add("user_id", shop.f.get("user_id"));
		user.add("nick", shop.nick());
		Map<String, X> groups = new LinkedHashMap<String, X>();
		for (Map.Entry<String, String> e : shop.user.entrySet()) {
			int dot = e.getKey().indexOf('.');
			if (dot < 0) {
				user.add(e.getKey(), e.getValue());
			} else {
				String group = e.getKey().substring(0, dot);
				X g = groups.get(group);
				if (g == null) {
					g = new X(group);
					groups.put(group, g);
					user.add(g);
				}
				g.add(e.getKey().substring(dot + 1), e.getValue());
			}
		}
		return rsp.add(select(user, fields));
	}

	private X shopGet(Map<String, String> p, X rsp) {
		Set<String> fields = fields(p, null);
		String nick = required(p, "nick");
		Shop shop = shopsByNick.get(nick);
		if (shop == null) {
			throw bizError("isv.shop-service-error:SHOP_IS_NOT_EXIST", "店铺" + nick + "不存在");
		}
		X x = new X("shop");
		x.add("sid", shop.f.get("sid"));
		x.add("nick", nick);
		for (String k : new String[] {"cid", "title", "desc", "bulletin", "pic_path", "created", "modified"}) {
			x.add(k, shop.f.get(k));
		}
		return rsp.add(select(x, fields));
	}

	private X remainShowcase(Map<String, String> p, X rsp) {
		Shop shop = requireShop(p);
		int all = parseInt(shop.f.get("showcase_count"), 0);
		int used = usedShowcase(shop);
		X x = new X("shop");
		x.add("remain_count", Math.max(0, all - used));
		x.add("all_count", all);
		x.add("used_count", used);
		return rsp.add(x);
	}

	private int usedShowcase(Shop shop) {
		int used = 0;
		for (Item it : items.values()) {
			if (it.shop == shop && "true".equalsIgnoreCase(it.f.get("has_showcase"))) {
				used++;
			}
		}
		return used;
	}

	// ---------------------------------------------------------------- items

	private X itemGet(Map<String, String> p, X rsp) {
		Set<String> fields = fields(p, null);
		Item it = findItem(required(p, "num_iid"), null);
		return rsp.add(select(itemNode(it), fields));
	}

	/** Search over every shop's items on sale (q, cid, nicks). */
	private X itemsGet(Map<String, String> p, X rsp) {
		Set<String> fields = fields(p, null);
		if (blank(p.get("q")) && blank(p.get("cid")) && blank(p.get("nicks"))) {
			throw missing("q");
		}
		Set<String> nicks = new LinkedHashSet<String>();
		if (!blank(p.get("nicks"))) {
			for (String n : p.get("nicks").split(",")) {
				nicks.add(n.trim());
			}
		}
		List<Item> found = new ArrayList<Item>();
		for (Item it : items.values()) {
			if (!"onsale".equals(it.f.get("approve_status"))) {
				continue;
			}
			if (!nicks.isEmpty() && !nicks.contains(it.shop.nick())) {
				continue;
			}
			if (matchesItemFilter(it, p)) {
				found.add(it);
			}
		}
		sortItems(found, p.get("order_by"));
		return pagedItems(found, p, fields, rsp);
	}

	/** The session shop's items on sale (onsale) or in stock (instock). */
	private X sellerItems(Map<String, String> p, X rsp, String status) {
		Set<String> fields = fields(p, null);
		Shop shop = requireShop(p);
		List<Item> found = new ArrayList<Item>();
		for (Item it : items.values()) {
			if (it.shop == shop && status.equals(it.f.get("approve_status")) && matchesItemFilter(it, p)) {
				found.add(it);
			}
		}
		sortItems(found, p.get("order_by"));
		return pagedItems(found, p, fields, rsp);
	}

	private boolean matchesItemFilter(Item it, Map<String, String> p) {
		String q = p.get("q");
		if (!blank(q)) {
			String title = it.f.get("title");
			if (title == null || !title.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))) {
				return false;
			}
		}
		if (!blank(p.get("cid")) && !p.get("cid").trim().equals(it.f.get("cid"))) {
			return false;
		}
		for (String flag : new String[] {"has_showcase", "has_discount"}) {
			String want = p.get(flag);
			if (!blank(want)) {
				String have = it.f.get(flag) == null ? "false" : it.f.get(flag);
				if (!want.trim().equalsIgnoreCase(have)) {
					return false;
				}
			}
		}
		return true;
	}

	/** order_by is field:asc or field:desc; list_time:desc when absent. */
	private static void sortItems(List<Item> list, String orderBy) {
		String field = "list_time";
		boolean desc = true;
		if (!blank(orderBy)) {
			String[] parts = orderBy.split(":");
			field = parts[0].trim();
			desc = parts.length < 2 || !"asc".equalsIgnoreCase(parts[1].trim());
		}
		final String key = field;
		Comparator<Item> c = new Comparator<Item>() {
			@Override
			public int compare(Item a, Item b) {
				int r = compareValues(itemValue(a, key), itemValue(b, key));
				return r != 0 ? r : Long.compare(a.numIid, b.numIid);
			}
		};
		Collections.sort(list, desc ? Collections.reverseOrder(c) : c);
	}

	private static String itemValue(Item it, String key) {
		if ("num_iid".equals(key)) {
			return String.valueOf(it.numIid);
		}
		String v = it.f.get(key);
		if (v == null && "list_time".equals(key)) {
			v = it.f.get("created");
		}
		return v;
	}

	private static int compareValues(String a, String b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		try {
			return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
		} catch (NumberFormatException e) {
			return a.compareTo(b);
		}
	}

	private X pagedItems(List<Item> found, Map<String, String> p, Set<String> fields, X rsp) {
		X list = new X("items").list();
		for (Item it : page(found, p)) {
			list.add(select(itemNode(it), fields));
		}
		if (!list.kids.isEmpty()) {
			rsp.add(list);
		}
		return rsp.add("total_results", found.size());
	}

	private X itemAdd(Map<String, String> p, X rsp) {
		Shop shop = requireShop(p);
		for (String k : new String[] {"num", "price", "type", "stuff_status", "title", "desc", "location.state",
				"location.city", "cid"}) {
			required(p, k);
		}
		leafCategory(p.get("cid"));
		Item it = new Item();
		it.numIid = ++lastNumIid;
		it.shop = shop;
		String now = now();
		it.f.put("approve_status", "onsale");
		it.f.put("has_showcase", "false");
		it.f.put("has_discount", "false");
		copyWritable(p, it);
		it.f.put("created", now);
		it.f.put("modified", now);
		if ("onsale".equals(it.f.get("approve_status")) || blank(it.f.get("list_time"))) {
			it.f.put("list_time", now);
		}
		applySkus(it, p, now);
		items.put(it.numIid, it);
		X x = new X("item");
		x.add("num_iid", it.numIid);
		x.add("created", now);
		return rsp.add(x);
	}

	private X itemUpdate(Map<String, String> p, X rsp) {
		Shop shop = requireShop(p);
		Item it = findItem(required(p, "num_iid"), shop);
		if (!blank(p.get("cid"))) {
			leafCategory(p.get("cid"));
		}
		String now = now();
		// a list_time not after now schedules nothing: the item keeps its list time
		if (p.get("list_time") != null && p.get("list_time").compareTo(now) <= 0) {
			p = new HashMap<String, String>(p);
			p.remove("list_time");
		}
		copyWritable(p, it);
		applySkus(it, p, now);
		it.f.put("modified", now);
		X x = new X("item");
		x.add("num_iid", it.numIid);
		x.add("modified", now);
		return rsp.add(x);
	}

	private X itemDelete(Map<String, String> p, X rsp) {
		Shop shop = requireShop(p);
		Item it = findItem(required(p, "num_iid"), shop);
		items.remove(it.numIid);
		X x = new X("item");
		x.add("num_iid", it.numIid);
		x.add("created", it.f.get("created"));
		return rsp.add(x);
	}

	private X itemListing(Map<String, String> p, X rsp, boolean listing) {
		Shop shop = requireShop(p);
		Item it = findItem(required(p, "num_iid"), shop);
		String now = now();
		if (listing) {
			String num = required(p, "num");
			if (it.skus.isEmpty()) {
				int n = parseInt(num, -1);
				if (n <= 0) {
					throw invalid("num", "上架数量必须大于0");
				}
				it.f.put("num", String.valueOf(n));
			}
			it.f.put("approve_status", "onsale");
			it.f.put("list_time", now);
		} else {
			it.f.put("approve_status", "instock");
			it.f.put("delist_time", now);
			it.f.put("has_showcase", "false");
		}
		it.f.put("modified", now);
		X x = new X("item");
		x.add("num_iid", it.numIid);
		x.add("modified", now);
		return rsp.add(x);
	}

	private X itemRecommend(Map<String, String> p, X rsp, boolean add) {
		Shop shop = requireShop(p);
		Item it = findItem(required(p, "num_iid"), shop);
		boolean showcased = "true".equalsIgnoreCase(it.f.get("has_showcase"));
		if (add && !showcased) {
			if (!"onsale".equals(it.f.get("approve_status"))) {
				throw bizError("isv.item-recommend-service-error:ITEM_NOT_ONSALE", "宝贝" + it.numIid + "不在出售中，不能橱窗推荐");
			}
			if (usedShowcase(shop) >= parseInt(shop.f.get("showcase_count"), 0)) {
				throw bizError("isv.item-recommend-service-error:NO_SHOWCASE_LEFT", "店铺的橱窗位已用完");
			}
		}
		String now = now();
		it.f.put("has_showcase", String.valueOf(add));
		it.f.put("modified", now);
		X x = new X("item");
		x.add("num_iid", it.numIid);
		x.add("modified", now);
		return rsp.add(x);
	}

	/** type 1 (or absent) sets the quantity, type 2 adds to it; with sku_id one SKU, otherwise an item without SKUs. */
	private X itemQuantityUpdate(Map<String, String> p, X rsp) {
		Shop shop = requireShop(p);
		Item it = findItem(required(p, "num_iid"), shop);
		int qty = intArg(p, "quantity", required(p, "quantity"));
		boolean inc = "2".equals(p.get("type"));
		String now = now();
		Sku changed = null;
		if (!blank(p.get("sku_id"))) {
			changed = findSku(it, p.get("sku_id"));
			changed.quantity = newQuantity(changed.quantity, qty, inc);
			changed.modified = now;
			syncNum(it);
		} else {
			if (!it.skus.isEmpty()) {
				throw missing("sku_id");
			}
			it.f.put("num", String.valueOf(newQuantity(parseInt(it.f.get("num"), 0), qty, inc)));
		}
		it.f.put("modified", now);
		X x = new X("item");
		x.add("num_iid", it.numIid);
		x.add("num", it.f.get("num"));
		x.add("modified", now);
		if (changed != null) {
			x.add(new X("skus").list().add(skuChangeNode(changed)));
		}
		return rsp.add(x);
	}

	/** skuid_quantities is sku_id:quantity;sku_id:quantity. */
	private X skusQuantityUpdate(Map<String, String> p, X rsp) {
		Shop shop = requireShop(p);
		Item it = findItem(required(p, "num_iid"), shop);
		String pairs = required(p, "skuid_quantities");
		boolean inc = "2".equals(p.get("type"));
		List<Sku> skus = new ArrayList<Sku>();
		List<Integer> qtys = new ArrayList<Integer>();
		for (String pair : pairs.split(";")) {
			if (blank(pair)) {
				continue;
			}
			String[] kv = pair.split(":");
			if (kv.length != 2) {
				throw invalid("skuid_quantities", "格式应为sku_id:数量;sku_id:数量");
			}
			skus.add(findSku(it, kv[0].trim()));
			qtys.add(intArg(p, "skuid_quantities", kv[1].trim()));
		}
		String now = now();
		int[] result = new int[skus.size()];
		for (int i = 0; i < skus.size(); i++) {
			result[i] = newQuantity(skus.get(i).quantity, qtys.get(i), inc);
		}
		X list = new X("skus").list();
		for (int i = 0; i < skus.size(); i++) {
			skus.get(i).quantity = result[i];
			skus.get(i).modified = now;
			list.add(skuChangeNode(skus.get(i)));
		}
		syncNum(it);
		it.f.put("modified", now);
		X x = new X("item");
		x.add("num_iid", it.numIid);
		x.add("num", it.f.get("num"));
		x.add("modified", now);
		x.add(list);
		return rsp.add(x);
	}

	private static int newQuantity(int old, int qty, boolean inc) {
		int n = inc ? old + qty : qty;
		if (n < 0) {
			throw invalid("quantity", "更新后的库存不能小于0");
		}
		return n;
	}

	private static X skuChangeNode(Sku s) {
		X x = new X("sku");
		x.add("sku_id", s.skuId);
		x.add("quantity", s.quantity);
		x.add("modified", s.modified);
		return x;
	}

	private void copyWritable(Map<String, String> p, Item it) {
		// an item whose seller pays the freight charges the buyer no postage: its fees are 0.00
		boolean sellerPays = "seller".equals(p.get("freight_payer") != null ? p.get("freight_payer") : it.f.get("freight_payer"));
		for (String k : ITEM_WRITABLE) {
			String v = sellerPays && k.endsWith("_fee") && p.get(k) != null ? "0.00" : p.get(k);
			if (v != null) {
				if ("num".equals(k) || "valid_thru".equals(k)) {
					intArg(p, k, v);
				} else if (k.endsWith("_fee") || "price".equals(k)) {
					money(p, k, v);
				}
				it.f.put(k, v);
			}
		}
		if (!it.skus.isEmpty()) {
			syncNum(it);
		}
	}

	/**
	 * sku_properties (pid:vid;pid:vid, one per SKU, comma-separated) with sku_quantities, sku_prices and
	 * sku_outer_ids in the same order: a listed SKU is updated (added when new); SKUs not listed stay.
	 */
	private void applySkus(Item it, Map<String, String> p, String now) {
		String props = p.get("sku_properties");
		if (blank(props)) {
			return;
		}
		String[] ps = props.split(",", -1);
		String[] qtys = column(p, "sku_quantities", ps.length);
		String[] prices = column(p, "sku_prices", ps.length);
		String[] outers = column(p, "sku_outer_ids", ps.length);
		for (int i = 0; i < ps.length; i++) {
			String key = ps[i].trim();
			if (key.isEmpty()) {
				throw invalid("sku_properties", "SKU属性串不能为空");
			}
			Sku s = null;
			for (Sku old : it.skus) {
				if (sameProperties(old.properties, key)) {
					s = old;
				}
			}
			if (s == null) {
				s = new Sku();
				s.skuId = ++lastSkuId;
				s.properties = key;
				s.price = it.f.get("price");
				s.created = now;
				it.skus.add(s);
			}
			if (qtys != null) {
				s.quantity = intArg(p, "sku_quantities", qtys[i].trim());
			}
			if (prices != null) {
				s.price = money(p, "sku_prices", prices[i].trim());
			}
			if (outers != null) {
				s.outerId = outers[i].trim();
			}
			s.modified = now;
		}
		syncNum(it);
	}

	private static String[] column(Map<String, String> p, String name, int n) {
		String v = p.get(name);
		if (v == null) {
			return null;
		}
		String[] parts = v.split(",", -1);
		if (parts.length != n) {
			throw invalid(name, name + "的个数与sku_properties不一致");
		}
		return parts;
	}

	private static boolean sameProperties(String a, String b) {
		if (a == null || b == null) {
			return false;
		}
		List<String> x = new ArrayList<String>();
		for (String s : a.split(";")) {
			x.add(s.trim());
		}
		List<String> y = new ArrayList<String>();
		for (String s : b.split(";")) {
			y.add(s.trim());
		}
		Collections.sort(x);
		Collections.sort(y);
		return x.equals(y);
	}

	private static void syncNum(Item it) {
		if (it.skus.isEmpty()) {
			return;
		}
		int sum = 0;
		for (Sku s : it.skus) {
			sum += s.quantity;
		}
		it.f.put("num", String.valueOf(sum));
	}

	private Item findItem(String numIid, Shop owner) {
		long id = parseLongArg("num_iid", numIid);
		Item it = items.get(id);
		if (it == null || (owner != null && it.shop != owner)) {
			throw bizError("isv.item-is-not-exist", "宝贝" + numIid + "不存在");
		}
		return it;
	}

	private static Sku findSku(Item it, String skuId) {
		for (Sku s : it.skus) {
			if (String.valueOf(s.skuId).equals(skuId.trim())) {
				return s;
			}
		}
		throw bizError("isv.item-sku-is-not-exist", "宝贝" + it.numIid + "没有SKU " + skuId);
	}

	private X itemNode(Item it) {
		X x = new X("item");
		x.add("num_iid", it.numIid);
		x.add("nick", it.shop.nick());
		x.add("detail_url", "http://item.taobao.com/item.htm?id=" + it.numIid);
		X location = null;
		for (Map.Entry<String, String> e : it.f.entrySet()) {
			if (e.getKey().startsWith("location.")) {
				if (location == null) {
					location = new X("location");
				}
				location.add(e.getKey().substring(9), e.getValue());
			} else {
				x.add(e.getKey(), e.getValue());
			}
		}
		if (location != null) {
			x.add(location);
		}
		if (!it.skus.isEmpty()) {
			X skus = new X("skus").list();
			for (Sku s : it.skus) {
				X sx = new X("sku");
				sx.add("sku_id", s.skuId);
				sx.add("num_iid", it.numIid);
				sx.add("properties", s.properties);
				sx.add("properties_name", propertiesName(it, s.properties));
				sx.add("quantity", s.quantity);
				sx.add("price", s.price);
				sx.add("outer_id", s.outerId);
				sx.add("barcode", s.barcode);
				sx.add("created", s.created);
				sx.add("modified", s.modified);
				sx.add("status", "normal");
				skus.add(sx);
			}
			x.add(skus);
		}
		return x;
	}

	/** pid:vid;pid:vid as pid:vid:property name:value name (the item's property_alias wins for the value name). */
	private String propertiesName(Item it, String properties) {
		Cat cat = cats.get(parseLong(it.f.get("cid"), -1));
		Map<String, String> alias = new HashMap<String, String>();
		String pa = it.f.get("property_alias");
		if (!blank(pa)) {
			for (String a : pa.split(";")) {
				String[] t = a.split(":", 3);
				if (t.length == 3) {
					alias.put(t[0] + ":" + t[1], t[2]);
				}
			}
		}
		StringBuilder sb = new StringBuilder();
		for (String pv : properties.split(";")) {
			String[] t = pv.trim().split(":");
			if (t.length != 2) {
				continue;
			}
			String pname = t[0];
			String vname = t[1];
			Prop prop = cat == null ? null : findProp(cat, t[0]);
			if (prop != null) {
				pname = prop.f.get("name");
				if (prop.values.containsKey(t[1])) {
					vname = prop.values.get(t[1]);
				}
			}
			if (alias.containsKey(t[0] + ":" + t[1])) {
				vname = alias.get(t[0] + ":" + t[1]);
			}
			if (sb.length() > 0) {
				sb.append(';');
			}
			sb.append(t[0]).append(':').append(t[1]).append(':').append(pname).append(':').append(vname);
		}
		return sb.toString();
	}

	// ---------------------------------------------------------------- categories

	private X itemcatsGet(Map<String, String> p, X rsp) {
		Set<String> fields = fields(p, "cid,parent_cid,name,is_parent");
		List<Cat> found = new ArrayList<Cat>();
		String lastModified = null;
		if (!blank(p.get("cids"))) {
			for (String c : p.get("cids").split(",")) {
				Cat cat = cats.get(parseLongArg("cids", c.trim()));
				if (cat != null) {
					found.add(cat);
				}
			}
		} else if (!blank(p.get("parent_cid"))) {
			long parent = parseLongArg("parent_cid", p.get("parent_cid").trim());
			for (Cat cat : cats.values()) {
				if (parseLong(cat.f.get("parent_cid"), 0) == parent) {
					found.add(cat);
				}
			}
		} else if (!blank(p.get("datetime"))) {
			Date since = parseTime("datetime", p.get("datetime"));
			for (Cat cat : cats.values()) {
				String m = cat.f.get("modified");
				if (m != null && parseTime("modified", m).after(since)) {
					found.add(cat);
				}
				if (m != null && (lastModified == null || m.compareTo(lastModified) > 0)) {
					lastModified = m;
				}
			}
		} else {
			throw missing("parent_cid");
		}
		X list = new X("item_cats").list();
		for (Cat cat : found) {
			X x = new X("item_cat");
			x.add("cid", cat.cid);
			for (Map.Entry<String, String> e : cat.f.entrySet()) {
				x.add(e.getKey(), e.getValue());
			}
			list.add(select(x, fields));
		}
		if (!list.kids.isEmpty()) {
			rsp.add(list);
		}
		if (lastModified != null) {
			rsp.add("last_modified", lastModified);
		}
		return rsp;
	}

	private X itempropsGet(Map<String, String> p, X rsp) {
		Set<String> fields = fields(p, "pid,name,must,multi,prop_values");
		Cat cat = cats.get(parseLongArg("cid", required(p, "cid")));
		if (cat == null) {
			throw invalid("cid", "类目" + p.get("cid") + "不存在");
		}
		List<Prop> found = new ArrayList<Prop>();
		if (!blank(p.get("pid"))) {
			Prop prop = findProp(cat, p.get("pid").trim());
			if (prop != null) {
				found.add(prop);
			}
		} else if (!blank(p.get("child_path"))) {
			Set<String> paths = new LinkedHashSet<String>();
			for (String s : p.get("child_path").split(";")) {
				paths.add(s.trim());
			}
			for (Prop prop : cat.props) {
				if (paths.contains(prop.f.get("parent_pid") + ":" + prop.f.get("parent_vid"))) {
					found.add(prop);
				}
			}
		} else {
			String parent = blank(p.get("parent_pid")) ? "0" : p.get("parent_pid").trim();
			for (Prop prop : cat.props) {
				String pp = prop.f.get("parent_pid");
				if (parent.equals(blank(pp) ? "0" : pp)) {
					found.add(prop);
				}
			}
		}
		X list = new X("item_props").list();
		for (Prop prop : found) {
			boolean keep = true;
			for (String flag : new String[] {"is_key_prop", "is_sale_prop", "is_color_prop", "is_enum_prop",
					"is_input_prop", "is_item_prop"}) {
				String want = p.get(flag);
				if (!blank(want) && !want.trim().equalsIgnoreCase(String.valueOf("true".equals(prop.f.get(flag))))) {
					keep = false;
				}
			}
			if (!keep) {
				continue;
			}
			X x = new X("item_prop");
			for (Map.Entry<String, String> e : prop.f.entrySet()) {
				x.add(e.getKey(), e.getValue());
			}
			if (!prop.values.isEmpty()) {
				X values = new X("prop_values").list();
				for (Map.Entry<String, String> v : prop.values.entrySet()) {
					X pv = new X("prop_value");
					pv.add("cid", cat.cid);
					pv.add("pid", prop.pid());
					pv.add("prop_name", prop.f.get("name"));
					pv.add("vid", v.getKey());
					pv.add("name", v.getValue());
					pv.add("is_parent", String.valueOf(hasChildProps(cat, prop.pid(), v.getKey())));
					values.add(pv);
				}
				x.add(values);
			}
			list.add(select(x, fields));
		}
		if (!list.kids.isEmpty()) {
			rsp.add(list);
		}
		return rsp;
	}

	/**
	 * The older reply shape some callers parse (TBItem.java:100,158, TBItemCatsComboBoxBean.java:70,
	 * TBItemPropsPanel.java:151,306,320,483): root <rsp> with the rows (item_cat, item_prop, spu)
	 * directly under it instead of inside a list element.
	 */
	private static X oldShape(X rsp) {
		X old = new X("rsp");
		for (X k : rsp.kids) {
			if ("true".equals(k.attrs.get("list"))) {
				old.kids.addAll(k.kids);
			} else {
				old.add(k);
			}
		}
		return old;
	}

	private static boolean hasChildProps(Cat cat, String pid, String vid) {
		for (Prop prop : cat.props) {
			if (pid.equals(prop.f.get("parent_pid")) && vid.equals(prop.f.get("parent_vid"))) {
				return true;
			}
		}
		return false;
	}

	private static Prop findProp(Cat cat, String pid) {
		for (Prop prop : cat.props) {
			if (pid.equals(prop.pid())) {
				return prop;
			}
		}
		return null;
	}

	/** The category's products whose key properties include every pid:vid of props. */
	private X spuGet(Map<String, String> p, X rsp) {
		Set<String> fields = fields(p, null);
		Cat cat = cats.get(parseLongArg("cid", required(p, "cid")));
		String props = required(p, "props");
		if (cat == null) {
			throw invalid("cid", "类目" + p.get("cid") + "不存在");
		}
		X list = new X("spu_list").list();
		for (Map<String, String> spu : cat.spus) {
			Set<String> have = new LinkedHashSet<String>();
			for (String s : (spu.get("props") == null ? "" : spu.get("props")).split(";")) {
				have.add(s.trim());
			}
			boolean match = true;
			for (String s : props.split(";")) {
				if (!blank(s) && !have.contains(s.trim())) {
					match = false;
				}
			}
			if (match) {
				X x = new X("spu");
				x.add("cid", cat.cid);
				for (Map.Entry<String, String> e : spu.entrySet()) {
					x.add(e.getKey(), e.getValue());
				}
				list.add(select(x, fields));
			}
		}
		if (!list.kids.isEmpty()) {
			rsp.add(list);
		}
		return rsp;
	}

	private Cat leafCategory(String cid) {
		Cat cat = cats.get(parseLongArg("cid", cid.trim()));
		if (cat == null || "true".equals(cat.f.get("is_parent"))) {
			throw invalid("cid", "类目" + cid + "不存在或不是叶子类目");
		}
		return cat;
	}

	// ---------------------------------------------------------------- trades

	private X tradesSoldGet(Map<String, String> p, X rsp) {
		Set<String> fields = fields(p, null);
		Shop shop = requireShop(p);
		Date from = blank(p.get("start_created")) ? null : parseTime("start_created", p.get("start_created"));
		Date to = blank(p.get("end_created")) ? null : parseTime("end_created", p.get("end_created"));
		String status = p.get("status");
		String buyer = p.get("buyer_nick");
		String type = p.get("type");
		String rate = p.get("rate_status");
		List<Trade> found = new ArrayList<Trade>();
		for (Trade t : trades.values()) {
			if (t.shop != shop) {
				continue;
			}
			Date created = parseTime("created", t.f.get("created"));
			if ((from != null && created.before(from)) || (to != null && created.after(to))) {
				continue;
			}
			if (!blank(status) && !statusMatches(status.trim(), t.f.get("status"))) {
				continue;
			}
			if (!blank(buyer) && !buyer.equals(t.f.get("buyer_nick"))) {
				continue;
			}
			if (!blank(type) && !(("," + type + ",").contains("," + t.f.get("type") + ","))) {
				continue;
			}
			if (!blank(rate) && !rateMatches(rate.trim(), t)) {
				continue;
			}
			found.add(t);
		}
		Collections.sort(found, new Comparator<Trade>() {
			@Override
			public int compare(Trade a, Trade b) {
				int r = b.f.get("created").compareTo(a.f.get("created"));
				return r != 0 ? r : Long.compare(b.tid, a.tid);
			}
		});
		X list = new X("trades").list();
		for (Trade t : page(found, p)) {
			list.add(select(tradeNode(t), fields));
		}
		if (!list.kids.isEmpty()) {
			rsp.add(list);
		}
		return rsp.add("total_results", found.size());
	}

	private static boolean statusMatches(String want, String have) {
		if ("ALL_WAIT_PAY".equals(want)) {
			return "WAIT_BUYER_PAY".equals(have) || "TRADE_NO_CREATE_PAY".equals(have);
		}
		if ("ALL_CLOSED".equals(want)) {
			return "TRADE_CLOSED".equals(have) || "TRADE_CLOSED_BY_TAOBAO".equals(have);
		}
		return want.equals(have);
	}

	private static boolean rateMatches(String want, Trade t) {
		boolean buyer = "true".equals(t.f.get("buyer_rate"));
		boolean seller = "true".equals(t.f.get("seller_rate"));
		switch (want) {
		case "RATE_UNBUYER":
			return !buyer;
		case "RATE_UNSELLER":
			return !seller;
		case "RATE_BUYER_UNSELLER":
			return buyer && !seller;
		case "RATE_UNBUYER_SELLER":
			return !buyer && seller;
		case "RATE_BUYER_SELLER":
			return buyer && seller;
		default:
			throw invalid("rate_status", "不支持的评价状态" + want);
		}
	}

	private X tradeFullinfoGet(Map<String, String> p, X rsp) {
		Set<String> fields = fields(p, null);
		Shop shop = requireShop(p);
		Trade t = findTrade(required(p, "tid"), shop);
		return rsp.add(select(tradeNode(t), fields));
	}

	private X tradeMemoAdd(Map<String, String> p, X rsp) {
		Shop shop = requireShop(p);
		Trade t = findTrade(required(p, "tid"), shop);
		String memo = required(p, "memo");
		String now = now();
		t.f.put("seller_memo", memo);
		if (!blank(p.get("flag"))) {
			t.f.put("seller_flag", p.get("flag"));
		}
		t.f.put("modified", now);
		X x = new X("trade");
		x.add("tid", t.tid);
		x.add("modified", now);
		return rsp.add(x);
	}

	/** traderate.add rates one order (oid) or, without oid, the whole trade; traderate.list.add rates every order. */
	private X tradeRateAdd(Map<String, String> p, X rsp, boolean listAdd) {
		Shop shop = requireShop(p);
		Trade t = findTrade(required(p, "tid"), shop);
		String result = required(p, "result");
		String role = required(p, "role");
		if (!"good".equals(result) && !"neutral".equals(result) && !"bad".equals(result)) {
			throw invalid("result", "评价结果只能是good、neutral或bad");
		}
		if (!"seller".equals(role)) {
			throw invalid("role", "卖家只能以seller的角色评价");
		}
		String oid = listAdd ? null : p.get("oid");
		List<Order> rated = new ArrayList<Order>();
		for (Order o : t.orders) {
			if (blank(oid) || oid.trim().equals(o.f.get("oid"))) {
				rated.add(o);
			}
		}
		if (rated.isEmpty()) {
			throw bizError("isv.trade-not-exist", "交易" + t.tid + "没有子订单" + oid);
		}
		String now = now();
		for (Order o : rated) {
			if ("true".equals(o.f.get("seller_rate"))) {
				throw bizError("isv.traderate-add-service-error:RATE_EXIST", "子订单" + o.f.get("oid") + "已经评价过");
			}
		}
		for (Order o : rated) {
			o.f.put("seller_rate", "true");
			Rate r = new Rate();
			r.tid = t.tid;
			r.oid = o.f.get("oid");
			r.role = role;
			r.result = result;
			r.content = p.get("content");
			r.created = now;
			t.rates.add(r);
		}
		boolean all = true;
		for (Order o : t.orders) {
			all &= "true".equals(o.f.get("seller_rate"));
		}
		if (all) {
			t.f.put("seller_rate", "true");
		}
		t.f.put("modified", now);
		X x = new X("trade_rate");
		x.add("tid", t.tid);
		if (!listAdd && !blank(oid)) {
			x.add("oid", oid.trim());
		}
		x.add("created", now);
		return rsp.add(x);
	}

	private X logisticsSend(Map<String, String> p, X rsp, boolean dummy) {
		Shop shop = requireShop(p);
		Trade t = findTrade(required(p, "tid"), shop);
		Map<String, String> company = null;
		String outSid = null;
		if (!dummy) {
			outSid = required(p, "out_sid");
			String code = required(p, "company_code");
			for (Map<String, String> c : companies) {
				if (code.equals(c.get("code"))) {
					company = c;
				}
			}
			if (company == null) {
				throw invalid("company_code", "物流公司" + code + "不存在");
			}
		}
		if (!"WAIT_SELLER_SEND_GOODS".equals(t.f.get("status"))) {
			throw bizError("isv.logistics-" + (dummy ? "dummy" : "offline") + "-service-error:B04",
					"交易" + t.tid + "的状态为" + t.f.get("status") + "，不是等待卖家发货");
		}
		String now = now();
		Shipment s = new Shipment();
		s.tid = t.tid;
		s.type = dummy ? "dummy" : "offline";
		s.outSid = outSid;
		s.companyCode = company == null ? null : company.get("code");
		s.companyName = company == null ? null : company.get("name");
		s.created = now;
		t.shipments.add(s);
		t.f.put("status", "WAIT_BUYER_CONFIRM_GOODS");
		for (Order o : t.orders) {
			if ("WAIT_SELLER_SEND_GOODS".equals(o.f.get("status"))) {
				o.f.put("status", "WAIT_BUYER_CONFIRM_GOODS");
			}
		}
		t.f.put("consign_time", now);
		t.f.put("modified", now);
		X x = new X("shipping");
		x.add("is_success", "true");
		return rsp.add(x);
	}

	private X logisticsCompanies(Map<String, String> p, X rsp) {
		Set<String> fields = fields(p, null);
		X list = new X("logistics_companies").list();
		for (Map<String, String> c : companies) {
			X x = new X("logistics_company");
			for (Map.Entry<String, String> e : c.entrySet()) {
				x.add(e.getKey(), e.getValue());
			}
			list.add(select(x, fields));
		}
		if (!list.kids.isEmpty()) {
			rsp.add(list);
		}
		return rsp;
	}

	/** The session shop's addresses; rdef=get_def or cancel_def keeps only the default one of that kind. */
	private X logisticsAddress(Map<String, String> p, X rsp) {
		Shop shop = requireShop(p);
		String rdef = p.get("rdef");
		X list = new X("addresses").list();
		if (!shop.address.isEmpty() && (blank(rdef) || "true".equals(shop.address.get(rdef.trim())))) {
			X x = new X("address_result");
			for (Map.Entry<String, String> e : shop.address.entrySet()) {
				x.add(e.getKey(), e.getValue());
			}
			list.add(x);
		}
		if (!list.kids.isEmpty()) {
			rsp.add(list);
		}
		return rsp;
	}

	private Trade findTrade(String tid, Shop owner) {
		Trade t = trades.get(parseLongArg("tid", tid));
		if (t == null || t.shop != owner) {
			throw bizError("isv.trade-not-exist", "交易" + tid + "不存在");
		}
		return t;
	}

	private X tradeNode(Trade t) {
		X x = new X("trade");
		x.add("tid", t.tid);
		x.add("seller_nick", t.shop.nick());
		for (Map.Entry<String, String> e : t.f.entrySet()) {
			x.add(e.getKey(), e.getValue());
		}
		X orders = new X("orders").list();
		for (Order o : t.orders) {
			X ox = new X("order");
			for (Map.Entry<String, String> e : o.f.entrySet()) {
				ox.add(e.getKey(), e.getValue());
			}
			orders.add(ox);
		}
		if (!orders.kids.isEmpty()) {
			x.add(orders);
		}
		return x;
	}

	// ---------------------------------------------------------------- helpers

	private Shop requireShop(Map<String, String> p) {
		String session = p.get("session");
		Shop shop = blank(session) ? null : shopsBySession.get(session.trim());
		if (shop == null) {
			// Not 26/27 (missing/invalid session): those make the client open the re-validation page.
			throw new ApiError("41", "Invalid Arguments:session", "isv.invalid-parameter:session",
					"session不属于任何店铺");
		}
		return shop;
	}

	private static <T> List<T> page(List<T> all, Map<String, String> p) {
		int pageNo = blank(p.get("page_no")) ? 1 : intArg(p, "page_no", p.get("page_no"));
		int size = blank(p.get("page_size")) ? PAGE_SIZE : intArg(p, "page_size", p.get("page_size"));
		if (pageNo < 1 || size < 1) {
			throw invalid(pageNo < 1 ? "page_no" : "page_size", "必须大于0");
		}
		long from = (long) (pageNo - 1) * size;
		if (from >= all.size()) {
			return Collections.emptyList();
		}
		return all.subList((int) from, (int) Math.min(all.size(), from + size));
	}

	/** The requested field names; a method with no default requires the fields argument. */
	private static Set<String> fields(Map<String, String> p, String defaults) {
		String f = p.get("fields");
		if (blank(f)) {
			if (defaults == null) {
				throw missing("fields");
			}
			f = defaults;
		}
		Set<String> rtn = new LinkedHashSet<String>();
		for (String s : f.split(",")) {
			if (!s.trim().isEmpty()) {
				rtn.add(s.trim());
			}
		}
		return rtn;
	}

	/**
	 * Keeps the children of obj named in fields. "a.b" keeps child a with only its child b (for a list such
	 * as orders, b of each element); a list named x+"s" is kept for field x (sku -> skus).
	 */
	static X select(X obj, Set<String> fields) {
		X out = new X(obj.name);
		out.text = obj.text;
		out.attrs.putAll(obj.attrs);
		for (X c : obj.kids) {
			boolean isList = "true".equals(c.attrs.get("list"));
			if (fields.contains(c.name) || (isList && c.name.endsWith("s")
					&& fields.contains(c.name.substring(0, c.name.length() - 1)))) {
				out.add(c);
				continue;
			}
			Set<String> sub = new LinkedHashSet<String>();
			for (String f : fields) {
				if (f.startsWith(c.name + ".")) {
					sub.add(f.substring(c.name.length() + 1));
				}
			}
			if (sub.isEmpty()) {
				continue;
			}
			if (isList) {
				X l = new X(c.name);
				l.attrs.putAll(c.attrs);
				for (X g : c.kids) {
					l.add(select(g, sub));
				}
				out.add(l);
			} else {
				out.add(select(c, sub));
			}
		}
		return out;
	}

	private static String required(Map<String, String> p, String name) {
		String v = p.get(name);
		if (blank(v)) {
			throw missing(name);
		}
		return v;
	}

	private static int intArg(Map<String, String> p, String name, String v) {
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			throw invalid(name, name + "必须是整数");
		}
	}

	private static String money(Map<String, String> p, String name, String v) {
		try {
			return String.format(Locale.ROOT, "%.2f", Double.parseDouble(v.trim()));
		} catch (NumberFormatException e) {
			throw invalid(name, name + "必须是金额");
		}
	}

	private static long parseLongArg(String name, String v) {
		try {
			return Long.parseLong(v.trim());
		} catch (NumberFormatException e) {
			throw invalid(name, name + "必须是数字");
		}
	}

	private static long parseLong(String v, long dflt) {
		try {
			return Long.parseLong(v.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	private static int parseInt(String v, int dflt) {
		try {
			return Integer.parseInt(v.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	private static Date parseTime(String name, String v) {
		try {
			SimpleDateFormat f = format(TIME_FORMAT);
			f.setLenient(false);
			return f.parse(v.trim());
		} catch (ParseException e) {
			throw invalid(name, name + "的格式应为" + TIME_FORMAT);
		}
	}

	private static String now() {
		return format(TIME_FORMAT).format(new Date());
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static ApiError missing(String name) {
		return new ApiError("40", "Missing Required Arguments:" + name, "isv.missing-parameter:" + name, "缺少参数" + name);
	}

	private static ApiError invalid(String name, String why) {
		return new ApiError("41", "Invalid Arguments:" + name, "isv.invalid-parameter:" + name, why);
	}

	private static ApiError bizError(String subCode, String subMsg) {
		return new ApiError("15", "Remote service error", subCode, subMsg);
	}

	static X error(String code, String msg, String subCode, String subMsg) {
		X x = new X("error_response");
		x.add("code", code);
		x.add("msg", msg);
		x.add("sub_code", subCode);
		x.add("sub_msg", subMsg);
		return x;
	}

	static final class ApiError extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final X node;

		ApiError(String code, String msg, String subCode, String subMsg) {
			super(code + " " + msg);
			node = error(code, msg, subCode, subMsg);
		}
	}

	static String document(X root) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
		root.write(sb);
		return sb.toString();
	}

	/** A reply element: text or child elements, and attributes (list="true"). */
	static final class X {
		final String name;
		String text;
		final Map<String, String> attrs = new LinkedHashMap<String, String>();
		final List<X> kids = new ArrayList<X>();

		X(String name) {
			this.name = name;
		}

		X list() {
			attrs.put("list", "true");
			return this;
		}

		X add(X child) {
			kids.add(child);
			return this;
		}

		/** Adds a text child; a null value adds nothing. */
		X add(String childName, Object value) {
			if (value != null) {
				X c = new X(childName);
				c.text = String.valueOf(value);
				kids.add(c);
			}
			return this;
		}

		void write(StringBuilder sb) {
			sb.append('<').append(name);
			for (Map.Entry<String, String> a : attrs.entrySet()) {
				sb.append(' ').append(a.getKey()).append("=\"");
				escape(a.getValue(), sb);
				sb.append('"');
			}
			if (text == null && kids.isEmpty()) {
				sb.append("/>");
				return;
			}
			sb.append('>');
			if (text != null) {
				escape(text, sb);
			}
			for (X k : kids) {
				k.write(sb);
			}
			sb.append("</").append(name).append('>');
		}

		private static void escape(String s, StringBuilder sb) {
			for (int i = 0; i < s.length(); i++) {
				char ch = s.charAt(i);
				switch (ch) {
				case '<':
					sb.append("&lt;");
					break;
				case '>':
					sb.append("&gt;");
					break;
				case '&':
					sb.append("&amp;");
					break;
				case '"':
					sb.append("&quot;");
					break;
				default:
					if (ch < 0x20 && ch != '\t' && ch != '\n' && ch != '\r') {
						break;
					}
					sb.append(ch);
				}
			}
		}
	}

	// ---------------------------------------------------------------- seed

	private void loadSeed() throws IOException {
		InputStream in = TaobaoApi.class.getResourceAsStream("/" + SEED);
		if (in == null) {
			Path file = Paths.get("stubs", "server", SEED);
			if (!Files.exists(file)) {
				throw new IOException(SEED + " not found on the class path nor at " + file.toAbsolutePath());
			}
			in = Files.newInputStream(file);
		}
		Document doc;
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} catch (Exception e) {
			throw new IOException("cannot read " + SEED + ": " + e, e);
		} finally {
			in.close();
		}
		Element root = doc.getDocumentElement();
		for (Element c : children(root, "logistics_company")) {
			companies.add(attributes(c));
		}
		for (Element c : children(root, "item_cat")) {
			Cat cat = new Cat();
			Map<String, String> a = attributes(c);
			cat.cid = Long.parseLong(a.remove("cid"));
			cat.f.putAll(a);
			for (Element pe : children(c, "item_prop")) {
				Prop prop = new Prop();
				prop.f.putAll(attributes(pe));
				for (Element ve : children(pe, "prop_value")) {
					prop.values.put(ve.getAttribute("vid"), ve.getAttribute("name"));
				}
				cat.props.add(prop);
			}
			for (Element se : children(c, "spu")) {
				cat.spus.add(attributes(se));
			}
			cats.put(cat.cid, cat);
		}
		for (Element se : children(root, "shop")) {
			Shop shop = new Shop();
			shop.f.putAll(attributes(se));
			for (Element ue : children(se, "user")) {
				shop.user.putAll(attributes(ue));
			}
			for (Element ae : children(se, "address")) {
				shop.address.putAll(attributes(ae));
			}
			shopsByNick.put(shop.nick(), shop);
			shopsBySession.put(shop.f.get("session"), shop);
			for (Element ie : children(se, "item")) {
				Item it = new Item();
				it.shop = shop;
				Map<String, String> a = attributes(ie);
				it.numIid = Long.parseLong(a.remove("num_iid"));
				it.f.putAll(a);
				for (Element ke : children(ie, "sku")) {
					Sku s = new Sku();
					Map<String, String> k = attributes(ke);
					s.skuId = Long.parseLong(k.get("sku_id"));
					s.properties = k.get("properties");
					s.price = k.containsKey("price") ? k.get("price") : it.f.get("price");
					s.quantity = Integer.parseInt(k.get("quantity"));
					s.outerId = k.get("outer_id");
					s.barcode = k.get("barcode");
					s.created = k.containsKey("created") ? k.get("created") : it.f.get("created");
					s.modified = k.containsKey("modified") ? k.get("modified") : it.f.get("modified");
					it.skus.add(s);
					lastSkuId = Math.max(lastSkuId, s.skuId);
				}
				syncNum(it);
				items.put(it.numIid, it);
				lastNumIid = Math.max(lastNumIid, it.numIid);
			}
			for (Element te : children(se, "trade")) {
				trades.put(Long.parseLong(te.getAttribute("tid")), seedTrade(shop, te));
			}
		}
	}

	/** A seeded trade; the amounts, titles and SKU names the seed leaves out are worked out from its orders and items. */
	private Trade seedTrade(Shop shop, Element te) {
		Trade t = new Trade();
		t.shop = shop;
		Map<String, String> a = attributes(te);
		t.tid = Long.parseLong(a.remove("tid"));
		t.f.putAll(a);
		String status = t.f.get("status");
		double itemsTotal = 0;
		double paid = 0;
		for (Element oe : children(te, "order")) {
			Order o = new Order();
			Map<String, String> oa = attributes(oe);
			Item it = items.get(parseLong(oa.get("num_iid"), -1));
			Sku sku = null;
			if (it != null && oa.containsKey("sku_id")) {
				for (Sku s : it.skus) {
					if (String.valueOf(s.skuId).equals(oa.get("sku_id"))) {
						sku = s;
					}
				}
			}
			o.f.putAll(oa);
			if (it != null) {
				putIfAbsent(o.f, "title", it.f.get("title"));
				putIfAbsent(o.f, "pic_path", it.f.get("pic_url"));
				putIfAbsent(o.f, "outer_iid", it.f.get("outer_id"));
				putIfAbsent(o.f, "price", sku != null ? sku.price : it.f.get("price"));
			}
			if (sku != null) {
				putIfAbsent(o.f, "outer_sku_id", sku.outerId);
				StringBuilder names = new StringBuilder();
				for (String part : propertiesName(it, sku.properties).split(";")) {
					String[] q = part.split(":", 4);
					if (q.length == 4) {
						if (names.length() > 0) {
							names.append(';');
						}
						names.append(q[2]).append(':').append(q[3]);
					}
				}
				putIfAbsent(o.f, "sku_properties_name", names.toString());
			}
			putIfAbsent(o.f, "discount_fee", "0.00");
			putIfAbsent(o.f, "adjust_fee", "0.00");
			double price = Double.parseDouble(o.f.get("price"));
			int num = Integer.parseInt(o.f.get("num"));
			double total = price * num - Double.parseDouble(o.f.get("discount_fee")) + Double.parseDouble(o.f.get("adjust_fee"));
			putIfAbsent(o.f, "total_fee", money2(total));
			putIfAbsent(o.f, "payment", o.f.get("total_fee"));
			putIfAbsent(o.f, "status", status);
			putIfAbsent(o.f, "refund_status", "NO_REFUND");
			putIfAbsent(o.f, "buyer_rate", "false");
			putIfAbsent(o.f, "seller_rate", "false");
			putIfAbsent(o.f, "seller_type", "C");
			itemsTotal += price * num;
			paid += Double.parseDouble(o.f.get("payment"));
			t.orders.add(o);
		}
		putIfAbsent(t.f, "title", shop.f.get("title"));
		putIfAbsent(t.f, "type", "fixed");
		putIfAbsent(t.f, "shipping_type", "express");
		putIfAbsent(t.f, "post_fee", "0.00");
		putIfAbsent(t.f, "discount_fee", "0.00");
		putIfAbsent(t.f, "adjust_fee", "0.00");
		putIfAbsent(t.f, "total_fee", money2(itemsTotal));
		putIfAbsent(t.f, "payment", money2(paid + Double.parseDouble(t.f.get("post_fee"))));
		putIfAbsent(t.f, "received_payment", "TRADE_FINISHED".equals(status) ? t.f.get("payment") : "0.00");
		putIfAbsent(t.f, "buyer_rate", "false");
		putIfAbsent(t.f, "seller_rate", "false");
		if (!t.orders.isEmpty()) {
			Order first = t.orders.get(0);
			putIfAbsent(t.f, "num_iid", first.f.get("num_iid"));
			putIfAbsent(t.f, "num", first.f.get("num"));
			putIfAbsent(t.f, "price", first.f.get("price"));
			putIfAbsent(t.f, "pic_path", first.f.get("pic_path"));
		}
		String modified = t.f.get("created");
		for (String k : new String[] {"pay_time", "consign_time", "end_time"}) {
			String v = t.f.get(k);
			if (v != null && v.compareTo(modified) > 0) {
				modified = v;
			}
		}
		putIfAbsent(t.f, "modified", modified);
		return t;
	}

	/**
	 * Times in the seed may be written relative to the day the stand-in starts: "TODAY 09:30:00" or
	 * "TODAY-2 09:30:00" (two days before), so that today's orders exist whatever the date.
	 */
	private static SimpleDateFormat format(String pattern) {
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setTimeZone(ZONE);
		return f;
	}

	private static String seedTime(String v) {
		if (v == null || !v.startsWith("TODAY")) {
			return v;
		}
		String rest = v.substring(5).trim();
		int days = 0;
		if (rest.startsWith("-") || rest.startsWith("+")) {
			int sp = rest.indexOf(' ');
			days = Integer.parseInt(rest.substring(rest.startsWith("+") ? 1 : 0, sp < 0 ? rest.length() : sp));
			rest = sp < 0 ? "" : rest.substring(sp + 1).trim();
		}
		Calendar c = Calendar.getInstance(ZONE);
		c.add(Calendar.DAY_OF_MONTH, days);
		String day = format("yyyy-MM-dd").format(c.getTime());
		return day + " " + (rest.isEmpty() ? "00:00:00" : rest);
	}

	private static String money2(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	private static void putIfAbsent(Map<String, String> m, String k, String v) {
		if (v != null && !m.containsKey(k)) {
			m.put(k, v);
		}
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> rtn = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && name.equals(((Element) n).getTagName())) {
				rtn.add((Element) n);
			}
		}
		return rtn;
	}

	/** The element's attributes (their order is not significant), with TODAY times resolved. */
	private static Map<String, String> attributes(Element e) {
		Map<String, String> rtn = new LinkedHashMap<String, String>();
		NamedNodeMap attrs = e.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			Node a = attrs.item(i);
			rtn.put(a.getNodeName(), seedTime(a.getNodeValue()));
		}
		return rtn;
	}
}

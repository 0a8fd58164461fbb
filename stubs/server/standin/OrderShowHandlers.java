/*
 * Stand-in for the business server's trade-fair (订货会) actions: 18016 the fairs (saveShow,
 * findShowByKey, delShow, getAllShows, and orderShowSearch for 订货会设置's paged search and for
 * 订单汇总's query of the fairs that have orders), the fair combo 18006&TYPE=1016, and 18017
 * orderShowStatSearch counting the fair orders StoreHandlers keeps (code 18017) by fair,
 * customer, product, colour and size, with what posted wholesale orders made from a fair shipped.
 */
package standin;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.SBTDateFormatter;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.DTItemObject;
import com.cyvitia.common.transport.DTOrderShow;
import com.cyvitia.common.transport.DTOrderShowStatResult;
import com.cyvitia.common.transport.DyDataColumnIdentifier;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;

final class OrderShowHandlers {

	private static final String SHOWS = "18016";

	/** DyShow's row layout (DyShow.getDyDataInfoColumnNames), the key column first. */
	private static final DyDataColumnIdentifier COLUMNS = new DyDataColumnIdentifier();
	static {
		COLUMNS.setAdditionalColumnIdentifiers(new String[] { "代码", "名称", "开始日期", "结束日期", "省份", "城市", "地址", "修改时间", "编辑" });
	}

	private final Store store;
	private final StoreHandlers orders;

	OrderShowHandlers(Store store, StoreHandlers orders) {
		this.store = store;
		this.orders = orders;
	}

	/** True when the call was one of the trade-fair actions and is answered. */
	boolean handle(Call c) {
		String code = c.code();
		String mode = c.mode();
		if ("18006".equals(code) && "1016".equals(c.p("TYPE"))) {
			// OrderShowComboBox: id to "code\tname" (the box shows the code, the stat panel the name)
			HashMap<Integer, String> fairs = new HashMap<Integer, String>();
			for (Store.Row r : store.rows(SHOWS)) {
				DTOrderShow s = (DTOrderShow) r.value;
				fairs.put((int) r.id, s.getShow_no() + "\t" + s.getShow_name());
			}
			c.reply.setReturnObject(fairs);
			return true;
		}
		if ("18017".equals(code) && "orderShowStatSearch".equals(mode)) {
			c.reply.setReturnObject(count(c.body instanceof Document ? (Document) c.body : null));
			return true;
		}
		if (!SHOWS.equals(code)) {
			return false;
		}
		switch (mode) {
		case "saveShow":
			save(c);
			return true;
		case "findShowByKey": {
			Serializable s = store.get(SHOWS, c.longP("showID", -1));
			if (s == null) {
				c.reply.setMessage("订货会不存在");
			}
			c.reply.setReturnObject(s);
			return true;
		}
		case "delShow":
			if (store.remove(SHOWS, c.longP("showID", -1)) == null) {
				c.reply.setMessage("订货会不存在");
				c.reply.addWarnMesg("订货会" + c.p("showID") + "不存在");
			} else {
				c.reply.setMessage("删除成功");
			}
			return true;
		case "getAllShows":
			c.reply.setReturnObject(rows(new HashMap<String, String>()));
			return true;
		case "orderShowSearch":
			search(c);
			return true;
		default:
			return false;
		}
	}

	/** saveShow P(DTOrderShow): a new fair gets an id, a known one is replaced; a fair code may be used once. */
	private void save(Call c) {
		if (!(c.body instanceof DTOrderShow)) {
			c.reply.setMessage("没有订货会");
			return;
		}
		DTOrderShow sent = (DTOrderShow) c.body;
		long id = c.longP("showID", parseLong(sent.getID()));
		String no = sent.getShow_no() == null ? "" : sent.getShow_no().trim();
		for (Store.Row r : store.rows(SHOWS)) {
			if (r.id != id && no.equals(((DTOrderShow) r.value).getShow_no())) {
				c.reply.setMessage("订货会代码" + no + "已经存在");
				return;
			}
		}
		DTOrderShow old = id > 0 ? (DTOrderShow) store.get(SHOWS, id) : null;
		if (old == null) {
			id = store.newId(SHOWS);
		}
		DTOrderShow s = new DTOrderShow(null, String.valueOf(id));
		s.setShow_no(no);
		s.setShow_name(sent.getShow_name());
		s.setAddr(sent.getAddr());
		s.setState(sent.getState());
		s.setCity(sent.getCity());
		s.setStart_time(sent.getStart_time());
		s.setEnd_time(sent.getEnd_time());
		s.setTime_modified(new Date());
		s.setTime_created(old != null ? old.getTime_created() : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		store.put(SHOWS, id, s);
		c.reply.setMessage("保存成功");
		c.reply.setReturnObject(s);
	}

	/**
	 * orderShowSearch: 订单汇总 (OrderShowQueryHeadPanel, root/query with tinOsCode, timOsName,
	 * dfOsBeginDate, dfOsEndDate) reads Docs of root/list elements, one per fair with orders;
	 * 订货会设置 (root attributes 订货会代码, 订货会名称, 时间从, 到, startRow, endRow) reads one
	 * vector of DyShow rows.
	 */
	private void search(Call c) {
		Element root = c.body instanceof Document ? ((Document) c.body).getRootElement() : new Element("root");
		Element query = root.getChild("query");
		Map<String, String> cond = new HashMap<String, String>();
		if (query != null) {
			cond.put("代码", query.getAttributeValue("tinOsCode"));
			cond.put("名称", query.getAttributeValue("timOsName"));
			cond.put("从", query.getAttributeValue("dfOsBeginDate"));
			cond.put("到", query.getAttributeValue("dfOsEndDate"));
			Element result = new Element("root");
			for (Store.Row r : store.rows(SHOWS)) {
				DTOrderShow s = (DTOrderShow) r.value;
				if (agrees(s, cond) && !fairOrders(r.id).isEmpty()) {
					Element list = new Element("list");
					list.addAttribute("showID", String.valueOf(r.id));
					list.addAttribute("showNo", s.getShow_no());
					list.addAttribute("showName", text(s.getShow_name()));
					list.addAttribute("showStartTime", day(s.getStart_time()));
					list.addAttribute("showEndTime", day(s.getEnd_time()));
					result.addContent(list);
				}
			}
			if (!result.getChildren().isEmpty()) {
				c.reply.addReturnObject(new Document(result));
			}
			return;
		}
		cond.put("代码", root.getAttributeValue("订货会代码"));
		cond.put("名称", root.getAttributeValue("订货会名称"));
		cond.put("从", root.getAttributeValue("时间从"));
		cond.put("到", root.getAttributeValue("到"));
		SBTVector<Serializable> rows = rows(cond);
		int from = Math.min(rows.size(), (int) parseLong(root.getAttributeValue("startRow")) < 0 ? 0 : (int) parseLong(root.getAttributeValue("startRow")));
		long end = parseLong(root.getAttributeValue("endRow"));
		int to = end < 0 ? rows.size() : (int) Math.max(from, Math.min(rows.size(), end));
		// DyDataSearchConditionalPanel reads noLast "true" as the last page
		c.head("noLast", to >= rows.size());
		SBTVector<Serializable> page = new SBTVector<Serializable>();
		page.addAll(rows.subList(from, to));
		c.reply.setReturnObject(page);
	}

	/** The fairs agreeing with the conditions, each an Object[] as DyShow.updateInfo reads it. */
	private SBTVector<Serializable> rows(Map<String, String> cond) {
		SBTVector<Serializable> rows = new SBTVector<Serializable>();
		for (Store.Row r : store.rows(SHOWS)) {
			DTOrderShow s = (DTOrderShow) r.value;
			if (!agrees(s, cond)) {
				continue;
			}
			Object[] row = new Object[COLUMNS.size()];
			row[COLUMNS.getKeyColumnIndex()] = r.id;
			row[COLUMNS.getColumnIndex("代码")] = s.getShow_no();
			row[COLUMNS.getColumnIndex("名称")] = s.getShow_name();
			// the dates as DyShow sent them (its date cells' text), which its populateValueByDyDataInfo keeps
			row[COLUMNS.getColumnIndex("开始日期")] = s.getStart_time();
			row[COLUMNS.getColumnIndex("结束日期")] = s.getEnd_time();
			row[COLUMNS.getColumnIndex("省份")] = s.getState();
			row[COLUMNS.getColumnIndex("城市")] = s.getCity();
			row[COLUMNS.getColumnIndex("地址")] = s.getAddr();
			row[COLUMNS.getColumnIndex("修改时间")] = new SBTDate(s.getTime_modified() != null ? s.getTime_modified().getTime() : r.modified);
			rows.add(row);
		}
		return rows;
	}

	/** Code and name contain the conditions' texts; the fair starts on or after 从 and ends on or before 到. */
	private static boolean agrees(DTOrderShow s, Map<String, String> cond) {
		String no = text(cond.get("代码"));
		String name = text(cond.get("名称"));
		if (!no.isEmpty() && !text(s.getShow_no()).contains(no) || !name.isEmpty() && !text(s.getShow_name()).contains(name)) {
			return false;
		}
		String from = day(cond.get("从"));
		String to = day(cond.get("到"));
		String start = day(s.getStart_time());
		String end = day(s.getEnd_time());
		return (from.isEmpty() || !start.isEmpty() && start.compareTo(from) >= 0) && (to.isEmpty() || !end.isEmpty() && end.compareTo(to) <= 0);
	}

	/** The stored fair orders (code 18017) of the fair with this id. */
	private Vector<StoreHandlers.Order> fairOrders(long showId) {
		Vector<StoreHandlers.Order> found = new Vector<StoreHandlers.Order>();
		for (Store.Row r : store.rows(Store.ORDERS)) {
			StoreHandlers.Order o = (StoreHandlers.Order) r.value;
			if (o.code == 18017 && String.valueOf(showId).equals(StoreHandlers.headAttributes(o).get(SHOW))) {
				found.add(o);
			}
		}
		return found;
	}

	/** The order head attribute naming the fair (NewOrderShowHeadPanel's 订货会代码 box). */
	private static final String SHOW = "订货会代码";
	/** The order head attribute naming the customer (the head's 经销商 box). */
	private static final String CUSTOMER = "经销商";

	/**
	 * 18017 orderShowStatSearch P(Doc root/queryValue: tinOsCode fair id, cbOsDist customer id,
	 * productNo or product, dateBegin, dateEnd): a DTOrderShowStatResult per fair, customer,
	 * product, colour and size of the fair orders, the quantity ordered, the quantity posted
	 * wholesale orders made from that fair shipped to that customer, and what remains.
	 */
	private Vector<DTOrderShowStatResult> count(Document doc) {
		Element q = doc == null ? null : doc.getRootElement().getChild("queryValue");
		String fair = q == null ? null : q.getAttributeValue("tinOsCode");
		String customer = q == null ? null : q.getAttributeValue("cbOsDist");
		String from = day(q == null ? null : q.getAttributeValue("dateBegin"));
		String to = day(q == null ? null : q.getAttributeValue("dateEnd"));
		Map<String, DTOrderShowStatResult> lines = new LinkedHashMap<String, DTOrderShowStatResult>();
		for (Store.Row r : store.rows(SHOWS)) {
			if (fair != null && !fair.equals(String.valueOf(r.id))) {
				continue;
			}
			DTOrderShow s = (DTOrderShow) r.value;
			for (StoreHandlers.Order o : fairOrders(r.id)) {
				Map<String, String> head = StoreHandlers.headAttributes(o);
				String made = day(String.valueOf(o.created));
				if (customer != null && !customer.equals(head.get(CUSTOMER)) || !from.isEmpty() && made.compareTo(from) < 0
						|| !to.isEmpty() && made.compareTo(to) > 0) {
					continue;
				}
				for (DTItemObject io : StoreHandlers.items(o)) {
					if (!product(io, q)) {
						continue;
					}
					for (String[] cell : cells(io)) {
						DTOrderShowStatResult line = line(lines, r.id, s, head.get(CUSTOMER), io, cell);
						line.setOrderShowTotal_qty(line.getOrderShowTotal_qty() + parseFloat(cell[DTItemObject.QTY_INDEX]));
					}
				}
			}
		}
		// shipped: the posted wholesale orders (18007) made from a fair (head showID) to its customer
		for (Store.Row r : store.rows(Store.ORDERS)) {
			StoreHandlers.Order o = (StoreHandlers.Order) r.value;
			Map<String, String> head = StoreHandlers.headAttributes(o);
			if (o.code != 18007 || o.status != StoreHandlers.FINISHED || head.get("showID") == null) {
				continue;
			}
			for (DTItemObject io : StoreHandlers.items(o)) {
				for (String[] cell : cells(io)) {
					DTOrderShowStatResult line = lines.get(key(parseLong(head.get("showID")), head.get(CUSTOMER), io, cell));
					if (line != null) {
						line.setOrderShowFinished_qty(line.getOrderShowFinished_qty() + parseFloat(cell[DTItemObject.QTY_INDEX]));
					}
				}
			}
		}
		Vector<DTOrderShowStatResult> results = new Vector<DTOrderShowStatResult>();
		for (DTOrderShowStatResult line : lines.values()) {
			line.setOrderShowRemain_qty(line.getOrderShowTotal_qty() - line.getOrderShowFinished_qty());
			results.add(line);
		}
		return results;
	}

	private DTOrderShowStatResult line(Map<String, DTOrderShowStatResult> lines, long showId, DTOrderShow s, String customer,
			DTItemObject io, String[] cell) {
		String key = key(showId, customer, io, cell);
		DTOrderShowStatResult line = lines.get(key);
		if (line == null) {
			line = new DTOrderShowStatResult();
			line.setTshow_id((int) showId);
			line.setTshow_code(s.getShow_no());
			line.setTshow_name(s.getShow_name());
			line.setCompanyName(orders.companyName(parseLong(customer)));
			line.setTproductID(orders.productId(io.getProductNo(), 0));
			line.setProductNo(io.getProductNo());
			line.setProductName(io.getProductName());
			Long color = orders.codeId(StoreHandlers.COLOR, cell[DTItemObject.COLOR_INDEX]);
			Long size = orders.codeId(StoreHandlers.SIZE, cell[DTItemObject.SIZE_INDEX]);
			line.setColor(color == null ? -1 : color.intValue());
			line.setSize(size == null ? -1 : size.intValue());
			lines.put(key, line);
		}
		return line;
	}

	private static String key(long showId, String customer, DTItemObject io, String[] cell) {
		return showId + "/" + customer + "/" + io.getProductNo() + "/" + cell[DTItemObject.COLOR_INDEX] + "/" + cell[DTItemObject.SIZE_INDEX];
	}

	/** The item is of the product the condition names (its number or its id), or there is none. */
	private boolean product(DTItemObject io, Element q) {
		String no = q == null ? null : q.getAttributeValue("productNo");
		if (no == null && q != null) {
			no = q.getAttributeValue("product");
		}
		return no == null || no.equals(io.getProductNo()) || no.equals(String.valueOf(orders.productId(io.getProductNo(), 0)));
	}

	private static java.util.List<String[]> cells(DTItemObject io) {
		return io.getTotalQty() == null ? new Vector<String[]>() : io.getTotalQty();
	}

	/**
	 * A date as yyyy-MM-dd, from milliseconds, the client's short date text (its date cells) or
	 * yyyy-MM-dd text; "" for none.
	 */
	private static String day(String s) {
		String t = text(s);
		if (t.isEmpty() || "null".equals(t)) {
			return "";
		}
		long millis = parseLong(t);
		Date d = millis > 0 && t.length() > 8 ? new Date(millis) : SBTDateFormatter.convertString2Date(t);
		if (d == null && SBTDate.makeSBTDate(t).getTime() != CSF.ZeroTimeValue) {
			d = SBTDate.makeSBTDate(t);
		}
		return d != null ? new SimpleDateFormat("yyyy-MM-dd").format(d) : t;
	}

	private static String text(String s) {
		return s == null ? "" : s.trim();
	}

	private static long parseLong(String s) {
		try {
			return s == null ? -1 : Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static float parseFloat(String s) {
		try {
			return s == null ? 0 : Float.parseFloat(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}

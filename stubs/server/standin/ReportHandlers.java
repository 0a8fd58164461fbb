/*
 * Stand-in for the business server's statistics and reports (18014/18015, 18060,
 * 18026): the rows of the 统计 menu's statistics (one DTStatResult per colour and size of each
 * item of the posted orders of the types asked, the stock moves for 库存统计), the gross profit
 * table of 毛利率统计 and the 进销存总表 page, all computed from the orders StoreHandlers keeps.
 */
package standin;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.transport.DTItemObject;
import com.cyvitia.common.transport.DTProductInfo;
import com.cyvitia.common.transport.DTRetailStatResult;
import com.cyvitia.common.transport.DTStatResult;
import com.cyvitia.common.transport.Fashion2DData;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ReportHandlers {

	/** The statistic modes of 18014/18015 that answer DTStatResult rows (StatSearchAction). */
	private static final List<String> STAT_MODES = Arrays.asList("statSearch", "salesStatSearch", "clientStatSearch",
			"inventoryStatSearch", "AdjustStatSearch", "ReturnStatSearch", "searchOrderByProduct");

	/** The tenant host's path of the report pages, under which each is kept (StandInServer serves it). */
	private static final String REPORT_PAGE = "/report/";

	private final Store store;
	private final StoreHandlers orders;

	ReportHandlers(Store store, StoreHandlers orders) {
		this.store = store;
		this.orders = orders;
	}

	/** Answers the request when it is one of these actions; false otherwise. */
	boolean handle(Call c) {
		String code = c.code();
		String mode = c.mode();
		if (("18014".equals(code) || "18015".equals(code)) && STAT_MODES.contains(mode) && c.p("orderType") != null) {
			c.reply.setReturnObject(statistics(c));
			return true;
		}
		if ("18060".equals(code) && "grossProfitStat".equals(mode)) {
			c.reply.setReturnObject(grossProfit(StoreHandlers.attributes(c.body)));
			return true;
		}
		if ("18026".equals(code) && c.p("ReportType") != null) {
			report(c);
			return true;
		}
		return false;
	}

	// ---- the orders and their lines ----

	/** One colour and size cell of a posted order's item: the order, its product, the cell's codes and quantity. */
	static final class Line {
		StoreHandlers.Order order;
		DTItemObject item;
		long color;
		long size;
		float qty;
		/** The company whose stock the line moves, and +1 in, -1 out (0 when it moves none). */
		long company;
		int sign;
	}

	/** The lines of every posted order (and confirmed stock-in/out document) of the given types. */
	private List<Line> lines(List<Integer> types) {
		List<Line> lines = new ArrayList<Line>();
		for (Store.Row r : store.rows(Store.ORDERS)) {
			StoreHandlers.Order o = (StoreHandlers.Order) r.value;
			if (o.status == StoreHandlers.FINISHED && types.contains(o.type)) {
				lines.addAll(lines(o, ownCompany(o), 0));
			}
		}
		return lines;
	}

	private List<Line> lines(StoreHandlers.Order o, long company, int sign) {
		List<Line> lines = new ArrayList<Line>();
		for (DTItemObject io : StoreHandlers.items(o)) {
			if (io.getTotalQty() == null) {
				continue;
			}
			for (String[] cell : io.getTotalQty()) {
				Long color = orders.codeId(StoreHandlers.COLOR, cell[DTItemObject.COLOR_INDEX]);
				Long size = orders.codeId(StoreHandlers.SIZE, cell[DTItemObject.SIZE_INDEX]);
				Float qty = StoreHandlers.floatOrNull(cell[DTItemObject.QTY_INDEX]);
				if (color != null && size != null && qty != null) {
					Line l = new Line();
					l.order = o;
					l.item = io;
					l.color = color;
					l.size = size;
					l.qty = qty;
					l.company = company;
					l.sign = sign;
					lines.add(l);
				}
			}
		}
		return lines;
	}

	/**
	 * The lines that moved stock, as StoreHandlers.stock counts them: a posted order of a stock-in
	 * or stock-out type at its company, unless it awaits a stock-in/out document (which counts
	 * once confirmed); a transfer that moved its stock at posting, out at its 发货方 and in at its 收货方.
	 */
	List<Line> stockMoves() {
		List<Line> moves = new ArrayList<Line>();
		for (Store.Row r : store.rows(Store.ORDERS)) {
			StoreHandlers.Order o = (StoreHandlers.Order) r.value;
			if (o.status != StoreHandlers.FINISHED || orders.inventoryDocument(o.id) != null) {
				continue;
			}
			Map<String, String> head = StoreHandlers.headAttributes(o);
			if (o.code == 18019) {
				Long from = StoreHandlers.longOrNull(head.get("发货方"));
				Long to = StoreHandlers.longOrNull(head.get("收货方"));
				if (from != null) {
					moves.addAll(lines(o, from, -1));
				}
				if (to != null) {
					moves.addAll(lines(o, to, 1));
				}
			} else if (StoreHandlers.STOCK_IN.contains(o.type) || StoreHandlers.STOCK_OUT.contains(o.type)) {
				moves.addAll(lines(o, ownCompany(o), StoreHandlers.STOCK_IN.contains(o.type) ? 1 : -1));
			}
		}
		return moves;
	}

	/** The company the order was made at (its 单位名称 or 店面名称), else the company of its maker. */
	private static long ownCompany(StoreHandlers.Order o) {
		Map<String, String> head = StoreHandlers.headAttributes(o);
		for (String name : new String[] { "单位名称", "店面名称", "companyID" }) {
			Long id = StoreHandlers.longOrNull(head.get(name));
			if (id != null && id > 0) {
				return id;
			}
		}
		return 0;
	}

	/** The other party of the order: the supplier, customer or returner, the receiver of a transfer or purchase return. */
	private String counterpart(StoreHandlers.Order o) {
		Map<String, String> head = StoreHandlers.headAttributes(o);
		String[] names = o.type == 6 || o.type == 22 ? new String[] { "收货方" } : new String[] { "供应商", "经销商", "退货方" };
		for (String name : names) {
			Long id = StoreHandlers.longOrNull(head.get(name));
			if (id != null && id > 0) {
				return orders.companyName(id);
			}
		}
		return orders.companyName(ownCompany(o));
	}

	/** The time the order was made at (its head's timeCreatedExact, else when it was stored). */
	static Date time(StoreHandlers.Order o) {
		String t = StoreHandlers.headAttributes(o).get("timeCreatedExact");
		try {
			return t == null ? new Date(o.created) : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t.trim());
		} catch (java.text.ParseException e) {
			return new Date(o.created);
		}
	}

	/** The start (or, for end, the end) of the day a condition's date text names; null when it names none. */
	static Date day(String text, boolean end) {
		Matcher m = text == null ? null : Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})").matcher(text);
		if (m == null || !m.find()) {
			return null;
		}
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)));
		if (end) {
			cal.add(Calendar.DAY_OF_MONTH, 1);
			cal.add(Calendar.MILLISECOND, -1);
		}
		return cal.getTime();
	}

	private static boolean within(Date t, Date begin, Date end) {
		return (begin == null || !t.before(begin)) && (end == null || !t.after(end));
	}

	private static boolean contains(String have, String want) {
		String w = want == null ? "" : want.replace("*", "").trim();
		return w.isEmpty() || have != null && have.toUpperCase().contains(w.toUpperCase());
	}

	private DTProductInfo product(String productNo) {
		int id = orders.productId(productNo, 0);
		Serializable p = id > 0 ? store.get("18035", id) : null;
		return p instanceof DTProductInfo ? (DTProductInfo) p : null;
	}

	// ---- 18014/18015 statistics ----

	/**
	 * The rows of a statistic (StatSearchAction): for the orderType list (several for 按产品统计单据,
	 * 10 for 库存统计, whose rows are the stock moves up to its date with the quantity moved), one
	 * row per colour and size of each posted order's item in the dates, of the product number,
	 * name, order number, company and (returns) 退货类型 asked, with its order, company, time, prices, amounts, costs
	 * and the product's stock at the company.
	 */
	private Vector<DTStatResult> statistics(Call c) {
		Map<String, String> cond = StoreHandlers.attributes(c.body);
		List<Integer> types = new ArrayList<Integer>();
		for (String t : c.p("orderType").split(",")) {
			Long type = StoreHandlers.longOrNull(t);
			if (type != null) {
				types.add(type.intValue());
			}
		}
		if (types.contains(33)) {
			// 淘宝订单 are the shop's sales: 33 not split, 34 split (the 手工单), as SBTCtConstants.orderType has them
			types.add(34);
		}
		boolean stock = "inventoryStatSearch".equals(c.mode());
		Date begin = stock ? null : day(cond.get("dateBegin"), false);
		Date end = day(cond.get("dateEnd"), true);
		Long company = StoreHandlers.longOrNull(cond.containsKey("companyID") ? cond.get("companyID") : cond.get("customerID"));
		// 退货类型 of the return statistics: 次品退货 "true", 正品退货 "false" (the return's 次品退货 box, its 收货地址)
		String defective = cond.get("returnType");
		Vector<DTStatResult> results = new Vector<DTStatResult>();
		List<Line> moves = stock ? stockMoves() : lines(types);
		// a stock move is worth what its product's stock came in at: the in-moves' amount and quantity
		Map<String, float[]> in = new LinkedHashMap<String, float[]>();
		for (Line l : stock ? moves : new ArrayList<Line>()) {
			if (l.sign > 0) {
				float[] f = in.get(l.item.getProductNo() + "/" + l.company);
				if (f == null) {
					in.put(l.item.getProductNo() + "/" + l.company, f = new float[2]);
				}
				f[0] += l.qty * l.item.getBidPrice();
				f[1] += l.qty;
			}
		}
		for (Line l : moves) {
			Map<String, String> head = StoreHandlers.headAttributes(l.order);
			Date time = time(l.order);
			if (!within(time, begin, end) || !contains(l.item.getProductNo(), cond.get("product"))
					|| !contains(l.item.getProductName(), cond.get("productName")) || !contains(l.order.orderNo, cond.get("torderNo"))
					|| company != null && company > 0 && !head.containsValue(String.valueOf(company)) && l.company != company
					|| ("true".equals(defective) || "false".equals(defective)) && Boolean.parseBoolean(defective) != Boolean.parseBoolean(head.get("收货地址"))) {
				continue;
			}
			DTStatResult st = row(c.mode(), l, stock, time);
			if (stock) {
				// valued at the product's retail price and at the average price its stock came in at
				DTProductInfo p = product(l.item.getProductNo());
				float retail = p == null ? 0 : p.getAskPrice();
				float[] f = in.get(l.item.getProductNo() + "/" + l.company);
				float cost = f == null || f[1] == 0 ? 0 : f[0] / f[1];
				float qty = l.sign * l.qty;
				st.setLabPrice(retail);
				st.setSuggestedRetailTotal(qty * retail);
				st.setBidPrice(cost);
				st.setTitemTotalAmount(qty * cost);
			}
			results.add(st);
		}
		return results;
	}

	private DTStatResult row(String mode, Line l, boolean stock, Date time) {
		StoreHandlers.Order o = l.order;
		Map<String, String> head = StoreHandlers.headAttributes(o);
		DTStatResult st = "clientStatSearch".equals(mode) ? retailRow(head) : new DTStatResult();
		DTItemObject io = l.item;
		float qty = stock ? l.sign * l.qty : l.qty;
		st.setTorderID(o.id);
		st.setTorderNo(o.orderNo);
		st.setTproductID(orders.productId(io.getProductNo(), 0));
		st.setProductNo(io.getProductNo());
		st.setProductName(io.getProductName());
		st.setColor((int) l.color);
		st.setSize((int) l.size);
		st.setTitemQty(qty);
		st.setLabPrice(io.getAskPrice());
		st.setBidPrice(io.getBidPrice());
		st.setTitemTotalAmount(qty * io.getBidPrice());
		st.setSuggestedRetailTotal(qty * io.getAskPrice());
		DTProductInfo p = product(io.getProductNo());
		if (p != null) {
			st.setStandardCost(new Amount(p.getStandCost()));
			st.setStandardCostTotal(new Amount(qty * p.getStandCost()));
			st.setLastCost(new Amount(p.getLastCost()));
			st.setLastCostTotal(new Amount(qty * p.getLastCost()));
			st.setWholeSalePrice(money(p.getTradePrice()));
		}
		st.setCompanyName(stock ? orders.companyName(l.company) : counterpart(o));
		Long sender = StoreHandlers.longOrNull(head.get("发货方"));
		sender = sender != null ? sender : StoreHandlers.longOrNull(head.get("退货方"));
		Long receiver = StoreHandlers.longOrNull(head.get("收货方"));
		st.setSenderName(orders.companyName(sender != null ? sender : ownCompany(o)));
		st.setReceName(receiver != null ? orders.companyName(receiver) : counterpart(o));
		st.setOperator(userName(head.get("制单人")));
		st.setTimeCreated(time);
		st.setTorderBack(head.get("备注"));
		st.setItemBack(io.getItemBack());
		long at = stock ? l.company : ownCompany(o);
		st.setInventory_user_id((int) at);
		if (!stock) {
			st.setTinventoryQty(orders.stock(st.getTproductID(), at).getQty(new Fashion2DData.FshCodeStruct(l.color, l.size)));
		} else {
			st.setTinventoryQty(qty);
		}
		return st;
	}

	/** A retail order's row (零售统计, ClientStatObject): its payment way, shop assistant and member card. */
	private static DTRetailStatResult retailRow(Map<String, String> head) {
		DTRetailStatResult r = new DTRetailStatResult();
		r.setPayway(head.get("付款方式"));
		r.setLeadman(head.get("导购员"));
		r.setCard_no(head.get("卡号"));
		return r;
	}

	/** The full name of the signed-in user with that id (an order's 制单人), else "". */
	private String userName(String id) {
		Long uid = StoreHandlers.longOrNull(id);
		Serializable u = uid == null ? null : store.get(Store.USERS, uid);
		return u instanceof com.cyvitia.common.transport.DTDistMesg
				? ((com.cyvitia.common.transport.DTDistMesg) u).getEmployeeInfo().getFull_name() : "";
	}

	// ---- 18060 毛利率统计 ----

	/** Per product: quantity and amount, at the product's cost price, or bought and sold. */
	private static final class Figures {
		String no;
		String name;
		float beginQty;
		float boughtQty;
		float boughtAmount;
		float soldQty;
		float soldAmount;
	}

	/**
	 * 18060 grossProfitStat P(root@beginDate, endDate, productNo, ttyp) (GrossProfitStatResultTable):
	 * one row per product with stock before the dates or bought or sold in them: its stock at the
	 * start (at cost), purchases (采购单), sales (批发单, 零售单), the average sale price, the cost
	 * price (the average purchase price up to the end, else the product's last cost), the cost of
	 * the sales, the gross profit and its rate of the sales.
	 */
	private DefaultTableDataVector grossProfit(Map<String, String> cond) {
		Date begin = day(cond.get("beginDate"), false);
		Date end = day(cond.get("endDate"), true);
		Long category = StoreHandlers.longOrNull(cond.get("ttyp"));
		Map<String, Figures> byProduct = new LinkedHashMap<String, Figures>();
		Map<String, float[]> costs = new LinkedHashMap<String, float[]>();
		for (Line l : stockMoves()) {
			if (begin != null && time(l.order).before(begin)) {
				figures(byProduct, l).beginQty += l.sign * l.qty;
			}
		}
		for (Line l : lines(Arrays.asList(5, 0, 4))) {
			Date t = time(l.order);
			float amount = l.qty * l.item.getBidPrice();
			if (l.order.type == 5 && (end == null || !t.after(end))) {
				float[] cost = costs.containsKey(l.item.getProductNo()) ? costs.get(l.item.getProductNo()) : new float[2];
				cost[0] += l.qty;
				cost[1] += amount;
				costs.put(l.item.getProductNo(), cost);
			}
			if (!within(t, begin, end)) {
				continue;
			}
			Figures f = figures(byProduct, l);
			if (l.order.type == 5) {
				f.boughtQty += l.qty;
				f.boughtAmount += amount;
			} else {
				f.soldQty += l.qty;
				f.soldAmount += amount;
			}
		}
		DefaultTableDataVector rows = new DefaultTableDataVector();
		for (Figures f : byProduct.values()) {
			DTProductInfo p = product(f.no);
			if (!contains(f.no, cond.get("productNo")) || category != null && (p == null || p.getCategory_id() != category)) {
				continue;
			}
			float[] cost = costs.get(f.no);
			float costPrice = cost != null && cost[0] != 0 ? cost[1] / cost[0] : p != null ? p.getLastCost() : 0;
			float salesCost = f.soldQty * costPrice;
			SBTVector<Serializable> row = new SBTVector<Serializable>();
			row.add(f.no);
			row.add(f.name);
			row.add(p == null ? "" : orders.categoryName(p.getCategory_id()));
			row.add(new Qty(f.beginQty));
			row.add(new Amount(f.beginQty * costPrice));
			row.add(new Qty(f.boughtQty));
			row.add(new Amount(f.boughtAmount));
			row.add(new Qty(f.soldQty));
			row.add(new Amount(f.soldQty == 0 ? 0 : f.soldAmount / f.soldQty));
			row.add(new Amount(f.soldAmount));
			row.add(new Amount(costPrice));
			row.add(new Amount(salesCost));
			row.add(new Amount(f.soldAmount - salesCost));
			row.add(f.soldAmount == 0 ? "" : money(100 * (f.soldAmount - salesCost) / f.soldAmount) + "%");
			rows.add(row);
		}
		return rows;
	}

	private static Figures figures(Map<String, Figures> byProduct, Line l) {
		Figures f = byProduct.get(l.item.getProductNo());
		if (f == null) {
			f = new Figures();
			f.no = l.item.getProductNo();
			f.name = l.item.getProductName();
			byProduct.put(f.no, f);
		}
		return f;
	}

	// ---- 18026 进销存总表 ----

	/**
	 * 18026&ReportType=n P(root/queryValue@dateBegin, dateEnd, customerID, productNo, productType,
	 * customerType) (ReportContainer): R the path on the tenant host of the report page it opens,
	 * an HTML table per product of the stock at the start, what came in (bought, returned,
	 * transferred in, adjusted up) and went out (sold, transferred out) in the dates, and the stock
	 * at the end, of the company chosen (all when none) and, when customerType lists 机构类别 ids,
	 * of the branches saved in one of them, with the amounts at the product's retail price.
	 */
	private void report(Call c) {
		Map<String, String> cond = StoreHandlers.attributes(c.body);
		Date begin = day(cond.get("dateBegin"), false);
		Date end = day(cond.get("dateEnd"), true);
		if (begin == null || end == null) {
			c.reply.setReturnObject("请选择统计时间段");
			return;
		}
		Long company = StoreHandlers.longOrNull(cond.get("customerID"));
		Long category = StoreHandlers.longOrNull(cond.get("productType"));
		String types = cond.get("customerType") == null ? "" : cond.get("customerType").trim();
		List<String> customerTypes = types.matches("\\d+(,\\d+)*") ? Arrays.asList(types.split(",")) : new ArrayList<String>();
		Map<String, float[]> byProduct = new LinkedHashMap<String, float[]>();
		for (Line l : stockMoves()) {
			Date t = time(l.order);
			DTProductInfo p = product(l.item.getProductNo());
			if (t.after(end) || company != null && company > 0 && l.company != company || !contains(l.item.getProductNo(), cond.get("productNo"))
					|| category != null && category > 0 && (p == null || p.getCategory_id() != category)
					|| !customerTypes.isEmpty() && !customerTypes.contains(StoreHandlers.attributes(store.get("18034", l.company)).get("TTyp_id"))) {
				continue;
			}
			float[] f = byProduct.get(l.item.getProductNo());
			if (f == null) {
				f = new float[4];
				byProduct.put(l.item.getProductNo(), f);
			}
			int column = t.before(begin) ? 0 : l.sign > 0 ? 1 : 2;
			f[column] += column == 2 ? l.qty : l.sign * l.qty;
			f[3] += l.sign * l.qty;
		}
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>进销存总表</title></head><body><h2>进销存总表</h2><p>")
				.append(d.format(begin)).append(" 至 ").append(d.format(end))
				.append(company != null && company > 0 ? " " + esc(orders.companyName(company)) : " 所有公司")
				.append("</p><table border=\"1\"><tr><th>货号</th><th>名称</th><th>期初数量</th><th>入库数量</th><th>出库数量</th><th>期末数量</th><th>期末金额</th></tr>");
		float[] total = new float[5];
		for (Map.Entry<String, float[]> e : byProduct.entrySet()) {
			DTProductInfo p = product(e.getKey());
			float[] f = e.getValue();
			float amount = f[3] * (p == null ? 0 : p.getAskPrice());
			html.append("<tr><td>").append(esc(e.getKey())).append("</td><td>").append(esc(p == null ? "" : p.getProductName())).append("</td>");
			for (float v : new float[] { f[0], f[1], f[2], f[3] }) {
				html.append("<td>").append(qty(v)).append("</td>");
			}
			html.append("<td>").append(money(amount)).append("</td></tr>");
			for (int i = 0; i < 4; i++) {
				total[i] += f[i];
			}
			total[4] += amount;
		}
		html.append("<tr><th colspan=\"2\">合计</th>");
		for (int i = 0; i < 4; i++) {
			html.append("<th>").append(qty(total[i])).append("</th>");
		}
		html.append("<th>").append(money(total[4])).append("</th></tr></table></body></html>");
		String name = store.newId(REPORT_PAGE) + ".html";
		store.setSetting(REPORT_PAGE + name, html.toString().getBytes(StandardCharsets.UTF_8));
		c.reply.setReturnObject(REPORT_PAGE + name);
	}

	private static String money(float v) {
		return String.format("%.2f", v);
	}

	private static String qty(float v) {
		return v == (int) v ? String.valueOf((int) v) : String.valueOf(v);
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;");
	}
}

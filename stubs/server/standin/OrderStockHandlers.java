/*
 * Stand-in for the business server's stock books kept from the orders (18018,
 * 18066, 18010, 18044, 18046): the stocktake tasks of 盘点单平账 (18018 InventorySearch
 * orderType 27), their reconciliation to the counted quantities (DealWithCheckInventory), their
 * profit-and-loss page (showProfitAndLoss, served under /data/checkorder/) and their deletion
 * (DeletePdOrder, deleteCheckInventory); the recycle bin that deleted orders go to (18066
 * search, resume); the purge of history by date (18010 delHistory) and the stock history of a
 * company (18010 searchHistoryList); replenishment: the suggestion of 建议补货 (18044
 * askStatSearch) and the replenishment orders 补货确认 confirms (18046 checkOrderSearch,
 * finishSupply, deleteCheckSupply); and the names the order lists show. Everything is computed
 * from the orders StoreHandlers keeps; the stock moves the stand-in books itself (a
 * reconciliation's differences, the stock a purge keeps) are orders of their own.
 */
package standin;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.transport.AskSupplyResultObject;
import com.cyvitia.common.transport.DTCheckGroup;
import com.cyvitia.common.transport.DTCheckInvOrder;
import com.cyvitia.common.transport.DTDistMesg;
import com.cyvitia.common.transport.DTItemObject;
import com.cyvitia.common.transport.DTOrderHead;
import com.cyvitia.common.transport.DTOrderObject;
import com.cyvitia.common.transport.DTProductInfo;
import com.cyvitia.common.transport.Fashion2DData;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;

final class OrderStockHandlers {

	/** Deleted orders by id, kept for the recycle bin; a row's time is the time it was deleted. */
	static final String RECYCLED = "recycled";

	/** The action code of the stock moves the stand-in books itself; no order list lists it. */
	private static final int BOOKED = 18010;

	/** Order type of a stock adjustment (调整单), which counts its quantities into the stock. */
	private static final int ADJUSTMENT = 23;

	/** The stocktake order's action code and type (盘点单). */
	private static final int STOCKTAKE = 18021;

	/** Warehouse ids of 平账库位 (SBTCtapi.getWarehouseList): 正品库 and 次品库. */
	private static final String NORMAL_WAREHOUSE = String.valueOf(Integer.MAX_VALUE);

	/** The client's time zone (DeskTopApplication): dates the client sends are days there. */
	private static final TimeZone ZONE = TimeZone.getTimeZone("Asia/Shanghai");

	/** Order names by action code, as the recycle bin and the stock history show them. */
	private static final Map<Integer, String> ORDER_NAMES = new HashMap<Integer, String>();
	static {
		String[][] names = { { "18007", "批发单" }, { "18008", "调整单" }, { "18009", "采购单" }, { "18012", "零售单" },
				{ "18017", "订货会订单" }, { "18018", "出入库单" }, { "18019", "调拨单" }, { "18020", "移库单" },
				{ "18021", "盘点单" }, { "18022", "批发退货单" }, { "18023", "采购退货单" }, { "18046", "补货单" },
				{ "18047", "网购单" }, { "18010", "库存调整" } };
		for (String[] n : names) {
			ORDER_NAMES.put(Integer.valueOf(n[0]), n[1]);
		}
	}

	/** 业务类型 names of the stock-in and stock-out documents (In/OutInventoryConditionPanel). */
	private static final Map<String, String> OPERATIONS = new HashMap<String, String>();
	static {
		OPERATIONS.put("CGRK", "采购入库");
		OPERATIONS.put("XSCK", "销售出库");
		OPERATIONS.put("DBRK", "调拔入库");
		OPERATIONS.put("DBCK", "调拔出库");
	}

	private final Store store;
	private final StoreHandlers orders;

	OrderStockHandlers(Store store, StoreHandlers orders) {
		this.store = store;
		this.orders = orders;
	}

	/** Answers the actions of this part; false for any other request. */
	boolean handle(Call c) {
		String code = c.code();
		String mode = c.mode();
		if ("18018".equals(code) && "InventorySearch".equals(mode) && "27".equals(StoreHandlers.trimmed(c.p("orderType")))) {
			stocktakeTasks(c);
		} else if ("18018".equals(code) && "DealWithCheckInventory".equals(mode)) {
			reconcile(c);
		} else if ("18018".equals(code) && "showProfitAndLoss".equals(mode)) {
			profitAndLoss(c);
		} else if ("18018".equals(code) && ("DeletePdOrder".equals(mode) || "deleteCheckInventory".equals(mode))) {
			deleteStocktakes(c);
		} else if ("18066".equals(code) && "search".equals(mode)) {
			recycled(c);
		} else if ("18066".equals(code) && "resume".equals(mode)) {
			resume(c);
		} else if ("18010".equals(code) && "delHistory".equals(mode)) {
			deleteHistory(c);
		} else if ("18010".equals(code) && "searchHistoryList".equals(mode)) {
			history(c);
		} else if ("18044".equals(code) && "askStatSearch".equals(mode)) {
			suggestion(c);
		} else if ("18046".equals(code) && "checkOrderSearch".equals(mode)) {
			supplyOrders(c);
		} else if ("18046".equals(code) && "finishSupply".equals(mode)) {
			finishSupply(c);
		} else if ("18046".equals(code) && "deleteCheckSupply".equals(mode)) {
			deleteSupply(c);
		} else {
			return false;
		}
		return true;
	}

	// ---- stocktakes ----

	/**
	 * 18018 InventorySearch&orderType=27 P(root/query@company_id, labInvStatus, labInvBeginDate,
	 * labEndDate, 库位) (盘点单平账 查询): the saved stocktakes grouped into tasks by 盘点单位, 平账库位
	 * and 盘点日期, one DTCheckGroup each with its stocktakes as DTCheckInvOrder rows; 已平账 asks
	 * for the reconciled stocktakes, 未平账 for the others.
	 */
	private void stocktakeTasks(Call c) {
		Map<String, String> cond = StoreHandlers.attributes(c.body);
		Long company = StoreHandlers.longOrNull(cond.get("company_id"));
		String status = StoreHandlers.trimmed(cond.get("labInvStatus"));
		String from = StoreHandlers.trimmed(cond.get("labInvBeginDate"));
		String to = StoreHandlers.trimmed(cond.get("labEndDate"));
		String warehouse = StoreHandlers.trimmed(cond.get("库位"));
		Map<String, DTCheckGroup> groups = new LinkedHashMap<String, DTCheckGroup>();
		for (StoreHandlers.Order o : stocktakes()) {
			Map<String, String> head = StoreHandlers.headAttributes(o);
			long companyId = companyOf(head);
			// a stocktake saved on 盘点单 names its day and warehouse 盘点日期 and 平账库位 (the id); one
			// imported from Excel (Excel2PdConvertor) senddate (milliseconds) and 收货地址 (the name)
			String day = head.get("盘点日期") != null ? day(head.get("盘点日期")) : dayOf(head.get("senddate"));
			String house = head.get("平账库位") != null ? warehouseName(head.get("平账库位")) : StoreHandlers.trimmed(head.get("收货地址"));
			boolean reconciled = o.status == StoreHandlers.FINISHED;
			if (company != null && company > 0 && company != companyId || status.startsWith("已") && !reconciled
					|| status.startsWith("未") && reconciled || !from.isEmpty() && day.compareTo(from) < 0
					|| !to.isEmpty() && day.compareTo(to) > 0 || (warehouse.equals("正品库") || warehouse.equals("次品库")) && !warehouse.equals(house)) {
				continue;
			}
			String key = companyId + "/" + house + "/" + day;
			DTCheckGroup group = groups.get(key);
			if (group == null) {
				group = new DTCheckGroup(key);
				group.setOrderTime(dayStart(day));
				group.setCompanyName(orders.companyName(companyId));
				group.setWarehouse(house);
				group.setCompanyID((int) companyId);
				group.setOrderStatus(reconciled ? "已平账" : "未平账");
				groups.put(key, group);
			} else if (!reconciled) {
				group.setOrderStatus("未平账");
			}
			DTCheckInvOrder row = new DTCheckInvOrder();
			row.setOrderID(o.id);
			row.setOrderNO(o.orderNo);
			row.setOrderQuantity(quantity(o));
			row.setOrderAmount(amount(o));
			row.setOrderTime(group.getOrderTime());
			row.setWarehouse(house);
			row.setOperator(userName(StoreHandlers.longOrNull(head.get("制单人"))));
			row.setCompanyName(group.getCompanyName());
			row.setOrderStatus(reconciled ? "已平账" : "未平账");
			row.setModifiedTime(format("yyyy-MM-dd", o.created));
			row.setComment(head.get("备注"));
			group.addCheckOrder(row);
		}
		DefaultTableDataVector rows = new DefaultTableDataVector();
		rows.addAll(groups.values());
		c.reply.setReturnObject(rows);
	}

	/**
	 * 18018 DealWithCheckInventory&orderType=27&companyID P(root@fullBalance/orderHead@orderID)
	 * (平账): sets the stock of each stocktake's company to its counts. 抽盘 (fullBalance false)
	 * sets the counted products, a colour and size not counted to 0; 全盘 sets every product,
	 * one not counted to 0. The differences are booked as one stock adjustment per company (a
	 * reconciliation done again replaces it), the stocktakes are marked reconciled and R is
	 * "平账成功"; an order that is no stocktake is named in the message and nothing is done.
	 */
	private void reconcile(Call c) {
		Element root = c.body instanceof Document ? ((Document) c.body).getRootElement() : new Element("root");
		boolean full = Boolean.parseBoolean(root.getAttributeValue("fullBalance"));
		List<StoreHandlers.Order> counted = new ArrayList<StoreHandlers.Order>();
		for (Object e : root.getChildren("orderHead")) {
			String id = ((Element) e).getAttributeValue("orderID");
			Serializable o = store.get(Store.ORDERS, StoreHandlers.longOrNull(id) == null ? -1 : StoreHandlers.longOrNull(id));
			if (!(o instanceof StoreHandlers.Order) || ((StoreHandlers.Order) o).code != STOCKTAKE) {
				StoreHandlers.unknown(c, "no such stocktake " + id);
				c.reply.setMessage("盘点单" + id + "不存在");
				return;
			}
			counted.add((StoreHandlers.Order) o);
		}
		if (counted.isEmpty()) {
			c.reply.setMessage("没有要平账的盘点单");
			return;
		}
		synchronized (store) {
			Set<Integer> ids = new LinkedHashSet<Integer>();
			for (StoreHandlers.Order o : counted) {
				ids.add(o.id);
			}
			for (Store.Row r : store.rows(Store.ORDERS)) {
				if (reconciles((StoreHandlers.Order) r.value, ids)) {
					store.remove(Store.ORDERS, r.id);
				}
			}
			for (Map.Entry<Long, Map<String, Fashion2DData>> company : counts(counted).entrySet()) {
				Map<String, Fashion2DData> differences = differences(company.getKey(), company.getValue(), full);
				book(company.getKey(), differences, "盘点平账", ids.toString().replaceAll("[\\[\\] ]", ""), c.p("LoginUserID"));
			}
			for (StoreHandlers.Order o : counted) {
				o.status = StoreHandlers.FINISHED;
				store.put(Store.ORDERS, o.id, o);
			}
		}
		c.reply.setMessage("");
		c.reply.setReturnObject("平账成功");
	}

	/**
	 * 18018 DeletePdOrder P(List of ids) (盘点单平账 删除) and deleteCheckInventory P(Vector of
	 * ids): deletes the stocktakes not yet reconciled (into the recycle bin); "删除成功" when all
	 * were, else names those that were not.
	 */
	private void deleteStocktakes(Call c) {
		StringBuilder missing = new StringBuilder();
		synchronized (store) {
			for (Object key : c.body instanceof List ? (List<?>) c.body : new ArrayList<Object>()) {
				Long id = StoreHandlers.longOrNull(key);
				Serializable o = id == null ? null : store.get(Store.ORDERS, id);
				if (o instanceof StoreHandlers.Order && ((StoreHandlers.Order) o).code == STOCKTAKE
						&& ((StoreHandlers.Order) o).status != StoreHandlers.FINISHED) {
					store.remove(Store.ORDERS, id);
					store.put(RECYCLED, id, o);
				} else {
					missing.append(missing.length() == 0 ? "" : ",").append(key);
				}
			}
		}
		if (missing.length() > 0 || !(c.body instanceof List) || ((List<?>) c.body).isEmpty()) {
			StoreHandlers.unknown(c, "no stocktake to delete " + missing);
			c.reply.setMessage("盘点单" + missing + "不存在或已平账");
		} else {
			c.reply.setMessage("删除成功");
		}
	}

	/** True for the adjustment booked by reconciling a stocktake among these. */
	private static boolean reconciles(StoreHandlers.Order o, Set<Integer> stocktakes) {
		String of = o.code == BOOKED ? StoreHandlers.headAttributes(o).get("盘点单") : null;
		if (of != null) {
			for (String id : of.split(",")) {
				if (stocktakes.contains(StoreHandlers.intOrNull(id))) {
					return true;
				}
			}
		}
		return false;
	}

	/** The counted quantities of the stocktakes by company and product number. */
	private Map<Long, Map<String, Fashion2DData>> counts(List<StoreHandlers.Order> stocktakes) {
		Map<Long, Map<String, Fashion2DData>> counts = new TreeMap<Long, Map<String, Fashion2DData>>();
		for (StoreHandlers.Order o : stocktakes) {
			Map<String, Fashion2DData> byProduct = counts.get(companyOf(StoreHandlers.headAttributes(o)));
			if (byProduct == null) {
				byProduct = new TreeMap<String, Fashion2DData>();
				counts.put(companyOf(StoreHandlers.headAttributes(o)), byProduct);
			}
			for (DTItemObject io : StoreHandlers.items(o)) {
				if (io.getProductNo() == null || orders.productId(io.getProductNo(), 0) <= 0) {
					continue;
				}
				Fashion2DData qty = byProduct.get(io.getProductNo());
				if (qty == null) {
					qty = new Fashion2DData("盘点数量");
					byProduct.put(io.getProductNo(), qty);
				}
				add(qty, io, 1);
			}
		}
		return counts;
	}

	/**
	 * Count less stock at the company, per product number, colour and size: for the counted
	 * products (every product with stock there when full), a cell not counted counts 0.
	 */
	private Map<String, Fashion2DData> differences(long company, Map<String, Fashion2DData> counted, boolean full) {
		Map<String, Fashion2DData> differences = new TreeMap<String, Fashion2DData>();
		for (Store.Row r : store.rows("18035")) {
			String no = r.value instanceof DTProductInfo ? ((DTProductInfo) r.value).getProductNo() : null;
			if (no == null || !full && !counted.containsKey(no)) {
				continue;
			}
			Fashion2DData book = orders.stock(r.id, company);
			Fashion2DData count = counted.containsKey(no) ? counted.get(no) : new Fashion2DData("盘点数量");
			Fashion2DData difference = new Fashion2DData("盈亏数量");
			for (Fashion2DData.FshCodeStruct cell : cells(book, count)) {
				float d = count.getQty(cell) - book.getQty(cell);
				if (d != 0) {
					difference.addQty(cell, d);
				}
			}
			if (!difference.getFshCodeStructs().isEmpty()) {
				differences.put(no, difference);
			}
		}
		return differences;
	}

	/** The colours and sizes either quantity has. */
	private static List<Fashion2DData.FshCodeStruct> cells(Fashion2DData a, Fashion2DData b) {
		List<Fashion2DData.FshCodeStruct> cells = new ArrayList<Fashion2DData.FshCodeStruct>(a.getFshCodeStructs());
		for (Fashion2DData.FshCodeStruct cell : b.getFshCodeStructs()) {
			if (!cells.contains(cell)) {
				cells.add(cell);
			}
		}
		return cells;
	}

	/** Books the quantities, by product number, as a posted stock adjustment at the company, made by that user. */
	private void book(long company, Map<String, Fashion2DData> quantities, String why, String stocktakes, String maker) {
		if (quantities.isEmpty()) {
			return;
		}
		DTOrderHead head = new DTOrderHead(new Element("root"));
		head.addOrderHeadAttribute("单位名称", String.valueOf(company));
		head.addOrderHeadAttribute("备注", why);
		head.addOrderHeadAttribute("制单人", StoreHandlers.trimmed(maker));
		if (stocktakes != null) {
			head.addOrderHeadAttribute("盘点单", stocktakes);
		}
		Vector<DTItemObject> items = new Vector<DTItemObject>();
		for (Map.Entry<String, Fashion2DData> q : quantities.entrySet()) {
			DTItemObject io = new DTItemObject(null);
			io.setProductNo(q.getKey());
			DTProductInfo p = product(q.getKey());
			io.setProductName(p == null ? q.getKey() : p.getProductName());
			io.setBidPrice(p == null ? 0 : p.getLastCost());
			List<String[]> cells = new ArrayList<String[]>();
			for (Fashion2DData.FshCodeStruct cell : q.getValue().getFshCodeStructs()) {
				cells.add(new String[] { String.valueOf(cell.color_id), String.valueOf(cell.size_id), String.valueOf(q.getValue().getQty(cell)) });
			}
			io.setTotalQty(cells);
			items.add(io);
		}
		DTOrderObject posted = new DTOrderObject(null);
		posted.setOrderHead(head);
		posted.setAllItems(items);
		StoreHandlers.Order o = new StoreHandlers.Order();
		o.id = (int) store.newId(Store.ORDERS);
		o.created = System.currentTimeMillis();
		o.code = BOOKED;
		o.type = ADJUSTMENT;
		o.status = StoreHandlers.FINISHED;
		o.orderNo = BOOKED + format("yyyyMMdd", o.created) + String.format("%04d", o.id);
		o.posted = posted;
		store.put(Store.ORDERS, o.id, o);
	}

	/**
	 * 18018 showProfitAndLoss&orderType=27&companyID P(root/itemNode@orderID) (显示损益表): writes
	 * the stocktakes' profit and loss as a page under /data/checkorder/ and answers R
	 * root/fileNode@fileName. A row for each product, colour and size counted (and each one a
	 * reconciliation set to its count): 实物数量, 库存数量 (the stock before the reconciliation, or
	 * now when not reconciled), 盘盈 and 盘亏.
	 */
	private void profitAndLoss(Call c) {
		Element query = c.body instanceof Document ? ((Document) c.body).getRootElement() : new Element("root");
		List<StoreHandlers.Order> counted = new ArrayList<StoreHandlers.Order>();
		Set<Integer> ids = new LinkedHashSet<Integer>();
		for (Object e : query.getChildren("itemNode")) {
			Long id = StoreHandlers.longOrNull(((Element) e).getAttributeValue("orderID"));
			Serializable o = id == null ? null : store.get(Store.ORDERS, id);
			if (o instanceof StoreHandlers.Order && ((StoreHandlers.Order) o).code == STOCKTAKE) {
				counted.add((StoreHandlers.Order) o);
				ids.add(((StoreHandlers.Order) o).id);
			}
		}
		if (counted.isEmpty()) {
			StoreHandlers.unknown(c, "no stocktake to show");
			c.reply.setMessage("没有盘点单");
			return;
		}
		Map<String, Fashion2DData> booked = new HashMap<String, Fashion2DData>();
		for (Store.Row r : store.rows(Store.ORDERS)) {
			StoreHandlers.Order o = (StoreHandlers.Order) r.value;
			if (reconciles(o, ids)) {
				for (DTItemObject io : StoreHandlers.items(o)) {
					Fashion2DData d = new Fashion2DData("盈亏数量");
					add(d, io, 1);
					booked.put(companyOf(StoreHandlers.headAttributes(o)) + "/" + io.getProductNo(), d);
				}
			}
		}
		StringBuilder page = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>盘点损益表</title></head><body>");
		page.append("<h3>盘点损益表</h3><table border=\"1\"><tr><th>单位名称</th><th>货号</th><th>名称</th><th>颜色</th><th>尺寸</th>")
				.append("<th>实物数量</th><th>库存数量</th><th>盘盈</th><th>盘亏</th></tr>");
		for (Map.Entry<Long, Map<String, Fashion2DData>> company : counts(counted).entrySet()) {
			Map<String, Fashion2DData> counts = new TreeMap<String, Fashion2DData>(company.getValue());
			for (String key : booked.keySet()) {
				if (key.startsWith(company.getKey() + "/") && !counts.containsKey(key.substring(key.indexOf('/') + 1))) {
					counts.put(key.substring(key.indexOf('/') + 1), new Fashion2DData("盘点数量"));
				}
			}
			for (Map.Entry<String, Fashion2DData> product : counts.entrySet()) {
				Fashion2DData difference = booked.get(company.getKey() + "/" + product.getKey());
				boolean reconciled = !booked.isEmpty();
				Fashion2DData now = orders.stock(orders.productId(product.getKey(), 0), company.getKey());
				Fashion2DData count = product.getValue();
				List<Fashion2DData.FshCodeStruct> cells = cells(count, difference == null ? new Fashion2DData("") : difference);
				for (Fashion2DData.FshCodeStruct cell : cells) {
					float book = reconciled ? count.getQty(cell) - (difference == null ? 0 : difference.getQty(cell)) : now.getQty(cell);
					float d = count.getQty(cell) - book;
					DTProductInfo p = product(product.getKey());
					page.append("<tr><td>").append(orders.companyName(company.getKey())).append("</td><td>").append(product.getKey())
							.append("</td><td>").append(p == null ? "" : p.getProductName()).append("</td><td>")
							.append(orders.codeName(cell.color_id)).append("</td><td>").append(orders.codeName(cell.size_id))
							.append("</td><td>").append(count.getQty(cell)).append("</td><td>").append(book).append("</td><td>")
							.append(d > 0 ? d : 0).append("</td><td>").append(d < 0 ? -d : 0).append("</td></tr>");
				}
			}
		}
		page.append("</table></body></html>");
		String name = "pl" + ids.toString().replaceAll("[\\[\\] ]", "").replace(',', '_') + ".html";
		store.setSetting(PAGES + name, page.toString().getBytes(StandardCharsets.UTF_8));
		Element root = new Element("root");
		Element file = new Element("fileNode");
		file.addAttribute("fileName", name);
		root.addContent(file);
		c.reply.setReturnObject(new Document(root));
	}

	/** The path under which the profit-and-loss pages are served (CheckInventoryDetailPanel). */
	static final String PAGES = "/data/checkorder/";

	/** The saved stocktakes (盘点单), oldest first. */
	private List<StoreHandlers.Order> stocktakes() {
		List<StoreHandlers.Order> found = new ArrayList<StoreHandlers.Order>();
		for (Store.Row r : store.rows(Store.ORDERS)) {
			if (((StoreHandlers.Order) r.value).code == STOCKTAKE) {
				found.add((StoreHandlers.Order) r.value);
			}
		}
		return found;
	}

	/** The company a stocktake counts (盘点单位, or companyKey when imported), else the order's own (单位名称). */
	private static long companyOf(Map<String, String> head) {
		Long id = StoreHandlers.longOrNull(head.get("盘点单位"));
		if (id == null) {
			id = StoreHandlers.longOrNull(head.get("companyKey"));
		}
		if (id == null) {
			id = StoreHandlers.longOrNull(head.get("单位名称"));
		}
		return id == null ? -1 : id;
	}

	private static String warehouseName(String id) {
		return id == null || id.trim().isEmpty() ? "" : NORMAL_WAREHOUSE.equals(id.trim()) ? "正品库" : "次品库";
	}

	// ---- recycle bin ----

	/**
	 * 18066 search P(Doc@单据号, 制单人, 单据类型, 制单时间_from, 制单时间_to) (单据回收站): the deleted
	 * orders, one row {order_id, 选择, 单据号, 订单类型, 制单人, 制单时间, 删除时间} each.
	 */
	private void recycled(Call c) {
		Map<String, String> cond = StoreHandlers.attributes(c.body);
		String no = StoreHandlers.trimmed(cond.get("单据号"));
		Long operator = StoreHandlers.longOrNull(cond.get("制单人"));
		Long type = StoreHandlers.longOrNull(cond.get("单据类型"));
		DefaultTableDataVector rows = new DefaultTableDataVector();
		for (Store.Row r : store.rows(RECYCLED)) {
			StoreHandlers.Order o = (StoreHandlers.Order) r.value;
			Long madeBy = StoreHandlers.longOrNull(StoreHandlers.headAttributes(o).get("制单人"));
			if (!o.orderNo.contains(no) || operator != null && operator > 0 && !operator.equals(madeBy)
					|| type != null && type >= 0 && type != o.type || !within(o.created, cond, "制单时间")) {
				continue;
			}
			SBTVector<Serializable> row = new SBTVector<Serializable>();
			row.add(Integer.valueOf(o.id));
			row.add(Boolean.FALSE);
			row.add(o.orderNo);
			row.add(orderName(o));
			row.add(userName(madeBy));
			row.add(new Timestamp(o.created));
			row.add(new Timestamp(r.modified));
			rows.add(row);
		}
		c.reply.setReturnObject(rows);
	}

	/**
	 * 18066 resume P(ArrayList of order ids) (恢复): puts the deleted orders back; "恢复成功" when
	 * all were in the bin, else names those that were not (the others are put back).
	 */
	private void resume(Call c) {
		List<?> ids = c.body instanceof List ? (List<?>) c.body : new ArrayList<Object>();
		StringBuilder missing = new StringBuilder();
		synchronized (store) {
			for (Object id : ids) {
				Long key = StoreHandlers.longOrNull(id);
				Serializable o = key == null ? null : store.remove(RECYCLED, key);
				if (o == null) {
					missing.append(missing.length() == 0 ? "" : ",").append(id);
				} else {
					store.put(Store.ORDERS, key, o);
				}
			}
		}
		if (ids.isEmpty() || missing.length() > 0) {
			StoreHandlers.unknown(c, "not in the recycle bin: " + missing);
			c.reply.setMessage("回收站里没有单据" + missing);
		} else {
			c.reply.setMessage("恢复成功");
		}
	}

	// ---- history ----

	/**
	 * 18010 delHistory&deadline&beginTime&remainInv&pwd (删除历史数据): with the signed-in user's
	 * password (when the client asks one), deletes for good the orders made from beginTime (the
	 * first when blank) to deadline, both days included. With remainInv=Y the stock stays as it
	 * is: what the deleted orders moved is booked as a stock adjustment per company.
	 */
	private void deleteHistory(Call c) {
		String pwd = c.p("pwd");
		Serializable user = store.get(Store.USERS, c.longP("LoginUserID", -1));
		if (pwd != null && !(user instanceof DTDistMesg && pwd.trim().equals(((DTDistMesg) user).getEmployeeInfo().getLogin_pwd()))) {
			c.reply.setMessage("删除密码错误");
			return;
		}
		String from = StoreHandlers.trimmed(c.p("beginTime"));
		String to = StoreHandlers.trimmed(c.p("deadline"));
		if (to.isEmpty()) {
			c.reply.setMessage("截止日期不能为空");
			return;
		}
		boolean keepStock = "Y".equalsIgnoreCase(StoreHandlers.trimmed(c.p("remainInv")));
		synchronized (store) {
			List<StoreHandlers.Order> gone = new ArrayList<StoreHandlers.Order>();
			for (Store.Row r : store.rows(Store.ORDERS)) {
				String day = format("yyyy-MM-dd", ((StoreHandlers.Order) r.value).created);
				if ((from.isEmpty() || day.compareTo(from) >= 0) && day.compareTo(to) <= 0) {
					gone.add((StoreHandlers.Order) r.value);
				}
			}
			if (gone.isEmpty()) {
				c.reply.setMessage("开始日期到截止日期之间没有单据");
				return;
			}
			Map<Long, Map<String, Fashion2DData>> kept = new TreeMap<Long, Map<String, Fashion2DData>>();
			for (StoreHandlers.Order o : gone) {
				for (long company : companies(o)) {
					int sign = keepStock ? orders.stockSign(o, company) : 0;
					if (sign == 0) {
						continue;
					}
					Map<String, Fashion2DData> byProduct = kept.get(company);
					if (byProduct == null) {
						byProduct = new TreeMap<String, Fashion2DData>();
						kept.put(company, byProduct);
					}
					for (DTItemObject io : StoreHandlers.items(o)) {
						if (io.getProductNo() != null && orders.productId(io.getProductNo(), 0) > 0) {
							Fashion2DData qty = byProduct.get(io.getProductNo());
							if (qty == null) {
								qty = new Fashion2DData("库存数量");
								byProduct.put(io.getProductNo(), qty);
							}
							add(qty, io, sign);
						}
					}
				}
			}
			for (StoreHandlers.Order o : gone) {
				store.remove(Store.ORDERS, o.id);
			}
			for (Map.Entry<Long, Map<String, Fashion2DData>> company : kept.entrySet()) {
				book(company.getKey(), company.getValue(), "删除历史数据保留库存", null, c.p("LoginUserID"));
			}
		}
		c.reply.setMessage("删除成功");
	}

	/** The companies whose stock the order may move: its own, and a transfer's two sides. */
	private static Set<Long> companies(StoreHandlers.Order o) {
		Set<Long> companies = new LinkedHashSet<Long>();
		Map<String, String> head = StoreHandlers.headAttributes(o);
		for (String name : new String[] { "单位名称", "发货方", "收货方" }) {
			Long id = StoreHandlers.longOrNull(head.get(name));
			if (id != null) {
				companies.add(id);
			}
		}
		return companies;
	}

	/**
	 * 18010 searchHistoryList&companyID P(root/queryString@orderNo, operationType, opreator,
	 * timeCreatedBegin, timeCreatedEnd) (历史帐查询): each order that moved stock at the company,
	 * one row {订单编号, 单据号, 原单号, 业务类型, 原因代码, 经办人, 总金额, 制单日期}, oldest first.
	 */
	private void history(Call c) {
		Map<String, String> cond = StoreHandlers.attributes(c.body);
		long company = c.longP("companyID", -1);
		String no = StoreHandlers.trimmed(cond.get("orderNo"));
		String operation = StoreHandlers.trimmed(cond.get("operationType")).replaceFirst("^-1$", ""); // -1: all (the combo's select-all key)
		Long operator = StoreHandlers.longOrNull(cond.get("opreator"));
		String from = StoreHandlers.trimmed(cond.get("timeCreatedBegin"));
		String to = StoreHandlers.trimmed(cond.get("timeCreatedEnd"));
		DefaultTableDataVector rows = new DefaultTableDataVector();
		for (Store.Row r : store.rows(Store.ORDERS)) {
			StoreHandlers.Order o = (StoreHandlers.Order) r.value;
			Map<String, String> head = StoreHandlers.headAttributes(o);
			StoreHandlers.Order origin = o.origin > 0 ? (StoreHandlers.Order) store.get(Store.ORDERS, o.origin) : null;
			String type = origin != null ? OPERATIONS.get(StoreHandlers.operation(o, origin)) : o.code == BOOKED ? head.get("备注") : orderName(o);
			String day = format("yyyy-MM-dd", o.created);
			Long madeBy = StoreHandlers.longOrNull(head.get("制单人"));
			if (orders.stockSign(o, company) == 0 || !o.orderNo.contains(no) || !operation.isEmpty() && !operation.equals(type)
					&& !(origin != null && operation.equals(StoreHandlers.operation(o, origin))) || operator != null && operator > 0
					&& !operator.equals(madeBy) || !from.isEmpty() && day.compareTo(from) < 0 || !to.isEmpty() && day.compareTo(to) > 0) {
				continue;
			}
			SBTVector<Serializable> row = new SBTVector<Serializable>();
			row.add(Integer.valueOf(o.id));
			row.add(o.orderNo);
			row.add(origin == null ? "" : origin.orderNo);
			row.add(type);
			row.add(StoreHandlers.trimmed(head.get("原因代码")));
			row.add(userName(madeBy));
			row.add(new Amount(amount(o)));
			row.add(new Timestamp(o.created));
			rows.add(row);
		}
		c.reply.setReturnObject(rows);
	}

	// ---- replenishment ----

	/** Ids of the replenishment orders supplied (补货确认 生成销售单/调拨单, finishSupply). */
	static final String SUPPLIED = "supplied";

	/**
	 * 18044 askStatSearch P(root@dateBegin, dateEnd, productNo, customerID, productType, year,
	 * brand, season, loginCompanyID) (建议补货): an AskSupplyResultObject for the shop with a row {ID,
	 * 货号, 名称, 颜色, 尺寸, 本单位库存, 本期零售, 零售店库存, 建议补货} for each product of that category,
	 * year, brand and season (any, when not sent), colour and size the shop
	 * sold retail in the period: the suggestion is what it sold less its stock, at most the
	 * signed-in company's stock; a last row holds the totals.
	 */
	private void suggestion(Call c) {
		Map<String, String> cond = StoreHandlers.attributes(c.body);
		Long shop = StoreHandlers.longOrNull(cond.get("customerID"));
		long company = StoreHandlers.longOrNull(cond.get("loginCompanyID")) == null ? -1 : StoreHandlers.longOrNull(cond.get("loginCompanyID"));
		String from = StoreHandlers.trimmed(cond.get("dateBegin"));
		String to = StoreHandlers.trimmed(cond.get("dateEnd"));
		String no = StoreHandlers.trimmed(cond.get("productNo")).toUpperCase();
		Long category = StoreHandlers.longOrNull(cond.get("productType"));
		AskSupplyResultObject result = new AskSupplyResultObject(shop == null ? -1 : shop.intValue());
		DefaultTableDataVector rows = new DefaultTableDataVector();
		float[] totals = new float[4];
		for (Store.Row r : store.rows("18035")) {
			DTProductInfo p = r.value instanceof DTProductInfo ? (DTProductInfo) r.value : null;
			if (p == null || shop == null || p.getProductNo() == null || !p.getProductNo().toUpperCase().contains(no)
					|| category != null && p.getCategory_id() != category || !SearchRows.same(p.getYear(), cond.get("year"))
					|| !SearchRows.same(p.getTrademark(), cond.get("brand")) || !SearchRows.same(p.getSeason(), cond.get("season"))) {
				continue;
			}
			Fashion2DData sold = new Fashion2DData("本期零售");
			for (Store.Row o : store.rows(Store.ORDERS)) {
				StoreHandlers.Order retail = (StoreHandlers.Order) o.value;
				String day = format("yyyy-MM-dd", retail.created);
				if (retail.code == 18012 && orders.stockSign(retail, shop) != 0 && (from.isEmpty() || day.compareTo(from) >= 0)
						&& (to.isEmpty() || day.compareTo(to) <= 0)) {
					for (DTItemObject io : StoreHandlers.items(retail)) {
						if (p.getProductNo().equals(io.getProductNo())) {
							add(sold, io, 1);
						}
					}
				}
			}
			Fashion2DData own = orders.stock(r.id, company);
			Fashion2DData shops = orders.stock(r.id, shop);
			for (Fashion2DData.FshCodeStruct cell : sold.getFshCodeStructs()) {
				float[] q = { own.getQty(cell), sold.getQty(cell), shops.getQty(cell), 0 };
				q[3] = Math.max(0, Math.min(q[0], q[1] - q[2]));
				SBTVector<Serializable> row = new SBTVector<Serializable>();
				row.add(Integer.valueOf((int) r.id));
				row.add(p.getProductNo());
				row.add(p.getProductName());
				row.add(orders.codeName(cell.color_id));
				row.add(orders.codeName(cell.size_id));
				for (int i = 0; i < q.length; i++) {
					row.add(new Qty(q[i]));
					totals[i] += q[i];
				}
				rows.add(row);
			}
		}
		SBTVector<Serializable> total = new SBTVector<Serializable>();
		total.add(null);
		total.add("合计");
		total.add("");
		total.add("");
		total.add("");
		for (float t : totals) {
			total.add(new Qty(t));
		}
		if (!rows.isEmpty()) {
			rows.add(total);
		}
		result.setDataVector(rows);
		result.setSizeColumns(new ArrayList<SizeString>());
		c.reply.setReturnObject(result);
	}

	/**
	 * 18046 checkOrderSearch&companyID P(root@产品货号, 单据号, 单位名称, 状态, 时间从, 到) (补货确认
	 * 查询): the replenishment orders asking the company (their 经销商) for goods, one row {key, 选择,
	 * 单据号, 单位代码, 单位名称, 制单人, 总数量, 金额, 订货时间, 交货时间, 状态} each; 状态 is 未过帐 for a
	 * saved one, 未确认 for one posted and not yet supplied, 已结束 once supplied.
	 */
	private void supplyOrders(Call c) {
		Map<String, String> cond = StoreHandlers.attributes(c.body);
		long company = c.longP("companyID", -1);
		String productNo = StoreHandlers.trimmed(cond.get("产品货号"));
		String no = StoreHandlers.trimmed(cond.get("单据号"));
		Long shop = StoreHandlers.longOrNull(cond.get("单位名称"));
		String status = StoreHandlers.trimmed(cond.get("状态"));
		String from = StoreHandlers.trimmed(cond.get("时间从"));
		String to = StoreHandlers.trimmed(cond.get("到"));
		DefaultTableDataVector rows = new DefaultTableDataVector();
		for (Store.Row r : store.rows(Store.ORDERS)) {
			StoreHandlers.Order o = (StoreHandlers.Order) r.value;
			Map<String, String> head = StoreHandlers.headAttributes(o);
			Long asked = StoreHandlers.longOrNull(head.get("经销商"));
			long orderer = companyOf(head);
			String state = store.get(SUPPLIED, o.id) != null ? "已结束" : o.status == StoreHandlers.FINISHED ? "未确认" : "未过帐";
			String day = format("yyyy-MM-dd", o.created);
			boolean hasProduct = productNo.isEmpty();
			for (DTItemObject io : StoreHandlers.items(o)) {
				hasProduct |= io.getProductNo() != null && io.getProductNo().contains(productNo);
			}
			if (o.code != 18046 || asked == null || asked != company || !o.orderNo.contains(no) || shop != null && shop > 0 && shop != orderer
					|| !status.isEmpty() && !"全部".equals(status) && !status.equals(state) || !hasProduct
					|| !from.isEmpty() && day.compareTo(from) < 0 || !to.isEmpty() && day.compareTo(to) > 0) {
				continue;
			}
			SBTVector<Serializable> row = new SBTVector<Serializable>();
			row.add(new OrderKey(o.id));
			row.add(Boolean.FALSE);
			row.add(o.orderNo);
			row.add(Integer.valueOf((int) orderer));
			row.add(orders.companyName(orderer));
			row.add(userName(StoreHandlers.longOrNull(head.get("制单人"))));
			row.add(new Qty(quantity(o)));
			row.add(new Amount(amount(o)));
			row.add(StoreHandlers.trimmed(head.get("订货时间")));
			row.add(StoreHandlers.trimmed(head.get("交货时间")));
			row.add(state);
			rows.add(row);
		}
		c.reply.setReturnObject(rows);
	}

	/** 18046 finishSupply P(Vector of order keys): the replenishment orders are supplied (已结束). */
	private void finishSupply(Call c) {
		StringBuilder missing = new StringBuilder();
		for (Object key : c.body instanceof List ? (List<?>) c.body : new ArrayList<Object>()) {
			Long id = StoreHandlers.longOrNull(key instanceof OrderKey ? ((OrderKey) key).getValue() : key);
			Serializable o = id == null ? null : store.get(Store.ORDERS, id);
			if (o instanceof StoreHandlers.Order && ((StoreHandlers.Order) o).code == 18046) {
				store.put(SUPPLIED, id, Boolean.TRUE);
			} else {
				missing.append(missing.length() == 0 ? "" : ",").append(key);
			}
		}
		if (missing.length() > 0) {
			StoreHandlers.unknown(c, "no such replenishment order " + missing);
			c.reply.setMessage("补货单" + missing + "不存在");
		} else {
			c.reply.setMessage("补货完成");
		}
	}

	/** 18046 deleteCheckSupply P(Vector of order keys): deletes the replenishment orders (into the recycle bin). */
	private void deleteSupply(Call c) {
		StringBuilder missing = new StringBuilder();
		synchronized (store) {
			for (Object key : c.body instanceof List ? (List<?>) c.body : new ArrayList<Object>()) {
				Long id = StoreHandlers.longOrNull(key instanceof OrderKey ? ((OrderKey) key).getValue() : key);
				Serializable o = id == null ? null : store.get(Store.ORDERS, id);
				if (o instanceof StoreHandlers.Order && ((StoreHandlers.Order) o).code == 18046 && store.get(SUPPLIED, id) == null) {
					store.remove(Store.ORDERS, id);
					store.put(RECYCLED, id, o);
				} else {
					missing.append(missing.length() == 0 ? "" : ",").append(key);
				}
			}
		}
		if (missing.length() > 0) {
			StoreHandlers.unknown(c, "no replenishment order to delete " + missing);
			c.reply.setMessage("补货单" + missing + "不存在或已结束");
		} else {
			c.reply.setMessage("删除成功");
		}
	}

	// ---- order lists ----

	/** The columns of an order list that show a company and those that show a user, by their ids in the head. */
	static final List<String> COMPANY_COLUMNS = java.util.Arrays.asList("单位名称", "供应商", "收货方", "发货方", "退货方", "经销商",
			"盘点单位", "店面名称");
	static final List<String> USER_COLUMNS = java.util.Arrays.asList("制单人", "过账人", "审核人", "收银员", "导购员");

	/**
	 * The order list row with names where the list shows names: companies (suppliers, 18033,
	 * among them) and users by name instead of their ids, and 单据状态 as the status list names it.
	 */
	SBTVector<Serializable> named(SBTVector<Serializable> row, com.cyvitia.common.transport.OrderColumnIdentifier ids) {
		if (ids == null) {
			return row;
		}
		List<String> titles = ids.getColumnTitles();
		for (int i = 0; i < titles.size() && i < row.size(); i++) {
			Long id = StoreHandlers.longOrNull(row.get(i));
			if (COMPANY_COLUMNS.contains(titles.get(i)) && id != null) {
				String supplier = StoreHandlers.attributes(store.get("18033", id)).get("companyName");
				row.set(i, supplier != null ? supplier : orders.companyName(id));
			} else if (USER_COLUMNS.contains(titles.get(i)) && id != null) {
				row.set(i, userName(id));
			} else if ("单据状态".equals(titles.get(i)) && id != null) {
				row.set(i, id == StoreHandlers.FINISHED ? "已结束状态" : "未确认状态");
			}
		}
		return row;
	}

	/**
	 * True when every period the conditions ask (name_from, name_to, in milliseconds or days)
	 * holds the head's date of that name, or the order's making time for 制单时间 or a head
	 * without that date.
	 */
	static boolean inPeriods(Map<String, String> head, long created, Map<String, String> cond) {
		for (String key : cond.keySet()) {
			String name = key.endsWith("_from") ? key.substring(0, key.length() - 5) : key.endsWith("_to") ? key.substring(0, key.length() - 3) : null;
			if (name == null) {
				continue;
			}
			String day = dayOf(head.get(name));
			if (day.isEmpty() || "制单时间".equals(name)) {
				day = format("yyyy-MM-dd", created);
			}
			String from = dayOf(cond.get(name + "_from"));
			String to = dayOf(cond.get(name + "_to"));
			if (!from.isEmpty() && day.compareTo(from) < 0 || !to.isEmpty() && day.compareTo(to) > 0) {
				return false;
			}
		}
		return true;
	}

	// ---- helpers ----

	/** Adds the item's quantity of each colour and size, times the sign. */
	private void add(Fashion2DData qty, DTItemObject io, int sign) {
		if (io.getTotalQty() == null) {
			return;
		}
		for (String[] cell : io.getTotalQty()) {
			Long color = orders.codeId(StoreHandlers.COLOR, cell[DTItemObject.COLOR_INDEX]);
			Long size = orders.codeId(StoreHandlers.SIZE, cell[DTItemObject.SIZE_INDEX]);
			Float q = StoreHandlers.floatOrNull(cell[DTItemObject.QTY_INDEX]);
			if (color != null && size != null && q != null) {
				qty.addQty(new Fashion2DData.FshCodeStruct(color, size), sign * q.floatValue());
			}
		}
	}

	private static float quantity(StoreHandlers.Order o) {
		float qty = 0;
		for (DTItemObject io : StoreHandlers.items(o)) {
			if (io.getTotalQty() != null) {
				for (String[] cell : io.getTotalQty()) {
					Float f = StoreHandlers.floatOrNull(cell[DTItemObject.QTY_INDEX]);
					qty += f == null ? 0 : f;
				}
			}
		}
		return qty;
	}

	private static float amount(StoreHandlers.Order o) {
		float amount = 0;
		for (DTItemObject io : StoreHandlers.items(o)) {
			if (io.getTotalQty() != null) {
				for (String[] cell : io.getTotalQty()) {
					Float f = StoreHandlers.floatOrNull(cell[DTItemObject.QTY_INDEX]);
					amount += (f == null ? 0 : f) * io.getBidPrice();
				}
			}
		}
		return amount;
	}

	private DTProductInfo product(String productNo) {
		Serializable p = store.get("18035", orders.productId(productNo, 0));
		return p instanceof DTProductInfo ? (DTProductInfo) p : null;
	}

	private static String orderName(StoreHandlers.Order o) {
		String name = ORDER_NAMES.get(o.code);
		return name == null ? String.valueOf(o.code) : name;
	}

	/** The name of the user (an employee or the signed-in admin) with that id, an employee saved without one its login, else "". */
	String userName(Long id) {
		Serializable u = id == null ? null : store.get(Store.USERS, id);
		if (u instanceof DTDistMesg && ((DTDistMesg) u).getEmployeeInfo() != null && ((DTDistMesg) u).getEmployeeInfo().getFull_name() != null) {
			return ((DTDistMesg) u).getEmployeeInfo().getFull_name();
		}
		Map<String, String> employee = id == null ? new HashMap<String, String>() : StoreHandlers.attributes(store.get("18032", id));
		for (String name : new String[] { "姓名", "员工姓名", "name", "full_name", "fullname", "alias" }) {
			if (employee.get(name) != null) {
				return employee.get(name);
			}
		}
		return "";
	}

	/** True when the time lies within the condition's name_from and name_to (milliseconds or days), where given. */
	static boolean within(long time, Map<String, String> cond, String name) {
		String day = format("yyyy-MM-dd", time);
		String from = dayOf(cond.get(name + "_from"));
		String to = dayOf(cond.get(name + "_to"));
		return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
	}

	/** The day (yyyy-MM-dd) of a condition given in milliseconds or as a date text, "" when none. */
	static String dayOf(String value) {
		Long millis = StoreHandlers.longOrNull(value);
		if (millis != null) {
			return millis <= 0 ? "" : format("yyyy-MM-dd", millis);
		}
		return day(value);
	}

	/** The day part of a date text ("2024-05-01 23:59:59:999"), "" when none. */
	private static String day(String date) {
		String d = StoreHandlers.trimmed(date);
		return d.length() >= 10 ? d.substring(0, 10) : d;
	}

	private static long dayStart(String day) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setTimeZone(ZONE);
		try {
			return f.parse(day).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	static String format(String pattern, long time) {
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setTimeZone(ZONE);
		return f.format(new Date(time));
	}
}

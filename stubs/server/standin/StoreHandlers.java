/*
 * Stand-in for the business server's document and entity actions:
 * order documents for every order code (add, mod, saveandpost, post, search, and 18010 get by id
 * or number, items, delete), answering the success texts the client compares, a
 * DTOrderHeaderKeyInfo made from the posted order and a DTOrder rebuilt from it; and for every
 * other code a save, read, search and delete of what the client posted, by key parameter, in one
 * table per action code. Reads by other keys (18004 getPrds by product number, searchPrd rows
 * for the product picker, getAllProductDiscounts from the discount plans, 18042 member by
 * card number), the duplicate product number check of 18035 mngProduct, price plans read back
 * typed (18039), Excel imports (18021 importOrderData), the stock query, stock warnings and
 * under-stock check (18011) and the stock-in/out documents a posted purchase, wholesale order or transfer
 * awaits (18018 InventorySearch, DealWithInventory) are computed from the same tables; entity
 * search rows come from SearchRows; the stock books (stocktakes, recycle bin, history,
 * replenishment) are OrderStockHandlers'. Requests it cannot place are logged to stderr and answered empty.
 */
package standin;

import com.cyvitia.common.client.utils.SBTAnchorableVector;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.DiscountRate;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.SuggestedRetailPrice;
import com.cyvitia.common.component.WholesalesPrice;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.sbttable.RowIndicator;
import com.cyvitia.common.transport.CheckOrderColumnIdentifier;
import com.cyvitia.common.transport.DTCardType;
import com.cyvitia.common.transport.DTClientPrice;
import com.cyvitia.common.transport.DTCustomerPrice;
import com.cyvitia.common.transport.DTDiscountPriceData;
import com.cyvitia.common.transport.DTDiscountPriceItem;
import com.cyvitia.common.transport.DTDistMesg;
import com.cyvitia.common.transport.DTInventory;
import com.cyvitia.common.transport.DTItem;
import com.cyvitia.common.transport.DTItemObject;
import com.cyvitia.common.transport.DTMember;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTOrder;
import com.cyvitia.common.transport.DTOrderHead;
import com.cyvitia.common.transport.DTOrderHeaderKeyInfo;
import com.cyvitia.common.transport.DTOrderObject;
import com.cyvitia.common.transport.DTProduct;
import com.cyvitia.common.transport.DTProductBase;
import com.cyvitia.common.transport.DTProductDiscount;
import com.cyvitia.common.transport.DTProductInfo;
import com.cyvitia.common.transport.DTProductPrice;
import com.cyvitia.common.transport.DTStockWarning;
import com.cyvitia.common.transport.DTUnderStockOrder;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.common.transport.NoDuplicationList;
import com.cyvitia.common.transport.OrderColumnIdentifier;
import com.cyvitia.constants.BaobeiInventory;
import com.cyvitia.constants.DyTbProductLinkColumnIdentifier;
import com.cyvitia.drp.clients.constants.JxcProductKey;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

final class StoreHandlers {

	/** A stored order document: the posted DTOrderObject plus what the server assigns. */
	static final class Order implements Serializable {
		private static final long serialVersionUID = 1L;
		int id;
		int code;
		int type;
		String orderNo;
		int status;
		long created;
		DTOrderObject posted;
		/** For a stock-in or stock-out document (18018), the id of the posted order it confirms. */
		int origin;
	}

	/** Order status the client reads as posted (OrderBean.FINISHED); saved orders are 0. */
	static final int FINISHED = 3;

	/** Order type (OrderFashionFactory) by action code, used when the head carries no 单据类型. */
	private static final Map<String, Integer> ORDER_TYPES = new HashMap<String, Integer>();
	static {
		String[][] pairs = { { "18007", "0" }, { "18008", "23" }, { "18009", "5" }, { "18012", "4" }, { "18017", "18" },
				{ "18018", "10" }, { "18019", "6" }, { "18020", "26" }, { "18021", "27" }, { "18022", "11" },
				{ "18023", "22" }, { "18046", "30" }, { "18047", "-1" } };
		for (String[] p : pairs) {
			ORDER_TYPES.put(p[0], Integer.valueOf(p[1]));
		}
	}

	/** The parameters that carry the key of the row a read or delete means, in the order tried. */
	private static final List<String> KEY_PARAMS = Arrays.asList("key", "orderID", "orderId", "productID", "PRODUCTID",
			"productid", "tuser_id", "uid", "userID", "employeeID", "KEY_COLUMN_NAME", "tcode_id", "roleID", "trole_id",
			"type_id", "id", "selectCode", "tTyp_ID", "tdiscount_package_desc_id", "memberCardID", "customerPriceID", "productprice_id");

	private final Store store;
	private final ReportHandlers reports;
	private final PayReceiveHandlers payReceive;
	private final DiscountHandlers discounts;
	/** Stocktake reconciliation, the recycle bin, history purge and stock history (OrderStockHandlers). */
	private final OrderStockHandlers stockBooks;

	StoreHandlers(Store store) {
		this.store = store;
		this.reports = new ReportHandlers(store, this);
		this.payReceive = new PayReceiveHandlers(store, this);
		this.discounts = new DiscountHandlers(store);
		this.stockBooks = new OrderStockHandlers(store, this);
	}

	void handle(Call c) throws Exception {
		String code = c.code();
		String mode = c.mode();
		if (stockBooks.handle(c)) {
			return;
		}
		if ("importOrderData".equals(mode) && c.body instanceof DTOrderObject) {
			importOrderData(c, (DTOrderObject) c.body);
			return;
		}
		if ("18018".equals(code) && "DealWithInventory".equals(mode)) {
			dealWithInventory(c);
			return;
		}
		if ("18018".equals(code) && "InventorySearch".equals(mode) && INVENTORY_OPERATIONS.containsKey(c.p("orderType"))) {
			inventoryDocuments(c);
			return;
		}
		if (ORDER_TYPES.containsKey(code) && c.body instanceof DTOrderObject) {
			saveOrder(c, (DTOrderObject) c.body);
			return;
		}
		if (ORDER_TYPES.containsKey(code) && "search".equals(mode)) {
			searchOrders(c);
			return;
		}
		if ("18010".equals(code) && orderAction(c)) {
			return;
		}
		if ("BAOBEIINV".equals(code)) {
			baobeiInventory(c);
			return;
		}
		if ("18011".equals(code) && "underStcok".equals(mode)) {
			underStock(c);
			return;
		}
		if ("18011".equals(code) && "search".equals(mode)) {
			c.reply.setReturnObject(stockRows(c));
			return;
		}
		if ("18011".equals(code) && "stockwaringstat".equals(mode)) {
			c.reply.setReturnObject(stockWarnings(c));
			return;
		}
		if ("18005".equals(code) && "getInventory".equals(mode)) {
			c.reply.setReturnObject(stock(c.longP("productID", -1), c.longP("TINVENTORY_USER_ID", -1)));
			return;
		}
		if ("18004".equals(code) && "getPrdQty".equals(mode)) {
			Fashion2DData stock = stock(c.longP("productID", -1), c.longP("companyID", -1));
			c.reply.setMessage(String.valueOf(stock.getQty(new Fashion2DData.FshCodeStruct(c.longP("color", -1), c.longP("size", -1)))));
			return;
		}
		if (reports.handle(c) || payReceive.handle(c) || discounts.handle(c)) {
			return;
		}
		if ("18004".equals(code) && "getPrds".equals(mode)) {
			c.reply.setReturnObject(productsByNumber(c.p("tproduct_usrno"), (int) c.longP("RETURN_SIZE", Integer.MAX_VALUE)));
			return;
		}
		if ("18035".equals(code) && "mngProduct".equals(mode) && c.body instanceof DTProductInfo
				&& productNumberTaken((DTProductInfo) c.body, c.longP("PRODUCTID", -1))) {
			// ProductJxc.save reads this head and names the number as taken
			c.head("PRD_NO_EXISTS", "TRUE");
			c.reply.setMessage("货号" + ((DTProductInfo) c.body).getProductNo() + "已存在");
			return;
		}
		if ("18039".equals(code) && "getAllDiscount".equals(mode)) {
			allDiscounts(c);
			return;
		}
		if ("18039".equals(code) && "seeSeriesHistory".equals(mode)) {
			priceHistory(c);
			return;
		}
		if ("18004".equals(code) && "searchPrd".equals(mode)) {
			c.reply.setReturnObject(productRows(c.p("tproduct_usrno"), c.p("tproduct_name"), c.longP("tproduct_type_id", -1)));
			return;
		}
		if ("18004".equals(code) && "getAllProductDiscounts".equals(mode)) {
			c.reply.setReturnObject(productDiscounts((int) c.longP("tsales_id", -1), (int) c.longP("tcustomer_id", -1)));
			return;
		}
		if ("18042".equals(code) && "getMemberByCardNo".equals(mode)) {
			// DyMember reads no return object as "no such member"
			for (Store.Row r : store.rows(code)) {
				if (r.value instanceof DTMember && c.p("cardNo") != null && c.p("cardNo").trim().equals(((DTMember) r.value).getCardNo())) {
					c.reply.setReturnObject(r.value);
					return;
				}
			}
			return;
		}
		if (isDelete(mode)) {
			long id = key(c);
			Serializable gone = id == Long.MIN_VALUE ? null : store.remove(code, id);
			if (gone == null) {
				unknown(c, "nothing to delete");
			}
			c.reply.setMessage("删除成功");
		} else if (isSearch(mode)) {
			search(c);
		} else if (isRead(mode)) {
			read(c);
		} else if (isSave(mode)) {
			save(c, c.body instanceof Serializable ? (Serializable) c.body : requestValues(c));
		} else {
			unknown(c, "unknown code and mode");
		}
	}

	static boolean isDelete(String m) {
		return m.startsWith("del") || m.startsWith("Del") || m.endsWith("Del") || m.startsWith("unBind");
	}

	static boolean isSearch(String m) {
		String l = m.toLowerCase();
		return l.contains("search") || l.startsWith("list") || l.startsWith("getall") || l.startsWith("retrieveall")
				|| l.contains("stat") || l.endsWith("query");
	}

	static boolean isRead(String m) {
		return m.startsWith("get") || m.startsWith("find") || m.startsWith("read");
	}

	static boolean isSave(String m) {
		String l = m.toLowerCase();
		return l.startsWith("add") || l.startsWith("mod") || l.startsWith("save") || l.endsWith("save") || l.startsWith("mng")
				|| l.startsWith("insert") || l.startsWith("update") || l.startsWith("create") || l.startsWith("import")
				|| l.equals("post") || l.startsWith("assign") || l.equals("resume") || l.startsWith("bind") || l.equals("roleadd");
	}

	/** The success text the caller compares for a save mode. */
	static String saveMessage(String code, String m) {
		if (m.equals("post") || m.equals("saveandpost")) {
			return "过帐成功！";
		}
		if ("18039".equals(code)) {
			return "保存成功!";
		}
		if (m.startsWith("update") || m.equals("modCode")) {
			return "更新成功";
		}
		if (m.startsWith("add") || m.startsWith("insert") || m.equals("roleAdd")) {
			return "添加成功";
		}
		if (m.startsWith("create")) {
			return "创建成功";
		}
		if (m.startsWith("import")) {
			return "导入成功";
		}
		if (m.startsWith("mod") && !m.equals("modConfig")) {
			return "修改成功";
		}
		if (m.equals("resume")) {
			return "恢复成功";
		}
		if (m.startsWith("assign")) {
			return "分配成功!";
		}
		if (m.startsWith("bind")) {
			return "绑定成功";
		}
		return "保存成功";
	}

	// ---- orders ----

	private void saveOrder(Call c, DTOrderObject posted) {
		String mode = c.mode();
		Element head = posted.getOrderHead() == null ? new Element("orderHead") : posted.getOrderHead().getOrderElement();
		Order o;
		synchronized (store) {
			long asked = c.longP("orderID", -1);
			Order old = asked > 0 ? (Order) store.get(Store.ORDERS, asked) : null;
			o = new Order();
			o.id = old != null ? old.id : (int) store.newId(Store.ORDERS);
			o.created = old != null ? old.created : System.currentTimeMillis();
			o.code = Integer.parseInt(c.code());
			Integer type = intOrNull(head.getAttributeValue("单据类型"));
			// a retail order that carries its buyer's 省 is the online store's 手工单 (TBOrderRetail, order type 34)
			o.type = type != null ? type : "18012".equals(c.code()) && head.getAttributeValue("省") != null ? 34 : ORDER_TYPES.get(c.code());
			String no = head.getAttributeValue("单据号");
			o.orderNo = old != null ? old.orderNo
					: no != null && no.trim().length() > 0 && !no.trim().startsWith("-") && intOrNull(no) == null ? no.trim()
							: c.code() + new SimpleDateFormat("yyyyMMdd").format(new Date(o.created)) + String.format("%04d", o.id);
			o.status = mode.contains("post") ? FINISHED : 0;
			o.posted = posted;
			store.put(Store.ORDERS, o.id, o);
		}
		if (mode.contains("post")) {
			awaitInventory(c, o);
		}
		// OrderBean.save takes only these two texts as success
		c.reply.setMessage(mode.contains("post") ? "过帐成功！" : "保存成功");
		c.reply.setReturnObject(keyInfo(o));
		if (mode.contains("post")) {
			c.result("postResult", new HashMap<String, ArrayList<Serializable>>());
		}
	}

	/**
	 * 18021 importOrderData&type (ExcelProductConvert.saveImportData): ProductImport creates the
	 * products not yet stored, from the items' numbers, names, prices and colour/size cells;
	 * CheckOrderImport stores a stocktake order of the items whose products are known. Both answer
	 * a blank message (the client's success) and R the product numbers not known (null for none).
	 */
	private void importOrderData(Call c, DTOrderObject posted) {
		boolean products = "ProductImport".equals(c.p("type"));
		ArrayList<String> unknown = new ArrayList<String>();
		List<DTItemObject> known = new ArrayList<DTItemObject>();
		for (DTItemObject io : items(posted)) {
			String no = io.getProductNo() == null ? "" : io.getProductNo().trim();
			if (no.isEmpty()) {
				continue;
			}
			if (productId(no, 0) > 0) {
				known.add(io);
			} else if (products) {
				long id = store.newId("18035");
				DTProductInfo p = new DTProductInfo(null, String.valueOf(id));
				p.setProductNo(no);
				Object name = misc(io, DTItemObject.PRD_NAME);
				p.setProductName(io.getProductName() != null ? io.getProductName() : name != null ? String.valueOf(name) : no);
				p.setAskPrice(floatOr(misc(io, DTItemObject.PRICE_NAME), io.getAskPrice()));
				p.setTradePrice(floatOr(misc(io, DTItemObject.TRADE_PRICE_NAME), 0));
				p.setStandCost(floatOr(misc(io, DTItemObject.STAND_COST_NAME), 0));
				p.setLastCost(floatOr(misc(io, DTItemObject.LAST_COST_NAME), 0));
				NoDuplicationList<Long> colors = new NoDuplicationList<Long>();
				NoDuplicationList<Long> sizes = new NoDuplicationList<Long>();
				if (io.getTotalQty() != null) {
					for (String[] cell : io.getTotalQty()) {
						Long color = codeId(COLOR, cell[DTItemObject.COLOR_INDEX]);
						Long size = codeId(SIZE, cell[DTItemObject.SIZE_INDEX]);
						if (color != null && !colors.contains(color)) {
							colors.add(color);
						}
						if (size != null && !sizes.contains(size)) {
							sizes.add(size);
						}
					}
				}
				if (colors.isEmpty()) {
					colors.add((long) ColorString.DEFAULT_COLOR_ID_INT);
				}
				if (sizes.isEmpty()) {
					sizes.add((long) SizeString.DEFAULT_SIZE_ID_INT);
				}
				p.setColors(colors);
				p.setSizes(sizes);
				p.setProductStatus(new SBTSelectionItem(0, "否")); // on sale
				store.put("18035", id, p);
			} else {
				unknown.add(no);
			}
		}
		if (!products && !known.isEmpty()) {
			DTOrderObject order = new DTOrderObject(null);
			order.setOrderHead(posted.getOrderHead());
			order.setAllItems(new Vector<DTItemObject>(known));
			Order o = new Order();
			synchronized (store) {
				o.id = (int) store.newId(Store.ORDERS);
				o.created = System.currentTimeMillis();
				o.code = Integer.parseInt(c.code());
				o.type = ORDER_TYPES.get(c.code());
				o.orderNo = c.code() + new SimpleDateFormat("yyyyMMdd").format(new Date(o.created)) + String.format("%04d", o.id);
				o.posted = order;
				store.put(Store.ORDERS, o.id, o);
			}
		}
		c.reply.setMessage("");
		c.reply.setReturnObject(unknown.isEmpty() ? null : unknown);
	}

	/** An imported item's property: ExcelProductConvert puts {tag, cell text} pairs, so the text is element 1. */
	private static Object misc(DTItemObject io, String name) {
		Object v = io.getMiscProperty(name);
		return v instanceof Object[] ? ((Object[]) v).length > 1 ? ((Object[]) v)[1] : null : v;
	}

	private static float floatOr(Object v, float def) {
		Float f = v == null ? null : floatOrNull(String.valueOf(v));
		return f == null ? def : f;
	}

	static DTOrderHeaderKeyInfo keyInfo(Order o) {
		DTOrderHeaderKeyInfo k = new DTOrderHeaderKeyInfo(new DTObject.DefaultSyncTimeStamper(System.currentTimeMillis()),
				String.valueOf(o.id));
		k.setOrderNo(o.orderNo);
		k.setOrderType(o.type);
		k.setOrderStatus(o.status);
		return k;
	}

	/** 18010: load an order by id or number, one item of it, or delete it. */
	private boolean orderAction(Call c) {
		String mode = c.mode();
		Order o = null;
		if ("getOrderInfoByOrderID".equals(mode) || "deleteAnOrder".equals(mode) || "getItemsInfoByOrderIDAndPrdID".equals(mode)) {
			o = (Order) store.get(Store.ORDERS, c.longP("orderID", -1));
		} else if ("getOrderInfoByOrderNo".equals(mode)) {
			for (Store.Row r : store.rows(Store.ORDERS)) {
				if (((Order) r.value).orderNo.equals(c.p("orderNo"))) {
					o = (Order) r.value;
				}
			}
		} else {
			return false;
		}
		if (o == null) {
			unknown(c, "no such order");
			c.reply.setMessage("单据不存在");
			return true;
		}
		if ("deleteAnOrder".equals(mode)) {
			store.remove(Store.ORDERS, o.id);
			store.put(OrderStockHandlers.RECYCLED, o.id, o); // kept for 单据回收站
			c.reply.setMessage("删除成功");
		} else if ("getItemsInfoByOrderIDAndPrdID".equals(mode)) {
			for (DTItem item : toDTOrder(o).get2DItems()) {
				if (item.getProductID() == c.longP("product_id", Long.MIN_VALUE)) {
					c.reply.setReturnObject(item);
				}
			}
		} else {
			c.reply.setReturnObject(toDTOrder(o));
		}
		return true;
	}

	/** The stored order as the client reads it back: head map plus items, merged in mergeVec. */
	private DTOrder toDTOrder(Order o) {
		DTOrder d = new DTOrder(new DTObject.DefaultSyncTimeStamper(System.currentTimeMillis()), o.id);
		Map<String, Serializable> head = d.getOrderHead();
		for (Map.Entry<String, String> a : headAttributes(o).entrySet()) {
			// a user or company the order does not name yet (the client posts it blank) is not
			// answered: the client reads these as ids (OrderBean.convertToItem)
			if (!a.getValue().isEmpty()
					|| !OrderStockHandlers.USER_COLUMNS.contains(a.getKey()) && !OrderStockHandlers.COMPANY_COLUMNS.contains(a.getKey())) {
				head.put(a.getKey(), a.getValue());
			}
		}
		head.put("KEY_COLUMN_NAME", o.id);
		head.put("单据号", o.orderNo);
		Integer inv = intOrNull(head.get("单位名称"));
		head.remove("单位名称");
		if (inv != null) {
			d.setInventoryUserID(inv);
		}
		head.remove("临时单据号");
		// sent for the server's use only (OrderFashion.populateHeadDataFromProperty): the order has no columns for them
		head.keySet().removeAll(Arrays.asList("LoginUserID", "companyID", "timeCreatedExact"));
		d.setOrderType(o.type);
		d.setProcessStatus(o.status);
		int n = 0;
		for (DTItemObject io : items(o)) {
			DTItem item = new DTItem(++n);
			item.setProductID(productId(io.getProductNo(), n));
			item.setProductNo(io.getProductNo());
			item.setProductName(io.getProductName());
			item.setItemAsk(new Amount(io.getAskPrice()));
			item.setItemBid(new Amount(io.getBidPrice()));
			item.setItemWholeSalesPrice(new Amount(io.getBidPrice()));
			item.setItemBack(io.getItemBack());
			Fashion2DData total = new Fashion2DData("总数量");
			if (io.getTotalQty() != null) {
				for (String[] cell : io.getTotalQty()) {
					Long color = codeId(COLOR, cell[DTItemObject.COLOR_INDEX]);
					Long size = codeId(SIZE, cell[DTItemObject.SIZE_INDEX]);
					Float qty = floatOrNull(cell[DTItemObject.QTY_INDEX]);
					if (color != null && size != null && qty != null) {
						total.addQty(new Fashion2DData.FshCodeStruct(color, size), qty.floatValue());
					}
				}
			}
			item.setData_total(total);
			item.setItemQty(total.getTotal());
			if (o.status == FINISHED) {
				item.setData_received(total);
				if (total.getTotal() < 0) {
					item.setOutQty(-total.getTotal());
				} else {
					item.setInQty(total.getTotal());
				}
			}
			d.addItem(item);
		}
		d.populate2DItems();
		return d;
	}

	static List<? extends DTItemObject> items(Order o) {
		return items(o.posted);
	}

	private static List<? extends DTItemObject> items(DTOrderObject posted) {
		List<? extends DTItemObject> all = posted.getAllItems();
		return all == null ? new ArrayList<DTItemObject>() : all;
	}

	/**
	 * 18004 getAllProductDiscounts (ProductDiscount.readFromServer): the discounts of the approved
	 * plans saved by 18062 and assigned to the customer (wholesale plans), or, asked for customer
	 * -1 (ProductJxc.getClientDiscount), to the selling shop (retail plans), by series (category)
	 * or by product; a wholesale plan's products also carry its tagged price as their wholesale price.
	 */
	private DTProductDiscount productDiscounts(int sales, int customer) {
		DTProductDiscount d = new DTProductDiscount(sales, customer);
		d.setDiscountRateMap(new HashMap<Integer, DiscountRate>());
		d.setSuggestedRetailPriceMap(new HashMap<Integer, SuggestedRetailPrice>());
		d.setWholesalesPriceMap(new HashMap<Integer, WholesalesPrice>());
		boolean client = customer < 0;
		for (Store.Row r : store.rows("18062")) {
			DTDiscountPriceData plan = r.value instanceof DTDiscountPriceData ? (DTDiscountPriceData) r.value : null;
			if (plan == null || plan.getItems() == null || plan.getAssignedTuserIDs() == null || plan.isClientDiscount() != client
					|| !plan.getAssignedTuserIDs().contains(client ? sales : customer) || !"A".equals(plan.getStatus())) {
				continue;
			}
			HashMap<Integer, Float> prices = new HashMap<Integer, Float>();
			for (DTDiscountPriceItem item : plan.getItems()) {
				if (item.isSeries()) {
					d.setCatogaryDiscount((int) r.id, item.getTtyp_id(), item.getDiscount());
					continue;
				}
				Vector<DTProduct> products = productsByNumber(item.getProductNo(), 1);
				if (!products.isEmpty()) {
					int id = Integer.parseInt(products.get(0).getID());
					d.setIndividualProductDiscount((int) r.id, id, item.getDiscount());
					if (item.getSuggested_retail_price() > 0) {
						prices.put(id, item.getSuggested_retail_price());
					}
				}
			}
			if (!client) {
				WholesalesPrice w = new WholesalesPrice((int) r.id);
				w.setIndividualProductWholesalesPrice(prices);
				w.setCatagoryWholesalesPrice(new HashMap<Integer, Float>());
				d.getWholesalesPriceMap().put((int) r.id, w);
			}
		}
		return d;
	}

	/**
	 * 18004 searchPrd (SearchProductWindow, in JSearchProductTable's column order): rows {选择 false,
	 * product key, 货号, 名称, category (left to the client's category list), unit name,
	 * 建议零售价, last cost} of the saved products on sale whose number contains the given text
	 * (all when none), of that name and category when given.
	 */
	private DefaultTableDataVector productRows(String number, String name, long category) {
		DefaultTableDataVector rows = new DefaultTableDataVector();
		String no = number == null ? "" : number.replace("*", "").trim().toUpperCase();
		for (Store.Row r : store.rows("18035")) {
			DTProductInfo p = r.value instanceof DTProductInfo ? (DTProductInfo) r.value : null;
			if (p == null || p.getProductNo() == null || !p.getProductNo().toUpperCase().contains(no)
					|| name != null && !name.trim().isEmpty() && !name.trim().equalsIgnoreCase(p.getProductName())
					|| category > 0 && p.getCategory_id() != category
					|| p.getProductStatus() != null && "1".equals(p.getProductStatus().getKeyStringValue())) {
				continue;
			}
			SBTVector<Serializable> row = new SBTVector<Serializable>();
			row.add(Boolean.FALSE);
			row.add(new JxcProductKey(r.id));
			row.add(p.getProductNo());
			row.add(p.getProductName());
			row.add("");
			row.add(codeName(p.getUnit()));
			row.add(Float.valueOf(p.getAskPrice()));
			row.add(Float.valueOf(p.getLastCost()));
			rows.add(row);
		}
		return rows;
	}

	/** The text trimmed, "" when missing. */
	static String trimmed(String text) {
		return text == null ? "" : text.trim();
	}

	/** The name of the saved base code (18036) with that id, else "". */
	String codeName(long id) {
		Serializable v = store.get("18036", id);
		return v instanceof DTProductBase ? ((DTProductBase) v).getName() : "";
	}

	/** The name of the product category (saved by 18035 addCategory) with that id, else "". */
	String categoryName(long id) {
		String name = attributes(store.get(BaseDataHandlers.table("18035"), id)).get("name");
		return name == null ? "" : name;
	}

	/**
	 * 18004 getPrds: the stored products whose number matches the pattern (the client sends '*'
	 * for '%'; without one the number must match exactly), at most max of them, as DTProducts.
	 */
	private Vector<DTProduct> productsByNumber(String pattern, int max) {
		Vector<DTProduct> found = new Vector<DTProduct>();
		String p = pattern == null ? "" : pattern.trim();
		String regex = p.contains("*") ? "(?i)\\Q" + p.replace("*", "\\E.*\\Q") + "\\E" : null;
		for (Store.Row r : store.rows("18035")) {
			if (found.size() >= max) {
				break;
			}
			if (r.value instanceof DTProductInfo) {
				String no = ((DTProductInfo) r.value).getProductNo();
				if (no != null && (regex != null ? no.matches(regex) : no.equalsIgnoreCase(p))) {
					found.add(new DTProduct(null, (DTProductInfo) r.value));
				}
			}
		}
		return found;
	}

	/**
	 * 18039 getAllDiscount&discountType&productNO (ProductPriceAddNewContainer): M the product's
	 * price (its last saved product price, else its suggested retail price), R a Doc whose root
	 * holds one discount element per saved customer discount plan (saveCustomerPrice), with
	 * name{i} and value{i}: the plan's discount for this product from its last saved product
	 * price (a map of plan id to discount), else 0.
	 */
	private void allDiscounts(Call c) {
		String productNo = trimmed(c.p("productNO"));
		String price = "";
		Map<?, ?> discounts = new HashMap<Object, Object>();
		for (Store.Row r : store.rows("18035")) {
			if (r.value instanceof DTProductInfo && productNo.equals(((DTProductInfo) r.value).getProductNo())) {
				price = String.valueOf(((DTProductInfo) r.value).getAskPrice());
			}
		}
		for (Store.Row r : store.rows("18039")) {
			if (r.value instanceof Map && productNo.length() > 0 && productNo.equals(((Map<?, ?>) r.value).get("productNO"))) {
				Map<?, ?> saved = (Map<?, ?>) r.value;
				price = String.valueOf(saved.get("productPrice"));
				discounts = saved;
			}
		}
		Element root = new Element("root");
		int i = 0;
		for (Store.Row r : store.rows("18039")) {
			if (r.value instanceof Map && ((Map<?, ?>) r.value).get("clientPriceName") != null) {
				Object value = discounts.get((int) r.id);
				Element e = new Element("discount");
				e.addAttribute("tdiscount_package_desc_id", String.valueOf(r.id));
				e.addAttribute("name" + i, String.valueOf(((Map<?, ?>) r.value).get("clientPriceName")));
				e.addAttribute("value" + i, value == null ? "0" : String.valueOf(value));
				root.addContent(e);
				i++;
			}
		}
		c.reply.setMessage(price);
		c.reply.setReturnObject(new Document(root));
	}

	/**
	 * 18039 seeSeriesHistory&tproduct_usrno (ProductHistoryTable): R a Doc whose root holds one
	 * Property element per saved product price of that number, with its id, number, the stored
	 * product's name, price and validity dates.
	 */
	private void priceHistory(Call c) {
		String productNo = trimmed(c.p("tproduct_usrno"));
		String name = "";
		for (Store.Row r : store.rows("18035")) {
			if (r.value instanceof DTProductInfo && productNo.equals(((DTProductInfo) r.value).getProductNo())) {
				name = ((DTProductInfo) r.value).getProductName();
			}
		}
		Element root = new Element("root");
		for (Store.Row r : store.rows("18039")) {
			if (r.value instanceof Map && productNo.length() > 0 && productNo.equals(((Map<?, ?>) r.value).get("productNO"))) {
				Map<?, ?> saved = (Map<?, ?>) r.value;
				Element e = new Element("Property");
				e.addAttribute("tproductprice_id", String.valueOf(r.id));
				e.addAttribute("tproduct_usrno", productNo);
				e.addAttribute("tproduct_name", name == null ? "" : name);
				e.addAttribute("price", String.valueOf(saved.get("productPrice")));
				e.addAttribute("time_start", String.valueOf(saved.get("theStartTime")));
				e.addAttribute("time_end", String.valueOf(saved.get("theEndTime")));
				root.addContent(e);
			}
		}
		c.reply.setReturnObject(new Document(root));
	}

	/** True when another stored product already has this product's number. */
	private boolean productNumberTaken(DTProductInfo posted, long id) {
		for (Store.Row r : store.rows("18035")) {
			if (r.id != id && r.value instanceof DTProductInfo && posted.getProductNo() != null
					&& posted.getProductNo().trim().equalsIgnoreCase(((DTProductInfo) r.value).getProductNo())) {
				return true;
			}
		}
		return false;
	}

	/** Code types of colours and sizes in the 18036 table (SBTCode). */
	static final int COLOR = 102;
	static final int SIZE = 101;

	/**
	 * The code id of a colour or size cell of a posted item: the client sends the code's name
	 * (Fashion2DTableManager.getTwoDTableVector), or its full name code-name for the items of an
	 * imported file (ExcelProductConvert's defaults), so it is looked up among the stored codes of
	 * that type; a number is taken as the id itself.
	 */
	Long codeId(int type, String cell) {
		Long id = longOrNull(cell);
		if (id != null || cell == null) {
			return id;
		}
		for (Store.Row r : store.rows("18036")) {
			if (r.value instanceof DTProductBase && ((DTProductBase) r.value).getType() == type
					&& (cell.trim().equals(((DTProductBase) r.value).getName())
							|| cell.trim().equals(((DTProductBase) r.value).getCode() + "-" + ((DTProductBase) r.value).getName()))) {
				return r.id;
			}
		}
		return null;
	}

	/** The stored product with this number, else a per-order stand-in id (negative) so items stay apart. */
	int productId(String productNo, int index) {
		for (Store.Row r : store.rows("18035")) {
			if (r.value instanceof DTProductInfo && productNo != null && productNo.equals(((DTProductInfo) r.value).getProductNo())) {
				return (int) r.id;
			}
		}
		return -index;
	}

	static Map<String, String> headAttributes(Order o) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		DTOrderHead h = o.posted.getOrderHead();
		if (h != null) {
			for (Object a : h.getOrderElement().getAttributes()) {
				m.put(((Attribute) a).getName(), ((Attribute) a).getValue());
			}
		}
		return m;
	}

	/** The client's column layout for the order list of this code (OrderBean.getOrderColumnIdentifier). */
	private static OrderColumnIdentifier columns(String code) {
		switch (code) {
		case "18007": return OrderColumnIdentifier.SalesOrdeCloumnindentfierInstance;
		case "18008": return OrderColumnIdentifier.AdjustOrderCloumnindentfierInstance;
		case "18009": return OrderColumnIdentifier.PurchaseOrderColumnIdentifierInstance;
		case "18012": return OrderColumnIdentifier.RetailOrdeCloumnindentfierInstance;
		case "18017": return OrderColumnIdentifier.ShowOrderCloumnindentfierInstance;
		case "18018": return OrderColumnIdentifier.InOutOrderCloumnindentfierInstance;
		case "18019": return OrderColumnIdentifier.AttemperOrderColumnIdentifierInstance;
		case "18020": return OrderColumnIdentifier.RemoveOrderCloumnindentfierInstance;
		case "18021": return CheckOrderColumnIdentifier.THEINSTANCE;
		case "18022": return OrderColumnIdentifier.SalesReturnOrderColumnIdentifierInstance;
		case "18023": return OrderColumnIdentifier.PurchaseReturnOrderColumnIdentifierInstance;
		case "18046": return OrderColumnIdentifier.SupplyOrdeCloumnindentfierInstance;
		default: return null;
		}
	}

	/**
	 * code&mode=search&type=senior, P(Doc): the stored orders of this code whose head agrees with
	 * every condition attribute the head also has and whose dates lie in the periods asked (a
	 * condition's name_from, name_to), one row each in the list's column order, with names, and
	 * a 合计 row.
	 */
	private void searchOrders(Call c) {
		Map<String, String> cond = attributes(c.body);
		cond.remove("单位名称"); // the list adds the login company when nothing is chosen
		OrderColumnIdentifier ids = columns(c.code());
		DefaultTableDataVector rows = new DefaultTableDataVector();
		for (Store.Row r : store.rows(Store.ORDERS)) {
			Order o = (Order) r.value;
			if (o.code != Integer.parseInt(c.code())) {
				continue;
			}
			Map<String, String> head = headAttributes(o);
			head.put("单据号", o.orderNo);
			if (!matches(head, cond) || !OrderStockHandlers.inPeriods(head, o.created, cond)) {
				continue;
			}
			rows.add(stockBooks.named(orderRow(o, new HashMap<String, Serializable>(head), ids), ids));
		}
		c.reply.setReturnObject(withTotal(rows, ids.getColumnTitles()));
	}

	/**
	 * The rows of a list of orders ended, when it holds any, with a 合计 row as the client builds
	 * its own (StatObject.createTotalRowVector): the list's order tables open every row but the
	 * last and tick the rows above for a tick in its last row. Its amount (金额) and quantity (数量)
	 * columns hold the totals of the rows above.
	 */
	static DefaultTableDataVector withTotal(DefaultTableDataVector rows, List<String> titles) {
		if (rows.isEmpty()) {
			return rows;
		}
		SBTAnchorableVector<Serializable> total = new SBTAnchorableVector<Serializable>(titles.size());
		total.setRowIndicator(new RowIndicator.AnchorRowIndicator("合计"));
		rows.add(total);
		for (int col = 0; col < titles.size(); col++) {
			if (titles.get(col).contains("金额") || titles.get(col).contains("数量")) {
				rows.setValueAt((Serializable) rows.getTotal(0, rows.size() - 2, col), rows.size() - 1, col);
			}
		}
		return rows;
	}

	/** One order list row in the columns' order: the given values with the order's key, type, status, totals and time. */
	private static SBTVector<Serializable> orderRow(Order o, Map<String, Serializable> values, OrderColumnIdentifier ids) {
		float qty = 0;
		float amount = 0;
		for (DTItemObject io : items(o)) {
			float q = 0;
			if (io.getTotalQty() != null) {
				for (String[] cell : io.getTotalQty()) {
					Float f = floatOrNull(cell[DTItemObject.QTY_INDEX]);
					q += f == null ? 0 : f;
				}
			}
			qty += q;
			amount += q * io.getBidPrice();
		}
		values.put("KEY_COLUMN_NAME", new OrderKey(o.id));
		values.put("单据类型", o.type);
		values.put("单据状态", o.status);
		values.put("总数量", new Qty(qty));
		values.put("总金额", new Amount(amount));
		if (ids == OrderColumnIdentifier.InOutOrderCloumnindentfierInstance) {
			values.put("金额", new Amount(amount)); // 入库单, 出库单 list a document's amount under 金额
		}
		values.put("制单时间", new Timestamp(o.created));
		List<String> titles = ids != null ? ids.getColumnTitles() : new ArrayList<String>(values.keySet());
		SBTVector<Serializable> row = new SBTVector<Serializable>(titles.size());
		for (String t : titles) {
			row.add(values.get(t));
		}
		if (ids == null) {
			row.set(0, values.get("KEY_COLUMN_NAME"));
		}
		return row;
	}

	/**
	 * Stock-in and stock-out documents (18018): by document type (InInventoryContainer 10,
	 * OutInventoryContainer 9), the code of the posted orders that await one (采购单 18009, 批发单
	 * 18007) and its 业务类型 (In/OutInventoryConditionPanel: 采购入库 CGRK, 销售出库 XSCK).
	 */
	private static final Map<String, String[]> INVENTORY_OPERATIONS = new HashMap<String, String[]>();
	static {
		INVENTORY_OPERATIONS.put("10", new String[] { "18009", "CGRK" });
		INVENTORY_OPERATIONS.put("9", new String[] { "18007", "XSCK" });
	}

	/**
	 * A purchase or wholesale order posted to a full edition's servlet awaits its stock-in or
	 * stock-out document (18018, status 0), which 入库单/出库单 lists and confirms; until then the
	 * order moves no stock (its FPurchase2DTableManager/FSales2DTableManager post none, while the
	 * quick editions' FSIMPurchase/FSIMSales managers move it at posting, so a *Sim* servlet's
	 * orders count at once). An online-store edition's 进货单 (a *Taobao* servlet) counts at once
	 * too: its screens offer no 入库单 to confirm one (the menus and 淘宝导航 list none).
	 */
	private void awaitInventory(Call c, Order posted) {
		if ("18019".equals(c.code())) {
			awaitTransfer(c, posted);
			return;
		}
		String type = null;
		for (Map.Entry<String, String[]> e : INVENTORY_OPERATIONS.entrySet()) {
			if (e.getValue()[0].equals(c.code())) {
				type = e.getKey();
			}
		}
		if (type == null || c.servlet.contains("Sim") || c.servlet.contains("Taobao") || inventoryDocument(posted.id) != null) {
			return;
		}
		addInventoryDocument(posted, Integer.parseInt(type), null);
	}

	/**
	 * A transfer (调拨单) posted to a full edition's servlet without 快速调拨 (operatetype other)
	 * awaits a 调拔出库 document at its 发货方 and a 调拔入库 document at its 收货方: its
	 * FAttemper2DTableManager posts no stock then, while a quick transfer, and any on a *Sim*
	 * servlet (FSIMAttemper2DTableManager), moves it at posting.
	 */
	private void awaitTransfer(Call c, Order posted) {
		if (c.servlet.contains("Sim") || "quick".equals(c.p("operatetype")) || inventoryDocument(posted.id) != null) {
			return;
		}
		Map<String, String> head = headAttributes(posted);
		addInventoryDocument(posted, 9, head.get("发货方"));
		addInventoryDocument(posted, 10, head.get("收货方"));
	}

	/** Stores a pending stock-in or stock-out document of that type for the posted order, at the given company if any. */
	private void addInventoryDocument(Order posted, int type, String company) {
		DTOrderHead head = new DTOrderHead(new Element("root"));
		List<String> titles = OrderColumnIdentifier.InOutOrderCloumnindentfierInstance.getColumnTitles();
		for (Map.Entry<String, String> a : headAttributes(posted).entrySet()) {
			if (titles.contains(a.getKey()) && !"单据类型".equals(a.getKey())) {
				head.addOrderHeadAttribute(a.getKey(), a.getValue());
			}
		}
		if (company != null) {
			head.addOrderHeadAttribute("单位名称", company);
		}
		DTOrderObject doc = new DTOrderObject(null);
		doc.setOrderHead(head);
		doc.setAllItems(new Vector<DTItemObject>(items(posted)));
		Order d = new Order();
		synchronized (store) {
			d.id = (int) store.newId(Store.ORDERS);
			d.created = System.currentTimeMillis();
			d.code = 18018;
			d.type = type;
			d.orderNo = d.code + new SimpleDateFormat("yyyyMMdd").format(new Date(d.created)) + String.format("%04d", d.id);
			d.origin = posted.id;
			d.posted = doc;
			store.put(Store.ORDERS, d.id, d);
		}
	}

	/** The stock-in or stock-out document of the posted order with that id, or null. */
	Order inventoryDocument(int origin) {
		for (Store.Row r : store.rows(Store.ORDERS)) {
			if (((Order) r.value).origin == origin) {
				return (Order) r.value;
			}
		}
		return null;
	}

	/**
	 * 18018 InventorySearch&orderType=10|9&companyID P(root/query@labInvOringNo, labInvType,
	 * labInvStatus, productNo) (入库单, 出库单 查询): the company's stock-in or stock-out documents
	 * in the InOutOrder columns, 选择 unticked, the original order's number as 临时单据号 and its
	 * 业务类型; a status starting 已 (已入库, 已出库) asks for the confirmed ones, 未 for the pending.
	 */
	private void inventoryDocuments(Call c) {
		String type = c.p("orderType").trim();
		Map<String, String> cond = attributes(c.body);
		String status = trimmed(cond.get("labInvStatus"));
		String operation = trimmed(cond.get("labInvType"));
		String originNo = trimmed(cond.get("labInvOringNo"));
		String productNo = trimmed(cond.get("productNo"));
		DefaultTableDataVector rows = new DefaultTableDataVector();
		for (Store.Row r : store.rows(Store.ORDERS)) {
			Order d = (Order) r.value;
			Order origin = d.origin > 0 ? (Order) store.get(Store.ORDERS, d.origin) : null;
			Long owner = longOrNull(headAttributes(d).get("单位名称"));
			if (origin == null || d.type != Integer.parseInt(type) || owner != null && owner != c.longP("companyID", -1)
					|| status.startsWith("已") && d.status != FINISHED || status.startsWith("未") && d.status == FINISHED
					|| !operation.isEmpty() && !operation.equals(operation(d, origin))
					|| !origin.orderNo.contains(originNo) || !productNo.isEmpty() && !hasProduct(d, productNo)) {
				continue;
			}
			Map<String, Serializable> values = new HashMap<String, Serializable>(headAttributes(d));
			values.put("选择", Boolean.FALSE);
			values.put("单据号", d.orderNo);
			values.put("临时单据号", origin.orderNo);
			values.put("业务类型", operation(d, origin));
			rows.add(stockBooks.named(orderRow(d, values, OrderColumnIdentifier.InOutOrderCloumnindentfierInstance),
					OrderColumnIdentifier.InOutOrderCloumnindentfierInstance));
		}
		c.reply.setReturnObject(rows);
	}

	/** The 业务类型 of a stock-in or stock-out document: 调拔入库 DBRK or 调拔出库 DBCK for a transfer's, else its type's. */
	static String operation(Order d, Order origin) {
		if (origin.code == 18019) {
			return d.type == 10 ? "DBRK" : "DBCK";
		}
		return INVENTORY_OPERATIONS.get(String.valueOf(d.type))[1];
	}

	private static boolean hasProduct(Order o, String productNo) {
		for (DTItemObject io : items(o)) {
			if (io.getProductNo() != null && io.getProductNo().contains(productNo)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 18018 DealWithInventory&orderType&wasteWare&orderID P(DTOrderObject) (入库(F5), 出库: the
	 * OrderInvIn post): confirms the stock-in or stock-out document, whose items from then on
	 * count in the stock, and answers as a post does.
	 */
	private void dealWithInventory(Call c) {
		Serializable found = store.get(Store.ORDERS, c.longP("orderID", -1));
		Order d = found instanceof Order && ((Order) found).origin > 0 ? (Order) found : null;
		if (d == null) {
			unknown(c, "no such stock-in/out document");
			c.reply.setMessage("单据不存在");
			return;
		}
		if (d.status == FINISHED) {
			c.reply.setMessage("单据" + d.orderNo + "已经处理过");
			c.reply.setReturnObject(keyInfo(d));
			return;
		}
		synchronized (store) {
			d.status = FINISHED;
			store.put(Store.ORDERS, d.id, d);
		}
		c.reply.setMessage("过帐成功！");
		c.reply.setReturnObject(keyInfo(d));
		c.result("postResult", new HashMap<String, ArrayList<Serializable>>());
	}

	/** A transfer that moved its stock at posting (快速调拨, or a quick edition's) takes it out at its 发货方 and brings it in at its 收货方. */
	private static int transferSign(Order o, long companyId) {
		if (o.code != 18019) {
			return 0;
		}
		Map<String, String> head = headAttributes(o);
		Long from = longOrNull(head.get("发货方"));
		Long to = longOrNull(head.get("收货方"));
		return to != null && to == companyId ? 1 : from != null && from == companyId ? -1 : 0;
	}

	/** Order types that bring stock in (purchase, stock-in, sales return, adjustment) and take it out (sales, retail, stock-out, purchase return, the online store's 手工单). */
	static final List<Integer> STOCK_IN = Arrays.asList(5, 10, 11, 23);
	static final List<Integer> STOCK_OUT = Arrays.asList(0, 4, 9, 22, 34);

	/**
	 * The stock of a product at a company, per colour and size: the posted orders' quantities of
	 * that product, added for the stock-in types and taken off for the stock-out types; an order
	 * that awaits a stock-in or stock-out document counts through that document once confirmed.
	 */
	Fashion2DData stock(long productId, long companyId) {
		Fashion2DData stock = new Fashion2DData("库存数量");
		Serializable product = store.get("18035", productId);
		String productNo = product instanceof DTProductInfo ? ((DTProductInfo) product).getProductNo() : null;
		for (Store.Row r : store.rows(Store.ORDERS)) {
			Order o = (Order) r.value;
			int sign = stockSign(o, companyId);
			if (sign == 0 || productNo == null) {
				continue;
			}
			for (DTItemObject io : items(o)) {
				if (productNo.equals(io.getProductNo()) && io.getTotalQty() != null) {
					for (String[] cell : io.getTotalQty()) {
						Long color = codeId(COLOR, cell[DTItemObject.COLOR_INDEX]);
						Long size = codeId(SIZE, cell[DTItemObject.SIZE_INDEX]);
						Float qty = floatOrNull(cell[DTItemObject.QTY_INDEX]);
						if (color != null && size != null && qty != null) {
							stock.addQty(new Fashion2DData.FshCodeStruct(color, size), sign * qty.floatValue());
						}
					}
				}
			}
		}
		return stock;
	}

	/**
	 * How the order's quantities count in the stock at the company: 1 in, -1 out, 0 not (not
	 * posted, another company's, or awaiting its stock-in or stock-out document). A retail sale is
	 * its shop's (店面名称), which the head office may key for a branch.
	 */
	int stockSign(Order o, long companyId) {
		Map<String, String> head = headAttributes(o);
		Long shop = o.code == 18012 ? longOrNull(head.get("店面名称")) : null;
		Long owner = shop != null ? shop : longOrNull(head.get("单位名称"));
		int sign = STOCK_IN.contains(o.type) ? 1 : STOCK_OUT.contains(o.type) ? -1 : transferSign(o, companyId);
		if (o.status != FINISHED || o.code != 18019 && owner != null && owner != companyId || inventoryDocument(o.id) != null) {
			return 0;
		}
		return sign;
	}

	/**
	 * 18011 search&companyID P(root/queryString@company_ids, productName, productNo, productCty)
	 * (库存查询): one DTInventory row {单位名称, 货号, 名称, 产品类别, 单位, 尺寸, 颜色,
	 * 数量, 状态 (none)} for each colour and size of the stock of every saved product matching the
	 * conditions, at each company chosen (the login company when none is).
	 */
	private DefaultTableDataVector stockRows(Call c) {
		Map<String, String> cond = attributes(c.body);
		String companies = cond.get("company_ids") == null || cond.get("company_ids").trim().isEmpty() ? c.p("companyID") : cond.get("company_ids");
		String name = trimmed(cond.get("productName"));
		String no = trimmed(cond.get("productNo")).toUpperCase();
		Long category = longOrNull(cond.get("productCty"));
		DefaultTableDataVector rows = new DefaultTableDataVector();
		for (String company : companies.split(",")) {
			Long companyId = longOrNull(company);
			for (Store.Row r : store.rows("18035")) {
				DTProductInfo p = r.value instanceof DTProductInfo ? (DTProductInfo) r.value : null;
				if (companyId == null || p == null || p.getProductNo() == null || !p.getProductNo().toUpperCase().contains(no)
						|| !name.isEmpty() && (p.getProductName() == null || !p.getProductName().contains(name))
						|| category != null && category > 0 && p.getCategory_id() != category) {
					continue;
				}
				Fashion2DData stock = stock(r.id, companyId);
				for (Fashion2DData.FshCodeStruct cell : stock.getFshCodeStructs()) {
					DTInventory row = new DTInventory();
					row.setSize(DTInventory.COLUMNS.size());
					row.setCompany_Name(companyName(companyId));
					row.setTproduct_no(p.getProductNo());
					row.setTproduct_name(p.getProductName());
					row.setTtyp_name(categoryName(p.getCategory_id()));
					row.setUnit(codeName(p.getUnit()));
					row.setSize(codeName(cell.size_id));
					row.setColor(codeName(cell.color_id));
					row.setTinventoryQty(stock.getQty(cell));
					rows.add(row);
				}
			}
		}
		return rows;
	}

	/**
	 * 18011 stockwaringstat&companyID P(root/queryString@productNo, toplimitCount,
	 * lowerlimitCount, qty) (库存预警): one DTStockWarning row {货号, 名称, 库存预警上限, 库存预警下限,
	 * 数量} for each saved product whose stock at the company is above its 库存预警上限 (when set)
	 * or below its 库存预警下限; a limit or quantity given must be the row's.
	 */
	private DefaultTableDataVector stockWarnings(Call c) {
		Map<String, String> cond = attributes(c.body);
		String no = trimmed(cond.get("productNo")).toUpperCase();
		DefaultTableDataVector rows = new DefaultTableDataVector();
		for (Store.Row r : store.rows("18035")) {
			DTProductInfo p = r.value instanceof DTProductInfo ? (DTProductInfo) r.value : null;
			if (p == null || p.getProductNo() == null || !p.getProductNo().toUpperCase().contains(no)) {
				continue;
			}
			int qty = (int) stock(r.id, c.longP("companyID", -1)).getTotal();
			Map<String, String> row = new HashMap<String, String>();
			row.put("toplimitCount", String.valueOf(p.getTopLimit_count()));
			row.put("lowerlimitCount", String.valueOf(p.getLowerLimit_count()));
			row.put("qty", String.valueOf(qty));
			if ((p.getTopLimit_count() > 0 && qty > p.getTopLimit_count() || qty < p.getLowerLimit_count()) && matches(row, cond)) {
				DTStockWarning w = new DTStockWarning();
				w.add(p.getProductNo());
				w.add(p.getProductName());
				w.add(p.getTopLimit_count());
				w.add(p.getLowerLimit_count());
				w.add(new Qty(qty));
				rows.add(w);
			}
		}
		return rows;
	}

	/** The name of the company user or of the saved branch, customer (18034) or supplier (18033) with that id, else "". */
	String companyName(long id) {
		Serializable company = store.get(Store.USERS, id);
		if (company instanceof DTDistMesg) {
			return ((DTDistMesg) company).getCompanyMesg().getCompany_name();
		}
		String name = attributes(store.get(store.get("18034", id) != null ? "18034" : "18033", id)).get("companyName");
		return name == null ? "" : name;
	}

	/**
	 * 18011 underStcok&companyID P(root/queryString@productNo) (发货库存核对): one
	 * DTUnderStockOrder row {单据号, 货号, 颜色, 尺寸, 库存数量} for each colour and size of the items
	 * of the Taobao orders (18047) not yet posted, and of the kept trades (18047 sync) waiting to be
	 * sent, whose stock at the company is below the quantity ordered; a trade's colour and size are
	 * named from the stored codes (18036), as the stand-in has none of the client's code lists.
	 */
	private void underStock(Call c) {
		String productNo = attributes(c.body).get("productNo");
		long company = c.longP("companyID", -1);
		DefaultTableDataVector rows = new DefaultTableDataVector();
		for (Store.Row r : store.rows(Store.ORDERS)) {
			Order o = (Order) r.value;
			if (o.code != 18047 || o.status == FINISHED) {
				continue;
			}
			for (DTItemObject io : items(o)) {
				String no = io.getProductNo();
				int product = productId(no, 0);
				if (product <= 0 || io.getTotalQty() == null || productNo != null && !productNo.trim().isEmpty() && !no.contains(productNo.trim())) {
					continue;
				}
				Fashion2DData stock = stock(product, company);
				for (String[] cell : io.getTotalQty()) {
					Long color = codeId(COLOR, cell[DTItemObject.COLOR_INDEX]);
					Long size = codeId(SIZE, cell[DTItemObject.SIZE_INDEX]);
					Float qty = floatOrNull(cell[DTItemObject.QTY_INDEX]);
					if (color == null || size == null || qty == null) {
						continue;
					}
					float have = stock.getQty(new Fashion2DData.FshCodeStruct(color, size));
					if (have < qty) {
						DTUnderStockOrder row = new DTUnderStockOrder();
						row.add(o.orderNo);
						row.add(no);
						row.add(cell[DTItemObject.COLOR_INDEX]);
						row.add(cell[DTItemObject.SIZE_INDEX]);
						row.add((int) have);
						rows.add(row);
					}
				}
			}
		}
		for (Store.Row r : store.rows("18047/trades")) {
			com.cyvitia.constants.DTTBOrder t = (com.cyvitia.constants.DTTBOrder) r.value;
			Object status = t.getOrderHead().get("淘宝状态");
			if (!(status instanceof SBTSelectionItem) || !"WAIT_SELLER_SEND_GOODS".equals(((SBTSelectionItem) status).getKeyStringValue())) {
				continue;
			}
			for (DTItem line : t.getItemMapList()) {
				String no = String.valueOf(line.get("货号"));
				int product = productId(no, 0);
				if (product <= 0 || productNo != null && !productNo.trim().isEmpty() && !no.contains(productNo.trim())) {
					continue;
				}
				ColorString color = (ColorString) line.get("颜色");
				SizeString size = (SizeString) line.get("尺寸");
				float have = stock(product, company).getQty(new Fashion2DData.FshCodeStruct(color.getCodeid(), size.getCodeid()));
				if (have < ((Qty) line.get("数量")).floatValue()) {
					DTUnderStockOrder row = new DTUnderStockOrder();
					row.add(String.valueOf(t.getOrderHead().get("单据号")));
					row.add(no);
					row.add(codeName(color.getCodeid()));
					row.add(codeName(size.getCodeid()));
					row.add((int) have);
					rows.add(row);
				}
			}
		}
		c.reply.setReturnObject(rows);
	}

	/**
	 * BAOBEIINV&iid (BaobeiRealInventory, 淘宝宝贝's 实际库存): one row {sku_id, color_name, size_name,
	 * inv_qty} for each SKU of the item, as the store platform lists them (taobao.item.get), that the
	 * item's saved links (TBMAPPING) tie to a stored product's colour and size: that stock at the
	 * tenant's company.
	 */
	private void baobeiInventory(Call c) throws Exception {
		long iid = c.longP("iid", -1);
		Serializable links = store.get("TBMAPPING", iid);
		Store.Tenant t = store.tenantById((int) c.longP("tenantID", 1));
		BaobeiInventory rows = new BaobeiInventory();
		Element item = null;
		if (links instanceof List && t != null) {
			try (java.io.InputStream in = new java.net.URL("http://" + c.localHost + "/accesstb?method=taobao.item.get&fields=sku&num_iid=" + iid).openStream()) {
				item = new org.jdom.input.SAXBuilder().build(in).getRootElement().getChild("item");
			}
		}
		Element skus = item == null ? null : item.getChild("skus");
		for (Object o : skus == null ? new ArrayList<Object>() : skus.getChildren("sku")) {
			Element sku = (Element) o;
			List<String> values = new ArrayList<String>();
			for (String pv : sku.getChildText("properties_name").split(";")) {
				values.add(pv.substring(pv.lastIndexOf(':') + 1));
			}
			for (Object l : (List<?>) links) {
				List<?> link = (List<?>) l;
				String color = String.valueOf(link.get(DyTbProductLinkColumnIdentifier.columnBaobeiColorModelIndex));
				String size = String.valueOf(link.get(DyTbProductLinkColumnIdentifier.columnBaobeiSizeModelIndex));
				int product = productId(String.valueOf(link.get(DyTbProductLinkColumnIdentifier.columnProductNoModelIndex)), 0);
				Long colorId = longOrNull(String.valueOf(link.get(DyTbProductLinkColumnIdentifier.columnProductColorModelIndex)));
				Long sizeId = longOrNull(String.valueOf(link.get(DyTbProductLinkColumnIdentifier.columnProductSizeModelIndex)));
				if (values.contains(color) && values.contains(size) && product > 0 && colorId != null && sizeId != null
						&& !codeName(colorId).isEmpty() && !codeName(sizeId).isEmpty()) {
					BaobeiInventory.BaobeiItemInventoryStruct row = new BaobeiInventory.BaobeiItemInventoryStruct();
					row.sku_id = sku.getChildText("sku_id");
					row.color_name = color;
					row.size_name = size;
					row.tproduct_id = product;
					row.color_id = colorId.intValue();
					row.size_id = sizeId.intValue();
					row.inv_qty = (int) stock(product, t.companyId).getQty(new Fashion2DData.FshCodeStruct(colorId, sizeId));
					rows.add(row);
				}
			}
		}
		c.reply.setReturnObject(rows);
	}

	// ---- other entities ----

	/** The row key a read, save or delete names, or Long.MIN_VALUE when no key parameter is a number. */
	private static long key(Call c) {
		if ("UPDATE".equals(c.p("actionType")) && c.longP("USERID", -1) > 0) {
			// a supplier, branch or employee changed (spprSave, distSave, saveEmployee) is the one of USERID
			return c.longP("USERID", -1);
		}
		for (String k : KEY_PARAMS) {
			long v = c.longP(k, Long.MIN_VALUE);
			if (v != Long.MIN_VALUE) {
				return v;
			}
		}
		return Long.MIN_VALUE;
	}

	/** The parameters the action itself sent (not the ones every request carries), for saves and searches by URL. */
	private static HashMap<String, String> requestValues(Call c) {
		HashMap<String, String> m = new HashMap<String, String>(c.params);
		m.keySet().removeAll(TRANSPORT_PARAMS);
		return m;
	}

	private static final List<String> TRANSPORT_PARAMS = Arrays.asList("applet", "application", "dummy", "APPLICATIONTYPE",
			"action", "mode", "ZIPSTATUS", "LoginUserID", "UserID", "tenantID", "tenant_app", "LAST_SYNC_TIME_KEY",
			"REQUESTED_TIME_STAMPS");

	private static final List<String> USER_CODES = Arrays.asList("18013", "18032", "18033", "18034", "18042");

	private void save(Call c, Serializable posted) throws Exception {
		String code = c.code();
		String mode = c.mode();
		long id = key(c);
		if (id <= 0 && posted instanceof DTObject) {
			Long own = longOrNull(((DTObject) posted).getID());
			id = own != null ? own : -1;
		}
		if (id <= 0) {
			// employees, suppliers and branches are users too (DyUsersKey): their ids come from the users' sequence
			id = store.newId(USER_CODES.contains(code) ? Store.USERS : code);
		}
		if ("18039".equals(code) && "saveProductPrice".equals(mode) && posted instanceof Map) {
			// the plan discounts (plan id to discount) kept together with the product and price sent
			HashMap<Object, Object> both = new HashMap<Object, Object>((Map<?, ?>) posted);
			both.putAll(requestValues(c));
			posted = both;
		}
		Serializable stored = withId(posted, id);
		if ("18041".equals(code) && stored instanceof Map) {
			// a card type sent as parameters (DyCardType.getSaveString), kept as the DTCardType its read expects
			Map<?, ?> p = (Map<?, ?>) stored;
			DTCardType card = new DTCardType(null, String.valueOf(id));
			card.setCardtype_name((String) p.get("TYPENAME"));
			card.setCardtype_discont(p.get("CARDDISCOUNT") + "," + p.get("所需积分") + "," + p.get("晋升后卡类型"));
			card.setTime_modified(new Date());
			stored = card;
		}
		store.put(code, id, stored);
		c.reply.setMessage(saveMessage(code, mode));
		if ("18039".equals(code) && stored instanceof Map) {
			c.reply.setReturnObject(price(id, (Map<?, ?>) stored, System.currentTimeMillis()));
		} else if (stored instanceof DTObject) {
			c.reply.setReturnObject(stored);
		} else if (mode.contains("Category") || mode.contains("Contactor")) {
			c.reply.setReturnObject(String.valueOf(id));
		} else if (stored instanceof Document && Arrays.asList("18013", "18032", "18033", "18034").contains(code)) {
			DTDistMesg user = new DTDistMesg(null, String.valueOf(id));
			user.setTableID("18032".equals(code) ? 177 : 130);
			c.reply.setReturnObject(user);
		} else if (mode.startsWith("import")) {
			c.reply.setReturnObject(new Vector<String>());
		}
	}

	/**
	 * A price plan saved as request parameters (18039 saveProductPrice, saveClientPrice with
	 * discountType=W, saveCustomerPrice) as the typed object its caller reads back.
	 */
	private static DTObject price(long id, Map<?, ?> m, long modified) {
		SBTDate start = SBTDate.makeSBTDate(m.get("theStartTime"));
		SBTDate end = SBTDate.makeSBTDate(m.get("theEndTime"));
		if (m.get("productNO") != null) {
			DTProductPrice p = new DTProductPrice(null, String.valueOf(id));
			p.setProductNO(String.valueOf(m.get("productNO")));
			p.setCustomerPrice(String.valueOf(m.get("productPrice")));
			p.setProductPriceDesc(String.valueOf(m.get("productPriceDesc")));
			p.setTime_start(start);
			p.setTime_end(end);
			p.setTime_modified(new SBTDate(modified));
			HashMap<Integer, Object> discounts = new HashMap<Integer, Object>();
			for (Map.Entry<?, ?> e : m.entrySet()) {
				if (e.getKey() instanceof Integer) {
					discounts.put((Integer) e.getKey(), e.getValue());
				}
			}
			p.setAllDiscountValue(discounts);
			return p;
		}
		if ("W".equals(m.get("discountType"))) {
			DTClientPrice p = new DTClientPrice(null, String.valueOf(id));
			p.setClientPriceName(String.valueOf(m.get("clientPriceName")));
			p.setClientPriceDesc(String.valueOf(m.get("clientPriceDesc")));
			p.setTime_start(start);
			p.setTime_end(end);
			p.setTime_modified(new SBTDate(modified));
			p.setIsAgree(Boolean.FALSE);
			p.setIsRefuse(Boolean.FALSE);
			return p;
		}
		DTCustomerPrice p = new DTCustomerPrice(null, String.valueOf(id));
		p.setCustomerPriceName(String.valueOf(m.get("clientPriceName")));
		p.setCustomerPriceDesc(String.valueOf(m.get("clientPriceDesc")));
		p.setTime_start(start);
		p.setTime_end(end);
		p.setTime_modified(new SBTDate(modified));
		p.setIsAgree(Boolean.FALSE);
		p.setIsRefuse(Boolean.FALSE);
		return p;
	}

	/** The posted object carrying the new key: through its own setter, a copy, or its id field. */
	private static Serializable withId(Serializable obj, long id) throws Exception {
		if (!(obj instanceof DTObject) || String.valueOf(id).equals(((DTObject) obj).getID())) {
			return obj;
		}
		if (obj instanceof DTProductBase) {
			DTProductBase copy = DTProductBase.makeNewInstance(null, id);
			copy.setDTProduct((DTProductBase) obj);
			return copy;
		}
		if (obj instanceof DTProductInfo) {
			((DTProductInfo) obj).setID(String.valueOf(id));
			return obj;
		}
		String old = ((DTObject) obj).getID();
		for (Class<?> k = obj.getClass(); k != DTObject.class; k = k.getSuperclass()) {
			for (Method m : k.getDeclaredMethods()) {
				if (m.getName().equalsIgnoreCase("setID") && m.getParameterCount() == 1) {
					m.setAccessible(true);
					m.invoke(obj, convert(id, m.getParameterTypes()[0]));
					return obj;
				}
			}
			for (Field f : k.getDeclaredFields()) {
				f.setAccessible(true);
				Object v = f.get(obj);
				if (!java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getName().toLowerCase().contains("id")
						&& String.valueOf(v).equals(String.valueOf(old))) {
					f.set(obj, convert(id, f.getType()));
					return obj;
				}
			}
		}
		System.err.println("stand-in: cannot give " + obj.getClass().getName() + " the id " + id);
		return obj;
	}

	private static Object convert(long id, Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return (int) id;
		}
		if (type == long.class || type == Long.class) {
			return id;
		}
		return String.valueOf(id);
	}

	private void read(Call c) {
		long id = key(c);
		Serializable v = id == Long.MIN_VALUE ? null : store.get(c.code(), id);
		if ("18004".equals(c.code()) && v == null && id != Long.MIN_VALUE) {
			Serializable p = store.get("18035", id);
			if (p instanceof DTProductInfo) {
				v = new DTProduct(null, (DTProductInfo) p);
			}
		}
		if (v == null) {
			unknown(c, "nothing stored under this key");
			return;
		}
		if ("18039".equals(c.code()) && v instanceof Map) {
			v = price(id, (Map<?, ?>) v, System.currentTimeMillis());
		}
		c.reply.setReturnObject(v);
	}

	/**
	 * A search of the code's table: the rows whose attributes agree with every condition they
	 * also have. Stored DT objects go back as they are; stored Docs and maps become table rows
	 * with the key in column 0 and their attributes after it.
	 */
	private void search(Call c) {
		Map<String, String> cond = attributes(c.body);
		cond.putAll(requestValues(c));
		if (SearchRows.shapes(c.code(), c.mode())) {
			SearchRows.answer(c, store, cond);
			return;
		}
		List<Store.Row> found = new ArrayList<Store.Row>();
		for (Store.Row r : store.rows(c.code())) {
			if (r.value instanceof DTObject || matches(attributes(r.value), cond)) {
				found.add(r);
			}
		}
		boolean objects = !found.isEmpty() && found.get(0).value instanceof DTObject;
		if (objects) {
			SBTVector<Serializable> list = new SBTVector<Serializable>();
			for (Store.Row r : found) {
				list.add(r.value);
			}
			c.reply.setReturnObject(list);
			return;
		}
		DefaultTableDataVector rows = new DefaultTableDataVector();
		for (Store.Row r : found) {
			SBTVector<Serializable> row = new SBTVector<Serializable>();
			row.add(r.id);
			row.addAll(attributes(r.value).values());
			rows.add(row);
		}
		c.reply.setReturnObject(rows);
	}

	// ---- helpers ----

	/** Every attribute of a Doc (all elements), or the entries of a map, as name to text. */
	static Map<String, String> attributes(Object o) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		if (o instanceof Document) {
			collect(((Document) o).getRootElement(), m);
		} else if (o instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				m.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
			}
		}
		return m;
	}

	private static void collect(Element e, Map<String, String> m) {
		for (Object a : e.getAttributes()) {
			if (!m.containsKey(((Attribute) a).getName())) {
				m.put(((Attribute) a).getName(), ((Attribute) a).getValue());
			}
		}
		for (Object child : e.getChildren()) {
			collect((Element) child, m);
		}
	}

	/** True when every non-blank condition the row also names has the same text (or, for 单据号, is contained). */
	static boolean matches(Map<String, String> row, Map<String, String> cond) {
		for (Map.Entry<String, String> e : cond.entrySet()) {
			String want = e.getValue() == null ? "" : e.getValue().trim();
			String have = row.get(e.getKey());
			if (want.isEmpty() || have == null) {
				continue;
			}
			boolean ok = "单据号".equals(e.getKey()) ? have.contains(want) : have.trim().equals(want);
			if (!ok) {
				return false;
			}
		}
		return true;
	}

	static void unknown(Call c, String why) {
		System.err.println("stand-in: " + why + ": " + c.servlet + " action=" + c.code() + " mode=" + c.mode() + " params=" + c.params
				+ (c.body == null ? "" : " body=" + c.body.getClass().getName()));
	}

	static Integer intOrNull(Object s) {
		Long l = longOrNull(s);
		return l == null ? null : (int) l.longValue();
	}

	static Long longOrNull(Object s) {
		if (s instanceof Number) {
			return ((Number) s).longValue();
		}
		try {
			return s == null ? null : Long.valueOf(String.valueOf(s).trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static Float floatOrNull(String s) {
		try {
			return s == null ? null : Float.valueOf(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}

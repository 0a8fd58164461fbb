/*
 * Stand-in for the business server's payables and receivables (18059): the posted
 * purchase orders owed to a supplier (采购应付单) and wholesale orders owed by a customer (销售应收单)
 * with what the payments saved against them leave unpaid, the payments themselves (savePayRec,
 * post, saveandpost, getPayReceive, deletePayReceive), the company's balance, the last payment and
 * the amount unpaid the print layouts read, the 应付/应收款账簿 and the 应付/应收统计.
 */
package standin;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.dydata.ItemBean;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.transport.CompanyPayReceiveItems;
import com.cyvitia.common.transport.DTItemObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTPayReceive;
import com.cyvitia.common.transport.DTPayReceiveSave;
import com.cyvitia.common.transport.DTStatResult;
import com.cyvitia.common.transport.PayReceiveColumnIdentifier;
import com.cyvitia.common.transport.PayRecevieStatResult;
import com.cyvitia.drp.clients.pr.PurchasePayableKey;
import com.cyvitia.drp.clients.pr.SaleReceivableKey;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

final class PayReceiveHandlers {

	/** A saved payment (type 1) or receipt (type 2): what the client sent, with its number, status and maker. */
	static final class Payment implements Serializable {
		private static final long serialVersionUID = 1L;
		long id;
		String no;
		int status;
		int operator;
		long created;
		DTPayReceiveSave saved;
	}

	private static final String TABLE = "18059";
	/**
	 * The order code owed for each pay/receive type: 1 采购单 (to the 供应商), 2 批发单 (by the 经销商),
	 * with the head's amount the order paid with itself (本次付款, 本次收款) and the list's company condition.
	 */
	private static final Map<Integer, String[]> OWED = new HashMap<Integer, String[]>();
	static {
		OWED.put(1, new String[] { "18009", "供应商", "采购应付单", "本次付款", "供应商" });
		OWED.put(2, new String[] { "18007", "经销商", "销售应收单", "本次收款", "收货方" });
	}

	private final Store store;
	private final StoreHandlers orders;

	PayReceiveHandlers(Store store, StoreHandlers orders) {
		this.store = store;
		this.orders = orders;
	}

	/** Answers an 18059 request; false for another action. */
	boolean handle(Call c) {
		if (!TABLE.equals(c.code())) {
			return false;
		}
		String mode = c.mode();
		Map<String, String> cond = StoreHandlers.attributes(c.body);
		switch (mode) {
		case "getPurchasePayableItems":
		case "getSaleReceivableItems": {
			int type = mode.startsWith("getPurchase") ? 1 : 2;
			long company = c.longP("company_id", -1);
			c.reply.setReturnObject(new CompanyPayReceiveItems(balance(type, company), items(type, company, null)));
			return true;
		}
		case "savePayRec":
		case "post":
		case "saveandpost":
			save(c);
			return true;
		case "getPayReceive": {
			Payment p = payment(c.longP("key", -1));
			if (p == null) {
				StoreHandlers.unknown(c, "no such payment");
				c.reply.setMessage("单据不存在");
			} else {
				c.reply.setReturnObject(record(p));
			}
			return true;
		}
		case "deletePayReceive": {
			Payment p = payment(c.longP("key", -1));
			if (p == null || p.status == StoreHandlers.FINISHED) {
				StoreHandlers.unknown(c, p == null ? "no such payment" : "a posted payment is kept");
				c.reply.setMessage(p == null ? "单据不存在" : "单据已过帐，不能删除");
			} else {
				store.remove(TABLE, p.id);
				c.reply.setMessage("删除成功");
			}
			return true;
		}
		case "getBalanceAmount":
			c.reply.setReturnObject(balance((int) c.longP("tpayreceive_type", 1), c.longP("company", -1)));
			return true;
		case "getLastAmount":
			c.reply.setReturnObject(lastAmount(c));
			return true;
		case "getRemainedAmount":
			c.reply.setReturnObject(remainedAmount(c));
			return true;
		case "purchasePayableBalanceStat":
		case "saleReceivableBalanceStat":
			c.reply.setReturnObject(balanceRows(mode.startsWith("purchase") ? 1 : 2, cond));
			return true;
		case "searchPurchasePayable":
		case "searchSaleReceivable":
			c.reply.setReturnObject(listRows(mode.equals("searchPurchasePayable") ? 1 : 2, cond));
			return true;
		case "purchasePayableStat":
		case "saleReceivableStat":
			c.reply.setReturnObject(statRows(mode.startsWith("purchase") ? 1 : 2, cond));
			return true;
		default:
			return false;
		}
	}

	private Payment payment(long id) {
		Serializable p = store.get(TABLE, id);
		return p instanceof Payment ? (Payment) p : null;
	}

	private List<Payment> payments(int type) {
		List<Payment> all = new ArrayList<Payment>();
		for (Store.Row r : store.rows(TABLE)) {
			if (r.value instanceof Payment && ((Payment) r.value).saved.getTpayreceive_type() == type) {
				all.add((Payment) r.value);
			}
		}
		return all;
	}

	/** The company a payment is with (DyPurchasePayable/DySaleReceivable.getBargainer_id): a payable's customer, a receivable's sales side. */
	private static long company(Payment p) {
		return p.saved.getTpayreceive_type() == 1 ? p.saved.getTcustomer_id() : p.saved.getTsales_id();
	}

	/** The posted orders owed for that type, with that company (any when it is -1). */
	private List<StoreHandlers.Order> owed(int type, long company) {
		List<StoreHandlers.Order> owed = new ArrayList<StoreHandlers.Order>();
		for (Store.Row r : store.rows(Store.ORDERS)) {
			StoreHandlers.Order o = (StoreHandlers.Order) r.value;
			if (String.valueOf(o.code).equals(OWED.get(type)[0]) && o.status == StoreHandlers.FINISHED
					&& (company < 0 || company == party(type, o))) {
				owed.add(o);
			}
		}
		return owed;
	}

	private static long party(int type, StoreHandlers.Order o) {
		Long id = StoreHandlers.longOrNull(StoreHandlers.headAttributes(o).get(OWED.get(type)[1]));
		return id == null ? -1 : id;
	}

	/** The order's amount: its items' quantities at their prices. */
	static float total(StoreHandlers.Order o) {
		float amount = 0;
		for (DTItemObject io : StoreHandlers.items(o)) {
			if (io.getTotalQty() != null) {
				for (String[] cell : io.getTotalQty()) {
					Float q = StoreHandlers.floatOrNull(cell[DTItemObject.QTY_INDEX]);
					amount += q == null ? 0 : q * io.getBidPrice();
				}
			}
		}
		return amount;
	}

	/** What the order paid with itself: its head's 本次付款 (采购单) or 本次收款 (批发单). */
	private static float paidWith(int type, StoreHandlers.Order o) {
		Float amount = StoreHandlers.floatOrNull(StoreHandlers.headAttributes(o).get(OWED.get(type)[3]));
		return amount == null ? 0 : amount;
	}

	/** What the order paid with itself and the payments (other than the one left out) put against it. */
	private float paid(int type, StoreHandlers.Order o, Payment leftOut) {
		float paid = paidWith(type, o);
		for (Payment p : payments(type)) {
			Float amount = p.saved.getThisItemAmounts() == null ? null : p.saved.getThisItemAmounts().get(o.id);
			if (leftOut == null || p.id != leftOut.id) {
				paid += amount == null ? 0 : amount;
			}
		}
		return paid;
	}

	/**
	 * The item rows (OrderReceivable.makeItemColumnIdentifiers: 明细编号, OrderKey, the order's
	 * number, its date, 总金额, 已付/已收金额, 未付/未收金额, 本次付款/收款) of the orders owed by the
	 * company that are not paid in full; for a saved payment, the orders it pays.
	 */
	private OrderDataVector items(int type, long company, Payment payment) {
		OrderDataVector rows = new OrderDataVector();
		for (StoreHandlers.Order o : owed(type, company)) {
			Float amount = payment == null || payment.saved.getThisItemAmounts() == null ? null : payment.saved.getThisItemAmounts().get(o.id);
			float total = total(o);
			float finished = paid(type, o, payment);
			if (payment == null && Amount.isZero(total - finished) || payment != null && amount == null) {
				continue;
			}
			ItemBean row = new ItemBean();
			row.setElementAt(new OrderKey(o.id), 1);
			row.setElementAt(o.orderNo, 2);
			row.setElementAt(new SBTDate(ReportHandlers.time(o).getTime()), 3);
			row.setElementAt(new Amount(total), 4);
			row.setElementAt(new Amount(finished), 5);
			row.setElementAt(new Amount(total - finished), 6);
			row.setElementAt(new Amount(amount == null ? 0 : amount), 7);
			rows.add(row);
		}
		return rows;
	}

	/** The company's balance: what its payments brought beyond the orders they paid (less what was paid from it). */
	private float balance(int type, long company) {
		float balance = 0;
		for (Payment p : payments(type)) {
			if (company(p) == company) {
				balance += p.saved.getBargainAmount() - allotted(p);
			}
		}
		return balance;
	}

	private static float allotted(Payment p) {
		float sum = 0;
		if (p.saved.getThisItemAmounts() != null) {
			for (Float f : p.saved.getThisItemAmounts().values()) {
				sum += f;
			}
		}
		return sum;
	}

	/**
	 * savePayRec, post, saveandpost P(DTPayReceiveSave): keeps the payment under its key (a new
	 * one under a new id and number), posting it for post and saveandpost; M"保存成功" or
	 * "过帐成功！", R the DTPayReceive it now is. A posted payment is not changed again.
	 */
	private void save(Call c) {
		if (!(c.body instanceof DTPayReceiveSave)) {
			StoreHandlers.unknown(c, "no payment sent");
			c.reply.setMessage("没有单据");
			return;
		}
		DTPayReceiveSave sent = (DTPayReceiveSave) c.body;
		Payment p;
		synchronized (store) {
			p = sent.getPayRecieveID() > 0 ? payment(sent.getPayRecieveID()) : null;
			if (p != null && p.status == StoreHandlers.FINISHED) {
				c.reply.setMessage("单据已过帐，不能修改");
				c.reply.setReturnObject(record(p));
				return;
			}
			if (p == null) {
				p = new Payment();
				p.id = store.newId(TABLE);
				p.created = System.currentTimeMillis();
				String no = sent.getTpayreceive_order_no();
				p.no = no != null && no.trim().length() > 0 && !no.trim().startsWith("-") && StoreHandlers.longOrNull(no) == null ? no.trim()
						: TABLE + new SimpleDateFormat("yyyyMMdd").format(new Date(p.created)) + String.format("%04d", p.id);
				p.operator = (int) c.longP("LoginUserID", 0);
			}
			p.saved = sent;
			sent.setTpayreceive_order_no(p.no);
			p.status = c.mode().contains("post") ? StoreHandlers.FINISHED : 0;
			store.put(TABLE, p.id, p);
		}
		c.reply.setMessage(c.mode().contains("post") ? "过帐成功！" : "保存成功");
		c.reply.setReturnObject(record(p));
	}

	/** The payment as the client reads it back (OrderReceivable.populatePRInfo): its head, status, maker and item rows. */
	private DTPayReceive record(Payment p) {
		DTPayReceiveSave s = p.saved;
		DTPayReceive r = new DTPayReceive(new DTObject.DefaultSyncTimeStamper(System.currentTimeMillis()), p.id);
		r.setTsales_id(s.getTsales_id());
		r.setTcustomer_id(s.getTcustomer_id());
		r.setInputDate(s.getInputDate() != null ? s.getInputDate() : new Date(p.created));
		r.setTpayreceive_series_no(s.getTpayreceive_series_no());
		r.setDesc(s.getDesc());
		r.setPayType(s.getPayType());
		r.setPayway(s.getPayway());
		r.setTbank_account(s.getTbank_account());
		r.setBargainAmount(s.getBargainAmount());
		r.setTpayreceive_order_no(p.no);
		r.setTpayreceive_type(s.getTpayreceive_type());
		r.setAssessor_id(s.getAssessor_id());
		r.setBalance_pay(s.isBalance_pay());
		r.setStatus(p.status);
		r.setOperator_id(p.operator);
		r.setItemDataVector(items(s.getTpayreceive_type(), company(p), p));
		return r;
	}

	/** The partner an order printed with order_type, tsales_id and tcustomer_id deals with, and the pay/receive type of that order type (5 采购单, 0 批发单). */
	private static int typeOf(long orderType) {
		return orderType == 5 ? 1 : orderType == 0 ? 2 : 0;
	}

	/**
	 * getLastAmount&torder_id (or &order_type&tsales_id&tcustomer_id): the amount the latest
	 * payment put against that order, or the amount of the latest payment with that partner.
	 */
	private Float lastAmount(Call c) {
		long orderId = c.longP("torder_id", -1);
		Serializable found = orderId > 0 ? store.get(Store.ORDERS, orderId) : null;
		if (found instanceof StoreHandlers.Order) {
			StoreHandlers.Order o = (StoreHandlers.Order) found;
			Float last = 0f;
			for (int type : OWED.keySet()) {
				for (Payment p : payments(type)) {
					Float amount = p.saved.getThisItemAmounts() == null ? null : p.saved.getThisItemAmounts().get(o.id);
					if (amount != null && String.valueOf(o.code).equals(OWED.get(type)[0])) {
						last = amount;
					}
				}
			}
			return last;
		}
		int type = typeOf(c.longP("order_type", -1));
		Float last = 0f;
		for (Payment p : type == 0 ? new ArrayList<Payment>() : payments(type)) {
			if (partners(c).contains(company(p))) {
				last = p.saved.getBargainAmount();
			}
		}
		return last;
	}

	/** getRemainedAmount&order_type&tsales_id&tcustomer_id: what the partner's posted orders of that type leave unpaid. */
	private Float remainedAmount(Call c) {
		int type = typeOf(c.longP("order_type", -1));
		float remained = 0;
		for (long partner : type == 0 ? new LinkedHashSet<Long>() : partners(c)) {
			for (StoreHandlers.Order o : owed(type, partner)) {
				remained += total(o) - paid(type, o, null);
			}
		}
		return remained;
	}

	private static Set<Long> partners(Call c) {
		return new LinkedHashSet<Long>(Arrays.asList(c.longP("tsales_id", -1), c.longP("tcustomer_id", -1)));
	}

	/** The companies a condition's company attribute names (ids joined by commas), or null for all. */
	private static Set<Long> companies(String ids) {
		if (ids == null || ids.trim().isEmpty()) {
			return null;
		}
		Set<Long> set = new LinkedHashSet<Long>();
		for (String id : ids.split(",")) {
			Long l = StoreHandlers.longOrNull(id);
			if (l != null) {
				set.add(l);
			}
		}
		return set;
	}

	/**
	 * 应付/应收款账簿 (PayReceiveBalanceStatResultTable) P(root@company, beginDate, endDate): per
	 * company with orders owed or payments, {name, its balance, owed at the start, owed by the
	 * orders of the dates, paid in the dates, owed at the end, the bill's type}.
	 */
	private DefaultTableDataVector balanceRows(int type, Map<String, String> cond) {
		Date begin = ReportHandlers.day(cond.get("beginDate"), false);
		Date end = ReportHandlers.day(cond.get("endDate"), true);
		Set<Long> wanted = companies(cond.get("company"));
		Set<Long> all = new LinkedHashSet<Long>();
		for (StoreHandlers.Order o : owed(type, -1)) {
			all.add(party(type, o));
		}
		for (Payment p : payments(type)) {
			all.add(company(p));
		}
		DefaultTableDataVector rows = new DefaultTableDataVector();
		for (long company : all) {
			if (wanted != null && !wanted.contains(company)) {
				continue;
			}
			float before = 0;
			float increase = 0;
			float finished = 0;
			for (StoreHandlers.Order o : owed(type, company)) {
				Date t = ReportHandlers.time(o);
				if (begin != null && t.before(begin)) {
					before += total(o) - paidWith(type, o);
				} else if (end == null || !t.after(end)) {
					increase += total(o);
					finished += paidWith(type, o);
				}
			}
			for (Payment p : payments(type)) {
				Date t = p.saved.getInputDate() != null ? p.saved.getInputDate() : new Date(p.created);
				if (company(p) != company) {
					continue;
				}
				if (begin != null && t.before(begin)) {
					before -= p.saved.getBargainAmount();
				} else if (end == null || !t.after(end)) {
					finished += p.saved.getBargainAmount();
				}
			}
			SBTVector<Serializable> row = new SBTVector<Serializable>();
			row.add(orders.companyName(company));
			row.add(new Amount(balance(type, company)));
			row.add(new Amount(before));
			row.add(new Amount(increase));
			row.add(new Amount(finished));
			row.add(new Amount(before + increase - finished));
			row.add(OWED.get(type)[2]);
			rows.add(row);
		}
		return rows;
	}

	/**
	 * 应付单查询/应收单查询 (ReceivableOrderListHeadPanel) P(root/queryValue@供应商|收货方, 单号, 票号,
	 * 付款类型|收款类型, 付款方式|收款方式, 制单人, 制单时间_from, 制单时间_to): one row per bill of the
	 * type matching them, in the PayReceiveColumnIdentifier's order, with the names the list shows,
	 * and a 合计 row.
	 */
	private DefaultTableDataVector listRows(int type, Map<String, String> cond) {
		PayReceiveColumnIdentifier ids = type == 1 ? PayReceiveColumnIdentifier.ThePurchasePayableColumnIdentifier
				: PayReceiveColumnIdentifier.TheSaleReceivableColumnIdentifier;
		Set<Long> wanted = companies(cond.get(OWED.get(type)[4]));
		Long payType = StoreHandlers.longOrNull(cond.get(ids.getPayOrRecieveTypeTitle()));
		Long payway = StoreHandlers.longOrNull(cond.get(ids.getPayOrRecieveWayTitle()));
		Long maker = StoreHandlers.longOrNull(cond.get("制单人"));
		DefaultTableDataVector rows = new DefaultTableDataVector();
		for (Payment p : payments(type)) {
			DTPayReceiveSave s = p.saved;
			Date t = s.getInputDate() != null ? s.getInputDate() : new Date(p.created);
			// a pay/receive bill has one date (PayReceiveColumnIdentifier.setTimePeriodNames), 制单时间 asks it
			if (wanted != null && !wanted.contains(company(p)) || payType != null && payType != s.getPayType()
					|| payway != null && payway != s.getPayway() || maker != null && maker != p.operator
					|| !p.no.contains(StoreHandlers.trimmed(cond.get("单号")))
					|| !StoreHandlers.trimmed(s.getTpayreceive_series_no()).contains(StoreHandlers.trimmed(cond.get("票号")))
					|| !OrderStockHandlers.inPeriods(new HashMap<String, String>(), t.getTime(), cond)) {
				continue;
			}
			Map<String, Serializable> values = new HashMap<String, Serializable>();
			values.put("KEY_COLUMN_NAME", type == 1 ? new PurchasePayableKey(p.id) : new SaleReceivableKey(p.id));
			values.put("单号", p.no);
			values.put(PayReceiveColumnIdentifier.INPUT_DATE, new SBTDate(t.getTime()));
			values.put(ids.getCompanyNameTitle(), orders.companyName(company(p)));
			values.put(ids.getPayOrRecieveTypeTitle(), payTypeName(type, s.getPayType()));
			values.put(ids.getPayOrRecieveWayTitle(), s.getPayway() > 0 ? orders.codeName(s.getPayway()) : "");
			values.put(ids.getPayOrRecieveAmountTitle(), new Amount(s.getBargainAmount()));
			values.put(PayReceiveColumnIdentifier.SERIES_NO, s.getTpayreceive_series_no());
			values.put("制单人", maker(p.operator));
			values.put("审核人", maker(s.getAssessor_id()));
			values.put("状态", p.status == StoreHandlers.FINISHED ? "已结束状态" : "未确认状态");
			values.put("备注", s.getDesc());
			values.put("录入时间", new java.sql.Timestamp(p.created));
			SBTVector<Serializable> row = new SBTVector<Serializable>();
			for (String title : ids.getColumnTitles()) {
				row.add(values.get(title));
			}
			rows.add(row);
		}
		return StoreHandlers.withTotal(rows, ids.getColumnTitles());
	}

	/** The pay type as the screens name it (PRUtils): 1 应付款/应收款, 2 预付款/预收款. */
	private static String payTypeName(int type, int payType) {
		return payType == 1 || payType == 2 ? (payType == 1 ? "应" : "预") + (type == 1 ? "付款" : "收款") : "";
	}

	/** The full name of the user with that id, "" for none. */
	private String maker(long id) {
		Serializable maker = store.get(Store.USERS, id);
		return maker instanceof com.cyvitia.common.transport.DTDistMesg
				? ((com.cyvitia.common.transport.DTDistMesg) maker).getEmployeeInfo().getFull_name() : "";
	}

	/**
	 * 应付/应收统计 (PayReceiveStatObject) P(root/queryValue@company, pryReceiveOrderNo, beginDate,
	 * endDate, payType, payway, seriesNo): one PayRecevieStatResult per payment matching them.
	 */
	private Vector<DTStatResult> statRows(int type, Map<String, String> cond) {
		Date begin = ReportHandlers.day(cond.get("beginDate"), false);
		Date end = ReportHandlers.day(cond.get("endDate"), true);
		Set<Long> wanted = companies(cond.get("company"));
		Vector<DTStatResult> rows = new Vector<DTStatResult>();
		for (Payment p : payments(type)) {
			DTPayReceiveSave s = p.saved;
			Date t = s.getInputDate() != null ? s.getInputDate() : new Date(p.created);
			String no = cond.get("pryReceiveOrderNo");
			Long payType = StoreHandlers.longOrNull(cond.get("payType"));
			Long payway = StoreHandlers.longOrNull(cond.get("payway"));
			if (begin != null && t.before(begin) || end != null && t.after(end) || wanted != null && !wanted.contains(company(p))
					|| no != null && !p.no.contains(no.trim()) || payType != null && payType != s.getPayType()
					|| payway != null && payway > 0 && payway != s.getPayway()
					|| cond.get("seriesNo") != null && !cond.get("seriesNo").trim().equals(s.getTpayreceive_series_no())) {
				continue;
			}
			PayRecevieStatResult r = new PayRecevieStatResult();
			r.setTorderID((int) p.id);
			r.setTorderNo(p.no);
			r.setCompanyName(orders.companyName(company(p)));
			r.setTpayreceive_series_no(s.getTpayreceive_series_no());
			r.setTpayreceive_amount(s.getBargainAmount());
			r.setTpay_type(payTypeName(type, s.getPayType()));
			r.setTpayway(s.getPayway() > 0 ? orders.codeName(s.getPayway()) : "");
			r.setOperator(maker(p.operator));
			r.setTpayreceive_order_type(OWED.get(type)[2]);
			r.setTimeCreated(t);
			rows.add(r);
		}
		return rows;
	}
}

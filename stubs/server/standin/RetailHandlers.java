/*
 * Stand-in for the business server's retail-shop part: the window a user signs in to (the app
 * type of 1&mode=checklogin, from the 登陆系统 of the 机构类别 of the user's company, as 18034
 * addCategory/updateCategory and distSave kept them), the employees saved on 员工 (18032
 * saveEmployee) found by their login, and 18012 shift / reckoning (交接班, 结帐) answered from the
 * retail sales kept for the shop and its cashier since the last shift or check-out.
 */
package standin;

import com.cyvitia.common.transport.DTDistMesg;
import com.cyvitia.common.transport.DTItemObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import org.jdom.Document;

final class RetailHandlers {

	/** The app types the client reads (LoginConstants.Version): distribution, retail shop, online store. */
	private static final String DIST = "1";
	private static final String RETAIL = "2";
	private static final String TAOBAO = "3";

	private final Store store;

	RetailHandlers(Store store) {
		this.store = store;
	}

	/**
	 * The app type of a signed-in user: 1 for the head office's users and for a company that is no
	 * saved branch; for a branch's users, by the url its 机构类别 was saved with (WINDOW_JXC 1,
	 * WINDOW_TAOBAO 3, anything else the retail shop's 2, as DyCustomerCategory reads it).
	 */
	String appType(Store.Tenant t, DTDistMesg user) {
		int company = user.getCompanyMesg().getCompany_id();
		Serializable branch = store.get("18034", company);
		if (company == t.companyId || !(branch instanceof Document)) {
			return DIST;
		}
		Long category = number(StoreHandlers.attributes(branch).get("TTyp_id"));
		String url = category == null ? null : StoreHandlers.attributes(store.get(BaseDataHandlers.table("18034"), category)).get("url");
		return "WINDOW_JXC".equals(url) ? DIST : "WINDOW_TAOBAO".equals(url) ? TAOBAO : RETAIL;
	}

	/** The id of the employee saved on 员工 (18032) with that login alias (compared as the client does), or -1. */
	long employee(String alias) {
		for (Store.Row r : store.rows("18032")) {
			String saved = StoreHandlers.attributes(r.value).get("alias");
			if (alias != null && saved != null && alias.trim().equalsIgnoreCase(saved.trim())) {
				return r.id;
			}
		}
		return -1;
	}

	/** 18012 shift and reckoning; false for the other 18012 modes (the retail orders themselves). */
	boolean handle(Call c) {
		if ("shift".equals(c.mode()) && number(c.p("shiftUserID")) != null && number(c.p("realShiftAmount")) != null) {
			// 交接班 (RetailLoginWindow.onShift): the user signed in takes over from shiftUserID, whose
			// sales since the last hand-over are the book amount the client shows against the real one
			c.reply.setMessage(amount(close(c, c.longP("shiftUserID", -1))));
			return true;
		}
		if ("reckoning".equals(c.mode()) && number(c.p("operator_id")) != null) {
			// 结帐 (RetailMainPanel): the amount of the operator's sales to check out
			c.reply.setMessage(amount(close(c, c.longP("operator_id", -1))));
			return true;
		}
		return false;
	}

	/**
	 * The total of the retail sales (18012 orders, a return counting negative) made by the user
	 * (收银员, else 制单人) at its company's shop (店面名称) since its last shift or check-out, which
	 * this closes.
	 */
	private float close(Call c, long user) {
		long company = company(c, user);
		float total = 0;
		synchronized (store) {
			Serializable last = store.setting("18012/closed/" + user);
			long since = last instanceof Long ? (Long) last : Long.MIN_VALUE;
			long now = System.currentTimeMillis();
			for (Store.Row r : store.rows(Store.ORDERS)) {
				StoreHandlers.Order o = (StoreHandlers.Order) r.value;
				Map<String, String> head = o.code == 18012 ? StoreHandlers.headAttributes(o) : null;
				if (head == null || o.created <= since || o.created > now) {
					continue;
				}
				String seller = head.get("收银员") != null && !head.get("收银员").trim().isEmpty() ? head.get("收银员") : head.get("制单人");
				if (Long.valueOf(user).equals(number(seller)) && Long.valueOf(company).equals(number(head.get("店面名称")))) {
					for (DTItemObject io : o.posted.getAllItems() == null ? new ArrayList<DTItemObject>() : o.posted.getAllItems()) {
						for (String[] cell : io.getTotalQty() == null ? new ArrayList<String[]>() : io.getTotalQty()) {
							total += decimal(cell[DTItemObject.QTY_INDEX]) * io.getBidPrice();
						}
					}
				}
			}
			store.setSetting("18012/closed/" + user, now);
		}
		return total;
	}

	/**
	 * The company a user belongs to: a stored user's, or the 单位名称 of an employee saved on 员工,
	 * the head office's for one saved without it (as checklogin signs it in); -1 if none.
	 */
	private long company(Call c, long user) {
		Serializable u = store.get(Store.USERS, user);
		if (u instanceof DTDistMesg) {
			return ((DTDistMesg) u).getCompanyMesg().getCompany_id();
		}
		Long saved = number(StoreHandlers.attributes(store.get("18032", user)).get("companyName"));
		Store.Tenant t = store.tenantById((int) c.longP("tenantID", -1));
		return saved != null ? saved : store.get("18032", user) != null && t != null ? t.companyId : -1;
	}

	private static String amount(float f) {
		return String.format("%.2f", f);
	}

	private static float decimal(String s) {
		try {
			return s == null ? 0 : Float.parseFloat(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static Long number(String s) {
		try {
			return s == null ? null : Long.valueOf(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}

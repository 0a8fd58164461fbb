/*
 * Stand-in for the business server's discount plans (18062): 批发折扣 and 零售折扣
 * plans saved under their own id, read, listed as rows, approved (post), deleted, and assigned
 * to companies; StoreHandlers' 18004 getAllProductDiscounts prices a company's order lines by
 * the approved plans assigned to it.
 */
package standin;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.transport.DTDiscountPriceData;
import com.cyvitia.common.transport.DTDiscountPriceItem;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DiscountPriceColumnIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.jdom.Document;

final class DiscountHandlers {

	private static final String TABLE = "18062";

	private final Store store;

	DiscountHandlers(Store store) {
		this.store = store;
	}

	/** Answers an 18062 request; false for another action. */
	boolean handle(Call c) {
		if (!TABLE.equals(c.code())) {
			return false;
		}
		String mode = c.mode();
		if ("saveDiscountPrice".equals(mode) && c.body instanceof DTDiscountPriceData) {
			save(c, (DTDiscountPriceData) c.body);
			return true;
		}
		if ("search".equals(mode)) {
			search(c);
			return true;
		}
		DTDiscountPriceData plan = plan(c.longP("key", -1));
		if (!"getDiscountPrice".equals(mode) && !"post".equals(mode) && !"deleteDiscountPrice".equals(mode)
				&& !"getSelectedCustomers".equals(mode) && !"assignDiscountPrice".equals(mode)) {
			return false;
		}
		if (plan == null) {
			StoreHandlers.unknown(c, "no such discount plan");
			c.reply.setMessage("折扣方案不存在");
			return true;
		}
		switch (mode) {
		case "getDiscountPrice":
			c.reply.setReturnObject(plan);
			break;
		case "post":
			plan.setStatus(DiscountPriceColumnIdentifier.STATUS_APPROVAL);
			store.put(TABLE, plan.getKey(), plan);
			c.reply.setMessage("过帐成功！");
			c.reply.setReturnObject(plan);
			break;
		case "deleteDiscountPrice":
			store.remove(TABLE, plan.getKey());
			c.reply.setMessage("删除成功");
			break;
		case "getSelectedCustomers":
			c.reply.setReturnObject(plan.getAssignedTuserIDs() == null ? new ArrayList<Integer>() : new ArrayList<Integer>(plan.getAssignedTuserIDs()));
			break;
		default:
			// assignDiscountPrice P(ArrayList<Integer>): the companies the plan is assigned to
			Vector<Integer> assigned = new Vector<Integer>();
			if (c.body instanceof List) {
				for (Object id : (List<?>) c.body) {
					assigned.add((Integer) id);
				}
			}
			plan.setAssignedTuserIDs(assigned);
			store.put(TABLE, plan.getKey(), plan);
			c.reply.setMessage("分配成功!");
			break;
		}
		return true;
	}

	/** 18006&TYPE=1015&company_id (DiscountComboBox): id to name of the approved wholesale plans assigned to the company. */
	static HashMap<Integer, String> plansOf(Store store, long company) {
		HashMap<Integer, String> plans = new HashMap<Integer, String>();
		for (Store.Row r : store.rows(TABLE)) {
			DTDiscountPriceData p = r.value instanceof DTDiscountPriceData ? (DTDiscountPriceData) r.value : null;
			if (p != null && !p.isClientDiscount() && DiscountPriceColumnIdentifier.STATUS_APPROVAL.equals(p.getStatus())
					&& p.getAssignedTuserIDs() != null && p.getAssignedTuserIDs().contains((int) company)) {
				plans.put((int) r.id, p.getName());
			}
		}
		return plans;
	}

	private DTDiscountPriceData plan(long id) {
		Serializable p = store.get(TABLE, id);
		return p instanceof DTDiscountPriceData ? (DTDiscountPriceData) p : null;
	}

	/**
	 * saveDiscountPrice P(DTDiscountPriceData): the plan kept under its own id (a new one under a
	 * new id), waiting for approval unless it already was approved, with its assigned companies;
	 * M"保存成功", R the plan carrying that id (DiscountPrice.save takes its key from it).
	 */
	private void save(Call c, DTDiscountPriceData sent) {
		DTDiscountPriceData plan;
		synchronized (store) {
			DTDiscountPriceData old = sent.getKey() > 0 ? plan(sent.getKey()) : null;
			long id = old != null ? old.getKey() : store.newId(TABLE);
			plan = new DTDiscountPriceData(new DTObject.DefaultSyncTimeStamper(System.currentTimeMillis()), id);
			plan.setName(sent.getName());
			plan.setDesc(sent.getDesc());
			plan.setBeginDate(sent.getBeginDate());
			plan.setEndDate(sent.getEndDate());
			plan.setCompany_id(sent.getCompany_id());
			plan.setClientDiscount(sent.isClientDiscount());
			plan.setStatus(old != null ? old.getStatus() : DiscountPriceColumnIdentifier.STATUS_WAIT);
			plan.setAssignedTuserIDs(old != null ? old.getAssignedTuserIDs() : new Vector<Integer>());
			ArrayList<DTDiscountPriceItem> items = sent.getItems() == null ? new ArrayList<DTDiscountPriceItem>() : sent.getItems();
			for (DTDiscountPriceItem item : items) {
				item.setDiscount_package_id((int) id);
			}
			plan.setItems(items);
			store.put(TABLE, id, plan);
		}
		c.reply.setMessage("保存成功");
		c.reply.setReturnObject(plan);
	}

	/**
	 * search&isClient P(Doc@名称, 产品货号, startRow, endRow) (DiscountPrice.convertArrayToInfo): R
	 * the rows {Integer key, 名称, 备注, 开始时间, 结束时间, 修改时间} of the retail or wholesale plans
	 * whose name contains the name asked and that hold the product asked.
	 */
	private void search(Call c) {
		Map<String, String> cond = StoreHandlers.attributes(c.body);
		boolean client = "true".equals(c.p("isClient"));
		String name = cond.get("名称") == null ? "" : cond.get("名称").trim();
		String productNo = cond.get("产品货号") == null ? "" : cond.get("产品货号").trim();
		List<SBTVector<Serializable>> rows = new ArrayList<SBTVector<Serializable>>();
		for (Store.Row r : store.rows(TABLE)) {
			DTDiscountPriceData p = r.value instanceof DTDiscountPriceData ? (DTDiscountPriceData) r.value : null;
			if (p == null || p.isClientDiscount() != client || p.getName() != null && !p.getName().contains(name) || !holds(p, productNo)) {
				continue;
			}
			SBTVector<Serializable> row = new SBTVector<Serializable>();
			row.add((int) r.id);
			row.add(p.getName());
			row.add(p.getDesc());
			row.add(p.getBeginDate());
			row.add(p.getEndDate());
			row.add(new SBTDate(r.modified));
			rows.add(row);
		}
		Document doc = c.body instanceof Document ? (Document) c.body : null;
		String start = doc == null ? null : doc.getRootElement().getAttributeValue("startRow");
		String end = doc == null ? null : doc.getRootElement().getAttributeValue("endRow");
		if (start != null && end != null) {
			int from = Math.min(rows.size(), Integer.parseInt(start.trim()));
			int to = Math.max(from, Math.min(rows.size(), Integer.parseInt(end.trim())));
			c.head("noLast", to >= rows.size());
			rows = rows.subList(from, to);
		}
		SBTVector<Serializable> all = new SBTVector<Serializable>();
		all.addAll(rows);
		c.reply.setReturnObject(all);
	}

	private static boolean holds(DTDiscountPriceData p, String productNo) {
		if (productNo.isEmpty()) {
			return true;
		}
		for (DTDiscountPriceItem item : p.getItems() == null ? new ArrayList<DTDiscountPriceItem>() : p.getItems()) {
			if (!item.isSeries() && item.getProductNo() != null && item.getProductNo().contains(productNo)) {
				return true;
			}
		}
		return false;
	}
}

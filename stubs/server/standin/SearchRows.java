/*
 * Stand-in for the business server's entity search results: the rows
 * of an employee, supplier, branch/customer, product, card type or member search, each an Object[] laid out as the
 * entity's own updateInfo reads it (the DyDataColumnIdentifier order, key in column 0), made from
 * what the client saved. SearchWindow callers read every return object as a row, the paged
 * DyDataSearchAction (its Doc carries startRow/endRow) and list tables read one vector of rows.
 */
package standin;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.transport.DTCardType;
import com.cyvitia.common.transport.DTMember;
import com.cyvitia.common.transport.DTProductInfo;
import com.cyvitia.common.transport.DistColumnIdentifier;
import com.cyvitia.common.transport.DyCardTypeColumnIdentifier;
import com.cyvitia.common.transport.DyMemberColumnIdentifier;
import com.cyvitia.common.transport.PriorityUserColumnIdentifier;
import com.cyvitia.common.transport.ProductGeneralColumnIdentifier;
import com.cyvitia.common.transport.SpprColumnIdentifier;
import com.cyvitia.common.transport.TableRowDataColumnIdentifier;
import com.cyvitia.common.transport.UserColumnIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jdom.Document;

final class SearchRows {

	private SearchRows() {
	}

	/** True for the searches this class shapes: 18032 employeeSearch, 18033 spprSearch, 18034 customerSearch, 18035 productSearch, 18041 and 18042 search. */
	static boolean shapes(String code, String mode) {
		return "18032".equals(code) && "employeeSearch".equals(mode) || "18033".equals(code) && "spprSearch".equals(mode)
				|| "18034".equals(code) && "customerSearch".equals(mode)
				|| "18035".equals(code) && "productSearch".equals(mode) || ("18041".equals(code) || "18042".equals(code)) && "search".equals(mode);
	}

	/**
	 * Answers the search with the rows of the stored entities that agree with the conditions (the
	 * posted Doc's attributes and the request's own parameters).
	 */
	static void answer(Call c, Store store, Map<String, String> cond) {
		String code = c.code();
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Store.Row r : store.rows(code)) {
			Object[] row = row(store, code, r);
			if (row != null) {
				category(store, code, r, row);
			}
			if (row != null && agrees(code, r, cond)) {
				rows.add(row);
			}
		}
		Document doc = c.body instanceof Document ? (Document) c.body : null;
		String start = doc == null ? null : doc.getRootElement().getAttributeValue("startRow");
		String end = doc == null ? null : doc.getRootElement().getAttributeValue("endRow");
		if (start != null && end != null) {
			int from = Math.min(rows.size(), Integer.parseInt(start.trim()));
			int to = Math.max(from, Math.min(rows.size(), Integer.parseInt(end.trim())));
			// DyDataSearchConditionalPanel reads noLast "true" as the last page
			c.head("noLast", to >= rows.size());
			rows = rows.subList(from, to);
		}
		// SearchWindow (a G, or the supplier and branch windows' unpaged Docs) reads every return object as a row, 员工 one vector of rows
		boolean eachRow = doc == null && !"18032".equals(code) || start == null && ("18033".equals(code) || "18034".equals(code));
		if (eachRow) {
			for (Object[] row : rows) {
				c.reply.addReturnObject(row);
			}
		} else {
			SBTVector<Serializable> all = new SBTVector<Serializable>();
			all.addAll(rows);
			c.reply.setReturnObject(all);
		}
	}

	private static Object[] row(Store store, String code, Store.Row r) {
		switch (code) {
		case "18032":
			return r.value instanceof Document ? employee(r) : null;
		case "18033":
			return r.value instanceof Document ? supplier(r) : null;
		case "18034":
			return r.value instanceof Document ? byIdentifier(DistColumnIdentifier.INSTANCE, r) : null;
		case "18035":
			return r.value instanceof DTProductInfo ? product(r) : null;
		case "18041":
			return r.value instanceof DTCardType ? cardType(r) : null;
		case "18042":
			return r.value instanceof DTMember ? member(store, r) : null;
		default:
			return null;
		}
	}

	/** A product's 产品类别 and a branch's 机构类别 as the saved category's selection item, which shows its name. */
	private static void category(Store store, String code, Store.Row r, Object[] row) {
		if (r.value instanceof DTProductInfo) {
			row[ProductGeneralColumnIdentifier.INSTANCE.getColumnIndex("产品类别")] = BaseDataHandlers.item(store, code,
					((DTProductInfo) r.value).getCategory_id());
		} else if ("18034".equals(code)) {
			int i = DistColumnIdentifier.INSTANCE.getColumnIndex("机构类别");
			String id = row[i] == null ? "" : String.valueOf(row[i]).trim();
			if (id.matches("\\d+") && BaseDataHandlers.item(store, code, Long.parseLong(id)) != null) {
				row[i] = BaseDataHandlers.item(store, code, Long.parseLong(id));
			}
		}
	}

	/** SpprBean.updateInfo: key, name, contact, phone, mobile, e-mail, province code, city code, SBTDate. */
	private static Object[] supplier(Store.Row r) {
		SpprColumnIdentifier ids = SpprColumnIdentifier.INSTANCE;
		Map<String, String> a = StoreHandlers.attributes(r.value);
		String[] titles = { "供应商名称", "联系人", "固定电话", "移动电话", "电子邮件", "省份", "城市" };
		Object[] row = new Object[titles.length + 2];
		row[0] = r.id;
		for (int i = 0; i < titles.length; i++) {
			row[i + 1] = text(a, ids, titles[i]);
		}
		row[8] = new SBTDate(r.modified);
		return row;
	}

	/**
	 * PriorityUser.updateInfo: the PriorityUserColumnIdentifier columns, 单位名称 the employer's id as
	 * an Integer (none when not chosen), 状态 the status key (V when none was saved, as sign-in
	 * takes it).
	 */
	private static Object[] employee(Store.Row r) {
		PriorityUserColumnIdentifier ids = PriorityUserColumnIdentifier.INSTANCE;
		Object[] row = byIdentifier(ids, r);
		int company = ids.getColumnIndex(ids.getCompanyNameTitle());
		row[company] = row[company] != null && String.valueOf(row[company]).trim().matches("\\d+") ? Integer.valueOf(String.valueOf(row[company]).trim()) : null;
		int status = ids.getColumnIndex(ids.getUserStatusTitle());
		row[status] = row[status] == null ? "V" : row[status];
		return row;
	}

	/** Every column of the identifier from the saved Doc's attribute of that column's transport key. */
	private static Object[] byIdentifier(TableRowDataColumnIdentifier ids, Store.Row r) {
		Map<String, String> a = StoreHandlers.attributes(r.value);
		Object[] row = new Object[ids.size()];
		for (int i = 0; i < ids.size(); i++) {
			String title = ids.getColumnName(i);
			if (i == ids.getKeyColumnIndex()) {
				row[i] = r.id;
			} else if (title.equals(ids.getTimeModifiedDisplayString()) || title.equals(ids.getTimeCreatedDisplayString())) {
				row[i] = new SBTDate(r.modified);
			} else {
				row[i] = text(a, ids, title);
			}
		}
		return row;
	}

	/**
	 * ProductBean.updateInfo: ProductGeneralColumnIdentifier order, prices as Amount, the limits
	 * as Integer, 面料 as its id text (产品类别 is set by category()); the columns the client fills from its own caches (supplier,
	 * brand, colours, sizes) are left empty.
	 */
	private static Object[] product(Store.Row r) {
		ProductGeneralColumnIdentifier ids = ProductGeneralColumnIdentifier.INSTANCE;
		DTProductInfo p = (DTProductInfo) r.value;
		Object[] row = new Object[ids.size()];
		row[ids.getKeyColumnIndex()] = r.id;
		row[ids.getColumnIndex("货号")] = p.getProductNo();
		row[ids.getColumnIndex("名称")] = p.getProductName();
		row[ids.getColumnIndex("零售价")] = new Amount(p.getAskPrice());
		row[ids.getColumnIndex("标准成本")] = new Amount(p.getStandCost());
		row[ids.getColumnIndex("最后成本")] = new Amount(p.getLastCost());
		row[ids.getColumnIndex("建议零售价")] = new Amount(p.getAskPrice());
		row[ids.getColumnIndex("批发价")] = new Amount(p.getTradePrice());
		row[ids.getColumnIndex("面料")] = "";
		row[ids.getColumnIndex("折扣")] = new Amount(p.getDiscount());
		row[ids.getColumnIndex("是否允许打折")] = p.getDiscountable();
		row[ids.getColumnIndex("是否已停售")] = p.getProductStatus();
		row[ids.getColumnIndex("修改时间")] = new SBTDate(r.modified);
		row[ids.getColumnIndex("备注")] = p.getText();
		row[ids.getColumnIndex("库存预警上限")] = p.getTopLimit_count();
		row[ids.getColumnIndex("库存预警下限")] = p.getLowerLimit_count();
		row[ids.getColumnIndex(ids.getTimeCreatedDisplayString())] = new SBTDate(r.modified);
		return row;
	}

	/** DyCardType.updateInfo: the 折扣 column carries "discount,points,promoted type" as the save sent it. */
	private static Object[] cardType(Store.Row r) {
		DyCardTypeColumnIdentifier ids = DyCardTypeColumnIdentifier.INSTANCE;
		DTCardType t = (DTCardType) r.value;
		Object[] row = new Object[ids.size()];
		row[ids.getKeyColumnIndex()] = r.id;
		row[ids.getColumnIndex("卡类型")] = t.getCardtype_name();
		row[ids.getColumnIndex("折扣")] = t.getCardtype_discont();
		row[ids.getColumnIndex("修改时间")] = new SBTDate(t.getTime_modified() != null ? t.getTime_modified().getTime() : r.modified);
		return row;
	}

	/**
	 * DyMember.updateInfo: DyMemberColumnIdentifier order, card type and shop as Integer keys, 折扣 the
	 * card type's discount, 会员积分 the points left as 会员积分 counts them.
	 */
	private static Object[] member(Store store, Store.Row r) {
		DTMember m = (DTMember) r.value;
		Object[] row = new Object[DyMemberColumnIdentifier.INSTANCE.size()];
		row[DyMemberColumnIdentifier.KEY_INDEX] = r.id;
		row[DyMemberColumnIdentifier.NAME_INDEX] = m.getMemberName();
		row[DyMemberColumnIdentifier.CARDNO_INDEX] = m.getCardNo();
		row[DyMemberColumnIdentifier.TEL_INDEX] = m.getTel();
		row[DyMemberColumnIdentifier.CARDTYPE_INDEX] = key(m.getCardType());
		Serializable type = store.get("18041", key(m.getCardType()));
		row[DyMemberColumnIdentifier.DISCOUNT_INDEX] = type instanceof DTCardType ? MemberHandlers.discount((DTCardType) type) : null;
		row[DyMemberColumnIdentifier.POINT_INDEX] = new MemberHandlers(store).remain(m, r.id);
		row[DyMemberColumnIdentifier.SHOPNAME_INDEX] = key(m.getShopName());
		row[DyMemberColumnIdentifier.TIMEMODIFIED_INDEX] = m.getTime_modified() != null ? m.getTime_modified() : new SBTDate(r.modified);
		row[DyMemberColumnIdentifier.MOBILE_INDEX] = m.getMphn();
		row[DyMemberColumnIdentifier.EMAIL_INDEX] = m.getEmail();
		row[DyMemberColumnIdentifier.QQ_INDEX] = m.getQq();
		row[DyMemberColumnIdentifier.ALIWW_INDEX] = m.getAliWW();
		row[DyMemberColumnIdentifier.BIRTHDAY_INDEX] = m.getBirthday();
		row[DyMemberColumnIdentifier.COMMENT_INDEX] = m.getComment();
		return row;
	}

	/** A selection's key (or a number) as the Integer DyMember casts to; -1 when there is none. */
	private static Integer key(Object o) {
		Object k = o instanceof SBTSelectionItem ? ((SBTSelectionItem) o).getKeyValue() : o;
		try {
			return k == null ? -1 : Integer.valueOf(String.valueOf(k).trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static String text(Map<String, String> a, TableRowDataColumnIdentifier ids, String title) {
		String v = a.get(ids.getColumnTransportKey(title));
		return v != null ? v : a.get(title);
	}

	/**
	 * The conditions a stored entity must meet: a supplier or branch saved as a Doc compares the
	 * attribute of each condition's column (a key the same, a text contained); a product its
	 * number and name (a text contained) and its category, brand, year, season and status; a card
	 * type or member compares its name, card number and phone, where a condition's text is
	 * contained ('*' stands for anything).
	 */
	private static boolean agrees(String code, Store.Row r, Map<String, String> cond) {
		if (r.value instanceof Document) {
			// the conditions are named by the screen's titles, the attributes by their transport keys
			UserColumnIdentifier ids = "18033".equals(code) ? SpprColumnIdentifier.INSTANCE
					: "18032".equals(code) ? PriorityUserColumnIdentifier.INSTANCE : DistColumnIdentifier.INSTANCE;
			Map<String, String> a = StoreHandlers.attributes(r.value);
			for (Map.Entry<String, String> e : cond.entrySet()) {
				// a province or city not chosen is saved as -1 and meets any, as a condition of all
				// (-2) or none chosen (-1) does
				String have = ids.contains(e.getKey()) ? text(a, ids, e.getKey()) : null;
				if (have != null && !"-1".equals(have) && !SBTSelectionItem.isObjectSpecialItemKey(e.getValue()) && !have.equals(e.getValue())
						&& (e.getValue().matches("-?\\d+") || !contains(have, e.getValue()))) {
					return false;
				}
			}
			// 不显示已停用的供应商
			return !"true".equals(cond.get("不显示已停用的供应商")) || !"false".equals(a.get(ids.getColumnTransportKey(ids.getUserStatusTitle())));
		}
		if (r.value instanceof DTProductInfo) {
			// 产品类别, 品牌, 年份 and 季节 send the key of the item chosen (none, or a blank or all item, meets any);
			// 包含已停卖产品 unticked leaves out the products whose 是否已停售 is 是
			DTProductInfo p = (DTProductInfo) r.value;
			return contains(p.getProductNo(), first(cond, "tproduct_usrno", "货号")) && contains(p.getProductName(), first(cond, "tproduct_name", "名称"))
					&& same(p.getCategory_id(), cond.get("产品类别")) && same(p.getTrademark(), cond.get("品牌"))
					&& same(p.getYear(), cond.get("年份")) && same(p.getSeason(), cond.get("季节"))
					&& (!"false".equals(cond.get("包含已停卖产品")) || key(p.getProductStatus()) != 1);
		}
		if (r.value instanceof DTCardType) {
			return contains(((DTCardType) r.value).getCardtype_name(), cond.get("卡类型"));
		}
		DTMember m = (DTMember) r.value;
		return contains(m.getMemberName(), first(cond, "联系人", "姓名")) && contains(m.getCardNo(), cond.get("卡号"))
				&& contains(m.getMphn(), cond.get("移动电话"));
	}

	private static String first(Map<String, String> cond, String a, String b) {
		return cond.get(a) != null ? cond.get(a) : cond.get(b);
	}

	static boolean same(int have, String want) {
		return want == null || SBTSelectionItem.isObjectSpecialItemKey(want.trim()) || String.valueOf(have).equals(want.trim());
	}

	private static boolean contains(String have, String want) {
		String w = want == null ? "" : want.replace("*", "").trim();
		return w.isEmpty() || have != null && have.contains(w);
	}
}

/*
 * Stand-in for the business server's member actions beyond the generic member and card type
 * tables (18041, 18042 kept by StoreHandlers): the card type combo 18006&TYPE=1012 from the saved
 * card types, a member read as a user (3&mode=getUser), 18042 importMembers of the members read
 * from a spreadsheet, and 18043 member points:
 * a member's points are earned by the retail sales (18012) made on its card, one point per
 * MEMBER_POINT_PER of the amount (modPer sets it), and spent by dealPoint; search lists the
 * members' points, searchDetail the points dealt.
 */
package standin;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.transport.DTCardType;
import com.cyvitia.common.transport.DTDistMesg;
import com.cyvitia.common.transport.DTItemObject;
import com.cyvitia.common.transport.DTMember;
import com.cyvitia.drp.clients.rtl.DyMemberCard.MemberCardColumnIdentifier;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;

final class MemberHandlers {

	private static final String CARD_TYPES = "18041";
	private static final String MEMBERS = "18042";
	/** The points dealt (dealPoint), one row each: member id, points, time, user id. */
	private static final String DEALT = "18043";

	/** A point dealing: what 积分处理 took from a member's card, when and by whom. */
	static final class Dealt implements Serializable {
		private static final long serialVersionUID = 1L;
		long member;
		float points;
		long time;
		long user;
	}

	private final Store store;

	MemberHandlers(Store store) {
		this.store = store;
	}

	/** True when the call was one of these member actions and is answered. */
	boolean handle(Call c) {
		String code = c.code();
		String mode = c.mode();
		if ("18006".equals(code) && "1012".equals(c.p("TYPE"))) {
			// CardTypeComboBox: id to "name\tdiscount" (the box shows the name before the tab)
			HashMap<Integer, String> types = new HashMap<Integer, String>();
			for (Store.Row r : store.rows(CARD_TYPES)) {
				if (r.value instanceof DTCardType) {
					DTCardType t = (DTCardType) r.value;
					types.put((int) r.id, t.getCardtype_name() + "\t" + discount(t));
				}
			}
			c.reply.setReturnObject(types);
			return true;
		}
		if ("3".equals(code) && "getUser".equals(mode) && store.get(MEMBERS, c.longP("tuser_id", -1)) instanceof DTMember) {
			// a member read again as the user it is (DyUsers.readFromServer)
			c.reply.setReturnObject(store.get(MEMBERS, c.longP("tuser_id", -1)));
			return true;
		}
		if (MEMBERS.equals(code) && "importMembers".equals(mode) && c.body instanceof Map) {
			importMembers(c, (Map<?, ?>) c.body);
			return true;
		}
		if (!DEALT.equals(code)) {
			return false;
		}
		Element cond = c.body instanceof Document ? ((Document) c.body).getRootElement() : new Element("root");
		switch (mode) {
		case "search":
			c.reply.setReturnObject(points(cond));
			return true;
		case "searchDetail":
			c.reply.setReturnObject(dealt(cond));
			return true;
		case "dealPoint":
			dealPoint(c);
			return true;
		case "modPer": {
			Store.Tenant t = store.tenantById((int) c.longP("tenantID", 1));
			float per = parseFloat(c.p("per"));
			if (t == null || per <= 0) {
				c.reply.setMessage("积分换算必须大于0");
				return true;
			}
			synchronized (store) {
				t.selfcompany.put("MEMBER_POINT_PER", String.valueOf(per));
			}
			c.reply.setMessage("保存成功");
			return true;
		}
		default:
			return false;
		}
	}

	/**
	 * importMembers P(card number to DTMember, the card type as its name): each member whose card
	 * number is new and whose card type is saved is kept under a new id with that card type and its
	 * discount, at the importing company's shop; 导入成功 when all are, else each refused one is named in R.
	 */
	private void importMembers(Call c, Map<?, ?> sent) {
		Store.Tenant t = store.tenantById((int) c.longP("tenantID", 1));
		Serializable company = t == null ? null : store.get(Store.USERS, t.companyId);
		SBTSelectionItem shop = company instanceof DTDistMesg
				? new SBTSelectionItem(t.companyId, ((DTDistMesg) company).getCompanyMesg().getCompany_name()) : null;
		Vector<String> refused = new Vector<String>();
		for (Object no : new TreeMap<Object, Object>(sent).keySet()) {
			DTMember m = (DTMember) sent.get(no);
			Long type = cardTypeId(String.valueOf(m.getCardType()));
			if (member(m.getCardNo()) != null) {
				refused.add("卡号" + m.getCardNo() + "已经存在");
				continue;
			}
			if (type == null) {
				refused.add("卡号" + m.getCardNo() + "的卡类型" + m.getCardType() + "不存在");
				continue;
			}
			// members are users (DyMember's DyUsersKey): their ids come from the users' sequence
			long id = store.newId(Store.USERS);
			DTMember kept = new DTMember(null, String.valueOf(id));
			kept.setMemberName(m.getMemberName());
			kept.setCardNo(m.getCardNo());
			// as the 会员 screen saves a member: its card type picked (id and name) and that type's discount
			DTCardType saved = (DTCardType) store.get(CARD_TYPES, type);
			kept.setCardType(new SBTSelectionItem(Integer.valueOf(type.intValue()), saved.getCardtype_name()));
			kept.setDefaultDiscountDesc(discount(saved));
			kept.setTel(m.getTel());
			kept.setMphn(m.getMphn());
			kept.setBirthday(m.getBirthday());
			kept.setQq(m.getQq());
			kept.setAliWW(m.getAliWW());
			kept.setEmail(m.getEmail());
			kept.setAddress(m.getAddress());
			kept.setZip(m.getZip());
			kept.setShopName(shop);
			kept.setTime_modified(new SBTDate(System.currentTimeMillis()));
			store.put(MEMBERS, id, kept);
		}
		c.reply.setMessage(refused.isEmpty() ? "导入成功" : "部分会员导入失败");
		c.reply.setReturnObject(refused);
	}

	/**
	 * 18043 search P(root 卡号, 联系人, 卡类型 id, beginTime, endTime, beginTotal, endTotal,
	 * beginRemain, endRemain): a row per member laid out as DyMemberCard reads it
	 * (MemberCardColumnIdentifier), the points earned by its sales in the time asked.
	 */
	private SBTVector<Serializable> points(Element cond) {
		SBTVector<Serializable> rows = new SBTVector<Serializable>();
		for (Store.Row r : store.rows(MEMBERS)) {
			if (!(r.value instanceof DTMember) || !agrees((DTMember) r.value, cond)) {
				continue;
			}
			DTMember m = (DTMember) r.value;
			float total = earned(m, r.id, day(cond.getAttributeValue("beginTime")), day(cond.getAttributeValue("endTime")));
			float spent = spent(r.id);
			float remain = total - spent;
			if (!within(total, cond.getAttributeValue("beginTotal"), cond.getAttributeValue("endTotal"))
					|| !within(remain, cond.getAttributeValue("beginRemain"), cond.getAttributeValue("endRemain"))) {
				continue;
			}
			MemberCardColumnIdentifier ids = MemberCardColumnIdentifier.INSTANCE;
			Object[] row = new Object[ids.size()];
			row[ids.getKeyColumnIndex()] = r.id;
			row[ids.getColumnIndex("卡号")] = m.getCardNo();
			row[ids.getColumnIndex("姓名")] = m.getMemberName();
			row[ids.getColumnIndex("卡类型")] = cardTypeName(m.getCardType());
			row[ids.getColumnIndex("移动电话")] = m.getMphn();
			row[ids.getColumnIndex("累计积分")] = Float.valueOf(total);
			row[ids.getColumnIndex("剩余积分")] = Float.valueOf(remain);
			row[ids.getColumnIndex("已消费积分")] = Float.valueOf(spent);
			row[ids.getColumnIndex("修改时间")] = new SBTDate(r.modified);
			rows.add(row);
		}
		return rows;
	}

	/** searchDetail P(root 卡号, 联系人, 卡类型 id, operator user id): a row per point dealing (MemberCardDealListTable). */
	private DefaultTableDataVector dealt(Element cond) {
		DefaultTableDataVector rows = new DefaultTableDataVector();
		String operator = text(cond.getAttributeValue("operator"));
		for (Store.Row r : store.rows(DEALT)) {
			Dealt d = (Dealt) r.value;
			Serializable kept = store.get(MEMBERS, d.member);
			if (!(kept instanceof DTMember) || !agrees((DTMember) kept, cond) || !operator.isEmpty() && !isAll(operator)
					&& !operator.equals(String.valueOf(d.user))) {
				continue;
			}
			DTMember m = (DTMember) kept;
			SBTVector<Serializable> row = new SBTVector<Serializable>();
			row.add(m.getCardNo());
			row.add(m.getMemberName());
			row.add(cardTypeName(m.getCardType()));
			row.add(m.getMphn() != null && !m.getMphn().isEmpty() ? m.getMphn() : m.getTel());
			row.add(new SBTDate(d.time));
			row.add(Float.valueOf(d.points));
			row.add(userName(d.user));
			rows.add(row);
		}
		return rows;
	}

	/** dealPoint&memberCardID&points: takes the points from the member's remaining points, answering 设置成功. */
	private void dealPoint(Call c) {
		long id = c.longP("memberCardID", -1);
		Serializable kept = store.get(MEMBERS, id);
		float points = parseFloat(c.p("points"));
		if (!(kept instanceof DTMember)) {
			c.reply.setMessage("会员卡" + c.p("memberCardID") + "不存在");
			return;
		}
		float remain = remain((DTMember) kept, id);
		if (points <= 0 || points > remain) {
			c.reply.setMessage("本次消费积分必须大于0且不能大于剩余积分" + remain);
			return;
		}
		Dealt d = new Dealt();
		d.member = id;
		d.points = points;
		d.time = System.currentTimeMillis();
		d.user = c.longP("LoginUserID", -1);
		store.put(DEALT, store.newId(DEALT), d);
		c.reply.setMessage("设置成功");
	}

	/**
	 * The points the member's retail sales (18012 orders, saved or posted, naming its id under 会员 or its
	 * card under 会员卡号) earned between the days (yyyy-MM-dd, "" for open): the amount sold, a
	 * return counting negative, over MEMBER_POINT_PER.
	 */
	private float earned(DTMember m, long id, String from, String to) {
		float amount = 0;
		for (Store.Row r : store.rows(Store.ORDERS)) {
			StoreHandlers.Order o = (StoreHandlers.Order) r.value;
			if (o.code != 18012) {
				continue;
			}
			Map<String, String> head = StoreHandlers.headAttributes(o);
			String made = new SimpleDateFormat("yyyy-MM-dd").format(new Date(o.created));
			boolean his = String.valueOf(id).equals(text(head.get("会员"))) || m.getCardNo() != null && m.getCardNo().equals(text(head.get("会员卡号")));
			if (!his || !from.isEmpty() && made.compareTo(from) < 0 || !to.isEmpty() && made.compareTo(to) > 0) {
				continue;
			}
			for (DTItemObject io : StoreHandlers.items(o)) {
				for (String[] cell : io.getTotalQty() == null ? new Vector<String[]>() : io.getTotalQty()) {
					amount += parseFloat(cell[DTItemObject.QTY_INDEX]) * io.getBidPrice();
				}
			}
		}
		return amount / per();
	}

	/** The points a member has left (会员积分's 剩余积分): those its sales earned less those dealt. */
	float remain(DTMember m, long id) {
		return earned(m, id, "", "") - spent(id);
	}

	private float spent(long member) {
		float spent = 0;
		for (Store.Row r : store.rows(DEALT)) {
			if (((Dealt) r.value).member == member) {
				spent += ((Dealt) r.value).points;
			}
		}
		return spent;
	}

	/** The tenant's MEMBER_POINT_PER, 1 when it is unset (as SBTCtapi.getMemberPointPer reads it). */
	private float per() {
		Store.Tenant t = store.tenantById(1);
		String v;
		synchronized (store) {
			v = t == null ? null : t.selfcompany.get("MEMBER_POINT_PER");
		}
		float per = parseFloat(v);
		return per > 0 ? per : 1;
	}

	/** The card number and name contain the conditions' texts; the card type is the one asked (any for blank or 所有). */
	private static boolean agrees(DTMember m, Element cond) {
		String no = text(cond.getAttributeValue("卡号"));
		String name = text(cond.getAttributeValue("联系人"));
		String type = text(cond.getAttributeValue("卡类型"));
		return (no.isEmpty() || text(m.getCardNo()).contains(no)) && (name.isEmpty() || text(m.getMemberName()).contains(name))
				&& (type.isEmpty() || isAll(type) || type.equals(String.valueOf(key(m.getCardType()))));
	}

	private static boolean isAll(String key) {
		return String.valueOf(SBTSelectionItem.SELECT_ALL_KEY).equals(key) || String.valueOf(SBTSelectionItem.SELECT_BLANK_KEY).equals(key);
	}

	private static boolean within(float v, String from, String to) {
		return (text(from).isEmpty() || v >= parseFloat(from)) && (text(to).isEmpty() || v <= parseFloat(to));
	}

	private DTMember member(String cardNo) {
		for (Store.Row r : store.rows(MEMBERS)) {
			if (r.value instanceof DTMember && cardNo != null && cardNo.equals(((DTMember) r.value).getCardNo())) {
				return (DTMember) r.value;
			}
		}
		return null;
	}

	private Long cardTypeId(String name) {
		for (Store.Row r : store.rows(CARD_TYPES)) {
			if (r.value instanceof DTCardType && name.trim().equals(((DTCardType) r.value).getCardtype_name())) {
				return r.id;
			}
		}
		return null;
	}

	/** A member's card type (a selection, an id or a name) as the saved card type's name. */
	private String cardTypeName(Object type) {
		Serializable t = store.get(CARD_TYPES, key(type));
		if (t instanceof DTCardType) {
			return ((DTCardType) t).getCardtype_name();
		}
		return type instanceof SBTSelectionItem ? ((SBTSelectionItem) type).getDisplay() : type == null ? "" : String.valueOf(type);
	}

	private static long key(Object type) {
		Object k = type instanceof SBTSelectionItem ? ((SBTSelectionItem) type).getKeyValue() : type;
		try {
			return k == null ? -1 : Long.parseLong(String.valueOf(k).trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** The discount of a card type as saved: "discount,points,promoted type". */
	static String discount(DTCardType t) {
		String d = t.getCardtype_discont() == null ? "" : t.getCardtype_discont();
		return d.contains(",") ? d.substring(0, d.indexOf(',')) : d;
	}

	private String userName(long id) {
		Serializable u = store.get(Store.USERS, id);
		return u instanceof DTDistMesg ? ((DTDistMesg) u).getEmployeeInfo().getFull_name() : String.valueOf(id);
	}

	/** The yyyy-MM-dd part of a date text; "" for none. */
	private static String day(String s) {
		String t = text(s);
		return t.isEmpty() || "null".equals(t) ? "" : t.length() >= 10 ? t.substring(0, 10) : t;
	}

	private static String text(String s) {
		return s == null ? "" : s.trim();
	}

	private static float parseFloat(String s) {
		try {
			return s == null ? 0 : Float.parseFloat(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}

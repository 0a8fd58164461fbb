/*
 * Stand-in for the business server's base-data and system-settings part: a supplier read back
 * (3&mode=getUser of a supplier saved by 18033 spprSave, the DTSpprMesg SpprBean reads); roles,
 * their members and permissions (18027), the function groups a signed-in employee's roles grant
 * (1&mode=checklogin's A[2]) and the roles getUser answers for an employee; the admin's password
 * (18032 modAdmin); barcodes (18057: the rule, barcodes built from it for the products, imported
 * barcodes joined to their products); the posting settings (18029); announcements (18063); and
 * the test data of 生成/删除测试数据 (18058).
 */
package standin;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.UserFuncGrpPerms;
import com.cyvitia.common.client.utils.UserPermissions;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.ProductBardCodeCollection;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.transport.DTAnnounce;
import com.cyvitia.common.transport.DTDistMesg;
import com.cyvitia.common.transport.DTPostOrderSet;
import com.cyvitia.common.transport.DTProductBase;
import com.cyvitia.common.transport.DTProductInfo;
import com.cyvitia.common.transport.DTSpprMesg;
import com.cyvitia.common.transport.DTUserRole;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.common.transport.NoDuplicationList;
import com.cyvitia.constants.TaobaoFuncGrpIdDef;
import com.cyvitia.drp.clients.constants.RtlFunctionGroup;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;

final class SystemHandlers {

	/** The permission flags of an 18027 ALLFUNCTIONGROUP element (FunctionGroupPermissions.parseValue). */
	private static final String[] FLAGS = { "readonly", "insert", "delete", "update", "run", "post" };

	/** The order types of 单据过帐设置 (SBTCtConstants.ORDER_POST_SET) by code, named as the menus name them. */
	private static final String[][] POSTED_ORDERS = { { "1001", "采购单" }, { "1002", "调拨单" }, { "1003", "调整单" },
			{ "1004", "批发单" }, { "1005", "订货会订单" }, { "1006", "盘点单" }, { "1007", "退货单" }, { "1008", "溢缺单" },
			{ "1009", "零售单" }, { "1010", "其它出库单" }, { "1011", "窜货退服退货单" } };

	/**
	 * The barcode rule until one is saved, in BuildBarcodePatternWindow's form (its example
	 * "<颜色><尺寸><货号>"): <货号>, <颜色> and <尺寸> stand for the product's number and the cell's
	 * colour and size codes, anything else for itself.
	 */
	private static final String DEFAULT_PATTERN = "<货号><颜色><尺寸>";

	private final Store store;

	SystemHandlers(Store store) {
		this.store = store;
	}

	/** Answers the requests of this part; false for every other request. */
	boolean handle(Call c) throws Exception {
		String mode = c.mode();
		switch (c.code()) {
		case "3":
			return "getUser".equals(mode) && supplier(c);
		case "18027":
			return roles(c);
		case "18032":
			return "modAdmin".equals(mode) && adminPassword(c);
		case "18057":
			return barcodes(c);
		case "18029":
			return postingSettings(c);
		case "18063":
			return announcements(c);
		case "18058":
			return testData(c);
		default:
			return false;
		}
	}

	// ---- suppliers ----

	/**
	 * 3&mode=getUser&tuser_id of a supplier saved by 18033 spprSave: the DTSpprMesg SpprBean.parseRtnDom
	 * reads (tableID 130, type S), its fields from the saved attributes (SpprColumnIdentifier's
	 * transport keys).
	 */
	private boolean supplier(Call c) {
		long id = c.longP("tuser_id", -1);
		Serializable saved = store.get("18033", id);
		if (!(saved instanceof Document)) {
			return false;
		}
		Map<String, String> a = StoreHandlers.attributes(saved);
		DTSpprMesg s = new DTSpprMesg(null, String.valueOf(id));
		s.setTableID(130);
		s.setTuser_type("S");
		s.setCompanyName(a.get("companyName"));
		s.setLinkman(a.get("fullname"));
		s.setTel(a.get("tel"));
		s.setMobile(a.get("mphn"));
		s.setEmail(a.get("email"));
		s.setIM(a.get("聊天工具"));
		s.setCountry(a.get("country"));
		s.setState(a.get("state"));
		s.setCity(a.get("city"));
		s.setStreet(a.get("street"));
		s.setZip(a.get("zip"));
		s.setFax(a.get("fax"));
		s.setBizCode(a.get("code"));
		s.setTransType(a.get("transType"));
		s.setEnable(a.get("validation"));
		s.setComment(a.get("remark"));
		s.setBank(a.get("开户银行"));
		s.setAccount(a.get("开户帐号"));
		s.setDeputyName(a.get("业务代表"));
		s.setCurrency(a.get("currency"));
		s.setTitle(a.get("职务"));
		s.setInvoiceAddr(a.get("发票地址"));
		s.setSendAddr(a.get("sendAddr"));
		s.setDist(a.get("收货地址"));
		s.setTime_modified(new SBTDate(modified("18033", id)));
		s.getCompanyMesg().setCompany_id((int) id);
		s.getCompanyMesg().setCompany_name(a.get("companyName"));
		c.reply.setReturnObject(s);
		return true;
	}

	private long modified(String table, long id) {
		for (Store.Row r : store.rows(table)) {
			if (r.id == id) {
				return r.modified;
			}
		}
		return System.currentTimeMillis();
	}

	// ---- roles ----

	/**
	 * 18027: roleAdd (a new role from ROLE_ELEMENTS, ids from 100 on, those below being the
	 * system's), updateRolePriority (the role's name and remark from ROLE_ELEMENTS, or its
	 * permissions from ALLFUNCTIONGROUP elements), rolePrioritySearch (one ALLFUNCTIONGROUP per
	 * function group, type 菜单, the role's flags set), priorityUserSearch (role id to
	 * {DTUserRole, member ids}), allUsersQuery (the tenant's users as ALLUSERS), addUser (a role's
	 * members, kept in the employees' GETALLTROLE elements), roleDel and userDel.
	 */
	private boolean roles(Call c) {
		String mode = c.mode();
		long roleId = c.longP("trole_id", c.longP("ROLE_ID", c.longP("roleID", -1)));
		if ("roleAdd".equals(mode) && c.body instanceof Document) {
			Element role = ((Document) c.body).getRootElement().getChild("ROLE_ELEMENTS");
			String name = role == null ? null : role.getAttributeValue("角色名称");
			if (name == null || name.trim().isEmpty()) {
				c.reply.setMessage("角色名称不能为空");
				return true;
			}
			DTUserRole saved;
			synchronized (store) {
				if (roleNamed(name.trim()) != null) {
					c.reply.setMessage("角色" + name.trim() + "已存在");
					return true;
				}
				long id = Math.max(100, store.newId("18027"));
				saved = role(id, name.trim(), role.getAttributeValue("备注"));
				store.put("18027", id, saved);
			}
			c.reply.setMessage("添加成功");
			c.reply.setReturnObject(saved);
			return true;
		}
		if ("updateRolePriority".equals(mode) && c.body instanceof Document) {
			Element root = ((Document) c.body).getRootElement();
			synchronized (store) {
				Serializable old = store.get("18027", roleId);
				if (!(old instanceof DTUserRole)) {
					c.reply.setMessage("角色不存在");
					return true;
				}
				Element role = root.getChild("ROLE_ELEMENTS");
				if (role != null) {
					DTUserRole other = roleNamed(role.getAttributeValue("角色名称"));
					if (other != null && !other.getID().equals(String.valueOf(roleId))) {
						c.reply.setMessage("角色" + role.getAttributeValue("角色名称") + "已存在");
						return true;
					}
					old = role(roleId, role.getAttributeValue("角色名称"), role.getAttributeValue("备注"));
					store.put("18027", roleId, old);
				} else {
					// the flags of each function group sent; a flag not sent is not granted
					HashMap<Integer, HashMap<String, String>> perms = new HashMap<Integer, HashMap<String, String>>();
					for (Object o : root.getChildren("ALLFUNCTIONGROUP")) {
						Element e = (Element) o;
						HashMap<String, String> flags = new HashMap<String, String>();
						for (String f : FLAGS) {
							if ("yes".equals(e.getAttributeValue(f))) {
								flags.put(f, "yes");
							}
						}
						perms.put(Integer.valueOf(e.getAttributeValue("funcid").trim()), flags);
					}
					store.setSetting("18027/perms/" + roleId, perms);
				}
				c.reply.setReturnObject(old);
			}
			c.reply.setMessage("更新成功");
			return true;
		}
		if ("rolePrioritySearch".equals(mode)) {
			Element root = new Element("root");
			Map<Integer, HashMap<String, String>> perms = permsOf(roleId);
			for (Integer group : functionGroups()) {
				Element e = new Element("ALLFUNCTIONGROUP");
				e.addAttribute("funcid", String.valueOf(group));
				e.addAttribute("type", "菜单");
				HashMap<String, String> flags = perms.get(group);
				for (String f : FLAGS) {
					if (flags != null && flags.containsKey(f)) {
						e.addAttribute(f, "yes");
					}
				}
				root.addContent(e);
			}
			c.reply.addReturnObject(new Document(root));
			return true;
		}
		if ("priorityUserSearch".equals(mode)) {
			HashMap<Integer, Object[]> roles = new HashMap<Integer, Object[]>();
			for (Store.Row r : store.rows("18027")) {
				if (r.value instanceof DTUserRole) {
					Vector<Integer> members = new Vector<Integer>();
					for (Store.Row e : store.rows("18032")) {
						if (roles(e.value).contains((int) r.id)) {
							members.add((int) e.id);
						}
					}
					roles.put((int) r.id, new Object[] { r.value, members });
				}
			}
			c.reply.setReturnObject(roles);
			return true;
		}
		if ("allUsersQuery".equals(mode)) {
			// DyAllRoleUserMap reads each user's id from the text after its first three characters
			// and its name from the attribute named by that text
			Element root = new Element("root");
			Store.Tenant t = store.tenantById((int) c.longP("tenantID", 1));
			for (Store.Row r : store.rows(Store.USERS)) {
				DTDistMesg u = (DTDistMesg) r.value;
				if (t != null && u.getTableID() == 177 && u.getCompanyMesg().getCompany_id() == t.companyId) {
					root.addContent(user(r.id, u.getEmployeeInfo().getFull_name()));
				}
			}
			for (Store.Row r : store.rows("18032")) {
				Map<String, String> a = StoreHandlers.attributes(r.value);
				root.addContent(user(r.id, a.get("姓名") != null ? a.get("姓名") : a.get("alias")));
			}
			c.reply.addReturnObject(new Document(root));
			return true;
		}
		if ("addUser".equals(mode) && c.body instanceof List) {
			synchronized (store) {
				if (!(store.get("18027", roleId) instanceof DTUserRole)) {
					c.reply.addWarnMesg("角色不存在");
					return true;
				}
				List<String> members = new ArrayList<String>();
				for (Object o : (List<?>) c.body) {
					members.add(String.valueOf(o).trim());
				}
				for (Store.Row r : store.rows("18032")) {
					holdRole((Document) r.value, (int) roleId, members.contains(String.valueOf(r.id)));
				}
			}
			return true;
		}
		if ("roleDel".equals(mode)) {
			synchronized (store) {
				if (store.remove("18027", roleId) == null) {
					c.reply.setMessage("角色不存在");
					return true;
				}
				store.setSetting("18027/perms/" + roleId, null);
				for (Store.Row r : store.rows("18032")) {
					holdRole((Document) r.value, (int) roleId, false);
				}
			}
			c.reply.setMessage("删除成功");
			return true;
		}
		if ("userDel".equals(mode)) {
			c.reply.setMessage(store.remove("18032", c.longP("userID", -1)) == null ? "员工不存在" : "删除成功");
			return true;
		}
		return false;
	}

	private static DTUserRole role(long id, String name, String remark) {
		DTUserRole r = new DTUserRole(null, String.valueOf(id));
		r.setRole_name(name);
		r.setRole_desc(remark);
		return r;
	}

	private DTUserRole roleNamed(String name) {
		for (Store.Row r : store.rows("18027")) {
			if (r.value instanceof DTUserRole && name != null && name.trim().equals(((DTUserRole) r.value).getRole_name())) {
				return (DTUserRole) r.value;
			}
		}
		return null;
	}

	private static Element user(long id, String name) {
		Element e = new Element("ALLUSERS");
		e.setText("uid" + id);
		e.addAttribute("uid" + id, name == null ? "" : name);
		return e;
	}

	@SuppressWarnings("unchecked")
	private Map<Integer, HashMap<String, String>> permsOf(long roleId) {
		Serializable saved = store.setting("18027/perms/" + roleId);
		return saved instanceof Map ? (Map<Integer, HashMap<String, String>>) saved : new HashMap<Integer, HashMap<String, String>>();
	}

	/** Every function group the clients check (DrpFuncGrpIdDef, RtlFunctionGroup, TaobaoFuncGrpIdDef). */
	private static TreeSet<Integer> functionGroups() {
		TreeSet<Integer> ids = new TreeSet<Integer>();
		for (Class<?> k : new Class<?>[] { RtlFunctionGroup.class, TaobaoFuncGrpIdDef.class }) {
			for (Field f : k.getFields()) {
				try {
					if (f.getType() == Integer.class && f.get(null) != null) {
						ids.add((Integer) f.get(null));
					}
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return ids;
	}

	/** The role ids of an employee's saved Doc: its GETALLTROLE elements, each "key"+id with that attribute. */
	static Vector<Integer> roles(Serializable employee) {
		Vector<Integer> ids = new Vector<Integer>();
		if (employee instanceof Document) {
			for (Object o : ((Document) employee).getRootElement().getChildren("GETALLTROLE")) {
				Element e = (Element) o;
				String id = e.getAttributeValue(e.getTextTrim());
				if (id != null && id.trim().matches("\\d+")) {
					ids.add(Integer.valueOf(id.trim()));
				}
			}
		}
		return ids;
	}

	/** The roles of the employee saved on 员工 with that id (none for other users). */
	Vector<Integer> rolesOf(long userId) {
		return roles(store.get("18032", userId));
	}

	private static void holdRole(Document employee, int roleId, boolean holds) {
		Element root = employee.getRootElement();
		for (Object o : new ArrayList<Object>(root.getChildren("GETALLTROLE"))) {
			Element e = (Element) o;
			if (String.valueOf(roleId).equals(e.getAttributeValue(e.getTextTrim()))) {
				root.removeContent(e);
			}
		}
		if (holds) {
			Element e = new Element("GETALLTROLE");
			e.setText("key" + roleId);
			e.addAttribute("key" + roleId, String.valueOf(roleId));
			root.addContent(e);
		}
	}

	/**
	 * checklogin's A[2] (UserPermissions): for an employee saved on 员工, each function group its
	 * roles grant, with the flags the roles' permissions were saved with; none for the other users
	 * (the admin has every group as the admin).
	 */
	UserPermissions permissions(long userId) {
		UserPermissions p = UserPermissions.makeInstance();
		for (Integer role : rolesOf(userId)) {
			for (Map.Entry<Integer, HashMap<String, String>> e : permsOf(role).entrySet()) {
				Map<String, String> f = e.getValue();
				UserFuncGrpPerms g = new UserFuncGrpPerms(e.getKey());
				g.readable = f.containsKey("readonly");
				g.insertable = f.containsKey("insert");
				g.deletable = f.containsKey("delete");
				g.updatable = f.containsKey("update");
				g.runnable = f.containsKey("run");
				g.postable = f.containsKey("post");
				p.addFunctionGroupPerm(g);
			}
		}
		return p;
	}

	// ---- the admin's password ----

	/** 18032 modAdmin&pwd (ShiftAdminDialog): the tenant's admin signs in with that password from now on. */
	private boolean adminPassword(Call c) {
		String pwd = c.p("pwd") == null ? "" : c.p("pwd").trim();
		if (pwd.isEmpty()) {
			c.reply.setMessage("密码不能为空");
			return true;
		}
		Store.Tenant t = store.tenantById((int) c.longP("tenantID", -1));
		DTDistMesg admin = null;
		for (Store.Row r : store.rows(Store.USERS)) {
			DTDistMesg u = (DTDistMesg) r.value;
			if (admin == null && t != null && u.getTableID() == 177 && u.getCompanyMesg().getCompany_id() == t.companyId) {
				admin = u;
			}
		}
		if (admin == null) {
			c.reply.setMessage("管理员不存在");
			return true;
		}
		synchronized (store) {
			admin.getEmployeeInfo().setLogin_pwd(pwd);
			admin.getEmployeeInfo().setTime_mod(String.valueOf(System.currentTimeMillis()));
		}
		c.reply.setMessage("修改成功");
		return true;
	}

	// ---- barcodes ----

	/**
	 * 18057: getPattern (R the rule), savePattern P(String), buildBarcodes P(root@tproduct_no@ttyp_id
	 * @buildType: a barcode from the rule for every colour and size of the products of that number
	 * and category, only the cells without one for "empty"), importBarcodes P(product number to
	 * ProductBardCodeCollection: joined to the products, R the rows refused).
	 */
	private boolean barcodes(Call c) {
		String mode = c.mode();
		Serializable saved = store.setting("18057/pattern/" + c.p("tenantID"));
		String pattern = saved instanceof String ? (String) saved : DEFAULT_PATTERN;
		if ("getPattern".equals(mode)) {
			c.reply.setReturnObject(pattern);
			return true;
		}
		if ("savePattern".equals(mode) && c.body instanceof String) {
			String p = ((String) c.body).trim();
			if (!p.contains("<货号>")) {
				c.reply.setMessage("生成规则中须有货号");
				return true;
			}
			store.setSetting("18057/pattern/" + c.p("tenantID"), p);
			c.reply.setMessage("保存成功");
			return true;
		}
		if ("buildBarcodes".equals(mode) && c.body instanceof Document) {
			Map<String, String> cond = StoreHandlers.attributes(c.body);
			String no = cond.get("tproduct_no") == null ? "" : cond.get("tproduct_no").trim();
			// the category picker's "all" item sends -1
			Long type = StoreHandlers.longOrNull(cond.get("ttyp_id"));
			type = type != null && type < 0 ? null : type;
			boolean all = "all".equals(cond.get("buildType"));
			int built = 0;
			synchronized (store) {
				for (Store.Row r : store.rows("18035")) {
					DTProductInfo p = r.value instanceof DTProductInfo ? (DTProductInfo) r.value : null;
					if (p == null || !no.isEmpty() && !no.equals(p.getProductNo()) || type != null && type != p.getCategory_id()) {
						continue;
					}
					for (Long color : cells(p.getColors(), ColorString.DEFAULT_COLOR_ID_INT)) {
						for (Long size : cells(p.getSizes(), SizeString.DEFAULT_SIZE_ID_INT)) {
							Fashion2DData.FshCodeStruct cell = new Fashion2DData.FshCodeStruct(color, size);
							if (all || p.getBarCodeMap().get(cell) == null) {
								p.getBarCodeMap().put(cell, pattern.replace("<货号>", p.getProductNo()).replace("<颜色>", code(color))
										.replace("<尺寸>", code(size)));
								built++;
							}
						}
					}
					store.put("18035", r.id, p);
				}
			}
			c.reply.setMessage(built > 0 ? "生成成功" : "没有需要生成条形码的产品");
			return true;
		}
		if ("importBarcodes".equals(mode) && c.body instanceof Map) {
			Vector<String> refused = new Vector<String>();
			synchronized (store) {
				for (Map.Entry<?, ?> e : ((Map<?, ?>) c.body).entrySet()) {
					Store.Row row = product(String.valueOf(e.getKey()).trim());
					if (row == null) {
						refused.add("货号" + e.getKey() + "不存在");
						continue;
					}
					DTProductInfo p = (DTProductInfo) row.value;
					for (Map.Entry<Fashion2DData.FshCodeStruct, String> b : ((ProductBardCodeCollection) e.getValue()).getBarCodeMap()
							.entrySet()) {
						String owner = barcodeOwner(b.getValue(), p, b.getKey());
						if (!p.getColors().contains(b.getKey().color_id) || !p.getSizes().contains(b.getKey().size_id)) {
							refused.add("货号" + p.getProductNo() + "没有条形码" + b.getValue() + "的颜色或尺寸");
						} else if (owner != null) {
							refused.add("条形码" + b.getValue() + "已存在对应的货号" + owner);
						} else {
							p.getBarCodeMap().put(b.getKey(), b.getValue());
						}
					}
					store.put("18035", row.id, p);
				}
			}
			c.reply.setMessage(refused.isEmpty() ? "导入成功" : "部分条形码导入失败");
			c.reply.setReturnObject(refused);
			return true;
		}
		return false;
	}

	/** A product's colours or sizes, the default one when it has none. */
	private static List<Long> cells(NoDuplicationList<Long> ids, int fallback) {
		List<Long> rtn = new ArrayList<Long>();
		if (ids != null) {
			rtn.addAll(ids);
		}
		if (rtn.isEmpty()) {
			rtn.add((long) fallback);
		}
		return rtn;
	}

	/** The code of a colour or size (18036), its id when it has none. */
	private String code(long id) {
		Serializable b = store.get("18036", id);
		String code = b instanceof DTProductBase ? ((DTProductBase) b).getCode() : null;
		return code == null || code.trim().isEmpty() ? String.valueOf(id) : code.trim();
	}

	private Store.Row product(String no) {
		for (Store.Row r : store.rows("18035")) {
			if (r.value instanceof DTProductInfo && no.equals(((DTProductInfo) r.value).getProductNo())) {
				return r;
			}
		}
		return null;
	}

	/** The number of another product, or of another cell of this one, that has the barcode; null if none. */
	private String barcodeOwner(String barcode, DTProductInfo self, Fashion2DData.FshCodeStruct cell) {
		for (Store.Row r : store.rows("18035")) {
			DTProductInfo p = r.value instanceof DTProductInfo ? (DTProductInfo) r.value : null;
			for (Map.Entry<Fashion2DData.FshCodeStruct, String> b : p == null ? new HashMap<Fashion2DData.FshCodeStruct, String>()
					.entrySet() : p.getBarCodeMap().entrySet()) {
				if (barcode.equals(b.getValue()) && (p != self || !b.getKey().equals(cell))) {
					return p.getProductNo();
				}
			}
		}
		return null;
	}

	// ---- posting settings ----

	/**
	 * 18029 PostOrderSetSearch (R the tenant's order types as DTPostOrderSet, serial id their code)
	 * and modCode P(root/getAllCode@seriaID@desc TRUE|FALSE): whether posting checks the stock.
	 */
	@SuppressWarnings("unchecked")
	private boolean postingSettings(Call c) {
		String name = "18029/" + c.p("tenantID");
		synchronized (store) {
			LinkedHashMap<String, Boolean> settings = (LinkedHashMap<String, Boolean>) store.setting(name);
			if (settings == null) {
				settings = new LinkedHashMap<String, Boolean>();
				for (Field f : SBTCtConstants.ORDER_POST_SET.class.getFields()) {
					try {
						settings.put((String) f.get(null), Boolean.FALSE);
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
				store.setSetting(name, settings);
			}
			if ("PostOrderSetSearch".equals(c.mode())) {
				Vector<DTPostOrderSet> rows = new Vector<DTPostOrderSet>();
				for (Map.Entry<String, Boolean> e : settings.entrySet()) {
					DTPostOrderSet s = new DTPostOrderSet(null, e.getKey());
					s.setCode(e.getKey());
					s.setName(e.getKey());
					for (String[] n : POSTED_ORDERS) {
						if (n[0].equals(e.getKey())) {
							s.setName(n[1]);
						}
					}
					s.setCheckPost(e.getValue());
					rows.add(s);
				}
				c.reply.setReturnObject(rows);
				return true;
			}
			if ("modCode".equals(c.mode()) && c.body instanceof Document) {
				for (Object o : ((Document) c.body).getRootElement().getChildren("getAllCode")) {
					String id = ((Element) o).getAttributeValue("seriaID");
					if (!settings.containsKey(id)) {
						c.reply.setMessage("单据类型" + id + "不存在");
						return true;
					}
				}
				for (Object o : ((Document) c.body).getRootElement().getChildren("getAllCode")) {
					settings.put(((Element) o).getAttributeValue("seriaID"), "TRUE".equals(((Element) o).getAttributeValue("desc")));
				}
				c.reply.setMessage("更新成功");
				return true;
			}
		}
		return false;
	}

	// ---- announcements ----

	/**
	 * 18063 createAnnounce P(DTAnnounce) kept with the sender's name, getAllAnnounces (R the rows
	 * AnnounceListTable shows: a Key of the id, 发布人, 主题, 描述, 日期, newest first) and
	 * getAnnounce&key (R the DTAnnounce).
	 */
	private boolean announcements(Call c) {
		String mode = c.mode();
		if ("createAnnounce".equals(mode) && c.body instanceof DTAnnounce) {
			DTAnnounce posted = (DTAnnounce) c.body;
			if (posted.getTitle() == null || posted.getTitle().trim().isEmpty()) {
				c.reply.setMessage("标题不能为空！");
				return true;
			}
			synchronized (store) {
				long id = store.newId("18063");
				DTAnnounce a = new DTAnnounce(null, id);
				a.setTitle(posted.getTitle().trim());
				a.setDesc(posted.getDesc());
				a.setDetail(posted.getDetail());
				a.setSender_name(userName(c.longP("LoginUserID", -1)));
				store.put("18063", id, a);
			}
			c.reply.setMessage("创建成功");
			return true;
		}
		if ("getAllAnnounces".equals(mode)) {
			DefaultTableDataVector rows = new DefaultTableDataVector();
			List<Store.Row> all = store.rows("18063");
			for (int i = all.size() - 1; i >= 0; i--) {
				DTAnnounce a = (DTAnnounce) all.get(i).value;
				SBTVector<Serializable> row = new SBTVector<Serializable>();
				row.add(new Key(all.get(i).id));
				row.add(a.getSender_name());
				row.add(a.getTitle());
				row.add(a.getDesc());
				row.add(new SBTDate(all.get(i).modified));
				row.add("");
				rows.add(row);
			}
			c.reply.setReturnObject(rows);
			return true;
		}
		if ("getAnnounce".equals(mode)) {
			Serializable a = store.get("18063", c.longP("key", -1));
			if (a == null) {
				c.reply.setMessage("公告不存在");
			}
			c.reply.setReturnObject(a);
			return true;
		}
		return false;
	}

	/** The name of a signed-in user: a stored user's full name, an employee's 姓名 or login. */
	private String userName(long id) {
		Serializable u = store.get(Store.USERS, id);
		if (u instanceof DTDistMesg) {
			return ((DTDistMesg) u).getEmployeeInfo().getFull_name();
		}
		Map<String, String> a = StoreHandlers.attributes(store.get("18032", id));
		return a.get("姓名") != null ? a.get("姓名") : a.get("alias");
	}

	// ---- test data ----

	/**
	 * 18058 createTestData: two products, a supplier and a branch of the tenant, marked as test
	 * data (one set at a time); deleteTestData removes them and answers R the ids removed by kind
	 * ("order", "product", "sppr", "customer"), as TestDataManagerContainer clears them.
	 */
	@SuppressWarnings("unchecked")
	private boolean testData(Call c) {
		String name = "18058/" + c.p("tenantID");
		synchronized (store) {
			HashMap<String, Vector<Integer>> made = (HashMap<String, Vector<Integer>>) store.setting(name);
			if ("createTestData".equals(c.mode())) {
				if (made != null) {
					c.reply.setMessage("测试数据已生成，请先删除测试数据");
					return true;
				}
				made = new HashMap<String, Vector<Integer>>();
				for (String kind : new String[] { "order", "product", "sppr", "customer" }) {
					made.put(kind, new Vector<Integer>());
				}
				String[][] products = { { "TEST001", "测试衬衫", "99" }, { "TEST002", "测试长裤", "159" } };
				for (String[] p : products) {
					if (product(p[0]) != null) {
						continue;
					}
					long id = store.newId("18035");
					DTProductInfo info = new DTProductInfo(null, String.valueOf(id));
					info.setProductNo(p[0]);
					info.setProductName(p[1]);
					info.setAskPrice(Float.parseFloat(p[2]));
					info.setTradePrice(Float.parseFloat(p[2]) * 0.6f);
					NoDuplicationList<Long> colors = new NoDuplicationList<Long>();
					colors.add((long) ColorString.DEFAULT_COLOR_ID_INT);
					NoDuplicationList<Long> sizes = new NoDuplicationList<Long>();
					sizes.add((long) SizeString.DEFAULT_SIZE_ID_INT);
					info.setColors(colors);
					info.setSizes(sizes);
					info.setProductStatus(new SBTSelectionItem(0, "否"));
					store.put("18035", id, info);
					made.get("product").add((int) id);
				}
				made.get("sppr").add((int) company("18033", "测试供应商"));
				made.get("customer").add((int) company("18034", "测试分店"));
				store.setSetting(name, made);
				c.reply.setMessage("生成成功");
				return true;
			}
			if ("deleteTestData".equals(c.mode())) {
				if (made == null) {
					c.reply.setMessage("没有测试数据");
					return true;
				}
				String[][] tables = { { "product", "18035" }, { "sppr", "18033" }, { "customer", "18034" }, { "order", Store.ORDERS } };
				for (String[] t : tables) {
					for (Integer id : made.get(t[0])) {
						store.remove(t[1], id);
					}
				}
				store.setSetting(name, null);
				c.reply.setMessage("删除成功");
				c.reply.setReturnObject(made);
				return true;
			}
		}
		return false;
	}

	/** A supplier (18033) or branch (18034) saved as the screens save them, its id from the users' sequence. */
	private long company(String table, String name) {
		long id = store.newId(Store.USERS);
		Element root = new Element("root");
		root.addAttribute("companyName", name);
		root.addAttribute("alias", name);
		root.addAttribute("REGTYPE", "18033".equals(table) ? "S" : "R");
		root.addAttribute("validation", "true");
		store.put(table, id, new Document(root));
		return id;
	}
}

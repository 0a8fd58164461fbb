/*
 * Stand-in for the business server's sign-in and start-up actions (SERVER.md §2, §3): the tenant
 * look-up 18049, 1&mode=checklogin (wrong password -7, unpaid tenant -8), 3&mode=getUser, the
 * selfcompany DyBaseData, the first-start downloads (18006, 18036, 18003, 18038 print sets, 18004
 * products with paging, the supplier and shop combos), 18027 role queries, 18033 new tenant
 * registration, 18054 Taobao store binding, 2 password change, 18031 company settings, 18061
 * express-bill templates, -1 addUserStat, 18045 logoff and 18065. Every other request goes on to
 * StoreHandlers.
 */
package standin;

import com.cyvitia.common.client.utils.UserPermissions;
import com.cyvitia.common.dydata.CacheableData;
import com.cyvitia.common.dydata.DyBaseData;
import com.cyvitia.common.transport.DTDistMesg;
import com.cyvitia.common.transport.DTProduct;
import com.cyvitia.common.transport.DTProductBase;
import com.cyvitia.common.transport.DTProductInfo;
import com.cyvitia.common.transport.DTTenantConstants;
import com.cyvitia.common.transport.DTUserMesg;
import com.cyvitia.common.transport.DTUserRole;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;

import sun.reflect.ReflectionFactory;

final class Handlers {

	/** The permission a signed-in user gets: retail menus read 16 as full rights. */
	private static final String FULL_PERMISSION = "16";

	private final Store store;
	private final StoreHandlers storeHandlers;

	Handlers(Store store) {
		this.store = store;
		this.storeHandlers = new StoreHandlers(store);
	}

	void handle(Call c) throws Exception {
		String code = c.code();
		String mode = c.mode();
		switch (code) {
		case "18049":
			tenantHost(c);
			return;
		case "1":
			if ("checklogin".equals(mode)) {
				checkLogin(c);
				return;
			}
			break;
		case "2":
			if (password(c)) {
				return;
			}
			break;
		case "18031":
			if (companyInfo(c)) {
				return;
			}
			break;
		case "3":
			if ("getUser".equals(mode)) {
				Serializable user = store.get(Store.USERS, c.longP("tuser_id", -1));
				if (user == null) {
					user = savedUser(c.longP("tuser_id", -1), store.tenantById((int) c.longP("tenantID", 1)));
				}
				if (user == null) {
					System.err.println("stand-in: no user " + c.p("tuser_id"));
				}
				c.reply.setReturnObject(user);
			} else {
				c.reply.setReturnObject(baseData(c));
			}
			return;
		case "-1":
			if (c.body instanceof Serializable) {
				store.put("-1", store.newId("-1"), (Serializable) c.body);
			}
			return;
		case "18033":
			if ("newTenantRegistration".equals(mode)) {
				registerTenant(c);
				return;
			}
			break;
		case "18061":
			// express-bill templates (ExpressPrintLayout2): A[0] always a Doc, <root/> until one is saved
			if ("getExpressPrintSet".equals(mode)) {
				Serializable doc = store.setting("18061/" + c.p("tenantID"));
				c.reply.addReturnObject(doc != null ? doc : new Document(new Element("root")));
				return;
			}
			if ("saveExpressPrintSet".equals(mode) && c.body instanceof Document) {
				store.setSetting("18061/" + c.p("tenantID"), (Serializable) c.body);
				c.reply.setMessage("保存成功");
				return;
			}
			break;
		case "18054":
			if (taobaoStore(c)) {
				return;
			}
			break;
		case "18045":
			return;
		case "18065":
			c.reply.setMessage("刷新成功");
			return;
		case "18003":
			if ("getAllUsers".equals(mode)) {
				Vector<DTUserMesg> users = new Vector<DTUserMesg>();
				for (Store.Row r : store.rows(Store.USERS)) {
					users.add((DTUserMesg) r.value);
				}
				c.reply.setReturnObject(users);
				return;
			}
			break;
		case "18006":
			if ("downloadAll".equals(mode)) {
				Serializable all = store.setting("18006/downloadAll");
				c.reply.setReturnObject(all != null ? all : new HashMap<Integer, HashMap<Serializable, Serializable>>());
			} else if ("1004".equals(c.p("TYPE"))) {
				// SpprComboBox: the suppliers saved by 18033 spprSave, id to name
				c.reply.setReturnObject(names("18033", "companyName"));
			} else if (Arrays.asList("1018", "1019", "1020").contains(c.p("TYPE"))) {
				// DistCompanyRetailComboBox, DistRetailComboBox, CompanyRetailComboBox: the company
				// itself and the branches and customers saved by 18034 distSave
				HashMap<Integer, String> shops = new HashMap<Integer, String>();
				Store.Tenant t = store.tenantById((int) c.longP("tenantID", 1));
				Serializable company = t == null ? null : store.get(Store.USERS, t.companyId);
				if (company instanceof DTDistMesg) {
					shops.put(t.companyId, ((DTDistMesg) company).getCompanyMesg().getCompany_name());
				}
				shops.putAll(names("18034", "companyName"));
				c.reply.setReturnObject(shops);
			} else {
				Serializable combo = store.setting("18006/" + c.p("TYPE"));
				c.reply.setReturnObject(combo != null ? combo : new HashMap<Serializable, Serializable>());
			}
			return;
		case "18036":
			if ("retrieveAllFashion".equals(mode) || "getFashion".equals(mode)) {
				DTProductBase.DTProductBaseGroupMap groups = new DTProductBase.DTProductBaseGroupMap();
				for (Store.Row r : store.rows("18036")) {
					if (r.value instanceof DTProductBase) {
						DTProductBase b = (DTProductBase) r.value;
						if (!groups.containsKey(b.getType())) {
							groups.put(b.getType(), new DTProductBase.DTProductBaseGroup());
						}
						groups.get(b.getType()).add(b);
					}
				}
				if ("getFashion".equals(mode)) {
					DTProductBase.DTProductBaseGroup g = groups.get((int) c.longP("type", -1));
					c.reply.setReturnObject(g != null ? g : new DTProductBase.DTProductBaseGroup());
				} else {
					c.reply.setReturnObject(groups);
				}
				return;
			}
			break;
		case "18038":
			if (companySettings(c)) {
				return;
			}
			break;
		case "18004":
			if ("downloadAllProductsAndInventory".equals(mode)) {
				downloadProducts(c);
				return;
			}
			break;
		case "18027":
			if ("allUsersQuery".equals(mode) || "rolePrioritySearch".equals(mode)) {
				Serializable doc = store.setting("18027/" + mode + "/" + c.p("trole_id"));
				c.reply.addReturnObject(doc != null ? doc : new Document(new Element("root")));
				return;
			}
			if ("updateRolePriority".equals(mode) && c.body instanceof Document) {
				store.setSetting("18027/rolePrioritySearch/" + c.p("trole_id"), (Serializable) c.body);
				c.reply.setMessage("更新成功");
				return;
			}
			if ("priorityUserSearch".equals(mode)) {
				c.reply.setReturnObject(roleMembers());
				return;
			}
			break;
		default:
			break;
		}
		storeHandlers.handle(c);
	}

	/**
	 * A user saved as a Doc of attributes: an employee (18032, tableID 177), a branch (18034,
	 * tableID 130 type R, DyDist) or a supplier (18033, tableID 130, SpprBean), as the DTDistMesg
	 * 3&mode=getUser answers, or null.
	 */
	private DTDistMesg savedUser(long id, Store.Tenant t) {
		String[][] kinds = { { "18032", "177", "E" }, { "18034", "130", "R" }, { "18033", "130", "S" } };
		for (String[] k : kinds) {
			Serializable saved = store.get(k[0], id);
			if (saved instanceof Document) {
				Element a = ((Document) saved).getRootElement();
				DTDistMesg u = new DTDistMesg(null, String.valueOf(id));
				u.setTableID(Integer.parseInt(k[1]));
				u.setTuser_type(k[2]);
				int company = "177".equals(k[1]) && t != null ? t.companyId : (int) id;
				u.getCompanyMesg().setCompany_id(company);
				u.getCompanyMesg().setFather_company_id(t != null ? t.companyId : company);
				String name = a.getAttributeValue("companyName") != null ? a.getAttributeValue("companyName") : a.getAttributeValue("fullname");
				u.getCompanyMesg().setCompany_name(name);
				u.getCompanyMesg().setFull_name(name);
				u.getEmployeeInfo().setLogin_alias(a.getAttributeValue("alias"));
				u.getEmployeeInfo().setFull_name(a.getAttributeValue("fullname"));
				u.getEmployeeInfo().setStatus("V");
				return u;
			}
		}
		return null;
	}

	/** Row id to the attribute of the Docs saved under this code (a combo box's id to name map). */
	private HashMap<Integer, String> names(String code, String attribute) {
		HashMap<Integer, String> m = new HashMap<Integer, String>();
		for (Store.Row r : store.rows(code)) {
			if (r.value instanceof Document && ((Document) r.value).getRootElement().getAttributeValue(attribute) != null) {
				m.put((int) r.id, ((Document) r.value).getRootElement().getAttributeValue(attribute));
			}
		}
		return m;
	}

	/**
	 * 2 on CrmMainServlet (newChangePwdWindow): getOldPwd answers the signed-in user's password,
	 * changePwd&newPwd sets it and answers the user's id (any non-null reply is success).
	 */
	private boolean password(Call c) {
		Serializable user = store.get(Store.USERS, c.longP("LoginUserID", c.longP("UserID", -1)));
		if (!(user instanceof DTDistMesg) || ((DTDistMesg) user).getTableID() != 177) {
			return false;
		}
		DTDistMesg u = (DTDistMesg) user;
		if ("getOldPwd".equals(c.mode())) {
			c.reply.setReturnObject(u.getEmployeeInfo().getLogin_pwd());
			return true;
		}
		if ("changePwd".equals(c.mode()) && c.p("newPwd") != null && !c.p("newPwd").isEmpty()) {
			synchronized (store) {
				u.getEmployeeInfo().setLogin_pwd(c.p("newPwd"));
				u.getEmployeeInfo().setTime_mod(String.valueOf(System.currentTimeMillis()));
			}
			c.reply.setReturnObject(u.getID());
			return true;
		}
		return false;
	}

	/**
	 * 18031 (CompanyConfigContainer): companyInfInit&USERID answers A[0] the company's settings Doc
	 * (the last one saved, else its name), with the names of the bank, account, invoice and code
	 * attributes the screen saves under (formBank, formAccount, formBill, formCode);
	 * companyInfSave P(Doc) keeps it and renames the company.
	 */
	private boolean companyInfo(Call c) {
		long id = c.longP("USERID", -1);
		Serializable company = store.get(Store.USERS, id);
		if ("companyInfInit".equals(c.mode())) {
			Serializable saved = store.setting("18031/" + id);
			Element root;
			if (saved instanceof Document) {
				root = (Element) ((Document) saved).getRootElement().clone();
			} else {
				root = new Element("root");
				if (company instanceof DTDistMesg) {
					root.addAttribute("companyName", ((DTDistMesg) company).getCompanyMesg().getCompany_name());
				}
			}
			String[][] forms = { { "formCode", "code" }, { "formBank", "bank" }, { "formBill", "invoiceAddr" }, { "formAccount", "account" } };
			for (String[] f : forms) {
				if (root.getAttributeValue(f[0]) == null) {
					root.addAttribute(f[0], f[1]);
				}
			}
			c.reply.addReturnObject(new Document(root));
			return true;
		}
		if ("companyInfSave".equals(c.mode()) && c.body instanceof Document) {
			Document doc = (Document) c.body;
			long companyId = id > 0 ? id : c.longP("UserID", -1);
			Serializable owner = store.get(Store.USERS, companyId);
			if (owner instanceof DTDistMesg && ((DTDistMesg) owner).getTableID() == 177) {
				companyId = ((DTDistMesg) owner).getCompanyMesg().getCompany_id();
				owner = store.get(Store.USERS, companyId);
			}
			store.setSetting("18031/" + companyId, doc);
			String name = doc.getRootElement().getAttributeValue("companyName");
			if (owner instanceof DTDistMesg && name != null && !name.trim().isEmpty()) {
				synchronized (store) {
					((DTDistMesg) owner).getCompanyMesg().setCompany_name(name.trim());
					((DTDistMesg) owner).getCompanyMesg().setFull_name(name.trim());
				}
			}
			c.reply.setMessage("保存成功");
			return true;
		}
		return false;
	}

	/**
	 * 18027&mode=priorityUserSearch: role id to {DTUserRole, Vector of the ids of the users
	 * holding it}, from the roles saved under 18027 and the users' role lists.
	 */
	private HashMap<Integer, Object[]> roleMembers() {
		HashMap<Integer, Object[]> roles = new HashMap<Integer, Object[]>();
		for (Store.Row r : store.rows("18027")) {
			if (r.value instanceof DTUserRole) {
				Vector<Integer> members = new Vector<Integer>();
				for (Store.Row u : store.rows(Store.USERS)) {
					Vector<Integer> held = ((DTDistMesg) u.value).getEmployeeInfo().getAllRolesVec();
					if (held != null && held.contains((int) r.id)) {
						members.add((int) u.id);
					}
				}
				roles.put((int) r.id, new Object[] { r.value, members });
			}
		}
		return roles;
	}

	/** 18049 on CrmMainServlet: the tenant's host (the address asked), name, servlet and id. */
	private void tenantHost(Call c) {
		Store.Tenant t = store.tenantByCode(c.p("tenant_code"));
		if (t == null) {
			c.reply.setMessage("租户" + c.p("tenant_code") + "不存在!");
			return;
		}
		String app = c.p("tenant_app");
		c.head("host", c.localHost);
		c.head("name", t.name);
		c.head("tenant_app", app == null || app.isEmpty() || "null".equals(app) ? "DrpMainServlet" : app);
		c.head("tenantID", t.id);
		c.head("headQuarterCompanyId", t.companyId);
	}

	/**
	 * 18033&mode=newTenantRegistration (NewTenantReg): a new unpaid tenant itenant_code named
	 * itenant_name with the admin LOGIN_USER_NAME / LOGIN_PASSWORD; the client reads a blank
	 * message or 保存成功 as registered and shows any other text.
	 */
	private void registerTenant(Call c) {
		String code = c.p("itenant_code");
		String user = c.p("LOGIN_USER_NAME");
		String pwd = c.p("LOGIN_PASSWORD");
		if (code == null || code.trim().isEmpty() || user == null || user.trim().isEmpty() || pwd == null || pwd.isEmpty()) {
			c.reply.setMessage("租户代码、用户名和密码不能为空");
			return;
		}
		String name = c.p("itenant_name");
		if (store.registerTenant(code, name == null || name.trim().isEmpty() ? code.trim() : name.trim(), user.trim(), pwd) == null) {
			c.reply.setMessage("租户代码" + code.trim() + "已被占用");
			return;
		}
		c.reply.setMessage("保存成功");
	}

	/** 1&mode=checklogin: -4 no tenant, -7 wrong user or password, -8 unpaid, else the permission. */
	private void checkLogin(Call c) {
		Store.Tenant t = store.tenantByCode(c.p("tenant_code"));
		if (t == null) {
			t = store.tenantById((int) c.longP("tenantID", -1));
		}
		if (t == null) {
			c.reply.setMessage("-4");
			return;
		}
		DTDistMesg user = store.userByAlias(t, c.p("name"));
		if (user == null || c.p("pwd") == null || !c.p("pwd").equals(user.getEmployeeInfo().getLogin_pwd())) {
			c.reply.setMessage("-7");
			return;
		}
		if (!t.paid) {
			c.reply.setMessage("-8");
			return;
		}
		int userId = Integer.parseInt(user.getID());
		long latestAnnounce = 0;
		for (Store.Row r : store.rows("18063")) {
			latestAnnounce = Math.max(latestAnnounce, r.id);
		}
		c.reply.setMessage(FULL_PERMISSION);
		c.head("tuser_id", userId);
		c.head("company_user_id", user.getCompanyMesg().getCompany_id());
		c.head("latestAnnounce_id", latestAnnounce);
		c.head("good_user_name", user.getEmployeeInfo().getLogin_alias());
		c.head("good_user_pwd", user.getEmployeeInfo().getLogin_pwd());
		c.head("build_version", 0);

		Vector<String> userInfo = new Vector<String>();
		userInfo.add("false"); // not the simplified edition
		userInfo.add("1"); // app type 1: distribution back office
		c.reply.addReturnObject(userInfo);
		c.reply.addReturnObject(tenantConstants(t));
		c.reply.addReturnObject(UserPermissions.makeInstance());
	}

	private DTTenantConstants tenantConstants(Store.Tenant t) {
		DTTenantConstants k = new DTTenantConstants();
		k.setTenant_id(t.id);
		k.setHeadQuarterCompany_id(t.companyId);
		DTDistMesg admin = null;
		for (Store.Row r : store.rows(Store.USERS)) {
			DTDistMesg u = (DTDistMesg) r.value;
			if (admin == null && u.getTableID() == 177 && u.getCompanyMesg().getCompany_id() == t.companyId) {
				admin = u;
			}
		}
		if (admin != null) {
			k.setAdminUser_id(Integer.parseInt(admin.getID()));
		}
		k.setTrial(false);
		k.setTenant_name(t.name);
		k.setMaxOrder_num(-1);
		k.setVersion("stand-in");
		k.setServerTimeMillis(System.currentTimeMillis());
		return k;
	}

	/**
	 * 3&trole_type: a DyBaseData whose publicDom is root/selfcompany with the tenant's settings.
	 * It is made without running the client's constructors (they reach the client's caches).
	 */
	private DyBaseData baseData(Call c) throws Exception {
		Store.Tenant t = store.tenantById((int) c.longP("tenantID", 1));
		Element self = new Element("selfcompany");
		if (t != null) {
			synchronized (store) {
				for (Map.Entry<String, String> e : t.selfcompany.entrySet()) {
					self.addAttribute(e.getKey(), e.getValue());
				}
			}
		}
		if (t != null) {
			synchronized (store) {
				if (!t.taobaoStores.isEmpty()) {
					// TaobaoStoreData reads the bound stores from selfcompany/TAOBAO_STORE_PROPERTIES
					Element stores = new Element("TAOBAO_STORE_PROPERTIES");
					for (String[] s : t.taobaoStores.values()) {
						Element e = new Element("store");
						e.addAttribute("userId", s[0]);
						e.addAttribute("app_key", s[1]);
						e.addAttribute("session_id", s[2]);
						e.addAttribute("nick", s[3]);
						stores.addContent(e);
					}
					self.addContent(stores);
				}
			}
		}
		Element root = new Element("root");
		root.addContent(self);

		Constructor<?> make = ReflectionFactory.getReflectionFactory()
				.newConstructorForSerialization(DyBaseData.class, Object.class.getDeclaredConstructor());
		DyBaseData data = (DyBaseData) make.newInstance();
		Field key = CacheableData.class.getDeclaredField("myKey");
		key.setAccessible(true);
		key.set(data, new DyBaseData.DyBaseDataKey(c.longP("UserID", c.longP("LoginUserID", -1))));
		Field dom = DyBaseData.class.getDeclaredField("publicDom");
		dom.setAccessible(true);
		dom.set(data, new Document(root));
		return data;
	}

	/**
	 * 18054 bindUser / USER_CREATE_BINDING_MODE_CREATE with userId, TAOBAO_APPKEY, nick, session
	 * (TaobaoStoreData): binds the store to the tenant, answering 绑定成功; unBindUser P(nick)
	 * unbinds it. False for the other 18054 modes (BinderWindow's bindUser posts a map instead).
	 */
	private boolean taobaoStore(Call c) {
		Store.Tenant t = store.tenantById((int) c.longP("tenantID", 1));
		String mode = c.mode();
		if (t == null) {
			return false;
		}
		if (("bindUser".equals(mode) || "USER_CREATE_BINDING_MODE_CREATE".equals(mode)) && c.body == null && c.p("userId") != null
				&& c.p("nick") != null) {
			String nick = c.p("nick").trim();
			synchronized (store) {
				t.taobaoStores.put(nick, new String[] { c.p("userId").trim(), String.valueOf(c.p("TAOBAO_APPKEY")).trim(),
						String.valueOf(c.p("session")).trim(), nick });
			}
			c.reply.setMessage("绑定成功");
			return true;
		}
		if ("unBindUser".equals(mode) && c.body instanceof String) {
			String[] gone;
			synchronized (store) {
				gone = t.taobaoStores.remove(((String) c.body).trim());
			}
			c.reply.setMessage(gone != null ? "解除绑定成功" : "店铺" + c.body + "没有绑定");
			return true;
		}
		return false;
	}

	/** 18038 tenant constants, company settings and print sets; false for the other modes. */
	@SuppressWarnings("unchecked")
	private boolean companySettings(Call c) {
		String mode = c.mode();
		Store.Tenant t = store.tenantById((int) c.longP("tenantID", 1));
		if ("getTenantConstants".equals(mode) && t != null) {
			c.reply.setReturnObject(tenantConstants(t));
			return true;
		}
		if ("updateCompanyDom".equals(mode) && t != null) {
			synchronized (store) {
				if (c.body instanceof Map) {
					t.selfcompany.putAll((Map<String, String>) c.body);
				}
			}
			c.reply.setMessage("更新成功");
			return true;
		}
		if (mode.matches("get(Retail|TaoBao)?PrintSet")) {
			Serializable doc = store.setting("18038/" + mode.substring(3));
			if (doc != null) {
				c.reply.addReturnObject(doc);
			}
			return true;
		}
		if (mode.matches("save(Retail)?PrintSet") && c.body instanceof Object[]) {
			store.setSetting("18038/" + mode.substring(4), (Serializable) ((Object[]) c.body)[0]);
			c.reply.setMessage("保存成功");
			return true;
		}
		return false;
	}

	/** 18004 downloadAllProductsAndInventory: the stored products from STARTING_TPRODUCT_ID on, paged. */
	private void downloadProducts(Call c) throws Exception {
		long start = c.longP("STARTING_TPRODUCT_ID", 0);
		long since = c.longP("PRODUCT_SYNC_START_TIME", -1);
		long max = c.longP("MAX_RETURN_PRODUCT_NUMBERS", Long.MAX_VALUE);
		List<Store.Row> rows = new ArrayList<Store.Row>();
		for (Store.Row r : store.rows("18035")) {
			if (r.value instanceof DTProductInfo && r.id >= start && r.modified > since) {
				rows.add(r);
			}
		}
		ArrayList<DTProduct> page = new ArrayList<DTProduct>();
		long next = 0;
		for (Store.Row r : rows) {
			if (page.size() >= max) {
				next = r.id;
				break;
			}
			page.add(new DTProduct(null, (DTProductInfo) r.value));
		}
		c.reply.setReturnObject(page);
		c.head("NEXT_STARTING_TPRODUCT_ID", next);
		if ("Y".equals(c.p("TOTAL_PRODUCT_NUMBER"))) {
			c.head("TOTAL_PRODUCT_NUMBER", rows.size());
		}
	}
}

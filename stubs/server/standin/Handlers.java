/*
 * Stand-in for the business server's sign-in and start-up actions: the tenant
 * look-up 18049, 1&mode=checklogin (wrong password -7, unpaid tenant -8), 3&mode=getUser, the
 * selfcompany DyBaseData, the first-start downloads (18006, 18036, 18003, 18038 print sets, 18004
 * products with paging, the supplier and shop combos), 18033 new tenant
 * registration, 18054 Taobao store binding (with the shop's branch company), 18050 Taobao items and
 * 18047 sync of Taobao trades read from the store API and search of the kept ones, 2 password
 * change, 18031 company settings, 18061 express-bill templates, -1 addUserStat, 18045 logoff and
 * 18065. The base-data and system-settings part goes to SystemHandlers first; 18054
 * INVOKING_BINDING, 18071, 18048 and TBMAPPING go on to OnlineStoreHandlers, every other request
 * to StoreHandlers.
 */
package standin;

import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.CacheableData;
import com.cyvitia.common.dydata.DyBaseData;
import com.cyvitia.common.transport.DTDistMesg;
import com.cyvitia.common.transport.DTItem;
import com.cyvitia.common.transport.DTProduct;
import com.cyvitia.common.transport.DTProductBase;
import com.cyvitia.common.transport.DTProductInfo;
import com.cyvitia.common.transport.DTTenantConstants;
import com.cyvitia.common.transport.DTUserMesg;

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
	/** The trade-fair actions (18016, 18017 orderShowStatSearch, the fair combo). */
	private final OrderShowHandlers orderShows;
	/** The member actions (card type combo 1012, 18042 importMembers, 18043 points). */
	private final MemberHandlers members;
	private final RetailHandlers retail;
	private final SystemHandlers system;
	private final BaseDataHandlers categories;
	/** The store API the /accesstb context serves: 18050 reads the shop's items from it. */
	private final TaobaoApi taobao;
	private final PrintHandlers printSets;
	private final OnlineStoreHandlers onlineStore;

	Handlers(Store store, TaobaoApi taobao) {
		this.store = store;
		this.storeHandlers = new StoreHandlers(store);
		this.orderShows = new OrderShowHandlers(store, storeHandlers);
		this.members = new MemberHandlers(store);
		this.retail = new RetailHandlers(store);
		this.system = new SystemHandlers(store);
		this.categories = new BaseDataHandlers(store);
		this.taobao = taobao;
		this.printSets = new PrintHandlers(store);
		this.onlineStore = new OnlineStoreHandlers(store, taobao);
		// the seed shops belong to the seed tenant, which has their branch companies from the start
		Store.Tenant seed = store.tenantById(1);
		for (Map.Entry<String, Long> shop : taobao.shopUserIds().entrySet()) {
			shopCompany(seed, shop.getValue(), shop.getKey());
		}
	}

	void handle(Call c) throws Exception {
		String code = c.code();
		String mode = c.mode();
		if (system.handle(c) || orderShows.handle(c) || members.handle(c)) {
			return;
		}
		if (ProductPropertyHandlers.handle(store, c)) {
			return;
		}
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
				expressCompanies((Document) c.body);
				c.reply.setMessage("保存成功");
				return;
			}
			if ("uploadImg".equals(mode) && c.upload != null) {
				expressImage(c);
				return;
			}
			break;
		case "18054":
		case "18071":
		case "18048":
		case "TBMAPPING":
			if (taobaoStore(c) || onlineStore.handle(c)) {
				return;
			}
			break;
		case "18050":
			if (taobaoItem(c)) {
				return;
			}
			break;
		case "18047":
			if ("sync".equals(mode) && c.p("tid") != null) {
				taobaoTrade(c);
				return;
			}
			if ("search".equals(mode) && c.body instanceof Map) {
				taobaoTradeSearch(c);
				return;
			}
			if ("getTBOrderInfo".equals(mode) && c.p("orderID") != null) {
				taobaoTradeInfo(c);
				return;
			}
			break;
		case "18012":
			if (retail.handle(c)) {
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
			} else if (categories.combo(c.p("TYPE")) != null) {
				c.reply.setReturnObject(categories.combo(c.p("TYPE")));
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
			} else if ("1015".equals(c.p("TYPE"))) {
				// DiscountComboBox (客户折扣): the approved wholesale plans assigned to the company
				c.reply.setReturnObject(DiscountHandlers.plansOf(store, c.longP("company_id", -1)));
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
			if (companySettings(c) || companyLogo(c)) {
				return;
			}
			break;
		case "18004":
			if ("downloadAllProductsAndInventory".equals(mode)) {
				downloadProducts(c);
				return;
			}
			break;
		default:
			break;
		}
		if (BaseDataHandlers.handles(c)) {
			categories.handle(c);
			return;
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
				String of = a.getAttributeValue("companyName");
				// an employee belongs to the company chosen as its 单位名称 (its id), else the head office
				int company = !"177".equals(k[1]) ? (int) id : of != null && of.trim().matches("\\d+") ? Integer.parseInt(of.trim())
						: t != null ? t.companyId : (int) id;
				u.getCompanyMesg().setCompany_id(company);
				u.getCompanyMesg().setFather_company_id(t != null ? t.companyId : company);
				String name = a.getAttributeValue("companyName") != null ? a.getAttributeValue("companyName") : a.getAttributeValue("fullname");
				u.getCompanyMesg().setCompany_name(name);
				u.getEmployeeInfo().setLogin_alias(a.getAttributeValue("alias"));
				u.getEmployeeInfo().setLogin_pwd(a.getAttributeValue("password"));
				// PriorityUser reads an employee's 姓名 from the employee info's full name and its 联系人
				// from the company message's linker name; DyUsers a company's 联系人 from the former
				boolean employee = "177".equals(k[1]);
				u.getCompanyMesg().setLinker_name(employee ? a.getAttributeValue("fullname") : name);
				u.getEmployeeInfo().setFull_name(a.getAttributeValue(employee ? "姓名" : "fullname"));
				u.getEmployeeInfo().setTitle(a.getAttributeValue("职务"));
				u.getEmployeeInfo().setEmail(a.getAttributeValue("email"));
				u.getEmployeeInfo().setComment(a.getAttributeValue("remark"));
				u.getCompanyMesg().setUser_tel(a.getAttributeValue("tel"));
				u.getCompanyMesg().setUser_mphn(a.getAttributeValue("mphn"));
				u.getEmployeeInfo().setStatus(a.getAttributeValue("validation") != null ? a.getAttributeValue("validation") : "V");
				u.getEmployeeInfo().setAllRolesVec(system.rolesOf(id));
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

	/** 18049 on CrmMainServlet: the tenant's host (the address asked), name, servlet and id. */
	private void tenantHost(Call c) {
		Store.Tenant t = store.tenantByCode(c.p("tenant_code"));
		if (t == null) {
			c.reply.setMessage("租户" + c.p("tenant_code") + "不存在!");
			return;
		}
		String app = t.app != null ? t.app : c.p("tenant_app");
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
	private void checkLogin(Call c) throws Exception {
		Store.Tenant t = store.tenantByCode(c.p("tenant_code"));
		if (t == null) {
			t = store.tenantById((int) c.longP("tenantID", -1));
		}
		if (t == null) {
			c.reply.setMessage("-4");
			return;
		}
		DTDistMesg user = store.userByAlias(t, c.p("name"));
		if (user == null) {
			user = savedUser(retail.employee(c.p("name")), t);
		}
		if (user != null && (user.getEmployeeInfo().getLogin_pwd() == null || user.getEmployeeInfo().getLogin_pwd().isEmpty())) {
			c.reply.setMessage("-11"); // an employee saved without a password
			return;
		}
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
		userInfo.add(retail.appType(t, user)); // the window the user's company signs in to
		c.reply.addReturnObject(userInfo);
		c.reply.addReturnObject(tenantConstants(t));
		c.reply.addReturnObject(system.permissions(userId));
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
				shopCompany(t, Long.parseLong(c.p("userId").trim()), nick);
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

	/**
	 * 18050 syncBaobei P(HashMap iid, nick, modified) and findTBProductByIID&iid (TBProduct): reads the
	 * item from the store API with the bound shop's session and answers it as a DTTBproductReturned
	 * whose headInfo is keyed by the product column names; an unknown item answers status 1 and
	 * the API's message. False for the other 18050 modes.
	 */
	@SuppressWarnings("unchecked")
	private boolean taobaoItem(Call c) throws Exception {
		String mode = c.mode();
		String iid;
		String nick = null;
		if ("syncBaobei".equals(mode) && c.body instanceof Map) {
			Map<String, Serializable> asked = (Map<String, Serializable>) c.body;
			iid = String.valueOf(asked.get("iid"));
			nick = asked.get("nick") == null ? null : String.valueOf(asked.get("nick"));
		} else if ("findTBProductByIID".equals(mode) && c.p("iid") != null) {
			iid = c.p("iid").trim();
		} else if ("saveProduct".equals(mode) && c.body instanceof com.cyvitia.constants.DTTBProductSave) {
			saveTaobaoItem(c, (com.cyvitia.constants.DTTBProductSave) c.body);
			return true;
		} else {
			return false;
		}
		Store.Tenant t = store.tenantById((int) c.longP("tenantID", 1));
		String[] shop = null;
		synchronized (store) {
			if (t != null) {
				shop = nick != null ? t.taobaoStores.get(nick.trim()) : null;
				if (shop == null && !t.taobaoStores.isEmpty()) {
					shop = t.taobaoStores.values().iterator().next();
				}
			}
		}
		Map<String, String> ask = new HashMap<String, String>();
		ask.put("method", "taobao.item.get");
		ask.put("session", shop == null ? "" : shop[2]);
		ask.put("num_iid", iid);
		ask.put("fields", "num_iid,title,nick,cid,props,price,num,outer_id,approve_status,pic_url,desc,modified,list_time,"
				+ "delist_time,location.state,location.city,has_discount,has_showcase,type,stuff_status,valid_thru,post_fee,express_fee,"
				+ "ems_fee,freight_payer,has_invoice,has_warranty,auto_repost");
		Element rsp = new org.jdom.input.SAXBuilder().build(new java.io.StringReader(taobao.call(ask))).getRootElement();
		Element item = rsp.getChild("item");
		if (item == null) {
			c.reply.setStatus((byte) 1);
			c.reply.setMessage(rsp.getChildText("sub_msg") != null ? rsp.getChildText("sub_msg") : rsp.getChildText("msg"));
			return true;
		}
		java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		HashMap<String, Serializable> head = new HashMap<String, Serializable>();
		head.put("num_iid", item.getChildText("num_iid"));
		head.put("宝贝标题", item.getChildText("title"));
		head.put("店面名称", item.getChildText("nick"));
		head.put("商家编码", item.getChildText("outer_id"));
		head.put("类目属性", item.getChildText("props"));
		head.put("商品描述", item.getChildText("desc"));
		if (item.getChildText("price") != null) {
			head.put("价格", new com.cyvitia.common.dydata.Amount(item.getChildText("price")));
		}
		if (item.getChildText("approve_status") != null) {
			head.put("商品状态", item.getChildText("approve_status"));
		}
		if (item.getChildText("pic_url") != null) {
			head.put("宝贝图片", item.getChildText("pic_url"));
		}
		// the item's trade type, category (with its name), stuff status, validity, fees, freight payer
		// and yes/no choices in the selection items the item's page and its save read
		String type = item.getChildText("type");
		head.put("交易类型", new SBTSelectionItem(type, com.cyvitia.constants.TBOrderParsingUtil.torderTypeMapping(type)));
		head.put("宝贝类目", category(item.getChildText("cid")));
		String stuff = item.getChildText("stuff_status");
		head.put("宝贝类型", new SBTSelectionItem(stuff, "second".equals(stuff) ? "二手" : "unused".equals(stuff) ? "闲置" : "全新"));
		head.put("有效期", new SBTSelectionItem(Integer.valueOf(item.getChildText("valid_thru")), item.getChildText("valid_thru") + "天"));
		head.put("平邮费用", new com.cyvitia.common.dydata.Amount(item.getChildText("post_fee")));
		head.put("快递费用", new com.cyvitia.common.dydata.Amount(item.getChildText("express_fee")));
		head.put("EMS费用", new com.cyvitia.common.dydata.Amount(item.getChildText("ems_fee")));
		String payer = item.getChildText("freight_payer");
		head.put("运费承担方", new SBTSelectionItem(payer, "seller".equals(payer) ? "卖家承担运费" : "买家承担运费"));
		head.put("发票", yesNo(item.getChildText("has_invoice"), "有", "无"));
		head.put("保修", yesNo(item.getChildText("has_warranty"), "有", "无"));
		head.put("自动重发", yesNo(item.getChildText("auto_repost"), "是", "否"));
		head.put("会员折扣", Boolean.valueOf(item.getChildText("has_discount")));
		head.put("橱窗推荐", Boolean.valueOf(item.getChildText("has_showcase")));
		if (item.getChild("location") != null) {
			head.put("省", item.getChild("location").getChildText("state"));
			head.put("市", item.getChild("location").getChildText("city"));
		}
		if (item.getChildText("list_time") != null) {
			head.put("上架时间", time.parse(item.getChildText("list_time")));
		}
		if (item.getChildText("delist_time") != null) {
			head.put("下架时间", time.parse(item.getChildText("delist_time")));
		}
		if (item.getChildText("modified") != null) {
			head.put("宝贝修改时间", Long.valueOf(time.parse(item.getChildText("modified")).getTime()));
		}
		com.cyvitia.constants.DTTBproductReturned back = new com.cyvitia.constants.DTTBproductReturned();
		back.nick = item.getChildText("nick");
		back.headInfo = head;
		back.dtproducts = new ArrayList<DTProduct>();
		back.modifiedCodes = new ArrayList<DTProductBase>();
		synchronized (store) {
			store.put("18050", Long.parseLong(iid), back);
		}
		c.reply.setMessage("保存成功");
		c.reply.setReturnObject(back);
		return true;
	}

	/**
	 * 18050 saveProduct&key P(DTTBProductSave): keeps the item's title, price, 商家编码, status, discount,
	 * showcase and category that were sent on the kept item and answers them as the DTTBproductReturned
	 * TBProduct parses (only these, so the item's other edits stay for its update to the store); an
	 * item never synced answers status 1.
	 */
	private void saveTaobaoItem(Call c, com.cyvitia.constants.DTTBProductSave sent) throws Exception {
		long iid = Long.parseLong(sent.getIid().trim());
		HashMap<String, Serializable> head = new HashMap<String, Serializable>();
		head.put("宝贝标题", sent.getBaobeiName());
		head.put("价格", new com.cyvitia.common.dydata.Amount(sent.getPrice()));
		head.put("商家编码", sent.getOuterID());
		head.put("商品状态", sent.getApproveStatus());
		head.put("会员折扣", sent.getHasDiscount());
		head.put("橱窗推荐", sent.getHasShowcase());
		head.put("宝贝类目", category(String.valueOf(sent.getCid())));
		com.cyvitia.constants.DTTBproductReturned kept;
		synchronized (store) {
			kept = (com.cyvitia.constants.DTTBproductReturned) store.get("18050", iid);
			if (kept != null) {
				kept.headInfo.putAll(head);
				store.put("18050", iid, kept);
			}
		}
		if (kept == null) {
			c.reply.setStatus((byte) 1);
			c.reply.setMessage("没有找到宝贝" + iid);
			return;
		}
		com.cyvitia.constants.DTTBproductReturned back = new com.cyvitia.constants.DTTBproductReturned();
		back.nick = kept.nick;
		back.headInfo = head;
		back.dtproducts = new ArrayList<DTProduct>();
		c.reply.setMessage("保存成功");
		c.reply.setReturnObject(back);
	}

	/** The store API's category cid as the item's 宝贝类目: its cid and name. */
	private com.cyvitia.common.component.IntegerKeyedValue category(String cid) throws Exception {
		Map<String, String> ask = new HashMap<String, String>();
		ask.put("method", "taobao.itemcats.get");
		ask.put("cids", cid);
		ask.put("fields", "cid,name");
		Element cats = new org.jdom.input.SAXBuilder().build(new java.io.StringReader(taobao.call(ask))).getRootElement().getChild("item_cats");
		return new com.cyvitia.common.component.IntegerKeyedValue(Integer.valueOf(cid), cats == null ? null : cats.getChild("item_cat").getChildText("name"));
	}

	/** An item's true/false value as the item's page keys it, shown as yes or no. */
	private static SBTSelectionItem yesNo(String value, String yes, String no) {
		boolean b = Boolean.parseBoolean(value);
		return new SBTSelectionItem(String.valueOf(b), b ? yes : no);
	}

	/**
	 * 18047 sync&tid&nick[&torder_id]: reads the trade from the store API with the shop's session,
	 * keeps it as a Taobao order (order type -1) and answers it as the DTTBOrder TBOrder.syncTBOrder
	 * parses, its head built by TBOrderParsingUtil from the <trade>, 店面名称 the shop's branch
	 * company, one item line per <order> of the trade (TBOrder.setTBOrderItem: its item column
	 * names, ID the product whose 货号 is the order's outer_iid or -1, the default colour and size);
	 * a trade kept before answers with its kept order id. An unknown trade answers status 1 and the
	 * API's message.
	 */
	private void taobaoTrade(Call c) throws Exception {
		String tid = c.p("tid").trim();
		String nick = c.p("nick") == null ? "" : c.p("nick").trim();
		Store.Tenant t = store.tenantById((int) c.longP("tenantID", 1));
		String[] shop;
		synchronized (store) {
			shop = t == null ? null : t.taobaoStores.get(nick);
		}
		Map<String, String> ask = new HashMap<String, String>(com.cyvitia.constants.TBOrderParsingUtil.getTBOrderFetchingParam(tid));
		ask.put("session", shop == null ? "" : shop[2]);
		Element rsp = new org.jdom.input.SAXBuilder().build(new java.io.StringReader(taobao.call(ask))).getRootElement();
		Element trade = rsp.getChild("trade");
		if (trade == null) {
			c.reply.setStatus((byte) 1);
			c.reply.setMessage(rsp.getChildText("sub_msg") != null ? rsp.getChildText("sub_msg") : rsp.getChildText("msg"));
			return;
		}
		long shopId = shop == null ? -1 : Long.parseLong(shop[0]);
		int orderId = -1;
		synchronized (store) {
			for (Store.Row r : store.rows("18047/trades")) {
				if (tid.equals(((com.cyvitia.constants.DTTBOrder) r.value).getOrderHead().get("淘宝订单号"))) {
					orderId = (int) r.id;
				}
			}
			if (orderId < 0) {
				orderId = (int) store.newId("18047/trades");
			}
		}
		long now = System.currentTimeMillis();
		com.cyvitia.constants.TBOrderParsingUtil parsed = new com.cyvitia.constants.TBOrderParsingUtil(t == null ? 1 : t.id,
				trade, null, now, now);
		com.cyvitia.constants.DTTBOrder back = new com.cyvitia.constants.DTTBOrder(
				new com.cyvitia.common.transport.DTObject.DefaultSyncTimeStamper(now), String.valueOf(orderId));
		back.getOrderHead().putAll(parsed.getOrderHeadMap());
		// the trade status as TBOrder.getTrade_status reads it: the status item of its code
		back.getOrderHead().put("淘宝状态", com.cyvitia.common.dydata.TBOrderFunc.tbTradeStatusMapping(trade.getChildText("status")));
		back.setOrderType(-1);
		back.getOrderHead().put("店面名称", new com.cyvitia.common.dydata.UserSelectionItem((int) shopId, nick));
		back.getOrderHead().put("单据号", tid);
		ArrayList<DTItem> lines = new ArrayList<DTItem>();
		Element orders = trade.getChild("orders");
		for (Object o : orders == null ? new ArrayList<Object>() : orders.getChildren("order")) {
			Element oe = (Element) o;
			DTItem line = new DTItem(lines.size() + 1);
			float num = Float.parseFloat(oe.getChildTextTrim("num"));
			float price = oe.getChildText("price") == null ? 0 : Float.parseFloat(oe.getChildTextTrim("price"));
			float discount = oe.getChildText("discount_fee") == null ? 0 : Float.parseFloat(oe.getChildTextTrim("discount_fee"));
			line.put("ID", productId(oe.getChildText("outer_iid")));
			line.put("货号", oe.getChildText("outer_iid") == null ? "" : oe.getChildText("outer_iid"));
			line.put("淘宝子订单号", oe.getChildText("oid"));
			line.put("num_iid", oe.getChildText("num_iid"));
			line.put("商品名称", oe.getChildText("title"));
			line.put("颜色", com.cyvitia.common.dydata.ColorString.DEFAULT_COLOR_STRING);
			line.put("尺寸", com.cyvitia.common.dydata.SizeString.DEFAULT_SIZE_STRING);
			line.put("数量", new com.cyvitia.common.dydata.Qty(num));
			line.put("标价", new com.cyvitia.common.dydata.Amount(price));
			line.put("折后金额", new com.cyvitia.common.dydata.Amount(num * price - discount));
			lines.add(line);
		}
		back.setItemMapList(lines);
		synchronized (store) {
			store.put("18047/trades", orderId, back);
		}
		c.reply.setMessage("保存成功");
		c.reply.setReturnObject(back);
	}

	/**
	 * 18047 getTBOrderInfo&orderID (TBOrder.readFromOurServer): the kept order, its receiver as
	 * TBExpressInfoData.parseBuyerExpressInfo reads it (TBExpressInfoColumnIdentifier names) taken
	 * from the kept head. An unknown order answers a message, which the client shows.
	 */
	private void taobaoTradeInfo(Call c) {
		Serializable kept = store.get("18047/trades", c.longP("orderID", -1));
		if (!(kept instanceof com.cyvitia.constants.DTTBOrder)) {
			c.reply.setMessage("订单不存在");
			return;
		}
		com.cyvitia.constants.DTTBOrder o = (com.cyvitia.constants.DTTBOrder) kept;
		String[][] names = { { "姓名", "收货人姓名" }, { "省份", "省份" }, { "城市", "城市" }, { "地址名称", "区" },
				{ "街道", "收货人地址" }, { "邮编", "邮编" }, { "手机", "联系人电话" }, { "买家昵称", "买家昵称" },
				{ "淘宝订单号", "淘宝订单号" }, { "买家留言", "买家留言" }, { "卖家留言", "卖家备注" } };
		HashMap<String, Serializable> express = new HashMap<String, Serializable>();
		for (String[] n : names) {
			if (o.getOrderHead().get(n[1]) != null) {
				express.put(n[0], o.getOrderHead().get(n[1]));
			}
		}
		express.put("淘宝店昵称", o.getTaobaoStoreNick());
		o.setExpressInfo(express);
		c.reply.setReturnObject(o);
	}

	/** The id of the stored product with that 货号, -1 when there is none. */
	private int productId(String productNo) {
		for (Store.Row r : store.rows("18035")) {
			if (r.value instanceof DTProductInfo && productNo != null && productNo.equals(((DTProductInfo) r.value).getProductNo())) {
				return (int) r.id;
			}
		}
		return -1;
	}

	/**
	 * 18047 search P(HashMap) (TaoBaoSearchDBOrdersAction, the conditions of TBOrderSearchCondDialog:
	 * input_str, tid, outer_id, status, rate_status, start_created, end_created, buyer_nick, order_no,
	 * blank when not set): the kept Taobao orders that meet them, each an SBTVector laid out as
	 * TBOrder.updateInfo reads it (TBOrderColumnIdentifiers order, a TBOrderKey of the order id, the
	 * shop and the tid in the key column), newest first.
	 */
	@SuppressWarnings("unchecked")
	private void taobaoTradeSearch(Call c) throws Exception {
		Map<String, String> cond = (Map<String, String>) c.body;
		com.cyvitia.constants.TBOrderColumnIdentifiers ids = com.cyvitia.constants.TBOrderColumnIdentifiers.INSTANCE;
		java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		com.cyvitia.common.client.utils.SBTVector<Serializable> rows = new com.cyvitia.common.client.utils.SBTVector<Serializable>();
		List<Store.Row> kept;
		synchronized (store) {
			kept = new ArrayList<Store.Row>(store.rows("18047/trades"));
		}
		for (int k = kept.size() - 1; k >= 0; k--) {
			com.cyvitia.constants.DTTBOrder o = (com.cyvitia.constants.DTTBOrder) kept.get(k).value;
			Map<String, Serializable> head = o.getOrderHead();
			java.util.Date created = (java.util.Date) head.get("交易时间");
			String rate = String.valueOf(head.get("评价状态"));
			String rated = cond.get("rate_status") == null ? "" : cond.get("rate_status");
			boolean lineTitle = blank(cond.get("input_str")), lineNo = blank(cond.get("outer_id"));
			for (DTItem line : o.getItemMapList()) {
				lineTitle = lineTitle || String.valueOf(line.get("商品名称")).contains(cond.get("input_str").trim());
				lineNo = lineNo || String.valueOf(line.get("货号")).contains(cond.get("outer_id").trim());
			}
			if (!lineTitle || !lineNo || !blank(cond.get("tid")) && !cond.get("tid").trim().equals(head.get("淘宝订单号"))
					|| !blank(cond.get("order_no")) && !cond.get("order_no").trim().equals(head.get("单据号"))
					|| !blank(cond.get("buyer_nick")) && !String.valueOf(head.get("买家昵称")).contains(cond.get("buyer_nick").trim())
					|| !blank(cond.get("status")) && !head.get("淘宝状态").equals(cond.get("status"))
					|| "RATE_UNBUYER".equals(rated) && !rate.startsWith("买家未评") || "RATE_UNSELLER".equals(rated) && !rate.endsWith("卖家未评")
					|| "RATE_BUYER_UNSELLER".equals(rated) && !rate.equals("买家已评、卖家未评")
					|| "RATE_UNBUYER_SELLER".equals(rated) && !rate.equals("买家未评、卖家已评")
					|| !blank(cond.get("start_created")) && (created == null || created.before(time.parse(cond.get("start_created"))))
					|| !blank(cond.get("end_created")) && (created == null || created.after(time.parse(cond.get("end_created"))))) {
				continue;
			}
			com.cyvitia.common.dydata.TBOrderKey key = new com.cyvitia.common.dydata.TBOrderKey(kept.get(k).id, o.getTaobaoStoreNick());
			key.setTid((String) head.get("淘宝订单号"));
			com.cyvitia.common.client.utils.SBTVector<Serializable> row = new com.cyvitia.common.client.utils.SBTVector<Serializable>();
			for (int i = 0; i < ids.size(); i++) {
				row.add(i == ids.getKeyColumnIndex() ? key : head.get(ids.getColumnName(i)));
			}
			rows.add(row);
		}
		c.reply.setReturnObject(rows);
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	/**
	 * A store's branch company, kept as the real server's create-and-bind does: named after the
	 * nick, its id the store's user id (TBOrder.setStoreNick finds it by name in getAllUsers).
	 */
	private void shopCompany(Store.Tenant t, long shopId, String nick) {
		synchronized (store) {
			if (store.get(Store.USERS, shopId) == null) {
				DTDistMesg shop = new DTDistMesg(null, String.valueOf(shopId));
				shop.setTableID(130);
				shop.setTuser_type("R");
				shop.getCompanyMesg().setCompany_id((int) shopId);
				shop.getCompanyMesg().setFather_company_id(t.companyId);
				shop.getCompanyMesg().setCompany_name(nick);
				shop.getCompanyMesg().setFull_name(nick);
				store.put(Store.USERS, shopId, shop);
			}
		}
	}

	/** 18038 tenant constants, company settings and print sets (PrintHandlers); false for the other modes. */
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
		return printSets.handle(c);
	}

	/**
	 * The express companies of a saved 18061 set for ExpressCompanyComboBox (18006&TYPE=1102):
	 * each company element's ExpressImg@img to its name.
	 */
	private void expressCompanies(Document set) {
		HashMap<String, String> companies = new HashMap<String, String>();
		for (Object o : set.getRootElement().getChildren()) {
			Element company = (Element) o;
			Element img = company.getChild("ExpressImg");
			if (img != null && img.getAttributeValue("img") != null) {
				companies.put(img.getAttributeValue("img"), company.getName());
			}
		}
		store.setSetting("18006/1102", companies);
	}

	/**
	 * 18061 uploadImg&fileType&fileName: keeps the posted image bytes and answers 上传成功 with
	 * R the path under the host that ExpressPrintLayout2.PostImageToServer puts after http://{HOST}.
	 */
	private void expressImage(Call c) {
		String dir = "/expressimages/" + c.p("tenantID") + "/" + c.p("fileName") + "." + c.p("fileType");
		store.setSetting("18061" + dir, c.upload);
		c.reply.setReturnObject(dir);
		c.reply.setMessage("上传成功");
	}

	/**
	 * 18038 getCompanyLogo: R the URL of the company's logo for the print title; no logo is kept
	 * (uploadLogo is not taken), so the no-image URL that OrderPageTitleTable leaves out.
	 */
	private boolean companyLogo(Call c) {
		if ("getCompanyLogo".equals(c.mode())) {
			c.reply.setReturnObject("http://" + c.localHost + "/images/noimg.gif");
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

/*
 * Stand-in for the business server's database: the tenants with their
 * paid flag, the users, the selfcompany settings, and one table of rows per action code. It holds
 * only what the seed file names and what the client has posted; nothing survives a restart.
 */
package standin;

import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.transport.DTDistMesg;
import com.cyvitia.common.transport.DTProductBase;
import com.cyvitia.common.transport.DTEmployeeInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

final class Store {

	/** One tenant: its code, id, head company and subscription flag (starts unpaid). */
	static final class Tenant {
		final int id;
		final String code;
		final String name;
		final int companyId;
		volatile boolean paid;
		/** Attributes of publicDom's selfcompany element (3&trole_type, 18038 updateCompanyDom). */
		final Map<String, String> selfcompany = new LinkedHashMap<String, String>();
		/** Bound Taobao stores by nick: {userId, app_key, session_id, nick} (18054 bindUser). */
		final Map<String, String[]> taobaoStores = new LinkedHashMap<String, String[]>();
		/** The servlet of the edition the tenant upgraded to (18071 versionsUpgrade), or null: 18049 then echoes the client's. */
		volatile String app;

		Tenant(int id, String code, String name, int companyId) {
			this.id = id;
			this.code = code;
			this.name = name;
			this.companyId = companyId;
		}
	}

	/** A stored row and the time it was last written. */
	static final class Row {
		final long id;
		final Serializable value;
		final long modified;

		Row(long id, Serializable value, long modified) {
			this.id = id;
			this.value = value;
			this.modified = modified;
		}
	}

	static final String USERS = "users";
	static final String ORDERS = "orders";

	private final Map<String, Tenant> tenants = new HashMap<String, Tenant>();
	private final Map<String, TreeMap<Long, Row>> tables = new HashMap<String, TreeMap<Long, Row>>();
	private final Map<String, Long> lastIds = new HashMap<String, Long>();
	/** Named single values: print-setting Docs, combo maps and the like. */
	private final Map<String, Serializable> settings = new HashMap<String, Serializable>();

	/** Reads the seed from the class path (standin.properties), or from stubs/server/standin.properties. */
	static Properties loadSeed() throws IOException {
		Properties p = new Properties();
		InputStream in = Store.class.getResourceAsStream("/standin.properties");
		if (in == null) {
			Path file = Paths.get("stubs", "server", "standin.properties");
			if (!Files.exists(file)) {
				throw new IOException("standin.properties not found on the class path nor at " + file.toAbsolutePath());
			}
			in = Files.newInputStream(file);
		}
		try {
			p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} finally {
			in.close();
		}
		return p;
	}

	/** Seeds one tenant (id 1), its company user (id 100) and its admin user (id 101). */
	Store(Properties seed) {
		addTenant(1, 100, seed.getProperty("tenant.code"), seed.getProperty("tenant.name"), seed.getProperty("company.name"),
				seed.getProperty("admin.name"), seed.getProperty("admin.password"));

		// the default colour and size codes every product falls back to (SBTCode.addDefaultColorAndSize)
		put("18036", Integer.parseInt(ColorString.DEFAULT_COLOR_ID), code(102, ColorString.DEFAULT_COLOR_ID, ColorString.DEFAULT_COLOR_NAME));
		put("18036", Integer.parseInt(SizeString.DEFAULT_SIZE_ID), code(101, SizeString.DEFAULT_SIZE_ID, SizeString.DEFAULT_SIZE_NAME));
	}

	/**
	 * 18033 newTenantRegistration: a new tenant (unpaid, as every tenant starts) with its head
	 * company and admin user; null when the code is taken.
	 */
	synchronized Tenant registerTenant(String code, String name, String adminName, String adminPassword) {
		if (tenantByCode(code) != null) {
			return null;
		}
		int id = 1;
		for (Tenant t : tenants.values()) {
			id = Math.max(id, t.id + 1);
		}
		int companyId = (int) newId(USERS);
		newId(USERS);
		return addTenant(id, companyId, code, name, name, adminName, adminPassword);
	}

	/** A tenant, its company user (companyId, tableID 130) and its admin user (companyId + 1, tableID 177). */
	private Tenant addTenant(int id, int companyId, String code, String name, String companyName, String adminName,
			String adminPassword) {
		Tenant t = new Tenant(id, code.trim(), name, companyId);
		tenants.put(t.code, t);

		DTDistMesg company = new DTDistMesg(null, String.valueOf(companyId));
		company.setTableID(130);
		company.setTuser_type("R");
		company.getCompanyMesg().setCompany_id(companyId);
		company.getCompanyMesg().setFather_company_id(companyId);
		company.getCompanyMesg().setCompany_name(companyName);
		company.getCompanyMesg().setFull_name(companyName);
		put(USERS, companyId, company);

		DTDistMesg admin = new DTDistMesg(null, String.valueOf(companyId + 1));
		admin.setTableID(177);
		admin.setTuser_type("E");
		admin.getCompanyMesg().setCompany_id(companyId);
		admin.getCompanyMesg().setFather_company_id(companyId);
		admin.getCompanyMesg().setCompany_name(companyName);
		DTEmployeeInfo e = admin.getEmployeeInfo();
		e.setLogin_alias(adminName);
		e.setLogin_pwd(adminPassword);
		e.setFull_name(adminName);
		e.setStatus("V");
		e.setTime_mod(String.valueOf(System.currentTimeMillis()));
		put(USERS, companyId + 1, admin);
		return t;
	}

	private static DTProductBase code(int type, String code, String name) {
		DTProductBase b = DTProductBase.makeNewInstance(null, Integer.parseInt(code));
		b.setType(type);
		b.setCode(code);
		b.setName(name);
		return b;
	}

	synchronized Tenant tenantByCode(String code) {
		return code == null ? null : tenants.get(code.trim());
	}

	synchronized Tenant tenantById(int id) {
		for (Tenant t : tenants.values()) {
			if (t.id == id) {
				return t;
			}
		}
		return null;
	}

	/** The only way to change the paid flag; StandInServer.setTenantPaid calls it. */
	synchronized boolean setTenantPaid(String code, boolean paid) {
		Tenant t = tenantByCode(code);
		if (t == null) {
			return false;
		}
		t.paid = paid;
		return true;
	}

	/** The tenant's user whose login alias matches (case-insensitively, as the client compares it). */
	synchronized DTDistMesg userByAlias(Tenant t, String alias) {
		for (Row r : table(USERS).values()) {
			DTDistMesg u = (DTDistMesg) r.value;
			if (u.getTableID() == 177 && u.getCompanyMesg().getCompany_id() == t.companyId && alias != null
					&& alias.equalsIgnoreCase(u.getEmployeeInfo().getLogin_alias())) {
				return u;
			}
		}
		return null;
	}

	synchronized long newId(String table) {
		Long last = lastIds.get(table);
		long next = Math.max(last == null ? 0 : last, table(table).isEmpty() ? 0 : table(table).lastKey()) + 1;
		lastIds.put(table, next);
		return next;
	}

	synchronized void put(String table, long id, Serializable value) {
		table(table).put(id, new Row(id, value, System.currentTimeMillis()));
	}

	synchronized Serializable get(String table, long id) {
		Row r = table(table).get(id);
		return r == null ? null : r.value;
	}

	synchronized Serializable remove(String table, long id) {
		Row r = table(table).remove(id);
		return r == null ? null : r.value;
	}

	/** A copy of the table's rows in id order. */
	synchronized List<Row> rows(String table) {
		return new ArrayList<Row>(table(table).values());
	}

	synchronized Serializable setting(String name) {
		return settings.get(name);
	}

	synchronized void setSetting(String name, Serializable value) {
		settings.put(name, value);
	}

	private TreeMap<Long, Row> table(String name) {
		TreeMap<Long, Row> t = tables.get(name);
		if (t == null) {
			t = new TreeMap<Long, Row>();
			tables.put(name, t);
		}
		return t;
	}
}

/*
 * Stand-in for the business server's online-store actions of the shop editions beyond binding a
 * launched shop and syncing items and trades (Handlers): 18054 INVOKING_BINDING, the binding of a
 * shop added on 淘宝店管理 (新增淘宝店) to the tenant, with the ids the store platform keeps for
 * that nick; and 18071 versionsUpgrade&versions=<servlet> (版本升级), the tenant's change of
 * edition, which its next sign-in (18049) hands over to.
 */
package standin;

import com.cyvitia.common.transport.CSMapping;

final class OnlineStoreHandlers {

	private final Store store;
	private final TaobaoApi taobao;

	OnlineStoreHandlers(Store store, TaobaoApi taobao) {
		this.store = store;
		this.taobao = taobao;
	}

	/** Answers the call when it is one of these actions; false otherwise. */
	boolean handle(Call c) {
		String code = c.code();
		String mode = c.mode();
		Store.Tenant t = store.tenantById((int) c.longP("tenantID", 1));
		if (t == null) {
			return false;
		}
		if ("18054".equals(code) && "INVOKING_BINDING".equals(mode) && c.p("nick") != null) {
			invokeBinding(c, t, c.p("nick").trim());
			return true;
		}
		if ("18071".equals(code) && "versionsUpgrade".equals(mode)) {
			// UpdateWindow reads the return object: upgradeSuccess, or upgradeFailed for an edition it cannot name
			String servlet = String.valueOf(c.p("versions")).trim();
			if (CSMapping.getClientName(servlet) == null) {
				c.reply.setReturnObject("upgradeFailed");
			} else {
				t.app = servlet;
				c.reply.setReturnObject("upgradeSuccess");
			}
			return true;
		}
		return false;
	}

	/**
	 * AddNewTaobaoStoreListener shows any message as the error: a blank one when the platform has
	 * a shop of that nick, whose binding {userId, app_key, session, nick} the tenant's selfcompany
	 * then lists (3&trole_type), so the shop connects at the next start.
	 */
	private void invokeBinding(Call c, Store.Tenant t, String nick) {
		String[] shop = taobao.shopIds(nick);
		if (shop == null) {
			c.reply.setMessage("淘宝上没有店铺" + nick + "，请检查淘宝店的名称。");
			return;
		}
		synchronized (store) {
			t.taobaoStores.put(nick, new String[] { shop[0], shop[1], shop[2], nick });
		}
	}
}

/*
 * Stand-in for the business server's online-store actions of the shop editions beyond binding a
 * launched shop and syncing items and trades (Handlers): 18054 INVOKING_BINDING, the binding of a
 * shop added on 淘宝店管理 (新增淘宝店) to the tenant, with the ids the store platform keeps for
 * that nick; 18071 versionsUpgrade&versions=<servlet> (版本升级), the tenant's change of
 * edition, which its next sign-in (18049) hands over to; TBMAPPING search|save&iid, the
 * links of an item's SKUs to products (宝贝关联, DyTbProductLink), kept by the item's num_iid with
 * each row's 关联状态; and
 * 18048 the relations of modified Taobao orders (修改订单, saveModifyOrders P(DTTBRelation)) and
 * retrieveAllRelation, which the order lists read.
 */
package standin;

import com.cyvitia.common.transport.CSMapping;
import com.cyvitia.constants.DTTBMergeRelation;
import com.cyvitia.constants.DTTBRelation;
import com.cyvitia.constants.DTTBSplitRelation;
import com.cyvitia.constants.DyTbProductLinkColumnIdentifier;
import com.cyvitia.constants.TBCSConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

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
		if ("TBMAPPING".equals(code) && "save".equals(mode) && c.body instanceof Vector) {
			// the links saved from the link editor are the user's: a row tied to a product's colour and
			// size (not the UnMapped code ids) reads 手动关联, another 未关联
			for (Object o : (Vector<?>) c.body) {
				@SuppressWarnings("unchecked")
				List<Serializable> row = (List<Serializable>) o;
				Object no = row.get(DyTbProductLinkColumnIdentifier.columnProductNoModelIndex);
				boolean linked = no != null && !no.toString().trim().isEmpty()
						&& !Long.valueOf(TBCSConstants.BAOBEI_LINK_STATUS.UnMappedColorCodeID).equals(row.get(DyTbProductLinkColumnIdentifier.columnProductColorModelIndex))
						&& !Long.valueOf(TBCSConstants.BAOBEI_LINK_STATUS.UnMappedSizeCodeID).equals(row.get(DyTbProductLinkColumnIdentifier.columnProductSizeModelIndex));
				row.set(DyTbProductLinkColumnIdentifier.columnProductLinkStatusModelIndex,
						linked ? TBCSConstants.BAOBEI_LINK_STATUS.BAOBEI_LINK_MANUAL : TBCSConstants.BAOBEI_LINK_STATUS.UnknownMappingStatus);
			}
			store.put("TBMAPPING", c.longP("iid", -1), (Serializable) c.body);
			c.reply.setMessage("保存成功");
			return true;
		}
		if ("TBMAPPING".equals(code) && "search".equals(mode)) {
			// DyTbProductLink.parse reads the rows {宝贝颜色, 宝贝尺寸, 货号, 名称, 颜色 id, 尺寸 id, 状态}; none before a save
			Serializable kept = store.get("TBMAPPING", c.longP("iid", -1));
			c.reply.setReturnObject(kept != null ? kept : new Vector<Serializable>());
			return true;
		}
		if ("18048".equals(code)) {
			return orderRelation(c, mode);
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
	 * 18048: a posted relation is kept with a new id (ModifyRelation reads 保存成功 and the
	 * relation's id); retrieveAllRelation answers them all by type (19 merge, 20 split, 21 modify)
	 * as TBOrderRelation reads them.
	 */
	private boolean orderRelation(Call c, String mode) {
		if (mode.startsWith("save") && c.body instanceof DTTBRelation) {
			DTTBRelation r = (DTTBRelation) c.body;
			long id = store.newId("18048");
			r.setID(String.valueOf(id));
			store.put("18048", id, r);
			c.reply.setMessage("保存成功");
			c.reply.setReturnObject(r);
			return true;
		}
		if ("retrieveAllRelation".equals(mode)) {
			HashMap<Integer, ArrayList<DTTBRelation>> all = new HashMap<Integer, ArrayList<DTTBRelation>>();
			for (Store.Row row : store.rows("18048")) {
				Integer type = row.value instanceof DTTBMergeRelation ? 19 : row.value instanceof DTTBSplitRelation ? 20 : 21;
				if (!all.containsKey(type)) {
					all.put(type, new ArrayList<DTTBRelation>());
				}
				all.get(type).add((DTTBRelation) row.value);
			}
			c.reply.setReturnObject(all);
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

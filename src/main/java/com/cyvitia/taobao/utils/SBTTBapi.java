/*
 * Static state and helpers for the Taobao edition: the user identity set at start-up, the current
 * store, a cache of store names, and a few company settings. initAliUser sets the identity flags
 * that the other fields describe. getTaobaoStoreID falls back to the login company and
 * getTaobaoStoreNick to the default connected store when no store was set. initAllStoreNames fills
 * the name cache through taobao.shop.get, while getTaobaoStoreName only reads from it.
 */
package com.cyvitia.taobao.utils;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.dydata.TBProductFunc;
import com.cyvitia.taobao.bo.TaobaoCustomerGradeManager;

import java.util.HashMap;

import org.jdom.Document;
import org.jdom.Element;

/**
 * <p>淘宝版的公用接口(与SBTCtapi相对)：当前淘宝店、店铺名称、淘宝相关的公司设置，
 * 以及启动时由淘宝传入的用户信息。</p>
 */
public class SBTTBapi {

	/** 从淘宝服务市场启动时传入的淘宝用户ID */
	public static int ali_user_id = -1;
	/** 从淘宝服务市场启动时传入的app_key */
	public static int ali_app_id = -1;
	/** 本应用在淘宝的app_key，用于介绍链接 */
	public static String appID;
	/** 是否由淘宝服务市场(带userId/nick/session)启动 */
	public static boolean isAliUser = false;
	/** 是否为店铺的主帐号(超级管理员)，只有主帐号可以管理实体店 */
	public static boolean isSuper_manager = false;

	/** 当前淘宝店(切换店铺时设置)，-1表示未设置 */
	private static int taobaoStoreID = -1;

	/** 店铺昵称 -> 店铺名称 */
	private static final HashMap<String, String> allStoreNames = new HashMap<String, String>();

	/**
	 * 设置从淘宝服务市场启动时的用户身份。子帐号的昵称形如"店铺:子帐号"，不是主帐号。
	 */
	public static void initAliUser(String userId_, String nick_, String app_key_) {
		// Any non-blank user id counts as a marketplace launch.
		isAliUser = !GF.isBlank(userId_);
		if (!GF.isBlank(app_key_)) {
			// A blank app key leaves any earlier appID in place.
			appID = app_key_;
		}
		if (isAliUser) {
			// e.g. "shop" is a main account and "shop:clerk" is not; a null nick also counts as
			// not main.
			isSuper_manager = nick_ != null && nick_.indexOf(':') < 0;
		} else {
			// Outside a marketplace launch the user always counts as the main account.
			isSuper_manager = true;
		}
	}

	/**
	 * @return 当前淘宝店对应的公司ID；未切换过店铺时为登录的公司
	 */
	public static int getTaobaoStoreID() {
		// Any negative value, including the initial -1, means no store was chosen.
		if (taobaoStoreID < 0) {
			return SBTCtapi.getLoginCompanyUserID();
		}
		return taobaoStoreID;
	}

	public static void setTaobaoStoreID(int taobaoStoreID_) {
		taobaoStoreID = taobaoStoreID_;
	}

	/**
	 * @return 当前淘宝店的昵称；找不到对应店铺时为默认连接的店铺
	 */
	public static String getTaobaoStoreNick() {
		TaobaoStoreData storeData_ = TaobaoStoreData.getTheInstance();
		String nick_ = null;
		// Reads the field directly, so with no store chosen it goes straight to the default
		// connected store, not to the login company.
		if (taobaoStoreID >= 0) {
			nick_ = storeData_.getTaobaoStoreNickByTsales_id(taobaoStoreID);
		}
		if (nick_ == null) {
			TaobaoStoreData.TaobaoStoreProperty property_ = storeData_.getDefaultConnectedTaobaoStoreProperty();
			if (property_ != null) {
				nick_ = property_.getStore_name();
			}
		}
		return nick_;
	}

	/**
	 * 从淘宝读取所有店铺的名称(taobao.shop.get)，已读过的不再读取。
	 * 读不到时以昵称作为店铺名称。在后台线程中调用。
	 */
	public static void initAllStoreNames() {
		String[] nicks_ = TaobaoStoreData.getTheInstance().getTaobaoStores();
		for (int i = 0; i < nicks_.length; i++) {
			String nick_ = nicks_[i];
			// The lock is held only around the check and the put, not while reading from Taobao.
			synchronized (allStoreNames) {
				if (allStoreNames.containsKey(nick_)) {
					continue;
				}
			}
			String title_ = readStoreNameFromTaobao(nick_);
			synchronized (allStoreNames) {
				// A blank or failed read stores the nick itself, so later calls skip that store.
				allStoreNames.put(nick_, GF.isBlank(title_) ? nick_ : title_);
			}
		}
	}

	/**
	 * @return 店铺名称；未读取过时为昵称
	 */
	public static String getTaobaoStoreName(String nick_) {
		synchronized (allStoreNames) {
			String rtn = allStoreNames.get(nick_);
			// A nick not yet read is returned as its own name.
			return rtn == null ? nick_ : rtn;
		}
	}

	private static String readStoreNameFromTaobao(String nick_) {
		TaobaoStoreData.TaobaoStoreProperty property_ = TaobaoStoreData.getTheInstance().getTaobaoStoreProperty(nick_);
		// Stores that are unknown or not connected are not queried.
		if (property_ == null || !property_.isConnected()) {
			return null;
		}
		TbClientComm comm_ = new TbClientComm(nick_);
		comm_.setBackgroundJob();
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("fields", "sid,title,nick");
		parameters.put("nick", nick_);
		Document doc_ = comm_.getTaobaoResult("taobao.shop.get", parameters);
		// Any error message counts as failure, even when a document came back.
		if (doc_ == null || !GF.isBlank(comm_.getErrMsg())) {
			return null;
		}
		Element shop_ = doc_.getRootElement().getChild("shop");
		if (shop_ == null) {
			return null;
		}
		// The shop title is returned trimmed, or null when the shop has no title child.
		return shop_.getChildTextTrim("title");
	}

	/**
	 * @return 是否可以管理多个淘宝店
	 */
	public static boolean isMultipleStoreVersion() {
		return TaobaoCustomerGradeManager.allowMultipleTaobaoStore();
	}

	/**
	 * 淘宝库存同步方式为"自动"时，订单改变库存后即更新淘宝上宝贝的库存
	 */
	public static boolean shouldAutoSyncTaobaoInventory(String iid_, long colorId, long sizeId, int invqty_) {
		if (GF.isBlank(iid_)) {
			return false;
		}
		// Only the exact setting "auto" turns on automatic sync, and only for a non-blank iid.
		return "auto".equals(SBTCtapi.getTbInvSynMethod());
	}

	/**
	 * @return 货号的生成方式(公司设置PRODUCT_NO_MAKE_TYPE)，未设置时为按宝贝ID自动生成("num_iid")
	 */
	public static String getTBProductNoGenerator() {
		String rtn = SBTCtapi.getCompanyElementValue("PRODUCT_NO_MAKE_TYPE");
		if (GF.isBlank(rtn)) {
			// e.g. a blank or missing setting gives "num_iid".
			rtn = "num_iid";
		}
		return rtn;
	}

	/**
	 * 读取类目的属性(taobao.itemprops.get)。给出pid和vid时读取该属性值下的子属性，只给出pid时读取该属性。
	 */
	public static Document getItemPropsFromTaobao(String nick_, int cid, String pid, String vid) {
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("cid", String.valueOf(cid));
		parameters.put("fields", TBProductFunc.getAllTBProductPropsFields());
		if (!GF.isBlank(pid)) {
			// pid and vid together give child_path "pid:vid", e.g. 1 and 2 give "1:2"; a vid
			// without a pid is ignored.
			if (!GF.isBlank(vid)) {
				parameters.put("child_path", pid + ":" + vid);
			} else {
				parameters.put("pid", pid);
			}
		}
		TbClientComm comm_ = new TbClientComm(nick_);
		Document rtn = comm_.getTaobaoResult("taobao.itemprops.get", parameters);
		// Any error message gives null; otherwise the document is returned as received.
		if (!GF.isBlank(comm_.getErrMsg())) {
			return null;
		}
		return rtn;
	}
}

/*
 * Gives each Taobao order its express sheet data. readFromServer reads the order from the server
 * and builds the receiver from its express-info map keyed by column name. It then fills the sender
 * from the store's shipping address. Store addresses come from Taobao once per store nick and are
 * kept in a static map shared by all orders, so the first read for a store runs on the calling
 * thread and later reads come from memory. Instances are found or made through DUMMY and the cache
 * manager, keyed by order.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.constants.DTTBOrder;
import com.cyvitia.constants.TBExpressInfoColumnIdentifier.ExpressColumnNames;
import com.cyvitia.constants.TBOrderParsingUtil;
import com.cyvitia.taobao.utils.SBTTBapi;
import com.cyvitia.taobao.utils.TbClientComm;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 淘宝订单的快递单信息：发件人为订单所属淘宝店的发货地址，收件人为订单的收货人。
 * 收件人信息随订单从数宝服务端读取(18047&mode=getTBOrderInfo)，发货地址从淘宝读取(taobao.logistics.address.search)。
 */
public class TBExpressInfoData extends ExpressInfoData {

	private static final long serialVersionUID = 20120614L;

	/** 快递单打印时手工设置的发件人信息，所有订单共用 */
	public static TBExpressInfo settingExpressInfo;

	/** 淘宝店昵称 -> 店铺的发货地址 */
	private static final HashMap<String, TBExpressInfo> storeExpressInfos = new HashMap<String, TBExpressInfo>();

	public static class TBExpressInfoDataKey extends ExpressInfoData.ExpressInfoDataKey<TBExpressInfoData> {

		public static void registerClassTypeDummy() {
			// Registers DUMMY and the key class with the cache manager for this data class.
			CacheableDataManager.registerClassTypeDummy(TBExpressInfoData.class, DUMMY, TBExpressInfoDataKey.class);
		}

		public TBExpressInfoDataKey(OrderKey orderKey_) {
			super(orderKey_);
		}

		/**
		 * 只为Key.doClassWiseTask()而设，外部不要使用
		 */
		protected TBExpressInfoDataKey(long keyValue_) {
			super(keyValue_);
		}

		@Override
		public TBExpressInfoData getDyData() {
			return (TBExpressInfoData) DUMMY.findObject(this);
		}

		private static final long serialVersionUID = 20120614L;
	}

	/**
	 * Keyed by the null order key, this instance is the entry point for findObject and
	 * makeObjectFromLocalCache.
	 */
	public static final TBExpressInfoData DUMMY = new TBExpressInfoData(new TBExpressInfoDataKey(OrderKey.NULL_ORDER_KEY));

	public TBExpressInfoData(TBExpressInfoDataKey key) {
		super(key);
	}

	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

	/**
	 * 找到订单的快递单信息，没有时新建一个(加入内存缓存)
	 */
	public static TBExpressInfoData find(OrderKey orderKey_) {
		return (TBExpressInfoData) DUMMY.findObject(new TBExpressInfoDataKey(orderKey_));
	}

	/**
	 * 从本地缓存找到订单的快递单信息，没有时新建一个并加入缓存
	 */
	public static TBExpressInfoData findFromLocalCacheAndMake(OrderKey orderKey_) {
		return (TBExpressInfoData) DUMMY.makeObjectFromLocalCache(new TBExpressInfoDataKey(orderKey_));
	}

	public TBOrder getTBOrder() {
		return (TBOrder) getOrder();
	}

	/**
	 * 发件人没有设置时，取订单所属淘宝店的发货地址
	 */
	@Override
	public synchronized TBExpressInfo getSellerExpressInfo() {
		// When the store has no address, the field stays null, and each later call asks again and
		// hits the cached null.
		if (sellerExpressInfo == null) {
			TBOrder order_ = getTBOrder();
			if (order_ != null) {
				TBExpressInfo storeInfo_ = getTaobaoStoreExpressInfo(order_.getStoreNick());
				if (storeInfo_ != null) {
					// valueOf returns the cached store object itself. The sender therefore shares
					// one object with every order of the same store, and changing it changes them
					// all.
					sellerExpressInfo = TBExpressInfo.valueOf(storeInfo_);
				}
			}
		} else if (!(sellerExpressInfo instanceof TBExpressInfo)) {
			// A sender set as another kind of ExpressInfo is replaced by a TBExpressInfo copy, so
			// the cast below holds.
			sellerExpressInfo = TBExpressInfo.valueOf(sellerExpressInfo);
		}
		return (TBExpressInfo) sellerExpressInfo;
	}

	/**
	 * 从数宝服务端读取订单，并取出收件人信息
	 */
	@Override
	protected synchronized CSTObject readFromServer() {
		OrderKey orderKey_ = getKey().getOrderKey();
		if (orderKey_ == null) {
			// Without an order key, nothing is read and null is returned.
			return null;
		}
		CSTObject rtn = new CSTObject();
		DTTBOrder dto_ = TBOrder.readFromOurServer(orderKey_.getValue());
		if (dto_ == null) {
			// A non-blank message marks failure; a CSTObject with no message means success.
			rtn.setMessage("无法读取订单的收货信息");
			return rtn;
		}
		parseBuyerExpressInfo(dto_);
		// Called for its side effect: the sender is filled from the store address after the
		// receiver is set.
		getSellerExpressInfo();
		return rtn;
	}

	/**
	 * 由服务端返回的订单取出收件人信息，各项以TBExpressInfoColumnIdentifier的列名为键。
	 */
	public void parseBuyerExpressInfo(DTTBOrder dto_) {
		HashMap<String, Serializable> map_ = dto_.getExpressInfo();
		if (map_ == null) {
			return;
		}
		TBExpressInfo buyer_ = new TBExpressInfo();
		buyer_.setCity(getString(map_, ExpressColumnNames.CITY));
		buyer_.setState(getString(map_, ExpressColumnNames.STATE));
		buyer_.setStreet(getString(map_, ExpressColumnNames.STREET));
		buyer_.setCountry(getString(map_, ExpressColumnNames.COUNTRY));
		buyer_.setZip(getString(map_, ExpressColumnNames.ZIP));
		String district_ = getString(map_, ExpressColumnNames.TADDR_NAME);
		if (GF.isBlank(district_)) {
			// The DISTRICT column is the fallback when TADDR_NAME is blank.
			district_ = getString(map_, ExpressColumnNames.DISTRICT);
		}
		buyer_.setTaddr_name(district_);
		buyer_.setPersonal_name(getString(map_, ExpressColumnNames.PERSONAL_NAME));
		buyer_.setPersonal_nick(getString(map_, ExpressColumnNames.BUYER_NIKC));
		buyer_.setPersonal_tel(getString(map_, ExpressColumnNames.TEL));
		buyer_.setPersonal_mphn(getString(map_, ExpressColumnNames.MPHN));
		buyer_.setTbOrderNo(getString(map_, ExpressColumnNames.ORDER_NO));
		buyer_.setItemName(getString(map_, ExpressColumnNames.BAOBEI_TITLE));
		// The same title column fills both the item name and the product names.
		buyer_.setTBProductNames(getString(map_, ExpressColumnNames.BAOBEI_TITLE));
		buyer_.setItemCodes(getString(map_, ExpressColumnNames.ITEM_CODE));
		buyer_.setMemo(getString(map_, ExpressColumnNames.MEMO));
		buyer_.setProductInformation(getString(map_, ExpressColumnNames.BAOBE_INFO));
		buyer_.setSkuProperties(getString(map_, ExpressColumnNames.SKU_PROP));
		buyer_.setBuyerFeedBack(getString(map_, ExpressColumnNames.BUYER_NOTE));
		buyer_.setRemarksSeller(getString(map_, ExpressColumnNames.SELLER_NOTE));
		buyer_.setSellerNo(getString(map_, ExpressColumnNames.SELLER_BIZ_CODE));
		String store_nick_ = getString(map_, ExpressColumnNames.STORE_NICK);
		String store_name_ = getString(map_, ExpressColumnNames.STORE_NAME);
		// The Taobao API is asked for the store name only when the column lacks it and a store
		// nick is present.
		if (GF.isBlank(store_name_) && !GF.isBlank(store_nick_)) {
			store_name_ = SBTTBapi.getTaobaoStoreName(store_nick_);
		}
		buyer_.setStoreName(store_name_);
		setBuyerExpressInfo(buyer_);
		// Marks the data so the next file save writes the new receiver.
		setChangedSinceLastSaveToFile(true);
	}

	private static String getString(HashMap<String, Serializable> map_, String key_) {
		Serializable value_ = map_.get(key_);
		// Missing keys give null; any other value is turned into text with toString.
		return value_ == null ? null : value_.toString();
	}

	/**
	 * 淘宝店的发货地址，读过后保存在内存中；淘宝店没有设置发货地址或无法连接时为null。
	 * 读取淘宝时在调用者线程中进行。
	 */
	public static TBExpressInfo getTaobaoStoreExpressInfo(String nick_) {
		if (GF.isBlank(nick_)) {
			return null;
		}
		// The check and the put sit in two separate locked blocks, so the network read runs
		// without holding the lock. Two threads asking for the same uncached nick may both read
		// Taobao, and the later put wins.
		synchronized (storeExpressInfos) {
			if (storeExpressInfos.containsKey(nick_)) {
				return storeExpressInfos.get(nick_);
			}
		}
		TBExpressInfo rtn = null;
		try {
			TbClientComm comm_ = new TbClientComm(nick_);
			comm_.setBackgroundJob();
			Element address_ = TBOrderParsingUtil.getStoreLogisticsFromTaobao(SBTCtapi.getTenant_id(), nick_, comm_);
			if (address_ != null) {
				rtn = new TBExpressInfo();
				rtn.setPersonal_name(address_.getChildTextTrim("contact_name"));
				rtn.setState(address_.getChildTextTrim("province"));
				rtn.setCity(address_.getChildTextTrim("city"));
				// Taobao's "country" element fills the district field (taddr_name).
				rtn.setTaddr_name(address_.getChildTextTrim("country"));
				rtn.setStreet(address_.getChildTextTrim("addr"));
				rtn.setZip(address_.getChildTextTrim("zip_code"));
				rtn.setPersonal_tel(address_.getChildTextTrim("phone"));
				rtn.setPersonal_mphn(address_.getChildTextTrim("mobile_phone"));
				rtn.setPersonal_nick(nick_);
				String company_ = address_.getChildTextTrim("seller_company");
				// The seller company is used first, with the store name from the API as the
				// fallback.
				rtn.setStoreName(GF.isBlank(company_) ? SBTTBapi.getTaobaoStoreName(nick_) : company_);
			}
		} catch (Exception e) {
			GF.logMesg(e);
			// On an exception nothing is cached, so the next call tries Taobao again.
			return null;
		}
		synchronized (storeExpressInfos) {
			storeExpressInfos.put(nick_, rtn);
		}
		return rtn;
	}

	/**
	 * 淘宝店可用的物流公司(taobao.logistics.companies.get)，物流公司名称 -> 物流公司代码。
	 * 读不到时为空表。
	 */
	public static HashMap<String, String> getExpressCompanyFromTaoBao(String nick_) {
		// Every failure path returns this empty map, never null.
		HashMap<String, String> rtn = new HashMap<String, String>();
		TbClientComm comm_ = new TbClientComm(nick_);
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("fields", "id,code,name");
		Document doc_ = comm_.getTaobaoResult("taobao.logistics.companies.get", parameters);
		// A non-blank error message from the client also counts as failure, even when a document
		// came back.
		if (doc_ == null || !GF.isBlank(comm_.getErrMsg())) {
			return rtn;
		}
		Element companies_ = doc_.getRootElement().getChild("logistics_companies");
		if (companies_ == null) {
			return rtn;
		}
		List<Element> list_ = GF.castList(Element.class, companies_.getChildren("logistics_company"));
		for (int i = 0; i < list_.size(); i++) {
			Element company_ = list_.get(i);
			String name_ = company_.getChildTextTrim("name");
			String code_ = company_.getChildTextTrim("code");
			// Companies without a name or code are skipped. A repeated name keeps the code that
			// comes last.
			if (!GF.isBlank(name_) && !GF.isBlank(code_)) {
				rtn.put(name_, code_);
			}
		}
		return rtn;
	}
}

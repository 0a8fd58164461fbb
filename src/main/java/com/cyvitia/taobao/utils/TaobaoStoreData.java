/*
 * Holds, in one eagerly created singleton, the list of Taobao store properties the client uses:
 * nick, user id, app key, session token and connection status. The list is built on first access
 * from the TAOBAO_STORE_PROPERTIES children of the "selfcompany" element. After that, the store
 * named in the application's launch parameters is bound on the server and added, or, if it is
 * already known, its saved values are copied back into those parameters. Lookups by nick go
 * through TaobaoStorePropertyArray, which wraps a nick string in TbStoreNick so names match
 * ignoring case. The special nick StoreAddPropertyNick maps to one shared placeholder property
 * kept outside the list.
 */
package com.cyvitia.taobao.utils;

import com.cyvitia.common.client.DeskTopApplication;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.dydata.DyBaseData;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.NoDuplicationList;
import com.cyvitia.constants.TbStorePropStruct;
import com.cyvitia.taobao.DrpTaobaoClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class TaobaoStoreData {

	public enum TaobaoConnectStatus {
		/**
		 * 推单已连接
		 */
		PUSH_CONNECTED,
		/**
		 * 推单已允许
		 */
		PUSH_PERMITED,
		/**
		 * 推单未允许
		 */
		PUSH_NOT_PERMITED,
		/**
		 * 查询方式连接
		 */
		QUERY_CONNECTED,
		/**
		 * 未连接
		 */
		DISCONNECTED,
		/**
		 * 店铺不可用
		 */
		DISABLED;
	}

	public static TaobaoStoreData getTheInstance() {
		return theInstance;
	}

	private TaobaoStoreData() {

	}

	/**
	 * 通过店铺name来获得店铺状态，若没有就新建一个
	 * 
	 * @param nick_
	 *            String
	 * @return TaobaoStoreProperty
	 */
	public TaobaoStoreProperty getTaobaoStoreProperty(String nick_) {
		// Passes toEnsure as true, so a missing property is created and the result is never null.
		return this.getTaobaoStoreProperty(nick_,true);
	}

	/**
	 * 通过店铺name来获得店铺状态，若没有，toEnsure为false时返回空，否则新建一个
	 * @param nick_ String
	 * @param toEnsure boolean
	 * @return TaobaoStoreProperty
	 */
	private TaobaoStoreProperty getTaobaoStoreProperty(String nick_,boolean toEnsure) {
		TaobaoStoreProperty rtn ;
		// The placeholder nick is answered before the list is touched, so it is never added to the
		// list and all callers share its status.
		if (GF.isSameObject(StoreAddPropertyNick, nick_)){
			return StoreAddProperty;
		}
		NoDuplicationList<TaobaoStoreProperty> allTaobaoPropertiers_ = getTaobaoStorePropertys();
		// The nick string goes to the overridden indexOf, which matches it against stored names
		// ignoring case: asking for "shopa" finds a property stored as "ShopA".
		int index_ = allTaobaoPropertiers_.indexOf(nick_);
		if(index_ < 0){
			if(toEnsure){
				rtn = new TaobaoStoreProperty(nick_);
				// The new property keeps the default DISCONNECTED status and has no app key or
				// token set.
				allTaobaoPropertiers_.add(rtn);
			}else{
				rtn = null;
			}
		}else{
			rtn = allTaobaoPropertiers_.get(index_);
		}
		return rtn;
	}

	public static String doBindingInBackground(
			String appKey, String user_id,
			String nick, String session_id){
		SbtHttpComm theHttpComm = SbtHttpComm.getNewSilentSbtHttpComm();
		StringBuilder queryString = new StringBuilder();
		// The server's reply message is returned unchanged for the caller to compare;
		// doCreateAndBindingInBackground sends the same fields with a different mode value.
		queryString.append(18054).
		append("&mode=").append("bindUser").append("&").
		append("userId").append("=").append(user_id).append("&").
		append("TAOBAO_APPKEY").append("=").append(appKey).append("&").
		append("nick").append("=").append(nick).append("&").
		append("session").append("=").append(session_id);;
		CSTObject obj_ = (CSTObject) theHttpComm.getResult(queryString.toString(), null);
		String rtnMsg = obj_.getMessage();
		return rtnMsg;
	} 

	public static String doCreateAndBindingInBackground(
			String appKey, String user_id,
			String nick, String session_id){
		SbtHttpComm theHttpComm = SbtHttpComm.getNewSilentSbtHttpComm();
			StringBuilder queryString = new StringBuilder();
			queryString.append(18054).
			append("&mode=").append("USER_CREATE_BINDING_MODE_CREATE").append("&").
			append("userId").append("=").append(user_id).append("&").
			append("TAOBAO_APPKEY").append("=").append(appKey).append("&").
			append("nick").append("=").append(nick).append("&").
			append("session").append("=").append(session_id);;
			CSTObject obj_ = (CSTObject) theHttpComm.getResult(queryString.toString(), null);
			String rtnMsg = obj_.getMessage();
			return rtnMsg;
	}

	/**
	 * 取得默认的连接店铺，如果全部不能连接，就选择第一个
	 * @return TaobaoStoreProperty
	 */
	public TaobaoStoreProperty getDefaultConnectedTaobaoStoreProperty() {
		// A cached default is kept while it is connected. Otherwise the check is repeated under
		// the lock, so a thread that waited there does not rescan once another thread has already
		// found a connected store.
		if(defaultConnectedTaobaoStoreProperty == null || !defaultConnectedTaobaoStoreProperty.isConnected()){
			TaobaoStoreProperty aProperty_;
			synchronized(this){
				if(defaultConnectedTaobaoStoreProperty == null || !defaultConnectedTaobaoStoreProperty.isConnected()){
					ArrayList<TaobaoStoreProperty> allStores_ = this.getTaobaoStorePropertys();
					for(int i=0; i<allStores_.size(); i++){
						aProperty_ = allStores_.get(i);
						// The first connected store in list order wins, so a store that
						// addDefaultTaobaoStoreProperty inserted at index 0 is preferred.
						if(aProperty_.isConnected()){
							defaultConnectedTaobaoStoreProperty = aProperty_;
							break;
						}
					}
					// If nothing is connected and no default was ever chosen, the first store is
					// used; with no store at all the default stays null. A previously chosen
					// default that has since disconnected is kept instead.
					if (defaultConnectedTaobaoStoreProperty == null && !allStores_.isEmpty()){
						defaultConnectedTaobaoStoreProperty = allStores_.get(0);
					}
				}
			}
		}
		return defaultConnectedTaobaoStoreProperty;
	}
	/**
	 * 根据tsales_id
	 * @param tsales_id 淘宝用户ID
	 * @return 淘宝店铺名
	 */
	public String getTaobaoStoreNickByTsales_id(int tsales_id){
		String rtn = null;
		ArrayList<TaobaoStoreProperty> allStores = this.getTaobaoStorePropertys();
		TaobaoStoreProperty aStoreProperty;
		for(int i = 0; i<allStores.size(); i++){
			aStoreProperty = allStores.get(i);
			// getTaobaoUserID turns the stored int into text, so parsing it back compares plain
			// numbers. The method returns null when no store has the given id.
			if(tsales_id == Integer.parseInt(aStoreProperty.getTaobaoUserID())){
				rtn = aStoreProperty.getStore_name();
				break;
			}
		}
		return rtn;
	}
	/**
	 * 删除相应的店铺属性
	 * @param storeProperty TaobaoStoreProperty
	 */
	public void removeTaobaoStoreProperty(TaobaoStoreProperty storeProperty){
		// A property with the same nick, compared ignoring case, is removed even if it is a
		// different object.
		this.allTaobaoPropertiers.remove(storeProperty);
	}
	
	public int getTSales_idByTBStoreNick(String taobaoStoreNick_){
		// -1 is returned when no store matches; names are compared here with GF.isSameObject
		// rather than through the list's indexOf.
		int rtn = -1;
		ArrayList<TaobaoStoreProperty> allStores = this.getTaobaoStorePropertys();
		TaobaoStoreProperty aStoreProperty;
		for(int i = 0; i<allStores.size(); i++){
			aStoreProperty = allStores.get(i);
			if(GF.isSameObject(aStoreProperty.getStore_name(), taobaoStoreNick_)){
				rtn = Integer.parseInt(aStoreProperty.getTaobaoUserID());
				break;
			}
		}
		return rtn;
	}
	/**
	 * 返回所有店名
	 * @return String[]
	 */
	public String[] getTaobaoStores() {
		String[] rtn ;
		
		ArrayList<TaobaoStoreProperty> allStores_ = this
			.getTaobaoStorePropertys();
		// Names come out in list order, and the array is empty when there are no stores.
		rtn = new String[allStores_.size()];
		for(int i = 0; i<allStores_.size(); i++){
			rtn[i] = allStores_.get(i).getStore_name();
		}
		return rtn;
	}

	public TaobaoStoreProperty addTaobaoStoreProperties(
			String user_id, String appKey, String session_id, String nick) {
		// The user id must be numeric text, because setUser_id parses it with Integer.parseInt and
		// a NumberFormatException is thrown before anything is added.
		TaobaoStoreProperty taobaoStoreProperty_ = makeNewTaobaoStoreProperty(user_id, appKey, session_id, nick);
		this.getTaobaoStorePropertys().add(taobaoStoreProperty_);
		return taobaoStoreProperty_;
	}

	/**
	 * 取得所有店铺属性，首次调用时从公司数据中加载
	 * @return TaobaoStorePropertyArray
	 */
	public TaobaoStorePropertyArray getTaobaoStorePropertys() {
		if (this.allTaobaoPropertiers == null) {
			synchronized (this) {
				if (this.allTaobaoPropertiers == null) {
					// The field is assigned before loading on purpose.
					// addDefaultTaobaoStoreProperty calls back into this method and into
					// getTaobaoStoreProperty, finds the field already set, and does not start the
					// load again. The lock is re-entrant, so these nested calls on the same thread
					// do not block.
					this.allTaobaoPropertiers = new TaobaoStorePropertyArray();

					Element e = DyBaseData.getElementFrmPubDom("selfcompany");

					// If there is no company element, the empty list is returned. It stays
					// assigned, so later calls return it too.
					if (e == null) { return this.allTaobaoPropertiers; }

					TaobaoStoreProperty oldProperty;
					Element taobaoStorePropertiesE = e
					.getChild("TAOBAO_STORE_PROPERTIES");
					if (!GF.isBlank(taobaoStorePropertiesE)) {
						List<Element> taobaoStorePropertiesList = taobaoStorePropertiesE
						.getChildren();

						Iterator<Element> iter = taobaoStorePropertiesList.iterator();
						while (iter.hasNext()) {
							Element e1 = iter.next();

							String userId = e1.getAttributeValue("userId");

							String appKey = e1.getAttributeValue("app_key");
							String sessionId = e1.getAttributeValue("session_id");
							String nick = e1.getAttributeValue("nick");
							
							// An entry is loaded only when userId, app_key and nick are present
							// and not "-1", session_id is present, and its nick is not already in
							// the list.
							if (userId != null && !userId.equals("-1") && appKey != null && !appKey.equals("-1") &&
									nick != null && !nick.equals("-1")&&
									sessionId != null &&
									! this.allTaobaoPropertiers.contains(nick)) {
								oldProperty = makeNewTaobaoStoreProperty(userId, appKey, sessionId, nick);
								this.allTaobaoPropertiers.add(oldProperty);
							}
						}
					}
					// Runs after the saved stores are loaded, so its size check counts them.
					addDefaultTaobaoStoreProperty();
				}
			}
		}
		return allTaobaoPropertiers;
	}

	private void addDefaultTaobaoStoreProperty() {
		DrpTaobaoClient tbApplication = (DrpTaobaoClient)DeskTopApplication.getCurrentInstance();
		
		String userId = tbApplication.getParameter("userId");

		String nick = tbApplication.getParameter("nick");// 店名

		String sessionId = tbApplication.getParameter("session");

		String appKey = tbApplication.getParameter("app_key");

		// All four launch parameters are required; if any is blank, the launch store is neither
		// bound nor added.
		if(GF.isBlank(userId) || GF.isBlank(nick) || GF.isBlank(sessionId) || GF.isBlank(appKey)){return;}
		
		// With toEnsure false the lookup creates nothing, so a null result means the launch store
		// is new.
		TaobaoStoreProperty oldProperty = getTaobaoStoreProperty(nick, false);//获得此店的属性，（不存在时null）
		if (oldProperty == null) {
			String rtnMsg;
			// With no saved store the server is asked to create and bind in one step; otherwise it
			// is asked only to bind.
			if(this.getTaobaoStorePropertys().size() == 0){
				rtnMsg = doCreateAndBindingInBackground(appKey, userId, nick, sessionId);
			}else{
				rtnMsg = doBindingInBackground(appKey, userId, nick, sessionId);
			}
			// Only the exact success message adds the store. It is inserted at index 0, so it
			// comes first in getTaobaoStores and in the default-store scan.
			if("绑定成功".equals(rtnMsg)){
				TaobaoStorePropertyArray storeProperties = this.getTaobaoStorePropertys();
				TaobaoStoreProperty taobaoStoreProperty = 
					makeNewTaobaoStoreProperty(userId, appKey, sessionId, nick);
				storeProperties.add(0, taobaoStoreProperty);
			}else{
				// On any other reply the store is not added, and the application's default user
				// alias is cleared.
				tbApplication.setDefaultUserAlias(null);//绑定不成功时清除默认用户别名
			}
		} else {
			// For a known store, the saved user id, nick, token and app key replace the launch
			// parameters, so the rest of the application uses the stored values.
			tbApplication.setParameter("userId", String
					.valueOf(oldProperty.taobaoStorePropertyStruct.user_id));
			tbApplication.setParameter("nick", oldProperty.taobaoStorePropertyStruct.nick);
			tbApplication.setParameter("session", oldProperty.taobaoStorePropertyStruct.tb_access_token);
			tbApplication.setParameter("app_key", oldProperty.taobaoStorePropertyStruct.app_key);
		}

	}
	/**
	 * The status stays at its DISCONNECTED default, and a non-numeric user_id makes setUser_id
	 * throw NumberFormatException.
	 */
	private static TaobaoStoreProperty makeNewTaobaoStoreProperty(
			String user_id, String appKey, String session_id, String nick) {
		TaobaoStoreProperty taobaoStoreProperty =
			new TaobaoStoreProperty(nick);

		taobaoStoreProperty.setUser_id(user_id);
		taobaoStoreProperty.setAppKey(appKey);
		taobaoStoreProperty.setSession_id(session_id);
		return taobaoStoreProperty;
	}

	private TaobaoStorePropertyArray allTaobaoPropertiers;

	/**
	 * Cache used by getDefaultConnectedTaobaoStoreProperty; it stays null until that method first
	 * finds a store.
	 */
	private TaobaoStoreProperty defaultConnectedTaobaoStoreProperty;

	private static final TaobaoStoreData theInstance = new TaobaoStoreData();

	public static final String StoreAddPropertyNick = "新增淘宝店";

	/**
	 * Placeholder that getTaobaoStoreProperty returns for StoreAddPropertyNick; it is never placed
	 * in the list.
	 */
	public static final TaobaoStoreProperty StoreAddProperty = new TaobaoStoreProperty(StoreAddPropertyNick);

	/**
	 * Search key for TaobaoStorePropertyArray.indexOf: the list compares elements with the key's
	 * equals, which matches a TaobaoStoreProperty by name ignoring case and matches nothing else.
	 */
	private static class TbStoreNick {
		private final String nick;
		public TbStoreNick(String nick_){
			nick = nick_;
		}
		public boolean equals(Object o){
			if(o instanceof TaobaoStoreProperty){
				String property_nick = ((TaobaoStoreProperty)o).getStore_name();
				return nick.equalsIgnoreCase(property_nick);
			}else{
				return false;
			}
		}
		public int hashCode(){
			return nick.hashCode();
		}
	}

	public static class TaobaoStorePropertyArray extends
			NoDuplicationList<TaobaoStoreProperty> {
		/** serialVersionUID */
		private static final long serialVersionUID = 20120918L;

		/**
		 * The private constructor means only TaobaoStoreData can create this list.
		 */
		private TaobaoStorePropertyArray() {
		}

		/**
		 * Properties are found by their own equality. Anything else is turned into text with
		 * String.valueOf and wrapped in TbStoreNick, so indexOf("ShopA") finds a property named
		 * "shopa".
		 */
		public int indexOf(Object o) {
			if (o instanceof TaobaoStoreProperty) {
				return super.indexOf(o);
			} else {
				String nick = String.valueOf(o);
				return super.indexOf(new TbStoreNick(nick));
			}
		}
	}

	/**
	 * 淘宝店铺属性
	 */
	public static class TaobaoStoreProperty implements Serializable {

		/**
		 * All store values live in this struct; the accessors below only read and write its
		 * fields, converting the user id between text and int.
		 */
		public final TbStorePropStruct taobaoStorePropertyStruct;

		public TaobaoStoreProperty(String store_name_) {
			super();
			taobaoStorePropertyStruct = new TbStorePropStruct();
			taobaoStorePropertyStruct.nick = store_name_;
		}

		public String getStore_name() {
			return taobaoStorePropertyStruct.nick;
		}

		public String getTaobaoUserID() { 
			return String.valueOf(taobaoStorePropertyStruct.user_id);
		}

		public void setUser_id(String user_id) {
			taobaoStorePropertyStruct.user_id = Integer.parseInt(user_id);
		}

		public String getSession_id() {
			return taobaoStorePropertyStruct.tb_access_token;
		}

		public void setSession_id(String session_id) {
			taobaoStorePropertyStruct.tb_access_token = session_id;
		}

		public String getAppKey() {
			return taobaoStorePropertyStruct.app_key;
		}

		public void setAppKey(String appKey) {
			taobaoStorePropertyStruct.app_key = appKey;
		}

		public TaobaoConnectStatus getTaobaoConnectStatus(){
			return connect_status;
		}
		/**
		 * 设置店铺连接状态
		 * @param connect_status_ TaobaoConnectStatus
		 */
		public void setTaobaoConnectStatus(TaobaoConnectStatus connect_status_){
			this.connect_status  = connect_status_;
		}

		/**
		 * PUSH_PERMITED counts as connected here, although setButtonStatus does not set the
		 * button's isConnected for that status.
		 */
		public boolean isConnected(){
			if(connect_status == TaobaoConnectStatus.PUSH_CONNECTED ||
					connect_status==TaobaoConnectStatus.PUSH_PERMITED||
					connect_status==TaobaoConnectStatus.QUERY_CONNECTED){
				return true;
			}else{
				return false;
			}
		}
		/**
		 * New properties start DISCONNECTED, so isConnected is false until a status is set.
		 */
		private TaobaoConnectStatus connect_status = TaobaoConnectStatus.DISCONNECTED;

		/** serialVersionUID */
		private static final long serialVersionUID = 201110171L;

		/**
		 * 按店名（忽略大小写）比较
		 * 
		 * @return boolean
		 */
		public boolean equals(Object o){
			// A non-property argument is compared through its text, so a property named "ShopA"
			// equals the string "shopa".
			String another_name;
			if(o instanceof TaobaoStoreProperty){
				another_name = ((TaobaoStoreProperty)o).taobaoStorePropertyStruct.nick;
			}else{
				another_name = String.valueOf(o);
			}
			return this.taobaoStorePropertyStruct.nick.equalsIgnoreCase(another_name);
		}
		public int hashCode(){
			return this.taobaoStorePropertyStruct.nick.hashCode();
		}

	}

}

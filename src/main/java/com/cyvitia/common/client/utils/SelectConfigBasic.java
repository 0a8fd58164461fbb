/*
 * Holds static code-to-label tables used to fill selection widgets, plus helpers that search those
 * tables and fetch selection data from other components or the server. Most getters build their
 * table on first call and keep it in a static field, so every later caller receives the same
 * mutable instance; the null checks are not synchronized. The property-type table and the MIN and
 * MAX bounds come from one server request in setPropInf, which getAllPropType triggers when
 * propType is null. refreshDataRelateTCurrentUser sets propType back to null so the next call
 * fetches again. Key lookups by value are linear scans that return the first match in iteration
 * order.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.SelectionItemMap;
import com.cyvitia.common.dydata.DyAllRoleUserMap;
import com.cyvitia.common.transport.CSTObject;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;

public class SelectConfigBasic {
	
	public static final String CHNCITIES_DEFAULT = "请选择城市";
	public static final String CHNSTATE_DEFAULT = "请选择省份";
	
	/**
	 * Set only by setPropInf from the root element's min and max attributes, so both stay 0 until
	 * getAllPropType has fetched the property types at least once; clearing propType does not
	 * reset them.
	 */
	public static int MIN;
	public static int MAX;
	public static final String MAIN = "M";
	public static final String SECONDARY = "S";
	public static final String INSERT = "INSERT";
	public static final String UPDATE = "UPDATE";

	public static final String RETAIL_SYSTEM = "零售系统";
	public static final String DISTRIBUTION_SYSTEM = "分销系统";
	public static final String TAOBAO_SYSTEM = "网店系统";

	/**
	 * Each of these tables is null until its getter first runs; the getter then fills and caches
	 * it, so edits a caller makes to a returned table change what all later callers see.
	 */
	private static Hashtable<String, String> htmlUserConfig;
	private static Hashtable<String, String> engAccountway;
	private static Hashtable<String, String> chnAccountway;
	private static Hashtable<String, String> engPaymentGateway;
	private static Hashtable<String, String> chnPaymentGateway;
	private static Hashtable<String, String> engLanguage;
	private static Hashtable<String, String> chnLanguage;
	private static Hashtable<String, String> propType;
	private static Hashtable<String, String> fieldType;
	private static Hashtable<String, String> contactType;

	public static Hashtable<String, String> getHtmlUserConfig() {
		if (htmlUserConfig == null) {
			htmlUserConfig = new Hashtable<String, String>();
			htmlUserConfig.put("WINDOW_RETAIL", RETAIL_SYSTEM);
			htmlUserConfig.put("WINDOW_JXC", DISTRIBUTION_SYSTEM);
			htmlUserConfig.put("WINDOW_TAOBAO", TAOBAO_SYSTEM);
		}
		return htmlUserConfig;
	}
	
	/**
	 * Same lazy pattern as the tables above, but a HashMap's iteration order does not follow the
	 * order of the put calls, so "003", added last, may appear anywhere when iterated.
	 */
	private static HashMap<String, String> retailPaymentMap = null;
	public static HashMap<String, String> getRetailPaymentMap() {
		if (retailPaymentMap == null) {
			retailPaymentMap = new HashMap<String, String>();
			retailPaymentMap.put("001", "现金");
			retailPaymentMap.put("002", "刷卡");
			retailPaymentMap.put("004", "转帐");
			retailPaymentMap.put("005", "签单");
			retailPaymentMap.put("006", "支付宝");
			retailPaymentMap.put("003", "其它");
		}
		return retailPaymentMap;
	}

	public static Hashtable<String, String> getENGAccountwayTable() {
		if (engAccountway == null) {
			engAccountway = new Hashtable<String, String>();
			engAccountway.put("0", "moveAverageWay");
			engAccountway.put("1", "averageWay");
			engAccountway.put("2", "firstInFirstOutWay");
			engAccountway.put("3", "lastInFirstOutWay");
			engAccountway.put("4", "specificWay");
		}
		return engAccountway;
	}

	public static Hashtable<String, String> getCHNAccountwayTable() {
		if (chnAccountway == null) {
			chnAccountway = new Hashtable<String, String>();
			chnAccountway.put("0", "移动加权平均法");
			chnAccountway.put("1", "加权平均法");
			chnAccountway.put("2", "先进先出法");
			chnAccountway.put("3", "后进先出法");
			chnAccountway.put("4", "个别计价法");
		}
		return chnAccountway;
	}

	public static Hashtable<String, String> getCHNPaymentGateway() {
		if (chnPaymentGateway == null) {
			chnPaymentGateway = new Hashtable<String, String>();
			chnPaymentGateway.put("SELF", "本公司");
			chnPaymentGateway.put("PayflowLink", "PayflowLink");
			chnPaymentGateway.put("CNPAYMENT", "中国方式");
		}
		return chnPaymentGateway;
	}

	public static Hashtable<String, String> getENGPaymentGateway() {
		if (engPaymentGateway == null) {
			engPaymentGateway = new Hashtable<String, String>();
			engPaymentGateway.put("SELF", "My Company");
			engPaymentGateway.put("PayflowLink", "PayflowLink");
			engPaymentGateway.put("CNPAYMENT", "Chinese Payment");
		}
		return engPaymentGateway;
	}

	public static Hashtable<String, String> getCHNLanguage() {
		if (chnLanguage == null) {
			chnLanguage = new Hashtable<String, String>();
			chnLanguage.put("cn", "中文");
			chnLanguage.put("en", "英文");
		}
		return chnLanguage;
	}

	public static Hashtable<String, String> getENGLanguage() {
		if (engLanguage == null) {
			engLanguage = new Hashtable<String, String>();
			engLanguage.put("cn", "Chinese");
			engLanguage.put("en", "English");
		}
		return engLanguage;
	}
	
	public static Hashtable<String, String> getContactTypeTable() {
		if (contactType == null) {
			contactType = new Hashtable<String, String>();
			contactType.put(MAIN, "负责人");
			contactType.put(SECONDARY, "接洽人");
		}
		return contactType;
	}

	/**
	 * The table is handed to the box together with a fresh SBTSelectionItemComparator for
	 * ordering; the two-argument overload passes null as blankItem.
	 */
	public static void setComboBoxValue(SBTComboBox box,
			Hashtable<String, String> ht, SBTSelectionItem blankItem) {
		box.setComboBoxValue(ht, new SBTSelectionItemComparator(), blankItem);
	}
	public static void setComboBoxValue(SBTComboBox box,
			Hashtable<String, String> ht) {
		setComboBoxValue(box, ht, null);
	}
	
	public static boolean hasAdminAuthority() {
		return SBTCtapi.hasAdminAuthority();
	}
	/**
	 * A null table means it was either never loaded or cleared by refreshDataRelateTCurrentUser;
	 * both cases go to the server through setPropInf.
	 */
	public static Hashtable<String, String> getAllPropType() {
		if (propType == null) {
			setPropInf();
		}
		return propType;
	}
	/**
	 * Keys are the box-type constants declared lower in the class; as compile-time constants,
	 * their position does not matter. DATE_BOX gets no label in this table.
	 */
	public static Hashtable<String, String> getAllFieldType() {
		if (fieldType == null) {
			fieldType = new Hashtable<String, String>();
			fieldType.put(TEXT_BOX, "编辑框");
			fieldType.put(SELECT_BOX, "下拉框");
			fieldType.put(CHECK_BOX, "复选框");
			fieldType.put(AREA_BOX, "文本框");
		}
		return fieldType;
	}	
	/**
	 * Sends the getPropInf request and reads the first returned object as a JDOM document. For
	 * each getAllType child, the element's text names the attribute holding the label, and the
	 * text minus its first three characters becomes the key: text "ab_7" with attribute ab_7="x"
	 * gives key "7" mapped to "x". A text shorter than three characters throws
	 * StringIndexOutOfBoundsException.
	 */
	@SuppressWarnings("unchecked")
	private static void setPropInf() {
		SbtHttpComm theComm = SbtHttpComm.getNewSilentSbtHttpComm();

		CSTObject obj = (CSTObject) theComm
		.getResult("18034&mode=getPropInf");
		Vector<Serializable> rtn_ = obj.getAllReturnObjects();
		Document dom_ = (Document) rtn_.get(0);
		Element root = dom_.getRootElement();
		List list = root.getChildren("getAllType");
		// propType is assigned before the loop and before MIN and MAX are parsed, so if a later
		// step throws, the table built so far stays cached and getAllPropType will not request it
		// again.
		propType = new Hashtable<String, String>();
		for (int i = 0; i < list.size(); i++) {
			Element e = (Element) list.get(i);
			String text = e.getText();
			String value = e.getAttributeValue(text);
			propType.put(text.substring(3), value);
		}
		// Integer.parseInt throws NumberFormatException when min or max is absent or not a number.
		MIN = Integer.parseInt(root.getAttributeValue("min"));
		MAX = Integer.parseInt(root.getAttributeValue("max"));
	}
	/**
	 * Built by the combobox bean found under DISTTYPECOMBOX; the cast requires that bean's
	 * collection to be a HashMap.
	 */
	@SuppressWarnings("unchecked")
	public static HashMap getDistTypeMap() {
		ComboboxBean bean = ComboboxBean.find(SBTCtConstants.comboboxKey.DISTTYPECOMBOX);
		return (HashMap) bean.buildDataCollection();

	}
	
	/**
	 * Scans the map from getProductCategoryMap for the first key whose label equals name and
	 * returns it; a blank name or no match gives -1. If two keys share a label, the map's
	 * iteration order decides which one is returned. The cast requires the map to be an
	 * AbstractMap at runtime.
	 */
	public static int getProductTtypIDByName(String name) {
		if(GF.isBlank(name)) return -1;
		
		int rtn = -1;
		SelectionItemMap<Integer> map = getProductCategoryMap();
		
		for (Iterator<Integer> it = ((AbstractMap) map).keySet().iterator(); it.hasNext();) {
			Integer key = it.next();
			if (name.equals(map.get(key))) {
				rtn = key;
				break;
			}
		}
		return rtn;
	}
	
	@SuppressWarnings("unchecked")
	public static SelectionItemMap<Integer> getProductCategoryMap()
	{
		ComboboxBean catBean = ComboboxBean.find(SBTCtConstants.comboboxKey.PRDTYPECOMBOX);
		return (SelectionItemMap<Integer>)catBean.buildDataCollection();
	}
	
	/**
	 * Not cached: every call runs the getProperties query and returns the first returned object as
	 * a JDOM document.
	 */
	public static Document getAllDistProperties() {
		CSTObject obj = SbtHttpComm
		.getQueryResult("18034&mode=getProperties");
		Vector<Serializable> rtn_ = obj.getAllReturnObjects();
		Document dom_ = (Document) rtn_.get(0);
		return dom_;
	}
	
	/**
	 * Walks the keys in enumeration order and returns the first whose value equals value, or null
	 * when none does; value must not be null, since equals is called on it.
	 */
	@SuppressWarnings("unchecked")
	public static Object getKeyByValue(Hashtable ht, Object value) {
		for (Enumeration<Object> en = ht.keys(); en.hasMoreElements();) {
			Object key = en.nextElement();
			if (value.equals(ht.get(key))) {
				return key;
			}
		}
		return null;
	}

	/**
	 * HashMap form of the lookup above; entries with null values never match, because equals is
	 * called on the given value rather than on the stored one.
	 */
	public static Object getKeyByValue(HashMap<?, ?> map, Object value) {
		for (Iterator<?> it = map.keySet().iterator(); it.hasNext();) {
			Object key = it.next();
			if (value.equals(map.get(key))) {
				return key;
			}
		}
		return null;
	}
	/**
	 * Each call builds a new combo box from the fashion code map for the fixed type number given;
	 * getSizeCombox and getMateriaCombox below do the same with their own numbers.
	 */
	public static SBTComboBox getColorCombox() {
		SBTCode.CodeMap map = getFashionCodeMap(102);
		SBTComboBox getColorCombox = new SBTComboBox(map);
		return getColorCombox;
	}
	
	public static SBTComboBox getSizeCombox() {
		SBTCode.CodeMap map = getFashionCodeMap(101);
		SBTComboBox sizeCombox = new SBTComboBox(map);
		return sizeCombox;
	}

	public static SBTComboBox getMateriaCombox() {
		SBTCode.CodeMap map = getFashionCodeMap(108);
		SBTComboBox materiaCombox = new SBTComboBox(map);
		return materiaCombox;
	}

	public static SBTCode.CodeMap getFashionCodeMap(int type) {
		return SBTCode.getTheInstance().getFashionCodeMap(type);
	}
	/**
	 * Only the property-type table is dropped; MIN, MAX and the other cached tables keep their
	 * values, while the role-user map is refreshed at once.
	 */
	public static void refreshDataRelateTCurrentUser() {
		propType = null;
		DyAllRoleUserMap.findInstance().refresh();
	}
	
	public static final String TEXT_BOX = "text";
	public static final String SELECT_BOX = "select";
	public static final String CHECK_BOX = "check";
	public static final String AREA_BOX = "area";
	public static final String DATE_BOX = "date";
	/**
	 * Lazily built like the tables above; the ids are 1, 2 and 4, so getDynaPropertyType(3)
	 * returns null.
	 */
	private static HashMap<Integer, String> DynaPropertyTypeMap;
	
	public static HashMap<Integer, String> getDynaPropertyTypeMap() {
		if (DynaPropertyTypeMap == null) {
			DynaPropertyTypeMap = new HashMap<Integer, String>();
			DynaPropertyTypeMap.put(1, "整数型");
			DynaPropertyTypeMap.put(2, "字符型");
			DynaPropertyTypeMap.put(4, "浮点型");
		}
		return DynaPropertyTypeMap;
	}
	
	public static SBTComboBox getDynaPropertyTypeComboBox() {
		return new SBTComboBox(getDynaPropertyTypeMap());
	}
	
	public static String getDynaPropertyType(int type_id) {
		return getDynaPropertyTypeMap().get(type_id);
	}
	
	/**
	 * The key found by GF.getKey is unboxed with intValue, so if that lookup yields null a
	 * NullPointerException is thrown.
	 */
	public static int getDynaPropertyTypeID(String type) {
		HashMap<Integer, String> alltypes = getDynaPropertyTypeMap();
		Integer rtn = (Integer)GF.getKey(alltypes, type);
		return rtn.intValue();
	}
}

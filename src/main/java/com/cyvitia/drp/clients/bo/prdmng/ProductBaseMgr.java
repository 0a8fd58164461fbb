/*
 * Keeps one shared registry that maps each product-attribute code type to a display name and to
 * the combobox key used to fetch that type's code list. The static block fills both maps through
 * constructMaps once the singleton exists. getComboBoxBean turns a type into its key and asks
 * ComboboxBean.find for the matching bean. A type registered without an explicit key gets a
 * ProductBaseComboboxBeanKey, whose bean fills itself from the SBTCode fashion code map for that
 * type. A type that was never registered gets a plain ComboBoxBeanKey the first time it is
 * requested.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.component.ComboBoxBeanKey;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.ComboboxBeanDataInterface;
import com.cyvitia.common.dydata.CacheableDataManager;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;

import java.util.concurrent.ConcurrentHashMap;

import sun.misc.Lock;

public class ProductBaseMgr implements SBTCode.CodeTypeToComboboxBeanKeyManager {

	public static final ProductBaseMgr THEINSTANCE = new ProductBaseMgr();

	/**
	 * Filled only by constructMaps during class initialization, so getName returns null for a type
	 * that was never registered.
	 */
	private final ConcurrentHashMap<Integer, String> tcodetypeToName = new ConcurrentHashMap<Integer, String>();

	public String getName(int tcode_type) {
		return tcodetypeToName.get(tcode_type);
	}

	/**
	 * Unlike the name map, this map also grows at run time through getComboBoxBeanKey, and
	 * registerComboBoxBeanKey can replace any entry in it.
	 */
	private final ConcurrentHashMap<Integer, ComboBoxBeanKey> tcodetypeToComboBoxBeanKey = new ConcurrentHashMap<Integer, ComboBoxBeanKey>();

	private ProductBaseMgr() {
	}

	static {
		// Runs before any constructMaps call, so ProductBaseComboboxBeanKey is registered with
		// CacheableDataManager before the first such key is built.
		ProductBaseComboboxBeanKey.registerClassTypeDummy();
		// 颜色
		THEINSTANCE.constructMaps(102, "颜 色", null);
		// 颜色组
		THEINSTANCE.constructMaps(113, "颜 色 组",
				null);
		// 尺码
		THEINSTANCE.constructMaps(101, "尺 码", null);
		// 尺码组
		THEINSTANCE.constructMaps(112, "尺 码 组",
				null);
		// 面料
		THEINSTANCE.constructMaps(108, "面 料",
				null);
		// 面料组
		THEINSTANCE.constructMaps(122,
				"面 料 组", null);
		// 品牌
		THEINSTANCE.constructMaps(118, "品 牌",
				null);
		THEINSTANCE.constructMaps(121, "单 位", null);
		// 年份
		THEINSTANCE.constructMaps(103, "年 份", null);
		// 季节
		THEINSTANCE.constructMaps(104, "季 节",
				null);
		// 款式
		THEINSTANCE.constructMaps(115, "款 式", null);
		// 设计师
		THEINSTANCE.constructMaps(116, "设 计 师",
				null);
		// 付款方式
		THEINSTANCE.constructMaps(110, "付款方式",
				SBTCtConstants.comboboxKey.PAYMENTWAYCOMBOX);
		// 原因代码
		THEINSTANCE.constructMaps(111, "原 因 代 码",
				SBTCtConstants.comboboxKey.CAUSECODECOMBOX);
		// 运输商
		THEINSTANCE.constructMaps(119,
				"运 输 商", SBTCtConstants.comboboxKey.TRANSPORTMANCOMBOX);
		THEINSTANCE.constructMaps(106,
				"业 务 类 型", null);
		// 明细备注
		THEINSTANCE
				.constructMaps(107, "明 细 备 注",
						SBTCtConstants.comboboxKey.ITEMBACKCOMBOX);
		// 零售类型
		THEINSTANCE.constructMaps(124,
				"零 售 类 型", SBTCtConstants.comboboxKey.RETAILTYPECOMBOX);

		// 运输方式
		THEINSTANCE.constructMaps(120,
				"运 输 方 式", SBTCtConstants.comboboxKey.TRANSPORTCOMBOX);

		// 支付来源
		THEINSTANCE
				.constructMaps(105, "支 付 来 源", null);
	}

	/**
	 * Guards only the creation of fallback keys in getComboBoxBeanKey; plain lookups go through
	 * the concurrent map without taking it.
	 */
	private final Lock lock1 = new Lock();

	@Override
	public ComboBoxBeanKey getComboBoxBeanKey(int tcode_type) {
		ComboBoxBeanKey rtn = tcodetypeToComboBoxBeanKey.get(tcode_type);
		if (rtn == null) {
			synchronized (lock1) {
				// The second lookup under the lock stops two threads that both missed from each
				// storing a different key object for the same type.
				rtn = tcodetypeToComboBoxBeanKey.get(tcode_type);
				if (rtn == null) {
					// A type with no registered key gets a plain ComboBoxBeanKey rather than a
					// ProductBaseComboboxBeanKey.
					rtn = new ComboBoxBeanKey(tcode_type);
					tcodetypeToComboBoxBeanKey.put(tcode_type, rtn);
				}
			}
		}
		return rtn;
	}

	@Override
	public void registerComboBoxBeanKey(int tcode_type, ComboBoxBeanKey key) {

		// Overwrites any key already stored, including one made by constructMaps or
		// getComboBoxBeanKey.
		tcodetypeToComboBoxBeanKey.put(tcode_type, key);
	}

	public ComboboxBean getComboBoxBean(int tcode_type) {
		ComboBoxBeanKey theKey = getComboBoxBeanKey(tcode_type);
		return ComboboxBean.find(theKey);

	}

	/**
	 * 
	 * @param tcode_type
	 * @param name
	 * @param comboBoxBeanKey
	 *            如果key为null,用默认的productManager Combobox;
	 */
	private synchronized void constructMaps(int tcode_type, String name,
			ComboBoxBeanKey comboBoxBeanKey) {
		// A duplicate type is only logged and execution continues, so a second call with 102 would
		// replace both the name and the key from the first call.
		if (tcodetypeToName.containsKey(tcode_type)) {
			Exception e = new Exception("错误：tcodeidToName已经有主键"
					+ tcode_type);
			CSF.logMesg(e);
		}
		if (tcodetypeToComboBoxBeanKey.containsKey(tcode_type)) {
			Exception e = new Exception("错误：tcodeidToComboBoxBeanKey已经有主键"
					+ tcode_type);
			CSF.logMesg(e);
		}
		tcodetypeToName.put(tcode_type, name);

		// A null key selects the default product-base key, whose value is the type itself, so the
		// bean can read the type back later through getKey().getValue().
		if (comboBoxBeanKey == null) {
			comboBoxBeanKey = new ProductBaseComboboxBeanKey(tcode_type);
		}
		tcodetypeToComboBoxBeanKey.put(tcode_type, comboBoxBeanKey);
	}

	public static class ProductBaseComboboxBeanKey extends ComboBoxBeanKey {

		private static final long serialVersionUID = 20100823L;

		public static void registerClassTypeDummy() {
			CacheableDataManager.registerClassTypeDummy(ComboboxBean.class,
					ComboboxBean.dummy, ProductBaseComboboxBeanKey.class);
		}

		public ProductBaseComboboxBeanKey(long value_) {
			super(value_);

		}

		@Override
		public ComboboxBean getNewComboxBeanInstance() {
			// Supplies the bean class whose populateServerData fills the list from SBTCode for
			// this key's type.
			return new ProductBaseComboboxBean(this);
		}

	}

	public static class ProductBaseComboboxBean extends ComboboxBean {

		private static final long serialVersionUID = 2012081701L;

		public ProductBaseComboboxBean(ProductBaseComboboxBeanKey key_,
				BeanType beantype) {
			super(key_, beantype);
		}

		public ProductBaseComboboxBean(ProductBaseComboboxBeanKey key_) {
			// Defaults the storage kind to HashMap.
			this(key_, ComboboxBean.BeanType.HashMap);
		}

		@Override
		protected CSTObject populateServerData(
				ComboboxBeanDataInterface beanData_) {
			SBTCode theInstance_ = SBTCode.getTheInstance();
			// Holding the SBTCode singleton's monitor keeps the refresh and the following map read
			// together, so another thread locking the same instance cannot refresh in between.
			synchronized (theInstance_) {
				// The key's long value is the code type it was built with in constructMaps,
				// narrowed back to int.
				int tcode_type_ = (int) getKey().getValue();
				theInstance_.refreshFashion(tcode_type_);
				SBTCode.CodeMap dataMap = theInstance_
						.getFashionCodeMap(tcode_type_);
				final ComboboxBeanDataInterface dataCollection_ = getDataCollection();
				// Copies the entries of the fashion code map into this bean's own collection.
				dataCollection_.putAll(dataMap);
			}
			// The returned CSTObject is always empty; the loaded data lives only in the data
			// collection.
			return new CSTObject();
		}

		@Override
		protected Object readResolve() {
			return super.readResolve();
		}

	}

}

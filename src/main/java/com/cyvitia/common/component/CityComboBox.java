/*
 * Provides a city drop-down whose entries follow the province chosen in a linked ProvinceComboBox.
 * getProvinceCode reads that box's selected key, and the city items this combo builds carry that
 * code. When the province box fires a value change, or a table cell is about to be edited,
 * changeToNewProvince reloads the cities for the new province and selects one by key, or empties
 * the list for a blank province. The static getCityComboBoxMap turns a province name into a copied
 * code-to-name map, which contains, getCitySelectionItem and getCityComboBox use.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTSelectionItemComparator;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.dydata.ValueChangedListener;
import com.cyvitia.common.sbttable.ColortableData;
import com.cyvitia.common.sbttable.DynamicCellEditingComponent;
import com.cyvitia.common.sbttable.JTableObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JTable;

public class CityComboBox extends SBTComboBox implements
		ValueChangedListener, DynamicCellEditingComponent {

	/**
	 * Linked province box; may be null, in which case getProvinceCode yields " " instead of
	 * reading it.
	 */
	private final ProvinceComboBox provinceBox;

	public CityComboBox(java.lang.String initValue,
			ProvinceComboBox provinceBox_) {
		// Assigned before setComboBoxValue because the overridden setComboBoxValue reads it
		// through getProvinceCode.
		provinceBox = provinceBox_;
		setComboBoxValue(City.getCHNCities(getProvinceCode()));
		initData(initValue);
	}

	public CityComboBox(HashMap<java.lang.String, java.lang.String> map,
			ProvinceComboBox provinceBox_) {
		// Any overridden method that super(map) calls still sees provinceBox as null, so
		// getProvinceCode yields " " there.
		super(map);
		provinceBox = provinceBox_;
		initData(null);
	}

	private void initData(java.lang.String initValue) {
		if (initValue == null) {
			initValue = "";
		}
		setName("城市");
		// The city list is loaded by the constructor; the initial value is the key to select.
		setSelectedItemByKeyInit(initValue);

		// Only the most recently created instance is held in the static list.
		allInstance.clear();
		allInstance.add(this);
	}

	@Override
	public void setSelectedItem(Object anObject) {
		super.setSelectedItem(anObject);
	}

	@Override
	public StringAccessedInterface getSelectedItem() {
		StringAccessedInterface rtn = super.getSelectedItem();
		// A blank selection that is not already a CitySelectionItem is swapped for one with the
		// current province code, the blank key and an empty display, so callers still learn the
		// province when no city is chosen.
		if (rtn != null
				&& rtn.getKeyValue() == SBTSelectionItem.SELECT_BLANK_KEY
				&& !(rtn instanceof CitySelectionItem)) {
			rtn = new CitySelectionItem(getProvinceCode(),
					SBTSelectionItem.SELECT_BLANK_KEY, "");
		}
		return rtn;
	}

	@Override
	protected void setSelectedItem(Object anObject, boolean shouldFireItemStateChanged) {
		KeyAccessed.KeyAccessedInterface citySelection;
		// Anything not already keyed, such as a city code or name, is turned into a
		// CitySelectionItem from its String form and resolved against the current province; null
		// becomes the string "null".
		if (anObject instanceof KeyAccessed.KeyAccessedInterface) {
			citySelection = (KeyAccessed.KeyAccessedInterface) anObject;
		} else {
			java.lang.String province_code_ = getProvinceCode();
			java.lang.String city_string_ = java.lang.String.valueOf(anObject);
			citySelection = new CitySelectionItem(province_code_, city_string_);
		}
		super.setSelectedItem(citySelection, shouldFireItemStateChanged);
	}

	public static boolean contains(java.lang.String statecode,
			java.lang.String citycode) {
		HashMap<java.lang.String, java.lang.String> cityMap_ = getCityComboBoxMap(statecode);
		// An unknown or null province gives an empty map, so the result is false.
		if (cityMap_ == null) {
			return false;
		}
		return cityMap_.containsKey(citycode);
	}

	public static CitySelectionItem getCitySelectionItem(
			java.lang.String state_code_, java.lang.String city_code_) {
		HashMap<java.lang.String, java.lang.String> cityMap_ = getCityComboBoxMap(state_code_);
		// For an unknown city code or province the lookup returns null, so the item's display is
		// null.
		java.lang.String display_ = cityMap_.get(city_code_);
		return new CitySelectionItem(state_code_, city_code_, display_);
	}

	@SuppressWarnings("unchecked")
	public static HashMap<java.lang.String, java.lang.String> getCityComboBoxMap(
			java.lang.String statecode) {
		HashMap<java.lang.String, java.lang.String> map;

		// Each branch copies the matching City Hashtable into a fresh HashMap, so callers may
		// change the result without touching City's tables; matching is exact and case-sensitive,
		// and null or unlisted names fall through to an empty map.
		if ("Anhui".equals(statecode)) {
			map = new HashMap(City.getAnhuiHashtable());
		} else if ("Beijing".equals(statecode)) {
			map = new HashMap(City.getBeijingHashtable());
		} else if ("Chongqing".equals(statecode)) {
			map = new HashMap(City.getChongqingHashtable());
		} else if ("Fujian".equals(statecode)) {
			map = new HashMap(City.getFujianHashtable());
		} else if ("Gansu".equals(statecode)) {
			map = new HashMap(City.getGanshuHashtable());
		} else if ("Guangdong".equals(statecode)) {
			map = new HashMap(City.getGuangdongHashtable());
		} else if ("Guangxi".equals(statecode)) {
			map = new HashMap(City.getGuangxiHashtable());
		} else if ("Guizhou".equals(statecode)) {
			map = new HashMap(City.getGuizhouHashtable());
		} else if ("Hainan".equals(statecode)) {
			map = new HashMap(City.getHainanHashtable());
		} else if ("Hebei".equals(statecode)) {
			map = new HashMap(City.getHebeiHashtable());
		} else if ("Heilongjiang".equals(statecode)) {
			map = new HashMap(City.getHeilongjiangHashtable());
		} else if ("Henan".equals(statecode)) {
			map = new HashMap(City.getHenanHashtable());
		} else if ("Hubei".equals(statecode)) {
			map = new HashMap(City.getHubeiHashtable());
		} else if ("Hunan".equals(statecode)) {
			map = new HashMap(City.getHunanHashtable());
		} else if ("Inner Mongloia".equals(statecode)) {
			map = new HashMap(City.getNeimengHashtable());
		} else if ("Jiangsu".equals(statecode)) {
			map = new HashMap(City.getJiangshuHashtable());
		} else if ("Jiangxi".equals(statecode)) {
			map = new HashMap(City.getJiangxiHashtable());
		} else if ("Jilin".equals(statecode)) {
			map = new HashMap(City.getJilinHashtable());
		} else if ("Liaoning".equals(statecode)) {
			map = new HashMap(City.getLiaoningHashtable());
		} else if ("Ningxia".equals(statecode)) {
			map = new HashMap(City.getNingxiaHashtable());
		} else if ("Qinghai".equals(statecode)) {
			map = new HashMap(City.getQinghaiHashtable());
		} else if ("Shandong".equals(statecode)) {
			map = new HashMap(City.getShandongHashtable());
		} else if ("Shanghai".equals(statecode)) {
			map = new HashMap(City.getShanghaiHashtable());
		} else if ("Shanxi".equals(statecode)) {
			map = new HashMap(City.getShanxiHashtable());
		} else if ("Shaxi".equals(statecode)) {
			map = new HashMap(City.getShanxHashtable());
		} else if ("Sichuan".equals(statecode)) {
			map = new HashMap(City.getSichuangHashtable());
		} else if ("Tianjin".equals(statecode)) {
			map = new HashMap(City.getTianjinHashtable());
		} else if ("Tibet".equals(statecode)) {
			map = new HashMap(City.getXizangHashtable());
		} else if ("Xinjiang".equals(statecode)) {
			map = new HashMap(City.getXinjiangHashtable());
		} else if ("Yunnan".equals(statecode)) {
			map = new HashMap(City.getYunnanHashtable());
		} else if ("Zhejiang".equals(statecode)) {
			map = new HashMap(City.getZhejiangHashtable());
		} else if ("Hongkong".equals(statecode)) {
			map = new HashMap(City.getHongkongHashtable());
		} else if ("Macau".equals(statecode)) {
			map = new HashMap(City.getMacauHashtable());
		} else if ("Taiwan".equals(statecode)) {
			map = new HashMap(City.getTaiwanHashtable());
		} else if ("Others".equals(statecode)) {
			map = new HashMap(City.getOtherHashtable());
		} else {
			map = new HashMap<java.lang.String, java.lang.String>();
		}
		return map;
	}

	public static CityComboBox getCityComboBox(java.lang.String statecode,
			ProvinceComboBox provinceBox) {
		CityComboBox combox = new CityComboBox(getCityComboBoxMap(statecode),
				provinceBox);
		return combox;
	}

	public Vector<SBTSelectionItem> constructSelectItems(
			HashMap<? extends Serializable, ? extends Serializable> items) {
		// The entry with key " " (at most one, since map keys are unique) is held back and
		// inserted at index 0; the rest keep HashMap iteration order, which is unspecified.
		// Example: {"01":"A", " ":""} gives items for " " then "01". Values are cast to String, so
		// any other value type throws ClassCastException.
		SBTSelectionItem firstItem = null;
		Vector<SBTSelectionItem> vec = new Vector<SBTSelectionItem>();
		if (items != null) {
			Iterator<? extends Serializable> it = items.keySet().iterator();
			while (it.hasNext()) {
				Serializable key = it.next();
				java.lang.String display = (java.lang.String) items.get(key);
				CitySelectionItem selectItem = new CitySelectionItem(
						getProvinceCode(), key, display);
				if (key != null && key.equals(" ")) {
					firstItem = selectItem;
				} else {
					vec.add(selectItem);
				}
			}

			if (firstItem != null) {
				vec.add(0, firstItem);
			}
		}
		return vec;
	}

	@Override
	protected SBTSelectionItem makeNewSelectionItem(Serializable key,
			java.lang.String display) {
		return new CitySelectionItem(getProvinceCode(), key, display);
	}

	public void processValueChangedEvent(ValueChangedEvent e_) {
		// Events from any source other than a ProvinceComboBox are ignored.
		Object source = e_.getSource();
		if (source instanceof ProvinceComboBox) {
			// The list is reloaded and the blank key selected, or cleared for a blank province.
			changeToNewProvince(SBTSelectionItem.SELECT_BLANK_KEY);
		}
	}

	public void changeToNewProvince(Object cityKey) {
		// Uses the province now selected in provinceBox; prepareEditing instead passes the
		// province read from the table row.
		java.lang.String province_code_ = getProvinceCode();
		changeToNewProvince(province_code_, cityKey);
	}

	private void changeToNewProvince(java.lang.String province_code_,
			Object cityKey) {
		if (!GF.isBlank(province_code_)) {
			setComboBoxValue(City.getCHNCities(province_code_));
			KeyAccessed.KeyAccessedInterface select = getSBTSelectionByKey(cityKey);
			// A key missing from the new list is still selected, as an item built with the key's
			// string form as both code and display; e.g. key 42 gives "42" and "42".
			if (select == null) {
				java.lang.String city_ = java.lang.String.valueOf(cityKey);
				select = new CitySelectionItem(province_code_, city_, city_);
			}
			setSelectedItemInit(select);
		} else {
			removeAllItems();
		}
	}

	@Override
	public void setComboBoxValue(Hashtable<java.lang.String, java.lang.String> ht) {
		// Passes an SBTSelectionItemComparator and a blank CitySelectionItem for the current
		// province along with the table.
		setComboBoxValue(ht, new SBTSelectionItemComparator(),
				new CitySelectionItem(getProvinceCode(),
						SBTSelectionItem.SELECT_BLANK_KEY, ""));
	}

	private java.lang.String getProvinceCode() {
		java.lang.String province_code;
		// The selected key goes through String.valueOf, so a null key becomes "null".
		if (provinceBox == null) {
			province_code = " ";
		} else {
			province_code = java.lang.String.valueOf(provinceBox
					.getSelectedItemKey());
		}
		return province_code;
	}

	public void prepareEditing(JTable table, Object value, boolean isSelected,
			int row, int column) {
		// Only cells holding a CitySelectionItem, directly or inside ColortableData, cause a
		// reload; other content leaves the list as it is.
		if(value == null)
			return;
		Object cellContent;
		if (value instanceof ColortableData) {
			cellContent = ((ColortableData) value).getValue();
		} else {
			cellContent = value;
		}
		if (cellContent instanceof CitySelectionItem) {
			// The province comes from the same row of the column whose model name equals
			// provinceBox's name, so the table must be a JTableObject and provinceBox non-null; an
			// SBTSelectionItem there gives its key.
			int province_column = ((JTableObject) table)
					.getColumnIndexByModel(provinceBox.getName());
			Object selectedProvinceCode = ((JTableObject) table)
					.getRealValueAtModelIndex(row, province_column);
			if (selectedProvinceCode instanceof SBTSelectionItem) {
				selectedProvinceCode = ((SBTSelectionItem) selectedProvinceCode)
						.getKeyValue();
			} else if (selectedProvinceCode == null) {
				selectedProvinceCode = " ";
			}
			changeToNewProvince(java.lang.String.valueOf(selectedProvinceCode),
					((CitySelectionItem) cellContent).getKeyValue());
		}
	}

	/**
	 * Holds at most one instance, since initData clears it before each add.
	 */
	private static final ArrayList<CityComboBox> allInstance = new ArrayList<CityComboBox>();

	private static final long serialVersionUID = 20090710L;
}

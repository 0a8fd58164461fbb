/*
 * Represents one city choice as a key and display that also keeps the province code it was built
 * for. The two-argument constructor accepts a city name or a code and resolves the other; the
 * three-argument one takes both as given. In both, a blank code becomes BLANKITEM's key.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.sbttable.ColortableData;

import java.io.Serializable;
import java.util.HashMap;

public class CitySelectionItem extends SBTSelectionItem {

	public CitySelectionItem(String province_code, Serializable city_) {
		super("", "");
		this.province_code = province_code;
		final String city_string_ = String.valueOf(city_);
		// If City resolves the input to a code, the input is taken as the name; otherwise the
		// input is taken as the code and its name looked up in the province map, giving null when
		// absent.
		String city_code_ = City.getCityCode(province_code, city_string_);
		String city_name_;
		if(GF.isBlank(city_code_)){
			city_code_ = city_string_;
			HashMap<java.lang.String, java.lang.String> cityMap = CityComboBox
					.getCityComboBoxMap(province_code);
			city_name_ = cityMap.get(city_code_);
		}else{
			city_name_ = city_string_;
		}
		if(GF.isBlank(city_code_)){
			keyValue = SBTSelectionItem.BLANKITEM.getKeyValue();
		}else{
			keyValue = city_code_;
		}
		display = city_name_;
		isReadOnly = true;
	}

	public CitySelectionItem(String province_code, Serializable city_code,
			String city_display) {
		super(city_code, city_display);
		this.province_code = province_code;
		if(GF.isBlank(city_code)){
			keyValue = SBTSelectionItem.BLANKITEM.getKeyValue();
		}
		display = city_display;
		isReadOnly = true;
	}

	public String getProvince_code() {
		return province_code;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ColortableData) {
			obj = ((ColortableData) obj).getValue();
		}
		boolean rtn_;
		if (obj instanceof KeyAccessed.KeyAccessedInterface) {
			KeyAccessed.KeyAccessedInterface ki_ = (KeyAccessed.KeyAccessedInterface) obj;
			// Items match when their key strings or their displays match; the province code is not
			// compared, so cities with the same display in different provinces are equal.
			if (GF.hasSameStringValue(getKeyStringValue(), ki_
					.getKeyStringValue())
					|| GF.hasSameStringValue(getDisplay(), ki_.getDisplay())) {
				rtn_ = true;
			} else {
				rtn_ = false;
			}
		} else {
			// a plain value matches either the key or the display text
			String iden_ = String.valueOf(obj);
			if (GF.hasSameStringValue(getKeyStringValue(), iden_)
					|| GF.hasSameStringValue(getDisplay(), iden_)) {
				rtn_ = true;
			} else {
				rtn_ = false;
			}
		}
		return rtn_;
	}

	@Override
	protected SBTSelectionItem makeNewInstance() {
		return new CitySelectionItem(this.province_code, this.keyValue, this
				.display);
	}

	public static final CitySelectionItem DefaultCity = new CitySelectionItem(
			"", "");
	private final String province_code;
	private static final long serialVersionUID = 20100808L;

}

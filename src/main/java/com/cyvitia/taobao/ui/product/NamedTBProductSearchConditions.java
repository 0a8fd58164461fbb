/*
 * Builds a fixed, static registry of named product search presets, each tying a label to a
 * tooltip, an icon resource path and a map of search parameters. The static initializer fills the
 * registry once through put when the class loads, and getSearchConditionProperty then looks
 * presets up by label. For every preset except the last, the label constant is both the registry
 * key and the tooltip text.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.client.utils.GF;

import java.util.HashMap;

public class NamedTBProductSearchConditions {
	public static final String sellingStr = "出售中的宝贝";
	public static final String wareHouseStr ="仓库中的宝贝";
	public static final String recommandStr ="橱窗推荐的宝贝";
	public static final String disRecommandStr ="未橱窗推荐的宝贝";
	public static final String discountStr ="参与会员折扣的宝贝";
	public static final String unDiscountStr ="不参与会员折扣的宝贝";
	public static final String otherStr ="高级查询";
	
	public static class TBProductConditionProperty {
		public final String name;
		public final String tooltip_text;
		public final String imageURL;
		/**
		 * Holds at most one property/value pair, because put adds a pair only when the property is
		 * non-null. The advanced-query preset therefore has an empty map. The map is stored as
		 * passed, not copied.
		 */
		public final HashMap<String, String> search_conditions;
		public TBProductConditionProperty(String name, String tooltip_text , String imageURL_, HashMap<String, String>search_conditions) {
			this.name = name;
			this.tooltip_text = tooltip_text;
			this.search_conditions = search_conditions;
			this.imageURL = imageURL_;
		}
	}
	
	private static final HashMap<String, TBProductConditionProperty> NAMED_CONDITIONS = new HashMap<String, TBProductConditionProperty>();
	
	/**
	 * Returns null for any name that was not registered in the static block.
	 */
	public static TBProductConditionProperty getSearchConditionProperty(String name) {
		return NAMED_CONDITIONS.get(name);
	}
	
	/**
	 * Builds a fresh condition map on each call, so presets never share a map instance.
	 */
	private static void put(String name, String tooltip_text, String search_property, String search_value, String imageURL_) {
		HashMap<String, String> conditions_ = new HashMap<String,String>();
		if (search_property != null) {
			conditions_.put(search_property, search_value);
		}
		TBProductConditionProperty property_ = new TBProductConditionProperty(name,  tooltip_text, imageURL_, conditions_);
		// On a duplicate name, the exception is only built and logged, never thrown. The first
		// definition stays in the registry and the new one is dropped.
		if (NAMED_CONDITIONS.containsKey(name)) {
			Exception e = new Exception("前面已经定义了" + name);
			GF.logMesg(e);
		} else {
			NAMED_CONDITIONS.put(name, property_ );
		}
	}
	
	static {
		// Six presets come in pairs on three properties: selectItem with onsale/instock,
		// has_showcase with true/false, and has_discount with true/false.
		put(	sellingStr, sellingStr, "selectItem", "onsale", "/com/cyvitia/common/images/newUI/buttonIcon/up.png");
		put(	wareHouseStr, wareHouseStr, "selectItem", "instock", "/com/cyvitia/common/images/newUI/buttonIcon/down.png");
		put(	recommandStr, recommandStr, "has_showcase", "true", "/com/cyvitia/common/images/newUI/buttonIcon/windowup.png");
		put(	disRecommandStr, disRecommandStr, "has_showcase", "false", "/com/cyvitia/common/images/newUI/buttonIcon/deselectAll.jpg");
		put(	discountStr, discountStr, "has_discount", "true", "/com/cyvitia/common/images/newUI/buttonIcon/assign.png");
		put(	unDiscountStr, unDiscountStr, "has_discount", "false", "/com/cyvitia/common/images/newUI/buttonIcon/assign.png");
		// 最后一项"高级查询"
		put(	otherStr, "可以输入查询条件查询宝贝订单", null, null, "/com/cyvitia/common/images/newUI/buttonIcon/search.png");
		
	}
}

/*
 * Registry of product base tab kinds: each constant pairs a display name, an integer type code and
 * a group flag. The private constructor registers each instance in two static maps, so a kind can
 * be found by name or by type. The maps are declared above the constants on purpose, because
 * static initialisation runs in text order; moved below them, they would still be null when the
 * constructor called put. If a later instance reused a name or type, it would replace the earlier
 * one in that map. The twenty constants shown all have distinct types.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.SizeString;

import java.util.HashMap;

public class ProductBaseTabProperties {
	/**
	 * Plain HashMaps filled only while the class initialises; both lookups return null for an
	 * unknown name or type.
	 */
	private static final HashMap<String, ProductBaseTabProperties> lookupMapByName = new HashMap<String, ProductBaseTabProperties>();
	private static final HashMap<Integer, ProductBaseTabProperties> lookupMapByType = new HashMap<Integer, ProductBaseTabProperties>();
	
	/**
	 * The colour and size names come from the default string types; each group variant appends the
	 * group suffix to the same name.
	 */
	public final static ProductBaseTabProperties COLOR = new ProductBaseTabProperties(ColorString.DEFAULT_COLOR_STRING.getTypeName(), 102, false);
	public final static ProductBaseTabProperties COLORGRP = new ProductBaseTabProperties(ColorString.DEFAULT_COLOR_STRING.getTypeName()+"组", 113, true);
	public final static ProductBaseTabProperties SIZE = new ProductBaseTabProperties(SizeString.DEFAULT_SIZE_STRING.getTypeName(),101,false);
	public final static ProductBaseTabProperties SIZEGRP = new ProductBaseTabProperties(SizeString.DEFAULT_SIZE_STRING.getTypeName()+"组", 112,true);
	public final static ProductBaseTabProperties MATERIAL = new ProductBaseTabProperties("面料",108,false);
	
	public final static ProductBaseTabProperties MATERIALGRP = new ProductBaseTabProperties("面料组",122,true);
	public final static ProductBaseTabProperties TRADEMARK = new ProductBaseTabProperties("品牌", 118,false);
	public final static ProductBaseTabProperties UNIT = new ProductBaseTabProperties("单位",121,false);
	
	public final static ProductBaseTabProperties YEAR = new ProductBaseTabProperties("年份", 103,false);
	public final static ProductBaseTabProperties SEASON = new ProductBaseTabProperties("季节", 104,false);
	public final static ProductBaseTabProperties STYLE = new ProductBaseTabProperties("款式",115,false);
	public final static ProductBaseTabProperties STYLIST = new ProductBaseTabProperties("设计师",116,false);
	
	public final static ProductBaseTabProperties PAYMENT = new ProductBaseTabProperties("付款方式",110,false);
	public final static ProductBaseTabProperties REASON = new ProductBaseTabProperties("原因代码",111,false);
	public final static ProductBaseTabProperties TRANSPORTMAN = new ProductBaseTabProperties("运输商",119,false);
	public final static ProductBaseTabProperties ADJUST = new ProductBaseTabProperties("业务类型",106,false);
	
	public final static ProductBaseTabProperties ITEMBACK = new ProductBaseTabProperties("明细备注",107,false);
	public final static ProductBaseTabProperties RETAILTYPE = new ProductBaseTabProperties("零售类型",124,false);
	public final static ProductBaseTabProperties TRANSPORT = new ProductBaseTabProperties("运输方式",120,false);
	public final static ProductBaseTabProperties BANK = new ProductBaseTabProperties("支付来源",105,false);
	
	public static ProductBaseTabProperties getProductBaseTabProperties(String name){
		return lookupMapByName.get(name);
	}

	/**
	 * The int is autoboxed to an Integer key for the map lookup.
	 */
	public static ProductBaseTabProperties getProductBaseTabProperties(int type){
		return lookupMapByType.get(type);
	}

	
	/**
	 * True only for COLORGRP, SIZEGRP and MATERIALGRP.
	 */
	public final boolean isGroup;
	public final String name;
	public final int type;
	/**
	 * The only non-final field; the constructor does not set it, so it starts at 0.
	 */
	public int tab_position;
	
	private ProductBaseTabProperties(String name_, int type_,boolean isGroup_) {
		this.name = name_;
		this.type = type_;
		
		this.isGroup = isGroup_;
		lookupMapByName.put(name,this);
		lookupMapByType.put(type, this);
	}
}

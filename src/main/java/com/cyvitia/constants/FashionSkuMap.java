/*
 * Contract for an item's SKU mapping: resolving color and size names to SKU codes or ids,
 * reporting contents, and producing update parameters.
 */
package com.cyvitia.constants;

import java.util.TreeMap;

/**
 * 
 * 映射淘宝和数宝的SKUID
 *
 */
public interface FashionSkuMap 
{
	String getColorSkuCode(String colorName);
	
	String getSizeSkuCode(String sizeName);
	
	String getIID();
	
	boolean containsSizes();
	
	boolean containsColors();
	
	int size();
	
	String[] getSkuProperties();
	
	String getSkuIDedPropertyString();
	
	TreeMap<String,String> convertToUpdateParameters();
	
	String  getSkuID(String colorName,String sizeName);
}

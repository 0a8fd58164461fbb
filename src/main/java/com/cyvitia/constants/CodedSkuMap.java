/*
 * Holds one item's SKU code-string lists, keyed by an integer type (color or size), together with
 * a comma-separated "id@text" string, and answers lookups between names, property values, SKU ids
 * and codes. The lists live in the inherited HashMap, and the color and size accessors fetch them
 * by the type of the default color and size strings. getSkuID turns color and size names into
 * property values, joins them with ";" and passes the key to getSkuIDBySkuValues. That method
 * lazily parses sku_properties into a property-to-id cache, while getSkuCodeBySkuID lazily parses
 * the same string into an id-to-text map. Set sku_properties before the first lookup, because both
 * caches are built only once.
 */
package com.cyvitia.constants;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.DyCodeNameAlias;
import com.cyvitia.constants.TBSkuCodeString.TBSkuCodeStringList;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * sku与alias的对应关系，按类型（颜色、尺码）分组存放<br>
 */
public class CodedSkuMap  extends HashMap<Integer, TBSkuCodeStringList>  implements FashionSkuMap{
  
	/**
	 * 由sku共属性（color和size）组成的键，映射到对应的SkuID值<br>
	 */
	private ConcurrentHashMap<String, String> skuProps2SkuIdMap ;
	
	/**
	 * map from sku id to sku code
	 */
	private transient HashMap<String, String> sku_id_2_sku_code_map ;
	
	/**
	 * key is type;
	 */
	private transient ConcurrentHashMap<Integer, ConcurrentHashMap<String, TBSkuCodeString>> type2Name2CodeStringMap;

	/**
	 * Item id fixed at construction and returned by getIID.
	 */
	private final String iid;
	
	/**
	 * format is skuid@skucode<br>
	 * split by ',' before construct to  {@link CodedSkuMap#sku_id_2_sku_code_map}
	 */
	public String sku_properties;	
	
	private static final long serialVersionUID = 20130223L;

	public CodedSkuMap(String iid_){
		this.iid = iid_;
	}

	
	/**
	 * Clears only the property-to-id cache, so the next getSkuIDBySkuValues rebuilds it from the
	 * current sku_properties; the id-to-text map and the per-type name cache are kept.
	 */
	public void resetTempVariables(){
		skuProps2SkuIdMap = null	;	
	}

	
	/**
	 * Delegates to getSkuCodeBySkuID, so the result is the text after '@' stored for that id, or
	 * null.
	 */
	public String getSkuValues(final String  sku_id_){
		return getSkuCodeBySkuID(sku_id_);
	}
	
		
	/**
	 * 根据sku属性值获取skuID，找不到时交换颜色与尺码的顺序再查一次，仍没有则返回null
	 * @param color_and_size_sku_values_
	 * @return
	 */
	public String getSkuIDBySkuValues(String color_and_size_sku_values_){
		// Builds the cache on first use; a null sku_properties leaves it empty, so every lookup
		// then returns null.
		if( skuProps2SkuIdMap ==null){
			skuProps2SkuIdMap = new ConcurrentHashMap<String, String>() ;
			if( sku_properties!=null){
				final String[] sku_property_array_ = sku_properties.split(",");
				for (int i = 0; i < sku_property_array_ .length; i++) {
					// Each entry must contain '@': the part before it is the id and the part after
					// it is the key, so "11@c1;s2" maps "c1;s2" to "11"; with a duplicate key the
					// later entry wins.
					final   String[] sku_id_2_sku_properties_= sku_property_array_[i].split("@");
					final String sku_id_ = sku_id_2_sku_properties_[0]; 
					final String skuproperty_ = sku_id_2_sku_properties_[1]; 
					skuProps2SkuIdMap.put( skuproperty_,  sku_id_);
				}
			}
		}
		String sku_id_  = skuProps2SkuIdMap.get( 	color_and_size_sku_values_ );
		// On a miss the key is retried in another form: "c1;s2" becomes "s2;c1", and a single part
		// "c1" becomes "c1;" (split drops trailing empties, so "c1;" also yields one part); any
		// parts after the second are dropped.
		if( sku_id_ == null ){
			final String[] codes_ = color_and_size_sku_values_.split(";");
			if ( codes_.length < 2 ){
				color_and_size_sku_values_ = codes_[0] + ";";
			}
			else{
				color_and_size_sku_values_ = codes_[1] + ";" + codes_[0];
			}
			sku_id_  = skuProps2SkuIdMap.get( 	color_and_size_sku_values_ );		
		}
				
		return sku_id_ ;
	}
	
	
	
	/**
	 * may return null
	 * 
	 * @param tbColorName
	 * @param tbSizeName
	 * @return
	 */
	@Override
	public String getSkuID(final String tbColorName,final String tbSizeName){
		// getColorCodeStringList() and getSizeCodeStringList() return null when no list is stored.
		TBSkuCodeStringList colorList_ = getColorCodeStringList() ;
		String colorskuvalue ;
		// An absent or empty list means the item has no colors, so the color part is left out of
		// the lookup key instead of failing.
		if( colorList_ == null || colorList_.size() == 0 ){
			colorskuvalue = "";
		}
		else{
			// An unknown color name returns null at once, without any id lookup.
			TBSkuCodeString colorString_ = colorList_.findByName(tbColorName);
			if ( colorString_== null  ) return null;
			else colorskuvalue = colorString_.skuValue ;
		}
		
		// Sizes follow the same rule as colors: no list means no size part in the key, and an
		// unknown name means null.
		TBSkuCodeStringList sizeList_ = getSizeCodeStringList();
		String sizeskuvalue;
		if ( sizeList_ == null || sizeList_.size() == 0 ){
			sizeskuvalue = "";
		}
		else {			
			TBSkuCodeString sizeString_ = sizeList_.findByName( tbSizeName);
			if ( sizeString_ == null  ) return null;
			else sizeskuvalue = sizeString_.skuValue ;			
		}
		
		String sku_value_;
		// Joins only the non-blank parts, so color "c1" with no size gives "c1", both give
		// "c1;s2", and neither gives "".
		if( CSF.isBlank(colorskuvalue)) sku_value_ = sizeskuvalue ;
		else if ( CSF.isBlank(sizeskuvalue)) sku_value_ = colorskuvalue ;
		else sku_value_ = colorskuvalue+";"+sizeskuvalue;

		// The swapped-order retry in getSkuIDBySkuValues also covers keys stored as "size;color".
		String sku_id_ = getSkuIDBySkuValues( sku_value_);
		return sku_id_;
	}


	/**
	 * 按类型和名字查找sku值，找到的结果按名字缓存；找不到返回null<br>
	 * 
	 * @param tcode_type_
	 * @param name_
	 * @return
	 */
	public String getSkuValue(final int tcode_type_, final String name_){
		// Lazily creates the cache of name-to-code-string matches, one inner map per type.
		if ( type2Name2CodeStringMap == null ){
			type2Name2CodeStringMap = new ConcurrentHashMap<Integer, ConcurrentHashMap<String,TBSkuCodeString>>();
		}
		ConcurrentHashMap<String, TBSkuCodeString> name2CodeStringMap_ = type2Name2CodeStringMap.get(tcode_type_);
		if( name2CodeStringMap_ == null){
			name2CodeStringMap_ = new ConcurrentHashMap<String, TBSkuCodeString>();
			type2Name2CodeStringMap.put(tcode_type_, name2CodeStringMap_);
		}
		
		// Only hits are cached, so a missing name rescans the list on every call.
		TBSkuCodeString codeString_ = name2CodeStringMap_.get(name_);
		if ( codeString_ == null ){
			// A type with no stored list returns null and adds nothing to the cache.
			TBSkuCodeStringList skuValueList_ = get(tcode_type_);
			if( skuValueList_ == null ) return null;
			
			// Names are compared through DyCodeNameAlias.isSameTo rather than string equality; the
			// first list entry that matches is cached under the caller's name, not the entry's
			// name.
			DyCodeNameAlias nameAlias_ = DyCodeNameAlias.makeInstance(tcode_type_, name_);
			for (int i = 0; i < skuValueList_.size(); i++) {
				TBSkuCodeString tbSkuCodeString_ = skuValueList_.get( i);
				DyCodeNameAlias tbSkuCodeStringName_ = DyCodeNameAlias.makeInstance(tcode_type_, tbSkuCodeString_.name);
				if ( nameAlias_.isSameTo(tbSkuCodeStringName_) ){
					name2CodeStringMap_.put(name_, tbSkuCodeString_);
					return tbSkuCodeString_.skuValue;
				}
			}
			return null;
		}
		else{
			return codeString_.skuValue ;
		}
	}
	

	@Override
	public String getIID() {
		return this.iid;
	}
	
	
	/**
	 * 淘宝尺码相关的MAP是空map时，表示没有尺码，containsSize()返回false<br>
	 */
	@Override
	public boolean containsSizes(){
		// The type of the default size string picks the list; a missing or empty list means no
		// sizes.
		final int tcode_type_ = SizeString.DEFAULT_SIZE_STRING.getType();
		TBSkuCodeStringList skuValueList_ = get(tcode_type_ );
		if ( skuValueList_== null || skuValueList_.size () == 0 ) return false;
		return true;
	}
	
	
	/**
	 * 没有颜色一般是空map！<br>
	 */
	@Override
	public boolean containsColors(){
		final int tcode_type_ = ColorString.DEFAULT_COLOR_STRING.getType();
		TBSkuCodeStringList skuValueList_ = get(tcode_type_ );
		if ( skuValueList_== null || skuValueList_.size () == 0 ) return false;
		return true;
	}
	

	/**
	 * 获取颜色的sku列表，如果不存在，返回null<br>	 
	 */
	public TBSkuCodeStringList getColorCodeStringList( ){
		// Returns null when no list is stored under the color type; getSizeCodeStringList does the
		// same for sizes.
		return get(ColorString.DEFAULT_COLOR_STRING.getType() );
	}
	
	
	public	TBSkuCodeStringList getSizeCodeStringList(){
		return get(SizeString.DEFAULT_SIZE_STRING.getType() );		
	}

	
	@Override
	public TreeMap<String, String> convertToUpdateParameters() {
		Exception e = new Exception("尚未实现convertToUpdateParameters()");
		GF.logMesg (e );
		return null;
	}


	@Override
	public String getColorSkuCode(String color_name_) {
		Exception e= new Exception("尚未实现getColorSkuCode()");
		GF.logMesg (e);
		return null;
	}


	@Override
	public String getSizeSkuCode(String size_name_) {
		Exception e= new Exception("尚未实现getSizeSkuCode()");
		GF.logMesg (e );
		return null;
	}

	/**
	 * The id-to-text map and the property-to-id cache read this string only when they are first
	 * built, so set it before any lookup, or call resetTempVariables to rebuild the latter.
	 */
	public void setSkuIDedPropertyString(String sku_properties) {
		this.sku_properties = sku_properties;
		
	}


	/**
	 * Unknown ids return null; sku_properties must be non-null before the first call, because the
	 * map is parsed from it.
	 */
	public String getSkuCodeBySkuID(String sku_id_) {
		sku_id_2_sku_code_map = getSku_id_2_sku_code_map();
		String sku_code_ = sku_id_2_sku_code_map.get( sku_id_);
		return sku_code_;
	}


	private HashMap<String, String> getSku_id_2_sku_code_map() {
		if( sku_id_2_sku_code_map == null){
			// A string of commas only splits to an empty array, which leads to the empty map in
			// the else branch.
			String[] all_id_2_values_ = this.sku_properties.split(",");
			if( all_id_2_values_!= null && all_id_2_values_.length >0){
				sku_id_2_sku_code_map = new HashMap<String, String>(all_id_2_values_.length);
				for (int i = 0; i < all_id_2_values_.length; i++) {
					String id_2_value_ = all_id_2_values_[i];
					
					String[] id_value_array_ = id_2_value_.split("@");
 
					// Keeps only entries with exactly one '@': "11@a" is stored, while "11" and
					// "11@a@b" are skipped.
					if( id_value_array_!= null && id_value_array_.length==2 ){
						sku_id_2_sku_code_map.put( id_value_array_[0], id_value_array_[1]);						
					}
				}				
			}
			else{
				sku_id_2_sku_code_map = new HashMap<String, String>(1);
			}
		}
		return sku_id_2_sku_code_map;
	}


	@Override
	public String getSkuIDedPropertyString() {
		return this.sku_properties;
	}


	@Override
	public String[] getSkuProperties() {
		// Builds every color-by-size combination in color-major order; for example, 2 colors and 3
		// sizes give 6 strings: "c1;s1", "c1;s2", "c1;s3", "c2;s1" and so on.
		TBSkuCodeStringList colorCodeStringList_ = getColorCodeStringList() ;
		TBSkuCodeStringList sizeCodeStringList_ = getSizeCodeStringList();
		// A missing or empty list is replaced by one null placeholder so the loops still run once;
		// colors only give ["c1", "c2"], and neither list gives a single "".
		if( colorCodeStringList_ == null || colorCodeStringList_.size() ==0 ){
			colorCodeStringList_ = new TBSkuCodeStringList(1);
			colorCodeStringList_.add( null );
		}
		if( sizeCodeStringList_ == null || sizeCodeStringList_.size() == 0){
			sizeCodeStringList_ = new TBSkuCodeStringList(1);
			sizeCodeStringList_.add(null );
		}
		String[] skuProperties_ = new String[sizeCodeStringList_.size() * colorCodeStringList_.size()	];
		// return array for sku properties
		int skuPropertyIndex_ = 0;
		for (int i = 0; i < colorCodeStringList_.size(); i++) {
			for (int j = 0; j < sizeCodeStringList_.size(); j++) {
				StringBuffer property_ = new StringBuffer();
				TBSkuCodeString colorString_ = colorCodeStringList_.get( i);
				TBSkuCodeString sizeString_ = sizeCodeStringList_.get( j);
				if(colorString_!= null){
					property_.append(colorString_.skuValue);
				}
				if ( sizeString_ != null ){
					// The ';' is added only after a color part, so a size without a color stands
					// alone.
					if( property_.length() > 0 ) property_.append(";");
					property_.append( sizeString_.skuValue);
				}
				skuProperties_[skuPropertyIndex_++] = property_.toString();
			}
		}
		return skuProperties_;		
	}


	/**
	 * sku值到别名的映射<br>
	 */
	public HashMap<String, String> makeSkuValue2AliasMap() {
		// Covers every type's list and maps each skuValue to its entry's name; when a skuValue
		// repeats across lists, the list visited last wins, and HashMap visiting order is not
		// fixed.
		final HashMap<String, String> skuValue2AliasMap_ = new HashMap<String, String>();
		Collection<TBSkuCodeStringList>  colec_ = this.values();
		Iterator<TBSkuCodeStringList> ite_ = colec_.iterator();
		while( ite_.hasNext() ){
			TBSkuCodeStringList  tbSkuCodeStringList_ = ite_.next();
			for (int i = 0; i < tbSkuCodeStringList_.size(); i++) {
				TBSkuCodeString tbSkuCodeString_ = tbSkuCodeStringList_.get(i);
				skuValue2AliasMap_.put(tbSkuCodeString_.skuValue, tbSkuCodeString_.name);
			}
		}
		return skuValue2AliasMap_;
	}


}

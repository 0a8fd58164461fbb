/*
 * Bridges Taobao item SKUs and the shared color/size code model, and sends SKU updates and item
 * queries to the Taobao API. Request helpers build sorted parameter maps for taobao.item.update,
 * post them through a TaobaoComm, and parse taobao.item.get replies into a TaobaoSkuMap. The
 * shared state is two process-wide lookup tables, one for colors and one for sizes, held in
 * TbCodeStringLookupMap. They map code ids and names to TbColorString and TbSizeString, are cached
 * and saved to file, and are seeded with blank and default entries when the class loads. The color
 * and size sets, comparators, beans and TbFshCodeStruct all resolve code ids through these two
 * tables, and the find methods add new names to them under a lock.
 */
package com.cyvitia.taobao.utils;

import com.pack.utils.cache.LockManager;
import com.cyvitia.common.client.utils.ColorComparator;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SizeComparator;
import com.cyvitia.common.dydata.CacheableDataManager;
import com.cyvitia.common.dydata.CodeString;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.DefaultCacheableData;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.KeyByClassName;
import com.cyvitia.common.dydata.ProductColorSet;
import com.cyvitia.common.dydata.ProductSizeSet;
import com.cyvitia.common.dydata.SBTCodeBeanKey;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.dydata.TBProductFunc;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.constants.CodedPairSkuAndCodeStringMap;
import com.cyvitia.constants.FashionSkuMap;
import com.cyvitia.constants.TaobaoComm;
import com.cyvitia.constants.TaobaoSkuMap;
import com.cyvitia.drp.clients.bo.prdmng.ProductBaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.jdom.Document;
import org.jdom.Element;

import sun.misc.Lock;

public class TaobaoSkuUtil {	
	
	private final static ArrayList<String> requiredSkuPropertyNames = new ArrayList<String>(3);
	static {
		requiredSkuPropertyNames.add("sku_prices");
		requiredSkuPropertyNames.add("sku_quantities");		
		requiredSkuPropertyNames.add("sku_outer_ids");		
	}	
	/**
	 * Returns true only when both maps are non-null and non-empty, the color map is not exactly
	 * the single entry named 统色, and the size map is not exactly the single entry named 均码. For
	 * example, colors {统色, red} with sizes {M} gives true, while colors {统色} with any sizes gives
	 * false.
	 */
	public static boolean hasColorAndSize(TaobaoSkuMap tbSkuMap) {
		CodedPairSkuAndCodeStringMap colorSku = tbSkuMap.getColorSku();
		CodedPairSkuAndCodeStringMap sizeSku = tbSkuMap.getSizeSku();
		if(colorSku==null || sizeSku==null) {
			return false;
		}else {
			if(colorSku==null || colorSku.size()==0) {
				if(sizeSku==null || sizeSku.size()==0) {
					return false;
				}else if(sizeSku.size()==1 && sizeSku.getTBSkuCodeStringByName("均码")!=null) {
					return false;
				}
				return false;
			}			
			if(colorSku.size()==1 && colorSku.getTBSkuCodeStringByName("统色")!=null) {				
				if(sizeSku==null || sizeSku.size()==0) {
					return false;
				}else if(sizeSku.size()==1 && sizeSku.getTBSkuCodeStringByName("均码")!=null ) {					
					return false;
				}
				return false;
			}
			if(sizeSku==null || sizeSku.size()==0) {
				if(colorSku==null || colorSku.size()==0) {
					return false;
				}else if(colorSku.size()==1 && colorSku.getTBSkuCodeStringByName("统色")!=null) {
					return false;
				}
				return false;
			}
			if(sizeSku.size()==1 && sizeSku.getTBSkuCodeStringByName("均码")!=null ) {
				if(colorSku==null || colorSku.size()==0) {
					return false;
				}else if(colorSku.size()==1 && colorSku.getTBSkuCodeStringByName("统色")!=null) {				
					return false;
				}
				return false;
			}	
			return true;
		}
	}
	
	/**
	 * Reads the shared size table by name; a blank name resolves to the BLANK_NAME entry, and an
	 * unregistered name gives null.
	 */
	public static TbSizeString getTbSizeString(final String size_name_) {
		TbSizeString rtn_ = TbCodeStringLookupMap.tbSizeStringLookupMap.getByName(size_name_);		
		return rtn_;
	}
	public static TbColorString getTbColorString(final String color_name_) {
		TbColorString rtn_ = TbCodeStringLookupMap.tbColorStringLookupMap.getByName(color_name_);
		return rtn_;
	}
	/**
	 * Lookups by id read the key side of the shared table, which holds whatever key each entry was
	 * added under.
	 */
	public static TbColorString getTbColorString(long tcolor_id_) {
		TbColorString rtn_ = TbCodeStringLookupMap.tbColorStringLookupMap.getByKey(tcolor_id_);
		return rtn_;
	}
	public static TbSizeString getTbSizeString(long tsize_id_) {		
		TbSizeString rtn_ = TbCodeStringLookupMap.tbSizeStringLookupMap.getByKey(tsize_id_);		
		return rtn_;
	}
	

	/**
	 * Fills a TreeMap, so the parameters come back in key order. The fixed keys are put after
	 * sku_values, so they override any same-named keys the caller passes in.
	 */
	private static TreeMap<String, String> getSkuUpdateParameterMap(
			final String iid, 
			final String sku_properties, 
			final Map<String, String> sku_values){
		TreeMap<String, String> apiParametersMap = new TreeMap<String, String>();
		apiParametersMap.putAll(sku_values);
		apiParametersMap.put("num_iid", iid);
		apiParametersMap.put("method", "taobao.item.update");
		apiParametersMap.put("sku_properties", sku_properties);		
		return apiParametersMap;
	}
	/**
	 * Packs the three comma-joined SKU value strings under their API parameter names, then adds
	 * the item id, the method name and sku_properties.
	 */
	public static TreeMap<String, String> getSkuUpdateParameterMap(
			final String iid, 
			final String sku_properties, 
			final String sku_prices, 
			final String sku_quantities, 
			final String sku_outer_ids) {
		HashMap<String, String> parameter_values_ = new HashMap<String, String>(3);		
		parameter_values_.put("sku_prices", sku_prices);
		parameter_values_.put("sku_quantities", sku_quantities);	
		parameter_values_.put("sku_outer_ids", sku_outer_ids);		
		TreeMap<String, String> apiParametersMap = getSkuUpdateParameterMap(iid, sku_properties, parameter_values_);
		return apiParametersMap;
	}
	
	/**
	 * Looks up the color and size codes and joins them as "colorCode;sizeCode", for example "c;s".
	 * If only one code resolves, that code is used alone, but only when the missing side is the
	 * default name (均码 or 统色) and the map holds no entries of that kind. Every other case returns
	 * null.
	 */
	public static String getSkuProperties(final FashionSkuMap skuMap, final String color_name_, final String size_name) {		
		StringBuilder sb = new StringBuilder();		
		final String skuColorCode = skuMap.getColorSkuCode(color_name_);
		final String skuSizeCode = skuMap.getSizeSkuCode(size_name);		
		if(skuColorCode!=null && skuSizeCode!=null) {
			sb.append(skuColorCode);
			sb.append(";");
			sb.append(skuSizeCode);
		}else if(skuColorCode!=null && "均码".equals(size_name)) {
			if(skuMap.containsSizes()) return null;
			sb.append(skuColorCode);			
		}else if(skuSizeCode!=null && "统色".equals(color_name_)) {
			if(skuMap.containsColors()) return null;
			sb.append(skuSizeCode);
		}else {
			return null;
		}
		return sb.toString();
	}
	
	/**
	 * Sets the parameters on the TaobaoComm, then posts them. It returns the error message, or the
	 * warning when the error is blank, or a blank value when the call reported neither.
	 */
	public static String postToTaobao(TaobaoComm taobaoComm_, TreeMap<String, String> apiParameters) {		
		taobaoComm_.setApiParametersMap(apiParameters);		
		taobaoComm_.getPostResultByHttpClient(apiParameters, null);		
		String errMsg_ = taobaoComm_.getErrMsg();		
		if(GF.isBlank(errMsg_)) {
			errMsg_ = taobaoComm_.getWarningMsg();
		}		
		return errMsg_;
	}
	
	
	/**
	 * Sends taobao.item.get for one item with the SKU field list and builds a TaobaoSkuMap from
	 * the first "item" child of the reply. It returns null when the reply has no item or parse()
	 * reports an error.
	 */
	public static TaobaoSkuMap getPropertiesByIID(int tenant_id, String session_, String iid, TaobaoComm tbcomm) {
		HashMap<String,String> parameters = new HashMap<String,String>();
		parameters.put("method", "taobao.item.get");
		parameters.put("fields", TBProductFunc.getBaobeiSkuFields());
		parameters.put("num_iid", iid);
		Document doc = tbcomm.getResult(parameters);
		Element root = doc.getRootElement();
		@SuppressWarnings("unchecked")
		List<Element> items = root.getChildren("item");		
		if(items!=null && items.size()!=0){
			
			Element theSKUElement = items.get(0);
			TaobaoSkuMap rtn = new TaobaoSkuMap(tenant_id, iid, theSKUElement);
			String errMsg_ = rtn.parse();
			if(GF.isBlank(errMsg_)==false) {
				return null;
			}			
			return rtn;
		}
		return null;		
	}
	/**
	 * Holds one color name, size name and quantity string; all fields are final.
	 */
	public static class ColorSizeSkuValues {
		public final String color_name;
		public final String size_name;
		public final String qty;
		public ColorSizeSkuValues(String color_name_, String size_name_, String qty_) {
			color_name = color_name_;
			size_name = size_name_;
			qty = qty_;
		}		
	}
	
	/**
	 * Size code string whose equality and hash depend only on the name, so two instances with
	 * different code ids but the same name are equal.
	 */
	public static class TbSizeString extends SizeString{
		/**
		 * Kept one above BLANK_COLOR_ID so the blank size and blank color ids never coincide.
		 */
		public final static long BLANK_SIZE_ID = Long.MIN_VALUE+1;
		public final static String BLANK_SIZE_NAME = TbCodeStringLookupMap.BLANK_NAME;
		private final String size_name;
		/**
		 * Double-checked lookup: it reads the shared table without a lock, then locks and
		 * re-reads, so concurrent callers create and register at most one instance per name. A new
		 * entry is stored under sku_id by key and under its name. Both branches of the first test
		 * leave the name as passed.
		 */
		public static TbSizeString findTbSizeString(long sku_id, String sizeNname_) {
			String final_name_;
			if("均码".equals(sizeNname_)){
				final_name_ = "均码";
			}else {
				final_name_ = sizeNname_;
			}
			TbSizeString rtn_ = TbCodeStringLookupMap.tbSizeStringLookupMap.getByName(final_name_);
			if(rtn_==null) {
				Lock lock = LockManager.getLockPerClassAndCategory(TbSizeString.class, "findTbSizeString");
				synchronized(lock) {
					rtn_ = TbCodeStringLookupMap.tbSizeStringLookupMap.getByName(final_name_);
					if(rtn_==null) {
						rtn_ = new TbSizeString(final_name_, sku_id);
						TbCodeStringLookupMap.tbSizeStringLookupMap.addCodeString(sku_id, rtn_);	

					}
				}
			}
			return rtn_;
		}
		
		public int hashCode(){
			final int prime = 31;
			int result = 1;
			result = prime * result + ((size_name == null) ? 0 : size_name.hashCode());
			return result;
		}
		public boolean equals(Object obj){
			if (this == obj)
				return true;
			if (getClass() != obj.getClass())
				return false;
			TbSizeString other = (TbSizeString) obj;
			if (size_name == null) {
				if (other.size_name != null)
					return false;
			} else if (!size_name.equals(other.size_name))
				return false;
			return true;
		}
		/**
		 * The name 均码 always gets DEFAULT_SIZE_ID_INT as its value, whatever id is passed in, so
		 * it matches the seeded default entry.
		 */
		private TbSizeString(String size_name_, long size_skuValue_) {
			super(-1, "均码".equals(size_name_)?DEFAULT_SIZE_ID_INT:size_skuValue_);
			size_name = size_name_;
		}
		/**
		 * Builds a new instance from the name and current code id, so a 均码 clone is forced back to
		 * the default id by the constructor.
		 */
		public TbSizeString clone(){
			TbSizeString rtn_ = new TbSizeString(this.size_name, this.getCodeid());						
			return rtn_;
		}
		
		public String getName() {
			return size_name;
		}
		public String toString() {
			return size_name;
		}
		private static final long serialVersionUID = 20130223L;
	}
	
	/**
	 * Color counterpart of TbSizeString, with the same name-only equality. Its constructor does
	 * not force 统色 to a default id.
	 */
	public static class TbColorString extends ColorString{		
		public static final long BLANK_COLOR_ID = Long.MIN_VALUE;
		public final static String BLANK_COLOR_NAME = TbCodeStringLookupMap.BLANK_NAME;
		
		private final String color_name;
		/**
		 * Same double-checked find-or-create pattern as findTbSizeString, using its own lock, so
		 * new color entries are registered under sku_id_ and their name.
		 */
		public static TbColorString findTbColorString(long sku_id_, String colorName_) {
			String final_name_;
			if("统色".equals(colorName_)){
				final_name_ = "统色";
			}else {
				final_name_ = colorName_;
			}			
			TbColorString rtn_ = TbCodeStringLookupMap.tbColorStringLookupMap.getByName(final_name_);
			if(rtn_==null) {
				Lock lock = LockManager.getLockPerClassAndCategory(TbColorString.class, "findTbColorString");
				synchronized(lock) {
					rtn_ = TbCodeStringLookupMap.tbColorStringLookupMap.getByName(final_name_);
					if(rtn_==null) {
						rtn_ = new TbColorString(final_name_, sku_id_);
						TbCodeStringLookupMap.tbColorStringLookupMap.addCodeString(sku_id_, rtn_);
					}
				}
			}
			return rtn_;
		}
		
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((color_name == null) ? 0 : color_name.hashCode());
			return result;
		}
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (getClass() != obj.getClass())
				return false;
			TbColorString other = (TbColorString) obj;
			if (color_name == null) {
				if (other.color_name != null)
					return false;
			} else if (!color_name.equals(other.color_name))
				return false;
			return true;
		}
		private TbColorString(String color_name_, long color_skuValue_) {
			super(-1, color_skuValue_);
			this.color_name = color_name_;
		}
		public TbColorString clone(){
			TbColorString rtn_ = new TbColorString(this.color_name, this.getCodeid());						
			return rtn_;
		}
		public String getName() {
			return color_name;
		}
		public String toString() {
			return color_name;
		}
		private static final long serialVersionUID = 20130223L;
	}
	
	/**
	 * Makes the inherited color ordering resolve ids through the shared color table; unregistered
	 * ids give null.
	 */
	public static class TbColorComparator extends ColorComparator{
		@Override
		protected TbColorString makeColorString(long tcolor_id_) {			
			TbColorString rtn_ = TbCodeStringLookupMap.tbColorStringLookupMap.getByKey(tcolor_id_);
			return rtn_;
		}
	}
	/**
	 * Color set whose entries are code ids resolved through the shared Taobao color table; both
	 * constructors clear isPropertyNameRequired.
	 */
	public static class TbProductColorSet extends ProductColorSet{
		public TbProductColorSet() {
			super();
			isPropertyNameRequired = false;
		}
		public TbProductColorSet(int initialSize_){
			super(initialSize_);
			isPropertyNameRequired = false;
		}
		/**
		 * Sorts first, so index i refers to the sorted order. The blank id shows BLANK_COLOR_NAME
		 * instead of the inherited display.
		 */
		public String getDisplay(int i) {
			performSort();
			Long code_id = get(i);
			if(code_id==TbColorString.BLANK_COLOR_ID) {
				return TbColorString.BLANK_COLOR_NAME;
			}
			return super.getDisplay(i);
		}
		@Override
		public TbColorString getCodeString(long tcode_id) {
			return TbCodeStringLookupMap.tbColorStringLookupMap.getByKey(tcode_id);
		}
		@Override
		protected TbColorComparator makeColorComparator() {
			return new TbColorComparator();
		}
		/**
		 * A set holding only the blank id returns 0 for any struct. Otherwise it sorts, maps a
		 * blank struct name to BLANK_COLOR_NAME, and scans by name, giving the sorted index or -1.
		 * The cast needs a TbFshCodeStruct, or it throws ClassCastException.
		 */
		@Override
		public int getIndexByFshCodeStruct(Fashion2DData.FshCodeStruct fshCodeStruct_) {
			 if(size()==1 && get(0)==TbColorString.BLANK_COLOR_ID) {
				 return 0;
			 }else {
				 performSort();
				 TbFshCodeStruct tbFshCodeStruct_ = (TbFshCodeStruct) fshCodeStruct_;
				 int rtn = -1;
				 String color_name_;
				 if(GF.isBlank(tbFshCodeStruct_.color_name)) {
					 color_name_ = TbColorString.BLANK_COLOR_NAME;
				 }else {
					 color_name_ = tbFshCodeStruct_.color_name;
				 }
					for(int i=0; i<size(); i++) {
						Long code_id_in_list = get(i);
						TbColorString tbColorString_ = TaobaoSkuUtil.getTbColorString(code_id_in_list);
						if(tbColorString_.getName().equals(color_name_)) {
							rtn =  i;
							break;
						}	
					 }
				return rtn;
			 }
		}
		@Override
		public boolean containsFshCodeStruct(Fashion2DData.FshCodeStruct fshCodeStruct_) {
			 TbFshCodeStruct tbFshCodeStruct_ = (TbFshCodeStruct) fshCodeStruct_;
			 // This returns true when the globally registered name's code id is held by this set.
			 // Otherwise the loop compares the names of the entries in this set.
			 TbColorString tbss1_ = TbCodeStringLookupMap.tbColorStringLookupMap.getByName(tbFshCodeStruct_.color_name);
			 if(tbss1_!=null && isCodeidInSet(tbss1_.getCodeid())) {
				 return true;
			 }else {
				for(int i=0; i<size(); i++) {
					Long code_id_in_list = get(i);
					TbColorString tbss2_ = TbCodeStringLookupMap.tbColorStringLookupMap.getByKey(code_id_in_list);
					// Unlike the first check, this comparison uses the struct name as is, without
					// mapping a blank name to BLANK_NAME.
					if(tbss2_!=null && tbss2_.color_name.equals(tbFshCodeStruct_.color_name)) {
						return true;
					}	
				}
			 }
			 return false;			
		}
		private boolean isCodeidInSet(long code_id_) {
			for(int i=0; i<size(); i++) {
				if(get(i)==code_id_) {
					return true;
				}
			}
			return false;
		}
		/**
		 * Adds the code id of a color string built from the struct's name and color_id, without
		 * registering that string in the shared table.
		 */
		@Override
		public void addFshCodeStruct(Fashion2DData.FshCodeStruct fshCodeStruct_) {
			 TbFshCodeStruct tbFshCodeStruct_ = (TbFshCodeStruct) fshCodeStruct_;
			 TbColorString tbColroString_ = new TbColorString(tbFshCodeStruct_.color_name, tbFshCodeStruct_.color_id);
			 add(tbColroString_.getCodeid());
			
		}
		private static final long serialVersionUID = 20130223L;
		
		/**
		 * Supplies the color bean dummy that the inherited set logic uses for this set type.
		 */
		protected TBProductBaseColorBean getSBTCodeBeanDummy(){
			return TBProductBaseColorBean.DUMMY;
		}
	}
	/**
	 * Size set mirroring TbProductColorSet, with lookups through the shared size table and blank
	 * handling through BLANK_SIZE_ID.
	 */
	public static class TbProductSizeSet extends ProductSizeSet{
		public TbProductSizeSet() {
			super();
			isPropertyNameRequired = false;
		}
		public TbProductSizeSet(int initialSize_){
			super(initialSize_);
			isPropertyNameRequired = false;
		}				
		protected TbSizeComparator makeSizeComparator() {
			return new TbSizeComparator();
		}
		@Override
		public TbSizeString getCodeString(long tcode_id) {
			return TbCodeStringLookupMap.tbSizeStringLookupMap.getByKey(tcode_id);
		}
		/**
		 * Sorts before indexing, and shows BLANK_SIZE_NAME for the blank id.
		 */
		public String getDisplay(int i){
			performSort();
			Long code_id = get(i);
			if(code_id==TbSizeString.BLANK_SIZE_ID) {
				return TbSizeString.BLANK_SIZE_NAME;
			}
			return super.getDisplay(i);
		}
		/**
		 * Returns 0 when the set holds only the blank id. Otherwise it does a sorted name scan
		 * that treats a blank struct name as BLANK_SIZE_NAME and returns -1 when nothing matches.
		 */
		@Override
		public int getIndexByFshCodeStruct(Fashion2DData.FshCodeStruct fshCodeStruct_) {
			 if(size()==1 && get(0)==TbSizeString.BLANK_SIZE_ID) {
				 return 0;
			 }else {
				 performSort();
				 TbFshCodeStruct tbFshCodeStruct_ = (TbFshCodeStruct) fshCodeStruct_;
				 int rtn = -1;
				 String size_name_;
				 if(GF.isBlank(tbFshCodeStruct_.size_name)) {
					 size_name_ = TbSizeString.BLANK_SIZE_NAME;
				 }else {
					 size_name_ = tbFshCodeStruct_.size_name;
				 }
					for(int i=0; i<size(); i++) {
						Long code_id_in_list = get(i);
						TbSizeString tbSizeString_ = TaobaoSkuUtil.getTbSizeString(code_id_in_list);
						if(tbSizeString_.getName().equals(size_name_)) {
							rtn =  i;
							break;
						}	
					 }
				return rtn;
			 }
		}
		/**
		 * Returns true when the id registered for the struct's size name is in this set, or else
		 * when any entry resolves to a string with exactly that name.
		 */
		@Override
		public boolean containsFshCodeStruct(Fashion2DData.FshCodeStruct fshCodeStruct_) {
			 TbFshCodeStruct tbFshCodeStruct_ = (TbFshCodeStruct) fshCodeStruct_;
			 TbSizeString tbss1_ = TbCodeStringLookupMap.tbSizeStringLookupMap.getByName(tbFshCodeStruct_.size_name);
			 if(tbss1_!=null && isCodeidInSet(tbss1_.getCodeid())) {
				 return true;
			 }else {
				for(int i=0; i<size(); i++) {
					Long code_id_in_list = get(i);
					TbSizeString tbss2_ = TbCodeStringLookupMap.tbSizeStringLookupMap.getByKey(code_id_in_list);
					if(tbss2_!=null && tbss2_.size_name.equals(tbFshCodeStruct_.size_name)) {
						return true;
					}	
				}
			 }
			 return false;			
		}
		private boolean isCodeidInSet(long code_id_) {
			for(int i=0; i<size(); i++) {
				if(get(i)==code_id_) {
					return true;
				}
			}
			return false;
		}
		/**
		 * Adds the code id of a size string built from the struct's name and size_id. The
		 * constructor forces 均码 to the default id, and the string is not added to the shared
		 * table.
		 */
		@Override
		public void addFshCodeStruct(Fashion2DData.FshCodeStruct fshCodeStruct_) {
			 TbFshCodeStruct tbFshCodeStruct_ = (TbFshCodeStruct) fshCodeStruct_;
			 TbSizeString tbSizeString_ = new TbSizeString(tbFshCodeStruct_.size_name, tbFshCodeStruct_.size_id);
			 add(tbSizeString_.getCodeid());
			
		}
		private static final long serialVersionUID = 201302231L;
		
		protected TBProductBaseSizeBean getSBTCodeBeanDummy(){
			return TBProductBaseSizeBean.DUMMY;
		}		
	}
	
	/**
	 * Makes the inherited size ordering resolve ids through the shared size table.
	 */
	public static class TbSizeComparator extends SizeComparator{	
		@Override
		protected TbSizeString makeSizeString(long tsize_id_) {			
			TbSizeString rtn_ = TbCodeStringLookupMap.tbSizeStringLookupMap.getByKey(tsize_id_);
			return rtn_;
		}
	}
	/**
	 * Key type for size beans; registerClassTypeDummy pairs the size bean class and its dummy with
	 * this key class in CacheableDataManager.
	 */
	public static class TBSizeBeanKey extends SBTCodeBeanKey{
		public TBSizeBeanKey(long value_) {
			super(value_);
		}
		private static final long serialVersionUID = 20130704L;
		public static void registerClassTypeDummy() {
			CacheableDataManager.registerClassTypeDummy(TBProductBaseSizeBean.DUMMY.getClass(), TBProductBaseSizeBean.DUMMY, TBSizeBeanKey.class);
		}
	}
	
	/**
	 * Key type for color beans, registered with the color bean class and dummy in the same way as
	 * TBSizeBeanKey.
	 */
	public static class TBColorBeanKey extends SBTCodeBeanKey{
		public TBColorBeanKey(long value_) {
			super(value_);
		}
		private static final long serialVersionUID = 20130704L;
		public static void registerClassTypeDummy() {
			TBProductBaseColorBean dummy_ = TBProductBaseColorBean.DUMMY;
			CacheableDataManager.registerClassTypeDummy(dummy_.getClass(), dummy_, TBColorBeanKey.class);
		}
	}
		
	/**
	 * Size bean keyed by a size code id; DUMMY uses key Long.MIN_VALUE.
	 */
	public static class TBProductBaseSizeBean extends ProductBaseBean implements DyData.AsynFetchFromServer{
		private final static TBProductBaseSizeBean DUMMY = new TBProductBaseSizeBean(
				new TBSizeBeanKey(Long.MIN_VALUE));		
		protected TBProductBaseSizeBean(TBSizeBeanKey key){
			super(key);
		}		
		/**
		 * When the key's value is registered in the size table, it builds a bean with type 101 and
		 * the size name. Otherwise it falls back to the inherited creation.
		 */
		@Override
		protected ProductBaseBean getNewInstance(Key key){
			TbSizeString tbSizeString_ = TbCodeStringLookupMap.tbSizeStringLookupMap.getByKey(key.getValue());
			if(tbSizeString_!=null){
				TBProductBaseSizeBean rtn = new TBProductBaseSizeBean((TBSizeBeanKey) key);
				rtn.initType(101);
				String name_ = tbSizeString_.getName();
				rtn.setName(name_);
				return rtn;
			}else{
				return (ProductBaseBean) super.getNewInstance(key);
			}
		}		
		private static final long serialVersionUID = 20130704L;
		protected Object readResolve(){
			return super.readResolve();
		}
	}
	
	/**
	 * Color bean keyed by a color code id; DUMMY uses key Long.MIN_VALUE.
	 */
	public static class TBProductBaseColorBean extends ProductBaseBean implements DyData.AsynFetchFromServer{		
		private final static TBProductBaseColorBean DUMMY = new TBProductBaseColorBean(
				new TBColorBeanKey(Long.MIN_VALUE));
		protected TBProductBaseColorBean(TBColorBeanKey key){
			super(key);
		}		
		/**
		 * Builds a bean with type 102 and the color name when the key is registered. Otherwise it
		 * returns null rather than falling back as the size bean does.
		 */
		@Override
		protected TBProductBaseColorBean getNewInstance(Key key){
			TbColorString tbColorString_ = TbCodeStringLookupMap.tbColorStringLookupMap.getByKey(key.getValue());
			if(tbColorString_!=null){
				TBProductBaseColorBean rtn = new TBProductBaseColorBean((TBColorBeanKey) key);
				rtn.initType(102);				
				String name_ = tbColorString_.getName();
				rtn.setName(name_);
				return rtn;
			}else{
				return null;
			}
		}		
		private static final long serialVersionUID = 20130704L;
		protected Object readResolve(){
			return super.readResolve();
		}
	}
	
	/**
	 * Color/size coordinate that also carries the Taobao names the set classes match on.
	 */
	public static class  TbFshCodeStruct extends Fashion2DData.FshCodeStruct{
		public static final long DefaultSkuID = Long.MAX_VALUE - 1;		
		public final String color_name;
		public final String size_name;
		/**
		 * Finds or registers both strings under sku_id_ and takes their code ids, but keeps the
		 * names exactly as passed, including a blank name.
		 */
		public static TbFshCodeStruct makeInstance(long sku_id_, final String tbColorName_, final String tbSizeName_) {
			TbColorString tbColorString_ = TbColorString.findTbColorString(sku_id_, tbColorName_);
			TbSizeString tbSizeString_ = TbSizeString.findTbSizeString(sku_id_, tbSizeName_);			
			TbFshCodeStruct rtn_ = new TbFshCodeStruct(tbColorString_.getCodeid(), tbSizeString_.getCodeid(), tbColorName_, tbSizeName_);
			return rtn_;
		}
		/**
		 * Takes ids and names from strings already in the shared tables, so both ids must be
		 * registered.
		 */
		public static TbFshCodeStruct makeInstance(long color_id_, long size_id_) {
			TbColorString tbColorString_ = TaobaoSkuUtil.getTbColorString(color_id_);
			TbSizeString tbSizeString_ = TaobaoSkuUtil.getTbSizeString(size_id_);								
			TbFshCodeStruct rtn_ = new TbFshCodeStruct(tbColorString_.getCodeid(), tbSizeString_.getCodeid(), tbColorString_.getName(), tbSizeString_.getName());
			return rtn_;
		}
		private static final long serialVersionUID = 201401162L;
		public TbFshCodeStruct(long color_id_, long size_id_, final String color_name_, final String size_name_) {
			super(color_id_, size_id_);
			color_name = color_name_;
			size_name = size_name_;
		}
	}
	/**
	 * Pair of concurrent maps indexed by key and by name. Re-adding a name replaces its name
	 * entry, but the old key entry stays reachable by its key.
	 */
	private static class TbCodeStringMap<T extends CodeString> implements Serializable{
		private final ConcurrentHashMap<Long, T> key2CodeStringMap = new ConcurrentHashMap<Long, T>();
		private final ConcurrentHashMap<String, T> name2CodeStringMap = new ConcurrentHashMap<String, T>();		
		public void addCodeString(final long key_, final T code_string_) {
			String name_ = code_string_.getName();
			key2CodeStringMap.put(key_, code_string_);
			name2CodeStringMap.put(name_, code_string_);
		}
		public T getByName(String name_) {
			return name2CodeStringMap.get(name_);
		}
		public T getByKey(final long key_) {
			return key2CodeStringMap.get(key_);
		}
		private static final long serialVersionUID = 201401161L;		
	}
	
	/**
	 * Cacheable holder of one TbCodeStringMap; the two static instances are the process-wide color
	 * and size tables.
	 */
	public static class TbCodeStringLookupMap<T extends CodeString> extends DefaultCacheableData<TbCodeStringMap<T>>{
		
		public static final String BLANK_NAME = "数量"; 
		public static final TbCodeStringLookupMap<TbColorString> tbColorStringLookupMap;		
		public static final TbCodeStringLookupMap<TbSizeString> tbSizeStringLookupMap;
		
		
		public TbCodeStringLookupMap(Key key_){
			super(key_);							
		}
		public TbCodeStringLookupMap getNewInstance(Key key_) {
			return new TbCodeStringLookupMap(key_);
		}
		/**
		 * Creates the map lazily with double-checked locking on this instance, so concurrent first
		 * callers share a single map.
		 */
		public TbCodeStringMap<T> getObjectToCache(){
			TbCodeStringMap<T> rtn_ = super.getObjectToCache();
			if(rtn_==null) {
				synchronized(this) {
					rtn_ = super.getObjectToCache();
					if(rtn_==null) {
						rtn_ = new TbCodeStringMap<T>();
						this.setObjectToCache(rtn_);
					}
				}			
			}
			return rtn_;
		}
		/**
		 * Saves to file after every add, so each new name persists the whole table.
		 */
		public void addCodeString(final long key_, final T value_) {
			TbCodeStringMap<T> map_ = getObjectToCache();
			map_.addCodeString(key_, value_);
			saveToFile();
		}
		public T getByKey(final long key_) {			
			TbCodeStringMap<T> map_ = getObjectToCache();
			T rtn_ = map_.getByKey(key_);				
			return rtn_;
		}
		/**
		 * Blank names are replaced by BLANK_NAME, so they resolve to the seeded blank entry.
		 */
		public T getByName(String name_) {
			if(GF.isBlank(name_)) {
				name_ = TbCodeStringLookupMap.BLANK_NAME;
			}
			TbCodeStringMap<T> map_ = getObjectToCache();
			T rtn_ = map_.getByName(name_);
			return rtn_;
		}		
		private static final long serialVersionUID = 201303292L;
		/**
		 * Declared above the static block, so it is already set when the block calls findObject on
		 * it.
		 */
		private final static TbCodeStringLookupMap dummy = new TbCodeStringLookupMap(new Key(Long.MIN_VALUE));
		protected TbCodeStringLookupMap readResolve() {
			return (TbCodeStringLookupMap) super.readResolve();
		}
		// Load both lookup maps and seed them with the blank and default entries.
		static {
			// Each table is found by a key built from its element class name. Re-adding the seed
			// entries on every load keeps them present even when the loaded table lacks them.
			KeyByClassName tbColorLookupMapKey_ = new KeyByClassName(TbColorString.class.getName());
			tbColorStringLookupMap = (TbCodeStringLookupMap<TbColorString>)dummy.findObject(tbColorLookupMapKey_);
			TbColorString nonExistColorString_ = new TbColorString(BLANK_NAME, TbColorString.BLANK_COLOR_ID);
			tbColorStringLookupMap.addCodeString(nonExistColorString_.getCodeid(), nonExistColorString_);
			TbColorString defaultColorString_ = new TbColorString("统色", ColorString.DEFAULT_COLOR_ID_INT);
			tbColorStringLookupMap.addCodeString(defaultColorString_.getCodeid(), defaultColorString_);
						
			KeyByClassName tbSizeLookupMapKey_ = new KeyByClassName(TbSizeString.class.getName());
			tbSizeStringLookupMap = (TbCodeStringLookupMap<TbSizeString>)dummy.findObject(tbSizeLookupMapKey_);
			TbSizeString nonExistSizeString_ = new TbSizeString(BLANK_NAME, TbSizeString.BLANK_SIZE_ID);
			tbSizeStringLookupMap.addCodeString(nonExistSizeString_.getCodeid(), nonExistSizeString_);
			TbSizeString defaultSizeString_ = new TbSizeString("均码", SizeString.DEFAULT_SIZE_ID_INT);
			// The 均码 entry is keyed by DEFAULT_SIZE_ID_INT, the same id its constructor forces.
			tbSizeStringLookupMap.addCodeString(new Long(SizeString.DEFAULT_SIZE_ID_INT), defaultSizeString_);
		}			
	}
		
}

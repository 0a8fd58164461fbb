/*
 * Product record for one store item. parseElement fills it from an item XML element plus a sku
 * map, and populatePropsForDeletedBaobei fills it with marker values for a deleted item. The
 * nested ColorSizeSkuStruct holds the color and size code maps and lazily flattens them into one
 * list that stays cached until a setter marks it stale. Store nick and iid are fixed at
 * construction, and getID returns the iid.
 */
package com.cyvitia.constants;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.DTObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jdom.Element;

/**
 * 淘宝宝贝的信息，由商品的xml元素解析而来<br>
 */
public class DTTBProductSave extends DTObject{ 
	/**
	 * 商品的外部编号
	 */
	private String outer_id ="";
	
	
	/**
	 * Starts as "", but setBarcode stores null as given, so getBarcode may return null.
	 */
	private String barcode = "";  
	/**
	 * 颜色和尺码的sku<br>
	 */
	public static class ColorSizeSkuStruct implements Serializable{
		private static final long serialVersionUID = 20130317L;
		private CodedPairSkuAndCodeStringMap colorSkus ;
		private CodedPairSkuAndCodeStringMap sizeSkus;
		private String sku_properties;	

		
		public CodedPairSkuAndCodeStringMap getColorSkus() {
			return colorSkus;
		}
		public CodedPairSkuAndCodeStringMap getSizeSkus() {
			return sizeSkus;
		}
		/**
		 * Creates any missing map as empty, then rebuilds the combined list only when isInit is
		 * false, with color entries first and size entries after; the same cached list instance is
		 * returned until the next rebuild.
		 */
		public List<TBSkuCodeString> getTBSkuCodeStringList() {
			if ( colorSkus == null){
				colorSkus = new CodedPairSkuAndCodeStringMap();
				this.isInit = false;
			}
			if ( sizeSkus == null ) {
				sizeSkus = new CodedPairSkuAndCodeStringMap();
				this.isInit = false;
			}
			if( ! isInit){
				this.SkuCodeStringList = new ArrayList<TBSkuCodeString>(colorSkus.size()+sizeSkus.size()) ;
				SkuCodeStringList.addAll( colorSkus.toList() );
				SkuCodeStringList.addAll(sizeSkus.toList() ) ;
				isInit = true;
			}
			return SkuCodeStringList;
		}
		/**
		 * This setter and the two below clear isInit, so the next getTBSkuCodeStringList rebuilds
		 * the combined list.
		 */
		public void setColorSkus(CodedPairSkuAndCodeStringMap colorSkus) {
			this.colorSkus = colorSkus;
			this.isInit = false;
		}
		public void setSizeSkus(CodedPairSkuAndCodeStringMap sizeSkus) {
			this.sizeSkus = sizeSkus;
			this.isInit = false;
		}
		public String getSku_properties() {
			return sku_properties;
		}
		public void setSku_properties(String sku_properties) {
			this.sku_properties = sku_properties;
			this.isInit = false;
		}
		private boolean isInit =false ;
		private ArrayList<TBSkuCodeString> SkuCodeStringList;  
	}
	
	
	private String approve_status;
	private boolean has_discount;
	private boolean has_showcase;
	/**
	 * Never null: setTb_Productno stores "" for null.
	 */
	private String tb_productno = "";
	/**
	 * also named baobei_name_
	 */
	private String baobeiName; 
	private String tbCategoryName;
	/**
	 * taobao item detail price.<br>
	 */
	private float price;
	/**
	 * category id for taobao
	 */
	private long cid;
	/**
	 * color code list and size code list
	 */
	private ColorSizeSkuStruct colorAndSizeSku;
	/**
	 * url for the main picture of this baobei
	 */
	private String img_url;
	/**
	 * Milliseconds, and 0 when the element has no "modified" child.
	 */
	private long baobei_modified_time;
	private final String taobaoStoreNick;
	private final String iid;
	/**
	 * Read from "is_fenxiao", with blank text taken as 0.
	 */
	private int fenxiao;
	
	private static final long serialVersionUID = 20080705L;
	/**
	 * Used by populatePropsForDeletedBaobei as the name, approve status and category of a deleted
	 * item.
	 */
	public static final String DeletedBaobeiName = "被删除";
	
	
	public DTTBProductSave(SyncTimeStamper  syncTime_,final String taobaoStoreNick_, final String iid_) {
		super(syncTime_);
		this.taobaoStoreNick = taobaoStoreNick_;
		this.iid = iid_;
	}


	public String getTaobaoStoreNick() {
		return taobaoStoreNick;
	}




	public long getBaobei_modified_time() {
		return baobei_modified_time;
	}




	public void setBaobei_modified_time(long baobei_modified_time) {
		this.baobei_modified_time = baobei_modified_time;
	}




	public long getCid() {
		return cid;
	}




	public void setCid(long cid_) {
		this.cid = cid_;
	}




	public int getFenxiao() {
		return fenxiao;
	}
 
	

	public String getTbCategoryName() {
		return tbCategoryName;
	}


	public void setTbCategoryName(String tbCategoryName) {
		this.tbCategoryName = tbCategoryName;
	}


	/**
	 * returns {@link DTTBProductSave#iid}<br>
	 */
	@Override
	public String getID() {
		// Logs a newly created exception on every call, so each call leaves a stack trace in the
		// log, then returns iid.
		Exception e = new Exception("getID()原来返回tbproductlink_id");
		GF.logMesg(e);
		return this.iid; 
	}




	public float getPrice() {
		return price;
	}
	
	
	public void setPrice(float price) {
		this.price = price;
	}


	public String getTb_Productno() {
		return tb_productno;
	}
	
	
	public void setTb_Productno(String tb_productno_) {
		// Null is stored as "", so getTb_Productno never returns null; setOuterID follows the same
		// rule.
		if( tb_productno_ ==null ){
			this.tb_productno = "";
		}
		else{
			this.tb_productno = tb_productno_;
		}
	}
	
	public String getImgUrl() {
		return img_url;
	}


	public void setImgUrl(String img_url_) {
		this.img_url = img_url_;
	}


	public String getIid() {
		return iid;
	}


	public String getOuterID() {
		return outer_id;
	}
	
	
	public void setOuterID(String outer_id_) {
		if ( outer_id_!=null ) {
			this.outer_id = outer_id_;
		}
		else {
			this.outer_id = "";
		}
	}


	public String getApproveStatus() {
		return approve_status;
	}


	public void setApproveStatus(String approve_status) {
		this.approve_status = approve_status;
	}


	public boolean getHasDiscount() {
		return has_discount;
	}


	public void setHasDiscount(boolean has_discount) {
		this.has_discount = has_discount;
	}


	public boolean getHasShowcase() {
		return has_showcase;
	}

	
	
	public void setHasShowcase(boolean has_showcase) {
		this.has_showcase = has_showcase;
	}
	
	
	public String getBaobeiName() {
		return baobeiName;
	}
	
	/**
	 * 名字中含有被删除标记时记录日志<br>
	 * 
	 * @param baobeiName_
	 */
	public void setBaobeiName(String baobeiName_) {
		// A name containing DeletedBaobeiName is logged but still stored;
		// populatePropsForDeletedBaobei sets exactly that name, so that path always logs.
		if ( baobeiName_ != null  ){
			if( baobeiName_.indexOf(DeletedBaobeiName)>=0){
				Exception e = new Exception("baobei_name_="+baobeiName_ );
				CSF.logMesg(e);
			}
		}
		this.baobeiName = baobeiName_;
	}
	
	/**
	 * may null
	 */
	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}


	public void setColorSizeSkuStruct(ColorSizeSkuStruct colorAndSizeSku_) {
		this.colorAndSizeSku  = colorAndSizeSku_;		
	}
	
	public ColorSizeSkuStruct getColorSizeSkuStruct(){
		return this.colorAndSizeSku;
	}

	

	/**
	 * Copies child texts of the item element into the fields; the element must have a numeric
	 * "cid" child, because a missing one gives null and Long.parseLong throws.
	 */
	public void parseElement(int tenant_id_, TaobaoSkuMap skusMap_, String tbCategoryName, Element item_element_){

		final String priceString = item_element_.getChildText("price");
		final float price = CSF.parseFloat(priceString);
		this.setPrice(price);
		// TaobaoProductNo supplies both the product number and the outer id; null values for
		// either become "" in their setters.
		final TBProductParsingUtil.TaobaoProductNo taobaoProductNo_ = new TBProductParsingUtil.TaobaoProductNo(item_element_ ) ;
		final String taobao_product_no_ = taobaoProductNo_.taobao_product_no ;
		this.setTb_Productno(taobao_product_no_);
		this.setOuterID(taobaoProductNo_.outer_id );
		final String approve_status = CSF.encodeToStr(item_element_.getChildText("approve_status"));
		this.setApproveStatus(approve_status);
		final boolean has_discount = Boolean.parseBoolean(item_element_.getChildText("has_discount") );
		this.setHasDiscount(has_discount);
		final boolean has_showcase = Boolean.parseBoolean(item_element_.getChildText("has_showcase") );
		this.setHasShowcase(has_showcase);
		final String cid_ = item_element_.getChildText("cid") ;
		this.setTbCategoryName(tbCategoryName);
		this.setCid( Long.parseLong(cid_));
		String fenxiao_str_ =CSF.encodeToStr( item_element_.getChildText("is_fenxiao") );
		// Turns a blank value into "0" so Integer.parseInt does not fail.
		if( CSF.isBlank( fenxiao_str_ )){
			fenxiao_str_ = "0";
		}
		fenxiao = Integer.parseInt( fenxiao_str_);
		
		final String taobao_modified_time_string_ = item_element_.getChildText("modified");
		final Date taobao_modified_time_;	
		// A missing "modified" child gives time 0 instead of a parse.
		if( taobao_modified_time_string_ != null	){
			taobao_modified_time_= TBCSConstants.parseTaobaoTime( taobao_modified_time_string_	);
		}
		else{
			taobao_modified_time_= new SBTDate(0L );
		}
		this.setBaobei_modified_time( taobao_modified_time_.getTime()	);				
		
		final String baobei_name_ = item_element_.getChildText("title");
		this.setBaobeiName(baobei_name_);
		
		// Takes the sku struct from the map object as it is returned, without copying it.
		this.setColorSizeSkuStruct(skusMap_.getColorSizeSkuStruct() )	;			 

		
		final String pic_path = item_element_.getChildText("pic_url");// 商品图片的主图的绝对路径		
		this.setImgUrl(pic_path);

	}
	
	/**
	 * @param iid_
	 */
	public void populatePropsForDeletedBaobei(String iid_) {
		// Marker values for a deleted item: price 0, product number set to the iid, cid -1,
		// modified time set to the current server time, and no image.
		float price = 0.0F;
		this.setPrice(price );
 
		this.setTb_Productno( iid_ );
		this.setOuterID( "");
		this.setApproveStatus( DeletedBaobeiName  )	;
		this.setHasDiscount(false)  ;
		this.setHasShowcase(false) ;
		this.setTbCategoryName( DeletedBaobeiName );
		this.setCid(-1L);
		this.setBaobei_modified_time(SBTCtapi.getCurrentServerTimeMillis());
		this.setBaobeiName( DeletedBaobeiName ); 
		
		// Empty maps mean getTBSkuCodeStringList yields an empty list for a deleted item.
		final ColorSizeSkuStruct skuStruct_ = new ColorSizeSkuStruct ()	;
		skuStruct_.colorSkus = new CodedPairSkuAndCodeStringMap()	;
		skuStruct_.sizeSkus = new CodedPairSkuAndCodeStringMap();
		this.setColorSizeSkuStruct(skuStruct_)	 ;
 		this.setImgUrl(null);	
	}


	 
}

package com.cyvitia.common.dydata;

import com.pack.utils.cache.CacheManager;
import com.pack.utils.cache.CacheableDataCache;
import com.cyvitia.common.client.utils.DyDataComparator;
import com.cyvitia.common.client.utils.ErrorMesgCarrier;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.SelectConfigBasic;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.sbttable.ColortableData;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTProduct;
import com.cyvitia.common.transport.DTProductInfo;
import com.cyvitia.common.transport.DTProductInterface;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.common.transport.Fashion2DData.FshCodeStruct;
import com.cyvitia.common.transport.Fashion2DTableDataVector;
import com.cyvitia.common.transport.NoDuplicationList;
import com.cyvitia.common.transport.ProductFashionColumnIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public abstract class ProductBean extends DyData {
	
	public static int text_case_convertion = 1;
	
protected boolean initStatus = false;
	
	public static final String PROD_CACHE_USRNO= "PROD_CACHE_USRNO";
	
	public static final String PROD_CACHE_ID = "PRODUCT_BEAN";
	
	public static final int BATCH_READ_THRESHOLD = 100;
	
	/**
	 * Local cache flag.
	 * */
	public static final String LOCAL_CACHE_FLAG = "-";
	    
    public abstract KeyAccessed.KeyAccessedInterface getProductSupplier(int tuserId);
    
    /**
     * Create the instance of the ProductBean that corresponds to the provided DTProductInterface. 
     * @param theProduct The DTProductInterface the class depends on.
     * */
    public abstract ProductBean getInstanceByDTProduct(DTProductInterface theProduct);
	
	/**
	 * Get the new instance for this type of product.
	 * @param theKey The Key of the new ProductBean.
	 * @return ProductBean created.
	 * */
	public abstract ProductBean makeNewInstance(Key theKey);
	
	public abstract float getWholesalesPrice(int colorIndex, int sizeIndex, int priceIndex);
	
	public abstract float getSalesDiscount(int colorIndex, int sizeIndex, int priceIndex);
	
	public abstract DiscountPriceInterface getClientDiscount(int clientId);
	
	public abstract InventoryBean getInventoryBean(Object inventoryKey);
	
	public interface TBProperty{
		// 宝贝标题
		public static final String BAOBEI_TITLE = "宝贝标题";
		// 交易类型
		public static final String BAOBEI_TRADE_TYPE = "交易类型";
		// 宝贝类目
		public static final String BAOBEI_CID = "宝贝类目";
		// 宝贝图片
		public static final String BAOBEI_PIC_PATH = "宝贝图片";
		// 一口价
		public static final String BAOBEI_PRICE_FIXED = "一口价";
		// 起拍价
		public static final String BAOBEI_PRICE_START = "起拍价";
		// 下架时间
		public static final String BAOBEI_DELIST_TIME = "下架时间";
		// 平邮
		public static final String BAOBEI_POST_FEE = "平邮";
		// 开始时间
		public static final String BAOBEI_SALE_TIME = "开始时间";
		// 自动重发
		public static final String BAOBEI_AUTO_REPOST = "自动重发";
		// 宝贝类型
		public static final String BAOBEI_TYPE = "宝贝类型";
		// 宝贝描述
		public static final String BAOBEI_DESC = "宝贝描述";
		// 淘宝库存
		public static final String BAOBEI_NUM = "淘宝库存";
		// 有效期
		public static final String BAOBEI_VALID_THRU = "有效期";
		// 所在地
		public static final String BAOBEI_ADDRESS = "所在地";
		// 省
		public static final String ADDR_STATE = "省";
		// 市
		public static final String ADDR_CITY = "市";
		// 快递
		public static final String BAOBEI_EXPRESS_FEE = "快递";
		// EMS
		public static final String BAOBEI_EMS_FEE = "EMS";
		// 付款方式
		public static final String BAOBEI_PAY_TYPE = "付款方式";
		// 会员折扣
		public static final String BAOBEI_HAS_DISCOUNT = "会员折扣";
		// 运费
		public static final String BAOBEI_FREIGHT_PAYER = "运费";
		// 发票
		public static final String BAOBEI_HAS_INVOICE = "发票";
		// 保修
		public static final String BAOBEI_HAS_WARRANTY = "保修";
		// 使用支付宝
		public static final String BAOBEI_HAS_ALIPAY = "使用支付宝";
		// 橱窗推荐
		public static final String BAOBEI_HAS_SHOWCASE = "橱窗推荐";
		// 团购基数
		public static final String BAOBEI_BULK_BASE_NUM = "团购基数";
		// 加价幅度
		public static final String BAOBEI_INCREMENT = "加价幅度";
		// 心情故事
		public static final String BAOBEI_STORY = "心情故事";
		
		
	}
	
	/**
	 * A key change invalidates the cached image key. An existing barcode collection is rebound to
	 * the new product key. A collection not yet created picks up the key when getBarCodeMap builds
	 * it.
	 */
	public void setKey(Key theKey_){
		super.setKey(theKey_);
		imageKey=null;
		//clear the bar codes:
		if(bar_codes!=null)
			bar_codes.setProductKey((ProductKey)theKey_);
	}
	
	/**
	 * Same invalidation as setKey: the image key is dropped and the barcodes follow the new key
	 * value.
	 */
	public void setKeyValue(long keyValue){
		super.setKeyValue(keyValue);
		imageKey=null;
		//clear the bar codes:
		if(bar_codes!=null)
			bar_codes.setProductKey(getKey());
	}
	
	public ProductKey<?> getKey(){
		return (ProductKey<?>)super.getKey();
	}

    /**
     * Returns the resolved instance even when it is not populated; that case only writes a note to
     * stderr.
     */
    protected Object readResolve() {
        ProductBean rtn = (ProductBean) super.readResolve();
        if (!rtn.isPopulated) {
            System.err.println("rtn not populated");
        }
        return rtn;
    }

    private boolean isPopulated;

    /**
     * Merge the colors in the given Fashion2DData to this style.
     * @param fsh2Ddata_ The given Fashion2DData to be merged.
     * @return Return the merged color set; if no change, return the original one. 
     * */
    public ProductColorSet mergeColors(Fashion2DData fsh2Ddata_){
    	// Copy-on-write: the product's own color set is never modified. It is cloned the first
    	// time a missing color is found. Callers can compare the result with getColors() by
    	// identity to tell whether anything was added.
    	ProductColorSet rtn_;
    	ProductColorSet original_color_set = this.getColors();
    	rtn_ = original_color_set;
    	Set<Fashion2DData.FshCodeStruct> fshCodeStructs_=fsh2Ddata_.getFshCodeStructs();
    	
    	for (Iterator<FshCodeStruct> ite_=fshCodeStructs_.iterator();ite_.hasNext();){
    		FshCodeStruct codeStruct_ = ite_.next();
    		boolean contained_=rtn_.containsFshCodeStruct(codeStruct_);
    		if(!contained_){
    			//Add this color to this product color set:
    			if(rtn_==original_color_set)
    				rtn_=original_color_set.clone();
    			rtn_.addFshCodeStruct(codeStruct_);
    		}
    	}
    	
    	// Only a cloned set received new entries, so only a clone needs re-sorting. An unchanged
    	// set is returned as is.
    	if(rtn_!=original_color_set)
    		rtn_.sort();
    	
    	return rtn_;
    }
    
    /**
     * Merge the sizes in the given Fashion2DData to this style.
     * @param fsh2Ddata_ The given Fashion2DData to be merged.
     * @return Return the merged size set; if no change, return the original one. 
     * */
    public ProductSizeSet mergeSizes(Fashion2DData fsh2Ddata_){
    	// Copy-on-write as in mergeColors: the original size set is cloned only when a new size
    	// must be added. It is returned unchanged, by identity, when every size is already
    	// present.
    	ProductSizeSet rtn_;
    	ProductSizeSet original_size_set = this.getSizes();
    	rtn_ = original_size_set;
    	Set<FshCodeStruct> fshCodeStructs_=fsh2Ddata_.getFshCodeStructs();
    	
    	for (Iterator<FshCodeStruct> ite_=fshCodeStructs_.iterator();ite_.hasNext();){
    		FshCodeStruct codeStruct_ = ite_.next();
    		boolean contained_=rtn_.containsFshCodeStruct(codeStruct_);
    		if(!contained_){
    			//Add this size to this product size set:
    			if(rtn_==original_size_set)
    				rtn_=original_size_set.clone();
    			rtn_.addFshCodeStruct(codeStruct_);
    		}
    	}
    	
    	// Only a clone can have new entries, so sorting is limited to that case.
    	if(rtn_!=original_size_set)
    		rtn_.sort();
    	
    	return rtn_;
    }
    
    protected ProductBean(ProductKey<?> key_){
    	super(key_);
    }
    
    protected ProductBean(){
    	super();
    }
    
    public String toString(){
    	return getUserNo().getValue();
    }
	
    
	/**
	 * The color and size sets are sorted in place before use. A null set falls back to the shared
	 * DRP default. Each table column is titled by one size code, in sorted order.
	 */
	public Fashion2DTableDataVector makeFashion2DData(String name){
		ProductColorSet colorSet_ =this.getColors();
		ProductSizeSet sizeSet_ = this.getSizes();
		
		Fashion2DTableDataVector rtn_=new Fashion2DTableDataVector(name);
		//Handle the null set:
		if (colorSet_==null)
			colorSet_=ProductColorSet.getDRP_COLOR_SET();
		if (sizeSet_==null)
			sizeSet_=ProductSizeSet.getDRP_SIZE_SET();
		colorSet_.sort();
		sizeSet_.sort();
				
		Fashion2DTableDataVector.setFashion2DDataProperty(rtn_, colorSet_, sizeSet_);
		
		List<CodeString> columnTitles_ = new ArrayList<CodeString>(sizeSet_.size()); 
		for (int i=0;i<sizeSet_.size();i++){
			columnTitles_.add(sizeSet_.getCodeStringAtElement(i));
		}
		rtn_.setColumnNames(columnTitles_);
		
		return rtn_; 
	}
	
	
	public void copyAllNonKeyColumns(ProductBean theProduct) {
		DyDataInfo theSourceInfo=theProduct.getRowDataVector();
		DyDataInfo theInfo=getRowDataVector();
		for(int i=0;i<theInfo.size();i++){
			// The key column, product number, name and barcode columns stay with this product. All
			// other columns are copied.
			if(i!=this.getKeyColumnIndex()&&i!=this.getPropertyIndex("货号")&&i!=this.getPropertyIndex("名称")&&i!=this.getPropertyIndex("条形码")){
				Object o=theSourceInfo.getElementAt(i);
				// Color tables and Clonable values are cloned, so the two products never share a
				// mutable cell.
				if (o instanceof ColortableData){
                    o=((ColortableData)o).cloneAll(); 
				}else if (o instanceof Clonable){
				    o=((Clonable)o).clone();
				}
				
				theInfo.setElementAt((Serializable) o, i);
			}
		}
	}
	
	public String getUnitString(){
		return KeyAccessed.getDisplay(this.getProductUnit());
	}
	
	/**
	 * A blank barcode leaves everything unchanged. Otherwise the product's barcodes are replaced
	 * by a single entry for the tenant's default color and size, and saved through setBarCodeMap.
	 */
	public void setBarCode(String barCode){
		int defaultSize=CodeStringFactory.getDefaultSize_id(SBTCtapi.getTenant_id());
		int defaultColor=CodeStringFactory.getDefaultColor_id(SBTCtapi.getTenant_id());
		if(!GF.isBlank(barCode)){
				ProductBardCodeCollection map=new ProductBardCodeCollection();
				map.setProductKey(this.getKey());
				map.updateBarCode(new FshCodeStruct(defaultColor, defaultSize),barCode);
				setBarCodeMap(map);
		}
	}
	
	private Hashtable imageUrls;
	
	/**
	 * Every addition is written out immediately through saveToFile.
	 */
	public <T extends Serializable> void addImage(T key,String value){
		Hashtable<T, String> imgUrls_=this.getImageUrls();
		imgUrls_.put(key, value);
		this.saveToFile();
	}
	
	public String getImageUrl(Object imgKey){
		return ((String)getImageUrls().get(imgKey));
	}
	
	public Hashtable getImageUrls() {
		if (imageUrls==null){
			imageUrls=new Hashtable();
		}
		return imageUrls;
	}
	
	public String getFirstImageUrl(){
		Hashtable<? extends Serializable,String> ht = getImageUrls();
		
		if ( null != ht && !ht.values().isEmpty() )
		{
			String url = "http://" + GF.getHost() + ht.values().iterator().next();
			return url;
		}
		else
		{
			return null;
		}
		
	}

	
	
	public String getProductNoDisplay(){
		if (getIsEdited())
			return "*"+getProductNo();
		return getProductNo();
	}
	
	public String getProductNo(){
		String product_no_=this.getUserNo().getValue();
		return product_no_;
	}
	
	/**
	 * Format the product no.
	 * @param product_no_ The given product no.
	 * @return String The formated product no.
	 * */
	public static String formatProductNo(String product_no_){
		//Format the product no:
		if(!GF.isBlank(product_no_)){
			if (text_case_convertion==1)
				return product_no_.toUpperCase();
			else if (text_case_convertion==2)
				return product_no_.toLowerCase();
			else
				return product_no_;
		}else{
			return "";
		}
	}
	
	public boolean setProductNo(String productno_){
		boolean rtn_=this.setUserNo(productno_);
		return rtn_;
	}
	
	public String getCacheName(){
		return PROD_CACHE_ID;
	}
	
	protected String getSecondaryCacheName(){
		return PROD_CACHE_USRNO;
	}
	
	/**
	 * Search all products with given pattern product no. 
	 * @param product_no_ The given pattern product no.
	 * @param exact The flag indicating if the search is for exact product no.
	 * @param return_size_ Specify the max rows to be returned.
	 * @param errorMesgCarrier_ Carrier the error Message generated from the server side while executing the method. 
	 * @return Vector<ProductBean> All the products found that has the pattern product no.
	 * */
	public Vector<ProductBean> searchProductsByProductNoPattern(String product_no_,boolean exact,int return_size_,ErrorMesgCarrier errorMesgCarrier_){
		// A trailing LOCAL_CACHE_FLAG skips both caches and forces a server search using the
		// number without its last character. For example, "AB12-" searches the server for "AB12".
		if(product_no_.endsWith(LOCAL_CACHE_FLAG)){
			String real_product_no_=product_no_.substring(0,product_no_.length()-1);
			return searchProductsByProductNoFromServer(real_product_no_,return_size_,errorMesgCarrier_);
		}else{
			// First tries the exact user-number cache. The pattern cache is consulted only for
			// non-exact searches, and the server only when both come back empty.
			Vector<ProductBean> productsFound_ =findBySecondaryCacheKey(product_no_);
			
			if(productsFound_.size()==0){
				 if(!exact)
				     productsFound_=findAllByProductNoPatternFromCache(product_no_);
				 if (productsFound_.size()==0){
		            //Ask to load product from server:
					productsFound_=searchProductsByProductNoFromServer(product_no_,return_size_,errorMesgCarrier_);
				 }else{
					 //If found some products from cache, add the null product to flag the web for new products:
					 productsFound_.add(null);
				 }
			}
			return productsFound_;
		}
	}
	
	
	/**
	 * Find all products with the similar no.
	 * @param product_no_ The given product No. pattern to be searched.
	 * @return Vector<ProductBean> All the products with the similar no.
	 * */
	private Vector<ProductBean> findAllByProductNoPatternFromCache(String product_no_){
		Vector<ProductBean> rtn_=new Vector<ProductBean>();
		// The secondary cache holds product keys. Each matching key is resolved to its bean, and
		// the list is sorted with DyDataComparator so the order does not depend on the cache.
		CacheableDataCache cacheableDataCache_ = CacheManager.TheInstance.get(PROD_CACHE_USRNO);
		Object[] keys_ = cacheableDataCache_.getAllCachedObjects(product_no_);
		if (keys_!=null){
			for(int i=0;i<keys_.length;i++){
				ProductKey<?> thePrdKey_=(ProductKey<?>)keys_[i];
				ProductBean theProductBean_=(ProductBean)thePrdKey_.getDyData();
				rtn_.add(theProductBean_);
			}
		}
		Collections.sort(rtn_,new DyDataComparator());
		return rtn_;
	}
	
	/**
	 * 根据货号(prodNo_)获得ProductBean 
	 */
	protected DyData getNewInstanceByUsrNo(String prodNo_) {
		ErrorMesgCarrier errorMesgCarrier_ = new ErrorMesgCarrier(); 
		// An exact search never reaches the pattern cache, so no trailing null marker is added.
		// Element 0 comes from the exact cache or from the server.
		Vector<ProductBean> rtn_ = searchProductsByProductNoPattern(prodNo_, true, 1, errorMesgCarrier_);
		if (rtn_!=null && rtn_.size()>0) {
			return rtn_.get(0);
		}else{
			return null;
		}
	}

	/**
	 * Return the Http command used to search the server database by product no.
	 * @param product_no_ The given pattern product no.
	 * @param return_size_ Specify the max rows to be returned.
	 * @return String The result Http command.
	 * */
	public String getSearchPrdByUsrno(String product_no_,int return_size_){
		// Warehouse "-1" and the login company's user id are always sent, together with the number
		// pattern and the row limit.
		return "18004"
		+"&mode=getPrds"
		+"&tproduct_usrno="+product_no_
		+"&USERID="+SBTCtapi.getLoginCompanyUserID()
		+"&warehouse_id="+"-1"
		+"&RETURN_SIZE="+String.valueOf(return_size_);

	}
	
	/**
	 * Read Product information from server:
	 * @param product_ The DTProduct got from the server side.
	 * */
	public void readProdcutInfo(DTProduct product_){
			// Property values are filled before the cache entry is added, so the cached bean
			// already carries the server data.
			this.populateServerData(product_.getProductInfo());
			imageUrls = product_.getImageUrls();
			this.addToCache();
	}
	
	/**
	 * Set the image url to be the given imageurls.
	 * @param imageUrls_ The imageUrls_ to be set.
	 * */
	public void setImageUrls(java.util.Hashtable imageUrls_){
		this.imageUrls=imageUrls_;
	}
	
	public int getTinventoryUserID(){
		//A negative owner id falls back to the login company user:
		if(this.inventoryOwnerUserID<0)
			return SBTCtapi.getLoginCompanyUserID();
		return this.inventoryOwnerUserID;
	}

	private int inventoryOwnerUserID=-1;

	/**
	 * Changing the owner clears the sync time, so inventory data is not taken as current for the
	 * new owner.
	 */
	public void setInventoryOwnerID(int inv_owner_id){
		this.inventoryOwnerUserID=inv_owner_id;
		this.clearSyncTime();
	}
	
	/**
	 * Loads at most once per bean: nothing happens once populated, or for a negative key. A
	 * negative key is never sent to the server.
	 */
	public final void readProdcutInfo(){
		if(isPopulated)
			return;
		if(this.getKey().getValue()<0)
			return;
		
		// Requests a single product by key, for the login company and warehouse "-1".
		String queryString_ = "18004"
			  +"&mode=findProductByKey"
			  +"&productID="+this.getKey()
			  +"&USERID="+SBTCtapi.getLoginCompanyUserID()
			  +"&warehouse_id="+"-1";
		
		SbtHttpComm theComm=SbtHttpComm.getNewSilentSbtHttpComm();
		CSTObject serverObj_ = (CSTObject)theComm.getResult(queryString_);
		DTProduct product=(DTProduct)serverObj_.getReturnObject();
		//Get the new user product no.:
		this.removeFromCache();
		this.setUserNo(product.getProductNo());
		this.addToCache();
		// Fills all fields, images and barcodes from the server object, and adds the bean to the
		// cache again.
		readProdcutInfo(product);
		isPopulated=true;
	}
	
	protected void setCodePropertyValue(String property_name,int tcode_id){
		SBTCodeBeanKey theKey = new SBTCodeBeanKey(tcode_id);
		setPropertyValue(property_name, theKey);
	}
	
	/**
	 * Values already stored as key objects are returned directly. Anything else is taken as a code
	 * name and resolved through the fashion code map of the given type.
	 */
	private KeyAccessed.KeyAccessedInterface getCodePropertyValue(String property_name,final int code_type_){
		
		Object code_value = getPropertyValue(property_name);
		if(code_value==null)
			return null;
		if (code_value instanceof KeyAccessed.KeyAccessedInterface)
			return (KeyAccessed.KeyAccessedInterface)code_value;
		
		//then code_value must be the string name of the corresponding key:
		String code_name_ = String.valueOf(code_value);
		
		SBTCodeBeanKey rtn_=convertCodeNameToSBTCodeBeanKey(code_name_,code_type_);
		return rtn_;
	}
	
	public KeyAccessed.KeyAccessedInterface getProductBrand() {
		KeyAccessed.KeyAccessedInterface rtn_=getCodePropertyValue("品牌",118);
		return rtn_;
	}

	/**
	 * A null brand clears the property. Any other name is resolved through code type 118.
	 */
	public void setProductBrand(String brand) {
		KeyAccessed.KeyAccessedInterface theBrand=null;
		if(brand!=null){
			theBrand=convertCodeNameToSBTCodeBeanKey(brand,118);
		}
		setPropertyValue("品牌", theBrand);
	}
	
	/**
	 * The name must exist in the code map for that type, because the looked-up id is unboxed
	 * without a null check.
	 */
	private static SBTCodeBeanKey convertCodeNameToSBTCodeBeanKey(String code_name,int code_type){
		SBTCode sbtCode_ = SBTCode.getTheInstance();
		SBTCode.CodeMap codeMap_=sbtCode_.getFashionCodeMap(code_type);
		Number code_id_=codeMap_.getKey(code_name);
		SBTCodeBeanKey rtn_=new SBTCodeBeanKey(code_id_.intValue());
		return rtn_;
	}

	public KeyAccessed.KeyAccessedInterface getProductType() {
		KeyAccessed.KeyAccessedInterface productTypeItem=(KeyAccessed.KeyAccessedInterface)getPropertyValue("产品类别");
		return productTypeItem;
	}

	public void setProductType(KeyAccessed.KeyAccessedInterface productType) {
		setPropertyValue("产品类别",productType);
	}
	
	public void setProductBrand(KeyAccessed.KeyAccessedInterface productBrand) {
		setPropertyValue("品牌",productBrand);
	}
	
	public KeyAccessed.KeyAccessedInterface getProductYear() {
		KeyAccessed.KeyAccessedInterface rtn_=getCodePropertyValue("年份",103);
		return rtn_;
	}

	public void setProductYear(KeyAccessed.KeyAccessedInterface theYear) {
		setPropertyValue("年份",theYear);
	}

	public KeyAccessed.KeyAccessedInterface getProductStyle() {
		KeyAccessed.KeyAccessedInterface rtn_=getCodePropertyValue("款式",115);
		return rtn_;
	}
	
	public KeyAccessed.KeyAccessedInterface getProductStylist() {
		KeyAccessed.KeyAccessedInterface rtn_=getCodePropertyValue("设计师",116);
		return rtn_;
	}
	

	public KeyAccessed.KeyAccessedInterface getProductSeason() {
		KeyAccessed.KeyAccessedInterface rtn_=getCodePropertyValue("季节",104);
		return rtn_;
	}
	public void setProductSeason(KeyAccessed.KeyAccessedInterface theSeason) {
		setPropertyValue("季节",theSeason);
	}
	
	public void setProductUnit(KeyAccessed.KeyAccessedInterface theUnit) {
		setPropertyValue("单位",theUnit);
	}
	
	public void setProductDiscountable(int discountable) {
		setPropertyValue("是否允许打折",Integer.valueOf(discountable));
	}
	
	/**
	 * A missing status counts as stopped, returning 1 with "是". An Integer status maps 0 to "否"
	 * and anything else to "是". Any other stored type is cast to SBTSelectionItem.
	 */
	public KeyAccessed.KeyAccessedInterface getProductStatus() 	 
	{	 	 
		//The status may be stored as an Integer; convert it to a SBTSelectionItem:
		Object productStatus = getPropertyValue("是否已停售");
		if(productStatus==null)
			return new SBTSelectionItem(1,"是");
		if ( productStatus instanceof Integer )
		{
			int tempValue = ((Integer) productStatus).intValue();
			return new SBTSelectionItem(tempValue,tempValue==0?"否":"是");
		}
		return (SBTSelectionItem)productStatus;
	}
	
	public void setProductStatus(SBTSelectionItem status) 	 
	{	 	 
		setPropertyValue("是否已停售",status); 	 
	}


	public void addDynaProperty(String name,String value){
		this.getDynaMap().put(name, value);
	}

	public String getDynaProperty(String name) {
		return this.getDynaMap().get(name);
	}

	/**
	 * New products start with status 0 in the stop-sales column, which is onSales.
	 */
	protected void initDefaultValues(){
		super.initDefaultValues();
		this.initPropertyValue("是否已停售",0);
	}
	
	/**
	 * Populate from the DTProductInfo got from the server.
	 * @param productInfo The DTProductInfo got from server.
	 * */
	public void populateServerData(DTProductInfo productInfo){
		this.setProductNo(productInfo.getProductNo());
        //Update the product name:
        String prd_name_=productInfo.getProductName();
		setPropertyValue("名称", prd_name_);
		
		setPropertyAmountValue("标准成本", productInfo.getStandCost());
		setPropertyAmountValue("建议零售价", productInfo.getAskPrice());
		setPropertyAmountValue("最后成本", productInfo.getLastCost());
		setPropertyAmountValue("批发价", productInfo.getTradePrice());
		setPropertyAmountValue("折扣", productInfo.getDiscount());
		
		setCodePropertyValue("单位",productInfo.getUnit());
		
		setPropertyValue(ProductFashionColumnIdentifier.INSTANCE.getTimeCreatedDisplayString(), productInfo.getTimeCreated());

		setPropertyValue("修改时间",productInfo.getTimeModified());
		setPropertyValue("供应商",this.getProductSupplier(productInfo.getTuser_id()));

		setPropertyValue("是否允许打折", productInfo.getDiscountable());
		setPropertyValue("是否已停售", productInfo.getProductStatus());
		setPropertyValue("备注", productInfo.getText());
		// A negative server count becomes null instead of a Qty, matching the way
		// updateProductLimitQty stores edited limits.
		setPropertyValue("库存预警上限", productInfo.getTopLimit_count()>=0?new Qty(productInfo.getTopLimit_count()):null);
		setPropertyValue("库存预警下限", productInfo.getLowerLimit_count()>=0?new Qty(productInfo.getLowerLimit_count()):null);
		int category_id_=productInfo.getCategory_id();
		KeyAccessed.KeyAccessedInterface productItem=SelectConfigBasic.getProductCategoryMap().get(Integer.valueOf(category_id_));
		this.setPropertyValue("产品类别", productItem);
		
		
		
		// The server's dyna map reference replaces the local one wholesale.
		dynaMap = productInfo.getDynaMap();
		Map<FshCodeStruct, String> barMapFromServer_ = productInfo.getBarCodeMap();
		ProductBardCodeCollection barCodeCollec_ = this.getBarCodeMap();
		ProductBardCodeCollection oldBarCodeCollec_ = this.getOldBarcodeMap();
		
	    // Order matters. The current collection first takes the server barcodes, and is compared
	    // with the last-synced copy. Changed barcodes are saved and the old ones removed. Only
	    // then does the old copy become the server state, so the next sync diffs against it.
	    barCodeCollec_.populateCollection(barMapFromServer_);
	    if(!ProductBardCodeCollection.hasSameValues(barCodeCollec_, oldBarCodeCollec_)){
	    	DyBarCode.saveAndRemoveOld(this.getProductNo(), barCodeCollec_, oldBarCodeCollec_, productInfo.getSyncTime());
	    }
		oldBarCodeCollec_.populateCollection(barMapFromServer_);

		// Also marks the bean populated, so readProdcutInfo() will not load it again.
		isPopulated=true;
	}
	
	private HashMap<String,String> dynaMap;

	public HashMap<String, String> getDynaMap() {
		if (dynaMap == null){
			dynaMap = new HashMap<String,String>(1);
		}
		return dynaMap;
	}

	public void setDynaMap(HashMap<String, String> dynaMap) {
		this.dynaMap = dynaMap;
	}
	
	private ProductBardCodeCollection bar_codes;
	private ProductBardCodeCollection old_bar_codes;
	
	/**
	 * Lazily created under the bean's monitor, so concurrent first calls share one collection
	 * bound to the current key.
	 */
	public ProductBardCodeCollection getBarCodeMap() {
		if(bar_codes == null){
			synchronized(this){
				if(bar_codes == null){
					ProductKey<?> key_=this.getKey();
					bar_codes = new ProductBardCodeCollection();
					bar_codes.setProductKey(key_);	
				}
			}
		}
		return bar_codes;
	}
	/**
	 * Lazy, like getBarCodeMap. This copy holds the last barcode state known to be saved, and is
	 * used for diffing.
	 */
	public ProductBardCodeCollection getOldBarcodeMap() {
		if(old_bar_codes == null){
			synchronized(this){
				if(old_bar_codes == null){
					ProductKey<?> key_=this.getKey();
					old_bar_codes = new ProductBardCodeCollection();
					old_bar_codes.setProductKey(key_);	
				}
			}
		}
		return old_bar_codes;
	}
	
	public void setBarCodeMap(ProductBardCodeCollection barCodeMap_) {
		// The current barcode collection serves as the "old" side of the save. After the save it
		// is refilled from the given map, so it mirrors what was just saved.
		ProductBardCodeCollection oldBarcodeMap = this.getBarCodeMap();
		DyBarCode.saveAndRemoveOld(this.getProductNo(), barCodeMap_, oldBarcodeMap, this.getSyncTime());
		oldBarcodeMap.populateCollection(barCodeMap_);
		this.setChangedSinceLastSaveToFile(true);
	}
	
	/**
	 * Set the bar Map if the bar code is saved to server successfully.
	 * @param tempBarcodeMap_ The sample bar codes obtained.
	 * */
	 public synchronized void setOldBarcodeMap(ProductBardCodeCollection tempBarcodeMap_){
	      // Only the last-synced copy changes here. The working barcode collection is left
	      // untouched.
	      ProductBardCodeCollection old_bar_code_col_ = this.getOldBarcodeMap();
	      old_bar_code_col_.populateCollection(tempBarcodeMap_);
	 }
	
	protected void populateDTProductInfo(DTProductInfo productInfo, boolean isBarCodeChanged_) {
		productInfo.setProductNo(this.getProductNo());
		productInfo.setProductName(this.getPropertyStringValue("名称"));
		productInfo.setStandCost(this.getPropertyFloatValue("标准成本"));
		productInfo.setAskPrice(this.getPropertyFloatValue("建议零售价"));
		productInfo.setLastCost(this.getPropertyFloatValue("最后成本"));
		productInfo.setTradePrice(this.getPropertyFloatValue("批发价"));
		productInfo.setDiscount(this.getPropertyFloatValue("折扣"));
				
		productInfo.setTuser_id(this.getPropertyIntegerValue("供应商"));
		productInfo.setDiscountable(this.getPropertyIntegerValue("是否允许打折"));
		
		int proStatus = this.getPropertyIntegerValue("是否已停售");
		// The label is rebuilt from the integer with the same 0 ⇒ "否" rule as getProductStatus.
		SBTSelectionItem proStatusSelectItem=new SBTSelectionItem(proStatus,0==proStatus?"否":"是");
		productInfo.setProductStatus(proStatusSelectItem);
		productInfo.setText(this.getPropertyStringValue("备注"));
		
		productInfo.setCategory_id(this.getPropertyIntegerValue("产品类别"));
	
		productInfo.setTopLimit_count(this.getPropertyIntegerValue("库存预警上限"));
		productInfo.setLowerLimit_count(this.getPropertyIntegerValue("库存预警下限"));

		KeyAccessed.KeyAccessedInterface tradeMarkItem=this.getProductBrand();
		if (tradeMarkItem!=null)	
			productInfo.setTrademark(((Integer)tradeMarkItem.getKeyValue()).intValue());
		StringAccessedInterface unit=this.getProductUnit();
		if(unit!=null)
			productInfo.setUnit(((Integer)unit.getKeyValue()).intValue());
		

		KeyAccessed.KeyAccessedInterface yearItem=this.getProductYear();
		if(yearItem!=null)
			productInfo.setYear(((Integer)yearItem.getKeyValue()).intValue());
		KeyAccessed.KeyAccessedInterface seasonItem=this.getProductSeason();
		if(seasonItem!=null)
			productInfo.setSeason(((Integer)seasonItem.getKeyValue()).intValue());
		KeyAccessed.KeyAccessedInterface styleItem=this.getProductStyle();
		if(styleItem!=null)
			productInfo.setStyle(((Integer)styleItem.getKeyValue()).intValue());
		KeyAccessed.KeyAccessedInterface stylistItem=this.getProductStylist();
		if(stylistItem!=null)
			productInfo.setStylist(((Integer)stylistItem.getKeyValue()).intValue());
		
		//Dyna Map:
		productInfo.setDynaMap(this.dynaMap);
		//Bar Code map:
		if(bar_codes!=null&&isBarCodeChanged_){
			productInfo.setBarCodeMap(this.bar_codes.getBarCodeMap());
		}
		
		//Only the default color, size and material are sent:
		NoDuplicationList<Long> defaultColors = new NoDuplicationList<Long>(1);
		NoDuplicationList<Long> defaultSizes = new NoDuplicationList<Long>(1);
		NoDuplicationList<Long> defaultMaterials = new NoDuplicationList<Long>(1);
		defaultColors.add(SBTCode.getTheInstance().getDefaultColorString().getCodeid());
		defaultSizes.add(SBTCode.getTheInstance().getDefaultSizeString().getCodeid());
		defaultMaterials.add(SBTCode.getTheInstance().getDefaultMaterialString().getCodeid());
		productInfo.setColors(defaultColors);
		productInfo.setSizes(defaultSizes);
		productInfo.setFaces(defaultMaterials);
		return;
	}
	
	/**
	 * A missing category returns -1 and logs the product's id, name and number. A stored key
	 * object is unwrapped first. Parsing throws NumberFormatException when the key value is not
	 * numeric.
	 */
	public int getProductTypeId() {
		Object productTypeObject = getPropertyValue("产品类别");
		Object productTypeItem = productTypeObject;
		int productTypeId;
		if(productTypeItem==null){
			productTypeId = -1;
			Exception e = new Exception("产品类别不存在: ID="+this.getKey().getValue()+" name="+this.getProductName()+ 
					" Product NO:"+this.getProductNo());
			GF.logMesg(e);
		}else{
			Object keyObject;
			//For some cases, the property got stored as the key object: 
			if ( productTypeObject instanceof StringAccessedInterface ) 
				keyObject = ((StringAccessedInterface)productTypeObject).getKeyValue(); 
			else
				keyObject = productTypeObject;
		    productTypeId = Integer.parseInt(String.valueOf(keyObject));
		}
		return productTypeId;
	}
	
	public float getProductPriceAsk() {
		return getAskPrice();
	}
	
	public void setProductPriceAsk(float price){
		setPropertyAmountValue("建议零售价",price);
	}
	
	/**
	 * The last cost wins unless it is within 0.01 of zero, in which case the standard cost is
	 * used. For example, a last cost of 0.005 returns the standard cost, and 12.5 returns 12.5.
	 */
	public float getCostPrice() {
		float standCost = getLastCost();
		if ( Math.abs(standCost) > 0.01f ) return standCost;
		return getStandCost();
	}
	
	public float getLastCost() {
		return getPropertyFloatValue("最后成本");
	}

	public float getAskPrice() {
		return getPropertyFloatValue("建议零售价");
	}

	public float getWholesalesPrice() {
		return getPropertyFloatValue("批发价");
	}
	
	public void setWholeSalesPrice(float wholesaleprice) {
		setPropertyAmountValue("批发价",wholesaleprice);
	}

	public void setLastCost(float lastcost) {
		setPropertyAmountValue("最后成本", lastcost);
	}

	public float getStandCost() {
		return getPropertyFloatValue("标准成本");
	}

	public void setStandCost(float cost) {
		setPropertyAmountValue("标准成本", cost);
	}


	public String getComment() {
		return getPropertyStringValue("备注");
	}

	public void setComment(String comment) {
		setPropertyValue("备注",comment);
	}

	public void setProductColorSet(ProductColorSet allColor) {
		// A null set falls back to the shared DRP default color set, which is stored without being
		// copied.
		if((allColor==null))
			allColor=ProductColorSet.getDRP_COLOR_SET();
		setPropertyValue("颜色", allColor);
	}
	
	public void initProductColorSet(ProductColorSet allColor) {
		if((allColor==null))
			allColor=ProductColorSet.getDRP_COLOR_SET();
		initPropertyValue("颜色", allColor);
	}
	
	public void setProductSizeSet(ProductSizeSet allSize) {
		// A null set falls back to the shared DRP default size set, which is stored without being
		// copied.
		if((allSize==null))
			allSize=ProductSizeSet.getDRP_SIZE_SET();
		setPropertyValue("尺寸", allSize);
	}
	
	public void initProductSizeSet(ProductSizeSet allSize) {
		if((allSize==null))
			allSize=ProductSizeSet.getDRP_SIZE_SET();
		initPropertyValue("尺寸", allSize);
	}
	
	public void setProductMaterialSet(ProductMaterialSet allMaterial) {
		setPropertyValue("面料", allMaterial);
	}

	public StringAccessedInterface getProductUnit() {
		KeyAccessed.KeyAccessedInterface rtn_=getCodePropertyValue("单位",121);
		return rtn_;
	}

	public SBTDate getTimeCreated() {
		SBTDate timeCreated = (SBTDate)this.getPropertyValue(ProductFashionColumnIdentifier.INSTANCE.getTimeCreatedDisplayString());
		return timeCreated;
	}
	
	public void setTimeCreated(SBTDate timeCreated) {
		setPropertyValue(ProductFashionColumnIdentifier.INSTANCE.getTimeCreatedDisplayString(),timeCreated);
	}
	
	public void setTimeModified(Date timeModified_){
		super.setTimeModified(timeModified_);
	}

	public void setSupplier(SBTSelectionItem sppr) {
		setPropertyValue("供应商",sppr);
	}
	
	public SBTSelectionItem getSupplier() {
		return (SBTSelectionItem)getPropertyValue("供应商");
	}

	
	/**
	 * A missing value counts as discountable, which returns 1.
	 */
	public int getDiscountable() {
		Integer productDiscountable = (Integer)getPropertyValue("是否允许打折");
		if(productDiscountable==null)
			return 1;
		return productDiscountable.intValue();
	}
	
	/**
	 * @param color_
	 * @return index of 'color' in color set, or -1 if there's no 'color'.
	 */
	public int getColorIndex(ColorString color_){
		return GF.getIndexFromList(getColors(), color_.getCodeid());
	}
	
	/**
	 * @param size_
	 * @return index of 'size' in size set, or -1 if there's no 'size'.
	 */
	public int getSizeIndex(SizeString size_) {
		return GF.getIndexFromList(getSizes(), size_.getCodeid());
	}

	/**
	 * Get the index of required color to locate the corresponding data.
	 * @param color_id_ The given color_id to be located in.
	 * @return int The index of the given color in the product color set.
	 * */
	public int getColorIndex(long color_id_){
		int rtn_=-1;
		// In DRP mode every color maps to index 0, because the color set collapses to the single
		// default.
		if(SBTCtapi.isDrpSystem())
		     rtn_=0;
		else
			rtn_=GF.getIndexFromList(getColors(), color_id_);
		return rtn_;
	}
	
	/**
	 * Get the index of required size to locate the corresponding data.
	 * @param size_id_ The given size id to be located in.
	 * @return int The index of the given size in the product size set.
	 * */
	public int getSizeIndex(long size_id_){
		int rtn_=-1;
		// In DRP mode every size maps to index 0, for the same reason as getColorIndex.
		if(SBTCtapi.isDrpSystem())
		     rtn_=0;
		else
			rtn_=GF.getIndexFromList(getSizes(), size_id_);
		return rtn_;
	}
	
	
	public ProductColorSet getColors(){
		Object color_value_=this.getPropertyValue("颜色");
		
		ProductColorSet rtn;
		
		if(color_value_ instanceof ProductColorSet)
		    rtn =(ProductColorSet)color_value_;
		else
			rtn =populateDefaultColorSet(color_value_);
		
		//In DRP mode or without colors, fall back to the default color unless exactly one is set:
		if((SBTCtapi.isDrpSystem()||rtn==null||rtn.size()==0)&&!(rtn!=null&&rtn.size()==1)){
		    rtn=populateDefaultColorSet(null);
		}
		return rtn;
	}
	
	/**
	 * A blank value gives a writable copy of the shared DRP default, so later edits never touch
	 * the shared instance. Any other value is parsed into a set. Either way the result is stored
	 * back with initPropertyValue.
	 */
	private ProductColorSet populateDefaultColorSet(Object color_values){
		ProductColorSet rtn;
		if(GF.isBlank(color_values)){
			rtn = ProductColorSet.getDRP_COLOR_SET().clone();
			rtn.setReadOnly(false);
		}
		else
			rtn = ProductColorSet.getProductColorSet(color_values);
		this.initPropertyValue("颜色", rtn);
		return rtn;
	}
	
	public ProductSizeSet getSizes(){
		Object size_value_=this.getPropertyValue("尺寸");
		// Same fallback rule as getColors, with one difference: a value that is not yet a
		// ProductSizeSet is converted and then written back with setPropertyValue. The default
		// size set replaces the stored set unless exactly one size is set.
		ProductSizeSet rtn;
		if(size_value_ instanceof ProductSizeSet)
		    rtn =(ProductSizeSet)size_value_;
		else{ 
			rtn = populateDefaultSizeSet(size_value_);
			this.setPropertyValue("尺寸", rtn);
		}
		
		//In DRP mode or without sizes, fall back to the default size unless exactly one is set:
		if((SBTCtapi.isDrpSystem()||rtn==null||rtn.size()==0)&&!(rtn!=null&&rtn.size()==1)){
		    			rtn=populateDefaultSizeSet(null);
		    			this.setPropertyValue("尺寸", rtn);
		}
		return rtn;
	}
	
	/**
	 * A blank value gives a writable copy of the shared DRP default size set, and other values are
	 * parsed. The result is stored back with initPropertyValue.
	 */
	private ProductSizeSet populateDefaultSizeSet(Object size_values){
		ProductSizeSet rtn;
		if(GF.isBlank(size_values)){
			rtn = ProductSizeSet.getDRP_SIZE_SET().clone();
			rtn.setReadOnly(false);
		}else
			rtn = ProductSizeSet.getProductSizeSet(size_values);
		this.initPropertyValue("尺寸", rtn);
		return rtn;
	}
	
	
	public ProductMaterialSet getMaterials(){
		Object property_vals=this.getPropertyValue("面料");
		return (ProductMaterialSet)property_vals;
	} 
	
	public Vector<KeyAccessed.KeyAccessedInterface> getColorItemVector(){
		ProductColorSet colorSet = this.getColors();
		Vector<KeyAccessed.KeyAccessedInterface> colorVector = colorSet.getCodeSelectionItem();
		return colorVector;
	}
	
	public Vector<KeyAccessed.KeyAccessedInterface> getSizeItemVector(){
		ProductSizeSet sizeSet = this.getSizes();
		Vector<KeyAccessed.KeyAccessedInterface> sizeVector = sizeSet.getCodeSelectionItem();
		return sizeVector;
	}
	
	public boolean isPopulated(){
		return isPopulated;
	}
	
	public void setIsPopulated(boolean isPopulated_){
		isPopulated=isPopulated_;
	}
	
	public boolean containsColor(ColorString color_){
		return getColors().contains(color_.getCodeid());
	}
	
	public boolean ContainsSize(SizeString size_){
		return getSizes().contains(size_.getCodeid());
	}
	
	public String getProductName(){
		String productName = (String)getPropertyValue("名称");
		return productName;
	}
	
	public void setProductName(String product_name){
		setPropertyValue("名称", product_name);
	}
	
	/**
	 * Update the property columns stored at column index columns_index_ into product_bean_.
	 * Note: if sub_class added more columns that requires special process, reimplement this method.
	 * @param theInfo DyDataInfo which the columns value to be updated to.
	 * @param columns The columns value array in the cell editing action.(Note:Not the whole row of ClientProductbean).
	 * */
	public void updateInfo(DyDataInfo theInfo,Object[] columns){
		// Runs after the generic update, so the material set and the limit quantities overwrite
		// whatever the superclass stored in those columns.
		super.updateInfo(theInfo, columns);
		updateProductCodeSetValue(theInfo, "面料", columns, new ProductMaterialSet());
		updateProductLimitQty(theInfo, columns);
	}
	
	protected void updateProductCodeSetValue(DyDataInfo theInfo,String property_name,Object[] columns,ProductCodeSet<?> theCodeSet){
		int index_=getPropertyIndex(property_name);
		// Only runs when the property column exists. A null cell becomes an empty id string, which
		// leaves the code set with no selection.
		if(index_>=0){
			Object value_=columns[index_];
			String IDs_;
			if(value_ instanceof ProductCodeSet)
				IDs_=((ProductCodeSet)value_).getSelectedKeyStringValues();
			else if(value_==null)
				IDs_="";
			else 
				IDs_=String.valueOf(value_);
			theCodeSet.setSelectedKeyStringValues(IDs_);
			theInfo.setElementAt(theCodeSet, index_);
		}
	}
	
	//Process the limit qty:
	private void updateProductLimitQty(DyDataInfo theInfo,Object[] columns){
		//toplimitcount:
		int toplimit_index_=getPropertyIndex( "库存预警上限");
		// A negative limit is stored as null, meaning no limit; a non-negative one is wrapped in
		// Qty. The column value must be an Integer or null, or the cast fails.
		if(toplimit_index_>=0){
			Integer toplimit_count=(Integer)columns[toplimit_index_];
			if (toplimit_count!=null)
			    toplimit_count=(toplimit_count.intValue()<0)?null:toplimit_count;
			theInfo.setElementAt((toplimit_count==null)?null:new Qty(toplimit_count.intValue()), toplimit_index_);
		}
		//lowerlimit:
		int lowerlimit_index_=getPropertyIndex( "库存预警下限");
		// The lower limit follows the same rule: negative or null becomes null.
		if(lowerlimit_index_>=0){
			Integer lowerlimit_count=(Integer)columns[lowerlimit_index_];
			if (lowerlimit_count!=null)
				lowerlimit_count=(lowerlimit_count.intValue()<0)?null:lowerlimit_count;
			theInfo.setElementAt((lowerlimit_count==null)?null:new Qty(lowerlimit_count.intValue()), lowerlimit_index_);
		}
	}
	
	public String deleteImage(Object urlKey) {
		String CST = "18035&mode=delImage&imgUrl=" +urlKey;
		CSTObject obj = SbtHttpComm.getQueryResult(CST);
		// The local image entry is removed only when the server replies with exactly "删除成功". Any
		// other reply is returned as is, and the local map is left unchanged.
		if("删除成功".equals(obj.getMessage())){
			imageUrls.remove(urlKey);
			return "删除成功";
		}
		return obj.getMessage();
	}       

    public static int getText_case_convertion() {
        return text_case_convertion;
    }

    public static void setText_case_convertion(int text_case_convertion) {
        ProductBean.text_case_convertion = text_case_convertion;
    }

    public String getDataDescription(){
        return "产品";
    }


    /**
     * Search the product from server.
     * @param productNo The given product no.
     * @param return_size_ The max size to be returned.
     * @param errorMesgCarrier_ Carrier the error Message generated from the server side while executing the method. 
     * @return Vector The searching result from server.
     * */
    public abstract Vector<ProductBean> searchProductsByProductNoFromServer(String productNo,int return_size_,ErrorMesgCarrier errorMesgCarrier_);
    
	public String getPic_path() {
		return pic_path;
	}
	
	/**
	 * Returns null when no image key can be built from pic_path.
	 */
	public AsynchImage getAsychImage() {
		ImageKey imgKey=null;
		imgKey=this.getImageKey();
		if (imgKey==null)
		    return null;
		AsynchImage asychImage = (AsynchImage)AsynchImage.DUMMY.findObject(imgKey);
		return asychImage;
	}
	
	/**
	 * The image key is cached in a transient field, so it is rebuilt from pic_path after
	 * deserialization or after setKey. A blank path gives null, and then the lookup is retried on
	 * every call.
	 */
	public ImageKey getImageKey(){
		if(this.imageKey==null){
		    String pic_path = this.getPic_path();
		
		    if(GF.isBlank(pic_path))
			   imageKey=null;
		    else
		       imageKey=new ImageKey(pic_path);
		}
		return imageKey;
	}
	
	/**
	 * The color and size indexes are not used; the barcode is always looked up for the tenant's
	 * default color and size.
	 */
	public String getBarcode(int colorIndex, int sizeIndex, OrderBean orderBean) {
		int color_id=CodeStringFactory.getDefaultColor_id(SBTCtapi.getTenant_id());
		int size_id=CodeStringFactory.getDefaultSize_id(SBTCtapi.getTenant_id());
		return getBarCode(color_id,size_id);	
	}
	
	public String getBarCode(long color_id,long size_id){
		return getBarCodeMap().getBarCode(color_id, size_id);
	}
	
	/**
	 * Unlike getImageKey, this builds the key even for a blank path.
	 */
	public void setPic_path(String pic_path) {
		this.pic_path = pic_path;
		imageKey=new ImageKey(pic_path);
	}
	
	private transient ImageKey imageKey;
	
	private String pic_path;
	
	public static final int stopSales   =1; //停售
	public static final int onSales     =0; //未停售
	
	private static final long serialVersionUID = 201309034L;
	
	public static ProductBean findProductBeanByKey(ProductKey<?> thePrdKey_){
		return (ProductBean)thePrdKey_.getDyData();
	}
}

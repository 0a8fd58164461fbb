/*
 * Holds the product numbers listed by product-number combo boxes, as one shared bean under
 * ProductNoComboboxBeanKey.THEINSTANCE. getTheInstance loads that bean from the local cache, or
 * creates and caches a new one, under a per-class lock. buildCache and populateServerData fill it
 * by downloading all products in batches through ProductBatchDownloadManager. Entries also come
 * from ProductJxc's cache, and added entries pass through constructBeanData, which drops unusable
 * numbers and formats the rest. The instance's reading-data flag serves as the downloading flag
 * for the static helpers.
 */
package com.cyvitia.drp.clients.components;

import com.pack.utils.cache.LockManager;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.HttpComm;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.Timer;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.ComboboxBeanDataInterface;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.CacheableDataManager;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataUserNo;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.bo.DataDownloadTask;
import com.cyvitia.drp.clients.bo.ProductJxc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sun.misc.Lock;

/**
 * The bean data for ProductNOComboBox, a group of product no's. This is a
 * singleton class. The key for this bean is always
 * ProductNoComboboxBeanKey.THEINSTANCE, which returns
 * ProductNoComboboxBean.getTheInstance().
 * 
 */
public class ProductNoComboboxBean
        extends ComboboxBean {

    /**
     * Read once without the lock, then checked again under it in getTheInstance.
     */
    private static ProductNoComboboxBean theDefaultProductNoComboboxBean;
    private static final ProductNoComboboxBean dummy;
    public static final int MAX_PRODUCT_NUMBER_PER_BATCH = 1000;

    static {
        // A bean with a null key, registered with CacheableDataManager for this class and key
        // type; getTheInstance uses it to search the local cache.
        dummy = new ProductNoComboboxBean((ProductNoComboboxBeanKey) null);
        CacheableDataManager.registerClassTypeDummy(ProductNoComboboxBean.class,
                dummy, ProductNoComboboxBeanKey.class);
    }

    /**
     * Gets the default instance.
     * 
     * @ the value is never null.
     */
    public static ProductNoComboboxBean getTheInstance() {
        // initialize theDefaultComboboxBean when necessary
        if (theDefaultProductNoComboboxBean == null) {
            // The second null check inside the lock keeps two threads that both saw null from
            // building two separate beans.
            Lock lock_ = LockManager.getLockPerClassAndCategory(
                    ProductNoComboboxBean.class, "getTheInstance");
            synchronized (lock_) {
                if (theDefaultProductNoComboboxBean == null) {
                    theDefaultProductNoComboboxBean = dummy
                            .findObjectFromLocalCache(ProductNoComboboxBeanKey.THEINSTANCE);
                    // Only when the cache has no copy is a new bean built and added to the cache.
                    if (theDefaultProductNoComboboxBean == null) {
                        theDefaultProductNoComboboxBean = new ProductNoComboboxBean(
                                ProductNoComboboxBeanKey.THEINSTANCE);
                        theDefaultProductNoComboboxBean.addToCache();
                    }
                }
            }
        }
        return theDefaultProductNoComboboxBean;
    }

    public ProductNoComboboxBean(ProductNoComboboxBeanKey theKey) {
        super(theKey, ComboboxBean.BeanType.HashMap);
        this.setName("产品货号下拉框");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyvitia.common.dydata.DyData#readResolve()
     */
    @Override
    protected Object readResolve() {
        return super.readResolve();
    }

    public static ProductNoComboboxBean find() {
        return getTheInstance();
    }
    
 /**
     * Ensure the cached object is ready.
     */
    public static void buildCache() {
        // Returns at once while a download is running, so a second download is not started on top
        // of it.
        if(isDownloading()){
        	return;
        }
        ProductNoComboboxBean theBeanInstance = getTheInstance();
        // Use the super class functins
        if (!theBeanInstance.findDataFromLocal()) {
            Lock buildCacheLock = LockManager.getLockPerClassAndCategory(
                    ProductNoComboboxBean.class, "buildCache");

            synchronized (buildCacheLock) {
            	Key comboBoxBeanKey=theBeanInstance.getKey();
        	    boolean ret_
        	    	=theBeanInstance.isObjInCacheByKey(comboBoxBeanKey);
            	if (ret_==false)
                {
	                HttpComm theComm_=SbtHttpComm.getNewSilentSbtHttpComm();
				    // Uses a silent connection and no download task, then stores the filled bean
				    // in the cache.
				    theBeanInstance.downloadAllProductsFromServer(theComm_,null);
                    theBeanInstance.addToCache();
                }                
            }
        }
    }

    @Override
    public Serializable getValue(Serializable key) {
        // Keys and values are the same product numbers, so the key itself is looked up.
        return get(key);
    }

    /**
     * The one bean of product numbers, which downloads fill, also for the combo boxes that find
     * it by its key (a copy restored from the cache file would miss what is downloaded later).
     */
    @Override
    public ProductNoComboboxBean findObject(Key theKey_) {
        return getTheInstance();
    }

    @Override
    public ProductNoComboboxBean findObjectFromLocalCache(Key theKey_) {
        // A copy restored from the cache file may still hold the READING placeholder; it is
        // removed when no batch download is running at that moment.
        ProductNoComboboxBean rtn=(ProductNoComboboxBean)super.findObjectFromLocalCache(theKey_);
        if (rtn!=null&&rtn.isKeyRestored){
        	if(rtn.containsKey(SBTSelectionItem.READING) && ProductBatchDownloadManager.isDownloading()==false){
        		rtn.removeKey(SBTSelectionItem.READING);
        	}
        }
        return rtn;
    }
    

    /**
     * A product whose number is already present is skipped; others are wrapped in a one-item list
     * and added with a UI update.
     */
    @Override
    public void addValue(DyData theData) {
    	if (theData!=null){
	    	ProductBean prd_=(ProductBean)theData;
	    	String prd_no_ = prd_.getProductNo();
	    	if (containsKey(prd_no_)){
	    		return;
	    	}
    	}
    	ArrayList<DyData> prdList=new ArrayList<DyData>(1);
    	prdList.add(theData);
    	constructBeanData(prdList,true);
    }

    /**
     * Removes the data from the product no db table
     */
    public void removeValue(DyData theData) {
        	// remove both the current and the old product no, if present
        	DyDataUserNo theUserNo=theData.getUserNo();
        	// With no user number nothing is removed, but the bean is still marked changed and
        	// written to file.
        	if (theUserNo!=null){
        		String productno =theUserNo.getValue();
        		productno=ProductBean.formatProductNo(productno);
        		if (containsKey(productno)) 
		        {
		            removeKey(productno);
		        } 
        		
        		// When the number was edited, the old formatted number is removed too, so the list
        		// keeps no stale entry.
        		if (theData.isUserNoChanged())
        		{
        			productno=theData.getOldUserNoString();
            		productno=ProductBean.formatProductNo(productno);
            		if (containsKey(productno)) 	
	    	        {
	    	            removeKey(productno);
	    	        } 
        		}
        	}
        setChangedSinceLastSaveToFile(true);
        saveToFile();
    }

    @Override
    public boolean isKeyAlwaysSameToValue() {
        return true;
    }

    /**
     * Gets the Blank item's key.
     */
    @Override
    protected Serializable getKeyObject() {
    	// The blank item's key is the empty string.
    	return "";
    }

    @Override
    public CSTObject populateServerData(ComboboxBeanDataInterface beanData_) {
        CSTObject rtn = new CSTObject();
        // Returns an empty result while a batch download runs; otherwise it downloads everything
        // and logs the count and time. The returned object is always empty.
        if (ProductBatchDownloadManager.isDownloading()) {
            return rtn;
        }
        Timer theTimer = new Timer(this);
        SbtHttpComm theComm = SbtHttpComm.getNewSilentSbtHttpComm();
        int prods_downloaded = downloadAllProductsFromServer(theComm, null);
        theTimer.print("get " + prods_downloaded + " products from server  took:");
        return rtn;
    }

    private void initAllPrdProperty(){
    	// 预先初始化SBTCode类
    	SBTCode.getTheInstance().getFashionCodeMap(121);
    }
    /**
     * 用于把所有的字典和商品的信息初始化，供后面获取使用。
     * @return 下载的产品数量
     */
    public int downloadAllProductsFromServer(HttpComm theComm
    		,DataDownloadTask theDataDownloadTask)
    {
    	Timer timer_=new Timer(ProductNoComboboxBean.class);
    	 Date theDate_=new Date();
    	CSF.logInfo("开始下载产品货号@"+theDate_.toString());
    	
    	initAllPrdProperty();
    	// The ProductJxc cache is cleared before the download, so products come only from the new
    	// batches of up to MAX_PRODUCT_NUMBER_PER_BATCH.
    	ProductBatchDownloadManager theManager = ProductBatchDownloadManager.downInstance;
    	ProductBatchDownloadManager.clearProductJxcCache();
    	
    	 List<String> allProducts_ = theManager.downloadProductsFromServer(
                theComm, theDataDownloadTask,MAX_PRODUCT_NUMBER_PER_BATCH);
    	// A null list from the manager is reported as 0 products.
    	if (allProducts_==null)
    		return 0;
    	timer_.print("共下载"+allProducts_.size()+"个产品。");
    	return allProducts_.size();
    }


    @Override
    protected List<? extends Serializable> getBeanItemsFromDyDataCache() {
        // Reads every cached product number, with a null argument.
        List<String> allProductNo = ProductJxc
                .findProductNoFromCache(null);
        return allProductNo;

    }
	@Override
	public void constructBeanData(List<? extends Serializable> newProducts,boolean toUpdateUI)
	{
		// Each item is turned into a string, and blank, "未关联" and "-" entries are dropped; for
		// example, ["A1", "-", "", "未关联"] leaves only the formatted "A1" to pass on.
		ArrayList<String> newPrdNos=new ArrayList<String>(newProducts.size());
        for (int i = 0; i < newProducts.size(); i++) {
			Object obj_=newProducts.get(i);
			String newProductNo_ = String.valueOf(obj_)
					;
			if (isValidateProductNo(newProductNo_))
			{
				String newProductNoToAdd_ = ProductBean.formatProductNo(newProductNo_);
				newPrdNos.add(newProductNoToAdd_);
			}	
		}
		super.constructBeanData(newPrdNos,toUpdateUI);
	}

	private boolean isValidateProductNo(String prd_no_) 
	{
		boolean rtn_;
		if (GF.isBlank(prd_no_)||
				"未关联".equals(prd_no_)||"-".equals(prd_no_)){
			rtn_=false;
		}else{
			rtn_=true;
		}
		return rtn_;
	}
	private static final long serialVersionUID = 20100814L;

	/**
	 * Asking for the state creates or loads the shared instance if it does not exist yet.
	 */
	public static boolean isDownloading() {
		return ProductNoComboboxBean.getTheInstance().isReadingData();
	}
	
	public static void setDownloading(boolean b) {
		
		ProductNoComboboxBean.getTheInstance().setReadingData(b);
	}

	
}

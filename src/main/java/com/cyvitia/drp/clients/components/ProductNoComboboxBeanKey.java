/*
 * Serves as the single cache key for the product-number bean: only THEINSTANCE is built, through
 * the private no-argument constructor using the PRODUCTNOCOMBOX key value. Asking the key for a
 * new bean returns the shared instance. Reading from the local cache strips a leftover READING
 * placeholder when no batch download is running.
 */
package com.cyvitia.drp.clients.components;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.component.ComboBoxBeanKey;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.CacheableDataManager;

/**
 * The key for the product no combo box bean data.
 */
public class ProductNoComboboxBeanKey extends
        ComboBoxBeanKey {

    /**
     * Prints a warning to standard error whenever this constructor runs.
     */
    private ProductNoComboboxBeanKey(long value_) {
        super(value_);
        System.err.println("不应该用构造ComboBoxByCompanyBeanKey(long value_)");
    }
    

    private ProductNoComboboxBeanKey() {
        super(SBTCtConstants.comboboxKey.PRODUCTNOCOMBOX.getIntValue());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyvitia.common.component.ComboBoxBeanKey#getNewComboxBeanInstance()
     */
    @Override
    public ProductNoComboboxBean getNewComboxBeanInstance() {
        return ProductNoComboboxBean.getTheInstance();
    }

    public static final ProductNoComboboxBeanKey THEINSTANCE = new ProductNoComboboxBeanKey();

    /*
     * (non-Javadoc)
     * 
     * @see com.cyvitia.common.component.ComboBoxBeanKey#getDyDataFromLocalCache()
     */
    @Override
    public ComboboxBean getDyDataFromLocalCache() {
        // Searches through ComboboxBean.dummy; a null result is returned as is.
        ComboboxBean rtn= (ComboboxBean) ComboboxBean.dummy.findObjectFromLocalCache(this);
        if (rtn!=null){
        	if(rtn.containsKey(SBTSelectionItem.READING) && ProductBatchDownloadManager.isDownloading()==false){
        		rtn.removeKey(SBTSelectionItem.READING);
        	}
        }
        return rtn;
    }
    
 
    
    /**
     * Registers a fresh bean with a null key, in the same way as the bean class's static block.
     */
    public static void registerClassTypeDummy () {
    	ProductNoComboboxBean dummy_=new ProductNoComboboxBean((ProductNoComboboxBeanKey)null);
    	CacheableDataManager.registerClassTypeDummy(ProductNoComboboxBean.class, dummy_,
    			ProductNoComboboxBeanKey.class);
    }
    
    private static final long serialVersionUID = 20100813L;

	
}

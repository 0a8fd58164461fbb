/*
 * Base for comboboxes whose cached data belongs to one company: each subclass names its combobox
 * key, and the bean shown is found under that key combined with a company id.
 */
package com.cyvitia.common.component;

public abstract class CompanyCacheDataComboBox
extends CacheDataCombobox{
	private static final long serialVersionUID = 20081104L;
    /**默认的客户Combobox*/
    public static final String CUSTOMER_COMBOBOX_TYPE = "CUSTOMER_COMBOBOX_TYPE";
    
    /**ATTEMPER 类型的客户Combobox*/
    public static final String ATTEMPER_CUSTOMER_COMBOBOX_TYPE = "ATTEMPER_CUSTOMER_COMBOBOX_TYPE";

    public static final String SUPPLIER_COMBOBOX_TYPE = "SUPPLIER_COMBOBOX_TYPE";
    
    /**该Combobox对应的键值*/
    protected abstract ComboBoxBeanKey getComboboxBeanKey();
    
    protected CompanyCacheDataComboBox(ComboBoxBeanKey theComboxBoxKey){
    	super(theComboxBoxKey);
    }

	public int getCompany_id(){
		return ((ComboboxByCompanyBean)getComboboxBean()).getCompany_id();
	}  
	/**
	 * Does nothing when the id is unchanged; otherwise swaps in that company's bean before
	 * refreshing in FromMemory mode, so the refresh reads the new bean.
	 */
	public void changeCompany(int company_id){
		if (company_id == getCompany_id())
			return;//直接退出，无需刷新
		setComboboxBean(getComboboxBean(company_id));		
		refreshCombobox(RefreshComboBoxListener.REFRESH_MODE.FromMemory);
		
	}
	protected ComboboxBean getComboboxBean(int company_id){
		return ComboboxBean.find(
				new ComboBoxByCompanyBeanKey(getComboboxBeanKey(), company_id)
		);
	}
   /**
     * Remove the cache for the combobox.
     */
    public static void removeCache(ComboBoxBeanKey comboboxKey,int CmpUsrID){
    	ComboboxBean.removeFromCache( new ComboBoxByCompanyBeanKey(comboboxKey, CmpUsrID));
    }
    /**
     * Remove the cache for the combobox.
     */
    public static void removeCache(ComboBoxBeanKey comboboxKey){
    	// Removes the bean found under the plain key, not one of the per-company beans the other
    	// overload targets.
    	ComboboxBean boxBean = ComboboxBean.find(comboboxKey);
    	ComboboxBean.removeFromCache(boxBean);
    }    
}

/*
 * Company-scoped combobox bean that, for each added DyDist, stores the key string of its state
 * under a title built from the entry's key and writes the change to file. Every add, remove and
 * value change first rebuilds SelectCompanyWindowListPanel's cache so that panel reflects the new
 * data. The static helpers find this bean for a company through its key class, or resynchronize
 * the logged-in company's bean from the server.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SelectCompanyWindowListPanel;
import com.cyvitia.common.component.ComboBoxByCompanyBeanKey;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.ComboboxBeanDataInterface;
import com.cyvitia.common.component.ComboboxByCompanyBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CompanyAddrComboboxBean extends ComboboxByCompanyBean {

	/**
	 * Null-keyed placeholder that registerClassTypeDummy hands to CacheableDataManager for this
	 * bean type.
	 */
	private final static CompanyAddrComboboxBean DUMMY = new CompanyAddrComboboxBean(null);
	private static final long serialVersionUID = 20110819L;
		
	/**
	 * e.g. a key printing as 42 gives "STATENAME42"; a null key throws NullPointerException.
	 */
	public static String getStateNameKeyTitle(Object theKey) {
		StringBuilder sb = new StringBuilder("STATENAME");
		sb.append(theKey.toString());
		return sb.toString();
	}

	
	/**
	 * Looks up through ComboboxBean.dummy with this class's key type, which registerClassTypeDummy
	 * registers; the unchecked cast expects buildDataCollection to return a Map.
	 */
	public static Map<? extends Serializable,? extends Serializable> getDistAddrInfoByCompanyMap(int companyID) {
		CompanyAddrComboboxBeanKey key = new CompanyAddrComboboxBeanKey(companyID);
		ComboboxBean bean = ComboboxBean.dummy.findObject(key); 
		return (Map<? extends Serializable,? extends Serializable>)bean.buildDataCollection();
	}
	
	public static void refreshDistAddrInfoMap() {
		int companyID = SBTCtapi.getLoginCompanyUserID();
		ComboboxBean bean = ComboboxBean.find(new ComboBoxByCompanyBeanKey(SBTCtConstants.comboboxKey.DISTADDRCOMBOX,companyID));
		bean.synchronizeFromServer();
	}
	
	public CompanyAddrComboboxBean(CompanyAddrComboboxBeanKey theKey) {
		super(theKey);
	}
	/**
	 * handle the windows list panel cache whenever there is a value change event
	 */
	public void fireValueChangeEvent(Serializable newValue,Serializable oldValue) {
		SelectCompanyWindowListPanel.rebuildCache();
		super.fireValueChangeEvent(newValue,oldValue);
	}
	
	/**
	 * Stores only the state entry without calling super.addValue; an entry under the same title is
	 * removed before the new one is put, then the bean is flagged changed and saved at once.
	 */
	public void addValue(DyData theData) {
		SelectCompanyWindowListPanel.rebuildCache();
		DyDist theDist =(DyDist) theData;
		Key key = theDist.getKey();
		
		String state_name = theDist.getState().getKeyStringValue();
		ComboboxBeanDataInterface beanData= getDataBean();
		String stateNameKeyTitle = getStateNameKeyTitle(key);
		if (beanData.containsKey(stateNameKeyTitle)) {
			beanData.removeKey(stateNameKeyTitle);
		}
		beanData.put(stateNameKeyTitle,state_name);
		setChangedSinceLastSaveToFile(true);
		saveToFile();
	}
	/**
	 * rebuild the windows list panel cache and remove a value from the combobox
	 */
	public void removeValue(DyData theData){
		SelectCompanyWindowListPanel.rebuildCache();
		super.removeValue(theData);
	}
	@Override
	protected List<? extends Serializable> getBeanItemsFromDyDataCache() {
		return super.getBeanItemsFromDyDataCache();
	}
	
	@Override
	public void constructBeanData(List<? extends Serializable> newAddrs, boolean toUpdateUI) {
		super.constructBeanData(newAddrs, toUpdateUI);
	}

	static public class CompanyAddrComboboxBeanKey extends ComboBoxByCompanyBeanKey {
		private static final long serialVersionUID = 20110819L;
		public static void registerClassTypeDummy() {
			CacheableDataManager.registerClassTypeDummy(CompanyAddrComboboxBean.class, DUMMY, CompanyAddrComboboxBeanKey.class);;
		}
		public CompanyAddrComboboxBeanKey(long company_user_id)
		{
			super(SBTCtConstants.comboboxKey.DISTADDRCOMBOX,company_user_id);
		}

		@Override
		public CompanyAddrComboboxBean getNewComboxBeanInstance() {
			return new CompanyAddrComboboxBean(this);
		}
	}
	
	@Override
	protected Object readResolve() {
		return super.readResolve();
	}
}

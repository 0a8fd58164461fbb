/*
 * A cache key that selects the role combobox bean for one company. It ties RoleComboboxBean to
 * this key class through registerClassTypeDummy, and builds new beans bound to the key.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.component.ComboBoxByCompanyBeanKey;
import com.cyvitia.common.component.ComboboxByCompanyBean;

public class RoleComboboxBeanKey extends ComboBoxByCompanyBeanKey {
    private static final long serialVersionUID = 20100802L;

    /**
     * register the class for a default instance;
     * 
     */
    static public void registerClassTypeDummy() {
        CacheableDataManager.registerClassTypeDummy(RoleComboboxBean.class,
                RoleComboboxBean.DefaultRoleComboboxBean, RoleComboboxBeanKey.class);
    }

    /**
     * construct a key for the given company;
     * 
     * @param company_id_
     */
    public RoleComboboxBeanKey(long company_id_) {
        // The long company id is narrowed to int for the parent key.
        super(SBTCtConstants.comboboxKey.ROLECOMBOX, (int) company_id_);
    }

    @Override
    public ComboboxByCompanyBean getNewComboxBeanInstance() {
        // Each call creates a new bean bound to this key; caching it is up to the caller.
        return new RoleComboboxBean(this);
    }
}

/*
 * Combo-box bookkeeping for product base beans. Related combo boxes are looked up per code type
 * and memoised in a static map. Adding or removing a bean updates the superclass's combo boxes and
 * also SBTCode's product-base group map for that bean's type.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.DyDataToComboboxBeanManager;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.transport.DTProductBase;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductBaseBeanToComboboxBeanManager extends
		DyDataToComboboxBeanManager {

	@Override
	public ArrayList<ComboboxBean> getCloseRelatedComboboxBeans(DyData theDyData) {
		ProductBaseBean theBaseBean = (ProductBaseBean)theDyData;
		int tcode_type = theBaseBean.getType();
		// The first request for a type builds a one-item list holding ProductBaseMgr's combo box
		// for that type. Later requests for the same type return that same list.
		ArrayList<ComboboxBean> rtn = tcode_type_lookup_map.get(tcode_type);
		if (rtn == null){
			rtn = new ArrayList<ComboboxBean>(1);
			rtn.add(ProductBaseMgr.THEINSTANCE.getComboBoxBean(
					tcode_type));

			tcode_type_lookup_map.put(tcode_type, rtn);
		}
		return rtn;
	}

    @Override
    @SuppressWarnings("unchecked")
	protected final void addDataToCloseRelatedComboboxBeans(DyData theData_) {
		ProductBaseBean theBaseBean = (ProductBaseBean)theData_;

		super.addDataToCloseRelatedComboboxBeans(theBaseBean);
        int type = theBaseBean.getType();

        SBTCode.getTheInstance().addValueToProductBaseGroupMap(type, theBaseBean);

        
	}
    
    @Override
    @SuppressWarnings("unchecked")
	public void removeDataFromCloseRelatedComboboxBeans(DyData theData_) {
		ProductBaseBean theBaseBean = (ProductBaseBean)theData_;
		super.removeDataFromCloseRelatedComboboxBeans(theBaseBean);
        int type = theBaseBean.getType();
    	
        DTProductBase productbase = theBaseBean.getProductBase();

        // Removal passes the bean's DTProductBase to the group map, while adding passes the bean
        // itself.
        SBTCode.getTheInstance().removeValueFromProductBaseGroupMap(type, productbase);
        
	}    
    
	private final static HashMap<Integer, ArrayList<ComboboxBean>> tcode_type_lookup_map 
				= new HashMap<Integer, ArrayList<ComboboxBean>>();

}

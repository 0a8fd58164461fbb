/*
 * Combo box key for one company's retail print templates; it creates a
 * ComboboxBeanRetailPrintsetProgram bound to itself.
 */
package com.cyvitia.drp.clients.components;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.dydata.CacheableDataManager;

public class PrintsetRetailProgramBeanKey extends PrintsetProgramBeanKey {
	private static final long serialVersionUID = 20081220L;

	/**
	 * Registers the bean class, its DUMMY instance and this key class together with
	 * CacheableDataManager.
	 */
	public static void registerClassTypeDummy(){
		CacheableDataManager.registerClassTypeDummy(ComboboxBeanRetailPrintsetProgram.class,
								ComboboxBeanRetailPrintsetProgram.DUMMY, PrintsetRetailProgramBeanKey.class);
	}
	
	public PrintsetRetailProgramBeanKey(long company_id_){
		// The company id is narrowed from long to int before it is passed to the parent key.
		super(SBTCtConstants.comboboxKey.RETAIL_PRINTSET_PROGRAM_COMBOX.getIntValue(), (int)company_id_);
	}
	public PrintsetRetailProgramBeanKey(int intValue, int company_id_){
		super(intValue, company_id_);
	}
	@Override
	public ComboboxBean getNewComboxBeanInstance() {
		return new ComboboxBeanRetailPrintsetProgram(this);
	}

}

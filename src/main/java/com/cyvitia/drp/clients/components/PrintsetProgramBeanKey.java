/*
 * Keys cached print-set program combo-box data per company: the key value is fixed to
 * PRINTSET_PROGRAM_COMBOX, and the company id separates companies in the file-cache name.
 */
package com.cyvitia.drp.clients.components;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.component.ComboBoxBeanKey;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.dydata.CacheableDataManager;

//打印设置程序设置键
public class PrintsetProgramBeanKey extends ComboBoxBeanKey {
	
	private final int company_id;

	public static final PrintsetProgramBeanKey NULL_KEY = new PrintsetProgramBeanKey(-1 << 31);
	
	private static final long serialVersionUID = 20081220L;

	public static void registerClassTypeDummy() {
		CacheableDataManager.registerClassTypeDummy(
				ComboboxBeanPrintsetProgram.class, ComboboxBeanPrintsetProgram.DUMMY, PrintsetProgramBeanKey.class);
	}

	public PrintsetProgramBeanKey(long company_id_){
		// Narrows the long company id to int before storing it.
		this(((SBTCtConstants.comboboxKey.PRINTSET_PROGRAM_COMBOX.getIntValue())),(int)company_id_);
	}
	
	protected PrintsetProgramBeanKey(long value_, int company_id_) {
		super(value_);
		company_id = company_id_;
	}

	@Override
	public String getFileCahceIdentifier() {
		// For company 7 this yields PrintsetProgramBeanKey@7@ followed by getValue().
		return getClass().getSimpleName() + "@" + String.valueOf(company_id) + "@" + getValue();
	}

	@Override
	public ComboboxBean getNewComboxBeanInstance() {
		return new ComboboxBeanPrintsetProgram(this);
	}
}

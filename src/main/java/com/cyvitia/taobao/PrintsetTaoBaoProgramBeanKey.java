/*
 * Key of a company's Taobao order print-setting scheme, combining the Taobao print-set combo type
 * with the company ID. It creates its own combo bean type.
 */
package com.cyvitia.taobao;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.drp.clients.components.PrintsetRetailProgramBeanKey;
import com.cyvitia.taobao.ui.component.ComboboxBeanTaoBaoPrintsetProgram;

/**
 * 淘宝订单打印设置方案的键，每个公司一个。
 */
public class PrintsetTaoBaoProgramBeanKey extends PrintsetRetailProgramBeanKey {
	private static final long serialVersionUID = 20120117L;

	public PrintsetTaoBaoProgramBeanKey(long company_id_) {
		// The company ID is narrowed to int by the cast, so only its low 32 bits are kept; for
		// example 4294967301 becomes 5.
		super(SBTCtConstants.comboboxKey.TAOBAO_PRINTSET_PROGRAM_COMBOX.getIntValue(), (int) company_id_);
	}

	@Override
	public ComboboxBean getNewComboxBeanInstance() {
		return new ComboboxBeanTaoBaoPrintsetProgram(this);
	}
}

/*
 * Print layout setting for retail orders, built on OrderLayoutSetting. It gives the base class
 * retail values: a dot printer as default, the combo box bean found by a per-company key, the
 * type, save and delete keywords, and the list of optional print fields. The DUMMY instance, built
 * with a null key, is the object the nested key class searches through when a key resolves to its
 * setting.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTPrintRequestAttributeSet;
import com.cyvitia.drp.clients.components.ComboboxBeanRetailPrintsetProgram;
import com.cyvitia.drp.clients.components.PrintsetProgramBeanKey;
import com.cyvitia.drp.clients.components.PrintsetRetailProgramBeanKey;
import com.cyvitia.drp.clients.utils.print.AnnoAnnounce;
import com.cyvitia.drp.clients.utils.print.AnnoBenefitAmount;
import com.cyvitia.drp.clients.utils.print.AnnoChange;
import com.cyvitia.drp.clients.utils.print.AnnoComment;
import com.cyvitia.drp.clients.utils.print.AnnoField;
import com.cyvitia.drp.clients.utils.print.AnnoLeadMan;
import com.cyvitia.drp.clients.utils.print.AnnoMemberCardNo;
import com.cyvitia.drp.clients.utils.print.AnnoMemberName;
import com.cyvitia.drp.clients.utils.print.AnnoNULL;
import com.cyvitia.drp.clients.utils.print.AnnoOperator;
import com.cyvitia.drp.clients.utils.print.AnnoOrderNo;
import com.cyvitia.drp.clients.utils.print.AnnoOrderTime;
import com.cyvitia.drp.clients.utils.print.AnnoPayment;
import com.cyvitia.drp.clients.utils.print.AnnoPrintTime;
import com.cyvitia.drp.clients.utils.print.AnnoRetailPayway;
import com.cyvitia.drp.clients.utils.print.AnnoStandTotalAmount;
import com.cyvitia.drp.clients.utils.print.AnnoTimeCreate;
import com.cyvitia.drp.clients.utils.print.AnnoTotalAmount;
import com.cyvitia.drp.clients.utils.print.AnnoTotalQty;
import com.cyvitia.drp.clients.utils.print.OrderLayoutSetting;

import java.util.Vector;

public class RetailOrderLayoutSetting extends OrderLayoutSetting {

		// dummy for this class;
	public static final transient RetailOrderLayoutSetting DUMMY = new RetailOrderLayoutSetting(null);
	/**
	 * Built lazily from the login company user ID on the first call, then cached statically and
	 * shared by every instance.
	 */
	private static PrintsetRetailProgramBeanKey beanKey;
	private static final long serialVersionUID = 20120118L;
	
	@Override
	protected SBTPrintRequestAttributeSet.PRINTER_TYPE getDefaultPrinterType() {
		return SBTPrintRequestAttributeSet.PRINTER_TYPE.DOT;
	}

	@Override
	public ComboboxBeanRetailPrintsetProgram getComboBoxBean() {
		// The bean found for the cached company key is cast to the retail combo box type.
		return (ComboboxBeanRetailPrintsetProgram) ComboboxBeanRetailPrintsetProgram.find(getBeanKey());
	}

	@Override
	protected PrintsetProgramBeanKey getBeanKey() {
		if(beanKey == null){
			beanKey = new PrintsetRetailProgramBeanKey(SBTCtapi.getLoginCompanyUserID());
		}
		return beanKey;
	}

	
	
	/**
	 * Key for retail layout settings; it resolves its setting by searching through DUMMY.
	 */
	public static class RetailOrderLayoutSettingKey extends OrderLayoutSettingKey{
		private static final long serialVersionUID = 20111201L;

		public RetailOrderLayoutSettingKey(long value) {
			super(value);
		}

		@Override
		public OrderLayoutSetting getDyData() {
			// The found object is cast to RetailOrderLayoutSetting, so a key must map to a retail
			// setting.
			return (RetailOrderLayoutSetting) DUMMY.findObject(this);
		}
	}
	
	
	
	public RetailOrderLayoutSetting(RetailOrderLayoutSettingKey key){
		super(key);
	}

	@Override
	public OrderLayoutSettingKey makeNewOrderLayoutSettingKey(long value) {
		// Creates a key of the retail type, so keys made here resolve through getDyData above.
		return new RetailOrderLayoutSettingKey(value);
	}

	@Override
	public String getType() {
		// Identifies this setting as the retail print type.
		return "retailPrintSet";
	}
	
	@Override
	protected String getSaveKeyword() {
		
		// Keyword used by the base class when saving this setting.
		return "saveRetailPrintSet";
	}

	@Override
	protected String getDelKeyword() {
		// Keyword used by the base class when deleting this setting.
		return "delRetailSetting";
	}

	/* (non-Javadoc)
	 * @see com.cyvitia.drp.clients.utils.print.OrderLayoutSetting#getAllOptionalFields()
	 */
	@Override
	public Vector<AnnoField> getAllOptionalFields(){
		// The list is built once per instance on first use and then returned as is. Fields appear
		// in the order added, with the empty AnnoNULL choice first.
		if(allOptionalFields == null){
			allOptionalFields = new Vector<AnnoField>();
			allOptionalFields.add(new AnnoNULL());
			allOptionalFields.add(new AnnoComment());
			allOptionalFields.add(new AnnoPayment());
			allOptionalFields.add(new AnnoChange());
			allOptionalFields.add(new AnnoRetailPayway());
			allOptionalFields.add(new AnnoMemberName());
			allOptionalFields.add(new AnnoMemberCardNo());
			allOptionalFields.add(new AnnoLeadMan());
			allOptionalFields.add(new AnnoOperator());
			allOptionalFields.add(new AnnoOrderNo());
			allOptionalFields.add(new AnnoTotalQty());
			allOptionalFields.add(new AnnoTotalAmount());
			allOptionalFields.add(new AnnoAnnounce());
			allOptionalFields.add(new AnnoTimeCreate());
			allOptionalFields.add(new AnnoPrintTime());
			allOptionalFields.add(new AnnoOrderTime());
			allOptionalFields.add(new AnnoStandTotalAmount());
			allOptionalFields.add(new AnnoBenefitAmount());
		}
		return allOptionalFields;
	}
	
	@Override
    protected Object readResolve(){
	    // Resolves deserialized instances exactly as the base class does.
	    return super.readResolve();
	}
}

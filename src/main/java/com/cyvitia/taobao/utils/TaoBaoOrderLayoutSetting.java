/*
 * Describes how Taobao order print layouts differ from retail ones. It supplies its own key type
 * and the type name, and the keywords for saving and deleting a layout. It builds a bean key once
 * from the logged-in company user id and keeps it in a static field shared by every instance. It
 * also builds the list of fields a layout may place. Keys turn back into settings through the
 * shared DUMMY instance, and key value 3 marks the factory default.
 */
package com.cyvitia.taobao.utils;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.drp.clients.components.PrintsetProgramBeanKey;
import com.cyvitia.drp.clients.rtl.RetailOrderLayoutSetting;
import com.cyvitia.drp.clients.utils.print.AnnoAnnounce;
import com.cyvitia.drp.clients.utils.print.AnnoBenefitAmount;
import com.cyvitia.drp.clients.utils.print.AnnoBuyerLeaveMessage;
import com.cyvitia.drp.clients.utils.print.AnnoComment;
import com.cyvitia.drp.clients.utils.print.AnnoDestAddr;
import com.cyvitia.drp.clients.utils.print.AnnoField;
import com.cyvitia.drp.clients.utils.print.AnnoMemberCardNo;
import com.cyvitia.drp.clients.utils.print.AnnoMemberName;
import com.cyvitia.drp.clients.utils.print.AnnoMobile;
import com.cyvitia.drp.clients.utils.print.AnnoNULL;
import com.cyvitia.drp.clients.utils.print.AnnoOperator;
import com.cyvitia.drp.clients.utils.print.AnnoOrderNo;
import com.cyvitia.drp.clients.utils.print.AnnoOrderTime;
import com.cyvitia.drp.clients.utils.print.AnnoPhone;
import com.cyvitia.drp.clients.utils.print.AnnoPrintTime;
import com.cyvitia.drp.clients.utils.print.AnnoReceiveman;
import com.cyvitia.drp.clients.utils.print.AnnoSellerMark;
import com.cyvitia.drp.clients.utils.print.AnnoSellerName;
import com.cyvitia.drp.clients.utils.print.AnnoStandTotalAmount;
import com.cyvitia.drp.clients.utils.print.AnnoTimeCreate;
import com.cyvitia.drp.clients.utils.print.AnnoTotalAmount;
import com.cyvitia.drp.clients.utils.print.AnnoTotalQty;
import com.cyvitia.drp.clients.utils.print.AnnoTradeOrderNo;
import com.cyvitia.drp.clients.utils.print.DefaultAnnoField;
import com.cyvitia.drp.clients.utils.print.OrderLayoutSetting;
import com.cyvitia.taobao.PrintsetTaoBaoProgramBeanKey;

import java.util.Vector;

public class TaoBaoOrderLayoutSetting extends RetailOrderLayoutSetting{
	private static final long serialVersionUID = 2012012L;
	/**
	 * Null-keyed instance that exists only so TaoBaoOrderLayoutSettingKey.getDyData has an object
	 * to call findObject on.
	 */
	public static final transient TaoBaoOrderLayoutSetting  DUMMY = new TaoBaoOrderLayoutSetting(null);
	/**
	 * Static, so every instance shares it. getBeanKey builds it on first use and afterwards
	 * returns the same object without rebuilding it.
	 */
	private static PrintsetTaoBaoProgramBeanKey beanKey=null;

	public TaoBaoOrderLayoutSetting(TaoBaoOrderLayoutSettingKey key) {
        super(key);
    }


    /**
     * Lets inherited code turn a raw long into a key of the Taobao subtype rather than the retail
     * one.
     */
    @Override
    public OrderLayoutSettingKey makeNewOrderLayoutSettingKey(long value) {

        return new TaoBaoOrderLayoutSettingKey(value);
    }


	@Override
	protected PrintsetProgramBeanKey getBeanKey() {
		// Built lazily from the company user id of whoever is logged in when this first runs.
		if( beanKey == null ){
			beanKey = new PrintsetTaoBaoProgramBeanKey (SBTCtapi.getLoginCompanyUserID());
		}

		return beanKey;
	}

	
	
    @Override
    protected Object readResolve()
    {
        return super.readResolve();
    }

    @Override
    public String getType()
    {
        return  "taobaoPrintSet";
    }

    @Override
    protected String getSaveKeyword()
    {
        return "saveTaoBaoPrintSet";
    }

    @Override
    protected String getDelKeyword()
    {
        return "delTaoBaoSetting";
    }


    /**
     * Builds the list on the first call and caches it in the inherited allOptionalFields, so later
     * calls return the same Vector and any change a caller makes to it stays. The list holds 24
     * entries in a fixed order. AnnoNULL sits at index 0 and again at index 12, between the order
     * totals and the member and recipient fields.
     */
    @Override
    public Vector<AnnoField> getAllOptionalFields() {
        if(allOptionalFields==null){
            allOptionalFields= new Vector<AnnoField>();
            allOptionalFields.add(new AnnoNULL());
            allOptionalFields.add(new AnnoComment());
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

           allOptionalFields.add(new AnnoNULL());

            allOptionalFields.add(new AnnoMemberName());
            allOptionalFields.add(new AnnoMemberCardNo());
            allOptionalFields.add(new AnnoReceiveman());
            allOptionalFields.add(new AnnoDestAddr());
            allOptionalFields.add(new AnnoPhone());
            allOptionalFields.add(new AnnoMobile());

            allOptionalFields.add(new AnnoTradeOrderNo());
            allOptionalFields.add(new AnnoSellerName());
            allOptionalFields.add(new AnnoSellerMark());
            allOptionalFields.add(new AnnoBuyerLeaveMessage());
            // Buyer nickname has no dedicated field class here, so it uses the generic
            // DefaultAnnoField with a literal label.
            allOptionalFields.add(new DefaultAnnoField("买家昵称"));


        }
        return allOptionalFields;
    }
    

	@Override
	public boolean isFactoryDefaultSetting() {
		// Only key value 3 counts as the factory default. For example, 3 gives true and 4 gives
		// false.
		long keyValue = getKey().getValue();
		if(3==keyValue){
			return true;
		}
		return false;
	}
	
	public static class TaoBaoOrderLayoutSettingKey extends RetailOrderLayoutSettingKey {
		private static final long serialVersionUID = 20111201L;
		public TaoBaoOrderLayoutSettingKey(long value) {
			super(value);
		}
    	@Override
    	public OrderLayoutSetting getDyData(){
			// Resolves the key through the shared DUMMY instance and casts the result. A null from
			// findObject passes through the cast as null.
			return (TaoBaoOrderLayoutSetting) TaoBaoOrderLayoutSetting.DUMMY.findObject(this);
		}
    }
}

package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.SBTCtapi;

import java.util.ArrayList;
import java.util.List;

public class SizeString
        extends CodeString {

    /**
     * Uses code id -101, the subtotal id, with the literal "合计", the same text as the color
     * subtotal string.
     */
    static public final SizeString SUBTOTAL_STRING = new SizeString(-1, -101, "合计");

    /**
     * Marks the title cell of a fashion 2D table; cells are compared with it by identity.
     */
    static public final SizeString COLUMN_TITLE_STRING = new SizeString(-1, -102, "尺码");

    public SizeString(int tenant_id,
                      long size_id_,
                      String name_) {
    	// Type 101 is the size type; valueOf looks sizes up under the same type.
    	super(tenant_id,101, size_id_, name_ );
    }
    public SizeString(int tenant_id,long size_id_) {
    	// Fixes the type to 101, the size type used by the factory.
    	this(tenant_id,101, size_id_);
    }

    public SizeString(int tenant_id,int type, long codeid){
    	super(tenant_id,type, codeid);
    }

    /**
     * Looks the size up through CodeStringFactory under type 101. The cast assumes the factory
     * returns a SizeString for that type.
     */
    static public SizeString valueOf(int tenant_id,long size_id) {
        SizeString rt = (SizeString) CodeStringFactory.getCodeString(
        		tenant_id,
                101, size_id);
        return rt;
    }

    /**
     * The name of a size of the login tenant.
     */
    static public String getSizeName(long size_id) {
        return valueOf(SBTCtapi.getTenant_id(), size_id).getName();
    }

    /**
     * The names of the sizes, in the same order.
     */
    static public ArrayList<String> convertSizeStringArrayToStringArray(List<SizeString> sizeStrings_) {
        ArrayList<String> rtn_ = new ArrayList<String>();
        // A null list gives an empty list, never null.
        if (sizeStrings_ != null) {
            for (int i = 0; i < sizeStrings_.size(); i++) {
                rtn_.add(sizeStrings_.get(i).getName());
            }
        }
        return rtn_;
    }

    public static final String DEFAULT_SIZE_ID = "001";
    public static final String DEFAULT_SIZE_NAME = "均码";
    /**
     * Parsing "001" gives 1, so the default size has code id 1.
     */
    public static final int DEFAULT_SIZE_ID_INT = Integer.parseInt(DEFAULT_SIZE_ID);
    /**
     * Tenant -1 marks it as not tied to a tenant.
     */
    public static final SizeString DEFAULT_SIZE_STRING = new SizeString(-1, DEFAULT_SIZE_ID_INT);

    private static final long serialVersionUID = 20070307L;

}

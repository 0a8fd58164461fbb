/*
 * Caches CodeString instances per tenant, code type and code id in three nested concurrent maps.
 * getCodeString walks tenant, then type, then id, creating missing levels on demand, and on a miss
 * builds a bare instance through makeCodeStringSkelton and stores it. The three negative ids
 * TOTAL_TITLE, SUBTOTAL_TITLE and COLUMN_TITLE never reach the maps and resolve to shared
 * singleton subclasses with fixed text. Names, codes, displays and default ids come from one
 * CodeStringSource installed through setCodeSource, which must happen before any call that
 * consults it, such as the default-id helpers.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.cache.LockManager;
import com.cyvitia.common.client.utils.SBTCtapi;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

import sun.misc.Lock;

public class CodeStringFactory {

    /**
     * Its code, name and full name are all the text of getFashion2DColumnTitle, rebuilt on each
     * call from the size and color aliases, so it never asks the CodeStringSource.
     */
    static public class CodeStringColumnTitle extends CodeString {
        private static final long serialVersionUID = 2012081401L;

        private CodeStringColumnTitle() {
            super(SBTCtapi.getTenant_id(), -1, COLUMN_TITLE);
        }

        public String getCode() {
            return getFashion2DColumnTitle();
        }

        public String getName() {
            return getCode();
        }

        public String getFullname() {
            return getCode();
        }
    }

    /**
     * Returned for id TOTAL_TITLE; code, name and full name are the fixed GRAND_TOTAL_STRING.
     */
    static public class CodeStringGrandTotal extends CodeString {
        private static final long serialVersionUID = 2012081401L;

        private CodeStringGrandTotal() {
            super(SBTCtapi.getTenant_id(), -1, TOTAL_TITLE);
        }

        public String getCode() {
            return GRAND_TOTAL_STRING;
        }

        public String getName() {
            return getCode();
        }

        public String getFullname() {
            return getCode();
        }
    }

    /**
     * Returned for id SUBTOTAL_TITLE; code, name and full name are the fixed SUB_TOTAL_STRING.
     */
    static public class CodeStringSubTotal extends CodeString {
        private static final long serialVersionUID = 2012081401L;

        private CodeStringSubTotal() {
            super(SBTCtapi.getTenant_id(), -1, SUBTOTAL_TITLE);
        }

        public String getCode() {
            return SUB_TOTAL_STRING;
        }

        public String getName() {
            return getCode();
        }

        public String getFullname() {
            return getCode();
        }
    }

    static public final SbtAlias colorAlias = new SbtAlias("颜色");
    static public final SbtAlias sizeAlias = new SbtAlias("尺寸");

    /**
     * Only the three sentinel ids are rejected; any other id, including other negative values, is
     * valid, e.g. -100 gives false and -1 gives true.
     */
    static public boolean isValidTCodeID(long tcode_id_) {
        if (tcode_id_ == TOTAL_TITLE
                || tcode_id_ == SUBTOTAL_TITLE
                || tcode_id_ == COLUMN_TITLE)
            return false;

        return true;
    }

    public static final String OBSOLETE_NAME = "-";
    public static final String SUB_TOTAL_STRING = "小计";
    public static final String GRAND_TOTAL_STRING = "合计";

    /**
     * CodeString.isSpecialItem checks a code string's toString text against these keys; the static
     * block seeds OBSOLETE_NAME.
     */
    public static final ConcurrentHashMap<String,Boolean> special_code_name_map;

    static {
        special_code_name_map = new ConcurrentHashMap<String,Boolean>();
        special_code_name_map.put(OBSOLETE_NAME,new Boolean(true));
    }

    public static final int TOTAL_TITLE = -100;
    public static final int SUBTOTAL_TITLE = -101;
    public static final int COLUMN_TITLE = -102;

    /**
     * Sentinel ids return the shared singletons without touching the maps. Otherwise a missing id
     * gets an uncached instance from makeCodeStringSkelton that is then stored, e.g. the first
     * call with type 102 and id 5 builds a ColorString with id 5 and no name.
     */
    public static CodeString getCodeString(int tenant_id,
                                           int type,
                                           long codeid) {

        if (codeid == TOTAL_TITLE) {
            return codeStringGrandTotal;
        }
        else
            if (codeid == SUBTOTAL_TITLE) {
                return codeStringSubTotal;
            }
            else
                if (codeid == COLUMN_TITLE) {
                    return codeStringColumnTitle;
                }

        CodeStringByType codeStringByType = codsStringLookupMap.getCodeStringByType(tenant_id);
        CodeStringByID codeStringByID = codeStringByType.getCodeStringByID(type);

        CodeString cs = codeStringByID.get(codeid);
        if (cs == null) {
            cs = CodeStringFactory.makeCodeStringSkelton(tenant_id, type, codeid);
            codeStringByID.put(codeid, cs);
        }
        return cs;
    }

    /**
     * Sentinels are returned but not removed, since they are never stored; otherwise returns the
     * removed instance, or null when the id was not cached. Tenant and type maps are still created
     * on demand.
     */
    public static CodeString removeCodeString(int tenant_id,
                                           int type,
                                           long codeid) {

        if (codeid == TOTAL_TITLE) {
            return codeStringGrandTotal;
        }
        else
            if (codeid == SUBTOTAL_TITLE) {
                return codeStringSubTotal;
            }
            else
                if (codeid == COLUMN_TITLE) {
                    return codeStringColumnTitle;
                }

        CodeStringByType codeStringByType = codsStringLookupMap.getCodeStringByType(tenant_id);
        CodeStringByID codeStringByID = codeStringByType.getCodeStringByID(type);

        CodeString cs = codeStringByID.remove(codeid);
        return cs;
    }

    /**
     * The result has no name, so its getName falls back to the CodeStringSource; type 102 gives
     * ColorString and 101 SizeString, which is what lets getDefaultColorString and
     * getDefaultSizeString cast.
     */
    public static CodeString makeCodeStringSkelton(int tenant_id_,
                                                   int type_,
                                                   long code_id_) {
        CodeString cs_;
        if (type_ == 102) {
            cs_ = new ColorString(tenant_id_, code_id_);
        }
        else
            if (type_ == 101) {
                cs_ = new SizeString(tenant_id_, code_id_);
            }
            else {
                cs_ = new CodeString(tenant_id_, type_, code_id_);
            }
        return cs_;
    }

    /**
     * e.g. alias displays "S" and "C" give " S / C", with a leading space.
     */
    public static String getFashion2DColumnTitle() {
        return " " + sizeAlias.getDisplay() + " / " + colorAlias.getDisplay();
    }

    private static transient CodeStringSource codeSource = null;

    /**
     * The first non-null source stays; later calls are ignored, and passing null leaves the field
     * unset.
     */
    public static void setCodeSource(CodeStringSource source) {
        if (codeSource == null) {
            codeSource = source;
        }
    }

    public static CodeStringSource getCodeStringSource() {
        return codeSource;
    }

    public static ColorString getDefaultColorString(int tenant_id) {
        return (ColorString) CodeStringFactory.getCodeString(tenant_id, 102, getDefaultColor_id(tenant_id));
    }

    public static SizeString getDefaultSizeString(int tenant_id) {
        return (SizeString) CodeStringFactory.getCodeString(tenant_id, 101, getDefaultSize_id(tenant_id));
    }

    public static CodeString getDefaultMaterialString(int tenant_id) {
        return CodeStringFactory.getCodeString(tenant_id, 108, getDefaultFace_id(tenant_id));
    }

    /**
     * A negative default from the source falls back to ColorString.DEFAULT_COLOR_ID_INT, which is
     * 2, parsed from "002".
     */
    public static int getDefaultColor_id(int tenant_id) {
        int rtn = getDefaultCodeID(102, tenant_id);
        if (rtn < 0) {
            rtn = ColorString.DEFAULT_COLOR_ID_INT;
        }
        return rtn;
    }

    public static int getDefaultSize_id(int tenant_id) {
        int rtn = getDefaultCodeID(101, tenant_id);
        if (rtn < 0) {
            rtn = SizeString.DEFAULT_SIZE_ID_INT;
        }
        return rtn;
    }

    /**
     * No fallback here, so a negative id from the source is passed on unchanged.
     */
    public static int getDefaultFace_id(int tenant_id) {
        int rtn = getDefaultCodeID(108, tenant_id);
        return rtn;
    }

    /**
     * The source takes tenant first, then type. With no source installed this throws
     * NullPointerException.
     */
    public static int getDefaultCodeID(int type, int tenant_id) {
        return codeSource.getDefaultCodeID(tenant_id,type);
    }

    private final static CodeStringMapByTenant codsStringLookupMap = new CodeStringMapByTenant();
    private final static CodeStringGrandTotal codeStringGrandTotal = new CodeStringGrandTotal();
    private final static CodeStringSubTotal codeStringSubTotal = new CodeStringSubTotal();
    private final static CodeStringColumnTitle codeStringColumnTitle = new CodeStringColumnTitle();

    private static class CodeStringMapByTenant
            implements Serializable {
        private final ConcurrentHashMap<Integer, CodeStringByType> map = new ConcurrentHashMap<Integer, CodeStringByType>();
        private static final long serialVersionUID = 2012081401L;

        /**
         * Double-checked creation: the unlocked read serves the common case, and the second read
         * under the lock keeps two first callers for one tenant from each installing a separate
         * CodeStringByType and losing entries stored in the other.
         */
        public CodeStringByType getCodeStringByType(int tenant_id) {
            CodeStringByType rtn = map.get(tenant_id);
            if (rtn == null) {
                Lock lock = LockManager.getLockPerInstanceAndCategory(this,
                        "getCodeStringByType");
                synchronized (lock) {
                    rtn = map.get(tenant_id);
                    if (rtn == null) {
                        rtn = new CodeStringByType();
                        map.put(tenant_id, rtn);
                    }
                }
            }
            return rtn;
        }
    }

    private static class CodeStringByType
            implements Serializable {
        private final ConcurrentHashMap<Integer, CodeStringByID> map = new ConcurrentHashMap<Integer, CodeStringByID>();
        private static final long serialVersionUID = 2012081401L;

        /**
         * Same double-checked creation as getCodeStringByType, one level down, keyed by code type.
         */
        public CodeStringByID getCodeStringByID(int type) {
            CodeStringByID rtn = map.get(type);
            if (rtn == null) {
                Lock lock = LockManager.getLockPerInstanceAndCategory(this,
                        "getCodeStringByID");
                synchronized (lock) {
                    rtn = map.get(type);
                    if (rtn == null) {
                        rtn = new CodeStringByID();
                        map.put(type, rtn);
                    }
                }
            }
            return rtn;
        }
    }

    private static class CodeStringByID
            implements Serializable {
        private final ConcurrentHashMap<Long, CodeString> map = new ConcurrentHashMap<Long, CodeString>();
        private static final long serialVersionUID = 2012081401L;

        public CodeString get(long tcode_id) {
            return map.get(tcode_id);
        }

        public void put(long tcode_id, CodeString cs) {
            map.put(tcode_id, cs);
        }

        public CodeString remove(long tcode_id){
            return map.remove(tcode_id);
        }
    }

}

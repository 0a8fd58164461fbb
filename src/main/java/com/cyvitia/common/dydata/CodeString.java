package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTSelectionItem;

import java.io.Serializable;
import java.lang.reflect.Constructor;

/**
 * A code is identified by codeid alone in equals and hashCode; tenant_id and type take no part in
 * equality.
 */
public class CodeString implements KeyAccessed.KeyAccessedInterface, Serializable, Cotable, Cloneable {
    private final long codeid;
    private final int type;
    private final int tenant_id;

    private String full_name;
    private final String name;

    private static final long serialVersionUID = 2008062201L;

    public CodeString(int tenant_id,
                      int type, long codeid,
                      String name_) {
        super();
        this.type = type;
        this.codeid = codeid;
        this.tenant_id = tenant_id;
        this.name = name_;
    }

    /**
     * Used by clone through reflection, so every subclass that is cloned needs its own (int, int,
     * long) constructor or clone returns null.
     */
    protected CodeString(int tenant_id, int type, long codeid) {
        this(tenant_id, type, codeid, null);
    }

    static public String getCodeTypeName(int type) {
        String rtn;
        // 102 is the color type and 101 the size type, the same numbers makeCodeStringSkelton uses
        // to choose ColorString or SizeString.
        if (type == 102) {
            rtn = "颜色";
        }
        else
            if (type == 101) {
                rtn = "尺寸";
            }
            else {
                rtn = "产品属性";             // other customized names go here when
                // necessary
            }
        return rtn;
    }

    public final String getTypeName() {
        return CodeString.getCodeTypeName(getType());
    }

    /**
     *@return true if the code is a special entry, e.g. select-all, refresh, updating ,
     *etc.
     */
    public boolean isSpecialItem() {

        Object key = getKeyValue();
        // Reference comparison against the shared selection keys; getKeyValue builds a new Long
        // each call, so these tests hold only if those keys are the same instance.
        if (SBTSelectionItem.SELECT_ALL_KEY == key ||
                SBTSelectionItem.SELECT_BLANK_KEY == key ||
                SBTSelectionItem.SELECT_REFRESH == key ||
                SBTSelectionItem.READING == key ||
                SBTSelectionItem.UPDATE_FAILURE == key)
            return true;

        // Tested against the display text from toString, so a code whose display is the obsolete
        // name "-" counts as special.
        if (CodeStringFactory.special_code_name_map.containsKey(String.
                valueOf(this))) {
            return true;
        }

        return false;
    }

    @Override
    public CodeString clone() {
        try {
            // The copy keeps tenant, type and id but not name or full_name; a copy made from a
            // named instance resolves its name through the source.
            Constructor<?> constructor = this.getClass().getDeclaredConstructor(new Class[] {
                                                                        int.class, int.class, long.class
            });
            constructor.setAccessible(true);
            CodeString rtn = (CodeString) constructor.newInstance(new Object[] {
                                                                  tenant_id, type, codeid
            });
            return rtn;
        }
        catch (Exception e) {
            GF.logMesg(e);
            return null;
        }
    }

    public boolean isSameTo(String name_) {
        // Throws if getName returns null, which can happen when no name was set and the source has
        // none.
        boolean rtn_ = getName().equals(name_);
        return rtn_;
    }

    public String getCode() {
        // Passes -1 as tenant, not this instance's tenant_id.
        return CodeStringFactory.getCodeStringSource().getCodeString(-1, type, codeid);
    }

    public String getName() {
        // A blank name is looked up from the source on every call and not stored.
        if (GF.isBlank(name)) {
            CodeStringSource codeStringSource_ = CodeStringFactory.getCodeStringSource();
            String name_temp_ = codeStringSource_.getName(-1, type, codeid);
            return name_temp_;
        }
        else {
            return name;
        }
    }

    public String getFullname() {
        // The first non-null full name is kept; a null result is retried on the next call.
        if (full_name == null) {
            full_name = CodeStringFactory.getCodeStringSource().getFullName(-1, type, codeid);
        }
        return full_name;
    }

    /**
     * @return codeid as Long
     */
    public final Long getCodeid() {
        return codeid;
    }

    public final int getCodeIntValue() {
        // Narrows to int, so ids outside the int range wrap.
        return (int) codeid;
    }

    public int getType() {
        return type;
    }

    public static boolean isSame(CodeString c1, CodeString c2) {
        if (c1 == c2)
            return true;

        if (c1 == null && c2 != null) {
            return false;
        }
        else
            if (c1 != null && c2 == null) {
                return false;
            }

        // none of the variable is null

        if (!c1.getClass().equals(c2.getClass()))
            return false;

        // get same class type here.

        return c1.equals(c2);

    }

    public boolean equals(Object o) {
        if (this == o)
            return true;

        // Matches any CodeString, Integer, Long or SBTCodeBeanKey with the same numeric id, so
        // equality is not symmetric with those types.
        if (o instanceof CodeString) {
            CodeString cs = (CodeString) o;
            return cs.getCodeid().longValue() == this.getCodeid().longValue();
        }
        else
            if (o instanceof Integer) {
                return (this.getCodeid().longValue() == (((Integer) o).longValue()));
            }
            else
                if (o instanceof Long) {
                    return (this.getCodeid().longValue() == (((Long) o).longValue()));
                }
                else
                    if (o instanceof SBTCodeBeanKey) {
                        return this.getCodeid().longValue() == (((SBTCodeBeanKey) o).
                                                                getValue());
                    }
        return false;
    }

    /**
     * @see com.cyvitia.common.component.KeyAccessed.KeyAccessedInterface#isValueBlank()
     */
    public boolean isValueBlank() {
        return false;
    }

    public int hashCode() {
        // Hashes the decimal text of the id, e.g. 2 hashes as "2".hashCode(), consistent with
        // equals on CodeString ids.
        return String.valueOf(codeid).hashCode();
    }

    /**
     * The compareTo method compares this code string with another codestring by name and
     * returns an integer that indicates whether this code string is less than, equal to,
     * or greater than the specified codestring.
     * @param o_ Serializable           the codestring to be compared; anything else gives -1.
     * @return int                      the value 0 if this codestring is equal to the
     *                                  argument codestring; a value less than 0 if this
     *                                  codestring is lexicographically less than the codestring
     *                                  argument; and a value greater than 0 if this argument
     *                                  is lexicographically greater than the string argument.
     */
    public int compareTo(Serializable o_) {
        // Non-CodeString arguments sort first, e.g. compareTo("x") is -1.
        if (!(o_ instanceof CodeString)) {
            return -1;
        }
        CodeString anotherCodeString = (CodeString) o_;

        String name = getName();
        String anotherName = anotherCodeString.getName();

        // A null name orders before any non-null name.
        if (name == null && anotherName == null)
            return 0;
        else
            if (name == null && anotherName != null)
                return -1;
            else
                if (name != null && anotherName == null)
                    return 1;

        int margin = name.compareTo(anotherName);
        return margin;

    }

    public String toString() {
        return CodeStringFactory.getCodeStringSource().getDisplay(this);
    }

    /**
     * Unlike getFullname(), this uses the instance's tenant_id.
     */
    protected String getFullname(int type, int code_id) {
        return CodeStringFactory.getCodeStringSource().getFullName(tenant_id, type, code_id);
    }

    public Serializable getKeyValue() {
        // A new Long each call, so identity checks against it fail for an instance created here.
        return new Long(codeid);
    }

    public String getDisplay() {
        return getName();
    }

    public void setDisplay(String display_) {
        CodeStringFactory.getCodeStringSource().setDisplay(this, display_);
    }

    public String getKeyStringValue() {
        return String.valueOf(codeid);
    }
}

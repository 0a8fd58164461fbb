package com.cyvitia.common.dydata;

/**
 * this interface is used by the class CodeStringFactory to look up names, codes,
 * displays and default ids of code strings.
 */
public interface CodeStringSource {

    public abstract String getFullName(int tenant_id, int code_type,
                                       long code_id);

    public abstract String getCodeString(int tenant_id, int code_type,
                                         long code_id);

    public abstract String getName(int tenant_id, int code_type,
                                   long code_id);

    /**
     * Callers treat a negative result as having no default.
     */
    public abstract int getDefaultCodeID(int tenant_id, int code_type);

	public abstract String getDisplay(CodeString cs);

	public abstract void setDisplay(CodeString cs, String display_);

	/**
	 * Get the tcode_id for the code.
	 */
	public long getTCode_ID(int tenant_id_, int type_, String code_, String name_, String full_name_, String display_);

}

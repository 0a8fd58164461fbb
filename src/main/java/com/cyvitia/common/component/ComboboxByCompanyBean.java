/*
 * Combobox bean whose key carries a company id, which it appends to the query sent to the server.
 */
package com.cyvitia.common.component;

/**
 * 缺省情况下，该<code>ComboboxBean</code>的键值就是某个公司的id，而且其<code>query string</code>
 * 也包括该公司的id. 
 * <p>
 */
public class ComboboxByCompanyBean extends ComboboxBean{	
	/**
	 * Holds a null key and serves only as the receiver for findObject lookups.
	 */
	public static final ComboboxByCompanyBean DUMMY = new ComboboxByCompanyBean(null);
	public static ComboboxByCompanyBean findComboboxByCompanyBean(final ComboBoxByCompanyBeanKey key_) {
		return (ComboboxByCompanyBean) DUMMY.findObject(key_);
	}
	private static final long serialVersionUID = 200806284L;

	public ComboboxByCompanyBean(ComboBoxByCompanyBeanKey key_) {
		super(key_);
	}
	public int getCompany_id(){
		return ((ComboBoxByCompanyBeanKey)getKey()).getCompany_id();
	}
	@Override
	protected Object readResolve() {
		
		return super.readResolve();
	}
	@Override
	public String getQueryString() {
		String queryString = super.getQueryString();
		// With company id 12, for example, the parent query gains &company_id=12 at its end.
		return queryString + "&company_id="+getCompany_id();
	}

}

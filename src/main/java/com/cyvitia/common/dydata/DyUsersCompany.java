package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;

/**
 * 机构类用户（分支机构、供应商等）的共同父类。
 */
public abstract class DyUsersCompany extends DyUsers {

	private static final long serialVersionUID = 2013081120L;

	protected DyUsersCompany() {
		super();
	}

	public DyUsersCompany(DyUsersKey key_) {
		super(key_);
	}

	/**
	 * The user found for the key must be a company, or the cast throws ClassCastException.
	 */
	public static DyUsersCompany find(DyUsersKey theKey_) {
		return (DyUsersCompany) DyUsers.find(theKey_);
	}

	/**
	 * Scans every cached user for a company with exactly this name; null when there is none or
	 * the name is blank.
	 */
	public static DyUsersCompany findByCompanyName(String companyName_) {
		if (GF.isBlank(companyName_)) {
			return null;
		}
		// Only users currently in the cache are searched. When names repeat, the first match in
		// cache order is returned.
		Object[] allUsers_ = getDyUsersCache().getAllCachedObjects();
		for (int i = 0; i < allUsers_.length; i++) {
			Object user_ = allUsers_[i];
			if (user_ instanceof DyUsersCompany) {
				DyUsersCompany company_ = (DyUsersCompany) user_;
				// Exact, case-sensitive comparison; the name is not trimmed.
				if (companyName_.equals(company_.getCompanyName())) {
					return company_;
				}
			}
		}
		return null;
	}
}

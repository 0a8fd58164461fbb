/*
 * Narrows a combo-box cache key to one company user, so each company gets its own
 * ComboboxByCompanyBean. The company id joins the combo value in calculateUniqueValue, toString
 * and the file-cache identifier, the last of which the inherited equals compares.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.dydata.CacheableDataManager;

public class ComboBoxByCompanyBeanKey extends ComboBoxBeanKey {

	protected final int companyUserId;

	private static final long serialVersionUID = 20081104L;
	public static void registerClassTypeDummy() {
		CacheableDataManager.registerClassTypeDummy(
				ComboboxByCompanyBean.class, ComboboxByCompanyBean.DUMMY,
				ComboBoxByCompanyBeanKey.class);
	}

	public ComboBoxByCompanyBeanKey(ComboBoxBeanKey key, long companyUserId_) {
		// Takes the given key's value through getIntValue, which narrows it to int.
		this(key.getIntValue(), companyUserId_);
	}

	public ComboBoxByCompanyBeanKey(long key, long companyUserId_) {
		super(key);
		// Narrowed to int, so ids outside the int range wrap.
		this.companyUserId = (int) companyUserId_;
	}
	protected String calculateUniqueValue() {
		// E.g. value 7 and company 12 give "7_12".
		return String.valueOf(getValue()) + "_" + String.valueOf(companyUserId);
	}

	private ComboBoxByCompanyBeanKey(long value_) {
		this(-1, -1);
		System.err.println("不应该用构造ComboBoxByCompanyBeanKey(long value_)");
	}

	public final int getCompany_id() {
		return companyUserId;
	}

	public String toString() {
		return this.getClass().getName() + "@" + getValue() + "@" + companyUserId;
	}

	@Override
	public String getFileCahceIdentifier() {
		// Company comes before value: company 12 and value 7 give "ComboBoxByCompanyBeanKey@12@7".
		return this.getClass().getSimpleName() + "@" + String.valueOf(companyUserId) + "@" + getValue();
	}

	public static boolean isCompanyComboBoxBeanKey(int comboBoxKey) {
		// True only for the ten combo keys listed here; any other value gives false.
		if (comboBoxKey == SBTCtConstants.comboboxKey.COMPANY_RETAILCOMBOX
				.getIntValue()
				|| comboBoxKey == SBTCtConstants.comboboxKey.DIST_COMPANY_RETAILCOMBOX
						.getIntValue()
				|| comboBoxKey == SBTCtConstants.comboboxKey.DISTORRETAILCOMBOX
						.getIntValue()
				|| comboBoxKey == SBTCtConstants.comboboxKey.TBORDERIMPORTHISTORY
						.getIntValue()
				|| comboBoxKey == SBTCtConstants.comboboxKey.DISTADDRCOMBOX
						.getIntValue()
				|| comboBoxKey == SBTCtConstants.comboboxKey.DISTCOMBOX
						.getIntValue()
				|| comboBoxKey == SBTCtConstants.comboboxKey.EMPLOYEE
						.getIntValue()
				|| comboBoxKey == SBTCtConstants.comboboxKey.SPPRCOMBOX
						.getIntValue()
				|| comboBoxKey == SBTCtConstants.comboboxKey.ROLECOMBOX
						.getIntValue()
				|| comboBoxKey == SBTCtConstants.comboboxKey.DISCOUNTCOMBOX
						.getIntValue()

		) {
			return true;
		} else {
			return false;
		}
	}

	public ComboboxByCompanyBean getNewComboxBeanInstance() {
		return new ComboboxByCompanyBean(this);
	}
}

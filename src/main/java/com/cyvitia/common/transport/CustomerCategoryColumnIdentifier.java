/*
 * Category column setup for customer categories. It adds the user-number title, the login page and
 * several category columns, and hides the key, the creation time and three of those added columns.
 */
package com.cyvitia.common.transport;

/**
 * 机构类别的列：类别之外还有该类机构登录的系统。
 */
public class CustomerCategoryColumnIdentifier extends CategoryColumnIdentifier {

	private static final long serialVersionUID = 20100707L;

	public interface InfoColumns extends CategoryColumnIdentifier.InfoColumns {
		public static final String LOGIN_PAGE = "登陆系统";
	}

	/**
	 * A single shared instance; the protected constructor keeps other code from creating more.
	 */
	public static final CustomerCategoryColumnIdentifier INSTANCE = new CustomerCategoryColumnIdentifier();

	protected CustomerCategoryColumnIdentifier() {
		super();
	}

	@Override
	protected void init() {
		// The base setup runs first, then this class sets its extra and hidden columns.
		super.init();
		String[] addCol = { getUserNoTitle(), InfoColumns.LOGIN_PAGE, InfoColumns.COMMENT, InfoColumns.SUBCATGORYID,
				InfoColumns.CANDEL, InfoColumns.CHILD };
		setAdditionalColumnIdentifiers(addCol);

		// SUBCATGORYID, CANDEL and CHILD are among the added columns but are hidden, so they are
		// carried without being shown.
		String[] notVisible = { getKeyColumnDisplayString(), getTimeCreatedDisplayString(), InfoColumns.SUBCATGORYID,
				InfoColumns.CANDEL, InfoColumns.CHILD };
		setNotVisiableColumnIdentifiers(notVisible);
	}
}

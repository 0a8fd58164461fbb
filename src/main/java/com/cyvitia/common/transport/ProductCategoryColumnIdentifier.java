/*
 * Sets up the single column layout for product categories, which other code reaches through
 * INSTANCE.
 */
package com.cyvitia.common.transport;

/**
 * 产品类别的列
 */
public class ProductCategoryColumnIdentifier extends CategoryColumnIdentifier {

	private static final long serialVersionUID = 20100707L;

	public static final ProductCategoryColumnIdentifier INSTANCE = new ProductCategoryColumnIdentifier();

	/**
	 * The parent constructor runs init(); other code uses INSTANCE.
	 */
	protected ProductCategoryColumnIdentifier() {
		super();
	}

	@Override
	protected void init() {
		// The parent's init runs first, so the added and hidden columns set below are the last
		// ones applied. Of the five columns added, only the code title and the comment stay
		// visible.
		super.init();
		String[] addCol = { getUserNoTitle(), InfoColumns.COMMENT, InfoColumns.SUBCATGORYID, InfoColumns.CANDEL,
				InfoColumns.CHILD };
		setAdditionalColumnIdentifiers(addCol);

		String[] notVisible = { getKeyColumnDisplayString(), getTimeCreatedDisplayString(), InfoColumns.SUBCATGORYID,
				InfoColumns.CANDEL, InfoColumns.CHILD };
		setNotVisiableColumnIdentifiers(notVisible);
	}
}

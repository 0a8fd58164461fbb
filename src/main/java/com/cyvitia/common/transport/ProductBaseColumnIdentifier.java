/*
 * Gives the column layout for product code tables and two group variants. Each class keeps one
 * TheInstance, built by an empty constructor and set up in a static block by init, which turns the
 * list from getAdditionalColumns into the added columns. Subclasses only append to that list, so
 * the base five columns always come first.
 */
package com.cyvitia.common.transport;

import java.util.ArrayList;

/**
 * 产品基础资料（颜色、尺码、品牌等代码）的列：代码、名称、说明。
 * The nested identifiers add the member list of a group and, for size groups, the product
 * categories the group applies to.
 */
public class ProductBaseColumnIdentifier extends DyDataColumnIdentifier {

	private static final long serialVersionUID = 20100922L;

	public interface InfoColumns extends DyDataColumnIdentifier.InfoColumns {
		public static final String CODE = "代码";
		public static final String NAME = "名称";
		public static final String DESC = "说明";
		public static final String MEMBERS = "成员";
		public static final String PRODUCT_TYPE = "产品类别";
	}

	public static final ProductBaseColumnIdentifier TheInstance = new ProductBaseColumnIdentifier();

	static {
		TheInstance.init();
	}

	protected ProductBaseColumnIdentifier() {
	}

	/**
	 * The order of the list is the order of the columns.
	 */
	protected void init() {
		ArrayList<String> list = getAdditionalColumns();
		this.setAdditionalColumnIdentifiers(list.toArray(TableRowDataColumnIdentifier.STRING_ARRAY_CLASS));

		// Only the key and creation-time columns are hidden, in every variant, because the
		// subclasses leave init unchanged.
		String[] notVisible = { getKeyColumnDisplayString(), getTimeCreatedDisplayString() };
		this.setNotVisiableColumnIdentifiers(notVisible);
	}

	/**
	 * Each call returns a new list, so subclasses can append to it without touching other layouts.
	 * For the size group the order is 代码, 名称, 说明, 备注, modified time, 成员, 产品类别.
	 */
	protected ArrayList<String> getAdditionalColumns() {
		ArrayList<String> list = new ArrayList<String>();
		list.add(InfoColumns.CODE);
		list.add(InfoColumns.NAME);
		list.add(InfoColumns.DESC);
		list.add("备注");
		list.add(InfoColumns.TIMEMODIFIED);
		return list;
	}

	@Override
	public String getUserNoTitle() {
		return InfoColumns.CODE;
	}

	@Override
	public String[] nonBlankColumns() {
		// A new array is returned on each call: both code and name must be filled in, but only the
		// code must be unique.
		String[] rtn = { InfoColumns.CODE, InfoColumns.NAME };
		return rtn;
	}

	@Override
	public String[] nonDuplicateColumns() {
		String[] rtn = { InfoColumns.CODE };
		return rtn;
	}

	/**
	 * 代码组：代码之外还有组的成员
	 */
	public static class ProductBaseGroupColumnIdentifier extends ProductBaseColumnIdentifier {

		private static final long serialVersionUID = 2010092401L;

		/**
		 * This TheInstance hides the parent's field of the same name, so
		 * ProductBaseGroupColumnIdentifier.TheInstance and ProductBaseColumnIdentifier.TheInstance
		 * are different objects.
		 */
		public static final ProductBaseGroupColumnIdentifier TheInstance = new ProductBaseGroupColumnIdentifier();

		static {
			TheInstance.init();
		}

		protected ProductBaseGroupColumnIdentifier() {
		}

		@Override
		protected ArrayList<String> getAdditionalColumns() {
			ArrayList<String> list = super.getAdditionalColumns();
			list.add(InfoColumns.MEMBERS);
			return list;
		}
	}

	/**
	 * 尺码组：组的成员之外还有适用的产品类别
	 */
	public static class ProductSizeGroupColumnIdentifier extends ProductBaseGroupColumnIdentifier {

		private static final long serialVersionUID = 20100922L;

		public static final ProductSizeGroupColumnIdentifier TheInstance = new ProductSizeGroupColumnIdentifier();

		static {
			TheInstance.init();
		}

		protected ProductSizeGroupColumnIdentifier() {
		}

		@Override
		protected ArrayList<String> getAdditionalColumns() {
			ArrayList<String> list = super.getAdditionalColumns();
			list.add(InfoColumns.PRODUCT_TYPE);
			return list;
		}
	}
}

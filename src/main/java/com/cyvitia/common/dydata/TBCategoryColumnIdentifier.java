/*
 * Declares the column names that TBCategory reads and writes as property values, and registers
 * them as extra columns on the shared INSTANCE.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.transport.CategoryColumnIdentifier;
import com.cyvitia.common.transport.ProductCategoryColumnIdentifier;
import com.cyvitia.common.transport.TableRowDataColumnIdentifier;

import java.util.ArrayList;

public class TBCategoryColumnIdentifier extends ProductCategoryColumnIdentifier {

	public static final TBCategoryColumnIdentifier INSTANCE = new TBCategoryColumnIdentifier();
	private static final long serialVersionUID = 201104251L;

	static {

		// Runs after INSTANCE is constructed, adding the category columns to those set up by
		// super.init.
		INSTANCE.init();
	}

	public static interface InfoColumns extends CategoryColumnIdentifier.InfoColumns {

		String CIDS = "类目ID";
		String PARENT_CID = "上层类目ID";
		String NAME = "类目名称";
		String IS_PARENT = "是否有下层类目";
		String ALLROOTCATORYID = "所有根目录";
		String PROPS = "类目属性";
	}


	@Override
	protected void init() {

		super.init();

		/** 宝贝类目属性名称 */
		ArrayList<String> list = new ArrayList<String>();
		list.add(InfoColumns.CIDS);
		list.add(InfoColumns.PARENT_CID);
		list.add(getUserNoTitle());
		list.add(InfoColumns.IS_PARENT);
		// This column has no constant, and TBCategory writes it under the same literal text, so
		// the two must stay identical.
		list.add("下层类目ID");
		list.add(InfoColumns.ALLROOTCATORYID);
		list.add(InfoColumns.PROPS);

		String[] string = TableRowDataColumnIdentifier.STRING_ARRAY_CLASS;
		String[] productStr = list.toArray(string);

		this.setAdditionalColumnIdentifiers(productStr);
	}

	@Override
	public String[] nonDuplicateColumns() {

		return null;
	}

	@Override
	public String[] nonBlankColumns() {

		return null;
	}
	
	@Override
	public String getUserNoTitle() {

		return InfoColumns.NAME;
	}
}

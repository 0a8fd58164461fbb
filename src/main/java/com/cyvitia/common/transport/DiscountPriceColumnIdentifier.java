/*
 * Column layout for discount activities, held as a single INSTANCE. The static block runs init
 * once during class initialization. init appends the name, remark, begin, end and
 * modification-time columns, calls resetIndex(1, "操作"), and hides the key and creation-time
 * columns. The validation hooks require name, begin and end to be non-blank and name to be unique,
 * and name also serves as the user-number title.
 */
package com.cyvitia.common.transport;

import java.util.ArrayList;

/**
 * 打折活动的列标识符
 */
public class DiscountPriceColumnIdentifier extends DyDataColumnIdentifier
{

	/** 等待中 */
	public static final String STATUS_WAIT = "W";
	public static final String STATUS_APPROVAL = "A";
	public static final String STATUS_DISAPROVAL = "F";

	public static interface InfoColumns extends DyDataColumnIdentifier.InfoColumns
	{
		String NAME = "名称";
		String BEGIN_TIME = "开始时间";
		String END_TIME = "结束时间";
		String DESC = "备注";
	}

	/**
	 * Being private, the constructor leaves INSTANCE as the only object of this class.
	 */
	private DiscountPriceColumnIdentifier()
	{
	}

	private void init()
	{
		ArrayList<String> list = new ArrayList<String>();
		list.add(InfoColumns.NAME);
		list.add(InfoColumns.DESC);
		list.add(InfoColumns.BEGIN_TIME);
		list.add(InfoColumns.END_TIME);
		list.add("修改时间");
		String[] ProductPrice = list.toArray(TableRowDataColumnIdentifier.STRING_ARRAY_CLASS);
		this.setAdditionalColumnIdentifiers(ProductPrice);
		// This runs after the additional columns are set, so index 1 is counted over the full
		// column list.
		this.resetIndex(1, "操作");

		ArrayList<String> noVisiblelist = new ArrayList<String>();
		// The key and creation-time titles come from the parent's display strings, not from
		// literals here.
		noVisiblelist.add(this.getKeyColumnDisplayString());
		noVisiblelist.add(this.getTimeCreatedDisplayString());
		String[] nonVisible = noVisiblelist.toArray(TableRowDataColumnIdentifier.STRING_ARRAY_CLASS);
		this.setNotVisiableColumnIdentifiers(nonVisible);
	}

	@Override
	public String[] nonBlankColumns()
	{
		ArrayList<String> list = new ArrayList<String>();
		list.add(InfoColumns.NAME);
		list.add(InfoColumns.BEGIN_TIME);
		list.add(InfoColumns.END_TIME);
		String[] nonBlankColumns = list.toArray(TableRowDataColumnIdentifier.STRING_ARRAY_CLASS);
		return nonBlankColumns;
	}
	
	@Override
	public String[] nonDuplicateColumns()
	{
		ArrayList<String> list = new ArrayList<String>();
		list.add(InfoColumns.NAME);
		String[] nonDuplicateColumns = list.toArray(TableRowDataColumnIdentifier.STRING_ARRAY_CLASS);
		return nonDuplicateColumns;
	}
	
	@Override
	public String getUserNoTitle()
	{
		return InfoColumns.NAME;
	}

	private static final long serialVersionUID = 20100829L;

	/**
	 * INSTANCE is created before the static block below runs, so init always sees a constructed
	 * object.
	 */
	public static final DiscountPriceColumnIdentifier INSTANCE = new DiscountPriceColumnIdentifier();

	static
	{
		INSTANCE.init();
	}
}

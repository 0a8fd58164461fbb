/*
 * Column layout for card types, held as a single INSTANCE and set up once by init in the static
 * block. init appends the type name, discount, required points, promoted type and
 * modification-time columns. It then hides the key, modification-time and creation-time columns.
 * The validation hooks require type name, discount and points to be non-blank and points to be
 * unique. The type name is the user-number title.
 */
package com.cyvitia.common.transport;

import java.util.ArrayList;

public class DyCardTypeColumnIdentifier extends DyDataColumnIdentifier
{
	public static interface InfoColumns extends DyDataColumnIdentifier.InfoColumns
	{
		String TYPENAME = "卡类型";
		String CARDDISCOUNT = "折扣";
		String INTEGRAL = "所需积分";
		String PROMOTE = "晋升后卡类型";

		String TYPENAME_AS_KEY = "TYPENAME";
		String CARDDISCOUNT_AS_KEY = "CARDDISCOUNT";
	}

	private DyCardTypeColumnIdentifier()
	{
	}

	private void init()
	{
		ArrayList<String> list = new ArrayList<String>();

		list.add(InfoColumns.TYPENAME);
		list.add(InfoColumns.CARDDISCOUNT);
		list.add(InfoColumns.INTEGRAL);
		list.add(InfoColumns.PROMOTE);
		list.add("修改时间");
		// The same template array is passed to both toArray calls below.
		String[] string = TableRowDataColumnIdentifier.STRING_ARRAY_CLASS;
		String[] additionals = list.toArray(string);
		this.setAdditionalColumnIdentifiers(additionals);

		ArrayList<String> noVisibleList = new ArrayList<String>();
		noVisibleList.add(this.getKeyColumnDisplayString());
		noVisibleList.add(this.getTimeModifiedDisplayString());
		noVisibleList.add(this.getTimeCreatedDisplayString());
		String[] nonVisible = noVisibleList.toArray(string);
		this.setNotVisiableColumnIdentifiers(nonVisible);
	}

	@Override
	public String[] nonBlankColumns()
	{
		ArrayList<String> list = new ArrayList<String>();
		list.add(InfoColumns.TYPENAME);
		list.add(InfoColumns.CARDDISCOUNT);
		list.add(InfoColumns.INTEGRAL);
		String[] rtn = list.toArray(TableRowDataColumnIdentifier.STRING_ARRAY_CLASS);
		return rtn;
	}
	
	@Override
	public String getUserNoTitle()
	{
		return InfoColumns.TYPENAME;
	}
	
	@Override
	public String[] nonDuplicateColumns()
	{
		// Only required points must be unique, so two card types cannot need the same number of
		// points.
		String[] rtn = new String[1];
		rtn[0] = InfoColumns.INTEGRAL;
		return rtn;
	}

	private static final long serialVersionUID = 201001171L;

	public static final DyCardTypeColumnIdentifier INSTANCE = new DyCardTypeColumnIdentifier();

	static
	{
		INSTANCE.init();
	}
}

/*
 * Specializes size-name matching. It adds a trailing-digits pattern after the default bracket
 * pattern, and it supplies size-unit characters to the base alias logic both as ending strings and
 * as suffixes.
 */
package com.cyvitia.common.transport;

import java.util.ArrayList;

public class DyCodeSizeNameAlias extends DyCodeNameAlias
{
	private static ArrayList<String> sizePatternList ;
	
	public DyCodeSizeNameAlias(String size_name_)
	{
		this(101, size_name_) ;
	}
	
	protected DyCodeSizeNameAlias(int tcode_type_, String tcode_name_)
	{
		super(tcode_type_, tcode_name_) ;
	}
	
	@Override
	public boolean equals(Object o_)
	{
		return super.equals(o_) ;
	}

	@Override
	protected ArrayList<String> getDescriptionPatternList()
	{
		// The list is built once on the first call and shared by every instance. The base logic
		// applies only the first pattern whose removal changes the name without blanking it, so
		// "XL170" becomes "XL" but "170" stays as it is.
		if ( sizePatternList == null )
		{
			sizePatternList = super.getDescriptionPatternList() ;
			sizePatternList.add("[0-9][0-9]*$");
		}
		return sizePatternList ;
	}

	@Override
	protected ArrayList<String> getPossibleEndingStringList()
	{
		return size_possible_ending_characters_list ;
	}

	@Override
	protected ArrayList<String> getSuffixList()
	{
		return size_possible_ending_characters_list ;
	}
	
	private static final ArrayList<String> size_possible_ending_characters_list = new ArrayList<String>(3) ;
	static
	{
		size_possible_ending_characters_list.add("码");
		size_possible_ending_characters_list.add("寸");
		size_possible_ending_characters_list.add("玛");
	}
}

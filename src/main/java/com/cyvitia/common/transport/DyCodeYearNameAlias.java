/*
 * Specializes year-name matching by supplying one shared list of year words to the base alias
 * logic, both as ending strings and as suffixes.
 */
package com.cyvitia.common.transport;

import java.util.ArrayList;

public class DyCodeYearNameAlias extends DyCodeNameAlias
{
	
	
	protected DyCodeYearNameAlias(int tcode_type_, String tcode_name_) 
	{
		super(tcode_type_, tcode_name_);
	}

	@Override
	protected ArrayList<String> getDescriptionPatternList()
	{
		return super.getDescriptionPatternList() ;
	}

	@Override
	protected ArrayList<String> getPossibleEndingStringList()
	{
		return year_possible_ending_characters_list ;
	}

	@Override
	protected ArrayList<String> getSuffixList()
	{
		return year_possible_ending_characters_list ;
	}
	
	/**
	 * Only the first entry is used to cut names: "2020年份" is cut to "2020年", whose aliases then
	 * include "2020".
	 */
	private static final ArrayList<String> year_possible_ending_characters_list = new ArrayList<String>(2) ;
	static 
	{
		year_possible_ending_characters_list.add("年") ;
		year_possible_ending_characters_list.add("年份") ;
	}
}

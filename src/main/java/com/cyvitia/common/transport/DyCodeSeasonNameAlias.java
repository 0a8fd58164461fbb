/*
 * Specializes season-name matching by handing the base alias logic one shared list of season
 * words, used both to cut a name short and to derive its aliases.
 */
package com.cyvitia.common.transport;

import java.util.ArrayList;

public class DyCodeSeasonNameAlias extends DyCodeNameAlias
{
	
	
	protected DyCodeSeasonNameAlias(int tcode_type_, String tcode_name_) 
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
		return season_ending_list ;
	}

	@Override
	protected ArrayList<String> getSuffixList()
	{
		return season_ending_list ;
	}
	
	/**
	 * Order matters here: only the first entry is used to cut names, so "春季款" is cut to "春季",
	 * which then gets the alias "春".
	 */
	private static final ArrayList<String> season_ending_list = new ArrayList<String>(3) ;
	static 
	{
		season_ending_list.add("季") ;
		season_ending_list.add("季度") ;
		season_ending_list.add("季节") ;
	}
}

/*
 * Alias rules for color names on top of DyCodeNameAlias, with code type 102 unless a subclass
 * passes another. The class adds a trailing-digits pattern to the parent's description patterns
 * and uses "色" as its only ending and suffix. It appends "色" to the standardized name after the
 * parent has built the alias list. main runs the digits pattern on its own.
 */
package com.cyvitia.common.transport;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DyCodeColorNameAlias extends DyCodeNameAlias
{
	private static final String ThePossibleEndingChar = "色";
	
	public DyCodeColorNameAlias(String color_name_)
	{
		this(102, color_name_);
	}
	protected DyCodeColorNameAlias(int tcode_type_, String tcode_name_)
	{
		super(tcode_type_, tcode_name_);
	}
	
	protected ArrayList<String> getDescriptionPatternList()
	{
		// The static list is built on the first call from the parent's list and then shared by
		// every instance.
		if(colorPatternList==null)
		{
			colorPatternList=super.getDescriptionPatternList();
			// This pattern matches one or more digits at the end of the text, so "红12" yields
			// "12".
			colorPatternList.add("[0-9][0-9]*$");
		}
		return colorPatternList;
	}
	protected java.util.List<String> constructAlias()
	{
		java.util.List<String> rtn_=super.constructAlias();
		// The suffix is added only after super has built the aliases; "红" becomes "红色", while "红色"
		// is left as is.
		if (!standarized_tcode_name.endsWith(ThePossibleEndingChar))
			standarized_tcode_name += ThePossibleEndingChar;
			
		return rtn_;
	}
	
	protected ArrayList<String> getPossibleEndingStringList()
	{
		return color_possible_ending_characters_list;
	}
	
	protected ArrayList<String> getSuffixList()
	{
		return color_possible_ending_characters_list;
	}
	
	private static ArrayList<String> colorPatternList;
	
	private final static ArrayList<String> color_possible_ending_characters_list = new ArrayList<String>(1);
	
	static
	{
		color_possible_ending_characters_list.add(ThePossibleEndingChar);
	}
	
	public static void main(String[] argc)
	{
		// With this input the match spans "12345", so the program prints "matched string=12345".
		String input="abcd12345";
	    Pattern p_=Pattern.compile("[0-9][0-9]*$");
	    Matcher m_=p_.matcher(input);
	    if(m_.find())
	    {
	    	int index0_=m_.start();
	    	int index1_=m_.end();
	    	String sub_string_=input.substring(index0_, index1_);
	    	System.out.println("matched string="+sub_string_);
	    }
	    else
	    	System.out.println("pattern not found");
	}
}

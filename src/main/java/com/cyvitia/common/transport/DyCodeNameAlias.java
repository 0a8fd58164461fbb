package com.cyvitia.common.transport;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.CodeString;
import com.cyvitia.common.dydata.ProductCodeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 该类用于颜色、尺码等具有别名的名称的标准化处理，并根据别名规则匹配名称是否相同。其核心规则有3个：
 * 1、去除括号等标注符号中的说明性内容；
 * 2、截去可能的结尾字符之后的内容；
 * 3、根据约定俗成的后缀名添加或去除后缀，生成别名。
 */
public class DyCodeNameAlias 
{
	protected final int tcode_type ;
	
	protected final String original_tcode_name ;
	
	/**
	 * The standarized_tcode_name will be used to match against some alias of
	 * another string. 
	 */
	protected String standarized_tcode_name ;
	
	private String desc ;
	
	private String[] alias ;
	
	/**
	 * Picks the subclass by code type: 102 color, 101 size, 103 year, 104 season; any other type
	 * gets the base rules, which have no ending or suffix lists.
	 */
	public static DyCodeNameAlias makeInstance(int tcode_type_, String tcode_name_)
	{
		final DyCodeNameAlias rtn_ ;
		if ( tcode_type_ == 102 )
		{
			rtn_ = new DyCodeColorNameAlias(tcode_type_, tcode_name_) ;
		}
		else if ( tcode_type_ == 101 )
		{
			rtn_ = new DyCodeSizeNameAlias(tcode_type_, tcode_name_) ;
		}
		else if ( tcode_type_ == 103 )
		{
			rtn_ = new DyCodeYearNameAlias(tcode_type_, tcode_name_) ;
		}
		else if ( tcode_type_ == 104 )
		{
			rtn_ = new DyCodeSeasonNameAlias(tcode_type_, tcode_name_) ;
		}
		else
		{
			rtn_ = new DyCodeNameAlias(tcode_type_, tcode_name_) ;
		}
		return rtn_ ;
	}
	
	/**
	 * The name is passed through convertToAnsiChars once here, so the patterns, endings and
	 * suffixes are converted the same way before use, letting them match the stored text.
	 */
	protected DyCodeNameAlias(int tcode_type_, String tcode_name_)
	{
		this.tcode_type = tcode_type_ ;
		this.original_tcode_name = DTProductBase.convertToAnsiChars(tcode_name_) ;
		this.standarized_tcode_name = this.original_tcode_name ;
	}
	
	public String getDesc()
	{
		return this.desc;
	}
	public void setDesc(String desc)
	{
		this.desc = desc;
	}
	
	/**
	 * @return the code type as an int. 
	 */
	public int getTcode_type()
	{
		return this.tcode_type ;
	}
	
	/**
	 * For determining whether two DyCodeNameAlias instances refers to a same item. 
	 * This method should take into account of the possible alias of a name, and this
	 * is implemented by the protected method of this class : constructAlias() and the possible
	 * overriding method of the constructAlias(). 
	 * 
	 * @param anotherAlias_
	 * @return a boolean whether two instances refer to a same item. 
	 */
	public boolean isSameTo(DyCodeNameAlias anotherAlias_)
	{
		boolean rtn_ ;
		if ( anotherAlias_ == null )
		{
			rtn_ = false ;
		}
		else if ( ! this.getClass().equals(anotherAlias_.getClass()))
		{
			rtn_ = false ;
		}
		else
		{
			final String myStandarizedTcodeName_ = this.getStandarizedTcodeName() ;
			final String anotherStandarizedTcodeName_ = anotherAlias_.getStandarizedTcodeName() ;
			// Comparison ignores case; calling getStandarizedTcodeName first makes sure both names
			// are standardized before they are compared.
			rtn_ = myStandarizedTcodeName_.equalsIgnoreCase(anotherStandarizedTcodeName_) ;
			if ( !rtn_ )
			{
				// further alias name resolving here. 
				final String myStandarizedTcodeName2_ = removeSuffix(myStandarizedTcodeName_) ;
				final String anotherStandarizedTcodeName2_ = removeSuffix(anotherStandarizedTcodeName_) ;
				
				rtn_ = myStandarizedTcodeName2_.equalsIgnoreCase(anotherStandarizedTcodeName2_) ;
			}
		}
		return rtn_ ;
	}
	
	public String removeSuffix(String source_)
	{
		List<String> possibleEndingList_ = this.getPossibleEndingStringList() ;
		if ( possibleEndingList_ == null )
		{
			return source_ ;
		}
		for ( int i=0;i<possibleEndingList_.size();i++ )
		{
			String possible_ending_string_ = possibleEndingList_.get(i) ;
			if ( source_.endsWith(possible_ending_string_) )
			{
				String remaining_string_ = source_.substring(0, source_.length()-possible_ending_string_.length()) ;
				return remaining_string_ ;
			}
		}
		
		return source_ ;
	}
	
	/**
	 * We also want to keep track of the original name that created when constructing 
	 * and instance of this class. The return of this method will remain unchanged 
	 * during the life time of the instance. 
	 * 
	 * @return String original_tcode_name
	 */
	public String getOriginalTcodeName()
	{
		return original_tcode_name ;
	}
	
	/**
	 * Standardization happens lazily: getAlias runs constructAlias, which rewrites
	 * standarized_tcode_name, so this field is read only after the first call.
	 */
	public String getStandarizedTcodeName()
	{
		if ( alias == null )
		{
			alias = getAlias() ;
		}
		return standarized_tcode_name ; 
	}
	
	/**
	 * The alias list includes the original and the standardized tcode_name. 
	 * 
	 * @return String[] alias.
	 */
	public String[] getAlias()
	{
		// Aliases are built once and cached; the standardized name ends up at index 0 and the
		// original name next, unless either was already in the list.
		if ( alias == null )
		{
			List<String> alias_list_ = constructAlias() ;
			if ( alias_list_ == null )
			{
				alias_list_ = new ArrayList<String>(2) ;
			}
			if ( !alias_list_.contains(original_tcode_name) )
			{
				alias_list_.add(0, original_tcode_name) ;
			}
			if ( !alias_list_.contains(standarized_tcode_name) )
			{
				alias_list_.add(0, standarized_tcode_name) ;
			}
			
			alias = new String[alias_list_.size()] ;
			alias_list_.toArray(alias) ;
		}
		return alias ;
	}
	
	private static final ArrayList<String> DefaultDescriptionPatternList = new ArrayList<String>();
	static
	{
		DefaultDescriptionPatternList.add("[\\【\\[\\(\\｛\\（].*[\\】\\]\\)\\｝\\）]")  ;
	}
	/**
	 * A copy is returned, so subclasses may add to it without changing the shared default list.
	 */
	protected ArrayList<String> getDescriptionPatternList()
	{
		// for cloning the default list and return it back... 
		return (ArrayList<String>) DefaultDescriptionPatternList.clone() ;
	}
	
	protected ArrayList<String> getPossibleEndingStringList()
	{
		return null ;
	}
	
	protected ArrayList<String> getSuffixList()
	{
		return null ;
	}
	
	/**
	 * Standardizes the name and collects its aliases. 
	 * 
	 * @return List<String>, null if there is no suffix list.
	 */
	protected List<String> constructAlias()
	{
		/**
		 * 1. Certain descriptive pattern are eliminated. For example, 
		 *    {说明：白色可能实物与图片有色差} is non-meaningful for describing the color. 
		 *    
		 */
		ArrayList<String> alias_pattern_list_ = getDescriptionPatternList() ;
		List<String> alias_list_ = null ;
		if ( alias_pattern_list_ != null )
		{
			for ( int i=0;i<alias_pattern_list_.size();i++ )
			{
				String desc_pattern_ = alias_pattern_list_.get(i) ;
				desc_pattern_ = DTProductBase.convertToAnsiChars(desc_pattern_) ;
				// Only the first pattern that changes the name and leaves it non-blank is applied;
				// for "黑【说明】" the result is "黑". A name made entirely of a bracketed note is kept
				// as it was.
				final String new_standarized_tcode_name_ = removePattern(standarized_tcode_name, desc_pattern_) ;
				if ( ! new_standarized_tcode_name_.equals(standarized_tcode_name)  && 
					 ! GF.isBlank(new_standarized_tcode_name_)
				   )
				{
					standarized_tcode_name = new_standarized_tcode_name_ ;
					if ( alias_list_ == null )
					{
						alias_list_ = new ArrayList<String>() ;
					}
					if ( !alias_list_.contains(standarized_tcode_name) )
					{
						alias_list_.add(standarized_tcode_name) ;
					}
					break ;
				}
			}
		}
		
		/**
		 * 2. The text after the first possible ending string is cut off. 
		 */
		
		ArrayList<String> possible_ending_string_list_ = getPossibleEndingStringList() ;
		if ( possible_ending_string_list_ != null )
		{
			// The loop stops after its first pass, so only the first ending in the list is used
			// for cutting.
			for ( int i=0;i<possible_ending_string_list_.size();i++ )
			{
				String ending_string_ = possible_ending_string_list_.get(i) ;
				ending_string_ = DTProductBase.convertToAnsiChars(ending_string_) ;
				// This may change the name again, after the step 1 alias was recorded, so the
				// alias list can hold an intermediate form.
				standarized_tcode_name = removeComment(standarized_tcode_name, ending_string_) ;
				break ;
			}
		}
		
		/**
		 * 3. Aliases are derived by adding or removing each suffix string. 
		 *    For example "米色" (beige) ok, but "米" is preferred as an alias.
		 */
		
		ArrayList<String> suffix_list_ = getSuffixList() ;
		if ( suffix_list_ != null )
		{
			if ( alias_list_ == null )
			{
				alias_list_ = new ArrayList<String>() ;
			}
			
			for ( int i=0;i<suffix_list_.size();i++ )
			{
				String suffix_ = suffix_list_.get(i) ;
				suffix_ = DTProductBase.convertToAnsiChars(suffix_) ;
				// One alias is derived per suffix: "米" with suffix "色" gives "米色", and "米色" gives
				// "米".
				final String alias_ = deriveAliasFromSuffix(standarized_tcode_name, suffix_) ;
				if ( ! alias_list_.contains(alias_) )
				{
					alias_list_.add(alias_) ;
				}
			}
			return alias_list_ ;
		}
		else
		{
			return null ;
		}
	}
	
	/**
	 * 
	 * @param tcode_name
	 * @param patten 输入一个正则匹配表达式
	 * @return 去除第一个匹配内容后的字符串
	 */
	protected String removePattern(String tcode_name,String patten)
	{
	    if (tcode_name == null)//判断 传入的Sting型 要替换的字符串是否为空
	    {
	        return "";
	    }
	    // A name equal to the pattern text itself is returned unchanged, so the pattern is not
	    // compiled against it.
	    if (tcode_name.equals(patten))//与正则表达式相同时不处理其内容
	    {
	        return tcode_name;
	    }
	    String alias="";//新建一个空的String
	    Pattern p;//定义Pattern，用来存放正则表达式
	    p=Pattern.compile(patten);//利用complie方法将正则表达式转义放入p
	    Matcher mater=p.matcher(tcode_name);// 放入要查询正则的字符串
	    boolean isReg=mater.find();// 如果找到就返回一个true赋值给isReg
	    if(isReg)//如是true则进入寻找位置
	    {
	        int start=mater.start();//查到出现的的起点，
	        int end=mater.end();//查到出现的的终点
	        // Only the first match is removed, and the bracket pattern is greedy, so "红(a)白(b)"
	        // becomes "红".
	        alias=tcode_name.substring(0, start)+tcode_name.substring(end, tcode_name.length());// 进行替换字符串替换处理
	    }
	    else//否则返回原数据
	    {
	        alias=tcode_name;
	    }
	    return alias;//将替换玩的字符串返回原函数
	}

	@Override
	public int hashCode()
	{
		// Only the type feeds the hash, because names that count as equal through aliases can
		// differ in text; equal objects therefore always share a hash.
		final int prime = 31;
		int result = 1;
		result = prime * result + tcode_type;
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DyCodeNameAlias other = (DyCodeNameAlias) obj;
		return this.isSameTo(other) ;
	}
	
	protected final String removeComment(String source, String possible_ending_string)
	{
		if ( source == null )
		{
			return "" ;
		}
		
		String alias ;
		int index = source.indexOf(possible_ending_string) ;
		if ( index >= 0 )
		{
			// The ending itself is kept. Index+1 keeps exactly one character, which matches the
			// whole ending only when it is a single character, so "年份" cut at its start keeps "年".
			alias = source.substring(0, index+1);
		}
		else
		{
			alias = source ;
		}
		
		return alias ;
	}
	
	protected final String deriveAliasFromSuffix(String source_, String suffix_string_)
	{
		String alias_ ;
		// An empty suffix would make every name end with it and return the source unchanged.
		if ( source_.endsWith(suffix_string_) )
		{
			alias_ = source_.substring(0, source_.length()-suffix_string_.length()) ;
		}
		else
		{
			alias_ = source_ + suffix_string_ ;
		}
		return alias_ ;
	}
	
	/**
	 *  find out whether there is a name same as this instance in a ProductCodeSet
	 *  if yes, then return the respective CodeString object.
	 * 
	 * @param <T> any extension of CodeString
	 * @param prodCodeSet_ ProductCodeSet<T>
	 * @return the respective CodeString object of prodCodeSet_ , null if none was found.
	 */
	public <T extends CodeString> T findMatchCodeString(ProductCodeSet<T> prodCodeSet_)
	{
		T code_string_ = null ;
        for ( int k=0;k<prodCodeSet_.size();k++ )
        {
            String name_at_k_ = prodCodeSet_.getDisplay(k) ;
            final DyCodeNameAlias codeNameAlias_at_k = DyCodeNameAlias.makeInstance(this.tcode_type, name_at_k_) ;
            if ( ColorOrSizeMatchUtill.isMatch(this, codeNameAlias_at_k) )
            {
            	code_string_ = prodCodeSet_.getCodeStringAtElement(k) ;
            	break ;
            }
        }
        return code_string_ ;
	}

	public static void main(String[] argc)
	{
		DyCodeNameAlias test1_ = DyCodeNameAlias.makeInstance(102, "黑｛123456789]") ;
		DyCodeNameAlias test2_ = DyCodeNameAlias.makeInstance(102, "黑") ;
		
		
		boolean rtn_ = test1_.isSameTo(test2_) ;
		
		System.out.println("rtn_=" + rtn_ ) ;
	}
	
}

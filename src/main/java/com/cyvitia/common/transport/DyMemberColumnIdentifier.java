/*
 * Defines the single shared column identifier for member records. Class initialization builds
 * INSTANCE, whose init() adds the member columns, marks address, login and company fields as not
 * visible, and gives the main fields their display positions. A later static block then reads each
 * column's index into constants. nonBlankColumns and nonDuplicateColumns repeat the name,
 * card-number, card-type and shop titles as literals that match InfoColumns.
 */
package com.cyvitia.common.transport;

public class DyMemberColumnIdentifier extends UserColumnIdentifier
{
	public static final DyMemberColumnIdentifier INSTANCE = new DyMemberColumnIdentifier() ;
	/**
	 * This block must stay before the index block below. Static initializers run in textual order,
	 * so moving it later would run the column lookups before init() has set up the columns.
	 */
	static
	{
		INSTANCE.init() ;
	}
	
	private static final long serialVersionUID = 201308171L ;
	
	private DyMemberColumnIdentifier()
	{
		
	}
	
	@Override
	public void init()
	{
		addColumn();
		hiddenColumn();
		// Post-increment numbering gives MEMBERNAME position 1 and "备注" position 10, in the listed
		// order; position 0 is not assigned here.
		int index_ = 1;
		resetIndex(index_++, InfoColumns.MEMBERNAME);
		resetIndex(index_++, InfoColumns.MEMBERCARD);
		resetIndex(index_++, InfoColumns.CARDTYPE);
		resetIndex(index_++, InfoColumns.SHOPNAME);
		resetIndex(index_++, InfoColumns.CARDDISCOUNT);
		resetIndex(index_++, InfoColumns.MEMBERPOINT);
		resetIndex(index_++, "移动电话");
		resetIndex(index_++, InfoColumns.QQ);
		resetIndex(index_++, InfoColumns.BIRTHDAY);
		resetIndex(index_++, "备注");
	}
	
	@Override
	public String[] nonBlankColumns()
	{
		// These literals equal MEMBERNAME, MEMBERCARD, CARDTYPE and SHOPNAME, so renaming one of
		// those constants needs a matching change here.
		String[] rtn_ = new String[]{ "姓名","卡号","卡类型" ,"店面名称" } ;
		return rtn_ ;
	}
	@Override
	public String[] nonDuplicateColumns()
	{
		// The card number is the only column listed here. It is also the title returned by
		// getUserNoTitle.
		return new String[]{ "卡号" };
	}
	
	/**
	 * These column indexes are captured once at class initialization, so later changes to
	 * INSTANCE's columns are not reflected in these constants.
	 */
	public static final int KEY_INDEX ;
	public static final int NAME_INDEX ;
	public static final int CARDNO_INDEX ;
	public static final int TEL_INDEX ;//固定电话
	public static final int CARDTYPE_INDEX ;//卡类型
	public static final int DISCOUNT_INDEX ;//折扣
	public static final int POINT_INDEX ;//会员积分
	public static final int TIMEMODIFIED_INDEX;//修改时间
	public static final int MOBILE_INDEX;// "移动电话" ;
	public static final int EMAIL_INDEX;// "电子邮件" ;
	public static final int QQ_INDEX;// "QQ" ;
	public static final int ALIWW_INDEX;//"阿里旺旺号" ;
	public static final int SHOPNAME_INDEX;
	public static final int BIRTHDAY_INDEX;
	public static final int COMMENT_INDEX;
	
	static
	{
		KEY_INDEX = INSTANCE.getKeyColumnIndex() ;
		NAME_INDEX = INSTANCE.getColumnIndex(InfoColumns.MEMBERNAME);
		CARDNO_INDEX = INSTANCE.getColumnIndex(InfoColumns.MEMBERCARD);
		// "固定电话" is looked up by its literal title. It is added as a column in addColumn, yet
		// hiddenColumn also lists it as not visible.
		TEL_INDEX = INSTANCE.getColumnIndex("固定电话");//固定电话
		MOBILE_INDEX = INSTANCE.getColumnIndex("移动电话");
		EMAIL_INDEX = INSTANCE.getColumnIndex(InfoColumns.EMAIL);
		QQ_INDEX = INSTANCE.getColumnIndex(InfoColumns.QQ);
		ALIWW_INDEX = INSTANCE.getColumnIndex(InfoColumns.ALIWW);
		CARDTYPE_INDEX = INSTANCE.getColumnIndex(InfoColumns.CARDTYPE);//卡类型
		DISCOUNT_INDEX = INSTANCE.getColumnIndex(InfoColumns.CARDDISCOUNT);
		TIMEMODIFIED_INDEX = INSTANCE.getColumnIndex("修改时间");//修改时间
		SHOPNAME_INDEX = INSTANCE.getColumnIndex(InfoColumns.SHOPNAME);
		BIRTHDAY_INDEX = INSTANCE.getColumnIndex(InfoColumns.BIRTHDAY);
		POINT_INDEX = INSTANCE.getColumnIndex(InfoColumns.MEMBERPOINT);
		COMMENT_INDEX = INSTANCE.getColumnIndex("备注");
	}
	
	public void addColumn(){
		// Address and zip are added here but are listed again as not visible by hiddenColumn.
		String[] dyData = new String[]
				                              { InfoColumns.MEMBERNAME , InfoColumns.BIRTHDAY, 
											   InfoColumns.MEMBERCARD, InfoColumns.CARDTYPE, 
											   InfoColumns.CARDDISCOUNT, "固定电话" , 
											   InfoColumns.MEMBERPOINT, InfoColumns.QQ,
											   "移动电话", InfoColumns.ALIWW, 
											   InfoColumns.EMAIL, "地址", 
											   InfoColumns.ZIP, InfoColumns.SHOPNAME, 
											   "修改时间" 
											} ;
		this.setAdditionalColumnIdentifiers(dyData) ;
	}
	public void hiddenColumn(){
		// getTimeCreatedDisplayString() supplies the inherited creation-time title, which is
		// hidden along with the address, login and company fields. Some titles appear twice in
		// this array.
		String[] nonVisibleColumns = new String[]
				                             {
				                            		 getTimeCreatedDisplayString(), "地址",
				                            		 InfoColumns.ZIP , "固定电话" ,
				                            		 InfoColumns.ALIWW, InfoColumns.EMAIL,
				                            		 "密码", "密码确认",
				                            		 "国家", "省份" ,
				                            		 "城市", "街道" ,
				                            		 "单位名称", "固定电话",
				                            		 InfoColumns.EMAIL, InfoColumns.ZIP,
				                            		 "地址", "登录帐号", 
				                            		 "传真", "单位电话",
				                            		 "联系人", "帐号是否启用",
				                            		 "运输方式", "默认折扣方案",
				                            		 "编码", "类别"
				                             } ;
		this.setNotVisiableColumnIdentifiers(nonVisibleColumns) ;

	}
	@Override
	public String getUserNoTitle()
	{
		return InfoColumns.MEMBERCARD ;
	}

	public static interface InfoColumns extends UserColumnIdentifier.InfoColumns
	{
		public static final String MEMBERNAME = "姓名" ;
		public static final String MEMBERCARD = "卡号" ;
		public static final String CARDTYPE = "卡类型" ;//卡类型
		public static final String CARDDISCOUNT = "折扣" ;//卡折扣
		public static final String QQ = "QQ" ;
		public static final String ALIWW = "阿里旺旺号" ;
		public static final String EMAIL = "电子邮件" ;
		public static final String BIRTHDAY = "生日" ;
		public static final String ZIP = "邮编" ;
		public static final String SHOPNAME = "店面名称" ;
		public static final String MEMBERPOINT = "会员积分" ;//会员积分
	}
}

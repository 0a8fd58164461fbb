/*
 * Provides a single shared employee column identifier. The instance is created first, and then its
 * init() registers the extra employee column titles. InfoColumns holds the employee column names.
 */
package com.cyvitia.common.transport;

public class DyEmployeeColumnIdentifier extends UserColumnIdentifier
{
	public static final DyEmployeeColumnIdentifier INSTANCE = new DyEmployeeColumnIdentifier() ;
	/**
	 * This block runs after INSTANCE is assigned, so init() configures the singleton that has
	 * already been built.
	 */
	static
	{
		INSTANCE.init() ;
	}
	
	private static final long serialVersionUID = 20100117L ;

	private DyEmployeeColumnIdentifier()
	{
		
	}
	
	@Override
	public void init()
	{
		String[] dyData = new String[]
		                             { InfoColumns.EMPLOYEE_NAME, "固定电话", 
		                               "修改时间", "类别"
		                             } ;
		this.setAdditionalColumnIdentifiers(dyData) ;
	}

	public static interface InfoColumns extends UserColumnIdentifier.InfoColumns
	{
		public static final String ELEMENT_BODY = "employee" ;
		
		public static final String LOGIN_ALIAS = "登录帐号" ;
		public static final String LOGIN_PWD = "登录密码" ;
		public static final String NAME = "员工名称" ;
		public static final String DUTY = "职务" ;
		public static final String STATUS = "帐号状态" ;
		
		public static final String COMMENT = "备注" ;

		public static final String ROLE = "角色" ;
		
		/**
		 * This holds the same text as NAME, so either constant names the same column.
		 */
		public static final String EMPLOYEE_NAME = "员工名称" ;
	}
}

/*
 * Column layout for distributor accounts, held as a single INSTANCE and set up once by init in the
 * static block. getCommonIdentifier appends fourteen distributor columns to the parent's list.
 * init then reorders those columns, drops the role and password columns, and hides everything not
 * in its visible list. The validation hooks use the organization name as both the required unique
 * column and the user-number title.
 */
package com.cyvitia.common.transport;

import java.util.ArrayList;

public class DistColumnIdentifier extends UserColumnIdentifier
{
	public static interface InfoColumns extends UserColumnIdentifier.InfoColumns
	{
		public static final String DIST_NAME = "机构名称";
		public static final String SALERNAME = "销售代表";
		public static final String BIZCODE = "业务编码";
		public static final String Payment = "付款方式";
		public static final String IsBranched = "是否派出机构";
	}

	private DistColumnIdentifier()
	{
	}

	public String getUserNoTitle()
	{
		return getCompanyNameTitle();
	}

	public String getCompanyNameTitle()
	{
		return InfoColumns.DIST_NAME;
	}

	public String getCodeTitle()
	{
		return InfoColumns.BIZCODE;
	}
	
	@Override
	public String[] nonDuplicateColumns()
	{
		String[] rtn = { getCompanyNameTitle() };
		return rtn;
	}
	
	@Override
	public String[] nonDuplicateButBlankColumns()
	{
		// The login account is reported by nonDuplicateButBlankColumns rather than
		// nonDuplicateColumns.
		String[] rtn = { "登录帐号" };
		return rtn;
	}

	@Override
	public String[] nonBlankColumns()
	{
		// The user-type title comes from the parent class; the other two are literal titles.
		String[] rtn = { getCompanyNameTitle(), getUserTypeTitle(), "机构类别", "是否派出机构" };
		return rtn;
	}

	@Override
	public void init()
	{
		Object[] dyData = {"权限角色"};
		this.setAdditionalColumnIdentifiers(dyData);
		// Only these nine titles stay visible; the final derive step hides every other column.
		ArrayList<String> visibleColumns = new ArrayList<String>();

		visibleColumns.add(getCompanyNameTitle());
		visibleColumns.add("联系人");
		visibleColumns.add("机构类别");
		visibleColumns.add("移动电话");
		visibleColumns.add("固定电话");
		visibleColumns.add("电子邮件");
		visibleColumns.add("聊天工具");
		visibleColumns.add("省份");
		visibleColumns.add("城市");

		// The moves run in this order so that "仓库" is placed after "机构类别" once that column already
		// sits after the name, giving name, 机构类别, 仓库; the three contact moves likewise chain
		// mobile, fixed phone, email, chat tool.
		this.moveColumnAfter("机构类别", getCompanyNameTitle());
		this.moveColumnAfter("固定电话", "移动电话");
		this.moveColumnAfter("电子邮件", "固定电话");
		this.moveColumnAfter("聊天工具", "电子邮件");
		this.moveColumnAfter("仓库", "机构类别");
		// "权限角色" is added as an additional column at the start of init and removed again here,
		// before visibility is derived.
		this.remove("权限角色");
		this.remove("密码");
		this.remove("密码确认");
		this.deriveNonVisibleColumnsFromVisibleColumns(visibleColumns);
	}

	@Override
	protected Object[] getCommonIdentifier()
	{
		Object[] baseIdentifier = super.getCommonIdentifier();
		// The extra 14 must equal the entries appended below: 13 ColumnIdentifier objects plus the
		// plain string "修改时间"; one more entry without raising it throws
		// ArrayIndexOutOfBoundsException.
		Object[] rtn = new Object[baseIdentifier.length + 14];

		int index = 0;
		for (index = 0; index < baseIdentifier.length; index++)
			rtn[index] = baseIdentifier[index];

		rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier("机构类别", "TTyp_id");
		rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier("付款方式", "payWay");
		rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier("是否派出机构", "ifSend");
		rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier("职务", "position");
		rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier("销售代表", "tuserowner");
		rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier("信用等级", "creditGrade");
		rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier("信用额度", "creditMax");
		rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier("开户银行", "bank");
		rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier("开户帐号", "account");
		rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier("发票地址", "invoiceAddr");
		rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier("发货地址", "sendAddr");
		// The element type is Object, so a bare title string can sit among ColumnIdentifier
		// entries.
		rtn[index++] = "修改时间";
		rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier("聊天工具", "im");

		rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier("仓库", "wareHouse");

		return rtn;
	}

	/**
	 * Only hiding is acted on; passing true does nothing, so a column hidden here stays hidden
	 * through this method.
	 */
	public void setColumnVisiable(String columnName_, boolean visiable_)
	{
		if (!visiable_)
			getNotVisiableColumnIdentifiers().add(columnName_);
	}

	public boolean isUserSelectableColumn(String columnName_)
	{
		// "仓库" is never user-selectable; every other column defers to the parent.
		if ("仓库".equals(columnName_))
			return false;
		return super.isUserSelectableColumn(columnName_);
	}
	
	public static final DistColumnIdentifier INSTANCE = new DistColumnIdentifier();

	static
	{
		INSTANCE.init();
	}

	private static final long serialVersionUID = 20111212L;
}

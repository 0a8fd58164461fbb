/*
 * Describes the columns of the role-permission grid as one shared instance filled in by the static
 * block: an id, group name and description for each function group, then six permission columns.
 * The id and group-name columns are added but hidden, together with the key, creation-time and
 * action columns. Only the description and the permission columns show.
 */
package com.cyvitia.common.transport;

/**
 * 角色权限表的列：每一行是一个功能组，各列为该组的读取、添加、删除、更新、运行、过帐权限。
 * The titles are also the names FunctionGroupPermissions and DyRolePerms look the cells up by.
 */
public class DyRolePermsColumnIdentifier extends DyDataColumnIdentifier {

	private static final long serialVersionUID = 201010062L;

	public interface InfoColumns extends DyDataColumnIdentifier.InfoColumns {
		public static final String FUNCTION_GROUP_ID = "编号";
		public static final String FUNCTION_GROUP = "功能组";
		/**
		 * The spaces are part of the title.
		 */
		public static final String FUNCTION_DESC = " 功能模块 ";
		public static final String READ = "读取";
		public static final String INSERT = "添加";
		public static final String DELETE = "删除";
		public static final String UPDATE = "更新";
		public static final String RUN = "运行";
		public static final String POST = "过帐";
	}

	public static final DyRolePermsColumnIdentifier INSTANCE = new DyRolePermsColumnIdentifier();

	static {
		INSTANCE.init();
	}

	private DyRolePermsColumnIdentifier() {
	}

	private void init() {
		String[] addCol = { InfoColumns.FUNCTION_GROUP_ID, InfoColumns.FUNCTION_GROUP, InfoColumns.FUNCTION_DESC,
				InfoColumns.READ, InfoColumns.INSERT, InfoColumns.DELETE, InfoColumns.UPDATE, InfoColumns.RUN,
				InfoColumns.POST };
		setAdditionalColumnIdentifiers(addCol);

		String[] notVisible = { getKeyColumnDisplayString(), getTimeCreatedDisplayString(),
				getActionColumnDisplayString(), InfoColumns.FUNCTION_GROUP_ID, InfoColumns.FUNCTION_GROUP };
		setNotVisiableColumnIdentifiers(notVisible);
	}

	@Override
	public String getUserNoTitle() {
		// The hidden group id serves as the user-number column.
		return InfoColumns.FUNCTION_GROUP_ID;
	}

	@Override
	public boolean isUserSelectableColumn(String columnName_) {
		// Returning false for every column name means no column of this grid can be picked by the
		// user.
		return false;
	}
}

/*
 * Describes the columns of a role list as one shared instance, made through a private constructor
 * and filled in once by the static block. init adds the four role columns and hides the key and
 * creation-time columns. The role name is the user-number column and must be non-blank and unique.
 */
package com.cyvitia.common.transport;

/**
 * 角色的列：角色名称、成员、权限和备注。
 */
public class DyRoleColumnIdentifier extends DyDataColumnIdentifier {

	private static final long serialVersionUID = 20101006L;

	public interface InfoColumns extends DyDataColumnIdentifier.InfoColumns {
		public static final String ROLE_NAME = "角色名称";
		public static final String ROLE_MEMBERS = "角色成员";
		public static final String ROLE_PERMISSIONS = "角色权限";
		public static final String COMMENT = "备注";
	}

	public static final DyRoleColumnIdentifier INSTANCE = new DyRoleColumnIdentifier();

	static {
		// The static block comes after the INSTANCE field, so INSTANCE is already assigned when
		// init runs on it.
		INSTANCE.init();
	}

	private DyRoleColumnIdentifier() {
	}

	private void init() {
		String[] addCol = { InfoColumns.ROLE_NAME, InfoColumns.ROLE_MEMBERS, InfoColumns.ROLE_PERMISSIONS,
				InfoColumns.COMMENT };
		setAdditionalColumnIdentifiers(addCol);

		String[] notVisible = { getKeyColumnDisplayString(), getTimeCreatedDisplayString() };
		setNotVisiableColumnIdentifiers(notVisible);
	}

	@Override
	public String getUserNoTitle() {
		return InfoColumns.ROLE_NAME;
	}

	@Override
	public String[] nonBlankColumns() {
		String[] rtn = { InfoColumns.ROLE_NAME };
		return rtn;
	}

	@Override
	public String[] nonDuplicateColumns() {
		String[] rtn = { InfoColumns.ROLE_NAME };
		return rtn;
	}
}

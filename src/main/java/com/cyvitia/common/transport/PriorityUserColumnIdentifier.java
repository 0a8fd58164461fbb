/*
 * Defines the single column layout for employee users: the private constructor and the static
 * block create INSTANCE, then init sets which columns are added and which are hidden.
 */
package com.cyvitia.common.transport;

/**
 * 员工（有权限登录的用户）的列：用户的通用列之外还有姓名、职务、状态和权限角色。
 */
public class PriorityUserColumnIdentifier extends UserColumnIdentifier {

	private static final long serialVersionUID = 20120223L;

	public interface InfoColumns extends UserColumnIdentifier.InfoColumns {
		public static final String FULL_NAME = "姓名";
		public static final String USER_STATUS = "状态";
	}

	public static final PriorityUserColumnIdentifier INSTANCE = new PriorityUserColumnIdentifier();

	static {
		// init runs after the constructor has returned, so the getters it calls see a fully built
		// object.
		INSTANCE.init();
	}

	private PriorityUserColumnIdentifier() {
	}

	@Override
	public void init() {
		String[] addCol = { InfoColumns.FULL_NAME, InfoColumns.JOB, InfoColumns.ROLE, InfoColumns.TIMEMODIFIED };
		setAdditionalColumnIdentifiers(addCol);

		// Several inherited contact columns, such as fax and country, are hidden for employees.
		String[] notVisible = { getKeyColumnDisplayString(), getTimeCreatedDisplayString(),
				InfoColumns.DEFAULTDISCOUNTDESC, getCodeTitle(), InfoColumns.Transport, InfoColumns.FAX,
				InfoColumns.COUNTRY };
		setNotVisiableColumnIdentifiers(notVisible);
	}

	/**
	 * The account status column is titled "状态" for employees.
	 */
	@Override
	public String getUserStatusTitle() {
		return InfoColumns.USER_STATUS;
	}
}

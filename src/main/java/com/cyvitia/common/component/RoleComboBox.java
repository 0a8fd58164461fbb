/*
 * Role combo box bound to a per-company cached bean. setCompanyID ignores a repeated ID. Otherwise
 * it looks up the company's RoleComboboxBean, installs it and refreshes from memory. The
 * no-argument constructor uses the login company user ID.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.dydata.RoleComboboxBean;
import com.cyvitia.common.dydata.RoleComboboxBeanKey;

public class RoleComboBox extends CacheDataCombobox
{
	/**
	 * Starting at -1 means the first setCompanyID goes ahead unless it is also given -1.
	 */
	private int currentCompanyID = -1;
	private static final long serialVersionUID = 20100802L;
	public final static RoleComboBox DUMMY = new RoleComboBox();
	public final static String REFRESH_TYPE = "ROLE";

	public RoleComboBox()
	{
		this(SBTCtapi.getLoginCompanyUserID());
	}

	public RoleComboBox(int dist_id)
	{
		super((RoleComboboxBeanKey) null);
		setCompanyID(dist_id);
	}

	public void setCompanyID(int company_id)
	{
		if (company_id == currentCompanyID)
		{
			return;// 没变化就不重新设置
		}
		currentCompanyID = company_id;

		RoleComboboxBeanKey theKey = new RoleComboboxBeanKey(currentCompanyID);
		RoleComboboxBean theBean = RoleComboboxBean.find(theKey);
		setComboboxBean(theBean);

		refreshCombobox(RefreshComboBoxListener.REFRESH_MODE.FromMemory);

		// Selects blank only when no default key has been set.
		if (null == defaultSelectedItemKey)
		    setSelectedItemInit(SBTSelectionItem.BLANKITEM);
	}

}

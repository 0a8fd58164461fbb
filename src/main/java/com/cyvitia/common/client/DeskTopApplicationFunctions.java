package com.cyvitia.common.client;

import com.cyvitia.common.client.utils.ClientApplication;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.UserStatRecorder;

/**
 * The functions an edition of the desktop client supplies once the user has
 * logged in: its properties, the title of its main window, its navigation
 * image and the background jobs it starts.
 */
public abstract class DeskTopApplicationFunctions
{
	protected final ClientApplication client_class;

	public DeskTopApplicationFunctions(ClientApplication client_class)
	{
		this.client_class = client_class;
	}

	/**
	 * 程序初始化相关参数
	 */
	public abstract void setApplicationProperty();

	public String getApplicationName()
	{
		return client_class.getApplicationName();
	}

	public abstract String getClientVersion();

	/**
	 * The title of the main window: application name, client version, the
	 * company logged in to and, when working offline, the line state.
	 */
	public String getTopContainerTitle()
	{
		// E.g. name "X", version "2.1" and company "C" while offline give "X | ver:2.1 | C |
		// 离线操作".
		return getApplicationName() + " | ver:" + getClientVersion() + " | " + SBTCtapi.getLoginCompanyName()
				+ getLineState();
	}

	/**
	 * Empty while online; " | 离线操作" while working offline.
	 */
	public String getLineState()
	{
		// Read on every call, so a rebuilt title follows the current line state.
		if (LoginInfo.TheInstance.isOnline)
		{
			return "";
		}
		return " | 离线操作";
	}

	public String getNavigationBodyIconUrl()
	{
		// A classpath resource path; a subclass may return its own.
		return "/com/cyvitia/common/images/newFace/JXCMainNaviBG.jpg";
	}

	/**
	 * Starts the jobs that run in the background for the whole session; the
	 * user usage recorder posts the recorded commands every 300 seconds.
	 */
	public void prepareBackgroundJobs()
	{
		// An override that does not call this leaves the usage recorder unstarted.
		UserStatRecorder.TheInstance.start();
	}
}

/*
 * An asynchronous scheduler for ImageKey items, created under a fixed label passed to the parent.
 */
package com.pack.utils.scheduler;

import com.cyvitia.common.dydata.ImageKey;

public class ShowImageSheduler extends AsyncDataScheduler<ImageKey>
{
	private static final long serialVersionUID = 20080912L;

	public ShowImageSheduler()
	{
		super("更新图片");
	}

}

package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.dydata.DyDataTransmittingEventManager;

/**
 * 盘点单的颜色尺码二维录入窗口：盘点数量与库存对照，标题显示盘点的产品与盘点单号
 */
public class CheckFashion2DWindow extends Fashion2DWindow
{
	private static final long serialVersionUID = 20090708L;

	/**
	 * The window is created eagerly and registered with the data event manager when the class
	 * loads, like the other 2D windows.
	 */
	private static final CheckFashion2DWindow theOnlyWindow = new CheckFashion2DWindow();

	static
	{
		// Registered once when the class loads, so getWindow always returns an instance that is
		// already registered.
		DyDataTransmittingEventManager.register(theOnlyWindow);
	}

	public static CheckFashion2DWindow getWindow() { return theOnlyWindow; }

	protected CheckFashion2DWindow()
	{
		super();
	}

	@Override
	protected void setTitle()
	{
		// No title is set until a manager is present. After that, the title reads the product
		// number and the order number.
		if (theCurrentManager == null)
		{
			return;
		}
		String title = "盘点产品: " + getProduct().getProductNo() + "  盘点单号: " + getOrder().getOrderNoDisplay();
		setTitle(title);
	}
}

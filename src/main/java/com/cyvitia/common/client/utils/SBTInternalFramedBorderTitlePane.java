/*
 * A title pane that takes up no room. Its layout reports a preferred size of 0 by 0 and positions
 * no children, so the inherited title and buttons keep their default empty bounds.
 */
package com.cyvitia.common.client.utils;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;

public class SBTInternalFramedBorderTitlePane
		extends BasicInternalFrameTitlePane
{

	private static final long serialVersionUID = 20080725L;

	public SBTInternalFramedBorderTitlePane( JInternalFrame f )
	{
		super( f );
	}

	/**
	 * overrided 覆盖创建自己定制的标题框布局对象。
	 */
	protected LayoutManager createLayout()
	{
		return new MyTitlePaneLayout();
	}

	/**
	 * Replaces the inherited title pane layout, so the size of the title bar no longer depends on
	 * the title text or the buttons.
	 */
	class MyTitlePaneLayout
			extends TitlePaneLayout
	{
		MyTitlePaneLayout()
		{
			super();
		}

		public Dimension preferredLayoutSize( Container c )
		{
			return new Dimension( 0, 0 );
		}

		public void layoutContainer( Container c )
		{
		}
		// 以上代码实现定制自己的标题框布局
	}

}

/*
 * Abstract base for the main content panel of a top-level container. Subclasses supply the menu
 * bar type and its listener, the status panel, the download task and screen lookup, and this class
 * builds the menu bar and status panel lazily, once each. Screens are found by name through
 * SBTScreenFactory. getTopScreen walks up through getSuperScreen until a screen maps to itself.
 */
package com.cyvitia.common.client.utils;

import com.pack.utils.cache.FilePersistCache;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.component.LeftNavigatable;
import com.cyvitia.common.component.SBTMenuBar;
import com.cyvitia.common.component.TopNavigationer;
import com.cyvitia.common.dydata.CacheableDataManager;
import com.cyvitia.common.transport.CSF;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.KeyEvent;

import javax.swing.JDesktopPane;
import javax.swing.JMenuBar;

public abstract class SBTTopMainPanel extends TextureImagePanel implements CursorContainer
{
	public abstract IndexableScreen getScreen();

	public abstract void dispathShortCutEvent(KeyEvent e);

	public abstract Class<? extends JMenuBar> getMenuBarType();

	public abstract boolean isShiftFromJXC();

	public abstract void showIndexableScreen(IndexableScreen historyScreen_);

	public abstract boolean isShiftFromTB();

	public abstract IndexableScreen getHomePageScreen();

	public abstract SBTMainPagePane getMainPagePane(DyDataContainer<?> dyDataContainer_);

	protected abstract AsynActionListener getMenuBarActionListener();

	protected abstract Container getCurrentContentContainer();

	protected abstract StatusPanel createNewStatusPanel();

	protected abstract TaskQueueWithProgressInfo getDownloadTask();

	protected abstract ShortCutCreator getShortCutCreator();

	protected SBTTopMainPanel()
	{
	}

	private SBTMenuBar menuBar;

	/**
	 * 与MenuBarActionListener的关系 ， 每个Mainpanel有自己独立的菜单条，以及菜单条监听器
	 */
	public final JMenuBar getMenuBar()
	{
		if (menuBar == null)
		{
			Class<? extends JMenuBar> menuBarType_ = getMenuBarType();
			// The type must be an SBTMenuBar subclass, or the cast fails; each panel builds its
			// own menu bar once and keeps it.
			menuBar = (SBTMenuBar) CSF.getInstance(menuBarType_, null);
			menuBar.setActionListener(getMenuBarActionListener());

			if (SBTUIManager.isTopMenuBarVerticallyPlaced())
			{
				// Zero rows and one column stacks the menus vertically, one per row.
				LayoutManager grid_ = new GridLayout(0, 1);
				menuBar.setLayout(grid_);
			}

			initMenuBarProperty(menuBar);
		}
		return menuBar;
	}

	protected void initMenuBarProperty(JMenuBar menuBar_)
	{
		;
		// do nothing
	}

	public SBTScreenFactory getScreenFactory()
	{
		return SBTScreenFactory.TheInstance;
	}

	public final IndexableScreen getScreenByName(String screenName)
	{
		SBTScreenFactory screenFactory_ = getScreenFactory();
		return screenFactory_.getIndexableScreen(screenName);
	}

	/*
	 * @functionDescribe: clear cache map and queue
	 */
	public void clearCacheData()
	{

		// The file-backed cache is purged before the in-memory cached data is refreshed.
		FilePersistCache.purgeAll();

		resetCacheData();
	}

	public final JDesktopPane getDesktopPane()
	{
		JDesktopPane rtn = SBTUIManager.getDesktopPane(this);
		return rtn;
	}

	public void resetCacheData()
	{
		CacheableDataManager.refreshCache();
	}

	protected final void actionDownLoadData(int download_mode)
	{
		{
			// The mode is passed on unchanged to the subclass's download task.
			getDownloadTask().execute(download_mode);
		}
	}
	
	private StatusPanel statusPanel;
	public StatusPanel getStatusPanel()
	{
		if(this.statusPanel==null)
			this.statusPanel = createNewStatusPanel();
		return this.statusPanel;
	}
	
	public IndexableScreen getTopScreen(IndexableScreen theScreen_)
	{
		IndexableScreen superScreen = getSuperScreen(theScreen_);
		// Stops only when a screen maps to itself, compared by identity: a page pane P whose top
		// navigationer names screen S yields S, and if S is not a page pane it maps to itself, so
		// S is returned.
		while (superScreen != theScreen_)
		{
			theScreen_ = superScreen;
			superScreen = getSuperScreen(theScreen_);
		}
		return superScreen;
	}
	
	public IndexableScreen getSuperScreen(IndexableScreen theScreen_)
	{
		// Any failed step, including a name that finds no screen, returns the argument unchanged,
		// which marks it as the top.
		if(theScreen_ instanceof SBTMainPagePane)
		{
			SBTMainPagePane pagePane = (SBTMainPagePane) theScreen_;
			ToolBarContainer topContainer = pagePane.getTargetContainer();
			if(topContainer instanceof LeftNavigatable)
			{
				LeftNavigatable leftNavigatable = (LeftNavigatable) topContainer;
				TopNavigationer topNavagationer = leftNavigatable.getLeftNavigationer().getTopNavigationer();
				if(topNavagationer instanceof ToolBarContainer)
				{
					ToolBarContainer topToolBarcontainer = (ToolBarContainer)topNavagationer;
					IndexableScreen screen = getScreenByName(topToolBarcontainer.getActionName());
					if(screen!=null)
					{
						return screen;
					}
				}
			}
		}
		return theScreen_;
	}

	private static final long serialVersionUID = 20090115L;
}

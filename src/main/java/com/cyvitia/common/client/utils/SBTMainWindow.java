/*
 * The frame form of the top-level container. The constructor sizes it from fractions of the
 * screen. initWindow maximises the frame, then builds the main panel on the event dispatch thread,
 * placing the menu either in the frame's menu bar or, in vertical mode, inside the content pane.
 * destroy exits the current and first DeskTopApplication instances, hides the frame and runs a
 * shutdown task.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.HelpGuide.ScreenPromptPopup;
import com.cyvitia.common.client.DeskTopApplication;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.transport.CSF;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

public abstract class SBTMainWindow
		extends
			SBTFrame
		implements
			SBTTopContainer,
			CursorContainer
{

	private float px, py;
	private static final long serialVersionUID = 20100411L;

	/**
	 * @param px_
	 *            界面宽度相对于屏幕宽度的比例=(0,1]
	 * @param py_
	 *            界面长度相对于屏幕长度的比例=(0,1]
	 */
	protected SBTMainWindow(float px_, float py_)
	{
		super();
		this.px = px_;
		this.py = py_;
		init();
	}

	private void init()
	{
		setBackground(GF.UI.COLOR_WINDOW_BCK);
		int winWidth_ = (int) (java.awt.Toolkit.getDefaultToolkit()
				.getScreenSize().getWidth() * px);
		int winHeight_ = (int) (java.awt.Toolkit.getDefaultToolkit()
				.getScreenSize().getHeight() * py);
		setSize(winWidth_, winHeight_);
		setBounds(5, 0, winWidth_, winHeight_);
		setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Final and null, so subclasses cannot supply a data preparation task.
	 */
	protected final RunnableOnce createDataPreparationTask()
	{
		return null;
	};

	/**
	 * @return 窗体菜单显示 的最顶层容器
	 */
	protected JComponent getMenuContainer()
	{
		return getTopMenuBar();
	}

	protected void initMainPanel()
	{
		SBTTopMainPanel mainPanel = this.getMainPanel();
		Container contentPane = getContentPane();
		// Removes the children one at a time from index 0 until the content pane is empty.
		while (contentPane.getComponentCount() > 0)
		{
			contentPane.remove(0);
		}

		if (SBTUIManager.isTopMenuBarVerticallyPlaced())
		{
			JComponent menuContainer_ = this.getMenuContainer();
			// Vertical mode gives the menu container a width of 230 pixels and the frame's height
			// as it is at this moment.
			menuContainer_.setPreferredSize(new Dimension(230, this.getHeight()));
			contentPane.add(menuContainer_, SBTUIManager.TOP_MENUBAR_PLACEMENT);
		}
		contentPane.add(mainPanel, BorderLayout.CENTER);
		contentPane.add(mainPanel.getStatusPanel(), BorderLayout.SOUTH);

		this.showJMenu();
		Ping.ping();
		if (!SBTCtapi.isCobrandClient())
		{
			StatusPanel.setMessage(new StatusPanelMessage("登录成功，欢迎使用数宝软件!"));
		}
	}

	public void showJMenu()
	{
		JMenuBar menuBar = getTopMenuBar();
		// If the same bar is already installed, it returns without any change, and setVisible is
		// not called either.
		if (menuBar == this.getJMenuBar())
		{
			return;
		}
		if (!SBTUIManager.isTopMenuBarVerticallyPlaced())
		{
			this.setJMenuBar(menuBar);
		}
		else
		{
			// In vertical mode the menu lives in the content pane, so the frame's bar slot is
			// cleared. A JProgressMenuBar is the exception: then setJMenuBar is not called and the
			// current bar stays.
			if (!(menuBar instanceof JProgressMenuBar))
			{
				this.setJMenuBar(null);
			}
		}
		if (menuBar != null)
		{
			menuBar.setVisible(true);
		}

	}

	public void initWindow()
	{
		setExtendedState(Frame.MAXIMIZED_BOTH);
		// invokeAndWait throws an Error when called on the event dispatch thread, so that thread
		// runs the work directly and any other thread waits for it; failures while waiting are
		// logged.
		if (SwingUtilities.isEventDispatchThread())
		{
			initMainPanel();
		}
		else
		{
			Runnable r = new Runnable()
			{
				@Override
				public void run()
				{
					initMainPanel();
				}
			};
			try
			{
				SwingUtilities.invokeAndWait(r);
			}
			catch (Exception e)
			{
				CSF.logMesg(e);
			}
		}

	}

	/**
	 * 关闭退出应用程序
	 * 
	 */
	public final void exit()
	{
		this.destroy();
	}

	/**
	 * Both application instances are exited and the frame is hidden before the shutdown task is
	 * executed.
	 */
	public final void destroy()
	{
		DeskTopApplication.getCurrentInstance().exitApplication();
		DeskTopApplication.getFirstInstance().exitApplication();
		this.setVisible(false);
		WindowShutdownTask theWindowShutDownTask = this
				.getWindowShutDownTask();
		theWindowShutDownTask.execute(2);

	}

	/**
	 * Overridable factory that returns a new task on each call.
	 */
	protected WindowShutdownTask getWindowShutDownTask()
	{
		return new WindowShutdownTask(this);
	}

	public void reset()
	{
	}

	@Override
	public void toBack()
	{
		// The screen prompt popup, when one exists, is sent back first, then the window itself.
		ScreenPromptPopup theInstance_ = ScreenPromptPopup.getTheInstance();
		if (theInstance_ != null)
		{
			theInstance_.toBack();
		}
		super.toBack();
	}
}

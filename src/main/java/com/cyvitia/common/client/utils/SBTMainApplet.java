/*
 * Applet form of the top-level container. The constructor sizes it from fractions of the screen.
 * init loads the ClientApplication class named by the JXCApplication parameter and hands it this
 * applet. startup wraps doWhileStartup and initWindow in a busy cursor, and initWindow places the
 * main panel, created lazily by subclasses, in the centre with its status panel below. destroy
 * closes the history tables, logs off and writes the log file.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.SBTTabbedPane;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JTableObject;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JApplet;
import javax.swing.JMenuBar;

public abstract class SBTMainApplet
		extends
			JApplet
		implements
			SBTTopContainer,
			Parameterable
{

	/**
	 * Public static slot that nothing in this class writes.
	 */
	public static SBTMainApplet theInstance;

	protected SBTTopMainPanel mainPanel;
	/**
	 * Width and height as fractions of the screen, each expected in (0,1].
	 */
	private float px, py;
	private String title;
	private static final long serialVersionUID = 20080930L;

	/**
	 * @param px_
	 *            界面宽度相对于屏幕宽度的比例=(0,1]
	 * @param py_
	 *            界面长度相对于屏幕长度的比例=(0,1]
	 */
	protected SBTMainApplet(float px_, float py_)
	{
		super();
		this.px = px_;
		this.py = py_;
		initApplet();
	}

	public void setVisible(boolean b)
	{
		super.setVisible(b);
	}

	public boolean isVisible()
	{
		return super.isVisible();
	}

	public void validateTree()
	{
		super.validateTree();
	}

	@Override
	public void init()
	{
		// A missing parameter gives a null name, and Class.forName then throws; that failure, like
		// a failed instantiation or cast, is printed and reported in an error dialog.
		String jxcApplication = this.getParameter("JXCApplication");

		try
		{
			ClientApplication client = (ClientApplication) Class
					.forName(jxcApplication).newInstance();
			client.runApp(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			FunctionWindow.displayErrorMesg(jxcApplication + " 启动失败！！！");
		}
	}

	private void initApplet()
	{
		setBackground(GF.UI.COLOR_WINDOW_BCK);

		// For example, on a 1920 by 1080 screen with px 0.8 and py 0.9, the size is 1536 by 972;
		// the cast truncates any fraction, and setBounds then moves the applet to x 5, y 0.
		int winWidth_ = (int) (java.awt.Toolkit.getDefaultToolkit()
				.getScreenSize().getWidth() * px);
		int winHeight_ = (int) (java.awt.Toolkit.getDefaultToolkit()
				.getScreenSize().getHeight() * py);
		setSize(winWidth_, winHeight_);
		setBounds(5, 0, winWidth_, winHeight_);
		setCursor(Cursor.getDefaultCursor());
	}

	public final void startup()
	{
		FunctionWindow.setBusyCursor();
		doWhileStartup();
		initWindow();
		FunctionWindow.setDefaultCursor();
	};

	/**
	 * No tabbed pane by default.
	 */
	public SBTTabbedPane makeNewTabbedPane()
	{
		return null;
	}

	protected void initMainPanel()
	{

		// Reuses the panel cached by getMainPanel; reset() clears it so that the next call builds
		// a new one through createNewMainPanel.
		mainPanel = getMainPanel();
		// Clears earlier children so that repeated calls do not stack panels.
		getContentPane().removeAll();
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(mainPanel.getStatusPanel(), BorderLayout.SOUTH);
		JMenuBar menuBar = this.getJMenuBar();
		if (menuBar != null)
		{
			menuBar.setVisible(true);
		}
		mainPanel.updateUI();
	}

	public final SBTTopMainPanel getMainPanel()
	{
		if (mainPanel == null)
		{
			this.mainPanel = createNewMainPanel();
		}
		return mainPanel;
	}

	protected abstract SBTTopMainPanel createNewMainPanel();

	public void showJMenu()
	{
		JMenuBar menuBar = getTopMenuBar();
		setJMenuBar(menuBar);
		if (menuBar != null)
		{
			menuBar.setVisible(true);
		}
	}

	public void initWindow()
	{
		setFocusable(false);
		initMainPanel();
		Ping.ping();
		if (!SBTCtapi.isCobrandClient())
		{
			StatusPanel.setMessage(new StatusPanelMessage("登录成功，欢迎使用数宝软件!"));
		}

	}

	/**
	 * Of all the registered tables, only HistListTable instances are closed. Logging off and
	 * writing the log file come after that.
	 */
	public void destroy()
	{
		Collection<JTableObject> allTables = JTableObject.getAllTables()
				.values();
		Iterator<JTableObject> ite = allTables.iterator();
		while (ite.hasNext())
		{
			JTableObject theTable = ite.next();
			if (theTable instanceof HistListTable)
			{
				HistListTable<?> theHistTable = (HistListTable<?>) theTable;
				theHistTable.closeTable();
			}
		}
		SbtHttpComm.logoff();
		Console.outputLogFile();
	}

	public void reset()
	{
		mainPanel = null;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String string)
	{
		title = string;
	}

	/**
	 * Both Parameterable methods only log an exception naming the class; this one always returns
	 * null.
	 */
	public String removeParemeter(String name)
	{
		Exception e = new Exception("类 " + this.getClass().getName()
				+ "尚未实现方法removeParemeter()");
		GF.logMesg(e);
		return null;
	}

	public void setArguments(String name, String value)
	{
		Exception e = new Exception("类 " + this.getClass().getName()
				+ "尚未实现方法setArguments()");
		GF.logMesg(e);
	}
}

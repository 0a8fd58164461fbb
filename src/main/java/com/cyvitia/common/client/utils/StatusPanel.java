/*
 * Shows a status bar with a system message line and, outside desktop systems, a network status
 * label, over a tiled background image. Every live panel is kept in one static list, and the
 * static setMessage methods broadcast to all listed panels, so callers need no panel reference.
 * Messages are moved onto the Swing event thread first. Type 1 goes to the system line, stamped
 * with server time, and any other type goes to the network label.
 */
package com.cyvitia.common.client.utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class StatusPanel extends JPanel
{
	protected JPanel sysPanel;
	protected JPanel westPanel;

	private JLabel sysLab;
	private JLabel networkLab;
	private boolean checkNetwork;
	private JLabel sysInfo;
	private JLabel lblNetworkStatus;
	private JLabel powerByLab;

	private ImageIcon image;

	public StatusPanel()
	{
		// 构造函数
		super();
		init();
		// Instances leave the list in removeNotify and rejoin it in addNotify, so only panels that
		// are still on screen stay reachable from it.
		allStatusPanels.add(this);
	}

	public void addNotify()
	{
		super.addNotify();
		// The constructor has already added the panel, so the contains check keeps the first
		// addNotify from listing it twice. A second entry would make each broadcast update the
		// panel twice.
		if(!allStatusPanels.contains(this))
			allStatusPanels.add(this);
	}

	public void removeNotify()
	{
		// Leaving the list here stops broadcasts to a panel taken out of its window and keeps the
		// static list from holding on to it.
		allStatusPanels.remove(this);
		super.removeNotify();
	}

	public static void clearInfomation()
	{
		for(int i=0; i<allStatusPanels.size(); i++)
		{
			StatusPanel p = allStatusPanels.get(i);
			p.sysInfo.setText("");
			p.validate();
		}
	}
	private static void setInfomation(String info_)
	{
		// Blank text is passed on unstamped so that it clears the line. Other text gets the server
		// clock appended: "Saved" at 14:05 server time becomes "Saved | 消息时间:14:05".
		if(!GF.isBlank(info_))
			info_ = info_ + " | 消息时间:" + timeFormat.format(SBTCtapi.getCurrentServerTimeMillis());
		for(int i=0; i<allStatusPanels.size(); i++)
		{
			StatusPanel p = allStatusPanels.get(i);
			p.sysInfo.setText(info_);
			p.validate();
		}
	}
	public static void setMessage(String message)
	{
		// 类型1表示系统信息
		StatusPanelMessage spm = new StatusPanelMessage(message, 1);
		StatusPanel.setMessage(spm);
	}

	public static void setMessage(final StatusPanelMessage info_)
	{
		// Labels are changed only on the event thread. Called there, the message is applied at
		// once; otherwise it is queued with invokeLater, and queued messages are applied in call
		// order.
		if(SwingUtilities.isEventDispatchThread())
			setMessage2(info_);
		else
		{
			Runnable r = new Runnable()
			{
				public void run()
				{
					StatusPanel.setMessage2(info_);
				}
			};
			SwingUtilities.invokeLater(r);
		}
	}
	private static void setMessage2(StatusPanelMessage info_)
	{
		String mesg = info_.getMessage();
		if(info_.getType() == 1)
			setInfomation(mesg);
		else
			setNetworkStatus(mesg);
	}
	private static void setNetworkStatus(String status_)
	{
		for(int i=0; i<allStatusPanels.size(); i++)
		{
			StatusPanel p = allStatusPanels.get(i);
			p.lblNetworkStatus.setText(status_);
		}
	}
	public String getSystemInfomation()
	{
		String rtn_ = sysInfo.getText();
		return rtn_;
	}
	public void setCheckNetwork(boolean isCheck_)
	{
		checkNetwork = isCheck_;
	}
	public boolean isCheckNetwork()
	{
		return checkNetwork;
	}
	private void init()
	{
		sysInfo = new JLabel("");
		sysInfo.setOpaque(false);
		sysPanel = new JPanel();
		sysPanel.setOpaque(false);
		sysPanel.setLayout(new BoxLayout(sysPanel, BoxLayout.X_AXIS));
		sysLab = new JLabel("             系统信息:  ");
		sysLab.setOpaque(false);
		sysPanel.add(sysLab);
		sysPanel.add(sysInfo);
		sysPanel.validate();

		lblNetworkStatus = new JLabel("正常");

		westPanel = new JPanel();
		networkLab =  new JLabel("   网络速度:  ");
		// The network speed label and its value are always created but are added to the bar only
		// when the system is not a desktop system.
		if (!SBTCtapi.isDeskTopSystem())
		{
			westPanel.add(networkLab);
			westPanel.add(lblNetworkStatus);
		}
		powerByLab = new JLabel();
		powerByLab.setIcon(powerByIcon);
		checkNetwork = true;
		initProperties(); 
		sysPanel.setOpaque(false);
		westPanel.setOpaque(false);
		setLayout(new BorderLayout());
		add(westPanel, "West");
		add(sysPanel, "Center");
		sysInfo.setFocusable(false);
		lblNetworkStatus.setFocusable(false);
		setFocusable(false);
		setFocusTraversalKeysEnabled(true);
		sysInfo.setFocusTraversalKeysEnabled(true);
		lblNetworkStatus.setFocusTraversalKeysEnabled(true);
	}
	protected void initProperties()
	{
		this.setPreferredSize(new Dimension(0, 30));

		sysInfo.setForeground(Color.BLACK);
		sysLab.setForeground(Color.BLACK);
		lblNetworkStatus.setForeground(Color.BLACK);
		networkLab.setForeground(Color.black);
		image = new ImageIcon(getClass().getResource("/com/cyvitia/common/images/newUI/statusbar.gif"));
	}

	protected void paintComponent(Graphics g)
	{
		setOpaque(true);
		super.paintComponent(g);
		Dimension d = getSize();
		// Tiles the image from the top-left corner in steps of its own size. For example, a
		// 1000x30 panel with a 100x30 tile gets ten copies in one row.
		for (int x = 0; x < d.width; x += image.getIconWidth())
			for (int y = 0; y < d.height; y += image.getIconHeight())
				g.drawImage(image.getImage(), x, y, null, null);
	}

	private static final long serialVersionUID = 20070211L;
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);
	private static Vector<StatusPanel> allStatusPanels = new Vector<StatusPanel>();
	private static final ImageIcon powerByIcon = new ImageIcon(SBTUIManager.BlankImage);

	/**
	 * Singleton adapter that lets a queued string message processor drive the status bar. Added
	 * messages become system-line messages, and a reset clears the system line of every panel.
	 */
	public static class StatusPanelWrapper implements QueuedStringMessageProcessor
	{
		public static final StatusPanelWrapper Instance = new StatusPanelWrapper();
		private StatusPanelWrapper()
		{
		}
		public void removeMessage(String msg)
		{
			//must do nothing
		}

		public void addMessage(String message_)
		{
			StatusPanel.setMessage(message_);
		}

		public void showMessages()
		{
			//must do nothing;
		}

		public void resetMessage()
		{
			StatusPanel.clearInfomation();
		}
	}
}

/*
 * Builds a single debug window that shows a text snapshot of JVM memory, pending cache-file writes
 * and every live thread's stack. getsSBTDebugConsole creates the frame once. showWindow and the
 * refresh and GC buttons call refresh, which rebuilds the whole text from getDebugInfo and scrolls
 * it to the top. Closing only hides the frame, so the same instance and its buttons are reused the
 * next time it opens.
 */
package com.cyvitia.common.client.utils;

import com.pack.utils.cache.FileCacheWritingManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

/**
 * 客户端调试控制台：显示内存、线程和待写缓存文件的当前状态（Ctrl+T打开）
 */
public class SBTDebugConsole extends JFrame implements ActionListener
{
	/**
	 * Set once by getsSBTDebugConsole and never cleared.
	 */
	private static SBTDebugConsole theDebugConsole = null;

	private JTextArea content;

	/**
	 * Compared by identity in actionPerformed to tell which button fired.
	 */
	private JButton btnRefresh, btnGC, btnClose;

	/**
	 * 单例模式，返回该模式的类对象
	 */
	public static synchronized SBTDebugConsole getsSBTDebugConsole()
	{
		// The method is synchronized on the class, so two threads asking at the same moment still
		// get one frame.
		if (theDebugConsole == null)
		{
			theDebugConsole = new SBTDebugConsole();
		}
		return theDebugConsole;
	}

	private SBTDebugConsole()
	{
		init();
	}

	private void init()
	{
		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Hides rather than disposes, so the cached single instance stays usable.
				SBTDebugConsole.this.setVisible(false);
			}
		});
		JLabel topInfo = new JLabel("调试信息如下:");
		content = new JTextArea();
		content.setEditable(false);
		JScrollPane sp = new JScrollPane(content);

		JToolBar bar = new JToolBar();
		btnRefresh = new JButton("刷新");
		btnGC = new JButton("回收内存");
		btnClose = new JButton("关闭");
		btnRefresh.addActionListener(this);
		btnGC.addActionListener(this);
		btnClose.addActionListener(this);
		bar.add(btnRefresh);
		bar.add(btnGC);
		bar.add(btnClose);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(topInfo, BorderLayout.NORTH);
		getContentPane().add(sp, BorderLayout.CENTER);
		getContentPane().add(bar, BorderLayout.SOUTH);

		setTitle("客户端调试控制台");
		setSize(650, 450);
		// Keeps the 650x450 size and only moves the window to 220,220.
		setBounds(220, 220, this.getWidth(), this.getHeight());
	}

	// 显示处理
	public void showWindow()
	{
		// Refreshes before showing, so the first view is current rather than left over from the
		// last time the window was open.
		refresh();
		setVisible(true);
		toFront();
	}

	public void refresh()
	{
		content.setText(getDebugInfo());
		// Scrolls back to the top, where the time and memory lines are.
		content.setCaretPosition(0);
	}

	/**
	 * 当前的内存、待写缓存文件和所有线程的状态
	 */
	private static String getDebugInfo()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("时间: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).append('\n');

		Runtime rt = Runtime.getRuntime();
		// Integer division truncates, so 1,572,864 bytes (1.5 MB) shows as 1.
		long mb = 1024L * 1024L;
		sb.append("内存(MB): 已用 ").append((rt.totalMemory() - rt.freeMemory()) / mb)
				.append(" / 已分配 ").append(rt.totalMemory() / mb)
				.append(" / 最大 ").append(rt.maxMemory() / mb).append('\n');

		Object[] pending = FileCacheWritingManager.Instance.getAllFileProperties();
		// A null array counts as zero pending files.
		sb.append("待写缓存文件: ").append(pending == null ? 0 : pending.length).append('\n');

		// A snapshot of all live threads at this moment. The map's iteration order is unspecified,
		// so the thread blocks may come out in any order.
		Map<Thread, StackTraceElement[]> traces = Thread.getAllStackTraces();
		sb.append("线程数: ").append(traces.size()).append("\n\n");
		for (Map.Entry<Thread, StackTraceElement[]> entry : traces.entrySet())
		{
			Thread t = entry.getKey();
			sb.append('"').append(t.getName()).append('"');
			if (t.isDaemon())
				sb.append(" daemon");
			sb.append(" prio=").append(t.getPriority()).append(' ').append(t.getState()).append('\n');
			StackTraceElement[] trace = entry.getValue();
			for (int i = 0; i < trace.length; i++)
			{
				sb.append("\tat ").append(trace[i]).append('\n');
			}
			sb.append('\n');
		}
		return sb.toString();
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == btnRefresh)
		{
			refresh();
		}
		else if (e.getSource() == btnGC)
		{
			// System.gc only requests a collection. The refresh right after shows whatever memory
			// figures result.
			System.gc();
			refresh();
		}
		else if (e.getSource() == btnClose)
		{
			this.setVisible(false);
		}
	}

	private static final long serialVersionUID = 20111012L;
}

/*
 * Shows one image in its own frame by setting an HTML img tag as the text of a centred JLabel and
 * sizing the frame from the image dimensions. The width and height given at construction (450 by
 * 550 by default) set the first frame size and are the image size used by setImageUrl(String).
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.SBTFrame;

import java.awt.BorderLayout;

import javax.swing.JLabel;

/**
 * <p><b>窗口类(General)</b> </p>
 * <p><b>显示独立窗口</b>这个窗口包括一个显示图片的Label,根据图片的大小调整窗口的大小</p>
 **/

public class ZoomInWindow extends SBTFrame
{
	private static final long serialVersionUID = 20071217;

	private JLabel imgLabel;

	/**
	 * Image width and height reused by the one-argument setImageUrl.
	 */
	private int width;

	private int height;

	//缺省窗口大小
	private static final int defaultWidth = 450;

	private static final int defaultHeight = 550;

	/**
	* <b>constructor </b>
	* 参数:无
	* 返回：无
	* 创建部件，并且按缺省值初始化对象
	*/
	public ZoomInWindow()
	{
		this(defaultWidth, defaultHeight);
	}

	/**
	 * 
	* <b>constructor </b>
	* 参数:整个窗口的高宽
	* 返回：无
	* 创建部件，并按参数设定窗口大小
	*/
	public ZoomInWindow(int width, int height)
	{
		this.width = width;
		this.height = height;
		setSize(width, height);
		initImagePanel();
	}

	/*
	 *初始化显示图片的Label
	 */
	private void initImagePanel()
	{
		imgLabel = new JLabel();
		setLayout(new BorderLayout());
		add(imgLabel, "Center");
	}

	/*
	 *在容器装入指定的url的图片
	 */
	public void setImageUrl(String url, int width, int height)
	{
		setTitle(url);
		// Adds 10 px of width and 50 px of height for the frame; for example, a 400x300 image
		// gives a 410x350 window.
		setSize(width + 10, height + 50); //根据图像大小变动窗口
		imgLabel.setText(getHtmlUrl(url, width, height));
		repaint();
	}

	/*
	 *同上,使用构造时的宽高
	 */
	public void setImageUrl(String url)
	{
		setImageUrl(url, width, height);
	}

	//将url转成html.
	private String getHtmlUrl(String url, int width, int height)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<html><img src='");
		sb.append(url);
		sb.append("' width='");
		sb.append(width);
		sb.append("' height='");
		sb.append(height);
		sb.append("'></img></html>");
		return sb.toString();
	}

}

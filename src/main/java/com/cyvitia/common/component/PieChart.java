/*
 * Renders a pie chart with a numbered legend into a new RGB image. setData copies the items, adds
 * their values into total and tracks the longest name; items and total build up across repeated
 * calls. CanvasImage makes an image_w by image_h image and calls paint. paint clears it to white
 * and draws the optional title. It then draws each slice together with its legend entry, and
 * finally overlays white boundary lines and slice numbers on the pie.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PieChart extends ChartCanvas
{
	private static final long serialVersionUID = -4476353947512995507L;

	// 图片大小
	private int image_w = 600;
	private int image_h = 400;

	// 饼的半径
	private int radius = 100;

	// 圆点的左上位置
	private int circle_left = 30;
	private int circle_top = 50;

	// 标题位置
	private int title_top = 30;

	// 如果项语句太长，那么项语句换行的那个间隔长度
	int txtSpace = 200;

	// 项目
	private List<Item> itemList = new ArrayList<Item>();

	// 数值的综合
	private double total;

	// 记录最长语句的长度
	private int maxCharsize;

	// 报表的标题
	private String title;

	public PieChart()
	{
	}

	public PieChart(List<Item> statData)
	{
		this();
		setData(statData);
	}

	// 初始化数据
	public void setData(List<Item> statData)
	{
		// Null or empty data becomes a single placeholder item of value 1 with total 1, so the
		// chart shows one full circle at 100%.
		if (null == statData || statData.isEmpty())
		{
			itemList.add(new Item("暂无数据", 1.0, Color.BLUE));
			maxCharsize = "暂无数据".length();
			total = 1;
			return;
		}
		Iterator<Item> it = statData.listIterator();
		while (it.hasNext())
		{
			Item item = it.next();
			itemList.add(item);
			double v = item.getValue();
			total += v;
			if (maxCharsize < String.valueOf(item.getName()).length())
				maxCharsize = String.valueOf(item.getName()).length();
		}
		// All-zero values would divide by zero in getDegree and the percent text. With total 1,
		// every slice gets 0 degrees except the last, which takes the full 360.
		if (total == 0)
		{
			total = 1;
		}
	}

	public String getTitle()
	{
		return this.title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	@Override
	public BufferedImage CanvasImage()
	{
		// A fresh image is made on each call; paint fills the whole area white before drawing.
		BufferedImage bi = new BufferedImage(image_w, image_h, BufferedImage.TYPE_INT_RGB);

		//graphics 2d
		Graphics2D g2 = bi.createGraphics();

		paint(g2);

		g2.dispose();

		return bi;
	}

	public int getImage_w()
	{
		return image_w;
	}

	public void setImage_w(int image_w)
	{
		this.image_w = image_w;
	}

	public int getImage_h()
	{
		return image_h;
	}

	public void setImage_h(int image_h)
	{
		this.image_h = image_h;
	}

	public double getTotal()
	{
		return total;
	}

	public int getRadius()
	{
		return radius;
	}

	public void setRadius(int radius)
	{
		this.radius = radius;
	}

	/**
	 * 产生饼状 图片
	 */
	private void paint(Graphics2D g)
	{
		// The caller's colour is put back at the end of paint.
		Color old = g.getColor();
		Point op = new Point(circle_left, circle_top);// 原点
		List<Point> linePoints = new ArrayList<Point>();
		List<Point> numPoints = new ArrayList<Point>();
		int totalDegree_ = 360;
		int startDegree_ = 0;
		// 重置本图位置
		g.setColor(Color.white);
		g.fillRect(0, 0, image_w, image_h);

		// 标题
		if (title != null)
		{
			Font f = g.getFont();
			g.setColor(Color.BLACK);
			g.setFont(f.deriveFont(Font.BOLD, f.getSize() + 1));
			g.drawString(title, image_w / 3, title_top);
			g.setFont(f);
		}

// (1)	项描述项语句起始y坐标
		int pane = 10;

		// The legend starts 36 px right of the pie's bounding square. desRect.y moves down one
		// text line for each legend line drawn.
		Rectangle2D.Float desRect = new Rectangle2D.Float(circle_left + 2 * radius + 36, circle_top, pane,
				pane);// 项描述框里的项描述框间距

		FontMetrics fm = g.getFontMetrics();
		int charH = fm.getHeight();

		for (int i = 0; i < itemList.size(); i++)
		{
			// 圆弧
			Item item = itemList.get(i);
			// The angle is truncated. For values 1 and 6 (total 7), the first slice gets 51
			// degrees, not 51.43.
			int degree_ = getDegree(item.getValue());

			// The last slice takes whatever is left, so truncation never leaves a gap. In the
			// example above it gets 360 - 51 = 309.
			if (i == (itemList.size() - 1))
			{ // 最后一个
				degree_ = totalDegree_ - startDegree_;
			}
			g.setColor(item.getColor());
			// 圆圈
			g.fillArc(op.x, op.y, 2 * radius, 2 * radius, startDegree_, degree_);
			// 圆弧
			g.setColor(Color.BLACK);
			g.drawArc(op.x, op.y, 2 * radius, 2 * radius, startDegree_, degree_);

			// 坐标轴
			linePoints.add(getLinePoint(op.x + radius, op.y + radius, startDegree_ + degree_, radius));
			// linePoints holds the slice's end boundary on the circumference. numPoints is two
			// thirds of the radius out, a fifth of the way into the slice, where its number is
			// drawn.
			numPoints.add(getLinePoint(op.x + radius, op.y + radius, startDegree_ + degree_ / 5, 2 * radius / 3));

			startDegree_ += degree_;

			// 项描述名
			g.setColor(item.getColor());
			g.drawString("(" + String.valueOf(i + 1) + ")", desRect.x, desRect.y + pane);

			// 项描述值=项描述名
			g.setColor(Color.black);

			// The percent uses the exact value over total, so it can differ slightly from the
			// truncated arc angle.
			String displayPercent_ = GF.convertFloat2String((float) (item.getValue() / total * 100), "0.00");
			char names[] = (item.getName() + " (占:" + displayPercent_ + "%)").toCharArray();

			// 调节语句长度
			int startIndex = 0;
			int charsWidth = 0;

			// Wraps the legend text by adding up character widths. Once the sum passes txtSpace,
			// the characters before k are drawn and a new line starts at k. The k != 0 test stops
			// a wide first character from printing an empty line.
			for (int k = 0; k < names.length; k++)
			{
				charsWidth += fm.charWidth(names[k]);
				if (charsWidth > txtSpace && k != 0)
				{
					g.drawChars(names, startIndex, (k - startIndex), (int) (desRect.x + 18),
							(int) (desRect.y + pane));
					startIndex = k;
					charsWidth = fm.charWidth(names[k]);
					desRect.y += charH;
				}
			}
			// Draws the remaining tail, or the whole text if it never wrapped.
			g.drawChars(names, startIndex, names.length - startIndex, (int) (desRect.x + 18),
					(int) (desRect.y + pane));
			desRect.y += charH;
			desRect.y = desRect.y;
		}

		// The legend frame runs from just above circle_top down to where the last legend line
		// ended.
		g.draw3DRect((int) (desRect.x - 8), circle_top - 4, txtSpace + pane * 2 + 6,
				(int) (desRect.y - circle_top + pane), true);

		// 添加坐标轴
		for (int i = 0; i < linePoints.size(); i++)
		{
			// White boundary lines and numbers are drawn after all slices so they sit on top of
			// the fills.
			g.setColor(Color.WHITE);
			Point p = linePoints.get(i);// 端点
			g.drawLine(op.x + radius, op.y + radius, p.x, p.y);
			Point p2 = numPoints.get(i);// 起点
			g.drawString("(" + (i + 1) + ")", p2.x, p2.y);
		}
		g.setColor(old);
	}

	// 根据圆心、半径和角度计算出X,Y坐标。
	private Point getLinePoint(int x_, int y_, int degree_, int r_)
	{
		// The y offset is subtracted because screen y grows downward, while arc angles run
		// counter-clockwise from 3 o'clock. For example, 90 degrees at radius 100 gives the point
		// 100 px straight above the centre.
		int xExtended_ = (int) (Math.cos(((degree_) / 180f) * Math.PI) * r_);
		int yExtended_ = (int) (Math.sin(((degree_) / 180f) * Math.PI) * r_);
		return new Point(x_ + xExtended_, y_ - yExtended_);
	}

	/**
	 * 获取每项在圆周中的占用的角度
	 */
	private int getDegree(double value)
	{
		return (int) (value / total * 360);
	}
}

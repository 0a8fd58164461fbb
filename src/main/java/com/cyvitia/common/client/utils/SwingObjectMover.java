/*
 * Animates a SwingObject along a straight line. showAtLocation places and shows it at the start
 * point; moveTo then works out per-step offsets and runs the stepping loop on a new thread while
 * the caller sleeps until that loop ends. The axis with the larger distance advances by a fixed
 * step, and the other coordinate is recomputed from the line so the path stays on the segment. The
 * isMoving flag is the signal shared between the two threads.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.AsynchProcessPrompt;

/**
 * 组件移动.<br>
 * 使用该类实现组件移动 <br>
 * 组件必须实现SwingObject接口 <br>
 * 首先设置一个起始点，然后设置一个终止点，给出从一个点导另一个点的移动动画
 *
 */

public class SwingObjectMover implements Runnable
{
	private SwingObject movingComponent; //要移动的组件
	private int start_x; //开始点的x坐标
	private int start_y; //开始点的y坐标
	private int end_x; //结束点的X坐标
	private int end_y; //结束点的Y坐标
	private int step_x; //移动时每一个点的X坐标
	private int step_y; //移动时每一个点的Y坐标

	private int distinct_x; //两个点的X坐标的差距
	private int distinct_y; //两个点的Y坐标的差距

	private int step_distince; //两个相邻点间的距离
	private int dx; //两个相邻点的X坐标的差距
	private int dy; //两个相邻点的Y坐标的差距
	private int dt; //间隔的时间

	private boolean isDeterminedByX; //为true表示以x坐标为基准变化的幅度比大，否则是以y坐标为基准

	private Thread thread;
	private boolean isMoving;

	/**
	 * 构造函数
	 *
	 * @param movingComponent 需要移动的组件
	 */
	public SwingObjectMover(SwingObject movingComponent)
	{
		setMovingComponent(movingComponent);
	}

	/**
	 * 构造函数.
	 * 当使用这个构造函数时，必须手动调用setMovingComponent。
	 */
	public SwingObjectMover()
	{
		
	}

	/**
	 * setMovingComponent
	 *
	 * @param movingComponent SwingObject
	 */
	public void setMovingComponent(SwingObject movingComponent)
	{
		this.movingComponent = movingComponent;
		init();
	}

	private void init()
	{
		// Defaults to a 3-pixel step along the leading axis and 1 ms between steps;
		// setStepDistince and setDt change these.
		step_distince = 3;
		dt = 1;
		isMoving = false;
	}

	/**
	 * 将组件设置在到某个位置，使该组件成为可显示的
	 *
	 * @param start_x 横坐标
	 * @param start_y 纵坐标
	 */
	public void showAtLocation(int start_x, int start_y)
	{
		this.start_x = start_x;
		this.start_y = start_y;
		movingComponent.setLocation(this.start_x, this.start_y);
		movingComponent.setVisible(true);
	}

	/**
	 * 设置组件栘动到终点
	 *
	 * @param end_x 终点横坐标
	 * @param end_y 终点纵坐标
	 */
	public void moveTo(int end_x, int end_y)
	{
		this.end_x = end_x;
		this.end_y = end_y;
		step_x = start_x;
		step_y = start_y;
		distinct_x = this.end_x - start_x;
		distinct_y = this.end_y - start_y;

		// When start and end coincide, nothing moves and no thread is started.
		if ( (distinct_x == 0) && (distinct_y == 0))
		{
			return;
		}
		// The axis with the larger distance leads, which also keeps the divisor below nonzero. For
		// example, from (600,600) to (10,60) the distances are -590 and -540, so x leads with dx 3
		// and dy = |3*-540/-590| = 2 after integer division.
		if (Math.abs(distinct_x) > Math.abs(distinct_y))
		{
			dx = step_distince;
			dy = Math.abs(dx * distinct_y / distinct_x);
			isDeterminedByX = true;
		}
		else
		{
			dy = step_distince;
			dx = Math.abs(dy * distinct_x / distinct_y);
			isDeterminedByX = false;
		}
		start();
		// Blocks the caller, sleeping dt between checks, until run clears isMoving. An interrupt
		// of the caller also clears the flag and so ends the animation early.
		while (isMoving)
		{
			try
			{
				Thread.sleep(dt);
			}
			catch (InterruptedException e)
			{
				System.out.println("interrupt");
				isMoving = false;
			}
		}
	}

	/**
	 * 逐步移动组件，直到到达终点
	 */
	public void run()
	{
		while (isMoving)
		{
			if (isFinished() == false)
			{
				try
				{
					Thread.sleep(dt);
				}
				catch (InterruptedException e)
				{
					System.out.println("interrupt");
					isMoving = false;
				}
				movingComponent.setLocation(step_x, step_y);
			}
			else
			{
				movingComponent.setLocation(step_x, step_y);
				stop();
			}
		}
	}

	/**
	 * 移动是否到达终点，如果到达还需要移动一次，如果已经到了(end_x, end_y)这个点
	 * 就停止
	 *
	 * @return boolean
	 */
	private boolean isFinished()
	{
		boolean rtn = false;
		if (distinct_x < 0)
		{
			step_x -= dx;
			if (step_x <= end_x) //完成
			{
				step_x = end_x;
				rtn = true;
			}
		}
		else
		{
			step_x += dx;
			if (step_x >= end_x)
			{
				step_x = end_x;
			}
		}
		if (distinct_y < 0)
		{
			step_y -= dy;
			if (step_y <= end_y)
			{
				step_y = end_y;
			}
		}
		else
		{
			step_y += dy;
			if (step_y >= end_y)
			{
				step_y = end_y;
			}
		}

		// The trailing coordinate is taken from the line rather than from its own step. Continuing
		// the example, x 597 gives y = 600 + (-540*-3)/-590 = 598.
		if (isDeterminedByX)
		{
			step_y = start_y + distinct_y * (step_x - start_x) / distinct_x;
		}
		else
		{
			step_x = start_x + distinct_x * (step_y - start_y) / distinct_y;
		}

		// Only the leading axis reaching its end point ends the move; that axis was clamped to
		// exactly the end value above.
		if ( (isDeterminedByX == true) && (step_x == end_x))
		{
			rtn = true;
		}
		else if ( (isDeterminedByX == false) && (step_y == end_y))
		{
			rtn = true;
		}
		else
		{
			rtn = false;
		}

		return rtn;
	}

	public void start()
	{
		if (!isMoving)
		{
			isMoving = true;
			thread = new Thread(this);
			thread.setPriority(Thread.NORM_PRIORITY);
			thread.start();
		}
	}

	public void stop()
	{
		isMoving = false;
		thread = null;
	}

	public void setDt(int dt)
	{
		this.dt = dt;
	}

	public void setStepDistince(int step_distince)
	{
		if (step_distince < 1)
		{
			Exception e = new Exception("移动距离不可为0");
			e.printStackTrace();
		}
		this.step_distince = step_distince;
	}

	public static void main( String[] args )
	{

		AsynchProcessPrompt a = new AsynchProcessPrompt();
		a.setMessage("this is a test a");
		a.setVisible(true);
		a.setMessage("<html>helllllllllllllllllllllllllllllllllllllllllllllll4444444444444444444</html>");

		SwingObjectMover j = new SwingObjectMover(a);
		j.showAtLocation(600,600);
		j.moveTo(10, 60);
		a.setVisible(true);

	}

}

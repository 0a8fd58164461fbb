/*
 * Shows a small toolbar strip of zoom buttons for a split view: one up/down toggle when the
 * vertical status is not VERTICAL_NONE, otherwise a pair of left/right buttons when the horizontal
 * status is not HORIZONTAL_NONE. The two status ints are set at construction and later through
 * setH_Status and setV_Status. The fire* methods turn the current status into the icon and tooltip
 * of each lazily created button. Callers register one ActionListener through addActionListener,
 * which also reaches a help button, and then use the is*ActionEvent methods to tell which button
 * fired. ZoomUI is a nested panel UI that fills a component with a tiled image, cached by resource
 * path.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.SBTButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.TexturePaint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.plaf.PanelUI;
import javax.swing.plaf.metal.MetalButtonUI;

/**
 * 带有上下/左右放缩按钮和帮助按钮的工具条面板
 */
public class ZoomBoxPanel extends SBTClientPanel
{
	private static final long serialVersionUID = 20090217;

	/**
	 * Vertical status values: any value other than VERTICAL_NONE makes the up/down button visible,
	 * and VERTICAL_MAXIMIZE or VERTICAL_RESTORE chooses its icon and tooltip.
	 */
	public static final int VERTICAL_NONE = 0;
	public static final int VERTICAL_MAXIMIZE = 1;
	public static final int VERTICAL_RESTORE = 2;

	/**
	 * Horizontal status values: any value other than HORIZONTAL_NONE makes the left/right buttons
	 * visible, but only when no vertical status is set, because initComponents gives the up/down
	 * button precedence.
	 */
	public static final int HORIZONTAL_NONE = 0;
	public static final int HORIZONTAL_RIGHT_MAXIMIZE = 1;
	public static final int HORIZONTAL_RESTORE = 2;
	public static final int HORIZONTAL_LEFT_MAXIMIZE = 3;

	// 所有图标资源在此类中创建
	private static ImageIcon upDownIcon_Relax;
	private static ImageIcon upDownIcon_Press;
	private static ImageIcon leftRightIcon_Relax;
	private static ImageIcon leftRightIcon_Press;
	private static ImageIcon questionIcon;

	/**
	 * Runs once when the class loads, so every instance shares these five icons from the
	 * classpath.
	 */
	static
	{
		upDownIcon_Relax = new ImageIcon(ZoomBoxPanel.class.getResource(
				"/com/cyvitia/common/images/newFace/upDownIcon_Relax.png"));
		upDownIcon_Press = new ImageIcon(ZoomBoxPanel.class.getResource(
				"/com/cyvitia/common/images/newFace/upDownIcon_Press.png"));

		leftRightIcon_Relax = new ImageIcon(ZoomBoxPanel.class.getResource(
				"/com/cyvitia/common/images/newFace/leftRightIcon_Relax.png"));

		leftRightIcon_Press = new ImageIcon(ZoomBoxPanel.class.getResource(
				"/com/cyvitia/common/images/newFace/leftRightIcon_Press.png"));

		questionIcon = new ImageIcon(ZoomBoxPanel.class.getResource(
			"/com/cyvitia/common/images/newFace/question-orange.png"));
	}

	/**
	 * Current zoom states, compared against the constants above; they decide which buttons are
	 * built and what they display.
	 */
	private int H_status;
	private int V_status;
	/**
	 * BorderLayout constraint under which initComponents adds the button strip.
	 */
	private final String flow_alignment;

	private SBTButton leftRightMinButton;
	private SBTButton leftRightMaxButton;
	private SBTButton upDownButton;
	// 帮助按钮
	private SBTButton sbtHelpBtn;

	/**
	 * Places the button strip on the east edge.
	 */
	public ZoomBoxPanel(int H_status, int V_status,String image_resouce_url)
	{
		this(H_status, V_status, BorderLayout.EAST,image_resouce_url);
	}

	/**
	 * Only stores state and sets the layout; the buttons are built when initComponents runs, so
	 * the statuses passed here decide the initial button set.
	 */
	public ZoomBoxPanel(int H_status, int V_status,
			String align,
			String image_resouce_url)
	{
		super();

		this.H_status = H_status;
		this.V_status = V_status;

		this.flow_alignment = align;

		// 设置这个 panel 的高度
		// 这里设为 25 是很相称的数字
		setPreferredSize(new Dimension((int) getPreferredSize().getWidth(), 25));

		setLayout(new BorderLayout());
	}

	public int getH_Status()
	{
		return H_status;
	}

	public int getV_Status()
	{
		return V_status;
	}

	/**
	 * Checks visibility first, so once V_status is VERTICAL_NONE this reports false even if the
	 * up/down button object was created earlier.
	 */
	public boolean isUpdownButtonActionEvent(ActionEvent e)
	{
		if (isUpDownButtonVisible())
		{
			return e.getSource() == upDownButton;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Same visibility rule as the up/down check, applied to the horizontal status.
	 */
	public boolean isLeftRightMinButtonActionEvent(ActionEvent e)
	{
		if (isLeftRightButtonVisible())
		{
			return e.getSource() == leftRightMinButton;
		}
		else
		{
			return false;
		}
	}

	public boolean isLeftRightMaxButtonActionEvent(ActionEvent e)
	{
		if (isLeftRightButtonVisible())
		{
			return e.getSource() == leftRightMaxButton;
		}
		else
		{
			return false;
		}
	}
	/**
	 * 是否是帮助按钮事件
	 */
	public boolean isHelpBtnActionEvent(ActionEvent e)
	{
		// Has no visibility check; it can match only after getsbtHelpBtn has created the button,
		// which addActionListener does.
		if (e.getSource() == sbtHelpBtn)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Always refreshes the min button's icon and tooltip and repaints, creating the button if
	 * needed, even when the value is unchanged; the set of buttons in the strip is not rebuilt
	 * here.
	 */
	public void setH_Status(int H_status)
	{
		if (this.H_status != H_status)
		{
			this.H_status = H_status;
		}

		fireH_Min_StatusChanged();

		repaint();
	}

	/**
	 * Refreshes the up/down button through fireV_StatusChanged, creating it if needed, then
	 * repaints.
	 */
	public void setV_Status(int V_status)
	{
		if (this.V_status != V_status)
		{
			this.V_status = V_status;
		}

		fireV_StatusChanged();

		repaint();
	}

	/**
	 * Right-maximized (1) gives the pressed icon; restore (2) and left-maximized (3) give the
	 * relaxed icon with different tooltips; HORIZONTAL_NONE or any other value leaves the button
	 * as it was.
	 */
	private void fireH_Min_StatusChanged()
	{
		SBTButton leftRightMinButton_ = getLeftRightMinButton();

		if (H_status == HORIZONTAL_RIGHT_MAXIMIZE)
		{
			// 右小
			leftRightMinButton_.setIcon(leftRightIcon_Press);
			leftRightMinButton_.setToolTipText("显示左边");
		}
		else if (H_status == HORIZONTAL_RESTORE)
		{
			// 正常
			leftRightMinButton_.setIcon(leftRightIcon_Relax);
			leftRightMinButton_.setToolTipText("右边最大化");
		}
		else if (H_status == HORIZONTAL_LEFT_MAXIMIZE)
		{
			// 左小
			leftRightMinButton_.setIcon(leftRightIcon_Relax);
			leftRightMinButton_.setToolTipText("显示右边");
		}
	}

	/**
	 * Only restore (2) and left-maximized (3) change this button; any other status keeps its
	 * previous icon and tooltip.
	 */
	private void fireH_Max_StatusChanged()
	{
		SBTButton leftRightMaxButton_ = getLeftRightMaxButton();

		if (H_status == HORIZONTAL_RESTORE)
		{
			leftRightMaxButton_.setIcon(leftRightIcon_Press);
			leftRightMaxButton_.setToolTipText("左边最大化");
		}
		else if (H_status == HORIZONTAL_LEFT_MAXIMIZE)
		{
			leftRightMaxButton_.setIcon(leftRightIcon_Relax);
			leftRightMaxButton_.setToolTipText("显示右边");
		}
	}

	/**
	 * Maximize (1) gives the pressed icon and restore (2) the relaxed one; other values leave the
	 * button unchanged.
	 */
	private void fireV_StatusChanged()
	{
		SBTButton upDownButton = getUpDownButton();

		if (V_status == VERTICAL_MAXIMIZE)
		{
			upDownButton.setIcon(upDownIcon_Press);
			upDownButton.setToolTipText("显示上边");
		}
		else if (V_status == VERTICAL_RESTORE)
		{
			upDownButton.setIcon(upDownIcon_Relax);
			upDownButton.setToolTipText("隐藏上边");
		}
	}

	@Override
	protected void initComponents()
	{
		// Transparent holder so the panel's own background shows behind the buttons.
		SBTSimplePanel rightPanel = new SBTSimplePanel();
		rightPanel.setOpaque(false);
		
		if (isUpDownButtonVisible()) // 上下放缩按钮优先
		{
			rightPanel.add(getUpDownButton());
		}
		else
		{
			// 左右放缩
			if (isLeftRightButtonVisible())
			{
				rightPanel.add(getLeftRightMinButton());

				SBTButton leftRightMaxButton = getLeftRightMaxButton();
				// Example: H_status 2 with V_status 0 shows both horizontal buttons, while
				// H_status 1 or 3 shows only the min button.
				if (H_status == HORIZONTAL_RESTORE &&
					V_status == VERTICAL_NONE)
				{
					rightPanel.add(leftRightMaxButton);
				}
				else
				{
					rightPanel.remove(leftRightMaxButton);
				}
			}
		}
		
		// With the short constructor the strip goes to BorderLayout.EAST.
		add(rightPanel, flow_alignment);

	}
	/**
	 * 帮助按钮
	 */
	private SBTButton getsbtHelpBtn()
	{
		// Created once and then reused, so repeated addActionListener calls add listeners to the
		// same button.
		if (sbtHelpBtn == null)
		{
			sbtHelpBtn = new SBTButton();
			sbtHelpBtn.setOpaque(false);
			sbtHelpBtn.setIcon(questionIcon);
			sbtHelpBtn.setUI(new MetalButtonUI());
			sbtHelpBtn.setToolTipText("帮助");
		}
		return sbtHelpBtn;
	}
	
	/**
	 * The field is assigned before fireH_Max_StatusChanged runs, so that method's call back into
	 * this getter returns the new button instead of recursing; the other button getters rely on
	 * the same order.
	 */
	private SBTButton getLeftRightMaxButton()
	{
		if (leftRightMaxButton == null)
		{
			leftRightMaxButton = new SBTButton();
			leftRightMaxButton.setUI(new MetalButtonUI());
			leftRightMaxButton.setOpaque(false);

			fireH_Max_StatusChanged();
		}

		return leftRightMaxButton;
	}

	private SBTButton getLeftRightMinButton()
	{
		if (leftRightMinButton == null)
		{
			leftRightMinButton = new SBTButton();
			leftRightMinButton.setUI(new MetalButtonUI());
			leftRightMinButton.setOpaque(false);

			fireH_Min_StatusChanged();
		}

		return leftRightMinButton;
	}

	private SBTButton getUpDownButton()
	{
		if (upDownButton == null)
		{
			upDownButton = new SBTButton();
			upDownButton.setUI(new MetalButtonUI());
			upDownButton.setOpaque(false);

			fireV_StatusChanged();
		}

		return upDownButton;
	}

	protected boolean isUpDownButtonVisible()
	{
		return V_status != VERTICAL_NONE;
	}

	protected boolean isLeftRightButtonVisible()
	{
		return H_status != HORIZONTAL_NONE;
	}
	
	/**
	 * Reaches only the buttons visible under the current statuses; a button whose status was NONE
	 * at registration never gets this listener, even if the status changes later.
	 */
	public void addActionListener(ActionListener al)
	{
		if (isLeftRightButtonVisible())
		{
			getLeftRightMinButton().addActionListener(al);
			getLeftRightMaxButton().addActionListener(al);
		}

		if (isUpDownButtonVisible())
		{
			getUpDownButton().addActionListener(al);
		}
		getsbtHelpBtn().addActionListener(al);
	}

	/**
	 * Uses the same visibility tests as addActionListener, so removal reaches the same buttons
	 * only if the statuses are unchanged since registration.
	 */
	public void removeActionListener(ActionListener al)
	{
		if (isLeftRightButtonVisible())
		{
			getLeftRightMinButton().removeActionListener(al);

			getLeftRightMaxButton().removeActionListener(al);
		}

		if (isUpDownButtonVisible())
		{
			getUpDownButton().removeActionListener(al);
		}
	}

	/**
	 * The constructor is private, so instances can only be created inside this class.
	 */
	public static class ZoomUI extends PanelUI
	{
		// 为了提高性能，按资源路径缓存纹理画笔
		private static HashMap<String,TexturePaint> tpMap = new HashMap<String,TexturePaint>();

		private TexturePaint tp;

		private ZoomUI(String image_resouce_url)
		{
			super();

			createTexturePaint(image_resouce_url);

		}

		private void createTexturePaint(String image_resouce_url)
		{
			synchronized(tpMap)
			{
				tp = tpMap.get(image_resouce_url); 
				
				if(tp == null)
				{
					ImageIcon imageIcon = new ImageIcon(ZoomUI.class.getResource(
							image_resouce_url));
					
					// Copies the icon into an RGB buffer; TYPE_INT_RGB has no alpha, so
					// transparent source pixels stay at the buffer's initial black.
					BufferedImage bi = new BufferedImage(imageIcon.getIconWidth(),
							imageIcon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
					
					bi.getGraphics().drawImage(imageIcon.getImage(), 0, 0, null);

					// An anchor rectangle at the origin with the image's size makes the tile
					// repeat from the component's top-left corner.
					tp = new TexturePaint(bi, new Rectangle2D.Double(0, 0, bi
							.getWidth(), bi.getHeight()));
					
					tpMap.put(image_resouce_url, tp);
				}
			}
			
		}

		@Override
		public void paint(Graphics g, JComponent c)
		{
			// Fills the whole component, then restores the previous Paint so later drawing on the
			// same Graphics is unaffected.
			Dimension d = c.getSize();
			Graphics2D g2 = (Graphics2D) g;
			Paint p = g2.getPaint();

			g2.setPaint(tp);
			g2.fillRect(0, 0, (int) d.getWidth(), (int) d.getHeight());

			g2.setPaint(p);
		}

	}

}

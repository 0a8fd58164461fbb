/*
 * Panel showing a retail order's quantity and amount totals, right-aligned over a background image
 * tiled across the whole panel. Each call to updateTotal rebuilds the same five labels with the
 * new text.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;

import javax.swing.ImageIcon;

/**
 * 零售单底部的合计栏：显示数量合计与金额合计，背景为底栏图片
 */
public class RetailOrderBottomBar extends SBTClientPanel {

	private SBTLabel labQtyTotal;
	private SBTLabel labAmountTotal;
	private SBTLabel qtyTotal;
	private SBTLabel amountTotal;

	public RetailOrderBottomBar() {
		super();
	}

	@Override
	protected void initComponents() {
		setBackground(GF.UI.COLOR_JPANEL_DEFAULT_BCK);
		labQtyTotal = new SBTPrompt("数量合计");
		labAmountTotal = new SBTPrompt("金额合计");
		qtyTotal = new SBTLabel(" 0 ");
		amountTotal = new SBTLabel(" 0.00 ");
		// The starting text " 0 " and " 0.00 " is shown until the first call to updateTotal.
		layoutComponent();
	}

	public void updateTotal(String qtyTotal_, String amountTotal_) {
		// Each value gets one space on each side, so "12" shows as " 12 ". The layout is rebuilt
		// afterwards so the labels take their new widths.
		qtyTotal.setText(" " + qtyTotal_ + " ");
		amountTotal.setText(" " + amountTotal_ + " ");
		layoutComponent();
	}

	private void layoutComponent() {
		// Removing everything first means repeated calls reuse the same labels instead of adding a
		// new copy each time.
		removeAll();
		setLayout(new FlowLayout(FlowLayout.RIGHT));
		add(labQtyTotal);
		add(qtyTotal);
		add(new SBTLabel(" "));
		add(labAmountTotal);
		add(amountTotal);
	}

	/**
	 * Loaded once for the class; its icon width and height are the steps used when tiling.
	 */
	private static final ImageIcon image = new ImageIcon(RetailOrderBottomBar.class
			.getResource("/com/cyvitia/common/images/newUI/buttombar.png"));

	@Override
	protected void paintComponent(Graphics g) {
		// The panel is made opaque so that super.paintComponent fills the background before the
		// tiles are drawn over it.
		this.setOpaque(true);
		super.paintComponent(g);
		Dimension d = getSize();
		// Tiles start at the top-left corner. For example, a 300x40 panel with a 100x20 image gets
		// three columns and two rows of copies.
		for (int x = 0; x < d.width; x += image.getIconWidth()) {
			for (int y = 0; y < d.height; y += image.getIconHeight()) {
				g.drawImage(image.getImage(), x, y, null, null);
			}
		}
	}

	private static final long serialVersionUID = 20100311L;
}

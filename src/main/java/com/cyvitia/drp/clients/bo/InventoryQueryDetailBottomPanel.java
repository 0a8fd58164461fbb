/*
 * Bar under the inventory query table that shows the number of distinct products and the total
 * stock quantity, each followed by the unit " 个", over a tiled background image. initComponents
 * builds the labels and updateTotal replaces their text; both then rebuild the layout.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.drp.clients.rtl.RetailOrderBottomBar;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;

import javax.swing.ImageIcon;

public class InventoryQueryDetailBottomPanel extends SBTClientPanel {

	public static final String prdUnit = " 个";
	public static final String invUnit = " 个";

	public InventoryQueryDetailBottomPanel() {
		super();
	}

	protected void initComponents() {
		setBackground(GF.UI.COLOR_JPANEL_DEFAULT_BCK);
		labPrdCount = new SBTPrompt("不同货号合计");
		labTotalCount = new SBTPrompt("库存数量合计");
		prdCount = new SBTLabel(" 0 " + prdUnit);
		totalCount = new SBTLabel(" 0 " + invUnit);
		// layoutComponent adds the four labels, so they must exist before it runs.
		layoutComponent();
	}

	public void updateTotal(String prdCount_, String totalCount_) {
		// updateTotal("3", "120") shows " 3 个" and " 120 个".
		prdCount.setText(" " + prdCount_ + prdUnit);
		totalCount.setText(" " + totalCount_ + invUnit);
		layoutComponent();
	}

	private void layoutComponent() {
		// Removing all components first keeps repeated updates from adding duplicate labels.
		removeAll();
		setLayout(new FlowLayout(FlowLayout.CENTER));
		add(labPrdCount);
		add(prdCount);
		add(new SBTLabel(" "));
		add(labTotalCount);
		add(totalCount);

	}

	private SBTLabel labPrdCount;
	private SBTLabel labTotalCount;
	private SBTLabel prdCount;
	private SBTLabel totalCount;

	private static final long serialVersionUID = 20100311L;

	/**
	 * 利用ImageIcon图片展示出面板效果
	 */
	private static final ImageIcon image = new ImageIcon(RetailOrderBottomBar.class
			.getResource("/com/cyvitia/common/images/newUI/buttombar.png"));

	@Override
	protected void paintComponent(Graphics g) {
		// The image is drawn after the default painting, so it covers the background colour set in
		// initComponents.
		this.setOpaque(true);
		super.paintComponent(g);
		Dimension d = getSize();
		// Tiles the image from the top-left corner in steps of its own width and height until the
		// panel's size is covered.
		for (int x = 0; x < d.width; x += image.getIconWidth()) {
			for (int y = 0; y < d.height; y += image.getIconHeight()) {
				g.drawImage(image.getImage(), x, y, null, null);
			}
		}
	}
}

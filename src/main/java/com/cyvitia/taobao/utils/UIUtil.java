/*
 * Arranges the given components in a panel with GroupLayout as one column, each held at its
 * preferred size. Horizontally they all share one parallel group. Vertically each component gets
 * its own baseline group, placed one after another.
 */
package com.cyvitia.taobao.utils;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

public class UIUtil {

	/**
	 * add layout. 
	 * 
	 * */
	public static void addButtonGroup(JPanel jp, boolean createGap,
			Component... ss) {
		final int column = ss.length;

		GroupLayout layout = new GroupLayout(jp); // 建立groupLayout实例
		// This replaces any earlier layout of the panel. The components join it through the groups
		// below.
		jp.setLayout(layout); // 设置面板组件的布局
		layout.setAutoCreateGaps(createGap); // 自动产生空隙
		layout.setAutoCreateContainerGaps(true);
		GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();// 创建顺序组（水平方向）
		GroupLayout.ParallelGroup ph = layout.createParallelGroup(); // 创建并行组
		for (int j = 0; j < column; j++) {
			// Minimum and maximum are both PREFERRED_SIZE, so each width stays fixed. For example,
			// an 80-pixel button stays 80 pixels wide.
			ph.addComponent(ss[j], GroupLayout.PREFERRED_SIZE,
					(int) ss[j].getPreferredSize().getWidth(),
					GroupLayout.PREFERRED_SIZE); // 添加组件
		}
		hGroup.addGroup(ph); // 向顺序组中添加并行组
		layout.setHorizontalGroup(hGroup); // 设置水平组

		GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup(); // 创建顺序组（垂直方向）
		// One group per component stacks them from top to bottom in argument order. With no
		// components, both groups stay empty.
		for (int j = 0; j < column; j++) {
			GroupLayout.ParallelGroup pv = layout
					.createParallelGroup(GroupLayout.Alignment.BASELINE); // 创建并行组
			pv.addComponent(ss[j], GroupLayout.PREFERRED_SIZE,
					(int) ss[j].getPreferredSize().getHeight(),
					GroupLayout.PREFERRED_SIZE);
			vGroup.addGroup(pv);
		}
		layout.setVerticalGroup(vGroup); // 设置垂直组
	}

	
	
}

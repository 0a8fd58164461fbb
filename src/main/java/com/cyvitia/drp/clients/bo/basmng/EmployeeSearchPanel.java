/*
 * Draws the employee management panel: a titled border and a tabbed pane with a single empty
 * employee list tab. The pane's size is set from the panel's width.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTTabbedPane;
import com.cyvitia.common.component.SBTTitledBorder;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * 员工管理面板
 */
public class EmployeeSearchPanel extends SBTClientPanel {

	public EmployeeSearchPanel() {
		super();
	}
	/**
	 * @param width_	:宽度
	 * @param height_	:高度
	 */
	public EmployeeSearchPanel(int width_, int height_){
		super(width_, height_);
	}


	@Override
	public void initComponents() {
		layoutComponents();
	}


	/**
	 * 布局组件
	 */
	private void layoutComponents() {

		SBTTitledBorder theBorder = new SBTTitledBorder(" 员 工 管 理 ");
		this.setBorder(theBorder);

		//创建分层面板
		SBTTabbedPane tabbedPane = new SBTTabbedPane();

		// 分层面板的尺寸
		Dimension thePaneDim = new Dimension(getWidth() - 50, 40);

		// The pane is 50 pixels narrower than the panel and 40 high; an 800-wide panel gives 750
		// by 40. The width is read when initComponents runs.
		setTabbedPaneSize(tabbedPane, thePaneDim);

		tabbedPane.add("员工列表", new SBTClientPanel());
		this.add(tabbedPane);

	}    // end layoutComponents


	/**
	 * Setting both preferred and maximum size keeps layouts from stretching the component past
	 * this size.
	 */
	protected void setTabbedPaneSize(JComponent theComponent_, Dimension theDim_) {
		theComponent_.setPreferredSize(theDim_);
		theComponent_.setMaximumSize(theDim_);
	}

}

/*
 * Provides the shared result area for receivable and payable statistics. It holds a statistics
 * table made by a subclass inside a shaped, gradient panel and keeps a reference to its parent
 * container. The table is created lazily by getStatResultTable, which initComponents reaches
 * through getStatResultPanel. refresh reads the table field directly, so it must run only after
 * that creation.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.ShapedPanel;

import java.awt.BorderLayout;

import javax.swing.JViewport;

public abstract class PayReceiveStatResultPanel extends SBTClientPanel {
	

	/**
	 * 我所跟随的父统计容器
	 */
	private PayReceiveStatContainer myParentStatContainer;
	/**
	 * 统计结果表
	 */
	private PurchasePayableStatTable prStatResultTable;
	
	private static final long serialVersionUID = 20090911L;
	
	/**
	 * Keeps the parent so that result code can reach the container's head panel and actions
	 * through getStatContainer.
	 */
	protected PayReceiveStatResultPanel(PayReceiveStatContainer myParent){
		myParentStatContainer = myParent;
	}
	
	public PayReceiveStatContainer getStatContainer(){
		return myParentStatContainer;
	}
	
	@Override
	protected void initComponents() {
		setLayout(new BorderLayout());
		add(getStatResultPanel(),BorderLayout.CENTER);
		setBorder(GF.UI.BOTTOMEMPTYBORDER);
	}
	
	protected SBTClientPanel getStatResultPanel(){
		SBTClientPanel statResultPanel = new SBTClientPanel();
		statResultPanel.setLayout(new BorderLayout());
		
		// The table's own scroll pane view, not the table itself, is placed in the center.
		statResultPanel.add(getStatResultTable().getTableView(),
				BorderLayout.CENTER);
		
		ShapedPanel shapedPanel = new ShapedPanel(statResultPanel,
				GF.TOP_IMAGE.upLeftIcon,
				GF.TOP_IMAGE.upRightIcon,
				GF.TOP_IMAGE.upCenterIcon,
				GF.TOP_IMAGE.downLeftIcon,
				GF.TOP_IMAGE.downRightIcon,
				GF.TOP_IMAGE.downCenterIcon,
				GF.TOP_IMAGE.centerLeftIcon,
				GF.TOP_IMAGE.centerRightIcon
				);
		
		shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN, GF.UI.COLOR_TOP_END);
		
		return shapedPanel;
	}
	
	public PurchasePayableStatTable getStatResultTable(){
		// The subclass factory runs once and the table is then reused.
		if(prStatResultTable == null){
			prStatResultTable = makeNewStatResultTable();
		}
		
		return prStatResultTable;
	}
	
	public void refresh(){
		// Replaces the scroll pane's viewport with a fresh one and sets the table back as its
		// view, reattaching the table to the scroll pane.
		SBTScrollPane theComp = prStatResultTable.getTableView();
		theComp.setViewport(new JViewport()) ;
		
		theComp.getViewport().setView(prStatResultTable);
		
	}
	
	protected abstract PurchasePayableStatTable makeNewStatResultTable();
	
	protected abstract String getBorderTitle();
}

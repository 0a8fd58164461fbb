/*
 * Hosts the category selection panel in a closable, iconifiable internal window that cannot be
 * resized, with the panel wrapped in a scroll pane. The panel is created on first request and
 * receives the product container passed to the constructor.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.component.SBTScrollPane;

import java.awt.Dimension;

import javax.swing.JInternalFrame;

/**
 * 淘宝类目框架
 */
public class TBItemCatsFrame extends JInternalFrame{

	/**
	 * 淘宝类目选择面板
	 */
	private TBItemCatsPanel theItemCatsPanel;
	
	/**
	 * 商品父容器
	 */
	private TBProductReferContainer productContainer;

	/**
	 * serial version uid
	 */
	private static final long serialVersionUID = 20080801L;

	public TBItemCatsFrame(TBProductReferContainer productContainer) {
		super("宝贝类目",
				false, //resizable
				true, //closable
				false, //maximizable
				true);//iconifiable	
		
		// The container must be stored before getTBItemCatsPanel runs below. With null, the
		// panel's confirm button falls back to the panel's own listener instead of the
		// container's.
		this.productContainer = productContainer;
		SBTScrollPane scrollpanel = new SBTScrollPane();
		scrollpanel.setViewportView(getTBItemCatsPanel());
		scrollpanel.setAutoscrolls(true);
		this.add(scrollpanel);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(new Dimension(860,400));
	}
	
	/** 取得淘宝类目面板
	 * @return 类目选择面板
	 */
	public TBItemCatsPanel getTBItemCatsPanel(){
		// Created once and then reused, so the scroll pane and later callers see the same panel.
		if (theItemCatsPanel == null){
			theItemCatsPanel = new TBItemCatsPanel(productContainer);
		}
		return theItemCatsPanel;
	}
	
	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
	}
}

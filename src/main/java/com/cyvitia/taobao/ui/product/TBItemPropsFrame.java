/*
 * Shows the property selection panel in a closable, iconifiable internal window that cannot be
 * resized, with the panel wrapped in a scroll pane. The panel is built on first request using the
 * product container given to the constructor.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.component.SBTScrollPane;

import java.awt.Dimension;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;

/**
 * 淘宝属性框架
 */
public class TBItemPropsFrame extends JInternalFrame{

	/**
	 * 属性选择面板
	 */
	private TBItemPropsPanel theItemPropsPanel;
	
	/**
	 * 商品父容器
	 */
	private TBProductReferContainer productContainer;

	/**
	 * serial version uid
	 */
	private static final long serialVersionUID = 20080801L;

	public TBItemPropsFrame(TBProductReferContainer productContainer) {
		super("宝贝属性",
				false, //resizable
				true, //closable
				false, //maximizable
				true);//iconifiable	
		
		// Stored before getTBItemPropsPanel runs below, so the panel is built with this container.
		this.productContainer = productContainer;
		SBTScrollPane scrollpanel = new SBTScrollPane();
		scrollpanel.setViewportView(getTBItemPropsPanel());
		scrollpanel.setAutoscrolls(true);
		this.add(scrollpanel);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(new Dimension(820,400));
	}
	
	/** 取得宝贝属性面板
	 * @return 属性选择面板
	 */
	public TBItemPropsPanel getTBItemPropsPanel(){
		if (theItemPropsPanel == null){
			theItemPropsPanel = new TBItemPropsPanel(productContainer);
		}
		return theItemPropsPanel;
	}
	
	@Override
	public void setVisible(boolean b) {
		// Showing the frame first restores it from its icon. A vetoed restore is only printed, and
		// the frame is still made visible.
		if (b){
			try {
				setIcon(false);
			} catch (PropertyVetoException e) {
				e.printStackTrace();
			}
		}
		super.setVisible(b);
	}
}

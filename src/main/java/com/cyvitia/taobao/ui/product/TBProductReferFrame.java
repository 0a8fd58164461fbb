/*
 * A titled frame whose only content is a TBProductReferContainer. showProduct resets that
 * container, loads the given product into it and shows the frame.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.dydata.TBProduct;

import java.awt.BorderLayout;
import java.awt.Container;

/**
 * 宝贝编辑窗口：窗口中是一个宝贝编辑页面(TBProductReferContainer)。
 */
public class TBProductReferFrame extends SBTFrame {

	private static final long serialVersionUID = 20110801L;

	private final TBProductReferContainer tbProductReferContainer;

	public TBProductReferFrame(TBProductReferContainer tbProductReferContainer_) {
		super("编辑宝贝");
		tbProductReferContainer = tbProductReferContainer_;
		Container con_ = getContentPane();
		con_.setLayout(new BorderLayout());
		con_.add(tbProductReferContainer_, BorderLayout.CENTER);
	}

	public TBProductReferContainer getTBProductReferContainer() {
		return tbProductReferContainer;
	}

	/**
	 * 在窗口中显示并编辑product_
	 */
	public void showProduct(TBProduct product_) {
		// Components are initialised before the product is put in, so the product is loaded into
		// fresh components.
		tbProductReferContainer.initialiateComponents();
		tbProductReferContainer.putDataToEditingPage(product_);
		// Packing and centring happen only when the window is hidden, so an open window keeps its
		// size and position.
		if (!isVisible()) {
			pack();
			setLocation(SBTUIManager.getScreenCenterLocation(this));
		}
		setVisible(true);
	}
}

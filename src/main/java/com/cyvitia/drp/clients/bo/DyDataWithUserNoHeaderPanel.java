/*
 * Header panel for editing data that shows a document number. After the base layout finishes, it
 * puts a "单据号" prompt and a read-only label into the west side of the main page pane's zoom-box
 * panel. setOrderNo writes the label and asks the page pane to revalidate its title, and
 * getOrderNo reads the label back. Both labels are created lazily and reused, so the number
 * survives a re-layout.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTMainPagePane;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.dydata.DyData;

import java.awt.BorderLayout;

/**
 * <p>Description: 编辑数据时候的头部面板</p>
 */
public abstract class DyDataWithUserNoHeaderPanel<T extends DyData>
	extends DyDataHeaderPanel<T> {
	

	/**
	 * 构造本数据头部面板基类 
	 * @param myParentContainer_ 父容器
	 */
	protected DyDataWithUserNoHeaderPanel(SplitableDyDataContainer<T> myParentContainer_) {
		super(myParentContainer_);
	}
	
	/**
	 * 设置单据号码，并刷新主页面的标题
	 * @param orderno 单据号码
	 */
	public final void setOrderNo(String orderno) {
		getDispalyLabel().setText(orderno);
		// The title is revalidated only when a main page pane exists; otherwise only the label
		// text changes.
		SBTMainPagePane theMainPagePane = ((SplitableDyDataContainer<?>)getDyDataContainer()).getMainPagePane();
		if (theMainPagePane != null) {
			theMainPagePane.validateTitle();
		}
	}
	
	/**
	 * 容器组建完成后，在主页面的标题面板上添加单据号显示
	 */
	@Override
	public void afterLayout(){
		// The base layout runs first, so the page pane is set up before the number panel is added
		// to it.
		super.afterLayout();
		addOrderNoPanel();
	}
	
	private void addOrderNoPanel() {
		SBTMainPagePane theMainPagePane = getDyDataContainer().getMainPagePane();
		if (theMainPagePane != null) {
			// The cast assumes the page pane is a JXCMainPagePane, and the method returns early if
			// that pane has no zoom-box panel.
			SBTSimplePanel titlePanel_ = ((JXCMainPagePane) theMainPagePane)
					.getTargetContainerZoomBoxPanel();
			if (titlePanel_ == null) {	
				/**
				 * 如果为null 返回,防止NULLPOINT异常
				 */
				return;
			}
			
			SBTLabel displayLabel_ = getDispalyLabel();
		
			SBTLabel namePrompt_ = getNamePrompt();
			// Both labels copy the title panel's font so they match the surrounding title text.
			namePrompt_.setFont(titlePanel_.getFont());
			namePrompt_.setText("单据号");

			displayLabel_.setFont(titlePanel_.getFont());
			displayLabel_.setEditable(false);
			
			SBTSimplePanel theOrderNoPanel_ = new SBTSimplePanel();
			theOrderNoPanel_.setOpaque(false);
			theOrderNoPanel_.add(namePrompt_);
			theOrderNoPanel_.add(displayLabel_);
			// A fresh wrapper is built on every call. Because a Swing component has only one
			// parent, the two reused labels move into the newest wrapper.
			titlePanel_.add(theOrderNoPanel_,BorderLayout.WEST);
		}
	}
	
	/**
	 * 取得服务端保存的单据号码
	 * @return 单据号码
	 */
	public final String getOrderNo() {
		return getDispalyLabel().getText();
	}

	public SBTLabel getNamePrompt(){
		if (titleLabel == null) {
			titleLabel = new SBTPrompt();
		}
		
		return titleLabel;
	}
	
	public SBTLabel getDispalyLabel(){
		if (displayLabel == null){
			displayLabel = new SBTLabel(20);
		}
		
		return displayLabel;
	}
	
	private SBTLabel titleLabel;
	private SBTLabel displayLabel;

	private static final long serialVersionUID = 20090827L;


}

/*
 * A split pane whose setLayout override also runs init, which makes the split vertical and
 * installs two scroll panes that are created once and reused. Those panes have empty borders and
 * zero minimum size. setLeftComponent and setRightComponent take a Scrolltable directly (and, for
 * the bottom, also a JTabbedPane). Any other component is placed into the matching reused scroll
 * pane's viewport, which is made non-opaque.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTSplitPane;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

/**
 * 上下分割的JSplitPane,放入的非滚动组件会被自动包在滚动面板中
 */
public class JXCVPane extends SBTSplitPane {
	protected JXCVPane(){
		super();
	}
	
	private SBTScrollPane getTopScrollPane() {
		if (theTopScrollPane==null) {
			theTopScrollPane = new SBTScrollPane();
			theTopScrollPane.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		}
		return theTopScrollPane;
	}
	@Override
	public void setLeftComponent(Component theTopPane_) {
		JComponent theLeftPane;
		// Any component that is not Scrolltable must be a JComponent; otherwise the cast throws
		// ClassCastException.
		if (theTopPane_ instanceof Scrolltable) {
			theLeftPane = (JComponent) theTopPane_;
		} else {
			SBTScrollPane topScrollPane_ = getTopScrollPane();
			topScrollPane_.setViewportView((JComponent) theTopPane_); 
			topScrollPane_.getViewport().setOpaque(false);
			
			theLeftPane = topScrollPane_;
		}
		// After a first plain component, a second one only swaps the viewport content of the same
		// top scroll pane, so the comparison skips re-adding the pane.
		if (theLeftPane!=leftComponent) { 
			// 只在组件变化时才重新设置
			super.setLeftComponent(theLeftPane);
		}
	}
	
   /**
     * Sets the component below, or to the right of the divider.
     *
     */
	@Override
	public void setRightComponent(Component theBottomPane_) {
		JComponent theRightComponent;
		if ((theBottomPane_ instanceof JTabbedPane)||(theBottomPane_ instanceof Scrolltable)) {
			theRightComponent = (JComponent) theBottomPane_;
		} else {
			SBTScrollPane bottomScrollPane = getBottomScrollPane();
			bottomScrollPane.setViewportView((JComponent) theBottomPane_);
			bottomScrollPane.getViewport().setOpaque(false);
			
			theRightComponent = bottomScrollPane;
		}

		// Unlike the top side, the bottom always goes through super, even when the same scroll
		// pane is passed again.
		super.setRightComponent(theRightComponent);
	}


	private SBTScrollPane getBottomScrollPane() {
		if (theBottomScrollPane==null) {
			theBottomScrollPane = new SBTScrollPane();
			theBottomScrollPane.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		}
		return theBottomScrollPane;
	}

	private void init() {
		setOrientation(JSplitPane.VERTICAL_SPLIT);

		// A zero minimum size lets the divider move all the way to either end.
		final Dimension minimumSize_ = new Dimension(0,0);

		SBTScrollPane theTopScrollPane_ = getTopScrollPane();
		SBTScrollPane theBottomScrollPane_ = getBottomScrollPane();

		theTopScrollPane_.setMinimumSize(minimumSize_);
		theBottomScrollPane_.setMinimumSize(minimumSize_);

		// Calling super directly keeps the overridden setters from trying to wrap the scroll panes
		// themselves.
		super.setLeftComponent(theTopScrollPane_);
		super.setRightComponent(theBottomScrollPane_);
		
	}
	@Override
	protected void setLayout() {
		super.setLayout();
		// init runs each time setLayout() is invoked, after the superclass layout setup.
		init();
	}

	private  SBTScrollPane theTopScrollPane = null;
	private  SBTScrollPane theBottomScrollPane = null;

	private static final long serialVersionUID = 20070204L;

	/**
	 * 用来标识面板中存在一个滚动面板，不需要调用程序外围再加入一个 JScrollPane
	 */
	public interface Scrolltable{

    }
}

/*
 * An internal window whose content is built once and whose layout passes also feed the
 * asynchronous population helper. Each layout pass calls
 * AsynPanelComponentPopulateListener.populateComponents with the frame before normal layout runs.
 * The container methods expose the hooks that helper may use: an init status flag, a data
 * preparation task created lazily, and initialiateComponents, which places the main container in
 * the centre and falls back to the tools menu bar. A shared listener iconifies the other visible
 * frames on the same desktop each time this frame opens or is restored.
 */
package com.cyvitia.common.client.utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.beans.PropertyVetoException;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class SBTInternalFrame extends JInternalFrame implements
		SBTControlComponentContainer {

	/**
	 * One listener per frame, registered in the constructor; it removes itself when the frame
	 * closes.
	 */
	private final SBTInternalFrameHandler handler;

	private ImageIcon searchIcon;
	private JMenuBar toolsMenuBar;

	/**
	 * Limits the extra init() call made from doLayout to the first layout pass.
	 */
	private boolean isInitCalled;
	private JComponent mainContainer;
	private RunnableOnce dataPreparationTask;
	/**
	 * Moves INITIAL, then PREPARE_IN_EDT, then FINISHED inside initialiateComponents; once
	 * FINISHED, later calls to that method do nothing.
	 */
	private InitComponentStatus initComponentStatus = InitComponentStatus.INITIAL;

	private static final long serialVersionUID = 20080729L;

	public SBTInternalFrame(final String title) {
		this(title, true);
	}

	public SBTInternalFrame(final String title, final boolean resizable) {
		this(title, resizable, true);
	}

	public SBTInternalFrame(final String title, final boolean resizable,
			final boolean closable) {
		this(title, resizable, closable, true);
	}

	public SBTInternalFrame(final String title, final boolean resizable,
			final boolean closable, final boolean maximizable) {
		this(title, resizable, closable, maximizable, true);
	}

	/**
	 * 初始化一个标题、能否重新设置大小、能否关闭、能否最大化、能否最小化的内部窗体界面
	 * 
	 */
	public SBTInternalFrame(final String title, final boolean resizable,
			final boolean closable, final boolean maximizable,
			final boolean iconifiable) {
		super(title, resizable, closable, maximizable, iconifiable);
		this.handler = new SBTInternalFrameHandler();
		// Because the listener is attached here, this frame's own opened and deiconified events
		// trigger iconfyOtherFrames.
		this.addInternalFrameListener(handler);
		init();
	}

	private void init() {
		this.searchIcon = new ImageIcon(this.getClass().getResource(
				"/com/cyvitia/common/images/searchP.jpg"));
	}

	@Override
	public void validateTree() {
		// A runtime exception during validation of the child tree is printed, not propagated, so
		// the caller of validate continues.
		try {
			super.validateTree();
		} catch (final RuntimeException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void doLayout() {
		// init() runs a second time on the first layout pass and reloads the default search icon,
		// replacing any icon given to setSearchIcon before then.
		if (!isInitCalled) {
			isInitCalled = true;
			init();
		}
		// Population runs before the superclass lays out the children, and it runs on every layout
		// pass, not only the first.
		populateComponents();
		super.doLayout();
	}

	public final void populateComponents() {
		AsynPanelComponentPopulateListener.populateComponents(this);
	}

	public JMenuBar getToolsMenuBar() {
		return toolsMenuBar;
	}

	public void setToolsMenuBar(final JMenuBar toolsMenuBar_) {
		this.toolsMenuBar = toolsMenuBar_;
	}

	/**
	 * Subclasses may override this. When getMainContainer returns null, an exception is logged
	 * instead of thrown and the content pane is left untouched.
	 */
	protected void initComponents() {
		final JComponent mainContainer_ = this.getMainContainer();
		if (mainContainer_ == null) {
			final Exception e = new Exception("类" + this.getClass().getName()
					+ "尚未定义方法getMainContainer()");
			GF.logMesg(e);
		} else {
			final Container theContainer = this.getContentPane();
			theContainer.setLayout(new BorderLayout());
			theContainer.add(mainContainer_, BorderLayout.CENTER);
			// Fixed preferred size of 869 by 600 pixels, set only when a main container exists.
			this.setPreferredSize(new Dimension(869, 600));
		}
	}

	/**
	 * 获得本窗体的主体面板，该面板将填充于内部窗体的主要显示区域
	 * 
	 */
	public JComponent getMainContainer() {
		return mainContainer;
	}

	public void setMainContainer(final JComponent mainContainer) {
		this.mainContainer = mainContainer;
	}

	public ImageIcon getSearchIcon() {
		return searchIcon;
	}

	public void setSearchIcon(final ImageIcon searchMobileIcon) {
		this.searchIcon = searchMobileIcon;
	}

	public void display(final JDesktopPane targetDesktopPane) {
		// Passing a null size means the frame is maximised unless it is iconified.
		display(targetDesktopPane, null, null);
	}

	/**
	 * 在目标虚拟桌面中显示本窗体（当原来已经显示，那么仅调动到最前端）
	 * 
	 */
	public void display(final JDesktopPane targetDesktopPane,
			Point leftUpperCorner, final Dimension dim) {
		final JDesktopPane myDesktopPane = this.getDesktopPane();
		try {
			// 若和原来的虚拟桌面不同
			// 则需要首先添加到目标虚拟桌面中
			if (myDesktopPane != targetDesktopPane) {
				targetDesktopPane.add(this);
			}
			// Exactly one branch runs. An iconified frame is only restored, keeping its old
			// bounds. Otherwise a null size maximises the frame. Otherwise the bounds come from
			// the corner, which defaults to the origin; for example a corner of null with a size
			// of 400 by 300 gives bounds 0, 0, 400, 300.
			if (this.isIcon()) {
				this.setIcon(false);// 正常化
			} else if (dim == null) {
				this.setMaximum(true);
			} else {
				if (leftUpperCorner == null) {
					leftUpperCorner = new Point(0, 0);
				}
				this.reshape(leftUpperCorner.x, leftUpperCorner.y, dim.width,
						dim.height);
			}
			this.setVisible(true);
			this.moveToFront(); // 运行至最前面
		} catch (final RuntimeException e) {
			GF.logMesg(e);
		} catch (final PropertyVetoException e) {
			GF.logMesg(e);
		}
	}

	/**
	 * The frame must already sit in a desktop pane, because getDesktopPane() is dereferenced
	 * directly. Hidden frames are skipped, and a vetoed iconify is logged while the loop moves on
	 * to the next frame.
	 */
	public void iconfyOtherFrames() {
		final JInternalFrame[] allFrames = this.getDesktopPane().getAllFrames();
		for (int i = 0; i < allFrames.length; i++) {
			if (allFrames[i] != this) {
				try {
					if (allFrames[i].isVisible()) {
						allFrames[i].setIcon(true);
					}
				} catch (final PropertyVetoException e) {
					GF.logMesg(e);
				}
			}
		}
	}

	@Override
	public void setIcon(final boolean b) throws PropertyVetoException {
		super.setIcon(b);
	}

	@Override
	public final void initialiateComponents() {
		if (this.initComponentStatus == InitComponentStatus.FINISHED) {
			return;
		}
		// Marks the build as in progress before initComponents runs; FINISHED is set only after
		// the menu bar step.
		this.setInitComponentStatus(InitComponentStatus.PREPARE_IN_EDT);
		this.initComponents();
		final Container contentPane = this.getContentPane();
		// Validates at once so the main container that was just added gets real bounds.
		contentPane.validate();
		final JMenuBar menuBar_ = this.getJMenuBar();
		// A menu bar that was set explicitly is kept; the tools menu bar is only a fallback and
		// may itself be null.
		if (menuBar_ == null) {
			this.setJMenuBar(getToolsMenuBar());
		}
		this.setInitComponentStatus(InitComponentStatus.FINISHED);
	}

	@Override
	public ArrayList<JComponent> getControlComponents() {
		// By default the frame exposes no control components, and returns null instead of an empty
		// list.
		return null;
	}

	@Override
	public void prepareForNewLayout() {
		// Empties the content pane. showWaitingPrompt and restoreOriginalLayout call
		// this.setLayout and add, which JInternalFrame forwards to that same content pane.
		this.getContentPane().removeAll();
	}

	/**
	 * 恢复以前的布局
	 * 
	 */
	@Override
	public void restoreOriginalLayout(final LayoutManager originalLayoutManager) {
		this.setLayout(originalLayoutManager);
	}

	/**
	 * 返回一个需要动态显示的数据装载提示面板，默认为空
	 */
	@Override
	public JComponent getLoadingPromptPane() {
		return null;
	}

	@Override
	public void showWaitingPrompt(final Component waitingPromptComponent_) {
		this.setLayout(new BorderLayout());
		this.add(waitingPromptComponent_, BorderLayout.CENTER);
	}

	/**
	 * 当前是否还允许编辑（默认为允许）
	 * 
	 */
	@Override
	public boolean isEditable() {
		return true;
	}

	/**
	 * 返回后台数据获取任务，该任务可以为空（默认为空）
	 * 
	 */
	protected RunnableOnce createDataPreparationTask() {
		return null;
	}

	@Override
	public final RunnableOnce getDataPreparationTask() {
		// If createDataPreparationTask returns null, the field stays null and the factory is
		// called again on every get.
		if (this.dataPreparationTask == null) {
			this.dataPreparationTask = createDataPreparationTask();
		}
		return this.dataPreparationTask;
	}

	@Override
	public final void setInitComponentStatus(
			final InitComponentStatus status_) {
		this.initComponentStatus = status_;
	}

	@Override
	public final InitComponentStatus getInitComponentStatus() {
		return this.initComponentStatus;
	}

	/**
	 * 构件是否初始化完成
	 * 
	 */
	@Override
	public boolean isInitComponentsFinished() {
		if (this.initComponentStatus == InitComponentStatus.FINISHED) {
			return true;
		}
		return false;
	}

	/**
	 * Empty hook that subclasses can fill.
	 */
	@Override
	public void afterLayout() {

	}

	/**
	 * Static, so it holds no reference to a frame; the instanceof checks skip frames of other
	 * types.
	 */
	public static class SBTInternalFrameHandler extends InternalFrameAdapter {

		public SBTInternalFrameHandler() {
		}

		@Override
		public void internalFrameDeiconified(final InternalFrameEvent e) {
			final JInternalFrame frame = e.getInternalFrame();
			if (frame instanceof SBTInternalFrame) {
				((SBTInternalFrame) frame).iconfyOtherFrames();
			}
		}

		@Override
		public void internalFrameOpened(final InternalFrameEvent e) {
			final JInternalFrame frame = e.getInternalFrame();
			if (frame instanceof SBTInternalFrame) {
				((SBTInternalFrame) frame).iconfyOtherFrames();
			}
		}

		@Override
		public void internalFrameClosed(final InternalFrameEvent e) {
			final JInternalFrame frame = e.getInternalFrame();
			// The listener detaches itself so that the closed frame no longer holds it.
			frame.removeInternalFrameListener(this);
		}
	}
}

/*
 * An abstract Swing page that lays out a toolbar on top and a central split pane below, with a
 * left navigation panel and the target container on the right, wrapped in a scroll pane under a
 * zoom-box title bar. The split pane has three horizontal states: 1 maximizes the target
 * container, 2 is the default split and 3 maximizes the navigation panel. Pages with the same
 * horizontal type share their state through a static map. Zoom-box buttons drive state changes
 * through one shared action listener, and the left tabbed pane reports tab changes back to this
 * class. The target container must be set, or created by getNewInitWindow in initComponents,
 * before the split pane is first built, because building it applies a layout that calls into the
 * container.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.ListInfoable;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.SharedModelDocumentTreePanel;
import com.cyvitia.common.transport.CSF;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import sun.misc.Lock;

/**
 * Listens to its own left tabbed pane so that the selected-tab icon and the left panel title
 * follow the selection.
 */
public abstract class SBTMainPagePane extends SBTClientPanel implements IndexableScreen, ChangeListener {

	protected SBTMainPagePane() {
	};

	/**
	 * 同一水平类型的窗口共享一个水平状态,如果type<0,则不参与水平状态分享
	 * 
	 * @param horizontal_type
	 * @return 返回与该type关联的状态
	 */
	public static int getGlobal_horiontal_status(int horizontal_type) {
		// An unregistered type falls back to 1, which maximizes the target. Type 1 is preset to 2
		// in the static initializer, so a fresh type 1 reads 2 and any other fresh type, for
		// example 5, reads 1.
		Integer rtn = global_horizontal_status_map.get(horizontal_type);
		if (rtn == null)
			return 1;
		return rtn.intValue();
	}

	/**
	 * 设定某一水平类型的围口的的状态<br>
	 * 
	 * @param horizontal_type
	 * @param horizontal_status
	 * @return 如果新设定的状态值被replace，则返回被replace了的状态值，否则返回<b>-1
	 */
	public static int setGlobal_horiontal_status(int horizontal_type, int horizontal_status) {
		// HashMap.put returns the previous value, so the first write for a type yields -1. The map
		// is static and shared by every instance.
		Integer rtn = global_horizontal_status_map.put(horizontal_type, horizontal_status);
		if (rtn == null)
			return -1;
		return rtn.intValue();
	}

	@Override
	public boolean isEditable() {
		// This call builds the split pane on first use, and with it the initial horizontal layout.
		return getCentralSplitPane().isEditable();
	}

	@Override
	public boolean canShow() {
		return targetContainer.canShow();
	}

	/**
	 * 设定水平状态分享类型。
	 * 
	 * @param type
	 *            小于0:不与其它窗口分享水平状态 <br>
	 *            其它值: 同一类型的窗口在水平状态改变时共享该状态
	 */
	public void setHorizontalType(int type) {
		horizontal_type = type;
	}

	/**
	 * 配合setHorizontalType一起使用 返回水平状态分享类型，-1代表不参与状态分享
	 * 
	 * @return
	 */
	public int getHorizontalType() {
		return horizontal_type;
	}

	/**
	 * 水平状态：1 目标容器最大化；2 默认；3 导航栏最大化
	 */
	public int getHorizontalStatus() {
		return horizontal_status;
	}

	private final Lock CentralSplitPaneLock = new Lock();
	private SBTSplitPane theCentralSplitPane;
	private int theCentralSplitPaneDeviderLocation;

	/**
	 * Lazy creation uses a double-checked monitor on a Lock object that serves only as a lock. The
	 * field is assigned before the layout step, so the nested getCentralSplitPane calls made by
	 * the maximize and restore methods return this same pane instead of recursing.
	 */
	protected SBTSplitPane getCentralSplitPane() {
		if (theCentralSplitPane == null)
			synchronized (CentralSplitPaneLock) {
				if (theCentralSplitPane == null) {

					theCentralSplitPane = new SBTSplitPane() {
						private static final long serialVersionUID = 20110525L;

						@Override
						protected void initComponents() {
						}

					};
					// Without sharing, the pane's own status is applied, which starts at 1 (target
					// maximized). With a type of 0 or more, the global status is applied
					// unconditionally. Both paths call targetContainer, so it must be non-null
					// here.
					if (horizontal_type < 0) {
						layoutHorizontalStatus(horizontal_status);
					} else {
						layoutHorizontalStatusWithGlobal(true);
					}

					// The stored divider location replaces any position set by the layout step. It
					// is 0 until setCentralPanelLeftComponent records a width.
					theCentralSplitPane.setDividerLocation(theCentralSplitPaneDeviderLocation);
					theCentralSplitPane.setName("central split pane of " + getName());

					theCentralSplitPane.setOneTouchExpandable(false);
				}
			}
		return theCentralSplitPane;
	}

	/**
	 * 一般不要重写，如果需要重写，注意toShow和它的相对性
	 * 
	 * @return
	 */
	public ToolBarPanel getBarPanel() {
		return targetContainer.getToolBarPanel();
	}

	@Override
	protected final RunnableOnce createDataPreparationTask() {
		// Only SBTControlComponentContainer targets get a preparation task; other containers
		// return null.
		if (targetContainer instanceof SBTControlComponentContainer)
			return AsynPanelComponentPopulateListener.getContainerRunnable((SBTControlComponentContainer) targetContainer);
		else
			return null;
	}

	@Override
	protected void initComponents() {
		// 设定大小
		setPreferredSize(new Dimension(800, 600));

		// A container given through setTargetContainer is kept. The subclass factory runs only
		// when none is set, including after resetTargetContainer.
		if (targetContainer == null)
			targetContainer = getNewInitWindow();
		ToolBarPanel thePanel_ = getBarPanel();
		if (thePanel_ != null) {
			thePanel_.setDefaultProperties();
			targetContainer.setToolBarProperty();
		}

		setLayout(new BorderLayout());
		ToolBarPanel theToolBar_ = getBarPanel();
		// The toolbar joins the layout only when it reports toShow.
		if (theToolBar_ != null && theToolBar_.toShow())
			add(theToolBar_, BorderLayout.NORTH);

		// Creating the split pane here already runs the initial horizontal layout against the
		// container.
		SBTSplitPane theCentralPanel = getCentralSplitPane();

		add(theCentralPanel, BorderLayout.CENTER);

		// Repeated here because the container may have just come from getNewInitWindow and has not
		// seen this page yet.
		targetContainer.setMainPagePane(this);
		targetContainer.showContainer();
		// The left side is set before setLeftPanel, which may then switch to target-maximized. The
		// right side is attached last.
		setCentralPanelLeftComponent();
		setLeftPanel();

		setCentralPanelRightComponent();
	}

	public void setLeftPanel() {
		// 设置左边导航narivation
		if (targetContainer instanceof ListInfoable) {
			ListInfoable listable = (ListInfoable) targetContainer;
			java.util.HashMap<String, Component> colPaneMap = listable.getListInfoPanels();
			if (colPaneMap != null) {
				for (String infoName : colPaneMap.keySet()) {
					Component theJXCLeftColPane_ = colPaneMap.get(infoName);
					if (theJXCLeftColPane_ == null) {
						maximizeTargetContainer();
					}

				}
			} else {
				maximizeTargetContainer();
			}
		} else {
			maximizeTargetContainer();
		}
	}

	@Override
	public void afterLayout() {
	}

	@Override
	public void setTreePanelVisible(boolean visible) {
		SBTSplitPane theCentralPanel = getCentralSplitPane();
		// A float widens to JSplitPane's double overload, so 0.2 is a proportion: a 1000-px pane
		// puts the divider at 200 px.
		if (visible)
			theCentralPanel.setDividerLocation(((float) 0.2));
		else
			theCentralPanel.setDividerLocation(0);
	}

	public void setTargetContainer(ToolBarContainer targetContainer_) {
		// A null argument throws at the next line.
		targetContainer = targetContainer_;
		targetContainer.setMainPagePane(this);
	}

	public ToolBarContainer getTargetContainer() {
		return targetContainer;
	}

	protected abstract ToolBarContainer getNewInitWindow();

	@Override
	public final void showPage() {
		doLayout();
	}

	protected void layoutHorizontalStatus(int horizontal_status) {

		// Values outside 1 to 3 leave the layout unchanged.
		switch (horizontal_status) {
		case 1:
			maximizeTargetContainer();
			break;
		case 2:
			restoreTargetContainer();
			break;
		case 3:
			maximizeNavigationPanel();
			break;
		}
	}

	/**
	 * always forces a relayout. Otherwise the call is skipped when the shared state already equals
	 * this page's state, for example global 2 against local 2. A type 1 page still at local 1
	 * would be restored to 2.
	 */
	protected void layoutHorizontalStatusWithGlobal(boolean always) {
		if (horizontal_type < 0)
			return;
		int global_horizontal_status = getGlobal_horiontal_status(horizontal_type);
		if (!always && global_horizontal_status == horizontal_status)
			return;

		SBTSplitPane theCentralPanel = getCentralSplitPane();
		// The orientation is forced horizontal so that the left and right roles of the three
		// states hold.
		theCentralPanel.setOrientation(JSplitPane.HORIZONTAL_SPLIT);

		layoutHorizontalStatus(global_horizontal_status);
	}

	protected final void setCentralPanelRightComponent() {
		SBTSplitPane theCentralPanel_ = getCentralSplitPane();

		// The wrapper panel and its scroll pane are created once and reused, so repeated maximize
		// and restore calls reattach the same view.
		if (GF.isBlank(tatgetContainerPanel))
			tatgetContainerPanel = getTheTargetContaionerPanel();
		if (theCentralPanelScrollPane == null)
			theCentralPanelScrollPane = new SBTScrollPane(tatgetContainerPanel);
		theCentralPanel_.setRightComponent(theCentralPanelScrollPane);
		// No left edge, mirroring the left panel's 7,7,7,0 border so the two sides join.
		tatgetContainerPanel.setBorder(BorderFactory.createMatteBorder(7, 0, 7, 7, GF.UI.COLOR_CONTENT_BEGAIN));
	}

	private final Lock TargetContaionerPanelLock = new Lock();
	private SBTClientPanel theTargetContaionerPanel;
	private SBTScrollPane theCentralPanelScrollPane;

	/**
	 * The anonymous panel's own initComponents places the optional zoom-box title north and the
	 * target container in the center.
	 */
	private SBTClientPanel getTheTargetContaionerPanel() {
		if (theTargetContaionerPanel == null)
			synchronized (TargetContaionerPanelLock) {
				if (theTargetContaionerPanel == null) {
					theTargetContaionerPanel = new SBTClientPanel() {

						private static final long serialVersionUID = 20121012L;

						@Override
						protected void initComponents() {
							setBorder(emptyBorder);
							setLayout(new BorderLayout());

							// The flag is read when this panel's initComponents runs; changing it
							// later does not remove a title bar already added.
							if (hasTargetZoomBoxPanel) {
								ZoomBoxPanel zoomBoxPanel_ = getTargetContainerZoomBoxPanel();
								if (zoomBoxPanel_ != null) {
									zoomBoxPanel_.setBackground(SBTUIManager.GradualBeginColor);
									add(zoomBoxPanel_, BorderLayout.NORTH);
								}
							}
							// The target container must be a JComponent, or this cast throws
							// ClassCastException.
							JComponent jtargetContaner_ = (JComponent) targetContainer;
							add(jtargetContaner_, BorderLayout.CENTER);

						}

					};
				}
			}

		return theTargetContaionerPanel;
	}

	/**
	 * Wraps a zoom box in a frame of top-image icons with a gradient from COLOR_TOP_BEGAIN to
	 * COLOR_TOP_END.
	 */
	private ShapedPanel getShapedPanelFrame(ZoomBoxPanel zoomBoxPanel) {
		ShapedPanel shapedPanel = new ShapedPanel(zoomBoxPanel, GF.TOP_IMAGE.upLeftIcon, GF.TOP_IMAGE.upRightIcon,
				GF.TOP_IMAGE.upCenterIcon, GF.TOP_IMAGE.downLeftIcon, GF.TOP_IMAGE.downRightIcon,
				GF.TOP_IMAGE.downCenterIcon, GF.TOP_IMAGE.centerLeftIcon, GF.TOP_IMAGE.centerRightIcon);
		shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN, GF.UI.COLOR_TOP_END);
		return shapedPanel;
	}

	/**
	 * clears the target container, so that a new one is created on the next initialization
	 */
	public void resetTargetContainer() {
		// Components already built from the old container, such as the title label and wrapper
		// panel, are kept as they are.
		targetContainer = null;
	}

	private boolean hasMenuBar = true;

	@Override
	public boolean hasMenuBar() {
		return hasMenuBar;
	}

	/**
	 * 是否拥有以菜单栏显示方式的菜单栏
	 * 
	 * @param show
	 */
	public void showMenuBar(boolean show) {
		hasMenuBar = show;
	}

	@Override
	public String getScreenName() {
		// The text returned here is also used as the component name and in the split pane's name.
		if (targetContainer != null)
			return targetContainer.getActionName();
		else
			return ("targetContainer is null");
	}

	/**
	 * 以屏幕名称作为组件名称
	 */
	@Override
	public String getName() {
		// Because of this override, calling setName on this panel does not change the name it
		// reports.
		return getScreenName();
	}

	/**
	 * 根据信息导航栏宽度设定左侧组件：<br>
	 * 宽度小于0时保持原有分隔位置<br>
	 * 分隔位置为0时不显示左侧面板
	 */
	protected void setCentralPanelLeftComponent() {
		SBTSplitPane theCentralPanel_ = getCentralSplitPane();
		if (targetContainer instanceof ListInfoable) {
			// For example, a width of 200 stores divider 200 and shows the left panel, 0 removes
			// the left component, and -1 keeps the previous location.
			int listInfoPanelWidth = ((ListInfoable) targetContainer).getListInfoPanelWidth();
			if (listInfoPanelWidth >= 0)
				theCentralSplitPaneDeviderLocation = listInfoPanelWidth;
		}
		theCentralPanel_.setDividerLocation(theCentralSplitPaneDeviderLocation);
		if (theCentralSplitPaneDeviderLocation == 0) {
			theCentralPanel_.setLeftComponent(null);
		} else
			theCentralPanel_.setLeftComponent(getLeftPanel());
	}

	private final Lock HelpTreePanel = new Lock();

	@Override
	public SharedModelDocumentTreePanel getHelpTreePanel() {
		// Returns null in every case, so the help tab built in getShapedHelpTreePanel wraps a null
		// tree panel.
		if (GF.DEBUG)
			CSF.logInfo("In SBTMainPagePane.getHelpTreePanel(), 暂时屏蔽树状帮助的功能...");
		return null;
	}

	public void setToShowLeftPanel(boolean toShowLeftPanel_) {
		toShowLeftPanel = toShowLeftPanel_;
		// Dropping the cached panel means that turning the flag back on builds a new one. The
		// split pane is not detached here.
		if (!toShowLeftPanel_) {
			leftPanel = null;
		}
	}

	private final Lock LeftPanelLock = new Lock();
	private boolean toShowLeftPanel = true;

	/**
	 * lazily creates the left navigation panel
	 * 
	 * @return null if the left panel is not to be shown and has not been created
	 */
	private SBTSimplePanel getLeftPanel() {
		// Both the field and the flag are rechecked inside the lock. The panel stacks the framed
		// navigation zoom box above the left tabbed pane.
		if (leftPanel == null && toShowLeftPanel)
			synchronized (LeftPanelLock) {
				if (leftPanel == null && toShowLeftPanel) {
					leftPanel = new SBTSimplePanel();

					JTabbedPane leftTabbedPane = getLeftTabbedPane();

					leftPanel.setLayout(new BorderLayout());
					leftPanel.setBorder(BorderFactory.createMatteBorder(7, 7, 7, 0, GF.UI.COLOR_CONTENT_BEGAIN));
					leftPanel.add(getShapedPanelFrame(getNavigationZoomBoxPanel()), BorderLayout.NORTH);
					leftPanel.add(leftTabbedPane, BorderLayout.CENTER);
				}
			}
		return leftPanel;
	}

	private final Lock ZoomBoxPanelLock = new Lock();

	public ZoomBoxPanel getNavigationZoomBoxPanel() {
		if (navigationZoomBoxPanel == null)
			synchronized (ZoomBoxPanelLock) {
				if (navigationZoomBoxPanel == null) {
					navigationZoomBoxPanel = new ZoomBoxPanel(2, 0,
							"/com/cyvitia/common/images/newFace/zoomPanelLeftBackground.png");

					// All zoom boxes share one listener, which tells them apart by asking each
					// panel whether it fired the event.
					navigationZoomBoxPanel.addActionListener(getDefaultActionListener());
					navigationZoomBoxPanel.add(getLeftTitleLabel(), BorderLayout.CENTER);
				}
			}
		return navigationZoomBoxPanel;
	}

	private final Lock TargetContainerZoomBoxPanelLock = new Lock();

	public ZoomBoxPanel getTargetContainerZoomBoxPanel() {
		// Returns null whenever the flag is off, so every caller checks for null.
		if (!hasTargetZoomBoxPanel)
			return null;

		if (targetContainerZoomBoxPanel == null)
			synchronized (TargetContainerZoomBoxPanelLock) {
				if (targetContainerZoomBoxPanel == null) {
					// A SplitableToolBarContainer gets a panel built with 2, 2 instead of 2, 0.
					// The listener's up-down branch casts the container to that type.
					if (targetContainer instanceof SplitableToolBarContainer) {
						targetContainerZoomBoxPanel = new ZoomBoxPanel(2, 2,
								"/com/cyvitia/common/images/newFace/zoomPanelRightBackground.png");
					} else {
						targetContainerZoomBoxPanel = new ZoomBoxPanel(2, 0,
								"/com/cyvitia/common/images/newFace/zoomPanelRightBackground.png");
					}

					targetContainerZoomBoxPanel.addActionListener(getDefaultActionListener());
					targetContainerZoomBoxPanel.add(getTitleLeftPanel(), BorderLayout.WEST);
					targetContainerZoomBoxPanel.add(getTitleLabel(), BorderLayout.CENTER);
				}
			}

		return targetContainerZoomBoxPanel;
	}

	private final Lock TitleLeftPanelLock = new Lock();
	private SBTSimplePanel titleLeftPanel;

	public SBTSimplePanel getTitleLeftPanel() {
		if (titleLeftPanel == null)
			synchronized (TitleLeftPanelLock) {
				if (titleLeftPanel == null) {
					titleLeftPanel = new SBTSimplePanel();
					// Transparent so the gradient title background shows through on the west side
					// of the title.
					titleLeftPanel.setOpaque(false);
				}

			}
		return titleLeftPanel;
	}

	public void validateTitle() {
		ZoomBoxPanel titlePanel_ = getTargetContainerZoomBoxPanel();
		if (titlePanel_ != null)
			titlePanel_.validate();
	}

	private final Lock LeftRestoreZoomBoxPanelLock = new Lock();

	public ZoomBoxPanel getLeftRestoreZoomBoxPanel() {
		if (leftRestoreZoomBoxPanel == null)
			synchronized (LeftRestoreZoomBoxPanelLock) {
				if (leftRestoreZoomBoxPanel == null) {
					// This panel becomes the 30-px left strip while the target is maximized; its
					// min button restores the default split.
					leftRestoreZoomBoxPanel = new ZoomBoxPanel(1, 0,
							"/com/cyvitia/common/images/newFace/menuBackground.jpg");
					leftRestoreZoomBoxPanel.setBackground(GF.UI.COLOR_CONTENT_END);
					leftRestoreZoomBoxPanel.addActionListener(getDefaultActionListener());
				}
			}
		return leftRestoreZoomBoxPanel;
	}

	private Border emptyBorder = BorderFactory.createEmptyBorder(0, 0, 0, 0);;
	private static final java.util.HashMap<Integer, Integer> global_horizontal_status_map = new java.util.HashMap<Integer, Integer>();

	static {
		// Presets type 1 to the default split, so type 1 pages start split while other shared
		// types start target-maximized.
		global_horizontal_status_map.put(1, 2);
	}

	private ShapedPanel shapedHelpTreePanel;
	private SBTSimplePanel leftPanel;

	private final Lock TitleLabelLock = new Lock();
	private SBTLabel titleLabel;
	private SBTSimplePanel tatgetContainerPanel;
	private SharedModelDocumentTreePanel treePanel;
	private JTabbedPane theTabbedPane;

	public SBTLabel getTitleLabel() {
		if (titleLabel == null)
			synchronized (TitleLabelLock) {
				if (titleLabel == null) {
					// The title text is taken from the container once, at creation;
					// setTitleLabelStr changes it afterwards.
					titleLabel = new SBTLabel(targetContainer.getActionName());
					titleLabel.setHorizontalAlignment(JLabel.CENTER);
					titleLabel.setFont(GF.UI.SBT_CLIENT_FONT_16_BLOD);// 设定标题字体大小
					titleLabel.setForeground(new Color(252, 138, 61));
					titleLabel.setOpaque(false);
				}
			}
		return titleLabel;
	}

	private final Lock TabbedPaneLock = new Lock();

	public JTabbedPane getLeftTabbedPane() {
		if (theTabbedPane == null)
			synchronized (TabbedPaneLock) {
				if (theTabbedPane == null) {
					theTabbedPane = new SBTSquareTabbedPane();
					// The listener is registered before tabs are added, so stateChanged already
					// runs while the pane is being filled.
					theTabbedPane.addChangeListener(this);
					theTabbedPane.setTabPlacement(JTabbedPane.BOTTOM);

					// The help tab always comes first. One tab follows for each non-null list-info
					// panel, selected as it is added, so the last one added ends up selected.
					// HashMap order sets both the tab order and that final selection.
					theTabbedPane.add(HELP_TAB, getShapedHelpTreePanel());
					if (targetContainer instanceof ListInfoable) {
						ListInfoable listable = (ListInfoable) targetContainer;
						java.util.HashMap<String, Component> colPaneMap = listable.getListInfoPanels();
						if (colPaneMap != null) {
							for (String infoName : colPaneMap.keySet()) {
								Component theJXCLeftColPane_ = colPaneMap.get(infoName);
								if (theJXCLeftColPane_ != null) {
									theTabbedPane.add(infoName, theJXCLeftColPane_);
									theTabbedPane.setSelectedComponent(theJXCLeftColPane_);
								}
							}
						}
					}
					// Marks whichever tab is selected after filling; -1 means the pane has no
					// tabs.
					int selectedIndex_ = theTabbedPane.getSelectedIndex();
					if (selectedIndex_ > -1)
						theTabbedPane.setIconAt(selectedIndex_, SBTSquareTabbedPane.tabSelectedIcon);
				}
			}
		return theTabbedPane;
	}

	private final Lock HelpTreePanelLock = new Lock();
	public static final String HELP_TAB = "帮助";
	private SBTLabel leftTitleLabel;

	/**
	 * Creates the framed help panel once with the content gradient.
	 */
	private synchronized ShapedPanel getShapedHelpTreePanel() {
		if (shapedHelpTreePanel == null)
			synchronized (HelpTreePanelLock) {
				if (shapedHelpTreePanel == null) {
					shapedHelpTreePanel = new ShapedPanel(getHelpTreePanel(), GF.CONTENT_IMAGE.upLeftIcon,
							GF.CONTENT_IMAGE.upRightIcon, GF.CONTENT_IMAGE.upCenterIcon, GF.CONTENT_IMAGE.downLeftIcon,
							GF.CONTENT_IMAGE.downRightIcon, GF.CONTENT_IMAGE.downCenterIcon, GF.CONTENT_IMAGE.centerLeftIcon,
							GF.CONTENT_IMAGE.centerRightIcon);

					shapedHelpTreePanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN, GF.UI.COLOR_CONTENT_END);
				}
			}
		return shapedHelpTreePanel;
	}

	public static int MENU_COLUMN_WIDTH = 393;
	private final Lock LeftTitleLabelLock = new Lock();

	private SBTLabel getLeftTitleLabel() {
		if (leftTitleLabel == null)
			synchronized (LeftTitleLabelLock) {
				if (leftTitleLabel == null) {
					leftTitleLabel = new SBTLabel("");
					leftTitleLabel.setFont(GF.UI.SBT_CLIENT_FONT_16_BLOD);
				}
			}
		// The text is refreshed from leftPanelTitle on every call, so it is null until a title has
		// been set.
		leftTitleLabel.setText(getLeftPanelTitle());
		return leftTitleLabel;
	}

	public void setLeftTabbedPaneByName(String tabName) {
		if (tabName == null)
			return;

		// getLeftTabbedPane ensures theTabbedPane exists before the loop reads it directly. The
		// first tab whose title matches is selected; a null or unmatched name does nothing.
		int count = getLeftTabbedPane().getTabCount();
		for (int i = 0; i < count; i++)
			if (tabName.equals(theTabbedPane.getTitleAt(i))) {
				setLeftTabbedPaneIndex(i);
				break;
			}
	}

	public void setLeftTabbedPaneIndex(int index) {
		int count = getLeftTabbedPane().getTabCount();
		// An out-of-range index is ignored. For example, with 3 tabs, indexes 3 and -1 leave the
		// selection unchanged.
		if (index < 0 || count <= index)
			return;
		theTabbedPane.setSelectedIndex(index);
	}

	public static final int Y_MARGIN = 0;
	public static final int X_MARGIN = 0;

	@Override
	public void stateChanged(ChangeEvent e) {
		// The left panel title follows the newly selected tab's title.
		setLeftPanelTitle(theTabbedPane.getTitleAt(theTabbedPane.getSelectedIndex()));
		getNavigationZoomBoxPanel();
		// The previous index is checked against the current tab count because tabs may have been
		// removed. For example, moving from tab 0 to tab 2 clears the icon on 0, sets it on 2 and
		// stores 2.
		if (selectedIndex != -1 && selectedIndex < theTabbedPane.getTabCount())
			theTabbedPane.setIconAt(selectedIndex, null);
		selectedIndex = theTabbedPane.getSelectedIndex();
		theTabbedPane.setIconAt(selectedIndex, SBTSquareTabbedPane.tabSelectedIcon);
	}

	protected ZoomBoxPanel navigationZoomBoxPanel;
	protected ZoomBoxPanel targetContainerZoomBoxPanel;
	/**
	 * -1 means no tab has been marked by stateChanged yet.
	 */
	private int selectedIndex = -1;

	protected ZoomBoxPanel leftRestoreZoomBoxPanel;
	protected ToolBarContainer targetContainer;

	private boolean hasTargetZoomBoxPanel = true;

	private String leftPanelTitle;;
	/**
	 * -1 keeps the page out of state sharing; 1 starts it target-maximized.
	 */
	private int horizontal_type = -1;
	private int horizontal_status = 1;
	private AsynActionListener defaultActionListener;

	public void restoreTargetContainer() {
		// *****垂直方向状态（上下）恢复，水平方向状态（左右）恢复，即左树、右容器的恢复
		setCentralPanelLeftComponent();
		setCentralPanelRightComponent();

		// *****各水平状态的标识变量恢复，左树、右容器
		horizontal_status = 2;
		ZoomBoxPanel titlePanel_ = getTargetContainerZoomBoxPanel();
		if (titlePanel_ != null)
			titlePanel_.setH_Status(horizontal_status);
		ZoomBoxPanel zoomBoxPanel_ = getNavigationZoomBoxPanel();
		if (zoomBoxPanel_ != null)
			zoomBoxPanel_.setH_Status(horizontal_status);
		if (horizontal_type > 0)
			setGlobal_horiontal_status(horizontal_type, horizontal_status);
		updateNavigationZoomBoxPanelUI();
		// The container receives code 6 here, 5 when the target is maximized and 4 when the
		// navigation panel is maximized.
		targetContainer.doSplitAction(6);
	}

	/**
	 * 刷新导航缩放面板的界面，并保留左侧面板标题
	 */
	private void updateNavigationZoomBoxPanelUI() {
		// The title is read before the zoom box is refreshed and written back after it.
		String title = getLeftPanelTitle();
		getNavigationZoomBoxPanel().setInitComponentStatus(false);
		getNavigationZoomBoxPanel().updateUI();
		setLeftPanelTitle(title);
	}

	public void maximizeTargetContainer() {
		// *****水平最大化，水平方向都应该是置右边
		setCentralPanelRightComponent();
		setCentralPanelRestoreLeftComponent();

		horizontal_status = 1;
		ZoomBoxPanel titlePanel_ = getTargetContainerZoomBoxPanel();
		if (titlePanel_ != null)
			titlePanel_.setH_Status(horizontal_status);
		if (horizontal_type > 0)
			setGlobal_horiontal_status(horizontal_type, horizontal_status);

		// Only the target zoom box learns state 1 here; the navigation box keeps its previous
		// state.
		targetContainer.doSplitAction(5);
	}

	protected void setCentralPanelRestoreLeftComponent() {
		SBTSplitPane theCentralPanel = getCentralSplitPane();
		// The restore strip gets its border only once. The divider is fixed at 30 px so that only
		// the strip shows on the left.
		if (restoreLeftPanel == null) {
			restoreLeftPanel = getLeftRestoreZoomBoxPanel();
			restoreLeftPanel.setBorder(BorderFactory.createMatteBorder(7, 7, 7, 0, GF.UI.COLOR_CONTENT_BEGAIN));
		}
		theCentralPanel.setLeftComponent(restoreLeftPanel);
		theCentralPanel.setDividerLocation(30);
	}

	private SBTClientPanel restoreLeftPanel;

	public void maximizeNavigationPanel() {
		SBTSplitPane theCentralPanel = getCentralSplitPane();
		theCentralPanel.setLeftComponent(getLeftPanel());
		theCentralPanel.setRightComponent(null);
		// A divider at the screen width pushes it past any pane size, and the right component is
		// removed, so the navigation panel fills the page.
		theCentralPanel.setDividerLocation(java.awt.Toolkit.getDefaultToolkit().getScreenSize().width);

		// *****各水平状态的标识变量设定
		horizontal_status = 3;
		ZoomBoxPanel zoomBoxPanel_ = getNavigationZoomBoxPanel();
		if (zoomBoxPanel_ != null)
			zoomBoxPanel_.setH_Status(horizontal_status);
		if (horizontal_type > 0)
			setGlobal_horiontal_status(horizontal_type, horizontal_status);
		updateNavigationZoomBoxPanelUI();
		targetContainer.doSplitAction(4);
	}

	protected AsynActionListener getDefaultActionListener() {
		// Created once and shared by all three zoom boxes. The first matching branch wins, so the
		// order of checks decides which button an event is treated as.
		if (defaultActionListener == null)
			defaultActionListener = new AsynActionListener() {
				@Override
				public boolean prepareAction(ActionEvent e) {
					ZoomBoxPanel targetContainerZoomBoxPanel = getTargetContainerZoomBoxPanel();
					// 当前处于最小化状态时针对左区域的恢复处理
					if (getLeftRestoreZoomBoxPanel().isLeftRightMinButtonActionEvent(e))
						restoreTargetContainer();
					else if (getNavigationZoomBoxPanel().isLeftRightMaxButtonActionEvent(e)) {
						// Pressing max while already at 3 restores the split instead; min at 3
						// also restores.
						if (getNavigationZoomBoxPanel().getH_Status() == 3)
							restoreTargetContainer();
						else
							maximizeNavigationPanel();
					} else if (getNavigationZoomBoxPanel().isLeftRightMinButtonActionEvent(e)) {
						if (getNavigationZoomBoxPanel().getH_Status() == 3)
							restoreTargetContainer();
						else
							maximizeTargetContainer();
					} else if (targetContainerZoomBoxPanel.isLeftRightMinButtonActionEvent(e)) {
						// The target's min button toggles between target-maximized (1) and the
						// default split.
						if (targetContainerZoomBoxPanel.getH_Status() == 1)
							restoreTargetContainer();
						else
							maximizeTargetContainer();
					} else if (targetContainerZoomBoxPanel.isUpdownButtonActionEvent(e)) {
						// V status 1 brings back the default top component and divider and sets
						// the status to 2. Otherwise the top is hidden, the divider set to 0 and
						// the status set to 1.
						if (targetContainerZoomBoxPanel.getV_Status() == 1) {// 当前处于拖动状态，按钮变换为默认状态
							SplitableToolBarContainer container = (SplitableToolBarContainer) targetContainer;

							container.setTopComponent(container.getDefaultTopComponent());
							container.setDividerLocation(container.getDefaultDividerLocation());
							container.doSplitAction(3);

							targetContainerZoomBoxPanel.setV_Status(2);
						} else {// 处于默认状态 按钮被点击后变换为 拖动状态
							SplitableToolBarContainer container = (SplitableToolBarContainer) targetContainer;

							container.setTopComponent(null);
							container.setDividerLocation(0);
							container.doSplitAction(1);

							targetContainerZoomBoxPanel.setV_Status(1);
						}
					} else if (targetContainerZoomBoxPanel.isHelpBtnActionEvent(e)) {
					}
					// Refreshes the whole page after any branch, including no match.
					updateUI();
					return false;
				}

			};
		return defaultActionListener;
	}

	private String getLeftPanelTitle() {
		return leftPanelTitle;
	}

	public void setLeftPanelTitle(String leftPanelTitle) {

		this.leftPanelTitle = leftPanelTitle;
	}

	public int getHorizontal_status() {
		return horizontal_status;
	}

	/**
	 * 设置该面板所属的内容窗口的title
	 * 
	 * @param title
	 */
	public void setTitleLabelStr(String title) {
		getTitleLabel().setText(title);
	}

	/**
	 * 是否有包含工具条显示区域的区域，如果没有，传入false值的变量设置，表面这个窗口没有要显示其它信息<br>
	 * 而只需显示即可以<br>
	 * 
	 * @return boolean
	 */
	public boolean isHasTargetZoomBoxPanel() {
		return hasTargetZoomBoxPanel;
	}

	/**
	 * 设定是否显示目标容器的缩放标题面板
	 * 
	 * @param hasTargetZoomBoxPanel_
	 */
	public void setHasTargetZoomBoxPanel(boolean hasTargetZoomBoxPanel_) {
		boolean property_changed_ = false;
		// The change hook runs only when the value actually changes; setting the same value twice
		// fires once at most.
		if (hasTargetZoomBoxPanel != hasTargetZoomBoxPanel_)
			property_changed_ = true;
		hasTargetZoomBoxPanel = hasTargetZoomBoxPanel_;
		if (property_changed_)
			fireTargetZoomBoxPanelPropertyChanged();
	}

	private void fireTargetZoomBoxPanelPropertyChanged() {
	}
	
	protected abstract SharedModelDocumentTreePanel createHelpTreePanel();
}

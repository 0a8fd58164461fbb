/*
 * Abstract base for a horizontal split pane whose left panel, right panel and toolbar come from
 * subclass factory methods. Each part is created lazily on its first getter call and then cached.
 * showContainer lays everything out once, moving the init status from INITIAL through
 * PREPARE_IN_EDT to FINISHED; any later call returns at once. Keyboard shortcuts go to the toolbar
 * only if it has already been created.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.SBTControlComponentContainer;
import com.cyvitia.common.client.utils.SBTSplitPane;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.ImageToolBarPanel;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;

public abstract class BaseContainer extends    SBTSplitPane
                                      implements ToolBarContainer {
	/**
	 * Fixed left width, used both for the left preferred size and to work out the right one.
	 */
	private int LEFT_PANEL_WIDTH = 60;
	private ImageToolBarPanel theBarPanel; 
	private JComponent leftPanel;
	private JComponent rightPanel;
	private static final long serialVersionUID = 20090806L;

	protected abstract JComponent createLeftPanel();
	protected abstract JComponent createRightPanel();
	protected abstract ImageToolBarPanel createNewToolBarPanel();
	
	public BaseContainer() {
		super();
    }
	protected final void initComponents() {
	}
	public final JDesktopPane getDesktopPane() {
        JDesktopPane rtn = SBTUIManager.getDesktopPane(this);
        return rtn;
    }
	
	protected void setOrientation() {
		setOrientation(SBTSplitPane.HORIZONTAL_SPLIT);
	}
	
	/**
	 * layoutComponent passes this fraction to setDividerLocation; subclasses override it to move
	 * the divider.
	 */
	protected float getDividerValue() {
		return 0.2f;
	}
	protected void layoutComponent(){

        // Calling the getter here creates the left panel, so the leftPanel field is set before
        // setLeftComponent reads it directly.
        getLeftPanel().setPreferredSize(new Dimension(LEFT_PANEL_WIDTH, this.getHeight()));
        setOrientation();
        setDividerLocation(getDividerValue());
        // For a pane 800 wide the right panel prefers 800 - 60 = 740; both sizes read the current
        // height, which is 0 before the pane is sized.
        getRightPanel().setPreferredSize(new Dimension(this.getWidth() - LEFT_PANEL_WIDTH, this.getHeight()));
        setLeftComponent(leftPanel);
        setRightComponent(rightPanel);
        setBorder(BorderFactory.createEmptyBorder());
	}
	public JComponent getLeftPanel() {
		if(leftPanel==null)
			leftPanel = createLeftPanel();
		return leftPanel;
	}
	public JComponent getRightPanel() {
		if(rightPanel==null)
			rightPanel = createRightPanel();
		return rightPanel;
	}
	public void setToolBarProperty() {
	}
	public ImageToolBarPanel getToolBarPanel() {
		if ( theBarPanel == null ){
			theBarPanel = createNewToolBarPanel();
		}
		return theBarPanel;
	}
	/**
	 * 仅在初始状态时布局组件，之后不再重复
	 */
	public final void showContainer() {
		// Any status other than INITIAL, including in-progress or finished, skips layout, so it
		// happens only once.
		if ( getInitComponentStatus() != SBTControlComponentContainer.InitComponentStatus.INITIAL
                ) {
            return;
        }
        // Marking the status before layout also turns away a re-entrant call made while layout is
        // running.
        setInitComponentStatus(SBTControlComponentContainer.InitComponentStatus.PREPARE_IN_EDT);
		layoutComponent();
        setInitComponentStatus(SBTControlComponentContainer.InitComponentStatus.FINISHED);
	}
	public final void executeShortcutCommand(KeyEvent e) {
		// The toolbar exists only once getToolBarPanel has been called; until then shortcuts are
		// ignored.
		if (theBarPanel != null){
			theBarPanel.executeShortcutCommand(e);
		}
	}
	public void doSplitAction(int action){
	}
	
}

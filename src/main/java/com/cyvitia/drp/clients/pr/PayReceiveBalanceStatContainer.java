/*
 * Lays out a payable or receivable balance statistics screen as a vertical split pane, with a
 * query head panel on top and a result panel below. Subclasses supply both panels and the server
 * action string for searches. The panels are created lazily and stored in public fields, which the
 * toolbar's listeners read directly, so initComponents must run before any search, export or chart
 * action. A toolbar panel is created hidden; it owns the listeners, and its buttons are the
 * targets of the F5, F6 and F9 shortcuts.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.HorizontalLayoutable;
import com.cyvitia.common.client.utils.SBTSplitPane;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SplitableToolBarContainer;
import com.cyvitia.common.component.ChartWindow;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JDesktopPane;

public abstract class PayReceiveBalanceStatContainer extends SBTSplitPane
        implements SplitableToolBarContainer, HorizontalLayoutable {
    
    public PayReceiveBalanceStatHeadPanel theTopPanel;
    public PayReceiveBalanceStatResultPanel theBottomPanel;
    public PayReceiveBalanceStatToolBarPanel theBarPanel;
    /**
     * Static, so one chart window is shared by every container instance; the toolbar's chart
     * listener creates it on first use and re-targets it on each use.
     */
    public static ChartWindow chartWin;
    
    private static final long serialVersionUID = 20090826L;
    
    protected void initComponents() {
        
        this.layoutComponent();        
    }
    
    private void layoutComponent() {
        
        setOrientation(VERTICAL_SPLIT);
        // Setting the divider size to 0 hides the divider, so the head panel keeps its 180-pixel
        // height and the user cannot drag it.
        setDividerLocation(this.getDefaultDividerLocation());
        setDividerSize(0);
        setTopComponent(this.getHeadPanel());
        setBottomComponent(this.getResultPanel());
    }
    
	public final JDesktopPane getDesktopPane() {
		JDesktopPane rtn;
		rtn = SBTUIManager.getDesktopPane(this);
		return rtn;
	}

    public int getDefaultDividerLocation() {
        
        return 180;
    }
   
    public Component getDefaultTopComponent() {
        
        return getHeadPanel();
    }
    
    public Component getDefaultBottomComponent() {
        
        return getResultPanel();
    }
    
    public PayReceiveBalanceStatResultPanel getResultPanel() {
        
        if (theBottomPanel == null) {
            theBottomPanel = createNewResultPanel();
        }
        return theBottomPanel;
    }
    
    public PayReceiveBalanceStatHeadPanel getHeadPanel() {
        
        if (theTopPanel == null) {
            theTopPanel = createNewHeadPanel();
        }
        return theTopPanel;
    }
    
    /**
     * Called at most once per container, by the lazy getter, while theTopPanel is still null.
     */
    protected abstract PayReceiveBalanceStatHeadPanel createNewHeadPanel();
    
    protected abstract PayReceiveBalanceStatResultPanel createNewResultPanel();
   
    /**
     * The toolbar is kept invisible; it exists to own the shared action listeners and the buttons
     * that keyboard shortcuts click.
     */
    public final PayReceiveBalanceStatToolBarPanel getToolBarPanel() {
        
        if (theBarPanel == null) {
            theBarPanel = createNewToolBarPanel();
            theBarPanel.setVisible(false);
        }
        return theBarPanel;
    }
    
    protected PayReceiveBalanceStatToolBarPanel createNewToolBarPanel() {
        
        return new PayReceiveBalanceStatToolBarPanel(this);
    }
    
    public void doSplitAction(int action_) {
        
        // 预留，暂时没用
    }

	public void showContainer() {
		// 预留，暂时没用
		
	}

	/**
	 * doClick fires the same listeners the visible head-panel buttons use, so F5 searches, F6
	 * opens the chart and F9 exports; any other key is ignored.
	 */
	@SuppressWarnings("deprecation")
	public void executeShortcutCommand(KeyEvent ke_) {
		int keyCode_ = ke_.getKeyCode();
		if (keyCode_ == KeyEvent.VK_F5) {
			this.getToolBarPanel().getBtnSearch().doClick();
		} else if (keyCode_ == KeyEvent.VK_F6) {
			this.getToolBarPanel().getChartAnalyseButton().doClick();
		} else if (keyCode_ == KeyEvent.VK_F9) {
			this.getToolBarPanel().getBtnExport().doClick();
		}
	}
	
	/**
	 * Sent as the target of the search post by the toolbar's search listener, together with the
	 * head panel's query document.
	 */
	protected abstract String getSearchActionString();

	public void setToolBarProperty() {
		// 预留，暂时没用		
	}

	public int getHorizontalLayoutType() {
		
		return 3;
	}

    /**
     * Supplies the small-title lines for the Excel export; this base version returns an empty
     * vector, so exports have no subtitle unless a subclass overrides it.
     */
    protected Vector<String> getStatContainerVecForExcel(){
        Vector<String> rtn = new Vector<String>();
        
        return rtn;
    }
}

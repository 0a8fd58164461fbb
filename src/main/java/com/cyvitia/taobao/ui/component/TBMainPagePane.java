/*
 * The main page pane for the subsystem. It adds a menu bar and a help tree built from the bundled
 * guide XML. When the target container changes, it notifies the outgoing container before handing
 * over to the base class. It supplies a subsystem name and a null initial window.
 */
package com.cyvitia.taobao.ui.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.component.SharedModelDocumentTreePanel;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.JXCScreenFactoryImpl;
import com.cyvitia.drp.clients.bo.TreeGuideMouseListener;

import javax.swing.event.TreeSelectionListener;

public class TBMainPagePane extends JXCMainPagePane implements TreeSelectionListener {

	private static final long serialVersionUID = 20080725L;
	public static final String GUIDEDOCUMENTFILE = "/com/cyvitia/taobao/guide/taobao_guide.xml";
	/**
	 * Returns whatever JXCMainPagePane.getJXCMainPagePane builds for the JXC screen factory. No
	 * TBMainPagePane is constructed here.
	 */
	public static JXCMainPagePane getTBMainPagePane(ToolBarContainer tbc) {
		
		return JXCMainPagePane.getJXCMainPagePane(tbc, JXCScreenFactoryImpl.getJXCScreenFactoryInstance());
	}
	public TBMainPagePane() {
		super();
		this.showMenuBar(true);
	}
    /**
     * Calls fireSentToBack on the previous container only when it exists, differs from the new one
     * and is a DyDataContainer. This runs before the switch, so the old container is still the
     * current target while it is notified.
     */
    @Override
    public void setTargetContainer(ToolBarContainer targetContainer_){
    	ToolBarContainer targetContainer = this.getTargetContainer();
    	if(targetContainer != null
    			&& targetContainer != targetContainer_
    			&& targetContainer instanceof DyDataContainer) 
    		((DyDataContainer)targetContainer).fireSentToBack();
    	super.setTargetContainer(targetContainer_);
    }
	/**
	 * The tree reads GUIDEDOCUMENTFILE as a classpath resource and uses this pane as its selection
	 * listener. Mouse handling comes from the shared listener registered for that same file.
	 */
	@Override
	protected SharedModelDocumentTreePanel createHelpTreePanel() {
		SharedModelDocumentTreePanel treePanel = new SharedModelDocumentTreePanel(GUIDEDOCUMENTFILE, this);
		treePanel.setCellRendererBackgroundColor(GF.UI.COLOR_MAINSOFT_LIGHTBLUE, GF.UI.COLOR_MAINSOFT_LIGHTBLUE, GF.UI.COLOR_SELECTION_DEFAULT_BCK);
        treePanel.addTreeMouseListener(TreeGuideMouseListener.getTheInstance(GUIDEDOCUMENTFILE));
        return treePanel;
	}
	/**
	 * Returning null means no window is supplied for initial display.
	 */
	@Override
	protected ToolBarContainer getNewInitWindow() {
		return null;
	}
	@Override
	public String getSubSystemName() {
		return "淘宝店管理系统";
	}


}

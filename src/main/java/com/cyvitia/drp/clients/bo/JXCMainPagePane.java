/*
 * Provides the main page pane, obtained through a screen factory, that shows order containers and
 * other toolbar containers as its target page. A caller passes either a container instance or a
 * container class. For a class, the instance comes from its static getTheInstance method or else
 * from CSF.makeNewInstance. Switching to a different target tells the outgoing container, if it is
 * a DyDataContainer, that it was sent to the back. The tree panel is never shown, and component
 * listeners are tracked in a private list that getComponentListeners reports from.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.HelpGuide.ScreenListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.HorizontalLayoutable;
import com.cyvitia.common.client.utils.RefreshUI;
import com.cyvitia.common.client.utils.SBTMainPagePane;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.component.SharedModelDocumentTreePanel;
import com.cyvitia.common.transport.CSF;

import java.awt.event.ComponentListener;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Main page pane whose tree panel is never shown; it keeps its own component listener list alongside
 * the one inherited from Swing.
 */
public class JXCMainPagePane extends SBTMainPagePane implements TreeSelectionListener ,ScreenListener
{
    /**
     * 本套帮助文件的文件名。
     */
    public static final String GUIDEDOCUMENTFILE ="/com/cyvitia/drp/clients/help/jxc_guide.xml";
	/**
	 * Created on the first addComponentListener call; getComponentListeners reads only this list,
	 * not the listeners Swing holds.
	 */
	private ArrayList<ComponentListener> componentListeners;
    private static final long serialVersionUID = 20070118L;  //生成序列ID

    protected JXCMainPagePane()
    {
    	this.init();
    }

    /**
     * 根据容器类型得到一个PagePane对象，容器优先通过其getTheInstance方法获取
     * @param typeClass_
     * @return
     */
    static public JXCMainPagePane getJXCMainPagePane(Class<? extends ToolBarContainer> typeClass_)
    {
    	return getJXCMainPagePane( typeClass_,JXCScreenFactoryImpl.getJXCScreenFactoryInstance());
    }

    static public JXCMainPagePane getJXCMainPagePane(Class<? extends ToolBarContainer> typeClass_,JXCScreenFactory jxcScreenFactory)
    {
        JXCMainPagePane rtn_ = null;
        if (rtn_ == null)
        {
        	ToolBarContainer tbc_;
        	try
        	{
        		// The method is invoked with a null target, so it must be static; any exception
        		// from the call leaves the container null.
        		Method getTheInstanceMethod_ = typeClass_.getMethod("getTheInstance");
        		try
        		{
                	tbc_ = (ToolBarContainer)getTheInstanceMethod_.invoke(null);
        		}
        		catch(Exception e)
        		{
        			tbc_ = null;
        		}
        	}
        	catch(java.lang.NoSuchMethodException e)
        	{
        		// With no getTheInstance method, CSF.makeNewInstance is asked to build the
        		// container, with null as its second argument.
        		tbc_ = CSF.makeNewInstance(typeClass_, null);
        	}
        	catch(java.lang.SecurityException e)
        	{
        		GF.logMesg(e);
        		tbc_ = null;
        	}

        	// A container that could not be obtained yields a null pane, so callers must check the
        	// result.
        	if (tbc_ == null)
        	{
        		rtn_ = null;
        	}
        	else
        	{
        		rtn_ = getJXCMainPagePane(tbc_,jxcScreenFactory);
        	}
        }
        return rtn_;
    }

    /**
     * 得到一个PagePane对象，并且设置其游览view设置为与 toolbarConatainer一致
     * @param tbc
     */
    static public JXCMainPagePane getJXCMainPagePane(ToolBarContainer tbc)
    {
    	return getJXCMainPagePane(tbc,JXCScreenFactoryImpl.getJXCScreenFactoryInstance());
    }

    static public JXCMainPagePane getJXCMainPagePane(ToolBarContainer tbc,JXCScreenFactory jxcScreenFactory)
    {
    	// The cast requires the factory to return a JXCMainPagePane for this container.
    	JXCMainPagePane rtn_ = (JXCMainPagePane)jxcScreenFactory.getMainPagePane(tbc);
        if (tbc instanceof HorizontalLayoutable)
        {
        	// Copies the container's horizontal layout type so the pane lays out the same way.
        	rtn_.setHorizontalType(((HorizontalLayoutable)tbc).getHorizontalLayoutType());
        }
    	return rtn_;
    }

    @Override
	public void setTreePanelVisible(boolean b)
    {
    	//树面板始终不显示
    }

    /**
     * 得到默认的容器
     * @return
     */
    static public JXCMainPagePane getDefaultJXCMainPagePane()
    {
    	return getJXCMainPagePane(NewAttemperContainer.getTheInstance());
    }

	/**
	 * Subclasses can override this hook to supply another container; by default
	 * OrderContainer.makeContainer builds it from the order.
	 */
	protected OrderContainer getOrderContainer(OrderFashion theOrder_)
	{
		return OrderContainer.makeContainer(theOrder_);
	}

	@Override
	protected ToolBarContainer getNewInitWindow()
	{
		return NewAttemperContainer.getTheInstance();
	}

    final public void loadOrderContainer(OrderFashion theOrder_)
    {

    		// The container is made the target before it receives the order, and the page is shown
    		// last, once the order is set.
    		OrderContainer targetContainer = getOrderContainer(theOrder_);
            // The cast makes the call resolve to the ToolBarContainer overload, which sends the
            // previous container to the back; the OrderContainer overload goes straight to super
            // and skips that notice.
            setTargetContainer((ToolBarContainer)targetContainer);
            targetContainer.setOrder(theOrder_);
            showPage();
    }

    @Override
    public void setTargetContainer(ToolBarContainer targetContainer_)
    {
    	ToolBarContainer targetContainer = getTargetContainer();
    	// Fires only on a real switch: setting the same container again, or setting one when none
    	// was set, sends no notice.
    	if (targetContainer != null && targetContainer != targetContainer_ && targetContainer instanceof DyDataContainer)
    	{
    		((DyDataContainer)targetContainer).fireSentToBack();
    	}
    	super.setTargetContainer(targetContainer_);
    }

    private void init()
    {
    	
    }

    public void setTargetContainer(OrderContainer theTargetContainer_)
    {
       super.setTargetContainer(theTargetContainer_);
    }

	/**
	 * 刷新公共的ComboBox 
	 */
	public void refreshPublicComboBox()
	{
		ToolBarContainer targetContainer = this.getTargetContainer();
		refreshByRefreshUI(targetContainer);
	}
	/**
	 * 依靠RefreshUI的实现进行刷新
	 * @param c
	 */
	public static void refreshByRefreshUI(ToolBarContainer c)
	{
		if (c == null) return;
		RefreshUI theUI_ = null;
		// Only an OrderContainer has a header panel to refresh; any other container is left alone.
		if (c instanceof OrderContainer)
		{
			theUI_ = ((OrderContainer)c).getHeaderPanel();
		}
		if (theUI_ != null)
		{
			theUI_.refreshPublicComboBox();
		}
	}
	@Override
	public String getSubSystemName() {
		return this.getScreenName();
	}
	@Override
	public void valueChanged(TreeSelectionEvent e) {

	}
	@Override
	public void doCommand(String command) {
		
	}
	@Override
	protected SharedModelDocumentTreePanel createHelpTreePanel()
	{
        // Both the tree and its mouse listener are built from the same guide resource.
        SharedModelDocumentTreePanel treePanel = new SharedModelDocumentTreePanel(JXCMainPagePane.GUIDEDOCUMENTFILE,this);
        treePanel.addTreeMouseListener(TreeGuideMouseListener.getTheInstance(JXCMainPagePane.GUIDEDOCUMENTFILE));
		return treePanel;
	}
	

	@Override
	public synchronized void addComponentListener(ComponentListener c)
	{
		if(componentListeners == null){
			componentListeners = new ArrayList<ComponentListener>(1);
		}
		// A duplicate is ignored, so it reaches Swing only once and a single remove is enough to
		// drop it.
		if(!componentListeners.contains(c)){
			componentListeners.add(c);
			super.addComponentListener(c);
		}
	}
	@Override
	public synchronized void removeComponentListener(ComponentListener c)
	{
		if(componentListeners != null){
			componentListeners.remove(c);
		}
		// Removal is passed to Swing even when the listener is not in the private list.
		super.removeComponentListener(c);
	}
	@Override
	public synchronized ComponentListener[] getComponentListeners()
	{
		// Returns null, not an empty array, when no listener is registered.
		if(this.componentListeners == null || this.componentListeners.size() == 0){
			return null;
		}
		ComponentListener[] rtn = new ComponentListener[componentListeners.size()];
		for(int i=0;i<componentListeners.size();i++){
			rtn[i] = componentListeners.get(i);
		}
		return rtn;
	}
}

package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTSwingWorker;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.sbttable.HistListTable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

/**
 * Container which shows the datas of a data type in the panel provided by 
 *  getTableInputMainPanel, and lets the user view or edit a chosen data in a 
 *  data editing page.
 * 
 * The data editing page is shown either in a pop-out dialog (the default) or 
 *  embedded beside the main panel.
 * 
 *  @param T The type of what we want to display.
 */
public abstract class DyDataTableInputContainer<T extends DyData> extends DyDataContainer<T> 
{
	/**
	 * Docked mode keeps the editing page as the right component, and its divider is placed so that
	 * page takes the far side of the screen width.
	 */
	private static final long serialVersionUID = 20090714L;

	/**
     * Sets up the split pane with getTableInputMainPanel() as the right 
     *  component and no left component.
     */
	@Override
    protected void initComponents()
    {
		// Divider at 0 with size 0 and no left component means the main panel fills the whole pane
		// at first.
		this.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        this.setDividerLocation(0);
        
		this.setOneTouchExpandable(false);
        this.setLeftComponent(null);
        this.setRightComponent(getTableInputMainPanel());
        this.setDividerSize(0);
    }
    
    
    /**
     * For each type of DyData, there are specific form to 
     * collect user input to update the data.
     * 
     * @return The JCompont to collect user input to update data.
     */
    protected abstract JComponent getTableInputMainPanel();
    
    
    /**
     * Called in the background before the data is displayed in the editing 
     *  page; sub-classes may prepare the data here.
     * 
     * @param theData_ The data to display.   
     */
    public void prepareDataBeforeDisplay(T theData_) {
		
    }

    
    @Override
    public HashMap<String, Component> getListInfoPanels()
    {
    	return null;
    }
    

    /**
     * The list table creates the new row, and the data in that row is then shown through
     * showDyData.
     */
    @Override
    public int showNewData(boolean toEdit)
    {
    	HistListTable<T> listTable = getHistListTable();
        int targetRow = listTable.showNewData(toEdit);
        T targetData = listTable.getDyDataAt(targetRow);
        return showDyData(targetData);
    }

    
    @SuppressWarnings({ "unchecked", "rawtypes" })
	public final void showDataDetailEditingPage(Key theKey_)
    {
    	// A null key means reuse the container's current key, as toggleEditingPage and the dialog
    	// hide listener do.
    	if (theKey_ == null)
    		dyDataKey = getDyDataKey();
    	else
			dyDataKey = theKey_;
        
		// This hides the dialog before loading; popTheDialog also swaps in the
		// current editing page.
    	popTheDialog().setVisible(false);
    	final DyDataEditingPage<T> editingPage = getDyDataEditingPage();
        if (editingPage == null)
        	return;
        // The container stays busy until doneBackgroundJob clears it. If the editing page is null
        // the method returns before this, so no busy state is left behind.
        SBTUIManager.setContainerBusyStatus(this, true);
        displayEditingPage(getLoadingPromptPanel());
        getLoadingPromptPanel().setEnabled(true);
        SBTSwingWorker sw = new SBTSwingWorker("showDataDetailEditingPage"){
	   	     private T theData;

	   	    @Override
			protected void doActionInBackground() throws Exception
			{
	   	    	// Runs off the event thread, so the key must implement GetDataByKeyable or the
	   	    	// cast fails there.
	   	    	theData = (T)((GetDataByKeyable)dyDataKey).getDyData();
	   	    	prepareDataBeforeDisplay(theData);
	   	    	if (editingPage != null)
	   	    	{
	   	    	   	Runnable dataPreparationTask_ = editingPage.getDataPreparationTask();
	   	    	   	if (dataPreparationTask_ != null)
	   	    	   		dataPreparationTask_.run();
	   	    	}
			}
	   	    
	   	    @Override
			protected void doneBackgroundJob()
	   	    {
		        // These steps run after the background job; the components are built before
		        // putDataToContainer fills them.
		        setDyData(theData);
		        if (editingPage != null)
		        {
		        	((SBTClientPanel) editingPage).populateComponents(); // create the GUI components
		        	editingPage.setVisible(true);
		        	putDataToContainer(theData); //display data to the GUI components
		        	displayEditingPage((Component)editingPage);
		        	isEditingPageVisible = true;
		        }
		        SBTUIManager.setContainerBusyStatus(DyDataTableInputContainer.this, false);
	   	    }
	   	};
	   	sw.start();
    }
    
    /**
     * We may want a type of simple data editing page(normally it involves fewer data to edit) to be embedded into the 
     *  same window besides the data list table, we only need to display the data editing page. 
     *  
     * @param editingPage The data editing page which is embedded into the same window besides the data list table.
     */
	protected void displayEditingPage(Component editingPage) {
		setRightComponent(editingPage);
		
    	int component_width_;
    	if (editingPage instanceof JComponent)
    		component_width_ = (int)((JComponent)editingPage).getPreferredSize().getWidth();
    	else
    		component_width_ = (int)editingPage.getSize().getWidth();
    	// Example: screen width 1920, preferred width 600 and divider size 0 put the divider at
    	// 1920-600-0-5 = 1315.
    	int deviderLocation = Toolkit.getDefaultToolkit().getScreenSize().width-component_width_-getDividerSize()-5;
		
    	setDividerLocation(deviderLocation);
	}
	
    /**
     * Sets the isPop property to the data editing page. The default value is 
     *  true, which means a pop out window will be used.
     * 
     * @param isPop_ true:  an independent window which is controlled by a SBTDialog will 
     *              be created; false: a internal window which is embedded into the main 
     *              window(including the list table) will be created.
     */
    public void setPop(boolean isPop_)
    {
    	isPop = isPop_;
    }
    
    /**
     * Read the isPop property.
     * @return  true:  an independent window which is controlled by a SBTDialog will be created; 
     *          false: a internal window which is embedded into the main window(including the list table) will be created.
     */
    public boolean isPop()
    {
    	return isPop;
    }

	public void toggleEditingPage()
    {
    	// In pop mode the page is taken out of the split pane and the modal dialog is shown, which
    	// blocks until it is closed.
    	if (isPop)
	    {
    		hideDataDetailEditingPage();
    		isEditingPageVisible = false;
	    	popTheDialog().setVisible(true);
	    }
	    else
	    {
	    	if (isEditingPageVisible)
	    	{
	    		hideDataDetailEditingPage();
	    	}
	    	else
	    	{
	    		showDataDetailEditingPage(null);
	    	}
	    }
    }

	public void hideDataDetailEditingPage()
    {
    	// 1.0 moves the divider to the far end, which hides the right component without removing
    	// it.
    	setDividerLocation(1.0);
    	isEditingPageVisible = false;
    	SBTDialog theDialog = popTheDialog();
    	if (theDialog.isVisible())
    		theDialog.setVisible(false);
    	
    	getDyDataEditingPage().setVisible(false);
    }
    
    
    /**
     * To set the relavent properties of the pop window in which the user control part
     *  is contained and return it. 
     *  
     * @return The popup window which contains the user control part.
     */
    protected SBTDialog popTheDialog()
    { 
    	// The dialog is created once; when it is hidden its listener reloads the page into the
    	// split pane by calling showDataDetailEditingPage(null).
    	if (popDialog == null)
    	{
    		popDialog = new SBTDialog()
    		{
				private static final long serialVersionUID = 20110423L;

				@Override
				protected void initComponents() {
					
				}
    		}; 
    		popDialog.setModal(true);
    		popDialog.setPreferredSize(new Dimension(850,550));
    		popDialog.pack();
    		popDialog.setLocation(SBTUIManager.getScreenCenterLocation(popDialog));
    		popDialog.addComponentListener(new ComponentListener(){

				@Override
				public void componentHidden(ComponentEvent e) {
			    	showDataDetailEditingPage(null);
				}

				@Override
				public void componentMoved(ComponentEvent e) {
					
				}

				@Override
				public void componentResized(ComponentEvent e) {
					
				}

				@Override
				public void componentShown(ComponentEvent e) {
					
				}
    			
    		});
    	}

    	// The editing page must be an SBTClientPanel; it is swapped in only when it differs from
    	// the one already added.
    	SBTClientPanel newEditingPage = (SBTClientPanel)getDyDataEditingPage();
    	if (!GF.isSameObject(newEditingPage, oldEditingPage))
    	{
    		if (oldEditingPage != null)
    			popDialog.getContentPane().remove(oldEditingPage);
    		
    		if (oldEditingPage != null && newEditingPage != null)
    			newEditingPage.doLayout();
    		oldEditingPage = newEditingPage;
    		popDialog.getContentPane().add(newEditingPage);
    	}

    	return popDialog;
    }
    
	private SBTDialog popDialog;
	private SBTClientPanel oldEditingPage;
    
    private boolean isPop = true;
    
	private SBTHtmlEditorPane.PageLoadingPromptPane loadingPromptPanel;
	
	private SBTHtmlEditorPane.PageLoadingPromptPane getLoadingPromptPanel()
	{
		if (loadingPromptPanel == null)
		{
			loadingPromptPanel = new SBTHtmlEditorPane.PageLoadingPromptPane();
			loadingPromptPanel.setName("loading prompt for " + this.getName());
		}
		return loadingPromptPanel;
	}
}

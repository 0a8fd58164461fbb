/*
 * Builds a split pane for searching dynamic data. The left side holds the search info panel, or
 * the tabbed pane when no info panel is made, and the right side holds the editing page unless the
 * container is a popup. The tabbed pane is built on first request. Its initComponents adds the
 * search tab, restores the last selected tab from a per-user cache file, and then registers a
 * change listener. On each tab switch that listener writes the tab titles and selected index back
 * to the file, moves the selected-tab icon, updates the page title and shift button, and disables
 * sync on the search tab. deserialization, setShiftBtnTitle and that listener all share
 * currentIndex.
 */
package com.cyvitia.common.component;

import com.pack.utils.cache.FilePersistCache;
import com.cyvitia.common.client.utils.AsynMouseEventListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.HorizontalLayoutable;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTMainPagePane;
import com.cyvitia.common.client.utils.SBTSquareTabbedPane;
import com.cyvitia.common.client.utils.SBTTopMainPanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataSearch;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JSplitPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdom.Document;

public abstract class DyDataSearchContainer<T extends DyData> extends
		DyDataTableInputContainer<T> implements DyDataSearch<T>,
		HorizontalLayoutable {
	
	private static final long serialVersionUID = 20090111L;
	
	/**
	 * Created by getTabbedPane on first call; deserialization, serialization and setShiftBtnTitle
	 * dereference it without a null check, so they need getTabbedPane to have run first.
	 */
	protected SBTTabbedPane tabbedPane;
	
	private HistListTable<?> newHistListTable;
	
	/**
	 * Built lazily by getSearchInfoPanel through createJXCSearchInfoPanel.
	 */
	private JXCSearchInfoPanel<T> theResultInfoPane;
	/**
	 * Built lazily by getSearchResultTable, or replaced through setTheSearchResultTable.
	 */
	private ShowSearchableHistListTable<T> theSearchResultTable;
	
    /**
     * What is written to and read back from the per-user cache file: the tab titles in order plus
     * the selected index.
     */
    private static class SerializationData implements Serializable
    {
    	private static final long serialVersionUID = 20090216L;
    	
    	private Vector<String> allTabbedTitles = new Vector<String>();
    	
    	/**
    	 * Stays -1 until createSerializationData copies the tab pane's selection into it.
    	 */
    	private int selectedIndex = -1;
    	
    	/**
    	 * Repeated titles are stored once, so the list can be shorter than the tab count.
    	 */
    	public void addTabbedTitle(String title)
    	{
    		if(allTabbedTitles.contains(title))
    		{
    			return;
    		}
    		allTabbedTitles.add(title);
    	}
		public int getSelectedIndex() {
			return selectedIndex;
		}
		public void setSelectedIndex(int selectedIndex) {
			this.selectedIndex = selectedIndex;
		}
    }    
	
	public abstract DyDataSearchEditingPage<T> makeDyDataEditingPage();
	
	protected abstract ShowSearchableHistListTable<T> makeNewHistListTable();
	
	/**
	 * The document that sends the selected row's changes to the server; null means nothing to
	 * update. Containers whose updates go as XML override it.
	 */
	protected Document getUpdateDom()
	{
		return null;
	}
	
	protected DyDataSearchContainer(String name) 
	{
		super();
		init();
		this.setName(name);
	}
	private void init()
	{
	}

	
	protected JXCSearchInfoPanel<T> createJXCSearchInfoPanel()
	{
		return new JXCSearchInfoPanel<T>(this.getSearchResultTable());
	}

	/**
	 * Runs the tabbed pane's preparation task, then the editing page's, skipping either one that
	 * is missing, and always reports success.
	 */
	protected RunnableOnce createDataPreparationTask()
	{		
		RunnableOnce r = new RunnableOnce(){
			public RunnableOnce.Status doRun(){
				SBTTabbedPane inputPanel_ = getTableInputMainPanel();
				if(inputPanel_!=null)
				{
					Runnable r = inputPanel_.getDataPreparationTask();
					if(r!=null)
					   r.run();
				}
				
				final DyDataSearchEditingPage<T> editingPage = 
					(DyDataSearchEditingPage<T>) getDyDataEditingPage();
				if(editingPage!=null)
				{
					Runnable r = editingPage.getDataPreparationTask();
					if(r!=null)
						r.run();
				}
				return RunnableOnce.Status.SUCCESSFULLY_RUN;
			}
		};
		return r;
		
	}	
		
    protected void initComponents() 
    {
    	this.setOrientation(JSplitPane.HORIZONTAL_SPLIT );
        Component search_info_panel_ = getSearchInfoPanel();
        if(search_info_panel_!=null)
        {
        	this.setLeftComponent(search_info_panel_);
        }
        else
        {
        	this.setLeftComponent(getTableInputMainPanel());
        }
        
        // A popup gets no editing page: the divider goes far to the right and cannot be one-touch
        // expanded.
        if(isPop())
        {
        	this.setDividerLocation(10000);
        	this.setRightComponent( null);
        	this.setDividerSize(5); 
        	this.setOneTouchExpandable(false); 
        }
        else
        {
        	final DyDataSearchEditingPage<T> editingPage = 
				(DyDataSearchEditingPage<T>) getDyDataEditingPage();
        	// The double overload takes a proportion, so 1.0 pushes the divider to the right edge
        	// and the editing page starts collapsed and hidden.
        	this.setDividerLocation(1.0); 
			this.setRightComponent( editingPage );
			this.setOneTouchExpandable(true);                    
			this.setDividerSize(10); 
			this.setEditingPageVisible(false);
        }        
    };   

	
	final public SBTTabbedPane getTableInputMainPanel()
	{
		return getTabbedPane();   	   	
	}
	
	/**
	 * The editing page validates its fields only when the superclass check returned a blank
	 * message, so the first error found is the one returned.
	 */
	public String beforeSaveData()
	{
		String errMsg_ = super.beforeSaveData();
		if(GF.isBlank(errMsg_))
		{
			errMsg_ = ( (DyDataSearchEditingPage<T>)
					this.getDyDataEditingPage()).validateInputFields();			
		}
		return errMsg_;
	}
	

    // Restores the last selected tab from the per-user cache file.
    private void deserialization()
    {
    	int loginUser_id = SBTCtapi.getLoginUserID();
    	
    	SerializationData data = null;
    	try 
    	{
    		data = (SerializationData) GF.deSerialize(FilePersistCache.getCacheRootFolderPath()
    				+ File.separator + "HistListData" + File.separator 
    				+ "F" +  loginUser_id + this.getActionName());     		
		} 
    	catch (Exception e) 
    	{	
			GF.logMesg(e);	
		}
		// Data is null when reading failed or the file held nothing; the first tab then gets the
		// selected icon.
		if (data == null) 
		{
			tabbedPane.setIconAt(0, SBTSquareTabbedPane.tabSelectedIcon);
			currentIndex = 0;
			return;
		}
		getSelectedTabIndex(data); 		  	  
    }
	
    /**
     * The file is the folder root/HistListData with name "F" + user id + action name, the same
     * path deserialization reads.
     */
    public void serialization(int loginUser_id) 
    {
    	SerializationData data = createSerializationData();
    	try 
    	{
    		GF.serialize(data, FilePersistCache.getCacheRootFolderPath() + 
        			File.separator + "HistListData", "F" + loginUser_id 
        			+ this.getActionName());
		} 
    	catch (Exception e) 
    	{	
			GF.logMesg(e);
		}
    	
    }
     
    protected SerializationData createSerializationData() 
    {  
    	SerializationData data = new SerializationData();

    	int tabCount = tabbedPane.getTabCount();
    	String title = null;
		for ( int index = 0; index < tabCount; index++ ) 
		{
			title = tabbedPane.getTitleAt( index );
			data.addTabbedTitle(title);
		}    	
    	 	
		data.setSelectedIndex( tabbedPane.getSelectedIndex() );

		return data;
    }   
    
    /**
     * The search tab is added only when getSearchTabName is non-null. The width comes from
     * getTabbedPanePreferredWidth (750 by default) and the height stays at the current height.
     */
    protected void initTabbedPane() 
    {
    	String searchPageName = getSearchTabName();
    	if(searchPageName!=null)
    	   tabbedPane.add(searchPageName, this.getSearchInfoPanel());
    	
        tabbedPane.setPreferredSize(
        		new Dimension(this.getTabbedPanePreferredWidth(), 
        				tabbedPane.getHeight())
        	   );       
    }   
    
    protected int getTabbedPanePreferredWidth()
    {
    	return 750; 
    }
    
    /**
     * Index of the tab that carries the selected icon; -1 until deserialization sets it.
     */
    private int currentIndex = -1;
    /**
     * Despite its name, this selects the tab. For example, saved index 2 with 3 tabs selects tab
     * 2, but saved index 3, 0 or -1 falls back to 0 and leaves the selection untouched.
     */
    private void getSelectedTabIndex(SerializationData data) 
    {
    	int selectdIndex = data.getSelectedIndex();
		if ( selectdIndex > 0 && selectdIndex < tabbedPane.getTabCount() ) 
		{
			tabbedPane.setSelectedIndex( selectdIndex );
			currentIndex = selectdIndex;
		} 
		else 
		{
			currentIndex = 0;
		}
		tabbedPane.setIconAt( currentIndex, SBTSquareTabbedPane.tabSelectedIcon);
	}  
    
    public void showSearchResultPane()
    {
    	int indexSelect_ = this.tabbedPane.indexOfTab(this.getSearchTabName());
		this.tabbedPane.setSelectedIndex(indexSelect_);
    }
    
    public void showEditingPane()
    {
    	// Does nothing when the container has no list name.
    	if(this.getDyDataListName()!=null)
    	{
    	   int indexSelect_ = this.tabbedPane.indexOfTab(
    		    	this.getDyDataListName());
    	   this.tabbedPane.setSelectedIndex(indexSelect_);
    	}
    }
    
    final public SBTTabbedPane getTabbedPane() 
    {
    	if ( tabbedPane == null ) 
		{			  	        
            // The anonymous subclass supplies its own preparation task and an initComponents whose
            // steps depend on order.
            tabbedPane = new SBTSquareTabbedPane()
	 	 	{
	  			private static final long serialVersionUID = 20120809L;
	
	  		    protected final RunnableOnce createDataPreparationTask()
	  		    {
	  				RunnableOnce r = new RunnableOnce(){
	  					public RunnableOnce.Status doRun(){
	  						JXCSearchInfoPanel<T> searchInfoPanel =
	  							getSearchInfoPanel();
	  						if(searchInfoPanel!=null)
	  						{
	  							Runnable r2 = searchInfoPanel.getDataPreparationTask();
	  							// The task's return value is not null-checked here.
	  							r2.run();
	  						}
	  						return RunnableOnce.Status.SUCCESSFULLY_RUN;
	  					}
	  				};
	  				return r;
	
	  		    }   

	  	    	public void initComponents() 
	  	    	{
	  	    		// Tabs must exist before deserialization, because the saved index is checked
	  	    		// against the tab count.
	  	    		initTabbedPane();  	    		 
	  						
	  	    		deserialization();		

	  	    		SBTTopMainPanel topMainPanel = SBTUIManager.getTopContainer().getMainPanel();
	  	    		final SBTMainPagePane mainPage = topMainPanel.getMainPagePane(
	  	    				DyDataSearchContainer.this ); 						

	  	    		// By now deserialization has set currentIndex to 0 or to a valid restored
	  	    		// index.
	  	    		String initTabTitle = tabbedPane.getTitleAt(currentIndex);
	  	    		mainPage.setTitleLabelStr(initTabTitle);	 						
	  						
	  	    		setShiftBtnTitle( currentIndex );
	  						
	  	    		final ImageToolBarPanel toolBarPanel
	  	    		= DyDataSearchContainer.this.getToolBarPanel();
	  						
	  	    		tabbedPane.addChangeListener( new ChangeListener() 
	  	    		{
	  	    			public void stateChanged( ChangeEvent e ) 
	  	    			{ 	
	  	    				// Runs after the selection has changed, so the file records the newly
	  	    				// selected tab.
	  	    				serialization(SBTCtapi.getLoginUserID());
	  	    				// Clears the icon from the previously selected tab before moving it to
	  	    				// the new one.
	  	    				if ( currentIndex != -1 ) 
	  	    				{
	  	    					tabbedPane.setIconAt( currentIndex, null );
	  	    				}

	  	    				currentIndex = tabbedPane.getSelectedIndex();

	  	    				tabbedPane.setIconAt( currentIndex, SBTSquareTabbedPane.tabSelectedIcon );

	  	    				mainPage.setTitleLabelStr( 
	  	    					tabbedPane.getTitleAt( currentIndex ) );		
	  	    				Component theSelectedComponent = tabbedPane.getSelectedComponent();
							int indexSelect_ =  tabbedPane.indexOfComponent(theSelectedComponent);
							setShiftBtnTitle(indexSelect_);
							
							// Sync is not available on the search tab.
							if(tabbedPane.getSelectedIndex() 
									== tabbedPane.indexOfTab(
											DyDataSearchContainer.this.getSearchTabName()))
							{
								toolBarPanel.getBtnSync().setEnabled(false);
							}
							else
							{
								toolBarPanel.getBtnSync().setEnabled(true); 
							}
	  	    			} 
	  	    		} );   
	  	    	}

	  	    	};
	  	    };
	  	    return tabbedPane;
	  	}
    
	// Labels the shift button with the title of the next tab (wrapping to the first).
	private void setShiftBtnTitle( int indexSelected ) 
	{ 			
		int indexTotal_ = tabbedPane.getTabCount();					
		int countSelected = indexSelected + 1;

		String titleUnSelected = null;
		if ( countSelected % indexTotal_ == 0 ) 
		{ 								
			titleUnSelected = tabbedPane.getTitleAt( 0 );
		} 
		else 
		{					
			titleUnSelected = tabbedPane.getTitleAt( countSelected );
		}
			
		ImageToolBarPanel toolBarPanel = DyDataSearchContainer.this.getToolBarPanel();
		if(toolBarPanel == null)
		{
			return;
		}						
		// The label text doubles as the action command, and F12 is bound as its shortcut.
		CustomImageButton btnEdit = toolBarPanel.getBtnSearch( null, -1 );
		btnEdit.setText( titleUnSelected );
		btnEdit.setShortCutKey( KeyEvent.VK_F12 );
		
		btnEdit.setActionCommand( titleUnSelected );
    }
	
	/**
	 * Only logs an explanatory exception; it does not switch tabs.
	 */
	public void actionShiftBtn(String command) 
	{
		Exception e = new Exception("查询结果界面不再用"
				+ "TabbedPane，而改用SBTSimplePanel,如果需要用到"
				+ "TabbedPane，将上面被注解的程序打开");
		GF.logMesg(e);
	}	
	

	
	/**
	 * Saving after removing the rows makes the persisted copy of the result table empty as well.
	 */
	public void clearListTable()
	{
		super.clearListTable();
		this.getSearchResultTable().removeAllRows();
		this.getSearchResultTable().saveToFile();
	}
	
	
	/**
	 * Depends on getSearchInfoPanel returning a panel, which the lazy creation gives unless
	 * createJXCSearchInfoPanel returns null.
	 */
	final public DyDataSearchConditionalPanel<T> getSearchConditionalPanel()
	{
		JXCSearchInfoPanel<T> theSearchInfoPanel_ = getSearchInfoPanel();
		return theSearchInfoPanel_.getSearchConditionPanel();
	}
	
	
	final public JXCSearchInfoPanel<T> getSearchInfoPanel()
	{
		if(theResultInfoPane==null)
		{
			theResultInfoPane = this.createJXCSearchInfoPanel();
		}
		return theResultInfoPane;
	}
	
	protected String getSearchTabName()
	{
		return "查询";
	}
	
	/**
	 * The row is removed from the info panel's history table before the superclass handles its own
	 * removal.
	 */
	public void deleteFromListTable(Key theKey_)
	{
		JXCSearchInfoPanel<T> theJXCInfoPanel_ = 
			getSearchInfoPanel();
		theJXCInfoPanel_.getHistListTable().removeDataByKey(theKey_);
		super.deleteFromListTable(theKey_);
	}
	
	/**
	 * When the source component is under the mouse, the main page's left tabbed pane switches to
	 * this container's list tab. Combo boxes answer underMouse themselves; other components count
	 * as under the mouse when getMousePosition is non-null. A real value change then marks the row
	 * as not empty before the superclass handles the event.
	 */
	public void processValueChangedEvent(
			ValueChangedEvent e_) 
	{
		Object source = e_.getSource();
		if (null != source && source instanceof Component) 
		{
			boolean cundermouse = false;
			Component c = (Component)source;
			if (c instanceof SBTComboBox) 
			{
					cundermouse = ((SBTComboBox)c).underMouse();        
		    }
		   else
		   {
			   if (c.getMousePosition() != null) 
			   {
				   cundermouse = true;
			   }
		   }
			
			if(cundermouse){
				SBTTopMainPanel topMainPanel = SBTUIManager.getTopContainer().getMainPanel();
		    		final SBTMainPagePane pagePane = topMainPanel.getMainPagePane( DyDataSearchContainer.this ); 	
		    		pagePane.setLeftTabbedPaneByName(this.getDyDataListName());		
			}
			
			
		}
		if(e_.isValueChanged())
		{
			this.getDyData().getKey().setTableRowEmpty(false);
		}
		super.processValueChangedEvent(e_);
	}
	
	/**
	 * After successful processing, the result table is updated and its sync status reset only when
	 * the key is in its view (index >= 0).
	 */
	protected void dataProcessedWhilePRO_PROCESSING(T theData_,boolean processStatus)
	{
		super.dataProcessedWhilePRO_PROCESSING(theData_, processStatus);
		
		if(processStatus==false)
			return;
		 
		ShowSearchableHistListTable<T> searchResultTable = getSearchResultTable();
		int index = searchResultTable.getRowIndexInTableView(theData_.getKey());
		if(index>=0)
		{			
			searchResultTable.processData(theData_);
			searchResultTable.resetSyncStatus(theData_);
		}
	}
	
	/**
	 * The table is created once and flagged as a search result table. Its mouse listener opens the
	 * detail editing page when the selected column is the detail or edit column.
	 */
	final public ShowSearchableHistListTable<T> getSearchResultTable()
	{
		if(theSearchResultTable==null)
		{
			theSearchResultTable = this.createSearchResultTable();
			theSearchResultTable.setIsSearchResultTable(true);
			
			AsynMouseEventListener resultTableMouseListener = new AsynMouseEventListener()
			{
				public boolean prepareAction(final MouseEvent me)
				{
					HistListTable<T> hist = (HistListTable<T>) me.getSource();
					int  selectedCol = hist.getSelectedColumn();
					// The -1 guard keeps a missing column, which would also report -1, from
					// matching when no column is selected.
					if(selectedCol != -1&&(
							selectedCol==hist.getColumnIndex(
							"详细")||
							selectedCol==hist.getColumnIndex(
							"编辑")				
					))
					{
						showDataDetailEditingPage(null);
					}
					return false;
				}
			};
			theSearchResultTable.addMouseListener(resultTableMouseListener);		
		}
		return theSearchResultTable;
	}

	/**
	 * Unlike getSearchResultTable, this builds a fresh table each call instead of using the cached
	 * field.
	 */
	protected final ShowSearchableHistListTable<T> createHistListTable(){
		ShowSearchableHistListTable<T> theSearchResultTable_ =
			createSearchResultTable();
		if(theSearchResultTable_!=null){
			boolean editable = getActionNewPermission();
			theSearchResultTable_.setEditable(editable);
			// With read permission the table refreshes and defaults to 21 rows when no positive
			// count is set; without it the toolbar hook runs and an empty table with a prompt is
			// shown.
			boolean readable = getActionReadPermission();
			if(readable)
			{
				theSearchResultTable_.refresh();
				if(theSearchResultTable_.getDefault_row_number()<0)
				theSearchResultTable_.setDefault_row_number(21);
			}
			else
			{
				this.setToolBarPanelEnabled();
				theSearchResultTable_.showEmptyTableWithPrompt("没有权限查看这个表格。");
			}
		}
		return theSearchResultTable_;
	}

	protected void setToolBarPanelEnabled(){		
	}
	
	protected abstract ShowSearchableHistListTable<T> createSearchResultTable();

	protected void updateComponentsAfterSync(){		
	}
	
	public int getHorizontalLayoutType()
	{
		return 2;
	}
	
	
	/**
	 * A table set here skips the setup that getSearchResultTable does, including the search-result
	 * flag and the detail-column mouse listener.
	 */
	public void setTheSearchResultTable(
			ShowSearchableHistListTable<T> theSearchResultTable) {
		this.theSearchResultTable = theSearchResultTable;
	}
	
	public HistListTable<?> getNewHistListTable() {
		return newHistListTable;
	}
	
	public void setNewHistListTable(HistListTable<?> newHistListTable) {
		this.newHistListTable = newHistListTable;
	}
}

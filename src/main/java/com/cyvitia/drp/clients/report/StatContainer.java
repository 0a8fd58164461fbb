/*
 * Drives one kind of statistics report screen: a split pane with a condition panel on top and a
 * result panel below, each built once by a subclass factory method and wrapped in a shaped panel
 * by initComponents. The current StatObject is held by the result panel, and setStatObject is the
 * path for switching to another one: it unloads the previous object, pushes the new object's
 * conditions, columns and rows into the panels and table, then updates the title and enabled
 * states on the Swing event thread. A lazily built StatHistTable lists the cached stat objects and
 * keeps the current one selected. When that object's row is deleted or closed, the table calls
 * back into processLocalHistTableChangedEvent so the container starts a fresh object. Every
 * constructed container joins a shared static list, which resetAllStatContainer walks and then
 * empties.
 */
package com.cyvitia.drp.clients.report;

import com.pack.utils.cache.SimpleLocalCache;
import com.cyvitia.common.client.utils.ActionCommand;
import com.cyvitia.common.client.utils.CursorContainer;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.HorizontalLayoutable;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SplitableToolBarContainer;
import com.cyvitia.common.client.utils.Timer;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.JXCInfoPanel;
import com.cyvitia.common.component.JXCVPane;
import com.cyvitia.common.component.ListInfoable;
import com.cyvitia.common.component.SBTToggleButton;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.dydata.KeyByClassName;
import com.cyvitia.common.dydata.KeyByClassName2;
import com.cyvitia.common.dydata.TableRowData;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.dydata.ValueChangedListener;
import com.cyvitia.common.sbttable.DefaultTableLoadingListener;
import com.cyvitia.common.sbttable.JTableObjectScrollPane;
import com.cyvitia.common.sbttable.LocalHistTableChangedEvent;
import com.cyvitia.common.sbttable.LocalHistTablePropertyChangedListener;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.SwingUtilities;

public  abstract class StatContainer extends JXCVPane
                                  implements ActionCommand,
                                             SplitableToolBarContainer,
                                  		 HorizontalLayoutable,
                                  		 LocalHistTablePropertyChangedListener,ListInfoable,CursorContainer{
        
        public static final int SALES_STAT_REPORT = 10000; 
        public static final int STOCK_STAT_REPORT = 10001;         
        public static final int INVENTORY_STAT_REPORT = 10002;         
        public static final int CLIENT_STAT_REPORT = 10003;         
        public static final int ATEMMPER_STAT_REPORT = 10004;        
        public static final int PURCHASE_RETURN_STAT_REPORT = 10005;         
        public static final int BYPRODUCT_REPORT = 10006;        
        public static final int ADJUST_STAT_REPORT = 10007;         
        public static final int ORDERSHOW_COLLECT_REPORT = 10008;        
        public static final int SALES_RETURN_STAT_REPORT = 10009;        
        public static final int DX_STAT_REPORT = 10010;        

        /**
         * Lies outside the 10000 to 10010 range used by the other report codes.
         */
        public static final int ORDERSHOW_STAT_REPORT = 1009;//定单明细表ID
        
    	/**
    	 * Each container adds itself here in its constructor. StatHistTable searches this list to
    	 * retitle the container showing an edited object. resetAllStatContainer resets every entry
    	 * and then clears the list, so only containers created after that are listed again.
    	 */
    	public static final ArrayList<StatContainer> allActiveStatContainer = new ArrayList<StatContainer>();
        
        /**
         * Created on first use by getHistListTable, not in the constructor.
         */
        public StatHistTable myStatTable;
    	protected ImageToolBarPanel toolBar;
    	private ShapedPanel theInfoPane;    	
    	private StatConditionPanel topPanel;
        public StatResultPanel bottomPanel;
        private ValueChangedListener valueChangedListener;        
        private DefaultTableLoadingListener statTableLoadingListener;
        private static final long serialVersionUID = 20100304L;

        public abstract String getStatTypeName();
        public abstract Vector<String> getStatContainerVecForExcel();
    	
        /**
         * <p> 重置统计对象
         * <p> 
         * <p> create a new StatObject or get one from the DataCacheCenter after the reset action
         * 某些操作重置后重新获得对应tab的面板内对象的统计对象或者生成一个新的统计对象
         * <br>
         * @return
         */
        public StatObject resetStatObject(){
            // The pending object is reused only while it is non-null and its key reports an empty
            // table row; otherwise a new one is built. processLocalHistTableChangedEvent nulls it
            // first, so a delete or close always yields a brand-new object.
            if(newStatObject == null ||!newStatObject.getKey().isTableRowEmpty() ){
                newStatObject = createNewStatObjectWrapper();
            }
            // Applied to reused objects too, since the wrapper only labels objects when they are
            // created.
            newStatObject.setDataDescription(getStatTypeName());
            // Makes the object current through setStatObject, which also unloads whatever was
            // shown before.
            this.setStatObject(newStatObject);
            return newStatObject;
        }
        
        /**
         * All creation in this class goes through here, so every new object carries this
         * container's type name as its data description.
         */
        protected StatObject createNewStatObjectWrapper(){
            StatObject rtn = createNewStatObject();
            rtn.setDataDescription(this.getStatTypeName());
            return rtn;
        }
        
        protected abstract StatObject createNewStatObject();
        
        
        
    	/**
           * create the corresponding JXCVPane to set the conditions <br>
           * 创建一个JXCVPane用于设定统计条件
           * @return
           */
          protected abstract StatConditionPanel makeNewStatConditionPanel();
    
    	
    	/**
    	 * <p> create the corresponding ResultPanel to show the result <br>
    	 * 创建一个对应的面板用于显示统计的结果，面板可能是表格也可以是VPane <br>
    	 * @return
    	 */
    	protected abstract StatResultPanel makeNewStatResultPanel() ;
    	
    	
    	
    	/**
    	 * The preparation work belongs to the result panel; the container only forwards it.
    	 */
    	@Override
    	protected RunnableOnce createDataPreparationTask(){
    	    return getResultPanel().getDataPreparationTask();
    	}
    	
    	protected abstract void reset() ;

    	protected abstract String getActionStr();
    	protected abstract int getReportType();
    	

    	private StatObject newStatObject = null;
    	
    	/**
    	 * Registering happens before any other setup, so the shared list holds the instance from
    	 * its first moment until resetAllStatContainer clears it.
    	 */
    	protected StatContainer(String name,JXCMainPagePane mainPagePane){
                allActiveStatContainer.add(this);
    		this.setMainPagePane(mainPagePane);
    		setOrientation(0);
                setName(name);
    	}
    	
    	public void setStatObject(StatObject theStatObject){
    		// Must be read before setControlComponentValues runs, because that call hands the new
    		// object to the result panel, and getStatObject reads from there.
    		StatObject oldStatObject = getStatObject();
                // The history selection is refreshed even when the object is unchanged, and only
                // then does the early return apply.
                getHistListTable().markSelectedStatObject(theStatObject);
                if(oldStatObject == theStatObject){
                      return ;
                }    		
    		if(oldStatObject != null){
    			// An unnamed object is always unloaded with false. A named one is unloaded with
    			// true unless its progress status is 2, in which case it is left loaded. For
    			// example, name "" unloads with false, while a named object at status 2 is
    			// skipped.
    			boolean toSaveLargeDataToFile = (! GF.isBlank( oldStatObject.getName()));
                          if(!toSaveLargeDataToFile || oldStatObject.getProgressStatus()!= 2){
                                oldStatObject.unload(toSaveLargeDataToFile);
                          }
    		}
    	        // Order matters: description first, then condition and result panels, then column
    	        // properties before the data vector, and populateStatData last once the rows are
    	        // in place.
    	        setStatObjectProperties(theStatObject);    		
    		StatTable statTable = this.getStatTable();
    		this.setControlComponentValues(theStatObject);
    		statTable.setTableColumnProperties(theStatObject);
    		statTable.setDataVector(theStatObject.getStatTableData().getDataVector());
                statTable.populateStatData();
    		
    		// May run later on the event thread, so on a worker thread this method returns before
    		// the title and enabled states change.
    		this.setContainerStatus(theStatObject);
    	}

        /**
         * Skipped when the object is already current. Otherwise the result panel takes the object
         * first, which changes what getStatObject returns, and then the condition panel is synced.
         */
        public void setControlComponentValues(StatObject theStatObject) {
    	    StatObject currentObject = getStatObject();
    	    if(currentObject == theStatObject){
    	        return ;
    	    }
                StatResultPanel statResultPanel = this.getResultPanel();
                statResultPanel.setStatObject(theStatObject);
                this.setStatConditionPanel(theStatObject);
        }
    	
    	
    	private void setStatObjectProperties(StatObject theStatObject_){
    	    theStatObject_.setDataDescription(this.getStatTypeName());
    	}
    	
    	@Override
    	public void setEnabled(boolean b) {
    	    // Replaces the inherited behaviour: only the two child panels are toggled, not the
    	    // split pane itself.
    	    this.getTopPanel().setEnabled(b);
    	    this.getResultPanel().setEnabled(b);
    	}
        /**
         * Runs at once on the event dispatch thread. From any other thread it is queued with
         * invokeLater.
         */
        public void setContainerStatus(final StatObject theStatObject_){
    	    if(SwingUtilities.isEventDispatchThread()){
    	        setContainerStatusInEDT(theStatObject_);
    	    }else{
    	        Runnable r = new Runnable() {
                    public void run() {
                        setContainerStatusInEDT(theStatObject_);
                    }
                };
                SwingUtilities.invokeLater(r);
    	    }
        }
    	private void setContainerStatusInEDT(StatObject theStatObject) {
            String title_ = theStatObject.getName();
            // A blank name falls back to the data description, so unnamed objects show their
            // report type.
            if(GF.isBlank(title_))
                title_ = theStatObject.getDataDescription();
            setContainerTitle(title_);	    
            boolean isOld = theStatObject.isOld();
            StatResultPanel statResultPanel = this.getResultPanel();
            StatConditionPanel stat_condition_panel = getTopPanel();
            // Progress status 1 or 2 disables everything and shows the busy cursor. For any other
            // status, an old object locks the conditions but enables the result panel and merge
            // button, while a new object enables both panels but keeps merge disabled.
            if(theStatObject.getProgressStatus() != 2
                    && theStatObject.getProgressStatus() != 1){
                if(isOld) {
                    SBTUIManager.setContainerBusyStatus(this.getTopPanel(),false);
                    SBTUIManager.setContainerBusyStatus(this,false);
                    stat_condition_panel.setEnabled(false);  
                    stat_condition_panel.setButtonStatus(theStatObject);
                    statResultPanel.setEnabled(true);
                    statResultPanel.getPerformMergeBtn().setEnabled(true);
                }else{
                    // setEnabled(true) enables both panels. The merge button is then switched off
                    // again below, so that order must stay.
                    setEnabled(true);
                        SBTUIManager.setContainerBusyStatus(this,false);
                        statResultPanel.getPerformMergeBtn().setEnabled(false);
                        stat_condition_panel.setButtonStatus(theStatObject);
                }
            }else{
                setEnabled(false);
                setCursor(SBTUIManager.BUSY_CURSOR);
            }
	}
        
        
      /**
      * <P>set some values to the condition panel from the StatObject. The method will be called after the StatObject was loaded. 
      * <P>与setComponentValuesFromStatObject()
      * 不同,该方法在数据对象被读出时被调用而前者则在设置统计条件面板完成后被调用。 在该方法设置的值是可以被修改的。
      * <P>override when necessary
      * 在需要的时候被重载
      */
      public void setStatConditionPanel(StatObject theStatObject) {
          // Search components are initialised before any values move. For a null or old object,
          // values flow from the object into the panel. For a new object, the values already on
          // screen are written into it, so a fresh object inherits the visible conditions.
          StatConditionPanel theStatConditionPanel = getTopPanel();
          theStatConditionPanel.initSearchComponents();
          if(theStatObject == null||theStatObject.isOld()){
              theStatConditionPanel.setComponentValuesFromStatObject(theStatObject);
          }else{
              theStatConditionPanel.saveComponentValuesToStatObject(theStatObject);
          }
      }
    	/**
    	 * One minute-precision formatter is shared by all containers.
    	 */
    	private final static SimpleDateFormat stat_time_formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    	
    	public void setStatTime(Date time){
    	    String timeStr_="";
    	    // A null time leaves the label with its prefix and an empty value.
    	    if(time != null){
    	      timeStr_ = stat_time_formatter.format(time);
    	    }
                setStatTime(timeStr_);
        }
    	public void setContainerTitle(String title_) {
    		// Uses the field directly, so the top panel must already exist, as it does once
    		// getTopPanel or initComponents has run.
    		this.topPanel.setTitle("  "+title_);
    	}

    	public void setStatTime(String timeString_){
                topPanel.setStatTime("  统计时间："+timeString_);
    	}
    	
    	
    	/**
    	 * <p> 
    	 * get the top panel within the stat container
    	 * 
    	 * @return
    	 */
        public final StatConditionPanel getTopPanel() {
    		// Built once by the subclass factory. The method is final, so every caller shares the
    		// same instance.
    		if(topPanel == null){
    			topPanel = makeNewStatConditionPanel();
    		}
    		return topPanel;
    	}
    	
    	
    	
    	/**
         * @return the resultPanel
         */
        public final StatResultPanel getResultPanel() {
    		// Same lazy pattern as the top panel. The bottomPanel field is also public, but this
    		// getter is what creates it.
    		if(bottomPanel == null){
    			bottomPanel = makeNewStatResultPanel();
    		}
    		return bottomPanel;
    	}

    	/**
    	 * <p> get the statTable from the resultPanel
    	 * 
    	 * @return
         * 
    	 */
        public final StatTable getStatTable() {
            // The table belongs to the result panel; there is no separate table field here.
            return this.getResultPanel().getStatTable();
        }

        private final static int StatResultPanelPreferredHeight = 300;

    	/**
    	 *  init the components
    	 */
    	@Override
    	protected final void initComponents(){
    	    // The default of 190 is used both as the top panel's preferred height and as the final
    	    // divider position.
    	    int divider_location_ = getDefaultDividerLocation();
            //メインInitialiate
            setOrientation(0);     
            //トップのコンポメントを設定する
            StatConditionPanel theTopPanel = getTopPanel();
            ShapedPanel shapedTopPanel = new ShapedPanel(theTopPanel,
                            GF.CONTENT_IMAGE.upLeftIcon,GF.CONTENT_IMAGE.upRightIcon,
                            GF.CONTENT_IMAGE.upCenterIcon,GF.CONTENT_IMAGE.downLeftIcon,
                            GF.CONTENT_IMAGE.downRightIcon,GF.CONTENT_IMAGE.downCenterIcon,
                            GF.CONTENT_IMAGE.centerLeftIcon,GF.CONTENT_IMAGE.centerRightIcon
                       );
            shapedTopPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN,GF.UI.COLOR_CONTENT_END);
            setTopComponent(shapedTopPanel);
            setTopComponentPreferredHeight(divider_location_);
            //ボトムのコンポメントを設定する
            bottomPanel = this.getResultPanel();
            
            
            ShapedPanel shapedPanel_ = new ShapedPanel(bottomPanel,
                GF.TOP_IMAGE.upLeftIcon,GF.TOP_IMAGE.upRightIcon,
                GF.TOP_IMAGE.upCenterIcon,GF.TOP_IMAGE.downLeftIcon,
                GF.TOP_IMAGE.downRightIcon,GF.TOP_IMAGE.downCenterIcon,
                GF.TOP_IMAGE.centerLeftIcon,GF.TOP_IMAGE.centerRightIcon
            );        
            shapedPanel_.setGradualColor(GF.UI.COLOR_TOP_BEGAIN,GF.UI.COLOR_TOP_END);
            setBottomComponent(shapedPanel_);
            this.setBottomComponentPreferredHeight(StatResultPanelPreferredHeight); 
            JTableObjectScrollPane tableScrollPane_ = this.getStatTable().getTableView(); 
            // The table's preferred width follows the result panel, and its preferred height is
            // set to 0.
            SBTUIManager.setComponentPreferredSize(tableScrollPane_,
                new Dimension(bottomPanel.getPreferredSize().width,0));
            // Set after both components are installed, with a 3-pixel divider.
            setDividerLocation(divider_location_);            
            setDividerSize(3);
	}
    	
        /**
         * <p> fired overall data changed to notice the listener list<br>
         * <p> make the list to process the current data upon this action<br>
         * 触发表格数据全部改变的事件，通知处理器，一于正文面板统计对象发生了改变
         */
        public void fireTableRowDataChanged(){
            // Sends the current object to the history table so its listed row reflects the change.
            this.getHistListTable().processData(this.getStatObject(),false);
        }

        public StatHistTable getHistListTable() {
            // Built once. Its constructor registers this container as a property listener, and
            // here it is also added once as a component listener of the main page pane.
            if(myStatTable== null){
                myStatTable = new StatHistTable(this);
                getMainPagePane().addComponentListener(myStatTable);                
            }
            return myStatTable;
        }    	

    	/**
    	 * One local cache entry per concrete class name stores the key of the last stat object.
    	 * With no entry, a new object is created and its key saved, but it is not made current.
    	 * With a key whose object can no longer be found, resetStatObject creates a new one and
    	 * does make it current. The lookup time is printed through the Timer.
    	 */
    	public  StatObject getStatObjectFromCacheData() {
            KeyByClassName2 theStatContainerKey = new KeyByClassName2(this.getClass().getName());
            SimpleLocalCache slc = new SimpleLocalCache("StatContainer",theStatContainerKey);
            KeyByClassName theStatObjectKey = (KeyByClassName) slc.read();
            StatObject theStatObject ;
            if(theStatObjectKey == null){
                theStatObject = createNewStatObjectWrapper();
                slc.setObjectToCache(theStatObject.getKey());
                slc.save();
            }else{
                Timer theTimer = new Timer(this);
            theStatObject = StatObject.findStatObject(theStatObjectKey);
                theTimer.print("读数据需要：");
                if(theStatObject == null){
                    theStatObject = this.resetStatObject();
                }                    
            }
            return theStatObject;
        }
        
	public HashMap<String, java.awt.Component> getListInfoPanels() {
    		HashMap<String,Component> map = new HashMap<String,Component>();
    		// Exactly one info panel, under the "我的统计" label.
    		map.put("我的统计",getShapedInfoPanel());
    		return map;
    	}

        protected ShapedPanel getShapedInfoPanel() {
    		// Built once around the history table and wrapped in the default content shaped panel.
    		if(theInfoPane == null){
    		    JXCInfoPanel<StatObject> jxcPanel_ = new JXCInfoPanel<StatObject>(this.getHistListTable());
    		    theInfoPane = SBTUIManager.getDefaultContentShapedPanel(jxcPanel_);
    		}
    		return theInfoPane;
    	}    	
    	
        public int getListInfoPanelWidth() {
    		return 220;
    	}

    	public int getDefaultDividerLocation() {
    		return 190;
    	}


    	public Component getDefaultTopComponent() {
    		return getTopPanel();
    	}

    	public Component getDefaultBottomComponent() {
    		return this.getResultPanel();
    	}

    	public final ImageToolBarPanel getToolBarPanel() {
    		// Built once. Subclasses can supply a different panel by overriding
    		// createNewImageToolBarPanel.
    		if(toolBar == null){
    			toolBar = createNewImageToolBarPanel();
    		}
    		return toolBar;
    	}

    	protected ImageToolBarPanel createNewImageToolBarPanel(){
    		return new StatToolBarPanel(this);
    	}
    	
    	public final String getActionName() {
    		return this.getStatTypeName();
    	}

    	public void setToolBarProperty() {
    		
    	}

    	public boolean canShow() {
    		// Visibility depends on the subclass's function group ID, checked with permission
    		// index 0.
    		return SBTCtapi.getFuncPermission(getFunctionGroupID(), 0);
    	}
    	
    	protected abstract Integer getFunctionGroupID();
    	
    	protected String getSaveActionStr(String theReportName){
           // For report type 10000 and report name "Q1", the result reads
           // 18014&mode=saveStatReport&reportType=10000&loginUserID=<current
           // user>&theReportName=Q1.
           String actionStr = "18014&mode=saveStatReport&reportType="+getReportType()+"&loginUserID="+SBTCtapi.getLoginUserID();
           actionStr += "&theReportName="+theReportName;
           return actionStr;
        }
    	
    	
    	/**
    	 * <p>
    	 *    当统计完成后产GF会调用该方法来获得被统计的对象，那么如果统计没有完成，调用该方法则会返回当前编辑的统计对象 
    	 *    而非哦完成后的对象 <br>
    	 * <p> get the stat object been processing or the stated object whose stat process has been finished <br> 
    	 */
    	public StatObject getStatObject(){
    		// The result panel is the single holder of the current object. Every read of the
    		// current object in this class goes through here.
    		return this.getResultPanel().getStatObject();
    	}

    	public void doSplitAction(int action) {
    		
    	}

    	public final void executeShortcutCommand(KeyEvent e) {
    		// getToolBarPanel creates the toolbar if needed, so the null check only matters if the
    		// factory returns null.
    		ImageToolBarPanel theToolBar = getToolBarPanel();
    		if(theToolBar != null){
    			theToolBar.executeShortcutCommand(e);
    		}
    	}

    	public final JDesktopPane getDesktopPane() {
    		JDesktopPane rtn = SBTUIManager.getDesktopPane(this);
    		return rtn;
    	}

    	public void showContainer() {
    		initialiateComponents2();
    	}
    	
	
    	public int getHorizontalLayoutType() {
    		return 1;
    	}
        
    
        public static void resetAllStatContainer(){
            // Each registered container is reset, then the list is emptied.
            for(StatContainer container:allActiveStatContainer){
                container.reset();
            }
            allActiveStatContainer.clear();
        }

    	
        
    	public void processLocalHistTableChangedEvent(
                LocalHistTableChangedEvent e) {            
            LocalHistTableChangedEvent.RowChangedType type_ = e.getType();
            // Only DELETE and CLOSE matter. Other change types leave the container alone.
            if(type_ == LocalHistTableChangedEvent.RowChangedType.DELETE  
                || type_ == LocalHistTableChangedEvent.RowChangedType.CLOSE){
                TableRowData theDataSelected_ = e.getTableRowData();
                StatObject theDataInContainer_ = this.getStatObject();
                // Identity comparison: the container reacts only when the removed row is the very
                // object it shows. It then drops the pending object so resetStatObject builds a
                // new one.
                if(theDataInContainer_ == theDataSelected_){
                    newStatObject = null;
                    resetStatObject();
                }
            }
    	}
        
        

        public ValueChangedListener getValueChangedListener() {
            if(valueChangedListener == null){
                // Created once and reused. Each change is copied into the current stat object
                // under the event's property name.
                valueChangedListener = new ValueChangedListener() {
                    public void processValueChangedEvent(ValueChangedEvent e) {
                        Object value = e.getValue();
                        String name = e.getProperty_name();
                        Object source = e.getSource();
                        StatObject theStatObject = getStatObject();
                        // Toggle button events are ignored and never reach the stat conditions.
                        if(source instanceof SBTToggleButton)
                            return ;
                        // The value is cast to Serializable, so a value of any other type makes
                        // this throw ClassCastException.
                        theStatObject.setStatConditionValue(name,(Serializable) value);
                    }
                };
            }
            return valueChangedListener;
        }
        
        protected DefaultTableLoadingListener getStatTableLoadingListener() {
            if(statTableLoadingListener == null){
                // Created once with this container as its target.
                statTableLoadingListener = new DefaultTableLoadingListener(this);
            }
            return statTableLoadingListener;
        }

}

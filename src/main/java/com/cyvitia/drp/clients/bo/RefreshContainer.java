/*
 * Singleton screen that lets the user refresh three kinds of cached client data: stock, orders and
 * basic data. Each kind has its own titled box with a last-refresh time, a status line and one
 * button. constructComponent must run before layoutComponent because layout adds the buttons it
 * creates, and initComponents keeps that order. For basic data, prepareAction shows a waiting
 * message, doActionInBackground synchronizes with the server and doneBackgroundJob updates the
 * box. The stock and order listeners do all their work inside prepareAction and return false. All
 * three time fields read the same SearchProductWindow.getLastRefreshTime value.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.ToolBarClientPanel;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.LocationCombox;
import com.cyvitia.common.component.NullLayoutHelper;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.WarehouseCombox;
import com.cyvitia.common.dydata.DyBaseData;
import com.cyvitia.common.dydata.DyUsers;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * 刷新数据， 包括 产品、 订单、 基础数据
 */
public class RefreshContainer extends ToolBarClientPanel implements ToolBarContainer {
	private static RefreshContainer theOnlyInstance = null ;
	private static final long serialVersionUID = 20070123L;
	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static RefreshContainer getTheInstance(){
		if ( theOnlyInstance == null )
			theOnlyInstance = new RefreshContainer();
		return theOnlyInstance ;
	}
	@Override
	public ImageToolBarPanel getToolBarPanel() {
		return null;
	}
	@Override
	public void setToolBarProperty() {
	}
	
	@Override
	public String getName() {
		return "刷新数据" ;
	}
	
	/**
	 * Root panel. layoutComponent places the three center boxes inside it and puts it in the
	 * BorderLayout center.
	 */
	private SBTClientPanel mainPanel                   = new SBTClientPanel() ;
	/**产品刷新**/
	private SBTClientPanel 	pro_Panel                  = new SBTClientPanel() ;
	/**
	 * Titled box for the stock refresh. Its five grid rows hold the last-time line, a spacer, the
	 * status text, a spacer and the button row. The order and basic boxes follow the same pattern.
	 */
	private SBTClientPanel 	pro_Panel_CENTER           = new SBTClientPanel() ;
	private TextInputLine pro_infoText               = new TextInputLine(20) ;
	private SBTLabel	 	pro_lastRefresh            = new SBTLabel("上一次的刷新时间：") ;
	private TextInputLine 	pro_lastRefreshDate        = new TextInputLine(20) ;
	private SBTClientPanel 	pro_refreshPanel           = new SBTClientPanel() ;
	private SBTClientPanel 	pro_buttonPanel            = new SBTClientPanel() ;
	private SBTClientPanel 	pro_refreshInfoPanel       = new SBTClientPanel() ;
	/**基础数据**/
	private SBTClientPanel 	basic_Panel                  = new SBTClientPanel() ;
	private SBTClientPanel 	basic_Panel_CENTER           = new SBTClientPanel() ;
	private TextInputLine basic_infoText               = new TextInputLine(20) ;
	private SBTLabel	 	basic_lastRefresh            = new SBTLabel("上一次的刷新时间：") ;
	private TextInputLine 	basic_lastRefreshDate        = new TextInputLine(20) ;
	private SBTClientPanel 	basic_refreshPanel           = new SBTClientPanel() ;
	private SBTClientPanel 	basic_buttonPanel            = new SBTClientPanel() ;
	private SBTClientPanel 	basic_refreshInfoPanel       = new SBTClientPanel() ;
	/**订单数据**/
	private SBTClientPanel 	order_Panel                  = new SBTClientPanel() ;
	private SBTClientPanel 	order_Panel_CENTER           = new SBTClientPanel() ;
	/**
	 * Unlike those of the other two groups, the status text and time field of the order box are
	 * protected, so subclasses can reach them.
	 */
	protected TextInputLine order_infoText               = new TextInputLine(20) ;
	private SBTLabel	 	order_lastRefresh            = new SBTLabel("上一次的刷新时间：") ;
	protected TextInputLine order_lastRefreshDate        = new TextInputLine(20) ;
	private SBTClientPanel 	order_refreshPanel           = new SBTClientPanel() ;
	private SBTClientPanel 	order_buttonPanel            = new SBTClientPanel() ;
	private SBTClientPanel 	order_refreshInfoPanel       = new SBTClientPanel() ;
	private SBTButton         orderBtn ;
	private SBTButton         prdBtn ;
	private SBTButton         basicBtn ;
	/**
	 * Created in constructComponent and placed at the south edge by layoutComponent. Nothing is
	 * added to it in this class.
	 */
	private JToolBar bottomBar;
	private OrderContainerToolPanel theToolBar;
	/**
	 * The constructor is protected, so apart from getTheInstance only subclasses and classes in
	 * this package can create one. init does nothing.
	 */
	protected RefreshContainer(){
		super() ;
		init() ;
	}
	@Override
	protected void initComponents() {
		// Order matters: layoutComponent adds prdBtn, orderBtn and basicBtn to panels, so the
		// buttons must exist first, or null components would be added.
		constructComponent() ;
		layoutComponent() ;
	}
	
	private void constructComponent() {
		// Each button gets a fresh listener from its own factory method below.
		prdBtn = new SBTButton( "刷新库存" );
		prdBtn.setToolTipText( "刷新库存信息" );
		prdBtn.addActionListener( getProductRefreshActionListener() );

		basicBtn = new SBTButton( "刷新基础数据" );
		basicBtn.setToolTipText( "刷新基础数据" );
		basicBtn.addActionListener( getBasicRefreshActionListener() );
		
		orderBtn = new SBTButton( "刷新订单数据" );
		orderBtn.setToolTipText( "刷新订单数据" );
		orderBtn.addActionListener( getOrderRefreshActionListener() );

		bottomBar = new JToolBar() ;
	}
	private void layoutComponent() {

		pro_refreshPanel.setLayout( new FlowLayout( FlowLayout.LEFT) );
		pro_refreshPanel.add( pro_lastRefresh );
		pro_lastRefreshDate.setEditable( false );
		// Shows the last refresh time with the last three characters of toLocaleString cut off, so
		// a text ending in "14:05:07" ends in "14:05". The same expression recurs for every box
		// and in the listeners.
		pro_lastRefreshDate.setText( SearchProductWindow.getLastRefreshTime().
												toLocaleString().substring(0,SearchProductWindow.
												getLastRefreshTime().
												toLocaleString().length()-3) );
		pro_refreshPanel.add( pro_lastRefreshDate );
		

		// A blank label on each side centers the button in a one-row, three-column grid.
		pro_buttonPanel.setLayout( new GridLayout( 1 , 3 ) );
		pro_buttonPanel.add( new SBTLabel() );
		pro_buttonPanel.add( prdBtn ) ;
		pro_buttonPanel.add( new SBTLabel() );

		
		pro_refreshInfoPanel.setLayout( new GridLayout( 1 , 1 ) );
		pro_infoText.setEditable( false )  ;
		pro_infoText.setHorizontalAlignment( SwingConstants.CENTER );
		pro_refreshInfoPanel.add( pro_infoText ) ;

		TitledBorder theTitleBorder_ = new SBTTitledBorder(" 产品刷新 " )  ;
		pro_Panel_CENTER.setLayout( new GridLayout(5,1)) ;
		pro_Panel_CENTER.setBorder( theTitleBorder_ );
		pro_Panel_CENTER.add( pro_refreshPanel );
		pro_Panel_CENTER.add( new SBTLabel()) ;
		pro_Panel_CENTER.add( pro_refreshInfoPanel );
		pro_Panel_CENTER.add( new SBTLabel()) ;
		pro_Panel_CENTER.add( pro_buttonPanel );
		
		pro_Panel.setLayout(new GridLayout( 2,1 ) );
		pro_Panel.add( new SBTLabel()) ;
		pro_Panel.add( pro_Panel_CENTER )  ;
		
		//订单刷新
		order_refreshPanel.setLayout( new FlowLayout( FlowLayout.LEFT) );
		order_refreshPanel.add( order_lastRefresh );
		order_lastRefreshDate.setEditable( false );
		order_lastRefreshDate.setText( SearchProductWindow.getLastRefreshTime().
												toLocaleString().substring(0,SearchProductWindow.
												getLastRefreshTime().
												toLocaleString().length()-3) );
		order_refreshPanel.add( order_lastRefreshDate );
		

		order_buttonPanel.setLayout( new GridLayout( 1 , 3 ) );
		order_buttonPanel.add( new SBTLabel() );
		order_buttonPanel.add( orderBtn ) ;
		order_buttonPanel.add( new SBTLabel() );

		order_refreshInfoPanel.setLayout( new GridLayout( 1 , 1 ) );
		order_infoText.setEditable( false )  ;
		order_infoText.setHorizontalAlignment( SwingConstants.CENTER );
		order_refreshInfoPanel.add( order_infoText ) ;

		TitledBorder orderTitleBorder_ = new SBTTitledBorder(" 订单刷新 " )  ;
		order_Panel_CENTER.setLayout( new GridLayout(5,1)) ;
		order_Panel_CENTER.setBorder( orderTitleBorder_ );
		order_Panel_CENTER.add( order_refreshPanel );
		order_Panel_CENTER.add( new SBTLabel()) ;
		order_Panel_CENTER.add( order_refreshInfoPanel );
		order_Panel_CENTER.add( new SBTLabel()) ;
		order_Panel_CENTER.add( order_buttonPanel );
		
		order_Panel.setLayout(new GridLayout( 2,1 ) );
		order_Panel.add( new SBTLabel()) ;
		order_Panel.add( order_Panel_CENTER ) ;
		
		/**基础数据**/
		basic_refreshPanel.setLayout( new FlowLayout( FlowLayout.LEFT) );
		basic_refreshPanel.add( basic_lastRefresh );
		basic_lastRefreshDate.setEditable( false );
		basic_lastRefreshDate.setText( SearchProductWindow.getLastRefreshTime().
												toLocaleString().substring(0,SearchProductWindow.
												getLastRefreshTime().
												toLocaleString().length()-3) );
		basic_refreshPanel.add( basic_lastRefreshDate );
		
		basic_buttonPanel.setLayout( new GridLayout( 1 , 3 ) );
		basic_buttonPanel.add( new SBTLabel() );
		basic_buttonPanel.add( basicBtn );
		basic_buttonPanel.add( new SBTLabel() );
		
		basic_refreshInfoPanel.setLayout( new GridLayout( 1 , 1 ) );
		basic_infoText.setEditable( false )  ;
		basic_infoText.setHorizontalAlignment( SwingConstants.CENTER );
		basic_refreshInfoPanel.add( basic_infoText ) ;
		
		TitledBorder basic_theTitleBorder_ = new SBTTitledBorder(" 基础数据刷新 " )  ;
		basic_Panel_CENTER.setLayout( new GridLayout(5,1)) ;
		basic_Panel_CENTER.setBorder( basic_theTitleBorder_ );
		basic_Panel_CENTER.add( basic_refreshPanel );
		basic_Panel_CENTER.add( new SBTLabel()) ;
		basic_Panel_CENTER.add( basic_refreshInfoPanel );
		basic_Panel_CENTER.add( new SBTLabel()) ;
		basic_Panel_CENTER.add( basic_buttonPanel );
		
		basic_Panel.setLayout(new GridLayout( 2,1 ) );
		basic_Panel.add( basic_Panel_CENTER )  ;
		basic_Panel.add( new SBTLabel()) ;
		
		// Only the three center boxes go into mainPanel. Their add calls differ only in the second
		// value (12, 45, 78), in the order stock, order, basic. The helper's area comes from
		// getWidth and getHeight as they are at this moment.
		NullLayoutHelper nl = new NullLayoutHelper( mainPanel, getWidth(), getHeight() -100,  10, 100) ; 
		nl.add( pro_Panel_CENTER,   1, 12, 8, 30 );
		nl.add( order_Panel_CENTER, 1, 45, 8, 30)  ;
		nl.add( basic_Panel_CENTER, 1, 78, 8, 30)  ;
		// mainPanel fills the center and the toolbar sits along the bottom.
		setLayout(new BorderLayout() );
		add( mainPanel , BorderLayout.CENTER ) ;
		add( bottomBar, BorderLayout.SOUTH);
	}
	private void init(){
	}
	

	@Override
	public void executeShortcutCommand(KeyEvent e) {
	}
	@Override
	public String getActionName() {
		return "数据刷新";
	}
	@Override
	public void showContainer() {
	}

	@Override
	public void doSplitAction(int action) {
	}
	@Override
	public boolean canShow() {
		return true;
	}

	private AsynActionListener getBasicRefreshActionListener() {
		return (new AsynActionListener() {
			/**
			 * 基础数据的更新
			 * */
			@Override
            public boolean prepareAction( java.awt.event.ActionEvent e ) {
				// Runs first, so the waiting message is shown before any server work. It returns
				// true, unlike the stock and order listeners.
				basic_infoText.setText("正在执行公共数据的刷新，请等待........" );
				return true;
			}
			@Override
            public void doActionInBackground(ActionEvent e) {
				// Synchronizes shared drop-down data, then locations, then warehouses from the
				// server. This slow part sits in the background step, not in prepareAction.
				DyBaseData.synchPubDomFromServer() ;	// 公用下拉
				LocationCombox.synchServer() ;
				WarehouseCombox.synchServer() ;
			}

			@Override
            public void doneBackgroundJob(ActionEvent e) {
				// After the background step, the user cache is cleared, the time field is reloaded
				// from SearchProductWindow.getLastRefreshTime and the waiting message is erased.
				DyUsers.cleanCache() ;
				basic_lastRefreshDate.setText( SearchProductWindow.getLastRefreshTime().
						toLocaleString().substring(0,SearchProductWindow.
						getLastRefreshTime().
						toLocaleString().length()-3) );
				basic_infoText.setText( "" );
			}
		})  ;
	}
	/**
	 * 更新订单中的数据
	 */
	private AsynActionListener getOrderRefreshActionListener(){
		return (new AsynActionListener() {
			@Override
            public boolean prepareAction( java.awt.event.ActionEvent e ) {
				// The waiting message is replaced by an empty string within this same method, and
				// false is returned. Neither doActionInBackground nor doneBackgroundJob is
				// overridden here.
				order_infoText.setText("正在执行订单数据的刷新，请等待........" );
				
				order_lastRefreshDate.setText( SearchProductWindow.getLastRefreshTime().
						toLocaleString().substring(0,SearchProductWindow.
						getLastRefreshTime().
						toLocaleString().length()-3) );
				order_infoText.setText( "" );
				return false;
			}
		} )  ;
	}
	
	/*包括库存、产品缓存
	 * */
	private AsynActionListener getProductRefreshActionListener() {
		return (new AsynActionListener() {
			/**
			 * 清除库存缓存
			 */
			@Override
            public boolean prepareAction( java.awt.event.ActionEvent e ) {
				pro_infoText.setText("正在执行库存数据的刷新，请等待........" );
				// Clears the whole stock cache through InventoryFashionBean.getDUMMY() at once,
				// then resets the time field and status text and returns false.
				InventoryFashionBean.getDUMMY().cleanAllMyCache() ;
				pro_lastRefreshDate.setText( SearchProductWindow.getLastRefreshTime().
						toLocaleString().substring(0,SearchProductWindow.
						getLastRefreshTime().
						toLocaleString().length()-3) );
				pro_infoText.setText( "" );
				return false;
			}
		})  ;
	}
}

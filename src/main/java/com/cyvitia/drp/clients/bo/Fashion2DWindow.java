/*
 * A single shared Swing frame that shows a product's two-dimensional quantity grid for one order
 * line, with a read-only inventory grid beneath it, and writes the results back to the order item
 * table. setFashion2DManager binds the window to a Fashion2DTableManager. Before the manager is
 * switched, the grid contents are saved into the old manager, and the new manager's data is then
 * loaded into the total and inventory tables. Hiding the window saves again, and showing it
 * rebuilds both tables. The confirm button commits edits, hides the window and pushes the new
 * quantities into the order item table and header. The update button forces a server sync of the
 * product and order in the background and then rebuilds the grid data. The window listens for data
 * transmit events and closes itself when an event arrives for the product it shows.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.AsynKeyEventListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.SBTTabbedPane;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataTransmittingEventManager;
import com.cyvitia.common.dydata.InventoryBean;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.sbttable.JTableCellEditor;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.ErrorMessage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listens for tab selection changes to relink the buttons to the chosen table, and for data
 * transmit events to close itself.
 */
public class Fashion2DWindow extends SBTFrame implements ChangeListener, DyDataTransmittingEventManager.DyDataTransEventListener
{
	/**
	 * Caps the visible rows used when sizing the frame; taller tables scroll instead of growing
	 * the window.
	 */
	private static final int max_display_row_no = 6;
	private static final int button_panel_height = 40;
	private static final int tab_height = 40;
	private static final int tab_width = 150;
	private static final int total_tab_width = tab_width*2;
	private static final float max_width_percentage_of_screen_size = 0.85F;
	private static final int x_margin = 25;
	private static final int y_margin = 25;

	/**
	 * These are bit flags tested with bitwise AND. USUAL_VIEW 31 is 1|2|4|8|16, and ALL_VIEW 63
	 * adds REALRECV_VIEW 32.
	 */
	public static int TOTAL_VIEW = 1;
	public static int RECEIVED_VIEW = 2;
	public static int DELIVERY_VIEW = 4;
	public static int REMAINED_VIEW = 8;
	public static int INVENTORY_VIEW = 16;
	public static int REALRECV_VIEW = 32;
	public static int USUAL_VIEW = 31;
	public static int ALL_VIEW = 63;
	public static int SHOW_TOTAL_VIEW = 64;
	public static int SHOW_FINISHED_VIEW = 128;

	// *********************Constant data ********************************

	private static final Fashion2DWindow theOnlyWindow= new Fashion2DWindow();

	//////////// Default button text
	public static final String COMMAND_CONFIRM = " 确 定 (o)";
	public static final String COMMAND_CANCEL = " 取 消 ";
	public static final String COMMAND_CLEAR = " 清 空 ";
	public static final String COMMAND_UPDATE = "刷 新 (k)";
	public static final String COMMAND_ZERO = "置 零(d)";

	// ********************The 2D tables ***********************************
	protected final Fashion2DTable theTotal;
	protected final Fashion2DTable theReceived;
	protected final Fashion2DTable theRemained;
	protected final Fashion2DTable theDelivery;
	protected final Fashion2DTable theInventory;
	protected final Fashion2DTable theRealRecv;

	/**
	 * Holds the editable grid tabs; construct2DTabbedPane adds only the total table here, while
	 * the inventory table gets its own pane.
	 */
	protected SBTTabbedPane the2DTabbedPane;
	protected Fashion2DTableManager theCurrentManager;
	protected SBTImageButton confirmButton;
	protected SBTImageButton updateButton;
	protected SBTImageButton zeroButton;

	/**
	 * The default includes INVENTORY_VIEW, so the inventory pane is laid out and counted in the
	 * frame height unless setViewType clears that bit before layout.
	 */
	protected int viewType = ALL_VIEW;
	private JOrderItemTable theAssociatedOrderItemTable;

	private SBTSimplePanel theButtonPanel = null;

	private SBTTabbedPane the2DTabbedPaneInventory;
	/**
	 * A value of -1 means no column has been chosen yet; setAttachedTableAndCell never writes a
	 * negative value back.
	 */
	private int theAttachedTableColSelected = -1;
	private int theAttachedTableRowSelected;
	/**
	 * Starts true so the first revalidation builds the tabs; modifySize and reConfigWindow reset
	 * it to false.
	 */
	private boolean isChanged = true;

	private AsynActionListener defaultActionListener;
	private AsynKeyEventListener defaultKeyListener;

	/**
	 * Registers the shared instance for data transmit events. theOnlyWindow is declared above this
	 * block, so it is already constructed when the block runs.
	 */
	static
	{
		DyDataTransmittingEventManager.register(theOnlyWindow);
	}

	public static Fashion2DWindow getWindow()
	{
		return theOnlyWindow;
	}

	/**
	 * A null manager detaches the window: the old contents are saved, the names and data are left
	 * as they were, and only the cursor reset runs.
	 */
	public final void setFashion2DManager(Fashion2DTableManager theManager_, JOrderItemTable theAssociatedOrderItemTable)
	{
		this.theAssociatedOrderItemTable = theAssociatedOrderItemTable;
		// Returns early when the same manager comes back with no data change since it was last
		// shown, which keeps the user's unsaved cursor and tab state.
		if(theManager_ == theCurrentManager && theCurrentManager != null && !theCurrentManager.isDataChangedSinceLastShown())
		{
			return;
		}
		// Saves into the outgoing manager before theCurrentManager is replaced, so edits are never
		// written into the incoming manager.
		if(theManager_!=theCurrentManager)
		{
			saveTableContentsToTheManager(theCurrentManager);
		}
		setChanged(true);
		theCurrentManager = theManager_;
		if (theCurrentManager != null)
		{
			OrderFashion order_ = theCurrentManager.getOrder();
			theTotal.setName(order_.getNameQtytotal());
			theReceived.setName(order_.getNameQtyreceived());
			theRemained.setName(order_.getNameQtyremained());
			theDelivery.setName(order_.getNameQtyDelivery());
			theInventory.setName(order_.getNameInventory());
			theRealRecv.setName(order_.getNameQtyRealRecv());

			// The refresh button is enabled only for orders marked editable.
			boolean isUpdateButtonEnabled;
			if (order_ != null && order_.isEditable() == true)
				isUpdateButtonEnabled = true;
			else
				isUpdateButtonEnabled = false;
			getUpdateButton().setEnabled(isUpdateButtonEnabled);
		}

		// Loads the data first, then clears the cursors so they do not point at cells from the
		// previous product, then updates the title.
		put2DDataToCurrentTables();
		reset2DTableCursorPosition();
		setTitle();
	}

	private void setChanged(boolean changed_)
	{
		isChanged = changed_;
	}
	/**
	 * Rebuilds the tabs only when isChanged is set, then records the current bounds as the
	 * attached rectangle.
	 */
	private void reValidateFashion2DWindow()
	{
		if(isChanged)
		{
			make2DTabbedPane();
		}
		this.setAttachedRectangle(this.getBounds());
	}

	/**
	 * Centres the frame on screen. For example, a 1920×1080 screen and a 667×269 frame give the
	 * position (626.5, 405.5).
	 */
	public void setInitFrameLocation()
	{
		if(r==null)
		{
			r = getBounds();
		}
		this.setResizable(true);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		double screenWidth = screen.getWidth();
		double screenHeight = screen.getHeight();
		double rWidth = this.getWidth();
		double rHeight = this.getHeight();
		double x = (screenWidth - rWidth) / 2;
		double y = (screenHeight - rHeight) / 2;

		Point location = new Point();
		location.setLocation(x, y);

		this.setLocation(location);
	}

	public ProductKey<?> getProductKey()
	{
		ProductBean theProduct_ = getProduct();
		if(theProduct_==null)
		{
			return null;
		}
		return theProduct_.getKey();
	}

	public Fashion2DTableManager get2DMaqnager()
	{
		return theCurrentManager;
	}

	public ProductBean getProduct()
	{
		if (theCurrentManager == null)
		{
			return null;
		}
		return theCurrentManager.getProduct();
	}

	public OrderFashion getOrder()
	{
		if (theCurrentManager == null)
		{
			return null;
		}
		return theCurrentManager.getOrder();
	}

	public Key getOrderKey()
	{
		OrderFashion theOrder_ = getOrder();
		if(theOrder_ == null)
		{
			return null;
		}
		return theOrder_.getKey();
	}

	/**
	 * Negative arguments leave the stored row or column unchanged, so callers can update just one
	 * of them.
	 */
	public void setAttachedTableAndCell(int rowSelected_, int colSelected_)
	{
		if(rowSelected_>=0)
		{
			theAttachedTableRowSelected = rowSelected_;
		}
		if(colSelected_>=0)
		{
			theAttachedTableColSelected = colSelected_;
		}
	}

	/**
	 * Recomputed from the product number only when the stored row is negative; this needs a bound
	 * manager with a product.
	 */
	public int getAttachedTableRow()
	{
		if(theAttachedTableRowSelected<0)
		{
			theAttachedTableRowSelected = getOrderItemTable().getProductRowNo(getProduct().getProductNo());
		}
		return theAttachedTableRowSelected;
	}

	/**
	 * Does nothing while no manager is bound. Orders of type 5 get an extra hint in the title
	 * about copying this quantity to the actually received quantity.
	 */
	protected void setTitle()
	{
		if(theCurrentManager==null)
		{
			return;
		}
		String title = "产品: " + getProduct().getProductNo() + "  订单号: " + getOrder().getOrderNoDisplay();
		if(getOrder().getOrderType()==5)
		{
			title = title + " ALT+C(COPY本次数量到实收数量)";
		}
		setTitle(title);
	}
	/**
	 * The button panel must exist before layoutcomponent wraps it, and the tabs must exist before
	 * they are added to the content pane.
	 */
	protected void initComponents()
	{
		setButtonPanel();
		setTitle();
		make2DTabbedPane();
		layoutcomponent();
		this.setFocusableWindowState(true);
		setAlwaysOnTop(true);

	}

	/**
	 * Computes the frame size from the total table. The height is the height of up to 6 rows plus
	 * 40 plus 25, the same amount again for inventory when that view is on, plus the button
	 * panel's height. The width is the column width, at least 300, plus 25, capped at 85% of the
	 * screen. For example, columns 900 wide on a 1366-wide screen give 925, which is under the cap
	 * of 1161.
	 */
	private void modifySize()
	{
		Fashion2DTable theSelectedTable_ = this.theTotal;

		updateButtonPanel(theSelectedTable_);

		int frameHeight_ = theSelectedTable_.getTotalRowHeight(max_display_row_no) + tab_height + y_margin;
		if( (this.viewType & INVENTORY_VIEW) == INVENTORY_VIEW)
		{
			frameHeight_ += theInventory.getTotalRowHeight(max_display_row_no)+tab_height+y_margin;
		}
		frameHeight_ += theButtonPanel.getPreferredSize().height;

		int frameWidth_ = theSelectedTable_.getTotalColumnWidth();
		if(frameWidth_<total_tab_width)
		{
			frameWidth_ = total_tab_width;
		}
		frameWidth_ += x_margin;

		int max_frame_width = (int)(Toolkit.getDefaultToolkit().getScreenSize().getWidth()*max_width_percentage_of_screen_size);
		if(frameWidth_>max_frame_width)
		{
			frameWidth_ = max_frame_width;
		}
		// The button panel is always given the full capped width and a fixed height of 40,
		// whatever the frame width.
		Dimension theButtonPanelDim = new Dimension(max_frame_width, button_panel_height);
		theButtonPanel.setPreferredSize(theButtonPanelDim);
		theButtonPanel.setSize(theButtonPanelDim);
		theButtonPanel.setMaximumSize(theButtonPanelDim);
		Dimension newSize = new Dimension(frameWidth_, frameHeight_);
		setMinimumSize(newSize);
		setPreferredSize(newSize);
		setSize(newSize);
		SBTUIManager.resizeAndCenterComponent(this);
		setChanged(false);
	}
	public boolean isOrderItemChanged()
	{
		return isChanged;
	}
	/**
	 * Needs a bound manager. Clearing the manager's data-changed flag makes a later
	 * setFashion2DManager call with the same manager return early.
	 */
	public void reConfigWindow()
	{
		modifySize();
		Fashion2DTable theSelectedTable_ = getSelected2DTable();
		reValidateFashion2DWindow();
		theCurrentManager.setDataChangedSinceLastShown(false);
		// When the selected grid has no valid cursor cell, focus goes to the confirm button so the
		// keyboard still has a target.
		boolean isCursorAt2DTable_ = theSelectedTable_.isCursorPositionValid();
		if(isCursorAt2DTable_ == false)
		{
			getConfirmButton().requestFocusInWindow();
		}
		setChanged(false);
	}
	public void openWindow()
	{
		// Calls SBTFrame's setVisible directly, so it skips the save or table rebuild done in this
		// class's setVisible override.
		super.setVisible(true);
	}
	/**
	 * Stacks the components vertically: the grid tabs, then the inventory tabs when INVENTORY_VIEW
	 * is set, then the button panel inside a shaped panel.
	 */
	private void layoutcomponent()
	{
		Container contentPane_ = this.getContentPane();
		BoxLayout layout = new BoxLayout(contentPane_, BoxLayout.Y_AXIS);
		contentPane_.setLayout(layout);
		contentPane_.setBackground(new Color(198, 221, 253));

		Fashion2DTable topTable = (Fashion2DTable) get2DTableTotal();
		setTableAndTabbedPaneSize(topTable, the2DTabbedPane);
		contentPane_.add(the2DTabbedPane);

		if((this.viewType&INVENTORY_VIEW)==INVENTORY_VIEW)
		{
			setTableAndTabbedPaneSize(theInventory, the2DTabbedPaneInventory);
			contentPane_.add(the2DTabbedPaneInventory);
		}
		ShapedPanel buttonShapedPanel_ = SBTUIManager.getDefaultContentShapedPanel(theButtonPanel);
		contentPane_.add(buttonShapedPanel_);
	}
	/**
	 * Only sets the tab placement to the top.
	 */
	private static void setTableAndTabbedPaneSize(JTableObject theTable, JTabbedPane theTabbedPane)
	{
		theTabbedPane.setTabPlacement(JTabbedPane.TOP);
	}

	/**
	 * @return Returns the theTotal.
	 */
	public final Fashion2DTotal get2DTableTotal()
	{
		return (Fashion2DTotal) theTotal;
	}

	/**
	 * @return Returns the theReceived.
	 */
	public final Fashion2DReceived get2DTableReceived()
	{
		return (Fashion2DReceived) theReceived;
	}

	/**
	 * @return Returns the theDelivery.
	 */
	public final Fashion2DDelivery get2DTableDelivery()
	{
		return (Fashion2DDelivery) theDelivery;
	}

	/**
	 * @return 返回实收数量
	 */
	public final Fashion2DRealRecv get2DTableRealRecv()
	{
		return (Fashion2DRealRecv)theRealRecv;
	}

	/**
	 * @return Returns the theRemained.
	 */
	public final Fashion2DRemained get2DTableRemained()
	{
		return (Fashion2DRemained) theRemained;
	}

	/**
	 * @return Returns the theInventory.
	 */
	public final Fashion2DInventory get2DInventory()
	{
		return (Fashion2DInventory) theInventory;
	}

	/**
	 * Only the total and inventory tables receive the manager's data here.
	 */
	public void put2DDataToCurrentTables()
	{
		if (theCurrentManager == null)
		{
			return;
		}
		theTotal.setData(theCurrentManager);
		theInventory.setData(theCurrentManager);
	}

	/**
	 * Needs an attached order item table. The tab whose table matches the attached column's name
	 * is selected, and the window listens for later tab changes.
	 */
	private void make2DTabbedPane()
	{
		construct2DTabbedPane();
		the2DTabbedPane.addChangeListener(this);
		String title_ = getOrderItemTable().getColumnName(theAttachedTableColSelected);
		showTabByAttachedColumnName(title_);
	}
	
	/**
	 * A construction error from the total table is shown as an error message, but the inventory
	 * pane is still filled.
	 */
	protected void construct2DTabbedPane()
	{
		ErrorMessage err_;
		err_ = add2DTableToPane(this.theTotal);
		if (err_ != null)
		{
			FunctionWindow.displayErrorMesg(err_.message);
		}
		this.the2DTabbedPaneInventory.add(this.theInventory.getTableName(), this.theInventory.getTableView());
		this.theInventory.resetTableProperty();
	}

	/**
	 * Searches the tabs from last to first. When nothing matches, the loop ends at -1 and the
	 * first tab is selected instead. The column name must not be null, because compareTo would
	 * throw. Each tab's component is cast to an SBTScrollPane whose first viewport child is the
	 * table.
	 */
	public void showTabByAttachedColumnName(String columnName)
	{
		int selectedPaneIndex_ = 0;

		for (selectedPaneIndex_ = the2DTabbedPane.getTabCount() - 1; selectedPaneIndex_ >= 0; selectedPaneIndex_--)
		{
			Component theSelectedComp_ = the2DTabbedPane.getComponentAt(selectedPaneIndex_);
			Fashion2DTable theF2DTable_ = (Fashion2DTable) ((SBTScrollPane) theSelectedComp_).getViewport().getComponent(0);
			String type2_ = theF2DTable_.getAttachedTableColumnName();
			if (columnName.compareTo(type2_) == 0)
			{
				break;
			}
		}
		if (selectedPaneIndex_ < 0)
		{
			selectedPaneIndex_ = 0;
		}
		this.the2DTabbedPane.setSelectedIndex(selectedPaneIndex_);
		get2DTableTotal().getTableView().validate();
		get2DInventory().getTableView().validate();
	}

	/**
	 * Works like showTabByAttachedColumnName but matches on the table type. Focus is restored to
	 * the grid only when the window was already visible before the selection changed.
	 */
	public void showTabByType(String type)
	{
		int selectedPaneIndex_ = 0;

		for (selectedPaneIndex_ = the2DTabbedPane.getTabCount() - 1; selectedPaneIndex_ >= 0; selectedPaneIndex_--)
		{
			Component theSelectedComp_ = the2DTabbedPane.getComponentAt(selectedPaneIndex_);
			Fashion2DTable theF2DTable_ = 
				(Fashion2DTable) (
					(SBTScrollPane) theSelectedComp_
				)
				.getViewport().getComponent(0);
			String type2_ = theF2DTable_.getType();
			if (type.compareTo(type2_) == 0)
			{
				break;
			}
		}
		if (selectedPaneIndex_ < 0)
		{
			selectedPaneIndex_ = 0;
		}
		boolean isWindowVisible_ = isVisible();
		this.the2DTabbedPane.setSelectedIndex(selectedPaneIndex_);
		if (isWindowVisible_)
		{
			gainFocus();
		}
	}

	/**
	 * Hiding saves the grid contents before the frame disappears. Showing rebuilds both tables
	 * after the frame appears and lists any distinct construction errors in one message.
	 */
	public void setVisible(boolean visible)
	{
		if (visible == false)
		{
			saveTableContentsToCurrentManager();
			super.setVisible(visible);
		}
		else
		{
			super.setVisible(visible);
			ArrayList<String> errMsgList_ = reConstructTables();
			if (errMsgList_ != null && errMsgList_.size() > 0)
				FunctionWindow.displayInfoMesg(errMsgList_);
		}
	}

	/**
	 * Resets the cursor of every table in the main pane, not only the selected one.
	 */
	private void reset2DTableCursorPosition()
	{
		int selectedPaneIndex_ = 0;
		for (selectedPaneIndex_ = the2DTabbedPane.getTabCount() - 1; selectedPaneIndex_ >= 0; selectedPaneIndex_--)
		{
			Component theSelectedComp_ = the2DTabbedPane.getComponentAt(selectedPaneIndex_);
			Fashion2DTable theF2DTable_ = (Fashion2DTable) ((SBTScrollPane) theSelectedComp_).getViewport().getComponent(0);
			theF2DTable_.reSetCursorPosition();
		}
	}

	/**
	 * The window takes focus first, then the selected table puts its input cursor back.
	 */
	public void gainFocus()
	{
		this.requestFocus();
		Fashion2DTable theSelectedTable_ = getSelected2DTable();
		theSelectedTable_.restoreInputCursor();
	}

	/**
	 * The view is added to the pane before construct2DTable runs, so a failed construction still
	 * leaves the tab present. A null table adds nothing and returns null.
	 */
	protected final ErrorMessage add2DTableToPane(Fashion2DTable theTable_)
	{
		if (theTable_ != null)
		{
			the2DTabbedPane.add(theTable_.getPaneTitle(), theTable_.getTableView());
			ErrorMessage err_ = theTable_.construct2DTable();
			return err_;
		}
		return null;
	}

	public JOrderItemTable getOrderItemTable()
	{
		return theAssociatedOrderItemTable;
	}

	/**
	 * Only the confirm and update buttons are placed on the panel; each gets the shared action and
	 * key listeners.
	 */
	protected void setButtonPanel()
	{
		theButtonPanel.setLayout(new FlowLayout());

		confirmButton = getConfirmButton();
		setButtonProperties(confirmButton);

		updateButton = getUpdateButton();
		setButtonProperties(updateButton);
	}
	/**
	 * Links confirm to update, and update to the given table, as left and right neighbours for
	 * component moving.
	 */
	private void updateButtonPanel(Fashion2DTable theSelectedTable_)
	{
		//配置移动相关参数
		confirmButton = getConfirmButton();
		updateButton = getUpdateButton();
		SBTCompMovingListener.addSBTCompMovingListener(confirmButton);
		SBTCompMovingListener.addSBTCompMovingListener(updateButton);

		SBTCompMovingListener.connectLeftRight(confirmButton,updateButton);
		SBTCompMovingListener.connectLeftRight(updateButton, theSelectedTable_);
	}
	/**
	 * Removing before adding keeps the shared listener registered at most once, even if this
	 * method runs again for the same button; Swing ignores the removal of a listener that is not
	 * registered.
	 */
	protected void setButtonProperties(SBTButton theButton_)
	{
		theButton_.removeActionListener(getDefaultActionListener());
		theButton_.addActionListener(getDefaultActionListener());
		
		theButton_.removeKeyListener(getDefaultKeyListener());
		theButton_.addKeyListener(getDefaultKeyListener());
		
		theButtonPanel.add(theButton_);
	}

	/**
	 * init runs first because the tabbed panes and button panel must exist before the tables are
	 * created. getFashion2DTotal lets a subclass supply its own total table.
	 */
	protected Fashion2DWindow()
	{
		init();
		this.setSize(667, 269);
		theTotal = getFashion2DTotal();
		theReceived = new Fashion2DReceived(this);
		theRemained = new Fashion2DRemained(this);
		theDelivery = new Fashion2DDelivery(this);
		theInventory = new Fashion2DInventory(this);
		theInventory.setEditable(false);
		theRealRecv = new Fashion2DRealRecv(this);
	}

	private void init()
	{
		the2DTabbedPane = new SBTTabbedPane();
		the2DTabbedPane.setTabPlacement(JTabbedPane.TOP);
		this.the2DTabbedPaneInventory = new SBTTabbedPane();
		this.the2DTabbedPaneInventory.setTabPlacement(JTabbedPane.TOP);
		this.theButtonPanel = new SBTSimplePanel();
		this.setFocusable(false);
	}

	protected Fashion2DTable getFashion2DTotal()
	{
		return new Fashion2DTotal(this);
	}

	/**
	 * Falls back to the first tab when nothing is selected, and builds the tabs if the pane is
	 * still empty, so the lookup below always has an index 0 to use.
	 */
	public Fashion2DTable getSelected2DTable()
	{
		int index_ = this.the2DTabbedPane.getModel().getSelectedIndex();
		if (index_ < 0)
		{
			index_ = 0;
		}
		if (this.the2DTabbedPane.getTabCount() == 0)
		{
			construct2DTabbedPane();
		}
		Component theSelectedComp_ = the2DTabbedPane.getComponentAt(index_);
		Fashion2DTable theF2DTable_ = (Fashion2DTable) ((SBTScrollPane) theSelectedComp_).getViewport().getComponent(0);
		return theF2DTable_;
	}

	/**
	 * Unlike getSelected2DTable, it does not build anything; with no inventory tab,
	 * getComponentAt(0) throws IndexOutOfBoundsException.
	 */
	public Fashion2DTable getSelected2DTable_Inventory()
	{
		int index_ = this.the2DTabbedPaneInventory.getSelectedIndex();
		if (index_ < 0)
		{
			index_ = 0;
		}
		Component theSelectedComp_Inventory = the2DTabbedPaneInventory.getComponentAt(index_);
		Fashion2DTable theF2DTable_ = 
			(Fashion2DTable) (
				(SBTScrollPane) theSelectedComp_Inventory
			)
			.getViewport()
			.getComponent(0);
		return theF2DTable_;
	}

	public void setViewType(int viewType_)
	{
		viewType = viewType_;
	}

	public void saveTableContentsToCurrentManager()
	{
		saveTableContentsToTheManager(theCurrentManager);
	}

	/**
	 * Only the total table is written back. This runs from setFashion2DManager before the manager
	 * is replaced, so getOrder() still returns the saved manager's order, which is then marked as
	 * edited.
	 */
	protected void saveTableContentsToTheManager(Fashion2DTableManager theManager_)
	{
		if (theManager_ == null)
		{
			return;
		}
		theTotal.saveTableContentsToManager(theManager_);

		OrderFashion order_ = getOrder();
		if (order_ != null)
		{
			order_.setIsEdited();
		}
	}

	public SBTTabbedPane getTabbedPane()
	{
		return the2DTabbedPane;
	}

	/**
	 * Puts the default cell into edit mode and returns its editor component to receive focus
	 * first.
	 */
	public Component getInitialComponent()
	{
		Fashion2DTable theSelectedTable_ = getSelected2DTable();
		theSelectedTable_.editDefaultCell();
		return theSelectedTable_.getComponentBeingEdited();
	}

	/**
	 * An event from the main pane uses its selected table; any other source is treated as the
	 * inventory pane.
	 */
	public void stateChanged(ChangeEvent event)
	{
		Fashion2DTable theSelectedTable_ ;
		if(event.getSource()==the2DTabbedPane)
		{
			theSelectedTable_ = getSelected2DTable();
		}
		else
		{
			theSelectedTable_ = getSelected2DTable_Inventory();
		}
		if(theSelectedTable_!=null)
		{
			updateButtonPanel(theSelectedTable_);
		}
	}

	/**
	 * Closes the grid and commits it to the order. Steps run in order: end editing, save, hide,
	 * recalculate the order item row, refresh the header, then move the cursor.
	 */
	public void action_confirm()
	{
		// a cell must not remain in edit mode when the window closes
		JTableCellEditor editor = (JTableCellEditor) getSelected2DTable().getCellEditor();
		// Stopping the editor commits the typed value into the model, so the following save
		// includes it.
		if (editor != null)
		{
			editor.stopCellEditing();
		}

		saveTableContentsToCurrentManager();

		// setVisible(false) saves again; the earlier explicit save does not depend on that.
		setVisible(false);

		int rowInItemTable_ = getAttachedTableRow();
		JOrderItemTable theOrderItemTable_ = getOrderItemTable();
		theOrderItemTable_.processQtyTotalChanged(rowInItemTable_);
		OrderHeaderPanel orderHeadPanel_ = theOrderItemTable_.getOrderHeaderPanel();
		orderHeadPanel_.rePopulateData();

		// insert cursor at the new row:
		if (rowInItemTable_ == theOrderItemTable_.getNextBlankRow() - 1)
		{
			theOrderItemTable_.insertCursorAtNextBlankRow(rowInItemTable_);
		}

	}

	/**
	 * Returns null when neither table reports an error, so callers must check for null as well as
	 * for size.
	 */
	public ArrayList<String> reConstructTables()
	{
		ErrorMessage err_;
		ArrayList<String> errMsgList_ = null;
		if (theTotal != null)
		{
			err_ = theTotal.construct2DTable();
			errMsgList_ = addErrorMessageToList(err_, errMsgList_);
		}
		if(theInventory!=null)
		{
			err_ = theInventory.construct2DTable();
			errMsgList_ = addErrorMessageToList(err_, errMsgList_);
		}
		return errMsgList_;

	}

	/**
	 * Creates the list on the first error and skips duplicate messages. For example, two tables
	 * failing with the same text yield one entry.
	 */
	private ArrayList<String> addErrorMessageToList(ErrorMessage err_, ArrayList<String> errMsgList_)
	{
		ArrayList<String> rtn_;
		if (err_ != null)
		{
			if (errMsgList_ == null)
				rtn_ = new ArrayList<String>();
			else
				rtn_ = errMsgList_;
			if (!rtn_.contains(err_.message))
			{
				rtn_.add(err_.message);
			}
		}
		else
		{
			rtn_ = errMsgList_;
		}
		return rtn_;
	}
	/**
	 * Needs a bound manager and order. The inventory owner is updated, the manager's data reset,
	 * and the order marked edited and saved to file before the tables are rebuilt with isChanged
	 * set. The new grid total is then cast into the attached order item row.
	 */
	public void refresh2DData()
	{
		OrderFashion theOrder = getOrder();
		Fashion2DInventory fashion2DInventoryTbl = get2DInventory();
		fashion2DInventoryTbl.upateInventoryOnOwnerIDChanged();
		Fashion2DTableManager the2DManager = get2DMaqnager();

		the2DManager.reset2DData();
		theOrder.setIsEdited();
		theOrder.saveToFile();
		//update二维表
		setChanged(true);

		reConstructTables();
		if (theTotal != null)
		{
			//得到二维表的合计数，即数量合计
			float total_ = theTotal.makeAndGetFashion2DData().getTotal();
			theTotal.castToOrderItemTable(total_, getAttachedTableRow());
		}
		setChanged(false);
	}

	// **************************Action Listener and Button Panel
	// ********************************
	private AsynActionListener getDefaultActionListener()
	{
		if(this.defaultActionListener==null)
		{
			this.defaultActionListener = new AsynActionListener()
			{
				// These fields carry results from the background phase to the done phase of the
				// same click; errMsg is assigned only on the update path.
				private String errMsg;
				private Fashion2DTableManager old2DManager;
				public boolean prepareAction(ActionEvent event)
				{
					Object theSource_ = event.getSource();
					boolean rtn;
					if (theSource_ == confirmButton)
					{
						action_confirm();
						rtn= false;
					}
					else if (theSource_ == updateButton)
					{
						InventoryBean.lockSyncInventoryCount = 0;
						OrderFashion theOrder_ = getOrder();
						if(theOrder_!=null)
						{
							// Remembers which manager started the refresh so the done phase can
							// ignore results if the window was rebound in the meantime.
							old2DManager = get2DMaqnager();
							rtn= true;
						}
						else
						{
							rtn = false;
						}
					}
					else if (theSource_==zeroButton)
					{
						Fashion2DTotal f2dTable_ = get2DTableTotal();
						f2dTable_.setNullToZero();
						f2dTable_.fireTableStructureChanged();
						rtn = false;
					}
					else
					{
						rtn = false;
					}
					return rtn;
				}
				// Sets the product's inventory owner from the order, then forces a product sync. A
				// non-blank message stops the work before anything is saved; otherwise the product
				// is saved. The order is synced and saved only when its key value is positive.
				public void doActionInBackground(ActionEvent event)
				{
					Object theSource_ = event.getSource();
					if(theSource_==updateButton)
					{
						ProductBean product = getProduct();
						OrderFashion theOrder = getOrder();
						int inventory_user_id = theOrder.getInventoryUserID();
						if (product != null)
						{
							product.setInventoryOwnerID(inventory_user_id);
							CSTObject cstobject = product.synchronizeFromServerForcing();
							errMsg = cstobject.getMessage();
							if (GF.isBlank(errMsg) == false)
							{
								return;
							}
							product.saveToFile();
							if(theOrder.getKey().getValue() > 0)
							{
								cstobject = theOrder.synchronizeFromServerForcing();
								errMsg = cstobject.getMessage();
								theOrder.saveToFile();
							}
						}
					}
				}
				// On an error the window hides, which saves the grid, and then shows the message.
				// Otherwise the data is refreshed only if the same manager is still bound.
				public void doneBackgroundJob(ActionEvent event)
				{
					Object theSource_ = event.getSource();
					if(theSource_==updateButton)
					{
						if (GF.isBlank(errMsg) == false)
						{
							setVisible(false);
							FunctionWindow.displayErrorMesg(errMsg);
							return;
						}
						if(old2DManager!=null && old2DManager.equals(get2DMaqnager()))
						{
							refresh2DData();
						}
					}
				}
			};
		}
		return defaultActionListener;
	}
	/**
	 * Letters are matched in either case, and any cell edit is ended first. T and R switch tabs by
	 * table type. O clicks confirm. K clicks update and then moves focus to confirm. Returns true
	 * for any of these eight characters and false otherwise.
	 */
	public boolean processShortCutKeys(char keyChar_)
	{
		boolean rtn_ = false;
		if (keyChar_ == 'o' || keyChar_ == 'O' || keyChar_ == 'k' || keyChar_ == 'K' || 
			keyChar_ == 't' || keyChar_ == 'T' || keyChar_ == 'r' || keyChar_ == 'R' )
		{
			Fashion2DTable theSelectedTable_ = getSelected2DTable();
			theSelectedTable_.stopCellEditing();
			if (keyChar_ == 't' || keyChar_ == 'T')
			{
				String total_table_title_ = get2DTableTotal().getType();
				showTabByType(total_table_title_);
				return true;
			}
			if (keyChar_ == 'r' || keyChar_ == 'R')
			{
				String received_table_title_ = get2DTableReceived().getType();
				showTabByType(received_table_title_);
				return true;
			}
			if (keyChar_ == 'o' || keyChar_ == 'O')
			{
				getConfirmButton().doClick();
			}
			else
			if (keyChar_ == 'k' || keyChar_ == 'K'  )
			{
				getUpdateButton().doClick();
				getConfirmButton().requestFocus();
			}
			rtn_ = true;
		}
		return rtn_;
	}

	/**
	 * Created on first use; setButtonPanel and the action listener compare against this same
	 * instance.
	 */
	public SBTImageButton getConfirmButton()
	{
		if (confirmButton == null)
		{
			confirmButton = new SBTImageButton(COMMAND_CONFIRM);
			confirmButton.setToolTipText("保存输入数据并关闭窗口");
			confirmButton.setEnabled(true);
		}
		return confirmButton;
	}

	/**
	 * Created on first use. When the shared listener handles it, every null cell of the total
	 * table becomes zero and the table structure is refreshed.
	 */
	public SBTImageButton getToZeroButton()
	{
		if (zeroButton == null)
		{
			zeroButton = new SBTImageButton(COMMAND_ZERO)
			{
				private static final long serialVersionUID = 1L;
				// do nothing.
			};
			zeroButton.setToolTipText("仅将窗口的'?'置零");
			zeroButton.setEnabled(true);
		}
		return zeroButton;
	}

	/**
	 * Created on first use; setFashion2DManager may disable it before the panel is built.
	 */
	public SBTImageButton getUpdateButton()
	{
		if (updateButton == null)
		{
			updateButton = new SBTImageButton(COMMAND_UPDATE)
			{
				private static final long serialVersionUID = 201308241L;
				// do nothing.
			};
			updateButton.setToolTipText("获得最新产品尺寸和颜色以及库存二维表");
			updateButton.setEnabled(true);
		}
		return updateButton;
	}
	/**
	 * Reacts only to events from a ProductBean whose key equals the key of the product shown; with
	 * no product bound, every event is ignored.
	 */
	public void processDyDataTransEvent(DyDataTransmittingEventManager.DyDataTransEvent event_)
	{
		DyData source_ = event_.source ;
		if (source_ instanceof ProductBean)
		{
			ProductBean prd_ = (ProductBean)source_;
			ProductKey<?> prdKeyInWindow_ = getProductKey();
			boolean isThisProduct_ = prdKeyInWindow_==null? false: prdKeyInWindow_.equals(prd_.getKey());
			if(isThisProduct_)
			{
				// When already on the event thread, the close is deferred until the current event
				// finishes. On any other thread it is handed to the event thread.
				if (SwingUtilities.isEventDispatchThread())
				{
					Runnable r_ = new Runnable()
					{
						public void run()
						{
							// Hiding saves the grid, then binding null saves again and detaches
							// the manager.
							setVisible(false);
							setFashion2DManager(null, theAssociatedOrderItemTable);
						}
					};
					SwingUtilities.invokeLater(r_);
				}
				else
				{
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							setVisible(false);
							setFashion2DManager(null, theAssociatedOrderItemTable);
						}
					});
				}
			}
		}
	}

	/**
	 * Created on first use and shared by both buttons. Keys are ignored while the window is
	 * hidden. Enter clicks the button that received it, and shortcut letters are passed to
	 * processShortCutKeys and consumed. Every path returns false.
	 */
	private AsynKeyEventListener getDefaultKeyListener()
	{
		if(defaultKeyListener==null)
		{
			defaultKeyListener = new AsynKeyEventListener()
			{
				protected boolean prepareKeyPressed(KeyEvent e)
				{
					if(!Fashion2DWindow.this.isVisible())
					{
						return false;
					}
					char keyCode_ = e.getKeyChar() ;
					if(keyCode_=='\n')
					{
						Object source = e.getSource();
						if(source instanceof JButton)
						{
							((JButton)source).doClick();
						}
					}
					else
					{
						// These are the same eight characters that processShortCutKeys accepts, so
						// each forwarded key is handled there.
						if(keyCode_=='o' || keyCode_=='O' || keyCode_=='k' || keyCode_=='K' ||
							keyCode_=='t' || keyCode_=='T' ||
							keyCode_=='r' || keyCode_=='R' )
						{
							processShortCutKeys(keyCode_);
							e.consume();
							
							return false;
						}
					}
					return false;
				}
			};
		}
		return defaultKeyListener;
	}
	

	private static final long serialVersionUID = 20070123L;
}

/*
 * Builds the product-attribute screen as a singleton Swing panel with one tab per attribute type
 * and a toolbar driven by buttons and function keys. initComponents adds only tab titles, records
 * each tab's position in its ProductBaseTabProperties, and builds the panel for the first selected
 * tab. stateChanged builds each other panel the first time its tab is selected, choosing a group
 * panel or a plain attribute panel from the tab's properties. getTheInstance and
 * setTabbedIndexByType let callers open the screen on a given type, while most PopupCellEditor
 * methods return fixed values.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.ActionCommand;
import com.cyvitia.common.client.utils.HorizontalLayoutable;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSquareTabbedPane;
import com.cyvitia.common.client.utils.ToolBarClientPanel;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.PopupCellEditor;
import com.cyvitia.common.component.RunnableWithMessage;
import com.cyvitia.common.transport.ErrorMessage;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ProductBaseMgrContainer extends ToolBarClientPanel implements ChangeListener,
		ToolBarContainer,  ActionCommand, HorizontalLayoutable,
		PopupCellEditor {
	private SBTSquareTabbedPane tabbedPane;

	private ProductBaseToolBarPanel theBarPanel = null;

	/**
	 * Shared by every getTheInstance call and created on the first one.
	 */
	private static ProductBaseMgrContainer theOnlyInstance = null;

	private static final long serialVersionUID = 20070402L;

	/**
	 * Type most recently requested through setTabbedIndexByType; initComponents uses it to pick
	 * the first tab shown.
	 */
	private int current_type;

	/**
	 * Index of the tab that carries the selected icon, so stateChanged can clear that icon when
	 * the selection moves; -1 means none.
	 */
	private int selectedIndex = -1;
	
	/**
	 * True while createTabbedPane adds tabs, so selection events fired by those additions do not
	 * build panels.
	 */
	private boolean isCreatingTabbedPane;

	protected ProductBaseMgrContainer() {
		super();
	}

	public static String getProductBaseName(int tcode_type){

		return ProductBaseMgr.THEINSTANCE.getName(tcode_type);
	}

	@Override
	protected final RunnableOnce createDataPreparationTask() {
		// Loads the product-type combobox data before the screen is used; the task reports success
		// regardless of what the bean loaded.
		RunnableOnce r = new RunnableOnce() {

			@Override
			public Status doRun() {
				ComboboxBean catBean = ComboboxBean.find(SBTCtConstants.comboboxKey.PRDTYPECOMBOX);
				catBean.buildDataCollection();
				return Status.SUCCESSFULLY_RUN;
			}
		};
		return r;
	}

	@Override
	public JComponent getLayoutComponent() {
		return this;
	}
	@Override
	public RunnableOnce getBackgroundTaskWhenDataNotReady(int editingRow_,
			int editingColumn_) {
		return null;
	}

	@Override
	public boolean shouldPopup(int editingRow, int editingColumn) {
		return true;
	}

	/**
	 * Returns the position that addTabbedPane stored in the type's properties, or -1 when the type
	 * has no properties; getTabbedPane is called first so the pane exists.
	 */
	public int getTabIndexOfProductBase(int tcode_type) {
		tabbedPane = getTabbedPane();
		ProductBaseTabProperties pbProperty_ =ProductBaseTabProperties.getProductBaseTabProperties(tcode_type);
		if (pbProperty_ != null) {
			return pbProperty_.tab_position;
		}
		return -1;
	}

	public ProductBasePanel<?> getProductBasePanel(int tcode_type) {
		int index = getTabIndexOfProductBase(tcode_type);
		// Panels are created only when their tab is first selected, so a tab that was never
		// visited may hold no panel here.
		return (ProductBasePanel<?>) getTabbedPane().getComponentAt(index);
	}

	public static ProductBaseMgrContainer getTheInstance() {
		return getTheInstance(-1);
	}

	public static ProductBaseMgrContainer getTheInstance(int type) {
		if (theOnlyInstance == null) {
			theOnlyInstance = new ProductBaseMgrContainer();
		}
		// Only a positive type moves the selection; the no-argument overload passes -1 and leaves
		// the selection unchanged.
		if (type > 0) {
			theOnlyInstance.setTabbedIndexByType(type);
		}
		return theOnlyInstance;
	}

	public void setTabbedIndexByType(int type) {
		current_type = type;
		int currentPos_ = getTabIndexOfProductBase(type);
		SBTSquareTabbedPane tabbedpane_ = getTabbedPane();
		// Before createTabbedPane has run the pane has no tabs, so only current_type is recorded
		// and initComponents applies it later.
		if (currentPos_ >= 0 && currentPos_ < tabbedpane_.getTabCount()) {
			tabbedpane_.setSelectedIndex(currentPos_);
		}
	}

	public SBTSquareTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new SBTSquareTabbedPane();
			tabbedPane.addChangeListener(this);
			// Seeds selectedIndex from the new pane's own selection so the first stateChanged
			// knows which icon to clear.
			selectedIndex = tabbedPane.getSelectedIndex();
		}
		return tabbedPane;
	}

	protected void createTabbedPane() {
		// Positions depend on the mode: normally COLOR is 0 through MATERIALGRP at 5, TRADEMARK 6
		// to SEASON 9, and STYLE 10, STYLIST 11; in the total system TRADEMARK is 0 through SEASON
		// at 3.
		if (!SBTCtapi.isTotalSystem()) {
			addTabbedPane(ProductBaseTabProperties.COLOR);
			addTabbedPane(ProductBaseTabProperties.COLORGRP);
			addTabbedPane(ProductBaseTabProperties.SIZE);
			addTabbedPane(ProductBaseTabProperties.SIZEGRP);
			addTabbedPane(ProductBaseTabProperties.MATERIAL);
			addTabbedPane(ProductBaseTabProperties.MATERIALGRP);
		}
		addTabbedPane(ProductBaseTabProperties.TRADEMARK);
		addTabbedPane(ProductBaseTabProperties.UNIT);
		addTabbedPane(ProductBaseTabProperties.YEAR);
		addTabbedPane(ProductBaseTabProperties.SEASON);
		if (!SBTCtapi.isTotalSystem()) {
			addTabbedPane(ProductBaseTabProperties.STYLE);
			addTabbedPane(ProductBaseTabProperties.STYLIST);
		}
	}

	protected void addTabbedPane(ProductBaseTabProperties pbProperty) {
		tabbedPane = getTabbedPane();
		// The next free index becomes this attribute's position, and the title is the property
		// name, which setComponentAt later uses to find the property again.
		int pos_ = tabbedPane.getTabCount();
		tabbedPane.add(pbProperty.name, null);
		pbProperty.tab_position = pos_;
	}

	protected String getBorderTitle() {
		return " 产 品 属 性 ";
	}

	@Override
	protected final void initComponents() {

		tabbedPane = getTabbedPane();
		// Sized from the panel's current width minus 50, with a fixed height of 500.
		final Dimension theAddPaneDim = new Dimension(
				getWidth() - 50, 500);
		setTabbedPaneSize(tabbedPane, theAddPaneDim);
		// The flag brackets the tab additions so that stateChanged skips panel creation while tabs
		// are still being added.
		isCreatingTabbedPane = true;
		createTabbedPane();
		isCreatingTabbedPane = false;
		int currentPos_ = getTabIndexOfProductBase(current_type);
		// A type with no stored position, for example when no type was requested, falls back to
		// the first tab.
		if (currentPos_ < 0) {
			currentPos_ = 0;
		}
		tabbedPane.setSelectedIndex(currentPos_);
		// Built here explicitly because the selection events raised during creation were told not
		// to build panels.
		setComponentAt(currentPos_);

		tabbedPane.setIconAt(currentPos_, SBTSquareTabbedPane.tabSelectedIcon);

		setLayout(new BorderLayout());
		add(tabbedPane, BorderLayout.CENTER);
		setBorder(BorderFactory.createEmptyBorder(0, 1, 1, 1));
	}

	public ProductBasePanel<?> getCurrentPanel() {
		return (ProductBasePanel<?>) getTabbedPane().getSelectedComponent();
	}

	private ProductBaseGrpPanel createProductGrpPanel(int type) {
		return new ProductBaseGrpPanel(this, type);
	}

	protected ProductBasePanel<ProductBaseBean> createProductMgrPanel(int type) {
		return new ProductBasePanel<ProductBaseBean>(this, type);
	}

	protected void setTabbedPaneSize(JComponent theComponent_,
			Dimension theDim_) {
		// Setting both preferred and maximum size to the same value stops the layout from
		// stretching the pane beyond it.
		theComponent_.setPreferredSize(theDim_);
		theComponent_.setMaximumSize(theDim_);
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		Component selectedComp_ = tabbedPane.getSelectedComponent();
		// A tab that has no panel gets one on its first selection; events raised while tabs are
		// being created are skipped.
		if (selectedComp_ == null && !isCreatingTabbedPane) {
			int index_ = tabbedPane.getSelectedIndex();
			setComponentAt(index_);
		}
		// Moves the selected-tab icon by clearing it on the previously selected tab and setting it
		// on the new one.
		if (selectedIndex >= 0) {
		    tabbedPane.setIconAt(selectedIndex, null);
		}
		selectedIndex = tabbedPane.getSelectedIndex();
		tabbedPane.setIconAt(selectedIndex, SBTSquareTabbedPane.tabSelectedIcon);
		
		JXCMainPagePane mainPage = JXCMainPagePane
				.getJXCMainPagePane(this);
		// The selected tab's title also becomes the title label of the enclosing main page.
		String initTabTitle = tabbedPane.getTitleAt(selectedIndex);
		mainPage.setTitleLabelStr(initTabTitle);
		
        if (e.getSource() == tabbedPane) {
            boolean notBarcode = true;
            // Calling getToolBarPanel here ensures theBarPanel, used two lines below, has been
            // created.
            ProductBaseToolBarPanel theToolBarPanel = (ProductBaseToolBarPanel) getToolBarPanel();
            theToolBarPanel.setDelAndNewStatus(notBarcode);

            Component component = tabbedPane.getSelectedComponent();
            // Import stays enabled for plain attribute panels and is disabled when the selected
            // panel is a ProductBaseGrpPanel.
            boolean couldImport = notBarcode && !(component instanceof ProductBaseGrpPanel);
            theBarPanel.setImportStatus(couldImport);
            updateUI();
        }
	}
	
	private void setComponentAt(int index_) {
		String title = tabbedPane.getTitleAt(index_);
		// Finds the properties by tab title, so titles must equal the names passed to
		// addTabbedPane.
		ProductBaseTabProperties pbProperty = ProductBaseTabProperties
				.getProductBaseTabProperties(title);
		Component component;
		if (!pbProperty.isGroup) {
			component = createProductMgrPanel(pbProperty.type);
		} else {
			component = createProductGrpPanel(pbProperty.type);
		}
		tabbedPane.setComponentAt(index_, component);
	}
	public void addNewProperty() {
		Component component = tabbedPane.getSelectedComponent();
		// Does nothing when the selected tab holds no ProductBasePanel, such as a tab whose panel
		// has not been built.
		if (component instanceof ProductBasePanel<?>) {
			((ProductBasePanel<?>) component).showNewData();
		}
	}

	@Override
	public ImageToolBarPanel getToolBarPanel() {
		if (theBarPanel == null) {
		    theBarPanel =  new ProductBaseToolBarPanel(this);
		    theBarPanel.setVisible(true);
		    theBarPanel.setDefaultImageBackground();
		}
		return theBarPanel;
	}
	
	

    @Override
    public void setToolBarProperty() {
    }

    @Override
	public void executeShortcutCommand(KeyEvent e) {
		// F1 through F4 and F10 click the matching toolbar buttons; every other key is ignored.
		int keyCode = e.getKeyCode();
		if (keyCode == KeyEvent.VK_F1) {
			F1_Action();
		} else if (keyCode == KeyEvent.VK_F2) {
			F2_Action();
		} else if (keyCode == KeyEvent.VK_F3) {
			F3_Action();
		} else if (keyCode == KeyEvent.VK_F4) {
			F4_Action();
		} else if (keyCode == KeyEvent.VK_F10) {
			F10_Action();
		}
	}

	public void F1_Action() {
		getToolBarPanel().getBtnNew().doClick();
	}

	public void F2_Action() {
		getToolBarPanel().getBtnSave().doClick();
	}

	public void F3_Action() {
		getToolBarPanel().getBtnDel().doClick();
	}

	/**
	 * The cast is needed because getImportButton is available only on ProductBaseToolBarPanel.
	 */
	public void F4_Action() {
		((ProductBaseToolBarPanel) getToolBarPanel()).getImportButton()
				.doClick();
	}


	public void F10_Action() {
		getToolBarPanel().getBtnSync().doClick();
	}

	@Override
	public String getActionName() {
		return "产品属性";
	}

	@Override
	public void showContainer() {
	}

	@Override
	public void doSplitAction(int action_) {
		// 不操作
	}

	@Override
	public int getHorizontalLayoutType() {
		return 2;
	}



	@Override
	public boolean canShow() {
		// Visibility depends on the user's permission for the ProductManager function group.
		return SBTCtapi.getFuncPermission(FunctionGroup.ProductManager,
				0);
	}

	@Override
	public void cancel() {

	}


	/**
	 * As a popup editor this container always reports data as not ready, values as unchanged, and
	 * supplies no save or refresh task.
	 */
	@Override
	public boolean isDataReady(int editingRow, int editingColumn) {
		return false;

	}

	@Override
	public boolean isValueChanged() {
		return false;
	}


	@Override
	public RunnableWithMessage getSaveDataToServerRunnable(
			int editingRow_, int editingCol_) {
		return null;
	}

	@Override
	public Object getEditorValue() {
		return null;
	}

	@Override
	public void setEditorValue(Object value) {
	}

	@Override
	public boolean saveValueToData() {
		return false;
	}

	@Override
	public ErrorMessage loadPage(int editingRow, int editingColumn) {
		return null;
	}

	@Override
	public Runnable getRefreshFromServerRunnable() {
		return null;
	}


}

/*
 * Lists Taobao items (TBProduct) in a searchable, history-backed table, one instance per search
 * name, obtained through getTbProductListTable. A table that is populated with no rows gets an
 * empty vector and starts an asynchronous Taobao search built from its named search condition;
 * setSearchResult appends the rows that come back. The column hooks (widths, renderers, editors)
 * switch on the column's display name and attach item-specific pieces such as popup inventory
 * editors, category and attribute windows and an on/off-shelf combo box. Cell edits flag the item
 * as changed, saves pass through a confirmation dialog, and finishProcessDyData reacts to each
 * processed item by deleting rows whose item is reported missing or by closing items after a shelf
 * change.
 */
package com.cyvitia.taobao.ui.product;

import com.pack.utils.scheduler.AsyncDataScheduler;
import com.pack.utils.scheduler.AsyncInterface;
import com.pack.utils.scheduler.DataProcessedEvent;
import com.cyvitia.common.client.utils.ActionCommandWorker;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.CellImageModifier;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.CellFiredLabel;
import com.cyvitia.common.component.DyDataTableInputContainer;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.TableCellCategoryEditorLabel;
import com.cyvitia.common.dydata.AsynchImage;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.DyDataValueChangedEvent;
import com.cyvitia.common.dydata.DyTbProductLink;
import com.cyvitia.common.dydata.DyTbProductLinkKey;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.TBCategory;
import com.cyvitia.common.dydata.TBProduct;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.dydata.UpdateTBProductCommonQueue;
import com.cyvitia.common.sbttable.ASyncCellRender;
import com.cyvitia.common.sbttable.ActionCellRender;
import com.cyvitia.common.sbttable.AmountCellRender;
import com.cyvitia.common.sbttable.CellEdingWindow;
import com.cyvitia.common.sbttable.CellValueChangedEvent;
import com.cyvitia.common.sbttable.DyDataKeyCellRender;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JImageTableCellRender;
import com.cyvitia.common.sbttable.JTableCellComboBoxEditor;
import com.cyvitia.common.sbttable.JTableCellEditor;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableModel;
import com.cyvitia.common.sbttable.JTablePopupEditor;
import com.cyvitia.common.sbttable.MemberSelectionCellEdingWindow;
import com.cyvitia.common.sbttable.RowHeaderTable;
import com.cyvitia.common.sbttable.RowSaveActionListener;
import com.cyvitia.common.sbttable.ShowMoreCellRender;
import com.cyvitia.constants.TBProductColumnIdentifiers;
import com.cyvitia.drp.clients.bo.BatchAddProductListener;
import com.cyvitia.drp.clients.bo.JSearchProductTable;
import com.cyvitia.fashion.clients.utils.TowDCellEditor;
import com.cyvitia.taobao.bo.JTableCategoryPropsEditor;
import com.cyvitia.taobao.bo.JTableSkusPropsEditor;
import com.cyvitia.taobao.bo.TBBatchAddProductListener;
import com.cyvitia.taobao.bo.TBToolBarDyDataContainer;
import com.cyvitia.taobao.ui.component.SearchResultInternalFrame;
import com.cyvitia.taobao.ui.component.TBCategoryContainer;
import com.cyvitia.taobao.ui.component.TBCategoryPropsContainer;
import com.cyvitia.taobao.ui.component.TBCategoryPropsWindow;
import com.cyvitia.taobao.ui.component.TBImageCellEdiingWindow;
import com.cyvitia.taobao.ui.component.TBSearchableHistListTable;
import com.cyvitia.taobao.ui.component.TBSkusPropsContainer;
import com.cyvitia.taobao.ui.component.TBSkusPropsWindow;
import com.cyvitia.taobao.ui.inventory.TBInventoryEditor;
import com.cyvitia.taobao.ui.order.TBOrderListTable;
import com.cyvitia.taobao.utils.AsynchProductSearchFromTaobao;
import com.cyvitia.taobao.utils.TaobaoStoreData;

import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;

import javax.swing.JOptionPane;

/**
 * Result table for one named item search, also usable as the child of a search result internal
 * frame.
 */
public class TbProductListTable extends TBSearchableHistListTable<TBProduct> implements
		SearchResultInternalFrame.JInternalFrameChildren<TBProduct> {

	/**
	 * Scheduler for this table's asynchronous jobs, created on first use in getAsnycDataScheduler
	 * and named after the table container.
	 */
	private AsyncDataScheduler<AsyncInterface> searchProductQueueThread;

	/**
	 * Text returned by getSaveFailedString when a save fails.
	 */
	private static final String SAVE_FAIL = "保存失败！";

	/**
	 * Store nicks, loaded in init and reloaded by getNicks whenever the field is null, for example
	 * after setNicks(null).
	 */
	private String[] nicks;

	/**
	 * Popup editors for the two inventory columns, each built once by its getter and then shared
	 * by every row.
	 */
	private TowDCellEditor tbInventoryEditor;

	private TowDCellEditor realInventoryEditor;

	private TowDCellEditor tbPriceEditor;

	/**
	 * Name this table is registered under, which is also the key used to look up its search
	 * condition in getAsynSearch.
	 */
	private final String searchName;

	/**
	 * Category container for the "宝贝类目" column; setSortEditer fetches it again when that column's
	 * editor is built.
	 */
	private TBCategoryContainer theCategoryContainer = TBCategoryContainer.getInstance(this);

	/**
	 * Returns the registered table for this name if there is one; only on a miss does it build a
	 * new table, mark it as a search result table and subscribe it to the listing, delisting,
	 * recommend and not-recommend queues, so a hit never adds those listeners again.
	 */
	public static TbProductListTable getTbProductListTable(String name) {
		TbProductListTable rtn = (TbProductListTable) HistListTable.getHistListTableByName(TBProduct
				.getTBProductDUMMY(), name);
		if (rtn == null) {
			rtn = new TbProductListTable(ImportProductContainer.getTheInstance(), name);
			rtn.setIsSearchResultTable(true);
			UpdateTBProductCommonQueue.ListingInstance.addListener(rtn);
			UpdateTBProductCommonQueue.DeListingInstance.addListener(rtn);
			UpdateTBProductCommonQueue.RecommendInstance.addListener(rtn);
			UpdateTBProductCommonQueue.NotRecommendInstance.addListener(rtn);
		}
		return rtn;
	}

	/**
	 * Stores the name before init runs, because getSearchName and the lazy search read it later.
	 */
	protected TbProductListTable(TBToolBarDyDataContainer<TBProduct> tbProductContainer, String name) {
		super(tbProductContainer, name, TBProduct.getTBProductDUMMY());
		searchName = name;
		init();
	}

	private void init() {
		default_row_number = 23;
		// a double-click on an item's row opens the item's page
		toJumpToDetailPageUponDoubleClick = true;
		// Store nicks are read once at construction; getNicks covers the case where the field was
		// cleared afterwards.
		nicks = TaobaoStoreData.getTheInstance().getTaobaoStores();
	}

	public String[] getNicks() {
		if (nicks == null) {
			nicks = TaobaoStoreData.getTheInstance().getTaobaoStores();
		}
		return nicks;
	}

	public void setNicks(String[] nicks) {
		this.nicks = nicks;
	}

	/**
	 * Casts the container's selected result frame, so it only works while that frame is a
	 * ProductResultFrame; any other frame type throws ClassCastException.
	 */
	public final ProductResultFrame getParentInternalFrame() {
		TBToolBarDyDataContainer<TBProduct> dataContainer = getTableContainer();
		ProductResultFrame searchFrame = (ProductResultFrame) dataContainer.getSelectedResultFrame();
		return searchFrame;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void populateTableDataInEDT(TableDataVector<?> tdv) {
		// For null or empty data, installs a fresh empty history vector and starts a search that
		// fills it later, instead of drawing nothing; non-empty data goes straight to the
		// superclass.
		if (tdv == null || tdv.size() == 0) {
			tdv = new HistTableDataVector<TBProduct>(TBProduct.getTBProductDUMMY());
			setDataVector(tdv);
			getAsynSearch().doSearch();
		} else {
			super.populateTableDataInEDT(tdv);
		}
	}

	/**
	 * Builds the search only once and caches it in theAsynSearch: it reports results to this
	 * table, takes this table's name, and uses the condition registered for that name, so a name
	 * with no registered condition fails on property.search_conditions.
	 */
	public AsynchProductSearchFromTaobao getAsynSearch() {
		if (theAsynSearch == null) {
			AsynchProductSearchFromTaobao theSearch = new AsynchProductSearchFromTaobao(this, true);
			theSearch.setResultTable(this);
			String name = getSearchName();

			theSearch.setName(name);
			NamedTBProductSearchConditions.TBProductConditionProperty property = NamedTBProductSearchConditions
					.getSearchConditionProperty(name);
			theSearch.setSearchCondition(property.search_conditions);

			theAsynSearch = theSearch;
		}
		return (AsynchProductSearchFromTaobao) theAsynSearch;
	}

	public String getSearchName() {
		return searchName;
	}

	/**
	 * Keeps the "销售属性" (sales attributes) column out of view whatever the permission, even though
	 * setColumnRender and setEditor still configure it.
	 */
	@Override
	protected boolean hasViewPermission(JTableColumn col) {
		if ("销售属性".equals(col.getColumnName())) {
			return false;
		} else {
			return super.hasViewPermission(col);
		}
	}

	/**
	 * Buttons go into the action cell in this order: row save, close, then product link.
	 */
	protected void addButtonsToActionCellRender(ActionCellRender render) {
		addRowSaveButtonToActionRender(render);
		addCloseButtonToActionRender(render);
		addTBProductLinkButtonsToActionCellRender(render);
	}

	/**
	 * Adds the "link" button with the more.gif icon; clicks go to the shared listener from
	 * getProductLinkActionListener.
	 */
	protected void addTBProductLinkButtonsToActionCellRender(ActionCellRender render) {
		String moreButtonTip = "link baobei to product";

		String imgUrl = "/com/cyvitia/common/images/newUI/table/more.gif";
		AsynActionListener actionListener = getProductLinkActionListener();
		render.addRenderButton("link", getSimpleName(), actionListener, moreButtonTip, imgUrl);
	}

	private AsynActionListener taobaoPrdLinkSaveActionListener;

	/**
	 * One listener, created once, reused by every opening of the link editing page as its save
	 * action.
	 */
	private AsynActionListener getTbPrdLinkSaveActionListener() {
		if (taobaoPrdLinkSaveActionListener == null) {
			taobaoPrdLinkSaveActionListener = new AsynActionListener() {

				@Override
				public boolean prepareAction(ActionEvent e_) {
					// The event source is taken to be the item being edited; processData receives
					// it, and returning false ends the action here, where the link listener
					// returns true to go on to its background step.
					TBProduct tbProductBeingEdit_ = (TBProduct) e_.getSource();
					TbProductListTable.this.processData(tbProductBeingEdit_);
					return false;
				}

			};
		}
		return taobaoPrdLinkSaveActionListener;
	}

	private AsynActionListener linkActionListener;

	/**
	 * One listener serves every row; its fields carry a single click's state from prepareAction
	 * through doActionInBackground to doneBackgroundJob.
	 */
	protected AsynActionListener getProductLinkActionListener() {
		if (linkActionListener == null) {
			linkActionListener = new AsynActionListener() {

				private TbProductLinkContainer linkContainer;
				private TbProductLinkContainer.TbProductLinkEditingPage editingPage;
				private DyTbProductLink theData;
				private TBProduct baobei;
				private int rowToEdit;
				private SBTFrame frame = new SBTFrame();

				{
					linkContainer = new TbProductLinkContainer(frame, "宝贝关联嵌入表");
					editingPage = linkContainer.makeDyDataEditingPage();
					frame.setContentPane(editingPage);
					frame.setTitle("宝贝关联嵌入表");
				}

				@Override
				public boolean prepareAction(ActionEvent e) {
					// Stops editing in the row header and in the main table first, so pending cell
					// values are committed before the row's item is read.
					super.prepareAction(e);
					RowHeaderTable rowHeaderTable_ = TbProductListTable.this.getRowHeaderTable();
					if (rowHeaderTable_ != null) {
						rowHeaderTable_.stopCellEditing();
					}

					TbProductListTable.this.stopCellEditing();

					// Remembers the clicked row for the background and done steps.
					rowToEdit = SBTUIManager.getRowOfActionEvent(e);
					return true;
				}

				@Override
				public void doActionInBackground(ActionEvent e) {
					// Reads the row's item off the event thread; if there is none, baobei stays
					// null and the done step reports it.
					baobei = TbProductListTable.this.getDyDataAt(rowToEdit);
					if (baobei == null) {
						return;
					}
					String iid = baobei.getIID();
					// The link key is built from the item's IID, which must parse as a long; a
					// non-numeric IID throws NumberFormatException here.
					DyTbProductLinkKey key = new DyTbProductLinkKey(Long.parseLong(iid));
					// Loads the item's link data and expands its mapping vector before the editing
					// page shows it.
					theData = key.getDyData();
					theData.expandMappingDataVector();

				}

				@Override
				public void doneBackgroundJob(ActionEvent e) {
					// No item at the row: the user is asked to download the item again and no page
					// opens.
					if (baobei == null) {
						FunctionWindow.displayErrorMesg("请重新下载宝贝.");
						return;
					}
					// An item with a sync error opens no page; the error text is shown instead.
					String err_ = baobei.getSyncErrorMessage();
					if (!GF.isBlank(err_)) {
						FunctionWindow.displayErrorMesg(err_);
						return;
					}

					// Shows the row number counted from one: the first row, index 0, appears as 1.
					int showEdit = rowToEdit + 1;
					frame.setTitle("宝贝关联嵌入表当前行数  : " + showEdit);
					if (editingPage != null) {
						editingPage.initialiateComponents();
						editingPage.setVisible(true);
						editingPage.putDataToEditingPage(theData);
						// Saving from the page goes to getTbPrdLinkSaveActionListener, which hands
						// the item to processData.
						editingPage.addSaveActionListener(TbProductListTable.this.getTbPrdLinkSaveActionListener());

					}

					// pack runs first, then the fixed 900 by 500 size replaces the packed size.
					frame.pack();
					frame.setSize(900, 500);
					frame.setVisible(true);

					// Puts the freshly read item back into its row and repaints that row.
					TbProductListTable.this.replaceRowDataWithDyData(rowToEdit, baobei);
					TbProductListTable.this.fireTableRowsUpdated(rowToEdit);
				}

			};

		}
		return linkActionListener;
	}

	/**
	 * Fixed width limits for three columns; for example "宝贝标题" (item title) starts at 320 and
	 * stays between 150 and 380, and every other column uses the superclass widths.
	 */
	@Override
	protected void setColumnPreferredWidth(JTableColumn theColumn_) {
		String columnName = theColumn_.getColumnName();
		if (columnName.equals("选择")) {
			theColumn_.setPreferredWidth(40);
			theColumn_.setMinWidth(10);
			theColumn_.setMaxWidth(40);
		} else if (columnName.equals("宝贝标题")) {
			theColumn_.setPreferredWidth(320);
			theColumn_.setMinWidth(150);
			theColumn_.setMaxWidth(380);
		} else if (columnName.equals("宝贝图片")) {
			theColumn_.setPreferredWidth(80);
			theColumn_.setMinWidth(70);
			theColumn_.setMaxWidth(80);
		} else {
			super.setColumnPreferredWidth(theColumn_);
		}
	}

	/**
	 * Chooses a renderer by column name; names not matched here go to the superclass.
	 */
	protected void setColumnRender(JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();
		if (columnName_.equals("宝贝图片")) {
			JImageTableCellRender render = getJImageTableCellRender();
			theColumn_.setCellRenderer(render);

		} else if (columnName_.equals("宝贝类目")) {
			DyDataKeyCellRender render = getSortCellRender();
			theColumn_.setCellRenderer(render);
			theColumn_.setEditable(false);
		} else if (columnName_.equals("销售属性")) {
			ShowMoreCellRender render = new ShowMoreCellRender();
			theColumn_.setCellRenderer(render);

		} else if (columnName_.equals("类目属性")) {
			ShowMoreCellRender render = new ShowMoreCellRender();
			theColumn_.setCellRenderer(render);

		} else if (columnName_.equals("淘宝库存")) {
			// The Taobao and actual inventory columns each get their own renderer from
			// TaobaoInvCellRender.makeInstance.
			TaobaoInvCellRender tbInvCellRender_ = TaobaoInvCellRender.makeInstance(this);
			theColumn_.setCellRenderer(tbInvCellRender_);

		} else if (columnName_.equals("实际库存")) {
			TaobaoInvCellRender tbInvCellRender_ = TaobaoInvCellRender.makeInstance(this);
			theColumn_.setCellRenderer(tbInvCellRender_);

		} else if (columnName_.equals("价格")) {
			AmountCellRender render = new AmountCellRender();
			theColumn_.setCellRenderer(render);

		} else if (columnName_.equals("货号")) {
			ASyncCellRender prdnoCellRender_ = new ASyncCellRender(5);
			prdnoCellRender_.setOutOfSyncTip("正在读取货号信息...");
			theColumn_.setCellRenderer(prdnoCellRender_);

		} else if (columnName_.equals("优惠价格")) {
			ASyncCellRender promotionPrice = new ASyncCellRender(5);
			promotionPrice.setOutOfSyncTip("正在读取优惠价格...");
			theColumn_.setCellRenderer(promotionPrice);
			// The promotion price column is hidden right after its renderer is set.
			theColumn_.setVisible(false);
			System.err.println("优惠价格一直无法读取，暂时隐藏 -- ABC@2012-08-25");

		} else {
			super.setColumnRender(theColumn_);
		}

		// Runs after the renderer branch, so the store name column is read-only whichever renderer
		// it got.
		if (columnName_.equals("店面名称")) {
			theColumn_.setEditable(false);
		}
	}

	private DyDataKeyCellRender sortCellRender;

	/**
	 * Created on first use and shared by every column that asks for it.
	 */
	private DyDataKeyCellRender getSortCellRender() {
		if (sortCellRender == null) {
			sortCellRender = new DyDataKeyCellRender(TBCategory.getDUMMY());
		}
		return sortCellRender;
	}

	private JImageTableCellRender imageCellRender;

	/**
	 * Created on first use and shared.
	 */
	private JImageTableCellRender getJImageTableCellRender() {
		if (imageCellRender == null) {
			imageCellRender = new JImageTableCellRender(80, 50);
		}
		return imageCellRender;
	}

	/**
	 * Chooses a cell editor by column name; names not matched here go to the superclass.
	 */
	@Override
	protected void setEditor(JTableColumn theColumn_) {
		JTableCellEditor cellEditor_;
		String columnName_ = theColumn_.getColumnName();
		if (columnName_.equals("价格")) {
			setAmountEditor(theColumn_);

		} else if (columnName_.equals("类目属性")) {
			setPropsEditer(theColumn_);

		} else if (columnName_.equals("销售属性")) {
			setSkusEditor(theColumn_);
		} else if (columnName_.equals("宝贝类目")) {
			setSortEditer(theColumn_);

		} else if (columnName_.equals("淘宝库存")) {
			cellEditor_ = getTBInventoryEditor();
			theColumn_.setCellEditor(cellEditor_);
			// Only the Taobao inventory column is explicitly made editable here.
			theColumn_.setEditable(true);

		} else if (columnName_.equals("实际库存")) {
			cellEditor_ = getRealInventoryEditor();
			theColumn_.setCellEditor(cellEditor_);

		} else if (columnName_.equals("商品状态")) {
			setShelfComboxEditor(theColumn_);

		} else if (columnName_.compareTo("宝贝图片") == 0) {
			MemberSelectionCellEdingWindow<Integer> cellEditingWidnow = TBImageCellEdiingWindow.getTheInstance(this);
			CellImageModifier theImageViewer = new CellImageModifier(cellEditingWidnow);
			JTablePopupEditor editor = new JTablePopupEditor(this, cellEditingWidnow, theImageViewer);

			theColumn_.setCellEditor(editor);
		} else {
			super.setEditor(theColumn_);
		}

	}

	/**
	 * Built once; its popup's confirm button reads "上传到淘宝" (upload to Taobao) and the popup is not
	 * kept on top.
	 */
	private TowDCellEditor getTBInventoryEditor() {
		if (tbInventoryEditor == null) {
			TBInventoryEditor cellEditor_ = new TBInventoryEditor("淘宝库存", this);
			tbInventoryEditor = new TowDCellEditor(cellEditor_, getTaobao_Inventory_Popup_Frame());
			tbInventoryEditor.getPopupWindow().setConfirmButtonText("上传到淘宝");
			tbInventoryEditor.getPopupWindow().setAlwaysOnTop(false);
		}
		return tbInventoryEditor;
	}

	/**
	 * Built once; the inner editor is disabled and not editable, so the popup shows actual
	 * inventory without letting it change, yet keeps the same confirm button text.
	 */
	private TowDCellEditor getRealInventoryEditor() {
		if (realInventoryEditor == null) {
			TBInventoryEditor cellEditor_ = new TBInventoryEditor("实际库存", this);
			cellEditor_.setEnabled(false);
			cellEditor_.setEditable(false);
			realInventoryEditor = new TowDCellEditor(cellEditor_, getReal_Inventory_Popup_Frame());
			realInventoryEditor.getPopupWindow().setConfirmButtonText("上传到淘宝");
			realInventoryEditor.getPopupWindow().setAlwaysOnTop(false);
		}
		return realInventoryEditor;
	}

	private JTableSkusPropsEditor skuEditor;

	/**
	 * The sku editor is created once, and binds the shared TBSkusPropsWindow.INSTANCE to this
	 * table and its container at that time.
	 */
	private void setSkusEditor(JTableColumn theColumn_) {
		if (skuEditor == null) {
			TBSkusPropsContainer skusContainer = new TBSkusPropsContainer(this);
			TBSkusPropsWindow skusWindow = TBSkusPropsWindow.INSTANCE;
			skusWindow.setPopupCellEditor(skusContainer);
			skusWindow.setTable(this);
			CellFiredLabel skusLabel = new CellFiredLabel("销售属性", skusWindow);
			skuEditor = new JTableSkusPropsEditor(this, skusLabel, skusContainer);
		}
		theColumn_.setCellEditor(skuEditor);
	}

	/**
	 * Unlike the sku editor, a new container and editor are made on every call, and the shared
	 * window is rebound to this table each time.
	 */
	private void setPropsEditer(JTableColumn theColumn_) {
		TBCategoryPropsContainer propsContainer = TBCategoryPropsContainer.getNewInstance();
		TBCategoryPropsWindow propsWindow = TBCategoryPropsWindow.INSTANCE;
		propsWindow.setPopupCellEditor(propsContainer);
		propsWindow.setTable(this);
		CellFiredLabel categoryPropsLabel = new CellFiredLabel("类目属性", propsWindow);
		JTableCategoryPropsEditor editor = new JTableCategoryPropsEditor(this, categoryPropsLabel,
				propsContainer);
		theColumn_.setCellEditor(editor);
	}

	/**
	 * Builds a popup category editor whose window edits through this table's category container.
	 */
	private void setSortEditer(JTableColumn theColumn_) {
		String sortion = "宝贝类目";
		CellEdingWindow editingWindow = new CellEdingWindow(sortion);
		TableCellCategoryEditorLabel theEditorComponent = new TableCellCategoryEditorLabel(sortion,
				editingWindow, TBCategory.getDUMMY());
		
		theCategoryContainer = TBCategoryContainer.getInstance(this);
		editingWindow.setPopupCellEditor(theCategoryContainer);
		
		JTablePopupEditor editor = new JTablePopupEditor(this, theEditorComponent,
				theCategoryContainer);
		theColumn_.setCellEditor(editor);
	}

	/**
	 * Maps the stored shelf states onsale and instock to the labels "架上" (on shelf) and "架下" (off
	 * shelf).
	 */
	private void setShelfComboxEditor(JTableColumn theColumn_) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("onsale", "架上");
		map.put("instock", "架下");

		SBTComboBox comboBox = new SBTComboBox(map);
		JTableCellEditor comboxEditor = new JTableCellComboBoxEditor(this, comboBox);

		theColumn_.setCellEditor(comboxEditor);
	}

	/**
	 * Image load events only repaint rows; every other event goes to the superclass.
	 */
	@Override
	public void dataProcessed(DataProcessedEvent e_) {
		Object source = e_.getSource();
		if (source instanceof AsynchImage) {
			processImageEvent(e_);
		} else {
			super.dataProcessed(e_);

			if (e_.getFailedCount() == 1) {
			}

		}

	}

	protected String getSaveFailedString() {
		return SAVE_FAIL;
	}

	/**
	 * Only stage 2 of an image event repaints, and only when the image's key still matches a row
	 * in view; a row of -1 is skipped.
	 */
	private void processImageEvent(DataProcessedEvent e_) {
		if (e_.getProcessingStage() == 2) {
			AsynchImage asyImage = (AsynchImage) e_.getSource();
			Key prdKey = asyImage.getKey();
			int row = getRowIndexInTableView(prdKey);
			if (row >= 0) {
				fireTableRowsUpdated(row);
			}
		}
	}

	/**
	 * Edits in the Taobao inventory column stop here, with neither the superclass nor the toolbar
	 * told; for any other column the superclass runs first, then the same change is copied into an
	 * item event for the toolbar.
	 */
	public void processCellValueChangedEvent(CellValueChangedEvent cellValueChangedEvent) {
		int tb_inv_col_view_ = getColumnIndex("淘宝库存");

		if (cellValueChangedEvent.getColumn() != tb_inv_col_view_) {
			super.processCellValueChangedEvent(cellValueChangedEvent);
			TBProduct product = getDyDataAt(cellValueChangedEvent.getRow());
			DyDataValueChangedEvent dyDataValueChangedEvent = new DyDataValueChangedEvent(product);
			dyDataValueChangedEvent.copyValues(cellValueChangedEvent);

			TBToolBarDyDataContainer<TBProduct> dataContainer = getTableContainer();
			dataContainer.getTBImageToolBar().processDyDataValueChanged(dyDataValueChangedEvent);
		}

	}

	/**
	 * When the table is not editable (see setPrdsOperatEnable), every edit is refused with a
	 * warning and false is returned.
	 */
	@Override
	public boolean editCellAt(int rowViewIndex_, int colViewIndex_, EventObject eventobject) {
		boolean rtn = false;
		if (!isEditable()) {
			FunctionWindow
					.displayWarningMesg("请点击软件右下角的灰色指示灯,使之变成蓝色,才可以继续操作宝贝~!");
		} else {
			rtn = super.editCellAt(rowViewIndex_, colViewIndex_, eventobject);
		}
		return rtn;

	}

	/**
	 * A new selected row only refreshes the detail page, through changeSelectedData.
	 */
	@Override
	public void changeViewport(int rowSelected) {
		changeSelectedData(rowSelected);
	}

	/**
	 * After the superclass, marks the item as changed on Taobao for every column except "数宝货号" and
	 * "淘宝库存"; the price flag is set only when the old and new strings differ, so "10.00" changed
	 * to "10" counts as a price change.
	 */
	@Override
	public void processCellEditorStopEditingEvent(CellValueChangedEvent event) {
		super.processCellEditorStopEditingEvent(event);

		int editingColumn = event.getColumn();
		int editingRow = event.getRow();
		TBProduct theProduct = getDyDataAt(editingRow);

		if (editingColumn != getColumnIndex("数宝货号") && editingColumn != getColumnIndex("淘宝库存")) {
			theProduct.setTaobaoPropertyChanged(true);
		}

		if (editingColumn == getColumnIndex("价格")) {
			if (!event.getOldValueString().equals(event.getNewValueString())) {
				theProduct.setIsPriceChanged(true);
			}
		}
	}

	/**
	 * Rows added to this table go to the bottom.
	 */
	@Override
	public TableDataVector.RowInsertPosition getNewRowInsertPosition() {
		return TableDataVector.RowInsertPosition.AT_BOTTOM;
	}

	@Override
	protected int getChangePromptColumn() {
		return 1;
	}

	/**
	 * Every saved item shows the same status text, whatever its key.
	 */
	protected String getSavedStatus(Key prdKey) {
		return "已保存";
	}

	@Override
	public void fireProcessDyDataChangedEvent(int row_) {

	}

	/**
	 * The status column shows the item's sync status.
	 */
	protected String getStatusDisplay(TBProduct product) {
		return product.getSyncStatus();
	}

	@Override
	protected void customizeRowData(SBTVector<Serializable> rowData, int rowViewIndex_) {
	}

	/**
	 * Null or empty results leave the table and its file untouched; otherwise rows are inserted
	 * from the current row count onward, the table is saved to file, and then one insert event
	 * covers the range, for example rows 10 to 12 for three results added to ten rows.
	 */
	public void setSearchResult(SBTVector<DyDataInfo> dataVector_) {
		if (dataVector_ == null || dataVector_.size() == 0) {
			return;
		}

		int beginRow = this.getRowCount();

		JTableModel theTableModel_ = (JTableModel) getModel();

		for (int i = 0; i < dataVector_.size(); i++) {
			theTableModel_.insertRow(beginRow, dataVector_.get(i));

		}
		this.saveToFile();
		theTableModel_.fireTableRowsInserted(beginRow, beginRow + dataVector_.size() - 1);
	}

	/**
	 * Created on first use and named after the table container.
	 */
	@Override
	protected AsyncDataScheduler<AsyncInterface> getAsnycDataScheduler() {
		if (searchProductQueueThread == null) {
			TBToolBarDyDataContainer<TBProduct> container = getTableContainer();
			searchProductQueueThread = new AsyncDataScheduler<AsyncInterface>(container.getName());
		}
		return searchProductQueueThread;
	}

	/**
	 * Fills each blank product number with the row's num_iid value; rows without a key, or with an
	 * empty-row key, are skipped, and product numbers that already hold a value are kept.
	 */
	public void populateDefaultProductNo() {
		String productNoTitle = TBProductColumnIdentifiers.INSTANCE.getUserNoTitle();
		int productNoColumnModelIndex = getColumnIndexByModel(productNoTitle);

		int baobeiIDColumnModelIndex = this.getColumnIndexByModel("num_iid");

		for (int rowViewIndex = 0; rowViewIndex < getRowCount(); rowViewIndex++) {
			Key rowKey = (Key) getKeyValueByViewIndex(rowViewIndex);
			if (rowKey == null || rowKey.isTableRowEmpty()) {
				continue;
			}
			Object prdno = getValueAtColumnModelIndex(rowViewIndex, productNoColumnModelIndex);
			if (GF.isBlank(prdno)) {
				Object baobeiID = getValueAtColumnModelIndex(rowViewIndex, baobeiIDColumnModelIndex);
				setValueAtModelIndex(baobeiID, rowViewIndex, productNoColumnModelIndex);
			}
		}

	}

	/**
	 * Starts the batch-add-product action through an ActionCommandWorker with an ActionEvent whose
	 * id 1001 is ActionEvent.ACTION_PERFORMED.
	 */
	protected void selectProduct(Object invokingSourceObject) {
		BatchAddProductListener bl = new TBBatchAddProductListener(this);
		ActionEvent e = new ActionEvent(invokingSourceObject, 1001, "BatchAddProduct");
		ActionCommandWorker<ActionEvent> acw = new ActionCommandWorker<ActionEvent>(bl, e);
		acw.performAction();

	}

	/**
	 * Table that opened this one; it is stored and handed back by the accessors below.
	 */
	private JSearchProductTable.TableWithProduct openerTable;

	public JSearchProductTable.TableWithProduct getOpenerTable() {
		return openerTable;
	}

	public void setOpenerTable(JSearchProductTable.TableWithProduct openerTable) {
		this.openerTable = openerTable;
	}

	/**
	 * After the superclass, a failed item is checked for removal, and an item whose message
	 * reports delisting ("下架成功！") or listing ("上架成功！") is closed.
	 */
	@Override
	protected void finishProcessDyData(DataProcessedEvent e_, TBProduct tbPrd_, boolean rtnStatus_) {
		super.finishProcessDyData(e_, tbPrd_, rtnStatus_);
		String message = e_.getMessage();

		if (!rtnStatus_) {
			procFailDyData(tbPrd_);

		}
		if ("下架成功！".equals(message) || "上架成功！".equals(message)) {
			closeListItem(tbPrd_);
		}

	}

	/**
	 * A failed item whose error message contains "没有找到宝贝" (item not found) has its row deleted; a
	 * blank message leaves the row as it is.
	 */
	public void procFailDyData(TBProduct tbPrd_) {
		DyDataInfo dataInfo = tbPrd_.getRowDataVector();
		String errMsg = dataInfo.getErrorMessage();

		if (GF.isBlank(errMsg)) {
			return;
		}
		if (errMsg.indexOf("没有找到宝贝") >= 0) {
			int row_index_ = getRowIndexInTableView(tbPrd_.getKey());
			deleteRows(row_index_);
		}

	}

	/**
	 * The detail page is refreshed only when it is already visible; the container must be a
	 * DyDataTableInputContainer, or nothing happens.
	 */
	private void changeSelectedData(int rowofAction) {
		// The item's own key, found from the view row, so the result stays correct when sorting
		// changes the order; the row's key column holds the item's link key once it is read.
		Key theKey = getDyDataAt(rowofAction).getKey();
		TBToolBarDyDataContainer<TBProduct> theTableContainer = getTableContainer();
		if (theTableContainer instanceof DyDataTableInputContainer<?>) {
			@SuppressWarnings("unchecked")
			DyDataTableInputContainer<TBProduct> dataContainer = (DyDataTableInputContainer<TBProduct>) theTableContainer;
			if (dataContainer.isEditingPageVisible()) {
				dataContainer.showDataDetailEditingPage(theKey);
			}

		}

	}

	@Override
	protected void fireRowSelected(int row) {
		// The selected view row is turned into a model row before its key is read, so sorting does
		// not pick the wrong item.
		int rowModelIndex = convertRowIndexToModel(row);
		@SuppressWarnings("unchecked")
		GetDataByKeyable<TBProduct> theKey = (GetDataByKeyable<TBProduct>) getKeyValue(rowModelIndex);
		procOldDyData(theKey);
	}

	private void procOldDyData(GetDataByKeyable<TBProduct> theKey) {
	}

	private CellEdingWindow taobao_price_frame;

	private CellEdingWindow getTaobao_Price_Popup_Frame() {
		if (taobao_price_frame == null) {
			taobao_price_frame = new CellEdingWindow("宝贝价格");
		}
		return taobao_price_frame;
	}

	private CellEdingWindow real_inventory_popup_frame;

	/**
	 * Popup for viewing actual inventory, created once.
	 */
	private CellEdingWindow getReal_Inventory_Popup_Frame() {
		if (real_inventory_popup_frame == null) {
			real_inventory_popup_frame = new CellEdingWindow("查看实际库存");
		}
		return real_inventory_popup_frame;
	}

	private CellEdingWindow taobao_inventory_popup_frame;

	/**
	 * Popup for changing the Taobao item quantity, created once.
	 */
	private CellEdingWindow getTaobao_Inventory_Popup_Frame() {
		if (taobao_inventory_popup_frame == null) {
			taobao_inventory_popup_frame = new CellEdingWindow("修改淘宝宝贝数量");
		}
		return taobao_inventory_popup_frame;
	}

	/* 引用工具条上面的按钮 */
	private ArrayList<Object> getToolBarBtnList() {
		// Returns the button list of the container's toolbar panel.
		TBToolBarDyDataContainer<TBProduct> theTableContainer = getTableContainer();
		ImageToolBarPanel panel = theTableContainer.getToolBarPanel();
		ArrayList<Object> list = panel.getButtonList();
		return list;
	}

	/**
	 * Only SBTButton entries are switched; other entries in the list stay as they are.
	 */
	private void setBtnsEnabled(ArrayList<Object> list, boolean enable) {
		for (Object o : list) {
			if (o instanceof SBTButton) {
				SBTButton btn = (SBTButton) o;
				btn.setEnabled(enable);
			}
		}

	}

	/* 根据是否有权限来设置表格编辑以及工具条按钮是否可用 */
	public void setPrdsOperatEnable(boolean valid) {
		// The editable flag set here is the one editCellAt checks before allowing an edit.
		this.setEditable(valid);
		ArrayList<Object> btnList = getToolBarBtnList();
		setBtnsEnabled(btnList, valid);
	}

	
	/**
	 * Each call makes a new listener that asks for confirmation, because saving also updates the
	 * item on Taobao; any answer but Yes, including closing the dialog, cancels the save.
	 */
	public RowSaveActionListener<TBProduct> getRowSaveActionListener() {
		return new TBOrderListTable.TaobaoRowSaveActionListener<TBProduct>(
				this) {
			public boolean prepareAction(ActionEvent e) {
				int choice = JOptionPane
						.showConfirmDialog(
								null,
								"您所修改的内容会同步更新到淘宝上面，确认要保存吗?",
								"提示", JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE);
				if (choice != JOptionPane.YES_OPTION) {
					return false;
				}
				boolean rtn = super.prepareAction(e);
				return rtn;
			}
		};
	}

	private static final long serialVersionUID = 20080606L;

}

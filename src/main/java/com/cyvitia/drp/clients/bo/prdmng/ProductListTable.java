/*
 * Provides the product list table, which comes in two shared instances: a working table and a
 * search result table, each kept in the class heap of ProductJxc's dummy bean. Each constructed
 * instance is also appended to a static list. Editing a cell updates the bean: a barcode edit
 * writes straight to the product, and a product-number edit copies non-key values down from the
 * row above when the current row has none. Further hooks set per-column editors and hide some
 * columns in the DRP system. They also gate the three cost columns by function-group permission
 * and refuse to queue a product with a blank product number for saving.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.pack.utils.scheduler.PostDataScheduler;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.component.DyDataEditingPage;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.DyDataUserNo;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.ProductColorSet;
import com.cyvitia.common.dydata.ProductSizeSet;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.sbttable.CellValueChangedEvent;
import com.cyvitia.common.sbttable.ColortableData;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JTableCellComboBoxEditor;
import com.cyvitia.common.sbttable.JTableCellEditor;
import com.cyvitia.common.sbttable.JTableCellUserNoEditor;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObjectMouseAndKeyEventListener;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductListTable extends ShowSearchableHistListTable<ProductBean> {

	private static final String WorkingTableName = "产 品 工 作 表";
	private static final String SearchListName = "产 品 查 询 结 果";

	/**
	 * The constructor appends every instance here, including each new working or search table.
	 * Nothing in this class removes entries.
	 */
	private static final List<ProductListTable> allInstances = new ArrayList<ProductListTable>();

	public static List<ProductListTable> getAllInstance() {
		return allInstances;
	}

	/**
	 * Looks up the working table by name first, then reads the class heap directly, and only
	 * creates and registers a new table when both miss. Repeat calls return the same instance, and
	 * the container argument is used only on that first creation.
	 */
	public static ProductListTable getProductListTable(DyDataContainer<ProductBean> l) {
		ProductListTable rtn = (ProductListTable) HistListTable.getHistListTableByName(ProductJxc.getDUMMY(),
				WorkingTableName);

		if (rtn == null) {
			TableHeapByTableName heapByClass_ = HistListTable.getHeapByClass(ProductJxc.getDUMMY());
			rtn = (ProductListTable) heapByClass_.get(WorkingTableName);
			if (rtn == null) {

				rtn = new ProductListTable(WorkingTableName, l);
				heapByClass_.put(WorkingTableName, rtn);
				Exception e = new Exception(
						"here we should do same thing for other class....");
				e.printStackTrace();

			}
		}

		return rtn;
	}

	/**
	 * Unlike the working table, this only checks getHistListTableByName before creating. The new
	 * table is flagged as a search result before it is stored in the heap under its name.
	 */
	public static ProductListTable getProductSearchResultTable(DyDataContainer<ProductBean> l) {
		ProductListTable rtn = (ProductListTable) HistListTable.getHistListTableByName(ProductJxc.getDUMMY(),
				SearchListName);

		if (rtn == null) {
			rtn = new ProductListTable(SearchListName, l);
			rtn.setIsSearchResultTable(true);
			TableHeapByTableName heapByClass_ = HistListTable.getHeapByClass(ProductJxc.getDUMMY());
			heapByClass_.put(SearchListName, rtn);
		}
		return rtn;
	}

	protected ProductListTable(String type_, DyDataContainer<ProductBean> l) {
		super(type_, ProductJxc.getDUMMY(), l, true);
		allInstances.add(this);
	}

	@Override
	public void processCellEditorStopEditingEvent(CellValueChangedEvent event) {
		super.processCellEditorStopEditingEvent(event);
		int editingColumn = event.getColumn();
		int editingRow = event.getRow();

		int barCodeModelIndex = this.getColumnIndexByModel("条形码");
		int prodMoelIndex = this.getColumnIndexByModel("货号");

		// The barcode branch is skipped when this table has no "条形码" column, because the lookup
		// then returns a negative index.
		if (barCodeModelIndex >= 0 && barCodeModelIndex == convertColumnIndexToModel(editingColumn)) {
			ProductBean theProduct = this.getDyDataAt(editingRow);
			theProduct.setBarCode(event.getNewValueString());

		} else if (prodMoelIndex == convertColumnIndexToModel(editingColumn)) {

			copyDefaultValuesFromLastRow(editingRow);
		}

	}

	/**
	 * Runs only for a row that already exists. With 5 rows, view indexes 0 to 4 copy defaults, and
	 * index 5 is ignored.
	 */
	protected void customizeRowData(SBTVector<Serializable> theRowData, int rowViewIndex_) {
		if (rowViewIndex_ < getRowCount()) {
			copyDefaultValuesFromLastRow(rowViewIndex_);
		}
	}

	/**
	 * Row 0 never copies, since there is no row above it, and a row with any real non-key value is
	 * left alone. After copying, the barcode window is cleared and the status is reset to the "否"
	 * item with key 0. The cast requires the table's container to be a ProductListContainer.
	 */
	public void copyDefaultValuesFromLastRow(int editingRow) {
		ProductBean theProduct = getDyDataAt(editingRow);

		if (editingRow > 0 && areNonKeyColumnsBlank(theProduct)) {
			ProductBean theLastProduct = getDyDataAt(editingRow - 1);
			theProduct.copyAllNonKeyColumns(theLastProduct);
			ProductListContainer listTableContainer = (ProductListContainer) getTableContainer();
			listTableContainer.clearBarCodeWindow();
			theProduct.setProductStatus(new SBTSelectionItem(0, "否"));
			DyDataContainer<ProductBean> dataContainer_ = getTableContainer();
			DyDataEditingPage<ProductBean> prdEditingPage_ = dataContainer_
					.getDyDataEditingPage();
			// The editing page is refreshed so it shows the copied values, when it shows this product.
			if (dataContainer_.getDyData() == theProduct)
				prdEditingPage_.putDataToEditingPage(theProduct);

		}
	}

	/**
	 * Skips the key column and the "货号" and "名称" columns, unwraps ColortableData cells, and also
	 * skips blanks and Integer 0. Example: values 0, "", DRP_COLOR_SET, 120 after the keys give
	 * true, because the scan stops at the color set before it reaches 120. A row where every
	 * non-key column is blank also returns true.
	 */
	private boolean areNonKeyColumnsBlank(ProductBean theProduct) {
		boolean rtn = true;
		DyDataInfo theInfo = theProduct.getRowDataVector();
		for (int i = 0; i < theInfo.size(); i++) {

			if (i == this.getKeyColumnIndex() || i == theProduct.getPropertyIndex("货号")
					|| i == theProduct.getPropertyIndex("名称")) {
				// ingore key columns
				continue;
			}
			Object o = theInfo.getElementAt(i);

			if (o instanceof ColortableData) {
				o = ((ColortableData) o).getValue();
			}
			if (GF.isBlank(o) || (o instanceof Integer && ((Integer) o).equals(0))) {
				continue;
			}
			// the first non-blank column decides; a default color or size set counts as blank
			rtn = o.equals(ProductColorSet.getDRP_COLOR_SET())
					|| o.equals(ProductSizeSet.getDRP_SIZE_SET());
			break;
		}
		return rtn;
	}

	/**
	 * Only "批发价", "最后成本" and "标准成本" map to a function group and go through the column permission
	 * policy. Every other column is viewable.
	 */
	protected boolean hasViewPermission(JTableColumn col) {
		String column_name = col.getColumnName();
		Integer fgid = null;
		if ("批发价".equals(column_name)) {
			fgid = FunctionGroup.WholeSalecost;
		} else if ("最后成本".equals(column_name)) {
			fgid = FunctionGroup.LastCost;
		} else if ("标准成本".equals(column_name)) {
			fgid = FunctionGroup.StandardCost;
		}
		boolean permission = true;
		if (fgid != null) {
			permission = this.getColumnPermissionPolicy(column_name, fgid);
		}
		return permission;
	}

    /**
     * 产品表不使用提交队列
     */
    public PostDataScheduler<ProductBean> getPostingQueue() {
        return null;
    }

	protected void initUIPropertyNormal() {

		setTitle(this.getAllColumns());
		super.initUIPropertyNormal();
	}

	protected TableDataVector<?> getDefaultInitDataVector() {
		return super.getDefaultInitDataVector();
	}

	protected void setTablePropertys() {
		super.setTablePropertys();
	}
	/**
	 * Each combo box is named after its column before it is wrapped in a combo editor. The four
	 * price columns share the amount editor, "货号" uses the user-number editor for DyDataUserNo,
	 * and the two stock-warning bounds use the quantity editor. Any other column falls back to the
	 * base editor.
	 */
	protected void setEditor(JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();
		if (columnName_.equals("产品类别")) {
			SBTComboBox prdTypeCombox = SelectConfig.getProductCategoryCombox();
			prdTypeCombox.setName("产品类别");
			JTableCellEditor backEditor = new JTableCellComboBoxEditor(this,
					prdTypeCombox);
			theColumn_.setCellEditor(backEditor);
		} else if (columnName_.equals("品牌")) {
			SBTComboBox brandCombox = SelectConfig.getPrdBrandCombox();
			brandCombox.setName("品牌");
			JTableCellEditor brandEditor = new JTableCellComboBoxEditor(this,
					brandCombox);
			theColumn_.setCellEditor(brandEditor);
		} else if (columnName_.equals("年份")) {
			SBTComboBox yearCombox = SelectConfig.getYearCombox();
			yearCombox.setName("年份");
			JTableCellEditor backEditor = new JTableCellComboBoxEditor(this,
					yearCombox);
			theColumn_.setCellEditor(backEditor);
		} else if (columnName_.equals("供应商")) {
			SBTComboBox supplierCombox = SelectConfig.getProductSupplierCombox();
			supplierCombox.setName("供应商");
			JTableCellEditor supplierEditor = new JTableCellComboBoxEditor(this,
					supplierCombox);
			theColumn_.setCellEditor(supplierEditor);
		} else if (columnName_.equals("款式")) {
			SBTComboBox styleCombox = SelectConfig.getProductStyleCombox();
			styleCombox.setName("款式");
			JTableCellEditor styleEditor = new JTableCellComboBoxEditor(this,
					styleCombox);
			theColumn_.setCellEditor(styleEditor);
		} else if (columnName_.equals("设计师")) {
			SBTComboBox stylistCombox = SelectConfig.getProductStylistCombox();
			stylistCombox.setName("设计师");
			JTableCellEditor stylistEditor = new JTableCellComboBoxEditor(this,
					stylistCombox);
			theColumn_.setCellEditor(stylistEditor);
		}else if(columnName_.equals("季节")) {
			SBTComboBox seasonCombox = SelectConfig.getSeasonCombox();
			seasonCombox.setName("季节");
			JTableCellEditor backEditor = new JTableCellComboBoxEditor(this,
					seasonCombox);
			theColumn_.setCellEditor(backEditor);
		}else if ("零售价".equals(columnName_)
				|| "标准成本".equals(columnName_)
				|| "最后成本".equals(columnName_)
				|| "建议零售价".equals(columnName_)) {
			setAmountEditor(theColumn_);
		} else if (columnName_.equals("货号")) {
			JTableCellEditor userNoEditor = new JTableCellUserNoEditor(this,
			DyDataUserNo.class);
			theColumn_.setCellEditor(userNoEditor);
		}else if (columnName_.equals("库存预警上限")
				|| columnName_.equals("库存预警下限")){
			setQtyEditor(theColumn_);
		}
		else {
			super.setEditor(theColumn_);
		}
	}

	/**
	 * The "尺寸" and "颜色" columns are never offered for user selection. "面料" is withheld only when
	 * the DRP system is active.
	 */
	protected boolean isUserSelectableColumn(JTableColumn col){
		String columnName_ = col.getColumnName();
		if(columnName_.equals("尺寸")){
			return false;
		}else if (columnName_.equals("颜色")){
			return false;
		}else if (columnName_.equals("面料") && SBTCtapi.isDrpSystem()){
			return false;
		}
		return super.isUserSelectableColumn(col);
	}

	/**
	 * In the DRP system, size, color and fabric start hidden. Otherwise the base default applies.
	 */
	protected boolean isColumnVisibleByDefault(JTableColumn theColumn){
		String columnName_ = theColumn.getColumnName();
		if (columnName_.equals("尺寸") && SBTCtapi.isDrpSystem()){
			return false;
		}else if (columnName_.equals("颜色") && SBTCtapi.isDrpSystem()){
			return false;
		}else if(columnName_.equals("面料") && SBTCtapi.isDrpSystem()){
			return false;
		}
		return super.isColumnVisibleByDefault(theColumn);
	}


	/**
	 * A blank product number rejects the row before the base checks run, so an unnumbered product
	 * is never queued for saving.
	 */
	protected boolean checkDataAddToSavingQueue(DyData theData_) {
		ProductBean prd = (ProductBean) theData_;
		if (GF.isBlank(prd.getProductNo())) {
			return false;
		}
		return super.checkDataAddToSavingQueue(theData_);

	}

	/**
	 * Supplies the product-specific listener. It currently adds nothing beyond the searchable
	 * history listener it extends.
	 */
	protected JTableObjectMouseAndKeyEventListener makeNewMouseAndKeyEventListener() {
		return new ProductListTableEventListener(this);
	}

	public class ProductListTableEventListener extends ShowSearchableHistListTableMouseAndKeyEventListener {
		public ProductListTableEventListener(ProductListTable table) {
			super(table);
		}

	}

	private static final long serialVersionUID = 20060805L;
}

/*
 * Shows the direct child categories of one category in a searchable history table, and keeps the
 * current category id as the table property "TTYP_ID_KEY". getTTyp_id reads that property,
 * getDyCategory resolves it against the container's DUMMY root, and reloadDefaultData either
 * rebinds the child vector that is already loaded or runs RefreshCategoryTableListener. The
 * per-row child button stores the clicked row's key as the new id and reloads, which moves one
 * level down. Saving a row first adds it to the current category through addSubCatagory, and
 * setTablePropertys then sets the toolbar title to that category's path.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.dydata.DyCategory;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.dydata.Int;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.sbttable.ActionCellRender;
import com.cyvitia.common.sbttable.HistListTableMouseAndKeyEventListener;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObjectMouseAndKeyEventListener;
import com.cyvitia.common.sbttable.RowSaveActionListener;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Hashtable;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 带树结构的类别数据显示表格
 * 
 */

public abstract class CategoryListTable<T extends DyCategory> extends
		ShowSearchableHistListTable<T> {

	/**
	 * Created lazily by getChildActionListener and reused for every row's child button.
	 */
	private AsynActionListener childActionListener;
	private static final long serialVersionUID = 20100710L;

	protected CategoryListTable(String name,
			CategoryContainer<T> caregoryContainer) {
		super(name, caregoryContainer.getDyData(), caregoryContainer,true);
		this.getTableHeader().setReorderingAllowed(false);
		this.setEditable(true);
		setDefault_row_number(24);
	}

	public DyCategory getDyCategory() {
		return getDyCategory(-1);
	}

	/**
	 * When no id is stored, getTTyp_id returns -1 and top_level_ttyp_id is looked up instead, and
	 * that category's parent id is set to the same value. The up-level button treats a category
	 * whose parent equals its own id as top level. For example, the no-argument overload looks up
	 * -1 and marks its parent as -1.
	 */
	public DyCategory getDyCategory(int top_level_ttyp_id) {
		DyDataContainer<?> dataContainer = getTableContainer();
		DyCategory dummy = (DyCategory) dataContainer.getDUMMY();
		int ttyp_id_inTable = this.getTTyp_id();
		DyCategory rtn;
		if (ttyp_id_inTable < 0) {
			rtn = dummy.findDyCategory(top_level_ttyp_id);
			rtn.setParent_ttyp_id(top_level_ttyp_id);
		} else {
			rtn = dummy.findDyCategory(ttyp_id_inTable);
		}
		return rtn;
	}

	@Override
	public CategoryContainer<T> getTableContainer() {
		return (CategoryContainer<T>) super.getTableContainer();
	}

	/**
	 * 覆盖,是否需要在初始化表格加载每列时，不显示某一列
	 */
	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn theColumn_) {
		// Both hidden columns still carry data: canDel decides the delete button state in
		// prepareEditingAction, and insertRow fills both.
		String columnName_ = theColumn_.getColumnName();
		if (columnName_.compareTo("canDel")==0) {
			return false;
		}
		if (columnName_.compareTo("child")==0) {
			return false;
		}
		return super.isColumnVisibleByDefault(theColumn_);
	}

	@Override
	protected void setTablePropertys() {
		super.setTablePropertys();
		int current_ttyp_id_ = this.getTTyp_id();
		// When the category has no path, the title falls back to the row data type's description.
		String theCategoryPath = getDyCategory(current_ttyp_id_)
				.getCategoryPath();
		if (GF.isBlank(theCategoryPath)) {
			DyCategory rowData = (DyCategory) this.getRowDataTypeClass();
			theCategoryPath = rowData.getDataDescription();
		}
		CategoryContainer<T> caregoryContainer = getTableContainer();
		caregoryContainer.setToolBarContainerTitle(theCategoryPath);
	}

	@Override
	protected void addButtonsToActionCellRender(ActionCellRender render) {
		String childCategoryTip = "查询该类别下的子类别。";
		String imgUrl = "/com/cyvitia/common/images/newUI/table/child.gif";
		render.addRenderButton("子系列", this.getSimpleName(),
				this.getChildActionListener(), childCategoryTip, imgUrl);
		addRowSaveButtonToActionRender(render);
		addCloseButtonToActionRender(render);
		addDeleteButtonToActionRender(render);
	}

	/**
	 * The property may hold a String or an Int. A String is converted once and stored back as an
	 * Int, so later calls take the Int branch. A missing or negative value gives -1. For example,
	 * "7" is stored as Int 7 and 7 is returned, while Int -3 returns -1.
	 */
	public int getTTyp_id() {
		Object rtn = getTableProperty("TTYP_ID_KEY");
		Int ttyp_id = null;
		if (rtn instanceof String) {
			ttyp_id = new Int(rtn.toString());
			setTableProperty("TTYP_ID_KEY", ttyp_id);
		} else {
			ttyp_id = (Int) rtn;
		}
		if (rtn == null)
			return -1;
		int rtnValue = ttyp_id.intValue();
		if (rtnValue < 0)
			return -1;
		return rtnValue;
	}

	/**
	 * 从服务器读取当前类别下的所有子类别
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void reloadDefaultData() {
		// 如果已经读过数据，则不再重复读取了
		DyCategory theCategory = getDyCategory();
		// A null sub-category vector means the children were never read. In that case the refresh
		// listener is invoked directly with a null event; otherwise the loaded vector is bound and
		// the title is refreshed.
		HistTableDataVector<?> dataVector = theCategory
				.getSubCategoryDataVector();
		if (dataVector == null) {
			RefreshCategoryTableListener<T> theListener = new RefreshCategoryTableListener<T>(
					this);
			theListener.actionPerformed(null);
		} else {
			this.setDataVector((HistTableDataVector<T>) dataVector);
			setTablePropertys();
		}
	}

	@Override
	protected TableDataVector<?> getDefaultInitDataVector() {

		TableDataVector<?> rtn = null;
		DyDataContainer<?> dataContainer = getTableContainer();
		// Here the lookup starts from getDyData, whereas getDyCategory starts from getDUMMY. The
		// found category's own key is written back as the id, and null is returned when nothing
		// matches.
		DyCategory dummy = (DyCategory) dataContainer.getDyData();
		int ttyp_id = this.getTTyp_id();
		DyCategory theCategory = (DyCategory) (dummy.findObject(ttyp_id));
		if (theCategory != null) {
			rtn = theCategory.getSubCategoryDataVector();
			ttyp_id = (int) theCategory.getKey().getValue();
			this.setTTyp_id(ttyp_id);
		}
		return rtn;
	}

	public void setTTyp_id(int ttyp_id) {
		setTableProperty("TTYP_ID_KEY", new Int(ttyp_id));
	}

	/**
	 * Sets the current id as the parent of the category in every non-empty row, so the saved rows
	 * belong to the category being shown. The toolbar's save listener calls this after its own
	 * prepareAction.
	 */
	public void assignParentTtyeID() {
		int ttyp_id = this.getTTyp_id();
		for (int rowViewIndex_ = 0; rowViewIndex_ < this.getRowCount(); rowViewIndex_++) {

			Key theKey = (Key) this.getKeyValueByViewIndex(rowViewIndex_);
			if (theKey != null && !theKey.isTableRowEmpty()) {
				DyCategory theCategory = (DyCategory) ((GetDataByKeyable) theKey)
						.getDyData();
				theCategory.setParent_ttyp_id(ttyp_id);
			}
		}
	}

	/*
	 * 根据XML文档的属性在表格首行插入一条新记录
	 */
	
	public void insertRow(Document dom, String tTyp_id) {
		// Builds a row as wide as the model, with tTyp_id in the key column and the name and
		// comment taken from the XML root attributes.
		int seriaNO = this.getColumnIndexByModel("KEY_COLUMN_NAME");
		int name = this.getColumnIndexByModel("名称");
		int comment = this.getColumnIndexByModel("备注");
		int url = getUrlIndex();
		int canDel = this.getColumnIndexByModel("canDel");
		int child = this.getColumnIndexByModel("child");

		Serializable[] row = new Serializable[this.getModelColumnCount()];
		Element root = dom.getRootElement();
		row[seriaNO] = tTyp_id;
		row[name] = root.getAttributeValue("name");
		row[comment] = root.getAttributeValue("comment");
		// Filled only when the login column exists at an index above 0.
		if (url > 0) {
			String loginPage = root.getAttributeValue("url");
			String loginValue = loginPage;
			// Any url attribute other than WINDOW_JXC or WINDOW_TAOBAO, including a missing one,
			// becomes WINDOW_RETAIL. The cell then gets the value that SelectConfig's html user
			// config holds under that key, not the attribute itself.
			if (!("WINDOW_JXC".equals(loginValue))
					&& !("WINDOW_TAOBAO".equals(loginValue))) {
				loginPage = "WINDOW_RETAIL";
			}
			Hashtable<String, String> htmlUserConfig = SelectConfig
					.getHtmlUserConfig();

			loginValue = htmlUserConfig.get(loginPage);
			row[url] = loginValue;
		}
		// A new row starts as deletable and without children; both flags are stored as strings.
		row[canDel] = "true";
		row[child] = "false";
		this.insertRow(0, row);
	}

	/**
	 * Protected, so a subclass can point the login value at a different column.
	 */
	protected int getUrlIndex() {
		return getColumnIndexByModel("登陆系统");
	}

	@Override
	protected JTableObjectMouseAndKeyEventListener makeNewMouseAndKeyEventListener() {
		// Each editing action updates the toolbar's delete button. It is disabled only when the
		// selected row's canDel is Boolean.FALSE, and enabled for TRUE or null. Nothing changes
		// when no row is selected.
		return new HistListTableMouseAndKeyEventListener<T>(this) {
			@Override
			public boolean prepareEditingAction(MouseEvent e) {

				CategoryContainer<T> caregoryContainer = CategoryListTable.this
						.getTableContainer();
				CategoryToolBarPanel<T> toolbar = (CategoryToolBarPanel<T>) caregoryContainer
						.getToolBarPanel();
				int row_ = CategoryListTable.this.getSelectedRow();
				if (row_ >= 0) {
					int col_ = CategoryListTable.this
							.getColumnIndexByModel("canDel");
					Boolean canDel = (Boolean) CategoryListTable.this
							.getRealValueAtModelIndex(row_, col_);
					if (Boolean.FALSE.equals(canDel)) {
						toolbar.getBtnDel().setEnabled(false);

					} else {
						toolbar.getBtnDel().setEnabled(true);
					}
				}
				return false;
			}

		};
	}

	/**
	 * All work happens in prepareAction. It stops editing and finds the clicked row, and returns
	 * early if there is none. A leaf category produces a message instead. Otherwise the row's key
	 * becomes the table id, and reloadDefaultData replaces the table contents with that category's
	 * children.
	 */
	private AsynActionListener getChildActionListener() {
		if (childActionListener == null) {
			childActionListener = new AsynActionListener() {
				private int tTyp_ID;
				private int rowSelected;

				/*
				 * 这个方法在客户端执行，主要功能是预处理，如验证数据的有效性等等。
				 */
				@Override
				public boolean prepareAction(ActionEvent e) {
					CategoryListTable<T> listTable = CategoryListTable.this;
					listTable.stopCellEditing();
					this.rowSelected = SBTUIManager.getRowOfActionEvent(e);
					if (rowSelected == -1)
						return false;
					DyCategory theCategory = listTable
							.getDyDataAt(this.rowSelected);
					boolean isLeaf_ = theCategory.isLeaf();
					if (isLeaf_) {
						String name = theCategory.getName();
						CategoryListTable.this.stopCellEditing();
						FunctionWindow.displayInfoMesg(theCategory
								.getDataDescription()
								+ "'"
								+ name
								+ "'"
								+ "下已含有"
								+ theCategory.getLeafDataDescription()
								+ "，不可再添加子系列");
						return false;
					}
					Key theKey = (Key) listTable
							.getKeyValueByViewIndex(rowSelected);
					this.tTyp_ID = (int) theKey.getValue();
					listTable.setTTyp_id(this.tTyp_ID);
					listTable.reloadDefaultData();
					return false;
				}

			};
		}
		return childActionListener;
	}

	@Override
	// 注意这里，我们绑定的表格中的数据是DyCategory的子类别数据，但保存的时候，我们将数据加入到DyCategory中的某一项，并对DyCategory进行存储！
	protected RowSaveActionListener<T> getRowSaveActionListener() {
		// Built once and cached in the inherited field.
		if (rowSaveActionListener == null) {
			rowSaveActionListener = new RowSaveActionListener<T>(this) {
				@Override
				protected void performSaveAction(ActionEvent e) {
					CategoryListTable<T> categoryListTable = (CategoryListTable<T>) listTable;
					DyCategory dyCategory = categoryListTable.getDyCategory();
					// The row is added to the category before the inherited save runs, so the
					// category already contains the new child when it is stored.
					dyCategory.addSubCatagory((DyCategory) theData);
					super.performSaveAction(e);
				}
			};
		}
		return rowSaveActionListener;
	}

}

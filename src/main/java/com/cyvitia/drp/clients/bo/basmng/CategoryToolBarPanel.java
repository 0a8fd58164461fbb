/*
 * Builds the category table's toolbar with New (F1), Save (F2), Sync (F3) and an up-level button
 * (F4). Each custom listener reaches the CategoryListTable through the container returned by
 * getDyDataSearch. Sync runs RefreshCategoryTableListener on that table. Save runs the inherited
 * history-table save and then sets parent ids with assignParentTtyeID. Up-level switches the
 * table's stored id to the parent and calls reloadDefaultData.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.DyDataSearchToolBar;
import com.cyvitia.common.dydata.DyCategory;
import com.cyvitia.common.sbttable.HistTableSaveActionListener;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

/***
 * 类别数据容器的导航栏构造器
 * 
 */
public class CategoryToolBarPanel<T extends DyCategory> extends
		DyDataSearchToolBar<T> {

	public static final String IMPORT = "导入";

	public static final String CHILD = "子系列";

	public static final String UPLEVEL = "上级系列";

	/**
	 * Reassigned on every makeButtonList call.
	 */
	private CustomImageButton upBtn;

	private static final long serialVersionUID = 20080603L;

	public CategoryToolBarPanel(CategoryContainer<T> categoryContainer) {
		super(categoryContainer);
	}

	@Override
	protected ArrayList<Object> makeButtonList() {
		ArrayList<Object> rtn = new ArrayList<Object>();
		String labelName = "新增";
		
		CustomImageButton addNewButton = this.getBtnNew(labelName, KeyEvent.VK_F1);
		rtn.add(addNewButton);
		labelName = "保存表格";

		CustomImageButton saveButton = this.getBtnSave(labelName, KeyEvent.VK_F2);
		rtn.add(saveButton);
		labelName = "刷新类别";
		CustomImageButton syncButton = getBtnSync(labelName, KeyEvent.VK_F3);
		syncButton.setToolTipText("从服务器读取这个类别下的所有子类别,读取的数据将覆盖这表格的现有数据");
		rtn.add(syncButton);

		upBtn = new CustomImageButton(UPLEVEL, KeyEvent.VK_F4);
		upBtn.setToolTipText("从服务器读取这个类别的父类别的数据");
		setImageButtonProperties(upBtn,
				"/com/cyvitia/common/images/newUI/buttonIcon/export.png");
		upBtn.addActionListener(getUpLevelActionListener());
		rtn.add(upBtn);

		return rtn;
	}

	/**
	 * The body is empty and does not call super, so the inherited default properties are not
	 * applied to this toolbar.
	 */
	@Override
	/**
	 * 设置默认属性
	 */
	public void setDefaultProperties() {
	}

	/**
	 * Reads the table's current id and finds that category in the container data. A category whose
	 * parent id equals its own id counts as top level; getDyCategory sets up exactly that case
	 * when no id is stored. Otherwise the parent becomes the table's id and the table reloads. For
	 * example, at id 5 with parent 2 the table moves to category 2.
	 */
	private AsynActionListener getUpLevelActionListener() {
		return new AsynActionListener() {
			private CategoryListTable<T> theListTable;
			private int tTyp_ID;

			@SuppressWarnings("unchecked")
			@Override
			public boolean prepareAction(ActionEvent e) {
				CategoryContainer<T> categoryContainer = (CategoryContainer<T>) CategoryToolBarPanel.this.getDyDataSearch();
				this.theListTable = (CategoryListTable<T>) categoryContainer
						.getHistListTable();
				this.tTyp_ID = this.theListTable.getTTyp_id();
				DyCategory dummy = (DyCategory) categoryContainer.getDyData();
				DyCategory theCategory = dummy.findDyCategory(this.tTyp_ID);
				int parent_id = theCategory.getParent_ttyp_id();
				if (parent_id == this.tTyp_ID) {
					FunctionWindow.displayInfoMesg(theCategory.getName()
							+ "是顶级系列，没有上级系列！");
					return false;
				}
				this.theListTable.setTTyp_id(parent_id);
				this.theListTable.reloadDefaultData();
				return false;
			}

		};
	}

	/**
	 * 获取服务器数据的监听器,子类可以复写此方法返回从服务器获数据监听器
	 */
	@Override
	protected AsynActionListener getSyncActionListener() {
		// Each call creates a new refresh listener bound to the container's current list table.
		CategoryContainer<T> categoryContainer = (CategoryContainer<T>) getDyDataSearch();
		CategoryListTable<T> theListTable = (CategoryListTable<T>) categoryContainer
				.getHistListTable();
		return new RefreshCategoryTableListener<T>(theListTable);
	}

	/**
	 * 获取保存表格的监听器
	 */
	@Override
	protected AsynActionListener getSaveActionListener() {
		CategoryContainer<T> categoryContainer = (CategoryContainer<T>) getDyDataSearch();
		return new HistTableSaveActionListener<T>(categoryContainer
				.getHistListTable()) {
			@Override
			public boolean prepareAction(ActionEvent e) {
				// assignParentTtyeID runs after the inherited preparation whatever that returns,
				// and the inherited result is passed back unchanged.
				boolean rtn = super.prepareAction(e);
				CategoryListTable<T> custcategorylistTable = (CategoryListTable<T>) listTable;
				custcategorylistTable.assignParentTtyeID();
				return rtn;
			}
		};
	}

}

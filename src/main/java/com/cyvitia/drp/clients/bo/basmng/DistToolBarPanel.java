/*
 * Builds the search toolbar for the branch-office list and wires its click actions. The button
 * list holds new, save, delete, a refresh button outside the desktop system, the category button
 * and export. Clicks are routed either to a DistListContainer or to the top-level panel switcher.
 * The category button is built once in init and reused each time makeButtonList assembles the
 * list. Export and print reach the list through casts to DistListContainer, so they depend on the
 * container passed to the constructor being that type.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.DyDataSearchToolBar;
import com.cyvitia.common.dydata.DyDist;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractButton;

public class DistToolBarPanel extends DyDataSearchToolBar<DyDist> {

	public static final String DELETECUSTPROP = "删除属性";

	public static final String ADDCUSTPROP = "添加新属性";

	public static final String DELETECUSTOMER = "删除客户";

	public static final String ADDCUSTOMER = "新增客户";

	public static final String CUSTOMERPROP = "客户属性";

	public static final String CONTACTOR = "联系人管理";

	public static final String PRINT = "快递单设置";

	public static final String CUSTOMERSORT = "机构类别";

	private CustomImageButton sortBtn;

	private static final long serialVersionUID = 20071225L;


	public DistToolBarPanel(DistListContainer listContainer) {
		super(listContainer);

		init();
	}


	/**
	 * Builds the category button and attaches its listener so makeButtonList can add the same
	 * instance.
	 */
	private void init() {
		sortBtn = new CustomImageButton(CUSTOMERSORT, -1);
		sortBtn.addActionListener(getCustSortAction());
	}


	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.cyvitia.common.component.DyDataSearchToolBar#makeButtonList()
	 */
	@Override
	protected ArrayList<Object> makeButtonList() {
		// Entries are shown in list order, and the list mixes buttons with a Dimension entry,
		// hence the Object element type.
		ArrayList<Object> rtn = new ArrayList<Object>();
		// 新增按钮
		rtn.add(getBtnNew());
		getBtnNew().setToolTipText("新增客户");

		rtn.add(getBtnSave("保存", -1));
		getBtnSave().setToolTipText("保存客户表");

		// 删除按钮

		rtn.add(getBtnDel());

		// Refresh and the Dimension entry after it are added only when the client is not the
		// desktop system, so the desktop toolbar has one fewer button.
		if (! SBTCtapi.isDeskTopSystem()) {
			// DESKTOP系统不需要更新
			AbstractButton btnSync = getBtnSync("刷新", -1);
			btnSync.setToolTipText("从服务器更新表格数据");
			rtn.add(btnSync);
			rtn.add(new Dimension(1, 40));
		}

		setImageButtonProperties(sortBtn, "/com/cyvitia/common/images/newUI/buttonIcon/prdSort.png");
		rtn.add(sortBtn);
		// 导出按钮
		rtn.add(getBtnExport());

		return rtn;
	}


	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.cyvitia.common.component.DyDataSearchToolBar#setDefaultProperties()
	 */
	@Override
	public void setDefaultProperties() {
	}


	@Override
	protected AsynActionListener getExportActionListener() {
		// The export runs inside prepareAction, which then returns false.
		AsynActionListener rtn = new AsynActionListener() {

			@Override
			public boolean prepareAction(ActionEvent e) {
				// The cast holds only because the constructor accepts a DistListContainer; another
				// container type would throw ClassCastException here.
				DistListContainer distContainer =
					(DistListContainer)DistToolBarPanel.this.getDyDataContainerInterface();
				distContainer.export();
				return false;
			}
		};
		return rtn;
	}


	/**
	 * 机构类别的action
	 * 
	 * @return 返回机构类别的监听事件
	 */
	private AsynActionListener getCustSortAction() {
		AsynActionListener rtn = new AsynActionListener() {

			@Override
			public boolean prepareAction(ActionEvent e) {

				// Switches the top container to the panel registered under the same CUSTOMERSORT
				// key used as the button text.
				SBTUIManager.getTopContainer().actionChangePanel(CUSTOMERSORT);

				return false;
			}
		};
		return rtn;
	}


	@Override
	protected AsynActionListener getPrintActionListener() {

		AsynActionListener rtn = new AsynActionListener() {

			@Override
			public boolean prepareAction(ActionEvent e) {
				((DistListContainer)getDyDataSearch()).printExpress();
				return false;
			}
		};

		return rtn;
	}

}

/*
 * Builds the member screen's toolbar on DyDataSearchToolBar and wires import, export, print and
 * delete to the MemberContainer passed in. makeButtonList fixes the button order, with 1 by 40
 * Dimension entries between groups, and adds the sync and search buttons only when a sync button
 * exists. Import opens a window kept on the MemberContainer singleton, while print and export call
 * the container's printAddress and export. The delete button is built once and enabled by the
 * redSinglePermission group.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.DyDataSearchToolBar;
import com.cyvitia.common.dydata.DyMember;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;
import com.cyvitia.drp.clients.constants.DrpFuncGrpIdDef;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * 会员管理工具栏
 */
public class MemberToolBarPanel extends DyDataSearchToolBar<DyMember> {

	public static final String ACTION_IMPORT = "导入";

	public static final String ACTION_EXPRESSPRINT = "打印地址";

	private CustomImageButton btnImport;

	private static final long serialVersionUID = 20071105L;

	private CustomImageButton btnDel;

	/**
	 * @param dyDataSearch
	 */
	public MemberToolBarPanel(MemberContainer dyDataSearch) {
		super(dyDataSearch);
		init();
	}

	@Override
	protected String getTextPrint() {
		return ACTION_EXPRESSPRINT;
	}

	@Override
	protected ArrayList<Object> makeButtonList() {
		ArrayList<Object> rtn = new ArrayList<Object>();

		// A fresh import button and listener are made on each makeButtonList call.
		btnImport = new CustomImageButton(ACTION_IMPORT, 119);
		this.setImageButtonProperties(btnImport,
				"/com/cyvitia/common/images/newUI/buttonIcon/doneOrder.png");
		btnImport.addActionListener(getImportActionListener());

			rtn.add(getBtnNew());
			this.getBtnNew().setToolTipText("打开新单据界面");
			rtn.add(getBtnSave());
			this.getBtnSave().setToolTipText("保存当前界面中的单据");
			rtn.add(getBtnDel());
			this.getBtnDel().setToolTipText("删除当前界面的数据");
			// When there is no sync button, the search button and the spacer after it are left out
			// as well.
			if (this.getBtnSync() != null) {
				this.getBtnSync().setIcon(
						new ImageIcon(getClass().getResource(
								"/com/cyvitia/common/images/newUI/buttonIcon/sync.png")));
				this.getBtnSync().setVerticalTextPosition(
						CustomImageButton.BOTTOM);
				this.getBtnSync().setHorizontalTextPosition(
						CustomImageButton.CENTER);
				this.getBtnSync().setIconTextGap(0);
				this.getBtnSync().setActionCommand("刷新");
				rtn.add(getBtnSync());
				rtn.add(new Dimension(1, 40));
				rtn.add(getBtnSearch());
			}
		rtn.add(btnImport);
		rtn.add(getBtnExport());

		rtn.add(new Dimension(1, 40));
		rtn.add(getBtnPrint());
		
		return rtn;
	}

	private void init() {

	}

	private AsynActionListener getImportActionListener() {
		return new AsynActionListener(){

			@Override
			public boolean prepareAction(ActionEvent e) {
				MemberContainer container = MemberContainer.getInstance();
				
				// The window is stored on the shared container, so later clicks reuse the same
				// window instead of building another.
				if (container.importWindow == null){
					container.importWindow = new ImportMemberWindow();
				}
				
				container.importWindow.setVisible(true);
				
				if (ApplicationFunctions.isFashionSystem()) {
					container.importWindow.setWebFile("/aliape/xlsfile/MemberTemp.xls");
				} else {
					container.importWindow.setWebFile("/aliape/xlsfile/MemberTemp.xls");
				}
				return false;
			}
		};
	}

	@Override
	protected AsynActionListener getPrintActionListener() {
		return new AsynActionListener(){
			
			@Override
			public boolean prepareAction(ActionEvent e) {
				((MemberContainer)MemberToolBarPanel.this.getDyDataSearch()).printAddress();
				return false;
			}
		};		
	}
	
	@Override
	public CustomImageButton getBtnDel(String buttonTitle, int shortCutKey) {
		// Built only on the first call, so arguments passed later are ignored and the existing
		// button is returned. A null title or a negative key code falls back to the defaults.
		if (btnDel == null) {
			if (buttonTitle == null) {
				buttonTitle = getTextDelete();
			}
			if (shortCutKey < 0) {
				shortCutKey = getShortCutKeyDelete();
			}
			btnDel = new CustomImageButton(buttonTitle, shortCutKey);
			AsynActionListener deleteAction = getDeleteActionListener();
			// The icon and listener are attached only when a delete listener exists; the
			// permission and tooltip apply in both cases.
			if (deleteAction != null) {
				this.setImageButtonProperties(btnDel,
						"/com/cyvitia/common/images/newUI/buttonIcon/delSelect.png");
				btnDel.addActionListener(deleteAction);
			}
			boolean b = SBTCtapi.getUserFuncGrpPerms(
					DrpFuncGrpIdDef.redSinglePermission).runnable;
			btnDel.setEnabled(b);
			btnDel.setToolTipText("删除选中的行");
		}
		return btnDel;
	}

	@Override
	public CustomImageButton getBtnDel() {
		// Null and -1 select the default delete title and shortcut key.
		CustomImageButton rtn = getBtnDel(null, -1);
		return rtn;
	}

	@Override
	protected AsynActionListener getExportActionListener() {
		AsynActionListener rtn = new AsynActionListener(){
			
			@Override
			public boolean prepareAction(ActionEvent e) {
				MemberContainer memberContainer = (MemberContainer)MemberToolBarPanel.this.getDyDataSearch();
				memberContainer.export();
				return false;
			}
		};
		return rtn;
	}
}

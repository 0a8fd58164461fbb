/*
 * Detail panel for a discount scheme that lays out the inherited detail view with a button bar at
 * the bottom. The five buttons are created once, and each is handed to cloneProperties on the
 * matching tool bar button. The rule table is likewise created on first use. Disabling the panel
 * leaves the button bar enabled.
 */
package com.cyvitia.drp.clients.discount;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.drp.clients.bo.DyDataDetailPanel;

import java.awt.BorderLayout;

/**折扣方案详细信息面板
 *
 */
public class DiscountPriceDetailPanel extends DyDataDetailPanel<DiscountPrice> {
	protected DiscountPriceItemTable	theItemTable;
	private static final long serialVersionUID = 20090413L;
	private SBTImageButton btnAgree;
	private SBTImageButton btnAssign;	
	private SBTImageButton btnSave;
	private SBTImageButton btnAddNew;
	private SBTImageButton btnFresh;
	
	private SBTSimplePanel buttonPanel;
	
	protected DiscountPriceDetailPanel(DiscountPriceMngContainer myParentContainer_) {
		super(myParentContainer_);
	}
	

	/**
     * 展现单据方案详细信息
     */
	public void layoutComponent(boolean hasTitle) {		
		super.layoutComponent(hasTitle);	
		add(getButtonPanel(),BorderLayout.SOUTH);
	}	
	
/**
 * 获取新增,保存,批准,指定客户,刷新折扣按钮面板
 */
	public SBTSimplePanel getButtonPanel() {
		// Built once; the container's tool bar panel must be a DiscountPriceToolBarPanel or the
		// cast throws.
		if (buttonPanel == null) {
			buttonPanel = new SBTSimplePanel();
			btnAgree = new SBTImageButton("批准");
			btnAssign = new SBTImageButton("指定客户");
			btnAddNew = new SBTImageButton("新增");
			btnSave = new SBTImageButton("保存");
			btnFresh = new SBTImageButton("刷新折扣");
			DiscountPriceMngContainer container = (DiscountPriceMngContainer) getDyDataContainer();
			DiscountPriceToolBarPanel toolBar=(DiscountPriceToolBarPanel) container.getToolBarPanel();
			toolBar.getBtnNew().cloneProperties(btnAddNew);
			toolBar.getBtnSave().cloneProperties(btnSave);
			toolBar.getBtnAgree().cloneProperties(btnAgree);
			toolBar.getBtnAssign().cloneProperties(btnAssign);
			toolBar.getBtnSyncDiscout().cloneProperties(btnFresh);
			buttonPanel.add(btnAddNew);
			buttonPanel.add(btnSave);
			buttonPanel.add(btnAgree);
			buttonPanel.add(btnAssign);
			buttonPanel.add(btnFresh);
		}
		return buttonPanel;
	}
	


	/**
     * 获取折扣规则表格面板
     */
	protected DiscountPriceItemTable getItemTable() {
		// CustomerPriceDetailPanel overrides this method and fills the same protected field with
		// its own table type.
		if (theItemTable == null) {
			theItemTable = new DiscountPriceItemTable((DiscountPriceMngContainer)getDyDataContainer());
		}
		return theItemTable;
	}

	
	

	/**
	 * 获取详细信息标题
	 */
	public String getDetailTitle() {
		// The title is the border title, a space, and then the scheme's name property passed
		// through GF.encodeToStr.
		return getBorderTitle()+" "+GF.encodeToStr(getDyData().getPropertyStringValue("名称"));
	}
	

	/**设置是否能被编辑
	 *
	 */
	public void setEnabled(boolean enabeld) {
		super.setEnabled(enabeld);
		// After the parent disables everything, the button bar is switched back on so its buttons
		// stay usable while the rest of the panel is disabled.
		if (!enabeld) {
			this.getButtonPanel().setEnabled(true);
		}
	}
}

/*
 * Panel for product base-data groups that picks its right-hand editor panel and list table from
 * the code type. Type 112 gets the size-group variants, and every other type gets the generic
 * group classes.
 */
package com.cyvitia.drp.clients.bo.prdmng;

public class ProductBaseGrpPanel extends ProductBasePanel<ProductBaseGroupBean> {

	private static final long serialVersionUID = 20080723L;

	public ProductBaseGrpPanel(ProductBaseMgrContainer parentContainer,  int type) {
		super(parentContainer,type);
		
	}
	protected ProductBaseRightPanel<ProductBaseGroupBean> initRightPanel() {
		if(tcode_type==112) {
			return new ProductSizeGrpRightPanel(this);
		}
		return new ProductBaseGrpRightPanel(this);

	}

	protected ProductBaseGrpListTable createProductBaseListTable() {
    	ProductBaseGrpListTable listTable = null;
    	if(this.getTcode_type()==112) {
    		// The size-group table takes only the panel, while the generic table also takes the
    		// panel's DyData as its row type object.
    		listTable =  new ProductSizeGrpListTable(this);
    	}
    	else {
    		listTable= new ProductBaseGrpListTable(this, this.getDyData());
    	}
    	return listTable;
	}
	/**
	 * 是否具有导入功能,如果是的话则提供工具栏导入按钮
	 * 
	 * @return 默认是False
	 */
	protected boolean isImportEnabled() {
		return false;
	}
}

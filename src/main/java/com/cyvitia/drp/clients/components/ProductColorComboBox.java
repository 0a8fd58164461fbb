/*
 * Color combo box for a single product. setTProductNo looks the product up by number and loads its
 * color items, or empties the list when no product matches. addItem logs items whose key is not a
 * Number but still adds them.
 */
package com.cyvitia.drp.clients.components;

import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.dydata.ProductColorSet;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.drp.clients.bo.ProductJxc;

import java.util.Vector;

public class ProductColorComboBox extends SBTComboBox {
	private static final long serialVersionUID = 20130128L;

	public ProductColorComboBox(){
		super();
	}
	@Override
	public void addItem(StringAccessedInterface o_) {
		// A null item skips the check; a non-numeric key is logged with its class name before
		// being added.
		if(o_ != null && (o_.getKeyValue() instanceof Number == false)){
			Exception e = new Exception("颜色下拉框添加元素错误: key="
						+ o_.getKeyValue() + " class="
						+ (o_.getKeyValue() == null ? null : o_.getKeyValue().getClass().getSimpleName()));
			CSF.logMesg(e);
		}
		super.addItem(o_);
	}
	private java.lang.String old_tproduct_no;
	

	public void setTProductNo(java.lang.String tproduct_no_){
		// The number is stored even when no product matches it.
		old_tproduct_no = tproduct_no_;
		ProductJxc theProd_ = ProductJxc.findProductBeanByNo(tproduct_no_);
		if(theProd_ == null){
			removeAllItems();
		}else{
			ProductColorSet colorAl_ = theProd_.getColors();
			Vector<KeyAccessed.KeyAccessedInterface> colorModel_ = colorAl_.getCodeSelectionItem();
			setDefaultComboBoxModel(colorModel_);
			// After the model is replaced, the blank item is selected, so no color starts out
			// chosen.
			setSelectedItem(SBTSelectionItem.BLANKITEM);
		}
	}


}

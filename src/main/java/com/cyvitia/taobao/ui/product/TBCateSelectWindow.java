/*
 * Selection window whose editor is a TBCategoryContainer tied to the given product table. The
 * editor is reloaded whenever the window is shown, and any picked value is turned into a
 * TBCategory before it is stored as the result.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.TBCategory;
import com.cyvitia.drp.clients.utils.SelectWindow;
import com.cyvitia.taobao.ui.component.TBCategoryContainer;

import javax.swing.JFrame;

public class TBCateSelectWindow extends SelectWindow<Integer,String> {
	private static final long serialVersionUID = 20110510L;
	
	private final TbProductListTable tbProductListTable;
	public TBCateSelectWindow(JFrame f, boolean model, TbProductListTable tbProductListTable_) {
		super(f, model);
		this.tbProductListTable = tbProductListTable_;
	}

	public TBCategoryContainer makeSelectionWindowEditor() {
		return TBCategoryContainer.getInstance(this.tbProductListTable);
	}

	public void setVisible(boolean b){
		TBCategoryContainer theCategoryContainer  = (TBCategoryContainer) getSelectionEditor();
		if(b){
			if(theCategoryContainer != null){
				theCategoryContainer.loadPage();
			}
		}
		super.setVisible(b);
	}
	
	/**
	 * A TBCategory is used as it is. An Integer such as 42 becomes a key through the dummy
	 * category and is looked up without the second-flag search. Any other value is looked up by
	 * its string form. Without a dummy, the root category is used.
	 */
	protected void setResultLine(Object value_) {
		TBCategory classDummy = TBCategory.getDUMMY();
		TBCategory category;
		if(value_ instanceof TBCategory){
			category = (TBCategory) value_;
		}else if(value_ instanceof Integer && classDummy != null){
			Key theKey = classDummy.makeNewKey(((Integer)value_).intValue());
			category = (TBCategory)classDummy.findObject(theKey, false);
		}else if(classDummy != null){
			category = (TBCategory)classDummy.findObject(String.valueOf(value_));
		}else{
			category = TBCategory.getRootCategory();
		}
		super.setResultLine(category);
	}
	
	
	

}

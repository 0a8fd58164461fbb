/*
 * Lists the sizes of a single product. setTProductNo looks the product up and replaces the list
 * with its size codes, or empties the list when the product is not found. addItem logs any item
 * whose key is not a Number but adds it anyway.
 */
package com.cyvitia.drp.clients.components;

import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.dydata.ProductSizeSet;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.drp.clients.bo.ProductJxc;

import java.util.Vector;

public class ProductSizeComboBox extends SBTComboBox 
{

	private static final long serialVersionUID = 20130128L;

	/**
	 * Keeps the number last given to setTProductNo, even when no product was found for it.
	 */
	private String old_tproduct_no="";
	
	@Override
	public void addItem(StringAccessedInterface o_)
	{
		if (o_!=null)
		{
			// Only logs the problem; the item is still added below.
			if (!(o_.getKeyValue() instanceof Number))
			{
				Exception e=new Exception("尺寸下拉框添加元素错误: key="+o_.getKeyValue()
						+" class="+o_.getKeyValue().getClass().getSimpleName());
				CSF.logMesg(e);
			}
		}
		super.addItem(o_);
	}
	
	public void setTProductNo(String tproduct_no_)
	{
		old_tproduct_no=tproduct_no_;
		ProductJxc theProd_
			=ProductJxc.findProductBeanByNo(tproduct_no_);
		if (theProd_==null)
		{
			this.removeAllItems();
		}else
		{
			ProductSizeSet sizeAl_
				=theProd_.getSizes();
			Vector<KeyAccessed.KeyAccessedInterface> colorModel_
				=sizeAl_.getCodeSelectionItem();
			this.setDefaultComboBoxModel(colorModel_);
			// Selects the blank item after the model is swapped, so no size is chosen in advance.
			this.setSelectedItem(SBTSelectionItem.BLANKITEM);
		}
	}

}

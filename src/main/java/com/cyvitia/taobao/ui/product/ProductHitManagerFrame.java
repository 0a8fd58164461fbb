/*
 * A result frame for product hit settings that plugs the shared ProductHitManagerContainer into
 * ProductResultFrame and supplies its own save type and error hint text.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.dydata.TBProduct;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.taobao.bo.TBToolBarDyDataContainer;
import com.cyvitia.taobao.ui.hitstat.ProductHitManagerContainer;

public class ProductHitManagerFrame extends ProductResultFrame {
	private static final long serialVersionUID = 2008_12_09L;
	
	public ProductHitManagerFrame(HistListTable<?> histListTable_, String title) {
		super(histListTable_, title);
	}

	@Override
	protected TBToolBarDyDataContainer<TBProduct> makeNewToolBarContainer() {
		// Returns the container singleton rather than a new object, so every frame of this type
		// shares one data container.
		ProductHitManagerContainer rtn = ProductHitManagerContainer.getTheInstance();
		return rtn;
	}

	@Override
	protected int getSaveType() {
		// Every instance returns the fixed code 2.
		return 2;
	}

	@Override
	public String getStrError() {
		// The text is wrapped in html tags so it can render with line breaks and red bold
		// emphasis.
		String rtn = "<html><br>&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp" +
		"红色行表示某些宝贝统计设置不成功，点击红色行‘&nbsp详细&nbsp’列<br>的‘&nbsp" +
		"<font color=red ><b>图标</b></font>&nbsp’，查看详细错误信息并修改保存。<br></html>";
		return rtn;
	}

}

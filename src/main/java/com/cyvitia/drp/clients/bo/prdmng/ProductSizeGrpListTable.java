/*
 * Lists product size groups. The "产品类别" column is edited through a popup window shared by every
 * instance, backed by the single SelectTtypWindow instance. While rows are customized, the memo
 * cell's comma-separated category IDs are replaced with category display names for the table only,
 * and the bean's memo is left as it was.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.CellFiredLabel;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.SelectionItemMap;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.MemberSelectionCellEdingWindow;
import com.cyvitia.drp.clients.bo.basmng.JTablePrdBaseGrpEditor;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.io.Serializable;

public class ProductSizeGrpListTable extends ProductBaseGrpListTable {

	public ProductSizeGrpListTable(ProductBasePanel<ProductBaseGroupBean> productBasePanel) {
		super(productBasePanel,ProductBaseSizeGroupBean.DUMMY);
	}
	/**
	 * Static and shared, so setEditor rebinds it to whichever table last set up its category
	 * column.
	 */
	public final static MemberSelectionCellEdingWindow<SBTSelectionItem> SizeGroupTypeEditingWindow = new MemberSelectionCellEdingWindow<SBTSelectionItem>(
	"选择尺寸组的产品类别");

	protected void setEditor(JTableColumn theColumn_) {
		String theColumnName = theColumn_.getColumnName();
		if (theColumnName.compareTo("产品类别") == 0) {
			SelectTtypWindow productTypeSelecter = SelectTtypWindow.INSTANCE;
			SizeGroupTypeEditingWindow.setTable(this);
			SizeGroupTypeEditingWindow.setPopupCellEditor(productTypeSelecter);
			CellFiredLabel colorGrpLabel = new CellFiredLabel("",SizeGroupTypeEditingWindow);
			JTablePrdBaseGrpEditor editor = new JTablePrdBaseGrpEditor(this ,colorGrpLabel ,  SizeGroupTypeEditingWindow
			.getPopupCellEditor());
			theColumn_.setCellEditor(editor);
		} else {
			super.setEditor(theColumn_);
		}
	}

	/**
	 * Writes only into the row vector at the "备注" column, so the underlying bean's memo keeps its
	 * raw IDs.
	 */
	protected void customizeRowData(SBTVector<Serializable> rowData ,int rowViewIndex_){
		DyDataInfo theInfo = (DyDataInfo)rowData;
		int memo_index = this.getColumnIndexByModel("备注");
		String memo = ((ProductBaseBean)theInfo.getDydata()).getMemo();
		String ttypNames = this.getTtypNames(memo);
		theInfo.setElementAt(ttypNames,memo_index);
	}

	/**
	 * Blank input gives "", and text that is not comma-separated digits is returned unchanged.
	 * Each ID is looked up in the category map, and unknown IDs keep their number. Example: "3,7"
	 * where 3 maps to "Shirts" and 7 is missing gives "Shirts,7". The hasMore flag places a comma
	 * before every entry except the first.
	 */
	private String getTtypNames(String ttyp_ids)
	{
		if(GF.isBlank(ttyp_ids))
		{
			return "";
		}
		String regex = "(\\d+,)*\\d+";
		if(! ttyp_ids.matches(regex) )
		{
			return ttyp_ids;
		}
		SelectionItemMap<Integer> map = SelectConfig.getProductCategoryMap();
		String [] memberids = ttyp_ids.split(",");
		StringBuilder sb = new StringBuilder();
		boolean hasMore = false;
		for(int i = 0; i < memberids.length; ++i)
		{
			if(hasMore)
			{
				sb.append(',');
			}
			Integer key = Integer.valueOf(memberids[i]);
			KeyAccessed.KeyAccessedInterface value = map.get(key);
			String display;
			if(value == null)
			{
				display = memberids[i];
			}else
			{
				display = value.getDisplay();
			}
			sb.append(display);
			hasMore = true;
		}
		return sb.toString();
	}
	private static final long serialVersionUID = 20090515L;
}

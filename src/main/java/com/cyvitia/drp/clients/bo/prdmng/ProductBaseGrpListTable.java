/*
 * Lists ProductBaseGroupBean rows in a table and gives the "成员" column a member-selection editor.
 * customizeRowData swaps each row's member cell for the parsed ProductCodeSet from its bean.
 * setEditor picks a shared static editing window and selector from the group type: 113 for colour,
 * 112 for size, 122 for material. ProductBaseListTable refreshes those static windows after base
 * data of the matching kind is processed.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.CellFiredLabel;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.ProductCodeSet;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.MemberSelectionCellEdingWindow;
import com.cyvitia.drp.clients.bo.basmng.JTablePrdBaseGrpEditor;
import com.cyvitia.drp.clients.report.ColorSelecter;
import com.cyvitia.drp.clients.report.ProductCodeSelecter;
import com.cyvitia.drp.clients.report.SizeSelecter;

import java.io.Serializable;

/**
 * 相当于ProductBaseGroupBean的List，其行都是ProductBaseGroupBean
 */
public class ProductBaseGrpListTable extends ProductBaseListTable<ProductBaseGroupBean> {

	
	public ProductBaseGrpListTable(ProductBasePanel<ProductBaseGroupBean> productBasePanel,ProductBaseGroupBean typeClass) {
		super(productBasePanel, typeClass);
		
	}
	/**
	 * The row vector is itself the DyDataInfo, so its bean is reached through getDydata.
	 * getMembers parses a raw member string, so the cell receives a set and not the stored key
	 * string.
	 */
	protected void customizeRowData(SBTVector<Serializable> rowData, int rowViewIndex_) {
		//SBTVector新旧都有Info
		//解码
		DyDataInfo theInfo = (DyDataInfo) rowData;
		int member_index = this.getColumnIndexByModel("成员");
		ProductCodeSet<?> desc = ((ProductBaseGroupBean) theInfo.getDydata()).getMembers();
		theInfo.setElementAt(desc, member_index);		
	}

	//根据列的类型而设置标准的编辑器和Renderer
	protected void setEditor(JTableColumn theColumn_) {
		String theColumnName = theColumn_.getColumnName();
		if(theColumnName.compareTo("成员") == 0) {
			//按基础数据组的类型选择成员选择窗口
			MemberSelectionCellEdingWindow<Integer> theEditingWindow = null;
			ProductCodeSelecter<?> productCodeSelecter;
			int tcode_type = getTcode_type();
			if(tcode_type == 113) {
				productCodeSelecter = COLOR_SELECTER_INSTANCE;
				theEditingWindow   = ColorGroupEditingWindow;
			}
			else if(tcode_type == 112){
				productCodeSelecter = SIZE_SELECTER_INSTANCE;
				theEditingWindow    = SizeGroupEditingWindow;
			}
			else if(tcode_type == 122) {
				productCodeSelecter = MATERIAL_SELECTER_INSTANCE;
				theEditingWindow    = MaterialGroupEditingWindow;
			}
			else {
				// An unknown group type still gets a working editor: a new untitled window with a
				// null selector, plus a logged exception instead of a thrown one.
				productCodeSelecter = null;
				theEditingWindow    = new MemberSelectionCellEdingWindow<Integer>("");
				Exception e = new Exception("未知的基础数据组");
				GF.logMesg(e);
			}
			// The window is bound to this table before the popup editor is read back from it for
			// JTablePrdBaseGrpEditor.
			theEditingWindow.setTable(this);
			theEditingWindow.setPopupCellEditor(productCodeSelecter);
			CellFiredLabel grpLabel = new CellFiredLabel("" , theEditingWindow);
			JTablePrdBaseGrpEditor editor = new JTablePrdBaseGrpEditor(
					this,
					grpLabel,
					theEditingWindow.getPopupCellEditor());			
			theColumn_.setCellEditor(editor);
			
		}
		else
		{
			super.setEditor(theColumn_);
		}
	}
	
	//------------------------------------------------
	public final static MemberSelectionCellEdingWindow<Integer> SizeGroupEditingWindow
	= new MemberSelectionCellEdingWindow<Integer>("选择尺寸");
	public final static MemberSelectionCellEdingWindow<Integer> ColorGroupEditingWindow
	= new MemberSelectionCellEdingWindow<Integer>("选择颜色");
	public final static MemberSelectionCellEdingWindow<Integer> MaterialGroupEditingWindow
	= new MemberSelectionCellEdingWindow<Integer>("选择面料");
	
	private final static ColorSelecter COLOR_SELECTER_INSTANCE   = new ColorSelecter();
	private final static SizeSelecter  SIZE_SELECTER_INSTANCE    = new SizeSelecter();
	private final static MaterialSelecter  MATERIAL_SELECTER_INSTANCE    = new MaterialSelecter();
	private final static long serialVersionUID = 20070131L;

}

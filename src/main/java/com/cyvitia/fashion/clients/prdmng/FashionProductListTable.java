/*
 * Hands out named product list tables for the fashion client and adjusts how their columns behave.
 * The two static factories look a table up by name under ProductJxc.getDUMMY() and build one only
 * when none is found; the search-result table is also stored in the class heap map, so a later
 * call finds it there. Column hooks make "尺寸" and "颜色" user-selectable. They also give the "颜色",
 * "尺寸" and "面料" columns a cell editor backed by the group editing windows of the
 * FashionProductReferContainer that serves as the list container's editing page.
 */
package com.cyvitia.fashion.clients.prdmng;

import com.cyvitia.common.component.CellFiredLabel;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JTableCellCodeEditor;
import com.cyvitia.common.sbttable.JTableCellEditor;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.bo.prdmng.ProductListTable;

import java.util.HashMap;

public class FashionProductListTable extends ProductListTable
{
	private static final long serialVersionUID = 20090203L;

	private static final String RecentListName = "产 品 工 作 表" ;
	private static final String SearchListName = "产 品 查 询 结 果" ;
	
	/**
	 * Returns the table already registered under RecentListName, or constructs a new one with the
	 * given container; when an existing table is found, the dataContainer argument is not used.
	 */
	public static FashionProductListTable getProductListTable(DyDataContainer<ProductBean> dataContainer)
	{
        FashionProductListTable productListTable =
        	(FashionProductListTable)(HistListTable.getHistListTableByName(ProductJxc.getDUMMY(), RecentListName));
        if(productListTable == null)
        {
        	productListTable = new FashionProductListTable(RecentListName, dataContainer);
        }

        return productListTable;
	}

	public static FashionProductListTable getProductSearchResultTable(DyDataContainer<ProductBean> dataContainer)
	{
        FashionProductListTable searchList = (FashionProductListTable)
        		HistListTable.getHistListTableByName(ProductJxc.getDUMMY(), SearchListName);
        // Two-step lookup: first the registered tables, then the heap map for this class. A newly
        // built table is put into the heap map under SearchListName so repeated calls return that
        // same instance.
        if(searchList == null)
        {
        	HashMap heapByClass = getHeapByClass(ProductJxc.getDUMMY());
        	searchList = (FashionProductListTable) heapByClass.get(SearchListName);
        	if(searchList == null)
        	{
        		searchList = new FashionProductListTable(SearchListName, dataContainer);
        		heapByClass.put(SearchListName, searchList);
        	}
        }

        return searchList;
	}

	protected FashionProductListTable(String name, DyDataContainer<ProductBean> dataContainer)
	{
        super(name, dataContainer);
    }
	
	//	用户选择可显示的列
	protected boolean isUserSelectableColumn(JTableColumn col)
	{
		// The "尺寸" and "颜色" columns answer true whatever the parent's rules say; every other
		// column, "面料" included, gets the parent's answer.
		String colName = col.getColumnName() ;
		if(colName.equals("尺寸")) return true ;
		if(colName.equals("颜色")) return true ;
		
		return super.isUserSelectableColumn(col);
	}
	
	protected void setEditor(JTableColumn theColumn)
	{
		String colName = theColumn.getColumnName() ;
		if( colName.equals("颜色") || colName.equals("尺寸") || colName.equals("面料") )
		{
			// These casts assume the table container is a FashionProductListContainer whose
			// editing page is a FashionProductReferContainer; otherwise a ClassCastException is
			// thrown. For example, a "尺寸" column gets the size window, renamed "尺寸" and wrapped in
			// a CellFiredLabel inside a code editor.
			FashionProductListContainer fashionListContainer = (FashionProductListContainer)getTableContainer();
			FashionProductReferContainer referContainer = (FashionProductReferContainer)fashionListContainer.getDyDataEditingPage() ;
			GroupCompCellEditingWindow<?> theEditingWindow ;
			
			if( colName.equals("颜色"))
				theEditingWindow =  referContainer.getColorWindow() ;
			else if( colName.equals("尺寸"))
				theEditingWindow =  referContainer.getSizeWindow() ;
			else
				theEditingWindow =  referContainer.getFaceWindow() ;
			
			// The windows are the same objects the editing page uses for its own text lines, so
			// this setName relabels that shared window each time a column editor is built.
			theEditingWindow.setName( colName );
			CellFiredLabel colorLabel = new CellFiredLabel( "", theEditingWindow ) ;
			JTableCellEditor cellFiredEditor = new JTableCellCodeEditor(this, colorLabel) ;
			theColumn.setCellEditor(cellFiredEditor);
		}
		else
		{
			super.setEditor(theColumn);
		}
		
	}
}

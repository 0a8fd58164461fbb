/*
 * Carries the quantities in a two-dimensional grid of columns by row titles across a refresh.
 * getMapFromOldWindw must run before the refresh to snapshot the non-empty Qty cells under a key
 * made from the column and row. putDataAfterRefresh runs afterwards and writes each matching key
 * back into the new grid. It warns once if a non-zero quantity found no cell, then recalculates
 * totals, makes the table read-only and rebuilds the inventory table.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.dydata.CodeString;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.transport.ErrorMessage;
import com.cyvitia.common.transport.Fashion2DTableDataVector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Auto2DWindow 
{
	private Fashion2DWindow fashion2DWindow;
	public Auto2DWindow(Fashion2DWindow fashion2DWindow_)
	{
		this.fashion2DWindow = fashion2DWindow_;
	}
	/**
	 * 获得原来表中的数据:是对象
	 */
	public Map<String, Qty> getMapFromOldWindw()
	{
		Map<String, Qty> oldValueMap =new HashMap<String, Qty>();
		Fashion2DTableManager manager = fashion2DWindow.get2DMaqnager();
		Fashion2DTableDataVector oldData=manager.getTotalData();
		
		List<CodeString> sizes = oldData.getColumnNames();//获取尺寸
		
		Fashion2DTotal totalTable = fashion2DWindow.get2DTableTotal();
		
		// The last row of the total table and the last column name are left out; with 5 column
		// names, j runs from 0 to 3.
		int rowCount=totalTable.getRowCount()-1;
		int colCount=sizes.size()-1;
		//循环遍历原来表格内容.
		for(int j=0;j<colCount;j++)
		{
			for(int i=0;i<rowCount;i++)
			{
			
				// The key is the column's string form followed by the row title's name; a column
				// printing as M with row Red gives MRed.
				String key = sizes.get(j)+oldData.get(i).getRowTitle().getName();
					
				Object object = oldData.getValueAt(i,j);
				// Only cells that hold a non-empty Qty are kept; any other value is skipped.
				if(object instanceof Qty)
				{
					Qty amunt = (Qty)object;
					if(!amunt.isEmpty())
					{
						oldValueMap.put(key, amunt);
					}
				}
			}
		}
		
		
		return oldValueMap;
	}
	/**
	 * 新表内容刷新..
	 * @param oldValueMap
	 */
	public void putDataAfterRefresh(Map<String, Qty> oldValueMap)
	{
		Fashion2DTableManager manager = fashion2DWindow.get2DMaqnager();
		Fashion2DTableDataVector dataNew=manager.getTotalData();
		
		List<CodeString> newsizes = dataNew.getColumnNames();//新的尺寸

		Fashion2DTotal new2DTableTotal = fashion2DWindow.get2DTableTotal();
		TableDataVector<?> dataVector = new2DTableTotal.getDataVector();
		// The total table is unlocked for writing here and set read-only at the end, even if it
		// was writable on entry.
		if(dataVector.isReadOnly())
			dataVector.setReadOnly(false);
		
		int rowCount=new2DTableTotal.getRowCount()-1;
		int colCount=newsizes.size()-1;
		//循环刷新新表格.
		for(int j=0;j<colCount;j++)
		{
			for(int i=0;i<rowCount;i++)
			{
				String key = newsizes.get(j)+dataNew.get(i).getRowTitle().getName();
					
				Qty valueInTable = oldValueMap.get(key);
				
				if(valueInTable != null)
				{
					new2DTableTotal.setValueAt(valueInTable, i, j);
					
					oldValueMap.remove(key);
				}
				
			}
		}
		// Leftover zero quantities are ignored; the first non-zero leftover hides the window,
		// shows the warning and shows it again, and the loop stops, so at most one warning
		// appears.
		if(oldValueMap.size()>0)
		{
			Set<String> remainKey = oldValueMap.keySet();
			for(String remainString : remainKey)
			{
				Qty qty = oldValueMap.get(remainString);
				if(qty.isZero())
				{
					continue;
				}
				else
				{
					fashion2DWindow.setVisible(false);
					FunctionWindow.displayWarningMesg("当前的颜色和尺寸有被修改,请你刷新并核对！");
					fashion2DWindow.setVisible(true);
					break;
				}
			}
		}
		// Totals are recalculated only after the restored values are in place, and the
		// ErrorMessage from the rebuild is not used here.
		dataNew.calculateTotals();
		dataVector.setReadOnly(true);
		construct2DTableAfterRefersh();
	}

	public ErrorMessage construct2DTableAfterRefersh()
	{
		Fashion2DInventory fashion2DInventory = fashion2DWindow.get2DInventory();
		return fashion2DInventory.construct2DTable();
	}
	
}

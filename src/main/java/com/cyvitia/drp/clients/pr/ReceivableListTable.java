/*
 * Lists pay/receive orders in a read-only table. After an order is posted or saved, it reselects
 * the order and refreshes each container listening to the list. Posting reuses the saving handler.
 * The refresh happens only when the saved order is the same instance the receivable container
 * currently shows.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.OrderListTable;

import java.util.ArrayList;

public abstract class ReceivableListTable extends OrderListTable{

	
	private static final long serialVersionUID = 20090106L;
	
	protected ReceivableListTable(
			String name_,
			OrderReceivable myDydataClass,
            ReceivableContainer l
			)
	{
		super(name_, myDydataClass, l);
		
		init();
		
		
		
	}
	
	private void init ()
	{
		
	}

	@Override
	protected void doEventAfterPosting(boolean processStatus, OrderFashion theData_) {
		
		doEventAfterSaving(processStatus,theData_);
		
		
	}
	
	/**
	 * Returns early unless the saved order is the container's current object. It then selects that
	 * order under its lock. On success each OrderContainer listener is enabled according to the
	 * order's editable state; on failure it is re-enabled. Either way the header page is reloaded.
	 */
	@Override
	protected void doEventAfterSaving(boolean processStatus, OrderFashion theData_) {
		
		
		ReceivableContainer theContainer = 
			(ReceivableContainer)getTableContainer();
		DyData theCurrentData = theContainer.getDyData();
		if(theCurrentData == null)
		{
			return;
		}
		if(theCurrentData != theData_)
		{
			return;
		}
		
		
		synchronized(theCurrentData)
		{

			this.selectData(theData_);
			ArrayList<DyDataContainer<OrderFashion>> l = this.getListeners();
			if(l != null)
			{
			for(int i=0; i<l.size(); i++)
			{
				DyDataContainer<OrderFashion> theL_ = l.get(i);
				if(theL_ instanceof OrderContainer)
				{
					// Listeners passing the OrderContainer check are cast further to
					// ReceivableContainer.
					ReceivableContainer theContainer_ = (ReceivableContainer)theL_;
					if(processStatus)
					{
						theContainer_.setEnabled(theCurrentData.isEditable());
					
					}
					else
					{
						theContainer_.setEnabled(true);
					}
					theContainer_.getHeaderPanel().putDataToEditingPage(theData_);
				}
				
			}
			}
		}
		
	}

	@Override
	protected void setTablePropertys()
	{
		setEditable(false);
		
	}
	
	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn column)
	{
		String columnName_ = column.getColumnName();
		// Hides only the column with exactly this title; every other column is visible by default.
		if(columnName_.compareTo("修改时间")==0)
		{
		    return false;
		}
		
		return true;
	}


    
    
	

}

/*
 * Shows the items of one pay/receive order in a table where only the this-amount column can be
 * edited. Edits to that column are pushed to the container so the header's remaining amount stays
 * in step. Column titles come from the subclass's dummy order, and the editor, renderer and amount
 * detection all match columns by those titles. setPayReceiveFashion switches the order,
 * repopulates through getDefaultInitDataVector and applies the order's editable state.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.sbttable.CellValueChangedEvent;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.drp.clients.bo.JOrderItemTable;

public abstract class ReceivableItemTable extends JOrderItemTable
{
	
    /**
     * Current order; null until setPayReceiveFashion, and getDefaultInitDataVector returns null
     * while it is.
     */
    private OrderReceivable thePayReceive;

    private static final long serialVersionUID = 20090805L;
	
    /**
     * Called from init inside the constructor, before any subclass field initializers run, so an
     * implementation cannot rely on subclass instance fields.
     */
    protected abstract OrderReceivable getDUMMYPayRec();
    
	protected ReceivableItemTable(String name_)
	{
		super(name_);
		
		init();
		
	}
	
	

	private void init()
	{		
		setTitle(getAllColumns());

		setKeyColumnName("OrderKey");
						
		setColumnsHidable(false);
		
		setAllVisibleColumnsEditable(false);
		
		// Enabled after the blanket disable, so the this-amount column ends up as the only
		// editable one.
		setColumnEditable(getDUMMYPayRec().getThisAmountTitleName(), true);

	}
	

	@Override
	protected final  void setColumnProperty(JTableColumn theColumn_) {
		
		boolean visible_ = isColumnVisible(theColumn_);
		
		theColumn_.setVisible(visible_);
		
	}
	
    @Override
    protected boolean isColumnVisibleByDefault(JTableColumn column)
    {
        // The key column stays hidden but is still read by getOrderKeyAt; all other columns show.
        if("OrderKey".equals(column.getColumnName()))
        {
            return false;
        }
        
        
        return true;
    }
	
	

	

	@Override
    abstract public ReceivableContainer getTableContainer();


	
	


	public  void setPayReceiveFashion(OrderReceivable thePayReceive_)
	{
	    
	    // Passing the same instance returns early, so cursor position and rows are kept.
	    if(thePayReceive == thePayReceive_)
	    {
	        return;
	    }
	    
	    thePayReceive = thePayReceive_;
	    
		reSetCursorPosition();
		populateTable(true);
		setEditable(thePayReceive.isEditable());
	}
	
	

	
	
	
	
	@Override
	public void processCellValueChangedEvent(CellValueChangedEvent e_)
	{
		
		
	    int column = e_.getColumn();
	    

		// Edits in other columns are ignored. For the this-amount column, the full column total is
		// sent before the data is marked changed.
		if((column == getColumnIndex(getDUMMYPayRec().getThisAmountTitleName())))
        {
			getTableContainer().fireThisAmountChanged(getColumnTotal(column));
			
			getTableContainer().fireDataChanged();
        
        }
	    
	    
		

		
	}
	
	
	
	
	

	@Override
	protected void setEditor(JTableColumn theColumn_)
	{
		String columnName_ = theColumn_.getColumnName();

		// Only the this-amount column gets an amount editor, matching its editable state set in
		// init.
		if(getDUMMYPayRec().getThisAmountTitleName().equals(columnName_))
		{
			setAmountEditor(theColumn_);
		}
		

    }


    @Override
    protected void setColumnRender(JTableColumn theColumn_)
    {
        
        
        
        
        String columnName_ = theColumn_.getColumnName();
        
        // All four amount-titled columns get the amount renderer, editable or not.
        if(isAmountColumn(columnName_))
        {
            setAmountRender(theColumn_);
        }
            
            
        
        
    }
    
    
    
    /**
     * Parses each cell with GF.parseFloat over the data vector's row count. For example, cells
     * "100" and "50.5" give 150.5, and an empty table gives 0.
     */
    public float getColumnTotal(int column)
    {
        TableDataVector<?> itemVector = getDataVector();
        
        float rtn = 0;
        for(int row=0; row<itemVector.size(); row++)
        {
            float p = GF.parseFloat(getValueAt(row, column));
            rtn += p;
        }
        
        return rtn;
    }
    
    
    public float getThisAmountTotal()
    {
        return getColumnTotal(getColumnIndex(getDUMMYPayRec().getThisAmountTitleName()));
    }
    
   @Override 
    protected boolean isAmountColumn(String columnName_)
    {
        if(getDUMMYPayRec().getTotalAmountTitleName().equals(columnName_)
                || getDUMMYPayRec().getFinishedAmountTitleName().equals(columnName_) 
                || getDUMMYPayRec().getRemainedAmountTitleName().equals(columnName_)
                || getDUMMYPayRec().getThisAmountTitleName().equals(columnName_)
               )
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    
    @Override
    public OrderDataVector getDefaultInitDataVector()
    {
        if(thePayReceive != null)
        {
            return thePayReceive.getItemDataVector();
        }
        else
        {
            return null;
        }
    }
    
	
	public OrderKey getOrderKeyAt(int selectedRow) {
        

        int modelColumnIndex= getKeyColumnIndex();
        
        
        
        // Reads by model column index, so the hidden key column can still be reached.
        return (OrderKey)getValueAtColumnModelIndex(selectedRow, modelColumnIndex);
    }

    @Override
    protected boolean showFashion2DTable(int rowSelected_, int colSelected_)
    {
        // Always false, whatever cell is selected.
        return false;
    }
    
}

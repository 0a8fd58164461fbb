/*
 * Gives print code cell access to an order's item print data, loading it from the OrderBean on
 * first use and keeping it. Lookups by column name or by index log any failure through CSF and
 * return null instead of throwing.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.common.transport.CSF;

public class PrintItemDataVector
{
    private OrderDataVector orderPrintDataVector;
    private OrderBean printOrder;

    public PrintItemDataVector(OrderBean printOrder_)
    {
         printOrder =printOrder_;
    }

    /**
     * Null comes back both for a missing column and for a cell whose value is null, so a caller
     * cannot tell the two apart.
     */
    public Object getItemValueAt(int row_,String columnName)
    {
        int col_ = getOrderPrintDataVector().getColumnIndex(columnName);
        if(col_ < 0)
        {
            Exception e = new Exception("找不到列名" + columnName);
            CSF.logMesg(e); // 说明这张表不具备此列数据
            return null;
        }
        return getItemValueAt(row_,col_);
    }

    public Object getItemValueAt(int row_,int col_)
    {
        try{
            return getOrderPrintDataVector().getItemValueAt(row_,col_);
        }
        catch(Exception e)
        {
            CSF.logMesg(e);
            return null;
        }
    }

    public OrderBean getOrder()
   {
       return printOrder;
   }

    /**
     * The check is repeated inside the lock so that concurrent first calls load the data only
     * once.
     */
    public OrderDataVector getOrderPrintDataVector()
   {
       if(orderPrintDataVector == null)
       {
           synchronized(this)
           {
               if(orderPrintDataVector == null)
               {
                   orderPrintDataVector = printOrder.getItemPrintData();
               }
           }
       }
       return orderPrintDataVector;
   }

    public int getPrintRows()
    {
        return getOrderPrintDataVector().size();
    }
}

/*
 * Models one table row as a list of Td cells tied to its parent table. HTML output wraps the
 * cells' markup in tr tags. The row's column count is the sum of its cells' colspans, and its
 * height is the tallest cell height, cached once positive. format() formats every cell before it
 * computes the row height, so the cells' new heights are used.
 */
package com.cyvitia.Html;

import com.cyvitia.common.client.utils.GF;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public class Tr extends TableElement
{
	public Tr(Table parentTable_)
	{
		super("tr");

		this.parentTable = parentTable_;
		init();
	}

	/**
	 * A row with no cells yields an empty buffer rather than an empty tr pair, and null entries
	 * are skipped.
	 */
	public StringBuffer getHtml()
	{
		StringBuffer rtn = new StringBuffer();

		if(cells!=null && cells.size()>0)
		{
			rtn.append("<tr>");
			for(int i=0; i<cells.size(); i++)
			{
			   if(cells.get(i)!=null)
			   {
			      rtn.append(cells.get(i).getHtml());
			   }
			}
			rtn.append("</tr>");
		}
		return rtn;
	}

	/**
	 * Writes a height style only when the height, computed on demand by getHeight, is positive.
	 */
	protected void setDimension()
	{
		super.setDimension();
		int height = getHeight();
		if(height>0)
		{
	    	theStyleAttribute.addValue( "height:" + height);
		}

	}

	public void format()
	{
      for(int i=0; i<cells.size(); i++)
      {
    	  Td td_ = cells.get(i);
    	  td_.format();
      }
      height_in_pixel = calculateTrHeight();

	}

	/**
	 * Cells are cloned one by one, but each cloned Td keeps the tr reference of the original, so
	 * its getTr returns this row and not the copy.
	 */
	public Object clone()
	{
		try
		{
		   Constructor c= getClass().getConstructor(new Class[]{Table.class});
		   Tr rtn= (Tr)c.newInstance(new Object[]{parentTable});
		   
		   //add td----
		   if(cells==null)
		   {
			   rtn.cells = null;
		   }
		   else
		   {
		      for(int i=0; i<cells.size(); i++)
		      {
		    	  Td theTd = (Td)cells.get(i).clone();
		    	  rtn.add(theTd);
		      }
		   }
		   
		   rtn.height_in_pixel = this.height_in_pixel;

		   return rtn;
		}
		catch(Exception e)
		{
			GF.logMesg(e);
		}

		return null;
	}
	
	/**
	 * Counts grid columns, not cells: cells with colspans 1, 3 and 1 give 5.
	 */
	public int getColumnCount()
	{
		int count = 0;
		for(int i=0; i<cells.size(); i++)
		{
			Td td_ = cells.get(i);
			count+=td_.getColspan();
		}
		
		return count;
	}
	
	/**
	 * Needs at least one cell; a colspan of 1 or less is ignored by Td.setColspan.
	 */
	public void setLastColumnColSpan( int colSpan)
	{
		Td td_ = cells.get(cells.size()-1);
		td_.setColspan(colSpan);
	}
	
	
	public Table getTable()
	{
		return parentTable;
	}
	
	/**
	 * Width is stored on the table, so setting it through any row changes the whole table.
	 */
	public void setWidth(String width_)
	{
		Table table = getTable();
		if(table!=null)
		{
	       table.setWidth(width_);
		}
	}
	
	public String getWidth()
	{
		Table table = getTable();
		if(table!=null)
		{
	       return table.getWidth();
		}
		return null;
	}
	
	public void setHeight(int height_)
	{
		this.height_in_pixel = height_;
	}	
	
	
    public int getHeight()
    {
        if(height_in_pixel>0)
        {
            return height_in_pixel;
        }
        
        height_in_pixel = calculateTrHeight();

        return height_in_pixel;
    }	
    
	public void add(Td theTd_)
	{
		cells.add(theTd_);
	}

	
	public void addAt(int index_, Td theTd_)
	{
		cells.add(index_, theTd_);
	}	
	
	/**
	 * Unlike getHtml, this has no tr wrapper and puts a newline after each cell's markup.
	 */
	public String getElementText()
	{
       StringBuffer html = new StringBuffer();
	   for(int i=0; i<cells.size(); i++)
	   {
          Td td_ = cells.get(i);
          html.append(td_.getHtml());
          html.append("\n");
	   }
	   
	   return html.toString();
	}
	
	
	public int size()
	{
       if(cells==null) return 0;
       
       return cells.size();
	}

    public ArrayList<Td> getCells()
	{
		return this.cells;
	}

    public Td getCellAt(int i)
	{
		return cells.get(i);
	}

	private void init()
	{
       cells = new ArrayList<Td>();
	}

	public int getLines()
	{
	 int rtn_ =0;
     if(cells!=null && cells.size()>0)
     {
        for(int i=0; i< cells.size(); i++)
        {
          Td theTd_ = cells.get(i);
          int theLines_ = theTd_.getLines();
          if(theLines_>rtn_) rtn_ = theLines_;
        }
     }
	return rtn_;
	}	
	
	/**
	 * With no cells the current height_in_pixel is returned unchanged, which is -100 on a fresh
	 * row; otherwise it becomes the largest cell height.
	 */
	private int calculateTrHeight()
	{
        ArrayList<Td> tds =  getCells();
        if(tds.size()>0)
        {
        	height_in_pixel = 0;
		    for(int i=0; i<tds.size(); i++)
		    {
		    	Td theTd = tds.get(i);
		    	int tdHeight = theTd.getHeight();    
			      if(tdHeight>height_in_pixel)
			    	  height_in_pixel = tdHeight;
		    }
	   	 
        }
	     return height_in_pixel;
	}	

	private final Table parentTable;
	private ArrayList<Td> cells;
	/**
	 * -100 means not yet computed; getHeight recomputes while the value is 0 or less.
	 */
	private int height_in_pixel = -100;
	
	private static final long serialVersionUID = 20071001L;
}

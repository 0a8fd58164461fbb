/*
 * Models one HTML table cell tied to its owning row and column index. The cell holds its content
 * either as an element or Formattable object, or as a list of wrapped text lines. Width comes from
 * an explicit pixel value or, when none is set, from the table's column widths summed over the
 * colspan. Height is font height times line count plus spacing and padding, and is cached once it
 * has been computed. getHtml applies default borders and colspan before handing rendering to
 * TableElement, and position queries go through tr and its table, giving -1 or false when either
 * is missing.
 */
package com.cyvitia.Html;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.transport.Formattable;

import java.awt.Font;
import java.lang.reflect.Constructor;
import java.util.ArrayList;

public class Td extends TableElement
{
	
	//------------Attribute name------
	public static final String ATT_NAME_COLSPAN = "colspan";
	
	//----------------attributes-----
	protected ArrayList<String> lineContents ;
	/**
	 * Holds non-text content, or the raw string when no width is known yet; setHtmlObject sets it
	 * to null when it wraps text into lineContents.
	 */
	protected Object htmlObject;
	/**
	 * -100 means not set: any value of 0 or less makes getHeight recompute the height, and makes
	 * getWidthInPx derive the width from the table's columns.
	 */
	private int heightInPixel = -100; 
	private int widthInPixel = -100;
	private boolean useDefaultBorder = true;
	
	//-------------references
	private final Tr tr;
	private final int columnIndex;
	
	/**
	 * The constructor is looked up reflectively on the runtime class, so a subclass clone keeps
	 * its own type; the subclass needs a public (Tr, int) constructor, otherwise the exception is
	 * logged and null is returned.
	 */
	public Object clone()
	{
	  try
		{
		   Constructor c= getClass().getConstructor(new Class[]{Tr.class, Integer.TYPE});
		   Td rtn= (Td)c.newInstance(new Object[]{tr, new Integer(columnIndex)});
		   cloneProperties(rtn);

		 return rtn;
		}
	catch(Exception e)
		{
		  GF.logMesg(e);
		}

		return null;
	}	
	
	protected final void cloneProperties(TableElement te)
	{
		Td rtn = (Td)te;
		super.cloneProperties(rtn);
		// Only the reference is assigned, so the original and the clone refer to the same line
		// list.
		rtn.lineContents = lineContents;
		rtn.htmlObject = htmlObject;
		rtn.useDefaultBorder = useDefaultBorder;
		rtn.heightInPixel = heightInPixel;
		rtn.widthInPixel = widthInPixel;
	}
	
    /**
     * Falls back to the system default font when the cell has no row, or its row has no table.
     */
    public Font getDefaultFont()
    {
    	Font rtn;
    	
    	if(tr==null)
    	{
    		rtn = SBTUIManager.getSystemDefaultFont();
    	}
    	else
    	{
            Table table_ = tr.getTable();
            if(table_==null)
            {
              rtn = SBTUIManager.getSystemDefaultFont();
            }
            else
            {
            	rtn = table_.getFont();
            }
    	}
    	return rtn;
    }	
	
	public Td(Tr tr_, int columnIndex_)
	{
	   super("td");

	   tr = tr_;
	   columnIndex = columnIndex_;
	}//constructor

	/**
	 * With no colspan attribute the cell spans 1 column; a stored attribute must be an
	 * AttributeInteger for the cast to succeed.
	 */
	public int getColspan()
	{
		AttributeInteger cloSpanAttribute = (AttributeInteger)getAttributeByName(Td.ATT_NAME_COLSPAN);

		if(cloSpanAttribute==null)
		{
			return 1;
		}

		return cloSpanAttribute.intValue();
	}

	/**
	 * Values of 1 or less are ignored and leave any existing attribute in place; for example,
	 * columnIndex 2 with colSpan 3 sums the widths of columns 2, 3 and 4 into widthInPixel.
	 */
	public void setColspan(int colSpan_)
	{
        if(colSpan_>1)
        {
		  addAttributeInteger( Td.ATT_NAME_COLSPAN, new Integer(colSpan_));
		  
		  //--calculate the sum of width
		  //----------- find the scope of columnIndex ------
		  int sum_widthInPixel_ = 0;
		  Table myTable = getTable();
		  int myColumnIndex = columnIndex;
		  for(int i=0; i<colSpan_; i++)
		  {
		  	int col_width_ = myTable.getColumnWidthAt(myColumnIndex+i);
		  	sum_widthInPixel_+=col_width_;
		  }
		  widthInPixel = sum_widthInPixel_;
		}
	}
	
	public Table getTable()
	{
		if(tr==null) return null;
		
		Table table = tr.getTable();
		
		return table;
	}
    
	public void setWidth(int width_)
	{
		this.widthInPixel = width_;
	}    
	
    public void setWidth(String width_)
    {
      this.widthInPixel = Integer.parseInt(width_);
    }	

    /**
     * Returns null instead of "0" or a negative number when no positive width can be found.
     */
    public String getWidth()
    {
    	String rtn;
    	int width_in_px_ = getWidthInPx();

        if(width_in_px_>0)
        {
        	rtn = String.valueOf(width_in_px_);
        }
        else
        {
        	rtn = null;
        }
    	return rtn;
    }
    
	/**
	 * Example: with widthInPixel at -100, colspan 2, columnIndex 1, and column widths 80 and 120
	 * at indices 1 and 2, the result is 200; with no table the loop never runs and the result is
	 * 0.
	 */
	public int getWidthInPx()
	{
		int rtn;
		
		if(widthInPixel>0)
		{
		  rtn = widthInPixel;
		}
		else 
		{
		   int colspan = getColspan();
		   int widthCount = 0;
		   Table table_ = getTable();
		   for(int i = 0; table_!=null && i<colspan; i++)
		   {
		   		widthCount+= table_.getColumnWidthAt(columnIndex+i);
		   }
		  rtn =  widthCount;
		}
		
		return rtn;
	}
    
	public void setHeight(int height_)
	{
		this.heightInPixel = height_;
	}
	
	/**
	 * The first positive result is cached, so later content changes do not alter the height until
	 * format() recomputes it.
	 */
	public int getHeight()
	{
        if(heightInPixel<=0)
		{
          heightInPixel = calculateTdHeight();
		}

        return heightInPixel;
	}
	
	public int getColumnIndex()
	{
		return columnIndex;
	}
	
	public Tr getTr()
	{
		return tr;
	}
	
	/**
	 * Chooses storage by type: an ArrayList is taken as already wrapped lines, and elements or
	 * Formattables are stored as they are. Anything else becomes a string, with blank input turned
	 * into a single space. That string is wrapped to the width when one is known, and otherwise
	 * kept raw so that calculateTdHeight can wrap it later.
	 */
	public void setHtmlObject(Object htmlObject_)
	{
       if(htmlObject_ instanceof  java.util.ArrayList)
   		{
   			setFormatedLinedContents( (ArrayList)htmlObject_);
   		}
   		else if( (htmlObject_ instanceof HtmlElement) ||
   				 (htmlObject_ instanceof Formattable)  )
   		{
   			htmlObject = htmlObject_;
   		}
   		else 
   		{
   			String str_ = null;
            if(GF.isBlank(htmlObject_)) str_ = " ";
            else
            	str_ = String.valueOf(htmlObject_);
            
   			int width_px = getWidthInPx();
   			if(width_px>0)
   			{
   			    lineContents = SBTUIManager.formatString(getFont(), str_, width_px);
   			    htmlObject = null;
   			}
   			else
   			{
   				lineContents= null; 
   				htmlObject = str_;
   			}
   		}
	}
	
	public Object getHtmlObject()
	{
		return htmlObject;
	}
	
	/**
	 * htmlObject takes precedence over lineContents; a nested table element is rendered through
	 * String.valueOf, and any other object goes through formatHTMLText.
	 */
	public String getElementText()
	{
		String rtn ;

		if(htmlObject!=null)
		{
			if( htmlObject instanceof TableElement)
			{
				rtn = String.valueOf(htmlObject);
			}
			else
			{
			  rtn = SBTUIManager.formatHTMLText(htmlObject);
			}
		}
		else if(lineContents==null || lineContents.size()==0)
		{
			rtn = "";
		}
        else
		{
           rtn = SBTUIManager.getHtmlFormatedString( lineContents );
		}
		
		return rtn;
	}	


    private void setFormatedLinedContents(ArrayList<String> lineContents_)
    {
    	htmlObject = null;
    	lineContents = lineContents_;
    }

	public ArrayList<String> getFormatedLinedContents()
	{
          return lineContents;
	}
	
	/**
	 * Changes the cell as it renders. When colspan is greater than 1, widthInPixel becomes
	 * Integer.MIN_VALUE, so later getWidthInPx calls sum the column widths instead of using a
	 * stored value.
	 */
	public StringBuffer getHtml()
	{
		if(useDefaultBorder)
		{
			setDefaultBorders();
		}

		int colspan = getColspan();
		if(colspan>1)
		{
		  //-------how to process when colspan>1-------
		  this.addAttribute( ATT_NAME_COLSPAN, colspan);
		  setWidth(Integer.MIN_VALUE);
		}

		StringBuffer rtn = super.getHtml();
		return rtn;
	}
	
	/**
	 * Every cell draws its left and top lines, but only bottom-row cells draw a bottom line and
	 * only right-most cells draw a right line, so each shared edge is drawn once.
	 */
	protected void setDefaultBorders()
	{
		int border_ = getBorder();
		theBorderAttribute.setLeftLine( border_ );
		theBorderAttribute.setTopLine( border_ );

		if(isAtBottomRow())
		{
			theBorderAttribute.setBottomLine( border_ );
		}

		if(this.isAtRightMostColumn())
		{
			theBorderAttribute.setRightLine( border_ );
		}
	}
	
	/**
	 * A negative own border is replaced by the table's border; when that is negative too, 0 is
	 * stored on the cell so later calls return it without asking the table.
	 */
	public int getBorder() 
	{
		//--- at first the theBorder will set to -1, so when get the getBorder will return -1;
		//---the border should be ally to the whole table.
		int border_ = super.getBorder();
		if(border_<0 && tr!=null)
		{
          Table myTable = tr.getTable();
          if(myTable!=null)
          {
            border_ = myTable.getBorder();
            if(border_<0)
            {
            	border_ = 0;
            	setBorder(border_);
            }
          }
		}
		return border_;
	}
	
	public boolean isAtLeftMostColumn()
	{
		if(columnIndex==0) return true;
		else return false;
	}
	
	
	/**
	 * tr.getColumnCount sums colspans, so for a row with colspans 2 and 1 the count is 3, and only
	 * a cell with columnIndex 2 counts as right-most.
	 */
	public boolean isAtRightMostColumn()
	{
		//--- 如果需要判断这个东西，是否需要在addtd之后再调用
		if(tr!=null)
		{
			if(columnIndex==tr.getColumnCount()-1)
			{
				return true;
			}
			else
		    {
		    	return false;
		    }
		}
		
		return false;
	}
	
	public boolean isAtTopRow()
	{
		int rowIndex_ = getRowIndex();
		
		if(rowIndex_==0)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * The row index is tr's position in the table's row list; -1 (no row or table) gives false.
	 */
	public boolean isAtBottomRow()
	{
		int rowIndex_ = getRowIndex();

		if(rowIndex_<0)
		{
			return false;
		}
		
		Table theTable = getTable();
		
		if (theTable.getRowCount()-1==rowIndex_)
		{
			return true;
		}
		return false;
	}
	
	public int getRowIndex()
	{
	   if(tr==null) return -1;
	   Table myTable = tr.getTable();

	   if(myTable==null) return -1;

	   int rowIndex_ = myTable.getRows().indexOf(tr);
       return rowIndex_;
	}  	

    /**
     * A cell with no wrapped lines counts as one line; Tr.getLines takes the largest value across
     * its cells.
     */
    public final int getLines()
    {
    	if(this.lineContents==null) return 1;

    	return this.lineContents.size();
    }
	
    /**
     * Adds family, size and weight to the style attribute; weight is bold only when the style
     * equals Font.BOLD exactly, so bold italic is written as normal.
     */
    public ArrayList<Attribute> getAttributes()
    {
    	ArrayList<Attribute> rtn_ = super.getAttributes();
    	
        //----- 处理字体
    	StyleAttribute theStyleAttr_ = getStyleAttribute();
    	Font font = getFont();
    	if(font!=null)
    	{
    		theStyleAttr_.addValue( "font-family:" + font.getFamily() );
    		theStyleAttr_.addValue( "font-size:" + font.getSize() + SBTUIManager.getDotSuffixForHtml());
    		String font_weight_;
    		if(font.getStyle()==Font.BOLD)
    		{
    			font_weight_ = "bold";
    		}
    		else
    		{
    			font_weight_ = "normal";
    		}
    		
    		if(!GF.isBlank(font_weight_))
    		{
    			theStyleAttr_.addValue( "font-weight:" + font_weight_ );
    		}
    	}

        return rtn_;
    }


	public void setUseDefaultBorder(boolean useDefaultBorder)
	{
		this.useDefaultBorder = useDefaultBorder;
	}
	
    /**
     * Unlike getHeight, this always recomputes the height and overwrites any cached or explicitly
     * set value.
     */
    public void format() 
    {
    	heightInPixel = calculateTdHeight();
    }	
	
	/**
	 * An HtmlElement supplies its own height. Otherwise, when lines are not built yet, a
	 * Formattable is formatted and its string becomes a single line, and other content is wrapped
	 * to the cell width. Example: font height 14, 3 lines, cellspacing 2 and cellpadding 3 give 42
	 * + 4 + 6 = 52.
	 */
	protected int calculateTdHeight()
	{
		int tdHeight;
		Font  font_ = getFont();
		
		if(htmlObject instanceof HtmlElement)
		{
		    tdHeight = ((HtmlElement)htmlObject).getHeight();
		    return tdHeight;
		}
		else if( htmlObject!=null && lineContents==null)
		{			
		if(htmlObject instanceof Formattable)
		{
				lineContents = new ArrayList<String>();
				//---need format first-----
				((Formattable)htmlObject).format();
				lineContents.add(String.valueOf(htmlObject));
		}
		else
		{
        	lineContents = SBTUIManager.formatString(font_,
        			                                  String.valueOf(htmlObject), getWidthInPx() );
		}
		}
		
		int fontHeight = SBTUIManager.getFontHeight(font_);
		int lineCount ;
		if(lineContents==null || lineContents.size()==0)
		{
			lineCount = 1;
		}
		else 
		{
            lineCount =lineContents.size();
		}
		
		//------------why add 2*margin? it needs two times cellspacing;
		tdHeight = fontHeight * lineCount + cellspacing*2 + cellpadding*2;

		return tdHeight;
	}
}

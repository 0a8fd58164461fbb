/*
 * Placeholder cell for a grid slot that a neighbouring cell spans, or that is left empty. A cell
 * merged to the left or upward renders no HTML, leaving its slot to the spanning cell. A cell with
 * no merge renders as an ordinary cell whose text is a single space.
 */
package com.cyvitia.Html;

public class TdNull extends Td
{
   public static final int NO_MERGE = 0;
   public static final int MERGE_TO_LEFT = 1;
   public static final int MERGE_TO_UP = 2;

   /**
    * These shared instances have no row and column -1, and their setters change the flags for
    * every user of the same instance.
    */
   public static final TdNull TD_MERGE_TO_LEFT = new TdNull(TdNull.MERGE_TO_LEFT);

   public static final TdNull NO_MERGE_TDNULL = new TdNull();

   public static final TdNull TD_MERGE_TO_UP = new TdNull(TdNull.MERGE_TO_UP);

   private boolean mergeToLeft;
   private boolean mergeToUp;

   /**
    * Any merge type other than MERGE_TO_LEFT or MERGE_TO_UP leaves both flags false.
    */
   public TdNull(Tr theTr_, int col, int merge_type_)
   {
      super(theTr_, col);

      if(merge_type_==MERGE_TO_LEFT)
      {
    	  mergeToLeft = true;
      }
      else if(merge_type_==MERGE_TO_UP)
      {
    	  mergeToUp = true;
      }

   }

   public TdNull(Tr theTr_, int col)
   {
      // A cell placed by row and column alone is taken as not merged.
      this(theTr_, col, TdNull.NO_MERGE);
   }
   
   public TdNull(int merge_type_)
   {
	  this(null, -1, merge_type_ ); 
   }
   
   public TdNull()
   {
	  this(null, -1);
   }   

   /**
    * super.clone builds the copy through the (Tr, int) constructor, which leaves both flags false,
    * so they are copied here.
    */
   public Object clone()
   {
	   TdNull rtn = (TdNull)super.clone();
	   
	   rtn.mergeToLeft = this.mergeToLeft;
	   rtn.mergeToUp = this.mergeToUp;
	   
	   return rtn;
   }
   
   /**
    * Always a single space, whatever content was set on the cell.
    */
   public String getElementText()
   {
     return " ";
   }

   /**
    * Merged placeholders produce an empty buffer, so Tr.getHtml emits no td element for them.
    */
   public StringBuffer getHtml()
   {
      StringBuffer rtn;
      if(mergeToLeft || mergeToUp)
       rtn = new StringBuffer("");
      else
       rtn = super.getHtml();
      return rtn;
   }

	public boolean isMergeToLeft() 
	{
		return mergeToLeft;
	}


	public void setMergeToLeft(boolean mergeToLeft) 
	{
		this.mergeToLeft = mergeToLeft;
	}

	
	public boolean isMergeToUp() 
	{
		return mergeToUp;
	}

	
	public void setMergeToUp(boolean mergeToUp) 
	{
		this.mergeToUp = mergeToUp;
	}   
   
}

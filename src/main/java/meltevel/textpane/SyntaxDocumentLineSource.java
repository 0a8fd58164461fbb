/*
 * Hands out a SyntaxDocument's lines one at a time as strings, with a cursor at the last returned
 * line index. reset rewinds the cursor and getNextLine advances it. isExhausted reports when the
 * last line has been returned, and getStartOffset gives the offset where the latest line begins.
 */
package meltevel.textpane;

import javax.swing.text.BadLocationException;

import meltevel.log.Log;

public class SyntaxDocumentLineSource 
{
	private SyntaxDocument moDocument;	
	private int miStart;	
	private int miLastLine;
	

	public SyntaxDocumentLineSource( SyntaxDocument oDocument )
	{
		moDocument	= oDocument;
		reset();
	}

	public final Object getObject() 			{ return moDocument; }

	public void reset()
	{		
		miStart = 0;
		miLastLine = -1;		
		return;
	}

	public final String getNextLine() 
	{		
		String sResult = null;
		int iIndex = miLastLine + 1;
		miStart = moDocument.getStartOffsetForLineIndex( iIndex );		
		
		// The trailing newline is left out. Past the last line, both offsets are -1 and getText
		// throws; the error is logged and null is returned, while the cursor still advances.
		try {				sResult = moDocument.getText(  miStart,	moDocument.getEndOffsetForLineIndex( iIndex ) - miStart - 1 );        	}
		catch ( BadLocationException e)   { Log.write( 4, e );		}					
		miLastLine++;					
		return sResult;
	}				
		

	public int getStartOffset()			{    	    		return miStart;						}

	public int getLineCount()			{		return moDocument.getLineCount();	}
	


	public final boolean isExhausted()		       
	{ 
		
		int iCount = moDocument.getLineCount();
 		boolean bExhausted;
	   	 
 		if ( miLastLine < iCount - 1 )	bExhausted = false;		
		else    			    			bExhausted = true;		

   		return bExhausted;
	}


	public final Object createPosition( int iOffset ) throws BadLocationException	{ 	return  moDocument.createPosition(  iOffset ); }


}

/*
 * Keeps a plain text document together with a per-line cache of tokenizer state, so highlighting
 * can resume partway through the text instead of rescanning from the top. The active Syntax lives
 * in a document property, and its token marker fills one SyntaxLineContext per line. Those
 * contexts are held in the inner LineContextManager array, and a context counts as stale when its
 * token list is null. Insert and remove notifications shift and invalidate that array to match the
 * root element's lines before listeners are told. getLineContext then re-tokenizes only when
 * asked.
 */
package meltevel.textpane;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;
import javax.swing.text.Segment;
import javax.swing.undo.UndoableEdit;

import meltevel.log.Log;
import meltevel.syntax.ParserRuleSet;
import meltevel.syntax.Syntax;
import meltevel.syntax.SyntaxFactory;
import meltevel.syntax.SyntaxLineContext;

public class SyntaxDocument extends PlainDocument 
{
	/**
	 * Property key under which the active Syntax is stored.
	 */
	static public final String SYNTAX		= "SyntaxDocument.SYNTAX";

	public SyntaxDocument()
	{			
		// Field initializers run before this body, so the context manager already exists when
		// setSyntax invalidates it.
		setSyntax( SyntaxFactory.getSyntax( "default" ) );
		setTabSize( 2 );		
		return;
	}

	/**
	 * When true, insertString and remove drop the edit silently instead of throwing.
	 */
	private boolean mbReadOnly;
	public void setReadOnly( boolean b )			{ mbReadOnly = b;		}

	public boolean isReadOnly()						{ return mbReadOnly;	}


	public void setSyntax( Syntax o )
	{		
		// Null falls back to the default syntax, so later casts of the property always find a
		// Syntax set here.
		if( o == null ) o = SyntaxFactory.getSyntax( "default" );

		putProperty( SyntaxDocument.SYNTAX, o );

		// Contexts built under the previous rules are discarded so every line is re-marked on
		// demand. The CHANGE event spans offsets 0 to getLength so views repaint the whole text.
		moContextManager.invalidateAll();	
		fireChangedUpdate( new javax.swing.text.AbstractDocument.DefaultDocumentEvent( 0, getLength(), DocumentEvent.EventType.CHANGE )	);		

		return;
	}


	public Syntax getSyntax()   				{         return (Syntax)getProperty( SyntaxDocument.SYNTAX  );	}

    public void setTabSize(int size)			{ putProperty( PlainDocument.tabSizeAttribute, new Integer(size) );
												  fireChangedUpdate( new AbstractDocument.DefaultDocumentEvent(0, getLength(), DocumentEvent.EventType.CHANGE)    );
	}

	/**
	 * Unboxes the value stored by setTabSize, which the constructor always calls.
	 */
	public int getTabSize()						{ return ((Integer)getProperty(PlainDocument.tabSizeAttribute)).intValue();	}	

	public int getLineCount()					{ return getDefaultRootElement().getElementCount();							}

	/**
	 * The root element's children are the lines, so the element index is the line index.
	 */
	public int getLineIndexForOffset( int iOffset ) {  return getDefaultRootElement().getElementIndex( iOffset );			}

	/**
	 * Returns -1 instead of throwing for an index outside 0 to count minus one.
	 */
	public int getStartOffsetForLineIndex( int iIndex ) {	           if ( iIndex < 0 || iIndex >= getDefaultRootElement().getElementCount()  ) return -1;			
																	Element o =  getDefaultRootElement().getElement( iIndex );
																	return o == null ? -1 : o.getStartOffset();
	}
	
	public int getEndOffsetForLineIndex( int iIndex )	{		if ( iIndex < 0 || iIndex >= getDefaultRootElement().getElementCount()  ) return -1;			    					            
																Element o =  getDefaultRootElement().getElement( iIndex );
																return o == null ? -1 : o.getEndOffset();

	}
	
	public void getLineSegment( int iLineIndex, Segment oSegment )
	{		try	{
				Element oElement = getDefaultRootElement().getElement( iLineIndex );
		        if ( oElement == null )   return;	       
		        int iStart = oElement.getStartOffset();
		        // The length end minus start minus 1 leaves out the newline that closes each line
		        // element. For example, a line "ab\n" at offsets 10 to 13 reads 2 characters from
		        // offset 10. A bad location is logged and the segment is left as it was.
		        getText( iStart, oElement.getEndOffset() - iStart - 1, oSegment );
				return;
			} catch ( BadLocationException oEx )	{	  Log.write( 4, oEx );		}
	}	
	

	public SyntaxLineContext getLineContext( int iLine )
	{		
		// Bounds are checked against the cached line count, not the root element.
		if ( iLine < 0 || iLine >= moContextManager.miLineCount )throw new ArrayIndexOutOfBoundsException( iLine );
		
		if ( moContextManager.isValid( iLine ) )  return moContextManager.getLineContext( iLine );		
		return markTokens( iLine );		
	}

	// Re-tokenizes from the line after the nearest valid one up to iLine.
	private SyntaxLineContext markTokens( int iLine )
	{
		int iInvalidLine = 0;

		if( iLine < 0 || iLine >= moContextManager.miLineCount )      throw new ArrayIndexOutOfBoundsException( iLine );


		for( int i = iLine - 1; i > 0; i-- )
		{
			if( moContextManager.isValid( i ) )		{    iInvalidLine = i + 1; break;		}																		
		}




		Segment oLine = new Segment();
		SyntaxLineContext cPrevious = null;
		SyntaxLineContext cContext = null;

		for( int i = iInvalidLine; i <= iLine; i++ )
		{

			// Keeps the context cached before this pass, to compare its end state with the new
			// one.
			cPrevious =		moContextManager.getLineContext( i );			
							
			Syntax oSyntax = (Syntax) getProperty( SyntaxDocument.SYNTAX );			
			cContext =	new SyntaxLineContext( oSyntax.getTokenMarker().getMainRuleSet() );			
			SyntaxLineContext cParentContext = ( i == 0  ? null : moContextManager.getLineContext( i - 1 )  );

			if( cParentContext != null )
			{
				cContext.moParent		= cParentContext.moParent;
				cContext.moInRule		= cParentContext.moInRule;
				cContext.moRules		= cParentContext.moRules;
			}			

												getLineSegment( i, oLine ); 

			cContext =	oSyntax.getTokenMarker().markTokens( oLine,cContext );		 
												

												
			moContextManager.setLineContext( i, cContext );					
								
			// The states are compared by reference. A changed end state means the next line's
			// tokens may no longer hold, so it is flagged for re-marking.
			if(  cPrevious.moInRule != cContext.moInRule     )	{ cContext.mbNextLineUnpainted = cContext.mbNextLineRequested = true; }
			else if(  cPrevious.moRules != cContext.moRules    )	{ cContext.mbNextLineUnpainted = cContext.mbNextLineRequested = true; }			
			

			
			// The last line has no successor. Clearing its flags stops
			// invalidateNextLinesRequested from walking past the used lines.
			if( i >= moContextManager.miLineCount - 1 )		 {	cContext.mbNextLineUnpainted  = cContext.mbNextLineRequested = false;	}		

											

		}


		if( iLine < moContextManager.miLineCount - 1 )   moContextManager.invalidateNextLinesRequested( iLine );


		return moContextManager.getLineContext( iLine );		
	}




	public void  beginCompoundEdit()		{}


	public void  endCompoundEdit()			{}

	public void  addUndoableEdit( UndoableEdit e ) 		{}

	public boolean isLoading()				{ return false;	}



	public void insertString( int offset, String str, AttributeSet a ) throws BadLocationException 	
    {		if ( mbReadOnly )				return;
			super.insertString( offset, str, a );
    }

	public void remove( int iOffset, int iLength  ) throws BadLocationException 
	{		if ( mbReadOnly )				return;
			super.remove( iOffset, iLength );

	}

	private LineContextManager moContextManager = new LineContextManager();

	protected void fireInsertUpdate( DocumentEvent evt )
	{
		
		
		Syntax oSyntax = (Syntax) getProperty( SyntaxDocument.SYNTAX );
		if( oSyntax != null && oSyntax.getTokenMarker() != null )
		{
			// The change is non-null only when line elements were added or removed, that is, when
			// newlines were inserted.
			DocumentEvent.ElementChange change = evt.getChange( getDefaultRootElement() );			
			if ( change != null )
			{
				int iStartIndex = change.getIndex();
				int iRemovedCount = change.getChildrenRemoved().length;
				int iAddedCount = change.getChildrenAdded().length;
				int iLength = iAddedCount - iRemovedCount;

								
				moContextManager.linesChanged( iStartIndex, moContextManager.miLineCount - iStartIndex  );
				moContextManager.insertLines( change.getIndex() + 1, iLength );

				int iEndIndex = iStartIndex + iLength + 1;
			
			} else	{
						// An edit within one line only needs that line re-marked.
						int iStart = getDefaultRootElement().getElementIndex( evt.getOffset() );						
						moContextManager.linesChanged( iStart, 1 );						
					}
		}		
		
		
		// Bookkeeping runs first, so listeners such as views see contexts aligned with the new
		// lines.
		super.fireInsertUpdate( evt );
	}



	protected void fireRemoveUpdate( DocumentEvent evt )
	{
		if ( mbReadOnly )		return;
		Syntax oSyntax = (Syntax) getProperty( SyntaxDocument.SYNTAX );
		
	
		if( oSyntax != null && oSyntax.getTokenMarker() != null )
		{
			DocumentEvent.ElementChange change = evt.getChange( getDefaultRootElement() );			
			if ( change != null )
			{
				int iStartIndex = change.getIndex();
				int iRemovedCount = change.getChildrenRemoved().length;
				int iAddedCount = change.getChildrenAdded().length;								
				int iLength = iRemovedCount - iAddedCount;

				
				moContextManager.linesChanged( iStartIndex, moContextManager.miLineCount - iStartIndex  );
				moContextManager.deleteLines( iStartIndex + 1, iLength );
			
			} else	{
						int iStart = getDefaultRootElement().getElementIndex( evt.getOffset() );						
						moContextManager.linesChanged( iStart, 1 );						
					}
		}
		
		
		
		
		super.fireRemoveUpdate( evt );
	}



	private class LineContextManager
	{	
		/**
		 * Starts at 1 because an empty document still has one line element.
		 */
		public int miLineCount = 1;
		 

		/**
		 * Capacity is kept above miLineCount, and slots past the count may hold leftover entries.
		 */
		private SyntaxLineContext[] maContexts;

		public LineContextManager()
		{			
			ensureCapacity( 0 );
			maContexts[ 0 ] = new SyntaxLineContext();
		}

		public void setLineContext( int iLineIndex, SyntaxLineContext oContext )
		{
			maContexts[ iLineIndex ] = oContext;
		}

		public SyntaxLineContext getLineContext( int iLineIndex )
		{
			return maContexts[ iLineIndex ];
		}


		public boolean isValid( int iLine )
		{	
			// A null token list is the marker for a line needing re-tokenization.
			return	maContexts[ iLine ].moTokenList != null;			
		}

		public void invalidateAll()
		{
 			int iCount = miLineCount;
 			for( int i = 0; i < iCount; i++ )
		 		maContexts[ i ].moTokenList = null;
     	}
 
		public void invalidate( int iLine )
 		{ 			
 			maContexts[  iLine  ].moTokenList = null;		
     	}


 		public void invalidate( int iLineA, int iLineB )
 		{ 			
 			for( int i = iLineA; i < iLineB; i++ )
 				maContexts[  i  ].moTokenList = null;		
     	}

		public void invalidateFrom( int iStartLine)
 		{ 			
 			int iCount = miLineCount;
 			for( int i = iStartLine; i < iCount; i++ )
 				maContexts[  i  ].moTokenList = null;		
     	}

		public void invalidateNextLinesRequested( int iLine )
		{
			// Stops at the first unflagged line, which relies on markTokens clearing the last
			// line's flag.
			for( int i = iLine; maContexts[ i ].mbNextLineRequested; i++ )
			{
				maContexts[  i + 1  ].moTokenList = null;
			}						
		}
		

		public void insertLines( int iStartIndex, int iLength )
		{
			int iMoveCount = 0;
			if ( iLength <= 0 ) return;
			
			miLineCount = miLineCount + iLength;
			ensureCapacity( miLineCount );

			iMoveCount = iStartIndex + iLength;

			// Shifts the whole tail right by iLength. Capacity exceeds the new count, so only
			// slots at or past that count fall off the end.
			System.arraycopy( maContexts, iStartIndex, maContexts, iMoveCount, maContexts.length - iMoveCount );
			
			Syntax oSyntax = (Syntax) getProperty( SyntaxDocument.SYNTAX );



			ParserRuleSet oRules	= oSyntax.getTokenMarker().getMainRuleSet();

			// Fills the opened gap with fresh contexts from the main rule set.
			for( int i = iLength + iStartIndex - 1; i >= iStartIndex; i-- )
			{
				maContexts[ i ] = new SyntaxLineContext( oRules );				
			}
		}


		public void deleteLines( int iStartIndex, int iLength )
		{			

			if ( iLength <= 0 ) return;
			int iOffset =  iStartIndex+ iLength;
			miLineCount = miLineCount - iLength;
			
			// Shifts the tail left over the deleted entries. Duplicates left past the reduced
			// count are ignored.
			System.arraycopy( maContexts, iOffset, maContexts, iStartIndex, maContexts.length - iOffset );
		}

		public void linesChanged( int iStartIndex, int iLength )
		{		
			invalidate( iStartIndex, iStartIndex + iLength );
		}

		private void ensureCapacity( int iLength )
		{ 
			if( maContexts == null )
		 			maContexts = new SyntaxLineContext[ iLength + 1 ];
		 	else if( maContexts.length <= iLength )
		 			{
	 					// Doubles past the request so that the length stays above iLength. For
	 					// example, a count of 3 with length 3 grows to 8 slots.
	 					SyntaxLineContext[] oNewArray = new SyntaxLineContext[ (iLength + 1 ) * 2 ]; 
						System.arraycopy( maContexts, 0, oNewArray, 0, maContexts.length );
						maContexts = oNewArray;
     				}
		}


	}

}

package meltevel.textpane;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JEditorPane;

import meltevel.syntax.Token;

/**
 * A text pane over a SyntaxDocument that paints each token in the style of its type, and tells the
 * gutter its lines, caret line and the lines of the bracket pair at the caret.
 */
public class SyntaxTextPane extends JEditorPane
{
	private static final String BRACKETS = "(){}[]";

	/**
	 * Indexed by Token type, 0 to 3. A type without an entry makes getStyle throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private final SyntaxStyle[] maStyles = {
		new SyntaxStyle( Color.BLACK ),
		new SyntaxStyle( new Color( 63, 127, 95 ), Font.ITALIC ),
		new SyntaxStyle( new Color( 127, 0, 85 ), Font.BOLD ),
		new SyntaxStyle( new Color( 42, 0, 255 ) ) };

	public SyntaxTextPane()
	{
		// The kit supplies the SyntaxDocument that getSyntaxDocument casts to. Any other document
		// makes that cast fail.
		setEditorKit( new SyntaxEditorKit() );
		setFont( new Font( Font.MONOSPACED, Font.PLAIN, 13 ) );
	}

	public SyntaxStyle getStyle( byte bTokenType )		{ return maStyles[ bTokenType ];	}

	public boolean isAntiAlias()						{ return true;	}

	public SyntaxDocument getSyntaxDocument()			{ return (SyntaxDocument)getDocument();	}

	public int getLineHeight()							{ return getFontMetrics( getFont() ).getHeight();	}

	public int getLineCount()							{ return getSyntaxDocument().getLineCount();	}

	public int getCaretLineIndex()						{ return getLineIndexForOffset( getCaretPosition() );	}

	public int getLineIndexForOffset( int iOffset )		{ return getSyntaxDocument().getLineIndexForOffset( iOffset );	}

	public int getStartOffsetForLineIndex( int iIndex )	{ return getSyntaxDocument().getStartOffsetForLineIndex( iIndex );	}

	/** The line of the bracket just before or at the caret, or -1 when there is none. */
	public int getBracketLineIndex()
	{
		// A bracket just before the caret takes precedence over one after it.
		int iOffset = getBracketOffset();
		return iOffset < 0 ? -1 : getLineIndexForOffset( iOffset );
	}

	/** The line of the bracket that matches the one at the caret, or -1 when it has no match. */
	public int getOtherBracketLineIndex()
	{
		int iOffset = getBracketOffset();
		if( iOffset < 0 )	return -1;
		String sText = getText();
		int iKind = BRACKETS.indexOf( sText.charAt( iOffset ) );
		// Open brackets sit at even indexes with their closer next. '{' is at 2 and '}' at 3.
		boolean bOpen = iKind % 2 == 0;
		char cOwn = BRACKETS.charAt( iKind ), cOther = BRACKETS.charAt( bOpen ? iKind + 1 : iKind - 1 );
		int iDepth = 0;
		// Scans forward from an opener or backward from a closer. It starts on the bracket itself,
		// so the depth is 1 at once and the match is where it returns to 0. Brackets in strings
		// and comments count too.
		for( int i = iOffset; i >= 0 && i < sText.length(); i += bOpen ? 1 : -1 )
		{
			char c = sText.charAt( i );
			if( c == cOwn )		iDepth++;
			else if( c == cOther && --iDepth == 0 )		return getLineIndexForOffset( i );
		}
		return -1;
	}

	private int getBracketOffset()
	{
		String sText = getText();
		int iDot = getCaretPosition();
		// The upper bound guards a caret past the end of the text.
		if( iDot > 0 && iDot <= sText.length() && BRACKETS.indexOf( sText.charAt( iDot - 1 ) ) >= 0 )	return iDot - 1;
		if( iDot < sText.length() && BRACKETS.indexOf( sText.charAt( iDot ) ) >= 0 )	return iDot;
		return -1;
	}
}

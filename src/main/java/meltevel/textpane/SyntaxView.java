/*
 * Paints each line by splitting the requested range at token boundaries and drawing each piece in
 * the style the owning SyntaxTextPane gives its token type. drawUnselectedText takes the line's
 * token list from the document's line context. drawRun fetches the text, sets the font style and
 * colours, and draws with tabs expanded. The graphics font is restored afterwards.
 */
package meltevel.textpane;

import java.awt.Font;
import java.awt.Graphics2D;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;

import meltevel.syntax.SyntaxLineContext;
import meltevel.syntax.Token;

/**
 * Paints each line of a SyntaxDocument token by token, each in the style the pane gives its type.
 */
public class SyntaxView extends PlainView
{
	private final Segment moSegment = new Segment();

	public SyntaxView( Element o )
	{
		super( o );
	}

	protected float drawUnselectedText( Graphics2D g, float x, float y, int p0, int p1 ) throws BadLocationException
	{
		SyntaxDocument oDocument = (SyntaxDocument)getDocument();
		int iLine = oDocument.getLineIndexForOffset( p0 );
		int iLineStart = oDocument.getStartOffsetForLineIndex( iLine );
		SyntaxLineContext oContext = oDocument.getLineContext( iLine );
		Font oFont = g.getFont();
		int iPos = p0;
		for( Token oToken : oContext.moTokenList )
		{
			// Tokens are clipped to the range p0..p1 being painted. Any text no token covers,
			// whether before a token or at the end, is drawn as plain NULL text.
			int iStart = Math.max( iPos, iLineStart + oToken.miOffset );
			int iEnd = Math.min( p1, iLineStart + oToken.miOffset + oToken.miLength );
			if( iStart >= iEnd )	continue;
			if( iStart > iPos )		x = drawRun( g, x, y, iPos, iStart, Token.NULL, oFont );
			x = drawRun( g, x, y, iStart, iEnd, oToken.mbType, oFont );
			iPos = iEnd;
		}
		if( iPos < p1 )		x = drawRun( g, x, y, iPos, p1, Token.NULL, oFont );
		g.setFont( oFont );
		return x;
	}

	private float drawRun( Graphics2D g, float x, float y, int p0, int p1, byte bType, Font oFont ) throws BadLocationException
	{
		SyntaxStyle oStyle = ((SyntaxTextPane)getContainer()).getStyle( bType );
		getDocument().getText( p0, p1 - p0, moSegment );
		g.setFont( oFont.deriveFont( oStyle.getFontStyle() ) );
		float fWidth = Utilities.getTabbedTextWidth( moSegment, g.getFontMetrics(), x, this, p0 );
		// A background is filled only when the style has one that is not fully transparent. The
		// fill spans the line height, starting at the baseline minus the ascent.
		if( oStyle.getBackground() != null && oStyle.getBackground().getAlpha() > 0 )
		{
			g.setColor( oStyle.getBackground() );
			g.fill( new java.awt.geom.Rectangle2D.Float( x, y - g.getFontMetrics().getAscent(), fWidth, g.getFontMetrics().getHeight() ) );
		}
		g.setColor( oStyle.getForeground() );
		return Utilities.drawTabbedText( moSegment, x, y, g, this, p0 );
	}
}

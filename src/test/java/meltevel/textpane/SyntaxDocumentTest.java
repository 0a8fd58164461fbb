/*
 * Checks that a block comment opened on one line carries its comment state into the token lists of
 * the lines below, and that closing it earlier clears that state.
 */
package meltevel.textpane;

import static org.junit.Assert.assertEquals;

import java.util.List;

import meltevel.syntax.SyntaxFactory;
import meltevel.syntax.Token;

import org.junit.Test;

public class SyntaxDocumentTest
{
	/**
	 * Type of a line's first token; the line must hold at least one token.
	 */
	private static byte firstType( SyntaxDocument oDocument, int iLine )
	{
		List<Token> oTokens = oDocument.getLineContext( iLine ).moTokenList;
		return oTokens.get( 0 ).mbType;
	}

	@Test
	public void aCommentOpenedOnOneLineMarksTheLinesBelowUntilItCloses() throws Exception
	{
		SyntaxDocument oDocument = new SyntaxDocument();
		oDocument.setSyntax( SyntaxFactory.getSyntax( "java" ) );
		oDocument.insertString( 0, "int a; /* start\nstill comment\nend */ int b;\nint c;", null );

		assertEquals( Token.KEYWORD, firstType( oDocument, 0 ) );
		assertEquals( Token.COMMENT, firstType( oDocument, 1 ) );
		List<Token> oClosing = oDocument.getLineContext( 2 ).moTokenList;
		assertEquals( Token.COMMENT, oClosing.get( 0 ).mbType );
		assertEquals( "end */".length(), oClosing.get( 0 ).miLength );
		assertEquals( Token.KEYWORD, oClosing.get( 2 ).mbType );
		assertEquals( Token.KEYWORD, firstType( oDocument, 3 ) );

		// Closing the comment on its first line frees the lines below it, once the lines are read
		// top down as a view paints them.
		oDocument.insertString( "int a; /* start".length(), " */", null );
		assertEquals( Token.KEYWORD, firstType( oDocument, 0 ) );
		assertEquals( Token.NULL, firstType( oDocument, 1 ) );
		assertEquals( Token.NULL, firstType( oDocument, 2 ) );
	}
}

/*
 * Splits one line into tokens whose offsets are relative to the line start, carrying an unclosed
 * multi-line span from one line's context into the next. markTokens first finishes any span the
 * line above left open. It then scans left to right, trying line-comment starts, then span starts,
 * then identifiers checked against the keyword set. Gaps between recognised tokens become NULL
 * tokens. The token list and any open span are written into the caller's context, which is also
 * returned.
 */
package meltevel.syntax;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.Segment;

/**
 * Splits a line into tokens by a rule set, starting in the state the line above ended in.
 */
public class TokenMarker
{
	private final ParserRuleSet moMainRuleSet;

	public TokenMarker( ParserRuleSet oMainRuleSet )
	{
		moMainRuleSet = oMainRuleSet;
	}

	public ParserRuleSet getMainRuleSet()		{ return moMainRuleSet;	}

	public SyntaxLineContext markTokens( Segment oLine, SyntaxLineContext oContext )
	{
		List<Token> oTokens = new ArrayList<Token>();
		ParserRuleSet oRules = oContext.moRules != null ? oContext.moRules : moMainRuleSet;
		char[] a = oLine.array;
		int iBase = oLine.offset;
		int iLength = oLine.count;
		int iPos = 0;
		int iPlain = 0;

		// A span is still open from the line above. If it does not close on this line, the whole
		// line becomes one token and the context keeps the rule open.
		if( oContext.moInRule != null )
		{
			ParserRuleSet.SpanRule oRule = oContext.moInRule;
			int iEnd = findEnd( a, iBase, 0, iLength, oRule );
			if( iEnd < 0 )
			{
				oTokens.add( new Token( 0, iLength, oRule.mbType ) );
				oContext.moTokenList = oTokens;
				return oContext;
			}
			oTokens.add( new Token( 0, iEnd, oRule.mbType ) );
			oContext.moInRule = null;
			iPos = iPlain = iEnd;
		}

		scan:
		while( iPos < iLength )
		{
			for( String sEol : oRules.moEolSpans )
			{
				if( matches( a, iBase, iPos, iLength, sEol ) )
				{
					addPlain( oTokens, iPlain, iPos );
					oTokens.add( new Token( iPos, iLength - iPos, Token.COMMENT ) );
					iPos = iPlain = iLength;
					break scan;
				}
			}
			for( ParserRuleSet.SpanRule oRule : oRules.moSpans )
			{
				if( matches( a, iBase, iPos, iLength, oRule.msBegin ) )
				{
					addPlain( oTokens, iPlain, iPos );
					int iEnd = findEnd( a, iBase, iPos + oRule.msBegin.length(), iLength, oRule );
					if( iEnd < 0 )
					{
						oTokens.add( new Token( iPos, iLength - iPos, oRule.mbType ) );
						// Only spans allowed to break lines stay open in the context; an unclosed
						// string simply ends with its line.
						if( !oRule.mbNoLineBreak )	oContext.moInRule = oRule;
						iPos = iPlain = iLength;
						break scan;
					}
					oTokens.add( new Token( iPos, iEnd - iPos, oRule.mbType ) );
					iPos = iPlain = iEnd;
					continue scan;
				}
			}
			// Whole identifiers are consumed even when they are not keywords, so "int" inside
			// "intValue" is not marked.
			if( Character.isJavaIdentifierStart( a[ iBase + iPos ] ) )
			{
				int iWordEnd = iPos + 1;
				while( iWordEnd < iLength && Character.isJavaIdentifierPart( a[ iBase + iWordEnd ] ) )	iWordEnd++;
				if( oRules.moKeywords.contains( new String( a, iBase + iPos, iWordEnd - iPos ) ) )
				{
					addPlain( oTokens, iPlain, iPos );
					oTokens.add( new Token( iPos, iWordEnd - iPos, Token.KEYWORD ) );
					iPlain = iWordEnd;
				}
				iPos = iWordEnd;
				continue;
			}
			iPos++;
		}
		addPlain( oTokens, iPlain, iLength );
		oContext.moTokenList = oTokens;
		return oContext;
	}

	private static void addPlain( List<Token> oTokens, int iStart, int iEnd )
	{
		if( iEnd > iStart )		oTokens.add( new Token( iStart, iEnd - iStart, Token.NULL ) );
	}

	private static boolean matches( char[] a, int iBase, int iPos, int iLength, String s )
	{
		if( iPos + s.length() > iLength )	return false;
		for( int i = 0; i < s.length(); i++ )
			if( a[ iBase + iPos + i ] != s.charAt( i ) )	return false;
		return true;
	}

	// The offset just past the span's end text, or -1 when the line ends first.
	private static int findEnd( char[] a, int iBase, int iFrom, int iLength, ParserRuleSet.SpanRule oRule )
	{
		for( int i = iFrom; i < iLength; i++ )
		{
			// An escape character skips the next one, so with a backslash escape an escaped quote
			// inside a string does not end it.
			if( oRule.mcEscape != 0 && a[ iBase + i ] == oRule.mcEscape )	{ i++; continue; }
			if( matches( a, iBase, i, iLength, oRule.msEnd ) )	return i + oRule.msEnd.length();
		}
		return -1;
	}
}

package meltevel.syntax;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rules of one language: its keywords, the spans that open and close (strings, block comments)
 * and the spans that run to the end of the line (line comments).
 */
public class ParserRuleSet
{
	/** A span from a begin text to an end text; one that may not break lines ends with its line. */
	public static class SpanRule
	{
		public final String msBegin;
		public final String msEnd;
		public final byte	mbType;
		/**
		 * When true, an unclosed span ends with its line instead of carrying into the next one.
		 */
		public final boolean mbNoLineBreak;
		/**
		 * (char)0 means no escape. The character after an escape is skipped when looking for the
		 * end.
		 */
		public final char	mcEscape;

		public SpanRule( String sBegin, String sEnd, byte bType, boolean bNoLineBreak, char cEscape )
		{
			msBegin			= sBegin;
			msEnd			= sEnd;
			mbType			= bType;
			mbNoLineBreak	= bNoLineBreak;
			mcEscape		= cEscape;
		}
	}

	/**
	 * Package-private, because TokenMarker reads these fields directly.
	 */
	final Set<String>		moKeywords = new HashSet<String>();
	/**
	 * Spans are tried in the order they were added, and the first matching begin text wins.
	 * End-of-line spans are tried before any of them.
	 */
	final List<SpanRule>	moSpans = new ArrayList<SpanRule>();
	final List<String>		moEolSpans = new ArrayList<String>();

	public void addKeywords( String... aKeywords )
	{
		// Duplicate keywords collapse into one.
		for( String s : aKeywords )		moKeywords.add( s );
	}

	public void addSpan( SpanRule oRule )	{ moSpans.add( oRule );	}

	public void addEolSpan( String sBegin )	{ moEolSpans.add( sBegin );	}
}

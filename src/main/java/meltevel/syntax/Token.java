package meltevel.syntax;

/**
 * A run of one kind of text within a line: its offset from the line start, its length and its type.
 */
public class Token
{
	/**
	 * These values index SyntaxTextPane's style array. A new type needs a style there.
	 */
	public static final byte NULL		= 0;
	public static final byte COMMENT	= 1;
	public static final byte KEYWORD	= 2;
	public static final byte LITERAL	= 3;

	/**
	 * Relative to the line start, not the document.
	 */
	public final int  miOffset;
	public final int  miLength;
	public final byte mbType;

	public Token( int iOffset, int iLength, byte bType )
	{
		miOffset	= iOffset;
		miLength	= iLength;
		mbType		= bType;
	}
}

/*
 * Builds a fresh rule set for each call. "java" gets keywords, spans and a line comment, "default"
 * gets an empty set, and any other name returns null.
 */
package meltevel.syntax;

/**
 * Makes a syntax by name: "default" (plain text) or "java"; any other name gives null.
 */
public class SyntaxFactory
{
	public static Syntax getSyntax( String sName )
	{
		ParserRuleSet oRules = new ParserRuleSet();
		if( "java".equals( sName ) )
		{
			oRules.addKeywords( "abstract", "boolean", "break", "byte", "case", "catch", "char", "class", "continue",
				"default", "do", "double", "else", "extends", "false", "final", "finally", "float", "for", "if",
				"implements", "import", "instanceof", "int", "interface", "long", "new", "null", "package", "private",
				"protected", "public", "return", "short", "static", "super", "switch", "synchronized", "this", "throw",
				"throws", "true", "try", "void", "volatile", "while" );
			// Block comments may cross lines and have no escape, so an unclosed one carries into
			// the next line. Strings and char literals end with their line and skip the character
			// after a backslash.
			oRules.addSpan( new ParserRuleSet.SpanRule( "/*", "*/", Token.COMMENT, false, (char)0 ) );
			oRules.addSpan( new ParserRuleSet.SpanRule( "\"", "\"", Token.LITERAL, true, '\\' ) );
			oRules.addSpan( new ParserRuleSet.SpanRule( "'", "'", Token.LITERAL, true, '\\' ) );
			oRules.addEolSpan( "//" );
		}
		else if( !"default".equals( sName ) )	return null;
		return new Syntax( sName, oRules );
	}
}

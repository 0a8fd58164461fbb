package meltevel.syntax;

import java.util.List;

/**
 * The state a line is tokenized in and ends in: the rule set in force, the span rule still open at
 * the line's end (a comment spanning lines), and the line's tokens (null while the line is stale).
 */
public class SyntaxLineContext
{
	public ParserRuleSet			moParent;
	/**
	 * Non-null at the end of a line means the next line starts inside this span.
	 */
	public ParserRuleSet.SpanRule	moInRule;
	/**
	 * Null falls back to the marker's main rule set.
	 */
	public ParserRuleSet			moRules;
	public List<Token>				moTokenList;
	public boolean					mbNextLineUnpainted;
	public boolean					mbNextLineRequested;

	public SyntaxLineContext()
	{
	}

	public SyntaxLineContext( ParserRuleSet oRules )
	{
		moRules = oRules;
	}
}

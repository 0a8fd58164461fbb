package meltevel.syntax;

/**
 * A language by name, with the token marker that splits its lines.
 */
public class Syntax
{
	private final String		msName;
	private final TokenMarker	moTokenMarker;

	public Syntax( String sName, ParserRuleSet oRules )
	{
		msName			= sName;
		// The marker holds this same rule set, so later changes to oRules are seen when
		// tokenizing.
		moTokenMarker	= new TokenMarker( oRules );
	}

	public String getName()					{ return msName;		}

	public TokenMarker getTokenMarker()		{ return moTokenMarker;	}
}

package meltevel.log;

/**
 * Writes the library's errors to standard error, each with its level.
 */
public class Log
{
	public static void write( int iLevel, Throwable oError )
	{
		System.err.println( "[meltevel " + iLevel + "] " + oError );
		// A null error prints "null" and then throws NullPointerException here.
		oError.printStackTrace();
	}
}

/*
 * Parses a Unix ls -l style listing line into the directory flag, the size and the name, splitting
 * on spaces, which StringTokenizer treats as runs so column padding is skipped.
 */
package com.cyvitia.common.client.utils;

import java.util.StringTokenizer;

public class FTPUnixFileProperty extends FTPFileProperty{
    protected   FTPUnixFileProperty() {
    	setFormat(FTP_OUTPUT_FORMAT_UNIX);
	}
	public  FTPUnixFileProperty(String  parseStr_) {
		super(parseStr_);
		setFormat(FTP_OUTPUT_FORMAT_UNIX);
	}
	
	public void parseStr(){
		fenxi = new StringTokenizer(getParseStr()," ");
		String s = fenxi.nextToken();
		char c = s.charAt(0);
		if (c == 'd')
			setIsDirectory(true);
		else
			setIsDirectory(false);

		for (int i = 0; i < 3; i++)
			fenxi.nextToken();

		// For '-rw-r--r-- 1 u g 2048 Jan 5 10:00 a.txt' the fifth field gives 2048 and the ninth
		// gives a.txt; a line with fewer than nine fields throws NoSuchElementException.
		String tStr_ = fenxi.nextToken();
		
		for (int i = 0; i < 3; i++)
			fenxi.nextToken();
		setProperty(FILETYPE , tStr_);
		setProperty(NAME_KEY , fenxi.nextToken());
	}
	StringTokenizer fenxi = null;
	
}

/*
 * Holds one parsed line of an FTP directory listing, with a Unix or a fallback DOS parser chosen
 * by format name. The line-taking constructor stores the line, creates the property table and
 * calls the subclass's parseStr, which fills the directory flag and the table; getFileSize parses
 * the entry stored under FILETYPE, or returns 0 for directories.
 */
package com.cyvitia.common.client.utils;

import java.util.Hashtable;

public abstract class FTPFileProperty {
	public final static String FTP_OUTPUT_FORMAT_UNIX = "UNIX";
	public final static String FTP_OUTPUT_FORMAT_DOS = "MS-DOS";
	
	public final static String NAME_KEY = "name";
	public final static String FILETYPE = "FileType";
	
	private String ftp_file_format ;
	public static FTPFileProperty getNewInstance(String format_, String line_) { 
		FTPFileProperty rtn_ = null;
		// format_ must not be null, and only the exact string UNIX selects the Unix parser;
		// MS-DOS, unix or any other value gets the DOS one.
		if (format_.equals(FTP_OUTPUT_FORMAT_UNIX) ){ 
			rtn_ = new FTPUnixFileProperty(line_);
		}else {//default to dos for any other
            rtn_ = new FTPDosFileProperty(line_);	
			}
		return rtn_;
	}
	

	protected  FTPFileProperty() {
		initHashtable();
	}
	protected FTPFileProperty(String parseString_) {
		parseString = parseString_;
		initHashtable();
		// The subclass parser runs before the subclass's own field initializers and constructor
		// body, so a format set there is not available during parsing.
		parseStr();
	}
	private void initHashtable() {
		hashtable = new Hashtable<Object,Object>();
	}
	public void setParseStr(String parseStr_) {
		parseString = parseStr_;
	}
	public String getParseStr() {
		return parseString;
	}
	public abstract void parseStr();
	public  String getFileName() {
		return (String)hashtable.get(NAME_KEY);
	}
	public Long getFileSize() {
		if (!isDirectory) {
			return new Long(getFileOrDir());
		}else {
			return new Long(0);
		}
	}
	public void setIsDirectory(boolean dir_) {
		isDirectory = dir_;
	}
	public boolean getIsDirecotry() {
		return isDirectory;
	}
	public  String getFileOrDir(){
		
		return (String)hashtable.get(FILETYPE);
	}
	public void setFormat(String format_){
		ftp_file_format = format_;
	}
	public String getFormat(){
		return ftp_file_format;
	}
	protected void setProperty(Object key_, Object value_){
		hashtable.put(key_, value_);
	}
	private boolean isDirectory = false;
	private String parseString = null;

	private Hashtable hashtable = null;
}

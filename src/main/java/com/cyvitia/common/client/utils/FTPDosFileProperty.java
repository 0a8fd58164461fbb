/*
 * Parses an MS-DOS style FTP listing line split on spaces: it skips two tokens, takes the third as
 * the file type, where "<DIR>" marks a directory, and the fourth as the name.
 */
package com.cyvitia.common.client.utils;

import java.util.StringTokenizer;

public class FTPDosFileProperty extends FTPFileProperty {

	public FTPDosFileProperty() {
		this.setFormat("MS-DOS");
	}

	public FTPDosFileProperty(String parseStr_) {
		super(parseStr_);
		this.setFormat("MS-DOS");
	}

	@Override
	public void parseStr() {
		fenxi = new StringTokenizer(getParseStr(), " ");
		fenxi.nextToken();
		fenxi.nextToken();
		String fileType = fenxi.nextToken();
		if (fileType.equals("<DIR>")) {
			setIsDirectory(true);
		} else {
			setIsDirectory(false);
		}
		setProperty("FileType", fileType);
		setProperty("name", fenxi.nextToken());
	}

	StringTokenizer fenxi = null;

}

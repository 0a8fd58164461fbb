/*
 * Member-import window: a SimpleImportWindow titled for member import, sized 500 by 250, that
 * hands each chosen file to a new MemberImport converter.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.drp.clients.components.SimpleImportWindow;

import java.awt.Dimension;

public class ImportMemberWindow extends SimpleImportWindow {
	
	private static final long serialVersionUID = 20081120L;

	public ImportMemberWindow() {
	        super("会员导入");
    }
	
	protected java.awt.Dimension getWindowDimension() {
		return  new java.awt.Dimension(500, 250);
	}
	
	
	protected MemberImport getExcelConvertor(String filePath_){
		return new MemberImport(filePath_);
	}
}

/*
 * Decides whether to offer a desktop shortcut, checks whether one exists, and requests one through
 * the JNLP IntegrationService, using a lazily created shared instance. The user's choice is kept
 * as a login parameter that shouldCreateShortCut reads and setCreateShortCutOption writes. When
 * DeskTopApplication supplies no IntegrationService, hasDeskTopShortCut instead looks for a .jnlp
 * file in the home directory, while create reports failure. create always shows its prompt in a
 * dialog and waits before returning the result.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.client.DeskTopApplication;
import com.cyvitia.common.transport.CSMapping;

import java.io.File;

import javax.jnlp.IntegrationService;
import javax.swing.filechooser.FileSystemView;

public class ShortCutCreator {
	private static final String SHOULD_CREATE_SHORT_KEY = "SHOULD_CREATE_SHORT";
	
	/**
	 * Created on the first getTheInstance call, without synchronization; the protected constructor
	 * allows subclasses.
	 */
	private static ShortCutCreator TheInstance;
	public static ShortCutCreator getTheInstance() {
		if(TheInstance == null) {
			TheInstance = new ShortCutCreator();
		}
		return TheInstance;
	}
	protected ShortCutCreator() {		
	}
	/**
	 * A blank option, or "yes" or "true" in any case, counts as true; any other value, such as
	 * "no" or "false", gives false. setCreateShortCutOption stores "true" or "false", which this
	 * reads back as set.
	 */
	public boolean shouldCreateShortCut() {
		String option = LoginInfo.TheInstance.getParameter(SHOULD_CREATE_SHORT_KEY);
		if(!GF.isBlank(option) && !"yes".equalsIgnoreCase(option) && !"true".equalsIgnoreCase(option)) {
			return false;
		}
		return true;
	}
	public void setCreateShortCutOption(boolean shouldCreateShortCut) {
		LoginInfo.TheInstance.setParameter(SHOULD_CREATE_SHORT_KEY, String.valueOf(shouldCreateShortCut));
	}

	public final boolean hasDeskTopShortCut(String app_name) {
		IntegrationService is = DeskTopApplication.getIntegrationService();
		if(is == null) {
			String shortCutFileName = getShortCutFileName(app_name);
			File theFile = new File(shortCutFileName);
			if (theFile.exists()) {		
				return true;
			} else {
				return false;
			}

		} else {
			return is.hasDesktopShortcut();
		}
	}
	public final boolean create(String app_name) {
		String prompt ;
		boolean createdStatus_ = true;
		IntegrationService is = DeskTopApplication.getIntegrationService();
		if(is == null) {
			prompt = "<html><center>无法生成快捷方式，请联系客服<br><font size=-1>error:IntegrationService is null</font></center></html>";
			createdStatus_ = false;
		} else {
			// When the service reports no desktop shortcut, existing shortcuts are removed before
			// a new one is requested on the desktop only, with no menu entry.
			if(! is.hasDesktopShortcut()) {
				is.removeShortcuts();
			}
			createdStatus_ = is.requestShortcut(true, false, null);
			
			// The success prompt is built even if requestShortcut returned false; the image URL
			// joins the tenant host with the icon path mapped from the running application's class
			// name.
			String app_class_name = DeskTopApplication.getFirstInstance().getClass().getName();
			prompt = "<html><center>已生成快捷方式！<br><img src=http://" + LoginInfo.TheInstance.getTenant_host() + "/" + CSMapping.getShortIconURL(app_class_name)
			+ "><br>"
			+ "<b><font color=Green>"
			+ app_name
			+ "</font></b></center></html>";
		}
		FunctionWindow.showDialogAndWaitInEDT(prompt);
		
		return createdStatus_;
	}
	/**
	 * For example, app_name "Shop" with a home directory of /home/u gives /home/u/Shop.jnlp.
	 */
	public String getShortCutFileName(String app_name) {
		FileSystemView filesys = FileSystemView.getFileSystemView();
		File homeDirectory = filesys.getHomeDirectory();
		 
		String fullName = homeDirectory.getPath() + File.separator + app_name + ".jnlp";
		return fullName;
	}
}

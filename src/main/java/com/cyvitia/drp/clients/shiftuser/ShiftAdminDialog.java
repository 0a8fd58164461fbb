/*
 * A singleton variant of the user-switch dialog. It is shown instead of the plain dialog when the
 * admin password is still unset, and it plugs in the admin-password panel at a larger fixed size.
 */
package com.cyvitia.drp.clients.shiftuser;

import com.cyvitia.common.client.utils.LoginMainPanel;

public class ShiftAdminDialog extends ShiftUserDialog {
	private static final long serialVersionUID = 20080928L;
	
	private static ShiftAdminDialog dialog = null;
	
	public static ShiftAdminDialog getShiftAdminDialog() {
		if(dialog == null){
			dialog = new ShiftAdminDialog();
			dialog.setIsExit(false);
		}
		return dialog;
	}
	
	private ShiftAdminDialog(){
		super();
		setBounds(400, 270, 380, 350);
	}
	
	protected LoginMainPanel createLoginMainPanel(){
		return new ShiftAdminDialogMainPanel(this);
	}
	
	/**
	 * Ignores the argument and always sets the fixed admin-password title, so any title the base
	 * dialog passes in is replaced.
	 */
	public void setTitle(String title) {
		super.setTitle("设置admin密码");
	}
}

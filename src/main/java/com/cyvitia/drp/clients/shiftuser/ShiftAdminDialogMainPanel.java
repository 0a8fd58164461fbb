/*
 * A panel for setting the admin password. It extends the user-switch panel with a confirm-password
 * row and an HTML notice, and it lays everything out on a fixed grid. On confirm, validate checks
 * that the two entries match and that the password differs from "admin". It then sends the change
 * to the server, updates the local admin record on success, and only then falls through to the
 * ordinary switch-user login. That login lets the session continue as admin with the new password.
 */
package com.cyvitia.drp.clients.shiftuser;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.LoginWindow;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.TenantConstants;
import com.cyvitia.common.component.NullLayoutHelper;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.transport.CSTObject;

import java.awt.event.KeyEvent;

import javax.swing.JEditorPane;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;

public class ShiftAdminDialogMainPanel extends ShiftUserDialogMainPanel {
	private static final long serialVersionUID = 20080928L;
	private SBTLabel userPwdLab2;
	private JPasswordField userPwdTxt2;
	private JEditorPane editorPane;
	
	public ShiftAdminDialogMainPanel(LoginWindow loginWindow_) {
		super(loginWindow_);
		init();
	}
	
	private void init(){
		
	}
	
	protected SBTLabel getUserPwdLab2() {
		if(userPwdLab2 == null){
			userPwdLab2 = new SBTLabel("确认密码: ");
			userPwdLab2.setHorizontalAlignment(SwingConstants.RIGHT);
			userPwdLab2.setFont(GF.UI.SBT_CLIENT_FONT);
		}
		return userPwdLab2;
	}

	protected JPasswordField getUserPwdTxt2() {
		if (userPwdTxt2 == null) {
			userPwdTxt2 = new JPasswordField();
		}
		return userPwdTxt2;
	}	
	
	protected JEditorPane getJEditorPane(){
		if(editorPane == null){
			editorPane = new JEditorPane();
			editorPane.setEditable(false);
			editorPane.setContentType("text/html");
			editorPane.setBackground(getBackground());
			editorPane.setText(
				"<html>1. admin是系统的最高管理员, 它可以创建新的机构"
				+ "<br>(零售店, 代理商等)和员工帐号."
				+ "<br>2. 修改成功后将自动以admin切换到实体店总部系统.</html>"
			);
		}
		return editorPane;
	}
	
	/**
	 * Relabels the inherited password label on every call, so the text stays "new password"
	 * however often layout asks for it.
	 */
	@Override
	protected SBTLabel getUserPwdLab() {
		SBTLabel rtn = super.getUserPwdLab();
		rtn.setText(" 新 密 码: ");
		return rtn;
	}

	/**
	 * The user name is fixed (resetLogin fills in "admin"), so the field is locked and only the
	 * passwords can be typed.
	 */
	@Override
	protected TextInputLine getUserNameTxt() {
		TextInputLine rtn = super.getUserNameTxt();
		rtn.setEditable(false);
		return rtn;
	}

	@Override
	protected void layoutComponents() {
		// Each component is placed by column, row, width and height in the helper's cell units, so
		// every row here uses height 2 and steps of 3 rows.
		NullLayoutHelper nl = new NullLayoutHelper(this, 400, 250, 16, 20);
		int w1 = 0, w2 = 6, h1 = 0, h2 = 0;
		// 提供信息提示信息面板 w1=0, w2=16, h1=1, h2=1;
		w1 = 0;
		w2 = 16;
		h1 = 1;
		h2 = 1;
		nl.add(getInfoLab(), w1, h1, w2, h2);
		// 用户名 w1=0, w2=6, h1=3, h2=2;
		w1 = 0;
		w2 = 6;
		h1 = 3;
		h2 = 2;
		nl.add(getUserNameLab(), w1, h1, w2, h2);
		// 用户名文本框 w1=6, w2=6, h1=3, h2=2;
		w1 = 6;
		w2 = 6;
		h1 = 3;
		h2 = 2;
		nl.add(getUserNameTxt(), w1, h1, w2, h2);
		// 密码 w1=0, w2=6, h1=6, h2=2;
		w1 = 0;
		w2 = 6;
		h1 = 6;
		h2 = 2;
		nl.add(getUserPwdLab(), w1, h1, w2, h2);
		// 密码文本框 w1=6, w2=6, h1=6, h2=2;
		w1 = 6;
		w2 = 6;
		h1 = 6;
		h2 = 2;
		nl.add(getUserPwdTxt(), w1, h1, w2, h2);
		// 确认密码 w1=0, w2=6, h1=9, h2=2;
		w1 = 0;
		w2 = 6;
		h1 = 9;
		h2 = 2;
		nl.add(getUserPwdLab2(), w1, h1, w2, h2);
		// 确认密码文本框 w1=6, w2=6, h1=9, h2=2;
		w1 = 6;
		w2 = 6;
		h1 = 9;
		h2 = 2;
		nl.add(getUserPwdTxt2(), w1, h1, w2, h2);

		// 确定按钮 w1=3, w2=4, h1=12, h2=2;
		w1 = 3;
		w2 = 4;
		h1 = 12;
		h2 = 2;
		nl.add(getConfirmBtn(), w1, h1, w2, h2);
		// 取消按钮 w1=8, w2=4, h1=12, h2=2;
		w1 = 8;
		w2 = 4;
		h1 = 12;
		h2 = 2;
		nl.add(getCancelBtn(), w1, h1, w2, h2);		
		// 额外说明
		w1 = 1;
		w2 = 14;
		h1 = 15;
		h2 = 8;
		nl.add(getJEditorPane(), w1, h1, w2, h2);
		
		// Focus starts on the new-password field because the user-name field cannot be edited.
		getUserPwdTxt().requestFocus();
	}
	
	protected String getInfoString(){
		return "  设置超级管理员密码 ";
	}
	
	/**
	 * Trims the confirm entry, so " abc " and "abc" count as the same password when compared with
	 * the first field.
	 */
	public String getUserPwd2(){
		return String.valueOf(getUserPwdTxt2().getPassword()).trim();
	}
	
	public void resetLogin(){
		getUserPwdTxt2().setText("");
		getUserNameTxt().setText("admin");
	}
	
	/**
	 * The checks run in order and stop at the first failure: mismatch, then a password equal to
	 * "admin", then the server result. The server step only counts as success when its message is
	 * exactly "修改成功". For example, entering "abc" twice sends "18032&mode=modAdmin&pwd=abc".
	 */
	protected String validate(String userName, String password) {
		String pwd2 = getUserPwd2();
		if(!pwd2.equals(password))
			return "两次密码输入不匹配, 请重新输入。";
		if("admin".equals(pwd2))
			return "密码不能与用户名相同。";
		CSTObject obj_ = SbtHttpComm.getQueryResult("18032" + "&mode=modAdmin&pwd=" + pwd2);
		if(obj_ != null && "修改成功".equals(obj_.getMessage())){
			// Writes the new password into the cached admin record before logging in. As a result,
			// ShiftUserDialog.isFirstShift no longer sees a blank or "admin" password on the next
			// switch.
			DyUsers adminUser = DyUsers.find(new DyUsersKey(TenantConstants.getInstance().getAdminUser_id()));
			adminUser.setPwd(password);
			adminUser.setPwd2(pwd2);
			adminUser.addToCache();
			return super.validate(userName, password);
		}
		else 
			return "修改失败, 请重新再试。";
	}
	
	/**
	 * Enter or Tab moves focus from user name to new password to confirm password, and from the
	 * last field it presses the confirm button; any other key is ignored.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() != KeyEvent.VK_ENTER && e.getKeyCode() != KeyEvent.VK_TAB)
			return;
		if (e.getSource() == getUserNameTxt()){
			getUserPwdTxt().requestFocus();
		}
		else if (e.getSource() == getUserPwdTxt()){
			getUserPwdTxt2().requestFocus();
		}
		else if(e.getSource() == getUserPwdTxt2()){
			getConfirmBtn().doClick();
		}
	}	
}

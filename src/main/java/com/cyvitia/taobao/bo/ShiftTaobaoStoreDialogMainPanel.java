/*
 * Checks an online store's user name and password with the server and keeps the returned store id
 * for the dialog to read. validate sends both values URL-encoded in one query. On the exact
 * success message it stores the id and returns null; otherwise it shows the server message as a
 * warning and returns it as the failure text.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.shiftuser.ShiftUserDialogMainPanel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ShiftTaobaoStoreDialogMainPanel extends ShiftUserDialogMainPanel {

	private static final long serialVersionUID = 20081016L;

	/**
	 * 登录后获得taobaoStoreId
	 */
	private int taobaoStore_id = -1;

	/**
	 * Constructor
	 * @param loginWindow_
	 */
	public ShiftTaobaoStoreDialogMainPanel(ShiftTaobaoStoreDialog loginWindow_) {
		super(loginWindow_);
	}

	@Override
	protected String validate(String userName, String password) {
		
		CSTObject obj = SbtHttpComm
				.getQueryResult("18054&mode=checkTaobaoStoreLogin&name=" + encodeParam(userName)
						+ "&pwd=" + encodeParam(password));
		String mesg = obj.getMessage();
		
		if ("登陆成功".equals(mesg)) {
			// On success the return object must be an Integer; a null would throw when unboxed.
			taobaoStore_id = (Integer)obj.getReturnObject();

		} else {
			
			FunctionWindow.displayWarningMesg(mesg, this);
			return mesg;
		}
		
		return null;
	}

	/**
	 * A null value becomes an empty parameter; for example "a b&c" encodes to "a+b%26c", so spaces
	 * and ampersands cannot break the query.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a required charset on every Java platform, so this branch is not expected
			// to run.
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected String getInfoString() {
		return "  请输入要登录的淘宝网店的用户名和密码！";
	}

	public int getTaobaoStore_id() {
		return taobaoStore_id;
	}

	/**
	 * Clears the stored taobao store id.
	 */
	public void reset() {
		this.taobaoStore_id = -1;
	}

}

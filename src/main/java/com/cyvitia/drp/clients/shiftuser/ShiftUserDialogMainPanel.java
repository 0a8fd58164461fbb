/*
 * The sign-in panel for the user-switch dialog, with user name and password rows, a title label,
 * and confirm and cancel buttons. The constructor wires the buttons to the default action listener
 * and the text fields to this panel's key handling. layoutComponents rebuilds the title, the
 * centre grid and the button row. validate tries the new credentials against the shared LoginInfo
 * and puts the old ones back if they fail, so the current session is kept when a switch is
 * rejected.
 */
package com.cyvitia.drp.clients.shiftuser;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.LoginMainPanel;
import com.cyvitia.common.client.utils.LoginWindow;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.TenantConstants;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

public class ShiftUserDialogMainPanel extends LoginMainPanel {
	private SBTLabel userNameLab;
	protected SBTLabel userPwdLab;
	protected SBTLabel infoLab;
	private SBTSimplePanel theNorthPanel;
	private static final long serialVersionUID = 20080916L;
	
	public ShiftUserDialogMainPanel(LoginWindow loginWindow_) {
		super(loginWindow_);
		init();
	}
	
	private void init() {
		addComponentActionListener();
		addComponentKeyListener(this);

	}
	
	/**
	 * Restyles the inherited label on every call instead of caching, so the text, alignment and
	 * size are applied again each time.
	 */
	protected SBTLabel getUserNameLab() {
		userNameLab = super.getUserNameLab();
		userNameLab.setText("用 户 名:");
		userNameLab.setHorizontalAlignment(SwingConstants.RIGHT);
		userNameLab.setFont(GF.UI.SBT_CLIENT_FONT);
		userNameLab.setPreferredSize(new Dimension(80, 20));
		return userNameLab;
	}

	protected SBTLabel getUserPwdLab() {
		SBTLabel rtn = super.getUserPwdLab();
		rtn.setHorizontalAlignment(SwingConstants.RIGHT);
		rtn.setFont(GF.UI.SBT_CLIENT_FONT);
		rtn.setPreferredSize(new Dimension(80, 20));
		return rtn;
	}
	
	protected SBTImageButton getCancelBtn(){
		SBTImageButton rtn = super.getCancelBtn();
		rtn.setToolTipText("取消");
		rtn.setFont(GF.UI.SBT_CLIENT_FONT12);
		return rtn;
	}

	
	//~ SBTLabels ................................................................................
	protected SBTLabel getInfoLab() {
		if (infoLab == null) {	
			infoLab = new SBTLabel( getInfoString() );
			infoLab.setFont(GF.UI.SBT_CLIENT_FONT);
			infoLab.setHorizontalAlignment( SwingConstants.CENTER );
		}
		return infoLab;
	}
	
	protected String getInfoString(){
		return "用户切换";
	}
	
	/**
	 * Only the user-name and password fields get the key listener. Other fields a subclass adds
	 * are not registered here.
	 */
	public void addComponentKeyListener(KeyListener l) {

		getUserNameTxt().addKeyListener(l);
		getUserPwdTxt().addKeyListener(l);

	}
	
	public void addComponentActionListener(){
		getConfirmBtn().addActionListener(getDefaultActionListener());
		getCancelBtn().addActionListener(getDefaultActionListener());
	}

	/**
	 * removeAll lets the panel be laid out again without duplicating children. The centre and
	 * south panels are built fresh on each call, while the title panel is cached.
	 */
	protected void layoutComponents() {
		isDefaultPanel = true;
		removeAll();
		setLayout(new BorderLayout());
		
		SBTSimplePanel theContentPanel = new SBTSimplePanel();
		theContentPanel.setLayout(new BorderLayout());
		theContentPanel.add(getCenterPanel(), BorderLayout.CENTER);
		theContentPanel.add(getSouthPanel(), BorderLayout.SOUTH);
		
		SBTSimplePanel theShapedTitlePanel = SBTUIManager.getDefaultTitleShapedPanel(getNorthPanel()); //标题
		SBTSimplePanel theContentShapedPanel = SBTUIManager.getDefaultContentShapedPanel(theContentPanel); //内容
		
		add(theShapedTitlePanel, BorderLayout.NORTH);
		add(theContentShapedPanel, BorderLayout.CENTER);
		
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		getUserNameTxt().requestFocus();
	}
	
	/**
	 * Cached so the same title panel, holding the info label, is reused across layouts.
	 */
	private SBTSimplePanel getNorthPanel() {
		if (theNorthPanel == null) {
			theNorthPanel = new SBTSimplePanel();
			theNorthPanel.setName("用户登录标题面板");
			theNorthPanel.setLayout(new FlowLayout());
			theNorthPanel.add(getInfoLab());
		}
		return theNorthPanel;
	}
	
	/**
	 * 构造中心面板
	 */
	private SBTSimplePanel getCenterPanel() {
		SBTSimplePanel theCenterPanel = new SBTSimplePanel();
		GridBagLayout gridbag_ = new GridBagLayout();
		GridBagConstraints c_ = new GridBagConstraints();
		
		theCenterPanel.setLayout(gridbag_);
		
		c_.fill = GridBagConstraints.BOTH;
		c_.weightx = 1.0;
		
		double blankLabelWeightX = 1; // 左侧空白部分
		double textLabelWeightX = 1;  // 文本标签部分
		double fieldWeightX = 2;	  // 数据框部分

		//User Name
		c_.insets = new Insets(5, 2, 5, 2);
		
		/* 换行 */
		c_.gridwidth = 1;
		c_.weightx = blankLabelWeightX;
		makeField(theCenterPanel, new SBTLabel(), gridbag_, c_);
		c_.weightx = textLabelWeightX;
		makeField(theCenterPanel, getUserNameLab(), gridbag_, c_);
		c_.weightx = fieldWeightX;
		makeField(theCenterPanel, getUserNameTxt(), gridbag_, c_);
		c_.weightx = blankLabelWeightX;
		c_.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theCenterPanel, new SBTLabel(), gridbag_, c_);
		
		/* UserPwd */
		c_.gridwidth = 1;
		c_.weightx = blankLabelWeightX;
		makeField(theCenterPanel, new SBTLabel(), gridbag_, c_);
		c_.weightx = textLabelWeightX;
		makeField(theCenterPanel, getUserPwdLab(), gridbag_, c_);
		c_.weightx = fieldWeightX;
		makeField(theCenterPanel, getUserPwdTxt(), gridbag_, c_);
		c_.weightx = blankLabelWeightX;
		c_.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theCenterPanel, new SBTLabel(), gridbag_, c_);
		
		theCenterPanel.setName("登录中心面板");
		
		return theCenterPanel;
	}
	
	private SBTSimplePanel getSouthPanel(){
		SBTSimplePanel theSouthPanel = new SBTSimplePanel();
		theSouthPanel.setName("登录按钮面板");
		theSouthPanel.setLayout(new GridLayout(1, 1));
		SBTSimplePanel theSouthEastPanel = new SBTSimplePanel();
		theSouthEastPanel.add(getConfirmBtn());
		theSouthEastPanel.add(getCancelBtn());
		theSouthPanel.add(theSouthEastPanel);
		return theSouthPanel;
	}

	/**
	 * Returns null, meaning success, without contacting anything when the same user re-enters the
	 * same password. String.valueOf turns a missing stored name or password into "null" before the
	 * comparison.
	 */
	protected String validate(String userName, String password){
		String old_userName = String.valueOf(LoginInfo.TheInstance.getLoginUserName());
		String old_userPas = String.valueOf(LoginInfo.TheInstance.getLoginUserPwd());
		if(old_userName.equals(userName) 
				&& old_userPas.equals(password))
			return null;
		// 验证失败时恢复原登录信息
		boolean old_online = LoginInfo.TheInstance.isOnline;
		TenantConstants old_constants = LoginInfo.TheInstance.tenantConstants;
		LoginInfo.TheInstance.setLoginInfo(userName, password, true);
		String errMsg = LoginInfo.TheInstance.validate();
		if(errMsg != null) {
			LoginInfo.TheInstance.setLoginInfo(old_userName, old_userPas, old_online);
			LoginInfo.TheInstance.tenantConstants = old_constants;
		}
		return errMsg;
	}
	
	protected void uponCancel(){
	}
	
	/**
	 * Enter or Tab in the user-name field moves to the password field; in the password field it
	 * presses confirm. The user-name check compares against the inner text field, because key
	 * events come from there rather than from the TextInputLine wrapper.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() != KeyEvent.VK_ENTER && e.getKeyCode() != KeyEvent.VK_TAB)
			return;
		if (e.getSource() == getUserNameTxt().getTextField()){
			getUserPwdTxt().requestFocus();
		}
		else if (e.getSource() == getUserPwdTxt()){
			getConfirmBtn().doClick();
		}
	}
}

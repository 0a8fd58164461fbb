/*
 * Builds a frame for changing the admin password, with three password fields and confirm and
 * cancel buttons, all sharing one AsynActionListener. Enter in a field moves focus to the next
 * field. Enter in the last field, or the confirm button, runs checkBeforeChange, which first
 * fetches the stored old password from the server; if every check passes, doChangePwd sends the
 * new password. Both requests use one SbtHttpComm that is reset before each request.
 * findChangePwdWindow returns one shared instance, and initComponents must have built the fields
 * before the listener or the checks use them.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTHtmlEditorPane;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPasswordField;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.transport.CSTObject;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;

/**
 * <p><b>窗口类(General)</b> </p>
 * <p><b>修改admin密码窗口</b></p>
 */
public class newChangePwdWindow extends SBTFrame
{

	private SbtHttpComm loginComm = new SbtHttpComm();

	// 按钮
	SBTImageButton btnSub;

	SBTImageButton btnCancel;

	// 文本框
	protected SBTPasswordField txtOldPwd;

	SBTPrompt labOldPwd;

	protected SBTPasswordField txtNewPwd;

	SBTPrompt labNewPwd;

	protected SBTPasswordField txtNewPwd2;

	SBTPrompt labNewPwd2;

	private AsynActionListener defaultActionListener;

	private static final long serialVersionUID = 20070812;

	/**
	 * Holds the instance returned by findChangePwdWindow; it is created on the first call, without
	 * synchronization.
	 */
	private static newChangePwdWindow theDumm = null;

	public newChangePwdWindow()
	{
	}

	
	/**
	 * 获取修改密码对话框对象
	 */
	public static newChangePwdWindow findChangePwdWindow()
	{
		if (theDumm == null)
		{
			theDumm = new newChangePwdWindow();

		}
		return theDumm;

	}

	@Override
	public void initComponents()
	{
		setTitle("修改admin密码");
		setSize(500, 300);
		// Centres horizontally for the 500 px width but subtracts 400 vertically; for example, a
		// 1920x1080 screen gives the location (710, 340).
		setLocation(
			(int) ((Toolkit.getDefaultToolkit().getScreenSize().getWidth() - 500) /
				2),
			(int) ((Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 400) /
				2));
		// 初始化文本对象
		txtOldPwd = new SBTPasswordField(20);
		txtOldPwd.setText("admin");
		txtNewPwd = new SBTPasswordField(20);
		txtNewPwd2 = new SBTPasswordField(20);
		labOldPwd = new SBTPrompt("旧密码");
		labNewPwd = new SBTPrompt("新密码");
		labNewPwd2 = new SBTPrompt("再输一次");

		// Every field and button gets the same listener instance, so prepareAction must tell event
		// sources apart.
		txtOldPwd.addActionListener(getDefaultActionListener());
		txtNewPwd.addActionListener(getDefaultActionListener());
		txtNewPwd2.addActionListener(getDefaultActionListener());

		btnSub = new SBTImageButton("确认");
		btnCancel = new SBTImageButton("取消");

		btnSub.addActionListener(getDefaultActionListener());
		btnCancel.addActionListener(getDefaultActionListener());

		layoutComponent();

	}

	/**
	 * 布局输入的内容
	 */
	private void layoutComponent()
	{
		SBTClientPanel secondGrid = new SBTClientPanel();
		SBTTitledBorder secondBorder = new SBTTitledBorder(
			"请输入新的admin密码");

		secondGrid.setBorder(secondBorder);
		secondGrid.setPreferredSize(new Dimension(500, 200));

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.fill = GridBagConstraints.BOTH;

		secondGrid.setLayout(gridbag);

		c.gridwidth = 1;
		c.gridheight = 1;

		// 由于要求提示的文字的颜色及字体格式为系统提供样式,
		SBTHtmlEditorPane prompt = new SBTHtmlEditorPane();

		prompt.setFont(GF.UI.SBT_CLIENT_FONT_WEBFORMAT1);

		prompt.setText("请修改admin的密码，admin是系统管理员帐号，<br>它具有所有的权限，您可以用admin帐号开设其<br>他员工登录帐号。");
		prompt.setEditable(false);
		// The prompt takes a full row, and the blank label added next, still with REMAINDER, forms
		// an empty spacer row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(secondGrid, prompt, gridbag, c);

		makeField(secondGrid, new SBTLabel(""), gridbag, c);

		// Each row has a label one cell wide followed by a field with REMAINDER, which ends the
		// row.
		c.gridwidth = 1;
		c.gridheight = 1;
		makeField(secondGrid, labOldPwd, gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(secondGrid, txtOldPwd, gridbag, c);

		c.gridwidth = 1;
		c.gridheight = 1;
		makeField(secondGrid, labNewPwd, gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(secondGrid, txtNewPwd, gridbag, c);

		c.gridwidth = 1;
		c.gridheight = 1;
		makeField(secondGrid, labNewPwd2, gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(secondGrid, txtNewPwd2, gridbag, c);

		SBTClientPanel bottomPanel = new SBTClientPanel();
		// The button row gets its own GridBagLayout but reuses c, so fill is still BOTH.
		gridbag = new GridBagLayout();
		bottomPanel.setLayout(gridbag);

		c.gridwidth = 1;

		makeField(bottomPanel, btnSub, gridbag, c);
		makeField(bottomPanel, new SBTLabel("    "), gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;

		makeField(bottomPanel, btnCancel, gridbag, c);

		Container con = getContentPane();
		// Clearing first keeps a repeated layoutComponent call from adding a second copy of the
		// content.
		con.removeAll();
		con.setLayout(new BorderLayout());

		con.add(SBTUIManager.getDefaultContentShapedPanel(secondGrid),
			BorderLayout.CENTER);
		con.add(SBTUIManager.getDefaultContentShapedPanel(bottomPanel),
			BorderLayout.SOUTH);
	}

	/**
	 * - 创建输入区,并将其加入容器
	 * @param theContainer_ 目标容器
	 * @param theField_   输入区域
	 * @param gridbag_    布局对象
	 * @param c_          布局约束对象
	 */
	protected void makeField(Container theContainer_, JComponent theField_,
		GridBagLayout gridbag_, GridBagConstraints c_)
	{

		// GridBagLayout stores a copy of the constraints, so callers can change c_ between calls
		// without affecting components already added.
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}

	/**
	 * 按动确认后
	 * 检查旧密码是否正确
	 * 新密码是否为空
	 * 两次输入口新密码是否不符
	 */
	public boolean checkBeforeChange()
	{
		// Stops at the first failed rule, shows an error and returns false. If the server returns
		// null, only a blank old password passes. Otherwise the string form of the returned object
		// must equal the trimmed input; for example, a stored "admin" matches an input of " admin
		// ". After that, the new password must be non-blank and both new fields must be equal once
		// trimmed.
		CSTObject rtnObj = null;

		loginComm.reset();
		loginComm.setServlet_name("CrmMainServlet");
		rtnObj = (CSTObject) loginComm.getResult(getOldPwdUrl());

		if (rtnObj == null)
		{
			if (!GF.isBlank(txtOldPwd.getText().trim()))
			{
				FunctionWindow.displayErrorMesg("旧密码输入不正确,或旧密码输入为空,请重新输入!");
				return false;
			}
		}
		else
		{
			if (!String.valueOf(rtnObj.getReturnObject()).equals(
				txtOldPwd.getText().trim()))
			{
				FunctionWindow.displayErrorMesg("旧密码输入不正确,或旧密码输入为空,请重新输入!");
				return false;
		
			}
		}
		
		if (GF.isBlank(txtNewPwd.getText().trim()))
		{
			FunctionWindow.displayErrorMesg("请输入新密码!");
			return false;
	
		}
		
		if (!txtNewPwd.getText().trim().equals(txtNewPwd2.getText().trim()))
		{
			FunctionWindow.displayErrorMesg("两次输入的密码不同!");
			return false;
	
		}

		return true;
	}

	/**
	 * - 发送修改密码请求
	 * @return 处理结果
	 */
	private boolean doChangePwd()
	{
		// Success means only that the server returned a non-null object; the content of that
		// object is not examined.
		loginComm.reset();

		CSTObject rtnObj = null;

		loginComm.setServlet_name("CrmMainServlet");
		rtnObj = (CSTObject) loginComm.getResult(getValidateHostString());

		if (rtnObj == null)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * 返回查询旧密码的请求字符串
	 */
	private String getOldPwdUrl()
	{
		// Builds the request as the number 2 followed by the mode parameter; the servlet name is
		// set on loginComm before this string is used.
		StringBuffer sb = new StringBuffer();

		sb.append(2);
		sb.append("&mode=getOldPwd");

		return sb.toString();
	}
	
	/**
	 * - 修改密码的请求字符串
	 * @return 请求字符串
	 */
	private String getValidateHostString()
	{
		StringBuffer sb = new StringBuffer();

		// Trimmed in the same way as in checkBeforeChange, then appended as is; for example, " abc
		// " gives 2&mode=changePwd&newPwd=abc.
		String newPwd = txtNewPwd.getText().trim();

		sb.append(2);
		sb.append("&mode=changePwd");
		sb.append("&");
		sb.append("newPwd=");
		sb.append(newPwd);

		return sb.toString();
	}

	private AsynActionListener getDefaultActionListener()
	{
		if (defaultActionListener == null)
		{
			defaultActionListener = new AsynActionListener()
			{
				// All handling happens here, and the method returns false for every source.
				@Override
				public boolean prepareAction(ActionEvent e)
			    {
			          if (e.getSource() == txtOldPwd)
			          {
			              // 焦点落在第二个文本框
			              txtNewPwd.requestFocus();
			          }
			          if (e.getSource() == txtNewPwd)
			          {
			              // 焦点落在第三个文本框
			              txtNewPwd2.requestFocus();
			          }
			          // When the checks pass, a success or failure message is shown and the window
			          // hides; when they fail, the window stays open and shows the error from
			          // checkBeforeChange.
			          if (e.getSource()== txtNewPwd2||e.getSource().equals(btnSub))
			          {
			              if (checkBeforeChange())
			              {
			                   btnSub.setEnabled(true);
				                //修改密码
			                if (doChangePwd())
			                {
			                    FunctionWindow.displayInfoMesg("修改密码成功!");
			                }
			                else
			                {
			                    FunctionWindow.displayErrorMesg("修改密码失败!");
			                }
			                
			                 setVisible(false);
			            
			              }
			          }
			          // Hides the window without clearing the fields, so the shared instance keeps
			          // what was typed.
			          if (e.getSource().equals(btnCancel))
			          {
			              setVisible(false);
			          }
			          return false;
			    }
			};
		}

		return defaultActionListener;

	}
	
}

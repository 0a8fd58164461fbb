/*
 * A modal, always-on-top dialog where the tenant sets a site name. One instance is built when the
 * class loads and is reused. show fills the field from the cached tenant setting and, if that
 * setting is non-blank, shows the resulting site address. Saving checks the name, sends a
 * saveTenantWebsite request, and updates the cached setting only when the server replies with the
 * success text. The address label is only rebuilt on the next show.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.TenantConstants;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTDialog;
import com.cyvitia.common.component.SBTHtmlEditorPane;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.transport.CSConstants;
import com.cyvitia.common.transport.CSTObject;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Pattern;

public class WebSiteManageContainer extends SBTDialog implements ActionListener, CSConstants{
	private static final long serialVersionUID = 20090716L;
	/**
	 * Eager singleton: the dialog and its components are created once, at class load.
	 */
	private static WebSiteManageContainer theInstance = new WebSiteManageContainer();
	private TextInputLine txtWebsite;
	private SBTButton btnSubmit;
	private SBTHtmlEditorPane urlLabel;
	public static WebSiteManageContainer getTheInstance(){
		return theInstance;
	}
	private WebSiteManageContainer() {
		this.setTitle("站点设置");
		this.setModal(true);
		this.setAlwaysOnTop(true);
		int WINDOW_WIDTH = 350, WINDOW_HEIGHT = 100;
		setSize(WINDOW_WIDTH, WINDOW_HEIGHT);
	    // Centers the dialog on screen; on a 1920x1080 screen this gives (1920-350)/2 = 785 and
	    // (1080-100)/2 = 490.
	    this.setLocation(
	            (int) (Toolkit.getDefaultToolkit().getScreenSize().getWidth()-WINDOW_WIDTH)/2,
	            (int) (Toolkit.getDefaultToolkit().getScreenSize().getHeight()-WINDOW_HEIGHT)/2);
		init();
	}
	private void init(){
		txtWebsite = new TextInputLine(10);
		btnSubmit = new SBTButton("保存");
		btnSubmit.addActionListener(this);
		urlLabel = new SBTHtmlEditorPane();
		urlLabel.setEditable(false);

		SBTClientPanel mainPanel = new SBTClientPanel();
		mainPanel.add(new SBTPrompt("站点名称："));
		mainPanel.add(txtWebsite);
		mainPanel.add(btnSubmit);

		this.setLayout(new BorderLayout());
		this.add(mainPanel, BorderLayout.NORTH);
		this.add(urlLabel, BorderLayout.CENTER);
	}
	public void show() {
		String website = TenantConstants.getInstance().getTenant_website();
		txtWebsite.setText(website);
		// If the name is blank, the label keeps whatever text it held before.
		if (!GF.isBlank(website)) {
			urlLabel.setText("<html><center color=red>站点网址：http://"+LoginInfo.TheInstance.getTenant_host()+"/~"
					+website + "/index.jsp</center></html>");
		}
		super.show();
	}

	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == btnSubmit){


			String website = txtWebsite.getText();
			if (GF.isBlank(website)) {
				FunctionWindow.displayWarningMesg("站点名称不能为空！", this);
				return;
			}
			// Pattern.matches must match the whole string, so my_shop1 passes and my-shop fails;
			// this also keeps & and = out of the request built below.
			if (!Pattern.matches("[a-zA-Z0-9_]+", website)) {
				FunctionWindow.displayWarningMesg("站点名称只能为字 母、数字与下划线的组合！", this);
				return;
			}

			// The name is appended to the query string as is, without encoding; the check above
			// limits it to letters, digits and underscores.
			CSTObject obj = SbtHttpComm.getQueryResult("18068"+"&mode="+"saveTenantWebsite"+
							"&website="+website);
			String mesg = obj.getMessage();
			// Success is decided by an exact match on the reply text, and only then is the cached
			// tenant setting changed.
			if ("保存成功".equals(mesg)) {
				FunctionWindow.displayInfoMesg("保存成功", this);
				TenantConstants.getInstance().setTenant_website(website);
			}else {
				FunctionWindow.displayWarningMesg(mesg, this);
			}
		}
	}
}

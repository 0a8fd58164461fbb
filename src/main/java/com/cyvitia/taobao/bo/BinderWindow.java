/*
 * A single shared Swing frame that binds the current user, as an employee, to another tenant's
 * Taobao account under a chosen version. initComponents creates the buttons and input, gives every
 * button the same AsynActionListener, and then lays them out, so layout always sees components
 * that already exist. The listener tells buttons apart by action command: it checks and confirms
 * the bind, shows help, refreshes the version list from the server, or hides the window. After a
 * confirmed bind, TBAliasBinder posts the request, and a success message clears the file cache and
 * ends the process.
 */
package com.cyvitia.taobao.bo;

import com.pack.utils.cache.FilePersistCache;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTHtmlEditorPane;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.transport.CSMapping;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.bo.JXCApplication;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class BinderWindow extends SBTFrame{
	

	public static final String CONFIRM = "确定";
	public static final String CANCEL = "取消";
	public static final String help = "绑定步骤";
	public static final String binderNo = "刷新下拉框";
	
	/**
	 * Created lazily by getTheInstance; the private constructor makes that method the only way to
	 * get the frame.
	 */
	private static BinderWindow theInstance = null;
	
	private TextInputLine inputLine;
	private SBTImageButton searchServlet;
	private SBTImageButton btnConfirm;

	private AsynActionListener defaultActionListener;
	private SBTImageButton btnCancel;
	private SBTImageButton btnHelp;
	
	private SBTComboBox versionComboBox;
	
	
	/**
	 * Screen size is read once when the frame is built; show uses it to centre the frame and
	 * layoutComponents uses it to size the wrapper panel.
	 */
	private int screenWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
	private int screenHeigth = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
	
	private static final long serialVersionUID = 20081111L;
	
	
	/**
	 * Repeated calls return the same frame, so the typed alias and combo contents carry over
	 * between showings.
	 */
	public static BinderWindow getTheInstance(){
		if(theInstance == null){
			theInstance = new BinderWindow();
		}
		return theInstance;
	}
	
	private BinderWindow(){
	}
	
	@Override
	public final void show(){
		// Centred from the fixed 500x320 size, e.g. on a 1920x1080 screen the frame is placed at
		// 960-250=710, 540-160=380.
		setSize(new Dimension(500, 320));
		setLocation(screenWidth / 2 - getWidth() / 2, screenHeigth / 2 - getHeight() / 2);
		super.show();
	}
	
	/**
	 * Stacks three panels: the prompt, alias and version rows in the north, help text in the
	 * centre, and confirm/cancel buttons in the south, all wrapped in the default shaped panel.
	 */
	private void layoutComponents()
	{
		Font font = new Font("宋体", 0, 5);
		SBTSimplePanel secondGrid = new SBTSimplePanel();
		SBTTitledBorder secondBorder = new SBTTitledBorder("");
		secondGrid.setBorder(secondBorder);
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		secondGrid.setLayout(gridbag);

		SBTHtmlEditorPane prompt = new SBTHtmlEditorPane();
		prompt.setFont(GF.UI.SBT_CLIENT_FONT_WEBFORMAT1);
		prompt.setText("<br>&nbsp;请输入要绑定的\"" + JXCApplication.getTheApplicationFunctions().getApplicationName() 
				+ "\"租户的淘宝号。<br>&nbsp;绑定成功后，您将作为被绑定租户指定的员工。");
		prompt.setEditable(false);
		// Add prompt
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(secondGrid, prompt, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(secondGrid,new SBTLabel("   "),gridbag, c);
		// Add alias input row
		
		c.gridwidth = 1;
		SBTHtmlEditorPane labFilePath = new SBTHtmlEditorPane();
		labFilePath.setFont(font);
		labFilePath.setText("要绑定租户的淘宝号<font color = 'red'>*</font>");
		labFilePath.setEditable(false);
		makeField(secondGrid,labFilePath,gridbag, c);
		        
		makeField(secondGrid, inputLine, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(secondGrid, new SBTLabel(), gridbag, c);
		
		// Version label, combo box and refresh button row
		c.gridwidth = 1;
		SBTHtmlEditorPane labVersion = new SBTHtmlEditorPane();
		labVersion.setFont(font);
		labVersion.setText("选择要绑定的版本&nbsp;&nbsp;<font color = 'red'>*</font>");
		labVersion.setEditable(false);
		makeField(secondGrid, labVersion, gridbag, c);
		makeField(secondGrid, getVersionComboBox(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		// The refresh button ends the version row; its command makes prepareAction reload the
		// combo from the server.
		makeField(secondGrid, searchServlet, gridbag, c);
		
		SBTSimplePanel bottomPanel = new SBTSimplePanel();
		// The bottom row holds confirm, a spacer, cancel and another spacer side by side.
		gridbag = new GridBagLayout();
		bottomPanel.setLayout(gridbag);
		c.gridwidth = 1;
		makeField(bottomPanel, btnConfirm, gridbag, c);
		makeField(bottomPanel, new SBTLabel("                "), gridbag, c);
		makeField(bottomPanel, btnCancel, gridbag, c);
		makeField(bottomPanel, new SBTLabel("    "), gridbag, c);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		// Add helpPanel
		SBTSimplePanel helpPanel = new SBTSimplePanel();
		helpPanel.setBorder(secondBorder);
		SBTHtmlEditorPane prompt2 = new SBTHtmlEditorPane();
		prompt2.setFont(GF.UI.SBT_CLIENT_FONT_WEBFORMAT);
		prompt2.setText("绑定步骤：<br>第一步:<br>先登录主系统增加一名员工，将该员工的登录帐号设置为<br>被绑定帐号的淘宝帐号。<br>第二步:<br>从淘宝网登录被绑定帐号，点菜单'系统设置-》用户绑定'，<br>在'要绑定的淘宝号'输入主帐号的淘宝帐号，点确定后绑定完成。");
		prompt2.setEditable(false);
		makeField(helpPanel, prompt2, gridbag, c);
		// Add Wrapper
		SBTSimplePanel wrapperPanel = new SBTSimplePanel();
		wrapperPanel.setLayout(new BorderLayout());
		wrapperPanel.setSize(screenWidth/4, screenHeigth/5);
		wrapperPanel.add(secondGrid, BorderLayout.NORTH);
		wrapperPanel.add(helpPanel, BorderLayout.CENTER);
		wrapperPanel.add(bottomPanel, BorderLayout.SOUTH);
		Container con = getContentPane();
		// Clearing the content pane first means a second layout pass replaces the old panels
		// instead of adding duplicates.
		con.removeAll();
		con.setLayout(new BorderLayout());
		ShapedPanel shapePanel = SBTUIManager.getDefaultContentShapedPanel(wrapperPanel);
		con.add(shapePanel,BorderLayout.CENTER);
		setTitle("淘宝用户绑定");
	}

	/**
	 * Created lazily so the layout and the listener both work on the same combo instance.
	 */
	private SBTComboBox getVersionComboBox() {
		if(versionComboBox == null){
			versionComboBox = new SBTComboBox();
		}
		return versionComboBox;
	}

	@Override
	public void initComponents() {
		// Every field here must exist before layoutComponents adds them to panels, which is why
		// that call comes last.
		inputLine = new TextInputLine(20);
		btnConfirm = new SBTImageButton(BinderWindow.CONFIRM);
		// All four buttons share one listener; each button's action command, set to its label
		// constant, is how prepareAction tells them apart.
		btnConfirm.addActionListener(getDefaultActionListener());
		btnConfirm.setActionCommand(BinderWindow.CONFIRM);
		btnCancel = new SBTImageButton(BinderWindow.CANCEL);
		btnCancel.addActionListener(getDefaultActionListener());
		btnCancel.setActionCommand(BinderWindow.CANCEL);
		btnHelp = new SBTImageButton(BinderWindow.help);
		btnHelp.addActionListener(getDefaultActionListener());
		btnHelp.setActionCommand(BinderWindow.help);
		searchServlet = new SBTImageButton(BinderWindow.binderNo);
		searchServlet.addActionListener(getDefaultActionListener());
		searchServlet.setActionCommand(BinderWindow.binderNo);
		layoutComponents();
	}
	 // Helper for building the grid
    protected void makeField(Container theContainer_, JComponent theField_,GridBagLayout gridbag_, GridBagConstraints c_) 
    { 
      // GridBagLayout copies the constraints when they are set, so callers can change and reuse c
      // for the next field without moving earlier ones.
      gridbag_.setConstraints(theField_, c_);
      theContainer_.add(theField_);
    } 
    private AsynActionListener getDefaultActionListener(){
    	if(defaultActionListener == null){
    		// The listener's fields carry the alias from prepareAction to the background step and
    		// the server reply from there to doneBackgroundJob.
    		defaultActionListener = new AsynActionListener(){
    			// 被绑定淘宝别名
    			private String tb_alias;
    			// 对调服务器返回结果
    			private String rtnMesg;
    			
				@Override
				public boolean prepareAction(ActionEvent e) {
					String actionCommand = e.getActionCommand();
					if( BinderWindow.CONFIRM.equals(actionCommand)){
						// The alias is trimmed; a blank value brings up a warning and stops the
						// action.
						tb_alias = inputLine.getText().trim();
						if(GF.isBlank(tb_alias)){
							FunctionWindow.displayWarningMesg("请输入您要绑定的公司代码(淘宝、旺旺号)！");
							return false;
						}
						int toContinue = JOptionPane
								.showConfirmDialog(
										BinderWindow.this,
										"您确定要绑定，并且作为淘宝号 ‘" + tb_alias + "’ 下的员工吗?", "提示",
										JOptionPane.YES_NO_OPTION);
						// Any answer other than yes, including closing the dialog, cancels the
						// bind.
						if (toContinue == JOptionPane.YES_OPTION) 
							return true;
							else
							return false;
					}else if(BinderWindow.help.equals(actionCommand)){
						FunctionWindow.showDialogAndWait("<html>绑定步骤：" +
								"<br>第一步:先登录主系统增加一名员工，将该员工的登录帐号设置为" +
								"<br>被绑定帐号的淘宝帐号。" +
								"<br>第二步:从淘宝网登录被绑定帐号，点菜单'系统设置-》用户绑定'，" +
								"<br>在'要绑定的淘宝号'输入主帐号的淘宝帐号，点确定后绑定完成</html>");
						return false;
					}else if(binderNo.equals(actionCommand)){
						// Uses whatever alias is currently typed. Each returned version key is
						// mapped to a display title through its client name, and the map becomes
						// the combo's model.
						SbtHttpComm theHttpComm = SbtHttpComm.getNewSilentSbtHttpComm();
						CSTObject rtn = (CSTObject)theHttpComm.getResult("18054" + "&" + "mode="+ "getVersion" + "&binderNo="+inputLine.getText().trim());
						List<String> servlet = (List<String>)rtn.getReturnObject();
						HashMap<String,String> map = new  HashMap<String,String>();
						for(String iter : servlet){
							String clientName = CSMapping.getClientName(iter);
							String title = CSMapping.getTitle(clientName);
							map.put(iter, title);
						}
						// The combo's keys are the raw version strings; the selected key is later
						// sent as the bind's servlet value.
						getVersionComboBox().setModelByHashMap(map);
						return false;
					}else{
						// Cancel, or any command not matched above, only hides the window.
						setVisible(false);
						return false;
					}
				}

				@Override
				public void doActionInBackground(ActionEvent e) {
					// Runs with the alias saved by prepareAction and the selected combo key as the
					// version.
					TBAliasBinder tbAliasBinder = new TBAliasBinder(tb_alias,getVersionComboBox().getSelectedItemKey().toString()); 
					rtnMesg = tbAliasBinder.doBind();
				}

				@Override
				public void doneBackgroundJob(ActionEvent e) {
					// Success is recognised only by an exact match on the server's message; any
					// other message is shown as an error.
					if("绑定成功".equals(rtnMesg)){
						FunctionWindow.displayInfoMesg("<html>绑定成功。点确定后系统将自动退出，请重新登陆继续操作！</html>");
						// Purges the persisted file cache and then ends the JVM, so the user has
						// to log in again as the message says.
						FilePersistCache.purgeAll(true, false);
						System.exit(0);
					}else{
						FunctionWindow.displayErrorMesg(rtnMesg);
					}
				}
			};
    		
    	}
    	return defaultActionListener;
    }
    
    /**
     * Holds one alias and version and sends them as the bindto and servlet form fields of a
     * bindUser request, returning the server's message text.
     */
    public static class TBAliasBinder{
    	private final String tb_alias;
    	private final String servlet;
    	
    	public TBAliasBinder(String tb_alias_,String servlet_){
    		this.tb_alias = tb_alias_;
    		this.servlet = servlet_;
    	}
    	
    	public String doBind(){
			HashMap<String, String> toPost = new HashMap<String, String>();
			toPost.put("bindto", tb_alias);
			toPost.put("servlet", servlet);
			
			SbtHttpComm theHttpComm = SbtHttpComm.getNewSilentSbtHttpComm();
			CSTObject obj_ = (CSTObject)theHttpComm.getResult("18054" + "&" + "mode="+ "bindUser", toPost);
			String rtnMesg = obj_.getMessage();
			return rtnMesg;
    	}
    }

}

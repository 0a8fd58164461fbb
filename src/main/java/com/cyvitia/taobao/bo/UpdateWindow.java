/*
 * Builds a single upgrade frame that shows the current application edition and three side-by-side
 * edition panels, each with an image, and up to two upgrade buttons depending on the current
 * edition name. initComponents must run before show: it creates both buttons, attaches one shared
 * asynchronous listener, and then builds the content pane. On a click the listener first confirms
 * with the user and opens an order web page. It then sends the chosen version code to the server
 * in the background and acts on the reply string, exiting the application after a successful
 * upgrade. The version code passes between these listener phases through a static field.
 */
package com.cyvitia.taobao.bo;

import com.pack.utils.cache.FilePersistCache;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTHtmlEditorPane;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTImagePanel;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.constants.TaobaoMapping;
import com.cyvitia.drp.clients.bo.JXCApplication;
import com.cyvitia.drp.clients.bo.JXCMainNavigationPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class UpdateWindow extends SBTFrame {
	
	/**
	 * These button labels also serve as action commands: prepareAction compares the event command
	 * against them and passes it to TaobaoMapping.getTBContainerID to get the version code.
	 */
	public static final String CONFIRM ="更新为标准版";
	public static final String CANCEL ="更新为连锁版";
	/**
	 * Created on the first getTheInstance call and reused afterwards, so every caller gets the
	 * same frame and the same listener.
	 */
	private static UpdateWindow theInstance;

	private TextInputLine inputLine;
    private SBTImageButton btnConfirm;
    private AsynActionListener defaultActionListener;
    private SBTImageButton btnCancel;
    /**
     * Screen size is captured once at construction; show uses it to center the frame, and
     * layoutComponents uses it to size the wrapper panel.
     */
    private int screenWidth = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
    private int screenHeigth=(int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
    private static final long serialVersionUID = 20081111L;
    private static URL wdzgbzb_image = JXCMainNavigationPanel.class.getResource("/com/cyvitia/common/images/newUI/wdzgbzb.jpg");
    private static URL jxclsb_image = JXCMainNavigationPanel.class.getResource("/com/cyvitia/common/images/newUI/jxclsb.jpg");
    private static URL wdzg_image = JXCMainNavigationPanel.class.getResource("/com/cyvitia/common/images/newUI/wdzg.jpg");
    /**
     * Read once at construction. The prompt text displays this edition name, and layoutComponents
     * compares it with fixed edition names to decide which upgrade buttons appear.
     */
    private String class_app_name =JXCApplication.getTheApplicationFunctions().getApplicationName();
    /**
     * Written by prepareAction and read by doActionInBackground. It is static, so the value is
     * shared across instances and clicks.
     */
    private static String version_=null;

	public static UpdateWindow getTheInstance(){
		if (theInstance == null)
			theInstance = new UpdateWindow();
		return theInstance;
	}

    /**
     * No components are built here; initComponents creates the buttons and the layout.
     */
    private UpdateWindow(){    	
    }
    
    /**
     * Fixed size of 460x500, centered on the screen; for example, a 1920x1080 screen gives a
     * location of (960-230, 540-250) = (730, 290). setSize must come first because the location
     * reads getWidth and getHeight.
     */
    public final void show(){
        setSize(new Dimension(460, 500));
        setLocation(this.screenWidth/2-this.getWidth()/2,this.screenHeigth/2-this.getHeight()/2);
        super.show();
    }

	/**
	 * Expects btnConfirm and btnCancel to exist already, because the bottom panels add them;
	 * initComponents creates both buttons before calling this method.
	 */
	private void layoutComponents() {		
		
		/*********面板一**********/	
		
		SBTSimplePanel secondGrid = new SBTSimplePanel();
		// A single border instance is shared by secondGrid and all three edition panels.
		SBTTitledBorder secondBorder = new SBTTitledBorder("");
		secondGrid.setBorder(secondBorder);
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();    
		// One constraints object is reused for every panel, with gridwidth reset before each
		// group. GridBagLayout.setConstraints stores a copy, so later changes do not alter
		// components that were already added.
		c.fill = GridBagConstraints.BOTH;
		secondGrid.setLayout(gridbag);		
		
		SBTHtmlEditorPane prompt =new SBTHtmlEditorPane();
		prompt.setFont(GF.UI.SBT_CLIENT_FONT_WEBFORMAT1);
		prompt.setText("<br>请注意：当前升级功能带有数据迁移功能，<br>一经迁移，老版本将不能试用，请慎重选择。" +
				"<br>您当前的版本是"+"\""+class_app_name+"\""+"<br>升级后可获得更多功能（高版本包含低版本功能）:");
		prompt.setEditable(false);
		// REMAINDER ends the row after each component, so the prompt and the spacer label stack
		// vertically.
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(secondGrid, prompt, gridbag, c);	
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(secondGrid, new SBTLabel("   "), gridbag,c);
		
		
        /***********************底部面板**************/
		
        /*****面板一***********/
        SBTSimplePanel bottomPanel1 = new SBTSimplePanel();
        // Each bottom panel gets its own GridBagLayout, because makeField registers constraints on
        // whichever layout object is passed in.
        gridbag = new GridBagLayout();		        
		bottomPanel1.setLayout(gridbag);
		// A gridwidth of 1 keeps spacer, button and spacer on one row, padding the button on both
		// sides.
		c.gridwidth = 1;
		makeField(bottomPanel1, new SBTLabel("    "), gridbag, c);
		makeField(bottomPanel1, btnConfirm, gridbag, c);		
		makeField(bottomPanel1, new SBTLabel("    "), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;	
		
		/*****面板二***********/
		SBTSimplePanel bottomPanel2 = new SBTSimplePanel();
        gridbag = new GridBagLayout();		        
		bottomPanel2.setLayout(gridbag);
		c.gridwidth = 1;
		makeField(bottomPanel2, new SBTLabel("    "), gridbag, c);
		makeField(bottomPanel2, btnCancel, gridbag, c);		
		makeField(bottomPanel2, new SBTLabel("    "), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		
		
		/*************************左右布局********************************/
		/*************************中间**********************/
		SBTSimplePanel centerPanel = new SBTSimplePanel();
		centerPanel.setBorder(secondBorder);
        ImageIcon wdzgBG = new ImageIcon(wdzg_image);
        SBTImagePanel wdzgPanel = new SBTImagePanel(wdzgBG);        
        wdzgPanel.setPreferredSize(new Dimension(80,80));	        
        SBTHtmlEditorPane centerprompt =new SBTHtmlEditorPane();
        centerprompt.setFont(GF.UI.SBT_CLIENT_FONT_WEBFORMAT);
        centerprompt.setText("<br>基础版 ：<br>支持淘宝宝贝直接导入，淘宝的订单的下载，订单上传至淘宝；<br> 支持多网店管理，共享库存；支持快递单打印，订单、单据打印<br>等功能。<br><br>");        
        centerprompt.setEditable(false);               
        SBTSimplePanel centerPanel_r = new SBTSimplePanel();
        centerPanel_r.setLayout(new BorderLayout());
        centerPanel_r.add(centerprompt);
        c.gridwidth = GridBagConstraints.REMAINDER;
        // The base-edition panel only ever shows an image and a description, with no upgrade
        // button.
        makeField(centerPanel, wdzgPanel, gridbag, c);
        makeField(centerPanel, centerPanel_r, gridbag, c);  
        /*************************左边***********************/
		SBTSimplePanel leftPanel = new SBTSimplePanel();
		leftPanel.setBorder(secondBorder);
        ImageIcon wdzgbzbBG = new ImageIcon(wdzgbzb_image);
        SBTImagePanel wdzgbzbPanel = new SBTImagePanel(wdzgbzbBG);        
        wdzgbzbPanel.setPreferredSize(new Dimension(80,80));
        SBTHtmlEditorPane leftprompt =new SBTHtmlEditorPane();
        leftprompt.setFont(GF.UI.SBT_CLIENT_FONT_WEBFORMAT);
        leftprompt.setText("<br>标准版：<br>增加角色、员工管理功能。可设置角色权限（如宝贝管理权限，<br>订单管理权限，仓库管理权限等）。可设置员工登录密码，员工<br>职务、联系方式等。"); 
		leftprompt.setEditable(false);
		SBTSimplePanel leftPanel_r = new SBTSimplePanel();	
		leftPanel_r.setLayout(new BorderLayout());
		leftPanel_r.add(leftprompt,BorderLayout.NORTH);
		// Exact string matching: the standard-edition button appears only for these two edition
		// names, and any other name hides it.
		if("网店掌柜基础版".equals(class_app_name)||"网店掌柜基础版(鞋服行业）".equals(class_app_name)){
		leftPanel_r.add(bottomPanel1,BorderLayout.SOUTH);}        
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(leftPanel, wdzgbzbPanel, gridbag, c);
		makeField(leftPanel, leftPanel_r, gridbag, c);	
        /*************************右边***********************/		
		SBTSimplePanel rightPanel = new SBTSimplePanel();
		rightPanel.setBorder(secondBorder);
        ImageIcon jxclsbBG = new ImageIcon(jxclsb_image);
        SBTImagePanel jxclsbPanel = new SBTImagePanel(jxclsbBG);        
        jxclsbPanel.setPreferredSize(new Dimension(80,80));
        SBTHtmlEditorPane rightprompt =new SBTHtmlEditorPane();
        rightprompt.setFont(GF.UI.SBT_CLIENT_FONT_WEBFORMAT);
        rightprompt.setText("<br>连锁版：<br>增加实体店管理功能。支持零售POS系统， 鞋服行业特殊设置（<br>如二维表等）和会员积分等功能。适合多网店多实体店用户。"); 
        rightprompt.setEditable(false);
        SBTSimplePanel rightprompt_r = new SBTSimplePanel();
        rightprompt_r.setLayout(new BorderLayout());
        rightprompt_r.add(rightprompt,BorderLayout.NORTH);
		// The chain-edition button appears for the two base-edition names and one further edition
		// name.
		if("网店掌柜基础版".equals(class_app_name)||"网店掌柜基础版(鞋服行业）".equals(class_app_name)||"数宝进销存(单店多员工)".equals(class_app_name)||"数宝进销存(单店多员工)".equals(class_app_name)){
		rightprompt_r.add(bottomPanel2,BorderLayout.SOUTH);}        
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(rightPanel, jxclsbPanel, gridbag, c);
		makeField(rightPanel, rightprompt_r, gridbag, c);	        
		/********************帮助面板*********************/
		SBTSimplePanel helpPanel = new SBTSimplePanel();	
		gridbag = new GridBagLayout();
		// With gridwidth 1 for all three panels, they sit in one row in the order base, standard,
		// chain.
		c.gridwidth = 1;
		makeField(helpPanel, centerPanel, gridbag, c);
		makeField(helpPanel, leftPanel, gridbag, c);
		makeField(helpPanel, rightPanel, gridbag, c);	
		c.gridwidth = GridBagConstraints.REMAINDER;	
		
		SBTSimplePanel wrapperPanel = new SBTSimplePanel();
		wrapperPanel.setLayout(new BorderLayout());
		// Sized at a quarter of the screen width and a fifth of its height; for example, 1920x1080
		// gives 480x216.
		wrapperPanel.setSize(screenWidth/4, screenHeigth/5);	
		wrapperPanel.add(secondGrid, BorderLayout.NORTH);
		wrapperPanel.add(helpPanel, BorderLayout.CENTER);

        Container con = getContentPane();
        // Clears earlier content so that calling initComponents again on the singleton does not
        // stack a second layout.
        con.removeAll();
        con.setLayout(new BorderLayout());

		ShapedPanel shapePanel = SBTUIManager.getDefaultContentShapedPanel(wrapperPanel);
        con.add(shapePanel, BorderLayout.CENTER);    
        
        setTitle("版本升级");  
	}

	/**
	 * Both buttons share one listener instance, and their action commands tell the two apart.
	 */
	public void initComponents() {
		btnConfirm = new SBTImageButton(CONFIRM);
		btnConfirm.addActionListener(getDefaultActionListener());
		btnConfirm.setActionCommand(CONFIRM);
		
		btnCancel = new SBTImageButton(CANCEL);
		btnCancel.addActionListener(getDefaultActionListener());
		btnCancel.setActionCommand(CANCEL);
		
		layoutComponents();
	}

	/**
	 * Registers a copy of the current constraints for the field on the given layout, then adds the
	 * field to the container.
	 */
	protected void makeField(Container theContainer_,JComponent theField_,GridBagLayout gridbag_,GridBagConstraints c_){
   	    gridbag_.setConstraints(theField_, c_);
	    theContainer_.add(theField_);
	}
	
	/**
	 * Created once and cached, so rtnMesg is kept on the same listener object across clicks.
	 */
	private AsynActionListener getDefaultActionListener(){
        if(defaultActionListener == null){
            defaultActionListener = new AsynActionListener(){
            	
            	private String rtnMesg;

                // The return value decides whether the background step runs: it is true only when
                // the user accepts both dialogs. Every path hides the window, and an unknown
                // command stops at once.
                public boolean prepareAction(ActionEvent e){
                    String actionCommand = e.getActionCommand();
                    // The version code is looked up before the command is checked, so it is
                    // updated even when the user later declines.
                    version_=TaobaoMapping.getTBContainerID(actionCommand);
                    int toContinue;
                    if(CONFIRM.equals(actionCommand)){
                    	toContinue = JOptionPane.showConfirmDialog(UpdateWindow.this,"该版本为收费版本，请及时订购！","提示",JOptionPane.YES_NO_OPTION);
                		// In JOptionPane, OK_OPTION and YES_OPTION share the value 0, so choosing
                		// "Yes" in a YES_NO dialog passes this test.
                		if(toContinue == JOptionPane.OK_OPTION){
                			// Opens the standard-edition order page; the chain branch opens a page
                			// with a different service id.
                			GF.showWebPage("http://fuwu.taobao.com/serv/detail.htm?service_id=12700");
                			UpdateWindow.this.setVisible(false);
                			// The window is hidden before this second question. Its answer alone
                			// decides whether the server upgrade request is sent.
                			toContinue = JOptionPane.showConfirmDialog(UpdateWindow.this,"是否完成订购并点击使用？如果完成以上动作，请您决定是否要把数据往新版本迁移。\n（如果选“是”，则数据迁移后，老版本将不可用；选“否”，老版本依然可用，新版本需要手动输入数据！）","提示",JOptionPane.YES_NO_OPTION);			
                			return toContinue == JOptionPane.OK_OPTION;
                		}else{
                			UpdateWindow.this.setVisible(false);
                			return false;
                		}
                    }else if(CANCEL.equals(actionCommand)){
                    	toContinue = JOptionPane.showConfirmDialog(UpdateWindow.this,"该版本为收费版本，请及时订购！","提示",JOptionPane.YES_NO_OPTION);
                		if(toContinue == JOptionPane.OK_OPTION){
                			GF.showWebPage("http://fuwu.taobao.com/serv/detail.htm?service_id=12309");
                			UpdateWindow.this.setVisible(false);
                			toContinue = JOptionPane.showConfirmDialog(UpdateWindow.this,"是否完成订购并点击使用？如果完成以上动作，请您决定是否要把数据往新版本迁移。\n（如果选“是”，则数据迁移后，老版本将不可用；选“否”，老版本依然可用，新版本需要手动输入数据！）","提示",JOptionPane.YES_NO_OPTION);			
                			return toContinue == JOptionPane.OK_OPTION;
                		}else{
                			UpdateWindow.this.setVisible(false);
                			return false;
                		}
                    }else{
                    	UpdateWindow.this.setVisible(false);
                    	return false;
                    }
                }
                
                // Runs after prepareAction returns true. It sends a request with mode
                // versionsUpgrade and the stored version code, casts the reply's return object to
                // String, and keeps it for doneBackgroundJob.
                public void doActionInBackground(ActionEvent e){
                    SbtHttpComm theHttpComm = SbtHttpComm.getNewSilentSbtHttpComm();                    
                    CSTObject obj_ = (CSTObject) theHttpComm.getResult("18071&mode=versionsUpgrade&versions="+version_);                    
                    rtnMesg = (String) obj_.getReturnObject();           	
                    
                }
                
                // Handles three known replies. On success it shows a notice, purges the file cache
                // and exits with status 0, so the user must log in again. "unupgraded" asks the
                // user to finish ordering first, and "upgradeFailed" reports failure. Any other
                // reply, including null, shows nothing.
                public void doneBackgroundJob(ActionEvent e){
                	if("upgradeSuccess".equals(rtnMesg)){
                		FunctionWindow.displayInfoMesg("<html>更新成功，点确定后系统将自动退出，请重新登陆继续操作！</html>");
						FilePersistCache.purgeAll(true, false);
						System.exit(0);
					}else if("unupgraded".equals(rtnMesg)){
						FunctionWindow.displayErrorMesg("请您在订购完成并点击使用后再完成更新！");
					}else if("upgradeFailed".equals(rtnMesg)){
						FunctionWindow.displayErrorMesg("更新失败，请联系卖家！");
					}
                }
            };
        }
        
        return defaultActionListener;
    }
}

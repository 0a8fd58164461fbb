/*
 * Retail main panel, reached through the single INSTANCE. It plugs the retail screen factory, the
 * page-description XML, the home-page parameter name and the RetailMenuBar type into JXCMainPanel.
 * initMenuBarProperty_2 branches on the online flag: both paths clear the inventory cache, online
 * enables data download, and offline disables it and reloads products from three serialized files
 * in the data folder under user.dir. The menu listener matches RetailMenuBar items by event
 * source, then matches known command strings, and passes anything else to actionChangePanel.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTProduct;
import com.cyvitia.drp.clients.bo.DataDownloadTask;
import com.cyvitia.drp.clients.bo.InventoryFashionBean;
import com.cyvitia.drp.clients.bo.JXCMainPanel;
import com.cyvitia.drp.clients.bo.JXCMainPanelActionListener;
import com.cyvitia.drp.clients.bo.JXCScreenFactory;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.components.JXCMenuBar;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JMenuBar;

public class RetailMainPanel
    extends JXCMainPanel {

    public static final String RTLDESCRIBE_DOCUMENT_FILE_NAME =
        "/com/cyvitia/drp/clients/help/rtlscreen_describe.xml";
    /**
     * Created when the class loads; the constructor is protected, so other instances come only
     * from subclasses.
     */
    public static final RetailMainPanel INSTANCE = new RetailMainPanel();
    private static final long serialVersionUID = 20080421L;

    protected RetailMainPanel() {
    }

    protected String getPageDescribeFileName() {
        return RTLDESCRIBE_DOCUMENT_FILE_NAME;
    }

    public JXCScreenFactory getScreenFactory() {
        return RetailScreenFactory.getRetailScreenFactoryInstance();
    }

    /**
     * The parameter 设为首页 keeps the retail window's home page under, which getHomePageScreen
     * reads on the next start.
     */
    protected String getJXCHomePageParameter() {
        return "RtlHomePage";
    }

    private void actionChoosePath() {
        JFileChooser fileChooser_ = new JFileChooser();
        fileChooser_.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY); //路径
        fileChooser_.showDialog(null, "选择打开路径"); //显示

        File f_ = fileChooser_.getSelectedFile();
        if (f_ == null) {
            return;
        }
    }

    /**
     * 装入Database from disk
     */
    public void loadDatabaseFromDisk() {

        // Paths are built with backslash separators from the user.dir parameter; for a directory P
        // the key file is P\data\prdKeys.txt.
        String path = LoginInfo.TheInstance.getParameter("user.dir");

        File filePrdKeys_ = new File(path + "\\data\\prdKeys.txt");
        File fileDyna_ = new File(path + "\\data\\dyna.txt");
        File fileProperty_ = new File(path + "\\data\\property.txt");

        //step 1 check
        if (!filePrdKeys_.isFile()) {
            return;
        }
        if (!fileDyna_.isFile()) {
            return;
        }
        if (!fileProperty_.isFile()) {
            return;
        }

        //step 2 fill content
        try {
        	FileInputStream fileDynaIn = new FileInputStream(fileDyna_);
        	ObjectInputStream objDynaIn = new ObjectInputStream(fileDynaIn);

        	FileInputStream filePropertyIn = new FileInputStream(fileProperty_);
        	ObjectInputStream objPropertyIn = new ObjectInputStream(filePropertyIn);

        	FileInputStream filePrdKeysIn = new FileInputStream(filePrdKeys_);
        	ObjectInputStream objPrdKeysIn = new ObjectInputStream(filePrdKeysIn);

        	try {
        		// The first object in prdKeys must be a Vector, and its size sets how many records
        		// are read: a three-element Vector means three reads from dyna. A property record
        		// is read only when the dyna record is a Hashtable, so the two files stay in step
        		// record for record only while every dyna entry is a Hashtable.
        		Object vct = objPrdKeysIn.readObject();

        		if (!(vct instanceof Vector)) {
        			return;
        		}
        		for (int i = 0; i < ( (Vector) vct).size(); i++) {

        			Object h = objDynaIn.readObject();
        			if (h instanceof Hashtable) {

        				Object product = objPropertyIn.readObject(); //每行信息
        				if (product instanceof DTProduct) {
        					// Each DTProduct read is passed to ProductJxc to build a product
        					// object; the result is not stored here.
        					ProductJxc.getDUMMY().getInstanceByDTProduct(
        							(DTProduct) product);// 创建产品对象
        				}

        			}

        		}
        	}
        	catch (Exception ee) {
        		// A read error stops the loop at that record and is only printed to the console;
        		// the close calls below still run.
        		System.out.println("读取产品数据出错!");
        	}

        	fileDynaIn.close();
        	objDynaIn.close();

        	filePropertyIn.close();
        	objPropertyIn.close();

        	filePrdKeysIn.close();
        	objPrdKeysIn.close();

        }
        catch (Exception ee) {

            // Errors while opening or closing the files end here with a warning dialog.
            FunctionWindow.displayWarningMesg("产品数据库文件出错或找不到!");
            return;
        }
    }

    //--------------  implementing abstract methods  -------------------
    public Class<? extends JMenuBar> getMenuBarType() {
        return RetailMenuBar.class;
    }

    protected void initMenuBarProperty_2(JXCMenuBar menuBar) {
        super.initMenuBarProperty_2(menuBar);

        // doOnline already sets the online flag to true before the menu is updated; the offline
        // path clears the cache before loading from disk so the loaded products are the only
        // cached data.
        if (LoginInfo.TheInstance.isOnline) {
            doOnline();
            if (menuBar instanceof RetailMenuBar) {
                ( (RetailMenuBar) menuBar).miDownLoadData.setEnabled(true);
                ( (RetailMenuBar) menuBar).setMenuBarEnabled(); //按照客户更新菜单
            }
            LoginInfo.TheInstance.isOnline = true;
        }
        else {
            if (menuBar instanceof RetailMenuBar) {
                ( (RetailMenuBar) menuBar).miDownLoadData.setEnabled(false);
                ( (RetailMenuBar) menuBar).setMenuBarEnabled(); //按照客户更新菜单
            }
            InventoryFashionBean.getDUMMY().cleanAllMyCache();
            loadDatabaseFromDisk();
            LoginInfo.TheInstance.isOnline = false;
        }

    }

    private void doOnline() {
        LoginInfo.TheInstance.isOnline = true;
        InventoryFashionBean.getDUMMY().cleanAllMyCache();

    }

    public JXCMainPanelActionListener getMenuBarActionListener() {
        if (defaultActionListener == null) {
            // The listener is built once and cached in defaultActionListener; it returns false
            // after handling any event.
            defaultActionListener = new JXCMainPanelActionListener(this) {
                public boolean prepareAction(ActionEvent e) {
                    String actionCommand_ = e.getActionCommand();
                    //菜单="切换用户" 优先
                    if (e.getSource() == ( (RetailMenuBar) getJMenuBar()).miShift) {
                        RetailLoginWindow lgWin = new RetailLoginWindow();
                        // systemType is set to "R" before the handover login window is shown.
                        LoginInfo.TheInstance.systemType = "R";
                        lgWin.setVisible(true);
                    }
                    else if (e.getSource() == ( (RetailMenuBar) getJMenuBar()).
                             miDownLoadData) {
                        DataDownloadTask downloadTask = DataDownloadTask.
                            getDataDownloadTask();
                        downloadTask.download(1);
                    }
                    //选择数据路径
                    else if (e.getSource() == ( (RetailMenuBar) getJMenuBar()).
                             miLoading) {
                        actionChoosePath();
                    }

                    //结帐
                    else if (e.getSource() == ( (RetailMenuBar) getJMenuBar()).
                             miReckoning) {

                        // Sends the reckoning request for the current operator and shows the
                        // reply's message text as the amount.
                        CSTObject obj = SbtHttpComm.getQueryResult(
                            "18012&mode=reckoning&operator_id="
                            + SBTCtapi.getLoginUserID());

                        FunctionWindow.displayInfoMesg("结帐金额:" +
                            obj.getMessage());

                    }
                    //退出系统
                    else if (e.getSource() == ( (RetailMenuBar) getJMenuBar()).
                             miExit) {
                        SBTUIManager.getTopContainer().destroy();
                    }
                    //帮助
                    else if (e.getSource() == ( (RetailMenuBar) getJMenuBar()).
                             miHelp) {
                        actionHelpFile();
                    }
                    //显示日志
                    else if (e.getSource() == ( (RetailMenuBar) getJMenuBar()).
                             miShowConsole) {
                        showConsole();
                    }
                    //版本历史
                    else if (e.getSource() == ( (RetailMenuBar) getJMenuBar()).
                             miVersionHistory) {
                        showVersionHistory();
                    }
                    else if ("切换用户".equals(actionCommand_)) {
                        actionShiftUser();
                    }
                    else if ("页面帮助".equals(actionCommand_)) {
                        showScreenDescribe(true);
                    }
                    else if ("设为首页".equals(actionCommand_)) {
                        setDefaultHomePage();
                    }
                    else if ("盘点单导入".equals(actionCommand_)) {
                        JXCMainPanel.actionImportData();
                    }else{
                    //"in": close previous one & open a new one
                    //切换到各个具体业务窗口，菜单命令与panel名称完全一致
                    actionChangePanel(e.getActionCommand());
                    }
                    return false;
                }
            };
        }
        return defaultActionListener;
    }
}

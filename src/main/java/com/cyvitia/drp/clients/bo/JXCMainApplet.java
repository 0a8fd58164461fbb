/*
 * Top-level client container: it registers itself as the UI manager's top container and takes its
 * main panel and navigation from JXCApplication and JXCNavigationer. After a successful login, on
 * the event thread, it shows a wait window, rebuilds the application functions from the login
 * user-info vector, runs startup, shows the home page and hides the wait window. On destroy it
 * saves the tab layout for the login user, the code file cache and every dynamic data container,
 * then exits the JVM.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.IndexableScreen;
import com.cyvitia.common.client.utils.LoadSystemWaitting;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTLoginContainer;
import com.cyvitia.common.client.utils.SBTMainApplet;
import com.cyvitia.common.client.utils.SBTTopMainPanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.component.SBTNavigationer;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;
import com.cyvitia.drp.clients.components.JXCMenuBar;

import java.util.ArrayList;
import java.util.Vector;

/**
 * <p>Title: JXCMainApplet</p>
 *
 * <p>ClassName: JXCMainApplet</p>
 */
public class JXCMainApplet extends SBTMainApplet
        implements SBTLoginContainer{

    /**
     * Cleared in reset; getTopMenuBar reads the menu bar from the main panel instead.
     */
    protected JXCMenuBar menuBar_;

    public static String ActionCommand="";

    private static final long serialVersionUID = 20080930L;

    /**
     * JXCMainApplet
     */
    public JXCMainApplet() {
        this(0.95f, 0.9f);
        // Only the no-argument constructor registers this container; subclasses that use the
        // protected constructor do not register.
        SBTUIManager.setTopContainer(this);
    }

    /**
     * JXCMainApplet
     *
     * @param px_ float
     * @param py_ float
     */
    protected JXCMainApplet(float px_, float py_) {
        super(px_, py_);
    }

    public void maximizeWindow() {
    }

    /**
     * createNewMainPanel
     *
     * @return SBTTopMainPanel
     */
    protected SBTTopMainPanel createNewMainPanel(){
        return JXCApplication.getTheApplicationFunctions().getMainPanel();
    }

    /**
     *
     * @return SBTNavigationer
     */
    public SBTNavigationer<IndexableScreen> getNavigationer() {
        return JXCNavigationer.getInstance();
    }

    /**
     * actionChangePanel
     *
     * @param actionCommand_ String
     * @return IndexableScreen
     */
    public IndexableScreen actionChangePanel(String actionCommand_){
        return ((JXCMainPanel)this.mainPanel).actionChangePanel(actionCommand_);
    }


    /**
     * destroy
     */
    public void destroy() {
        // The finally block makes System.exit(0) run even when saving throws; because exit does
        // not return, such an exception does not propagate further.
        try{
            ((JXCMainPanel)this.getMainPanel()).serializeTabbedPane(SBTCtapi.getLoginUserID());
            SBTCode.getTheInstance().doSaveToFileCache();
            ArrayList<DyDataContainer<?>> alldydatacontainers = DyDataContainer.getAllDydataContainers();
            for(int i=0;i<alldydatacontainers.size();i++){
                DyDataContainer<?> thedc_ = alldydatacontainers.get(i);
                thedc_.saveCurrentData();
            }
            super.destroy();
        }finally{
            System.exit(0);
        }
    }


    public final String getClientVersion() {
        return JXCApplication.getTheApplicationFunctions().getClientVersion();
    }

    /**
     * getTopMenuBar
     *
     * @return JXCMenuBar
     */
    public final JXCMenuBar getTopMenuBar(){
        // Returns null when there is no main panel, or when the current screen reports that it has
        // no menu bar.
        if(this.mainPanel == null || ! hasMenuBar()){
            return null;
        }

        JXCMenuBar menuBar_ = (JXCMenuBar)this.mainPanel.getMenuBar();
        return menuBar_;
    }

    private boolean hasMenuBar(){
        if(this.mainPanel ==null){
            return true;
        }

        IndexableScreen myScreen_ = this.mainPanel.getScreen();
        // A null current screen counts as having a menu bar.
        if(myScreen_!=null && !myScreen_.hasMenuBar()){
            return false;
        }
        return true;
    }
    public void reset(){
        this.menuBar_ = null;
        super.reset();
    }
    public void doWhileStartup(){
        JXCMainPanel theMainPanel = (JXCMainPanel)this.getMainPanel();
        theMainPanel.loadCommonData();
        ApplicationFunctions theAF = JXCApplication.getTheApplicationFunctions();
        // Builds a title of the form "name | ver:version | company" with the line state appended
        // directly after the company name.
        String win_title = theAF.getApplicationName()
          + " | ver:" + theAF.getClientVersion() + " | " +  SBTCtapi.getLoginCompanyName()   
                + theAF.getLineState();
        this.setTitle(win_title);
    }

    /**
     * dispose
     */
    public void dispose() {
    }

    /**
     * doSucceedLoginInBackground
     */
    public void doSucceedLoginInBackground(){

    }

    /**
     * doSucceedLoginInEDT
     */
    public void doSucceedLoginInEDT(){

        // Startup must follow the application-function reset, so that it runs with the properties
        // applied for this user.
        LoadSystemWaitting.showWaitingWindow("正在加载数据...");
        this.resetMainPanelAfterByUser(LoginInfo.TheInstance.getUserInfo());

        this.startup();

        this.getMainPanel().showIndexableScreen(
        		this.getMainPanel().getHomePageScreen()
        );


        LoadSystemWaitting.hideWaitingWindow();
    }

    /**
     * resetMainPanelAfterByUser
     *
     * @param userInfo Vector
     */
    public void resetMainPanelAfterByUser(Vector<String> userInfo){

        // The vector must hold at least two entries; Boolean.parseBoolean gives false for any
        // value other than "true" in any letter case.
        boolean isSim = Boolean.parseBoolean(userInfo.get(0));
        int LoginVersion = GF.parseInt(userInfo.get(1));

        LoginInfo.TheInstance.setParameter("LoginUserAppTypeHandler", Integer.toString(LoginVersion));
        LoginInfo.TheInstance.setParameter("LoginUserVersionHandler", Boolean.toString(isSim));

        JXCApplication theCurrentApp = (JXCApplication)JXCApplication.getCurrentInstance();
        // Application functions are built from the LoginInfo singleton, and setApplicationProperty
        // then applies them.
        ApplicationFunctions theApplicationFunctions_ = theCurrentApp.getDeskTopApplicationFunctions(LoginInfo.TheInstance);

        theApplicationFunctions_.setApplicationProperty();

    }

    /**
     * isExitSystemWhenClose
     *
     * @return boolean
     */
    public boolean isExitSystemWhenClose(){
        return false;
    }

    /**
     * setAlwaysOnTop
     *
     * @param b boolean
     */
    public void setAlwaysOnTop(boolean b) {
    }
}

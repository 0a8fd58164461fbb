/*
 * Brings up the main application window after login and loads the user's data behind it. start
 * shows the frame on the event dispatch thread, waiting for it when called from another thread,
 * and then hands this worker to a pool thread. The background hook loads base data, the title and
 * role permissions, at most once per JVM. The completion hook then finishes the window: it sets
 * the title, initialises the window, may prompt for a password change or a desktop shortcut, runs
 * the caller's update task and shows any expiry warning. mainWindow is set on the EDT before the
 * pool thread receives the task, so both hooks read it.
 */
package com.cyvitia.common.client.utils;

import com.pack.utils.cache.FileCacheWritingManager;
import com.cyvitia.common.client.DeskTopApplication;
import com.cyvitia.common.client.DeskTopApplicationFunctions;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.dydata.DyAllRoleUserMap;
import com.cyvitia.common.dydata.DyBaseData;
import com.cyvitia.common.dydata.DyUserRoles;
import com.cyvitia.common.dydata.PriorityUser;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSMapping;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public class MainWindowStarter extends SBTSwingWorker {
    
    
    protected SBTTopContainer mainWindow;

    private String windowTitle;

    private Runnable mainWindowUpdateTask;

    public MainWindowStarter(String name) {
        super(name);
    }

    /**
     * Closes the statistics recorder, logs off the HTTP session and then writes the log file, in
     * that order.
     */
    public void logOff() {
        UserStatRecorder.TheInstance.close();
        SbtHttpComm.logoff();
        Console.outputLogFile();
    }


    public void setMainWindowUpdateTask(Runnable updateTask) {
        mainWindowUpdateTask = updateTask;
    }


    public Runnable getMainWindowUpdateTask() {
        return mainWindowUpdateTask;
    }


    @Override
    public void start() {
        
        showMainWindowFrame();
        // The pool thread receives this worker only after the frame is shown.
        CSF.executeRunnableWithPoolThread(this);
    }

    private void showMainWindowFrame() {
        if (SwingUtilities.isEventDispatchThread()) {
            showMainWindowFrameInEDT();
        } else {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    showMainWindowFrameInEDT();
                }

            };
            try {
               // invokeAndWait blocks until the frame is shown, so mainWindow is assigned before
               // start continues. Failures are logged, not rethrown.
               SwingUtilities.invokeAndWait(r);
            } catch (Exception e) {
                CSF.logMesg(e);
            }
        }
    }

    public final void showMainWindowFrameInEDT() {

        mainWindow = SBTUIManager.getTopContainer();
        // The top container is cast to SBTFrame without a check, so it must be one here, unlike in
        // setProgressBar.
        JRootPane root = ((SBTFrame) mainWindow).getRootPane();
        root.setWindowDecorationStyle(JRootPane.FRAME);
       
        mainWindow.resetMainPanelAfterByUser(LoginInfo.TheInstance
                .getUserInfo());
        ((SBTFrame) mainWindow).addMouseMotionListener(new MouseAdpt());
        // The splash that the login window opened is closed just before the main frame is shown.
        LoadSystemWaitting.hideWaitingWindow();
        // An already visible frame is hidden and shown again rather than only being shown.
        if (mainWindow.isVisible()) {
            mainWindow.setVisible(false);
            mainWindow.setVisible(true);
        } else
            mainWindow.setVisible(true);
        setProgressBar();
    }

    private void setProgressBar()
    {
    	if(mainWindow instanceof SBTFrame)
    	{
    		((SBTFrame)mainWindow).showBusyProgressBar("正在初始化窗口");
    	}
    }
    
    /**
     * A null task is a no-op. Otherwise the task runs at once if already on the EDT, or is queued
     * to the EDT.
     */
    private void updateMainWindowAfterShown()
    {
    	Runnable r = getMainWindowUpdateTask();
    	if(r == null)
    		return;
    	
    	if(SwingUtilities.isEventDispatchThread())
    	{
    		r.run();
    	}else
    	{
    		SwingUtilities.invokeLater(r);
    	}
    }

    @Override
    public void doActionInBackground() {
      
    	// initStatus is static, so the data load runs only once per JVM, even across new starters.
    	// It is set only after a load that does not throw, so a failed load runs again next time.
    	if(initStatus)
    		return ; 
    	
        try {
        	FileCacheWritingManager.Instance.setWriteMode(true);
        	
            DeskTopApplication currentInstance = DeskTopApplication
			    .getCurrentInstance();
            currentInstance
			    .getDeskTopApplicationFunctions(LoginInfo.TheInstance)
			    .setApplicationProperty();
            // The loading flags are cleared at the end, or in the catch block if something throws.
            ClientContextWrapper.setLoadingContainerStatus(true);
            DyAllRoleUserMap.batchProcess = true;
            SBTCtapi.getLoginUser();

            // This runs with the batch and loading flags raised.
            DyBaseData.initDataForCurrentLoginUser();

            mainWindow.doWhileStartup();

            DeskTopApplicationFunctions theAF = DeskTopApplication
			    .getCurrentInstance().getDeskTopApplicationFunctions(
			            LoginInfo.TheInstance);
            windowTitle = theAF.getTopContainerTitle();

            PriorityUser loginUser1 = SBTCtapi.getLoginUser();

            // Admins skip role-permission preparation (offline the signed-in user counts as one).
            if (!SBTCtapi.isAdminUserLogin()) {
                DyUserRoles myRoles = loginUser1.getMyRoles();
                myRoles.prepareRolePermissions();
            }

            ClientContextWrapper.setLoadingContainerStatus(false);
            DyAllRoleUserMap.batchProcess = false;    
            
            FileCacheWritingManager.Instance.setWriteMode(true);
        } catch (Exception e) {
            CSF.logMesg(e);
            ClientContextWrapper.setLoadingContainerStatus(false);
            DyAllRoleUserMap.batchProcess = false;
            return;
        }
        initStatus = true;      
    }
    
    // 标记主窗口  初始化状态
    private static boolean initStatus = false ; 

    @Override
    public final void doneBackgroundJob() {
    	
        // windowTitle is only filled by a background load that ran and succeeded. On a second
        // start in the same JVM the load is skipped, so a blank title would be set to null.
        String oldTitle = mainWindow.getTitle();
        if(GF.isBlank(oldTitle))
        	mainWindow.setTitle(windowTitle);
       
        mainWindow.initWindow();
   
        // The password window opens only for a new tenant whose four quick-registration fields are
        // all non-blank.
        if (quickRegistration()&&LoginInfo.TheInstance.isNewTenant) {
            newChangePwdWindow.findChangePwdWindow().setVisible(true);

        }
        createShortCut(mainWindow);
        updateMainWindowAfterShown();

        // The warning is cleared after being shown, so later starts do not repeat it.
        if (!GF.isBlank(LoginInfo.expiration_warning)) {

            FunctionWindow.showDialogAndWaitInEDT(LoginInfo.expiration_warning);
            LoginInfo.expiration_warning = null;
        }

    }

    private boolean quickRegistration() {
	if (GF.isBlank(LoginInfo.TheInstance.getDb_name())
		|| GF.isBlank(LoginInfo.TheInstance.media)
		|| GF.isBlank(LoginInfo.TheInstance.new_tenant_host)
		|| GF.isBlank(LoginInfo.TheInstance.new_tenant_app))
	    return false;

	return true;
    }

    /**
     * Static, so the creator from the first main window's panel is reused by every later starter.
     */
    private static ShortCutCreator shortCutCreator;

    private void createShortCut(SBTTopContainer mainWindow)
    {
        if(shortCutCreator == null)
            shortCutCreator = mainWindow.getMainPanel().getShortCutCreator();

        Boolean boption=false;

        String app_name     =  DeskTopApplication.getFirstInstance().getApplicationName();
        String app_class_name  =  DeskTopApplication.getFirstInstance().getClass().getName();

        // The prompt appears only when the creator allows it and no desktop shortcut for this
        // application name exists yet.
        if(shortCutCreator.shouldCreateShortCut() &&!shortCutCreator.hasDeskTopShortCut(app_name)){

            String promptHtml = "<html><table><tr><td>是否要生成快捷方式? 如选择否，您也可以用系统设置下的生成快捷键菜单生成快捷方式。"
            	+ "</td>"
            	+ "<td><img src=http://"+LoginInfo.TheInstance.getTenant_host()+"/"+CSMapping.getShortIconURL(app_class_name)+"></td>"
            	+ "</tr></table></html>";

            // Only option 0 counts as yes. The answer is stored through setCreateShortCutOption
            // whether it is yes or no.
            int option = FunctionWindow.showDialog(promptHtml);
             boption = (option==0)?true:false;

            if(boption)
                shortCutCreator.create(app_name);

            shortCutCreator.setCreateShortCutOption(boption);

        }
    }
    private static final long serialVersionUID = 20110818L;


    /**
     * Added to the main frame, it prints a line on each mouse drag over the frame.
     */
    class MouseAdpt extends MouseAdapter
    {
        @Override
        public void mouseDragged(MouseEvent e)
        {
            System.out.println("mouseDragged");
        }
    }

}

/*
 * Drives startup of the desktop inventory client and switching between its editions. runApp
 * registers the instance and resolves the default user alias. It then makes the instance current,
 * reads startup parameters into global settings and the loading screen, runs executeApplication,
 * and starts login when the permission is zero. A static map keyed by class name caches
 * application instances, which getApplication fills on demand. Both shiftApplication and
 * runNewJXCApplication hand the login info to another instance and make it current, and the
 * ApplicationFunctions type depends on the login user's application type.
 */
package com.cyvitia.drp.clients.bo;

import com.pack.utils.cache.CacheDirSignature;
import com.pack.utils.cache.CacheManager;
import com.pack.utils.scheduler.Scheduler;
import com.cyvitia.common.client.DeskTopApplication;
import com.cyvitia.common.client.utils.CheckThreadViolationRepaintManager;
import com.cyvitia.common.client.utils.ConfigFileMng;
import com.cyvitia.common.client.utils.Console;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.LoadSystemWaitting;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.LoginWindow;
import com.cyvitia.common.client.utils.MainWindowStarter;
import com.cyvitia.common.client.utils.Parameterable;
import com.cyvitia.common.client.utils.SBTMainWindow;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSMapping;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;
import com.cyvitia.drp.clients.bo.utils.DrpUserFactory;
import com.cyvitia.drp.clients.rtl.RtlApplicationFunctions;

import java.awt.AWTException;
import java.awt.SystemTray;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.swing.RepaintManager;

/**
 * 进销存管理系统最顶级的程序类，该类不能被直接的单独运行。
 *
 */
public abstract class JXCApplication extends DeskTopApplication {
    /**
     * 获得该应用程序的唯一实例对象
     * @return
     */
    public static JXCApplication getTheInstance() {
        // Casts whatever the base class holds as current instance, so a ClassCastException follows
        // if that object is not a JXCApplication.
        return (JXCApplication) getCurrentInstance();
    }

    /**
     * By default this ignores the parameters and returns the stored default alias; runApp still
     * falls back to getDefaultUserAlias when it returns null.
     */
    protected String getDefaultUserAliasFromJNLP(Parameterable jnlp)
            {
        return getDefaultUserAlias();
    }

    public static boolean isFashionSystem() {
        // Reads the industry from the current instance's functions, so it only works once an
        // instance is current.
        boolean rtn = getTheApplicationFunctions().getApplyingIndustry()
                .equals("TYPE_FASHION");
        return rtn;
    }

    @Override
    public final void runApp(Parameterable params) {
        super.runApp(params);
        // Registering under its own class name lets getApplication return this object instead of
        // creating another one.
        allRunningInstances.put(getClass().getName(), this);
        String default_user_alias = getDefaultUserAliasFromJNLP(params);
        if (default_user_alias == null)
            default_user_alias = getDefaultUserAlias();
        setDefaultUserAlias(default_user_alias);
        registerDefaultJNLPParameters(default_user_alias, params);
        // From here on getTheInstance returns this object.
        setAsCurrentInstance();
        initParameters(params);

        executeApplication(this);
        // Only a permission of zero after initLoginInfo leads to doUserLogin; any other value
        // skips it.
        int login_permission = LoginInfo.TheInstance.permission;
        if (login_permission == 0) {
            doUserLogin();
        }
    }

    private void initParameters(Parameterable params) {
        boolean debug_;
        String ui_debug = params.getParameter("UI_DEBUG_KEY");
        // Only a value starting with Y or y enables UI debugging; for example "yes" turns it on,
        // while "no" or a missing parameter turns it off.
        if (ui_debug != null
                && (ui_debug.indexOf("Y") == 0 || ui_debug.indexOf("y") == 0)) {
            debug_ = true;
        } else {
            debug_ = false;
        }
        setUI_DEBUG(debug_);

        FunctionWindow.isRunningOnUserInterface = true;


        String hasShiftButton = getParameter("has_shift_button");
        // Only an exact "N" removes the edition pairing registered under this class name; a
        // missing or other value leaves it in place.
        if (hasShiftButton != null && "N".equals(hasShiftButton))
            EditionPare.removeEditionPare(getClass().getName());


        GF.deploy = getDeploy();
        // Outside deployment a CheckThreadViolationRepaintManager replaces the Swing repaint
        // manager, while deployed runs load the client console further down.
        if (!GF.deploy)
            RepaintManager.setCurrentManager(new CheckThreadViolationRepaintManager(false));

        CacheDirSignature.compatableVersionMajor = 3;
        CacheDirSignature.compatableVersionMinor = 5;

        LoadSystemWaitting.setBackgroundImageUrl(getLoadSystemBackgroundImage());
        String brandName = getBrandName();
        LoadSystemWaitting.setWelcomeString("欢迎使用" + brandName);
        LoadSystemWaitting.showWaitingWindow("正在启动....");

        // An existing top container is kept; a JXCMainWindow is created only when none is set.
        if(SBTUIManager.getTopContainer()== null)
            SBTUIManager.setTopContainer(new JXCMainWindow());
        GF.BOOTTYPE = getBootType();
        if(GF.deploy)
            Console.loadClientConsole();
        // 10 * 60 = 600 seconds, so CacheManager first runs ten minutes after startup and then
        // every ten minutes on the shared scheduler.
        long cacheMngdelayTime_  = 10 * 60;
        Scheduler.STP_EXECUTOR_INSTANCE.scheduleAtFixedRate(CacheManager.TheInstance,
                cacheMngdelayTime_,cacheMngdelayTime_,TimeUnit.SECONDS);
        String auto_login_param = params.getParameter("AUTO_LOGIN");
        // Boolean.parseBoolean is true only for "true" in any case, so "yes" or "1" leave auto
        // login off.
        if (auto_login_param != null && Boolean.parseBoolean(auto_login_param)) {
            auto_login = true;
        } else {
            auto_login = false;
        }

    }

    /**
     * Installs the DRP user factory, then initialises login info and stores the boot type;
     * doShiftApplication reuses this on the target instance.
     */
    public static void executeApplication(JXCApplication theApplication) {
        theApplication.setUserFactory();
        theApplication.initLoginInfo();
        GF.BOOTTYPE = theApplication.getBootType();
    }

    @Override
    public void runNewJXCApplication(String servlet_name) {
    	try {
    		String jxc_class_name = CSMapping.getClientName(servlet_name);
    		// A blank mapping is only logged; the class lookup that follows then throws and lands
    		// in the catch below.
    		if(GF.isBlank(jxc_class_name)) {
    			Exception e = new Exception("servlet_name:" + servlet_name +
    			                            "|找不到对应的客户端程序");
    			GF.logMesg(e);
    		}
    		// Nothing happens when the servlet maps to the class that is already running.
    		if(!getClass().getName().equals(jxc_class_name)) {
    			Class<?> theJXCAppClass = Class.forName(jxc_class_name);
    			JXCApplication anotherJXCApplication = (JXCApplication) CSF.getInstance(theJXCAppClass,"INSTANCE");
    			// This instance leaves the cache before control passes, so a later getApplication
    			// for its class creates a new one.
    			allRunningInstances.remove(getClass().getName());
    			doShiftApplication(anotherJXCApplication);
    		}
		} catch (Exception e) {
			GF.logMesg(e);
		}
    }

    @Override
    protected void doAfterAutoLoginFailed(String errMsg) {
        // The error text is shown only when a password is present and does not start with "sbt";
        // the login window opens in every case.
        if(LoginInfo.TheInstance.pwd != null && LoginInfo.TheInstance.pwd.indexOf("sbt") != 0)
            FunctionWindow.displayErrorMesg(errMsg);
        showLoginWindow();
    }

    protected void setUserFactory() {
        DyUsers.DYUSER_FACTORY = new DrpUserFactory();
    }

    @Override
    protected String getLoadSystemBackgroundImage() {
    	return "/com/cyvitia/common/images/sbt_banner.jpg";
    }
    /**
     * 显示登陆对话框
     */
    @Override
    protected void showLoginWindow() {
        LoginWindow lgWindow = this.getLoginWindow();
        // The startup waiting window is hidden before the centred login dialog appears.
        LoadSystemWaitting.hideWaitingWindow();
        lgWindow.setLocation(SBTUIManager.getScreenCenterLocation(lgWindow));
        lgWindow.setVisible(true);

        if (SystemTray.isSupported()) {
            try {
                SystemTray tray = SystemTray.getSystemTray();
                // The tray icon is added only once; an AWTException is printed and the login
                // window stays shown.
                if (!SBTUIManager.hasContainTrayIcon())
                    tray.add(SBTUIManager.getbackGroundTrayIcon());

            } catch (AWTException e) {
                System.err.println(e);
            }
        }
    }

    private boolean getDeploy() {
        String deploy_ = getParameter("deploy");
        // A missing deploy parameter counts as deployed; the comparison ignores case, so "y" is
        // also true and anything else is false.
        if (deploy_ == null)
            deploy_ = "Y";
        boolean rtn;
        if (deploy_.compareToIgnoreCase("Y") == 0) {
            rtn = true;
        } else {
            rtn = false;
        }

        return rtn;
    }

    @Override
    protected LoginInfo createLoginInfo() {
        return LoginInfo.getLoginInfoInstance("单位代码");
    }

    @Override
    protected ApplicationFunctions makeDeskTopApplicationFunctions(
            LoginInfo theLoginInfo) {
        int app_type_ = theLoginInfo.getLoginUserAppType();
        ApplicationFunctions theApplicationFunctions_ = null;

        // Application type 1 gets BOApplicationFunctions; every other value, including 0, gets
        // RtlApplicationFunctions.
        if (app_type_ != 1) {
            theApplicationFunctions_ = new RtlApplicationFunctions(this);
        } else {
            theApplicationFunctions_ = new BOApplicationFunctions(this);
        }

        return theApplicationFunctions_;
    }

    /**
     * 该方法是获取 ApplicationFunctions功能特征类的目标实现。
     * @return 该程序的当前运行环境的功能特征服务 
     */
    public static ApplicationFunctions getTheApplicationFunctions() {
        // Goes through the current instance with the global login info, so the result follows
        // whichever application was last made current.
        return getTheInstance().getDeskTopApplicationFunctions(
                LoginInfo.TheInstance);
    }

    /**
     * 应用程序转移到顶级应用程序上，即支持连锁经营的版本。
     */
    public final void shiftApplication() {
        // Null means no paired edition is registered or it could not be instantiated, which leads
        // to the upgrade message.
        JXCApplication toApplication = getShiftFromTaobao();
        if(toApplication != null) {
            doShiftApplication(toApplication);
            // The target's main window starter runs this task, which restores the last indexable
            // screen and refreshes the main panel.
            Runnable r = new Runnable() {
                @Override
                public void run(){
                    SBTMainWindow mainWindow =  (SBTMainWindow)SBTUIManager.getTopContainer();
                    ((JXCMainPanel)mainWindow.getMainPanel()).showLastIndexableScreen();
                    mainWindow.getMainPanel().updateUI();
                    mainWindow.getMainPanel().validate();
                }
            };
            MainWindowStarter mws = toApplication.getMainWindowStarter();
            mws.setMainWindowUpdateTask(r);
            mws.start();
        }
        else {
            FunctionWindow.displayErrorMesg("进入实体店，需要订购连锁版。请点击工具栏上的’版本升级'按钮，升级到连锁版。");
        }
    }

    private void doShiftApplication(JXCApplication theApplication) {
        // Records the target class in the config file under this application's class-name key,
        // then hands over login info and makes the target current before running its setup.
        ConfigFileMng.getTheInstance().addNode(getAppClassNameHandler(),
                theApplication.getClass().getName());
        theApplication.setLoginInfo(getLoginInfo());
        theApplication.setAsCurrentInstance();
        executeApplication(theApplication);
    }

    public final JXCApplication getShiftFromTaobao() {
        String thisClassName = this.getClass().getName();
        String toApplicationName = EditionPare.getToApplicationName(thisClassName);
        if(toApplicationName == null) {
            return null;
        }
        JXCApplication rtn =  getApplication(toApplicationName);
        return rtn;
    }

    @Override
    public final ApplicationFunctions getDeskTopApplicationFunctions(
            LoginInfo theLoginInfo) {
        ApplicationFunctions rtn_ = (ApplicationFunctions)super.getDeskTopApplicationFunctions(theLoginInfo);
        return rtn_;
    }


    @Override
    public void setAsCurrentInstance() {
        super.setAsCurrentInstance();
        // Properties are applied only while global login info exists.
        if(LoginInfo.TheInstance != null){
            ApplicationFunctions theApplicationFunctions_ = getDeskTopApplicationFunctions(LoginInfo.TheInstance);
            theApplicationFunctions_.setApplicationProperty();
        }
    }

    /**
     * 获取制定名字的Application
     */
    public static JXCApplication getApplication(String application_class_name) {
        // A cache hit returns the shared instance; on a miss the class's INSTANCE is fetched
        // through CSF and cached, while a failure is logged and returns null without caching, so
        // later calls retry.
        JXCApplication rtn = allRunningInstances.get(application_class_name);
        if(rtn == null) {
            try {
                rtn =  (JXCApplication) CSF.getInstance(application_class_name,"INSTANCE");
                allRunningInstances.put(application_class_name,rtn);
            } catch (Exception e) {
                GF.logMesg(e);
                return null;
            }
        }
        return rtn;
    }

    /**
     * Maps class names to instances in a plain HashMap with no locking, shared by every static
     * lookup.
     */
    private static final HashMap<String,JXCApplication> allRunningInstances =
        new HashMap<String,JXCApplication>();

}

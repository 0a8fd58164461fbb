/*
 * A borderless, always-on-top, draggable login dialog. Subclasses supply its title, its login form
 * and the screen to open after login. The constructor wires the drag and close listeners, then
 * lays out a background panel with minimise and close buttons around the subclass's form. After a
 * successful login, doSucceedLoginInEDT swaps the dialog for the loading splash, starts the main
 * window with a task that opens the default screen, and disposes itself. isExit decides whether
 * the close button ends the JVM or only disposes the dialog.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.client.DeskTopApplication;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.SBTImagePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;

public abstract class LoginWindow extends JDialog implements SBTLoginContainer
{
    TrayIcon trayIcon = null;
    public boolean isExit = true;
    protected LoginMainPanel loginPanel;

    private static ImageIcon backgroundImage = new ImageIcon(
	    LoginWindow.class.getResource("/com/cyvitia/common/images/newUI/loginWindow/loginWindowBG.png"));

    protected abstract String getLoginTitle();

    protected abstract IndexableScreen getLoginedDefaultScreen();

    protected abstract LoginMainPanel createLoginMainPanel();

    /**
     * The abstract methods run here, during construction, before a subclass's own field
     * initializers. Their implementations must not depend on subclass instance fields.
     */
    public LoginWindow()
    {
	init();
	layoutComponent();
	setTitle(getLoginTitle());
    }

    // 允许拖动窗口
    private Boolean isDraging = false;

    /**
     * The press point in window coordinates, kept as the grab offset for dragging.
     */
    int xx, yy;

    private void init()
    {
	setAlwaysOnTop(true);
	this.setUndecorated(true);
	addMouseListener(new MouseAdapter()
	{
	    @Override
	    public void mousePressed(MouseEvent e)
	    {
		isDraging = true;

		xx = e.getX();
		yy = e.getY();
	    }

	    @Override
	    public void mouseReleased(java.awt.event.MouseEvent e)
	    {
		isDraging = false;
	    }
	});

	addMouseMotionListener(new MouseMotionAdapter()
	{
	    @Override
	    public void mouseDragged(MouseEvent e)
	    {
		// Event coordinates are relative to the window, which moves with each event. Example:
		// pressing at (10,5) and then dragging to (30,12) moves the window by (20,7), so the grab
		// point stays under the cursor.
		if (isDraging)
		{
		    int left = LoginWindow.this.getLocation().x;
		    int top = LoginWindow.this.getLocation().y;
		    LoginWindow.this.setLocation(left + e.getX() - xx, top
			    + e.getY() - yy);
		}
	    }
	});

	// This is checked once, during construction, so an override decides whether the closing
	// listener is added at all; the base version always adds it.
	if (isExitSystemWhenClose())
	    addWindowListener(new WindowAdapter()
	    {
		@Override
		public void windowClosing(WindowEvent e)
		{
		    setVisible(false);
		    System.exit(0);
		}
	    });
	
    }

    /**
     * The Boolean is unboxed into the field, so passing null throws a NullPointerException.
     */
    public void setIsExit(Boolean flag){
	isExit = flag;
    }

    @Override
    public boolean isExitSystemWhenClose()
    {
	return true;
    }

    /**
     * getLoginPanel calls getLoginMainPanel, which assigns loginPanel, so loginPanel is set by the
     * time focus is requested on it.
     */
    protected void layoutComponent()
    {
	Container c = this.getContentPane();
	c.setLayout(new BorderLayout());
	c.add(getLoginPanel(), BorderLayout.CENTER);

	requestFocus();
	loginPanel.requestFocus();
    }

    /**
     * The result nests a raised-bevel outer panel around the background image panel. That panel
     * has the minimise and close buttons at the north-east and the subclass's login form in the
     * centre.
     */
    protected SBTSimplePanel getLoginPanel()
    {
	SBTImagePanel theMainPanel = new SBTImagePanel(backgroundImage);
	theMainPanel.setLayout(new BorderLayout());
	theMainPanel.setBorder(BorderFactory.createEmptyBorder(0, 7, 7, 7));

	SBTSimplePanel titlePanel = new SBTSimplePanel();
	titlePanel.setLayout(new BorderLayout());
	titlePanel.setOpaque(false);
	SBTSimplePanel operatorPanel = new SBTSimplePanel();
	operatorPanel.setOpaque(false);
	CustomImageButton closeButton = new CustomImageButton("",
		-1);
	closeButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	closeButton.setIcon(new ImageIcon(LoginWindow.class.getResource("/com/cyvitia/common/images/newUI/loginWindow/loginClose.png")));

	CustomImageButton minButton = new CustomImageButton("",
		-1);
	minButton.setIcon(new ImageIcon(LoginWindow.class.getResource("/com/cyvitia/common/images/newUI/loginWindow/loginMin.png") ));
	minButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	// Minimise disposes the dialog instead of iconifying it.
	minButton.addActionListener(new AsynActionListener()
	{

	    @Override
	    public boolean prepareAction(ActionEvent e)
	    {
		resizeWindow();
		return false;
	    }

	});
	closeButton.addActionListener(new AsynActionListener()
	{

	    @Override
	    public boolean prepareAction(ActionEvent e)
	    {
		closeWindow();
		return false;
	    }

	});
	operatorPanel.add(minButton);
	operatorPanel.add(closeButton);
	// 右上角按钮面板

	titlePanel.add(operatorPanel, BorderLayout.EAST);
	titlePanel.setBackground(Color.blue);
	theMainPanel.add(titlePanel, BorderLayout.NORTH);
	theMainPanel.add(getLoginMainPanel(), BorderLayout.CENTER);

	SBTSimplePanel rtn = new SBTSimplePanel();
	rtn.setBorder(BorderFactory.createRaisedBevelBorder());
	rtn.setLayout(new BorderLayout());
	rtn.add(theMainPanel);

	return rtn;
    }

    // 关闭事件
    protected void closeWindow()
    {
	// isExit starts true, so by default closing the login window ends the whole JVM.
	if (isExit)
	{
	    System.exit(0);

	} else
	{
	    dispose();
	}
    }

    // 最小化按钮：释放登录窗口
    protected void resizeWindow()
    {
	dispose();
    }

    @Override
    public void doSucceedLoginInBackground()
    {
    }

    /**
     * The order matters: the dialog is hidden first, then the splash is shown. mws.start shows the
     * main frame, closing the splash in the process, before work moves to a pool thread. The
     * dialog is disposed only after that.
     */
    @Override
    public void doSucceedLoginInEDT()
    {
	
	
	setVisible(false);

	LoadSystemWaitting.showWaitingWindow("正在加载数据...");

	DeskTopApplication theApplication = DeskTopApplication
		.getFirstInstance();
	MainWindowStarter mws = theApplication.getMainWindowStarter();
	// Once the main window is up, it shows the screen last left open, or the home page.
	mws.setMainWindowUpdateTask(new Runnable() {
	    public void run() {
		SBTUIManager.getTopContainer().getMainPanel().showIndexableScreen(getLoginedDefaultScreen());
	    }
	});
	mws.start();

	dispose();
	
	SBTUIManager.mainWindowOpened = true;
	
    }

    /**
     * This relies on loginPanel already existing, which the constructor ensures through
     * layoutComponent.
     */
    public void setTenantTxt(String tenant_code){
        loginPanel.setTenantTxt(tenant_code);
    }
    
    /**
     * The form is created once, through the subclass factory, and returned on every later call.
     */
    public final LoginMainPanel getLoginMainPanel()
    {
	if (loginPanel == null)
	{
	    loginPanel = createLoginMainPanel();
	}

	return loginPanel;
    }

    private static final long serialVersionUID = 20090815L;

}

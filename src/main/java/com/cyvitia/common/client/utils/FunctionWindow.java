/*
 * Static helpers for the Swing client: message dialogs, confirm and input dialogs, cursor changes
 * on the top container, and opening a tenant-relative web page. All the display*Mesg overloads
 * lead to displayMesg. When isRunningOnUserInterface is false it only logs the text. Otherwise it
 * runs displayMessageInEDT on the event dispatch thread, either directly or queued with
 * invokeLater. Plain text is wrapped to a pixel width by adjustToMaxWidthByHtml, which relies on
 * setJOptionPaneFont having set the shared font and MAX_WIDTH_IN_DOTS on first use.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.transport.CSF;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * 这里通常是界面上调用频率比较高的功能，比如对话框等。列举如下：
 * displayErrorMesg、displayInfoMesg、showDialogAndWait、dialogBox
 */
public final class FunctionWindow {

    /**
     * 是否运行在图形界面上；否则消息只写入日志，不弹出对话框。
     */
    public static boolean isRunningOnUserInterface = false;

    public static void openJspPage(String relativeURL) {
        try {
            String host_ = LoginInfo.TheInstance.getTenant_host();
            String urlString_ = "http://" + host_ + relativeURL;
            GF.showWebPage(urlString_);
        }catch (Exception e) {
            GF.logMesg(e);
        }
    };

    public static final Cursor DEFAULT_CURSOR = SBTUIManager.DEFAULT_CURSOR;
    public static final Cursor BUSY_CURSOR    = SBTUIManager.BUSY_CURSOR;
    public static final Cursor HAND_CURSOR    = SBTUIManager.HAND_CURSOR;
    
    /**
     * The full exception goes only to the log; the user sees a fixed generic error text.
     */
    public static void displayMesg(Exception e){
    	GF.logMesg(e);
        String s_ = "系统错误";
        displayErrorMesg(s_);
    }
    public static void displayErrorMesg(String s_){
        // The parent is the client's top container, which may differ from the window the user is
        // working in.
        displayErrorMesg(s_, (Component)SBTUIManager.getTopContainer());
    }
    
    public static void displayErrorMesg(String s_, Component parentComponent){
        // Type 0 is the value of JOptionPane.ERROR_MESSAGE, which displayMessageInEDT maps to the
        // error title.
        displayMesg(s_,parentComponent,0);
    }

    /**
     * Each entry is wrapped to width and becomes an HTML list item. A null or empty list shows
     * nothing. The result already contains "<html>", so displayMessageInEDT shows it without
     * wrapping it again.
     */
    public static void displayInfoMesg(List<String> mesgList_)  {
        if(mesgList_ == null || mesgList_.size() == 0) return;
        StringBuffer sb = new StringBuffer("<html>");
        for (int i = 0; i < mesgList_.size(); i++) {
            String mesg_line_ = mesgList_.get(i);
            String formatedLine_ = adjustToMaxWidthByHtml(mesg_line_);
            sb.append("<li>").append(formatedLine_).append("</li>");
        }
        sb.append("</html>");
        displayInfoMesg(sb.toString());
    }

    public static void displayInfoMesg(String s_)   {
        displayInfoMesg(s_, (Component)SBTUIManager.getTopContainer());
    }

    public static void displayInfoMesg(String s_, Component parentComponent)   {
        displayMesg(s_,parentComponent,JOptionPane.INFORMATION_MESSAGE);
    }
    
    public static synchronized void displayWarningMesg(String s_){
        displayWarningMesg(s_, (Component)SBTUIManager.getTopContainer());
    }

    public static synchronized void displayWarningMesg(String s_, Component parentComponent)   {
        displayMesg(s_,parentComponent,JOptionPane.WARNING_MESSAGE);
    }

    /**
     * 显示刚才相关的信息，都是必须的。
     * @param s1_
     * @param parentComponent
     * @param message_type
     */
    public static synchronized void displayMesg(final String s1_, final Component parentComponent, final int message_type){
        // Without a UI the text is only logged as a warning and no Swing call is made, so
        // non-interactive runs never open a dialog.
        if(!isRunningOnUserInterface) {
            CSF.logWarning(s1_);
            return;
        }
        final String s_ = s1_;
        // showMessageDialog has to run on the EDT. From any other thread it is queued, so this
        // method returns before the dialog appears and does not block the caller.
        if (SwingUtilities.isEventDispatchThread()) {
        	displayMessageInEDT(s_, parentComponent, message_type);
        } else {
            Runnable callRevalidate = new Runnable() {
                public void run(){
                	displayMessageInEDT(s_, parentComponent, message_type);
                }  
            };
            SwingUtilities.invokeLater(callRevalidate);
        }
    }

    /**
     * Cached dialog font and wrap width, both set once by setJOptionPaneFont; MAX_WIDTH_IN_DOTS
     * stays 0 until then.
     */
    private static Font JOptionPaneFont = null;
    private static int MAX_WIDTH_IN_DOTS;

    public static synchronized void displayMessageInEDT(String s_, final Component parentComponent, final int optionPane_type){
        // The title follows the message type. Types other than warning, information and 0 (for
        // example PLAIN_MESSAGE) leave the title null.
        String pane_title = null;
    	if(optionPane_type == JOptionPane.WARNING_MESSAGE){
    		pane_title= "警告信息";
    	}else if(optionPane_type == JOptionPane.INFORMATION_MESSAGE){
    		pane_title= "提示信息";
    	}else if(optionPane_type==0){
    		pane_title= "错误信息";
    	}
        if(s_ == null) s_ = "";
        final String message_in_html;
        // Text without "<html>" is wrapped and enclosed in html tags. Text containing "<html>"
        // anywhere is shown unchanged, with no width limit.
        if(s_.indexOf("<html>") < 0) {
        	StringBuilder sb = new StringBuilder("<html>");
            sb.append(adjustToMaxWidthByHtml(s_)).append("</html>");
            message_in_html = sb.toString();
        }else{
        	message_in_html = s_;
        }
        
        // The dialog is modal, so this call returns only after the user closes it.
        JOptionPane.showMessageDialog(parentComponent, message_in_html, pane_title, optionPane_type);
    }

    /**
     * Makes sure the font and width are set before measuring. It hands the text, font and width to
     * SBTUIManager.formatString, then returns the HTML that SBTUIManager builds from the resulting
     * line list.
     */
    private static String adjustToMaxWidthByHtml(String text_) {
        setJOptionPaneFont();

        ArrayList<String> lines_ = SBTUIManager.formatString(JOptionPaneFont, text_, MAX_WIDTH_IN_DOTS);

        String rtn = SBTUIManager.getHtmlFormatedString(lines_);
        return rtn;
    };

    /**
     * Returns the JOptionPane code of the button pressed, or CLOSED_OPTION if the dialog is
     * dismissed. Unlike the other dialogs, it does not call setJOptionPaneFont first.
     */
    public static int showDialog(final String title, final String message){
    	int rtn = JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION,
                JOptionPane.INFORMATION_MESSAGE, null);
    	return rtn;
    }
    public static int showDialog(final String message){
    	return showDialog("请选择一个选项", message);
    } 
    
    /**
     * From a non-EDT thread, invokeAndWait blocks the caller until the dialog is closed. The
     * button result is discarded, and an interruption or a failure inside the dialog is only
     * logged.
     */
    public static void showDialogAndWaitInEDT(final String message){
    	if (SwingUtilities.isEventDispatchThread()) {	
            showDialogAndWait("提示信息", message);
        } else {
            Runnable r = new Runnable() {
                public void run(){
                    showDialogAndWait("提示信息", message);
                }
            };
            try {
            	SwingUtilities.invokeAndWait(r);
			} catch (Exception e) {
				GF.logMesg(e);
			}
        }
    }
    public static int showDialogAndWait(final String message){
        return showDialogAndWait("提示信息", message);
    }
    /**
     * Shows nothing. It logs an exception created here, so the log entry carries the caller's
     * stack trace, and it always returns -1.
     */
    public static int DEBUG(final String message){
    	Exception e = new Exception("调式信息："+message);
    	GF.logMesg(e);
    	return -1;
    }
    

    public static int showDialogAndWait(final String title, final String message){
        setJOptionPaneFont();

        // DEFAULT_OPTION gives a single OK button, so the result is 0 for OK or -1 when the dialog
        // is closed. The message is not wrapped.
        int rtn = JOptionPane.showConfirmDialog((Component) null, message, title,
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.INFORMATION_MESSAGE, (Icon) null);

        return rtn;
    }
    
    public static String dialogBox(String s_){
        setJOptionPaneFont();
        // Returns the entered text, or null when the user cancels.
        String inputMsg_ = JOptionPane.showInputDialog(s_); 
        return inputMsg_;
    }

    private static String convert2Html(String s)
    {
        if(!GF.isBlank(s) && s.indexOf("<html>") < 0){
        	s = "<html><font >" + s + "</font></html>";
        }
        return s;

    }

    /**
     * Only the first call has an effect. Putting the font into the UIManager defaults makes every
     * later option pane use it. The width is one eighth of the screen width, e.g. 1920 gives 240.
     */
    public static void setJOptionPaneFont(){
        if(JOptionPaneFont == null)
        {
            JOptionPaneFont = GF.UI.SBT_CLIENT_FONT_WEBFORMAT1;
            UIManager.getDefaults().put("OptionPane.font", JOptionPaneFont);
            MAX_WIDTH_IN_DOTS = SBTUIManager.getScreenWidth()*1/8;
        }
    }

    /**
     * Does nothing when there is no top container, because the Container overloads dereference
     * their argument.
     */
    public static void setBusyCursor(){
        Container w = (Container)SBTUIManager.getTopContainer();
        if(w==null) return;
        setBusyCursor(w);
    }
    public static void setBusyCursor(Container w){
        w.setCursor(BUSY_CURSOR);
    }
    public static void setHandCursor(){
        Container w = (Container)SBTUIManager.getTopContainer();
        if(w==null) return;
        setHandCursor(w);
    }
    public static void setHandCursor(Container w){
        w.setCursor(HAND_CURSOR);
    }
    public static void setDefaultCursor(){
        Container w = (Container)SBTUIManager.getTopContainer();
        if(w==null) return;
        setDefaultCursor(w);
    }

    public static void setDefaultCursor(Container w){
        w.setCursor(DEFAULT_CURSOR);
    }
    /**
     * Returns the application window that currently has focus; this can be null.
     */
    public static Window getActiveWindow() {
        return FocusManager.getCurrentManager().getActiveWindow();
    }

}

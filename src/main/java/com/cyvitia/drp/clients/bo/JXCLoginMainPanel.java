/*
 * Customises the login form: it overrides the base panel's component getters to apply fonts and
 * tooltips, and registers action and key listeners on those components. Enter or Tab moves focus
 * from the user name to the password, then to the tenant field and the verification host field,
 * and from the last field in the chain it triggers the confirm button. validate copies the entered
 * values into the LoginInfo singleton and returns that object's validation result. In offline mode
 * it first loads the user IDs and app details from the local config file.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.ConfigFileMng;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.LoginMainPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTLoginContainer;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JPasswordField;

/**
 * <p>Title: JXCLoginMainPanel</p>
 *
 * <p>ClassName: JXCLoginMainPanel</p>
 */
public class JXCLoginMainPanel extends LoginMainPanel {

    private static final long serialVersionUID = 20080428L;

    /**
     * JXCLoginMainPanel
     *
     * @param window SBTLoginContainer
     */
    public JXCLoginMainPanel(SBTLoginContainer window) {
        super(window);
        // Runs after the superclass constructor, so the listeners attach to the components
        // returned by the overridden getters below.
        init();
    }

    private void init(){
        addComponentActionListener();
        // The panel itself is passed in as the key listener, so keyPressed below receives the keys
        // typed in all four text fields.
        addComponentKeyListener(this);
    }

    protected TextInputLine getUserNameTxt() {
        // Each getter sets the style again on every call, and keyPressed calls these getters
        // repeatedly; the settings are the same each time, so repeated calls do no harm.
        TextInputLine rtn= super.getUserNameTxt();
        rtn.setFont(GF.UI.SBT_CLIENT_FONT);
        return rtn;
    }

    protected JPasswordField getUserPwdTxt() {
        JPasswordField rtn= super.getUserPwdTxt();
        rtn.setFont(GF.UI.SBT_CLIENT_FONT);
        return rtn;
    }

    protected TextInputLine getTenantTxt() {
        TextInputLine rtn= super.getTenantTxt();
        rtn.setFont(GF.UI.SBT_CLIENT_FONT);
        return rtn;
    }

    protected SBTLabel getVerificationHostLab(){
        SBTLabel rtn= super.getVerificationHostLab();
        // Centres the label and uses the 12-point client font.
        rtn.setHorizontalAlignment(SBTLabel.CENTER);
        rtn.setFont(GF.UI.SBT_CLIENT_FONT_12);
        return rtn;
    }


    protected TextInputLine getVerificationHostTxt() {
        TextInputLine rtn= super.getVerificationHostTxt();
        rtn.setFont(GF.UI.SBT_CLIENT_FONT);
        return rtn;
    }

    protected SBTCheckBox getIsOnline() {
        SBTCheckBox isOnline= super.getIsOnline();
        isOnline.setFont(GF.UI.SBT_CLIENT_FONT12);
        return isOnline;
    }

    protected SBTButton getRegisterBtn() {
        SBTButton rtn= super.getRegisterBtn();
        rtn.setToolTipText("注册");
        rtn.setFont(GF.UI.SBT_CLIENT_FONT12);
        return rtn;
    }

    protected SBTButton getAdvanceSetBtn() {
        SBTButton advancedBtn= super.getAdvanceSetBtn();
        advancedBtn.setToolTipText("高级");
        advancedBtn.setFont(GF.UI.SBT_CLIENT_FONT12);
        return advancedBtn;
    }

    protected SBTImageButton getDefultPanelBtn() {
        SBTImageButton rtn= super.getDefultPanelBtn();
        rtn.setToolTipText("普通");
        rtn.setFont(GF.UI.SBT_CLIENT_FONT12);
        return rtn;
    }

    protected SBTImageButton getCancelBtn() {
        SBTImageButton rtn= super.getCancelBtn();
        rtn.setToolTipText("取消");
        rtn.setFont(GF.UI.SBT_CLIENT_FONT12);
        return rtn;
    }

    public void addComponentKeyListener(KeyListener l){
        this.getUserNameTxt().addKeyListener(l);
        this.getUserPwdTxt().addKeyListener(l);
        this.getTenantTxt().addKeyListener(l);
        this.getVerificationHostTxt().addKeyListener(l);
    }

    /**
     * Final, so subclasses cannot change the wiring; the online checkbox is hooked to the same
     * default listener as the three buttons.
     */
    protected final void addComponentActionListener() {
        this.getDefultPanelBtn().addActionListener(this.getDefaultActionListener());
        this.getAdvanceSetBtn().addActionListener(this.getDefaultActionListener());
        this.getCancelBtn().addActionListener(this.getDefaultActionListener());
        this.getIsOnline().addActionListener(this.getDefaultActionListener());
    }

    /**
     * setWaitCursor
     */
    protected void setWaitCursor(){
        super.setWaitCursor();
        // Adds the busy cursor to the tenant field on top of the cursors the base class sets.
        this.getTenantTxt().setCursor(FunctionWindow.BUSY_CURSOR);
    }

    /**
     * setDefaultCursor
     */
    protected void setDefaultCursor(){
        super.setDefaultCursor();
        this.getTenantTxt().setCursor(FunctionWindow.DEFAULT_CURSOR);
    }

    /**
     * JXC 企业租户CODE *
     */
    protected String getTenantCode(){
        // Returned untrimmed, unlike getTenantTxtText below.
        String tenant_code = getTenantTxt().getText();
        return tenant_code;
    }

    /**
     * validate
     *
     * @param userName String
     * @param password String
     * @return String
     */
    protected String validate(String userName, String password) {
        String verification_host=this.getVerificationHostTxtText();
        boolean online = this.getIsOnline().isSelected();
        // Offline login takes the IDs from the local config; a missing node leaves the value at
        // -1, and a non-numeric value makes Integer.parseInt throw NumberFormatException.
        if(!online){

            ConfigFileMng conf=  ConfigFileMng.getTheInstance();

            int companyUserId = -1;
            String companyUserIdTemp = conf.getNodeValue("COMPANYUSERID");
            if(companyUserIdTemp != null){
                companyUserId = Integer.parseInt(companyUserIdTemp);
            }

            int loginUserId = -1;
            String loginUserIdTemp = conf.getNodeValue("USERID");
            if(loginUserIdTemp != null){
                loginUserId = Integer.parseInt(loginUserIdTemp);
            }


            String appType = conf.getNodeValue("LoginUserAppTypeHandler");
            String version = conf.getNodeValue("LoginUserVersionHandler");

            // The order matters: resetMainPanelAfterByUser in JXCMainApplet reads index 0 as a
            // boolean and stores it back as LoginUserVersionHandler, and reads index 1 as an int
            // and stores it as LoginUserAppTypeHandler, which matches the version and app type
            // entries added here.
            Vector<String> userInfo = new Vector<String> ();
            userInfo.add(version);
            userInfo.add(appType);

            LoginInfo.TheInstance.setLoginCompanyUserID(companyUserId);
            LoginInfo.TheInstance.setUserInfo(userInfo);
            LoginInfo.TheInstance.setLoginUserId(loginUserId);

        }

        // These fields are set before setLoginInfo and validate, so the validation sees the
        // current host, tenant and new-tenant choice; the host value is trimmed, but the tenant
        // code is not.
        LoginInfo.TheInstance.verification_host = verification_host;
        LoginInfo.TheInstance.tenant_code = getTenantCode();
        LoginInfo.TheInstance.isNewTenant = getNewTenantCheckBox().isSelected();
        LoginInfo.TheInstance.setLoginInfo(userName, password, online);


        return LoginInfo.TheInstance.validate();
    }

    /**
     * keyPressed
     *
     * @param e KeyEvent
     */
    public void keyPressed(KeyEvent e) {
        TextInputLine theText = this.getTenantTxt();

        // Focus chain example: on a desktop system, Enter in the user name field moves focus to
        // the password field, and Enter there clicks Confirm; otherwise focus moves on to the
        // tenant field.
        if(e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_TAB){
            if(e.getSource() == this.getUserNameTxt().getTextField()){
                this.getUserPwdTxt().requestFocus();
            }else if(e.getSource() == this.getUserPwdTxt()){
                if(SBTCtapi.isDeskTopSystem()){
                    this.getConfirmBtn().doClick();
                }else{
                    theText.requestFocus();
                }
            }else if(e.getSource() == theText.getTextField()){
                // In the default panel the tenant field ends the chain; in any other panel focus
                // moves on to the verification host field, and Enter in that field submits.
                if(this.isDefaultPanel){
                    this.getConfirmBtn().doClick();
                }else{
                    this.getVerificationHostTxt().requestFocus();
                }
            }else if(e.getSource() == this.getVerificationHostTxt().getTextField()){
                this.getConfirmBtn().doClick();
            }
        }
    }

    protected void layoutComponents(){
        // This subclass always uses the default panel layout.
        this.layoutDefaultPanel();
    }

    public void doLayout(){
        super.doLayout();
        // Focus is sent back to the user name field after every layout pass.
        this.getUserNameTxt().requestFocusInWindow();
    }
    @Override
    public void setTenantTxt(String t)
    {
    	this.getTenantTxt().setText(t);
    }

    public String getTenantTxtText(){
    	return getTenantTxt().getText().trim();
    }

    public String getVerificationHostTxtText(){
    	return getVerificationHostTxt().getText().trim();
    }
}

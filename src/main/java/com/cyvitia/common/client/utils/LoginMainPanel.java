/*
 * Builds a Swing login panel whose subclasses supply the layout choice (layoutComponents) and the
 * credential check (validate), while this base class owns the fields, buttons and two ready-made
 * layouts. Components are created lazily by getters and reused, so the default and advanced
 * layouts re-add the same instances and typed text carries across a switch. The confirm button
 * runs an asynchronous listener: validate is called with the trimmed inputs, and a null result
 * hands off to the login container, while a message is shown as an error and may lead to a renewal
 * payment dialog. A shared listener handles cancel, register and layout-switch buttons by
 * comparing the event source, and a quick-registration check box flips the fields into a locked
 * registration mode.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.client.DeskTopApplication;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTImagePanel;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPasswordField;
import com.cyvitia.common.component.TextInputLine;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listens to its own quick-registration check box through ChangeListener; the KeyListener methods
 * shown here are empty.
 */
public abstract class LoginMainPanel extends SBTClientPanel
		implements KeyListener, ChangeListener {

	private static final long serialVersionUID = 20080423L;

	/**
	 * Login container that is hidden or disposed by exit and is told to finish the login after
	 * validate returns null.
	 */
	protected SBTLoginContainer loginWindow;
	private TextInputLine userNameTxt;
	private JPasswordField userPwdTxt;
	private SBTImageButton confirmBtn;
	private SBTButton registerBtn;
	private SBTCheckBox isNewTenant;
	private SBTButton advancedBtn;
	private SBTImageButton defultPanelBtn;
	private SBTImageButton cancelBtn;
	private SBTLabel userNameLab;
	private SBTLabel userPwdLab;
	private SBTLabel tenantLab;
	private SBTLabel maliboxLab;
	private TextInputLine verificationHostTxt;
	private SBTLabel verificationHostLab;
	private TextInputLine tenantTxt;
	private SBTCheckBox isOnline;

	/**
	 * Invoked only through initComponents; an implementation normally picks layoutDefaultPanel or
	 * builds its own arrangement from the protected getters.
	 */
	protected abstract void layoutComponents();

	/**
	 * Must return null when the credentials pass; any non-null string is shown to the user as the
	 * failure message.
	 */
	protected abstract String validate(String userName, String password);

	public LoginMainPanel(SBTLoginContainer loginWindow_) {
		this.loginWindow = loginWindow_;
		init();
	}

	private void init() {
		this.setOpaque(false);
	}

	/**
	 * Final so every subclass gets its layout through layoutComponents and cannot replace this
	 * entry point.
	 */
	@Override
	protected final void initComponents() {
		this.layoutComponents();
	}

	/**
	 * Lazily created and cached, so both layouts and stateChanged work on one text field instance.
	 */
	protected TextInputLine getUserNameTxt() {
		if (this.userNameTxt == null) {
			this.userNameTxt = new TextInputLine(LoginMainPanel.theInputLineSize);
		}
		return this.userNameTxt;
	}

	/**
	 * The validation listener is attached once, when the button is first built; later calls return
	 * the same button without adding listeners again.
	 */
	protected SBTImageButton getConfirmBtn() {
		if (this.confirmBtn == null) {
			this.confirmBtn = new SBTImageButton("\u767b\u5f55");
			this.confirmBtn
					.setFont(GF.UI.SBT_CLIENT_FONT12);
			this.confirmBtn.addActionListener(this
					.getDoLoginValidateActionListener());

		}
		return this.confirmBtn;
	}

	protected SBTLabel getUserNameLab() {
		if (this.userNameLab == null) {
			this.userNameLab = new SBTLabel("\u7528 \u6237 \u540d :");
			this.userNameLab.setHorizontalAlignment(SwingConstants.RIGHT);
			this.userNameLab
					.setFont(GF.UI.SBT_CLIENT_FONT_14_BOLD);
		}
		return this.userNameLab;
	}

	protected SBTLabel getUserPwdLab() {
		if (this.userPwdLab == null) {
			this.userPwdLab = new SBTLabel(
					"\u5bc6   \u7801 :");
			this.userPwdLab.setHorizontalAlignment(SwingConstants.RIGHT);
		
		      this.userPwdLab.setFont(GF.UI.SBT_CLIENT_FONT_14_BOLD);
		}
		return this.userPwdLab;
	}

	/**
	 * Builds a new stacked panel on every call but reuses the cached labels; Swing moves a
	 * component to its newest parent, so the labels leave any earlier mail panel.
	 */
	protected SBTSimplePanel getMailPanel() {
		SBTSimplePanel mailPanel = new SBTSimplePanel();
		mailPanel.setLayout(new BoxLayout(mailPanel, BoxLayout.Y_AXIS));
		if (this.tenantLab == null) {
			this.tenantLab = new SBTLabel(
					LoginInfo.tenant_label);
			this.tenantLab
					.setToolTipText(
							LoginInfo.tenant_label+"\u662f\u5fc5\u586b\u9879,\u5b83\u662f\u7528\u6765\u8bc6\u522b\u4e0d\u540c\u516c\u53f8\u7684");
			this.tenantLab.setHorizontalAlignment(SwingConstants.RIGHT);
			this.tenantLab.setFont(GF.UI.SBT_CLIENT_FONT_14_BOLD);
		}

		if (this.maliboxLab == null) {
			this.maliboxLab = new SBTLabel(
					"\uff08\u7528\u6237\u90ae\u7bb1\uff09  ");
			this.maliboxLab.setHorizontalAlignment(SwingConstants.RIGHT);
			this.maliboxLab.setFont(GF.UI.SBT_MAIL_12_BOLD);
		}
		mailPanel.add(this.tenantLab);

		mailPanel.add(this.maliboxLab);
		return mailPanel;

	}

	/**
	 * Shares the tenantLab field with getMailPanel, so whichever runs first creates the label and
	 * the other reuses it.
	 */
	protected SBTLabel getTenantLab() {
		if (this.tenantLab == null) {
			this.tenantLab = new SBTLabel(
					LoginInfo.tenant_label);
			this.tenantLab.setToolTipText(LoginInfo.tenant_label+"\u662f\u5fc5\u586b\u9879,\u5b83\u662f\u7528\u6765\u8bc6\u522b\u4e0d\u540c\u516c\u53f8\u7684");
			this.tenantLab.setHorizontalAlignment(SwingConstants.RIGHT);
			this.tenantLab.setFont(GF.UI.SBT_CLIENT_FONT_14_BOLD);
		}
		return this.tenantLab;
	}

	/**
	 * Created as an SBTPasswordField but exposed through the JPasswordField type that getPassword
	 * and setText are used on.
	 */
	protected JPasswordField getUserPwdTxt() {
		if (this.userPwdTxt == null) {
			this.userPwdTxt = new SBTPasswordField(
					LoginMainPanel.theInputLineSize);
		}
		return this.userPwdTxt;
	}

	protected TextInputLine getTenantTxt() {
		if (this.tenantTxt == null) {
			this.tenantTxt = new TextInputLine(
					LoginMainPanel.theInputLineSize);
		}
		return this.tenantTxt;
	}

	protected SBTLabel getVerificationHostLab() {
		if (this.verificationHostLab == null) {
			this.verificationHostLab = new SBTLabel(
					"\u670d\u52a1\u5668");
			this.verificationHostLab.setForeground(Color.white);
			this.verificationHostLab.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return this.verificationHostLab;
	}

	protected TextInputLine getVerificationHostTxt() {
		if (this.verificationHostTxt == null) {
			this.verificationHostTxt = new TextInputLine(LoginMainPanel.theInputLineSize);
		}
		return verificationHostTxt;
	}

	protected SBTCheckBox getIsOnline() {
		if (this.isOnline == null) {
			this.isOnline = new SBTCheckBox("\u8fde\u7ebf\u64cd\u4f5c");
		}
		return this.isOnline;
	}

	/**
	 * Shows the quick-registration check box when quickRegistration is true, otherwise the
	 * register button; both layouts call this, so the choice is read again on each layout.
	 */
	private AbstractButton getNewTenantButton() {
		if (this.quickRegistration() == true) {
			return this.getNewTenantCheckBox();
		} else {
			return this.getRegisterBtn();
		}
	}

	/**
	 * True only when all four LoginInfo values are non-blank; a single blank value falls back to
	 * the register button.
	 */
	private boolean quickRegistration() {
		if (GF.isBlank(LoginInfo.TheInstance.getDb_name()) == false
				&& GF.isBlank(LoginInfo.TheInstance.media) == false
				&& GF.isBlank(LoginInfo.TheInstance.new_tenant_host) == false
				&& GF.isBlank(LoginInfo.TheInstance.new_tenant_app) == false) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Uses the shared default listener, which recognises this button by identity in prepareAction.
	 */
	protected SBTButton getRegisterBtn() {
		if (this.registerBtn == null) {
			this.registerBtn = new SBTImageButton("\u6ce8\u518c");

			this.registerBtn.addActionListener(this.getDefaultActionListener());
		}
		return this.registerBtn;
	}

	/**
	 * Registers this panel as its ChangeListener, so every change to the box runs stateChanged.
	 */
	protected SBTCheckBox getNewTenantCheckBox() {
		if (this.isNewTenant == null) {
			this.isNewTenant = new SBTCheckBox("\u5feb\u901f\u6ce8\u518c");
			this.isNewTenant
					.setToolTipText(
							"\u5982\u679c\u60a8\u7b2c\u4e00\u6b21\u4f7f\u7528\u672c\u8f6f\u4ef6\uff0c\u8bf7\u6253\u52fe\u76f4\u63a5\u6ce8\u518c");
			this.isNewTenant.addChangeListener(this);
		}
		return this.isNewTenant;
	}

	/**
	 * No listener is added in this getter; the default listener's branch for it runs only if that
	 * listener is attached to the button elsewhere.
	 */
	protected SBTButton getAdvanceSetBtn() {
		if (this.advancedBtn == null) {
			this.advancedBtn = new SBTImageButton("\u9ad8\u7ea7");
		}
		return this.advancedBtn;
	}

	protected SBTImageButton getDefultPanelBtn() {
		if (this.defultPanelBtn == null) {
			this.defultPanelBtn = new SBTImageButton("\u666e\u901a");
		}
		return this.defultPanelBtn;
	}

	protected SBTImageButton getCancelBtn() {
		if (this.cancelBtn == null) {
			this.cancelBtn = new SBTImageButton("\u53d6\u6d88");
		}
		return this.cancelBtn;
	}

	public void setTenantTxt(String tenant_code) {

	}

	/**
	 * Set true by layoutDefaultPanel and false by layoutAdvancedPanel, so it tracks which layout
	 * was last built.
	 */
	protected boolean isDefaultPanel = true;

	/**
	 * removeAll comes first because the cached components are added again; initPage at the end
	 * reloads tenant, user name and host from LoginInfo, replacing anything typed before the
	 * switch.
	 */
	protected final void layoutDefaultPanel() {
		this.isDefaultPanel = true;
		this.removeAll();
		this.setLayout(new BorderLayout());
		SBTSimplePanel theContentPanel = new SBTSimplePanel();
		theContentPanel.setLayout(new BorderLayout());
		theContentPanel.add(this.getCenterPanel(), BorderLayout.CENTER);
		theContentPanel.add(this.getSouthPanel(), BorderLayout.SOUTH);
		SBTSimplePanel theShapedTitlePanel = SBTUIManager
				.getDefaultTitleShapedPanel(this.getNorthPanel());

		SBTSimplePanel theContentShapedPanel = SBTUIManager
				.getDefaultContentShapedPanel(theContentPanel);

		this.add(theShapedTitlePanel, BorderLayout.NORTH);
		this.add(theContentShapedPanel, BorderLayout.CENTER);
		this.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		this.getUserNameTxt().requestFocus();
		initPage();
	}

	private SBTSimplePanel theNorthPanel;
	private JLabel loginLabel;

	/**
	 * Cached so both layouts show the same title panel and label.
	 */
	private SBTSimplePanel getNorthPanel() {
		if (this.theNorthPanel == null) {
			this.theNorthPanel = new SBTSimplePanel();
			this.theNorthPanel.setName("\u7528\u6237\u767b\u5f55\u6807\u9898\u9762\u677f");
			this.theNorthPanel.setLayout(new FlowLayout());
			this.theNorthPanel.add(this.getLoginLabel());
		}
		return this.theNorthPanel;
	}

	private JLabel getLoginLabel() {
		if (this.loginLabel == null) {
			this.loginLabel = new JLabel("\u7528\u6237\u767b\u5f55");
		    this.loginLabel.setFont(GF.UI.SBT_CLIENT_FONT12);
			this.loginLabel.setHorizontalTextPosition(SwingConstants.CENTER);
			this.loginLabel.setVerticalTextPosition(SwingConstants.CENTER);
		}
		return this.loginLabel;
	}

	/**
	 * ChangeEvents from a button model arrive for more than selection changes, so each branch sets
	 * every property outright, giving the same result however often it runs. It reads userNameTxt
	 * and userPwdTxt directly, relying on the centre panel having created them before the check
	 * box can be clicked.
	 */
	public void stateChanged(ChangeEvent arg0) {
		if (this.getNewTenantCheckBox().isSelected() == true) {
			// Selected mode: confirm shows the registration text, the advanced button is hidden,
			// and user name and password are fixed to "admin" and locked.
			this.getConfirmBtn().setText("\u6ce8\u518c");
			this.getAdvanceSetBtn().setVisible(false);
			this.userNameTxt.setText("admin");
			this.userNameTxt.setEnabled(false);
			this.userNameTxt.setEditable(false);
			this.userPwdTxt.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,
					GF.UI.COLOR_WINDOW_BCK));
			this.userPwdTxt.setText("admin");
			this.userPwdTxt.setEnabled(false);
			this.userPwdTxt.setEditable(false);
			this.getTenantTxt().setText(
					"\u8bf7\u586b\u5199\u516c\u53f8\u4ee3\u7801");
		} else {
			// Unselected mode restores login text and editing, clears the password and puts the
			// server value from LoginInfo back into the tenant field.
			this.getConfirmBtn().setText("\u767b\u5f55");
			this.getAdvanceSetBtn().setVisible(true);
			this.userNameTxt.setEnabled(true);
			this.userNameTxt.setEditable(true);
			this.userPwdTxt.setText("");
			this.userPwdTxt.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,
					GF.UI.COLOR_UNDERLINE));
			this.userPwdTxt.setEnabled(true);
			this.userPwdTxt.setEditable(true);

			this.getTenantTxt().setText(LoginInfo.TheInstance.getServer());
		}
	}

	/**
	 * Each of the three rows has four cells: spacer, label, field, and a spacer whose REMAINDER
	 * width ends the row. With weights 0.5, 0.5, 2 and 0.5 (sum 3.5), 350 spare pixels split as
	 * 50, 50, 200 and 50, so the field column takes most of the growth.
	 */
	private SBTSimplePanel getCenterPanel() {

		SBTSimplePanel theCenterPanel = new SBTSimplePanel();
		GridBagLayout gridbag_ = new GridBagLayout();
		GridBagConstraints c_ = new GridBagConstraints();
		theCenterPanel.setLayout(gridbag_);

		c_.fill = GridBagConstraints.BOTH;
		c_.weightx = 1.0;
		double blankLabelWeightX = .5;
		double textLabelWeightX = .5;
		double fieldWeightX = 2;
		
		
		c_.insets = new Insets(5, 2, 5, 2);
		
		c_.gridwidth = 1;
		c_.weightx = blankLabelWeightX;
		this.makeField(theCenterPanel, new SBTLabel(), gridbag_, c_);
		
		c_.weightx = textLabelWeightX;
		this.makeField(theCenterPanel, this.getUserNameLab(), gridbag_, c_);
		
		c_.weightx = fieldWeightX;
		this.makeField(theCenterPanel, this.getUserNameTxt(), gridbag_, c_);
		
		c_.weightx = blankLabelWeightX;
		// REMAINDER closes the row; the next row resets gridwidth to 1 before adding its first
		// cell.
		c_.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(theCenterPanel, new SBTLabel(), gridbag_, c_);
		
		c_.gridwidth = 1;
		c_.weightx = blankLabelWeightX;
		this.makeField(theCenterPanel, new SBTLabel(), gridbag_, c_);
		
		c_.weightx = textLabelWeightX;
		this.makeField(theCenterPanel, this.getUserPwdLab(), gridbag_, c_);
		
		c_.weightx = fieldWeightX;
		this.makeField(theCenterPanel, this.getUserPwdTxt(), gridbag_, c_);
		
		c_.weightx = blankLabelWeightX;
		c_.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(theCenterPanel, new SBTLabel(), gridbag_, c_);
		
		
		c_.gridwidth = 1;
		c_.weightx = blankLabelWeightX;
		this.makeField(theCenterPanel, new SBTLabel(), gridbag_, c_);
		
		c_.weightx = textLabelWeightX;
		this.makeField(theCenterPanel, this.getMailPanel(), gridbag_, c_);
		
		c_.weightx = fieldWeightX;
		this.makeField(theCenterPanel, this.getTenantTxt(), gridbag_, c_);
		
		c_.weightx = blankLabelWeightX;
		c_.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(theCenterPanel, new SBTLabel(), gridbag_, c_);
		
		// The online box is not placed in this layout, but it is preselected here so the advanced
		// layout shows it checked.
		this.getIsOnline().setSelected(true);
		
		theCenterPanel.setName("\u767b\u5f55\u4e2d\u5fc3\u9762\u677f");
		return theCenterPanel;
	}

	/**
	 * GridLayout(1, 2) gives two equal halves: new-tenant control and confirm on the left, the
	 * advanced button on the right.
	 */
	private SBTSimplePanel getSouthPanel() {
		SBTSimplePanel theSouthPanel = new SBTSimplePanel();
		theSouthPanel.setName("\u767b\u5f55\u6309\u94ae\u9762\u677f");
		theSouthPanel.setLayout(new GridLayout(1, 2));
		SBTSimplePanel theSouthWestPanel = new SBTSimplePanel();

		theSouthWestPanel.add(this.getNewTenantButton());
		theSouthWestPanel.add(this.getConfirmBtn());
		SBTSimplePanel theSouthEastPanel = new SBTSimplePanel();
		theSouthEastPanel.add(this.getAdvanceSetBtn());
		theSouthPanel.add(theSouthWestPanel);
		theSouthPanel.add(theSouthEastPanel);
		return theSouthPanel;
	}

	/**
	 * GridBagLayout.setConstraints stores a clone of the constraints, which is why callers can
	 * keep mutating one GridBagConstraints between cells.
	 */
	protected void makeField(Container theContainer_, JComponent theField_,
			GridBagLayout gridbag_, GridBagConstraints c_) {
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}

	/**
	 * Copies the stored tenant server, login user name and verification host from LoginInfo into
	 * their fields.
	 */
	private void initPage() {
		this.getTenantTxt().setText(LoginInfo.TheInstance.getServer());
		this.getUserNameTxt()
				.setText(LoginInfo.TheInstance.getLoginUserName());
		this.getVerificationHostTxt().setText(LoginInfo.TheInstance.getVerificationHost());
	}

	/**
	 * The text fields carry their own cursors, so the panel and both fields are set together;
	 * setWaitCursor mirrors this.
	 */
	protected void setDefaultCursor() {
		this.setCursor(FunctionWindow.DEFAULT_CURSOR);
		this.getUserNameTxt().setCursor(FunctionWindow.DEFAULT_CURSOR);
		this.getUserPwdTxt().setCursor(FunctionWindow.DEFAULT_CURSOR);
	}

	protected void setWaitCursor() {
		this.setCursor(FunctionWindow.BUSY_CURSOR);
		this.getUserNameTxt().setCursor(FunctionWindow.BUSY_CURSOR);
		this.getUserPwdTxt().setCursor(FunctionWindow.BUSY_CURSOR);
	}

	public String getUserNameTxtText() {
		return this.getUserNameTxt().getText().trim();
	}

	public void setUserNameTxt(String t) {
		this.getUserNameTxt().setText(t);

	}

	/**
	 * The password is turned into a String and trimmed, so leading or trailing spaces never reach
	 * validate.
	 */
	public String getUserPwdTxtText() {
		return String.valueOf(this.getUserPwdTxt().getPassword()).trim();
	}

	public void setUserPwdTxtText(String t) {
		this.getUserPwdTxt().setText(t);

	}

	public void resetLogin() {
		this.getUserNameTxt().setText("");
		this.getUserPwdTxt().setText("");
		this.getUserNameTxt().requestFocus();
	}

	/**
	 * Hides the container first; only when isExitSystemWhenClose is true is it disposed and the
	 * JVM ended with status 0.
	 */
	protected void exit() {
		this.loginWindow.setVisible(false);
		if (this.loginWindow.isExitSystemWhenClose()) {
			this.loginWindow.dispose();
			System.exit(0);
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * The cancel branch calls this before exit, so the panel is hidden even when the process keeps
	 * running.
	 */
	protected void uponCancel() {
		this.setVisible(false);
	}

	/**
	 * Unlike layoutDefaultPanel this does not call initPage, so field contents stay as they were
	 * when the user switched.
	 */
	private void layoutAdvancedPanel() {
		this.isDefaultPanel = false;
		this.removeAll();
		this.setLayout(new BorderLayout());
		SBTClientPanel theShapedTitlePanel = SBTUIManager
				.getDefaultTitleShapedPanel(this.getNorthPanel());

		this.add(theShapedTitlePanel, BorderLayout.NORTH);

		SBTClientPanel theContentPanel = new SBTClientPanel();
		theContentPanel.setLayout(new BorderLayout());
		theContentPanel.add(this.getAdvanceCenterPanel(), BorderLayout.CENTER);
		theContentPanel.add(this.getAdvanceSouthPanel(), BorderLayout.SOUTH);
		this.add(SBTUIManager.getDefaultContentShapedPanel(theContentPanel),
				BorderLayout.CENTER);
		this.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		this.getUserNameTxt().requestFocus();
	}

	/**
	 * Rows use a spacer, an image-backed label and a field spanning two columns, then a REMAINDER
	 * spacer; the host row instead gives the field one column and puts the online check box in the
	 * second. weighty 4 lets rows share extra height.
	 */
	private SBTClientPanel getAdvanceCenterPanel() {
		SBTClientPanel theCenterPanel = new SBTClientPanel();
		GridBagLayout gridbag_ = new GridBagLayout();

		theCenterPanel.setLayout(gridbag_);
		GridBagConstraints c_ = new GridBagConstraints();
		c_.fill = GridBagConstraints.BOTH;

		c_.weightx = 1.0;
		c_.weighty = 4.0;
		c_.insets = new Insets(3, 2, 3, 2);

		c_.gridwidth = 1;
		this.makeField(theCenterPanel, new SBTLabel(), gridbag_, c_);

		// User name row
		c_.gridwidth = 1;
		this.makeField(theCenterPanel,
				this.makeImagedBGPanel(this.getUserNameLab()), gridbag_, c_);
		c_.gridwidth = 2;
		this.makeField(theCenterPanel, this.getUserNameTxt(), gridbag_, c_);
		c_.gridwidth = 1;

		c_.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(theCenterPanel, new SBTLabel(), gridbag_, c_);

		// User Password row
		c_.gridwidth = 1;
		this.makeField(theCenterPanel, new SBTLabel(), gridbag_, c_);
		c_.gridwidth = 1;
		this.makeField(theCenterPanel,
				this.makeImagedBGPanel(this.getUserPwdLab()), gridbag_, c_);
		c_.gridwidth = 2;
		this.makeField(theCenterPanel, this.getUserPwdTxt(), gridbag_, c_);
		c_.gridwidth = 1;
		c_.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(theCenterPanel, new SBTLabel(), gridbag_, c_);

		// tenant code row
		c_.gridwidth = 1;
		this.makeField(theCenterPanel, new SBTLabel(), gridbag_, c_);
		c_.gridwidth = 1;
		this.makeField(theCenterPanel,
				this.makeImagedBGPanel(this.getTenantLab()), gridbag_, c_);
		c_.gridwidth = 2;
		this.makeField(theCenterPanel, this.getTenantTxt(), gridbag_, c_);
		c_.gridwidth = 1;
		c_.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(theCenterPanel, new SBTLabel(), gridbag_, c_);

		// verification host row
		c_.gridwidth = 1;
		this.makeField(theCenterPanel, new SBTLabel(), gridbag_, c_);
		c_.gridwidth = 1;
		this.makeField(theCenterPanel,
				this.makeImagedBGPanel(this.getVerificationHostLab()),
				gridbag_, c_);

		c_.gridwidth = 1;
		this.makeField(theCenterPanel, this.getVerificationHostTxt(), gridbag_,
				c_);
		c_.gridwidth = 1;
		this.makeField(theCenterPanel, this.getIsOnline(), gridbag_, c_);
		c_.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(theCenterPanel, new SBTLabel(), gridbag_, c_);
		return theCenterPanel;
	}

	private SBTSimplePanel getAdvanceSouthPanel() {
		SBTSimplePanel theSouthPanel = new SBTSimplePanel();
		theSouthPanel.setLayout(new GridLayout(1, 2));
		SBTSimplePanel theSouthWestPanel = new SBTSimplePanel();

		theSouthWestPanel.add(this.getNewTenantButton());
		theSouthWestPanel.add(this.getConfirmBtn());

		SBTSimplePanel theSouthEastPanel = new SBTSimplePanel();
		theSouthEastPanel.add(this.getDefultPanelBtn());
		theSouthPanel.add(theSouthWestPanel);
		theSouthPanel.add(theSouthEastPanel);
		return theSouthPanel;
	}

	/**
	 * The background image is located and loaded once per class and shared by every label panel
	 * built by makeImagedBGPanel.
	 */
	private static final URL bgUrl = LoginMainPanel.class
			.getResource("/com/cyvitia/common/images/newUI/loginWindow/loginLabelBG.png");

	private static ImageIcon mainImageBG = new ImageIcon(bgUrl);

	/**
	 * Returns a new image panel each call, so each label gets its own backing panel while the
	 * image is shared.
	 */
	protected SBTSimplePanel makeImagedBGPanel(SBTLabel theLabel_) {

		SBTImagePanel theUserNameLabPanel = new SBTImagePanel(mainImageBG);
		theUserNameLabPanel.add(theLabel_);
		return theUserNameLabPanel;
	}

	/**
	 * Column count passed to every text and password field created by the getters.
	 */
	private static final int theInputLineSize = 15;

	/**
	 * A new listener per call; getConfirmBtn calls it once. errMesg carries the validation result
	 * from doActionInBackground to doneBackgroundJob.
	 */
	private AsynActionListener getDoLoginValidateActionListener() {
		return new AsynActionListener() {
			private String errMesg;

			// Returns true, whereas the default listener does all its work here and returns false.
			public boolean prepareAction(ActionEvent e) {
				LoginMainPanel.this.setWaitCursor();
				return true;

			}

			public void doActionInBackground(ActionEvent e) {
				String userName = LoginMainPanel.this.getUserNameTxtText();
				String password = LoginMainPanel.this.getUserPwdTxtText();
				// Receives the trimmed field values; a null result means success, and only then is
				// the container's background login step run.
				this.errMesg = LoginMainPanel.this.validate(userName, password);
				if (this.errMesg == null) {
					LoginMainPanel.this.loginWindow.doSucceedLoginInBackground();
				}
			}

			public void doneBackgroundJob(ActionEvent e) {
				// A validation that threw is a failed login, shown like the others.
				if (getBackgroundThrowable() != null)
					this.errMesg = "登录失败，请重新登录!";
				// On success, a changed tenant application is started and recorded as the first
				// instance before the container's EDT step completes the login.
				if (this.errMesg == null) {
					DeskTopApplication currentInstance = DeskTopApplication.getCurrentInstance();
					if (LoginInfo.TheInstance.isTenantAppChanged) {
						currentInstance.runNewJXCApplication(
								LoginInfo.TheInstance.tenant_app);
						DeskTopApplication.setFirstInstance(currentInstance);
					}
					LoginMainPanel.this.loginWindow.doSucceedLoginInEDT();
				} else {
					// Always-on-top is dropped before the error dialog so the dialog can appear
					// above the login window.
					LoginMainPanel.this.loginWindow.setAlwaysOnTop(false);
					FunctionWindow.displayErrorMesg(this.errMesg);
					// When the permission value is -8 after a failed login, the renewal dialog is
					// offered for the current tenant id.
					if (LoginInfo.TheInstance.permission == -8) {
						int tenand_id = SBTCtapi.getTenant_id();
						LoginMainPanel.this.showMainPayFeeDialog(tenand_id);
					}
				}
				// Runs on both branches, so the wait cursor set in prepareAction is always
				// cleared.
				LoginMainPanel.this.setDefaultCursor();
			}
		};
	}

	private AsynActionListener defaultActionListener;

	/**
	 * Created once and shared by several buttons; it branches on the event source and handles each
	 * case inside prepareAction.
	 */
	protected AsynActionListener getDefaultActionListener() {
		if (this.defaultActionListener == null) {
			this.defaultActionListener = new AsynActionListener() {
				public boolean prepareAction(ActionEvent e) {
					if (e.getSource() == LoginMainPanel.this.getCancelBtn()) {
						LoginMainPanel.this.uponCancel();
						LoginMainPanel.this.exit();
					} else if (e.getSource() == LoginMainPanel.this
							.getRegisterBtn()) {
						// Non-cobrand clients open the registration flow with the login window;
						// otherwise an external process is launched to open a web page, and any
						// exception shows a warning dialog.
						if (SBTCtapi.isCobrandClient() == false ) {
							NewTenantReg.Instance.register(LoginMainPanel.this.loginWindow);
						} else {
							try {

								Runtime rt = Runtime.getRuntime();

								rt.exec("rundll32 url.dll,FileProtocolHandler  http://www.vendor.example");
							} catch (Exception link) {
								JOptionPane
										.showMessageDialog(
												null,
												"\u51fa\u73b0\u94fe\u63a5\u5f02\u5e38\uff0c\u8bf7\u8054\u7cfb000-00000000",
												"\u7f51\u7edc\u95ee\u9898",
												JOptionPane.WARNING_MESSAGE);
							}
						}
					} else if (e.getSource() == LoginMainPanel.this
							.getAdvanceSetBtn()) {
						// The layout is rebuilt in place, then updateUI refreshes the look of the
						// new children.
						LoginMainPanel.this.layoutAdvancedPanel();
						LoginMainPanel.this.updateUI();
					} else if (e.getSource() == LoginMainPanel.this
							.getDefultPanelBtn()) {
						LoginMainPanel.this.layoutDefaultPanel();
						LoginMainPanel.this.updateUI();
					}
					return false;
				}
			};
		}
		return this.defaultActionListener;
	}

	/**
	 * The yes/no answer is passed on unchanged; Yes equals OK_OPTION (both 0), which is what
	 * showSubPayFeeDialog tests.
	 */
	public void showMainPayFeeDialog(int tenand_id) {

		int flag = JOptionPane
				.showConfirmDialog(
						null,
						"\u4f60\u7684\u79df\u671f\u660e\u5929\u5c31\u5230\u671f\u4e86,\u4f60\u8981\u7eed\u8d39\u5417?",
						"\u7eed\u8d39\u63d0\u793a\u4fe1\u606f", JOptionPane.YES_NO_OPTION);

		this.showSubPayFeeDialog(flag, tenand_id);

	}

	/**
	 * Any answer other than OK_OPTION does nothing. Invalid input shows an error and calls this
	 * method again with the same arguments, so each retry is a nested call.
	 */
	public void showSubPayFeeDialog(int flag, int tenand_id) {
		Object[] options = { "\u786e\u5b9a", "\u53d6\u6d88", "\u5e2e\u52a9" };
		if (flag == JOptionPane.OK_OPTION) {
			String amout = (String) JOptionPane
					.showInputDialog(
							null,
							"\u8bf7\u8f93\u5165\u7eed\u8d39\u91d1\u989d\uff1a(\u8f93\u5165\u91d1\u989d\u5e94\u4e3a2\u7684\u500d\u6570\u7684\u6574\u6570,\u5355\u4f4d\u4e3a\u5143)\n",
							"\u8bf7\u8f93\u5165\u8d39\u7528",
							JOptionPane.PLAIN_MESSAGE, null, null, "\u5728\u8fd9\u8f93\u5165");

			// Blank input shows an info message and ends the JVM with status -1.
			if (GF.isBlank(amout)) {
				FunctionWindow.displayInfoMesg("\u8bf7\u7eed\u8d39\u540e\u518d\u4f7f\u7528\u3002");
				System.exit(-1);
			} else if (GF.isBlank(amout) == false && GF.isInteger(amout)
					&& Integer.valueOf(amout) % 2 == 0) {
				GF.showWebPage("www.vendor.example/aliape/alipay/alipayapi.jsp?total_fee="
						+ amout + "&tenant_id=" + tenand_id);
			} else if (GF.isInteger(amout) == false) {

				JOptionPane.showMessageDialog(null,
						"你的输入金额不是整数,请重新输入金额!",
						"错误提示",
						JOptionPane.ERROR_MESSAGE);

				showSubPayFeeDialog(flag, tenand_id);

			} else if (GF.isBlank(amout)) {

				JOptionPane.showMessageDialog(null,
						"输入金额不为空,请重新输入!",
						"错误提示",
						JOptionPane.ERROR_MESSAGE);

				showSubPayFeeDialog(flag, tenand_id);

			} else {
				if (Integer.valueOf(amout) % 2 != 0) {

					JOptionPane.showMessageDialog(null,
							"输入金额必须为2的整数,请重新输入!",
							"错误提示",
							JOptionPane.ERROR_MESSAGE);

					showSubPayFeeDialog(flag, tenand_id);

				}

			}

		}

	}
}

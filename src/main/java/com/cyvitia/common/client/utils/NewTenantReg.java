/*
 * Registers a new tenant through a single shared instance. `register` shows a Swing frame that
 * holds a JavaFX form. The two buttons share one Swing listener that runs in three phases:
 * `prepareAction` checks the input, `doActionInBackground` posts the request, and
 * `doneBackgroundJob` either logs the new tenant in or shows the server's message. All data goes
 * through the `validating_params` map: defaults are set at construction, launch parameters and
 * `copyInput` overwrite them, `getRegQueryString` turns them into the request, and `doLoginInEDT`
 * reads the login values back. `validateInput` reads the chosen edition from that map, so
 * `copyInput` must run before it does.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.client.DeskTopApplication;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.jfxcomponents.GradientColorRect;
import com.cyvitia.jfxcomponents.SbtJfxButton;
import com.cyvitia.jfxcomponents.SbtJfxComboBox;
import com.cyvitia.jfxcomponents.SbtJfxPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;
import javafx.scene.paint.Stop;

public class NewTenantReg {
	/**
	 * Built eagerly and the constructor is private, so every caller shares this window, form and
	 * parameter map.
	 */
	public static final NewTenantReg Instance = new NewTenantReg();
	
	private SBTFrame regWindow;
	private SbtJfxPanel regPanel;
	
	/**
	 * Set by `register` and may be null; it is hidden while registering, shown again on cancel and
	 * disposed after the automatic login.
	 */
	private SBTLoginContainer loginWindow;
	
	/**
	 * String values for the request and the later login, keyed by name; entries are only ever
	 * added or overwritten, never removed.
	 */
	private final HashMap<String, String> validating_params = new HashMap<String, String>();
	
	/**
	 * Index 0 is the prompt item with the blank key; the combo starts on it, and `validateInput`
	 * rejects it and uses its display text as the error.
	 */
	private List<SBTSelectionItem> app_selections;
		
	private SbtJfxButton cancelButton;
	private SbtJfxButton regButton;	
	
	private TextField userNameField;
	private PasswordField userPassword;
	private PasswordField confirmationPassword;
	private TextField companyField;
	private TextField codeField;
	private TextField telField;
	
	private SbtJfxComboBox<SBTSelectionItem> editionCombo;
	
	/**
	 * Created lazily and cached, so the register button gets one shared handler.
	 */
	private EventHandler<ActionEvent> fxEventHandler;
	/**
	 * One shared instance serves both buttons and branches on the event source.
	 */
	private AsynActionListener defaultActionListener;
	

	private NewTenantReg() {
		initParams();
	}
	
	private void initParams() {
		// `submitRegInBackground` writes fields on this object, so it must exist before any
		// submit.
		if(LoginInfo.TheInstance == null) {
			LoginInfo.TheInstance = new LoginInfo("新租户登录");
		}
		app_selections = new ArrayList<SBTSelectionItem>();
		SBTSelectionItem prompt_ = new SBTSelectionItem(SBTSelectionItem.SELECT_BLANK_KEY, "请选择版本");
		SBTSelectionItem app1_ = new SBTSelectionItem("TaobaoFshSimMainServlet", "鞋服箱包行业版");
		SBTSelectionItem app2_ = new SBTSelectionItem("TaobaoDrpSimMainServlet", "通用行业版");
		app_selections.add(prompt_);
		app_selections.add(app1_);
		app_selections.add(app2_);
		
		buildDefaultParams();
	}
	
	/**
	 * Any key that `copyInput` does not overwrite, such as `is_new_tenant`, is sent with the value
	 * set here.
	 */
	private void buildDefaultParams() {
		validating_params.put("is_new_tenant", String.valueOf(true));
		//temp using the test tenant code only
		validating_params.put("tenant_code", "test_tenant");
		validating_params.put("validate_host", "app.tenant-host.example");
		validating_params.put("tenant_host", "app.tenant-host.example");
		validating_params.put("tenant_app", "FshTaobaoSimMainServlet");
		validating_params.put("new_tenant_media", "unknown");
		validating_params.put("tenant_name", "测试租户");
	}
	
	/**
	 * Starts with a fixed number and the mode, then appends `&key=value` for each map entry except
	 * `tenant_app` and `validate_host`, renaming three keys with an `i` prefix; for example,
	 * `tenant_code=abc` becomes `&itenant_code=abc`. Entries from `copyInput`, such as
	 * `LOGIN_PASSWORD` and `Tel`, are appended too, and HashMap iteration leaves their order
	 * unspecified.
	 */
	private String getRegQueryString() {
		StringBuffer sb_ = new StringBuffer();
		sb_.append(String.valueOf(18033)).append("&mode=newTenantRegistration");

		Set<String> keySet_ = validating_params.keySet();
		Iterator<String> ite_ = keySet_.iterator();
		while(ite_.hasNext()) {
			String key_ = ite_.next();
			// These two are used locally instead, copied into `LoginInfo` by
			// `submitRegInBackground`.
			if("tenant_app".equals(key_) || "validate_host".equals(key_)) {//ignore
				continue;
			}
			String value_ = validating_params.get(key_);
			//Some parameter keys are renamed for the server side
			if("tenant_code".equals(key_)) {
				key_ = "itenant_code";
			}else if("tenant_name".equals(key_)) {
				key_ = "itenant_name";
			}else if("tenant_host".equals(key_)) {
				key_ = "itenant_host";
			}
			
			sb_.append("&")
			.append(key_).append("=")
			.append(value_);
		}
		return sb_.toString();
	}
	
	/**
	 * In this function, the regWindow will be created first or performed as visible
	 * @param loginWindow_ the login window to hide, may be null
	 */
	public void register(SBTLoginContainer loginWindow_) {
		DeskTopApplication app_ = DeskTopApplication.getFirstInstance();
		String media_keyword = "new_tenant_media";
		// The launch parameter replaces the current media value only when it is present; without a
		// running application, as from `main`, the value from `setTenantMedia` or the default
		// stays.
		if(app_ != null) {
			Parameterable params_ =  app_.getDefaultJNLPParameters();
			String media_ = params_.getParameter(media_keyword);
			if(media_ != null) {
				validating_params.put(media_keyword, media_);
			}
		}
		
		// The frame and its form are built on the first call only; later calls just show the same
		// window again.
		SBTFrame regWindow_ = getRegWindow();
		regWindow_.setVisible(true);
		loginWindow = loginWindow_;
		
		if(loginWindow != null) {
			loginWindow.setVisible(false);
		}
	}
	
	//the network action of register should be performed in background.
	private CSTObject submitRegInBackground() {
		// Only null fields are filled, so values already in `LoginInfo` win over the map's
		// defaults.
		if(LoginInfo.TheInstance.verification_host == null) {
			LoginInfo.TheInstance.verification_host = validating_params.get("validate_host");
		}
		if(LoginInfo.TheInstance.tenant_app == null) {
			LoginInfo.TheInstance.tenant_app = validating_params.get("tenant_app");
		}
		if(loginWindow != null) {
			loginWindow.setVisible(false);
		}
		
		// Sends to `DrpMainServlet` with validation on, and errors and warnings shown as dialogs;
		// the listener treats a null result as a failed registration.
		SbtHttpComm loginComm = new SbtHttpComm();
		loginComm.reset();
		loginComm.setForegroundJob();
		loginComm.setPopup4Error(HttpComm.MESSAGE_TYPE.ONMESSAGE_DIALOG);
		loginComm.setPopup4Warning(HttpComm.MESSAGE_TYPE.ONMESSAGE_DIALOG);
		loginComm.setToValidate(true);
		loginComm.setToThreadLocal();
		loginComm.setServlet_name("DrpMainServlet");
		String regQueryStr_ = getRegQueryString();
		CSTObject rtnObj_ = (CSTObject)loginComm.getResult(regQueryStr_, null);
		return rtnObj_;
	}
	
	/**
	 * Called from `doneBackgroundJob` after a successful save. It stores the new user name and
	 * password as launch arguments with `AUTO_LOGIN` set, so `doUserLogin` logs in without the
	 * login form. It needs a running `DeskTopApplication`, because unlike `register` it does not
	 * check for null.
	 */
	private void doLoginInEDT() {
		DeskTopApplication firstApp_ = DeskTopApplication.getFirstInstance();
		LoginInfo loginInfo_ = firstApp_.getLoginInfo();
		loginInfo_.reset();
		
		Parameterable params = firstApp_.getDefaultJNLPParameters();
		params.setArguments("LOGIN_USER", validating_params.get("LOGIN_USER_NAME"));
		params.setArguments("VERIFICATION_ID", validating_params.get("LOGIN_PASSWORD"));
		params.setArguments("AUTO_LOGIN", "true");
		loginInfo_.autoLogin = true;
		
		// This holds the text typed into the company email field, which `copyInput` saved under
		// `tenant_code`.
		loginInfo_.tenant_code = validating_params.get("tenant_code");
		
		firstApp_.auto_login = true;
		firstApp_.doUserLogin();
		
		if(regWindow != null) {
			regWindow.dispose();
		}
		if(loginWindow != null) {
			loginWindow.dispose();
		}
		
		// With the panel cleared, the next `getRegInfoPanel` call builds a fresh form.
		regPanel = null;
	}
	
	/**
	 * `register` overrides this value if the launch parameters carry a media value.
	 */
	public void setTenantMedia(String media_) {
		validating_params.put("new_tenant_media", media_);
	}
	
	private SBTFrame getRegWindow() {
		if(regWindow == null) {
			// `initComponents` puts the JavaFX form in the centre, sets a preferred size of 900 by
			// 470, then resizes and centres the frame.
			regWindow = new SBTFrame("新租户注册") {

				private static final long serialVersionUID = 201406091L;

				@Override
				public void initComponents() {
					Dimension regWinDim_ = new Dimension(900, 470);
					SbtJfxPanel regInfoPanel_ = getRegInfoPanel();
					setLayout(new BorderLayout());
					add(regInfoPanel_,BorderLayout.CENTER);
					SBTUIManager.setComponentPreferredSize(this, regWinDim_);
					SBTUIManager.resizeAndCenterComponent(this);
				}
				
			};
			regWindow.addWindowListener(new WindowAdapter() {
				/**
				 * Totally exit the system when the registration window is closed.
				 */
				@Override
				public void windowClosing(WindowEvent e) {
					if(loginWindow == null) {
						System.exit(0);
					} else {
						System.exit(0);
					}
				}
			});
		}
		return regWindow;
	}
	
	/**
	 * The input fields and buttons are assigned only when the scene is created, so `copyInput`,
	 * `validateInput` and the listener's source checks depend on that having happened.
	 */
	private SbtJfxPanel getRegInfoPanel() {
		if(regPanel == null) {
			regPanel =  new SbtJfxPanel() {

				private static final long serialVersionUID = 201406091L;

				@Override
				protected Scene createScene() {
					BorderPane border = new BorderPane();
					border.setPadding(new Insets(50.0, 0, 0.0, 40.0));
					Scene scene = new Scene(border);
					Stop[] stops_ = new Stop[] {
						new Stop(0, Color.web("#dcdddd")),
						new Stop(0.14, Color.web("#e0e0e0")),
						new Stop(0.28, Color.web("#e6e6e6")),
						new Stop(0.43, Color.web("#eaeaea")),
						new Stop(0.57, Color.web("#efefef")),
						new Stop(0.71, Color.web("#f4f4f4")),
						new Stop(0.85, Color.web("#f6f6f6")),
						new Stop(1.0, Color.web("#ffffff")),
					};
					
					// The gradient rectangle takes the panel's size at the moment the scene is
					// created.
					GradientColorRect colors = new GradientColorRect(getWidth(), getHeight(), stops_);
					border.getChildren().add(colors);
					border.setTop(addBorderPane());

					return scene;
				}
				
				public BorderPane addBorderPane() { 
					BorderPane border = new BorderPane(); 
					border.setPadding(new Insets(20.0, 0, 0, 20.0)); 
					border.setCenter(addGridPane()); 
					border.setMaxSize(800, 325);
					border.setBottom(addHBox()); 
					border.setStyle("-fx-border-color:#b9bbbd;-fx-background-radius:5 5 5 5;-fx-border-radius:5 5 5 5;");
					return border; 
				}
				
				// Column 0 holds labels, column 1 the inputs and column 2 the red required markers
				// or hints; the seven rows run from user name to edition.
				public GridPane addGridPane() {
					GridPane grid = new GridPane();       
					grid.setHgap(6);                      
					grid.setVgap(3);                      
					grid.setVgap(10); 
					grid.setStyle("-fx-font-size:15");
					
					Label label = new Label("用户名：");                  
					// The text is fixed and read-only, so `copyInput` always sends it as
					// `LOGIN_USER_NAME`.
					userNameField = new TextField("admin");        
					//For now, we only support the 'admin' login name
					userNameField.setEditable(false);
					userNameField.setStyle("-fx-background-color:#fff;-fx-border-color:#b9bbbd;-fx-background-radius:3 3 3 3;-fx-border-radius:3 3 3 3");
					
					Label label1 = new Label("（admin为系统管理员帐号，下次登录请使用这个帐号）");  
					grid.add(label, 0, 0);                
					grid.add(userNameField, 1, 0);
					grid.add(label1,2,0);
					
					Label label2 = new Label("密码：");                  
					userPassword = new PasswordField();                
					userPassword.setStyle("-fx-background-color:#fff;-fx-border-color:#b9bbbd;-fx-background-radius:3 3 3 3;-fx-border-radius:3 3 3 3");
					Label labell = new Label("*");
					labell.setTextFill(Color.web("#fc061d"));
					
					grid.add(label2, 0, 1);               
					grid.add(userPassword, 1, 1);
					grid.add(labell,2,1); 
					
					Label label9 = new Label("确认密码：");                  
					confirmationPassword = new PasswordField();                            
					confirmationPassword.setStyle("-fx-background-color:#fff;-fx-border-color:#b9bbbd;-fx-background-radius:3 3 3 3;-fx-border-radius:3 3 3 3");
					Label labell1 = new Label("*");
					labell1.setTextFill(Color.web("#fc061d"));
					
					grid.add(label9,0,2);                  
					grid.add(confirmationPassword,1,2);
					grid.add(labell1,2,2);
					
					Label label4 = new Label("公司名称：");                  
					companyField = new TextField();                
					companyField.setStyle("-fx-background-color:#fff;-fx-border-color:#b9bbbd;-fx-background-radius:3 3 3 3;-fx-border-radius:3 3 3 3");
					Label labell2 = new Label("*");
					labell2.setTextFill(Color.web("#fc061d"));
					
					grid.add(label4, 0, 3);               
					grid.add(companyField, 1, 3);
					grid.add(labell2,2,3);
					
					Label label5 = new Label("公司邮箱：");                  
					// Although the label names the company email, `copyInput` stores this field's
					// text as `tenant_code`.
					codeField = new TextField();   
					HBox hbox = new HBox();
					
					Label labell3 = new Label("*");
					labell3.setTextFill(Color.web("#fc061d"));
					Label label6 = new Label("（下次登录用到）");
					hbox.getChildren().addAll(new Node[]{labell3,label6});
					
					
					codeField.setStyle("-fx-background-color:#fff;-fx-border-color:#b9bbbd;-fx-background-radius:3 3 3 3;-fx-border-radius:3 3 3 3");
					
					grid.add(label5,0,4);                  
					grid.add(codeField,1,4);                 
					grid.add(hbox, 2, 4);
					
					Label label7 = new Label("联系电话：");                  
					telField = new TextField(); 
					telField.setStyle("-fx-background-color:#fff;-fx-border-color:#b9bbbd;-fx-background-radius:3 3 3 3;-fx-border-radius:3 3 3 3");
					Label labell4 = new Label("*");
					labell4.setTextFill(Color.web("#fc061d"));
					
					grid.add(label7, 0, 5);               
					grid.add(telField, 1, 5);
					grid.add(labell4,2,5);
					
					Label label8 = new Label("版本选择：");                  
					editionCombo = new SbtJfxComboBox<SBTSelectionItem>();                                            
					editionCombo.getItems().addAll(app_selections);
					editionCombo.setValue(app_selections.get(0));
					editionCombo.setStyle("-fx-background-color:#fff;-fx-border-color:#b9bbbd;-fx-background-radius:3 3 3 3;-fx-border-radius:3 3 3 3");
					
					grid.add(label8, 0, 6);               
					grid.add(editionCombo, 1, 6); 

					return grid;

				}

				public HBox addHBox() {                                             
					HBox hbox = new HBox(); 
					hbox.setPadding(new Insets(15, 0, 0, 40)); 
					hbox.setSpacing(30);      
					hbox.setPrefHeight(50);

					//regButton
					regButton = new SbtJfxButton("注册");                                
					regButton.setStyle("-fx-font-size:15;-fx-background-color:#fff;-fx-border-color:#b9bbbd;-fx-background-radius:3 3 3 3;-fx-border-radius:3 3 3 3");
					regButton.setPrefSize(90, 25); 
					
					cancelButton = new SbtJfxButton("取消");
					cancelButton.setPrefSize(90,25);
					cancelButton.setStyle("-fx-font-size:15;-fx-background-color:#fff;-fx-border-color:#b9bbbd;-fx-background-radius:3 3 3 3;-fx-border-radius:3 3 3 3");
					
					hbox.getChildren().addAll(new Node[]{regButton,cancelButton});  
					
					// Only the register button gets the JavaFX handler, which copies the form into
					// the map; both buttons use the Swing listener.
					AsynActionListener defaultListener_ = getDefaultActionListener();
					cancelButton.addSwingActionListener(defaultListener_);
					regButton.addSwingActionListener(defaultListener_);
					EventHandler<ActionEvent> fxEventHandler_ = getFxEventHandler();
					regButton.addFxEventHandler(fxEventHandler_);
					return hbox;

				} 
			};
		}
		return regPanel;
	}
	
	/**
	 * The confirmation password is not copied because it is only compared in `validateInput`. The
	 * edition is stored as the selected item's key, so the prompt item yields the blank key.
	 */
	private void copyInput() {
		String user_name_ = userNameField.getText();
		validating_params.put("LOGIN_USER_NAME", user_name_);
		String user_password_ = userPassword.getText();
		validating_params.put("LOGIN_PASSWORD", user_password_);
		
		String company_name_ = companyField.getText();
		validating_params.put("tenant_name", company_name_);
		String company_code_ = codeField.getText();
		validating_params.put("tenant_code", company_code_);
		String company_tel_ = telField.getText();
		validating_params.put("Tel", company_tel_);
		
		SBTSelectionItem tenant_app_ = editionCombo.getValue();
		validating_params.put("tenant_app", tenant_app_.getKeyStringValue());
	}
	
	/**
	 * @return the error message, or null if the input is valid
	 */
	private String validateInput() {
		String pwd1_ = userPassword.getText();
		String pwd2_ = confirmationPassword.getText();
		String code_ = codeField.getText();
		String company_ = companyField.getText();
		String tel_ = telField.getText();
		
		if(CSF.isBlank(pwd1_)) {
			return "密码不能为空！";
		}
		if(!pwd1_.equals(pwd2_)) {
			return "两次输入密码不匹配！";
		}
		if(CSF.isBlank(company_)) {
			return "公司名称不能为空！";
		}
		if(CSF.isBlank(code_)) {
			return "公司邮箱不能为空！";
		}
		if(CSF.isBlank(tel_)) {
			return "联系电话不能为空！";
		}
		String app_ = validating_params.get("tenant_app");
		if(app_.equals(String.valueOf(SBTSelectionItem.SELECT_BLANK_KEY))) {
			return app_selections.get(0).getDisplay();
		}
		return null;
	}
	
	/**
	 * Runs standalone with media "360" and no login window, so closing the frame ends the program.
	 */
	public static void main(String[] argc) {
		Instance.setTenantMedia("360");
		Instance.register(null);
	}
	
	/**
	 * Only copies the field values; validation and submitting happen in the Swing listener.
	 */
	private EventHandler<ActionEvent> getFxEventHandler() {
		if(fxEventHandler == null) {
			fxEventHandler = new EventHandler<ActionEvent>() {

				@Override
				public void handle(ActionEvent event) {
					copyInput();
				}
			
			};
		}
		return fxEventHandler;
	}
	
	private AsynActionListener getDefaultActionListener() {
		if(defaultActionListener == null) {
			defaultActionListener = new AsynActionListener() {
				// Keeps state between the three phases of one click; the source saved in
				// `prepareAction` selects what the later phases do.
				private SbtJfxButton source;
				private CSTObject cstObject;
				private String msg;

				@Override
				public boolean prepareAction(java.awt.event.ActionEvent e_) {
					source = (SbtJfxButton)e_.getSource();
					if(source == cancelButton) {
						regWindow.setVisible(false);
						if(loginWindow != null) {
							loginWindow.setVisible(true);
						}
						return false;
					} else {
						String err_ = validateInput();
						if(!CSF.isBlank(err_)) {
							FunctionWindow.displayErrorMesg(err_);
							return false;
						}
						return true;
					}
				}

				@Override
				public void doActionInBackground(java.awt.event.ActionEvent e_) {
					if(source == regButton) {
						cstObject = submitRegInBackground();
						if(cstObject == null) {
							msg = "注册失败";
						} else {
							msg = cstObject.getMessage();
						}
					} 
				}

				@Override
				public void doneBackgroundJob(java.awt.event.ActionEvent e_) {
					if(source == regButton) {
						if(CSF.isBlank(msg) || "保存成功".equals(msg)) {
							doLoginInEDT();
						}else {
							FunctionWindow.displayErrorMesg(msg);
						}
					}
					
				}
			};
		}
		return defaultActionListener;
	}
}

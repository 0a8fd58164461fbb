/*
 * Abstract login window that has a fixed 380x250 size, always reports online mode and uses
 * JXCLoginMainPanel as its form. After login it picks the first screen: the tab named in the saved
 * tab settings if that index is valid, otherwise the home page. The title changes to an
 * account-selection prompt when auto-login is explicitly disabled.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.IndexableScreen;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.LoginMainPanel;
import com.cyvitia.common.client.utils.LoginWindow;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;

/**
 * <p>Title: JXCLoginWindow</p>
 * <p>ClassName: JXCLoginWindow</p>
 */
public abstract class JXCLoginWindow extends LoginWindow {


  private static final long serialVersionUID= 20070301L;


  /**
   * 1、上次关闭的页面<br>
   * 2、主页面<br>
   * getLoginedDefaultScreen
   * @return IndexableScreen
   */
  protected final IndexableScreen getLoginedDefaultScreen() {

      IndexableScreen rtn= null;

      ApplicationFunctions theApplicationFunctions = JXCApplication
              .getTheApplicationFunctions();
      JXCMainPanel theMainPanel = theApplicationFunctions
              .getMainPanel();
      JXCMainTabbedPane theTabbedPane = theMainPanel.getTabbedPane();
      JXCMainTabbedPane.JXCMainTabbedPaneSetting setting = theTabbedPane.getSetting();
      if (setting != null) {
          int selectdIndex = setting.getSelectedIndex();

          // Index 0 is excluded and the index is checked against the live tab count, although the
          // title comes from the saved settings; for example, a saved index of 2 with 5 open tabs
          // looks up the screen named by the saved title at 2.
          if (selectdIndex > 0 && selectdIndex < theTabbedPane.getTabCount()) {
              String screen_name = setting.getTitleAt(selectdIndex);
              rtn = theMainPanel.getScreenByName(screen_name);
          }
      }

      // Covers missing settings, an out-of-range index and a title with no matching screen.
      if (rtn == null) {
          rtn = SBTUIManager.getTopContainer().getMainPanel().getHomePageScreen();
      }

      return rtn;
  }

  public JXCLoginWindow() {
    super();
    this.setSize(380, 250);
  }

  protected String getLoginTitle(){
      String rtn = "数宝软件";
      String autoLoginStr = LoginInfo.TheInstance.getParameter("AUTO_LOGIN");
      // The prompt is used only when AUTO_LOGIN is present and parses as false; a blank value or a
      // value of "true" in any letter case keeps the default title.
      if((!GF.isBlank(autoLoginStr)) && (!Boolean.parseBoolean(autoLoginStr))){
          rtn = "请选择员工账套: ";
      }
      return rtn;
  }

  protected boolean getIsOnLine(){
      return true;
  }

  /**
   * createLoginMainPanel
   * @return LoginMainPanel
   */
  protected LoginMainPanel createLoginMainPanel(){
      return new JXCLoginMainPanel(this);
  }
}

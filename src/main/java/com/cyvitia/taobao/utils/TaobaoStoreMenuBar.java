/*
 * Shows a bar with one button per store, between a leading label and a trailing add-store button.
 * The bar is created once and shared. Store buttons are built lazily from the properties held by
 * TaobaoStoreData, and removing a button rebuilds the whole bar. initStoreConnection registers
 * every stored store and then connects each one in the background, copying the resulting status
 * onto the buttons. The static addStore registers a store from JNLP parameters, marks it
 * connected, and can optionally run a binding call whose result is shown in a dialog.
 */
package com.cyvitia.taobao.utils;

import com.cyvitia.common.client.DeskTopApplication;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.Parameterable;
import com.cyvitia.common.client.utils.QueuedStringMessageProcessor;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTSwingWorker;
import com.cyvitia.common.client.utils.StatusPanel;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.constants.TaobaoConstants;
import com.cyvitia.taobao.bo.TaobaoCustomerGradeManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.JEditorPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * The panel is only reachable through getTheInstance, because the constructor is private.
 */
public class TaobaoStoreMenuBar extends SBTSimplePanel implements TaobaoConstants {
  private SBTLabel prompt;

  /**
   * Created on the first getTheInstance call; the static addStore assigns the same object back to
   * it.
   */
  private static TaobaoStoreMenuBar theInstance;

  private JEditorPane theHelpViewer;

  private SBTFrame helpWindow;

  private ArrayList<TaobaoStoreButton> storeButtons;

  public static TaobaoStoreMenuBar getTheInstance() {
    if (theInstance == null)
      theInstance = new TaobaoStoreMenuBar();
    return theInstance;
  }

  /**
   * Laying out at construction fills storeButtons from the stored properties, through
   * initStoreButtons.
   */
  private TaobaoStoreMenuBar() {
    layoutButtons();
  }

  /**
   * Every stored property is passed through addStore, which writes its user id, session and app
   * key onto the button's own property before any connection is tried.
   */
  public void initStoreConnection() {
    TaobaoStoreData taoaoStoreData = TaobaoStoreData.getTheInstance();
    ArrayList<TaobaoStoreData.TaobaoStoreProperty> taobaoStorePropertyList = taoaoStoreData.getTaobaoStorePropertys();

    for (int i = 0; i < taobaoStorePropertyList.size(); i++) {
      TaobaoStoreData.TaobaoStoreProperty iter = taobaoStorePropertyList.get(i);
      String nick = iter.getStore_name();
      String userId = iter.getTaobaoUserID();
      String sessionId = iter.getSession_id();
      String appkey = iter.getAppKey();

      addStore(nick, userId, sessionId, appkey);
    }

    // The background step runs doConnection, which stores each connect result in the store data;
    // the completion step then reads those stored statuses back onto the buttons.
    SBTSwingWorker sw = new SBTSwingWorker("TaobaoMainWindowStarter.setStoreButtonStatus") {

      @Override
      protected void doActionInBackground() throws Exception {
        doConnection();
      }

      @Override
      protected void doneBackgroundJob() {
        // For each button, the status is looked up by store nick in TaobaoStoreData rather than
        // kept from connect(), so the button and the stored property show the same value.
        ArrayList<TaobaoStoreButton> taobaoStoreButtons = TaobaoStoreMenuBar.getTheInstance()
            .getStoreButtons();
        for (TaobaoStoreButton iter : taobaoStoreButtons) {
          TaobaoStoreButton button = iter;
          TaobaoStoreData.TaobaoStoreProperty tbStoreProperty = TaobaoStoreData.getTheInstance().getTaobaoStoreProperty(
              iter.getStoreNick());
          TaobaoStoreData.TaobaoConnectStatus status = tbStoreProperty.getTaobaoConnectStatus();
          button.setButtonStatus(status);
        }
      }

      @Override
      protected QueuedStringMessageProcessor getBackgroundStringMessageProcessor() {
        return StatusPanel.StatusPanelWrapper.Instance;
      }
    };
    sw.start();
  }

  /**
   * Connects each button in turn on the calling thread; nothing is connected when GF.isBlank
   * reports the list blank.
   */
  public void doConnection() {
    ArrayList<TaobaoStoreButton> taobaoStoreButtons = TaobaoStoreMenuBar.getTheInstance()
        .getStoreButtons();
    if (!GF.isBlank(taobaoStoreButtons)) {
      for (TaobaoStoreButton iter : taobaoStoreButtons) {
        TaobaoStoreData.TaobaoConnectStatus flag = iter.connect();
        TaobaoStoreData.TaobaoStoreProperty tbStoreProperty = TaobaoStoreData.getTheInstance().getTaobaoStoreProperty(
            iter.getStoreNick());
        tbStoreProperty.setTaobaoConnectStatus(flag);
      }
    }
  }

  /**
   * true maps to QUERY_CONNECTED and false to DISCONNECTED; only the button is updated here, not
   * the stored property.
   */
  public void setConnectStatus(String nick, boolean isConnected) {
    TaobaoStoreButton theStoreButton = this.getTaobaoStoreButton(nick);

    TaobaoStoreData.TaobaoConnectStatus status;
    if (isConnected) {
      status = TaobaoStoreData.TaobaoConnectStatus.QUERY_CONNECTED;
    } else {
      status = TaobaoStoreData.TaobaoConnectStatus.DISCONNECTED;
    }
    theStoreButton.setButtonStatus(status);
  }

  public boolean getConnectStatus(String nick) {
    TaobaoStoreButton theStoreButton = this.getTaobaoStoreButton(nick);
    return theStoreButton.isConnected;
  }

  /**
   * Compares nicks with GF.isSameObject and returns the first match, or null when no button has
   * that nick.
   */
  public TaobaoStoreButton getTaobaoStoreButton(String nick) {
    initStoreButtons();
    for (int i = 0; i < storeButtons.size(); i++) {
      TaobaoStoreButton theStoreButton = storeButtons.get(i);
      if (GF.isSameObject(theStoreButton.getStoreNick(), nick))
        return theStoreButton;
    }
    return null;
  }

  /**
   * The button comes from TaobaoStoreButton's own lookup by nick, and addStoreButton skips it if
   * the list already contains it. The three credentials are then written over any values the
   * property already held.
   */
  public TaobaoStoreButton addStore(String nick, String user_id, String session, String appKey_) {
    initStoreButtons();
    TaobaoStoreButton theStoreButton = TaobaoStoreButton.getTaobaoStoreButton(nick);
    TaobaoStoreData.TaobaoStoreProperty storeProperty_ = theStoreButton.getTaobaoStoreProperty();
    this.addStoreButton(theStoreButton);

    storeProperty_.setUser_id(user_id);
    storeProperty_.setSession_id(session);
    storeProperty_.setAppKey(appKey_);

    return theStoreButton;
  }

  /**
   * true exactly when getTaobaoStoreButton finds a button for the nick.
   */
  public boolean containsNick(String nick) {
    TaobaoStoreButton theStoreButton = this.getTaobaoStoreButton(nick);
    if (theStoreButton == null) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * A button that is not yet listed is added to the list and inserted on screen ahead of the
   * trailing add-store button.
   */
  public void addStoreButton(TaobaoStoreButton tbStoreButton_) {
    initStoreButtons();
    boolean exist_ = this.storeButtons.contains(tbStoreButton_);
    if (!exist_) {
      this.storeButtons.add(tbStoreButton_);
      this.appendButtonToButtonBar(tbStoreButton_);
    }
  }

  /**
   * Matches with String.equals on the button's nick and removes only the first match; an unknown
   * nick changes nothing.
   */
  public void removeStoreButton(String nick) {
    TaobaoStoreButton theRemovedButton = null;

    if (storeButtons != null)
      for (int i = 0; i < storeButtons.size(); i++) {
        TaobaoStoreButton button = this.storeButtons.get(i);
        if (button.getStoreNick().equals(nick)) {
          theRemovedButton = button;
          break;
        }
      }
    if (theRemovedButton != null)
      this.removeStoreButton(theRemovedButton);
  }

  /**
   * The store's property is dropped from TaobaoStoreData only if the button was actually in the
   * list. The bar is rebuilt either way.
   */
  public boolean removeStoreButton(TaobaoStoreButton tbStoreButton_) {
    initStoreButtons();
    boolean rtn = this.storeButtons.remove(tbStoreButton_);
    if (rtn) {
      TaobaoStoreData.getTheInstance().removeTaobaoStoreProperty(
          tbStoreButton_.getTaobaoStoreProperty());
    }

    this.removeAll();
    // layoutButtons returns early while prompt is set, so it must be cleared first or the bar
    // would stay empty after removeAll.
    this.prompt = null;
    this.layoutButtons();
    this.validate();

    return rtn;
  }

  /**
   * A non-null prompt marks the bar as already laid out. The add-store button is switched to
   * help-only mode when TaobaoCustomerGradeManager does not allow multiple stores.
   */
  public final void layoutButtons() {
    if (prompt != null)
      return;

    this.prompt = new SBTLabel("我的淘宝店  ");
    initStoreButtons();

    this.add(prompt);

    for (int i = 0; i < storeButtons.size(); i++) {
      TaobaoStoreButton button = storeButtons.get(i);
      this.add(button);
    }
    boolean allowMultipleTaobaoStore_ = TaobaoCustomerGradeManager.allowMultipleTaobaoStore();
    AddNewTaobaoStoreButton addNewTaobaoStoreButton_ = AddNewTaobaoStoreButton.getAddNewTaobaoStoreButton();
    if (allowMultipleTaobaoStore_) {
      addNewTaobaoStoreButton_.setShowHelpOnly(false);
    } else {
      addNewTaobaoStoreButton_.setShowHelpOnly(true);
    }

    this.add(addNewTaobaoStoreButton_);
  }

  private void appendButtonToButtonBar(TaobaoStoreButton button) {
    // The new button goes just before the last component, which keeps the add-store button at the
    // end. For example, with a label, one store button and the add-store button there are 3
    // components: the button is inserted at 2 and its separator at 3. In an empty panel both start
    // at 0.
    int componentCounts = this.getComponentCount();
    int insertPosition;
    if (componentCounts >= 1)
      insertPosition = componentCounts - 1;
    else
      insertPosition = 0;

    this.add(button, insertPosition);
    this.add(new JToolBar.Separator(), insertPosition + 1);
  }

  /**
   * The list is rebuilt from TaobaoStoreData whenever it is null or empty. Buttons are looked up
   * by store name, and addUnique drops duplicates.
   */
  private void initStoreButtons() {
    if (storeButtons == null || storeButtons.size() <= 0) {
      storeButtons = new ArrayList<TaobaoStoreButton>();

      ArrayList<TaobaoStoreData.TaobaoStoreProperty> storeProperties = TaobaoStoreData.getTheInstance()
          .getTaobaoStorePropertys();
      for (int i = 0; i < storeProperties.size(); i++) {
        TaobaoStoreData.TaobaoStoreProperty theTaobaoStoreProperty = storeProperties.get(i);
        TaobaoStoreButton theStoreButton = TaobaoStoreButton.getTaobaoStoreButton(theTaobaoStoreProperty.getStore_name());
        addUnique(theStoreButton);
      }
    }
  }

  /**
   * Returns the list object itself, so callers see later additions and removals.
   */
  public ArrayList<TaobaoStoreButton> getStoreButtons() {
    return this.storeButtons;
  }

  private void addUnique(TaobaoStoreButton button) {
    if (!storeButtons.contains(button))
      storeButtons.add(button);
  }

  private static final long serialVersionUID = 20111017L;

  public void showAddNewStoreHelp() {
    // Builds the viewer and window at most once. If loading the page fails, the error is logged
    // and a dialog is shown, but helpWindow stays null, so the next call tries again.
    if (theHelpViewer == null || helpWindow == null) {
      theHelpViewer = new JEditorPane();
      try {
        // The help page is fetched from the logged-in tenant's host.
        URL helpURL = new URL("http://" + LoginInfo.TheInstance.getTenant_host() + "/aliape/help/addNewStore.html");
        theHelpViewer.setPage(helpURL);
        helpWindow = new SBTFrame("如何新增淘宝网店");
        Container contentPane = helpWindow.getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(theHelpViewer, BorderLayout.CENTER);
        contentPane.setPreferredSize(new Dimension(400, 400));
        helpWindow.pack();
      } catch (Exception e) {
        GF.logMesg(e);
        FunctionWindow.showDialogAndWait("此功能暂停使用");
      }
    }
    // the window is not created when the help page could not be loaded
    if (helpWindow != null)
      helpWindow.setVisible(true);
  }

  /**
   * Returns silently without registering anything when nick is null, when user id or app key is
   * null or "-1", or when session is null. Otherwise the store is registered, its button is shown
   * as connected, and binding runs only if requested.
   */
  public static void addStore(String nick, boolean toPerformBinding) {
    if (nick == null)
      return;
    Parameterable jnlp = DeskTopApplication.getJNLPParameters(nick);
    String user_id = jnlp.getParameter("userId");
    String session = jnlp.getParameter("session");
    String appKey = jnlp.getParameter("app_key");
    // "-1" marks a parameter missing from the JNLP
    if (user_id == null || user_id.equals("-1")) {
      return;
    }
    if (appKey == null || appKey.equals("-1")) {
      return;
    }
    if (nick == null || nick.equals("-1")) {
      return;
    }
    if (session == null) {
      return;
    }

    theInstance = TaobaoStoreMenuBar.getTheInstance();
    theInstance.addStore(nick, user_id, session, appKey);
    theInstance.setConnectStatus(nick, true);
    if (toPerformBinding) {
      doBinding(appKey, user_id, nick, session);
    }
  }

  /**
   * On the event dispatch thread, the binding runs on a pool thread and the result is shown from
   * done(), which SwingWorker runs on the event thread. On any other thread, the binding runs
   * right there and the dialog is shown through invokeAndWait, which blocks until it returns.
   */
  private static void doBinding(final String appKey, final String user_id, final String nick,
      final String session_id) {
    if (SwingUtilities.isEventDispatchThread()) {
      SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
        private String msg;

        @Override
        protected Void doInBackground() throws Exception {
          msg = TaobaoStoreData.doCreateAndBindingInBackground(appKey, user_id, nick, session_id);
          return null;
        }

        @Override
        protected void done() {
          showBindingResult(msg, nick);
        }
      };
      // A SwingWorker is a Runnable, so running it on the pool thread executes doInBackground and
      // then schedules done.
      CSF.executeRunnableWithPoolThread(sw);

    } else {
      final String msg = TaobaoStoreData.doCreateAndBindingInBackground(appKey, user_id, nick,
          session_id);
      Runnable r = new Runnable() {
        @Override
        public void run() {
          showBindingResult(msg, nick);
        }
      };
      try {
        SwingUtilities.invokeAndWait(r);
      } catch (Exception e) {
        GF.logMesg(e);
      }
    }
  }

  /**
   * A null rtnMsg does not equal the success text, so it takes the failure branch.
   */
  private static void showBindingResult(String rtnMsg, String nick) {
    if (nick.equals(LoginInfo.TheInstance.user)) {
      // do not display message for main store.
      return;
    }
    // msg would be 绑定成功 if it is ok else error message.
    if ("绑定成功".equals(rtnMsg)) {
      FunctionWindow.displayInfoMesg("<html>成功激活<b>" + nick + "</b></html>");
    } else {
      FunctionWindow.displayInfoMesg("<html>激活<b>" + nick + "</b>失败！请联系客服人员。<br>错误信息:" + rtnMsg
          + "<br></html>");
    }
  }
}

/*
 * Shows one announcement as a form with sender, title, description and body: blank for writing a
 * new announcement, or filled and read-only for an existing DyAnnounce. init builds the widgets,
 * createNewAnnounce loads the placeholders and focus handlers, and showAnnounce overwrites them
 * with the announcement and hides the send and reset buttons. initComponents lays out the header
 * and button panels. The send button runs sendAnnounce, which validates the fields and posts a
 * DTAnnounce over HTTP; on success it refreshes the announcement list and closes this tab.
 */
package com.cyvitia.drp.clients.announce;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.ToolBarClientPanel;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.BoImageToolBarPanel;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTComboBoxInputField;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTAnnounce;
import com.cyvitia.drp.clients.bo.JXCMainPanel;
import com.cyvitia.drp.clients.bo.JXCMainTabbedPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class AnnounceDetailContainer
    extends ToolBarClientPanel
    implements ToolBarContainer {

  private static final long serialVersionUID = 20090420L;

  private SBTLabel txtSender;

  private SBTComboBoxInputField txtTitle;

  private SBTComboBoxInputField txtDesc;//公告描述

  private Color senderColor = new Color(252, 138, 61);
  private Color titleColor = Color.red;
  private Color descColor = Color.blue;
  private Color areaDetailColor = Color.green;


  private JTextArea areaDetail;

  private SBTScrollPane textAreaScrolPane;

  /**
   * Placeholder texts shown while a field is empty; sendAnnounce compares against them, so a field
   * still showing its placeholder counts as not filled in.
   */
  private static final String preText = "请在这里输入公告正文...";
  private static final String preTitle = "这里输入公告标题...";
  private static final String preDes = "这里输入公告描述...";

  private SBTButton newBanBtn;

  /**
   * Kept so that getHeaderPanel can reapply a visibility chosen before the panel was built.
   */
  private boolean banBtnVisible = false;

  private SBTButton sendButton;

  private SBTButton resetButton;

  private AnnounceDetailToolBarPanel theBarPanel;

  /**
   * Announcement shown by the second constructor; null for a new announcement unless
   * setTheAnnounce sets it.
   */
  private DyAnnounce theAnnounce;

  public AnnounceDetailContainer() {
    init();
    createNewAnnounce();
  }

  /**
   * Builds the editable form first, then showAnnounce fills it from theAnnounce_ and locks it,
   * leaving only the new-announcement button usable.
   */
  public AnnounceDetailContainer(DyAnnounce theAnnounce_) {
    theAnnounce = theAnnounce_;
    init();
    createNewAnnounce();
    setInitComponentStatus(false);
    populateComponents();
    showAnnounce(theAnnounce_);
  }

  /**
   * 初始化控件
   */
  private void init() {
    // Each widget is created only while still null, so a repeated init keeps the existing
    // components and their text.
    if (txtSender == null) {
      txtSender = new SBTLabel();
    }
    if (this.txtTitle == null) {
      txtTitle = new SBTComboBoxInputField();
      txtTitle.setForeground(new Color(252, 138, 61));
    }
    if (this.txtDesc == null) {
      txtDesc = new SBTComboBoxInputField();
    }
    txtSender.setEditable(false);

    if (areaDetail == null) {
      areaDetail = new JTextArea(10, 10);
    }
    areaDetail.setLineWrap(true);
    areaDetail.setAutoscrolls(true);
    areaDetail.setBackground(Color.white);

    if (textAreaScrolPane == null) {
      textAreaScrolPane = new SBTScrollPane();
    }
    textAreaScrolPane.setViewportView(areaDetail);

    if (sendButton == null) {
      sendButton = new SBTImageButton("发布");
    }
    if (resetButton == null) {
      resetButton = new SBTImageButton("重置");
    }
    if (this.newBanBtn == null) {
      newBanBtn = new SBTImageButton("发布新公告");
    }
    // This listener's prepareAction does nothing and returns false.
    newBanBtn.addActionListener(getActionListenerNewAnnounce());

  }

  protected void initComponents() {
    setLayout(new BorderLayout());
    // The header takes CENTER so it receives the extra space, while the buttons stay at SOUTH.
    add(getHeaderPanel(), BorderLayout.CENTER);
    add(getButtonPanel(), BorderLayout.SOUTH);
  }

  /**
   * Resets every field to its placeholder and makes the fields editable; the reset button also
   * calls this, and each call adds another focus listener to each field.
   */
  public void createNewAnnounce() {

    txtTitle.setText(preTitle);
    txtTitle.setForeground(titleColor);
    txtTitle.addFocusListener(new FocusListener() {
      // Clears the placeholder on focus so the user types into an empty field.
      public void focusGained(FocusEvent e) {
        if (txtTitle.getText().equals(preTitle)) {
          txtTitle.setText("");
          txtTitle.setForeground(titleColor);
        }
      }

      // An emptied field gets its placeholder back when focus leaves.
      public void focusLost(FocusEvent e) {
        if (txtTitle.getText().equals("")) {
          txtTitle.setText(preTitle);
          txtTitle.setForeground(titleColor);
        }
      }
    });

    txtDesc.setText(preDes);
    txtDesc.setForeground(descColor);
    txtDesc.addFocusListener(new FocusListener() {
      public void focusGained(FocusEvent e) {
        if (txtDesc.getText().equals(preDes)) {
          txtDesc.setText("");
          txtDesc.setForeground(descColor);
        }
      }

      public void focusLost(FocusEvent e) {
        if (txtDesc.getText().equals("")) {
          txtDesc.setText(preDes);
          txtDesc.setForeground(descColor);
        }
      }
    });

    areaDetail.setText(preText);
    areaDetail.addFocusListener(new FocusListener() {
      public void focusGained(FocusEvent e) {
        if (areaDetail.getText().equals(preText)) {
          // The body placeholder is selected rather than cleared, so the first keystroke replaces
          // it.
          areaDetail.selectAll();
        }
      }

      /**
       *
       * @param e FocusEvent
       */
      public void focusLost(FocusEvent e) {
        if (areaDetail.getText().equals("")) {
          areaDetail.setText(preText);
        }
      }
    });
    txtSender.setText(SBTCtapi.getLoginUserName());
    txtTitle.setEditable(true);
    txtDesc.setEditable(true);
    areaDetail.setEditable(true);

    sendButton.setVisible(true);
    resetButton.setVisible(true);
  }


  /**
   * Overwrites every field with the announcement's values and disables the title, description and
   * body, making the form read-only; init has already made the sender label non-editable.
   */
  private void showAnnounce(DyAnnounce theAnnounce) {
    txtTitle.setText(theAnnounce.getTitle());
    txtDesc.setText(theAnnounce.getDesc());
    areaDetail.setText(theAnnounce.getDetail());
    txtSender.setText(theAnnounce.getSenderName());

    txtTitle.setEnabled(false);
    txtTitle.setEditable(false);
    txtDesc.setEnabled(false);
    areaDetail.setEnabled(false);

    sendButton.setVisible(false);
    resetButton.setVisible(false);

    setVisible(true);
    setBanBtnVisible(true);

  }

  /**
   * 设置发新选项的按钮是否可见
   * @param isVisible boolean
   */
  public void setBanBtnVisible(boolean isVisible) {
    this.banBtnVisible = isVisible;
    newBanBtn.setVisible(banBtnVisible);
  }

  public boolean isBanBtnVisible() {
    return banBtnVisible;
  }

  /**
   * Title and body are required; the description is optional and is sent empty while it still
   * shows its placeholder.
   */
  private void sendAnnounce() {
    String title = txtTitle.getText();
    // Placeholder text is not blank, so a title or body left as its placeholder is checked for
    // explicitly.
    if (GF.isBlank(title) || preTitle.equals(title)) {
      FunctionWindow.displayWarningMesg("标题不能为空！", this);
      return;
    }
    String detail = areaDetail.getText();
    if (GF.isBlank(detail) || preText.equals(detail)) {
      FunctionWindow.displayWarningMesg("正文不能为空！", this);
      return;
    }
    String desc = txtDesc.getText();
    if (preDes.equals(desc)) {
      desc = "";
    }
    DTAnnounce tnews = new DTAnnounce(null, -1L);
    tnews.setDesc(desc);
    tnews.setTitle(title);
    tnews.setDetail(detail);

    CSTObject obj = SbtHttpComm.getPostResult("18063&mode=createAnnounce", tnews); //createAnnounce
    // Only the exact reply text 创建成功 counts as success; any other message is shown as an error.
    String message = obj.getMessage();
    if ("创建成功".equals(message)) {
      FunctionWindow.displayInfoMesg(message);
      // the announcement box lists the new announcement
      AnnounceListContainer.getTheInstance().initAllMsgs();
      JXCMainPanel mainPanel = (JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel();
      JXCMainTabbedPane tabbedPane = mainPanel.getTabbedPane();
      // Finds the tab holding this container; indexOfComponent gives -1 when there is none, and
      // then nothing is removed.
      int index = tabbedPane.indexOfComponent(mainPanel.getMainPagePane(this));
      if (index >= 0) {
        tabbedPane.removeTabAt(index);
      }
    }
    else {
      FunctionWindow.displayErrorMesg(message, this);
    }

  }

  private SBTClientPanel getButtonPanel() {
    SBTClientPanel buttonPanel = new SBTClientPanel();
    buttonPanel.setOpaque(false);
    // The send and reset listeners are attached here, when initComponents builds the panel, rather
    // than in init.
    sendButton.addActionListener(this.getActionListenerSend());
    resetButton.addActionListener(this.getActionListenerReset());
    buttonPanel.add(sendButton);
    buttonPanel.add(resetButton);
    return buttonPanel;
  }

  private SBTClientPanel getHeaderPanel() {
    SBTClientPanel headerPanel = new SBTClientPanel();

    headerPanel.setOpaque(false);//透明
    // All rows share one GridBagConstraints, so each setting carries over to later makeField
    // calls; weightx returns to 0 before each label so only the value columns gain extra width.
    GridBagLayout gridbag_ = new GridBagLayout();
    GridBagConstraints c_ = new GridBagConstraints();
    Insets cellspacing_ = new Insets(3, 1, 3, 1);
    c_.fill = GridBagConstraints.BOTH;
    c_.weightx = 1.0;
    c_.ipady = 2;
    c_.insets = cellspacing_;
    headerPanel.setLayout(gridbag_);

    c_.weightx = 0.0;
    c_.gridwidth = 1;

    Font labelFont = new Font("新宋体", Font.BOLD, 16);

    SBTLabel banPersonLabel = new SBTLabel("发布人：");
    banPersonLabel.setFont(labelFont);
    banPersonLabel.setForeground(senderColor);
    banPersonLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    makeField(headerPanel, banPersonLabel,
              gridbag_, c_);
    c_.weightx = 1.0; //request any extra horizontal space
    txtSender.setForeground(senderColor);
    makeField(headerPanel, txtSender,
              gridbag_, c_);
    // Reapplies the stored flag, so a button already shown by showAnnounce stays visible.
    setBanBtnVisible(banBtnVisible);
    SBTClientPanel banPanel = new SBTClientPanel();
    banPanel.setOpaque(false);
    banPanel.add(this.newBanBtn);
    makeField(headerPanel, banPanel,
              gridbag_, c_);
    // An empty label with REMAINDER closes the row, so the next label starts a new line.
    c_.gridwidth = GridBagConstraints.REMAINDER; //end row
    makeField(headerPanel, new SBTLabel(), gridbag_, c_);

    c_.gridwidth = 1;
    c_.weightx = 0.0;
    SBTLabel titleLabel = new SBTLabel("标  题：");
    titleLabel.setFont(labelFont);
    titleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    titleLabel.setForeground(titleColor);
    makeField(headerPanel, titleLabel,
              gridbag_, c_);

    c_.weightx = 1.0; //request any extra horizontal space
    c_.gridwidth = 1;
    txtTitle.setForeground(titleColor);
    makeField(headerPanel, txtTitle,
              gridbag_, c_);

    c_.gridwidth = GridBagConstraints.REMAINDER; //end row
    makeField(headerPanel, new SBTLabel(), gridbag_, c_);

    c_.gridwidth = 1;
    c_.weightx = 0.0;
    SBTLabel desLabel = new SBTLabel("描  述：");
    desLabel.setFont(labelFont);
    desLabel.setForeground(descColor);
    desLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    makeField(headerPanel, desLabel,
              gridbag_, c_);

    c_.gridwidth = 1;
    c_.weightx = 1.0;
    txtDesc.setForeground(descColor);
    makeField(headerPanel, txtDesc,
              gridbag_, c_);
    c_.gridwidth = GridBagConstraints.REMAINDER; //end row
    makeField(headerPanel, new SBTLabel(), gridbag_, c_);

    c_.gridwidth = 1;
    c_.weightx = 0.0;
    SBTLabel contentLabel = new SBTLabel("正  文：");
    contentLabel.setForeground(areaDetailColor);
    contentLabel.setFont(labelFont);
    contentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    makeField(headerPanel, contentLabel,
              gridbag_, c_);


    // The body scroll pane ends the last row and, as the only field with weighty 1, takes all the
    // extra height.
    c_.weighty = 1.0; //request any extra vertical space
    c_.gridheight = 10;
    c_.gridwidth = 3;
    c_.weightx = 1.0; //request any extra horizontal space
    c_.gridwidth = GridBagConstraints.REMAINDER; //end row
    makeField(headerPanel, textAreaScrolPane,
              gridbag_, c_);
    return headerPanel;
  }


  protected void makeField(Container theContainer_, JComponent theField_,
                           GridBagLayout gridbag_,
                           GridBagConstraints c_) {
    // GridBagLayout stores a copy of the constraints, so later changes to c_ do not affect fields
    // already added.
    gridbag_.setConstraints(theField_, c_);
    theContainer_.add(theField_);
  }

  /**
   * 分根操作
   * @param action int
   */
  public void doSplitAction(int action) {
  }


  /**
   * 获得ToolBarPanel实例
   * @return ToolBarPanel
   */
  public BoImageToolBarPanel getToolBarPanel() {
    if (theBarPanel == null) {
      theBarPanel = new AnnounceDetailToolBarPanel();
    }
    return theBarPanel;
  }

  /**
   * 设置ToolBarPanel属性
   *
   */
  public void setToolBarProperty() {
  }

  /**
   * 展现换面
   *
   */
  public void showContainer() {
  }

  /**
   * 执行快捷键消息
   *
   * @param e KeyEvent
   */
  public void executeShortcutCommand(KeyEvent e) {
  }

  /**
   * 判断是否允许<CODE>Container</CODE>显示
   * @return boolean
   */
  public boolean canShow() {
    return true;
  }

  /**
   * 返回当前<CODE>Container</CODE>的名称
   *
   * @return String
   */
  public String getActionName() {
    // Name of this panel; the toolbar switches panels by passing such names to actionChangePanel.
    return "公告";
  }

  private AsynActionListener getActionListenerNewAnnounce() {
    AsynActionListener rtn = new AsynActionListener() {
      public boolean prepareAction(ActionEvent e) {
        return false;
      }
    };
    return rtn;
  }

  private AsynActionListener getActionListenerReset() {
    AsynActionListener rtn = new AsynActionListener() {
      public boolean prepareAction(ActionEvent e) {
        // Reset restores the placeholders through createNewAnnounce.
        createNewAnnounce();
        return false;
      }
    };
    return rtn;
  }

  private AsynActionListener getActionListenerSend() {
    AsynActionListener rtn = new AsynActionListener() {
      public boolean prepareAction(ActionEvent e) {
        sendAnnounce();
        return false;
      }
    };
    return rtn;
  }

  public DyAnnounce getTheAnnounce() {
    return theAnnounce;
  }

  public void setTheAnnounce(DyAnnounce theAnnounce) {
    this.theAnnounce = theAnnounce;
  }

}

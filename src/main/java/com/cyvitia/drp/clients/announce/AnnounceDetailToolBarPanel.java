/*
 * Toolbar for the announcement detail view with a single button, labelled 公告箱 and bound to F1,
 * that switches the main window to the announcement list panel. makeButtonList sets the button's
 * icon and listener and returns it as the only entry. The listener-management and default-property
 * hooks are empty.
 */
package com.cyvitia.drp.clients.announce;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.BoImageToolBarPanel;
import com.cyvitia.common.component.CustomImageButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

public class AnnounceDetailToolBarPanel extends BoImageToolBarPanel {
  public static final String ANNOUNCE_BOX = "公告箱";


  private CustomImageButton btnAnnounceBox;

  private static final long serialVersionUID = 20090420L;

  public AnnounceDetailToolBarPanel() {
    super(null);
    init();
  }


  private void init() {
    // The button is created once here and reused by every later makeButtonList call.
    btnAnnounceBox = new CustomImageButton(
        ANNOUNCE_BOX, KeyEvent.VK_F1);
  }


  protected ArrayList<Object> makeButtonList() {
    ArrayList<Object> rtn = new ArrayList<Object> ();

    setImageButtonProperties(btnAnnounceBox,
                             "/com/cyvitia/common/images/newUI/buttonIcon/new.png");
    // Each call of makeButtonList attaches one more listener to the same button.
    btnAnnounceBox.addActionListener(getActionListenerToAnnounceBox());
    rtn.add(btnAnnounceBox);

    return rtn;
  }

  /**
   * 返回跳转至公告箱的<CODE>ActionListener</CODE>
   * @return AsynActionListener
   */
  private AsynActionListener getActionListenerToAnnounceBox() {
    AsynActionListener rtn = new AsynActionListener() {
      public boolean prepareAction(ActionEvent e) {
        // Switches by the list panel's action name rather than by reference, leaving the top
        // container to resolve which panel to show.
        SBTUIManager.getTopContainer().
            actionChangePanel(AnnounceListContainer.getTheInstance().getActionName());
        return false;
      }
    };
    return rtn;
  }

  protected void addAllActionListener(ActionListener al_) {
  }

  /**
   * 除去监听
   * @param al_ ActionListener
   */
  protected void removeAllActionListener(ActionListener al_) {
  }

  /**
   * 进行按钮属性初始化
   */
  public void setDefaultProperties() {
  }


}

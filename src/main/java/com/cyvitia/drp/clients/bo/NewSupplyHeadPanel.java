/*
 * Builds the header of a supply order, where the supplier is picked and the logged-in company is
 * the dealer. The supplier box is created lazily with the logged-in company's parent company as
 * its entry, and this panel listens to it. The edit grid joins both the supplier box and the
 * consignee box with info buttons. It adds the dates, cause code, description and post box, with a
 * display panel below. There is no itemStateChanged of its own, so selection events go to the
 * inherited handler.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.ValueChangedComponent;

import java.awt.GridBagLayout;
import java.util.ArrayList;

public class NewSupplyHeadPanel extends OrderHeaderPanel
{

  private static final long serialVersionUID = 20080304;

  protected NewSupplyHeadPanel(OrderContainer myParentContainer_)
  {
    super(myParentContainer_);
    init();
  }

  private void init()
  {

  }

  public void setRequiredComponents(ArrayList<ValueChangedComponent> requiredComponents)
  {
    requiredComponents.add(getInputOrderDate());
    requiredComponents.add(getInputArrivalDate());
    // The two dates and the supplier box are appended to the caller's list; calling twice adds
    // them twice.
    requiredComponents.add(getSpprComBox());
  }

  protected void registerFocusComponentOrder()
  {
    // Left and right move along consignee, order date, arrival date, cause code, post box and
    // description; up and down on the description lead back to the description itself.
    SBTCompMovingListener.connectLeftRight(getConsigneeCombox(), getInputOrderDate());
    SBTCompMovingListener.connectLeftRight(getInputOrderDate(), getInputArrivalDate());
    SBTCompMovingListener.connectLeftRight(getInputArrivalDate(), getCauseCode());
    SBTCompMovingListener.connectLeftRight(getCauseCode(), getPostGayCombox());
    SBTCompMovingListener.connectLeftRight(getPostGayCombox(), getInputDesc());
    SBTCompMovingListener.connectUpperDown(getInputDesc(), getInputDesc());
  }

  protected SBTClientPanel constructEditFieldPanel()
  {
    // 输入面板
    SBTClientPanel editFieldsPanel = new SBTClientPanel();
    GridBagLayout gridbag_ = new GridBagLayout();
    editFieldsPanel.setLayout(gridbag_);

    {
      SBTComboBox spprComboBox = getSpprComBox();
      CompanyInfoButton distInfoBtn = new CompanyInfoButton(spprComboBox);
      // Only the supplier's info button is flagged with setIsSppr(true); the consignee's button
      // below is left unflagged.
      distInfoBtn.setIsSppr(true);
      SBTSimplePanel distcombinPanel = makeCombinPanel(spprComboBox, distInfoBtn);
      makeCombinLabeledField(editFieldsPanel, distcombinPanel, gridbag_, 1, true);
    }
    //////////////////////////////////////////////////////////////////////////////////////////////

    makeLabeledField(editFieldsPanel, getInputOrderDate(), gridbag_, 1);
    makeLabeledField(editFieldsPanel, getCauseCode(), gridbag_, 1);
    {
      // An empty label splits the supplier and order-date group from the consignee group.
      makeField(editFieldsPanel, new SBTLabel(""), gridbag_, 0);

      SBTComboBox consigneeCombox = getConsigneeCombox();
      CompanyInfoButton consigneeInfoBtn = new CompanyInfoButton(consigneeCombox);
      SBTSimplePanel combinPanel = makeCombinPanel(consigneeCombox, consigneeInfoBtn);

      makeCombinLabeledField(editFieldsPanel, combinPanel, gridbag_, 1, true);
    }

    makeLabeledField(editFieldsPanel, getInputArrivalDate(), gridbag_, 1);
    makeLabeledField(editFieldsPanel, getInputDesc(), gridbag_, 1);
    makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);
    makeLabeledField(editFieldsPanel, getPostGayCombox(), gridbag_, 1);
    // Two empty labels follow the post box, just before the display panel is added.
    makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);
    makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);

    //------操作 信息-----------------
    bottomPanel = constructDisplayFieldPanel();
    makeField(editFieldsPanel, bottomPanel, gridbag_, 0);
    return editFieldsPanel;
  }

  protected SBTClientPanel constructDisplayFieldPanel()
  {
    // Same layout as the sales header: 40 pixels narrower than this panel, 40 high, showing six
    // read-only labels.
    SBTClientPanel displayFieldsPanel = new SBTClientPanel(getWidth() - 40, 40);
    displayFieldsPanel.setOpaque(false);
    GridBagLayout gridbag_ = new GridBagLayout();
    displayFieldsPanel.setLayout(gridbag_);

    makeLabeledField(displayFieldsPanel, getDisplayOperatorLabel(), gridbag_, 1);
    makeLabeledField(displayFieldsPanel, getDisplayOrderTimeLabel(), gridbag_, 1);
    makeLabeledField(displayFieldsPanel, getDisplayTotalAmountLabel(), gridbag_, 1);
    makeLabeledField(displayFieldsPanel, getDisplayTotalQtyLabel(), gridbag_, 1);
    makeLabeledField(displayFieldsPanel, getDisplayReceiveAmountLabel(), gridbag_, 1);
    makeLabeledField(displayFieldsPanel, getDisplayQtyReceivedLabel(), gridbag_, 1);

    return displayFieldsPanel;
  }

  /////////////////////////////////////////////////相关控件//////////////////////////////////////////////////////////
  public SBTComboBox getSpprComBox()
  {
    if (spprCombox == null)
    {
      spprCombox = new SBTComboBox();
      spprCombox.setName("经销商");
      // The box holds one entry, keyed by the parent company's user ID and shown by its name, so
      // that company is the only supplier that can be picked.
      spprCombox.InsertItemAt(SBTCtapi.getMyFatherCompanyUserID(), SBTCtapi.getMyFatherCompanyName());
      spprCombox.addItemListener(this);
    }
    return spprCombox;
  }

  public String getSppr()
  {
    // The supplier is the selected key, encoded as a string; the dealer, by contrast, is always
    // the logged-in company.
    return GF.encodeToStr(getSpprComBox().getSelectedItemKey());
  }

  public String getDist()
  {
    return String.valueOf(SBTCtapi.getLoginCompanyUserID());
  }
}

/*
 * Builds and drives the header of a sales order, where the dealer is picked and the logged-in
 * company is the supplier. constructEditFieldPanel lays out the lazily created boxes and date
 * fields, and adds a read-only display panel beneath them. setHeaderComponentValues loads an order
 * while the shared loading status is set. It then aligns the discount box with the dealer and
 * locks the dealer for stored orders. itemStateChanged reacts to dealer and discount picks by
 * writing the dealer into the order and firing a discount change, but only once init has set
 * hasInited and no loading is under way.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.ClientContextWrapper;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.AmountInputLine;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.DiscountComboBox;
import com.cyvitia.common.component.DistRetailComboBox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.drp.clients.components.WholeSalesBookOrderTimeDateField;
import com.cyvitia.drp.clients.components.WholeSalesSendOrderTimeDateField;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class NewSalesHeadPanel extends OrderHeaderPanel
{

  private SBTComboBox comWarehouse;

  private SBTComboBox distCombox;

  protected NewSalesHeadPanel(OrderContainer myParentContainer_)
  {
    super(myParentContainer_);
    init();
  }

  private void init()
  {
    hasInited = true;
  }

  protected SBTClientPanel constructEditFieldPanel()
  {
    SBTClientPanel editFieldsPanel = new SBTClientPanel();

    GridBagLayout gridbag_ = new GridBagLayout();
    editFieldsPanel.setLayout(gridbag_);

    // The dealer box and an info button for the same box are joined into one panel, which is then
    // added with a label like the other fields.
    SBTComboBox distComBox = getDistComBox();
    CompanyInfoButton distInfoBtn = new CompanyInfoButton(distComBox);
    SBTSimplePanel distcombinPanel = makeCombinPanel(distComBox, distInfoBtn);
    makeCombinLabeledField(editFieldsPanel, distcombinPanel, gridbag_, 1, true);
    makeLabeledField(editFieldsPanel, getDistDiscountComBox(), gridbag_, 1);
    makeLabeledField(editFieldsPanel, getCauseCode(), gridbag_, 1);

    // Empty labels separate the groups of fields: dealer and discount, dates, charges, then
    // description and location.
    makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);
    getInputOrderDate().setName("订货时间");
    makeLabeledField(editFieldsPanel, getInputOrderDate(), gridbag_, 1);
    makeLabeledField(editFieldsPanel, getInputArrivalDate(), gridbag_, 1);
    makeLabeledField(editFieldsPanel, getPostGayCombox(), gridbag_, 1);

    makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);
    makeLabeledField(editFieldsPanel, getTextShpCharges(), gridbag_, 1);
    makeLabeledField(editFieldsPanel, getTextShpCosts(), gridbag_, 1);
    makeLabeledField(editFieldsPanel, thisSalesReceivable, gridbag_, 1);

    makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);
    makeLabeledField(editFieldsPanel, getInputDesc(), gridbag_, 1);
    makeLabeledField(editFieldsPanel, getStorageLocationCombox(), gridbag_, 1);

    // The warehouse field is added only when SBTCtapi.isAllowChooseWareHouse() is true; otherwise
    // the panel has no warehouse input.
    if (SBTCtapi.isAllowChooseWareHouse())
    {
      makeLabeledField(editFieldsPanel, getInputDistWarehouse(), gridbag_, 1);
    }

    //------操作 信息-----------------
    makeField(editFieldsPanel, new SBTLabel(), gridbag_, 0);
    // The display panel is stored in the inherited bottomPanel and added last, so the operator,
    // time, amount and quantity labels sit under every edit field.
    bottomPanel = constructDisplayFieldPanel();
    makeField(editFieldsPanel, bottomPanel, gridbag_, 0);
    return editFieldsPanel;
  }

  public DateField getInputOrderDate()
  {
    if (inputOrderDate == null)
    {
      inputOrderDate = new WholeSalesBookOrderTimeDateField(0);
      inputOrderDate.setName("订货时间");
    }
    return inputOrderDate;
  }

  public DateField getInputArrivalDate()
  {
    if (inputArrivalDate == null)
    {
      inputArrivalDate = new WholeSalesSendOrderTimeDateField(0);
      inputArrivalDate.setName("交货时间");
    }
    return inputArrivalDate;
  }

  protected SBTComboBox getStorageLocationCombox()
  {
    if (comWarehouse == null)
    {
      // The clone gives this box its own Vector, so changes to the box's model do not alter the
      // Vector that getWarehouseList returned; Vector.clone is shallow, so the items themselves
      // are shared.
      Vector<SBTSelectionItem> warehouseList_ = (Vector<SBTSelectionItem>) SBTCtapi.getWarehouseList().clone();

      comWarehouse = new SBTComboBox();
      comWarehouse.setDefaultComboBoxModel(warehouseList_);
      comWarehouse.setName("库位");
      // Picks here reach itemStateChanged, but since this box is neither the dealer nor the
      // discount box, only the inherited handling runs for it.
      comWarehouse.addItemListener(this);
    }
    return comWarehouse;
  }

  //////////////////////////////////////////////////////////////////////////////
  protected Component getDefaultFocusableComponent()
  {
    return getDistComBox();
  }

  protected void registerFocusComponentOrder()
  {
    // The arrow keys cycle through a ring: dealer, payment, transport, transport man, post box,
    // cause code, discount, description, and back to the dealer.
    SBTCompMovingListener.connectLeftRight(getDistComBox(), getPaymentCombox());
    SBTCompMovingListener.connectLeftRight(getPaymentCombox(), getTransportCombox());
    SBTCompMovingListener.connectLeftRight(getTransportCombox(), getTransportmanCombox());
    SBTCompMovingListener.connectLeftRight(getTransportmanCombox(), getPostGayCombox());
    SBTCompMovingListener.connectLeftRight(getPostGayCombox(), getCauseCode());
    SBTCompMovingListener.connectLeftRight(getCauseCode(), getDistDiscountComBox());
    SBTCompMovingListener.connectLeftRight(getDistDiscountComBox(), getInputDesc());
    SBTCompMovingListener.connectLeftRight(getInputDesc(), getDistComBox());
  }

  public void setHeaderComponentValues(OrderFashion theOrder_)
  {
    if (theOrder_ == null)
    {
      return;
    }

    // Loading status stays true while the base class fills the fields, so item events raised by
    // that filling write the dealer but skip fireDiscountChange in itemStateChanged.
    ClientContextWrapper.setLoadingContainerStatus(true);

    super.setHeaderComponentValues(theOrder_);
    ClientContextWrapper.setLoadingContainerStatus(false);
    // The dealer list shows its dealer without an item event when an order is put on the page
    // (新增 or an order found); the discount list follows it as it follows a dealer picked by hand.
    Integer dist = (Integer) getDistComBox().getSelectedItemKey();
    if (dist != null)
    {
      getDistDiscountComBox().setDist(dist.intValue());
    }

    int show_id = theOrder_.getShow_id();
    if (show_id > 0)
    {
      getDistComBox().setEnabled(false);
    }

    // This decides the final state: the dealer box is enabled only when the order is not yet in
    // the database, whatever show_id set just above.
    getDistComBox().setEnabled(!getOrder().getIsAreadyInDatabase());
  }

  protected void initComponents()
  {
    thisSalesReceivable.setName("本次收款");
    super.initComponents();
  }

  /////////////////////////////////////////////////相关控件//////////////////////////////////////////////////////////
  private final AmountInputLine thisSalesReceivable = new AmountInputLine();

  protected SBTClientPanel constructDisplayFieldPanel()
  {
    // The display panel is 40 pixels narrower than this panel's current width and 40 pixels high.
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

  /**
   * 将界面中的控件恢复为默认值或清空
   */
  public void refresh()
  {
    // Each control is reset by its type: combo boxes go to their default item, and text fields and
    // areas are emptied. The checks run in order, so the DiscountComboBox branch is reached only
    // by a component that is not an SBTComboBox, JTextField or JTextArea.
    ArrayList<JComponent> arrayComp = SBTUIManager.getControlComponents(this);
    for (int i = 0; i < arrayComp.size(); i++)
    {
      JComponent comp = arrayComp.get(i);
      if (comp instanceof SBTComboBox)
      {
        ((SBTComboBox) comp).selectDefaultItem();
      }
      else if (comp instanceof JTextField)
      {
        ((JTextField) comp).setText("");
      }
      else if (comp instanceof JTextArea)
      {
        ((JTextArea) comp).setText("");
      }
      else if (comp instanceof DiscountComboBox)
      {
        // The dealer on the panel's own discount box is reset to -1, whichever discount box was
        // found.
        getDistDiscountComBox().setDist(-1);
      }
    }
  }

  public void setRequiredComponents(ArrayList<ValueChangedComponent> requiredComponents)
  {
    // Adds to the caller's list without checking, so calling this twice puts each of the three
    // components in the list twice.
    requiredComponents.add(getInputOrderDate());
    requiredComponents.add(getInputArrivalDate());
    requiredComponents.add(getDistComBox());
  }

  public SBTComboBox getDistComBox()
  {
    if (distCombox == null)
    {
      // Created once; the factory gives the box its label, and the cast on the next line needs the
      // returned box to be a CacheDataCombobox.
      distCombox = DistRetailComboBox.getDistRetailComboBox("经销商");
      ((CacheDataCombobox) distCombox).setAddNewActionCommand("分支机构");
      distCombox.addItemListener(this);
    }
    return distCombox;
  }

  protected String getPostQtyElementName()
  {
    return "allOutQty";
  }

  public String getSppr()
  {
    // On a sales order the supplier is always the logged-in company; the dealer comes from the box
    // (see getDist).
    return String.valueOf(SBTCtapi.getLoginCompanyUserID());
  }

  public String getDist()
  {
    // The selected dealer key is encoded as a string; this is the value itemStateChanged writes
    // into the order.
    return GF.encodeToStr(getDistComBox().getSelectedItemKey());
  }

  protected SBTComboBox getDistributor()
  {
    // Returns a new, empty box on each call, not one kept by this panel.
    return new SBTComboBox();
  }

  /**
   * 当 ItemListener 中的相关项改变的时候要求初始化界面中的一些相应的字段,如折扣比例等
   */
  public void itemStateChanged(java.awt.event.ItemEvent event)
  {
    // Events that arrive before init() runs, such as those from building components inside the
    // base constructor, are ignored.
    if (!hasInited)
    {
      return;
    }
    // A combo box change raises DESELECTED for the old item and SELECTED for the new one, so
    // returning on DESELECTED handles each change once.
    if (event.getStateChange() == ItemEvent.DESELECTED)
    {
      return;
    }
    super.itemStateChanged(event);
    Object theSource_ = event.getSource();
    // When a CacheDataCombobox reports that its add-new or refresh entry was picked, nothing on
    // the order changes.
    if (theSource_ instanceof CacheDataCombobox && ((CacheDataCombobox) theSource_).isSelectAddOrRefresh())
    {
      return;
    }

    SBTComboBox distBox = getDistComBox();
    if (theSource_ == distBox && getOrder() != null)
    {
      // The dealer is stored under the box's own name. Example: while an order loads, picking a
      // dealer still writes this property and sets the discount box's dealer, but the loading
      // check below skips fireDiscountChange.
      getOrder().setProperty(distBox.getName(), getDist());

      Integer dist = (Integer) getDistComBox().getSelectedItemKey();
      if (dist != null)
      {
        getDistDiscountComBox().setDist(dist.intValue());
      }
      // A discount change fires only if the dealer's discount box has at least one entry and no
      // order is loading.
      if (getDistDiscountComBox().getItemCount() > 0 && //
          !ClientContextWrapper.getLoadingContainerStatus())
      {
        fireDiscountChange();
      }
    }

    // A hand pick on the discount box also fires a discount change, under the same order and
    // loading conditions.
    if (theSource_ == getDistDiscountComBox() &&//
        getOrder() != null && //
        !ClientContextWrapper.getLoadingContainerStatus())
    {
      fireDiscountChange();
    }
  }

  /**
   * This initializer runs after the super constructor returns and before init() sets the flag to
   * true. Item events delivered during base construction therefore see false.
   */
  private boolean hasInited  = false;
  private static final long serialVersionUID = 20070210;
}

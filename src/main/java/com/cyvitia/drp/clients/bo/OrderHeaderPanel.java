/*
 * Builds the header area of an order form and moves values between the order bean and the header's
 * components. Each component is created once, on first use, and named after the order property it
 * shows. That name is the key setComponentValueToOrder uses to read the property back.
 * setHeaderComponentValues fills the editable components first, then the read-only labels, then
 * recomputes totals, the inventory user ID and the order number. A change of distributor updates
 * the order's inventory user ID and makes the item table query stock again. A one-shot preparation
 * task warms the lookup caches on a shared thread pool.
 */
package com.cyvitia.drp.clients.bo;

import com.pack.utils.scheduler.SBTThreadExecutorsWrapper;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.RefreshUI;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTMainPagePane;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.TenantConstants;
import com.cyvitia.common.component.AmountInputLine;
import com.cyvitia.common.component.AmountLabel;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.ComboBoxBeanKey;
import com.cyvitia.common.component.ComboBoxByCompanyBeanKey;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.DateLabel;
import com.cyvitia.common.component.DiscountComboBox;
import com.cyvitia.common.component.EmployeeCombox;
import com.cyvitia.common.component.QtyLabel;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.SBTSelectionItemLabel;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.UserSelectionItemLabel;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.common.component.WarehouseCombox;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.dydata.UIAmountValue;
import com.cyvitia.common.dydata.UIComponentValue;
import com.cyvitia.common.dydata.UIStringValue;
import com.cyvitia.common.transport.OrderColumnIdentifier;
import com.cyvitia.drp.clients.components.ProductNoComboboxBean;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * 订单表头面板。
 */
public abstract class OrderHeaderPanel extends DyDataWithUserNoHeaderPanel<OrderFashion> implements RefreshUI, ItemListener {

  /**
   * Components handed out by getExclusiveComponents. The list starts empty, and subclasses may
   * fill it.
   */
  protected ArrayList<ValueChangedComponent> exclusiveValueChangedComponents;

  /**
   * Creates the list on the first call and returns the same instance afterwards, so callers never
   * get null and their additions are kept.
   */
  @Override
  public ArrayList<ValueChangedComponent> getExclusiveComponents() {
    if (exclusiveValueChangedComponents == null) {

      exclusiveValueChangedComponents = new ArrayList<ValueChangedComponent>();
    }

    return exclusiveValueChangedComponents;
  }

  /**
   * init is empty here, so construction only runs the superclass constructor.
   */
  protected OrderHeaderPanel(OrderContainer myParentContainer_) {
    super(myParentContainer_);
    init();
  }

  /**
   * The result of getUneditableComponents is discarded. The call makes sure the read-only list is
   * built before required columns are recorded and focus is requested. Building it also writes the
   * default operator, company and creation time into the order.
   */
  @Override
  public void afterLayout() {
    super.afterLayout();
    this.getUneditableComponents();
    this.setPropertyToOrderColumnIdentifier();
    requestFocusInWindow();
  }

  /**
   * Makes one setRequiredColumns call for each value-change component whose isRequired is true,
   * passing the component name as the column. Components that are not required are left out.
   */
  private void setPropertyToOrderColumnIdentifier() {
    OrderFashion order = getOrder();
    OrderColumnIdentifier columnIdentifier = order.getOrderColumnIdentifier();
    ArrayList<ValueChangedComponent> editingComponents = this.getValueChangeNotifierComponents();
    for (int i = 0; i < editingComponents.size(); i++) {
      ValueChangedComponent component = editingComponents.get(i);
      if (component.isRequired()) {
        columnIdentifier.setRequiredColumns(component.getName());
      }
    }

  }

  /**
   * The label's name comes from the order's column identifier rather than a fixed string. It
   * therefore serves as the property key for the total amount.
   */
  protected AmountLabel getDisplayTotalAmountLabel() {
    if (displayTotalAmount == null) {
      displayTotalAmount = new AmountLabel();
      OrderColumnIdentifier oci = getOrder().getOrderColumnIdentifier();
      displayTotalAmount.setName(oci.getTotalAmountTitle());
    }
    return displayTotalAmount;
  }

  private UserSelectionItemLabel displayOperator;

  /**
   * setDefaultUnEditableComponentValue writes the login user key into the order under this label's
   * name.
   */
  protected UserSelectionItemLabel getDisplayOperatorLabel() {
    if (displayOperator == null) {
      displayOperator = new UserSelectionItemLabel();
      displayOperator.setName("制单人");
    }
    return displayOperator;
  }

  protected QtyLabel getDisplayTotalQtyLabel() {
    if (displayTotalQty == null) {
      displayTotalQty = new QtyLabel();
      OrderColumnIdentifier oci = getOrder().getOrderColumnIdentifier();
      displayTotalQty.setName(oci.getTotalQtyTitle());
    }
    return displayTotalQty;
  }

  private DateLabel displayOrderTime;

  /**
   * Created non-editable. Its name is the key under which the order's creation time is stored and
   * read back.
   */
  protected DateLabel getDisplayOrderTimeLabel() {
    if (displayOrderTime == null) {
      displayOrderTime = new DateLabel();

      displayOrderTime.setEditable(false);
      displayOrderTime.setName("制单时间");
    }
    return displayOrderTime;
  }

  protected AmountLabel getDisplayReceiveAmountLabel() {
    if (displayReceiveAmount == null) {
      displayReceiveAmount = new AmountLabel();
      displayReceiveAmount.setName("已过帐金额");
    }
    return displayReceiveAmount;

  }

  protected QtyLabel getDisplayQtyReceivedLabel() {
    if (displayQtyReceived == null) {
      displayQtyReceived = new QtyLabel();
      displayQtyReceived.setName("已过帐数量");
    }
    return displayQtyReceived;

  }

  /**
   * setDefaultUnEditableComponentValue fills this label with the login company's user key.
   */
  private UserSelectionItemLabel compayName;

  protected UserSelectionItemLabel getCompayNameLabel() {
    if (compayName == null) {
      compayName = new UserSelectionItemLabel();
      compayName.setName("单位名称");
    }
    return compayName;
  }

  private UserSelectionItemLabel showID;

  /**
   * The declared return type is the wider SBTSelectionItemLabel, while the field holds a
   * UserSelectionItemLabel.
   */
  protected SBTSelectionItemLabel getShowIDLabel() {
    if (showID == null) {
      showID = new UserSelectionItemLabel();
      showID.setName("showID");
    }
    return showID;
  }

  /**
   * The wrapper panel takes the center component's name. Code that reads names off components gets
   * the same name from the wrapper as from the component inside it.
   */
  protected SBTSimplePanel makeCombinPanel(JComponent centerComp, JComponent eastComp) {
    SBTSimplePanel rtn = new SBTSimplePanel();
    rtn.setLayout(new BorderLayout());
    rtn.add(centerComp, java.awt.BorderLayout.CENTER);
    rtn.add(eastComp, java.awt.BorderLayout.EAST);
    rtn.setName(centerComp.getName());
    return rtn;
  }

  protected void resetTargetContainer(SBTMainPagePane theMainPagePane) {
    theMainPagePane.restoreTargetContainer();
  }

  /**
   * 刷新自身。即清空所用控件的内容
   */
  public void refresh() {
    // Resets every control component found on this panel according to its type. Combo boxes return
    // to their default item, date fields are reset, and text fields and areas are emptied.
    // Components of any other type keep their values.
    ArrayList<JComponent> arrayComp = SBTUIManager.getControlComponents(this);
    for (int i = 0; i < arrayComp.size(); i++) {
      JComponent comp = arrayComp.get(i);
      if (comp instanceof SBTComboBox) {
        ((SBTComboBox) comp).selectDefaultItem();
      } else if (comp instanceof DateField) {
        ((DateField) comp).reset();
      } else if (comp instanceof javax.swing.JTextField) {
        ((javax.swing.JTextField) comp).setText("");
      } else if (comp instanceof javax.swing.JTextArea) {
        ((javax.swing.JTextArea) comp).setText("");
      }
    }
  }

  /**
   * 设置订单库存用户ID。值有变化时更新订单，并让明细表重新查询库存。
   */
  protected void setInventoryUserID(Integer tsalesID) {
    // Does nothing when the panel has no order. A null argument means the login company's own user
    // ID. For example, with a null argument, login company 7 and an order already at 7, the method
    // returns without touching the item table.
    OrderBean theOrder_ = getDyData();
    if (theOrder_ != null) {
      int tsales_id_ = 0;

      if (tsalesID == null) {
        // 设置为本公司经销商的用户ID

        tsales_id_ = SBTCtapi.getLoginCompanyUserID();
      } else {
        tsales_id_ = tsalesID.intValue();
      }

      if (tsales_id_ == theOrder_.getInventoryUserID()) {
        // 意味着属性没有变化，退出
        return;
      }

      // The item table is reset with -1 only after a real change, so repeated calls with the same
      // ID do not trigger a new stock query.
      theOrder_.setInventoryUserID(tsales_id_);
      ((OrderContainer) getDyDataContainer()).getItemTable().resetInventory(-1);
    }
  }

  /**
   * 刷新公用的comboBox的内容。
   */
  public void refreshPublicComboBox() {

    // resetPublicComboBoxMap is an empty hook in this class, so refreshing does nothing unless a
    // subclass overrides it.
    resetPublicComboBoxMap();

  }

  /**
   * 子类定制，重新填入公用comboBox的数据。
   */
  public void resetPublicComboBoxMap() {

  }

  /**
   * 订单处于空白状态时，焦点交给表头默认的焦点组件。
   */
  public final void requestFocus() {
    // Because of short-circuit evaluation, the order's blank flag is checked only when a default
    // component exists. Otherwise focus goes to the top-level window. If there is none, the
    // request is dropped.
    Component defaultFocusableComponent = getDefaultFocusableComponent();
    if (defaultFocusableComponent != null && getOrder().getIsBlank()) {
      defaultFocusableComponent.requestFocus();
    } else if (getTopLevelAncestor() != null) {
      getTopLevelAncestor().requestFocus();
    }
  }

  /**
   * 返回表头默认的焦点组件。
   */
  protected Component getDefaultFocusableComponent() {
    // Returning null makes requestFocus always fall back to the top-level window unless a subclass
    // supplies a component.
    return null;
  }

  /**
   * 清空ui上的数据，准备录入新的订单数据。
   */
  protected void resetOrderHead() {
    // Clearing the header is the same as refresh, so combo boxes go back to their defaults and not
    // to empty values.
    refresh();

  }

  /**
   * 获得当前发货方。
   *
   * @return String the current sppr
   */
  public String getSppr() {
    // Reads the header property "发货方" as a string from the current order.
    return getDyData().getOrderHeaderProperty("发货方");
  }

  /**
   * 获得当前经销商。
   * <p>
   * Get the current distributor.
   *
   * @return String. The distributor
   */
  public String getDist() {
    String dist = this.getDyData().getOrderHeaderProperty("收货方");

    return dist;
  }

  /**
   * 覆写以下方法，主要是在设置可编辑/不可编辑状态时注意订单的状态的变化(细节可参考
   * orderBean.isEditable())，正确设置各组件的可编辑状态。
   */
  public void setEnabled(boolean b) {
    // Truth table: if the order is not editable and the panel is already disabled, nothing
    // happens. If the order is not editable and the panel is enabled, the panel is disabled
    // whatever b is. If the order is editable, b is applied. So this method can never enable the
    // panel for an order that cannot be edited.
    boolean status_order = getOrder().isEditable();
    boolean status_this = this.isEnabled();
    if (!status_order && !status_this) {
      return;
    }
    if (!status_order && status_this) {
      super.setEnabled(status_order);
    } else if ((status_order == true)) {
      super.setEnabled(b);
    }

  }

  /**
   * 把OrderBean订单bean theOrder_设置给对应的组件。
   */
  public void setHeaderComponentValues(OrderFashion theOrder_) {
    // For a missing or blank order, the read-only defaults are written first. A blank order's key
    // is also marked as an empty row, which makes setComponentValue select combo items the init
    // way.
    if (theOrder_ == null || theOrder_.getIsBlank()) {
      this.setDefaultUnEditableComponentValue();
      if (theOrder_ != null) {
        theOrder_.getKey().setTableRowEmpty(true);
      }
    }

    // Editable components are filled before read-only ones. A null order gives every component a
    // null value.
    ArrayList<ValueChangedComponent> allEditableComponents = this.getValueChangeNotifierComponents();
    setComponentValueToOrder(allEditableComponents, theOrder_);

    ArrayList<ValueChangedComponent> headerUneditableProperties_ = this.getUneditableComponents();

    setComponentValueToOrder(headerUneditableProperties_, theOrder_);

    // Runs after both lists, so the totals and received figures it writes replace whatever the
    // property values put into those labels.
    setQtyAndAmount();
    if (theOrder_ != null) {
      // The selected distributor key is cast to Integer. When nothing is selected, the order keeps
      // its current inventory user ID.
      Integer theSelectedDistKey_ = (Integer) (getDistComBox()).getSelectedItemKey();
      if (theSelectedDistKey_ != null) {
        theOrder_.setInventoryUserID(theSelectedDistKey_.intValue());
      }
      setOrderNo(GF.encodeToStr(theOrder_.getOrderNoDisplay()));
    }
    // 设置经销商事件监听器
    getDistributor().addActionListener(getTheActionListener());
  }

  /**
   * Copies each component's property from the order, found by component name, into the component.
   * A null order or a row marked empty counts as blank. Values are converted to UIComponentValue:
   * Strings and Integers become UIStringValue, and Amounts and Floats become UIAmountValue (12.5f
   * becomes an amount of 12.5). Values that already are UIComponentValue pass through unchanged.
   * Any other object becomes its toString text for a JTextField; for other components it is logged
   * and replaced with null.
   */
  private void setComponentValueToOrder(ArrayList<ValueChangedComponent> list, OrderFashion order_) {
    boolean isOrderBlank;
    if (order_ == null) {
      isOrderBlank = true;
    } else {
      isOrderBlank = order_.getKey().isTableRowEmpty();
    }
    for (int i = 0; i < list.size(); i++) {
      ValueChangedComponent comp_ = list.get(i);

      String component_name = comp_.getName();
      Object propertyvalue;
      if (order_ == null) {
        propertyvalue = null;
      } else {
        propertyvalue = order_.getPropertyValue(component_name);
      }
      UIComponentValue valueInOrderBean;
      if (propertyvalue == null) {

        valueInOrderBean = null;
      } else if (propertyvalue instanceof String) {

        valueInOrderBean = new UIStringValue(propertyvalue);
      } else if (propertyvalue instanceof Integer) {

        valueInOrderBean = new UIStringValue(propertyvalue);
      } else if (propertyvalue instanceof Amount) {
        valueInOrderBean = new UIAmountValue((Amount) propertyvalue);
      } else if (propertyvalue instanceof Float) {
        valueInOrderBean = new UIAmountValue(((Float) propertyvalue).floatValue());
      } else if (!(propertyvalue instanceof UIComponentValue)) {
        if (comp_ instanceof JTextField) {
          valueInOrderBean = new UIStringValue(propertyvalue.toString());
        } else {
          Exception e = new Exception("构件" + component_name + "的值不是UIComponentValue的子类，它是" + propertyvalue.getClass().getName() + " comp_=" + comp_.getClass().getName());
          GF.logMesg(e);
          valueInOrderBean = null;
        }

      } else {
        valueInOrderBean = (UIComponentValue) propertyvalue;
      }
      setComponentValue(valueInOrderBean, comp_, isOrderBlank);
    }

  }

  /**
   * Chooses how to apply the value by component type. A combo box gets a selection; an AmountLabel
   * gets setValue; a selection label gets a selection item when the value is not blank. Every
   * other case, including a selection label with a blank value, falls through to plain setValue.
   */
  private void setComponentValue(UIComponentValue valueInOrderBean, ValueChangedComponent comp_, boolean isOrderBlank) {
    if (comp_ instanceof SBTComboBox) {// 如果是组合框，就选定目标值

      SBTComboBox theComboBox = (SBTComboBox) comp_;
      if (valueInOrderBean instanceof SBTSelectionItem) {
        if (isOrderBlank == false) {
          theComboBox.setSelectedItem(valueInOrderBean);
        } else {
          // 空白订单用初始化方式选中
          theComboBox.setSelectedItemInit((SBTSelectionItem) valueInOrderBean);
        }

      } else {
        // When the value is not a selection item, a key is built to match the combo's key type. An
        // Integer first key takes a Key's value as int, or parses the value with GF.parseInt. Any
        // other first key uses String.valueOf, which turns a null value into the string "null".
        Object selectionKey;
        Object firstKey = theComboBox.getFirstKey();
        if (firstKey instanceof Integer) {
          if (valueInOrderBean instanceof Key) {
            selectionKey = (int) ((Key) valueInOrderBean).getValue();
          } else {
            selectionKey = GF.parseInt(valueInOrderBean);
          }

        } else {
          selectionKey = String.valueOf(valueInOrderBean);
        }

        // Blank orders and finished orders select by key the init way; only unfinished, non-blank
        // orders use the plain selection.
        if (isOrderBlank == false) {
          if (this.getOrder().getIsFinished()) {// 已完成的订单用初始化方式选中
            theComboBox.setSelectedItemByKeyInit(selectionKey);
          } else
            theComboBox.setSelectedItemByKey(selectionKey);
        } else {
          // 空白订单用初始化方式选中
          theComboBox.setSelectedItemByKeyInit(selectionKey);
        }
      }

    } else if (comp_ instanceof AmountLabel) {
      AmountLabel theAmountComp = (AmountLabel) comp_;
      theAmountComp.setValue(valueInOrderBean);
    } else if (comp_ instanceof SBTSelectionItemLabel && !GF.isBlank(valueInOrderBean)) {
      SBTSelectionItemLabel theComp_ = (SBTSelectionItemLabel) comp_;
      StringAccessedInterface valueInOrderBeanItem;
      if (valueInOrderBean instanceof StringAccessedInterface) {
        valueInOrderBeanItem = (StringAccessedInterface) valueInOrderBean;
      } else {
        String valueInOrderBeanStr = valueInOrderBean.toString();

        // A value that cannot give its own text is wrapped as a selection item whose key is the
        // value itself and whose text is its toString.
        valueInOrderBeanItem = new SBTSelectionItem(valueInOrderBean, valueInOrderBeanStr);
      }
      theComp_.setValue(valueInOrderBeanItem);
    } else {
      comp_.setValue(valueInOrderBean);
    }

  }

  /**
   * Returns a fixed element name. Subclasses may override it.
   */
  protected String getPostQtyElementName() {
    return "allInQty";
  }

  /**
   * 获取表头不可编辑的控件。
   */
  final protected ArrayList<ValueChangedComponent> getUneditableComponents() {
    // Final, so every caller shares one list. The subclass hook that fills it runs only on the
    // first call.
    if (headerUneditableProperties == null) {
      headerUneditableProperties = new ArrayList<ValueChangedComponent>();
      constructHeaderUneditableComponents(headerUneditableProperties);
    }
    return headerUneditableProperties;
  }

  /**
   * 子类定制。
   *
   * 在这个函数里， 子类应该把不可编辑的栏位放入参数uneditableComponents里
   *
   */
  protected void constructHeaderUneditableComponents(ArrayList<ValueChangedComponent> uneditableComponents) {
    // The default set of eight read-only labels. A subclass that overrides this hook without
    // calling it replaces the whole set.
    uneditableComponents.add(this.getDisplayOrderTimeLabel());
    uneditableComponents.add(getDisplayTotalAmountLabel());
    uneditableComponents.add(getDisplayTotalQtyLabel());
    uneditableComponents.add(this.getDisplayOperatorLabel());
    uneditableComponents.add(getDisplayReceiveAmountLabel());
    uneditableComponents.add(getDisplayQtyReceivedLabel());
    uneditableComponents.add(this.getCompayNameLabel());
    uneditableComponents.add(this.getShowIDLabel());

    // Filling the defaults here means the first build of the list also writes operator, company
    // and creation time into the current order.
    setDefaultUnEditableComponentValue();
  }

  /**
   * 设置默认的不可编辑控件的显示状态
   *
   */
  protected void setDefaultUnEditableComponentValue() {
    // Dereferences the current order without a null check, so an order must already be set. The
    // login user and the login company, both as DyUsersKey, go into their labels and into order
    // properties named after those labels. The creation time is written to the order and read
    // back. The label is updated only when that value is non-null, so a null time leaves the old
    // text.
    int tloginuserid;
    OrderFashion theOrder_ = this.getDyData();
    tloginuserid = SBTCtapi.getLoginUserID();
    // 制单人
    DyUsersKey loginUsrKey = new DyUsersKey(tloginuserid);

    UserSelectionItemLabel theLabel;
    theLabel = getDisplayOperatorLabel();
    theLabel.setValue(loginUsrKey);
    // 写入订单属性
    theOrder_.setPropertyValue(theLabel.getName(), loginUsrKey);

    // 登录公司
    int LoginCompanyId = SBTCtapi.getLoginCompanyUserID();
    DyUsersKey loginCompany = new DyUsersKey(LoginCompanyId);

    // 单位名称
    theLabel = this.getCompayNameLabel();
    theLabel.setValue(loginCompany);
    // 写入订单属性
    theOrder_.setPropertyValue(theLabel.getName(), loginCompany);

    // 制单时间
    SBTDate createdDate = theOrder_.getTimeCreated();
    DateLabel timeCreatedLabel = getDisplayOrderTimeLabel();
    theOrder_.setPropertyValue(timeCreatedLabel.getName(), createdDate);
    Object theTime = theOrder_.getPropertyValue(timeCreatedLabel.getName());
    if (theTime != null) {
      timeCreatedLabel.setValue(theTime);
    }
  }

  /**
   * An order whose key value is zero or negative is treated as not yet saved. Its received
   * quantity and amount are shown empty instead of being read from the order.
   */
  public void setQtyAndAmount() {
    OrderFashion theOrder_ = getDyData();

    float total_qty = theOrder_.getTotalQty();
    setTotalQty(total_qty);
    setTotalAmount(Amount.getDisplay(theOrder_.getTotalAmount()));
    if (theOrder_.getKey().getValue() <= 0) {
      setQtyReceived("");
      this.getDisplayReceiveAmountLabel().setText("");
    } else {
      setQtyReceived();
      setReceiveMoney();
    }

  }

  /**
   * Writes display text straight to the label; nothing is stored back in the order.
   */
  public void setTotalAmount(String amount) {
    AmountLabel theAmountLabel = getDisplayTotalAmountLabel();
    theAmountLabel.setText(amount);
  }

  public void setTotalQty(float count) {
    QtyLabel theQtyLabel = getDisplayTotalQtyLabel();
    theQtyLabel.setText(Qty.getDisplay(count));
  }

  /**
   * Formats the order's received quantity with Qty.getDisplay and sends it through the string
   * overload.
   */
  public final void setQtyReceived() {
    OrderFashion theOrder = getOrder();
    float qtyReceived = theOrder.getQtyReceived();
    setQtyReceived(Qty.getDisplay(qtyReceived));
  }

  public final void setQtyReceived(String qty_) {

    getDisplayQtyReceivedLabel().setText(qty_);
  }

  /**
   * Formats the order's received amount with Amount.getDisplay before showing it.
   */
  public void setReceiveMoney() {
    OrderFashion theOrder = getOrder();
    float amountReceived = theOrder.getAmountReceived();
    this.setAmountReceived(Amount.getDisplay(amountReceived));
  }

  /**
   * validate is called after the text changes so the label's layout follows the new text.
   */
  public void setAmountReceived(String amount_) {
    getDisplayReceiveAmountLabel().setText(amount_);
    getDisplayReceiveAmountLabel().validate();
  }

  /**
   * Selects by key the init way, the same kind of selection used for blank orders in
   * setComponentValue.
   */
  protected void setDist(Integer distID_) {
    getDistComBox().setSelectedItemByKeyInit(distID_);
  }

  protected void setDistAccept(Integer distID_) {
    getDistAcceptComBox().setSelectedItemByKeyInit(distID_);
  }

  private SBTComboBox transportmanCombox;

  public SBTComboBox getTransportmanCombox() {
    if (transportmanCombox == null) {
      transportmanCombox = SelectConfig.getTransportManComboBox();
      transportmanCombox.setName("运输商");
    }
    return transportmanCombox;
  }

  /**
   * 初始化 经销商的 选择框。
   */
  public SBTComboBox getDistComBox() {
    // Built once. In a retail system the box is emptied, named "经销商" and disabled. Otherwise it
    // gets an add-new command and this panel as item listener, and keeps whatever name SBTCtapi
    // gave it. In both cases the default key is the login company and the shared action listener
    // is attached.
    if (distCombox == null) {
      distCombox = SBTCtapi.getDistCombox();

      if (SBTCtapi.isRetailSystem()) {
        distCombox.removeAllItems();
        distCombox.setName("经销商");
        distCombox.setEnabled(false);
      } else {
        ((CacheDataCombobox) distCombox).setAddNewActionCommand("分支机构");
        distCombox.addItemListener(this);

      }
      ((CacheDataCombobox) distCombox).setDefaultSelectedItemKey(SBTCtapi.getLoginCompanyUserID());
      distCombox.addActionListener(this.getTheActionListener());

    }
    return distCombox;
  }

  /**
   * Marked required, so setPropertyToOrderColumnIdentifier records its name as a required column.
   */
  public SBTComboBox getDistAcceptComBox() {
    if (distAcceptCombox == null) {
      distAcceptCombox = SBTCtapi.getDistAcceptCombox();
      ((CacheDataCombobox) distAcceptCombox).setAddNewActionCommand("分支机构");
      distAcceptCombox.addItemListener(this);
      distAcceptCombox.setRequired(true);
    }
    return distAcceptCombox;
  }

  /**
   * 获得供应商选择框。
   */
  public SBTComboBox getSpprComBox() {
    // In a retail system the box holds a single item, the parent company, which is selected and
    // then disabled. Otherwise the shared supplier box is used and named, and it offers the
    // add-new command only when the login company is the headquarters company.
    if (spprCombox == null) {
      if (SBTCtapi.isRetailSystem()) {
        spprCombox = new SBTComboBox();
        Integer companyKey = SBTCtapi.getMyFatherCompanyUserID();
        spprCombox.InsertItemAt(companyKey, SBTCtapi.getMyFatherCompanyName());
        spprCombox.setSelectedItemByKeyInit(companyKey);
        spprCombox.setEnabled(false);

      } else {
        spprCombox = SBTCtapi.getSpprCombox();

        if (SBTCtapi.getLoginCompanyUserID() == TenantConstants.getInstance().getHeadQuarterCompany_id()) {
          ((CacheDataCombobox) spprCombox).setAddNewActionCommand("供应商");
        }
        spprCombox.setName("供应商");
        spprCombox.addItemListener(this);
      }
    }
    return spprCombox;
  }

  /**
   * 获得配货人选择框。
   */
  public CacheDataCombobox getApplyGoodsComBox() {
    if (applyGoodsComBox == null) {
      applyGoodsComBox = EmployeeCombox.getEmployeeCombox();
      applyGoodsComBox.setAddNewActionCommand("员工");
      applyGoodsComBox.setName("配货人");
    }
    return applyGoodsComBox;
  }

  public CacheDataCombobox getAssessorComBox() {
    if (assessorComBox == null) {
      assessorComBox = EmployeeCombox.getEmployeeCombox();
      assessorComBox.setAddNewActionCommand("员工");
      assessorComBox.setName("审核人");
    }
    return assessorComBox;
  }

  private DiscountComboBox cbDistDiscountCombox;

  /**
   * Creating this box also creates the distributor box if needed. The discount list is seeded with
   * the distributor key selected at that moment, parsed with GF.parseInt.
   */
  public DiscountComboBox getDistDiscountComBox() {
    if (cbDistDiscountCombox == null) {
      cbDistDiscountCombox = new DiscountComboBox();
      cbDistDiscountCombox.setName("客户折扣");
      cbDistDiscountCombox.addItemListener(this);
      cbDistDiscountCombox.setDist(GF.parseInt(getDistComBox().getSelectedItemKey()));
    }

    return cbDistDiscountCombox;
  }

  private SBTComboBox paymentCombox;

  public SBTComboBox getPaymentCombox() {
    if (paymentCombox == null) {
      paymentCombox = SelectConfig.getPaymentComboBox();
      paymentCombox.setName("付款方式");
    }
    return paymentCombox;
  }

  /**
   * Both date fields get the same initial date value; they differ only in the constructor argument
   * and their name.
   */
  public DateField getInputOrderDate() {
    if (inputOrderDate == null) {
      inputOrderDate = new DateField(1);
      inputOrderDate.setInitialDateValue(82800000L);
      inputOrderDate.setName("订货时间");
    }
    return inputOrderDate;
  }

  public DateField getInputArrivalDate() {
    if (inputArrivalDate == null) {
      inputArrivalDate = new DateField(2);
      inputArrivalDate.setInitialDateValue(82800000L);
      inputArrivalDate.setName("交货时间");
    }
    return inputArrivalDate;
  }

  /**
   * 获得收货人选择框。
   */
  public CacheDataCombobox getConsigneeCombox() {
    // The shared action listener makes a consignee selection look up that user in the background
    // and pass it to updateHeadPanelUponUser.
    if (consigneeCombox == null) {
      consigneeCombox = EmployeeCombox.getEmployeeCombox();
      consigneeCombox.setName("收货人");
      consigneeCombox.setAddNewActionCommand("员工");
      consigneeCombox.addActionListener(this.getTheActionListener());
    }
    return consigneeCombox;
  }

  private TextInputLine inputDesc;

  public TextInputLine getInputDesc() {
    if (inputDesc == null) {
      inputDesc = new TextInputLine(6);
      inputDesc.setName("备注");
    }
    return inputDesc;
  }

  // 过账人选择框
  private CacheDataCombobox postGayCombox;

  public CacheDataCombobox getPostGayCombox() {
    if (postGayCombox == null) {
      postGayCombox = EmployeeCombox.getEmployeeCombox();
      postGayCombox.setName("过账人");
      postGayCombox.setAddNewActionCommand("员工");
    }
    return postGayCombox;
  }

  /**
   *
   * 原因代码。
   */
  protected SBTComboBox causeCodeCombox;

  /**
   * A default item with key -1 and empty text is added after the box is built, giving setCauseCode
   * an empty choice.
   */
  public SBTComboBox getCauseCode() {
    if (causeCodeCombox == null) {

      causeCodeCombox = SelectConfig.getReasonCodeCombox();
      causeCodeCombox.setName("原因代码");
      ((CacheDataCombobox) causeCodeCombox).addDefaultItem(-1, "");
    }
    return causeCodeCombox;
  }

  /**
   * A key of zero or more is selected by key the init way; a negative key selects by the empty
   * string instead.
   */
  public final void setCauseCode(int key) {
    if (key >= 0) {
      getCauseCode().setSelectedItemByKeyInit(key);
    } else {
      String value = "";
      getCauseCode().setSelectedItem(value);
    }
  }

  protected AmountInputLine textShpCharges;

  public AmountInputLine getTextShpCharges() {
    if (textShpCharges == null) {
      textShpCharges = new AmountInputLine();
      textShpCharges.setName("运费收入");
    }
    return textShpCharges;
  }

  protected AmountInputLine textShpCosts;

  public AmountInputLine getTextShpCosts() {
    if (textShpCosts == null) {
      textShpCosts = new AmountInputLine();
      textShpCosts.setName("运费支出");
      // The preferred width is fixed at 70. The height is taken from this panel's minimum height
      // at the moment the field is first created.
      textShpCosts.setPreferredSize(new Dimension(70, getMinimumSize().height));
    }
    return textShpCosts;
  }

  private AmountInputLine thisPurchasePayable;

  public AmountInputLine getPurchasePayableInputline() {
    if (thisPurchasePayable == null) {
      thisPurchasePayable = new AmountInputLine();
      thisPurchasePayable.setName("本次付款");
    }
    return thisPurchasePayable;
  }

  private SBTComboBox transportCombox;

  protected SBTComboBox getTransportCombox() {
    if (transportCombox == null) {
      transportCombox = SelectConfig.getTranstypeComboBox();
      transportCombox.setName("运输方式");
    }
    return transportCombox;
  }

  /**
   * 库位选择框。
   */
  private SBTComboBox comWarehouse;
  protected HashMap<String, String> WarehouseIDMap = null;

  /**
   * Item keys are the strings "TRUE" and "FALSE", not booleans. Code that selects by key must pass
   * these strings.
   */
  protected SBTComboBox getStorageLocationCombox() {
    if (comWarehouse == null) {
      comWarehouse = new SBTComboBox();
      comWarehouse.setName("库位");
      comWarehouse.InsertItemAt("TRUE", "正品库");
      comWarehouse.InsertItemAt("FALSE", "次品库");

    }

    return comWarehouse;
  }

  private TextInputLine inputWareHouse;

  public TextInputLine getInputDistWarehouse() {
    if (inputWareHouse == null) {
      inputWareHouse = new TextInputLine();
      inputWareHouse.setName("仓库");
      // Created disabled, so the warehouse text is for display only.
      inputWareHouse.setEnabled(false);
    }
    return inputWareHouse;
  }

  private void init() {

  }

  /**
   * 判断选择的经销商是否变化了。如果变化，更新订单的库存用户ID，并让明细表
   * resetInventory(-1)重新查询库存。
   *
   * @param distID The distributor is choosed.
   *
   */
  public void processDistributorChanged(int distID) {
    // Stores the new ID and resets the item table's stock only when the ID differs from the
    // order's inventory user ID. When the listener finds no selection it passes -1, which is then
    // stored like any other ID.
    OrderFashion theAttemperOrder_ = this.getOrder();
    if (distID != theAttemperOrder_.getInventoryUserID()) {
      theAttemperOrder_.setInventoryUserID(distID);
      JOrderItemTable tbl_ = getOrderContainer().getItemTable();
      tbl_.resetInventory(-1);
    }
  }

  /**
   * Constant value shown in order form
   */
  protected static final int BOT_DISP_HEIGHT = 40;

  protected SBTComboBox spprCombox = null;
  protected SBTComboBox distCombox = null;
  protected SBTComboBox distAcceptCombox = null;

  /**
   * 把选中的客户折扣写入订单，并通知明细表折扣发生了变化。
   *
   */
  protected void fireDiscountChange() {
    // The selected discount is written under "客户折扣" before the item table is told. The table
    // therefore sees the new value when it reacts.
    Serializable selectedItem = this.getDistDiscountComBox().getSelectedItem();
    GF.setPropertyValue(getDyData(), "客户折扣", selectedItem);
    OrderContainer.getItemTable(getDyData()).fireDiscountChange();
  }

  /**
   * Change events are suppressed while the container is putting data, so filling the form from
   * code does not report user edits.
   */
  public void fireDataChanged() {
    if (!this.getDyDataContainer().isDataPutting()) {
      this.getDyDataContainer().fireDataChanged();
    }
  }

  private AsynActionListener defaultActionListener;

  /**
   * The traversal policy is delegated to the container, so the header and the rest of the order
   * share one focus order.
   */
  public FocusTraversalPolicy getFocusTraversalPolicy() {
    return this.getDyDataContainer().getFocusTraversalPolicy();
  }

  /**
   * get the value of the Operator's Display.
   *
   *
   * @return
   */
  protected String getDisplayOperator() {
    return getDisplayOperatorLabel().getText();
  }

  /**
   * get the value of the ordertime'sDisplay.
   *
   * @return
   */
  protected String getDisplayOrderTime() {
    return getDisplayOrderTimeLabel().getText();
  }

  /**
   * get the value of the displayTotalAmount's Display.
   *
   * @return
   */
  protected String getDisplayTotalAmount() {

    return getDisplayTotalAmountLabel().getText();
  }

  /**
   * get the value of the displayTotalQty's Display.
   *
   * @return
   */
  protected String getDisplayTotalQty() {

    return getDisplayTotalQtyLabel().getText();
  }

  /**
   * get the value of the displayQtyReceived's Display.
   *
   * @return
   */
  protected String getDisplayQtyReceived() {

    return getDisplayQtyReceivedLabel().getText();
  }

  protected String getDisplayReceiveAmount() {

    return getDisplayReceiveAmountLabel().getText();
  }

  /**
   * Returns the text of the name prompt from the superclass.
   */
  public String getOrderNoLabelTitle() {
    return this.getNamePrompt().getText();
  }

  /**
   * Reads the distributor box's name, which is "经销商" only in a retail system.
   */
  public String getLabelDistTitle() {
    return this.getDistComBox().getName();
  }

  public String getOperationTypeValue() {
    return "";
  }

  /**
   * The same object as getDyData, with the order type.
   */
  protected OrderFashion getOrder() {
    return getDyData();
  }

  protected OrderContainer getOrderContainer() {
    return (OrderContainer) this.getDyDataContainer();
  }

  /**
   * Item events from the supplier, distributor, accepting-distributor and discount boxes arrive
   * here. The body is empty, so they have no effect unless a subclass overrides it.
   */
  public void itemStateChanged(ItemEvent e) {

  }

  public void requestEditFocus() {
    requestFocus();
  }

  /**
   * Receives the user found in the background after a consignee selection; empty here.
   */
  protected void updateHeadPanelUponUser(DyUsers theUser) {

  }

  /**
   * Looks up the login user on the calling thread, then hands downloadData to the shared thread
   * pool. It reports success right away, without waiting for the download to finish.
   */
  public class OrderHeadDataPreparationTask extends RunnableOnce {
    @Override
    public final Status doRun() {
      int tloginuserid;
      tloginuserid = SBTCtapi.getLoginUserID();
      DyUsers.find(new DyUsersKey(tloginuserid));
      Runnable downloadDataRunnable_ = new Runnable() {

        public void run() {
          downloadData();
        }
      };
      SBTThreadExecutorsWrapper.executeThreadWithSharedPool(downloadDataRunnable_);
      return RunnableOnce.Status.SUCCESSFULLY_RUN;
    }

    /**
     * Each find call fills a lookup cache keyed by combo box type and login company. The results
     * are discarded, so later combo boxes can be built from the cache.
     */
    protected void downloadData() {

      ComboBoxByCompanyBeanKey spprKey = new ComboBoxByCompanyBeanKey(SBTCtConstants.comboboxKey.SPPRCOMBOX, SBTCtapi.getLoginCompanyUserID());
      ComboboxBean.find(spprKey);

      ComboBoxByCompanyBeanKey distKey = new ComboBoxByCompanyBeanKey(SBTCtConstants.comboboxKey.DIST_COMPANY_RETAILCOMBOX, SBTCtapi.getLoginCompanyUserID());

      ComboboxBean.find(distKey);

      distKey = new ComboBoxByCompanyBeanKey(SBTCtConstants.comboboxKey.DIST_COMPANY_RETAILCOMBOX, SBTCtapi.getLoginCompanyUserID());
      ComboboxBean.find(distKey);

      SelectConfig.getItembackComboBox();

      SBTCode.initCacheForAllTcodeType();

      ProductNoComboboxBean.buildCache();

      ComboBoxBeanKey reasonCodeKey = new ComboBoxBeanKey(111L);

      ComboboxBean.find(reasonCodeKey);

      ComboBoxByCompanyBeanKey retailComboxKey = new ComboBoxByCompanyBeanKey(SBTCtConstants.comboboxKey.COMPANY_RETAILCOMBOX, SBTCtapi.getLoginCompanyUserID());

      ComboboxBean.find(retailComboxKey);

      ComboBoxByCompanyBeanKey employeeComboxKey = new ComboBoxByCompanyBeanKey(SBTCtConstants.comboboxKey.EMPLOYEE, SBTCtapi.getLoginCompanyUserID());

      ComboboxBean.find(employeeComboxKey);

      ComboBoxByCompanyBeanKey distOrRetailKey = new ComboBoxByCompanyBeanKey(SBTCtConstants.comboboxKey.DISTORRETAILCOMBOX, SBTCtapi.getLoginCompanyUserID());

      ComboboxBean.find(distOrRetailKey);

      // Called only for its effect; the returned flag is not used.
      SBTCtapi.isAllowChooseWareHouse();

    }
  }

  /**
   * Supplies the header's preparation task to the superclass.
   */
  @Override
  protected RunnableOnce createDataPreparationTask() {
    RunnableOnce r = new OrderHeadDataPreparationTask();
    return r;
  }

  protected void registerFocusComponentOrder() {

  }

  /**
   * 得到经销商选择框
   *
   * @return
   */
  protected SBTComboBox getDistributor() {
    return this.getDistComBox();
  }

  /**
   * Built once and shared by the distributor and consignee boxes. prepareAction handles a
   * distributor change on the calling thread and returns false. For the consignee it saves the
   * selected key and returns true only when the key is non-null and does not parse to -1.
   * doActionInBackground reads that saved key, and doneBackgroundJob passes the found user to
   * updateHeadPanelUponUser. Any other source returns false.
   */
  protected AsynActionListener getTheActionListener() {
    if (defaultActionListener == null) {
      defaultActionListener = new AsynActionListener() {
        // Set by prepareAction and read by doActionInBackground, so the two calls must run in that
        // order for the same event.
        private Object key;
        private DyUsers theUser;

        @Override
        public boolean prepareAction(ActionEvent e) {
          Object source = e.getSource();
          boolean rtn = false;
          if (source == getDistributor()) {
            rtn = processDistributorComboBox(e);
          } else if (source == consigneeCombox) {

            key = consigneeCombox.getSelectedItemKey();
            if (key != null && GF.parseInt(key) != -1) {
              rtn = true;
            } else {
              rtn = false;
            }

          }
          return rtn;
        }

        private boolean processDistributorComboBox(ActionEvent e) {

          // No selection is treated as key -1 before the change is processed.
          Integer obj = (Integer) getDistributor().getSelectedItemKey();
          int key = obj == null ? -1 : obj.intValue();
          processDistributorChanged(key);

          return false;
        }

        @Override
        public void doActionInBackground(ActionEvent e) {
          // Looks the user up by the key's string form, saving it for doneBackgroundJob.
          theUser = DyUsers.find(new DyUsersKey(key.toString()));

        }

        @Override
        public void doneBackgroundJob(ActionEvent e) {

          updateHeadPanelUponUser(theUser);

        }

      };
    }
    return defaultActionListener;
  }

  protected DateField inputArrivalDate;// 交货时间
  protected DateField inputOrderDate;// 订货时间

  protected WarehouseCombox warehouseCombox = null;
  protected SBTComboBox warehouseIDCombox = null;
  private AmountLabel displayTotalAmount;
  private QtyLabel displayTotalQty;
  private AmountLabel displayReceiveAmount;
  private QtyLabel displayQtyReceived;
  private CacheDataCombobox consigneeCombox = null;

  protected CacheDataCombobox applyGoodsComBox = null;
  protected CacheDataCombobox assessorComBox = null;

  /**
   * Read-only header components, built once by getUneditableComponents.
   */
  private ArrayList<ValueChangedComponent> headerUneditableProperties = null;
  private static final long serialVersionUID = 20070118L;
}

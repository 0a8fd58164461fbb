/*
 * Base editing panel that shows one DyData record in named input components and writes edits back
 * into it. After layout, it collects the value-changed components found in the panel and registers
 * this page as their focus listener and containing page. It also registers the data container as
 * their value-change listener, then fills the components from the container's current data.
 * putDataToEditingPage and rePopulateData copy property values into components by component name,
 * and saveEditingPageToData copies component values back into getDyData(), writing only properties
 * whose value changed. Subclasses supply the edit field panel and can add excluded or off-screen
 * components.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTControlComponentContainer;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.ZoomInWindow;
import com.cyvitia.common.component.DyDataEditingPage;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.DyDataColumnIdentifier;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

/**
 * DyDataHeader Panel
 *
 */
public abstract class DyDataHeaderPanel<T extends DyData> extends ContainerComponentPanel<T> implements
        DyDataEditingPage<T> {
    /**
     * 编辑字段的面板
     */
    protected SBTClientPanel editFieldsPanel = null;
    /**
     * 下方附加面板
     */
    protected SBTClientPanel bottomPanel = null;
    /**
     * 上方附加面板
     */
    protected SBTClientPanel theTopPanel = null;
    /**
     * 这个包含容器的标识符
     */
    private String container_identifier;
    /**
     * 当前的数据
     */
    private T currentData = null;
    /**
     * 数据变化通知构件列表
     */
    private ArrayList<ValueChangedComponent> valueChangeNotifier = null;
    /**
     * 必填项构件列表
     */
    private ArrayList<ValueChangedComponent> requiredComponents = null;
    /**
     * 查看样本图片的窗口
     */
    private static ZoomInWindow imageFrame;

    /**
     * Cached result of getRequiredComponents; it is built on the first call and is not rebuilt
     * after that.
     */
    private static final long serialVersionUID = 20100323L;

    private SBTLabel centerTitleLabel;
    private SBTLabel leftTitleLabel;
    private SBTLabel rightTitleLabel;

    protected DyDataHeaderPanel(SplitableDyDataContainer<T> myParentContainer_) {
        super(myParentContainer_);
    }

    /**
     * Built lazily on first call and then reused, so later renames do not change it; e.g. name
     * "head" with hash code 12345 gives "head12345", and a null name gives "null12345" by string
     * concatenation.
     */
    public String getContainerIdentifier() {
        if (container_identifier == null) {
            container_identifier = getName() + String.valueOf(hashCode());
        }
        return container_identifier;
    }

    @Override
    protected RunnableOnce createDataPreparationTask() {
        // The result of isAllowChooseWareHouse() is discarded, and the task always reports
        // SUCCESSFULLY_RUN.
        RunnableOnce r = new RunnableOnce() {
            @Override
            public Status doRun() {
                SBTCtapi.isAllowChooseWareHouse();
                return Status.SUCCESSFULLY_RUN;
            }
        };
        return r;
    }

    /**
     * clear current data cache
     */
    public void clear() {
        // Dropping the reference means the next putDataToEditingPage call repaints the components
        // even when it receives the same object as before.
        currentData = null;
    }

    @Override
    public final void initialiateComponents2() {
        super.initialiateComponents2();
    }

    @Override
    public void afterLayout() {
        // 取必定需要修改数据的字段
        ArrayList<ValueChangedComponent> v_ = getValueChangeNotifierComponents();
        // The search also runs inside getValueChangeNotifierComponents; both calls fill the same
        // cached list, skipping getExclusiveComponents().
        SBTUIManager.findValueChangedComponents(this, v_, getExclusiveComponents());
        // The argument is ignored; this only trims the cached list's capacity, which is non-null
        // here because getValueChangeNotifierComponents has just created it.
        setValueChangeNotifierComponents(v_);
        addFocusListenerToValueChangeNotifierComponents(v_);
        // Each component gets this page as its containing page and the data container as its
        // value-changed listener.
        setContainingPageToValueChangeNotifierComponents(v_);

        // 在container已经加载了需要编辑的数据，现在只不过是将数据展现到页面上去。
        T dydata = getDyDataContainer().getDyData();
        // The container has already loaded the data, so this only displays it; if initialization
        // has not reached FINISHED, putDataToEditingPage does nothing.
        putDataToEditingPage(dydata);
        // The data's isEditable() flag decides whether the page accepts input.
        setEditable(dydata.isEditable());
    }

    @Override
    public void setLoadingDataStatus(boolean b) {
        // The flag is stored on getDyData(), not on the panel, so it is lost when the container
        // switches to another data object; with no data it is silently not stored.
        T theDyData = getDyData();
        if (theDyData != null) {
            theDyData.setLoadingInfoStatus(b);
        }
    };

    @Override
    /**
     * 如果data中处于正在从数据库加载的状态，则返回true
     */
    public boolean getLoadingDataStatus() {
        T theDyData = getDyData();
        if (theDyData != null) {
            return theDyData.getLoadingInfoStatus();
        }
        return false;
    };

    @Override
    public final void putDataToEditingPage(T theData_) {
        // Before components exist there is nothing to fill, so the call is ignored rather than
        // deferred.
        if (getInitComponentStatus() != SBTControlComponentContainer.InitComponentStatus.FINISHED) {
            return;
        }

        // Compares object identity, not content; passing the same object again does not refresh
        // the components, and rePopulateData is used for that.
        if (currentData == theData_) {
            return;
        }

        currentData = theData_;
        // While the values are pushed, getLoadingDataStatus returns true, so value changes caused
        // by filling components can be told apart from user edits.
        setLoadingDataStatus(true);
        setHeaderComponentValues(theData_);
        setLoadingDataStatus(false);
    }

    /**
     * rePopulate
     */
    public void rePopulateData() {
        // Reapplies the last data accepted by putDataToEditingPage; it skips the initialization
        // and identity checks.
        setHeaderComponentValues(currentData);
    }

    public void setHeaderComponentValues(T theData_) {
        ArrayList<ValueChangedComponent> allComponents_ = getValueChangeNotifierComponents();
        if (allComponents_ == null) {
            return;
        }
        Exception e = null;
        // Each component is matched to a data property by its getName(); e.g. a component named
        // "qty" receives theData_.getPropertyValue("qty").
        for (int i = 0; i < allComponents_.size(); i++) {
            ValueChangedComponent theComponent = allComponents_.get(i);
            // Null and unnamed components are logged and skipped, so one bad entry does not stop
            // the rest from being filled.
            if (theComponent == null) {
                e = new Exception("遇见空构件: i=" + i);
                CSF.logMesg(e);
                continue;
            }
            String component_name = theComponent.getName();
            if (component_name == null) {
                e = new Exception("构件未设置名称: i=" + i);
                CSF.logMesg(e);
                continue;
            }

            // theData_ must be non-null whenever at least one named component exists.
            Object property_value = theData_.getPropertyValue(component_name);
            theComponent.setValue(property_value);
        }
    }

    @Override
    public final ArrayList<ValueChangedComponent> getRequiredComponents() {
        // Built once: the components whose column is marked required are collected and each is
        // flagged with setRequired(true), and later calls return the same list.
        if (requiredComponents == null) {
            requiredComponents = new ArrayList<ValueChangedComponent>();
            // 取必定需修改数据的字段
            setRequiredComponents(requiredComponents);
            // 指定必填的构件
            for (int i = 0; i < requiredComponents.size(); i++) {
                ValueChangedComponent theComponent = requiredComponents.get(i);
                theComponent.setRequired(true);
            }
        }
        return requiredComponents;
    }

    @Override
    public final ArrayList<ValueChangedComponent> getValueChangeNotifierComponents() {
        // The list is created once, and the component search below refills it on every call.
        if (valueChangeNotifier == null) {
            valueChangeNotifier = new ArrayList<ValueChangedComponent>();
        }
        // 取必定需修改数据的字段
        SBTUIManager.findValueChangedComponents(this, valueChangeNotifier, this.getExclusiveComponents());
        return valueChangeNotifier;
    }

    private void addFocusListenerToValueChangeNotifierComponents(ArrayList<ValueChangedComponent> valueChangeNotifier_) {
        ValueChangedComponent component = null;
        for (int i = 0; i < valueChangeNotifier_.size(); i++) {
            component = valueChangeNotifier_.get(i);

            // Only Swing components can take a focus listener; other implementations are skipped.
            if (component instanceof JComponent) {
                ((JComponent) component).addFocusListener(this);
                continue;
            }
        }
    }

    private void setContainingPageToValueChangeNotifierComponents(ArrayList<ValueChangedComponent> valueChangeNotifier_) {
        for (int i = 0; i < valueChangeNotifier_.size(); i++) {
            ValueChangedComponent component = valueChangeNotifier_.get(i);
            component.setContainingPage(this);
            component.addValueChangedListener(this.getDyDataContainer());
        }
    }

    @Override
    public void focusGained(FocusEvent e_) {
    }

    @Override
    public void focusLost(FocusEvent e_) {
    }

    /**
     * 压缩数据变化通知构件列表的容量，传入的列表不被使用
     * @param editingComponents
     */
    @Override
    public void setValueChangeNotifierComponents(ArrayList<ValueChangedComponent> editingComponents) {
        this.valueChangeNotifier.trimToSize();
    }

    /**
     * 取必定需修改数据的字段
     * @param requiredComponents
     */
    @Override
    public void setRequiredComponents(ArrayList<ValueChangedComponent> requiredComponents) {
        // A component is required when the data's column identifier reports its name as a required
        // column; matching is by component name.
        DyDataColumnIdentifier columnIdentifier = this.getDyData().getDyDataInfoColumnNames();
        ArrayList<ValueChangedComponent> allEditingComponents = this.getValueChangeNotifierComponents();
        for (int i = 0; i < allEditingComponents.size(); i++) {
            ValueChangedComponent theComponent = allEditingComponents.get(i);
            if (columnIdentifier.isColumnRequired(theComponent.getName()) == true) {
                requiredComponents.add(theComponent);
            }
        }
    }

    @Override
    protected void initComponents() {
        // Clears any earlier children so that initComponents can run again without stacking a
        // second field panel.
        removeAll();
        setBackground(GF.UI.COLOR_WINDOW_BCK);
        this.setLayout(new BorderLayout());

        add(getFieldsPanel(), BorderLayout.CENTER);
    }

    /**
     * 构造编辑字段面板并用镶边框包起来
     * @return
     */
    protected final SBTClientPanel getFieldsPanel() {
        // The required flags are set before the subclass builds its field panel, so
        // makeLabeledField calls made during construction read the flags already applied.
        getRequiredComponents();
        // constructEditFieldPanel must be overridden, because the default throws.
        this.editFieldsPanel = constructEditFieldPanel();
        SBTClientPanel theFieldsPanel = makeShapedPanel(editFieldsPanel);
        return theFieldsPanel;
    }

    /**
     * 用缺省的四周镶边框将指定面板包起来
     * @param thePanel_
     * @return
     */
    protected SBTClientPanel makeShapedPanel(SBTClientPanel thePanel_) {
        // Wraps the panel in the eight edge and corner images, then applies a gradient background.
        ShapedPanel shapedPanel = new ShapedPanel(thePanel_, GF.CONTENT_IMAGE.upLeftIcon,
                GF.CONTENT_IMAGE.upRightIcon, GF.CONTENT_IMAGE.upCenterIcon, GF.CONTENT_IMAGE.downLeftIcon,
                GF.CONTENT_IMAGE.downRightIcon, GF.CONTENT_IMAGE.downCenterIcon, GF.CONTENT_IMAGE.centerLeftIcon,
                GF.CONTENT_IMAGE.centerRightIcon);
        shapedPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN, GF.UI.COLOR_CONTENT_END);

        return shapedPanel;
    }

    protected SBTClientPanel getTopPanel() {
        SBTClientPanel topPanel = new SBTClientPanel();
        topPanel.setOpaque(false);
        topPanel.setLayout(new BorderLayout());
        // Empty insets of 1 top, 30 left, 1 bottom and 60 right pixels.
        topPanel.setBorder(BorderFactory.createEmptyBorder(1, 30, 1, 60));

        SBTClientPanel eastPanel = new SBTClientPanel();
        eastPanel.setOpaque(false);
        SBTLabel titleLabel = new SBTLabel(((SplitableDyDataContainer<T>) getDyDataContainer()).getBorderTitle());
        titleLabel.setFont(GF.UI.SBT_CLIENT_FONT_16_BLOD);
        titleLabel.setForeground(new Color(255, 103, 1));

        eastPanel.setLayout(new BorderLayout());

        topPanel.add(eastPanel, BorderLayout.EAST);
        return topPanel;
    }

    /**
     * 查看指定物料编号的样本图片
     */
    public void watchSampleData() {
        StringBuilder url = new StringBuilder();
        url.append("http://");
        url.append(LoginInfo.TheInstance.getTenant_host());
        url.append("/images/sample");
        if (SBTCtapi.isTotalSystem()) {
            url.append("/drp/");
        } else {
            url.append("/fashion/");
        }
        url.append(GF.getFullSpellOfCn(this.getDyData().getDataDescription()));
        url.append(".jpg");

        // One zoom window is created lazily and is shared by every panel of this class, because
        // the field is static; each call replaces its title and image.
        if (imageFrame == null) {
            imageFrame = new ZoomInWindow(800, 600);
        }
        imageFrame.setTitle(this.getDyData().getDataDescription() + "  " + url);
        imageFrame.setImageUrl(url.toString());
        imageFrame.setVisible(true);
    }

    protected SBTClientPanel constructEditFieldPanel() {
        // Any subclass that reaches getFieldsPanel must override this method.
        throw new RuntimeException("子类没有实现constructEditFieldPanel()!!!!!!");
    }

    protected SBTClientPanel constructDisplayFieldPanel() {
        return null;
    }

    public void makeField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_, GridBagConstraints c) {
        SBTUIManager.makeField(theContainer_, theField_, gridbag_, c);
    }

    /**
     * 将一个构件加到布局中去
     * @param theContainer_ 所在容器
     * @param theField_ 构件
     * @param gridbag_ GridBagLayout
     * @param gridwidth 加在第几列
     */
    public void makeField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_, int gridwidth) {
        SBTUIManager.makeField(theContainer_, theField_, gridbag_, gridwidth);
    }

    /**
     * The label text is the field's component name, and the required mark is copied only from
     * ValueChangedComponent fields; other fields get the default.
     */
    public void makeLabeledField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_, int gridwidth) {
        // 标签
        SBTPrompt label = new SBTPrompt(theField_.getName());
        label.setMinimumSize(new Dimension(10, 2));
        if (theField_ instanceof ValueChangedComponent) {
            ValueChangedComponent v = (ValueChangedComponent) theField_;
            label.setRequired(v.isRequired());
        }
        // The label and the field are added in order with the same gridwidth, so the label
        // precedes its field in the grid.
        SBTUIManager.makeField(theContainer_, label, gridbag_, gridwidth);
        // 匹配字段
        SBTUIManager.makeField(theContainer_, theField_, gridbag_, gridwidth);
    }

    /**
     * 加入带标签的构件，标签的必填标志由isRequired指定.
     * @param theContainer_
     * @param theField_
     * @param gridbag_
     * @param gridwidth
     * @param isRequired
     */
    public void makeCombinLabeledField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_,
            int gridwidth, boolean isRequired) {
        // Same as makeLabeledField, but the caller supplies the required mark instead of reading
        // it from the field.
        SBTPrompt label = new SBTPrompt(theField_.getName());
        label.setMinimumSize(new Dimension(10, 2));
        label.setRequired(isRequired);
        SBTUIManager.makeField(theContainer_, label, gridbag_, gridwidth);
        // 匹配字段
        SBTUIManager.makeField(theContainer_, theField_, gridbag_, gridwidth);
    }

    /**
     * 返回排除在valueChangeNotifier构件之外的Component，这些Component用来操作在编辑页面构件上做一些相对动作，比如查找仓库上的存货等。
     * @return
     */
    @Override
    public ArrayList<ValueChangedComponent> getExclusiveComponents() {
        // Null means no components are excluded from the value-changed search.
        return null;
    }

    /**
     * <pre>
     * getValueChangeNotifierComponents会将FormContainer内的属性赋值给Data信息.
     * getExclusiveComponents()中的构件不参加赋值.
     * 通常还有属性是不在界面上，但也需要设置相应的值，那么getUneditableComponents()中的值也需要设置.
     * </pre>
     */
    @Override
    public final void saveEditingPageToData(T theData_) {
        // theData_ only gates the call: the values are written into getDyData() by
        // setDataPropertyByValueChangeNotifier.
        if (theData_ == null) {
            return;
        }
        ArrayList<ValueChangedComponent> valueChangeNotifiers = this.getValueChangeNotifierComponents();
        setDataPropertyByValueChangeNotifier(valueChangeNotifiers);
        // 有些属性不在界面上，但需要设置相应的值
        ArrayList<ValueChangedComponent> uneditableProperties_ = getUneditableComponents();
        // Null from getUneditableComponents means there are no off-screen properties to copy.
        if (uneditableProperties_ != null) {
            setDataPropertyByValueChangeNotifier(uneditableProperties_);
        }
    }

    /**
     * 返回不在界面上但也需要将值设置给Data的构件.
     */
    protected ArrayList<ValueChangedComponent> getUneditableComponents() {
        // Subclasses return components that are not on screen but whose values must still be
        // copied into the data; null means none.
        return null;
    }

    /**
     * 将构件的值设置给它对应Data的值.
     */
    private void setDataPropertyByValueChangeNotifier(ArrayList<ValueChangedComponent> list) {
        T theData_ = getDyData();
        for (int i = 0; i < list.size(); i++) {
            ValueChangedComponent theValueChangeNotifier_ = list.get(i);
            String notifier_Name = theValueChangeNotifier_.getName();
            // A missing name is logged, but processing continues, and the null name is then used
            // as the property key.
            if (notifier_Name == null) {
                CSF.logInfo("In DyDataHeaderPanel, name of  " + theValueChangeNotifier_.getClass().getName()
                        + " is blank");
            }
            Serializable value = theValueChangeNotifier_.getValue();
            /**
             * 如果界面控件是combox，则它返回的Value必须是KeyAccessedInterface实例，从而提高系统的可靠性.
             */
            if (theValueChangeNotifier_ instanceof SBTComboBox) {
                // A null value is reported as null in the warning message.
                if (!(value instanceof KeyAccessed.KeyAccessedInterface)) {
                    Exception e = new Exception("KeyAccessedInterface is expected for combox " + notifier_Name
                            + ", but it is " + (value == null ? "null" : value.getClass().getName()));
                    CSF.logMesg(e);
                }
            }
            Object oldValue = theData_.getPropertyValue(notifier_Name);
            // Unchanged properties are not written, so saving without edits leaves the data
            // untouched; subclasses can change this test through doCheckDataPropertyValueChange.
            if (doCheckDataPropertyValueChange(notifier_Name, oldValue, value)) {
                // 只有属性值有变化时才设置数据
                theData_.setPropertyValue(notifier_Name, value);
            }
        }
    }

    /**
     * 未作特殊处理则返回!GF.equals(oldValue_, value_)
     * @param notifier_name_
     * @param oldValue_
     * @param value_
     * @return
     */
    protected boolean doCheckDataPropertyValueChange(String notifier_name_, Object oldValue_, Object value_) {
        // Subclasses can override this to force or suppress a write for particular property names;
        // by default only unequal values count as a change.
        return !GF.equals(oldValue_, value_);
    }

    @Override
    public SBTLabel getCenterTitleLabel() {
        // Each title label is created on first request and the same instance is returned after
        // that.
        if (centerTitleLabel == null) {
            centerTitleLabel = new SBTLabel();
        }
        return centerTitleLabel;
    }

    @Override
    public SBTLabel getLeftTitleLabel() {
        if (leftTitleLabel == null) {
            leftTitleLabel = new SBTLabel();
        }
        return leftTitleLabel;
    }

    @Override
    public SBTLabel getRightTitleLabel() {
        if (rightTitleLabel == null) {
            rightTitleLabel = new SBTLabel();
        }
        return rightTitleLabel;
    }

}

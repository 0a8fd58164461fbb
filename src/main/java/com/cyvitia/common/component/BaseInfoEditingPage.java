/*
 * Abstract Swing panel that edits one DyData record by binding each named ValueChangedComponent to
 * the data property of the same name. initComponents must build the fields first; then afterLayout
 * collects the value-change components under the panel, minus any excluded ones, into one shared
 * list. It hooks focus events, links each component to this page and the parent container, and
 * loads the container's current data. putDataToEditingPage fills the components from a record
 * while its loading-info flag is set. saveEditingPageToData writes back only the values that
 * differ.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTControlComponentContainer;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataTransmitingEvent;
import com.cyvitia.common.dydata.DyDataTransmitingListener;
import com.cyvitia.common.sbttable.HistListTable;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JComponent;

public abstract class BaseInfoEditingPage<T extends DyData> extends SBTClientPanel implements DyDataEditingPage<T> {
    private SBTLabel centerTitleLabel;

    private SBTLabel leftTitleLabel;

    private SBTLabel rightTitleLabel;

    /**
     * Cache for getContainerIdentifier, built on the first call and never rebuilt.
     */
    private String container_identifier;

    /**
     * Shared list of bound components, filled by afterLayout and walked by both the put and save
     * passes; created lazily by its getter.
     */
    private ArrayList<ValueChangedComponent> valueChangeNotifier;

    public abstract String validateInputFields();

    @Override
    protected abstract void initComponents();

    /**
     * Only stores the parent container; components are built later by initComponents and bound by
     * afterLayout.
     */
    protected BaseInfoEditingPage(DyDataContainer<T> myParentContainer_) {
        super();
        myParentContainer = myParentContainer_;
    }

    public void putDataToEditingPage(T theDyData_) {
        // The record is kept as current before the readiness check, so it stays stored even when
        // the method returns early below.
        currentData = theDyData_;
        // 此子项试图设置值时，
        // 构件尚未生成，有可能应设值的构件无法使用。
        // status先设置为加载信息状态

        if (getInitComponentStatus() != SBTControlComponentContainer.InitComponentStatus.FINISHED) {
            // Layout not finished: an invalid panel returns quietly, while a panel that is already
            // valid logs a warning exception and returns without filling fields.
            if (!this.isValid()) {
                return;
            } else {
                Exception e = new Exception("警告：在容器" + getName() + " class:" + this.getClass().getName() + "完成布局前，试图设置数据。设置数据必须在容器完成布局后执行");
                GF.logMesg(e);
                return;
            }
        }

        // The flag lives on the record just stored, so initValue calls made during the fill are
        // marked as loading rather than user edits; it is cleared at the end.
        this.setLoadingDataStatus(true);

        // 将所有的构件都以initValueChangedComponent方式设置
        // getValueChangeNotifierComponents不能空
        ArrayList<ValueChangedComponent> allComponents_ = getValueChangeNotifierComponents();
        if (allComponents_ == null) {
            allComponents_ = new ArrayList<ValueChangedComponent>(1);
        }
        for (int i = 0; i < allComponents_.size(); i++) {
            ValueChangedComponent theComponent = allComponents_.get(i);
            // A null entry or a component without a name is logged and skipped, and the loop goes
            // on with the rest.
            if (theComponent == null) {
                Exception e = new Exception("遇见空构件: i=" + i);
                GF.logMesg(e);
            } else {
                String component_name = theComponent.getName();
                if (component_name == null) {
                    Exception e = new Exception("构件未设置名称: i=" + i);
                    GF.logMesg(e);
                } else {
                    // The component name is the property key, e.g. a component named "price"
                    // receives getPropertyValue("price").
                    Object property_value = theDyData_.getPropertyValue(component_name);
                    initValueChangedComponent(theComponent, property_value);
                }
            }
        }

        // Subclass hooks run after every named field is filled and while the loading flag is still
        // set.
        putMiscInfoToEditingPage(theDyData_);
        /*
         * 扩展属性内容
         */
        putDynaPropertyToEditingPage(theDyData_);

        // 设置数据要设置回来
        this.setLoadingDataStatus(false);

    }

    /**
     * 用属性值初始化构件。
     */
    public void initValueChangedComponent(ValueChangedComponent theComponent, Object property_value) {
        // Override point for converting a property value before it reaches the component.
        theComponent.initValue(property_value);
    }

    /**
     * 填写动态属性内容
     */
    protected void putDynaPropertyToEditingPage(T theDyData_) {

    }

    /**
     * 实现这个方法，在其中实现其它信息
     * 的设置，如下拉框构件。 本类的实现提供了空的方法体。各个子类可以不必实现这个方法。
     */
    protected void putMiscInfoToEditingPage(T theDyData_) {

    }

    /**
     * Reverse of putDataToEditingPage over the same list; a property is set only when
     * GF.equalsByStringValue reports the old and new values unequal, so unchanged properties are
     * not rewritten.
     */
    public final void saveEditingPageToData(T theDyData_) {
        ArrayList<ValueChangedComponent> allComponents_ = getValueChangeNotifierComponents();
        if (allComponents_ == null) {
            return;
        }

        for (int i = 0; i < allComponents_.size(); i++) {
            ValueChangedComponent theComponent = allComponents_.get(i);
            if (theComponent == null) {
                Exception e = new Exception("遇见空构件: i=" + i);
                GF.logMesg(e);
            } else {
                String component_name = theComponent.getName();
                if (component_name == null) {
                    Exception e = new Exception("构件未设置名称: i=" + i);
                    GF.logMesg(e);
                } else {
                    Object oldValue = theDyData_.getPropertyValue(component_name);
                    Serializable property_value = theComponent.getValue();
                    if (!GF.equalsByStringValue(oldValue, property_value)) {
                        theDyData_.setPropertyValue(component_name, property_value);
                    }
                }
            }
        }
    }

    /**
     * @see com.cyvitia.common.component.DyDataEditingPage#getContainerIdentifier()
     */
    public String getContainerIdentifier() {
        // 用名称和哈希码生成标识
        if (container_identifier == null) {
            // For a page named "orderPage" whose hashCode is 12345 the identifier is
            // "orderPage12345"; a later rename does not change it.
            container_identifier = getName() + String.valueOf(this.hashCode());
        }
        return container_identifier;
    }

    /*
     * Layout is done, now do: 如果要加入构件，且是要算入editingComponents的，必须在此方法之前加入，否则是不起作用的。
     *
     * 这个方法完成以下任务： 1：添加事件监听器。 2：将所有具备values事件源能力的构件列举出来
     */

    public void afterLayout() {
        // 先看看缺省行为，查找到所有的ValueChangedComponent，存入valueChangeNotifier_
        ArrayList<ValueChangedComponent> v_ = getValueChangeNotifierComponents();

        // v_ is the field list itself, so the components found are appended directly to the shared
        // list; subclasses can keep components out through getExclusiveComponents.
        SBTUIManager.findValueChangedComponents(this, v_,
                this.getExclusiveComponents());

        // v_ and the field are the same list, so this only trims its capacity.
        setValueChangeNotifierComponents(v_);

        // Only components that are also JComponents can get this page as focus listener.
        addFocusListenerToValueChangeNotifierComponents(v_);
        /*
         * 把containingpage 和 container 的connection创建于此
         */
        setContainingPageToValueChangeNotifierComponents(v_);

        /*
         * 缺省情况下显示一次父容器当前的数据。
         */
        if (myParentContainer != null) {
            // Shows the parent's current record once; this goes through the readiness check in
            // putDataToEditingPage.
            putDataToEditingPage(myParentContainer.getDyData());
        }
    }

    /**
     * Delegates to the current record; does nothing when no record is set.
     */
    public void setLoadingDataStatus(boolean b) {
        T theDyData = getDyData();
        if (theDyData != null) {
            theDyData.setLoadingInfoStatus(b);
        }
    }

    /**
     * With no current record the page reports not loading.
     */
    public boolean getLoadingDataStatus() {
        T theDyData = getDyData();
        if (theDyData != null) {
            return theDyData.getLoadingInfoStatus();
        } else {
            return false;
        }

    }

    /*
     * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
     */

    public void focusGained(FocusEvent e_) {
        // 只有此信息页确实被激活了才终结它，因为同样的职责，另一个连接容器也在负责。
        if (myParentContainer.isEditingPageVisible()) {
            // Editing in the shared table is stopped only while this page is shown, since another
            // connected container handles it otherwise.
            getHistListTable().stopCellEditing();
        }

    }

    /*
     * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
     */
    public void focusLost(FocusEvent e_) {
        // 这里不必再实现单元格的终结动作，因为在与HistListTable 连接时，它已经通过键盘消息或焦点
        // 失去事件终结了它。
    }

    /**
     * Always returns the same instance, so callers modify the list this page binds.
     */
    public final ArrayList<ValueChangedComponent> getValueChangeNotifierComponents() {
        if (valueChangeNotifier == null) {
            valueChangeNotifier = new ArrayList<ValueChangedComponent>();
        }

        return valueChangeNotifier;
    }

    /**
     * Components are all built before afterLayout calls this, so only the list's capacity is
     * compacted.
     */
    public final void setValueChangeNotifierComponents(ArrayList<ValueChangedComponent> editingComponents) {
        // 子类的initComponents都必须先于afterLayout()执行，所以
        // 在此方法被调用时，所有的组件早就创建完成，这里只压缩列表。
        valueChangeNotifier.trimToSize();
    }

    private void addFocusListenerToValueChangeNotifierComponents(
            ArrayList<ValueChangedComponent> valueChangeNotifier_) {
        for (int i = 0; i < valueChangeNotifier_.size(); i++) {
            ValueChangedComponent component = valueChangeNotifier_.get(i);
            if (component instanceof JComponent) {
                ((JComponent) component).addFocusListener(this);
            }
        }
    }

    private void setContainingPageToValueChangeNotifierComponents(ArrayList<ValueChangedComponent> valueChangeNotifier_) {
        for (int i = 0; i < valueChangeNotifier_.size(); i++) {
            ValueChangedComponent component = valueChangeNotifier_.get(i);
            // The parent container is registered as value-changed listener on each component, so
            // edits reach it.
            component.setContainingPage(this);
            // container 和 containpage 之间设置一个连接，
            // 这个连接表明对于数据状态变化敏感。

            component.addValueChangedListener(this.getDyDataContainer());
        }
    }

    /*
     * 首次调用时由setRequiredComponents收集必需构件，并把它们设为required。
     *
     * @see com.cyvitia.common.component.DyDataEditingPage#getRequiredComponents()
     */

    public final ArrayList<ValueChangedComponent> getRequiredComponents() {
        // Built once: the subclass hook fills the list and each entry is marked required; later
        // calls return the cached list without reapplying.
        if (requireComponents == null) {
            requireComponents = new ArrayList<ValueChangedComponent>();
            // 缺省将不设置require component, 子类可以reimplments本方法。
            this.setRequiredComponents(requireComponents);
            for (int i = 0; i < requireComponents.size(); i++) {
                ValueChangedComponent theComponent = requireComponents.get(i);
                theComponent.setRequired(true);
            }
        }
        return requireComponents;
    }

    public HistListTable<T> getHistListTable() {
        return myParentContainer.getHistListTable();
    }

    public DyDataContainer<T> getDyDataContainer() {
        return myParentContainer;
    }

    public T getDyData() {
        return currentData;
    }

    /**
     * With labels on, an SBTPrompt named after the field is added first, using the same
     * constraints object, followed by the field itself.
     */
    protected void makeLabeledField(Container theContainer_, JComponent theField_, GridBagLayout gridbag,
            GridBagConstraints c) {
        String name_ = theField_.getName();
        if (isFieldWithLabel()) {
            SBTPrompt thePrompt_ = new SBTPrompt(name_);

            if (theField_ instanceof ValueChangedComponent) {
                ValueChangedComponent v = (ValueChangedComponent) theField_;
                // The required flag is copied when the prompt is created, so it reflects whatever
                // state the field has at layout time.
                thePrompt_.setRequired(v.isRequired()); // 级联设置 requried;
            }

            makeField(theContainer_, thePrompt_, gridbag, c);
        }

        makeField(theContainer_, theField_, gridbag, c);
    }

    protected void makeField(Container theContainer_, JComponent theField_, GridBagLayout gridbag, GridBagConstraints c) {
        // Constraints must be registered with the layout before the component is added.
        gridbag.setConstraints(theField_, c);
        theContainer_.add(theField_);
    }

    public boolean isFieldWithLabel() {
        return fieldWithLabel;
    }

    public void setFieldWithLabel(boolean filedWithLabel) {
        this.fieldWithLabel = filedWithLabel;
    }

    public void addDataTransmittingListener(DyDataTransmitingListener l) {
        if (dataTransmittingListeners == null) {
            dataTransmittingListeners = new ArrayList<DyDataTransmitingListener>();
        }
        // A listener equal to one already present is not added again.
        if (!dataTransmittingListeners.contains(l)) {
            dataTransmittingListeners.add(l);
        }
    }

    /*
     * 应由子类调用，在自己需要发出数据传输事件的地方。
     */
    public void processDataTransmittingEvent(DyDataTransmitingEvent e) {

        if (dataTransmittingListeners != null) {
            for (int i = 0; i < dataTransmittingListeners.size(); i++) {
                // Listeners are called in registration order; with none registered nothing
                // happens.
                dataTransmittingListeners.get(i).processTransmitingEvent(e);
            }
        }
    }

    /*
     * 子类重写此方法，把必需构件加入列表。
     */

    public void setRequiredComponents(ArrayList<ValueChangedComponent> requiredComponents) {

    }

    /*
     * 校验布局期间将数据置为加载信息状态。
     */
    public final void validateTree() {
        T theData_ = getDyData();
        if (theData_ != null) {
            // Layout validation can trigger value events; flagging the record as loading around
            // super.validateTree keeps them from counting as edits.
            theData_.setLoadingInfoStatus(true);
        }

        super.validateTree();

        if (theData_ != null) {
            theData_.setLoadingInfoStatus(false);
        }

    }

    /*
     * 不希望某些构件参与自动化，由于就采用黑名单的方式，默认全部参与自动化。 如需要不加入自动化，必须指定。
     * 要指定，入口只有一个，就是重寫getExclusiveComponents，此方法返回的构件不参与自动化。
     *
     * @see com.cyvitia.common.component.DyDataEditingPage#getExclusiveComponents()
     */
    public ArrayList<ValueChangedComponent> getExclusiveComponents() {
        // Subclasses override this to list components that afterLayout must not bind.
        return null;
    }

    protected String getBorderTitle() {
        return "";
    }

    public SBTLabel getCenterTitleLabel() {
        // Each title label is created lazily once and then reused.
        if (centerTitleLabel == null) {
            centerTitleLabel = new SBTLabel();
        }
        return centerTitleLabel;
    }

    public SBTLabel getLeftTitleLabel() {
        if (leftTitleLabel == null) {
            leftTitleLabel = new SBTLabel();
        }
        return leftTitleLabel;
    }

    public SBTLabel getRightTitleLabel() {
        if (rightTitleLabel == null) {
            rightTitleLabel = new SBTLabel();
        }
        return rightTitleLabel;
    }

    private ArrayList<ValueChangedComponent> requireComponents = null;

    /**
     * Labels are added by makeLabeledField unless switched off.
     */
    private boolean fieldWithLabel = true;

    private ArrayList<DyDataTransmitingListener> dataTransmittingListeners;

    private DyDataContainer<T> myParentContainer;

    /**
     * Transient, so the record is not serialized with the panel and is absent after
     * deserialization until data is put again.
     */
    private transient T currentData;

    private static final long serialVersionUID = 20081020L;

}

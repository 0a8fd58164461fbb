/*
 * Edit form for one ProductDynaProperty, with three lazily built inputs (name text, type combo,
 * description text) laid out in a grid. initPage loads a record into the inputs, and
 * putInformationToData copies the inputs back into a record. currentData is the record the form
 * works on. It starts as the placeholder from getNewProductDynaProp and is replaced whenever
 * initPage receives a different object. The layout is built through initComponents, which calls
 * layoutComponents to put the grid panel in the center of a BorderLayout.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.BaseInfoEditingPage;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class ProductDynaPropEditPanel extends
        BaseInfoEditingPage<ProductDynaProperty> {

    private static final long serialVersionUID = 20090424L;

    private TextInputLine txtPropName;
    private TextInputLine txtDesc;
    private SBTComboBox cbPropType;

    private ProductDynaProperty currentData; // 客户端当前需要显示的数据内容
    /**
     * Cached blank record returned by getNewProductDynaProp. A new instance is made whenever this
     * is null or its getIsOrigined() is false, so it is reused only while that flag is true.
     */
    private ProductDynaProperty newData;

    public ProductDynaPropEditPanel(ProductDynaPropContainer myParent) {
        super(myParent);
        init();
    }

    private void init() {
        setFieldWithLabel(false);
        // Gives currentData a non-null start value, so getProductDynaProperty and
        // putInformationToData have a record to write into before any initPage call.
        currentData = getNewProductDynaProp();
    }

    /**
     * Lazy getter: the input is created on the first call and the same instance is returned
     * afterwards, so the layout and the data methods share one component.
     */
    protected TextInputLine getTxtPropName() {
        if (this.txtPropName == null) {
            txtPropName = new TextInputLine();
            txtPropName.setName("名称");
        }
        return this.txtPropName;
    }

    protected SBTComboBox getCbPropType() {
        if (this.cbPropType == null) {
            // Built by the same SelectConfig factory the list table uses for its 类型 column editor,
            // so both offer the same type keys.
            cbPropType = SelectConfig.getDynaPropertyTypeComboBox();
            cbPropType.setName("类型");
        }
        return this.cbPropType;
    }

    protected TextInputLine getTxtDesc() {
        if (this.txtDesc == null) {
            txtDesc = new TextInputLine();
            txtDesc.setName("描述");
        }
        return this.txtDesc;
    }

    @Override
    public String validateInputFields() {
        Exception e = new Exception("这个编辑页面的数据检查需要补上");
        e.printStackTrace();
        return null;
    }

    @Override
    protected void initComponents() {
        layoutComponents();
    }

    protected void layoutComponents() {
        SBTClientPanel contentPanel = getInfPanel();
        setLayout(new BorderLayout());
        this.add(contentPanel, BorderLayout.CENTER);
    }

    private SBTClientPanel getInfPanel() {
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // One constraints object is reused for every cell, and only gridwidth changes below. Fill,
        // zero weights, 2-pixel internal padding and 10-pixel top and bottom insets apply to all
        // cells.
        c.fill = GridBagConstraints.BOTH;

        c.weightx = 0.0;
        c.weighty = 0.0;

        c.ipadx = 2;
        c.ipady = 2;
        c.insets = new java.awt.Insets(10, 2, 10, 2);

        SBTClientPanel panel = new SBTClientPanel();
        panel.setLayout(gridbag);

        // each row: a labeled field followed by an empty label ending the row
        c.gridwidth = 1;
        makeLabeledField(panel, getTxtPropName(), gridbag, c);
        // REMAINDER makes the blank label the last cell of its row, so the next labeled field
        // starts a new row. With gridwidth left at 1, all three fields would share one row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(panel, new SBTLabel(), gridbag, c);
        c.gridwidth = 1;
        makeLabeledField(panel, getCbPropType(), gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(panel, new SBTLabel(), gridbag, c);
        c.gridwidth = 1;
        makeLabeledField(panel, getTxtDesc(), gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(panel, new SBTLabel(), gridbag, c);

        return panel;
    }

    /**
     * Blanks only the two text inputs; the type combo selection and currentData are left
     * unchanged.
     */
    public void clear() {
        getTxtPropName().setText("");
        getTxtDesc().setText("");
    }

    public void initPage(ProductDynaProperty theData) {
        // Identity check: passing the object already shown returns at once, without overwriting
        // the inputs. Any other argument must be non-null, because its getters are called straight
        // after.
        if (currentData == theData) {
            return;
        }
        this.currentData = theData;
        getTxtPropName().setText(currentData.getPropertyName());
        // Selects the combo entry whose key matches the record's int property type.
        getCbPropType().setSelectedItemByKeyInit(currentData.getPropertyType());
        getTxtDesc().setText(currentData.getComment());
    }

    public ProductDynaProperty getProductDynaProperty() {
        // Copies the current inputs into currentData first, so the caller receives the edited
        // values in the same object that initPage was given.
        putInformationToData(currentData);
        return currentData;
    }

    public void putInformationToData() {
        // Falls back to the placeholder record if currentData is null, so the copy below always
        // has a target.
        if (currentData == null) {
            currentData = getNewProductDynaProp();
        }
        putInformationToData(currentData);
    }

    public void putInformationToData(ProductDynaProperty theData) {
        theData.setPropertyName(getTxtPropName().getText());
        // The selected combo key is converted by GF.parseInt into the int type code that the
        // record stores.
        theData.setPropertyType(GF.parseInt(getCbPropType().getSelectedItemKey()));
        theData.setComment(getTxtDesc().getText());
    }

    @Override
    public ProductDynaProperty getDyData() {
        // Returns currentData as it is, without copying the inputs into it as
        // getProductDynaProperty does.
        return this.currentData;
    }

    public ProductDynaProperty getNewProductDynaProp() {
        if (newData == null || !newData.getIsOrigined()) {
            newData = ProductDynaProperty.getNewInstance();
        }
        return this.newData;
    }

    @Override
    public void requestEditFocus() {
        getTxtPropName().requestFocus();
    }
}

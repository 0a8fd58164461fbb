/*
 * Lets the user pick codes of one type into a selection by moving them between three lists. The
 * left list shows the keys of a product group. Selecting a key fills the center list with that
 * bean's codes, minus those already chosen, and the right list shows the chosen codes. Add,
 * Remove, their "all" variants and double-clicks in the center or right list move entries between
 * the center and right list models. Change opens a code chooser for a product and, when the
 * replacement succeeds, swaps the code in the right data and rebuilds the lists. fireData swaps in
 * new data and listeners, and each refill also refreshes the chooser window.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.client.utils.Code.CodeChangedEvent;
import com.cyvitia.common.client.utils.Code.CodeChoserWindow;
import com.cyvitia.common.client.utils.Code.ProductColorSizeReplaceListener;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.dydata.CodeString;
import com.cyvitia.common.dydata.CodeStringFactory;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.ProductBaseGroup;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.dydata.SBTCodeBean;
import com.cyvitia.common.dydata.SBTCodeBeanKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * add delete 面板
 * 
 * 
 * 
 */
public class SBTGroupCompMngPanel extends SBTClientPanel {

    /**
     * Text for the label above the left list (the next two fields serve the center and right
     * lists). initComponents builds the label from this value, so a setter called after that does
     * not change the label.
     */
    private String leftLabelTitle = "";

    private String centerLabelTitle = "";

    private String rightLabelTitle = "";

    /**
     * These strings are the button texts and also the commands the shared action listener compares
     * against, so each button's text and its comparison must stay identical, spaces included.
     */
    public static final String COMMAND_ADD = "  添    加  ";

    public static final String COMMAND_CHANGE = "  替    换  ";

    public static final String COMMAND_REMOVE = "  删   除  ";

    public static final String COMMAND_ADDALL = "全部添加";

    public static final String COMMAND_REMOVEALL = "全部删除";

    /**
     * Code type passed to CodeStringFactory when building replacement codes, and used for the type
     * name in the Change prompt.
     */
    private final int type;

    private Image addImage = new ImageIcon(getClass().getResource("/com/cyvitia/common/images/newFace/addButtonBackground.png")).getImage();

    private Image removeImage = new ImageIcon(getClass().getResource("/com/cyvitia/common/images/newFace/removeButtonBackground.png"))
            .getImage();

    private Image backgroundImage = new ImageIcon(getClass().getResource("/com/cyvitia/common/images/newFace/buttonBackground.png"))
            .getImage();

    private CustomImageButton btnAdd = new CustomImageButton();

    private CustomImageButton btnChange = new CustomImageButton();

    private CustomImageButton btnRemove = new CustomImageButton();

    private CustomImageButton btnAddAll = new CustomImageButton();

    private CustomImageButton btnRemoveAll = new CustomImageButton();

    private SBTClientPanel buttonPanel = null;

    private SBTTitledBorder theBorder = new SBTTitledBorder();

    private final SBTList<SBTCodeBeanKey> leftList;

    private final SBTList<CodeString> centerList;

    private final SBTList<CodeString> rightList;

    /**
     * Group whose keys fill the left list. The list always receives getCopy() of it, and update
     * sorts the group first.
     */
    private ProductBaseGroup leftData;

    /**
     * Codes of the selected left bean that are not yet chosen. The vector is cleared and refilled
     * in place and never replaced, so callers of getCenterData keep a live reference.
     */
    private final Vector<CodeString> centerData = new Vector<CodeString>();

    /**
     * Chosen codes. replaceCodeID edits this vector directly, and populateCenterData filters the
     * center by it.
     */
    private Vector<CodeString> rightData;

    private CodeChangedEvent.CodeChangedEventListener codeChangedEventListener;

    private AsynActionListener defaultActionListener;

    private DyData data;

    /**
     * Created on first use by getCodeChoserWindow, and reloaded by fireListChange and freshList.
     */
    private CodeChoserWindow codeChoserWindow;

    private static final long serialVersionUID = 2007065687454733L;

    /**
     * Builds the three lists but not the layout, which initComponents adds. The left list gets a
     * copy of the group, and the right list is built on the given vector.
     */
    public SBTGroupCompMngPanel(int type, ProductBaseGroup leftData_, Vector<CodeString> rightData_) {
        super();
        this.type = type;
        this.leftData = leftData_;
        this.rightData = rightData_;
        Color bgColor_ = new Color(211, 228, 253);

        this.leftList = new SBTList<SBTCodeBeanKey>(leftData.getCopy());
        this.leftList.setBackground(bgColor_);
        this.centerList = new SBTList<CodeString>(new GroupListDataModel(centerData));
        // Center rows are as tall as one line of the current font. The width of 20 set next is
        // replaced by 35 in initComponents.
        this.centerList.setFixedCellHeight(SBTUIManager.getFontHeight(this.getFont()));
        this.centerList.setFixedCellWidth(20);
        this.centerList.setBackground(bgColor_);
        this.rightList = new SBTList<CodeString>(rightData_);
        this.rightList.setBackground(bgColor_);
    }

    /**
     * Swaps in a new group, right data, source record and outside listener, then re-sorts and
     * refills through update. The source record is what Change checks for a product.
     */
    public void fireData(ProductBaseGroup leftData_, Vector<CodeString> rightData_, DyData data_, CodeChangedEvent.CodeChangedEventListener codeChangedEventListener_) {
        this.leftData = leftData_;
        this.data = data_;
        this.rightData = rightData_;
        this.codeChangedEventListener = codeChangedEventListener_;
        this.update();
    }

    public Vector<CodeString> getCenterData() {
        return centerData;
    }

    public Vector<CodeString> getRightData() {
        return rightData;
    }

    private CodeChoserWindow getCodeChoserWindow() {
        if (codeChoserWindow == null) {
            codeChoserWindow = new CodeChoserWindow(SBTGroupCompMngPanel.this);
        }
        return codeChoserWindow;
    }

    /**
     * Removes the old code and adds the new one only if it is not already present, so the right
     * data never gains a duplicate: with right codes {3, 5}, replacing 3 by 5 leaves just {5}. The
     * update that follows recomputes the center against the new right data.
     */
    private void replaceCodeID(int old_id, int new_id) {
        CodeString oldCodeString = CodeStringFactory.getCodeString(SBTCtapi.getTenant_id(), type, old_id);
        rightData.remove(oldCodeString);
        CodeString newCodeString = CodeStringFactory.getCodeString(SBTCtapi.getTenant_id(), type, new_id);
        if (!rightData.contains(newCodeString)) {
            rightData.add(newCodeString);
        }
        this.update();
    }

    private void update() {
        if (leftData != null) {
            leftData.doSort();
        }
        // The selected key is saved before the list data is replaced and restored by value, so the
        // selection survives the re-sort when an equal key is still present.
        SBTCodeBeanKey oldSelectedValue_ = leftList.getSelectedValue();
        leftList.setListData(leftData.getCopy());
        leftList.setSelectedValue(oldSelectedValue_, true);
        // 有曾经选中的对象，则重新选中这些对象并填充
        // 默认选中第一个对象并填充，
        this.selectDefaluteItem();
    }

    /**
     * Reads through the right list's model, which leftMove and rightMove edit directly, rather
     * than through the rightData field.
     */
    public List<CodeString> getRightListData() {
        SBTListModel<CodeString> model_ = this.rightList.getModel();
        List<CodeString> rtn_ = model_.getData();
        return rtn_;
    }

    @Override
    protected void initComponents() {
        setBorder(this.theBorder);

        this.leftList.setFixedCellWidth(35);
        this.leftList.setOpaque(false);
        this.centerList.setFixedCellWidth(35);
        this.centerList.setOpaque(false);
        this.rightList.setFixedCellWidth(35);
        this.rightList.setOpaque(false);

        SBTClientPanel leftPanel = new SBTClientPanel();
        leftPanel.setLayout(new BorderLayout());
        leftPanel.setOpaque(false);
        SBTLabel leftLabel = new SBTLabel(leftLabelTitle);
        JScrollPane leftJsp = new JScrollPane(leftList);
        leftJsp.setOpaque(false);
        leftJsp.setViewportBorder(BorderFactory.createEmptyBorder());
        leftJsp.getViewport().setOpaque(false);
        leftPanel.add(leftLabel, BorderLayout.NORTH);
        leftPanel.add(leftJsp, BorderLayout.CENTER);
        leftPanel.setPreferredSize(new Dimension(150, 100));

        SBTSimplePanel centerPanel = new SBTSimplePanel();
        centerPanel.setLayout(new BorderLayout());
        centerPanel.setOpaque(false);
        SBTLabel centerLabel = new SBTLabel(centerLabelTitle);
        JScrollPane centerJsp = new JScrollPane(centerList);
        centerJsp.setOpaque(false);
        centerJsp.getViewport().setOpaque(false);
        centerJsp.setViewportBorder(BorderFactory.createEmptyBorder());
        centerPanel.add(centerLabel, BorderLayout.NORTH);
        centerPanel.add(centerJsp, BorderLayout.CENTER);
        centerPanel.setPreferredSize(new Dimension(160, 100));

        SBTSimplePanel rightPanel = new SBTSimplePanel();
        rightPanel.setLayout(new BorderLayout());
        rightPanel.setOpaque(false);
        SBTLabel rightLabel = new SBTLabel(rightLabelTitle);
        JScrollPane rightJsp = new JScrollPane(rightList);
        rightJsp.setOpaque(false);
        rightJsp.setViewportBorder(BorderFactory.createEmptyBorder());
        rightJsp.getViewport().setOpaque(false);
        rightPanel.add(rightLabel, BorderLayout.NORTH);
        rightPanel.add(rightJsp, BorderLayout.CENTER);
        rightPanel.setPreferredSize(new Dimension(150, 100));

        // Lays the columns out left to right: left, center, buttons, right. Each is separated by a
        // label of blank text used as spacing.
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        add(new JLabel("    "));
        add(leftPanel);
        add(new JLabel("    "));
        add(centerPanel);
        add(new JLabel("    "));
        add(getButtonPanel());
        add(new JLabel("    "));
        add(rightPanel);

        // When the left list has a selection, any mouse event passed here refills the center from
        // the selected bean and pushes both vectors to their lists.
        leftList.addMouseListener(new AsynMouseEventListener() {

            public boolean prepareAction(MouseEvent e) {
                if (leftList.isSelectionEmpty()) {
                    return false;
                }
                populateCenterData();
                fireListChange();
                return false;
            }
        });

        // A double-click moves the selected center codes to the right, then refreshes only the
        // chooser window; the lists are not rebuilt from the vectors here.
        centerList.addMouseListener(new AsynMouseEventListener() {

            public boolean prepareAction(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    leftMove();
                    freshList();
                }
                return false;
            }
        });

        // Mirror of the center handler: a double-click returns the selected right codes to the
        // center.
        rightList.addMouseListener(new AsynMouseEventListener() {

            public boolean prepareAction(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    rightMove();
                    freshList();
                }
                return false;
            }
        });
        // 默认选中第一项
        this.selectDefaluteItem();
    }

    /**
     * Acts only when the group has entries. It selects index 0 if nothing is selected and
     * otherwise keeps the current selection, then refills the center and pushes both vectors to
     * the lists.
     */
    private void selectDefaluteItem() {
        if (leftData.size() > 0) {
            int selectedLeft_ = leftList.getSelectedIndex();
            if (selectedLeft_ < 0) {
                leftList.setSelectedIndex(0);
            }
            this.populateCenterData();
            this.fireListChange();
        }
    }

    /**
     * Recomputes the center as the selected bean's codes minus the chosen ones: with bean codes
     * [A, B, C] and right data [B], the center becomes [A, C]. Vector.remove drops only the first
     * equal entry, so a code listed twice in the bean keeps one copy. Expects a left item to be
     * selected, which selectDefaluteItem and the left mouse handler arrange.
     */
    public void populateCenterData() {

        SBTCodeBeanKey theSelectedKey = leftList.getSelectedValue();
        SBTCodeBean theSelectedBean = theSelectedKey.getDyData();
        List<CodeString> original_list_ = theSelectedBean.convertToCodeStringList();
        centerData.clear();
        centerData.addAll(original_list_);

        if (rightData != null && rightData.size() > 0) {
            for (int i = 0; i < rightData.size(); i++) {
                CodeString cs_in_rightDataList_ = rightData.get(i);
                centerData.remove(cs_in_rightDataList_);
            }
        }
    }

    public void setTitle(String title_) {
        theBorder.setTitle(title_);
    }

    public void setLeftLabelTitle(String title_) {
        leftLabelTitle = title_;
    }

    public void setCenterLabelTitle(String title_) {
        centerLabelTitle = title_;
    }

    public void setRightLabelTitle(String title_) {
        rightLabelTitle = title_;
    }

    /**
     * Hands both vectors to their lists, then reloads the chooser window, which is created here on
     * the first call.
     */
    public void fireListChange() {
        centerList.setListData(centerData);
        rightList.setListData(rightData);

        // 刷新更换窗
        CodeChoserWindow codeChoserWindow_ = this.getCodeChoserWindow();
        codeChoserWindow_.resetLayout();
        codeChoserWindow_.populateData();
    }

    /**
     * Reloads only the chooser window and leaves the list contents as they are.
     */
    public void freshList() {
        // 刷新更换窗
        CodeChoserWindow codeChoserWindow_ = this.getCodeChoserWindow();
        codeChoserWindow_.resetLayout();
        codeChoserWindow_.populateData();
    }

    /**
     * Built once. Each button takes the rest of its row (REMAINDER), so the buttons stack in one
     * column in the order Add, Remove, Add all, Remove all, Change. All five share the single
     * listener from getDefaultActionListener.
     */
    private SBTClientPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new SBTClientPanel();
            buttonPanel.setPreferredSize(new Dimension(100, 100));
            GridBagLayout gridBag_ = new GridBagLayout();
            GridBagConstraints gridBagConstraints_ = new GridBagConstraints();
            gridBagConstraints_.insets = new Insets(5, 2, 5, 2);
            buttonPanel.setLayout(gridBag_);

            gridBagConstraints_.fill = GridBagConstraints.BOTH;
            gridBagConstraints_.gridwidth = GridBagConstraints.REMAINDER;
            this.makeField(buttonPanel, this.getBtnAdd(), gridBag_, gridBagConstraints_);
            gridBagConstraints_.gridwidth = GridBagConstraints.REMAINDER;
            this.makeField(buttonPanel, this.getBtnRemove(), gridBag_, gridBagConstraints_);
            gridBagConstraints_.gridwidth = GridBagConstraints.REMAINDER;
            this.makeField(buttonPanel, this.getBtnAddAll(), gridBag_, gridBagConstraints_);
            gridBagConstraints_.gridwidth = GridBagConstraints.REMAINDER;
            this.makeField(buttonPanel, this.getBtnRemoveAll(), gridBag_, gridBagConstraints_);
            gridBagConstraints_.gridwidth = GridBagConstraints.REMAINDER;
            this.makeField(buttonPanel, this.getBtnChange(), gridBag_, gridBagConstraints_);

            buttonPanel.setOpaque(false);

            this.getBtnAdd().addActionListener(getDefaultActionListener());
            this.getBtnAddAll().addActionListener(getDefaultActionListener());
            this.getBtnRemove().addActionListener(getDefaultActionListener());
            this.getBtnRemoveAll().addActionListener(getDefaultActionListener());
            this.getBtnChange().addActionListener(getDefaultActionListener());
        }
        return buttonPanel;
    }

    /**
     * GridBagLayout stores a copy of the constraints, so callers may reuse one constraints object
     * and change it between fields.
     */
    protected void makeField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_,
            GridBagConstraints c_) {
        gridbag_.setConstraints(theField_, c_);
        theContainer_.add(theField_);
    }

    /**
     * Moves the selected center codes to the end of the right list model, and does nothing when no
     * center code is selected. The selected values are captured in an array before any removal, so
     * removing entries cannot change which codes are moved.
     */
    private void leftMove() {
        if (centerList.isSelectionEmpty()) {
            return;
        }
        Object[] objs = centerList.getSelectedValues();
        DefaultListModel<? extends Serializable> centerListModel = centerList.getModel();
        SBTListModel<CodeString> rightListModel = rightList.getModel();
        for (int i = 0; i < objs.length; i++) {
            CodeString o_ = (CodeString) objs[i];
            centerListModel.removeElement(o_);
            rightListModel.addElement(o_);
        }
    }

    /**
     * Mirror of leftMove: appends each selected right code to the center model and removes it from
     * the right model.
     */
    private void rightMove() {
        if (rightList.isSelectionEmpty()) {
            return;
        }
        Object[] objs = rightList.getSelectedValues();
        SBTListModel<CodeString> centerListModel = centerList.getModel();
        SBTListModel<CodeString> rightListModel = rightList.getModel();
        for (int i = 0; i < objs.length; i++) {
            CodeString o_ = (CodeString) objs[i];
            centerListModel.addElement(o_);
            rightListModel.removeElement(o_);
        }
    }

    /**
     * Created once and shared by all five buttons, it dispatches on the action command. Add all
     * and Remove all first select every row and then reuse the single-item moves. Every branch
     * returns false.
     */
    private AsynActionListener getDefaultActionListener() {
        if (defaultActionListener == null) {
            defaultActionListener = new AsynActionListener() {

                public boolean prepareAction(ActionEvent e) {
                    String command_ = e.getActionCommand();
                    if (command_.equals(COMMAND_ADD)) {
                        leftMove();
                        return false;
                    } else if (command_.equals(COMMAND_REMOVE)) {
                        rightMove();
                        return false;
                    } else if (command_.equals(COMMAND_ADDALL)) {
                        // Selects rows 0 to count - 1 (for example 0 to 3 for four codes), so
                        // leftMove takes them all.
                        centerList.setSelectionInterval(0, centerList.getCount() - 1);
                        leftMove();
                        return false;
                    } else if (command_.equals(COMMAND_REMOVEALL)) {
                        rightList.setSelectionInterval(0, rightList.getCount() - 1);
                        rightMove();
                        return false;
                    } else if (command_.equals(COMMAND_CHANGE)) {

                        // Change replaces one chosen code at a time. It needs a right selection,
                        // and the chooser opens only when the source record is a ProductBean.
                        CodeString oldCodeString = rightList.getSelectedValue();
                        if (oldCodeString == null) {
                            FunctionWindow.displayInfoMesg("请选择要替换的" + CodeString.getCodeTypeName(type));
                            return false;
                        }

                        if (data instanceof ProductBean) {
                            ProductKey<?> productKey_ = ((ProductBean) data).getKey();

                            // The listener is given the product key and the old code id. Its event
                            // carries the old and new ids back to the handler below.
                            int oldCodeID_ = oldCodeString.getCodeid().intValue();
                            ProductColorSizeReplaceListener listener = new ProductColorSizeReplaceListener(
                                    productKey_, oldCodeID_);

                            listener.addCodeChangedEventListener(new CodeChangedEvent.CodeChangedEventListener() {

                                public void processCodeChangedEvent(CodeChangedEvent e) {
                                    // A replacement the server refused changes nothing here.
                                    if (!e.status)
                                        return;
                                    // The local right data is updated before the outside listener
                                    // hears of the change.
                                    replaceCodeID(e.old_code_id, e.new_code_id);
                                    if (codeChangedEventListener != null) {
                                        codeChangedEventListener
                                                .processCodeChangedEvent(e);
                                    }
                                }
                            });

                            // The listener is set before the window is shown, so the window's
                            // action goes to this replacement.
                            CodeChoserWindow codeChoserWindow_ = getCodeChoserWindow();
                            codeChoserWindow_.setActionListener(listener);
                            codeChoserWindow_.setVisible(true);
                        }

                    }
                    return false;
                }
            };
        }
        return defaultActionListener;
    }

    /**
     * Each button getter resets the images and text on every call. Add, Add all and Change show
     * the add image on focus; Remove and Remove all show the remove image.
     */
    public CustomImageButton getBtnChange() {
        if (btnChange == null) {
            btnChange = new CustomImageButton();
        }
        btnChange.setFocusGainedImage(addImage);
        btnChange.setFocusLostedImage(backgroundImage);
        btnChange.setText(COMMAND_CHANGE);
        return btnChange;
    }

    public CustomImageButton getBtnAdd() {
        if (btnAdd == null) {
            btnAdd = new CustomImageButton();
        }
        btnAdd.setFocusGainedImage(addImage);
        btnAdd.setFocusLostedImage(backgroundImage);
        btnAdd.setText(COMMAND_ADD);
        return btnAdd;
    }

    public CustomImageButton getBtnRemove() {
        if (btnRemove == null) {
            btnRemove = new CustomImageButton();
        }
        btnRemove.setFocusGainedImage(removeImage);
        btnRemove.setFocusLostedImage(backgroundImage);
        btnRemove.setText(COMMAND_REMOVE);
        return btnRemove;
    }

    public CustomImageButton getBtnAddAll() {
        if (btnAddAll == null) {
            btnAddAll = new CustomImageButton();
        }
        btnAddAll.setFocusGainedImage(addImage);
        btnAddAll.setFocusLostedImage(backgroundImage);
        btnAddAll.setText(COMMAND_ADDALL);
        return btnAddAll;
    }

    public CustomImageButton getBtnRemoveAll() {
        if (btnRemoveAll == null) {
            btnRemoveAll = new CustomImageButton();
        }
        btnRemoveAll.setFocusGainedImage(removeImage);
        btnRemoveAll.setFocusLostedImage(backgroundImage);
        btnRemoveAll.setText(COMMAND_REMOVEALL);
        return btnRemoveAll;
    }

    /**
     * Public entry point that recomputes the center and refreshes the lists and the chooser, for
     * example after rightData was changed from outside through getRightData.
     */
    public void freshCenterPanel() {
        populateCenterData();
        fireListChange();
    }

}

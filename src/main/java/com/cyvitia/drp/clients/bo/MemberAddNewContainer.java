/*
 * Form for issuing or editing a member card: lazily created input fields are laid out two per row,
 * setMember copies a DyMember into them, validateInputFields checks the required ones and
 * saveToMember writes them back. currentMember is the record on screen and is what getDyData
 * returns. The card type combo notifies this form through itemStateChanged, which keeps the
 * read-only discount field in step with the selected type. Fields are created on first getter
 * call, so any method can run in any order without null fields.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.CardTypeComboBox;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.DyDataSearchEditingPage;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.DyMember;
import com.cyvitia.common.transport.CSF;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.SwingConstants;

/**
 * 发卡/编辑会员面板.
 */
public class MemberAddNewContainer extends DyDataSearchEditingPage<DyMember> implements ItemListener {

    private static final long serialVersionUID = 20071008L;

    /**
     * Blank member handed out by getNewMember and reused while it is still marked origined.
     */
    private DyMember newMember;

    /**
     * Member currently shown; setMember skips reloading when given this same instance.
     */
    private DyMember currentMember;

    /**
     * Matches the yyyy-MM-dd text that setMember parses from a member's stored birthday.
     */
    private static final DateFormat DF = new SimpleDateFormat("yyyy-MM-dd");

    private TextInputLine txtMemberName;

    private TextInputLine txtCardNo;

    private CacheDataCombobox cbCardType;

    private CacheDataCombobox cbShopName;

    private TextInputLine txtCardDiscount;

    private TextInputLine txtTel;

    private TextInputLine txtMobileTel;

    private TextInputLine txtQQ;

    private TextInputLine txtAliWW;

    private DateField txtBirthday;

    private TextInputLine txtEmail;

    private TextInputLine txtAddress;

    private TextInputLine txtZip;

    public MemberAddNewContainer(MemberContainer container) {
        super(container);

        // Runs after super(container), so every field it touches is created through its lazy
        // getter.
        init();
    }

    /**
     * Init the container.
     */
    private void init() {
        // Links arrow-key focus moves: name to card no, card no to fixed phone, fixed phone to
        // card type.
        registerFocusComponentOrder();
        super.setFieldWithLabel(false);
    }

    protected DateField getTxtBirthday() {
        if (txtBirthday == null) {
            // With no date entered, getValue reports "1950-01-01" in the field's date type, so
            // saveToMember always stores some birthday, never an empty one.
            txtBirthday = new DateField(0) {
                private static final long serialVersionUID = 201308272L;

                // 未填写生日时返回默认日期
                @Override
                public DateField.DateFieldValue getValue() {
                    java.lang.String text = dateText.getText(); 
                    DateField.DateFieldValue rtn;
                    if (GF.isBlank(text)) {
                        rtn = new DateField.DateFieldValue("1950-01-01", getDateType());
                    } else {
                        rtn = super.getValue();
                    }
                    return rtn;
                }
                
            };
            txtBirthday.setName("生日");
            txtBirthday.setInitialDateValue(CSF.ZeroTimeValue);
        }
        return txtBirthday;
    }

    protected TextInputLine getTxtMemberName() {
        if (txtMemberName == null) {
            txtMemberName = new TextInputLine();
            txtMemberName.setName("姓名");
        }
        return txtMemberName;
    }

    protected TextInputLine getTxtCardNo() {
        if (txtCardNo == null) {
            txtCardNo = new TextInputLine();
            txtCardNo.setName("卡号");
        }
        return txtCardNo;
    }

    protected TextInputLine getTxtCardDiscount() {
        if (txtCardDiscount == null) {
            txtCardDiscount = new TextInputLine();
            txtCardDiscount.setHorizontalAlignment(SwingConstants.LEFT);
            txtCardDiscount.setName("折扣");
            // Read-only: its text comes from the selected card type in clear and itemStateChanged,
            // or from the member in setMember.
            txtCardDiscount.setEditable(false);
        }
        return txtCardDiscount;
    }

    protected TextInputLine getTxtMobileTel() {
        if (txtMobileTel == null) {
            txtMobileTel = new TextInputLine(10);
            txtMobileTel.setName("移动电话");
        }
        return txtMobileTel;
    }

    protected TextInputLine getTxtTel() {
        if (txtTel == null) {
            txtTel = new TextInputLine(10);
            txtTel.setName("固定电话");
        }
        return txtTel;
    }

    protected TextInputLine getTxtQQ() {
        if (txtQQ == null) {
            txtQQ = new TextInputLine(10);
            txtQQ.setName("QQ");
        }
        return txtQQ;
    }
    
    protected TextInputLine getTxtAliWW() {
        if (txtAliWW == null) {
            txtAliWW = new TextInputLine(10);
            txtAliWW.setName("阿里旺旺号");
        }
        return txtAliWW;
    }
    
    protected TextInputLine getTxtEmail() {
        if (txtEmail == null) {
            txtEmail = new TextInputLine();
            txtEmail.setName("电子邮件");
        }
        return txtEmail;
    }

    protected TextInputLine getTxtAddress() {
        if (txtAddress == null) {
            txtAddress = new TextInputLine();
            txtAddress.setName("地址");
        }
        return txtAddress;
    }

    protected TextInputLine getTxtZip() {
        if (txtZip == null) {
            txtZip = new TextInputLine();
            txtZip.setName("邮编");
        }
        return txtZip;
    }

    public void registerFocusComponentOrder() {
        SBTCompMovingListener.connectLeftRight(getTxtMemberName(), getTxtCardNo());
        SBTCompMovingListener.connectLeftRight(getTxtCardNo(), getTxtTel());
        SBTCompMovingListener.connectLeftRight(getTxtTel(), getCardTypeComboBox());
    }

    protected CacheDataCombobox getCardTypeComboBox() {
        if (cbCardType == null) {
            // Whatever flag callers pass, the combo's enabled state is the admin check, so
            // non-admins can never enable it and admins cannot disable it.
            cbCardType = new CardTypeComboBox() {
                private static final long serialVersionUID = 20130827L;

                // 只有管理员可以修改卡类型
                @Override
                public void setEnabled(boolean b) {
                    boolean isAdmin = SBTCtapi.isAdminUserLogin();
                    super.setEnabled(isAdmin);
                }
            };
            cbCardType.setAddNewActionCommand("会员卡类型");
            cbCardType.setName("卡类型");
            // Selection changes reach itemStateChanged, which refreshes the discount field.
            cbCardType.addItemListener(this);
        }
        return cbCardType;
    }

    protected CacheDataCombobox getShopNameComboBox() {
        if (cbShopName == null) {
            cbShopName = SBTCtapi.getDistCombox();
            cbShopName.setName("店面名称");
            cbShopName.setAddNewActionCommand("分支机构");
            // Preselects the shop of the logged-in company user; only admins may edit the choice.
            cbShopName.setDefaultSelectedItemKey(SBTCtapi.getLoginCompanyUserID());
            if (!SBTCtapi.isAdminUserLogin()) {
                cbShopName.setEditable(false);
            }
        }
        return cbShopName;
    }

    @Override
    protected SBTClientPanel makeNewEditingPanel() {
        // 矩阵式布局(表格布局).
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // Every row puts two labeled fields at gridwidth 1, then a blank label with REMAINDER to
        // close the row; row 7 holds only the shop, and the button panel takes a full row last.
        c.fill = GridBagConstraints.BOTH;
        c.ipadx = 2;
        c.ipady = 2;
        c.insets = new Insets(4, 0, 6, 0);
        // 矩阵1配置.
        c.gridwidth = 1;
        c.weightx = 1.0;

        SBTClientPanel mainPanel = new SBTClientPanel();
        mainPanel.setLayout(gridbag);

        // 1
        c.gridwidth = 1;
        makeLabeledField(mainPanel, getTxtMemberName(), gridbag, c);
        makeLabeledField(mainPanel, getTxtBirthday(), gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER; // end of row
        makeField(mainPanel, new SBTLabel(""), gridbag, c);

        // 2
        c.gridwidth = 1;
        makeLabeledField(mainPanel, getTxtCardNo(), gridbag, c);
        CacheDataCombobox cardTypeComboBox = getCardTypeComboBox();
        makeLabeledField(mainPanel, cardTypeComboBox, gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER; // end of row
        makeField(mainPanel, new SBTLabel(" "), gridbag, c);

        // 3
        c.gridwidth = 1;
        makeLabeledField(mainPanel, getTxtMobileTel(), gridbag, c);
        makeLabeledField(mainPanel, getTxtTel(), gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER; // end of row
        makeField(mainPanel, new SBTLabel(" "), gridbag, c);

        // 4
        c.gridwidth = 1;
        makeLabeledField(mainPanel, getTxtCardDiscount(), gridbag, c);
        makeLabeledField(mainPanel, getTxtZip(), gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER; // end of row
        makeField(mainPanel, new SBTLabel(" "), gridbag, c);

        // 5
        c.gridwidth = 1;
        makeLabeledField(mainPanel, getTxtQQ(), gridbag, c);
        makeLabeledField(mainPanel, getTxtAliWW(), gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER; // end of row
        makeField(mainPanel, new SBTLabel(" "), gridbag, c);
        
        // 6
        c.gridwidth = 1;
        makeLabeledField(mainPanel, getTxtEmail(), gridbag, c);
        makeLabeledField(mainPanel, getTxtAddress(), gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER; // end of row
        makeField(mainPanel, new SBTLabel(" "), gridbag, c);

        // 7
        c.gridwidth = 1;
        makeLabeledField(mainPanel, getShopNameComboBox(), gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER; // end of row
        makeField(mainPanel, new SBTLabel(" "), gridbag, c);

        // 最后1行: 按钮.
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(mainPanel, getButtonPanel(), gridbag, c);

        return mainPanel;
    }

    public void clear() {
        getTxtMemberName().setText("");
        getTxtCardNo().setText("");
        getTxtTel().setText("");
        CacheDataCombobox cbCardType = getCardTypeComboBox();
        // With no card types loaded, selection and discount are left as they were.
        if (cbCardType.getItemCount() > 0) {
            cbCardType.setSelectedIndex(0);
            java.lang.String cardDiscount = ((CardTypeComboBox)cbCardType).getCardDiscount();
            getTxtCardDiscount().setTextTriggeredValueChanged(cardDiscount);
        }
        getTxtMobileTel().setText("");
        getTxtQQ().setText("");
        getTxtAliWW().setText("");
        getTxtBirthday().reset();
        getTxtEmail().setText("");
        getTxtAddress().setText("");
        getTxtZip().setText("");
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Changing the selection fires a DESELECTED event for the old item as well as SELECTED for
        // the new one; only the SELECTED one is acted on.
        if (e.getStateChange() == ItemEvent.DESELECTED) {
            return;
        }
        if (e.getSource() == getCardTypeComboBox()) {
            java.lang.String cardDiscount = ((CardTypeComboBox)getCardTypeComboBox()).getCardDiscount();
            TextInputLine discountInput = getTxtCardDiscount();
            discountInput.setTextTriggeredValueChanged(cardDiscount);
            // The value-changed event is fired again explicitly after setting the text.
            discountInput.fireValueChangedEvent();
        }
    }

    public void setMember(DyMember member) {
        // The same instance is not reloaded, so unsaved edits in the fields stay.
        if (currentMember == member) {
            return;
        }
        currentMember = member;
        // An origined record with a negative key counts as new and unsaved, so the form is blanked
        // rather than filled.
        if (currentMember.getIsOrigined() && (currentMember.getKey().getValue() < 0)) {
            clear();
        } else {
            getTxtMemberName().setText(currentMember.getMemberName());
            getTxtCardNo().setText(currentMember.getCardNo());
            Object cardTypeObject = currentMember.getCardType();
            // Card type and discount are only set when the type is an SBTSelectionItem; otherwise
            // both keep whatever the previous member left.
            if (!GF.isBlank(cardTypeObject) && (cardTypeObject instanceof SBTSelectionItem)) {
                getCardTypeComboBox().setSelectedItem(cardTypeObject);
                getTxtCardDiscount().setText(currentMember.getCardTypeDesc());
            }
            getShopNameComboBox().setSelectedItem(currentMember.getShopName());
            getTxtTel().setText(currentMember.getTel());
            getTxtMobileTel().setText(currentMember.getMphn());
            getTxtQQ().setText(currentMember.getQq());
            getTxtAliWW().setText(currentMember.getAliWW());
            // The birthday field follows the member: its stored date, in the field's own
            // format, or empty when it has none or it cannot be read.
            getTxtBirthday().reset();
            if (!GF.isBlank(currentMember.getBirthday())) {
                try {
                    // A birthday that does not parse as yyyy-MM-dd falls into the empty catch,
                    // leaving the field as reset just above.
                    Date date = DF.parse(currentMember.getBirthday());
                    Calendar cd = new GregorianCalendar();
                    cd.setTime(date);
                    getTxtBirthday().setDate(cd.getTime());
                } catch (ParseException e) {
                }
            }
            getTxtEmail().setText(currentMember.getEmail());
            getTxtAddress().setText(currentMember.getAddress());
            getTxtZip().setText(currentMember.getZip());
        }
    }

    @Override
    public java.lang.String validateInputFields() {
        java.lang.String memberName = getTxtMemberName().getText();
        if (GF.isBlank(memberName)) {
            return "会员名称不能为空!";
        }
        
        java.lang.String cardNo = getTxtCardNo().getText();
        if (GF.isBlank(cardNo)) {
            return "卡号不能为空!";
        }
        
        // A selected item key that parses to zero or less is treated as no card type chosen.
        int cardType = GF.parseInt(getCardTypeComboBox().getSelectedItemKey());
        if (cardType <= 0) {
            return "卡类型不能为空, 请先增加卡类型!";
        }
        
        return null;
    }

    public void saveToMember(DyMember member) {
        member.setMemberName(getTxtMemberName().getText());
        member.setCardNo(getTxtCardNo().getText());
        member.setCardType(getCardTypeComboBox().getSelectedItem());
        member.setShopName(getShopNameComboBox().getSelectedItem());
        // The discount text saved here is whatever the read-only field shows, as set from the card
        // type.
        member.setDefaultDiscountDesc(getTxtCardDiscount().getText());
        member.setTel(getTxtTel().getText());
        member.setMphn(getTxtMobileTel().getText());
        member.setQq(getTxtQQ().getText());
        member.setAliWW(getTxtAliWW().getText());
        member.setAddress(getTxtAddress().getText());
        // Through the overridden getValue, a blank birthday is saved as "1950-01-01".
        member.setBirthday(getTxtBirthday().getValue().getValue());
        member.setEmail(getTxtEmail().getText());
        member.setZip(getTxtZip().getText());
    }

    public DyMember getCurrentMember() {
        return currentMember;
    }

    public DyMember getNewMember() {
        // A fresh instance replaces the cached one only when none exists or it is no longer
        // origined.
        if ((newMember == null) || (!newMember.getIsOrigined())) {
            newMember = DyMember.getNewInstance();
        }

        // The modification time is cleared on every call, including when the cached instance is
        // reused.
        newMember.setTimeModified(null);
        return newMember;
    }

    @Override
    public DyMember getDyData() {
        return currentMember;
    }

    @Override
    public void requestEditFocus() {
        getTxtMemberName().requestFocus();
    }

    @Override
    protected java.lang.String getBorderTitle() {
        return " 会 员 管 理 ";
    }

}

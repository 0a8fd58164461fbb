/*
 * A fixed-size, always-on-top frame for deducting points from one member card. initValue loads the
 * card by id and fills the read-only fields, and show clears the consumption entry. The submit
 * listener checks the entered amount against the remaining points, sends it to the server, and on
 * a success reply updates the remaining field, the cached card and that card's row in the owning
 * container's history table, then hides the frame. Most input fields are built on first request by
 * their getters, and layoutComponents arranges them in a GridBag grid.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.CardTypeComboBox;
import com.cyvitia.common.component.IntegerInputLine;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.transport.CSTObject;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;

public class MemberPointDealWindow extends SBTFrame {

    /**
     * Set by initValue and read by both the submit request and its success handler, so initValue
     * must run before a submit.
     */
    private int memberCard_id;

    private SBTLabel labCardNo;
    private SBTLabel labName;
    private SBTLabel labCardType;
    private SBTLabel labTel;
    private SBTLabel labTotal;
    private SBTLabel labRemain;
    private SBTLabel labCurrent;
    private TextInputLine txtCardNo;
    private TextInputLine txtName;
    private TextInputLine txtTel;
    private IntegerInputLine txtTotal;
    private IntegerInputLine txtRemain;
    private IntegerInputLine txtCurrent;
    private CardTypeComboBox ctComboBox;
    private final String SUBMIT = "确定";
    private final String EXIT = "取消";
    private SBTButton btnSubmit;
    private SBTButton btnExit;
    private AsynActionListener submitActionListener;
    private AsynActionListener exitActionListener;

    /**
     * Its history table receives the updated card row after a successful deduction.
     */
    private final MemberCardContainer baseContainer;

    private static final long serialVersionUID = 20071121L;

    /**
     * Builds the whole UI immediately. The card data arrives later through initValue.
     */
    public MemberPointDealWindow(MemberCardContainer baseContainer_) {
        baseContainer = baseContainer_;
        init();
    }

    /**
     * The card found for the id is used without a null check, so the id must match a loaded card.
     * remainPoint must be numeric text, because the submit check parses it with Float.parseFloat.
     */
    public void initValue(int member_id_, String totalPoint, String remainPoint) {
        memberCard_id = member_id_;
        DyMemberCard dm = DyMemberCard.findDyCardMember(member_id_);

        getTxtCardNo().setText(dm.getMemberCard_no());
        getTxtName().setText(dm.getMemberCard_name());
        String card_type_ = dm.getMemberCard_type();
        SBTSelectionItem card_ = new SBTSelectionItem(card_type_, card_type_);
        // The type is shown as both key and label of a new item, and the combo is then disabled so
        // the card type can't be changed here.
        getCtComboBox().setSelectedItem(card_);
        getCtComboBox().setEnabled(false);
        getTxtTel().setText(dm.getMemberCard_mobile());
        getTxtTotal().setText(totalPoint);
        getTxtRemain().setText(remainPoint);
    }

    /**
     * Clears any amount left from the last use, so each opening starts with an empty consumption
     * field.
     */
    public void show() {
        getTxtCurrent().requestFocus();
        getTxtCurrent().setText("");
        super.show();
    }

    /**
     * Centres the 500 by 300 frame. On a 1920 by 1080 screen, x = (1920 - 500) / 2 = 710 and y =
     * (1080 - 300) / 2 = 390.
     */
    private void init() {
        this.setResizable(false);
        this.setAlwaysOnTop(true);
        this.setTitle("积分处理");

        int winWidth = 500;
        int winHeight = 300;
        this.setSize(winWidth, winHeight);
        this.setLocation((int) ( (Toolkit.getDefaultToolkit().getScreenSize().
                                  getWidth() - winWidth) / 2),
                         (int) ( (Toolkit.getDefaultToolkit().getScreenSize().
                                  getHeight() - winHeight) / 2));
        // The prompts must exist before layout, since layoutComponents adds the label fields
        // directly and they would still be null otherwise.
        initComponents();
        layoutComponents();
    }

    /**
     * Creates only the prompt labels; the input fields come from their getters on first use.
     */
    public void initComponents() {
        labCardNo = new SBTPrompt("卡号");
        labName = new SBTPrompt("会员名称");
        labCardType = new SBTPrompt("卡类型");
        labTel = new SBTPrompt("联系电话");
        labTotal = new SBTPrompt("累计积分");
        labRemain = new SBTPrompt("剩余积分");
        labCurrent = new SBTPrompt("本次消费积分");
        labCurrent.setFont(GF.UI.SBT_CLIENT_FONT_14);
    }

    /**
     * The null check means the listener is attached once, however often the getter is called.
     */
    protected SBTButton getBtnExit() {
        if (btnExit == null) {
            btnExit = new SBTButton(EXIT);
            btnExit.addActionListener(getExitActionListener());
        }
        return btnExit;
    }

    protected SBTButton getBtnSubmit() {
        if (btnSubmit == null) {
            btnSubmit = new SBTButton(SUBMIT);
            btnSubmit.addActionListener(getSubmitActionListener());
        }
        return btnSubmit;
    }

    /**
     * The consumption field is the only editable input; the other fields are disabled displays.
     */
    protected TextInputLine getTxtCurrent() {
        if (txtCurrent == null) {
            txtCurrent = new IntegerInputLine(10);
        }
        return txtCurrent;
    }

    protected TextInputLine getTxtRemain() {
        if (txtRemain == null) {
            txtRemain = new IntegerInputLine(10);
            txtRemain.setEnabled(false);
        }
        return txtRemain;
    }

    protected TextInputLine getTxtTotal() {
        if (txtTotal == null) {
            txtTotal = new IntegerInputLine(10);
            txtTotal.setEnabled(false);
        }
        return txtTotal;
    }

    protected SBTComboBox getCtComboBox() {
        if (ctComboBox == null) {
            ctComboBox = new CardTypeComboBox();
        }
        return ctComboBox;
    }

    protected TextInputLine getTxtTel() {
        if (txtTel == null) {
            txtTel = new TextInputLine(10);
            txtTel.setEnabled(false);
        }
        return txtTel;
    }

    protected TextInputLine getTxtName() {
        if (txtName == null) {
            txtName = new TextInputLine(10);
            txtName.setEnabled(false);
        }
        return txtName;
    }

    protected TextInputLine getTxtCardNo() {
        if (txtCardNo == null) {
            txtCardNo = new TextInputLine(10);
            txtCardNo.setEnabled(false);
        }
        return txtCardNo;
    }

    /**
     * Each row is closed by an empty label with REMAINDER width. The first three rows hold two
     * label and field pairs, and the consumption row holds one pair. Because weightx is 1 for
     * every cell, the columns share the width evenly.
     */
    private void layoutComponents() {
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.insets = new Insets(3, 0, 3, 0);
        SBTClientPanel mainPane = new SBTClientPanel();
        mainPane.setLayout(gridbag);

        c.gridwidth = 1;
        makeField(mainPane, labCardNo, gridbag, c);
        makeField(mainPane, getTxtCardNo(), gridbag, c);

        makeField(mainPane, labName, gridbag, c);
        makeField(mainPane, getTxtName(), gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(mainPane, new SBTLabel(""), gridbag, c);

        c.gridwidth = 1;
        makeField(mainPane, labCardType, gridbag, c);
        makeField(mainPane, getCtComboBox(), gridbag, c);

        makeField(mainPane, labTel, gridbag, c);
        makeField(mainPane, getTxtTel(), gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(mainPane, new SBTLabel(""), gridbag, c);

        c.gridwidth = 1;
        makeField(mainPane, labTotal, gridbag, c);
        makeField(mainPane, getTxtTotal(), gridbag, c);

        makeField(mainPane, labRemain, gridbag, c);
        makeField(mainPane, getTxtRemain(), gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(mainPane, new SBTLabel(""), gridbag, c);

        // A REMAINDER label placed right after a closed row forms a whole blank row, used here as
        // vertical spacing.
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(mainPane, new SBTLabel(""), gridbag, c);

        c.gridwidth = 1;
        makeField(mainPane, labCurrent, gridbag, c);
        makeField(mainPane, getTxtCurrent(), gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(mainPane, new SBTLabel(""), gridbag, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(mainPane, new SBTLabel(""), gridbag, c);

        // The leading blank cell pushes the buttons right. The 20-pixel inset set for exit also
        // stays in c for the trailing filler label.
        c.gridwidth = 1;
        makeField(mainPane, new SBTLabel(""), gridbag, c);
        c.insets = new Insets(0, 40, 0, 0);
        makeField(mainPane, getBtnSubmit(), gridbag, c);
        c.insets = new Insets(0, 20, 0, 0);
        makeField(mainPane, getBtnExit(), gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;

        makeField(mainPane, new SBTLabel(""), gridbag, c);
        this.add(SBTUIManager.getDefaultContentShapedPanel(mainPane));

    }

    /**
     * GridBagLayout.setConstraints stores its own copy of the constraints, which is why
     * layoutComponents can keep changing one shared c between calls.
     */
    protected final void makeField(Container theContainer_,
                                   JComponent theField_,
                                   GridBagLayout gridbag_,
                                   GridBagConstraints c_) {
        gridbag_.setConstraints(theField_, c_);
        theContainer_.add(theField_);
    }

    protected AsynActionListener getSubmitActionListener() {
        if (submitActionListener == null) {
            final MemberPointDealWindow me = this;
            // A single instance is built and cached. Its fields carry the parsed amount and the
            // remaining points from prepareAction to the later steps.
            submitActionListener = new AsynActionListener() {

                private CSTObject cstObject;
                private float consumed_points;
                private float remainPoint;

                // The checks run in order: blank entry, not an integer, then more than the
                // remaining points. Each failed check shows a warning and returns false, and only
                // a value that passes all three returns true.
                public boolean prepareAction(ActionEvent e) {
                    String consumed_points_string_ =
                            getTxtCurrent().getText();
                    if (GF.isBlank(consumed_points_string_)) {
                        FunctionWindow.displayWarningMesg("本次消费积分不能为空!",
                                me);
                        return false;
                    }
                    consumed_points = 0f;
                    try {
                        // The text is parsed as an int and widened to float. "12" gives 12.0,
                        // while "12.5" throws and gets the invalid-value warning.
                        consumed_points = Integer.parseInt(
												consumed_points_string_);
                    } catch (NumberFormatException ex) {
                        FunctionWindow.displayWarningMesg("本次消费积分为非法数值!",
                                me);
                        return false;
                    }
                    remainPoint = Float.parseFloat(getTxtRemain().getText());
                    // An amount equal to the remaining points passes. With 100 remaining, 100 is
                    // accepted and 101 is refused.
                    if (consumed_points>remainPoint){
                        FunctionWindow.displayWarningMesg("本次消费积分不能大于剩余积分!",
                                me);
                        return false;
                    }
                    return true;
                }

                public void doActionInBackground(ActionEvent e) {
                    // The amount is a float, so an entry of 30 is sent as "&points=30.0".
                    cstObject = SbtHttpComm.getQueryResult("18043&mode=dealPoint&memberCardID=" +
                                                           memberCard_id +
                                                           "&points=" +
                                                           consumed_points);
                }

                // Success is recognised only by an exact match on the server message. Any other
                // message is shown as an error, and the frame stays open with the entry kept.
                public void doneBackgroundJob(ActionEvent e) {
                    String mesg = cstObject.getMessage();
                    if ("设置成功".equals(mesg)) {
                        // The remaining points are recomputed locally as a float, so 100 minus 30
                        // is shown as "70.0".
                        getTxtRemain().setText(Float.toString(remainPoint-consumed_points));
                        DyMemberCard card_ = DyMemberCard.findDyCardMember(new
                                DyMemberCardKey(memberCard_id));
                        card_.consume(consumed_points);
                        card_.setIsEdited(false);
                        MemberCardListTable cardMemberListTable_ =
                                baseContainer.getHistListTable();
                        // The card's row is found in the view and then mapped to the model. That
                        // model index can differ from the view index when the table is sorted, and
                        // it is the one the row data replacement needs.
                        int dataRowViewIndex_ = cardMemberListTable_.getRowIndexInTableView(card_);
                        int dataRowModelIndex_ = cardMemberListTable_.convertRowIndexToModel(dataRowViewIndex_);
                        cardMemberListTable_.replaceRowDataWithDyData(
                                dataRowModelIndex_,
                                card_);
                        cardMemberListTable_.fireTableRowsUpdated(dataRowViewIndex_);
                        getTxtCurrent().setText("");
                        setVisible(false);
                    } else {
                        FunctionWindow.displayErrorMesg(mesg, me);
                    }
                }
            };
        }
        return submitActionListener;
    }

    /**
     * Hides the frame inside prepareAction and returns false, and it defines no background step.
     */
    protected AsynActionListener getExitActionListener() {
        if (exitActionListener == null) {
            exitActionListener = new AsynActionListener() {

                public boolean prepareAction(ActionEvent e) {
                    setVisible(false);
                    return false;
                }
            };
        }
        return exitActionListener;
    }
}

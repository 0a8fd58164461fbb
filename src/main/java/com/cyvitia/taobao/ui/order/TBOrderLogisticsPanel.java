/*
 * Builds the shipping-entry panel of the Taobao order dialog. A radio group at the top swaps the
 * centre between a manual-carrier panel and a no-shipping panel. In the manual panel the user
 * picks a carrier code and types a tracking number; the number is written onto the orders behind
 * the selected process-table rows, or onto every row with numbers that step by a set increment.
 * One shared DefaultActionListener handles the entry, batch and no-shipping buttons by matching
 * their action-command strings. Call initComponents after construction; sub-panels and widgets are
 * built lazily on first request and then reused.
 */
package com.cyvitia.taobao.ui.order;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.KeyedValue;
import com.cyvitia.common.component.NumericalInputLine;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTRadioButtonGroupPanel;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.MergeRelation;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.dydata.TBOrderKey;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.dydata.ValueChangedListener;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JLabel;

@SuppressWarnings("unchecked")
public class TBOrderLogisticsPanel extends SBTSimplePanel {

    private SBTSimplePanel offLinePanel;
    private SBTSimplePanel logisticsSortPanel;
    private SBTSimplePanel noLogisticsPanel;

    private SBTComboBox logisticsCompanyCombox;
    private TextInputLine LogisticsNoInput;
    /**
     * Created once by getDefaultActionListener and attached to the entry, batch-entry and
     * no-shipping confirm buttons.
     */
    private DefaultActionListener theDefaultActionListener;

    /**
     * Owning dialog, used to close the dialog, run batch outbound, read the selected orders, post
     * orders and refresh its history table.
     */
    private final TBOrderContainer tbOrderContainer;
    /**
     * Shared by the offline panel, the print preview listener and the tracking-number writers, so
     * all of them act on the same rows.
     */
    private TBOrderSendProcessTable theProcessTable;

    /**
     * The logistics-mode texts label the radio buttons and also make up the action-command
     * prefixes matched in DefaultActionListener.
     */
    public final static String OFF_LINE_LOGISTICS = "自己联系物流";

    public final static String ON_LINE_LOGISTICS = "在线下单";

    public final static String NO_LOGISTICS = "无需物流";

    public final static String LOGISCTICS_COMPANY = "快递公司";

    public final static String EXPRESS_NO = "快递单号";

    /**
     * Public, static and mutable; filled once by the static block below and shared by every
     * instance.
     */
    public static HashMap<String, String> logisticsCompanyName = new HashMap<String, String>();

    /**
     * Button captions that are also appended to the mode texts to form unique action commands.
     */
    private final String CONFIRM = "确定";
    private final String INPUT = "录入";
    private final String INPUTALL = "批量录入";

    private SBTImageButton offLineConfirmBtn;

    private SBTImageButton printViewBtn;

    private SBTImageButton closeBtn;

    private SBTImageButton sendBtn;

    public static int inputRowCount;

    private static final long serialVersionUID = 20110629;

    private JButton offLineInputAllButton;
    private TextInputLine ruleInput;

    static {// 开放平台物流公司简码与中文简称对应表
        // The keys are the open-platform carrier codes and the values are their short display
        // names; the combo box is built from a copy of this table.
        logisticsCompanyName.put("OTHER", "其他");// 其他
        logisticsCompanyName.put("POST", "中国邮政平邮");// 中国邮政平邮
        logisticsCompanyName.put("AIR", "亚风");// 亚风
        logisticsCompanyName.put("CYEXP", "长宇");// 长宇
        logisticsCompanyName.put("DTW", "大田");// 大田
        logisticsCompanyName.put("YUD", "长发");// 长发
        logisticsCompanyName.put("DFH", "东方汇");// 东方汇
        logisticsCompanyName.put("SY", "首业"); // 首业
        logisticsCompanyName.put("YC", "远长");// 远长
        logisticsCompanyName.put("UNIPS", "发网");// 发网
        logisticsCompanyName.put("GZLT", "飞远配送");// 飞远配送
        logisticsCompanyName.put("QFKD", "全峰快递");// 全峰快递
        logisticsCompanyName.put("SCKJ", "成都东骏快捷");// 成都东骏快捷物流
        logisticsCompanyName.put("UAPEX", "全一快递");// 全一快递
        logisticsCompanyName.put("SCWL", "尚橙物流");// 尚橙物流
        logisticsCompanyName.put("GDEMS", "广东EMS");// 广东邮政物流
        logisticsCompanyName.put("EYB", "EMS经济快递");
        logisticsCompanyName.put("HZABC", "杭州爱彼西");// 杭州爱彼西配送
        logisticsCompanyName.put("ZJS", "宅急送");// 宅急送
        logisticsCompanyName.put("FEDEX", "联邦快递");// Fedex
        logisticsCompanyName.put("SF", "顺丰速运");// 顺丰快运
        logisticsCompanyName.put("LB", "龙邦速递");// 龙邦
        logisticsCompanyName.put("FAST", "快捷速递");// 快捷快递
        logisticsCompanyName.put("YCT", "黑猫宅急便");// 黑猫宅急便
        logisticsCompanyName.put("NEDA", "港中能达");// 港中能达
        logisticsCompanyName.put("UC", "优速物流");// 优速物流
        logisticsCompanyName.put("LTS", "联昊通");// 联昊通速递
        logisticsCompanyName.put("BJCS", "城市100");// 城市100
        logisticsCompanyName.put("ZHQKD", "汇强快递");// 汇强快递
        logisticsCompanyName.put("SURE", "速尔");// 速尔物流
        logisticsCompanyName.put("EMS", "EMS");// EMS
        logisticsCompanyName.put("YTO", "圆通速递");// YTO
        logisticsCompanyName.put("ZTO", "中通速递");// ZTO
        logisticsCompanyName.put("YUNDA", "韵达快运");// Yunda
        logisticsCompanyName.put("TTKDEX", "天天快递");
        logisticsCompanyName.put("BEST", "百世物流");// BESTShanghai
        logisticsCompanyName.put("DBL", "德邦物流");// 中国德邦

        logisticsCompanyName.put("SHQ", "华强物流");// 华强物流
        logisticsCompanyName.put("HTKY", "汇通快运");// 汇通快运
        logisticsCompanyName.put("CRE", "中铁快运");// 中铁快运
        logisticsCompanyName.put("XFWL", "信丰物流");
        logisticsCompanyName.put("STO", "申通E物流");
        logisticsCompanyName.put("POSTB", "邮政国内小包");
        logisticsCompanyName.put("XB", "新邦物流");
        logisticsCompanyName.put("QRT", "全日通快递");
        logisticsCompanyName.put("GTO", "国通快递");
        logisticsCompanyName.put("ESB", "E速宝");
    }

    /**
     * Only stores the container; no Swing components exist until initComponents runs.
     */
    public TBOrderLogisticsPanel(TBOrderContainer container) {
        this.tbOrderContainer = container;
    }

    /**
     * The offline panel is shown first, which matches the radio button preselected in
     * getRadioBtnGroupPanel.
     */
    public void initComponents() {
        this.setLayout(new BorderLayout());
        this.add(getRadioBtnGroupPanel(), BorderLayout.NORTH);
        this.add(getLogisticsSortPanel(), BorderLayout.CENTER);
    }

    /**
     * Holder whose single child is replaced whenever the radio selection changes.
     */
    private SBTSimplePanel getLogisticsSortPanel() {
        if (logisticsSortPanel == null) {
            this.logisticsSortPanel = new SBTSimplePanel();
            logisticsSortPanel.setLayout(new BorderLayout());
            logisticsSortPanel.setOpaque(false);
            logisticsSortPanel.add(getOffLinePanel(), BorderLayout.CENTER);
        }
        return logisticsSortPanel;
    }

    /**
     * Builds a new radio panel on each call, so initComponents should call it only once.
     */
    private SBTRadioButtonGroupPanel getRadioBtnGroupPanel() {
        final SBTRadioButtonGroupPanel rtnPanel = new SBTRadioButtonGroupPanel();
        rtnPanel.setOpaque(false);

        // Declared final with constant values so they count as compile-time constants and can be
        // used as case labels in the listener's switch.
        final int two = 2;
        final int three = 3;
        rtnPanel.addRadioButton(OFF_LINE_LOGISTICS, "" + two);
        rtnPanel.addRadioButton(NO_LOGISTICS, "" + three);

        // Preselects the offline mode without any swap of content, because the holder already
        // starts with the offline panel.
        rtnPanel.setButtonSelectedByName(OFF_LINE_LOGISTICS);
        rtnPanel.addValueChangedListener(new ValueChangedListener() {

            @Override
            public void processValueChangedEvent(ValueChangedEvent e) {
                // Clears the holder first so exactly one mode panel is shown after the switch.
                SBTSimplePanel sortPanel = getLogisticsSortPanel();
                sortPanel.removeAll();

                KeyedValue<?> tempValue = rtnPanel.getValue();
                // The key is the string "2" or "3" given when the buttons were added, parsed back
                // to an int for the switch.
                Integer value = Integer.parseInt(tempValue.getKeyValue().toString());
                switch (value) {
                    case two:
                        sortPanel.add(getOffLinePanel());

                        break;
                    case three:
                        sortPanel.add(getNoLogisticsPanel());
                        break;
                    // Any other key falls back to the offline panel, so the holder is never left
                    // empty.
                    default:
                        sortPanel.add(getOffLinePanel());
                        break;
                }

                // Needed after removeAll and add so Swing lays out and repaints the new child.
                sortPanel.updateUI();
                sortPanel.validate();
            }
        });
        rtnPanel.trimToSize();
        rtnPanel.doNewLayout();
        return rtnPanel;

    }

    /**
     * Top row: carrier combo, tracking-number field, single entry, increment field, batch entry
     * and print preview. Centre: the process table. Bottom row: close, print preview and ship.
     */
    private SBTSimplePanel getOffLinePanel() {
        if (offLinePanel == null) {
            offLinePanel = new SBTSimplePanel();
            offLinePanel.setOpaque(false);

            offLinePanel.setLayout(new BorderLayout());

            SBTSimplePanel northPanel = new SBTSimplePanel();
            northPanel.setOpaque(false);
            SBTPrompt compName = new SBTPrompt("快递公司");
            compName.setRequired(true);

            // The label says confirm, but this is the single-entry button whose command is
            // OFF_LINE_LOGISTICS + INPUT.
            JButton confirmBtn = getOffLineInputBtn();
            northPanel.add(compName);
            northPanel.add(getLogisticsCompanyCombox());
            northPanel.add(new JLabel("        "));
            northPanel.add(getLogisticsNoInput());
            northPanel.add(confirmBtn);

            northPanel.add(new JLabel("        "));
            northPanel.add(getRuleInput());
            northPanel.add(getOffLineInputAllButton());
            northPanel.add(getPrintViewBtn());
            // The table's view, not the table object, is what goes into the panel centre.
            TBOrderSendProcessTable theTable = getProcessTable();

            offLinePanel.add(northPanel, BorderLayout.NORTH);
            offLinePanel.add(theTable.getTableView(), BorderLayout.CENTER);
            SBTSimplePanel southPanel = new SBTSimplePanel();
            southPanel.setOpaque(false);
            southPanel.add(getCloseBtn());
            southPanel.add(new JLabel("        "));
            // A Swing component has only one parent, so adding the same print preview button here
            // moves it out of the north panel.
            southPanel.add(getPrintViewBtn());
            southPanel.add(new JLabel("        "));
            southPanel.add(getSendBtn());
            southPanel.add(new JLabel("        "));
            offLinePanel.add(southPanel, BorderLayout.SOUTH);
        }
        return offLinePanel;
    }

    /**
     * Single-entry button; its action command routes it to the first branch of
     * DefaultActionListener.
     */
    private JButton getOffLineInputBtn() {
        if (offLineConfirmBtn == null) {
            offLineConfirmBtn = new SBTImageButton(INPUT);
            offLineConfirmBtn.setActionCommand(OFF_LINE_LOGISTICS + INPUT);
            offLineConfirmBtn.addActionListener(getDefaultActionListener());
        }
        return offLineConfirmBtn;
    }

    /**
     * The preview listener is given the shared process table, so it sees the tracking numbers
     * written by the entry buttons.
     */
    private SBTImageButton getPrintViewBtn() {
        if (printViewBtn == null) {
            printViewBtn = new SBTImageButton("打印预览");
            printViewBtn.addActionListener(new TBExperssPrintPreviewListener(getProcessTable()));
        }
        return printViewBtn;
    }

    /**
     * Ship button: has the container run its batch outbound step, then hides the logistics dialog.
     */
    private JButton getSendBtn() {
        if (sendBtn == null) {
            sendBtn = new SBTImageButton("发货");
            sendBtn.addActionListener(new AsynActionListener() {

                @Override
                public boolean prepareAction(ActionEvent e) {
                    tbOrderContainer.outInvBatch();
                    tbOrderContainer.showLogisticsDialog(false);
                    return false;
                }
            });
        }
        return sendBtn;
    }

    /**
     * Only hides the dialog; tracking numbers already written onto orders stay there.
     */
    private JButton getCloseBtn() {
        if (closeBtn == null) {
            closeBtn = new SBTImageButton("关闭");
            closeBtn.addActionListener(new AsynActionListener() {

                @Override
                public boolean prepareAction(ActionEvent e) {
                    tbOrderContainer.showLogisticsDialog(false);
                    return false;
                }
            });
        }
        return closeBtn;
    }

    /**
     * Batch-entry button; its command routes it to the INPUTALL branch.
     */
    private JButton getOffLineInputAllButton() {
        if (offLineInputAllButton == null) {
            offLineInputAllButton = new SBTImageButton(INPUTALL);
            offLineInputAllButton.setActionCommand(OFF_LINE_LOGISTICS + INPUTALL);
            offLineInputAllButton.addActionListener(getDefaultActionListener());
        }
        return offLineInputAllButton;
    }

    /**
     * Holds the step added to the numeric tail of the tracking number for each following row in
     * batch entry.
     */
    private TextInputLine getRuleInput() {
        if (ruleInput == null) {
            ruleInput = new NumericalInputLine(4);
            ruleInput.showCalcBtn(false);
            // A default of 1 gives consecutive numbers; the text is selected so typing replaces
            // it.
            ruleInput.setText("1");
            ruleInput.setName("单号自增规则");
            ruleInput.selectAll();
        }
        return ruleInput;
    }

    /**
     * Public and lazy so the dialog and this panel share one table instance.
     */
    public TBOrderSendProcessTable getProcessTable() {
        if (theProcessTable == null) {
            theProcessTable = new TBOrderSendProcessTable();
        }
        return theProcessTable;
    }

    private TextInputLine getLogisticsNoInput() {
        if (LogisticsNoInput == null) {
            LogisticsNoInput = new TextInputLine();
            // The prompt text is preselected so the first keystroke replaces it; the field's name
            // is used in the warning messages.
            LogisticsNoInput.setText("输入" + EXPRESS_NO + "...");
            LogisticsNoInput.setName("运单号");
            LogisticsNoInput.selectAll();
        }
        return LogisticsNoInput;
    }

    /**
     * The combo's name is used in the "please select" warning shown when the blank item is chosen.
     */
    private SBTComboBox getLogisticsCompanyCombox() {
        if (logisticsCompanyCombox == null) {
            // Gets a shallow copy of the static code-to-name table, so the combo never holds the
            // static map itself.
            logisticsCompanyCombox = new SBTComboBox((HashMap) logisticsCompanyName.clone());
            logisticsCompanyCombox.setName(LOGISCTICS_COMPANY);
        }
        return logisticsCompanyCombox;
    }

    /**
     * Tip label plus a confirm button whose command NO_LOGISTICS + CONFIRM triggers dummy
     * shipping.
     */
    private SBTSimplePanel getNoLogisticsPanel() {
        if (noLogisticsPanel == null) {
            noLogisticsPanel = new SBTSimplePanel();
            SBTLabel tipLabel = new SBTLabel();
            tipLabel.setText("如果该物品无需物流运送(如虚拟产品)，您可以点击");
            JButton confirmBtn = new JButton(CONFIRM);
            confirmBtn.setActionCommand(NO_LOGISTICS + CONFIRM);
            confirmBtn.addActionListener(getDefaultActionListener());
            noLogisticsPanel.add(tipLabel);
            noLogisticsPanel.add(confirmBtn);
            // The panel returned by SBTUIManager replaces the field, so that returned panel is the
            // one cached and shown.
            noLogisticsPanel = SBTUIManager.getDefaultContentShapedPanel(noLogisticsPanel);
        }

        return noLogisticsPanel;
    }

    /**
     * Lazy singleton, so every button routes to one listener instance.
     */
    private ActionListener getDefaultActionListener() {
        if (theDefaultActionListener == null) {
            theDefaultActionListener = new DefaultActionListener();
        }
        return theDefaultActionListener;
    }

    /**
     * Dispatches on action command: single entry into selected rows, dummy shipping, or numbered
     * batch entry into every row.
     */
    class DefaultActionListener extends AsynActionListener {

        @Override
        public boolean prepareAction(ActionEvent e) {
            String commend = e.getActionCommand();
            if (commend.compareTo(OFF_LINE_LOGISTICS + INPUT) == 0) {
                TextInputLine input = getLogisticsNoInput();
                String logisticsNo = input.getText().trim();
                SBTComboBox combox = getLogisticsCompanyCombox();
                Object selectItem = combox.getSelectedItemKey();

                // A blank choice stops the action with a warning before any order is changed.
                if (selectItem.equals(combox.getBlankItem())) {
                    FunctionWindow.displayWarningMesg("请选择" + combox.getName() + "！");
                    return false;
                }

                // The number is trimmed first, so an input of only spaces counts as blank.
                if (GF.isBlank(logisticsNo)) {
                    String inputName = input.getName();
                    FunctionWindow.displayWarningMesg(inputName + "不能为空！");
                    return false;
                }

                // Writes the combo's selected item, not its key, as the carrier on each order.
                putIntoAllTableRows(combox.getSelectedItem(), logisticsNo);
                // Refocuses and selects the number field so the next number can be typed at once.
                input.requestFocusInWindow();
                input.selectAll();

            } else if (commend.compareTo(NO_LOGISTICS + CONFIRM) == 0) {// 无需物流
                // API name placed in each order's parameter map; the carrier code is the blank
                // item and the tracking number is empty.
                String noLogisticsAPI = "taobao.logistics.dummy.send";
                logisticsShipping(noLogisticsAPI, SBTSelectionItem.BLANKITEM, "");
                // The dialog is hidden right after the orders are handed on.
                tbOrderContainer.showLogisticsDialog(false);
            } else if (commend.compareTo(OFF_LINE_LOGISTICS + INPUTALL) == 0) {
                TextInputLine input = getLogisticsNoInput();
                SBTComboBox combox = getLogisticsCompanyCombox();
                Object selectItem = combox.getSelectedItemKey();

                if (selectItem.equals(combox.getBlankItem())) {
                    FunctionWindow.displayWarningMesg("请选择" + combox.getName() + "！");
                    return false;
                }

                String logisticsNoString = input.getText().trim();

                if (GF.isBlank(logisticsNoString)) {
                    String inputName = input.getName();
                    FunctionWindow.displayWarningMesg(inputName + "不能为空！");
                    return false;
                }
                // 末尾的数字段按自增规则递增，前面部分作为固定前缀
                String tarray[] = logisticsNoString.split("[^0-9]", -1);
                // The last split element is the trailing run of digits; for "AB00123" the split
                // gives "", "", "00123".
                if (tarray[tarray.length - 1].length() == 0) {
                    FunctionWindow.displayWarningMesg(input.getName() + "必须以数字结尾！");
                    return false;
                }
                String logisticsNoHeader;
                // A limit of -1 keeps trailing empty strings, so an input ending in a non-digit
                // such as "123X" leaves an empty last element and is refused above.
                int endIndex = logisticsNoString.length() - tarray[tarray.length - 1].length();
                // endIndex is the input length minus the length of the trailing digits, so for
                // "AB00123" the header is "AB".
                if (endIndex >= 0) {
                    logisticsNoHeader = logisticsNoString.substring(0, endIndex);
                } else {
                    logisticsNoHeader = "";
                }

                // The width of the trailing run, leading zeros included, is kept so generated
                // numbers can be padded back to it.
                int logisticsNoLength = tarray[tarray.length - 1].length();
                long logisticsNo = GF.parseLong(tarray[tarray.length - 1]);

                // Step taken from the increment field, default 1.
                int increase = GF.parseInt(getRuleInput().getText());

                // Batch entry walks every row of the process table by view index, not just the
                // selected rows.
                int count = getProcessTable().getRowCount();
                for (int k = 0; k < count; k++) {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(logisticsNoHeader);
                    int realLength = String.valueOf(logisticsNo).length();
                    // Left-pads with zeros to the original width: a value of 123 with width 5
                    // gives "00123", and the next row with step 1 gives "00124". If the value
                    // outgrows the width, for example 100 with width 2, no padding is added and
                    // the number gets longer.
                    for (int i = logisticsNoLength - realLength; i > 0; i--) {
                        buffer.append(0);
                    }
                    buffer.append(logisticsNo);
                    putIntoSelectedTableRow(k, combox.getSelectedItem(), buffer.toString());
                    // Advances only after the row is written, so the first row gets the typed
                    // number itself.
                    logisticsNo += increase;
                }

                input.requestFocusInWindow();
                input.selectAll();
            }

            return false;
        }

        /**
         * 在指定行添加运单号
         */
        private void putIntoSelectedTableRow(int rowNo, Serializable selectedItem, String logisticsNo) {
            TBOrderSendProcessTable processTable = getProcessTable();
            // Row indexes are view indexes, so sorting the table changes which order each row maps
            // to.
            TBOrderKey orderKey = (TBOrderKey) processTable.getKeyValueByViewIndex(rowNo);
            // A plain order is updated directly; a merged row stands for several orders that all
            // get the same tracking number and carrier.
            if (!orderKey.getDyData().getIsMergeOrder()) {
                TBOrder tbOrder = TBOrder.findByOrderID(orderKey);
                tbOrder.setPropertyValue("快递单号", logisticsNo);
                tbOrder.setPropertyValue("快递公司", selectedItem);
            } else {
                // The merge relation is looked up by the key's value cast to int, and its list
                // gives the member order ids.
                MergeRelation mergeRelation = MergeRelation.getInstance((int) orderKey.getValue());
                ArrayList<String> orders_id = mergeRelation.getRelationList();
                TBOrder tbOrder;
                for (int j = 0; j < orders_id.size(); j++) {
                    // Each member order is found by its id together with the merged row's store
                    // nick.
                    tbOrder = TBOrder.findByOrderID(new TBOrderKey(orders_id.get(j), orderKey.getTaobaoStoreNick()));
                    tbOrder.setPropertyValue("快递单号", logisticsNo);
                    tbOrder.setPropertyValue("快递公司", selectedItem);
                }
            }
            // Refreshes every row of the container's history table, since the changed orders may
            // appear anywhere in it.
            tbOrderContainer.getHistListTable().fireTableRowsUpdated(0, tbOrderContainer.getHistListTable().getRowCount() - 1);
            // Refreshes only the processed row of the send table.
            processTable.fireTableRowsUpdated(rowNo);
        }

        private void putIntoAllTableRows(Serializable selectedItem, String logisticsNo) {
            TBOrderSendProcessTable processTable = getProcessTable();
            // Applies to the selected rows only, with the same number and carrier for each.
            int[] selectRows = processTable.getSelectedRows();

            // With no selection, the user is warned and no order is changed.
            if (selectRows.length <= 0) {
                FunctionWindow.displayWarningMesg("请选择订单");
                return;
            }
            for (int i = 0; i < selectRows.length; i++) {
                putIntoSelectedTableRow(selectRows[i], selectedItem, logisticsNo);
            }
        }
    }

    /**
     * Builds, for each order the container reports as selected, a parameter map with method, tid,
     * out_sid and company_code, calls its send, and then posts the orders as a batch.
     */
    private void logisticsShipping(String apiName, Object companyCode, String outSid) {
        HashMap<String, TBOrder> selectedMap = tbOrderContainer.getAllSelectedIId();
        ArrayList<TBOrder> orders = new ArrayList<TBOrder>();
        Iterator<String> it = selectedMap.keySet().iterator();
        String tid;
        TBOrder tbOrder;
        while (it.hasNext()) {
            tid = it.next();
            tbOrder = selectedMap.get(tid);
            // A new map for each order, so no parameters are shared between orders.
            TreeMap<String, String> apiParametersMap = new TreeMap<String, String>();
            apiParametersMap.put("method", apiName);
            apiParametersMap.put("tid", tid);
            apiParametersMap.put("out_sid", outSid);
            // companyCode must be non-null, because its toString() is taken for every order.
            apiParametersMap.put("company_code", companyCode.toString());
            tbOrder.setApiParametersMap(apiParametersMap);

            // The send is triggered per order right after its parameters are set; the order is
            // then collected for posting.
            tbOrder.doTaoBaoSend();
            orders.add(tbOrder);
        }
        // With no selected orders, nothing is posted.
        if (orders.size() > 0) {

            tbOrderContainer.postOrders(orders);
        }
    }

}

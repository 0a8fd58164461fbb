/*
 * Builds a single shared settings panel for order posting. One 是/否 radio row per order type
 * decides whether posting that type checks inventory, and a second radio group picks which product
 * price serves as the tagged wholesale price. Order types are fetched from the server on first
 * need into a map keyed by serial ID, and each shown row's ButtonGroup is stored under the same
 * key so saving can compare the choice with the loaded flag. The 保存 button posts an XML document
 * of changed rows, copies accepted values back into the loaded objects, stores the price setting
 * and then shows the server's message. Changing the price radio also writes the setting at once
 * and asks two table classes to refresh their column properties.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.ToolBarClientPanel;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.KeyedValue;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTHtmlEditorPane;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTRadioButton;
import com.cyvitia.common.component.SBTRadioButtonGroupPanel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.dydata.ValueChangedListener;
import com.cyvitia.common.sbttable.JTableObjectUtils;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTPostOrderSet;
import com.cyvitia.drp.clients.bo.JOrderItemSalesTable;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.discount.DiscountPriceItemTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import org.jdom.Document;
import org.jdom.Element;

/**
 * ============================================ 单据过账库存检查判断<br>
 * ===============================================
 */

public class PostOrderSetContainer extends ToolBarClientPanel implements ToolBarContainer {

    /**
     * Loaded order-type settings keyed by serial ID, filled lazily by getAllPostOrderSetMap; its
     * isCheckPost flags are the baseline that getModifiedRows compares against and that
     * applyPostedRows updates.
     */
    private HashMap<String, DTPostOrderSet> postOrderSetMap;

    /**
     * Radio groups keyed by the same serial ID as postOrderSetMap, but only for rows actually
     * shown, so types filtered out by checkPostOrderSet have no entry here.
     */
    private HashMap<String, ButtonGroup> selectionButtonMap;

    /**
     * Created on first use and shared, so the save button holds the one listener whose state spans
     * its prepare, background and done steps.
     */
    private AsynActionListener defaultActionListener;

    private SBTHtmlEditorPane helpPanel;

    private static final long serialVersionUID = 20070723L;

    /**
     * Held so getTheInstance hands out the same panel, and with it the same loaded map and radio
     * state, on every call.
     */
    private static PostOrderSetContainer theInstance;

    /**
     * Vertical stack of the inventory-check section, the other-settings section and the save
     * button; built only once by getCenterPanel.
     */
    private SBTSimplePanel btnPanel;

    private SBTSimplePanel theCenterTopPanel;

    private SBTRadioButtonGroupPanel theCenterBottomPanel;

    /**
     * Cached holder of the save button, so repeated getSubmitBtnPanel calls never add a second
     * button or listener.
     */
    SBTClientPanel btnClientPanel;

    /**
     * Creates the panel on the first call and returns that same object afterwards.
     */
    public static PostOrderSetContainer getTheInstance() {
        if (theInstance == null) {
            theInstance = new PostOrderSetContainer();
        }
        return theInstance;
    }

    /**
     * Private, so getTheInstance is the only way to obtain the panel.
     */
    private PostOrderSetContainer() {
        init();
    }

    protected void init() {
        // Must exist before getInitCheckComponents runs, because each built row stores its
        // ButtonGroup here.
        selectionButtonMap = new HashMap<String, ButtonGroup>();
    }

    @Override
    protected void initComponents() {
        // The scroll pane fills the centre so the settings can scroll when the window is shorter
        // than the stack of sections.
        setLayout(new BorderLayout());
        SBTScrollPane scrollpane = new SBTScrollPane();
        scrollpane.setOpaque(false);
        scrollpane.getViewport().setOpaque(false);
        add(scrollpane, BorderLayout.CENTER);
        Component strut = Box.createHorizontalStrut(20);
        JPanel jPanel = new JPanel();
        jPanel.add(strut, BorderLayout.WEST);
        ShapedPanel shapedOuterPanel = new ShapedPanel(jPanel, GF.SYSSET_DOWN_IMAGE.upLeftIcon,
                                                       GF.SYSSET_DOWN_IMAGE.upRightIcon,
                                                       GF.SYSSET_DOWN_IMAGE.upCenterIcon,
                                                       GF.SYSSET_DOWN_IMAGE.downLeftIcon,
                                                       GF.SYSSET_DOWN_IMAGE.downRightIcon,
                                                       GF.SYSSET_DOWN_IMAGE.downCenterIcon,
                                                       GF.SYSSET_DOWN_IMAGE.centerLeftIcon,
                                                       GF.SYSSET_DOWN_IMAGE.centerRightIcon);

        shapedOuterPanel.setGradualColor(GF.UI.COLOR_SYSSET_DOWN_BEGAIN,
                                         GF.UI.COLOR_SYSSET_DOWN_END);

        ShapedPanel shapedCenterPanel = new ShapedPanel(getCenterPanel(),
                                                        GF.SYSSET_DOWN_IMAGE.upLeftIcon,
                                                        GF.SYSSET_DOWN_IMAGE.upRightIcon,
                                                        GF.SYSSET_DOWN_IMAGE.upCenterIcon,
                                                        GF.SYSSET_DOWN_IMAGE.downLeftIcon,
                                                        GF.SYSSET_DOWN_IMAGE.downRightIcon,
                                                        GF.SYSSET_DOWN_IMAGE.downCenterIcon,
                                                        GF.SYSSET_DOWN_IMAGE.centerLeftIcon,
                                                        GF.SYSSET_DOWN_IMAGE.centerRightIcon);

        shapedCenterPanel.setGradualColor(GF.UI.COLOR_SYSSET_DOWN_BEGAIN,
                                          GF.UI.COLOR_SYSSET_DOWN_END);

        // setViewportView replaces whatever view was set before, so the pane ends up showing the
        // view from the next call, the panel wrapping getCenterPanel.
        scrollpane.setViewportView(shapedOuterPanel);
        scrollpane.setViewportView(shapedCenterPanel);

    }

    private SBTSimplePanel getCenterPanel() {

        // Lazy build: the sections, and through them the server query and radio rows, are created
        // only on the first call.
        if (btnPanel == null) {
            btnPanel = new SBTSimplePanel();
            btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.Y_AXIS));

            // 初始化过账检查库存面板

            SBTSimplePanel invCheckPanel = getInitCheckComponents();
            Border invCheckPanelBorder = new TitledBorder("单据过账库存检查设置");
            invCheckPanel.setBorder(invCheckPanelBorder);
            btnPanel.add(invCheckPanel);
            // 初始化其它面板
            SBTSimplePanel invOtherPanel = getInitOtherComponents();
            Border invOtherPanelBorder = new TitledBorder("其他设置");
            invOtherPanel.setBorder(invOtherPanelBorder);
            btnPanel.add(invOtherPanel);
            // 添加提交按钮面板
            SBTSimplePanel submitPanel = getSubmitPanel();
            btnPanel.add(submitPanel);
            // Glue and a 100-pixel vertical strut after the button panel leave empty space below
            // the save button inside the Y_AXIS box.
            btnPanel.add(Box.createHorizontalGlue());
            btnPanel.add(Box.createVerticalStrut(100));
        }

        return btnPanel;
    }

    /**
     * 初始化过账设置面板
     * 
     * @return
     */
    @SuppressWarnings("unchecked")
    private SBTSimplePanel getInitCheckComponents() {
        // Rows are built only once; later calls return the same panel with the user's current
        // radio choices intact.
        if (theCenterTopPanel == null) {
            theCenterTopPanel = new SBTSimplePanel();
            GridBagLayout gbl = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();
            // Every cell gets 3 pixels above and below and 1 at each side, plus internal padding
            // of 2 by 5; with fill BOTH and weightx 1.0, the columns share extra width evenly.
            Insets cellInsets = new Insets(3, 1, 3, 1);
            c.fill = GridBagConstraints.BOTH;
            c.weightx = 1.0;
            c.ipadx = 2;
            c.ipady = 5;
            theCenterTopPanel.setLayout(gbl);
            c.insets = cellInsets;
            c.gridwidth = 1;
            SBTLabel postType = new SBTLabel("订单类型名称");
            postType.setFont(GF.UI.SBT_CLIENT_FONT);
            postType.setHorizontalAlignment(SBTLabel.RIGHT);
            makeField(theCenterTopPanel, postType, gbl, c);

            // REMAINDER makes this header the last cell of its row, so the order-type rows below
            // start on a fresh grid row.
            c.gridwidth = GridBagConstraints.REMAINDER;
            SBTLabel checkInv = new SBTLabel("过帐是否检查库存");
            checkInv.setFont(GF.UI.SBT_CLIENT_FONT);
            checkInv.setHorizontalAlignment(SBTLabel.CENTER);
            makeField(theCenterTopPanel, checkInv, gbl, c);

            // Calling this may trigger the server query if createDataPreparationTask has not
            // loaded the map yet. HashMap order is not defined, so the row order on screen follows
            // the map's iteration, not the server's list order.
            Collection<DTPostOrderSet> col = getAllPostOrderSetMap().values();
            boolean isOdd = false;
            for (Iterator<DTPostOrderSet> it = col.iterator(); it.hasNext();) {
                DTPostOrderSet orderSet = it.next();
                // Skipped types get no row and no ButtonGroup, and they do not flip the colour
                // toggle.
                if (!checkPostOrderSet(orderSet)) {
                    continue;
                }
                // Alternates the colour per shown row: three shown rows A, B and C come out black,
                // blue, black, even if a hidden type sits between them.
                isOdd = !isOdd;
                Color foreGround = isOdd ? Color.black : Color.BLUE;
                c.gridwidth = 1;
                SBTLabel postName = new SBTLabel(orderSet.getName() + "     ");
                postName.setForeground(foreGround);
                postName.setHorizontalAlignment(SBTLabel.RIGHT);
                makeField(theCenterTopPanel, postName, gbl, c);

                // The action commands are what getModifiedRows reads back from the group's
                // selected model; only "是" counts as checking inventory.
                SBTRadioButton selBox = new SBTRadioButton<String>("是");
                selBox.setForeground(foreGround);
                selBox.setActionCommand("是");
                SBTRadioButton unSelBox = new SBTRadioButton<String>("否");
                unSelBox.setForeground(foreGround);
                unSelBox.setActionCommand("否");
                ButtonGroup group = new ButtonGroup();
                group.add(selBox);
                group.add(unSelBox);
                // Registers the group under the type's serial ID; getModifiedRows looks it up by
                // iterating postOrderSetMap keys.
                selectionButtonMap.put(orderSet.getSeriaID(), group);
                selBox.setHorizontalAlignment(SBTRadioButton.RIGHT);
                makeField(theCenterTopPanel, selBox, gbl, c);
                // The 否 button takes the rest of the row, so the next type's label begins a new
                // grid row.
                c.gridwidth = GridBagConstraints.REMAINDER;
                unSelBox.setHorizontalAlignment(SBTRadioButton.LEFT);
                makeField(theCenterTopPanel, unSelBox, gbl, c);
                // Preselecting one button from the loaded flag ensures the group always has a
                // selection, which getModifiedRows relies on when it reads getSelection().
                boolean check = orderSet.isCheckPost();

                if (check) {
                    selBox.setSelected(true);
                } else {
                    unSelBox.setSelected(true);
                }
            }
        }

        ShapedPanel mainPanel = new ShapedPanel(theCenterTopPanel,
                                                GF.SYSSET_TOP_IMAGE.upLeftIcon,
                                                GF.SYSSET_TOP_IMAGE.upRightIcon,
                                                GF.SYSSET_TOP_IMAGE.upCenterIcon,
                                                GF.SYSSET_TOP_IMAGE.downLeftIcon,
                                                GF.SYSSET_TOP_IMAGE.downRightIcon,
                                                GF.SYSSET_TOP_IMAGE.downCenterIcon,
                                                GF.SYSSET_TOP_IMAGE.centerLeftIcon,
                                                GF.SYSSET_TOP_IMAGE.centerRightIcon);
        mainPanel.setGradualColor(GF.UI.COLOR_SYSSET_TOP_BEGAIN,
                                  GF.UI.COLOR_SYSSET_TOP_END);
        return theCenterTopPanel;
    }

    /**
     * 初始化其它面板
     * @return
     */
    private SBTRadioButtonGroupPanel getInitOtherComponents() {
        // Everything up to the listener registration runs once, so the listener below is added a
        // single time.
        if (theCenterBottomPanel == null) {
            theCenterBottomPanel = new SBTRadioButtonGroupPanel();
            SBTLabel wholesaleName = new SBTLabel("吊牌批发价设置：                 ");
            wholesaleName.setHorizontalAlignment(SBTLabel.RIGHT);
            theCenterBottomPanel.add(wholesaleName);
            // The second argument is the key stored as the setting value; the first is the label
            // also used by setButtonSelectedByName.
            theCenterBottomPanel.addRadioButton("批发价(产品管理中设置)",
                                                "BY_TAGGED_WHOLESALE_PRICE");
            theCenterBottomPanel.addRadioButton("建议零售价(产品管理中设置)",
                                                "BY_TAGGED_RETAIL_PRICE");
            theCenterBottomPanel.doDefaultGridLayout();
            theCenterBottomPanel.trimToSize();

            if (helpPanel == null) {
                helpPanel = new SBTHtmlEditorPane();
                helpPanel
                        .setText("<font color = 'red'>注*如果批发折扣中设置了吊牌批发价，就采用设置的价格</font>");
                helpPanel.setEditable(false);
                theCenterBottomPanel.add(helpPanel);
            }
            /**
             * 初始化吊牌批发价
             */
            if ("BY_TAGGED_WHOLESALE_PRICE".equals(SBTCtapi.getWholeSalePriceSetting())) {
                // theCenterBottomPanel is already assigned at this point, so this call skips the
                // build block and just returns the panel. Any stored setting other than
                // BY_TAGGED_WHOLESALE_PRICE, including none, selects the retail-price option.
                getInitOtherComponents()
                        .setButtonSelectedByName("批发价(产品管理中设置)");
            } else {
                getInitOtherComponents().setButtonSelectedByName("建议零售价(产品管理中设置)");
            }

            ShapedPanel mainPanel = new ShapedPanel(
                    theCenterBottomPanel,
                    GF.SYSSET_TOP_IMAGE.upLeftIcon,
                    GF.SYSSET_TOP_IMAGE.upRightIcon,
                    GF.SYSSET_TOP_IMAGE.upCenterIcon,
                    GF.SYSSET_TOP_IMAGE.downLeftIcon,
                    GF.SYSSET_TOP_IMAGE.downRightIcon,
                    GF.SYSSET_TOP_IMAGE.downCenterIcon,
                    GF.SYSSET_TOP_IMAGE.centerLeftIcon,
                    GF.SYSSET_TOP_IMAGE.centerRightIcon);
            mainPanel.setGradualColor(GF.UI.COLOR_SYSSET_TOP_BEGAIN,
                                      GF.UI.COLOR_SYSSET_TOP_END);

        /**
         * 触发吊牌批发价修改事件
         */
        theCenterBottomPanel
                .addValueChangedListener(new ValueChangedListener() {
                    @Override
                    public void processValueChangedEvent(ValueChangedEvent e) {
                        // Reads the key of the newly chosen radio, for example
                        // BY_TAGGED_RETAIL_PRICE, and writes it straight to the company setting
                        // without waiting for 保存.
                        SBTRadioButtonGroupPanel source = (SBTRadioButtonGroupPanel) e
                                .getSource();
                        KeyedValue<?> value = source.getValue();
                        String settingValue = value.getKeyStringValue();
                        SBTCtapi.updateCompanyElementValue("WholeSalePriceSetting",
                                                           settingValue);
                        // One event object is reused: its table class is set and fired for
                        // DiscountPriceItemTable, then changed and fired again for
                        // JOrderItemSalesTable.
                        JTableObjectUtils.TableColumnChangedEvent tableEvent = new JTableObjectUtils.TableColumnChangedEvent();
                        tableEvent
                                .setTableClass(DiscountPriceItemTable.class);
                        JTableObjectUtils
                                .fireTableColumnPropertyChangedEvent(tableEvent);
                        tableEvent
                                .setTableClass(JOrderItemSalesTable.class);
                        JTableObjectUtils
                                .fireTableColumnPropertyChangedEvent(tableEvent);
                    }
                });
        }

        return theCenterBottomPanel;
    }

    /**
     * 初始化提交按钮面板
     * @return
     */
    private SBTSimplePanel getSubmitPanel() {
        // A new wrapper is made on every call, but it always wraps the same cached button panel.
        SBTSimplePanel submitBtnJPanel = new SBTSimplePanel();
        submitBtnJPanel.add(getSubmitBtnPanel());
        return submitBtnJPanel;
    }

    private SBTClientPanel getSubmitBtnPanel() {
        if (btnClientPanel == null) {
            btnClientPanel = new SBTClientPanel();
            btnClientPanel.setOpaque(false);
            SBTButton submitBtn = new SBTImageButton("保存");
            submitBtn.setActionCommand("保存");
            // The async listener does the server work; the button itself only supplies the 保存
            // action command.
            submitBtn.addActionListener(getDefaultActionListener());
            btnClientPanel.add(submitBtn);
        }
        return btnClientPanel;
    }

    private boolean checkPostOrderSet(DTPostOrderSet orderSet) {
        // In the simple system, the order types with codes "1005" and "1010" are hidden from the
        // settings rows; in every other case a type is shown.
        if (SBTCtapi.isSimpleSystem() == true) {
            if ("1005".equals(orderSet.getCode())
                    || "1010".equals(orderSet.getCode())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 取所有过帐设置单据类型
     * 
     * @return
     */
    private HashMap<String, DTPostOrderSet> getAllPostOrderSetMap() {
        // Fetches only while the map is null; after that, every caller shares the same
        // DTPostOrderSet objects.
        if (postOrderSetMap == null) {
            postOrderSetMap = new HashMap<String, DTPostOrderSet>();
            CSTObject obj = SbtHttpComm.getQueryResult(getActionStr());
            // The query result is expected to be a Vector of DTPostOrderSet; entries with a
            // repeated serial ID overwrite earlier ones, so the last one wins.
            Vector<DTPostOrderSet> rtnList = (Vector<DTPostOrderSet>) obj.getReturnObject();
            for (int i = 0; i < rtnList.size(); i++) {
                final DTPostOrderSet orderSet = rtnList.get(i);
                postOrderSetMap.put(orderSet.getSeriaID(), orderSet);
            }
        }
        return postOrderSetMap;
    }

    @Override
    protected final RunnableOnce createDataPreparationTask() {
        // Loading the map here means the later row build finds it already cached and does not
        // query the server again.
        RunnableOnce r = new RunnableOnce() {
            @Override
            public Status doRun() {
                getAllPostOrderSetMap();
                return RunnableOnce.Status.SUCCESSFULLY_RUN;
            }
        };
        return r;
    }

    protected void makeField(Container theContainer, JComponent theField,
                             GridBagLayout gridbag,
                             GridBagConstraints constraints) {
        // GridBagLayout stores its own copy of the constraints, which is why callers can keep
        // changing gridwidth on one shared GridBagConstraints between fields.
        gridbag.setConstraints(theField, constraints);
        theContainer.add(theField);
    }

    /**
     * Query string passed to SbtHttpComm.getQueryResult to list the order-type posting settings.
     */
    protected String getActionStr() {
        return "18029&mode=PostOrderSetSearch&type=PostOrderSet";
    }

    /**
     * Builds one "getAllCode" element only for order types whose radio choice differs from the
     * loaded isCheckPost flag, and returns null when nothing changed so the caller can skip the
     * post. The loaded flag is updated once the server accepts the change, so a second save with
     * no new edits sends nothing.
     */
    public Document getModifiedRows() {
        boolean hasMod = false;
        Element root = new Element("root");
        Document retDoc = new Document(root);
        // Walks every loaded type, but only those with a radio group can produce a change.
        for (Iterator<String> it = postOrderSetMap.keySet().iterator(); it
                .hasNext();) {
            String seriaid = it.next();
            DTPostOrderSet currentOrderSet = postOrderSetMap
                    .get(seriaid);

            ButtonGroup currentGroup = selectionButtonMap
                    .get(seriaid);
            // Types hidden by checkPostOrderSet have no group and are never sent.
            if (currentGroup == null){
            	continue;
            }
            // Safe to read only because every stored group had one button preselected when it was
            // built.
            String desc = currentGroup.getSelection().getActionCommand();
            
            boolean toPost = false;
            
            if ("是".equals(desc)){
            	toPost = true;
            }
            // Example: a type loaded with isCheckPost true and still showing 是 is skipped;
            // switching it to 否 yields desc "FALSE" for that element.
            if (toPost == currentOrderSet.isCheckPost()){
            	continue;
            }
            hasMod = true;
            Element e = new Element("getAllCode");
            e.addAttribute("seriaID", currentOrderSet.getSeriaID());
            e.addAttribute("code", currentOrderSet.getCode());
            e.addAttribute("name", currentOrderSet.getName());
            String descValue;
            if (toPost){
            	descValue = "TRUE"; 
            }
            else{
            	descValue = "FALSE";
            }
            e
                    .addAttribute("desc", descValue);
            root.addContent(e);
        }
        // The root element is always built, so hasMod, rather than an empty root, is what tells
        // the caller whether anything changed.
        if (!hasMod) {
            return null;
        }
        return retDoc;
    }

    /**
     * Copies each posted desc back into the loaded object with the matching seriaID, so the next
     * getModifiedRows treats that choice as the baseline.
     */
    private void applyPostedRows(Document postedRows) {
        for (Iterator<?> it = postedRows.getRootElement().getChildren("getAllCode").iterator(); it.hasNext();) {
            Element e = (Element) it.next();
            // A seriaID missing from the map is ignored instead of failing.
            DTPostOrderSet orderSet = postOrderSetMap.get(e.getAttributeValue("seriaID"));
            if (orderSet != null) {
                orderSet.setCheckPost("TRUE".equals(e.getAttributeValue("desc")));
            }
        }
    }

    @Override
    public ImageToolBarPanel getToolBarPanel() {
        // This panel supplies no toolbar; the following interface methods do nothing or return
        // fixed values.
        return null;
    }

    @Override
    public void setToolBarProperty() {

    }

    @Override
    public void executeShortcutCommand(KeyEvent e) {

    }

    @Override
    public String getActionName() {
        // Name under which this function is known to the surrounding client framework.
        return "单据过帐设置";
    }

    @Override
    public void showContainer() {
    }

    @Override
    public void doSplitAction(int action) {

    }

    @Override
    public boolean canShow() {
        // Visibility depends on the OrderPostSet function permission, checked with 0 as the second
        // argument.
        return SBTCtapi.getFuncPermission(FunctionGroup.OrderPostSet,
                                          0);
    }

    private AsynActionListener getDefaultActionListener() {
        // Built on first request and cached, so cstObject carries one save's server reply from the
        // background step to the done step.
        if (defaultActionListener == null) {
            defaultActionListener = new AsynActionListener() {
                private CSTObject cstObject;

                @Override
                public boolean prepareAction(ActionEvent e) {
                    // Cleared before each save, so a save with no changed rows shows no message
                    // left over from an earlier save.
                    cstObject = null;
                    return true;
                }

                @Override
                public void doActionInBackground(ActionEvent e) {
                    // When nothing changed, no post is made and cstObject stays null.
                    Document modifiedRows = getModifiedRows();
                    if (modifiedRows != null) {
                        cstObject = SbtHttpComm
                                .getPostResult("18029&mode=modCode",
                                               modifiedRows);
                        // Only the exact reply message "更新成功" counts as accepted; any other reply
                        // leaves the loaded flags alone, so those rows are sent again on the next
                        // save.
                        if (cstObject != null && "更新成功".equals(cstObject.getMessage())) {
                            applyPostedRows(modifiedRows);
                        }
                    }
                    /**
                     * 获得吊牌批发价
                     */
                    String wholeSaleSetting = (String) getInitOtherComponents()
                            .getValue().getKeyValue();
                    // The price setting is saved on every click, whether or not it changed, and
                    // whether or not the row post succeeded.
                    HashMap<String, String> wholeSaleDomMap = new HashMap<String, String>();
                    wholeSaleDomMap
                            .put("WholeSalePriceSetting", wholeSaleSetting);
                    SBTCtapi.saveCompanySettingValues(wholeSaleDomMap);
                }

                @Override
                public void doneBackgroundJob(ActionEvent e) {
                    // A null cstObject means either no rows changed or the post returned nothing;
                    // in both cases no message is shown.
                    if (cstObject != null) {
                        // Any reply other than "更新成功" is shown as an error text; the success text
                        // is shown as information.
                        if (!"更新成功".equals(cstObject.getMessage())) {
                            FunctionWindow.displayErrorMesg(cstObject
                                    .getMessage());
                        } else {
                            FunctionWindow.displayInfoMesg("更新成功");
                        }
                    }
                }
            };
        }
        return defaultActionListener;
    }

}

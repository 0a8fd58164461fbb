/*
 * Builds the singleton environment-settings screen and manages its load and save. The screen
 * covers retail-store and agent options, print settings, Taobao inventory sync, quantity decimals,
 * colour/size display, industry version, branch warehouse choice and a few other switches. A
 * data-preparation task calls readConfig, which fills the lazily created widgets from login
 * parameters and SBTCtapi. getMainPanel stacks the rows in a GridBagLayout and numbers them with
 * indexes that the static initializer computes once. The save button runs saveConfig in the
 * background: it validates the timeout, posts company settings through saveCompanyElementValue,
 * and writes local parameters only if that post succeeds. Some radio groups act as soon as their
 * value changes, without waiting for save.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.AsynMouseEventListener;
import com.cyvitia.common.client.utils.AsynValueChangedListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.ToolBarClientPanel;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.client.utils.UploadCompanyLogoPanel;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.KeyedValue;
import com.cyvitia.common.component.NumericalInputLine;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTRadioButton;
import com.cyvitia.common.component.SBTRadioButtonGroupPanel;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.DyRolePerms;
import com.cyvitia.common.dydata.InventoryBean;
import com.cyvitia.common.dydata.UIComponentValue;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.dydata.ValueChangedListener;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.JTableObjectUtils;
import com.cyvitia.common.transport.CSMapping;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.bo.basmng.DistListContainer;
import com.cyvitia.drp.clients.bo.basmng.DistListTable;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.rtl.RetailOrderContainer;
import com.cyvitia.drp.clients.utils.AllDistWareHouseComboBox;
import com.cyvitia.drp.clients.utils.print.PrintSetingPanel;
import com.cyvitia.drp.clients.utils.print.RetailPrintSettingPanel;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Settings screen with one shared instance. It is the ChangeListener for the deal-inventory and
 * uppercase checkboxes, so stateChanged keeps the timeout field's enabled state in step. The
 * ToolBarContainer methods are empty or return fixed values.
 */
public class SystemContainerPanel extends ToolBarClientPanel implements ChangeListener, ToolBarContainer
{
    /**
     * 时装/通用行业版本切换按钮
     */
    private SBTRadioButtonGroupPanel shiftCommonAndFshRadioBtnGroupPanel;
    /**
     * 是否允许分支机构指定仓库
     */
    private SBTRadioButtonGroupPanel allowChooseWareHouseRadioBtnGroupPanel;
    /**
     * 淘宝库存同步方式
     */
    private SBTRadioButtonGroupPanel tbInvSynMethodRadioBtnGroupPanel;
    /**
     * 自动下载淘宝SKU
     */
    private SBTRadioButtonGroupPanel tbAutoDownloadRadioBtnGroupPanel;
    /**
     * 数量是否允许为小数
     */
    private SBTRadioButtonGroupPanel qtyIsAllowDecimalRadioBtnGroupPanel;
    /**
     * 是否选定全部库存
     */
    private SBTRadioButtonGroupPanel isAllInventoryRadioBtnGroupPanel;

    /**
     * 零库存是否自动下架
     */
    private SBTRadioButtonGroupPanel isZeroSoldOutRadioBtnGroupPanel;
    /**
     * 库存同步数量
     */
    private SBTSimplePanel tbInvSynMethodNum;
    /**
     * 库存同步数量
     */
    private NumericalInputLine tbInvSynMethodNumTxt;
    /**
     * 是否快速调拨
     */
    private SBTCheckBox cbQuickAttemper;

    /**
     * 是否更新服务器库存
     */
    private SBTCheckBox cbDealInventory;

    /**
     * 货号是否使用大写
     */
    private SBTCheckBox cbUperCase;

    /**
     * 超时时间
     */
    private SBTPrompt labInventoryTimeOut;

    /**
     * 超时时间
     */
    private TextInputLine txtInventoryTimeOut;
    /**
     * 鞋服行业切换按钮
     */
    private JButton fshButton;
    /**
     * Counterpart of fshButton; getCommonButton and getFshButton each show the other button after
     * a successful switch.
     */
    private JButton commonButton;
    /**
     * Checkbox for letting retail stores count everything; read from and saved as STAT_SET_TABLE.
     */
    private SBTCheckBox statSetTable;
    /**
     * Saved as RETAIL_STAT_HEADQUARTERS; readConfig loads its selection and sets its visibility.
     */
    private SBTCheckBox allowStatHeadQuarters;
    /**
     * Saved as RETAIL_ATTEMPER when it differs from SBTCtapi.isRetailDoAttemper().
     */
    private SBTCheckBox cbRetailAttemper;
    /**
     * Loaded from isAttempOnlyDirect and saved as ATTEMPER_ONLY_DIRECT when it differs from the
     * current server value.
     */
    private SBTCheckBox attemperOnlyDirect;
    /**
     * Saved as COMPANY_ONLY_CHILDREN when it differs from SBTCtapi.isCompaniesOnlyChildren().
     */
    private SBTCheckBox companisOnlyChildren;
    /**
     * The three colour/size display buttons share one ButtonGroup set up in initComponents, so
     * selecting one clears the others; saveConfig maps them to CODE, NAME or BOTH.
     */
    private SBTRadioButton<?> rbDisplayCode;
    private SBTRadioButton<?> rbDisplayName;
    private SBTRadioButton<?> rbBothCodeName;
    /**
     * Both combo boxes are created lazily and are the values readConfig selects by display text.
     */
    private SBTComboBox retaileSetBox;
    private SBTComboBox decimalSetBox;
    private SBTClientPanel retaileSetBoxPanel;
    private SBTClientPanel decimalSetBoxPanel;

    /**
     * Both print buttons share defaultMouseListener, which decides which print panel to open by
     * comparing the event source.
     */
    private SBTButton printSetButton;
    protected SBTButton retailPrintSetBtn;
    /**
     * Shared action listener for the save button; created once in getDefaultActionListener.
     */
    private AsynActionListener defaultActionListener;
    protected AsynMouseEventListener defaultMouseListener;
    /**
     * Cached by the data-preparation task from SBTCtapi.isAttemperOnlyDirect() and applied to the
     * checkbox in readConfig; it is not refreshed afterwards.
     */
    private boolean isAttempOnlyDirect;
    /**
     * Result of the last saveCompanyElementValue call. saveConfig reads it right after that call,
     * so the two must stay in that order.
     */
    private boolean companyElementSaved;
    /**
     * 本类的唯一实例
     */
    private static SystemContainerPanel theInstance;

    /**
     * Static, so every instance of this class shares the same viewer; created on first call to
     * getPrdImgViewer.
     */
    public static UploadCompanyLogoPanel prdImgViewer = null;

    /**
     * Display numbers shown in front of each row label, assigned by the static initializer. Fields
     * the initializer never assigns keep the default 0; their rows are then not added by
     * getMainPanel.
     */
    private static int proxyIndex;
    private static int retailClientIndex;
    private static int orderPrintModelIndex;
    private static int tbInvSynMethodIndex;
    private static int autoDownLoadIndex;
    private static int isAllInventory;
    private static int isZeroSoldOut;
    private static int qtyDecimalDigitIndex;
    private static int colorAndSizeShowIndex;
    private static int industrySettingIndex;
    private static int allowChooseWarehouseIndex;
    private static int otherIndex;

    private static final long serialVersionUID = 20070309L;

    /**
     * 获取本类的唯一实例
     * 
     * @return 本类的唯一实例
     */
    public static SystemContainerPanel getTheInstance()
    {
        // Creates the instance on the first call and returns the same object on every later call;
        // the protected constructor lets only this class and subclasses create more.
        if (theInstance == null)
        {
            theInstance = new SystemContainerPanel();
        }
        return theInstance;
    }

    /**
     * 防止外部创建实例
     */
    protected SystemContainerPanel()
    {

    }

    /**
     * Only placed on screen when the system is not a simple system, but readConfig and saveConfig
     * still read and write its selection.
     */
    protected SBTCheckBox getCbQuickAttemper()
    {
        if (this.cbQuickAttemper == null)
        {
            this.cbQuickAttemper = new SBTCheckBox("快速调拨");
        }
        return this.cbQuickAttemper;
    }

    /**
     * Registers this panel as its ChangeListener so that ticking or unticking it enables or
     * disables the timeout field through stateChanged.
     */
    protected SBTCheckBox getCbDealInventory()
    {
        if (this.cbDealInventory == null)
        {
            this.cbDealInventory = new SBTCheckBox("更新服务器库存");
            this.cbDealInventory.setName("其它设置");
            this.cbDealInventory.addChangeListener(this);
        }
        return this.cbDealInventory;
    }

    /**
     * Also reports to stateChanged, which only looks at the deal-inventory box, so toggling this
     * one just re-applies the same enabled state to the timeout field.
     */
    protected SBTCheckBox getCbUperCase()
    {
        if (this.cbUperCase == null)
        {
            this.cbUperCase = new SBTCheckBox("货号使用大写");
            this.cbUperCase.addChangeListener(this);
        }
        return this.cbUperCase;
    }

    protected SBTPrompt getLabInventoryTimeOut()
    {
        if (this.labInventoryTimeOut == null)
        {
            this.labInventoryTimeOut = new SBTPrompt("更新超时时间(分钟)");
        }
        return this.labInventoryTimeOut;
    }

    /**
     * Starts with the text "60" (minutes); readConfig replaces it with the stored timeout or the
     * InventoryBean default.
     */
    protected TextInputLine getTxtInventoryTimeOut()
    {
        if (this.txtInventoryTimeOut == null)
        {
            this.txtInventoryTimeOut = new TextInputLine("60");
        }
        return this.txtInventoryTimeOut;
    }

    /**
     * Created on first call and given its name; its selection is loaded from
     * SBTCtapi.isRetailStatAll() and saved as STAT_SET_TABLE.
     */
    protected SBTCheckBox getStatSetTable()
    {
        if (statSetTable == null)
        {
            statSetTable = new SBTCheckBox("允许零售店统计全部");
            statSetTable.setName("零售店设置");
            statSetTable.addValueChangedListener(new ValueChangedListener()
            {

                @Override
                public void processValueChangedEvent(ValueChangedEvent e)
                {
                    if (statSetTable.isSelected())
                    {
                    }
                }
            });
        }
        return statSetTable;
    }

    protected SBTCheckBox getAllowStatHeadQuarters()
    {
        if (allowStatHeadQuarters == null)
        {
            allowStatHeadQuarters = new SBTCheckBox("允许零售店统计总部");
            allowStatHeadQuarters.setName("允许零售店统计总部");
        }
        return allowStatHeadQuarters;
    }

    protected SBTCheckBox getCbRetailAttemper()
    {
        if (cbRetailAttemper == null)
        {
            cbRetailAttemper = new SBTCheckBox("允许零售店调拨");
        }
        return cbRetailAttemper;
    }

    /**
     * Named for the agent-settings group; readConfig sets it from the cached isAttempOnlyDirect
     * flag rather than asking SBTCtapi again.
     */
    protected SBTCheckBox getAttemperOnlyDirect()
    {
        if (attemperOnlyDirect == null)
        {
            attemperOnlyDirect = new SBTCheckBox("只调拨给直营机构");
            attemperOnlyDirect.setName("代理设置");
        }
        return attemperOnlyDirect;
    }

    protected SBTCheckBox getCompanisOnlyChildren()
    {
        if (companisOnlyChildren == null)
        {
            companisOnlyChildren = new SBTCheckBox("只显示一级代理");
        }
        return companisOnlyChildren;
    }

    protected SBTRadioButton<?> getRbDisplayName()
    {
        if (rbDisplayName == null)
        {
            rbDisplayName = new SBTRadioButton<String>("显示名称");
        }
        return rbDisplayName;
    }

    /**
     * Named for the colour/size display group; it is the first of the three buttons placed in that
     * row.
     */
    protected SBTRadioButton<?> getRbDisplayCode()
    {
        if (rbDisplayCode == null)
        {
            rbDisplayCode = new SBTRadioButton<String>("显示编码");
            rbDisplayCode.setName("颜色/尺寸显示设置");
        }
        return rbDisplayCode;
    }

    protected SBTRadioButton<?> getRbBothCodeName()
    {
        if (rbBothCodeName == null)
        {
            rbBothCodeName = new SBTRadioButton<String>("显示编码-名称");
        }
        return rbBothCodeName;
    }

    /**
     * Clicking opens PrintSetingPanel through the shared mouse listener.
     */
    protected SBTButton getPrintSetButton()
    {
        if (printSetButton == null)
        {
            printSetButton = new SBTButton("普通单据打印设置");
            printSetButton.setName("单据打印模式设置");
            printSetButton.addMouseListener(getDefaultMouseListener());
        }
        return printSetButton;
    }

    /**
     * Clicking opens RetailPrintSettingPanel through the same shared mouse listener, which tells
     * the buttons apart by event source.
     */
    protected SBTButton getRetailPrintSetBtn()
    {
        if (retailPrintSetBtn == null)
        {
            retailPrintSetBtn = new SBTButton("零售单打印设置");
            retailPrintSetBtn.addMouseListener(getDefaultMouseListener());
        }
        return retailPrintSetBtn;
    }

    /**
     * 获取一个零售店显示模式的组合框值
     * 
     * @return 零售店显示模式的组合框值
     */
    private SBTComboBox getRetaileSetBox()
    {
        // Options are a blank entry, 详细 and 简单. readConfig maps COMPLICATED to 详细 and SIMPLE to
        // 简单; saveConfig maps them back and stores any other selection, such as the blank entry,
        // as its raw text.
        if (retaileSetBox == null)
        {
            Vector<String> orderSet = new Vector<String>();
            orderSet.add("  ");
            orderSet.add("详细");
            orderSet.add("简单");
            retaileSetBox = new SBTComboBox(orderSet);
            retaileSetBox.setName("零售界面");
        }
        return retaileSetBox;
    }

    /**
     * Right-aligned wrapper that puts a label in front of the retail-mode combo box.
     */
    private SBTClientPanel getRetaileSetBoxPanel()
    {
        if (retaileSetBoxPanel == null)
        {
            retaileSetBoxPanel = new SBTClientPanel();
            retaileSetBoxPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
            retaileSetBoxPanel.add(new SBTLabel(" 零售界面："));
            retaileSetBoxPanel.add(getRetaileSetBox());
        }
        return retaileSetBoxPanel;
    }

    /**
     * 获取数量小数位数的组合框
     * 
     * @return 数量小数位数的组合框
     */
    private SBTComboBox getDecimalSetBox()
    {
        // Offers the strings "0" to "9". The chosen display text is saved directly as
        // QTY_DECIMAL_DIGIT, and readConfig selects by the same text; for example, a stored "2"
        // selects the third entry.
        if (decimalSetBox == null)
        {
            Vector<String> decimalSet = new Vector<String>();
            for (int i = 0; i < 10; i++)
            {
                decimalSet.add(String.valueOf(i));
            }
            decimalSetBox = new SBTComboBox(decimalSet);
            decimalSetBox.setName("小数位数");
        }
        return decimalSetBox;
    }

    /**
     * Right-aligned wrapper with an empty label in front of the decimal-digit combo box.
     */
    private SBTClientPanel getDecimalSetBoxPanel()
    {
        if (decimalSetBoxPanel == null)
        {
            decimalSetBoxPanel = new SBTClientPanel();
            decimalSetBoxPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
            decimalSetBoxPanel.add(new SBTLabel(""));
            decimalSetBoxPanel.add(getDecimalSetBox());
        }
        return decimalSetBoxPanel;
    }

    /**
     * 初始化根面板的界面
     */
    @Override
    protected final void initComponents()
    {
        // The ButtonGroup must be filled before layout so the three display buttons behave as one
        // choice; layoutComponents then builds the whole screen.
        ButtonGroup sizeDisplay = new ButtonGroup();
        sizeDisplay.add(getRbDisplayCode());
        sizeDisplay.add(getRbDisplayName());
        sizeDisplay.add(getRbBothCodeName());
        layoutComponents();

    }

    /**
     * Uses the static field, so the viewer is created once and then shared by every instance.
     */
    public UploadCompanyLogoPanel getPrdImgViewer()
    {
        if (prdImgViewer == null)
            prdImgViewer = new UploadCompanyLogoPanel();
        return prdImgViewer;
    }

    /**
     * 本主界面所要用的数据
     * 
     * @return 读取配置参数的预载任务
     */
    @Override
    protected RunnableOnce createDataPreparationTask()
    {
        // Reads the attemper flag first because readConfig copies isAttempOnlyDirect into its
        // checkbox, then loads every other setting. The task always reports SUCCESSFULLY_RUN;
        // parse problems inside readConfig are handled there.
        RunnableOnce r = new RunnableOnce()
        {
            @Override
            public Status doRun()
            {
                isAttempOnlyDirect = SBTCtapi.isAttemperOnlyDirect();
                readConfig();
                return RunnableOnce.Status.SUCCESSFULLY_RUN;
            }
        };

        return r;
    }

    /**
     * 界面结构
     */
    private void layoutComponents()
    {
        // Stacks children vertically; the only child is the decorated main panel.
        BoxLayout bl = new BoxLayout(this, javax.swing.BoxLayout.Y_AXIS);
        setLayout(bl);

        add(getMainPanel());// 主面板
    }

    /**
     * 构建主面板
     */
    protected SBTClientPanel getMainPanel()
    {
        // Builds new row panels on every call but fills them with the lazily created widgets. A
        // Swing component can have only one parent, so a second call would move those widgets out
        // of the first layout.
        SBTSimplePanel editPanel = new SBTSimplePanel();

        SBTSimplePanel retailSetTablePanel = new SBTSimplePanel();
        retailSetTablePanel.setOpaque(false);

        retailSetTablePanel.setLayout(new FlowLayout(5));
        // Index 0 puts the numbered caption in front of the controls; retailClientIndex is only
        // non-zero when the static initializer assigned it.
        retailSetTablePanel.add(new SBTLabel(" " + retailClientIndex + ".零售店："), 0);
        retailSetTablePanel.add(new SBTLabel("    "));
        retailSetTablePanel.add(getStatSetTable());
        retailSetTablePanel.add(getAllowStatHeadQuarters());
        retailSetTablePanel.add(this.getCbRetailAttemper());
        retailSetTablePanel.add(new SBTLabel("  "));
        retailSetTablePanel.add(getRetaileSetBoxPanel());

        SBTSimplePanel orderSetTablePanel = new SBTSimplePanel();
        orderSetTablePanel.setOpaque(false);

        orderSetTablePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        // Agent row caption, numbered by proxyIndex; this row and the retail row are added only
        // under the same condition that gives them indexes.
        orderSetTablePanel.add(new SBTLabel(" " + proxyIndex + ".代理："), 0);
        orderSetTablePanel.add(new SBTLabel("      "));
        orderSetTablePanel.add(getAttemperOnlyDirect());
        orderSetTablePanel.add(new SBTLabel(" "));
        orderSetTablePanel.add(getCompanisOnlyChildren());

        SBTSimplePanel printSetPanel = new SBTSimplePanel();
        printSetPanel.setOpaque(false);

        SBTSimplePanel firstGrid = new SBTSimplePanel();
        firstGrid.setOpaque(false);

        firstGrid.setLayout(new FlowLayout(5));
        // Numbered caption for the three colour/size display buttons.
        firstGrid.add(new SBTLabel(" " + colorAndSizeShowIndex + ".颜色/尺寸显示："), 0);
        firstGrid.add(this.getRbDisplayCode());
        firstGrid.add(this.getRbDisplayName());
        firstGrid.add(this.getRbBothCodeName());

        SBTClientPanel otherGrid = new SBTClientPanel();
        otherGrid.setOpaque(false);

        // Fills the "other" row; which controls appear depends on the desktop and simple-system
        // checks inside constructOtherGrid.
        this.constructOtherGrid(otherGrid);

        printSetPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        printSetPanel.add(new SBTLabel(" " + orderPrintModelIndex + ".单据打印模式："), 0);
        printSetPanel.add(new SBTLabel("    "));
        printSetPanel.add(this.getPrintSetButton());
        printSetPanel.add(new SBTLabel("    "));
        printSetPanel.add(this.getRetailPrintSetBtn());

        SBTSimplePanel shiftCommonAndFsh = new SBTSimplePanel();
        shiftCommonAndFsh.setOpaque(false);
        shiftCommonAndFsh.setLayout(new FlowLayout(FlowLayout.LEADING));
        // The caption mentions admin; the radio group itself is enabled only when
        // SBTCtapi.isAdminUserLogin() is true.
        shiftCommonAndFsh.add(new SBTLabel(" " + industrySettingIndex + ".行业设置(只有admin帐号才有修改权限)："), 0);
        // The radio panel is the place where the industry switch happens: changing it sends a
        // request through ChangeCommonAndFshValueListener right away.
        shiftCommonAndFsh.add(getShiftCommonAndFshRadioBtnGroupPanel());

        SBTSimplePanel qtyIsAllowDecimalPanel = new SBTSimplePanel();
        qtyIsAllowDecimalPanel.setOpaque(false);
        qtyIsAllowDecimalPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        qtyIsAllowDecimalPanel.add(new SBTLabel(" " + qtyDecimalDigitIndex + ".数量允许几位小数："), 0);
        qtyIsAllowDecimalPanel.add(this.getDecimalSetBoxPanel());

        SBTSimplePanel allowChooseWareHouse = new SBTSimplePanel();
        allowChooseWareHouse.setOpaque(false);
        allowChooseWareHouse.setLayout(new FlowLayout(FlowLayout.LEADING));
        // Holds the branch warehouse yes/no group; changing it updates table columns immediately.
        allowChooseWareHouse.add(new SBTLabel(" " + allowChooseWarehouseIndex + ".是否允许分支机构指定仓库（如多店面共用一个仓库的情况下,选择是）："), 0);
        allowChooseWareHouse.add(getAllowChoseWareHouseRadioBtnGroupPanel());
        allowChooseWareHouse.add(new SBTLabel());

        SBTSimplePanel tbInvSynMethod = new SBTSimplePanel();
        tbInvSynMethod.setOpaque(false);
        tbInvSynMethod.setLayout(new FlowLayout(FlowLayout.LEADING));
        // Caption for the inventory sync method row; the radio panel follows, and the quantity
        // panel is added after it.
        tbInvSynMethod.add(new SBTLabel(" " + tbInvSynMethodIndex + ".淘宝库存同步方法："), 0);
        tbInvSynMethod.add(getTbInvSynMethodRadioBtnGroupPanel());

        SBTSimplePanel tbAutoDownload = new SBTSimplePanel();
        tbAutoDownload.setOpaque(false);
        tbAutoDownload.setLayout(new FlowLayout(FlowLayout.LEADING));
        tbAutoDownload.add(new SBTLabel(" " + autoDownLoadIndex + "." + "自动下载淘宝SKU" + "："), 0);
        tbAutoDownload.add(getTbAutoDownloadRadioBtnGroupPanel());

        SBTSimplePanel isAllInventory = new SBTSimplePanel();
        isAllInventory.setOpaque(false);
        isAllInventory.setLayout(new FlowLayout(FlowLayout.LEADING));
        isAllInventory.add(new SBTLabel(" " + SystemContainerPanel.isAllInventory + "." + "是否选定全部库存" + "："), 0);
        isAllInventory.add(getIsAllInventoryRadioBtnGroupPanel());

        SBTSimplePanel isZeroSoldOut = new SBTSimplePanel();
        isZeroSoldOut.setOpaque(false);
        isZeroSoldOut.setLayout(new FlowLayout(FlowLayout.LEADING));
        isZeroSoldOut.add(new SBTLabel(" " + SystemContainerPanel.isZeroSoldOut + "." + "零库存是否自动下架" + "："), 0);
        isZeroSoldOut.add(getIsZeroSoldOutRadioBtnGroupPanel());

        // The quantity panel starts in this row. When 自动 is later chosen, the radio listener adds
        // it to the radio panel, and Swing then removes it from here.
        tbInvSynMethod.add(getTbInvSynMethodNum());

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        // Every row stretches in both directions and shares extra space equally.
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        // The 350-pixel left inset indents each settings row; gbd below has no left inset and is
        // used only for the save button.
        gbc.insets = new Insets(2, 350, 2, 0);
        editPanel.setLayout(gbl);
        GridBagConstraints gbd = new GridBagConstraints();
        gbd.fill = GridBagConstraints.BOTH;
        gbd.weightx = 1.0;
        gbd.weighty = 1.0;
        gbd.insets = new Insets(2, 0, 2, 0);
        gbc.gridwidth = 1;
        // The second assignment replaces the first; REMAINDER makes each added row end its grid
        // line, so the rows stack one per line.
        gbc.gridwidth = GridBagConstraints.REMAINDER; // end row
        // Empty label used as a top spacer row.
        makeField(editPanel, new SBTLabel(), gbl, gbc);
        // Same condition the static initializer uses before assigning proxyIndex and
        // retailClientIndex, so the row numbers run on without gaps.
        if (!SBTCtapi.isDeskTopSystem() && SBTCtapi.isSelfCompanyLogin())
        {
            gbc.gridwidth = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER; // end row
            makeField(editPanel, orderSetTablePanel, gbl, gbc);
            makeField(editPanel, retailSetTablePanel, gbl, gbc);
        }
        gbc.gridwidth = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER; // end row
        makeField(editPanel, printSetPanel, gbl, gbc);
        gbc.gridwidth = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER; // end row
        makeField(editPanel, tbInvSynMethod, gbl, gbc);
        gbc.gridwidth = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER; // end row
        makeField(editPanel, tbAutoDownload, gbl, gbc);
        gbc.gridwidth = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER; // end row
        makeField(editPanel, isAllInventory, gbl, gbc);
        gbc.gridwidth = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER; // end row
        makeField(editPanel, isZeroSoldOut, gbl, gbc);
        // The decimal row appears only in DRP systems, matching the static initializer, which
        // assigns qtyDecimalDigitIndex only in that case.
        if (SBTCtapi.isDrpSystem())
        {
            gbc.gridwidth = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER; // end row
            makeField(editPanel, qtyIsAllowDecimalPanel, gbl, gbc);
        }
        gbc.gridwidth = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER; // end row
        makeField(editPanel, firstGrid, gbl, gbc);
        gbc.gridwidth = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER; // end row
        makeField(editPanel, shiftCommonAndFsh, gbl, gbc);
        gbc.gridwidth = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER; // end row
        makeField(editPanel, allowChooseWareHouse, gbl, gbc);
        gbc.gridwidth = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER; // end row
        makeField(editPanel, otherGrid, gbl, gbc);
        gbc.gridwidth = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER; // end row
        // Spacer row between the settings and the save button.
        makeField(editPanel, new SBTLabel("    "), gbl, gbc);
        gbc.gridwidth = GridBagConstraints.REMAINDER; // end row
        // Uses gbd, which has no 350-pixel indent, so the save button is not shifted right like
        // the rows.
        makeField(editPanel, this.getSaveBtnPanel(), gbl, gbd);

        // Wraps the edit panel in an image frame built from the system-settings icon set and gives
        // its lower part a gradient.
        ShapedPanel mainPanel = new ShapedPanel(editPanel, GF.SYSSET_TOP_IMAGE.upLeftIcon,
            GF.SYSSET_TOP_IMAGE.upRightIcon, GF.SYSSET_TOP_IMAGE.upCenterIcon, GF.SYSSET_TOP_IMAGE.downLeftIcon,
            GF.SYSSET_TOP_IMAGE.downRightIcon, GF.SYSSET_TOP_IMAGE.downCenterIcon, GF.SYSSET_TOP_IMAGE.centerLeftIcon,
            GF.SYSSET_TOP_IMAGE.centerRightIcon);
        mainPanel.setGradualColor(GF.UI.COLOR_SYSSET_DOWN_BEGAIN, GF.UI.COLOR_SYSSET_DOWN_END);
        return mainPanel;
    }

    /**
     * Sends a version-switch request and, on a "true" reply, hides itself and shows the
     * common-industry button. The app sent is the current tenant app when that app is not a
     * fashion one. Otherwise the app sent is the one CSMapping pairs with the current tenant app.
     */
    protected JButton getFshButton()
    {
        if (fshButton == null)
        {
            fshButton = new JButton();
            fshButton.setName("鞋服行业");
            fshButton.setText("鞋服行业");
            fshButton.addActionListener(new AsynActionListener()
            {
                String value;

                @Override
                public boolean prepareAction(ActionEvent e)
                {
                    // Shows the busy cursor before the background step; doneBackgroundJob restores
                    // the default cursor.
                    setCursor(FunctionWindow.BUSY_CURSOR);
                    return true;
                }

                @Override
                public void doActionInBackground(ActionEvent e)
                {
                    // Reset first so a "true" left from an earlier click cannot trigger the button
                    // swap if this request fails.
                    value = "";
                    String tenant_app_ = LoginInfo.TheInstance.tenant_app;
                    // Counts as a fashion app when the tenant app name contains "Fsh" or
                    // "Fashion"; for example, a name containing "Fashion" gives true.
                    boolean isFshApp = (tenant_app_.indexOf("Fsh") != -1 || tenant_app_.indexOf("Fashion") != -1);
                    String app;
                    if (!isFshApp)
                    {
                        app = tenant_app_;
                    }
                    else
                    {
                        app = CSMapping.getValueFromAppMap(tenant_app_);
                    }
                    SbtHttpComm theHttpComm = SbtHttpComm.getNewSilentSbtHttpComm();
                    // The reply's return object is cast to String. Only the exact string "true"
                    // later counts as success.
                    CSTObject obj = (CSTObject) theHttpComm
                        .getResult("18038&mode=changeCommonAndFshVersion&tenantApp=" + app);
                    value = (String) obj.getReturnObject();
                }

                @Override
                public void doneBackgroundJob(ActionEvent e)
                {
                    setCursor(FunctionWindow.DEFAULT_CURSOR);
                    // Only the exact reply "true" swaps the buttons; any other reply leaves both
                    // buttons as they were.
                    if ("true".equals(value))
                    {
                        fshButton.setVisible(false);
                        getCommonButton().setVisible(true);
                    }
                }
            });
        }
        return fshButton;
    }

    /**
     * Mirror of getFshButton with the app choice reversed. It sends the current tenant app when
     * that app is a fashion one, and otherwise the app CSMapping pairs with it.
     */
    protected JButton getCommonButton()
    {
        if (commonButton == null)
        {
            commonButton = new JButton();
            commonButton.setName("通用行业");
            commonButton.setText("通用行业");
            commonButton.addActionListener(new AsynActionListener()
            {
                String value;

                @Override
                public boolean prepareAction(ActionEvent e)
                {
                    setCursor(FunctionWindow.BUSY_CURSOR);
                    return true;
                }

                @Override
                public void doActionInBackground(ActionEvent e)
                {
                    value = "";
                    String tenant_app_ = LoginInfo.TheInstance.tenant_app;
                    boolean isFshApp = (tenant_app_.indexOf("Fsh") != -1 || tenant_app_.indexOf("Fashion") != -1);
                    String app;
                    if (isFshApp)
                    {
                        app = tenant_app_;
                    }
                    else
                    {
                        app = CSMapping.getValueFromAppMap(tenant_app_);
                    }
                    SbtHttpComm theHttpComm = SbtHttpComm.getNewSilentSbtHttpComm();
                    CSTObject obj = (CSTObject) theHttpComm
                        .getResult("18038&mode=changeCommonAndFshVersion&tenantApp=" + app);
                    value = (String) obj.getReturnObject();
                }

                @Override
                public void doneBackgroundJob(ActionEvent e)
                {
                    setCursor(FunctionWindow.DEFAULT_CURSOR);
                    if ("true".equals(value))
                    {
                        commonButton.setVisible(false);
                        getFshButton().setVisible(true);
                    }
                }
            });
        }
        return commonButton;
    }

    /**
     * Each option's key is a tenant app: the fashion option carries the fashion app and the common
     * option the other one, whichever side the current app is on. The option matching the current
     * app is selected before the listener is attached, so that selection does not send a switch
     * request.
     */
    protected SBTRadioButtonGroupPanel getShiftCommonAndFshRadioBtnGroupPanel()
    {
        if (shiftCommonAndFshRadioBtnGroupPanel == null)
        {
            shiftCommonAndFshRadioBtnGroupPanel = new SBTRadioButtonGroupPanel();
            shiftCommonAndFshRadioBtnGroupPanel.setName("鞋服版和通用版版本切换");
            String tenant_app_ = LoginInfo.TheInstance.tenant_app;
            String otherTenantApp = CSMapping.getValueFromAppMap(tenant_app_);
            String fashionApp = "";
            String CommonApp = "";
            // Same substring test as the buttons: a tenant app whose name contains "Fsh" or
            // "Fashion" is the fashion side, and CSMapping supplies its partner.
            boolean isFshApp = (tenant_app_.indexOf("Fsh") != -1 || tenant_app_.indexOf("Fashion") != -1);
            if (isFshApp)
            {
                fashionApp = tenant_app_;
                CommonApp = otherTenantApp;
            }
            else
            {
                fashionApp = otherTenantApp;
                CommonApp = tenant_app_;
            }
            shiftCommonAndFshRadioBtnGroupPanel.addRadioButton("鞋服行业", fashionApp);
            shiftCommonAndFshRadioBtnGroupPanel.addRadioButton("通用行业", CommonApp);
            if (isFshApp)
            {
                shiftCommonAndFshRadioBtnGroupPanel.setButtonSelectedByName("鞋服行业");
            }
            else
            {
                shiftCommonAndFshRadioBtnGroupPanel.setButtonSelectedByName("通用行业");
            }
            shiftCommonAndFshRadioBtnGroupPanel.addValueChangedListener(new ChangeCommonAndFshValueListener());
            shiftCommonAndFshRadioBtnGroupPanel.doDefaultGridLayout();
            shiftCommonAndFshRadioBtnGroupPanel.trimToSize();
            // Only an admin login can change the industry; other users see the current choice
            // disabled.
            shiftCommonAndFshRadioBtnGroupPanel.setEnabled(SBTCtapi.isAdminUserLogin());
        }
        return shiftCommonAndFshRadioBtnGroupPanel;
    }

    /**
     * Runs when the industry radio value changes. It sends the selected option's key (a tenant
     * app) in the background and, on a "true" reply, asks whether to close the window. A dialog
     * result of 0 clears the cache and exits through SBTUIManager.
     */
    private class ChangeCommonAndFshValueListener extends AsynValueChangedListener
    {
        private String value;

        @Override
        public boolean prepareAction(ValueChangedEvent e)
        {
            setCursor(FunctionWindow.BUSY_CURSOR);
            return true;
        }

        @Override
        public void doActionInBackground(ValueChangedEvent e)
        {
            // Cleared before the request so a failed call cannot leave a stale "true" that would
            // prompt a restart.
            value = "";
            KeyedValue<?> keyedValue = shiftCommonAndFshRadioBtnGroupPanel.getValue();
            String app = (String) keyedValue.getKeyValue();
            SbtHttpComm theHttpComm = SbtHttpComm.getNewSilentSbtHttpComm();
            CSTObject obj = (CSTObject) theHttpComm
                .getResult("18038&mode=changeCommonAndFshVersion&tenantApp=" + app);
            value = (String) obj.getReturnObject();
        }

        @Override
        public void doneBackgroundJob(ValueChangedEvent e)
        {
            setCursor(FunctionWindow.DEFAULT_CURSOR);
            if ("true".equals(value))
            {
                // The reply "true" is the only case that shows this dialog; other replies just
                // restore the cursor.
                int rtn = FunctionWindow.showDialog("行业设置成功。需要关闭窗口后才能生效! 是否关闭窗口？");
                if (rtn == 0)
                {
                    SBTUIManager.cleanCacheAndExit();
                }
            }
        }
    }

    /**
     * 获取分支机构是否允许指定仓库的单选框
     * 
     * @return 分支机构是否允许指定仓库的单选框
     */
    private SBTRadioButtonGroupPanel getAllowChoseWareHouseRadioBtnGroupPanel()
    {
        // Keys are "true" and "false". saveCompanyElementValue and saveConfig store the key, and
        // readConfig selects by the display names 是 and 否.
        if (allowChooseWareHouseRadioBtnGroupPanel == null)
        {
            allowChooseWareHouseRadioBtnGroupPanel = new SBTRadioButtonGroupPanel();
            allowChooseWareHouseRadioBtnGroupPanel.setName("是否允许分支机构指定仓库(仅限admin帐号)");
            allowChooseWareHouseRadioBtnGroupPanel.addRadioButton("是", "true");
            allowChooseWareHouseRadioBtnGroupPanel.addRadioButton("否", "false");
            allowChooseWareHouseRadioBtnGroupPanel.doDefaultGridLayout();
            allowChooseWareHouseRadioBtnGroupPanel.trimToSize();
            // Editable only for users that DyRolePerms allows to edit warehouses.
            allowChooseWareHouseRadioBtnGroupPanel.setEnabled(DyRolePerms.hasPermToEditWarehouse());
            allowChooseWareHouseRadioBtnGroupPanel.addValueChangedListener(new ValueChangedListener()
            {
                @Override
                public void processValueChangedEvent(ValueChangedEvent e_)
                {
                    SBTRadioButtonGroupPanel source = (SBTRadioButtonGroupPanel) e_.getSource();
                    UIComponentValue value = source.getValue();
                    boolean isVisible = false;
                    // Compares the value's string form with both the key "true" and the display
                    // text 是, so either form counts as yes.
                    if ("true".equals(String.valueOf(value)) || "是".equals(String.valueOf(value)))
                    {
                        isVisible = true;
                    }
                    // Applies the choice locally right away, before the user presses save, and
                    // then shows or hides the 仓库 column in three list tables.
                    SBTCtapi.updateCompanyElementValue("ALLOW_CHOOSE_WAREHOUSE", String.valueOf(isVisible));
                    setListTabelSomeColumnVisible("分 支 机 构", "仓库", DistListTable.class,
                        DistListContainer.getTheInstance(), isVisible);
                    setListTabelSomeColumnVisible("我 的 采 购 单", "仓库", OrderListTable.class,
                        NewPurchaseContainer.getTheInstance(), isVisible);
                    setListTabelSomeColumnVisible("我 的 批 发 单", "仓库", OrderListTable.class,
                        NewSalesContainer.getTheInstance(), isVisible);
                    // The warehouse combo box is usable only when the user has warehouse edit
                    // permission and branches may choose warehouses.
                    AllDistWareHouseComboBox.getAllDistWhareHouseComboBox().setEnabled(DyRolePerms.hasPermToEditWarehouse() && isVisible);
                }

                // Builds a column-visibility event aimed at tables whose name matches keyPattern
                // and whose class is tableClass, fires it through JTableObjectUtils, then clears
                // the container's edit page.
                private void setListTabelSomeColumnVisible(String keyPattern, String columnName,
                    Class<? extends JTableObject> tableClass, DyDataContainer<?> container, boolean isVisiable_)
                {
                    JTableObjectUtils.TableColumnChangedEvent event_ = new JTableObjectUtils.TableColumnChangedEvent();
                    event_.setTableNamePattern(keyPattern);
                    event_.setTableClass(tableClass);
                    event_.putColumnVisibility(columnName, isVisiable_);
                    JTableObjectUtils.fireTableColumnPropertyChangedEvent(event_);
                    container.clearEditPage();
                }
            });
        }
        return allowChooseWareHouseRadioBtnGroupPanel;
    }

    /**
     * Creates the list on first use; the same listener can be added more than once and is then
     * called once per registration.
     */
    public void addInvSyncSettingListener(ValueChangedListener l)
    {
        if (this.invSyncSettingListeners == null)
            this.invSyncSettingListeners = new ArrayList<ValueChangedListener>();

        this.invSyncSettingListeners.add(l);
    }

    /**
     * Listeners called with the same event after the inventory sync method radio value changes;
     * null until the first registration.
     */
    private ArrayList<ValueChangedListener> invSyncSettingListeners;

    /**
     * 获取是/否自动下载淘宝综合单品的单选框
     * 
     * @return 自动下载淘宝SKU的单选框
     */
    private SBTRadioButtonGroupPanel getTbAutoDownloadRadioBtnGroupPanel()
    {
        // Keys "yes"/"no" are saved as TB_AUTO_DOWNLOAD; readConfig selects 是 only when
        // SBTCtapi.getTbAutoDownload() returns exactly "yes".
        if (tbAutoDownloadRadioBtnGroupPanel == null)
        {
            tbAutoDownloadRadioBtnGroupPanel = new SBTRadioButtonGroupPanel();
            tbAutoDownloadRadioBtnGroupPanel.setName("自动下载淘宝SKU");
            tbAutoDownloadRadioBtnGroupPanel.addRadioButton("是", "yes");
            tbAutoDownloadRadioBtnGroupPanel.addRadioButton("否", "no");
            tbAutoDownloadRadioBtnGroupPanel.doDefaultGridLayout();
            tbAutoDownloadRadioBtnGroupPanel.trimToSize();
        }
        return tbAutoDownloadRadioBtnGroupPanel;
    }

    /**
     * 获取是否选定全部库存单选框
     * 
     * @return 是否选定全部库存单选框
     */
    private SBTRadioButtonGroupPanel getIsAllInventoryRadioBtnGroupPanel()
    {
        // Keys "yes"/"no" are saved as ISALLINVENTORY; any stored value other than "yes" shows 否.
        if (isAllInventoryRadioBtnGroupPanel == null)
        {
            isAllInventoryRadioBtnGroupPanel = new SBTRadioButtonGroupPanel();
            isAllInventoryRadioBtnGroupPanel.setName("是否选定全部库存");
            isAllInventoryRadioBtnGroupPanel.addRadioButton("是", "yes");
            isAllInventoryRadioBtnGroupPanel.addRadioButton("否", "no");
            isAllInventoryRadioBtnGroupPanel.doDefaultGridLayout();
            isAllInventoryRadioBtnGroupPanel.trimToSize();
        }
        return isAllInventoryRadioBtnGroupPanel;
    }

    /**
     * 获取零库存是否自动下架单选框
     * 
     * @return 零库存是否自动下架单选框
     */
    private SBTRadioButtonGroupPanel getIsZeroSoldOutRadioBtnGroupPanel()
    {
        // Keys "yes"/"no" are saved as ISZEROSOLDOUT; any stored value other than "yes" shows 否.
        if (isZeroSoldOutRadioBtnGroupPanel == null)
        {
            isZeroSoldOutRadioBtnGroupPanel = new SBTRadioButtonGroupPanel();
            isZeroSoldOutRadioBtnGroupPanel.setName("零库存是否自动下架");
            isZeroSoldOutRadioBtnGroupPanel.addRadioButton("是", "yes");
            isZeroSoldOutRadioBtnGroupPanel.addRadioButton("否", "no");
            isZeroSoldOutRadioBtnGroupPanel.doDefaultGridLayout();
            isZeroSoldOutRadioBtnGroupPanel.trimToSize();
        }
        return isZeroSoldOutRadioBtnGroupPanel;
    }

    /**
     * 获取淘宝库存同步方法的单选框
     * 
     * @return 淘宝库存同步方法的单选框
     */
    private SBTRadioButtonGroupPanel getTbInvSynMethodRadioBtnGroupPanel()
    {
        // Keys "auto"/"manual" are saved as TB_INVSYN_METHOD, and readConfig shows the quantity
        // panel only for "auto".
        if (tbInvSynMethodRadioBtnGroupPanel == null)
        {
            tbInvSynMethodRadioBtnGroupPanel = new SBTRadioButtonGroupPanel();
            tbInvSynMethodRadioBtnGroupPanel.setName("淘宝库存同步方法");
            tbInvSynMethodRadioBtnGroupPanel.addRadioButton("自动", "auto");
            tbInvSynMethodRadioBtnGroupPanel.addRadioButton("手动", "manual");
            tbInvSynMethodRadioBtnGroupPanel.doDefaultGridLayout();
            tbInvSynMethodRadioBtnGroupPanel.trimToSize();

            tbInvSynMethodRadioBtnGroupPanel.addValueChangedListener(new ValueChangedListener()
            {
                @Override
                public void processValueChangedEvent(ValueChangedEvent e)
                {
                    SBTRadioButtonGroupPanel source = (SBTRadioButtonGroupPanel) e.getSource();
                    UIComponentValue value = source.getValue();
                    boolean isVisible = false;
                    // Either the key "auto" or the display text 自动 counts as automatic. Automatic
                    // shows the quantity panel, and any other value hides it.
                    if ("auto".equals(String.valueOf(value)) || "自动".equals(String.valueOf(value)))
                    {
                        isVisible = true;
                        // Adding the panel here moves it out of its original row, because a Swing
                        // component keeps only one parent.
                        tbInvSynMethodRadioBtnGroupPanel.add(getTbInvSynMethodNum());
                    }
                    else
                    {
                        isVisible = false;
                    }
                    getTbInvSynMethodNum().setVisible(isVisible);
                    // Updates the stored method immediately as "auto" or "manual", then passes the
                    // same event to each registered listener in registration order.
                    SBTCtapi.updateCompanyElementValue("TB_INVSYN_METHOD", isVisible ? "auto" : "manual");
                    if (invSyncSettingListeners != null)
                    {
                        for (int i = 0; i < invSyncSettingListeners.size(); i++)
                        {
                            ValueChangedListener vl = invSyncSettingListeners.get(i);
                            vl.processValueChangedEvent(e);
                        }
                    }
                }
            });

        }
        return tbInvSynMethodRadioBtnGroupPanel;
    }

    /**
     * 获取数量是否允许为小数的单选框
     * 
     * @return 数量是否允许为小数的单选框
     */
    private SBTRadioButtonGroupPanel getQtyIsAllowDecimalRadioBtnGroupPanel()
    {
        if (qtyIsAllowDecimalRadioBtnGroupPanel == null)
        {
            // Keys "yes"/"no", in the same style as the other yes/no groups.
            qtyIsAllowDecimalRadioBtnGroupPanel = new SBTRadioButtonGroupPanel();
            qtyIsAllowDecimalRadioBtnGroupPanel.setName("数量是否允许为小数");
            qtyIsAllowDecimalRadioBtnGroupPanel.addRadioButton("是", "yes");
            qtyIsAllowDecimalRadioBtnGroupPanel.addRadioButton("否", "no");
            qtyIsAllowDecimalRadioBtnGroupPanel.doDefaultGridLayout();
            qtyIsAllowDecimalRadioBtnGroupPanel.trimToSize();
            qtyIsAllowDecimalRadioBtnGroupPanel.addValueChangedListener(new ValueChangedListener()
            {
                @Override
                public void processValueChangedEvent(ValueChangedEvent e)
                {
                }
            });
        }
        return qtyIsAllowDecimalRadioBtnGroupPanel;
    }

    /**
     * 获取库存同步数量
     * 
     * @return 库存同步数量
     */
    private SBTSimplePanel getTbInvSynMethodNum()
    {
        // Built once: a 实际库存+ label followed by the number field from getTbInvSynMethodNumTxt.
        if (tbInvSynMethodNum == null)
        {
            tbInvSynMethodNum = new SBTSimplePanel();
            SBTLabel tbInvSynMethodNumLab = new SBTLabel("实际库存+");
            tbInvSynMethodNum.add(tbInvSynMethodNumLab);
            tbInvSynMethodNum.add(this.getTbInvSynMethodNumTxt());
        }
        return tbInvSynMethodNum;
    }

    /**
     * 获取库存同步数量
     * 
     * @return 库存同步数量
     */
    private NumericalInputLine getTbInvSynMethodNumTxt()
    {
        // The stored number seeds the field only on first creation. Later calls return the
        // existing field with whatever the user typed, even though the stored value is read again
        // each time.
        String tbInvSynMethodNum = SBTCtapi.getTbInvSynMethodNum();
        if (tbInvSynMethodNumTxt == null)
        {
            tbInvSynMethodNumTxt = new NumericalInputLine(tbInvSynMethodNum, 8);
        }
        return tbInvSynMethodNumTxt;
    }

    /**
     * 获取保存设置按钮panel
     * 
     * @return 按钮panel
     */
    protected SBTClientPanel getSaveBtnPanel()
    {
        // Builds a new panel and button on each call. The button uses the shared default action
        // listener, which runs saveConfig in the background.
        SBTClientPanel buttonPanel = new SBTClientPanel();
        buttonPanel.setOpaque(false);
        SBTButton btnCreate;
        btnCreate = new SBTButton("保存设置");
        btnCreate.setToolTipText("保存设置");
        btnCreate.addActionListener(this.getDefaultActionListener());
        buttonPanel.add(btnCreate);
        return buttonPanel;
    }

    /**
     * 创建无边线的标题边框
     * 
     * @param title
     *            标题
     * @return 标题边框
     */
    protected SBTTitledBorder makeTitleBorder(String title)
    {
        // Title-only border: the title uses the client font colour and the border itself is empty.
        SBTTitledBorder titleBorder = new SBTTitledBorder(title);
        titleBorder.setTitleColor(GF.UI.SBT_CLIENT_FONT_COLOR); // 标题颜色
        titleBorder.setBorder(BorderFactory.createEmptyBorder());
        titleBorder.setTitleJustification(1);
        return titleBorder;
    }

    /**
     * Lays out the "other" row as one GridBagLayout line: caption, deal-inventory box and timeout
     * fields (non-desktop only), the uppercase box, the quick-attemper box (non-simple only), then
     * spacers, the last of which ends the row.
     */
    protected void constructOtherGrid(SBTClientPanel otherGrid)
    {
        GridBagLayout gbl = new GridBagLayout();

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH; // 拉伸控件使它充满显示区域
        gbc.ipadx = 2; // X方向内衬
        gbc.ipady = 2; // Y方向内衬
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        otherGrid.setLayout(gbl);
        makeField(otherGrid, new SBTLabel("  " + otherIndex + ".其它：   "), gbl, gbc);
        if (!SBTCtapi.isDeskTopSystem())
        {
            makeField(otherGrid, this.getCbDealInventory(), gbl, gbc);
        }
        makeField(otherGrid, this.getCbUperCase(), gbl, gbc);
        if (!SBTCtapi.isDeskTopSystem())
        {
            // The plain add is followed by makeField, which adds the same component again. Swing
            // moves an existing child instead of duplicating it, so each control ends up once with
            // its constraints.
            otherGrid.add(getLabInventoryTimeOut());
            // Six columns make the field narrow enough for a minute count.
            getTxtInventoryTimeOut().setColumns(6);
            otherGrid.add(this.getTxtInventoryTimeOut());
            makeField(otherGrid, this.getLabInventoryTimeOut(), gbl, gbc);
            makeField(otherGrid, this.getTxtInventoryTimeOut(), gbl, gbc);
        }
        if (!SBTCtapi.isSimpleSystem())
        {
            otherGrid.add(getCbQuickAttemper());
            makeField(otherGrid, this.getCbQuickAttemper(), gbl, gbc);
        }
        makeField(otherGrid, new SBTLabel("  "), gbl, gbc);
        makeField(otherGrid, new SBTLabel(" "), gbl, gbc);
        // Only the final spacer gets REMAINDER, so everything before it sits on one line.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        makeField(otherGrid, new SBTLabel(" "), gbl, gbc);
    }

    /**
     * 把组件及其格式 连接起来
     * 
     * @param theContainer_
     *            使用上述组件的容器
     * @param theField_
     *            組件对象
     * @param gridbag_
     *            格式指定对象
     * @param c_
     *            格式设置
     */
    protected void makeField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_,
        GridBagConstraints c_)
    {
        // GridBagLayout stores a copy of the constraints, so callers can change the same
        // GridBagConstraints object between calls without affecting components already added.
        gridbag_.setConstraints(theField_, c_);
        theContainer_.add(theField_);
    }

    /**
     * 读取配置参数并更新界面
     */
    public void readConfig()
    {
        // SIMPLE selects 简单 and COMPLICATED selects 详细; any other stored value passes an empty
        // string to the combo box.
        String retailSimpleComplitaed = GF.encodeToStr(LoginInfo.TheInstance.getParameter("RETAIL_SIMPLE_COMPLITAED"));
        String retailSizeDisplayMode = "";
        if ("SIMPLE".equals(retailSimpleComplitaed))
        {
            retailSizeDisplayMode = "简单";
        }
        else if ("COMPLICATED".equals(retailSimpleComplitaed))
        {
            retailSizeDisplayMode = "详细";
        }
        this.getRetaileSetBox().setSelectedItemByDisplay(retailSizeDisplayMode);

        // CODE and BOTH select their buttons, and any other value, including missing, selects the
        // name button. This matches saveConfig, which writes NAME when neither of the other two is
        // selected.
        String sizeDisplay = GF.encodeToStr(LoginInfo.TheInstance.getParameter("SIZE_DISPLAY_MODE"));
        if ("CODE".equals(sizeDisplay))
        {
            getRbDisplayCode().setSelected(true);
            getRbDisplayName().setSelected(false);
            getRbBothCodeName().setSelected(false);
        }
        else if ("BOTH".equals(sizeDisplay))
        {
            getRbDisplayCode().setSelected(false);
            getRbDisplayName().setSelected(false);
            getRbBothCodeName().setSelected(true);
        }
        else
        {
            getRbBothCodeName().setSelected(false);
            getRbDisplayCode().setSelected(false);
            getRbDisplayName().setSelected(true);
        }
        // Uses the flag cached by the data-preparation task instead of asking SBTCtapi again.
        this.getAttemperOnlyDirect().setSelected(isAttempOnlyDirect);
        this.getCompanisOnlyChildren().setSelected(SBTCtapi.isCompaniesOnlyChildren());

        // Both branches hide the headquarters checkbox; only the all-stores selection differs.
        boolean isRetailStatAll = SBTCtapi.isRetailStatAll();
        if (isRetailStatAll)
        {
            getStatSetTable().setSelected(true);
            getAllowStatHeadQuarters().setVisible(false);
        }
        else
        {
            getStatSetTable().setSelected(false);
            getAllowStatHeadQuarters().setVisible(false);
        }
        if (SBTCtapi.isRetailStatHeadQuarters())
        {
            getAllowStatHeadQuarters().setSelected(true);
        }
        else
        {
            getAllowStatHeadQuarters().setSelected(false);
        }
        if (SBTCtapi.isRetailDoAttemper())
        {
            getCbRetailAttemper().setSelected(true);
        }
        else
        {
            getCbRetailAttemper().setSelected(false);
        }

        String quickAttemper = GF.encodeToStr(LoginInfo.TheInstance.getParameter("QUICK_ATTEMPER"));

        // Only the exact text "true" ticks the box; missing or other values untick it.
        if ("true".equals(quickAttemper))
        {
            this.getCbQuickAttemper().setSelected(true);
        }
        else
        {
            this.getCbQuickAttemper().setSelected(false);
        }

        String uperCase = GF.encodeToStr(LoginInfo.TheInstance.getParameter("UPER_CASE"));

        if ("true".equals(uperCase))
        {
            this.getCbUperCase().setSelected(true);
        }
        else
        {
            this.getCbUperCase().setSelected(false);
        }

        String dealInventory = GF.encodeToStr(LoginInfo.TheInstance.getParameter("DEAL_INVENTORY"));

        // With server inventory updates on, the stored timeout in minutes is applied to the
        // inventory cache in milliseconds. For example, "30" gives 30 × 60 × 1000 = 1,800,000.
        if ("true".equals(dealInventory))
        {
            this.getCbDealInventory().setSelected(true);

            String timeOut_ = GF.encodeToStr(LoginInfo.TheInstance.getParameter("TIMEOUT_INVENTORY"));

            // Blank text shows the InventoryBean default timeout instead of parsing.
            if (!GF.isBlank(timeOut_.trim()))
            {

                try
                {
                    // The product is computed in int, so minute values above 35791 exceed the int
                    // range before being passed on. Text that does not parse is caught below and
                    // only logged, leaving the field text and cache timeout unchanged.
                    Integer inventoryTimeOut_ = new Integer(Integer.parseInt(timeOut_));
                    InventoryBean.setLoalCashTimeOut(inventoryTimeOut_.intValue() * 60 * 1000);
                    getTxtInventoryTimeOut().setText(timeOut_);
                }
                catch (Exception ex)
                {
                    System.out.println("超时时间格式不正确!");
                }
            }
            else
            {
                getTxtInventoryTimeOut().setText(String.valueOf(InventoryBean.INV_BEAN_LOCA_CACHE_TIME_OUT));
            }
        }
        else
        {
            // With server inventory updates off, the box is unticked and the timeout field is
            // disabled but still shows the raw stored text.
            this.getCbDealInventory().setSelected(false);
            getTxtInventoryTimeOut().setEnabled(false);
            getTxtInventoryTimeOut().setText(GF.encodeToStr(LoginInfo.TheInstance.getParameter("TIMEOUT_INVENTORY")));

        }
        // 更新分支机构是否选择仓库
        if (SBTCtapi.isAllowChooseWareHouse())
        {
            getAllowChoseWareHouseRadioBtnGroupPanel().setButtonSelectedByName("是");
        }
        else
        {
            getAllowChoseWareHouseRadioBtnGroupPanel().setButtonSelectedByName("否");
        }
        // 更新淘宝库存同步方法
        if ("auto".equals(SBTCtapi.getTbInvSynMethod()))
        {
            getTbInvSynMethodRadioBtnGroupPanel().setButtonSelectedByName("自动");
            this.getTbInvSynMethodNum().setVisible(true);
        }
        else
        {
            getTbInvSynMethodRadioBtnGroupPanel().setButtonSelectedByName("手动");
            this.getTbInvSynMethodNum().setVisible(false);
        }
        // 更新是否下载综合单品
        if ("yes".equals(SBTCtapi.getTbAutoDownload()))
        {
            getTbAutoDownloadRadioBtnGroupPanel().setButtonSelectedByName("是");
        }
        else
        {
            getTbAutoDownloadRadioBtnGroupPanel().setButtonSelectedByName("否");
        }
        if ("yes".equals(SBTCtapi.getIsAllInventory()))
        {
            getIsAllInventoryRadioBtnGroupPanel().setButtonSelectedByName("是");
        }
        else
        {
            getIsAllInventoryRadioBtnGroupPanel().setButtonSelectedByName("否");
        }
        if ("yes".equals(SBTCtapi.getIsZeroSoldOut()))
        {
            getIsZeroSoldOutRadioBtnGroupPanel().setButtonSelectedByName("是");
        }
        else
        {
            getIsZeroSoldOutRadioBtnGroupPanel().setButtonSelectedByName("否");
        }
        // Selected by display text, so it works only for values matching one of the "0" to "9"
        // entries.
        String decimalDigit = SBTCtapi.getDecimalDigit();
        this.getDecimalSetBox().setSelectedItemByDisplay(decimalDigit);
    }

    /**
     * Validates the timeout and applies it at the same time. When deal-inventory is ticked, the
     * field's minutes become milliseconds in InventoryBean, for example "15" gives 900,000.
     * Unticked sets -1. Text that does not parse returns false and leaves the cache timeout
     * unchanged.
     */
    private boolean validateTimeOut()
    {
        try
        {
            if (getCbDealInventory().isSelected())
            {
                Integer inventoryTimeOut_ = new Integer(Integer.parseInt(getTxtInventoryTimeOut().getText().trim()));
                InventoryBean.setLoalCashTimeOut(inventoryTimeOut_.intValue() * 60 * 1000);
            }
            else
            {
                InventoryBean.setLoalCashTimeOut(-1L);
            }
        }
        catch (Exception ex)
        {
            return false;
        }
        return true;
    }

    /**
     * 保存所设置的参数
     */
    public void saveConfig()
    {
        // Runs on the background thread of the save button's listener. A bad timeout stops the
        // save before anything is sent.
        if (!validateTimeOut())
        {
            FunctionWindow.displayInfoMesg("超时时间格式不正确!");
            return;
        }
        // NAME is the fallback when neither the code button nor the both button is selected,
        // matching readConfig's default branch.
        String newSizeDisplayMode = "NAME";
        if (getRbDisplayCode().isSelected())
        {
            newSizeDisplayMode = "CODE";
        }
        else if (getRbBothCodeName().isSelected())
        {
            newSizeDisplayMode = "BOTH";
        }
        // Reads the field directly, so the combo box must already have been created by
        // getMainPanel.
        String retailSizeDisplayMode = retaileSetBox.getSelectedItem().toString();
        if (retailSizeDisplayMode.equals("简单"))
        {
            retailSizeDisplayMode = "SIMPLE";
        }
        else if (retailSizeDisplayMode.equals("详细"))
        {
            retailSizeDisplayMode = "COMPLICATED";
        }
        // The retail order header is rebuilt before the server save, so this happens even when the
        // save then fails.
        RetailOrderContainer orderContainer = RetailOrderContainer.getTheInstance();
        orderContainer.resertHeaderPanel();
        orderContainer.getHeaderPanel();
        orderContainer.doLayout();
        // 保存数据库的信息
        this.saveCompanyElementValue();
        // A failed server update ends here, before any local parameter is written, so the local
        // cache keeps its old values.
        if (!companyElementSaved)
        {
            FunctionWindow.displayInfoMesg("保存设置失败!");
            return;
        }
        // 保存本地缓存信息
        LoginInfo.TheInstance.setParameter("RETAIL_SIMPLE_COMPLITAED", retailSizeDisplayMode);
        LoginInfo.TheInstance.setParameter("SIZE_DISPLAY_MODE", newSizeDisplayMode);
        LoginInfo.TheInstance.setParameter("QUICK_ATTEMPER", String.valueOf(getCbQuickAttemper().isSelected()));
        LoginInfo.TheInstance.setParameter("DEAL_INVENTORY", String.valueOf(getCbDealInventory().isSelected()));
        LoginInfo.TheInstance.setParameter("UPER_CASE", String.valueOf(getCbUperCase().isSelected()));
        LoginInfo.TheInstance.setParameter("TIMEOUT_INVENTORY", this.getTxtInventoryTimeOut().getText().trim());
        // 保存分支机构是否选择仓库
        KeyedValue<String> keyedValue = (KeyedValue<String>) allowChooseWareHouseRadioBtnGroupPanel.getValue();
        LoginInfo.TheInstance.setParameter("ALLOW_CHOOSE_WAREHOUSE", keyedValue.getKeyValue());
        FunctionWindow.displayInfoMesg("保存设置成功!有些设置需重启软件才能生效");
    }

    /**
     * 保存所设置的数据库的参数
     */
    private void saveCompanyElementValue()
    {
        // Starts as true and is changed only by the server reply below. The map always gets the
        // radio, decimal and sync-quantity keys, so the size check always passes and a request is
        // always sent.
        companyElementSaved = true;
        HashMap<String, String> companyDomMap = new HashMap<String, String>();
        // 零售店是否统计自己及所有下属机构
        boolean statSet = this.getStatSetTable().isSelected();
        // Each checkbox setting is sent only when it differs from the current SBTCtapi value. For
        // example, ticking statSetTable while isRetailStatAll() is false adds STAT_SET_TABLE =
        // "true".
        if (statSet != SBTCtapi.isRetailStatAll())
        {
            String statSetValue = Boolean.toString(statSet);
            companyDomMap.put("STAT_SET_TABLE", statSetValue);
        }
        // 零售店是否统计总部单据
        boolean statHeadQuarters = this.getAllowStatHeadQuarters().isSelected();
        if (statHeadQuarters != SBTCtapi.isRetailStatHeadQuarters())
        {
            String statHeadQuartersValue = Boolean.toString(statHeadQuarters);
            companyDomMap.put("RETAIL_STAT_HEADQUARTERS", statHeadQuartersValue);
        }
        // 零售店是否允许调拨
        boolean retailAttemper = this.getCbRetailAttemper().isSelected();
        if (retailAttemper != SBTCtapi.isRetailDoAttemper())
        {
            String setValue = Boolean.toString(retailAttemper);
            companyDomMap.put("RETAIL_ATTEMPER", setValue);
        }
        // 只调拨给直营机构
        boolean attempOnlyDirect = this.getAttemperOnlyDirect().isSelected();
        if (attempOnlyDirect != SBTCtapi.isAttemperOnlyDirect())
        {
            String setValue = Boolean.toString(attempOnlyDirect);
            companyDomMap.put("ATTEMPER_ONLY_DIRECT", setValue);
        }
        // 只显示一级代理
        boolean companiesOnlyChild = this.getCompanisOnlyChildren().isSelected();
        if (companiesOnlyChild != SBTCtapi.isCompaniesOnlyChildren())
        {
            String setValue = Boolean.toString(companiesOnlyChild);
            companyDomMap.put("COMPANY_ONLY_CHILDREN", setValue);
        }
        // 是否允许分支机构指定仓库
        String allowChooseWareHouse = (String)this.getAllowChoseWareHouseRadioBtnGroupPanel().getValue().getKeyValue();
        // Unlike the checkboxes, the radio-group and decimal values below are sent every time,
        // whether or not they changed.
        companyDomMap.put("ALLOW_CHOOSE_WAREHOUSE", allowChooseWareHouse);
        // 淘宝库存同步方法
        String tbInvSynMethod = (String) this.getTbInvSynMethodRadioBtnGroupPanel().getValue().getKeyValue();
        companyDomMap.put("TB_INVSYN_METHOD", tbInvSynMethod);
        // 自动下载淘宝综合商品
        String tbAutoDownload = (String) this.getTbAutoDownloadRadioBtnGroupPanel().getValue().getKeyValue();
        companyDomMap.put("TB_AUTO_DOWNLOAD", tbAutoDownload);
        // 是否选定全部库存
        String isAllInventory = (String) this.getIsAllInventoryRadioBtnGroupPanel().getValue().getKeyValue();
        companyDomMap.put("ISALLINVENTORY", isAllInventory);
        // 零库存是否自动下架
        String isZeroSoldOut = (String) this.getIsZeroSoldOutRadioBtnGroupPanel().getValue().getKeyValue();
        companyDomMap.put("ISZEROSOLDOUT", isZeroSoldOut);

        // 数量小数位数
        String qtyDecimalDigit = this.getDecimalSetBox().getSelectedItemDisplay();
        companyDomMap.put("QTY_DECIMAL_DIGIT", qtyDecimalDigit);
        // Called before the request, so it runs whatever the server answers.
        SBTCtapi.resetQtyOnlyInStatus();
        // 淘宝库存同步数量
        String tbInvSynMethodNum = String.valueOf(this.getTbInvSynMethodNumTxt().getValue());
        companyDomMap.put("TB_INVSYN_METHOD_NUM", tbInvSynMethodNum);

        if (companyDomMap.size() > 0)
        {
            CSTObject obj = SbtHttpComm.getPostResult("18038&mode=updateCompanyDom&value=", companyDomMap);
            String message = obj.getMessage();
            // The local cache is only updated when the server returns exactly this message. In any
            // other case saveConfig stops and tells the user the save failed.
            companyElementSaved = "更新成功".equals(message);
            if (companyElementSaved)
            {
                // 更新本地保存
                Iterator<String> it = companyDomMap.keySet().iterator();
                while (it.hasNext())
                {
                    String key = it.next();
                    String value = companyDomMap.get(key);
                    SBTCtapi.updateCompanyElementValue(key, value);
                }
            }
        }
    }

    /**
     * 复选框状态改变时，按是否更新服务器库存启用超时时间输入框
     */
    @Override
    public void stateChanged(ChangeEvent arg0)
    {

        // Triggered by both the deal-inventory and uppercase checkboxes; only the deal-inventory
        // state decides whether the timeout field can be edited.
        if (getCbDealInventory().isSelected())
        {
            this.getTxtInventoryTimeOut().setEnabled(true);
        }
        else
        {
            this.getTxtInventoryTimeOut().setEnabled(false);
        }
    }

    @Override
    public void afterLayout()
    {

    }

    @Override
    public ImageToolBarPanel getToolBarPanel()
    {
        // Returns null; this screen supplies no toolbar panel.
        return null;
    }

    @Override
    public void setToolBarProperty()
    {

    }

    @Override
    public void executeShortcutCommand(KeyEvent e)
    {

    }

    @Override
    public String getActionName()
    {
        // Name under which the screen's action is listed.
        return "环境设置";
    }

    @Override
    public void showContainer()
    {

    }

    @Override
    public void doSplitAction(int action)
    {

    }

    @Override
    public boolean canShow()
    {
        // Shown only when SBTCtapi grants the EnvSetting function permission.
        return SBTCtapi.getFuncPermission(FunctionGroup.EnvSetting, 0);
    }

    /**
     * 获取本界面的名称
     * 
     * @return 本界面名称
     */
    @Override
    public String toString()
    {
        return "SystemContainerPanel";
    }

    /**
     * Runs once when the class is initialised, so the SBTCtapi flags it reads are fixed from then
     * on. For a non-desktop self-company DRP login the numbers are agent 1, retail 2, print 3,
     * sync 4, download 5, all inventory 6, zero stock 7, decimals 8, colour/size 9, industry 10,
     * warehouse 11, other 12. Without those rows and outside DRP they run print 1 through other 9.
     */
    static
    {
        // 根据系统类型计算各设置项的显示序号
        if (!SBTCtapi.isDeskTopSystem() && SBTCtapi.isSelfCompanyLogin())
        {
            proxyIndex = 1;
            retailClientIndex = proxyIndex + 1;
            orderPrintModelIndex = retailClientIndex + 1;
        }
        else
        {
            orderPrintModelIndex = 1;
        }
        tbInvSynMethodIndex = orderPrintModelIndex + 1;
        autoDownLoadIndex = tbInvSynMethodIndex + 1;
        isAllInventory = autoDownLoadIndex + 1;
        isZeroSoldOut = isAllInventory + 1;
        if (SBTCtapi.isDrpSystem())
        {
            qtyDecimalDigitIndex = isZeroSoldOut + 1;
            colorAndSizeShowIndex = qtyDecimalDigitIndex + 1;
        }
        else
        {
            colorAndSizeShowIndex = isZeroSoldOut + 1;
        }
        industrySettingIndex = colorAndSizeShowIndex + 1;
        allowChooseWarehouseIndex = industrySettingIndex + 1;
        otherIndex = allowChooseWarehouseIndex + 1;
    }

    /**
     * Created once and shared. prepareAction always returns true and the background step runs
     * saveConfig, which shows its own success or failure message.
     */
    private AsynActionListener getDefaultActionListener()
    {
        if (this.defaultActionListener == null)
        {
            this.defaultActionListener = new AsynActionListener()
            {

                @Override
                public boolean prepareAction(ActionEvent e)
                {
                    return true;
                }

                @Override
                public void doActionInBackground(ActionEvent e)
                {
                    saveConfig();
                }
            };
        }
        return defaultActionListener;
    }

    /**
     * Opens the print panel directly in prepareAction: the normal print button opens
     * PrintSetingPanel and the retail print button opens RetailPrintSettingPanel. Any other source
     * opens nothing, and prepareAction always returns false.
     */
    protected AsynMouseEventListener getDefaultMouseListener()
    {
        if (defaultMouseListener == null)
        {
            defaultMouseListener = new AsynMouseEventListener()
            {
                @Override
                public boolean prepareAction(MouseEvent e)
                {
                    PrintSetingPanel printSettingPanel = null;
                    if (e.getSource() == getPrintSetButton())
                    {
                        printSettingPanel = PrintSetingPanel.getTheInstance();
                    }
                    else if (e.getSource() == getRetailPrintSetBtn())
                    {
                        printSettingPanel = RetailPrintSettingPanel.getInstance();
                    }
                    if (printSettingPanel != null)
                    {
                        printSettingPanel.setVisible(true);
                    }
                    return false;
                }
            };
        }
        return defaultMouseListener;
    }
}

/*
 * Shows the order-show query conditions (show code, show name, and a from and to date) in a titled
 * tabbed pane and turns them into a JDOM query document. The constructor creates the components,
 * while initComponents arranges them in a two-column GridBag form with one label and one field per
 * row. getSearchCondition reads the field values each time it is called, so the document reflects
 * what the user has entered at that moment.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTTabbedPane;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.drp.clients.report.StatConditionPanel;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 订货会查询面板
 */

public class OrderShowQueryHeadPanel extends SBTClientPanel {

    private static final long serialVersionUID = 20091212L;

    /**
     * 面板高度
     */
    private final int HEIGHT = 200;

    /**
     * 面板宽度
     */
    private final int WIDTH = 300;

    /**
     * 左边
     */
    private final int LEFT = 5;

    /**
     * 右边1
     */
    private final int RIGHT1 = 2;

    /**
     * 右边2
     */
    private final int RIGHT2 = 50;

    /**
     * 顶端
     */
    private final int TOP = 7;

    /**
     * 底端
     */
    private final int BOTTOM = 7;

    private SBTLabel labOsCode = null;

    private SBTLabel labOsName = null;

    private SBTLabel labOsBeginDate = null;

    private SBTLabel labOsEndDate = null;

    private TextInputLine tinOsCode = null;

    private TextInputLine tinOsName = null;

    private DateField dfOsBeginDate = null;

    private DateField dfOsEndDate = null;

    /**
     * 面板
     */
    public OrderShowQueryHeadPanel() {
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        labOsCode = new SBTLabel("订货会代码:");
        // Labels are right-aligned so their text sits next to the field in the column beside them.
        labOsCode.setHorizontalAlignment(SBTLabel.RIGHT);
        labOsName = new SBTLabel("订货会名称:");
        labOsName.setHorizontalAlignment(SBTLabel.RIGHT);
        labOsBeginDate = new SBTLabel("从:");
        labOsBeginDate.setHorizontalAlignment(SBTLabel.RIGHT);
        labOsEndDate = new SBTLabel("到:");
        labOsEndDate.setHorizontalAlignment(SBTLabel.RIGHT);
        tinOsCode = new TextInputLine();
        tinOsName = new TextInputLine();
        dfOsBeginDate = new DateField(1);
        dfOsEndDate = new DateField(2);
    }

    public Document getSearchCondition() {
        // Builds a document whose root holds one query element carrying four attributes: the code
        // and name text passed through GF.encodeToStr, and the begin and end dates reduced by
        // GF.datePartString.
        Element root = new Element("root");
        Document dom = new Document(root);
        Element e = new Element("query");
        e.addAttribute("tinOsCode", GF.encodeToStr(tinOsCode.getText()));
        e.addAttribute("timOsName", GF.encodeToStr(tinOsName.getText()));
        e.addAttribute("dfOsBeginDate", GF.datePartString(dfOsBeginDate
                .getDate()));
        e.addAttribute("dfOsEndDate", GF.datePartString(dfOsEndDate.getDate()));
        // The query element is attached after all its attributes are set, and the caller gets the
        // whole document rather than the element.
        root.addContent(e);
        return dom;
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.cyvitia.common.client.utils.SBTClientPanel#initComponents()
     */
    @Override
    public void initComponents() {
        layoutComponents();
    }

    /**
     * 获得订货会主数据面板
     * 
     * @return
     */
    private SBTClientPanel getOsMainPanel() {
        GridBagLayout gridbag = new GridBagLayout();
        // One constraints object is reused for every cell; GridBagLayout.setConstraints stores a
        // copy, so changing gridwidth and insets between calls does not affect components already
        // added.
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0; // 基准长度
        c.ipadx = 2;
        c.ipady = 2;

        SBTClientPanel osMainPanel = new SBTClientPanel();
        osMainPanel.setLayout(gridbag);

        // Each row is a label with gridwidth 1 and a right inset of 2, then a field with REMAINDER
        // and a right inset of 50, which ends the row. Both values are reset before every call
        // because the object still holds the previous cell's settings.
        c.gridwidth = 1;
        c.insets = new Insets(TOP, LEFT, BOTTOM, RIGHT1); // 边框间隙
        makeField(osMainPanel, labOsCode, gridbag, c);

        c.gridwidth = GridBagConstraints.REMAINDER; // end row 表示该组件是本行最后一个
        c.insets = new Insets(TOP, LEFT, BOTTOM, RIGHT2); // 边框间隙
        makeField(osMainPanel, tinOsCode, gridbag, c);

        c.gridwidth = 1;
        c.insets = new Insets(TOP, LEFT, BOTTOM, RIGHT1);
        makeField(osMainPanel, labOsName, gridbag, c);

        c.insets = new Insets(TOP, LEFT, BOTTOM, RIGHT2);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(osMainPanel, tinOsName, gridbag, c);

        c.gridwidth = 1;
        c.insets = new Insets(TOP, LEFT, BOTTOM, RIGHT1);
        makeField(osMainPanel, labOsBeginDate, gridbag, c);

        c.insets = new Insets(TOP, LEFT, BOTTOM, RIGHT2);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(osMainPanel, dfOsBeginDate, gridbag, c);

        c.gridwidth = 1;
        c.insets = new Insets(TOP, LEFT, BOTTOM, RIGHT1);
        makeField(osMainPanel, labOsEndDate, gridbag, c);

        c.insets = new Insets(TOP, LEFT, BOTTOM, RIGHT2);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(osMainPanel, dfOsEndDate, gridbag, c);

        // Preferred size of the whole form is 300 by 200.
        osMainPanel.setPreferredSize(new Dimension(WIDTH, HEIGHT));

        return osMainPanel;
    }

    /**
     * 设置TabbedPane的大小
     * 
     * @param theComponent_
     * @param theDim_
     */
    protected void setTabbedPaneSize(JComponent theComponent_, Dimension theDim_) {
        theComponent_.setPreferredSize(theDim_);
        theComponent_.setMaximumSize(theDim_);
    }

    /**
     * 布局面板
     */
    private void layoutComponents() {
        SBTTitledBorder theBorder_ = new SBTTitledBorder("订 货 查 询");
        setBorder(theBorder_);

        // 查询条件面板
        SBTTabbedPane theQueryPane_ = new SBTTabbedPane();
        // The tab area is 350 wide and 50 shorter than StatConditionPanel.HEAD_HEIGHT; setting
        // both the preferred and the maximum size keeps it from growing past that.
        Dimension theQueryPaneDim = new Dimension(350,
                StatConditionPanel.HEAD_HEIGHT - 50);
        setTabbedPaneSize(theQueryPane_, theQueryPaneDim);
        // Only one tab is added, and it holds the code, name and date form.
        theQueryPane_.add(" 基本条件 ", getOsMainPanel());

        // 增加显示面板
        add(theQueryPane_);
    }

    /**
     * 给容器的添加摆放字段组件
     * 
     * @param theContainer_
     *            容器
     * @param theField_
     *            字段组件
     * @param gridbag_
     *            布局管理对象
     * @param c_
     *            布局位置控制对象
     */
    protected void makeField(Container theContainer_, JComponent theField_,
            GridBagLayout gridbag_, GridBagConstraints c_) {
        // Constraints are registered before the add, so the layout places the component with them.
        gridbag_.setConstraints(theField_, c_);
        theContainer_.add(theField_);
    }

}

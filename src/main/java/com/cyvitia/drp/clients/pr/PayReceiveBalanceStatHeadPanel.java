/*
 * Builds the query area of a balance statistics screen: a company picker, a begin and end date,
 * and search, chart and export buttons inside an image-framed panel. The buttons reuse the
 * listener objects owned by the parent container's hidden toolbar, so clicks here and keyboard
 * shortcuts run the same actions. getQueryCondition turns the current selections into a JDOM
 * document that the toolbar's search listener posts to the server. Subclasses provide the company
 * window, the field labels and the title.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SelectCompanyWindow;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.ShapedPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;

import org.jdom.Document;
import org.jdom.Element;

public abstract class PayReceiveBalanceStatHeadPanel extends SBTClientPanel {
    
    /**
     * Set once in the constructor; used to reach the toolbar whose listeners the buttons share.
     */
    private PayReceiveBalanceStatContainer parentContainer;
    
    /**
     * Created lazily by getSelectCompanyWindow; the same instance supplies both the displayed line
     * in the layout and the selected value in the query, so both show the same selection.
     */
    protected SelectCompanyWindow selectCompanyWin;
    
    protected SBTPrompt labCompany = new SBTPrompt(); // 往来单位
    protected SBTPrompt labBeginDate = new SBTPrompt("日期从："); // "日期从"
    protected SBTPrompt labEndDate = new SBTPrompt("到："); // "到"
    
    protected DateField dfBeginDate = new DateField(1);
    protected DateField dfEndDate = new DateField(2);
    
    /**
     * Cells that do not end a row get small insets; the row-ending date field gets a 220-pixel
     * right inset to leave empty space at the right edge.
     */
    private static Insets unlastInsets = new Insets(2, 2, 2, 0);
    private static Insets lastInsets = new Insets(0, 2, 2, 220);
    
    private static final long serialVersionUID = 20090911L;
    
    /**
     * The constructor builds no UI; the subclass must call initComponents afterwards.
     */
    protected PayReceiveBalanceStatHeadPanel(PayReceiveBalanceStatContainer myParent) {
        
        parentContainer = myParent;
    }
    
    public PayReceiveBalanceStatContainer getParentContainer() {
        
        return parentContainer;
    }
    
    /**
     * removeAll first means a repeated call rebuilds the panel instead of adding a second copy;
     * initFieldLabs runs before layout because the layout adds the labels it sets up.
     */
    @SuppressWarnings("deprecation")
    protected void initComponents() {
        
        this.removeAll();
        
        this.initFieldLabs();
        
        this.layoutComponents();
    }
    
    private void layoutComponents() {
        
        setLayout(new BorderLayout());
        add(getCenterPanel(), BorderLayout.CENTER);
    }
    
    protected SBTClientPanel getTopPanel() {
        
        SBTClientPanel topPanel = new SBTClientPanel();
        SBTLabel titleLabel = new SBTLabel(getBorderTitle());
        topPanel.add(titleLabel);
        
        ShapedPanel shapedPanel = new ShapedPanel(topPanel, GF.TOP_IMAGE.upLeftIcon, GF.TOP_IMAGE.upRightIcon,
                GF.TOP_IMAGE.upCenterIcon, GF.TOP_IMAGE.downLeftIcon, GF.TOP_IMAGE.downRightIcon, GF.TOP_IMAGE.downCenterIcon,
                GF.TOP_IMAGE.centerLeftIcon, GF.TOP_IMAGE.centerRightIcon);
        shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN, GF.UI.COLOR_TOP_END);
        
        return shapedPanel;
        
    }
    
    /**
     * Vertical glue between the conditions and the buttons pushes the buttons to the bottom when
     * the panel is taller than needed.
     */
    protected SBTClientPanel getCenterPanel() {
        SBTClientPanel centerPanel = new SBTClientPanel();
        BoxLayout theBoxLayout_ = new BoxLayout(centerPanel, BoxLayout.Y_AXIS);
        centerPanel.setLayout(theBoxLayout_);
        centerPanel.add(getMainConditionPanel());
        centerPanel.add(Box.createVerticalGlue());
        centerPanel.add(getButtonPanel());
        
        ShapedPanel shapedPanel = new ShapedPanel(centerPanel, GF.CONTENT_IMAGE.upLeftIcon, GF.CONTENT_IMAGE.upRightIcon,
                GF.CONTENT_IMAGE.upCenterIcon, GF.CONTENT_IMAGE.downLeftIcon, GF.CONTENT_IMAGE.downRightIcon,
                GF.CONTENT_IMAGE.downCenterIcon, GF.CONTENT_IMAGE.centerLeftIcon, GF.CONTENT_IMAGE.centerRightIcon);
        shapedPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN, GF.UI.COLOR_CONTENT_END);
        
        return shapedPanel;
    }
    
    /**
     * Each call creates new buttons, but all of them attach the toolbar's cached listener
     * instances; the action commands omit the shortcut suffix that the labels and tooltips show.
     */
    protected SBTClientPanel getButtonPanel() {
        
        SBTClientPanel buttonPanel = new SBTClientPanel();
        buttonPanel.setOpaque(false);
        
        // Calling getToolBarPanel here creates the hidden toolbar if it does not exist yet, so the
        // listeners are available before they are attached.
        PayReceiveBalanceStatToolBarPanel toolbar = parentContainer.getToolBarPanel();
        SBTButton searchButton = new SBTImageButton("查询(F5)");
        SBTButton chartAnalyseBtn = new SBTImageButton("图表分析(F6)");
        SBTButton exportButton = new SBTImageButton("导出(F9)");
        
        searchButton.setActionCommand("查询");
        searchButton.setToolTipText("查询(F5)");
        searchButton.addActionListener(toolbar.getSearchActionListener());
        buttonPanel.add(searchButton);
        
        chartAnalyseBtn.setActionCommand("图表分析");
        chartAnalyseBtn.setToolTipText("图表分析(F6)");
        chartAnalyseBtn.addActionListener(toolbar.getChartAnalyseActionListener());
        buttonPanel.add(chartAnalyseBtn);
        
        exportButton.setActionCommand("导出");
        exportButton.setToolTipText("导出(F9)");
        exportButton.addActionListener(toolbar.getExportActionListener());
        buttonPanel.add(exportButton);
        
        return buttonPanel;
    }
    
    private SelectCompanyWindow getSelectCompanyWindow() {
        if(selectCompanyWin == null){
            selectCompanyWin = this.createNewSelectCompanyWindow();
        }
        return selectCompanyWin;
    }
    
    protected abstract SelectCompanyWindow createNewSelectCompanyWindow() ;
    
    protected abstract void initFieldLabs();
    
    protected abstract String getBorderTitle();
    
    // ==========================================
    // 以下为主页界面
    private SBTClientPanel getMainConditionPanel() {
        
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.ipadx = 2;
        c.ipady = 2;
        
        SBTClientPanel osMainPanel = new SBTClientPanel();
        osMainPanel.setOpaque(false);
        
        osMainPanel.setLayout(gridbag);
        
        c.gridwidth = 1;
        c.insets = unlastInsets;
        this.makeField(osMainPanel, this.labCompany, gridbag, c);
        this.makeField(osMainPanel, getSelectCompanyWindow().getShowLine(), gridbag, c);        
        this.makeField(osMainPanel, labBeginDate, gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = lastInsets;
        this.makeField(osMainPanel,dfBeginDate,gridbag,c);

        c.gridwidth = 1;
        c.insets = unlastInsets;
        c.gridx = 2;
        this.makeField(osMainPanel, labEndDate, gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = lastInsets;
        c.gridx = 3;
        this.makeField(osMainPanel, dfEndDate, gridbag, c);
        
        return osMainPanel;
    }
    
    /**
     * Builds a document whose "root" element gets a company attribute only when the encoded key is
     * not blank, and a beginDate or endDate attribute only when that field holds a date. With a
     * company picked and no dates, root carries only company; with nothing set, root has no
     * attributes.
     */
    public Document getQueryCondition() {
        
        Element root = new Element("root");
        Document dom = new Document(root);
        
        // getValue must not return null here, as getKeyValue is called on it directly.
        String company_ids = GF.encodeToStr(getSelectCompanyWindow().getValue().getKeyValue());
        if (!GF.isBlank(company_ids)){
            root.addAttribute("company", company_ids);
        }
        
        Date beginDate = dfBeginDate.getDate();
        if (beginDate != null) {
            root.addAttribute("beginDate", GF.datePartString(beginDate));
        }
        
        Date endDate = dfEndDate.getDate();
        if (endDate != null) {
            root.addAttribute("endDate", GF.datePartString(endDate));
        }
        
        return dom;
    }
    
    /**
     * Giving the component the same preferred and maximum size stops BoxLayout from stretching it
     * past that size.
     */
    protected void setTabbedPaneSize(JComponent theComponent_, Dimension theDim_) {
        theComponent_.setPreferredSize(theDim_);
        theComponent_.setMaximumSize(theDim_);
    }
    
    // 设置界面组件的布局
    protected void makeField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_,
            GridBagConstraints c_) {
        // GridBagLayout stores a copy of the constraints, which is why callers can keep changing
        // one GridBagConstraints object between calls.
        gridbag_.setConstraints(theField_, c_);
        theContainer_.add(theField_);
    }
}

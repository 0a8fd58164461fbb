/*
 * Builds a form for entering a new role's name and remark and packages what was typed as an XML
 * document. initComponents calls layoutComponents, which calls getHeaderPanel. getHeaderPanel
 * creates both text fields and the add button in a GridBagLayout and wraps them in a ShapedPanel.
 * getAddCondition and clear read and write those fields, so they depend on initComponents having
 * run first. getTopPanel builds a separate titled banner using the top image set.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.TextInputLine;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;

import org.jdom.Document;
import org.jdom.Element;

/**
 * <p>Title: 角色添加条件</p>
 * <p>Description: 角色添加条件</p>
 */

public class PriorityConditionPanel   extends SBTClientPanel{
    /**
     * Creates nothing; all fields are built later in getHeaderPanel.
     */
    public PriorityConditionPanel() {
    }

    //查询编辑区
    private TextInputLine cbRoleName;
    /**
     * Both text fields and the button stay null until getHeaderPanel runs.
     */
    private TextInputLine cbRoleRemark;
    private SBTButton btnAddRole;

    private static final long serialVersionUID = 20071101L;

    /**
     * Produces root containing one ADDROLE element with three attributes. For name "经理" and an
     * empty remark, the attributes are 角色名称="经理", 备注="" and 角色类型 set to "retail" on a retail
     * system, otherwise "dist".
     */
    public Document getAddCondition() {
        Element root = new Element("root");
        Document dom = new Document(root);
        Element e = new Element("ADDROLE");
        e.addAttribute("角色名称", cbRoleName.getText()); // 角色名称
        e.addAttribute("备注", cbRoleRemark.getText()); // 备注
        e.addAttribute("角色类型", SBTCtapi.isRetailSystem() ? "retail" : "dist"); // 角色类型
        root.addContent(e);
        return dom;
    }

    public void clear(){
        cbRoleName.setText("");
        cbRoleRemark.setText("");
    }

    @Override
    protected void initComponents() {
        layoutComponents();
    }

    /**
     * Preferred and maximum size are set to the same value, so a layout that honours maximum size
     * will not grow the component past it.
     */
    protected void setTabbedPaneSize(JComponent theComponent_, Dimension theDim_) {
        theComponent_.setPreferredSize(theDim_);
        theComponent_.setMaximumSize(theDim_);
    }

    private void layoutComponents() {
        this.setLayout(new BorderLayout());
        add(getHeaderPanel(), BorderLayout.CENTER);

    }
    protected SBTClientPanel getTopPanel()
    {
        SBTClientPanel topPanel = new SBTClientPanel();
        SBTLabel titleLabel = new SBTLabel("权 限 管 理");
        topPanel.add(titleLabel);
        // The banner panel is wrapped in a ShapedPanel built from the top image set and given the
        // top gradient colours.
        ShapedPanel shapedPanel = new ShapedPanel(topPanel, GF.TOP_IMAGE.upLeftIcon, GF.TOP_IMAGE.upRightIcon, GF.TOP_IMAGE.upCenterIcon, GF.TOP_IMAGE.downLeftIcon, GF.TOP_IMAGE.downRightIcon, GF.TOP_IMAGE.downCenterIcon, GF.TOP_IMAGE.centerLeftIcon, GF.TOP_IMAGE.centerRightIcon);
        shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN, GF.UI.COLOR_TOP_END);
        return(shapedPanel);
    }

     private SBTClientPanel getHeaderPanel() {

         GridBagLayout gridbag = new GridBagLayout();
         GridBagConstraints c = new GridBagConstraints();

         // Each cell gets 5 pixels of padding above and below and 10 at the sides; HORIZONTAL fill
         // stretches components to their cell width.
         c.insets = new Insets(5, 10, 5, 10);
         c.fill = GridBagConstraints.HORIZONTAL;

         SBTClientPanel headerPanel = new SBTClientPanel();

         // A width of 1 keeps each label and its field next to each other in the same row.
         c.gridwidth = 1;

         cbRoleName = new TextInputLine(10);
         // The field's name doubles as its label text, so the label and the field share one
         // string.
         cbRoleName.setName("角色名称：");
         SBTLabel labRoleName = new SBTLabel(cbRoleName.getName());
         makeField(headerPanel, labRoleName, gridbag, c);
         makeField(headerPanel, cbRoleName, gridbag, c);

         cbRoleRemark = new TextInputLine(10);
         cbRoleRemark.setName("角色备注：");
         SBTLabel labRoleRemark = new SBTLabel(cbRoleRemark.getName());
         makeField(headerPanel, labRoleRemark, gridbag, c);
         makeField(headerPanel, cbRoleRemark, gridbag, c);

         // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the button closes the row.
         c.gridwidth = 0;
         btnAddRole = new SBTImageButton("添加");
         makeField(headerPanel, btnAddRole, gridbag, c);

         // Setting the layout after the adds still works, because each component's constraints
         // were already registered on this gridbag in makeField.
         headerPanel.setLayout(gridbag);

         headerPanel.setPreferredSize(new Dimension(1,2));


         ShapedPanel shapedPanel = new ShapedPanel( headerPanel,
                                                   GF.CONTENT_IMAGE.upLeftIcon,
                                                   GF.CONTENT_IMAGE.upRightIcon,
                                                   GF.CONTENT_IMAGE.upCenterIcon,
                                                   GF.CONTENT_IMAGE.downLeftIcon,
                                                   GF.CONTENT_IMAGE.downRightIcon,
                                                   GF.CONTENT_IMAGE.downCenterIcon,
                                                   GF.CONTENT_IMAGE.centerLeftIcon,
                                                   GF.CONTENT_IMAGE.centerRightIcon);
         shapedPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN, GF.UI.COLOR_CONTENT_END);
         return(shapedPanel);
     }

    protected void makeField(Container theContainer_, JComponent theField_,
                             GridBagLayout gridbag_, GridBagConstraints c_) {
        // GridBagLayout.setConstraints stores a clone of the constraints, so the shared c can be
        // changed between calls without affecting earlier fields.
        gridbag_.setConstraints(theField_, c_);
        theContainer_.add(theField_);

    }

}

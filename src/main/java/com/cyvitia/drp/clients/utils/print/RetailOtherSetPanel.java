/*
 * Settings panel for retail printing. It adds print-type choices (small receipt or normal) and
 * direct-print choices to the inherited layout panel, and it reads and writes them, with the
 * printer resolution and receipt width text, as attributes of the print-set XML element.
 * getOtherSetPanel builds the radio buttons and text fields, so it must run before
 * getPrintSetElement, initSelectByElement or the text accessors use them. Selection changes go to
 * itemStateChanged, which enables or disables inherited controls for the chosen mode and passes
 * any other source to the parent.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTPrintRequestAttributeSet;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTRadioButton;
import com.cyvitia.common.component.TextInputLine;

import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;

import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

import org.jdom.Element;

public class RetailOtherSetPanel extends AnnoOtherSetPanel
{
    private static final long serialVersionUID = 20071028L;
    /**
     * Attribute names for the otherSet element, added to the names inherited from the parent
     * FIELD.
     */
    public interface FIELD extends AnnoOtherSetPanel.FIELD{
        String RETAIL_PIXEL = "retailPixel";      //分辨率
        String RETAIL_SHEET_TYPE = "retailSheetType";//小票纸张设置
        String RETAIL_TYPE = "retailType";        // 零售小票(小)/正式打印(正)

        /** 支付金额后是否直接打印,YES/NO */
        String PRINT_DIRECT = "printDirect";
    }

    /**
     * These stay null until getOtherSetPanel creates them, except the two direct-print buttons,
     * which their getters create on first call.
     */
    private SBTRadioButton retailPrintSmall;
    private SBTRadioButton retailPrintNormal;
    private SBTRadioButton printDirectYes;
    private SBTRadioButton printDirectNo;

    private SBTLabel retailSmallSheet;
    private SBTLabel pixelLabel;
    private TextInputLine txtRetailSmall;
    private TextInputLine txtPixel;

    /** @return SBTPrintRequestAttributeSet.PRINTER_TYPE.DOT */
    protected SBTPrintRequestAttributeSet.PRINTER_TYPE getDefaultPrinterType()
    {
        return SBTPrintRequestAttributeSet.PRINTER_TYPE.DOT;
    }

    protected SBTClientPanel getOtherSetPanel()
    {
        SBTClientPanel rtn = super.getOtherSetPanel();

        rtn.setOpaque(false);

        retailPrintSmall = new SBTRadioButton("小票打印");
        retailPrintSmall.addItemListener(this);
        retailPrintNormal = new SBTRadioButton("普通打印");
        retailPrintNormal.addItemListener(this);
        ButtonGroup retailPrintGroup = new ButtonGroup();
        retailPrintGroup.add(retailPrintSmall);
        retailPrintGroup.add(retailPrintNormal);
        // Its listener is already registered, so this selection fires itemStateChanged and applies
        // the normal-mode control states while the panel is being built.
        retailPrintNormal.setSelected(true);

        ButtonGroup directPrintGroup = new ButtonGroup();
        directPrintGroup.add(getPrintDirectYes());
        directPrintGroup.add(getPrintDirectNo());
        // This button is selected before its listener is added, so the default fires no
        // itemStateChanged.
        getPrintDirectYes().setSelected(true);
        this.getPrintDirectYes().addItemListener(this);
        this.getPrintDirectNo().addItemListener(this);

        // The preview buttons belong to the parent; registering them here routes their changes
        // through this class's itemStateChanged, which hands them to the parent.
        this.getPrintPreViewTrueRadioButton().addItemListener(this);
        this.getPrintPreViewFalseRadioButton().addItemListener(this);



        // These text fields back getPixel and getRetailSheetStyle.
        pixelLabel = new SBTLabel("打印机分辨率：");
        pixelLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        txtPixel = new TextInputLine(10);

        retailSmallSheet = new SBTLabel("小票纸张宽度：");
        retailSmallSheet.setHorizontalAlignment(SwingConstants.RIGHT);
        txtRetailSmall = new TextInputLine(10);


        // c and gridbag are inherited layout state. Each row gives gridwidth 1 to its label and
        // first button, then REMAINDER to the last button to end the row.
        c.gridwidth = 1;
        SBTLabel printTypeLabel = new SBTLabel("打印类型：");
        printTypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        makeField(rtn, printTypeLabel, gridbag, c);
        makeField(rtn, this.retailPrintSmall, gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(rtn, this.retailPrintNormal, gridbag, c);

        c.gridwidth = 1;
        SBTLabel printDirectLabel = new SBTLabel("支付金额后直接打印：");
        printDirectLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        makeField(rtn, printDirectLabel, gridbag, c);
        makeField(rtn, this.getPrintDirectYes(), gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(rtn, this.getPrintDirectNo(), gridbag, c);

        return rtn;
    }

    public void itemStateChanged(ItemEvent e)
    {
        // A ButtonGroup switch fires DESELECTED for the old button and SELECTED for the new one;
        // only the selection is handled, so each switch runs once.
        if (e.getStateChange() == ItemEvent.DESELECTED)
            return;

        // Small mode disables the width and sheet-spec inputs, allows both preview choices and
        // selects the machine-style option.
        if (e.getSource() == this.retailPrintSmall)
        {
            this.getWidthTxt().setEnabled(false);
            this.getSheetSpecCombox().setEnabled(false);
            this.getPrintPreViewFalseRadioButton().setEnabled(true);//就算在小票的情况也给与一个可能
            this.getPrintPreViewTrueRadioButton().setEnabled(true);
            this.getPrintDirectYes().setEnabled(true);
            this.getPrintMachineStyleRadioButton().setSelected(true);
        }
        else if (e.getSource() == this.retailPrintNormal)
        {
            // Normal mode unchecks line count and re-enables it along with width and sheet spec,
            // then forces preview on and disables the no-preview choice.
            this.getLineCountCheckBox().setSelected(false);
            this.getLineCount().setEnabled(true);
            this.getWidthTxt().setEnabled(true);
            this.getSheetSpecCombox().setEnabled(true);
            this.getPrintPreViewTrueRadioButton().setSelected(true);
            this.getPrintPreViewFalseRadioButton().setEnabled(false);//对于普通模式，只使用预览方式，打印方式
            this.getPrintPreViewTrueRadioButton().setEnabled(true);
        }
        else
            super.itemStateChanged(e); 
    }

    /**
     * Adds four attributes to the parent's element; the retail type is SMALL or NORMAL and
     * print-direct is YES or NO, following the selected buttons.
     */
    public Element getPrintSetElement()
    {
        Element otherE = super.getPrintSetElement();
        otherE.addAttribute(
                RetailOtherSetPanel.FIELD.RETAIL_PIXEL,
                getPixel());
        otherE.addAttribute(
                RetailOtherSetPanel.FIELD.RETAIL_SHEET_TYPE,
                getRetailSheetStyle());
        if (this.retailPrintSmall.isSelected())
            otherE.addAttribute(
                RetailOtherSetPanel.FIELD.RETAIL_TYPE,
                        "SMALL");
        else
            otherE.addAttribute(
                RetailOtherSetPanel.FIELD.RETAIL_TYPE,
                        "NORMAL");
        if (this.getPrintDirectYes().isSelected())
            otherE.addAttribute(
                    RetailOtherSetPanel.FIELD.PRINT_DIRECT,
                        "YES");
        else
            otherE.addAttribute(
                RetailOtherSetPanel.FIELD.PRINT_DIRECT,
                        "NO");
        return otherE;
    }

    public void initSelectByElement(Element otherE)
    {
        super.initSelectByElement(otherE);
        String pi_ = otherE.getAttributeValue(
                RetailOtherSetPanel.FIELD.RETAIL_PIXEL);
        setPixel(pi_);
        String retailSheetType = otherE.getAttributeValue(
                RetailOtherSetPanel.FIELD.RETAIL_SHEET_TYPE);
        setRetailSheetStyle(retailSheetType);
        String retailType = otherE.getAttributeValue(
                RetailOtherSetPanel.FIELD.RETAIL_TYPE);
        // The type match is case-sensitive, and anything other than SMALL, including a missing
        // attribute, selects normal mode. That selection can fire itemStateChanged and reset the
        // dependent controls.
        if ("SMALL".equals(retailType))
        {
            this.retailPrintSmall.setSelected(true);
            this.retailPrintNormal.setSelected(false);
        }
        else{
            this.retailPrintSmall.setSelected(false);
            this.retailPrintNormal.setSelected(true);
        }

        String printDirect = otherE.getAttributeValue(
                RetailOtherSetPanel.FIELD.PRINT_DIRECT);
        // Only YES, in any case, selects direct printing, so a missing attribute gives No, unlike
        // the panel's default of Yes.
        if ("YES".equalsIgnoreCase(printDirect))
        {
            this.getPrintDirectYes().setSelected(true);
        }
        else
        {
            this.getPrintDirectNo().setSelected(true);
        }

        // Preview is restored after the print type, so the saved preview choice wins over what the
        // normal-mode handler forced; only FALSE, in any case, turns it off.
        String printpreView = otherE.getAttributeValue(
                "printPreView");
        if("FALSE".equalsIgnoreCase(printpreView))
             this.getPrintPreViewFalseRadioButton().setSelected(true);
        else
             this.getPrintPreViewTrueRadioButton().setSelected(true);

    }

    /** 小票的MM宽度 */
    public void setRetailSheetStyle(String retailSheetType)
    {
        this.txtRetailSmall.setText(retailSheetType);
    }

    public String getRetailSheetStyle()
    {
        return txtRetailSmall.getText();
    }

    public void setPixel(String pi_)
    {
        this.txtPixel.setText(pi_);
    }

    public String getPixel()
    {
        return txtPixel.getText();
    }

    /**
     * The button is created on first call, so it exists whichever method asks for it first.
     */
    private SBTRadioButton getPrintDirectYes()
    {
        if (printDirectYes == null)
            printDirectYes = new SBTRadioButton("是");
        return printDirectYes;
    }

    private SBTRadioButton getPrintDirectNo()
    {
        if (printDirectNo == null)
            printDirectNo = new SBTRadioButton("否");
        return printDirectNo;
    }
}

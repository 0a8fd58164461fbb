/*
 * Renders the receivable totals strip as four red value labels for total, finished, remaining and
 * this-time amounts, each after a prompt. The labels are built in the constructor and laid out
 * with their prompts in initComponents. Setters later fill them with Amount.getDisplay text, and
 * reset blanks them. Three prompt captions come from the parent panel's dummy receivable record,
 * so they match the column titles the parent sums over. The background tiles a bar image across
 * the panel.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.dydata.Amount;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;

public class ReceivableDetailTotalPanel extends SBTClientPanel {
    private static final long serialVersionUID = 20081230L;

    /** 上一级Panel */
    private final ReceivableDetailPanel myParentPanel;
    /**
     * Loaded once from the classpath and shared by every instance for background tiling.
     */
    private final static ImageIcon image = new ImageIcon(ReceivableDetailTotalPanel.class.getResource("/com/cyvitia/common/images/newUI/buttombar.png"));

    /** 总金额 */
    private SBTLabel displayTotalAmount;
    /** 已清金额 */
    private SBTLabel displayFinishedAmount;
    /** 未清金额/剩余金额 */
    private SBTLabel displayRemainAmount;
    /** 本次金额 */
    private SBTLabel displayThisAmount;

    public ReceivableDetailTotalPanel(ReceivableDetailPanel parentPanel) {
        myParentPanel = parentPanel;
        init();
    }

    /**
     * Only creates and colours the four value labels; they hold no amount until a setter runs.
     */
    private void init() {
        /** 总金额 */
        displayTotalAmount = new SBTLabel(10);
        displayTotalAmount.setForeground(Color.red);

        /** 已清金额 */
        displayFinishedAmount = new SBTLabel(10);
        displayFinishedAmount.setForeground(Color.red);

        /** 未清金额/剩余金额 */
        displayRemainAmount = new SBTLabel(10);
        displayRemainAmount.setForeground(Color.red);

        /** 本次金额 */
        displayThisAmount = new SBTLabel(10);
        displayThisAmount.setForeground(Color.red);
    }

    /** 刷新-总金额 */
    public void setTotalAmount(float totalAmount) {
        displayTotalAmount.setText(Amount.getDisplay(totalAmount));
    }

    /** 刷新-已清金额 */
    public void setFinishedAmount(float finishedAmount) {
        displayFinishedAmount.setText(Amount.getDisplay(finishedAmount));
    }

    /** 刷新-未清金额 */
    public void setRemainedAmount(float remainAmount) {
        displayRemainAmount.setText(Amount.getDisplay(remainAmount));
    }

    /** 刷新-本次发生金额 */
    public void setThisAmount(float thisAmount) {
        displayThisAmount.setText(Amount.getDisplay(thisAmount));
    }

    @Override
    protected void initComponents() {
        /** 标题 */
        SBTLabel totalLabel = new SBTLabel(" 合计： ");
        totalLabel.setForeground(Color.red);
        add(totalLabel);
        add(new SBTLabel(20));

        /** 总金额 */
        SBTPrompt totalAmountPrompt = new SBTPrompt("总金额：");
        add(totalAmountPrompt);
        add(displayTotalAmount);

        // Asking the parent for its item table builds and registers that table if it does not
        // exist yet.
        ReceivableItemTable itemTable = myParentPanel.getItemTable();
        OrderReceivable prf = itemTable.getDUMMYPayRec();

        /** 已清金额 */
        SBTPrompt finishedAmountPrompt = new SBTPrompt(prf.getFinishedAmountTitleName() + "：");
        add(finishedAmountPrompt);
        add(displayFinishedAmount);

        /** 未清金额 */
        SBTPrompt remainAmountPrompt = new SBTPrompt(prf.getRemainedAmountTitleName() + "：");
        add(remainAmountPrompt);
        add(displayRemainAmount);

        /** 本次金额 */
        SBTPrompt thisAmountPrompt = new SBTPrompt(prf.getThisAmountTitleName() + "：");
        add(thisAmountPrompt);
        add(displayThisAmount);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Opaque is set before the inherited painting so the background is filled before the tiles
        // are drawn over it.
        setOpaque(true);
        super.paintComponent(g);
        Dimension d = getSize();
        // Tiles from the top-left in steps of the image size: a width of 250 with an image 100
        // wide places copies at x 0, 100 and 200, the last clipped at the edge.
        for (int x = 0; x < d.width; x += image.getIconWidth()) {
            for (int y = 0; y < d.height; y += image.getIconHeight()) {
                g.drawImage(image.getImage(), x, y, null, null);
            }
        }
    }

    /**
     * Called through the parent's resetTotal when the item table is empty, so all four values go
     * blank instead of showing zero.
     */
    public void reset() {
        displayTotalAmount.setText(" ");
        displayFinishedAmount.setText(" ");
        displayRemainAmount.setText(" ");
        displayThisAmount.setText(" ");
    }

}

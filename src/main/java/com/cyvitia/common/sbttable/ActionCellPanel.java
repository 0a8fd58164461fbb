/*
 * Panel that lays action buttons in a row with fixed side padding and glue between them, and
 * tallies a preferred width for sizing the column.
 */
package com.cyvitia.common.sbttable;

import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class ActionCellPanel extends JPanel {
   private int preferred_width = 0;
   private static final int H_PADDING_WIDTH = 4;
   private static final int BUTTON_MINIMUM_PADDING = 2;

   /**
    * preferred_width is never reset and components are appended, so call this once per panel.
    */
   public void setButtonList(List<AbstractButton> renderButtonList_) {
      BoxLayout b_layout = new BoxLayout(this, BoxLayout.X_AXIS);
      this.setLayout(b_layout);
      Component leftPadding = Box.createRigidArea(new Dimension(
            H_PADDING_WIDTH, 0));
      Component rightPadding = Box.createRigidArea(new Dimension(
            H_PADDING_WIDTH, 0));
      this.add(leftPadding);
      Component left_glue_ = Box.createHorizontalGlue();
      this.add(left_glue_);
      preferred_width += H_PADDING_WIDTH;
      int button_count = renderButtonList_.size();
      // Total is 4 plus the button widths plus 6 per gap plus 4: three 20-pixel buttons give
      // 4+60+12+4 = 80; each gap counts 2 for its rigid area and 4 for its glue.
      for (int i = 0; i < button_count; i++) {
         AbstractButton button = renderButtonList_.get(i);
         int buttonPreferred_width = (int) button.getPreferredSize().getWidth();
         preferred_width += buttonPreferred_width;
         add(button);
         if (i < button_count - 1) {
            Component minPadding = Box.createRigidArea(new Dimension(
                  BUTTON_MINIMUM_PADDING, 0));
            preferred_width += BUTTON_MINIMUM_PADDING;
            add(minPadding);
            Component adjustPadding = Box.createHorizontalGlue();
            preferred_width += H_PADDING_WIDTH;
            add(adjustPadding);
         }
      }
      Component right_glue_ = Box.createHorizontalGlue();
      this.add(right_glue_);
      preferred_width += H_PADDING_WIDTH;
      this.add(rightPadding);
   }

   public int getPreferredWidth() {
      return preferred_width;
   }

   /**
    * The side padding, the same 4 counted at each end of preferred_width.
    */
   public int getMarginWidth() {
      return H_PADDING_WIDTH;
   }

   private static final long serialVersionUID = 20120908L;

}

/*
 * Wraps a JTableObject in a transparent scroll pane so it can sit in a JXCVPane, exposing the
 * table as the user component and its simple name as the text. initProperties must be called after
 * construction. It applies alignment, transparency, header colour, corner images, the optional row
 * header and the border, and it registers the listeners. Until it runs, scroll state is not passed
 * to the table.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.JXCVPane;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.SBTUserComponentWrapper;
import com.cyvitia.common.component.imageBackgroundPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * 封装JTableObject使其可放置于JXCVPane 包括一个特殊的scrollPane
 */
public class JTableObjectScrollPane extends SBTScrollPane implements SBTUserComponentWrapper, JXCVPane.Scrolltable,
    AdjustmentListener {
  public JTableObjectScrollPane(JTableObject tableObject) {
    super(tableObject);
    this.jtableobject = tableObject;
  }

  public JComponent getUserComponent() {
    return jtableobject;
  }

  public String toString() {
    return jtableobject.getSimpleName();
  }

  public void initProperties() {
    setAlignmentX(Component.LEFT_ALIGNMENT);
    setAlignmentY(Component.TOP_ALIGNMENT);
    getViewport().setOpaque(false); // otherwise, the white color will be
                                    // used
    setOpaque(false);
    if (jtableobject.getTableHeader() != null)
      jtableobject.getTableHeader().setBackground(GF.UI.COLOR_CONTENT_BEGAIN);

    // Registers the table to receive this pane's component events, such as resizes.
    addComponentListener(jtableobject);
    setScrollPaneCorner(this);
    if (jtableobject.getShowRowNumber()) {
      jtableobject.showRowHeader();
    }
    setBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, Color.GRAY.brighter()));
    // Lets adjustmentValueChanged tell the table whether the vertical bar is still being dragged.
    getVerticalScrollBar().addAdjustmentListener(this);
  }

  private void setScrollPaneCorner(SBTScrollPane theScrollPane) {
    // Three separate panels are needed because a Swing component can have only one parent, so a
    // single instance cannot fill several corners.
    imageBackgroundPanel lowerRightLabel = new imageBackgroundPanel(counerHeaderIcon);
    imageBackgroundPanel upperRightLabel = new imageBackgroundPanel(counerHeaderIcon);
    imageBackgroundPanel lowerLeftLabel = new imageBackgroundPanel(counerHeaderIcon);
    theScrollPane.setCorner("LOWER_RIGHT_CORNER", lowerRightLabel);
    theScrollPane.setCorner("UPPER_RIGHT_CORNER", upperRightLabel);
    theScrollPane.setCorner("LOWER_LEFT_CORNER", lowerLeftLabel);
  }

  @Override
  public void adjustmentValueChanged(AdjustmentEvent e) {
    jtableobject.setScrolling(e.getValueIsAdjusting());

  }

  // *******************************
  // 静 ***** 态 ***** 资 ***** 源
  // *******************************
  private final static ImageIcon counerHeaderIcon = new ImageIcon(
      JTableObject.class.getResource("/com/cyvitia/common/images/newUI/table/header.gif"));
  // *******************************
  // 成 ***** 员 ***** 变 ***** 量
  // *******************************
  private final JTableObject jtableobject;
  private static final long serialVersionUID = 1997L;

}

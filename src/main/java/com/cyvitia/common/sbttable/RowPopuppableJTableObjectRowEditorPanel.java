/*
 * Shows the row editor panel in a dialog owned by the table's window. The dialog is created on the
 * first show and reused afterwards. It is placed just below the row's first cell when the row is
 * visible and centered on the table otherwise. Closing the dialog only hides it.
 */
package com.cyvitia.common.sbttable;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * 以弹出窗口显示的行编辑面板：窗口出现在该行的下方，关闭窗口即隐藏。
 */
public class RowPopuppableJTableObjectRowEditorPanel extends JTableObjectRowEditorPanel {
	private static final long serialVersionUID = 20120725002L;

	private JDialog popupWindow;

	public RowPopuppableJTableObjectRowEditorPanel(JTableObject table, int rowModelIndex_) {
		super(table, rowModelIndex_);
	}

	private JDialog getPopupWindow() {
		if (popupWindow == null) {
			// Looked up on the first show, so the table should already be inside a window by then;
			// otherwise the dialog is created without an owner.
			Window owner_ = SwingUtilities.getWindowAncestor(getTable());
			popupWindow = new JDialog(owner_);
			popupWindow.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
			popupWindow.setContentPane(this);
			popupWindow.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					// Closing the dialog from its title bar goes through the same hide path as a
					// programmatic hide.
					hideFromJTableObject();
				}
			});
		}
		return popupWindow;
	}

	@Override
	public void showWithJTableObject() {
		JDialog window_ = getPopupWindow();
		window_.pack();
		JTableObject table_ = getTable();
		// convertRowIndexToView gives -1 when the row is filtered out of the view, which leads to
		// the centered fallback.
		int rowViewIndex_ = table_.convertRowIndexToView(getRowModelIndex());
		if (rowViewIndex_ >= 0 && table_.isShowing()) {
			Rectangle cellRect_ = table_.getCellRect(rowViewIndex_, 0, true);
			// The bottom-left corner of the row's first cell, in table coordinates, is converted
			// to screen coordinates so the dialog sits directly under the row.
			Point location_ = new Point(cellRect_.x, cellRect_.y + cellRect_.height);
			SwingUtilities.convertPointToScreen(location_, table_);
			window_.setLocation(location_);
		} else {
			window_.setLocationRelativeTo(table_);
		}
		window_.setVisible(true);
	}

	@Override
	public void hideFromJTableObject() {
		// Does nothing when the dialog was never created or is already hidden.
		if (popupWindow != null && popupWindow.isVisible()) {
			popupWindow.setVisible(false);
		}
	}
}

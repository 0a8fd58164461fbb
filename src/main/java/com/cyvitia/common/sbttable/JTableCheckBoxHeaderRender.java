/*
 * Paints a check box in a column header and toggles selection of every row when that header cell
 * is clicked. The mouse listener is attached lazily the first time the renderer paints for a
 * header, because only then is the header known. A click flips the box, passes the new state to
 * the JTableObject's selectAll and repaints the header so the new state shows.
 */
package com.cyvitia.common.sbttable;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * “选择”列的列头：一个复选框，点击列头选中或取消选中所有行。
 */
public class JTableCheckBoxHeaderRender extends JCheckBox implements TableCellRenderer {
	private static final long serialVersionUID = 20110228L;

	private final JTableObject jtableobject;
	/**
	 * The header the listener was last attached to; painting happens often, and this stops a new
	 * listener being added on each paint.
	 */
	private JTableHeader listenedHeader;

	public JTableCheckBoxHeaderRender(JTableObject jtableobject_) {
		this.jtableobject = jtableobject_;
		setHorizontalAlignment(SwingConstants.CENTER);
		setBorderPainted(true);
		setToolTipText("全选/全不选");
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (table != null) {
			JTableHeader header = table.getTableHeader();
			if (header != null) {
				setForeground(header.getForeground());
				setBackground(header.getBackground());
				setFont(header.getFont());
				installHeaderListener(header);
			}
		}
		// Falls back to an etched border when the look and feel supplies no header cell border.
		setBorder(UIManager.getBorder("TableHeader.cellBorder") == null ? BorderFactory.createEtchedBorder() : UIManager.getBorder("TableHeader.cellBorder"));
		return this;
	}

	private void installHeaderListener(JTableHeader header) {
		if (listenedHeader == header) {
			return;
		}
		listenedHeader = header;
		header.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				JTableHeader source_ = (JTableHeader) e.getSource();
				int viewColumn_ = source_.columnAtPoint(e.getPoint());
				if (viewColumn_ < 0) {
					return;
				}
				TableColumn column_ = source_.getColumnModel().getColumn(viewColumn_);
				// The listener hears clicks on every header column, so it acts only when the
				// clicked column uses this renderer.
				if (column_.getHeaderRenderer() != JTableCheckBoxHeaderRender.this) {
					return;
				}
				// The box is only painted, never really clicked, so its state is flipped here by
				// hand.
				boolean selected_ = !isSelected();
				setSelected(selected_);
				jtableobject.selectAll(selected_);
				// Repainting the header shows the new check mark.
				source_.repaint();
			}
		});
	}
}

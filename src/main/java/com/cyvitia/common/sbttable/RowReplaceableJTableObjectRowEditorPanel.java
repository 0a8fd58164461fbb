/*
 * Overlays a caller-supplied container on one table row: it grows the row to the container's
 * preferred height, locks the row against editing while the overlay is up, and restores both on
 * hide. showWithJTableObject adds the panel to the table, saves the row's old height, and
 * registers two listeners; hideFromJTableObject undoes each of these steps. The component listener
 * keeps the overlay as wide as the table. The table-model listener moves the overlay when rows are
 * inserted or deleted and detaches it when its own row goes away. The hasShown flag guards show
 * and hide, so repeated calls do nothing, and setUserContainer must be called before the first
 * show. Utilities builds action listeners that show the panel, hide it, or move it into a popup.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JComponent;
import javax.swing.border.MatteBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class RowReplaceableJTableObjectRowEditorPanel extends JTableObjectRowEditorPanel {
	public RowReplaceableJTableObjectRowEditorPanel() {
	}

	public RowReplaceableJTableObjectRowEditorPanel(JTableObject table, int rowIndex_) {
		super(table, rowIndex_);
	}

	private Container userContainer;

	/**
	 * Asks JTableCellRender.getUneditedColor for column 0 at this row's view position and gives
	 * that color to the panel and both of its halves, so the overlay matches its row; the model
	 * index is converted first because the color is looked up by view position.
	 */
	public void autoSetBackgroundColor() {
		JTableObject sourceTable = this.getTable();
		int rowModelIndex = this.getRowModelIndex();
		int rowViewIndex = sourceTable.convertRowIndexToView(rowModelIndex);
		Color backgroundColor = JTableCellRender.getUneditedColor(sourceTable, null, false, rowViewIndex, 0);
		setBackground(backgroundColor);
		conentPanel.setBackground(backgroundColor);
		emptyPanel.setBackground(backgroundColor);
	}

	public static class Utilities {
		public static int calculateSuggestedHeight(RowReplaceableJTableObjectRowEditorPanel editorPanel) {
			// Suggests ten rows' worth of height, e.g. 20 * 10 = 200 pixels for a 20-pixel row.
			return editorPanel.getTable().getRowHeight(editorPanel.getRowModelIndex()) * 10;
		}

		public static AsynActionListener makeDefaultShowListener(final RowReplaceableJTableObjectRowEditorPanel editorPanel) {
			return new AsynActionListener() {
				@Override
				public boolean prepareAction(ActionEvent e) {
					editorPanel.showWithJTableObject();
					return false;
				}
			};
		}

		public static AsynActionListener makeDefaultHideListener(final RowReplaceableJTableObjectRowEditorPanel editorPanel) {
			return new AsynActionListener() {
				@Override
				public boolean prepareAction(ActionEvent e) {
					editorPanel.hideFromJTableObject();
					return false;
				}
			};
		}

		/**
		 * The popup panel is built once, when the listener is created, for the row index at that
		 * moment, and the editor panel is placed inside it by the initializer; each action then
		 * hides the inline overlay and shows the popup instead.
		 */
		public static AsynActionListener makeFloatActionListener(final RowReplaceableJTableObjectRowEditorPanel editorPanel) {
			return new AsynActionListener() {
				private final RowPopuppableJTableObjectRowEditorPanel popupPanel = new RowPopuppableJTableObjectRowEditorPanel(editorPanel.getTable(),
						editorPanel.getRowModelIndex());
				{
					popupPanel.add(editorPanel);
				}

				@Override
				public boolean prepareAction(ActionEvent e) {
					editorPanel.hideFromJTableObject();
					popupPanel.showWithJTableObject();
					return false;
				}
			};
		}
	}

	private static final long serialVersionUID = 20120725003L;
	/**
	 * Registered on the table while the overlay is shown, so the event source is the table; the
	 * overlay keeps its own x, y and height and takes the table's new width.
	 */
	private final ComponentListener listener = new ComponentListener() {
		@Override
		public void componentShown(ComponentEvent e) {
		}

		@Override
		public void componentResized(ComponentEvent e) {
			Rectangle rect = RowReplaceableJTableObjectRowEditorPanel.this.getBounds();
			Object obj = e.getSource();
			if (obj != null) {
				Component cmp = (Component) obj;
				RowReplaceableJTableObjectRowEditorPanel.this.setBounds(rect.x, rect.y, cmp.getBounds().width, rect.height);
			}
		}

		@Override
		public void componentMoved(ComponentEvent e) {
		}

		@Override
		public void componentHidden(ComponentEvent e) {
		}
	};
	/**
	 * Follows this panel's row through model changes; deletes that lie entirely below the row
	 * match neither delete branch and leave the panel as it is.
	 */
	private final TableModelListener tableListener = new TableModelListener() {
		@Override
		public void tableChanged(TableModelEvent e) {
			int type = e.getType();
			int firstRow = e.getFirstRow();
			int lastRow = e.getLastRow();

			RowReplaceableJTableObjectRowEditorPanel editorPanel = RowReplaceableJTableObjectRowEditorPanel.this;

			// A first row of -1 (TableModelEvent.HEADER_ROW, sent for structure changes) removes
			// the panel and both listeners directly rather than through hideFromJTableObject.
			if (firstRow == -1) {
				editorPanel.getTable().remove(editorPanel);
				editorPanel.getTable().removeComponentListener(editorPanel.listener);
				editorPanel.getTable().removeTableModelListener(editorPanel.tableListener);
			} else if (type == TableModelEvent.INSERT) {
				// Rows inserted at or above this row push it down by the number inserted, e.g.
				// index 5 with rows 2 to 4 inserted becomes 5 + 4 - 2 + 1 = 8; hide then show
				// re-lays the overlay for every insert, even one below the row.
				if (firstRow <= editorPanel.getRowModelIndex()) {
					editorPanel.setRowModelIndex(editorPanel.getRowModelIndex() + lastRow - firstRow + 1);
				}

				editorPanel.hideFromJTableObject();
				editorPanel.showWithJTableObject();
			} else if (type == TableModelEvent.DELETE)
				if (lastRow < editorPanel.getRowModelIndex()) {
					// Rows deleted above this row shift it up by the delete count; hide then show
					// moves the overlay to the row's new position.
					editorPanel.setRowModelIndex(editorPanel.getRowModelIndex() - lastRow + firstRow - 1);
					// For example, index 8 with rows 2 to 4 deleted becomes 8 - 4 + 2 - 1 = 5.
					editorPanel.hideFromJTableObject();
					editorPanel.showWithJTableObject();
				} else if (firstRow <= editorPanel.getRowModelIndex()) {
					// A delete that includes this row detaches the panel for good.
					editorPanel.getTable().remove(editorPanel);
					editorPanel.getTable().removeComponentListener(editorPanel.listener);
					editorPanel.getTable().removeTableModelListener(editorPanel.tableListener);

					// Clearing the flag lets a later showWithJTableObject attach again instead of
					// being skipped.
					RowReplaceableJTableObjectRowEditorPanel.this.hasShown = false;
				}
		}
	};
	/**
	 * Height the row had before show enlarged it; hide puts it back.
	 */
	private int trueRowHeight;

	private boolean hasShown = false;
	private SBTSimplePanel conentPanel;

	private SBTSimplePanel emptyPanel;

	/**
	 * Puts the content panel on the left and the empty filler on the right, with the divider 250
	 * pixels short of the screen width.
	 */
	@Override
	public void initComponents() {
		conentPanel = getContentPanel();
		emptyPanel = getEmptyPanel();
		this.setLeftComponent(conentPanel);
		this.setRightComponent(emptyPanel);
		this.setDividerLocation(SBTUIManager.getScreenWidth() - 250);
	}

	private SBTSimplePanel getContentPanel() {
		if (conentPanel == null) {
			conentPanel = new SBTSimplePanel();
		}
		return conentPanel;
	}

	/**
	 * Created on first use, so initComponents and showWithJTableObject work on one shared
	 * instance.
	 */
	public SBTSimplePanel getEmptyPanel() {
		if (emptyPanel == null) {
			emptyPanel = new SBTSimplePanel();
		}
		return emptyPanel;
	}

	@Override
	public void showWithJTableObject() {
		if (!hasShown) {
			conentPanel = getContentPanel();
			emptyPanel = getEmptyPanel();
			conentPanel.removeAll();
			conentPanel.setLayout(new BorderLayout());
			conentPanel.add(userContainer, BorderLayout.CENTER);
			autoSetBackgroundColor();

			JComponent jUserContainer_ = (JComponent) userContainer;
			jUserContainer_.setOpaque(false);

			int rowViewIndex = getTable().convertRowIndexToView(this.getRowModelIndex());
			// The original height is saved before the row is resized, so hide can restore it.
			trueRowHeight = getTable().getRowHeight(rowViewIndex);
			// The row grows to the container's preferred height, so the rows below move down and
			// leave room for the overlay.
			getTable().setRowHeight(rowViewIndex, jUserContainer_.getPreferredSize().height);
			Rectangle cellRect = getTable().getCellRect(rowViewIndex, 0, true);

			getTable().add(this);
			// The covered row is made uneditable so that no cell editor opens underneath the
			// overlay.
			getTable().setRowEditable(rowViewIndex, false);
			getTable().addComponentListener(listener);
			getTable().addTableModelListener(tableListener);

			jUserContainer_.setBorder(new MatteBorder(0, 0, 1, 0, Color.gray));
			int x0 = 0;
			int y0 = cellRect.y;
			// Width comes from the table's preferred width, and the height equals the row height
			// set above, so the overlay covers exactly the enlarged row.
			int x1 = (getTable()).getPreferedTableWidth();
			int y1 = jUserContainer_.getPreferredSize().height;
			this.setBounds(x0, y0, x1, y1);
			hasShown = true;
		}
	}

	@Override
	public void hideFromJTableObject() {
		if (hasShown) {
			// The model index is kept current by tableListener, so the height and editability go
			// back to the row's present view position.
			int rowViewIndex_ = getTable().convertRowIndexToView(this.getRowModelIndex());

			getTable().remove(this);
			getTable().setRowHeight(rowViewIndex_, trueRowHeight);
			getTable().setRowEditable(rowViewIndex_, true);
			getTable().removeComponentListener(listener);
			getTable().removeTableModelListener(tableListener);
			hasShown = false;
		}
	}

	/**
	 * The container must be a JComponent, because showWithJTableObject casts it to one.
	 */
	public void setUserContainer(Container container) {
		this.userContainer = container;
	}
}

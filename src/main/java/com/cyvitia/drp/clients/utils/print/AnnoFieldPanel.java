/*
 * A titled panel holding a grid in which each cell selects an annotation field. Call init before
 * setSelectedValue or getSelectedItems, because the table exists only after init; clearTable
 * allows an uninitialised panel. init fixes the grid at 5×5, replaces any earlier content and
 * builds a new table tied to the given layout. It then wraps the table in a scroll pane and fills
 * it with blank rows.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.SBTTitledBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Vector;

public class AnnoFieldPanel
    extends SBTSimplePanel
{

	private PrintSetingPanel printSetingPanel;

	private AnnoFieldTable table;

	private SBTScrollPane detailScrollPane1;

	private int rows;

	private int cols;

	private final String title;

	/**
	 * The field serialVersionUID
	 */
	private static final long serialVersionUID = 20071016L;

	public AnnoFieldPanel(String title_)
	{
		super();
		title = title_;
		SBTTitledBorder titleBorder = (new SBTTitledBorder(title));
		setBorder(titleBorder);
		setOpaque(false);
	}

	public int getRows()
	{
		return rows;
	}

	public void setRows(int rows)
	{
		this.rows = rows;
	}

	public int getCols()
	{
		return cols;
	}

	public void setCols(int cols)
	{
		this.cols = cols;
	}

	public void clearTable()
	{
		if (table != null)
		{
			table.clearTable();
		}
	}

	public void setSelectedValue(int row, int col, Object o)
	{
		table.setSelectedValue(row, col, o);
	}

	public Vector<Vector<AnnoField>> getSelectedItems()
	{

		return table.getSelectedItems();

	}

	public void init(OrderLayout orderLayout_, PrintSetingPanel printSetingPanel_)
	{

		// These values overwrite any earlier setRows or setCols calls. Setters called after init
		// do not resize the existing table.
		rows = 5;
		cols = 5;
		// Clears the old scroll pane so that a repeated init does not stack tables.
		removeAll();
		printSetingPanel = printSetingPanel_;
		this.setLayout(new BorderLayout());
		table = new AnnoFieldTable(title, rows, cols, this, printSetingPanel, orderLayout_);

		detailScrollPane1 = table.getTableView();
		detailScrollPane1.setBackground(new Color(255, 255, 255));
		// Loads the blank rows into the table after its scroll view has been obtained.
		table.setTableProperties();
		add(detailScrollPane1, BorderLayout.CENTER);
	}

	public AnnoFieldTable getTable()
	{
		return table;
	}
}

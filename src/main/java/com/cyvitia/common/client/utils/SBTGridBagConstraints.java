package com.cyvitia.common.client.utils;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Grid bag constraints for a row of form fields: the cell stretches
 * horizontally, keeps its component at the west and leaves a small gap.
 * SBTGridBagConstraintsLast ends the row.
 */
public class SBTGridBagConstraints extends GridBagConstraints
{
	private static final long serialVersionUID = 20100214L;

	public SBTGridBagConstraints()
	{
		super();
		this.fill = GridBagConstraints.HORIZONTAL;
		this.anchor = GridBagConstraints.WEST;
		// A weight of 1 lets every cell of the row share extra width. Insets of 2 pixels on each
		// side leave 4 pixels between neighbours.
		this.weightx = 1.0;
		this.insets = new Insets(2, 2, 2, 2);
	}

	/**
	 * The last cell of a row.
	 */
	public static class SBTGridBagConstraintsLast extends SBTGridBagConstraints
	{
		private static final long serialVersionUID = 20100214L;

		public SBTGridBagConstraintsLast()
		{
			super();
			// REMAINDER makes this cell the last of its row, so the next component starts a new
			// row.
			this.gridwidth = GridBagConstraints.REMAINDER;
		}
	}
}

package com.cyvitia.common.sbttable;

import javax.swing.DefaultListSelectionModel;

/**
 * List selection model used by SBTTableColumnModel.
 */
public class SBTListSelectionModel extends DefaultListSelectionModel {

	/**
	 * Adds no behavior of its own to DefaultListSelectionModel.
	 */
	private static final long serialVersionUID = 20080219L;
}

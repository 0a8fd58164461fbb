package com.cyvitia.common.transport;

/**
 * Shared by the objects that hold colour/size data: the data itself, its table form, and the
 * way an edited table is written back.
 */
public interface Fashion2DDataInterface {
	public Fashion2DData getData();

	public Fashion2DTableDataVector getFashion2DTableDataVector();

	/**
	 * Writes the quantities of the given table back into this object.
	 */
	public void saveData(Fashion2DTableDataVector fsh2DDataVector_);
}

/*
 * Shares the background color that marks cells which cannot be edited.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.GF;

import java.awt.Color;

public interface NotEditableCellValue {

	final Color NotEditableColor = GF.UI.COLOR_UNEDITABLE_BCK;

}

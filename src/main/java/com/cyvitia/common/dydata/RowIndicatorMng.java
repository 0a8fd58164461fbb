/*
 * The contract for setting a DyData row's visual and status indicators: edit state, error and
 * warning text, colours, bold font, postability and the outcome after posting or saving.
 * ProductRowIndicatorMng implements it by delegating to DefaultRowIndicatorMng.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.sbttable.RowIndicator;

import java.awt.Color;

public interface RowIndicatorMng {
	public RowIndicator makeRowIndicator(DyData dydata);

	public void setBeingEdited(DyData dydata_, boolean isBeingEdited_);

	public void setErrorIndicator(DyData dydata_, String err_);

	public void setWarnMessage(DyData dydata_, String alertDisplay_, String alertMessage_, Color color_);

	/**
	 * isSuccess_ tells the manager whether the preceding post or save succeeded.
	 */
	public void setDyDataStatusAfterPostingOrSaving(DyData dydata_, boolean isSuccess_);

	public void setRowIndicator(DyData dydata_, RowIndicator indicator_);

	public void setRowColorBusy(DyData dydata_);

	public void setRowColorNormal(DyData dydata_);

	public void setFontBold(DyData dydata_);

	public void setErrorColor(DyData dydata_);
	
	public void setPostable(DyData dydata_, boolean postable_);

	public void clearRowIndicator(DyData dydata_);

}

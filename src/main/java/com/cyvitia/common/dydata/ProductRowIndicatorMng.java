/*
 * Manages row indicators for product rows. makeRowIndicator hands back the indicator the DyData
 * already holds. Every other method passes its arguments unchanged to the object returned by
 * DefaultRowIndicatorMng.getInstance(), looked up anew on each call. The class keeps no state of
 * its own, so changing how any indicator behaves means changing DefaultRowIndicatorMng or the
 * DyData.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.sbttable.RowIndicator;

import java.awt.Color;

/**
 * RowIndicator管理，使用DefaultRowIndicatorMng的实现。
 */
public class ProductRowIndicatorMng implements RowIndicatorMng {

	/**
	 * Builds nothing new: the result is the DyData's own indicator, so any change made to it shows
	 * on that row.
	 */
	@Override
	public RowIndicator makeRowIndicator(DyData dydata) {
		return dydata.getRowIndicator();
	}

	@Override
	public void setBeingEdited(DyData dydata_, boolean isBeingEdited_) {
		// Passes the call unchanged to the default manager; the setters and clearRowIndicator
		// below follow the same pattern.
		DefaultRowIndicatorMng.getInstance().setBeingEdited(dydata_, isBeingEdited_);

	}

	@Override
	public void setErrorIndicator(DyData dydata_, String err_) {
		DefaultRowIndicatorMng.getInstance().setErrorIndicator(dydata_, err_);

	}

	@Override
	public void setWarnMessage(DyData dydata_, String alertDisplay_, String alertMessage_, Color color_) {
		DefaultRowIndicatorMng.getInstance().setWarnMessage(dydata_, alertDisplay_, alertMessage_, color_);

	}

	@Override
	public void setDyDataStatusAfterPostingOrSaving(DyData dydata_, boolean isSuccess_) {
		DefaultRowIndicatorMng.getInstance().setDyDataStatusAfterPostingOrSaving(dydata_, isSuccess_);
	}

	@Override
	public void setRowIndicator(DyData dydata_, RowIndicator indicator_) {
		DefaultRowIndicatorMng.getInstance().setRowIndicator(dydata_, indicator_);
	}

	@Override
	public void setRowColorBusy(DyData dydata_) {
		DefaultRowIndicatorMng.getInstance().setRowColorBusy(dydata_);
	}

	@Override
	public void setRowColorNormal(DyData dydata_) {
		DefaultRowIndicatorMng.getInstance().setRowColorNormal(dydata_);
	}

	@Override
	public void setFontBold(DyData dydata_) {
		DefaultRowIndicatorMng.getInstance().setFontBold(dydata_);
	}

	@Override
	public void setErrorColor(DyData dydata_) {
		DefaultRowIndicatorMng.getInstance().setErrorColor(dydata_);
	}

	@Override
	public void setPostable(DyData dydata_, boolean postable_) {
		DefaultRowIndicatorMng.getInstance().setPostable(dydata_, postable_);
	}

	@Override
	public void clearRowIndicator(DyData dydata_) {
		DefaultRowIndicatorMng.getInstance().clearRowIndicator(dydata_);
	}

}

/*
 * A single shared manager that moves a DyData row between row indicators (being edited, postable,
 * error, finished) and sets the row's colour, bold font and postable flag. Most calls write
 * through the DyDataInfo returned by getRowDataVector. setBeingEdited and the failure branch of
 * the post/save handler instead write through the DyData's own setRowIndicator.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.ClientContextWrapper;
import com.cyvitia.common.sbttable.RowIndicator;

import java.awt.Color;

public class DefaultRowIndicatorMng implements RowIndicatorMng {
	/**
	 * Eagerly built singleton; the private constructor means getInstance is the only way to obtain
	 * it.
	 */
	private final static DefaultRowIndicatorMng instance = new DefaultRowIndicatorMng();

	private DefaultRowIndicatorMng() {
	}

	public static DefaultRowIndicatorMng getInstance() {
		return instance;
	}

	public RowIndicator makeRowIndicator(final DyData dydata) {
		return dydata.getRowIndicator();
	}

	/**
	 * Starting an edit turns a postable or postable-and-edited row into postable-and-edited,
	 * leaves an error row unchanged, and marks any other row as being edited. Ending an edit turns
	 * a postable row back into plain postable and clears any other indicator to null.
	 */
	public void setBeingEdited(final DyData dydata_, final boolean isBeingEdited) {
		RowIndicator oldindicator = dydata_.getRowIndicator();
		RowIndicator newIndicator;
		if (!isBeingEdited) {
			if (oldindicator instanceof RowIndicator.RowIndicatorPostableAndEdited || oldindicator instanceof RowIndicator.RowIndicatorPostable) {
				newIndicator = RowIndicator.RowIndicatorPostable;
			} else {
				newIndicator = null;
			}
		} else {
			if (oldindicator instanceof RowIndicator.RowIndicatorPostableAndEdited || oldindicator instanceof RowIndicator.RowIndicatorPostable) {
				newIndicator = RowIndicator.RowIndicatorPostableAndEdited;
			} else if (oldindicator instanceof RowIndicator.RowIndicatorError) {
				return;
			} else {
				newIndicator = RowIndicator.RowIndicatorBeingEdited;
			}
		}
		// While the client context reports a container loading, the computed indicator is
		// discarded and the row keeps its current one.
		if (!ClientContextWrapper.getLoadingContainerStatus()) {
			dydata_.setRowIndicator(newIndicator);
		}
	}

	public void setErrorIndicator(DyData dydata, String message) {
		RowIndicator.RowIndicatorError errorIndicator = new RowIndicator.RowIndicatorError(message);
		dydata.getRowDataVector().setRowIndicator(errorIndicator);
	}

	@Override
	public void setWarnMessage(DyData dydata_, String display, String err_, Color color) {
		DyDataInfo infoData_ = dydata_.getRowDataVector();
		infoData_.setWarnMessage(display, err_, false, color);
	}

	/**
	 * On success, a finished row gets the finished indicator and any other row has its indicator
	 * cleared to null. On failure, the row is coloured as an error whatever happens to its
	 * indicator.
	 */
	public void setDyDataStatusAfterPostingOrSaving(final DyData dydata_, final boolean status) {
		final DyDataInfo rowDataVector = dydata_.getRowDataVector();
		if (status) {
			RowIndicator rowIndicator;
			if (dydata_.getIsFinished()) {
				rowIndicator = RowIndicator.RowIndicatorFinished;
			} else {
				rowIndicator = null;
			}
			rowDataVector.setRowIndicator(rowIndicator);
		} else {
			// With a negative sync time, the existing indicator is written back through the DyData
			// unless it is null or shouldResetUponDataFailure returns true.
			if (dydata_.getSyncTime() < 0) {
				final RowIndicator oldIndicator = dydata_.getRowIndicator();
				if (oldIndicator != null && !oldIndicator.shouldResetUponDataFailure()) {
					dydata_.setRowIndicator(oldIndicator);
				}
			}
			rowDataVector.setRowColor(DyDataInfo.COLOR_ERROR);
		}
	}

	/**
	 * Does nothing when the row has no DyDataInfo, whereas the other setters here dereference it
	 * directly.
	 */
	public void setRowIndicator(DyData dydata_, RowIndicator indicator_) {
		final DyDataInfo theDyDataInfo = dydata_.getRowDataVector();
		if (theDyDataInfo != null) {
			theDyDataInfo.setRowIndicator(indicator_);
		}
	}

	public void setRowColorBusy(DyData dydata_) {
		dydata_.getRowDataVector().setRowColor(DyDataInfo.COLOR_PROGRESSING);
	}

	public void setRowColorNormal(DyData dydata_) {
		// A null colour is what restores the normal row colour.
		dydata_.getRowDataVector().setRowColor(null);
	}

	public void setFontBold(final DyData dydata_) {
		dydata_.getRowDataVector().setFontBold();
	}

	public void setErrorColor(final DyData dydata_) {
		final DyDataInfo rowDataVector = dydata_.getRowDataVector();
		rowDataVector.setRowColor(DyDataInfo.COLOR_ERROR);
	}

	public void setPostable(final DyData dydata_, final boolean postable_) {
		final DyDataInfo rowDataVector = dydata_.getRowDataVector();
		rowDataVector.setPostable(postable_);
	}

	public void clearRowIndicator(DyData dydata_) {
		dydata_.getRowDataVector().clearInfoProperties();
	}
}

/*
 * Decides how an order row is marked in a table from its data state, and otherwise behaves exactly
 * like DefaultRowIndicatorMng. The single shared instance comes from getInstance. makeRowIndicator
 * checks, in this order: an error message, the finished state, and then saved-and-origined; if
 * none apply, it returns the row's existing indicator. Every other method passes its arguments
 * unchanged to DefaultRowIndicatorMng.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.sbttable.RowIndicator;

import java.awt.Color;

/*
 * 专门针对订单消息类相关的颜色状态进行的一次修改，
 * 但是如果后续的开发还是有需要继续添加指示符的话，请在这里参照原生的类进行
 * 指示符的继续开发和添加，单个特定的指示对象，请留到这里来增加
 */
public class OrderRowIndicatorMng implements RowIndicatorMng {
	/**
	 * Created when the class loads; the private constructor means this is the only instance.
	 */
	private final static OrderRowIndicatorMng instance = new OrderRowIndicatorMng();

	private OrderRowIndicatorMng() {
		super();
	}

	public static OrderRowIndicatorMng getInstance() {
		return instance;
	}

	public RowIndicator makeRowIndicator(DyData dyData) {
		DyDataInfo dataInfo = dyData.getDyDataInfo();
		String err = dataInfo.getErrorMessage();
		RowIndicator indicator_ = null;
		// An error message wins over every other state, and only this branch stores the new
		// indicator on the row, with the message as its tip.
		if (!GF.isBlank(err)) {
			indicator_ = new RowIndicator.RowIndicatorError();
			indicator_.setTip(err);
			dyData.setRowIndicator(indicator_);
		} else if (dyData.getIsFinished()) {
			// The finished and postable branches return shared constant indicators and do not
			// store them on the row.
			indicator_ = RowIndicator.RowIndicatorFinished;
		} else if (dyData.getIsSaved() && dyData.getIsOrigined()) {
			// Both flags are needed; a saved row whose getIsOrigined() is false falls through to
			// its current indicator.
			indicator_ = RowIndicator.RowIndicatorPostable;
		} else {
			indicator_ = dyData.getRowIndicator();
		}
		return indicator_;
	}

	/**
	 * This and every method below it delegate unchanged to DefaultRowIndicatorMng, so only
	 * makeRowIndicator differs from the default.
	 */
	public void setBeingEdited(DyData dydata_, boolean isBeingEdited) {
		DefaultRowIndicatorMng.getInstance().setBeingEdited(dydata_, isBeingEdited);
	}

	public void setErrorIndicator(DyData dydata_, String message) {
		DefaultRowIndicatorMng.getInstance().setErrorIndicator(dydata_, message);
	}

	public void setWarnMessage(DyData dydata_, String display, String err_, Color color) {
		DefaultRowIndicatorMng.getInstance().setWarnMessage(dydata_, display, err_, color);
	}

	public void setDyDataStatusAfterPostingOrSaving(DyData dydata_, boolean isPosting_) {
		DefaultRowIndicatorMng.getInstance().setDyDataStatusAfterPostingOrSaving(dydata_, isPosting_);
	}

	public void setRowIndicator(DyData dydata_, RowIndicator indicator_) {
		DefaultRowIndicatorMng.getInstance().setRowIndicator(dydata_, indicator_);

	}

	public void setRowColorBusy(DyData dydata_) {
		DefaultRowIndicatorMng.getInstance().setRowColorBusy(dydata_);
	}

	public void setRowColorNormal(DyData dydata_) {
		DefaultRowIndicatorMng.getInstance().setRowColorNormal(dydata_);
	}

	public void setFontBold(DyData dydata_) {
		DefaultRowIndicatorMng.getInstance().setFontBold(dydata_);
	}

	public void setErrorColor(DyData dydata_) {
		DefaultRowIndicatorMng.getInstance().setErrorColor(dydata_);
	}

	public void setPostable(DyData dydata_, boolean postable_) {
		DefaultRowIndicatorMng.getInstance().setPostable(dydata_, postable_);
	}

	public void clearRowIndicator(DyData dydata_) {
		DefaultRowIndicatorMng.getInstance().clearRowIndicator(dydata_);
	}

}

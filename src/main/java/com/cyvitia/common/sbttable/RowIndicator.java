/*
 * Defines the row states shown in a table's row-number column. Each indicator carries display
 * text, a tooltip, an optional type and color, whether the row holds unsaved edits, and whether
 * the row number is printed before the text. States without parameters are shared as static
 * instances. Error, warning, finished-with-tip and anchor states are built per row. Each subclass
 * fixes its text, tip and edited flag in its constructor. Only BeingSaved and BeingPosted override
 * shouldResetUponDataFailure to return true.
 */
package com.cyvitia.common.sbttable;

import java.awt.Color;
import java.io.Serializable;

/**
 * 行指示器：显示在行号列上的行状态标记（正在编辑、错误、正在保存等）。
 * display是行号列上显示的文字，tip是鼠标停留时的提示。
 * 不带参数的状态可以直接用共享的实例，例如RowIndicator.RowIndicatorBeingSaved。
 */
public class RowIndicator implements Serializable {
	private static final long serialVersionUID = 20070317L;

	/**
	 * These shared instances still have public setters, so calling setTip, setColor, setType or
	 * setShowRowNumber on one of them changes it for every row that holds it.
	 */
	public static final RowIndicator RowIndicatorBeingEdited = new RowIndicatorBeingEdited();
	public static final RowIndicator RowIndicatorBeingSaved = new RowIndicatorBeingSaved();
	public static final RowIndicator RowIndicatorBeingPosted = new RowIndicatorBeingPosted();
	public static final RowIndicator RowIndicatorPostable = new RowIndicatorPostable();
	public static final RowIndicator RowIndicatorPostableAndEdited = new RowIndicatorPostableAndEdited();
	public static final RowIndicator RowIndicatorFinished = new RowIndicatorFinished();
	public static final RowIndicator RowIndicatorOutOfSync = new RowIndicatorOutOfSync();

	private String display;
	private String tip;
	private String type;
	private Color color;
	/**
	 * This flag is fixed at construction and each subclass chooses it; for example, BeingSaved
	 * passes true and BeingPosted passes false.
	 */
	private final boolean isEdited;
	/**
	 * Defaults to true; AnchorRowIndicator turns it off, and RowNumberRender then shows only the
	 * display text with no number.
	 */
	private boolean showRowNumber = true;

	/**
	 * The public constructor gives no tip and marks the row as not edited.
	 */
	public RowIndicator(String display_) {
		this(display_, null, false);
	}

	protected RowIndicator(String display_, String tip_, boolean isEdited_) {
		this.display = display_;
		this.tip = tip_;
		this.isEdited = isEdited_;
	}

	public String getDisplay() {
		return display;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip_) {
		this.tip = tip_;
	}

	public String getType() {
		return type;
	}

	public void setType(String type_) {
		this.type = type_;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color_) {
		this.color = color_;
	}

	/**
	 * 行号列上是否在指示器文字前面显示行号。
	 */
	public boolean isShowRowNumber() {
		return showRowNumber;
	}

	public void setShowRowNumber(boolean showRowNumber_) {
		this.showRowNumber = showRowNumber_;
	}

	/**
	 * 该行的数据是否被用户修改过（需要保存）。
	 */
	public boolean isEdited() {
		return isEdited;
	}

	/**
	 * 保存或过帐失败时，是否要清掉这个指示器。只有“正在保存/过帐”这类临时状态需要清掉。
	 */
	public boolean shouldResetUponDataFailure() {
		return false;
	}

	@Override
	public String toString() {
		// A null display yields "" here, so a renderer that falls back to toString never prints
		// "null".
		return display == null ? "" : display;
	}

	public static class RowIndicatorError extends RowIndicator {
		private static final long serialVersionUID = 20070317L;

		public RowIndicatorError() {
			this(null);
		}

		public RowIndicatorError(String error_) {
			// An error always counts as edited and is drawn in red; the error text becomes the
			// tip, which is null when the no-argument constructor is used.
			super("×", error_, true);
			setColor(Color.RED);
		}
	}

	public static class RowIndicatorWarn extends RowIndicator {
		private static final long serialVersionUID = 20070317L;

		public RowIndicatorWarn(boolean isEdited_) {
			// Defaults the display to "!" with no tip and leaves the edited flag to the caller.
			this("!", null, isEdited_);
		}

		public RowIndicatorWarn(String display_, String warn_, boolean isEdited_) {
			super(display_, warn_, isEdited_);
		}
	}

	public static class RowIndicatorBeingEdited extends RowIndicator {
		private static final long serialVersionUID = 20070317L;

		public RowIndicatorBeingEdited() {
			this(ColortableData.Status.BEING_EDTITED_STRING);
		}

		public RowIndicatorBeingEdited(String display_) {
			super(display_, "已修改，尚未保存", true);
		}
	}

	public static class RowIndicatorBeingSaved extends RowIndicator {
		private static final long serialVersionUID = 20070317L;

		public RowIndicatorBeingSaved() {
			// Marked as edited so the row still counts as needing a save, and it is reset if the
			// save fails.
			super("…", "正在保存", true);
		}

		@Override
		public boolean shouldResetUponDataFailure() {
			return true;
		}
	}

	public static class RowIndicatorPostable extends RowIndicator {
		private static final long serialVersionUID = 20070317L;

		public RowIndicatorPostable() {
			this(ColortableData.Status.POSTABLE_STRING, "可以过帐", false);
		}

		protected RowIndicatorPostable(String display_, String tip_, boolean isEdited_) {
			super(display_, tip_, isEdited_);
		}
	}

	public static class RowIndicatorPostableAndEdited extends RowIndicatorPostable {
		private static final long serialVersionUID = 20070317L;

		public RowIndicatorPostableAndEdited() {
			// The display is the postable string followed by the being-edited string. It goes
			// through the protected constructor because the public RowIndicatorPostable
			// constructor fixes isEdited to false.
			super(ColortableData.Status.POSTABLE_STRING + ColortableData.Status.BEING_EDTITED_STRING, "可以过帐，已修改，尚未保存", true);
		}
	}

	public static class RowIndicatorBeingPosted extends RowIndicator {
		private static final long serialVersionUID = 20070317L;

		public RowIndicatorBeingPosted() {
			// Not marked as edited, but it is still reset when posting fails, like BeingSaved.
			super("…", "正在过帐", false);
		}

		@Override
		public boolean shouldResetUponDataFailure() {
			return true;
		}
	}

	public static class RowIndicatorFinished extends RowIndicator {
		private static final long serialVersionUID = 20070317L;

		public RowIndicatorFinished() {
			this("已完成");
		}

		public RowIndicatorFinished(String tip_) {
			super("√", tip_, false);
		}
	}

	public static class RowIndicatorTaoBaoFinished extends RowIndicatorFinished {
		private static final long serialVersionUID = 20070317L;

		/**
		 * Differs from RowIndicatorFinished only in its tip text.
		 */
		public RowIndicatorTaoBaoFinished() {
			super("淘宝订单已经完成");
		}
	}

	public static class RowIndicatorOutOfSync extends RowIndicator {
		private static final long serialVersionUID = 20070317L;

		public RowIndicatorOutOfSync() {
			super(ColortableData.Status.OUT_OF_SYNC_STRING, "数据已过时，需要刷新", false);
		}
	}

	/**
	 * 锚定行（例如合计行）的指示器，行号列上显示给定的文字。
	 */
	public static class AnchorRowIndicator extends RowIndicator {
		private static final long serialVersionUID = 20070317L;

		public AnchorRowIndicator(String display_) {
			super(display_);
			// Called after super because the base constructor leaves showRowNumber true; anchor
			// rows show their own text in place of a number.
			setShowRowNumber(false);
		}
	}
}

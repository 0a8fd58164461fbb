/*
 * Holds a quantity. Display depends on SBTCtapi: in int-only mode the value is truncated, and
 * otherwise it is formatted with the configured number of decimal digits. Zero always shows as an
 * empty string. Float.MIN_VALUE is the marker behind NULL and shows as "?". QtyNotCellEditable is
 * one shared instance that ignores every setValue call, so its value stays 0.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.sbttable.NotEditableCellValue;

public class Qty extends Amount {

	private static final long serialVersionUID = 20080224L;

	public Qty(String value_) {
		super(value_);
	}

	public Qty(float value_) {
		super(value_);
	}

	public Qty() {
	}

	@Override
	protected Qty getNewInstance() {
		Qty rtn = new Qty();
		return rtn;
	}

	/**
	 * 当且仅当isZero()时为空
	 */
	public boolean isEmpty() {
		// Empty and zero are the same test, so a quantity of 0 counts as empty.
		return isZero();
	}

	/**
	 * 当isQtyOnlyInt()时，显示成整数
	 */
	@Override
	public String toString() {
		return getDisplay(floatValue());
	}
	
	@Override
	public String formatFloatingValue(float v) {
		return getDisplay(v);
	}

	/**
	 * 当isQtyOnlyInt()时，显示成整数; 当value=Float.MIN_VALUE时，返回"?"
	 */
	static public String getDisplay(float value_) {
		String rtn_ = null;

		// Checked first, so the NULL marker shows "?" in every mode.
		if (value_ == Float.MIN_VALUE) {
			rtn_ = "?";
		} else if (SBTCtapi.isQtyOnlyInt()) {
			// Truncates rather than rounds: 2.7 shows "2", and 0.5 truncates to 0 and shows "".
			int value = (int) value_;
			if (value == 0)
				rtn_ = "";
			else
				rtn_ = Integer.toString(value);
		} else {
			if (Qty.isZero(value_)) {
				// 现在的数量为0，返回“”
				rtn_ = "";
			} else {
				if (SBTCtapi.isQtyOnlyInt()) {
					rtn_ = GF.convertFloat2String(value_, SBTCtapi.QTY_FORMAT);
				} else {
					// The pattern gets one '0' per configured decimal digit. Example: "2" gives
					// "0.00", so 3.5 shows "3.50". A non-numeric setting makes Integer.parseInt
					// throw.
					String decimalDigit = SBTCtapi.getDecimalDigit();
					StringBuffer formatString = new StringBuffer();
					formatString.append("0.");
					int decimalDigitInt = Integer.parseInt(decimalDigit);
					for (int i = 0; i < decimalDigitInt; i++) {
						formatString.append("0");
					}
					rtn_ = GF.convertFloat2String(value_, formatString.toString());
				}
			}
		}

		return rtn_;
	}

	public Qty add(Qty q_) {
		// Returns a new instance and leaves this one unchanged; a null argument adds nothing.
		Qty rtn_ = getNewInstance();
		rtn_.value = this.value;
		if (q_ != null) {
			rtn_.value += q_.value;
		}
		return rtn_;
	}

	static public final Qty NULL = new Qty(Float.MIN_VALUE);

	@SuppressWarnings("serial")
	static public class QtyNotCellEditable extends Qty implements NotEditableCellValue {
		static public final QtyNotCellEditable TheInstance = new QtyNotCellEditable();

		private static final long serialVersionUID = 20121123L;

		/**
		 * Created once with value 0. The setters below discard their argument, so the shared
		 * instance cannot be changed through them.
		 */
		private QtyNotCellEditable() {
			super(0);
		}

		@Override
		public String toString() {
			return getDisplay(0.0);
		}

		@Override
		public void setValue(float value_) {
		}

		@Override
		public void setValue(int value_) {
		}

		@Override
		public void setValue(Object value_) {
		}

	}

}

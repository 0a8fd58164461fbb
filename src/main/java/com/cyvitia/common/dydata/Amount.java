/*
 * Money amount held in a float, with arithmetic, tolerant comparison, totals and display. add,
 * deduct and times build their result through getNewInstance, so a subclass keeps its type, and
 * they leave both operands unchanged. increased, decreased, aggregate and the setters change this
 * object instead. A difference under ZERO_LIMIT counts as equal throughout, and Float.MIN_VALUE
 * marks no value.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.Timer;
import com.cyvitia.common.transport.NumberValueData;

/**
 * <b>功能:</b> <b> 金额 </b><br>
 * <b>说明:</b> 内部以float储存，显示为两位小数，如128.00。Float.MIN_VALUE表示无值（NULL）。<br>
 */
public class Amount extends Number implements NumberValueData, Comparable<Object>, Clonable, Aggregatable<NumberValueData> {

	private static final long serialVersionUID = 20080224L;

	/**
	 * 计时器，统计报表计算时累计加、减、除运算的耗时。
	 */
	static public final Timer add = new Timer(Amount.class);
	static public final Timer divid = new Timer(Amount.class);
	static public final Timer deduct = new Timer(Amount.class);

	public static final String AMOUNT_FORMAT = "0.00";

	/**
	 * 小于此值的金额视为0
	 */
	public static final float ZERO_LIMIT = 0.001F;

	protected float value;

	public Amount() {
		value = 0.0F;
	}

	public Amount(float value_) {
		value = value_;
	}

	public Amount(double value_) {
		value = (float) value_;
	}

	public Amount(String value_) {
		// Goes through setValue, so a subclass override runs here as well; AmountPositive relies
		// on this.
		setValue(value_);
	}

	/**
	 * 生成同类的新实例，供运算结果使用
	 */
	protected Amount getNewInstance() {
		return new Amount();
	}

	public String formatFloatingValue(float v) {
		return getDisplay(v);
	}

	static public String getDisplay(float value_) {
		return getDisplay((double) value_);
	}

	/**
	 * Float.MIN_VALUE显示为"?"，其余按两位小数显示，0显示为"0.00"
	 */
	static public String getDisplay(double value_) {
		// A float marker widens to the same double, so both overloads catch it. Float.MIN_VALUE is
		// the smallest positive float, so the marker also counts as zero for isZero.
		if (value_ == Float.MIN_VALUE) {
			return "?";
		}
		return GF.convertFloat2String(value_, AMOUNT_FORMAT);
	}

	static public boolean isZero(float value_) {
		return Math.abs(value_) < ZERO_LIMIT;
	}

	static public boolean isZero(double value_) {
		return Math.abs(value_) < ZERO_LIMIT;
	}

	/**
	 * 两个值的差在0的误差之内时相同
	 */
	static public boolean isSame(float v1_, float v2_) {
		return isZero(v1_ - v2_);
	}

	public boolean isZero() {
		return isZero(value);
	}

	public boolean isNULL() {
		return value == Float.MIN_VALUE;
	}

	public boolean isPositive() {
		// A value inside the zero limit is neither positive nor negative, so 0.0005 gives false
		// for both.
		return !isZero() && value > 0;
	}

	public boolean isNegative() {
		return !isZero() && value < 0;
	}

	public void setValue(float value_) {
		value = value_;
	}

	public void setValue(int value_) {
		value = value_;
	}

	public void setValue(double value_) {
		value = (float) value_;
	}

	/**
	 * 空串为0，按GF.parseFloat解析
	 */
	public void setValue(String value_) {
		value = GF.parseFloat(value_);
	}

	/**
	 * null为0；数值直接取值，其它按字符串解析
	 */
	public void setValue(Object value_) {
		// An Amount is a Number, so it takes the Number branch before the NumberValueData one.
		if (value_ == null) {
			setValue(0.0F);
		} else if (value_ instanceof Number) {
			setValue(((Number) value_).floatValue());
		} else if (value_ instanceof NumberValueData) {
			setValue(((NumberValueData) value_).floatValue());
		} else {
			setValue(String.valueOf(value_));
		}
	}

	/**
	 * 乘法，返回新实例
	 */
	public Amount times(float multiplier_) {
		Amount rtn_ = getNewInstance();
		// Writes the field directly, so a subclass's setValue is not applied to the result.
		rtn_.value = this.value * multiplier_;
		return rtn_;
	}

	public Amount times(NumberValueData multiplier_) {
		return times(multiplier_ == null ? 0.0F : multiplier_.floatValue());
	}

	/**
	 * 除法，返回两者之比；除数为null或0时返回null
	 */
	public SBTDouble divided(Amount divisor_) {
		if (divisor_ == null || divisor_.isZero()) {
			return null;
		}
		// Computed in double, so 10 over 4 gives 2.5. A divisor of 0.0005 lies within the zero
		// limit and gives null.
		return new SBTDouble((double) this.value / (double) divisor_.value);
	}

	public SBTDouble divided(float divisor_) {
		if (isZero(divisor_)) {
			return null;
		}
		return new SBTDouble((double) this.value / (double) divisor_);
	}

	/**
	 * 加上，返回新实例，两个操作数不变；null视为0
	 */
	public Amount add(Amount a_) {
		Amount rtn_ = getNewInstance();
		rtn_.value = this.value;
		if (a_ != null) {
			rtn_.value += a_.value;
		}
		return rtn_;
	}

	public Amount add(NumberValueData a_) {
		return add(a_ == null ? 0.0F : a_.floatValue());
	}

	public Amount add(float a_) {
		Amount rtn_ = getNewInstance();
		rtn_.value = this.value + a_;
		return rtn_;
	}

	/**
	 * 减去，返回新实例，两个操作数不变；null视为0
	 */
	public Amount deduct(Amount a_) {
		Amount rtn_ = getNewInstance();
		rtn_.value = this.value;
		if (a_ != null) {
			rtn_.value -= a_.value;
		}
		return rtn_;
	}

	public Amount deduct(float a_) {
		Amount rtn_ = getNewInstance();
		rtn_.value = this.value - a_;
		return rtn_;
	}

	/**
	 * 本身增加，null不变
	 */
	public void increased(Amount a_) {
		if (a_ != null) {
			value += a_.value;
		}
	}

	public void increased(float a_) {
		value += a_;
	}

	/**
	 * 本身减少，null不变
	 */
	public void decreased(Amount a_) {
		if (a_ != null) {
			value -= a_.value;
		}
	}

	public void decreased(float a_) {
		value -= a_;
	}

	/**
	 * 不大于：差值在0的误差之内也算
	 */
	public boolean notGreater(Amount a_) {
		// Example: 1.0005 against 1.0 differs by 0.0005, which is within the limit, so it counts
		// as not greater.
		return isZero(value - a_.value) || value < a_.value;
	}

	public boolean notGreater(float v_) {
		return isZero(value - v_) || value < v_;
	}

	/**
	 * 不小于：差值在0的误差之内也算
	 */
	public boolean notLess(Amount a_) {
		return isZero(value - a_.value) || value > a_.value;
	}

	public boolean notLess(float v_) {
		return isZero(value - v_) || value > v_;
	}

	/**
	 * 绝对值大于
	 */
	public boolean absGreater(Amount a_) {
		// Example: -5 against 3 gives a difference of 2, so the result is true. -3.0005 against 3
		// is within the limit, so the result is false.
		float diff_ = Math.abs(value) - Math.abs(a_.value);
		return !isZero(diff_) && diff_ > 0;
	}

	public Object getValue() {
		return Float.valueOf(value);
	}

	@Override
	public float floatValue() {
		return value;
	}

	@Override
	public double doubleValue() {
		return value;
	}

	@Override
	public int intValue() {
		// The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
		return (int) value;
	}

	@Override
	public long longValue() {
		return (long) value;
	}

	/**
	 * 与任意数值比较，差值在0的误差之内视为相等
	 */
	@Override
	public boolean equals(Object o_) {
		if (this == o_) {
			return true;
		}
		if (o_ instanceof Amount) {
			// Goes to the Amount overload, which applies the same tolerance.
			return equals((Amount) o_);
		}
		if (o_ instanceof Number) {
			return isZero(value - ((Number) o_).floatValue());
		}
		return false;
	}

	/**
	 * 金额相等：差值在0的误差之内
	 */
	public boolean equals(Amount a_) {
		if (this == a_) {
			return true;
		}
		if (a_ == null) {
			return false;
		}
		return isZero(value - a_.value);
	}

	/**
	 * equals allows a small difference, so equal amounts cannot be told apart by hash; all
	 * amounts of a class share one hash code, as keys do.
	 */
	@Override
	public int hashCode() {
		return getClass().getName().hashCode();
	}

	/**
	 * 数值按大小比较；非数值排在数值之后
	 */
	@Override
	public int compareTo(Object o_) {
		if (o_ instanceof Number) {
			float other_ = ((Number) o_).floatValue();
			if (isZero(value - other_)) {
				return 0;
			}
			return value > other_ ? 1 : -1;
		}
		// A null argument also lands here and gives -1 rather than an exception.
		return -1;
	}

	/**
	 * 合计：把另一个值加到本对象，null不变
	 */
	public void aggregate(NumberValueData o) {
		if (o != null) {
			// Changes this object, unlike add, which returns a new one.
			value += o.floatValue();
		}
	}

	@Override
	public Amount clone() {
		// getNewInstance keeps the subclass, so a cloned AmountPositive stays an AmountPositive.
		Amount rtn_ = getNewInstance();
		rtn_.value = this.value;
		return rtn_;
	}

	@Override
	public String toString() {
		// Goes through formatFloatingValue, which a subclass can override to change every
		// displayed text.
		return formatFloatingValue(value);
	}

	/**
	 * 无值标记，显示为"?"
	 */
	static public final Amount NULL = new Amount(Float.MIN_VALUE);
}

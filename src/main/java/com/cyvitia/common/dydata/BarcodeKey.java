/*
 * Key whose value comes from a barcode text; the trimmed text is kept alongside for display.
 */
package com.cyvitia.common.dydata;

/**
 * 条形码DyBarCode的键。数字条码直接用作键值；含其它字符的条码用它的64位散列作键值，
 * 因为键的相等、缓存和反序列化都只看键值。
 */
public class BarcodeKey extends DyDataKey<DyBarCode> {

	private final String barCode;

	public BarcodeKey(long value_) {
		super(value_);
		barCode = String.valueOf(value_);
	}

	public BarcodeKey(String barCode_) {
		super(toKeyValue(barCode_));
		barCode = barCode_ == null ? null : barCode_.trim();
	}

	/**
	 * 空条码为Long.MIN_VALUE（空键）
	 */
	private static long toKeyValue(String barCode_) {
		if (barCode_ == null || barCode_.trim().length() == 0) {
			return Long.MIN_VALUE;
		}
		String code_ = barCode_.trim();
		try {
			// Leading zeros are lost, so "007" and "7" share key value 7 while getBarCode keeps
			// each text. A digit string too long for a long goes to the hash instead.
			return Long.parseLong(code_);
		} catch (NumberFormatException e) {
			long h_ = 1125899906842597L;
			for (int i = 0; i < code_.length(); i++) {
				h_ = 31 * h_ + code_.charAt(i);
			}
			// Masking clears the sign bit, so hashed values are never negative.
			return h_ & Long.MAX_VALUE;
		}
	}

	public String getBarCode() {
		return barCode;
	}

	/**
	 * Looked up by name through reflection from DummyByKeyClassMap.get.
	 */
	public static void registerClassTypeDummy() {
		CacheableDataManager.registerClassTypeDummy(DyBarCode.class, DyBarCode.DUMMY, BarcodeKey.class);
	}

	private static final long serialVersionUID = 20070117L;
}

/*
 * Holds one lazily built collator for Simplified Chinese, made on the first call under the class
 * lock so that concurrent first calls still get a single instance.
 */
package com.cyvitia.common.dydata;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Locale;

/**
 * 中文（GB2312，按拼音）排序用的比较器。
 * 所有调用者共用同一个实例；RuleBasedCollator的compare是同步的，可以在多个线程中使用。
 */
public class ChineseGB2312Collator {

	private static RuleBasedCollator fixedGB2312Collator;

	private ChineseGB2312Collator() {
	}

	public static synchronized RuleBasedCollator getFixedGB2312Collator() {
		if (fixedGB2312Collator == null) {
			RuleBasedCollator collator_ = (RuleBasedCollator) Collator.getInstance(Locale.SIMPLIFIED_CHINESE);
			// Tertiary strength also tells apart case and accent variants.
			collator_.setStrength(Collator.TERTIARY);
			fixedGB2312Collator = collator_;
		}
		return fixedGB2312Collator;
	}
}

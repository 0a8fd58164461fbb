/*
 * Remembers, for each Taobao colour or size name, the code ID a user last linked it to, and uses
 * that to pick a product's colour or size for the name. A remembered ID is used only if the
 * product's set contains it; otherwise the set's closest match by name is taken. Colour and size
 * share one generic path over two separate maps, and each map is locked on itself.
 */
package com.cyvitia.taobao.utils;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.CodeString;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.ProductCodeSet;
import com.cyvitia.common.dydata.ProductColorSet;
import com.cyvitia.common.dydata.ProductSizeSet;
import com.cyvitia.common.dydata.SizeString;

import java.util.HashMap;

/**
 * <p>淘宝宝贝的颜色、尺码名称与数宝颜色、尺码的对应词典。</p>
 * <p>用户在宝贝关联表中改过的对应关系记在词典中，以后关联同名的淘宝颜色、尺码时优先采用；
 * 词典中没有，或者词典中的颜色、尺码不属于该货品时，按名称找货品中最接近的颜色、尺码。</p>
 */
public class Sku2CodeDict {

	public static final Sku2CodeDict Instance = new Sku2CodeDict();

	/** 淘宝颜色名称 -> 数宝颜色ID */
	private final HashMap<String, Long> sku2ColorCode = new HashMap<String, Long>();
	/** 淘宝尺码名称 -> 数宝尺码ID */
	private final HashMap<String, Long> sku2SizeCode = new HashMap<String, Long>();

	private Sku2CodeDict() {
		super();
	}

	public ColorString findSimilarColorString(ProductColorSet colorSet_, String tbColorName_) {
		return findSimilarCodeString(sku2ColorCode, colorSet_, tbColorName_);
	}

	public SizeString findSimilarSizeString(ProductSizeSet sizeSet_, String tbSizeName_) {
		return findSimilarCodeString(sku2SizeCode, sizeSet_, tbSizeName_);
	}

	public void updateSku2ColorCodeMapping(String tbColorName_, ColorString colorString_) {
		updateMapping(sku2ColorCode, tbColorName_, colorString_);
	}

	public void updateSku2SizeCodeMapping(String tbSizeName_, SizeString sizeString_) {
		updateMapping(sku2SizeCode, tbSizeName_, sizeString_);
	}

	/**
	 * Returns null when the set is null or empty. A blank name skips the dictionary. An ID is used
	 * only when getIndexByTcode_id finds it in this set, so a mapping saved from another product
	 * falls through to getMostCloselyMatchedCodeString.
	 */
	private static <T extends CodeString> T findSimilarCodeString(HashMap<String, Long> dict_, ProductCodeSet<T> codeSet_, String tbName_) {
		if (codeSet_ == null || codeSet_.size() == 0) {
			return null;
		}
		if (!GF.isBlank(tbName_)) {
			Long code_id_;
			synchronized (dict_) {
				code_id_ = dict_.get(tbName_);
			}
			if (code_id_ != null && codeSet_.getIndexByTcode_id(code_id_.longValue()) >= 0) {
				return codeSet_.getCodeString(code_id_.longValue());
			}
		}
		return codeSet_.getMostCloselyMatchedCodeString(tbName_);
	}

	/**
	 * A blank name is ignored, so it never becomes a key. A null code string deletes the name's
	 * mapping instead of storing it.
	 */
	private static void updateMapping(HashMap<String, Long> dict_, String tbName_, CodeString codeString_) {
		if (GF.isBlank(tbName_)) {
			return;
		}
		synchronized (dict_) {
			if (codeString_ == null) {
				dict_.remove(tbName_);
			} else {
				dict_.put(tbName_, codeString_.getCodeid());
			}
		}
	}
}

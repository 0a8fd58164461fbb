/*
 * Holds the user-facing number of a Taobao product, identified by its IID, plus a helper that
 * picks a default number from the product.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.constants.TBProductParsingUtil;

import java.util.ArrayList;

public class TBProductUserNo extends DyDataUserNo {

	public static boolean AUTO_GEN_FLAG = false;

	public interface Generator {
		public static final String AUTO_MAKE = "自动生成";
		public static final String TB_SALE_CODE = "商家编码";
		public static final String TB_PRD_NO = "淘宝货号";
	}

	private final String iid;

	/**
	 * Uses the product's parsed Taobao product number, or the IID when there is none.
	 */
	public static String getDefaultProductNo(TBProduct tbproduct){
		final TBProductParsingUtil.TaobaoProductNo taobaoProductNo_ = tbproduct.getTaobaoProductNo();
		final String rtn;
		if(taobaoProductNo_ == null ){
			rtn = tbproduct.getIID();
		}else{
			rtn = taobaoProductNo_.obtainDefaultProductNoString();
		}
		return rtn;
	}

	public TBProductUserNo(String iid) {
		// ". . ." is the not-yet-loaded marker that isOld treats as old, as it does a blank value.
		this(iid, ". . .");
	}

	public TBProductUserNo(String iid_, String userno_sring) {
		super(userno_sring);
		iid = iid_;
	}

	private transient ArrayList<DyDataSyncListener> dsls;

	private Object readResolve() {
		return this;
	}

	/**
	 * Equality and hash depend only on the iid and handle null, so objects holding different
	 * numbers for the same item are equal.
	 */
	@Override
	public boolean equals(Object another) {
		if (another != null && another instanceof TBProductUserNo) {
			final TBProductUserNo other = (TBProductUserNo) another;
			final boolean rtn = GF.isSameObject(iid, other.iid);
			return rtn;
		} else {
			return false;
		}
	}

	public boolean isOld() {
		final String value = getValue();
		if(GF.isBlank(value) || value.equals(". . .")) {
			return true;
		}
		else return false;
	}
	
	@Override
	public int hashCode() {
		if (iid == null) {
			return 0;
		} else {
			return iid.hashCode();
		}
	}

	private static final long serialVersionUID = 20120629L;

}

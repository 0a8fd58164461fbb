/*
 * Cache key for SBTCodeBean, built from a code ID as a long or from an object handed to DyDataKey.
 */
package com.cyvitia.common.dydata;

/**
 * 编码（颜色、尺码、单位等）SBTCodeBean的键；哑对象由SBTCodeBean.setDUMMY()注册。
 */
public class SBTCodeBeanKey extends DyDataKey<SBTCodeBean> {

	public SBTCodeBeanKey(long tcode_id_) {
		super(tcode_id_);
	}

	public SBTCodeBeanKey(Object value_) {
		super(value_);
	}

	private static final long serialVersionUID = 20100924L;
}

/*
 * Key for paper records that finds its paper through the shared DUMMY's findObject and displays it
 * by toString, or as null when none is found.
 */
package com.cyvitia.common.dydata;

@SuppressWarnings("serial")
public class DySheetSpecKey extends Key implements GetDataByKeyable<DySheetSpec>{

	public DySheetSpecKey(long value_) {
		super(value_);
	}

	@Override
	public DySheetSpec getDyData() {
		return (DySheetSpec)DySheetSpec.DUMMY.findObject(this);
	}
	@Override
	public String getDisplay(){
        return String.valueOf(getDyData());
    }

	/**
	 * 序列化编号
	 */
	private static final long serialVersionUID = 20130109L;

}

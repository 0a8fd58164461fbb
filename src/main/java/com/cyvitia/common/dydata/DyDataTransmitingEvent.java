/*
 * An AWT event, with id 1001, whose source is the DyData being transmitted; its kind stays UNKNOWN
 * until setTransmittingType is called.
 */
package com.cyvitia.common.dydata;

import java.awt.AWTEvent;

/**
 * DyData传送（提交、保存、同步、删除）事件。
 */
public class DyDataTransmitingEvent extends AWTEvent {

    public static enum TransmittingType{POSTING, SAVING, SYNC, DELETE, UNKNOWN};

	public DyDataTransmitingEvent(DyData source_) {
		super(source_, 1001);
	}

	/**
     * @param type_ the transmitting_type to set
     */
    public void setTransmittingType(TransmittingType type_) {
        this.transmitting_type = type_;
    }

    /**
     * @return the transmitting_type
     */
    public TransmittingType getTransmittingType() {
        return transmitting_type;
    }

    /**
     * With UNKNOWN as the default, a listener can tell an untyped event from a real posting,
     * saving, sync or delete.
     */
    private TransmittingType transmitting_type = TransmittingType.UNKNOWN;
	private static final long serialVersionUID = 20081020L;

}

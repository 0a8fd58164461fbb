/*
 * Wraps one SimpleDateFormat so a single instance can be shared across threads, because format and
 * parse are synchronized on this object. An optional threshold makes timestamps below it format as
 * an empty string. It applies only to the long overload.
 */
package com.cyvitia.common.transport;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class SimpleDateFormatTS {
    public SimpleDateFormatTS(String format_) {
        simpleDateFormat = new SimpleDateFormat(format_);
    }

    /**
     * Synchronized because SimpleDateFormat is not thread-safe; setTimeZone is not
     * synchronized.
     */
    public synchronized String format(long time_value_) {
        // times below the threshold are shown as blank
        if (zeroTimeThreadHold != null) {
            // With a threshold of 1000, a time of 999 gives "" and 1000 is formatted; a null
            // threshold formats every value.
            if (zeroTimeThreadHold > time_value_) {
                return "";
            }
        }

        // The long is boxed, and DateFormat formats a Number as milliseconds since the epoch.
        final String rtn_ = simpleDateFormat.format(time_value_);

        return rtn_;
    }

    public synchronized String format(Object obj_) {
        // A null object gives "" and ignores the threshold; any other object goes to
        // SimpleDateFormat as it is.
        if (obj_ == null) {
            return "";
        }

        final String rtn_ = simpleDateFormat.format(obj_);

        return rtn_;
    }

    public synchronized Date parse(String source_) throws ParseException {
        final Date rtn_ = simpleDateFormat.parse(source_);

        return rtn_;
    }

    public void setTimeZone(TimeZone tz_) {
        simpleDateFormat.setTimeZone(tz_);
    }

    public void setZeroTimeThreadHold(Long zeroTimeThreadHold_) {
        this.zeroTimeThreadHold = zeroTimeThreadHold_;
    }

    private Long zeroTimeThreadHold = null;
    private SimpleDateFormat simpleDateFormat;
}

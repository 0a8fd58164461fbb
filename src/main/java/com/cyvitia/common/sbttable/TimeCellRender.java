/*
 * Renders a table cell as centered date text. It turns whatever value the cell holds into an
 * SBTDate and formats it with the configured format, or with the shared yyyy-MM-dd default. Both
 * ColortableData wrappers and DateFieldValue are unwrapped, while numbers are read as time values
 * and other objects are parsed from their string form. Blank or unparseable values become
 * GF.ZeroTimeValue. The base renderer then draws the formatted string.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.SBTDateUtils;
import com.cyvitia.common.transport.SimpleDateFormatTS;

import java.awt.Component;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;

public class TimeCellRender extends JTableCellRender {

        public TimeCellRender() {
                super(0);
                setHorizontalAlignment(JLabel.CENTER);
        }

        private static final long serialVersionUID = 20140102;

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                SBTDate time;
                // A wrapped value is unwrapped first, so the type checks below see the inner
                // value.
                if (value instanceof ColortableData) {
                    value = ((ColortableData) value).getValue();
                }

                if (value instanceof SBTDate) {
                        time = (SBTDate) value;
                } else if (value instanceof Date) {
                        time = new SBTDate(((Date) value));
                } else if (GF.isBlank(value)) {
                        time = new SBTDate(GF.ZeroTimeValue);
                } else if (value instanceof Number) {
                    long lvalue_ = ((Number) value).longValue();
                    // With setZeroBlank(true), 0 is replaced by GF.ZeroTimeValue; with false, 0 is
                    // formatted as an ordinary time value.
                    if (lvalue_ == 0 && isZeroBlank) {
                        lvalue_ = GF.ZeroTimeValue;
                    }
                    time = new SBTDate(lvalue_);
                } else if (value instanceof DateField.DateFieldValue) {
                        time = ((DateField.DateFieldValue) value).getDate();
                    } else {
                    // Example: "0" with zero-blank on becomes GF.ZeroTimeValue; "2020-01-05" is
                    // parsed by SBTDateUtils.getDate, and a string it cannot parse also becomes
                    // GF.ZeroTimeValue.
                    String svalue_ = value.toString();
                    if ("0".equals(svalue_) && isZeroBlank) {
                        time = new SBTDate(GF.ZeroTimeValue);
                    } else {
                        Date time_2_ = SBTDateUtils.getDate(svalue_);

                        if (time_2_ == null) {
                            time = new SBTDate(GF.ZeroTimeValue);
                        } else {
                                time = new SBTDate((time_2_).getTime());
                        }
                    }
                }

                if (dateformat == null) {
                        // A renderer with no format of its own falls back to the static default on
                        // first use and keeps it.
                        dateformat = DefaultSimpleDateFormatTS;
                }

                String time_string_;
                // Only a time equal to CSF.ZeroTimeValue is shown as empty text.
                if (time == null || time.getValue() == CSF.ZeroTimeValue) {
                        time_string_ = "";
                } else {
                        // Formatting locks the format object, because the default format is one
                        // static instance shared by every renderer.
                        synchronized (dateformat) {
                                long time_value_ = time.getValue();
                                time_string_ = dateformat.format(time_value_);
                        }
                }

                Component rtn = super.getTableCellRendererComponent(table, time_string_, isSelected, hasFocus, row, column);
                return rtn;
        }

        public void setDateFormat(SimpleDateFormatTS dateformat_) {
                dateformat = dateformat_;
        }

        public void setZeroBlank(boolean b_) {
                isZeroBlank = b_;
        }

        private boolean isZeroBlank = false;
        private SimpleDateFormatTS dateformat;
        public static final SimpleDateFormatTS DefaultSimpleDateFormatTS = new SimpleDateFormatTS("yyyy-MM-dd");

}

// Stand-in for the framework's OADate: only what this program calls.
package com.cyvavan.util;

import java.util.Calendar;
import java.util.Date;

/** A date without a time of day (midnight, local time). */
public class OADate extends OADateTime {
    private static final long serialVersionUID = 1L;

    public OADate() {
        super(midnight(System.currentTimeMillis()));
    }

    public OADate(Date d) {
        super(midnight(d == null ? System.currentTimeMillis() : d.getTime()));
    }

    private OADate(long t, boolean exact) {
        super(t);
    }

    private static long midnight(long t) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(t);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    @Override
    protected OADateTime create(long t) {
        return new OADate(midnight(t), true);
    }

    @Override
    public String toString() {
        return toString("yyyy-MM-dd");
    }
}

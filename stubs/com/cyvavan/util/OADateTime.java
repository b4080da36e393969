// Stand-in for the framework's OADateTime: only what this program calls.
package com.cyvavan.util;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** An immutable point in time. */
public class OADateTime implements Comparable, Serializable {
    private static final long serialVersionUID = 1L;
    protected final long time;

    public OADateTime() {
        this(System.currentTimeMillis());
    }

    public OADateTime(Date d) {
        this(d == null ? System.currentTimeMillis() : d.getTime());
    }

    protected OADateTime(long time) {
        this.time = time;
    }

    /** Same class as this, n days later (n < 0: earlier). */
    public OADateTime addDays(int n) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.add(Calendar.DAY_OF_MONTH, n);
        return create(cal.getTimeInMillis());
    }

    protected OADateTime create(long t) {
        return new OADateTime(t);
    }

    public long getTime() {
        return time;
    }

    public Date getDate() {
        return new Date(time);
    }

    @Override
    public int compareTo(Object o) {
        if (o == null) return 1;
        long t;
        if (o instanceof OADateTime) t = ((OADateTime) o).time;
        else if (o instanceof Date) t = ((Date) o).getTime();
        else throw new IllegalArgumentException("not a date: " + o);
        return Long.compare(time, t);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OADateTime && ((OADateTime) o).time == time;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(time);
    }

    public String toString(String format) {
        return new SimpleDateFormat(format).format(new Date(time));
    }

    @Override
    public String toString() {
        return toString("yyyy-MM-dd HH:mm:ss");
    }
}

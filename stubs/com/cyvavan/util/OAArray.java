// Stand-in for the framework's OAArray: only what this program calls.
package com.cyvavan.util;

import java.lang.reflect.Array;

public class OAArray {
    /** A new c[] holding array's elements and then value (array may be null). */
    public static Object[] add(Class c, Object[] array, Object value) {
        int n = array == null ? 0 : array.length;
        Object[] result = (Object[]) Array.newInstance(c, n + 1);
        if (n > 0) System.arraycopy(array, 0, result, 0, n);
        result[n] = value;
        return result;
    }

    /** A new c[] holding array's elements and then each of values. */
    public static Object[] add(Class c, Object[] array, Object[] values) {
        int n = array == null ? 0 : array.length;
        int m = values == null ? 0 : values.length;
        Object[] result = (Object[]) Array.newInstance(c, n + m);
        if (n > 0) System.arraycopy(array, 0, result, 0, n);
        if (m > 0) System.arraycopy(values, 0, result, n, m);
        return result;
    }

    public static boolean contains(Object[] array, Object value) {
        if (array == null) return false;
        for (Object o : array) {
            if (o == value || (o != null && o.equals(value))) return true;
        }
        return false;
    }
}

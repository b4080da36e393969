// Stand-in for the framework's OAFilter: only what this program calls.
package com.cyvavan.util;

import com.cyvavan.datasource.OASelect;

public interface OAFilter<T> {
    boolean isUsed(T obj);

    /** Lets a filter add itself to a select; true means the caller also applies it in memory. */
    default boolean updateSelect(OASelect<T> sel) {
        return false;
    }
}

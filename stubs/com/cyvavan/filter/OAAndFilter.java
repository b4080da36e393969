// Stand-in for the framework's OAAndFilter: only what this program calls.
package com.cyvavan.filter;

import com.cyvavan.util.OAFilter;

/** True when every (non-null) filter is true. */
public class OAAndFilter<T> implements OAFilter<T> {
    private final OAFilter<T>[] filters;

    public OAAndFilter(OAFilter<T>... filters) {
        this.filters = filters;
    }

    @Override
    public boolean isUsed(T obj) {
        if (filters == null) return true;
        for (OAFilter<T> f : filters) {
            if (f != null && !f.isUsed(obj)) return false;
        }
        return true;
    }
}

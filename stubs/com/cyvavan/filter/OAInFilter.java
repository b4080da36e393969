// Stand-in for the framework's OAInFilter: only what this program calls.
package com.cyvavan.filter;

import com.cyvavan.datasource.OASelect;
import com.cyvavan.hub.Hub;
import com.cyvavan.object.OAFinder;
import com.cyvavan.util.OAFilter;

import java.util.HashSet;
import java.util.Set;

/** True for the objects reached from the hub's objects by the property path. */
public class OAInFilter<T> implements OAFilter<T> {
    private final Hub<?> hub;
    private final String propertyPath;

    public OAInFilter(Hub<?> hub, String propertyPath) {
        this.hub = hub;
        this.propertyPath = propertyPath;
    }

    @Override
    public boolean isUsed(T obj) {
        Set<Object> set = new HashSet<>();
        OAFinder.collect(hub, propertyPath, set);
        return set.contains(obj);
    }

    /** Not expressible as a where-clause: the select applies it in memory. */
    @Override
    public boolean updateSelect(OASelect<T> sel) {
        return true;
    }
}

// Stand-in for the framework's OAFinder: only what this program calls.
package com.cyvavan.object;

import com.cyvavan.hub.Hub;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/** Finds the objects reached from a root object (or hub) by a dotted property path, in memory. */
public class OAFinder<F, T> {
    private final Object from;
    private final String propertyPath;

    public OAFinder(F from, String propertyPath) {
        this.from = from;
        this.propertyPath = propertyPath;
    }

    public OAFinder(Hub<F> from, String propertyPath) {
        this.from = from;
        this.propertyPath = propertyPath;
    }

    public List<T> find() {
        LinkedHashSet<Object> set = new LinkedHashSet<>();
        collect(from, propertyPath, set);
        return new ArrayList<>((Collection<T>) set);
    }

    /** Adds to out every non-null value reached from root (an object, a hub or a collection) by the path; hubs on the way are walked. */
    public static void collect(Object root, String path, Collection<Object> out) {
        String[] parts = path == null || path.isEmpty() ? new String[0] : path.split("\\.");
        walk(root, parts, 0, out);
    }

    private static void walk(Object obj, String[] parts, int pos, Collection<Object> out) {
        if (obj == null) return;
        if (obj instanceof Hub || obj instanceof Collection) {
            for (Object o : (Iterable) obj) walk(o, parts, pos, out);
            return;
        }
        if (pos == parts.length) {
            out.add(obj);
            return;
        }
        Object v = OAObjectInfoDelegate.getObjectInfo(obj.getClass()).getValue(obj, parts[pos]);
        walk(v, parts, pos + 1, out);
    }
}

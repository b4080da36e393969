// Stand-in for the framework's OAObjectCacheDelegate: only what this program calls.
package com.cyvavan.object;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Every object with an id, by class and id (held strongly for the program's life). */
public class OAObjectCacheDelegate {
    private static final Map<Class, Map<Object, OAObject>> cache = new HashMap<>();
    private static final Random random = new Random();

    private static Map<Object, OAObject> map(Class c) {
        return cache.computeIfAbsent(c, k -> new LinkedHashMap<>());
    }

    private static Object key(Object id) {
        return id instanceof Number ? (Object) ((Number) id).intValue() : id;
    }

    public static synchronized Object getObject(Class c, Object id) {
        if (id == null) return null;
        Map<Object, OAObject> m = cache.get(c);
        return m == null ? null : m.get(key(id));
    }

    public static synchronized void add(OAObject obj) {
        Object id = OAObjectDelegate.getId(obj);
        if (id == null || (id instanceof Number && ((Number) id).intValue() == 0)) return;
        map(obj.getClass()).putIfAbsent(key(id), obj);
    }

    public static synchronized void remove(OAObject obj) {
        Map<Object, OAObject> m = cache.get(obj.getClass());
        if (m != null) m.values().remove(obj);
    }

    /** A random cached object of class c (from the first max ones), or null if none is cached. */
    public static synchronized Object getRandom(Class c, int max) {
        Map<Object, OAObject> m = cache.get(c);
        if (m == null || m.isEmpty()) return null;
        int n = Math.min(m.size(), max > 0 ? max : m.size());
        int pos = random.nextInt(n);
        for (OAObject o : m.values()) {
            if (pos-- == 0) return o;
        }
        return null;
    }

    /** All cached objects of class c, in the order they were added. */
    public static synchronized List<Object> getAll(Class c) {
        Map<Object, OAObject> m = cache.get(c);
        return m == null ? new ArrayList<>() : new ArrayList<>(m.values());
    }

    static synchronized int getNextId(Class c) {
        int max = 0;
        Map<Object, OAObject> m = cache.get(c);
        if (m != null) {
            for (Object k : m.keySet()) {
                if (k instanceof Integer) max = Math.max(max, (Integer) k);
            }
        }
        return max + 1;
    }

    /** The object's id changed from oldId: file it under the new one. */
    static synchronized void rekey(OAObject obj, Object oldId) {
        Map<Object, OAObject> m = cache.get(obj.getClass());
        if (m != null && oldId != null && m.get(key(oldId)) == obj) m.remove(key(oldId));
        if (!OAObjectInfoDelegate.getObjectInfo(obj.getClass()).getUseDataSource()) return;
        Object id = OAObjectDelegate.getId(obj);
        if (id != null && !(id instanceof Number && ((Number) id).intValue() == 0)) map(obj.getClass()).put(key(id), obj);
    }
}

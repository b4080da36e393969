// Stand-in for the framework's HubDelegate: only what this program calls, plus hub plumbing.
package com.cyvavan.hub;

import com.cyvavan.object.OALinkInfo;
import com.cyvavan.object.OAObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class HubDelegate {
    /** For each object, the lists (weakly) that hold it, so its property changes reach their hubs. */
    private static final Map<Object, List<WeakReference<HubData>>> objectData = Collections.synchronizedMap(new WeakHashMap<>());
    private static final List<WeakReference<Watcher>> watchers = new CopyOnWriteArrayList<>();

    /** Told of every property change and many-link change: (object, property or link name). */
    interface Watcher {
        void changed(Object obj, String prop);
    }

    /** Sets a passed-in hub's element class. */
    public static void setObjectClass(Hub hub, Class c) {
        hub.objectClass = c;
    }

    /** The (empty) hub of master's many-link li. */
    public static Hub createMasterHub(OAObject master, OALinkInfo li) {
        Hub h = new Hub(li.getToClass());
        h.data.master = master;
        h.data.link = li;
        return h;
    }

    /** Replaces the hub's list with objs, without touching the objects' links, announced as a new list. */
    public static void loadInternal(Hub hub, List objs) {
        HubData d = hub.data;
        List<Object> old;
        synchronized (d) {
            old = new ArrayList<>(d.list);
            d.list.clear();
            java.util.LinkedHashSet<Object> set = new java.util.LinkedHashSet<>(objs);
            set.remove(null);
            d.list.addAll(set);
        }
        for (Object o : old) unregister(o, d);
        for (Object o : objs) register(o, d);
        for (Hub h : d.getHubs()) h.fireNewList();
        fireWatchers(d.master, d.link == null ? null : d.link.getName());
    }

    static void register(Object obj, HubData d) {
        if (!(obj instanceof OAObject)) return;
        synchronized (objectData) {
            List<WeakReference<HubData>> list = objectData.computeIfAbsent(obj, k -> new ArrayList<>());
            list.removeIf(r -> r.get() == null);
            for (WeakReference<HubData> r : list) if (r.get() == d) return;
            list.add(new WeakReference<>(d));
        }
    }

    static void unregister(Object obj, HubData d) {
        synchronized (objectData) {
            List<WeakReference<HubData>> list = objectData.get(obj);
            if (list != null) list.removeIf(r -> r.get() == null || r.get() == d);
        }
    }

    private static List<HubData> getData(Object obj) {
        List<HubData> result = new ArrayList<>();
        synchronized (objectData) {
            List<WeakReference<HubData>> list = objectData.get(obj);
            if (list != null) {
                for (WeakReference<HubData> r : list) {
                    HubData d = r.get();
                    if (d != null) result.add(d);
                }
            }
        }
        return result;
    }

    /** Every hub showing a list that holds obj. */
    public static List<Hub> getHubs(Object obj) {
        List<Hub> result = new ArrayList<>();
        for (HubData d : getData(obj)) result.addAll(d.getHubs());
        return result;
    }

    public static void fireBeforePropertyChange(OAObject obj, String prop, Object oldValue, Object newValue) {
        for (HubData d : getData(obj)) {
            int pos;
            synchronized (d) {
                pos = d.list.indexOf(obj);
            }
            for (Hub h : d.getHubs()) h.fire(Hub.Ev.BEFOREPROP, obj, prop, oldValue, newValue, pos, pos);
        }
    }

    /** Announces a property change to the hubs holding obj and to the watchers. */
    public static void firePropertyChange(OAObject obj, String prop, Object oldValue, Object newValue) {
        for (HubData d : getData(obj)) {
            int pos;
            synchronized (d) {
                pos = d.list.indexOf(obj);
            }
            for (Hub h : d.getHubs()) h.fire(Hub.Ev.PROP, obj, prop, oldValue, newValue, pos, pos);
        }
        fireWatchers(obj, prop);
    }

    /** Takes obj out of every hub (when it is deleted). */
    public static void removeFromAllHubs(Object obj) {
        for (HubData d : getData(obj)) {
            List<Hub> hubs = d.getHubs();
            if (!hubs.isEmpty()) hubs.get(0).remove(obj);
            else unregister(obj, d);
        }
    }

    /** Registers a watcher that stays alive as long as owner. */
    static void addWatcher(Hub owner, Watcher w) {
        owner.keepAlive.add(w);
        watchers.add(new WeakReference<>(w));
    }

    static void fireWatchers(Object obj, String prop) {
        if (prop == null) return;
        for (WeakReference<Watcher> r : watchers) {
            Watcher w = r.get();
            if (w == null) watchers.remove(r);
            else w.changed(obj, prop);
        }
    }

    /** Makes target hold exactly objs, in their order, by adding and removing (so listeners see each change). */
    static void syncTo(Hub target, java.util.Collection objs) {
        java.util.Set keep = new java.util.HashSet(objs);
        for (Object o : target) {
            if (!keep.contains(o)) target.remove(o);
        }
        int pos = 0;
        for (Object o : objs) {
            int cur = target.indexOf(o);
            if (cur < 0) target.insert(o, pos);
            else if (cur != pos) target.move(cur, pos);
            pos++;
        }
    }

    /** True if prop is one of the names of the dotted path. */
    static boolean onPath(String path, String prop) {
        if (path == null || prop == null) return false;
        for (String s : path.split("\\.")) {
            if (s.equalsIgnoreCase(prop)) return true;
        }
        return false;
    }

    /** A listener that runs r on every list change of a hub (and on property changes of its objects when props is true). */
    static HubListener onChange(Runnable r, boolean props) {
        return new HubListener() {
            public void onNewList(HubEvent e) { r.run(); }
            public void afterAdd(HubEvent e) { r.run(); }
            public void afterRemove(HubEvent e) { r.run(); }
            public void afterPropertyChange(HubEvent e) { if (props) r.run(); }
        };
    }
}

// Stand-in for the framework's Hub: only what this program calls.
package com.cyvavan.hub;

import com.cyvavan.datasource.OASelect;
import com.cyvavan.object.OALinkInfo;
import com.cyvavan.object.OAObject;
import com.cyvavan.object.OAObjectDelegate;
import com.cyvavan.object.OAObjectInfo;
import com.cyvavan.object.OAObjectInfoDelegate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An observable list of objects with an active object (AO). Hubs can share one list, follow a
 * master hub's AO (detail hubs), or write their AO into a property of another hub's AO (link hubs).
 */
public class Hub<T> implements Iterable<T> {
    private static final ThreadLocal<Set<Hub>> aoVisit = ThreadLocal.withInitial(HashSet::new);

    Class<T> objectClass;
    HubData data;
    private volatile T ao;
    private final List<HubListener> listeners = new CopyOnWriteArrayList<>();
    /** Hubs that show this hub's list (createSharedHub, setSharedHub). */
    private final List<WeakReference<Hub>> sharers = new CopyOnWriteArrayList<>();
    private Hub sharedFrom;
    /** Hubs whose AO is kept the same as this one's. */
    private final List<WeakReference<Hub>> aoPeers = new CopyOnWriteArrayList<>();

    private Hub masterHub;
    private OALinkInfo masterLink;

    private Hub linkHub;
    private String linkProp;
    private boolean linkOnPos;
    private boolean updatingFromLink;

    Hub selectWhereHub;
    String selectWherePropertyPath;
    /** Helpers (mergers, copies ...) that live as long as this hub. */
    final List<Object> keepAlive = new CopyOnWriteArrayList<>();

    public Hub(Class<T> objectClass) {
        this.objectClass = objectClass;
        setDataSilently(new HubData());
    }

    public Hub() {
        this(null);
    }

    // ---- list

    public void add(T obj) {
        insert(obj, -1);
    }

    /** Adds every object of the other hub. */
    public void add(Hub<T> hub) {
        if (hub == null) return;
        for (T obj : hub) add(obj);
    }

    /** Inserts at pos (-1 or past the end: appends); an object already here stays where it is. */
    public void insert(T obj, int pos) {
        if (obj == null) return;
        HubData d = data;
        synchronized (d) {
            if (d.list.contains(obj)) return;
            if (pos < 0 || pos > d.list.size()) pos = d.list.size();
            d.list.add(pos, obj);
        }
        HubDelegate.register(obj, d);
        if (d.master != null) OAObjectDelegate.updateReverseOfMany(d.master, d.link, obj, true);
        for (Hub h : d.getHubs()) h.fire(Ev.ADD, obj, null, null, null, pos, pos);
        HubDelegate.fireWatchers(d.master, d.link == null ? null : d.link.getName());
    }

    public boolean remove(Object obj) {
        if (obj == null) return false;
        HubData d = data;
        int pos;
        synchronized (d) {
            pos = d.list.indexOf(obj);
            if (pos < 0) return false;
            d.list.remove(pos);
        }
        HubDelegate.unregister(obj, d);
        for (Hub h : d.getHubs()) {
            if (h.ao == obj) h.setAO(null);
        }
        if (d.master != null) OAObjectDelegate.updateReverseOfMany(d.master, d.link, obj, false);
        for (Hub h : d.getHubs()) h.fire(Ev.REMOVE, obj, null, null, null, pos, pos);
        HubDelegate.fireWatchers(d.master, d.link == null ? null : d.link.getName());
        return true;
    }

    /** Empties the hub (a many-link hub also unlinks its objects). */
    public void clear() {
        HubData d = data;
        List<Object> old;
        synchronized (d) {
            old = new ArrayList<>(d.list);
            d.list.clear();
        }
        for (Object obj : old) {
            HubDelegate.unregister(obj, d);
            if (d.master != null) OAObjectDelegate.updateReverseOfMany(d.master, d.link, obj, false);
        }
        for (Hub h : d.getHubs()) h.fireNewList();
        HubDelegate.fireWatchers(d.master, d.link == null ? null : d.link.getName());
    }

    public void move(int fromPos, int toPos) {
        HubData d = data;
        Object obj;
        synchronized (d) {
            if (fromPos < 0 || fromPos >= d.list.size() || toPos < 0 || toPos >= d.list.size() || fromPos == toPos) return;
            obj = d.list.remove(fromPos);
            d.list.add(toPos, obj);
        }
        for (Hub h : d.getHubs()) h.fire(Ev.MOVE, obj, null, null, null, fromPos, toPos);
    }

    /** The object at pos, or null when pos is out of range. */
    public T getAt(int pos) {
        HubData d = data;
        synchronized (d) {
            return pos < 0 || pos >= d.list.size() ? null : (T) d.list.get(pos);
        }
    }

    public int getSize() {
        HubData d = data;
        synchronized (d) {
            return d.list.size();
        }
    }

    public int size() {
        return getSize();
    }

    public boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    public int indexOf(Object obj) {
        if (obj == null) return -1;
        HubData d = data;
        synchronized (d) {
            return d.list.indexOf(obj);
        }
    }

    public int getPos(Object obj) {
        return indexOf(obj);
    }

    /** Position of the AO, or -1. */
    public int getPos() {
        return indexOf(ao);
    }

    /** Iterates over a snapshot, so the hub may change meanwhile. */
    @Override
    public Iterator<T> iterator() {
        HubData d = data;
        synchronized (d) {
            return (Iterator<T>) new ArrayList<>(d.list).iterator();
        }
    }

    public List<T> toList() {
        HubData d = data;
        synchronized (d) {
            return (List<T>) new ArrayList<>(d.list);
        }
    }

    public Class<T> getObjectClass() {
        return objectClass;
    }

    // ---- active object

    public T getAO() {
        return ao;
    }

    /** Makes obj the AO; null, or an object not in this hub, clears it. */
    public void setAO(Object obj) {
        setAOInternal(obj, false);
    }

    /** Makes the object at pos the AO. */
    public void setPos(int pos) {
        setAO(getAt(pos));
    }

    /** Announces the current AO again, so whatever shows it refreshes. */
    public void resetAO() {
        fire(Ev.AO, ao, null, null, null, getPos(), 0);
    }

    private void setAOInternal(Object obj, boolean force) {
        if (obj != null && !contains(obj)) obj = null;
        if (ao == obj && !force) return;
        ao = (T) obj;
        Set<Hub> visit = aoVisit.get();
        boolean top = visit.isEmpty();
        visit.add(this);
        try {
            fire(Ev.AO, obj, null, null, null, indexOf(obj), 0);
            for (WeakReference<Hub> r : aoPeers) {
                Hub h = r.get();
                if (h != null && !visit.contains(h)) h.setAOInternal(obj, false);
            }
            if (linkHub != null && !updatingFromLink) writeLink();
        } finally {
            if (top) visit.clear();
        }
    }

    void shareAO(Hub<?> other) {
        aoPeers.add(new WeakReference<>(other));
        other.aoPeers.add(new WeakReference<>(this));
    }

    void unshareAO(Hub<?> other) {
        aoPeers.removeIf(r -> r.get() == null || r.get() == other);
        other.aoPeers.removeIf(r -> r.get() == null || r.get() == this);
    }

    // ---- shared hubs

    /** A new hub showing this hub's list, with its own AO; it follows when this hub's list is replaced. */
    public Hub<T> createSharedHub() {
        Hub<T> h = new Hub<>(objectClass);
        h.follow(this);
        h.setDataSilently(data);
        return h;
    }

    /** Shows src's list from now on (and its AO, when shareAO); hubs built on this one follow. */
    public void setSharedHub(Hub<T> src, boolean shareAO) {
        if (sharedFrom != null) unshareAO(sharedFrom);
        follow(src);
        if (shareAO) shareAO(src);
        setData(src.data, shareAO ? src.ao : null);
    }

    public void setSharedHub(Hub<T> src) {
        setSharedHub(src, false);
    }

    Hub getSharedFrom() {
        return sharedFrom;
    }

    private void follow(Hub src) {
        if (sharedFrom != null) sharedFrom.sharers.removeIf(r -> ((WeakReference) r).get() == null || ((WeakReference) r).get() == this);
        sharedFrom = src;
        if (src != null) src.sharers.add(new WeakReference<>(this));
    }

    private void setDataSilently(HubData d) {
        if (data != null) data.removeHub(this);
        data = d;
        d.addHub(this);
    }

    /** Replaces the list this hub shows (announced as a new list), then sets newAO. */
    void setData(HubData d, Object newAO) {
        if (d != data) {
            setDataSilently(d);
            T old = ao;
            ao = null;
            fireNewList();
            if (old != null && newAO == null) fire(Ev.AO, null, null, null, null, -1, 0);
            for (WeakReference<Hub> r : sharers) {
                Hub h = r.get();
                if (h != null) h.setData(d, h.aoPeers.stream().anyMatch(p -> ((WeakReference) p).get() == this) ? newAO : null);
            }
        }
        setAO(newAO);
    }

    // ---- detail hubs

    /** A hub of property prop of this hub's AO, following the AO: a one-link gives a 0/1 object hub, a many-link the AO's list. */
    public <D> Hub<D> getDetailHub(String prop) {
        OALinkInfo li = OAObjectInfoDelegate.getObjectInfo(objectClass).getLinkInfo(prop);
        if (li == null) throw new IllegalArgumentException("no link " + prop + " in " + objectClass);
        Hub<D> d = new Hub<>(li.getToClass());
        d.masterHub = this;
        d.masterLink = li;
        addHubListener(new HubListener() {
            public void onNewList(HubEvent e) { d.refreshFromMaster(); }
            public void afterChangeActiveObject(HubEvent e) { d.refreshFromMaster(); }
            public void afterPropertyChange(HubEvent e) {
                if (e.getObject() == ao && li.getName().equalsIgnoreCase(e.getPropertyName())) d.refreshFromMaster();
            }
        });
        d.refreshFromMaster();
        return d;
    }

    private void refreshFromMaster() {
        Object mao = masterHub.getAO();
        Object v = mao == null ? null : OAObjectInfoDelegate.getObjectInfo(mao.getClass()).getValue(mao, masterLink.getName());
        if (masterLink.isMany()) {
            HubData nd = v instanceof Hub ? ((Hub) v).data : null;
            if (nd == null) nd = data.master == null && data.list.isEmpty() && mao == null ? data : new HubData();
            if (nd != data) setData(nd, null);
        } else {
            if (ao == v && (v == null ? getSize() == 0 : getSize() == 1)) return;
            HubData nd = new HubData();
            if (v != null) nd.list.add(v);
            if (v != null) HubDelegate.register(v, nd);
            setData(nd, v);
        }
    }

    public Hub getMasterHub() {
        return masterHub;
    }

    /** Class of the master (hub's or owning object's), or null. */
    public Class getMasterClass() {
        if (masterHub != null) return masterHub.getObjectClass();
        return data.master == null ? null : data.master.getClass();
    }

    OALinkInfo getMasterLink() {
        return masterHub != null ? masterLink : data.link;
    }

    // ---- link hubs

    /** This hub's AO is written into property prop of masterHub's AO, and follows it. */
    public void setLinkHub(Hub<?> masterHub, String prop) {
        setLink(masterHub, prop, false);
    }

    /** As setLinkHub, but the AO's position is written into (and read from) the int property. */
    public void setLinkHubOnPos(Hub<?> masterHub, String prop) {
        setLink(masterHub, prop, true);
    }

    public String getLinkPath() {
        return linkProp;
    }

    public boolean isLinkOnPos() {
        return linkOnPos;
    }

    private void setLink(Hub<?> master, String prop, boolean onPos) {
        linkHub = master;
        linkProp = prop;
        linkOnPos = onPos;
        master.addHubListener(new HubListener() {
            public void onNewList(HubEvent e) { updateFromLink(); }
            public void afterChangeActiveObject(HubEvent e) { updateFromLink(); }
            public void afterPropertyChange(HubEvent e) {
                if (e.getObject() == linkHub.getAO() && prop.equalsIgnoreCase(e.getPropertyName())) updateFromLink();
            }
        });
        updateFromLink();
    }

    public Hub getLinkHub(boolean b) {
        return linkHub;
    }

    private void updateFromLink() {
        Object mao = linkHub.getAO();
        Object v = null;
        if (mao != null) {
            v = OAObjectInfoDelegate.getObjectInfo(mao.getClass()).getValue(mao, linkProp);
            if (linkOnPos) {
                boolean isNull = mao instanceof OAObject && ((OAObject) mao).isNull(linkProp);
                v = (v instanceof Number && !isNull) ? getAt(((Number) v).intValue()) : null;
            }
        }
        updatingFromLink = true;
        try {
            setAO(v);
        } finally {
            updatingFromLink = false;
        }
    }

    private void writeLink() {
        Object mao = linkHub.getAO();
        if (mao == null) return;
        OAObjectInfo oi = OAObjectInfoDelegate.getObjectInfo(mao.getClass());
        Object v = linkOnPos ? (ao == null ? null : (Object) getPos()) : ao;
        Object cur = oi.getValue(mao, linkProp);
        if (linkOnPos && mao instanceof OAObject && ((OAObject) mao).isNull(linkProp)) cur = null;
        if (cur == v || (cur != null && cur.equals(v))) return;
        oi.setValue(mao, linkProp, v);
    }

    // ---- select

    /** Runs the select; the result replaces this hub's list. */
    public void select(OASelect<T> sel) {
        HubDelegate.loadInternal(this, sel.getResults());
    }

    // ---- listeners and events

    public void addHubListener(HubListener l) {
        if (l != null) listeners.add(l);
    }

    public void removeListener(HubListener l) {
        listeners.remove(l);
    }

    public void removeHubListener(HubListener l) {
        listeners.remove(l);
    }

    enum Ev { ADD, REMOVE, MOVE, AO, NEWLIST, BEFOREPROP, PROP }

    void fireNewList() {
        if (ao != null && !contains(ao)) ao = null;
        fire(Ev.NEWLIST, null, null, null, null, -1, -1);
    }

    void fire(Ev type, Object obj, String prop, Object oldValue, Object newValue, int pos, int toPos) {
        HubEvent e = new HubEvent(this, obj, prop, oldValue, newValue, pos, toPos);
        for (HubListener l : listeners) {
            switch (type) {
            case ADD: l.afterAdd(e); break;
            case REMOVE: l.afterRemove(e); break;
            case MOVE: l.afterMove(e); break;
            case AO: l.afterChangeActiveObject(e); break;
            case NEWLIST: l.onNewList(e); break;
            case BEFOREPROP: l.beforePropertyChange(e); break;
            case PROP: l.afterPropertyChange(e); break;
            }
        }
        if (linkHub != null && ao == null && (type == Ev.ADD || type == Ev.NEWLIST) && !updatingFromLink) updateFromLink();
    }

    @Override
    public String toString() {
        return "Hub<" + (objectClass == null ? "?" : objectClass.getSimpleName()) + "> size=" + getSize();
    }
}

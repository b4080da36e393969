// Stand-in for the framework's OAObjectDelegate: plumbing for OAObject and the data source.
package com.cyvavan.object;

import com.cyvavan.annotation.OAProperty;
import com.cyvavan.datasource.OADataSource;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubDelegate;
import com.cyvavan.util.OADate;
import com.cyvavan.util.OADateTime;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class OAObjectDelegate {
    private static final ThreadLocal<Integer> loading = ThreadLocal.withInitial(() -> 0);
    private static final ThreadLocal<Set<OAObject>> busy = ThreadLocal.withInitial(HashSet::new);

    /** Per-thread flag read by OAObject.isLoading(); calls nest. */
    public static void setLoading(boolean b) {
        loading.set(Math.max(0, loading.get() + (b ? 1 : -1)));
    }

    public static boolean isLoading() {
        return loading.get() > 0;
    }

    public static boolean isNew(OAObject obj) {
        return obj.newFlag;
    }

    public static boolean isChanged(OAObject obj) {
        return obj.changedFlag;
    }

    /** Clears the new and changed flags (after a save or load). */
    public static void setStored(OAObject obj) {
        obj.newFlag = false;
        obj.changedFlag = false;
    }

    /** The id of obj (value of its @OAId property), or null. */
    public static Object getId(OAObject obj) {
        if (obj == null) return null;
        OAObjectInfo oi = OAObjectInfoDelegate.getObjectInfo(obj.getClass());
        return oi.getIdProperty() == null ? null : oi.getValue(obj, oi.getIdProperty());
    }

    /** The linked object's id if the reference is set, else the stored fkey. */
    public static Object getFkey(OAObject obj, String linkName) {
        OALinkInfo li = OAObjectInfoDelegate.getObjectInfo(obj.getClass()).getLinkInfo(linkName);
        if (li != null) {
            // the entity's field holds the reference once resolved or set; read it without resolving
            Object ref = readField(obj, li.getName());
            if (ref instanceof OAObject) return getId((OAObject) ref);
        }
        return obj.getFkeyProperty(linkName);
    }

    /** The objects of obj's many-link if its hub was loaded, else null. */
    public static List getLoadedLink(OAObject obj, String linkName) {
        Hub h = obj.getLoadedHub(linkName);
        return h == null ? null : h.toList();
    }

    private static Object readField(OAObject obj, String name) {
        for (Class c = obj.getClass(); c != OAObject.class; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(obj);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    static String fkeySlot(Class c, String name) {
        OAObjectInfo oi = OAObjectInfoDelegate.getObjectInfo(c);
        OALinkInfo li = oi.getLinkInfo(name);
        if (li != null && li.getFkeyProperty() != null) return li.getFkeyProperty().toLowerCase();
        return name.toLowerCase();
    }

    static OALinkInfo linkOfSlot(OAObject obj, String slot) {
        for (OALinkInfo li : OAObjectInfoDelegate.getLinkInfos(obj.getClass())) {
            if (li.isOne() && obj.fkeySlot(li).equals(slot)) return li;
        }
        return null;
    }

    /** Keeps the other end of a one-link in step after obj's link li changed from oldObj to newObj. */
    static void updateReverse(OAObject obj, OALinkInfo li, OAObject oldObj, OAObject newObj) {
        OALinkInfo rev = li.getReverseLinkInfo();
        if (rev == null || rev.isCalculated() || li.isCalculated()) return;
        if (rev.isMany()) {
            if (oldObj != null) oldObj.getHub(rev.getName()).remove(obj);
            if (newObj != null) newObj.getHub(rev.getName()).add(obj);
        } else {
            OAObjectInfo roi = OAObjectInfoDelegate.getObjectInfo(rev.getFromClass());
            if (roi.getSetter(rev.getName()) == null) return;
            if (oldObj != null && oldObj.getProperty(rev.getName()) == obj) roi.setValue(oldObj, rev.getName(), null);
            if (newObj != null && newObj.getProperty(rev.getName()) != obj) roi.setValue(newObj, rev.getName(), obj);
        }
    }

    /** Sets or clears the reverse of a many-link after obj was added to or removed from master's hub. */
    public static void updateReverseOfMany(OAObject master, OALinkInfo li, Object obj, boolean added) {
        if (!(obj instanceof OAObject) || isLoading()) return;
        OAObject o = (OAObject) obj;
        OALinkInfo rev = li.getReverseLinkInfo();
        if (rev == null || rev.isCalculated() || li.isCalculated()) return;
        if (rev.isMany()) {
            Hub h = o.getHub(rev.getName());
            if (added) h.add(master);
            else h.remove(master);
            master.changedFlag = true;
        } else {
            OAObjectInfo roi = OAObjectInfoDelegate.getObjectInfo(o.getClass());
            if (roi.getSetter(rev.getName()) == null) return;
            Object cur = o.getProperty(rev.getName());
            if (added && cur != master) roi.setValue(o, rev.getName(), master);
            else if (!added && cur == master) roi.setValue(o, rev.getName(), null);
        }
    }

    /** A one-link whose fkey is on the other side: the object whose reverse link points here. */
    static Object findByReverse(OAObject obj, OALinkInfo li) {
        OALinkInfo rev = li.getReverseLinkInfo();
        Object id = getId(obj);
        if (rev == null || id == null) return null;
        for (Object o : rev.isMany() ? List.of() : OAObjectCacheDelegate.getAll(li.getToClass())) {
            if (Objects.equals(id, getFkey((OAObject) o, rev.getName()))) return o;
        }
        OADataSource ds = OADataSource.getDataSource();
        if (ds != null && !obj.newFlag && OAObjectInfoDelegate.getObjectInfo(li.getToClass()).getUseDataSource()) {
            List list = ds.selectMany(obj, li.getName());
            if (list != null && !list.isEmpty()) return list.get(0);
        }
        return null;
    }

    /** The objects of a many-link: from the data source, plus the ones in memory that point here. */
    static List loadMany(OAObject obj, OALinkInfo li) {
        List result = new ArrayList();
        if (li.isCalculated()) return result;
        OADataSource ds = OADataSource.getDataSource();
        if (ds != null && !obj.newFlag && OAObjectInfoDelegate.getObjectInfo(obj.getClass()).getUseDataSource()) {
            List list = ds.selectMany(obj, li.getName());
            if (list != null) result.addAll(list);
        }
        OALinkInfo rev = li.getReverseLinkInfo();
        Object id = getId(obj);
        if (rev != null && rev.isOne() && id != null) {
            for (Object o : OAObjectCacheDelegate.getAll(li.getToClass())) {
                if (!result.contains(o) && Objects.equals(id, getFkey((OAObject) o, rev.getName()))) result.add(o);
            }
        } else if (rev != null && rev.isMany()) {
            for (Object o : OAObjectCacheDelegate.getAll(li.getToClass())) {
                Hub h = ((OAObject) o).getLoadedHub(rev.getName());
                if (h != null && h.contains(obj) && !result.contains(o)) result.add(o);
            }
        }
        return result;
    }

    /** Sets @OAProperty(defaultValue) values: "new OADateTime()", "new OADate()" or text for String properties. */
    static void applyDefaults(OAObject obj) {
        OAObjectInfo oi = OAObjectInfoDelegate.getObjectInfo(obj.getClass());
        for (Method m : obj.getClass().getMethods()) {
            OAProperty p = m.getAnnotation(OAProperty.class);
            if (p == null || p.defaultValue().isEmpty() || !m.getName().startsWith("get")) continue;
            String prop = m.getName().substring(3);
            if (oi.getSetter(prop) == null) continue;
            String dv = p.defaultValue();
            Object val = null;
            if (dv.equals("new OADateTime()")) val = new OADateTime();
            else if (dv.equals("new OADate()")) val = new OADate();
            else if (m.getReturnType() == String.class) val = dv;
            if (val != null) oi.setValue(obj, prop, val);
        }
    }

    static void save(OAObject obj) {
        Set<OAObject> set = busy.get();
        if (!set.add(obj)) return;
        try {
            OADataSource ds = OADataSource.getDataSource();
            OAObjectInfo oi = OAObjectInfoDelegate.getObjectInfo(obj.getClass());
            // new objects this one points to are stored first, so its fkeys exist
            for (OALinkInfo li : oi.getLinkInfos()) {
                if (li.isMany() || li.isCalculated()) continue;
                Object ref = readField(obj, li.getName());
                if (ref instanceof OAObject && ((OAObject) ref).newFlag) save((OAObject) ref);
            }
            if (ds != null && oi.getUseDataSource()) ds.save(obj);
            setStored(obj);
            for (OALinkInfo li : oi.getLinkInfos()) {
                if (!li.isMany() || !(li.isCascadeSave() || li.isOwner())) continue;
                Hub h = obj.getLoadedHub(li.getName());
                if (h == null) continue;
                for (Object o : h) {
                    if (o instanceof OAObject && (((OAObject) o).newFlag || ((OAObject) o).changedFlag)) save((OAObject) o);
                }
            }
        } finally {
            set.remove(obj);
        }
    }

    static void delete(OAObject obj) {
        Set<OAObject> set = busy.get();
        if (!set.add(obj)) return;
        try {
            OADataSource ds = OADataSource.getDataSource();
            OAObjectInfo oi = OAObjectInfoDelegate.getObjectInfo(obj.getClass());
            for (OALinkInfo li : oi.getLinkInfos()) {
                if (!li.isMany() || li.isCalculated()) continue;
                Hub h = obj.getHub(li.getName());
                if (li.isCascadeDelete() || li.isOwner()) {
                    for (Object o : h) ((OAObject) o).delete();
                } else {
                    List detached = new ArrayList(h.size());
                    for (Object o : h) detached.add(o);
                    h.clear();
                    // children left behind no longer point here; store that before the row goes
                    if (ds != null && li.getReverseLinkInfo() != null && li.getReverseLinkInfo().isOne()) {
                        for (Object o : detached) {
                            if (!((OAObject) o).newFlag) ds.save((OAObject) o);
                        }
                    }
                }
            }
            if (ds != null && oi.getUseDataSource() && !obj.newFlag) ds.delete(obj);
            HubDelegate.removeFromAllHubs(obj);
            OAObjectCacheDelegate.remove(obj);
        } finally {
            set.remove(obj);
        }
    }
}

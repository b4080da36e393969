// Stand-in for the framework's OAObject: only what this program calls.
package com.cyvavan.object;

import com.cyvavan.datasource.OADataSource;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubDelegate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Base of the entities: property change events, links kept in step at both ends, fkeys, primitive
 * nulls, new/changed flags, save and delete through the open data source.
 */
public class OAObject implements Serializable {
    private static final long serialVersionUID = 1L;

    protected transient boolean changedFlag;
    protected transient boolean newFlag = true;

    private transient Map<String, Object> fkeys;        // fkey slot (lower case) -> id
    private transient Set<String> notNullProps;         // primitive props holding a value (lower case)
    private transient Map<String, Hub> hubs;            // many links (lower case)

    public OAObject() {
        OAObjectInfo oi = OAObjectInfoDelegate.getObjectInfo(getClass());
        if (isLoading()) {
            newFlag = false;
            for (String p : oi.getPrimitiveProperties()) markNotNull(p);
            return;
        }
        if (oi.getIdProperty() != null && oi.getUseDataSource()) {
            OADataSource ds = OADataSource.getDataSource();
            if (ds != null) ds.assignId(this);
            else oi.setValue(this, oi.getIdProperty(), OAObjectCacheDelegate.getNextId(getClass()));
            OAObjectCacheDelegate.add(this);
        }
    }

    /** Sets the default values of a new object; entities override it. */
    public void setObjectDefaults() {
        OAObjectDelegate.applyDefaults(this);
    }

    /** True while the data source builds objects from rows on this thread. */
    public boolean isLoading() {
        return OAObjectDelegate.isLoading();
    }

    public boolean isNew() { return newFlag; }
    public boolean isChanged() { return changedFlag; }

    // ---- property change events

    protected void fireBeforePropertyChange(String prop, Object oldValue, Object newValue) {
        if (!Objects.equals(oldValue, newValue)) HubDelegate.fireBeforePropertyChange(this, prop, oldValue, newValue);
    }

    protected void fireBeforePropertyChange(String prop, int oldValue, int newValue) {
        fireBeforePropertyChange(prop, (Object) oldValue, (Object) newValue);
    }

    protected void fireBeforePropertyChange(String prop, boolean oldValue, boolean newValue) {
        fireBeforePropertyChange(prop, (Object) oldValue, (Object) newValue);
    }

    protected void firePropertyChange(String prop, int oldValue, int newValue) {
        firePropertyChange(prop, (Object) oldValue, (Object) newValue);
    }

    protected void firePropertyChange(String prop, boolean oldValue, boolean newValue) {
        firePropertyChange(prop, (Object) oldValue, (Object) newValue);
    }

    protected void firePropertyChange(String prop, Object oldValue, Object newValue) {
        OAObjectInfo oi = OAObjectInfoDelegate.getObjectInfo(getClass());
        boolean wasNull = oi.isPrimitiveTracked(prop) && isNull(prop);
        markNotNull(prop);
        if (Objects.equals(oldValue, newValue) && !wasNull) return;
        boolean loading = isLoading();
        if (!loading) changedFlag = true;
        OALinkInfo li = oi.getLinkInfo(prop);
        if (li != null && li.isOne() && oldValue != newValue) {
            putFkey(fkeySlot(li), newValue == null ? null : OAObjectDelegate.getId((OAObject) newValue));
            if (!loading) OAObjectDelegate.updateReverse(this, li, (OAObject) oldValue, (OAObject) newValue);
        }
        if (prop.equalsIgnoreCase(oi.getIdProperty())) OAObjectCacheDelegate.rekey(this, oldValue);
        HubDelegate.firePropertyChange(this, prop, oldValue, newValue);
    }

    // ---- links

    /** The one-link resolved from its fkey: object cache first, then the data source. */
    protected Object getObject(String linkProp) {
        OALinkInfo li = OAObjectInfoDelegate.getObjectInfo(getClass()).getLinkInfo(linkProp);
        if (li == null || li.isMany()) return null;
        Object key = getFkeyProperty(linkProp);
        if (key == null) {
            return li.getFkeyProperty() == null ? OAObjectDelegate.findByReverse(this, li) : null;
        }
        Object obj = OAObjectCacheDelegate.getObject(li.getToClass(), key);
        OADataSource ds = OADataSource.getDataSource();
        if (obj == null && ds != null && OAObjectInfoDelegate.getObjectInfo(li.getToClass()).getUseDataSource()) {
            obj = ds.getObject(li.getToClass(), key);
        }
        return obj;
    }

    /** The hub of a many-link, loaded once and kept for the object's life. */
    protected Hub getHub(String manyProp) {
        OALinkInfo li = OAObjectInfoDelegate.getObjectInfo(getClass()).getLinkInfo(manyProp);
        if (li == null || !li.isMany()) throw new IllegalArgumentException("no many link " + manyProp + " in " + getClass().getName());
        String key = li.getName().toLowerCase();
        synchronized (this) {
            if (hubs == null) hubs = new HashMap<>();
            Hub h = hubs.get(key);
            if (h != null) return h;
            h = HubDelegate.createMasterHub(this, li);
            hubs.put(key, h);
            HubDelegate.loadInternal(h, OAObjectDelegate.loadMany(this, li));
            return h;
        }
    }

    /** The many-link hub if it was already loaded, else null. */
    Hub getLoadedHub(String manyProp) {
        synchronized (this) {
            return hubs == null ? null : hubs.get(manyProp.toLowerCase());
        }
    }

    protected Object getFkeyProperty(String fkeyProp) {
        if (fkeys == null) return null;
        return fkeys.get(fkeySlot(fkeyProp));
    }

    /** Stores a raw fkey, by fkey name ("applicationTypeId") or link name ("applicationType"). */
    protected void setFkeyProperty(String prop, Object value) {
        String slot = fkeySlot(prop);
        Object old = fkeys == null ? null : fkeys.get(slot);
        putFkey(slot, value);
        if (isLoading() || Objects.equals(old, value)) return;
        changedFlag = true;
        OALinkInfo li = OAObjectDelegate.linkOfSlot(this, slot);
        if (li != null) {
            Object oldObj = old == null ? null : OAObjectCacheDelegate.getObject(li.getToClass(), old);
            Object newObj = value == null ? null : OAObjectCacheDelegate.getObject(li.getToClass(), value);
            OAObjectDelegate.updateReverse(this, li, (OAObject) oldObj, (OAObject) newObj);
            HubDelegate.firePropertyChange(this, li.getName(), oldObj, newObj);
        }
    }

    private synchronized void putFkey(String slot, Object value) {
        if (fkeys == null) fkeys = new HashMap<>();
        fkeys.put(slot, value);
    }

    String fkeySlot(String name) {
        return OAObjectDelegate.fkeySlot(getClass(), name);
    }

    String fkeySlot(OALinkInfo li) {
        return (li.getFkeyProperty() != null ? li.getFkeyProperty() : li.getName()).toLowerCase();
    }

    protected byte[] getBlob(String prop) {
        OADataSource ds = OADataSource.getDataSource();
        if (ds == null || newFlag) return null;
        return ds.getBlob(this, prop);
    }

    // ---- primitive nulls

    public boolean isNull(String prop) {
        OAObjectInfo oi = OAObjectInfoDelegate.getObjectInfo(getClass());
        if (oi.isPrimitiveTracked(prop)) {
            return notNullProps == null || !notNullProps.contains(prop.toLowerCase());
        }
        if (oi.getGetter(prop) == null) return false;
        Class c = oi.getPropertyClass(prop);
        if (c.isPrimitive()) return false;
        return oi.getValue(this, prop) == null;
    }

    public void setNull(String prop) {
        boolean was = isNull(prop);
        synchronized (this) {
            if (notNullProps != null) notNullProps.remove(prop.toLowerCase());
        }
        if (!was && !isLoading()) {
            changedFlag = true;
            HubDelegate.firePropertyChange(this, prop, null, null);
        }
    }

    synchronized void markNotNull(String prop) {
        if (notNullProps == null) notNullProps = new HashSet<>();
        notNullProps.add(prop.toLowerCase());
    }

    // ---- properties by path

    /** Value at a dotted property path; null when a step is null. */
    public Object getProperty(String propertyPath) {
        Object obj = this;
        for (String p : propertyPath.split("\\.")) {
            if (obj == null) return null;
            if (obj instanceof Hub) obj = ((Hub) obj).getAO();
            if (obj == null) return null;
            obj = OAObjectInfoDelegate.getObjectInfo(obj.getClass()).getValue(obj, p);
        }
        return obj;
    }

    public void setProperty(String prop, Object value) {
        OAObjectInfoDelegate.getObjectInfo(getClass()).setValue(this, prop, value);
    }

    // ---- save and delete

    /** Stores this object (and what it owns) through the open data source. */
    public void save() {
        OAObjectDelegate.save(this);
    }

    /** Deletes this object (cascading per @OAMany), removing it from every hub. */
    public void delete() {
        OAObjectDelegate.delete(this);
    }

    // ---- remote calls: this program runs them locally

    protected boolean isRemoteAvailable() {
        return false;
    }

    protected Object remote() {
        throw new IllegalStateException("no remote server is available");
    }

    protected static boolean isRemoteAvailable(Hub hub) {
        return false;
    }

    protected static void callRemote(Hub hub) {
        throw new IllegalStateException("no remote server is available");
    }

    @Override
    public String toString() {
        OAObjectInfo oi = OAObjectInfoDelegate.getObjectInfo(getClass());
        String dp = oi.getDisplayProperty();
        if (dp != null) {
            Object v = getProperty(dp);
            return v == null ? "" : v.toString();
        }
        Object id = OAObjectDelegate.getId(this);
        return getClass().getSimpleName() + (id == null ? "" : "." + id);
    }
}

// Stand-in for the framework's HubChangeListener: only what this program calls.
package com.cyvavan.hub;

import com.cyvavan.object.OAObject;

import java.util.Objects;

/** Watches a property path on a hub's AO; onChange() runs now and whenever the AO or the value changes. */
public abstract class HubChangeListener {
    private final Hub hub;
    private final String propertyPath;
    private final Object value;

    public HubChangeListener(Hub hub, String propertyPath, boolean value) {
        this.hub = hub;
        this.propertyPath = propertyPath;
        this.value = value;
        hub.addHubListener(new HubListener() {
            public void onNewList(HubEvent e) { onChange(); }
            public void afterChangeActiveObject(HubEvent e) { onChange(); }
        });
        HubDelegate.addWatcher(hub, (obj, prop) -> {
            if (HubDelegate.onPath(propertyPath, prop) && hub.getAO() != null) onChange();
        });
        onChange();
    }

    protected abstract void onChange();

    /** True iff the AO's value at the path equals the value given to the constructor. */
    public boolean getValue() {
        Object ao = hub.getAO();
        Object v = ao instanceof OAObject ? ((OAObject) ao).getProperty(propertyPath) : null;
        return Objects.equals(v, value);
    }
}

// Stand-in for the framework's HubFilter: only what this program calls.
package com.cyvavan.hub;

import com.cyvavan.util.OAFilter;

import java.util.ArrayList;
import java.util.List;

/** Keeps hub holding the objects of hubMaster that isUsed accepts (the given filter, or an override). */
public class HubFilter<T> {
    private final Hub<T> hubMaster;
    private final Hub<T> hub;
    private final OAFilter<T> filter;

    public HubFilter(Hub<T> hubMaster, Hub<T> hub, OAFilter<T> filter) {
        this.hubMaster = hubMaster;
        this.hub = hub != null ? hub : new Hub<>(hubMaster.getObjectClass());
        this.filter = filter;
        hubMaster.addHubListener(HubDelegate.onChange(this::refresh, true));
        refresh();
    }

    public HubFilter(Hub<T> hubMaster, Hub<T> hub) {
        this(hubMaster, hub, null);
    }

    public boolean isUsed(T obj) {
        return filter == null || filter.isUsed(obj);
    }

    public void refresh() {
        List<T> list = new ArrayList<>();
        for (T obj : hubMaster) {
            if (isUsed(obj)) list.add(obj);
        }
        HubDelegate.syncTo(hub, list);
    }

    public Hub<T> getHub() {
        return hub;
    }

    public Hub<T> getMasterHub() {
        return hubMaster;
    }
}

// Stand-in for the framework's HubCombined: only what this program calls.
package com.cyvavan.hub;

import java.util.LinkedHashSet;

/** Keeps hub combined holding the union of the source hubs. */
public class HubCombined<T> {
    private final Hub<T> combined;
    private final Hub<T>[] sources;

    public HubCombined(Hub<T> combined, Hub<T>... sources) {
        this.combined = combined;
        this.sources = sources;
        for (Hub<T> h : sources) {
            if (h != null) h.addHubListener(HubDelegate.onChange(this::update, false));
        }
        update();
    }

    private void update() {
        LinkedHashSet<T> set = new LinkedHashSet<>();
        for (Hub<T> h : sources) {
            if (h != null) set.addAll(h.toList());
        }
        HubDelegate.syncTo(combined, set);
    }

    public Hub<T> getHub() {
        return combined;
    }
}

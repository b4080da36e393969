// Stand-in for the framework's HubMerger: only what this program calls.
package com.cyvavan.hub;

import com.cyvavan.object.OAFinder;

import java.util.LinkedHashSet;

/** Keeps hub merged holding every object reached from the root hub's objects by a dotted property path. */
public class HubMerger<F, T> {
    private final Hub<F> root;
    private final Hub<T> merged;
    private final String propertyPath;
    private boolean updating;

    public HubMerger(Hub<F> root, Hub<T> merged, String propertyPath) {
        this(root, merged, propertyPath, false);
    }

    /** b: the framework's extra option, always false here (no effect). */
    public HubMerger(Hub<F> root, Hub<T> merged, String propertyPath, boolean b) {
        this.root = root;
        this.merged = merged;
        this.propertyPath = propertyPath;
        root.addHubListener(HubDelegate.onChange(this::update, false));
        HubDelegate.addWatcher(merged, (obj, prop) -> {
            if (HubDelegate.onPath(propertyPath, prop)) update();
        });
        update();
    }

    private void update() {
        if (updating) return;
        updating = true;
        try {
            LinkedHashSet<Object> set = new LinkedHashSet<>();
            OAFinder.collect(root, propertyPath, set);
            HubDelegate.syncTo(merged, set);
        } finally {
            updating = false;
        }
    }

    public Hub<T> getHub() {
        return merged;
    }
}

// Stand-in for the framework's HubMakeCopy: only what this program calls.
package com.cyvavan.hub;

/** Fills hub copy with the objects of hub source and keeps it so (source may be a detail hub). */
public class HubMakeCopy<T> {
    private final HubCopy<T> copy;

    public HubMakeCopy(Hub<T> source, Hub<T> copy) {
        this.copy = new HubCopy<>(source, copy, false);
    }

    public Hub<T> getHub() {
        return copy.getHub();
    }
}

// Stand-in for the framework's HubCopy: only what this program calls.
package com.cyvavan.hub;

/** Keeps hub "to" filled with the objects of hub "from" (and, when shareAO, with the same AO). */
public class HubCopy<T> {
    private final Hub<T> from;
    private final Hub<T> to;

    public HubCopy(Hub<T> from, Hub<T> to, boolean shareAO) {
        this.from = from;
        this.to = to;
        from.addHubListener(HubDelegate.onChange(this::update, false));
        update();
        if (shareAO) {
            from.shareAO(to);
            to.setAO(from.getAO());
        }
    }

    private void update() {
        HubDelegate.syncTo(to, from.toList());
    }

    public Hub<T> getHub() {
        return to;
    }
}

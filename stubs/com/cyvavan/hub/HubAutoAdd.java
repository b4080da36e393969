// Stand-in for the framework's HubAutoAdd: only what this program calls.
package com.cyvavan.hub;

/** For every object of source, makes sure target holds an object whose property prop is it, creating new ones. */
public class HubAutoAdd<F, T> {
    private final Hub<F> target;
    private final String prop;
    private final Hub<T> source;

    /** keepUpdated: also run when objects are later added to source. */
    public HubAutoAdd(Hub<F> target, String prop, Hub<T> source, boolean keepUpdated) {
        this.target = target;
        this.prop = prop;
        this.source = source;
        if (keepUpdated) {
            source.addHubListener(new HubListener() {
                public void onNewList(HubEvent e) { update(); }
                public void afterAdd(HubEvent e) { update(); }
            });
        }
    }

    public void update() {
        for (T t : source) {
            boolean found = false;
            for (F f : target) {
                if (((com.cyvavan.object.OAObject) f).getProperty(prop) == t) {
                    found = true;
                    break;
                }
            }
            if (found) continue;
            try {
                F f = target.getObjectClass().getDeclaredConstructor().newInstance();
                ((com.cyvavan.object.OAObject) f).setProperty(prop, t);
                target.add(f);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("cannot create " + target.getObjectClass(), e);
            }
        }
    }
}

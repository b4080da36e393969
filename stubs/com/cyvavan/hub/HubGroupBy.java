// Stand-in for the framework's HubGroupBy: only what this program calls.
package com.cyvavan.hub;

import com.cyvavan.object.OAObjectInfoDelegate;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Groups a hub by the value at a property path: the master hub holds one entry per distinct value,
 * the detail hub the objects of the group active in the master hub.
 */
public class HubGroupBy<F, G> {
    private final Hub<F> hub;
    private final String propertyPath;
    private final Hub<G> masterHub;
    private final Hub<F> detailHub;
    private boolean updating;

    public HubGroupBy(Hub<F> hub, String propertyPath) {
        this.hub = hub;
        this.propertyPath = propertyPath;
        Class<G> gc = pathClass(hub.getObjectClass(), propertyPath);
        this.masterHub = new Hub<>(gc);
        this.detailHub = new Hub<>(hub.getObjectClass());
        hub.addHubListener(HubDelegate.onChange(this::update, false));
        HubDelegate.addWatcher(masterHub, (obj, prop) -> {
            if (HubDelegate.onPath(propertyPath, prop)) update();
        });
        masterHub.keepAlive.add(this);
        masterHub.addHubListener(new HubListener() {
            public void afterChangeActiveObject(HubEvent e) { updateDetail(); }
        });
        update();
    }

    private static Class pathClass(Class c, String path) {
        for (String p : path.split("\\.")) {
            if (c == null) return null;
            c = OAObjectInfoDelegate.getObjectInfo(c).getPropertyClass(p);
        }
        return c;
    }

    private void update() {
        if (updating) return;
        updating = true;
        try {
            LinkedHashSet<Object> values = new LinkedHashSet<>();
            for (F f : hub) {
                Object v = value(f);
                if (v != null) values.add(v);
            }
            HubDelegate.syncTo(masterHub, values);
            updateDetail();
        } finally {
            updating = false;
        }
    }

    private Object value(F f) {
        return f instanceof com.cyvavan.object.OAObject ? ((com.cyvavan.object.OAObject) f).getProperty(propertyPath) : null;
    }

    private void updateDetail() {
        G g = masterHub.getAO();
        List<F> list = new ArrayList<>();
        if (g != null) {
            for (F f : hub) {
                if (value(f) == g) list.add(f);
            }
        }
        HubDelegate.syncTo(detailHub, list);
    }

    public Hub<G> getMasterHub() {
        return masterHub;
    }

    public Hub<F> getDetailHub() {
        return detailHub;
    }
}

// Stand-in for the framework's OAContext: only what this program calls.
package com.cyvavan.context;

import com.cyvavan.hub.Hub;

import java.util.HashMap;
import java.util.Map;

/** The hub whose active object is the user of a context (null: the default context). */
public class OAContext {
    private static final Map<Object, Hub> hubs = new HashMap<>();

    public static synchronized void setContextHub(Object context, Hub hub) {
        hubs.put(context, hub);
    }

    public static synchronized Hub getContextHub(Object context) {
        Hub h = hubs.get(context);
        return h == null && context != null ? hubs.get(null) : h;
    }

    /** The user object of the context, or null. */
    public static Object getContextObject(Object context) {
        Hub h = getContextHub(context);
        return h == null ? null : h.getAO();
    }

    public static Object getContextObject() {
        return getContextObject(null);
    }
}

package com.cyvavan.appstore.view.oa;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps track of the Jfc views that are built and of which view a child view was created for.
 * Views are held weakly, so a view that is no longer used can be collected.
 */
public class OAModelJfcUtil {
    private static final Map<OAModelJfcInterface, Boolean> mapJfc = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<OAModelJfcInterface, WeakReference<OAModelJfcInterface>> mapParent = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Called by each Jfc constructor.
     */
    public static void register(OAModelJfcInterface jfc) {
        if (jfc != null) mapJfc.put(jfc, Boolean.TRUE);
    }

    /**
     * Records the view that a child view (one level deeper) was created for.
     */
    public static void setParent(OAModelJfcInterface child, OAModelJfcInterface parent) {
        if (child == null) return;
        if (parent == null) mapParent.remove(child);
        else mapParent.put(child, new WeakReference<>(parent));  // weak too: a parent holds its children
    }
}

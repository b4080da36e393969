// Stand-in for the framework's hub internals: the list that shared hubs show together.
package com.cyvavan.hub;

import com.cyvavan.object.OALinkInfo;
import com.cyvavan.object.OAObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

class HubData {
    final ArrayList<Object> list = new ArrayList<>();
    private final Set<Hub> hubs = Collections.newSetFromMap(new WeakHashMap<>());
    /** Set for the hub of a many-link: the object that owns the list, and the link. */
    OAObject master;
    OALinkInfo link;

    synchronized void addHub(Hub h) { hubs.add(h); }
    synchronized void removeHub(Hub h) { hubs.remove(h); }
    synchronized List<Hub> getHubs() { return new ArrayList<>(hubs); }
}

// Stand-in for the framework's HubDetailDelegate: only what this program calls.
package com.cyvavan.hub;

import com.cyvavan.object.OALinkInfo;

public class HubDetailDelegate {
    /**
     * True when both hubs come from the same master hub: both are details of one master, or h2 is a
     * detail of h1 (or of a hub sharing h1's list) leading back to the class of h1's master (so a UI for it would repeat the master's).
     */
    public static boolean getIsFromSameMasterHub(Hub h1, Hub h2) {
        if (h1 == null || h2 == null) return false;
        Hub m1 = h1.getMasterHub();
        Hub m2 = h2.getMasterHub();
        if (m1 == null || m2 == null) return false;
        if (m1 == m2) return true;
        return showsListOf(m2, h1) && m1.getObjectClass() != null && m1.getObjectClass().equals(h2.getObjectClass());
    }

    /** True if a is b or (through setSharedHub/createSharedHub) shows b's list. */
    private static boolean showsListOf(Hub a, Hub b) {
        int n = 0;
        for (Hub h = a; h != null && n++ < 50; h = h.getSharedFrom()) {
            if (h == b) return true;
        }
        return false;
    }

    /** The link from the detail hub's objects back to its master, or null when it is not a detail hub. */
    public static OALinkInfo getLinkInfoFromDetailToMaster(Hub detail) {
        if (detail == null) return null;
        OALinkInfo li = detail.getMasterLink();
        return li == null ? null : li.getReverseLinkInfo();
    }
}

// Stand-in for the framework's HubSelectDelegate: only what this program calls.
package com.cyvavan.hub;

public class HubSelectDelegate {
    /** Records that searchResultHub's objects are picked for property prop of whereHub's objects. */
    public static void adoptWhereHub(Hub searchResultHub, String prop, Hub whereHub) {
        searchResultHub.selectWhereHub = whereHub;
        searchResultHub.selectWherePropertyPath = prop;
    }

    public static Hub getSelectWhereHub(Hub h) {
        return h == null ? null : h.selectWhereHub;
    }

    public static String getSelectWhereHubPropertyPath(Hub h) {
        return h == null ? null : h.selectWherePropertyPath;
    }
}

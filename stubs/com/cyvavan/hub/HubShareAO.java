// Stand-in for the framework's HubShareAO: only what this program calls.
package com.cyvavan.hub;

/** Keeps the active object the same in both hubs. */
public class HubShareAO {
    public HubShareAO(Hub h1, Hub h2) {
        h1.shareAO(h2);
        h2.setAO(h1.getAO());
    }
}

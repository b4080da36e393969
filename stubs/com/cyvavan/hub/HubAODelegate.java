// Stand-in for the framework's HubAODelegate: only what this program calls.
package com.cyvavan.hub;

public class HubAODelegate {
    /** Keeps an AO set on the hub: whenever it has objects but no AO, the first becomes the AO. */
    public static void keepActiveObject(Hub hub) {
        Runnable r = () -> {
            if (hub.getAO() == null && hub.getSize() > 0) hub.setPos(0);
        };
        hub.addHubListener(new HubListener() {
            public void onNewList(HubEvent e) { r.run(); }
            public void afterAdd(HubEvent e) { r.run(); }
            public void afterRemove(HubEvent e) { r.run(); }
            public void afterChangeActiveObject(HubEvent e) { if (e.getObject() == null) r.run(); }
        });
        r.run();
    }
}

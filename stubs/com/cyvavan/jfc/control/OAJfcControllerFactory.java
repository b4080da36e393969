// Stand-in for the framework's OAJfcControllerFactory: only what this program calls.
package com.cyvavan.jfc.control;

import com.cyvavan.hub.Hub;

import javax.swing.JComponent;

/** Ties a component's enabled state to a hub. */
public class OAJfcControllerFactory {
    /** Enabled only while the hub has objects. */
    public static OAJfcController createOnlyHubNotEmpty(Hub hub, JComponent comp) {
        return create(hub, comp, () -> hub.getSize() > 0);
    }
    /** Enabled (and shown) only while the hub has an active object. */
    public static OAJfcController createOnlyAoNotNull(Hub hub, JComponent comp) {
        OAJfcController c = create(hub, comp, () -> hub.getAO() != null);
        c.getVisibleChangeListener().add(() -> hub.getAO() != null);
        return c;
    }
    /** Enabled while the hub is valid (a detail hub whose master has an active object). */
    public static OAJfcController createOnlyHubValid(Hub hub, JComponent comp) {
        return create(hub, comp, () -> OAJfcController.isHubValid(hub));
    }

    private static OAJfcController create(Hub hub, JComponent comp, java.util.function.BooleanSupplier rule) {
        OAJfcController c = new OAJfcController(hub, null, comp, rule, null);
        c.update();
        return c;
    }
}

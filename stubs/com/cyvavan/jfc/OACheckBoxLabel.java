// Stand-in for the framework's OACheckBoxLabel: only what this program calls.
package com.cyvavan.jfc;

import com.cyvavan.hub.Hub;

/** Read-only check mark for a boolean property of the active object. */
public class OACheckBoxLabel extends OALabel {
    public OACheckBoxLabel(Hub hub, String pp, int columns) {
        super(hub, pp, columns);
    }

    @Override
    String getText(Object obj) {
        Object v = obj == null ? null : com.cyvavan.jfc.control.OAJfcController.getValue(obj, getController().getPropertyPath());
        return v == null ? "" : Boolean.TRUE.equals(v) ? "\u2714" : "\u2610";
    }
}

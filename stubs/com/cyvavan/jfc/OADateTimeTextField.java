// Stand-in for the framework's OADateTimeTextField: only what this program calls.
package com.cyvavan.jfc;

import com.cyvavan.hub.Hub;

/** Text field for an OADateTime property: shows "yyyy-MM-dd HH:mm:ss" and takes that, without seconds, or a date alone. */
public class OADateTimeTextField extends OATextField {
    public OADateTimeTextField(Hub hub, String pp, int columns) {
        super(hub, pp, columns);
        setToolTipText("yyyy-MM-dd HH:mm:ss");
    }
}

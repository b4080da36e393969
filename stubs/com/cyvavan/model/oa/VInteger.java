// Stand-in for the framework's VInteger: only what this program calls.
package com.cyvavan.model.oa;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.object.OAObject;

/** An int value as an object, so hubs holding it hear of its changes. */
@OAClass(useDataSource = false, localOnly = true)
public class VInteger extends OAObject {
    private static final long serialVersionUID = 1L;
    public static final String P_Value = "value";

    private volatile int value;

    public VInteger() {
    }

    public int getValue() {
        return value;
    }

    public void setValue(int newValue) {
        int old = value;
        fireBeforePropertyChange(P_Value, old, newValue);
        value = newValue;
        firePropertyChange(P_Value, old, value);
    }
}

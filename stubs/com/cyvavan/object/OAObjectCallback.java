// Stand-in for the framework's OAObjectCallback: only what this program calls.
package com.cyvavan.object;

/** A question put to an object's @OAObjCallback method: may this be done? */
public class OAObjectCallback {
    public enum Type { AllowEnabled, AllowVisible, AllowAdd, AllowNew, AllowDelete, AllowRemove, AllowEdit }

    private final Type type;
    private final Object object;
    private final String propertyName;
    private boolean allowed = true;

    public OAObjectCallback(Type type, Object object, String propertyName) {
        this.type = type;
        this.object = object;
        this.propertyName = propertyName;
    }

    public Type getType() { return type; }
    public Object getObject() { return object; }
    public String getPropertyName() { return propertyName; }
    public boolean getAllowed() { return allowed; }
    public void setAllowed(boolean b) { this.allowed = b; }
}

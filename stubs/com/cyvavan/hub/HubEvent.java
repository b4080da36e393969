// Stand-in for the framework's HubEvent: only what this program calls.
package com.cyvavan.hub;

public class HubEvent<T> {
    private final Hub<T> hub;
    private final Object object;
    private final String propertyName;
    private final Object oldValue;
    private final Object newValue;
    private final int pos;
    private final int toPos;

    public HubEvent(Hub<T> hub, Object object, String propertyName, Object oldValue, Object newValue, int pos, int toPos) {
        this.hub = hub;
        this.object = object;
        this.propertyName = propertyName;
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.pos = pos;
        this.toPos = toPos;
    }

    public Hub<T> getHub() { return hub; }
    public Object getObject() { return object; }
    public String getPropertyName() { return propertyName; }
    public Object getOldValue() { return oldValue; }
    public Object getNewValue() { return newValue; }
    public int getPos() { return pos; }
    public int getToPos() { return toPos; }
}

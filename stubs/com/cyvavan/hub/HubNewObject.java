// Stand-in for the framework's HubNewObject: only what this program calls.
package com.cyvavan.hub;

/** A hub holding one new object (its AO) that is not yet in hub; the caller adds it when done. */
public class HubNewObject<T> {
    private final Hub<T> hub;
    private final Hub<T> hubNew;

    public HubNewObject(Hub<T> hub) {
        this.hub = hub;
        this.hubNew = new Hub<>(hub.getObjectClass());
    }

    /** The new-object hub; a fresh object is made when there is none or the last one was added to hub. */
    public Hub<T> getNewObjectHub() {
        T obj = hubNew.getAO();
        if (obj == null || hub.contains(obj)) {
            try {
                obj = hub.getObjectClass().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("cannot create " + hub.getObjectClass(), e);
            }
            hubNew.clear();
            hubNew.add(obj);
            hubNew.setAO(obj);
        }
        return hubNew;
    }
}

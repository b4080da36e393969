// Stand-in for the framework's HubListener: only what this program calls.
package com.cyvavan.hub;

/** Events of a hub; every method has an empty default. */
public interface HubListener<T> {
    /** The whole list was replaced (select, setSharedHub, new master object of a detail hub, clear). */
    default void onNewList(HubEvent<T> e) {}
    default void afterAdd(HubEvent<T> e) {}
    default void afterRemove(HubEvent<T> e) {}
    /** An object moved from e.getPos() to e.getToPos(). */
    default void afterMove(HubEvent<T> e) {}
    default void afterChangeActiveObject(HubEvent<T> e) {}
    /** A property of an object in the hub is about to change. */
    default void beforePropertyChange(HubEvent<T> e) {}
    /** A property of an object in the hub changed. */
    default void afterPropertyChange(HubEvent<T> e) {}
}

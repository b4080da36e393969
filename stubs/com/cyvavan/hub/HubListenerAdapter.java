// Stand-in for the framework's HubListenerAdapter: only what this program calls.
package com.cyvavan.hub;

/** A HubListener to subclass, overriding only the events wanted. */
public class HubListenerAdapter<T> implements HubListener<T> {
    public HubListenerAdapter() {
    }
}

/*
 * Builds dotted property paths that pass through an app store server. The constructor joins the
 * parent's toString() text and a name into the final pp field. runningApp() nests a RunningAppPPx
 * under this path, and the String methods each append one property name. For example, new
 * AppStoreServerPPx("appStoreServer").runningApp().id() yields "appStoreServer.runningApp.id".
 */
package com.cyvavan.appstore.model.oa.propertypath;

import java.io.Serializable;

public class AppStoreServerPPx implements PPxInterface, Serializable {
    private static final long serialVersionUID = 1L;
    public final String pp;

    public AppStoreServerPPx(String name) {
        this(null, name);
    }
    /**
     * A null parent, or one whose toString() gives null, counts as an empty prefix. A null or
     * empty name leaves the prefix unchanged. The '.' goes only between two non-empty parts, so a
     * null parent with name "appStoreServer" gives just "appStoreServer".
     */
    public AppStoreServerPPx(PPxInterface parent, String name) {
        String s = null;
        if (parent != null) s = parent.toString();
        if (s == null) s = "";
        if (name != null && name.length() > 0) {
            // a name starting with ':' is appended without a separating '.'
            if (s.length() > 0 && name.charAt(0) != ':') {
                s += ".";
            }
            s += name;
        }
        this.pp = s;
    }
    
    public RunningAppPPx runningApp() {
        RunningAppPPx ppx = new RunningAppPPx(this, "runningApp");
        return ppx;
    }

    public String id() {
    	return pp + ".id";
    }

    public String created() {
    	return pp + ".created";
    }

    public String name() {
    	return pp + ".name";
    }

    public String server() {
    	return pp + ".server";
    }

    public String console() {
    	return pp + ".console";
    }

    public String run() {
    	return pp + ".run";
    }

	/**
	 * Returns pp, which a child constructor reads as its parent prefix.
	 */
	@Override
	public String toString() {
	    return pp;
	}
    public String pp() {
        return pp;
    }
}

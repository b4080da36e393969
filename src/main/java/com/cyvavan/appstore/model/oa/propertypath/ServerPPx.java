/*
 * Holds one dot-joined path and extends it with the same rules used across these classes.
 * Navigation methods return child objects that take this path as their prefix. String methods
 * return the path with one more segment added.
 */
package com.cyvavan.appstore.model.oa.propertypath;

import java.io.Serializable;

public class ServerPPx implements PPxInterface, Serializable {
	private static final long serialVersionUID = 1L;
	public final String pp; 

	public ServerPPx(String name) {
	    this(null, name);
	}
	/**
	 * An empty parent path or a name that starts with a colon suppresses the dot. A null parent
	 * counts the same as an empty one.
	 */
	public ServerPPx(PPxInterface parent, String name) {
	    String s = null;
	    if (parent != null) s = parent.toString();
	    if (s == null) s = "";
	    if (name != null && name.length() > 0) {
	        if (s.length() > 0 && name.charAt(0) != ':') s += ".";
            s += name;
	    }
	    pp = s;
	}
	
    public AppUserPPx appUser() {
        AppUserPPx ppx = new AppUserPPx(this, "appUser");
        return ppx;
    }
    public EnvironmentPPx environment() {
        EnvironmentPPx ppx = new EnvironmentPPx(this, "environment");
        return ppx;
    }
    /**
     * Chaining this with ServerApplicationPPx.server() makes the path longer at each step. For
     * example, "server.serverApplications.server" shows that the two types can nest to any depth.
     */
    public ServerApplicationPPx serverApplications() {
        ServerApplicationPPx ppx = new ServerApplicationPPx(this, "serverApplications");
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
    /**
     * Starting from the root "server", this gives "server.host".
     */
    public String host() {
        return pp + ".host";
    }
    public String ipAddress() {
        return pp + ".ipAddress";
    }
    public String calcName() {
        return pp + ".calcName";
    }
    
	@Override
	public String toString() {
		return pp;
	}
    public String pp() {
        return pp;
    }
}

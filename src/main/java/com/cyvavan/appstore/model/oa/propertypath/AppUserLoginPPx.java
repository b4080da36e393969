/*
 * Builds dotted property paths that pass through an AppUserLogin, with the path up to it held in
 * pp. Each link method returns a new object of the linked type whose path extends this one. Each
 * property method returns pp, a dot and the property name. pp is final, and toString() returns it,
 * which is how a child constructor reads its parent's path.
 */
package com.cyvavan.appstore.model.oa.propertypath;

import java.io.Serializable;

public class AppUserLoginPPx implements PPxInterface, Serializable {
	private static final long serialVersionUID = 1L;
	public final String pp;

	/**
	 * With no parent the path is the name alone, for example "appUser".
	 */
	public AppUserLoginPPx(String name) {
		this(null, name);
	}
	/**
	 * Joins the parent path and name with a dot unless the name starts with ':'. If the parent is
	 * null or its path is empty, the name alone becomes the path.
	 */
	public AppUserLoginPPx(PPxInterface parent, String name) {
		// Example: parent path "appServers" and name "appUser" give "appServers.appUser", while
		// ":x" gives "appServers:x". A null or empty name leaves the parent's path as it is.
		String s = null;
		if (parent != null) s = parent.toString();
		if (s == null) s = "";
		if (name != null && name.length() > 0) {
			if (s.length() > 0 && name.charAt(0) != ':') s += ".";
			s += name;
		}
		this.pp = s;
	}

    /**
     * Unlike the static links in AppUserLoginPP, each call builds a new object and keeps no cache.
     */
    public AppServerPPx appServers() {
    	AppServerPPx ppx = new AppServerPPx(this, "appServers");
		return ppx;
	}
 
    public AppUserPPx appUser() {
    	AppUserPPx ppx = new AppUserPPx(this, "appUser");
		return ppx;
	}
 
    public AppUserErrorPPx appUserErrors() {
    	AppUserErrorPPx ppx = new AppUserErrorPPx(this, "appUserErrors");
		return ppx;
	}
 
    public RunningAppPPx runningApp() {
    	RunningAppPPx ppx = new RunningAppPPx(this, "runningApp");
		return ppx;
	}
 
 	/**
 	 * A dot is always added. With pp "appUserLogins" this returns "appUserLogins.id".
 	 */
 	public String id() {
		return pp + "." + "id";
	}
 	public String created() {
		return pp + "." + "created";
	}
 	public String location() {
		return pp + "." + "location";
	}
 	public String computerName() {
		return pp + "." + "computerName";
	}
 	public String timeZone() {
		return pp + "." + "timeZone";
	}
 	public String disconnected() {
		return pp + "." + "disconnected";
	}
 	public String connectionId() {
		return pp + "." + "connectionId";
	}
 	public String hostName() {
		return pp + "." + "hostName";
	}
 	public String ipAddress() {
		return pp + "." + "ipAddress";
	}
 	public String totalMemory() {
		return pp + "." + "totalMemory";
	}
 	public String freeMemory() {
		return pp + "." + "freeMemory";
	}

	/**
	 * Child constructors read this object's path through toString(), so it must return pp
	 * unchanged.
	 */
	@Override
	public String toString() {
		return this.pp;
	}
	public String pp() {
		return pp;
	}
}

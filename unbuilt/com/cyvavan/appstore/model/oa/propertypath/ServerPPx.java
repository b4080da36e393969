/*
 * Builds dotted property paths that pass through a server. pp holds the full prefix fixed by the
 * constructor. Link methods return new child path objects parented on this one, and the String
 * methods append one property name.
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
     * A null or empty name keeps the parent's path as is; for example, parent "serverApplication"
     * with name "" gives "serverApplication".
     */
    public ServerPPx(PPxInterface parent, String name) {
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
    
    public AppUserPPx appUser() {
        AppUserPPx ppx = new AppUserPPx(this, "appUser");
        return ppx;
    }

    public EnvironmentPPx environment() {
        EnvironmentPPx ppx = new EnvironmentPPx(this, "environment");
        return ppx;
    }

    /**
     * Loops back to ServerApplicationPPx: with pp "serverApplication.server" the child path is
     * "serverApplication.server.serverApplications".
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

    public String host() {
    	return pp + ".host";
    }

    /**
     * With pp "server" this returns "server.ipAddress".
     */
    public String ipAddress() {
    	return pp + ".ipAddress";
    }

	@Override
	public String toString() {
	    return pp;
	}
    public String pp() {
        return pp;
    }
}

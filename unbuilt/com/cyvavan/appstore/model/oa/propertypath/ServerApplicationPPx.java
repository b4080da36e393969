/*
 * Builds dotted property paths that pass through a server application. The constructor fixes pp
 * from the parent's path and a name. Each link method returns a fresh child path object with this
 * one as parent, and each String method appends one property name to pp. For example, new
 * ServerApplicationPPx("serverApplication").server().serverApplications().displayName() yields
 * "serverApplication.server.serverApplications.displayName".
 */
package com.cyvavan.appstore.model.oa.propertypath;

import java.io.Serializable;

public class ServerApplicationPPx implements PPxInterface, Serializable {
    private static final long serialVersionUID = 1L;
    public final String pp;

    public ServerApplicationPPx(String name) {
        this(null, name);
    }
    /**
     * Example: parent path "runningApp" and name "serverApplication" give
     * "runningApp.serverApplication". A parent path of "" or a null parent gives
     * "serverApplication" with no leading dot.
     */
    public ServerApplicationPPx(PPxInterface parent, String name) {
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
    
    /**
     * Each call allocates a new child and nothing is cached here, so the child's prefix matches
     * this object's pp.
     */
    public ApplicationTypePPx applicationType() {
        ApplicationTypePPx ppx = new ApplicationTypePPx(this, "applicationType");
        return ppx;
    }

    public ApplicationVersionPPx applicationVersion() {
        ApplicationVersionPPx ppx = new ApplicationVersionPPx(this, "applicationVersion");
        return ppx;
    }

    public ClientAppPPx clientApps() {
        ClientAppPPx ppx = new ClientAppPPx(this, "clientApps");
        return ppx;
    }

    public AppUserPPx mergeAppUsers() {
        AppUserPPx ppx = new AppUserPPx(this, "mergeAppUsers");
        return ppx;
    }

    /**
     * EnvironmentPPx receives this object as its parent and the name "mergeEnvironment", the same
     * way the other links pass theirs.
     */
    public EnvironmentPPx mergeEnvironment() {
        EnvironmentPPx ppx = new EnvironmentPPx(this, "mergeEnvironment");
        return ppx;
    }

    public RunningAppPPx runningApp() {
        RunningAppPPx ppx = new RunningAppPPx(this, "runningApp");
        return ppx;
    }

    public ServerPPx server() {
        ServerPPx ppx = new ServerPPx(this, "server");
        return ppx;
    }

    /**
     * With pp "serverApplication" this gives "serverApplication.id".
     */
    public String id() {
    	return pp + ".id";
    }

    public String created() {
    	return pp + ".created";
    }

    public String clientPort() {
    	return pp + ".clientPort";
    }

    public String httpPort() {
    	return pp + ".httpPort";
    }

    public String httpsPort() {
    	return pp + ".httpsPort";
    }

    public String checkingVersion() {
    	return pp + ".checkingVersion";
    }

    public String lastConnect() {
    	return pp + ".lastConnect";
    }

    public String displayName() {
    	return pp + ".displayName";
    }

    public String run() {
    	return pp + ".run";
    }

	/**
	 * Child constructors read this as their prefix, so it must return the bare path.
	 */
	@Override
	public String toString() {
	    return pp;
	}
    public String pp() {
        return pp;
    }
}

/*
 * Builds dot-separated path strings one segment at a time. Each instance holds one fixed path. The
 * navigation methods pass this object as parent to a new object of the next type, and that
 * constructor reads the path back through toString. The string methods add a final segment and end
 * the chain.
 */
package com.cyvavan.appstore.model.oa.propertypath;

import java.io.Serializable;

public class ServerApplicationPPx implements PPxInterface, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Set once by the constructor; never null, but it is empty when there is no parent path and no
	 * name.
	 */
	public final String pp; 

	public ServerApplicationPPx(String name) {
	    this(null, name);
	}
	/**
	 * Joins the parent's toString and name with a dot, unless the parent path is empty or name
	 * starts with a colon. Parent "server" with name "serverApplications" gives
	 * "server.serverApplications", and name ":x" gives "server:x". A null or empty name leaves the
	 * parent path as it is.
	 */
	public ServerApplicationPPx(PPxInterface parent, String name) {
	    String s = null;
	    if (parent != null) s = parent.toString();
	    if (s == null) s = "";
	    if (name != null && name.length() > 0) {
	        if (s.length() > 0 && name.charAt(0) != ':') s += ".";
            s += name;
	    }
	    pp = s;
	}
	
    /**
     * For a root built from "serverApplications", this returns an object whose path is
     * "serverApplications.applicationType".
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
    public EnvironmentPPx mergeEnvironment() {
        EnvironmentPPx ppx = new EnvironmentPPx(this, "mergeEnvironment");
        return ppx;
    }
    public PropertyValuePPx propertyValues() {
        PropertyValuePPx ppx = new PropertyValuePPx(this, "propertyValues");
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
     * These string methods append without the constructor's checks, so an empty path yields ".id"
     * rather than "id".
     */
    public String id() {
        return pp + ".id";
    }
    public String created() {
        return pp + ".created";
    }
    public String name() {
        return pp + ".name";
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
    public String lastConnect() {
        return pp + ".lastConnect";
    }
    public String calcFullName() {
        return pp + ".calcFullName";
    }
    public String calcClientPort() {
        return pp + ".calcClientPort";
    }
    public String calcHttpPort() {
        return pp + ".calcHttpPort";
    }
    public String calcHttpsPort() {
        return pp + ".calcHttpsPort";
    }
    public String calcName() {
        return pp + ".calcName";
    }
    public String run() {
        return pp + ".run";
    }
    
	/**
	 * Child constructors read the parent path through this method, so any change here changes
	 * every path derived from this object.
	 */
	@Override
	public String toString() {
		return pp;
	}
    public String pp() {
        return pp;
    }
}

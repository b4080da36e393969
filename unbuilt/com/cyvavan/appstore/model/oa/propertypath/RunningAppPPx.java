/*
 * Builds dotted property paths that pass through a running app. The constructor fixes the full
 * prefix in pp from a parent path and a name. The five link methods return new child path objects
 * with this one as parent, and the String methods append one property name. Because
 * AppStoreServerPPx, ServerApplicationPPx and this class link to one another, chains can go back
 * and forth, each step adding one name to the string.
 */
package com.cyvavan.appstore.model.oa.propertypath;

import java.io.Serializable;

public class RunningAppPPx implements PPxInterface, Serializable {
    private static final long serialVersionUID = 1L;
    public final String pp;

    public RunningAppPPx(String name) {
        this(null, name);
    }
    /**
     * Example: parent path "serverApplication" and name "runningApp" give
     * "serverApplication.runningApp". With no parent, as from RunningAppPP, the result is
     * "runningApp".
     */
    public RunningAppPPx(PPxInterface parent, String name) {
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
     * With pp "runningApp" this yields "runningApp.appStoreServer". A new object is made per call,
     * so repeated calls give distinct objects with the same pp.
     */
    public AppStoreServerPPx appStoreServer() {
        AppStoreServerPPx ppx = new AppStoreServerPPx(this, "appStoreServer");
        return ppx;
    }

    public AppUserLoginPPx appUserLogin() {
        AppUserLoginPPx ppx = new AppUserLoginPPx(this, "appUserLogin");
        return ppx;
    }

    public ClientAppPPx clientApp() {
        ClientAppPPx ppx = new ClientAppPPx(this, "clientApp");
        return ppx;
    }

    public ServerApplicationPPx serverApplication() {
        ServerApplicationPPx ppx = new ServerApplicationPPx(this, "serverApplication");
        return ppx;
    }

    public SingleAppPPx singleApp() {
        SingleAppPPx ppx = new SingleAppPPx(this, "singleApp");
        return ppx;
    }

    public String id() {
    	return pp + ".id";
    }

    public String created() {
    	return pp + ".created";
    }

    /**
     * A '.' is added here even when pp is empty, unlike in the constructor; with pp "runningApp"
     * the result is "runningApp.stopRequest".
     */
    public String stopRequest() {
    	return pp + ".stopRequest";
    }

    public String pid() {
    	return pp + ".pid";
    }

    public String error() {
    	return pp + ".error";
    }

    public String cpuSeconds() {
    	return pp + ".cpuSeconds";
    }

    public String stopped() {
    	return pp + ".stopped";
    }

    public String stopProcess() {
    	return pp + ".stopProcess";
    }

	/**
	 * Returns pp so that this object can act as the parent prefix for child path constructors.
	 */
	@Override
	public String toString() {
	    return pp;
	}
    public String pp() {
        return pp;
    }
}

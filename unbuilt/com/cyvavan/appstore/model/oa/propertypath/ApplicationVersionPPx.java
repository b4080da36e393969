/*
 * Builds dotted property paths that pass through an application version. A path object holds its
 * full prefix in the final pp field, set once by the constructor. Link methods make this object
 * the parent of a new child path, and the String methods append one property name. Links can run
 * in a loop: applicationType() here and applicationVersions() on ApplicationTypePPx lead back to
 * each other, and each step just lengthens the string.
 */
package com.cyvavan.appstore.model.oa.propertypath;

import java.io.Serializable;

public class ApplicationVersionPPx implements PPxInterface, Serializable {
    private static final long serialVersionUID = 1L;
    public final String pp;

    public ApplicationVersionPPx(String name) {
        this(null, name);
    }
    /**
     * Example: a parent whose path is "applicationType" and the name "applicationVersions" give
     * "applicationType.applicationVersions". The name ":x" would give "applicationType:x".
     */
    public ApplicationVersionPPx(PPxInterface parent, String name) {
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
     * Example: with pp "applicationVersion" the child path is
     * "applicationVersion.applicationType", and calling name() on it gives
     * "applicationVersion.applicationType.name".
     */
    public ApplicationTypePPx applicationType() {
        ApplicationTypePPx ppx = new ApplicationTypePPx(this, "applicationType");
        return ppx;
    }

    public ServerApplicationPPx serverApplications() {
        ServerApplicationPPx ppx = new ServerApplicationPPx(this, "serverApplications");
        return ppx;
    }

    public SingleAppPPx singleApps() {
        SingleAppPPx ppx = new SingleAppPPx(this, "singleApps");
        return ppx;
    }

    public String id() {
    	return pp + ".id";
    }

    public String created() {
    	return pp + ".created";
    }

    public String version() {
    	return pp + ".version";
    }

    public String release() {
    	return pp + ".release";
    }

    public String completed() {
    	return pp + ".completed";
    }

    public String verified() {
    	return pp + ".verified";
    }

    public String download() {
    	return pp + ".download";
    }

	/**
	 * Child constructors read this value as their prefix.
	 */
	@Override
	public String toString() {
	    return pp;
	}
    public String pp() {
        return pp;
    }
}

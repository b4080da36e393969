/*
 * Builds dotted property paths that pass through an application type. The constructor fixes the
 * path prefix once in pp. Link methods create a fresh child path object with this object as
 * parent, and the String methods append one property name to pp. For example, new
 * ApplicationTypePPx("applicationType").applicationVersions().version() yields
 * "applicationType.applicationVersions.version".
 */
package com.cyvavan.appstore.model.oa.propertypath;

import java.io.Serializable;

public class ApplicationTypePPx implements PPxInterface, Serializable {
    private static final long serialVersionUID = 1L;
    public final String pp;

    public ApplicationTypePPx(String name) {
        this(null, name);
    }
    /**
     * The prefix comes from parent.toString(), so the parent's toString must return its path.
     * Example: parent path "serverApplication" and name "applicationType" give
     * "serverApplication.applicationType". With a null parent the result is just
     * "applicationType".
     */
    public ApplicationTypePPx(PPxInterface parent, String name) {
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
     * Each call returns a new object rather than a cached one, unlike the static methods in
     * ApplicationTypePP, because the child's path depends on this instance's pp.
     */
    public ApplicationVersionPPx applicationVersions() {
        ApplicationVersionPPx ppx = new ApplicationVersionPPx(this, "applicationVersions");
        return ppx;
    }

    public AppUserPPx appUsers() {
        AppUserPPx ppx = new AppUserPPx(this, "appUsers");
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

    /**
     * Unlike the constructor, this always inserts a '.' and has no ':' rule; with pp
     * "applicationType" it returns "applicationType.id".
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

    public String abbrevName() {
    	return pp + ".abbrevName";
    }

    public String directoryName() {
    	return pp + ".directoryName";
    }

    public String singleTypeOnly() {
    	return pp + ".singleTypeOnly";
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

    public String downloadUrl() {
    	return pp + ".downloadUrl";
    }

    public String jarFileName() {
    	return pp + ".jarFileName";
    }

    public String mainClass() {
    	return pp + ".mainClass";
    }

    public String jvmOptions() {
    	return pp + ".jvmOptions";
    }

    public String icon() {
    	return pp + ".icon";
    }

    public String console() {
    	return pp + ".console";
    }

    public String checkForNewVersion() {
    	return pp + ".checkForNewVersion";
    }

	/**
	 * Returns the path alone. Child constructors call this to get their prefix, so changing its
	 * text changes every nested path.
	 */
	@Override
	public String toString() {
	    return pp;
	}
    public String pp() {
        return pp;
    }
}

/*
 * Builds dotted property-path strings that start from an application type and follow its
 * references. Each object holds one path in the final field pp. Reference methods make a new child
 * object whose path is this path plus one reference name. Leaf methods return this path with a
 * property name appended. Chaining the calls gives text such as
 * applicationType.applicationVersions.id without typing it by hand.
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class ApplicationTypePPx implements PPxInterface, java.io.Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The whole path from the start of the chain. It is final, so an object shared between callers
     * keeps the same path.
     */
    public final String pp;

    public ApplicationTypePPx(String name) {
        this(null, name);
    }
    /**
     * Joins the parent's toString with name: a parent path of applicationVersions and the name
     * applicationType give applicationVersions.applicationType. No dot is added when the parent
     * path is empty or name starts with a colon, so parent x and name :y give x:y. A null or empty
     * name leaves the parent path as it is.
     */
    public ApplicationTypePPx(PPxInterface parent, String name) {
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
     * Each call builds a new child object with this as its parent; nothing is cached on this
     * instance.
     */
    public ApplicationVersionPPx applicationVersions() {
        ApplicationVersionPPx ppx = new ApplicationVersionPPx(this, "applicationVersions");
        return ppx;
    }

    public AppUserPPx appUsers() {
        AppUserPPx ppx = new AppUserPPx(this, "appUsers");
        return ppx;
    }

    public PropertyValuePPx propertyValues() {
        PropertyValuePPx ppx = new PropertyValuePPx(this, "propertyValues");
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
     * Leaf accessors add one property name after a dot: with pp set to applicationType, id()
     * returns applicationType.id.
     */
    public String id() {
        return pp + "." + "id";
    }

    public String created() {
        return pp + "." + "created";
    }

    public String name() {
        return pp + "." + "name";
    }

    public String abbrevName() {
        return pp + "." + "abbrevName";
    }

    public String singleTypeOnly() {
        return pp + "." + "singleTypeOnly";
    }

    public String clientPort() {
        return pp + "." + "clientPort";
    }

    public String httpPort() {
        return pp + "." + "httpPort";
    }

    public String httpsPort() {
        return pp + "." + "httpsPort";
    }

    public String downloadUrl() {
        return pp + "." + "downloadUrl";
    }

    public String appDirectory() {
        return pp + "." + "appDirectory";
    }

    public String jarFileName() {
        return pp + "." + "jarFileName";
    }

    public String mainClass() {
        return pp + "." + "mainClass";
    }

    public String jvmOptions() {
        return pp + "." + "jvmOptions";
    }

    public String icon() {
        return pp + "." + "icon";
    }

    public String console() {
        return pp + "." + "console";
    }

    public String checkForNewVersion() {
        return pp + "." + "checkForNewVersion";
    }

    /**
     * The constructors of the shown path classes read the parent's toString as their prefix, so
     * this must return pp alone for chains to join correctly.
     */
    @Override
    public String toString() {
        return pp;
    }
    public String pp() {
        return pp;
    }
}

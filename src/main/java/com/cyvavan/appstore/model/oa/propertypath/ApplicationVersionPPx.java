/*
 * Builds property-path strings for an application version and the objects it links to. The final
 * pp field holds the path so far. Reference methods return a new path object one step deeper, and
 * leaf methods append a property name. For example, new
 * ApplicationVersionPPx("applicationVersions").applicationType().name() yields
 * applicationVersions.applicationType.name.
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class ApplicationVersionPPx implements PPxInterface, java.io.Serializable {
    private static final long serialVersionUID = 1L;
    public final String pp;

    public ApplicationVersionPPx(String name) {
        this(null, name);
    }
    /**
     * The one-argument form passes a null parent, so pp becomes just name, or an empty string when
     * name is null or empty.
     */
    public ApplicationVersionPPx(PPxInterface parent, String name) {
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
     * The child gets this object as its parent, and its constructor reads this.toString() to
     * prefix its own name.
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

    public VersionFilePPx versionFiles() {
        VersionFilePPx ppx = new VersionFilePPx(this, "versionFiles");
        return ppx;
    }

    public String id() {
        return pp + "." + "id";
    }

    public String created() {
        return pp + "." + "created";
    }

    public String version() {
        return pp + "." + "version";
    }

    public String release() {
        return pp + "." + "release";
    }

    public String completed() {
        return pp + "." + "completed";
    }

    public String verified() {
        return pp + "." + "verified";
    }

    public String download() {
        return pp + "." + "download";
    }

    /**
     * Built the same way as the other leaves: with pp set to applicationVersion this gives
     * applicationVersion.getConfigFileText.
     */
    public String getConfigFileText() {
        return pp + "." + "getConfigFileText";
    }

    @Override
    public String toString() {
        return pp;
    }
    public String pp() {
        return pp;
    }
}

/*
 * Carries a property path through an environment and extends it. The final pp string is fixed when
 * the object is built. Reference methods return new objects one step deeper, and leaf methods
 * append a property name: a path of mergeEnvironment gives mergeEnvironment.seq.
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class EnvironmentPPx implements PPxInterface, java.io.Serializable {
    private static final long serialVersionUID = 1L;
    public final String pp;

    public EnvironmentPPx(String name) {
        this(null, name);
    }
    /**
     * A null parent, or a parent whose toString() is null, counts as an empty prefix, so the path
     * starts with name and has no leading dot.
     */
    public EnvironmentPPx(PPxInterface parent, String name) {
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
     * Not cached: each call builds a new child object with this as its parent.
     */
    public ServerApplicationPPx mergeServerApplications() {
        ServerApplicationPPx ppx = new ServerApplicationPPx(this, "mergeServerApplications");
        return ppx;
    }

    public ServerPPx servers() {
        ServerPPx ppx = new ServerPPx(this, "servers");
        return ppx;
    }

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

    public String type() {
        return pp + "." + "type";
    }

    public String seq() {
        return pp + "." + "seq";
    }

    @Override
    public String toString() {
        return pp;
    }
    public String pp() {
        return pp;
    }
}

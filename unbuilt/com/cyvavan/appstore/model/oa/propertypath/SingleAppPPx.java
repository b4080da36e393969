/*
 * Builds dotted property path strings below SingleApp, keeping the path built so far in pp. Each
 * link method returns a new builder with this one as its parent. Example: runningApp() on a
 * builder at "x" gives "x.runningApp". Plain properties end the chain by returning strings.
 */
package com.cyvavan.appstore.model.oa.propertypath;

import java.io.Serializable;

public class SingleAppPPx implements PPxInterface, Serializable {
    private static final long serialVersionUID = 1L;
    public final String pp;


    public SingleAppPPx(String name) {
        this(null, name);
    }
    /**
     * The parent's toString supplies the path so far. A dot is inserted only when that path is
     * non-empty and the name does not begin with ':'. Examples: parent "a" with name "b" gives
     * "a.b", parent "a" with name ":b" gives "a:b", and a null or empty name keeps the parent's
     * path.
     */
    public SingleAppPPx(PPxInterface parent, String name) {
        String s = null;
        if (parent != null) {
            s = parent.toString();
        }
        if (s == null) s = "";
        if (name != null && name.length() > 0) {
            if (s.length() > 0 && name.charAt(0) != ':') s += ".";
            s += name;
        }
        pp = s;
    }

    public ApplicationTypePPx applicationType() {
        ApplicationTypePPx ppx = new ApplicationTypePPx(this, "applicationType");
        return ppx;
    }

    public ApplicationVersionPPx applicationVersion() {
        ApplicationVersionPPx ppx = new ApplicationVersionPPx(this, "applicationVersion");
        return ppx;
    }

    public AppUserPPx appUser() {
        AppUserPPx ppx = new AppUserPPx(this, "appUser");
        return ppx;
    }

    public RunningAppPPx runningApp() {
        RunningAppPPx ppx = new RunningAppPPx(this, "runningApp");
        return ppx;
    }

    public String id() {
        return pp + "." + "id";
    }

    public String created() {
        return pp + "." + "created";
    }

    public String console() {
        return pp + "." + "console";
    }

    public String run() {
        return pp + "." + "run";
    }

    @Override
    public String toString() {
        return pp;
    }
    
    public String pp() {
        return pp;
    }
}

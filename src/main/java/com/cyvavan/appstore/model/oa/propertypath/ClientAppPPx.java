/*
 * Builds dotted property paths that pass through a client app. Each object keeps its path in a
 * final string. A reference method returns a new object whose path extends this one by one
 * segment. Leaf methods return the path plus a property name, for example
 * runningApp.clientApp.calcName.
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class ClientAppPPx implements PPxInterface, java.io.Serializable {
    private static final long serialVersionUID = 1L;
    public final String pp;

    public ClientAppPPx(String name) {
        this(null, name);
    }
    /**
     * The prefix comes from parent.toString(). A dot joins the two parts unless the prefix is
     * empty or name begins with ':'. A parent of clientApps with the name appUser gives
     * clientApps.appUser.
     */
    public ClientAppPPx(PPxInterface parent, String name) {
        String s = null;
        if (parent != null) s = parent.toString();
        if (s == null) s = "";
        if (name != null && name.length() > 0) {
            if (s.length() > 0 && name.charAt(0) != ':') s += ".";
            s += name;
        }
        this.pp = s;
    }

    public AppUserPPx appUser() {
        AppUserPPx ppx = new AppUserPPx(this, "appUser");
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

    public ServerApplicationPPx serverApplication() {
        ServerApplicationPPx ppx = new ServerApplicationPPx(this, "serverApplication");
        return ppx;
    }

    /**
     * Each leaf returns a new string and leaves pp unchanged, so one object can serve many leaf
     * calls.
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

    public String autoLogin() {
        return pp + "." + "autoLogin";
    }

    public String calcName() {
        return pp + "." + "calcName";
    }

    public String run() {
        return pp + "." + "run";
    }

    /**
     * Child constructors use this value as their prefix.
     */
    @Override
    public String toString() {
        return pp;
    }
    public String pp() {
        return pp;
    }
}

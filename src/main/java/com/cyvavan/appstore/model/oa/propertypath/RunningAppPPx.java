/*
 * Builds property paths that go through a running app. The constructor joins the parent's path and
 * a name into the final pp. Reference methods return deeper path objects of the linked type, and
 * leaf methods append a property name. A path of clientApp.runningApp gives
 * clientApp.runningApp.configText.
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class RunningAppPPx implements PPxInterface, java.io.Serializable {
    private static final long serialVersionUID = 1L;
    public final String pp;

    public RunningAppPPx(String name) {
        this(null, name);
    }
    /**
     * With an empty parent path the dot is skipped, so new RunningAppPPx(null, "runningApp") has
     * pp runningApp rather than .runningApp.
     */
    public RunningAppPPx(PPxInterface parent, String name) {
        String s = null;
        if (parent != null) s = parent.toString();
        if (s == null) s = "";
        if (name != null && name.length() > 0) {
            if (s.length() > 0 && name.charAt(0) != ':') s += ".";
            s += name;
        }
        this.pp = s;
    }

    public AppUserLoginPPx appUserLogin() {
        AppUserLoginPPx ppx = new AppUserLoginPPx(this, "appUserLogin");
        return ppx;
    }

    /**
     * The returned ClientAppPPx uses this object's toString() as its prefix, so runningApp comes
     * before clientApp.
     */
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
        return pp + "." + "id";
    }

    public String created() {
        return pp + "." + "created";
    }

    public String pid() {
        return pp + "." + "pid";
    }

    public String stopped() {
        return pp + "." + "stopped";
    }

    public String configText() {
        return pp + "." + "configText";
    }

    public String console() {
        return pp + "." + "console";
    }

    /**
     * Only pp and the literal name make up the result.
     */
    public String stopProcess() {
        return pp + "." + "stopProcess";
    }

    @Override
    public String toString() {
        return pp;
    }
    public String pp() {
        return pp;
    }
}

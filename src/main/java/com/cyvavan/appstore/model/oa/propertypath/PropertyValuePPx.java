/*
 * Extends a property path through a property value. The path lives in a final field. Reference
 * methods wrap it in a new path object for the next type, and leaf methods append a name. For
 * example, new PropertyValuePPx("propertyValues").value() gives propertyValues.value.
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class PropertyValuePPx implements PPxInterface, java.io.Serializable {
    private static final long serialVersionUID = 1L;
    public final String pp;

    public PropertyValuePPx(String name) {
        this(null, name);
    }
    /**
     * Only the first character of name is checked for ':'. A name starting with it is appended
     * directly, so parent propertyValues and name :x give propertyValues:x.
     */
    public PropertyValuePPx(PPxInterface parent, String name) {
        String s = null;
        if (parent != null) s = parent.toString();
        if (s == null) s = "";
        if (name != null && name.length() > 0) {
            if (s.length() > 0 && name.charAt(0) != ':') s += ".";
            s += name;
        }
        this.pp = s;
    }

    public ApplicationTypePPx applicationType() {
        ApplicationTypePPx ppx = new ApplicationTypePPx(this, "applicationType");
        return ppx;
    }

    /**
     * Returns a ClientAppPPx whose constructor appends clientApp after a dot, giving
     * propertyValues.clientApp.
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

    public String name() {
        return pp + "." + "name";
    }

    public String value() {
        return pp + "." + "value";
    }

    public String ignore() {
        return pp + "." + "ignore";
    }

    public String note() {
        return pp + "." + "note";
    }

    /**
     * Returns the stored path unchanged.
     */
    @Override
    public String toString() {
        return pp;
    }
    public String pp() {
        return pp;
    }
}

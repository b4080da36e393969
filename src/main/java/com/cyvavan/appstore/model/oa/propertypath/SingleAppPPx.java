package com.cyvavan.appstore.model.oa.propertypath;

import java.io.Serializable;

/**
 * Carries one path string and extends it the same way as the other path classes in this package.
 * Calling a navigation method creates a new child whose constructor pulls this path in through
 * toString. The string methods finish a path by adding one segment. Instances never change after
 * construction.
 */
public class SingleAppPPx implements PPxInterface, Serializable {
	private static final long serialVersionUID = 1L;
	public final String pp; 

	public SingleAppPPx(String name) {
	    this(null, name);
	}
	/**
	 * With the parent path "runningApp" and the name "singleApp", the result is
	 * "runningApp.singleApp". With no parent, the path is just the name.
	 */
	public SingleAppPPx(PPxInterface parent, String name) {
	    String s = null;
	    if (parent != null) s = parent.toString();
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
    /**
     * The child object receives this instance, not its pp, so the prefix it gets is whatever
     * toString returns.
     */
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
    public String id() {
        return pp + ".id";
    }
    public String created() {
        return pp + ".created";
    }
    public String name() {
        return pp + ".name";
    }
    /**
     * Starting from the root "singleApp", this gives "singleApp.run".
     */
    public String run() {
        return pp + ".run";
    }
    
	@Override
	public String toString() {
		return pp;
	}
    public String pp() {
        return pp;
    }
}

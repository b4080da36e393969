/*
 * Builds dotted property-path strings by chaining: each instance holds a fixed path, link methods
 * wrap it in a new child path object, and leaf methods add a dot and a property name. Through
 * appRuntime() and AppRuntimePPx.appRuntimeErrors() the two types can alternate, e.g.
 * "appRuntimeErrors.appRuntime.appRuntimeErrors".
 */
package com.cyvavan.appstore.model.oa.propertypath;

import java.io.Serializable;

public class AppRuntimeErrorPPx implements PPxInterface, Serializable {
	private static final long serialVersionUID = 1L;
	public final String pp;

	public AppRuntimeErrorPPx(String name) {
		this(null, name);
	}
	/**
	 * Joins the parent's toString() and the name with a dot, except when the parent path is empty
	 * or the name starts with ':'; a null or empty name leaves the parent path unchanged.
	 */
	public AppRuntimeErrorPPx(PPxInterface parent, String name) {
		String s = null;
		if (parent != null) s = parent.toString();
		if (s == null) s = "";
		if (name != null && name.length() > 0) {
			if (s.length() > 0 && name.charAt(0) != ':') s += ".";
			s += name;
		}
		this.pp = s;
	}

    public AppRuntimePPx appRuntime() {
    	AppRuntimePPx ppx = new AppRuntimePPx(this, "appRuntime");
		return ppx;
	}
 
 	public String id() {
		return pp + "." + "id";
	}
 	public String created() {
		return pp + "." + "created";
	}
 	public String message() {
		return pp + "." + "message";
	}
 	public String ack() {
		return pp + "." + "ack";
	}
 	public String stackTrace() {
		return pp + "." + "stackTrace";
	}
 	public String acknowledge() {
		return pp + ".acknowledge";
	}

    /**
     * Appends ":open()" with no dot, so a path "appRuntimeErrors" becomes
     * "appRuntimeErrors:open()".
     */
    public AppRuntimeErrorPPx openFilter() {
		AppRuntimeErrorPPx ppx = new AppRuntimeErrorPPx(this, ":open()");
		return ppx;
	}

	@Override
	public String toString() {
		return this.pp;
	}
	public String pp() {
		return pp;
	}
}

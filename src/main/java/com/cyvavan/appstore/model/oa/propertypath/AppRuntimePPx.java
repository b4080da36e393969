/*
 * Holds one fixed property path and extends it: appRuntimeErrors() returns a new child path object
 * on each call, while the leaf methods return the path with a dot and a property name added, such
 * as "appRuntimeErrors.appRuntime.version".
 */
package com.cyvavan.appstore.model.oa.propertypath;

import java.io.Serializable;

public class AppRuntimePPx implements PPxInterface, Serializable {
	private static final long serialVersionUID = 1L;
	public final String pp;

	public AppRuntimePPx(String name) {
		this(null, name);
	}
	/**
	 * With parent "appRuntimeErrors" and name "appRuntime" the path becomes
	 * "appRuntimeErrors.appRuntime"; with a null parent it is just the name, and a name beginning
	 * with ':' is appended without a dot.
	 */
	public AppRuntimePPx(PPxInterface parent, String name) {
		String s = null;
		if (parent != null) s = parent.toString();
		if (s == null) s = "";
		if (name != null && name.length() > 0) {
			if (s.length() > 0 && name.charAt(0) != ':') s += ".";
			s += name;
		}
		this.pp = s;
	}

    public AppRuntimeErrorPPx appRuntimeErrors() {
    	AppRuntimeErrorPPx ppx = new AppRuntimeErrorPPx(this, "appRuntimeErrors");
		return ppx;
	}
 
 	public String id() {
		return pp + "." + "id";
	}
 	public String created() {
		return pp + "." + "created";
	}
 	public String envName() {
		return pp + "." + "envName";
	}
 	public String isProd() {
		return pp + "." + "isProd";
	}
 	public String started() {
		return pp + "." + "started";
	}
 	public String stopped() {
		return pp + "." + "stopped";
	}
 	public String version() {
		return pp + "." + "version";
	}
 	public String console() {
		return pp + "." + "console";
	}

	@Override
	public String toString() {
		return this.pp;
	}
	public String pp() {
		return pp;
	}
}

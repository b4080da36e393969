/*
 * Extends a stored property path: appUserLogin() wraps it in a new AppUserLoginPPx child, and the
 * leaf methods add a dot and a name, so a path "server" yields "server.release".
 */
package com.cyvavan.appstore.model.oa.propertypath;

import java.io.Serializable;

public class AppServerPPx implements PPxInterface, Serializable {
	private static final long serialVersionUID = 1L;
	public final String pp;

	public AppServerPPx(String name) {
		this(null, name);
	}
	/**
	 * The dot is skipped when the parent path is empty or the name begins with ':', and a null or
	 * empty name keeps the parent path as it is.
	 */
	public AppServerPPx(PPxInterface parent, String name) {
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
 
 	public String id() {
		return pp + "." + "id";
	}
 	public String created() {
		return pp + "." + "created";
	}
 	public String started() {
		return pp + "." + "started";
	}
 	public String demoMode() {
		return pp + "." + "demoMode";
	}
 	public String release() {
		return pp + "." + "release";
	}

	@Override
	public String toString() {
		return pp;
	}
	public String pp() {
		return pp;
	}
}

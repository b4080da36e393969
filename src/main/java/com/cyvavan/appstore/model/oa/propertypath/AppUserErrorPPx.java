/*
 * Chains property paths: each instance stores its full path string, appUserLogin() returns a fresh
 * child AppUserLoginPPx, and leaf methods append a dot and a name, so "appUserErrors" gives
 * "appUserErrors.reviewNote".
 */
package com.cyvavan.appstore.model.oa.propertypath;

import java.io.Serializable;

public class AppUserErrorPPx implements PPxInterface, Serializable {
	private static final long serialVersionUID = 1L;
	public final String pp;

	public AppUserErrorPPx(String name) {
		this(null, name);
	}
	/**
	 * A null parent, or one whose toString() is null, counts as the empty path, so the result is
	 * just the name with no leading dot.
	 */
	public AppUserErrorPPx(PPxInterface parent, String name) {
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
 	public String dateTime() {
		return pp + "." + "dateTime";
	}
 	public String message() {
		return pp + "." + "message";
	}
 	public String stackTrace() {
		return pp + "." + "stackTrace";
	}
 	public String reviewed() {
		return pp + "." + "reviewed";
	}
 	public String reviewNote() {
		return pp + "." + "reviewNote";
	}

	@Override
	public String toString() {
		return this.pp;
	}
	public String pp() {
		return pp;
	}
}

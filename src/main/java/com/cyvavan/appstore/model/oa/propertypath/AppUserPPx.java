/*
 * Extends a stored property path for one object type: the six link methods each return a new child
 * path object built on this path, and the leaf methods return the path with a dot and a property
 * name. A chain such as new AppUserPPx("appUsers").clientApps() gives "appUsers.clientApps";
 * nothing is cached, so each call builds a fresh object.
 */
package com.cyvavan.appstore.model.oa.propertypath;

import java.io.Serializable;

public class AppUserPPx implements PPxInterface, Serializable {
	private static final long serialVersionUID = 1L;
	public final String pp;

	public AppUserPPx(String name) {
		this(null, name);
	}
	/**
	 * Takes the parent's toString() as the prefix, treating null as empty, then adds the name
	 * after a dot unless the prefix is empty or the name starts with ':'. A null or empty name
	 * leaves the prefix as the path, e.g. parent "appUsers" with name "" gives "appUsers".
	 */
	public AppUserPPx(PPxInterface parent, String name) {
		String s = null;
		if (parent != null) s = parent.toString();
		if (s == null) s = "";
		if (name != null && name.length() > 0) {
			if (s.length() > 0 && name.charAt(0) != ':') s += ".";
			s += name;
		}
		this.pp = s;
	}

    public ApplicationTypePPx applicationTypes() {
    	ApplicationTypePPx ppx = new ApplicationTypePPx(this, "applicationTypes");
		return ppx;
	}
 
    public AppUserLoginPPx appUserLogins() {
    	AppUserLoginPPx ppx = new AppUserLoginPPx(this, "appUserLogins");
		return ppx;
	}
 
    public ClientAppPPx clientApps() {
    	ClientAppPPx ppx = new ClientAppPPx(this, "clientApps");
		return ppx;
	}
 
    public ServerApplicationPPx mergeServerApplications() {
    	ServerApplicationPPx ppx = new ServerApplicationPPx(this, "mergeServerApplications");
		return ppx;
	}
 
    public ServerPPx server() {
    	ServerPPx ppx = new ServerPPx(this, "server");
		return ppx;
	}
 
    public SingleAppPPx singleApps() {
    	SingleAppPPx ppx = new SingleAppPPx(this, "singleApps");
		return ppx;
	}
 
 	/**
 	 * For the path "appUsers" this returns "appUsers.id"; the field is final, so repeated calls
 	 * give equal results.
 	 */
 	public String id() {
		return pp + "." + "id";
	}
 	public String loginId() {
		return pp + "." + "loginId";
	}
 	public String password() {
		return pp + "." + "password";
	}
 	public String admin() {
		return pp + "." + "admin";
	}
 	public String superAdmin() {
		return pp + "." + "superAdmin";
	}
 	public String editProcessed() {
		return pp + "." + "editProcessed";
	}
 	public String firstName() {
		return pp + "." + "firstName";
	}
 	public String lastName() {
		return pp + "." + "lastName";
	}
 	public String inactiveDate() {
		return pp + "." + "inactiveDate";
	}
 	public String note() {
		return pp + "." + "note";
	}
 	public String disableAutoLogin() {
		return pp + "." + "disableAutoLogin";
	}
 	public String fullName() {
		return pp + "." + "fullName";
	}
 	public String displayName() {
		return pp + "." + "displayName";
	}
 	public String showAppStoreServers() {
		return pp + "." + "showAppStoreServers";
	}

	@Override
	public String toString() {
		return this.pp;
	}
	public String pp() {
		return pp;
	}
}

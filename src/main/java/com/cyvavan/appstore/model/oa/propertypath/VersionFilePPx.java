package com.cyvavan.appstore.model.oa.propertypath;

import java.io.Serializable;

/**
 * Stores an immutable dot-joined path and builds longer paths from it. The applicationVersion
 * method wraps this path in a child object. The string methods return the path plus one final
 * segment.
 */
public class VersionFilePPx implements PPxInterface, Serializable {
	private static final long serialVersionUID = 1L;
	public final String pp; 

	public VersionFilePPx(String name) {
	    this(null, name);
	}
	/**
	 * A parent whose toString returns null is treated as having an empty path, so the name alone
	 * becomes the path.
	 */
	public VersionFilePPx(PPxInterface parent, String name) {
	    String s = null;
	    if (parent != null) s = parent.toString();
	    if (s == null) s = "";
	    if (name != null && name.length() > 0) {
	        if (s.length() > 0 && name.charAt(0) != ':') s += ".";
            s += name;
	    }
	    pp = s;
	}
	
    /**
     * Starting from a root "versionFile", this returns the path "versionFile.applicationVersion".
     */
    public ApplicationVersionPPx applicationVersion() {
        ApplicationVersionPPx ppx = new ApplicationVersionPPx(this, "applicationVersion");
        return ppx;
    }
    public String id() {
        return pp + ".id";
    }
    public String created() {
        return pp + ".created";
    }
    public String type() {
        return pp + ".type";
    }
    /**
     * Appends ".filePath" directly, so an empty pp yields ".filePath".
     */
    public String filePath() {
        return pp + ".filePath";
    }
    public String calcIsJarFile() {
        return pp + ".calcIsJarFile";
    }
    public String calcDownloadUrl() {
        return pp + ".calcDownloadUrl";
    }
    public String calcFilePath() {
        return pp + ".calcFilePath";
    }
    
	@Override
	public String toString() {
		return pp;
	}
    /**
     * Returns the same value as toString.
     */
    public String pp() {
        return pp;
    }
}

/*
 * Describes one file of an ApplicationVersion: its kind, stored as an int code, and its relative
 * path. From these it derives a download URL and a local file path. The int code is mirrored by
 * the Type enum, whose ordinals match the TYPE_ constants, and the string, enum and display
 * accessors all convert through getType and the null marker kept for P_Type. getCalcDownloadUrl
 * and getCalcFilePath both rely on the jar check and on the owning ApplicationType, which they
 * reach through the cached applicationVersion. load fills the object from a select row.
 */
package com.cyvavan.appstore.model.oa;

import com.cyvavan.annotation.OACalculatedProperty;
import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAColumn;
import com.cyvavan.annotation.OAFkey;
import com.cyvavan.annotation.OAId;
import com.cyvavan.annotation.OAIndex;
import com.cyvavan.annotation.OAIndexColumn;
import com.cyvavan.annotation.OAOne;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.annotation.OATable;
import com.cyvavan.object.OAObject;
import com.cyvavan.object.OAObjectInfoDelegate;
import com.cyvavan.util.OADateTime;
import com.cyvavan.util.OAFile;
import com.cyvavan.util.OAStr;
import com.cyvavan.util.OAString;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.logging.Logger;

@OAClass(shortName = "vrf", displayName = "Version File", displayProperty = "type", lowerName = "versionFile", noPojo = true, pluralName = "VersionFiles")
@OATable(
		indexes = {
		@OAIndex(name = "VersionFileApplicationVersion", columns = @OAIndexColumn(name = "ApplicationVersionId"), fkey = true)
		}
		)
public class VersionFile extends OAObject {
	private static final long serialVersionUID = 1L;
	private static Logger LOG = Logger.getLogger(VersionFile.class.getName());

    public static final String P_Id = "id";
    public static final String P_Created = "created";

    public static final String P_Type = "type";
    public static final String P_TypeString = "typeString";
    public static final String P_TypeEnum = "typeEnum";
    public static final String P_TypeDisplay = "typeDisplay";

    public static final String P_FilePath = "filePath";

    public static final String P_CalcIsJarFile = "calcIsJarFile";
    public static final String P_CalcDownloadUrl = "calcDownloadUrl";
    public static final String P_CalcFilePath = "calcFilePath";
    
    
    public static final String P_ApplicationVersion = "applicationVersion";
    public static final String P_ApplicationVersionId = "applicationVersionId";

	protected volatile int id;
	protected volatile OADateTime created;

	protected volatile int type;

    // Declaration order is the stored code: Unknown is 0, IniFile 1, AppJar 2, OAJar 3,
    // DependencyUber 4, OtherJar 5 and Other 6. Reordering or inserting values changes what stored
    // rows mean.
    public enum Type {
        Unknown("Unknown"), IniFile("Ini File"), AppJar("App Jar"), OAJar("OA Jar"), DependencyUber("Dependency Uber Jar"), OtherJar("Other Jar"), Other(
                "Other");

        private String display;
        Type(String displayName) {
            this.display = displayName;
        }

        public String getDisplay() {
            return this.display;
        }
    };

    // These must stay equal to the enum ordinals, because getCalcIsJarFile compares the raw int
    // against them while the enum accessors use ordinal().
    public static final int TYPE_Unknown = 0;
    public static final int TYPE_IniFile = 1;
    public static final int TYPE_AppJar = 2;
    public static final int TYPE_OAJar = 3;
    public static final int TYPE_DependencyUber = 4;
    public static final int TYPE_OtherJar = 5;
    public static final int TYPE_Other = 6;
	
    
    protected volatile String filePath;
    protected transient volatile ApplicationVersion applicationVersion;


    public VersionFile() {
        if (!isLoading()) {
            setObjectDefaults();
        }
    }
    
    @Override
    public void setObjectDefaults() {
        setCreated(new OADateTime());
    }
    
    public VersionFile(int id) {
        this();
        setId(id);
    }

    // Null tracking is turned off for the id, while type keeps a null marker that load sets and
    // getTypeEnum reads.
    @OAProperty(isUnique = true, displayLength = 6, trackPrimitiveNull = false)
    @OAId
    @OAColumn(name = "Id", sqlType = java.sql.Types.INTEGER)
    public int getId() {
        return id;
    }

    public void setId(int newValue) {
        int old = id;
        fireBeforePropertyChange(P_Id, old, newValue);
        this.id = newValue;
        firePropertyChange(P_Id, old, this.id);
    }

    @OAProperty(displayLength = 15, isProcessed = true, defaultValue = "new OADateTime()", ignoreTimeZone = true)
    @OAColumn(name = "Created", sqlType = java.sql.Types.TIMESTAMP)
    public OADateTime getCreated() {
        return created;
    }

    public void setCreated(OADateTime newValue) {
        OADateTime old = created;
        fireBeforePropertyChange(P_Created, old, newValue);
        this.created = newValue;
        firePropertyChange(P_Created, old, this.created);
    }

    @OAProperty(displayLength = 15, isNameValue = true)
    @OAColumn(name = "Type", sqlType = java.sql.Types.INTEGER)
    public int getType() {
        return type;
    }

    public void setType(int newValue) {
        int old = type;
        fireBeforePropertyChange(P_Type, old, newValue);
        this.type = newValue;
        firePropertyChange(P_Type, old, this.type);
    }

    @OAProperty(enumPropertyName = P_Type)
    public String getTypeString() {
        Type type = getTypeEnum();
        if (type == null) return null;
        return type.name();
    }

    // A null or empty string sets P_Type to null. Otherwise Type.valueOf needs the exact constant
    // name, so "AppJar" stores 2, while the display text "App Jar" makes it throw
    // IllegalArgumentException.
    public void setTypeString(String val) {
        int x = -1;
        if (OAString.isNotEmpty(val)) {
            Type type = Type.valueOf(val);
            if (type != null) x = type.ordinal();
        }
        if (x < 0) setNull(P_Type);
        else setType(x);
    }

    @OAProperty(enumPropertyName = P_Type)
    public Type getTypeEnum() {
        // The null marker is checked first, because the primitive field cannot hold null. A code
        // outside 0 to 6, such as 7 or -1, returns null rather than throwing.
        if (isNull(P_Type)) return null;
        int val = getType();
        if (val < 0 || val >= Type.values().length) return null;
        return Type.values()[val];
    }

    // Stores the ordinal, so OAJar becomes 3; null marks the property null instead of writing a
    // number.
    public void setTypeEnum(Type val) {
        if (val == null) setNull(P_Type);
        else setType(val.ordinal());
    }

    // Listed as depending on P_Type, so it is recalculated when the type changes.
    @OACalculatedProperty(enumPropertyName = P_Type, displayName = "Type", displayLength = 15, columnLength = 15, properties = { P_Type })
    public String getTypeDisplay() {
        Type type = getTypeEnum();
        if (type == null) return null;
        return type.getDisplay();
    }

    @OAProperty(displayName = "File Path", displayLength = 22, maxLength = 125, uiColumnLength = 20)
    @OAColumn(name = "FilePath", maxLength = 125)
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String newValue) {
        String old = filePath;
        fireBeforePropertyChange(P_FilePath, old, newValue);
        this.filePath = newValue;
        firePropertyChange(P_FilePath, old, this.filePath);
    }

    @OACalculatedProperty(displayName = "Calc Is Jar File", displayLength = 5, columnLength = 16, properties = { P_Type })
    public boolean getCalcIsJarFile() {
        // Only the four jar codes count: AppJar 2, OAJar 3, DependencyUber 4 and OtherJar 5.
        // Unknown, IniFile and Other do not.
        int type = getType();
        boolean b = (type == TYPE_AppJar || type == TYPE_DependencyUber || type == TYPE_OAJar || type == TYPE_OtherJar);
        return b;
    }
    public boolean isCalcIsJarFile() {
        return getCalcIsJarFile();
    }
    
    
    @OACalculatedProperty(displayName = "Calc Download Url", displayLength = 20, columnLength = 18, 
            properties = {P_FilePath, 
            "applicationVersion.applicationType.downloadUrl"})
    public String getCalcDownloadUrl() {
        String filePath = OAStr.notNull(getFilePath());
        String downloadUrl = null;
        String appDir = null;
        ApplicationVersion av = getApplicationVersion();
        if (av != null) {
            ApplicationType at = av.getApplicationType();
            if (at != null) {
                downloadUrl = at.getDownloadUrl();
                appDir = at.getAppDirectory();
            }
        }
        // With no version, type or URL the base is empty, so the result starts with a slash, for
        // example "/jarstore/x.jar".
        if (downloadUrl == null) downloadUrl = "";
        
        // Example with downloadUrl "dl" and appDir "demo": an IniFile with path "app.ini" gives
        // "dl/appstore/demo/app.ini", and an OtherJar with path "lib\x.jar" gives
        // "dl/jarstore/lib/x.jar".
        String calcDownloadUrl = downloadUrl+"/";
        
        // Jar files go under jarstore with no application directory, so a jar file's path does not
        // include the application directory.
        if (getCalcIsJarFile()) {
            calcDownloadUrl += "jarstore";
        }
        else {
            calcDownloadUrl += "appstore";

            // a plain file name is placed in the application's directory
            if (appDir != null && filePath.indexOf('/') < 0 && filePath.indexOf('\\') < 0) {
                calcDownloadUrl += ("/"+appDir);
            }
        }
        
        calcDownloadUrl += ("/"+filePath);
        // Backslashes are converted only after every part is joined, so a Windows-style stored
        // path still yields a URL with forward slashes.
        calcDownloadUrl = calcDownloadUrl.replace('\\', '/');
        return calcDownloadUrl;   
    }

    
    @OACalculatedProperty(displayName = "Calc File Path", displayLength = 20, columnLength = 18, 
            properties = {P_FilePath, 
            "applicationVersion.applicationType.appDirectory"})
    
    public String getCalcFilePath() {
        String filePath = OAStr.notNull(getFilePath());
        
        // A jar path "x.jar" becomes "app/jarstore/x.jar"; jars never get the application
        // directory.
        if (getCalcIsJarFile()) {
            filePath = "app/jarstore/"+filePath;
        }
        else {
            // A plain name "app.ini" with application directory "demo" becomes
            // "app/appstore/demo/app.ini". "cfg/app.ini" becomes "app/appstore/cfg/app.ini", and
            // so does a missing version, type or directory for a plain name.
            if (filePath.indexOf('/') < 0 && filePath.indexOf('\\') < 0) {
                ApplicationVersion av = getApplicationVersion();
                if (av != null) {
                    ApplicationType at = av.getApplicationType();
                    if (at != null && at.getAppDirectory() != null) filePath = at.getAppDirectory()+"/"+filePath;
                }
            }
            filePath = "app/appstore/"+filePath;
        }
        
        filePath = OAFile.convertFileName(filePath);
        return filePath;
        
    }
    
    
    // Required, and neither creating nor picking an existing version is allowed from here, so the
    // file must be created under its owning version.
    @OAOne(displayName = "Application Version", allowCreateNew = false, allowAddExisting = false, reverseName = "versionFiles", 
            isProcessed = true, required = true, fkeys = @OAFkey(fromProperty = "applicationVersionId", toProperty = "id"))
    public ApplicationVersion getApplicationVersion() {
        if (applicationVersion == null) {
            applicationVersion = (ApplicationVersion) getObject(P_ApplicationVersion);
        }
        return applicationVersion;
    }

    public void setApplicationVersion(ApplicationVersion newValue) {
        ApplicationVersion old = applicationVersion;
        fireBeforePropertyChange(P_ApplicationVersion, old, newValue);
        this.applicationVersion = newValue;
        firePropertyChange(P_ApplicationVersion, old, this.applicationVersion);
    }

	@OAProperty(isFkeyOnly = true)
	@OAColumn(name = "ApplicationVersionId")
	public Integer getApplicationVersionId() {
	    return (Integer) getFkeyProperty(P_ApplicationVersionId);
	}

	public void setApplicationVersionId(Integer id) {
	    // Drops the cached version so the next getApplicationVersion resolves the new id instead
	    // of returning the previous object.
	    this.applicationVersion = null;
	    setFkeyProperty(P_ApplicationVersionId, id);
	}    
	
    
    /**
     * Loads this object from a ResultSet row of a select query.
     */
    public void load(ResultSet rs, int id) throws SQLException {
        // Fields are assigned directly, so no change events fire during the load.
        this.id = id;
        Timestamp timestamp;
        timestamp = rs.getTimestamp(2);
        if (timestamp != null) {
            this.created = new OADateTime(timestamp);
        }
        // getInt gives 0 for NULL, which would read as Unknown. Recording wasNull as the
        // primitive-null marker makes getTypeEnum return null for such rows instead.
        this.type = rs.getInt(3);
        OAObjectInfoDelegate.setPrimitiveNull(this, P_Type, rs.wasNull());
        this.filePath = rs.getString(4);
        int applicationVersionFkey = rs.getInt(5);
        // wasNull turns a NULL key into null rather than an id of 0.
        setFkeyProperty(P_ApplicationVersion, rs.wasNull() ? null : applicationVersionFkey);
        // Cleared last so the loaded object counts as stored and unchanged.
        this.changedFlag = false;
        this.newFlag = false;
    }

}

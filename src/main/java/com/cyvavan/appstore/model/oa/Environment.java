/*
 * Models a lookup entry for a deployment environment, with a name, abbreviation, sort sequence and
 * an int type that maps to the nested Type enum by ordinal. The type can be read and written as
 * the raw int, the enum, its constant name or its display text. Each form goes through getType,
 * setType or setNull, and a null type is tracked by the object's null flag rather than by a
 * special number. getServers lists the servers in the environment, and getMergeServerApplications
 * builds a merged list of their server applications on its first call. load fills the fields from
 * a query row and clears the change flags.
 */
package com.cyvavan.appstore.model.oa;

import com.cyvavan.annotation.OACalculatedProperty;
import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAColumn;
import com.cyvavan.annotation.OAId;
import com.cyvavan.annotation.OAMany;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.annotation.OATable;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubMerger;
import com.cyvavan.object.OAObject;
import com.cyvavan.object.OAObjectInfoDelegate;
import com.cyvavan.util.OADateTime;
import com.cyvavan.util.OAString;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.logging.Logger;

/**
 * A deployment environment, such as production, that groups Servers. A lookup list.
 */
@OAClass(
    lowerName = "environment",
    pluralName = "Environments",
    shortName = "env",
    displayName = "Environment",
    isLookup = true,
    isPreSelect = true,
    displayProperty = "name",
    noPojo = true
)
@OATable()
public class Environment extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(Environment.class.getName());

    public static final String P_Id = "id";
    public static final String P_Created = "created";
    public static final String P_Name = "name";
    public static final String P_AbbrevName = "abbrevName";

    public static final String P_Type = "type";
    public static final String P_TypeString = "typeString";
    public static final String P_TypeEnum = "typeEnum";
    public static final String P_TypeDisplay = "typeDisplay";

    public static final String P_Seq = "seq";

    public static final String P_MergeServerApplications = "mergeServerApplications";
    public static final String P_Servers = "servers";

    protected volatile int id;
    protected volatile OADateTime created;
    protected volatile String name;
    protected volatile String abbrevName;
    /**
     * Holds the ordinal of a Type; any value outside 0 to 8 reads back as no enum.
     */
    protected volatile int type;

    // Stored in the int type column by ordinal, so the enum order must match the TYPE_ constants
    // 0..8.
    public enum Type {
        Unknown("Unknown"), Development("Development"), Test("Test"), QA("QA"), Integration("Integration"), Staging("Staging"),
        Training("Training"), Production("Production"), Other("Other");

        /**
         * Text returned by getTypeDisplay; for each constant here it equals the constant's name.
         */
        private String display;
        Type(String displayName) {
            this.display = displayName;
        }

        public String getDisplay() {
            return this.display;
        }
    };

    /**
     * Equal to the enum ordinals, for code that works with the raw int column.
     */
    public static final int TYPE_Unknown = 0;
    public static final int TYPE_Development = 1;
    public static final int TYPE_Test = 2;
    public static final int TYPE_QA = 3;
    public static final int TYPE_Integration = 4;
    public static final int TYPE_Staging = 5;
    public static final int TYPE_Training = 6;
    public static final int TYPE_Production = 7;
    public static final int TYPE_Other = 8;

    protected volatile int seq;

    // Links to other objects.
    protected transient Hub<ServerApplication> hubMergeServerApplications;
    protected transient Hub<Server> hubServers;

    /**
     * Loaded instances skip setObjectDefaults, so created comes only from the row.
     */
    public Environment() {
        if (!isLoading()) {
            setObjectDefaults();
        }
    }

    @Override
    public void setObjectDefaults() {
        setCreated(new OADateTime());
    }

    public Environment(int id) {
        this();
        setId(id);
    }

    @OAProperty(isUnique = true, displayLength = 6)
    @OAId
    @OAColumn(name = "Id", sqlType = java.sql.Types.INTEGER)
    public int getId() {
        return id;
    }
    /**
     * Before-change event, assignment, then change event with old and new; every setter in this
     * class uses this order.
     */
    public void setId(int newValue) {
        int old = id;
        fireBeforePropertyChange(P_Id, old, newValue);
        this.id = newValue;
        firePropertyChange(P_Id, old, this.id);
    }

    @OAProperty(defaultValue = "new OADateTime()", displayLength = 15, isProcessed = true)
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

    @OAProperty(maxLength = 35, displayLength = 15)
    @OAColumn(name = "Name", maxLength = 35)
    public String getName() {
        return name;
    }
    public void setName(String newValue) {
        String old = name;
        fireBeforePropertyChange(P_Name, old, newValue);
        this.name = newValue;
        firePropertyChange(P_Name, old, this.name);
    }

    @OAProperty(displayName = "Abbrev", maxLength = 8, displayLength = 8)
    @OAColumn(name = "AbbrevName", maxLength = 8)
    public String getAbbrevName() {
        return abbrevName;
    }
    public void setAbbrevName(String newValue) {
        String old = abbrevName;
        fireBeforePropertyChange(P_AbbrevName, old, newValue);
        this.abbrevName = newValue;
        firePropertyChange(P_AbbrevName, old, this.abbrevName);
    }

    @OAProperty(displayLength = 12, isNameValue = true)
    @OAColumn(name = "Type", sqlType = java.sql.Types.INTEGER)
    public int getType() {
        return type;
    }
    /**
     * Accepts any int. An out-of-range value is stored, but getTypeEnum, getTypeString and
     * getTypeDisplay then return null.
     */
    public void setType(int newValue) {
        int old = type;
        fireBeforePropertyChange(P_Type, old, newValue);
        this.type = newValue;
        firePropertyChange(P_Type, old, this.type);
    }

    @OAProperty(enumPropertyName = P_Type)
    public String getTypeString() {
        // Returns the constant's name, for example type 3 gives QA; null when the type is null or
        // out of range.
        Type type = getTypeEnum();
        if (type == null) return null;
        return type.name();
    }
    public void setTypeString(String val) {
        // An empty string clears the type. Otherwise Type.valueOf needs an exact constant name:
        // Staging sets 5, and an unknown name throws IllegalArgumentException.
        if (OAString.isEmpty(val)) setNull(P_Type);
        else setType(Type.valueOf(val).ordinal());
    }

    @OAProperty(enumPropertyName = P_Type)
    public Type getTypeEnum() {
        // The null flag is checked first because the int field still reads 0, which would
        // otherwise map to Unknown.
        if (isNull(P_Type)) return null;
        int val = getType();
        // Example: a stored 9 or -1 fails this range check and yields null instead of an
        // ArrayIndexOutOfBoundsException.
        if (val < 0 || val >= Type.values().length) return null;
        return Type.values()[val];
    }
    public void setTypeEnum(Type val) {
        // A null enum clears the type rather than storing a number.
        if (val == null) setNull(P_Type);
        else setType(val.ordinal());
    }

    @OACalculatedProperty(enumPropertyName = P_Type, displayName = "Type", displayLength = 12, columnLength = 12, properties = { P_Type })
    public String getTypeDisplay() {
        // Example: type 7 gives the display text Production; recalculated from P_Type, the only
        // property it lists.
        Type type = getTypeEnum();
        if (type == null) return null;
        return type.getDisplay();
    }

    // Sort order of the environments; shown read-only.
    @OAProperty(displayLength = 6, isProcessed = true)
    @OAColumn(name = "Seq", sqlType = java.sql.Types.INTEGER)
    public int getSeq() {
        return seq;
    }
    public void setSeq(int newValue) {
        int old = seq;
        fireBeforePropertyChange(P_Seq, old, newValue);
        this.seq = newValue;
        firePropertyChange(P_Seq, old, this.seq);
    }

    // Calculated: the server applications of every server in this environment, kept up to date by
    // a HubMerger.
    @OAMany(
        displayName = "Server Applications",
        toClass = ServerApplication.class,
        reverseName = ServerApplication.P_MergeEnvironment,
        isCalculated = true
    )
    public Hub<ServerApplication> getMergeServerApplications() {
        // Built once and cached; unlike getServers it is not fetched with getHub but assembled
        // here in memory.
        if (hubMergeServerApplications == null) {
            hubMergeServerApplications = new Hub<ServerApplication>(ServerApplication.class);
            // The merger starts from a hub, so this environment is wrapped in a one-item hub;
            // OAString.cpp joins P_Servers and Server.P_ServerApplications into the path it
            // follows.
            Hub<Environment> hubThis = new Hub<Environment>(Environment.class);
            hubThis.add(this);
            new HubMerger<Environment, ServerApplication>(hubThis, hubMergeServerApplications, OAString.cpp(P_Servers, Server.P_ServerApplications), false);
        }
        return hubMergeServerApplications;
    }

    @OAMany(
        displayName = "Servers",
        toClass = Server.class,
        reverseName = Server.P_Environment
    )
    public Hub<Server> getServers() {
        // Fetched from the framework by property name on first call and cached; Server's
        // environment property is the reverse side.
        if (hubServers == null) {
            hubServers = (Hub<Server>) getHub(P_Servers);
        }
        return hubServers;
    }

    // Reads columns 2 to 6 by position; the id arrives as id1.
    public void load(ResultSet rs, int id1) throws SQLException {
        // Columns 3 to 6 hold name, abbrevName, type and seq; a NULL Created leaves created as it
        // was.
        this.id = id1;
        Timestamp timestamp = rs.getTimestamp(2);
        if (timestamp != null) this.created = new OADateTime(timestamp);
        this.name = rs.getString(3);
        this.abbrevName = rs.getString(4);
        // wasNull right after getInt records a NULL type as the null flag, so getTypeEnum returns
        // null for it instead of Unknown.
        this.type = rs.getInt(5);
        OAObjectInfoDelegate.setPrimitiveNull(this, P_Type, rs.wasNull());
        this.seq = rs.getInt(6);
        OAObjectInfoDelegate.setPrimitiveNull(this, P_Seq, rs.wasNull());
        // Cleared after the direct field writes so the loaded object counts as unchanged and
        // already stored.
        this.changedFlag = false;
        this.newFlag = false;
    }
}

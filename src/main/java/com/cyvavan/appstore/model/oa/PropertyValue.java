/*
 * Holds one named setting (name, value, ignore flag, note and creation time) and can point to up
 * to four owner objects. Every scalar setter runs the same sequence: a before-change event with
 * the old and new values, the field write, then a change event. Each owner getter looks up its
 * object by property name on first use and keeps it in a transient field. load fills the scalars
 * straight from a result row, bypassing the setters.
 */
package com.cyvavan.appstore.model.oa;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAColumn;
import com.cyvavan.annotation.OAId;
import com.cyvavan.annotation.OALinkTable;
import com.cyvavan.annotation.OAOne;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.annotation.OATable;
import com.cyvavan.object.OAObject;
import com.cyvavan.object.OAObjectInfoDelegate;
import com.cyvavan.util.OADateTime;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.logging.Logger;

/**
 * A name/value setting attached to an application type, server application, single app or client
 * app. Each owner reaches its values through its own link table.
 */
@OAClass(
    lowerName = "propertyValue",
    pluralName = "PropertyValues",
    shortName = "prv",
    displayName = "Property Value",
    displayProperty = "name",
    noPojo = true
)
@OATable()
public class PropertyValue extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(PropertyValue.class.getName());

    /**
     * These names are passed as the property name in the events each setter fires, e.g. setValue
     * fires with P_Value, "value".
     */
    public static final String P_Id = "id";
    public static final String P_Created = "created";
    public static final String P_Name = "name";
    public static final String P_Value = "value";
    public static final String P_Ignore = "ignore";
    public static final String P_Note = "note";

    public static final String P_ApplicationType = "applicationType";
    public static final String P_ClientApp = "clientApp";
    public static final String P_ServerApplication = "serverApplication";
    public static final String P_SingleApp = "singleApp";

    /**
     * Volatile makes the latest write visible to getters on other threads, but the read-old,
     * write, fire steps in a setter are not done as one atomic unit.
     */
    protected volatile int id;
    protected volatile OADateTime created;
    protected volatile String name;
    protected volatile String value;
    protected volatile boolean ignore;
    protected volatile String note;

    // Links to other objects.
    protected transient volatile ApplicationType applicationType;
    /**
     * The owner references are transient, so Java serialization leaves them out; a getter fetches
     * any null one again on its next call.
     */
    protected transient volatile ClientApp clientApp;
    protected transient volatile ServerApplication serverApplication;
    protected transient volatile SingleApp singleApp;

    public PropertyValue() {
        // Defaults are skipped while loading, so a loaded object does not get the construction
        // time as its Created value.
        if (!isLoading()) {
            setObjectDefaults();
        }
    }

    @Override
    public void setObjectDefaults() {
        // The stamp goes through setCreated, so the before-change and change events also fire for
        // the default.
        setCreated(new OADateTime());
    }

    public PropertyValue(int id) {
        // The no-arg constructor runs first, so created is already stamped when the id is set.
        this();
        setId(id);
    }

    /**
     * The unique key; load takes it from its id1 argument rather than from a column.
     */
    @OAProperty(isUnique = true, displayLength = 6)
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

    /**
     * A TIMESTAMP column; load wraps the java.sql.Timestamp in an OADateTime.
     */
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

    /**
     * Name is capped at 35 characters to match its column, and it is the display property for this
     * class.
     */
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

    /**
     * Value is free text of up to 250 characters; nothing here parses or checks it.
     */
    @OAProperty(maxLength = 250, displayLength = 20)
    @OAColumn(name = "Value", maxLength = 250)
    public String getValue() {
        return value;
    }
    public void setValue(String newValue) {
        String old = value;
        fireBeforePropertyChange(P_Value, old, newValue);
        this.value = newValue;
        firePropertyChange(P_Value, old, this.value);
    }

    @OAProperty(displayLength = 5)
    @OAColumn(name = "Ignore", sqlType = java.sql.Types.BOOLEAN)
    public boolean getIgnore() {
        return ignore;
    }
    /**
     * Delegates to getIgnore, so the boolean property has both the get and is forms of getter.
     */
    public boolean isIgnore() {
        return getIgnore();
    }
    public void setIgnore(boolean newValue) {
        boolean old = ignore;
        fireBeforePropertyChange(P_Ignore, old, newValue);
        this.ignore = newValue;
        firePropertyChange(P_Ignore, old, this.ignore);
    }

    @OAProperty(maxLength = 120, displayLength = 20)
    @OAColumn(name = "Note", maxLength = 120)
    public String getNote() {
        return note;
    }
    public void setNote(String newValue) {
        String old = note;
        fireBeforePropertyChange(P_Note, old, newValue);
        this.note = newValue;
        firePropertyChange(P_Note, old, this.note);
    }

    // The owner links are stored in the owners' link tables; this side's key column is
    // PropertyValueId.
    @OAOne(displayName = "Application Type", reverseName = ApplicationType.P_PropertyValues, allowCreateNew = false, allowAddExisting = false)
    @OALinkTable(name = "ApplicationTypePropertyValue", indexName = "ApplicationTypePropertyValue", columns = {"PropertyValueId"})
    public ApplicationType getApplicationType() {
        // Only a non-null result is cached; while no owner is found, every call asks getObject
        // again.
        if (applicationType == null) {
            applicationType = (ApplicationType) getObject(P_ApplicationType);
        }
        return applicationType;
    }
    /**
     * This method only swaps the cached reference and fires the two events around the write.
     */
    public void setApplicationType(ApplicationType newValue) {
        ApplicationType old = applicationType;
        fireBeforePropertyChange(P_ApplicationType, old, newValue);
        this.applicationType = newValue;
        firePropertyChange(P_ApplicationType, old, this.applicationType);
    }

    @OAOne(displayName = "Client App", reverseName = ClientApp.P_PropertyValues, allowCreateNew = false, allowAddExisting = false)
    @OALinkTable(name = "ClientAppPropertyValue", indexName = "ClientAppPropertyValue", columns = {"PropertyValueId"})
    public ClientApp getClientApp() {
        if (clientApp == null) {
            clientApp = (ClientApp) getObject(P_ClientApp);
        }
        return clientApp;
    }
    public void setClientApp(ClientApp newValue) {
        ClientApp old = clientApp;
        fireBeforePropertyChange(P_ClientApp, old, newValue);
        this.clientApp = newValue;
        firePropertyChange(P_ClientApp, old, this.clientApp);
    }

    @OAOne(displayName = "Server Application", reverseName = ServerApplication.P_PropertyValues, allowCreateNew = false, allowAddExisting = false)
    @OALinkTable(name = "ServerApplicationPropertyValue", indexName = "ServerApplicationPropertyValue", columns = {"PropertyValueId"})
    public ServerApplication getServerApplication() {
        if (serverApplication == null) {
            serverApplication = (ServerApplication) getObject(P_ServerApplication);
        }
        return serverApplication;
    }
    public void setServerApplication(ServerApplication newValue) {
        ServerApplication old = serverApplication;
        fireBeforePropertyChange(P_ServerApplication, old, newValue);
        this.serverApplication = newValue;
        firePropertyChange(P_ServerApplication, old, this.serverApplication);
    }

    @OAOne(displayName = "Single App", reverseName = SingleApp.P_PropertyValues, allowCreateNew = false, allowAddExisting = false)
    @OALinkTable(name = "SingleAppPropertyValue", indexName = "SingleAppPropertyValue", columns = {"PropertyValueId"})
    public SingleApp getSingleApp() {
        if (singleApp == null) {
            singleApp = (SingleApp) getObject(P_SingleApp);
        }
        return singleApp;
    }
    public void setSingleApp(SingleApp newValue) {
        SingleApp old = singleApp;
        fireBeforePropertyChange(P_SingleApp, old, newValue);
        this.singleApp = newValue;
        firePropertyChange(P_SingleApp, old, this.singleApp);
    }

    // DataSource has no PropertyValue table; a select in this column order would read columns 2
    // to 6.
    public void load(ResultSet rs, int id1) throws SQLException {
        // The id comes from the argument; column 1 of the row is never read.
        this.id = id1;
        Timestamp timestamp = rs.getTimestamp(2);
        // A NULL Created leaves the field as it was; if the object was built while loading, no
        // default was set and it stays null.
        if (timestamp != null) this.created = new OADateTime(timestamp);
        this.name = rs.getString(3);
        this.value = rs.getString(4);
        // getBoolean returns false for SQL NULL, so the wasNull result goes to setPrimitiveNull to
        // keep a NULL Ignore apart from a stored false.
        this.ignore = rs.getBoolean(5);
        OAObjectInfoDelegate.setPrimitiveNull(this, P_Ignore, rs.wasNull());
        this.note = rs.getString(6);
        // Reset after the direct field writes, so the loaded object counts as neither new nor
        // edited.
        this.changedFlag = false;
        this.newFlag = false;
    }
}

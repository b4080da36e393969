/*
 * Holds one error report tied to an AppUserLogin: its time, message, stack trace, a reviewed date
 * and a review note. An object built outside loading gets the current time as dateTime from
 * setObjectDefaults, and the annotation marks the login link as required. Setters call
 * fireBeforePropertyChange, assign, then firePropertyChange. load() fills fields from a ResultSet
 * by position and then clears changedFlag and newFlag. The login is held as a cached reference
 * that setAppUserLoginId clears, so the next getter call resolves the new key.
 */
package com.cyvavan.appstore.model.oa;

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
import com.cyvavan.util.OADate;
import com.cyvavan.util.OADateTime;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.logging.Logger;

/**
 * An error reported from a client session, with the date it was reviewed and a review note.
 */
@OAClass(
    lowerName = "appUserError",
    pluralName = "AppUserErrors",
    shortName = "aue",
    displayName = "App User Error",
    isProcessed = true,
    displayProperty = "dateTime",
    noPojo = true
)
@OATable(
    indexes = {
        @OAIndex(name = "AppUserErrorAppUserLogin", fkey = true, columns = { @OAIndexColumn(name = "AppUserLoginId") })
    }
)
public class AppUserError extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(AppUserError.class.getName());

    public static final String P_Id = "id";
    public static final String P_DateTime = "dateTime";
    public static final String P_Message = "message";
    public static final String P_StackTrace = "stackTrace";
    public static final String P_Reviewed = "reviewed";
    public static final String P_ReviewNote = "reviewNote";

    public static final String P_AppUserLogin = "appUserLogin";
    public static final String P_AppUserLoginId = "appUserLoginId";

    // Volatile, so values written by one thread are visible to threads that read the getters.
    protected volatile int id;
    protected volatile OADateTime dateTime;
    protected volatile String message;
    protected volatile String stackTrace;
    protected volatile OADate reviewed;
    protected volatile String reviewNote;

    // Cached login, filled on the first getAppUserLogin() call; transient, so after
    // deserialization it is null and is looked up again.
    protected transient volatile AppUserLogin appUserLogin;

    // While isLoading() is true no default is set, so a loaded error keeps the time from its row
    // rather than the time it was loaded.
    public AppUserError() {
        if (!isLoading()) {
            setObjectDefaults();
        }
    }

    @Override
    public void setObjectDefaults() {
        // Uses the setter, so even the default time fires the before and after change calls.
        setDateTime(new OADateTime());
    }

    // Runs the default constructor first, so dateTime is set before setId reports its change from
    // the old value 0.
    public AppUserError(int id) {
        this();
        setId(id);
    }

    @OAProperty(isUnique = true, displayLength = 5)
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

    // Stored in the DateTimeValue column.
    @OAProperty(displayName = "Date Time", defaultValue = "new OADateTime()", displayLength = 15, isProcessed = true)
    @OAColumn(name = "DateTimeValue", sqlType = java.sql.Types.TIMESTAMP)
    public OADateTime getDateTime() {
        return dateTime;
    }
    public void setDateTime(OADateTime newValue) {
        OADateTime old = dateTime;
        fireBeforePropertyChange(P_DateTime, old, newValue);
        this.dateTime = newValue;
        firePropertyChange(P_DateTime, old, this.dateTime);
    }

    // Capped at 250 characters, while stackTrace is a CLOB with no maxLength.
    @OAProperty(maxLength = 250, displayLength = 30, uiColumnLength = 20, isProcessed = true)
    @OAColumn(name = "Message", maxLength = 250)
    public String getMessage() {
        return message;
    }
    public void setMessage(String newValue) {
        String old = message;
        fireBeforePropertyChange(P_Message, old, newValue);
        this.message = newValue;
        firePropertyChange(P_Message, old, this.message);
    }

    @OAProperty(displayName = "Stack Trace", displayLength = 30, uiColumnLength = 20, isProcessed = true)
    @OAColumn(name = "StackTrace", sqlType = java.sql.Types.CLOB)
    public String getStackTrace() {
        return stackTrace;
    }
    public void setStackTrace(String newValue) {
        String old = stackTrace;
        fireBeforePropertyChange(P_StackTrace, old, newValue);
        this.stackTrace = newValue;
        firePropertyChange(P_StackTrace, old, this.stackTrace);
    }

    // A date without time, stored as SQL DATE; setObjectDefaults does not set it, so a new error
    // starts with reviewed null.
    @OAProperty(displayLength = 8)
    @OAColumn(name = "Reviewed", sqlType = java.sql.Types.DATE)
    public OADate getReviewed() {
        return reviewed;
    }
    public void setReviewed(OADate newValue) {
        OADate old = reviewed;
        fireBeforePropertyChange(P_Reviewed, old, newValue);
        this.reviewed = newValue;
        firePropertyChange(P_Reviewed, old, this.reviewed);
    }

    @OAProperty(displayName = "Review Note", maxLength = 254, displayLength = 30, uiColumnLength = 20)
    @OAColumn(name = "ReviewNote", maxLength = 254)
    public String getReviewNote() {
        return reviewNote;
    }
    public void setReviewNote(String newValue) {
        String old = reviewNote;
        fireBeforePropertyChange(P_ReviewNote, old, newValue);
        this.reviewNote = newValue;
        firePropertyChange(P_ReviewNote, old, this.reviewNote);
    }

    // required = true marks the login as mandatory, yet the getter still returns null until a
    // login is set or found through getObject.
    @OAOne(
        displayName = "App User Login",
        reverseName = AppUserLogin.P_AppUserErrors,
        required = true,
        allowCreateNew = false,
        isProcessed = true,
        fkeys = {
            @OAFkey(fromProperty = "appUserLoginId", toProperty = "id")
        }
    )
    public AppUserLogin getAppUserLogin() {
        // Only a null cache triggers getObject; a null result leaves it empty, so later calls try
        // again.
        if (appUserLogin == null) {
            appUserLogin = (AppUserLogin) getObject(P_AppUserLogin);
        }
        return appUserLogin;
    }
    public void setAppUserLogin(AppUserLogin newValue) {
        AppUserLogin old = appUserLogin;
        fireBeforePropertyChange(P_AppUserLogin, old, newValue);
        this.appUserLogin = newValue;
        firePropertyChange(P_AppUserLogin, old, this.appUserLogin);
    }

    @OAProperty(isFkeyOnly = true)
    @OAColumn(name = "AppUserLoginId")
    public Integer getAppUserLoginId() {
        return (Integer) getFkeyProperty(P_AppUserLoginId);
    }
    public void setAppUserLoginId(Integer newValue) {
        // Clearing the cache before storing the key makes the next getAppUserLogin() look up the
        // login for the new id.
        this.appUserLogin = null;
        setFkeyProperty(P_AppUserLoginId, newValue);
    }

    // Reads columns 2 to 7 by position; the id arrives as id1.
    public void load(ResultSet rs, int id1) throws SQLException {
        this.id = id1;
        // A NULL DateTimeValue column leaves dateTime unchanged; only a real timestamp is wrapped.
        Timestamp timestamp = rs.getTimestamp(2);
        if (timestamp != null) this.dateTime = new OADateTime(timestamp);
        this.message = rs.getString(3);
        this.stackTrace = rs.getString(4);
        // getDate gives null for NULL, so reviewed is set only when the row holds a date.
        java.sql.Date date = rs.getDate(5);
        if (date != null) this.reviewed = new OADate(date);
        this.reviewNote = rs.getString(6);
        // getInt yields 0 for NULL, so wasNull, read immediately after, turns a NULL column into a
        // null key, while a stored 5 stays 5.
        int appUserLoginFkey = rs.getInt(7);
        setFkeyProperty(P_AppUserLogin, (rs.wasNull() ? null : appUserLoginFkey));
        // No change calls were made during loading; clearing both flags marks the object as an
        // existing row with no pending edits.
        this.changedFlag = false;
        this.newFlag = false;
    }
}

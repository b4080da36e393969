/*
 * Holds search criteria for ApplicationType records and turns the filled-in ones into a
 * parameterized query. Each criterion is a property whose setter fires before-change and
 * after-change events. The int criteria use the framework's null flag, not zero, to tell whether
 * they were entered. getSelect joins every entered criterion with AND into a where clause with a
 * matching argument array, appends any extra clause, and attaches the in-memory filters and row
 * limit. appendSelect adds the same criteria, prefixed with a property path, to an existing
 * select. The created and created2 setters keep that pair ordered as a date range.
 */
package com.cyvavan.appstore.model.oa.search;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.filter.OAAndFilter;
import com.cyvavan.filter.OAQueryFilter;
import com.cyvavan.object.OAObject;
import com.cyvavan.util.OAArray;
import com.cyvavan.util.OADateTime;
import com.cyvavan.util.OAFilter;
import com.cyvavan.util.OAString;

import java.util.logging.Logger;

/**
 * Criteria object for ApplicationType searches; its fields are search values, not a stored record,
 * and the query methods read them directly.
 */
@OAClass(
    useDataSource = false, 
    localOnly = true
)
@SuppressWarnings("all")
public class ApplicationTypeSearch extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(ApplicationTypeSearch.class.getName());
    
    /**
     * Property name strings passed to the change events and to isNull/setNull; each must match its
     * getter/setter name for the framework to link them.
     */
    public static final String P_Name = "Name";
    public static final String P_AbbrevName = "AbbrevName";
    public static final String P_ClientPort = "ClientPort";
    public static final String P_HttpPort = "HttpPort";
    public static final String P_HttpsPort = "HttpsPort";
    public static final String P_DownloadUrl = "DownloadUrl";
    public static final String P_AppDirectory = "AppDirectory";
    public static final String P_JarFileName = "JarFileName";
    public static final String P_MainClass = "MainClass";
    public static final String P_Id = "Id";
    public static final String P_Created = "Created";
    /**
     * Upper end of the created date range; it has no counterpart on ApplicationType and is only
     * read when created is also set.
     */
    public static final String P_Created2 = "Created2";
 
    public static final String P_MaxResults = "MaxResults";

    protected String name;
    protected String abbrevName;
    protected int clientPort;
    protected int httpPort;
    protected int httpsPort;
    protected String downloadUrl;
    protected String appDirectory;
    protected String jarFileName;
    protected String mainClass;
    protected int id;
    protected OADateTime created;
    protected OADateTime created2;
    
    /**
     * Row limit for getSelect; zero or a negative value leaves the select without a maximum.
     */
    protected int maxResults;
    /**
     * Caller-supplied where text and its positional arguments, appended by getSelect after the
     * generated conditions.
     */
    protected String extraWhere;
    protected Object[] extraWhereParams;
    /**
     * In-memory counterpart of extraWhere; once set, setExtraWhere no longer replaces it.
     */
    protected OAFilter<ApplicationType> filterExtraWhere;
    /**
     * Built lazily and cached by getDataSourceFilter, so repeated calls return the same instance.
     */
    private OAFilter<ApplicationType> filterDataSourceFilter;
    
    private OAFilter<ApplicationType> filterCustomFilter;

        
    @OAProperty(maxLength = 40, displayLength = 14, uiColumnLength = 12)
    public String getName() {
        return name;
    }
    /**
     * Each setter follows the same order: capture the old value, fire the before event with old
     * and proposed values, store, then fire the after event with old and stored values.
     */
    public void setName(String newValue) {
        String old = name;
        fireBeforePropertyChange(P_Name, old, newValue);
        this.name = newValue;
        firePropertyChange(P_Name, old, this.name);
    }
        
    @OAProperty(displayName = "Abbrev", maxLength = 8, displayLength = 8, uiColumnLength = 6)
    public String getAbbrevName() {
        return abbrevName;
    }
    public void setAbbrevName(String newValue) {
        String old = abbrevName;
        fireBeforePropertyChange(P_AbbrevName, old, newValue);
        this.abbrevName = newValue;
        firePropertyChange(P_AbbrevName, old, this.abbrevName);
    }
        
    @OAProperty(displayName = "Client Port", displayLength = 4, format = "#", uiColumnName = "Port")
    public int getClientPort() {
        return clientPort;
    }
    public void setClientPort(int newValue) {
        int old = clientPort;
        fireBeforePropertyChange(P_ClientPort, old, newValue);
        this.clientPort = newValue;
        firePropertyChange(P_ClientPort, old, this.clientPort);
    }
        
    @OAProperty(displayName = "Http Port", displayLength = 6, uiColumnLength = 4, format = "#", uiColumnName = "HTTP")
    public int getHttpPort() {
        return httpPort;
    }
    public void setHttpPort(int newValue) {
        int old = httpPort;
        fireBeforePropertyChange(P_HttpPort, old, newValue);
        this.httpPort = newValue;
        firePropertyChange(P_HttpPort, old, this.httpPort);
    }
        
    @OAProperty(displayName = "Https Port", displayLength = 4, uiColumnLength = 5, format = "#", uiColumnName = "HTTPS")
    public int getHttpsPort() {
        return httpsPort;
    }
    public void setHttpsPort(int newValue) {
        int old = httpsPort;
        fireBeforePropertyChange(P_HttpsPort, old, newValue);
        this.httpsPort = newValue;
        firePropertyChange(P_HttpsPort, old, this.httpsPort);
    }
        
    @OAProperty(displayName = "Download Url", defaultValue = "https://repo.example/app-run/raw/master", maxLength = 125, displayLength = 35, uiColumnLength = 22,
        isUrl = true)
    public String getDownloadUrl() {
        return downloadUrl;
    }
    public void setDownloadUrl(String newValue) {
        String old = downloadUrl;
        fireBeforePropertyChange(P_DownloadUrl, old, newValue);
        this.downloadUrl = newValue;
        firePropertyChange(P_DownloadUrl, old, this.downloadUrl);
    }
        
    @OAProperty(displayName = "App Directory", defaultValue = "com/[company]/[appname]", maxLength = 45, displayLength = 14, uiColumnName = "Directory")
    public String getAppDirectory() {
        return appDirectory;
    }
    public void setAppDirectory(String newValue) {
        String old = appDirectory;
        fireBeforePropertyChange(P_AppDirectory, old, newValue);
        this.appDirectory = newValue;
        firePropertyChange(P_AppDirectory, old, this.appDirectory);
    }
        
    @OAProperty(displayName = "Jar File Name", maxLength = 70, displayLength = 15)
    public String getJarFileName() {
        return jarFileName;
    }
    public void setJarFileName(String newValue) {
        String old = jarFileName;
        fireBeforePropertyChange(P_JarFileName, old, newValue);
        this.jarFileName = newValue;
        firePropertyChange(P_JarFileName, old, this.jarFileName);
    }
        
    @OAProperty(displayName = "Main Class", defaultValue = "com.[project].[appname].control.StartupController", maxLength = 75, displayLength = 20)
    public String getMainClass() {
        return mainClass;
    }
    public void setMainClass(String newValue) {
        String old = mainClass;
        fireBeforePropertyChange(P_MainClass, old, newValue);
        this.mainClass = newValue;
        firePropertyChange(P_MainClass, old, this.mainClass);
    }
        
    @OAProperty(displayLength = 6)
    public int getId() {
        return id;
    }
    public void setId(int newValue) {
        int old = id;
        fireBeforePropertyChange(P_Id, old, newValue);
        this.id = newValue;
        firePropertyChange(P_Id, old, this.id);
    }
        
    @OAProperty(defaultValue = "new OADateTime()", displayLength = 15)
    public OADateTime getCreated() {
        return created;
    }
    public void setCreated(OADateTime newValue) {
        OADateTime old = created;
        fireBeforePropertyChange(P_Created, old, newValue);
        this.created = newValue;
        firePropertyChange(P_Created, old, this.created);
        // While the object is loading, the stored value is taken as is and created2 is not
        // adjusted.
        if (this.isLoading()) return;

        // Keeps created2 at or after created; for example, setting created to day D while created2
        // is empty, or earlier than D, sets created2 to D plus one day.
        if (this.created != null) {
            if (created2 == null) {
                setCreated2(this.created.addDays(1));
            }
            else if (this.created.compareTo(created2) > 0) {
                setCreated2(this.created.addDays(1));
            }
        }
        
    }
        
    public OADateTime getCreated2() {
        return created2;
    }
    /**
     * Unlike setCreated, this setter has no isLoading check, so the range correction below also
     * runs during loading.
     */
    public void setCreated2(OADateTime newValue) {
        OADateTime old = created2;
        fireBeforePropertyChange(P_Created2, old, newValue);
        this.created2 = newValue;
        firePropertyChange(P_Created2, old, this.created2);
        // If the new end falls before created, created is pulled back to it. For example, created
        // D and created2 set to D minus 2 days makes setCreated(D minus 2); inside that call
        // created no longer exceeds created2, so the adjustment stops there.
        if (this.created != null && this.created2 != null) {
            if (this.created.compareTo(created2) > 0) {
                setCreated(this.created2);
            }
        }
    }
    public int getMaxResults() {
        return maxResults;
    }
    /**
     * The before event is fired before old is captured, so it receives the current value directly.
     */
    public void setMaxResults(int newValue) {
        fireBeforePropertyChange(P_MaxResults, this.maxResults, newValue);
        int old = maxResults;
        this.maxResults = newValue;
        firePropertyChange(P_MaxResults, old, this.maxResults);
    }

    /**
     * Clears every criterion. The int fields cannot hold null, so after writing 0 the null state
     * is recorded with setNull, which the isNull checks in getSelect, appendSelect and
     * isDataEntered read.
     */
    public void reset() {
        setName(null);
        setAbbrevName(null);
        setClientPort(0); setNull(P_ClientPort);
        setHttpPort(0); setNull(P_HttpPort);
        setHttpsPort(0); setNull(P_HttpsPort);
        setDownloadUrl(null);
        setAppDirectory(null);
        setJarFileName(null);
        setMainClass(null);
        setId(0); setNull(P_Id);
        setCreated(null);
        setCreated2(null);
    }
    // flags to know if data is entered on a property
    public boolean isDataEntered() {
        // Reports whether any criterion was entered; created2 is not checked because it is only
        // used together with created.
        if (getName() != null) return true;
        if (getAbbrevName() != null) return true;
        if (!isNull(P_ClientPort)) return true;
        if (!isNull(P_HttpPort)) return true;
        if (!isNull(P_HttpsPort)) return true;
        if (getDownloadUrl() != null) return true;
        if (getAppDirectory() != null) return true;
        if (getJarFileName() != null) return true;
        if (getMainClass() != null) return true;
        if (!isNull(P_Id)) return true;
        if (getCreated() != null) return true;
        return false;
    }

    /**
     * Stores the clause and its arguments for getSelect. With no varargs, extraWhereParams is an
     * empty array.
     */
    public void setExtraWhere(String s, Object ... args) {
        extraWhere = s;
        extraWhereParams = args;
        // A query filter is built from the clause only when the text is not empty and no extra
        // filter exists yet. A later call with different text updates the where text but keeps the
        // first filter.
        if (OAString.isNotEmpty(s) && getExtraWhereFilter() == null) {
            OAFilter<ApplicationType> f = new OAQueryFilter<ApplicationType>(ApplicationType.class, s, args);
            setExtraWhereFilter(f);
        }
    }
    /**
     * Replaces the extra filter; setting it to null lets the next non-empty setExtraWhere build a
     * new one.
     */
    public void setExtraWhereFilter(OAFilter<ApplicationType> filter) {
        filterExtraWhere = filter;
    }
    public OAFilter<ApplicationType> getExtraWhereFilter() {
        return filterExtraWhere;
    }
    
    /**
        Create a query based on search properties.
    */
    public OASelect<ApplicationType> getSelect() {
        // Builds the where clause one criterion at a time. Each entered criterion adds " AND "
        // only if sql already has text, then one "?" per value, so args stays in the same order as
        // the placeholders.
        String prefix = "";
        String sql = "";
        String sortOrder = null;

        // Starts with an empty argument array; if nothing is entered, the select gets an empty
        // where text and no arguments.
        final Object[] NONE = new Object[0];
        Object[] args = NONE;
        // String criteria are skipped when empty. Otherwise the value is run through
        // convertToLikeSearch, and the operator depends on the result: a value containing %
        // produces "name LIKE ?", any other produces "name = ?", with the converted value as the
        // argument.
        if (OAString.isNotEmpty(name)) {
            if (sql.length() > 0) sql += " AND ";
            String val = OAString.convertToLikeSearch(name);
            if (val.indexOf("%") >= 0) sql += "name LIKE ?";
            else sql += "name = ?";
            args = OAArray.add(Object.class, args, val);
        }
        if (OAString.isNotEmpty(abbrevName)) {
            if (sql.length() > 0) sql += " AND ";
            String val = OAString.convertToLikeSearch(abbrevName);
            if (val.indexOf("%") >= 0) sql += "abbrevName LIKE ?";
            else sql += "abbrevName = ?";
            args = OAArray.add(Object.class, args, val);
        }
        // Int criteria are included when the property is not flagged null, so an entered 0 still
        // produces "clientPort = ?" with 0 as the argument.
        if (!isNull(P_ClientPort)) {
            if (sql.length() > 0) sql += " AND ";
            sql += "clientPort = ?";
            args = OAArray.add(Object.class, args, clientPort);
        }
        if (!isNull(P_HttpPort)) {
            if (sql.length() > 0) sql += " AND ";
            sql += "httpPort = ?";
            args = OAArray.add(Object.class, args, httpPort);
        }
        if (!isNull(P_HttpsPort)) {
            if (sql.length() > 0) sql += " AND ";
            sql += "httpsPort = ?";
            args = OAArray.add(Object.class, args, httpsPort);
        }
        if (OAString.isNotEmpty(downloadUrl)) {
            if (sql.length() > 0) sql += " AND ";
            String val = OAString.convertToLikeSearch(downloadUrl);
            if (val.indexOf("%") >= 0) sql += "downloadUrl LIKE ?";
            else sql += "downloadUrl = ?";
            args = OAArray.add(Object.class, args, val);
        }
        if (OAString.isNotEmpty(appDirectory)) {
            if (sql.length() > 0) sql += " AND ";
            String val = OAString.convertToLikeSearch(appDirectory);
            if (val.indexOf("%") >= 0) sql += "appDirectory LIKE ?";
            else sql += "appDirectory = ?";
            args = OAArray.add(Object.class, args, val);
        }
        if (OAString.isNotEmpty(jarFileName)) {
            if (sql.length() > 0) sql += " AND ";
            String val = OAString.convertToLikeSearch(jarFileName);
            if (val.indexOf("%") >= 0) sql += "jarFileName LIKE ?";
            else sql += "jarFileName = ?";
            args = OAArray.add(Object.class, args, val);
        }
        if (OAString.isNotEmpty(mainClass)) {
            if (sql.length() > 0) sql += " AND ";
            String val = OAString.convertToLikeSearch(mainClass);
            if (val.indexOf("%") >= 0) sql += "mainClass LIKE ?";
            else sql += "mainClass = ?";
            args = OAArray.add(Object.class, args, val);
        }
        if (!isNull(P_Id)) {
            if (sql.length() > 0) sql += " AND ";
            sql += "id = ?";
            args = OAArray.add(Object.class, args, id);
        }
        // Created becomes a range only when created2 is set and differs from it. That adds
        // "created >= ? AND created <= ?" with two arguments. A missing or equal created2 adds a
        // single equality match.
        if (created != null) {
            if (sql.length() > 0) sql += " AND ";
            if (this.created2 != null && !created.equals(created2)) {
                sql += "created >= ?";
                args = OAArray.add(Object.class, args, created);
                sql += " AND created <= ?";
                args = OAArray.add(Object.class, args, created2);
            }
            else {
                sql += "created = ?";
                args = OAArray.add(Object.class, args, created);
            }
        }
        // Nothing here reads extraWhereFilter; the clause text and its parameters are applied even
        // when the extra filter was set separately.
        if (OAString.isNotEmpty(extraWhere)) {
            // The built conditions are wrapped in parentheses before the caller's clause is added.
            // For example, "(name = ? AND id = ?) AND " followed by "(" + extraWhere + ")", so an OR in
            // extraWhere stays inside its own group. The extra params go after all other
            // args, matching that text order.
            if (sql.length() > 0) sql = "(" + sql + ") AND ";

            sql += "(" + extraWhere + ")";
            args = OAArray.add(Object.class, args, extraWhereParams);
        }

        // sortOrder is still null here, so the select is built without an ordering.
        OASelect<ApplicationType> select = new OASelect<ApplicationType>(ApplicationType.class, sql, args, sortOrder);
        // When updateSelect on the extra filter returns true, the in-memory filter becomes the AND
        // of the custom filter and the extra filter. Otherwise only the custom filter is set.
        if (getExtraWhereFilter() != null && getExtraWhereFilter().updateSelect(select)) {
            select.setFilter(new OAAndFilter<ApplicationType>(getCustomFilter(), getExtraWhereFilter() ));
        }
        else select.setFilter(getCustomFilter());

        // Both filters delegate to the isUsedFor methods below, which accept every object unless a
        // subclass overrides them.
        select.setDataSourceFilter(getDataSourceFilter());        
        // Only a positive maxResults sets a limit; for example, 50 caps the select at 50 rows.
        if (getMaxResults() > 0) select.setMax(getMaxResults());
        return select;
    }

    /**
     * Method that attaches select to a query that is part of another Query.
    */
    public void appendSelect(String fromName, OASelect select) {
        // Produces the same conditions as getSelect, but each column is prefixed with fromName and
        // a dot. For example, fromName "app" with only name entered gives "app.name = ?". Extra
        // where text, filters and maxResults are not applied here.
        String prefix = fromName + ".";
        String sql = "";
        // Unlike getSelect, this method has no extraWhere step, so only the generated conditions
        // and their arguments reach the select.
        Object[] args = new Object[] {};
        if (OAString.isNotEmpty(name)) {
            if (sql.length() > 0) sql += " AND ";
            String val = OAString.convertToLikeSearch(name);
            if (val.indexOf("%") >= 0) sql += prefix + "name" + " LIKE ?";
            else sql += prefix + "name" + " = ?";
            args = OAArray.add(Object.class, args, val);
        }
        if (OAString.isNotEmpty(abbrevName)) {
            if (sql.length() > 0) sql += " AND ";
            String val = OAString.convertToLikeSearch(abbrevName);
            if (val.indexOf("%") >= 0) sql += prefix + "abbrevName" + " LIKE ?";
            else sql += prefix + "abbrevName" + " = ?";
            args = OAArray.add(Object.class, args, val);
        }
        if (!isNull(P_ClientPort)) {
            if (sql.length() > 0) sql += " AND ";
            sql += prefix + "clientPort" + " = ?";
            args = OAArray.add(Object.class, args, clientPort);
        }
        if (!isNull(P_HttpPort)) {
            if (sql.length() > 0) sql += " AND ";
            sql += prefix + "httpPort" + " = ?";
            args = OAArray.add(Object.class, args, httpPort);
        }
        if (!isNull(P_HttpsPort)) {
            if (sql.length() > 0) sql += " AND ";
            sql += prefix + "httpsPort" + " = ?";
            args = OAArray.add(Object.class, args, httpsPort);
        }
        if (OAString.isNotEmpty(downloadUrl)) {
            if (sql.length() > 0) sql += " AND ";
            String val = OAString.convertToLikeSearch(downloadUrl);
            if (val.indexOf("%") >= 0) sql += prefix + "downloadUrl" + " LIKE ?";
            else sql += prefix + "downloadUrl" + " = ?";
            args = OAArray.add(Object.class, args, val);
        }
        if (OAString.isNotEmpty(appDirectory)) {
            if (sql.length() > 0) sql += " AND ";
            String val = OAString.convertToLikeSearch(appDirectory);
            if (val.indexOf("%") >= 0) sql += prefix + "appDirectory" + " LIKE ?";
            else sql += prefix + "appDirectory" + " = ?";
            args = OAArray.add(Object.class, args, val);
        }
        if (OAString.isNotEmpty(jarFileName)) {
            if (sql.length() > 0) sql += " AND ";
            String val = OAString.convertToLikeSearch(jarFileName);
            if (val.indexOf("%") >= 0) sql += prefix + "jarFileName" + " LIKE ?";
            else sql += prefix + "jarFileName" + " = ?";
            args = OAArray.add(Object.class, args, val);
        }
        if (OAString.isNotEmpty(mainClass)) {
            if (sql.length() > 0) sql += " AND ";
            String val = OAString.convertToLikeSearch(mainClass);
            if (val.indexOf("%") >= 0) sql += prefix + "mainClass" + " LIKE ?";
            else sql += prefix + "mainClass" + " = ?";
            args = OAArray.add(Object.class, args, val);
        }
        if (!isNull(P_Id)) {
            if (sql.length() > 0) sql += " AND ";
            sql += prefix + "id" + " = ?";
            args = OAArray.add(Object.class, args, id);
        }
        // Same range rule as getSelect: differing created and created2 give two prefixed bounds
        // and two arguments, otherwise one equality.
        if (created != null) {
            if (sql.length() > 0) sql += " AND ";
            if (this.created2 != null && !created.equals(created2)) {
                sql += prefix + "created" + " >= ?";
                args = OAArray.add(Object.class, args, created);
                sql += " AND " + prefix + "created" + " <= ?";
                args = OAArray.add(Object.class, args, created2);
            }
            else {
                sql += prefix + "created" + " = ?";
                args = OAArray.add(Object.class, args, created);
            }
        }
        // The generated text and arguments are handed to the caller's select even when no
        // criterion was entered, in which case sql is empty and args has no elements.
        select.add(sql, args);
    }
    
    
    /**
     * Returns the cached filter after the first call, so callers and the select share one
     * instance.
     */
    public OAFilter<ApplicationType> getDataSourceFilter() {
        if (filterDataSourceFilter != null) return filterDataSourceFilter;
        // The anonymous filter holds no state of its own; each check calls
        // isUsedForDataSourceFilter on this search object at that moment.
        filterDataSourceFilter = new OAFilter<ApplicationType>() {
            @Override
            public boolean isUsed(ApplicationType applicationType) {
                return isUsedForDataSourceFilter(applicationType);
            }
        };
        return filterDataSourceFilter;
    }

    /**
     * Lazily built and cached like the data source filter; getSelect uses it alone or ANDed with
     * the extra filter.
     */
    public OAFilter<ApplicationType> getCustomFilter() {
        if (filterCustomFilter != null) return filterCustomFilter;
        filterCustomFilter = new OAFilter<ApplicationType>() {
            @Override
            public boolean isUsed(ApplicationType applicationType) {
                boolean b = isUsedForCustomFilter(applicationType);
                return b;
            }
        };
        return filterCustomFilter;
    }

    
    /**
     * As written it accepts every ApplicationType, so the data source filter rejects nothing
     * unless a subclass overrides this method.
     */
    public boolean isUsedForDataSourceFilter(ApplicationType searchApplicationType) {
        return true;
    }

    /**
     * As written it accepts every ApplicationType; this is the only check behind getCustomFilter.
     */
    public boolean isUsedForCustomFilter(ApplicationType searchApplicationType) {
        return true;
    }
    
    
}

/*
 * Holds search criteria for Server objects as observable properties and turns them into an
 * OASelect. Setters fire before- and after-change events by property name, and the two created
 * dates keep each other in order. getSelect joins each filled criterion with AND into a
 * parameterized where clause, adds any extra where text, and attaches the custom, data source and
 * extra filters, a finder and a row limit. It then lets the nested Environment and ApplicationType
 * searches add their own conditions. appendSelect adds the same criteria, prefixed by a property
 * path, to a select built by another search.
 */
package com.cyvavan.appstore.model.oa.search;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAOne;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.Environment;
import com.cyvavan.appstore.model.oa.Server;
import com.cyvavan.appstore.model.oa.propertypath.ApplicationTypePP;
import com.cyvavan.appstore.model.oa.propertypath.ServerPP;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.filter.OAAndFilter;
import com.cyvavan.filter.OAQueryFilter;
import com.cyvavan.object.OAFinder;
import com.cyvavan.object.OAObject;
import com.cyvavan.util.OAArray;
import com.cyvavan.util.OADateTime;
import com.cyvavan.util.OAFilter;
import com.cyvavan.util.OAString;

import java.util.logging.Logger;

@OAClass(
    useDataSource = false,
    localOnly = true
)
public class ServerSearch extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(ServerSearch.class.getName());

    /**
     * Property names used as keys in the change events and in the getObject, isNull and setNull
     * calls below.
     */
    public static final String P_Name = "Name";
    public static final String P_Host = "Host";
    public static final String P_IpAddress = "IpAddress";
    public static final String P_Id = "Id";
    public static final String P_Created = "Created";
    public static final String P_Created2 = "Created2";
    public static final String P_Environment = "Environment";
    public static final String P_UseEnvironmentSearch = "UseEnvironmentSearch";
    public static final String P_ApplicationsApplicationType = "ApplicationsApplicationType";
    public static final String P_UseApplicationsApplicationTypeSearch = "UseApplicationsApplicationTypeSearch";
    public static final String P_MaxResults = "MaxResults";

    
    protected String name;
    protected String host;
    protected String ipAddress;
    /**
     * Zero is a valid search value here. Whether id is searched is decided by isNull(P_Id), not by
     * the number, which is why reset marks it null after setting zero.
     */
    protected int id;
    /**
     * created alone gives an exact match; with a different created2 the pair forms an inclusive
     * range.
     */
    protected OADateTime created, created2;

    // Uses a property path to create sql where
    protected Environment environment;
    /**
     * When true, the Environment criterion comes from searchEnvironment instead of an equality
     * test on environment. When it is true but searchEnvironment is null, neither condition is
     * added.
     */
    protected boolean useEnvironmentSearch;
    protected EnvironmentSearch searchEnvironment;
    // Uses a property path to create sql where
    protected ApplicationType applicationsApplicationType;
    protected boolean useApplicationsApplicationTypeSearch;
    protected ApplicationTypeSearch searchApplicationsApplicationType;
    /**
     * Zero or negative means getSelect sets no limit on the select.
     */
    protected int maxResults;

    /**
     * Raw where text with ? markers and the values bound to them in order. It is appended after
     * all other criteria in getSelect only.
     */
    protected String extraWhere;
    protected Object[] extraWhereParams;
    
    /**
     * In-memory counterpart of extraWhere, built by setExtraWhere when not already set. getSelect
     * uses it only when its updateSelect accepts the select.
     */
    protected OAFilter<Server> filterExtraWhere;
    /**
     * Both are cached by their getters, so each search hands out the same filter instance.
     */
    private OAFilter<Server> filterDataSourceFilter;
    private OAFilter<Server> filterCustomFilter;
    
    

    public ServerSearch() {
    }

    @OAProperty(maxLength = 55, displayLength = 20, uiColumnLength = 18)
    public String getName() {
        return name;
    }

    public void setName(String newValue) {
        String old = name;
        fireBeforePropertyChange(P_Name, old, newValue);
        this.name = newValue;
        firePropertyChange(P_Name, old, this.name);
    }

    @OAProperty(maxLength = 45, displayLength = 20)
    public String getHost() {
        return host;
    }

    public void setHost(String newValue) {
        String old = host;
        fireBeforePropertyChange(P_Host, old, newValue);
        this.host = newValue;
        firePropertyChange(P_Host, old, this.host);
    }

    @OAProperty(displayName = "Ip Address", maxLength = 20, displayLength = 20)
    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String newValue) {
        String old = ipAddress;
        fireBeforePropertyChange(P_IpAddress, old, newValue);
        this.ipAddress = newValue;
        firePropertyChange(P_IpAddress, old, this.ipAddress);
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

    /**
     * After a change that is not part of loading, pulls created2 forward so the range never ends
     * before it starts. If created2 is empty or earlier than the new created, it becomes one day
     * after created. For example, created day 10 with created2 day 8 gives created2 day 11.
     * setCreated2 then sees created before created2 and does not call back, so the pair settles.
     */
    public void setCreated(OADateTime newValue) {
        OADateTime old = created;
        fireBeforePropertyChange(P_Created, old, newValue);
        this.created = newValue;
        firePropertyChange(P_Created, old, this.created);
        if (isLoading()) return;
        if (created != null) {
            if (created2 == null) {
                setCreated2(created.addDays(1));
            }
            else if (created.compareTo(created2) > 0) setCreated2(created.addDays(1));
        }
    }
    public OADateTime getCreated2() {
        return created2;
    }

    /**
     * If the new end date falls before created, created is moved down to match it. setCreated then
     * finds equal dates and leaves created2 alone, so there is no loop. Example: created day 10
     * and a new created2 of day 5 move created to day 5, and getSelect then matches created
     * exactly. Unlike setCreated, this check also runs while loading.
     */
    public void setCreated2(OADateTime newValue) {
        OADateTime old = created2;
        fireBeforePropertyChange(P_Created2, old, newValue);
        this.created2 = newValue;
        firePropertyChange(P_Created2, old, this.created2);
        if (created != null && created2 != null) {
            if (created.compareTo(created2) > 0) setCreated(created2);
        }
    }

    public int getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(int newValue) {
        fireBeforePropertyChange(P_MaxResults, this.maxResults, newValue);
        int old = maxResults;
        this.maxResults = newValue;
        firePropertyChange(P_MaxResults, old, this.maxResults);
    }

    @OAOne
    public Environment getEnvironment() {
        // Loads the reference lazily through getObject on first access while the field is still
        // null.
        if (environment == null) {
            environment = (Environment) getObject(P_Environment);
        }
        return environment;
    }

    public void setEnvironment(Environment newValue) {
        Environment old = environment;
        this.environment = newValue;
        firePropertyChange(P_Environment, old, this.environment);
    }

    public boolean getUseEnvironmentSearch() {
        return useEnvironmentSearch;
    }

    public void setUseEnvironmentSearch(boolean newValue) {
        boolean old = useEnvironmentSearch;
        this.useEnvironmentSearch = newValue;
        firePropertyChange(P_UseEnvironmentSearch, old, this.useEnvironmentSearch);
    }

    /**
     * Nested criteria for Environment, consulted only when useEnvironmentSearch is true. Its
     * setter fires no change event.
     */
    public EnvironmentSearch getEnvironmentSearch() {
        return searchEnvironment;
    }

    public void setEnvironmentSearch(EnvironmentSearch newValue) {
        this.searchEnvironment = newValue;
    }

    @OAOne
    public ApplicationType getApplicationsApplicationType() {
        if (applicationsApplicationType == null) {
            applicationsApplicationType = (ApplicationType) getObject(P_ApplicationsApplicationType);
        }
        return applicationsApplicationType;
    }

    public void setApplicationsApplicationType(ApplicationType newValue) {
        ApplicationType old = applicationsApplicationType;
        this.applicationsApplicationType = newValue;
        firePropertyChange(P_ApplicationsApplicationType, old, this.applicationsApplicationType);
    }

    public boolean getUseApplicationsApplicationTypeSearch() {
        return useApplicationsApplicationTypeSearch;
    }

    public void setUseApplicationsApplicationTypeSearch(boolean newValue) {
        boolean old = useApplicationsApplicationTypeSearch;
        this.useApplicationsApplicationTypeSearch = newValue;
        firePropertyChange(P_UseApplicationsApplicationTypeSearch, old, this.useApplicationsApplicationTypeSearch);
    }

    /**
     * Nested criteria for ApplicationType, consulted only when
     * useApplicationsApplicationTypeSearch is true. Its setter fires no change event.
     */
    public ApplicationTypeSearch getApplicationsApplicationTypeSearch() {
        return searchApplicationsApplicationType;
    }

    public void setApplicationsApplicationTypeSearch(ApplicationTypeSearch newValue) {
        this.searchApplicationsApplicationType = newValue;
    }

    /**
     * Clears the user-visible criteria. maxResults, extraWhere, the extra where filter and both
     * nested search objects keep their values.
     */
    public void reset() {
        setName(null);
        setHost(null);
        setIpAddress(null);
        // setId(0) alone would still leave an id to search on. setNull makes isNull(P_Id) true, so
        // no id condition is built.
        setId(0); setNull(P_Id);
        setCreated(null);
        setCreated2(null);
        setEnvironment(null);
        setUseEnvironmentSearch(false);
        setApplicationsApplicationType(null);
        setUseApplicationsApplicationTypeSearch(false);
    }

    /**
     * True as soon as one criterion is set. Strings count when non-null, so an empty name counts
     * here even though getSelect skips it. The id counts whenever it is not marked null, including
     * an explicit 0.
     */
    public boolean isDataEntered() {
        if (getName() != null) return true;
        if (getHost() != null) return true;
        if (getIpAddress() != null) return true;
        if (!isNull(P_Id)) return true;
        if (getCreated() != null) return true;
        if (getEnvironment() != null) return true;
        if (getUseEnvironmentSearch()) return true;
        if (getApplicationsApplicationType() != null) return true;
        if (getUseApplicationsApplicationTypeSearch()) return true;
        return false;
    }

    /**
        This will include an additional sql where to the OASelect that is created.
    */    
    public void setExtraWhere(String s, Object... args) {
        // Stores the text and params for getSelect. When the text is non-empty and no extra where
        // filter exists yet, it builds an OAQueryFilter from the same text for in-memory matching.
        // A filter already present, from an earlier call or from setExtraWhereFilter, is kept as
        // is.
        this.extraWhere = s;
        this.extraWhereParams = args;
        if (OAString.isNotEmpty(s) && getExtraWhereFilter() == null) {
            OAFilter<Server> f = new OAQueryFilter<Server>(Server.class, s, args);
            setExtraWhereFilter(f);
        }
    }
    public void setExtraWhereFilter(OAFilter<Server> filter) {
        this.filterExtraWhere = filter;
    }
    public OAFilter<Server> getExtraWhereFilter() {
        return this.filterExtraWhere;
    }

    /**
        Used to get the OASelect that finds all Servers matching this ServerSearch.
    */
    public OASelect<Server> getSelect() {
        String prefix = "";
        String sql = "";
        // sortOrder stays null, so the select carries no ordering.
        String sortOrder = null;
        Object[] args = new Object[0];
        // finder holds the path from a chosen related object back to its servers. When both an
        // environment and an application type are set, the application type assignment comes later
        // and replaces it.
        OAFinder finder = null;
        // Each criterion adds " AND " only when sql already has text, and appends its value to
        // args in the same position as its ? marker. A value containing % after
        // convertToLikeSearch gets LIKE; otherwise it gets an exact equals.
        if (OAString.isNotEmpty(name)) {
            if (sql.length() > 0) sql += " AND ";
            String val = OAString.convertToLikeSearch(name);
            if (val.indexOf('%') >= 0) {
                sql += "name LIKE ?";
            } else {
                sql += "name = ?";
            }
            args = OAArray.add(Object.class, args, val);
        }
        if (OAString.isNotEmpty(host)) {
            if (sql.length() > 0) sql += " AND ";
            String val = OAString.convertToLikeSearch(host);
            if (val.indexOf('%') >= 0) {
                sql += "host LIKE ?";
            } else {
                sql += "host = ?";
            }
            args = OAArray.add(Object.class, args, val);
        }
        if (OAString.isNotEmpty(ipAddress)) {
            if (sql.length() > 0) sql += " AND ";
            String val = OAString.convertToLikeSearch(ipAddress);
            if (val.indexOf('%') >= 0) {
                sql += "ipAddress LIKE ?";
            } else {
                sql += "ipAddress = ?";
            }
            args = OAArray.add(Object.class, args, val);
        }
        // Tests isNull rather than the value, so a search for id 0 is possible.
        if (!isNull(P_Id)) {
            if (sql.length() > 0) sql += " AND ";
            sql += "id = ?";
            args = OAArray.add(Object.class, args, id);        
        }        
        if (created != null) {
            if (sql.length() > 0) sql += " AND ";
            // A missing or equal end date gives an exact match; otherwise there are two inclusive
            // bounds, each with its own parameter. Example: created day 1 and created2 day 3 give
            // "created >= ? AND created <= ?" with args [day 1, day 3].
            if (created2 == null || created.equals(created2)) {
                sql += "created = ?";
                args = OAArray.add(Object.class, args, created);        
            }
            else {
                sql += "created >= ?";
                args = OAArray.add(Object.class, args, created);        
                sql += " AND created <= ?";
                args = OAArray.add(Object.class, args, created2);        
            }
        }        
        // Direct equality on the environment path is used only while the nested search is off; the
        // nested search is applied after the select is built.
        if (!useEnvironmentSearch) {
            if (getEnvironment() != null) {
                if (sql.length() > 0) sql += " AND ";
                sql += ServerPP.environment().pp + " = ?";
                args = OAArray.add(Object.class, args, getEnvironment());        
                
                finder = new OAFinder<Environment, Server>(getEnvironment(), "servers");
            }
        }
        if (!useApplicationsApplicationTypeSearch) {
            if (getApplicationsApplicationType() != null) {
                if (sql.length() > 0) sql += " AND ";
                // The condition follows serverApplications to applicationType, and the finder
                // walks the reverse path from the type through serverApplications to server.
                sql += ServerPP.serverApplications().applicationType().pp + " = ?";
                args = OAArray.add(Object.class, args, getApplicationsApplicationType());        
                
                String pp = ApplicationTypePP.serverApplications().server().pp;
                finder = new OAFinder<ApplicationType, Server>(getApplicationsApplicationType(), pp);
            }
        }
        
        if (OAString.isNotEmpty(extraWhere)) {
            // The criteria built so far and extraWhere are each wrapped in parentheses so that an OR
            // inside extraWhere cannot bind to them. Its params are added after the others to match the order of the
            // '?' marks.
            if (sql.length() > 0) sql = "(" + sql + ") AND ";
            sql += "(" + extraWhere + ")";
            args = OAArray.add(Object.class, args, extraWhereParams);
        }
        // args already holds the values in the order of the ? markers in sql.
        OASelect<Server> select = new OASelect<Server>(Server.class, sql, args, sortOrder);

        // updateSelect is called first. Only when it returns true is the extra filter ANDed with
        // the custom filter; otherwise the custom filter alone is used, and by default it accepts
        // every server.
        if (getExtraWhereFilter() != null && getExtraWhereFilter().updateSelect(select)) {
            select.setFilter((OAFilter) new OAAndFilter(getCustomFilter(), getExtraWhereFilter()));
        } else {
            select.setFilter(getCustomFilter());
        }
        // The data source filter is set on every select this method builds; by default it accepts
        // all rows.
        select.setDataSourceFilter(getDataSourceFilter());
        select.setFinder(finder);
        if (getMaxResults() > 0) select.setMax(getMaxResults());
        // Nested searches add their conditions to the already built select, using the property
        // path from Server as their prefix.
        if (useEnvironmentSearch && getEnvironmentSearch() != null) {
            getEnvironmentSearch().appendSelect(ServerPP.environment().pp, select);
        }
        if (useApplicationsApplicationTypeSearch && getApplicationsApplicationTypeSearch() != null) {
            getApplicationsApplicationTypeSearch().appendSelect(ServerPP.serverApplications().applicationType().pp, select);
        }
        return select;
    }
    /**
     * Adds this search's conditions to another search's select, with every column and path
     * prefixed by fromName and a dot. For example, fromName "servers" turns name into
     * "servers.name", and nested searches get the combined path. Unlike getSelect, it adds no
     * extra where, filters, finder or limit.
     */
    public void appendSelect(String fromName, OASelect select) {
        String prefix = fromName + ".";
        String sql = "";
        Object[] args = new Object[0];
        
        if (OAString.isNotEmpty(name)) {
            if (sql.length() > 0) sql += " AND ";
            String val = OAString.convertToLikeSearch(name);
            if (val.indexOf('%') >= 0) {
                sql += prefix + "name"+" LIKE ?";
            } else {
                sql += prefix + "name"+" = ?";
            }
            args = OAArray.add(Object.class, args, val);
        }
        if (OAString.isNotEmpty(host)) {
            if (sql.length() > 0) sql += " AND ";
            String val = OAString.convertToLikeSearch(host);
            if (val.indexOf('%') >= 0) {
                sql += prefix + "host"+" LIKE ?";
            } else {
                sql += prefix + "host"+" = ?";
            }
            args = OAArray.add(Object.class, args, val);
        }
        if (OAString.isNotEmpty(ipAddress)) {
            if (sql.length() > 0) sql += " AND ";
            String val = OAString.convertToLikeSearch(ipAddress);
            if (val.indexOf('%') >= 0) {
                sql += prefix + "ipAddress"+" LIKE ?";
            } else {
                sql += prefix + "ipAddress"+" = ?";
            }
            args = OAArray.add(Object.class, args, val);
        }
        if (!isNull(P_Id)) {
            if (sql.length() > 0) sql += " AND ";
            sql += prefix + "id"+" = ?";
            args = OAArray.add(Object.class, args, id);        
        }       
         
        if (created != null) {
            if (sql.length() > 0) sql += " AND ";
            if (created2 == null || created.equals(created2)) {
                sql += prefix + "created"+" = ?";
                args = OAArray.add(Object.class, args, created);        
            }
            else {
                sql += prefix + "created"+" >= ?";
                args = OAArray.add(Object.class, args, created);        
                sql += " AND "+ prefix + "created"+" <= ?";
                args = OAArray.add(Object.class, args, created2);        
            }
        }        
         
        if (!useEnvironmentSearch) {
            if (getEnvironment() != null) {
                if (sql.length() > 0) sql += " AND ";
                sql += prefix + ServerPP.environment().pp + " = ?";
                args = OAArray.add(Object.class, args, getEnvironment());        
            }
        }
        // Runs before select.add below, so the nested search makes its add call first.
        if (useEnvironmentSearch && getEnvironmentSearch() != null) {
            getEnvironmentSearch().appendSelect(prefix + ServerPP.environment().pp, select);
        }
        if (!useApplicationsApplicationTypeSearch) {
            if (getApplicationsApplicationType() != null) {
                if (sql.length() > 0) sql += " AND ";
                sql += prefix + ServerPP.serverApplications().applicationType().pp + " = ?";
                args = OAArray.add(Object.class, args, getApplicationsApplicationType());        
            }
        }
        if (useApplicationsApplicationTypeSearch && getApplicationsApplicationTypeSearch() != null) {
            getApplicationsApplicationTypeSearch().appendSelect(prefix + ServerPP.serverApplications().applicationType().pp, select);
        }
        
        // sql may be empty when no criterion is set; the call is made either way.
        select.add(sql, args);
    }
    
    /**
     * Created once and cached. The anonymous filter calls isUsedForDataSourceFilter on each test,
     * so a subclass override takes effect without replacing the filter.
     */
    public OAFilter<Server> getDataSourceFilter() {
        if (filterDataSourceFilter != null) return filterDataSourceFilter;
        filterDataSourceFilter = new OAFilter<Server>() {
            @Override
            public boolean isUsed(Server server) {
                return isUsedForDataSourceFilter(server);
            }
        };
        return filterDataSourceFilter;
    }

    /**
     * Cached like the data source filter, and it delegates each test to isUsedForCustomFilter, so
     * overrides apply to every select built afterwards.
     */
    public OAFilter<Server> getCustomFilter() {
        if (filterCustomFilter != null) return filterCustomFilter;
        filterCustomFilter = new OAFilter<Server>() {
            @Override
            public boolean isUsed(Server server) {
                boolean b = isUsedForCustomFilter(server);
                return b;
            }
        };
        return filterCustomFilter;
    }

    /**
     * This can be used for custom filtering of results when using the dataSource. If
     * you want to do custom filtering for matching Servers to process in the
     * application, then override the method isUsedForCustomFilter.
     */
    public boolean isUsedForDataSourceFilter(Server searchServer) {
        // Returning true keeps every server, so the data source filter has no effect until this is
        // overridden.
        return true;
    }
    /**
     * Used for custom filtering.
     */
    public boolean isUsedForCustomFilter(Server searchServer) {
        // Returning true keeps every server. In getSelect this result is ANDed with the extra
        // where filter when that filter is in use.
        return true;
    }
}

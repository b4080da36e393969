/*
 * Collects search criteria for Server objects and builds an OASelect from them: host, IP address,
 * creation time, an id or id range, a related environment and an application type. getSelect joins
 * one condition per entered criterion with AND, keeping the positional argument array in the same
 * order as the ? placeholders. It then adds any free-form where clause, the filters, the limit and
 * a finder. For each of the two relations, a flag chooses between matching the chosen object
 * directly and delegating to a nested search object, whose appendSelect adds its own conditions
 * under a property-path prefix. appendSelect does the same work when this search is itself nested
 * under another.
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

@OAClass(useDataSource = false, localOnly = true)
public class ServerSearch extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(ServerSearch.class.getName());

    public static final String P_Host = "Host";
    public static final String P_IpAddress = "IpAddress";
    public static final String P_Created = "Created";
    public static final String P_Id = "Id";
    public static final String P_Id2 = "Id2";
    public static final String P_Environment = "Environment";
    public static final String P_UseEnvironmentSearch = "UseEnvironmentSearch";
    public static final String P_ApplicationsApplicationType = "ApplicationsApplicationType";
    public static final String P_UseApplicationsApplicationTypeSearch = "UseApplicationsApplicationTypeSearch";
    public static final String P_MaxResults = "MaxResults";

    protected String host;
    protected String ipAddress;
    protected OADateTime created;
    /**
     * Zero together with the Id null flag means no id criterion; getSelect and isDataEntered test
     * isNull(P_Id), not the value.
     */
    protected int id; // id or first in range
    protected int id2; // second in range
    protected Environment environment;
    /**
     * When true, the environment criterion comes from searchEnvironment instead of the environment
     * field; the application-type flag below works the same way.
     */
    protected boolean useEnvironmentSearch;
    protected EnvironmentSearch searchEnvironment;
    protected ApplicationType applicationsApplicationType;
    protected boolean useApplicationsApplicationTypeSearch;
    protected ApplicationTypeSearch searchApplicationsApplicationType;
    protected int maxResults;

    // custom where
    protected String extraWhere;
    protected Object[] extraWhereParams;
    protected OAFilter<Server> filterExtraWhere;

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

    @OAProperty(defaultValue = "new OADateTime()", displayLength = 15)
    public OADateTime getCreated() {
        return created;
    }

    public void setCreated(OADateTime newValue) {
        OADateTime old = created;
        fireBeforePropertyChange(P_Created, old, newValue);
        this.created = newValue;
        firePropertyChange(P_Created, old, this.created);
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
        if (this.isLoading()) {
            return;
        }
        // Unless the object is loading, the two setters keep id <= id2. With id2 = 5, setId(8)
        // raises id2 to 8; with id = 8, setId2(3) lowers id to 3. The call back into the other
        // setter stops because the values are then equal.
        if (this.id > this.id2) {
            setId2(id);
        }
    }

    public int getId2() {
        return id2;
    }

    public void setId2(int newValue) {
        int old = id2;
        fireBeforePropertyChange(P_Id2, old, newValue);
        this.id2 = newValue;
        firePropertyChange(P_Id2, old, this.id2);

        // Skipped while loading so values read in are kept as given, without being adjusted
        // against each other.
        if (this.isLoading()) {
            return;
        }
        if (this.id > this.id2) {
            setId(this.id2);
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
        // Fetched through getObject on first access; once the field holds a value it is returned
        // without another lookup.
        if (environment == null) {
            environment = (Environment) getObject(P_Environment);
        }
        return environment;
    }

    public void setEnvironment(Environment newValue) {
        Environment old = this.environment;
        this.environment = newValue;
        firePropertyChange(P_Environment, old, this.environment);
    }

    public boolean getUseEnvironmentSearch() {
        return useEnvironmentSearch;
    }

    public void setUseEnvironmentSearch(boolean newValue) {
        boolean old = this.useEnvironmentSearch;
        this.useEnvironmentSearch = newValue;
        firePropertyChange(P_UseEnvironmentSearch, old, this.useEnvironmentSearch);
    }

    public EnvironmentSearch getEnvironmentSearch() {
        return this.searchEnvironment;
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
        ApplicationType old = this.applicationsApplicationType;
        this.applicationsApplicationType = newValue;
        firePropertyChange(P_ApplicationsApplicationType, old, this.applicationsApplicationType);
    }

    public boolean getUseApplicationsApplicationTypeSearch() {
        return useApplicationsApplicationTypeSearch;
    }

    public void setUseApplicationsApplicationTypeSearch(boolean newValue) {
        boolean old = this.useApplicationsApplicationTypeSearch;
        this.useApplicationsApplicationTypeSearch = newValue;
        firePropertyChange(P_UseApplicationsApplicationTypeSearch, old, this.useApplicationsApplicationTypeSearch);
    }

    public ApplicationTypeSearch getApplicationsApplicationTypeSearch() {
        return this.searchApplicationsApplicationType;
    }

    public void setApplicationsApplicationTypeSearch(ApplicationTypeSearch newValue) {
        this.searchApplicationsApplicationType = newValue;
    }

    /**
     * The int fields cannot hold null, so each is set to 0 and then flagged null with setNull;
     * later checks use that flag through isNull. MaxResults, the nested searches and the extra
     * where clause are left as they are.
     */
    public void reset() {
        setHost(null);
        setIpAddress(null);
        setCreated(null);
        setId(0);
        setNull(P_Id);
        setId2(0);
        setNull(P_Id2);
        setEnvironment(null);
        setUseEnvironmentSearch(false);
        setApplicationsApplicationType(null);
        setUseApplicationsApplicationTypeSearch(false);
    }

    /**
     * Returns true at the first criterion found to be entered, checking strings and objects for
     * null, the id through its null flag, and the two relation flags.
     */
    public boolean isDataEntered() {
        if (getHost() != null) {
            return true;
        }
        if (getIpAddress() != null) {
            return true;
        }
        if (getCreated() != null) {
            return true;
        }
        if (!isNull(P_Id)) {
            return true;
        }
        if (getEnvironment() != null) {
            return true;
        }
        if (getUseEnvironmentSearch()) {
            return true;
        }
        if (getApplicationsApplicationType() != null) {
            return true;
        }
        if (getUseApplicationsApplicationTypeSearch()) {
            return true;
        }
        return false;
    }

    public void setExtraWhere(String s, Object... args) {
        this.extraWhere = s;
        extraWhereParams = args;
        // As with the other search classes, a filter is created only if none is set yet, so a
        // second call keeps the filter built from the first clause.
        if (OAString.isNotEmpty(s) && getExtraWhereFilter() == null) {
            OAFilter<Server> f = new OAQueryFilter<>(Server.class, s, args);
            setExtraWhereFilter(f);
        }
    }

    public void setExtraWhereFilter(OAFilter<Server> filter) {
        this.filterExtraWhere = filter;
    }

    public OAFilter<Server> getExtraWhereFilter() {
        return this.filterExtraWhere;
    }

    public OASelect<Server> getSelect() {
        String prefix = "";
        String sql = "";

        String sortOrder = null;
        Object[] args = new Object[0];

        OAFinder finder = null;

        // Each block adds " AND " only when something already precedes it, so the first condition
        // starts the string without a connector.
        if (OAString.isNotEmpty(host)) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            // When the converted value contains a % wildcard, the condition uses LIKE, otherwise
            // exact equality; the converted value, not the raw field, is bound.
            String val = OAString.convertToLikeSearch(host);
            if (val.indexOf("%") >= 0) {
                sql += prefix + "host" + " LIKE ?";
            } else {
                sql += prefix + "host" + " = ?";
            }
            args = (Object[]) OAArray.add(Object.class, args, val);
        }
        if (OAString.isNotEmpty(ipAddress)) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            String val = OAString.convertToLikeSearch(ipAddress);
            if (val.indexOf("%") >= 0) {
                sql += prefix + "ipAddress" + " LIKE ?";
            } else {
                sql += prefix + "ipAddress" + " = ?";
            }
            args = (Object[]) OAArray.add(Object.class, args, val);
        }
        if (created != null) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            sql += prefix + "created" + " = ?";
            args = (Object[]) OAArray.add(Object.class, args, created);
        }
        // Example: id = 10 with id2 null gives "id = ?" with [10]; id = 10 and id2 = 20 gives "id
        // >= ? AND id <= ?" with [10, 20], so both range bounds are inclusive.
        if (!isNull(P_Id)) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            if (isNull(P_Id2) || id == id2) {
                sql += prefix + "id" + " = ?";
                args = (Object[]) OAArray.add(Object.class, args, getId());
            } else {
                sql += prefix + "id" + " >= ?";
                args = (Object[]) OAArray.add(Object.class, args, getId());
                sql += " AND " + prefix + "id" + " <= ?";
                args = (Object[]) OAArray.add(Object.class, args, getId2());
            }
        }
        // With the flag off and an environment chosen, the server must reference it, and a finder
        // over that environment's "servers" list is prepared.
        if (!useEnvironmentSearch && getEnvironment() != null) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            sql += prefix + ServerPP.environment().pp + " = ?";
            args = (Object[]) OAArray.add(Object.class, args, getEnvironment());

            finder = new OAFinder<>(getEnvironment(), "servers");
        }
        // Follows the path through serverApplications to applicationType. When both relations are
        // set, this finder replaces the environment one, so only the last assigned finder reaches
        // the select.
        if (!useApplicationsApplicationTypeSearch && getApplicationsApplicationType() != null) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            sql += prefix + ServerPP.serverApplications().applicationType().pp + " = ?";
            args = (Object[]) OAArray.add(Object.class, args, getApplicationsApplicationType());

            String pp = ApplicationTypePP.serverApplications().server().pp;
            finder = new OAFinder<>(getApplicationsApplicationType(), pp);
        }

        // Earlier conditions are wrapped before the extra clause is joined, so an OR on either
        // side cannot bind across them. For example, "host = ?" with "x > ?" becomes "(host = ?)
        // AND (x > ?)". The extra parameters go last to match placeholder order.
        if (OAString.isNotEmpty(extraWhere)) {
            if (sql.length() > 0) {
                sql = "(" + sql + ") AND ";
            }
            sql += "(" + extraWhere + ")";
            args = (Object[]) OAArray.add(Object.class, args, extraWhereParams);
        }

        OASelect<Server> select = new OASelect<>(Server.class, sql, args, sortOrder);
        if (getExtraWhereFilter() != null && getExtraWhereFilter().updateSelect(select)) {
            select.setFilter(new OAAndFilter(getCustomFilter(), getExtraWhereFilter()));
        } else {
            select.setFilter(getCustomFilter());
        }

        select.setDataSourceFilter(getDataSourceFilter());
        select.setFinder(finder);

        if (getMaxResults() > 0) {
            select.setMax(getMaxResults());
        }
        // Nested searches add their conditions after the select is created and its limit set. Each
        // works under the property path of its relation, so its column names resolve from Server.
        if (useEnvironmentSearch && getEnvironmentSearch() != null) {
            getEnvironmentSearch().appendSelect(ServerPP.environment().pp, select);
        }
        if (useApplicationsApplicationTypeSearch && getApplicationsApplicationTypeSearch() != null) {
            getApplicationsApplicationTypeSearch().appendSelect(ServerPP.serverApplications().applicationType().pp, select);
        }
        return select;
    }

    /**
     * Builds the same field conditions as getSelect, but with every column prefixed by fromName
     * and a dot, and without filters, finder, limit or the extra where clause. Nested searches
     * receive the combined prefix, so paths chain through each level. Their conditions are added
     * to the select before this level's conditions, which are added at the end.
     */
    public void appendSelect(String fromName, OASelect select) {
        String prefix = fromName + ".";
        String sql = "";
        Object[] args = new Object[0];

        if (OAString.isNotEmpty(host)) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            String val = OAString.convertToLikeSearch(host);
            if (val.indexOf("%") >= 0) {
                sql += prefix + "host" + " LIKE ?";
            } else {
                sql += prefix + "host" + " = ?";
            }
            args = (Object[]) OAArray.add(Object.class, args, val);
        }
        if (OAString.isNotEmpty(ipAddress)) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            String val = OAString.convertToLikeSearch(ipAddress);
            if (val.indexOf("%") >= 0) {
                sql += prefix + "ipAddress" + " LIKE ?";
            } else {
                sql += prefix + "ipAddress" + " = ?";
            }
            args = (Object[]) OAArray.add(Object.class, args, val);
        }
        if (created != null) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            sql += prefix + "created" + " = ?";
            args = (Object[]) OAArray.add(Object.class, args, created);
        }
        if (!isNull(P_Id)) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            if (isNull(P_Id2) || id == id2) {
                sql += prefix + "id" + " = ?";
                args = (Object[]) OAArray.add(Object.class, args, getId());
            } else {
                sql += prefix + "id" + " >= ?";
                args = (Object[]) OAArray.add(Object.class, args, getId());
                sql += " AND " + prefix + "id" + " <= ?";
                args = (Object[]) OAArray.add(Object.class, args, getId2());
            }
        }
        if (!useEnvironmentSearch && getEnvironment() != null) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            sql += prefix + ServerPP.environment().pp + " = ?";
            args = (Object[]) OAArray.add(Object.class, args, getEnvironment());
        }
        if (useEnvironmentSearch && getEnvironmentSearch() != null) {
            getEnvironmentSearch().appendSelect(prefix + ServerPP.environment().pp, select);
        }

        if (!useApplicationsApplicationTypeSearch && getApplicationsApplicationType() != null) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            sql += prefix + ServerPP.serverApplications().applicationType().pp + " = ?";
            args = (Object[]) OAArray.add(Object.class, args, getApplicationsApplicationType());
        }
        if (useApplicationsApplicationTypeSearch && getApplicationsApplicationTypeSearch() != null) {
            getApplicationsApplicationTypeSearch().appendSelect(prefix + ServerPP.serverApplications().applicationType().pp, select);
        }

        select.add(sql, args);
    }

    private OAFilter<Server> filterDataSourceFilter;
    private OAFilter<Server> filterCustomFilter;

    /**
     * Cached after the first call. The anonymous filter defers each decision to
     * isUsedForDataSourceFilter, so overriding that hook changes the filter without replacing the
     * instance.
     */
    public OAFilter<Server> getDataSourceFilter() {
        if (filterDataSourceFilter != null) {
            return filterDataSourceFilter;
        }
        filterDataSourceFilter = new OAFilter<Server>() {
            @Override
            public boolean isUsed(Server server) {
                return isUsedForDataSourceFilter(server);
            }
        };
        return filterDataSourceFilter;
    }

    public OAFilter<Server> getCustomFilter() {
        if (filterCustomFilter != null) {
            return filterCustomFilter;
        }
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
     * Accepts every server; the custom-filter hook below does the same, so by default neither
     * filter removes anything.
     */
    public boolean isUsedForDataSourceFilter(Server searchServer) {
        return true;
    }

    public boolean isUsedForCustomFilter(Server searchServer) {
        return true;
    }
}

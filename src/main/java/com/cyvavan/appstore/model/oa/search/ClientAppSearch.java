/*
 * Holds the criteria for finding ClientApp objects and turns them into an OASelect, reaching the
 * application type and server through each client app's serverApplication reference. Setters fire
 * property change events, and setCreated and setCreated2 keep the two dates ordered so together
 * they form a created range. getSelect ANDs every entered criterion into a parameterised where
 * clause with matching args. It picks an OAFinder when a type or server is given directly, and
 * lets an ApplicationTypeSearch or ServerSearch add nested conditions when its use flag is set.
 * appendSelect writes the same criteria under a path prefix into a select owned by another search.
 */
package com.cyvavan.appstore.model.oa.search;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAOne;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.ClientApp;
import com.cyvavan.appstore.model.oa.Server;
import com.cyvavan.appstore.model.oa.propertypath.ApplicationTypePP;
import com.cyvavan.appstore.model.oa.propertypath.ClientAppPP;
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
public class ClientAppSearch extends OAObject {

    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(ClientAppSearch.class.getName());

    public static final String P_Name = "Name";
    public static final String P_Id = "Id";
    public static final String P_Created = "Created";
    public static final String P_Created2 = "Created2";

    public static final String P_ServerApplicationApplicationType = "ServerApplicationApplicationType";
    public static final String P_UseServerApplicationApplicationTypeSearch = "UseServerApplicationApplicationTypeSearch";

    public static final String P_ServerApplicationServer = "ServerApplicationServer";
    public static final String P_UseServerApplicationServerSearch = "UseServerApplicationServerSearch";

    public static final String P_MaxResults = "MaxResults";

    protected String name;
    protected int id;
    protected OADateTime created;
    /**
     * Upper end of the created range; it affects a query only when created is also set and the two
     * values differ.
     */
    protected OADateTime created2;
    protected ApplicationType serverApplicationApplicationType;
    protected boolean useServerApplicationApplicationTypeSearch;
    /**
     * Nested criteria used in place of serverApplicationApplicationType only when the matching use
     * flag is true.
     */
    protected ApplicationTypeSearch searchServerApplicationApplicationType;
    protected Server serverApplicationServer;
    protected boolean useServerApplicationServerSearch;
    /**
     * Same arrangement as the type search, for the server of the client app's serverApplication.
     */
    protected ServerSearch searchServerApplicationServer;
    /**
     * A value above zero becomes the select's max; zero or below sets none.
     */
    protected int maxResults;

    protected String extraWhere;
    protected Object[] extraWhereParams;
    protected OAFilter<ClientApp> filterExtraWhere;

    private OAFilter<ClientApp> filterDataSourceFilter;
    private OAFilter<ClientApp> filterCustomFilter;

    @OAProperty(displayLength = 18, maxLength = 55)
    public String getName() {
        return name;
    }

    public void setName(String newValue) {
        String old = this.name;
        fireBeforePropertyChange(P_Name, old, newValue);
        this.name = newValue;
        firePropertyChange(P_Name, old, this.name);
    }

    @OAProperty(displayLength = 6)
    public int getId() {
        return id;
    }

    public void setId(int newValue) {
        int old = this.id;
        fireBeforePropertyChange(P_Id, old, newValue);
        this.id = newValue;
        firePropertyChange(P_Id, old, this.id);
    }

    @OAProperty(displayLength = 15, defaultValue="new OADateTime()")
    public OADateTime getCreated() {
        return created;
    }

    public void setCreated(OADateTime newValue) {
        OADateTime old = this.created;
        fireBeforePropertyChange(P_Created, old, newValue);
        this.created = newValue;
        firePropertyChange(P_Created, old, this.created);
        // While the object is loading, the range is not adjusted, so loaded values stay as they
        // were.
        if (this.isLoading()) {
            return;
        }
        // Keeps created2 after created: with created at day 5 and created2 null or at day 3,
        // created2 becomes day 6; with created2 at day 7 it is left alone. Clearing created leaves
        // created2 unchanged.
        if (this.created != null) {
            if (this.created2 == null) {
                this.setCreated2(this.created.addDays(1));
            } else if (this.created.compareTo(this.created2) > 0) {
                this.setCreated2(this.created.addDays(1));
            }
        }
    }

    public OADateTime getCreated2() {
        return created2;
    }

    public void setCreated2(OADateTime newValue) {
        OADateTime old = this.created2;
        fireBeforePropertyChange(P_Created2, old, newValue);
        this.created2 = newValue;
        firePropertyChange(P_Created2, old, this.created2);
        // Pulls created back when the new upper end is earlier: with created at day 5, setting
        // created2 to day 2 moves created to day 2. That nested setCreated sees equal dates, so it
        // does not call setCreated2 again and the pair settles. Unlike setCreated, this check also
        // runs while loading.
        if (this.created != null && this.created2 != null) {
            if (this.created.compareTo(this.created2) > 0) {
                this.setCreated(this.created2);
            }
        }
    }

    public int getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(int newValue) {
        fireBeforePropertyChange(P_MaxResults, this.maxResults, newValue);
        int old = this.maxResults;
        this.maxResults = newValue;
        firePropertyChange(P_MaxResults, old, this.maxResults);
    }

    @OAOne()
    public ApplicationType getServerApplicationApplicationType() {
        // On first read a null field falls back to getObject for the property, and the result is
        // cached in the field.
        if (serverApplicationApplicationType == null) {
            serverApplicationApplicationType = (ApplicationType) getObject(P_ServerApplicationApplicationType);
        }
        return serverApplicationApplicationType;
    }

    public void setServerApplicationApplicationType(ApplicationType newValue) {
        ApplicationType old = this.serverApplicationApplicationType;
        this.serverApplicationApplicationType = newValue;
        firePropertyChange(P_ServerApplicationApplicationType, old, this.serverApplicationApplicationType);
    }

    public boolean getUseServerApplicationApplicationTypeSearch() {
        return useServerApplicationApplicationTypeSearch;
    }

    public void setUseServerApplicationApplicationTypeSearch(boolean newValue) {
        boolean old = this.useServerApplicationApplicationTypeSearch;
        this.useServerApplicationApplicationTypeSearch = newValue;
        firePropertyChange(P_UseServerApplicationApplicationTypeSearch, old, this.useServerApplicationApplicationTypeSearch);
    }

    public ApplicationTypeSearch getServerApplicationApplicationTypeSearch() {
        return searchServerApplicationApplicationType;
    }

    public void setServerApplicationApplicationTypeSearch(ApplicationTypeSearch newValue) {
        searchServerApplicationApplicationType = newValue;
    }

    @OAOne()
    public Server getServerApplicationServer() {
        if (serverApplicationServer == null) {
            serverApplicationServer = (Server) getObject(P_ServerApplicationServer);
        }
        return serverApplicationServer;
    }

    public void setServerApplicationServer(Server newValue) {
        Server old = this.serverApplicationServer;
        this.serverApplicationServer = newValue;
        firePropertyChange(P_ServerApplicationServer, old, this.serverApplicationServer);
    }

    public boolean getUseServerApplicationServerSearch() {
        return useServerApplicationServerSearch;
    }

    public void setUseServerApplicationServerSearch(boolean newValue) {
        boolean old = this.useServerApplicationServerSearch;
        this.useServerApplicationServerSearch = newValue;
        firePropertyChange(P_UseServerApplicationServerSearch, old, this.useServerApplicationServerSearch);
    }

    public ServerSearch getServerApplicationServerSearch() {
        return searchServerApplicationServer;
    }

    public void setServerApplicationServerSearch(ServerSearch newValue) {
        searchServerApplicationServer = newValue;
    }

    public void reset() {
        this.setName(null);
        this.setId(0);
        // The id is a primitive, so after writing 0 the property is flagged null; queries test
        // isNull(P_Id), not the value, so a reset id adds no id condition.
        this.setNull(P_Id);
        // A null created leaves created2 untouched in setCreated, so created2 needs its own clear
        // on the next line.
        this.setCreated(null);
        this.setCreated2(null);
        this.setServerApplicationApplicationType(null);
        this.setUseServerApplicationApplicationTypeSearch(false);
        this.setServerApplicationServer(null);
        this.setUseServerApplicationServerSearch(false);
    }

    /**
     * True when any criterion that reset clears holds a value, except created2, which counts only
     * through created; maxResults and extraWhere are not considered.
     */
    public boolean isDataEntered() {
        if (this.getName() != null) {
            return true;
        }
        if (!this.isNull(P_Id)) {
            return true;
        }
        if (this.getCreated() != null) {
            return true;
        }
        if (this.getServerApplicationApplicationType() != null) {
            return true;
        }
        if (this.getUseServerApplicationApplicationTypeSearch()) {
            return true;
        }
        if (this.getServerApplicationServer() != null) {
            return true;
        }
        if (this.getUseServerApplicationServerSearch()) {
            return true;
        }
        return false;
    }

    public void setExtraWhere(String s, Object... args) {
        extraWhere = s;
        extraWhereParams = args;

        // Builds a query filter from the text only when none exists yet, so a later call changes
        // extraWhere and its params while the earlier filter stays; empty text builds nothing.
        if (OAString.isNotEmpty(s) && getExtraWhereFilter() == null) {
            OAFilter<ClientApp> f = new OAQueryFilter<ClientApp>(ClientApp.class, s, args);
            setExtraWhereFilter(f);
        }
    }

    public void setExtraWhereFilter(OAFilter<ClientApp> filter) {
        filterExtraWhere = filter;
    }

    public OAFilter<ClientApp> getExtraWhereFilter() {
        return filterExtraWhere;
    }

    /**
     * Creates a new select from the current fields on each call. Conditions are joined with AND in
     * a fixed order (name, id, created, type, server), and one bind value is appended to args per
     * ?, so each ? matches the arg at the same position.
     */
    public OASelect<ClientApp> getSelect() {
        String prefix = "";
        String sql = "";
        String sortOrder = null;
        Object[] args = new Object[0];
        OAFinder finder = null;

        if (OAString.isNotEmpty(name)) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            String val = OAString.convertToLikeSearch(this.name);
            // The converted name decides the operator: a % in it gives LIKE, otherwise =, and the
            // converted value is what gets bound.
            if (val.indexOf("%") >= 0) {
                sql += "name LIKE ?";
            } else {
                sql += "name = ?";
            }
            args = OAArray.add(Object.class, args, val);
        }

        if (!this.isNull(P_Id)) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            sql += "id = ?";
            args = OAArray.add(Object.class, args, this.id);
        }

        if (this.created != null) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            // Two different dates make an inclusive range, so day 5 and day 6 give "created >= ?
            // AND created <= ?" with both values bound in that order; a missing or equal created2
            // falls back to an exact match on created.
            if (this.created2 != null && !this.created.equals(this.created2)) {
                sql += "created >= ?";
                args = OAArray.add(Object.class, args, this.created);
                sql += " AND created <= ?";
                args = OAArray.add(Object.class, args, this.created2);
            } else {
                sql += "created = ?";
                args = OAArray.add(Object.class, args, this.created);
            }
        }

        // Applies only while the nested type search is off; besides the condition, the select gets
        // an OAFinder rooted at the chosen type with the path from ApplicationTypePP through
        // serverApplications to their clientApps.
        if (!useServerApplicationApplicationTypeSearch && getServerApplicationApplicationType() != null) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            sql += ClientAppPP.serverApplication().applicationType().pp + " = ?";
            args = OAArray.add(Object.class, args, getServerApplicationApplicationType());
            String pp = ApplicationTypePP.serverApplications().clientApps().pp;
            finder = new OAFinder(getServerApplicationApplicationType(), pp);
        }

        // Same pattern for the server. When both a type and a server are given, this finder
        // replaces the type finder, while both equality conditions stay in the clause.
        if (!useServerApplicationServerSearch && getServerApplicationServer() != null) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            sql += ClientAppPP.serverApplication().server().pp + " = ?";
            args = OAArray.add(Object.class, args, getServerApplicationServer());
            String pp = ServerPP.serverApplications().clientApps().pp;
            finder = new OAFinder(getServerApplicationServer(), pp);
        }

        if (OAString.isNotEmpty(extraWhere)) {
            if (sql.length() > 0) {
                // Built conditions are wrapped in parentheses before the parenthesised extra text
                // is ANDed on, giving for example "(name = ? AND id = ?) AND (extra)", so an OR
                // inside the extra text stays in its own group.
                sql = "(" + sql + ") AND ";
            }
            sql += "(" + extraWhere + ")";
            args = OAArray.add(Object.class, args, extraWhereParams);
        }

        OASelect<ClientApp> select = new OASelect<ClientApp>(ClientApp.class, sql, args, sortOrder);
        // The extra-where filter is combined with the custom filter only when its updateSelect
        // call on this select returns true; otherwise the custom filter stands alone.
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

        // Nested searches run after the select, its filters, finder and max are set, each writing
        // its conditions under the serverApplication path for the type or the server; type
        // criteria go in before server criteria.
        if (useServerApplicationApplicationTypeSearch && getServerApplicationApplicationTypeSearch() != null) {
            getServerApplicationApplicationTypeSearch().appendSelect(ClientAppPP.serverApplication().applicationType().pp, select);
        }

        if (useServerApplicationServerSearch && getServerApplicationServerSearch() != null) {
            getServerApplicationServerSearch().appendSelect(ClientAppPP.serverApplication().server().pp, select);
        }

        return select;
    }

    /**
     * Writes these criteria into another search's select, putting fromName and a dot before every
     * column and path, for example "owner.name = ?" when fromName is "owner". No finder, filter,
     * max or extraWhere is applied here.
     */
    public void appendSelect(String fromName, OASelect select) {
        String prefix = fromName + ".";
        String sql = "";
        Object[] args = new Object[0];

        if (OAString.isNotEmpty(name)) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            String val = OAString.convertToLikeSearch(this.name);
            if (val.indexOf("%") >= 0) {
                sql += prefix + "name" + " LIKE ?";
            } else {
                sql += prefix + "name" + " = ?";
            }
            args = OAArray.add(Object.class, args, val);
        }

        if (!this.isNull(P_Id)) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            sql += prefix + "id" + " = ?";
            args = OAArray.add(Object.class, args, this.id);
        }

        if (this.created != null) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            if (this.created2 != null && !this.created.equals(this.created2)) {
                sql += prefix + "created" + " >= ?";
                args = OAArray.add(Object.class, args, this.created);
                sql += " AND " + prefix + "created" + " <= ?";
                args = OAArray.add(Object.class, args, this.created2);
            } else {
                sql += prefix + "created" + " = ?";
                args = OAArray.add(Object.class, args, this.created);
            }
        }

        if (!useServerApplicationApplicationTypeSearch && getServerApplicationApplicationType() != null) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            sql += prefix + ClientAppPP.serverApplication().applicationType().pp + " = ?";
            args = OAArray.add(Object.class, args, getServerApplicationApplicationType());
        }

        // The nested search gets this prefix followed by the type's property path, so its own
        // columns are qualified under the full path; it calls select.add before this method does.
        if (useServerApplicationApplicationTypeSearch && getServerApplicationApplicationTypeSearch() != null) {
            getServerApplicationApplicationTypeSearch()
                    .appendSelect(prefix + ClientAppPP.serverApplication().applicationType().pp, select);
        }

        if (!useServerApplicationServerSearch && getServerApplicationServer() != null) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            sql += prefix + ClientAppPP.serverApplication().server().pp + " = ?";
            args = OAArray.add(Object.class, args, getServerApplicationServer());
        }

        if (useServerApplicationServerSearch && getServerApplicationServerSearch() != null) {
            getServerApplicationServerSearch().appendSelect(prefix + ClientAppPP.serverApplication().server().pp, select);
        }

        // This search's own conditions go in last, after any nested search has added its part,
        // with args in the same order as the ? markers in sql.
        select.add(sql, args);
    }

    /**
     * Created on first request and cached, so repeated getSelect calls share one filter object
     * that forwards each ClientApp to isUsedForDataSourceFilter.
     */
    public OAFilter<ClientApp> getDataSourceFilter() {
        if (filterDataSourceFilter != null) {
            return filterDataSourceFilter;
        }
        filterDataSourceFilter = new OAFilter<ClientApp>() {
            @Override
            public boolean isUsed(ClientApp clientApp) {
                return isUsedForDataSourceFilter(clientApp);
            }
        };

        return filterDataSourceFilter;
    }

    /**
     * Cached the same way; each check calls isUsedForCustomFilter.
     */
    public OAFilter<ClientApp> getCustomFilter() {
        if (filterCustomFilter != null) {
            return filterCustomFilter;
        }
        filterCustomFilter = new OAFilter<ClientApp>() {
            @Override
            public boolean isUsed(ClientApp clientApp) {
                boolean b = isUsedForCustomFilter(clientApp);
                return b;
            }
        };

        return filterCustomFilter;
    }

    /**
     * As written, both checks accept every ClientApp, so neither filter narrows the results.
     */
    public boolean isUsedForDataSourceFilter(ClientApp searchClientApp) {
        return true;
    }

    public boolean isUsedForCustomFilter(ClientApp searchClientApp) {
        return true;
    }

}

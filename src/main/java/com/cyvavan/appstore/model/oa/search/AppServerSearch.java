package com.cyvavan.appstore.model.oa.search;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.appstore.model.oa.AppServer;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.filter.OAAndFilter;
import com.cyvavan.filter.OAQueryFilter;
import com.cyvavan.object.OAObject;
import com.cyvavan.util.OADateTime;
import com.cyvavan.util.OAFilter;
import com.cyvavan.util.OAString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

/**
 * Search criteria for AppServer, kept in memory only. Each criterion that is set adds one
 * condition, and all are joined by AND.
 */
@OAClass(useDataSource = false, localOnly = true)
public class AppServerSearch extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(AppServerSearch.class.getName());

    public static final String P_Started = "Started";
    public static final String P_Started2 = "Started2";
    public static final String P_Release = "Release";
    public static final String P_MaxResults = "MaxResults";

    protected OADateTime started;
    protected OADateTime started2;
    protected String release;
    protected int maxResults;

    protected String extraWhere;
    protected Object[] extraWhereParams;
    protected OAFilter<AppServer> filterExtraWhere;

    private OAFilter<AppServer> filterDataSourceFilter;
    private OAFilter<AppServer> filterCustomFilter;

    public AppServerSearch() {
    }

    @OAProperty(displayLength = 15)
    public OADateTime getStarted() {
        return started;
    }
    /**
     * Keeps the range ordered while a user edits it: an empty or earlier started2 becomes one day
     * after started.
     */
    public void setStarted(OADateTime newValue) {
        OADateTime old = started;
        fireBeforePropertyChange(P_Started, old, newValue);
        this.started = newValue;
        firePropertyChange(P_Started, old, this.started);
        if (isLoading() || started == null) return;
        if (started2 == null || started.compareTo(started2) > 0) setStarted2(started.addDays(1));
    }

    public OADateTime getStarted2() {
        return started2;
    }
    public void setStarted2(OADateTime newValue) {
        OADateTime old = started2;
        fireBeforePropertyChange(P_Started2, old, newValue);
        this.started2 = newValue;
        firePropertyChange(P_Started2, old, this.started2);
        if (started != null && started2 != null && started.compareTo(started2) > 0) setStarted(started2);
    }

    @OAProperty(maxLength = 18, displayLength = 10)
    public String getRelease() {
        return release;
    }
    public void setRelease(String newValue) {
        String old = release;
        fireBeforePropertyChange(P_Release, old, newValue);
        this.release = newValue;
        firePropertyChange(P_Release, old, this.release);
    }

    public int getMaxResults() {
        return maxResults;
    }
    public void setMaxResults(int newValue) {
        int old = maxResults;
        fireBeforePropertyChange(P_MaxResults, old, newValue);
        this.maxResults = newValue;
        firePropertyChange(P_MaxResults, old, this.maxResults);
    }

    /**
     * Clears the criteria but not maxResults or extraWhere.
     */
    public void reset() {
        setStarted(null);
        setStarted2(null);
        setRelease(null);
    }

    public boolean isDataEntered() {
        return getStarted() != null || getRelease() != null;
    }

    /**
     * Adds an sql where to the select. An in-memory query filter is built from it only when no
     * extra-where filter is set yet.
     */
    public void setExtraWhere(String s, Object... args) {
        this.extraWhere = s;
        this.extraWhereParams = args;
        if (OAString.isNotEmpty(s) && getExtraWhereFilter() == null) {
            setExtraWhereFilter(new OAQueryFilter<AppServer>(AppServer.class, s, args));
        }
    }
    public void setExtraWhereFilter(OAFilter<AppServer> filter) {
        this.filterExtraWhere = filter;
    }
    public OAFilter<AppServer> getExtraWhereFilter() {
        return this.filterExtraWhere;
    }

    // The conditions of the criteria, with every property prefixed; their values go into args in
    // the order of the '?' marks.
    protected String getWhere(String prefix, List<Object> args) {
        String sql = "";
        if (started != null) {
            if (sql.length() > 0) sql += " AND ";
            if (started2 == null || started.equals(started2)) {
                sql += prefix + "started = ?";
                args.add(started);
            }
            else {
                sql += prefix + "started >= ? AND " + prefix + "started <= ?";
                args.add(started);
                args.add(started2);
            }
        }
        sql = addLike(sql, prefix + "release", release, args);
        return sql;
    }

    // LIKE is used only when the converted value holds a '%'; otherwise the match is exact.
    private String addLike(String sql, String prop, String value, List<Object> args) {
        if (OAString.isEmpty(value)) return sql;
        String val = OAString.convertToLikeSearch(value);
        if (sql.length() > 0) sql += " AND ";
        args.add(val);
        return sql + prop + (val.indexOf('%') >= 0 ? " LIKE ?" : " = ?");
    }

    /**
     * The select that finds all AppServers matching this search.
     */
    public OASelect<AppServer> getSelect() {
        List<Object> args = new ArrayList<>();
        String sql = getWhere("", args);
        if (OAString.isNotEmpty(extraWhere)) {
            // The criteria are wrapped in parentheses so an OR inside extraWhere cannot bind to
            // them; its params follow theirs.
            if (sql.length() > 0) sql = "(" + sql + ") AND ";
            sql += "(" + extraWhere + ")";
            if (extraWhereParams != null) args.addAll(Arrays.asList(extraWhereParams));
        }
        OASelect<AppServer> select = new OASelect<AppServer>(AppServer.class, sql, args.toArray(), null);
        if (getExtraWhereFilter() != null && getExtraWhereFilter().updateSelect(select)) {
            select.setFilter(new OAAndFilter(getCustomFilter(), getExtraWhereFilter()));
        } else {
            select.setFilter(getCustomFilter());
        }
        select.setDataSourceFilter(getDataSourceFilter());
        // Zero or less leaves the result count unlimited.
        if (getMaxResults() > 0) select.setMax(getMaxResults());
        return select;
    }

    /**
     * Adds this search's criteria to another search's select, prefixing every property with
     * fromName so the path starts at the outer class.
     */
    public void appendSelect(String fromName, OASelect select) {
        List<Object> args = new ArrayList<>();
        select.add(getWhere(fromName + ".", args), args.toArray());
    }

    public OAFilter<AppServer> getDataSourceFilter() {
        if (filterDataSourceFilter != null) return filterDataSourceFilter;
        filterDataSourceFilter = new OAFilter<AppServer>() {
            @Override
            public boolean isUsed(AppServer appServer) {
                return isUsedForDataSourceFilter(appServer);
            }
        };
        return filterDataSourceFilter;
    }

    public OAFilter<AppServer> getCustomFilter() {
        if (filterCustomFilter != null) return filterCustomFilter;
        filterCustomFilter = new OAFilter<AppServer>() {
            @Override
            public boolean isUsed(AppServer appServer) {
                return isUsedForCustomFilter(appServer);
            }
        };
        return filterCustomFilter;
    }

    public boolean isUsedForDataSourceFilter(AppServer appServer) {
        return true;
    }
    public boolean isUsedForCustomFilter(AppServer appServer) {
        return true;
    }
}

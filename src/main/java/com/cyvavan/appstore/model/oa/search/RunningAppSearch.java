package com.cyvavan.appstore.model.oa.search;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.appstore.model.oa.RunningApp;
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
 * Search criteria for RunningApp, kept in memory only. Each criterion that is set adds one
 * condition, and all are joined by AND.
 */
@OAClass(useDataSource = false, localOnly = true)
public class RunningAppSearch extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(RunningAppSearch.class.getName());

    public static final String P_Pid = "Pid";
    public static final String P_Created = "Created";
    public static final String P_Created2 = "Created2";
    public static final String P_MaxResults = "MaxResults";

    protected long pid;
    protected OADateTime created;
    protected OADateTime created2;
    protected int maxResults;

    protected String extraWhere;
    protected Object[] extraWhereParams;
    protected OAFilter<RunningApp> filterExtraWhere;

    private OAFilter<RunningApp> filterDataSourceFilter;
    private OAFilter<RunningApp> filterCustomFilter;

    public RunningAppSearch() {
    }

    @OAProperty(displayLength = 8)
    public long getPid() {
        return pid;
    }
    public void setPid(long newValue) {
        long old = pid;
        fireBeforePropertyChange(P_Pid, old, newValue);
        this.pid = newValue;
        firePropertyChange(P_Pid, old, this.pid);
    }

    @OAProperty(displayLength = 15)
    public OADateTime getCreated() {
        return created;
    }
    /**
     * Keeps the range ordered while a user edits it: an empty or earlier created2 becomes one day
     * after created.
     */
    public void setCreated(OADateTime newValue) {
        OADateTime old = created;
        fireBeforePropertyChange(P_Created, old, newValue);
        this.created = newValue;
        firePropertyChange(P_Created, old, this.created);
        if (isLoading() || created == null) return;
        if (created2 == null || created.compareTo(created2) > 0) setCreated2(created.addDays(1));
    }

    public OADateTime getCreated2() {
        return created2;
    }
    public void setCreated2(OADateTime newValue) {
        OADateTime old = created2;
        fireBeforePropertyChange(P_Created2, old, newValue);
        this.created2 = newValue;
        firePropertyChange(P_Created2, old, this.created2);
        if (created != null && created2 != null && created.compareTo(created2) > 0) setCreated(created2);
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
        // Zero is a valid value to search on, so it is also marked null.
        setPid(0);
        setNull(P_Pid);
        setCreated(null);
        setCreated2(null);
    }

    public boolean isDataEntered() {
        return !isNull(P_Pid) || getCreated() != null;
    }

    /**
     * Adds an sql where to the select. An in-memory query filter is built from it only when no
     * extra-where filter is set yet.
     */
    public void setExtraWhere(String s, Object... args) {
        this.extraWhere = s;
        this.extraWhereParams = args;
        if (OAString.isNotEmpty(s) && getExtraWhereFilter() == null) {
            setExtraWhereFilter(new OAQueryFilter<RunningApp>(RunningApp.class, s, args));
        }
    }
    public void setExtraWhereFilter(OAFilter<RunningApp> filter) {
        this.filterExtraWhere = filter;
    }
    public OAFilter<RunningApp> getExtraWhereFilter() {
        return this.filterExtraWhere;
    }

    // The conditions of the criteria, with every property prefixed; their values go into args in
    // the order of the '?' marks.
    protected String getWhere(String prefix, List<Object> args) {
        String sql = "";
        if (!isNull(P_Pid)) {
            if (sql.length() > 0) sql += " AND ";
            sql += prefix + "pid = ?";
            args.add(pid);
        }
        if (created != null) {
            if (sql.length() > 0) sql += " AND ";
            if (created2 == null || created.equals(created2)) {
                sql += prefix + "created = ?";
                args.add(created);
            }
            else {
                sql += prefix + "created >= ? AND " + prefix + "created <= ?";
                args.add(created);
                args.add(created2);
            }
        }
        return sql;
    }

    /**
     * The select that finds all RunningApps matching this search.
     */
    public OASelect<RunningApp> getSelect() {
        List<Object> args = new ArrayList<>();
        String sql = getWhere("", args);
        if (OAString.isNotEmpty(extraWhere)) {
            // The criteria are wrapped in parentheses so an OR inside extraWhere cannot bind to
            // them; its params follow theirs.
            if (sql.length() > 0) sql = "(" + sql + ") AND ";
            sql += "(" + extraWhere + ")";
            if (extraWhereParams != null) args.addAll(Arrays.asList(extraWhereParams));
        }
        OASelect<RunningApp> select = new OASelect<RunningApp>(RunningApp.class, sql, args.toArray(), null);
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

    public OAFilter<RunningApp> getDataSourceFilter() {
        if (filterDataSourceFilter != null) return filterDataSourceFilter;
        filterDataSourceFilter = new OAFilter<RunningApp>() {
            @Override
            public boolean isUsed(RunningApp runningApp) {
                return isUsedForDataSourceFilter(runningApp);
            }
        };
        return filterDataSourceFilter;
    }

    public OAFilter<RunningApp> getCustomFilter() {
        if (filterCustomFilter != null) return filterCustomFilter;
        filterCustomFilter = new OAFilter<RunningApp>() {
            @Override
            public boolean isUsed(RunningApp runningApp) {
                return isUsedForCustomFilter(runningApp);
            }
        };
        return filterCustomFilter;
    }

    public boolean isUsedForDataSourceFilter(RunningApp runningApp) {
        return true;
    }
    public boolean isUsedForCustomFilter(RunningApp runningApp) {
        return true;
    }
}

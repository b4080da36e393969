package com.cyvavan.appstore.model.oa.search;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.appstore.model.oa.AppUserLogin;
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
 * Search criteria for AppUserLogin, kept in memory only. Each criterion that is set adds one
 * condition, and all are joined by AND.
 */
@OAClass(useDataSource = false, localOnly = true)
public class AppUserLoginSearch extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(AppUserLoginSearch.class.getName());

    public static final String P_Created = "Created";
    public static final String P_Created2 = "Created2";
    public static final String P_HostName = "HostName";
    public static final String P_IpAddress = "IpAddress";
    public static final String P_MaxResults = "MaxResults";

    protected OADateTime created;
    protected OADateTime created2;
    protected String hostName;
    protected String ipAddress;
    protected int maxResults;

    protected String extraWhere;
    protected Object[] extraWhereParams;
    protected OAFilter<AppUserLogin> filterExtraWhere;

    private OAFilter<AppUserLogin> filterDataSourceFilter;
    private OAFilter<AppUserLogin> filterCustomFilter;

    public AppUserLoginSearch() {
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

    @OAProperty(displayName = "Host Name", maxLength = 35, displayLength = 20)
    public String getHostName() {
        return hostName;
    }
    public void setHostName(String newValue) {
        String old = hostName;
        fireBeforePropertyChange(P_HostName, old, newValue);
        this.hostName = newValue;
        firePropertyChange(P_HostName, old, this.hostName);
    }

    @OAProperty(displayName = "Ip Address", maxLength = 20, displayLength = 15)
    public String getIpAddress() {
        return ipAddress;
    }
    public void setIpAddress(String newValue) {
        String old = ipAddress;
        fireBeforePropertyChange(P_IpAddress, old, newValue);
        this.ipAddress = newValue;
        firePropertyChange(P_IpAddress, old, this.ipAddress);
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
        setCreated(null);
        setCreated2(null);
        setHostName(null);
        setIpAddress(null);
    }

    public boolean isDataEntered() {
        return getCreated() != null || getHostName() != null || getIpAddress() != null;
    }

    /**
     * Adds an sql where to the select. An in-memory query filter is built from it only when no
     * extra-where filter is set yet.
     */
    public void setExtraWhere(String s, Object... args) {
        this.extraWhere = s;
        this.extraWhereParams = args;
        if (OAString.isNotEmpty(s) && getExtraWhereFilter() == null) {
            setExtraWhereFilter(new OAQueryFilter<AppUserLogin>(AppUserLogin.class, s, args));
        }
    }
    public void setExtraWhereFilter(OAFilter<AppUserLogin> filter) {
        this.filterExtraWhere = filter;
    }
    public OAFilter<AppUserLogin> getExtraWhereFilter() {
        return this.filterExtraWhere;
    }

    // The conditions of the criteria, with every property prefixed; their values go into args in
    // the order of the '?' marks.
    protected String getWhere(String prefix, List<Object> args) {
        String sql = "";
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
        sql = addLike(sql, prefix + "hostName", hostName, args);
        sql = addLike(sql, prefix + "ipAddress", ipAddress, args);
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
     * The select that finds all AppUserLogins matching this search.
     */
    public OASelect<AppUserLogin> getSelect() {
        List<Object> args = new ArrayList<>();
        String sql = getWhere("", args);
        if (OAString.isNotEmpty(extraWhere)) {
            // The criteria and extraWhere are each wrapped in parentheses so an OR inside
            // extraWhere cannot bind to them; its params follow theirs.
            if (sql.length() > 0) sql = "(" + sql + ") AND ";
            sql += "(" + extraWhere + ")";
            if (extraWhereParams != null) args.addAll(Arrays.asList(extraWhereParams));
        }
        OASelect<AppUserLogin> select = new OASelect<AppUserLogin>(AppUserLogin.class, sql, args.toArray(), null);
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

    public OAFilter<AppUserLogin> getDataSourceFilter() {
        if (filterDataSourceFilter != null) return filterDataSourceFilter;
        filterDataSourceFilter = new OAFilter<AppUserLogin>() {
            @Override
            public boolean isUsed(AppUserLogin appUserLogin) {
                return isUsedForDataSourceFilter(appUserLogin);
            }
        };
        return filterDataSourceFilter;
    }

    public OAFilter<AppUserLogin> getCustomFilter() {
        if (filterCustomFilter != null) return filterCustomFilter;
        filterCustomFilter = new OAFilter<AppUserLogin>() {
            @Override
            public boolean isUsed(AppUserLogin appUserLogin) {
                return isUsedForCustomFilter(appUserLogin);
            }
        };
        return filterCustomFilter;
    }

    public boolean isUsedForDataSourceFilter(AppUserLogin appUserLogin) {
        return true;
    }
    public boolean isUsedForCustomFilter(AppUserLogin appUserLogin) {
        return true;
    }
}

package com.cyvavan.appstore.model.oa.search;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.filter.OAAndFilter;
import com.cyvavan.filter.OAQueryFilter;
import com.cyvavan.object.OAObject;
import com.cyvavan.util.OAFilter;
import com.cyvavan.util.OAString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

/**
 * Search criteria for AppUser, kept in memory only. Each criterion that is set adds one
 * condition, and all are joined by AND.
 */
@OAClass(useDataSource = false, localOnly = true)
public class AppUserSearch extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(AppUserSearch.class.getName());

    public static final String P_LoginId = "LoginId";
    public static final String P_FirstName = "FirstName";
    public static final String P_LastName = "LastName";
    public static final String P_MaxResults = "MaxResults";

    protected String loginId;
    protected String firstName;
    protected String lastName;
    protected int maxResults;

    protected String extraWhere;
    protected Object[] extraWhereParams;
    protected OAFilter<AppUser> filterExtraWhere;

    private OAFilter<AppUser> filterDataSourceFilter;
    private OAFilter<AppUser> filterCustomFilter;

    public AppUserSearch() {
    }

    @OAProperty(displayName = "Login Id", maxLength = 24, displayLength = 12)
    public String getLoginId() {
        return loginId;
    }
    public void setLoginId(String newValue) {
        String old = loginId;
        fireBeforePropertyChange(P_LoginId, old, newValue);
        this.loginId = newValue;
        firePropertyChange(P_LoginId, old, this.loginId);
    }

    @OAProperty(displayName = "First Name", maxLength = 30, displayLength = 12)
    public String getFirstName() {
        return firstName;
    }
    public void setFirstName(String newValue) {
        String old = firstName;
        fireBeforePropertyChange(P_FirstName, old, newValue);
        this.firstName = newValue;
        firePropertyChange(P_FirstName, old, this.firstName);
    }

    @OAProperty(displayName = "Last Name", maxLength = 55, displayLength = 15)
    public String getLastName() {
        return lastName;
    }
    public void setLastName(String newValue) {
        String old = lastName;
        fireBeforePropertyChange(P_LastName, old, newValue);
        this.lastName = newValue;
        firePropertyChange(P_LastName, old, this.lastName);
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
        setLoginId(null);
        setFirstName(null);
        setLastName(null);
    }

    public boolean isDataEntered() {
        return getLoginId() != null || getFirstName() != null || getLastName() != null;
    }

    /**
     * Adds an sql where to the select. An in-memory query filter is built from it only when no
     * extra-where filter is set yet.
     */
    public void setExtraWhere(String s, Object... args) {
        this.extraWhere = s;
        this.extraWhereParams = args;
        if (OAString.isNotEmpty(s) && getExtraWhereFilter() == null) {
            setExtraWhereFilter(new OAQueryFilter<AppUser>(AppUser.class, s, args));
        }
    }
    public void setExtraWhereFilter(OAFilter<AppUser> filter) {
        this.filterExtraWhere = filter;
    }
    public OAFilter<AppUser> getExtraWhereFilter() {
        return this.filterExtraWhere;
    }

    // The conditions of the criteria, with every property prefixed; their values go into args in
    // the order of the '?' marks.
    protected String getWhere(String prefix, List<Object> args) {
        String sql = "";
        sql = addLike(sql, prefix + "loginId", loginId, args);
        sql = addLike(sql, prefix + "firstName", firstName, args);
        sql = addLike(sql, prefix + "lastName", lastName, args);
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
     * The select that finds all AppUsers matching this search.
     */
    public OASelect<AppUser> getSelect() {
        List<Object> args = new ArrayList<>();
        String sql = getWhere("", args);
        if (OAString.isNotEmpty(extraWhere)) {
            // The criteria are wrapped in parentheses so an OR inside extraWhere cannot bind to
            // them; its params follow theirs.
            if (sql.length() > 0) sql = "(" + sql + ") AND ";
            sql += "(" + extraWhere + ")";
            if (extraWhereParams != null) args.addAll(Arrays.asList(extraWhereParams));
        }
        OASelect<AppUser> select = new OASelect<AppUser>(AppUser.class, sql, args.toArray(), null);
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

    public OAFilter<AppUser> getDataSourceFilter() {
        if (filterDataSourceFilter != null) return filterDataSourceFilter;
        filterDataSourceFilter = new OAFilter<AppUser>() {
            @Override
            public boolean isUsed(AppUser appUser) {
                return isUsedForDataSourceFilter(appUser);
            }
        };
        return filterDataSourceFilter;
    }

    public OAFilter<AppUser> getCustomFilter() {
        if (filterCustomFilter != null) return filterCustomFilter;
        filterCustomFilter = new OAFilter<AppUser>() {
            @Override
            public boolean isUsed(AppUser appUser) {
                return isUsedForCustomFilter(appUser);
            }
        };
        return filterCustomFilter;
    }

    public boolean isUsedForDataSourceFilter(AppUser appUser) {
        return true;
    }
    public boolean isUsedForCustomFilter(AppUser appUser) {
        return true;
    }
}

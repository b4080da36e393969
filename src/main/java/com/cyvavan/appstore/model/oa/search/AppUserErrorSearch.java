package com.cyvavan.appstore.model.oa.search;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.appstore.model.oa.AppUserError;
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
 * Search criteria for AppUserError, kept in memory only. Each criterion that is set adds one
 * condition, and all are joined by AND.
 */
@OAClass(useDataSource = false, localOnly = true)
public class AppUserErrorSearch extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(AppUserErrorSearch.class.getName());

    public static final String P_DateTime = "DateTime";
    public static final String P_DateTime2 = "DateTime2";
    public static final String P_Message = "Message";
    public static final String P_MaxResults = "MaxResults";

    protected OADateTime dateTime;
    protected OADateTime dateTime2;
    protected String message;
    protected int maxResults;

    protected String extraWhere;
    protected Object[] extraWhereParams;
    protected OAFilter<AppUserError> filterExtraWhere;

    private OAFilter<AppUserError> filterDataSourceFilter;
    private OAFilter<AppUserError> filterCustomFilter;

    public AppUserErrorSearch() {
    }

    @OAProperty(displayName = "Date Time", displayLength = 15)
    public OADateTime getDateTime() {
        return dateTime;
    }
    /**
     * Keeps the range ordered while a user edits it: an empty or earlier dateTime2 becomes one day
     * after dateTime.
     */
    public void setDateTime(OADateTime newValue) {
        OADateTime old = dateTime;
        fireBeforePropertyChange(P_DateTime, old, newValue);
        this.dateTime = newValue;
        firePropertyChange(P_DateTime, old, this.dateTime);
        if (isLoading() || dateTime == null) return;
        if (dateTime2 == null || dateTime.compareTo(dateTime2) > 0) setDateTime2(dateTime.addDays(1));
    }

    public OADateTime getDateTime2() {
        return dateTime2;
    }
    public void setDateTime2(OADateTime newValue) {
        OADateTime old = dateTime2;
        fireBeforePropertyChange(P_DateTime2, old, newValue);
        this.dateTime2 = newValue;
        firePropertyChange(P_DateTime2, old, this.dateTime2);
        if (dateTime != null && dateTime2 != null && dateTime.compareTo(dateTime2) > 0) setDateTime(dateTime2);
    }

    @OAProperty(maxLength = 250, displayLength = 30)
    public String getMessage() {
        return message;
    }
    public void setMessage(String newValue) {
        String old = message;
        fireBeforePropertyChange(P_Message, old, newValue);
        this.message = newValue;
        firePropertyChange(P_Message, old, this.message);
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
        setDateTime(null);
        setDateTime2(null);
        setMessage(null);
    }

    public boolean isDataEntered() {
        return getDateTime() != null || getMessage() != null;
    }

    /**
     * Adds an sql where to the select. An in-memory query filter is built from it only when no
     * extra-where filter is set yet.
     */
    public void setExtraWhere(String s, Object... args) {
        this.extraWhere = s;
        this.extraWhereParams = args;
        if (OAString.isNotEmpty(s) && getExtraWhereFilter() == null) {
            setExtraWhereFilter(new OAQueryFilter<AppUserError>(AppUserError.class, s, args));
        }
    }
    public void setExtraWhereFilter(OAFilter<AppUserError> filter) {
        this.filterExtraWhere = filter;
    }
    public OAFilter<AppUserError> getExtraWhereFilter() {
        return this.filterExtraWhere;
    }

    // The conditions of the criteria, with every property prefixed; their values go into args in
    // the order of the '?' marks.
    protected String getWhere(String prefix, List<Object> args) {
        String sql = "";
        if (dateTime != null) {
            if (sql.length() > 0) sql += " AND ";
            if (dateTime2 == null || dateTime.equals(dateTime2)) {
                sql += prefix + "dateTime = ?";
                args.add(dateTime);
            }
            else {
                sql += prefix + "dateTime >= ? AND " + prefix + "dateTime <= ?";
                args.add(dateTime);
                args.add(dateTime2);
            }
        }
        sql = addLike(sql, prefix + "message", message, args);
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
     * The select that finds all AppUserErrors matching this search.
     */
    public OASelect<AppUserError> getSelect() {
        List<Object> args = new ArrayList<>();
        String sql = getWhere("", args);
        if (OAString.isNotEmpty(extraWhere)) {
            // The criteria are wrapped in parentheses so an OR inside extraWhere cannot bind to
            // them; its params follow theirs.
            if (sql.length() > 0) sql = "(" + sql + ") AND (" + extraWhere + ")";
            else sql = extraWhere;
            if (extraWhereParams != null) args.addAll(Arrays.asList(extraWhereParams));
        }
        OASelect<AppUserError> select = new OASelect<AppUserError>(AppUserError.class, sql, args.toArray(), null);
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

    public OAFilter<AppUserError> getDataSourceFilter() {
        if (filterDataSourceFilter != null) return filterDataSourceFilter;
        filterDataSourceFilter = new OAFilter<AppUserError>() {
            @Override
            public boolean isUsed(AppUserError appUserError) {
                return isUsedForDataSourceFilter(appUserError);
            }
        };
        return filterDataSourceFilter;
    }

    public OAFilter<AppUserError> getCustomFilter() {
        if (filterCustomFilter != null) return filterCustomFilter;
        filterCustomFilter = new OAFilter<AppUserError>() {
            @Override
            public boolean isUsed(AppUserError appUserError) {
                return isUsedForCustomFilter(appUserError);
            }
        };
        return filterCustomFilter;
    }

    public boolean isUsedForDataSourceFilter(AppUserError appUserError) {
        return true;
    }
    public boolean isUsedForCustomFilter(AppUserError appUserError) {
        return true;
    }
}

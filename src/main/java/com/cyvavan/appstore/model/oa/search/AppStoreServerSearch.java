/*
 * Builds an OASelect query for AppStoreServer objects from search settings held on this object. A
 * caller may set a result cap and an extra where clause with its parameters. getSelect then turns
 * these into a SQL condition with positional arguments, attaches the in-memory filters and applies
 * the cap. Both filter objects are created on first request and reused, and each defers to an
 * overridable isUsedFor method that currently accepts every object.
 */
package com.cyvavan.appstore.model.oa.search;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.appstore.model.oa.AppStoreServer;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.filter.OAAndFilter;
import com.cyvavan.filter.OAQueryFilter;
import com.cyvavan.object.OAObject;
import com.cyvavan.util.OAArray;
import com.cyvavan.util.OAFilter;
import com.cyvavan.util.OAString;

import java.util.logging.Logger;

@OAClass(useDataSource = false, localOnly = true)
public class AppStoreServerSearch extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(AppStoreServerSearch.class.getName());

    // Properties
    public static final String P_MaxResults = "MaxResults";

    // Properties
    protected int maxResults;

    // other
    protected String extraWhere;
    /**
     * Values for the ? placeholders in extraWhere, which getSelect appends to the query arguments
     * in this order.
     */
    protected Object[] extraWhereParams;
    /**
     * Filter paired with the extra where clause, either set directly or built from the clause by
     * setExtraWhere.
     */
    protected OAFilter<AppStoreServer> filterExtraWhere;

    private OAFilter<AppStoreServer> filterDataSourceFilter;
    private OAFilter<AppStoreServer> filterCustomFilter;

    public AppStoreServerSearch() {
    }

    public int getMaxResults() {
        return this.maxResults;
    }

    /**
     * A value of zero or below leaves the select uncapped, because getSelect calls setMax only for
     * values above zero.
     */
    public void setMaxResults(int newValue) {
        fireBeforePropertyChange(P_MaxResults, this.maxResults, newValue);
        int old = this.maxResults;
        this.maxResults = newValue;
        firePropertyChange(P_MaxResults, old, this.maxResults);
    }

    public void reset() {
    }

    public boolean isDataEntered() {

        return false;
    }

    /**
     * Stores the clause and its arguments for getSelect. An OAQueryFilter over the same clause is
     * built only when the clause is non-empty and no extra-where filter exists yet, so a filter
     * set earlier, or one built by an earlier call, is kept.
     */
    public void setExtraWhere(String where, Object... args) {
        extraWhere = where;
        extraWhereParams = args;
        if (OAString.isNotEmpty(where) && getExtraWhereFilter() == null) {
            OAFilter<AppStoreServer> queryFilter = new OAQueryFilter<AppStoreServer>(AppStoreServer.class, where, args);
            setExtraWhereFilter(queryFilter);
        }
    }

    public void setExtraWhereFilter(OAFilter<AppStoreServer> filter) {
        filterExtraWhere = filter;
    }

    public OAFilter<AppStoreServer> getExtraWhereFilter() {
        return filterExtraWhere;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public OASelect<AppStoreServer> getSelect() {
        String prefix = "";
        String sql = "";
        String sortOrder = null;
        Object[] args = new Object[] {};

        // The extra clause is wrapped in parentheses, so its own OR terms stay grouped; "a OR b"
        // becomes "(a OR b)".
        if (OAString.isNotEmpty(extraWhere)) {
            if (sql.length() > 0) {
                sql = "(" + sql + ") AND ";
            }
            sql += "(" + extraWhere + ")";
            args = OAArray.add(Object.class, args, extraWhereParams);
        }

        OASelect<AppStoreServer> select = new OASelect<AppStoreServer>(AppStoreServer.class, sql, args, sortOrder);
        // The extra-where filter is ANDed with the custom filter only when its updateSelect on
        // this select returns true; otherwise only the custom filter is set.
        if (getExtraWhereFilter() != null && getExtraWhereFilter().updateSelect(select)) {
            select.setFilter(new OAAndFilter(getCustomFilter(), getExtraWhereFilter()));
        } else {
            select.setFilter(getCustomFilter());
        }
        select.setDataSourceFilter(getDataSourceFilter());

        if (getMaxResults() > 0) {
            select.setMax(getMaxResults());
        }

        return select;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void appendSelect(final String fromName, final OASelect select) {
        String prefix = fromName + ".";

        String sql = "";
        Object[] args = new Object[] {};
        select.add(sql, args);
    }

    /**
     * Created on the first call and cached in a field, so every select built by this object shares
     * one instance; each test defers to isUsedForDataSourceFilter.
     */
    public OAFilter<AppStoreServer> getDataSourceFilter() {
        if (filterDataSourceFilter != null) {
            return filterDataSourceFilter;
        }
        filterDataSourceFilter = new OAFilter<AppStoreServer>() {
            @Override
            public boolean isUsed(AppStoreServer obj) {
                return AppStoreServerSearch.this.isUsedForDataSourceFilter(obj);
            }
        };
        return filterDataSourceFilter;
    }

    /**
     * Same lazy caching as getDataSourceFilter, with each test deferring to isUsedForCustomFilter.
     */
    public OAFilter<AppStoreServer> getCustomFilter() {
        if (filterCustomFilter != null) {
            return filterCustomFilter;
        }
        filterCustomFilter = new OAFilter<AppStoreServer>() {
            @Override
            public boolean isUsed(AppStoreServer obj) {
                boolean b = AppStoreServerSearch.this.isUsedForCustomFilter(obj);
                return b;
            }
        };
        return filterCustomFilter;
    }

    /**
     * Accepts every server, so by default neither filter removes anything; overriding these
     * methods narrows the filters without rebuilding them.
     */
    public boolean isUsedForDataSourceFilter(AppStoreServer appStoreServer) {
        return true;
    }

    public boolean isUsedForCustomFilter(AppStoreServer appStoreServer) {
        return true;
    }

}

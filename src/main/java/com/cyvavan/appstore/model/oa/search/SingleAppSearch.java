/*
 * Holds the optional criteria for querying SingleApp objects and turns them into an OASelect.
 * Callers may set a free-form where clause with positional arguments and a maximum result count,
 * then call getSelect. getSelect wraps the clause in parentheses, attaches the cached custom and
 * data-source filters, and applies the limit. Both filters defer to the isUsedFor hooks, which
 * accept every object here, so a subclass changes filtering by overriding those hooks.
 */
package com.cyvavan.appstore.model.oa.search;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.appstore.model.oa.SingleApp;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.filter.OAAndFilter;
import com.cyvavan.filter.OAQueryFilter;
import com.cyvavan.object.OAObject;
import com.cyvavan.util.OAArray;
import com.cyvavan.util.OAFilter;
import com.cyvavan.util.OAString;

import java.util.logging.Logger;

@OAClass(useDataSource = false, localOnly = true)
public class SingleAppSearch extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(SingleAppSearch.class.getName());

    public static final String P_MaxResults = "MaxResults";

    protected int maxResults;

    // custom where
    protected String extraWhere;
    protected Object[] extraWhereParams;
    protected OAFilter<SingleApp> filterExtraWhere;

    public int getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(int newValue) {
        fireBeforePropertyChange(P_MaxResults, this.maxResults, newValue);
        int old = maxResults;
        this.maxResults = newValue;
        firePropertyChange(P_MaxResults, old, this.maxResults);
    }

    public void reset() {
    }

    public boolean isDataEntered() {
        return false;
    }

    /**
     * The filter is built from the clause only when none exists yet. After a first call, or an
     * explicit setExtraWhereFilter, later calls change the SQL and its arguments but keep the
     * earlier filter. An empty or null clause never creates a filter.
     */
    public void setExtraWhere(String s, Object... args) {
        this.extraWhere = s;
        extraWhereParams = args;

        if (OAString.isNotEmpty(s) && getExtraWhereFilter() == null) {
            OAFilter<SingleApp> f = new OAQueryFilter<SingleApp>(SingleApp.class, s, args);
            setExtraWhereFilter(f);
        }
    }

    public void setExtraWhereFilter(OAFilter<SingleApp> filter) {
        this.filterExtraWhere = filter;
    }

    public OAFilter<SingleApp> getExtraWhereFilter() {
        return this.filterExtraWhere;
    }

    /**
     * With a clause "name = ?" and argument "x", the result is sql "(name = ?)" with args ["x"];
     * with no clause the sql stays empty. The custom filter is combined with the extra-where
     * filter through OAAndFilter only when that filter's updateSelect returns true for this
     * select; otherwise the custom filter is used alone.
     */
    public OASelect<SingleApp> getSelect() {
        String prefix = "";
        String sql = "";

        String sortOrder = null;
        Object[] args = new Object[0];

        if (OAString.isNotEmpty(extraWhere)) {
            if (sql.length() > 0) {
                sql = "(" + sql + ") AND ";
            }
            sql += "(" + extraWhere + ")";
            args = OAArray.add(Object.class, args, extraWhereParams);
        }

        OASelect<SingleApp> select = new OASelect<>(SingleApp.class, sql, args, sortOrder);
        if (getExtraWhereFilter() != null && getExtraWhereFilter().updateSelect(select)) {
            select.setFilter(new OAAndFilter(getCustomFilter(), getExtraWhereFilter()));
        } else {
            select.setFilter(getCustomFilter());
        }

        select.setDataSourceFilter(getDataSourceFilter());

        // Zero or a negative value leaves the select without a maximum.
        if (getMaxResults() > 0) {
            select.setMax(getMaxResults());
        }
        return select;
    }

    public void appendSelect(String fromName, OASelect select) {
        String prefix = fromName + ".";
        String sql = "";
        Object[] args = new Object[0];
        select.add(sql, args);
    }

    private OAFilter<SingleApp> filterDataSourceFilter;
    private OAFilter<SingleApp> filterCustomFilter;

    /**
     * Built once and cached, so each getSelect call hands out the same filter instance, which asks
     * isUsedForDataSourceFilter for every object.
     */
    public OAFilter<SingleApp> getDataSourceFilter() {
        if (filterDataSourceFilter != null) {
            return filterDataSourceFilter;
        }
        filterDataSourceFilter = new OAFilter<SingleApp>() {
            @Override
            public boolean isUsed(SingleApp singleApp) {
                return isUsedForDataSourceFilter(singleApp);
            }
        };
        return filterDataSourceFilter;
    }

    public OAFilter<SingleApp> getCustomFilter() {
        if (filterCustomFilter != null) {
            return filterCustomFilter;
        }
        filterCustomFilter = new OAFilter<SingleApp>() {
            @Override
            public boolean isUsed(SingleApp singleApp) {
                boolean b = isUsedForCustomFilter(singleApp);
                return b;
            }
        };
        return filterCustomFilter;
    }

    /**
     * Accepts every SingleApp; the custom-filter hook below does the same, so by default neither
     * filter removes anything.
     */
    public boolean isUsedForDataSourceFilter(SingleApp searchSingleApp) {
        return true;
    }

    public boolean isUsedForCustomFilter(SingleApp searchSingleApp) {
        return true;
    }
}

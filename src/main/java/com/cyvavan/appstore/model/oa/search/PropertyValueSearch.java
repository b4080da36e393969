package com.cyvavan.appstore.model.oa.search;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.appstore.model.oa.PropertyValue;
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
 * Search criteria for PropertyValue, kept in memory only. Each criterion that is set adds one
 * condition, and all are joined by AND.
 */
@OAClass(useDataSource = false, localOnly = true)
public class PropertyValueSearch extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(PropertyValueSearch.class.getName());

    public static final String P_Name = "Name";
    public static final String P_Value = "Value";
    public static final String P_MaxResults = "MaxResults";

    protected String name;
    protected String value;
    protected int maxResults;

    protected String extraWhere;
    protected Object[] extraWhereParams;
    protected OAFilter<PropertyValue> filterExtraWhere;

    private OAFilter<PropertyValue> filterDataSourceFilter;
    private OAFilter<PropertyValue> filterCustomFilter;

    public PropertyValueSearch() {
    }

    @OAProperty(maxLength = 35, displayLength = 15)
    public String getName() {
        return name;
    }
    public void setName(String newValue) {
        String old = name;
        fireBeforePropertyChange(P_Name, old, newValue);
        this.name = newValue;
        firePropertyChange(P_Name, old, this.name);
    }

    @OAProperty(maxLength = 250, displayLength = 20)
    public String getValue() {
        return value;
    }
    public void setValue(String newValue) {
        String old = value;
        fireBeforePropertyChange(P_Value, old, newValue);
        this.value = newValue;
        firePropertyChange(P_Value, old, this.value);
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
        setName(null);
        setValue(null);
    }

    public boolean isDataEntered() {
        return getName() != null || getValue() != null;
    }

    /**
     * Adds an sql where to the select. An in-memory query filter is built from it only when no
     * extra-where filter is set yet.
     */
    public void setExtraWhere(String s, Object... args) {
        this.extraWhere = s;
        this.extraWhereParams = args;
        if (OAString.isNotEmpty(s) && getExtraWhereFilter() == null) {
            setExtraWhereFilter(new OAQueryFilter<PropertyValue>(PropertyValue.class, s, args));
        }
    }
    public void setExtraWhereFilter(OAFilter<PropertyValue> filter) {
        this.filterExtraWhere = filter;
    }
    public OAFilter<PropertyValue> getExtraWhereFilter() {
        return this.filterExtraWhere;
    }

    // The conditions of the criteria, with every property prefixed; their values go into args in
    // the order of the '?' marks.
    protected String getWhere(String prefix, List<Object> args) {
        String sql = "";
        sql = addLike(sql, prefix + "name", name, args);
        sql = addLike(sql, prefix + "value", value, args);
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
     * The select that finds all PropertyValues matching this search.
     */
    public OASelect<PropertyValue> getSelect() {
        List<Object> args = new ArrayList<>();
        String sql = getWhere("", args);
        if (OAString.isNotEmpty(extraWhere)) {
            // The criteria are wrapped in parentheses so an OR inside extraWhere cannot bind to
            // them; its params follow theirs.
            if (sql.length() > 0) sql = "(" + sql + ") AND ";
            sql += "(" + extraWhere + ")";
            if (extraWhereParams != null) args.addAll(Arrays.asList(extraWhereParams));
        }
        OASelect<PropertyValue> select = new OASelect<PropertyValue>(PropertyValue.class, sql, args.toArray(), null);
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

    public OAFilter<PropertyValue> getDataSourceFilter() {
        if (filterDataSourceFilter != null) return filterDataSourceFilter;
        filterDataSourceFilter = new OAFilter<PropertyValue>() {
            @Override
            public boolean isUsed(PropertyValue propertyValue) {
                return isUsedForDataSourceFilter(propertyValue);
            }
        };
        return filterDataSourceFilter;
    }

    public OAFilter<PropertyValue> getCustomFilter() {
        if (filterCustomFilter != null) return filterCustomFilter;
        filterCustomFilter = new OAFilter<PropertyValue>() {
            @Override
            public boolean isUsed(PropertyValue propertyValue) {
                return isUsedForCustomFilter(propertyValue);
            }
        };
        return filterCustomFilter;
    }

    public boolean isUsedForDataSourceFilter(PropertyValue propertyValue) {
        return true;
    }
    public boolean isUsedForCustomFilter(PropertyValue propertyValue) {
        return true;
    }
}

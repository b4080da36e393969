/*
 * Holds the criteria a user enters for finding ApplicationVersion objects and turns them into an
 * OASelect. Setters fire property change events so listeners see each edit. getSelect joins every
 * entered criterion with AND into a parameterised where clause, with one bind value per ? in the
 * args array. An ApplicationTypeSearch can replace the single application type: when the use flag
 * is set, it adds its own conditions to the same select through appendSelect. This class offers
 * appendSelect as well, so an owning search can embed these criteria under a property path.
 */
package com.cyvavan.appstore.model.oa.search;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAOne;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.ApplicationVersion;
import com.cyvavan.appstore.model.oa.propertypath.ApplicationVersionPP;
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
public class ApplicationVersionSearch extends OAObject {

    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(ApplicationVersionSearch.class.getName());

    public static final String P_Created = "Created";
    public static final String P_Version = "Version";

    public static final String P_ApplicationType = "ApplicationType";
    public static final String P_UseApplicationTypeSearch = "UseApplicationTypeSearch";

    public static final String P_MaxResults = "MaxResults";

    protected OADateTime created;
    protected String version;
    protected ApplicationType applicationType;
    protected boolean useApplicationTypeSearch;
    /**
     * Nested criteria for the type, read only when useApplicationTypeSearch is true; in that case
     * the applicationType value is ignored by getSelect and appendSelect.
     */
    protected ApplicationTypeSearch searchApplicationType;
    /**
     * A value above zero becomes the select's max; zero, the default, or a negative value sets
     * none.
     */
    protected int maxResults;

    /**
     * Raw condition text and its bind values; getSelect wraps the text in parentheses and ANDs it
     * after the built conditions.
     */
    protected String extraWhere;
    protected Object[] extraWhereParams;
    /**
     * Filter paired with extraWhere; setExtraWhere builds one from the text only while this field
     * is still null.
     */
    protected OAFilter<ApplicationVersion> filterExtraWhere;

    private OAFilter<ApplicationVersion> filterDataSourceFilter;
    private OAFilter<ApplicationVersion> filterCustomFilter;

    @OAProperty(displayLength = 15)
    public OADateTime getCreated() {
        return created;
    }

    public void setCreated(OADateTime newValue) {
        OADateTime old = this.created;
        fireBeforePropertyChange(P_Created, old, newValue);
        this.created = newValue;
        firePropertyChange(P_Created, old, this.created);
    }

    @OAProperty(displayLength = 6, maxLength = 12)
    public String getVersion() {
        return version;
    }

    public void setVersion(String newValue) {
        String old = this.version;
        fireBeforePropertyChange(P_Version, old, newValue);
        this.version = newValue;
        firePropertyChange(P_Version, old, this.version);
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
    public ApplicationType getApplicationType() {
        // On first read a null field falls back to getObject for the property, and the result is
        // cached in the field.
        if (applicationType == null) {
            applicationType = (ApplicationType) getObject(P_ApplicationType);
        }
        return applicationType;
    }

    public void setApplicationType(ApplicationType newValue) {
        ApplicationType old = this.applicationType;
        this.applicationType = newValue;
        firePropertyChange(P_ApplicationType, old, this.applicationType);
    }

    public boolean getUseApplicationTypeSearch() {
        return useApplicationTypeSearch;
    }

    public void setUseApplicationTypeSearch(boolean newValue) {
        boolean old = this.useApplicationTypeSearch;
        this.useApplicationTypeSearch = newValue;
        firePropertyChange(P_UseApplicationTypeSearch, old, this.useApplicationTypeSearch);
    }

    public ApplicationTypeSearch getApplicationTypeSearch() {
        return searchApplicationType;
    }

    public void setApplicationTypeSearch(ApplicationTypeSearch newValue) {
        searchApplicationType = newValue;
    }

    /**
     * Clears the entered criteria through the setters so listeners see each change; maxResults,
     * the nested ApplicationTypeSearch and any extra where are left as they are.
     */
    public void reset() {
        this.setCreated(null);
        this.setVersion(null);
        this.setApplicationType(null);
        this.setUseApplicationTypeSearch(false);
    }

    /**
     * True as soon as any of the four criteria that reset clears is set; maxResults and extraWhere
     * do not count.
     */
    public boolean isDataEntered() {
        if (this.getCreated() != null) {
            return true;
        }
        if (this.getVersion() != null) {
            return true;
        }
        if (this.getApplicationType() != null) {
            return true;
        }
        if (this.getUseApplicationTypeSearch()) {
            return true;
        }
        return false;
    }

    public void setExtraWhere(String s, Object... args) {
        extraWhere = s;
        extraWhereParams = args;

        // An existing extra-where filter is kept, so a second call with different text updates
        // extraWhere and its params but leaves the first filter in place; empty text builds no
        // filter.
        if (OAString.isNotEmpty(s) && getExtraWhereFilter() == null) {
            OAFilter<ApplicationVersion> f = new OAQueryFilter<ApplicationVersion>(ApplicationVersion.class, s, args);
            setExtraWhereFilter(f);
        }
    }

    public void setExtraWhereFilter(OAFilter<ApplicationVersion> filter) {
        filterExtraWhere = filter;
    }

    public OAFilter<ApplicationVersion> getExtraWhereFilter() {
        return filterExtraWhere;
    }

    /**
     * Builds a new select on each call from the current fields. Each criterion adds " AND " only
     * when sql already holds text, so created plus an exact version gives "created = ? AND version
     * = ?" with args in that same order; with nothing entered the clause stays empty.
     */
    public OASelect<ApplicationVersion> getSelect() {
        String prefix = "";
        String sql = "";
        String sortOrder = null;
        Object[] args = new Object[0];
        OAFinder finder = null;

        if (this.created != null) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            sql += "created = ?";
            args = OAArray.add(Object.class, args, this.created);
        }

        if (OAString.isNotEmpty(version)) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            String val = OAString.convertToLikeSearch(this.version);
            // The converted value decides the operator: a % in it gives LIKE, otherwise =, and the
            // converted value, not the raw text, is what gets bound.
            if (val.indexOf("%") >= 0) {
                sql += "version LIKE ?";
            } else {
                sql += "version = ?";
            }
            args = OAArray.add(Object.class, args, val);
        }

        // The single type applies only while the nested search is off; besides the condition, the
        // select gets an OAFinder rooted at that type with the applicationVersions path.
        if (!useApplicationTypeSearch && getApplicationType() != null) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            sql += ApplicationVersionPP.applicationType().pp + " = ?";
            args = OAArray.add(Object.class, args, getApplicationType());
            finder = new OAFinder(getApplicationType(), "applicationVersions");
        }

        if (OAString.isNotEmpty(extraWhere)) {
            if (sql.length() > 0) {
                // Parentheses on both sides keep an OR in the extra text from binding across the
                // built conditions, e.g. "(created = ?) AND (a = ? OR b = ?)".
                sql = "(" + sql + ") AND ";
            }
            sql += "(" + extraWhere + ")";
            args = OAArray.add(Object.class, args, extraWhereParams);
        }

        OASelect<ApplicationVersion> select = new OASelect<ApplicationVersion>(ApplicationVersion.class, sql, args, sortOrder);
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

        // Nested type criteria go in after the select, its filters, finder and max are set,
        // written under the applicationType property path.
        if (useApplicationTypeSearch && getApplicationTypeSearch() != null) {
            getApplicationTypeSearch().appendSelect(ApplicationVersionPP.applicationType().pp, select);
        }

        return select;
    }

    /**
     * Adds these criteria to another search's select, putting fromName and a dot before every
     * column and path. No finder, filter, max or extraWhere is applied, and a used nested type
     * search calls select.add before this method's own add.
     */
    public void appendSelect(String fromName, OASelect select) {
        String prefix = fromName + ".";
        String sql = "";
        Object[] args = new Object[0];

        if (this.created != null) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            sql += prefix + "created" + " = ?";
            args = OAArray.add(Object.class, args, this.created);
        }

        if (OAString.isNotEmpty(version)) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            String val = OAString.convertToLikeSearch(this.version);
            if (val.indexOf("%") >= 0) {
                sql += prefix + "version" + " LIKE ?";
            } else {
                sql += prefix + "version" + " = ?";
            }
            args = OAArray.add(Object.class, args, val);
        }

        if (!useApplicationTypeSearch && getApplicationType() != null) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            sql += prefix + ApplicationVersionPP.applicationType().pp + " = ?";
            args = OAArray.add(Object.class, args, getApplicationType());
        }

        if (useApplicationTypeSearch && getApplicationTypeSearch() != null) {
            getApplicationTypeSearch().appendSelect(prefix + ApplicationVersionPP.applicationType().pp, select);
        }

        select.add(sql, args);
    }

    /**
     * Built once and cached; each check is forwarded to isUsedForDataSourceFilter, so an override
     * of that method takes effect through the same filter object.
     */
    public OAFilter<ApplicationVersion> getDataSourceFilter() {
        if (filterDataSourceFilter != null) {
            return filterDataSourceFilter;
        }
        filterDataSourceFilter = new OAFilter<ApplicationVersion>() {
            @Override
            public boolean isUsed(ApplicationVersion applicationVersion) {
                return isUsedForDataSourceFilter(applicationVersion);
            }
        };

        return filterDataSourceFilter;
    }

    public OAFilter<ApplicationVersion> getCustomFilter() {
        if (filterCustomFilter != null) {
            return filterCustomFilter;
        }
        filterCustomFilter = new OAFilter<ApplicationVersion>() {
            @Override
            public boolean isUsed(ApplicationVersion applicationVersion) {
                boolean b = isUsedForCustomFilter(applicationVersion);
                return b;
            }
        };

        return filterCustomFilter;
    }

    /**
     * Both checks return true as written, so neither filter narrows the results.
     */
    public boolean isUsedForDataSourceFilter(ApplicationVersion searchApplicationVersion) {
        return true;
    }

    public boolean isUsedForCustomFilter(ApplicationVersion searchApplicationVersion) {
        return true;
    }

}

/*
 * Holds search criteria for ApplicationType records and turns them into a SQL condition with
 * positional arguments. Each numeric criterion pairs with a second, upper value, and outside of
 * loading each pair's setters keep the lower value no greater than the upper one. getSelect builds
 * a full OASelect from the criteria, plus an optional extra where clause, its filters and a result
 * cap. appendSelect adds the same criteria, qualified by a table name, to a select the caller
 * already has. reset clears the criteria, and isDataEntered reports whether any primary criterion
 * is set.
 */
package com.cyvavan.appstore.model.oa.search;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.filter.OAAndFilter;
import com.cyvavan.filter.OAQueryFilter;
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
public class ApplicationTypeSearch extends OAObject {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(ApplicationTypeSearch.class.getName());

    // Properties
    public static final String P_Id = "Id";
    public static final String P_Id2 = "Id2";
    public static final String P_Created = "Created";
    public static final String P_Name = "Name";
    public static final String P_AbbrevName = "AbbrevName";
    public static final String P_ClientPort = "ClientPort";
    public static final String P_ClientPort2 = "ClientPort2";
    public static final String P_HttpPort = "HttpPort";
    public static final String P_HttpPort2 = "HttpPort2";
    public static final String P_HttpsPort = "HttpsPort";
    public static final String P_HttpsPort2 = "HttpsPort2";
    public static final String P_MaxResults = "MaxResults";

    // Properties
    protected int id;
    protected int id2;
    protected OADateTime created;
    protected String name;
    protected String abbrevName;
    protected int clientPort;
    protected int clientPort2;
    protected int httpPort;
    protected int httpPort2;
    protected int httpsPort;
    protected int httpsPort2;
    protected int maxResults;

    // other
    protected String extraWhere;
    /**
     * Values for the ? placeholders in extraWhere, which getSelect appends after the arguments of
     * the criteria.
     */
    protected Object[] extraWhereParams;
    protected OAFilter<ApplicationType> filterExtraWhere;

    private OAFilter<ApplicationType> filterDataSourceFilter;
    private OAFilter<ApplicationType> filterCustomFilter;

    @OAProperty(displayLength = 6)
    public int getId() {
        return this.id;
    }

    /**
     * Keeps the range ordered: if the new id exceeds id2, id2 is raised to match. For example,
     * with id2 = 3, setId(5) calls setId2(5), whose own check then finds 5 > 5 false, so the calls
     * stop. While the object is loading the adjustment is skipped, so loaded values stay as given.
     */
    public void setId(int newValue) {
        int old = id;
        fireBeforePropertyChange(P_Id, old, newValue);
        this.id = newValue;
        firePropertyChange(P_Id, old, this.id);
        if (isLoading()) {
            return;
        }
        if (id > id2) {
            setId2(id);
        }
    }

    public int getId2() {
        return this.id2;
    }

    /**
     * Mirrors setId: if id2 drops below id, id is lowered to match. For example, with id = 5,
     * setId2(3) leads to setId(3).
     */
    public void setId2(int newValue) {
        int old = id2;
        fireBeforePropertyChange(P_Id2, old, newValue);
        this.id2 = newValue;
        firePropertyChange(P_Id2, old, this.id2);
        if (isLoading()) {
            return;
        }
        if (id > id2) {
            setId(id2);
        }
    }

    @OAProperty(defaultValue = "new OADateTime()", displayLength = 15)
    public OADateTime getCreated() {
        return this.created;
    }

    public void setCreated(OADateTime newValue) {
        OADateTime old = created;
        fireBeforePropertyChange(P_Created, old, newValue);
        this.created = newValue;
        firePropertyChange(P_Created, old, this.created);
    }

    @OAProperty(maxLength = 40, displayLength = 14, uiColumnLength = 12)
    public String getName() {
        return this.name;
    }

    public void setName(String newValue) {
        String old = name;
        fireBeforePropertyChange(P_Name, old, newValue);
        this.name = newValue;
        firePropertyChange(P_Name, old, this.name);
    }

    @OAProperty(displayName = "Abbrev", maxLength = 8, displayLength = 8, uiColumnLength = 6)
    public String getAbbrevName() {
        return this.abbrevName;
    }

    public void setAbbrevName(String newValue) {
        String old = abbrevName;
        fireBeforePropertyChange(P_AbbrevName, old, newValue);
        this.abbrevName = newValue;
        firePropertyChange(P_AbbrevName, old, this.abbrevName);
    }

    @OAProperty(displayName = "Client Port", displayLength = 4, format = "#", uiColumnName = "Port")
    public int getClientPort() {
        return this.clientPort;
    }

    /**
     * Same ordering rule as setId and setId2, applied to clientPort and clientPort2.
     */
    public void setClientPort(int newValue) {
        int old = clientPort;
        fireBeforePropertyChange(P_ClientPort, old, newValue);
        this.clientPort = newValue;
        firePropertyChange(P_ClientPort, old, this.clientPort);
        if (isLoading()) {
            return;
        }
        if (clientPort > clientPort2) {
            setClientPort2(clientPort);
        }
    }

    public int getClientPort2() {
        return this.clientPort2;
    }

    public void setClientPort2(int newValue) {
        int old = clientPort2;
        fireBeforePropertyChange(P_ClientPort2, old, newValue);
        this.clientPort2 = newValue;
        firePropertyChange(P_ClientPort2, old, this.clientPort2);
        if (isLoading()) {
            return;
        }
        if (clientPort > clientPort2) {
            setClientPort(clientPort2);
        }
    }

    @OAProperty(displayName = "Http Port", displayLength = 6, uiColumnLength = 4, format = "#", uiColumnName = "HTTP")
    public int getHttpPort() {
        return this.httpPort;
    }

    /**
     * Same ordering rule, applied to httpPort and httpPort2.
     */
    public void setHttpPort(int newValue) {
        int old = httpPort;
        fireBeforePropertyChange(P_HttpPort, old, newValue);
        this.httpPort = newValue;
        firePropertyChange(P_HttpPort, old, this.httpPort);
        if (isLoading()) {
            return;
        }
        if (httpPort > httpPort2) {
            setHttpPort2(httpPort);
        }
    }

    public int getHttpPort2() {
        return this.httpPort2;
    }

    public void setHttpPort2(int newValue) {
        int old = httpPort2;
        fireBeforePropertyChange(P_HttpPort2, old, newValue);
        this.httpPort2 = newValue;
        firePropertyChange(P_HttpPort2, old, this.httpPort2);
        if (isLoading()) {
            return;
        }
        if (httpPort > httpPort2) {
            setHttpPort(httpPort2);
        }
    }

    @OAProperty(displayName = "Https Port", displayLength = 4, uiColumnLength = 5, format = "#", uiColumnName = "HTTPS")
    public int getHttpsPort() {
        return this.httpsPort;
    }

    /**
     * Same ordering rule, applied to httpsPort and httpsPort2.
     */
    public void setHttpsPort(int newValue) {
        int old = httpsPort;
        fireBeforePropertyChange(P_HttpsPort, old, newValue);
        this.httpsPort = newValue;
        firePropertyChange(P_HttpsPort, old, this.httpsPort);
        if (isLoading()) {
            return;
        }
        if (httpsPort > httpsPort2) {
            setHttpsPort2(httpsPort);
        }
    }

    public int getHttpsPort2() {
        return this.httpsPort2;
    }

    public void setHttpsPort2(int newValue) {
        int old = httpsPort2;
        fireBeforePropertyChange(P_HttpsPort2, old, newValue);
        this.httpsPort2 = newValue;
        firePropertyChange(P_HttpsPort2, old, this.httpsPort2);
        if (isLoading()) {
            return;
        }
        if (httpsPort > httpsPort2) {
            setHttpsPort(httpsPort2);
        }
    }

    public int getMaxResults() {
        return this.maxResults;
    }

    public void setMaxResults(int newValue) {
        fireBeforePropertyChange(P_MaxResults, this.maxResults, newValue);
        int old = this.maxResults;
        this.maxResults = newValue;
        firePropertyChange(P_MaxResults, old, this.maxResults);
    }

    public ApplicationTypeSearch() {
    }

    /**
     * Each int criterion is first set to 0 and then marked null with setNull, so the isNull checks
     * in getSelect, appendSelect and isDataEntered treat it as not entered. Lower values are
     * zeroed before their upper bounds, so the setters' ordering checks find 0 > 0 false and
     * change nothing else. maxResults is left unchanged.
     */
    public void reset() {
        setId(0);
        setNull(P_Id);
        setId2(0);
        setNull(P_Id2);
        setCreated(null);
        setName(null);
        setAbbrevName(null);
        setClientPort(0);
        setNull(P_ClientPort);
        setClientPort2(0);
        setNull(P_ClientPort2);
        setHttpPort(0);
        setNull(P_HttpPort);
        setHttpPort2(0);
        setNull(P_HttpPort2);
        setHttpsPort(0);
        setNull(P_HttpsPort);
        setHttpsPort2(0);
        setNull(P_HttpsPort2);
    }

    /**
     * Only primary fields count here. An upper bound such as id2 or clientPort2 set on its own
     * does not make this return true, and getSelect likewise ignores an upper bound whose lower
     * value is null.
     */
    public boolean isDataEntered() {
        if (!isNull(P_Id)) {
            return true;
        }
        if (getCreated() != null) {
            return true;
        }
        if (getName() != null) {
            return true;
        }
        if (getAbbrevName() != null) {
            return true;
        }
        if (!isNull(P_ClientPort)) {
            return true;
        }
        if (!isNull(P_HttpPort)) {
            return true;
        }
        if (!isNull(P_HttpsPort)) {
            return true;
        }
        return false;
    }

    /**
     * Stores the clause and its arguments for getSelect. An OAQueryFilter over the same clause is
     * built only when the clause is non-empty and no extra-where filter exists yet, so an existing
     * filter is kept.
     */
    public void setExtraWhere(String where, Object... args) {
        extraWhere = where;
        extraWhereParams = args;
        if (OAString.isNotEmpty(where) && getExtraWhereFilter() == null) {
            OAFilter<ApplicationType> queryFilter = new OAQueryFilter<ApplicationType>(ApplicationType.class, where, args);
            setExtraWhereFilter(queryFilter);
        }
    }

    public void setExtraWhereFilter(OAFilter<ApplicationType> filter) {
        filterExtraWhere = filter;
    }

    public OAFilter<ApplicationType> getExtraWhereFilter() {
        return filterExtraWhere;
    }

    /**
     * Adds one condition for each entered criterion in a fixed order (id, created, name,
     * abbrevName, clientPort, httpPort, httpsPort), joined with AND. Each argument is appended in
     * the same order as its ? placeholder, so the two stay aligned.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public OASelect<ApplicationType> getSelect() {
        String prefix = "";
        String sql = "";
        String sortOrder = null;
        Object[] args = new Object[] {};

        if (!isNull(P_Id)) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            // A range is used only when the upper bound is set and differs from the lower value.
            // For example, id = 5 with id2 = 9 gives "id >= ? AND id <= ?" with arguments 5 and 9,
            // while id2 null or equal to 5 gives "id = ?" with 5. The port pairs below follow the
            // same rule.
            if (!isNull(P_Id2) && id != id2) {
                sql += "id >= ?";
                args = OAArray.add(Object.class, args, getId());
                sql += " AND id <= ?";
                args = OAArray.add(Object.class, args, getId2());
            } else {
                sql += "id = ?";
                args = OAArray.add(Object.class, args, getId());
            }
        }
        if (created != null) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            sql += "created = ?";
            args = OAArray.add(Object.class, args, created);
        }
        if (OAString.isNotEmpty(name)) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            // Whether the converted text contains % decides the operator: with % the column is
            // compared with LIKE, otherwise with =, and the converted value is passed in either
            // case.
            String val = OAString.convertToLikeSearch(name);
            if (val.indexOf("%") >= 0) {
                sql += "name LIKE ?";
            } else {
                sql += "name = ?";
            }
            args = OAArray.add(Object.class, args, val);
        }
        if (OAString.isNotEmpty(abbrevName)) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            String val = OAString.convertToLikeSearch(abbrevName);
            if (val.indexOf("%") >= 0) {
                sql += "abbrevName LIKE ?";
            } else {
                sql += "abbrevName = ?";
            }
            args = OAArray.add(Object.class, args, val);
        }
        if (!isNull(P_ClientPort)) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            if (!isNull(P_ClientPort2) && clientPort != clientPort2) {
                sql += "clientPort >= ?";
                args = OAArray.add(Object.class, args, getClientPort());
                sql += " AND clientPort <= ?";
                args = OAArray.add(Object.class, args, getClientPort2());
            } else {
                sql += "clientPort = ?";
                args = OAArray.add(Object.class, args, getClientPort());
            }
        }
        if (!isNull(P_HttpPort)) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            if (!isNull(P_HttpPort2) && httpPort != httpPort2) {
                sql += "httpPort >= ?";
                args = OAArray.add(Object.class, args, getHttpPort());
                sql += " AND httpPort <= ?";
                args = OAArray.add(Object.class, args, getHttpPort2());
            } else {
                sql += "httpPort = ?";
                args = OAArray.add(Object.class, args, getHttpPort());
            }
        }
        if (!isNull(P_HttpsPort)) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            if (!isNull(P_HttpsPort2) && httpsPort != httpsPort2) {
                sql += "httpsPort >= ?";
                args = OAArray.add(Object.class, args, getHttpsPort());
                sql += " AND httpsPort <= ?";
                args = OAArray.add(Object.class, args, getHttpsPort2());
            } else {
                sql += "httpsPort = ?";
                args = OAArray.add(Object.class, args, getHttpsPort());
            }
        }

        // The criteria built so far are wrapped in parentheses before the extra clause is ANDed
        // on, so OR terms on either side stay grouped. For example, id = 5 with the extra clause
        // "x > ?" gives "(id = ?) AND (x > ?)", with the extra parameters appended after 5.
        if (OAString.isNotEmpty(extraWhere)) {
            if (sql.length() > 0) {
                sql = "(" + sql + ") AND ";
            }
            sql += "(" + extraWhere + ")";
            args = OAArray.add(Object.class, args, extraWhereParams);
        }

        OASelect<ApplicationType> select = new OASelect<ApplicationType>(ApplicationType.class, sql, args, sortOrder);
        // The extra-where filter joins the custom filter in an OAAndFilter only when its
        // updateSelect on this select returns true; otherwise the custom filter alone is set.
        if (getExtraWhereFilter() != null && getExtraWhereFilter().updateSelect(select)) {
            select.setFilter(new OAAndFilter(getCustomFilter(), getExtraWhereFilter()));
        } else {
            select.setFilter(getCustomFilter());
        }
        select.setDataSourceFilter(getDataSourceFilter());

        // A max of zero or below leaves the select uncapped.
        if (getMaxResults() > 0) {
            select.setMax(getMaxResults());
        }

        return select;
    }

    /**
     * Builds the same conditions as getSelect, but with every column qualified by fromName, and
     * passes them to select.add. For example, fromName "t" gives "t.id = ?". The extra where
     * clause, the filters and the max are not applied here.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void appendSelect(final String fromName, final OASelect select) {
        String prefix = fromName + ".";

        String sql = "";
        Object[] args = new Object[] {};

        if (!isNull(P_Id)) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            if (!isNull(P_Id2) && id != id2) {
                sql += prefix + "id >= ?";
                args = OAArray.add(Object.class, args, getId());
                sql += " AND " + prefix + "id <= ?";
                args = OAArray.add(Object.class, args, getId2());
            } else {
                sql += prefix + "id = ?";
                args = OAArray.add(Object.class, args, getId());
            }
        }
        if (created != null) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            sql += prefix + "created = ?";
            args = OAArray.add(Object.class, args, created);
        }
        if (OAString.isNotEmpty(name)) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            String val = OAString.convertToLikeSearch(name);
            if (val.indexOf("%") >= 0) {
                sql += prefix + "name LIKE ?";
            } else {
                sql += prefix + "name = ?";
            }
            args = OAArray.add(Object.class, args, val);
        }
        if (OAString.isNotEmpty(abbrevName)) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            String val = OAString.convertToLikeSearch(abbrevName);
            if (val.indexOf("%") >= 0) {
                sql += prefix + "abbrevName LIKE ?";
            } else {
                sql += prefix + "abbrevName = ?";
            }
            args = OAArray.add(Object.class, args, val);
        }
        if (!isNull(P_ClientPort)) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            if (!isNull(P_ClientPort2) && clientPort != clientPort2) {
                sql += prefix + "clientPort >= ?";
                args = OAArray.add(Object.class, args, getClientPort());
                sql += " AND " + prefix + "clientPort <= ?";
                args = OAArray.add(Object.class, args, getClientPort2());
            } else {
                sql += prefix + "clientPort = ?";
                args = OAArray.add(Object.class, args, getClientPort());
            }
        }
        if (!isNull(P_HttpPort)) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            if (!isNull(P_HttpPort2) && httpPort != httpPort2) {
                sql += prefix + "httpPort >= ?";
                args = OAArray.add(Object.class, args, getHttpPort());
                sql += " AND " + prefix + "httpPort <= ?";
                args = OAArray.add(Object.class, args, getHttpPort2());
            } else {
                sql += prefix + "httpPort = ?";
                args = OAArray.add(Object.class, args, getHttpPort());
            }
        }
        if (!isNull(P_HttpsPort)) {
            if (sql.length() > 0) {
                sql += " AND ";
            }
            if (!isNull(P_HttpsPort2) && httpsPort != httpsPort2) {
                sql += prefix + "httpsPort >= ?";
                args = OAArray.add(Object.class, args, getHttpsPort());
                sql += " AND " + prefix + "httpsPort <= ?";
                args = OAArray.add(Object.class, args, getHttpsPort2());
            } else {
                sql += prefix + "httpsPort = ?";
                args = OAArray.add(Object.class, args, getHttpsPort());
            }
        }

        select.add(sql, args);
    }

    /**
     * Created once and cached, so all selects share it; each test defers to
     * isUsedForDataSourceFilter, which a subclass can override.
     */
    public OAFilter<ApplicationType> getDataSourceFilter() {
        if (filterDataSourceFilter != null) {
            return filterDataSourceFilter;
        }
        filterDataSourceFilter = new OAFilter<ApplicationType>() {
            @Override
            public boolean isUsed(ApplicationType obj) {
                return ApplicationTypeSearch.this.isUsedForDataSourceFilter((ApplicationType) obj);
            }
        };
        return filterDataSourceFilter;
    }

    /**
     * Same lazy caching as getDataSourceFilter, with each test deferring to isUsedForCustomFilter.
     */
    public OAFilter<ApplicationType> getCustomFilter() {
        if (filterCustomFilter != null) {
            return filterCustomFilter;
        }
        filterCustomFilter = new OAFilter<ApplicationType>() {
            @Override
            public boolean isUsed(ApplicationType obj) {
                boolean b = ApplicationTypeSearch.this.isUsedForCustomFilter((ApplicationType) obj);
                return b;
            }
        };
        return filterCustomFilter;
    }

    /**
     * Accepts every record, so by default the data-source filter removes nothing.
     */
    public boolean isUsedForDataSourceFilter(ApplicationType applicationType) {
        return true;
    }

    /**
     * Accepts every record, so by default the custom filter removes nothing.
     */
    public boolean isUsedForCustomFilter(ApplicationType applicationType) {
        return true;
    }

}

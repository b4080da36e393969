/*
 * Holds search criteria for ServerApplication records and turns them into an OASelect query. Each
 * numeric criterion is a range: the plain property is the lower bound and its "2" twin is the
 * upper bound. The setters keep the lower bound no higher than the upper by pulling the other
 * bound along, except while the object is loading. getSelect builds a parameterized where clause
 * joined with AND, then attaches the extra where text, filters, a finder and a max. appendSelect
 * adds the same criteria to another select under a path prefix. The application type is matched
 * either directly or, when useApplicationTypeSearch is on, through a nested ApplicationTypeSearch.
 */
package com.cyvavan.appstore.model.oa.search;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAOne;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.ServerApplication;
import com.cyvavan.appstore.model.oa.propertypath.ServerApplicationPP;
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

@OAClass(useDataSource=false, localOnly=true)
public class ServerApplicationSearch extends OAObject {
    private static final long serialVersionUID = 1L;

	private static Logger LOG = Logger.getLogger(ServerApplicationSearch.class.getName());
    
	/**
	 * Property names used for change events and for isNull/setNull; each name ending in 2 is the
	 * upper bound of the range whose lower bound has the same name without the 2.
	 */
	public static final String P_Id = "Id";
	public static final String P_Id2 = "Id2";
	
	public static final String P_Created = "Created";
	
	public static final String P_ClientPort = "ClientPort";
	public static final String P_ClientPort2 = "ClientPort2";

	public static final String P_HttpPort = "HttpPort";
	public static final String P_HttpPort2 = "HttpPort2";
	
	public static final String P_HttpsPort = "HttpsPort";
	public static final String P_HttpsPort2 = "HttpsPort2";

	public static final String P_ApplicationType = "ApplicationType";
	public static final String P_UseApplicationTypeSearch = "UseApplicationTypeSearch";

	public static final String P_MaxResults = "MaxResults";

	/**
	 * A lower bound counts as a criterion only while isNull reports it not null, so the value 0
	 * alone does not tell whether it is in use.
	 */
	protected int id;
	protected int id2;
	protected OADateTime created;
	protected int clientPort;
	protected int clientPort2;
	protected int httpPort;
	protected int httpPort2;
	protected int httpsPort;
	protected int httpsPort2;
	protected ApplicationType applicationType;
	protected boolean useApplicationTypeSearch;
	/**
	 * Nested criteria for the application type; getSelect and appendSelect use them instead of
	 * applicationType only when useApplicationTypeSearch is true.
	 */
	protected ApplicationTypeSearch searchApplicationType;
	protected int maxResults;
	/**
	 * Free where text with its parameters; getSelect appends it to the built clause in
	 * parentheses.
	 */
	protected String extraWhere;
	protected Object[] extraWhereParams;
	protected OAFilter<ServerApplication> filterExtraWhere;
	/**
	 * Created lazily by getDataSourceFilter and getCustomFilter, then reused on later calls.
	 */
	private OAFilter<ServerApplication> filterDataSourceFilter;
	private OAFilter<ServerApplication> filterCustomFilter;

	
    @OAProperty(displayLength = 6)
    public int getId() {
        return id;
    }
    public void setId(int newValue) {
        int old = this.id;
        fireBeforePropertyChange(P_Id, old, newValue);
        this.id = newValue;
        firePropertyChange(P_Id, old, this.id);
		// While loading, the bounds are stored as given and no range adjustment happens.
		if (isLoading()) return;

        // Keeps id <= id2 by raising the upper bound, e.g. with id2=5, setId(8) calls setId2(8);
        // setId2 then sees id == id2 and does not call back, so the two setters cannot loop.
        if (id > id2) setId2(id);
    }
    
    public int getId2() {
        return id2;
    }
    
    public void setId2(int newValue) {
        int old = this.id2;
        fireBeforePropertyChange(P_Id2, old, newValue);
        this.id2 = newValue;
        firePropertyChange(P_Id2, old, this.id2);
		if (isLoading()) return;

        // Lowering the upper bound below id pulls id down, e.g. with id=8, setId2(3) calls
        // setId(3).
        if (id > id2) setId(id2);
    }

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

    @OAProperty(displayName = "Client Port", displayLength = 6, uiColumnLength = 11, format = "#")
    public int getClientPort() {
        return clientPort;
    }
    public void setClientPort(int newValue) {
        int old = this.clientPort;
        fireBeforePropertyChange(P_ClientPort, old, newValue);
        this.clientPort = newValue;
        firePropertyChange(P_ClientPort, old, this.clientPort);
		if (isLoading()) return;

        // Same range rule as id/id2: a lower bound above the upper bound raises the upper bound to
        // match.
        if (clientPort > clientPort2) setClientPort2(clientPort);
    }

    public int getClientPort2() {
        return clientPort2;
    }
    public void setClientPort2(int newValue) {
        int old = this.clientPort2;
        fireBeforePropertyChange(P_ClientPort2, old, newValue);
        this.clientPort2 = newValue;
        firePropertyChange(P_ClientPort2, old, this.clientPort2);
		if (isLoading()) return;

        // Lowering the upper bound below clientPort pulls clientPort down to it.
        if (clientPort > clientPort2) setClientPort(clientPort2);
    }

    @OAProperty(displayName = "Http Port", displayLength = 6, uiColumnLength = 9, format = "#")
    public int getHttpPort() {
        return httpPort;
    }
    public void setHttpPort(int newValue) {
        int old = this.httpPort;
        fireBeforePropertyChange(P_HttpPort, old, newValue);
        this.httpPort = newValue;
        firePropertyChange(P_HttpPort, old, this.httpPort);
		if (isLoading()) return;

        // Raises httpPort2 when httpPort passes it, keeping the range ordered.
        if (httpPort > httpPort2) setHttpPort2(httpPort);
    }

    public int getHttpPort2() {
        return httpPort2;
    }
    public void setHttpPort2(int newValue) {
        int old = this.httpPort2;
        fireBeforePropertyChange(P_HttpPort2, old, newValue);
        this.httpPort2 = newValue;
        firePropertyChange(P_HttpPort2, old, this.httpPort2);
		if (isLoading()) return;

        // Pulls httpPort down when httpPort2 drops below it.
        if (httpPort > httpPort2) setHttpPort(httpPort2);
    }

    @OAProperty(displayName = "Https Port", displayLength = 6, uiColumnLength = 10, format = "#")
    public int getHttpsPort() {
        return httpsPort;
    }
    public void setHttpsPort(int newValue) {
        int old = this.httpsPort;
        fireBeforePropertyChange(P_HttpsPort, old, newValue);
        this.httpsPort = newValue;
        firePropertyChange(P_HttpsPort, old, this.httpsPort);
		if (isLoading()) return;

        // Raises httpsPort2 when httpsPort passes it, keeping the range ordered.
        if (httpsPort > httpsPort2) setHttpsPort2(httpsPort);
    }
    
    public int getHttpsPort2() {
        return httpsPort2;
    }
    public void setHttpsPort2(int newValue) {
        int old = this.httpsPort2;
        fireBeforePropertyChange(P_HttpsPort2, old, newValue);
        this.httpsPort2 = newValue;
        firePropertyChange(P_HttpsPort2, old, this.httpsPort2);
		if (isLoading()) return;

        // Pulls httpsPort down when httpsPort2 drops below it.
        if (httpsPort > httpsPort2) setHttpsPort(httpsPort2);
    }

    public int getMaxResults() {
        return maxResults;
    }
    public void setMaxResults(int newValue) {
        fireBeforePropertyChange(P_MaxResults, maxResults, newValue);
        int old = maxResults;
        this.maxResults = newValue;
        firePropertyChange(P_MaxResults, old, this.maxResults);
    }

    @OAOne
    public ApplicationType getApplicationType() {
        // When the field is null, falls back to getObject for the reference and keeps whatever it
        // returns in the field.
        if (applicationType == null) {
            applicationType = (ApplicationType) getObject(P_ApplicationType);
        }
        return applicationType;
    }
    public void setApplicationType(ApplicationType newValue) {
        ApplicationType old = applicationType;
        this.applicationType = newValue;
        firePropertyChange(P_ApplicationType, old, this.applicationType);
    }

    public boolean getUseApplicationTypeSearch() {
        return useApplicationTypeSearch;
    }
    public void setUseApplicationTypeSearch(boolean newValue) {
        boolean old = useApplicationTypeSearch;
        this.useApplicationTypeSearch = newValue;
        firePropertyChange(P_UseApplicationTypeSearch, old, this.useApplicationTypeSearch);
    }

    public ApplicationTypeSearch getApplicationTypeSearch() {
        return this.searchApplicationType;
    }
    /**
     * Plain field assignment; no change event is fired for the nested search.
     */
    public void setApplicationTypeSearch(ApplicationTypeSearch newValue) {
        this.searchApplicationType = newValue;
    }

    /**
     * Each range value is set to 0 and then marked null, which leaves the field at 0 but keeps it
     * out of getSelect, appendSelect and isDataEntered; MaxResults, the nested type search and the
     * extra where text are left as they are.
     */
    public void reset() {
        setId(0);
        setNull(P_Id);
        setId2(0);
        setNull(P_Id2);
        setCreated(null);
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
        setApplicationType(null);
        setUseApplicationTypeSearch(false);
    }

    /**
     * Returns true once a lower bound is non-null, a created date or application type is set, or
     * the nested search flag is on; upper bounds alone never count.
     */
    public boolean isDataEntered() {
        boolean bx = false;
        if (!isNull(P_Id)) return true; 
        if (getCreated() != null) return true; 
        
        if (!isNull(P_ClientPort)) return true; 
        
        if (!isNull(P_HttpPort)) return true; 
        if (!isNull(P_HttpsPort)) return true; 
        
        if (getApplicationType() != null) return true; 
        if (getUseApplicationTypeSearch()) return true;
        
        return bx;
    }

    /**
     * Stores the text and params for getSelect and builds an OAQueryFilter from them, but only
     * when the text is not empty and no extra where filter is set yet, so a second call keeps the
     * first filter.
     */
    public void setExtraWhere(String query, Object ... params) {
    	this.extraWhere = query;
    	this.extraWhereParams = params;
    	if (OAString.isNotEmpty(query) && getExtraWhereFilter() == null) {
    		OAFilter<ServerApplication> f = new OAQueryFilter<ServerApplication>(ServerApplication.class, query, params);
    		setExtraWhereFilter(f);
    	}
    }
    public void setExtraWhereFilter(OAFilter<ServerApplication> filter) {
    	filterExtraWhere = filter;
    }
    public OAFilter<ServerApplication> getExtraWhereFilter() {
    	return filterExtraWhere;
    }
    
    /**
     * Builds the select from every non-null criterion, joined with AND in a fixed order: id,
     * created, the three ports, the direct application type, then the extra where text.
     */
    public OASelect<ServerApplication> getSelect() {
        String prefix = "";
        String sql = "";
        // No sort order is ever chosen here, so null is passed to OASelect.
        String sortOrder = null;
        Object[] args = new Object[0];
        OAFinder finder = null;

        // A missing or equal upper bound gives an exact match; otherwise the range is inclusive,
        // e.g. id=3 and id2=7 give "id >= ? AND id <= ?" with args 3 and 7.
        if (!isNull(P_Id)) {
            // The guard adds AND only when an earlier criterion has written to sql; here sql is
            // still empty.
            if (sql.length() > 0) sql += " AND ";
            if (isNull(P_Id2) || id == id2) {
                sql += "id = ?";
                args = OAArray.add(Object.class, args, getId());
            }
            else {
                sql += "id >= ?";
                args = OAArray.add(Object.class, args, getId());
                sql += " AND id <= ?";
                args = OAArray.add(Object.class, args, getId2());
            }
        }

        // Created is matched exactly, never as a range.
        if (created != null) {
            if (sql.length() > 0) sql += " AND ";
            sql += "created = ?";
            args = OAArray.add(Object.class, args, created);
        }

        if (!isNull(P_ClientPort)) {
            if (sql.length() > 0) sql += " AND ";
            if (isNull(P_ClientPort2) || clientPort == clientPort2) {
                sql += "clientPort = ?";
                args = OAArray.add(Object.class, args, getClientPort());
            }
            else {
                sql += "clientPort >= ?";
                args = OAArray.add(Object.class, args, getClientPort());
                sql += " AND clientPort <= ?";
                args = OAArray.add(Object.class, args, getClientPort2());
            }
        }

        if (!isNull(P_HttpPort)) {
            if (sql.length() > 0) sql += " AND ";
            if (isNull(P_HttpPort2) || httpPort == httpPort2) {
                sql += "httpPort = ?";
                args = OAArray.add(Object.class, args, getHttpPort());
            }
            else {
                sql += "httpPort >= ?";
                args = OAArray.add(Object.class, args, getHttpPort());
                sql += " AND httpPort <= ?";
                args = OAArray.add(Object.class, args, getHttpPort2());
            }
        }

        if (!isNull(P_HttpsPort)) {
            if (sql.length() > 0) sql += " AND ";
            if (isNull(P_HttpsPort2) || httpsPort == httpsPort2) {
                sql += "httpsPort = ?";
                args = OAArray.add(Object.class, args, getHttpsPort());
            }
            else {
                sql += "httpsPort >= ?";
                args = OAArray.add(Object.class, args, getHttpsPort());
                sql += " AND httpsPort <= ?";
                args = OAArray.add(Object.class, args, getHttpsPort2());
            }
        }

        // The direct type match applies only while the nested search is off, and a finder over the
        // type's serverApplications is attached to the select.
        if (!useApplicationTypeSearch && getApplicationType() != null) {
            if (sql.length() > 0) sql += " AND ";
            sql += ServerApplicationPP.applicationType().pp + " = ?";
            args = OAArray.add(Object.class, args, getApplicationType());
            finder = new OAFinder<ApplicationType, ServerApplication>(getApplicationType(), "serverApplications");
        }
        
        if (OAString.isNotEmpty(this.extraWhere)) {
        	// Existing criteria are wrapped in parentheses so an OR in the extra text cannot bind
        	// across them, e.g. "id = ?" plus "a OR b" gives "(id = ?) AND (a OR b)".
        	if (sql.length() > 0) sql = "(" + sql + ") AND ";
        	sql += "(" + this.extraWhere + ")";
            // The extra params go after the criteria args because the extra text comes last in
            // sql.
            args = OAArray.add(Object.class, args, this.extraWhereParams);        	
        }
        
        OASelect<ServerApplication> sel = new OASelect<ServerApplication>(ServerApplication.class, sql, args, sortOrder);
        // updateSelect is given the new select; only when it returns true is the extra filter
        // ANDed with the custom filter, otherwise the custom filter is used alone.
        if (getExtraWhereFilter() != null && getExtraWhereFilter().updateSelect(sel)) {
        	sel.setFilter(new OAAndFilter(getCustomFilter(), getExtraWhereFilter()));
        } else sel.setFilter(getCustomFilter());
        sel.setDataSourceFilter(getDataSourceFilter());
        sel.setFinder(finder);
        
        // A value of 0 or less sets no limit.
        if (getMaxResults() > 0) sel.setMax(getMaxResults());

        // Nested type criteria are added after the select exists, with the applicationType path
        // passed as the prefix.
        if (useApplicationTypeSearch && getApplicationTypeSearch() != null) {
            getApplicationTypeSearch().appendSelect(ServerApplicationPP.applicationType().pp, sel);
        }
        return sel;
    }

    /**
     * Adds this search's criteria to an existing select, each column prefixed by fromName and a
     * dot, e.g. fromName "server" gives "server.id = ?"; unlike getSelect it adds no extra where
     * text, filters, finder or max.
     */
    public void appendSelect(String fromName, OASelect sel) {
        String prefix = fromName + ".";
        String sql = "";
        Object[] args = new Object[0];

        if (!isNull(P_Id)) {
            if (sql.length() > 0) sql += " AND ";
            if (isNull(P_Id2) || id == id2) {
                sql += prefix + "id" + " = ?";
                args = OAArray.add(Object.class, args, getId());
            }
            else {
                sql += prefix + "id" + " >= ?";
                args = OAArray.add(Object.class, args, getId());
                sql += " AND " + prefix + "id" + " <= ?";
                args = OAArray.add(Object.class, args, getId2());
            }
        }

        if (created != null) {
            if (sql.length() > 0) sql += " AND ";
            sql += prefix + "created" + " = ?";
            args = OAArray.add(Object.class, args, created);
        }

        if (!isNull(P_ClientPort)) {
            if (sql.length() > 0) sql += " AND ";
            if (isNull(P_ClientPort2) || clientPort == clientPort2) {
                sql += prefix + "clientPort" + " = ?";
                args = OAArray.add(Object.class, args, getClientPort());
            }
            else {
                sql += prefix + "clientPort" + " >= ?";
                args = OAArray.add(Object.class, args, getClientPort());
                sql += " AND " + prefix + "clientPort" + " <= ?";
                args = OAArray.add(Object.class, args, getClientPort2());
            }
        }

        if (!isNull(P_HttpPort)) {
            if (sql.length() > 0) sql += " AND ";
            if (isNull(P_HttpPort2) || httpPort == httpPort2) {
                sql += prefix + "httpPort" + " = ?";
                args = OAArray.add(Object.class, args, getHttpPort());
            }
            else {
                sql += prefix + "httpPort" + " >= ?";
                args = OAArray.add(Object.class, args, getHttpPort());
                sql += " AND " +  prefix + "httpPort" + " <= ?";
                args = OAArray.add(Object.class, args, getHttpPort2());
            }
        }

        if (!isNull(P_HttpsPort)) {
            if (sql.length() > 0) sql += " AND ";
            if (isNull(P_HttpsPort2) || httpsPort == httpsPort2) {
                sql += prefix + "httpsPort" + " = ?";
                args = OAArray.add(Object.class, args, getHttpsPort());
            }
            else {
                sql += prefix + "httpsPort" + " >= ?";
                args = OAArray.add(Object.class, args, getHttpsPort());
                sql += " AND " + prefix + "httpsPort" + " <= ?";
                args = OAArray.add(Object.class, args, getHttpsPort2());
            }
        }

        if (!useApplicationTypeSearch && getApplicationType() != null) {
            if (sql.length() > 0) sql += " AND ";
            sql += prefix + ServerApplicationPP.applicationType().pp + " = ?";
            args = OAArray.add(Object.class, args, getApplicationType());
        }
        // The nested search is called with the prefix chained onto the applicationType path, and
        // its criteria reach sel before this method's own clause.
        if (useApplicationTypeSearch && getApplicationTypeSearch() != null) {
            getApplicationTypeSearch().appendSelect(prefix + ServerApplicationPP.applicationType().pp, sel);
        }
        
        // sel.add is called even when no criterion was set and sql is empty.
        sel.add(sql, args);
    }    
    
    /**
     * Created once and cached; each test goes to isUsedForDataSourceFilter, so a subclass changes
     * the filter by overriding that method.
     */
    public OAFilter<ServerApplication> getDataSourceFilter() {
    	if (filterDataSourceFilter != null) return filterDataSourceFilter;
    	filterDataSourceFilter = new OAFilter<ServerApplication>() {
			@Override
			public boolean isUsed(ServerApplication serverApplication) {
				return isUsedForDataSourceFilter(serverApplication);
			}
		};
		return filterDataSourceFilter;
    }
    
    /**
     * Same lazy caching as the data source filter; each test goes to isUsedForCustomFilter.
     */
    public OAFilter<ServerApplication> getCustomFilter() {
    	if (filterCustomFilter != null) return filterCustomFilter;
    	
    	filterCustomFilter = new OAFilter<ServerApplication>() {
			@Override
			public boolean isUsed(ServerApplication serverApplication) {
				boolean b = ServerApplicationSearch.this.isUsedForCustomFilter(serverApplication);
				return b;
			}
		};
		return filterCustomFilter;
    }
    
    /**
     * Accepts every record unless a subclass overrides it.
     */
    public boolean isUsedForDataSourceFilter(ServerApplication searchServerApplication) {
    	// can override
    	return true;
    }
    /**
     * Accepts every record unless a subclass overrides it.
     */
    public boolean isUsedForCustomFilter(ServerApplication searchServerApplication) {
    	// can override
    	return true;
    }
     
}

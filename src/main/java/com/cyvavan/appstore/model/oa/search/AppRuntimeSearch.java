/*
 * Holds search criteria for AppRuntime records, which are a created date range and a result limit,
 * and turns them into a parameterized query. The date setters keep the two dates ordered.
 * getSelect builds the where text, appends any extra where clause and attaches cached in-memory
 * filters. appendSelect adds the date criteria to another select under a path prefix. The filters
 * delegate to the isUsedFor methods, which accept every record here.
 */
package com.cyvavan.appstore.model.oa.search;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.appstore.model.oa.AppRuntime;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.filter.OAAndFilter;
import com.cyvavan.filter.OAQueryFilter;
import com.cyvavan.object.OAObject;
import com.cyvavan.util.OAArray;
import com.cyvavan.util.OADate;
import com.cyvavan.util.OAFilter;
import com.cyvavan.util.OAString;

import java.util.logging.Logger;

@OAClass(useDataSource = false, localOnly = true)
public class AppRuntimeSearch extends OAObject {
	private static final long serialVersionUID = 1L;
	private static Logger LOG = Logger.getLogger(AppRuntimeSearch.class.getName());

	public static final String P_Created = "Created";
	public static final String P_Created2 = "Created2";
	public static final String P_MaxResults = "MaxResults";

	protected OADate created;
	protected OADate created2;
	protected int maxResults;

	protected String extraWhere;
	protected Object[] extraWhereParams;
	protected OAFilter<AppRuntime> filterExtraWhere;

	@OAProperty(defaultValue = "new OADate()", displayLength = 8)
	public OADate getCreated() {
		return this.created;
	}

	public void setCreated(final OADate newValue) {
		final OADate old = this.created;
		fireBeforePropertyChange(P_Created, old, newValue);
		this.created = newValue;
		firePropertyChange(P_Created, old, this.created);
		if (isLoading()) {
			return;
		}

		// update other dates
		if (this.created != null) {
			// A missing or earlier created2 is set to the same day. So setting only Created leaves
			// created2 equal to created, and getSelect then emits "created = ?" for that single
			// day.
			if (this.created2 == null) {
				setCreated2(this.created); // same day if no date2
			} else if (this.created.compareTo(this.created2) > 0) {
				setCreated2(this.created); // same day if created > created2
			}
		}

	}

	public OADate getCreated2() {
		return this.created2;
	}

	public void setCreated2(final OADate newValue) {
		final OADate old = this.created2;
		fireBeforePropertyChange(P_Created2, old, newValue);
		this.created2 = newValue;
		firePropertyChange(P_Created2, old, this.created2);

		// update other dates
		if (this.created != null && this.created2 != null) {
			if (this.created.compareTo(this.created2) > 0) {
				setCreated(this.created2); // back up to last day (created2)
			}
		}
	}

	public int getMaxResults() {
		return this.maxResults;
	}

	public void setMaxResults(final int newValue) {
		fireBeforePropertyChange(P_MaxResults, this.maxResults, newValue);
		final int old = this.maxResults;
		this.maxResults = newValue;
		firePropertyChange(P_MaxResults, old, this.maxResults);
	}

	/**
	 * MaxResults and the extra where settings are kept through a reset.
	 */
	public void reset() {
		setCreated(null);
		setCreated2(null);
	}

	/**
	 * Only Created counts as entered, so a search with Created2 alone returns false.
	 */
	public boolean isDataEntered() {
		if (getCreated() != null) {
			return true;
		}

		return false;
	}

	public void setExtraWhere(final String where, final Object... args) {
		extraWhere = where;
		extraWhereParams = args;

		// The filter is derived only when none exists yet; later calls change the where text but
		// keep the first filter.
		if (OAString.isNotEmpty(where) && getExtraWhereFilter() == null) {
			OAFilter<AppRuntime> filter = new OAQueryFilter<AppRuntime>(AppRuntime.class, where, args);
			setExtraWhereFilter(filter);
		}
	}

	public void setExtraWhereFilter(OAFilter<AppRuntime> filter) {
		filterExtraWhere = filter;
	}

	public OAFilter<AppRuntime> getExtraWhereFilter() {
		return filterExtraWhere;
	}

	/**
	 * Example: created D, created2 D+2 and extraWhere "x" give "(created >= ? AND created <= ?)
	 * AND (x)", with the two dates placed before extraWhereParams.
	 */
	public OASelect<AppRuntime> getSelect() {
		final String prefix = ""; // dont use prefix
		String sql = "";
		String sortOrder = null;
		Object[] args = new Object[0];
		if (this.created != null) {
			if (sql.length() > 0) {
				sql += " AND ";
			}
			if (this.created2 != null && !this.created.equals(this.created2)) {
				sql += prefix + "created" + " >= ?";
				args = OAArray.add(Object.class, args, this.created);
				sql += " AND " + prefix + "created" + " <= ?";
				args = OAArray.add(Object.class, args, this.created2);
			} else {
				sql += prefix + "created" + " = ?";
				args = OAArray.add(Object.class, args, this.created);
			}
		}

		if (OAString.isNotEmpty(this.extraWhere)) {
			if (sql.length() > 0) {
				sql = "(" + sql + ") AND ";
			}
			sql += "(" + this.extraWhere + ")";
			args = OAArray.add(Object.class, args, extraWhereParams);
		}

		OASelect<AppRuntime> select = new OASelect(AppRuntime.class, sql, args, sortOrder);

		// Both filters are tested only when updateSelect on the extra filter returns true.
		// Otherwise only the custom filter is used. The data source filter is set in either case.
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

	// append where clause using a fromName, such as a linkOne property name
	public void appendSelect(String fromName, OASelect select) {
		String prefix = fromName + ".";
		String sql = "";

		Object[] args = new Object[0];
		if (this.created != null) {
			if (sql.length() > 0) {
				sql += " AND ";
			}
			if (this.created2 != null && !this.created.equals(this.created2)) {
				sql += prefix + "created" + " >= ?";
				args = OAArray.add(Object.class, args, this.created);
				sql += " AND " + prefix + "created" + " <= ?";
				args = OAArray.add(Object.class, args, this.created2);
			} else {
				sql += prefix + "created" + " = ?";
				args = OAArray.add(Object.class, args, this.created);
			}
		}

		select.add(sql, args);
	}

	// ---------------------------------------------------------------------------------
	// -------------- filtering -------------
	// ---------------------------------------------------------------------------------
	private OAFilter<AppRuntime> filterDataSourceFilter;
	private OAFilter<AppRuntime> filterCustomFilter;

	/**
	 * Created on first use and reused afterwards. Each test calls isUsedForDataSourceFilter, which
	 * returns true here.
	 */
	public OAFilter<AppRuntime> getDataSourceFilter() {
		if (filterDataSourceFilter != null) {
			return filterDataSourceFilter;
		}
		filterDataSourceFilter = new OAFilter<AppRuntime>() {
			@Override
			public boolean isUsed(AppRuntime appRuntime) {
				return isUsedForDataSourceFilter(appRuntime);
			}
		};
		return filterDataSourceFilter;
	}

	public OAFilter<AppRuntime> getCustomFilter() {
		if (filterCustomFilter != null) {
			return filterCustomFilter;
		}
		filterCustomFilter = new OAFilter<AppRuntime>() {
			@Override
			public boolean isUsed(AppRuntime appRuntime) {
				boolean b = isUsedForCustomFilter(appRuntime);
				return b;
			}
		};
		return filterCustomFilter;
	}

	/* @param searchAppRuntime
	 * @return true if this object will be used in search results.
	 */
	public boolean isUsedForDataSourceFilter(AppRuntime searchAppRuntime) {
		return true;
	}

	/* @param searchAppRuntime
	 * @return true if this object will be used in search results.
	 */
	public boolean isUsedForCustomFilter(AppRuntime searchAppRuntime) {
		return true;
	}
}

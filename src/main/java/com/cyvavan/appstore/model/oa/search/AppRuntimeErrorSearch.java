/*
 * Holds the search criteria for AppRuntimeError records and turns them into a parameterized query.
 * The criteria are a created date-time range, the Ack flag with null and not-null options, a
 * message pattern and a result limit. The property setters fire change events and keep the two
 * dates ordered. getSelect joins each entered criterion with AND, adds any extra where text and
 * attaches in-memory filters. appendSelect adds the same criteria to another select under a path
 * prefix. The filter objects are built lazily and cached, and they call the overridable isUsedFor
 * methods each time they test a record.
 */
package com.cyvavan.appstore.model.oa.search;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.appstore.model.oa.AppRuntimeError;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.filter.OAAndFilter;
import com.cyvavan.filter.OAQueryFilter;
import com.cyvavan.object.OAObject;
import com.cyvavan.util.OAArray;
import com.cyvavan.util.OADateTime;
import com.cyvavan.util.OAFilter;
import com.cyvavan.util.OAString;

import java.util.logging.Logger;

@OAClass(useDataSource = false, localOnly = true)
public class AppRuntimeErrorSearch extends OAObject {
	private static final long serialVersionUID = 1L;
	private static Logger LOG = Logger.getLogger(AppRuntimeErrorSearch.class.getName());

	public static final String P_Created = "Created";
	public static final String P_Created2 = "Created2";
	public static final String P_Ack = "Ack";
	public static final String P_AckUseNull = "AckUseNull";
	public static final String P_AckUseNotNull = "AckUseNotNull";
	public static final String P_Message = "Message";
	public static final String P_MaxResults = "MaxResults";

	protected OADateTime created;
	protected OADateTime created2;
	protected boolean ack;
	protected boolean ackUseNull;
	protected boolean ackUseNotNull;
	protected String message;
	/**
	 * Zero or a negative value means no limit, because getSelect only calls setMax when this is
	 * positive.
	 */
	protected int maxResults;

	/**
	 * extraWhere and extraWhereParams are appended as given by getSelect. filterExtraWhere is
	 * their in-memory counterpart, which setExtraWhere builds from them unless a filter was
	 * already set.
	 */
	protected String extraWhere;
	protected Object[] extraWhereParams;
	protected OAFilter<AppRuntimeError> filterExtraWhere;

	@OAProperty(defaultValue = "new OADateTime()", displayLength = 15)
	public OADateTime getCreated() {
		return this.created;
	}

	public void setCreated(final OADateTime newValue) {
		final OADateTime old = this.created;
		fireBeforePropertyChange(P_Created, old, newValue);
		this.created = newValue;
		firePropertyChange(P_Created, old, this.created);
		// While the object is loading, the value is stored and the change is fired, but the
		// Created2 adjustment below is skipped.
		if (isLoading()) {
			return;
		}

		// update other dates
		if (this.created != null) {
			// Example: setting created to day D 10:00 while created2 is null gives created2 = D+1
			// 10:00, so getSelect then produces a range rather than an exact match.
			if (this.created2 == null) {
				setCreated2(this.created.addDays(1)); // advance to next day if no date2
			} else if (this.created.compareTo(this.created2) > 0) {
				setCreated2(this.created.addDays(1)); // advance to next day if created > created2
			}
		}

	}

	public OADateTime getCreated2() {
		return this.created2;
	}

	public void setCreated2(final OADateTime newValue) {
		final OADateTime old = this.created2;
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

	@OAProperty(displayLength = 5)
	public boolean getAck() {
		return this.ack;
	}

	public boolean isAck() {
		return getAck();
	}

	public void setAck(final boolean newValue) {
		final boolean old = this.ack;
		fireBeforePropertyChange(P_Ack, old, newValue);
		this.ack = newValue;
		firePropertyChange(P_Ack, old, this.ack);
	}

	public boolean getAckUseNull() {
		return this.ackUseNull;
	}

	public void setAckUseNull(boolean newValue) {
		boolean old = this.ackUseNull;
		this.ackUseNull = newValue;
		firePropertyChange(P_AckUseNull, old, this.ackUseNull);
	}

	public boolean getAckUseNotNull() {
		return this.ackUseNotNull;
	}

	public void setAckUseNotNull(boolean newValue) {
		boolean old = this.ackUseNotNull;
		this.ackUseNotNull = newValue;
		firePropertyChange(P_AckUseNotNull, old, this.ackUseNotNull);
	}

	@OAProperty(displayLength = 20)
	public String getMessage() {
		return this.message;
	}

	public void setMessage(final String newValue) {
		final String old = this.message;
		fireBeforePropertyChange(P_Message, old, newValue);
		this.message = newValue;
		firePropertyChange(P_Message, old, this.message);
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
	 * The isNull(P_Ack) tests in isDataEntered and getSelect decide whether Ack is a criterion, so
	 * Ack is both cleared to false and marked null here. MaxResults and the extra where settings
	 * are left as they are.
	 */
	public void reset() {
		setCreated(null);
		setCreated2(null);
		setAck(false);
		setNull(P_Ack);
		setAckUseNull(false);
		setAckUseNotNull(false);
		setMessage(null);
	}

	/**
	 * Created2, MaxResults and the extra where are not checked, so a search with only Created2 set
	 * reports false.
	 */
	public boolean isDataEntered() {
		if (getCreated() != null) {
			return true;
		}
		if (!isNull(P_Ack)) {
			return true;
		}
		if (getAckUseNull()) {
			return true;
		}
		if (getAckUseNotNull()) {
			return true;
		}
		if (getMessage() != null) {
			return true;
		}

		return false;
	}

	/**
	 * A filter is derived from the where text only when no extra filter exists yet. A later call
	 * with different text updates extraWhere and its params but keeps the earlier filter.
	 */
	public void setExtraWhere(final String where, final Object... args) {
		extraWhere = where;
		extraWhereParams = args;

		if (OAString.isNotEmpty(where) && getExtraWhereFilter() == null) {
			OAFilter<AppRuntimeError> filter = new OAQueryFilter<AppRuntimeError>(AppRuntimeError.class, where, args);
			setExtraWhereFilter(filter);
		}
	}

	public void setExtraWhereFilter(OAFilter<AppRuntimeError> filter) {
		filterExtraWhere = filter;
	}

	public OAFilter<AppRuntimeError> getExtraWhereFilter() {
		return filterExtraWhere;
	}

	/**
	 * Builds the where text term by term, inserting " AND " once text exists, and collects one
	 * argument for each ? in the same order. Example: created D 10:00, created2 D+1 10:00 and
	 * ackUseNull give "created >= ? AND created <= ? AND ack = null" with args [created,
	 * created2].
	 */
	public OASelect<AppRuntimeError> getSelect() {
		final String prefix = ""; // dont use prefix
		String sql = "";
		String sortOrder = null;
		Object[] args = new Object[0];
		if (this.created != null) {
			if (sql.length() > 0) {
				sql += " AND ";
			}
			// Equal dates, or no created2, give an exact match on created instead of a range.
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
		// ackUseNull takes precedence over ackUseNotNull when both are set. Neither of these terms
		// adds an argument.
		if (ackUseNull) {
			if (sql.length() > 0) {
				sql += " AND ";
			}
			sql += prefix + "ack" + " = null";
		} else if (ackUseNotNull) {
			if (sql.length() > 0) {
				sql += " AND ";
			}
			sql += prefix + "ack" + " != null";
		}
		// This check is independent of the two flags above, so an Ack value that was set adds its
		// own term as well.
		if (!isNull(P_Ack)) {
			if (sql.length() > 0) {
				sql += " AND ";
			}
			sql += prefix + "ack" + " = ?";
			args = OAArray.add(Object.class, args, this.ack);
		}

		if (OAString.isNotEmpty(this.message)) {
			if (sql.length() > 0) {
				sql += " AND ";
			}
			String val = OAString.convertToLikeSearch(message);
			// The converted value decides the operator: a % in it selects LIKE, otherwise equality
			// is used. The converted text is the argument in both cases.
			if (val.indexOf("%") >= 0) {
				sql += prefix + "message" + " LIKE ?";
			} else {
				sql += prefix + "message" + " = ?";
			}
			args = OAArray.add(Object.class, args, val);
		}

		if (OAString.isNotEmpty(this.extraWhere)) {
			if (sql.length() > 0) {
				// The earlier terms are wrapped in parentheses so that operators inside either
				// part cannot mix with the other. Example: "(created = ?) AND (extra)". The extra
				// params follow the criteria arguments, matching the order of the text.
				sql = "(" + sql + ") AND ";
			}
			sql += "(" + this.extraWhere + ")";
			args = OAArray.add(Object.class, args, extraWhereParams);
		}

		OASelect<AppRuntimeError> select = new OASelect(AppRuntimeError.class, sql, args, sortOrder);

		// When updateSelect on the extra filter returns true, the select's filter requires both
		// the custom filter and the extra filter. Otherwise only the custom filter is set.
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
		if (ackUseNull) {
			if (sql.length() > 0) {
				sql += " AND ";
			}
			sql += prefix + "ack" + " = null";
		} else if (ackUseNotNull) {
			if (sql.length() > 0) {
				sql += " AND ";
			}
			sql += prefix + "ack" + " != null";
		}
		if (!isNull(P_Ack)) {
			if (sql.length() > 0) {
				sql += " AND ";
			}
			sql += prefix + "ack" + " = ?";
			args = OAArray.add(Object.class, args, this.ack);
		}

		if (OAString.isNotEmpty(this.message)) {
			if (sql.length() > 0) {
				sql += " AND ";
			}
			String val = OAString.convertToLikeSearch(message);
			if (val.indexOf("%") >= 0) {
				sql += prefix + "message" + " LIKE ?";
			} else {
				sql += prefix + "message" + " = ?";
			}
			args = OAArray.add(Object.class, args, val);
		}

		select.add(sql, args);
	}

	// ---------------------------------------------------------------------------------
	// -------------- filtering -------------
	// ---------------------------------------------------------------------------------
	private OAFilter<AppRuntimeError> filterDataSourceFilter;
	private OAFilter<AppRuntimeError> filterCustomFilter;

	/**
	 * Built once and then cached. The anonymous filter calls isUsedForDataSourceFilter on every
	 * test, so overriding that method changes the filtering without rebuilding the filter.
	 */
	public OAFilter<AppRuntimeError> getDataSourceFilter() {
		if (filterDataSourceFilter != null) {
			return filterDataSourceFilter;
		}
		filterDataSourceFilter = new OAFilter<AppRuntimeError>() {
			@Override
			public boolean isUsed(AppRuntimeError appRuntimeError) {
				return isUsedForDataSourceFilter(appRuntimeError);
			}
		};
		return filterDataSourceFilter;
	}

	public OAFilter<AppRuntimeError> getCustomFilter() {
		if (filterCustomFilter != null) {
			return filterCustomFilter;
		}
		filterCustomFilter = new OAFilter<AppRuntimeError>() {
			@Override
			public boolean isUsed(AppRuntimeError appRuntimeError) {
				boolean b = isUsedForCustomFilter(appRuntimeError);
				return b;
			}
		};
		return filterCustomFilter;
	}

	/* @param searchAppRuntimeError
	 * @return true if this object will be used in search results.
	 */
	public boolean isUsedForDataSourceFilter(AppRuntimeError searchAppRuntimeError) {
		// Returns true for every record, so neither filter excludes anything unless this method or
		// isUsedForCustomFilter is overridden.
		return true;
	}

	/* @param searchAppRuntimeError
	 * @return true if this object will be used in search results.
	 */
	public boolean isUsedForCustomFilter(AppRuntimeError searchAppRuntimeError) {
		return true;
	}
}

// Stand-in for the framework's OASelect: only what this program calls.
package com.cyvavan.datasource;

import com.cyvavan.filter.OAQueryFilter;
import com.cyvavan.hub.Hub;
import com.cyvavan.object.OAFinder;
import com.cyvavan.object.OAObject;
import com.cyvavan.object.OAObjectCacheDelegate;
import com.cyvavan.object.OAObjectInfoDelegate;
import com.cyvavan.util.OAFilter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A query for objects of one class: where-clause (property names and paths, '?' parameters),
 * filters, order and max. Rows come from the finder, else the search hub, else the open data
 * source, else the objects in memory; the clause and filters are then applied in memory.
 */
public class OASelect<T> {
    private final Class<T> selectClass;
    private String where;
    private Object[] args;
    private String order;
    private OAFilter<T> filter;
    private OAFilter<T> dataSourceFilter;
    private OAFinder<?, T> finder;
    private Hub<T> searchHub;
    private int max;

    public OASelect(Class<T> c) {
        this(c, null, null, null);
    }

    public OASelect(Class<T> c, String where, Object[] args, String sortOrder) {
        this.selectClass = c;
        this.where = where == null ? "" : where;
        this.args = args == null ? new Object[0] : args;
        this.order = sortOrder;
    }

    /** ANDs another clause and appends its parameters; an empty clause changes nothing. */
    public void add(String where, Object[] args) {
        if (where == null || where.trim().isEmpty()) return;
        this.where = this.where.trim().isEmpty() ? where : "(" + this.where + ") AND (" + where + ")";
        Object[] a = new Object[this.args.length + (args == null ? 0 : args.length)];
        System.arraycopy(this.args, 0, a, 0, this.args.length);
        if (args != null) System.arraycopy(args, 0, a, this.args.length, args.length);
        this.args = a;
    }

    public Class<T> getSelectClass() { return selectClass; }
    public String getWhere() { return where; }
    public Object[] getArgs() { return args; }
    public String getOrder() { return order; }
    public void setOrder(String order) { this.order = order; }
    public void setFilter(OAFilter<T> f) { this.filter = f; }
    public OAFilter<T> getFilter() { return filter; }
    public void setDataSourceFilter(OAFilter<T> f) { this.dataSourceFilter = f; }
    public void setFinder(OAFinder<?, T> f) { this.finder = f; }
    public void setSearchHub(Hub<T> h) { this.searchHub = h; }
    public void setMax(int max) { this.max = max; }
    public int getMax() { return max; }

    /** Runs the query. */
    public List<T> getResults() {
        List<T> rows;
        boolean fromStore = false;
        if (finder != null) {
            rows = finder.find();
        } else if (searchHub != null) {
            rows = searchHub.toList();
        } else {
            OADataSource ds = OADataSource.getDataSource();
            if (ds != null && OAObjectInfoDelegate.getObjectInfo(selectClass).getUseDataSource()) rows = ds.selectAll(selectClass);
            else rows = (List<T>) OAObjectCacheDelegate.getAll(selectClass);
            fromStore = true;
        }
        OAQueryFilter<T> qf = new OAQueryFilter<>(selectClass, where, args);
        List<T> result = new ArrayList<>();
        for (T obj : rows) {
            if (obj == null || !selectClass.isInstance(obj)) continue;
            if (fromStore && dataSourceFilter != null && !dataSourceFilter.isUsed(obj)) continue;
            if (!qf.isUsed(obj)) continue;
            if (filter != null && !filter.isUsed(obj)) continue;
            result.add(obj);
        }
        if (order != null && !order.trim().isEmpty()) result.sort(comparator());
        if (max > 0 && result.size() > max) result = new ArrayList<>(result.subList(0, max));
        return result;
    }

    /** "prop[ DESC], prop2 ..." over property paths. */
    private Comparator<T> comparator() {
        Comparator<T> comp = null;
        for (String part : order.split(",")) {
            String[] w = part.trim().split("\\s+");
            String pp = w[0];
            boolean desc = w.length > 1 && w[1].equalsIgnoreCase("DESC");
            Comparator<T> c = (a, b) -> {
                Object va = ((OAObject) a).getProperty(pp);
                Object vb = ((OAObject) b).getProperty(pp);
                if (va == null || vb == null) return va == null ? (vb == null ? 0 : -1) : 1;
                if (va instanceof Comparable && va.getClass().isInstance(vb)) return ((Comparable) va).compareTo(vb);
                return va.toString().compareToIgnoreCase(vb.toString());
            };
            if (desc) c = c.reversed();
            comp = comp == null ? c : comp.thenComparing(c);
        }
        return comp;
    }
}

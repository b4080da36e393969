/*
 * Holds one AppRuntimeErrorOpenFilter, built from either a master and a target hub or a single
 * hub. It exposes the filter directly and also as the only, active entry of a hub created on first
 * request for binding. getHub returns the AppRuntimeError hub held by the filter's hub filter.
 */
package com.cyvavan.appstore.model.filter;

import com.cyvavan.appstore.model.oa.AppRuntimeError;
import com.cyvavan.appstore.model.oa.filter.AppRuntimeErrorOpenFilter;
import com.cyvavan.hub.Hub;

import java.util.logging.Logger;

/**
 * Used to work with the AppRuntimeErrors selected by the open filter.
 * @see AppRuntimeErrorOpenFilter
 */
public class AppRuntimeErrorOpenFilterModel {
    private static Logger LOG = Logger.getLogger(AppRuntimeErrorOpenFilterModel.class.getName());

    protected AppRuntimeErrorOpenFilter filter;
    protected Hub<AppRuntimeErrorOpenFilter> hubFilter;

    public AppRuntimeErrorOpenFilterModel(Hub<AppRuntimeError> hubMaster, Hub<AppRuntimeError> hub) {
        filter = new AppRuntimeErrorOpenFilter(hubMaster, hub);
    }

    public AppRuntimeErrorOpenFilterModel(Hub<AppRuntimeError> hub) {
        filter = new AppRuntimeErrorOpenFilter(hub);
    }

    public AppRuntimeErrorOpenFilter getFilter() {
        return filter;
    }

    public Hub<AppRuntimeErrorOpenFilter> getFilterHub() {
        // Created once; later calls return the same hub, with the filter at position 0.
        if (hubFilter != null) return hubFilter;
        hubFilter = new Hub<>(AppRuntimeErrorOpenFilter.class);
        hubFilter.add(getFilter());
        hubFilter.setPos(0);
        return hubFilter;
    }

    public Hub<AppRuntimeError> getHub() {
        return getFilter().getHubFilter().getHub();
    }
}

/*
 * Keeps a single AppUserLoginLastDayFilter, created from a master and target hub or from one hub.
 * The filter is available directly or as the only, active member of a hub made on first use.
 * getHub returns the AppUserLogin hub found through the filter's hub filter.
 */
package com.cyvavan.appstore.model.filter;

import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.oa.filter.AppUserLoginLastDayFilter;
import com.cyvavan.hub.Hub;

import java.util.logging.Logger;

/**
 * Used to work with the AppUserLogins selected by the last day filter.
 * @see AppUserLoginLastDayFilter
 */
public class AppUserLoginLastDayFilterModel {
    private static Logger LOG = Logger.getLogger(AppUserLoginLastDayFilterModel.class.getName());

    protected AppUserLoginLastDayFilter filter;
    protected Hub<AppUserLoginLastDayFilter> hubFilter;

    public AppUserLoginLastDayFilterModel(Hub<AppUserLogin> hubMaster, Hub<AppUserLogin> hub) {
        filter = new AppUserLoginLastDayFilter(hubMaster, hub);
    }

    public AppUserLoginLastDayFilterModel(Hub<AppUserLogin> hub) {
        filter = new AppUserLoginLastDayFilter(hub);
    }

    public AppUserLoginLastDayFilter getFilter() {
        return filter;
    }

    public Hub<AppUserLoginLastDayFilter> getFilterHub() {
        // The hub is made on the first call only; setPos(0) makes the filter its active object.
        if (hubFilter != null) return hubFilter;
        hubFilter = new Hub<>(AppUserLoginLastDayFilter.class);
        hubFilter.add(getFilter());
        hubFilter.setPos(0);
        return hubFilter;
    }

    public Hub<AppUserLogin> getHub() {
        return getFilter().getHubFilter().getHub();
    }
}

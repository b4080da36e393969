/*
 * Holds one AppUserLoginConnectedFilter, built from either a master and a target hub or a single
 * hub. It offers the filter directly and as the sole, active element of a lazily created hub.
 * getHub hands back the AppUserLogin hub reached through the filter's hub filter.
 */
package com.cyvavan.appstore.model.filter;

import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.oa.filter.AppUserLoginConnectedFilter;
import com.cyvavan.hub.Hub;

import java.util.logging.Logger;

/**
 * Used to work with the AppUserLogins selected by the connected filter.
 * @see AppUserLoginConnectedFilter
 */
public class AppUserLoginConnectedFilterModel {
    private static Logger LOG = Logger.getLogger(AppUserLoginConnectedFilterModel.class.getName());

    protected AppUserLoginConnectedFilter filter;
    protected Hub<AppUserLoginConnectedFilter> hubFilter;

    public AppUserLoginConnectedFilterModel(Hub<AppUserLogin> hubMaster, Hub<AppUserLogin> hub) {
        filter = new AppUserLoginConnectedFilter(hubMaster, hub);
    }

    public AppUserLoginConnectedFilterModel(Hub<AppUserLogin> hub) {
        filter = new AppUserLoginConnectedFilter(hub);
    }

    public AppUserLoginConnectedFilter getFilter() {
        return filter;
    }

    public Hub<AppUserLoginConnectedFilter> getFilterHub() {
        // Built once and cached, so every caller binds to the same hub and the same filter object.
        if (hubFilter != null) return hubFilter;
        hubFilter = new Hub<>(AppUserLoginConnectedFilter.class);
        hubFilter.add(getFilter());
        hubFilter.setPos(0);
        return hubFilter;
    }

    public Hub<AppUserLogin> getHub() {
        return getFilter().getHubFilter().getHub();
    }
}

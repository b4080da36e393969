package com.cyvavan.appstore.model.oa.filter;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubFilter;
import com.cyvavan.object.OAObject;
import com.cyvavan.util.OADateTime;
import com.cyvavan.util.OAFilter;

import java.util.logging.Logger;

/**
 * Selects the AppUserLogins created in the last 24 hours. Kept in memory only; refresh() applies
 * the rule again as time passes.
 */
@OAClass(useDataSource = false, localOnly = true)
public class AppUserLoginLastDayFilter extends OAObject implements OAFilter<AppUserLogin> {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(AppUserLoginLastDayFilter.class.getName());

    protected transient HubFilter<AppUserLogin> hubFilter;

    /**
     * Filters the given hub into a new hub, reached through getHubFilter().getHub().
     */
    public AppUserLoginLastDayFilter(Hub<AppUserLogin> hub) {
        this(hub, null);
    }

    /**
     * Keeps hub holding the objects of hubMaster that this filter accepts.
     */
    public AppUserLoginLastDayFilter(Hub<AppUserLogin> hubMaster, Hub<AppUserLogin> hub) {
        hubFilter = new HubFilter<AppUserLogin>(hubMaster, hub, this);
    }

    public HubFilter<AppUserLogin> getHubFilter() {
        return hubFilter;
    }

    public void refresh() {
        hubFilter.refresh();
    }

    @Override
    public boolean isUsed(AppUserLogin appUserLogin) {
        if (appUserLogin == null || appUserLogin.getCreated() == null) return false;
        return appUserLogin.getCreated().compareTo(new OADateTime().addDays(-1)) >= 0;
    }
}

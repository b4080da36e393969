package com.cyvavan.appstore.model.oa.filter;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubFilter;
import com.cyvavan.object.OAObject;
import com.cyvavan.util.OAFilter;

import java.util.logging.Logger;

/**
 * Selects the AppUserLogins that are still connected, the ones with no disconnected time. Kept in
 * memory only.
 */
@OAClass(useDataSource = false, localOnly = true)
public class AppUserLoginConnectedFilter extends OAObject implements OAFilter<AppUserLogin> {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(AppUserLoginConnectedFilter.class.getName());

    protected transient HubFilter<AppUserLogin> hubFilter;

    /**
     * Filters the given hub into a new hub, reached through getHubFilter().getHub().
     */
    public AppUserLoginConnectedFilter(Hub<AppUserLogin> hub) {
        this(hub, null);
    }

    /**
     * Keeps hub holding the objects of hubMaster that this filter accepts.
     */
    public AppUserLoginConnectedFilter(Hub<AppUserLogin> hubMaster, Hub<AppUserLogin> hub) {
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
        return appUserLogin != null && appUserLogin.getDisconnected() == null;
    }
}

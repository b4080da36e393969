package com.cyvavan.appstore.model.oa.filter;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.appstore.model.oa.AppRuntimeError;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubFilter;
import com.cyvavan.object.OAObject;
import com.cyvavan.util.OAFilter;

import java.util.logging.Logger;

/**
 * Selects the open AppRuntimeErrors, the ones not yet acknowledged. Kept in memory only.
 */
@OAClass(useDataSource = false, localOnly = true)
public class AppRuntimeErrorOpenFilter extends OAObject implements OAFilter<AppRuntimeError> {
    private static final long serialVersionUID = 1L;
    private static Logger LOG = Logger.getLogger(AppRuntimeErrorOpenFilter.class.getName());

    protected transient HubFilter<AppRuntimeError> hubFilter;

    /**
     * Filters the given hub into a new hub, reached through getHubFilter().getHub().
     */
    public AppRuntimeErrorOpenFilter(Hub<AppRuntimeError> hub) {
        this(hub, null);
    }

    /**
     * Keeps hub holding the objects of hubMaster that this filter accepts.
     */
    public AppRuntimeErrorOpenFilter(Hub<AppRuntimeError> hubMaster, Hub<AppRuntimeError> hub) {
        hubFilter = new HubFilter<AppRuntimeError>(hubMaster, hub, this);
    }

    public HubFilter<AppRuntimeError> getHubFilter() {
        return hubFilter;
    }

    public void refresh() {
        hubFilter.refresh();
    }

    @Override
    public boolean isUsed(AppRuntimeError appRuntimeError) {
        return appRuntimeError != null && !appRuntimeError.getAck();
    }
}

/*
 * Wraps a Hub of RunningApp objects for UI use, setting singular and plural display names and
 * creating the main hub and a separate multi-select hub lazily on first access. A model can be
 * built around an existing hub, around a single object placed at position 0, or empty, and can
 * produce a copy model whose hub comes from a HubCopy of the main hub.
 */
package com.cyvavan.appstore.model;

import com.cyvavan.appstore.model.oa.RunningApp;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubCopy;
import com.cyvavan.hub.HubDelegate;
import com.cyvavan.object.OAObjectModel;

import java.util.logging.Logger;

public class RunningAppModel extends OAObjectModel {
    private static Logger LOG = Logger.getLogger(RunningAppModel.class.getName());

    protected Hub<RunningApp> hub;
    protected Hub<RunningApp> hubMultiSelect;

    public RunningAppModel() {
        setDisplayName("Running App");
        setPluralDisplayName("Running Apps");
    }

    /**
     * A null argument leaves hub null, so the first getHub() call creates an empty one; a non-null
     * hub gets its object class set to RunningApp before it is stored.
     */
    public RunningAppModel(Hub<RunningApp> hubRunningApp) {
        this();
        if (hubRunningApp != null) {
            HubDelegate.setObjectClass(hubRunningApp, RunningApp.class);
        }
        this.hub = hubRunningApp;
    }

    public RunningAppModel(RunningApp runningApp) {
        this();
        getHub().add(runningApp);
        getHub().setPos(0);
    }

     
    public Hub<RunningApp> getOriginalHub() {
        return getHub();
    }
    

    public RunningApp getRunningApp() {
        return getHub().getAO();
    }

    public Hub<RunningApp> getHub() {
        if (hub == null) {
            hub = new Hub<RunningApp>(RunningApp.class);
        }
        return hub;
    }

    public Hub<RunningApp> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub(RunningApp.class);
        }
        return hubMultiSelect;
    }

    public HubCopy<RunningApp> createHubCopy() {
        Hub<RunningApp> hubRunningAppCopy = new Hub<>(RunningApp.class);
        HubCopy<RunningApp> hc = new HubCopy<>(getHub(), hubRunningAppCopy, true);
        return hc;
    }

    public RunningAppModel createCopy() {
        RunningAppModel mod = new RunningAppModel(createHubCopy().getHub());
        return mod;
    }
    
    

    
}

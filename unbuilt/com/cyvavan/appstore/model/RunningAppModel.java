/*
 * Wraps one hub of RunningApp objects for a UI, with no detail hubs or child models. The main hub
 * is supplied or created on the first getHub call, getRunningApp reads its active object, and
 * createCopy builds a new model over a HubCopy of it.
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

    // Hubs
    protected Hub<RunningApp> hub;
        // selectFrom: this
    protected Hub<RunningApp> hubMultiSelect;
    
    public RunningAppModel() {
        setDisplayName("Running App");
        setPluralDisplayName("Running Apps");
    }
    
    public RunningAppModel(Hub<RunningApp> hubRunningApp) {
        this();
        // A null hub is allowed; getHub then creates an empty one.
        if (hubRunningApp != null) HubDelegate.setObjectClass(hubRunningApp, RunningApp.class);
        this.hub = hubRunningApp;
    }
    
    public RunningAppModel(RunningApp runningApp) {
        this();
        getHub().add(runningApp);
        // setPos(0) puts the hub on the added object so getRunningApp returns it.
        getHub().setPos(0);
    }    

    public Hub<RunningApp> getOriginalHub() {
        // see: RunningApp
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
            hubMultiSelect = new Hub<RunningApp>(RunningApp.class);
        }
        return hubMultiSelect;
    }
    
    
    public HubCopy<RunningApp> createHubCopy() {
        Hub<RunningApp> hubRunningAppx = new Hub<RunningApp>(RunningApp.class);
        HubCopy<RunningApp> hc = new HubCopy<RunningApp>(getHub(), hubRunningAppx, true);
        return hc;
    }
    public RunningAppModel createCopy() {
        // The copy gets only the copied hub; nothing cached here is shared.
        RunningAppModel mod = new RunningAppModel(createHubCopy().getHub());
        return mod;
    }
}

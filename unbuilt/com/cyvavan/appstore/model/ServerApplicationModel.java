/*
 * Builds and caches the hubs and sub-models that a UI uses to show and edit a list of
 * ServerApplication objects. Everything hangs off two hubs: the original hub holding the objects,
 * and the working hub from getHub, which setType shares either with the original or with the
 * detail side of a group-by over application type or server environment. The detail hubs for
 * applicationType, applicationVersion, runningApp, server and clientApps are taken from the
 * working hub, and each one backs a sub-model whose allow flags fix what the UI may do. The
 * methods that build hubs or models create them on the first call and return the cached instance
 * afterwards, so settings such as viewOnly and forJfc are read only when each sub-model is first
 * made.
 */
package com.cyvavan.appstore.model;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.ApplicationVersion;
import com.cyvavan.appstore.model.oa.ClientApp;
import com.cyvavan.appstore.model.oa.Environment;
import com.cyvavan.appstore.model.oa.RunningApp;
import com.cyvavan.appstore.model.oa.Server;
import com.cyvavan.appstore.model.oa.ServerApplication;
import com.cyvavan.appstore.model.oa.propertypath.ServerApplicationPP;
import com.cyvavan.appstore.model.search.ApplicationTypeSearchModel;
import com.cyvavan.appstore.model.search.ApplicationVersionSearchModel;
import com.cyvavan.appstore.model.search.RunningAppSearchModel;
import com.cyvavan.appstore.model.search.ServerSearchModel;
import com.cyvavan.filter.OAInFilter;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubCombined;
import com.cyvavan.hub.HubCopy;
import com.cyvavan.hub.HubDelegate;
import com.cyvavan.hub.HubDetailDelegate;
import com.cyvavan.hub.HubGroupBy;
import com.cyvavan.hub.HubListener;
import com.cyvavan.hub.HubMerger;
import com.cyvavan.hub.HubSelectDelegate;
import com.cyvavan.model.oa.VInteger;
import com.cyvavan.object.OALinkInfo;
import com.cyvavan.object.OAObjectCallbackDelegate;
import com.cyvavan.object.OAObjectModel;
import com.cyvavan.util.OAFilter;

import java.util.logging.Logger;

/**
 * Caches every hub and model in a protected field. Because the getters return the first instance
 * they build, replacing a field from a subclass only has effect before the matching getter is
 * first called.
 */
public class ServerApplicationModel extends OAObjectModel {
    private static Logger LOG = Logger.getLogger(ServerApplicationModel.class.getName());

    // ServerApplications for a GroupBy object
    public static final int TYPE_Original = 0;
    /**
     * Values for setType. updateType maps 1 to the hub grouped by applicationType and 2 to the hub
     * grouped by server.environment. Any other value matches no case and leaves the working hub's
     * current sharing as it was.
     */
    public static final int TYPE_GroupByApplicationType = 1;
    public static final int TYPE_GroupByEnvironment = 2;

    // Hubs
    protected Hub<ServerApplication> hubOriginal;
    
    /**
     * Master side of the application type group-by, read from hgbApplicationType on first use.
     */
    protected Hub<ApplicationType> hubGroupedByApplicationType;
    /**
     * Detail side of the same group-by. updateType shares the working hub with it for
     * TYPE_GroupByApplicationType.
     */
    protected Hub<ServerApplication> hubServerApplicationsGroupedByApplicationType;
    /**
     * Group-by over the original hub on the applicationType property path. Both hubs above are
     * read from this one object, so they stay in step with each other.
     */
    protected HubGroupBy<ServerApplication, ApplicationType> hgbApplicationType;

    /**
     * Master side of the environment group-by, read from hgbEnvironment on first use.
     */
    protected Hub<Environment> hubGroupedByEnvironment;
    /**
     * Detail side of the environment group-by. updateType shares the working hub with it for
     * TYPE_GroupByEnvironment.
     */
    protected Hub<ServerApplication> hubServerApplicationsGroupedByEnvironment;
    /**
     * Groups the original hub by the two-step path server.environment, not by a direct property of
     * ServerApplication.
     */
    protected HubGroupBy<ServerApplication, Environment> hgbEnvironment;

    /**
     * Working hub that every detail hub, select-from hub and search model is built from. This
     * instance is created once and never replaced; setType only changes which hub it shares, so
     * objects already derived from it stay attached.
     */
    protected Hub<ServerApplication> hub;
    /**
     * Created empty on request and not connected to any other hub here; callers fill it.
     */
    protected Hub<ServerApplication> hubMultiSelect;
    /**
     * Detail hubs from the working hub, one per reference property, each cached after its first
     * getDetailHub call.
     */
    protected Hub<ApplicationType> hubApplicationType;
    protected Hub<ApplicationVersion> hubApplicationVersion;
    protected Hub<RunningApp> hubRunningApp;
    protected Hub<Server> hubServer;
    protected Hub<ClientApp> hubClientApps;
    
    /**
     * Candidate lists for picking the applicationType and applicationVersion values of the working
     * hub's active object.
     */
    protected Hub<ApplicationType> hubApplicationTypeSelectFrom;
    protected Hub<ApplicationVersion> hubApplicationVersionSelectFrom;
    
    // Models
    protected ApplicationTypeModel modelApplicationType;
    /**
     * Sub-models, each wrapping the detail hub of the same name.
     */
    protected ApplicationVersionModel modelApplicationVersion;
    protected RunningAppModel modelRunningApp;
    protected ServerModel modelServer;
    protected ClientAppModel modelClientApps;
        
    /**
     * Models for the two group-by views. The nested ServerApplicationModels make this class
     * recursive, which updateType limits through getAllowRecursive.
     */
    protected ApplicationTypeModel modelGroupedByApplicationType;
    protected ServerApplicationModel modelServerApplicationsGroupedByApplicationType;

    protected EnvironmentModel modelGroupedByEnvironment;
    protected ServerApplicationModel modelServerApplicationsGroupedByEnvironment;
    
    /**
     * Models over the select-from hubs above.
     */
    protected ApplicationTypeModel modelApplicationTypeSelectFrom;
    protected ApplicationVersionModel modelApplicationVersionSelectFrom;
    
    /**
     * Search models whose results are tied to the working hub when each is first built.
     */
    protected ApplicationTypeSearchModel modelApplicationTypeSearch;
    protected ApplicationVersionSearchModel modelApplicationVersionSearch;
    protected RunningAppSearchModel modelRunningAppSearch;
    protected ServerSearchModel modelServerSearch;


    /**
     * Sets only the display names. The original hub is left null, so getOriginalHub creates an
     * empty one on first use.
     */
    public ServerApplicationModel() {
        setDisplayName("Server Application");
        setPluralDisplayName("Server Applications");
    }
    /**
     * A null argument is accepted: the object class is then not set, and setType, through getHub,
     * makes getOriginalHub create a fresh empty hub. A non-null hub is used as the original hub
     * itself, so objects added to it elsewhere appear in this model.
     */
    public ServerApplicationModel(Hub<ServerApplication> hubServerApplication) {
        this();
        if (hubServerApplication != null) HubDelegate.setObjectClass(hubServerApplication, ServerApplication.class);
        this.hubOriginal = hubServerApplication;
        setType(TYPE_Original);
    }
    /**
     * Puts the single object into a new original hub and positions on it, so getServerApplication
     * and every detail hub start on that object.
     */
    public ServerApplicationModel(ServerApplication serverApplication) {
        this();
        getOriginalHub().add(serverApplication);
        getOriginalHub().setPos(0);
        setType(TYPE_Original);
    }


    private VInteger type;
    private Hub<VInteger> hubType;
    
    /**
     * updateType re-points the working hub before the value is stored. The stored value is the
     * argument as passed.
     */
    public void setType(int type) {
        updateType(type);
        this.getVType().setValue(type);
    }
    /**
     * Reads the value held in the VInteger that setType writes to.
     */
    public int getType() {
        return getVType().getValue();
    }

    /**
     * Null listeners are ignored. The listener is registered on the one-element hub that holds the
     * same VInteger setType updates.
     */
    public void addTypeListener(HubListener hl) {
        if (hl != null) getTypeHub().addHubListener(hl);
    }

    /**
     * Created on first use, so getType and setType work before any listener hub exists.
     */
    private VInteger getVType() {
        if (type == null) type = new VInteger();
        return type;
    }
    /**
     * Holds the VInteger as its only element, positioned on it so that element is the hub's active
     * object.
     */
    private Hub<VInteger> getTypeHub() {
        if (hubType == null) {
            hubType = new Hub<>(VInteger.class);
            hubType.add(getVType());
            hubType.setPos(0);
        }
        return hubType;
    }

    /**
     * Each case calls setSharedHub on the same working hub. Only the group-by hub that is chosen
     * gets built, because its getter is called only in its own case. When getAllowRecursive is
     * false, every value is forced to 0. For example, setType(2) then shares the original hub, and
     * no environment grouping is created.
     */
    private void updateType(int newValue) {
        if (!this.getAllowRecursive()) newValue = 0;
        switch (newValue) {
            case TYPE_Original:
                getHub().setSharedHub(getOriginalHub(), true);
                break;
            case TYPE_GroupByApplicationType:
                getHub().setSharedHub(getServerApplicationsGroupedByApplicationTypeHub(), true);
                break;
            case TYPE_GroupByEnvironment:
                getHub().setSharedHub(getServerApplicationsGroupedByEnvironmentHub(), true);
                break;
        }

    }

    /**
     * Falls back to a new empty hub when no hub was supplied, so the hub returned is never null.
     */
    public Hub<ServerApplication> getOriginalHub() {
        if (hubOriginal == null) {
            hubOriginal = new Hub<>(ServerApplication.class);
        }
        return hubOriginal;
    }

    /**
     * Taken from the working hub by the property name applicationType, so it follows the working
     * hub's active object. It is cached after the first call, which holds because the working hub
     * instance never changes.
     */
    public Hub<ApplicationType> getApplicationTypeHub() {
        if (this.hubApplicationType != null) return hubApplicationType;
        hubApplicationType = getHub().getDetailHub("applicationType");
        return hubApplicationType;
    }
    /**
     * Same lazy pattern for the applicationVersion reference of the working hub's active object.
     */
    public Hub<ApplicationVersion> getApplicationVersionHub() {
        if (this.hubApplicationVersion != null) return hubApplicationVersion;
        hubApplicationVersion = getHub().getDetailHub("applicationVersion");
        return hubApplicationVersion;
    }

    /**
     * Same lazy pattern for the runningApp reference.
     */
    public Hub<RunningApp> getRunningAppHub() {
        if (this.hubRunningApp != null) return hubRunningApp;
        hubRunningApp = getHub().getDetailHub("runningApp");
        return hubRunningApp;
    }

    /**
     * Same lazy pattern for the server reference.
     */
    public Hub<Server> getServerHub() {
        if (this.hubServer != null) return hubServer;
        hubServer = getHub().getDetailHub("server");
        return hubServer;
    }

    /**
     * Same lazy pattern for the clientApps property. This hub also backs getClientAppsModel.
     */
    public Hub<ClientApp> getClientApps() {
        if (hubClientApps == null) {
            hubClientApps = getHub().getDetailHub("clientApps");
        }
        return hubClientApps;
    }


    /**
     * Fills a new hub by combining the shared list of all application types from ModelDelegate
     * with the current applicationType detail hub. The result is then linked to the working hub's
     * applicationType property, so the list offers choices for that property of the active object.
     */
    public Hub<ApplicationType> getApplicationTypeSelectFromHub() {
        if (hubApplicationTypeSelectFrom != null) return hubApplicationTypeSelectFrom;
        hubApplicationTypeSelectFrom = new Hub<>(ApplicationType.class);
        Hub<ApplicationType> hub = ModelDelegate.getApplicationTypes().createSharedHub();
        new HubCombined<>(hubApplicationTypeSelectFrom, hub, getApplicationTypeHub());
        hubApplicationTypeSelectFrom.setLinkHub(getHub(), "applicationType");
        return hubApplicationTypeSelectFrom;
    }
    
    /**
     * The candidates come from a HubMerger that gathers applicationType.applicationVersions from
     * the working hub into a private hub. This private hub is then combined with the current
     * applicationVersion detail hub and linked to the applicationVersion property. The choices
     * therefore follow the application type of the working hub's objects.
     */
    public Hub<ApplicationVersion> getApplicationVersionSelectFromHub() {
        if (hubApplicationVersionSelectFrom != null) return hubApplicationVersionSelectFrom;
        hubApplicationVersionSelectFrom = new Hub<>(ApplicationVersion.class);
        Hub<ApplicationVersion> hub = new Hub<>(ApplicationVersion.class);
        
        new HubMerger<ServerApplication, ApplicationVersion>(
            getHub(), hub, ServerApplicationPP.applicationType().applicationVersions().pp, false
        );
        new HubCombined<>(hubApplicationVersionSelectFrom, hub, getApplicationVersionHub());
        hubApplicationVersionSelectFrom.setLinkHub(getHub(), "applicationVersion");
        return hubApplicationVersionSelectFrom;
    }
    
    
    /**
     * Master hub of the application type group-by. Asking for it builds the group-by if needed.
     */
    public Hub<ApplicationType> getGroupedByApplicationTypeHub() {
        if (hubGroupedByApplicationType == null) {
            hubGroupedByApplicationType = getGroupedByApplicationType().getMasterHub();
        }
        return hubGroupedByApplicationType;
    }
    /**
     * Detail hub of the application type group-by, used by updateType and by the nested grouped
     * model.
     */
    public Hub<ServerApplication> getServerApplicationsGroupedByApplicationTypeHub() {
        if (hubServerApplicationsGroupedByApplicationType == null) {
            hubServerApplicationsGroupedByApplicationType = getGroupedByApplicationType().getDetailHub();
        }
        return hubServerApplicationsGroupedByApplicationType;
    }
    /**
     * Groups getOriginalHub rather than getHub, since getHub itself can be shared with this
     * group-by's detail hub. Grouping always starts from the full original list.
     */
    protected HubGroupBy<ServerApplication, ApplicationType> getGroupedByApplicationType() {
        if (hgbApplicationType == null) {
            String pp = ServerApplicationPP.applicationType().pp;
            hgbApplicationType = new HubGroupBy<ServerApplication, ApplicationType>(getOriginalHub(), pp);
        }
        return hgbApplicationType;
    }

    /**
     * Master hub of the environment group-by, built on demand like the application type one.
     */
    public Hub<Environment> getGroupedByEnvironmentHub() {
        if (hubGroupedByEnvironment == null) {
            hubGroupedByEnvironment = getGroupedByEnvironment().getMasterHub();
        }
        return hubGroupedByEnvironment;
    }
    /**
     * Detail hub of the environment group-by, used for TYPE_GroupByEnvironment.
     */
    public Hub<ServerApplication> getServerApplicationsGroupedByEnvironmentHub() {
        if (hubServerApplicationsGroupedByEnvironment == null) {
            hubServerApplicationsGroupedByEnvironment = getGroupedByEnvironment().getDetailHub();
        }
        return hubServerApplicationsGroupedByEnvironment;
    }
    /**
     * Same construction as the application type group-by, but the path first passes through
     * server.
     */
    protected HubGroupBy<ServerApplication, Environment> getGroupedByEnvironment() {
        if (hgbEnvironment == null) {
            String pp = ServerApplicationPP.server().environment().pp;
            hgbEnvironment = new HubGroupBy<ServerApplication, Environment>(getOriginalHub(), pp);
        }
        return hgbEnvironment;
    }

    
    /**
     * Returns the working hub's active object, which follows whichever hub setType last chose.
     */
    public ServerApplication getServerApplication() {
        return (ServerApplication) getHub().getAO();
    }

    /**
     * The first share is always with the original hub. Because of this, detail hubs asked for
     * before any setType call still have data to follow.
     */
    public Hub<ServerApplication> getHub() {
        if (hub == null) {
            hub = new Hub<>(ServerApplication.class);
            hub.setSharedHub(getOriginalHub(), true);
        }
        return hub;
    }

    /**
     * Not linked to the working hub or to the original hub.
     */
    public Hub<ServerApplication> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<>(ServerApplication.class);
        }
        return hubMultiSelect;
    }

    /**
     * Wraps the applicationType detail hub. It can neither create nor remove a value, only save
     * and go to the editor. viewOnly is copied from this model only when the sub-model is first
     * built.
     */
    public ApplicationTypeModel getApplicationTypeModel() {
        if (modelApplicationType != null) return modelApplicationType;
        modelApplicationType = new ApplicationTypeModel(getApplicationTypeHub());
        modelApplicationType.setDisplayName("Application Type");
        modelApplicationType.setPluralDisplayName("Application Types");
        modelApplicationType.setForJfc(getForJfc());
        modelApplicationType.setAllowNew(false);

        modelApplicationType.setAllowSave(true);

        modelApplicationType.setAllowAdd(false);
        modelApplicationType.setAllowRemove(false);  // set to null
        modelApplicationType.setAllowClear(false);  //set to null

        modelApplicationType.setAllowDelete(false);
        modelApplicationType.setAllowSearch(false);
        modelApplicationType.setAllowHubSearch(true);
        modelApplicationType.setAllowGotoEdit(true);

        modelApplicationType.setViewOnly(this.getViewOnly());
        
        // Called after the defaults above, so anything the callback sets is applied on top of
        // them.
        OAObjectCallbackDelegate.onObjectCallbackModel(ServerApplication.class, "applicationType", modelApplicationType);
        return modelApplicationType;
    }

    
    /**
     * Unlike the other detail models, this one is always view-only, whatever this model's viewOnly
     * is, even though remove and clear are allowed.
     */
    public ApplicationVersionModel getApplicationVersionModel() {
        if (modelApplicationVersion != null) return modelApplicationVersion;
        modelApplicationVersion = new ApplicationVersionModel(getApplicationVersionHub());
        modelApplicationVersion.setDisplayName("Application Version");
        modelApplicationVersion.setPluralDisplayName("Application Versions");
        modelApplicationVersion.setForJfc(getForJfc());
        modelApplicationVersion.setAllowNew(false);

        modelApplicationVersion.setAllowSave(true);

        modelApplicationVersion.setAllowAdd(false);
        modelApplicationVersion.setAllowRemove(true);  // set to null
        modelApplicationVersion.setAllowClear(true);  //set to null

        modelApplicationVersion.setAllowDelete(false);
        modelApplicationVersion.setAllowSearch(true);
        modelApplicationVersion.setAllowHubSearch(true);
        modelApplicationVersion.setAllowGotoEdit(true);

        modelApplicationVersion.setViewOnly(true);
        
        OAObjectCallbackDelegate.onObjectCallbackModel(ServerApplication.class, "applicationVersion", modelApplicationVersion);
        return modelApplicationVersion;
    }
    
    
    /**
     * The only detail model here that allows new objects; it does not allow adding existing ones.
     */
    public RunningAppModel getRunningAppModel() {
        if (modelRunningApp != null) return modelRunningApp;
        modelRunningApp = new RunningAppModel(getRunningAppHub());
        modelRunningApp.setDisplayName("Running App");
        modelRunningApp.setPluralDisplayName("Running Apps");
        modelRunningApp.setForJfc(getForJfc());
        
        modelRunningApp.setAllowNew(true);
        
        modelRunningApp.setAllowSave(true);

        modelRunningApp.setAllowAdd(false);
        modelRunningApp.setAllowRemove(true);  
        modelRunningApp.setAllowClear(true);  

        modelRunningApp.setAllowDelete(false);  
        modelRunningApp.setAllowSearch(true);
        modelRunningApp.setAllowHubSearch(false);
        modelRunningApp.setAllowGotoEdit(true);
        
        modelRunningApp.setViewOnly(this.getViewOnly());
        
        OAObjectCallbackDelegate.onObjectCallbackModel(ServerApplication.class, "runningApp", modelRunningApp);
        return modelRunningApp;
    }
    
    /**
     * Allows save and go-to-edit only. Whether it gets its own UI depends on how the original hub
     * was obtained.
     */
    public ServerModel getServerModel() {
        if (modelServer != null) return modelServer;
        modelServer = new ServerModel(getServerHub());
        modelServer.setDisplayName("Server");
        modelServer.setPluralDisplayName("Servers");
        modelServer.setForJfc(getForJfc());
        
        modelServer.setAllowNew(false); 
        
        modelServer.setAllowSave(true);

        modelServer.setAllowAdd(false);  
        modelServer.setAllowRemove(false);  
        modelServer.setAllowClear(false);  

        modelServer.setAllowDelete(false);  
        modelServer.setAllowSearch(false);
        modelServer.setAllowHubSearch(true);
        modelServer.setAllowGotoEdit(true);
        
        // no separate UI when the original hub is already a detail of a server
        OALinkInfo li = HubDetailDelegate.getLinkInfoFromDetailToMaster(getOriginalHub());
        modelServer.setCreateUI(li == null || !("server".equalsIgnoreCase(li.getName())) );
        
        modelServer.setViewOnly(this.getViewOnly());
        
        OAObjectCallbackDelegate.onObjectCallbackModel(ServerApplication.class, "server", modelServer);
        return modelServer;
    }
    
    
    /**
     * Wraps the clientApps detail hub and allows delete and download but not new, add, move or
     * remove. viewOnly is copied once at creation.
     */
    public ClientAppModel getClientAppsModel() {
        if (modelClientApps != null) return modelClientApps;
        modelClientApps = new ClientAppModel(getClientApps());
        modelClientApps.setDisplayName("Client App");
        modelClientApps.setPluralDisplayName("Client Apps");
        
        // Turns the UI off when the original hub and the clientApps hub come from the same master
        // hub.
        if (HubDetailDelegate.getIsFromSameMasterHub(getOriginalHub(), getClientApps())) {
            modelClientApps.setCreateUI(false);
        }
 
        modelClientApps.setForJfc(getForJfc());
        
        modelClientApps.setAllowNew(false); 
        
        modelClientApps.setAllowSave(true);

        modelClientApps.setAllowAdd(false);  
        modelClientApps.setAllowMove(false);  
        modelClientApps.setAllowRemove(false);  

        modelClientApps.setAllowDelete(true);  
        modelClientApps.setAllowRefresh(false);  
        modelClientApps.setAllowSearch(false);
        modelClientApps.setAllowHubSearch(false);
        modelClientApps.setAllowDownload(true);
        modelClientApps.setAllowGotoEdit(true);
        
        modelClientApps.setViewOnly(this.getViewOnly());
        
        modelClientApps.setAllowTableFilter(true);
        modelClientApps.setAllowTableSorting(true);
        modelClientApps.setAllowMultiSelect(false);
        modelClientApps.setAllowCopy(false);
        modelClientApps.setAllowCut(false);
        modelClientApps.setAllowPaste(false);
        
        // Called last, so the callback sees and can change every flag set above.
        OAObjectCallbackDelegate.onObjectCallbackModel(ServerApplication.class, "clientApps", modelClientApps);
        return modelClientApps;
    }
    
    
    
    /**
     * Read-only wrapper over the group-by master hub: new, save, add, remove, delete and search
     * are all off, and only hub search and go-to-edit stay on.
     */
    public ApplicationTypeModel getGroupedByApplicationTypeModel() {
        if (modelGroupedByApplicationType != null) return modelGroupedByApplicationType;
        modelGroupedByApplicationType = new ApplicationTypeModel(getGroupedByApplicationTypeHub());
        modelGroupedByApplicationType.setDisplayName("Application Type");
        modelGroupedByApplicationType.setPluralDisplayName("Application Type");
        modelGroupedByApplicationType.setAllowNew(false);
        modelGroupedByApplicationType.setAllowSave(false);
        modelGroupedByApplicationType.setAllowAdd(false);
        modelGroupedByApplicationType.setAllowRemove(false);
        modelGroupedByApplicationType.setAllowDelete(false);
        modelGroupedByApplicationType.setAllowSearch(false);
        modelGroupedByApplicationType.setAllowHubSearch(true);
        modelGroupedByApplicationType.setAllowGotoEdit(true);
        modelGroupedByApplicationType.setForJfc(getForJfc());
        return modelGroupedByApplicationType;
    }

    /**
     * Creates a nested ServerApplicationModel on the detail hub. Its constructor calls
     * setType(TYPE_Original), so its own working hub shares that detail hub, and changing the
     * master's active object changes what it shows.
     */
    public ServerApplicationModel getServerApplicationsGroupedByApplicationTypeModel() {
        if (modelServerApplicationsGroupedByApplicationType != null) return modelServerApplicationsGroupedByApplicationType;
        modelServerApplicationsGroupedByApplicationType = new ServerApplicationModel(getServerApplicationsGroupedByApplicationTypeHub());
        modelServerApplicationsGroupedByApplicationType.setDisplayName("Server Application");
        modelServerApplicationsGroupedByApplicationType.setPluralDisplayName("Server Applications");
        modelServerApplicationsGroupedByApplicationType.setAllowSave(false);
        modelServerApplicationsGroupedByApplicationType.setAllowNew(false);
        modelServerApplicationsGroupedByApplicationType.setAllowAdd(false);
        modelServerApplicationsGroupedByApplicationType.setAllowRemove(false);
        modelServerApplicationsGroupedByApplicationType.setAllowDelete(false);
        modelServerApplicationsGroupedByApplicationType.setAllowSearch(false);
        modelServerApplicationsGroupedByApplicationType.setAllowHubSearch(true);
        modelServerApplicationsGroupedByApplicationType.setAllowGotoEdit(true);
        modelServerApplicationsGroupedByApplicationType.setForJfc(getForJfc());
        return modelServerApplicationsGroupedByApplicationType;
    }

    /**
     * Read-only wrapper over the environment master hub, set up like the application type one.
     */
    public EnvironmentModel getGroupedByEnvironmentModel() {
        if (modelGroupedByEnvironment != null) return modelGroupedByEnvironment;
        modelGroupedByEnvironment = new EnvironmentModel(getGroupedByEnvironmentHub());
        modelGroupedByEnvironment.setDisplayName("Environment");
        modelGroupedByEnvironment.setPluralDisplayName("Environment");
        modelGroupedByEnvironment.setAllowNew(false);
        modelGroupedByEnvironment.setAllowSave(false);
        modelGroupedByEnvironment.setAllowAdd(false);
        modelGroupedByEnvironment.setAllowRemove(false);
        modelGroupedByEnvironment.setAllowDelete(false);
        modelGroupedByEnvironment.setAllowSearch(false);
        modelGroupedByEnvironment.setAllowHubSearch(true);
        modelGroupedByEnvironment.setAllowGotoEdit(true);
        modelGroupedByEnvironment.setForJfc(getForJfc());
        return modelGroupedByEnvironment;
    }

    /**
     * Nested model over the environment detail hub. Like the application type one, its flags turn
     * off every change except go-to-edit.
     */
    public ServerApplicationModel getServerApplicationsGroupedByEnvironmentModel() {
        if (modelServerApplicationsGroupedByEnvironment != null) return modelServerApplicationsGroupedByEnvironment;
        modelServerApplicationsGroupedByEnvironment = new ServerApplicationModel(getServerApplicationsGroupedByEnvironmentHub());
        modelServerApplicationsGroupedByEnvironment.setDisplayName("Server Application");
        modelServerApplicationsGroupedByEnvironment.setPluralDisplayName("Server Applications");
        modelServerApplicationsGroupedByEnvironment.setAllowSave(false);
        modelServerApplicationsGroupedByEnvironment.setAllowNew(false);
        modelServerApplicationsGroupedByEnvironment.setAllowAdd(false);
        modelServerApplicationsGroupedByEnvironment.setAllowRemove(false);
        modelServerApplicationsGroupedByEnvironment.setAllowDelete(false);
        modelServerApplicationsGroupedByEnvironment.setAllowSearch(false);
        modelServerApplicationsGroupedByEnvironment.setAllowHubSearch(true);
        modelServerApplicationsGroupedByEnvironment.setAllowGotoEdit(true);
        modelServerApplicationsGroupedByEnvironment.setForJfc(getForJfc());
        return modelServerApplicationsGroupedByEnvironment;
    }
    
    
    /**
     * Wraps the select-from hub, so choosing an entry acts on the working hub's applicationType
     * link. Unlike the detail models, no object callback is run for it.
     */
    public ApplicationTypeModel getApplicationTypeSelectFromModel() {
        if (modelApplicationTypeSelectFrom != null) return modelApplicationTypeSelectFrom;
        modelApplicationTypeSelectFrom = new ApplicationTypeModel(getApplicationTypeSelectFromHub());
        modelApplicationTypeSelectFrom.setDisplayName("Application Type");
        modelApplicationTypeSelectFrom.setPluralDisplayName("Application Types");
        modelApplicationTypeSelectFrom.setForJfc(getForJfc());
        modelApplicationTypeSelectFrom.setAllowNew(false);

        modelApplicationTypeSelectFrom.setAllowSave(true);

        modelApplicationTypeSelectFrom.setAllowAdd(false);
        modelApplicationTypeSelectFrom.setAllowMove(false);
        modelApplicationTypeSelectFrom.setAllowRemove(false);  // set to null
        modelApplicationTypeSelectFrom.setAllowDelete(false);  
        modelApplicationTypeSelectFrom.setAllowSearch(false);

        
        modelApplicationTypeSelectFrom.setAllowHubSearch(true);
        modelApplicationTypeSelectFrom.setAllowGotoEdit(true);

        modelApplicationTypeSelectFrom.setViewOnly(this.getViewOnly());
        modelApplicationTypeSelectFrom.setAllowNew(false);
        modelApplicationTypeSelectFrom.setAllowTableFilter(true);
        modelApplicationTypeSelectFrom.setAllowTableSorting(true);
        modelApplicationTypeSelectFrom.setAllowCut(false);
        modelApplicationTypeSelectFrom.setAllowCopy(false);
        modelApplicationTypeSelectFrom.setAllowPaste(false);
        modelApplicationTypeSelectFrom.setAllowMultiSelect(false);
        
        return modelApplicationTypeSelectFrom;
    }
    
    /**
     * Over the merged version candidates. Search is on here, unlike in the application type
     * select-from model.
     */
    public ApplicationVersionModel getApplicationVersionSelectFromModel() {
        if (modelApplicationVersionSelectFrom != null) return modelApplicationVersionSelectFrom;
        modelApplicationVersionSelectFrom = new ApplicationVersionModel(getApplicationVersionSelectFromHub());
        modelApplicationVersionSelectFrom.setDisplayName("Application Version");
        modelApplicationVersionSelectFrom.setPluralDisplayName("Application Versions");
        modelApplicationVersionSelectFrom.setForJfc(getForJfc());
        modelApplicationVersionSelectFrom.setAllowNew(false);

        modelApplicationVersionSelectFrom.setAllowSave(true);

        modelApplicationVersionSelectFrom.setAllowAdd(false);
        modelApplicationVersionSelectFrom.setAllowMove(false);
        modelApplicationVersionSelectFrom.setAllowRemove(false);  // no
        modelApplicationVersionSelectFrom.setAllowDelete(false);  // no
        modelApplicationVersionSelectFrom.setAllowSearch(true);

        
        modelApplicationVersionSelectFrom.setAllowHubSearch(true);
        modelApplicationVersionSelectFrom.setAllowGotoEdit(true);

        modelApplicationVersionSelectFrom.setViewOnly(this.getViewOnly());
        modelApplicationVersionSelectFrom.setAllowNew(false);
        modelApplicationVersionSelectFrom.setAllowTableFilter(true);
        modelApplicationVersionSelectFrom.setAllowTableSorting(true);
        modelApplicationVersionSelectFrom.setAllowCut(false);
        modelApplicationVersionSelectFrom.setAllowCopy(false);
        modelApplicationVersionSelectFrom.setAllowPaste(false);
        modelApplicationVersionSelectFrom.setAllowMultiSelect(false);
        
        return modelApplicationVersionSelectFrom;
    }
    
    /**
     * Built once. adoptWhereHub is given the working hub and the applicationType property, which
     * relates the search hub's select to this model's working hub.
     */
    public ApplicationTypeSearchModel getApplicationTypeSearchModel() {
        if (modelApplicationTypeSearch != null) return modelApplicationTypeSearch;
        modelApplicationTypeSearch = new ApplicationTypeSearchModel();
        HubSelectDelegate.adoptWhereHub(modelApplicationTypeSearch.getHub(), "applicationType", this.getHub());
        return modelApplicationTypeSearch;
    }

    /**
     * The filter is an extra where condition on top of the search's own criteria. It keeps only
     * versions that appear in applicationType.applicationVersions of the working hub's objects.
     */
    public ApplicationVersionSearchModel getApplicationVersionSearchModel() {
        if (modelApplicationVersionSearch != null) return modelApplicationVersionSearch;
        modelApplicationVersionSearch = new ApplicationVersionSearchModel();
        
        // ApplicationType.applicationVersions()
        OAFilter filter = new OAInFilter(getHub(), ServerApplicationPP.applicationType().applicationVersions().pp);
        modelApplicationVersionSearch.getApplicationVersionSearch().setExtraWhereFilter(filter);
        
        return modelApplicationVersionSearch;
    }
    
    
    /**
     * Same adoptWhereHub wiring as the application type search, for the runningApp property.
     */
    public RunningAppSearchModel getRunningAppSearchModel() {
        if (modelRunningAppSearch != null) return modelRunningAppSearch;
        modelRunningAppSearch = new RunningAppSearchModel();
        HubSelectDelegate.adoptWhereHub(modelRunningAppSearch.getHub(), "runningApp", this.getHub());
        return modelRunningAppSearch;  
    }

    /**
     * Same adoptWhereHub wiring, for the server property.
     */
    public ServerSearchModel getServerSearchModel() {
        if (modelServerSearch != null) return modelServerSearch;
        modelServerSearch = new ServerSearchModel();
        HubSelectDelegate.adoptWhereHub(modelServerSearch.getHub(), "server", this.getHub());
        return modelServerSearch;
    }

    
    
    /**
     * Returns a new HubCopy on each call. It copies from the working hub, not from the original
     * hub, so it holds what the current type selects, for example one group's detail list.
     */
    public HubCopy<ServerApplication> createHubCopy() {
        Hub<ServerApplication> hubServerApplicationx = new Hub<>(ServerApplication.class);
        HubCopy<ServerApplication> hc = new HubCopy<>(getHub(), hubServerApplicationx, true);
        return hc;
    }
    /**
     * The new model uses the copied hub as its original hub and starts at TYPE_Original. None of
     * this model's cached hubs or sub-models are shared; the copy builds its own on demand.
     */
    public ServerApplicationModel createCopy() {
        ServerApplicationModel mod = new ServerApplicationModel(createHubCopy().getHub());
        return mod;
    }
}

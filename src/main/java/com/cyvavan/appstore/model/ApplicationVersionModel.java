/*
 * Wraps a hub of ApplicationVersion objects and builds, on first request, the detail hubs, child
 * models and search models that a UI needs for a version's application type, server applications,
 * single apps and version files. Every getter caches its result in a field, so later calls return
 * the same instance. Detail hubs are looked up from getHub() by property name, and the child
 * models wrap those hubs. Child models copy this model's JFC and view-only settings once, when
 * they are created, so those settings must be set here before the first call. createCopy builds a
 * separate model over a copied hub.
 */
package com.cyvavan.appstore.model;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.ApplicationVersion;
import com.cyvavan.appstore.model.oa.ServerApplication;
import com.cyvavan.appstore.model.oa.SingleApp;
import com.cyvavan.appstore.model.oa.VersionFile;
import com.cyvavan.appstore.model.search.ApplicationTypeSearchModel;
import com.cyvavan.appstore.model.search.ServerApplicationSearchModel;
import com.cyvavan.appstore.model.search.SingleAppSearchModel;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubCombined;
import com.cyvavan.hub.HubCopy;
import com.cyvavan.hub.HubDelegate;
import com.cyvavan.hub.HubDetailDelegate;
import com.cyvavan.hub.HubSelectDelegate;
import com.cyvavan.object.OALinkInfo;
import com.cyvavan.object.OAObjectCallbackDelegate;
import com.cyvavan.object.OAObjectModel;

import java.util.logging.Logger;

/**
 * Holds no state beyond the lazily filled fields below; each field is null until its getter is
 * first called.
 */
public class ApplicationVersionModel extends OAObjectModel {
    private static Logger LOG = Logger.getLogger(ApplicationVersionModel.class.getName());

    // Hubs
    protected Hub<ApplicationVersion> hub;
    /**
     * A separate hub, created empty on demand, with no link to the main hub in this class.
     */
    protected Hub<ApplicationVersion> hubMultiSelect;
    protected Hub<ApplicationType> hubApplicationType;
    protected Hub<ServerApplication> hubServerApplications;
    protected Hub<SingleApp> hubSingleApps;
    protected Hub<VersionFile> hubVersionFiles;
    /**
     * Lists the application types a user can pick from for the active version; built by
     * getApplicationTypeSelectFromHub.
     */
    protected Hub<ApplicationType> hubApplicationTypeSelectFrom;

    // Models
    protected ApplicationTypeModel modelApplicationType;
    protected ServerApplicationModel modelServerApplications;
    protected SingleAppModel modelSingleApps;
    protected VersionFileModel modelVersionFiles;
    protected ApplicationTypeModel modelApplicationTypeSelectFrom;

    // Search Models
    protected ApplicationTypeSearchModel modelApplicationTypeSearch;
    protected ServerApplicationSearchModel modelServerApplicationsSearch;
    protected SingleAppSearchModel modelSingleAppsSearch;

    public ApplicationVersionModel() {
        setDisplayName("Application Version");
        setPluralDisplayName("Application Versions");
    }

    /**
     * A null argument is allowed: the field then stays null and getHub creates an empty hub on
     * first use. The object class is set only on a non-null hub.
     */
    public ApplicationVersionModel(Hub<ApplicationVersion> hubApplicationVersion) {
        this();
        if (hubApplicationVersion != null) {
            HubDelegate.setObjectClass(hubApplicationVersion, ApplicationVersion.class);
        }
        this.hub = hubApplicationVersion;
    }

    /**
     * getHub() creates a fresh hub here, because the field is still null; position 0 then points
     * at the single added version.
     */
    public ApplicationVersionModel(ApplicationVersion applicationVersion) {
        this();
        getHub().add(applicationVersion);
        getHub().setPos(0);
    }

    /**
     * Returns the same hub as getHub; the child model getters pass it as the master when checking
     * link info.
     */
    public Hub<ApplicationVersion> getOriginalHub() {
        return getHub();
    }

    public Hub<ApplicationType> getApplicationTypeHub() {
        if (hubApplicationType != null) {
            return hubApplicationType;
        }
        // The detail hub is fetched once from the main hub under the property name
        // "applicationType" and reused afterwards.
        hubApplicationType = getHub().getDetailHub("applicationType");
        return hubApplicationType;
    }

    public Hub<ServerApplication> getServerApplications() {
        if (hubServerApplications == null) {
            hubServerApplications = getHub().getDetailHub("serverApplications");
        }
        return hubServerApplications;
    }

    public Hub<SingleApp> getSingleApps() {
        if (hubSingleApps == null) {
            hubSingleApps = getHub().getDetailHub("singleApps");
        }
        return hubSingleApps;
    }

    public Hub<VersionFile> getVersionFiles() {
        if (hubVersionFiles == null) {
            hubVersionFiles = getHub().getDetailHub("versionFiles");
        }
        return hubVersionFiles;
    }

    /**
     * Built once: a new hub is fed by a combined source of the shared application-type list and
     * the current version's application-type detail hub.
     */
    public Hub<ApplicationType> getApplicationTypeSelectFromHub() {
        if (hubApplicationTypeSelectFrom != null) {
            return hubApplicationTypeSelectFrom;
        }
        hubApplicationTypeSelectFrom = new Hub<ApplicationType>(ApplicationType.class);
        // A shared hub over the global application-type list, so this selection list does not
        // create its own copy of that list.
        Hub<ApplicationType> hubSharedApplicationTypes = ModelDelegate.getApplicationTypes().createSharedHub();
        new HubCombined<ApplicationType>(
                hubApplicationTypeSelectFrom,
                hubSharedApplicationTypes,
                getApplicationTypeHub()
        );
        // Ties this list to the "applicationType" property of the main hub, so picking an entry
        // relates to the active version's type.
        hubApplicationTypeSelectFrom.setLinkHub(getHub(), "applicationType");
        return hubApplicationTypeSelectFrom;
    }

    public ApplicationVersion getApplicationVersion() {
        return getHub().getAO();
    }

    /**
     * Creates an empty hub the first time it is called when no hub was passed in; all detail hubs
     * and child models are derived from this hub.
     */
    public Hub<ApplicationVersion> getHub() {
        if (hub == null) {
            hub =  new Hub<ApplicationVersion>(ApplicationVersion.class);
        }
        return hub;
    }

    public Hub<ApplicationVersion> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect =  new Hub<ApplicationVersion>(ApplicationVersion.class);
        }
        return hubMultiSelect;
    }

    /**
     * Model for details of the application type of this version.
     */
    public ApplicationTypeModel getApplicationTypeModel() {
        if (modelApplicationType != null) {
            return modelApplicationType;
        }
        modelApplicationType = new ApplicationTypeModel(getApplicationTypeHub());
        modelApplicationType.setDisplayName("Application Type");
        modelApplicationType.setPluralDisplayName("Application Types");
        modelApplicationType.setForJfc(getForJfc());
        modelApplicationType.setAllowNew(false);
        modelApplicationType.setAllowSave(true);
        modelApplicationType.setAllowAdd(false);
        modelApplicationType.setAllowRemove(false);
        modelApplicationType.setAllowClear(false);

        modelApplicationType.setAllowDelete(false);
        modelApplicationType.setAllowSearch(false);
        modelApplicationType.setAllowHubSearch(true);
        modelApplicationType.setAllowGotoEdit(true);

        // Reads how the original hub is linked to its master. With no master (li is null) the UI
        // is created; if the hub is itself a detail reached through a link named "applicationType"
        // (compared case-insensitively), no UI is created.
        OALinkInfo li = HubDetailDelegate.getLinkInfoFromDetailToMaster(getOriginalHub());
        modelApplicationType.setCreateUI(li == null || 
                !"applicationType".equalsIgnoreCase(li.getName())
        );
        modelApplicationType.setViewOnly(getViewOnly());

        // Runs after all defaults are set, so registered callbacks for the "applicationType"
        // property can override them; because the model is cached, this happens only once.
        OAObjectCallbackDelegate.onObjectCallbackModel(ApplicationVersion.class, "applicationType", modelApplicationType);

        return modelApplicationType;
    }

    public ServerApplicationModel getServerApplicationsModel() {
        if (modelServerApplications != null) {
            return modelServerApplications;
        }
        modelServerApplications = new ServerApplicationModel(getServerApplications());
        modelServerApplications.setDisplayName("Server Application");
        modelServerApplications.setPluralDisplayName("Server Applications");
        // When the server applications hub and the original hub come from the same master hub, no
        // UI is created for this child model.
        if (HubDetailDelegate.getIsFromSameMasterHub(getOriginalHub(), getServerApplications())) {
            modelServerApplications.setCreateUI(false);
        }
        modelServerApplications.setForJfc(getForJfc());
        modelServerApplications.setAllowNew(false);
        modelServerApplications.setAllowSave(true);
        // Existing server applications may be added to or removed from the list, but none can be
        // created or deleted here.
        modelServerApplications.setAllowAdd(true);
        modelServerApplications.setAllowMove(false);
        modelServerApplications.setAllowRemove(true);
        modelServerApplications.setAllowDelete(false);
        modelServerApplications.setAllowRefresh(false);
        modelServerApplications.setAllowSearch(false);
        modelServerApplications.setAllowHubSearch(true);
        modelServerApplications.setAllowDownload(true);
        modelServerApplications.setAllowGotoEdit(true);
        modelServerApplications.setViewOnly(getViewOnly());
        modelServerApplications.setAllowTableFilter(true);
        modelServerApplications.setAllowTableSorting(true);
        modelServerApplications.setAllowMultiSelect(false);
        
        modelServerApplications.setAllowCopy(false);
        modelServerApplications.setAllowCut(false);
        modelServerApplications.setAllowPaste(false);
        
        // Callbacks registered for "serverApplications" get the chance to adjust the flags set
        // above.
        OAObjectCallbackDelegate.onObjectCallbackModel(ApplicationVersion.class, "serverApplications", modelServerApplications);
        return modelServerApplications;
    }

    public SingleAppModel getSingleAppsModel() {
        if (modelSingleApps != null) {
            return modelSingleApps;
        }
        modelSingleApps = new SingleAppModel(getSingleApps());
        modelSingleApps.setDisplayName("Single App");
        modelSingleApps.setPluralDisplayName("Single Apps");
        // Same rule as for server applications: no UI when both hubs share one master hub.
        if (HubDetailDelegate.getIsFromSameMasterHub(getOriginalHub(), getSingleApps())) {
            modelSingleApps.setCreateUI(false);
        }
        modelSingleApps.setForJfc(getForJfc());
        // Unlike server applications, single apps may also be created here; delete stays off.
        modelSingleApps.setAllowNew(true);
        modelSingleApps.setAllowSave(true);
        modelSingleApps.setAllowAdd(true);
        modelSingleApps.setAllowMove(false);
        modelSingleApps.setAllowRemove(true);
        modelSingleApps.setAllowDelete(false);
        modelSingleApps.setAllowRefresh(false);
        modelSingleApps.setAllowSearch(false);
        modelSingleApps.setAllowHubSearch(false);
        modelSingleApps.setAllowDownload(true);
        modelSingleApps.setAllowGotoEdit(true);
        modelSingleApps.setViewOnly(getViewOnly());
        modelSingleApps.setAllowTableFilter(true);
        modelSingleApps.setAllowTableSorting(true);
        modelSingleApps.setAllowMultiSelect(false);
                
        modelSingleApps.setAllowCopy(false);
        modelSingleApps.setAllowCut(false);
        modelSingleApps.setAllowPaste(false);
        
        OAObjectCallbackDelegate.onObjectCallbackModel(ApplicationVersion.class, "singleApps", modelSingleApps);
        return modelSingleApps;
    }

    /**
     * Version files follow a different rule from the other lists: new and delete are on, add and
     * remove are off.
     */
    public VersionFileModel getVersionFilesModel() {
        if (modelVersionFiles != null) {
            return modelVersionFiles;
        }
        modelVersionFiles = new VersionFileModel(getVersionFiles());
        modelVersionFiles.setDisplayName("Version File");
        modelVersionFiles.setPluralDisplayName("Version Files");
        // No UI is created when the version files hub shares the original hub's master.
        if (HubDetailDelegate.getIsFromSameMasterHub(getOriginalHub(), getVersionFiles())) {
            modelVersionFiles.setCreateUI(false);
        }
        modelVersionFiles.setForJfc(getForJfc());
        modelVersionFiles.setAllowNew(true);
        modelVersionFiles.setAllowSave(true);
        modelVersionFiles.setAllowAdd(false);
        modelVersionFiles.setAllowMove(false);
        modelVersionFiles.setAllowRemove(false);
        modelVersionFiles.setAllowDelete(true);
        modelVersionFiles.setAllowRefresh(false);
        modelVersionFiles.setAllowSearch(false);
        modelVersionFiles.setAllowHubSearch(false);
        modelVersionFiles.setAllowDownload(true);
        modelVersionFiles.setAllowGotoEdit(true);
        modelVersionFiles.setViewOnly(getViewOnly());
        modelVersionFiles.setAllowTableFilter(true);
        modelVersionFiles.setAllowTableSorting(true);
        modelVersionFiles.setAllowMultiSelect(false);
        modelVersionFiles.setAllowCopy(false);
        modelVersionFiles.setAllowCut(false);
        modelVersionFiles.setAllowPaste(false);
        OAObjectCallbackDelegate.onObjectCallbackModel(ApplicationVersion.class, "versionFiles", modelVersionFiles);
        return modelVersionFiles;
    }


    /**
     * Wraps the combined selection hub rather than the detail hub, so it lists all choosable
     * types; unlike the other child models, no object callback is run for it.
     */
    public ApplicationTypeModel getApplicationTypeSelectFromModel() {
        if (modelApplicationTypeSelectFrom != null) {
            return modelApplicationTypeSelectFrom;
        }
        modelApplicationTypeSelectFrom = new ApplicationTypeModel(getApplicationTypeSelectFromHub());
        modelApplicationTypeSelectFrom.setDisplayName("Application Type");
        modelApplicationTypeSelectFrom.setPluralDisplayName("Application Types");
        modelApplicationTypeSelectFrom.setForJfc(getForJfc());
        modelApplicationTypeSelectFrom.setAllowNew(false);
        modelApplicationTypeSelectFrom.setAllowSave(true);
        modelApplicationTypeSelectFrom.setAllowAdd(false);
        modelApplicationTypeSelectFrom.setAllowMove(false);
        modelApplicationTypeSelectFrom.setAllowRemove(false);
        modelApplicationTypeSelectFrom.setAllowDelete(false);
        modelApplicationTypeSelectFrom.setAllowSearch(false);
        modelApplicationTypeSelectFrom.setAllowHubSearch(true);
        modelApplicationTypeSelectFrom.setAllowGotoEdit(true);
        modelApplicationTypeSelectFrom.setViewOnly(getViewOnly());

        modelApplicationTypeSelectFrom.setAllowNew(false);

        modelApplicationTypeSelectFrom.setAllowTableFilter(true);
        modelApplicationTypeSelectFrom.setAllowTableSorting(true);
        
        modelApplicationTypeSelectFrom.setAllowCut(false);
        modelApplicationTypeSelectFrom.setAllowCopy(false);
        modelApplicationTypeSelectFrom.setAllowPaste(false);
        
        modelApplicationTypeSelectFrom.setAllowMultiSelect(false);
        return modelApplicationTypeSelectFrom;
    }

    // used by searches
    public ApplicationTypeSearchModel getApplicationTypeSearchModel() {
        if (modelApplicationTypeSearch != null) {
            return modelApplicationTypeSearch;
        }
        modelApplicationTypeSearch = new ApplicationTypeSearchModel();
        // Ties the search model's hub to the main hub through the "applicationType" property, so
        // searches are framed by the current versions.
        HubSelectDelegate.adoptWhereHub(modelApplicationTypeSearch.getHub(), "applicationType", getHub());
        return modelApplicationTypeSearch;
    }

    // used by searches
    public ServerApplicationSearchModel getServerApplicationsSearchModel() {
        if (modelServerApplicationsSearch != null) {
            return modelServerApplicationsSearch;
        }
        // Created without any link to the main hub, unlike the application type search model.
        modelServerApplicationsSearch = new ServerApplicationSearchModel();
        return modelServerApplicationsSearch;
    }

    // used by searches
    public SingleAppSearchModel getSingleAppsSearchModel() {
        if (modelSingleAppsSearch != null) {
            return modelSingleAppsSearch;
        }
        modelSingleAppsSearch = new SingleAppSearchModel();
        return modelSingleAppsSearch;
    }

    /**
     * Each call builds a new target hub and a new HubCopy from getHub(); the HubCopy is returned
     * so the caller can reach the copy's hub through it.
     */
    public HubCopy<ApplicationVersion> createHubCopy() {
        Hub<ApplicationVersion> hubApplicationVersionx = new Hub<ApplicationVersion>(ApplicationVersion.class);
        HubCopy<ApplicationVersion> hc = new HubCopy<ApplicationVersion>(getHub(), hubApplicationVersionx, true);
        return hc;
    }
    
    /**
     * Used to create a copy of this model.  
     */
    public ApplicationVersionModel createCopy() {
        // The new model starts with none of this model's cached detail hubs or child models; they
        // are built again from the copied hub on demand.
        ApplicationVersionModel mod = new ApplicationVersionModel(this.createHubCopy().getHub());
        return mod;
    }
    
}

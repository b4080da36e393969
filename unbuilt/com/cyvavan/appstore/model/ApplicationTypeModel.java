/*
 * Wraps a hub of ApplicationType objects and builds, each on first request, four detail hubs keyed
 * by property name, a configured child model over each, a model for picking app users from a
 * shared list, and three search models. Every getter caches its result in a field. All detail hubs
 * are derived through getHub(), which creates an empty main hub if the constructor got null. Each
 * detail child model copies this model's JFC and view-only values and then passes through
 * OAObjectCallbackDelegate, so callbacks see the final settings. createCopy rebuilds a model over
 * a copied hub with empty caches.
 */
package com.cyvavan.appstore.model;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.ApplicationVersion;
import com.cyvavan.appstore.model.oa.ServerApplication;
import com.cyvavan.appstore.model.oa.SingleApp;
import com.cyvavan.appstore.model.search.AppUserSearchModel;
import com.cyvavan.appstore.model.search.ApplicationVersionSearchModel;
import com.cyvavan.appstore.model.search.ServerApplicationSearchModel;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubCopy;
import com.cyvavan.hub.HubDelegate;
import com.cyvavan.hub.HubDetailDelegate;
import com.cyvavan.hub.HubMakeCopy;
import com.cyvavan.object.OAObjectCallbackDelegate;
import com.cyvavan.object.OAObjectModel;

import java.util.logging.Logger;

/**
 * OAObject Model class for ApplicationType
 */
public class ApplicationTypeModel extends OAObjectModel {
    private static Logger LOG = Logger.getLogger(ApplicationTypeModel.class.getName());

    protected Hub<ApplicationType> hub;
    /**
     * Separate from the main hub and created empty on demand; nothing in this class fills it.
     */
    protected Hub<ApplicationType> hubMultiSelect;
    
    protected Hub<ApplicationVersion> hubApplicationVersions;
    protected ApplicationVersionModel modelApplicationVersions;
    
    protected Hub<AppUser> hubAppUsers;
    protected AppUserModel modelAppUsers;
    
    protected Hub<ServerApplication> hubServerApplications;
    protected ServerApplicationModel modelServerApplications;
    
    protected Hub<SingleApp> hubSingleApps;
    protected SingleAppModel modelSingleApps;
    
    /**
     * Candidate app users for the select-from model; they come from a shared hub made from
     * ModelDelegate.getAppUsers(), not from the current application type.
     */
    protected Hub<AppUser> hubAppUsersSelectFrom;
    protected AppUserModel modelAppUsersSelectFrom;
    protected ApplicationVersionSearchModel modelApplicationVersionsSearch;
    protected AppUserSearchModel modelAppUsersSearch;
    protected ServerApplicationSearchModel modelServerApplicationsSearch;

    public ApplicationTypeModel() {
        setDisplayName("Application Type");
        setPluralDisplayName("Application Types");
    }

    public ApplicationTypeModel(Hub<ApplicationType> hubApplicationType) {
        this();
        // With a null hub nothing is set here, and getHub() later substitutes a new empty hub.
        if (hubApplicationType != null) HubDelegate.setObjectClass(hubApplicationType, ApplicationType.class);
        this.hub = hubApplicationType;
    }

    public ApplicationTypeModel(ApplicationType applicationType) {
        this();
        // getHub() creates the hub here, and setPos(0) positions it on the only object it holds.
        getHub().add(applicationType);
        getHub().setPos(0);
    }
    
    public Hub<ApplicationType> getOriginalHub() {
        return getHub();
    }
    
    
    public Hub<ApplicationVersion> getApplicationVersions() {
        if (hubApplicationVersions == null) {
            // Fetched once by property name; the three detail hubs below follow the same pattern,
            // each cached against the main hub that existed on its first call.
            hubApplicationVersions = getHub().getDetailHub("applicationVersions");
        }
        return hubApplicationVersions;
    }

    public Hub<AppUser> getAppUsers() {
        if (hubAppUsers == null) {
            hubAppUsers = getHub().getDetailHub("appUsers");
        }
        return hubAppUsers;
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

	// shared hub of all app users to select from
	public Hub<AppUser> getAppUsersSelectFromHub() {
	    if (hubAppUsersSelectFrom != null) return hubAppUsersSelectFrom;
	    // Cached, so repeated calls return the same shared hub instead of creating another one.
	    hubAppUsersSelectFrom = ModelDelegate.getAppUsers().createSharedHub();
	    return hubAppUsersSelectFrom;
	}

    public ApplicationType getApplicationType() {
        return getHub().getAO();
    }
    
    /**
     * Creates an empty hub when none was given; every detail hub getter relies on this, so the
     * main hub is never null when they call it.
     */
    public Hub<ApplicationType> getHub() {
        if (hub == null) {
            hub = new Hub<ApplicationType>(ApplicationType.class);
        }
        return hub;
    }

    public Hub<ApplicationType> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<ApplicationType>(ApplicationType.class);
        }
        return hubMultiSelect;
    }
    
    
    /**
     * Returns the same instance on every later call, so the settings below are applied only once.
     */
    public ApplicationVersionModel getApplicationVersionsModel() {
        if (modelApplicationVersions != null) return modelApplicationVersions;
        modelApplicationVersions = new ApplicationVersionModel(getApplicationVersions());
        modelApplicationVersions.setDisplayName("Application Version");
        modelApplicationVersions.setPluralDisplayName("Application Versions");
        
        // If the check finds that this hub and the versions hub share a master hub, the child
        // model is told not to create a UI of its own; the same check guards the other three
        // detail models.
        if (HubDetailDelegate.getIsFromSameMasterHub(getOriginalHub(), getApplicationVersions())) {
            modelApplicationVersions.setCreateUI(false);
        }
        modelApplicationVersions.setForJfc(getForJfc());
        // Versions may be created and deleted here but not added, moved or removed.
        modelApplicationVersions.setAllowNew(true);
        modelApplicationVersions.setAllowSave(true);
        modelApplicationVersions.setAllowAdd(false);
        modelApplicationVersions.setAllowMove(false);
        modelApplicationVersions.setAllowRemove(false);
        modelApplicationVersions.setAllowDelete(true);
        modelApplicationVersions.setAllowRefresh(false);
        modelApplicationVersions.setAllowSearch(false); // has its own search
        modelApplicationVersions.setAllowHubSearch(true);
        modelApplicationVersions.setAllowDownload(true);
        modelApplicationVersions.setAllowGotoEdit(true);
        // View-only is copied only when the child is first built; later changes here do not reach
        // the cached child through this method.
        modelApplicationVersions.setViewOnly(getViewOnly());
        modelApplicationVersions.setAllowTableFilter(true);
        modelApplicationVersions.setAllowTableSorting(true);
        modelApplicationVersions.setAllowMultiSelect(false);
        modelApplicationVersions.setAllowCopy(false);
        modelApplicationVersions.setAllowCut(false);
        modelApplicationVersions.setAllowPaste(false);
        
        // The callback runs after every flag is set and only once per cached model, so it can
        // override any of the settings above.
        OAObjectCallbackDelegate.onObjectCallbackModel(ApplicationType.class, "applicationVersions", modelApplicationVersions);
        return modelApplicationVersions;
    }    
    
    public AppUserModel getAppUsersModel() {
        if (modelAppUsers != null) return modelAppUsers;
        modelAppUsers = new AppUserModel(getAppUsers());
        modelAppUsers.setDisplayName("App User");
        modelAppUsers.setPluralDisplayName("App Users");
        
        if (HubDetailDelegate.getIsFromSameMasterHub(getOriginalHub(), getAppUsers())) {
            modelAppUsers.setCreateUI(false);
        }
        modelAppUsers.setForJfc(getForJfc());
        // App users here can be added and removed but not created or deleted, and go-to-edit is
        // off, unlike in the versions model.
        modelAppUsers.setAllowNew(false);
        modelAppUsers.setAllowSave(true);
        modelAppUsers.setAllowAdd(true);
        modelAppUsers.setAllowMove(false);
        modelAppUsers.setAllowRemove(true);
        modelAppUsers.setAllowDelete(false);
        modelAppUsers.setAllowRefresh(false);
        modelAppUsers.setAllowSearch(false); // has its own search
        modelAppUsers.setAllowHubSearch(false);
        modelAppUsers.setAllowDownload(true);
        modelAppUsers.setAllowGotoEdit(false);
        modelAppUsers.setViewOnly(getViewOnly());
        modelAppUsers.setAllowTableFilter(true);
        modelAppUsers.setAllowTableSorting(true);
        modelAppUsers.setAllowMultiSelect(false);
        modelAppUsers.setAllowCopy(false);
        modelAppUsers.setAllowCut(false);
        modelAppUsers.setAllowPaste(false);
        
        OAObjectCallbackDelegate.onObjectCallbackModel(ApplicationType.class, "appUsers", modelAppUsers);
        return modelAppUsers;
    }    
    
    public ServerApplicationModel getServerApplicationsModel() {
        if (modelServerApplications != null) return modelServerApplications;
        modelServerApplications = new ServerApplicationModel(getServerApplications());
        modelServerApplications.setDisplayName("Server Application");
        modelServerApplications.setPluralDisplayName("Server Applications");
        
        if (HubDetailDelegate.getIsFromSameMasterHub(getOriginalHub(), getServerApplications())) {
            modelServerApplications.setCreateUI(false);
        }
        modelServerApplications.setForJfc(getForJfc());
        // Server applications can be created, added and removed, but delete stays off.
        modelServerApplications.setAllowNew(true);
        modelServerApplications.setAllowSave(true);
        modelServerApplications.setAllowAdd(true);
        modelServerApplications.setAllowMove(false);
        modelServerApplications.setAllowRemove(true);
        modelServerApplications.setAllowDelete(false);
        modelServerApplications.setAllowRefresh(false);
        modelServerApplications.setAllowSearch(false); // has its own search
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
        
        OAObjectCallbackDelegate.onObjectCallbackModel(ApplicationType.class, "serverApplications", modelServerApplications);
        return modelServerApplications;
    }    
    
    public SingleAppModel getSingleAppsModel() {
        if (modelSingleApps != null) return modelSingleApps;
        modelSingleApps = new SingleAppModel(getSingleApps());
        modelSingleApps.setDisplayName("Single App");
        modelSingleApps.setPluralDisplayName("Single Apps");
        
        if (HubDetailDelegate.getIsFromSameMasterHub(getOriginalHub(), getSingleApps())) {
            modelSingleApps.setCreateUI(false);
        }
        modelSingleApps.setForJfc(getForJfc());
        // Single apps allow delete but not new, add or remove, and have both search options off.
        modelSingleApps.setAllowNew(false);
        modelSingleApps.setAllowSave(true);
        modelSingleApps.setAllowAdd(false);
        modelSingleApps.setAllowMove(false);
        modelSingleApps.setAllowRemove(false);
        modelSingleApps.setAllowDelete(true);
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
        
        OAObjectCallbackDelegate.onObjectCallbackModel(ApplicationType.class, "singleApps", modelSingleApps);
        return modelSingleApps;
    }    

    // select model whose multi-select hub mirrors this application type's app users
    public AppUserModel getAppUsersSelectFromModel() {
        if (modelAppUsersSelectFrom != null) return modelAppUsersSelectFrom;
        // Built over the shared hub rather than getAppUsers(), and without the same-master check
        // or the callback that the other child models get.
        modelAppUsersSelectFrom = new AppUserModel(getAppUsersSelectFromHub());
        modelAppUsersSelectFrom.setDisplayName("App User");
        modelAppUsersSelectFrom.setPluralDisplayName("App Users");
        modelAppUsersSelectFrom.setForJfc(getForJfc());
        modelAppUsersSelectFrom.setAllowNew(false);
        modelAppUsersSelectFrom.setAllowSave(true);
        modelAppUsersSelectFrom.setAllowAdd(false);
        modelAppUsersSelectFrom.setAllowMove(false);
        modelAppUsersSelectFrom.setAllowRemove(false);
        modelAppUsersSelectFrom.setAllowDelete(false);
        modelAppUsersSelectFrom.setAllowRefresh(false);
        // Search and hub search are on here, while both are off in getAppUsersModel.
        modelAppUsersSelectFrom.setAllowSearch(true);
        modelAppUsersSelectFrom.setAllowHubSearch(true);
        modelAppUsersSelectFrom.setAllowGotoEdit(true);
        modelAppUsersSelectFrom.setViewOnly(getViewOnly()); 
        modelAppUsersSelectFrom.setAllowNew(false);
        modelAppUsersSelectFrom.setAllowTableFilter(true);
        modelAppUsersSelectFrom.setAllowTableSorting(true);
        modelAppUsersSelectFrom.setAllowCut(false);
        modelAppUsersSelectFrom.setAllowCopy(false);
        modelAppUsersSelectFrom.setAllowPaste(false);
        // Multi-select is enabled in this child model alone among this class's child models,
        // matching the multi-select hub filled below.
        modelAppUsersSelectFrom.setAllowMultiSelect(true);
         
        // Also creates the app users detail hub if it does not exist yet; the model must be built
        // first so that its multi-select hub exists to receive the copy.
        new HubMakeCopy<>(getAppUsers(), modelAppUsersSelectFrom.getMultiSelectHub());
        return modelAppUsersSelectFrom;
    }    
    /**
     * Each of the three search models is created with no arguments on first call and then reused;
     * none is linked to this model's hubs here.
     */
    public ApplicationVersionSearchModel getApplicationVersionsSearchModel() {
        if (modelApplicationVersionsSearch != null) return modelApplicationVersionsSearch;
        modelApplicationVersionsSearch = new ApplicationVersionSearchModel();
        return modelApplicationVersionsSearch;
    }    
    public AppUserSearchModel getAppUsersSearchModel() {
        if (modelAppUsersSearch != null) return modelAppUsersSearch;
        modelAppUsersSearch = new AppUserSearchModel();
        return modelAppUsersSearch;
    }    
    public ServerApplicationSearchModel getServerApplicationsSearchModel() {
        if (modelServerApplicationsSearch != null) return modelServerApplicationsSearch;
        modelServerApplicationsSearch = new ServerApplicationSearchModel();
        return modelServerApplicationsSearch;
    }    

    public HubCopy<ApplicationType> createHubCopy() {
        Hub<ApplicationType> hubApplicationTypex = new Hub<>(ApplicationType.class);
        // The copy targets a new, empty hub of the same class; getHub() runs first, so a missing
        // main hub is created before copying.
        HubCopy<ApplicationType> hc = new HubCopy<>(getHub(), hubApplicationTypex, true);
        return hc;
    }

    public ApplicationTypeModel createCopy() {
        // The new model receives only the copied hub; its detail hubs and child models are rebuilt
        // lazily from that hub.
        ApplicationTypeModel mod = new ApplicationTypeModel(createHubCopy().getHub());
        return mod;
    }

    
}

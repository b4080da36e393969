/*
 * Wraps a hub of ApplicationType objects and lazily builds, then caches, what a UI needs around
 * it: detail hubs for applicationVersions, appUsers, propertyValues, serverApplications and
 * singleApps taken from the main hub, a configured model for each, search models, a wizard hub for
 * new objects and a pick list of app users. Each detail model gets its own set of allowed actions,
 * copies forJfc and viewOnly from this model once, and is then handed to OAObjectCallbackDelegate
 * for adjustment. Because every getter caches on first call, the main hub should be supplied
 * through a constructor before detail getters run. createCopy yields a model over a new hub fed by
 * HubCopy.
 */
package com.cyvavan.appstore.model;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.ApplicationVersion;
import com.cyvavan.appstore.model.oa.PropertyValue;
import com.cyvavan.appstore.model.oa.ServerApplication;
import com.cyvavan.appstore.model.oa.SingleApp;
import com.cyvavan.appstore.model.search.AppUserSearchModel;
import com.cyvavan.appstore.model.search.ApplicationVersionSearchModel;
import com.cyvavan.appstore.model.search.PropertyValueSearchModel;
import com.cyvavan.appstore.model.search.ServerApplicationSearchModel;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubCopy;
import com.cyvavan.hub.HubDelegate;
import com.cyvavan.hub.HubDetailDelegate;
import com.cyvavan.hub.HubMakeCopy;
import com.cyvavan.hub.HubNewObject;
import com.cyvavan.object.OAObjectCallbackDelegate;
import com.cyvavan.object.OAObjectModel;

import java.util.logging.Logger;

public class ApplicationTypeModel extends OAObjectModel {
    private static Logger LOG = Logger.getLogger(ApplicationTypeModel.class.getName());

    // Hubs
    protected Hub<ApplicationType> hub;
    protected Hub<ApplicationType> hubMultiSelect;
    // selected applicationVersions
    protected Hub<ApplicationVersion> hubApplicationVersions;
    // selected appUsers
    protected Hub<AppUser> hubAppUsers;
    // selected propertyValues
    protected Hub<PropertyValue> hubPropertyValues;
    // selected serverApplications
    protected Hub<ServerApplication> hubServerApplications;
    /**
     * Detail hub for the singleApps property, null until getSingleApps first runs.
     */
    protected Hub<SingleApp> hubSingleApps;
    /**
     * Pick-list hub built from ModelDelegate's app-user list rather than from the main hub;
     * hubAppUsers, by contrast, is the appUsers detail of the main hub.
     */
    protected Hub<AppUser> hubAppUsersSelectFrom;

    // ObjectModels
    // detail
    protected ApplicationVersionModel modelApplicationVersions;
    // detail
    protected AppUserModel modelAppUsers;
    // detail
    protected PropertyValueModel modelPropertyValues;
    // detail
    protected ServerApplicationModel modelServerApplications;
    /**
     * Model over hubSingleApps, configured on first call of getSingleAppsModel.
     */
    protected SingleAppModel modelSingleApps;
    /**
     * Model over the pick-list hub; its multi-select hub is bound to the appUsers detail hub when
     * it is built.
     */
    protected AppUserModel modelAppUsersSelectFrom;

    // search
    protected ApplicationVersionSearchModel modelApplicationVersionsSearch;
    /**
     * Search models are created bare and are not linked to any hub in this class.
     */
    protected AppUserSearchModel modelAppUsersSearch;
    protected PropertyValueSearchModel modelPropertyValuesSearch;
    protected ServerApplicationSearchModel modelServerApplicationsSearch;

    public ApplicationTypeModel() {
        setDisplayName("Application Type");
        setPluralDisplayName("Application Types");
    }

    /**
     * A null hub is accepted and left in the field, so getHub later creates an empty one; a
     * non-null hub has its object class set to ApplicationType first.
     */
    public ApplicationTypeModel(Hub<ApplicationType> hubApplicationType) {
        this();
        if (hubApplicationType != null) {
            HubDelegate.setObjectClass(hubApplicationType, ApplicationType.class);
        }
        this.hub = hubApplicationType;
    }

    /**
     * Starts from a fresh internal hub, adds the one object and sets the hub's position to 0, the
     * index of that object.
     */
    public ApplicationTypeModel(ApplicationType applicationType) {
        this();
        getHub().add(applicationType);
        getHub().setPos(0);
    }

    /**
     * Returns the same hub as getHub; each detail model getter compares it with its detail hub to
     * decide whether that model creates its own UI.
     */
    public Hub<ApplicationType> getOriginalHub() {
        return getHub();
    }

    public Hub<ApplicationVersion> getApplicationVersions() {
        if (hubApplicationVersions == null) {
            // Looked up once by property name on the main hub and cached, so it stays tied to the
            // hub that existed at the first call; the other four detail getters follow the same
            // rule.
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

    public Hub<PropertyValue> getPropertyValues() {
        if (hubPropertyValues == null) {
            hubPropertyValues = getHub().getDetailHub("propertyValues");
        }
        return hubPropertyValues;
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

    public Hub<AppUser> getAppUsersSelectFromHub() {
        if (this.hubAppUsersSelectFrom != null) {
            return this.hubAppUsersSelectFrom;
        }
        // Created once and cached; it does not depend on the main hub, so it can be built before
        // or after any detail hub.
        hubAppUsersSelectFrom = ModelDelegate.getAppUsers().createSharedHub();
        return hubAppUsersSelectFrom;
    }


    public ApplicationType getApplicationType() {
        // Delegates to the main hub's getAO, creating an empty main hub first if none was set.
        return getHub().getAO();
    }

     public Hub<ApplicationType> getHub() {
        if (hub == null) {
            hub = new Hub<ApplicationType>(ApplicationType.class);
        }
        return this.hub;
    }

    /**
     * Hub used for multi-select.
     */
    public Hub<ApplicationType> getMultiSelectHub() {
        // Created empty on first call and not connected to the main hub in this class.
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<ApplicationType>(ApplicationType.class);
        }
        return hubMultiSelect;
    }
    /**
     * Hub used to add a new ApplicationType.
     */
    public Hub<ApplicationType> getWizardHub() {
        // Returns the hub held by the HubNewObject, not the main hub itself, so a wizard works on
        // a separate hub.
        return getWizardHubNewObject().getNewObjectHub();
    }

    /**
     * HubNewObject connected to the main hub, used by the wizard.
     */
    public HubNewObject<ApplicationType> getWizardHubNewObject() {
        // Created once with the main hub as it stands at the first call, which also forces that
        // hub into existence.
        if (hubNewObjectWizard == null) {
            hubNewObjectWizard = new HubNewObject(getHub());
        }
        return hubNewObjectWizard;
    }
    /**
     * Null until getWizardHubNewObject first runs; the accessors above are its only writers here.
     */
    protected HubNewObject hubNewObjectWizard;


    public ApplicationVersionModel getApplicationVersionsModel() {
        if (modelApplicationVersions != null) {
            return modelApplicationVersions;
        }
        // Versions may be saved, deleted, downloaded and opened for edit, but not created, added,
        // moved or removed through this model.
        modelApplicationVersions = new ApplicationVersionModel(getApplicationVersions());
        modelApplicationVersions.setDisplayName("Application Version");
        modelApplicationVersions.setPluralDisplayName("Application Versions");
        // When the version hub shares its master hub with the main hub, the version model is told
        // not to create its own UI; the other detail getters apply the same check.
        if (HubDetailDelegate.getIsFromSameMasterHub(getOriginalHub(), getApplicationVersions())) {
            modelApplicationVersions.setCreateUI(false);
        }
        modelApplicationVersions.setForJfc(getForJfc());
        modelApplicationVersions.setAllowNew(false);
        modelApplicationVersions.setAllowSave(true);
        modelApplicationVersions.setAllowAdd(false);
        modelApplicationVersions.setAllowMove(false);
        modelApplicationVersions.setAllowRemove(false);
        modelApplicationVersions.setAllowDelete(true);
        modelApplicationVersions.setAllowRefresh(false);
        modelApplicationVersions.setAllowSearch(false);
        modelApplicationVersions.setAllowHubSearch(true);
        modelApplicationVersions.setAllowDownload(true);
        modelApplicationVersions.setAllowGotoEdit(true);
        modelApplicationVersions.setViewOnly(getViewOnly());
        modelApplicationVersions.setAllowTableFilter(true);
        modelApplicationVersions.setAllowTableSorting(true);
        modelApplicationVersions.setAllowMultiSelect(false);
        modelApplicationVersions.setAllowCopy(false);
        modelApplicationVersions.setAllowCut(false);
        modelApplicationVersions.setAllowPaste(false);
        // Runs after every flag is set, so the callback registered for ApplicationType's
        // applicationVersions receives the finished model and can adjust it.
        OAObjectCallbackDelegate.onObjectCallbackModel(ApplicationType.class, "applicationVersions", modelApplicationVersions);
        return modelApplicationVersions;
    }

    public AppUserModel getAppUsersModel() {
        if (modelAppUsers != null) {
            return modelAppUsers;
        }
        // App users here allow add and remove but not new, delete or goto-edit, which is the
        // reverse of the version model's delete-only set.
        modelAppUsers = new AppUserModel(getAppUsers());
        modelAppUsers.setDisplayName("App User");
        modelAppUsers.setPluralDisplayName("App Users");
        if (HubDetailDelegate.getIsFromSameMasterHub(getOriginalHub(), getAppUsers())) {
            modelAppUsers.setCreateUI(false);
        }
        modelAppUsers.setForJfc(getForJfc());
        modelAppUsers.setAllowNew(false);
        modelAppUsers.setAllowSave(true);
        modelAppUsers.setAllowAdd(true);
        modelAppUsers.setAllowMove(false);
        modelAppUsers.setAllowRemove(true);
        modelAppUsers.setAllowDelete(false);
        modelAppUsers.setAllowRefresh(false);
        modelAppUsers.setAllowSearch(false);
        modelAppUsers.setAllowHubSearch(true);
        modelAppUsers.setAllowDownload(true);
        modelAppUsers.setAllowGotoEdit(false);
        modelAppUsers.setViewOnly(getViewOnly());
        modelAppUsers.setAllowTableFilter(true);
        modelAppUsers.setAllowTableSorting(true);
        modelAppUsers.setAllowMultiSelect(false);
        modelAppUsers.setAllowCopy(false);
        modelAppUsers.setAllowCut(false);
        modelAppUsers.setAllowPaste(false);
        // The callback key is the property name, the same string used to fetch the detail hub.
        OAObjectCallbackDelegate.onObjectCallbackModel(ApplicationType.class, "appUsers", modelAppUsers);
        return modelAppUsers;
    }

    public PropertyValueModel getPropertyValuesModel() {
        if (modelPropertyValues != null) {
            return modelPropertyValues;
        }
        // Property values allow new, add and remove but not delete; with singleApps they are the
        // only detail models here with hub search off.
        modelPropertyValues = new PropertyValueModel(getPropertyValues());
        modelPropertyValues.setDisplayName("Property Value");
        modelPropertyValues.setPluralDisplayName("Property Values");
        if (HubDetailDelegate.getIsFromSameMasterHub(getOriginalHub(), getPropertyValues())) {
            modelPropertyValues.setCreateUI(false);
        }
        modelPropertyValues.setForJfc(getForJfc());
        modelPropertyValues.setAllowNew(true);
        modelPropertyValues.setAllowSave(true);
        modelPropertyValues.setAllowAdd(true);
        modelPropertyValues.setAllowMove(false);
        modelPropertyValues.setAllowRemove(true);
        modelPropertyValues.setAllowDelete(false);
        modelPropertyValues.setAllowRefresh(false);
        modelPropertyValues.setAllowSearch(false);
        modelPropertyValues.setAllowHubSearch(false);
        modelPropertyValues.setAllowDownload(true);
        modelPropertyValues.setAllowGotoEdit(true);
        modelPropertyValues.setViewOnly(getViewOnly());
        modelPropertyValues.setAllowTableFilter(true);
        modelPropertyValues.setAllowTableSorting(true);
        modelPropertyValues.setAllowMultiSelect(false);
        modelPropertyValues.setAllowCopy(false);
        modelPropertyValues.setAllowCut(false);
        modelPropertyValues.setAllowPaste(false);
        OAObjectCallbackDelegate.onObjectCallbackModel(ApplicationType.class, "propertyValues", modelPropertyValues);
        return modelPropertyValues;
    }

    public ServerApplicationModel getServerApplicationsModel() {
        if (modelServerApplications != null) {
            return modelServerApplications;
        }
        // Same action set as the version model: save, delete, download and goto-edit, with new,
        // add, move and remove off.
        modelServerApplications = new ServerApplicationModel(getServerApplications());
        modelServerApplications.setDisplayName("Server Application");
        modelServerApplications.setPluralDisplayName("Server Applications");
        if (HubDetailDelegate.getIsFromSameMasterHub(getOriginalHub(), getServerApplications())) {
            modelServerApplications.setCreateUI(false);
        }
        modelServerApplications.setForJfc(getForJfc());
        modelServerApplications.setAllowNew(false);
        modelServerApplications.setAllowSave(true);
        modelServerApplications.setAllowAdd(false);
        modelServerApplications.setAllowMove(false);
        modelServerApplications.setAllowRemove(false);
        modelServerApplications.setAllowDelete(true);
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
        OAObjectCallbackDelegate.onObjectCallbackModel(ApplicationType.class, "serverApplications", modelServerApplications);
        return modelServerApplications;
    }

    public SingleAppModel getSingleAppsModel() {
        if (modelSingleApps != null) {
            return modelSingleApps;
        }
        // Same actions as the server application model except that hub search is turned off.
        modelSingleApps = new SingleAppModel(getSingleApps());
        modelSingleApps.setDisplayName("Single App");
        modelSingleApps.setPluralDisplayName("Single Apps");
        if (HubDetailDelegate.getIsFromSameMasterHub(getOriginalHub(), getSingleApps())) {
            modelSingleApps.setCreateUI(false);
        }
        modelSingleApps.setForJfc(getForJfc());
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
    public AppUserModel getAppUsersSelectFromModel() {
        if (this.modelAppUsersSelectFrom != null) {
            return this.modelAppUsersSelectFrom;
        }
        // Unlike the detail models, this pick-list model skips the same-master-hub check and the
        // callback, leaves download unset, and turns search and multi-select on.
        this.modelAppUsersSelectFrom = new AppUserModel(getAppUsersSelectFromHub());
        this.modelAppUsersSelectFrom.setDisplayName("App User");
        this.modelAppUsersSelectFrom.setPluralDisplayName("App Users");
        this.modelAppUsersSelectFrom.setForJfc(getForJfc());
        this.modelAppUsersSelectFrom.setAllowNew(false);
        this.modelAppUsersSelectFrom.setAllowSave(true);
        this.modelAppUsersSelectFrom.setAllowAdd(false);
        this.modelAppUsersSelectFrom.setAllowMove(false);
        this.modelAppUsersSelectFrom.setAllowRemove(false);
        this.modelAppUsersSelectFrom.setAllowDelete(false);
        this.modelAppUsersSelectFrom.setAllowRefresh(false);
        this.modelAppUsersSelectFrom.setAllowSearch(true);
        this.modelAppUsersSelectFrom.setAllowHubSearch(true);
        this.modelAppUsersSelectFrom.setAllowGotoEdit(true);
        this.modelAppUsersSelectFrom.setViewOnly(getViewOnly());
        this.modelAppUsersSelectFrom.setAllowNew(false);
        this.modelAppUsersSelectFrom.setAllowTableFilter(true);
        this.modelAppUsersSelectFrom.setAllowTableSorting(true);
        this.modelAppUsersSelectFrom.setAllowCut(false);
        this.modelAppUsersSelectFrom.setAllowCopy(false);
        this.modelAppUsersSelectFrom.setAllowPaste(false);
        // Enabled here because the pick list's multi-select hub is bound to this type's appUsers
        // detail hub just below.
        this.modelAppUsersSelectFrom.setAllowMultiSelect(true);
        // keeps the multi-select hub in sync with this type's appUsers
        new HubMakeCopy(this.getAppUsers(), this.modelAppUsersSelectFrom.getMultiSelectHub());
        return this.modelAppUsersSelectFrom;
    }
    public ApplicationVersionSearchModel getApplicationVersionsSearchModel() {
        if (modelApplicationVersionsSearch != null) {
            return modelApplicationVersionsSearch;
        }
        // Created without arguments on first call and cached; the other three search getters
        // follow the same pattern.
        modelApplicationVersionsSearch = new ApplicationVersionSearchModel();
        return modelApplicationVersionsSearch;
    }
    public AppUserSearchModel getAppUsersSearchModel() {
        if (modelAppUsersSearch != null) {
            return modelAppUsersSearch;
        }
        modelAppUsersSearch = new AppUserSearchModel();
        return modelAppUsersSearch;
    }
    public PropertyValueSearchModel getPropertyValuesSearchModel() {
        if (modelPropertyValuesSearch != null) {
            return modelPropertyValuesSearch;
        }
        modelPropertyValuesSearch = new PropertyValueSearchModel();
        return modelPropertyValuesSearch;
    }
    public ServerApplicationSearchModel getServerApplicationsSearchModel() {
        if (modelServerApplicationsSearch != null) {
            return modelServerApplicationsSearch;
        }
        modelServerApplicationsSearch = new ServerApplicationSearchModel();
        return modelServerApplicationsSearch;
    }


    public HubCopy<ApplicationType> createHubCopy() {
        Hub<ApplicationType> hubApplicationTypex = new Hub<>(ApplicationType.class);
        // The target hub starts empty; HubCopy is given the main hub as source and the new hub as
        // target, with the third argument true.
        HubCopy<ApplicationType> hc = new HubCopy<>(getHub(), hubApplicationTypex, true);
        return hc;
    }

    public ApplicationTypeModel createCopy() {
        // Only the copy's hub is kept, passed to the hub constructor which also sets its object
        // class; the HubCopy object itself is not stored by the new model.
        ApplicationTypeModel mod = new ApplicationTypeModel(createHubCopy().getHub());
        return mod;
    }

}

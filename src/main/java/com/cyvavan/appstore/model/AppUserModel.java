/*
 * Wraps a hub of AppUser objects for a UI layer and builds, on demand, hubs and sub-models for
 * each related property: server, application types, logins, client apps, merged server
 * applications and single apps. Every getter creates its hub or model on the first call, stores it
 * in a protected field and returns that same instance afterwards. Most related hubs come from
 * getHub(), so the first call fixes which master hub they follow. Pick-from hubs, multi-select
 * copies and filtered search models link the current AppUser's collections to candidate lists.
 * createHubCopy and createCopy give a second model over a copied hub.
 */
package com.cyvavan.appstore.model;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.ClientApp;
import com.cyvavan.appstore.model.oa.Server;
import com.cyvavan.appstore.model.oa.ServerApplication;
import com.cyvavan.appstore.model.oa.SingleApp;
import com.cyvavan.appstore.model.oa.propertypath.AppUserPP;
import com.cyvavan.appstore.model.oa.propertypath.ClientAppPP;
import com.cyvavan.appstore.model.oa.propertypath.SingleAppPP;
import com.cyvavan.appstore.model.search.ApplicationTypeSearchModel;
import com.cyvavan.appstore.model.search.ClientAppSearchModel;
import com.cyvavan.appstore.model.search.ServerApplicationSearchModel;
import com.cyvavan.appstore.model.search.ServerSearchModel;
import com.cyvavan.appstore.model.search.SingleAppSearchModel;
import com.cyvavan.filter.OAInFilter;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubCopy;
import com.cyvavan.hub.HubDelegate;
import com.cyvavan.hub.HubDetailDelegate;
import com.cyvavan.hub.HubMakeCopy;
import com.cyvavan.hub.HubMerger;
import com.cyvavan.hub.HubSelectDelegate;
import com.cyvavan.object.OAObjectCallbackDelegate;
import com.cyvavan.object.OAObjectModel;
import com.cyvavan.util.OAFilter;

import java.util.logging.Logger;

@SuppressWarnings("all")
public class AppUserModel extends OAObjectModel {
    private static Logger LOG = Logger.getLogger(AppUserModel.class.getName());

    /**
     * Primary hub of AppUser objects; it stays null until the hub constructor stores a non-null
     * hub or getHub() creates an empty one.
     */
    protected Hub<AppUser> hub;
    /**
     * Separate selection hub, created empty by getMultiSelectHub(); nothing in this class links it
     * to the primary hub.
     */
    protected Hub<AppUser> hubMultiSelect;
    // link hubs
    protected Hub<Server> hubServer;
    /**
     * Detail hubs for the AppUser properties, each filled lazily by its getter through
     * getHub().getDetailHub(name) and kept for later calls.
     */
    protected Hub<ApplicationType> hubApplicationTypes;
    protected Hub<AppUserLogin> hubAppUserLogins;
    protected Hub<ClientApp> hubClientApps;
    protected Hub<ServerApplication> hubMergeServerApplications;
    protected Hub<SingleApp> hubSingleApps;
    // multi-select(s) for linked hubs
    protected Hub<ApplicationType> hubApplicationTypesSelectFrom;
    /**
     * Candidate hubs for the pick-from models; each is a new hub fed by a HubMerger that starts at
     * the primary hub.
     */
    protected Hub<ServerApplication> hubClientAppsPickFromServerApplication;
    protected Hub<ApplicationType> hubSingleAppsPickFromApplicationType;
    // Model wrappers for linked OAObjects
    protected ServerModel modelServer;
    // Model wrappers for Hubs
    protected ApplicationTypeModel modelApplicationTypes;
    /**
     * Sub-models over the detail hubs, built once with display names and permission flags and then
     * reused.
     */
    protected AppUserLoginModel modelAppUserLogins;
    protected ClientAppModel modelClientApps;
    protected ServerApplicationModel modelMergeServerApplications;
    protected SingleAppModel modelSingleApps;
    protected ApplicationTypeModel modelApplicationTypesSelectFrom;
    protected ServerApplicationModel modelClientAppsPickFromServerApplication;
    /**
     * Search models for the pick-from lists; their searches carry an extra where-filter built from
     * this user's current collections.
     */
    protected ServerApplicationSearchModel modelClientAppsPickFromServerApplicationSearch;
    protected ApplicationTypeModel modelSingleAppsPickFromApplicationType;
    protected ApplicationTypeSearchModel modelSingleAppsPickFromApplicationTypeSearch;
    /**
     * Plain search models created on demand; only the server one is tied to the primary hub,
     * through adoptWhereHub.
     */
    protected ServerSearchModel modelServerSearch;
    protected ApplicationTypeSearchModel modelApplicationTypesSearch;
    protected ClientAppSearchModel modelClientAppsSearch;
    protected ServerApplicationSearchModel modelMergeServerApplicationsSearch;
    protected SingleAppSearchModel modelSingleAppsSearch;

    /**
     * Only sets display names; the primary hub is left null, and getHub() creates it on first use.
     */
    public AppUserModel() {
        setDisplayName("App User");
        setPluralDisplayName("App Users");
    }

    /**
     * Marks a non-null hub as holding AppUser before storing it. A null argument leaves the field
     * null, so getHub() later supplies a fresh empty hub.
     */
    public AppUserModel(Hub<AppUser> hubAppUser) {
        this();
        if (hubAppUser != null) {
            HubDelegate.setObjectClass(hubAppUser, AppUser.class);
        }
        this.hub = hubAppUser;
    }

    /**
     * Adds the object to a newly created hub and moves the position to 0, which makes that object
     * the active object that getAppUser() returns.
     */
    public AppUserModel(AppUser appUser) {
        this();
        getHub().add(appUser);
        getHub().setPos(0);
    }

    /**
     * Same hub as getHub(); the sub-model builders compare their detail hubs against this one to
     * decide whether a sub-model creates its own UI.
     */
    public Hub<AppUser> getOriginalHub() {
        return getHub();
    }

    /**
     * The detail hub is taken from whatever getHub() returns on the first call and then cached. If
     * no hub was supplied, this call also creates the empty primary hub.
     */
    public Hub<Server> getServerHub() {
        if (hubServer != null) {
            return hubServer;
        }
        this.hubServer = getHub().getDetailHub("server");
        return this.hubServer;
    }

    /**
     * Cached after the first call. A later call returns the same detail hub even if the primary
     * hub's contents have changed.
     */
    public Hub<ApplicationType> getApplicationTypes() {
        if (hubApplicationTypes == null) {
            hubApplicationTypes = getHub().getDetailHub("applicationTypes");
        }
        return hubApplicationTypes;
    }

    public Hub<AppUserLogin> getAppUserLogins() {
        if (hubAppUserLogins == null) {
            hubAppUserLogins = getHub().getDetailHub("appUserLogins");
        }
        return hubAppUserLogins;
    }

    public Hub<ClientApp> getClientApps() {
        if (hubClientApps == null) {
            hubClientApps = getHub().getDetailHub("clientApps");
        }
        return hubClientApps;
    }

    public Hub<ServerApplication> getMergeServerApplications() {
        if (hubMergeServerApplications == null) {
            hubMergeServerApplications = getHub().getDetailHub("mergeServerApplications");
        }
        return hubMergeServerApplications;
    }

    public Hub<SingleApp> getSingleApps() {
        if (hubSingleApps == null) {
            hubSingleApps = getHub().getDetailHub("singleApps");
        }
        return hubSingleApps;
    }

    /**
     * Comes from the global application-type list in ModelDelegate through createSharedHub, not
     * from this user's hub. It offers every known type as a choice for the user's applicationTypes
     * collection.
     */
    public Hub<ApplicationType> getApplicationTypesSelectFromHub() {
        if (this.hubApplicationTypesSelectFrom != null) {
            return hubApplicationTypesSelectFrom;
        }
        hubApplicationTypesSelectFrom = ModelDelegate.getApplicationTypes().createSharedHub();
        return hubApplicationTypesSelectFrom;
    }

    /**
     * A new empty hub is filled by a HubMerger that follows the mergeServerApplications property
     * path from the primary hub. The merger is not stored; it is created only for its effect on
     * the target hub.
     */
    public Hub<ServerApplication> getClientAppsPickFromServerApplicationHub() {
        if (this.hubClientAppsPickFromServerApplication != null) {
            return hubClientAppsPickFromServerApplication;
        }
        hubClientAppsPickFromServerApplication = new Hub<ServerApplication>(ServerApplication.class);
        new HubMerger(getHub(), hubClientAppsPickFromServerApplication, AppUserPP.mergeServerApplications().pp, false);
        return hubClientAppsPickFromServerApplication;
    }

    /**
     * Same pattern as the server-application pick list, but the HubMerger follows the
     * applicationTypes path. The candidates for a single app's type are therefore the user's own
     * application types.
     */
    public Hub<ApplicationType> getSingleAppsPickFromApplicationTypeHub() {
        if (this.hubSingleAppsPickFromApplicationType != null) {
            return hubSingleAppsPickFromApplicationType;
        }
        hubSingleAppsPickFromApplicationType = new Hub<ApplicationType>(ApplicationType.class);
        new HubMerger(getHub(), hubSingleAppsPickFromApplicationType, AppUserPP.applicationTypes().pp, false);
        return hubSingleAppsPickFromApplicationType;
    }

    /**
     * Returns the active object of the primary hub; it may be absent if the hub is empty or no
     * position has been set.
     */
    public AppUser getAppUser() {
        return getHub().getAO();
    }

    /**
     * The lazy creation here is what lets the no-argument constructor and every detail getter work
     * without a hub having been supplied.
     */
    public Hub<AppUser> getHub() {
        if (hub == null) {
            hub = new Hub<AppUser>(AppUser.class);
        }
        return hub;
    }

    public Hub<AppUser> getMultiSelectHub() {
        if (this.hubMultiSelect == null) {
            this.hubMultiSelect = new Hub<AppUser>(AppUser.class);
        }
        return hubMultiSelect;
    }

    /**
     * The server is a single reference, so this model has no move, table or multi-select flags.
     * Unlike the collection models, viewOnly is forced true here instead of being inherited
     * through getViewOnly(). New, add and delete are off, while remove and clear are on, so the
     * reference can be unset but not replaced by creating or adding. onObjectCallbackModel runs
     * after all flags are set, so any changes it makes take effect on top of these defaults.
     */
    public ServerModel getServerModel() {
        if (modelServer != null) {
            return modelServer;
        }
        modelServer = new ServerModel(getServerHub());
        modelServer.setDisplayName("Server");
        modelServer.setPluralDisplayName("Servers");
        modelServer.setForJfc(getForJfc());
        modelServer.setAllowNew(false);
        modelServer.setAllowSave(true);
        modelServer.setAllowAdd(false);
        modelServer.setAllowRemove(true);
        modelServer.setAllowClear(true);
        modelServer.setAllowDelete(false);
        modelServer.setAllowSearch(true);
        modelServer.setAllowHubSearch(true);
        modelServer.setAllowGotoEdit(true);
        modelServer.setViewOnly(true);
        OAObjectCallbackDelegate.onObjectCallbackModel(AppUser.class, "server", modelServer);
        return modelServer;
    }

    /**
     * Application types can be added from existing ones and removed, but not created or deleted.
     * That matches choosing them from the shared list in getApplicationTypesSelectFromModel().
     */
    public ApplicationTypeModel getApplicationTypesModel() {
        if (modelApplicationTypes != null) {
            return modelApplicationTypes;
        }
        modelApplicationTypes = new ApplicationTypeModel(getApplicationTypes());
        modelApplicationTypes.setDisplayName("Application Type");
        modelApplicationTypes.setPluralDisplayName("Application Types");
        // If the detail hub has the same master hub as the primary hub, createUI is turned off for
        // this sub-model. Otherwise it keeps its default.
        if (HubDetailDelegate.getIsFromSameMasterHub(this.getOriginalHub(), getApplicationTypes())) {
            modelApplicationTypes.setCreateUI(false);
        }
        modelApplicationTypes.setForJfc(getForJfc());
        modelApplicationTypes.setAllowNew(false);
        modelApplicationTypes.setAllowSave(true);
        modelApplicationTypes.setAllowAdd(true);
        modelApplicationTypes.setAllowMove(false);
        modelApplicationTypes.setAllowRemove(true);
        modelApplicationTypes.setAllowDelete(false);
        modelApplicationTypes.setAllowRefresh(false);
        modelApplicationTypes.setAllowSearch(false);
        modelApplicationTypes.setAllowHubSearch(true);
        modelApplicationTypes.setAllowDownload(true);
        modelApplicationTypes.setAllowGotoEdit(true);
        modelApplicationTypes.setViewOnly(getViewOnly());
        modelApplicationTypes.setAllowTableFilter(true);
        modelApplicationTypes.setAllowTableSorting(true);
        modelApplicationTypes.setAllowMultiSelect(false);
        modelApplicationTypes.setAllowCopy(false);
        modelApplicationTypes.setAllowCut(false);
        modelApplicationTypes.setAllowPaste(false);
        OAObjectCallbackDelegate.onObjectCallbackModel(AppUser.class, "applicationTypes", modelApplicationTypes);
        return modelApplicationTypes;
    }

    /**
     * Logins are the reverse of the other collections: new and delete are on, while add, remove
     * and hub search are off. A login can only be created under this user or deleted, never linked
     * from elsewhere.
     */
    public AppUserLoginModel getAppUserLoginsModel() {
        if (modelAppUserLogins != null) {
            return modelAppUserLogins;
        }
        modelAppUserLogins = new AppUserLoginModel(getAppUserLogins());
        modelAppUserLogins.setDisplayName("App User Login");
        modelAppUserLogins.setPluralDisplayName("App User Logins");
        if (HubDetailDelegate.getIsFromSameMasterHub(this.getOriginalHub(), getAppUserLogins())) {
            modelAppUserLogins.setCreateUI(false);
        }
        modelAppUserLogins.setForJfc(getForJfc());
        modelAppUserLogins.setAllowNew(true);
        modelAppUserLogins.setAllowSave(true);
        modelAppUserLogins.setAllowAdd(false);
        modelAppUserLogins.setAllowMove(false);
        modelAppUserLogins.setAllowRemove(false);
        modelAppUserLogins.setAllowDelete(true);
        modelAppUserLogins.setAllowRefresh(false);
        modelAppUserLogins.setAllowSearch(false);
        modelAppUserLogins.setAllowHubSearch(false);
        modelAppUserLogins.setAllowDownload(true);
        modelAppUserLogins.setAllowGotoEdit(true);
        modelAppUserLogins.setViewOnly(getViewOnly());
        modelAppUserLogins.setAllowTableFilter(true);
        modelAppUserLogins.setAllowTableSorting(true);
        modelAppUserLogins.setAllowMultiSelect(false);
        modelAppUserLogins.setAllowCopy(false);
        modelAppUserLogins.setAllowCut(false);
        modelAppUserLogins.setAllowPaste(false);
        OAObjectCallbackDelegate.onObjectCallbackModel(AppUser.class, "appUserLogins", modelAppUserLogins);
        return modelAppUserLogins;
    }

    /**
     * Client apps can be added and deleted but not created here or just removed. Candidates for
     * adding come from getClientAppsPickFromServerApplicationModel().
     */
    public ClientAppModel getClientAppsModel() {
        if (modelClientApps != null) {
            return modelClientApps;
        }
        modelClientApps = new ClientAppModel(getClientApps());
        modelClientApps.setDisplayName("Client App");
        modelClientApps.setPluralDisplayName("Client Apps");
        if (HubDetailDelegate.getIsFromSameMasterHub(this.getOriginalHub(), getClientApps())) {
            modelClientApps.setCreateUI(false);
        }
        modelClientApps.setForJfc(getForJfc());
        modelClientApps.setAllowNew(false);
        modelClientApps.setAllowSave(true);
        modelClientApps.setAllowAdd(true);
        modelClientApps.setAllowMove(false);
        modelClientApps.setAllowRemove(false);
        modelClientApps.setAllowDelete(true);
        modelClientApps.setAllowRefresh(false);
        modelClientApps.setAllowSearch(false);
        modelClientApps.setAllowHubSearch(true);
        modelClientApps.setAllowDownload(true);
        modelClientApps.setAllowGotoEdit(true);
        modelClientApps.setViewOnly(getViewOnly());
        modelClientApps.setAllowTableFilter(true);
        modelClientApps.setAllowTableSorting(true);
        modelClientApps.setAllowMultiSelect(false);
        modelClientApps.setAllowCopy(false);
        modelClientApps.setAllowCut(false);
        modelClientApps.setAllowPaste(false);
        OAObjectCallbackDelegate.onObjectCallbackModel(AppUser.class, "clientApps", modelClientApps);
        return modelClientApps;
    }

    /**
     * New, save, add, move, remove, delete, refresh and search are all off for merged server
     * applications. That leaves hub search, download, go-to-edit and the table features for
     * browsing.
     */
    public ServerApplicationModel getMergeServerApplicationsModel() {
        if (modelMergeServerApplications != null) {
            return modelMergeServerApplications;
        }
        modelMergeServerApplications = new ServerApplicationModel(getMergeServerApplications());
        modelMergeServerApplications.setDisplayName("Server Application");
        modelMergeServerApplications.setPluralDisplayName("Server Applications");
        if (HubDetailDelegate.getIsFromSameMasterHub(this.getOriginalHub(), getMergeServerApplications())) {
            modelMergeServerApplications.setCreateUI(false);
        }
        modelMergeServerApplications.setForJfc(getForJfc());
        modelMergeServerApplications.setAllowNew(false);
        modelMergeServerApplications.setAllowSave(false);
        modelMergeServerApplications.setAllowAdd(false);
        modelMergeServerApplications.setAllowMove(false);
        modelMergeServerApplications.setAllowRemove(false);
        modelMergeServerApplications.setAllowDelete(false);
        modelMergeServerApplications.setAllowRefresh(false);
        modelMergeServerApplications.setAllowSearch(false);
        modelMergeServerApplications.setAllowHubSearch(true);
        modelMergeServerApplications.setAllowDownload(true);
        modelMergeServerApplications.setAllowGotoEdit(true);
        modelMergeServerApplications.setViewOnly(getViewOnly());
        modelMergeServerApplications.setAllowTableFilter(true);
        modelMergeServerApplications.setAllowTableSorting(true);
        modelMergeServerApplications.setAllowMultiSelect(false);
        modelMergeServerApplications.setAllowCopy(false);
        modelMergeServerApplications.setAllowCut(false);
        modelMergeServerApplications.setAllowPaste(false);
        OAObjectCallbackDelegate.onObjectCallbackModel(AppUser.class, "mergeServerApplications", modelMergeServerApplications);
        return modelMergeServerApplications;
    }

    /**
     * Same flag set as the client-app model; new single apps are chosen through
     * getSingleAppsPickFromApplicationTypeModel().
     */
    public SingleAppModel getSingleAppsModel() {
        if (modelSingleApps != null) {
            return modelSingleApps;
        }
        modelSingleApps = new SingleAppModel(getSingleApps());
        modelSingleApps.setDisplayName("Single App");
        modelSingleApps.setPluralDisplayName("Single Apps");
        if (HubDetailDelegate.getIsFromSameMasterHub(this.getOriginalHub(), getSingleApps())) {
            modelSingleApps.setCreateUI(false);
        }
        modelSingleApps.setForJfc(getForJfc());
        modelSingleApps.setAllowNew(false);
        modelSingleApps.setAllowSave(true);
        modelSingleApps.setAllowAdd(true);
        modelSingleApps.setAllowMove(false);
        modelSingleApps.setAllowRemove(false);
        modelSingleApps.setAllowDelete(true);
        modelSingleApps.setAllowRefresh(false);
        modelSingleApps.setAllowSearch(false);
        modelSingleApps.setAllowHubSearch(true);
        modelSingleApps.setAllowDownload(true);
        modelSingleApps.setAllowGotoEdit(true);
        modelSingleApps.setViewOnly(getViewOnly());
        modelSingleApps.setAllowTableFilter(true);
        modelSingleApps.setAllowTableSorting(true);
        modelSingleApps.setAllowMultiSelect(false);
        modelSingleApps.setAllowCopy(false);
        modelSingleApps.setAllowCut(false);
        modelSingleApps.setAllowPaste(false);
        OAObjectCallbackDelegate.onObjectCallbackModel(AppUser.class, "singleApps", modelSingleApps);
        return modelSingleApps;
    }

    /**
     * Multi-select model over the shared application-type list. HubMakeCopy links the user's
     * applicationTypes detail hub to this model's multi-select hub, so the selection is tied to
     * the current user's types. Unlike the detail sub-models, this builder makes no
     * onObjectCallbackModel call and sets no createUI.
     */
    public ApplicationTypeModel getApplicationTypesSelectFromModel() {
        if (this.modelApplicationTypesSelectFrom != null) {
            return modelApplicationTypesSelectFrom;
        }
        modelApplicationTypesSelectFrom = new ApplicationTypeModel(getApplicationTypesSelectFromHub());
        modelApplicationTypesSelectFrom.setDisplayName("Application Type");
        modelApplicationTypesSelectFrom.setPluralDisplayName("Application Types");
        modelApplicationTypesSelectFrom.setForJfc(getForJfc());
        modelApplicationTypesSelectFrom.setAllowNew(false);
        modelApplicationTypesSelectFrom.setAllowSave(true);
        modelApplicationTypesSelectFrom.setAllowAdd(false);
        modelApplicationTypesSelectFrom.setAllowMove(false);
        modelApplicationTypesSelectFrom.setAllowRemove(false);
        modelApplicationTypesSelectFrom.setAllowDelete(false);
        modelApplicationTypesSelectFrom.setAllowRefresh(false);
        modelApplicationTypesSelectFrom.setAllowSearch(true);
        modelApplicationTypesSelectFrom.setAllowHubSearch(true);
        modelApplicationTypesSelectFrom.setAllowGotoEdit(true);
        modelApplicationTypesSelectFrom.setViewOnly(getViewOnly());
        modelApplicationTypesSelectFrom.setAllowNew(false);
        modelApplicationTypesSelectFrom.setAllowTableFilter(true);
        modelApplicationTypesSelectFrom.setAllowTableSorting(true);
        modelApplicationTypesSelectFrom.setAllowCut(false);
        modelApplicationTypesSelectFrom.setAllowCopy(false);
        modelApplicationTypesSelectFrom.setAllowPaste(false);
        modelApplicationTypesSelectFrom.setAllowMultiSelect(true);
        new HubMakeCopy(getApplicationTypes(), modelApplicationTypesSelectFrom.getMultiSelectHub());
        return modelApplicationTypesSelectFrom;
    }

    /**
     * Lists the server applications reachable through the user's merged server applications. A
     * HubMerger from the client-app hub along "serverApplication" fills the model's multi-select
     * hub, so the selection shows the server application of each client app the user already has.
     */
    public ServerApplicationModel getClientAppsPickFromServerApplicationModel() {
        if (this.modelClientAppsPickFromServerApplication != null) {
            return modelClientAppsPickFromServerApplication;
        }
        modelClientAppsPickFromServerApplication = new ServerApplicationModel(getClientAppsPickFromServerApplicationHub());
        modelClientAppsPickFromServerApplication.setDisplayName("Client App");
        modelClientAppsPickFromServerApplication.setPluralDisplayName("Client Apps");
        modelClientAppsPickFromServerApplication.setForJfc(getForJfc());
        modelClientAppsPickFromServerApplication.setAllowNew(false);
        modelClientAppsPickFromServerApplication.setAllowSave(true);
        modelClientAppsPickFromServerApplication.setAllowAdd(false);
        modelClientAppsPickFromServerApplication.setAllowMove(false);
        modelClientAppsPickFromServerApplication.setAllowRemove(false);
        modelClientAppsPickFromServerApplication.setAllowDelete(false);
        modelClientAppsPickFromServerApplication.setAllowRefresh(false);
        modelClientAppsPickFromServerApplication.setAllowSearch(true);
        modelClientAppsPickFromServerApplication.setAllowHubSearch(true);
        modelClientAppsPickFromServerApplication.setAllowGotoEdit(true);
        modelClientAppsPickFromServerApplication.setViewOnly(getViewOnly());
        modelClientAppsPickFromServerApplication.setAllowNew(false);
        modelClientAppsPickFromServerApplication.setAllowTableFilter(true);
        modelClientAppsPickFromServerApplication.setAllowTableSorting(true);
        modelClientAppsPickFromServerApplication.setAllowCut(false);
        modelClientAppsPickFromServerApplication.setAllowCopy(false);
        modelClientAppsPickFromServerApplication.setAllowPaste(false);
        new HubMerger(getClientApps(), modelClientAppsPickFromServerApplication.getMultiSelectHub(), "serverApplication");
        return modelClientAppsPickFromServerApplication;
    }

    /**
     * The search is limited by an OAInFilter built over the client-app hub and the path from a
     * ClientApp through its appUser to that user's mergeServerApplications. The filter is set as
     * an extra where-filter on the inner search, so the search model needs no hub of its own.
     */
    public ServerApplicationSearchModel getClientAppsPickFromServerApplicationSearchModel() {
        if (modelClientAppsPickFromServerApplicationSearch != null) {
            return modelClientAppsPickFromServerApplicationSearch;
        }
        modelClientAppsPickFromServerApplicationSearch = new ServerApplicationSearchModel();

        OAFilter filter = new OAInFilter(getClientApps(), ClientAppPP.appUser().mergeServerApplications().pp);
        modelClientAppsPickFromServerApplicationSearch.getServerApplicationSearch().setExtraWhereFilter(filter);

        return modelClientAppsPickFromServerApplicationSearch;
    }

    /**
     * Same structure as the client-app pick-from model. Candidates come from the user's
     * application types, and the multi-select hub is fed from the single-app hub along
     * "applicationType".
     */
    public ApplicationTypeModel getSingleAppsPickFromApplicationTypeModel() {
        if (this.modelSingleAppsPickFromApplicationType != null) {
            return modelSingleAppsPickFromApplicationType;
        }
        modelSingleAppsPickFromApplicationType = new ApplicationTypeModel(getSingleAppsPickFromApplicationTypeHub());
        modelSingleAppsPickFromApplicationType.setDisplayName("Single App");
        modelSingleAppsPickFromApplicationType.setPluralDisplayName("Single Apps");
        modelSingleAppsPickFromApplicationType.setForJfc(getForJfc());
        modelSingleAppsPickFromApplicationType.setAllowNew(false);
        modelSingleAppsPickFromApplicationType.setAllowSave(true);
        modelSingleAppsPickFromApplicationType.setAllowAdd(false);
        modelSingleAppsPickFromApplicationType.setAllowMove(false);
        modelSingleAppsPickFromApplicationType.setAllowRemove(false);
        modelSingleAppsPickFromApplicationType.setAllowDelete(false);
        modelSingleAppsPickFromApplicationType.setAllowRefresh(false);
        modelSingleAppsPickFromApplicationType.setAllowSearch(true);
        modelSingleAppsPickFromApplicationType.setAllowHubSearch(true);
        modelSingleAppsPickFromApplicationType.setAllowGotoEdit(true);
        modelSingleAppsPickFromApplicationType.setViewOnly(getViewOnly());
        modelSingleAppsPickFromApplicationType.setAllowNew(false);
        modelSingleAppsPickFromApplicationType.setAllowTableFilter(true);
        modelSingleAppsPickFromApplicationType.setAllowTableSorting(true);
        modelSingleAppsPickFromApplicationType.setAllowCut(false);
        modelSingleAppsPickFromApplicationType.setAllowCopy(false);
        modelSingleAppsPickFromApplicationType.setAllowPaste(false);
        new HubMerger(getSingleApps(), modelSingleAppsPickFromApplicationType.getMultiSelectHub(), "applicationType");
        return modelSingleAppsPickFromApplicationType;
    }

    /**
     * The OAInFilter follows SingleApp to appUser to applicationTypes over the single-app hub. It
     * is set as the extra where-filter on the application-type search.
     */
    public ApplicationTypeSearchModel getSingleAppsPickFromApplicationTypeSearchModel() {
        if (modelSingleAppsPickFromApplicationTypeSearch != null) {
            return modelSingleAppsPickFromApplicationTypeSearch;
        }
        modelSingleAppsPickFromApplicationTypeSearch = new ApplicationTypeSearchModel();

        OAFilter filter = new OAInFilter(getSingleApps(), SingleAppPP.appUser().applicationTypes().pp);
        modelSingleAppsPickFromApplicationTypeSearch.getApplicationTypeSearch().setExtraWhereFilter(filter);

        return modelSingleAppsPickFromApplicationTypeSearch;
    }

    /**
     * adoptWhereHub ties the search model's hub to the primary hub under the "server" name. The
     * link is made only at creation, because later calls return the cached model.
     */
    public ServerSearchModel getServerSearchModel() {
        if (this.modelServerSearch != null) {
            return this.modelServerSearch;
        }
        modelServerSearch = new ServerSearchModel();
        HubSelectDelegate.adoptWhereHub(modelServerSearch.getHub(), "server", getHub());
        return modelServerSearch;
    }

    /**
     * Created without any filter or link to the primary hub.
     */
    public ApplicationTypeSearchModel getApplicationTypesSearchModel() {
        if (this.modelApplicationTypesSearch != null) {
            return this.modelApplicationTypesSearch;
        }
        modelApplicationTypesSearch = new ApplicationTypeSearchModel();
        return modelApplicationTypesSearch;
    }

    public ClientAppSearchModel getClientAppsSearchModel() {
        if (this.modelClientAppsSearch != null) {
            return this.modelClientAppsSearch;
        }
        modelClientAppsSearch = new ClientAppSearchModel();
        return modelClientAppsSearch;
    }

    public ServerApplicationSearchModel getMergeServerApplicationsSearchModel() {
        if (this.modelMergeServerApplicationsSearch != null) {
            return this.modelMergeServerApplicationsSearch;
        }
        modelMergeServerApplicationsSearch = new ServerApplicationSearchModel();
        return modelMergeServerApplicationsSearch;
    }

    public SingleAppSearchModel getSingleAppsSearchModel() {
        if (this.modelSingleAppsSearch != null) {
            return this.modelSingleAppsSearch;
        }
        modelSingleAppsSearch = new SingleAppSearchModel();
        return modelSingleAppsSearch;
    }

    /**
     * Builds a new AppUser hub and a HubCopy from the primary hub into it, with the flag set to
     * true. The HubCopy is returned, not the hub, so the caller keeps the object that links the
     * two hubs.
     */
    public HubCopy<AppUser> createHubCopy() {
        Hub<AppUser> hubAppUserx = new Hub<>(AppUser.class);
        HubCopy<AppUser> hc = new HubCopy<>(getHub(), hubAppUserx, true);
        return hc;
    }

    /**
     * The new model wraps the copy's hub through the hub constructor, which also marks its object
     * class. The HubCopy itself is not kept, so only the returned hub stays reachable from the new
     * model.
     */
    public AppUserModel createCopy() {
        AppUserModel mod = new AppUserModel(createHubCopy().getHub());
        return mod;
    }
}

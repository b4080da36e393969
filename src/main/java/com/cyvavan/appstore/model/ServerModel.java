/*
 * Holds a hub of Server objects and builds, on demand, the appUser, environment and
 * serverApplications detail hubs, choice lists for appUser and environment, and a pick list of
 * application types, each with a model configured over it. Every accessor reaches the main hub
 * through getHub, which makes an empty hub when none was given. Each choice list combines an
 * app-wide shared hub from ModelDelegate with the current detail value and links back to the
 * active Server. The application type picker's multi-select hub is merged from serverApplications
 * by applicationType. Submodels copy forJfc and view-only from this model once, when first built.
 * Only the three detail submodels then go through the object callback with Server.class and their
 * property name.
 */
package com.cyvavan.appstore.model;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.Environment;
import com.cyvavan.appstore.model.oa.Server;
import com.cyvavan.appstore.model.oa.ServerApplication;
import com.cyvavan.appstore.model.search.AppUserSearchModel;
import com.cyvavan.appstore.model.search.ApplicationTypeSearchModel;
import com.cyvavan.appstore.model.search.EnvironmentSearchModel;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubCombined;
import com.cyvavan.hub.HubCopy;
import com.cyvavan.hub.HubDelegate;
import com.cyvavan.hub.HubDetailDelegate;
import com.cyvavan.hub.HubMerger;
import com.cyvavan.hub.HubSelectDelegate;
import com.cyvavan.object.OALinkInfo;
import com.cyvavan.object.OAObjectCallbackDelegate;
import com.cyvavan.object.OAObjectModel;

import java.util.logging.Logger;

/**
 * Model around a Hub of Server objects. Detail hubs, select-from hubs, submodels and search models
 * are created on first request and cached.
 */
public class ServerModel extends OAObjectModel {
    private static Logger LOG = Logger.getLogger(ServerModel.class.getName());

    //    Hubs
    protected Hub<Server> hub;
    /**
     * Detail hubs start null; each is taken from hub by property name on first request and then
     * kept.
     */
    protected Hub<AppUser> hubAppUser;
    protected Hub<Environment> hubEnvironment;
    protected Hub<ServerApplication> hubServerApplications;
    // select-from and pick-from
    protected Hub<AppUser> hubAppUserSelectFrom;
    /**
     * Select-from hubs are filled by HubCombined from an app-wide list plus the matching detail
     * hub, and are linked to hub's active Server.
     */
    protected Hub<Environment> hubEnvironmentSelectFrom;
    /**
     * Unlike the select-from hubs, this is the shared application-type hub itself, with no
     * HubCombined and no link to hub.
     */
    protected Hub<ApplicationType> hubServerApplicationsPickFromApplicationType;
    // MultiSelect
    protected Hub<Server> hubMultiSelect;
    // Models
    protected AppUserModel modelAppUser;
    protected EnvironmentModel modelEnvironment;
    protected ServerApplicationModel modelServerApplications;
    /**
     * The models over the select-from and pick-from hubs are separate objects from the detail
     * models of the same type above.
     */
    protected AppUserModel modelAppUserSelectFrom;
    protected EnvironmentModel modelEnvironmentSelectFrom;
    protected ApplicationTypeModel modelServerApplicationsPickFromApplicationType;
    // Searches
    protected AppUserSearchModel modelAppUserSearch;
    protected EnvironmentSearchModel modelEnvironmentSearch;
    /**
     * Only the appUser and environment search models get adoptWhereHub; this one is created bare.
     */
    protected ApplicationTypeSearchModel modelServerApplicationsPickFromApplicationTypeSearch;

    public ServerModel() {
        setDisplayName("Server");
        setPluralDisplayName("Servers");
    }

    /**
     * A null hub is allowed; getHub then creates an empty one. A non-null hub gets Server set as its
     * object class so that detail lookups by name resolve.
     */
    public ServerModel(Hub<Server> hubServer) {
        this();
        if (hubServer != null) {
            // Sets Server as the object class of the hub that was passed in. The getDetailHub
            // calls below look up properties by name on that hub.
            HubDelegate.setObjectClass(hubServer, Server.class);
        }
        this.hub = hubServer;
    }

    public ServerModel(Server server) {
        this();
        // Adding then setting position 0 makes the server the active object. For new
        // ServerModel(s), the hub holds [s] and getServer() returns s.
        getHub().add(server);
        getHub().setPos(0);
    }

    public Hub<Server> getOriginalHub() {
        return getHub();
    }

    public Hub<AppUser> getAppUserHub() {
        if (hubAppUser == null) {
            hubAppUser = getHub().getDetailHub("appUser");
        }
        return hubAppUser;
    }

    public Hub<Environment> getEnvironmentHub() {
        if (hubEnvironment == null) {
            hubEnvironment = getHub().getDetailHub("environment");
        }
        return hubEnvironment;
    }

    public Hub<ServerApplication> getServerApplications() {
        if (hubServerApplications == null) {
            // Same lazy pattern for "serverApplications". getServerApplicationsModel, its
            // same-master check and the HubMerger in the picker model all read this one cached
            // hub.
            hubServerApplications = getHub().getDetailHub("serverApplications");
        }
        return hubServerApplications;
    }

    /**
     * Choice list for Server.appUser: all app users plus the current appUser, linked to the active
     * Server's appUser.
     */
    public Hub<AppUser> getAppUserSelectFromHub() {
        if (hubAppUserSelectFrom != null) {
            return hubAppUserSelectFrom;
        }
        hubAppUserSelectFrom = new Hub<AppUser>(AppUser.class);
        // Shared hub over the app-wide user list. It is made once, when the select-from hub is
        // first built.
        Hub<AppUser> hubAll = ModelDelegate.getAppUsers().createSharedHub();
        // Calling getAppUserHub here creates the appUser detail hub if nothing has asked for it
        // yet. Only the target hub is kept, not the HubCombined object.
        new HubCombined<AppUser>(hubAppUserSelectFrom, hubAll, getAppUserHub());
        // Ties this list to the "appUser" property of the active Server in getHub().
        hubAppUserSelectFrom.setLinkHub(getHub(), "appUser");
        return hubAppUserSelectFrom;
    }

    /**
     * Choice list for Server.environment: all environments plus the current environment, linked to
     * the active Server's environment.
     */
    public Hub<Environment> getEnvironmentSelectFromHub() {
        if (hubEnvironmentSelectFrom != null) {
            return hubEnvironmentSelectFrom;
        }
        hubEnvironmentSelectFrom = new Hub<Environment>(Environment.class);
        // Shared hub over the app-wide environment list from ModelDelegate.getEnvironments(). It
        // is made once per select-from hub.
        Hub<Environment> hubAll = ModelDelegate.getEnvironments().createSharedHub();
        // As with appUser, this call also creates and caches the environment detail hub if it is
        // not there yet.
        new HubCombined<Environment>(hubEnvironmentSelectFrom, hubAll, getEnvironmentHub());
        hubEnvironmentSelectFrom.setLinkHub(getHub(), "environment");
        return hubEnvironmentSelectFrom;
    }

    /**
     * Pick list of application types for new server applications: every application type.
     */
    public Hub<ApplicationType> getServerApplicationsPickFromApplicationTypeHub() {
        if (hubServerApplicationsPickFromApplicationType == null) {
            // Not combined with the current value and not linked to hub, so it always holds the
            // full shared list and does not follow the active Server.
            hubServerApplicationsPickFromApplicationType = ModelDelegate.getApplicationTypes().createSharedHub();
        }
        return hubServerApplicationsPickFromApplicationType;
    }

    public Server getServer() {
        return getHub().getAO();
    }

    public Hub<Server> getHub() {
        if (hub == null) {
            hub = new Hub<Server>(Server.class);
        }
        return hub;
    }

    public Hub<Server> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<Server>(Server.class);
        }
        return hubMultiSelect;
    }

    public AppUserModel getAppUserModel() {
        if (modelAppUser != null) {
            return modelAppUser;
        }
        // Built over the appUser detail hub, not the choice list; getAppUserSelectFromModel covers
        // the choice list.
        modelAppUser = new AppUserModel(getAppUserHub());
        modelAppUser.setDisplayName("App User");
        modelAppUser.setPluralDisplayName("App Users");
        modelAppUser.setForJfc(getForJfc());
        modelAppUser.setAllowNew(false);
        modelAppUser.setAllowSave(true);
        modelAppUser.setAllowAdd(false);
        modelAppUser.setAllowRemove(false);
        // Clearing the Server's appUser is allowed here, unlike in the environment submodel below.
        modelAppUser.setAllowClear(true);
        modelAppUser.setAllowDelete(false);
        modelAppUser.setAllowSearch(true);
        modelAppUser.setAllowHubSearch(true);
        modelAppUser.setAllowGotoEdit(true);
        // No appUser UI when this Server hub is itself the detail of an AppUser, which the master
        // already shows.
        OALinkInfo li = HubDetailDelegate.getLinkInfoFromDetailToMaster(getOriginalHub());
        // A null li, meaning no master link, keeps the UI on. The comparison ignores case, so a
        // master link named "AppUser" also turns it off.
        modelAppUser.setCreateUI(li == null || !"appUser".equalsIgnoreCase(li.getName()));
        modelAppUser.setViewOnly(getViewOnly());
        OAObjectCallbackDelegate.onObjectCallbackModel(Server.class, "appUser", modelAppUser);
        return modelAppUser;
    }

    public EnvironmentModel getEnvironmentModel() {
        if (modelEnvironment != null) {
            return modelEnvironment;
        }
        modelEnvironment = new EnvironmentModel(getEnvironmentHub());
        modelEnvironment.setDisplayName("Environment");
        modelEnvironment.setPluralDisplayName("Environments");
        modelEnvironment.setForJfc(getForJfc());
        modelEnvironment.setAllowNew(false);
        modelEnvironment.setAllowSave(true);
        modelEnvironment.setAllowAdd(false);
        modelEnvironment.setAllowRemove(false);
        // The environment reference cannot be cleared, and full search is off below, though
        // searching within the hub stays on.
        modelEnvironment.setAllowClear(false);
        modelEnvironment.setAllowDelete(false);
        modelEnvironment.setAllowSearch(false);
        modelEnvironment.setAllowHubSearch(true);
        modelEnvironment.setAllowGotoEdit(true);
        // No environment UI when this Server hub is itself the detail of an Environment.
        OALinkInfo li = HubDetailDelegate.getLinkInfoFromDetailToMaster(getOriginalHub());
        // Same rule as for appUser, keyed on the "environment" link name.
        modelEnvironment.setCreateUI(li == null || !"environment".equalsIgnoreCase(li.getName()));
        modelEnvironment.setViewOnly(getViewOnly());
        OAObjectCallbackDelegate.onObjectCallbackModel(Server.class, "environment", modelEnvironment);
        return modelEnvironment;
    }

    public ServerApplicationModel getServerApplicationsModel() {
        if (modelServerApplications != null) {
            return modelServerApplications;
        }
        modelServerApplications = new ServerApplicationModel(getServerApplications());
        modelServerApplications.setDisplayName("Server Application");
        modelServerApplications.setPluralDisplayName("Server Applications");
        // When HubDetailDelegate reports the Server hub and the serverApplications hub as coming
        // from the same master hub, createUI is set to false. Otherwise the model keeps its own
        // starting value.
        if (HubDetailDelegate.getIsFromSameMasterHub(getOriginalHub(), getServerApplications())) {
            modelServerApplications.setCreateUI(false);
        }
        modelServerApplications.setForJfc(getForJfc());
        // Server applications can be created and deleted here, while add and remove stay off.
        modelServerApplications.setAllowNew(true);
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
        // The callback runs after every default above, so nothing here overwrites the settings it
        // makes.
        OAObjectCallbackDelegate.onObjectCallbackModel(Server.class, "serverApplications", modelServerApplications);
        return modelServerApplications;
    }

    public AppUserModel getAppUserSelectFromModel() {
        if (modelAppUserSelectFrom != null) {
            return modelAppUserSelectFrom;
        }
        // Unlike getAppUserModel, this model gets no createUI decision and no object callback.
        modelAppUserSelectFrom = new AppUserModel(getAppUserSelectFromHub());
        modelAppUserSelectFrom.setDisplayName("App User");
        modelAppUserSelectFrom.setPluralDisplayName("App Users");
        modelAppUserSelectFrom.setForJfc(getForJfc());
        modelAppUserSelectFrom.setAllowNew(false);
        modelAppUserSelectFrom.setAllowSave(true);
        modelAppUserSelectFrom.setAllowAdd(false);
        modelAppUserSelectFrom.setAllowMove(false);
        modelAppUserSelectFrom.setAllowRemove(false);
        modelAppUserSelectFrom.setAllowDelete(false);
        modelAppUserSelectFrom.setAllowSearch(true);
        modelAppUserSelectFrom.setAllowHubSearch(true);
        modelAppUserSelectFrom.setAllowGotoEdit(true);
        modelAppUserSelectFrom.setViewOnly(getViewOnly());
        modelAppUserSelectFrom.setAllowTableFilter(true);
        modelAppUserSelectFrom.setAllowTableSorting(true);
        modelAppUserSelectFrom.setAllowCut(false);
        modelAppUserSelectFrom.setAllowCopy(false);
        modelAppUserSelectFrom.setAllowPaste(false);
        modelAppUserSelectFrom.setAllowMultiSelect(false);
        return modelAppUserSelectFrom;
    }

    public EnvironmentModel getEnvironmentSelectFromModel() {
        if (modelEnvironmentSelectFrom != null) {
            return modelEnvironmentSelectFrom;
        }
        // Built over the environment choice list. Like the app user choice model, it gets no
        // createUI decision and no callback.
        modelEnvironmentSelectFrom = new EnvironmentModel(getEnvironmentSelectFromHub());
        modelEnvironmentSelectFrom.setDisplayName("Environment");
        modelEnvironmentSelectFrom.setPluralDisplayName("Environments");
        modelEnvironmentSelectFrom.setForJfc(getForJfc());
        modelEnvironmentSelectFrom.setAllowNew(false);
        modelEnvironmentSelectFrom.setAllowSave(true);
        modelEnvironmentSelectFrom.setAllowAdd(false);
        modelEnvironmentSelectFrom.setAllowMove(false);
        modelEnvironmentSelectFrom.setAllowRemove(false);
        modelEnvironmentSelectFrom.setAllowDelete(false);
        // Full search is off here, matching getEnvironmentModel, while the app user choice model
        // allows it.
        modelEnvironmentSelectFrom.setAllowSearch(false);
        modelEnvironmentSelectFrom.setAllowHubSearch(true);
        modelEnvironmentSelectFrom.setAllowGotoEdit(true);
        modelEnvironmentSelectFrom.setViewOnly(getViewOnly());
        modelEnvironmentSelectFrom.setAllowTableFilter(true);
        modelEnvironmentSelectFrom.setAllowTableSorting(true);
        modelEnvironmentSelectFrom.setAllowCut(false);
        modelEnvironmentSelectFrom.setAllowCopy(false);
        modelEnvironmentSelectFrom.setAllowPaste(false);
        modelEnvironmentSelectFrom.setAllowMultiSelect(false);
        return modelEnvironmentSelectFrom;
    }

    /**
     * Picker over the application types, with multi-select on. Its selection holds the types this
     * Server's applications already use.
     */
    public ApplicationTypeModel getServerApplicationsPickFromApplicationTypeModel() {
        if (modelServerApplicationsPickFromApplicationType != null) {
            return modelServerApplicationsPickFromApplicationType;
        }
        // Built over the shared application-type hub, so its rows are every application type, not
        // just the ones this Server's applications use.
        modelServerApplicationsPickFromApplicationType = new ApplicationTypeModel(getServerApplicationsPickFromApplicationTypeHub());
        modelServerApplicationsPickFromApplicationType.setDisplayName("Server Application");
        modelServerApplicationsPickFromApplicationType.setPluralDisplayName("Server Applications");
        modelServerApplicationsPickFromApplicationType.setForJfc(getForJfc());
        modelServerApplicationsPickFromApplicationType.setAllowNew(false);
        modelServerApplicationsPickFromApplicationType.setAllowSave(true);
        modelServerApplicationsPickFromApplicationType.setAllowAdd(false);
        modelServerApplicationsPickFromApplicationType.setAllowMove(false);
        modelServerApplicationsPickFromApplicationType.setAllowRemove(false);
        modelServerApplicationsPickFromApplicationType.setAllowDelete(false);
        // Refresh is off, while search and hub search stay on.
        modelServerApplicationsPickFromApplicationType.setAllowRefresh(false);
        modelServerApplicationsPickFromApplicationType.setAllowSearch(true);
        modelServerApplicationsPickFromApplicationType.setAllowHubSearch(true);
        modelServerApplicationsPickFromApplicationType.setAllowGotoEdit(true);
        modelServerApplicationsPickFromApplicationType.setViewOnly(getViewOnly());
        modelServerApplicationsPickFromApplicationType.setAllowTableFilter(true);
        modelServerApplicationsPickFromApplicationType.setAllowTableSorting(true);
        modelServerApplicationsPickFromApplicationType.setAllowCut(false);
        modelServerApplicationsPickFromApplicationType.setAllowCopy(false);
        modelServerApplicationsPickFromApplicationType.setAllowPaste(false);
        // This is the only model in this class with multi-select on. Its multi-select hub is the
        // one the HubMerger below fills.
        modelServerApplicationsPickFromApplicationType.setAllowMultiSelect(true);
        // Feeds the applicationType of the objects in the serverApplications detail hub into the
        // picker's multi-select hub. Calling getServerApplications here creates that detail hub if
        // it does not exist yet. The merger object is not stored, and because the model is cached,
        // this setup runs only once per ServerModel.
        new HubMerger(getServerApplications(), modelServerApplicationsPickFromApplicationType.getMultiSelectHub(), "applicationType");
        return modelServerApplicationsPickFromApplicationType;
    }

    public AppUserSearchModel getAppUserSearchModel() {
        if (modelAppUserSearch != null) {
            return modelAppUserSearch;
        }
        modelAppUserSearch = new AppUserSearchModel();
        // Passes this model's hub and the "appUser" property to the search model's hub through
        // adoptWhereHub, once, when the search model is first built.
        HubSelectDelegate.adoptWhereHub(modelAppUserSearch.getHub(), "appUser", getHub());
        return modelAppUserSearch;
    }

    public EnvironmentSearchModel getEnvironmentSearchModel() {
        if (modelEnvironmentSearch != null) {
            return modelEnvironmentSearch;
        }
        modelEnvironmentSearch = new EnvironmentSearchModel();
        // Same tie as the appUser search model, keyed on "environment".
        HubSelectDelegate.adoptWhereHub(modelEnvironmentSearch.getHub(), "environment", getHub());
        return modelEnvironmentSearch;
    }

    public ApplicationTypeSearchModel getServerApplicationsPickFromApplicationTypeSearchModel() {
        // Unlike the appUser and environment search models, this one is not tied to hub with
        // adoptWhereHub.
        if (modelServerApplicationsPickFromApplicationTypeSearch == null) {
            modelServerApplicationsPickFromApplicationTypeSearch = new ApplicationTypeSearchModel();
        }
        return modelServerApplicationsPickFromApplicationTypeSearch;
    }

    public HubCopy<Server> createHubCopy() {
        Hub<Server> hubServerx = new Hub<>(Server.class);
        // The copy goes from getHub() into a fresh, empty Server hub, so an unset hub is created
        // before it is copied.
        HubCopy<Server> hc = new HubCopy<>(getHub(), hubServerx, true);
        return hc;
    }

    public ServerModel createCopy() {
        // Goes through the hub constructor, which sets Server as the copy hub's object class. The
        // new model's detail hubs, select-from hubs, picker and search models are all rebuilt on
        // first request.
        ServerModel mod = new ServerModel(createHubCopy().getHub());
        return mod;
    }
}

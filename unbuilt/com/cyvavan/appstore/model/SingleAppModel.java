/*
 * Presents a hub of SingleApp objects to the UI, plus hubs and models for the app's application
 * type, version, user and running app. Everything hangs off getHub(), which creates an empty hub
 * on first use if no constructor supplied one. Each getter builds its hub or model on the first
 * call and caches it in a field, so later calls return the same wiring. Detail hubs follow the
 * main hub's active object through a named property. Select-from hubs combine a master list with
 * the matching detail hub and are linked to that property of the main hub, so choosing an entry
 * concerns the active SingleApp.
 */
package com.cyvavan.appstore.model;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.ApplicationVersion;
import com.cyvavan.appstore.model.oa.RunningApp;
import com.cyvavan.appstore.model.oa.SingleApp;
import com.cyvavan.appstore.model.oa.propertypath.SingleAppPP;
import com.cyvavan.appstore.model.search.ApplicationTypeSearchModel;
import com.cyvavan.appstore.model.search.ApplicationVersionSearchModel;
import com.cyvavan.filter.OAInFilter;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubCombined;
import com.cyvavan.hub.HubCopy;
import com.cyvavan.hub.HubDelegate;
import com.cyvavan.hub.HubDetailDelegate;
import com.cyvavan.hub.HubMerger;
import com.cyvavan.object.OALinkInfo;
import com.cyvavan.object.OAObjectCallbackDelegate;
import com.cyvavan.object.OAObjectModel;
import com.cyvavan.util.OAFilter;

import java.util.logging.Logger;

public class SingleAppModel extends OAObjectModel {
    private static Logger LOG = Logger.getLogger(SingleAppModel.class.getName());

    // Hubs
    protected Hub<SingleApp> hub;
    /**
     * Created empty by getMultiSelectHub on first request; this class never links it to hub or
     * fills it.
     */
    protected Hub<SingleApp> hubMultiSelect;
    /**
     * Detail hubs taken from the main hub by property name, so their contents follow whichever
     * SingleApp is active.
     */
    protected Hub<ApplicationType> hubApplicationType;
    protected Hub<ApplicationVersion> hubApplicationVersion;
    protected Hub<AppUser> hubAppUser;
    protected Hub<RunningApp> hubRunningApp;

    /**
     * Candidate lists for choosing a value of the matching property; each is filled by a
     * HubCombined and linked back to the main hub.
     */
    protected Hub<ApplicationType> hubApplicationTypeSelectFrom;
    protected Hub<ApplicationVersion> hubApplicationVersionSelectFrom;
    protected Hub<AppUser> hubAppUserSelectFrom;

    // Models
    protected ApplicationTypeModel modelApplicationType;
    protected ApplicationVersionModel modelApplicationVersion;
    protected AppUserModel modelAppUser;
    protected RunningAppModel modelRunningApp;

    /**
     * Child models wrapping the select-from hubs, used to choose a new property value.
     */
    protected ApplicationTypeModel modelApplicationTypeSelectFrom;
    protected ApplicationVersionModel modelApplicationVersionSelectFrom;
    protected AppUserModel modelAppUserSelectFrom;

    /**
     * Search models whose searches get an extra filter tied to the SingleApps in the main hub.
     */
    protected ApplicationTypeSearchModel modelApplicationTypeSearch;
    protected ApplicationVersionSearchModel modelApplicationVersionSearch;

    /**
     * Only sets display names; the hub itself is left null until getHub() creates it.
     */
    public SingleAppModel() {
        setDisplayName("Single App");
        setPluralDisplayName("Single Apps");
    }

    /**
     * A null argument is allowed: the field stays null and getHub() later creates an empty hub. A
     * non-null hub is given SingleApp as its object class before being kept.
     */
    public SingleAppModel(Hub<SingleApp> hubSingleApp) {
        this();
        if (hubSingleApp != null) {
            HubDelegate.setObjectClass(hubSingleApp, SingleApp.class);
        }
        this.hub = hubSingleApp;
    }

    /**
     * Goes through getHub(), so a fresh hub is created, the object added, and position 0 makes it
     * the active object.
     */
    public SingleAppModel(SingleApp singleApp) {
        this();
        getHub().add(singleApp);
        getHub().setPos(0);
    }

    /**
     * Returns the same hub as getHub(); getAppUserModel uses it to inspect how this hub is linked
     * to a master.
     */
    public Hub<SingleApp> getOriginalHub() {
        return getHub();
    }

    /**
     * Built only on the first call, which also forces the main hub into existence through
     * getHub().
     */
    public Hub<ApplicationType> getApplicationTypeHub() {
        if (hubApplicationType != null) return hubApplicationType;
        hubApplicationType = getHub().getDetailHub("applicationType");
        return hubApplicationType;
    }

    public Hub<ApplicationVersion> getApplicationVersionHub() {
        if (hubApplicationVersion != null) return hubApplicationVersion;
        hubApplicationVersion = getHub().getDetailHub("applicationVersion");
        return hubApplicationVersion;
    }

    public Hub<AppUser> getAppUserHub() {
        if (hubAppUser != null) return hubAppUser;
        hubAppUser = getHub().getDetailHub("appUser");
        return hubAppUser;
    }

    public Hub<RunningApp> getRunningAppHub() {
        if (hubRunningApp != null) return hubRunningApp;
        hubRunningApp = getHub().getDetailHub("runningApp");
        return hubRunningApp;
    }

    /**
     * The merged master hub gathers, across every SingleApp in the main hub, the application types
     * reached through appUser.applicationTypes. HubCombined then fills the select-from hub from
     * that master list together with the current applicationType detail hub. Finally the hub is
     * linked to the main hub's applicationType property. The merger and combiner are held only in
     * locals; the cache check at the top keeps them from being built twice.
     */
    public Hub<ApplicationType> getApplicationTypeSelectFromHub() {
        if (hubApplicationTypeSelectFrom != null) return hubApplicationTypeSelectFrom;
        hubApplicationTypeSelectFrom = new Hub<ApplicationType>(ApplicationType.class);

        Hub<ApplicationType> hubMaster = new Hub<>(ApplicationType.class);
        HubMerger<SingleApp, ApplicationType> hm = new HubMerger<SingleApp, ApplicationType>(getHub(), hubMaster,
            SingleAppPP.appUser().applicationTypes().pp, false);

        HubCombined<ApplicationType> hc = new HubCombined<>(hubApplicationTypeSelectFrom, hubMaster, getApplicationTypeHub());

        hubApplicationTypeSelectFrom.setLinkHub(getHub(), "applicationType");
        return hubApplicationTypeSelectFrom;
    }

    /**
     * Same pattern as the application type list, but the master gathers the versions of each
     * SingleApp's application type through applicationType.applicationVersions, so the choices
     * depend on the type already set.
     */
    public Hub<ApplicationVersion> getApplicationVersionSelectFromHub() {
        if (hubApplicationVersionSelectFrom != null) return hubApplicationVersionSelectFrom;
        hubApplicationVersionSelectFrom = new Hub<ApplicationVersion>(ApplicationVersion.class);

        Hub<ApplicationVersion> hubMaster = new Hub<>(ApplicationVersion.class);
        HubMerger<SingleApp, ApplicationVersion> hm = new HubMerger<SingleApp, ApplicationVersion>(getHub(), hubMaster,
            SingleAppPP.applicationType().applicationVersions().pp, false);

        HubCombined<ApplicationVersion> hc = new HubCombined<>(hubApplicationVersionSelectFrom, hubMaster, getApplicationVersionHub());

        hubApplicationVersionSelectFrom.setLinkHub(getHub(), "applicationVersion");
        return hubApplicationVersionSelectFrom;
    }

    /**
     * Unlike the other two select-from hubs, the master here is a shared hub over the list of app
     * users that ModelDelegate returns, not a merge of values reached from the SingleApps.
     */
    public Hub<AppUser> getAppUserSelectFromHub() {
        if (hubAppUserSelectFrom != null) return hubAppUserSelectFrom;
        hubAppUserSelectFrom = new Hub<AppUser>(AppUser.class);

        Hub<AppUser> hubMaster = ModelDelegate.getAppUsers().createSharedHub();
        HubCombined<AppUser> hc = new HubCombined<>(hubAppUserSelectFrom, hubMaster, getAppUserHub());

        hubAppUserSelectFrom.setLinkHub(getHub(), "appUser");
        return hubAppUserSelectFrom;
    }

    /**
     * Returns the main hub's active object, so it changes with the hub's position; the SingleApp
     * constructor sets position 0 so that object is active.
     */
    public SingleApp getSingleApp() {
        return getHub().getAO();
    }

    /**
     * Lazily creates the main hub; every other hub and model in this class is built on top of what
     * this returns, so it must not be replaced after they exist.
     */
    public Hub<SingleApp> getHub() {
        if (hub == null) {
            hub = new Hub<SingleApp>(SingleApp.class);
        }
        return hub;
    }

    public Hub<SingleApp> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<SingleApp>(SingleApp.class);
        }
        return hubMultiSelect;
    }

    /**
     * The type cannot be added, created, removed, cleared or deleted here, only saved,
     * hub-searched and opened for editing. View-only follows this model's setting. The callback
     * hook registered for SingleApp's applicationType property receives the model last, so any
     * change it makes overrides these defaults.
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
        modelApplicationType.setAllowRemove(false);
        modelApplicationType.setAllowClear(false);
        modelApplicationType.setAllowDelete(false);
        modelApplicationType.setAllowSearch(false);
        modelApplicationType.setAllowHubSearch(true);
        modelApplicationType.setAllowGotoEdit(true);
        modelApplicationType.setViewOnly(getViewOnly());
        OAObjectCallbackDelegate.onObjectCallbackModel(SingleApp.class, "applicationType", modelApplicationType);
        return modelApplicationType;
    }

    /**
     * Unlike the type model, removing, clearing and search are allowed, while view-only is forced
     * to true regardless of this model's own setting.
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
        modelApplicationVersion.setAllowRemove(true);
        modelApplicationVersion.setAllowClear(true);
        modelApplicationVersion.setAllowDelete(false);
        modelApplicationVersion.setAllowSearch(true);
        modelApplicationVersion.setAllowHubSearch(true);
        modelApplicationVersion.setAllowGotoEdit(true);
        modelApplicationVersion.setViewOnly(true);
        OAObjectCallbackDelegate.onObjectCallbackModel(SingleApp.class, "applicationVersion", modelApplicationVersion);
        return modelApplicationVersion;
    }

    /**
     * Creating UI is turned off when the main hub is itself a detail hub reached through a link
     * named appUser, compared ignoring case. Example: if this hub lists an AppUser's SingleApps
     * through a link named appUser, createUI becomes false; if the hub has no master link, li is
     * null and createUI is true.
     */
    public AppUserModel getAppUserModel() {
        if (modelAppUser != null) return modelAppUser;
        modelAppUser = new AppUserModel(getAppUserHub());
        modelAppUser.setDisplayName("App User");
        modelAppUser.setPluralDisplayName("App Users");
        modelAppUser.setForJfc(getForJfc());
        modelAppUser.setAllowNew(false);
        modelAppUser.setAllowSave(true);
        modelAppUser.setAllowAdd(false);
        modelAppUser.setAllowRemove(false);
        modelAppUser.setAllowClear(false);
        modelAppUser.setAllowDelete(false);
        modelAppUser.setAllowSearch(false);
        modelAppUser.setAllowHubSearch(false);
        modelAppUser.setAllowGotoEdit(false);
        OALinkInfo li = HubDetailDelegate.getLinkInfoFromDetailToMaster(getOriginalHub());
        modelAppUser.setCreateUI(li == null || !"appUser".equalsIgnoreCase(li.getName()));
        modelAppUser.setViewOnly(getViewOnly());
        OAObjectCallbackDelegate.onObjectCallbackModel(SingleApp.class, "appUser", modelAppUser);
        return modelAppUser;
    }

    /**
     * Apart from save and goto-edit, every edit action is off, and view-only is forced to true as
     * with the version model.
     */
    public RunningAppModel getRunningAppModel() {
        if (modelRunningApp != null) return modelRunningApp;
        modelRunningApp = new RunningAppModel(getRunningAppHub());
        modelRunningApp.setDisplayName("Running App");
        modelRunningApp.setPluralDisplayName("Running Apps");
        modelRunningApp.setForJfc(getForJfc());
        modelRunningApp.setAllowNew(false);
        modelRunningApp.setAllowSave(true);
        modelRunningApp.setAllowAdd(false);
        modelRunningApp.setAllowRemove(false);
        modelRunningApp.setAllowClear(false);
        modelRunningApp.setAllowDelete(false);
        modelRunningApp.setAllowSearch(false);
        modelRunningApp.setAllowHubSearch(false);
        modelRunningApp.setAllowGotoEdit(true);
        modelRunningApp.setViewOnly(true);
        OAObjectCallbackDelegate.onObjectCallbackModel(SingleApp.class, "runningApp", modelRunningApp);
        return modelRunningApp;
    }

    /**
     * Wraps the select-from hub, so rows come from the merged and combined list rather than the
     * detail hub. Table filtering and sorting are on, clipboard actions and multi-select are off.
     * No callback hook is invoked for select-from models, unlike the detail models.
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

    /**
     * Same settings as the type select-from model except that search is allowed.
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
        modelApplicationVersionSelectFrom.setAllowRemove(false);
        modelApplicationVersionSelectFrom.setAllowDelete(false);
        modelApplicationVersionSelectFrom.setAllowSearch(true);
        modelApplicationVersionSelectFrom.setAllowHubSearch(true);
        modelApplicationVersionSelectFrom.setAllowGotoEdit(true);
        modelApplicationVersionSelectFrom.setViewOnly(getViewOnly());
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
     * Same settings as the type select-from model; its rows come from the shared app-user list
     * plus the current appUser.
     */
    public AppUserModel getAppUserSelectFromModel() {
        if (modelAppUserSelectFrom != null) return modelAppUserSelectFrom;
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
        modelAppUserSelectFrom.setAllowSearch(false);
        modelAppUserSelectFrom.setAllowHubSearch(true);
        modelAppUserSelectFrom.setAllowGotoEdit(true);
        modelAppUserSelectFrom.setViewOnly(getViewOnly());
        modelAppUserSelectFrom.setAllowNew(false);
        modelAppUserSelectFrom.setAllowTableFilter(true);
        modelAppUserSelectFrom.setAllowTableSorting(true);
        modelAppUserSelectFrom.setAllowCut(false);
        modelAppUserSelectFrom.setAllowCopy(false);
        modelAppUserSelectFrom.setAllowPaste(false);
        modelAppUserSelectFrom.setAllowMultiSelect(false);
        return modelAppUserSelectFrom;
    }

    /**
     * The extra where filter is an OAInFilter over the main hub and the appUser.applicationTypes
     * path, the same path used to fill the type select-from list.
     */
    public ApplicationTypeSearchModel getApplicationTypeSearchModel() {
        if (modelApplicationTypeSearch != null) return modelApplicationTypeSearch;
        modelApplicationTypeSearch = new ApplicationTypeSearchModel();

        OAFilter<ApplicationType> filter = new OAInFilter(getHub(), SingleAppPP.appUser().applicationTypes().pp);
        modelApplicationTypeSearch.getApplicationTypeSearch().setExtraWhereFilter(filter);
        return modelApplicationTypeSearch;
    }

    /**
     * Filters version searches through applicationType.applicationVersions of the SingleApps in
     * the main hub, matching the path used for the version select-from list.
     */
    public ApplicationVersionSearchModel getApplicationVersionSearchModel() {
        if (modelApplicationVersionSearch != null) return modelApplicationVersionSearch;
        modelApplicationVersionSearch = new ApplicationVersionSearchModel();

        OAFilter<ApplicationVersion> filter = new OAInFilter(getHub(), SingleAppPP.applicationType().applicationVersions().pp);
        modelApplicationVersionSearch.getApplicationVersionSearch().setExtraWhereFilter(filter);
        return modelApplicationVersionSearch;
    }

    /**
     * Creates a new empty SingleApp hub and a HubCopy from the main hub into it; the new hub is
     * reached through the returned HubCopy's getHub().
     */
    public HubCopy<SingleApp> createHubCopy() {
        Hub<SingleApp> hubSingleAppx = new Hub<>(SingleApp.class);
        HubCopy<SingleApp> hc = new HubCopy<SingleApp>(getHub(), hubSingleAppx, true);
        return hc;
    }

    /**
     * The copy model starts with its own empty caches, so its detail hubs, select-from hubs and
     * child models are built afresh from the copied hub when first requested.
     */
    public SingleAppModel createCopy() {
        SingleAppModel mod = new SingleAppModel(createHubCopy().getHub());
        return mod;
    }
}

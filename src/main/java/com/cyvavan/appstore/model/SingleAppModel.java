/*
 * Wraps a Hub of SingleApp objects and builds, on demand, what a screen needs around it: detail
 * hubs for applicationType, applicationVersion, appUser, runningApp and propertyValues,
 * select-from hubs of candidate values for the three single references, child object models with
 * permission flags, and search models limited by the main hub. Each lazily built hub and model is
 * cached in a field on first call and nearly all of them start from getHub(). Each select-from hub
 * combines candidates with the current detail hub and is linked back to the main hub's property.
 */
package com.cyvavan.appstore.model;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.ApplicationVersion;
import com.cyvavan.appstore.model.oa.PropertyValue;
import com.cyvavan.appstore.model.oa.RunningApp;
import com.cyvavan.appstore.model.oa.SingleApp;
import com.cyvavan.appstore.model.oa.propertypath.SingleAppPP;
import com.cyvavan.appstore.model.search.AppUserSearchModel;
import com.cyvavan.appstore.model.search.ApplicationTypeSearchModel;
import com.cyvavan.appstore.model.search.ApplicationVersionSearchModel;
import com.cyvavan.appstore.model.search.RunningAppSearchModel;
import com.cyvavan.filter.OAInFilter;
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
import com.cyvavan.util.OAFilter;

import java.util.logging.Logger;

/**
 * Cached hubs and models are never rebuilt, so each stays bound to whatever hub getHub() returned
 * when it was first requested.
 */
public class SingleAppModel extends OAObjectModel {
    private static Logger LOG = Logger.getLogger(SingleAppModel.class.getName());

    /**
     * Stays null until a constructor supplies it or getHub() creates it.
     */
    protected Hub<SingleApp> hub;
    /**
     * Kept apart from the main hub; no method in this class adds objects to it.
     */
    protected Hub<SingleApp> hubMultiSelect;

    // Hubs
    protected Hub<ApplicationType> hubApplicationType;
    protected Hub<ApplicationVersion> hubApplicationVersion;
    protected Hub<AppUser> hubAppUser;
    protected Hub<RunningApp> hubRunningApp;
    /**
     * Reference-list detail hub for propertyValues, reached through getPropertyValues() rather
     * than a getter ending in Hub.
     */
    protected Hub<PropertyValue> hubPropertyValues;

    // selectFrom Hubs
    protected Hub<ApplicationType> hubApplicationTypeSelectFrom;
    protected Hub<ApplicationVersion> hubApplicationVersionSelectFrom;
    protected Hub<AppUser> hubAppUserSelectFrom;

    // ObjectModels
    protected ApplicationTypeModel modelApplicationType;
    protected ApplicationVersionModel modelApplicationVersion;
    protected AppUserModel modelAppUser;
    protected RunningAppModel modelRunningApp;
    protected PropertyValueModel modelPropertyValues;

    // selectFrom models
    protected ApplicationTypeModel modelApplicationTypeSelectFrom;
    protected ApplicationVersionModel modelApplicationVersionSelectFrom;
    protected AppUserModel modelAppUserSelectFrom;

    // ObjectSearch models
    protected ApplicationTypeSearchModel modelApplicationTypeSearch;
    protected ApplicationVersionSearchModel modelApplicationVersionSearch;
    protected AppUserSearchModel modelAppUserSearch;
    protected RunningAppSearchModel modelRunningAppSearch;

    public SingleAppModel() {
        setDisplayName("Single App");
        setPluralDisplayName("Single Apps");

    }

    /**
     * A null argument leaves hub null, so the first getHub() call creates an empty hub; otherwise
     * the object class is set to SingleApp before the hub is stored.
     */
    public SingleAppModel(Hub<SingleApp> hubSingleApp) {
        this();
        if (hubSingleApp != null) {
            HubDelegate.setObjectClass(hubSingleApp, SingleApp.class);
        }
        this.hub = hubSingleApp;
    }

    /**
     * getHub() creates the hub here, so after the add the given object sits at index 0, the
     * position then set.
     */
    public SingleAppModel(SingleApp singleApp) {
        this();
        getHub().add(singleApp);
        getHub().setPos(0);
    }

     
    /**
     * Returns the same hub as getHub(); the child model getters pass it to HubDetailDelegate to
     * inspect this hub's master link.
     */
    public Hub<SingleApp> getOriginalHub() {
        return getHub();
    }
    

    /**
     * Fetched once from the main hub as the detail for the applicationType property, then cached;
     * the version, user and running app getters below follow the same pattern with their own
     * property names.
     */
    public Hub<ApplicationType> getApplicationTypeHub() {
        if (this.hubApplicationType != null) {
            return this.hubApplicationType;
        }
        hubApplicationType = getHub().getDetailHub("applicationType");
        return hubApplicationType;
    }

    public Hub<ApplicationVersion> getApplicationVersionHub() {
        if (this.hubApplicationVersion != null) {
            return this.hubApplicationVersion;
        }
        hubApplicationVersion = getHub().getDetailHub("applicationVersion");
        return hubApplicationVersion;
    }

    public Hub<AppUser> getAppUserHub() {
        if (this.hubAppUser != null) {
            return this.hubAppUser;
        }
        hubAppUser = getHub().getDetailHub("appUser");
        return hubAppUser;
    }

    public Hub<RunningApp> getRunningAppHub() {
        if (this.hubRunningApp != null) {
            return this.hubRunningApp;
        }
        hubRunningApp = getHub().getDetailHub("runningApp");
        return hubRunningApp;
    }

    // reference list Hub
    public Hub<PropertyValue> getPropertyValues() {
        // Detail hub for the propertyValues list, wrapped by getPropertyValuesModel().
        if (hubPropertyValues == null) {
            hubPropertyValues = getHub().getDetailHub("propertyValues");
        }
        return hubPropertyValues;
    }

    // selectFrom SelectFrom
    public Hub<ApplicationType> getApplicationTypeSelectFromHub() {
        if (hubApplicationTypeSelectFrom != null) {
            return hubApplicationTypeSelectFrom;
        }
        // The field is assigned before the HubCombined below because it is passed as that combined
        // hub's first argument; later calls return this same instance at the check above.
        this.hubApplicationTypeSelectFrom = new Hub<ApplicationType>(ApplicationType.class);

        Hub<ApplicationType> hubApplicationTypeMerged = new Hub<ApplicationType>(ApplicationType.class);
        // The HubMerger is given the main hub, the merged hub and the property path
        // appUser.applicationTypes, the route from a SingleApp to the application types its user
        // lists.
        HubMerger<SingleApp, ApplicationType> hm = new HubMerger<SingleApp, ApplicationType>(
                getHub(),
                hubApplicationTypeMerged,
                SingleAppPP.appUser().applicationTypes().pp, false);

        // The select-from hub is combined from two sources: the merged candidates and the
        // applicationType detail hub of the main hub.
        HubCombined<ApplicationType> hc = new HubCombined<>(
                hubApplicationTypeSelectFrom,
                new Hub[] { hubApplicationTypeMerged, getApplicationTypeHub() }
        );

        hubApplicationTypeSelectFrom.setLinkHub(this.getHub(), "applicationType"); // auto set the selected hub from masterHub
        return hubApplicationTypeSelectFrom;
    }

    // selectFrom SelectFrom
    public Hub<ApplicationVersion> getApplicationVersionSelectFromHub() {
        if (hubApplicationVersionSelectFrom != null) {
            return hubApplicationVersionSelectFrom;
        }
        this.hubApplicationVersionSelectFrom = new Hub<ApplicationVersion>(ApplicationVersion.class);

        // Built like the application type list, but the path is
        // applicationType.applicationVersions, so the candidates come from the application types
        // of the SingleApps rather than from their users.
        Hub<ApplicationVersion> hubApplicationVersionMerged = new Hub<ApplicationVersion>(ApplicationVersion.class);
        HubMerger<SingleApp, ApplicationVersion> hm = new HubMerger<SingleApp, ApplicationVersion>(
                getHub(),
                hubApplicationVersionMerged,
                SingleAppPP.applicationType().applicationVersions().pp, false);

        // As above, the applicationVersion detail hub joins the merged candidates in the
        // select-from hub.
        HubCombined<ApplicationVersion> hc = new HubCombined<>(
                hubApplicationVersionSelectFrom,
                new Hub[] { hubApplicationVersionMerged, getApplicationVersionHub() }
        );

        hubApplicationVersionSelectFrom.setLinkHub(this.getHub(), "applicationVersion"); // auto set the selected hub from masterHub
        return hubApplicationVersionSelectFrom;
    }

    // selectFrom SelectFrom
    public Hub<AppUser> getAppUserSelectFromHub() {
        if (hubAppUserSelectFrom != null) {
            return hubAppUserSelectFrom;
        }
        this.hubAppUserSelectFrom = new Hub<AppUser>(AppUser.class);

        // Unlike the other two select-from hubs, app user candidates come from a shared hub
        // created from ModelDelegate.getAppUsers(), not from a path merged off the main hub.
        Hub<AppUser> hubAppUserShared = ModelDelegate.getAppUsers().createSharedHub();

        HubCombined<AppUser> hc = new HubCombined<>(
                hubAppUserSelectFrom,
                new Hub[] { hubAppUserShared, getAppUserHub() }
        );

        hubAppUserSelectFrom.setLinkHub(this.getHub(), "appUser"); // auto set the selected hub from masterHub
        return hubAppUserSelectFrom;
    }

    /**
     * Returns getAO() of the main hub, creating an empty hub first if none exists yet.
     */
    public SingleApp getSingleApp() {
        return getHub().getAO();
    }

    /**
     * Single creation point for the main hub; the detail, select-from, search and copy methods all
     * go through it, so none of them sees a null hub.
     */
    public Hub<SingleApp> getHub() {
        if (hub == null) {
            hub = new Hub<SingleApp>(SingleApp.class);
        }
        return hub;
    }

    /**
     * Created with the raw Hub type and held apart from the main hub.
     */
    public Hub<SingleApp> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub(SingleApp.class);
        }
        return hubMultiSelect;
    }

    public ApplicationTypeModel getApplicationTypeModel() {
        if (modelApplicationType != null) {
            return modelApplicationType;
        }
        // Wraps the applicationType detail hub, so this child model follows the main hub's detail
        // rather than a separate list.
        modelApplicationType = new ApplicationTypeModel(getApplicationTypeHub());
        modelApplicationType.setDisplayName("Application Type");
        modelApplicationType.setPluralDisplayName("Application Types");
        modelApplicationType.setForJfc(getForJfc()); // set all flags depending on if this is used for a JFC gui or not

        // The child may be saved, searched within its hub and opened for editing, but not new,
        // add, remove, clear, delete or search; its view-only flag copies this model's.
        modelApplicationType.setAllowNew(false);
        modelApplicationType.setAllowSave(true);
        modelApplicationType.setAllowAdd(false);
        modelApplicationType.setAllowRemove(false);
        modelApplicationType.setAllowClear(false);
        modelApplicationType.setAllowDelete(false);
        modelApplicationType.setAllowSearch(false);
        modelApplicationType.setAllowHubSearch(true);
        modelApplicationType.setAllowGotoEdit(true);
        modelApplicationType.setViewOnly(this.getViewOnly());

        // Handed to OAObjectCallbackDelegate under SingleApp and applicationType only after every
        // flag is set, so whatever that call reads reflects the final configuration.
        OAObjectCallbackDelegate.onObjectCallbackModel(SingleApp.class, "applicationType", modelApplicationType);
        return modelApplicationType;
    }

    public ApplicationVersionModel getApplicationVersionModel() {
        if (modelApplicationVersion != null) {
            return modelApplicationVersion;
        }
        modelApplicationVersion = new ApplicationVersionModel(getApplicationVersionHub());
        modelApplicationVersion.setDisplayName("Application Version");
        modelApplicationVersion.setPluralDisplayName("Application Versions");
        modelApplicationVersion.setForJfc(getForJfc()); // set all flags depending on if this is used for a JFC gui or not

        // Unlike the application type model this one allows remove, clear and search, but
        // view-only is forced to true instead of copying this model's flag.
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

    public AppUserModel getAppUserModel() {
        if (modelAppUser != null) {
            return modelAppUser;
        }
        modelAppUser = new AppUserModel(getAppUserHub());
        modelAppUser.setDisplayName("App User");
        modelAppUser.setPluralDisplayName("App Users");
        modelAppUser.setForJfc(getForJfc()); // set all flags depending on if this is used for a JFC gui or not

        modelAppUser.setAllowNew(false);
        modelAppUser.setAllowSave(true);
        modelAppUser.setAllowAdd(false);
        modelAppUser.setAllowRemove(false);
        modelAppUser.setAllowClear(false);
        modelAppUser.setAllowDelete(false);
        modelAppUser.setAllowSearch(false);
        modelAppUser.setAllowHubSearch(true);
        // Goto-edit is off here, while the application type, version and running app models allow
        // it.
        modelAppUser.setAllowGotoEdit(false);

        // Reads the link from this model's hub up to its master; when the hub has no master link
        // the result is null, b stays false and the child UI is created.
        OALinkInfo li = HubDetailDelegate.getLinkInfoFromDetailToMaster(getOriginalHub());
        // Example: if this SingleApp hub hangs off its master through a link named AppUser, the
        // name matches ignoring case, b is true and setCreateUI receives false.
        boolean b = (li != null && "appUser".equalsIgnoreCase(li.getName()));
        modelAppUser.setCreateUI(!b);
        modelAppUser.setViewOnly(this.getViewOnly());

        OAObjectCallbackDelegate.onObjectCallbackModel(SingleApp.class, "appUser", modelAppUser);
        return modelAppUser;
    }

    public RunningAppModel getRunningAppModel() {
        if (modelRunningApp != null) {
            return modelRunningApp;
        }
        // Wraps the runningApp detail hub; like the application version model it is forced
        // view-only regardless of this model's flag.
        modelRunningApp = new RunningAppModel(getRunningAppHub());
        modelRunningApp.setDisplayName("Running App");
        modelRunningApp.setPluralDisplayName("Running Apps");
        modelRunningApp.setForJfc(getForJfc()); // set all flags depending on if this is used for a JFC gui or not

        modelRunningApp.setAllowNew(false);
        modelRunningApp.setAllowSave(true);
        modelRunningApp.setAllowAdd(false);
        modelRunningApp.setAllowRemove(false);
        modelRunningApp.setAllowClear(false);
        modelRunningApp.setAllowDelete(false);
        modelRunningApp.setAllowSearch(false);
        modelRunningApp.setAllowHubSearch(true);
        modelRunningApp.setAllowGotoEdit(true);
        modelRunningApp.setViewOnly(true);

        OAObjectCallbackDelegate.onObjectCallbackModel(SingleApp.class, "runningApp", modelRunningApp);
        return modelRunningApp;
    }

    public PropertyValueModel getPropertyValuesModel() {
        if (modelPropertyValues != null) {
            return modelPropertyValues;
        }
        // Built on the propertyValues reference-list hub; of all the child and select-from models
        // here, only this one allows new and delete.
        modelPropertyValues = new PropertyValueModel(getPropertyValues());
        modelPropertyValues.setDisplayName("Property Value");
        modelPropertyValues.setPluralDisplayName("Property Values");

        // When the property values hub comes from the same master hub as this model's hub, the
        // child UI is not created; otherwise createUI is left as the model already has it.
        if (HubDetailDelegate.getIsFromSameMasterHub(getOriginalHub(), getPropertyValues())) {
            modelPropertyValues.setCreateUI(false);
        }

        // Objects are created and deleted in place rather than added to or removed from another
        // list; move, refresh, both searches, multi-select, cut, copy and paste are off, while
        // download, goto-edit, table filter and sorting are on.
        modelPropertyValues.setForJfc(getForJfc()); // set all flags depending on if this is used for a JFC gui or not
        modelPropertyValues.setAllowNew(true);
        modelPropertyValues.setAllowSave(true);
        modelPropertyValues.setAllowAdd(false);
        modelPropertyValues.setAllowMove(false);
        modelPropertyValues.setAllowRemove(false);
        modelPropertyValues.setAllowDelete(true);
        modelPropertyValues.setAllowRefresh(false);
        modelPropertyValues.setAllowSearch(false);
        modelPropertyValues.setAllowHubSearch(false);
        modelPropertyValues.setAllowDownload(true);
        modelPropertyValues.setAllowGotoEdit(true);
        modelPropertyValues.setViewOnly(this.getViewOnly());
        modelPropertyValues.setAllowTableFilter(true);
        modelPropertyValues.setAllowTableSorting(true);
        modelPropertyValues.setAllowMultiSelect(false);
        modelPropertyValues.setAllowCopy(false);
        modelPropertyValues.setAllowCut(false);
        modelPropertyValues.setAllowPaste(false);
        OAObjectCallbackDelegate.onObjectCallbackModel(SingleApp.class, "propertyValues", modelPropertyValues);
        return modelPropertyValues;
    }

    // selectFrom Model
    public ApplicationTypeModel getApplicationTypeSelectFromModel() {
        if (modelApplicationTypeSelectFrom != null) {
            return modelApplicationTypeSelectFrom;
        }
        // Wraps the select-from hub rather than the detail hub, so this model lists candidate
        // application types; unlike the detail models it is not passed to
        // OAObjectCallbackDelegate.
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
        modelApplicationTypeSelectFrom.setViewOnly(this.getViewOnly());

        modelApplicationTypeSelectFrom.setAllowNew(false); // prevent new

        // Table filtering and sorting are enabled on the candidate list; cut, copy, paste and
        // multi-select stay off.
        modelApplicationTypeSelectFrom.setAllowTableFilter(true);
        modelApplicationTypeSelectFrom.setAllowTableSorting(true);
        modelApplicationTypeSelectFrom.setAllowCut(false);
        modelApplicationTypeSelectFrom.setAllowCopy(false);
        modelApplicationTypeSelectFrom.setAllowPaste(false);
        modelApplicationTypeSelectFrom.setAllowMultiSelect(false);
        return modelApplicationTypeSelectFrom;
    }

    // selectFrom Model
    public ApplicationVersionModel getApplicationVersionSelectFromModel() {
        if (modelApplicationVersionSelectFrom != null) {
            return modelApplicationVersionSelectFrom;
        }
        // Configured like the application type select-from model except that search is allowed.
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
        modelApplicationVersionSelectFrom.setViewOnly(this.getViewOnly());

        modelApplicationVersionSelectFrom.setAllowNew(false); // prevent new

        modelApplicationVersionSelectFrom.setAllowTableFilter(true);
        modelApplicationVersionSelectFrom.setAllowTableSorting(true);
        modelApplicationVersionSelectFrom.setAllowCut(false);
        modelApplicationVersionSelectFrom.setAllowCopy(false);
        modelApplicationVersionSelectFrom.setAllowPaste(false);
        modelApplicationVersionSelectFrom.setAllowMultiSelect(false);
        return modelApplicationVersionSelectFrom;
    }

    // selectFrom Model
    public AppUserModel getAppUserSelectFromModel() {
        if (modelAppUserSelectFrom != null) {
            return modelAppUserSelectFrom;
        }
        // Built on the select-from hub that draws on the shared app user hub; its flags match the
        // application type select-from model.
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
        modelAppUserSelectFrom.setViewOnly(this.getViewOnly());

        modelAppUserSelectFrom.setAllowNew(false); // prevent new

        modelAppUserSelectFrom.setAllowTableFilter(true);
        modelAppUserSelectFrom.setAllowTableSorting(true);
        modelAppUserSelectFrom.setAllowCut(false);
        modelAppUserSelectFrom.setAllowCopy(false);
        modelAppUserSelectFrom.setAllowPaste(false);
        modelAppUserSelectFrom.setAllowMultiSelect(false);
        return modelAppUserSelectFrom;
    }

    public ApplicationTypeSearchModel getApplicationTypeSearchModel() {
        if (modelApplicationTypeSearch != null) {
            return modelApplicationTypeSearch;
        }
        // The search is limited by an OAInFilter built from the main hub and the same
        // appUser.applicationTypes path used by the select-from merger, set as the search's extra
        // where filter.
        modelApplicationTypeSearch = new ApplicationTypeSearchModel();
        OAFilter filter = (OAFilter) new OAInFilter(getHub(), SingleAppPP.appUser().applicationTypes().pp);
        modelApplicationTypeSearch.getApplicationTypeSearch().setExtraWhereFilter(filter);
        return modelApplicationTypeSearch;
    }

    public ApplicationVersionSearchModel getApplicationVersionSearchModel() {
        if (modelApplicationVersionSearch != null) {
            return modelApplicationVersionSearch;
        }
        modelApplicationVersionSearch = new ApplicationVersionSearchModel();
        // Uses the applicationType.applicationVersions path, matching the version select-from hub.
        OAFilter filter = (OAFilter) new OAInFilter(getHub(), SingleAppPP.applicationType().applicationVersions().pp);
        modelApplicationVersionSearch.getApplicationVersionSearch().setExtraWhereFilter(filter);
        return modelApplicationVersionSearch;
    }

    public AppUserSearchModel getAppUserSearchModel() {
        if (modelAppUserSearch != null) {
            return modelAppUserSearch;
        }
        modelAppUserSearch = new AppUserSearchModel();
        // Instead of a filter, the search model's hub adopts a where hub from the main hub through
        // the appUser property.
        HubSelectDelegate.adoptWhereHub(modelAppUserSearch.getHub(), "appUser", getHub());
        return modelAppUserSearch;
    }

    public RunningAppSearchModel getRunningAppSearchModel() {
        if (modelRunningAppSearch != null) {
            return modelRunningAppSearch;
        }
        modelRunningAppSearch = new RunningAppSearchModel();
        // Same where-hub approach as the app user search, using the runningApp property.
        HubSelectDelegate.adoptWhereHub(modelRunningAppSearch.getHub(), "runningApp", getHub());
        return modelRunningAppSearch;
    }

    /**
     * A fresh SingleApp hub is the target of a HubCopy over the main hub, built with the flag
     * true; the caller gets the HubCopy itself.
     */
    public HubCopy<SingleApp> createHubCopy() {
        Hub<SingleApp> hubSingleAppCopy = new Hub<>(SingleApp.class);
        HubCopy<SingleApp> hc = new HubCopy<>(getHub(), hubSingleAppCopy, true);
        return hc;
    }

    /**
     * The copy wraps the hub returned by the HubCopy's getHub(); none of this model's cached hubs
     * or child models are passed on, so the new model builds its own on demand.
     */
    public SingleAppModel createCopy() {
        SingleAppModel mod = new SingleAppModel(createHubCopy().getHub());
        return mod;
    }

}

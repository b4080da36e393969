/*
 * Wraps a hub of ClientApp objects for the UI layer and builds, on demand, the linked hubs and
 * sub-models for a client app's app user, running app, server application and property values.
 * Every accessor creates its hub or model on the first call, stores it in a field and returns that
 * same instance afterwards. Detail hubs come from the main hub through getDetailHub with a
 * property name. Each detail model is configured with permission flags and then passed to
 * OAObjectCallbackDelegate. The select-from hubs combine a candidate list with the current detail
 * hub and link the selection back to the main hub's property. createCopy builds an independent
 * model over a HubCopy of the main hub.
 */
package com.cyvavan.appstore.model;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.ClientApp;
import com.cyvavan.appstore.model.oa.PropertyValue;
import com.cyvavan.appstore.model.oa.RunningApp;
import com.cyvavan.appstore.model.oa.ServerApplication;
import com.cyvavan.appstore.model.oa.propertypath.ClientAppPP;
import com.cyvavan.appstore.model.search.AppUserSearchModel;
import com.cyvavan.appstore.model.search.RunningAppSearchModel;
import com.cyvavan.appstore.model.search.ServerApplicationSearchModel;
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

public class ClientAppModel extends OAObjectModel {
    private static Logger LOG = Logger.getLogger(ClientAppModel.class.getName());

    //    Hubs
    protected Hub<ClientApp> hub;
    /**
     * The detail hubs stay null until their getters first run. Read them through the getters,
     * because the fields alone may not be set yet.
     */
    protected Hub<AppUser> hubAppUser;
    protected Hub<RunningApp> hubRunningApp;
    protected Hub<ServerApplication> hubServerApplication;
    protected Hub<PropertyValue> hubPropertyValues;
    // detail
    protected Hub<AppUser> hubAppUserSelectFrom;
    /**
     * The select-from hubs hold the candidates a user picks from. Setting them up also creates the
     * matching detail hub and the main hub, because both are passed in during construction.
     */
    protected Hub<ServerApplication> hubServerApplicationSelectFrom;
    // MultiSelect
    protected Hub<ClientApp> hubMultiSelect;
    // Models
    protected AppUserModel modelAppUser;
    /**
     * Each sub-model is configured once, on creation. A change made to its flags later is kept,
     * because the getter returns the cached instance without configuring it again.
     */
    protected RunningAppModel modelRunningApp;
    protected ServerApplicationModel modelServerApplication;
    protected PropertyValueModel modelPropertyValues;
    // detailmodels
    protected AppUserModel modelAppUserSelectFrom;
    protected ServerApplicationModel modelServerApplicationSelectFrom;
    // Searches
    protected AppUserSearchModel modelAppUserSearch;
    /**
     * Three search models exist, one each for app users, running apps and server applications.
     * Each one is scoped to this model's hub differently, as set up in its getter.
     */
    protected com.cyvavan.appstore.model.search.RunningAppSearchModel modelRunningAppSearch;
    protected com.cyvavan.appstore.model.search.ServerApplicationSearchModel modelServerApplicationSearch;

    /**
     * The hub field is left null here. getHub creates an empty ClientApp hub the first time it is
     * asked for.
     */
    public ClientAppModel() {
        setDisplayName("Client App");
        setPluralDisplayName("Client Apps");
    }

    /**
     * A null argument is accepted and leaves the field null, so getHub falls back to a new empty
     * hub. A non-null hub has its object class set to ClientApp before it is stored.
     */
    public ClientAppModel(Hub<ClientApp> hubClientApp) {
        this();

        if (hubClientApp != null) {
            HubDelegate.setObjectClass(hubClientApp, ClientApp.class);
        }
        this.hub = hubClientApp;
    }

    /**
     * The object goes into a fresh hub at position 0, which makes it the value that getClientApp
     * reads through getAO.
     */
    public ClientAppModel(ClientApp clientApp) {
        this();
        getHub().add(clientApp);
        getHub().setPos(0);
    }

    public Hub<ClientApp> getOriginalHub() {
        return getHub();
    }

    public Hub<AppUser> getAppUserHub() {
        if (this.hubAppUser != null) {
            return this.hubAppUser;
        }
        // The detail hub is looked up by the property name "appUser", so the string must match the
        // ClientApp property. The same applies to "runningApp", "serverApplication" and
        // "propertyValues" below.
        this.hubAppUser = getHub().getDetailHub("appUser");
        return this.hubAppUser;
    }

    public Hub<RunningApp> getRunningAppHub() {
        if (this.hubRunningApp != null) {
            return this.hubRunningApp;
        }
        this.hubRunningApp = getHub().getDetailHub("runningApp");
        return this.hubRunningApp;
    }

    public Hub<ServerApplication> getServerApplicationHub() {
        if (this.hubServerApplication != null) {
            return this.hubServerApplication;
        }
        this.hubServerApplication = getHub().getDetailHub("serverApplication");
        return this.hubServerApplication;
    }

    public Hub<PropertyValue> getPropertyValues() {
        if (hubPropertyValues == null) {
            hubPropertyValues = getHub().getDetailHub("propertyValues");
        }
        return hubPropertyValues;
    }

    public Hub<AppUser> getAppUserSelectFromHub() {
        if (this.hubAppUserSelectFrom != null) {
            return this.hubAppUserSelectFrom;
        }

        // The candidates come from the shared hub of all app users returned by ModelDelegate.
        // HubCombined joins that hub with the current appUser detail hub into this hub.
        hubAppUserSelectFrom = new Hub<AppUser>(AppUser.class);
        Hub<AppUser> hubSharedAppUser = ModelDelegate.getAppUsers().createSharedHub();
        HubCombined<AppUser> combined = new HubCombined(hubAppUserSelectFrom, hubSharedAppUser, getAppUserHub());
        // Linking to the main hub's "appUser" property ties picking an entry here to that property
        // of the main hub's ClientApp.
        hubAppUserSelectFrom.setLinkHub(getHub(), "appUser");
        return hubAppUserSelectFrom;
    }

    public Hub<ServerApplication> getServerApplicationSelectFromHub() {
        if (this.hubServerApplicationSelectFrom != null) {
            return this.hubServerApplicationSelectFrom;
        }

        hubServerApplicationSelectFrom = new Hub<ServerApplication>(ServerApplication.class);

        // Unlike app users, the candidates here are not a global list. The HubMerger collects
        // every ServerApplication reached through appUser and then mergeServerApplications from
        // the ClientApps in the main hub.
        Hub<ServerApplication> hubMergedServerApplications = new Hub(ServerApplication.class);
        HubMerger hm = new HubMerger(getHub(), hubMergedServerApplications, ClientAppPP.appUser().mergeServerApplications().pp, false);

        HubCombined<ServerApplication> combined = new HubCombined(hubServerApplicationSelectFrom, hubMergedServerApplications,
                getServerApplicationHub());
        // As with app users, the selection is linked to the main hub's "serverApplication"
        // property.
        hubServerApplicationSelectFrom.setLinkHub(getHub(), "serverApplication");
        return hubServerApplicationSelectFrom;
    }

    /**
     * Returns whatever getAO yields for the main hub. This is the ClientApp added by the
     * single-object constructor unless the position has since changed.
     */
    public ClientApp getClientApp() {
        return getHub().getAO();
    }

    public Hub<ClientApp> getHub() {
        if (hub == null) {
            hub = new Hub<ClientApp>(ClientApp.class);
        }
        return hub;
    }

    /**
     * This hub is separate from the main hub and starts empty. Nothing in this class fills it.
     */
    public Hub<ClientApp> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<ClientApp>(ClientApp.class);
        }
        return hubMultiSelect;
    }

    public AppUserModel getAppUserModel() {
        if (modelAppUser != null) {
            return modelAppUser;
        }
        // The model wraps the appUser detail hub, so it shows the app user of the main hub's
        // ClientApp. It inherits the JFC setting from this model.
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
        modelAppUser.setAllowHubSearch(true);
        modelAppUser.setAllowGotoEdit(false);

        // Link info is taken from the main hub toward its master. When the main hub is itself
        // reached through a link named "appUser" (case ignored), no UI is created for this model;
        // a null link, meaning no master, keeps createUI true.
        OALinkInfo li = HubDetailDelegate.getLinkInfoFromDetailToMaster(getOriginalHub());
        modelAppUser.setCreateUI(li == null || !"appUser".equalsIgnoreCase(li.getName()));
        modelAppUser.setViewOnly(getViewOnly());
        // The callback runs after every flag is set. Anything it changes is therefore not
        // overwritten by the defaults above.
        OAObjectCallbackDelegate.onObjectCallbackModel(ClientApp.class, "appUser", modelAppUser);
        return modelAppUser;
    }

    public RunningAppModel getRunningAppModel() {
        if (modelRunningApp != null) {
            return modelRunningApp;
        }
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
        modelRunningApp.setAllowHubSearch(true);
        modelRunningApp.setAllowGotoEdit(true);

        // Unlike the other detail models, this one is always view-only, whatever getViewOnly
        // returns for this model.
        modelRunningApp.setViewOnly(true);
        OAObjectCallbackDelegate.onObjectCallbackModel(ClientApp.class, "runningApp", modelRunningApp);
        return modelRunningApp;
    }

    public ServerApplicationModel getServerApplicationModel() {
        if (modelServerApplication != null) {
            return modelServerApplication;
        }
        modelServerApplication = new ServerApplicationModel(getServerApplicationHub());
        modelServerApplication.setDisplayName("Server Application");
        modelServerApplication.setPluralDisplayName("Server Applications");
        modelServerApplication.setForJfc(getForJfc());

        modelServerApplication.setAllowNew(false);
        modelServerApplication.setAllowSave(true);
        modelServerApplication.setAllowAdd(false);
        modelServerApplication.setAllowRemove(false);
        modelServerApplication.setAllowClear(false);
        modelServerApplication.setAllowDelete(false);
        modelServerApplication.setAllowSearch(false);
        modelServerApplication.setAllowHubSearch(true);
        modelServerApplication.setAllowGotoEdit(true);

        modelServerApplication.setViewOnly(getViewOnly());
        OAObjectCallbackDelegate.onObjectCallbackModel(ClientApp.class, "serverApplication", modelServerApplication);
        return modelServerApplication;
    }

    public PropertyValueModel getPropertyValuesModel() {
        if (modelPropertyValues != null) {
            return modelPropertyValues;
        }
        modelPropertyValues = new PropertyValueModel(getPropertyValues());
        modelPropertyValues.setDisplayName("Property Value");
        modelPropertyValues.setPluralDisplayName("Property Values");

        // No UI is created for the property values when getIsFromSameMasterHub reports that the
        // main hub and the property-values hub come from the same master hub.
        if (HubDetailDelegate.getIsFromSameMasterHub(getOriginalHub(), getPropertyValues())) {
            modelPropertyValues.setCreateUI(false);
        }
        modelPropertyValues.setForJfc(getForJfc());
        // Property values allow new and delete but not add or remove. Entries are created and
        // deleted in place rather than picked from elsewhere.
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

        modelPropertyValues.setViewOnly(getViewOnly());
        modelPropertyValues.setAllowTableFilter(true);
        modelPropertyValues.setAllowTableSorting(true);
        modelPropertyValues.setAllowMultiSelect(false);
        modelPropertyValues.setAllowCopy(false);
        modelPropertyValues.setAllowCut(false);
        modelPropertyValues.setAllowPaste(false);
        OAObjectCallbackDelegate.onObjectCallbackModel(ClientApp.class, "propertyValues", modelPropertyValues);
        return modelPropertyValues;
    }

    /**
     * The select-from models are configured here but, unlike the detail models, are not passed to
     * OAObjectCallbackDelegate.
     */
    public AppUserModel getAppUserSelectFromModel() {
        if (modelAppUserSelectFrom != null) {
            return modelAppUserSelectFrom;
        }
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
        modelAppUserSelectFrom.setAllowHubSearch(true); // select from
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

    public ServerApplicationModel getServerApplicationSelectFromModel() {
        if (modelServerApplicationSelectFrom != null) {
            return modelServerApplicationSelectFrom;
        }
        modelServerApplicationSelectFrom = new ServerApplicationModel(getServerApplicationSelectFromHub());
        modelServerApplicationSelectFrom.setDisplayName("Server Application");
        modelServerApplicationSelectFrom.setPluralDisplayName("Server Applications");
        modelServerApplicationSelectFrom.setForJfc(getForJfc());

        modelServerApplicationSelectFrom.setAllowNew(false);
        modelServerApplicationSelectFrom.setAllowSave(true);
        modelServerApplicationSelectFrom.setAllowAdd(false);
        modelServerApplicationSelectFrom.setAllowMove(false);
        modelServerApplicationSelectFrom.setAllowRemove(false);
        modelServerApplicationSelectFrom.setAllowDelete(false);
        modelServerApplicationSelectFrom.setAllowSearch(false);
        modelServerApplicationSelectFrom.setAllowHubSearch(true); // select from
        modelServerApplicationSelectFrom.setAllowGotoEdit(true);

        modelServerApplicationSelectFrom.setViewOnly(getViewOnly());
        modelServerApplicationSelectFrom.setAllowNew(false);
        modelServerApplicationSelectFrom.setAllowTableFilter(true);
        modelServerApplicationSelectFrom.setAllowTableSorting(true);
        modelServerApplicationSelectFrom.setAllowCut(false);
        modelServerApplicationSelectFrom.setAllowCopy(false);
        modelServerApplicationSelectFrom.setAllowPaste(false);
        modelServerApplicationSelectFrom.setAllowMultiSelect(false);
        return modelServerApplicationSelectFrom;
    }

    public AppUserSearchModel getAppUserSearchModel() {
        if (modelAppUserSearch != null) {
            return modelAppUserSearch;
        }
        modelAppUserSearch = new AppUserSearchModel();
        // adoptWhereHub receives the search model's hub, the property name "appUser" and this
        // model's main hub.
        HubSelectDelegate.adoptWhereHub(modelAppUserSearch.getHub(), "appUser", getHub());
        return modelAppUserSearch;
    }

    public com.cyvavan.appstore.model.search.RunningAppSearchModel getRunningAppSearchModel() {
        if (modelRunningAppSearch != null) {
            return modelRunningAppSearch;
        }
        modelRunningAppSearch = new com.cyvavan.appstore.model.search.RunningAppSearchModel();
        // Same call as for app users, with the property name "runningApp".
        HubSelectDelegate.adoptWhereHub(modelRunningAppSearch.getHub(), "runningApp", getHub());
        return modelRunningAppSearch;
    }

    public com.cyvavan.appstore.model.search.ServerApplicationSearchModel getServerApplicationSearchModel() {
        if (modelServerApplicationSearch != null) {
            return modelServerApplicationSearch;
        }
        modelServerApplicationSearch = new com.cyvavan.appstore.model.search.ServerApplicationSearchModel();
        // limit the search to server applications reachable from the client apps' users
        OAFilter<ServerApplication> filter = new OAInFilter(getHub(), ClientAppPP.appUser().mergeServerApplications().pp);
        // The filter is attached to the ServerApplicationSearch as an extra where-filter, not to
        // the search model's hub through adoptWhereHub as in the other two searches.
        modelServerApplicationSearch.getServerApplicationSearch().setExtraWhereFilter(filter);
        return modelServerApplicationSearch;
    }

    /**
     * The copy hub starts empty and is filled by HubCopy from the main hub. The constructor is
     * passed true as its third argument.
     */
    public HubCopy<ClientApp> createHubCopy() {
        Hub<ClientApp> hubClientAppx = new Hub<>(ClientApp.class);
        HubCopy<ClientApp> hc = new HubCopy<>(getHub(), hubClientAppx, true);
        return hc;
    }

    /**
     * The new model gets only the copy hub. Its detail hubs, sub-models and searches are built
     * afresh by its own getters, so nothing cached in this model is shared with it.
     */
    public ClientAppModel createCopy() {
        ClientAppModel mod = new ClientAppModel(createHubCopy().getHub());
        return mod;
    }
}

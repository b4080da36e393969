/*
 * Holds the hubs and child models a UI uses to show and edit ClientApp objects. One main hub,
 * supplied or created on first use, is the root: detail hubs for appUser, runningApp and
 * serverApplication are taken from it by property name, and each child model wraps one of them
 * with its own flags. Two picker hubs combine a candidate list with the current detail hub and are
 * linked back to the main hub, so choosing an entry assigns that property. Every hub and model is
 * created on the first getter call and cached in its field, so the main hub must be in place
 * before any getter runs.
 */
package com.cyvavan.appstore.model;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.ClientApp;
import com.cyvavan.appstore.model.oa.RunningApp;
import com.cyvavan.appstore.model.oa.ServerApplication;
import com.cyvavan.appstore.model.oa.propertypath.ClientAppPP;
import com.cyvavan.appstore.model.search.ServerApplicationSearchModel;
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

public class ClientAppModel extends OAObjectModel {
    private static Logger LOG = Logger.getLogger(ClientAppModel.class.getName());

    // Hubs
    protected Hub<ClientApp> hub;
        // selectFrom: this
    protected Hub<ClientApp> hubMultiSelect;
    /**
     * Detail hubs taken from the main hub by property name; each is fetched on first use and
     * reused afterwards.
     */
    protected Hub<AppUser> hubAppUser;
    protected Hub<RunningApp> hubRunningApp;
    protected Hub<ServerApplication> hubServerApplication;
		/**
		 * Picker hubs: a candidate list combined with the current detail hub and linked back to
		 * the main hub.
		 */
		protected Hub<AppUser> hubAppUserSelectFrom;
		protected Hub<ServerApplication> hubServerApplicationSelectFrom;

    // Models
    protected AppUserModel modelAppUser;
    protected RunningAppModel modelRunningApp;
    protected ServerApplicationModel modelServerApplication;
		/**
		 * Models over the picker hubs, set up for choosing rather than editing: no new, add, move,
		 * remove or delete.
		 */
		protected AppUserModel modelAppUserSelectFrom;
		protected ServerApplicationModel modelServerApplicationSelectFrom;

    // selectFrom 
    protected ServerApplicationSearchModel modelServerApplicationSearch;
    
    
    /**
     * Sets only the labels; the main hub stays null until getHub creates it.
     */
    public ClientAppModel() {
        setDisplayName("Client App");
        setPluralDisplayName("Client Apps");
    }
    
    public ClientAppModel(Hub<ClientApp> hubClientApp) {
        this();
        // A null argument is accepted: the field stays null and getHub later creates an empty
        // ClientApp hub. A non-null hub gets ClientApp set as its object class.
        if (hubClientApp != null) HubDelegate.setObjectClass(hubClientApp, ClientApp.class);
        this.hub = hubClientApp;
    }
    
    public ClientAppModel(ClientApp clientApp) {
        this();
        // getHub creates the hub here because the chained constructor leaves it null; setPos(0)
        // places the hub on the single added object, so getClientApp, which reads the active
        // object, returns it.
        getHub().add(clientApp);
        getHub().setPos(0);
    }    

    public Hub<ClientApp> getOriginalHub() {
        // see: ClientApp
        return getHub();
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
    public Hub<ServerApplication> getServerApplicationHub() {
        if (hubServerApplication != null) return hubServerApplication;
        hubServerApplication = getHub().getDetailHub("serverApplication");
        return hubServerApplication;
    }

		public Hub<AppUser> getAppUserSelectFromHub() {
	        if (hubAppUserSelectFrom != null) return hubAppUserSelectFrom;
    
			// Candidates come from a shared hub of ModelDelegate.getAppUsers() rather than from
			// that hub itself.
			Hub<AppUser> hubAppUserSelectFrom1 = ModelDelegate.getAppUsers().createSharedHub();
			// The target starts empty; HubCombined fills it from the shared list and from
			// getAppUserHub(), which holds the client app's current app user.
			hubAppUserSelectFrom = new Hub<AppUser>(AppUser.class); 
				    
			// combine all app users with the current one
			new HubCombined<>(
				hubAppUserSelectFrom,
				hubAppUserSelectFrom1,
				getAppUserHub()
			);
	        hubAppUserSelectFrom.setLinkHub(getHub(), "appUser"); // selecting here sets the client app's appUser
			return hubAppUserSelectFrom;
		}
		public Hub<ServerApplication> getServerApplicationSelectFromHub() {
	        if (hubServerApplicationSelectFrom != null) return hubServerApplicationSelectFrom;
    
			// Private hub that the merger below fills; it is read only through the combined hub.
			Hub<ServerApplication> hubServerApplicationSelectFrom1 = new Hub<ServerApplication>(ServerApplication.class);
	    
			// merge the server applications of the app user
			new HubMerger<ClientApp, ServerApplication>(getHub(), hubServerApplicationSelectFrom1, ClientAppPP.appUser().mergeServerApplications().pp, false);
			// Taking getServerApplicationHub() as a second source keeps the client app's current
			// server application among the candidates.
			hubServerApplicationSelectFrom = new Hub<ServerApplication>(ServerApplication.class); 
				    
			// combine the merged server applications with the current one
			new HubCombined<>(
				hubServerApplicationSelectFrom,
				hubServerApplicationSelectFrom1,
				getServerApplicationHub()
			);
	        hubServerApplicationSelectFrom.setLinkHub(getHub(), "serverApplication"); // selecting here sets the client app's serverApplication
			return hubServerApplicationSelectFrom;
		}


    public ClientApp getClientApp() {
        // Returns whichever client app the main hub is positioned on.
        return getHub().getAO();
    }
    public Hub<ClientApp> getHub() {
        // Created lazily, so a model built with no hub or a null hub still has one; a supplied hub
        // is kept as it is.
        if (hub == null) {
            hub = new Hub<ClientApp>(ClientApp.class);
        }
        return hub;
    }


    public Hub<ClientApp> getMultiSelectHub() {
        // Independent empty hub of the same type, created on first use; nothing in this class
        // fills it.
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<ClientApp>(ClientApp.class);
        }
        return hubMultiSelect;
    }
    
    // Reference: ClientApp.appUser
    // see: AppUserModel.java
    public AppUserModel getAppUserModel() {
        if (modelAppUser != null) return modelAppUser;
        // Wraps the appUser detail hub; every list-changing action is off, while save stays
        // allowed.
        modelAppUser = new AppUserModel(getAppUserHub());
        modelAppUser.setDisplayName("App User");
        modelAppUser.setPluralDisplayName("App Users");
        
        modelAppUser.setForJfc(getForJfc());  // set true when used with JFC 
        modelAppUser.setAllowNew(false);
        modelAppUser.setAllowSave(true);
        modelAppUser.setAllowAdd(false);
        modelAppUser.setAllowRemove(false);
        modelAppUser.setAllowClear(false);
        modelAppUser.setAllowDelete(false);
        modelAppUser.setAllowSearch(false);
        modelAppUser.setAllowHubSearch(false);
        modelAppUser.setAllowGotoEdit(false);    
        // Reads how the original hub is linked to its master. If that link is named appUser (case
        // ignored), this client app list is itself reached from an app user and the child model is
        // told not to create a UI; with no link, lix is null and createUI is true.
        OALinkInfo lix = HubDetailDelegate.getLinkInfoFromDetailToMaster(getOriginalHub());
        modelAppUser.setCreateUI( lix == null || !"appUser".equalsIgnoreCase(lix.getName()) );
        modelAppUser.setViewOnly(getViewOnly());
        // Runs after every flag is set, so whatever it sets on the model is not overwritten by the
        // lines above.
        OAObjectCallbackDelegate.onObjectCallbackModel(ClientApp.class, "appUser", modelAppUser);
        
        return modelAppUser;
    }
    // Reference: ClientApp.runningApp
    // see: RunningAppModel.java
    public RunningAppModel getRunningAppModel() {
        if (modelRunningApp != null) return modelRunningApp;
        modelRunningApp = new RunningAppModel(getRunningAppHub());
        modelRunningApp.setDisplayName("Running App");
        modelRunningApp.setPluralDisplayName("Running Apps");
        
        modelRunningApp.setForJfc(getForJfc());  // set true when used with JFC 
        modelRunningApp.setAllowNew(false);
        modelRunningApp.setAllowSave(true);
        modelRunningApp.setAllowAdd(false);
        modelRunningApp.setAllowRemove(false);
        modelRunningApp.setAllowClear(false);
        modelRunningApp.setAllowDelete(false);
        modelRunningApp.setAllowSearch(false);
        modelRunningApp.setAllowHubSearch(false);
        modelRunningApp.setAllowGotoEdit(true);    
        // Fixed to true here, whereas the app user and server application models copy this model's
        // getViewOnly().
        modelRunningApp.setViewOnly(true);
        OAObjectCallbackDelegate.onObjectCallbackModel(ClientApp.class, "runningApp", modelRunningApp);
        
        return modelRunningApp;
    }
    // Reference: ClientApp.serverApplication
    // see: ServerApplicationModel.java
    public ServerApplicationModel getServerApplicationModel() {
        if (modelServerApplication != null) return modelServerApplication;
        modelServerApplication = new ServerApplicationModel(getServerApplicationHub());
        modelServerApplication.setDisplayName("Server Application");
        modelServerApplication.setPluralDisplayName("Server Applications");
        
        modelServerApplication.setForJfc(getForJfc());  // set true when used with JFC 
        modelServerApplication.setAllowNew(false);
        modelServerApplication.setAllowSave(true);
        modelServerApplication.setAllowAdd(false);
        modelServerApplication.setAllowRemove(false);
        modelServerApplication.setAllowClear(false);
        modelServerApplication.setAllowDelete(false);
        modelServerApplication.setAllowSearch(false);
        // Hub search is allowed here but not in the app user model; the other action flags match.
        modelServerApplication.setAllowHubSearch(true);
        modelServerApplication.setAllowGotoEdit(true);    
        modelServerApplication.setViewOnly(getViewOnly());
        OAObjectCallbackDelegate.onObjectCallbackModel(ClientApp.class, "serverApplication", modelServerApplication);
        
        return modelServerApplication;
    }

		public AppUserModel getAppUserSelectFromModel() {
	        if (modelAppUserSelectFrom != null) return modelAppUserSelectFrom;
	        // Built over the combined picker hub, so its rows are the candidates plus the current
	        // value; unlike the detail-hub models, no object callback is invoked for it.
	        modelAppUserSelectFrom = new AppUserModel(getAppUserSelectFromHub());
	        modelAppUserSelectFrom.setDisplayName("App User");
	        modelAppUserSelectFrom.setPluralDisplayName("App Users");
	        
	        modelAppUserSelectFrom.setForJfc(getForJfc());  // set true when used with JFC 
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
		public ServerApplicationModel getServerApplicationSelectFromModel() {
	        if (modelServerApplicationSelectFrom != null) return modelServerApplicationSelectFrom;
	        // Same setup as the app user picker model, over the merged server application picker
	        // hub.
	        modelServerApplicationSelectFrom = new ServerApplicationModel(getServerApplicationSelectFromHub());
	        modelServerApplicationSelectFrom.setDisplayName("Server Application");
	        modelServerApplicationSelectFrom.setPluralDisplayName("Server Applications");
	        
	        modelServerApplicationSelectFrom.setForJfc(getForJfc());  // set true when used with JFC 
	        modelServerApplicationSelectFrom.setAllowNew(false);
	        modelServerApplicationSelectFrom.setAllowSave(true);
	        modelServerApplicationSelectFrom.setAllowAdd(false);
	        modelServerApplicationSelectFrom.setAllowMove(false);
	        modelServerApplicationSelectFrom.setAllowRemove(false);
	        modelServerApplicationSelectFrom.setAllowDelete(false);
	        modelServerApplicationSelectFrom.setAllowSearch(false);
	        modelServerApplicationSelectFrom.setAllowHubSearch(true);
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


    public ServerApplicationSearchModel getServerApplicationSearchModel() {
        if (modelServerApplicationSearch != null) return modelServerApplicationSearch;
        ServerApplicationSearchModel mod = new ServerApplicationSearchModel();
        // Cached before the filter is attached. The filter uses the same
        // appUser.mergeServerApplications path as the merger in getServerApplicationSelectFromHub,
        // so search and picker draw on the same source.
        modelServerApplicationSearch = mod;
        // only server applications of the client app's app user
		OAFilter f = new OAInFilter(getHub(), ClientAppPP.appUser().mergeServerApplications().pp);
        mod.getServerApplicationSearch().setExtraWhereFilter(f);
        return mod;
    }
    


    public HubCopy<ClientApp> createHubCopy() {
        Hub<ClientApp> hubClientAppx = new Hub<ClientApp>(ClientApp.class);
        // HubCopy is given getHub() as the source and a new empty ClientApp hub as the target; the
        // true flag is passed on as is.
        HubCopy<ClientApp> hc = new HubCopy<ClientApp>(getHub(), hubClientAppx, true);
        return hc;
    }
    public ClientAppModel createCopy() {
        // The new model gets only the copied hub; its detail hubs, pickers and child models are
        // built again lazily, and nothing cached in this model is shared.
        ClientAppModel mod = new ClientAppModel(createHubCopy().getHub());
        return mod;
    }
}

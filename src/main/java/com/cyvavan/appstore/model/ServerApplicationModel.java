/*
 * Builds and caches the hubs and sub-models that a user interface needs to show and edit
 * ServerApplication objects. The editing hub takes its objects from one of three sources, chosen
 * by setType: the original hub, or the detail side of a grouping of the original hub by
 * application type or by the server's environment. Detail hubs, select-from lists, sub-models and
 * search models all hang off getHub, so they follow whichever source is current. Each getter
 * builds its object on first call and returns the cached field afterwards, so settings such as
 * getForJfc and getViewOnly are read once, when a sub-model is first requested.
 */
package com.cyvavan.appstore.model;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.ApplicationVersion;
import com.cyvavan.appstore.model.oa.ClientApp;
import com.cyvavan.appstore.model.oa.Environment;
import com.cyvavan.appstore.model.oa.PropertyValue;
import com.cyvavan.appstore.model.oa.RunningApp;
import com.cyvavan.appstore.model.oa.Server;
import com.cyvavan.appstore.model.oa.ServerApplication;
import com.cyvavan.appstore.model.oa.propertypath.ServerApplicationPP;
import com.cyvavan.appstore.model.search.ApplicationTypeSearchModel;
import com.cyvavan.appstore.model.search.ApplicationVersionSearchModel;
import com.cyvavan.appstore.model.search.ClientAppSearchModel;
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
 * Inherits display names, permission flags, getForJfc, getViewOnly and getAllowRecursive from
 * OAObjectModel, and sets them on each sub-model it creates.
 */
public class ServerApplicationModel extends OAObjectModel {
    private static Logger LOG = Logger.getLogger(ServerApplicationModel.class.getName());

    // Root Hub, Hubs
	public static final int TYPE_Original = 0;
	/**
	 * Values 1 and 2 are read by updateType, where each selects a HubGroupBy detail hub for getHub
	 * to share; 0 selects hubOriginal.
	 */
	public static final int TYPE_GroupByApplicationType = 1;
	public static final int TYPE_GroupByEnvironment = 2;

	/**
	 * Root list, either supplied by the caller or created empty by getOriginalHub. Both group-by
	 * objects are built over this hub, never over hub, so the grouping stays based on the full
	 * root list whatever type is set.
	 */
	protected Hub<ServerApplication> hubOriginal;
	
	/**
	 * Taken from hgbApplicationType.getMasterHub() and wrapped by
	 * getGroupedByApplicationTypeModel.
	 */
	protected Hub<ApplicationType> hubGroupedByApplicationType;
	/**
	 * Taken from hgbApplicationType.getDetailHub(); getHub shares this hub under
	 * TYPE_GroupByApplicationType.
	 */
	protected Hub<ServerApplication> hubServerApplicationsGroupedByApplicationType; // from hgb
	protected HubGroupBy<ServerApplication,ApplicationType> hgbApplicationType;  // from original by prop
	protected Hub<Environment> hubGroupedByEnvironment;
	/**
	 * Taken from hgbEnvironment.getDetailHub(); getHub shares this hub under
	 * TYPE_GroupByEnvironment.
	 */
	protected Hub<ServerApplication> hubServerApplicationsGroupedByEnvironment; // from hgb
	protected HubGroupBy<ServerApplication,Environment> hgbEnvironment;  // from original by prop

	// hub with AO and other hubs
	protected Hub<ServerApplication> hub;  // hub for editing, could be detail from either: Original, GroupedByApplicationType, or GroupedByEnvironment

	// used for MultiSelect 
    protected Hub<ServerApplication> hubMultiSelect;  
    
	// ObjectModels
	protected ApplicationTypeModel modelApplicationType;
	protected ApplicationVersionModel modelApplicationVersion;
	protected RunningAppModel modelRunningApp;
	protected ServerModel modelServer;
	protected ClientAppModel modelClientApps;
	protected PropertyValueModel modelPropertyValues;
	protected ApplicationTypeModel modelGroupedByApplicationType;
	/**
	 * Nested instances of this class, built over the group-by detail hubs rather than over
	 * hubOriginal.
	 */
	protected ServerApplicationModel modelServerApplicationsGroupedByApplicationType;
	protected EnvironmentModel modelGroupedByEnvironment;
	protected ServerApplicationModel modelServerApplicationsGroupedByEnvironment;

	protected ApplicationTypeModel modelApplicationTypeSelectFrom;
    protected ApplicationVersionModel modelApplicationVersionSelectFrom;
    
    // detail hubs
	protected Hub<ApplicationType> hubApplicationType;  // detail ServerApplication.applicationType
	protected Hub<ApplicationVersion> hubApplicationVersion;  // detail ServerApplication.applicationVersion
	protected Hub<RunningApp> hubRunningApp;  // detail ServerApplication.runningApp
	protected Hub<Server> hubServer;  // detail ServerApplication.server
	protected Hub<ClientApp> hubClientApps;  // detail ServerApplication.clientApps
	protected Hub<PropertyValue> hubPropertyValues;  // detail ServerApplication.propertyValues

	/**
	 * Choice lists for picking the applicationType and applicationVersion of the active
	 * ServerApplication, built by the matching getSelectFromHub methods.
	 */
	protected Hub<ApplicationType> hubApplicationTypeSelectFrom;
    protected Hub<ApplicationVersion> hubApplicationVersionSelectFrom;

    // search models
	protected ApplicationTypeSearchModel modelApplicationTypeSearch;
	protected ApplicationVersionSearchModel modelApplicationVersionSearch;
	protected RunningAppSearchModel modelRunningAppSearch;
	protected ServerSearchModel modelServerSearch;
	protected ClientAppSearchModel modelClientAppsSearch;
	
    /** 
		Model that acts as a root and a filter for: ServerApplications, grouped by ApplicationType and by Environment.
    */
    public ServerApplicationModel() {
        setDisplayName("Server Application");
        setPluralDisplayName("Server Applications");
    }
    /** 
		Model that acts as a root and a filter for: ServerApplications, grouped by ApplicationType and by Environment.
    */
    public ServerApplicationModel(Hub<ServerApplication> hubServerApplication) {
    	this();
		// A null hub is stored as null, and getOriginalHub then creates an empty hub on first use.
		if (hubServerApplication != null) {
			HubDelegate.setObjectClass(hubServerApplication, ServerApplication.class);
		}
    	// Assigned before setType because setType reaches getOriginalHub through getHub; with the
    	// field still null, a fresh empty hub would be created and shared instead of this one.
    	this.hubOriginal = hubServerApplication;
        // Type 0 needs no grouping, so getAllowRecursive makes no difference here.
        setType(TYPE_Original);
    }
    
    
    public ServerApplicationModel(ServerApplication serverApplication) {
    	this();
    	// getOriginalHub creates the empty root hub here, so this model wraps a one-element list.
    	getOriginalHub().add(serverApplication);
    	// Position 0 makes the added object the active object of the original hub.
    	getOriginalHub().setPos(0);
		setType(TYPE_Original);
    }
    
    /**
     * Integer that is used to use alternative hubs, to allow for uniques ways of looking/editing at ServerApplications
     * Type 0 = Default, ServerApplications
     * Type 1 = ServerApplications grouped by ApplicationType
     * Type 2 = ServerApplications grouped by Environment
     */
    public void setType(int type) {
    	// updateType runs before the value is stored, so the editing hub already shares the new
    	// source by the time the VInteger changes. The argument is stored as given; the fallback
    	// to 0 inside updateType only decides which hub is shared.
    	updateType(type);
    	getVType().setValue(type);
    }
    public int getType() {
    	// The no-argument constructor never calls setType, so on such a model this returns
    	// whatever a new VInteger holds.
    	return getVType().getValue();
    }
    public void addTypeListener(HubListener hl) {
		// A null listener is ignored. Any other listener is attached to the one-element type hub,
		// which is created on first use.
		if (hl != null) {
			getTypeHub().addHubListener(hl);
		}
    }
    /**
     * Lazily created holder for the type value, plus a hub wrapping it so that listeners can
     * observe the type through a Hub.
     */
    private VInteger type;
    private Hub<VInteger> hubType;
    private VInteger getVType() {
    	if (type == null) {
    		type = new VInteger();
    	}
    	return type;
    }
    private Hub<VInteger> getTypeHub() {
    	if (hubType == null) {
    		hubType = new Hub<VInteger>(VInteger.class); 
    		hubType.add(getVType());
    		// Position 0 makes the single VInteger the active object of the type hub.
    		hubType.setPos(0);
    	}
    	return hubType;
    }

    private void updateType(int newValue) {
    	// When the inherited getAllowRecursive is false, every request falls back to the original
    	// hub; for example, setType(2) on such a model still shares hubOriginal.
    	if (!getAllowRecursive()) newValue = 0;
    	// A value outside 0 to 2 matches no case, so getHub keeps whatever it shared before.
    	switch (newValue) {
    	case TYPE_Original:
    		getHub().setSharedHub(getOriginalHub(), true);
    		break;
    	case TYPE_GroupByApplicationType:
    		// Calling the grouped getter builds hgbApplicationType over hubOriginal on first use.
    		getHub().setSharedHub(getServerApplicationsGroupedByApplicationTypeHub(), true);
    		break;
    	case TYPE_GroupByEnvironment:
    		// Likewise builds hgbEnvironment on first use.
    		getHub().setSharedHub(getServerApplicationsGroupedByEnvironmentHub(), true);
    		break;
    	}
    }

	
	// root/original hub
	public Hub<ServerApplication> getOriginalHub() {
		// Created empty only when no hub was supplied; this class never replaces the instance
		// afterwards.
		if (hubOriginal == null) {
			hubOriginal = new Hub<ServerApplication>(ServerApplication.class);
		}
		return hubOriginal;
	}

	
	// Hubs    
    public Hub<ApplicationType> getApplicationTypeHub() {
		if (hubApplicationType != null) return hubApplicationType;
		// Detail hubs come from getHub, not hubOriginal, so they follow the active
		// ServerApplication of whichever source setType selected. This class never replaces the
		// hub instance, so a detail hub cached here stays bound to it across type changes.
		hubApplicationType = getHub().getDetailHub("applicationType");
		return hubApplicationType;
	}

    public Hub<ApplicationVersion> getApplicationVersionHub() {
		if (hubApplicationVersion != null) return hubApplicationVersion;
		hubApplicationVersion = getHub().getDetailHub("applicationVersion");
		return hubApplicationVersion;
	}

    public Hub<RunningApp> getRunningAppHub() {
		if (hubRunningApp != null) return hubRunningApp;
		hubRunningApp = getHub().getDetailHub("runningApp");
		return hubRunningApp;
	}

    public Hub<Server> getServerHub() {
		if (hubServer != null) return hubServer;
		hubServer = getHub().getDetailHub("server");
		return hubServer;
	}

    /**
     * Same lazy detail-hub pattern as the single-valued getters, this time for the clientApps
     * property of getHub.
     */
    public Hub<ClientApp> getClientApps() {
		if (hubClientApps == null) {
			hubClientApps = getHub().getDetailHub("clientApps");
		}
		return hubClientApps;
	}

    public Hub<PropertyValue> getPropertyValues() {
		// Same caching as getClientApps, for the propertyValues property.
		if (hubPropertyValues == null) {
			hubPropertyValues = getHub().getDetailHub("propertyValues");
		}
		return hubPropertyValues;
	}

    public Hub<ApplicationType> getApplicationTypeSelectFromHub() {
		if (hubApplicationTypeSelectFrom != null) return hubApplicationTypeSelectFrom;
        hubApplicationTypeSelectFrom = new Hub<ApplicationType>(ApplicationType.class);
        // A shared hub over ModelDelegate's ApplicationType list gives this chooser its own view
        // of all types.
        Hub<ApplicationType> hubAll = ModelDelegate.getApplicationTypes().createSharedHub();
        // HubCombined takes the select-from hub as its target and two sources: all
        // ApplicationTypes, and the detail hub holding the active ServerApplication's current
        // type.
        HubCombined<ApplicationType> hubCombined = new HubCombined(hubApplicationTypeSelectFrom, hubAll, getApplicationTypeHub());
        // Linking to getHub's applicationType property ties the selection in this hub to that
        // property of getHub's active object.
        hubApplicationTypeSelectFrom.setLinkHub(getHub(), "applicationType");
        return hubApplicationTypeSelectFrom;
	}

    public Hub<ApplicationVersion> getApplicationVersionSelectFromHub() {
		if (hubApplicationVersionSelectFrom != null) return hubApplicationVersionSelectFrom;
        hubApplicationVersionSelectFrom = new Hub<ApplicationVersion>(ApplicationVersion.class);
        // Starts empty; the merger on the next line fills it.
        Hub<ApplicationVersion> hubAll = new Hub<ApplicationVersion>(ApplicationVersion.class);
        // Gathers the ApplicationVersions reached from getHub along
        // applicationType.applicationVersions. For example, with one ServerApplication whose type
        // has versions 1.0 and 1.1, hubAll holds those two.
        HubMerger hm = new HubMerger(getHub(), hubAll, ServerApplicationPP.applicationType().applicationVersions().pp, false);
        // As with application types, the current applicationVersion detail hub is passed as a
        // second source.
        HubCombined<ApplicationVersion> hubCombined = new HubCombined(hubApplicationVersionSelectFrom, hubAll, getApplicationVersionHub());
        // Links the chooser's selection to the applicationVersion property of getHub's active
        // object.
        hubApplicationVersionSelectFrom.setLinkHub(getHub(), "applicationVersion");
        return hubApplicationVersionSelectFrom;
	}
	
    public Hub<ApplicationType> getGroupedByApplicationTypeHub() {
    	if (hubGroupedByApplicationType == null) {
    		// Calling getGroupedByApplicationType here also builds the HubGroupBy if it does not
    		// exist yet.
    		hubGroupedByApplicationType = getGroupedByApplicationType().getMasterHub();
    	}
    	return hubGroupedByApplicationType;
    }
    
	public Hub<ServerApplication> getServerApplicationsGroupedByApplicationTypeHub() {
		if (hubServerApplicationsGroupedByApplicationType == null) {
			// This detail hub is what updateType shares for TYPE_GroupByApplicationType.
			hubServerApplicationsGroupedByApplicationType = getGroupedByApplicationType().getDetailHub();
		}
		return hubServerApplicationsGroupedByApplicationType;
	}	    

	// uses: TYPE_GroupByApplicationType
	protected HubGroupBy<ServerApplication, ApplicationType> getGroupedByApplicationType() {
		if (hgbApplicationType == null) {
			// One-hop property path from a ServerApplication to its applicationType.
			String pp = ServerApplicationPP.applicationType().pp;
			// Groups hubOriginal rather than hub, because hub may itself share this group-by's
			// detail hub.
			hgbApplicationType = new HubGroupBy(getOriginalHub(), pp);			
		}
		return hgbApplicationType;
	}
	
    public Hub<Environment> getGroupedByEnvironmentHub() {
    	if (hubGroupedByEnvironment == null) {
    		// Also builds hgbEnvironment on first use.
    		hubGroupedByEnvironment = getGroupedByEnvironment().getMasterHub();
    	}
    	return hubGroupedByEnvironment;
    }
    
	public Hub<ServerApplication> getServerApplicationsGroupedByEnvironmentHub() {
		if (hubServerApplicationsGroupedByEnvironment == null) {
			// This detail hub is what updateType shares for TYPE_GroupByEnvironment.
			hubServerApplicationsGroupedByEnvironment = getGroupedByEnvironment().getDetailHub();
		}
		return hubServerApplicationsGroupedByEnvironment;
	}	    

	// uses: TYPE_GroupByEnvironment
	protected HubGroupBy<ServerApplication, Environment> getGroupedByEnvironment() {
		if (hgbEnvironment == null) {
			// Two-hop path server.environment, so each ServerApplication is grouped by the
			// Environment of its Server.
			String pp = ServerApplicationPP.server().environment().pp;
			hgbEnvironment = new HubGroupBy(getOriginalHub(), pp);			
		}
		return hgbEnvironment;
	}
	
	/**
     * Current (active) ServerApplication of the Hub returned by getHub.
	 */
    public ServerApplication getServerApplication() {
		// Reads the active object at call time, so the result can differ after setType re-shares
		// the hub or after the position moves.
		return getHub().getAO();
	}
    
    /**
     * Hub used for editing, shared with the hub selected by Type.
     */
    public Hub<ServerApplication> getHub() {
    	if (hub == null) {
    		// Created on first call and shared with hubOriginal, so type 0 is in effect even
    		// before setType runs, as with the no-argument constructor.
    		hub = new Hub<ServerApplication>(ServerApplication.class);
    		hub.setSharedHub(getOriginalHub(), true);
    	}
		return hub;
	}
    
    /**
     * Hub for ServerApplications, used to select multiples, etc.
     */
    public Hub<ServerApplication> getMultiSelectHub() {
    	if (hubMultiSelect == null) {
    		// Created empty on first call and cached. This class makes no link between it and
    		// getHub.
    		hubMultiSelect = new Hub<ServerApplication>(ServerApplication.class);
    	}
		return hubMultiSelect;
	}
    
	// ObjectModels
    public ApplicationTypeModel getApplicationTypeModel() {
		if (modelApplicationType != null) return modelApplicationType;
        // Wraps the applicationType detail hub. A ServerApplication's type can be edited and saved
        // here, but this model cannot create, add, remove, clear or delete types.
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
        // The callback runs after the defaults above, so anything it sets for the applicationType
        // property replaces them.
        OAObjectCallbackDelegate.onObjectCallbackModel(ServerApplication.class, "applicationType", modelApplicationType);
        return modelApplicationType;
    }
    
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
        // View-only is fixed at true here, instead of being copied from getViewOnly as in the
        // other sub-models.
        modelApplicationVersion.setViewOnly(true);
        OAObjectCallbackDelegate.onObjectCallbackModel(ServerApplication.class, "applicationVersion", modelApplicationVersion);
        return modelApplicationVersion;
    }
    
    public RunningAppModel getRunningAppModel() {
		if (modelRunningApp != null) return modelRunningApp;
        // Running apps can be created as new objects from this model, unlike application types and
        // versions.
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
        modelRunningApp.setAllowHubSearch(true);
        modelRunningApp.setAllowGotoEdit(true);
        modelRunningApp.setViewOnly(getViewOnly());
        OAObjectCallbackDelegate.onObjectCallbackModel(ServerApplication.class, "runningApp", modelRunningApp);
        return modelRunningApp;
    }
    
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
        // Gets the link from hubOriginal up to its master, if hubOriginal is itself a detail hub.
        OALinkInfo li = HubDetailDelegate.getLinkInfoFromDetailToMaster(getOriginalHub());
        // The Server UI is suppressed when these ServerApplications are already shown as the
        // detail of a Server through a link named server, compared without regard to case. With no
        // master link, li is null and the UI is created.
        modelServer.setCreateUI(li == null || !"server".equalsIgnoreCase(li.getName()));
        modelServer.setViewOnly(getViewOnly());
        OAObjectCallbackDelegate.onObjectCallbackModel(ServerApplication.class, "server", modelServer);
        return modelServer;
    }
    
    public ClientAppModel getClientAppsModel() {
		if (modelClientApps != null) return modelClientApps;
        modelClientApps = new ClientAppModel(getClientApps());
        modelClientApps.setDisplayName("Client App");
        modelClientApps.setPluralDisplayName("Client Apps");
        // When the original hub and the clientApps hub trace back to the same master hub, no
        // separate UI is created for client apps.
        if (HubDetailDelegate.getIsFromSameMasterHub(getOriginalHub(), getClientApps())) {
            modelClientApps.setCreateUI(false);
        }
        modelClientApps.setForJfc(getForJfc());
        modelClientApps.setAllowNew(false);
        modelClientApps.setAllowSave(true);
        modelClientApps.setAllowAdd(false);
        modelClientApps.setAllowMove(false);
        modelClientApps.setAllowRemove(false);
        // From this list, client apps can be deleted, but not created, added, moved or removed.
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
        OAObjectCallbackDelegate.onObjectCallbackModel(ServerApplication.class, "clientApps", modelClientApps);
        return modelClientApps;
    }
    
    public PropertyValueModel getPropertyValuesModel() {
		if (modelPropertyValues != null) return modelPropertyValues;
        modelPropertyValues = new PropertyValueModel(getPropertyValues());
        modelPropertyValues.setDisplayName("Property Value");
        modelPropertyValues.setPluralDisplayName("Property Values");
        // Uses the same master-hub check as for client apps.
        if (HubDetailDelegate.getIsFromSameMasterHub(getOriginalHub(), getPropertyValues())) {
            modelPropertyValues.setCreateUI(false);
        }
        modelPropertyValues.setForJfc(getForJfc());
        // Unlike client apps, property values can be created as new objects as well as deleted.
        modelPropertyValues.setAllowNew(true);
        modelPropertyValues.setAllowSave(true);
        modelPropertyValues.setAllowAdd(false);
        modelPropertyValues.setAllowMove(false);
        modelPropertyValues.setAllowRemove(false);
        modelPropertyValues.setAllowDelete(true);
        modelPropertyValues.setAllowRefresh(false);
        modelPropertyValues.setAllowSearch(false);
        // Hub search is turned off for property values, while the other sub-models here allow it.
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
        OAObjectCallbackDelegate.onObjectCallbackModel(ServerApplication.class, "propertyValues", modelPropertyValues);
        return modelPropertyValues;
    }
    
    public ApplicationTypeModel getGroupedByApplicationTypeModel() {
		if (modelGroupedByApplicationType != null) return modelGroupedByApplicationType;
        // Wraps the group-by master hub. It is read-only apart from hub search and goto-edit, and,
        // unlike the detail sub-models, it gets no object callback.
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
    public ServerApplicationModel getServerApplicationsGroupedByApplicationTypeModel() {
		if (modelServerApplicationsGroupedByApplicationType != null) return modelServerApplicationsGroupedByApplicationType;
        // A nested ServerApplicationModel over the group-by detail hub. Its constructor shares the
        // nested getHub with that detail hub as type 0.
        modelServerApplicationsGroupedByApplicationType = new ServerApplicationModel(getServerApplicationsGroupedByApplicationTypeHub());
        modelServerApplicationsGroupedByApplicationType.setDisplayName("Server Application");
        modelServerApplicationsGroupedByApplicationType.setPluralDisplayName("Server Applications");
        // Grouped rows cannot be saved, created, added, removed or deleted through this nested
        // model.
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
    
    public EnvironmentModel getGroupedByEnvironmentModel() {
		if (modelGroupedByEnvironment != null) return modelGroupedByEnvironment;
        // Wraps the environment group-by master hub, with the same read-only settings as the
        // application-type grouping.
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
    public ServerApplicationModel getServerApplicationsGroupedByEnvironmentModel() {
		if (modelServerApplicationsGroupedByEnvironment != null) return modelServerApplicationsGroupedByEnvironment;
        // A nested model over the environment group-by detail hub, started at type 0 by its
        // constructor.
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
    

	public ApplicationTypeModel getApplicationTypeSelectFromModel() {
		if (modelApplicationTypeSelectFrom != null) return modelApplicationTypeSelectFrom;
        // Wraps the combined choice list from getApplicationTypeSelectFromHub, whose selection is
        // linked to applicationType.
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
    
    public ApplicationVersionModel getApplicationVersionSelectFromModel() {
		if (modelApplicationVersionSelectFrom != null) return modelApplicationVersionSelectFrom;
        // Wraps the merged choice list from getApplicationVersionSelectFromHub, whose selection is
        // linked to applicationVersion.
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
        // Search is allowed for version choices but not for application-type choices.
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
       
    public ApplicationTypeSearchModel getApplicationTypeSearchModel() {
		if (modelApplicationTypeSearch != null) return modelApplicationTypeSearch;
		modelApplicationTypeSearch = new ApplicationTypeSearchModel();
		// Passes the search model's hub, the applicationType property name and getHub to
		// HubSelectDelegate.adoptWhereHub, which ties searches to this model's editing hub.
		HubSelectDelegate.adoptWhereHub(modelApplicationTypeSearch.getHub(), "applicationType", getHub());
        return modelApplicationTypeSearch;
    }

    public ApplicationVersionSearchModel getApplicationVersionSearchModel() {
		if (modelApplicationVersionSearch != null) return modelApplicationVersionSearch;
		modelApplicationVersionSearch = new ApplicationVersionSearchModel();
		// Search results get an extra OAInFilter built from getHub and the
		// applicationType.applicationVersions path. The version select-from hub merges along the
		// same path.
		OAFilter<ApplicationVersion> filter = new OAInFilter(getHub(), ServerApplicationPP.applicationType().applicationVersions().pp);
		modelApplicationVersionSearch.getApplicationVersionSearch().setExtraWhereFilter(filter);
		return modelApplicationVersionSearch;
    }

    public RunningAppSearchModel getRunningAppSearchModel() {
		if (modelRunningAppSearch != null) return modelRunningAppSearch;
		modelRunningAppSearch = new RunningAppSearchModel();
		// Same adoptWhereHub wiring as for application types, using the runningApp property.
		HubSelectDelegate.adoptWhereHub(modelRunningAppSearch.getHub(), "runningApp", getHub());
        return modelRunningAppSearch;
    }

    public ServerSearchModel getServerSearchModel() {
		if (modelServerSearch != null) return modelServerSearch;
		modelServerSearch = new ServerSearchModel();
		// Same adoptWhereHub wiring, using the server property.
		HubSelectDelegate.adoptWhereHub(modelServerSearch.getHub(), "server", getHub());
        return modelServerSearch;
    }
    

    public ClientAppSearchModel getClientAppsSearchModel() {
		if (modelClientAppsSearch != null) return modelClientAppsSearch;
		// Created and cached with no where-hub or extra filter, unlike the other search models
		// here.
		modelClientAppsSearch = new ClientAppSearchModel();
        return modelClientAppsSearch;
    }
        
    public HubCopy<ServerApplication> createHubCopy() {
        // A new target hub is made on each call; nothing here caches the copy.
        Hub<ServerApplication> hubServerApplicationx = new Hub<>(ServerApplication.class);
        // HubCopy copies from getHub, so the copy draws on whichever source the current type
        // selects.
        HubCopy<ServerApplication> hc = new HubCopy<>(getHub(), hubServerApplicationx, true);
        return hc;
    }
    public ServerApplicationModel createCopy() {
        // The copy's hub becomes the original hub of a new model. That model starts at type 0 and
        // shares none of this model's cached sub-models.
        ServerApplicationModel mod = new ServerApplicationModel(createHubCopy().getHub());
        return mod;
    }
}

/*
 * Wraps a hub of VersionFile objects for UI use, creating hubs and linked models only when first
 * asked for. getHub is the single source of the base hub. The no-arg constructor leaves it null so
 * getHub builds an unshared one, while the hub constructor installs a shared hub. The
 * ApplicationVersion detail hub is taken from the base hub, and the ApplicationVersion model is
 * built over it and cached in a field, so later calls return the same instance. The search model
 * is cached the same way. createCopy builds a new model over a copied hub.
 */
package com.cyvavan.appstore.model;

import com.cyvavan.appstore.model.oa.ApplicationVersion;
import com.cyvavan.appstore.model.oa.VersionFile;
import com.cyvavan.appstore.model.search.ApplicationVersionSearchModel;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubCopy;
import com.cyvavan.hub.HubDelegate;
import com.cyvavan.hub.HubDetailDelegate;
import com.cyvavan.hub.HubSelectDelegate;
import com.cyvavan.object.OALinkInfo;
import com.cyvavan.object.OAObjectCallbackDelegate;
import com.cyvavan.object.OAObjectModel;

import java.util.logging.Logger;

/**
 * Model used with VersionFile.
 */
public class VersionFileModel extends OAObjectModel {
    private static Logger LOG = Logger.getLogger(VersionFileModel.class.getName());

    // Hubs
    protected Hub<VersionFile> hub;
    protected Hub<VersionFile> hubMultiSelect;
    protected Hub<ApplicationVersion> hubApplicationVersion;

    // Models
    protected ApplicationVersionModel modelApplicationVersion;
    protected ApplicationVersionSearchModel modelApplicationVersionSearch;

    /**
     * Creates the model with its own hub, created when first needed.
     */
    public VersionFileModel() {
        setDisplayName("Version File");
        setPluralDisplayName("Version Files");
    }

    /**
     * Used to create a model using a hub that is shared.
     */
    public VersionFileModel(Hub<VersionFile> hubVersionFile) {
        // Runs the no-arg constructor first so the display names are set before the hub is stored;
        // a null hub is stored as is, and getHub then creates a fresh one.
        this();
        if (hubVersionFile != null) {
            HubDelegate.setObjectClass(hubVersionFile, VersionFile.class);
        }
        this.hub = hubVersionFile;
    }

    /**
     * Used to create a model using a single object, that is not shared.
     */
    public VersionFileModel(VersionFile versionFile) {
        this();
        // No hub was passed, so getHub creates one here; setPos(0) makes the added object the
        // active one that getVersionFile returns.
        getHub().add(versionFile);
        getHub().setPos(0);
    }
    // Hubs

    /**
    *  Base hub used with this model.  Most of the methods will use this hub.
    */
    public Hub<VersionFile> getOriginalHub() {
        return getHub();
    }

    public Hub<ApplicationVersion> getApplicationVersionHub() {
        if (hubApplicationVersion != null) return hubApplicationVersion;
        // Cached after the first call, so it stays bound to whichever hub getHub returned at that
        // time, even if the hub field is later replaced.
        hubApplicationVersion = getHub().getDetailHub(VersionFile.P_ApplicationVersion);
        return hubApplicationVersion;
    }

    public VersionFile getVersionFile() {
        return getHub().getAO();
    }

    public Hub<VersionFile> getHub() {
        if (hub == null) {
            hub = new Hub<VersionFile>(VersionFile.class);
        }
        return hub;
    }
    public Hub<VersionFile> getMultiSelectHub() {
        if (hubMultiSelect == null) {
            hubMultiSelect = new Hub<VersionFile>(VersionFile.class);
        }
        return hubMultiSelect;
    }


    public ApplicationVersionModel getApplicationVersionModel() {
        if (modelApplicationVersion != null) return modelApplicationVersion;
        // Built once over the detail hub and cached; the settings below are applied only on this
        // first call.
        modelApplicationVersion = new ApplicationVersionModel(getApplicationVersionHub());
        modelApplicationVersion.setDisplayName("Application Version");
        modelApplicationVersion.setPluralDisplayName("Application Versions");
        modelApplicationVersion.setForJfc(getForJfc());

        modelApplicationVersion.setAllowNew(false);
        modelApplicationVersion.setAllowSave(true);
        modelApplicationVersion.setAllowAdd(false);
        modelApplicationVersion.setAllowRemove(false);
        modelApplicationVersion.setAllowClear(false);
        modelApplicationVersion.setAllowDelete(false);
        modelApplicationVersion.setAllowSearch(false);
        modelApplicationVersion.setAllowHubSearch(true);
        modelApplicationVersion.setAllowGotoEdit(true);

        // setCreateUI is false only when the base hub's link back to its master is named
        // ApplicationVersion, compared ignoring case; with no link or any other link name it is
        // true.
        OALinkInfo li = HubDetailDelegate.getLinkInfoFromDetailToMaster(getOriginalHub());
        modelApplicationVersion.setCreateUI(li == null || !VersionFile.P_ApplicationVersion.equalsIgnoreCase(li.getName()));
        modelApplicationVersion.setViewOnly(getViewOnly());
        // Runs after every setting above is applied, so the callback sees the fully configured
        // model.
        OAObjectCallbackDelegate.onObjectCallbackModel(VersionFile.class, VersionFile.P_ApplicationVersion, modelApplicationVersion);
        return modelApplicationVersion;
    }
    public ApplicationVersionSearchModel getApplicationVersionSearchModel() {
        if (modelApplicationVersionSearch == null) {
            modelApplicationVersionSearch = new ApplicationVersionSearchModel();
            // Binds the search model's hub to the base hub through the applicationVersion
            // property, once, when the search model is first created.
            HubSelectDelegate.adoptWhereHub(modelApplicationVersionSearch.getHub(), "applicationVersion", getHub()); 
        }
        return modelApplicationVersionSearch;
    }
    

    public HubCopy<VersionFile> createHubCopy() {
        Hub<VersionFile> hubVersionFileCopy = new Hub<>(VersionFile.class);
        // The copy is sourced from getHub(), so calling this creates the base hub if it was still
        // null.
        HubCopy<VersionFile> hc = new HubCopy<>(getHub(), hubVersionFileCopy, true);
        return hc;
    }
    /**
     * Used to create a copy of this model, using a copy of its hub.
     */ 
    public VersionFileModel createCopy() {
        // The shared-hub constructor is used, so the new model wraps the copied hub rather than
        // the original.
        VersionFileModel mod = new VersionFileModel(createHubCopy().getHub());
        return mod;
    }
}

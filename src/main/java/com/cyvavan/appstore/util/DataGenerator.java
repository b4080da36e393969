/*
 * Builds a random sample object graph for the app-store model in three passes run by
 * createSamples. It first creates root objects: 5 to 24 each of ApplicationType, AppUser,
 * Environment, PropertyValue and RunningApp, and one each of AppRuntime and AppServer. It then
 * calls prepopulate on every root to fill to-one references, and finally calls populate to set
 * random property values and grow child collections. Each time a nested call follows a link, it
 * brackets that link with add and done, which share a stack of OALinkInfo entries. A link already
 * being followed is therefore skipped, and nesting stops once 21 links are open. The hub field is
 * shared scratch that many methods overwrite.
 */
package com.cyvavan.appstore.util;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.AppRuntime;
import com.cyvavan.appstore.model.oa.AppRuntimeError;
import com.cyvavan.appstore.model.oa.AppServer;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.AppUserError;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.ApplicationVersion;
import com.cyvavan.appstore.model.oa.ClientApp;
import com.cyvavan.appstore.model.oa.Environment;
import com.cyvavan.appstore.model.oa.PropertyValue;
import com.cyvavan.appstore.model.oa.RunningApp;
import com.cyvavan.appstore.model.oa.Server;
import com.cyvavan.appstore.model.oa.ServerApplication;
import com.cyvavan.appstore.model.oa.SingleApp;
import com.cyvavan.appstore.model.oa.VersionFile;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.hub.Hub;
import com.cyvavan.object.OALinkInfo;
import com.cyvavan.object.OAObject;
import com.cyvavan.object.OAObjectCacheDelegate;
import com.cyvavan.object.OAObjectCallbackDelegate;
import com.cyvavan.object.OAObjectInfo;
import com.cyvavan.object.OAObjectInfoDelegate;
import com.cyvavan.util.OADate;
import com.cyvavan.util.OADateTime;
import com.cyvavan.util.OAString;

import java.util.Stack;

/**
 * Used to create sample data.
 */
public class DataGenerator {
    OASelect sel;
    /**
     * Scratch hub that many prepopulate and populate methods reassign just before picking a random
     * element from it. Nested calls can overwrite it, so every method here reads it immediately
     * after setting it and never keeps it across another call.
     */
    Hub hub;

    // links currently being traversed, used to stop recursion and cycles
    final Stack<OALinkInfo> stack = new Stack<>();

    /**
     * Tries to enter the link linkName of obj and returns whether the caller may follow it. It
     * returns false without touching the stack in two cases: when more than 20 links are already
     * open, or when the same link info is already on the stack, which stops a chain from
     * re-entering a link it is still following. An unknown link name throws a RuntimeException. On
     * true the link is pushed, and the caller must call done with the same object and link before
     * closing any link opened earlier.
     */
    public boolean add(OAObject obj, String linkName) {
        // Checked before the link lookup, so once this depth is reached even an unknown link name
        // returns false instead of throwing.
        if (stack.size() > 20) {
            return false;
        }
        OAObjectInfo oi = OAObjectInfoDelegate.getObjectInfo(obj);
        OALinkInfo li = oi.getLinkInfo(linkName);
        if (li == null) {
            throw new RuntimeException("link=" + linkName + ", does not exist for object=" + obj);
        }

        if (stack.contains(li)) {
            return false;
        }

        stack.push(li);
        return true;
    }

    /**
     * Closes the link opened by the matching add. It resolves linkName again and requires that
     * exact OALinkInfo object (identity, not equals) to be the top of the stack, otherwise it
     * throws. Calls must therefore nest like brackets, innermost link first, as every if-block in
     * this class does.
     */
    public void done(OAObject obj, String linkName) {
        OAObjectInfo oi = OAObjectInfoDelegate.getObjectInfo(obj);
        OALinkInfo li = oi.getLinkInfo(linkName);
        if (li == null) {
            throw new RuntimeException("link=" + linkName + ", does not exist for object=" + obj);
        }

        if (stack.pop() != li) {
            throw new RuntimeException("link=" + linkName + ", for object=" + obj + ", is not on the top of the stack");
        }
    }

    /**
     * Each createX method only constructs a new, empty instance; links and values are added later
     * by prepopulate and populate.
     */
    public ApplicationType createApplicationType() {
        ApplicationType applicationType = new ApplicationType();
        return applicationType;
    }

    /**
     * Each one-argument prepopulate or populate forwards with level 0; no method in this class
     * reads the level argument.
     */
    public void prepopulate(ApplicationType obj) {
        prepopulate(obj, 0);
    }

    /**
     * Fills no to-one links for ApplicationType.
     */
    public void prepopulate(ApplicationType obj, int level) {
    }

    public ApplicationVersion createApplicationVersion() {
        ApplicationVersion applicationVersion = new ApplicationVersion();
        return applicationVersion;
    }

    public void prepopulate(ApplicationVersion obj) {
        prepopulate(obj, 0);
    }

    public void prepopulate(ApplicationVersion obj, int level) {
        // An add followed directly by done leaves applicationType unset. The pair still throws if
        // the object info has no such link, unless the depth limit has already been reached.
        if (add(obj, "applicationType")) {
            done(obj, "applicationType");
        }
    }

    public AppRuntime createAppRuntime() {
        AppRuntime appRuntime = new AppRuntime();
        return appRuntime;
    }

    public void prepopulate(AppRuntime obj) {
        prepopulate(obj, 0);
    }

    public void prepopulate(AppRuntime obj, int level) {
    }

    public AppRuntimeError createAppRuntimeError() {
        AppRuntimeError appRuntimeError = new AppRuntimeError();
        return appRuntimeError;
    }

    public void prepopulate(AppRuntimeError obj) {
        prepopulate(obj, 0);
    }

    public void prepopulate(AppRuntimeError obj, int level) {
        // Leaves appRuntime unset; the pair only checks the link name and the stack.
        if (add(obj, "appRuntime")) {
            done(obj, "appRuntime");
        }
    }

    public AppServer createAppServer() {
        AppServer appServer = new AppServer();
        return appServer;
    }

    public void prepopulate(AppServer obj) {
        prepopulate(obj, 0);
    }

    /**
     * Links the AppServer to an AppUserLogin. With probability 0.75 it asks
     * OAObjectCacheDelegate.getRandom for an existing one. When that step is skipped or yields
     * null, it creates a fresh login, prepopulates it and assigns it. The fresh login's
     * prepopulate opens runningApp while appUserLogin is still on the stack, so the two links
     * nest.
     */
    public void prepopulate(AppServer obj, int level) {
        if (add(obj, "appUserLogin")) {
            AppUserLogin appUserLogin = null;

            if (Math.random() < .75) {
                appUserLogin = (AppUserLogin) OAObjectCacheDelegate.getRandom(AppUserLogin.class, 500);
                if (appUserLogin != null) {
                    obj.setAppUserLogin(appUserLogin);
                }
            }
            // Reached both in the 25% case and when the cache lookup returns null, so the login
            // link is always set once add has accepted it.
            if (appUserLogin == null) {
                appUserLogin = createAppUserLogin();
                prepopulate(appUserLogin);
                obj.setAppUserLogin(appUserLogin);
            }

            done(obj, "appUserLogin");
        }
    }

    public AppUser createAppUser() {
        AppUser appUser = new AppUser();
        return appUser;
    }

    public void prepopulate(AppUser obj) {
        prepopulate(obj, 0);
    }

    /**
     * Only reuses a Server from the cache. Unlike the reuse-or-create blocks elsewhere, nothing is
     * created here, so server stays null when getRandom returns null.
     */
    public void prepopulate(AppUser obj, int level) {
        if (add(obj, "server")) {
            Server server = null;

            server = (Server) OAObjectCacheDelegate.getRandom(Server.class, 500);
            if (server != null) {
                obj.setServer(server);
            }

            done(obj, "server");
        }
    }

    public AppUserError createAppUserError() {
        AppUserError appUserError = new AppUserError();
        return appUserError;
    }

    public void prepopulate(AppUserError obj) {
        prepopulate(obj, 0);
    }

    public void prepopulate(AppUserError obj, int level) {
        // Leaves appUserLogin unset.
        if (add(obj, "appUserLogin")) {
            done(obj, "appUserLogin");
        }
    }

    public AppUserLogin createAppUserLogin() {
        AppUserLogin appUserLogin = new AppUserLogin();
        return appUserLogin;
    }

    public void prepopulate(AppUserLogin obj) {
        prepopulate(obj, 0);
    }

    /**
     * Leaves appUser unset, then attaches a RunningApp using the same rule as AppServer logins:
     * reuse with probability 0.75, otherwise create and prepopulate.
     */
    public void prepopulate(AppUserLogin obj, int level) {
        if (add(obj, "appUser")) {
            done(obj, "appUser");
        }
        if (add(obj, "runningApp")) {
            RunningApp runningApp = null;

            if (Math.random() < .75) {
                runningApp = (RunningApp) OAObjectCacheDelegate.getRandom(RunningApp.class, 500);
                if (runningApp != null) {
                    obj.setRunningApp(runningApp);
                }
            }
            if (runningApp == null) {
                runningApp = createRunningApp();
                prepopulate(runningApp);
                obj.setRunningApp(runningApp);
            }

            done(obj, "runningApp");
        }
    }

    public ClientApp createClientApp() {
        ClientApp clientApp = new ClientApp();
        return clientApp;
    }

    public void prepopulate(ClientApp obj) {
        prepopulate(obj, 0);
    }

    public void prepopulate(ClientApp obj, int level) {
        // Opens and closes runningApp without assigning it, so the ClientApp's runningApp link
        // stays as it was.
        if (add(obj, "runningApp")) {
            RunningApp runningApp = null;

            done(obj, "runningApp");
        }
    }

    public Environment createEnvironment() {
        Environment environment = new Environment();
        return environment;
    }

    public void prepopulate(Environment obj) {
        prepopulate(obj, 0);
    }

    public void prepopulate(Environment obj, int level) {
    }

    public PropertyValue createPropertyValue() {
        PropertyValue propertyValue = new PropertyValue();
        return propertyValue;
    }

    public void prepopulate(PropertyValue obj) {
        prepopulate(obj, 0);
    }

    public void prepopulate(PropertyValue obj, int level) {
    }

    public RunningApp createRunningApp() {
        RunningApp runningApp = new RunningApp();
        return runningApp;
    }

    public void prepopulate(RunningApp obj) {
        prepopulate(obj, 0);
    }

    public void prepopulate(RunningApp obj, int level) {
    }

    public Server createServer() {
        Server server = new Server();
        return server;
    }

    public void prepopulate(Server obj) {
        prepopulate(obj, 0);
    }

    /**
     * With probability 0.85 assigns a random AppUser from ModelDelegate.getAppUsers(). The index
     * (int)(random * size) falls in 0 to size-1; for example, size 10 and random 0.37 give index
     * 3. The environment link is left unset.
     */
    public void prepopulate(Server obj, int level) {
        if (add(obj, "appUser")) {
            hub = ModelDelegate.getAppUsers();
            if (Math.random() < .85) {
                int x = (int) (Math.random() * hub.getSize());
                obj.setAppUser((AppUser) hub.getAt(x));
            }
            done(obj, "appUser");
        }
        if (add(obj, "environment")) {
            done(obj, "environment");
        }
    }

    public ServerApplication createServerApplication() {
        ServerApplication serverApplication = new ServerApplication();
        return serverApplication;
    }

    public void prepopulate(ServerApplication obj) {
        prepopulate(obj, 0);
    }

    /**
     * Gives the ServerApplication a random ApplicationType from ModelDelegate and a reused or
     * newly created RunningApp. The type must be set here, before populate, because
     * populate(ServerApplication) picks its version from applicationType.applicationVersions.
     */
    public void prepopulate(ServerApplication obj, int level) {
        if (add(obj, "applicationType")) {
            hub = ModelDelegate.getApplicationTypes();

            int x = (int) (Math.random() * hub.getSize());
            obj.setApplicationType((ApplicationType) hub.getAt(x));

            done(obj, "applicationType");
        }
        if (add(obj, "runningApp")) {
            RunningApp runningApp = null;

            if (Math.random() < .75) {
                runningApp = (RunningApp) OAObjectCacheDelegate.getRandom(RunningApp.class, 500);
                if (runningApp != null) {
                    obj.setRunningApp(runningApp);
                }
            }
            if (runningApp == null) {
                runningApp = createRunningApp();
                prepopulate(runningApp);
                obj.setRunningApp(runningApp);
            }

            done(obj, "runningApp");
        }
        // Leaves server unset.
        if (add(obj, "server")) {
            done(obj, "server");
        }
    }

    public SingleApp createSingleApp() {
        SingleApp singleApp = new SingleApp();
        return singleApp;
    }

    public void prepopulate(SingleApp obj) {
        prepopulate(obj, 0);
    }

    /**
     * Leaves appUser and runningApp unset; populate(SingleApp) does its own linking.
     */
    public void prepopulate(SingleApp obj, int level) {
        if (add(obj, "appUser")) {
            done(obj, "appUser");
        }
        if (add(obj, "runningApp")) {
            RunningApp runningApp = null;

            done(obj, "runningApp");
        }
    }

    public VersionFile createVersionFile() {
        VersionFile versionFile = new VersionFile();
        return versionFile;
    }

    public void prepopulate(VersionFile obj) {
        prepopulate(obj, 0);
    }

    public void prepopulate(VersionFile obj, int level) {
        // Leaves applicationVersion unset.
        if (add(obj, "applicationVersion")) {
            done(obj, "applicationVersion");
        }
    }

    public void populate(ApplicationType obj) {
        populate(obj, 0);
    }

    /**
     * Fills ApplicationType with dummy text, a coin-flip flag, ports from 0 to 899 and an empty
     * icon, then grows three child collections. Each collection targets (int)(random * 4), which
     * is 0 to 3, minus the number of items it already holds. For example, a target of 3 with one
     * existing version adds two. When the collection already holds as many or more, the loop adds
     * none.
     */
    public void populate(ApplicationType obj, int level) {
        obj.setName(OAString.getDummyText(14, 0, 40));
        obj.setAbbrevName(OAString.getDummyText(8, 0, 8));
        obj.setSingleTypeOnly(Math.random() < .5);
        obj.setClientPort((int) (Math.random() * 900));
        obj.setHttpPort((int) (Math.random() * 900));
        obj.setHttpsPort((int) (Math.random() * 900));
        obj.setJarFileName(OAString.getDummyText(15, 0, 70));
        obj.setIcon(new byte[] {});
        obj.setConsole(OAString.getDummyText(20, 0, 254));

        if (add(obj, "applicationVersions")) {
            int tot = (int) (Math.random() * 4);
            tot -= obj.getApplicationVersions().size();
            for (int cnt = 0; cnt < tot; cnt++) {
                ApplicationVersion applicationVersion = null;
                applicationVersion = createApplicationVersion();
                // Added to the collection before populate, the same add-then-populate order used
                // for every new child in this class.
                obj.getApplicationVersions().add(applicationVersion);
                populate(applicationVersion);
            }
            done(obj, "applicationVersions");
        }

        if (add(obj, "appUsers")) {
            int tot = (int) (Math.random() * 4);
            tot -= obj.getAppUsers().size();
            for (int cnt = 0; cnt < tot; cnt++) {

                // Each iteration adds an existing AppUser only with probability 0.75, so fewer
                // than tot users may be added. The random index can repeat across iterations.
                hub = ModelDelegate.getAppUsers();
                if (Math.random() < .75) {
                    int x = (int) (Math.random() * hub.getSize());
                    obj.getAppUsers().add((AppUser) hub.getAt(x));
                }
            }
            done(obj, "appUsers");
        }

        if (add(obj, "propertyValues")) {
            int tot = (int) (Math.random() * 4);
            tot -= obj.getPropertyValues().size();
            for (int cnt = 0; cnt < tot; cnt++) {
                PropertyValue propertyValue = null;

                // Each missing PropertyValue is reused from the cache with probability 0.75. A new
                // one is created and populated only when that step is skipped or returns null, so
                // reused values keep their existing fields.
                if (Math.random() < .75) {
                    propertyValue = (PropertyValue) OAObjectCacheDelegate.getRandom(PropertyValue.class, 500);
                    if (propertyValue != null) {
                        obj.getPropertyValues().add(propertyValue);
                    }
                }
                if (propertyValue == null) {
                    propertyValue = createPropertyValue();
                    obj.getPropertyValues().add(propertyValue);

                    populate(propertyValue);
                }
            }
            done(obj, "propertyValues");
        }

        // Leaves serverApplications untouched.
        if (add(obj, "serverApplications")) {
            done(obj, "serverApplications");
        }
    }

    public void populate(ApplicationVersion obj) {
        populate(obj, 0);
    }

    /**
     * Sets the version text and a release from 0 to 899. The completed and verified times are each
     * drawn independently as now plus 0 to 999 days, so their order is random. It then adds 0 to 3
     * new, populated VersionFiles.
     */
    public void populate(ApplicationVersion obj, int level) {
        obj.setVersion(OAString.getDummyText(6, 0, 12));
        obj.setRelease((int) (Math.random() * 900));
        obj.setCompleted(new OADateTime().addDays((int) (Math.random() * 1000)));
        obj.setVerified(new OADateTime().addDays((int) (Math.random() * 1000)));

        if (add(obj, "versionFiles")) {
            int tot = (int) (Math.random() * 4);
            tot -= obj.getVersionFiles().size();
            for (int cnt = 0; cnt < tot; cnt++) {
                VersionFile versionFile = null;
                versionFile = createVersionFile();
                obj.getVersionFiles().add(versionFile);
                populate(versionFile);
            }
            done(obj, "versionFiles");
        }
    }

    public void populate(AppRuntime obj) {
        populate(obj, 0);
    }

    /**
     * Sets the environment name, a coin-flip production flag, independent start and stop times of
     * now plus 0 to 999 days, and text fields. It then adds 0 to 3 new AppRuntimeErrors, each
     * populated after being attached.
     */
    public void populate(AppRuntime obj, int level) {
        obj.setEnvName(OAString.getDummyText(20, 0, 20));
        obj.setIsProd(Math.random() < .5);
        obj.setStarted(new OADateTime().addDays((int) (Math.random() * 1000)));
        obj.setStopped(new OADateTime().addDays((int) (Math.random() * 1000)));
        obj.setVersion(OAString.getDummyText(20, 0, 20));
        obj.setConsole(OAString.getDummyText(20, 0, 254));

        if (add(obj, "appRuntimeErrors")) {
            int tot = (int) (Math.random() * 4);
            tot -= obj.getAppRuntimeErrors().size();
            for (int cnt = 0; cnt < tot; cnt++) {
                AppRuntimeError appRuntimeError = null;

                appRuntimeError = createAppRuntimeError();
                obj.getAppRuntimeErrors().add(appRuntimeError);

                populate(appRuntimeError);
            }
            done(obj, "appRuntimeErrors");
        }
    }

    public void populate(AppRuntimeError obj) {
        populate(obj, 0);
    }

    /**
     * A leaf: sets message, acknowledgement flag and stack trace text and follows no links.
     */
    public void populate(AppRuntimeError obj, int level) {
        obj.setMessage(OAString.getDummyText(20, 0, 0));
        obj.setAck(Math.random() < .5);
        obj.setStackTrace(OAString.getDummyText(30, 0, 500));
    }

    public void populate(AppServer obj) {
        populate(obj, 0);
    }

    /**
     * A leaf: sets the start time, demo flag and release text only.
     */
    public void populate(AppServer obj, int level) {
        obj.setStarted(new OADateTime().addDays((int) (Math.random() * 1000)));
        obj.setDemoMode(Math.random() < .5);
        obj.setRelease(OAString.getDummyText(18, 0, 18));
    }

    public void populate(AppUser obj) {
        populate(obj, 0);
    }

    /**
     * Fills login, name and note text and four independent coin-flip flags. About 80% of users
     * also get an inactive date up to 999 days ahead. Application types are picked from
     * ModelDelegate with probability 0.75 each, while logins and single apps are always newly
     * created and populated.
     */
    public void populate(AppUser obj, int level) {
        obj.setLoginId(OAString.getDummyText(12, 0, 24));
        obj.setPassword(OAString.getDummyText(12, 0, 50));
        obj.setAdmin(Math.random() < .5);
        obj.setSuperAdmin(Math.random() < .5);
        obj.setEditProcessed(Math.random() < .5);
        obj.setFirstName(OAString.getDummyText(12, 0, 30));
        obj.setLastName(OAString.getDummyText(12, 0, 55));
        if (Math.random() < .80) {
            obj.setInactiveDate((OADate) new OADate().addDays((int) (Math.random() * 1000)));
        }
        obj.setNote(OAString.getDummyText(20, 0, 500));
        obj.setDisableAutoLogin(Math.random() < .5);

        if (add(obj, "applicationTypes")) {
            int tot = (int) (Math.random() * 4);
            tot -= obj.getApplicationTypes().size();
            for (int cnt = 0; cnt < tot; cnt++) {

                // Draws from the ApplicationTypes created at the start of createSamples and
                // populated before any AppUser, so the hub already has entries here.
                hub = ModelDelegate.getApplicationTypes();
                if (Math.random() < .75) {
                    int x = (int) (Math.random() * hub.getSize());
                    obj.getApplicationTypes().add((ApplicationType) hub.getAt(x));
                }
            }
            done(obj, "applicationTypes");
        }
        if (add(obj, "appUserLogins")) {
            int tot = (int) (Math.random() * 4);
            tot -= obj.getAppUserLogins().size();
            for (int cnt = 0; cnt < tot; cnt++) {
                AppUserLogin appUserLogin = null;

                appUserLogin = createAppUserLogin();
                obj.getAppUserLogins().add(appUserLogin);

                populate(appUserLogin);
            }
            done(obj, "appUserLogins");
        }

        // Runs after the applicationTypes block, so this user's type choices are already made when
        // each new SingleApp is populated.
        if (add(obj, "singleApps")) {
            int tot = (int) (Math.random() * 4);
            tot -= obj.getSingleApps().size();
            for (int cnt = 0; cnt < tot; cnt++) {
                SingleApp singleApps = createSingleApp();
                obj.getSingleApps().add(singleApps);

                populate(singleApps);
            }
            done(obj, "singleApps");
        }
    }

    public void populate(AppUserError obj) {
        populate(obj, 0);
    }

    /**
     * A leaf: sets the time, message, stack trace, review date (now plus 0 to 999 days) and review
     * note.
     */
    public void populate(AppUserError obj, int level) {
        obj.setDateTime(new OADateTime().addDays((int) (Math.random() * 1000)));
        obj.setMessage(OAString.getDummyText(35, 0, 250));
        obj.setStackTrace(OAString.getDummyText(40, 0, 500));
        obj.setReviewed((OADate) new OADate().addDays((int) (Math.random() * 1000)));
        obj.setReviewNote(OAString.getDummyText(40, 0, 254));
    }

    public void populate(AppUserLogin obj) {
        populate(obj, 0);
    }

    /**
     * Sets connection details, with a connection id and memory figures from 0 to 899, and clears
     * the time zone. It then adds 0 to 3 new, populated AppUserErrors.
     */
    public void populate(AppUserLogin obj, int level) {
        obj.setLocation(OAString.getDummyText(18, 0, 50));
        obj.setComputerName(OAString.getDummyText(32, 0, 32));
        obj.setTimeZone(null);
        obj.setDisconnected(new OADateTime().addDays((int) (Math.random() * 1000)));
        obj.setConnectionId((int) (Math.random() * 900));
        obj.setHostName(OAString.getDummyText(14, 0, 35));
        obj.setIpAddress(OAString.getDummyText(15, 0, 20));
        obj.setTotalMemory((long) (Math.random() * 900));
        obj.setFreeMemory((long) (Math.random() * 900));

        if (add(obj, "appUserErrors")) {
            int tot = (int) (Math.random() * 4);
            tot -= obj.getAppUserErrors().size();
            for (int cnt = 0; cnt < tot; cnt++) {
                AppUserError appUserError = null;
                appUserError = createAppUserError();
                obj.getAppUserErrors().add(appUserError);

                populate(appUserError);
            }
            done(obj, "appUserErrors");
        }
    }

    public void populate(ClientApp obj) {
        populate(obj, 0);
    }

    /**
     * Sets name and auto-login flag and assigns a random AppUser only when none is set yet. It
     * then adds 0 to 3 new PropertyValues and finally picks a ServerApplication.
     */
    public void populate(ClientApp obj, int level) {
        obj.setName(OAString.getDummyText(18, 0, 55));
        obj.setAutoLogin(Math.random() < .5);

        if (obj.getAppUser() == null) {
            hub = ModelDelegate.getAppUsers();
            int x = (int) (Math.random() * hub.getSize());
            obj.setAppUser((AppUser) hub.getAt(x));
        }

        if (add(obj, "propertyValues")) {
            int tot = (int) (Math.random() * 4);
            tot -= obj.getPropertyValues().size();
            for (int cnt = 0; cnt < tot; cnt++) {
                PropertyValue propertyValue = null;

                propertyValue = createPropertyValue();
                obj.getPropertyValues().add(propertyValue);

                populate(propertyValue);
            }
            done(obj, "propertyValues");
        }

        if (add(obj, "serverApplication")) {
            // getProperty with the path OAString.cpp builds from appUser and
            // mergeServerApplications returns the Hub at the end of that path. When it returns
            // null, the serverApplication link is left unset.
            hub = (Hub) obj.getProperty(OAString.cpp(new String[] { "appUser", "mergeServerApplications" }));
            if (hub != null) {
                int x = (int) (Math.random() * hub.getSize());
                obj.setServerApplication((ServerApplication) hub.getAt(x));
            }
            done(obj, "serverApplication");
        }
    }

    public void populate(Environment obj) {
        populate(obj, 0);
    }

    /**
     * Type is drawn from 0 to 8. Each new Server is added and then populated; populate(Server)
     * does not touch the Server's appUser link.
     */
    public void populate(Environment obj, int level) {
        obj.setName(OAString.getDummyText(15, 0, 35));
        obj.setAbbrevName(OAString.getDummyText(5, 0, 8));
        obj.setType((int) (Math.random() * 9));

        if (add(obj, "servers")) {
            int tot = (int) (Math.random() * 4);
            tot -= obj.getServers().size();
            for (int cnt = 0; cnt < tot; cnt++) {
                Server server = null;

                server = createServer();
                obj.getServers().add(server);

                populate(server);
            }
            done(obj, "servers");
        }
    }

    public void populate(PropertyValue obj) {
        populate(obj, 0);
    }

    /**
     * A leaf: name, value and note text plus a coin-flip ignore flag.
     */
    public void populate(PropertyValue obj, int level) {
        obj.setName(OAString.getDummyText(18, 0, 35));
        obj.setValue(OAString.getDummyText(22, 0, 250));
        obj.setIgnore(Math.random() < .5);
        obj.setNote(OAString.getDummyText(22, 0, 120));
    }

    public void populate(RunningApp obj) {
        populate(obj, 0);
    }

    /**
     * A leaf: pid from 0 to 899, a stop time, and config and console text.
     */
    public void populate(RunningApp obj, int level) {
        obj.setPid((long) (Math.random() * 900));
        obj.setStopped(new OADateTime().addDays((int) (Math.random() * 1000)));
        obj.setConfigText(OAString.getDummyText(30, 0, 500));
        obj.setConsole(OAString.getDummyText(20, 0, 254));
    }

    public void populate(Server obj) {
        populate(obj, 0);
    }

    /**
     * Sets name, host and address text, then adds 0 to 3 new ServerApplications.
     */
    public void populate(Server obj, int level) {
        obj.setName(OAString.getDummyText(20, 0, 55));
        obj.setHost(OAString.getDummyText(20, 0, 45));
        obj.setIpAddress(OAString.getDummyText(20, 15, 20));

        if (add(obj, "serverApplications")) {
            int tot = (int) (Math.random() * 4);
            tot -= obj.getServerApplications().size();
            for (int cnt = 0; cnt < tot; cnt++) {
                ServerApplication serverApplications = createServerApplication();
                obj.getServerApplications().add(serverApplications);
                // prepopulate must run before populate here: it sets applicationType, which the
                // applicationVersion step of populate(ServerApplication) reads.
                prepopulate(serverApplications);

                populate(serverApplications);
            }
            done(obj, "serverApplications");
        }
    }

    public void populate(ServerApplication obj) {
        populate(obj, 0);
    }

    public void populate(ServerApplication obj, int level) {
        obj.setName(OAString.getDummyText(18, 0, 55));
        obj.setClientPort((int) (Math.random() * 900));
        obj.setHttpPort((int) (Math.random() * 900));
        obj.setHttpsPort((int) (Math.random() * 900));
        obj.setLastConnect(new OADateTime().addDays((int) (Math.random() * 1000)));

        if (add(obj, "applicationVersion")) {
            // Picks a version from the chosen type's applicationVersions, the Hub that getProperty
            // returns for the path OAString.cpp builds. A null result leaves the version unset.
            hub = (Hub) obj.getProperty(OAString.cpp(new String[] { "applicationType", "applicationVersions" }));
            if (hub != null) {
                int x = (int) (Math.random() * hub.getSize());
                obj.setApplicationVersion((ApplicationVersion) hub.getAt(x));
            }
            done(obj, "applicationVersion");
        }
        // Leaves clientApps untouched.
        if (add(obj, "clientApps")) {
            done(obj, "clientApps");
        }
        if (add(obj, "propertyValues")) {
            int tot = (int) (Math.random() * 4);
            tot -= obj.getPropertyValues().size();
            for (int cnt = 0; cnt < tot; cnt++) {
                PropertyValue propertyValue = null;

                propertyValue = createPropertyValue();
                obj.getPropertyValues().add(propertyValue);

                populate(propertyValue);
            }
            done(obj, "propertyValues");
        }
    }

    public void populate(SingleApp obj) {
        populate(obj, 0);
    }

    /**
     * The applicationType block must stay ahead of the applicationVersion block, because the
     * version is chosen from the applicationVersions of the type set just before.
     */
    public void populate(SingleApp obj, int level) {
        obj.setName(OAString.getDummyText(18, 0, 55));

        if (add(obj, "applicationType")) {
            // The type comes from the Hub at appUser then applicationTypes; a null result leaves
            // applicationType unset, and the next block then finds no version hub either.
            hub = (Hub) obj.getProperty(OAString.cpp(new String[] { "appUser", "applicationTypes" }));
            if (hub != null) {
                int x = (int) (Math.random() * hub.getSize());
                obj.setApplicationType((ApplicationType) hub.getAt(x));
            }
            done(obj, "applicationType");
        }
        if (add(obj, "applicationVersion")) {
            hub = (Hub) obj.getProperty(OAString.cpp(new String[] { "applicationType", "applicationVersions" }));
            if (hub != null) {
                int x = (int) (Math.random() * hub.getSize());
                obj.setApplicationVersion((ApplicationVersion) hub.getAt(x));
            }
            done(obj, "applicationVersion");
        }
        if (add(obj, "propertyValues")) {
            int tot = (int) (Math.random() * 4);
            tot -= obj.getPropertyValues().size();
            for (int cnt = 0; cnt < tot; cnt++) {
                PropertyValue propertyValue = null;

                propertyValue = createPropertyValue();
                obj.getPropertyValues().add(propertyValue);

                populate(propertyValue);
            }
            done(obj, "propertyValues");
        }
    }

    public void populate(VersionFile obj) {
        populate(obj, 0);
    }

    /**
     * A leaf: type from 0 to 6 and a file path text.
     */
    public void populate(VersionFile obj, int level) {
        obj.setType((int) (Math.random() * 7));
        obj.setFilePath(OAString.getDummyText(22, 0, 125));
    }

    /**
     * Runs the passes in a fixed order. Every root is created before any prepopulate, so random
     * picks from ModelDelegate hubs can find candidates. Every prepopulate finishes before any
     * populate, so the to-one links it sets exist when populate reads them.
     */
    public void createSamples() {
        int x;

        // 5 + (int)(random * 20) gives 5 to 24 instances; for example, random 0.5 yields 15.
        x = 5 + (int) (Math.random() * 20);
        for (int i = 0; i < x; i++) {
            ApplicationType applicationType = createApplicationType();
            ModelDelegate.getApplicationTypes().add(applicationType);
        }
        // AppRuntime and AppServer get exactly one instance each, placed in their create-one hubs.
        x = 1;
        for (int i = 0; i < x; i++) {
            AppRuntime appRuntime = createAppRuntime();
            ModelDelegate.getCreateOneAppRuntimeHub().add(appRuntime);
        }
        x = 1;
        for (int i = 0; i < x; i++) {
            AppServer appServer = createAppServer();
            ModelDelegate.getCreateOneAppServerHub().add(appServer);
        }
        x = 5 + (int) (Math.random() * 20);
        for (int i = 0; i < x; i++) {
            AppUser appUser = createAppUser();
            ModelDelegate.getAppUsers().add(appUser);
        }
        x = 5 + (int) (Math.random() * 20);
        for (int i = 0; i < x; i++) {
            Environment environment = createEnvironment();
            ModelDelegate.getEnvironments().add(environment);
        }
        x = 5 + (int) (Math.random() * 20);
        // PropertyValue and RunningApp roots go into this class's private hubs rather than
        // ModelDelegate.
        for (int i = 0; i < x; i++) {
            PropertyValue propertyValue = createPropertyValue();
            hubPropertyValue.add(propertyValue);
        }
        x = 5 + (int) (Math.random() * 20);
        for (int i = 0; i < x; i++) {
            RunningApp runningApp = createRunningApp();
            hubRunningApp.add(runningApp);
        }

        // Second pass: prepopulate every root, each type's hub in the same order the roots were
        // created.
        for (ApplicationType applicationType : ModelDelegate.getApplicationTypes()) {
            prepopulate(applicationType);
        }
        for (AppRuntime appRuntime : ModelDelegate.getCreateOneAppRuntimeHub()) {
            prepopulate(appRuntime);
        }
        for (AppServer appServer : ModelDelegate.getCreateOneAppServerHub()) {
            prepopulate(appServer);
        }
        for (AppUser appUser : ModelDelegate.getAppUsers()) {
            prepopulate(appUser);
        }
        for (Environment environment : ModelDelegate.getEnvironments()) {
            prepopulate(environment);
        }
        for (PropertyValue propertyValue : hubPropertyValue) {
            prepopulate(propertyValue);
        }
        for (RunningApp runningApp : hubRunningApp) {
            prepopulate(runningApp);
        }

        // Third pass. ApplicationTypes are populated first, so by the time AppUsers pick types,
        // those types already carry their versions.
        for (ApplicationType applicationType : ModelDelegate.getApplicationTypes()) {
            populate(applicationType);
        }
        for (AppRuntime appRuntime : ModelDelegate.getCreateOneAppRuntimeHub()) {
            populate(appRuntime);
        }
        for (AppServer appServer : ModelDelegate.getCreateOneAppServerHub()) {
            populate(appServer);
        }
        for (AppUser appUser : ModelDelegate.getAppUsers()) {
            populate(appUser);
        }
        for (Environment environment : ModelDelegate.getEnvironments()) {
            populate(environment);
        }
        for (PropertyValue propertyValue : hubPropertyValue) {
            populate(propertyValue);
        }
        for (RunningApp runningApp : hubRunningApp) {
            populate(runningApp);
        }
    }

    /**
     * Initialized when the DataGenerator is constructed, so these hubs exist before createSamples
     * runs even though they are declared after it. They hold only the PropertyValue and RunningApp
     * roots made there.
     */
    private Hub<PropertyValue> hubPropertyValue = new Hub(PropertyValue.class);
    private Hub<RunningApp> hubRunningApp = new Hub(RunningApp.class);

    /**
     * Turns on OAObjectCallbackDelegate.demoAllowAllToPass before any object is created, then runs
     * one full generation on a new DataGenerator and prints a completion line.
     */
    public static void main(String[] args) {
        OAObjectCallbackDelegate.demoAllowAllToPass(true);
        DataGenerator dg = new DataGenerator();
        dg.createSamples();
        System.out.println("createSamples is done");
    }

}

/*
 * Builds a graph of sample model objects in three passes. createSamples first fills the top-level
 * hubs with blank instances. A prepopulate pass then sets mostly single-valued references, and a
 * populate pass fills properties with random values and creates or attaches child collections. The
 * prepopulate and populate overloads call one another recursively and pick related objects from
 * ModelDelegate hubs, from a random cached instance via OAObjectCacheDelegate.getRandom, or by
 * creating new ones. Every link they traverse is bracketed by add and done, which share one stack
 * of OALinkInfo that stops cycles and caps depth, and the random choices give different counts and
 * links on each run.
 */
package com.cyvavan.appstore.util;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.AppRuntime;
import com.cyvavan.appstore.model.oa.AppRuntimeError;
import com.cyvavan.appstore.model.oa.AppServer;
import com.cyvavan.appstore.model.oa.AppStoreServer;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.AppUserError;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.ApplicationVersion;
import com.cyvavan.appstore.model.oa.ClientApp;
import com.cyvavan.appstore.model.oa.Environment;
import com.cyvavan.appstore.model.oa.RunningApp;
import com.cyvavan.appstore.model.oa.Server;
import com.cyvavan.appstore.model.oa.ServerApplication;
import com.cyvavan.appstore.model.oa.SingleApp;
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

public class DataGenerator {

    OASelect sel;
    /**
     * Scratch reference shared by several prepopulate and populate methods. A nested call can
     * overwrite it, so each method assigns it immediately before reading it and never relies on it
     * across a recursive call.
     */
    Hub hub;

    /**
     * Links currently being traversed, with the innermost on top. add pushes and done pops, so the
     * stack returns to empty after each top-level call as long as every successful add is matched
     * by a done.
     */
    final Stack<OALinkInfo> stack = new Stack<>();

    /**
     * Tries to enter the named link of obj. It returns false and leaves the stack unchanged when
     * too many links are open or when this same link info is already open, so a cycle that comes
     * back to a link stops there. Otherwise it pushes the link and returns true. A name that obj's
     * class does not know throws. Callers call done with the same arguments, and only after a true
     * result.
     */
    public boolean add(OAObject obj, String linkName) {
        // The test is size > 20, so a push is still allowed at size 20, which makes 21 open links;
        // the next attempt is refused.
        if (stack.size() > 20) {
            return false; // catch any loops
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
     * Leaves a link that add entered. It resolves the same OALinkInfo again and pops the top
     * entry. If that entry is a different link, because calls were nested out of order, it throws
     * after the pop has already removed the other entry. Popping an empty java.util.Stack throws
     * EmptyStackException.
     */
    public void done(OAObject obj, String linkName) {
        OAObjectInfo oi = OAObjectInfoDelegate.getObjectInfo(obj);
        OALinkInfo li = oi.getLinkInfo(linkName);
        if (li == null) {
            throw new RuntimeException("link=" + linkName + ", does not exist for object=" + obj);
        }
        // Compares by reference, so it matches only when getLinkInfo returns the same instance
        // that add pushed.
        if (stack.pop() != li) {
            throw new RuntimeException("link=" + linkName + ", for object=" + obj + ", is not on the top of the stack");
        }
    }

    /**
     * Each create method only constructs an instance and adds it to no hub; the caller decides
     * where it goes and whether to prepopulate or populate it.
     */
    public ApplicationType createApplicationType() {
        ApplicationType applicationType = new ApplicationType();
        return applicationType;
    }
    /**
     * Each one-argument overload delegates with level 0.
     */
    public void prepopulate(ApplicationType obj) {
        prepopulate(obj, 0);
    }
    public void prepopulate(ApplicationType obj, int level) {
    }

    public ApplicationVersion createApplicationVersion() {
        ApplicationVersion applicationVersion = new ApplicationVersion();
        return applicationVersion;
    }
    public void prepopulate(ApplicationVersion obj) {
        prepopulate(obj, 0);
    }
    /**
     * Opens and closes applicationType without assigning anything, so the stack stays balanced and
     * the version keeps whatever type it already had.
     */
    public void prepopulate(ApplicationVersion obj, int level) {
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
     * With probability 0.75 reuses a random cached AppUserLogin. When that draw is skipped
     * (Math.random() returns 0.9, say) or the cache gives null, a new login is created,
     * prepopulated and assigned, so the server ends with a login either way.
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
            if (appUserLogin == null) {
                appUserLogin = createAppUserLogin();
                // This nested prepopulate runs while AppServer's appUserLogin link is still open.
                // It pushes AppUserLogin's own appUser and runningApp links, which are different
                // link infos, so add accepts them.
                prepopulate(appUserLogin);
                obj.setAppUserLogin(appUserLogin);
            }
            done(obj, "appUserLogin");
        }
    }

    public AppStoreServer createAppStoreServer() {
        AppStoreServer appStoreServer = new AppStoreServer();
        return appStoreServer;
    }
    public void prepopulate(AppStoreServer obj) {
        prepopulate(obj, 0);
    }
    /**
     * The runningApp link is only opened and closed; no RunningApp is attached here.
     */
    public void prepopulate(AppStoreServer obj, int level) {
        if (add(obj, "runningApp")) {
            RunningApp runningApp = null;

            done(obj, "runningApp");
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
     * Uses a random cached Server with no creation fallback; when the cache gives null, the user's
     * server is left as it was.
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
     * Handles two links in sequence. appUser is opened and closed without change. runningApp is
     * reused from the cache with probability 0.75, otherwise a new RunningApp is created and
     * prepopulated, so the login ends with a running app set.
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
    /**
     * The runningApp link is only opened and closed; nothing is assigned.
     */
    public void prepopulate(ClientApp obj, int level) {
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
     * With probability 0.85 picks an AppUser from ModelDelegate.getAppUsers() by index
     * (int)(random * size), which lies in 0..size-1; for example, random 0.5 with 10 users gives
     * index 5. In the other 15% the server's user is left untouched. The environment link is only
     * opened and closed.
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
     * Unlike Server's appUser, applicationType is drawn from the global list with no probability
     * gate. runningApp follows the same 0.75 cache-or-create rule as in AppUserLogin, and the
     * server link is only opened and closed.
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
     * Both links are opened and closed only; neither appUser nor runningApp is assigned here.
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

    public void populate(ApplicationType obj) {
        populate(obj, 0);
    }
    /**
     * Fills scalars first: ports are 0..899, singleTypeOnly is a coin flip and icon is an empty
     * byte array. Then it walks the four collection links, creating versions, attaching existing
     * users, and only opening and closing serverApplications and singleApps.
     */
    public void populate(ApplicationType obj, int level) {
        obj.setName(OAString.getDummyText(14, 0, 40));
        obj.setAbbrevName(OAString.getDummyText(8, 0, 8));
        obj.setSingleTypeOnly( (Math.random() < .5) );
        obj.setClientPort( (int) (Math.random() * 900) );
        obj.setHttpPort( (int) (Math.random() * 900) );
        obj.setHttpsPort( (int) (Math.random() * 900) );
        obj.setJarFileName(OAString.getDummyText(15, 0, 70));
        obj.setIcon(new byte[0]);
        obj.setConsole(OAString.getDummyText(20, 0, 254));

        if (add(obj, "applicationVersions")) {
            // The target count is (int)(random * 4), giving 0..3, minus the current size. For
            // example, a target of 3 with 1 existing version creates 2, while a target of 1 with 2
            // existing creates none because the loop runs only for a positive count.
            int tot = (int) (Math.random() * 4);
            tot -= obj.getApplicationVersions().size();
            for (int cnt=0; cnt<tot; cnt++) {
                ApplicationVersion applicationVersion = null;
                {
                    applicationVersion = createApplicationVersion();
                    // The new version joins the type's list before it is populated, so
                    // populate(ApplicationVersion) and its nested calls run with it already in
                    // that list.
                    obj.getApplicationVersions().add(applicationVersion);
                    populate(applicationVersion);
                }
            }
            done(obj, "applicationVersions");
        }
        if (add(obj, "appUsers")) {
            int tot = (int) (Math.random() * 4);
            tot -= obj.getAppUsers().size();
            // Each pass adds a random existing AppUser only with probability 0.75, so fewer than
            // tot users may be attached; the hub is reloaded on every pass.
            for (int cnt=0; cnt<tot; cnt++) {
                hub = ModelDelegate.getAppUsers();
                if (Math.random() < .75) {
                    int x = (int) (Math.random() * hub.getSize());
                    obj.getAppUsers().add((AppUser)hub.getAt(x));
                }
            }
            done(obj, "appUsers");
        }
        if (add(obj, "serverApplications")) {
            done(obj, "serverApplications");
        }
        if (add(obj, "singleApps")) {
            done(obj, "singleApps");
        }
    }

    public void populate(ApplicationVersion obj) {
        populate(obj, 0);
    }
    public void populate(ApplicationVersion obj, int level) {
        obj.setVersion(OAString.getDummyText(6, 0, 12));
        obj.setRelease( (int) (Math.random() * 900) );
        // Each date is a new OADateTime shifted forward by 0 to 999 whole days; release is 0..899.
        obj.setCompleted( (OADateTime) (new OADateTime().addDays((int) (Math.random() * 1000)) ));
        obj.setVerified( (OADateTime) (new OADateTime().addDays((int) (Math.random() * 1000)) ));

        if (add(obj, "serverApplications")) {
            int tot = (int) (Math.random() * 4);
            tot -= obj.getServerApplications().size();
            // Draws only from the cache, with no creation fallback, and skips null results, so
            // this link can gain fewer than tot entries or none.
            for (int cnt=0; cnt<tot; cnt++) {
                ServerApplication serverApplication = null;
                serverApplication = (ServerApplication) OAObjectCacheDelegate.getRandom(ServerApplication.class, 500);
                if (serverApplication != null) {
                    obj.getServerApplications().add(serverApplication);
                }
            }
            done(obj, "serverApplications");
        }
        if (add(obj, "singleApps")) {
            int tot = (int) (Math.random() * 4);
            tot -= obj.getSingleApps().size();
            // Each pass reuses a cached SingleApp with probability 0.75, otherwise it creates one,
            // adds it and populates it; an added cached instance is not populated again.
            for (int cnt=0; cnt<tot; cnt++) {
                SingleApp singleApp = null;
                if (Math.random() < .75) {
                    singleApp = (SingleApp) OAObjectCacheDelegate.getRandom(SingleApp.class, 500);
                    if (singleApp != null) {
                        obj.getSingleApps().add(singleApp);
                    }
                }
                if (singleApp == null) {
                    singleApp = createSingleApp();
                    obj.getSingleApps().add(singleApp);
                    populate(singleApp);
                }
            }
            done(obj, "singleApps");
        }
    }

    public void populate(AppRuntime obj) {
        populate(obj, 0);
    }
    public void populate(AppRuntime obj, int level) {
        obj.setEnvName(OAString.getDummyText(20, 0, 20));
        obj.setIsProd( (Math.random() < .5) );


        obj.setStarted( (OADateTime) (new OADateTime().addDays((int) (Math.random() * 1000)) ));
        obj.setStopped( (OADateTime) (new OADateTime().addDays((int) (Math.random() * 1000)) ));
        obj.setVersion(OAString.getDummyText(20, 0, 20));
        obj.setConsole(OAString.getDummyText(20, 0, 254));

        if (add(obj, "appRuntimeErrors")) {
            int tot = (int) (Math.random() * 4);
            tot -= obj.getAppRuntimeErrors().size();
            // Every pass creates a new error, adds it to the runtime's list and then populates it.
            for (int cnt=0; cnt<tot; cnt++) {
                AppRuntimeError appRuntimeError = null;
                if (appRuntimeError == null) {
                    appRuntimeError = createAppRuntimeError();
                    obj.getAppRuntimeErrors().add(appRuntimeError);
                    populate(appRuntimeError);
                }
            }
            done(obj, "appRuntimeErrors");
        }
    }

    public void populate(AppRuntimeError obj) {
        populate(obj, 0);
    }
    /**
     * A leaf with no links: ack is a coin flip and the text comes from OAString.getDummyText; the
     * stack is not touched.
     */
    public void populate(AppRuntimeError obj, int level) {
        obj.setMessage(OAString.getDummyText(20, 0, 0));
        obj.setAck((Math.random() < .5));
        obj.setStackTrace(OAString.getDummyText(30, 0, 500));
    }

    public void populate(AppServer obj) {
        populate(obj, 0);
    }
    /**
     * Sets scalars only; the login reference is handled in prepopulate(AppServer).
     */
    public void populate(AppServer obj, int level) {
        obj.setStarted( (OADateTime) (new OADateTime().addDays((int) (Math.random() * 1000)) ));
        obj.setDemoMode( (Math.random() < .5) );
        obj.setRelease(OAString.getDummyText(18, 0, 18));
    }

    public void populate(AppStoreServer obj) {
        populate(obj, 0);
    }
    public void populate(AppStoreServer obj, int level) {
        obj.setName(OAString.getDummyText(20, 0, 70));
        // Here server is a text property filled from getDummyText, not a reference to a Server
        // object.
        obj.setServer(OAString.getDummyText(20, 0, 75));
        obj.setConsole(OAString.getDummyText(22, 0, 254));
    }

    public void populate(AppUser obj) {
        populate(obj, 0);
    }
    public void populate(AppUser obj, int level) {
        obj.setLoginId(OAString.getDummyText(12, 0, 24));
        obj.setPassword(OAString.getDummyText(12, 0, 50));
        obj.setAdmin((Math.random() < .5));
        obj.setSuperAdmin((Math.random() < .5));
        obj.setEditProcessed((Math.random() < .5));
        obj.setFirstName(OAString.getDummyText(12, 0, 30));
        obj.setLastName(OAString.getDummyText(12, 0, 55));

        // inactiveDate is set only with probability 0.8, 0 to 999 days ahead; otherwise it keeps
        // its prior value.
        if (Math.random() < .8) {
            obj.setInactiveDate( (OADate) (new OADate().addDays((int) (Math.random() * 1000)) ));
        }
        obj.setNote(OAString.getDummyText(20, 0, 500));
        obj.setDisableAutoLogin( (Math.random() < .5) );


        // Draws from ModelDelegate.getApplicationTypes(), which createSamples fills before any
        // populate runs, adding with probability 0.75 per pass.
        if (add(obj, "applicationTypes")) {
            int tot = (int) (Math.random() * 4);
            tot -= obj.getApplicationTypes().size();
            for (int cnt=0; cnt<tot; cnt++) {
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
            // Logins are always newly created here, then populated after joining the user's list.
            for (int cnt=0; cnt<tot; cnt++) {
                AppUserLogin appUserLogin = null;
                {
                    appUserLogin = createAppUserLogin();
                    obj.getAppUserLogins().add(appUserLogin);
                    populate(appUserLogin);
                }
            }
            done(obj, "appUserLogins");
        }
        // SingleApps are always newly created here, unlike populate(ApplicationVersion), which may
        // reuse cached ones.
        if (add(obj, "singleApps")) {
            int tot = (int) (Math.random() * 4);
            tot -= obj.getSingleApps().size();
            for (int cnt=0; cnt<tot; cnt++) {
                SingleApp singleApps = createSingleApp();
                {
                    obj.getSingleApps().add(singleApps);
                    // populate(SingleApp) looks up applicationTypes through its appUser link; the
                    // applicationTypes block above runs before this one.
                    populate(singleApps);
                }
            }
            done(obj, "singleApps");
        }
    }

    public void populate(AppUserError obj) {
        populate(obj, 0);
    }
    public void populate(AppUserError obj, int level) {
        obj.setDateTime( (OADateTime) (new OADateTime().addDays((int) (Math.random() * 1000)) ));
        obj.setMessage(OAString.getDummyText(35, 0, 250));
        obj.setStackTrace(OAString.getDummyText(40, 0, 500));
        obj.setReviewed( (OADate) (new OADate().addDays((int) (Math.random() * 1000)) ));
        obj.setReviewNote(OAString.getDummyText(40, 0, 254));
    }

    public void populate(AppUserLogin obj) {
        populate(obj, 0);
    }
    /**
     * timeZone is explicitly set to null. connectionId and both memory values are 0..899, and the
     * memory values are widened to long.
     */
    public void populate(AppUserLogin obj, int level) {
        obj.setLocation(OAString.getDummyText(18, 0, 50));
        obj.setComputerName(OAString.getDummyText(32, 0, 32));
        obj.setTimeZone(null);
        obj.setDisconnected( (OADateTime) (new OADateTime().addDays((int) (Math.random() * 1000)) ));
        obj.setConnectionId( (int) (Math.random() * 900) );
        obj.setHostName(OAString.getDummyText(14, 0, 35));
        obj.setIpAddress(OAString.getDummyText(15, 0, 20));
        obj.setTotalMemory( (long) (Math.random() * 900) );
        obj.setFreeMemory( (long) (Math.random() * 900) );

        if (add(obj, "appUserErrors")) {
            int tot = (int) (Math.random() * 4);
            tot -= obj.getAppUserErrors().size();
            // Each pass creates a new AppUserError, adds it and then populates it.
            for (int cnt=0; cnt<tot; cnt++) {
                AppUserError appUserError = null;
                {
                    appUserError = createAppUserError();
                    obj.getAppUserErrors().add(appUserError);
                    populate(appUserError);
                }
            }
            done(obj, "appUserErrors");
        }
    }

    public void populate(ClientApp obj) {
        populate(obj, 0);
    }
    /**
     * Assigns a random global AppUser only when none is set. Then, if getProperty returns the hub
     * reached from appUser through mergeServerApplications, it picks a random server application
     * from it. A null hub leaves serverApplication unset. The user is set first so that the lookup
     * has a user to go through.
     */
    public void populate(ClientApp obj, int level) {

        if (obj.getAppUser() == null) {
            hub = ModelDelegate.getAppUsers();
            int x = (int) (Math.random() * hub.getSize());
            obj.setAppUser((AppUser) hub.getAt(x));
        }
        if (add(obj, "serverApplication")) {
            hub = (Hub) obj.getProperty(OAString.cpp("appUser", "mergeServerApplications"));
            if (hub != null) {
                int x = (int) (Math.random() * hub.getSize());
                obj.setServerApplication((ServerApplication)hub.getAt(x));
            }
            done(obj, "serverApplication");
        }
    }

    public void populate(Environment obj) {
        populate(obj, 0);
    }
    public void populate(Environment obj, int level) {
        obj.setName(OAString.getDummyText(15, 0, 35));
        obj.setAbbrevName(OAString.getDummyText(5, 0, 8));
        // type is an integer from 0 to 8.
        obj.setType( (int) (Math.random() * 9) );

        if (add(obj, "servers")) {
            int tot = (int) (Math.random() * 4);
            tot -= obj.getServers().size();
            // Servers are always created here and populated, and populate(Server) creates their
            // ServerApplications. In this class that chain is the only place where Server and
            // ServerApplication objects are constructed.
            for (int cnt=0; cnt<tot; cnt++) {
                Server server = null;
                {
                    server = createServer();
                    obj.getServers().add(server);
                    populate(server);
                }
            }
            done(obj, "servers");
        }
    }

    public void populate(RunningApp obj) {
        populate(obj, 0);
    }
    /**
     * A leaf: both dates are 0 to 999 days ahead and pid and cpuSeconds are 0..899; no links are
     * followed.
     */
    public void populate(RunningApp obj, int level) {
        obj.setStopRequest( (OADateTime) (new OADateTime().addDays((int) (Math.random() * 1000)) ));
        obj.setPid( (long) (Math.random() * 900) );
        obj.setError(OAString.getDummyText(20, 0, 240));
        obj.setCpuSeconds( (long) (Math.random() * 900) );
        obj.setStopped( (OADateTime) (new OADateTime().addDays((int) (Math.random() * 1000)) ));
    }

    public void populate(Server obj) {
        populate(obj, 0);
    }
    public void populate(Server obj, int level) {
        obj.setName(OAString.getDummyText(20, 0, 55));
        obj.setHost(OAString.getDummyText(20, 0, 45));
        obj.setIpAddress(OAString.getDummyText(20, 15, 20));

        if (add(obj, "serverApplications")) {
            int tot = (int) (Math.random() * 4);
            tot -= obj.getServerApplications().size();
            // Each pass creates a ServerApplication, adds it to this server and then populates it.
            for (int cnt=0; cnt<tot; cnt++) {
                ServerApplication serverApplications = createServerApplication();
                {
                    obj.getServerApplications().add(serverApplications);
                    populate(serverApplications);
                }
            }
            done(obj, "serverApplications");
        }
    }

    public void populate(ServerApplication obj) {
        populate(obj, 0);
    }
    /**
     * Ports are 0..899 and both dates are 0 to 999 days ahead. applicationVersion is chosen from
     * the versions reachable through applicationType, and only when getProperty returns a hub.
     * clientApps is opened and closed only.
     */
    public void populate(ServerApplication obj, int level) {
        obj.setClientPort( (int) (Math.random() * 900) );
        obj.setHttpPort( (int) (Math.random() * 900) );
        obj.setHttpsPort( (int) (Math.random() * 900) );
        obj.setCheckingVersion( (OADateTime) (new OADateTime().addDays((int) (Math.random() * 1000)) ));
        obj.setLastConnect( (OADateTime) (new OADateTime().addDays((int) (Math.random() * 1000)) ));

        if (add(obj, "applicationVersion")) {
            hub = (Hub) obj.getProperty(OAString.cpp("applicationType", "applicationVersions"));
            if (hub != null) {
                int x = (int) (Math.random() * hub.getSize());
                obj.setApplicationVersion((ApplicationVersion)hub.getAt(x));
            }
            done(obj, "applicationVersion");
        }
        if (add(obj, "clientApps")) {
            done(obj, "clientApps");
        }
    }

    public void populate(SingleApp obj) {
        populate(obj, 0);
    }
    /**
     * Picks applicationType from the appUser's applicationTypes, then applicationVersion from that
     * type's versions. The order matters, because the second lookup goes through the
     * applicationType the first block just set; if either hub is null, that reference is left
     * unset.
     */
    public void populate(SingleApp obj, int level) {
        obj.setConsole(OAString.getDummyText(20, 0, 254));

        if (add(obj, "applicationType")) {
            hub = (Hub) obj.getProperty(OAString.cpp("appUser", "applicationTypes"));
            if (hub != null) {
                int x = (int) (Math.random() * hub.getSize());
                obj.setApplicationType((ApplicationType)hub.getAt(x));
            }
            done(obj, "applicationType");
        }
        if (add(obj, "applicationVersion")) {
            hub = (Hub) obj.getProperty(OAString.cpp("applicationType", "applicationVersions"));
            if (hub != null) {
                int x = (int) (Math.random() * hub.getSize());
                obj.setApplicationVersion((ApplicationVersion)hub.getAt(x));
            }
            done(obj, "applicationVersion");
        }
    }


    /**
     * The first pass only creates blank objects and adds them to hubs. Most counts are 5 +
     * (int)(random * 20), giving 5..24 (random 0.6 gives 17). AppRuntime and AppServer get exactly
     * one each in their "create one" hubs, and RunningApps go into the private hubRunningApp
     * rather than a ModelDelegate hub.
     */
    public void createSamples() {
        int x = 5 + (int) (Math.random() * 20);
        for (int i=0; i<x; i++) {
            ApplicationType applicationType = createApplicationType();
            ModelDelegate.getApplicationTypes().add(applicationType);
        }

        x = 1;
        for (int i=0; i<x; i++) {
            AppRuntime appRuntime = createAppRuntime();
            ModelDelegate.getCreateOneAppRuntimeHub().add(appRuntime);
        }

        x = 1;
        for (int i=0; i<x; i++) {
            AppServer appServer = createAppServer();
            ModelDelegate.getCreateOneAppServerHub().add(appServer);
        }

        x = 5 + (int) (Math.random() * 20);
        for (int i=0; i<x; i++) {
            AppStoreServer appStoreServer = createAppStoreServer();
            ModelDelegate.getAppStoreServers().add(appStoreServer);
        }

        x = 5 + (int) (Math.random() * 20);
        for (int i=0; i<x; i++) {
            AppUser appUser = createAppUser();
            ModelDelegate.getAppUsers().add(appUser);
        }

        x = 5 + (int) (Math.random() * 20);
        for (int i=0; i<x; i++) {
            Environment environment = createEnvironment();
            ModelDelegate.getEnvironments().add(environment);
        }

        x = 5 + (int) (Math.random() * 20);
        for (int i=0; i<x; i++) {
            RunningApp runningApp = createRunningApp();
            hubRunningApp.add(runningApp);
        }

        
        // The second pass sets references; it starts only after every top-level hub has been
        // filled.
        for (ApplicationType obj : ModelDelegate.getApplicationTypes()) {
            prepopulate(obj);
        }
        for (AppRuntime obj : ModelDelegate.getCreateOneAppRuntimeHub()) {
            prepopulate(obj);
        }
        for (AppServer obj : ModelDelegate.getCreateOneAppServerHub()) {
            prepopulate(obj);
        }
        for (AppStoreServer obj : ModelDelegate.getAppStoreServers()) {
            prepopulate(obj);
        }
        for (AppUser obj : ModelDelegate.getAppUsers()) {
            prepopulate(obj);
        }
        for (Environment obj : ModelDelegate.getEnvironments()) {
            prepopulate(obj);
        }
        for (RunningApp obj : hubRunningApp) {
            prepopulate(obj);
        }

        
        // The third pass fills properties and children. populate(ApplicationType) and
        // populate(AppUser) draw from getAppUsers and getApplicationTypes, which must therefore
        // already be filled by the first pass.
        for (ApplicationType obj : ModelDelegate.getApplicationTypes()) {
            populate(obj);
        }
        for (AppRuntime obj : ModelDelegate.getCreateOneAppRuntimeHub()) {
            populate(obj);
        }
        for (AppServer obj : ModelDelegate.getCreateOneAppServerHub()) {
            populate(obj);
        }
        for (AppStoreServer obj : ModelDelegate.getAppStoreServers()) {
            populate(obj);
        }
        for (AppUser obj : ModelDelegate.getAppUsers()) {
            populate(obj);
        }
        for (Environment obj : ModelDelegate.getEnvironments()) {
            populate(obj);
        }
        for (RunningApp obj : hubRunningApp) {
            populate(obj);
        }
    }

    /**
     * Although declared after the methods, it is initialized at construction like any instance
     * field initializer, so it exists before createSamples runs; it holds the RunningApps made
     * there.
     */
    private Hub<RunningApp> hubRunningApp = new Hub<>(RunningApp.class);

    
    /**
     * Calls OAObjectCallbackDelegate.demoAllowAllToPass(true) before any sample object is built,
     * runs one full generation on a fresh instance with an empty stack, and then prints a
     * completion line.
     */
    public static void main(String[] args) {
        OAObjectCallbackDelegate.demoAllowAllToPass(true);
        DataGenerator dg = new DataGenerator();
        dg.createSamples();
        System.out.println("createSamples is done");
    }
}

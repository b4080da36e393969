package com.cyvavan.appstore.delegate;

import com.cyvavan.appstore.model.oa.AppRuntime;
import com.cyvavan.appstore.model.oa.AppServer;
import com.cyvavan.appstore.model.oa.AppStoreServer;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.AppUserError;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.Environment;
import com.cyvavan.appstore.model.oa.filter.AppUserLoginConnectedFilter;
import com.cyvavan.appstore.model.oa.filter.AppUserLoginLastDayFilter;
import com.cyvavan.appstore.model.oa.propertypath.AppUserPP;
import com.cyvavan.datasource.OASelect;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubMerger;
import com.cyvavan.util.OADateTime;

import java.net.InetAddress;
import java.util.TimeZone;
import java.util.logging.Logger;

/**
 * The program's root hubs, shared by every screen, and the local user. Each hub is created on first
 * request; the lists made from other hubs (logins, errors, the local user's types) follow them.
 */
public class ModelDelegate {
    private static Logger LOG = Logger.getLogger(ModelDelegate.class.getName());

    private static Hub<ApplicationType> hubApplicationTypes;
    private static Hub<AppUser> hubAppUsers;
    private static Hub<Environment> hubEnvironments;
    private static Hub<AppStoreServer> hubAppStoreServers;
    private static Hub<AppRuntime> hubCreateOneAppRuntime;
    private static Hub<AppServer> hubCreateOneAppServer;
    private static Hub<AppUserLogin> hubAppUserLogins;
    private static Hub<AppUserLogin> hubConnectedAppUserLogins;
    private static Hub<AppUserLogin> hubLastDayAppUserLogins;
    private static Hub<AppUserError> hubAppUserErrors;
    private static Hub<ApplicationType> hubAppUserApplicationTypes;
    private static Hub<AppUser> hubLocalAppUser;

    public static Hub<ApplicationType> getApplicationTypes() {
        if (hubApplicationTypes == null) hubApplicationTypes = new Hub<>(ApplicationType.class);
        return hubApplicationTypes;
    }

    public static Hub<AppUser> getAppUsers() {
        if (hubAppUsers == null) hubAppUsers = new Hub<>(AppUser.class);
        return hubAppUsers;
    }

    public static Hub<Environment> getEnvironments() {
        if (hubEnvironments == null) hubEnvironments = new Hub<>(Environment.class);
        return hubEnvironments;
    }

    public static Hub<AppStoreServer> getAppStoreServers() {
        if (hubAppStoreServers == null) hubAppStoreServers = new Hub<>(AppStoreServer.class);
        return hubAppStoreServers;
    }

    /**
     * Holds the one AppRuntime.
     */
    public static Hub<AppRuntime> getCreateOneAppRuntimeHub() {
        if (hubCreateOneAppRuntime == null) hubCreateOneAppRuntime = new Hub<>(AppRuntime.class);
        return hubCreateOneAppRuntime;
    }

    /**
     * Holds the one AppServer.
     */
    public static Hub<AppServer> getCreateOneAppServerHub() {
        if (hubCreateOneAppServer == null) hubCreateOneAppServer = new Hub<>(AppServer.class);
        return hubCreateOneAppServer;
    }

    /**
     * Every login of every user in getAppUsers().
     */
    protected static Hub<AppUserLogin> getAppUserLogins() {
        if (hubAppUserLogins == null) {
            hubAppUserLogins = new Hub<>(AppUserLogin.class);
            new HubMerger(getAppUsers(), hubAppUserLogins, AppUserPP.appUserLogins().pp, false);
        }
        return hubAppUserLogins;
    }

    /**
     * The logins that are still connected.
     */
    public static Hub<AppUserLogin> getConnectedAppUserLogins() {
        if (hubConnectedAppUserLogins == null) {
            hubConnectedAppUserLogins = new Hub<>(AppUserLogin.class);
            new AppUserLoginConnectedFilter(getAppUserLogins(), hubConnectedAppUserLogins);
        }
        return hubConnectedAppUserLogins;
    }

    /**
     * The logins of the last day.
     */
    public static Hub<AppUserLogin> getLastDayAppUserLogins() {
        if (hubLastDayAppUserLogins == null) {
            hubLastDayAppUserLogins = new Hub<>(AppUserLogin.class);
            new AppUserLoginLastDayFilter(getAppUserLogins(), hubLastDayAppUserLogins);
        }
        return hubLastDayAppUserLogins;
    }

    /**
     * The errors reported from every user's logins.
     */
    public static Hub<AppUserError> getAppUserErrors() {
        if (hubAppUserErrors == null) {
            hubAppUserErrors = new Hub<>(AppUserError.class);
            new HubMerger(getAppUsers(), hubAppUserErrors, AppUserPP.appUserLogins().appUserErrors().pp, false);
        }
        return hubAppUserErrors;
    }

    /**
     * The application types of the local user.
     */
    public static Hub<ApplicationType> getAppUserApplicationTypes() {
        if (hubAppUserApplicationTypes == null) {
            hubAppUserApplicationTypes = new Hub<>(ApplicationType.class);
            new HubMerger(getLocalAppUserHub(), hubAppUserApplicationTypes, AppUserPP.applicationTypes().pp, false);
        }
        return hubAppUserApplicationTypes;
    }

    /**
     * Holds the user of the local login as its active object.
     */
    public static Hub<AppUser> getLocalAppUserHub() {
        if (hubLocalAppUser == null) hubLocalAppUser = new Hub<>(AppUser.class);
        return hubLocalAppUser;
    }

    /**
     * The login's user becomes the only object and the active object of getLocalAppUserHub().
     */
    public static void setLocalAppUserLogin(AppUserLogin appUserLogin) {
        AppUser appUser = (appUserLogin == null) ? null : appUserLogin.getAppUser();
        Hub<AppUser> hub = getLocalAppUserHub();
        hub.clear();
        if (appUser != null) {
            hub.add(appUser);
            hub.setAO(appUser);
        }
    }

    /**
     * Fills the root hubs from the open data source, then logs in the local user: the AppUser whose
     * loginId is this system account's name, made new if there is none (the first user of an empty
     * store is its admin). The login records this machine. The running program's one AppServer,
     * under that login, and its one AppRuntime start now and become the active objects of their hubs.
     */
    public static void loadFromDataSource() throws Exception {
        getApplicationTypes().select(new OASelect<>(ApplicationType.class, null, null, null));
        getAppUsers().select(new OASelect<>(AppUser.class, null, null, null));
        getEnvironments().select(new OASelect<>(Environment.class, null, null, null));
        getAppStoreServers().select(new OASelect<>(AppStoreServer.class, null, null, null));

        String loginId = System.getProperty("user.name");
        AppUser appUser = null;
        for (AppUser au : getAppUsers()) {
            if (loginId.equalsIgnoreCase(au.getLoginId())) appUser = au;
        }
        if (appUser == null) {
            appUser = new AppUser();
            appUser.setLoginId(loginId);
            appUser.setAdmin(getAppUsers().getSize() == 0);
            getAppUsers().add(appUser);
            appUser.save();
        }

        AppUserLogin login = new AppUserLogin();
        InetAddress ia = InetAddress.getLocalHost();
        login.setComputerName(ia.getHostName());
        login.setHostName(ia.getCanonicalHostName());
        login.setIpAddress(ia.getHostAddress());
        login.setTimeZone(TimeZone.getDefault().getID());
        login.setTotalMemory(Runtime.getRuntime().totalMemory());
        login.setFreeMemory(Runtime.getRuntime().freeMemory());
        login.setAppUser(appUser);
        login.save();
        setLocalAppUserLogin(login);
        LOG.fine("local user " + loginId + " logged in");

        AppServer appServer = new AppServer();
        appServer.setStarted(new OADateTime());
        appServer.setAppUserLogin(login);
        appServer.save();
        getCreateOneAppServerHub().clear();
        getCreateOneAppServerHub().add(appServer);
        getCreateOneAppServerHub().setAO(appServer);
        AppRuntime appRuntime = new AppRuntime();
        appRuntime.setStarted(new OADateTime());
        appRuntime.save();
        getCreateOneAppRuntimeHub().clear();
        getCreateOneAppRuntimeHub().add(appRuntime);
        getCreateOneAppRuntimeHub().setAO(appRuntime);
    }
}

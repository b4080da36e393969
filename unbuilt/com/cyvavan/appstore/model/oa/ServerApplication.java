/*
 * Holds an application placed on a server as a persistent object. It has an id, a creation time,
 * three ports and two timestamps, plus references to an application type, version, running app and
 * server, and a hub of client apps. Each property setter records the old value, fires a
 * before-change event, assigns, then fires a change event, so listeners see both values. Reference
 * getters fill a cached field from getObject on first use, and the matching Id setters clear that
 * cache so the next read resolves the new key. load fills fields straight from a result row by
 * column position and then clears the change and new flags.
 */
package com.cyvavan.appstore.model.oa;

import com.cyvavan.annotation.OACalculatedProperty;
import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAColumn;
import com.cyvavan.annotation.OAFkey;
import com.cyvavan.annotation.OAId;
import com.cyvavan.annotation.OAIndex;
import com.cyvavan.annotation.OAIndexColumn;
import com.cyvavan.annotation.OAMany;
import com.cyvavan.annotation.OAMethod;
import com.cyvavan.annotation.OAOne;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.annotation.OATable;
import com.cyvavan.appstore.delegate.oa.ServerApplicationDelegate;
import com.cyvavan.hub.Hub;
import com.cyvavan.object.OAObject;
import com.cyvavan.object.OAObjectInfoDelegate;
import com.cyvavan.util.OADateTime;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.logging.Logger;

/**
 * displayProperty ties the label to getDisplayName. The four indexes each cover one foreign-key
 * column, in the same order that load reads them from columns 7 to 10.
 */
@OAClass(lowerName = "serverApplication", pluralName = "ServerApplications", shortName = "sra", displayName = "Server Application", displayProperty = "displayName", noPojo = true, rootTreePropertyPaths = {
				"[ApplicationType].serverApplications", "[Environment].mergeServerApplications",
				"[Environment].servers.serverApplications" })

@OATable(indexes = {
				@OAIndex(name = "ServerApplicationApplicationType", fkey = true, columns = { @OAIndexColumn(name = "ApplicationTypeId") }),
				@OAIndex(name = "ServerApplicationApplicationVersion", fkey = true, columns = { @OAIndexColumn(name = "ApplicationVersionId") }),
				@OAIndex(name = "ServerApplicationRunningApp", fkey = true, columns = { @OAIndexColumn(name = "RunningAppId") }),
				@OAIndex(name = "ServerApplicationServer", fkey = true, columns = { @OAIndexColumn(name = "ServerId") }) })
public class ServerApplication extends OAObject {
	private static final long serialVersionUID = 1L;
	private static Logger LOG = Logger.getLogger(ServerApplication.class.getName());

	// Each string equals the bean name of its getter. The setters pass the same string to the
	// change events, and the getters pass it to getObject, getFkeyProperty or getHub.
	public static final String P_Id = "id";
	public static final String P_Created = "created";

	public static final String P_ClientPort = "clientPort";

	public static final String P_HttpPort = "httpPort";
	public static final String P_HttpsPort = "httpsPort";

	public static final String P_CheckingVersion = "checkingVersion";

	public static final String P_LastConnect = "lastConnect";

	public static final String P_DisplayName = "displayName";

	public static final String P_ApplicationType = "applicationType";
	public static final String P_ApplicationTypeId = "applicationTypeId";

	public static final String P_ApplicationVersion = "applicationVersion";
	public static final String P_ApplicationVersionId = "applicationVersionId";

	public static final String P_ClientApps = "clientApps";
	public static final String P_MergeAppUsers = "mergeAppUsers";
	public static final String P_MergeEnvironment = "mergeEnvironment";
	public static final String P_RunningApp = "runningApp";
	public static final String P_RunningAppId = "runningAppId";
	public static final String P_Server = "server";
	public static final String P_ServerId = "serverId";

	// Names the run() method that is exposed through @OAMethod.
	public static final String M_Run = "run";

	// Scalar values are volatile, so a write from one thread is visible to readers on another
	// without locking.
	protected volatile int id;
	protected volatile OADateTime created;

	protected volatile int clientPort;

	protected volatile int httpPort;
	protected volatile int httpsPort;

	protected volatile OADateTime checkingVersion;

	protected volatile OADateTime lastConnect;

	// The cached references and hub are transient, so they are not serialized. After
	// deserialization they are null, and each getter looks its value up again.
	protected transient volatile ApplicationType applicationType;
	protected transient volatile ApplicationVersion applicationVersion;
	protected transient Hub<ClientApp> hubClientApps;
	protected transient volatile RunningApp runningApp;
	protected transient volatile Server server;

	// Defaults are applied only when isLoading() is false. An object built while loading keeps
	// whatever created value load reads from the row rather than getting a fresh timestamp.
	public ServerApplication() {
		if (!isLoading()) {
			setObjectDefaults();
		}
	}

	@Override
	public void setObjectDefaults() {
		setCreated(new OADateTime());
	}

	// Runs the default constructor first, so created is set before the id. The id then goes
	// through setId and its change events.
	public ServerApplication(int id) {
		this();
		setId(id);
	}

	@OAProperty(isUnique = true, displayLength = 6)
	@OAId
	@OAColumn(name = "Id", sqlType = java.sql.Types.INTEGER)
	public int getId() {
		return id;
	}

	// The old value is captured before assignment so both events carry the previous and the new
	// value. The same four steps recur in each setter below except the Id setters.
	public void setId(int newValue) {
		int old = id;
		fireBeforePropertyChange(P_Id, old, newValue);
		this.id = newValue;
		firePropertyChange(P_Id, old, this.id);
	}

	@OAProperty(defaultValue = "new OADateTime()", displayLength = 15, isProcessed = true)
	@OAColumn(name = "Created", sqlType = java.sql.Types.TIMESTAMP)
	public OADateTime getCreated() {
		return created;
	}

	public void setCreated(OADateTime newValue) {
		OADateTime old = created;
		fireBeforePropertyChange(P_Created, old, newValue);
		this.created = newValue;
		firePropertyChange(P_Created, old, this.created);
	}

	@OAProperty(displayName = "Client Port", displayLength = 6, uiColumnLength = 11, format = "#")
	@OAColumn(name = "ClientPort", sqlType = java.sql.Types.INTEGER)
	public int getClientPort() {
		return clientPort;
	}

	public void setClientPort(int newValue) {
		int old = clientPort;
		fireBeforePropertyChange(P_ClientPort, old, newValue);
		this.clientPort = newValue;
		firePropertyChange(P_ClientPort, old, this.clientPort);
	}

	@OAProperty(displayName = "Http Port", displayLength = 6, uiColumnLength = 9, format = "#")
	@OAColumn(name = "HttpPort", sqlType = java.sql.Types.INTEGER)
	public int getHttpPort() {
		return httpPort;
	}

	public void setHttpPort(int newValue) {
		int old = httpPort;
		fireBeforePropertyChange(P_HttpPort, old, newValue);
		this.httpPort = newValue;
		firePropertyChange(P_HttpPort, old, this.httpPort);
	}

	@OAProperty(displayName = "Https Port", displayLength = 6, uiColumnLength = 10, format = "#")
	@OAColumn(name = "HttpsPort", sqlType = java.sql.Types.INTEGER)
	public int getHttpsPort() {
		return httpsPort;
	}

	public void setHttpsPort(int newValue) {
		int old = httpsPort;
		fireBeforePropertyChange(P_HttpsPort, old, newValue);
		this.httpsPort = newValue;
		firePropertyChange(P_HttpsPort, old, this.httpsPort);
	}

	// This property has no @OAColumn and load does not read it, so its value is held only in
	// memory.
	@OAProperty(displayName = "Checking Version", displayLength = 15, uiColumnLength = 16, isProcessed = true)
	public OADateTime getCheckingVersion() {
		return checkingVersion;
	}

	public void setCheckingVersion(OADateTime newValue) {
		OADateTime old = checkingVersion;
		fireBeforePropertyChange(P_CheckingVersion, old, newValue);
		this.checkingVersion = newValue;
		firePropertyChange(P_CheckingVersion, old, this.checkingVersion);
	}

	@OAProperty(displayName = "Last Connect", displayLength = 15, isProcessed = true)
	@OAColumn(name = "LastConnect", sqlType = java.sql.Types.TIMESTAMP)
	public OADateTime getLastConnect() {
		return lastConnect;
	}

	public void setLastConnect(OADateTime newValue) {
		OADateTime old = lastConnect;
		fireBeforePropertyChange(P_LastConnect, old, newValue);
		this.lastConnect = newValue;
		firePropertyChange(P_LastConnect, old, this.lastConnect);
	}

	// The label is built from the type name, then, when a server is set, " (" plus the environment
	// abbreviation and a space if there is an environment, then the server name and ")". Example:
	// type Web, abbreviation QA, server srv1 gives "Web (QA srv1)". With no server it is just
	// "Web"; with no type it is " (QA srv1)".
	@OACalculatedProperty(displayName = "Display Name", displayLength = 15, properties = { P_ApplicationType + ".name",
			P_Server + ".name", P_Server + ".environment.name", P_Server + ".environment.abbrevName" })
	public String getDisplayName() {
		String name = "";
		ApplicationType applicationType = getApplicationType();
		if (applicationType != null) {
			name = applicationType.getName();
		}
		Server server = getServer();
		if (server != null) {
			name += " (";
			Environment env = server.getEnvironment();
			if (env != null) {
				name += env.getAbbrevName() + " ";
			}
			name += (server.getName() + ")");
		}
		return name;
	}

	@OAOne(displayName = "Application Type", reverseName = ApplicationType.P_ServerApplications, required = true, allowCreateNew = false, fkeys = {
			@OAFkey(fromProperty = P_ApplicationTypeId, toProperty = ApplicationType.P_Id) })
	public ApplicationType getApplicationType() {
		// getObject is called only while the cached field is null, so a reference that resolves to
		// null is looked up again on every call.
		if (applicationType == null) {
			applicationType = (ApplicationType) getObject(P_ApplicationType);
		}
		return applicationType;
	}

	public void setApplicationType(ApplicationType newValue) {
		ApplicationType old = applicationType;
		fireBeforePropertyChange(P_ApplicationType, old, newValue);
		this.applicationType = newValue;
		firePropertyChange(P_ApplicationType, old, this.applicationType);
	}

	@OAProperty(isFkeyOnly = true)
	@OAColumn(name = "ApplicationTypeId")
	public Integer getApplicationTypeId() {
		return (Integer) getFkeyProperty(P_ApplicationTypeId);
	}

	public void setApplicationTypeId(Integer newValue) {
		// Clears the cached reference before storing the key. Otherwise getApplicationType would
		// keep returning the object for the old key instead of asking getObject.
		this.applicationType = null;
		setFkeyProperty(P_ApplicationTypeId, newValue);
	}

	@OAOne(displayName = "Application Version", reverseName = ApplicationVersion.P_ServerApplications, allowCreateNew = false, selectFromPropertyPath = ApplicationVersion.P_ApplicationType
			+ "." + ApplicationType.P_ApplicationVersions, fkeys = { @OAFkey(fromProperty = P_ApplicationVersionId, toProperty = ApplicationVersion.P_Id) })
	public ApplicationVersion getApplicationVersion() {
		if (applicationVersion == null) {
			applicationVersion = (ApplicationVersion) getObject(P_ApplicationVersion);
		}
		return applicationVersion;
	}

	public void setApplicationVersion(ApplicationVersion newValue) {
		ApplicationVersion old = applicationVersion;
		fireBeforePropertyChange(P_ApplicationVersion, old, newValue);
		this.applicationVersion = newValue;
		firePropertyChange(P_ApplicationVersion, old, this.applicationVersion);
	}

	@OAProperty(isFkeyOnly = true)
	@OAColumn(name = "ApplicationVersionId")
	public Integer getApplicationVersionId() {
		return (Integer) getFkeyProperty(P_ApplicationVersionId);
	}

	public void setApplicationVersionId(Integer newValue) {
		// Same cache reset as setApplicationTypeId, for the version reference.
		this.applicationVersion = null;
		setFkeyProperty(P_ApplicationVersionId, newValue);
	}

	@OAMany(displayName = "Client Apps", toClass = ClientApp.class, reverseName = ClientApp.P_ServerApplication)
	public Hub<ClientApp> getClientApps() {
		// The hub is fetched once through getHub and then reused; there is no setter for this
		// list.
		if (hubClientApps == null) {
			hubClientApps = (Hub<ClientApp>) getHub(P_ClientApps);
		}
		return hubClientApps;
	}

	@OAMany(displayName = "App Users", toClass = AppUser.class, isCalculated = true, reverseName = AppUser.P_MergeServerApplications, createMethod = false)
	private Hub<AppUser> getMergeAppUsers() {
		return null; // dummy
	}

	@OAOne(displayName = "Environment", isCalculated = true, reverseName = AppUser.P_MergeServerApplications, allowCreateNew = false, allowAddExisting = false)
	private Environment getMergeEnvironment() {
		return null; // dummy
	}

	@OAOne(displayName = "Running App", reverseName = RunningApp.P_ServerApplication, fkeys = { @OAFkey(fromProperty = P_RunningAppId, toProperty = RunningApp.P_Id) })
	public RunningApp getRunningApp() {
		if (runningApp == null) {
			runningApp = (RunningApp) getObject(P_RunningApp);
		}
		return runningApp;
	}

	public void setRunningApp(RunningApp newValue) {
		RunningApp old = runningApp;
		fireBeforePropertyChange(P_RunningApp, old, newValue);
		this.runningApp = newValue;
		firePropertyChange(P_RunningApp, old, this.runningApp);
	}

	@OAProperty(isFkeyOnly = true)
	@OAColumn(name = "RunningAppId")
	public Integer getRunningAppId() {
		return (Integer) getFkeyProperty(P_RunningAppId);
	}

	public void setRunningAppId(Integer newValue) {
		// Same cache reset as setApplicationTypeId, for the running app reference.
		this.runningApp = null;
		setFkeyProperty(P_RunningAppId, newValue);
	}

	@OAOne(reverseName = Server.P_ServerApplications, required = true, allowCreateNew = false, fkeys = { @OAFkey(fromProperty = P_ServerId, toProperty = Server.P_Id) })
	public Server getServer() {
		if (server == null) {
			server = (Server) getObject(P_Server);
		}
		return server;
	}

	public void setServer(Server newValue) {
		Server old = server;
		fireBeforePropertyChange(P_Server, old, newValue);
		this.server = newValue;
		firePropertyChange(P_Server, old, this.server);
	}

	@OAProperty(isFkeyOnly = true)
	@OAColumn(name = "ServerId")
	public Integer getServerId() {
		return (Integer) getFkeyProperty(P_ServerId);
	}

	public void setServerId(Integer newValue) {
		// Same cache reset as setApplicationTypeId, for the server reference.
		this.server = null;
		setFkeyProperty(P_ServerId, newValue);
	}

	@OAMethod(displayName = "Run")
	public void run() throws Exception {
		// Hands this object to ServerApplicationDelegate.run; any exception it throws reaches the
		// caller unchanged.
		ServerApplicationDelegate.run(this);
	}

	// Fills the object from the current row of rs by fixed column positions 2 through 10, with the
	// key passed in separately as id. The query behind rs must return its columns in exactly this
	// order. Fields are assigned directly rather than through the setters, so no change events
	// fire while loading.
	public void load(ResultSet rs, int id) throws SQLException {
		this.id = id;

		// A NULL timestamp leaves created as it was instead of setting it.
		Timestamp timestamp = rs.getTimestamp(2);
		if (timestamp != null) {
			created = new OADateTime(timestamp);
		}

		// JDBC getInt returns 0 for SQL NULL, so wasNull is checked right after each read to tell
		// a stored 0 from a missing port. setPrimitiveNull records that distinction for the
		// primitive field.
		this.clientPort = rs.getInt(3);
		OAObjectInfoDelegate.setPrimitiveNull(this, "clientPort", rs.wasNull());
		this.httpPort = rs.getInt(4);
		OAObjectInfoDelegate.setPrimitiveNull(this, "httpPort", rs.wasNull());
		this.httpsPort = rs.getInt(5);
		OAObjectInfoDelegate.setPrimitiveNull(this, "httpsPort", rs.wasNull());
		timestamp = rs.getTimestamp(6);
		if (timestamp != null) {
			lastConnect = new OADateTime(timestamp);
		}
		// A NULL key column becomes a null key rather than 0. Example: a row with no running app
		// passes null for RunningApp instead of key 0.
		int applicationTypeFkey = rs.getInt(7);
		setFkeyProperty(P_ApplicationType, rs.wasNull() ? null : applicationTypeFkey);
		int applicationVersionFkey = rs.getInt(8);
		setFkeyProperty(P_ApplicationVersion, rs.wasNull() ? null : applicationVersionFkey);
		int runningAppFkey = rs.getInt(9);
		setFkeyProperty(P_RunningApp, rs.wasNull() ? null : runningAppFkey);
		int serverFkey = rs.getInt(10);
		setFkeyProperty(P_Server, rs.wasNull() ? null : serverFkey);

		// Reset only after every assignment, so the loaded object starts with both flags false.
		changedFlag = false;
		newFlag = false;
	}
}

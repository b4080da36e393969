package com.cyvavan.appstore.delegate.oa;

import com.cyvavan.appstore.model.oa.AppStoreServer;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.ApplicationVersion;
import com.cyvavan.appstore.model.oa.ClientApp;
import com.cyvavan.appstore.model.oa.RunningApp;
import com.cyvavan.appstore.model.oa.ServerApplication;
import com.cyvavan.appstore.model.oa.SingleApp;
import com.cyvavan.appstore.model.oa.VersionFile;
import com.cyvavan.appstore.webservice.server.HelloServer;
import com.cyvavan.util.OADateTime;
import com.cyvavan.util.OAFile;
import com.cyvavan.util.OAString;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Starts apps as processes on this machine and records each in a RunningApp: its pid, the config
 * file text and, line by line, its console output. stopProcess ends a process started here.
 */
public class RunningAppDelegate {
    private static Logger LOG = Logger.getLogger(RunningAppDelegate.class.getName());

    // processes started by this program, by pid
    private static final Map<Long, Process> hmProcess = new ConcurrentHashMap<>();

    /**
     * Runs the version of the client app's server application.
     */
    public static boolean run(ClientApp clientApp) throws Exception {
        ServerApplication sa = clientApp.getServerApplication();
        if (sa == null) throw new Exception("client app has no server application");
        RunningApp runningApp = start(sa.getApplicationType(), sa.getApplicationVersion(), null);
        clientApp.setRunningApp(runningApp);
        return true;
    }

    public static boolean run(ServerApplication serverApplication) throws Exception {
        RunningApp runningApp = start(serverApplication.getApplicationType(), serverApplication.getApplicationVersion(), null);
        serverApplication.setRunningApp(runningApp);
        return true;
    }

    public static boolean run(SingleApp singleApp) throws Exception {
        RunningApp runningApp = start(singleApp.getApplicationType(), singleApp.getApplicationVersion(), null);
        singleApp.setRunningApp(runningApp);
        return true;
    }

    /**
     * Runs this program's server start (HelloServer) with this program's class path, publishing at
     * the app store server's address when it has one. Its output also goes to the app store
     * server's console.
     */
    public static boolean run(AppStoreServer appStoreServer) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(getJavaCommand());
        if (OAString.isNotEmpty(appStoreServer.getServer())) {
            cmd.add("-Dwebservice.helloUrl=" + appStoreServer.getServer());
        }
        String classPath = System.getProperty("java.class.path");
        // under exec:java that is Maven's launcher, and this program's class path is its class loader's
        if (HelloServer.class.getClassLoader() instanceof URLClassLoader) {
            List<String> paths = new ArrayList<>();
            for (URL url : ((URLClassLoader) HelloServer.class.getClassLoader()).getURLs()) paths.add(new File(url.toURI()).getPath());
            classPath = String.join(File.pathSeparator, paths);
        }
        cmd.add("-cp");
        cmd.add(classPath);
        cmd.add(HelloServer.class.getName());
        RunningApp runningApp = start(cmd, null, appStoreServer::setConsole);
        appStoreServer.setRunningApp(runningApp);
        return true;
    }

    /**
     * Ends the process of the running app, if this program started it and it still runs, and waits
     * for it to end.
     */
    public static boolean stopProcess(RunningApp runningApp) throws Exception {
        if (runningApp == null) return false;
        runningApp.setStopRequest(new OADateTime());
        Process process = hmProcess.get(runningApp.getPid());
        if (process == null) return false;
        process.destroy();
        if (!process.waitFor(10, TimeUnit.SECONDS)) {
            process.destroyForcibly().waitFor();
        }
        runningApp.setStopped(new OADateTime());
        return true;
    }

    /**
     * Starts the downloaded version: java with the type's JVM options, a class path of the type's
     * jar (in the jar store) and the version's other jar files, and the type's main class.
     */
    protected static RunningApp start(ApplicationType applicationType, ApplicationVersion applicationVersion, Consumer<String> console) throws Exception {
        if (applicationVersion == null) throw new Exception("no application version to run");
        if (applicationType == null) applicationType = applicationVersion.getApplicationType();

        List<String> cmd = new ArrayList<>();
        cmd.add(getJavaCommand());
        String jvmOptions = applicationType.getJvmOptions();
        if (OAString.isNotEmpty(jvmOptions)) {
            for (String s : jvmOptions.trim().split("\\s+")) cmd.add(s);
        }
        List<String> classPath = new ArrayList<>();
        if (OAString.isNotEmpty(applicationType.getJarFileName())) {
            classPath.add(OAFile.convertFileName("app/jarstore/" + applicationType.getJarFileName()));
        }
        for (VersionFile vf : applicationVersion.getVersionFiles()) {
            if (vf.getCalcIsJarFile() && !classPath.contains(vf.getCalcFilePath())) classPath.add(vf.getCalcFilePath());
        }
        cmd.add("-cp");
        cmd.add(String.join(File.pathSeparator, classPath));
        cmd.add(applicationType.getMainClass());

        return start(cmd, ApplicationVersionDelegate.getConfigFileText(applicationVersion), console);
    }

    /**
     * Starts the command, records it in a new RunningApp and has a thread copy each output line to
     * the RunningApp's console (and to console, when given) until the process ends.
     */
    protected static RunningApp start(List<String> cmd, String configText, Consumer<String> console) throws Exception {
        LOG.fine("starting " + cmd);
        final Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        final RunningApp runningApp = new RunningApp();
        runningApp.setPid(process.pid());
        runningApp.setConfigText(configText);
        hmProcess.put(process.pid(), process);

        Thread thread = new Thread(() -> {
            try (BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = br.readLine()) != null;) {
                    runningApp.setConsole(line);
                    if (console != null) console.accept(line);
                }
                process.waitFor();
            }
            catch (Exception e) {
                LOG.log(Level.WARNING, "reading output of pid=" + process.pid(), e);
            }
            hmProcess.remove(process.pid());
            if (runningApp.getStopped() == null) runningApp.setStopped(new OADateTime());
        }, "RunningApp pid=" + process.pid());
        thread.setDaemon(true);
        thread.start();
        return runningApp;
    }

    protected static String getJavaCommand() {
        return System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    }
}

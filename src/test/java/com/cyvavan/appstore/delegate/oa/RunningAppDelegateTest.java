/*
 * Checks that ServerApplication.run and AppStoreServer.run start a separate Java process, record
 * it as a RunningApp, and that stopProcess ends it. The first test compiles a small program at run
 * time, packs it into a jar under app/jarstore and runs it through an ApplicationType that names
 * that jar and main class. It then reads the program's console output. The second starts an
 * AppStoreServer from classes loaded by a URLClassLoader while java.class.path names only a
 * launcher jar. It then polls the server's WSDL URL until the published service answers.
 */
package com.cyvavan.appstore.delegate.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.Test;

import com.cyvavan.appstore.model.oa.AppStoreServer;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.ApplicationVersion;
import com.cyvavan.appstore.model.oa.RunningApp;
import com.cyvavan.appstore.model.oa.ServerApplication;

public class RunningAppDelegateTest {

    @Test
    public void runStartsTypeJarAndStopProcessEndsIt() throws Exception {
        // a small app: prints a line, then waits to be stopped
        String main = "RunTest" + System.nanoTime();
        Path src = Files.createTempDirectory("runtest");
        Path java = src.resolve(main + ".java");
        Files.write(java, ("public class " + main + " { public static void main(String[] a) throws Exception {"
                + " System.out.println(\"hello from \" + a.length); System.out.flush(); Thread.sleep(60000); } }")
                .getBytes(StandardCharsets.UTF_8));
        // The system compiler returns 0 on success; the null streams leave its diagnostics on the
        // standard streams.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, java.toString()));
        File jar = new File("app/jarstore/" + main + ".jar");
        jar.getAbsoluteFile().getParentFile().mkdirs();
        try (JarOutputStream jos = new JarOutputStream(new FileOutputStream(jar))) {
            // The class has no package, so it sits at the jar root; the jar has no manifest, so
            // the main class must come from setMainClass.
            jos.putNextEntry(new JarEntry(main + ".class"));
            jos.write(Files.readAllBytes(src.resolve(main + ".class")));
        }

        ApplicationType at = new ApplicationType();
        at.setJarFileName(main + ".jar");
        at.setMainClass(main);
        at.setJvmOptions("-Xmx64m");
        ApplicationVersion av = new ApplicationVersion();
        av.setApplicationType(at);
        ServerApplication sa = new ServerApplication();
        sa.setApplicationType(at);
        sa.setApplicationVersion(av);
        try {
            sa.run();

            RunningApp ra = sa.getRunningApp();
            assertNotNull(ra);
            // Optional.get fails if no process has that pid, so this also proves the pid is real.
            assertTrue(ProcessHandle.of(ra.getPid()).get().isAlive());
            // Output arrives asynchronously, so this polls up to 100 times at 100 ms, about 10
            // seconds, until the console is set.
            for (int i = 0; i < 100 && ra.getConsole() == null; i++) Thread.sleep(100);
            // The count is 0 because the program is started with no arguments.
            assertEquals("hello from 0", ra.getConsole());

            ra.stopProcess();
            // After stopping, the handle may be gone or present but dead; both count as ended.
            assertFalse(ProcessHandle.of(ra.getPid()).map(ProcessHandle::isAlive).orElse(false));
            assertNotNull(ra.getStopped());
        }
        finally {
            jar.delete();
            // These folders are removed only if the test left them empty.
            new File("app/jarstore").delete();
            new File("app").delete();
        }
    }

    @Test
    public void runOfAnAppStoreServerUnderALauncherPublishesAtItsUrl() throws Exception {
        int port;
        // Binding to port 0 lets the system pick a free port; the socket is closed at once so the
        // server can take it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // as under exec:java: java.class.path names the launcher, the program comes from a URLClassLoader
        String classPath = System.getProperty("java.class.path");
        URL[] urls = new URL[0];
        for (String s : classPath.split(File.pathSeparator)) {
            urls = java.util.Arrays.copyOf(urls, urls.length + 1);
            urls[urls.length - 1] = new File(s).toURI().toURL();
        }
        // The real class path is kept in classPath and restored in the finally block.
        System.setProperty("java.class.path", "launcher.jar");
        // Every call goes through reflection because AppStoreServer here comes from the new loader
        // and is not the class this test was compiled against.
        try (URLClassLoader loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader())) {
            Class<?> c = loader.loadClass(AppStoreServer.class.getName());
            Object ass = c.getConstructor().newInstance();
            c.getMethod("setServer", String.class).invoke(ass, "http://localhost:" + port + "/hello");
            c.getMethod("run").invoke(ass);
            Object ra = c.getMethod("getRunningApp").invoke(ass);
            try {
                String wsdl = null;
                // This polls up to 150 times at 100 ms, about 15 seconds; an IOException means the
                // service is not up yet.
                for (int i = 0; i < 150 && wsdl == null; i++) {
                    try (InputStream is = new URL("http://localhost:" + port + "/hello?wsdl").openStream()) {
                        wsdl = new String(is.readAllBytes(), StandardCharsets.UTF_8);
                    }
                    catch (IOException e) {
                        Thread.sleep(100);
                    }
                }
                // The server's console text is the failure message, so a failed start shows its
                // output.
                assertTrue(String.valueOf(c.getMethod("getConsole").invoke(ass)), wsdl != null && wsdl.contains("HelloService"));
            }
            finally {
                // Stopping in finally keeps the server process from outliving the test.
                ra.getClass().getMethod("stopProcess").invoke(ra);
            }
        }
        finally {
            System.setProperty("java.class.path", classPath);
        }
    }
}

package com.cyvavan.appstore.delegate.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.Test;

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
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, java.toString()));
        File jar = new File("app/jarstore/" + main + ".jar");
        jar.getAbsoluteFile().getParentFile().mkdirs();
        try (JarOutputStream jos = new JarOutputStream(new FileOutputStream(jar))) {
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
            assertTrue(ProcessHandle.of(ra.getPid()).get().isAlive());
            for (int i = 0; i < 100 && ra.getConsole() == null; i++) Thread.sleep(100);
            assertEquals("hello from 0", ra.getConsole());

            ra.stopProcess();
            assertFalse(ProcessHandle.of(ra.getPid()).map(ProcessHandle::isAlive).orElse(false));
            assertNotNull(ra.getStopped());
        }
        finally {
            jar.delete();
            new File("app/jarstore").delete();
            new File("app").delete();
        }
    }
}

/*
 * Checks how an ApplicationVersion and its VersionFiles turn an ApplicationType's download URL and
 * app directory into remote URLs and local paths. It also checks how download and
 * checkForNewVersion read from that location. Each test builds a download location in a temp
 * directory, with ini files under appstore/<dir> and jars under jarstore. The test uses that
 * directory's file: URI, minus its trailing slash, as the download URL. Local copies land under a
 * relative app folder in the working directory, which the download test removes afterward.
 */
package com.cyvavan.appstore.delegate.oa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.ApplicationVersion;
import com.cyvavan.appstore.model.oa.VersionFile;

public class ApplicationVersionDownloadTest {

    @Test
    public void downloadFetchesVersionFilesIntoAppFolder() throws Exception {
        // a download location on this machine, laid out as appstore/<dir>/.. and jarstore/..
        String name = "dltest" + System.nanoTime();
        Path store = Files.createTempDirectory("appstore");
        Path ini = store.resolve("appstore/" + name + "/app.ini");
        Path jar = store.resolve("jarstore/" + name + ".jar");
        Files.createDirectories(ini.getParent());
        Files.createDirectories(jar.getParent());
        Files.write(ini, "version=1.0\nrelease=3\n".getBytes(StandardCharsets.UTF_8));
        // These are arbitrary bytes; the test only compares them, byte for byte, with the
        // downloaded copy.
        byte[] jarBytes = { 80, 75, 5, 6, 1, 2, 3 };
        Files.write(jar, jarBytes);

        ApplicationType at = new ApplicationType();
        // A directory's URI ends in "/"; stripping it lets "/appstore/..." be appended without a
        // double slash, so file:/tmp/appstore1/ becomes file:/tmp/appstore1.
        at.setDownloadUrl(store.toUri().toString().replaceAll("/$", ""));
        at.setAppDirectory(name);
        ApplicationVersion av = new ApplicationVersion();
        av.setApplicationType(at);
        VersionFile vfIni = new VersionFile();
        // An ini-type file resolves under appstore/<dir>, while the jar type below resolves under
        // jarstore, matching the layout written above.
        vfIni.setType(VersionFile.TYPE_IniFile);
        vfIni.setFilePath("app.ini");
        av.getVersionFiles().add(vfIni);
        VersionFile vfJar = new VersionFile();
        vfJar.setType(VersionFile.TYPE_AppJar);
        vfJar.setFilePath(name + ".jar");
        av.getVersionFiles().add(vfJar);

        // The local paths are taken before downloading, so the finally block can delete them even
        // when download throws.
        File localIni = new File(vfIni.getCalcFilePath());
        File localJar = new File(vfJar.getCalcFilePath());
        try {
            av.download();

            // Comparing absolute files lets two differently written relative paths still match the
            // expected app/appstore/<dir>/app.ini.
            assertEquals(new File("app/appstore/" + name + "/app.ini").getAbsoluteFile(), localIni.getAbsoluteFile());
            // The config text must equal the downloaded ini exactly, line breaks included.
            assertEquals("version=1.0\nrelease=3\n", av.getConfigFileText());
            assertArrayEquals(jarBytes, Files.readAllBytes(localJar.toPath()));
        }
        finally {
            // The deletes run file first, then its folder, then the jar, because File.delete
            // removes a directory only when it is empty.
            localIni.delete();
            localIni.getAbsoluteFile().getParentFile().delete();
            localJar.delete();
            // the app folders are removed only when the test left them empty
            new File("app/appstore").delete();
            new File("app/jarstore").delete();
            new File("app").delete();
        }
    }

    @Test
    public void checkForNewVersionAddsTheReleaseFoundAtTheDownloadLocation() throws Exception {
        Path store = Files.createTempDirectory("appstore");
        Files.createDirectories(store.resolve("appstore/payroll"));
        Files.write(store.resolve("appstore/payroll/app.ini"), "version=2.0\nrelease=7\n".getBytes(StandardCharsets.UTF_8));
        ApplicationType at = new ApplicationType();
        at.setDownloadUrl(store.toUri().toString().replaceAll("/$", ""));
        at.setAppDirectory("payroll");
        ApplicationVersion av = new ApplicationVersion();
        // The version already known is release 6 and the location offers release 7, so a newer
        // release exists.
        av.setRelease(6);
        av.setApplicationType(at);
        VersionFile vfIni = new VersionFile();
        vfIni.setType(VersionFile.TYPE_IniFile);
        vfIni.setFilePath("app.ini");
        av.getVersionFiles().add(vfIni);

        at.checkForNewVersion();
        // A second call must not add the same release again; the count stays at 2.
        at.checkForNewVersion();

        assertEquals(2, at.getApplicationVersions().size());
        ApplicationVersion avNew = at.getApplicationVersions().getAt(1);
        assertEquals("2.0", avNew.getVersion());
        assertEquals(7, avNew.getRelease());
        // The new version takes over the ini VersionFile's path.
        assertEquals("app.ini", avNew.getVersionFiles().getAt(0).getFilePath());
    }

    @Test
    public void checkForNewVersionGivesATypeWithNoVersionItsFirst() throws Exception {
        Path store = Files.createTempDirectory("appstore");
        Files.createDirectories(store.resolve("appstore/payroll"));
        Files.write(store.resolve("appstore/payroll/app.ini"), "version=1.0\nrelease=1\n".getBytes(StandardCharsets.UTF_8));
        ApplicationType at = new ApplicationType();
        at.setDownloadUrl(store.toUri().toString().replaceAll("/$", ""));
        at.setAppDirectory("payroll");
        at.setJarFileName("payroll.jar");

        // The type has no versions yet, so the version read from the ini becomes its first; the
        // jar file comes from the type's jar file name.
        at.checkForNewVersion();

        assertEquals(1, at.getApplicationVersions().size());
        ApplicationVersion av = at.getApplicationVersions().getAt(0);
        assertEquals("1.0", av.getVersion());
        // For a download URL of file:/tmp/s this expects file:/tmp/s/appstore/payroll/app.ini, and
        // file:/tmp/s/jarstore/payroll.jar below.
        assertEquals(at.getDownloadUrl() + "/appstore/payroll/app.ini", av.getVersionFiles().getAt(0).getCalcDownloadUrl());
        assertEquals(at.getDownloadUrl() + "/jarstore/payroll.jar", av.getVersionFiles().getAt(1).getCalcDownloadUrl());
    }

    @Test
    public void aTypeWithNoAppDirectoryKeepsPlainFilesInTheAppstoreFolder() {
        ApplicationType at = new ApplicationType();
        at.setDownloadUrl("file:/store");
        at.setAppDirectory(null);
        ApplicationVersion av = new ApplicationVersion();
        av.setApplicationType(at);
        VersionFile vf = new VersionFile();
        vf.setType(VersionFile.TYPE_IniFile);
        vf.setFilePath("app.ini");
        av.getVersionFiles().add(vf);

        // With no app directory, the ini sits directly in the appstore folder: "file:/store" +
        // "/appstore/" + "app.ini".
        assertEquals("file:/store/appstore/app.ini", vf.getCalcDownloadUrl());
        // File.getPath is used so the expected separators match the platform's.
        assertEquals(new File("app/appstore/app.ini").getPath(), vf.getCalcFilePath());
    }
}

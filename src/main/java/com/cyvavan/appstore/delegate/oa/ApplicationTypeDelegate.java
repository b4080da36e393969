package com.cyvavan.appstore.delegate.oa;

import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.ApplicationVersion;
import com.cyvavan.appstore.model.oa.VersionFile;
import com.cyvavan.util.OAString;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;
import java.util.logging.Logger;

public class ApplicationTypeDelegate {
    private static Logger LOG = Logger.getLogger(ApplicationTypeDelegate.class.getName());

    /**
     * Looks for a newer release at the type's download location. The download location holds the
     * current files of the type, so the config (IniFile) file of the newest known version is read
     * from there: when its "release" is higher, a new ApplicationVersion with that "version" and
     * release, and the same file list, is added to the type. A type with no version yet reads its
     * config file at appstore/<appDirectory>/app.ini there, and its first version gets that file and
     * the type's jar file (AppJar). The result goes to the type's console.
     */
    public static void checkForNewVersion(ApplicationType applicationType) throws Exception {
        if (applicationType == null) return;
        ApplicationVersion newest = null;
        for (ApplicationVersion av : applicationType.getApplicationVersions()) {
            if (newest == null || av.getRelease() > newest.getRelease()) newest = av;
        }
        VersionFile iniFile = null;
        if (newest != null) {
            for (VersionFile vf : newest.getVersionFiles()) {
                if (vf.getType() == VersionFile.TYPE_IniFile) iniFile = vf;
            }
        }
        if (iniFile == null && newest != null) {
            applicationType.setConsole("no version with a config file to check");
            return;
        }
        String url = (iniFile != null) ? iniFile.getCalcDownloadUrl() : applicationType.getDownloadUrl() + "/appstore/"
                + (applicationType.getAppDirectory() != null ? applicationType.getAppDirectory() + "/" : "") + "app.ini";

        applicationType.setConsole("checking " + url);
        Properties props = new Properties();
        try (InputStream is = new URL(url).openStream()) {
            props.load(is);
        }
        int release = Integer.parseInt(props.getProperty("release", "0").trim());
        if (newest != null && release <= newest.getRelease()) {
            applicationType.setConsole("no new version, release " + newest.getRelease() + " is the newest");
            return;
        }

        ApplicationVersion av = new ApplicationVersion();
        av.setVersion(props.getProperty("version"));
        av.setRelease(release);
        if (newest == null) {
            addVersionFile(av, VersionFile.TYPE_IniFile, "app.ini");
            if (OAString.isNotEmpty(applicationType.getJarFileName())) addVersionFile(av, VersionFile.TYPE_AppJar, applicationType.getJarFileName());
        }
        else {
            for (VersionFile vf : newest.getVersionFiles()) addVersionFile(av, vf.getType(), vf.getFilePath());
        }
        applicationType.getApplicationVersions().add(av);
        applicationType.setConsole("new version " + av.getVersion() + ", release " + release);
        LOG.fine("new version for " + applicationType.getName() + ": release " + release);
    }

    private static void addVersionFile(ApplicationVersion av, int type, String filePath) {
        VersionFile vf = new VersionFile();
        vf.setType(type);
        vf.setFilePath(filePath);
        av.getVersionFiles().add(vf);
    }
}
